/*
 * Plain holder pairing a date and a size counter with a list of NMoment entries; nothing here
 * keeps size in step with the list.
 */
package com.seltanex.soltefen.models;

import java.util.ArrayList;
import java.util.Date;

public class DayImgMomentList {
    public int d;
    public int m;
    public Date date = new Date();
    public int size = 0;
    public ArrayList<NMoment> ImageList = new ArrayList<>();
}
