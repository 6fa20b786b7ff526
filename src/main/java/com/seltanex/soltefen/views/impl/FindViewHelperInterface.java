/*
 * Declares typed view lookups for base classes. Each widget type has a plain variant and a variant
 * that also attaches a listener.
 */
package com.seltanex.soltefen.views.impl;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.controls.ImagePlus;

public interface FindViewHelperInterface {
	/**
	 * 接口，用以实现基类中一些find view的方法<br>
	 * 所有的外推接口方法声明，都应该包括listener的参数<br>
	 * 需伴随一个不带listener的相同方法，用来解决无需外推listener应该直接返回各种控件的问题<br>
	 */

	public TextView findTextViewById(int id);
	/**
	 * The listener variant attaches the given click listener to the found view and returns it, so
	 * callers can look up a view and wire it in one call.
	 */
	public TextView findTextViewById(int id, View.OnClickListener listener);

	public EditText findEditTextById(int id);
	public EditText findEditTextById(int id, View.OnClickListener listener);

	public ImagePlus findImagePlusById(int id);
	public ImagePlus findImagePlusById(int id, View.OnClickListener listener);

	public ImageButton findImageButtonById(int id);
	public ImageButton findImageButtonById(int id, View.OnClickListener listener);

	public ImageView findImageViewById(int id);
	public ImageView findImageViewById(int id, View.OnClickListener listener);

	public ListView findListViewById(int id);
	/**
	 * ListView is the one exception: it takes an item-click listener, because taps are handled per
	 * row.
	 */
	public ListView findListViewById(int id, AdapterView.OnItemClickListener listener);

	public LinearLayout findLinearLayoutById(int id);
	public LinearLayout findLinearLayoutById(int id,  View.OnClickListener listener);
	
	public RelativeLayout findRelativeLayoutById(int id);
	public RelativeLayout findRelativeLayoutById(int id,  View.OnClickListener listener);
}
