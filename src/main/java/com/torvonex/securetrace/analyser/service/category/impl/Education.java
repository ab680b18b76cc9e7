/*
 * Turns the lines of an education section into a list of EducationBean records. getCategoryData
 * merges and normalises the texts, sends them to the injected Analyse service under the EDUCATION
 * category, and buildListOfEducationBean walks the tagged entries in order. That walk fills one
 * open bean and starts a new one when the category that opened the first record comes back. A
 * second pass folds date-only beans into the bean that follows them and drops beans that have
 * neither a degree nor dates. Any exception in the service call or the walk is logged, and the
 * result is then an empty list.
 */
package com.torvonex.securetrace.analyser.service.category.impl;

import com.torvonex.securetrace.analyser.dto.EducationBean;
import com.torvonex.securetrace.analyser.service.category.Categories;
import com.torvonex.securetrace.analyser.service.library.Analyse;
import com.torvonex.securetrace.analyser.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;

public class Education implements Categories {
	
	/**
	 * Must be injected before getCategoryData runs; if it is null, the resulting exception is
	 * caught and an empty list is returned.
	 */
	@Autowired
    private Analyse coreNLPService;

	private static final Logger logger = LoggerFactory.getLogger(Education.class);

	@Override
	public List<EducationBean> getCategoryData(List<String> texts) {
		List<EducationBean> listOfEducationBean = new ArrayList<>();
		logger.info("inside Education getCategoryData function");
		if (texts!=null && !texts.isEmpty()) {
			String line = convertListToString(texts);
			// Slashes become spaces, so "B.E/B.Tech" reaches the service as two words.
			line = line.replace("/", " ");
			line = applyPatternMatcherForCompanyName(line);
			// Dots are removed only after the rewrite step, because its " k.v. " check needs them;
			// after this, "B.Tech" is sent as "BTech".
			line = line.replace(".", "");
			List<String> response;
			try {
				// Only a List cast is checked at run time; a non-list result throws
				// ClassCastException, which the catch below turns into an empty result.
				response = (List<String>) coreNLPService.detectCategory(line, "EDUCATION");
				listOfEducationBean = buildListOfEducationBean(response);
			} catch (Exception e) {
				logger.error("Error while reading educationData:{}",e.getMessage());
			}
			return listOfEducationBean;
		}
		return new ArrayList<>();
	}


	/**
	 * Reports whether the bean already holds the field that an entity type would fill: education
	 * for DEGREE or CERTIFICATION, duration for DATE or DURATION, institution for ORGANIZATION.
	 * Unset fields and other types give false, and matching here is case-sensitive.
	 */
	private boolean checkAndSet(EducationBean educationBean, String namedEntity) {
		if (namedEntity.equals("DEGREE") || namedEntity.equals("CERTIFICATION") ) {
			if(educationBean.getEducation() != null)
				return true;
		} else if (namedEntity.equals("DATE") || namedEntity.equals("DURATION")) {
			if(educationBean.getDuration() != null)
				return true;
		} else if (namedEntity.equals("ORGANIZATION")) {
			if(educationBean.getInstitutionName() != null)
				return true;
		}
		return false;
	}

	/**
	 * Keeps one open bean. startingWith stores the category of the first recognised entry, so
	 * seeing that category again closes the current bean. lastProcessedCategory holds the previous
	 * entry's category, which separates consecutive entries from interleaved ones. count tracks
	 * single dates within the current record.
	 */
	private List<EducationBean> buildListOfEducationBean(List<String> response) {
		List<EducationBean> listOfEducationBean = new ArrayList<>();
		EducationBean educationBean = new EducationBean();
		int count = 0;
		String lastProcessedCategory = null; 
		String startingWith = null;
		
		// each entry has the form "<CATEGORY>****<value>"
		for(String lines:response) {
			// An entry without the separator splits into one element, so reading [1] below throws
			// and the whole walk ends in the caller's catch.
			String educationDataArray[]=lines.split("\\*\\*\\*\\*");
			if(!lines.trim().equals("")) {
					if(educationDataArray[0].equalsIgnoreCase("DEGREE") || educationDataArray[0].equalsIgnoreCase("CERTIFICATION") ) {
						String degree=educationDataArray [1];
						// Keeps only letters, whitespace and dots: "B.Tech (2019)" becomes "B.Tech
						// ", and a purely numeric value becomes empty and is skipped.
						degree=degree.replaceAll("([^a-zA-Z\\s\\.])","");
						if(StringUtils.isEmpty(degree)) {
							continue;
						}
						if(StringUtils.isEmpty(educationBean.getEducation())) {
							educationBean.setEducation(degree); 
						}else if(!StringUtils.isEmpty(startingWith) && startingWith.equals("EDUCATION")) {
							if(!StringUtils.isEmpty(lastProcessedCategory) && !lastProcessedCategory.equals("EDUCATION")) {
								listOfEducationBean.add(educationBean);
								educationBean = new EducationBean();
								educationBean.setEducation(degree);
							} else if(!StringUtils.isEmpty(lastProcessedCategory) && lastProcessedCategory.equals("EDUCATION")){
								
								// The current bean is kept only if it names an institution. A copy
								// with the same institution, dates and locations but the new
								// degree is added at once. A fresh empty bean is then opened, so
								// later entries attach to neither.
								EducationBean tempEduBean = educationBean;
								if(tempEduBean.getInstitutionName() != null) {
									listOfEducationBean.add(tempEduBean);
								}
								educationBean = new EducationBean();
								copyBeanData(educationBean,tempEduBean);
								educationBean.setEducation(degree);
								listOfEducationBean.add(educationBean);
								educationBean = new EducationBean();
							}
						}else if(!StringUtils.isEmpty(lastProcessedCategory) && lastProcessedCategory.equals("EDUCATION")){
							
							EducationBean tempEduBean = educationBean;
							if(tempEduBean.getInstitutionName() != null) {
								listOfEducationBean.add(tempEduBean);
							}
							educationBean = new EducationBean();
							copyBeanData(educationBean,tempEduBean);
							educationBean.setEducation(degree);
							listOfEducationBean.add(educationBean);
							educationBean = new EducationBean();
						}	
						logger.info("Education: {}",educationBean.getEducation());
						if(StringUtils.isEmpty(startingWith)) {
							startingWith = "EDUCATION";
						}
						lastProcessedCategory = "EDUCATION";
						
					}else  if(educationDataArray[0].equalsIgnoreCase("NUMBER")){
						// A NUMBER entry only breaks a chain of consecutive degrees, so the next
						// degree counts as following another category.
						lastProcessedCategory = "NUMBER";
					}else if(educationDataArray[0].equalsIgnoreCase("SKILL")) {
						// A skill extends the open degree. With "B.Tech" set, skills "Physics"
						// then "Maths" give "B.Tech in Physics" and then "B.Tech in Physics and
						// Maths". Skills seen before any degree are ignored.
						lastProcessedCategory = "EDUCATION";
						if(!StringUtils.isEmpty(educationBean.getEducation())) {
							String eduText = educationBean.getEducation();
							if(eduText.contains(" in ")) {
								educationBean.setEducation(eduText+" and "+educationDataArray[1]);
							}else {
								educationBean.setEducation(eduText+" in "+educationDataArray[1]);
							}
						}
					}else if(educationDataArray[0].equalsIgnoreCase("DATE") ||  educationDataArray[0].equalsIgnoreCase("Duration")) {
						// A date closes the record only when records open with a date, the bean
						// already has an end date and the previous entry was not a date, so
						// consecutive date entries stay in one record.
						if(!StringUtils.isEmpty(educationBean.getEndDate()) && !StringUtils.isEmpty(lastProcessedCategory) && !lastProcessedCategory.equals("DATE")
								&& !StringUtils.isEmpty(startingWith) && startingWith.equals("DATE")) {
							listOfEducationBean.add(educationBean);
							educationBean = new EducationBean();
							count = 0;
						}
						// A range fills start and then end: "2015-2019" gives start 2015 and end
						// 2019, as converted by DateUtils. If a start date is already set, both
						// parts go to the end date and the last one wins.
						if(educationDataArray[1].contains("-")) {
							String[] in = educationDataArray[1].split("-");
							for(int i =0;i < in.length;i++) {
								count = 0;
								String date = DateUtils.convertStringToDate(in[i]);
								if(educationBean.getStartDate() == null) {
									educationBean.setStartDate(date);
								} else {
									educationBean.setEndDate(date);
								}
							}
						} else {
							// single dates: the first is kept as end date, a second one shifts it to start date
							String date = DateUtils.convertStringToDate(educationDataArray[1]);
							// Single dates 2015 then 2019 end as start 2015 and end 2019, and
							// count resets. A first single date does not replace an existing end
							// date.
							++count;
							if(count == 1) {
								if(educationBean.getEndDate() == null)
									educationBean.setEndDate(date);
							} else if(count == 2) {
									if(educationBean.getStartDate() == null) {
										educationBean.setStartDate(educationBean.getEndDate());
										educationBean.setEndDate(date);
										count = 0;
									} else {
										// With a start date already set, the entry is skipped
										// entirely: count is not reset, and lastProcessedCategory
										// and startingWith are not updated.
										continue;
									}
							}
						}
						if(StringUtils.isEmpty(startingWith)) {
							startingWith = "DATE";
						}
						lastProcessedCategory = "DATE";
					}else if(educationDataArray[0].equalsIgnoreCase("ORGANIZATION")) {
						String institute=educationDataArray [1];
						institute=institute.replaceAll("([^a-zA-Z\\s\\.])","");
						// Values shorter than three characters after cleaning, or equal to
						// "Engineering", are ignored but still count as an organization for the
						// joining rule below.
						if(StringUtils.isEmpty(institute) || institute.length() < 3 || institute.equalsIgnoreCase("Engineering")) {
							lastProcessedCategory = "ORGANIZATION";
							continue;
						}
						// "Inc." becomes "School", and the placeholders written by
						// applyPatternMatcherForCompanyName are reversed: "Secondary Higher"
						// becomes "Higher Secondary" again, and "Secory" becomes "Secondary".
						institute = institute.replace("Inc.","School");
						institute=institute.replace("Secondary Higher", "Higher Secondary");
						institute = institute.replace("Secory", "Secondary");
						if(StringUtils.isEmpty(educationBean.getInstitutionName())) {
							educationBean.setInstitutionName(institute);
						}else if(!StringUtils.isEmpty(startingWith) && startingWith.equalsIgnoreCase("ORGANIZATION")) {
							listOfEducationBean.add(educationBean);
							educationBean = new EducationBean();
							educationBean.setInstitutionName(institute);
						} else if(!StringUtils.isEmpty(lastProcessedCategory) && lastProcessedCategory.equalsIgnoreCase("ORGANIZATION")){
							educationBean.setInstitutionName(educationBean.getInstitutionName()+", "+institute);
						}	
						logger.info("Institution: {}",educationBean.getInstitutionName());
						if(StringUtils.isEmpty(startingWith)) {
							startingWith = "ORGANIZATION";
						}
						lastProcessedCategory = "ORGANIZATION";
					} else if(educationDataArray[0].equalsIgnoreCase("LOCATION")) {
						// The first location fills location; each later one overwrites location2.
						if(educationBean.getLocation() == null) { 
							educationBean.setLocation(educationDataArray[1]);
						}else{
							educationBean.setLocation2(educationDataArray[1]);
						}
						if(StringUtils.isEmpty(startingWith)) {
							startingWith = "LOCATION";
						}
						lastProcessedCategory = "LOCATION";
					} else if(educationDataArray[0].equalsIgnoreCase("COUNTRY") || educationDataArray[0].equalsIgnoreCase("STATE_OR_PROVINCE")) {
						// Country and state values add up in location2, joined by ", ".
						String location2 = educationBean.getLocation2();
						if(StringUtils.isEmpty(location2)) {
							educationBean.setLocation2(educationDataArray[1]);
						} else {
							educationBean.setLocation2(location2+", "+educationDataArray[1]);
						}
						if(StringUtils.isEmpty(startingWith)) {
							startingWith = "LOCATION";
						}
						lastProcessedCategory = "LOCATION";
					}
				}
		}
		// The open bean is kept only if it has a degree or an institution; a bean holding only
		// dates or locations is lost.
		if(educationBean.getEducation() != null || educationBean.getInstitutionName() != null) {
			listOfEducationBean.add(educationBean);
		}
		// beans without a degree but with dates are merged into the following bean
		List<EducationBean> finaleduBeanList = new ArrayList<>();
		if(!CollectionUtils.isEmpty(listOfEducationBean)) {
			for(int i=0;i<listOfEducationBean.size();i++) {
				EducationBean edu = listOfEducationBean.get(i);
				// A degree-less bean with dates hands its dates to the next bean, but only if that
				// bean has no end date. It also passes its locations when the next bean has none,
				// and its institution when the name contains "university". The i++ then skips the
				// next bean so it is not added twice. Degree-less beans that fail these tests,
				// including a final one, are dropped.
				if(edu.getEducation() != null) {
					finaleduBeanList.add(edu);
				}else if(edu.getEndDate() != null || edu.getStartDate() != null) {
					if(listOfEducationBean.size() > (i + 1)) {
						EducationBean nextBean = listOfEducationBean.get(i+1);
						if(nextBean.getEndDate() == null) {
							nextBean.setEndDate(edu.getEndDate());
							nextBean.setStartDate(edu.getStartDate());
							if(nextBean.getLocation() == null) {
								nextBean.setLocation(edu.getLocation());
								nextBean.setLocation2(edu.getLocation2());
							}
							if(!StringUtils.isEmpty(edu.getInstitutionName()) && edu.getInstitutionName().toLowerCase().contains("university")) {
								nextBean.setInstitutionName(edu.getInstitutionName());
							}
							finaleduBeanList.add(nextBean);
							i++;
						}
					}
				}
			}
		}
		return finaleduBeanList;
	}
	
	/**
	 * Copies every field except education, so the caller sets the new degree on the copy.
	 */
	private void copyBeanData(EducationBean copyTo, EducationBean copyFrom) {
		copyTo.setDuration(copyFrom.getDuration());
		copyTo.setEndDate(copyFrom.getEndDate());
		copyTo.setInstitutionName(copyFrom.getInstitutionName());
		copyTo.setLocation(copyFrom.getLocation());
		copyTo.setLocation2(copyFrom.getLocation2());
		copyTo.setStartDate(copyFrom.getStartDate());
	}

	/**
	 * Applies ordered, mostly case-insensitive replace-all rewrites, each guarded by a contains
	 * check; null or empty input is returned unchanged. Example: "Bachelor's degree in Science"
	 * becomes "Bachelor degree in Science", then "Bachelor  in Science", then " Bachelor  in
	 * Science".
	 */
	private String applyPatternMatcherForCompanyName(String line) {
		if (!StringUtils.isEmpty(line)) {
			// The check needs the abbreviation with a space on each side.
			if (line.toLowerCase().contains(" k.v. ")) {
				Pattern pattern = Pattern.compile("(?i)K.v.");
				Matcher match = pattern.matcher(line);
				line = match.replaceAll("Kendriya Vidyalaya,");
			}
			if (line.toLowerCase().contains("'s")) {
				Pattern pattern = Pattern.compile("(?i)'s");
				Matcher match = pattern.matcher(line);
				line = match.replaceAll("");
			}
			if (line.toLowerCase().contains("\u2019s")) {
				Pattern pattern = Pattern.compile("(?i)\u2019s");
				Matcher match = pattern.matcher(line);
				line = match.replaceAll("");
			}
			if (line.toLowerCase().contains("pursued")) {
				Pattern pattern = Pattern.compile("(?i)Pursued");
				Matcher match = pattern.matcher(line);
				line = match.replaceAll("");
			}
			if (line.toLowerCase().contains("degree")) {
				Pattern pattern = Pattern.compile("(?i)degree");
				Matcher match = pattern.matcher(line);
				line = match.replaceAll("");
			}
			if (line.toLowerCase().contains("bachelor")) {
				Pattern pattern = Pattern.compile("(?i)Bachelor");
				Matcher match = pattern.matcher(line);
				// Padding splits a degree glued to the previous word, so "andMaster" becomes "and
				// Master".
				line = match.replaceAll(" Bachelor");
			}
			if (line.toLowerCase().contains("master")) {
				Pattern pattern = Pattern.compile("(?i)Master");
				Matcher match = pattern.matcher(line);
				line = match.replaceAll(" Master");
			}
			if (line.toLowerCase().contains("best")) {
				Pattern pattern = Pattern.compile("(?i)best");
				Matcher match = pattern.matcher(line);
				line = match.replaceAll("");
			}
			if (line.toLowerCase().contains("university")) {
				Pattern pattern = Pattern.compile("(?i)university");
				Matcher match = pattern.matcher(line);
				line = match.replaceAll(" University");
			}
			// "2015-2019" becomes "2015 - 2019".
			if (line.contains("-")) {
				Pattern pattern = Pattern.compile("(?i)-");
				Matcher match = pattern.matcher(line);
				line = match.replaceAll(" - ");
			}
			if (line.contains("+2")) {
				Pattern pattern = Pattern.compile("\\+2");
				Matcher match = pattern.matcher(line);
				line = match.replaceAll(" Higher Secondary ");
			}
			if (line.contains(" & ")) {
				Pattern pattern = Pattern.compile(" & ");
				Matcher match = pattern.matcher(line);
				line = match.replaceAll(" and ");
			}
			// Writes placeholders that buildListOfEducationBean reverses. "Higher Secondary
			// School" becomes "Secondary Higher School", which no longer contains "secondary
			// school", so the next step leaves it alone; a plain "Secondary School" becomes
			// "Secory School".
			if (line.toLowerCase().trim().contains(" higher secondary school")) {
				Pattern pattern = Pattern.compile("(?i)higher secondary school");
				Matcher match = pattern.matcher(line);
				line = match.replaceAll("Secondary Higher School");
			}
			if (line.toLowerCase().contains(" secondary school")) {
				Pattern pattern = Pattern.compile("(?i)secondary school");
				Matcher match = pattern.matcher(line);
				line = match.replaceAll("Secory School");
			}
			// The abbreviation is expanded when the full title is missing and deleted when both
			// appear. A plural title is then made singular, so "PMPs" ends as "Project Management
			// Professional".
			if (line.toLowerCase().contains("pmp") && !line.toLowerCase().trim().contains("project management professional")) {
				Pattern pattern = Pattern.compile("(?i)pmp");
				Matcher match = pattern.matcher(line);
				line = match.replaceAll("Project Management Professional");
			}
			if (line.toLowerCase().contains("pmp") && line.toLowerCase().trim().contains("project management professional")) {
				Pattern pattern = Pattern.compile("(?i)pmp");
				Matcher match = pattern.matcher(line);
				line = match.replaceAll("");
			}
			if (line.toLowerCase().trim().contains("project management professionals")) {
				Pattern pattern = Pattern.compile("(?i)project management professionals");
				Matcher match = pattern.matcher(line);
				line = match.replaceAll("Project Management Professional");
			}
		}
		return line;
	}	
}
