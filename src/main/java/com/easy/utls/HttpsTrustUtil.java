/*
 * Provides HTTPS client helpers on Android: reading a private key and certificate chain from a
 * PKCS#12 stream, building a TLS SSLContext or socket factory, and fetching a URL's text body by
 * POST or GET. The trust manager and hostname verifier defined at the bottom delegate to the
 * platform defaults. Every context built here uses that trust manager and no key managers. Before
 * opening an https URL, postHttpsContent and getHttpsContent call setHttpsUrlConnectionTrust,
 * which replaces the process-wide HttpsURLConnection defaults, so it affects later connections
 * anywhere in the app. The loading, context and request helpers print failures and return null
 * instead of throwing.
 */
package com.easy.utls;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 设置Https证书校验等
 */
public class HttpsTrustUtil {
	
	/**
	 * Result holder for getCertificateInfo; mX509Certificates stays null unless some alias yields
	 * a non-null private key.
	 */
	public static class HttpsTrustCertificateInfo{
		public X509Certificate[] mX509Certificates;
		public PrivateKey mPrivateKey;
	}

    /**
     * Loads the stream as a PKCS#12 store through the "BC" provider, using pwd both to open the
     * store and to unlock each key. Returns null when either argument is null or when loading, key
     * retrieval or a cast fails; otherwise a holder comes back even if no key was found.
     */
    public static HttpsTrustCertificateInfo getCertificateInfo(InputStream keyInputStream, String pwd) {

        if (keyInputStream == null || pwd == null) {
            return null;
        }

        HttpsTrustCertificateInfo httpsCertificateInfo = null;

        try {
        	httpsCertificateInfo = new HttpsTrustCertificateInfo();

            KeyStore ks = KeyStore.getInstance("PKCS12", "BC");
            ks.load(keyInputStream, pwd.toCharArray());
            Enumeration<?> es = ks.aliases();
            String alias = "";

            while (es.hasMoreElements()) {
                alias = (String) es.nextElement();

                // Every alias is visited and each one overwrites mPrivateKey, so the kept key
                // belongs to the last alias, possibly null, while the chain comes from the last
                // alias that had a key.
                httpsCertificateInfo.mPrivateKey = (PrivateKey) ks.getKey(alias, pwd.toCharArray());

                if (httpsCertificateInfo.mPrivateKey != null) {

                    Certificate[] certChain = ks.getCertificateChain(alias);
                    // The chain's declared type is Certificate[], so each entry is cast to
                    // X509Certificate one at a time.
                    httpsCertificateInfo.mX509Certificates = new X509Certificate[certChain.length];
                    for (int i = 0; i < httpsCertificateInfo.mX509Certificates.length; i++) {
                    	httpsCertificateInfo.mX509Certificates[i] = (X509Certificate) certChain[i];
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            httpsCertificateInfo = null;

        }

        return  httpsCertificateInfo;
    }

	/**
	 * 获取HTTPS客户端SSLContext
	 */
	public static SSLContext getSSLContext() {
		// Initialises TLS with no key managers, so no client certificate is offered, and with the
		// delegating trust manager; returns null if the protocol is unavailable or init fails.
		X509TrustManager xtm = new MyX509TrustManager();
		SSLContext ctx = null;
		try {
			ctx = SSLContext.getInstance("TLS");
			X509TrustManager[] xtmArray = new X509TrustManager[] { xtm };
			ctx.init(null, xtmArray, new java.security.SecureRandom());
		} catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            ctx = null;
		}
		return ctx;
	}

	/**
	 * 获取HTTPS客户端SSLSocketFactory
	 */
	public static SSLSocketFactory getSSLSocketFactory() {
		// Same setup as getSSLContext but returns only the socket factory; ssf stays null when
		// getInstance or init throws.
		X509TrustManager xtm = new MyX509TrustManager();
		HostnameVerifier hnv = new MyHostnameVerifier();
		SSLContext ctx = null;
		SSLSocketFactory ssf = null;
		try {
			ctx = SSLContext.getInstance("TLS");
			X509TrustManager[] xtmArray = new X509TrustManager[] { xtm };
			ctx.init(null, xtmArray, new java.security.SecureRandom());
			ssf = ctx.getSocketFactory();
		} catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
		}
		return ssf;
	}

	/**
	 * 设置httpsURLConnection使用系统默认证书校验的SSLSocketFactory
	 */
	public static boolean setHttpsUrlConnectionTrust() {
		// The defaults set below are static on HttpsURLConnection and apply to connections opened
		// afterwards. Building the verifier here, before setDefaultHostnameVerifier, lets
		// MyHostnameVerifier capture the earlier default rather than itself.
		X509TrustManager xtm = new MyX509TrustManager();
		HostnameVerifier hnv = new MyHostnameVerifier();

		SSLContext ctx = null;
		try {
			ctx = SSLContext.getInstance("TLS");
			X509TrustManager[] xtmArray = new X509TrustManager[] { xtm };
			ctx.init(null, xtmArray, new java.security.SecureRandom());
		} catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            ctx = null;
		}
		if (ctx != null) {
			HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
		}
		// The verifier is installed even when the context could not be built, and the method
		// returns true either way.
		HttpsURLConnection.setDefaultHostnameVerifier(hnv);
		return true;
	} 
	
	public static String postHttpsContent(String urlStr, String postData) {
		// Default total timeout of 6000 ms, which the overload splits into 3000 ms to connect and
		// 3000 ms to read.
		return postHttpsContent(urlStr, postData, 6000);
	}
	
	/**
	 * Sends postData as a POST body and returns the response text, or null on any exception or
	 * non-200 status.
	 */
	@SuppressWarnings("null")
	public static String postHttpsContent(String urlStr, String postData, int timeOut) {
		HttpsURLConnection httpsConnection = null;
		String strResult = null;
		PrintWriter post = null;
		BufferedReader input = null;
		// Trust defaults go in before openConnection so the new connection picks them up; a plain
		// http URL skips this, the cast to HttpsURLConnection then throws, and the catch returns
		// null.
		if (urlStr.startsWith("https")) {
			LogUtils.e("HttpsTrust", "===setHttpsUrlConnectionTrust==");
			setHttpsUrlConnectionTrust();
		}
		try {
			URL url = new URL(urlStr);
			httpsConnection = (HttpsURLConnection) url.openConnection();
			httpsConnection.setDoOutput(true);
			httpsConnection.setDoInput(true);
			// timeOut is halved for each phase, rounding down: 5001 gives 2500 ms each.
			httpsConnection.setConnectTimeout(timeOut/2);
			httpsConnection.setReadTimeout(timeOut/2);
			httpsConnection.setRequestMethod("POST");

			// 获取URLConnection对象对应的输出流
			post = new PrintWriter(httpsConnection.getOutputStream());
			// 发送请求参数
			post.print(postData);

			post.flush();
			post.close();
			// Clearing the reference tells the finally block that the writer is already closed.
			post = null;

			// Writing the body already opened the connection, so this call has no further effect.
			httpsConnection.connect();

			DataInputStream respInput = new DataInputStream(httpsConnection.getInputStream());
			// getInputStream already throws for error statuses such as 404, which lands in the
			// catch; this check also rejects other non-200 successes such as 204.
			if (httpsConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtils.e("HttpsTrust","ResponseCode err:"+httpsConnection.getResponseCode());
				respInput.close();
				return null;
			}
			// Decoded with the platform default charset; readLine drops line terminators, so a
			// body "a\nb" comes back as "ab".
			input = new BufferedReader(new InputStreamReader(respInput));

			// 定义BufferedReader输入流来读取URL的响应
			StringBuffer strby = new StringBuffer("");
			String lstr = null; 
			while ((lstr = input.readLine()) != null) {
				strby.append(lstr);
			}
			input.close();
			input = null;
			strResult = strby.toString();
		} catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.e("HttpsTrust","ResponseCode Exception:");
			strResult = null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
				}
			}
			if (post != null) {
				try {
					post.close();
				} catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
				}
			}
		}

		return strResult;
	}

	/**
	 * GET counterpart of postHttpsContent with a fixed 4000 ms connect timeout and the read
	 * timeout left at the connection's default. Exceptions are swallowed without printing and give
	 * null.
	 */
	@SuppressWarnings("null")
	public static String getHttpsContent(String urlStr) {
		HttpsURLConnection httpsConnection = null;
		String strResult = null;
		BufferedReader input = null;
		if (urlStr.startsWith("https")) {
			setHttpsUrlConnectionTrust();
		}

		try {

			URL url = new URL(urlStr);
			httpsConnection = (HttpsURLConnection) url.openConnection();
			httpsConnection.setConnectTimeout(4000);
			httpsConnection.setRequestMethod("GET");

			httpsConnection.connect();

			DataInputStream respInput = new DataInputStream(httpsConnection.getInputStream());
			if (httpsConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				respInput.close();
				return null;
			}
			input = new BufferedReader(new InputStreamReader(respInput));

			// 定义BufferedReader输入流来读取URL的响应
			StringBuffer strby = new StringBuffer("");
			String lstr = null; 
			while ((lstr = input.readLine()) != null) {
				strby.append(lstr);
			}
			input.close();
			input = null;
			strResult = strby.toString();
		} catch (Exception e) {
			strResult = null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
				}
			}
		}
		
		return strResult;
	}

	/**
	 * Forwards every check to the platform's default X509 trust manager and rejects every chain
	 * when none can be obtained.
	 */
	public static class MyX509TrustManager implements X509TrustManager {

		/**
		 * Resolved once per instance at construction; null when the factory throws or offers no
		 * X509TrustManager.
		 */
		private final X509TrustManager mDefaultTrustManager = defaultTrustManager();

		private static X509TrustManager defaultTrustManager() {
			try {
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// A null KeyStore makes the factory use the platform's default set of trusted CA
				// certificates.
				tmf.init((KeyStore) null);
				for (TrustManager tm : tmf.getTrustManagers()) {
					if (tm instanceof X509TrustManager) {
						return (X509TrustManager) tm;
					}
				}
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
			return null;
		}

		/**
		 * Throws t without declaring it: T is inferred as an unchecked type at the call sites and
		 * the cast is erased, so the original CertificateException still reaches the TLS engine
		 * although the overrides declare no checked exceptions.
		 */
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> void rethrow(Throwable t) throws T {
			throw (T) t;
		}

		public X509Certificate[] getAcceptedIssuers() {
			if (mDefaultTrustManager == null) {
				// An empty array rather than null when no default is available.
				return new X509Certificate[0];
			}
			return mDefaultTrustManager.getAcceptedIssuers();
		}

		public void checkClientTrusted(X509Certificate[] cert, String oauthType) {
			try {
				if (mDefaultTrustManager == null) {
					// Thrown and caught at once so a missing default rejects the chain the same
					// way a failed check would.
					throw new CertificateException("No default X509TrustManager");
				}
				mDefaultTrustManager.checkClientTrusted(cert, oauthType);
			} catch (CertificateException e) {
				rethrow(e);
			}
		}

		public void checkServerTrusted(X509Certificate[] cert, String oauthType) {
			try {
				if (mDefaultTrustManager == null) {
					throw new CertificateException("No default X509TrustManager");
				}
				mDefaultTrustManager.checkServerTrusted(cert, oauthType);
			} catch (CertificateException e) {
				rethrow(e);
			}
		}
	}

	/**
	 * Checks host names with whatever verifier was HttpsURLConnection's default when this class
	 * was initialised.
	 */
	public static class MyHostnameVerifier implements HostnameVerifier {

		/**
		 * Captured at class initialisation, which happens before any instance of this class can be
		 * installed as the default, so it never refers back to this class.
		 */
		private static final HostnameVerifier sDefaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

		public boolean verify(String urlHostName, SSLSession session) {
			// Rejects every host when no default verifier was available.
			return sDefaultVerifier != null && sDefaultVerifier.verify(urlHostName, session);
		}
	}
}
