/*
 * A lazily created shared instance that converts strings through an AIPhotoBatch. The converter is
 * built from the Context passed on the first j2f call and reused for later calls.
 */
package com.pribevia.jianfan;

import lang.chinese.convert.AIPhotoBatch;

import android.content.Context;

public class JianFan
{
    public static JianFan instance;
    public AIPhotoBatch converter;

    public static JianFan getInstance(){
        if(instance == null){
            instance = new JianFan();
        }
        return instance;
    }

    public String j2f(Context context,String str)
    {
        if (converter==null){
            converter = new AIPhotoBatch(context);
        }

        return converter.convert(str);
    }

}
