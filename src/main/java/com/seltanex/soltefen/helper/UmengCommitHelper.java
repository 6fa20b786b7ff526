package com.seltanex.soltefen.helper;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengCommitHelper {

	public static void onEvent(Context context, String eventId, HashMap map){
		// A null context drops the event silently instead of reaching the analytics call.
		if(context == null)return;
		MobclickAgent.onEvent ( context, eventId,map);
	}

	/** Reports an event with a label (e.g. the screen it came from); a null context drops it. */
	public static void onEvent(Context context, String eventId, String label){
		if(context == null)return;
		MobclickAgent.onEvent(context, eventId, label);
	}

	/** Reports an event without attributes; a null context drops it like the map variant. */
	public static void onEvent(Context context, String eventId){
		if(context == null)return;
		MobclickAgent.onEvent(context, eventId);
	}

}
