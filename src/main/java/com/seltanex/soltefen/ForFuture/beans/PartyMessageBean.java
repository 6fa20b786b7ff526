/*
 * Plain data holder for one party message with its sender, an optional gift, a whisper flag and
 * index_with_adapter.
 */
package com.seltanex.soltefen.ForFuture.beans;

import com.seltanex.soltefen.models.User;

import java.util.Date;

public class PartyMessageBean {

    public Date created_at;
    public Date updated_at;
    public String id;
    public String note;
    public PartyMessageGift variant;
    public User user;
    public boolean whisper;

    public int index_with_adapter;

    public PartyMessageBean() {
    }
}
