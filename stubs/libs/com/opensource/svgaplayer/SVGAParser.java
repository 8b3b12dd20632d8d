// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, JitPack only): reads an animation's
// size, frame rate and frame count, and plays its timeline (steps, repeats, finish) without drawing
// its sprites.
package com.opensource.svgaplayer;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads SVGA files: 2.x (a zlib-deflated protobuf MovieEntity) and 1.x (a zip holding movie.binary
 * or movie.spec). Only the movie parameters (view box, fps, frames) are taken.
 */
public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final SVGAParser SHARED = new SVGAParser();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static SVGAParser shareParser() {
        return SHARED;
    }

    /** Fetches and reads the file on a worker thread; the callback runs on the main thread. */
    public void decodeFromURL(URL url, ParseCompletion callback) {
        // Unlike the library, which keeps downloaded files in a cache, this stub fetches the URL
        // again on every call.
        new Thread(() -> {
            SVGAVideoEntity entity = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                try (InputStream in = conn.getInputStream()) {
                    entity = parse(readAll(in));
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                entity = null;
            }
            SVGAVideoEntity result = entity;
            MAIN.post(() -> {
                if (result != null) callback.onComplete(result);
                else callback.onError();
            });
        }).start();
    }

    static SVGAVideoEntity parse(byte[] data) throws IOException {
        if (data.length > 4 && data[0] == 'P' && data[1] == 'K') {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                ZipEntry e;
                while ((e = zip.getNextEntry()) != null) {
                    if (e.getName().endsWith("movie.binary")) return fromMovieEntity(readAll(zip));
                    if (e.getName().endsWith("movie.spec")) return fromSpec(new String(readAll(zip), StandardCharsets.UTF_8));
                }
            }
            return null;
        }
        try (InputStream in = new InflaterInputStream(new ByteArrayInputStream(data))) {
            return fromMovieEntity(readAll(in));
        }
    }

    private static SVGAVideoEntity fromSpec(String spec) {
        try {
            JSONObject movie = new JSONObject(spec).getJSONObject("movie");
            JSONObject box = movie.getJSONObject("viewBox");
            return new SVGAVideoEntity(box.optDouble("width"), box.optDouble("height"), movie.optInt("fps", 20), movie.optInt("frames"));
        } catch (Exception e) {
            return null;
        }
    }

    /** MovieEntity.params (field 2): viewBoxWidth 1, viewBoxHeight 2 (floats), fps 3, frames 4. */
    private static SVGAVideoEntity fromMovieEntity(byte[] b) {
        Proto movie = new Proto(b, 0, b.length);
        while (movie.more()) {
            int key = movie.varint();
            if ((key >>> 3) == 2 && (key & 7) == 2) {
                int len = movie.varint();
                Proto p = new Proto(b, movie.pos, movie.pos + len);
                float w = 0, h = 0;
                int fps = 20, frames = 0;
                while (p.more()) {
                    int k = p.varint();
                    int field = k >>> 3;
                    if ((k & 7) == 5) {
                        float f = Float.intBitsToFloat(p.fixed32());
                        if (field == 1) w = f;
                        else if (field == 2) h = f;
                    } else if ((k & 7) == 0) {
                        int v = p.varint();
                        if (field == 3) fps = v;
                        else if (field == 4) frames = v;
                    } else {
                        p.skip(k & 7);
                    }
                }
                return new SVGAVideoEntity(w, h, fps, frames);
            }
            movie.skip(key & 7);
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static final class Proto {
        final byte[] b;
        int pos;
        final int end;

        Proto(byte[] b, int pos, int end) {
            this.b = b;
            this.pos = pos;
            this.end = end;
        }

        boolean more() {
            return pos < end;
        }

        int varint() {
            int shift = 0;
            long result = 0;
            while (pos < end) {
                byte x = b[pos++];
                result |= (long) (x & 0x7f) << shift;
                if ((x & 0x80) == 0) break;
                shift += 7;
            }
            return (int) result;
        }

        int fixed32() {
            int v = (b[pos] & 0xff) | (b[pos + 1] & 0xff) << 8 | (b[pos + 2] & 0xff) << 16 | (b[pos + 3] & 0xff) << 24;
            pos += 4;
            return v;
        }

        void skip(int wireType) {
            switch (wireType) {
                case 0: varint(); break;
                case 1: pos += 8; break;
                case 2: pos += varint(); break;
                case 5: pos += 4; break;
                default: pos = end;
            }
        }
    }
}
