package com.taptap.sdk;

/**
 * Stand-in for the TapTap sign-in SDK's player profile (see TapLoginHelper).
 */
public class Profile {
    private final String name;

    public Profile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
