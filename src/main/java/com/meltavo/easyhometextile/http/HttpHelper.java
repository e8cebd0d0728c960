/*
 * Small HttpURLConnection client. sendGet, sendPost, sendFile and sendJson each build a URL suffix
 * or request body and funnel into send, which applies the stored cookie, writes any body, reads
 * the reply and saves a new cookie. encode builds the urlencoded text for GET queries and form
 * posts, and copy streams bytes for file parts and responses. The cookie kept by PreferencesUtils
 * is the only state shared between calls.
 */
package com.meltavo.easyhometextile.http;

import android.content.Context;

import com.meltavo.easyhometextile.utils.PreferencesUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP 接口<br>
 * Paths are relative to the server base (System property easyhometextile.http). The session is
 * the server's cookie: a Set-Cookie is saved with PreferencesUtils.saveCookie and sent back as
 * Cookie on every request while it is non-empty. Each call returns the response body (UTF-8); an
 * HTTP error status throws.
 */
public class HttpHelper {
    /**
     * Read once when the class loads; later changes to the system property do not affect it.
     */
    public static final String IMAGE_URL = System.getProperty("easyhometextile.image",
            "http://203.0.113.10:8080/yshappserver/login/downLoadImage?imageId=");

    private static final String CHARSET = "UTF-8";

    public static String sendGet(String path, Map<String, String> params, Context context) throws Exception {
        // Example: path "a" with {q: "x y"} requests "a?q=x+y". A null map sends the path as
        // given, while an empty map still appends a bare "?".
        return send(params == null ? path : path + "?" + encode(params), null, null, context);
    }

    /** Form-urlencoded POST; a null map sends an empty body. */
    public static String sendPost(String path, Map<String, String> params, Context context) throws Exception {
        // An empty body still takes the POST branch of send, because only a null body means GET.
        return send(path, "application/x-www-form-urlencoded; charset=UTF-8",
                (params == null ? "" : encode(params)).getBytes(CHARSET), context);
    }

    /**
     * Multipart POST: the entry "image" is a local file path sent as a file part (left out when
     * empty), every other entry is a text part.
     */
    public static String sendFile(String path, Map<String, String> params, Context context) throws Exception {
        // The boundary changes with the millisecond clock on every call.
        String boundary = "----easyhometextile" + System.currentTimeMillis();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Parts follow the map's iteration order; each part ends with CRLF, and the body ends with
        // the closing --boundary-- line.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if ("image".equals(entry.getKey())) {
                if (entry.getValue() == null || entry.getValue().length() == 0) {
                    continue;
                }
                File file = new File(entry.getValue());
                // The content type is guessed from the file extension (a .png name gives
                // image/png) and falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: "
                        + (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes(CHARSET));
                // The whole file is copied into memory, because send needs the full byte array to
                // fix the Content-Length.
                InputStream in = new FileInputStream(file);
                copy(in, body);
                in.close();
            } else {
                // A null value becomes an empty text part instead of being left out, unlike an
                // empty image entry.
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + (entry.getValue() == null ? "" : entry.getValue())).getBytes(CHARSET));
            }
            body.write("\r\n".getBytes(CHARSET));
        }
        body.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
        return send(path, "multipart/form-data; boundary=" + boundary, body.toByteArray(), context);
    }

    public static String sendJson(String path, String json, Context context) throws Exception {
        return send(path, "application/json; charset=UTF-8", json.getBytes(CHARSET), context);
    }

    /** GET when body is null, else POST with that content type. */
    private static String send(String path, String contentType, byte[] body, Context context) throws Exception {
        // Read on every call, unlike IMAGE_URL, so changing the property redirects later requests.
        String base = System.getProperty("easyhometextile.http", "http://203.0.113.10:8080/yshappserver/");
        HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
        // Connecting and reading each give up after 20 seconds, which reaches the caller as an
        // exception.
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(20000);
        String cookie = PreferencesUtils.getCookie(context);
        if (cookie != null && cookie.length() > 0) {
            conn.setRequestProperty("Cookie", cookie);
        }
        if (body != null) {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", contentType);
            // Fixed-length mode sends the exact Content-Length and streams the body without
            // chunking.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
        }
        try {
            // getInputStream throws on an HTTP error status, so a Set-Cookie on an error reply is
            // never saved; the finally block still disconnects.
            InputStream in = conn.getInputStream();
            String setCookie = conn.getHeaderField("Set-Cookie");
            if (setCookie != null) {
                // Only "NAME=value"; attributes such as Path are dropped.
                PreferencesUtils.saveCookie(context, setCookie.split(";")[0].trim());
            }
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            copy(in, result);
            in.close();
            return result.toString(CHARSET);
        } finally {
            conn.disconnect();
        }
    }

    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), CHARSET));
        }
        return sb.toString();
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[8192];
        // Reads 8 KB at a time until read returns -1 at end of stream; the callers close both
        // streams.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
