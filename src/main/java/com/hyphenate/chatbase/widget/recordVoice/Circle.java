/*
 * Holds one ring's birth time, as the loop count and cycle progress when it was added, plus its
 * color and stroke width.
 */
package com.hyphenate.chatbase.widget.recordVoice;

public class Circle {
    int currentLoop;
    float currentProgress;
    int circleColor;
    int circleWidth;

    public Circle(int currentLoop, float currentProgress, int circleColor, int circleWidth) {
        this.currentLoop = currentLoop;
        this.currentProgress = currentProgress;
        this.circleColor = circleColor;
        this.circleWidth = circleWidth;
    }
}
