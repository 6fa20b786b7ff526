/*
 * Stand-in for the Aliyun short-video (svideo/Qupai) editor SDK, closed, served only from Aliyun's own repository: EffectPicture, an image
 * pasted over the video from start to end (microseconds), placed by its centre and size as
 * fractions of the frame, and rotated.
 */
package com.aliyun.svideo.sdk.external.struct.effect;

public class EffectPicture {

    private final String path;
    public long start;
    public long end;
    public float x;
    public float y;
    public float width;
    public float height;
    public float rotation;

    public EffectPicture(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "EffectPicture{" + path + ", " + start + ".." + end + ", x=" + x + ", y=" + y
                + ", w=" + width + ", h=" + height + ", r=" + rotation + "}";
    }
}
