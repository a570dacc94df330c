/*
 * A small working replacement of the matchmaking web service, for Robolectric runs and tests:
 * an HTTPS server on 127.0.0.1:443 (every host name alike; stubs/hosts points the app's hosts here)
 * that answers the .asmx JSON calls from the in-memory Store and serves the free registration page
 * and the billing stand-in page (which never marks anyone paid), and an HTTP server on 127.0.0.1:80
 * for member photos (uploaded ones, or generated placeholders). Its key and certificate are made at
 * build time (pom.xml, keytool) in target/stub-tls.p12, which the tests' JVM trusts.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class MatchService {
	static final Path SEED = Paths.get("stubs/server/seed.json");
	static final String KEYSTORE = "target/stub-tls.p12", KEYSTORE_PASSWORD = "stubpass";
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static HttpServer server;
	private static volatile Store store;
	/** While set, every call is answered 503 Service Unavailable, as by a service that is down; reset() clears it. */
	public static volatile boolean down;

	/** Starts the service on 127.0.0.1:443 and the photos on 127.0.0.1:80 with a freshly seeded store; a second call does nothing. */
	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		System.setProperty("java.awt.headless", "true");
		store = new Store(SEED);
		HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		s.setHttpsConfigurator(new HttpsConfigurator(tls()));
		s.createContext("/", MatchService::handle);
		HttpServer p = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		p.createContext("/", ex -> {
			if (ex.getRequestURI().getPath().toLowerCase().startsWith("/images/"))
				handle(ex);
			else
				send(ex, 404, "text/plain", "Not found".getBytes());
		});
		for (HttpServer h : new HttpServer[] { s, p }) {
			h.setExecutor(Executors.newFixedThreadPool(4, r -> {
				Thread t = new Thread(r, "match-service");
				t.setDaemon(true);
				return t;
			}));
			// started from a daemon thread, so the server's own dispatcher thread is a daemon too and never holds the JVM open
			Thread starter = new Thread(h::start);
			starter.setDaemon(true);
			starter.start();
			try {
				starter.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		server = s;
	}

	static SSLContext tls() throws IOException {
		try (FileInputStream in = new FileInputStream(KEYSTORE)) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(in, KEYSTORE_PASSWORD.toCharArray());
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(kmf.getKeyManagers(), null, null);
			return ctx;
		} catch (java.security.GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** Reloads the store from the seed, dropping every change made since. */
	public static void reset() throws IOException {
		down = false;
		store = new Store(SEED);
	}

	public static Store store() {
		return store;
	}

	static void handle(HttpExchange ex) throws IOException {
		if (down) {
			send(ex, 503, "text/plain", "Service Unavailable".getBytes());
			return;
		}
		try {
			String path = ex.getRequestURI().getPath(), lower = path.toLowerCase();
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String last = lower.substring(lower.lastIndexOf('/') + 1);
			if (lower.startsWith("/images/thumbimages/")) {
				byte[] img = store.image(path.substring("/images/thumbimages/".length()));
				send(ex, img == null ? 404 : 200, img == null ? "text/plain" : "image/jpeg", img == null ? "Not found".getBytes() : img);
			} else if (last.equals("register.aspx")) {
				send(ex, 200, "text/html; charset=utf-8", register(ex.getRequestMethod().equals("POST") ? form(body) : null).getBytes(StandardCharsets.UTF_8));
			} else if (last.equals("beforepayment.aspx")) {
				send(ex, 200, "text/html; charset=utf-8", payment(form(ex.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8));
			} else {
				Map<String, String> q = new LinkedHashMap<>();
				JsonElement j = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
				if (j.isJsonObject())
					j.getAsJsonObject().entrySet().forEach(e -> {
						if (!e.getValue().isJsonNull())
							q.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
					});
				List<Map<String, String>> r = store.call(last, q);
				if (r == null) {
					send(ex, 404, "text/plain", "Not found".getBytes());
					return;
				}
				JsonObject d = new JsonObject();
				d.addProperty("d", GSON.toJson(r));
				send(ex, 200, "application/json; charset=utf-8", GSON.toJson(d).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(data);
		}
	}

	/** Decodes an application/x-www-form-urlencoded text (form body or query string). */
	static Map<String, String> form(String s) {
		Map<String, String> r = new LinkedHashMap<>();
		if (s != null)
			for (String p : s.split("&"))
				if (!p.isEmpty()) {
					int i = p.indexOf('=');
					r.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), StandardCharsets.UTF_8),
							i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8).trim());
				}
		return r;
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
	}

	/** The free registration page: the form (f == null), the form again with a message, or the new member's ID. */
	static String register(Map<String, String> f) {
		String msg = "";
		if (f != null) {
			StringBuilder miss = new StringBuilder();
			for (String k : new String[] { "fullName", "sex", "height", "religion", "email", "mobile", "password" })
				if (f.getOrDefault(k, "").isEmpty())
					miss.append(miss.length() == 0 ? "" : ", ").append(k);
			String dob = f.getOrDefault("dateOfBirth", ""), age = f.getOrDefault("age", "");
			if (dob.isEmpty() && age.isEmpty())
				miss.append(miss.length() == 0 ? "" : ", ").append("dateOfBirth or age");
			try {
				if (!dob.isEmpty())
					LocalDate.parse(dob);
				if ((dob.isEmpty() && !age.isEmpty() && Store.num(age, -1) < 0) || Store.num(f.getOrDefault("height", "").isEmpty() ? "0" : f.get("height"), -1) < 0)
					throw new NumberFormatException();
			} catch (RuntimeException e) {
				miss.append(miss.length() == 0 ? "" : "; ").append("date of birth (yyyy-MM-dd), age and height must be valid numbers");
			}
			if (!f.getOrDefault("sex", "").isEmpty() && !f.get("sex").matches("[MF]"))
				miss.append(miss.length() == 0 ? "" : "; ").append("sex must be M or F");
			if (miss.length() == 0) {
				Map<String, String> clean = new LinkedHashMap<>(f);
				if (dob.isEmpty())
					clean.remove("dateOfBirth");
				Map<String, String> m = store.register(clean);
				return page("Registration complete", "<p>Welcome, " + esc(m.get("fullName")) + ".</p><p>Your member ID is <b id=\"memberid\">"
						+ esc(m.get("username")) + "</b>. Log in with this member ID and your password.</p><p>Membership: free, valid until "
						+ esc(m.get("expiryDate")) + ".</p>");
			}
			msg = "<p style=\"color:#c00\">Please fill in or correct: " + esc(miss.toString()) + "</p>";
		}
		Map<String, String> v = f == null ? Map.of() : f;
		StringBuilder b = new StringBuilder(msg).append("<form method=\"post\" action=\"/Register.aspx\">");
		String[][] fields = { { "fullName", "Full name", "text" }, { "dateOfBirth", "Date of birth (yyyy-MM-dd)", "date" }, { "age", "or Age", "number" },
				{ "height", "Height (cm)", "number" }, { "religion", "Denomination", "text" }, { "email", "Email", "email" },
				{ "mobile", "Mobile", "tel" }, { "password", "Password", "password" } };
		for (String[] x : fields) {
			b.append("<p><label>").append(x[1]).append("<br><input type=\"").append(x[2]).append("\" name=\"").append(x[0])
					.append("\" id=\"").append(x[0]).append("\" value=\"").append(x[2].equals("password") ? "" : esc(v.get(x[0]))).append("\"></label></p>");
			if (x[0].equals("fullName"))
				b.append("<p><label>Sex<br><select name=\"sex\" id=\"sex\"><option value=\"M\"").append("F".equals(v.get("sex")) ? "" : " selected")
						.append(">Male</option><option value=\"F\"").append("F".equals(v.get("sex")) ? " selected" : "").append(">Female</option></select></label></p>");
		}
		return page("Register free", b.append("<p><input type=\"submit\" value=\"Register\"></p></form>").toString());
	}

	/** The billing stand-in: shows member, plan and amount; online payment is not available, nothing changes. */
	static String payment(Map<String, String> q) {
		String amount = q.getOrDefault("amount", "");
		String plan = amount.equals("3900") ? "3 months" : amount.equals("5000") ? "6 months" : amount.equals("6500") ? "1 year" : "no plan chosen";
		return page("Upgrade membership", "<p>Member ID: " + esc(q.get("id")) + "</p><p>Name: " + esc(q.get("name")) + "</p><p>Plan: " + plan
				+ "</p><p>Amount: " + esc(amount.isEmpty() || amount.equals("null") ? "-" : "Rs. " + amount) + "</p>"
				+ "<p><b>Online payment is not available here.</b> Your membership has not been changed.</p>");
	}

	/** A small JPEG placeholder: one solid shape (0 oval, -1 padlock-like, else a box) in the given colour on a light ground. */
	static byte[] placeholder(int rgb, int shape) throws IOException {
		BufferedImage img = new BufferedImage(120, 150, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new Color(0xF2F2F2));
		g.fillRect(0, 0, 120, 150);
		g.setColor(new Color(rgb));
		if (shape == 0)
			g.fillOval(20, 25, 80, 100);
		else if (shape < 0) {
			g.fillRect(25, 65, 70, 60);
			g.fillRoundRect(38, 30, 44, 60, 40, 40);
		} else
			g.fillRect(20 + (shape % 3) * 5, 30, 80 - (shape % 3) * 10, 90);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}
}
