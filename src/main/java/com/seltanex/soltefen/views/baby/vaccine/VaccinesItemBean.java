/*
 * An ORMLite entity for the vaccines_record table, holding one vaccine's state for one baby. Only
 * fields marked with DatabaseField are stored: vaccine_id as the key, vaccinated, baby_id and
 * vaccineTimeLong. vaccine_time and vaccine_date are not stored. init turns the text date into
 * both of those values. The two constructors that take arguments build records keyed by baby and
 * vaccine id.
 */
package com.seltanex.soltefen.views.baby.vaccine;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "vaccines_record")
public class VaccinesItemBean {

    @DatabaseField(id = true)
    public int vaccine_id;
    /**
     * With no DatabaseField annotation, this field and vaccine_time are not written to the table;
     * vaccineTimeLong carries the date there.
     */
    public Date vaccine_date;
    public String vaccine_time;
    @DatabaseField
    public boolean vaccinated;
    @DatabaseField
    public long baby_id;
    @DatabaseField
    public long vaccineTimeLong;

    /**
     * ORMLite needs a no-argument constructor to build objects from rows it reads.
     */
    public VaccinesItemBean(){}

    /**
     * Parses vaccine_time in yyyy-MM-dd form into vaccine_date and its epoch milliseconds. If the
     * time is null or empty, or fails to parse, both fields keep their current values.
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

    /**
     * Used when marking or unmarking a vaccine. vaccine_time stays null, so init would leave the
     * date fields untouched.
     */
    public VaccinesItemBean(long baby_id, int vaccine_id, boolean vaccinated){
        this.baby_id = baby_id;
        this.vaccine_id = vaccine_id;
        this.vaccinated = vaccinated;
    }

}
