/*
 * Plain data holder for one message: its id, a gift variant, note text, a whisper flag, creation
 * and update times, the associated User and an int position field.
 */
package com.seltanex.soltefen.views.FutureLetter.beans;

import com.seltanex.soltefen.models.User;

import java.util.Date;

public class PartyMessageBean {
    public String id;
    public PartyMessageGift variant;
    public String note;
    public boolean whisper;
    public Date created_at;
    public Date updated_at;
    public User user;

    public int index_with_adapter;
}
