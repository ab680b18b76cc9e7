/*
 * Runs text through one shared CoreNLP pipeline and turns the entity mentions into the shape each
 * category asks for. Each call annotates a fresh document with the pipeline. A new document is
 * annotated on every call, and the pipeline itself is built once on first use.
 */
package com.torvonex.securetrace.analyser.service.library.impl;

import com.torvonex.securetrace.analyser.service.library.Analyse;

import edu.stanford.nlp.ling.CoreAnnotations;
import edu.stanford.nlp.pipeline.CoreDocument;
import edu.stanford.nlp.pipeline.CoreEntityMention;
import edu.stanford.nlp.pipeline.StanfordCoreNLP;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

/**
 * Reads the entities of a text with a Stanford CoreNLP pipeline, which knows
 * the resume's own classes (DEGREE, CERTIFICATION, SKILL, DESIGNATION) from
 * the rules file resume-regexner.txt.
 */
public class CoreNLPAnalyzer implements Analyse {

	/**
	 * Because the field is static, all instances share one pipeline, and it stays null until
	 * getPipeline first runs.
	 */
	private static StanfordCoreNLP pipeline;

	/**
	 * synchronized ensures that only one pipeline is built even if several threads arrive first
	 * together; later calls still take the lock but only return the field.
	 */
	private static synchronized StanfordCoreNLP getPipeline() {
		if (pipeline == null) {
			Properties props = new Properties();
			props.setProperty("annotators", "tokenize,ssplit,pos,lemma,ner");
			// The pipeline is built lazily, so any problem loading this rules file shows up on the
			// first analysis call, not at startup.
			props.setProperty("ner.additional.regexner.mapping", "resume-regexner.txt");
			pipeline = new StanfordCoreNLP(props);
		}
		return pipeline;
	}

	private List<CoreEntityMention> getEntityMentions(String text) {
		CoreDocument document = new CoreDocument(text);
		getPipeline().annotate(document);
		return document.entityMentions();
	}

	@Override
	public Object detectCategory(String text, String category) {
		List<CoreEntityMention> mentions = getEntityMentions(text);
		switch (category) {
		case "EDUCATION":
			// Each mention becomes "TYPE****text"; for example, a DEGREE mention "B.Tech" gives
			// "DEGREE****B.Tech". Every type is kept, not only education types.
			return mentions.stream().map(mention -> mention.entityType() + "****" + mention.text())
					.collect(Collectors.toList());
		case "WORK_DATE":
		case "DATE":
			// Both keys return the normalized value of each DATE mention instead of its text; for
			// example, "March 2019" gives "2019-03".
			return mentions.stream().filter(mention -> mention.entityType().equals("DATE"))
					.map(mention -> mention.coreMap().get(CoreAnnotations.NormalizedNamedEntityTagAnnotation.class))
					.collect(Collectors.toList());
		case "workexperience_location":
			Map<String, String> locations = new HashMap<>();
			for (CoreEntityMention mention : mentions) {
				if (List.of("LOCATION", "CITY", "STATE_OR_PROVINCE", "COUNTRY").contains(mention.entityType())) {
					// putIfAbsent keeps the first mention of each type, so "Pune, Mumbai" read as
					// two CITY mentions gives CITY=Pune.
					locations.putIfAbsent(mention.entityType(), mention.text());
				}
			}
			return locations;
		default:
			// Any other category is used as the entity type itself, except technicalSkills, which
			// becomes SKILL.
			String entityType = category.equals("technicalSkills") ? "SKILL" : category;
			return mentions.stream().filter(mention -> mention.entityType().equals(entityType))
					.map(CoreEntityMention::text).collect(Collectors.toList());
		}
	}

	@Override
	public String analyzeResume(String text, String category) {
		// Returns the text of the first mention of that type in text order, or null if there is
		// none. Unlike detectCategory, no category is renamed here.
		return getEntityMentions(text).stream().filter(mention -> mention.entityType().equals(category))
				.map(CoreEntityMention::text).findFirst().orElse(null);
	}
}
