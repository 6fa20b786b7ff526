/*
 * Loads three parallel lists of height values for each sex from comma-separated asset files and
 * keeps them in static fields for reuse. The first getter call for a sex loads all three of its
 * lists at once, choosing the asset by whether age is below 2. readDataFromFile then splits each
 * line into a low, normal and high value stored at the same index. recycled() empties and nulls
 * all six lists, so the next getter call reads the assets again.
 */
package com.seltanex.soltefen.HeightAndWeight;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.helper.StringHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class WHO_Height_Helper {

    /**
     * Boys' normal, low and high columns, always filled together by initBoyDataList, so they stay
     * the same length.
     */
    private static ArrayList<Float> boysList;
    private static ArrayList<Float> boysLowList;
    private static ArrayList<Float> boyHighList;

    public static ArrayList<Float> getBoysWHOHeightList(int age){
        // A null list means nothing has been loaded yet or recycled() has run; the load fills all
        // three boy lists, not only this one.
        if (boysList == null) {
            initBoyDataList(age);
        }

        return boysList;
    }

    public static ArrayList<Float> getBoysWHOHeightLowList(int age) {
        if (boysLowList == null) {
            initBoyDataList(age);
        }

        return boysLowList;
    }

    public static ArrayList<Float> getBoysWHOHeightHighList(int age) {
        if (boyHighList == null) {
            initBoyDataList(age);
        }

        return boyHighList;
    }

    private static void initBoyDataList(int age){
        // Fresh lists are assigned before reading, so the fields are non-null even if reading
        // fails, and later getters return whatever rows were read without retrying.
        boysList = new ArrayList<>();
        boyHighList = new ArrayList<>();
        boysLowList = new ArrayList<>();

        try {
            // Ages below 2, negatives included, read boy_height_2; 2 and above read boy_height_5.
            if(age < 2)
                readDataFromFile("boy_height_2", boysLowList, boysList, boyHighList);
            else
                readDataFromFile("boy_height_5", boysLowList, boysList, boyHighList);

        } catch (Exception e) {
            // A missing asset, a short row or an I/O error ends up here; it is printed and not
            // rethrown.
            e.printStackTrace();
        }
    }

    /**
     * Girls' normal, low and high columns, loaded and cleared the same way as the boys' lists.
     */
    private static ArrayList<Float> girlsList;
    private static ArrayList<Float> girlsLowList;
    private static ArrayList<Float> girlsHighList;

    public static ArrayList<Float> getGirlsWHOHeightList(int age) {
        if (girlsList == null) {
            initGirlDataList(age);
        }
        return girlsList;
    }

    public static ArrayList<Float> getGirlsWHOHeightLowList(int age) {
        if (girlsLowList == null) {
            initGirlDataList(age);
        }
        return girlsLowList;
    }

    public static ArrayList<Float> getGirlsWHOHeightHighList(int age) {
        if (girlsHighList == null) {
            initGirlDataList(age);
        }

        return girlsHighList;
    }

    private static void initGirlDataList(int age) {
        girlsLowList = new ArrayList<>();
        girlsList = new ArrayList<>();
        girlsHighList = new ArrayList<>();

        try {
            if(age < 2)
                readDataFromFile("girl_height_2", girlsLowList, girlsList, girlsHighList);
            else
                readDataFromFile("girl_height_5", girlsLowList, girlsList, girlsHighList);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the three caller-owned lists from the named asset, so index i of each list holds one
     * column of the i-th non-empty line; any failure propagates to the caller.
     */
    private static void readDataFromFile(String fileName, ArrayList<Float> lowList, ArrayList<Float> normalList, ArrayList<Float> highlist ) throws Exception{
        // Clearing first means the lists hold only this file's rows, even if they are passed in
        // non-empty.
        lowList.clear();
        normalList.clear();
        highlist.clear();

        // The application singleton must already exist, since the assets come from its resources.
        AssetManager assetManager = SolteFenApplication.getInstance().getResources().getAssets();
        InputStream inputStream = assetManager.open(fileName);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        try{
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null ) {
                // Blank lines are skipped so they add no entry to any list.
                if(TextUtils.isEmpty(line))
                    continue;

                // A line "1,2,3" adds 1 to lowList, 2 to normalList and 3 to highlist, each parsed
                // by StringHelper.valueToFloat; extra fields are ignored, and fewer than three
                // throws, leaving earlier rows in place.
                String[] temp = line.split("\\,");
                lowList.add(StringHelper.valueToFloat(temp[0]));
                normalList.add(StringHelper.valueToFloat(temp[1]));
                highlist.add(StringHelper.valueToFloat(temp[2]));
            }
        }
        finally {
            // Runs even when parsing throws; closing the reader also closes the asset stream under
            // it.
            inputStreamReader.close();
        }
    }



    /**
     * Clears and nulls every list so the next getter call reloads from the assets; lists already
     * returned to callers become empty too, since they are the same objects.
     */
    public static void recycled(){
        if(boysList!=null) {
            boysList.clear();
            boysList = null;
        }

        if(boysLowList != null) {
            boysLowList.clear();
            boysLowList = null;
        }

        if(boyHighList != null) {
            boyHighList.clear();
            boyHighList = null;
        }

        if(girlsList != null) {
            girlsList.clear();
            girlsList = null;
        }

        if(girlsHighList != null) {
            girlsHighList.clear();
            girlsHighList = null;
        }

        if(girlsLowList != null) {
            girlsLowList.clear();
            girlsLowList = null;
        }
    }
}
