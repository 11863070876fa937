/*
 * Stand-in for the ksoap2 SOAP client, which no registry serves: only the members SendData calls,
 * written here from those calls.
 */
package org.ksoap2.serialization;

/**
 * The text of the result element read from a response.
 */
public class SoapPrimitive {
    final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
