/*
 * Builds a ProfessionalSummaryBean by sending each dot-separated piece of the texts to the
 * injected Analyse service with the label "Experience". The Experience, Language and Designation
 * values it returns are merged into the bean, and later pieces overwrite fields set by earlier
 * ones.
 */
package com.torvonex.securetrace.analyser.service.category.impl;

import com.torvonex.securetrace.analyser.dto.ProfessionalSummaryBean;
import com.torvonex.securetrace.analyser.service.category.Categories;
import com.torvonex.securetrace.analyser.service.library.Analyse;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ProfessionalSummary implements Categories {

	@Autowired
   private Analyse dialogFlowService;
	private static final Logger logger= LoggerFactory.getLogger(ProfessionalSummary.class);

    @Override
	public Object getCategoryData(List<String> texts) {
		ProfessionalSummaryBean professionalSummary = new ProfessionalSummaryBean();
		if (texts!=null && !texts.isEmpty()) {
		// Removes the first entry from the caller's own list, not from a copy.
		texts.remove(0);
		String listToString =convertListToString(texts) ;
		listToString=listToString.replace("/"," ");
		listToString=listToString.replace("+","");
		String[] arr = listToString.split("\\.");	
		for(String text:arr) {
			String response;
			try {
				// Each piece is cut to at most 256 UTF-8 bytes before it is sent.
				text = truncateToFitUtf8ByteLength(text, 256);
				response = dialogFlowService.analyzeResume(text, "Experience");
				
					professionalSummary = split(professionalSummary,response);

					
			} catch (IOException e) {
				// A failure on one piece is logged and the loop moves on to the next.
				logger.error(e.toString());
			} catch (Exception e) {
				logger.info(e.toString());
			}	
		}
		}
			        
			// Null or empty input returns an empty bean, not null.
			return professionalSummary;
	}
	// response entries are "****"-separated "Key:value" pairs
	private ProfessionalSummaryBean split(ProfessionalSummaryBean  professionalSummary, String response) {
		
		// A response with no separator is ignored. Each part is split on ":", so "Experience:5
		// years****Designation:Engineer" sets experience to "5 years" and designation to
		// "Engineer". A value that contains a colon keeps only the text before it.
		String[] arr = response.split("\\*\\*\\*\\*");
		
		if(arr.length > 1) {
			for(String line: arr) {
				String[] newArr = line.split(":");
				if(newArr[0].trim().equals("Experience")) {
					professionalSummary.setExperience(newArr[1]);
				}
				if(newArr[0].trim().equals("Language")) {
					professionalSummary.setLanguage(newArr[1]);
				}	
				if(newArr[0].trim().equals("Designation")) {
					professionalSummary.setDesignation(newArr[1]);
				}
			}
		}
		return professionalSummary;		
	}
}
