/*
 * Shows a small pop-up menu placed near an anchor view, in one of several modes chosen by which: a
 * share menu with three platform slots, or a "more" menu of photo, diary or video actions. Each
 * menu item passes its click to the caller's listener and then closes the menu, so the caller
 * tells items apart by view id or, for share slots, by the tag set on the item. The order of the
 * three share slots is a three-digit string kept in the global shared preferences. topOrder moves
 * a platform to the front, and initShare reads the order again on every show. While the menu is up
 * the anchor view is disabled, and dismiss enables it again.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.StringHelper;

//分享界面的dialog
public class DialogChoose extends DialogDefine 
{
	/**
	 * Values passed as which; they choose the layout section and the setup path taken in onCreate,
	 * show and onStart.
	 */
	public static final int DIALOG_SHARE_PHOTO = 0;
	public static final int DIALOG_SHARE_DIARY = 1;
	public static final int DIALOG_MORE_PHOTO = 4;
	public static final int DIALOG_MORE_DIARY = 5;
	public static final int DIALOG_MORE_VIDEO = 6;
	public static final int DIALOG_SHARE_DAILY = 7;
	
	/**
	 * Preference key and default for the share slot order. Each character is a digit equal to a
	 * platform name's length (5 weibo, 7 twitter, 8 facebook), so "875" puts facebook, twitter and
	 * weibo in slots one to three.
	 */
	public static final String SHARE_ORDER = "share_order";
	public static final String SHARE_ORDER_DEFAULT = "875";
	
	/**
	 * Caption measured against the weibo and twitter visible-length checks in initShareContent; it
	 * stays null until setmContent is called.
	 */
	private String mContent;

	private int which;
	private int top;
	private int right;
	/**
	 * Anchor view; show disables it and dismiss enables it again.
	 */
	private View mView;
	View.OnClickListener onClickListener;
	private float imageSize;	//photo download size in KB
	private boolean isPrivate;
	private boolean canSetPrivatable;
	
	public DialogChoose
	(View view, int top, int right, Context context, int theme, View.OnClickListener onClickListener, int which) 
	{
		// Short form for menus without photo state: size 0, not private, and the set-private item
		// hidden.
		this(view, top, right, context, theme, onClickListener, which, 0, false, false);
	}
	
	public DialogChoose
	(View view, int top, int right, Context context, int theme, View.OnClickListener onClickListener, int which, int imageSize, boolean isPrivate, boolean canSetPrivatable) 
	{
		super(context, theme);
		mView = view;
		setBackGroundColor(R.color.transparent);
		// Only the photo share menu and the photo and video more menus run full screen.
		if(which == DIALOG_SHARE_PHOTO || which == DIALOG_MORE_PHOTO || which == DIALOG_MORE_VIDEO)
			setFullScreen(true);
		// Tapping the root layout outside the items closes the menu, through the handler
		// DialogDefine.onStart attaches.
		setFocusDismiss(true);
		this.onClickListener = onClickListener;
		this.which = which;
		this.top = top;
		this.right = right;
		this.imageSize = imageSize;
		this.isPrivate = isPrivate;
		this.canSetPrivatable = canSetPrivatable;
	}
	
	public void setmContent(String mContent) 
	{
		this.mContent = mContent;
	}
	
	/**
	 * The padding built from top and right is applied only in onCreate, which runs once per
	 * dialog, so a new position takes effect only if it is set before the first show.
	 */
	public void setPosition(int top, int right)
	{
		this.top = top;
		this.right = right;
	}
	
	/**
	 * Stores the photo or video state before showing, so onStart, which runs during show, labels
	 * the privacy and download items from the new values.
	 */
	public void show(float imageSize, boolean isPrivate, boolean canSetPrivatable)
	{
		this.imageSize = imageSize;
		this.isPrivate = isPrivate;
		this.canSetPrivatable = canSetPrivatable;
		show();
	}
	
	/**
	 * Both listeners pass the clicked view on to the caller and then close the menu; the share
	 * slots use this one, and the more-menu items use the one below.
	 */
	View.OnClickListener onClickListenerTemp = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			onClickListener.onClick(v);
			dismiss();
		}
	};
	
	View.OnClickListener onClickListenerShareTemp = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			onClickListener.onClick(v);
			dismiss();
		}
	};
	
	@Override
	protected void onStart()
	{
		// The more menus are refreshed on every start, since privacy and size can change between
		// shows of the same dialog.
		if(which == DIALOG_MORE_PHOTO)
		{
			refreshPhotoMore();
		}
		else if(which == DIALOG_MORE_VIDEO)
		{
			refreshVideoMore();
		}
		
		super.onStart();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose);
		// The dialog is not cancelable, but Back still closes it through DialogDefine.onKeyDown,
		// because backDismiss stays false here.
		setCancelable(false);
		// Shifts the menu so its corner sits near the given anchor point, pulled back 3 dp on both
		// axes.
		findViewById(R.id.layout).setPadding(0, this.top - Global.dpToPx(3), this.right - Global.dpToPx(3), 0);
		switch (which) 
		{
			case DIALOG_SHARE_PHOTO:
			case DIALOG_SHARE_DIARY:
			case DIALOG_SHARE_DAILY:
				initShare();
				break;
			case DIALOG_MORE_PHOTO:
				initMorePhoto();
				break;
			case DIALOG_MORE_DIARY:
				initMoreDiary();
				break;
			case DIALOG_MORE_VIDEO:
				initMoreVideo();
				break;
		}
	}
	
	/**
	 * On the first call super.show runs onCreate and onStart first. The share slots are then set
	 * up again, so an order that topOrder changed since the last show is picked up.
	 */
	@Override
	public void show()
	{
		super.show();
		// Keeps the anchor from being clicked again while the menu is open.
		mView.setEnabled(false);
		switch (which) 
		{
			case DIALOG_SHARE_PHOTO:
			case DIALOG_SHARE_DIARY:
			case DIALOG_SHARE_DAILY:
				initShare();
				break;
			case DIALOG_MORE_VIDEO:
				initMoreVideo();
				break;
		}
	}
	
	@Override
	public void dismiss()
	{
		// Enabled again before closing, so the anchor works after an item click, an outside tap or
		// Back.
		mView.setEnabled(true);
		super.dismiss();
	}
	
	private void initMoreVideo() 
	{
		findViewById(R.id.layoutButtonVideoMore).setVisibility(View.VISIBLE);
		findViewById(R.id.dlgItemDeleteVideo).setOnClickListener(onClickListenerShareTemp);
		findViewById(R.id.dlgItemEditVideo).setOnClickListener(onClickListenerShareTemp);
		findViewById(R.id.dlgItemSetVideoPrivate).setOnClickListener(onClickListenerShareTemp);
	}
	
	private void initMorePhoto() 
	{
		findViewById(R.id.layoutButtonPictureMore).setVisibility(View.VISIBLE);
		findViewById(R.id.dlgItemDeletePhoto).setOnClickListener(onClickListenerShareTemp);
		findViewById(R.id.dlgItemEditPhoto).setOnClickListener(onClickListenerShareTemp);
		findViewById(R.id.dlgItemProfile).setOnClickListener(onClickListenerShareTemp);
		findViewById(R.id.dlgItemSetPrivate).setOnClickListener(onClickListenerShareTemp);
		findViewById(R.id.dlgItemDownload).setOnClickListener(onClickListenerShareTemp);
	}
	
	private void refreshPhotoMore()
	{
		// Label and icon name the action the item would perform: set public when the photo is
		// private, set private otherwise.
		if(isPrivate)
		{
			((DialogChooseItem)findViewById(R.id.dlgItemSetPrivate)).setText(Global.getString(R.string.dlg_more_set_public));
			((DialogChooseItem)findViewById(R.id.dlgItemSetPrivate)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_set_public, 0, 0, 0);
		}
		else
		{
			((DialogChooseItem)findViewById(R.id.dlgItemSetPrivate)).setText(Global.getString(R.string.dlg_more_set_private));
			((DialogChooseItem)findViewById(R.id.dlgItemSetPrivate)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_set_private, 0, 0, 0);
		}
		
		// imageSize is cast to whole KB for the label; the 0 from the short constructor gives the
		// label without a size.
		if(imageSize > 0)
		{
			((DialogChooseItem)findViewById(R.id.dlgItemDownload)).setText(Global.getString(R.string.dlg_more_download_photo_with_size, StringHelper.sizeFromKB((int)imageSize)));
		}
		else
		{
			((DialogChooseItem)findViewById(R.id.dlgItemDownload)).setText(Global.getString(R.string.dlg_more_download_photo));
		}
		
		// GONE rather than INVISIBLE, so the remaining items close up around the missing one.
		if(canSetPrivatable)
			findViewById(R.id.dlgItemSetPrivate).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.dlgItemSetPrivate).setVisibility(View.GONE);
	}
	
	private void refreshVideoMore()
	{
		if(isPrivate)
		{
			((DialogChooseItem)findViewById(R.id.dlgItemSetVideoPrivate)).setText(Global.getString(R.string.dlg_more_set_public));
			((DialogChooseItem)findViewById(R.id.dlgItemSetVideoPrivate)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_set_public, 0, 0, 0);
		}
		else
		{
			((DialogChooseItem)findViewById(R.id.dlgItemSetVideoPrivate)).setText(Global.getString(R.string.dlg_more_set_private));
			((DialogChooseItem)findViewById(R.id.dlgItemSetVideoPrivate)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_set_private, 0, 0, 0);
		}
		
		if(canSetPrivatable)
			findViewById(R.id.dlgItemSetVideoPrivate).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.dlgItemSetVideoPrivate).setVisibility(View.GONE);
	}
	
	private void initMoreDiary() 
	{
		findViewById(R.id.layoutButtonDiaryMore).setVisibility(View.VISIBLE);
		findViewById(R.id.dlgItemDeleteDiary).setOnClickListener(onClickListenerShareTemp);
		findViewById(R.id.dlgItemEditDiary).setOnClickListener(onClickListenerShareTemp);
	}

	private void initShare() 
	{
		// Reads the stored order each time, so the slot assignments follow the latest topOrder
		// call.
		String order = getShareOrder();
		
		findViewById(R.id.layoutButtonShare).setVisibility(View.VISIBLE);
		DialogChooseItem item1 = (DialogChooseItem) findViewById(R.id.dlgItemShareFir);
		DialogChooseItem item2 = (DialogChooseItem) findViewById(R.id.dlgItemShareSec);
		DialogChooseItem item3 = (DialogChooseItem) findViewById(R.id.dlgItemShareThr);
		item1.setOnClickListener(onClickListenerTemp);
		item2.setOnClickListener(onClickListenerTemp);
		item3.setOnClickListener(onClickListenerTemp);
		
		// Each slot takes one digit of the order, so the order string needs at least three
		// characters.
		initShareContent(item1, order.charAt(0));
		initShareContent(item2, order.charAt(1));
		initShareContent(item3, order.charAt(2));
		
		// Only the photo share menu offers the extra more entry; other share menus hide it and
		// drop its listener.
		if(which == DIALOG_SHARE_PHOTO)
		{
			findViewById(R.id.dlgItemShareMore).setVisibility(View.VISIBLE);
			findViewById(R.id.dlgItemShareMore).setOnClickListener(onClickListenerTemp);
		}
		else
		{
			findViewById(R.id.dlgItemShareMore).setVisibility(View.GONE);
			findViewById(R.id.dlgItemShareMore).setOnClickListener(null);
		}
	}
	
	// moves the platform (keyed by the length of its name) to the front of the share order
	public static StringBuilder topOrder(String plat)
	{
		// Example: with stored order "875", plat "weibo" gives "5", which is found at index 2; it
		// is removed and inserted first, giving "587". The name's length must appear as a digit in
		// the order for indexOf to find it.
		String indexChar = String.valueOf(plat.length());
		StringBuilder sb = new StringBuilder(getShareOrder());
		int index = sb.indexOf(indexChar);
		char tmp = sb.charAt(index);
		sb.deleteCharAt(index);
		sb.insert(0, tmp);
		// only persist a complete three-platform order
		if (sb.length()==3) {
			setShareOrder(sb.toString());
		}
		return sb;
	}
	
	private void initShareContent(DialogChooseItem item, int flag) 
	{
		// flag is an ASCII digit character, and subtracting 48 turns '5' into 5. Digits other than
		// 5, 7 or 8 leave the item as the layout defined it.
		switch (flag - 48) 
		{
			case 5:
				// Weibo is hidden, with its listener removed, when the app language is English or
				// Japanese.
				if(!Global.isEnglish() && !Global.isJapanese())
				{
					// When the caption passes the platform's visible-length check, the item gets
					// the plain logo and lightest gray text; otherwise it gets the color state
					// list and the alternate logo.
					if(me.garvanor.foundation.helper.StringHelper.overVisibleLengthOf(mContent, "weibo"))
					{
						item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logo_weibo, 0, 0, 0);
						item.setTextColor(Global.getColor(R.color.lightest_gray));
					}
					else
					{
						item.setTextColor(getContext().getResources().getColorStateList(R.color.btn_dlg_item_color));
						item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logo_weibo2, 0, 0, 0);
					}
					item.setText(R.string.dlg_share_weibo);
					// The tag is the platform name the caller can read from the clicked view. Its
					// length matches this case's digit, which is what topOrder relies on.
					item.setTag("weibo");
				}
				else
				{
					item.setVisibility(View.GONE);
					item.setOnClickListener(null);
				}
				break;
			case 7:
				if(me.garvanor.foundation.helper.StringHelper.overVisibleLengthOf(mContent, "twitter"))
				{
					item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logo_twitter, 0, 0, 0);
					item.setTextColor(Global.getColor(R.color.lightest_gray));
				}
				else
				{
					item.setTextColor(getContext().getResources().getColorStateList(R.color.btn_dlg_item_color));
					item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logo_twitter2, 0, 0, 0);
				}
				item.setText(R.string.dlg_share_twitter);
				item.setTag("twitter");
				break;
			case 8:
				item.setTextColor(getContext().getResources().getColorStateList(R.color.btn_dlg_item_color));
				item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logo_facebook2, 0, 0, 0);
				item.setText(R.string.dlg_share_facebook);
				item.setTag("facebook");
				break;
		}
	}
	
	/**
	 * Falls back to SHARE_ORDER_DEFAULT until an order has been saved.
	 */
	public static String getShareOrder() {
		return Global.globeSharedPreferences.getString(SHARE_ORDER, SHARE_ORDER_DEFAULT);
	}

	public static void setShareOrder(String order) {
		SharedPreferences.Editor editor = Global.globeSharedPreferences.edit();
		editor.putString(SHARE_ORDER, order);
		// commit writes synchronously, so a getShareOrder call that follows sees the new order.
		editor.commit();
	}
}
