/*
 * Full-screen image pager that works with a shared-element activity transition. Each page fragment
 * gives its photo view the image URL as its transition name. Only the page built for the start
 * position releases the activity's postponed enter transition, once its image load has finished
 * and the view is about to draw. setPrimaryItem records the fragment on show so
 * getCurrentImageView can return its photo view while it is on screen.
 */
package com.seltanex.soltefen.BigCircle.adapter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.Bind;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

import java.util.List;

public class BigCircleImagePreviewAdapter extends FragmentStatePagerAdapter {

  /**
   * Null until the pager first calls setPrimaryItem.
   */
  private BigCircleImagePreviewFragment mCurrentFragment;
  private List<String> mImages;
  private int mStartPosition;

  public BigCircleImagePreviewAdapter(FragmentManager fm, List<String> images, int startPosition) {
    super(fm);
    mImages = images;
    mStartPosition = startPosition;
  }

  @Override public Fragment getItem(int position) {
    // Only the page at mStartPosition is told it is the start page.
    return BigCircleImagePreviewFragment.newInstance(mImages.get(position),
        position == mStartPosition);
  }

  @Override public int getCount() {
    return mImages.size();
  }

  @Override public void setPrimaryItem(ViewGroup container, int position, Object object) {
    super.setPrimaryItem(container, position, object);
    mCurrentFragment = (BigCircleImagePreviewFragment) object;
  }

  @Nullable public View getCurrentImageView() {
    return mCurrentFragment != null ? mCurrentFragment.getCurrentImageView() : null;
  }

  public static class BigCircleImagePreviewFragment extends FragmentBase {

    @Bind(R.id.photo_view) GestureImageView mPhotoView;

    private String mUrl;
    private boolean mIsStartPosition;

    public static BigCircleImagePreviewFragment newInstance(String url, boolean isStartPosition) {
      BigCircleImagePreviewFragment f = new BigCircleImagePreviewFragment();
      Bundle args = new Bundle();
      args.putString("url", url);
      args.putBoolean("isStartPosition", isStartPosition);
      f.setArguments(args);
      return f;
    }

    @Override protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
      mUrl = getArguments().getString("url");
      mIsStartPosition = getArguments().getBoolean("isStartPosition");
    }

    @Override public int onCreateBase() {
      return R.layout.fragment_big_circle_image_preview;
    }

    @Override protected void initActivityBaseView() {
      // Shared-element transitions match views by name, so pairing this view with another one
      // depends on the same URL being used as that view's name.
      ViewCompat.setTransitionName(mPhotoView, mUrl);
      mPhotoView.getController().setOnGesturesListener(new GestureController.SimpleOnGestureListener() {
        @Override public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
          // A single tap closes the activity, running the return transition where the platform
          // supports it.
          ActivityCompat.finishAfterTransition(getActivity());
          return super.onSingleTapConfirmed(e);
        }
      });
    }

    @Override protected void loadDataOnCreate() {
      // Success and failure both release the transition, so the screen is not left waiting when an
      // image fails to load.
      ImageLoaderHelper.getInstance().show(mUrl, mPhotoView, new com.seltanex.soltefen.imageLoader.ImageLoaderListener() {
        @Override public void OnImageLoaderSuccess(String imgUrl, Bitmap bmp) {
          startActivityPostponedEnterTransition();
        }

        @Override public void OnImageLoaderFail(String imgUrl) {
          startActivityPostponedEnterTransition();
        }
      });
    }

    @Nullable View getCurrentImageView() {
      Rect containerBounds = new Rect();
      // getLocalVisibleRect returns false when no part of the photo view is visible, so a page
      // scrolled off screen yields null.
      getActivity().getWindow().getDecorView().getHitRect(containerBounds);
      return mPhotoView.getLocalVisibleRect(containerBounds) ? mPhotoView : null;
    }

    // for the start page only, starts the postponed enter transition once the photo view is about to draw
    private void startActivityPostponedEnterTransition() {
      // Other pages return without doing anything, so only one page starts the postponed
      // transition.
      if (mIsStartPosition) {
        mPhotoView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
          @Override public boolean onPreDraw() {
            // The listener removes itself so the transition starts only on the first draw, and
            // returning true lets that draw proceed.
            mPhotoView.getViewTreeObserver().removeOnPreDrawListener(this);
            ActivityCompat.startPostponedEnterTransition(getActivity());
            return true;
          }
        });
      }
    }
  }
}
