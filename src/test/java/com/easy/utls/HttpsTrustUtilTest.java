package com.easy.utls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.Security;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

@RunWith(RobolectricTestRunner.class)
public class HttpsTrustUtilTest {

    /** The build's test key store: the key of the local TLS server and the JVM's trust store. */
    private static final String P12 = System.getProperty("javax.net.ssl.trustStore");
    /**
     * One password opens both the store and its key entries; the second test passes the same text
     * as a String.
     */
    private static final char[] PASSWORD = "changeit".toCharArray();

    private HttpsServer server;
    private SSLSocketFactory jvmFactory;
    private HostnameVerifier jvmVerifier;

    @Before
    public void setUp() throws Exception {
        // HttpsTrustUtil sets the JVM-wide HTTPS defaults; they are put back after the test
        jvmFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        jvmVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(P12)) {
            ks.load(in, PASSWORD);
        }
        // The key manager gives the server its private key and chain; init needs the password
        // again to unlock the key entry.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext ctx = SSLContext.getInstance("TLS");
        // With no trust managers and no SecureRandom the defaults apply, and the server only
        // presents its own key.
        ctx.init(kmf.getKeyManagers(), null, null);
        // Port 0 lets the system pick a free port, which the test reads back from getAddress;
        // backlog 0 takes the system default.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        // GET answers two lines, POST echoes the body
        server.createContext("/echo", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            // Drains the request body to end of stream; for a GET it is empty, and for a POST it
            // is the form text the test sends.
            for (int b; (b = in.read()) != -1; ) {
                body.write(b);
            }
            // The GET reply holds two newlines, yet the test expects helloworld, so the line
            // breaks must be gone once getHttpsContent returns.
            byte[] reply = ("GET".equals(exchange.getRequestMethod()) ? "hello\nworld\n" : "got:" + body).getBytes("UTF-8");
            // The exact length is sent, so the client knows where the body ends.
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            // Closing the body stream finishes the exchange.
            out.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        HttpsURLConnection.setDefaultSSLSocketFactory(jvmFactory);
        HttpsURLConnection.setDefaultHostnameVerifier(jvmVerifier);
    }

    @Test
    public void getsAndPostsOverTls() {
        String base = "https://localhost:" + server.getAddress().getPort();

        assertEquals("helloworld", HttpsTrustUtil.getHttpsContent(base + "/echo"));
        assertEquals("got:a=1&b=2", HttpsTrustUtil.postHttpsContent(base + "/echo", "a=1&b=2"));
        // not found: no content
        assertNull(HttpsTrustUtil.getHttpsContent(base + "/missing"));
    }

    @Test
    public void readsTheKeyAndChainOfAPkcs12File() throws Exception {
        // getCertificateInfo is called with the BC provider registered; the finally removes it by
        // name so later tests run without it.
        Security.addProvider(new BouncyCastleProvider());
        try {
            HttpsTrustUtil.HttpsTrustCertificateInfo info;
            try (InputStream in = new FileInputStream(P12)) {
                info = HttpsTrustUtil.getCertificateInfo(in, "changeit");
            }
            assertEquals("RSA", info.mPrivateKey.getAlgorithm());
            assertEquals("CN=stand-in", info.mX509Certificates[0].getSubjectX500Principal().getName());
            try (InputStream in = new FileInputStream(P12)) {
                // A wrong password yields null, not an exception.
                assertNull(HttpsTrustUtil.getCertificateInfo(in, "wrong"));
            }
        } finally {
            Security.removeProvider("BC");
        }
    }
}
