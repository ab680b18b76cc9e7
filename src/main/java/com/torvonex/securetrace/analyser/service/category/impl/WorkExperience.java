package com.torvonex.securetrace.analyser.service.category.impl;

import com.torvonex.securetrace.analyser.dto.WorkExperienceBean;
import com.torvonex.securetrace.analyser.service.category.Categories;
import com.torvonex.securetrace.analyser.service.library.Analyse;
import com.torvonex.securetrace.analyser.utils.DateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;

/**
 * @see Categories for description of the class
 * The aim is to identify the category data in the text passed as input and return the relevant pojo object which matched the input text pattern
 */
public class WorkExperience implements Categories {

	private static final Logger logger = LoggerFactory.getLogger(WorkExperience.class);

	/**
	 * With several Analyse beans, Spring matches by field name, so these names pick the
	 * implementation.
	 */
	@Autowired
	private Analyse cloudNLPService;

	@Autowired
	private Analyse coreNLPService;

	/**
	 * @see Categories for description of the method
	 */
	@Override
	public Object getCategoryData(final List<String> texts) {
		final List<WorkExperienceBean> listOfWorkExperienceBean = new ArrayList<WorkExperienceBean>();
		WorkExperienceBean workExperienceBean = new WorkExperienceBean();
		if (texts == null || texts.isEmpty()) {
			// Null or empty input yields null, not an empty list.
			return null;
		}
		// This changes the caller's list in place, so the i - 1 and i + 1 lookups below always
		// reach non-blank neighbours.
		removeEmptySpace(texts);
		for (int i = 0; i < texts.size(); i++) {
			String line = texts.get(i).trim();
			if (StringUtils.isEmpty(line)) {
				continue;
			}
			line = line.replace("/", " ");
			// Dates are detected on a copy with all punctuation replaced by spaces; slashes were
			// already spaces in line.
			String tempLine = line.replaceAll("([^a-zA-Z0-9\\s])", " ");
			final List<String> dateList = getDateList(texts, i, line, tempLine);
			// The check returns true when no usable date is present, so this branch runs when a
			// date was found.
			if (!checkForNullDateList(dateList)) {
				workExperienceBean = processWhenDateFound(texts, listOfWorkExperienceBean, workExperienceBean, i, line,
						dateList);
			} else if (workExperienceBean.getDuration() == null) {
				final String designation = getFieldData(line, "Designation", null);
				final String companyName = getFieldData(line, "ORGANIZATION", null);
				final String location = getFieldData(line, "LOCATION", null);
				workExperienceBean = processWhenDateNotFound(listOfWorkExperienceBean, workExperienceBean, designation,
						companyName, location);
			}
		}
		// The bean still being built is added even if it is empty; removeNullBeans drops it when
		// it has neither designation nor company.
		listOfWorkExperienceBean.add(workExperienceBean);
		removeNullBeans(listOfWorkExperienceBean);
		return listOfWorkExperienceBean;
	}

	/**
	 * removing the work experience beans where both designation and company is
	 * null or empty
	 * 
	 * @param listOfWorkExperienceBean
	 */
	private void removeNullBeans(final List<WorkExperienceBean> listOfWorkExperienceBean) {
		for (int i = 0; i < listOfWorkExperienceBean.size(); i++) {
			if ((listOfWorkExperienceBean.get(i).getDesignation() == null
					|| listOfWorkExperienceBean.get(i).getDesignation().isEmpty())
					&& (listOfWorkExperienceBean.get(i).getCompanyName() == null
							|| listOfWorkExperienceBean.get(i).getCompanyName().isEmpty())) {
				listOfWorkExperienceBean.remove(i);
				// Removing an entry shifts the rest left, so the scan restarts from the beginning;
				// the loop increment makes -1 into index 0 and no bean is skipped.
				i = -1;
			}
		}
	}

	/**
	 * Processing the line, which does not have duration
	 * 
	 * @param listOfWorkExperienceBean
	 * @param workExperienceBean
	 * @param designation
	 * @param companyName
	 * @param location
	 * @return
	 */
	private WorkExperienceBean processWhenDateNotFound(final List<WorkExperienceBean> listOfWorkExperienceBean,
			WorkExperienceBean workExperienceBean, final String designation, final String companyName,
			final String location) {

		// Only two non-empty, differing company names start a new bean; otherwise non-empty values
		// overwrite fields of the current one.
		if (!StringUtils.isEmpty(workExperienceBean.getCompanyName()) && !StringUtils.isEmpty(companyName)
				&& !workExperienceBean.getCompanyName().equals(companyName)) {
			listOfWorkExperienceBean.add(workExperienceBean);
			workExperienceBean = new WorkExperienceBean();
			workExperienceBean.setCompanyName(companyName);
			workExperienceBean.setDesignation(designation);
			workExperienceBean.setCompanyLocation(location);
		} else {
			if (!StringUtils.isEmpty(companyName)) {
				workExperienceBean.setCompanyName(companyName);
			}
			if (!StringUtils.isEmpty(designation)) {
				workExperienceBean.setDesignation(designation);
			}
			if (!StringUtils.isEmpty(location)) {
				workExperienceBean.setCompanyLocation(location);
			}
		}
		return workExperienceBean;
	}

	/**
	 * processing the line when date is found in the line
	 * 
	 * @param texts
	 * @param listOfWorkExperienceBean
	 * @param workExperienceBean
	 * @param i
	 * @param line
	 * @param dateList
	 * @return
	 */
	private WorkExperienceBean processWhenDateFound(final List<String> texts,
			final List<WorkExperienceBean> listOfWorkExperienceBean, WorkExperienceBean workExperienceBean, final int i,
			String line, final List<String> dateList) {
		Map<String, String> responseMap = new HashMap<String, String>();
		String designation = getFieldData(line, "Designation", null);
		String companyName = getFieldData(line, "ORGANIZATION", null);
		String location = getFieldData(line, "LOCATION", null);

		if (designation != null) {
			// The designation text is cut out before the line is reused. The fallback order is
			// current line, line without designation, previous line, then next line, and the first
			// non-null value wins. This shortened line is also what setDateInBean receives.
			line = line.replace(designation, "");
			companyName = getFieldData(line, "ORGANIZATION", companyName);
			location = getFieldData(line, "LOCATION", location);
			if (i > 0) {
				companyName = getFieldData(texts.get(i - 1).trim(), "ORGANIZATION", companyName);
				location = getFieldData(texts.get(i - 1).trim(), "LOCATION", location);
			}
			if (texts.size() > i + 1) {
				companyName = getFieldData(texts.get(i + 1).trim(), "ORGANIZATION", companyName);
				location = getFieldData(texts.get(i + 1).trim(), "LOCATION", location);
			}
		} else {
			// Null values make buildResponseMap query every field.
			responseMap.put("Designation", null);
			responseMap.put("ORGANIZATION", null);
			responseMap.put("LOCATION", null);
			responseMap = checkForAllTheFields(texts, i, responseMap);
			designation = responseMap.get("Designation");

			companyName = responseMap.get("ORGANIZATION");

			location = responseMap.get("LOCATION");
		}
		workExperienceBean = buildWorkExperienceBean(listOfWorkExperienceBean, workExperienceBean, designation,
				companyName, location);
		if (texts.size() > i + 1) {
			workExperienceBean = setDateInBean(workExperienceBean, dateList, line, texts.get(i + 1).trim());
		} else {
			workExperienceBean = setDateInBean(workExperienceBean, dateList, line, null);
		}
		return workExperienceBean;
	}

	/**
	 * Build WorkExperienceBean by adding the data passed as Arguments
	 * 
	 * @param listOfWorkExperienceBean
	 * @param workExperienceBean
	 * @param designation
	 * @param companyName
	 * @param location
	 * @return
	 */
	private WorkExperienceBean buildWorkExperienceBean(final List<WorkExperienceBean> listOfWorkExperienceBean,
			WorkExperienceBean workExperienceBean, final String designation, final String companyName,
			final String location) {
		if (workExperienceBean.getDuration() == null && workExperienceBean.getCompanyName() == null) {
			if (!StringUtils.isEmpty(location)) {
				workExperienceBean.setCompanyLocation(location);
			}
			if (!StringUtils.isEmpty(companyName)) {
				workExperienceBean.setCompanyName(companyName);
			}
			if (!StringUtils.isEmpty(designation)) {
				workExperienceBean.setDesignation(designation);
			}
		} else if (!StringUtils.isEmpty(workExperienceBean.getCompanyName()) && !StringUtils.isEmpty(companyName)
				&& workExperienceBean.getCompanyName().equals(companyName)) {
			workExperienceBean.setCompanyName(companyName);
			if (!StringUtils.isEmpty(designation)) {
				workExperienceBean.setDesignation(designation);
			}
			if (!StringUtils.isEmpty(location)) {
				workExperienceBean.setCompanyLocation(location);
			}
		} else {
			// A different or missing company, once the bean already has a duration or company,
			// closes the current bean and starts a new one.
			listOfWorkExperienceBean.add(workExperienceBean);
			workExperienceBean = new WorkExperienceBean();

			if (!StringUtils.isEmpty(companyName)) {
				workExperienceBean.setCompanyName(companyName);
			}
			if (!StringUtils.isEmpty(designation)) {
				workExperienceBean.setDesignation(designation);
			}
			if (!StringUtils.isEmpty(location)) {
				workExperienceBean.setCompanyLocation(location);
			}
		}
		return workExperienceBean;
	}

	/**
	 * get Date List from texts by passing it to coreNLP Service
	 * 
	 * @param texts
	 * @param i
	 * @param line
	 * @param tempLine
	 * @return
	 */
	private List<String> getDateList(final List<String> texts, final int i, final String line, final String tempLine) {
		List<String> dateList = (List<String>) coreNLPService.detectCategory(tempLine, "WORK_DATE");
		dateList = checkForDateFormat(dateList);
		if (texts.size() > i + 1) {
			dateList = getDateListIfNextLineRequired(dateList, line, texts.get(i + 1).trim());
		}
		return dateList;
	}

	/**
	 * This method normalizes company name suffixes (Private, Limited,
	 * Incorporation, Summit) to their short forms
	 * 
	 * @param line
	 */
	private String applyPatternMatcherForCompanyName(String line) {
		if (!StringUtils.isEmpty(line)) {
			// The check needs the word surrounded by spaces, but once it passes every
			// case-insensitive occurrence is replaced. For example, "Acme Private Limited" becomes
			// "Acme Pvt Limited", because "Limited" ends the line.
			if (line.toLowerCase().contains(" private ")) {
				line = Pattern.compile("(?i)Private").matcher(line).replaceAll("Pvt");
			}
			if (line.toLowerCase().contains(" limited ")) {
				line = Pattern.compile("(?i)Limited").matcher(line).replaceAll("Ltd");
			}
			if (line.toLowerCase().contains(" incorporation ")) {
				line = Pattern.compile("(?i)incorporation").matcher(line).replaceAll("Inc");
			}
			if (line.toLowerCase().contains(" summit ")) {
				line = Pattern.compile("(?i)summit").matcher(line).replaceAll("Pvt Ltd");
			}
		}
		return line;
	}

	/**
	 * check for date list with two date strings, where the start date has
	 * XXXX as year and the end date has a year; the start date takes the year
	 * of the end date
	 * 
	 * @param dateList
	 * @return
	 */
	private List<String> checkForDateFormat(List<String> dateList) {
		String startDate;
		String endDate;
		String[] endDatePattern;
		// Only a list of exactly two dates is adjusted.
		if (!CollectionUtils.isEmpty(dateList) && dateList.size() == 2) {
			startDate = dateList.get(0);
			endDate = dateList.get(1);
			// Only the start year is filled in, from the end date's part before the first hyphen:
			// ["XXXX-03", "2015-06"] becomes ["2015-03", "2015-06"].
			if (startDate.contains("XXXX") && !endDate.contains("XXXX")) {
				endDatePattern = endDate.split("-");
				startDate = startDate.replace("XXXX", endDatePattern[0]);
				dateList = new ArrayList<String>();
				dateList.add(startDate);
				dateList.add(endDate);
			}
		}
		return dateList;
	}

	/**
	 * get date list when date details is not found in current line
	 * 
	 * @param dateList
	 * @param line
	 * @param text
	 * @return
	 */
	private List<String> getDateListIfNextLineRequired(List<String> dateList, final String line, final String text) {
		if (!CollectionUtils.isEmpty(dateList)) {
			for (final String date : dateList) {
				// An entry that is only "XXXX", with no hyphenated parts, makes the whole list be
				// re-detected as DATE. The current line and the next are joined with no separator.
				if (date.contains("XXXX") && date.split("-").length == 1) {
					dateList = (List<String>) coreNLPService.detectCategory(line + text, "DATE");
				}
			}
		}
		return dateList;
	}

	/**
	 * Returns true when the date list is null or empty, contains an empty date
	 * or a year later than the current year
	 * 
	 * @param dateList
	 * @return
	 */
	private boolean checkForNullDateList(final List<String> dateList) {
		if (dateList == null || dateList.isEmpty()) {
			return true;
		}
		for (final String date : dateList) {
			if (StringUtils.isEmpty(date)) {
				return true;
			} else {
				if (!DateUtils.isPresentDate(date)) {
					final String[] dateParts = date.split("-");
					try {
						if (dateParts[0].equals("XXXX")) {
							continue;
						}
						// Any year after the current calendar year makes the whole list count as
						// having no date.
						if (Integer.parseInt(dateParts[0]) > Calendar.getInstance().get(Calendar.YEAR)) {
							return true;
						}
					} catch (final NumberFormatException e) {
						logger.error("Number format Exception for String {}", dateParts[0]);
						// A leading part that is neither a number nor "XXXX" ends the check as a
						// found date, and the remaining entries go unchecked.
						return false;
					}
				}
			}
		}
		return false;
	}

	/**
	 * This method will look through the current and surrounding lines for the
	 * fields like Designation , company name , locations. otherwise it will
	 * return only the data which is found in the lines.
	 * 
	 * @param texts
	 * @param i
	 * @param responseMap
	 * @return
	 */
	private Map<String, String> checkForAllTheFields(final List<String> texts, final int i,
			final Map<String, String> responseMap) {

		String currLine;
		String nextLine;
		String previousLine;

		// On the first line, designation is not sought in the line itself; location is found and
		// removed before organization, then the next two lines are tried.
		if (i == 0) {
			currLine = texts.get(i).trim();
			responseMap.put("LOCATION", getFieldData(currLine, "LOCATION", responseMap.get("LOCATION")));
			if (responseMap.get("LOCATION") != null) {
				currLine = currLine.replace(responseMap.get("LOCATION"), "");
			}
			responseMap.put("ORGANIZATION", getFieldData(currLine, "ORGANIZATION", responseMap.get("ORGANIZATION")));
			if (texts.size() > i + 1) {
				nextLine = texts.get(i + 1).trim();
				buildResponseMap(responseMap, nextLine);
			}
			if (texts.size() > i + 2) {
				nextLine = texts.get(i + 2).trim();
				buildResponseMap(responseMap, nextLine);
			}
		} else if (i > 0) {
			currLine = texts.get(i).trim();
			buildResponseMap(responseMap, currLine);
			previousLine = texts.get(i - 1).trim();
			buildResponseMap(responseMap, previousLine);
			if (texts.size() > i + 1) {
				nextLine = texts.get(i + 1).trim();
				buildResponseMap(responseMap, nextLine);
			}
			if (texts.size() > i + 2) {
				nextLine = texts.get(i + 2).trim();
				buildResponseMap(responseMap, nextLine);
			}
			if (i > 1) {
				previousLine = texts.get(i - 2).trim();
				buildResponseMap(responseMap, previousLine);
			}
		}
		return responseMap;
	}

	/**
	 * build the Response Map
	 * 
	 * @param responseMap
	 * @param line
	 */
	private void buildResponseMap(final Map<String, String> responseMap, String line) {
		// Designation is found first and removed, then location is found and removed, so
		// organization detection sees only the remaining text.
		responseMap.put("Designation", getFieldData(line, "Designation", responseMap.get("Designation")));
		if (responseMap.get("Designation") != null) {
			line = line.replace(responseMap.get("Designation"), "");
		}
		responseMap.put("LOCATION", getFieldData(line, "LOCATION", responseMap.get("LOCATION")));
		if (responseMap.get("LOCATION") != null) {
			line = line.replace(responseMap.get("LOCATION"), "");
		}
		responseMap.put("ORGANIZATION", getFieldData(line, "ORGANIZATION", responseMap.get("ORGANIZATION")));
	}

	/**
	 * Getting Designation from line , if not found returning null object
	 * 
	 * @param line
	 * @return
	 */
	private String getDesignation(final String line) {
		String response = null;
		try {
			response = coreNLPService.analyzeResume(line.trim(), "DESIGNATION");
			// TITLE is the fallback when DESIGNATION yields null or an empty string.
			if (response == null || response.equals("")) {
				response = coreNLPService.analyzeResume(line.trim(), "TITLE");
			}
		} catch (final Exception e) {
			logger.error(e.getMessage());
		}
		return response;
	}

	/**
	 * Getting location from line
	 * 
	 * @param line
	 * @return
	 */
	private String getLocation(final String line) {
		String response = null;
		try {
			final Map<String, String> responseMap = (Map<String, String>) coreNLPService
					.detectCategory(line.trim(), "workexperience_location");
			if (!MapUtils.isEmpty(responseMap)) {
				final String location = responseMap.get("LOCATION");
				final String city = responseMap.get("CITY");
				final String state = responseMap.get("STATE_OR_PROVINCE");
				final String country = responseMap.get("COUNTRY");
				if (!StringUtils.isEmpty(location)) {
					response = location + ", ";
				}
				if (!StringUtils.isEmpty(city)) {
					// defaultString turns a null into "", so the first part found carries no
					// "null" prefix.
					response = StringUtils.defaultString(response) + " " + city + ", ";
				}
				if (!StringUtils.isEmpty(state)) {
					response = StringUtils.defaultString(response) + " " + state + ", ";
				}
				if (!StringUtils.isEmpty(country)) {
					response = StringUtils.defaultString(response) + " " + country;
				}
			}
		} catch (final Exception e) {
			logger.error(e.getMessage());
		}
		// strip the trailing separator, if there is one
		if (!StringUtils.isEmpty(response) && response.trim().endsWith(",")) {
			// The trailing comma is cut off. LOCATION "L" plus CITY "C" builds "L,  C, " and
			// returns "L,  C".
			response = response.substring(0, response.lastIndexOf(","));
		}
		return response;
	}

	/**
	 * Setting the date to the WorkExperienceBean
	 * 
	 * @param workExperienceBean
	 * @param dateList
	 * @param currLine
	 * @param nextLine
	 * @return
	 */
	private WorkExperienceBean setDateInBean(final WorkExperienceBean workExperienceBean, final List<String> dateList,
			final String currLine, final String nextLine) {
		// A bean that already has both dates keeps them, and this date list is ignored.
		if (workExperienceBean.getEndDate() != null && workExperienceBean.getStartDate() != null) {
			return workExperienceBean;
		}
		workExperienceBean.setDuration(dateList);
		if (workExperienceBean.getDuration() != null) {
			splitByDate(workExperienceBean, currLine, nextLine);
		}
		return workExperienceBean;
	}

	/**
	 * removing blank lines from text
	 * 
	 * @param list
	 */
	private List<String> removeEmptySpace(final List<String> list) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).trim().equals("")) {
				list.remove(i);
				// Step back so the element shifted into index i is also checked.
				i--;
			}
		}
		return list;
	}

	/**
	 * getting the Company Name from the text , if not found return null object
	 * 
	 * @param text
	 * @return
	 */
	private String getCompanyName(String text) {
		String response = null;
		text = applyPatternMatcherForCompanyName(text);
		try {
			response = coreNLPService.analyzeResume(text, "ORGANIZATION");
			// The core service is asked first and the cloud service only when it finds nothing,
			// both on the normalized text.
			if (response == null || response.equals("")) {
				response = cloudNLPService.analyzeResume(text, "ORGANIZATION");
			}
		} catch (final IOException e) {
			logger.error(e.getMessage());
		}
		return response;
	}

	/**
	 * Splitting the date details
	 * 
	 * @param workExperienceBean
	 * @param currLine
	 * @param nextLine
	 * @return
	 */
	private WorkExperienceBean splitByDate(final WorkExperienceBean workExperienceBean, final String currLine,
			final String nextLine) {

		List<String> dateList = workExperienceBean.getDuration();
		final List<String> finalDateList = new ArrayList<String>();
		for (int i = 0; i < dateList.size(); i++) {
			finalDateList.add(DateUtils.convertStringToDate(dateList.get(i)));
		}
		// Two dates become start and end, and one becomes the start with an end sought in the
		// joined current and next lines. With more than two, the first two non-empty converted
		// values are used.
		if (finalDateList.size() == 2) {
			workExperienceBean.setStartDate(finalDateList.get(0));
			workExperienceBean.setEndDate(finalDateList.get(1));
		} else if (finalDateList.size() == 1) {
			workExperienceBean.setStartDate(finalDateList.get(0));
			if (!StringUtils.isEmpty(nextLine)) {
				dateList = (List<String>) coreNLPService.detectCategory(currLine + nextLine, "DATE");
				if (!CollectionUtils.isEmpty(dateList) && dateList.size() == 2) {
					workExperienceBean.setEndDate(DateUtils.convertStringToDate(dateList.get(1)));
				}
			}
		} else if (finalDateList.size() > 2) {
			for (final String date : finalDateList) {
				if (!StringUtils.isEmpty(date)) {
					if (StringUtils.isEmpty(workExperienceBean.getStartDate())) {
						workExperienceBean.setStartDate(date);
					} else if (StringUtils.isEmpty(workExperienceBean.getEndDate())) {
						workExperienceBean.setEndDate(date);
					}
				}
			}
		}
		return workExperienceBean;
	}

	/**
	 * getting Location by CloudNLP
	 * 
	 * @param text
	 * @return
	 */
	private String getLocationByCloudNLP(final String text) {
		String response = null;
		try {
			response = cloudNLPService.analyzeResume(text, "LOCATION");
		} catch (final Exception e) {
			logger.error("Error while getting Location by CloudNLP {}", e.getMessage());
		}
		return response;
	}

	/**
	 * Getting the Field Data for the FieldName requested for
	 * 
	 * @param line
	 * @param fieldName
	 * @param currentFieldValue
	 * @return
	 */
	private String getFieldData(String line, final String fieldName, final String currentFieldValue) {

		String response = null;
		line = line.replace("/", " ");
		// Any non-null current value, even an empty string, is returned without calling a service.
		// This is why the chained calls keep the first value found and ask later lines only while
		// the field is still null.
		if (currentFieldValue == null && !StringUtils.isEmpty(fieldName)) {
			if (fieldName.equals("Designation")) {
				response = getDesignation(line);
			} else if (fieldName.equals("LOCATION")) {
				response = getLocation(line);
			} else if (fieldName.equals("ORGANIZATION")) {
				response = getCompanyName(line);
			}
		} else {
			response = currentFieldValue;
		}
		return response;
	}

}
