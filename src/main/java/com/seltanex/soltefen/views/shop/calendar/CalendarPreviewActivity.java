/*
 * Shows a preview of a calendar, drawing each page to a bitmap that CalendarPreviewRenderer
 * displays on a Rajawali surface view, and lets the user save, buy or add the calendar to the
 * cart. onCreate gets the pages from one of three places: a "detail" parcelable of an existing
 * work, a JSON draft cached for the babyId, or a server load handled by magicCallback. Once
 * calendarInfos and posHolders are set, createTextures draws every page on an IO thread, stores
 * each bitmap in ImageLoader2 under a generated key and queues renderer updates on the surface
 * view's thread; ready turns true once the first pages are done. submitOrder creates or updates
 * the calendar on the server and hands the reply to one of three callbacks chosen by the action,
 * while editCalendar saves the draft and moves to CalendarActivity.
 */
package com.seltanex.soltefen.views.shop.calendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BoundActivity;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.PhotoLayoutUtils;
import com.seltanex.soltefen.repository.server.factory.CalendarAlbumFactory;
import com.seltanex.soltefen.repository.server.factory.ShoppingApi;
import com.seltanex.soltefen.server.model.AlbumTemplate;
import com.seltanex.soltefen.repository.server.model.BookShelfItemDetail;
import com.seltanex.soltefen.server.model.CalendarCreateInfo;
import com.seltanex.soltefen.repository.server.model.CalendarInfo;
import com.seltanex.soltefen.server.model.CalendarMagic;
import com.seltanex.soltefen.server.model.CustomizeInfo;
import com.seltanex.soltefen.server.model.LocalCalendarInfo;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.ShopOrderInfo;
import com.seltanex.soltefen.server.model.WorkTemplateId;
import com.seltanex.soltefen.views.calendar.CalendarActivity;
import com.seltanex.soltefen.views.shop.calendar.model.PageInfo;
import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;
import com.raldevio.shop.ui.orders.PMCreateOrderActivity;
import com.raldevio.shop.ui.orders.events.FinishCalendarPreviewActivityEvent;
import com.soltefen.th_base.thread.ThreadHelper;

import analytics.EventTracker;

import app.network.ServerCallback;

import app.ui.dialog.OptionDialog;

import app.imageloader.ImageLoader2;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.rajawali3d.view.SurfaceView;

import app.dialog.HtmlTextDialog;
import app.dialog.ToastUtils;

@Deprecated
public class CalendarPreviewActivity extends BoundActivity implements View.OnClickListener {
    /**
     * Action codes for submitOrder; they only decide which server callback gets the order, and
     * ACTION_SAVE reaches orderCallback through the final else branch.
     */
    private static final int ACTION_SAVE = 0;
    private static final int ACTION_BUY = 1;
    private static final int ACTION_ADD_TO_CART = 2;

    /**
     * Sends every touch to a GestureDetector and maps taps and vertical flings to the three
     * abstract callbacks, so a subclass only supplies what each gesture does.
     */
    public abstract static class SwipeTouchListener implements View.OnTouchListener {
        public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

            /**
             * Returning true claims the down event; because onTouch returns the detector's result,
             * a false here would stop the rest of the gesture reaching the listener, so no tap or
             * fling would fire.
             */
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onSingleTap();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float yDiff = e2.getY() - e1.getY();
                float xDiff = e2.getX() - e1.getX();
                // A fling counts only when it is mostly vertical and both its distance and its
                // vertical speed exceed 100. Example: yDiff -150, xDiff 40, velocityY -800 gives
                // onSwipeUp, while yDiff 80 is rejected whatever the speed.
                if ((Math.abs(yDiff) > Math.abs(xDiff)) && (Math.abs(yDiff) > 100) && (Math.abs(velocityY) > 100)) {
                    // Screen y grows downward, so a positive difference means the finger moved
                    // down.
                    if (yDiff > 0)
                        onSwipeDown();
                    else
                        onSwipeUp();
                    return true;
                } else
                    return false;
            }
        }

        public final GestureDetector detector;

        public SwipeTouchListener(Context ctx) {
            detector = new GestureDetector(ctx, new SwipeGestureListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return detector.onTouchEvent(event);
        }

        public abstract void onSingleTap();

        public abstract void onSwipeUp();

        public abstract void onSwipeDown();
    }

    public String babyId;
    public long variantId;
    public String type;
    public String fromDate;
    /**
     * Draft that saveLocalCalendarInfo writes as JSON; a null orderInfo makes submitOrder create a
     * new calendar instead of updating one. onCreate may replace the whole object with a cached
     * copy.
     */
    public LocalCalendarInfo localInfo = new LocalCalendarInfo();
    /**
     * One entry per page; its index matches the posHolders key and the textureUris slot of that
     * page.
     */
    public CalendarInfo[] calendarInfos;

    public SurfaceView surfaceView;
    public CalendarPreviewRenderer renderer;

    /**
     * ImageLoader2 keys, one per page. The array goes to the renderer before it is filled, and the
     * slots fill in as generateTextures draws each page.
     */
    public String[] textureUris;
    public String loadingTextureUri;

    public View rootView;
    public View guideView;
    public TextView statusText;

    /**
     * Set on the UI thread once enough pages are drawn; submitOrder and editCalendar do nothing
     * until then.
     */
    public boolean ready;

    public String productId;

    // 传递到编辑界面所做的改变
    public SparseArray<PosHolder> posHolders;
    /**
     * Picks the drawing order in generateTextures, and its id is sent as work_template_id, or -1
     * when it is null.
     */
    public AlbumTemplate template;

    /**
     * Receives the server load of page layouts. An empty or null result shows a dialog whose one
     * option closes the activity; otherwise posHolders are built before drawing starts, because
     * generateTextures reads them per page.
     */
    public final ServerCallback magicCallback = new ServerCallback() {
        @Override
        public void onSuccess(int op, Object obj) {
            onMagicLoaded(op, (CalendarMagic) obj);
        }

        public void onMagicLoaded(int op, CalendarMagic magic) {
            // The progress dialog is not closed on this path; onFirstPageReady or onAllPagesReady
            // closes it once drawing has progressed.
            calendarInfos = magic.layouts;
            if (getCalendarInfos() == null || getCalendarInfos().length == 0) {
                new OptionDialog().setTitleText(Global.getStringResource(R.string.album_empty), R.color.color_black).setSubtitle(Global.getStringResource(R.string.calendar_empty_subtitle), R.color.color_black)
                        .setDismissable(true)
                        .setOptions(new String[]{Global.getStringResource(com.raldevio.shop.R.string.calendar_coupon_done)}, new boolean[]{true}, new int[]{R.color.weight_button_color})
                        .setOnOptionClickListener(this::onDialogConfirmed)
                        .showDialog(getSupportFragmentManager());
            } else {
                buildPosHolders();
                PhotoLayoutUtils.fixCalendarInfoPhotos(getCalendarInfos());
                createTextures();
            }
        }

        @Override
        public void onError(int op, ServerError error) {
            // A failed load swaps the progress dialog for a retry dialog that can load again or
            // close the screen.
            hideProgressDialog();
            showRetryDialog();
        }

        public final void onDialogConfirmed(OptionDialog dlg, int which) {
            finish();
        }
    };

    /**
     * Save flow: keeps the returned order, clears the cached draft through onSaved and confirms
     * with a toast.
     */
    public final ServerCallback orderCallback = new ServerCallback() {
        @Override
        public void onSuccess(int op, Object obj) {
            onOrderReceived(op, (ShopOrderInfo) obj);
        }

        public void onOrderReceived(int op, ShopOrderInfo obj) {
            hideProgressDialog();
            getLocalInfo().orderInfo = obj;
            onSaved();
            ToastUtils.showToastRes(R.string.calendar_saved);
        }

        @Override
        public void onError(int op, ServerError error) {
            hideProgressDialog();
        }
    };
    /**
     * Buy flow: stores the order the same way, then buy opens the order screen with that order's
     * variant and customize id.
     */
    public final ServerCallback buyCallback = new ServerCallback() {
        @Override
        public void onSuccess(int op, Object obj) {
            onOrderReceived(op, (ShopOrderInfo) obj);
        }

        public void onOrderReceived(int op, ShopOrderInfo obj) {
            hideProgressDialog();
            getLocalInfo().orderInfo = obj;
            onSaved();
            buy();
        }

        @Override
        public void onError(int op, ServerError error) {
            hideProgressDialog();
        }
    };
    /**
     * Cart flow: leaves the progress dialog up, since the cart request in addToShoppingCart closes
     * it when it finishes.
     */
    public final ServerCallback addToCartCallback = new ServerCallback() {
        @Override
        public void onSuccess(int op, Object obj) {
            onOrderReceived(op, (ShopOrderInfo) obj);
        }

        public void onOrderReceived(int op, ShopOrderInfo obj) {
            getLocalInfo().orderInfo = obj;
            onSaved();
            addToShoppingCart();
        }

        @Override
        public void onError(int op, ServerError error) {
            hideProgressDialog();
        }
    };

    /**
     * Must run after setContentView, as it looks up views and binds the renderer to the surface.
     */
    private void init() {
        getActionbarBase().setHomeAsUpIndicator(null);

        surfaceView = findViewById(R.id.surface_view);
        renderer = new CalendarPreviewRenderer(this);
        surfaceView.setSurfaceRenderer(renderer);

        guideView = findViewById(R.id.guide_view);
        statusText = findViewById(R.id.btn_status);

        rootView = findViewById(com.raldevio.shop.R.id.root);
    }

    /**
     * Must follow init, because statusText and guideView are only set there.
     */
    private void bindClickListeners() {
        findViewById(R.id.btn_buy).setOnClickListener(this);
        findViewById(R.id.btn_add_to_cart).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

        // status text / ordered state
        statusText.setOnClickListener(this);
        // guide
        guideView.setOnClickListener(this);

        // Taps on the root open the editor; swipes queue page turns on the surface view's thread
        // rather than calling the renderer from the UI thread.
        rootView.setOnTouchListener(new SwipeTouchListener(this) {

            @Override
            public void onSingleTap() {
                editCalendar();
            }

            @Override
            public void onSwipeUp() {
                surfaceView.queueEvent(() -> renderer.nextPage());
            }

            @Override
            public void onSwipeDown() {
                surfaceView.queueEvent(() -> renderer.previousPage());
            }
        });
    }

    /**
     * Ignored until the pages are ready, and refused when any page lacks a photo; an existing
     * order is updated, otherwise a new calendar is created.
     */
    public final void submitOrder(int action) {
        if (!ready) {
            return;
        }
        if (!checkCalendarInfo()) {
            ToastUtils.showToastRes(R.string.global_default_error);
            return;
        }

        if (localInfo.orderInfo == null) {
            orderCalendar(action);
        } else {
            updateCalendar(action);
        }
    }

    /**
     * A null list fails, an empty array passes because the loop never runs, and any page with a
     * null photo fails.
     */
    public final boolean checkCalendarInfo() {
        if (calendarInfos == null) {
            return false;
        }

        for (CalendarInfo c : calendarInfos) {
            if (c.photo == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * The reply arrives in magicCallback.
     */
    public final void requestCalendarInfo() {
        CalendarAlbumFactory.loadCalendar(babyId, fromDate, type, magicCallback);
    }

    /**
     * Runs on an IO thread because drawing loads photos with loadBitmapSync and copies bitmaps.
     */
    public final void createTextures() {
        ThreadHelper.runOnIO(this::generateTextures);
    }

    public final void showOrderedState() {
        statusText.setText(R.string.calendar_ordered);
        statusText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.selected2, 0, 0);
        // The status text stops taking clicks, so it can't trigger the save action again.
        statusText.setClickable(false);
    }

    public final void onSaved() {
        // The cached draft for this babyId is dropped once the server holds the calendar.
        Global.removeLocalCalendarInfos(babyId);

        showOrderedState();
    }

    /**
     * Needs localInfo.orderInfo with its customize_info, which the callbacks and the detail path
     * set before this runs. The draft is written again before leaving.
     */
    public final void buy() {
        hideProgressDialog();
        EventTracker.track("click_pod_make_page_buy", productId + "", "calendar");
        saveLocalCalendarInfo();
        Intent intent = new Intent(this, PMCreateOrderActivity.class);
        intent.putExtra("FROM", CalendarPreviewActivity.class.getSimpleName());
        intent.putExtra("VARIANT_ID", localInfo.orderInfo.variant_id);
        intent.putExtra("CUSTOMIZABLE_ID", localInfo.orderInfo.customize_info.id);
        startActivity(intent);
    }

    public final void addToShoppingCart() {
        EventTracker.track("click_pod_make_page_addcart", productId, "calendar");
        saveLocalCalendarInfo();
        ShopOrderInfo orderInfo = localInfo.orderInfo;
        // Adds one copy of the customized product by variant and customize id.
        ShoppingApi.addToCart(orderInfo.variant_id, orderInfo.customize_info.id, 1, new ServerCallback() {
            @Override
            public void onSuccess(int op, Object obj) {
                onCartAdded(op, (ResponseBody) obj);
            }

            public void onCartAdded(int op, ResponseBody obj) {
                hideProgressDialog();
                ToastUtils.showToastRes(R.string.pm_tips_added_shopping_cart);
            }

            @Override
            public void onError(int op, ServerError error) {
                hideProgressDialog();
            }
        });
    }

    /**
     * The progress dialog shown here is closed by whichever callback the action selects.
     */
    public final void orderCalendar(int action) {
        showDataLoadProgressDialog();

        CalendarCreateInfo info = buildCreateInfo();

        if (action == ACTION_BUY) {
            CalendarAlbumFactory.createCalendar(info, buyCallback);
        } else if (action == ACTION_ADD_TO_CART) {
            CalendarAlbumFactory.createCalendar(info, addToCartCallback);
        } else {
            CalendarAlbumFactory.createCalendar(info, orderCallback);
        }
    }

    /**
     * Same routing as orderCalendar, but sends the existing customize id so the server updates
     * that calendar.
     */
    public final void updateCalendar(int action) {
        showDataLoadProgressDialog();

        long customId = localInfo.orderInfo.customize_info.id;
        CalendarCreateInfo info = buildCreateInfo();
        if (action == ACTION_BUY) {
            CalendarAlbumFactory.updateCalendar(customId, info, buyCallback);
        } else if (action == ACTION_ADD_TO_CART) {
            CalendarAlbumFactory.updateCalendar(customId, info, addToCartCallback);
        } else {
            CalendarAlbumFactory.updateCalendar(customId, info, orderCallback);
        }
    }

    /**
     * Variant precedence: an explicit variantId wins, then the existing order's variant, otherwise
     * the field keeps its default. Example: variantId 0 and order variant 42 send 42. Each page
     * needs a photo and a posHolders entry at its index.
     */
    public final CalendarCreateInfo buildCreateInfo() {
        CalendarCreateInfo info = new CalendarCreateInfo();
        info.baby_id = babyId;
        info.from_date = fromDate;
        if (variantId != 0) {
            info.variant_id = variantId;
        } else if (localInfo != null && localInfo.orderInfo != null && localInfo.orderInfo.variant_id != 0L) {
            info.variant_id = localInfo.orderInfo.variant_id;
        }
        info.pages = new PageInfo[calendarInfos.length];
        info.work_template_id = new WorkTemplateId();
        info.work_template_id.id = template != null ? template.id : -1;
        for (int i = 0; i < calendarInfos.length; ++i) {
            CalendarInfo info2 = calendarInfos[i];

            PageInfo page = new PageInfo();
            page.photo_id = String.valueOf(info2.photo.id);
            page.template = info2.template;
            page.pos = posHolders.get(i);
            info.pages[i] = page;
        }

        info.preview = "false";

        return info;
    }

    /**
     * Runs on an IO thread. First builds a loading texture from a copy of the white bitmap with
     * the loading image centred and text below it. Example: a 512x512 base and a 200x100 image
     * give left 156 and top 206, with the text baseline at 256 + 100 = 356.
     */
    public final void generateTextures() {
        Bitmap whiteBmp = BitmapHelper2.getDrawableBitmap(R.mipmap.white);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(this, R.color.color_page_text));
        paint.setTextSize(getResources().getDimension(R.dimen.sp_10));
        // A recycled white base ends the whole pass before anything is drawn or cached.
        if (whiteBmp.isRecycled()) return;
        Bitmap loadingBmp = whiteBmp.copy(whiteBmp.getConfig(), true);
        Bitmap loadingText = BitmapHelper2.getDrawableBitmap(R.mipmap.calendar_preview_loading);
        final int left = (loadingBmp.getWidth() - loadingText.getWidth()) / 2;
        int top = (loadingBmp.getHeight() - loadingText.getHeight()) / 2;

        if (loadingBmp.isRecycled()) return;
        Canvas canvas = new Canvas(loadingBmp);

        // If the loading image is already recycled the activity closes.
        if (loadingText.isRecycled()) {
            finish();
            return;
        }
        canvas.drawBitmap(loadingText, left, top, paint);
        canvas.drawText(getString(R.string.loading), left, loadingBmp.getHeight() / 2 + loadingText.getHeight(), paint);

        loadingTextureUri = "com.seltanex.soltefen.calendar.preview_loading";
        ImageLoader2.getInstance().putBitmap(loadingTextureUri, loadingBmp, true);
        // Only the source image is recycled; loadingBmp stays alive because ImageLoader2 now holds
        // it.
        loadingText.recycle();
        surfaceView.queueEvent(this::setLoadingTexture);

        textureUris = new String[calendarInfos.length];
        // The renderer gets the array while it is still empty; slot i is filled below before
        // changeTexture(i) is queued for that page.
        surfaceView.queueEvent(this::setTextureUris);
        for (int i = 0; i < calendarInfos.length; ++i) {
            CalendarInfo info = calendarInfos[i];
            PosHolder holder = posHolders.get(i);

            // Each page starts from its own copy of the white base, so pages never draw over one
            // another.
            Bitmap textureBmp = whiteBmp.copy(whiteBmp.getConfig(), true);
            canvas = new Canvas(textureBmp);
            // 3 = ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));

            // The photo area starts 24 pixels down, leaving a strip at the top of every page
            // outside it.
            Rect photoRect = new Rect(0, 24, textureBmp.getWidth(), textureBmp.getHeight());

            // when use mixed template, order does matter
            boolean isNormalTemp = false;
            // A null template, the calendar_normal name or an empty name counts as normal: the
            // info.url image goes down first and the placed photo on top; any other template
            // reverses the two layers.
            if (template == null
                    || "calendar_normal".equals(template.name)
                    || TextUtils.isEmpty(template.name)) {
                isNormalTemp = true;
            }
            if (isNormalTemp) {
                drawRawBitmap(canvas, photoRect, info);
                drawPhotoWithPlaceholder(canvas, photoRect, info, holder);
            } else {
                drawPhotoWithPlaceholder(canvas, photoRect, info, holder);
                drawRawBitmap(canvas, photoRect, info);
            }

            // Keys differ only by the page index, so each page keeps its own cache slot.
            String textureUri = "com.seltanex.soltefen.calendar.preview_" + i;
            ImageLoader2.getInstance().putBitmap(textureUri, textureBmp, true);
            textureUris[i] = textureUri;

            // After the second page (index 1) is stored, or the only page when there is just one,
            // the renderer is prepared and the UI unlocks while later pages are still being drawn.
            // With no pages this never fires, and the check after the loop sets ready instead.
            if (i == 1 || calendarInfos.length == 1) {
                surfaceView.queueEvent(this::prepareRenderer);
                runOnUiThread(this::onFirstPageReady);
            }
            // The lambda needs an effectively final copy of the loop index.
            int finalI = i;
            surfaceView.queueEvent(() -> changeTexture(finalI));
        }

        if (!ready) {
            runOnUiThread(this::onAllPagesReady);
        }
        // The white base is recycled only after every page copy has been made from it.
        whiteBmp.recycle();
    }

    public final void setLoadingTexture() {
        renderer.setLoadingTextureUri(loadingTextureUri);
    }

    public final void setTextureUris() {
        renderer.setTextureUris(textureUris);
    }

    /**
     * Draws the cached info.url image stretched over the whole photo area without keeping its
     * aspect ratio; nothing is drawn when the cache returns null.
     */
    public final void drawRawBitmap(Canvas canvas, Rect photoRect, CalendarInfo info) {
        Bitmap photoBmp = ImageLoader2.getInstance().loadBitmap(info.url);

        if (photoBmp != null) {
            Rect srcRect = new Rect();
            Rect tgtRect = new Rect();

            srcRect.set(0, 0, photoBmp.getWidth(), photoBmp.getHeight());
            tgtRect.set(photoRect);

            canvas.drawBitmap(photoBmp, srcRect, tgtRect, null);
        }
    }

    /**
     * Places the page photo inside its placeholder. The placeholder x, y, w and h are fractions of
     * the photo area; with a 512x488 area starting at y 24, x 0.1 and y 0.2 give left 51 and top
     * 97 + 24 = 121.
     */
    public final void drawPhotoWithPlaceholder(Canvas canvas, Rect photoRect, CalendarInfo info, PosHolder holder) {
        if (info.photo == null || TextUtils.isEmpty(info.photo.picture)) {
            return;
        }

        // The half-size variant of the picture is loaded.
        String pictureUri = ImageLoader2.buildSizedUrl(info.photo.service, info.photo.picture, ImageLoader2.HALF_SIZE);
        Bitmap photoBmp = ImageLoader2.getInstance().loadBitmapSync(info.photo.service, pictureUri);
        if (photoBmp != null) {
            Rect srcRect = new Rect();
            Rect tgtRect = new Rect();

            srcRect.set(0, 0, photoBmp.getWidth(), photoBmp.getHeight());

            int left = (int) (info.placeholder.x * photoRect.width());
            int top = (int) (info.placeholder.y * photoRect.height()) + photoRect.top;
            int right = left + (int) (info.placeholder.w * photoRect.width());
            int bottom = top + (int) (info.placeholder.h * photoRect.height());
            tgtRect.set(left, top, right, bottom);

            // crop the source to the placeholder's aspect ratio, then apply zoom and offset
            int width = srcRect.width();
            int height = srcRect.height();
            float srcRatio = width / (float) height;
            int totalWidth = tgtRect.width();
            int totalHeight = tgtRect.height();
            float tgtRatio = totalWidth / (float) totalHeight;
            // The source is cut to the target's aspect ratio, then shrunk by zoom and shifted by
            // holder.x and holder.y as fractions of the leftover space. Example: a 1200x800 photo
            // into 300x400 keeps 600x800; zoom 2 gives 300x400; x and y of 0.5 give the window
            // (450,200)-(750,600).
            if (srcRatio >= tgtRatio) {
                width = (int) (height * tgtRatio);
            } else {
                height = (int) (width / tgtRatio);
            }

            srcRect.right = (int) (width / holder.zoom);
            srcRect.bottom = (int) (height / holder.zoom);
            int paddingH = (int) ((photoBmp.getWidth() - srcRect.width()) * holder.x);
            int paddingV = (int) ((photoBmp.getHeight() - srcRect.height()) * holder.y);
            srcRect.offset(paddingH, paddingV);

            canvas.drawBitmap(photoBmp, srcRect, tgtRect, null);
        }
    }

    public LocalCalendarInfo getLocalInfo() {
        return localInfo;
    }

    public CalendarInfo[] getCalendarInfos() {
        return calendarInfos;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "data" bundle is required; without it the activity closes before registering on the
        // EventBus or building any views.
        BaseBundle bundle = getIntent().getBundleExtra("data");
        if (bundle == null) {
            finish();
            return;
        }
        eventbus.EventBus.getDefault().register(this);
        babyId = bundle.getString("baby_id");
        variantId = bundle.getLong("variant_id", 0);
        type = bundle.getString("type");
        fromDate = bundle.getString("from_date");
        productId = bundle.getString("product_id");
        localInfo.shared = bundle.getBoolean("shared");
        // This template from the extras is kept only on the server path; the detail and cached
        // paths replace it.
        template = new AlbumTemplate();
        template.id = bundle.getInt("work_template_id", -1);
        EventTracker.track("pod_make_page_enter", productId, "calendar");

        setContentView(R.layout.activity_calendar_preview);
        init();
        bindClickListeners();

        showDataLoadProgressDialog();

        // Existing work: pages and their stored positions come from the detail, and an order is
        // rebuilt from its ids so that later actions update it instead of creating a new one.
        Parcelable loadedInfo = getIntent().getParcelableExtra("detail");
        if (loadedInfo != null) {
            BookShelfItemDetail detail = (BookShelfItemDetail) loadedInfo;
            localInfo.calendarInfos = detail.layouts;
            calendarInfos = detail.layouts;
            template = detail.work_template;
            PhotoLayoutUtils.fixCalendarInfoPhotos(calendarInfos);
            loadPosHolders();
            // localInfo keeps the positions as a plain list so that they can be written as JSON.
            localInfo.holders = PhotoLayoutUtils.sparseArrayToPosHolders(posHolders);
            createTextures();

            localInfo.orderInfo = new ShopOrderInfo();
            localInfo.orderInfo.url = detail.order_url;
            localInfo.orderInfo.share = detail.share;
            localInfo.orderInfo.customize_info = new CustomizeInfo();
            localInfo.orderInfo.customize_info.id = detail.id;
            localInfo.orderInfo.variant_id = detail.variant_id;
            showOrderedState();
        } else {
            // Cached draft: the stored object replaces localInfo and overrides the variant, type,
            // date, pages, template and positions taken from the extras.
            String data = Global.getLocalCalendarInfos(babyId);
            if (data != null) {
                LocalCalendarInfo local = new Gson().fromJson(data, LocalCalendarInfo.class);
                localInfo = local;
                variantId = local.variantId;
                type = local.type;
                fromDate = local.fromDate;
                calendarInfos = local.calendarInfos;
                template = local.template;
                posHolders = PhotoLayoutUtils.posHoldersToSparseArray(local.holders);
                createTextures();
            } else {
                // With no detail and no draft, the pages come from the server.
                requestCalendarInfo();
            }
        }
    }

    /**
     * Saves the draft, passes the pages, positions, order and template to CalendarActivity and
     * closes this screen; it does nothing until the pages are ready.
     */
    public final void editCalendar() {
        if (!ready) {
            return;
        }
        saveLocalCalendarInfo();
        Intent intent = new Intent(this, CalendarActivity.class);
        Bundle data = new Bundle();
        data.putString("baby_id", babyId);
        data.putLong("variant_id", variantId);
        data.putString("type", type);
        data.putString("from_date", fromDate);
        data.putParcelableArray("calendar_infos", calendarInfos);
        data.putSparseParcelableArray("pos_holders", posHolders);
        data.putParcelable("order_info", localInfo.orderInfo);
        data.putBoolean("shared", localInfo.shared);
        data.putParcelable("template", template);
        intent.putExtra("data", data);
        startActivity(intent);
        finish();
    }

    /**
     * Uses the position stored on each layout, keyed by page index 0 to n-1.
     */
    public final void loadPosHolders() {
        posHolders = new SparseArray<>();
        for (int i = 0; i < calendarInfos.length; ++i) {
            posHolders.append(i, calendarInfos[i].pos);
        }
    }

    /**
     * Writes only when localInfo.calendarInfos is set, which in this class happens on the detail
     * and cached paths of onCreate.
     */
    public final void saveLocalCalendarInfo() {
        if (localInfo.calendarInfos != null) {
            Gson gson = new Gson();
            Global.saveLocalCalendarInfos(babyId, gson.toJson(localInfo));
        }
    }

    @Override
    public void onDestroy() {
        // The renderer may be null when onCreate finished early.
        if (renderer != null) {
            renderer.destroy();
        }
        super.onDestroy();
        eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Another screen posts this event to close the preview.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishCalendarPreviewActivityEvent event) {
        finish();
    }

    /**
     * Called after page index 1, or the only page, has been drawn, so the user can act while later
     * pages are still drawing.
     */
    public final void onFirstPageReady() {
        hideProgressDialog();
        showGuide();
        ready = true;
    }

    public final void prepareRenderer() {
        renderer.prepare();
    }

    public final void onAllPagesReady() {
        hideProgressDialog();
        showGuide();
        ready = true;
    }

    /**
     * The gesture guide is shown at most once, tracked by a flag in Global.
     */
    public final void showGuide() {
        if (!Global.isCalendarPreviewGestureGuideShown()) {
            guideView.setVisibility(View.VISIBLE);
            Global.markCalendarPreviewGestureGuideShown();
        }
    }

    public final void buildPosHolders() {
        posHolders = new SparseArray<>();
        for (int i = 0; i < calendarInfos.length; ++i) {
            posHolders.append(i, PhotoLayoutUtils.calcCalendarPosHolder(calendarInfos[i]));
        }
    }

    /**
     * The dialog can't be cancelled, so the user must either retry the load or close the screen.
     */
    public final void showRetryDialog() {
        HtmlTextDialog dialog = new HtmlTextDialog(this, this::onEmptyAction);
        dialog.setCancelListener(this::cancelActivity);
        dialog.setHtmlRes(R.string.coupons_invalid_description);
        dialog.setConfirmText(getString(R.string.retry));
        dialog.setCancelText(getString(R.string.cart_error_close));
        dialog.setCancelable(false);
        dialog.show();
    }

    public final void onEmptyAction(View v) {
        showDataLoadProgressDialog();
        requestCalendarInfo();
    }

    public final void cancelActivity(View v) {
        finish();
    }

    /**
     * Queued on the surface view's thread after page i's texture is cached.
     */
    public final void changeTexture(int i) {
        renderer.shouldChangeTexture(i);
    }

    public final void onZoomTapped() {

    }

    @Override
    public void onClick(View v) {
        // The status text triggers the save action, and tapping the guide hides it.
        switch (v.getId()) {
            case R.id.btn_status:
                submitOrder(ACTION_SAVE);
                break;
            case R.id.btn_add_to_cart:
                submitOrder(ACTION_ADD_TO_CART);
                break;
            case R.id.btn_buy:
                submitOrder(ACTION_BUY);
                break;
            case R.id.btn_save:
                onZoomTapped();
                break;
            case R.id.guide_view:
                guideView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calendar_preview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The edit menu item opens the editor, as a single tap on the preview does.
        if (item.getItemId() == R.id.edit) {
            editCalendar();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
