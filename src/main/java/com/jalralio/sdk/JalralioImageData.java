package com.jalralio.sdk;

/**
 * An image handed to the native face detector (FaceDetector2.Detect): width x height pixels of
 * channels bytes each (3 = BGR), row by row in data. The native side reads these fields by name.
 */
public class JalralioImageData {
    public int width;
    public int height;
    public int channels;
    public byte[] data;

    /**
     * Allocates data for width * height * channels bytes.
     */
    public JalralioImageData(int width, int height, int channels) {
        this.width = width;
        this.height = height;
        this.channels = channels;
        this.data = new byte[width * height * channels];
    }

    public JalralioImageData(int width, int height) {
        this(width, height, 1);
    }
}
