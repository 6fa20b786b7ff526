/*
 * Timeline row of content type 7 that exposes fields of the ObmeTix stored as its data, casting
 * the data again on each access.
 */
package com.seltanex.soltefen.views.bravavan.home.models;

import com.seltanex.soltefen.models.ObmeTix;

/**
 * Letter row backed by a ObmeTix; every getter returns null, 0 or false when data is null.
 */
public class TimelineItemWithLetter extends TimelineItemWithEventBase {
	public TimelineItemWithLetter(ObmeTix data) {
		super();
		setContentType(7);
		setData(data);
	}
	public String getReceiveDateStr() {
		return data==null?null:((ObmeTix) data).getReceiveDateStr();
	}
	public String getState() {
		return (data==null||((ObmeTix) data).state==null)?null:((ObmeTix) data).state;
	}
	public String getTitle() {
		return data==null?null:((ObmeTix) data).getFamilyTitle();
	}
	public String getReceiveEmail() {
		return data==null?null:((ObmeTix) data).getReceiveEmail();
	}
	public int getCountdown(){
		return data==null?0:((ObmeTix) data).getCountdown();
	}

	public boolean isLocalDraft(){
		return data!=null&&((ObmeTix) data).isLocal;
	}

	/**
	 * Counts both opened and new letters as open, while isOpened below accepts only opened ones.
	 */
	public boolean isOpen() {
		return data != null && (((ObmeTix) data).isOpend() || ((ObmeTix) data).isNew());
	}

	public boolean isOpened() {
		return data != null && ((ObmeTix) data).isOpend();
	}
}
