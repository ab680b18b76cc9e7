/*
 * Geocodes a line of text with the Google Maps client and returns the first result's formatted
 * address and components. The GeoApiContext is built lazily from the injected key and base url,
 * then reused by every later call on this instance.
 */
package com.torvonex.securetrace.analyser.service.library.impl;

import com.google.maps.GeoApiContext;
import com.google.maps.GeocodingApi;
import com.google.maps.model.GeocodingResult;
import com.torvonex.securetrace.analyser.service.library.Analyse;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

/**
 * Finds the address that a line names with Google Maps geocoding.
 */
public class GoogleMapAnalyzer implements Analyse {

	private static final Logger logger = LoggerFactory.getLogger(GoogleMapAnalyzer.class);

	@Value("${google.maps.url}")
	private String url;

	@Value("${google.maps.key}")
	private String key;

	private GeoApiContext context;

	private synchronized GeoApiContext getContext() {
		if (context == null) {
			// baseUrlOverride sends requests to the configured url instead of the client's default
			// host.
			context = new GeoApiContext.Builder().apiKey(key).baseUrlOverride(url).build();
		}
		return context;
	}

	/**
	 * @return "address", the formatted address, and "addressComponent", the
	 *         components of the first result; empty when nothing is found
	 */
	@Override
	public Object detectCategory(String text, String category) {
		Map<String, Object> response = new HashMap<>();
		try {
			GeocodingResult[] results = GeocodingApi.geocode(getContext(), text).await();
			if (results.length > 0) {
				response.put("address", results[0].formattedAddress);
				response.put("addressComponent", results[0].addressComponents);
			}
		} catch (Exception e) {
			logger.error("Error while geocoding {}: {}", text, e.getMessage());
		}
		return response;
	}

	@Override
	public String analyzeResume(String text, String category) {
		// Returns null when the map is empty, since it has no "address" key; the category is
		// passed through unused.
		return (String) ((Map<String, Object>) detectCategory(text, category)).get("address");
	}
}
