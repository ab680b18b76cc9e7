package com.torvonex.securetrace.analyser.service.category;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A category of the resume: reads the lines of its section and returns the
 * relevant pojo object built from them.
 */
public interface Categories {

	Object getCategoryData(List<String> text);

	default String convertListToString(List<String> list) {
		return String.join(" ", list);
	}

	/**
	 * @return true when the line starts with one of the list's entries
	 */
	default boolean checkForListElement(String line, List<String> list) {
		return list.stream().anyMatch(line::startsWith);
	}

	/**
	 * cuts the text so that its UTF-8 bytes fit the length, without splitting a character
	 */
	default String truncateToFitUtf8ByteLength(String text, int length) {
		while (text.getBytes(StandardCharsets.UTF_8).length > length) {
			text = text.substring(0, text.offsetByCodePoints(text.length(), -1));
		}
		return text;
	}
}
