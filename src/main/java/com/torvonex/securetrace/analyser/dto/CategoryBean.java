/*
 * Empty base type with no members, extended by TechnicalSkillBean.
 */
package com.torvonex.securetrace.analyser.dto;

public class CategoryBean {

}
