// Stand-in (not the real host): the support company's web API. See stubs/README.md.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the support company's web API (stubs/README.md, "Web API"): HTTP and JSON on
 * 127.0.0.1, a port chosen at start. It answers from its data file (web.json: banners with their
 * image files, counters with their schedules, FAQ, models, colours, languages and terms, versions)
 * and from what the app sent, which it keeps: reservations, attachments, stand-by entries and
 * cancellations. The gateway and the stand-by queue hand out sessions of the console stand-in.
 */
public final class WebServer {
	public final List<JSONObject> reservations = Collections.synchronizedList(new ArrayList<JSONObject>());
	public final List<JSONObject> attachments = Collections.synchronizedList(new ArrayList<JSONObject>());
	public final List<JSONObject> standBy = Collections.synchronizedList(new ArrayList<JSONObject>());
	public final List<JSONObject> cancellations = Collections.synchronizedList(new ArrayList<JSONObject>());

	private final File dataDir;
	private final JSONObject data;
	private final HttpServer server;
	private ConsoleServer console;
	private int serial = 0;

	/** Starts on 127.0.0.1 with the data of dataDir (web.json and the files it names). */
	public WebServer(File dataDir) throws IOException, JSONException {
		this.dataDir = dataDir;
		data = new JSONObject(new String(Files.readAllBytes(new File(dataDir, "web.json").toPath()), "UTF-8"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public void setConsole(ConsoleServer console) {
		this.console = console;
	}

	/**
	 * A supporter takes the first waiting stand-by entry: the console opens its session, and the
	 * next standByStatus for it hands the session out. Returns the session key, or null.
	 */
	public synchronized String take() throws JSONException {
		for (JSONObject entry : standBy) {
			if (entry.getString("state").equals("waiting")) {
				entry.put("state", "taken");
				return console.openSession(entry.getString("statusKey"));
			}
		}
		return null;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = read(exchange.getRequestBody());
		byte[] reply;
		int status = 200;
		try {
			if (path.startsWith("/api/")) {
				Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
				if (!path.equals("/api/uploadAttachment")) {
					params.putAll(parse(new String(body, "UTF-8")));
				}
				reply = answer(path.substring(5), params, body).toString().getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			} else {
				File file = new File(dataDir, path.substring(1));
				if (file.isFile()) {
					reply = Files.readAllBytes(file.toPath());
				} else {
					status = 404;
					reply = new byte[0];
				}
			}
		} catch (JSONException e) {
			status = 500;
			reply = String.valueOf(e).getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private JSONObject answer(String op, Map<String, String> p, byte[] body) throws JSONException {
		JSONObject ok = new JSONObject().put("retCode", 0);
		switch (op) {
		case "bannerList":
			return ok.put("list", data.getJSONArray("banners"));
		case "faqList": {
			JSONObject faq = data.getJSONObject("faq");
			JSONArray all = faq.has(p.get("code")) ? faq.getJSONArray(p.get("code")) : faq.getJSONArray("en");
			String word = p.containsKey("title") ? p.get("title").toLowerCase(Locale.ROOT) : "";
			JSONArray list = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				JSONObject entry = all.getJSONObject(i);
				if ((entry.getString("title") + " " + entry.getString("content")).toLowerCase(Locale.ROOT).contains(word)) {
					list.put(entry);
				}
			}
			return ok.put("list", list);
		}
		case "modelList":
			return ok.put("list", data.getJSONArray("models"));
		case "colorList":
			return ok.put("list", data.getJSONArray("colors"));
		case "reservationList": {
			// id is the user's guest key or one reservation's id; page and pageSize 0 give all.
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject r : reservations) {
				if ((r.optString("guestKey").equals(p.get("id")) || r.getString("reservationId").equals(p.get("id")))
						&& r.getString("status").equals(p.get("status"))) {
					found.add(r);
				}
			}
			int page = Integer.parseInt(p.get("page"));
			int pageSize = Integer.parseInt(p.get("pageSize"));
			int from = page > 0 && pageSize > 0 ? Math.min((page - 1) * pageSize, found.size()) : 0;
			int to = pageSize > 0 ? Math.min(from + pageSize, found.size()) : found.size();
			return ok.put("page", page).put("pageSize", pageSize).put("fullListSize", found.size())
					.put("list", new JSONArray(found.subList(from, to)));
		}
		case "cancelReservation": {
			JSONObject r = find(reservations, "reservationId", p.get("reservationId"));
			if (r == null || !r.getString("status").equals("1")) {
				return error(410);
			}
			r.put("status", "5").put("cancelable", false);
			cancellations.add(new JSONObject().put("reservationId", r.getString("reservationId")));
			return ok;
		}
		case "languageList":
			return ok.put("children", data.getJSONArray("languages"));
		case "terms":
			if (!data.getJSONObject("terms").has(p.get("key"))) {
				return error(410);
			}
			return ok.put("contents", new JSONArray().put(new JSONObject().put("content",
					data.getJSONObject("terms").getString(p.get("key")))));
		case "windowList":
			return ok.put("list", data.getJSONArray("windows"));
		case "connect":
		case "status":
		case "sessionDetail":
			return window(p.get("serverId")) == null ? error(410) : ok;
		case "standBy": {
			if (window(p.get("serverId")) == null) {
				return error(410);
			}
			int n = ++serial;
			JSONObject entry = new JSONObject().put("serverId", p.get("serverId")).put("phone", p.get("phone"))
					.put("content", p.get("content")).put("statusKey", "S" + n).put("cancelKey", "C" + n)
					.put("rejectKey", "J" + n).put("state", "waiting");
			standBy.add(entry);
			return ok.put("statusKey", "S" + n).put("cancelKey", "C" + n).put("rejectKey", "J" + n)
					.put("waitNumber", waiting(entry));
		}
		case "standByStatus": {
			JSONObject entry = find(standBy, "statusKey", p.get("key"));
			if (entry == null || !entry.getString("state").matches("waiting|taken")) {
				return error(410);
			}
			if (entry.getString("state").equals("waiting")) {
				return ok.put("waitNumber", waiting(entry));
			}
			if (!entry.has("sessionKey")) {
				entry.put("sessionKey", console.claim(entry.getString("statusKey")));
			}
			return ok.put("waitNumber", 0).put("host", "127.0.0.1").put("port", console.getPort())
					.put("sessionKey", entry.getString("sessionKey"));
		}
		case "standByCancel":
		case "standByReject": {
			boolean cancel = op.equals("standByCancel");
			JSONObject entry = find(standBy, cancel ? "cancelKey" : "rejectKey", p.get("key"));
			if (entry == null) {
				return error(410);
			}
			entry.put("state", cancel ? "cancelled" : "rejected");
			if (cancel) {
				cancellations.add(new JSONObject().put("cancelKey", p.get("key")));
			}
			return ok;
		}
		case "gateway": {
			// Any kind of code (type) names the session a supporter opened for it on the console.
			String key = console == null ? null : console.claim(p.get("code"));
			if (key == null) {
				return error(410);
			}
			return ok.put("host", "127.0.0.1").put("port", console.getPort()).put("sessionKey", key);
		}
		case "reservationInfo": {
			JSONObject r = find(reservations, "reservationId", p.get("reservationId"));
			JSONObject w = find(list(data.getJSONArray("windows")), "reservationId", p.get("reservationId"));
			if (r == null && w == null) {
				return error(410);
			}
			return ok.put("reservation", r != null ? r : w);
		}
		case "registerReservation": {
			JSONObject w = window(p.get("serverId"));
			if (w == null) {
				return error(410);
			}
			int n = ++serial;
			String guestKey = p.containsKey("guestKey") ? p.get("guestKey") : "G" + n;
			JSONObject r = new JSONObject().put("reservationId", "R" + n).put("guestKey", guestKey)
					.put("serverId", w.getString("serverId")).put("title", w.getString("title"))
					.put("name", p.get("name")).put("phone", p.get("phone")).put("content", p.get("content"))
					.put("date", p.get("date")).put("startTime", p.get("startTime")).put("endTime", p.get("endTime"))
					.put("status", "1").put("cancelable", true);
			reservations.add(r);
			return ok.put("reservationId", "R" + n).put("guestKey", guestKey);
		}
		case "supportTimes":
			return ok.put("supportTimes", data.getJSONArray("supportTimes"));
		case "reserve": {
			// The older booking form books half an hour at a branch.
			int n = ++serial;
			String[] start = p.get("startTime").split(":");
			int end = Integer.parseInt(start[0]) * 60 + Integer.parseInt(start[1]) + 30;
			JSONObject r = new JSONObject().put("reservationId", "R" + n).put("branchCode", p.get("branchCode"))
					.put("name", p.get("name")).put("phone", p.get("phone")).put("content", p.get("content"))
					.put("date", p.get("date")).put("startTime", p.get("startTime"))
					.put("endTime", String.format(Locale.ROOT, "%02d:%02d", end / 60, end % 60))
					.put("status", "1").put("cancelable", true);
			reservations.add(r);
			return ok.put("reservationId", "R" + n);
		}
		case "uploadAttachment":
			attachments.add(new JSONObject().put("attachments", p.get("attachments"))
					.put("reservationId", p.get("reservationId")).put("name", p.get("name")).put("size", body.length));
			return ok;
		case "versionList": {
			JSONArray list = new JSONArray();
			for (JSONObject v : list(data.getJSONArray("versions"))) {
				list.put(new JSONObject().put("packageName", v.getString("packageName"))
						.put("versionCode", v.getInt("versionCode")).put("force", v.getBoolean("force"))
						.put("url", "http://127.0.0.1:" + getPort() + "/" + v.getString("path")));
			}
			return ok.put("list", list);
		}
		default:
			return error(404);
		}
	}

	private static JSONObject error(int retCode) throws JSONException {
		return new JSONObject().put("retCode", retCode);
	}

	private JSONObject window(String serverId) throws JSONException {
		return find(list(data.getJSONArray("windows")), "serverId", serverId);
	}

	/** Place of the entry among the waiting stand-by entries of its counter, from 1. */
	private int waiting(JSONObject entry) throws JSONException {
		int place = 0;
		for (JSONObject e : standBy) {
			if (e.getString("serverId").equals(entry.getString("serverId")) && e.getString("state").equals("waiting")) {
				place++;
			}
			if (e == entry) {
				break;
			}
		}
		return place;
	}

	private static JSONObject find(List<JSONObject> list, String key, String value) throws JSONException {
		synchronized (list) {
			for (JSONObject o : list) {
				if (o.optString(key).equals(value) && value != null && value.length() > 0) {
					return o;
				}
			}
		}
		return null;
	}

	private static List<JSONObject> list(JSONArray array) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	private static Map<String, String> parse(String form) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (form != null && form.length() > 0) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}
}
