// A plain stand-in for the AppLovin MAX SDK (not the real SDK), used so the project's code runs
// under Robolectric.
package com.applovin.mediation;

/** A load or display failure with the stand-in's own code and message. */
public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=" + message + "}";
    }
}
