/*
 * Reads WHO height reference bands from asset files into static lists, with a low, a middle and a
 * high list for each sex, and hands the same list objects to every caller. The first getter call
 * for a sex fills all three of that sex's lists from one file chosen by age. They stay cached
 * until recycled() empties and drops all six, so later calls get the cached lists whatever age
 * they pass.
 */
package com.seltanex.soltefen.views.baby.HeightAndWeight;

import android.text.TextUtils;

import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.StringHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

//WHO：世界卫生组织 生长发育标准（类型：身高身长）包括“置信度下限+-2SD+置信度上限”
public class WHO_Height_Helper {

    //3种：0：置信度下限+ 1：+-2SD+ 2：置信度上限
    private static ArrayList<Float> boysList;
    /**
     * Assigned only by initBoyDataList and recycled(), always together with the other two boy
     * lists.
     */
    private static ArrayList<Float> boysLowList;
    private static ArrayList<Float> boyHighList;

    public static ArrayList<Float> getBoysWHOHeightList(int age) {
        // Loading runs only when the list is null, so lists left empty by a failed read are
        // returned as they are and not reloaded.
        if(boysList == null) {
            initBoyDataList(age);
        }
        return boysList;
    }

    public static ArrayList<Float> getBoysWHOHeightLowList(int age) {
        if(boysLowList == null) {
            initBoyDataList(age);
        }
        return boysLowList;
    }

    public static ArrayList<Float> getBoysWHOHeightHighList(int age) {
        if(boyHighList == null) {
            initBoyDataList(age);
        }
        return boyHighList;
    }

    private static void initBoyDataList(int age) {
        boysList = new ArrayList<>();
        boyHighList = new ArrayList<>();
        boysLowList = new ArrayList<>();
        try {
            // Ages below 2, zero and negatives included, read boy_height_2; 2 and above read
            // boy_height_5.
            if(age < 2) {
                readDataFromFile("boy_height_2", boysLowList, boysList, boyHighList);
            } else {
                readDataFromFile("boy_height_5", boysLowList, boysList, boyHighList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //3种：0：置信度下限+ 1：+-2SD+ 2：置信度上限
    private static ArrayList<Float> girlsList;
    private static ArrayList<Float> girlsHighList;
    private static ArrayList<Float> girlsLowList;
    /**
     * The girl getters mirror the boy ones, using initGirlDataList and the girl_height_ assets.
     */
    public static ArrayList<Float> getGirlsWHOHeightList(int age) {
        if(girlsList == null) {
            initGirlDataList(age);
        }
        return girlsList;
    }

    public static ArrayList<Float> getGirlsWHOHeightLowList(int age) {
        if(girlsLowList == null) {
            initGirlDataList(age);
        }
        return girlsLowList;
    }

    public static ArrayList<Float> getGirlsWHOHeightHighList(int age) {
        if(girlsHighList == null) {
            initGirlDataList(age);
        }
        return girlsHighList;
    }

    private static void initGirlDataList(int age) {
        girlsLowList = new ArrayList<>();
        girlsList = new ArrayList<>();
        girlsHighList = new ArrayList<>();
        try {
            if(age < 2) {
                readDataFromFile("girl_height_2", girlsLowList,girlsList, girlsHighList);
            } else {
                readDataFromFile("girl_height_5", girlsLowList,girlsList, girlsHighList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //读取数据：3份
    private static void readDataFromFile(String fileName, ArrayList<Float> dataListLow, ArrayList<Float> dataList, ArrayList<Float> dataListHigh) throws Exception{
        dataListLow.clear();
        dataList.clear();
        dataListHigh.clear();
        InputStream is = SolteFenApplication.getInstance().getResources().getAssets().open(fileName);
        Reader read = new InputStreamReader(is);
        try {
            BufferedReader bufferedReader = new BufferedReader(read);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Blank lines are skipped; a line with fewer than three comma-separated fields
                // throws ArrayIndexOutOfBoundsException and ends the read.
                if(!TextUtils.isEmpty(line)) {
                    String array[] = line.split("\\,");
                    // Columns go low, middle, high: the line "1,2,3" adds 1 to low, 2 to middle
                    // and 3 to high, each parsed by StringHelper.valueToFloat.
                    dataListLow.add(StringHelper.valueToFloat(array[0]));
                    dataList.add(StringHelper.valueToFloat(array[1]));
                    dataListHigh.add(StringHelper.valueToFloat(array[2]));
                }
            }
        } finally {
            // Closing the reader also closes the asset stream, including when a line fails to
            // parse.
            read.close();
        }
    }

    /**
     * Each list is cleared before it is nulled, so a list a caller still holds also becomes empty;
     * the next getter call reloads from the asset chosen by its own age.
     */
    public static void recycled() {
        if(boysList != null) {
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
