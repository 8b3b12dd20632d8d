package com.branotia.stub.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The address the configuration gives the OSS SDK as its upload endpoint: a byte pump to the
 * server that writes the response header "Content-type" as "Content-Type". The JDK's HTTP server
 * sends header names with only the first letter in capitals, and the OSS SDK looks the content
 * type of CompleteMultipartUpload up in a case-sensitive map ("Content-Type"), so every resumable
 * upload failed at its last step without it.
 */
final class OssFront {

    private static final byte[] FROM = "\r\nContent-type:".getBytes();
    private static final byte[] TO = "\r\nContent-Type:".getBytes();

    private final ServerSocket socket;
    private final int target;

    OssFront(int targetPort) throws IOException {
        target = targetPort;
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::accept, "oss-front");
        t.setDaemon(true);
        t.start();
    }

    /** "http://127.0.0.1:port", the form of the app's upload domain. */
    String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Socket server = new Socket("127.0.0.1", target);
                start(() -> pump(client, server, false));
                start(() -> pump(server, client, true));
            } catch (IOException e) {
                if (socket.isClosed()) return;
            }
        }
    }

    private static void start(Runnable r) {
        Thread t = new Thread(r, "oss-front-pump");
        t.setDaemon(true);
        t.start();
    }

    /** Copies from one socket to the other; a response header block arrives in one read. */
    private static void pump(Socket from, Socket to, boolean fixHeaders) {
        byte[] buf = new byte[16384];
        try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
            for (int n; (n = in.read(buf)) > 0; ) {
                if (fixHeaders) fix(buf, n);
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the other side closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
                // closed
            }
        }
    }

    private static void fix(byte[] buf, int len) {
        outer:
        for (int i = 0; i + FROM.length <= len; i++) {
            for (int j = 0; j < FROM.length; j++) if (buf[i + j] != FROM[j]) continue outer;
            System.arraycopy(TO, 0, buf, i, TO.length);
        }
    }
}
