/*
 * Feeds a small resume file through the whole analyse service and checks the map it returns: one
 * entry per section, in a fixed order, with each section's value built by its category. The
 * service comes from the shared Spring context in AnalyserContext, which is built once in a static
 * initialiser and reused by every test class.
 */
package com.torvonex.securetrace.analyser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvonex.securetrace.analyser.dto.EducationBean;
import com.torvonex.securetrace.analyser.dto.PassportAndVisaBean;
import com.torvonex.securetrace.analyser.service.AnalyseService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AnalyseServiceTest {

	private final AnalyseService service = AnalyserContext.context.getBean("analyseService", AnalyseService.class);

	@Test
	void cutsTheResumeIntoSectionsAndAnalysesEach(@TempDir Path dir) throws IOException {
		Path resume = dir.resolve("resume.txt");
		// Blank lines separate the sections, and each section after the first opens with its
		// heading line.
		Files.writeString(resume, String.join("\n", "Meera Nair", "Passport No:", "Z7654321", "",
				"Education:", "Bachelor of Science in Physics, Delhi University, 2009 - 2012", "",
				"INTERNSHIP", "Summer intern at a bank", "", "Hobbies", "Painting"));

		Map<String, Object> result = (Map<String, Object>) service.analyzeField(resume.toString());

		// The key order is compared as a list, so the result map must keep insertion order. All
		// thirteen keys appear even when the resume has no such section.
		assertEquals(List.of("address", "passportAndVisa", "professionalSummary", "education", "workExperience",
				"projectDetails", "technicalSkills", "internship", "coCurricularActivities",
				"workshopandAchievements", "certificationSummary", "refrences", "miscellList"),
				List.copyOf(result.keySet()));
		assertEquals("Z7654321", ((PassportAndVisaBean) result.get("passportAndVisa")).getPassport());
		EducationBean education = ((List<EducationBean>) result.get("education")).get(0);
		assertEquals("Bachelor of Science in Physics", education.getEducation());
		// An unlabelled section such as internship keeps its heading and its trailing blank line
		// as raw lines, while the last section, which has no blank line after it, has none.
		assertEquals(List.of("INTERNSHIP", "Summer intern at a bank", ""), result.get("internship"));
		assertEquals(List.of("Hobbies", "Painting"), result.get("miscellList"));
		assertTrue(((List<?>) result.get("refrences")).isEmpty());
		// The expected institution name has two spaces between its words.
		assertEquals("Delhi  University", education.getInstitutionName());
	}

	@Test
	void aMissingResumeRaisesIOException(@TempDir Path dir) {
		// A path that does not exist must surface as an IOException itself, not wrapped in an
		// unchecked exception.
		assertThrows(IOException.class, () -> service.analyzeField(dir.resolve("missing.txt").toString()));
	}
}
