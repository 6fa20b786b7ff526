/*
 * Turns a non-negative integer below 1000 into a list of digit bitmaps, most significant digit
 * first, so a number can be drawn with image digits. Each digit image is decoded from its drawable
 * the first time it is needed and then kept in a static cache that all calls share.
 */
package com.seltanex.soltefen.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seltanex.soltefen.R;

import java.util.ArrayList;
import java.util.List;

public class NumberUtils {
    /**
     * Indexed by digit value, so entry i is the drawable for digit i.
     */
    private static final int[] numRess = {
            R.drawable.num_0,
            R.drawable.num_1,
            R.drawable.num_2,
            R.drawable.num_3,
            R.drawable.num_4,
            R.drawable.num_5,
            R.drawable.num_6,
            R.drawable.num_7,
            R.drawable.num_8,
            R.drawable.num_9};
    /**
     * Lazily filled cache parallel to numRess that lives for the whole process, so each digit is
     * decoded at most once.
     */
    private static final Bitmap[] numBitmaps = new Bitmap[10];

    public static List<Bitmap> getBitmap(Context context, int num) {
        List<Bitmap> result = new ArrayList<>();
        // Example: 507 yields 507 / 100 = 5, (507 / 10) % 10 = 0 and 7; values of 1000 or more
        // match no branch and return an empty list.
        if(num < 10) {
            result.add(getBitmapByIndex(context, num));
        } else if(num >= 10 && num < 100) {
            result.add(getBitmapByIndex(context, num / 10));
            result.add(getBitmapByIndex(context, (num % 10)));
        } else if(num >= 100 && num < 1000) {
            result.add(getBitmapByIndex(context, num / 100));
            result.add(getBitmapByIndex(context, ((num / 10) % 10)));
            result.add(getBitmapByIndex(context, ((num % 100) % 10)));
        }
        return result;
    }

    private static Bitmap getBitmapByIndex(Context context, int index) {
        if(numBitmaps[index] == null)
             numBitmaps[index] = BitmapFactory.decodeResource(context.getResources(), numRess[index]);
        return numBitmaps[index];
    }
}
