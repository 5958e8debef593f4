/*
 * Tests FileDownloader against a local HttpServer on a free loopback port with four endpoints: a
 * full body, a chunked body of unknown length, a body shorter than announced, and a slow body that
 * waits for the test. A Recorder listener captures the callbacks from the downloader's threads.
 * The tests check progress, the final file and the error codes, and that failed or cancelled
 * downloads leave no file behind.
 */
package com.easy.utls.FileDownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    /**
     * 5000 bytes, each set to its index cut to a byte, so the content differs by position and any
     * reordering fails the array comparison.
     */
    private final byte[] body = new byte[5000];
    /**
     * release lets the slow endpoint send its second block, and finished keeps the connection open
     * after that.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private final CountDownLatch finished = new CountDownLatch(1);
    private HttpServer server;
    private File dir;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        dir = Files.createTempDirectory("downloads").toFile();
        // Port 0 lets the system choose a free port; url reads back the real one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // the body with its Content-Length
        server.createContext("/file.bin", exchange -> send(exchange, body.length, body));
        // the same body chunked, so its length is unknown (-1)
        server.createContext("/chunked.bin", exchange -> send(exchange, 0, body));
        // 2 x 5000 bytes announced, 5000 sent
        server.createContext("/short.bin", exchange -> {
            // Announces 10000 bytes but closes after 5000, so the client sees the body end early.
            exchange.sendResponseHeaders(200, 2 * body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // 3 x 5000 bytes announced, 2 x 5000 sent: the second after the test releases it, the
        // third never
        server.createContext("/slow.bin", exchange -> {
            exchange.sendResponseHeaders(200, 3 * body.length);
            OutputStream out = exchange.getResponseBody();
            try {
                out.write(body);
                out.flush();
                // The wait has a time limit, so the handler thread cannot block forever.
                release.await(10, TimeUnit.SECONDS);
                out.write(body);
                out.flush();
                finished.await(10, TimeUnit.SECONDS);
            } catch (Exception closedByTheClient) {
                // the cancelled download closes its end
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Counting both latches down frees any slow handler still waiting, so its thread can end.
        release.countDown();
        finished.countDown();
        server.stop(0);
    }

    private static void send(HttpExchange exchange, long length, byte[] data) throws java.io.IOException {
        // With HttpServer, a length of 0 means a chunked body and a positive length fixes the
        // Content-Length.
        exchange.sendResponseHeaders(200, length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static class Recorder implements OnDownloadListener {
        final CountDownLatch done = new CountDownLatch(1);
        final CountDownLatch firstPos = new CountDownLatch(1);
        /**
         * Thread-safe lists and volatile fields, because callbacks arrive on the downloader's
         * thread while the test thread reads them.
         */
        final List<Integer> positions = new CopyOnWriteArrayList<>();
        /**
         * -2 tells "never called" apart from -1, which means unknown length.
         */
        volatile long size = -2;
        volatile String path;
        /**
         * Measured inside the success callback, so the test can require the file to be complete at
         * that moment.
         */
        volatile long lengthAtSuccess = -1;
        final List<Integer> errors = new CopyOnWriteArrayList<>();

        @Override
        public void onDownloadBegin(String url, long size) {
            this.size = size;
        }

        @Override
        public void onDownloadPos(String url, int pos) {
            positions.add(pos);
            firstPos.countDown();
        }

        @Override
        public void onDownloadError(String url, int errInfo) {
            errors.add(errInfo);
            // An error and a success both release done, so the await ends on either outcome.
            done.countDown();
        }

        @Override
        public void onDownloadSuccess(String url, String filepath) {
            path = filepath;
            lengthAtSuccess = new File(filepath).length();
            done.countDown();
        }
    }

    private DownloadTask task(String path, Recorder recorder) {
        return new DownloadTask.Builder()
                .setUrl(url(path))
                .setDownloadPath(dir.getPath())
                .setFilename("a.bin")
                .setOnDownloadListener(recorder)
                .build();
    }

    @Test
    public void downloadsTheFileWithProgress() throws Exception {
        File target = new File(dir, "a.bin");
        // An old 3-byte file must be replaced; appending to it would give 5003 bytes.
        Files.write(target.toPath(), new byte[]{1, 2, 3});
        Recorder recorder = new Recorder();
        FileDownloader downloader = new FileDownloader.Builder().configDefaultDownloader();

        assertTrue(downloader.addDownloadTask(task("/file.bin", recorder)));

        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        assertEquals(5000, recorder.size);
        // The last progress value reported must be 100.
        assertEquals(Integer.valueOf(100), recorder.positions.get(recorder.positions.size() - 1));
        assertEquals(target.getPath(), recorder.path);
        // the whole file is on disk when success is reported, in place of the old one
        assertEquals(5000, recorder.lengthAtSuccess);
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        assertTrue(recorder.errors.isEmpty());
    }

    @Test
    public void endsABodyOfUnknownLengthAtTheEndOfTheStream() throws Exception {
        Recorder recorder = new Recorder();
        new FileDownloader.Builder().configDefaultDownloader().addDownloadTask(task("/chunked.bin", recorder));

        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        // A chunked response is reported with size -1.
        assertEquals(-1, recorder.size);
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "a.bin").toPath()));
    }

    @Test
    public void aBodyCutShortOrARefusedDownloadIsANetErrorAndLeavesNoFile() throws Exception {
        // Each path gets a new recorder and the same file name, so the no-file check applies to
        // each failure.
        for (String path : new String[]{"/short.bin", "/missing.bin"}) {   // the second answers 404
            Recorder recorder = new Recorder();
            new FileDownloader.Builder().configDefaultDownloader().addDownloadTask(task(path, recorder));

            assertTrue(path, recorder.done.await(10, TimeUnit.SECONDS));
            // Exactly one error, and it must be the net error.
            assertEquals("[" + DownloadErrInfo.ERR_NetError + "]", recorder.errors.toString());
            assertFalse(new File(dir, "a.bin").exists());
        }
    }

    @Test
    public void aCancelledDownloadLeavesNoPartialFile() throws Exception {
        Recorder recorder = new Recorder();
        FileDownloader downloader = new FileDownloader.Builder().configDefaultDownloader();
        DownloadTask task = task("/slow.bin", recorder);
        downloader.addDownloadTask(task);
        // Waits for the first progress, so removal happens in the middle of the download after the
        // first 5000 bytes.
        assertTrue(recorder.firstPos.await(10, TimeUnit.SECONDS));

        downloader.removeDownloadTask(task);
        // Released after removal, so the server sends more data to a download that has already
        // been cancelled.
        release.countDown();

        // The removal error is read without waiting, so it must already be reported when
        // removeDownloadTask returns.
        assertEquals(DownloadErrInfo.ERR_TaskRemoved, (int) recorder.errors.get(0));
        File target = new File(dir, "a.bin");
        // The partial file may be deleted on another thread, so the test polls for up to 5
        // seconds.
        long end = System.currentTimeMillis() + 5000;
        while (target.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(target.exists());
    }

    @Test
    public void removingAFinishedDownloadReportsNoError() throws Exception {
        Recorder recorder = new Recorder();
        FileDownloader downloader = new FileDownloader.Builder().configDefaultDownloader();
        DownloadTask task = task("/file.bin", recorder);
        downloader.addDownloadTask(task);
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));

        // Removing a task that has already succeeded must not cause an error callback.
        downloader.removeDownloadTask(task);

        assertTrue(recorder.errors.isEmpty());
    }
}
