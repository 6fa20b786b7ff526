/*
 * Topic row stored by ORMLite in table "topic" and filled by Gson, with string constants for
 * camera, reveal case, time unit and reveal anchor. getBlurPicture derives a blurred picture
 * address from background. setRevealValueToObmeTix copies this topic's relative reveal rule onto
 * an ObmeTix, either as a birthday case with an age or as a concrete reveal date. Both methods
 * only read the topic's own fields.
 */
package com.seltanex.soltefen.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.seltanex.soltefen.Global;

import java.util.Calendar;

@DatabaseTable(tableName = "topic")
public class Topic {
    public static final String CAMERA_REAR = "rear";
    public static final String CAMERA_FRONT = "front";

    public static final String CASE_BIRTHDAY = "birthday";
    public static final String CASE_FUTURE_DAY = "future_today";
    public static final String CASE_WEDDING = "wedding";

    public static final String UNIT_MONTH = "month";
    public static final String UNIT_YEAR = "year";
    public static final String UNIT_DAY = "day";

    public static final String RELATIVE_BIRTH = "birth";
    public static final String RELATIVE_TODAY = "today";

    public static final String BLUR_SUFFIX = "_blur_android";

    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public String title;
    @DatabaseField
    public String background;
    @DatabaseField
    public String preferred_camera;
    @DatabaseField
    public String reveal_on;
    @DatabaseField
    public String reveal_case;
    @DatabaseField
    public boolean allow_edit_date;
    @DatabaseField
    public String banner;
    @DatabaseField
    public String title_share;
    @DatabaseField
    public String text_collect;

    public RevealExtend reveal_extend;

    /**
     * The JSON key "new" is a Java keyword, so it is mapped onto isNew; "hot" maps onto isHot the
     * same way.
     */
    @SerializedName("new")
    @DatabaseField
    public boolean isNew;

    @SerializedName("hot")
    @DatabaseField
    public boolean isHot;

    @DatabaseField
    public boolean joined;

    @DatabaseField
    public long participants_count;

    @DatabaseField
    public String text_like;

    @DatabaseField
    public String text_share;

    @DatabaseField
    public String text_repost;

    /**
     * Returns null for a null or empty background. Otherwise it keeps the text before the first
     * '!' and appends "!480wlblur", so "a.jpg!200w" and "a.jpg" both become "a.jpg!480wlblur".
     */
    public String getBlurPicture() {
        String result = null;
        if (!TextUtils.isEmpty(background)) {
            String[] temp = background.split("\\!");
            result = (temp[0] + "!480wlblur");
        }
        return result;
    }

    public void setRevealValueToObmeTix(ObmeTix tc) {
        if (tc != null && reveal_extend != null) {
            Baby baby = Global.getBabyById(tc.baby_id);
            if (RELATIVE_BIRTH.equals(reveal_extend.relative)) {
                Calendar birthdayCalen = Calendar.getInstance();
                birthdayCalen.setTime(baby.getBirthday());
                // A unit other than year, month or day leaves the calendar at the birthday itself.
                if (UNIT_YEAR.equals(reveal_extend.unit)) {
                    birthdayCalen.add(Calendar.YEAR, reveal_extend.by);
                } else if (UNIT_MONTH.equals(reveal_extend.unit)) {
                    birthdayCalen.add(Calendar.MONTH, reveal_extend.by);
                } else if (UNIT_DAY.equals(reveal_extend.unit)) {
                    birthdayCalen.add(Calendar.DATE, reveal_extend.by);
                }
                // A year offset becomes a birthday case with age by and no date, so by 1 gives age
                // 1. Month and day offsets give a fixed date instead, and Calendar clamps
                // overflow, so Jan 31 plus one month lands on the last day of February.
                if (Topic.UNIT_YEAR.equals(reveal_extend.unit)) {
                    tc.reveal_case = Topic.CASE_BIRTHDAY;
                    tc.reveal_age = reveal_extend.by;
                    tc.setRevealOn(null);
                } else {
                    tc.reveal_case = null;
                    tc.reveal_age = 0;
                    tc.setRevealOn(birthdayCalen.getTime());
                }
            }else if(RELATIVE_TODAY.equals(reveal_extend.relative)){
                // Anchored to the current time, so the result depends on when this runs; the case
                // and age are cleared in this branch.
                Calendar todayCalendar = Calendar.getInstance();
                if (UNIT_YEAR.equals(reveal_extend.unit)) {
                    todayCalendar.add(Calendar.YEAR, reveal_extend.by);
                } else if (UNIT_MONTH.equals(reveal_extend.unit)) {
                    todayCalendar.add(Calendar.MONTH, reveal_extend.by);
                } else if (UNIT_DAY.equals(reveal_extend.unit)) {
                    todayCalendar.add(Calendar.DATE, reveal_extend.by);
                }
                tc.reveal_case = null;
                tc.reveal_age = 0;
                tc.setRevealOn(todayCalendar.getTime());
            }

        }
    }
}
