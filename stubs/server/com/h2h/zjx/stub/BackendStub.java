// Stand-in for the app's backend, for tests and the start command (not the real service).
package com.h2h.zjx.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's backend, started in-process by the start command and by tests (not the
 * real service). The app's URLs name placeholder hosts (*.example, some with :8081), so this server
 * is made the JVM's HTTP proxy: requests arrive with absolute URLs, and it answers on path and SOAP
 * method whatever the host. The one https URL (https://service.example/Center.asmx) arrives as a
 * proxy CONNECT, which is tunnelled to a TLS endpoint of the same server whose self-signed
 * certificate for service.example is made with keytool at start and trusted through
 * javax.net.ssl.trustStore.
 *
 * <pre>
 * BackendStub server = BackendStub.start();  // assets: ./src/main/assets, seed: ./stubs/server/seed.xml
 * BackendStub.proxy(server);                 // point the JVM's http/https proxy and trust store at it
 * server.setLatestVersion(2, "1.1");         // what http://update.example/version.xml announces
 * server.setUpdatePackage(file);             // what http://update.example/zjx.apk serves (./target/zjx.ap_)
 * server.stop();
 * </pre>
 * The project directory is the system property zjx.project.dir, default the working directory.
 */
public class BackendStub {
	private static final String PASSWORD = "changeit";
	private final Backend backend;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "backend-stub");
		t.setDaemon(true);
		return t;
	});
	private final File keystore;
	private final SSLContext client;
	private final HttpServer http;
	private final HttpsServer https;
	private final ServerSocket tunnel;

	public static BackendStub start() {
		return start(new File(System.getProperty("zjx.project.dir", ".")));
	}

	public static BackendStub start(File projectDir) {
		try {
			BackendStub server = new BackendStub(new File(projectDir, "src/main/assets"), new File(projectDir, "stubs/server/seed.xml"));
			server.setUpdatePackage(new File(projectDir, "target/zjx.ap_"));
			return server;
		} catch (Exception e) {
			throw new IllegalStateException("backend stub did not start", e);
		}
	}

	/** Points the JVM's HTTP and HTTPS proxy at the server and trusts its certificate. */
	public static void proxy(BackendStub server) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.tunnel.getLocalPort()));
		System.setProperty("javax.net.ssl.trustStore", server.keystore.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		// for a default SSL context that was made before the properties were set
		HttpsURLConnection.setDefaultSSLSocketFactory(server.client.getSocketFactory());
	}

	public BackendStub(File assets, File seed) throws Exception {
		backend = new Backend(new Catalog(assets), seed);
		keystore = keytool();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keystore)) {
			ks.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASSWORD.toCharArray());
		SSLContext server = SSLContext.getInstance("TLS");
		server.init(kmf.getKeyManagers(), null, null);
		// initialises the provider's TLS classes now, before another provider (Conscrypt) may be put first
		server.createSSLEngine();
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		client = SSLContext.getInstance("TLS");
		client.init(null, tmf.getTrustManagers(), null);
		client.createSSLEngine();

		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		http = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
		https = HttpsServer.create(new InetSocketAddress(loopback, 0), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(server));
		for (HttpServer s : new HttpServer[] {http, https}) {
			s.createContext("/", this::handle);
			s.setExecutor(pool);
			s.start();
		}
		tunnel = new ServerSocket(0, 50, loopback);
		pool.execute(this::acceptTunnels);
	}

	/** The plain HTTP port (the HTTP proxy port). */
	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		https.stop(0);
		try {
			tunnel.close();
		} catch (IOException e) {
		}
		pool.shutdownNow();
		keystore.delete();
		keystore.getParentFile().delete();
	}

	/** The version that http://update.example/version.xml announces (default 1, "1.0"). */
	public void setLatestVersion(int versionCode, String versionName) {
		synchronized (backend) {
			backend.versionCode = versionCode;
			backend.versionName = versionName;
		}
	}

	/** The package that http://update.example/zjx.apk serves (from start: the app's own, target/zjx.ap_). */
	public void setUpdatePackage(File apk) {
		synchronized (backend) {
			backend.updatePackage = apk;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		Backend.Reply r;
		try {
			URI uri = ex.getRequestURI();
			// origin-form "//x" would parse as an authority, so take the raw text then
			String path = uri.getScheme() == null ? uri.toString().replaceFirst("[?#].*", "") : uri.getRawPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			synchronized (backend) {
				r = backend.serve(path, uri.getRawQuery(), ex.getRequestHeaders().getFirst("SOAPAction"), body);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			r = new Backend.Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		ex.getResponseHeaders().set("Content-Type", r.type);
		ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
		ex.getResponseBody().write(r.body);
		ex.close();
	}

	private void acceptTunnels() {
		while (!tunnel.isClosed()) {
			try {
				Socket c = tunnel.accept();
				pool.execute(() -> relay(c));
			} catch (IOException e) {
			}
		}
	}

	/** Answers a proxy CONNECT and relays the bytes to the TLS endpoint. */
	private void relay(Socket client) {
		try (Socket c = client; Socket s = new Socket(InetAddress.getByName("127.0.0.1"), https.getAddress().getPort())) {
			InputStream in = c.getInputStream();
			int last = 0, b;
			while (last != 0x0D0A0D0A && (b = in.read()) >= 0) {
				last = last << 8 | b;
			}
			c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			c.getOutputStream().flush();
			Future<?> back = pool.submit(() -> pipe(s, c));
			pipe(c, s);
			back.get();
		} catch (Exception e) {
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
		}
	}

	/** A PKCS12 keystore with a self-signed key pair for service.example, in a temporary directory. */
	private static File keytool() throws Exception {
		File ks = new File(Files.createTempDirectory("backend-stub").toFile(), "service.example.p12");
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
				"-genkeypair", "-alias", "service.example", "-keyalg", "EC", "-groupname", "secp256r1",
				"-dname", "CN=service.example", "-ext", "SAN=dns:service.example", "-validity", "3650",
				"-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
				.redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (p.waitFor() != 0) {
			throw new IllegalStateException("keytool failed: " + out);
		}
		return ks;
	}
}
