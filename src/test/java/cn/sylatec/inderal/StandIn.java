package cn.sylatec.inderal;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the stand-in server of stubs/server on this machine, once per test JVM, unless one is
 * already listening, and points the JVM's HTTP proxy at it for the *.example hosts the sign-in
 * code builds.
 */
public final class StandIn {
    public static final int PORT = 8089;
    private static Process process;

    private StandIn() {
    }

    public static synchronized void start() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(PORT));
        if (listening()) {
            return;
        }
        process = new ProcessBuilder("python3", "stubs/server/server.py")
                .directory(new File(System.getProperty("user.dir"))).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 100 && !listening(); i++) {
            Thread.sleep(50);
        }
    }

    private static boolean listening() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", PORT), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
