/*
 * A telephone number and the reason it is blocked.
 */
package com.seltanex.soltefen.server.model;

public class UserBlockedInfo {
    public String telephone;
    public String reason;
}
