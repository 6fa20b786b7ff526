/*
 * Shows up to nine tappable items in a fixed layout of nine slots, each item a text resource with
 * an optional icon. A tap reports that item's text resource id to a listener, then dismisses the
 * dialog. The constructor stores the arrays. onCreate sets the content view, bindViews looks up
 * the slots and wires the clicks, and bindItems fills them. That order matters, because bindItems
 * writes into the views that bindViews found.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;

public class ItemGridDialog extends Dialog implements View.OnClickListener {

	/**
	 * Set from the length of textResIds; it decides how many slots bindItems reveals.
	 */
	public int itemCount = 1;
	public final LinearLayout[] itemLayouts = new LinearLayout[9];
	public final ImageView[] itemIcons = new ImageView[9];
	public final TextView[] itemTexts = new TextView[9];

	public final int[] iconResIds;
	public final int[] textResIds;
	/**
	 * bindViews reads this, so assign it before the dialog is created.
	 */
	public String title;
	/**
	 * Passed unchanged to the listener on every item tap; stays null unless setExtraArgs is
	 * called.
	 */
	public Object[] extraArgs;
	public ItemSelectListener listener;

	public ItemGridDialog(Context context, int[] iconResIds, int[] textResIds, ItemSelectListener listener) {
		super(context, 2132018524);
		this.itemCount = textResIds.length;
		this.iconResIds = iconResIds;
		this.textResIds = textResIds;
		setListener(listener);
	}

	public final void bindItems() {
		// Each text entry needs a slot, so more than nine entries throws
		// ArrayIndexOutOfBoundsException here.
		for (int i = 0; i < textResIds.length; i++) {
			itemTexts[i].setText(textResIds[i]);
		}

		// Icons are optional. A null array leaves every icon view as the layout set it. A non-null
		// array sets and shows an icon for each of its entries.
		if(iconResIds != null) {
			for (int i = 0; i < iconResIds.length; i++) {
				itemIcons[i].setImageResource(iconResIds[i]);
				itemIcons[i].setVisibility(View.VISIBLE);
			}
		}

		// Slots 1 to 8 are revealed from the item count, e.g. three items reveal slots 1 and 2.
		// Slot 0 is never changed here, so its visibility comes from the layout alone.
		if(itemCount > 8) {
			itemLayouts[8].setVisibility(View.VISIBLE);
		}
		if(itemCount > 7) {
			itemLayouts[7].setVisibility(View.VISIBLE);
		}
		if(itemCount > 6) {
			itemLayouts[6].setVisibility(View.VISIBLE);
		}
		if(itemCount > 5) {
			itemLayouts[5].setVisibility(View.VISIBLE);
		}
		if(itemCount > 4) {
			itemLayouts[4].setVisibility(View.VISIBLE);
		}
		if(itemCount > 3) {
			itemLayouts[3].setVisibility(View.VISIBLE);
		}
		if(itemCount > 2) {
			itemLayouts[2].setVisibility(View.VISIBLE);
		}
		if(itemCount > 1) {
			itemLayouts[1].setVisibility(View.VISIBLE);
		}
	}

	public final void bindViews() {
		itemLayouts[0] = (LinearLayout) findViewById(R.id.item0_layout);
		itemLayouts[1] = (LinearLayout) findViewById(R.id.item1_layout);
		itemLayouts[2] = (LinearLayout) findViewById(R.id.item2_layout);
		itemLayouts[3] = (LinearLayout) findViewById(R.id.item3_layout);
		itemLayouts[4] = (LinearLayout) findViewById(R.id.item4_layout);
		itemLayouts[5] = (LinearLayout) findViewById(R.id.item5_layout);
		itemLayouts[6] = (LinearLayout) findViewById(R.id.item6_layout);
		itemLayouts[7] = (LinearLayout) findViewById(R.id.item7_layout);
		itemLayouts[8] = (LinearLayout) findViewById(R.id.item8_layout);

		itemIcons[0] = findViewById(R.id.item0_icon);
		itemIcons[1] = findViewById(R.id.item1_icon);
		itemIcons[2] = findViewById(R.id.item2_icon);
		itemIcons[3] = findViewById(R.id.item3_icon);
		itemIcons[4] = findViewById(R.id.item4_icon);
		itemIcons[5] = findViewById(R.id.item5_icon);
		itemIcons[6] = findViewById(R.id.item6_icon);
		itemIcons[7] = findViewById(R.id.item7_icon);
		itemIcons[8] = findViewById(R.id.item8_icon);

		itemTexts[0] = (TextView) findViewById(R.id.item0_text);
		itemTexts[1] = (TextView) findViewById(R.id.item1_text);
		itemTexts[2] = (TextView) findViewById(R.id.item2_text);
		itemTexts[3] = (TextView) findViewById(R.id.item3_text);
		itemTexts[4] = (TextView) findViewById(R.id.item4_text);
		itemTexts[5] = (TextView) findViewById(R.id.item5_text);
		itemTexts[6] = (TextView) findViewById(R.id.item6_text);
		itemTexts[7] = (TextView) findViewById(R.id.item7_text);
		itemTexts[8] = (TextView) findViewById(R.id.item8_text);

		findViewById(R.id.cancel).setOnClickListener(this);
		// All nine slots get the click listener, including the ones bindItems leaves hidden.
		for (LinearLayout layout : itemLayouts) {
			layout.setOnClickListener(this);
		}
		if(!TextUtils.isEmpty(title)) {
			((TextView) findViewById(R.id.title)).setText(title);
		}
	}

	public void setListener(ItemSelectListener listener) {
		this.listener = listener;
	}

	public void setExtraArgs(Object... args) {
		this.extraArgs = args;
	}

	@Override
	public void onClick(View v) {
		// With no listener, every click returns early and the dialog stays open, the cancel button
		// included.
		if(listener == null) {
			return;
		}
		// The cancel button matches no case, so it goes straight to dismiss. An item click reports
		// the textResIds entry at its slot, e.g. item2_layout sends textResIds[2].
		switch (v.getId())
		{
			case R.id.item0_layout:
				listener.onItemSelected(textResIds[0], extraArgs);
				break;
			case R.id.item1_layout:
				listener.onItemSelected(textResIds[1], extraArgs);
				break;
			case R.id.item2_layout:
				listener.onItemSelected(textResIds[2], extraArgs);
				break;
			case R.id.item3_layout:
				listener.onItemSelected(textResIds[3], extraArgs);
				break;
			case R.id.item4_layout:
				listener.onItemSelected(textResIds[4], extraArgs);
				break;
			case R.id.item5_layout:
				listener.onItemSelected(textResIds[5], extraArgs);
				break;
			case R.id.item6_layout:
				listener.onItemSelected(textResIds[6], extraArgs);
				break;
			case R.id.item7_layout:
				listener.onItemSelected(textResIds[7], extraArgs);
				break;
			case R.id.item8_layout:
				listener.onItemSelected(textResIds[8], extraArgs);
				break;
		}
		dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131559287);
		this.setCanceledOnTouchOutside(true);
		bindViews();
		bindItems();
	}

	public interface ItemSelectListener {
		public void onItemSelected(int textResId, Object... extraArgs);
	}
}
