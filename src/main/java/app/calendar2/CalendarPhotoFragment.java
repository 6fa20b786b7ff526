/*
 * One calendar page: a background image from the entry's url, with a zoomable photo laid over it
 * inside a placeholder frame sized from fractional placeholder values. After the photo loads, the
 * page applies a transform kept by the hosting CalendarActivity for this position, or builds one
 * from the saved relative position and stores it. Each touch writes the current matrix and
 * position back to the activity, keyed by page index. The add button opens the online or the local
 * gallery depending on the activity's galleryMode. A picked photo replaces the entry's photo, is
 * reported to the activity and reloaded. Crop turns the visible area into a rectangle for the
 * activity's zoom step.
 */
package app.calendar2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.PhotoLayoutUtils;
import com.seltanex.soltefen.server.model.AlbumTemplate;
import com.seltanex.soltefen.repository.server.model.CalendarInfo;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.shop.calendar.CalendarActivity;
import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;
import com.seltanex.soltefen.views.upload.local_gallery.widget.SinglePhotoSelectActivity;
import com.seltanex.soltefen.views.upload.online_gallery.OnlineGalleryActivity;
import com.seltanex.soltefen.widgets.ProgressView;

import app.imageloader.ImageLoader2;
import app.media.url.ImageLoadListener;
import app.media.url.ServiceImageLoader;

import uk.co.senab.photoview.PhotoView;

public class CalendarPhotoFragment extends Fragment {
    public String babyId;
    public View container;
    public PhotoView photoView;
    public int position;
    public int width;
    public int height;
    public AlbumTemplate template;
    public CalendarInfo info;
    public ProgressView progressView;

    /**
     * Packs the arguments into a Bundle under keys that onCreate reads back, so a key changed here
     * must be changed there too.
     */
    public static CalendarPhotoFragment newInstance(int i, int i2, int i3, CalendarInfo calendarInfo, String str, AlbumTemplate albumTemplate) {
        CalendarPhotoFragment calendarPhotoFragment = new CalendarPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("num", i);
        bundle.putInt("width", i2);
        bundle.putInt("height", i3);
        bundle.putString("baby_id", str);
        bundle.putParcelable("info", calendarInfo);
        bundle.putParcelable("template", albumTemplate);
        calendarPhotoFragment.setArguments(bundle);
        return calendarPhotoFragment;
    }

    public final void loadImage() {
        // A null URL means there is nothing to fetch, so the logo drawable is shown instead.
        String photoUrlWithSize = PhotoLayoutUtils.getPhotoUrlWithSize(this.info.photo, this.width);
        if (photoUrlWithSize == null) {
            this.photoView.setImageResource(R.drawable.main_company_logo);
        } else {
            ServiceImageLoader.getInstance().displayWithCallback(this.info.photo.service, photoUrlWithSize, this.photoView, new ImageLoadListener() {
                @Override
                public void OnImageLoaderFail(String str, int i) {
                }

                @Override
                public void OnImageLoaderSuccess(String str, Bitmap bitmap) {
                    // A failed decode yields no bitmap, and then no matrix is applied or cached.
                    if (bitmap == null) {
                        return;
                    }
                    // Deferred with post so the fit runs on the UI thread through the view's
                    // message queue, after the current layout work.
                    CalendarPhotoFragment.this.photoView.post(() -> applyFit(bitmap));
                }

                // Restores the saved matrix, or centers the photo by the stored position when none is saved
                public final void applyFit(Bitmap bitmap) {
                    // Does nothing when the fragment is not attached to an activity.
                    CalendarActivity calendarActivity = calendarActivity();
                    if (calendarActivity != null) {
                        Matrix matrix = calendarActivity.getMatrix(CalendarPhotoFragment.this.position);
                        // A fresh matrix is derived only when the activity has none stored for
                        // this page, so a user's earlier pan or zoom wins over the saved position.
                        if (matrix == null) {
                            PosHolder posHolder = CalendarPhotoFragment.this.info.pos;
                            // Both view dimensions must be non-zero and a saved position must
                            // exist; otherwise no matrix is built and the photo stays as the
                            // loader drew it.
                            if (CalendarPhotoFragment.this.photoView.getWidth() != 0 && CalendarPhotoFragment.this.photoView.getHeight() != 0 && posHolder != null) {
                                Rect calcFitRect = PhotoLayoutUtils.calcFitRect(CalendarPhotoFragment.this.photoView, bitmap);
                                matrix = new Matrix();
                                // On each axis the offset is half the overflow minus the saved
                                // fraction times the overflow; with a fit width of 1200 and a view
                                // width of 800 the overflow is 400, so x = 0 gives 200, x = 0.5
                                // gives 0 and x = 1 gives -200.
                                matrix.postTranslate(((calcFitRect.width() - CalendarPhotoFragment.this.photoView.getWidth()) / 2.0f) - (posHolder.x * (calcFitRect.width() - CalendarPhotoFragment.this.photoView.getWidth())), ((calcFitRect.height() - CalendarPhotoFragment.this.photoView.getHeight()) / 2.0f) - (posHolder.y * (calcFitRect.height() - CalendarPhotoFragment.this.photoView.getHeight())));
                                // Caching the matrix here makes later reloads of this page skip
                                // the derivation.
                                calendarActivity().putMatrix(CalendarPhotoFragment.this.position, matrix);
                            }
                        }
                        if (matrix != null) {
                            CalendarPhotoFragment.this.photoView.postSuppMatrix(matrix);
                            CalendarPhotoFragment.this.photoView.requestLayout();
                        }
                    }
                }
            });
        }

        ImageView imageView = (ImageView) this.container.findViewById(R.id.iv_bg);
        ImageLoader2.getInstance().display(this.info.url, imageView);
    }

    /**
     * Each fraction is how far the displayed image has moved through its overflow: a 1200-wide
     * display rect in an 800-wide view with left at -200 gives |−200 / 400| = 0.5. The equality
     * checks avoid dividing by zero when the image exactly fills an axis, and abs removes the sign
     * of the offset.
     */
    public final PosHolder computePosition() {
        int width = this.photoView.getWidth();
        int height = this.photoView.getHeight();
        RectF displayRect = this.photoView.getDisplayRect();
        PosHolder posHolder = new PosHolder();
        if (displayRect.width() == ((float) width)) {
            posHolder.x = 0.0f;
        } else {
            posHolder.x = Math.abs(displayRect.left / (displayRect.width() - ((float) width)));
        }
        if (displayRect.height() == ((float) height)) {
            posHolder.y = 0.0f;
        } else {
            posHolder.y = Math.abs(displayRect.top / (displayRect.height() - ((float) height)));
        }
        posHolder.zoom = this.photoView.getScale();
        return posHolder;
    }

    private void onAddClick(View view) {
        onAddPhoto();
    }

    public final void onPhotoTap(View view, float f, float f2) {
        onAddPhoto();
    }

    public final void onPhotoSideTap(View view, float f, float f2) {
        onAddPhoto();
    }

    /**
     * Saves both the raw supplementary matrix and the relative position, so the page can be
     * restored either from the matrix or from the fractions.
     */
    private void onPhotoTouch(View view) {
        calendarActivity().putMatrix(this.position, this.photoView.getSuppMatrix());
        calendarActivity().putPosHolder(this.position, computePosition());
    }

    /**
     * The rectangle is the visible window expressed at scale 1. With a display left of -300, scale
     * 2 and a view width of 800, it runs from 150 to 150 + 400 = 550.
     */
    public final void onCropClick(View view) {
        this.photoView.destroyDrawingCache();
        RectF displayRect = this.photoView.getDisplayRect();
        if (displayRect != null) {
            float scale = this.photoView.getScale();
            Rect rect = new Rect();
            rect.left = (int) ((-displayRect.left) / scale);
            rect.top = (int) ((-displayRect.top) / scale);
            rect.right = (int) (((-displayRect.left) / scale) + (((float) this.photoView.getWidth()) / scale));
            rect.bottom = (int) (((-displayRect.top) / scale) + (((float) this.photoView.getHeight()) / scale));
            calendarActivity().prepareZoom(this.container, rect);
        }
    }

    /**
     * Returns null when the fragment is detached. Only the load callback checks for that; the
     * other callers use the result directly.
     */
    public final CalendarActivity calendarActivity() {
        return (CalendarActivity) getActivity();
    }

    /**
     * Records local-gallery mode so that the next add action reopens the local picker. babyId must
     * hold a decimal number for Long.valueOf.
     */
    public final void launchSinglePhotoSelect() {
        calendarActivity().galleryMode = 1;
        SinglePhotoSelectActivity.launchForBaby(getActivity(), Long.valueOf(babyId), true);
    }

    /**
     * Reopens whichever gallery was used last: mode 0 means the online gallery, and any other
     * value means the local picker.
     */
    public final void onAddPhoto() {
        if (calendarActivity().galleryMode == 0) {
            openOnlineGallery();
        } else {
            launchSinglePhotoSelect();
        }
    }

    /**
     * Request code 21 is what onActivityResult checks to route the online gallery's reply.
     */
    public final void openOnlineGallery() {
        calendarActivity().galleryMode = 0;
        Intent intent = new Intent(getActivity(), OnlineGalleryActivity.class);
        intent.putExtra("baby_id", Long.valueOf(babyId));
        intent.putExtra("calendar_single", true);
        intent.putExtra("hide_select_all", true);
        intent.putExtra("online_gallery_last_day", calendarActivity().getLastDay());
        startActivityForResult(intent, 21);
    }

    /**
     * Request 21 is the online gallery and 9101 the local picker. A result of -1 (RESULT_OK)
     * carries a photo, while 1 asks to switch to the other gallery.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int i = 0;
        if (requestCode != 21) {
            if (requestCode == 9101) {
                float floatValue;
                if (resultCode == -1) {
                    if (this.info.photo == null) {
                        this.info.photo = new Photo();
                    }
                    // A locally picked photo has no service, and the null service is what
                    // loadImage then passes to the loader.
                    this.info.photo.service = null;
                    this.info.photo.picture = data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_PATH");
                    this.info.photo.picture_width = data.getIntExtra("width", 0);
                    this.info.photo.picture_height = data.getIntExtra("height", 0);
                    calendarActivity().onPhotoUploaded(this.position, this.info.photo);
                    loadImage();
                } else if (resultCode == 1) {
                    openOnlineGallery();
                }
                // The local picker's scroll position is stored whenever data comes back, including
                // when no photo was chosen.
                if (data != null) {
                    floatValue = data.getFloatExtra("local_gallery_last_y_position", 0.0f);
                    calendarActivity().setLastYPosition(floatValue);
                }

            }
        } else {
            if (resultCode == -1) {
                this.info.photo = (Photo) data.getParcelableExtra("photo");
                calendarActivity().onPhotoUploaded(this.position, this.info.photo);
                loadImage();
            } else if (resultCode == 1) {
                launchSinglePhotoSelect();
            }
            // The last day browsed in the online gallery is stored even without a selection, so
            // the next online launch starts from it.
            if (data != null) {
                i = data.getIntExtra("online_gallery_last_day", 0);
                calendarActivity().setLastDay(i);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Restores the values packed by newInstance; the entry is read from the arguments rather
        // than taken from the adapter's array.
        this.position = getArguments().getInt("num");
        this.width = getArguments().getInt("width");
        this.height = getArguments().getInt("height");
        this.babyId = getArguments().getString("baby_id");
        this.info = (CalendarInfo) getArguments().getParcelable("info");
        this.template = (AlbumTemplate) getArguments().getParcelable("template");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        final ViewGroup.LayoutParams layoutParams;
        final CalendarPhotoFragment that = this;
        View inflate = layoutInflater.inflate(R.layout.fragment_calendar_photo, viewGroup, false);
        that.container = inflate.findViewById(R.id.container);
        layoutParams = that.container.getLayoutParams();
        // The whole page is forced to the size the pager supplied, and the placeholder maths below
        // uses these same numbers.
        layoutParams.height = that.height;
        layoutParams.width = that.width;
        that.container.setLayoutParams(layoutParams);
        that.photoView = (PhotoView) inflate.findViewById(R.id.photo_view);
        that.photoView.setZoomable(true);
        that.photoView.setAllowParentInterceptOnEdge(false);
        that.photoView.setMaximumScale(2.0f);
        that.photoView.setOnViewTouchListener(v -> onPhotoTouch(v));
        that.photoView.setOnViewTapListener((v, x, y) -> onPhotoTap(v, x, y));
        that.photoView.setOnViewTapListener((view, x, y) -> onPhotoSideTap(view, x, y));
        View placeFrame = inflate.findViewById(R.id.photo_place_frame);
        ViewGroup.MarginLayoutParams Params =
                (ConstraintLayout.LayoutParams) placeFrame.getLayoutParams();
        // Placeholder fields are fractions of the page: with a page width of 1000, w = 0.8 gives
        // an 800-pixel frame and x = 0.1 a 100-pixel left margin.
        Params.width = (int) (((float) width) * that.info.placeholder.w);
        Params.height = (int) (((float) height) * that.info.placeholder.h);
        Params.leftMargin = (int) (that.info.placeholder.x * ((float) that.width));
        Params.topMargin = (int) (that.info.placeholder.y * ((float) that.height));
        placeFrame.setLayoutParams(Params);
        // The photo view takes the frame's exact size, so pan and zoom happen inside the
        // placeholder rather than across the page.
        that.photoView.getLayoutParams().width = Params.width;
        that.photoView.getLayoutParams().height = Params.height;
        that.container.setDrawingCacheEnabled(true);
        that.photoView.setDrawingCacheEnabled(true);
        inflate.findViewById(R.id.btn_add).setOnClickListener(v -> onAddClick(v));
        View btnCrop = inflate.findViewById(R.id.btn_crop);
        btnCrop.setOnClickListener(v -> onCropClick(v));
        that.progressView = (ProgressView) inflate.findViewById(R.id.rlv_progress);

        // For a missing, empty or "calendar_normal" template, the frame and crop button are raised
        // above the other views; other templates keep the layout's own stacking order.
        if (that.template == null || "calendar_normal".equals(that.template.name) || TextUtils.isEmpty(that.template.name)) {
            placeFrame.bringToFront();
            btnCrop.bringToFront();
        }
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Loading waits until the view exists, because loadImage needs both photoView and
        // container.
        loadImage();
    }
}
