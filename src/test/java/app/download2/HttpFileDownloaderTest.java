/*
 * Checks that a download stalled mid-body ends with an error. A local ServerSocket sends headers
 * that promise 10 bytes and then goes silent. HttpFileDownloader runs on its own thread, and its
 * listener records the message passed to onConnectTimeout. The test waits at most 20 s for the
 * downloader to finish and then checks that a message arrived.
 */
package app.download2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** A download whose server stops sending ends with an error instead of waiting for ever. */
@RunWith(RobolectricTestRunner.class)
public class HttpFileDownloaderTest {
    @Test
    public void aServerThatStallsAfterItsHeadersEndsTheDownloadWithAnError() throws Exception {
        // Port 0 lets the system pick a free port, read back through getLocalPort.
        try (ServerSocket server = new ServerSocket(0)) {
            Thread stall = new Thread(() -> {
                try (Socket client = server.accept()) {
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 10\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    // Sleeps 60 s, well past the 20 s join, so the download can only end through
                    // its own timeout.
                    Thread.sleep(60_000);
                } catch (Exception ignored) {
                }
            });
            stall.start();
            // A one-element array lets the listener, running on another thread, hand the message
            // back.
            String[] error = new String[1];
            File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stalled.bin");
            Thread download = new Thread(new HttpFileDownloader("http://127.0.0.1:" + server.getLocalPort() + "/f", target.getPath(),
                    new HttpFileDownloader.DownloadListener2() {
                        @Override
                        public void onError() {
                        }

                        @Override
                        public void onConnectTimeout(String url, String msg) {
                            error[0] = msg;
                        }

                        @Override
                        public void fileUpdate(String url, long progress, long max) {
                        }
                    }));
            download.start();
            // Waits up to 20 s; a downloader still blocked after that fails the assertFalse below.
            download.join(20_000);
            // Interrupting ends the server thread's sleep, so it closes its socket.
            stall.interrupt();
            assertFalse(download.isAlive());
            // Runs tasks queued on the main looper, so a callback posted there has run before the
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(error[0]);
        }
    }
}
