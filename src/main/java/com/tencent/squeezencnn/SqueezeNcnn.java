/*
 * Wraps a native image classifier. The library loads with the class, and the constructor reads
 * three assets whole into byte arrays and hands them to Init before Detect is used. The assets are
 * opened through the THAI context, which must be available at construction.
 */
package com.tencent.squeezencnn;

import android.graphics.Bitmap;

import com.belvitro.THAI;

import java.io.IOException;
import java.io.InputStream;

public class SqueezeNcnn
{
    public native boolean Init(byte[] param, byte[] bin, byte[] words);
    public native String Detect(Bitmap bitmap);

    static {
        System.loadLibrary("squeezencnn");
    }

    public SqueezeNcnn()  throws IOException {
        this.initSqueezeNcnn();
    }

    private void initSqueezeNcnn() throws IOException {
        InputStream assetsInputStream = THAI.Companion.getContext().getAssets().open("MobileNet.param.bin");
        // Each buffer is sized from available() and filled by a single read call.
        int available = assetsInputStream.available();
        byte[] param = new byte[available];
        assetsInputStream.read(param);
        assetsInputStream.close();

        assetsInputStream = THAI.Companion.getContext().getAssets().open("MobileNet.bin");
        available = assetsInputStream.available();
        byte[] bin = new byte[available];
        assetsInputStream.read(bin);
        assetsInputStream.close();

        assetsInputStream = THAI.Companion.getContext().getAssets().open("synset_words.txt");
        available = assetsInputStream.available();
        byte[] words = new byte[available];
        assetsInputStream.read(words);
        assetsInputStream.close();

        Init(param, bin, words);
    }
}
