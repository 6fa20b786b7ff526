/*
 * Maps one ORMLite row of height_and_weight, keyed by id, holding a baby's height, weight and
 * head-circumference readings. init rescales the timestamp, getRecordDate caches it as a Date, and
 * compareTo orders records oldest first.
 */
package com.seltanex.soltefen.views.baby.HeightAndWeight;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "height_and_weight")
public class HeightAndWeightBean implements Comparable<HeightAndWeightBean> {
    @DatabaseField(id = true)
    public long id;
    @DatabaseField
    public long baby_id;
    @DatabaseField
    public long taken_at_gmt;
    @DatabaseField
    public float height;
    @DatabaseField
    public float weight;
    @DatabaseField
    public float head_circumference;

    //由taken_at_gmt生成的日期对象
    private Date recordDate;

    public void init() {
        // Multiplies by 1000 so that Date receives milliseconds; each call multiplies again, so
        // call it once per record.
        taken_at_gmt *= 1000;
    }

    public Date getRecordDate() {
        // Built on the first call only, so init must already have run.
        if(recordDate == null) {
            recordDate = new Date(taken_at_gmt);
        }

        return recordDate;
    }

    @Override
    public int compareTo(HeightAndWeightBean o) {
        //升序
        if(taken_at_gmt > o.taken_at_gmt) {
            return 1;
        } else if(taken_at_gmt == o.taken_at_gmt) {
            return 0;
        } else {
            return -1;
        }
    }
}
