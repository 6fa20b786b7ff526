/*
 * Shows a page-curl preview of a photo album held in a PhotoAlbumData session. From here the user
 * can pick a cover template, save or update the album on the server, add it to the cart, or buy
 * it. onCreate builds the session and the AlbumPageDrawer, then runs initViews, initFromIntent and
 * bindListeners in that order, then loadTemplates. initFromIntent picks one of four entry paths
 * from the intent extras. Each path sets babyId before initTextureUris, because the rendered-page
 * cache keys depend on it. The server callbacks check session for null, because onBackPressed
 * resets the session and drops it.
 */
package com.seltanex.soltefen.views.shop.photoalbum.preview;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import photoalbum.PhotoAlbumData;
import analytics.EventTracker;
import ui.listener.SimpleAnimatorListener;
import app.imageload.ImageLoadCallback;
import app.imageloader.ImageLoader2;
import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.network.ServerCallback;
import schedulers.ThreadPools;
import app.support.SimpleSubscriber;
import app.dialog.ToastUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BoundActivity;
import com.seltanex.soltefen.helper.PhotoLayoutUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.CalendarAlbumFactory;
import com.seltanex.soltefen.repository.server.factory.ShoppingApi;
import com.seltanex.soltefen.server.model.AlbumTemplate;
import com.seltanex.soltefen.server.model.AlbumTemplates;
import com.seltanex.soltefen.repository.server.model.BookShelfItemDetail;
import com.seltanex.soltefen.server.model.OrderShipment;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.Shipment;
import com.seltanex.soltefen.repository.server.model.ShopOrder;
import com.seltanex.soltefen.server.model.ShopOrderInfo;
import com.seltanex.soltefen.views.common.web.WebBaseActivity;
import com.seltanex.soltefen.views.shop.photoalbum.PhotoAlbumEditActivity;
import com.seltanex.soltefen.views.shop.photoalbum.model.PhotoAlbumFormatInfo;
import com.seltanex.soltefen.views.upload.online_gallery.OnlineGalleryActivity;
import com.raldevio.shop.ui.orders.PMCreateOrderActivity;

import java.util.Arrays;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Receives button clicks through onClick and taps on album pages through onSingleTap. Cover moves,
 * frame draws and template picks arrive as lambdas registered in bindListeners.
 */
@Deprecated
public class PhotoAlbumPreviewActivity extends BoundActivity implements View.OnClickListener, AlbumView.PageTapListener {
    public TextView backButton;
    public View saveButton;
    public TextView addPhotosButton;
    public TextView promptText;
    public View openCoversButton;
    /**
     * Starts as the same view as hintView. Shelf entry paths point it at shelfTipView, and
     * hideLeftMessage and showLeftMessage fade whichever view it currently holds.
     */
    public View leftMessage;
    public View hintView;
    public View shelfTipView;
    public TextView titleText;

    public RecyclerView coverList;
    public View coverListBackground;
    public View closeCoversButton;
    /**
     * Filled by loadTemplates. Its click listener routes to onCoverTemplateClicked.
     */
    public AlbumTemplateAdapter coverAdapter;

    public TextView buyButtonText;
    public View addCartButton;
    public AlbumViewIndicator pageIndicator;
    public View galleryHint;

    public AlbumView albumView;
    /**
     * Holds forty image-cache keys, one per rendered texture. An edited page i maps to texture i +
     * 2, and indices 0 and the last are also dropped whenever any page was edited.
     */
    public String[] textureUris;
    public String babyId;
    public AlbumPageDrawer pageProvider;

    public PhotoAlbumData session;

    /**
     * Passed on to the edit screen in onSingleTap so it knows this album came from the shelf.
     */
    public boolean fromShelf;
    /**
     * checkLoadingDone hides the progress dialog only when both flags are true and
     * loadSubscription is null.
     */
    public boolean dataReady;
    public boolean frameDrawn;

    /**
     * Set when a fresh entry finds nothing to restore from cache. It makes loadTemplates slide the
     * cover list in one second after the templates arrive.
     */
    public boolean babyMissing;

    public Subscription loadSubscription;

    /**
     * Reapplies the same four fixed margin fractions whenever the display size changes. Page-size
     * changes are ignored.
     */
    public class SizeChangedObserver implements AlbumView.SizeChangedObserver {

        @Override
        public void onSizeChanged(int displayWidth, int displayHeight) {
            albumView.setMargins(0.1f, 0.05f, 0.1f, 0.05f);
        }

        @Override
        public void onPageSizeChanged(int pageWidth, int pageHeight) {
        }

    }

    /**
     * Uses the same guard as addToCart. If findEmptyPage reports an index, it toasts that page and
     * jumps to it instead of ordering. Otherwise virtual products go through orderPdf and physical
     * ones open the order screen with the variant and customize ids; this screen then finishes.
     */
    private void buy() {
        if(!isProductUnset()) {
            int emptyPage = session.findEmptyPage();
            // The index is zero-based, so it is shown one-based: an empty page 4 is reported as 5.
            ToastUtils.showToastText(getString(R.string.error_photo_album_empty_tip, emptyPage + 1));

            gotoPage(emptyPage);

            return;
        }

        EventTracker.trackFailureReasons("click_pod_make_page_buy", session.getProductId() + "", "album");

        if(session.isVirtual()) {
            orderPdf();
        } else {
            Intent intent = new Intent(this, PMCreateOrderActivity.class);
            intent.putExtra("FROM", PhotoAlbumPreviewActivity.class.getSimpleName());
            intent.putExtra("VARIANT_ID", session.getVariantId());
            intent.putExtra("CUSTOMIZABLE_ID", session.getCustomizeId());
            startActivity(intent);

            finish();
        }
    }

    /**
     * Runs on a background scheduler as the map step of loadTemplates. For each template that has
     * a description, it synchronously loads the back, front, left and right images that are not
     * yet in the file cache and puts them into the cache. It returns the same object so it can sit
     * inside the Rx chain. A null template array is skipped.
     */
    public static AlbumTemplates preloadTemplateImages(AlbumTemplates templates) {
        if(templates.work_templates != null) {
            for (AlbumTemplate template: templates.work_templates) {
                if(template.description != null) {
                    String path = template.description.back;
                    if(ImageLoader2.getInstance().getCachedFile(path) == null) {
                        Bitmap bitmap = ImageLoader2.getInstance().loadBitmap(path);
                        ImageLoader2.getInstance().putBitmap(path, bitmap, true);
                    }

                    path = template.description.front;
                    if(ImageLoader2.getInstance().getCachedFile(path) == null) {
                        Bitmap bitmap = ImageLoader2.getInstance().loadBitmap(path);
                        ImageLoader2.getInstance().putBitmap(path, bitmap, true);
                    }

                    path = template.description.left;
                    if(ImageLoader2.getInstance().getCachedFile(path) == null) {
                        Bitmap bitmap = ImageLoader2.getInstance().loadBitmap(path);
                        ImageLoader2.getInstance().putBitmap(path, bitmap, true);
                    }

                    path = template.description.right;
                    if(ImageLoader2.getInstance().getCachedFile(path) == null) {
                        Bitmap bitmap = ImageLoader2.getInstance().loadBitmap(path);
                        ImageLoader2.getInstance().putBitmap(path, bitmap, true);
                    }
                }
            }
        }

        return templates;
    }

    /**
     * pageProvider must already exist, because it is handed to the album view here. leftMessage
     * and hintView start out pointing at the same view.
     */
    private void initViews() {
        albumView = findViewById(R.id.photoAlbumPreviewView);
        albumView.setPageProvider(pageProvider);
        albumView.setSizeChangedObserver(new SizeChangedObserver());
        albumView.setBackgroundColor(Color.TRANSPARENT);

        backButton = findViewById(R.id.btn_back);
        saveButton = findViewById(R.id.btn_save);
        addPhotosButton = findViewById(R.id.btnAddPhotos);
        promptText = findViewById(R.id.tvPrompt);
        openCoversButton = findViewById(R.id.btnOpenCovers);
        leftMessage = hintView = findViewById(R.id.viPhotoAlbumPreviewLeftMessageHint);
        buyButtonText = findViewById(R.id.btn_view_cart);
        addCartButton = findViewById(R.id.btn_view_edit);
        shelfTipView = findViewById(R.id.photoAlbumPreviewEditHint);
        titleText = findViewById(R.id.tvTitle);

        coverList = findViewById(R.id.rvList);
        coverList.setLayoutManager(new LinearLayoutManager(this));
        coverAdapter = new AlbumTemplateAdapter();
        coverList.setAdapter(coverAdapter);
        coverListBackground = findViewById(R.id.viListBg);
        closeCoversButton = findViewById(R.id.viListClose);

        pageIndicator = findViewById(R.id.photoAlbumPreviewIndicator);
        pageIndicator.setAlbumView(albumView);

        galleryHint = findViewById(R.id.photoAlbumPreviewGalleryHint);
    }

    /**
     * Must run after initViews and initFromIntent, because every view and the cover adapter it
     * wires are created there.
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        addPhotosButton.setOnClickListener(this);
        closeCoversButton.setOnClickListener(this);

        albumView.setCurlPageGestureListener(this);

        pageIndicator.setMoveDoneListener(() -> onCoverMoveDone());

        albumView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so preloadPages runs only once, after the
                // album view's first layout pass, when its size is known.
                albumView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                pageProvider.preloadPages();
            }
        });

        albumView.setOnCoverMovedListener((cover, angle) -> onCoverMoved(cover, angle));

        albumView.setDrawFrameListener(() -> onFrameDrawn());

        coverAdapter.setClickListener((view, template) -> onCoverTemplateClicked(view, template));

        buyButtonText.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
    }

    /**
     * Creates the album on the server. The waiting dialog is hidden by orderInfoCallback on either
     * outcome.
     */
    private void saveAlbum() {
        showWaitingUncancelDialog();

        CalendarAlbumFactory.createPhotoAlbum(session.buildCreateInfo(), orderInfoCallback);
    }

    /**
     * Same as saveAlbum but sends the existing customize id, so the server album is updated rather
     * than duplicated.
     */
    private void updateAlbum() {
        showWaitingUncancelDialog();

        CalendarAlbumFactory.updatePhotoAlbum(session.getCustomizeId(), session.buildCreateInfo(), orderInfoCallback);
    }

    /**
     * Shared by saveAlbum and updateAlbum. On success it stores the order info on the session,
     * clears the dirty flag, and removes the locally cached album data for this baby and layout
     * type. It then replaces the save button with the buy and add-to-cart buttons.
     */
    public final ServerCallback orderInfoCallback = new ServerCallback() {

        @Override
        public void onSuccess(int requestId, Object bean) {
            handleOrderInfo(requestId, (ShopOrderInfo) bean);
        }

        @Override
        public void onError(int requestId, ServerError error) {
            hideProgressDialog();
        }

        void handleOrderInfo(int requestId, ShopOrderInfo orderInfo) {
            hideProgressDialog();

            // The session is null once onBackPressed has run, so a late response only hides the
            // dialog.
            if(session == null) {
                return;
            }

            session.setOrderInfo(orderInfo);
            session.clearDirty();

            Global.removePhotoAlbumData(babyId, session.getLayoutType());

            saveButton.setVisibility(View.GONE);
            buyButtonText.setVisibility(View.VISIBLE);
            addCartButton.setVisibility(View.VISIBLE);
        }

    };

    /**
     * Same empty-page guard as buy. It then adds exactly one unit of the current variant and
     * customization, and toasts on success.
     */
    public final void addToCart() {
        if(!isProductUnset()) {
            int emptyPage = session.findEmptyPage();
            ToastUtils.showToastText(getString(R.string.error_photo_album_empty_tip, emptyPage + 1));

            gotoPage(emptyPage);

            return;
        }

        EventTracker.trackFailureReasons("click_pod_make_page_addcart", session.getProductId() + "", "album");

        showWaitingUncancelDialog();

        ShoppingApi.addToCart(session.getVariantId(), session.getCustomizeId(), 1, new ServerCallback() {
            @Override
            public void onSuccess(int requestId, Object bean) {
                handleResponse(requestId, (ResponseBody) bean);
            }

            @Override
            public void onError(int requestId, ServerError error) {
                hideProgressDialog();
            }

            void handleResponse(int requestId, ResponseBody responseBody) {
                hideProgressDialog();
                ToastUtils.showToastRes(R.string.add_success);
            }

        });
    }

    /**
     * Returns true only when findEmptyPage returns -1. buy and addToCart proceed only in that
     * case; otherwise they treat the returned value as the first empty page.
     */
    public final boolean isProductUnset() {
        return session.findEmptyPage() == -1;
    }

    /**
     * Converts a page number to an album index. Page 0 gives round(2 / 2) = 1. Page 3 gives
     * round(2.5) = 3, and page 4 gives round(3.0) = 3, so pages 3 and 4 land on the same index. It
     * also hides the left message, since the view is no longer on the cover.
     */
    public final void gotoPage(int index) {
        // Two pages per spread, shifted by the cover pages
        index = Math.round((index + 2) / 2f);
        albumView.setCurrentIndex(index);
        hideLeftMessage();
    }

    /**
     * Stores the template, its variant id and its virtual flag on the session. It then preloads
     * the front image and redraws the cover once the image is ready, hiding the progress dialog on
     * success or failure.
     */
    public final void loadTemplateCover(AlbumTemplate template) {
        session.setTemplate(template);
        session.setVariantId(template.variant_id);
        session.setVirtual(template.virtual);

        ImageLoader2.getInstance().preloadSimple(template.description.front, new ImageLoadCallback() {
            @Override
            public void OnImageLoaderSuccess(String uri, Bitmap image) {
                hideProgressDialog();
                albumView.refreshCover();
            }

            @Override
            public void OnImageLoaderFail(String url, int progress) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Fetches the templates for the current product and preloads their images on the other-thread
     * scheduler. Results are delivered on the main thread. On error the open-covers button is
     * hidden, since there is nothing to choose from.
     */
    public final void loadTemplates() {
        showWaitingUncancelDialog();

        addRxTask(CalendarAlbumFactory.getAlbumTemplates2(session.getProductId())
                .map((result) -> preloadTemplateImages((AlbumTemplates) result))
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<AlbumTemplates>() {

                    @Override
                    public void onCompleted() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        openCoversButton.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onNext(AlbumTemplates templates) {
                        handleTemplates(templates);
                    }

                    void handleTemplates(AlbumTemplates templates) {
                        coverAdapter.setTemplates(java.util.Arrays.asList(templates.work_templates));
                        coverAdapter.notifyDataSetChanged();

                        if (templates.work_templates.length > 0) {
                            // The open-covers button gets its click listener only when at least
                            // one template exists. With an empty list it is hidden instead.
                            openCoversButton.setOnClickListener(PhotoAlbumPreviewActivity.this);

                            // Only the first template is applied, and only when the session has
                            // none, so a template restored from cache or a bookshelf detail is
                            // kept.
                            if(session.getTemplate() == null) {
                                loadTemplateCover(templates.work_templates[0]);
                            }

                            if (babyMissing) {
                                // The one-second delay lets the preview settle before the cover
                                // list slides in to prompt a choice.
                                openCoversButton.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        slideInCoverList();
                                    }
                                }, 1000);
                            }
                        } else {
                            openCoversButton.setVisibility(View.INVISIBLE);
                        }
                    }

                }));
    }

    public void checkLoadingDone() {
        if(frameDrawn && dataReady && loadSubscription == null) {
            hideProgressDialog();
        }
    }

    /**
     * initTextureUris must have run first, or textureUris is null.
     */
    public final void clearTextureCache() {
        for(int i = 0; i < textureUris.length; i++) {
            deleteTextureCache(i);
        }
    }

    /**
     * Passes fixed minimum and maximum photo counts, hides the local gallery, and passes the
     * current layout type and this class's name. This screen finishes after launching the gallery.
     */
    public final void openOnlineGallery() {
        Intent intent = new Intent(this, OnlineGalleryActivity.class);
        intent.putExtra("baby_id", Long.valueOf(babyId));
        intent.putExtra("min_image_number", 37);
        intent.putExtra("max_image_number", 111);
        intent.putExtra("show_local_gallery", false);
        intent.putExtra("selected_count_string", getString(R.string.minimum_number_tip));
        intent.putExtra("online_gallery_start_new_activity", getClass().getName());
        intent.putExtra("online_gallery_album_type", session.getLayoutType());

        startActivity(intent);

        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The session may already be null here after onBackPressed, so it is checked before saving
        // any unsaved changes.
        if(session != null && session.isDirty()) {
            session.save();
        }

        albumView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        albumView.onResume();
    }

    public final void deleteTextureCache(int i) {
        ImageLoader2.getInstance().removeFromCache(textureUris[i]);
    }

    /**
     * The branches are tried in order: a return from the edit screen, a return from the gallery, a
     * bookshelf detail parcel, then a fresh start. Each sets babyId before building texture keys.
     * After the branches, the member avatar is preloaded and the button labels are adjusted to the
     * session state.
     */
    public final void initFromIntent() {
        if(getIntent().getBooleanExtra("from_edit_activity", false)) {
            babyId = session.getBabyId();
            // The edit-screen path takes babyId from the session. Without one there is nothing to
            // preview, so the screen closes.
            if(babyId == null) {
                finish();
                return;
            }

            initTextureUris();

            int index = getIntent().getIntExtra("page", 0);
            boolean[] editedPages = getIntent().getBooleanArrayExtra("edited_pages");
            boolean dirty = false;
            // Only textures of edited pages are dropped, so unchanged pages reuse their cached
            // render. Editing page 0, for example, drops texture 2.
            for(int i = 0; i < editedPages.length; i++) {
                if(editedPages[i]) {
                    deleteTextureCache(i + 2);
                    dirty = true;
                }
            }
            saveButton.setVisibility(View.VISIBLE);

            // If any page changed, textures 0 and the last are dropped as well, so the covers are
            // re-rendered too.
            if(dirty) {
                deleteTextureCache(0);
                deleteTextureCache(textureUris.length - 1);
            }

            // On a shelf return, the title names the baby and the shelf tip replaces the ordinary
            // hint as the left message.
            if(getIntent().getBooleanExtra("from_shelf", false)) {
                Baby baby = BabyCache.getInstance().getBaby(Long.valueOf(babyId));
                if (baby != null) {
                    titleText.setText(getResources().getString(R.string.before_order_hint, baby.getDisplayName()));
                }
                hintView.setVisibility(View.INVISIBLE);
                shelfTipView.setVisibility(View.VISIBLE);
                leftMessage = shelfTipView;

                fromShelf = true;
            }

            gotoPage(index);
        } else if(getIntent().getBooleanExtra("from_gallery_activity", false)) {
            babyId = session.getBabyId();

            // New photos invalidate any existing order, so the order is cleared before the photos
            // are loaded.
            session.clearOrder();

            initTextureUris();
            Parcelable[] photos = getIntent().getParcelableArrayExtra("photos");
            // Without a photos array the cached textures are kept and the album is left where it
            // was.
            if(photos != null) {
                clearTextureCache();
                session.loadPhotos(photos);
                // Index 1 is the same index gotoPage(0) yields, the one that holds the first page.
                albumView.setCurrentIndex(1);
                hideLeftMessage();
                galleryHint.setVisibility(View.VISIBLE);
            }

            saveButton.setVisibility(View.VISIBLE);
        } else if(getIntent().getParcelableExtra("detail") != null) {
            BookShelfItemDetail detail = getIntent().getParcelableExtra("detail");
            session.loadFromDetail(detail);
            babyId = session.getBabyId();

            initTextureUris();

            clearTextureCache();
            PhotoAlbumFormatInfo.clear();

            buyButtonText.setVisibility(View.VISIBLE);
            addCartButton.setVisibility(View.VISIBLE);

            Baby baby = BabyCache.getInstance().getBaby(Long.valueOf(babyId));
            if (baby != null) {
                titleText.setText(getResources().getString(R.string.before_order_hint, baby.getDisplayName()));
            }
            hintView.setVisibility(View.INVISIBLE);
            shelfTipView.setVisibility(View.VISIBLE);
            leftMessage = shelfTipView;

            fromShelf = true;
        } else {
            babyId = getIntent().getStringExtra("baby_id");

            initTextureUris();

            clearTextureCache();
            PhotoAlbumFormatInfo.clear();

            session.reset();
            session.setProductId(getIntent().getLongExtra("product_id", 0));
            session.setVirtual(getIntent().getBooleanExtra("virtual", false));
            session.setVariantId(getIntent().getLongExtra("variant_id", 0));

            if (session.restoreFromCache(babyId)) {
                saveButton.setVisibility(View.VISIBLE);
            } else {
                babyMissing = true;
            }
        }

        // There is no observeOn, so loadAvatar runs on the big-photo scheduler. It decodes the
        // avatar at quarter size in RGB565 and caches it, keeping that work off the main thread.
        Observable.just(babyId)
        .subscribeOn(ThreadPools.bigPhotoScheduler())
        .subscribe(new SimpleSubscriber<String>() {

            @Override
            public void onNext(String id) {
                loadAvatar(id);
            }

            void loadAvatar(String id) {
                if (!TextUtils.isEmpty(id)) {
                    IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(Long.valueOf(id));

                    if (member != null && !TextUtils.isEmpty(member.getMAvatar())) {
                        Bitmap bitmap = ImageLoader2.getInstance().loadBitmapRgb565(null, member.getMAvatar(), ImageLoader2.QUARTER_SIZE, ImageLoader2.QUARTER_SIZE);
                        ImageLoader2.getInstance().putBitmap(member.getMAvatar(), bitmap, true);
                    }
                }
            }

        });

        // Once photos exist, the add-photos button and the prompt switch to their rebuild wording.
        if (session.getPhotoCount() > 0) {
            addPhotosButton.setText(R.string.new_photo);
            promptText.setText(R.string.rebuild_photo_album);
        }

        if(session.isVirtual()) {
            buyButtonText.setText(R.string.btn_label_create_book);
        }
    }

    /**
     * Called when the page indicator finishes moving. It closes an open cover list and hides the
     * left message.
     */
    public final void onCoverMoveDone() {
        if(coverList.getVisibility() == View.VISIBLE) {
            slideOutCoverList();
        }

        hideLeftMessage();
    }

    /**
     * While the list is shown, the back button, save button and page indicator fade out. Back and
     * save are also made unclickable, so invisible buttons cannot take taps.
     */
    public final void slideInCoverList() {
        coverList.setVisibility(View.VISIBLE);
        coverAdapter.reset();
        coverListBackground.animate().alpha(1f);
        closeCoversButton.animate().alpha(1f);
        closeCoversButton.setClickable(true);
        pageIndicator.animate().alpha(0f);
        saveButton.animate().alpha(0f);
        saveButton.setClickable(false);
        backButton.animate().alpha(0f);
        backButton.setClickable(false);
        hideLeftMessage();
    }

    /**
     * Reverses slideInCoverList. The list fades out and is hidden only when its animation ends.
     */
    public final void slideOutCoverList() {
        coverAdapter.collapse();

        coverList.animate().alpha(0f).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                coverList.setVisibility(View.INVISIBLE);
                // Alpha is restored after hiding the list, because slideInCoverList only makes it
                // visible and does not animate its alpha back.
                coverList.setAlpha(1f);
            }
        });

        backButton.setText(com.raldevio.shop.R.string.btn_back);
        backButton.animate().translationX(0);
        coverListBackground.animate().alpha(0f);
        closeCoversButton.animate().alpha(0f);
        closeCoversButton.setClickable(false);
        pageIndicator.animate().alpha(1f);
        saveButton.animate().alpha(1f);
        saveButton.setClickable(true);
        backButton.animate().alpha(1f);
        backButton.setClickable(true);
        // The left message returns along with the other controls.
        showLeftMessage();
    }

    /**
     * The page drawer is cancelled before leaving. After super runs, unsaved changes are saved,
     * then the session is reset and set to null, which the server callbacks and onPause check for.
     * Any load subscription is cancelled.
     */
    @Override
    public void onBackPressed() {
        pageProvider.cancel();

        super.onBackPressed();

        if(session != null) {
            if (session.isDirty()) {
                session.save();
            }

            session.reset();
            session = null;
        }

        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
    }

    /**
     * Builds forty keys that combine babyId, the session layout type and the index. With babyId
     * "12", index 5 ends in "_12_<layoutType>_5". Different babies and layouts therefore never
     * share rendered textures, and babyId must be set before this runs.
     */
    public final void initTextureUris() {
        textureUris = new String[40];

        for(int i = 0; i < textureUris.length; i++) {
            textureUris[i] = String.format("com.seltanex.soltefen.album.preview_%s_%s_%s",
                    babyId, session.getLayoutType(), i);
        }
    }

    /**
     * Pending fades are cancelled before new ones start, so an earlier fade-in cannot finish after
     * this fade-out. The add-photos and open-covers buttons also stop taking clicks.
     */
    public final void hideLeftMessage() {
        leftMessage.animate().cancel();
        leftMessage.animate().alpha(0f);

        openCoversButton.animate().cancel();
        openCoversButton.animate().alpha(0f);

        addPhotosButton.setClickable(false);
        openCoversButton.setClickable(false);
    }

    /**
     * Mirror of hideLeftMessage: fades back to full opacity and re-enables both buttons.
     */
    public final void showLeftMessage() {
        leftMessage.animate().cancel();
        leftMessage.animate().alpha(1);

        openCoversButton.animate().cancel();
        openCoversButton.animate().alpha(1);

        addPhotosButton.setClickable(true);
        openCoversButton.setClickable(true);
    }

    /**
     * For the first cover, an angle of exactly 180 closes any open cover list and hides the left
     * message. Any other angle shows the message, unless the cover list is open. A visible gallery
     * hint fades in at 180 and out at 0 for the first cover, and the other way round for other
     * covers. Angles in between leave the hint's alpha unchanged.
     */
    public final void onCoverMoved(CurlRenderer.Cover cover, float angle) {
        if(cover == CurlRenderer.Cover.FIRST) {
            if (Float.compare(angle, 180) == 0) {
                if (coverList.getVisibility() == View.VISIBLE) {
                    slideOutCoverList();
                }
                hideLeftMessage();
            } else if(coverList.getVisibility() != View.VISIBLE) {
                showLeftMessage();
            }

            if(galleryHint.getVisibility() == View.VISIBLE) {
                if (Float.compare(angle, 180) == 0) {
                    galleryHint.animate().alpha(1);
                } else if (Float.compare(angle, 0) == 0) {
                    galleryHint.animate().alpha(0);
                }
            }
        } else {
            if(galleryHint.getVisibility() == View.VISIBLE) {
                if (Float.compare(angle, 0) == 0) {
                    galleryHint.animate().alpha(1);
                } else if (Float.compare(angle, 180) == 0) {
                    galleryHint.animate().alpha(0);
                }
            }
        }
    }

    /**
     * The listener unregisters itself, so only the first drawn frame sets frameDrawn.
     */
    public final void onFrameDrawn() {
        albumView.setDrawFrameListener(null);

        frameDrawn = true;
        checkLoadingDone();
    }

    /**
     * If the buy button is hidden, the album has not been saved yet, so the new cover just makes
     * the save button available. Otherwise the saved album is updated at once with the new cover.
     */
    public final void onCoverTemplateClicked(View view, AlbumTemplate item) {
        loadTemplateCover(item);

        if(buyButtonText.getVisibility() != View.VISIBLE) {
            saveButton.setVisibility(View.VISIBLE);
        } else {
            updateAlbum();
        }
    }

    /**
     * Opens the URL in the in-app web screen and finishes this one.
     */
    public final void openUrl(String url) {
        Intent intent = new Intent(this, WebBaseActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);

        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_save:
                // Whether the session already holds an order decides between creating and updating
                // the server album.
                if(!session.hasOrder()) {
                    saveAlbum();
                } else {
                    updateAlbum();
                }
                break;
            case R.id.btnAddPhotos:
                openOnlineGallery();
                break;
            case R.id.btnOpenCovers:
                slideInCoverList();
                break;
            case R.id.viListClose:
                // A tap on the close control is ignored once its alpha has reached 0.
                if (closeCoversButton.getAlpha() > 0f) {
                    slideOutCoverList();
                }
                break;
            case R.id.btn_view_edit:
                addToCart();
                break;
            case R.id.btn_view_cart:
                buy();
                break;
        }
    }

    /**
     * The order matters. The session and page drawer must exist before initViews. initFromIntent
     * needs the views and the session, and bindListeners needs the views it wires. The preview
     * type defaults to 4 when the extra is absent. The final check closes the screen if babyId is
     * empty or not a number, but only after the steps above have already run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_album_preview_activity);

        showWaitingUncancelDialog();

        int type = getIntent().getIntExtra("preview_type", 4);
        session = PhotoAlbumData.initInstance(type);
        pageProvider = new AlbumPageDrawer(this);
        initViews();
        initFromIntent();
        bindListeners();
        EventTracker.trackFailureReasons("pod_make_page_enter", session.getProductId() + "", "album");

        loadTemplates();

        if(TextUtils.isEmpty(babyId)) {
            finish();
        } else {
            try{
                Long.valueOf(babyId);
            }catch (Throwable e) {
                finish();
            }
        }
    }

    /**
     * Album indices 2 to 38 map to pages 0 to 36; a tap on index 5, for example, edits page 3.
     * Taps outside that range do nothing. The edit screen receives the page and the shelf flag,
     * and this screen finishes.
     */
    @Override
    public void onSingleTap(int index) {
        // The tapped index is offset by two from the album page number
        if(index >= 2 && index - 2 < 37) {
            Intent intent = new Intent(this, PhotoAlbumEditActivity.class);
            intent.putExtra("page", index - 2);
            intent.putExtra("from_shelf", fromShelf);
            startActivity(intent);

            finish();
        }
    }

    /**
     * Submits a single-shipment order with quantity 1 for the current customization and variant.
     * On success it opens the shop's confirmation page for the new order.
     */
    public final void orderPdf() {
        // 提交PDF订单
        Shipment s = new Shipment();
        s.customizable_id = session.getCustomizeId();
        s.variant_id = session.getVariantId();
        s.quantity = 1;
        OrderShipment shipment = new OrderShipment();
        shipment.shipments = new Shipment[]{s};
        showWaitingUncancelDialog();
        CalendarAlbumFactory.submitOrderShipment(shipment, new ServerCallback() {
            @Override
            public void onSuccess(int requestId, Object bean) {
                handleOrder(requestId, (ShopOrder) bean);
            }

            @Override
            public void onError(int requestId, ServerError error) {
                hideProgressDialog();
            }

            void handleOrder(int requestId, ShopOrder order) {
                hideProgressDialog();

                // For an order with id 42, this yields the shop base URL followed by
                // "/orders/42/confirm".
                String url = PhotoLayoutUtils.getShopBaseUrl(false) + "/orders/" + order.id + "/confirm";
                openUrl(url);
            }

        });
    }

}
