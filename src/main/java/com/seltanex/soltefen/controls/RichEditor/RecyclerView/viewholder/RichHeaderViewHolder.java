/*
 * Binds a letter's header row: it shows edit or read controls, fills the title and greeting with a
 * baby's name, and, when the model carries an mObmeTix, replaces the title and builds a sender
 * line. Taps on the title area and the back and more buttons become EventBus posts or an activity
 * back press, depending on isEditMode, which the base class holds. canDelete reads mData, so it
 * relies on super.bindData having stored the element before it is called.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.ForFuture.views.FutureLetterReadActivity;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichHeaderDataModel;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets.RichTextView;
import com.seltanex.soltefen.events.FutureLetterClickMoreEvent;
import com.seltanex.soltefen.events.FutureLetterWriteShowDateEvent;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.provider.BabyProvider;

import org.greenrobot.eventbus.EventBus;

public class RichHeaderViewHolder extends RichBaseViewHolder<RichHeaderDataModel> {
	@BindView(R.id.btnRichHeaderBack)
	ImageView btnRichHeaderBack;
	@BindView(R.id.btnRichHeaderMore)
	ImageView btnRichHeaderMore;
	@BindView(R.id.btnRichHeaderArror)
	ImageView btnRichHeaderArror;
	@BindView(R.id.tvTitle)
	TextView tvTitle;
	@BindView(R.id.tvDearBaby)
	RichTextView tvDearBaby;
	@BindView(R.id.tvSubTitleFrom)
	TextView tvSubTitleFrom;
	
	public RichHeaderViewHolder(View view) {
		super(view);
	}

	/**
	 * The focus and lifecycle hooks required by the base class are empty for the header.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	@Override
	public void clearFocus() {

	}

	@Override
	public void requestFocus() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void bindData(RichHeaderDataModel element, boolean isEdit) {
		super.bindData(element, isEdit);

		// Edit mode shows only the arrow; read mode shows back, recolored to colorPrimary, and
		// shows more only when canDelete allows it.
		if(isEdit) {
			btnRichHeaderBack.setVisibility(View.GONE);
			btnRichHeaderArror.setVisibility(View.VISIBLE);
			btnRichHeaderMore.setVisibility(View.GONE);
		}else{
			btnRichHeaderArror.setVisibility(View.GONE);
			btnRichHeaderMore.setVisibility(canDelete()?View.VISIBLE:View.GONE);
			btnRichHeaderBack.setVisibility(View.VISIBLE);
			btnRichHeaderBack.setImageBitmap(ImageHelper.changeBitmapColor(R.drawable.btn_header_back_normal, R.color.colorPrimary));
		}

		String name = element.babyName;
		// A missing or empty babyName falls back to the current baby's name for both the title and
		// the greeting.
		if(TextUtils.isEmpty(name)){
			name = BabyProvider.getInstance().getCurrentBaby().name;
		}

		tvTitle.setText(Global.getString(R.string.rich_default_time_set, name));
		tvDearBaby.setText(Global.getString(R.string.rich_dear_baby, name));
		// Without an mObmeTix the default title and greeting stay, and the sender line is left
		// unchanged.
		if(element.mObmeTix == null){
			return;
		}

		String obmeTixTitle = element.getLetterTitle(false);
		if(!TextUtils.isEmpty(obmeTixTitle)){
			tvTitle.setText(obmeTixTitle);
		}

		tvSubTitleFrom.setText(Global.getString(R.string.future_letter_read_title, StringHelper.getObmeTixSender(element.mObmeTix)));

		String location = element.mObmeTix.location;
		if(!TextUtils.isEmpty(location)) {
			// Each optional part is appended to the current text, so with location L and date D
			// the line reads sender, then "  @L", then "  <send_time> : D".
			tvSubTitleFrom.setText(tvSubTitleFrom.getText() + "  @" + location);
		}

		String revealOn = element.mObmeTix.getRevelOnYYYYMMDD();
		if(!TextUtils.isEmpty(revealOn)) {
			tvSubTitleFrom.setText(tvSubTitleFrom.getText() + "  " + Global.getString(R.string.send_time) + " : " + revealOn);
		}
	}
	
	@OnClick({R.id.title_layout,R.id.btnRichHeaderBack, R.id.btnRichHeaderMore})
	public void onClickView(View v){
		switch (v.getId()){
			case R.id.title_layout:
				if(!isEditMode)
					break;
				EventBus.getDefault().post(new FutureLetterWriteShowDateEvent());
				break;
			case R.id.btnRichHeaderBack:
				if(!isEditMode) {
					// Back acts only when the holder's context is a FutureLetterReadActivity; in
					// another context or in edit mode the tap is ignored.
					if(itemView.getContext() instanceof FutureLetterReadActivity)
						((FutureLetterReadActivity)itemView.getContext()).onBackPressed();
				}
				break;
			case R.id.btnRichHeaderMore:
				EventBus.getDefault().post(new FutureLetterClickMoreEvent());
				break;
		}
	}

	/**
	 * Deletion is allowed to a manager of the model's baby or to the creator of mObmeTix; either
	 * may be null without failing.
	 */
	private boolean canDelete() {
		return (mData.getBaby() != null && mData.getBaby().isManager()) || (mData.mObmeTix != null && mData.mObmeTix.isCreator());
	}
}
