/*
 * Caches Typeface objects loaded from font file paths in a static map, so each path is read from
 * disk once, and looks up the path of a cached Typeface by identity.
 */
package com.seltanex.soltefen.views.ImageEdit.utils;

import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.HashMap;

public class TypefaceUtils {
    private static HashMap<String, Typeface> types = new HashMap<>();

    /**
     * An empty path gives Typeface.DEFAULT. A file that fails to load also gives DEFAULT but is
     * not cached, so the next call tries it again.
     */
    public static Typeface getTypefaceByName(String path) {
        Typeface typeface;
        if(TextUtils.isEmpty(path)){
            typeface = Typeface.DEFAULT;
            return typeface;
        }

        typeface = types.get(path);
        if(typeface==null){
            try {
                typeface = Typeface.createFromFile(path);
                types.put(path, typeface);
            }catch (Exception e){
                e.printStackTrace();
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }

    /**
     * Compares with == against every cached Typeface; DEFAULT and any Typeface not from
     * getTypefaceByName give "". If the same Typeface were stored under two paths, whichever key
     * the HashMap visits first is returned.
     */
    public static String getNameByTypeface(Typeface typeface) {
        if(typeface==Typeface.DEFAULT)
            return "";

        for(String key: types.keySet()){
            if(typeface == types.get(key)){
                return key;
            }
        }
        return "";
    }

}
