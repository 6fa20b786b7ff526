/*
 * Screen that shows a set of photo cards in a two-column grid and lets the user edit a card, save
 * the whole set to the server, and then buy it or add it to the shopping cart. It starts from an
 * existing work passed as a "detail" extra, from a stored draft, or by asking the online gallery
 * for photos, and the views are built only once data is present. All card state lives in the
 * PhotoCardDataHelper obtained for the baby id, which the list adapter and the edit screen also
 * read. Saving creates an order the first time and updates it afterwards. One of three callbacks
 * then decides what follows.
 */
package com.seltanex.soltefen.views.photocard;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.MarginDecoration;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.server.factory.CalendarServerFactory;
import com.seltanex.soltefen.server.factory.ShopServerFactory;
import com.seltanex.soltefen.server.model.BookShelfItemDetail;
import com.seltanex.soltefen.server.model.ShopOrderInfo;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity;
import com.seltanex.soltefen.views.onlinegallery.OnlineGalleryActivity;
import com.seltanex.soltefen.views.shop.CreateOrderActivity;
import com.seltanex.soltefen.views.shop.ShoppingCartActivity;
import com.seltanex.soltefen.widgets.THToast;

import velvenor.freedom.os.helper.ActivityDialogHelper;

import retrofit.client.Response;

public class PhotoCardPreviewActivity extends ExtraToolbarBoundActivity implements View.OnClickListener {
    private static final int REQUEST_CODE_IMPORT_PHOTOS = 0;
    private static final int REQUEST_CODE_EDIT_CARD = REQUEST_CODE_IMPORT_PHOTOS + 1;

    /**
     * Follow-up chosen when saving: NOTHING only saves, BUY opens order creation, and ADD_SHOPCART
     * adds the saved set to the cart. saveCard and its helpers pick the matching callback from
     * these values.
     */
    private static final int ACTION_AFTER_SAVE_NOTHING = 0;
    private static final int ACTION_AFTER_SAVE_BUY = ACTION_AFTER_SAVE_NOTHING + 1;
    private static final int ACTION_AFTER_SAVE_ADD_SHOPCART = ACTION_AFTER_SAVE_BUY + 1;

    private String mVariantId;
    private String mBabyId;

    private PhotoCardPreviewListAdapter mAdapter;

    private PhotoCardDataHelper mDataHelper;

    /**
     * Card index, not adapter position, last opened for editing. onActivityResult adds 1 to it to
     * skip the header row.
     */
    private int mEditingPosition;

    private TextView mSave;
    /**
     * Original text and compound drawables of the save button, captured in initViews so
     * setButtonUnsaved can restore them after setButtonSaved has replaced them.
     */
    private CharSequence mSaveText;
    private Drawable[] mSaveDrawables;

    /**
     * Plain save: closes the waiting dialog, records the result and shows a toast. On failure only
     * the dialog is closed and the button stays unsaved.
     */
    private DataCallback<ShopOrderInfo> mOrderCallback = new DataCallback<ShopOrderInfo>() {
        @Override
        public void dataLoadSuccess(ShopOrderInfo result, Object... obj) {
            hideProgressDialog();
            onSaved(result);
            THToast.show(R.string.shop_hint_1);
        }

        @Override
        public void dataLoadFail(Object... obj) {
            hideProgressDialog();
        }
    };

    /**
     * Save then buy: after recording the result it opens order creation, and buy() finishes this
     * screen.
     */
    private DataCallback<ShopOrderInfo> mOrderCallbackWithBuy = new DataCallback<ShopOrderInfo>() {
        @Override
        public void dataLoadSuccess(ShopOrderInfo result, Object... obj) {
            hideProgressDialog();
            onSaved(result);

            buy();
        }

        @Override
        public void dataLoadFail(Object... obj) {
            hideProgressDialog();
        }
    };

    /**
     * Save then add to cart: on success the waiting dialog stays open, and addToShoppingCart
     * closes it when its own request completes.
     */
    private DataCallback<ShopOrderInfo> mOrderCallbackWithAdd = new DataCallback<ShopOrderInfo>() {
        @Override
        public void dataLoadSuccess(ShopOrderInfo result, Object... obj) {
            onSaved(result);

            addToShoppingCart();
        }

        @Override
        public void dataLoadFail(Object... obj) {
            hideProgressDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_card_preview);

        mVariantId = getIntent().getStringExtra("variant_id");
        mBabyId = getIntent().getStringExtra("baby_id");

        // The helper is obtained for the baby id from the intent. In the edit path below, the baby
        // id is later replaced by the one stored in the loaded work.
        mDataHelper = PhotoCardDataHelper.getInstance(mBabyId);
        mDataHelper.clearAll();

        Parcelable parcelExtra = getIntent().getParcelableExtra("detail");
        if (parcelExtra != null) {
            // 修改作品
            BookShelfItemDetail data = (BookShelfItemDetail) parcelExtra;

            mDataHelper.loadData(data);
            // An existing work carries its own baby and variant, so both fields are overwritten
            // from the loaded data and later saves use the work's ids rather than the intent
            // extras. The save button starts as saved because nothing has changed yet.
            mBabyId = mDataHelper.getBabyId();
            mVariantId = String.valueOf(mDataHelper.getOrderInfo().customize_info.id);
            initViews();
            initListeners();
            setButtonSaved();
        } else {
            // No work was given, so the stored draft for this baby is tried. If there is none, or
            // it fails to load (in which case it is also removed), the gallery opens and the views
            // are built only after it returns photos.
            String data = Global.getLastCardInfos(mBabyId);
            if (data == null) importPhotos();
            else {
                if (!mDataHelper.loadData(data)) {
                    Global.removeLastCardInfos(mBabyId);
                    importPhotos();
                } else {
                    initViews();
                    initListeners();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All three save buttons go through saveCard with a different follow-up; the cart icon
        // leaves the screen.
        switch (v.getId()) {
            case R.id.shopping_cart:
                viewShoppingCart();
                break;
            case R.id.btn_buy:
                saveCard(ACTION_AFTER_SAVE_BUY);
                break;
            case R.id.btn_add:
                saveCard(ACTION_AFTER_SAVE_ADD_SHOPCART);
                break;
            case R.id.btn_save:
                saveCard(ACTION_AFTER_SAVE_NOTHING);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_IMPORT_PHOTOS:
                // On import success the views are built first, because mAdapter only exists after
                // initViews. Cancelling the gallery closes this screen, since there is nothing to
                // show.
                if (resultCode == RESULT_OK) {
                    initViews();
                    initListeners();

                    Parcelable[] photos = data.getParcelableArrayExtra("photos");
                    mDataHelper.setPhotos(photos);
                    mAdapter.notifyDataSetChanged();
                } else finish();
                break;
            case REQUEST_CODE_EDIT_CARD:
                if (resultCode == RESULT_OK) {
                    // Adapter position is the card index plus 1 because of the header, so card 0
                    // is row 1. An edited card makes the set unsaved again.
                    mAdapter.notifyItemChanged(mEditingPosition + 1);
                    setButtonUnsaved();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes pending edits through the helper whenever the screen goes to the background.
        // onSaved resets the edit state, so a set just saved to the server is not written again
        // here.
        if (mDataHelper.isEdited()) mDataHelper.saveData();
    }

    private void initViews() {
        getActionbarBase().setHomeAsUpIndicator(null);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MarginDecoration(DeviceUtils.dpToPx(5)));

        mAdapter = new PhotoCardPreviewListAdapter(this, mDataHelper);
        recyclerView.setAdapter(mAdapter);

        // Two columns: the header row spans both and every card takes one.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.isHeader(position)) return layoutManager.getSpanCount();
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        // initViews must run before setButtonSaved or setButtonUnsaved, which use mSave. The
        // button's original look is captured here.
        mSave = (TextView) findViewById(R.id.btn_save);
        mSaveText = mSave.getText();
        mSaveDrawables = mSave.getCompoundDrawables();
    }

    private void initListeners() {
        findViewById(R.id.btn_buy).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.shopping_cart).setOnClickListener(this);
        mSave.setOnClickListener(this);

        mAdapter.setOnCardSelectListener(new PhotoCardPreviewListAdapter.OnCardSelectListener() {
            @Override
            public void onSelect(int position) {
                mEditingPosition = position;

                Intent intent = new Intent(PhotoCardPreviewActivity.this, PhotoCardEditActivity.class);
                intent.putExtra("baby_id", mDataHelper.getBabyId());
                intent.putExtra("position", position);
                startActivityForResult(intent, REQUEST_CODE_EDIT_CARD);
            }
        });
    }

    private void importPhotos() {
        Intent intent = new Intent(PhotoCardPreviewActivity.this, OnlineGalleryActivity.class);
        // The gallery receives the baby id as a Long, so the string id is parsed; Long.valueOf
        // throws if it is not numeric.
        intent.putExtra("baby_id", Long.valueOf(mDataHelper.getBabyId()));
        // Minimum and maximum are both 29, so the gallery must return exactly 29 photos, one per
        // card. The adapter's header message is formatted with the same number.
        intent.putExtra("min_image_number", 29);
        intent.putExtra("max_image_number", 29);
        intent.putExtra("show_local_gallery", false);

        startActivityForResult(intent, REQUEST_CODE_IMPORT_PHOTOS);
    }

    private void saveCard(int actionAfterSave) {
        // Missing order info means the set was never saved, so a new order is created. Otherwise
        // the existing order is updated by its customize_info id.
        if (mDataHelper.getOrderInfo() == null) orderCard(actionAfterSave);
        else updateCard(actionAfterSave);
    }

    private void orderCard(int actionAfterSave) {
        // The uncancellable waiting dialog stays up until a callback hides it.
        ActivityDialogHelper.showWaitingUncancelDialog(this);

        if (actionAfterSave == ACTION_AFTER_SAVE_BUY)
            CalendarServerFactory.orderPhotoCard(mDataHelper.generatePhotoAlbumCreateInfo(mVariantId), mOrderCallbackWithBuy);
        else if (actionAfterSave == ACTION_AFTER_SAVE_ADD_SHOPCART)
            CalendarServerFactory.orderPhotoCard(mDataHelper.generatePhotoAlbumCreateInfo(mVariantId), mOrderCallbackWithAdd);
        else
            CalendarServerFactory.orderPhotoCard(mDataHelper.generatePhotoAlbumCreateInfo(mVariantId), mOrderCallback);
    }

    private void updateCard(int actionAfterSave) {
        ActivityDialogHelper.showWaitingUncancelDialog(this);

        if (actionAfterSave == ACTION_AFTER_SAVE_BUY)
            CalendarServerFactory.updatePhotoCard(mDataHelper.getOrderInfo().customize_info.id, mDataHelper.generatePhotoAlbumCreateInfo(mVariantId), mOrderCallbackWithBuy);
        else if (actionAfterSave == ACTION_AFTER_SAVE_ADD_SHOPCART)
            CalendarServerFactory.updatePhotoCard(mDataHelper.getOrderInfo().customize_info.id, mDataHelper.generatePhotoAlbumCreateInfo(mVariantId), mOrderCallbackWithAdd);
        else
            CalendarServerFactory.updatePhotoCard(mDataHelper.getOrderInfo().customize_info.id, mDataHelper.generatePhotoAlbumCreateInfo(mVariantId), mOrderCallback);
    }

    private void onSaved(ShopOrderInfo result) {
        // Stores the server's order so later saves update it, clears the edit state, and removes
        // the stored draft for this baby.
        mDataHelper.setOrderInfo(result);
        mDataHelper.resetEditState();
        Global.removeLastCardInfos(mBabyId);

        setButtonSaved();
    }

    private void buy() {
        Intent intent = new Intent(PhotoCardPreviewActivity.this, CreateOrderActivity.class);
        // Order creation is keyed by the saved order's variant and customizable ids, so this must
        // run after onSaved. The preview then finishes.
        intent.putExtra("variant_id", mDataHelper.getOrderInfo().variant_id);
        intent.putExtra("customizable_id", mDataHelper.getOrderInfo().customize_info.id);
        startActivity(intent);

        finish();
    }

    /**
     * Per-activity flag: the first cart request passes 2 as its third argument and every later one
     * passes 1. The flag flips right after the request is sent, before any reply arrives.
     */
    boolean isFirstAddToShoppingCart = true;
    private void addToShoppingCart() {
        ShopServerFactory.addItemToShoppingCart(mDataHelper.getOrderInfo().variant_id, mDataHelper.getOrderInfo().customize_info.id, isFirstAddToShoppingCart ? 2 : 1, new DataCallback<Response>() {
            @Override
            public void dataLoadSuccess(Response result, Object... obj) {
                hideProgressDialog();
                THToast.show(R.string.shopping_cart_added);
            }

            @Override
            public void dataLoadFail(Object... obj) {
                hideProgressDialog();
            }
        });

        isFirstAddToShoppingCart = false;
    }

    private void setButtonSaved() {
        mSave.setText(R.string.saved);
        // Puts the saved icon on top and disables clicks, so saving again is possible only after
        // an edit calls setButtonUnsaved.
        mSave.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_added_works, 0, 0);
        mSave.setClickable(false);
    }

    private void setButtonUnsaved() {
        mSave.setText(mSaveText);
        // setCompoundDrawables keeps the bounds the captured drawables already had, unlike the
        // intrinsic-bounds call used when marking the button saved.
        mSave.setCompoundDrawables(mSaveDrawables[0], mSaveDrawables[1], mSaveDrawables[2], mSaveDrawables[3]);
        mSave.setClickable(true);
    }

    private void viewShoppingCart() {
        // Leaving for the cart finishes this screen; onPause still runs, so pending edits are
        // written first.
        Intent intent = new Intent(PhotoCardPreviewActivity.this, ShoppingCartActivity.class);
        startActivity(intent);

        finish();
    }
}
