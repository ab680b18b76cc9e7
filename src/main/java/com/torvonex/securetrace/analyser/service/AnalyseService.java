/*
 * Contract turning a file path into an untyped result, which DoAnalyzer serializes to JSON.
 */
package com.torvonex.securetrace.analyser.service;

import java.io.IOException;

public interface AnalyseService {

	Object analyzeField(String filePath) throws IOException;
}
