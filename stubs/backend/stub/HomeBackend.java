package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend server, which cannot be had here: a small HTTP server on
 * 127.0.0.1 that answers the home screen's four requests from a content file (JSON, see
 * content.json beside this file) and serves the images in the "images" folder beside that file.
 * Image names in the content (keys img, img_bit, icon) go out as this server's addresses.
 * <ul>
 * <li>/home: the content's "home" object.</li>
 * <li>/hometwo: n=PAGE gives a page of "products" with num and mum, the page counts of
 * "products" and "shops"; m=PAGE a page of "shops"; a page past the last has return "0".</li>
 * <li>/newstype: return "0" when "newsTypes"[typeid] lists sub-types, else "1".</li>
 * <li>/pdctype: the sub-types "productTypes"[tid], none for an unknown tid.</li>
 * </ul>
 * Run alone: java stub.HomeBackend CONTENT_FILE [PORT].
 */
public class HomeBackend {
	private static final String[] IMAGE_KEYS = { "img", "img_bit", "icon" };
	private final int port;
	private HttpServer server;
	private volatile JSONObject content;
	private volatile File images;
	/** The bodies of the requests received, as "path?body", oldest first. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public HomeBackend(int port, File contentFile) throws IOException {
		setContent(contentFile);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		this.port = server.getAddress().getPort();
		start();
	}

	/** Answers from this content file from now on. */
	public void setContent(File contentFile) throws IOException {
		try {
			content = new JSONObject(new String(Files.readAllBytes(contentFile.toPath()), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(contentFile + ": " + e.getMessage());
		}
		images = new File(contentFile.getAbsoluteFile().getParentFile(), "images");
	}

	public String base() {
		return "http://127.0.0.1:" + port;
	}

	/** Serves again, on the same port, after stop(). */
	public void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		}
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] reply;
		String type = "application/json; charset=UTF-8";
		try {
			if (path.startsWith("/images/")) {
				File file = new File(images, path.substring("/images/".length()));
				if (!file.isFile()) {
					send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
					return;
				}
				reply = Files.readAllBytes(file.toPath());
				type = "image/png";
			} else {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				requests.add(path + "?" + body);
				JSONObject answer = answer(path, form(body));
				if (answer == null) {
					send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
					return;
				}
				reply = withImageAddresses(answer).toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (JSONException | NumberFormatException e) {
			send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(exchange, 200, type, reply);
	}

	private JSONObject answer(String path, Map<String, String> form) throws JSONException {
		switch (path) {
		case "/home":
			return content.getJSONObject("home");
		case "/hometwo":
			JSONArray products = content.getJSONArray("products");
			JSONArray shops = content.getJSONArray("shops");
			if (form.containsKey("n")) {
				JSONObject answer = page(products, Integer.parseInt(form.get("n")));
				answer.put("num", String.valueOf(pages(products)));
				answer.put("mum", String.valueOf(pages(shops)));
				return answer;
			}
			return page(shops, Integer.parseInt(form.get("m")));
		case "/newstype":
			JSONArray subTypes = form.containsKey("typeid")
					? content.getJSONObject("newsTypes").optJSONArray(form.get("typeid")) : null;
			return new JSONObject().put("return", subTypes != null && subTypes.length() > 0 ? "0" : "1");
		case "/pdctype":
			JSONArray types = content.getJSONObject("productTypes").optJSONArray(String.valueOf(form.get("tid")));
			return new JSONObject().put("return", "1").put("list", types == null ? new JSONArray() : types);
		default:
			return null;
		}
	}

	private int pageSize() {
		return content.optInt("pageSize", 4);
	}

	private int pages(JSONArray list) {
		return (list.length() + pageSize() - 1) / pageSize();
	}

	/** Page number (from 1) of the list; return "0" and no items past the last page. */
	private JSONObject page(JSONArray list, int number) throws JSONException {
		int size = pageSize();
		JSONArray items = new JSONArray();
		for (int i = (number - 1) * size; number > 0 && i < Math.min(number * size, list.length()); i++) {
			items.put(list.get(i));
		}
		return new JSONObject().put("return", items.length() > 0 ? "1" : "0").put("list", items);
	}

	/** A copy of the answer in which each image name is this server's address of that image. */
	private Object withImageAddresses(Object value) throws JSONException {
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value, copy = new JSONArray();
			for (int i = 0; i < array.length(); i++) {
				copy.put(withImageAddresses(array.get(i)));
			}
			return copy;
		}
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value, copy = new JSONObject();
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				String key = keys.next();
				Object item = object.get(key);
				boolean image = item instanceof String && !((String) item).isEmpty()
						&& List.of(IMAGE_KEYS).contains(key);
				copy.put(key, image ? base() + "/images/" + item : withImageAddresses(item));
			}
			return copy;
		}
		return value;
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		HomeBackend backend = new HomeBackend(args.length > 1 ? Integer.parseInt(args[1]) : 8080, new File(args[0]));
		System.out.println("Serving " + args[0] + " at " + backend.base());
	}
}
