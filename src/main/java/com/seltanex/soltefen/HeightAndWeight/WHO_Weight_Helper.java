/*
 * Loads the low, normal and high weight values for each sex from comma-separated assets into
 * static lists and caches them. Each getter loads all three lists of its sex when the one it
 * returns is null, picking the asset by whether age is below 2. readDataFromFile puts the three
 * columns of each row at the same index in the three lists. recycled() drops every cached list, so
 * later getter calls read the files again.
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

public class WHO_Weight_Helper {

    /**
     * Boys' normal, low and high columns, always written together, so one index across them is one
     * row of the asset.
     */
    private static ArrayList<Float> boysList;
    private static ArrayList<Float> boysLowList;
    private static ArrayList<Float> boyHighList;

    public static ArrayList<Float> getBoysWHOWeightList(int age){
        // Null before the first load or after recycled(); loading replaces all three boy lists at
        // once.
        if (boysList == null) {
            initBoyDataList(age);
        }
        return boysList;
    }

    public static ArrayList<Float> getBoysWHOWeightLowList(int age) {
        if (boysLowList == null) {
            initBoyDataList(age);
        }

        return boysLowList;
    }

    public static ArrayList<Float> getBoysWHOWeightHighList(int age) {
        if (boyHighList == null) {
            initBoyDataList(age);
        }

        return boyHighList;
    }

    private static void initBoyDataList(int age){
        // The lists are created before reading, so after a failed read they stay non-null and the
        // getters return the partial data without loading again.
        boysList = new ArrayList<>();
        boyHighList = new ArrayList<>();
        boysLowList = new ArrayList<>();

        try {

            // Any age under 2, including negative values, selects boy_weight_2; otherwise
            // boy_weight_5 is read.
            if (age < 2)
                readDataFromFile("boy_weight_2", boysLowList, boysList, boyHighList);
            else
                readDataFromFile("boy_weight_5", boysLowList, boysList, boyHighList);
        } catch (Exception e) {
            // Errors from opening or parsing the asset are printed here and not passed on.
            e.printStackTrace();
        }
    }

    /**
     * Girls' normal, low and high columns, handled exactly like the boys' lists.
     */
    private static ArrayList<Float> girlsList;
    private static ArrayList<Float> girlsLowList;
    private static ArrayList<Float> girlsHighList;

    public static ArrayList<Float> getGirlsWHOWeightList(int age) {
        if (girlsList == null) {
            initGirlDataList(age);
        }
        return girlsList;
    }

    public static ArrayList<Float> getGirlsWHOWeightLowList(int age) {
        if (girlsLowList == null) {
            initGirlDataList(age);
        }
        return girlsLowList;
    }

    public static ArrayList<Float> getGirlsWHOWeightHighList(int age) {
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
           if (age < 2)
               readDataFromFile("girl_weight_2", girlsLowList, girlsList, girlsHighList);
           else
               readDataFromFile("girl_weight_5", girlsLowList, girlsList, girlsHighList);
       } catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Reads the named asset into the three lists given by the caller, one value per column per
     * non-empty line, and lets any exception reach the caller.
     */
    private static void readDataFromFile(String fileName, ArrayList<Float> lowList, ArrayList<Float> normalList, ArrayList<Float> highlist) throws Exception{
        // Starting from empty lists keeps rows of an earlier file from mixing with this one.
        lowList.clear();
        normalList.clear();
        highlist.clear();

        // Depends on the application singleton being set up, as the asset manager comes from its
        // resources.
        AssetManager assetManager = SolteFenApplication.getInstance().getResources().getAssets();
        InputStream inputStream = assetManager.open(fileName);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        try{
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null ) {
                // Empty lines add nothing, so every list grows by exactly one per data row.
                if(TextUtils.isEmpty(line))
                    continue;

                // For "4,5,6" the lists get 4, 5 and 6 in that order, each via
                // StringHelper.valueToFloat; a row with under three fields throws after the
                // earlier rows were added.
                String[] temp = line.split("\\,");
                lowList.add(StringHelper.valueToFloat(temp[0]));
                normalList.add(StringHelper.valueToFloat(temp[1]));
                highlist.add(StringHelper.valueToFloat(temp[2]));
            }
        }
        finally {
            // Also closes the underlying asset stream, and runs whether or not the loop threw.
            inputStreamReader.close();
        }
    }

    /**
     * Empties and nulls all six lists; callers holding earlier returned lists see them emptied,
     * and the next getter reloads.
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

        if(boyHighList !=null) {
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
