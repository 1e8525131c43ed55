// Stand-in for ksoap2-android's SoapSerializationEnvelope, written from the app's calls (not the
// library's source): writes the SOAP 1.1 request for the SoapObject set with setOutputSoapObject
// (the .NET form: method element in the default namespace, unqualified parameters) and reads the
// reply, whose first element in Body is METHODResponse and whose first child element there is the
// result that getResponse() returns.
package org.ksoap2.serialization;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    // The app sets it; the request is always written in the .NET form.
    public boolean dotNet;
    private SoapObject bodyOut;
    private SoapPrimitive response;

    // Only SOAP 1.1 (version 110) is written.
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    public Object getResponse() {
        return response;
    }

    // Used by HttpTransportSE: the request body.
    public byte[] toXml() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        sb.append('<').append(bodyOut.name).append(" xmlns=\"").append(escape(bodyOut.namespace)).append("\">");
        for (PropertyInfo p : bodyOut.properties) {
            sb.append('<').append(p.name).append('>');
            if (p.value != null) {
                sb.append(escape(p.value.toString()));
            }
            sb.append("</").append(p.name).append('>');
        }
        sb.append("</").append(bodyOut.name).append('>');
        sb.append("</soap:Body></soap:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    // Used by HttpTransportSE: reads the reply; a soap:Fault becomes an IOException.
    public void parse(InputStream in) throws IOException {
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            doc = f.newDocumentBuilder().parse(in);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Bad SOAP reply: " + e.getMessage(), e);
        }
        Element body = firstChild(doc.getDocumentElement());
        while (body != null && !"Body".equals(body.getLocalName())) {
            body = nextSibling(body);
        }
        if (body == null) {
            throw new IOException("SOAP reply has no Body");
        }
        Element first = firstChild(body);
        if (first == null) {
            throw new IOException("SOAP reply has an empty Body");
        }
        if ("Fault".equals(first.getLocalName()) && ENV.equals(first.getNamespaceURI())) {
            throw new IOException(childText(first, "faultcode") + ": " + childText(first, "faultstring"));
        }
        Element result = firstChild(first);
        response = result == null ? null : new SoapPrimitive(result.getTextContent());
    }

    private static String childText(Element parent, String name) {
        for (Element e = firstChild(parent); e != null; e = nextSibling(e)) {
            if (name.equals(e.getLocalName())) {
                return e.getTextContent();
            }
        }
        return "";
    }

    private static Element firstChild(Node parent) {
        Node n = parent.getFirstChild();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static Element nextSibling(Node node) {
        Node n = node.getNextSibling();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
