/*
 * Navigation entry for a member timeline with a type, a key and a hasData flag. getMonth turns
 * each entry into one int. Today gives Integer.MAX_VALUE and birthday gives 0. Pre-birthday gives
 * the negated month, date entries give year*100+month, and normal entries give year*12+month.
 */
package com.seltanex.soltefen.views.familytree.memberlist.beans;

public class MemberTimelineNavBean {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_TODAY = 1;
    public static final int TYPE_BIRTHDAY = 2;
    public static final int TYPE_PRE_BIRTHDAY = 3;
    public static final int TYPE_DATE = 4;

    public int type;
    public String key;
    public boolean hasData;
    private int year;
    private int month;

    public int getMonth() {
        switch (type) {
            case TYPE_TODAY:
                return Integer.MAX_VALUE;
            case TYPE_BIRTHDAY:
                return 0;
            case TYPE_PRE_BIRTHDAY:
                return -month;
            case TYPE_DATE:
                return year * 100 + month;
            case TYPE_NORMAL:
            default:
                return year * 12 + month;
        }
    }

    /**
     * Normalizes year and month. Year -1 with month 5 becomes year 0, month 5. Year 2 with month
     * 12 becomes year 3, month 0, so getMonth gives 36. Year -3 with month 4 becomes year -1,
     * month 0.
     */
    public MemberTimelineNavBean(String key, boolean hasData, int year, int month) {
        this(TYPE_NORMAL, key , hasData);
        if(year == -1) {
            this.year = year+1;
            this.month = month;
        }
        else if(year <= -2) {
            this.year = -1;
            this.month = 0;
        }

        if(month == 12) {
            this.year = year+1;
            this.month = 0;
        }
        else if(year >= 0) {
            this.year = year;
            this.month = month;
        }
    }

    public MemberTimelineNavBean(String key, boolean hasData) {
        this(TYPE_NORMAL, key , hasData);
    }

    /**
     * The type is stored as given, with no check against the TYPE_ constants.
     */
    public MemberTimelineNavBean(int typeNegative1, String key, boolean hasData) {
        this.type = typeNegative1;
        this.key = key;
        this.hasData = hasData;
    }
}
