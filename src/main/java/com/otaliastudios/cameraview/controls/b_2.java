/*
 * Reads twelve integer attributes from a TypedArray once, in the constructor, and keeps them as
 * raw ints in public fields. Each getter later turns one stored int into its control enum with
 * that enum's fromValue. After construction the object holds no reference to the TypedArray or the
 * Context, so the getters work from the stored ints alone. Getter letters do not match field
 * letters, so trace each getter by the enum it returns, not by its name.
 */
package com.otaliastudios.cameraview.controls;

import android.content.Context;
import android.content.res.TypedArray;

import com.otaliastudios.cameraview.R;

// Reads the CameraView control attributes, falling back to each control's default.
public class b_2 {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
    public int h;
    public int i;
    public int j;
    public int k;
    public int l;

    /**
     * Every value goes through ta.getInteger with the enum default's value() as the fallback, so
     * each field holds some int even when its attribute is unset. Facing is the only default
     * computed from the Context.
     */
    public b_2(Context context, TypedArray ta) {
        a = ta.getInteger(R.styleable.CameraView_cameraPreview, Preview.DEFAULT.value());
        b = ta.getInteger(R.styleable.CameraView_cameraFacing, Facing.DEFAULT(context).value());
        c = ta.getInteger(R.styleable.CameraView_cameraFlash, Flash.DEFAULT.value());
        d = ta.getInteger(R.styleable.CameraView_cameraGrid, Grid.DEFAULT.value());
        e = ta.getInteger(R.styleable.CameraView_cameraWhiteBalance, WhiteBalance.DEFAULT.value());
        f = ta.getInteger(R.styleable.CameraView_cameraMode, Mode.DEFAULT.value());
        g = ta.getInteger(R.styleable.CameraView_cameraHdr, Hdr.DEFAULT.value());
        h = ta.getInteger(R.styleable.CameraView_cameraAudio, Audio.DEFAULT.value());
        i = ta.getInteger(R.styleable.CameraView_cameraVideoCodec, VideoCodec.DEFAULT.value());
        j = ta.getInteger(R.styleable.CameraView_cameraAudioCodec, AudioCodec.DEFAULT.value());
        k = ta.getInteger(R.styleable.CameraView_cameraEngine, Engine.DEFAULT.value());
        l = ta.getInteger(R.styleable.CameraView_cameraPictureFormat, PictureFormat.DEFAULT.value());
    }

    /**
     * Decodes field h, not field a; for example, a() reads the cameraAudio value.
     */
    public Audio a() {
        return Audio.fromValue(h);
    }

    public AudioCodec b() {
        return AudioCodec.fromValue(j);
    }

    public Engine c() {
        return Engine.fromValue(k);
    }

    public Facing d() {
        return Facing.fromValue(b);
    }

    public Flash e() {
        return Flash.fromValue(c);
    }

    public Grid f() {
        return Grid.fromValue(d);
    }

    public Hdr g() {
        return Hdr.fromValue(g);
    }

    public Mode h() {
        return Mode.fromValue(f);
    }

    public PictureFormat i() {
        return PictureFormat.fromValue(l);
    }

    public Preview j() {
        return Preview.fromValue(a);
    }

    public VideoCodec k() {
        return VideoCodec.fromValue(i);
    }

    public WhiteBalance l() {
        return WhiteBalance.fromValue(e);
    }
}
