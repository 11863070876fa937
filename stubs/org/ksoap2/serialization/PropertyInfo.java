/*
 * Stand-in for the ksoap2 SOAP client, which no registry serves: only the members SendData calls,
 * written here from those calls.
 */
package org.ksoap2.serialization;

/**
 * One named parameter of a call; its value is written as text.
 */
public class PropertyInfo {
    String name;
    Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Every value goes out as its text, whatever its type.
     */
    public void setType(Object type) {
    }
}
