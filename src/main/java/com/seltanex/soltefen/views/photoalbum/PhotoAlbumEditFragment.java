/*
 * Edits one page of a photo album: up to three photo slots, a caption text box and, for one album
 * type, a date line with an icon. Each piece of page state lives in the shared
 * PhotoAlbumDataHelper singleton, keyed by the page index from the arguments. refresh() rebuilds
 * every view from that state, placing it by multiplying the format's fractional rectangles by the
 * display height. Long-press drags swap or delete photos, a tap replaces a photo through the
 * online gallery, and touches write pan and zoom back to the helper. The host must be a
 * PhotoAlbumEditActivity, because every user action is reported to it through a cast.
 */
package com.seltanex.soltefen.views.photoalbum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderListener;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.onlinegallery.OnlineGalleryActivity;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import velvenor.freedom.imagefilter.ImageFilterHelper;
import velvenor.freedom.imagefilter.ImageFilterModel;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoAlbumEditFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener
        , View.OnDragListener, PhotoViewAttacher.OnViewTapListener, com.seltanex.soltefen.widgets.EditablePhotoView.OnViewTouchListener {

    /**
     * Request code for the gallery launched in onViewTap; onActivityResult matches it to know that
     * mChangingIndex should be replaced.
     */
    private static final int REQUEST_CODE_CHANGE_PHOTO = 11;

    /**
     * Page index read from the arguments; every call into mDataHelper uses it as the key for this
     * page's photos, format, text and matrices.
     */
    private int mPage;
    private PhotoAlbumMaskPhotoView[] mImages;
    private TextView mText;
    private View mAddPhoto;
    private ImageView mDateIcon;
    private ViewGroup[] mDateLayouts;
    private View[] mDateSplits;

    private PhotoAlbumDataHelper mDataHelper;
    /**
     * Slot being replaced. onViewTap sets it, and onActivityResult reads it later, after the
     * gallery returns, which is why it is kept as a field.
     */
    private int mChangingIndex;
    /**
     * Display height in pixels, used as the unit for every format fraction. For example, a width
     * fraction of 0.5 on a 1080 px tall display gives 540 px.
     */
    private int mSideLength;

    /**
     * Custom-cache keys of filtered bitmaps that this fragment created, so onDestroy can remove
     * them. A worker thread adds to it and the main thread reads it, so each access locks the set.
     */
    private HashSet<String> mFilteredPhotoUris = new HashSet<>();

    /**
     * Stores the page in the arguments Bundle so it survives fragment re-creation; onCreate reads
     * it back.
     */
    static PhotoAlbumEditFragment newInstance(int page) {
        PhotoAlbumEditFragment fragment = new PhotoAlbumEditFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPage = getArguments().getInt("page");
        mDataHelper = PhotoAlbumDataHelper.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.photo_album_edit_fragment, container, false);

        // There are three fixed slots. Slot i always pairs with formatInfo.images[i], with
        // mDateLayouts[i] and with index i in the helper's page lists.
        mImages = new PhotoAlbumMaskPhotoView[3];
        mImages[0] = (PhotoAlbumMaskPhotoView) root.findViewById(R.id.photo_album_image_0);
        mImages[1] = (PhotoAlbumMaskPhotoView) root.findViewById(R.id.photo_album_image_1);
        mImages[2] = (PhotoAlbumMaskPhotoView) root.findViewById(R.id.photo_album_image_2);
        // Keeps a pan that reaches an image edge from being handed to the parent view, so dragging
        // the photo inside its frame stays with the photo.
        mImages[0].setAllowParentInterceptOnEdge(false);
        mImages[1].setAllowParentInterceptOnEdge(false);
        mImages[2].setAllowParentInterceptOnEdge(false);
        mText = (TextView) root.findViewById(R.id.photo_album_text);
        mAddPhoto = root.findViewById(R.id.photo_album_add_photo);
        mDateIcon = (ImageView) root.findViewById(R.id.photo_album_date_icon);
        mDateLayouts = new ViewGroup[3];
        mDateLayouts[0] = (ViewGroup) root.findViewById(R.id.photo_album_date_layout_1);
        mDateLayouts[1] = (ViewGroup) root.findViewById(R.id.photo_album_date_layout_2);
        mDateLayouts[2] = (ViewGroup) root.findViewById(R.id.photo_album_date_layout_3);
        mDateSplits = new View[2];
        mDateSplits[0] = root.findViewById(R.id.photo_album_date_split_1);
        mDateSplits[1] = root.findViewById(R.id.photo_album_date_split_2);

        // Long-press starts a drag, a tap opens the gallery for replacement, and a touch records
        // the current pan and zoom.
        mImages[0].setOnLongClickListener(this);
        mImages[1].setOnLongClickListener(this);
        mImages[2].setOnLongClickListener(this);
        mImages[0].setOnViewTapListener(this);
        mImages[1].setOnViewTapListener(this);
        mImages[2].setOnViewTapListener(this);
        mImages[0].setOnViewTouchListener(this);
        mImages[1].setOnViewTouchListener(this);
        mImages[2].setOnViewTouchListener(this);
        mAddPhoto.setOnClickListener(this);
        mText.setOnClickListener(this);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The height in pixels becomes the side length that refresh() scales the layout by, so
        // refresh() must run after this assignment.
        mSideLength = dm.heightPixels;

        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Locked because a background filter task from displayPhotoWithFilter may still be adding
        // keys.
        synchronized (mFilteredPhotoUris) {
            for (String key : mFilteredPhotoUris) {
                ImageLoaderHelper.getInstance().deleteBmpFromCustomCache(key);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both actions are carried out by the host activity; this fragment only forwards them.
        switch (v.getId()) {
            case R.id.photo_album_add_photo:
                ((PhotoAlbumEditActivity) getActivity()).addPhoto();
                break;
            case R.id.photo_album_text:
                ((PhotoAlbumEditActivity) getActivity()).editTextStart();
                break;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // The local state is the slot view that onLongClick passed to startDrag, so it identifies
        // the dragged photo.
        ImageView image = (ImageView) event.getLocalState();
        boolean deleting = false;

        switch (event.getAction()) {
            // Entering another photo slot darkens it as a drop target; entering the view with id
            // delete switches it to its focused background. The dragged slot itself gets no
            // highlight.
            case DragEvent.ACTION_DRAG_ENTERED:
                if (v != image && v instanceof PhotoAlbumMaskPhotoView) {
                    ((ImageView) v).setColorFilter(getResources().getColor(R.color.black_30));
                    v.invalidate();
                } else {
                    if (v.getId() == R.id.delete)
                        ((ImageView) v).setBackgroundResource(R.drawable.bg_photo_album_delete_focus);
                }
                break;
            // The drag listeners were attached only for this drag in onLongClick, so they are
            // removed here.
            case DragEvent.ACTION_DRAG_ENDED:
                mImages[0].setOnDragListener(null);
                mImages[1].setOnDragListener(null);
                mImages[2].setOnDragListener(null);

                // The drop was not consumed, so the dragged slot, which onLongClick blanked to
                // gray, is reloaded from the helper. The activity is told that nothing was
                // deleted.
                if (!event.getResult()) {
                    int index = getViewIndex(mImages, image);
                    displayPhotoWithFilter(CalendarHelper.getPhotoUri(mDataHelper.photosOfPage(mPage).get(index)
                            , CalendarHelper.ONLINE_GALLERY_IMAGE_WIDTH), index);

                    // Posted so that the activity is notified after this drag event has finished
                    // dispatching.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            ((PhotoAlbumEditActivity) getActivity()).dragEnd(false);
                        }
                    });
                }
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                if (v != image && v instanceof PhotoAlbumMaskPhotoView) {
                    ((ImageView) v).clearColorFilter();
                    v.invalidate();
                } else {
                    if (v.getId() == R.id.delete)
                        ((ImageView) v).setBackgroundResource(R.drawable.bg_photo_album_delete_normal);
                }
                break;
            // A drop on another slot swaps the two helper entries, and a drop on the delete view
            // removes the dragged entry. A drop on the dragged slot itself changes no data, but
            // refresh() still restores its blanked image.
            case DragEvent.ACTION_DROP:
                if (v instanceof PhotoAlbumMaskPhotoView) {
                    if (v != image) {
                        int index1 = getViewIndex(mImages, image);
                        int index2 = getViewIndex(mImages, v);
                        mDataHelper.swapPhotos(mPage, index1, index2);
                    }
                } else {
                    if (v.getId() == R.id.delete) {
                        int index = getViewIndex(mImages, image);
                        mDataHelper.deletePhoto(mPage, index);
                        deleting = true;
                    }
                }
                refresh();
                ((PhotoAlbumEditActivity) getActivity()).dragEnd(deleting);
                break;
        }

        // Returning true for every event keeps this listener receiving the rest of the drag
        // events, including the drop and end events.
        return true;
    }

    @Override
    public boolean onLongClick(View v) {
        // Slots listen for drags only while this drag lasts; ACTION_DRAG_ENDED clears the
        // listeners again.
        mImages[0].setOnDragListener(this);
        mImages[1].setOnDragListener(this);
        mImages[2].setOnDragListener(this);
        // Passing the view as the local state lets onDrag find the source slot. The shadow is a
        // two-thirds-size copy of the view.
        v.startDrag(null, new PhotoDragShadowBuilder(v), v, 0);
        // The slot shows a light gray placeholder while its photo is being dragged.
        if (v instanceof ImageView)
            ((ImageView) v).setImageDrawable(getResources().getDrawable(R.color.soltefen_lightGray));
        ((PhotoAlbumEditActivity) getActivity()).dragStart();
        return true;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // Finds the tapped slot's index and leaves it in mChangingIndex so onActivityResult knows
        // which photo to replace.
        for (mChangingIndex = 0; mChangingIndex < mImages.length; ++mChangingIndex)
            if (view == mImages[mChangingIndex])
                break;
        Photo currentPhoto = mDataHelper.photosOfPage(mPage).get(mChangingIndex);
        // Opens the online gallery for exactly one photo, without the local gallery, focused on
        // the current photo, and with the page's already selected ids.
        Intent intent = new Intent(getActivity(), OnlineGalleryActivity.class);
        intent.putExtra("min_image_number", 1);
        intent.putExtra("max_image_number", 1);
        intent.putExtra("show_local_gallery", false);
        intent.putExtra("baby_id", Long.valueOf(mDataHelper.babyId()));
        intent.putExtra("calendar_single", true);
        intent.putExtra("hide_select_all", true);
        intent.putExtra("online_gallery_target_photo_id", String.valueOf(currentPhoto.id));

        intent.putStringArrayListExtra("online_gallery_selected_photo_ids", mDataHelper.getSelectedPhotoIDs());
        if (getActivity() != null) {
            // Started from the activity rather than the fragment, so the result goes to the
            // activity first; this fragment's onActivityResult runs only if the activity forwards
            // it.
            getActivity().startActivityForResult(intent, REQUEST_CODE_CHANGE_PHOTO);
        }
    }

    @Override
    public void onViewTouch(View view) {
        // Saves the position and zoom as a PosHolder and also the supplementary matrix, so later
        // refreshes and displayPhoto calls can restore the framing.
        int index = getViewIndex(mImages, view);
        PosHolder ph = getPosHolder(index);
        mDataHelper.setPosHolder(mPage, index, ph);

        Matrix m = mImages[index].getSuppMatrix();
        mDataHelper.setMatrix(mPage, index, m);

        ((PhotoAlbumEditActivity) getActivity()).markCurrentPageAsEdited();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        switch (requestCode) {
            case REQUEST_CODE_CHANGE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // The chosen photo replaces the slot recorded in onViewTap, and the page is
                    // redrawn and marked as edited.
                    Photo photo = (Photo) returnedIntent.getParcelableExtra("photo");
                    mDataHelper.changePhoto(mPage, mChangingIndex, photo);
                    refresh();
                    ((PhotoAlbumEditActivity) getActivity()).markCurrentPageAsEdited();
                }

                // Runs for any returned intent, including a cancelled pick, so the activity can
                // remember the gallery's last scrolled day.
                if (returnedIntent != null) {
                    int scrollDay = returnedIntent.getIntExtra("online_gallery_last_day", 0);
                    ((PhotoAlbumEditActivity) getActivity()).setOnlineGalleryScrollDay(scrollDay);
                }

                break;
            default:
                super.onActivityResult(requestCode, resultCode, returnedIntent);
                break;
        }
    }

    /**
     * Resets every view to hidden first, because a swap or delete may leave fewer photos than the
     * last layout showed. It then shows and places only what the helper's current page data needs.
     */
    public void refresh() {
        hideViews(mImages);
        hideViews(mDateLayouts);
        hideViews(mDateSplits);
        clearColorFilter(mImages);
        mDateIcon.setVisibility(View.GONE);
        mText.setVisibility(View.GONE);
        mText.setText(null);

        List<Photo> photos = mDataHelper.photosOfPage(mPage);

        // The add-photo button appears only on an empty page.
        if (photos.size() != 0) {
            mAddPhoto.setVisibility(View.GONE);
        } else {
            mAddPhoto.setVisibility(View.VISIBLE);
        }

        PhotoAlbumFormatInfo formatInfo = mDataHelper.formatInfoOfPage(mPage);

        boolean birthdayCakeIcon = false;
        for (int i = 0; i < photos.size(); ++i) {
            Photo photo = photos.get(i);
            // A null entry leaves its slot hidden, while the other slots keep their own format
            // rectangles by index.
            if (photo == null)
                continue;

            PhotoAlbumFormatInfo.Image fromatInfoImage = formatInfo.images[i];

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mImages[i].getLayoutParams();
            // Each rectangle is a fraction of mSideLength. For example, x 0.1 and w 0.4 at 1000 px
            // give a 100 px left margin and a 400 px width.
            lp.width = (int) (fromatInfoImage.w * mSideLength);
            lp.height = (int) (fromatInfoImage.h * mSideLength);
            lp.leftMargin = (int) (fromatInfoImage.x * mSideLength);
            lp.topMargin = (int) (fromatInfoImage.y * mSideLength);
            mImages[i].setVisibility(View.VISIBLE);

            displayPhotoWithFilter(CalendarHelper.getPhotoUri(photo, CalendarHelper.ONLINE_GALLERY_IMAGE_WIDTH), i);

            // Only helper type 4 shows dates. Each slot's date layout holds a day text as its
            // first child and a date text as its second.
            if (mDataHelper.getType() == 4) {
                ViewGroup dateLayout = mDateLayouts[i];
                TextView ymdDayText = (TextView) dateLayout.getChildAt(0);
                TextView dateText = (TextView) dateLayout.getChildAt(1);
                Date date = new Date(photo.taken_at_gmt);

                ymdDayText.setText(DateHelper.ymddayFromBirthdayForAlbum(mDataHelper.babyId(), date));
                dateText.setText(DateHelper.prettifyDateForAlbum(date));
                Baby baby = BabyProvider.getInstance().getBabyById(mDataHelper.babyId());
                Date birthday = null;
                if (baby != null) {
                    birthday = baby.getBirthday();
                }
                // If any photo's date matches the baby's birthday according to compareByYMD, the
                // date icon becomes a cake instead of a random icon.
                if (birthday != null && DateHelper.compareByYMD(date, birthday)) {
                    birthdayCakeIcon = true;
                }
            }
        }

        if (photos.size() > 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mText.getLayoutParams();

            // A positive text width means the format has its own text rectangle. Otherwise a
            // fallback is taken from fake_texts: index 0 on even pages and index 1 on odd ones,
            // except that the two listed format names always use index 0. For example, page 3 of
            // another format uses fake_texts[1].
            if (formatInfo.text.w > 0) {
                lp.width = (int) (formatInfo.text.w * mSideLength);
                lp.height = (int) (formatInfo.text.h * mSideLength);
                lp.leftMargin = (int) (formatInfo.text.x * mSideLength);
                lp.topMargin = (int) (formatInfo.text.y * mSideLength);
            } else {
                if (!(formatInfo.name.equals("20301") || formatInfo.name.equals("30101"))) {
                    if (mPage % 2 == 0) {
                        lp.width = (int) (formatInfo.fake_texts[0].w * mSideLength);
                        lp.height = (int) (formatInfo.fake_texts[0].h * mSideLength);
                        lp.leftMargin = (int) (formatInfo.fake_texts[0].x * mSideLength);
                        lp.topMargin = (int) (formatInfo.fake_texts[0].y * mSideLength);
                    } else {
                        lp.width = (int) (formatInfo.fake_texts[1].w * mSideLength);
                        lp.height = (int) (formatInfo.fake_texts[1].h * mSideLength);
                        lp.leftMargin = (int) (formatInfo.fake_texts[1].x * mSideLength);
                        lp.topMargin = (int) (formatInfo.fake_texts[1].y * mSideLength);
                    }
                } else {
                    lp.width = (int) (formatInfo.fake_texts[0].w * mSideLength);
                    lp.height = (int) (formatInfo.fake_texts[0].h * mSideLength);
                    lp.leftMargin = (int) (formatInfo.fake_texts[0].x * mSideLength);
                    lp.topMargin = (int) (formatInfo.fake_texts[0].y * mSideLength);
                }
            }

            // single_line is read from formatInfo.text even when the position came from
            // fake_texts.
            mText.setSingleLine(formatInfo.text.single_line);

            String textStr = mDataHelper.textOfPage(mPage);
            // With no caption, a gray 12sp hint is shown. It states the number of stories found
            // among the photos, or shows the generic hint when that number is zero.
            if (TextUtils.isEmpty(textStr)) {
                mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                mText.setTextColor(getResources().getColor(R.color.soltefen_lightGray));

                int storyCount = CalendarHelper.getStoriesFromPhotos(photos).length;
                if (storyCount > 0) {
                    mText.setText(getString(R.string.photo_album_hint_9, storyCount));
                } else {
                    mText.setText(R.string.photo_album_editor_hint_4);
                }
            } else {
                if (mDataHelper.getType() == 4) {
                    mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Global.getFloatValue(R.dimen.album_font_high_standard));
                } else {
                    mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Global.getFloatValue(R.dimen.album_font_high_small));
                }
                mText.setTextColor(getResources().getColor(R.color.grey_17));
                mText.setText(textStr);
            }
            mText.setVisibility(View.VISIBLE);
        }

        // The date icon is placed at the format's date point; for a horizontal date line it moves
        // 2dp left.
        if (mDataHelper.getType() == 4 && photos.size() > 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mDateIcon.getLayoutParams();
            lp.leftMargin = (int) (formatInfo.date.x * mSideLength);
            lp.topMargin = (int) (formatInfo.date.y * mSideLength);

            if ("horizontal".equals(formatInfo.date.orientation)) {
                lp.leftMargin -= DeviceUtils.dpToPx(2);
            }

            if (birthdayCakeIcon) {
                mDateIcon.setImageResource(R.drawable.icon_photo_album_date_cake);
            } else {
                // The random index ranges over 0 to 2, matching the three entries of DATE_ICONS.
                int iconResIndex = new Random().nextInt(3);
                mDateIcon.setImageResource(DATE_ICONS[iconResIndex]);
            }

            for (int i = 0; i < photos.size(); ++i) {
                if (photos.get(i) == null)
                    continue;
                RelativeLayout.LayoutParams dateLp = (RelativeLayout.LayoutParams) mDateLayouts[i].getLayoutParams();
                // Horizontal: the items are chained left to right as icon, date 0, split 0, date
                // 1, split 1, date 2, all on the icon's top margin. Each split sits 1dp lower than
                // the dates.
                if ("horizontal".equals(formatInfo.date.orientation)) {
                    dateLp.leftMargin = DeviceUtils.dpToPx(4);
                    dateLp.topMargin = lp.topMargin;

                    if (i == 0) {
                        dateLp.addRule(RelativeLayout.RIGHT_OF, mDateIcon.getId());
                    } else {
                        RelativeLayout.LayoutParams splitLp = (RelativeLayout.LayoutParams) mDateSplits[i - 1]
                                .getLayoutParams();
                        splitLp.addRule(RelativeLayout.RIGHT_OF, mDateLayouts[i - 1].getId());
                        splitLp.leftMargin = DeviceUtils.dpToPx(4);
                        splitLp.topMargin = lp.topMargin + DeviceUtils.dpToPx(1);
                        dateLp.addRule(RelativeLayout.RIGHT_OF, mDateSplits[i - 1].getId());
                        mDateSplits[i - 1].setVisibility(View.VISIBLE);
                    }
                } else {
                    // Vertical: each date line is aligned with the icon's left edge and its own
                    // image's top, with extra offsets for the first slot and for the third slot of
                    // format "304".
                    dateLp.leftMargin = lp.leftMargin;
                    dateLp.topMargin = (int) (formatInfo.images[i].y * mSideLength);
                    // The LayoutParams objects are reused across refreshes, so this clears a
                    // RIGHT_OF rule that an earlier horizontal layout may have added.
                    dateLp.addRule(RelativeLayout.RIGHT_OF, 0);

                    if (i == 0)
                        dateLp.topMargin += DeviceUtils.dpToPx(13.5);

                    if ("304".equals(formatInfo.name) && i == 2)
                        dateLp.topMargin += DeviceUtils.dpToPx(15);
                }
                mDateLayouts[i].setVisibility(View.VISIBLE);
            }

            // The vertical 2dp shift is applied only after the loop, so the date lines above
            // copied the icon's unshifted left margin.
            if ("vertical".equals(formatInfo.date.orientation)) {
                lp.leftMargin -= DeviceUtils.dpToPx(2);
            }
            mDateIcon.setVisibility(View.VISIBLE);
        }
    }

    private void hideViews(View[] views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    private void clearColorFilter(ImageView[] imageViews) {
        for (ImageView imageView : imageViews)
            imageView.clearColorFilter();
    }

    /**
     * The NORMAL filter loads the photo directly. Any other filter runs on a worker thread under a
     * key built from the filter name and the URI. A cached file with that key is decoded;
     * otherwise the bitmap is loaded synchronously, filtered, cached and recorded for cleanup. The
     * result is posted to the UI thread, and nothing is shown if the fragment has lost its
     * activity or the bitmap is null or recycled.
     */
    private void displayPhotoWithFilter(String photoUri, int index) {
        final ImageFilterModel.FILTER filter = mDataHelper.filterOfPage(mPage);

        if (filter != ImageFilterModel.FILTER.NORMAL) {
            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    String key = "soltefen.filter." + filter.name() + "." + photoUri;
                    File cachedFile = ImageLoaderHelper.getInstance().getBmpFileFromCustomCache(key);
                    Bitmap result;
                    if (cachedFile == null) {
                        Bitmap bmp = ImageLoaderHelper.getInstance().syncGetBmp(photoUri);
                        result = null;
                        if (bmp != null) {
                            result = ImageFilterHelper.filterImage(bmp, filter);
                            if (result != null) {
                                try {
                                    ImageLoaderHelper.getInstance().addBmpToCustomCache(key, result, false);
                                    synchronized (mFilteredPhotoUris) {
                                        mFilteredPhotoUris.add(key);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        result = BitmapFactory.decodeFile(cachedFile.getAbsolutePath());
                    }

                    final Bitmap finalBmp = result;
                    Activity activity = getActivity();
                    if (activity == null)
                        return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (finalBmp != null && !finalBmp.isRecycled()) {
                                displayPhoto(finalBmp, index);
                            }
                        }
                    });
                }
            });
        } else {
            displayPhoto(photoUri, index);
        }
    }

    /**
     * Loads the bitmap asynchronously and shows it on success; on failure the slot keeps whatever
     * it showed before.
     */
    private void displayPhoto(String photoUri, final int index) {
        ImageLoaderHelper.getInstance().asyncGetBmp(photoUri, new ImageLoaderListener() {
            @Override
            public void OnImageLoaderSuccess(String imageUri, Bitmap loadedImage) {
                displayPhoto(loadedImage, index);
            }

            @Override
            public void OnImageLoaderFail(String imageUri) {

            }
        });
    }

    /**
     * Shows the bitmap and applies the slot's stored matrix. If there is none and the view is
     * already measured, a translation is built from the saved PosHolder and stored for later. For
     * example, a center crop of 1200x800 in an 800x800 view with ph.x 0.25 gives deltaX 400 and a
     * translation of 200 - 100 = 100. An unmeasured view with no stored matrix gets no matrix.
     */
    private void displayPhoto(Bitmap photo, int index) {
        ImageView imageView = mImages[index];
        imageView.setImageBitmap(photo);

        Matrix m = mDataHelper.matrixesOfPage(mPage).get(index);
        if (m == null && imageView.getWidth() != 0 && imageView.getHeight() != 0) {
            PosHolder ph = mDataHelper.posHoldersOfPage(mPage).get(index);

            Rect cropSize = CalendarHelper.getCenterCropSize(imageView, photo);
            m = new Matrix();
            int deltaX = cropSize.width() - imageView.getWidth();
            int deltaY = cropSize.height() - imageView.getHeight();
            m.postTranslate(deltaX / 2 - deltaX * ph.x, deltaY / 2 - deltaY * ph.y);
            mDataHelper.matrixesOfPage(mPage).put(index, m);
        }

        if (m != null) {
            mImages[index].postSuppMatrix(m);
            mImages[index].requestLayout();
        }
    }

    /**
     * Returns -1 if the view is not among the views given.
     */
    private int getViewIndex(View[] views, View view) {
        for (int i = 0; i < views.length; ++i) {
            if (views[i] == view)
                return i;
        }
        return -1;
    }

    /**
     * Converts the display rectangle into relative pan ratios: x = |left / (displayWidth -
     * viewWidth)|, which is 0 at one edge and 1 at the other. For example, a display 1200 wide in
     * an 800 px view with left -200 gives 0.5. Equal sizes give 0, which also avoids dividing by
     * zero.
     */
    private PosHolder getPosHolder(int index) {
        PhotoView photoView = mImages[index];
        int imageViewWidth = photoView.getWidth();
        int imageViewHeight = photoView.getHeight();
        RectF info = photoView.getDisplayRect();
        PosHolder ph = new PosHolder();

        if (info.width() == imageViewWidth) {
            ph.x = 0;
        } else {
            ph.x = Math.abs(info.left / (info.width() - imageViewWidth));
        }

        if (info.height() == imageViewHeight) {
            ph.y = 0;
        } else {
            ph.y = Math.abs(info.top / (info.height() - imageViewHeight));
        }

        ph.zoom = photoView.getScale();

        return ph;
    }

    /**
     * Icons for the random pick in refresh(); their count must stay in step with nextInt(3).
     */
    public static final int[] DATE_ICONS = {
            R.drawable.icon_photo_album_date_camera
            , R.drawable.icon_photo_album_date_heart
            , R.drawable.icon_photo_album_date_house
    };

    /**
     * Drag shadow at two-thirds of the view's size with the touch point at its center. For
     * example, a 300x450 view gives a 200x300 shadow touched at (100, 150).
     */
    private static class PhotoDragShadowBuilder extends View.DragShadowBuilder {
        private int width;
        private int height;

        public PhotoDragShadowBuilder(View v) {
            super(v);
            width = v.getWidth() * 2 / 3;
            height = v.getHeight() * 2 / 3;
        }

        @Override
        public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
            outShadowSize.set(width, height);
            outShadowTouchPoint.set(width / 2, height / 2);
        }
    }
}
