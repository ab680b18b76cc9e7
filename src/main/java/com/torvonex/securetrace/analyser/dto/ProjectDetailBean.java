/*
 * Holds one project of a resume. Its name, company, role and duration are single strings. Its
 * roles and responsibilities, tools and description are lists of strings whose entries keep list
 * order.
 */
package com.torvonex.securetrace.analyser.dto;

import java.util.List;

public class ProjectDetailBean extends CategoryBean {

	private String projectName;
	private String company;
	private String projectRole;
	private String duration;
	/**
	 * The setters store the caller's list itself and the getters return that same list, so a
	 * change made through either side shows in the other. A list that was never set stays null
	 * rather than empty.
	 */
	private List<String> rolesAndResponsiblity;
	private List<String> tools;
	private List<String> description;

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getProjectRole() {
		return projectRole;
	}

	public void setProjectRole(String projectRole) {
		this.projectRole = projectRole;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public List<String> getRolesAndResponsiblity() {
		return rolesAndResponsiblity;
	}

	public void setRolesAndResponsiblity(List<String> rolesAndResponsiblity) {
		this.rolesAndResponsiblity = rolesAndResponsiblity;
	}

	public List<String> getTools() {
		return tools;
	}

	public void setTools(List<String> tools) {
		this.tools = tools;
	}

	public List<String> getDescription() {
		return description;
	}

	public void setDescription(List<String> description) {
		this.description = description;
	}

}
