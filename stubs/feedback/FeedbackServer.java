/*
 * Stand-in for the feedback server that FeedbackSubmitTask posts to, which cannot be had. It listens
 * for HTTPS on 127.0.0.1:443 (the code's URL has no port) at the code's path, keeps every form it
 * receives with its headers, and answers 200; only a caller's answerWith gives another status. Runs
 * reach it through the hosts file beside this one (surefire's -Djdk.net.hosts.file), which names the
 * code's host 127.0.0.1; its certificate, for that host, is in server.p12 (password "feedback"), which
 * surefire's -Djavax.net.ssl.trustStore makes the runs trust.
 */
package feedback;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class FeedbackServer {

	/** One POST as the server took it: its headers and its form fields. */
	public static final class Received {
		public final Headers headers;
		public final Map<String, String> form = new HashMap<>();

		Received(Headers headers) {
			this.headers = headers;
		}
	}

	private final HttpsServer server;
	private final List<Received> received = new ArrayList<>();
	private volatile int status = 200;

	private FeedbackServer() throws Exception {
		char[] password = "feedback".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream("stubs/feedback/server.p12")) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/application_service2/feedback.action", this::handle);
		server.start();
	}

	public static FeedbackServer start() throws Exception {
		return new FeedbackServer();
	}

	private void handle(HttpExchange exchange) throws IOException {
		if ("POST".equals(exchange.getRequestMethod())) {
			Received post = new Received(exchange.getRequestHeaders());
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			for (String pair : body.toString("UTF-8").split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					post.form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			synchronized (received) {
				received.add(post);
			}
			exchange.sendResponseHeaders(status, -1);
		} else {
			exchange.sendResponseHeaders(405, -1);
		}
		exchange.close();
	}

	/** The posts received so far, oldest first. */
	public List<Received> received() {
		synchronized (received) {
			return new ArrayList<>(received);
		}
	}

	/** Makes later posts get this status instead of 200. */
	public void answerWith(int status) {
		this.status = status;
	}

	public void stop() {
		server.stop(0);
	}
}
