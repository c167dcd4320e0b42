/*
 * Stand-in for the Sigmob ad SDK's error (not in this repo).
 */
package com.sigmob.windad;

public class WindAdError {
    /** The stand-in's code for a request that gets no ad. */
    public static final int NO_AD = 600100;
    private final int code;
    private final String message;

    public WindAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
