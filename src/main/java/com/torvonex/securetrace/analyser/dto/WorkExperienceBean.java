/*
 * Holds one job of a resume. The designation, company name and location, and the start and end
 * dates are strings, while duration is kept as a list of strings rather than a single value.
 */
package com.torvonex.securetrace.analyser.dto;

import java.util.List;

public class WorkExperienceBean extends CategoryBean {

	private String designation;
	private String companyName;
	private String companyLocation;
	private String startDate;
	private String endDate;
	/**
	 * setDuration stores the given list itself, getDuration returns it unchanged, and it is null
	 * until set.
	 */
	private List<String> duration;

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyLocation() {
		return companyLocation;
	}

	public void setCompanyLocation(String companyLocation) {
		this.companyLocation = companyLocation;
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

	public List<String> getDuration() {
		return duration;
	}

	public void setDuration(List<String> duration) {
		this.duration = duration;
	}

}
