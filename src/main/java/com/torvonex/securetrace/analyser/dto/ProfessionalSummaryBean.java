/*
 * Keeps three strings from a resume's professional summary: experience, language and designation.
 * The setters store each value as given, so experience stays text rather than a number.
 */
package com.torvonex.securetrace.analyser.dto;

public class ProfessionalSummaryBean extends CategoryBean {

	private String experience;
	private String language;
	private String designation;

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

}
