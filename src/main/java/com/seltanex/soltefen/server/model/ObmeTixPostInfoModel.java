/*
 * Holds contact phones and emails as single comma-separated strings; the array getters split on
 * each call and return null for null or empty, so "a,b" yields two entries.
 */
package com.seltanex.soltefen.server.model;

import android.text.TextUtils;

public class ObmeTixPostInfoModel {
    public int id;
    public String phones;
    public String emails;
    public String [] getPhones() {
        return !TextUtils.isEmpty(phones) ? phones.split("\\,") : null;
    }

    public String [] getEmails() {
        return !TextUtils.isEmpty(emails) ? emails.split("\\,") : null;
    }

    public void setPhone(String phone){
        phones = phone;
    }

    public void setMail(String mail){
        emails = mail;
    }

}
