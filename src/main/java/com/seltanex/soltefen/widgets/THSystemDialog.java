/*
 * Shows a server-driven system notice as a dialog fragment, filled from a THSystemDialogBean that
 * launch posts as a sticky EventBus event and initView takes back and removes. The bean decides
 * between an old text layout and a new image layout, whether the user can close the dialog, and
 * where a tap navigates. The dialog stays registered on EventBus between initView and
 * onDestroyView, so a HideSystemDialogEvent can close it from anywhere.
 */
package com.seltanex.soltefen.widgets;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.event.HideSystemDialogEvent;
import com.seltanex.soltefen.repository.server.model.THSystemDialogBean;
import com.soltefen.th_base.media.photos.ImageLoaderListener;
import com.soltefen.thcommon.SoltefenKVProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class THSystemDialog extends BaseDialog implements View.OnClickListener{

	private ImageView mImageView, mBGIV, mNewBtn;
	private TextView mTitleTV, mContentTV, mBtn;
	private THSystemDialogBean mBean;
	private ViewGroup mRoot, mNewRoot, mOldRoot;
	
	@Override
	public int getLayoutInflate() {
		return R.layout.thsystem_dialog;
	}

	@Override
	public void initView(final View view) {
		super.initView(view);
		EventBus.getDefault().register(this);
		
		mRoot = (ViewGroup) view.findViewById(R.id.thsystem_dialog_root);
		mNewRoot = (ViewGroup) view.findViewById(R.id.thsystem_dialog_new);
		mBGIV = (ImageView) view.findViewById(R.id.thsystem_dialog_bg_image);
		mImageView = (ImageView) view.findViewById(R.id.thsystem_dialog_image);
		mTitleTV = (TextView) view.findViewById(R.id.thsystem_dialog_title);
		mContentTV = (TextView) view.findViewById(R.id.thsystem_dialog_content);
		mNewBtn = (ImageView) view.findViewById(R.id.thsystem_dialog_new_btn);
		mOldRoot = (ViewGroup) view.findViewById(R.id.thsystem_dialog_old);
		mBtn = (TextView) view.findViewById(R.id.thsystem_dialog_btn);
		mBtn.setOnClickListener(this);
		// The bean only reaches the dialog through the sticky event, so showing the dialog without
		// launch, or after the event was consumed, finds null and dismisses at once.
		mBean = EventBus.getDefault().getStickyEvent(THSystemDialogBean.class);
		if(mBean == null) {
			try {
				dismiss();
			} catch (Throwable e) {
			}
			return;
		}
		// Removing the sticky event keeps the same notice from being picked up by the next dialog
		// instance.
		EventBus.getDefault().removeStickyEvent(THSystemDialogBean.class);

		mBean.showed = true;
		
		mTitleTV.setText(mBean.title);
		mContentTV.setText(mBean.content);
		if(!TextUtils.isEmpty(mBean.image)) {
			mImageView.setImageBitmap(null);
			ImageLoaderHelper.getInstance().show(mBean.image, mImageView);
		}
		mImageView.setVisibility(View.VISIBLE);
		
		if(TextUtils.isEmpty(mBean.button)) {
			View divider = view.findViewById(R.id.thsystem_divider);
			divider.setVisibility(View.GONE);
			mBtn.setVisibility(View.GONE);
		}else {
			mBtn.setText(mBean.button);
		}

		// A positive value is treated as a color resource id and resolved through the resources.
		if(mBean.button_txt_color>0) {
			mBtn.setTextColor(getContext().getResources().getColor(mBean.button_txt_color));
		}
		
		setCustomWidthAndHeight((int)DeviceUtils.dpToPx(270), null);
		// When the bean is not closable, back presses are consumed and cancel and outside taps are
		// turned off, leaving dismissal to onClick or a HideSystemDialogEvent.
		if(!mBean.closed) {
			getDialog().setCancelable(false);
			getDialog().setCanceledOnTouchOutside(false);
			getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return keyCode == KeyEvent.KEYCODE_BACK;
				}
			});
		}

		// A one-off notice stores its id as the last read one; continuous notices store nothing.
		if(!mBean.continuous) {
			SoltefenKVProvider.getInstance().putAppKVLong("SYSTEM_DIALOG_READED_ID", mBean.id);
		}
		
		//新样式
		if(!TextUtils.isEmpty(mBean.background)) {

			// In the new layout, the background image and its button also route to onClick, and
			// the width grows from 270 to 330 dp.
			mBGIV.setOnClickListener(this);
			mNewBtn.setOnClickListener(this);
			
			ImageLoaderHelper.getInstance().showFitByWidth(mBean.background, mBGIV, DeviceUtils.dpToPx(330), new ImageLoaderListener() {
				@Override
				public void OnImageLoaderSuccess(String url, Bitmap bmp) {
					if(mBean.closed) {
						// For closable notices, the close control is shown only after the
						// background image loads successfully; on failure it stays as the layout
						// sets it.
						view.findViewById(R.id.thsystem_dialog_new_close).setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void OnImageLoaderFail(String url, int errorType) {

				}
			});

			setCustomWidthAndHeight((int)DeviceUtils.dpToPx(330), null);
			mNewRoot.setVisibility(View.VISIBLE);
			mOldRoot.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(mBean.button_background)) {
				ImageLoaderHelper.getInstance().showFitByHeight(mBean.button_background, mNewBtn, DeviceUtils.dpToPx(36), null);
			}else {
				mNewBtn.setVisibility(View.GONE);
			}
			if(!mBean.closed) {
				view.findViewById(R.id.thsystem_dialog_new_close).setVisibility(View.GONE);
			}else {
				view.findViewById(R.id.thsystem_dialog_new_close).setOnClickListener(view1 -> dismiss());
			}
		}
		
	}

	@Override
	public boolean removeDimAmount() {
		return false;
	}

	public static void launch(THSystemDialogBean bean, FragmentManager fm) {
		THSystemDialog dialog = new THSystemDialog();
		if(bean != null)
			EventBus.getDefault().postSticky(bean);
		dialog.show(fm);
	}

	@Override
	public void onClick(View v) {
		// With a path, the tap opens it and the dialog closes only if disappear is set; with no
		// bean or no path, the tap just dismisses. Paths ending in insurance also record a
		// statistics event first.
		if(mBean != null && !TextUtils.isEmpty(mBean.path)) {
			if(mBean.path.endsWith("insurance")) {
				THStatisticsUtils.recordEvent(null, "letter_insurance_webpage", "from", "dialog");
			}
			SwitchToUriHelper.switchTo(SolteFenApplication.getInstance(), mBean.path, "main_webview");
			if(mBean.disappear) {
				dismiss();
			}
		}else {
			dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(HideSystemDialogEvent event) {
		dismissAllowingStateLoss();
	}
}
