/*
 * Runs single resume sections through the category beans looked up by name and checks the objects
 * they build. Each category returns its own type, which the tests cast: a bean, a list of beans,
 * or a map. The expected values record exact formatting, including kept labels, extra spaces,
 * lowercasing and the MM-dd-yyyy dates with day 01.
 */
package com.torvonex.securetrace.analyser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvonex.securetrace.analyser.dto.AddressBean;
import com.torvonex.securetrace.analyser.dto.EducationBean;
import com.torvonex.securetrace.analyser.dto.PassportAndVisaBean;
import com.torvonex.securetrace.analyser.dto.ProfessionalSummaryBean;
import com.torvonex.securetrace.analyser.dto.ProjectDetailBean;
import com.torvonex.securetrace.analyser.dto.TechnicalSkillBean;
import com.torvonex.securetrace.analyser.dto.WorkExperienceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class CategoriesTest {

	/**
	 * The lines are copied into an ArrayList because List.of gives an unmodifiable list, which a
	 * category that edits its input would reject.
	 */
	private static Object analyse(String category, String... lines) {
		return AnalyserContext.category(category).getCategoryData(new ArrayList<>(List.of(lines)));
	}

	@Test
	void passportValueOnTheLineAfterItsLabel() {
		// A label line ending in a colon takes its value from the next line. The visa value keeps
		// the space that follows "Visa:".
		PassportAndVisaBean bean = (PassportAndVisaBean) analyse("passportAndVisa", "Name: Arjun Rao",
				"Passport Number:", "M9876543", "Visa: B1 valid till 2028");
		assertEquals("M9876543", bean.getPassport());
		assertEquals(" B1 valid till 2028", bean.getVisa());
		// When the number shares the label's line it comes back lowercased, unlike the next-line
		// case above.
		bean = (PassportAndVisaBean) analyse("passportAndVisa", "Passport No: M4827361");
		assertEquals("m4827361", bean.getPassport());
	}

	@Test
	void twoProjects() {
		// A blank line ends each project. The first has a bare name line, the second a "Project
		// Name:" label, and every field keeps its label text.
		List<ProjectDetailBean> projects = (List<ProjectDetailBean>) analyse("projectDetails", "PROJECTS",
				"Hotel Booking", "Client: Wayfare Travels", "Role: Developer", "Tools: Java, Hibernate",
				"Roles and Responsibilities:", "Wrote the booking service.", "", "Project Name: Fleet Tracker",
				"Client: Roadline Logistics", "Duration: 9 months", "Tools: Python",
				"Roles and Responsibilities:", "Wrote the tracking map.", "");
		assertEquals(2, projects.size());
		assertEquals("Hotel Booking", projects.get(0).getProjectName());
		assertEquals("Client: Wayfare Travels", projects.get(0).getCompany());
		assertEquals("Role: Developer", projects.get(0).getProjectRole());
		assertEquals(List.of("Roles and Responsibilities:", "Wrote the booking service."),
				projects.get(0).getRolesAndResponsiblity());
		assertEquals("Project Name: Fleet Tracker", projects.get(1).getProjectName());
		assertEquals("Duration: 9 months", projects.get(1).getDuration());
		assertEquals(List.of("Tools: Python"), projects.get(1).getTools());
		// A project whose first line is a Role label rather than a name must still be split off as
		// the second project, with its role filled in.
		projects = (List<ProjectDetailBean>) analyse("projectDetails", "PROJECTS", "Data Lake",
				"Roles and Responsibilities:", "Built the ingestion jobs.", "", "Role: Data Engineer",
				"Roles and Responsibilities:", "Tuned the Spark jobs.", "");
		assertEquals("Role: Data Engineer", projects.get(1).getProjectRole());
		assertEquals(List.of("Roles and Responsibilities:", "Tuned the Spark jobs."),
				projects.get(1).getRolesAndResponsiblity());
	}

	@Test
	void educationWithTwoDegrees() {
		// A year on its own becomes June 1 of that year; for example, "2016 - 2018" gives
		// 06-01-2016 and 06-01-2018, while "June 2012" gives 06-01-2012.
		List<EducationBean> education = (List<EducationBean>) analyse("education", "EDUCATION",
				"Master of Technology in Computer Science, Anna University, Chennai, 2016 - 2018",
				"Bachelor of Engineering in Electronics, University of Pune, Pune, June 2012 - May 2016");
		assertEquals(2, education.size());
		assertEquals("Master of Technology in Computer Science", education.get(0).getEducation());
		assertEquals("Anna  University", education.get(0).getInstitutionName());
		assertEquals("06-01-2016", education.get(0).getStartDate());
		assertEquals("06-01-2018", education.get(0).getEndDate());
		assertEquals("Bachelor of Engineering in Electronics", education.get(1).getEducation());
		assertEquals("06-01-2012", education.get(1).getStartDate());
		assertEquals("05-01-2016", education.get(1).getEndDate());
	}

	@Test
	void technicalSkillsAndTheUntrainedRest() {
		// The result map holds recognised skills as a set under "list of techBean" and the
		// remaining text under "untrained Data". Unrecognised words such as "Cobalt" appear there
		// lowercased, and recognised skills are left out.
		Map<String, Object> skills = (Map<String, Object>) analyse("technicalSkills", "TECHNICAL SKILLS",
				"Languages: Java, C++", "Databases: PostgreSQL, Cobalt");
		Set<String> found = ((Set<TechnicalSkillBean>) skills.get("list of techBean")).stream()
				.map(TechnicalSkillBean::getTechnicalSkill).collect(Collectors.toSet());
		assertEquals(Set.of("Java", "C++", "PostgreSQL"), found);
		String untrained = ((List<String>) skills.get("untrained Data")).get(0);
		assertTrue(untrained.contains("cobalt") && !untrained.contains("java"), untrained);
	}

	@Test
	void workExperienceWithTwoJobs() {
		// Each job is a company line followed by a designation line with its date range. "Present"
		// becomes "Till Date", and the location keeps everything after the company name.
		List<WorkExperienceBean> jobs = (List<WorkExperienceBean>) analyse("workExperience", "WORK EXPERIENCE",
				"Wipro Limited, Hyderabad", "Java Developer, March 2016 - Present", "Built billing services.", "",
				"Infosys Limited, Pune, India", "Business Analyst, July 2012 - February 2016");
		assertEquals(2, jobs.size());
		assertEquals("Java Developer", jobs.get(0).getDesignation());
		assertEquals("Wipro Limited", jobs.get(0).getCompanyName());
		assertEquals("03-01-2016", jobs.get(0).getStartDate());
		assertEquals("Till Date", jobs.get(0).getEndDate());
		assertEquals("Business Analyst", jobs.get(1).getDesignation());
		assertEquals("Infosys Limited", jobs.get(1).getCompanyName());
		assertEquals("07-01-2012", jobs.get(1).getStartDate());
		assertEquals("02-01-2016", jobs.get(1).getEndDate());
		String location = jobs.get(1).getCompanyLocation();
		assertTrue(location.contains("Pune") && location.endsWith("India"), location);
	}

	@Test
	void addressAmongOtherPersonalLines() {
		// Only the line with a street and city yields an address. The address keeps a trailing
		// space, the country field holds the country name, and the six digits become the zip code.
		AddressBean address = (AddressBean) analyse("address", "Kiran Shah", "Email: kiran@example.com", "",
				"Nationality: Indian", "Lives at 15 Park Street, Mumbai, India 400001");
		assertEquals("15 Park Street Mumbai ", address.getAddress());
		assertEquals("India", address.getCountryCode());
		assertEquals("400001", address.getZipcode());
		// Without any address line the address stays null rather than empty.
		assertNull(((AddressBean) analyse("address", "Kiran Shah", "Email: kiran@example.com")).getAddress());
	}

	@Test
	void professionalSummaryOfTwoSentences() {
		// Only the first language named is kept, and the designation comes from the role named
		// later, not from the opening job title.
		ProfessionalSummaryBean summary = (ProfessionalSummaryBean) analyse("professionalSummary", "SUMMARY",
				"Software Engineer with 6 years of experience in cloud services.",
				"Speaks English and Tamil and works as Project Manager.");
		assertEquals("6 years", summary.getExperience());
		assertEquals("English", summary.getLanguage());
		assertEquals("Project Manager", summary.getDesignation());
	}
}
