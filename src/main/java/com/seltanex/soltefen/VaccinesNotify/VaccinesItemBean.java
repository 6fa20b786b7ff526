/*
 * ORMLite-mapped vaccine record for a baby, keyed by vaccine_id alone. vaccine_time and
 * vaccine_date are not stored; init() parses a yyyy-MM-dd vaccine_time into vaccine_date and the
 * stored vaccineTimeLong.
 */
package com.seltanex.soltefen.VaccinesNotify;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@DatabaseTable(tableName = "vaccines_record")
public class VaccinesItemBean {
	
	@DatabaseField
	public long vaccineTimeLong;
	@DatabaseField(id = true)
	public int vaccine_id;
	@DatabaseField
	public long baby_id;
	@DatabaseField
	public boolean vaccinated;
	
	public String vaccine_time;
	public Date vaccine_date;
	
	public VaccinesItemBean() {

	}

	public void init() {
		// Null or empty text leaves both derived fields unchanged, and a parse failure only prints
		// the stack trace, so it leaves them unchanged as well.
		if(!TextUtils.isEmpty(vaccine_time)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				vaccine_date = sdf.parse(vaccine_time);
				// Milliseconds since the epoch for the start of that day in the device's default
				// time zone.
				vaccineTimeLong = vaccine_date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}
	
	public VaccinesItemBean(long babyId, int vaccineId) {
		super();
		this.baby_id = babyId;
		this.vaccine_id = vaccineId;
	}
	
	public VaccinesItemBean(long babyId, int vaccineId, boolean vaccinated) {
		super();
		this.baby_id = babyId;
		this.vaccine_id = vaccineId;
		this.vaccinated = vaccinated;
	}

}
