/*
 * Static helpers, each making one blocking SOAP call to the fixed .asmx endpoint and returning the
 * reply as a string. Every method builds a request named by webMethName in the tempuri.org
 * namespace and adds zero, one or two string parameters. It then wraps the request in a .NET-style
 * envelope and posts it with the SOAP action formed from the namespace plus the method name. The
 * methods differ only in parameter names and in what they return on failure: the exception text,
 * "errored" or an empty string. Because they block on the network, TimeService calls them from
 * AsyncTask.doInBackground.
 */
package com.zallaria.digimob.digi;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebService {
    private static String NAMESPACE = "http://tempuri.org/";
	 private static String URL = "http://web.widgetapp.example/Service1.asmx";
    private static String SOAP_ACTION = "http://tempuri.org/";

    /**
     * Sends two string parameters named basestring and ImgName; these names must match the server
     * method's parameter names.
     */
    public static String Setspeed(String basestring, String ImgName,
                                        String webMethName, String gurl) {
        String loginStatus = "";
        SoapObject request = new SoapObject(NAMESPACE, webMethName);
        PropertyInfo unamePI = new PropertyInfo();
        PropertyInfo passPI = new PropertyInfo();

        unamePI.setName("basestring");
        unamePI.setValue(basestring);
        unamePI.setType(String.class);
        request.addProperty(unamePI);

        passPI.setName("ImgName");
        passPI.setValue(ImgName);
        passPI.setType(String.class);
        request.addProperty(passPI);



        // 110 is the ksoap2 code for SOAP 1.1 (SoapEnvelope.VER11).
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                110);

        // dotNet makes ksoap2 encode the request in the form that ASP.NET ASMX services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // A new transport is created for each call, so no connection state is kept between calls.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            // Blocks until the server replies, so it must not run on the Android main thread.
            androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
            // Final response
            SoapPrimitive response = (SoapPrimitive) envelope
                    .getResponse();
            // The cast assumes a simple-value reply; a structured reply throws ClassCastException,
            // which the catch turns into a returned message like any other failure.
            loginStatus = response.toString();
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null", so a failure
            // comes back as text rather than as null.
            loginStatus = String.valueOf(e.getMessage());
            e.printStackTrace();
        }

        return loginStatus;
    }

    /**
     * Has the same call shape as register: one parameter named "android" carrying the given value.
     */
    public static String register1(String android,
                                   String webMethName, String gurl) {
        String loginStatus = "";
        SoapObject request = new SoapObject(NAMESPACE, webMethName);
        PropertyInfo unamePI = new PropertyInfo();

        unamePI.setName("android");
        unamePI.setValue(android);
        unamePI.setType(String.class);
        request.addProperty(unamePI);




        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                110);

        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
            // Final response
            SoapPrimitive response = (SoapPrimitive) envelope
                    .getResponse();
            loginStatus = response.toString();
        } catch (Exception e) {
            loginStatus = String.valueOf(e.getMessage());
            e.printStackTrace();
        }

        return loginStatus;
    }

    /**
     * TimeService uses this with the user id for getwidgetsliders and with an image URL for
     * getbase64. A failure returns the exception text, which the caller receives as an ordinary
     * reply.
     */
    public static String register(String android,
            String webMethName, String gurl) {
        String loginStatus = "";
        SoapObject request = new SoapObject(NAMESPACE, webMethName);
        PropertyInfo unamePI = new PropertyInfo();

        unamePI.setName("android");
        unamePI.setValue(android);
        unamePI.setType(String.class);
        request.addProperty(unamePI);




        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                110);

        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
            // Final response
            SoapPrimitive response = (SoapPrimitive) envelope
                    .getResponse();
            loginStatus = response.toString();
        } catch (Exception e) {
            loginStatus = String.valueOf(e.getMessage());
            e.printStackTrace();
        }

        return loginStatus;
    }

    /**
     * Differs from register only on failure, where it returns the fixed string "errored" in place
     * of the exception message.
     */
    public static String login(String android,
                               String webMethName, String gurl) {
        String loginStatus = "";
        SoapObject request = new SoapObject(NAMESPACE, webMethName);
        PropertyInfo unamePI = new PropertyInfo();

        unamePI.setName("android");
        unamePI.setValue(android);
        unamePI.setType(String.class);
        request.addProperty(unamePI);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                110);

        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
            // Final response
            SoapPrimitive response = (SoapPrimitive) envelope
                    .getResponse();
            loginStatus = response.toString();
        } catch (Exception e) {
            loginStatus = "errored";
            e.printStackTrace();
        }

        return loginStatus;
    }

    /**
     * Sends the method with no parameters at all; dates1 below makes the same call.
     */
    public static String dates(String webMethName, String gurl) {
        String loginStatus = "";
        SoapObject request = new SoapObject(NAMESPACE, webMethName);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                110);

        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
            // Final response
            SoapPrimitive response = (SoapPrimitive) envelope
                    .getResponse();
            loginStatus = response.toString();
        } catch (Exception e) {
            loginStatus = String.valueOf(e.getMessage());
            e.printStackTrace();
        }

        return loginStatus;
    }

    public static String dates1(String webMethName, String gurl) {
        String loginStatus = "";
        SoapObject request = new SoapObject(NAMESPACE, webMethName);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                110);

        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
            // Final response
            SoapPrimitive response = (SoapPrimitive) envelope
                    .getResponse();
            loginStatus = response.toString();
        } catch (Exception e) {
            loginStatus = String.valueOf(e.getMessage());
            e.printStackTrace();
        }

        return loginStatus;
    }


    /**
     * On failure this returns an empty string, so a failed call looks the same as an empty reply
     * from the server.
     */
    public static String checks(String android,
            String webMethName, String gurl) {
        String loginStatus = "";
        SoapObject request = new SoapObject(NAMESPACE, webMethName);
        PropertyInfo unamePI = new PropertyInfo();

        unamePI.setName("android");
        unamePI.setValue(android);
        unamePI.setType(String.class);
        request.addProperty(unamePI);




        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                110);

        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
            // Final response
            SoapPrimitive response = (SoapPrimitive) envelope
                    .getResponse();
            loginStatus = response.toString();
        } catch (Exception e) {
            loginStatus = "";
            e.printStackTrace();
        }

        return loginStatus;
    }

    /**
     * Makes the same one-parameter call as register and returns the exception message on failure.
     */
    public static String attendance(String android,
            String webMethName, String gurl) {
        String loginStatus = "";
        SoapObject request = new SoapObject(NAMESPACE, webMethName);
        PropertyInfo unamePI = new PropertyInfo();

        unamePI.setName("android");
        unamePI.setValue(android);
        unamePI.setType(String.class);
        request.addProperty(unamePI);




        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                110);

        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
            // Final response
            SoapPrimitive response = (SoapPrimitive) envelope
                    .getResponse();
            loginStatus = response.toString();
        } catch (Exception e) {
            loginStatus = String.valueOf(e.getMessage());
            e.printStackTrace();
        }

        return loginStatus;
    }
}
