/*
 * Shows one calendar page: a background image plus a photo placeholder, sized from fractional
 * placeholder coordinates, in which the user pans and zooms a chosen photo. newInstance packs the
 * arguments, onCreate unpacks them, onCreateView sizes views and wires listeners, and
 * onViewCreated loads images through displayPhoto. Photo choice goes to an online gallery or a
 * local grid depending on the activity's mSelectFromWhere, and both results return through
 * onActivityResult. Pan/zoom matrices and positions are stored on the hosting CalendarActivity
 * keyed by mNum, so they outlive this fragment when the pager destroys and rebuilds it.
 */
package com.seltanex.soltefen.views.calendar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltanex.soltefen.ImageGaldaRex.ui.NewPhotoLocalGridActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ProgressView;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderListener;
import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;
import com.seltanex.soltefen.server.model.AlbumTemplate;
import com.seltanex.soltefen.repository.server.model.CalendarInfo;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.onlinegallery.OnlineGalleryActivity;

import com.seltanex.soltefen.widgets.EditablePhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class CalendarPageFragment extends Fragment {

	/**
	 * onActivityResult matches online-gallery results against this code; local-grid results are
	 * matched against 9100 instead.
	 */
	private static final int REQUEST_CODE_SELECT_REMOTE_IMAGE = 21;

	/**
	 * Values go into the arguments Bundle so the system can restore them if it recreates the
	 * fragment; info and template must be Parcelable for putParcelable.
	 */
	static CalendarPageFragment newInstance(int num, int width, int height, CalendarInfo info, String babyId, AlbumTemplate templates) {
		CalendarPageFragment f = new CalendarPageFragment();
		Bundle args = new Bundle();
		args.putInt("num", num);
		args.putInt("width", width);
		args.putInt("height", height);
		args.putString("baby_id", babyId);
		args.putParcelable("info", info);
		args.putParcelable("template", templates);
		f.setArguments(args);
		return f;
	}

	/**
	 * Page index, used as the key for the per-page matrix and position stored on the activity.
	 */
	private int mNum;
	private int mWidth;
	private int mHeight;
	private String mBabyId;
	private CalendarInfo mCalendarInfo;
	private AlbumTemplate mTemplate;

	private View mRootView;
	private EditablePhotoView mPhotoView;
	private ProgressView mProgress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the fragment came from newInstance; without arguments getArguments() returns
		// null and these reads throw.
		mNum = getArguments().getInt("num");
		mWidth = getArguments().getInt("width");
		mHeight = getArguments().getInt("height");
		mBabyId = getArguments().getString("baby_id");
		mCalendarInfo = getArguments().getParcelable("info");
		mTemplate = getArguments().getParcelable("template");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.calendar_page_fragment, container, false);

		mRootView = rootView.findViewById(R.id.calendar_root);
		// The root is forced to the exact page size so the fractional placeholder values below map
		// onto these pixels.
		ViewGroup.LayoutParams params = mRootView.getLayoutParams();
		params.height = mHeight;
		params.width = mWidth;
		mRootView.setLayoutParams(params);

		mPhotoView = (EditablePhotoView) rootView.findViewById(R.id.calendar_preview);
		mPhotoView.setZoomable(true);
		// Keeps the pager from taking over a drag when the photo reaches its edge, so panning
		// inside the placeholder never flips the page.
		mPhotoView.setAllowParentInterceptOnEdge(false);
		mPhotoView.setMaximumScale(2);
		mPhotoView.setOnViewTouchListener(new EditablePhotoView.OnViewTouchListener() {

			@Override
			public void onViewTouch(View view) {
				// Every touch on a displayed image copies the current pan/zoom matrix and its
				// fractional position to the activity. displayPhoto reads them back when this page
				// is rebuilt.
				if (mPhotoView.getDisplayRect() == null) {
					// getPosHolder dereferences the display rect, which is null until a drawable
					// is shown.
					return;
				}
				parentActivity().setSuppMatrix(mNum, mPhotoView.getSuppMatrix());
				parentActivity().setPosHolder(mNum, getPosHolder());
			}
		});
		mPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				selectPhoto();
			}
		});
		View photoLayout = rootView.findViewById(R.id.calendar_photo_layout);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photoLayout.getLayoutParams();
		// Placeholder values are fractions of the page; with width 600, w 0.5 and x 0.25 the box
		// is 300 px wide at leftMargin 150, with the int cast truncating.
		lp.width = (int) (mWidth * mCalendarInfo.placeholder.w);
		lp.height = (int) (mHeight * mCalendarInfo.placeholder.h);
		lp.leftMargin = (int) (mWidth * mCalendarInfo.placeholder.x);
		lp.topMargin = (int) (mHeight * mCalendarInfo.placeholder.y);
		photoLayout.setLayoutParams(lp);

		// The photo view takes the placeholder box's size so its display rect is measured against
		// that box.
		mPhotoView.getLayoutParams().width = lp.width;
		mPhotoView.getLayoutParams().height = lp.height;

		mRootView.setDrawingCacheEnabled(true);
		mPhotoView.setDrawingCacheEnabled(true);

		View pickPhotoBtn = rootView.findViewById(R.id.btn_calendar_pick_photo);
		pickPhotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPhoto();
			}
		});

		View fullscreenBtn = rootView.findViewById(R.id.btn_calendar_fullscreen);
		fullscreenBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPhotoView.destroyDrawingCache();

				// Converts the drawn image bounds into the visible region divided by scale;
				// rect.left -200, scale 2 and width 400 give r.left 100 and r.right 100 + 200 =
				// 300.
				RectF rect = mPhotoView.getDisplayRect();
				if (rect == null) {
					return;
				}

				float scale = mPhotoView.getScale();
				Rect r = new Rect();
				r.left = (int) (-rect.left / scale);
				r.top = (int) (-rect.top / scale);
				r.right = (int) (-rect.left / scale + mPhotoView.getWidth() / scale);
				r.bottom = (int) (-rect.top / scale + mPhotoView.getHeight() / scale);
				parentActivity().fullscreen(mRootView, r);
			}

		});

		mProgress = (ProgressView) rootView.findViewById(R.id.calendar_background_progress);

		// With no template, an empty name or the normal one, the photo area and fullscreen button
		// move to the end of the child order so they draw above the other layers; other templates
		// keep the inflated order.
		if (mTemplate == null || "calendar_normal".equals(mTemplate.name) || TextUtils.isEmpty(mTemplate.name)) {
			photoLayout.bringToFront();
			fullscreenBtn.bringToFront();
		}

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// Runs only after onCreateView because displayPhoto uses mPhotoView and mRootView.
		displayPhoto();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// On RESULT_OK the chosen photo replaces the page's one and is reported to the activity;
		// result code 1 means the user asked for the device instead, so the local grid opens next.
		if (requestCode == REQUEST_CODE_SELECT_REMOTE_IMAGE) {
			if (resultCode == Activity.RESULT_OK) {
                Photo photo = data.getParcelableExtra("photo");
                mCalendarInfo.photo = photo;
				parentActivity().onChangePhoto(mNum, mCalendarInfo.photo);
				displayPhoto();
			} else if (resultCode == 1) {//RESULT_PICK_FROM_DEVICE
                selectLocalPhoto();
			}

            // The gallery's last day is kept on the activity and passed back in by
            // selectRemotePhoto, reopening the gallery where the user left it.
            if (data != null) {
                int day = data.getIntExtra("online_gallery_last_day", 0);
                parentActivity().setOnlineGalleryScrollDay(day);
            }
		} else if(requestCode == 9100){
            if (resultCode == Activity.RESULT_OK) {
                if (mCalendarInfo.photo == null) {
                    mCalendarInfo.photo = new Photo();
                }
                mCalendarInfo.photo.service = null;
                mCalendarInfo.photo.picture = data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_PATH");
                mCalendarInfo.photo.picture_width = data.getIntExtra("width", 0);
                mCalendarInfo.photo.picture_height = data.getIntExtra("height", 0);

                parentActivity().onChangePhoto(mNum, mCalendarInfo.photo);
                displayPhoto();
            } else if (resultCode == 1) {
                selectRemotePhoto();
            }

            if (data != null) {
                float y = data.getFloatExtra("local_gallery_last_y_position", 0);
                parentActivity().setGaldaRexScrollY(y);
            }
        }
	}

	/**
	 * Returns null while detached; only the image-loader callback checks for that.
	 */
	private CalendarActivity parentActivity() {
		return (CalendarActivity) getActivity();
	}

	private void displayPhoto() {
		String path = CalendarHelper.getPhotoUri(mCalendarInfo.photo, mWidth);
		// When getPhotoUri yields no path, the default drawable is shown and no saved matrix is
		// applied.
		if (path == null) {
			mPhotoView.setImageResource(R.drawable.image_head_baby_rounded);
		} else {

			// On load the saved matrix for this page is applied; if none exists, one is derived
			// from the stored fractional position and saved.
			ImageLoaderHelper.getInstance().show(path, mPhotoView, new ImageLoaderListener() {
				@Override
				public void OnImageLoaderSuccess(String uri, Bitmap bitmap) {

					CalendarActivity activity = parentActivity();
					if (activity != null) {
						Matrix matrix = activity.getSuppMatrix(mNum);
						if (matrix == null) {
							PosHolder posHolder = mCalendarInfo.pos;
							// Needs a laid-out view and a saved position; otherwise the image
							// keeps its default placement.
							if (mPhotoView.getWidth() != 0 && mPhotoView.getHeight() != 0 && posHolder != null) {
								Rect rect = CalendarHelper.getCenterCropSize(mPhotoView, bitmap);
								matrix = new Matrix();
								// With a crop rect 800 wide and a 400-wide view, value is 400;
								// pos.x 0.25 gives a shift of 200 - 100 = 100, pos.x 0 gives +200
								// and pos.x 1 gives -200.
								int value = rect.width() - mPhotoView.getWidth();
								int dy = rect.height() - mPhotoView.getHeight();
								matrix.postTranslate(value / 2 - value * posHolder.x, dy / 2 - dy * posHolder.y);
								// Stored so later loads of this page reuse it instead of
								// recomputing.
								parentActivity().setSuppMatrix(mNum, matrix);
							}
						}

						if (matrix != null) {
							mPhotoView.postSuppMatrix(matrix);
							mPhotoView.requestLayout();
						}
					}
				}

				@Override
				public void OnImageLoaderFail(String uri) {

					// nothing
				}
			});
		}

		// The background is loaded from the page's url on both branches above.
		final ImageView backgroundView = (ImageView) mRootView.findViewById(R.id.calendar_background);
		ImageLoaderHelper.getInstance().show(mCalendarInfo.url, backgroundView);
	}

    private void selectPhoto() {
        // 0 means the online gallery was used last; each select method records its source, so the
        // next tap reopens the same one.
        if (parentActivity().mSelectFromWhere == 0) {
            selectRemotePhoto();
        } else {
            selectLocalPhoto();
        }
    }

    private void selectRemotePhoto() {
        parentActivity().mSelectFromWhere = 0;
        Intent intent = new Intent(getActivity(), OnlineGalleryActivity.class);
        // Long.valueOf throws NumberFormatException if the baby id is null or not numeric.
        intent.putExtra("baby_id", Long.valueOf(mBabyId));
        intent.putExtra("calendar_single", true);
        intent.putExtra("hide_select_all", true);
        intent.putExtra("online_gallery_last_day", parentActivity().getOnlineGalleryScrollDay());
        startActivityForResult(intent, REQUEST_CODE_SELECT_REMOTE_IMAGE);
    }

    private void selectLocalPhoto() {
        parentActivity().mSelectFromWhere = 1;
        // Passing this fragment routes the result to this fragment's onActivityResult.
        NewPhotoLocalGridActivity.launchActivityBySingleSelect(getActivity(), this, Long.valueOf(mBabyId), "picture", true);
    }

	/**
	 * Records how far the image is panned as a fraction of its overflow: display width 800, view
	 * 400 and left -100 give x = 100/400 = 0.25; equal sizes give 0, which avoids dividing by
	 * zero. The caller must ensure the display rect is non-null.
	 */
	private PosHolder getPosHolder() {
		int viewWidth = mPhotoView.getWidth();
		int viewHeight = mPhotoView.getHeight();
		RectF rectF = mPhotoView.getDisplayRect();
		PosHolder posHolder = new PosHolder();
		if (rectF.width() == viewWidth) {
			posHolder.x = 0;
		} else {
			posHolder.x = Math.abs(rectF.left / (rectF.width() - viewWidth));
		}

		if (rectF.height() == viewHeight) {
			posHolder.y = 0;
		} else {
			posHolder.y = Math.abs(rectF.top / (rectF.height() - viewHeight));
		}

		posHolder.zoom = mPhotoView.getScale();
		return posHolder;
	}
}
