/*
 * Shows a page-curl preview of a photo album, lets the user pick a cover template, and lets them
 * save, buy, order or add the album to the cart. onCreate reads the intent extras to choose one of
 * four entry modes, which seeds the shared PhotoAlbumDataHelper and decides which texture cache
 * slots to clear. Page textures are generated only after the album view's first layout, while the
 * template images are preloaded on an io thread. The blocking progress dialog stays up until the
 * first frame is drawn, mGenerateTextureDone is set, and the template preload subscription has
 * finished. Save and update share one callback, which swaps the Save button for the Buy and Add
 * buttons.
 */
package com.seltanex.soltefen.views.photoalbum.preview;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import ui.listener.SimpleAnimatorListener;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderListener;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.CalendarServerFactory;
import com.seltanex.soltefen.server.factory.ShopServerFactory;
import com.seltanex.soltefen.server.model.AlbumTemplate;
import com.seltanex.soltefen.server.model.AlbumTemplates;
import com.seltanex.soltefen.server.model.BookShelfItemDetail;
import com.seltanex.soltefen.server.model.OrderShipment;
import com.seltanex.soltefen.server.model.Shipment;
import com.seltanex.soltefen.server.model.ShopOrder;
import com.seltanex.soltefen.server.model.ShopOrderInfo;
import com.seltanex.soltefen.views.WebBaseActivity;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;
import com.seltanex.soltefen.views.onlinegallery.OnlineGalleryActivity;
import com.seltanex.soltefen.views.photoalbum.PhotoAlbumDataHelper;
import com.seltanex.soltefen.views.photoalbum.PhotoAlbumEditActivity;
import com.seltanex.soltefen.views.photoalbum.PhotoAlbumFormatInfo;
import com.seltanex.soltefen.views.shop.CreateOrderActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Receives button clicks through onClick and page taps and cover movement through AlbumView's
 * listeners, which setupListener registers.
 */
public class PhotoAlbumPreviewActivity extends BoundActivity implements View.OnClickListener, AlbumView.CurlPageGestureListener {
    static final int PRELOAD_PAGE_SIZE = 8;
    /**
     * Texture cache key built from baby id, album type and slot index. For example, baby "12",
     * type 4, slot 0 gives "com.seltanex.soltefen.album.preview_12_4_0", so albums of another baby
     * or type never share cached textures.
     */
    private static final String PREVIEW_IMAGE_URI = "com.seltanex.soltefen.album.preview_%s_%s_%s";
    private static final int MAX_PHOTO_COUNT_PER_PAGE = 3;

    /**
     * Curl-page view whose pages come from mTextureGenerator and whose first drawn frame is one of
     * the loading conditions.
     */
    AlbumView mAlbumView;
    private TextView mBtnBack;
    private View mBtnSave;
    private TextView mBtnImport;
    private TextView mMessage;
    private View mBtnChangeCover;
    private View mMessageLayout;
    private View mLeftLayout;
    private View mBuyLeftLayout;
    private TextView mBuyMessageLeft;
    private RecyclerView mCoverList;
    private View mCoverHint;
    private View mBtnCloseCover;
    private AlbumViewIndicator mIndicator;
    private CoverListAdapter mCoverListAdapter;
    private View mBtnAddToShippingCart;
    private TextView mBtnBuy;
    private View mTopMessage;
    /**
     * Set when the album comes from the bookshelf, and passed on to the edit screen when a page is
     * tapped.
     */
    private boolean mFromShelf;
    /**
     * Non-null while template images are being preloaded. checkLoadingDone will not dismiss the
     * dialog until this is null again, which onCompleted or onDestroy arranges.
     */
    private Subscription preLoadSub;

    /**
     * Forty texture cache keys indexed by slot. Edit page i is held in slot i + 2, and slots 0 and
     * 39 are cleared whenever any page was edited.
     */
    String[] mTextureUris;
    String mBabyId;
    PhotoAlbumDataHelper mDataHelper;
    /**
     * One of the three conditions checkLoadingDone needs before it hides the progress dialog.
     */
    boolean mGenerateTextureDone;
    private boolean mDrawFrameDone;
    private AlbumTextureGenerator mTextureGenerator;
    /**
     * Set only when there is no locally saved album, so the cover list slides in by itself one
     * second after the templates load.
     */
    private boolean mAutoSlideIn;

    /**
     * Shared by saveAlbum and updateAlbum. On success it stores the returned order info, marks the
     * data as unedited and drops the cached draft for this baby and type. From then on the screen
     * offers Buy and Add to Cart instead of Save.
     */
    private DataCallback<ShopOrderInfo> mSavePhotoAlbumCallback = new DataCallback<ShopOrderInfo>() {
        @Override
        public void dataLoadSuccess(ShopOrderInfo info, Object... args) {
            hideProgressDialog();
            mDataHelper.setOrderInfo(info);
            mDataHelper.resetEditState();
            Global.removeLastPhotoAlbumData(mBabyId, mDataHelper.getType());
            mBtnSave.setVisibility(View.GONE);
            mBtnBuy.setVisibility(View.VISIBLE);
            mBtnAddToShippingCart.setVisibility(View.VISIBLE);
        }

        @Override
        public void dataLoadFail(Object... args) {
            // The first callback argument is handed to the error toast as a RetrofitError.
            NetworkUtils.toastRequestError((RetrofitError) args[0]);
            hideProgressDialog();
        }
    };
    /**
     * The first add-to-cart request from this screen passes 2 as the count argument, and every
     * later request passes 1.
     */
    boolean isFirstAddToShoppingCart = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photo_album_preview);

        // Uncancelable dialog that checkLoadingDone or the template preload hides once loading is
        // complete.
        showWaitingUncancelDialog();

        // Missing "type" extra falls back to 4. The helper is fetched per type, and the type is
        // also part of every texture cache key.
        mDataHelper = PhotoAlbumDataHelper.getInstance(getIntent().getIntExtra("type", 4));
        mTextureGenerator = new AlbumTextureGenerator(this);

        // Views must exist before initDatas, because initDatas sets their visibility and text.
        initViews();

        initDatas();

        setupListener();
        // Runs after initDatas, because the product id it sends is set there for a fresh entry.
        getAlbumTemplate();
    }

    @Override
    public void onPause() {
        super.onPause();
        // mDataHelper is null once onBackPressed has cleared it, hence the check. An edited album
        // is persisted whenever the screen pauses.
        if (mDataHelper != null && mDataHelper.isEdited()) {
            mDataHelper.saveData();
        }
        mAlbumView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAlbumView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any texture generation still running so it no longer works for a destroyed
        // activity.
        mTextureGenerator.cancelGenerate();
        if (preLoadSub != null) {
            preLoadSub.unsubscribe();
            preLoadSub = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Generation is cancelled before super.onBackPressed. Edits are then saved, and the helper
        // is cleared and released, so later lifecycle calls must tolerate a null helper.
        mTextureGenerator.cancelGenerate();
        super.onBackPressed();
        if (mDataHelper != null) {
            if(mDataHelper.isEdited()) {
                mDataHelper.saveData();
            }
            mDataHelper.clear();
            mDataHelper = null;
        }
        if (preLoadSub != null) {
            preLoadSub.unsubscribe();
            preLoadSub = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                addToShippingCart();
                break;
            case R.id.btn_buy:
                buy();
                break;
            case R.id.photo_album_preview_back:
                onBackPressed();
                break;
            case R.id.photo_album_preview_save:
                // An album that already has an order is updated under its customize id, and any
                // other album is created new.
                if (!mDataHelper.ordered()) {
                    saveAlbum();
                } else {
                    updateAlbum();
                }
                break;
            case R.id.photo_album_preview_import:
                importPhotos();
                UmengCommitHelper.onEvent(this, "Album_ClickImportBtn");
                break;
            case R.id.photo_album_preview_change_cover:
                slideInCoverList();
                break;
            case R.id.photo_album_close_cover_list:
                // The close button only fades out and is never hidden, so its alpha tells whether
                // the cover list is currently open.
                if (mBtnCloseCover.getAlpha() > 0) {
                    slideOutCoverList();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSingleTap(int page) {
        // The album view counts two leading pages before the editable ones. Tapped page 2 opens
        // edit page 0 and page 38 opens page 36, while page 1 or page 39 gives -1 or 37 and is
        // ignored.
        page -= 2;
        if (page >= 0 && page < 37) {
            Intent intent = new Intent(this, PhotoAlbumEditActivity.class);
            intent.putExtra("page", page);
            intent.putExtra("from_shelf", mFromShelf);
            startActivity(intent);
            // The preview closes, so the edit activity must start it again, which is what the
            // "from_edit_activity" branch of initDatas handles.
            finish();
        }
    }

    private void deleteTextureCache(int pos) {
        ImageLoaderHelper.getInstance().deleteBmpFromCustomCache(mTextureUris[pos]);
    }

    private void clearTextureCache() {
        for (int i = 0; i < mTextureUris.length; i++) {
            deleteTextureCache(i);
        }
    }

    /**
     * Looks up the views and wires the album view to the texture generator, the size observer, the
     * cover list adapter and the page indicator.
     */
    private void initViews() {
        mAlbumView = (AlbumView) findViewById(R.id.album_view);
        mAlbumView.setPageProvider(mTextureGenerator);
        mAlbumView.setSizeChangedObserver(new SizeChangedObserver());
        mAlbumView.setBackgroundColor(Color.TRANSPARENT);

        mBtnBack = (TextView) findViewById(R.id.photo_album_preview_back);
        mBtnSave = findViewById(R.id.photo_album_preview_save);
        mBtnImport = (TextView) findViewById(R.id.photo_album_preview_import);
        mMessage = (TextView) findViewById(R.id.photo_album_preview_message);
        mBtnChangeCover = findViewById(R.id.photo_album_preview_change_cover);
        mMessageLayout = findViewById(R.id.photo_album_preview_message_layout);
        // The left panel that hideLeftMessage and showLeftMessage fade. The bookshelf entry modes
        // switch it to the buy panel.
        mLeftLayout = mMessageLayout;
        mBtnBuy = (TextView) findViewById(R.id.btn_buy);
        mBtnAddToShippingCart = findViewById(R.id.btn_add);
        mBuyLeftLayout = findViewById(R.id.photo_album_buy_left_layout);
        mBuyMessageLeft = (TextView) findViewById(R.id.photo_album_buy_message_left);
        mCoverList = (RecyclerView) findViewById(R.id.photo_album_preview_cover_list);
        mCoverList.setLayoutManager(new LinearLayoutManager(this));
        mCoverListAdapter = new CoverListAdapter();
        mCoverList.setAdapter(mCoverListAdapter);
        mCoverHint = findViewById(R.id.photo_album_preview_cover_hint);
        mBtnCloseCover = findViewById(R.id.photo_album_close_cover_list);
        mIndicator = (AlbumViewIndicator) findViewById(R.id.photo_album_preview_indicator);
        mIndicator.setAlbumView(mAlbumView);
        mTopMessage = findViewById(R.id.photo_album_preview_hint);
    }

    private void initDatas() {
        // Coming back from the edit screen. Only the slots of pages flagged in "edited_pages" are
        // dropped, for example flag 3 clears slot 5. When any page changed, the first and last
        // slots are dropped too, and the view then jumps back to the page that was being edited.
        if (getIntent().getBooleanExtra("from_edit_activity", false)) {
            mBabyId = mDataHelper.getBabyId();
            initTextureUris();
            int page = getIntent().getIntExtra("page", 0);
            boolean[] dirtyFlags = getIntent().getBooleanArrayExtra("edited_pages");
            boolean hasEdited = false;
            for (int i = 0; i < dirtyFlags.length; i++) {
                if (dirtyFlags[i]) {
                    deleteTextureCache(i + 2);
                    hasEdited = true;
                }
            }
            mBtnSave.setVisibility(View.VISIBLE);
            if (hasEdited) {
                deleteTextureCache(0);
                deleteTextureCache(mTextureUris.length - 1);
            }
            if (getIntent().getBooleanExtra("from_shelf", false)) {
                Baby baby = BabyProvider.getInstance().getBabyById(Long.valueOf(mBabyId));
                if (baby != null) {
                    mBuyMessageLeft.setText(getResources().getString(R.string.photo_album_hint_1, baby.getDisplayName()));
                }
                mMessageLayout.setVisibility(View.INVISIBLE);
                mBuyLeftLayout.setVisibility(View.VISIBLE);
                mLeftLayout = mBuyLeftLayout;
                mFromShelf = true;
            }
            gotoPage(page);
        } else if (getIntent().getBooleanExtra("from_gallery_activity", false)) {
            mBabyId = mDataHelper.getBabyId();
            mDataHelper.removeOrderInfo();
            initTextureUris();
            Parcelable[] photos = getIntent().getParcelableArrayExtra("photos");
            if (photos != null) {
                clearTextureCache();
                mDataHelper.loadPhotos(photos);
                mAlbumView.setCurrentIndex(1);
                hideLeftMessage();
                mTopMessage.setVisibility(View.VISIBLE);
            }
            mBtnSave.setVisibility(View.VISIBLE);
        } else if (getIntent().getParcelableExtra("detail") != null) {
            BookShelfItemDetail data = getIntent().getParcelableExtra("detail");
            mDataHelper.initFromBookShelfDetail(data);
            mBabyId = mDataHelper.getBabyId();
            initTextureUris();
            clearTextureCache();
            PhotoAlbumFormatInfo.clear();
            mBtnBuy.setVisibility(View.VISIBLE);
            mBtnAddToShippingCart.setVisibility(View.VISIBLE);
            Baby baby = BabyProvider.getInstance().getBabyById(Long.valueOf(mBabyId));
            if (baby != null) {
                mBuyMessageLeft.setText(getResources().getString(R.string.photo_album_hint_1, baby.getDisplayName()));
            }
            mMessageLayout.setVisibility(View.INVISIBLE);
            mBuyLeftLayout.setVisibility(View.VISIBLE);
            mLeftLayout = mBuyLeftLayout;
            mFromShelf = true;
        } else {
            mBabyId = getIntent().getStringExtra("baby_id");
            initTextureUris();
            clearTextureCache();
            PhotoAlbumFormatInfo.clear();
            mDataHelper.setProductId(getIntent().getLongExtra("product_id", 0));
            mDataHelper.setVirtual(getIntent().getBooleanExtra("virtual", false));
            mDataHelper.setVariantId(getIntent().getLongExtra("variant_id", 0));
            if (mDataHelper.initFromLocal(mBabyId)) {
                mBtnSave.setVisibility(View.VISIBLE);
            } else {
                mAutoSlideIn = true;
            }

            UmengCommitHelper.onEvent(this, "Album_Enter");
        }

        // Fetches the baby's rounded avatar into the custom image cache. There is no observeOn, so
        // the synchronous fetch and the caching both run on the io thread.
        Observable.just(mBabyId).subscribeOn(Schedulers.io())
                .subscribe(new BaseRxSubscriber<String>() {
                    @Override
                    public void onNext(String babyId) {
                        if (!TextUtils.isEmpty(babyId)) {
                            Baby baby = BabyProvider.getInstance().getBabyById(Long.valueOf(babyId));
                            if (baby != null) {
                                String url = baby.avatar_rounded;
                                if (!TextUtils.isEmpty(url)) {
                                    Bitmap bmp = ImageLoaderHelper.getInstance().syncGetBmp(url, ImageLoaderHelper.IMG_WIDTH_SMALL, ImageLoaderHelper.IMG_WIDTH_SMALL);
                                    ImageLoaderHelper.getInstance().addBmpToCustomCache(url, bmp, true);
                                }
                            }
                        }
                    }
                });

        // When photos are already loaded, the import button offers to clear and re-import instead
        // of a first import.
        if (mDataHelper.photoCount() > 0) {
            mBtnImport.setText(R.string.photo_album_clear_and_import_photos);
            mMessage.setText(R.string.photo_album_hint_2);
        }
        // For virtual albums Buy becomes a PDF request, and buy() then routes to orderPdf.
        if (mDataHelper.isVirtual()) {
            mBtnBuy.setText(R.string.photo_album_get_pdf);
        }
    }

    private void initTextureUris() {
        // Builds one key per slot from the current baby id and album type, so it must run after
        // mBabyId is set in each branch of initDatas.
        mTextureUris = new String[40];
        for (int i = 0; i < mTextureUris.length; i++) {
            mTextureUris[i] = String.format(PREVIEW_IMAGE_URI, mBabyId, mDataHelper.getType(), i);
        }
    }

    private void setupListener() {
        mBtnBack.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mBtnImport.setOnClickListener(this);
        mBtnCloseCover.setOnClickListener(this);
        mAlbumView.setCurlPageGestureListener(this);
        // Texture generation waits until the album view has been laid out. The listener removes
        // itself first, so generation starts only once.
        mAlbumView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mAlbumView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mTextureGenerator.generateTextures();
            }
        });
        // Only exact angles of 0 and 180 change anything, because Float.compare tests for
        // equality. The first cover at 180 closes the cover list and hides the left panel, and any
        // other angle shows the panel unless the cover list is open. The top hint fades in at 180
        // and out at 0 for the first cover, and the other way round for the other cover.
        mAlbumView.setOnCoverMovedListener(new Utils.OnCoverMovedListener() {
            @Override
            public void onCoverMoved(CurlRenderer.Cover cover, float angle) {
                if (cover == CurlRenderer.Cover.FIRST) {
                    if (Float.compare(angle, 180) == 0) {
                        if (mCoverList.getVisibility() == View.VISIBLE) {
                            slideOutCoverList();
                        }
                        hideLeftMessage();
                    } else if (mCoverList.getVisibility() != View.VISIBLE) {
                        showLeftMessage();
                    }

                    if (mTopMessage.getVisibility() == View.VISIBLE) {
                        if (Float.compare(angle, 180) == 0) {
                            mTopMessage.animate().alpha(1);
                        } else if (Float.compare(angle, 0) == 0) {
                            mTopMessage.animate().alpha(0);
                        }
                    }
                } else if (mTopMessage.getVisibility() == View.VISIBLE) {
                    if (Float.compare(angle, 0) == 0) {
                        mTopMessage.animate().alpha(1);
                    } else if (Float.compare(angle, 180) == 0) {
                        mTopMessage.animate().alpha(0);
                    }
                }
            }
        });
        // One-shot listener. After the first frame it unregisters itself and records that drawing
        // is done before checking whether loading is complete.
        mAlbumView.setDrawFrameListener(new AlbumView.DrawFrameListener() {
            @Override
            public void onDrawFrameFinished() {
                mAlbumView.setDrawFrameListener(null);
                mDrawFrameDone = true;
                checkLoadingDone();
            }
        });
        mCoverListAdapter.setCoverListener(new CoverListAdapter.CoverListener() {
            @Override
            public void onClick(View v, AlbumTemplate template) {
                changeAlbumTemplate(template);
                // Buy is visible only once the album has been saved or opened from the shelf.
                // Before that, picking a cover makes Save appear.
                if (mBtnBuy.getVisibility() != View.VISIBLE) {
                    mBtnSave.setVisibility(View.VISIBLE);
                }
            }
        });
        mBtnBuy.setOnClickListener(this);
        mBtnAddToShippingCart.setOnClickListener(this);
    }

    /**
     * The template, variant and virtual flag are set even when the template has no description. In
     * that case the method returns without refreshing the cover. Otherwise the front image is
     * loaded asynchronously, and on success the progress dialog is hidden and the cover is
     * redrawn.
     */
    private void changeAlbumTemplate(AlbumTemplate template) {
        mDataHelper.setTemplate(template);
        mDataHelper.setVariantId(template.variant_id);
        mDataHelper.setVirtual(template.virtual);
        if (template.description == null) {
            return;
        }
        ImageLoaderHelper.getInstance().asyncGetBmp(template.description.front, new ImageLoaderListener() {
            @Override
            public void OnImageLoaderSuccess(String imgId, Bitmap bitmap) {
                hideProgressDialog();
                mAlbumView.refreshCover();
            }

            @Override
            public void OnImageLoaderFail(String imgId) {

            }
        });
    }

    private class SizeChangedObserver implements AlbumView.SizeChangedObserver {

        @Override
        public void onSizeChanged(int width, int height) {
            // Margins are fractions of the view, here 10% left and right and 5% top and bottom,
            // applied on every size change.
            mAlbumView.setMargins(0.1f, 0.05f, 0.1f, 0.05f);
        }

        @Override
        public void onPageSizeChanged(int width, int height) {
        }
    }

    /**
     * Fades out the current left panel and the change-cover button and disables their clicks,
     * cancelling any running fade first so the two animations do not fight.
     */
    private void hideLeftMessage() {
        mLeftLayout.animate().cancel();
        mLeftLayout.animate().alpha(0);
        mBtnChangeCover.animate().cancel();
        mBtnChangeCover.animate().alpha(0);
        mBtnImport.setClickable(false);
        mBtnChangeCover.setClickable(false);
    }

    private void showLeftMessage() {
        mLeftLayout.animate().cancel();
        mLeftLayout.animate().alpha(1);
        mBtnChangeCover.animate().cancel();
        mBtnChangeCover.animate().alpha(1);
        mBtnImport.setClickable(true);
        mBtnChangeCover.setClickable(true);
    }

    /**
     * Called when the first frame finishes. It hides the dialog only when drawing is done,
     * mGenerateTextureDone is set and no preload subscription is pending.
     */
    void checkLoadingDone() {
        if (mDrawFrameDone && mGenerateTextureDone && preLoadSub == null) {
            hideProgressDialog();
        }
    }

    private boolean isFinished() {
        // unfinishPage returns -1 when no page still needs work.
        return mDataHelper.unfinishPage() == -1;
    }

    private void gotoPage(int page) {
        // Two edit pages share one album index, and Math.round rounds halves up. Page 0 gives
        // round(1.0) = 1, page 1 gives round(1.5) = 2, page 2 gives 2 and page 3 gives round(2.5)
        // = 3.
        int index = Math.round((page + 2) / 2f);
        mAlbumView.setCurrentIndex(index);
        hideLeftMessage();
    }

    /**
     * Sends the album built by the helper, and mSavePhotoAlbumCallback switches the screen to buy
     * mode on success.
     */
    private void saveAlbum() {
        showWaitingUncancelDialog();
        CalendarServerFactory.savePhotoAlbum(mDataHelper.generatePhotoAlbumCreateInfo(), mSavePhotoAlbumCallback);
    }

    private void updateAlbum() {
        showWaitingUncancelDialog();
        CalendarServerFactory.updatePhotoAlbum(mDataHelper.orderCustomizeId(), mDataHelper.generatePhotoAlbumCreateInfo(), mSavePhotoAlbumCallback);
    }

    /**
     * An unfinished album shows a toast with the 1-based page number and jumps to that page. A
     * finished virtual album is ordered as a PDF, and any other finished album opens the order
     * screen with its variant and customize id, closing this one.
     */
    private void buy() {
        if (!isFinished()) {
            int page = mDataHelper.unfinishPage();
            THToast.show(getString(R.string.photo_album_hint_10, page + 1));
            gotoPage(page);
            return;
        }
        if (mDataHelper.isVirtual()) {
            orderPdf();
        } else {
            Intent intent = new Intent(this, CreateOrderActivity.class);
            intent.putExtra("variant_id", mDataHelper.getVariantId());
            intent.putExtra("customizable_id", mDataHelper.orderCustomizeId());
            startActivity(intent);
            finish();
        }
    }

    /**
     * Applies the same unfinished-page check as buy(). The count flag flips as soon as the request
     * is sent, whether or not it succeeds.
     */
    private void addToShippingCart() {
        if (!isFinished()) {
            int page = mDataHelper.unfinishPage();
            THToast.show(getString(R.string.photo_album_hint_10, page + 1));
            gotoPage(page);
            return;
        }
        showWaitingUncancelDialog();
        ShopServerFactory.addItemToShoppingCart(mDataHelper.getVariantId(), mDataHelper.orderCustomizeId(), isFirstAddToShoppingCart ? 2 : 1, new DataCallback<Response>() {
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
        isFirstAddToShoppingCart = false;
    }

    private void startWebBaseActivity(String url) {
        Intent intent = new Intent(this, WebBaseActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        finish();
    }

    /**
     * Builds one shipment for this customized album with quantity 1 and submits it as a PDF order.
     */
    private void orderPdf() {
        Shipment shipment = new Shipment();
        shipment.customizable_id = mDataHelper.orderCustomizeId();
        shipment.variant_id = mDataHelper.getVariantId();
        shipment.quantity = 1;

        OrderShipment orderShipment = new OrderShipment();
        orderShipment.shipments = new Shipment[]{shipment};

        showWaitingUncancelDialog();
        CalendarServerFactory.orderPdf(orderShipment, new DataCallback<ShopOrder>() {
            @Override
            public void dataLoadSuccess(ShopOrder data, Object... args) {
                hideProgressDialog();
                // On success, the confirmation page for the returned order id is opened on the
                // shop host, and this screen closes.
                String url = CalendarHelper.getShopHost() + "/orders/" + data.id + "/confirm";
                startWebBaseActivity(url);
            }

            @Override
            public void dataLoadFail(Object... args) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Loads the templates for the helper's product id. On failure the change-cover button is
     * hidden, and preLoadSub stays null so the loading check is not blocked.
     */
    private void getAlbumTemplate() {
        CalendarServerFactory.getAlbumTemplates(mDataHelper.getProductId(), new DataCallback<AlbumTemplates>() {
            @Override
            public void dataLoadSuccess(AlbumTemplates data, Object... args) {
                List<AlbumTemplate> list = Arrays.asList(data.work_templates);
                // The dialog is shown again, and preLoadSub is set, for as long as the template
                // images are downloading.
                showWaitingUncancelDialog();
                // For each template, the back, front, left and right images are fetched
                // synchronously on the io thread, but only when they are not already in the custom
                // cache. Templates without a description pass through unchanged, and toList emits
                // once on the main thread after every template is done.
                preLoadSub = Observable.from(list)
                        .map(new Func1<AlbumTemplate, AlbumTemplate>() {
                            @Override
                            public AlbumTemplate call(AlbumTemplate template) {
                                if (template.description != null) {
                                    String bgUri = template.description.back;
                                    if (ImageLoaderHelper.getInstance().getBmpFileFromCustomCache(bgUri) == null) {
                                        Bitmap bmp = ImageLoaderHelper.getInstance().syncGetBmp(bgUri);
                                        ImageLoaderHelper.getInstance().addBmpToCustomCache(bgUri, bmp, true);
                                    }

                                    bgUri = template.description.front;
                                    if (ImageLoaderHelper.getInstance().getBmpFileFromCustomCache(bgUri) == null) {
                                        Bitmap bmp = ImageLoaderHelper.getInstance().syncGetBmp(bgUri);
                                        ImageLoaderHelper.getInstance().addBmpToCustomCache(bgUri, bmp, true);
                                    }

                                    bgUri = template.description.left;
                                    if (ImageLoaderHelper.getInstance().getBmpFileFromCustomCache(bgUri) == null) {
                                        Bitmap bmp = ImageLoaderHelper.getInstance().syncGetBmp(bgUri);
                                        ImageLoaderHelper.getInstance().addBmpToCustomCache(bgUri, bmp, true);
                                    }

                                    bgUri = template.description.right;
                                    if (ImageLoaderHelper.getInstance().getBmpFileFromCustomCache(bgUri) == null) {
                                        Bitmap bmp = ImageLoaderHelper.getInstance().syncGetBmp(bgUri);
                                        ImageLoaderHelper.getInstance().addBmpToCustomCache(bgUri, bmp, true);
                                    }
                                }
                                return template;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .toList()
                        .subscribe(new BaseRxSubscriber<List<AlbumTemplate>>() {
                            @Override
                            public void onNext(List<AlbumTemplate> templates) {
                                mCoverListAdapter.setTemplates(templates);
                                mCoverListAdapter.notifyDataSetChanged();
                                // With at least one template, the change-cover button becomes
                                // active. The first template is applied when none is chosen yet,
                                // and a fresh album with no draft slides the list in after 1000
                                // ms.
                                if (templates.size() > 0) {
                                    mBtnChangeCover.setOnClickListener(PhotoAlbumPreviewActivity.this);
                                    if (mDataHelper.getTemplate() == null) {
                                        changeAlbumTemplate(templates.get(0));
                                    }
                                    if (mAutoSlideIn) {
                                        mBtnChangeCover.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                slideInCoverList();
                                            }
                                        }, 1000);
                                    }
                                } else {
                                    mBtnChangeCover.setVisibility(View.INVISIBLE);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                // Hides the dialog directly instead of going through
                                // checkLoadingDone, then clears preLoadSub so later loading checks
                                // can pass.
                                hideProgressDialog();
                                preLoadSub = null;
                            }
                        });
            }

            @Override
            public void dataLoadFail(Object... args) {
                mBtnChangeCover.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Opens the online gallery for this baby, asking for between 37 and 111 photos with the local
     * gallery hidden, then closes the preview. The gallery is told this class's name and the album
     * type.
     */
    private void importPhotos() {
        Intent intent = new Intent(this, OnlineGalleryActivity.class);
        intent.putExtra("baby_id", Long.valueOf(mBabyId));
        intent.putExtra("min_image_number", 37);
        intent.putExtra("max_image_number", 111);
        intent.putExtra("show_local_gallery", false);
        intent.putExtra("selected_count_string", getString(R.string.online_gallery_view_selected_with_max_and_min));
        intent.putExtra("online_gallery_start_new_activity", getClass().getName());
        intent.putExtra("online_gallery_album_type", mDataHelper.getType());
        startActivity(intent);
        finish();
    }

    /**
     * Shows the template list and fades out the indicator, Save, Back and the left panel. Save and
     * Back stop accepting clicks while the list is open.
     */
    private void slideInCoverList() {
        mCoverList.setVisibility(View.VISIBLE);
        mCoverListAdapter.startShowItemAnim();
        mCoverHint.animate().alpha(1);
        mBtnCloseCover.animate().alpha(1);
        mBtnCloseCover.setClickable(true);
        mIndicator.animate().alpha(0);
        mBtnSave.animate().alpha(0);
        mBtnSave.setClickable(false);
        mBtnBack.animate().alpha(0);
        mBtnBack.setClickable(false);
        hideLeftMessage();
    }

    private void slideOutCoverList() {
        mCoverListAdapter.startHideItemAnim();
        // The list fades out, and only when the fade ends is it made invisible and its alpha reset
        // to 1, so the next slide-in shows it fully opaque.
        mCoverList.animate().alpha(0).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mCoverList.setVisibility(View.INVISIBLE);
                mCoverList.setAlpha(1);
            }
        });
        // Restores the Back button's text and position and re-enables Save, Back and the left
        // panel hidden by slideInCoverList.
        mBtnBack.setText(R.string.btn_back);
        mBtnBack.animate().translationX(0);
        mCoverHint.animate().alpha(0);
        mBtnCloseCover.animate().alpha(0);
        mBtnCloseCover.setClickable(false);
        mIndicator.animate().alpha(1);
        mBtnSave.animate().alpha(1);
        mBtnSave.setClickable(true);
        mBtnBack.animate().alpha(1);
        mBtnBack.setClickable(true);
        showLeftMessage();
    }
}
