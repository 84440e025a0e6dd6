/*
 * Starts the application once, in-process, on a free port and calls its REST endpoints over HTTP.
 * It also runs separate JVMs to check how bad arguments are handled. startApp must run first: it
 * fills the static base URL that every call uses, then waits until the server answers. All tests
 * share that one running server, so any settings stored by one test stay visible to later ones.
 */
package jdsu.vts.standalonetcpcontroller.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;

public class AppTest {
    private static String base;

    @BeforeClass
    public static void startApp() throws Exception {
        // Port 0 makes the OS pick a free port; it is closed again so that App can bind the same
        // number.
        ServerSocket socket = new ServerSocket(0);
        final String port = String.valueOf(socket.getLocalPort());
        socket.close();
        base = "http://localhost:" + port + "/truespeed/tcpcontroller/rest/";
        // App runs on a daemon thread so a blocking server does not keep the JVM alive. Its
        // exceptions are dropped, so a failed start shows only as later calls failing.
        Thread app = new Thread(() -> {
            try {
                App.main(new String[] {"--port", port});
            } catch (Exception e) {
            }
        });
        app.setDaemon(true);
        app.start();
        // Tries up to 100 times, 100 ms apart (about 10 s). Any HTTP status ends the wait, because
        // call throws IOException only when it cannot connect. After the last failure it returns
        // without error.
        for (int i = 0; i < 100; i++) {
            try {
                call("GET", "version", null);
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
    }

    private static String read(InputStream in) {
        // The "\\A" delimiter matches only at the start of input, so next() returns the whole
        // stream as one token.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    private static String call(String method, String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        int code = c.getResponseCode();
        // Below 400 the result is the code plus the body, e.g. "200 {}". For an error only the
        // code is given, because getInputStream throws on 4xx and 5xx.
        return code < 400 ? code + " " + read(c.getInputStream()) : String.valueOf(code);
    }

    @Test
    public void versionListsTheApis() throws Exception {
        assertEquals("200 [\"v1\",\"v2\"]", call("GET", "version", null));
    }

    @Test
    public void settingsAreMergedAndKeptPerVersion() throws Exception {
        assertEquals("200 {\"window\":65536}", call("PUT", "v1", "{\"window\":65536}"));
        String both = "200 {\"mode\":\"client\",\"window\":65536}";
        // This PUT adds mode while window stays, so PUT merges into the stored map rather than
        // replacing it. The empty v2 result below shows each version keeps its own settings.
        assertEquals(both, call("PUT", "v1", "{\"mode\":\"client\"}"));
        assertEquals(both, call("GET", "v1", null));
        assertEquals("200 {}", call("GET", "v2", null));
        assertEquals("400", call("PUT", "v1", "{bad"));
    }

    @Test
    public void wrongArgumentsPrintUsageAndExit() throws Exception {
        for (String[] args : new String[][] {{"--help"}, {"--port"}}) {
            // Runs App in a fresh JVM with the same java and classpath, so its exit status can be
            // read. {"--port"} lacks the port value. redirectErrorStream makes the usage text
            // readable whichever stream it is printed to.
            ProcessBuilder child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "-cp", System.getProperty("java.class.path"), App.class.getName());
            child.command().addAll(java.util.Arrays.asList(args));
            Process p = child.redirectErrorStream(true).start();
            assertTrue(read(p.getInputStream()).startsWith("Usage: java -jar"));
            assertEquals(1, p.waitFor());
        }
    }
}
