package com.torvonex.securetrace.analyser.service.library;

import java.io.IOException;

/**
 * An NLP library that reads entities of the resume's text.
 */
public interface Analyse {

	Object detectCategory(String text, String category);

	String analyzeResume(String text, String category) throws IOException;
}
