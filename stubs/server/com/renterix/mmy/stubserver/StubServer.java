/*
 * Stand-in for the app's backend, which can't be had: a small working replacement on the JDK's
 * HTTP server, data in memory, on 127.0.0.1 at the port of src/main/assets/config.properties.
 * Contract of NetWorkUtils: POST IP + "/jaxrs/webservice" + path, body = the request object as
 * JSON; the answer is one flat JSON object of the result class (flag and msg beside its own
 * fields), flag false with a msg for a refused request. Images and media are served as raw bytes.
 * Its wire format is the app's own share.params classes. It runs in the app's JVM (tests and the
 * start command start it), so it reads the paths from SystemConstant.
 */
package com.renterix.mmy.stubserver;

import com.google.gson.Gson;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.share.params.base.BaseResult;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class StubServer {

	/** One request type's answer, computed from the request and what the server stores. */
	public interface Endpoint<Q> {
		BaseResult answer(Q request) throws Refused;
	}

	/** A refused request: answered with flag false and this message. */
	public static class Refused extends Exception {
		public Refused(String msg) {
			super(msg);
		}
	}

	private static StubServer running;

	private final Gson gson = new Gson();
	private final Map<String, Class<?>> requestTypes = new HashMap<String, Class<?>>();
	private final Map<String, Endpoint<Object>> endpoints = new HashMap<String, Endpoint<Object>>();
	/** Album images and uploaded media by id, as raw bytes. */
	public final Map<Long, byte[]> images = new ConcurrentHashMap<Long, byte[]>();
	public final Map<Long, byte[]> media = new ConcurrentHashMap<Long, byte[]>();
	/** Other files served by GET at their path: pages, app packages under SystemConstant.MEDIA_PATH. */
	public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	/** What the SMS gateway was given to send: phone number and text. */
	public final List<String[]> sms = new CopyOnWriteArrayList<String[]>();
	/** Ids for everything the server stores. */
	private final AtomicLong ids = new AtomicLong(1000);
	public final Xmpp xmpp = new Xmpp();
	public final Accounts accounts;
	public final InteractionEndpoints interactions;
	public final CollageEndpoints collage;
	public final SalonEndpoints salons;
	public final UserEndpoints userEndpoints;
	public final ChatEndpoints chat;
	public final QuestionEndpoints questions;
	public final ProfileEndpoints profiles;
	public final RankingEndpoints rankings;
	public final PaymentEndpoints payment;
	public final FaceLuckEndpoints faceLuck;

	private StubServer() {
		accounts = new Accounts(this);
		userEndpoints = new UserEndpoints(this);
		chat = new ChatEndpoints(this);
		questions = new QuestionEndpoints(this);
		collage = new CollageEndpoints(this);
		salons = new SalonEndpoints(this);
		profiles = new ProfileEndpoints(this);
		rankings = new RankingEndpoints(this);
		interactions = new InteractionEndpoints(this);
		payment = new PaymentEndpoints(this);
		faceLuck = new FaceLuckEndpoints(this);
	}

	/** Starts the server (and the XMPP server) once; later calls return the running one. */
	public static synchronized StubServer start() throws IOException {
		if (running == null) {
			// The backend sends its SMS through the gateway that this server also answers.
			if (System.getProperty("sms.gateway.url") == null) {
				System.setProperty("sms.gateway.url", SystemConstant.IP + "/sms");
			}
			StubServer server = new StubServer();
			server.xmpp.start();
			URI base = URI.create(SystemConstant.IP);
			HttpServer http = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
			http.createContext("/", server::handle);
			http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
			http.start();
			running = server;
		}
		return running;
	}

	public long nextId() {
		return ids.incrementAndGet();
	}

	/** Answers request type {@code type} (SystemConstant's codes) with {@code endpoint}. */
	@SuppressWarnings("unchecked")
	public <Q> void on(int type, Class<Q> requestClass, Endpoint<Q> endpoint) {
		String path = URI.create(SystemConstant.getType(type)).getPath();
		requestTypes.put(path, requestClass);
		endpoints.put(path, (Endpoint<Object>) endpoint);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if ("GET".equals(exchange.getRequestMethod())) {
				byte[] bytes = download(path);
				reply(exchange, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes);
				return;
			}
			String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
			if ("/sms".equals(path)) {
				sms.add(smsMessage(body));
				reply(exchange, 200, "1".getBytes(StandardCharsets.UTF_8));
				return;
			}
			Endpoint<Object> endpoint = endpoints.get(path);
			if (endpoint == null) {
				reply(exchange, 404, new byte[0]);
				return;
			}
			Object request = gson.fromJson(body, requestTypes.get(path));
			BaseResult result;
			try {
				result = endpoint.answer(request);
				result.flag = true;
			} catch (Refused refused) {
				result = new BaseResult();
				result.msg = refused.getMessage();
			}
			reply(exchange, 200, gson.toJson(result).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** GET .../album/loadImage/{id} and .../media/download/{type}/{id}. */
	private byte[] download(String path) {
		if (files.containsKey(path)) {
			return files.get(path);
		}
		String id = path.substring(path.lastIndexOf('/') + 1);
		if (!id.matches("\\d+")) {
			return null;
		}
		if (path.contains("/album/loadImage/")) {
			return images.get(Long.valueOf(id));
		}
		if (path.contains("/media/download/")) {
			byte[] bytes = media.get(Long.valueOf(id));
			return bytes != null ? bytes : images.get(Long.valueOf(id));
		}
		return null;
	}

	/** The number and text of an SMS gateway form (smsMob, smsText). */
	private static String[] smsMessage(String form) throws IOException {
		String[] message = new String[2];
		for (String field : form.split("&")) {
			String[] pair = field.split("=", 2);
			String value = pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "";
			if ("smsMob".equals(pair[0])) {
				message[0] = value;
			} else if ("smsText".equals(pair[0])) {
				message[1] = value;
			}
		}
		return message;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
