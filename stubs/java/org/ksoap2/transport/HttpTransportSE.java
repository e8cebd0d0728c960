// Stand-in for org.ksoap2.transport.HttpTransportSE from ksoap2 (not served by any registry): posts
// a SOAP 1.1 request over HttpURLConnection and stores the result text (or a fault) in the
// envelope.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws Exception {
        SoapObject request = (SoapObject) envelope.bodyOut;
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"").append(SOAP_NS).append("\">")
                .append("<soap:Body><").append(request.getName())
                .append(" xmlns=\"").append(escape(request.getNamespace())).append("\">");
        // Unlike ksoap2, the request ignores envelope.version and the dotNet flag: it is always
        // SOAP 1.1, with each property in the method's namespace, which ksoap2 does only when
        // dotNet is set.
        for (int i = 0; i < request.getPropertyCount(); i++) {
            String name = request.getPropertyName(i);
            Object value = request.getProperty(i);
            xml.append('<').append(name).append('>')
                    .append(value == null ? "" : escape(value.toString()))
                    .append("</").append(name).append('>');
        }
        xml.append("</").append(request.getName()).append("></soap:Body></soap:Envelope>");
        byte[] body = xml.toString().getBytes("UTF-8");

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(20000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        conn.setRequestProperty("SOAPAction", soapAction);
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream out = conn.getOutputStream();
        out.write(body);
        out.close();

        // A .NET service answers a fault with status 500 and the fault envelope as the body.
        int code = conn.getResponseCode();
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (in == null) {
            throw new IOException("HTTP " + code);
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element root;
        try {
            root = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } finally {
            in.close();
            conn.disconnect();
        }
        // The Body's first element: the method's response, or a Fault.
        Element content = firstChild(firstChild(root, "Body"), null);
        if (content == null) {
            throw new IOException("HTTP " + code + ": empty SOAP body");
        }
        if ("Fault".equals(content.getLocalName())) {
            Element faultString = firstChild(content, "faultstring");
            envelope.bodyIn = new IOException("SOAP Fault: "
                    + (faultString == null ? content.getTextContent() : faultString.getTextContent()));
            return;
        }
        // <methodResponse><methodResult>text</methodResult></methodResponse>
        Element result = firstChild(content, null);
        // ksoap2 would parse the result into a SoapPrimitive or SoapObject; here only the first
        // element's text is kept, so a structured result comes back as all its text run together.
        envelope.bodyIn = result == null ? null : result.getTextContent();
    }

    /** The first child element, or the first with that local name; null if there is none. */
    private static Element firstChild(Element parent, String localName) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE
                    && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
