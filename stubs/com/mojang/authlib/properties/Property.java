// Stand-in for the authlib API (Property), written for this mod only.
package com.mojang.authlib.properties;

public class Property {
    private final String value;
    private final String signature;

    /**
     * Unlike authlib's Property, this stub drops the name argument.
     */
    public Property(String name, String value) {
        this(name, value, null);
    }

    public Property(String name, String value, String signature) {
        this.value = value;
        this.signature = signature;
    }

    public String getValue() {
        return value;
    }

    public String getSignature() {
        return signature;
    }

    public boolean hasSignature() {
        return signature != null;
    }
}
