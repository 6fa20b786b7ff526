/*
 * Holds either a width and height or a text label; the part a constructor leaves unset stays 0 or
 * null.
 */
package app.model4;

public class SizeInfo {
    public int width;
    public int height;
    public String text;

    public SizeInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public SizeInfo(String text) {
        this.text = text;
    }
}
