// Stand-in for ksoap2-android's SoapPrimitive, written from the app's calls (not the library's
// source): the text of the result element of a SOAP reply.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
