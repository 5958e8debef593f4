/*
 * Sends POST and GET requests through HttpsURLConnection and returns the response body as one
 * string. It also has helpers that build TLS contexts and read a private key and certificate chain
 * from a PKCS12 stream. Before each request to a URL starting with "https",
 * setHttpsUrlConnectionTrust installs a TLS socket factory and a MyHostnameVerifier as the
 * JVM-wide defaults, so every later HttpsURLConnection in the process uses them too. Both request
 * methods return the body only for status 200, with line breaks dropped. On any other status, or
 * on any exception, they print the error and return null.
 */
package com.ixdavio.utils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsTrustUtil {

	public static String postHttpsContent(String url, String param) {
		// The default budget of 6000 ms is split evenly by the overload below into a 3000 ms
		// connect timeout and a 3000 ms read timeout.
		return postHttpsContent(url, param, 6000);
	}

	public static String postHttpsContent(String url, String param, int timeOut) {

		// The prefix check is case-sensitive, and the defaults are installed again on every call.
		if (url.startsWith("https")) {
			setHttpsUrlConnectionTrust();
		}

		String result = null;

		BufferedReader in = null;
		PrintWriter out = null;

		try {
			// Only an https URL yields an HttpsURLConnection; for any other scheme the cast
			// throws, the catch prints it, and null is returned.
			HttpsURLConnection conn = (HttpsURLConnection) new URL(url)
					.openConnection();

			conn.setDoOutput(true);
			conn.setDoInput(true);

			// Integer halving, so timeOut 6000 gives 3000 ms for each phase; a timeOut of 0 or 1
			// becomes 0, which the platform treats as no timeout.
			conn.setConnectTimeout(timeOut / 2);
			conn.setReadTimeout(timeOut / 2);
			conn.setRequestMethod("POST");

			// getOutputStream already opens the connection and the body goes out here, so the
			// later connect() call has no further effect; param is written unchanged.
			out = new PrintWriter(conn.getOutputStream());

			out.print(param);
			out.flush();
			out.close();

			// Clearing the reference marks the writer as closed, so the finally block does not
			// close it a second time.
			out = null;

			conn.connect();

			// getInputStream throws for statuses of 400 and above, so those end in the catch; the
			// else branch only sees other non-200 codes.
			DataInputStream dis = new DataInputStream(conn.getInputStream());

			int code = conn.getResponseCode();

			if (code == HttpsURLConnection.HTTP_OK) {

				in = new BufferedReader(new InputStreamReader(dis));

				StringBuffer sb = new StringBuffer("");
				String line;

				// readLine strips line terminators, so a body of several lines comes back joined
				// with no separators.
				while ((line = in.readLine()) != null) {
					sb.append(line);
				}

				in.close();

				in = null;

				result = sb.toString();

			} else {
				dis.close();
				conn.disconnect();
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

			if (out != null) {
				try {
					out.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * Follows the same flow as the POST version, but with a fixed 4000 ms connect timeout and no
	 * read timeout set on the connection.
	 */
	public static String getHttpsContent(String url) {

		if (url.startsWith("https")) {
			setHttpsUrlConnectionTrust();
		}

		String result = null;

		BufferedReader in = null;

		try {

			HttpsURLConnection conn = (HttpsURLConnection) new URL(url)
					.openConnection();

			conn.setConnectTimeout(4000);
			conn.setRequestMethod("GET");

			conn.connect();

			DataInputStream dis = new DataInputStream(conn.getInputStream());

			int code = conn.getResponseCode();

			if (code == HttpsURLConnection.HTTP_OK) {

				in = new BufferedReader(new InputStreamReader(dis));

				StringBuffer sb = new StringBuffer("");

				String line = null;

				while ((line = in.readLine()) != null) {
					sb.append(line);
				}

				in.close();

				in = null;

				result = sb.toString();
			} else {
				dis.close();
				conn.disconnect();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

		}

		return result;
	}

	/**
	 * Result holder filled by getCertificateInfo; either field can be left null.
	 */
	public static class HttpsTrustCertificateInfo {
		public PrivateKey mPrivateKey;
		public X509Certificate[] mX509Certificates;
	}

	/**
	 * Loads the stream as a PKCS12 keystore through the provider registered as "BC", using one
	 * password for both the store and each key. Every alias is visited and each one overwrites
	 * mPrivateKey, so the last alias decides the key; the chain is replaced only when that alias
	 * has a key. A null stream or null password returns null without reading, and any failure,
	 * such as a missing provider or a wrong password, also returns null.
	 */
	public static HttpsTrustCertificateInfo getCertificateInfo(
			InputStream certificateInputStream, String certificatePsw) {

		HttpsTrustCertificateInfo result = null;

		if (certificateInputStream != null && certificatePsw != null) {
			try {
				result = new HttpsTrustCertificateInfo();

				KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");

				keyStore.load(certificateInputStream,
						certificatePsw.toCharArray());

				Enumeration<?> localEnumeration = keyStore.aliases();

				while (localEnumeration.hasMoreElements()) {
					String alias = (String) localEnumeration.nextElement();

					result.mPrivateKey = (PrivateKey) keyStore.getKey(alias,
							certificatePsw.toCharArray());

					if (result.mPrivateKey != null) {
						Certificate[] arrayOfCertificate = keyStore
								.getCertificateChain(alias);

						// The chain is copied entry by entry because getCertificateChain returns
						// Certificate[]; an entry that is not an X509Certificate makes the cast
						// throw, and the whole result becomes null.
						result.mX509Certificates = new X509Certificate[arrayOfCertificate.length];

						for (int j = 0; j < result.mX509Certificates.length; j++) {
							result.mX509Certificates[j] = (X509Certificate) arrayOfCertificate[j];
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}

		return result;
	}

	public static class MyX509TrustManager implements X509TrustManager {
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType) {
		}

		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}

	/**
	 * DEFAULT_VERIFIER is captured when this class is first initialized, which happens before
	 * setHttpsUrlConnectionTrust replaces the default, so verify hands off to the earlier platform
	 * verifier rather than to itself.
	 */
	public static class MyHostnameVerifier implements HostnameVerifier {
		private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection
				.getDefaultHostnameVerifier();

		public boolean verify(String hostname, SSLSession session) {
			return DEFAULT_VERIFIER.verify(hostname, session);
		}
	}

	public static SSLContext getSSLContext() {
		SSLContext ctx = null;

		try {
			ctx = SSLContext.getInstance("TLS"); // 使用TLS安全技术
			// Passing null key and trust managers makes the context use the installed default
			// ones; any failure yields null.
			ctx.init(null, null, new SecureRandom());
		} catch (Exception e) {
			e.printStackTrace();
			ctx = null;
		}

		return ctx;
	}

	public static SSLSocketFactory getSSLSocketFactory() {

		HostnameVerifier hnv = new MyHostnameVerifier();

		SSLContext ctx = null;
		SSLSocketFactory result = null;

		try {
			ctx = SSLContext.getInstance("TLS");

			ctx.init(null, null, new SecureRandom());
			result = ctx.getSocketFactory();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}

	/**
	 * Returns true even when the TLS context cannot be created and only the hostname verifier gets
	 * installed.
	 */
	public static boolean setHttpsUrlConnectionTrust() {
		boolean result = true;

		HostnameVerifier hnv = new MyHostnameVerifier();
		SSLContext ctx = null;

		try {
			ctx = SSLContext.getInstance("TLS"); // 使用TLS安全技术
			ctx.init(null, null, new SecureRandom());
		} catch (Exception e) {
			e.printStackTrace();
			ctx = null;
		}

		if (ctx != null) {
			// This is process-wide and applies to HttpsURLConnection instances created afterwards.
			HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
		}

		HttpsURLConnection.setDefaultHostnameVerifier(hnv);

		return result;
	}
}
