/*
 * Reads a resume text file, splits its lines into sections by heading, and builds an ordered map
 * of results. getFieldBean makes one pass over the lines and appends each line to the current
 * section list of a new FieldBean. analyzeField then passes the general and personal lines
 * together to the address and passport-and-visa categories, and five other sections each to its
 * own category. The remaining six sections go into the map as raw lines. The injected Categories
 * beans are the only state shared between calls.
 */
package com.torvonex.securetrace.analyser.service.impl;

import com.torvonex.securetrace.analyser.dto.FieldBean;
import com.torvonex.securetrace.analyser.service.AnalyseService;
import com.torvonex.securetrace.analyser.service.category.Categories;
import com.torvonex.securetrace.analyser.utils.Constants;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Cuts the resume into its sections and hands each to its category.
 */
public class AnalyseServiceImpl implements AnalyseService {

	private static final Logger logger = LoggerFactory.getLogger(AnalyseServiceImpl.class);

	/**
	 * All seven fields have the same type. When several Categories beans exist, Spring picks each
	 * one by matching the field name to a bean name, so renaming a field changes which category it
	 * receives.
	 */
	@Autowired
	private Categories address;
	@Autowired
	private Categories education;
	@Autowired
	private Categories passportAndVisa;
	@Autowired
	private Categories professionalSummary;
	@Autowired
	private Categories projectDetails;
	@Autowired
	private Categories technicalSkills;
	@Autowired
	private Categories workExperience;

	@Override
	public Object analyzeField(String filePath) throws IOException {
		// The whole file is read into memory as UTF-8. Bytes that are not valid UTF-8 make
		// readAllLines throw, and that IOException leaves this method.
		FieldBean fieldBean = getFieldBean(Files.readAllLines(Path.of(filePath), StandardCharsets.UTF_8));
		logger.info("Sections: {}", fieldBean);
		// General lines come first, then personal ones. They are copied into a new list, so addAll
		// does not grow the FieldBean's own general list.
		List<String> personalLines = new ArrayList<>(fieldBean.getGeneralInformation());
		personalLines.addAll(fieldBean.getPersonalInformation());

		// LinkedHashMap keeps insertion order, so the result lists its keys in the order of the
		// puts below, from address to miscellList.
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("address", address.getCategoryData(personalLines));
		result.put("passportAndVisa", passportAndVisa.getCategoryData(personalLines));
		result.put("professionalSummary", professionalSummary.getCategoryData(fieldBean.getProfessionalSummary()));
		result.put("education", education.getCategoryData(fieldBean.getAcademic()));
		result.put("workExperience", workExperience.getCategoryData(fieldBean.getWorkExperience()));
		result.put("projectDetails", projectDetails.getCategoryData(fieldBean.getProject()));
		result.put("technicalSkills", technicalSkills.getCategoryData(fieldBean.getTechnicalSkills()));
		// These sections have no category and go in as their raw lines, with the heading line
		// first.
		result.put("internship", fieldBean.getInternship());
		result.put("coCurricularActivities", fieldBean.getCoCurricularActivities());
		result.put("workshopandAchievements", fieldBean.getWorkshopandAchievements());
		result.put("certificationSummary", fieldBean.getCertificationSummary());
		result.put("refrences", fieldBean.getRefrences());
		result.put("miscellList", fieldBean.getMiscellList());
		return result;
	}

	/**
	 * Each section starts at its heading line and keeps it as its first line;
	 * the lines before the first heading are general information.
	 */
	private FieldBean getFieldBean(List<String> lines) {
		FieldBean fieldBean = new FieldBean();
		// Maps each heading-keyword list to the list that collects that section's lines. The
		// method fills the bean only by adding to these values, so it relies on each getter
		// returning the list the bean keeps.
		Map<List<String>, List<String>> sections = new LinkedHashMap<>();
		sections.put(Constants.academic, fieldBean.getAcademic());
		sections.put(Constants.project, fieldBean.getProject());
		sections.put(Constants.internship, fieldBean.getInternship());
		sections.put(Constants.workExperience, fieldBean.getWorkExperience());
		sections.put(Constants.coCurricularActivities, fieldBean.getCoCurricularActivities());
		sections.put(Constants.workshopandAchievements, fieldBean.getWorkshopandAchievements());
		sections.put(Constants.technicalSkills, fieldBean.getTechnicalSkills());
		sections.put(Constants.refrences, fieldBean.getRefrences());
		sections.put(Constants.generalInformation, fieldBean.getGeneralInformation());
		sections.put(Constants.personalInformation, fieldBean.getPersonalInformation());
		sections.put(Constants.professionalSummary, fieldBean.getProfessionalSummary());
		sections.put(Constants.certificationSummary, fieldBean.getCertificationSummary());
		sections.put(Constants.miscellList, fieldBean.getMiscellList());

		List<String> section = fieldBean.getGeneralInformation();
		for (String line : lines) {
			// A line is normalized by trimming, dropping one trailing colon, trimming again and
			// lower-casing. For example, "  Work Experience: " becomes "work experience". Only a
			// whole-line match counts, so "Experience in Java" stays in the current section.
			String heading = line.trim().replaceAll(":$", "").trim().toLowerCase();
			// Every entry is checked and the last match wins. With the current Constants lists no
			// keyword appears under two keys, so at most one entry can match.
			for (Map.Entry<List<String>, List<String>> entry : sections.entrySet()) {
				if (entry.getKey().contains(heading)) {
					section = entry.getValue();
				}
			}
			// The line is added after the section may have switched, so a heading becomes the
			// first line of its own section. A heading that appears twice sends later lines back
			// into the same list, after the lines already there.
			section.add(line);
		}
		return fieldBean;
	}
}
