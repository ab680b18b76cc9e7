/*
 * Serves the three HTTP/JSON paths on localhost from one CoreNLP pipeline. mentions is
 * synchronized, so concurrent requests use the pipeline one at a time.
 */
package standin;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import edu.stanford.nlp.pipeline.CoreDocument;
import edu.stanford.nlp.pipeline.CoreEntityMention;
import edu.stanford.nlp.pipeline.StanfordCoreNLP;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Local stand-in for Google's servers, which can't be reached here: Cloud
 * Natural Language (analyzeEntities), Dialogflow (detectIntent) and Maps
 * geocoding, over the HTTP/JSON paths that Google's client libraries call. Its
 * answers are computed with CoreNLP's default pipeline.
 *
 * Start: GoogleStandIn PORT
 */
public class GoogleStandIn {

	private static final ObjectMapper mapper = new ObjectMapper();
	private static final Map<String, String> places = Map.of("CITY", "locality", "STATE_OR_PROVINCE",
			"administrative_area_level_1", "COUNTRY", "country");
	private static final Map<String, String> agentParameters = Map.of("Experience", "DURATION", "Language",
			"NATIONALITY", "Designation", "TITLE");

	private final StanfordCoreNLP pipeline;

	private GoogleStandIn() {
		Properties props = new Properties();
		props.setProperty("annotators", "tokenize,ssplit,pos,lemma,ner");
		pipeline = new StanfordCoreNLP(props);
	}

	public static HttpServer start(int port) throws IOException {
		GoogleStandIn standIn = new GoogleStandIn();
		// Unlike the real services, this stub checks no credentials or API key, accepts any HTTP
		// method and answers every request with status 200.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/v1/documents:analyzeEntities", exchange -> standIn.answer(exchange,
				standIn.analyzeEntities(mapper.readTree(exchange.getRequestBody()).path("document").path("content").asText())));
		// Any path under /v2/projects/ gets the same fixed agent, whatever the project or session;
		// real Dialogflow answers from the named project's agent.
		server.createContext("/v2/projects/", exchange -> standIn.answer(exchange,
				standIn.detectIntent(mapper.readTree(exchange.getRequestBody()).path("queryInput").path("text").path("text").asText())));
		server.createContext("/maps/api/geocode/json", exchange -> standIn.answer(exchange,
				standIn.geocode(queryParameter(exchange.getRequestURI().getRawQuery(), "address"))));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("Google stand-in listening on localhost:" + args[0]);
	}

	private synchronized List<CoreEntityMention> mentions(String text) {
		CoreDocument document = new CoreDocument(text);
		pipeline.annotate(document);
		return document.entityMentions();
	}

	private void answer(HttpExchange exchange, Object body) throws IOException {
		byte[] bytes = mapper.writeValueAsBytes(body);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String queryParameter(String query, String name) {
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] keyValue = pair.split("=", 2);
			if (keyValue[0].equals(name) && keyValue.length == 2) {
				return URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8);
			}
		}
		return "";
	}

	/** the entity mentions as entities: ORGANIZATION, PERSON, LOCATION for places, OTHER for the rest */
	private Map<String, Object> analyzeEntities(String content) {
		List<Map<String, Object>> entities = new ArrayList<>();
		for (CoreEntityMention mention : mentions(content)) {
			String type = mention.entityType();
			if (places.containsKey(type) || type.equals("LOCATION")) {
				type = "LOCATION";
			} else if (!type.equals("ORGANIZATION") && !type.equals("PERSON")) {
				// Only LOCATION, ORGANIZATION, PERSON and OTHER are produced, with no salience or
				// metadata. The real API also returns types such as DATE, NUMBER and EVENT.
				type = "OTHER";
			}
			entities.add(Map.of("name", mention.text(), "type", type, "mentions",
					List.of(Map.of("text", Map.of("content", mention.text())))));
		}
		return Map.of("entities", entities, "language", "en");
	}

	/**
	 * An agent with one intent, whose parameters are Experience, Language and
	 * Designation; its fulfilment text is the parameters found, "Key:value"
	 * joined by "****"
	 */
	private Map<String, Object> detectIntent(String text) {
		Map<String, String> parameters = new LinkedHashMap<>();
		List<CoreEntityMention> mentions = mentions(text);
		for (String name : List.of("Experience", "Language", "Designation")) {
			mentions.stream().filter(mention -> mention.entityType().equals(agentParameters.get(name))).findFirst()
					.ifPresent(mention -> parameters.put(name, mention.text()));
		}
		List<String> fulfillment = new ArrayList<>();
		parameters.forEach((name, value) -> fulfillment.add(name + ":" + value));
		Map<String, Object> queryResult = new LinkedHashMap<>();
		queryResult.put("queryText", text);
		queryResult.put("languageCode", "en");
		queryResult.put("parameters", parameters);
		queryResult.put("fulfillmentText", String.join("****", fulfillment));
		queryResult.put("intent", Map.of("displayName", parameters.isEmpty() ? "Default Fallback Intent" : "Experience"));
		return Map.of("responseId", Integer.toHexString(text.hashCode()), "queryResult", queryResult);
	}

	/**
	 * One result when the address names a place: street_number and route (a
	 * number and the words after it), locality, administrative_area_level_1,
	 * country and postal_code (a 5-6 digit number)
	 */
	private Map<String, Object> geocode(String address) {
		List<Map<String, Object>> components = new ArrayList<>();
		Matcher street = Pattern.compile("(?<!\\d)(\\d{1,4})\\s+([A-Za-z][A-Za-z ]*[A-Za-z])").matcher(address);
		if (street.find()) {
			components.add(component(street.group(1), "street_number"));
			components.add(component(street.group(2), "route"));
		}
		boolean namesPlace = false;
		for (CoreEntityMention mention : mentions(address)) {
			if (places.containsKey(mention.entityType())) {
				components.add(component(mention.text(), places.get(mention.entityType())));
				namesPlace = true;
			}
		}
		Matcher postalCode = Pattern.compile("\\b(\\d{5,6})\\b").matcher(address);
		if (postalCode.find()) {
			components.add(component(postalCode.group(1), "postal_code"));
		}
		if (!namesPlace) {
			return Map.of("status", "ZERO_RESULTS", "results", List.of());
		}
		List<String> names = new ArrayList<>();
		components.forEach(component -> names.add((String) component.get("long_name")));
		// The result has no geometry or place_id, unlike real geocoding results.
		return Map.of("status", "OK", "results", List.of(Map.of("formatted_address", String.join(", ", names),
				"address_components", components, "types", List.of("street_address"))));
	}

	private static Map<String, Object> component(String name, String type) {
		return Map.of("long_name", name, "short_name", name, "types", List.of(type));
	}
}
