/*
 * Copies the acting pointer's position and the event's down and event times out of a MotionEvent
 * into plain fields.
 */
package com.seltanex.soltefen.ImageGaldaRex;

import android.view.MotionEvent;

public class MotionEventSolteFen {

	private float x;
	private float y; 
	private long downTime;
	private long eventTime;
	
	public MotionEventSolteFen(MotionEvent motionEvent)
	{
		// getActionIndex selects the pointer that caused this action, not always pointer 0.
		this.x= motionEvent.getX(motionEvent.getActionIndex());
		this.y = motionEvent.getY(motionEvent.getActionIndex());
		this.downTime = motionEvent.getDownTime();
		this.eventTime = motionEvent.getEventTime();	
	}
	
	public float getX(){
		return this.x;
	}

	public float getY(){
		return this.y;
	}
	
	public long getEventTime(){
		return this.eventTime;	
	}
	
	public long getDownTime(){
		return this.downTime;
	}
}
