/*
 * Builds a SOAP 1.1 request for one web method from string properties and posts it with ksoap2 on
 * a background thread. Callers create it with a namespace and method name, set the URL and SOAP
 * action, add properties, then call SendRequest. The URL and action must be set before
 * SendRequest, since the thread reads them when it runs.
 */
package com.garrolix.hayat_tayyebe;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

public class SendData {
    private final SoapObject Request;
    private String SOAP_ACTION;
    private String URL;

    public SendData(String NAMESPACE, String METHOD_NAME) {
        Request = new SoapObject(NAMESPACE, METHOD_NAME);
    }

    public void addProperty(String propName, String val) {
        PropertyInfo prop = new PropertyInfo();
        prop.setName(propName);
        prop.setValue(val);
        prop.setType(String.class);
        Request.addProperty(prop);
    }

    public boolean SendRequest() {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet mode shapes the envelope the way an ASP.NET web service expects.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(Request);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
                try {
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                    Log.e("Result: ", ((SoapPrimitive) envelope.getResponse()).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();

        // Returns true as soon as the thread starts; the call's outcome is only logged inside the
        // thread, as the response text or a stack trace.
        return true;
    }

    public void setSOAP_ACTION(String s) {
        this.SOAP_ACTION = s;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
