package com.taptap.sdk;

/**
 * Stand-in for the TapTap sign-in SDK's error (see TapLoginHelper).
 */
public class AccountGlobalError {
    private final String message;

    public AccountGlobalError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
