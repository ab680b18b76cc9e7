/*
 * Holds one education entry of a resume as plain strings: the qualification, the institution, the
 * duration, start and end dates, and two location fields. Dates and duration are kept as text and
 * never parsed, so nothing here checks their format or that the start comes before the end. Every
 * setter stores its argument as given, null included.
 */
package com.torvonex.securetrace.analyser.dto;

public class EducationBean extends CategoryBean {

	private String education;
	private String institutionName;
	private String duration;
	private String startDate;
	private String endDate;
	private String location;
	/**
	 * A second location string kept next to location. Nothing in this class ties the two together.
	 */
	private String location2;

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getInstitutionName() {
		return institutionName;
	}

	public void setInstitutionName(String institutionName) {
		this.institutionName = institutionName;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocation2() {
		return location2;
	}

	public void setLocation2(String location2) {
		this.location2 = location2;
	}

}
