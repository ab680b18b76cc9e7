package com.torvonex.securetrace.analyser;

import com.torvonex.securetrace.analyser.service.category.Categories;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import standin.GoogleStandIn;

/**
 * The Spring context as DoAnalyzer builds it, on the test settings, with the Google stand-in started once.
 */
final class AnalyserContext {

	static final ClassPathXmlApplicationContext context;

	static {
		try {
			GoogleStandIn.start(18089);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// This must be set before the context is built on the next line.
		System.setProperty("secure_config_path", "src/test/resources/test-settings.properties");
		context = new ClassPathXmlApplicationContext("META-INF/spring/securetrace-servlet.xml");
	}

	private AnalyserContext() {}

	static Categories category(String name) {
		return context.getBean(name, Categories.class);
	}
}
