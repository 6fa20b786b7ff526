/*
 * Stand-in for the ArcSoft ArcFace SDK (com.arcsoft.face, closed vendor download): GenderInfo, the estimated gender of a
 * face (MALE, FEMALE or UNKNOWN).
 */
package com.arcsoft.face;

public class GenderInfo {

    public static final int UNKNOWN = -1;
    public static final int MALE = 0;
    public static final int FEMALE = 1;

    private final int gender;

    public GenderInfo(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }
}
