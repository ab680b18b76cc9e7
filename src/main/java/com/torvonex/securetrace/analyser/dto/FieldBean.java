/*
 * Mutable holder of thirteen lists of strings, each a separately named bucket with a getter and
 * setter. Every list starts as its own empty ArrayList, so a fresh instance never returns null
 * from a getter. Getters hand out the stored list itself, so callers can add entries in place, and
 * setters replace the stored reference with whatever is passed.
 */
package com.torvonex.securetrace.analyser.dto;

import java.util.ArrayList;
import java.util.List;

public class FieldBean {
	
	/**
	 * Eager initialisation means code that only calls getters and add() needs no setter calls
	 * first.
	 */
	private List<String> academic =new ArrayList<>();
	private List<String> project =new ArrayList<>();
	private List<String> internship =new ArrayList<>();
	private List<String> workExperience =new ArrayList<>();
	private List<String> coCurricularActivities =new ArrayList<>();
	private List<String> workshopandAchievements =new ArrayList<>();
	private List<String> technicalSkills =new ArrayList<>();
	private List<String> refrences =new ArrayList<>();
    private List<String> generalInformation=new ArrayList<>();
    private List<String>personalInformation=new ArrayList<>();
    private List<String>professionalSummary=new ArrayList<>();
    private List<String>certificationSummary=new ArrayList<>();
    private List<String>miscellList=new ArrayList<>();
    
    
	/**
	 * Prints the first eleven lists; certificationSummary and miscellList do not appear in the
	 * output.
	 */
	@Override
	public String toString() {
		return "FieldBean [academic=" + academic + ", project=" + project + ", internship=" + internship
				+ ", workExperience=" + workExperience + ", coCurricularActivities=" + coCurricularActivities
				+ ", workshopandAchievements=" + workshopandAchievements + ", technicalSkills=" + technicalSkills
				+ ", refrences=" + refrences + ", generalInformation=" + generalInformation + ", personalInformation="
				+ personalInformation + ", professionalSummary=" + professionalSummary + "]";
	}
	
	/**
	 * Returns the live list, so adding to the result changes this bean.
	 */
	public List<String> getMiscellList() {
		return miscellList;
	}

	/**
	 * Stores the given reference as is; later changes to that list show through the getter, and
	 * passing null makes the getter return null.
	 */
	public void setMiscellList(List<String> miscellList) {
		this.miscellList = miscellList;
	}

	public List<String> getProfessionalSummary() {
		return professionalSummary;
	}
	public void setProfessionalSummary(List<String> professionalSummary) {
		this.professionalSummary = professionalSummary;
	}
	public List<String> getWorkExperience() {
		return workExperience;
	}
	public void setWorkExperience(List<String> workExperience) {
		this.workExperience = workExperience;
	}
	public List<String> getGeneralInformation() {
		return generalInformation;
	}
	public void setGeneralInformation(List<String> generalInformation) {
		this.generalInformation = generalInformation;
	}
	public List<String> getPersonalInformation() {
		return personalInformation;
	}
	public void setPersonalInformation(List<String> personalInformation) {
		this.personalInformation = personalInformation;
	}
	
			
	public List<String> getAcademic() {
		return academic;
	}
	public void setAcademic(List<String> academic) {
		this.academic = academic;
	}
	public List<String> getProject() {
		return project;
	}
	public void setProject(List<String> project) {
		this.project = project;
	}
	public List<String> getInternship() {
		return internship;
	}
	public void setInternship(List<String> internship) {
		this.internship = internship;
	}
	public List<String> getCoCurricularActivities() {
		return coCurricularActivities;
	}
	public void setCoCurricularActivities( List<String> coCurricularActivities) {
		this.coCurricularActivities = coCurricularActivities;
	}
	public List<String> getWorkshopandAchievements() {
		return workshopandAchievements;
	}
	public void setWorkshopandAchievements(List<String> workshopandAchievements) {
		this.workshopandAchievements = workshopandAchievements;
	}
	public List<String> getTechnicalSkills() {
		return technicalSkills;
	}
	public void setTechnicalSkills( List<String> technicalSkills) {
		this.technicalSkills = technicalSkills;
	}
	public List<String> getRefrences() {
		return refrences;
	}
	public void setRefrences(List<String> refrences) {
		this.refrences = refrences;
	}

	public List<String> getCertificationSummary() {
		return certificationSummary;
	}

	public void setCertificationSummary(List<String> certificationSummary) {
		this.certificationSummary = certificationSummary;
	}

}
