/*
 * Shows one image block of the rich editor. bindData shows the delete button only in edit mode and
 * sizes the frame to a 4:3 or 3:4 box chosen from the image's rotated dimensions. It then loads a
 * medium-width variant at that size. A tap opens the large photo view in DiaryActivity or the
 * size-limited preview in FutureLetterBaseActivity, and the delete button forwards the adapter
 * position.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterBaseActivity;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.diary.DiaryBigPhotoActivity;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichImageDataModel;
import com.soltefen.thcommon.util.ViewUtils;

/**
 * 富文本图片视图
 */
public class RichImageViewHolder extends RichBaseMediaViewHolder<RichImageDataModel> {

	/**
	 * 6500dp converted to pixels once, when the class loads.
	 */
	public static final int MAX_THUMB_HEIGHT = DeviceUtils.dpToPx(6500);

	@BindView(R.id.rich_media_base_root)
	FrameLayout root;
	@BindView(R.id.rich_image_ivFrame)
	ViewGroup ivFrame;
	@BindView(R.id.imageView)
	ImageView imageView;
	@BindView(R.id.btn_delete_res)
	View btnDeleteRes;
	@BindView(R.id.rich_content_divider)
	View divider;
	private final int mContentMode;
	/**
	 * Chooses by host type; other hosts ignore the tap. The file size is passed in kilobytes, so
	 * 2048000 bytes becomes 2000.
	 */
	private final View.OnClickListener listener = v -> {
		if (v.getContext() instanceof DiaryActivity) {
			DiaryBigPhotoActivity.startWithTransition((DiaryActivity) v.getContext(), new com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel(mData), (ImageView)v, v.getTransitionName());
		} else if(v.getContext() instanceof FutureLetterBaseActivity) {
			((FutureLetterBaseActivity) v.getContext()).exitGuard.withSizeLimit(mData.picture_raw_file_size / 1024L)
					.show(((ImageView) v), mData.getPicture());
		}
	};

	@OnClick(R.id.btn_delete_res)
	void delete(View view) {
		if (mOnRichEditTextListener != null) {
			// Passes the adapter position so the listener can remove this block.
			mOnRichEditTextListener.clickBtnDelete(getAbsoluteAdapterPosition());
		}
	}

	public RichImageViewHolder(int contentMode, View itemView) {
		super(itemView);
		mContentMode = contentMode;

		imageView.setOnClickListener(listener);
		// This block always hides its divider.
		divider.setVisibility(View.GONE);
	}

	@Override
	public void bindData(RichImageDataModel richImageModel, boolean editMode) {
		super.bindData(richImageModel, editMode);
		btnDeleteRes.setVisibility(editMode ? View.VISIBLE : View.GONE);

		// Both stay 0 when the model lacks dimensions, and the image is then loaded with 0 for
		// both sizes.
		int h = 0, w = 0;
		if(mData.picture_height != 0 && mData.picture_width != 0) {
			w = mData.getOriginalWidth();
			h = mData.getOriginalHeight();
			// Rotations of 90 and 270 give 90 here and swap width and height, so a 4000x3000 photo
			// rotated 90 is treated as 3000x4000.
			if(mData.orientation % 180 == 90) {
				w = mData.getOriginalHeight();
				h = mData.getOriginalWidth();
			}
			// The id becomes the transition name that the big photo transition in the listener
			// uses.
			imageView.setTransitionName(mData.id);
			// Wider images take the screen width minus 15dp on each side with a 3/4 height; on a
			// 1080px screen at 3x, w = 1080 - 90 = 990 and h = 742. Taller or square images get a
			// 308dp height and a 3/4 width; at 3x, h = 924 and w = 693.
			if(w > h) {
				w = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(15) * 2;
				h = (int)(w/4.0f*3);
			} else {
				h = DeviceUtils.dpToPx(308);
				w = (int)(h/4.0f*3);
			}

			ViewUtils.setViewWH(ivFrame, w, h);
			imageView.requestLayout();
		}


		// Loads the medium-width image variant resized to the box computed above.
		ImageLoaderHelper.getInstance().resize(richImageModel.getPicture(false, ImageLoaderHelper.IMG_WIDTH_MIDDLE), imageView, w, h, null);
	}
}
