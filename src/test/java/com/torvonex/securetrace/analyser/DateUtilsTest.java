/*
 * Checks how DateUtils turns date text into MM-dd-yyyy strings with the day fixed at 01. A lone
 * year maps to June, and text it cannot resolve maps to null.
 */
package com.torvonex.securetrace.analyser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.torvonex.securetrace.analyser.utils.DateUtils;

import org.junit.jupiter.api.Test;

class DateUtilsTest {

	@Test
	void convertsTheDateFormsThatCoreNLPGives() {
		// The present-time marker maps to the text "Till Date" instead of a date.
		assertEquals("Till Date", DateUtils.convertStringToDate("PRESENT_REF"));
		assertEquals("06-01-2014", DateUtils.convertStringToDate(" 2014 "));
		assertEquals("03-01-2015", DateUtils.convertStringToDate("2015-03"));
		assertEquals("05-01-2016", DateUtils.convertStringToDate("May 2016"));
		assertEquals("06-01-2014", DateUtils.convertStringToDate("(2014)"));
		assertEquals("06-01-2013", DateUtils.convertStringToDate("June, 2013"));
		// Blank input and a month left as "XX" both give null rather than a guessed date.
		assertNull(DateUtils.convertStringToDate(" "));
		assertNull(DateUtils.convertStringToDate("2015-XX"));
	}
}
