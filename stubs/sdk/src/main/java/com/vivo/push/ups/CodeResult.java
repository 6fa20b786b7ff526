/*
 * Stand-in for the vivo push SDK (com.vivo.push, closed, not on Maven Central): CodeResult, the result of a push request
 * (0 = success).
 */
package com.vivo.push.ups;

public class CodeResult {

    private final int returnCode;

    public CodeResult(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
