/*
 * Stand-in for the ksoap2 SOAP client, which no registry serves: only the members SendData calls,
 * written here from those calls.
 */
package org.ksoap2;

/**
 * A SOAP envelope: bodyOut is the request written, bodyIn the result read back.
 */
public class SoapEnvelope {
    public static final int VER11 = 110;
    /** The SOAP 1.1 envelope namespace. */
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyOut;
    public Object bodyIn;

    /**
     * Only SOAP 1.1 (VER11) is written.
     */
    public SoapEnvelope(int version) {
    }
}
