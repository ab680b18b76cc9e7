/*
 * Holds fixed keyword lists for finding labels and section headings in resume lines.
 * AnalyseServiceImpl compares a whole trimmed, lower-cased, colon-stripped line against the
 * heading lists, so those entries must stay lower case with no trailing colon. The passport, visa
 * and project label lists use other cases and punctuation.
 */
package com.torvonex.securetrace.analyser.utils;

import java.util.List;

/**
 * Keywords of the resume. In the lists of a heading, the first entry names the heading.
 */
public final class Constants {
	private Constants() {}

	// PassportAndVisa: passport labels are read from a lower-cased line, visa labels from the line as written
	public static final List<String> passport = List.of("passport number", "passport no", "passport");
	/**
	 * Longer labels come before their shorter prefixes; for example, "Visa Status:" comes before
	 * "Visa". A test that takes the first entry a line starts with therefore gets the longest
	 * label.
	 */
	public static final List<String> visa = List.of("Visa Status:", "Visa Status", "Visa:", "Visa");

	// ProjectDetails
	public static final List<String> projectName = List.of("Project Name", "Project Title");
	public static final List<String> companyName = List.of("Company", "Client", "Organization");
	public static final List<String> projectRole = List.of("Role", "Project Role", "Designation");
	/**
	 * Each label appears with and without a colon. With a first-match startsWith test, the
	 * colon-less form wins because it comes first and is a prefix of the colon form.
	 */
	public static final List<String> rolesAndResponsiblity = List.of("Roles and Responsibilities",
			"Roles and Responsibilities:", "Roles & Responsibilities", "Roles & Responsibilities:", "Responsibilities",
			"Responsibilities:");
	public static final List<String> duration = List.of("Duration", "Period");
	public static final List<String> tools = List.of("Tools", "Technologies", "Environment");
	public static final List<String> description = List.of("Description", "Project Description");

	// headings of the FieldBean sections, lower-cased
	public static final List<String> academic = List.of("education", "academic qualifications",
			"academic qualification", "educational qualifications", "educational qualification", "academics");
	public static final List<String> project = List.of("projects", "project details", "project experience");
	public static final List<String> internship = List.of("internship", "internships");
	/**
	 * A bare "Experience" heading line also starts this section, while "Project Experience" starts
	 * projects, because headings are compared as whole lines.
	 */
	public static final List<String> workExperience = List.of("work experience", "experience",
			"professional experience", "employment history");
	public static final List<String> coCurricularActivities = List.of("co-curricular activities",
			"extra-curricular activities", "activities");
	public static final List<String> workshopandAchievements = List.of("workshops and achievements", "achievements",
			"workshops", "awards");
	public static final List<String> technicalSkills = List.of("technical skills", "skills", "key skills",
			"it skills");
	/**
	 * Both spellings are listed, so either heading starts the section.
	 */
	public static final List<String> refrences = List.of("references", "refrences");
	public static final List<String> generalInformation = List.of("general information", "contact details");
	public static final List<String> personalInformation = List.of("personal information", "personal details");
	/**
	 * Bare lines such as "Summary" or "Objective" also start this section.
	 */
	public static final List<String> professionalSummary = List.of("professional summary", "summary", "profile",
			"career objective", "objective");
	public static final List<String> certificationSummary = List.of("certifications", "certification");
	public static final List<String> miscellList = List.of("hobbies", "interests", "languages known", "declaration");
}
