/*
 * Runs a loopback HTTP server: a daemon thread accepts connections and hands each to a pool of
 * eight workers, which read the request line and Range start, decode the origin URL from the path
 * and pass it to serve. Cache files are named by fileName from an MD5 of the whole URL plus its
 * extension, so getProxyUrl, isCached and serve all resolve the same URL to the same file. A temp
 * file grows only when an origin response continues it exactly, and is renamed to the final name
 * once its length reaches the reported total.
 */
package com.branotia.videocache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.channels.Channels;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A local HTTP proxy that caches videos while they are played or preloaded. The player (and the
 * preloader) ask the proxy for a URL; the proxy answers from the cached bytes of that URL first
 * and fetches the rest from the origin, writing it to the cache as it goes. The bytes of an
 * unfinished video are kept in its temp file; once all arrived the file gets its final name and
 * is played straight from disk.
 */
public class HttpProxyCacheServer {

    /**
     * The proxy listens on the loopback address, and every proxy URL points at it.
     */
    private static final String PROXY_HOST = "127.0.0.1";
    /**
     * Suffix of an unfinished video's file; serve renames the file without it once all bytes
     * arrived.
     */
    private static final String TEMP_POSTFIX = ".download";

    private final File cacheRoot;
    private final ServerSocket serverSocket;
    private final int port;
    /**
     * At most eight requests are served at once; further accepted sockets wait in the pool's
     * queue.
     */
    private final ExecutorService socketProcessor = Executors.newFixedThreadPool(8);

    public HttpProxyCacheServer(Context context) {
        cacheRoot = new File(context.getCacheDir(), "video-cache");
        cacheRoot.mkdirs();
        ServerSocket socket = null;
        try {
            // Port 0 lets the system pick a free port, read back below; the backlog is 8.
            socket = new ServerSocket(0, 8, InetAddress.getByName(PROXY_HOST));
        } catch (IOException e) {
            Logger.error("proxy not started", e);
        }
        serverSocket = socket;
        // -1 marks a proxy that did not start; getProxyUrl then returns original URLs, so the port
        // is never put into one.
        port = socket == null ? -1 : socket.getLocalPort();
        if (socket != null) {
            // Started only with a bound socket, since waitForRequests dereferences serverSocket;
            // as a daemon it does not keep the process alive.
            Thread waiter = new Thread(this::waitForRequests, "video-cache-proxy");
            waiter.setDaemon(true);
            waiter.start();
        }
    }

    /**
     * The URL to play: the cached file when complete, else the proxy URL, else the URL itself
     * when the proxy could not start.
     */
    public String getProxyUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        File cacheFile = getCacheFile(url);
        if (cacheFile.exists()) {
            return Uri.fromFile(cacheFile).toString();
        }
        // Non-http text, such as a local path, is passed through as it is.
        if (serverSocket == null || !url.startsWith("http")) {
            return url;
        }
        try {
            return String.format(Locale.US, "http://%s:%d/%s", PROXY_HOST, port, URLEncoder.encode(url, "utf-8"));
        } catch (IOException e) {
            return url;
        }
    }

    /**
     * Only the finished file counts; a partly filled temp file does not.
     */
    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    public File getCacheFile(String url) {
        return new File(cacheRoot, fileName(url));
    }

    public File getTempCacheFile(String url) {
        return new File(cacheRoot, fileName(url) + TEMP_POSTFIX);
    }

    private static String fileName(String url) {
        String name = url == null ? "" : url;
        int query = name.indexOf('?');
        // The query is cut off only to find the extension; the digest below covers the full URL,
        // so different queries give different files.
        String path = query >= 0 ? name.substring(0, query) : name;
        int dot = path.lastIndexOf('.');
        String ext = dot >= 0 && path.length() - dot <= 5 && path.lastIndexOf('/') < dot ? path.substring(dot) : "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(name.getBytes(StandardCharsets.UTF_8))) {
                // Two lowercase hex digits per byte give a 32-character name.
                sb.append(String.format("%02x", b));
            }
            return sb + ext;
        } catch (Exception e) {
            return Integer.toHexString(name.hashCode()) + ext;
        }
    }

    public void shutdown() {
        try {
            if (serverSocket != null) {
                // Closing the socket makes the blocked accept throw, which ends the loop in
                // waitForRequests.
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        socketProcessor.shutdownNow();
    }

    private void waitForRequests() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                // Each connection runs on the pool, so a long stream does not hold up accepting
                // the next request.
                socketProcessor.submit(() -> processSocket(socket));
            } catch (IOException e) {
                // After shutdown, accept failing is expected and not logged.
                if (!serverSocket.isClosed()) {
                    Logger.error("proxy accept failed", e);
                }
            }
        }
    }

    private void processSocket(Socket socket) {
        // Closing the socket ends the response, which is how the player sees the end of a body
        // sent without Content-Length.
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            long rangeStart = 0;
            String line;
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                String lower = line.toLowerCase(Locale.US);
                if (lower.startsWith("range:") && lower.contains("bytes=")) {
                    String spec = lower.substring(lower.indexOf("bytes=") + 6).trim();
                    int dash = spec.indexOf('-');
                    // A start number is required: "bytes=1000-" and "bytes=1000-1999" both give
                    // 1000 (the end is ignored), while "bytes=-500" leaves 0; a non-numeric start
                    // throws and lands in the catch below.
                    if (dash > 0) {
                        rangeStart = Long.parseLong(spec.substring(0, dash).trim());
                    }
                }
            }
            String[] parts = requestLine.split(" ");
            if (parts.length < 2) {
                return;
            }
            // parts[1] is "/" followed by the encoded origin URL, so the first character is
            // dropped before decoding.
            String url = URLDecoder.decode(parts[1].substring(1), "utf-8");
            serve(url, rangeStart, s.getOutputStream());
        } catch (Exception e) {
            // A player closing the connection mid-stream ends here, logged only at debug.
            Logger.debug("proxy request ended: " + e);
        }
    }

    private synchronized long cachedLength(File temp) {
        return temp.exists() ? temp.length() : 0;
    }

    /**
     * Answers bytes from rangeStart on: first those in the cache, then the origin's, which are
     * appended to the cache when they continue it.
     */
    private void serve(String url, long rangeStart, OutputStream out) throws IOException {
        File complete = getCacheFile(url);
        if (complete.exists()) {
            long total = complete.length();
            writeHeaders(out, rangeStart, total);
            try (InputStream in = new FileInputStream(complete)) {
                skipFully(in, rangeStart);
                copy(in, out, null);
            }
            return;
        }
        File temp = getTempCacheFile(url);
        long cached = cachedLength(temp);
        // The origin is asked from the later of the requested start and the end of the cached
        // bytes: with 1000 cached and a request from 300, bytes 300–999 come from the temp file
        // and the origin is asked from 1000.
        long originFrom = Math.max(rangeStart, cached);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            if (originFrom > 0) {
                connection.setRequestProperty("Range", "bytes=" + originFrom + "-");
            }
            int code = connection.getResponseCode();
            if (code >= HttpURLConnection.HTTP_BAD_REQUEST) {
                throw new IOException("origin answered " + code);
            }
            long remaining = connection.getContentLengthLong();
            boolean partial = code == HttpURLConnection.HTTP_PARTIAL;
            if (originFrom > 0 && !partial) {
                // The origin ignores ranges: start over from its first byte.
                originFrom = 0;
                cached = 0;
                // With the temp file gone cachedLength reads 0, so the response from byte 0
                // rebuilds the cache below.
                temp.delete();
            }
            // E.g. asked from 1000 with a Content-Length of 4000, the total is 5000; -1 when the
            // origin sent no length.
            long total = remaining < 0 ? -1 : originFrom + remaining;
            writeHeaders(out, rangeStart, total);
            if (rangeStart < cached) {
                try (InputStream in = new FileInputStream(temp)) {
                    skipFully(in, rangeStart);
                    copyLimited(in, out, cached - rangeStart);
                }
            }
            try (InputStream origin = connection.getInputStream()) {
                // Origin bytes are appended only when they start exactly where the temp file ends;
                // with 1000 cached and a request from 5000 they are streamed without caching.
                if (originFrom == cachedLength(temp)) {
                    try (RandomAccessFile file = new RandomAccessFile(temp, "rw")) {
                        file.seek(originFrom);
                        // Non-zero only after the origin ignored Range: for a request from 300 the
                        // first 300 bytes go only to the cache, then the rest to both.
                        copyLimited(origin, Channels.newOutputStream(file.getChannel()), rangeStart - originFrom);
                        copy(origin, out, file);
                    }
                    // Renamed only when the total is known and reached; a stream cut short leaves
                    // the temp file for a later request to continue.
                    if (total > 0 && temp.length() >= total) {
                        temp.renameTo(complete);
                    }
                } else {
                    skipFully(origin, rangeStart - originFrom);
                    copy(origin, out, null);
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void writeHeaders(OutputStream out, long rangeStart, long total) throws IOException {
        StringBuilder headers = new StringBuilder();
        // For a request from 300 of 5000 bytes this gives 206, Content-Length 4700 and "bytes
        // 300-4999/5000".
        headers.append(rangeStart > 0 ? "HTTP/1.1 206 PARTIAL CONTENT\r\n" : "HTTP/1.1 200 OK\r\n");
        headers.append("Accept-Ranges: bytes\r\n");
        // With an unknown total no length headers are sent and the body ends when the socket
        // closes.
        if (total >= 0) {
            headers.append("Content-Length: ").append(total - rangeStart).append("\r\n");
            if (rangeStart > 0) {
                headers.append("Content-Range: bytes ").append(rangeStart).append('-').append(total - 1).append('/').append(total).append("\r\n");
            }
        }
        // The type is video/mp4 whatever the origin sent.
        headers.append("Content-Type: video/mp4\r\n\r\n");
        out.write(headers.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void skipFully(InputStream in, long bytes) throws IOException {
        long left = bytes;
        while (left > 0) {
            long skipped = in.skip(left);
            // Stops at end of stream or when skip makes no progress, so fewer bytes than asked may
            // be skipped.
            if (skipped <= 0) {
                break;
            }
            left -= skipped;
        }
    }

    private static void copyLimited(InputStream in, OutputStream out, long limit) throws IOException {
        byte[] buffer = new byte[8 * 1024];
        long left = limit;
        int read;
        // Reads at most limit bytes; a limit of zero or less copies nothing.
        while (left > 0 && (read = in.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
            out.write(buffer, 0, read);
            left -= read;
        }
    }

    private static void copy(InputStream in, OutputStream out, RandomAccessFile cache) throws IOException {
        byte[] buffer = new byte[8 * 1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            if (cache != null) {
                // Each chunk reaches the cache before the player, so a failed write to the player
                // still leaves that chunk cached.
                cache.write(buffer, 0, read);
            }
            out.write(buffer, 0, read);
        }
        out.flush();
    }
}
