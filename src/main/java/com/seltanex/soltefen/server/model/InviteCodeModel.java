/*
 * Plain data holder for an invite code, its link, avatar, family flag and expiry.
 */
package com.seltanex.soltefen.server.model;

public class InviteCodeModel {

    public boolean family;
    public String avatar;
    public String code;
    public String url;
    public long expires_in;
}
