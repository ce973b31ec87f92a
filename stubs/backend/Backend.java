/*
 * Stand-in for the app's backend (app-backend.example, api-host.example, gallery-host.example),
 * which can't be had here. It listens on 127.0.0.1:80 and answers from a store: a JSON file whose
 * keys name the lists (results, matches, table, highlights, lineups, news, products, okoa_jahazi),
 * with the files that the app fetches in its folder (icons/, news_images/).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class Backend {

	private final File folder;
	private final JsonObject store;
	private final HttpServer server;

	private Backend(File storeFile) throws IOException {
		folder = storeFile.getAbsoluteFile().getParentFile();
		store = JsonParser.parseString(new String(Files.readAllBytes(storeFile.toPath()), StandardCharsets.UTF_8))
				.getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", this::handle);
	}

	/** Loads the store and starts listening. */
	public static Backend start(File storeFile) throws IOException {
		Backend backend = new Backend(storeFile);
		backend.server.start();
		return backend;
	}

	public void stop() {
		server.stop(0);
	}

	/** The rows of a list as they stand now; null when the store holds no such list. */
	public synchronized JsonArray list(String name) {
		return store.has(name) ? store.getAsJsonArray(name) : null;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
		if (path.startsWith("/epl/icons/") || path.startsWith("/epl/news_images/")) {
			File file = new File(folder, path.substring("/epl/".length()));
			if (file.isFile()) {
				send(exchange, 200, Files.readAllBytes(file.toPath()));
			} else {
				send(exchange, 404, new byte[0]);
			}
		} else if (path.startsWith("/epl/") && path.endsWith(".php")) {
			String name = path.substring("/epl/".length(), path.length() - ".php".length());
			JsonArray rows = list(name.equals("news_one") ? "news" : name);
			if (rows == null) {
				send(exchange, 404, new byte[0]);
				return;
			}
			if (name.equals("news_one")) {
				JsonArray one = new JsonArray();
				for (JsonElement row : rows) {
					if (row.getAsJsonObject().get("id").getAsString().equals(query.get("id"))) {
						one.add(row);
					}
				}
				rows = one;
			}
			sendResults(exchange, rows);
		} else if (path.equals("/bonyeza/fetch_mysql.php")) {
			JsonObject reply = new JsonObject();
			reply.add("products", list("products"));
			reply.add("okoa_jahazi", list("okoa_jahazi"));
			sendJson(exchange, reply);
		} else if (path.equals("/bonyeza/fetch_sqlite_codes.php")) {
			Map<String, String> row = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			put("products", row.get("category"), row.get("code_name"), row.get("dial"), row.get("new_c"),
					"category", "code_name");
			sendJson(exchange, success());
		} else if (path.equals("/bonyeza/fetch_sqlite_okoa.php")) {
			Map<String, String> row = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			put("okoa_jahazi", row.get("service"), row.get("offer"), row.get("dial1"), row.get("new_c1"),
					"service", "offer");
			sendJson(exchange, success());
		} else {
			send(exchange, 404, new byte[0]);
		}
	}

	/** Stores a row keyed by its first two fields, replacing the row with the same key. */
	private void put(String list, String first, String second, String dial, String newC, String firstKey,
			String secondKey) {
		if (!store.has(list)) {
			store.add(list, new JsonArray());
		}
		JsonArray rows = store.getAsJsonArray(list);
		for (int i = rows.size() - 1; i >= 0; i--) {
			JsonObject old = rows.get(i).getAsJsonObject();
			if (first.equals(old.get(firstKey).getAsString()) && second.equals(old.get(secondKey).getAsString())) {
				rows.remove(i);
			}
		}
		JsonObject row = new JsonObject();
		row.addProperty(firstKey, first);
		row.addProperty(secondKey, second);
		row.addProperty("dial", dial);
		row.addProperty("new_c", newC);
		rows.add(row);
	}

	private static JsonObject success() {
		JsonObject reply = new JsonObject();
		reply.addProperty("success", 1);
		return reply;
	}

	private static Map<String, String> form(String encoded) {
		Map<String, String> fields = new HashMap<>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				String[] kv = pair.split("=", 2);
				fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return fields;
	}

	private static void sendResults(HttpExchange exchange, JsonArray rows) throws IOException {
		JsonObject data = new JsonObject();
		data.add("results", rows);
		JsonObject reply = new JsonObject();
		reply.add("responseData", data);
		sendJson(exchange, reply);
	}

	private static void sendJson(HttpExchange exchange, JsonObject reply) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		send(exchange, 200, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
