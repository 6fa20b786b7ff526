/*
 * Stand-in for the MobTech SecVerify one-tap login SDK (closed, served only from Mob's repository): VerifyException, why a verification
 * failed, with the SDK's error code.
 */
package com.mob.secverify.common.exception;

public class VerifyException extends Exception {

    private final int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
