/*
 * Stand-in for the ArcSoft ArcFace SDK (com.arcsoft.face, closed vendor download): AgeInfo, the estimated age of a face
 * (0 = unknown).
 */
package com.arcsoft.face;

public class AgeInfo {

    private final int age;

    public AgeInfo(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }
}
