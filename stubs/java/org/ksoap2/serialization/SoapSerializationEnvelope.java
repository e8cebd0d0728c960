// Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope from ksoap2 (not served by any
// registry): only the members this app calls.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET style: properties are written unprefixed in the method's namespace (always done here). */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The text of the reply's result element; throws if the reply was a SOAP Fault. */
    public Object getResponse() throws IOException {
        if (bodyIn instanceof IOException) {
            throw (IOException) bodyIn;
        }
        // ksoap2 returns a SoapPrimitive for a simple result; this stub returns a String.
        return bodyIn;
    }
}
