/*
 * Edits one card slot from the shared PhotoCardDataHelper. onCreate copies that slot's photo,
 * matrix, position holder, filter and text into fields, and the screen then changes only those
 * fields as the user pans or zooms, picks a filter, swaps the photo through the online gallery or
 * edits the caption in an overlay. Done writes all five back to the helper and Cancel discards
 * them. The photo is first drawn after the first layout pass because building the initial matrix
 * needs the view's size. Filtered bitmaps are made on a background thread and cached under the
 * filter name plus the image uri.
 */
package com.seltanex.soltefen.views.photocard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderListener;
import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;
import com.seltanex.soltefen.views.onlinegallery.OnlineGalleryActivity;
import com.seltanex.soltefen.views.photoalbum.PhotoAlbumEditorStoryListAdapter;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import velvenor.freedom.imagefilter.ImageFilterHelper;
import velvenor.freedom.imagefilter.ImageFilterModel;
import velvenor.freedom.imagefilter.ImageFilterRecycleViewAdapter;

import com.seltanex.soltefen.widgets.EditablePhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoCardEditActivity extends BoundActivity implements View.OnClickListener, PhotoAlbumEditorStoryListAdapter.OnInsertClickListener {

    /**
     * Request code for the single-photo gallery pick handled in onActivityResult.
     */
    private static final int REQUEST_CODE_CHANGE_PHOTO = 1;
    /**
     * Caption limit in characters; done_edit rejects longer text and the counter turns red above
     * it.
     */
    private static final int TEXT_MAX_LENGTH = 24;

    /**
     * Working copies of the slot's values, changed freely while editing and written to the helper
     * only when Done is pressed.
     */
    private PhotoCardDataHelper mDataHelper;
    private int mPosition;
    private ImageFilterModel.FILTER mFilter;
    private PosHolder mPosHolder;
    private Matrix mMatrix;
    private Photo mPhoto;
    private String mContent;

    private TextView mDate;
    private PhotoCardPhotoView mPhotoView;
    private TextView mText;
    private View mEditTextLayout;
    private TextView mEditorCounter;
    private EditText mEditText;

    private ImageFilterRecycleViewAdapter mFilterAdapter;
    private PhotoAlbumEditorStoryListAdapter mStoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_card_edit_activity);
        String babyId = getIntent().getStringExtra("baby_id");
        // Slot index; it defaults to 0 when the extra is missing.
        mPosition = getIntent().getIntExtra("position", 0);
        // If this baby id differs from the helper's current one, getInstance wipes all card data
        // and this slot reads as empty.
        mDataHelper = PhotoCardDataHelper.getInstance(babyId);
        mPhoto = mDataHelper.getPhoto(mPosition);
        mMatrix = mDataHelper.getMatrix(mPosition);
        mPosHolder = mDataHelper.getPosHolder(mPosition);
        mFilter = mDataHelper.getFilter(mPosition);
        mContent = mDataHelper.getText(mPosition);
        initViews();
        initListeners();
        // displayPhoto needs a non-zero view width and height to build the first matrix, so the
        // first render waits for layout. The listener removes itself so this runs once.
        mPhotoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mPhotoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                refreshPhoto();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change_photo:
                changePhoto();
                break;
            case R.id.cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.done:
                // Each setter also marks the helper as edited; the caller receives RESULT_OK.
                mDataHelper.setPhoto(mPosition, mPhoto);
                mDataHelper.setMatrix(mPosition, mMatrix);
                mDataHelper.setPosHolder(mPosition, mPosHolder);
                mDataHelper.setFilter(mPosition, mFilter);
                mDataHelper.setText(mPosition, mContent);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.text:
                startEdit();
                break;
            case R.id.done_edit:
                // Over-long text brings up a toast and leaves the overlay open; only accepted text
                // becomes the caption.
                if (mEditText.getText().length() > TEXT_MAX_LENGTH) {
                    showPinkToast(R.string.photo_album_toast_text_length);
                } else {
                    mContent = mEditText.getText().toString();
                    mText.setText(mContent);
                    endEdit();
                }
                break;
            case R.id.cancel_edit:
                endEdit();
                break;
        }
    }

    @Override
    public void onInsertClicked(String content) {
        // Appends the chosen story text to the edit box; the length limit is checked only when
        // done_edit is pressed.
        mEditText.setText(mEditText.getText().toString() + content);
    }

    @Override
    public void onBackPressed() {
        // Back closes the caption overlay first, and only the next back leaves the screen.
        if (mEditTextLayout.isShown()) {
            endEdit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case REQUEST_CODE_CHANGE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // Only the working photo changes here; the helper sees it when Done is
                    // pressed.
                    mPhoto = data.getParcelableExtra("photo");
                    refreshPhoto();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initViews() {
        RecyclerView recommendRv = findViewById(R.id.recycler_view);
        recommendRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommendRv.setHasFixedSize(true);
        mFilterAdapter = new ImageFilterRecycleViewAdapter(false);
        mFilterAdapter.setShowFilterName(true);
        mFilterAdapter.setCurrentItem(ImageFilterModel.indexOfFilter(mFilter, false));
        recommendRv.setAdapter(mFilterAdapter);

        RecyclerView storyRv = findViewById(R.id.edit_text_story_list);
        storyRv.setLayoutManager(new LinearLayoutManager(this));
        // Stays -1 when the helper's baby id is null or not numeric.
        long babyId = -1;
        try {
            babyId = Long.valueOf(mDataHelper.getBabyId());
        } catch (Exception e) {
        }
        mStoryAdapter = new PhotoAlbumEditorStoryListAdapter(babyId, this);
        storyRv.setAdapter(mStoryAdapter);

        mPhotoView = findViewById(R.id.image);
        mText = findViewById(R.id.text);
        mText.setText(mContent);
        mEditTextLayout = findViewById(R.id.edit_text_layout);
        mEditorCounter = findViewById(R.id.text_editor_counter);
        mEditText = findViewById(R.id.edit_text);
        mDate = findViewById(R.id.date);
    }

    private void initListeners() {
        findViewById(R.id.done).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.done_edit).setOnClickListener(this);
        findViewById(R.id.cancel_edit).setOnClickListener(this);
        findViewById(R.id.btn_change_photo).setOnClickListener(this);
        mText.setOnClickListener(this);
        // After each touch, the view's supplementary matrix and the relative position derived from
        // the display rect are captured for saving on Done.
        mPhotoView.setOnViewTouchListener(new EditablePhotoView.OnViewTouchListener() {
            @Override
            public void onViewTouch(View view) {
                mMatrix = mPhotoView.getSuppMatrix();
                mPosHolder = getPosHolder();
            }
        });
        mPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                changePhoto();
            }
        });
        // Each filter choice re-renders the photo with that filter.
        mFilterAdapter.setImageFilterChangeListener(new ImageFilterRecycleViewAdapter.ImageFilterChangeListener() {
            @Override
            public void onFilterChang(int position, ImageFilterModel.FILTER filter) {
                mFilter = filter;
                refreshPhoto();
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, 25 characters shows "25/24" in bold red, while 24 shows "24/24" in
                // normal grey.
                if (editable.length() > TEXT_MAX_LENGTH) {
                    mEditorCounter.setTextColor(getResources().getColor(R.color.soltefen_red));
                    mEditorCounter.setTypeface(null, Typeface.BOLD);
                } else {
                    mEditorCounter.setTextColor(getResources().getColor(R.color.grey_8));
                    mEditorCounter.setTypeface(null, Typeface.NORMAL);
                }
                mEditorCounter.setText(editable.length() + "/" + TEXT_MAX_LENGTH);
            }
        });
    }

    /**
     * The baby id is parsed as a long here, so a non-numeric id throws. No filter or NORMAL loads
     * the plain image; any other filter is applied on a background thread.
     */
    private void refreshPhoto() {
        Date takeDate = new Date(mPhoto.taken_at_gmt);
        mDate.setText(DateHelper.ymddayFromBirthday(Long.valueOf(mDataHelper.getBabyId()), takeDate) + "/"
                + DateHelper.prettifyDateForAlbum(takeDate));

        final String uri = CalendarHelper.getPhotoUri(mPhoto, DeviceUtils.screenWPixels);

        if (mFilter == null || mFilter == ImageFilterModel.FILTER.NORMAL) {
            displayPhoto(uri);
        } else {
            // The filter and photo are captured so the result can be compared with the current
            // state when it comes back.
            final ImageFilterModel.FILTER filter = mFilter;
            final Photo photo = mPhoto;
            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    // The cache key combines the filter name and the image uri, so each photo and
                    // filter pair is filtered once and then read from the cache file.
                    String path = "soltefen.filter." + filter.name() + "." + uri;
                    File file = ImageLoaderHelper.getInstance().getBmpFileFromCustomCache(path);
                    Bitmap bmp = null;
                    if (file == null) {
                        Bitmap src = ImageLoaderHelper.getInstance().syncGetBmp(uri);
                        if (src != null) {
                            bmp = ImageFilterHelper.filterImage(src, filter);
                            if (bmp != null) {
                                try {
                                    ImageLoaderHelper.getInstance().addBmpToCustomCache(path, bmp, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The unfiltered source is recycled once the filtered copy exists.
                            if (!src.isRecycled()) {
                                src.recycle();
                            }
                        }
                    } else {
                        bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                    }

                    final Bitmap finalBmp = bmp;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The result is dropped if filtering failed or if the user switched
                            // filter or photo meanwhile (compared by reference), so a late result
                            // cannot overwrite a newer choice.
                            if (finalBmp != null && !finalBmp.isRecycled() && filter == mFilter && photo == mPhoto) {
                                displayPhoto(finalBmp);
                            }
                        }
                    });
                }
            });
        }
    }

    private void displayPhoto(String uri) {
        ImageLoaderHelper.getInstance().asyncGetBmp(uri, new ImageLoaderListener() {
            @Override
            public void OnImageLoaderSuccess(String url, Bitmap bitmap) {
                displayPhoto(bitmap);
            }

            @Override
            public void OnImageLoaderFail(String url) {

            }
        });
    }

    private void displayPhoto(Bitmap bmp) {
        mPhotoView.setImageBitmap(bmp);
        // On the first display without a saved matrix, the image is placed at its center-crop size
        // and shifted by the position holder's fractions. Example: a crop 1200 wide in a 1000 view
        // gives a difference of 200, so the translation is 100 - 200*x: x 0 gives 100, x 0.5 gives
        // 0 and x 1 gives -100. The new matrix goes straight into the helper. mPosHolder must not
        // be null here.
        if (mMatrix == null && mPhotoView.getWidth() != 0 && mPhotoView.getHeight() != 0) {
            Rect rect = CalendarHelper.getCenterCropSize(mPhotoView, bmp);
            mMatrix = new Matrix();
            int imageWDiff = rect.width() - mPhotoView.getWidth();
            int imageHDiff = rect.height() - mPhotoView.getHeight();
            mMatrix.postTranslate(imageWDiff / 2 - imageWDiff * mPosHolder.x,
                    imageHDiff / 2 - imageHDiff * mPosHolder.y);
            mDataHelper.setMatrix(mPosition, mMatrix);
        }
        if (mMatrix != null) {
            mPhotoView.postSuppMatrix(mMatrix);
            mPhotoView.requestLayout();
        }
    }

    /**
     * Turns the displayed rect into fractions of the scrollable overflow. Example: an image 1200
     * wide in a 1000 view with left -100 gives x = 100/200 = 0.5. An equal width gives 0, which
     * avoids dividing by zero. zoom records the current scale.
     */
    private PosHolder getPosHolder() {
        int viewWidth = mPhotoView.getWidth();
        int viewHeight = mPhotoView.getHeight();
        RectF imageRect = mPhotoView.getDisplayRect();
        PosHolder holder = new PosHolder();
        if (imageRect.width() == viewWidth) {
            holder.x = 0;
        } else {
            holder.x = Math.abs(imageRect.left / (imageRect.width() - viewWidth));
        }
        if (imageRect.height() == viewHeight) {
            holder.y = 0;
        } else {
            holder.y = Math.abs(imageRect.top / (imageRect.height() - viewHeight));
        }
        holder.zoom = mPhotoView.getScale();
        return holder;
    }

    /**
     * The story list is fed the current photo. If it has entries, it is shown and the keyboard is
     * not raised; otherwise it is hidden and the keyboard is shown for direct typing. The box
     * starts with the confirmed caption.
     */
    private void startEdit() {
        List<Photo> photos = new ArrayList<>();
        photos.add(mPhoto);
        mStoryAdapter.setPhotos(photos);
        if (mStoryAdapter.getItemCount() > 0) {
            findViewById(R.id.edit_text_story_list_title).setVisibility(View.VISIBLE);
            findViewById(R.id.edit_text_story_list).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.edit_text_story_list_title).setVisibility(View.INVISIBLE);
            findViewById(R.id.edit_text_story_list).setVisibility(View.INVISIBLE);
            mEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
        mEditTextLayout.setVisibility(View.VISIBLE);
        mEditText.setText(mContent);
    }

    private void endEdit() {
        // Clearing the box throws away unconfirmed typing; mContent changes only in done_edit.
        mEditText.setText(null);
        mEditTextLayout.setVisibility(View.INVISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private void showPinkToast(@StringRes int res) {
        // Custom toast layout shown 150dp above the bottom of the screen.
        View view = getLayoutInflater().inflate(R.layout.photo_album_toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = view.findViewById(R.id.toast_text);
        text.setText(res);
        Toast toast = new Toast(this);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, DeviceUtils.dpToPx(150.0));
        toast.show();
    }

    private void changePhoto() {
        // Opens the online gallery for exactly one photo, excluding the local gallery. The current
        // photo id is passed as the target, together with the ids of all selected slots. The baby
        // id is parsed as a Long, so a non-numeric id throws here.
        Intent intent = new Intent(this, OnlineGalleryActivity.class);
        intent.putExtra("min_image_number", 1);
        intent.putExtra("max_image_number", 1);
        intent.putExtra("show_local_gallery", false);
        intent.putExtra("baby_id", Long.valueOf(mDataHelper.getBabyId()));
        intent.putExtra("calendar_single", true);
        intent.putExtra("hide_select_all", true);
        intent.putExtra("online_gallery_target_photo_id", String.valueOf(mPhoto.id));
        intent.putStringArrayListExtra("online_gallery_selected_photo_ids", mDataHelper.getSelectedPhotoIDs());
        startActivityForResult(intent, REQUEST_CODE_CHANGE_PHOTO);
    }
}
