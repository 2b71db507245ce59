package com.bytedance.msdk.api;

/**
 * Stand-in for the GroMore SDK's ad error (the SDK is not served): why a load failed.
 */
public class AdError {

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
