/*
 * A baby record whose birthday string is parsed lazily into a cached Date.
 */
package com.seltanex.soltefen.server.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserBabysModel {
    public String id;
    public String name;
    private String birthday;
    public BabyAvatarModel avatar;
    public String gender;
    public String state;

    private Date birthdayDate;

    public boolean isBoy() {
        // Exact, case-sensitive match, so any other gender value makes both isBoy and isGirl
        // false.
        return "boy".equals(gender);
    }

    public boolean isGirl() {
        return "girl".equals(gender);
    }

    /**
     * Parses "yyyy-MM-dd" once and caches the result; "2020-03-15" becomes midnight of that day in
     * the default time zone. A missing birthday caches the current time, and an unparsable one
     * returns null.
     */
    public Date getBirthday() {
        if (birthdayDate == null) {
            if (birthday != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    birthdayDate = format.parse(birthday);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                birthdayDate = new Date();
            }
        }
        return birthdayDate;
    }
}
