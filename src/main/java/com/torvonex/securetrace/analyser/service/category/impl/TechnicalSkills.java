/*
 * Extracts technical skills from a block of skill lines. getCategoryData joins and normalises the
 * text and sends it to the injected analyser under the category technicalSkills. buildResponse
 * then turns the returned terms into TechnicalSkillBean objects. The two methods share
 * untrainedData, which getCategoryData resets each call and buildResponse fills with the text left
 * once recognised skills are cut out. Both results go back in one map.
 */
package com.torvonex.securetrace.analyser.service.category.impl;

import com.torvonex.securetrace.analyser.dto.TechnicalSkillBean;
import com.torvonex.securetrace.analyser.service.category.Categories;
import com.torvonex.securetrace.analyser.service.library.Analyse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;

public class TechnicalSkills implements Categories {
	@Autowired
	private Analyse coreNLPService;
	private final static Logger logger = LoggerFactory.getLogger(TechnicalSkills.class);
	private List<String> untrainedData = new ArrayList<>();

	/**
	 * These labels become commas, so they separate skills instead of being read as skills.
	 * String.replace is case-sensitive, which is why some labels appear in several spellings.
	 */
	private String extraKeywordsInTeckSkills1 = "Scripting Languages";
	private String extraKeywordsInTeckSkills2 = "Databases";
	private String extraKeywordsInTeckSkills3 = "Programming Languages";
	private String extraKeywordsInTeckSkills4 = "Monitoring Tools";
	private String extraKeywordsInTeckSkills5 = "Softwares";
	private String extraKeywordsInTeckSkills6 = "Methodologies";
	private String extraKeywordsInTeckSkills7 = "Technologies";
	private String extraKeywordsInTeckSkills8 = "Version Control Tools";
	private String extraKeywordsInTeckSkills9 = "Languages";
	private String extraKeywordsInTeckSkills10 = "mobile testing tools";
	private String extraKeywordsInTeckSkills11 = "Browsers";
	private String extraKeywordsInTeckSkills12 = "Utilities";
	private String extraKeywordsInTeckSkills13 = "Application servers";
	private String extraKeywordsInTeckSkills14 = "Protocols";
	private String extraKeywordsInTeckSkills15 = "L2 Protocols";
	private String extraKeywordsInTeckSkills16 = "Redundancy Protocols";
	private String extraKeywordsInTeckSkills17 = "Scripting Tools";
	private String extraKeywordsInTeckSkills18 = "Version Control tools";
	private String extraKeywordsInTeckSkills19 = "Build Automation Tools";
	private String extraKeywordsInTeckSkills20 = "VERSION CONTROL & INTEGRATION";
	private String extraKeywordsInTeckSkills21 = "TECHNOLOGIES";
	private String extraKeywordsInTeckSkills22 = "OPERATING SYSTEMS";
	private String extraKeywordsInTeckSkills23 = "TOOLS";
	private String extraKeywordsInTeckSkills24 = "LANGUAGES";
	private String extraKeywordsInTeckSkills25 = " OTHER TOOLS";
	private String extraKeywordsInTeckSkills26 = " Other Tools";
	private String extraKeywordsInTeckSkills27 = " SFDC Tools";

	/**
	 * Every Fall is removed, then Water plus a space becomes Waterfall. So Water Fall, Agile
	 * becomes Water , Agile and then Waterfall, Agile.
	 */
	private String skillTest = "Water ";
	private String skillTest1 = "Fall";
	private String newSkill = "Waterfall";

	@Override
	public Object getCategoryData(List<String> texts) {
		Set<TechnicalSkillBean> listOftechnicalBean = new HashSet<>();
		untrainedData = new ArrayList<>();
		if (texts != null && !texts.isEmpty()) {
			logger.info("Inside TechnicalSkills");

			String line = convertListToString(texts);

			// Slashes become commas to split pairs like A/B. C++ is swapped for a plain word
			// before the analyser sees it and restored in buildResponse.
			line = line.replace("/", ",");
			line = line.replace("C++", "CPlusplus");
			// Scripting Languages and Programming Languages are replaced before the bare
			// Languages, so each is removed whole instead of leaving a stray word.
			line = line.replace(extraKeywordsInTeckSkills1, ",");
			line = line.replace(extraKeywordsInTeckSkills2, ",");
			line = line.replace(extraKeywordsInTeckSkills3, ",");
			line = line.replace(extraKeywordsInTeckSkills4, ",");
			line = line.replace(extraKeywordsInTeckSkills5, ",");
			line = line.replace(extraKeywordsInTeckSkills6, ",");
			line = line.replace(extraKeywordsInTeckSkills7, ",");
			line = line.replace(extraKeywordsInTeckSkills8, ",");
			line = line.replace(extraKeywordsInTeckSkills9, ",");
			line = line.replace(extraKeywordsInTeckSkills10, ",");
			line = line.replace(extraKeywordsInTeckSkills11, ",");
			line = line.replace(extraKeywordsInTeckSkills12, ",");
			line = line.replace(extraKeywordsInTeckSkills13, ",");
			line = line.replace(extraKeywordsInTeckSkills14, ",");
			line = line.replace(extraKeywordsInTeckSkills15, ",");
			line = line.replace(extraKeywordsInTeckSkills16, ",");
			line = line.replace(extraKeywordsInTeckSkills17, ",");
			line = line.replace(extraKeywordsInTeckSkills18, ",");

			line = line.replace(extraKeywordsInTeckSkills19, ",");
			line = line.replace(extraKeywordsInTeckSkills20, ",");
			line = line.replace(extraKeywordsInTeckSkills21, ",");
			line = line.replace(extraKeywordsInTeckSkills22, ",");
			line = line.replace(extraKeywordsInTeckSkills23, ",");
			line = line.replace(extraKeywordsInTeckSkills24, ",");
			line = line.replace(extraKeywordsInTeckSkills25, ",");
			line = line.replace(extraKeywordsInTeckSkills26, ",");
			line = line.replace(extraKeywordsInTeckSkills27, ",");

			line = line.replace("Operating Systems", ",");
			line = line.replace("Operating systems", ",");
			line = line.replace("testing tool knowledge", ",");
			line = line.replace("and  notes :", ",");
			line = line.replace(skillTest1, "");
			line = line.replace(skillTest, newSkill);
			line = line.replace("\t", " ");

			// A null reply leaves the bean set empty, but the map is still returned.
			List<String> response = (List<String>) coreNLPService.detectCategory(line, "technicalSkills");
			if (response != null) {
				listOftechnicalBean = buildResponse(response, line);
			}

			Map<String, Object> techBeanData = new HashMap<>();
			techBeanData.put("untrained Data", untrainedData);
			techBeanData.put("list of techBean", listOftechnicalBean);
			logger.info("Technical skilss completed");
			return techBeanData;
		}
		return null;
	}

	private Set<TechnicalSkillBean> buildResponse(List<String> response, String line) {
		Set<TechnicalSkillBean> listOfTechnicalBean = new HashSet<>();
		Set<String> skills = new HashSet<>();
		if (!CollectionUtils.isEmpty(response)) {
			for (String skill : response) {
				skill = skill.replace("CPlusplus", "C++");
				skills.add(skill);
			}
		}
		if (!CollectionUtils.isEmpty(skills)) {
			for (String skill : skills) {
				// Keeps letters, digits, whitespace and . # + $, so C# and C++ survive. For a term
				// without .net, a case-insensitive net plus a space becomes .Net, as in ASP net
				// MVC to ASP .Net MVC.
				skill = skill.trim().replaceAll("([^a-zA-Z0-9\\s\\.\\#\\+\\$])", "");
				if (!skill.toLowerCase().contains(".net")) {
					skill = Pattern.compile("(?i)net ").matcher(skill).replaceAll(".Net ");
				}

				// Empty terms and the $Language and $location markers are dropped.
				if (!StringUtils.isEmpty(skill) && !skill.trim().equalsIgnoreCase("$Language")
						&& !skill.trim().equalsIgnoreCase("$location")) {
					TechnicalSkillBean techBean = new TechnicalSkillBean();
					techBean.setTechnicalSkill(skill);
					listOfTechnicalBean.add(techBean);
					// What is left of the line after removing recognised skills is kept as untrained data
					line = line.toLowerCase().replace(skill.toLowerCase().trim(), "");
				}
			}
		}
		// Added once per call, after every accepted skill is cut out. The text is lower-cased if
		// any skill was accepted and keeps its case otherwise.
		untrainedData.add(line);
		return listOfTechnicalBean;
	}
}
