package com.jalralio.sdk;

/**
 * One face the native detector found: its box in image pixels (top-left x, y and size). The
 * native side fills these fields by name.
 */
public class JalralioRect {
    public int x;
    public int y;
    public int width;
    public int height;
}
