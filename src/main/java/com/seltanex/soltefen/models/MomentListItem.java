/*
 * Wraps either one moment or an events group as a single list entry, keeping each value twice: in
 * the JSON held by Model (through jsonPut) and in plain fields. The factories createMoment and
 * createEvent fill both copies, and the JSONObject constructor rebuilds the fields from such JSON,
 * where the nested object is stored as a string. getDate and getTakenAt read the "taken_at_gmt"
 * seconds and turn them into milliseconds. The two static helpers build whole lists from a JSON
 * array string or from Events objects.
 */
package com.seltanex.soltefen.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MomentListItem extends Model
{
	public static final int TYPE_MOMENT = 0;
	public static final int TYPE_EVENTS = 1; 
	
	
	public Moment moment = null;
	public Events events;
	public int months = Integer.MIN_VALUE;
	public int days = Integer.MIN_VALUE;
	public int baby_id;
	public long timestamp;
	private int type;
	
	
	/**
	 * Seeds baby_id and puts Long.MIN_VALUE into both "timestamp" and "taken_at_gmt" as
	 * placeholders, which the factories then overwrite.
	 */
	public MomentListItem(int baby_id)
	{
		this.baby_id = baby_id;
		
		jsonPut("baby_id", this.baby_id);
		jsonPut("timestamp", Long.MIN_VALUE);
		jsonPut("taken_at_gmt", Long.MIN_VALUE);
		this.timestamp = Long.MIN_VALUE;
	}
	
	/**
	 * When both keys are present, "moment" wins. A JSONException is logged and any other exception
	 * is swallowed, but the scalar fields below are still read either way. Missing keys give 0
	 * from optInt, so type falls back to TYPE_MOMENT.
	 */
	public MomentListItem(JSONObject obj)
	{
		super(obj);
		try{
			if(obj.has("moment")){
				moment = new Moment(new JSONObject(obj.optString("moment")));
				jsonPut("taken_at_gmt", moment.getTakenAtWithSecond());
			}
			else if(obj.has("events")){
				events = new Events(new JSONObject(obj.optString("events")));
				// Takes the time from the first moment of the group; an empty moment list throws
				// into the catch below, leaving "taken_at_gmt" unset.
				jsonPut("taken_at_gmt", ((Moment) events.getMoments().get(0)).getTakenAtWithSecond());
			}
		}catch(JSONException e){
			LogHelper.v("events or moment", obj.optString("moment") + obj.optString("events"));
		}catch(Exception e){
		}				
				
		baby_id = obj.optInt("baby_id");
		months = obj.optInt("months");
		days = obj.optInt("days");
		timestamp = obj.optLong("timestamp");
		type = obj.optInt("type");
	}
	
	public boolean isMoment()
	{
		return type == TYPE_MOMENT;
	}
	
	public boolean isMilestone()
	{
		return type == TYPE_MOMENT && moment != null && moment.isMilestone();
	}
	
	public boolean isEvents()
	{
		return  TYPE_EVENTS == type;
	}
	
	public void setEvents()
	{
		jsonPut("type", TYPE_EVENTS);
		type = TYPE_EVENTS;
	}
	
	public void setMoment()
	{
		jsonPut("type", TYPE_MOMENT);
		type = TYPE_MOMENT;
	}
	
	/**
	 * The id comes from whichever wrapped object matches type, and -1 is returned when type
	 * matches neither constant.
	 */
	public int getId(){
		if(isEvents()){
			return events.getId();
		}else if(isMoment()){
			return moment.getId();
		}
		return -1;
	}
	
	/**
	 * "taken_at_gmt" holds seconds, and the long multiply gives milliseconds, for example 1000
	 * becomes 1000000.
	 */
	public long getDate() {
		return json.optInt("taken_at_gmt")*1000L;
	}
	
	public Date getTakenAt()
	{
		return new Date(json.optInt("taken_at_gmt") * 1000L);
	}
	
	public static MomentListItem createMoment(Moment moment)
	{
		MomentListItem ret = new MomentListItem(moment.getBabyId());
		
		ret.jsonPut("type", TYPE_MOMENT);
		ret.jsonPut("moment", moment.toString());
		ret.jsonPut("months", moment.getMonths());
		ret.jsonPut("days", moment.getDays());
		ret.jsonPut("timestamp", moment.getUnique());
		ret.jsonPut("taken_at_gmt", moment.getTakenAtWithSecond());

		
		ret.type = TYPE_MOMENT;
		ret.moment = moment;
		ret.months = moment.getMonths();
		ret.days = moment.getDays();
		ret.timestamp = moment.getUnique();
		
		return ret;
	}
	
	
	/**
	 * An Events that is not a group (isEvents false) is stored as a plain moment. The taken time
	 * prefers the event's own value and falls back to its first moment's when that is 0. Any
	 * exception leaves the constructor's placeholder in place.
	 */
	public static MomentListItem createEvent(Events event){
		MomentListItem ret = new MomentListItem(event.getBabyId());
		
		ret.jsonPut("months", event.getMonths());
		ret.jsonPut("days", event.getDays());
		try{
		if(event.getTakenAtWithSecond() != 0)
			ret.jsonPut("taken_at_gmt", event.getTakenAtWithSecond());
		else
			ret.jsonPut("taken_at_gmt", ((Moment) event.getMoments().get(0)).getTakenAtWithSecond());
		}catch(Exception e){}

		
		ret.months = event.getMonths();
		ret.days = event.getDays();

		
		if(event.isEvents()){
			ret.jsonPut("type", TYPE_EVENTS);
			ret.jsonPut("events", event.toString());
			// Groups get Long.MAX_VALUE as their timestamp, while single moments use getUnique.
			ret.jsonPut("timestamp", Long.MAX_VALUE);
			
			ret.type = TYPE_EVENTS;
			ret.events = event;
			ret.timestamp = Long.MAX_VALUE;
		}else{
			ret.jsonPut("type", TYPE_MOMENT);
			ret.jsonPut("moment", event.toString());
			ret.jsonPut("timestamp", event.getUnique());
			
			ret.type = TYPE_MOMENT;
			ret.moment = event;
			ret.timestamp = event.getUnique();
		}
		
		return ret;
	}
	
	
	/**
	 * Array entries that are not JSON objects are skipped. When stringToJsonArray returns null,
	 * the result is an empty list.
	 */
	static public ArrayList<MomentListItem> getArrayListFromString(String JsonStringList)
	{
		ArrayList<MomentListItem> imglist = new ArrayList<MomentListItem>();
		
		JSONArray jsonArray = stringToJsonArray(JsonStringList);
		if(jsonArray!=null) {
			int listSize = jsonArray.length();
			ArrayList<MomentListItem> list = new ArrayList<MomentListItem>();
			for(int i = 0; i < listSize; i++){
				JSONObject item = jsonArray.optJSONObject(i);
				if(item != null){
					MomentListItem it = new MomentListItem(item);
					list.add(it);
				}
			}
			return list;
		}

		return imglist;
	}
	
	/**
	 * A null list gives an empty result; otherwise each Events goes through createEvent in its
	 * original order.
	 */
	static public ArrayList<MomentListItem> getArrayListFromEvents(List<Events> eventsList){
		ArrayList<MomentListItem> list = new ArrayList<MomentListItem>();
		
		int listSize = 0;
		if(eventsList != null)
			listSize = eventsList.size();
		ArrayList<MomentListItem> imglist = new ArrayList<MomentListItem>();
		
		for(int i = 0; i < listSize; i++){
			imglist.add(MomentListItem.createEvent(eventsList.get(i)));
		}
		
		return imglist;
	}
}
