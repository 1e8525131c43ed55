// Stand-in for ksoap2-android's HttpTransportSE, written from the app's calls (not the library's
// source): a SOAP 1.1 call over java.net.HttpURLConnection (so the JVM's http.proxyHost and
// http.proxyPort apply). It POSTs the envelope's request to the URL and lets the envelope read the
// reply; an HTTP error status without a SOAP reply throws an IOException.
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        byte[] request = envelope.toXml();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            conn.setFixedLengthStreamingMode(request.length);
            OutputStream out = conn.getOutputStream();
            out.write(request);
            out.close();

            int status = conn.getResponseCode();
            if (status >= 400) {
                // A SOAP fault comes with status 500 and an XML body: parse throws it with its
                // faultstring.
                InputStream err = conn.getErrorStream();
                String type = conn.getContentType();
                if (err != null && type != null && type.contains("xml")) {
                    envelope.parse(err);
                }
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            InputStream in = conn.getInputStream();
            envelope.parse(in);
            in.close();
        } finally {
            conn.disconnect();
        }
    }
}
