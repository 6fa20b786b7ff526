/*
 * Lets shared code reach the concrete activity and show or hide its progress dialogs.
 */
package com.seltanex.soltefen.views.impl.activity;

import android.app.Activity;

public interface ActivitySolteFenInterface {
	/**
	 * 返回该Activity实现类
	 */
	Activity getActivityForSolteFen();
	
	void showDataLoadProgressDialog();
	void showWaitingUncancelDialog();
	void hideProgressDialog();
}
