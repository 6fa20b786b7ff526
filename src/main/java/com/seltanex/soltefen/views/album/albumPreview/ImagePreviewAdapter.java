/*
 * Pager adapter that shows one page per image source. Each page is a fragment that displays the
 * picture with gesture zoom. Its arguments carry the picture url, a video path and a video flag.
 * For a video, a play button opens the player on the video path, and a single tap on the image
 * closes the host activity.
 */
package com.seltanex.soltefen.views.album.albumPreview;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

import java.util.List;

import velvenor.freedom.media.player.video.views.VideoPlayActivity;

public class ImagePreviewAdapter extends FragmentStatePagerAdapter {
    private List<ImageSourceImpl> mImages;

    public ImagePreviewAdapter(FragmentManager fm, List<ImageSourceImpl> images) {
        super(fm);
        // The list is held by reference; getCount and getItem read its current size and elements.
        mImages = images;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built each time the pager asks for a page, with data copied from the
        // list item at that position.
        return ImageSourcePreviewFragment.newInstance(mImages.get(position));
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    public static class ImageSourcePreviewFragment extends FragmentBase {
        @Bind(R.id.imageView)
        GestureImageView mPhotoView;
        @Bind(R.id.imgPlay)
        ImageView imgPlay;

        private String url;
        private String videoPath;
        private boolean isVideo;

        /**
         * Values go into the arguments bundle rather than fields so they survive the fragment
         * being recreated.
         */
        public static ImageSourcePreviewFragment newInstance(ImageSourceImpl imageSourceImpl) {
            ImageSourcePreviewFragment fragment = new ImageSourcePreviewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", imageSourceImpl.getPicture());
            bundle.putString("videoPath", imageSourceImpl.getVideoPath());
            bundle.putBoolean("isVideo", imageSourceImpl.isVideo());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected void getIntentDataInActivityBase(Bundle bundle) {
            // Reads back the three values that newInstance stored.
            url = getArguments().getString("url");
            videoPath = getArguments().getString("videoPath");
            isVideo = getArguments().getBoolean("isVideo");
        }

        @Override
        public int onCreateBase() {
            return R.layout.a_image_preview_item;
        }

        @Override
        protected void initActivityBaseView() {
            // A confirmed single tap closes the whole preview activity, not just this page.
            mPhotoView.getController().setOnGesturesListener(new GestureController.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    getActivity().finish();
                    return super.onSingleTapConfirmed(e);
                }
            });
        }

        @Override
        protected void loadDataOnCreate() {
            // The play button shows only for video items; a picture shows just the image.
            imgPlay.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            // The picture url is loaded into the gesture view through the shared image loader
            // helper.
            ImageLoaderHelper.getInstance().rotate(url, mPhotoView, 0, true, null, null);
        }

        @OnClick(R.id.imgPlay)
        public void onClick(View view) {
            // Starts the player with the stored video path parsed as a Uri.
            VideoPlayActivity.playVideo(getActivity(), Uri.parse(videoPath), 3, false);
        }
    }
}
