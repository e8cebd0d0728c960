/*
 * Stand-in for the app's two backends, which can't be had here: the SOAP .asmx services (UserServiceForApp,
 * DataPlatformForApp, FabricPricingForApp, PriceCalculationService, OceanFreightService, CurrencyConvertor)
 * and the HTTP server under /yshappserver/ (JSON {"status","msg","errors","data"}, session cookie, images).
 * One small server on loopback (JDK com.sun.net.httpserver). It answers from its own state (the users it
 * registered, their sessions and data) and from the data files in stubs/data, which its queries filter and page.
 * Each area's calls are registered by the classes beside this one (Accounts, ...).
 * Run alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.StandInServer [-Dexec.args=PORT]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StandInServer {
    public interface Soap { String call(Map<String, String> p) throws Exception; }
    public interface Http { String call(Request r) throws Exception; }

    /** An HTTP call: its parameters (query, form or multipart text parts), uploaded files and session. */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public Integer userId;
        String setCookie;

        public String p(String name) { String v = params.get(name); return v == null ? "" : v; }

        public int i(String name) { String v = p(name); return v.matches("-?\\d+") ? Integer.parseInt(v) : 0; }

        /** Starts a session for the user: the reply carries its cookie. */
        public void login(int user) {
            String token = UUID.randomUUID().toString();
            SESSIONS.put(token, user);
            setCookie = "JSESSIONID=" + token;
            userId = user;
        }
    }

    static final Map<String, Soap> SOAP = new HashMap<>();
    static final Map<String, Http> HTTP = new HashMap<>();
    static final Map<String, Integer> SESSIONS = new HashMap<>();
    static final Map<Integer, byte[]> IMAGES = new LinkedHashMap<>();
    static int nextImageId = 1;
    static String base;

    static {
        HTTP.put("login/downLoadImage", null); // answered in handle(): raw bytes, no envelope
        Accounts.register();
        Cards.register();
        Trade.register();
        Pricing.register();
        Tools.register();
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free one) and points the app's settings at it. */
    public static synchronized String start(int port) throws Exception {
        if (base != null) return base;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StandInServer::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("easyhometextile.soap", base);
        System.setProperty("easyhometextile.http", base + "yshappserver/");
        System.setProperty("easyhometextile.image", base + "yshappserver/login/downLoadImage?imageId=");
        System.setProperty("easyhometextile.qr", base + "yshappserver/qr");
        return base;
    }

    public static void main(String[] args) throws Exception {
        String b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("-Deasyhometextile.soap=" + b + " -Deasyhometextile.http=" + b + "yshappserver/"
                + " -Deasyhometextile.image=" + b + "yshappserver/login/downLoadImage?imageId="
                + " -Deasyhometextile.qr=" + b + "yshappserver/qr");
    }

    /** The HTTP envelope the app's ParseJson reads; data goes as given (object, array, number or text). */
    public static String reply(int status, String msg, Object data) {
        JSONObject o = new JSONObject();
        try {
            o.put("status", status);
            o.put("msg", msg == null ? "" : msg);
            o.put("errors", "");
            o.put("data", data == null ? JSONObject.NULL : data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return o.toString();
    }

    /** Keeps an image and gives it a new id, never reused, since the app caches images by URL. */
    public static synchronized int saveImage(byte[] bytes) {
        IMAGES.put(nextImageId, bytes);
        return nextImageId++;
    }

    /** A data file of stubs/data, as JSON. */
    public static JSONObject data(String name) throws Exception {
        File f = new File(System.getProperty("standin.data", "stubs/data"), name);
        return new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    /** Rows of a JSON array from index (page-1)*size, at most size of them. */
    public static JSONArray page(JSONArray rows, int page, int size) throws Exception {
        JSONArray out = new JSONArray();
        for (int k = Math.max(page - 1, 0) * size; k < rows.length() && out.length() < size; k++) out.put(rows.get(k));
        return out;
    }

    static void handle(HttpExchange ex) {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            byte[] out;
            String type = "application/json; charset=utf-8";
            int code = 200;
            if (path.endsWith(".asmx")) {
                out = soap(path.substring(path.lastIndexOf('/') + 1), body).getBytes(StandardCharsets.UTF_8);
                type = "text/xml; charset=utf-8";
            } else {
                String name = path.replaceFirst("^/yshappserver/", "");
                Request r = new Request();
                parseForm(ex.getRequestURI().getRawQuery(), r.params);
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct != null && ct.startsWith("multipart/form-data")) {
                    parseMultipart(body, ct.substring(ct.indexOf("boundary=") + 9), r);
                } else if (ct != null && ct.startsWith("application/json")) {
                    r.params.put("json", new String(body, StandardCharsets.UTF_8));
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), r.params);
                }
                String cookie = ex.getRequestHeaders().getFirst("Cookie");
                if (cookie != null) {
                    for (String c : cookie.split(";\\s*")) {
                        if (c.startsWith("JSESSIONID=")) r.userId = SESSIONS.get(c.substring(11));
                    }
                }
                if (name.equals("login/downLoadImage")) {
                    byte[] img = IMAGES.get(r.i("imageId"));
                    code = img == null ? 404 : 200;
                    out = img == null ? new byte[0] : img;
                    type = "image/png";
                } else if (name.equals("qr")) {
                    out = Cards.qr(r);
                    type = "image/png";
                } else {
                    Http h = HTTP.get(name);
                    if (h == null) {
                        code = 404;
                        out = new byte[0];
                    } else {
                        String s;
                        synchronized (StandInServer.class) {
                            s = h.call(r);
                        }
                        out = s.getBytes(StandardCharsets.UTF_8);
                        if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", r.setCookie + "; Path=/");
                    }
                }
            }
            ex.getResponseHeaders().add("Content-Type", type);
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** A SOAP 1.1 call: the method is the first element of Body, its children the parameters. */
    static String soap(String action, byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(body));
        Element bodyEl = (Element) doc.getElementsByTagNameNS("*", "Body").item(0);
        Element method = firstElement(bodyEl);
        Map<String, String> p = new LinkedHashMap<>();
        for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) p.put(n.getLocalName(), n.getTextContent());
        }
        String name = method.getLocalName();
        Soap s = SOAP.get(action + "/" + name);
        String result;
        if (s == null) {
            // An unknown method's fault goes back with HTTP status 200, because handle sets no
            // other code for .asmx paths. SOAP 1.1 over HTTP, the binding that .asmx services
            // follow, sends a fault with status 500 Internal Server Error.
            return envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>no method " + esc(name)
                    + "</faultstring></soap:Fault>");
        }
        synchronized (StandInServer.class) {
            result = s.call(p);
        }
        return envelope("<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + esc(result)
                + "</" + name + "Result></" + name + "Response>");
    }

    static String envelope(String inner) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + inner + "</soap:Body></soap:Envelope>";
    }

    static Element firstElement(Node parent) {
        NodeList l = parent.getChildNodes();
        for (int k = 0; k < l.getLength(); k++) if (l.item(k) instanceof Element) return (Element) l.item(k);
        return null;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    static void parseForm(String s, Map<String, String> into) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    static void parseMultipart(byte[] body, String boundary, Request r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) r.files.put(m.group(1), bytes);
            else r.params.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }
}
