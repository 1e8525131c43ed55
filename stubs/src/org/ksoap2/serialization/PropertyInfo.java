// Stand-in for ksoap2-android's PropertyInfo, written from the app's calls (not the library's
// source): one named parameter of a SOAP call, name and value, in the order the SoapObject got it.
package org.ksoap2.serialization;

public class PropertyInfo {
    String name;
    Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    // The type is kept but not written: every parameter goes out as its text.
    public void setType(Object type) {
    }
}
