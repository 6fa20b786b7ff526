/*
 * Groups a topic's time capsules with their reveal settings and contact details, and answers most
 * questions about the group from the first capsule. Contact getters delegate to the nested
 * contacts model, which stores phones and emails as comma-separated strings. The setters create
 * that model on demand, and the getters return null while it is absent. Capsule-based getters
 * return null, or -1 for ids, when the list is null or empty.
 */
package com.seltanex.soltefen.server.model;

import android.text.TextUtils;

import com.seltanex.soltefen.models.ObmeTix;

import java.util.Date;
import java.util.List;

public class ObmeTixGroupsModel {
    public String id;
    public String relation;
    public String topic_title;
    public ObmeTixPostInfoModel contacts;

    public String reveal_on;
    public String reveal_case;
    public int reveal_age;
    public Date reveal_at;
    public List<ObmeTix> time_capsules;


    public String[] getPhones() {
        return contacts != null ? contacts.getPhones() : null;
    }

    public String[] getEmails() {
        return contacts != null ? contacts.getEmails() : null;
    }

    /**
     * Returns the first entry of the comma-separated list, so phones "123,456" gives "123".
     */
    public String getPhone() {
        return contacts != null && !TextUtils.isEmpty(contacts.phones) ? contacts.getPhones()[0] : null;
    }

    public String getEmail() {
        if (contacts != null && !TextUtils.isEmpty(contacts.emails)) {
            return contacts.getEmails()[0];
        }
        return null;
    }

    /**
     * Replaces the whole email string rather than appending to it; pass a comma-separated value to
     * keep several addresses.
     */
    public void setMail(String email) {
        if (contacts == null) {
            contacts = new ObmeTixPostInfoModel();
        }
        contacts.emails = email;
    }

    public void setPhone(String phone) {
        if (contacts == null) {
            contacts = new ObmeTixPostInfoModel();
        }
        contacts.phones = phone;
    }

    public String getCover() {
        return time_capsules != null && time_capsules.size() > 0 ? time_capsules.get(0).getCoverPicture() : null;
    }

    /**
     * The blurred form of the first capsule's cover: the part before the first '!' with the
     * "!480wlblur" style, as Topic#getBlurPicture builds it. Null without a cover.
     */
    public String getBlurCover() {
        String cover = getCover();
        if (cover == null || cover.isEmpty()) {
            return null;
        }
        // Example: "a.jpg!small" splits to "a.jpg" and becomes "a.jpg!480wlblur"; a cover with no
        // '!' gets the suffix added to the whole string.
        return cover.split("\\!")[0] + "!480wlblur";
    }

    public ObmeTix getFirstObmeTix() {
        return time_capsules != null && time_capsules.size() > 0 ? time_capsules.get(0) : null;
    }

    public long getBabyId() {
        return time_capsules != null && time_capsules.size() > 0 ? time_capsules.get(0).baby_id : -1;
    }

    public int getTopicId() {
        return time_capsules != null && time_capsules.size() > 0 ? time_capsules.get(0).topic_id : -1;
    }

    public String getRevealCase() {
        return time_capsules != null && time_capsules.size() > 0 ? time_capsules.get(0).reveal_case : null;
    }
}
