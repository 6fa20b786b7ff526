/*
 * Carries a single string, stored in code from the constructor's token argument.
 */
package com.seltanex.soltefen.events;

public class WechatLoginEvent {
    public String code;
    public WechatLoginEvent(String token){
        code = token;
    }
}
