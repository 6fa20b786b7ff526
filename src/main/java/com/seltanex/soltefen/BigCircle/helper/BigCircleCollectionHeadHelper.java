/*
 * Fills a header view with a collection's name, photo count, content text and logo, read from the
 * owning activity's mCollectionInfoModel. The constructor keeps the view and activity, binds the
 * annotated fields via ButterKnife.bind and then calls refreshView. Calling refreshView again
 * redraws from the activity's current model. Unlike the brand header, this class never changes the
 * count line's visibility, and it hides the description line when the content is empty.
 */
package com.seltanex.soltefen.BigCircle.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import binding.ButterKnife;

import com.seltanex.soltefen.BigCircle.UIForContent.BigCircleCollectionActivity;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.makeramen.roundedimageview.RoundedImageView;

public class BigCircleCollectionHeadHelper {

    public BigCircleCollectionActivity mActivity;

    public View headView;
    @Bind(R.id.imageAvatar)
    public RoundedImageView imageAvatar;
    @Bind(R.id.tvName)
    public TextView tvName;
    @Bind(R.id.tvPhotosCount)
    public TextView tvPhotosCount;
    @Bind(R.id.tvDescription)
    public TextView tvDescription;

    public BigCircleCollectionHeadHelper(BigCircleCollectionActivity activity, View headView) {
        this.headView = headView;
        mActivity = activity;
        // Fields are null until this binding runs, so it has to come before refreshView.
        ButterKnife.bind(this, headView);
        refreshView();
    }

    public void refreshView() {
        if (mActivity != null) {
            if (mActivity.mCollectionInfoModel != null) {
                tvName.setText(mActivity.mCollectionInfoModel.name);
                // media_count both picks the plural form and fills it in; for example, a count of
                // 3 shows a plural label containing 3.
                tvPhotosCount.setText(Global.getQuantityString(R.plurals.label_photo_num_normal, mActivity.mCollectionInfoModel.media_count, mActivity.mCollectionInfoModel.media_count));
                // TextUtils.isEmpty is true for null or zero-length content, and either case hides
                // the description line.
                if (TextUtils.isEmpty(mActivity.mCollectionInfoModel.content))
                    tvDescription.setVisibility(View.GONE);
                else {
                    // Visibility is reset to VISIBLE because an earlier refresh may have hidden
                    // the line.
                    tvDescription.setVisibility(View.VISIBLE);
                    tvDescription.setText(mActivity.mCollectionInfoModel.content);
                }
                ImageLoaderHelper.getInstance().show(mActivity.mCollectionInfoModel.getLogo(), imageAvatar);
            } else {
                tvName.setText(null);
                tvPhotosCount.setText(Global.getString(R.string.string_3_dot));
                tvDescription.setText(null);
                imageAvatar.setImageBitmap(null);
            }
        }
    }
}
