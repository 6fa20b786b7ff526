/*
 * Stand-in for the vivo push SDK (com.vivo.push, closed, not on Maven Central): UPSTurnCallback, the outcome of turning push
 * on or off.
 */
package com.vivo.push.ups;

public interface UPSTurnCallback {

    void onResult(CodeResult result);
}
