/*
 * Runs the editor for a fixed 37-page photo album: a ViewPager of PhotoAlbumEditFragment pages, a
 * side list of layouts for the current page, and buttons to add photos, edit the page text and
 * drag photos to delete. All album data lives in the shared PhotoAlbumDataHelper and is read and
 * written by page index, always taken from mViewPager.getCurrentItem(). After each change, the
 * page fragment, the format list and the buttons are refreshed, and the page is flagged in
 * mEditedPages. Text editing is an overlay opened by editTextStart and closed by editTextEnd, with
 * mIsEditMode set in between. Back sends the current page and the edited flags to
 * PhotoAlbumPreviewActivity and finishes this activity.
 */
package com.seltanex.soltefen.views.photoalbum;

import android.animation.ValueAnimator;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;
import com.seltanex.soltefen.views.onlinegallery.OnlineGalleryActivity;
import com.seltanex.soltefen.views.photoalbum.preview.PhotoAlbumPreviewActivity;

import java.util.Arrays;

public class PhotoAlbumEditActivity extends BoundActivity implements View.OnClickListener,
        PhotoAlbumEditorStoryListAdapter.OnInsertClickListener {

    /**
     * Photos picked in OnlineGalleryActivity come back with this code, while onActivityResult
     * passes all other codes on to the current page fragment.
     */
    private static final int REQUEST_CODE_ADD_PHOTOS = 1;

    /**
     * Last day scrolled to in the online gallery; it is sent out and read back on each visit so
     * the gallery reopens at the same place.
     */
    private int mOnlineGalleryScrollDay = 0;
    private RecyclerView mFormatRecyclerView;
    private PhotoAlbumFormatListAdapter mFormatAdapter;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private View mBtnAddPhoto;
    private View mBtnEditText;
    private View mBtnDone;
    private View mDragToDelete;
    private ImageView mDelete;
    private View mEditorLayout;
    private View mEditTextDone;
    private EditText mEditText;
    private TextView mEditorHint;
    private View mEditTextCancle;
    private TextView mEditorCounter;
    private View mEditorStoryListLayout;
    private PhotoAlbumEditorStoryListAdapter mEditorStoryListAdapter;
    private View mEditGuide;
    private View mEditTextGuide;

    private PhotoAlbumDataHelper mDataHelper;
    /**
     * True from editTextStart until editTextEnd; onBackPressed uses it to close the text overlay
     * instead of leaving the activity.
     */
    private boolean mIsEditMode;
    /**
     * Character limit of the current page's format, set in editTextStart; the text watcher and the
     * done button check against it.
     */
    private int mTextMaxLength;
    private ValueAnimator mShowFormatAnimator;

    /**
     * One flag per page, indexed by pager position, so its size must match the adapter's page
     * count.
     */
    private boolean[] mEditedPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_album_edit);

        mDataHelper = PhotoAlbumDataHelper.getInstance();
        mEditedPages = new boolean[37];
        Arrays.fill(mEditedPages, false);
        initViews();
        setupListener();
        setupAnimator();
        // The flag is stored as soon as the guide is shown, so the guide appears on only one
        // creation.
        if(!Global.photoAlbumEditGuideShown()){
            mEditGuide.setVisibility(View.VISIBLE);
            Global.setPhotoAlbumEditGuideShown();
        }
    }

    private void initViews() {

        mFormatRecyclerView = (RecyclerView) findViewById(R.id.format_list);
        // Centres the format items vertically: when items change, the first child's top margin is
        // set equal to its bottom margin and then grows by half the unused height, assuming all
        // items share the first child's height. Example: item height 100, margins 10, 3 items
        // gives 360; in a 600 px list the top margin becomes 10 + 120 = 130.
        mFormatRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public void onItemsChanged(RecyclerView recyclerView) {
                if(getChildCount() > 0){
                    final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getChildAt(0).getLayoutParams();
                    lp.topMargin= lp.bottomMargin;
                    int totalHeight = (lp.height +lp.topMargin + lp.bottomMargin)* recyclerView.getAdapter().getItemCount();
                    if(totalHeight < getHeight()){
                        lp.topMargin += (getHeight() - totalHeight)/2;
                    }
                }
            }
        });
        // The format type passed here is replaced with the page's photo count in
        // refreshFormatList.
        mFormatAdapter = new PhotoAlbumFormatListAdapter(this, 1, mDataHelper.getType());
        mFormatRecyclerView.setAdapter(mFormatAdapter);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mPagerAdapter = new AlbumFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // Opens at the page given by the "page" extra, or the first page.
        mViewPager.setCurrentItem(getIntent().getIntExtra("page", 0));

        mBtnAddPhoto = findViewById(R.id.add_photo);
        mBtnEditText = findViewById(R.id.edit_text);
        mBtnDone = findViewById(R.id.done);
        mDragToDelete = findViewById(R.id.drag_to_delete);
        mDelete = (ImageView) findViewById(R.id.delete);

        mEditTextDone = findViewById(R.id.edit_text_done);
        mEditTextCancle = findViewById(R.id.edit_text_cancel);
        mEditorLayout = findViewById(R.id.edit_text_layout);
        mEditText = (EditText) findViewById(R.id.text_editor);
        mEditorHint = (TextView) findViewById(R.id.text_editor_hint);
        mEditorCounter = (TextView) findViewById(R.id.text_editor_counter);
        mEditorStoryListLayout = findViewById(R.id.edit_text_story_list_layout);
        // Lists the current page's photos; tapping one calls onInsertClicked to append its content
        // to the text.
        RecyclerView listView = (RecyclerView) findViewById(R.id.edit_text_story_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        mEditorStoryListAdapter = new PhotoAlbumEditorStoryListAdapter(mDataHelper.babyId(), this);
        listView.setAdapter(mEditorStoryListAdapter);
        mEditGuide = findViewById(R.id.edit_guide);
        mEditTextGuide = findViewById(R.id.edit_text_guide);
    }

    private void setupListener() {
        mBtnAddPhoto.setOnClickListener(this);
        mBtnEditText.setOnClickListener(this);
        mBtnDone.setOnClickListener(this);
        mEditTextDone.setOnClickListener(this);
        mEditTextCancle.setOnClickListener(this);
        mEditGuide.setOnClickListener(this);
        findViewById(R.id.guide_done).setOnClickListener(this);
        mEditTextGuide.setOnClickListener(this);

        mFormatRecyclerView.addOnItemTouchListener(mOnRecyclerViewItemClickListener);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A new page needs its own layouts and button state; true also warns if the stored
                // text is too long for the page's layout.
                refreshFormatList(true);
                refreshButton();
            }
        });
        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once, so it runs only after the first layout; an empty starting page
                // opens the photo picker straight away.
                mViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (mDataHelper.photosOfPage(mViewPager.getCurrentItem()).size() == 0) {
                    addPhoto();
                }
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing past the limit is allowed but shown in bold red; the limit is enforced
                // only when the done button is pressed.
                if (s.length() > mTextMaxLength) {
                    mEditorCounter.setTextColor(getResources().getColor(R.color.soltefen_red));
                    mEditorCounter.setTypeface(null, Typeface.BOLD);
                } else {
                    mEditorCounter.setTextColor(getResources().getColor(R.color.soltefen_txt_darkGray));
                    mEditorCounter.setTypeface(null, Typeface.NORMAL);
                }
                // Shows the count against the limit, for example "12/40".
                mEditorCounter.setText(s.length() + "/" + mTextMaxLength);
            }
        });
    }

    private void setupAnimator() {
        // Slides the format list's top edge from one screen width above to 0, making the list
        // visible on the first frame, where the value equals the start value. setTop moves the
        // edge without a new layout pass.
        mShowFormatAnimator = ValueAnimator.ofInt(- DeviceUtils.screenWPixels, 0);
        mShowFormatAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mShowFormatAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if(value == -DeviceUtils.screenWPixels){
                    mFormatRecyclerView.setVisibility(View.VISIBLE);
                }
                mFormatRecyclerView.setTop((int)value);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_photo:
                addPhoto();
                break;
            case R.id.done:
                onBackPressed();
                break;
            case R.id.edit_text:
                editTextStart();
                break;
            case R.id.edit_text_done:
                // Too-long text keeps the overlay open and shows a toast instead of saving.
                if (mEditText.getText().length() > mTextMaxLength) {
                    showPinkToast(R.string.photo_album_toast_text_length);
                } else {
                    editTextEnd(true);
                }
                break;
            case R.id.edit_text_cancel:
                editTextEnd(false);
                break;
            // Does nothing, but having a click listener makes the guide absorb taps so they don't
            // reach the views under it.
            case R.id.edit_guide:
                break;
            case R.id.guide_done:
                mEditGuide.setVisibility(View.INVISIBLE);
                break;
            case R.id.edit_text_guide:
                mEditTextGuide.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_CODE_ADD_PHOTOS) {
            if (resultCode == RESULT_OK) {
                // On success the new photos join the current page, and every view that depends on
                // its photo count is refreshed.
                Parcelable[] photos = data.getParcelableArrayExtra("photos");
                mDataHelper.addPhotos(mViewPager.getCurrentItem(), photos);
                getFragment(mViewPager.getCurrentItem()).refresh();
                refreshFormatList(true);
                refreshButton();
                markCurrentPageAsEdited();
            }
            // The scroll day is read even on cancel, whenever the gallery returned an intent.
            if(data != null){
                mOnlineGalleryScrollDay = data.getIntExtra("online_gallery_last_day", 0);
            }
        }else if (mViewPager != null && getFragment(mViewPager.getCurrentItem()) != null){
            // Other request codes belong to the current page fragment and are passed on to it.
            getFragment(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (mIsEditMode) {
            // Back while editing text discards the changes rather than leaving the editor.
            editTextEnd(false);
        } else {
            Intent intent = new Intent(this, PhotoAlbumPreviewActivity.class);
            intent.putExtra("from_edit_activity", true);
            intent.putExtra("page", mViewPager.getCurrentItem());
            // The preview gets the edited flags and the album type, and "from_shelf" is passed
            // through unchanged.
            intent.putExtra("edited_pages", mEditedPages);
            intent.putExtra("type", mDataHelper.getType());
            intent.putExtra("from_shelf", getIntent().getBooleanExtra("from_shelf", false));
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onInsertClicked(String content) {
        final String origin = mEditText.getText().toString();
        // Content already found anywhere in the text is not added again. Example: "abc" plus "def"
        // becomes "abcdef", and a second tap on "def" changes nothing; the cursor moves to the
        // end.
        if(!origin.contains(content)){
            String modified = origin + content;
            mEditText.setText(modified);
            mEditText.setSelection(modified.length());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refreshes without the text-length toast, so none appears just from opening the screen.
        refreshFormatList(false);
        refreshButton();
    }

    /**
     * Detects taps on the format list. onSingleTapUp returns true only on the up event of a tap,
     * so a layout is picked only then and scrolls pass through. The application context is used
     * because the detector is built as a field initializer.
     */
    private RecyclerView.OnItemTouchListener mOnRecyclerViewItemClickListener = new RecyclerView.OnItemTouchListener() {
        private GestureDetector mDetector = new GestureDetector(SolteFenApplication.getInstance(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View childView = rv.findChildViewUnder(e.getX(), e.getY());
            if (childView != null && mDetector.onTouchEvent(e)) {
                int position = rv.getChildPosition(childView);
                mFormatAdapter.setCurrentItem(position);
                mFormatAdapter.notifyDataSetChanged();
                mFormatRecyclerView.smoothScrollToPosition(position);
                // The format type is the photo count set in refreshFormatList; together with the
                // tapped position it picks the page's layout.
                int type = mFormatAdapter.getFormatType();
                mDataHelper.setFormat(mViewPager.getCurrentItem(), type, position);
                getFragment(mViewPager.getCurrentItem()).refresh();
                // A new layout may allow fewer characters than the stored text has, so a warning
                // is shown.
                checkTextLength();
                markCurrentPageAsEdited();
                return true;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    public void addPhoto() {
        int currentPhotosNum = mDataHelper.photosOfPage(mViewPager.getCurrentItem()).size();

        // A page holds at most 3 photos, so the gallery may return 1 up to the remaining room.
        // Example: 1 photo on the page allows 2 more. Photo IDs already used anywhere in the album
        // are sent so the gallery can mark them.
        if (currentPhotosNum < 3) {
            Intent intent = new Intent(this, OnlineGalleryActivity.class);
            intent.putExtra("baby_id", mDataHelper.babyId());
            intent.putExtra("min_image_number", 1);
            intent.putExtra("max_image_number", 3 - currentPhotosNum);
            intent.putExtra("show_local_gallery", false);
            intent.putExtra("max_count_hint_string", getString(R.string.online_gallery_max_count_hint));
            intent.putExtra("online_gallery_last_day", mOnlineGalleryScrollDay);
            intent.putStringArrayListExtra("online_gallery_selected_photo_ids", mDataHelper.getSelectedPhotoIDs());
            startActivityForResult(intent, REQUEST_CODE_ADD_PHOTOS);
        } else {
            showPinkToast(R.string.photo_album_hint_8);
        }
    }

    public void dragStart() {
        // Vibrates for 100 ms, swaps the format list for the delete target, and makes the current
        // page fragment the delete image's drag listener, so a drop there is handled by that
        // fragment.
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
        mDragToDelete.setVisibility(View.VISIBLE);
        mFormatRecyclerView.setVisibility(View.INVISIBLE);
        PhotoAlbumEditFragment fragment = getFragment(mViewPager.getCurrentItem());
        mDelete.setOnDragListener(fragment);
    }

    public void dragEnd(boolean success) {
        // Undoes dragStart in reverse and resets the delete image background. Counts and buttons
        // are refreshed only on success, but the page is flagged as edited either way.
        mDelete.setOnDragListener(null);
        mDragToDelete.setVisibility(View.INVISIBLE);
        mFormatRecyclerView.setVisibility(View.VISIBLE);
        mDelete.setBackgroundResource(R.drawable.bg_photo_album_delete_normal);
        if (success) {
            refreshFormatList(true);
            refreshButton();
        }
        markCurrentPageAsEdited();
    }

    public int getOnlineGalleryScrollDay() {
        return mOnlineGalleryScrollDay;
    }

    public void setOnlineGalleryScrollDay(int day) {
        mOnlineGalleryScrollDay = day;
    }

    public void markCurrentPageAsEdited() {
        // The current item must be below the array's size, which holds while the pager has the
        // same page count.
        mEditedPages[mViewPager.getCurrentItem()] = true;
    }

    private void refreshFormatList(boolean ignoreTextLength) {
        // A null photo list counts as empty, and an empty page is treated as 3 photos so the list
        // still offers layouts. The stored format is looked up by album type to highlight its
        // index. When the argument is true, checkTextLength runs as well.
        int currentPhotosNum = 0;
        if (mDataHelper.photosOfPage(mViewPager.getCurrentItem()) != null) {
            currentPhotosNum = mDataHelper.photosOfPage(mViewPager.getCurrentItem()).size();
        }
        if (currentPhotosNum == 0) {
            currentPhotosNum = 3;
        }
        mFormatAdapter.setFormatType(currentPhotosNum);
        String currentFormat = mDataHelper.formatOfPage(mViewPager.getCurrentItem());
        int index = PhotoAlbumFormatInfo.indexOfFormat(currentFormat, mDataHelper.getType());
        mFormatAdapter.setCurrentItem(index);
        mFormatAdapter.notifyDataSetChanged();
        if (ignoreTextLength) {
            checkTextLength();
        }
    }

    private void refreshButton() {
        int currentNum = 0;
        if (mDataHelper.photosOfPage(mViewPager.getCurrentItem()) != null) {
            currentNum = mDataHelper.photosOfPage(mViewPager.getCurrentItem()).size();
        }
        // A full page only dims the add button; a tap still reaches addPhoto, which shows a toast.
        if (currentNum == 3) {
            mBtnAddPhoto.setAlpha(0.5f);
        } else {
            mBtnAddPhoto.setAlpha(1.f);
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBtnAddPhoto.getLayoutParams();
        // Without photos there is nothing to caption, so the text button is hidden and the add
        // button drops to 30 dp from the bottom. Otherwise 111 dp leaves room for the text button
        // below it. requestLayout applies the new margin.
        if (currentNum == 0) {
            mBtnEditText.setVisibility(View.INVISIBLE);
            params.bottomMargin = DeviceUtils.dpToPx(30);
        } else {
            mBtnEditText.setVisibility(View.VISIBLE);
            params.bottomMargin = DeviceUtils.dpToPx(111);
        }
        mBtnAddPhoto.requestLayout();
    }

    public void editTextStart() {
        // Opening the editor shows its guide each time. The limit is the length of the format's
        // text field, and the hint states it.
        mEditTextGuide.setVisibility(View.VISIBLE);
        PhotoAlbumFormatInfo info = mDataHelper.formatInfoOfPage(mViewPager.getCurrentItem());
        mEditorHint.setText(getString(R.string.photo_album_editor_hint_1, info.text.length));
        mTextMaxLength = info.text.length;
        String text = mDataHelper.textOfPage(mViewPager.getCurrentItem());
        mEditText.setText(text);
        // Puts the cursor after any existing text; a null text leaves the field empty.
        if (text != null) {
            mEditText.setSelection(text.length());
        }
        mEditorStoryListAdapter.setPhotos(mDataHelper.photosOfPage(mViewPager.getCurrentItem()));
        resizeStoryListHeight();
        mEditorLayout.setVisibility(View.VISIBLE);
        mIsEditMode = true;
    }

    private void resizeStoryListHeight() {

        // With no photos there are no stories to insert, so the list is hidden and another hint is
        // used.
        if(mEditorStoryListAdapter.getItemCount() == 0){
            mEditorStoryListLayout.setVisibility(View.GONE);
            mEditText.setHint(R.string.photo_album_editor_hint_4);
            return;
        }

        final int maxHeight = DeviceUtils.dpToPx(184);
        int realHeight = maxHeight;
        // Height is 184 dp minus 50 dp for each item missing below 3: 1 item gives 84 dp, 2 items
        // 134 dp, 3 or more 184 dp.
        if(mEditorStoryListAdapter.getItemCount() < 3){
            realHeight -= (3 - mEditorStoryListAdapter.getItemCount())* DeviceUtils.dpToPx(50);
        }
        ViewGroup.LayoutParams param = mEditorStoryListLayout.getLayoutParams();
        param.height = realHeight;
        mEditorStoryListLayout.setVisibility(View.VISIBLE);
        mEditText.setHint(R.string.photo_album_editor_hint_3);
    }

    private void editTextEnd(boolean updateText) {
        // Only a save stores the text; line breaks become spaces before storing. Save or cancel,
        // the overlay and keyboard are hidden and edit mode ends.
        if (updateText) {
            PhotoAlbumEditFragment fragment = getFragment(mViewPager.getCurrentItem());
            String text = mEditText.getText().toString();
            text = text.replace('\n', ' ');
            mDataHelper.setText(mViewPager.getCurrentItem(),text);
            fragment.refresh();
            markCurrentPageAsEdited();
        }
        mEditorLayout.setVisibility(View.INVISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        mIsEditMode = false;
    }

    private void checkTextLength() {
        // Only warns and changes nothing; a page with no text counts as length 0.
        String text = mDataHelper.textOfPage(mViewPager.getCurrentItem());
        int length = 0;
        if (text != null) {
            length = text.length();
        }
        PhotoAlbumFormatInfo info = mDataHelper.formatInfoOfPage(mViewPager.getCurrentItem());
        if (length > info.text.length) {
            showPinkToast(R.string.photo_album_toast_text_length);
        }
    }

    /**
     * Custom toast from the album toast layout, shown 150 dp above the bottom of the screen.
     */
    private void showPinkToast(int stringId) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.photo_album_toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.toast_text);
        text.setText(stringId);

        Toast toast = new Toast(this);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, DeviceUtils.dpToPx(150));
        toast.show();
    }

    private PhotoAlbumEditFragment getFragment(int position) {
        // Returns the fragment the adapter already holds for this position, or builds one through
        // getItem, so callers act on the page shown in the pager.
        return (PhotoAlbumEditFragment) mPagerAdapter.instantiateItem(mViewPager, position);
    }

    /**
     * Fixed 37 pages, each a PhotoAlbumEditFragment made for its index. The state adapter keeps
     * only nearby pages alive and saves the state of the others.
     */
    private static class AlbumFragmentAdapter extends FragmentStatePagerAdapter {

        public AlbumFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PhotoAlbumEditFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 37;
        }
    }
}
