/*
 * Shows one local image, or the preview of a video, in a zoomable gesture view. Single taps and
 * play-button clicks go to the hosting PhotoLocalFullscreenActivity. newInstance stores the path
 * and the video flag in the fragment arguments, and onCreate reads them back. onCreateView
 * inflates the layout, wires both listeners, shows or hides the play button, and loads the image.
 */
package com.seltanex.soltefen.views;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

public class PhotoLocalFullscreenFragment extends Fragment {
	private String path;
	private boolean isVideo;
	private GestureImageView photoView;
	/**
	 * Casts getActivity(), so the fragment must be hosted by PhotoLocalFullscreenActivity or a tap
	 * throws ClassCastException.
	 */
	private GestureController.SimpleOnGestureListener mOnViewTapListener = new GestureController.SimpleOnGestureListener() {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			((PhotoLocalFullscreenActivity)getActivity()).selectOrDeselectPhoto(true);
			// Returns the superclass result so the gesture controller keeps its default handling
			// of the tap.
			return super.onSingleTapConfirmed(e);
		}
	};

	private View.OnClickListener mOnPlayClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			((PhotoLocalFullscreenActivity)getActivity()).playVideo();
		}
	};
	
	/**
	 * Values go through the arguments Bundle because the framework restores a recreated fragment's
	 * arguments but not its plain fields.
	 */
	public static PhotoLocalFullscreenFragment newInstance(String path, boolean isVideo) {
		final PhotoLocalFullscreenFragment f = new PhotoLocalFullscreenFragment();
		
		final Bundle args = new Bundle();
        args.putString("path", path);
        args.putBoolean("isVideo", isVideo);
        f.setArguments(args);
        
        return f;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment was built through newInstance.
        path = getArguments().getString("path");
        isVideo = getArguments().getBoolean("isVideo");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.photo_local_grid_fullscreen_fragment_item, container, false);
		photoView = (GestureImageView) view.findViewById(R.id.album_photo);
		// Apply gestures to photo
		photoView.getController().setOnGesturesListener(mOnViewTapListener);

		View play = view.findViewById(R.id.album_play);
		play.setOnClickListener(mOnPlayClickListener);
        // The click listener is attached either way, but the button is only visible, and so only
        // clickable, for videos.
        if(isVideo)
			play.setVisibility(View.VISIBLE);
		else
			play.setVisibility(View.GONE);
		ImageLoaderHelper.show(path, photoView, new ImageLoaderHelper.ImageLoaderListener() {
			@Override
			public void OnImageLoaderSuccess(String imgUrl, Bitmap bmp) {

			}

			@Override
			public void OnImageLoaderFail(String imgUrl) {
				// On a failed load a placeholder drawable replaces the image; a successful load
				// needs no extra work here.
				photoView.setImageResource(R.drawable.photo_template_disable);
			}
		});

		return view;
	}
}
