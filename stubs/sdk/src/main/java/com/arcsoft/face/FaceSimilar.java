/*
 * Stand-in for the ArcSoft ArcFace SDK (com.arcsoft.face, closed vendor download): FaceSimilar, how alike two faces are
 * (0..1).
 */
package com.arcsoft.face;

public class FaceSimilar {

    private float score;

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
