/*
 * Pulls passport and visa text from a list of lines into a PassportAndVisaBean, matching keyword
 * lists from Constants. Null or empty input gives null; otherwise a bean is returned even when
 * nothing matched.
 */
package com.torvonex.securetrace.analyser.service.category.impl;

import com.torvonex.securetrace.analyser.dto.PassportAndVisaBean;
import com.torvonex.securetrace.analyser.service.category.Categories;
import com.torvonex.securetrace.analyser.utils.Constants;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PassportAndVisa implements Categories {

	private static final Logger logger = LoggerFactory.getLogger(PassportAndVisa.class);

	@Override
	public Object getCategoryData(List<String> texts) {
		PassportAndVisaBean passportAndVisa = new PassportAndVisaBean();
		if (texts!=null && !texts.isEmpty()) {
			for (int i = 0; i < texts.size(); i++) {
				String line = texts.get(i);
				// Punctuation becomes spaces and the line is lowercased, so the passport keywords
				// are matched against lowercase text.
				line = line.replaceAll("([^a-zA-Z0-9\\s\\.])", " ").trim().toLowerCase();
				if (!line.equals("") && checkForListElement(line, Constants.passport)) {
						// Every matching line overwrites the passport, so the last match wins;
						// removing all keywords leaves the value.
						for(String word : Constants.passport) {
							line = line.replace(word, "").trim();
						}
						// keyword alone on its line: the value is on the next line
						if (line.trim().equals("") && (i + 1) < texts.size()
								&& !texts.get(i + 1).trim().equals("")) {
							// The following line is taken raw, without the cleanup above.
							line = texts.get(i + 1);
						}
						passportAndVisa.setPassport(line);
				}
			}
			for (String line : texts) {
				line = line.trim()	;
				// Visa lines are only trimmed, not cleaned or lowercased, before matching; the
				// last match wins.
				if (!line.equals("") && checkForListElement(line, Constants.visa)) {
					for(String word : Constants.visa) {
						line = line.replace(word, "");
					}
					passportAndVisa.setVisa(line);
				}
			}
			return passportAndVisa;
		}
		return null;
		
		}
}
