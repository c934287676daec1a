/*
 * Small working replacement of the voting server that the app's BinaryAPI talks to at
 * API_BASE_URL, which can't be reached here. It listens on loopback and answers the paths under
 * /BinaryVoter/rest/ in the XML that the app's parsers read, from a data file of names with their
 * meanings (names.txt beside this folder). Users are kept per session cookie, votes in memory.
 *
 * Start: java stubs/server/votingserver/VotingServer.java PORT [DATA_FILE]
 */
package votingserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

public class VotingServer {

	public static final String DEFAULT_DATA = "stubs/server/names.txt";

	/* Error codes as the app's ErrorBean.ErrorCode has them. */
	static final int INTERNAL_SERVER_ERROR = 0, FACEBOOK_LOGIN_FAILED = 1, NOT_LOGGED_EXCEPTION = 3;

	static class Category {
		final long id;
		final String name;
		final List<Question> questions = new ArrayList<>();

		Category(long id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	static class Question {
		final long id;
		final String name;
		final List<Name> names = new ArrayList<>();

		Question(long id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	record Name(long id, String name, String meaning) {
	}

	record Vote(long userId, Name winner, Name loser) {
	}

	/** An error answered with its HTTP status and the app's error code. */
	static class Failure extends Exception {
		final int status, code;

		Failure(int status, int code, String message) {
			super(message);
			this.status = status;
			this.code = code;
		}
	}

	private final List<Category> categories = new ArrayList<>();
	private final Map<String, String> config = new LinkedHashMap<>();
	private final List<Vote> votes = new ArrayList<>();
	private final Map<String, Long> userByToken = new HashMap<>();
	private final Map<String, Long> userBySession = new HashMap<>();
	private long lastUserId = 0;
	private final Random random = new Random();
	private HttpServer server;

	/**
	 * Reads the data file: "config KEY VALUE" is a config entry, "category NAME" and
	 * "question NAME" start a category and one of its questions, "NAME = MEANING" is a name of the
	 * question above it; blank lines and lines starting with # are skipped.
	 */
	public VotingServer(String dataFile) throws IOException {
		long lastId = 0;
		Category category = null;
		Question question = null;
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] words = line.split(" ", 3);
			if (words[0].equals("config")) {
				config.put(words[1], words[2]);
			} else if (words[0].equals("category")) {
				category = new Category(++lastId, line.substring(9));
				categories.add(category);
			} else if (words[0].equals("question")) {
				question = new Question(++lastId, line.substring(9));
				category.questions.add(question);
			} else {
				String[] nameAndMeaning = line.split("=", 2);
				question.names.add(new Name(++lastId, nameAndMeaning[0].trim(), nameAndMeaning[1].trim()));
			}
		}
	}

	public static VotingServer start(int port, String dataFile) throws IOException {
		VotingServer votingServer = new VotingServer(dataFile);
		votingServer.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		votingServer.server.createContext("/BinaryVoter/rest/", votingServer::handle);
		votingServer.server.start();
		return votingServer;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DEFAULT_DATA);
		System.out.println("Voting server on http://127.0.0.1:" + args[0] + "/BinaryVoter/");
	}

	private void handle(HttpExchange exchange) throws IOException {
		String session = null;
		String cookies = exchange.getRequestHeaders().getFirst("Cookie");
		if (cookies != null) {
			for (String cookie : cookies.split(";")) {
				String[] pair = cookie.trim().split("=", 2);
				if (pair[0].equals("JSESSIONID") && pair.length == 2 && userBySession.containsKey(pair[1])) {
					session = pair[1];
				}
			}
		}
		if (session == null) {
			session = UUID.randomUUID().toString();
			userBySession.put(session, null);
			exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
		}

		int status = 200;
		String body;
		try {
			Map<String, String> parameters = parameters(exchange);
			String path = exchange.getRequestURI().getPath().substring("/BinaryVoter/rest/".length());
			body = answer(path, parameters, session);
		} catch (Failure failure) {
			status = failure.status;
			body = "<errorBean><errorCodeNumber>" + failure.code + "</errorCodeNumber><errorHttpStatus>" + status
					+ "</errorHttpStatus><errorMsg>" + escape(failure.getMessage()) + "</errorMsg></errorBean>";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "application/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String answer(String path, Map<String, String> parameters, String session) throws Failure {
		Long user = userBySession.get(session);
		switch (path) {
			case "auth/isUserLoggedIn":
				return authentification(user);
			case "auth/anonymousLogin": {
				Long earlier = parameters.containsKey("parameter1") ? number(parameters, "parameter1") : null;
				user = earlier != null && earlier > 0 && earlier <= lastUserId ? earlier : ++lastUserId;
				userBySession.put(session, user);
				return authentification(user);
			}
			case "auth/login": {
				String token = parameters.get("parameter1");
				if (token == null || token.isEmpty()) {
					throw new Failure(401, FACEBOOK_LOGIN_FAILED, "No Facebook access token");
				}
				if (!userByToken.containsKey(token)) {
					// Logged in anonymously, the token is linked to that user.
					userByToken.put(token, user != null ? user : ++lastUserId);
				}
				user = userByToken.get(token);
				userBySession.put(session, user);
				return authentification(user);
			}
			case "auth/logout":
				userBySession.put(session, null);
				return "";
			case "f/getConfiguration":
				return configuration();
			case "f/getVoteBean": {
				List<Name> names = names(parameters);
				if (names.size() < 2) {
					throw new Failure(404, INTERNAL_SERVER_ERROR, "Not enough names to vote");
				}
				int first = random.nextInt(names.size());
				int second = (first + 1 + random.nextInt(names.size() - 1)) % names.size();
				return "<voteBean><answer1>" + answerFields(names.get(first), votes) + "</answer1><answer2>"
						+ answerFields(names.get(second), votes) + "</answer2></voteBean>";
			}
			case "f/insertVote": {
				long loggedUser = loggedIn(user);
				Name answer1 = name(number(parameters, "answer1"));
				Name answer2 = name(number(parameters, "answer2"));
				long chosen = number(parameters, "answerId");
				if (answer1 == null || answer2 == null || answer1 == answer2
						|| (chosen != answer1.id() && chosen != answer2.id())) {
					throw new Failure(400, INTERNAL_SERVER_ERROR, "The vote names no pair of names");
				}
				votes.add(chosen == answer1.id() ? new Vote(loggedUser, answer1, answer2)
						: new Vote(loggedUser, answer2, answer1));
				return "";
			}
			case "f/getStatsByQuestion":
			case "f/getStatsByCategory":
				return stats(names(parameters), votes, parameters);
			case "f/getMyStatsByQuestion":
			case "f/getMyStatsByCategory": {
				long loggedUser = loggedIn(user);
				List<Vote> myVotes = votes.stream().filter(v -> v.userId() == loggedUser).toList();
				Predicate<Name> voted = n -> myVotes.stream().anyMatch(v -> v.winner() == n || v.loser() == n);
				return stats(names(parameters).stream().filter(voted).toList(), myVotes,
						parameters);
			}
			case "f/findAnswersByNamePrefix": {
				String prefix = parameters.getOrDefault("namePrefix", "").toLowerCase();
				List<Name> found = categories.stream().flatMap(c -> c.questions.stream())
						.flatMap(q -> q.names.stream()).filter(n -> n.name().toLowerCase().startsWith(prefix))
						.sorted(Comparator.comparing(Name::name)).toList();
				return answerList(found.subList(0, Math.min(found.size(), limit(parameters))), votes);
			}
			default:
				throw new Failure(404, INTERNAL_SERVER_ERROR, "No such service: " + path);
		}
	}

	private static long loggedIn(Long user) throws Failure {
		if (user == null) {
			throw new Failure(401, NOT_LOGGED_EXCEPTION, "Not logged in");
		}
		return user;
	}

	private static String authentification(Long user) {
		return "<authentificationBean isLoggedIn=\"" + (user != null) + "\">"
				+ (user != null ? "<loggedUserId>" + user + "</loggedUserId>" : "") + "</authentificationBean>";
	}

	private String configuration() {
		StringBuilder xml = new StringBuilder("<configurationBean>");
		for (Category category : categories) {
			xml.append("<categoryBeans>").append(fields(category.id, category.name))
					.append("<questionText>Which name is nicer?</questionText>");
			for (Question question : category.questions) {
				xml.append("<questions>").append(fields(question.id, question.name)).append("</questions>");
			}
			xml.append("</categoryBeans>");
		}
		for (Map.Entry<String, String> entry : config.entrySet()) {
			xml.append("<iphoneConfigBeans><key>").append(escape(entry.getKey())).append("</key><value>")
					.append(escape(entry.getValue())).append("</value></iphoneConfigBeans>");
		}
		return xml.append("</configurationBean>").toString();
	}

	/** The fields that categories and questions share. */
	private static String fields(long id, String name) {
		String lower = name.toLowerCase();
		return "<id>" + id + "</id><name>" + escape(name) + "</name><description>" + escape(name)
				+ "</description><isDefault>0</isDefault><showStats>1</showStats><statsTitle>"
				+ escape("Top " + lower) + "</statsTitle><myStatsTitle>" + escape("My top " + lower)
				+ "</myStatsTitle>";
	}

	/** The names of the question asked for, or else of the category. */
	private List<Name> names(Map<String, String> parameters) throws Failure {
		boolean byQuestion = parameters.containsKey("questionId");
		long id = number(parameters, byQuestion ? "questionId" : "categoryId");
		for (Category category : categories) {
			if (!byQuestion && category.id == id) {
				return category.questions.stream().flatMap(q -> q.names.stream()).toList();
			}
			for (Question question : category.questions) {
				if (byQuestion && question.id == id) {
					return question.names;
				}
			}
		}
		throw new Failure(404, INTERNAL_SERVER_ERROR, "No such question or category");
	}

	private Name name(long id) {
		return categories.stream().flatMap(c -> c.questions.stream()).flatMap(q -> q.names.stream())
				.filter(n -> n.id() == id).findFirst().orElse(null);
	}

	/** The names ranked by their score from the votes, highest first, from offset to limit. */
	private static String stats(List<Name> names, List<Vote> votes, Map<String, String> parameters) throws Failure {
		List<Name> ranked = new ArrayList<>(names);
		ranked.sort(Comparator.comparingLong((Name n) -> -score(n, votes)).thenComparing(Name::name));
		int offset = (int) Math.min(ranked.size(), parameters.containsKey("offset") ? number(parameters, "offset") : 0);
		return answerList(ranked.subList(offset, Math.min(ranked.size(), offset + limit(parameters))), votes);
	}

	private static int limit(Map<String, String> parameters) throws Failure {
		return parameters.containsKey("limit") ? (int) number(parameters, "limit") : Integer.MAX_VALUE;
	}

	private static long score(Name name, List<Vote> votes) {
		return votes.stream().filter(v -> v.winner() == name).count() - votes.stream().filter(v -> v.loser() == name).count();
	}

	private static String answerList(List<Name> names, List<Vote> votes) {
		StringBuilder xml = new StringBuilder("<answerBeans>");
		for (Name name : names) {
			xml.append("<answerBean>").append(answerFields(name, votes)).append("</answerBean>");
		}
		return xml.append("</answerBeans>").toString();
	}

	private static String answerFields(Name name, List<Vote> votes) {
		return "<id>" + name.id() + "</id><name>" + escape(name.name()) + "</name><content>" + escape(name.meaning())
				+ "</content><votesWin>" + votes.stream().filter(v -> v.winner() == name).count() + "</votesWin><votesLost>"
				+ votes.stream().filter(v -> v.loser() == name).count() + "</votesLost><score>" + score(name, votes)
				+ "</score>";
	}

	private static long number(Map<String, String> parameters, String key) throws Failure {
		try {
			return Long.parseLong(parameters.get(key));
		} catch (NumberFormatException e) {
			throw new Failure(400, INTERNAL_SERVER_ERROR, "Not a number: " + key);
		}
	}

	/** The query's parameters and, for a POST, the form's. */
	private static Map<String, String> parameters(HttpExchange exchange) throws IOException {
		Map<String, String> parameters = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		try (InputStream in = exchange.getRequestBody()) {
			String form = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			for (String part : ((query == null ? "" : query) + "&" + form).split("&")) {
				if (!part.isEmpty()) {
					String[] pair = part.split("=", 2);
					parameters.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
							pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
				}
			}
		}
		return parameters;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
