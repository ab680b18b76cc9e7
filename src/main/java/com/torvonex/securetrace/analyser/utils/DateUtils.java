/*
 * Turns free-text dates into MM-dd-yyyy strings, giving "Till Date" for present-day markers and
 * null for blank, unmatched or unparseable input. convertStringToDate first asks isPresentDate,
 * then strips filler words and picks a parse pattern from how many dash-separated parts remain.
 */
package com.torvonex.securetrace.analyser.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DateUtils {
  private DateUtils() {}

  private static final Logger logger = LoggerFactory.getLogger(DateUtils.class);

  /**
   * A null input fails inside isPresentDate, and that exception is caught below, so the method
   * returns null.
   */
  public static String convertStringToDate(String input) {
    try {
      // validate present expression
      String properFormattedDate = null;
      if (isPresentDate(input)) {
        return "Till Date";
      }
      // validate other expression
      input = input.replace("of", "");
      input = input.replace("the", "");
      if (!input.trim().equals("")) {
        // Input with three or more dash parts, or a single all-digit part that is not four digits
        // long, matches no branch and returns null.
        final String[] parts = input.split("-");
        String dateToParse = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM yyyy");

        // only year, June
        if (parts.length == 1
            && parts[0].trim().replaceAll("([^a-zA-Z0-9\\s\\.\\-])", "").matches("[0-9]+")
            && parts[0].trim().replaceAll("([^a-zA-Z0-9\\s\\.\\-])", "").length() == 4) {
          // A bare year defaults to June. For example, "2019" becomes "June 2019" and then
          // "06-01-2019".
          dateToParse = "June " + parts[0].trim().replaceAll("([^a-zA-Z0-9\\s\\.\\-])", "");
        }
        // year-month
        else if (parts.length == 2) {
          // "2019-03" is parsed with yyyy-MM and gives "03-01-2019".
          dateToParse = input.trim().replaceAll("([^a-zA-Z0-9\\s\\.\\-])", "");
          dateFormat = new SimpleDateFormat("yyyy-MM");
        }
        // month name and year
        else if (parts.length == 1
            && !parts[0].trim().replaceAll("([^a-zA-Z0-9\\s\\.\\-])", "").matches("[0-9]+")) {
          // "March 2019" is parsed with MMMM yyyy, using the default locale's month names, and
          // gives "03-01-2019".
          dateToParse = input.trim().replaceAll("([^a-zA-Z0-9\\s\\.\\-])", "");
        }

        // build final output
        if (!StringUtils.isEmpty(dateToParse)) {
          // A ParseException is caught below and gives null.
          final Date date = dateFormat.parse(dateToParse);
          final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy");
          properFormattedDate = simpleDateFormat.format(date);
        }

        return properFormattedDate;
      } else return properFormattedDate;
    } catch (Exception e) {
      logger.error("Error while getting date:{}", e.getMessage());
      return null;
    }
  }

  /**
   * Matches only whole strings, ignoring case and without trimming.
   */
  public static boolean isPresentDate(String input) {
    return input.equalsIgnoreCase("PRESENT_REF")
        || input.equalsIgnoreCase("PRESENT")
        || input.equalsIgnoreCase("till Date");
  }
}
