/*
 * Command-line entry point that takes an input path and a context path from the arguments, stores
 * the context path in the system property secure_config_path, and loads a Spring XML context from
 * the classpath. It then fetches the analyseService bean, runs analyzeField on the input path and
 * prints the result as JSON on standard output. An IOException from analysis or serialization is
 * logged and nothing is printed.
 */
package com.torvonex.securetrace.analyser;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.torvonex.securetrace.analyser.service.AnalyseService;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class DoAnalyzer {

	private static final Logger logger= LoggerFactory.getLogger(DoAnalyzer.class);
	private static final String XML_PREFIX = "META-INF/spring/";
	private static final String XML_SUFFIX = ".xml";
	private static final String SERVLET_FILE_NAME = "securetrace-servlet";
	 
	

	public static void main(String[] args) {
		String inputFile ="";
		String contextFile="";
		// With no arguments the process exits with status 0 and logs nothing.
		if (args == null || args.length < 1) {
			System.exit(0);
		}
		if(args.length == 2) {
				inputFile= args[0];
				contextFile =args[1];
		}else if(args.length == 1) {
			// a single argument carries both paths separated by whitespace
			String input = args[0];
			// For "in.pdf /conf/dir" this gives ["in.pdf", "/conf/dir"]; an argument with no
			// whitespace gives one element, so reading split[1] throws.
			String split[] =input.split("\\s+");
			inputFile = split[0];
			contextFile = split[1];
						
		}else {
			logger.error("Required Path not passed");
			System.exit(0);
		}
		

		
		logger.info("FilePath`: {}",inputFile);
		logger.info("Context PAth: {}",contextFile);
		
		// Set before getContext so the property is already present while the XML context is built.
		System.setProperty("secure_config_path", contextFile);
		ConfigurableApplicationContext context = getContext(SERVLET_FILE_NAME);

		AnalyseService analyseService = (AnalyseService) context.getBean("analyseService");
		try {
			ObjectMapper mapper = new ObjectMapper();
			String mapAsJson = mapper.writeValueAsString(analyseService.analyzeField(inputFile));

			System.out.println(mapAsJson);

			
		} catch (IOException e) {
			logger.error("Something went wrong while analysing this resume: {}",e.getMessage());
			
		}
	}

	/**
	 * Any exception while building the context is only logged, and null is returned.
	 */
	private static ConfigurableApplicationContext getContext(String contextFileName) {

		ClassPathXmlApplicationContext context = null;
		try {
			// With SERVLET_FILE_NAME this resolves to META-INF/spring/securetrace-servlet.xml on
			// the classpath.
			String xmlConfiguration = XML_PREFIX + contextFileName + XML_SUFFIX;
			logger.info("Logger COnfiguration: {}", xmlConfiguration);
			context = new ClassPathXmlApplicationContext(xmlConfiguration);
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return context;
	}

}
