/*
 * Builds an AddressBean from text lines by sending each eligible line to the injected
 * googleMapService and reading the map it returns. A result is accepted only when some
 * comma-separated part of its formatted address appears in the cleaned line; its components are
 * then sorted by their first type into address, state, country and zipcode. The first accepted
 * line ends the search, and with no accepted line an empty bean is returned.
 */
package com.torvonex.securetrace.analyser.service.category.impl;

import com.google.maps.model.AddressComponent;
import com.google.maps.model.AddressType;
import com.torvonex.securetrace.analyser.dto.AddressBean;
import com.torvonex.securetrace.analyser.service.category.Categories;
import com.torvonex.securetrace.analyser.service.library.Analyse;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;

public class Address implements Categories {

	@Autowired
	private Analyse coreNLPService;

	@Autowired
	private Analyse googleMapService;

	private static final Logger logger = LoggerFactory.getLogger(Address.class);

	@Override
	public Object getCategoryData(List<String> text) {
		AddressBean addressBean = new AddressBean();
		
		if (text != null && !text.isEmpty()) {
			for (String str : text) {
				// lines mentioning "indian" are skipped
				if(StringUtils.isEmpty(str) || !str.toLowerCase().contains("indian")) {
				// The casts below expect the map to hold a String under "address" and an
				// AddressComponent array under "addressComponent".
				Map<String, Object> response = (Map<String, Object>) googleMapService.detectCategory(str,"");
				if (response != null && !response.isEmpty()) {
					String formattedAddress = (String) response.get("address");
					StringBuilder bld = new StringBuilder();
					// A result that fails this check is dropped and the loop moves on to the next
					// line.
					if(compareAddressAndText(formattedAddress,str)) {
					AddressComponent addressComponents[] = (AddressComponent[]) response.get("addressComponent");
					for (AddressComponent addressComponent : addressComponents) {
						// Only each component's first type is checked. Street number, route,
						// locality and level-2 area are appended in component order with a
						// trailing space, e.g. "12", "MG Road", "Pune" give "12 MG Road Pune ".
						if(addressComponent.types[0].toString().equals(AddressType.STREET_NUMBER.toString()) ||
								addressComponent.types[0].toString().equals(AddressType.ROUTE.toString()) ||
								addressComponent.types[0].toString().equals(AddressType.LOCALITY.toString()) ||
								addressComponent.types[0].toString().equals(AddressType.ADMINISTRATIVE_AREA_LEVEL_2.toString())) {
								bld.append(addressComponent.longName+" ");
								addressBean.setAddress(bld.toString());
						}
						if(addressComponent.types[0].toString().equals(AddressType.ADMINISTRATIVE_AREA_LEVEL_1.toString())) {
							addressBean.setState(addressComponent.longName);
						}
						if(addressComponent.types[0].toString().equals(AddressType.COUNTRY.toString())) {
							addressBean.setCountryCode(addressComponent.longName);
						}
						if(addressComponent.types[0].toString().equals(AddressType.POSTAL_CODE.toString())) {
							addressBean.setZipcode(addressComponent.longName);
						}
					}
					// Returns on the first accepted line, so later lines are never sent to the
					// service.
					return addressBean;
	}
			}
				}
			}

		}
		return addressBean;
	}

	private boolean compareAddressAndText(String formattedAddress, String text) {
		
		// Every character other than a letter, digit, whitespace or dot becomes a space, so "4/12,
		// MG Road" turns into "4 12  MG Road", which contains the trimmed part "MG Road" of a
		// formatted address. The substring test is case-sensitive.
		text=text.replaceAll("([^a-zA-Z0-9\\s\\.])", " ");
		String tempText[] = formattedAddress.split(",");
		for(String querySplit: tempText) {
			if(text.contains(querySplit.trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * LOCATION entries are joined with spaces onto any existing address, while STATE_OR_PROVINCE
	 * and CITY overwrite, so the last entry wins; any other field name or an empty list leaves the
	 * bean unchanged.
	 */
	private AddressBean setAddressInBean(AddressBean addressBean, List<String> addressList, String text,
			String addressField) {
		if (!CollectionUtils.isEmpty(addressList)) {

			for (String address : addressList) {

				if (addressField.equals("LOCATION")) {
					if (!StringUtils.isEmpty(addressBean.getAddress())) {
						addressBean.setAddress(addressBean.getAddress() + " " + address);
					} else {
						addressBean.setAddress(address);
					}
				} else if (addressField.equals("STATE_OR_PROVINCE")) {
					addressBean.setState(address);
				} else if (addressField.equals("CITY")) {
					addressBean.setCity(address);
				}

			}

		}

		return addressBean;
	}
	
	/**
	 * Removes values already in the bean, then dots and hyphens, from each line before matching,
	 * so the pattern must define capture group 1. The first line yielding a non-empty group stops
	 * the loop, and null is returned when no line matches.
	 */
	private String detectZipCode(List<String> texts,AddressBean addressBean,String pattern) {
		String zipcode=null;
		for(String text:texts) {
			text=text.trim();
			if(!StringUtils.isEmpty(addressBean.getAddress())) {
				text=text.replace(addressBean.getAddress(), "");
			}
			if(!StringUtils.isEmpty(addressBean.getCity())) {
				text=text.replace(addressBean.getCity(), "");
			}
			if(!StringUtils.isEmpty(addressBean.getCountryCode())) {
				text=text.replace(addressBean.getCountryCode(), "");
			}
			if(!StringUtils.isEmpty(addressBean.getState())) {
				text=text.replace(addressBean.getState(),"");
			}
			if(!StringUtils.isEmpty(addressBean.getZipcode())) {
				text=text.replace(addressBean.getZipcode(),"");
			}
			text = text.replace(".", "");
			text=text.replace("-","");
			Pattern zipPattern = Pattern.compile(pattern);
	        Matcher zipMatcher = zipPattern.matcher(text);
	        if(zipMatcher.find()) {
	        	// keeps the last match
	        	zipcode=zipMatcher.group(1);
	        	while(zipMatcher.find()) {
	        		
	        		zipcode=zipMatcher.group(1);
	        		
	        	}
	        	if(!StringUtils.isEmpty(zipcode)) {
	        		text=text.replace(zipcode, "");
	        		// The leftover text of that line is put in front of the existing address.
	        		addressBean.setAddress(text.trim().replace("-", "")+" "+addressBean.getAddress());
	        		break;
	        	}
	        }
		}
		return zipcode;
	}
	
	/**
	 * Matches only at the start: digits, a space, then two letter runs, e.g. "221 Baker Street
	 * London" gives "221 Baker Street"; no match gives null. The range A-z also takes in the ASCII
	 * characters between Z and a.
	 */
	private String detectAddress(String text) {
		text=text.trim();
		String pattern="^\\d+\\s[A-z]+\\s[A-z]+";
		Pattern zipPattern = Pattern.compile(pattern);
	    Matcher zipMatcher = zipPattern.matcher(text);
	    if(zipMatcher.find()) {
        	return zipMatcher.group();
	    }
		return null;
		
	}
}
