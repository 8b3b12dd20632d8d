package com.branotia.stub.server;

import com.branotia.stub.server.AppServer.Raw;
import com.branotia.stub.server.AppServer.Req;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Everything outside /api and /api_v2: the media this server names in its answers (/media/...:
 * generated PNG images, placeholder video bytes, or an uploaded object of that name) and the
 * Aliyun OSS object API the OSS Android SDK speaks (path style /bucket/key, or virtual-host style
 * bucket.host): PutObject, multipart upload (initiate, upload part, list parts, complete, abort),
 * Get/Head/DeleteObject. Writes need the STS security token getOssInfo handed out.
 */
class OssStore {

    static class Upload {
        final String bucket, key;
        final TreeMap<Integer, byte[]> parts = new TreeMap<>();

        Upload(String bucket, String key) {
            this.bucket = bucket;
            this.key = key;
        }
    }

    static Object handle(Req r, State st) throws Exception {
        if (r.path.startsWith("/media/")) return media(r, st);
        String bucket, key;
        String host = r.header("Host");
        String hostName = host == null ? "" : host.replaceFirst(":\\d+$", "");
        if (!hostName.isEmpty() && !hostName.matches("[0-9.]+|localhost") && hostName.contains(".")) {
            bucket = hostName.substring(0, hostName.indexOf('.'));
            key = r.path.length() > 1 ? r.path.substring(1) : "";
        } else {
            String p = r.path.substring(1);
            int slash = p.indexOf('/');
            bucket = slash < 0 ? p : p.substring(0, slash);
            key = slash < 0 ? "" : p.substring(slash + 1);
        }
        if (bucket.isEmpty()) return error(400, "InvalidBucketName", "No bucket in " + r.path);
        synchronized (st) {
            return oss(r, st, bucket, key);
        }
    }

    private static Object oss(Req r, State st, String bucket, String key) throws Exception {
        String name = bucket + "/" + key;
        String uploadId = r.str("uploadId");
        boolean write = !r.method.equals("GET") && !r.method.equals("HEAD");
        if (write || uploadId != null) {
            String token = r.header("x-oss-security-token");
            Long exp = token == null ? null : st.stsTokens.get(token);
            String auth = r.header("Authorization");
            // Only the token's expiry and the "OSS " prefix of the Authorization header are
            // checked here. OSS itself also verifies the request signature against the temporary
            // access key, which this stub never does.
            if (exp == null || exp < System.currentTimeMillis() || auth == null || !auth.startsWith("OSS ")) {
                return error(403, "InvalidAccessKeyId", "The security token is unknown or expired");
            }
        }
        if (key.isEmpty()) return error(400, "InvalidObjectName", "No object key");
        if (r.method.equals("POST") && r.params.containsKey("uploads")) {
            String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            st.uploads.put(id, new Upload(bucket, key));
            return xml(200, "<InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + esc(key)
                    + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
        }
        if (uploadId != null) {
            Upload up = st.uploads.get(uploadId);
            // The upload is matched by its key alone, and its bucket is not compared. OSS ties an
            // upload ID to both the bucket and the object.
            if (up == null || !up.key.equals(key)) return error(404, "NoSuchUpload", "No upload " + uploadId);
            switch (r.method) {
                case "PUT": {
                    int n = r.integer("partNumber", 0);
                    if (n < 1 || n > 10000) return error(400, "InvalidArgument", "Bad part number");
                    up.parts.put(n, r.body);
                    return new Raw(200, "application/xml", new byte[0]).header("ETag", etag(r.body)).header("x-oss-request-id", reqId());
                }
                case "GET": {
                    // IsTruncated is always false, and max-parts and part-number-marker are not
                    // read, so every part comes back in one answer. OSS pages a long parts list.
                    StringBuilder b = new StringBuilder("<ListPartsResult><Bucket>" + bucket + "</Bucket><Key>" + esc(key)
                            + "</Key><UploadId>" + uploadId + "</UploadId><IsTruncated>false</IsTruncated>");
                    for (Map.Entry<Integer, byte[]> e : up.parts.entrySet()) {
                        // LastModified is the same fixed time for every part, where OSS reports
                        // when that part was uploaded.
                        b.append("<Part><PartNumber>").append(e.getKey()).append("</PartNumber><LastModified>2026-01-01T00:00:00.000Z</LastModified><ETag>")
                                .append(etag(e.getValue())).append("</ETag><Size>").append(e.getValue().length).append("</Size></Part>");
                    }
                    return xml(200, b.append("</ListPartsResult>").toString());
                }
                case "DELETE":
                    st.uploads.remove(uploadId);
                    return new Raw(204, "application/xml", new byte[0]).header("x-oss-request-id", reqId());
                case "POST": {
                    ByteArrayOutputStream all = new ByteArrayOutputStream();
                    Matcher m = Pattern.compile("<PartNumber>(\\d+)</PartNumber>").matcher(new String(r.body, StandardCharsets.UTF_8));
                    int count = 0;
                    while (m.find()) {
                        byte[] part = up.parts.get(Integer.parseInt(m.group(1)));
                        if (part == null) return error(400, "InvalidPart", "Part " + m.group(1) + " was not uploaded");
                        all.write(part);
                        count++;
                    }
                    if (count == 0) for (byte[] part : up.parts.values()) all.write(part);
                    st.objects.put(name, all.toByteArray());
                    st.uploads.remove(uploadId);
                    // The ETag here is the MD5 of the whole joined object. OSS gives an object
                    // made by multipart upload an ETag that is not the MD5 of its content.
                    String tag = etag(all.toByteArray());
                    System.err.println("[app-server] OSS stored " + name + " (" + all.size() + " bytes)");
                    return xml(200, "<CompleteMultipartUploadResult><Location>" + st.host + "/" + esc(name) + "</Location><Bucket>"
                            + bucket + "</Bucket><Key>" + esc(key) + "</Key><ETag>" + tag + "</ETag></CompleteMultipartUploadResult>")
                            .header("ETag", tag);
                }
                default:
                    return error(405, "MethodNotAllowed", r.method);
            }
        }
        switch (r.method) {
            case "PUT":
                st.objects.put(name, r.body);
                System.err.println("[app-server] OSS stored " + name + " (" + r.body.length + " bytes)");
                return new Raw(200, "application/xml", new byte[0]).header("ETag", etag(r.body)).header("x-oss-request-id", reqId());
            case "GET":
            case "HEAD": {
                byte[] b = st.objects.get(name);
                // the media host serves the bucket: /media/<name> is the object media/<name>
                if (b == null && key.startsWith("media/")) {
                    Raw m = (Raw) media(r, st, key.substring("media/".length()));
                    if (m.status == 200) m.header("ETag", etag(m.body)).header("x-oss-hash-crc64ecma", crc64(m.body));
                    if (m.status != 404) return m.header("x-oss-request-id", reqId());
                }
                if (b == null) return error(404, "NoSuchKey", "The specified key does not exist: " + key);
                return range(r, b, type(key)).header("ETag", etag(b)).header("x-oss-hash-crc64ecma", crc64(b)).header("x-oss-request-id", reqId());
            }
            case "DELETE":
                st.objects.remove(name);
                return new Raw(204, "application/xml", new byte[0]).header("x-oss-request-id", reqId());
            default:
                return error(405, "MethodNotAllowed", r.method);
        }
    }

    /** /media/<name>: an uploaded object of that name (any bucket), else generated content. */
    private static Object media(Req r, State st) throws IOException {
        return media(r, st, r.path.substring("/media/".length()));
    }

    private static Object media(Req r, State st, String name) throws IOException {
        synchronized (st) {
            for (Map.Entry<String, byte[]> e : st.objects.entrySet()) {
                if (e.getKey().endsWith("/" + name)) return range(r, e.getValue(), type(name));
            }
        }
        if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".webp")) {
            return new Raw(200, "image/png", png(name.hashCode()));
        }
        if (name.equals("app_" + st.latestVersionCode + ".apk")) {
            return range(r, apk(st.latestVersionCode), "application/vnd.android.package-archive");
        }
        if (name.endsWith(".mp4")) {
            // Placeholder bytes for the seeded videos: an MP4 'ftyp' box and padding.
            byte[] b = new byte[64 * 1024];
            byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
            System.arraycopy(head, 0, b, 0, head.length);
            return range(r, b, "video/mp4");
        }
        System.err.println("[app-server] no media: " + r.path);
        return new Raw(404, "text/plain", ("No media " + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Honours "Range: bytes=a-b" (video cache and players ask for parts). */
    static Raw range(Req r, byte[] b, String type) {
        String range = r.header("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        // A suffix range such as "bytes=-500" has an empty first group, so it gets the whole body
        // with status 200 here. HTTP, and OSS with it, answer such a range with the last 500
        // bytes.
        if (m == null || !m.matches() || m.group(1).isEmpty()) return new Raw(200, type, b).header("Accept-Ranges", "bytes");
        int from = Integer.parseInt(m.group(1));
        int to = m.group(2).isEmpty() ? b.length - 1 : Math.min(b.length - 1, Integer.parseInt(m.group(2)));
        if (from >= b.length || from > to) return new Raw(416, type, new byte[0]).header("Content-Range", "bytes */" + b.length);
        byte[] part = java.util.Arrays.copyOfRange(b, from, to + 1);
        return new Raw(206, type, part).header("Content-Range", "bytes " + from + "-" + to + "/" + b.length).header("Accept-Ranges", "bytes");
    }

    static String type(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".gif")) return "image/gif";
        return "application/octet-stream";
    }

    static Raw xml(int status, String body) {
        return new Raw(status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body).getBytes(StandardCharsets.UTF_8))
                .header("x-oss-request-id", reqId());
    }

    static Raw error(int status, String code, String msg) {
        return xml(status, "<Error><Code>" + code + "</Code><Message>" + esc(msg) + "</Message><RequestId>" + reqId()
                + "</RequestId><HostId>127.0.0.1</HostId></Error>");
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String reqId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase();
    }

    static String etag(byte[] b) {
        try {
            StringBuilder s = new StringBuilder("\"");
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02X", x));
            return s.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The object's CRC-64/ECMA-182 (reflected, as OSS computes it), unsigned decimal: downloads check it. */
    static String crc64(byte[] b) {
        long crc = -1L;
        for (byte x : b) {
            crc ^= x & 0xff;
            for (int i = 0; i < 8; i++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return Long.toUnsignedString(~crc);
    }

    /** The app package the version check names: a zip (an APK's container) whose manifest names that version. */
    static byte[] apk(int versionCode) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry manifest = new ZipEntry("META-INF/MANIFEST.MF");
            manifest.setTime(0);   // the same bytes on every request
            zip.putNextEntry(manifest);
            zip.write(("Manifest-Version: 1.0\r\nVersion-Code: " + versionCode + "\r\nVersion-Name: 1.0." + versionCode + "\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** A 64x64 PNG: a colour from the seed with a lighter diagonal band. */
    static byte[] png(int seed) throws IOException {
        int w = 64, h = 64;
        int r = 60 + (seed & 0x7f), g = 60 + ((seed >> 8) & 0x7f), b = 60 + ((seed >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean band = Math.abs(x - y) < 8;
                raw.write(band ? Math.min(255, r + 80) : r);
                raw.write(band ? Math.min(255, g + 80) : g);
                raw.write(band ? Math.min(255, b + 80) : b);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
