// Stand-in for org.ksoap2.SoapEnvelope from ksoap2 (not served by any registry): only what this
// app and the other ksoap2 stand-ins use.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;

    public final int version;
    /** The request body, a SoapObject. */
    public Object bodyOut;
    /** The reply: the result text, or the IOException describing a SOAP Fault. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
