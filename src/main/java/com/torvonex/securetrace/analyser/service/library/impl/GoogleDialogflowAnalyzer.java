/*
 * Sends text as one query to a Dialogflow agent's detectIntent call and reads either one named
 * parameter or the fulfilment text from the result. Each call builds settings with credentials
 * from GoogleCloudNLPAnalyzer.getCredentialsProvider. It then opens its own client and closes it
 * after the single request.
 */
package com.torvonex.securetrace.analyser.service.library.impl;

import com.google.api.gax.rpc.ApiException;
import com.google.cloud.dialogflow.v2.QueryInput;
import com.google.cloud.dialogflow.v2.QueryResult;
import com.google.cloud.dialogflow.v2.SessionName;
import com.google.cloud.dialogflow.v2.SessionsClient;
import com.google.cloud.dialogflow.v2.SessionsSettings;
import com.google.cloud.dialogflow.v2.TextInput;
import com.torvonex.securetrace.analyser.service.library.Analyse;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Value;

/**
 * Asks the Dialogflow agent of the resume (detectIntent) what a sentence tells.
 */
public class GoogleDialogflowAnalyzer implements Analyse {

	@Value("${google.dialogflow.endpoint}")
	private String endpoint;

	@Value("${google.dialogflow.project}")
	private String project;

	@Value("${google.credentials:}")
	private String credentialsPath;

	private QueryResult detectIntent(String text) throws IOException {
		SessionsSettings settings = SessionsSettings.newHttpJsonBuilder().setEndpoint(endpoint)
				.setCredentialsProvider(GoogleCloudNLPAnalyzer.getCredentialsProvider(credentialsPath)).build();
		QueryInput queryInput = QueryInput.newBuilder()
				.setText(TextInput.newBuilder().setText(text).setLanguageCode("en")).build();
		try (SessionsClient client = SessionsClient.create(settings)) {
			// A new random session id on each call means no conversation context carries from one
			// query to the next.
			return client.detectIntent(SessionName.of(project, UUID.randomUUID().toString()), queryInput)
					.getQueryResult();
		} catch (ApiException e) {
			throw new IOException(e);
		}
	}

	/**
	 * @return the value of the agent's parameter named by the category
	 */
	@Override
	public Object detectCategory(String text, String category) {
		try {
			// A parameter the agent did not return yields the default Value, so it reads as ""
			// rather than null. A parameter holding a number or list also reads as "".
			return detectIntent(text).getParameters().getFieldsOrDefault(category, com.google.protobuf.Value.getDefaultInstance())
					.getStringValue();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * @return the agent's fulfilment text: "Key:value" pairs joined by "****"
	 */
	@Override
	public String analyzeResume(String text, String category) throws IOException {
		// The category is not used; the whole fulfilment text is returned.
		return detectIntent(text).getFulfillmentText();
	}
}
