/*
 * Shows a swipeable page-by-page preview of a calendar and lets the user save it, buy it, add it
 * to the cart or go back to editing. onCreate takes its pages from one of three sources in turn: a
 * saved-work detail in the intent, a JSON snapshot stored per baby id, or a server request.
 * createTextures then draws one bitmap per page into the image cache and passes each cache key to
 * the renderer through the surface's event queue. mCalendarInfos and mPosHolders must both be set
 * before createTextures runs. mLoadingDone blocks save and edit until the first pages are ready.
 */
package com.seltanex.soltefen.views.calendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.shop.calendar.model.PageInfo;
import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;
import com.seltanex.soltefen.server.factory.CalendarServerFactory;
import com.seltanex.soltefen.server.factory.ShopServerFactory;
import com.seltanex.soltefen.server.model.AlbumTemplate;
import com.seltanex.soltefen.server.model.BookShelfItemDetail;
import com.seltanex.soltefen.server.model.CalendarCreateInfo;
import com.seltanex.soltefen.repository.server.model.CalendarInfo;
import com.seltanex.soltefen.server.model.CalendarMagic;
import com.seltanex.soltefen.server.model.CustomizeInfo;
import com.seltanex.soltefen.server.model.LocalCalendarInfo;
import com.seltanex.soltefen.server.model.ShopOrderInfo;
import com.seltanex.soltefen.server.model.WorkTemplateId;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;
import com.seltanex.soltefen.views.shop.CreateOrderActivity;
import com.seltanex.soltefen.views.shop.ShoppingCartActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.ThreadHelper;

import org.rajawali3d.view.SurfaceView;

import retrofit.client.Response;

/**
 * Root-view touches drive paging and tap-to-edit, and the three action buttons route through
 * saveToShelf with an action code.
 */
public class CalendarPreviewActivity extends BoundActivity implements View.OnClickListener {

    /**
     * Turns raw touch events into vertical swipe and single-tap callbacks; the three hooks are
     * empty here and are overridden by the anonymous subclass in setupListener.
     */
    class OnSwipeTouchListener implements View.OnTouchListener {

        private final GestureDetector gestureDetector;

        public OnSwipeTouchListener (Context ctx){
            gestureDetector = new GestureDetector(ctx, new GestureListener());
        }

        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            /**
             * Distance is in pixels and velocity in pixels per second, and a fling must exceed
             * both to count.
             */
            private static final int SWIPE_DISTANCE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture at its first event, so the detector keeps
                // getting the later events it needs to report flings and taps.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean result = false;
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();

                // Only mostly vertical flings count. For example, diffX 30, diffY -150 and
                // velocityY -800 pass both thresholds, and the negative diffY (finger moved up)
                // calls onSwipeUp; horizontal flings return false.
                if (Math.abs(diffY) > Math.abs(diffX)) {
                    if (Math.abs(diffY) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) {
                            onSwipeDown();
                        } else {
                            onSwipeUp();
                        }
                        result = true;
                    }
                }
                return result;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Any single tap anywhere on the listened view fires the hook, whatever it lands
                // on.
                onClick();
                return true;
            }
        }

        public void onSwipeUp() {
        }

        public void onSwipeDown() {
        }

        public void onClick() {
        }

        public boolean onTouch(View v, MotionEvent event) {
            // Returns the detector's verdict so the view consumes the events it handled.
            return gestureDetector.onTouchEvent(event);
        }

    }

    /**
     * Prefix for this screen's image-cache keys; "loading" or the page index is appended.
     */
    private static final String PREVIEW_IMAGE_URI = "com.seltanex.soltefen.calendar.preview_";
    /**
     * Pages are drawn into a rectangle that starts this many pixels below the top of the page
     * bitmap, and photo placeholders are measured inside that rectangle.
     */
    private static final int PAGE_OFFSET = 24;

    /**
     * Action codes that saveToShelf uses to pick which callback runs after the server accepts the
     * calendar.
     */
    private static final int ACTION_AFTER_SAVE_NOTHING = 0;
    private static final int ACTION_AFTER_SAVE_BUY = 1;
    private static final int ACTION_AFTER_SAVE_ADD_SHOPCART = 2;

    /**
     * Snapshot that is written as JSON for editing; a null orderInfo means the calendar has no
     * server copy yet, so saving creates rather than updates.
     */
    private LocalCalendarInfo mLocalCalendarInfo = new LocalCalendarInfo();

    private String mBabyId;
    private long mVariantId;
    private String mType;
    private String mFromDate;
    private String mLoadingTextureUri;
    /**
     * Cache keys per page, indexed like mCalendarInfos and filled one by one while pages are
     * drawn.
     */
    private String[] mTextureUris;
    private CalendarInfo[] mCalendarInfos;
    /**
     * Crop position and zoom per page, keyed by page index from 0.
     */
    private SparseArray<PosHolder> mPosHolders;
    private AlbumTemplate mTemplate;

    private TextView mSave;
    private SurfaceView mSurface;
    private CalendarPreviewRenderer mRenderer;
    private View mGuide;
    private View mRootView;

    /**
     * Set on the UI thread once the first page or two are drawn; until then save and edit do
     * nothing.
     */
    private boolean mLoadingDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle data = getIntent().getBundleExtra("data");

        // Without the bundle there is nothing to preview; init has not run yet, which is why
        // onDestroy checks mRenderer for null.
        if (data == null) {
            finish();
            return;
        }

        mBabyId = data.getString("baby_id");
        mVariantId = data.getLong("variant_id", 0);
        mType = data.getString("type");
        mFromDate = data.getString("from_date");
        mLocalCalendarInfo.shared = data.getBoolean("shared");

        mTemplate = new AlbumTemplate();
        // Defaults to -1 when absent; the detail and restore paths below replace mTemplate
        // entirely.
        mTemplate.id = data.getInt("work_template_id", -1);
        setContentView(R.layout.calendar_preview);

        // init must come first because setupListener uses the views it looks up, and the progress
        // dialog stays open until createTextures unlocks the screen or loading fails.
        init();
        setupListener();
        showDataLoadProgressDialog();

        // Opened with the detail of an already saved work
        Parcelable calendar = getIntent().getParcelableExtra("detail");
        if (calendar != null) {
            BookShelfItemDetail detail = (BookShelfItemDetail) calendar;

            // Saved layouts carry their own positions, so holders come from them rather than from
            // defaults.
            mCalendarInfos = detail.layouts;
            mLocalCalendarInfo.calendarInfos = mCalendarInfos;
            mTemplate = detail.work_template;
            mLocalCalendarInfo.variantId = mVariantId;
            mLocalCalendarInfo.type = mType;
            mLocalCalendarInfo.fromDate = mFromDate;
            mLocalCalendarInfo.template = mTemplate;
            CalendarHelper.setRealUri(mCalendarInfos);
            setupPosHolderWithCalendarInfo();
            // Array form of the holders is kept in the snapshot so it can be serialized by Gson.
            mLocalCalendarInfo.holders = CalendarHelper.posHolderSparseArrayToArray(mPosHolders);
            createTextures();

            // Building orderInfo from the detail makes later saves update the existing work by its
            // id instead of creating a new one.
            mLocalCalendarInfo.orderInfo = new ShopOrderInfo();
            mLocalCalendarInfo.orderInfo.url = detail.order_url;
            mLocalCalendarInfo.orderInfo.share = detail.share;
            mLocalCalendarInfo.orderInfo.customize_info = new CustomizeInfo();
            mLocalCalendarInfo.orderInfo.customize_info.id = detail.id;

            setButtonSaved();
            return;
        }

        // Restore a locally saved calendar if there is one
        String calendarJson = Global.getLocalCalendarInfos(mBabyId);
        if (calendarJson != null) {
            Gson gson = new Gson();
            // Replaces the whole snapshot, so the shared flag read from the bundle is discarded
            // and the stored variant, type and date override the bundle's values.
            mLocalCalendarInfo = gson.fromJson(calendarJson, LocalCalendarInfo.class);

            mVariantId = mLocalCalendarInfo.variantId;
            mType = mLocalCalendarInfo.type;
            mFromDate = mLocalCalendarInfo.fromDate;
            mCalendarInfos = mLocalCalendarInfo.calendarInfos;
            mTemplate = mLocalCalendarInfo.template;
            mPosHolders = CalendarHelper.posHolderArrayToSparseArray(mLocalCalendarInfo.holders);
            createTextures();
            return;
        }

        // Otherwise load the calendar from the server
        requestCalendarInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.calendar_preview, menu);
        // The edit item goes to editCalendar, which ignores it until loading is done.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.edit:
                editCalendar();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate finished early for lack of data.
        if (mRenderer != null) {
            mRenderer.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                saveToShelf(ACTION_AFTER_SAVE_NOTHING);
                break;
            case R.id.btn_add:
                saveToShelf(ACTION_AFTER_SAVE_ADD_SHOPCART);
                break;
            case R.id.btn_buy:
                saveToShelf(ACTION_AFTER_SAVE_BUY);
                break;
            case R.id.shopping_cart:
                viewShoppingCart();
                break;
            case R.id.calendar_preview_hint:
                // Tapping the hint dismisses it.
                mGuide.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void init() {
        getActionbarBase().setHomeAsUpIndicator(null);
        mSurface = (SurfaceView) findViewById(R.id.surface_view);
        mRenderer = new CalendarPreviewRenderer(this);
        // The renderer is attached before anything queues events to the surface.
        mSurface.setSurfaceRenderer(mRenderer);
        mGuide = findViewById(R.id.calendar_preview_hint);
        mSave = (TextView) findViewById(R.id.btn_save);
        mRootView = findViewById(R.id.root);
    }

    private void setupListener() {
        findViewById(R.id.btn_buy).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.shopping_cart).setOnClickListener(this);
        mSave.setOnClickListener(this);
        mGuide.setOnClickListener(this);

        // Swipe up goes to the next page and swipe down to the previous one; both run on the
        // surface's render thread through queueEvent, where the renderer is driven.
        mRootView.setOnTouchListener(new OnSwipeTouchListener(this) {

            @Override
            public void onSwipeUp() {
                mSurface.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mRenderer.nextPage();
                    }
                });
            }

            @Override
            public void onSwipeDown() {
                mSurface.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mRenderer.previousPage();
                    }
                });
            }

            @Override
            public void onClick() {
                editCalendar();
            }
        });
    }

    private DataCallback<CalendarMagic> mCalendarInfoCallback = new DataCallback<CalendarMagic>() {
        @Override
        public void dataLoadSuccess(CalendarMagic data, Object... args) {
            // Server layouts have no saved positions, so each page gets the default holder; the
            // progress dialog is closed later by createTextures, not here.
            mCalendarInfos = data.layouts;
            setupDefaultPosHolder();
            CalendarHelper.setRealUri(mCalendarInfos);
            createTextures();
        }

        @Override
        public void dataLoadFail(Object... args) {
            // On failure the dialog closes and the retry prompt takes over.
            hideProgressDialog();
            showReloadCalendarInfoDialog();
        }
    };

    private void requestCalendarInfo() {
        CalendarServerFactory.getCalendar(mBabyId, mFromDate, mType, mCalendarInfoCallback);
    }

    private void setupDefaultPosHolder() {
        mPosHolders = new SparseArray<>();

        for (int i = 0; i < mCalendarInfos.length; i++) {
            // Holder index matches the layout index, which drawPhoto and
            // generateCalendarCreateInfo rely on.
            PosHolder holder = CalendarHelper.getDefaultPosHolder(mCalendarInfos[i]);
            mPosHolders.append(i, holder);
        }
    }

    private void setupPosHolderWithCalendarInfo() {
        mPosHolders = new SparseArray<>();

        for (int i = 0; i < mCalendarInfos.length; i++) {
            mPosHolders.append(i, mCalendarInfos[i].pos);
        }
    }

    private void createTextures() {
        // Heavy bitmap work is handed to ThreadHelper, and its results reach the renderer via
        // queueEvent and the views via runOnUiThread.
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                Bitmap pagePreviewBitmap = ImageHelper.readBitmap(R.drawable.image_calendar_preview_page);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(ContextCompat.getColor(CalendarPreviewActivity.this, R.color.grey_6));
                paint.setTextSize(getResources().getDimension(R.dimen.font_size_8sp));

                // If the shared page bitmap is already recycled, nothing is drawn and the progress
                // dialog stays open.
                if (pagePreviewBitmap.isRecycled()) {
                    return;
                }
                Bitmap loadingBmpCopy = pagePreviewBitmap.copy(pagePreviewBitmap.getConfig(), true);
                Bitmap loadingBmp = ImageHelper.readBitmap(R.drawable.image_calendar_preview_loading);
                // Centers the loading image. For a 600x800 page and a 200x100 image, it lands at
                // 200,350, and the text baseline sits at 800/2+100 = 500.
                int bmpX = (loadingBmpCopy.getWidth() - loadingBmp.getWidth()) / 2;
                int bmpY = (loadingBmpCopy.getHeight() - loadingBmp.getHeight()) / 2;

                if (loadingBmpCopy.isRecycled()) {
                    return;
                }
                Canvas canvas = new Canvas(loadingBmpCopy);
                canvas.drawBitmap(loadingBmp, bmpX, bmpY, paint);
                canvas.drawText(getString(R.string.dlg_loading), bmpX, (loadingBmpCopy.getHeight()) / 2 + loadingBmp.getHeight(), paint);

                mLoadingTextureUri = PREVIEW_IMAGE_URI + "loading";
                ImageLoaderHelper.getInstance().addBmpToCustomCache(mLoadingTextureUri, loadingBmpCopy, true);
                loadingBmp.recycle();

                mSurface.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mRenderer.setLoadingTextureUri(mLoadingTextureUri);
                    }
                });

                // The array is handed to the renderer before any entry is written, and each entry
                // is announced with shouldChangeTexture once it is stored.
                mTextureUris = new String[mCalendarInfos.length];

                mSurface.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mRenderer.setTextureUris(mTextureUris);
                    }
                });

                for (int i = 0; i < mCalendarInfos.length; i++) {
                    CalendarInfo calendarInfo = mCalendarInfos[i];
                    PosHolder pos = mPosHolders.get(i);

                    Bitmap bmp = pagePreviewBitmap.copy(pagePreviewBitmap.getConfig(), true);
                    Canvas canvas1 = new Canvas(bmp);
                    Rect pageRect = new Rect(0, PAGE_OFFSET, bmp.getWidth(), bmp.getHeight());

                    // With no template, an empty name or "calendar_normal", the photo is drawn
                    // over the background; with any other template the background is drawn over
                    // the photo.
                    if (mTemplate == null || "calendar_normal".equals(mTemplate.name) || TextUtils.isEmpty(mTemplate.name)) {
                        drawBackground(canvas1, pageRect, calendarInfo);
                        drawPhoto(canvas1, pageRect, calendarInfo, pos);
                    } else {
                        drawPhoto(canvas1, pageRect, calendarInfo, pos);
                        drawBackground(canvas1, pageRect, calendarInfo);
                    }

                    // Page 3, for example, is cached under the prefix followed by "3", overwriting
                    // any earlier bitmap with that key.
                    String uri = PREVIEW_IMAGE_URI + i;
                    ImageLoaderHelper.getInstance().addBmpToCustomCache(uri, bmp, true);
                    mTextureUris[i] = uri;

                    // Once the second page is in the cache, or the only page when there is just
                    // one, the renderer is prepared and the screen unlocks: the progress dialog
                    // closes and save or edit is allowed. The remaining pages keep drawing after
                    // that.
                    if (i == 1 || mCalendarInfos.length == 1) {
                        mSurface.queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                mRenderer.prepare();
                            }
                        });

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                showGuide();
                                mLoadingDone = true;
                            }
                        });
                    }

                    // A final copy of the index is needed for the anonymous Runnable.
                    final int finalI = i;
                    mSurface.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mRenderer.shouldChangeTexture(finalI);
                        }
                    });
                }

                // The base page is recycled only after every page copy has been made; the early
                // returns skip this.
                pagePreviewBitmap.recycle();
            }
        });

    }

    /**
     * Fits the page photo into its placeholder without distortion. The placeholder fields are
     * fractions of the target rectangle; the photo is cropped to the placeholder's aspect ratio,
     * shrunk by zoom, and shifted by pos.x and pos.y as fractions of the leftover space.
     */
    private void drawPhoto(Canvas canvas, Rect target, CalendarInfo calendarInfo, PosHolder pos) {
        // With no photo, or when the bitmap cannot be fetched, the placeholder is left empty.
        if (calendarInfo.photo != null) {
            String url = ImageLoaderHelper.getFullUrlFromWith(calendarInfo.photo.picture, ImageLoaderHelper.IMG_WIDTH_MIDDLE);
            Bitmap photoBmp = ImageLoaderHelper.getInstance().syncGetBmp(url);

            if (photoBmp != null) {
                Rect src = new Rect();
                final Rect dst = new Rect();

                src.set(0, 0, photoBmp.getWidth(), photoBmp.getHeight());
                final float placeholderX = calendarInfo.placeholder.x;
                final float placeholderY = calendarInfo.placeholder.y;
                // Example with a 600x800 page (target 600x776 from top 24) and placeholder x 0.1,
                // y 0.1, w 0.8, h 0.5: dst becomes 60,101 to 540,489, a 480x388 box.
                final int landLeft = (int) (placeholderX * target.width());
                final int landTop = (int) (placeholderY * target.height()) + target.top;
                final int landRight = (int) (calendarInfo.placeholder.w * target.width()) + landLeft;
                final int landBottom = (int) (calendarInfo.placeholder.h * target.height()) + landTop;
                dst.set(landLeft, landTop, landRight, landBottom);

                final float photoRatio = src.width() / (float) src.height();
                final float placeholderRatio = dst.width() / (float) dst.height();

                // A 1000x800 photo (ratio 1.25) is wider than that box (about 1.237), so its width
                // is cut to 989 and the full height is kept.
                if (photoRatio >= placeholderRatio) {
                    src.right = (int) (src.bottom * placeholderRatio);
                } else {
                    src.bottom = (int) (src.right / placeholderRatio);
                }

                // Zoom 2 halves the crop to 494x400, and pos 0.5,0.5 offsets it by 253,200, so the
                // middle of the photo is shown.
                src.right /= pos.zoom;
                src.bottom /= pos.zoom;
                src.offset((int) ((photoBmp.getWidth() - src.width()) * pos.x),
                        (int) ((photoBmp.getHeight() - src.height()) * pos.y));

                canvas.drawBitmap(photoBmp, src, dst, null);
            }
        }
    }

    /**
     * Stretches the whole background image over the target rectangle without keeping its aspect
     * ratio; a missing bitmap leaves the page as is.
     */
    private void drawBackground(Canvas canvas, Rect target, CalendarInfo calendarInfo) {
        String url = calendarInfo.url;
        Bitmap bmp = ImageLoaderHelper.getInstance().syncGetBmp(url);

        if (bmp != null) {
            Rect src = new Rect();
            final Rect dst = new Rect();

            src.set(0, 0, bmp.getWidth(), bmp.getHeight());
            dst.set(target);

            canvas.drawBitmap(bmp, src, dst, null);
        }
    }

    /**
     * Cannot be dismissed, so the user must either retry the request (with the progress dialog
     * shown again) or leave the screen.
     */
    private void showReloadCalendarInfoDialog() {
        SimpleDialogTwoBtn dlg = new SimpleDialogTwoBtn(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataLoadProgressDialog();
                requestCalendarInfo();
            }
        });
        dlg.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dlg.setDefMsgContent(getString(R.string.prompt_network_error));
        dlg.setConfirmContent(getString(R.string.btn_retry));
        dlg.setCancelContent(getString(R.string.btn_cancel));
        dlg.setCancelable(false);
        dlg.show();
    }

    /**
     * Saving is refused until the first pages are ready and every page has a photo; a calendar
     * without a server copy is created, otherwise it is updated by its id.
     */
    private void saveToShelf(int actionAfterSave) {
        if (!mLoadingDone) {
            return;
        }

        if (!checkCalendarInfo()) {
            THToast.show(R.string.calendar_photos_not_enough);
            return;
        }

        if (mLocalCalendarInfo.orderInfo == null) {
            orderCalendar(actionAfterSave);
        } else {
            updateCalendar(actionAfterSave);
        }
    }

    /**
     * Stores the snapshot, hands all current state to CalendarActivity and closes the preview, so
     * returning means a fresh preview is built.
     */
    private void editCalendar() {
        if (!mLoadingDone) {
            return;
        }

        saveLocalCalendarInfo();

        Intent intent = new Intent(this, CalendarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("baby_id", mBabyId);
        bundle.putLong("variant_id", mVariantId);
        bundle.putString("type", mType);
        bundle.putString("from_date", mFromDate);
        bundle.putParcelableArray("calendar_infos", mCalendarInfos);
        bundle.putSparseParcelableArray("pos_holders", mPosHolders);
        bundle.putParcelable("order_info", mLocalCalendarInfo.orderInfo);
        bundle.putBoolean("shared", mLocalCalendarInfo.shared);
        bundle.putParcelable("template", mTemplate);
        intent.putExtra("data", bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Plain save: close the dialog, store the server's order info, mark saved and confirm with a
     * toast.
     */
    private DataCallback<ShopOrderInfo> mOrderCalendarCallback = new DataCallback<ShopOrderInfo>() {
        @Override
        public void dataLoadSuccess(ShopOrderInfo data, Object... args) {
            hideProgressDialog();

            mLocalCalendarInfo.orderInfo = data;
            onSaved();
            THToast.show(R.string.shop_hint_1);
        }

        @Override
        public void dataLoadFail(Object... args) {
            // The request error is expected as the first argument.
            NetworkUtils.toastRequestError((Exception) args[0]);
            hideProgressDialog();
        }
    };

    /**
     * Same as the plain save, then opens the order screen.
     */
    private DataCallback<ShopOrderInfo> mOrderCalendarWithBuyCallback = new DataCallback<ShopOrderInfo>() {
        @Override
        public void dataLoadSuccess(ShopOrderInfo data, Object... args) {
            hideProgressDialog();

            mLocalCalendarInfo.orderInfo = data;
            onSaved();
            buy();
        }

        @Override
        public void dataLoadFail(Object... args) {
            NetworkUtils.toastRequestError((Exception) args[0]);
            hideProgressDialog();
        }
    };

    /**
     * Creates a new server copy; the action code picks which callback handles the reply.
     */
    private void orderCalendar(int actionAfterSave) {
        showDataLoadProgressDialog();
        CalendarCreateInfo createInfo = generateCalendarCreateInfo();
        if (actionAfterSave == ACTION_AFTER_SAVE_BUY)  {
            CalendarServerFactory.orderCalendar(createInfo, mOrderCalendarWithBuyCallback);
        } else if (actionAfterSave == ACTION_AFTER_SAVE_ADD_SHOPCART) {
            CalendarServerFactory.orderCalendar(createInfo, mOrderCalendarWithAddCallback);
        } else {
            CalendarServerFactory.orderCalendar(createInfo, mOrderCalendarCallback);
        }
    }

    private void updateCalendar(int actionAfterSave) {
        showDataLoadProgressDialog();
        CalendarCreateInfo createInfo = generateCalendarCreateInfo();
        // Requires orderInfo.customize_info, which the detail path sets and a successful save
        // stores from the reply.
        long id = mLocalCalendarInfo.orderInfo.customize_info.id;
        if (actionAfterSave == ACTION_AFTER_SAVE_BUY) {
            CalendarServerFactory.updateCalendar(id, createInfo, mOrderCalendarWithBuyCallback);
        } else if (actionAfterSave == ACTION_AFTER_SAVE_ADD_SHOPCART) {
            CalendarServerFactory.updateCalendar(id, createInfo, mOrderCalendarWithAddCallback);
        } else {
            CalendarServerFactory.updateCalendar(id, createInfo, mOrderCalendarCallback);
        }
    }

    /**
     * Once the server holds the calendar, the local snapshot for this baby is dropped.
     */
    private void onSaved() {
        Global.removeLocalCalendarInfos(mBabyId);
        setButtonSaved();
    }

    /**
     * Finishes this screen after starting the order screen with the saved variant and
     * customization id.
     */
    private void buy() {
        Intent intent = new Intent(this, CreateOrderActivity.class);
        intent.putExtra("variant_id", mLocalCalendarInfo.orderInfo.variant_id);
        intent.putExtra("customizable_id", mLocalCalendarInfo.orderInfo.customize_info.id);
        startActivity(intent);
        finish();
    }

    /**
     * The progress dialog stays open here; addToShoppingCart's own callback closes it.
     */
    private DataCallback<ShopOrderInfo> mOrderCalendarWithAddCallback = new DataCallback<ShopOrderInfo>() {
        @Override
        public void dataLoadSuccess(ShopOrderInfo data, Object... args) {
            mLocalCalendarInfo.orderInfo = data;
            onSaved();

            addToShoppingCart();
        }

        @Override
        public void dataLoadFail(Object... args) {
            NetworkUtils.toastRequestError((Exception) args[0]);
            hideProgressDialog();
        }
    };

    /**
     * The first add from this screen passes 2 as the third argument and later ones pass 1.
     */
    boolean isFirstAddToShoppingCart = true;

    private void addToShoppingCart() {
        long variantId = mLocalCalendarInfo.orderInfo.variant_id;
        long customizableId = mLocalCalendarInfo.orderInfo.customize_info.id;
        ShopServerFactory.addItemToShoppingCart(variantId, customizableId, isFirstAddToShoppingCart ? 2 : 1, new DataCallback<Response>() {
            @Override
            public void dataLoadSuccess(Response data, Object... args) {
                hideProgressDialog();
                THToast.show(R.string.shopping_cart_added);
            }

            @Override
            public void dataLoadFail(Object... args) {
                hideProgressDialog();
            }
        });
        // Cleared as soon as the request is issued, whether or not it succeeds.
        isFirstAddToShoppingCart = false;

    }

    /**
     * False when there is no data or any page lacks a photo; an empty page array passes.
     */
    private boolean checkCalendarInfo() {
        if (mCalendarInfos == null) {
            return false;
        }
        for (CalendarInfo calendarInfo : mCalendarInfos) {
            if (calendarInfo.photo == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Relies on checkCalendarInfo having confirmed every page has a photo, since each photo id is
     * read without a null check.
     */
    private CalendarCreateInfo generateCalendarCreateInfo() {
        CalendarCreateInfo createInfo = new CalendarCreateInfo();
        createInfo.baby_id = mBabyId;
        createInfo.from_date = mFromDate;
        createInfo.variant_id = mVariantId;
        createInfo.pages = new PageInfo[mCalendarInfos.length];
        createInfo.work_template_id = new WorkTemplateId();
        if (mTemplate != null) {
            createInfo.work_template_id.id = mTemplate.id;
        } else {
            // -1 stands for no template, matching the bundle default in onCreate.
            createInfo.work_template_id.id = -1;
        }

        for (int i = 0; i < mCalendarInfos.length; i++) {
            CalendarInfo calendarInfo = mCalendarInfos[i];
            PageInfo pageInfo = new PageInfo();
            pageInfo.photo_id = String.valueOf(calendarInfo.photo.id);
            pageInfo.template = calendarInfo.template;
            pageInfo.pos = mPosHolders.get(i);

            createInfo.pages[i] = pageInfo;
        }

        // Sent as the string "false", not a boolean.
        createInfo.preview = "false";
        return createInfo;
    }

    private void saveLocalCalendarInfo() {
        // Writes only when calendarInfos is set, which the detail and restore paths of onCreate
        // do.
        if (mLocalCalendarInfo.calendarInfos != null) {
            Gson gson = new Gson();
            Global.saveLocalCalendarInfos(mBabyId, gson.toJson(mLocalCalendarInfo));
        }
    }

    private void showGuide() {
        // The gesture hint appears at most once, since the shown flag is stored through Global.
        boolean showed = Global.isCalendarPreviewGestureGuideShowed();

        if (!showed) {
            mGuide.setVisibility(View.VISIBLE);
            Global.setCalendarPreviewGestureGuideShowed();
        }
    }

    private void setButtonSaved() {
        mSave.setText(R.string.saved);
        mSave.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_added_works, 0, 0);
        // Only the save button is disabled; buy and add still work and update the saved copy.
        mSave.setClickable(false);
    }

    private void viewShoppingCart() {
        startActivity(new Intent(this, ShoppingCartActivity.class));
        // Leaves the preview for the cart and closes this screen.
        finish();
    }
}
