// Stand-in for SecVerify's error (carrier one-key login service).
package com.mob.secverify.common.exception;

public class VerifyException extends Exception {

    public final int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
