/*
 * One-button modal dialog. The constructor only stores the message, the button label, the title
 * image resource and an optional listener, and onCreate applies them after inflating the layout.
 * Tapping the button runs the caller's listener first and then dismisses, while
 * setCancelable(false) keeps the back key from closing it.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageHelper;

public class SimpleDialogOneBtn extends AlertDialogDefine {
	
	private View.OnClickListener onClickListener;
	
	private String msgContentText;
	private String btnCancelText;
	private int imgDrawableResource;

	private TextView btnCancel;
	private TextView tvDlgMsg;
	private ImageView imgTitle;

	/**
	 * With this constructor every field stays null or 0, so onCreate keeps the layout's own text
	 * and image.
	 */
	public SimpleDialogOneBtn(Context context, int theme) {
		super(context, theme);
	}
	
    public SimpleDialogOneBtn(Context mContext,
			int theme,
			String msgContentText,
			String btnCancelText,
			int imgDrawableResource,
			View.OnClickListener pOnClickListener) {
		super(mContext,theme);

		onClickListener = pOnClickListener;
		this.msgContentText = msgContentText;
		this.btnCancelText = btnCancelText;
		this.imgDrawableResource = imgDrawableResource;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setOutSpaceCancel(false);
		
		setContentView(R.layout.dialog_simple_one_btn);
		setCancelable(false);
		
		btnCancel = (TextView)findViewById(R.id.btnCancel);
		tvDlgMsg = (TextView)findViewById(R.id.tvDlgMsg);
		imgTitle = (ImageView)findViewById(R.id.imgTitle);

		// The caller's listener runs before dismiss, so it still sees the dialog showing; a null
		// listener just dismisses.
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(onClickListener != null)
					onClickListener.onClick(v);
				
				dismiss();
			}
		});
		
		// Null or empty strings keep the layout defaults. The message is parsed as HTML, so markup
		// such as <b> is rendered.
		if(!TextUtils.isEmpty(btnCancelText))
			btnCancel.setText(btnCancelText);
		
		if(!TextUtils.isEmpty(msgContentText)) {
			tvDlgMsg.setText(Html.fromHtml(msgContentText));
		}

		// 0 means no image, since valid resource IDs are non-zero.
		if(imgDrawableResource != 0) {
			imgTitle.setImageBitmap(ImageHelper.readBitmap(imgDrawableResource));
		}
	}
}
