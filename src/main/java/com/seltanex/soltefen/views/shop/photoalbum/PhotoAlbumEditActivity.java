/*
 * Edits a multi-page photo album, one page per ViewPager position, each shown by a
 * PhotoAlbumPageFragment, with all page data held in the PhotoAlbumData singleton and indexed by
 * the pager's current item. A side list picks a layout format for the current page, the add button
 * opens a gallery picker for up to three photos per page, and a text panel edits the page's
 * caption within a length limit taken from the page's format. Every change follows the same chain:
 * update albumModel, refresh the page fragment, refresh the format list and buttons, then flag the
 * page in editedPages. Back closes the text panel if it is open; otherwise it checks the text
 * length, creates or updates the album on the server, and on success opens the preview with the
 * edited-page flags.
 */
package com.seltanex.soltefen.views.shop.photoalbum;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.BoundActivity;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.repository.server.factory.CalendarAlbumFactory;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.ShopOrderInfo;
import com.seltanex.soltefen.views.shop.photoalbum.model.PhotoAlbumFormatInfo;
import com.seltanex.soltefen.views.shop.photoalbum.preview.PhotoAlbumPreviewActivity;
import com.seltanex.soltefen.views.upload.online_gallery.OnlineGalleryActivity;

import photoalbum.PhotoAlbumData;
import photoalbum.PhotoAlbumPageFragment;
import photoalbum.PhotoFormatAdapter;
import app.network.ServerCallback;
import app.dialog.TextLengthWatcher;
import app.dialog.ToastUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Also acts as the click listener for every button and as the story adapter's item listener, whose
 * clicks append text in onItemClick.
 */
public class PhotoAlbumEditActivity extends BoundActivity implements View.OnClickListener, PhotoAlbumAdapter.ItemClickListener {
    /**
     * Read and written by every step of the screen; if getInstance throws in onCreate, the
     * activity finishes before any view is set up.
     */
    public PhotoAlbumData albumModel;

    public View backButton;
    public ImageView dragTarget;
    //拖拽时，目标大相框提示视图
    public View dragHint;
    public RecyclerView formatList;
    public PhotoFormatAdapter formatAdapter;
    public ViewPager pager;
    public PagerAdapter pagerAdapter;
    public ValueAnimator slideAnimator;
    /**
     * Sent to the gallery as "online_gallery_last_day" and read back from its result under the
     * same key, so each picker launch gets the value the previous one returned.
     */
    public int lastDay = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album_edit);

        // Everything after this needs albumModel, so a failure here ends the activity before views
        // or listeners exist.
        try {
            albumModel = PhotoAlbumData.getInstance();
        } catch (Throwable e) {
            e.printStackTrace();
            finish();
            return;
        }

        // One flag per pager page, matching PhotoPagerAdapter's count of 37;
        // markCurrentPageAsEdited sets entries and backToPreview sends the whole array on.
        editedPages = new boolean[37];
        Arrays.fill(editedPages, false);

        // initViews must come first: bindListeners attaches to the views it finds, and the guide
        // check below uses tipView.
        initViews();
        bindListeners();
        initSlideAnimator();

        // The flag is stored right after the guide is shown, so it appears only on the first
        // visit.
        if (!Global.isPhotoAlbumEditGuideShown()) {
            tipView.setVisibility(View.VISIBLE);
            Global.markPhotoAlbumEditGuideShown();
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where onCreate finished early, before initViews assigned
        // textEditor.
        if(textEditor != null && textWatcher != null){
            textEditor.removeTextChangedListener(textWatcher);
        }
        super.onDestroy();
    }

    private void bindListeners() {
        addButton.setOnClickListener(this);
        editTextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        tipView.setOnClickListener(this);
        findViewById(R.id.add_photo_tip).setOnClickListener(this);
        closeTipButton.setOnClickListener(this);

        formatList.addOnItemTouchListener(formatTouchListener);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Passing true also toasts if the newly selected page's stored text is longer than
                // its format allows.
                refreshFormatList(true);
                refreshButton();
            }
        });

        //页面初始化
        pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes this run once, after the first layout; an empty
                // starting page opens the photo picker straight away.
                pager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int pageIndex = pager.getCurrentItem();
                List<Photo> photoList = albumModel.getPhotos(pageIndex);
                if (photoList.size() == 0) {
                    addPhoto();
                }
            }
        });

        textEditor.addTextChangedListener(textWatcher);
    }

    /**
     * Lists the current page's photos inside the text panel; it is filled in openTextEditor.
     */
    public PhotoAlbumAdapter storyAdapter;
    //"添加照片、删除照片"提示
    public View tipView;
    public View closeTipButton;

    private void initViews() {
        formatList = (RecyclerView) findViewById(R.id.format_list);
        // Overrides onItemsChanged to vertically center a short format list by enlarging the first
        // child's top margin.
        formatList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public void onItemsChanged(RecyclerView recyclerView) {
                // 垂直居中显示格式列表
                if (getChildCount() > 0) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getChildAt(0).getLayoutParams();
                    int margin = layoutParams.bottomMargin;
                    layoutParams.topMargin = margin;
                    // Example: item height 60, bottom margin 10 and 4 items give (60+10+10)*4 =
                    // 320; in a 400-pixel list the first item's top margin becomes 10 + 40 = 50.
                    int totalSize = (layoutParams.height + margin + margin) * recyclerView.getAdapter().getItemCount();
                    if (totalSize < getHeight()) {
                        layoutParams.topMargin += (getHeight() - totalSize) / 2;
                    }
                }
            }
        });
        formatAdapter = new PhotoFormatAdapter(this, 1, albumModel.getLayoutType());
        formatList.setAdapter(formatAdapter);

        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Starts on the page given by the "page" extra (default 0); backToPreview passes the
        // current page back under the same key.
        pager.setCurrentItem(getIntent().getIntExtra("page", 0));

        addButton = findViewById(R.id.add_photo);
        editTextButton = findViewById(R.id.edit_text);
        backButton = findViewById(R.id.back);
        dragHint = findViewById(R.id.drag_hint);
        dragTarget = (ImageView) findViewById(R.id.drag_target);
        confirmButton = findViewById(R.id.confirm);
        cancelButton = findViewById(R.id.cancel);
        editPanel = findViewById(R.id.edit_panel);
        textEditor = (EditText) findViewById(R.id.text_editor);
        textLengthHint = (TextView) findViewById(R.id.text_length_hint);
        counterText = (TextView) findViewById(R.id.counter_text);
        storyContainer = findViewById(R.id.story_container);
        RecyclerView storyList = (RecyclerView) findViewById(R.id.story_list);
        storyList.setLayoutManager(new LinearLayoutManager(this));
        storyAdapter = new PhotoAlbumAdapter(albumModel.getBabyIdAsLong(), PhotoAlbumEditActivity.this);
        storyList.setAdapter(storyAdapter);
        tipView = findViewById(R.id.photo_album_tip);
        closeTipButton = findViewById(R.id.close_tip);
    }

    public final void initSlideAnimator() {
        // Runs from minus the screen width to 0; the first frame shows the list, and each frame
        // sets its top edge to the animated value.
        slideAnimator = ValueAnimator.ofInt(-DensityUtils.screenWidth, 0);
        slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int fromLeft = (int) valueAnimator.getAnimatedValue();
                if (fromLeft == -DensityUtils.screenWidth) {
                    formatList.setVisibility(View.VISIBLE);
                }
                formatList.setTop(fromLeft);
            }
        });
    }

    /**
     * Handles taps on the format list without using item click listeners on the adapter's views.
     */
    public final RecyclerView.OnItemTouchListener formatTouchListener = new RecyclerView.OnItemTouchListener() {
        private final GestureDetector gestureDetector = new GestureDetector(SolteFenApplication.getInstance(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The detector returns true only for the up event of a single tap, so scrolling and
            // other gestures pass through to the list.
            if (child != null && gestureDetector.onTouchEvent(e)) {
                int position = rv.getChildPosition(child);
                formatAdapter.setCurrentItem(position);
                formatAdapter.notifyDataSetChanged();
                formatList.smoothScrollToPosition(position);

                int formatOrdinal = formatAdapter.getFormatType();
                // Applies the chosen format to the current page using the adapter's format type
                // and the tapped position, then redraws that page's fragment.
                albumModel.chooseFormat(pager.getCurrentItem(), formatOrdinal, position);
                instantiatePageFragment(pager.getCurrentItem()).refresh();
                //TODO: 可以在刷新完成后再markCurrentPageAsEdited()
                markCurrentPageAsEdited();
                // Returning true intercepts the tap so the RecyclerView does not also handle it.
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

    /**
     * @param from 为 true 时检查文字长度
     */
    public final void refreshFormatList(boolean from) {
        // A missing photo list is treated as 0 photos.
        int photoCount = 0;
        if (albumModel.getPhotos(pager.getCurrentItem()) != null) {
            photoCount = albumModel.getPhotos(pager.getCurrentItem()).size();
        }
        if (photoCount == 0) {
            photoCount = 3;//默认全部可用（无法更改大图布局）
        }
        // Example: a page with 2 photos sets format type 2; an empty page uses 3, as the comment
        // above notes.
        formatAdapter.setFormatType(photoCount);

        // Converts the page's stored format into a list index for the current layout type so the
        // active format is highlighted.
        int currentFormat = PhotoAlbumFormatInfo.indexOfFormat(albumModel.getPageFormat(pager.getCurrentItem()), albumModel.getLayoutType());
        formatAdapter.setCurrentItem(currentFormat);
        formatAdapter.notifyDataSetChanged();

        if(from) {
            checkTextLength();
        }
    }

    /**
     * Updates the add and edit-text buttons to match the current page's photo count.
     */
    public final void refreshButton(){
        int photoCount = 0;
        if (albumModel.getPhotos(pager.getCurrentItem()) != null) {
            photoCount = albumModel.getPhotos(pager.getCurrentItem()).size();
        }
        // At 3 photos the add button is dimmed to half alpha; tapping it then only shows the
        // maximum-count toast in addPhoto.
        if(photoCount == 3){
            addButton.setAlpha(0.5f);
        } else {
            addButton.setAlpha(1f);
        }

        // 如果没有照片，隐藏编辑按钮
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) addButton.getLayoutParams();
        if (photoCount == 0) {
            editTextButton.setVisibility(View.INVISIBLE);
            params.bottomMargin = DensityUtils.dpToPx(30);
        } else {
            editTextButton.setVisibility(View.VISIBLE);
            params.bottomMargin = DensityUtils.dpToPx(111);
        }
        // The margin is changed on the existing layout params object, so a new layout pass is
        // needed for it to take effect.
        addButton.requestLayout();
    }

    /**
     * Opens the gallery with request code 1, which onActivityResult handles.
     */
    public void addPhoto() {
        List<Photo> selectedPhotos = albumModel.getPhotos(pager.getCurrentItem());
        int selectedPhotoCount = selectedPhotos.size();

        if (selectedPhotoCount < 3) {
            Intent intent = new Intent(this, OnlineGalleryActivity.class);
            intent.putExtra("baby_id", albumModel.getBabyIdAsLong());
            intent.putExtra("min_image_number", 1);
            // The picker may return at most the remaining slots: a page with 1 photo allows 1 to 2
            // more.
            intent.putExtra("max_image_number", 3 - selectedPhotoCount);
            intent.putExtra("show_local_gallery", false);
            intent.putExtra("max_count_hint_string", getString(R.string.proc_choose_photos));
            intent.putExtra("online_gallery_last_day", lastDay);
            // Passes the photo ids of the whole album, not only this page's, as already selected.
            intent.putStringArrayListExtra("online_gallery_selected_photo_ids", albumModel.getPhotoIds());
            if (!selectedPhotos.isEmpty()) {
                intent.putExtra("online_gallery_target_photo_id", "" + selectedPhotos.get(0).id);
            }
            startActivityForResult(intent, 1);
        } else {
            showToast(R.string.photo_album_edit_max_photo_count_hint);
        }
    }

    public TextView textLengthHint;
    public TextView counterText;
    /**
     * 文案数量和规定数量统计器
     */
    public final TextLengthWatcher textWatcher = new TextLengthWatcher() {
        @Override
        public void afterTextChanged(final Editable s) {
            // maxTextLength is set in openTextEditor before the editor text is loaded, so the
            // first update already uses the current page's limit.
            if (s.length() > maxTextLength) {
                counterText.setTextColor(getResources().getColor(R.color.orange));
                counterText.setTypeface(null, Typeface.BOLD);
            } else {
                counterText.setTextColor(getResources().getColor(R.color.text_black3));
                counterText.setTypeface(null, Typeface.NORMAL);
            }
            counterText.setText(s.length() + "/" + maxTextLength);
        }
    };

    public boolean[] editedPages;

    public void markCurrentPageAsEdited() {
        editedPages[pager.getCurrentItem()] = true;
    }

    /**
     * Vibrates for 100 ms, hides the format list behind the drag hint, and sends drops on
     * dragTarget to the current page fragment, which serves as the drag listener.
     */
    public void dragStart() {
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(100);

        dragHint.setVisibility(View.VISIBLE);
        formatList.setVisibility(View.INVISIBLE);
        PhotoAlbumPageFragment fragment = instantiatePageFragment(pager.getCurrentItem());
        dragTarget.setOnDragListener(fragment);
    }

    public void dragEnd(boolean succeeded) {
        // Clearing the listener keeps a later drag from reaching a page fragment that is no longer
        // current.
        dragTarget.setOnDragListener(null);
        dragHint.setVisibility(View.INVISIBLE);
        formatList.setVisibility(View.VISIBLE);
        dragTarget.setBackgroundResource(R.drawable.photo_format_selector);
        // Photos may have changed only on success, so only then are the list and buttons
        // refreshed; the page is flagged as edited either way.
        if (succeeded) {
            refreshFormatList(true);
            refreshButton();
        }
        markCurrentPageAsEdited();
    }

    public final PhotoAlbumPageFragment instantiatePageFragment(int position) {
        // FragmentStatePagerAdapter returns the fragment it already holds for this position, or
        // creates one through getItem if it has none.
        return (PhotoAlbumPageFragment) pagerAdapter.instantiateItem(pager, position);
    }

    public void setLastDay(int lastDay) {
        this.lastDay = lastDay;
    }

    /**
     * A fixed 37 pages, each fragment built only from its position index.
     */
    public static class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PhotoAlbumPageFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 37;
        }
    }

    public View addButton;
    public View editTextButton;
    public View confirmButton;
    public View cancelButton;
    public View editPanel;
    public EditText textEditor;
    public View storyContainer;

    public int maxTextLength;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1 is the gallery picker started in addPhoto.
            case 1:
                if (resultCode == RESULT_OK) {
                    Parcelable[] parcels = data.getParcelableArrayExtra("photos");
                    // The returned photos are added to the current page, followed by the usual
                    // refresh-and-mark chain.
                    albumModel.addPhotos(pager.getCurrentItem(), parcels);

                    instantiatePageFragment(pager.getCurrentItem()).refresh();
                    refreshFormatList(true);
                    refreshButton();
                    markCurrentPageAsEdited();
                }
                // lastDay is read whenever the picker returns data, even if it was cancelled.
                if(data != null) {
                    lastDay = data.getIntExtra("online_gallery_last_day", 0);
                }
                break;

            default:
                // Results for any other request code go to the current page's fragment.
                if (pager != null && instantiatePageFragment(pager.getCurrentItem()) != null) {
                    instantiatePageFragment(pager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Passing false skips the text-length toast on first display.
        refreshFormatList(false);
        refreshButton();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;

            case R.id.add_photo:
                addPhoto();
                break;

            case R.id.edit_text:
                openTextEditor();
                break;

            case R.id.cancel:
                editTextEnd(false);
                break;

            case R.id.confirm:
                // Over-limit text is refused with a toast and the panel stays open; cancel closes
                // it without saving.
                if (textEditor.getText().length() > maxTextLength) {
                    showToast(R.string.photo_album_too_long);
                } else {
                    editTextEnd(true);
                }
                break;

            case R.id.add_photo_tip:
                tipView.setVisibility(View.INVISIBLE);
                break;

            case R.id.close_tip:
                closeTipButton.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onItemClick(String text) {
        // Appends the clicked text unless the editor already contains it as a substring: "Hi" plus
        // "Park" gives "HiPark", and clicking "Park" again changes nothing.
        String textString = textEditor.getText().toString();
        if (!textString.contains(text)) {
            textString += text;
            textEditor.setText(textString);
            // Puts the cursor at the end of the appended text.
            textEditor.setSelection(textString.length());
        }
    }

    public void openTextEditor() {
        closeTipButton.setVisibility(View.VISIBLE);
        PhotoAlbumFormatInfo info = albumModel.getFormatInfo(pager.getCurrentItem());
        // The limit is the length of the format's text field; it is shown in the hint and stored
        // for the watcher and the confirm check.
        textLengthHint.setText(getString(R.string.photo_album_max_text_length_hint, info.text.length));
        maxTextLength = info.text.length;

        String text = albumModel.getPageText(pager.getCurrentItem());
        textEditor.setText(text);
        if (text != null) {
            textEditor.setSelection(text.length());
        }

        List<Photo> photos = albumModel.getPhotos(pager.getCurrentItem());
        storyAdapter.setPhotos(photos);
        resizeStoryListHeight();
        editPanel.setVisibility(View.VISIBLE);
        // Lets onBackPressed close the panel instead of leaving the screen.
        editingText = true;
    }

    /**
     * Hides the story list when the page has no photos; otherwise sizes it to fit up to three
     * rows.
     */
    public final void resizeStoryListHeight() {
        if (storyAdapter.getItemCount() == 0) {
            storyContainer.setVisibility(View.GONE);
            textEditor.setHint(R.string.happy_every_day);
        } else {
            int maxStoryListHeight = DensityUtils.dpToPx(184);
            int height;
            if (storyAdapter.getItemCount() < 3) {
                // Each missing row below three removes 50dp from 184dp: 1 photo gives 84dp, 2 give
                // 134dp, 3 or more keep 184dp.
                height = maxStoryListHeight - (3 - storyAdapter.getItemCount()) * DensityUtils.dpToPx(50);
            } else {
                height = maxStoryListHeight;
            }
            storyContainer.getLayoutParams().height = height;
            storyContainer.setVisibility(View.VISIBLE);
            textEditor.setHint(com.raldevio.shop.R.string.photo_album_editor_hint_3);
        }
    }

    public final void editTextEnd(boolean save) {
        if (save) {
            PhotoAlbumPageFragment fragment = instantiatePageFragment(pager.getCurrentItem());
            // Line breaks are replaced with spaces before the text is stored.
            String text = textEditor.getText().toString().replace('\n', ' ');
            albumModel.setPageText(pager.getCurrentItem(), text);
            fragment.refresh();
            //TODO: 可以在刷新完成后再markCurrentPageAsEdited()
            markCurrentPageAsEdited();
        }
        // Cancel and save both hide the panel and the keyboard and clear editingText.
        editPanel.setVisibility(View.INVISIBLE);

        // Hide keyboard
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(textEditor.getWindowToken(), 0);
        editingText = false;
    }

    /**
     * Hands the current page, edited flags, layout type and the incoming "from_shelf" flag to the
     * preview, then finishes so this screen leaves the back stack.
     */
    public final void backToPreview() {
        Intent intent = new Intent(this, PhotoAlbumPreviewActivity.class);
        intent.putExtra("from_edit_activity", true);
        intent.putExtra("page", pager.getCurrentItem());
        intent.putExtra("edited_pages", editedPages);
        intent.putExtra("preview_type", albumModel.getLayoutType());
        intent.putExtra("from_shelf", getIntent().getBooleanExtra("from_shelf", false));
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Does not call super: the screen is left only through backToPreview after a successful
        // save.
        if (editingText) {
            editTextEnd(false);

        } else {
            // Over-limit text on the current page blocks saving; otherwise an album without an
            // order is created and one with an order is updated.
            if (checkTextLength()) {
                if (!albumModel.hasOrder()) {
                    saveAlbum();
                } else {
                    updateAlbum();
                }
            }
        }
    }

    /**
     * Counts null text as length 0 and compares it with the current page format's text length,
     * toasting and returning false when it is longer.
     */
    public final boolean checkTextLength() {
        String text = albumModel.getPageText(pager.getCurrentItem());
        int textLength = 0;
        if(text != null) {
            textLength = text.length();
        }
        int maxTextLength = albumModel.getFormatInfo(pager.getCurrentItem()).text.length;
        if (textLength > maxTextLength) {
            showToast(R.string.photo_album_too_long);
            return false;
        }
        return true;
    }

    public final void saveAlbum() {
        // The dialog cannot be cancelled and stays until saveCallback hides it, whether the call
        // succeeds or fails.
        showWaitingUncancelDialog();
        CalendarAlbumFactory.createPhotoAlbum(albumModel.buildCreateInfo(), saveCallback);
    }

    public final void updateAlbum() {
        showWaitingUncancelDialog();
        CalendarAlbumFactory.updatePhotoAlbum(albumModel.getCustomizeId(), albumModel.buildCreateInfo(), saveCallback);
    }

    /**
     * Shared by create and update; on error the user stays on this screen with a network error
     * toast.
     */
    public final ServerCallback saveCallback = new ServerCallback<ShopOrderInfo>() {
        @Override
        public void onError(int errorCode, ServerError errorMsg) {
            hideProgressDialog();
            ToastUtils.showToastRes(R.string.error_network);
        }

        @Override
        public void onSuccess(int responseCode, ShopOrderInfo result) {
            hideProgressDialog();
            if (albumModel == null) {
                return;
            }
            // Stores the returned order info and clears the dirty flag, then drops the locally
            // kept data for this baby id and layout type before opening the preview.
            albumModel.setOrderInfo(result);
            albumModel.clearDirty();
            String babyId = albumModel.getBabyId();
            if (!TextUtils.isEmpty(babyId)) {
                Global.removePhotoAlbumData(babyId, albumModel.getLayoutType());
            }
            backToPreview();
        }
    };

    /**
     * Shows a short custom-layout toast at the bottom, 150dp up from the edge.
     */
    public final void showToast(int resId) {
        LayoutInflater inflater = getLayoutInflater();

        View layout = inflater.inflate(R.layout.layout_toast_compat_simple, (ViewGroup) findViewById(R.id.custom_toast_layout_id));
        TextView text = (TextView) layout.findViewById(R.id.toast_text);
        text.setText(resId);

        Toast toast = new Toast(this);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, DensityUtils.dpToPx(150));
        toast.show();
    }

    /**
     * True only while the text panel is open, between openTextEditor and editTextEnd.
     */
    public boolean editingText;
}
