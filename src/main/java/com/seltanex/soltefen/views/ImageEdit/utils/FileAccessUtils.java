/*
 * Reads an entire text file, either from the app's assets or from a local path, into a single
 * string. Lines are appended with their line breaks removed. Read and close failures are printed
 * rather than thrown, so callers receive whatever was read before the failure, possibly an empty
 * string.
 */
package com.seltanex.soltefen.views.ImageEdit.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 获取文本内容
 */
public class FileAccessUtils {
    /** 作用：取得assets文件夹中的文本字符串内容
     * 传入参数：Context context,String fileName
     * 返回值：String
     * */
    public static String getStringFromAccess(Context con, String fileName){
        // Line terminators are dropped by readLine, so "ab\ncd" comes back as "abcd".
        StringBuffer sb=new StringBuffer();
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            is = con.getResources().getAssets().open(fileName);
            // Bytes are decoded with the platform default charset.
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line="";
            while ((line=br.readLine())!=null){
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(br != null){
                    br.close();
                }
                if(isr != null){
                    isr.close();
                }
                if(is != null){
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
    /** 作用：取得本地文件中的文本字符串内容
     * 传入参数:途径
     * 返回值：String
     * */
    public static String getStringFromLocal(String path) {
        File file=new File(path);
        // A missing file returns "", just like an empty file, so callers cannot tell the two cases
        // apart.
        if (!file.exists()){
            return "";
        }
        StringBuffer sb=new StringBuffer();
        FileReader isr=null;
        BufferedReader br=null;
        try {
            isr=new FileReader(file);
            br=new BufferedReader(isr);
            String line="";
            while ((line=br.readLine())!=null){
                sb.append(line);//文本换行前面不留空格
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(br != null){
                    br.close();
                }
                if(isr != null){
                    isr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
