package cn.sylatec.inderal;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Starts the stand-in server of stubs/server on this machine, once per test JVM and ending with it
 * (also when the JVM crashes), unless one is already listening, and points the JVM's HTTP proxy at
 * it for the *.example hosts the sign-in code builds. Its https hosts reach it through the same proxy
 * (CONNECT), answered with the stand-in's own certificate (stubs/server/standin-cert.pem), the one
 * certificate trusted here.
 */
public final class StandIn {
    public static final int PORT = 8089;
    private static Process process;

    private StandIn() {
    }

    public static synchronized void start() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(PORT));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(PORT));
        trustStandInCertificate();
        if (listening()) {
            return;
        }
        process = new ProcessBuilder("python3", "stubs/server/server.py", String.valueOf(ProcessHandle.current().pid()))
                .directory(new File(System.getProperty("user.dir"))).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 100 && !listening(); i++) {
            Thread.sleep(50);
        }
    }

    private static void trustStandInCertificate() throws Exception {
        KeyStore keys = KeyStore.getInstance(KeyStore.getDefaultType());
        keys.load(null, null);
        try (InputStream in = new FileInputStream("stubs/server/standin-cert.pem")) {
            keys.setCertificateEntry("stand-in", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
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
