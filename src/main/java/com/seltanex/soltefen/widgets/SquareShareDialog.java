/*
 * Shows a grid of up to nine share targets, each a layout holding an icon and a title, filled from
 * the title and icon resource arrays passed to the constructor. onCreate inflates the layout and
 * binds the nine slots in order in initView; initData then writes titles and icons and reveals as
 * many slots as there are titles. A tap on a slot reports that slot's title resource id to the
 * listener, together with whatever objects setTagObject last stored, and then dismisses the
 * dialog; the cancel button only dismisses.
 */
package com.seltanex.soltefen.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;

public class SquareShareDialog extends Dialog implements View.OnClickListener{

	/**
	 * Receives a tapped item: type is the title resource id of that item, and tagObject is the
	 * array set by setTagObject, which is null if it was never called.
	 */
	public interface SquareShareDialogItemClickListener{
		public abstract void clickSquareShareDialogItem(int type, Object... tagObject);
	}
	
	/**
	 * Set from the title count, it decides how many slots initData makes visible.
	 */
	private int mDialogRowCount = 1;
	private final int[] iconRes;
	private final int[] titleStrs;
	
	/**
	 * The three arrays are parallel: slot i of each belongs to the same button, so index i in
	 * titleStrs and iconRes maps to slot i.
	 */
	private final LinearLayout[] itemLLs = new LinearLayout[9];
	private final ImageView[] itemIVs = new ImageView[9];
	private final TextView[] itemTVs = new TextView[9];

    private Object[] tagObject;
    private String dialogTitle;
	
	public SquareShareDialog(Context context, int[] iconRes, int[] titleStrs, SquareShareDialogItemClickListener listener) {
		super(context, R.style.theme_dialog_transparent2);
		// The title array must hold at most nine entries, since initData writes one TextView per
		// title into the nine-slot arrays.
		mDialogRowCount = titleStrs.length;
		this.iconRes = iconRes;
		this.titleStrs = titleStrs;
		setItemCliclkListener(listener);
	}

    public void setTagObject(Object... objects) {
        this.tagObject = objects;
    }
	
	private SquareShareDialogItemClickListener mListener;
	public void setItemCliclkListener(SquareShareDialogItemClickListener l) {
		this.mListener = l;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.square_share_dialog);
		
		setCanceledOnTouchOutside(true);
		
		initView();
		
		initData();
	}
	
	private void initView() {
		itemLLs[0] = (LinearLayout) findViewById(R.id.squareShareDialog_btn1);
		itemLLs[1] = (LinearLayout) findViewById(R.id.squareShareDialog_btn2);
		itemLLs[2] = (LinearLayout) findViewById(R.id.squareShareDialog_btn3);
		itemLLs[3] = (LinearLayout) findViewById(R.id.squareShareDialog_btn4);
		itemLLs[4] = (LinearLayout) findViewById(R.id.squareShareDialog_btn5);
		itemLLs[5] = (LinearLayout) findViewById(R.id.squareShareDialog_btn6);
		itemLLs[6] = (LinearLayout) findViewById(R.id.squareShareDialog_btn7);
		itemLLs[7] = (LinearLayout) findViewById(R.id.squareShareDialog_btn8);
		itemLLs[8] = (LinearLayout) findViewById(R.id.squareShareDialog_btn9);
		
		itemIVs[0] = (ImageView) findViewById(R.id.squareShareDialog_icon1);
		itemIVs[1] = (ImageView) findViewById(R.id.squareShareDialog_icon2);
		itemIVs[2] = (ImageView) findViewById(R.id.squareShareDialog_icon3);
		itemIVs[3] = (ImageView) findViewById(R.id.squareShareDialog_icon4);
		itemIVs[4] = (ImageView) findViewById(R.id.squareShareDialog_icon5);
		itemIVs[5] = (ImageView) findViewById(R.id.squareShareDialog_icon6);
		itemIVs[6] = (ImageView) findViewById(R.id.squareShareDialog_icon7);
		itemIVs[7] = (ImageView) findViewById(R.id.squareShareDialog_icon8);
		itemIVs[8] = (ImageView) findViewById(R.id.squareShareDialog_icon9);
		
		itemTVs[0] = (TextView) findViewById(R.id.squareShareDialog_title1);
		itemTVs[1] = (TextView) findViewById(R.id.squareShareDialog_title2);
		itemTVs[2] = (TextView) findViewById(R.id.squareShareDialog_title3);
		itemTVs[3] = (TextView) findViewById(R.id.squareShareDialog_title4);
		itemTVs[4] = (TextView) findViewById(R.id.squareShareDialog_title5);
		itemTVs[5] = (TextView) findViewById(R.id.squareShareDialog_title6);
		itemTVs[6] = (TextView) findViewById(R.id.squareShareDialog_title7);
		itemTVs[7] = (TextView) findViewById(R.id.squareShareDialog_title8);
		itemTVs[8] = (TextView) findViewById(R.id.squareShareDialog_title9);
		
		findViewById(R.id.squareShareDialog_cancelBtn).setOnClickListener(this);
		// Every slot gets this dialog as its click handler, visible or not, so onClick tells them
		// apart by view id.
		for(LinearLayout ll : itemLLs) {
			ll.setOnClickListener(this);
		}

		if (!TextUtils.isEmpty(dialogTitle)) {
            ((TextView) findViewById(R.id.squareShareDialog_title)).setText(dialogTitle);
        }
	}
	
	private void initData() {
		// Titles and icons are set independently. Icons are optional, and each icon that is given
		// is also made visible.
		for(int i=0; i<titleStrs.length; i++) {
			itemTVs[i].setText(titleStrs[i]);
		}

		if(iconRes !=null) {
			for (int i = 0; i < iconRes.length; i++) {
				itemIVs[i].setImageResource(iconRes[i]);
				itemIVs[i].setVisibility(View.VISIBLE);
			}
		}
		
		// Slots 1 to 8 are revealed from the title count. For example, three titles make
		// mDialogRowCount 3, so only the checks against 2 and 1 pass and slots 1 and 2 become
		// visible. Slot 0 is not touched here and keeps the visibility its layout gives it.
		if(mDialogRowCount > 8) {
			itemLLs[8].setVisibility(View.VISIBLE);
		}
		if(mDialogRowCount > 7) {
			itemLLs[7].setVisibility(View.VISIBLE);
		}
		if(mDialogRowCount > 6) {
			itemLLs[6].setVisibility(View.VISIBLE);
		}
		if(mDialogRowCount > 5) {
			itemLLs[5].setVisibility(View.VISIBLE);
		}
		if(mDialogRowCount > 4) {
			itemLLs[4].setVisibility(View.VISIBLE);
		}
		if(mDialogRowCount > 3) {
			itemLLs[3].setVisibility(View.VISIBLE);
		}
		if(mDialogRowCount > 2) {
			itemLLs[2].setVisibility(View.VISIBLE);
		}
		if(mDialogRowCount > 1) {
			itemLLs[1].setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		
		// Without a listener every item click returns here and the dialog stays open; cancel still dismisses.
		if(mListener == null && v.getId() != R.id.squareShareDialog_cancelBtn)
			return;
		
		// Each button id maps to the title at the same position, which is what the listener
		// receives as its type.
		switch(v.getId()) {
		case R.id.squareShareDialog_btn1:
			mListener.clickSquareShareDialogItem(titleStrs[0], tagObject);
			break;
		case R.id.squareShareDialog_btn2:
			mListener.clickSquareShareDialogItem(titleStrs[1], tagObject);
			break;
		case R.id.squareShareDialog_btn3:
			mListener.clickSquareShareDialogItem(titleStrs[2], tagObject);
			break;
		case R.id.squareShareDialog_btn4:
			mListener.clickSquareShareDialogItem(titleStrs[3], tagObject);
			break;
		case R.id.squareShareDialog_btn5:
			mListener.clickSquareShareDialogItem(titleStrs[4], tagObject);
			break;
		case R.id.squareShareDialog_btn6:
			mListener.clickSquareShareDialogItem(titleStrs[5], tagObject);
			break;
		case R.id.squareShareDialog_btn7:
			mListener.clickSquareShareDialogItem(titleStrs[6], tagObject);
			break;
		case R.id.squareShareDialog_btn8:
			mListener.clickSquareShareDialogItem(titleStrs[7], tagObject);
			break;
		case R.id.squareShareDialog_btn9:
			mListener.clickSquareShareDialogItem(titleStrs[8], tagObject);
			break;
		}
		
		// Reached after any click that passes the listener check, including cancel and ids not
		// listed above, so such a tap always closes the dialog.
		dismiss();
	}
	
}
