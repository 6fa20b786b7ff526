/*
 * Shows NMoment thumbnails as a grid of square cells, each a third of the screen width less 16dp.
 * Binding shows a video's duration, loads the first small thumbnail rotated by the moment's
 * orientation, and tags the image with the moment's selection id. That id is also the transition
 * name. Tapping a cell opens the big photo viewer over the whole data list, starting at that
 * cell's position, with the tapped image as the shared view.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.views.common.BigPhoto.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;

@Deprecated
public class FriendAlbumAdapter extends BaseRecyclerAdapter<NMoment> {

    private ActivityBase mActivity;
    private BaseEntity entity;

    public FriendAlbumAdapter(ActivityBase activity, BaseEntity entity) {
        mActivity = activity;
        this.entity = entity;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int veiwType) {
        // Inflating with a null root means the layout's root layout_ attributes are not applied;
        // the holder sets the cell sizes itself.
        return new FriendAlbumViewVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.a_album_grid_item, null));
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int pos, NMoment moment) {
        ((FriendAlbumViewVH) holder).setData(pos, moment);
    }

    public class FriendAlbumViewVH extends BaseHolder {
        /**
         * Adapter position recorded at bind time; it is the starting page when the big photo
         * viewer opens.
         */
        private int position;

        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.tvDuration)
        TextView tvDuration;
        @BindView(R.id.imgChecked)
        View imgChecked;
        @BindView(R.id.layoutItem)
        FrameLayout layoutItem;
        @BindView(R.id.layoutImage)
        FrameLayout layoutImage;
        @BindView(R.id.imgStar)
        ImageView imgStar;
        @BindView(R.id.imgLike)
        ImageView imgLike;
        @BindView(R.id.imgComment)
        ImageView imgComment;
        @BindView(R.id.tvStackCount)
        TextView tvStackCount;

        NMoment moment;

        /**
         * Instance initializers run after super() returns, so this is set before the constructor
         * body uses it. Example: a 1080px screen with 16dp = 48px gives (1080 - 48) / 3 = 344.
         */
        private int imageSize = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(16)) / 3;

        /**
         * Assumes the view fields are already bound when super returns, since layoutImage and
         * imgChecked are used right away.
         */
        public FriendAlbumViewVH(View itemView) {
            super(itemView);
            ViewGroup.LayoutParams layoutParams = layoutImage.getLayoutParams();
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
            layoutImage.setLayoutParams(layoutParams);

            // The checked overlay gets the same square so it covers the image exactly.
            layoutParams = imgChecked.getLayoutParams();
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
            imgChecked.setLayoutParams(layoutParams);
        }

        public void setData(int pos, NMoment moment) {
            this.moment = moment;
            position = pos;

            if (moment.isVideo()) {
                tvDuration.setVisibility(View.VISIBLE);
                // The 1000L makes the multiplication long, so a large duration does not overflow
                // int.
                tvDuration.setText(DateHelper.getDurationFromMill(moment.duration * 1000L));
            } else {
                tvDuration.setVisibility(View.GONE);
            }

            // Only the first returned URL is loaded.
            String[] urls = moment.getPictures(ImageLoaderHelper.IMG_WIDTH_SMALL, true, true);
            ImageLoaderHelper.getInstance().rotate(
                    urls[0],
                    imageView, moment.orientation);

            // The same selection id serves as the tag and the transition name, which lets the big
            // photo viewer match this image as the shared element.
            imageView.setTag(R.id.item_view_tag_a, moment.getSelectedId());
            ViewHelper.setTransitionName(imageView, moment.getSelectedId());
        }

        @OnClick(R.id.layoutItem)
        public void onClick(View v) {
            seeBigPhoto(v);
        }

        private void seeBigPhoto(View v) {
            // The whole adapter list is passed along with this cell's position, so the viewer can
            // page through every moment.
            BigPhotoShowerActivity.launchActivity4Moments(v.getContext(),
                    new BigPhotoShowerActivity.EnterBeanFreeStyle(position, mDatas)
                            .setShowTopBar(true)
                            .setShowPageIndicator(true)
                            .setClickToBack(true),
                    v.findViewById(R.id.imageView));
        }

    }
}
