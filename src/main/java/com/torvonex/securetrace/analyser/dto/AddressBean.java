/*
 * Holds the address parts of a resume as plain strings. Each private field is read and written
 * only through its getter and setter, which do no checks. Any field stays null until its setter is
 * called.
 */
package com.torvonex.securetrace.analyser.dto;

public class AddressBean extends CategoryBean {

	private String address;
	private String city;
	private String state;
	private String countryCode;
	private String zipcode;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

}
