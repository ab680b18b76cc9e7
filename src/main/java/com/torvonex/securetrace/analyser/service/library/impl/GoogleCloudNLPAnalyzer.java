/*
 * Sends text to Cloud Natural Language's analyzeEntities over HTTP/JSON and keeps the names of
 * entities whose type matches the category. Each call builds new settings, reads the credentials
 * file again, and opens and closes its own client, so nothing is shared between calls.
 * getCredentialsProvider is static and package-visible, and GoogleDialogflowAnalyzer uses it as
 * well.
 */
package com.torvonex.securetrace.analyser.service.library.impl;

import com.google.api.gax.core.CredentialsProvider;
import com.google.api.gax.core.FixedCredentialsProvider;
import com.google.api.gax.core.NoCredentialsProvider;
import com.google.api.gax.rpc.ApiException;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.cloud.language.v1.Document;
import com.google.cloud.language.v1.EncodingType;
import com.google.cloud.language.v1.Entity;
import com.google.cloud.language.v1.LanguageServiceClient;
import com.google.cloud.language.v1.LanguageServiceSettings;
import com.torvonex.securetrace.analyser.service.library.Analyse;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;

/**
 * Reads the entities of a text with Google Cloud Natural Language (analyzeEntities).
 */
public class GoogleCloudNLPAnalyzer implements Analyse {

	@Value("${google.cloudnlp.endpoint}")
	private String endpoint;

	/**
	 * Defaults to empty, which sends requests with no credentials.
	 */
	@Value("${google.credentials:}")
	private String credentialsPath;

	/**
	 * The credentials file named by the settings, or none when the setting is empty
	 */
	static CredentialsProvider getCredentialsProvider(String credentialsPath) throws IOException {
		// isEmpty treats null and "" alike, but a path made only of spaces is not empty and is
		// opened as a file name.
		if (StringUtils.isEmpty(credentialsPath)) {
			return NoCredentialsProvider.create();
		}
		// The stream is closed once the credentials are read. A missing file throws
		// FileNotFoundException, which is an IOException, to the caller.
		try (InputStream in = new FileInputStream(credentialsPath)) {
			return FixedCredentialsProvider.create(
					GoogleCredentials.fromStream(in).createScoped("https://www.googleapis.com/auth/cloud-platform"));
		}
	}

	private List<String> getEntityNames(String text, String category) throws IOException {
		LanguageServiceSettings settings = LanguageServiceSettings.newHttpJsonBuilder().setEndpoint(endpoint)
				.setCredentialsProvider(getCredentialsProvider(credentialsPath)).build();
		Document document = Document.newBuilder().setContent(text).setType(Document.Type.PLAIN_TEXT).build();
		try (LanguageServiceClient client = LanguageServiceClient.create(settings)) {
			// Matching is by enum constant name, so the category must be written as the API's
			// type, such as "PERSON" or "LOCATION". "technicalSkills" is not renamed here, so it
			// matches no type.
			return client.analyzeEntities(document, EncodingType.UTF8).getEntitiesList().stream()
					.filter(entity -> entity.getType().name().equals(category)).map(Entity::getName)
					.collect(Collectors.toList());
		} catch (ApiException e) {
			// ApiException is unchecked; wrapping it sends service errors down the same
			// IOException path as credential errors.
			throw new IOException(e);
		}
	}

	@Override
	public Object detectCategory(String text, String category) {
		try {
			// detectCategory declares no checked exception, so the IOException is rethrown
			// unchecked.
			return getEntityNames(text, category);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public String analyzeResume(String text, String category) throws IOException {
		// Returns the first matching entity in the response's order, or null if none matches.
		return getEntityNames(text, category).stream().findFirst().orElse(null);
	}
}
