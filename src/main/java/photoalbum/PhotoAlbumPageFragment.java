/*
 * Shows and edits one album page: up to three masked photo slots, a caption, per-photo date labels
 * and a date stamp icon. Every position comes from the page's format info scaled by screen height.
 * refresh rebuilds everything from the shared PhotoAlbumData, loading each photo directly or, when
 * the page has a filter other than NORMAL, through a background FilterLoadTask. Touches store each
 * photo's pan and matrix back into the data. A tap opens a gallery to replace a photo, and a long
 * press starts a drag that swaps photos or drops one on the trash view. Filtered cache entries are
 * evicted in onDestroy.
 */
package photoalbum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.babies.BabyCache;
import app.imageloader.ImageLoader2;
import app.imageload.ImageLoadCallback;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.PhotoLayoutUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;
import com.seltanex.soltefen.views.shop.photoalbum.PhotoAlbumEditActivity;
import com.seltanex.soltefen.views.shop.photoalbum.PhotoAlbumMaskPhotoView;
import com.seltanex.soltefen.views.shop.photoalbum.model.PhotoAlbumFormatInfo;
import com.seltanex.soltefen.views.upload.online_gallery.OnlineGalleryActivity;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import velvenor.freedom.imagefilter.ImageFilterModel;

public class PhotoAlbumPageFragment extends Fragment implements View.OnClickListener,
        View.OnLongClickListener, View.OnDragListener,
        uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener, com.seltanex.soltefen.widgets.EditablePhotoView.OnViewTouchListener {

    /**
     * Slot i here pairs with index i of the page's photo list, format images, matrices and pos
     * holders in dataManager.
     */
    public PhotoAlbumMaskPhotoView[] photoViews;
    public TextView captionView;
    /**
     * Each label holds the age text as child 0 and the localized date as child 1.
     */
    public ViewGroup[] dateLabels;
    /**
     * In horizontal date layouts, divider i-1 sits between label i-1 and label i.
     */
    public View[] dateDividers;
    public View addButton;
    public ImageView dateIcon;

    /**
     * Read from the "page" argument in onCreate; it keys every dataManager call made by this
     * fragment.
     */
    public int pageIndex;
    public PhotoAlbumData dataManager;
    /**
     * Pixel height of the display. Every fractional format coordinate is multiplied by it; for
     * example, w = 0.25 on a 1920 px screen gives 480 px.
     */
    public int screenHeight;
    /**
     * Set by onViewTap and read back in onActivityResult to know which slot the chosen photo
     * replaces.
     */
    public int selectedIndex;
    /**
     * Keys of filtered bitmaps that FilterLoadTask stored in the image loader cache. They are
     * removed from that cache in onDestroy.
     */
    public final HashSet cacheKeys = new HashSet();

    /**
     * One of these is picked at random for the date icon when no photo on the page was taken on
     * the baby's birthday.
     */
    public static final int[] randomStampIcons = {
            R.drawable.list_stamp_1,
            R.drawable.list_stamp_2,
            R.drawable.list_stamp_3
    };

    /**
     * The page index is passed through the arguments bundle rather than a field, so it is still
     * available when the framework recreates the fragment.
     */
    public static PhotoAlbumPageFragment newInstance(int pageIndex) {
        PhotoAlbumPageFragment fragment = new PhotoAlbumPageFragment();

        Bundle args = new Bundle();
        args.putInt("page", pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageIndex = getArguments().getInt("page");
        dataManager = PhotoAlbumData.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_photoalbum_page, container, false);
        photoViews = new PhotoAlbumMaskPhotoView[3];
        photoViews[0] = view.findViewById(R.id.photo_view_1);
        photoViews[1] = view.findViewById(R.id.photo_view_2);
        photoViews[2] = view.findViewById(R.id.photo_view_3);

        // Stops the parent from taking over the gesture when a photo is panned to its edge, so
        // panning inside a slot stays with the photo.
        photoViews[0].setAllowParentInterceptOnEdge(false);
        photoViews[1].setAllowParentInterceptOnEdge(false);
        photoViews[2].setAllowParentInterceptOnEdge(false);

        captionView = view.findViewById(R.id.text);
        addButton = view.findViewById(R.id.bt_add);
        dateIcon = view.findViewById(R.id.iv_date);
        dateLabels = new ViewGroup[3];
        dateLabels[0] = view.findViewById(R.id.date_1);
        dateLabels[1] = view.findViewById(R.id.date_2);
        dateLabels[2] = view.findViewById(R.id.date_3);
        dateDividers = new View[2];
        dateDividers[0] = view.findViewById(R.id.divider1);
        dateDividers[1] = view.findViewById(R.id.divider2);

        // Long press starts a drag, tap opens the replacement gallery, and touch saves the photo's
        // pan position.
        photoViews[0].setOnLongClickListener(this);
        photoViews[1].setOnLongClickListener(this);
        photoViews[2].setOnLongClickListener(this);
        photoViews[0].setOnViewTapListener(this);
        photoViews[1].setOnViewTapListener(this);
        photoViews[2].setOnViewTapListener(this);
        photoViews[0].setOnViewTouchListener(this);
        photoViews[1].setOnViewTouchListener(this);
        photoViews[2].setOnViewTouchListener(this);
        addButton.setOnClickListener(this);
        captionView.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        DisplayMetrics metrics = new DisplayMetrics();
        // screenHeight must be set before refresh, because all layout sizes in refresh are
        // fractions of it.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        refresh();
    }

    @Override
    public void onClick(View view) {
        // Both branches cast the host to PhotoAlbumEditActivity, so this fragment only works
        // inside that activity.
        switch (view.getId()) {
            case R.id.bt_add: {
                ((PhotoAlbumEditActivity) getActivity()).addPhoto();
                break;
            }
            case R.id.text: {
                ((PhotoAlbumEditActivity) getActivity()).openTextEditor();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Drag shadow at two thirds of the view's size, held at its center; for a 300x450 view the
     * shadow is 200x300 with the touch point at (100, 150).
     */
    public static class PhotoDragShadowBuilder extends View.DragShadowBuilder {

        public final int shadowWidth;
        public final int shadowHeight;

        public PhotoDragShadowBuilder(View view) {
            super(view);
            shadowWidth = view.getWidth() * 2 / 3;
            shadowHeight = view.getHeight() * 2 / 3;
        }

        @Override
        public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
            outShadowSize.set(shadowWidth, shadowHeight);
            outShadowTouchPoint.set(shadowWidth / 2, shadowHeight / 2);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Drag listeners are attached only for the length of one drag and are removed again on
        // ACTION_DRAG_ENDED.
        photoViews[0].setOnDragListener(this);
        photoViews[1].setOnDragListener(this);
        photoViews[2].setOnDragListener(this);
        PhotoDragShadowBuilder shadowBuilder = new PhotoDragShadowBuilder(view);
        // The dragged view itself is the local state, so onDrag can find the source slot via
        // getLocalState.
        view.startDrag(null, shadowBuilder, view, 0);
        // The slot shows a plain color while dragging; the real image returns through refresh
        // after a drop or through a reload when the drag fails.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(getResources().getDrawable(R.color.blue_light));
        }
        ((PhotoAlbumEditActivity) getActivity()).dragStart();
        // Returning true marks the long click as handled.
        return true;
    }

    /**
     * Clears the drag highlight masks that onDrag sets on photo views.
     */
    public final void clearFilters(ImageView[] imageViews) {
        for (ImageView view : imageViews) {
	        view.clearColorFilter();
        }
    }

    /**
     * On success the loaded bitmap goes into slot index; on failure nothing happens and the slot
     * keeps whatever it showed before.
     */
    public final void loadPhotoBitmap(final String service, String photoUrl, final int index) {
        ImageLoader2.getInstance().preloadUrl(service, photoUrl, new ImageLoadCallback() {
            @Override
            public void OnImageLoaderFail(String url, int code) {
            }

            @Override
            public void OnImageLoaderSuccess(String url, Bitmap bitmap) {
                displayPhoto(bitmap, index);
            }
        });
    }

    /**
     * The filter is set per page, so all slots on a page share it; NORMAL skips filtering and the
     * background task entirely.
     */
    public final void loadFilteredPhoto(final String service, final String photoUrl, final int index) {
        final ImageFilterModel.FILTER filter = dataManager.getFilter(pageIndex);
        if (filter == ImageFilterModel.FILTER.NORMAL) {
            loadPhotoBitmap(service, photoUrl, index);
        } else {
            ThreadHelper.runOnBG(new FilterLoadTask(this, filter, photoUrl, service, index));
        }
    }

    /**
     * Puts the bitmap in the slot, then applies the page's stored supplementary matrix for that
     * slot, building it first from the saved PosHolder when none is stored yet.
     */
    public final void displayPhoto(Bitmap bitmap, int index) {
        PosHolder holder;
        PhotoAlbumMaskPhotoView view = photoViews[index];

        view.setImageBitmap(bitmap);
        Matrix matrix = (Matrix) dataManager.getMatrices(pageIndex).get(index);
        // The fit rect depends on the view's size, so before the first layout no matrix is built
        // or stored, and a later call can still compute it.
        if (matrix == null && view.getWidth() != 0 && view.getHeight() != 0) {
            holder = (PosHolder) dataManager.getPosHolders(pageIndex).get(index);
            Rect rect = PhotoLayoutUtils.calcFitRect(view, bitmap);
            matrix = new Matrix();

            // dx and dy are how far the fitted image overflows the frame. The shift dx/2 - dx*x
            // moves it from +dx/2 at x = 0 to -dx/2 at x = 1; for example, a 600 px fit in a 400
            // px frame gives dx = 200, and x = 0.25 shifts by 100 - 50 = 50.
            int dx = rect.width() - view.getWidth();
            int dy = rect.height() - view.getHeight();
            matrix.postTranslate(dx / 2 - dx * holder.x, dy / 2 - dy * holder.y);

            // Storing the matrix makes later displayPhoto calls reuse it instead of recomputing it
            // from the PosHolder.
            dataManager.getMatrices(pageIndex).put(index, matrix);
        }
        if (matrix != null) {
            photoViews[index].postSuppMatrix(matrix);
            photoViews[index].requestLayout();
        }
    }

    /**
     * Compares by identity and returns -1 when target is not among views.
     */
    public final int getViewIndex(View[] views, View target) {
        for (int i = 0; i < views.length; i++) {
            if (views[i] == target) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Everything is hidden and reset first, so slots without a photo, and date views on non-date
     * layouts, stay GONE after the rebuild.
     */
    public void refresh() {
        hideViews(photoViews);
        hideViews(dateLabels);
        hideViews(dateDividers);
        clearFilters(photoViews);
        dateIcon.setVisibility(View.GONE);
        captionView.setVisibility(View.GONE);;
        captionView.setText(null);

        final List<Photo> photos = dataManager.getPhotos(pageIndex);
        // The add button shows only on a page with no photos.
        if (photos.size() != 0) {
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
        }

        final PhotoAlbumFormatInfo info = dataManager.getFormatInfo(pageIndex);
        boolean foundBirthday = false;
        // Null entries are skipped, leaving their slot hidden, but they keep their index so slot i
        // still matches info.images[i].
        for (int i = 0; i < photos.size(); ++i) {
            final Photo photo = photos.get(i);
            if (photo == null) {
                continue;
            }
            final PhotoAlbumFormatInfo.Image imageFormat = info.images[i];
            // Fractions of screen height are applied to the reused layout params; for example, x =
            // 0.1 on a 1920 px screen gives a 192 px left margin.
            int width = (int) (imageFormat.w * screenHeight);
            int height = (int) (imageFormat.h * screenHeight);
            int left = (int) (imageFormat.x * screenHeight);
            int top = (int) (imageFormat.y * screenHeight);
            LayoutParams params = (LayoutParams) photoViews[i].getLayoutParams();
            params.width = width;
            params.height = height;
            params.leftMargin = left;
            params.topMargin = top;
            photoViews[i].setVisibility(View.VISIBLE);

            final String photoUrl = PhotoLayoutUtils.getPhotoUrlWithSize(photo, PhotoLayoutUtils.oneThirdWidth);
            final String service = photo.service;
            loadFilteredPhoto(service, photoUrl, i);

            // Only layout type 4 fills in date labels and checks for a birthday photo.
            if (dataManager.getLayoutType() == 4) {
                ViewGroup dateLabel = dateLabels[i];
                TextView textViewDate = (TextView) dateLabel.getChildAt(0);
                TextView textViewTime = (TextView) dateLabel.getChildAt(1);

                // Date(long) treats taken_at_gmt as milliseconds since the epoch.
                final Date takenAt = new Date(photo.taken_at_gmt);
                textViewDate.setText(DateUtils2.formatMemberBabyAge(dataManager.getBabyIdAsLong(), takenAt));
                textViewTime.setText(DateUtils2.formatDateLocalized(takenAt));

                final Baby baby = BabyCache.getInstance().getBaby(dataManager.getBabyIdAsLong());
                final Date babyBirthday = (baby != null ? baby.getBirthday() : null);
                // One photo taken on the same day as the birthday is enough to switch the stamp to
                // the birthday icon.
                if (babyBirthday != null && DateUtils2.isSameDay(takenAt, babyBirthday)) {
                    foundBirthday = true;
                }
            }
        }

        // The caption is placed and shown only when the page has at least one photo.
        if (photos.size() > 0) {
            LayoutParams params = (LayoutParams) captionView.getLayoutParams();
            // A positive text width means the format defines its own text box. Otherwise
            // fake_texts supplies it: formats "20301" and "30101" always use entry 0, and all
            // other formats use entry 0 on even pages and entry 1 on odd ones.
            if (info.text.w > 0) {
                params.width = (int) (info.text.w * screenHeight);
                params.height = (int) (info.text.h * screenHeight);
                params.leftMargin = (int) (info.text.x * screenHeight);
                params.topMargin = (int) (info.text.y * screenHeight);
            } else {
                if (info.name.equals("20301") || info.name.equals("30101")) {
                    params.width = (int) (info.fake_texts[0].w * screenHeight);
                    params.height = (int) (info.fake_texts[0].h * screenHeight);
                    params.leftMargin = (int) (info.fake_texts[0].x * screenHeight);
                    params.topMargin = (int) (info.fake_texts[0].y * screenHeight);
                } else {
                    if (pageIndex % 2 == 0) {
                        params.width = (int) (info.fake_texts[0].w * screenHeight);
                        params.height = (int) (info.fake_texts[0].h * screenHeight);
                        params.leftMargin = (int) (info.fake_texts[0].x * screenHeight);
                        params.topMargin = (int) (info.fake_texts[0].y * screenHeight);
                    } else {
                        params.width = (int) (info.fake_texts[1].w * screenHeight);
                        params.height = (int) (info.fake_texts[1].h * screenHeight);
                        params.leftMargin = (int) (info.fake_texts[1].x * screenHeight);
                        params.topMargin = (int) (info.fake_texts[1].y * screenHeight);
                    }
                }
            }
            // single_line always comes from info.text, even when fake_texts supplied the geometry.
            captionView.setSingleLine(info.text.single_line);

            final String text = dataManager.getPageText(pageIndex);
            // With no page text, a 12sp placeholder is shown; if the photos carry captions, the
            // placeholder includes their count, otherwise the default hint is used.
            if (TextUtils.isEmpty(text)) {
                captionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                captionView.setTextColor(getResources().getColor(R.color.blue_light));
                final int captionCount = PhotoLayoutUtils.getPhotoCaptions(photos).length;
                if (captionCount > 0) {
                    captionView.setText(getString(R.string.holder_add_caption, captionCount));
                } else {
                    captionView.setText(R.string.holder_add_caption_default);
                }
            } else {
                // Real caption text uses a dimension that depends on whether the layout type is 4.
                if (dataManager.getLayoutType() == 4) {
                    captionView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            Global.getResourceFloat(R.dimen.photoalbum_text_size_1));
                } else {
                    captionView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            Global.getResourceFloat(R.dimen.photoalbum_text_size_2));
                }
                captionView.setTextColor(getResources().getColor(R.color.dark));
                captionView.setText(text);
            }
            captionView.setVisibility(View.VISIBLE);
        }

        // The date stamp sits at info.date scaled by screen height; horizontal layouts pull it 2dp
        // left before the labels are chained to it.
        if (dataManager.getLayoutType() == 4 && photos.size() > 0) {
            LayoutParams params = (LayoutParams) dateIcon.getLayoutParams();
            params.leftMargin = (int) (info.date.x * screenHeight);
            params.topMargin = (int) (info.date.y * screenHeight);
            if ("horizontal".equals(info.date.orientation)) {
                params.leftMargin -= DensityUtils.dpToPx(2);
            }

            if (foundBirthday) {
                dateIcon.setImageResource(R.drawable.list_stamp_b);
            } else {
                // A new random stamp is chosen on every refresh, so the icon can change whenever
                // the page is rebuilt.
                final int iconIndex = new Random().nextInt(randomStampIcons.length);
                dateIcon.setImageResource(randomStampIcons[iconIndex]);
            }

            // Horizontal layout chains the labels right of the icon: label 0 after the icon,
            // divider i-1 after label i-1, and label i after divider i-1, all at the icon's top
            // margin, with dividers 1dp lower.
            for (int i = 0; i < photos.size(); ++i) {
                if (photos.get(i) == null) {
                    continue;
                }
                LayoutParams dateLabelParams = (LayoutParams) dateLabels[i].getLayoutParams();

                if ("horizontal".equals(info.date.orientation)) {
                    dateLabelParams.leftMargin = DensityUtils.dpToPx(4);
                    dateLabelParams.topMargin = params.topMargin;

                    if (i == 0) {
                        dateLabelParams.addRule(RelativeLayout.RIGHT_OF,
                                dateIcon.getId());
                    } else {
                        LayoutParams dividerParams = (LayoutParams) dateDividers[i - 1].getLayoutParams();
                        dividerParams.addRule(RelativeLayout.RIGHT_OF,
                                dateLabels[i - 1].getId());

                        dividerParams.leftMargin = DensityUtils.dpToPx(4);
                        dividerParams.topMargin = params.topMargin + DensityUtils.dpToPx(1);

                        dateLabelParams.addRule(RelativeLayout.RIGHT_OF,
                                dateDividers[i - 1].getId());
                        dateDividers[i - 1].setVisibility(View.VISIBLE);
                    }
                } else {
                    // Vertical layout aligns each label with the icon's left edge and places it at
                    // its own photo's top.
                    dateLabelParams.leftMargin = params.leftMargin;
                    dateLabelParams.topMargin = (int) (info.images[i].y * screenHeight);

                    // An anchor of 0 clears any RIGHT_OF rule that the reused params may still
                    // carry.
                    dateLabelParams.addRule(RelativeLayout.RIGHT_OF, 0);

                    if (i == 0) {
                        // The first label is pushed 13.5dp lower, and in format "304" the third
                        // label another 15dp.
                        dateLabelParams.topMargin += DensityUtils.dpToPxDouble(13.5);
                    }
                    if ("304".equals(info.name) && i == 2) {
                        dateLabelParams.topMargin += DensityUtils.dpToPx(15);
                    }
                }
				dateLabels[i].setVisibility(View.VISIBLE);
            }
            // The labels above already copied the icon's unshifted left margin, so this 2dp shift
            // moves only the icon.
            if ("vertical".equals(info.date.orientation)) {
                params.leftMargin -= DensityUtils.dpToPx(2);
            }
            dateIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden views take no space in the relative layout.
     */
    public final void hideViews(View[] views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    // Relative offset (0..1) of the displayed image inside its frame, plus the current zoom
    public final PosHolder computePosition(int index) {
        // Equal sizes give 0 and avoid a division by zero. For example, a 600 px display rect with
        // left = -100 in a 400 px view gives x = 100 / 200 = 0.5.
        PhotoAlbumMaskPhotoView photoView = photoViews[index];
        int width = photoView.getWidth();
        int height = photoView.getHeight();
        RectF rect = photoView.getDisplayRect();
        PosHolder holder = new PosHolder();
        if (rect.width() == width) {
            holder.x = 0;
        } else {
            holder.x = Math.abs(rect.left / (rect.width() - width));
        }
        if (rect.height() == height) {
            holder.y = 0;
        } else {
            holder.y = Math.abs(rect.top / (rect.height() - height));
        }
        holder.zoom = photoView.getScale();
        return holder;
    }

    /**
     * Every touch saves the slot's current position and supplementary matrix, so a later refresh
     * or displayPhoto restores the same pan and zoom.
     */
    @Override
    public void onViewTouch(View view) {
        int photoIndex = getViewIndex(photoViews, view);
        PosHolder holder = computePosition(photoIndex);
        dataManager.setPosHolder(pageIndex, photoIndex, holder);
        Matrix matrix = photoViews[photoIndex].getSuppMatrix();
        dataManager.setMatrix(pageIndex, photoIndex, matrix);
        ((PhotoAlbumEditActivity) getActivity()).markCurrentPageAsEdited();
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // A linear search finds the tapped slot; the index is kept for onActivityResult.
        selectedIndex = 0;
        while (selectedIndex < photoViews.length) {
            if (view == photoViews[selectedIndex]) {
                break;
            }
            selectedIndex++;
        }
        Photo photo = (Photo) dataManager.getPhotos(pageIndex).get(selectedIndex);
        Intent intent = new Intent(getActivity(), OnlineGalleryActivity.class);
        // Limits the gallery to picking exactly one online photo, focused on the tapped photo,
        // with the page's current photo ids passed as already selected.
        intent.putExtra("min_image_number", 1);
        intent.putExtra("max_image_number", 1);
        intent.putExtra("show_local_gallery", false);
        intent.putExtra("baby_id", Long.valueOf(dataManager.getBabyIdAsLong()));
        intent.putExtra("calendar_single", true);
        intent.putExtra("hide_select_all", true);
        intent.putExtra("online_gallery_target_photo_id", String.valueOf(photo.id));
        intent.putStringArrayListExtra("online_gallery_selected_photo_ids", dataManager.getPhotoIds());
        if (getActivity() != null) {
            // Request code 11 is the one onActivityResult below handles.
            getActivity().startActivityForResult(intent, 11);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes go to the default handling unchanged.
        if (requestCode != 11) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Only a confirmed pick replaces the photo; refresh then reloads the page, including the
        // new photo's slot.
        if (resultCode == Activity.RESULT_OK) {
            final Photo photo = data.getParcelableExtra("photo");
            dataManager.replacePhoto(pageIndex, selectedIndex, photo);
            refresh();
            ((PhotoAlbumEditActivity) getActivity()).markCurrentPageAsEdited();
        }
        // The last day is forwarded whenever data is present, whatever the result code, and
        // defaults to 0.
        if (data != null) {
            final int lastDay = data.getIntExtra("online_gallery_last_day", 0);
            ((PhotoAlbumEditActivity) getActivity()).setLastDay(lastDay);
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // This is the source view passed to startDrag in onLongClick.
        final ImageView draggedView = (ImageView) event.getLocalState();
        boolean finish = false;
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED: {
                // Entering another photo view tints it with the drag mask, and entering the trash
                // view swaps its background; the dragged view itself gets no tint.
                if (v == draggedView || !(v instanceof PhotoAlbumMaskPhotoView)) {
                    if (v.getId() == R.id.popup_trash) {
                        ((ImageView) v).setBackgroundResource(R.drawable.btn_trash);
                    }
                } else {
                    ((ImageView) v).setColorFilter(getResources().getColor(R.color.photo_drag_mask));
                    v.invalidate();
                }
                break;
            }
            case DragEvent.ACTION_DRAG_EXITED: {
                // Leaving a view undoes its enter effect: the tint is cleared, or the trash
                // background switches to its active image.
                if (v == draggedView || !(v instanceof PhotoAlbumMaskPhotoView)) {
                    if (v.getId() == R.id.popup_trash) {
                        ((ImageView) v).setBackgroundResource(R.drawable.btn_trash_active);
                    }
                } else {
                    ((ImageView) v).clearColorFilter();
                    v.invalidate();
                }
                break;
            }
            case DragEvent.ACTION_DROP: {
                // Dropping on another photo swaps the two slots, and dropping on the trash removes
                // the dragged photo and sets finish. Dropping on itself changes nothing, but
                // refresh still runs to restore the placeholder slot.
                if (v instanceof PhotoAlbumMaskPhotoView) {
                    if (v != draggedView) {
                        int draggedIndex = getViewIndex(photoViews, draggedView);
                        int targetIndex = getViewIndex(photoViews, v);
                        dataManager.swapPhotos(pageIndex, draggedIndex, targetIndex);
                    }
                } else if (v.getId() == R.id.popup_trash) {
                    finish = true;
                    int draggedIndex = getViewIndex(photoViews, draggedView);
                    dataManager.removePhoto(pageIndex, draggedIndex);
                }
                refresh();
                ((PhotoAlbumEditActivity) getActivity()).dragEnd(finish);
                break;
            }
            case DragEvent.ACTION_DRAG_ENDED: {
                // The listeners added in onLongClick are removed once the drag is over.
                photoViews[0].setOnDragListener(null);
                photoViews[1].setOnDragListener(null);
                photoViews[2].setOnDragListener(null);
                // A drag that no view accepted leaves the slot on its placeholder color, so the
                // photo is reloaded and dragEnd(false) is posted to run after this event.
                if (!event.getResult()) {
                    int draggedIndex = getViewIndex(photoViews, draggedView);
                    Photo photo = (Photo) dataManager.getPhotos(pageIndex).get(draggedIndex);
                    final String photoUrl = PhotoLayoutUtils.getPhotoUrlWithSize(photo,
                            PhotoLayoutUtils.oneThirdWidth);
                    final String service = photo.service;
                    loadFilteredPhoto(service, photoUrl, draggedIndex);
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            ((PhotoAlbumEditActivity) getActivity()).dragEnd(false);
                        }
                    });
                }
				break;
            }
            default:
                break;
        }
        // Returning true for every action, including ACTION_DRAG_STARTED, keeps each listening
        // view receiving the rest of the drag's events.
        return true;
    }

    @Override
    public void onDestroy() {
        // Evicts every filtered bitmap this page added, so filtered copies do not outlive the page
        // in the image loader cache.
        super.onDestroy();
        for (final Object i : cacheKeys) {
            final String imageKey = (String)i;
            ImageLoader2.getInstance().removeFromCache(imageKey);
        }
    }
}
