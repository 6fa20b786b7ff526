/*
 * Fills a header view with a brand's name, photo count, description and logo, read from the owning
 * activity's mBrandModel. The constructor keeps the view and activity, binds the four annotated
 * fields through ButterKnife.bind, then calls refreshView once. Later calls to refreshView redraw
 * from whatever model the activity holds at that moment.
 */
package com.seltanex.soltefen.BigCircle.helper;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import binding.ButterKnife;

import com.seltanex.soltefen.BigCircle.UIForContent.BigCircleBrandActivity;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.makeramen.roundedimageview.RoundedImageView;

public class BigCircleBrandHeadHelper {

    public BigCircleBrandActivity mActivity;

    public View headView;
    @Bind(R.id.imageAvatar)
    public RoundedImageView imageAvatar;
    @Bind(R.id.tvName)
    public TextView tvName;
    @Bind(R.id.tvPhotosCount)
    public TextView tvPhotosCount;
    @Bind(R.id.tvDescription)
    public TextView tvDescription;

    /**
     * Binding has to come before refreshView, because refreshView writes to the bound fields and
     * they are null until binding runs.
     */
    public BigCircleBrandHeadHelper(BigCircleBrandActivity activity, View headView) {
        this.headView = headView;
        mActivity = activity;
        ButterKnife.bind(this, headView);
        refreshView();
    }

    public void refreshView() {
        // With no activity nothing is touched, so the header keeps whatever it showed last.
        if (mActivity != null) {
            if (mActivity.mBrandModel != null) {
                tvName.setText(mActivity.mBrandModel.name);
                // media_count is passed twice: once to pick the plural form and once as the format
                // argument. For example, 1 may give a singular label and 5 a plural one.
                tvPhotosCount.setText(Global.getQuantityString(R.plurals.label_photo_num_normal, mActivity.mBrandModel.media_count, mActivity.mBrandModel.media_count));
                // Zero photos hides the count line instead of showing a zero label.
                if (mActivity.mBrandModel.media_count != 0)
                    tvPhotosCount.setVisibility(View.VISIBLE);
                else
                    tvPhotosCount.setVisibility(View.GONE);
                tvDescription.setText(mActivity.mBrandModel.description);
                ImageLoaderHelper.getInstance().show(mActivity.mBrandModel.getLogo(), imageAvatar);
            } else {
                tvName.setText(null);
                tvPhotosCount.setText(Global.getString(R.string.string_3_dot));
                tvPhotosCount.setVisibility(View.GONE);
                tvDescription.setText(null);
                imageAvatar.setImageBitmap(null);
            }
        }
    }
}
