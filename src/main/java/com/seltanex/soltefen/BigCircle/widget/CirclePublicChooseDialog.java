/*
 * Dialog fragment that shows a title and a set of subject buttons built from the models list, laid
 * out as an optional wide first button followed by rows of two. Tapping a button forwards that
 * view to the caller's listener and dismisses the dialog; tapping the background dismisses it and
 * also finishes the hosting activity. Title and models must be set before the view is created,
 * because onCreateView reads them only once.
 */
package com.seltanex.soltefen.BigCircle.widget;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.BigCircle.models.CircleSubject;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

import java.util.List;

public class CirclePublicChooseDialog extends DialogFragment implements View.OnClickListener{

	private FrameLayout mRootView;

	private TextView tvTitle;
	private LinearLayout layoutButtons;

	private String titleText;
	public List<CircleSubject> models;

	public CirclePublicChooseDialog() {
		setStyle(DialogFragment.STYLE_NORMAL, R.style.theme_dialog_transparent);
	}

	/**
	 * Fallback title resource, used when no title text was set or the text is empty.
	 */
	private int titleId = R.string.circle_publish_title;
	public void setTitleText(String title){
		titleText = title;
	}
	
	public void setModels(List<CircleSubject> models){
		this.models = models;
	}

	public View.OnClickListener mOnClickListener;
	public void setOnClickListener(View.OnClickListener mOnClickListener) {
		this.mOnClickListener = mOnClickListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = (FrameLayout)inflater.inflate(R.layout.dialog_circle_publish, container, false);

		tvTitle = (TextView)mRootView.findViewById(R.id.title);
		layoutButtons = (LinearLayout)mRootView.findViewById(R.id.layoutButtons);

		if(TextUtils.isEmpty(titleText))
			tvTitle.setText(titleId);
		else
			tvTitle.setText(titleText);
		
		initButtons(inflater);
		// Taps outside the buttons land on the root view, which closes the dialog and ends the
		// activity behind it.
		mRootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				getActivity().finish();
			}
		});
		return mRootView;
	}

	private void initButtons(LayoutInflater inflater){
		layoutButtons.removeAllViews();
		if(models != null){
			for(int i = 0; i < models.size(); i++){
				CircleSubject model = models.get(i);
                
				// An odd count gives the first model its own taller 280x90dp button so the rest
				// pair up evenly; for example 5 models give [0], [1,2], [3,4], while 4 give [0,1],
				// [2,3].
				if(i == 0 && models.size()%2 != 0){//第一个是1
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(Global.dpToPx(280), Global.dpToPx(90));
					ll.bottomMargin = Global.dpToPx(10);
					layoutButtons.addView(createButton(inflater.getContext(), model), ll);
				}
				else{//其他按2个布局
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(Global.dpToPx(280), Global.dpToPx(70));
					ll.bottomMargin = Global.dpToPx(10);
					layoutButtons.addView(createTwoButtons(inflater.getContext(), model, (((i+1)<models.size())?models.get(i+1):null)),ll);
					// Skips the model just placed as the second button of the pair.
					i++;
				}
			}
		}
	}
    
	private GoodsTypeView createButton(Context context, CircleSubject model){
		GoodsTypeView goodsTypeView = new GoodsTypeView(context, null);
		// With no background the button shows a plain colour resource; otherwise the image loader
		// displays the background into the rounded image view.
		if(TextUtils.isEmpty(model.getBackground()))
			goodsTypeView.imageView.setImageResource(R.color.black_10);
		else
			ImageLoaderHelper.getInstance().show(model.getBackground(), goodsTypeView.imageView);
		goodsTypeView.textView.setText(model.name);
		// The model is stored on the view under R.id.imageTag so the outer listener can tell which
		// subject was picked.
		goodsTypeView.setTag(R.id.imageTag, model);
		goodsTypeView.setOnClickListener(this);
		return goodsTypeView;
	}

	private LinearLayout createTwoButtons(Context context, CircleSubject modelFirst, CircleSubject modelSecond) {
		LinearLayout layout = new LinearLayout(context, null);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout.LayoutParams llfirst = new LinearLayout.LayoutParams(Global.dpToPx(135), Global.dpToPx(70));
		llfirst.rightMargin = Global.dpToPx(10);
		layout.addView(createButton(context,modelFirst),llfirst);
		
		// A null second model leaves the row with a single button.
		if(modelSecond != null)
			layout.addView(createButton(context,modelSecond),new LinearLayout.LayoutParams(Global.dpToPx(135), Global.dpToPx(70)));

		return layout;
	}

	@Override
	public void onClick(View view) {
		if(mOnClickListener != null)
			mOnClickListener.onClick(view);
		// Dismisses after forwarding, whether or not a listener is set.
		dismiss();
	}
}
