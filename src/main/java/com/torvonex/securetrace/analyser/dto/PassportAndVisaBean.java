/*
 * Keeps the passport and visa text of a resume as two strings, which the setters store exactly as
 * given.
 */
package com.torvonex.securetrace.analyser.dto;

public class PassportAndVisaBean extends CategoryBean {

	private String passport;
	private String visa;

	public String getPassport() {
		return passport;
	}

	public void setPassport(String passport) {
		this.passport = passport;
	}

	public String getVisa() {
		return visa;
	}

	public void setVisa(String visa) {
		this.visa = visa;
	}

}
