package com.seltanex.soltefen.views.baby.vaccine;

import android.text.TextUtils;

import dbfield.DbColumn;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import dbtable.DbTable;

/**
 * Row of vaccines_record keyed by vaccine_id; only fields marked DbColumn are stored, so
 * vaccine_date and vaccine_time are not.
 */
@DbTable(tableName = "vaccines_record")
public class VaccinesItemBean {

    @DbColumn(id = true)
    public int vaccine_id;
    public Date vaccine_date;
    public String vaccine_time;
    @DbColumn
    public boolean vaccinated;
    @DbColumn
    public long baby_id;
    @DbColumn
    public long vaccineTimeLong;

    public VaccinesItemBean(){}

    /**
     * Fills vaccine_date and vaccineTimeLong from vaccine_time in yyyy-MM-dd form, e.g.
     * "2020-03-15" becomes midnight of that day in the default time zone. Empty or unparsable text
     * leaves both fields as they were.
     */
    public void init(){
        if (!TextUtils.isEmpty(vaccine_time)){
            DateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
            try {
                vaccine_date=dateFormat.parse(vaccine_time);
                vaccineTimeLong=vaccine_date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public VaccinesItemBean(long baby_id, int vaccine_id){
        this.baby_id = baby_id;
        this.vaccine_id = vaccine_id;
    }

    public VaccinesItemBean(long baby_id, int vaccine_id, boolean vaccinated){
        this.baby_id = baby_id;
        this.vaccine_id = vaccine_id;
        this.vaccinated = vaccinated;
    }

}
