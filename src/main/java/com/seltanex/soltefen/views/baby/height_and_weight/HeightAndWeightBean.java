/*
 * Holds one height_and_weight row mapped by ORMLite: a baby's height, weight and head
 * circumference, and the time they were taken. Records sort oldest first by that time.
 */
package com.seltanex.soltefen.views.baby.height_and_weight;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "height_and_weight")
public class HeightAndWeightBean implements Comparable<HeightAndWeightBean>{
    @DatabaseField(id = true)
    public long id;

    @DatabaseField
    public long baby_id;
    @DatabaseField
    public float height;
    @DatabaseField
    public float weight;
    @DatabaseField
    public float head_circumference;
    @DatabaseField
    public long taken_at_gmt;

    private Date recordDate;

    public Date getRecordDate() {
        if(recordDate == null)
            recordDate = new Date(taken_at_gmt);
        return recordDate;
    }

    public void init() {
        // Multiplies the stored time by 1000 to give the milliseconds Date expects, e.g. 1500
        // becomes 1500000. Call it once, before getRecordDate caches its Date.
        taken_at_gmt *= 1000;
    }

    @Override
    public int compareTo(HeightAndWeightBean o) {
        if(taken_at_gmt > o.taken_at_gmt)
            return 1;
        else if(taken_at_gmt == o.taken_at_gmt)
            return 0;
        else
            return -1;
    }
}
