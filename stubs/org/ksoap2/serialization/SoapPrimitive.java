/*
 * Stand-in for the ksoap2 SOAP client, which no registry serves: only the members SendData calls,
 * written here from those calls.
 */
package org.ksoap2.serialization;

/**
 * A result element read from a response, with its text as value.
 */
public class SoapPrimitive {
    final String namespace;
    final String name;
    final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
