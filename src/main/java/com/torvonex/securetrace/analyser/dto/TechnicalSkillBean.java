/*
 * Holds one technical-skill string behind a getter and setter, as a subtype of CategoryBean.
 */
package com.torvonex.securetrace.analyser.dto;

public class TechnicalSkillBean extends CategoryBean{

	private String technicalSkill;

	public String getTechnicalSkill() {
		return technicalSkill;
	}

	public void setTechnicalSkill(String technicalSkill) {
		this.technicalSkill = technicalSkill;
	}

}
