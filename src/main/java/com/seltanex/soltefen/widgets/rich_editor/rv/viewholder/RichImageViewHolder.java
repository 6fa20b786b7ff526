/*
 * Shows one picture of the rich editor inside a frame sized from the picture's dimensions, with a
 * delete button that is visible only in edit mode. bind swaps width and height when orientation is
 * 90 or 270 degrees. Landscape pictures then get the screen width minus 15dp on each side at 4:3,
 * and portrait or square ones get a 308dp height with a 3:4 width. Tapping the image passes the
 * model to DiaryBigPhotoActivity or to the activity's exitGuard, depending on the hosting
 * activity. The delete button reports the adapter position to the focus listener.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.viewholder;

import com.seltanex.soltefen.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.diary.DiaryBigPhotoActivity;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterBaseActivity;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichImageDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

import app.imageloader.ImageLoader2;
import com.soltefen.thcommon.util.ViewUtils;

public class RichImageViewHolder extends RichBaseMediaViewHolder<RichImageDataModel> {
    public final static int MAX_IMAGE_SIZE = DensityUtils.dpToPx(308 + 6192);
    @BindView(2131365189)
    FrameLayout root;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.iv_image_frame)
    ViewGroup ivFrame;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.btnDeleteRes)
    View btnDeleteRes;

    public final int position;
    /**
     * Any other context type ignores the tap; the size limit is the raw file size in units of 1024
     * bytes, so 2,097,152 bytes gives 2048.
     */
    public final View.OnClickListener imageClickListener = v -> {
      if (v.getContext() instanceof DiaryActivity) {
        DiaryBigPhotoActivity.startWithTransition(((DiaryActivity) v.getContext()), model, (ImageView) v, v.getTransitionName());
      } else if (v.getContext() instanceof FutureLetterBaseActivity) {
        ((FutureLetterBaseActivity) v.getContext()).exitGuard.withSizeLimit(model.picture_raw_file_size / 1024L).show((ImageView) v, model.getPicture());
      }
    };

    public RichImageViewHolder(int position, final View itemView) {
        super(itemView);
        this.position = position;
        imageView.setOnClickListener(imageClickListener);
        divider.setVisibility(View.GONE);
    }

    @OnClick
    public void delete(View view) {
        if (focusListener != null) {
            focusListener.clickBtnDelete(getAbsoluteAdapterPosition());
        }
    }

    @Override
    public void bind(RichMetaDataModel data, boolean editable) {
        final RichImageDataModel model = (RichImageDataModel) data;
        super.bind(model, editable);
        btnDeleteRes.setVisibility(editable ? View.VISIBLE : View.GONE);
        int width = 0, height = 0;
        // If either stored dimension is zero, the frame is not resized and the loader receives 0
        // for both width and height.
        if (this.model.picture_height != 0 && this.model.picture_width != 0) {
            width = this.model.getOriginalWidth();
            height = this.model.getOriginalHeight();
            if (this.model.orientation % 180 == 90) {
                width = this.model.getOriginalHeight();
                height = this.model.getOriginalWidth();
            }
            imageView.setTransitionName(this.model.id);
            if (width > height) {//横图
                // Example: on a 1080px-wide screen at density 3 this gives 1080 - 90 = 990 wide
                // and 990 / 4 * 3 = 742 high after truncation.
                width = DensityUtils.screenWidth - DensityUtils.dpToPx(15) * 2;
                height = (int) (width / 4f * 3);
            } else {//竖图
                // At density 3 this is 924px high and 924 / 4 * 3 = 693 wide.
                height = DensityUtils.dpToPx(308);
                width = (int) (height / 4f * 3);
            }
            ViewUtils.setViewWH(ivFrame, width, height);
            imageView.requestLayout();
        }
        //加载图片
        ImageLoader2.getInstance().displayResized(model.getPicture(false, ImageLoader2.HALF_SIZE), imageView, width, height, null);
    }
}
