/*
 * Shows the shopping cart as a list and lets the user either order or delete the selected items.
 * The cart is fetched from the server on creation and again after every delete. The adapter holds
 * the items and the selection and calls back on each selection change so the total is recomputed.
 * A single edit flag switches the bottom button between creating an order and deleting, changes
 * the menu title, hides the total and resets the selection. Ordering hands the selected items to
 * the order-creation screen and closes the cart.
 */
package com.seltanex.soltefen.views.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.server.factory.ShopServerFactory;
import com.seltanex.soltefen.server.model.CreateOrderParams;
import com.seltanex.soltefen.server.model.OrderGoods;
import com.seltanex.soltefen.server.model.ShoppingCart;
import com.seltanex.soltefen.server.model.ShoppingCartItemIds;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;

import retrofit.client.Response;

public class ShoppingCartActivity extends ActivityBase implements ShoppingCartAdapter.ShoppingCartListener {
    @BindView(R.id.select_all)
    CheckBox mSelectAll;
    @BindView(R.id.total_title)
    View mTotalTitle;
    @BindView(R.id.total)
    TextView mTotal;
    @BindView(R.id.btn_create)
    TextView mBtnCreate;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.blank_layout)
    View mBlankLayout;
    @BindView(R.id.bottom_layout)
    View mBottomLayout;

    private ShoppingCartAdapter mAdapter;
    /**
     * onCreateOptionsMenu also reads this flag, so a rebuilt menu keeps the done title while
     * editing.
     */
    private boolean mIsEditMode;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    protected void initActivityBaseView() {
        // The adapter is given this activity as its listener, which is where onSelectChanged calls
        // come from.
        mAdapter = new ShoppingCartAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void loadDataOnCreate() {
        loadShoppingCart();
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.shopping_cart, menu);
        if (mIsEditMode) {
            menu.findItem(R.id.edit).setTitle(R.string.btn_done);
        }
        // Every menu item is hidden while the cart has no rows. If the menu is built before the
        // adapter exists, the items stay visible until the cart load invalidates the menu.
        if(mAdapter != null) {
            for(int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                item.setVisible(mAdapter.getItemCount() > 0);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.edit) {
            switchEditMode(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnCheckedChanged(R.id.select_all)
    void onSelectAllChanged(CompoundButton view, boolean isChecked) {
        // The adapter's selection is updated and redrawn first, so the total is computed from the
        // new selection.
        mAdapter.setSelectAll(isChecked);
        mAdapter.notifyDataSetChanged();
        refreshTotal();
    }

    @OnClick(R.id.btn_create)
    void onClickCreate() {
        // An empty selection stops both delete and order with a toast, so neither path runs with
        // nothing selected.
        if(mAdapter.getSelectedGoods().size() == 0) {
            THToast.show(R.string.shopping_cart_prompt_none);
            return;
        }
        if(mIsEditMode) {
            deleteItems();
        } else {
            createOrder();
        }
    }

    private void loadShoppingCart() {
        showWaitingUncancelDialog();
        ShopServerFactory.getShoppingCart(new DataCallback<ShoppingCart>() {
            @Override
            public void dataLoadSuccess(ShoppingCart cart, Object... parmas) {
                hideProgressDialog();
                mAdapter.setShoppingCart(cart);
                mAdapter.notifyDataSetChanged();
                // This is the only place the select-all checkbox is made visible, and nothing here
                // hides it again, so it stays shown once any loaded cart reports several
                // suppliers.
                if(cart.multi_supplier) {
                    mSelectAll.setVisibility(View.VISIBLE);
                }
                // An empty cart shows the blank layout and hides the bottom bar. A non-empty cart
                // hides the blank layout with INVISIBLE rather than GONE, so it still takes up
                // space.
                if(mAdapter.getItemCount() == 0) {
                    mBlankLayout.setVisibility(View.VISIBLE);
                    mBottomLayout.setVisibility(View.GONE);
                } else {
                    mBlankLayout.setVisibility(View.INVISIBLE);
                    mBottomLayout.setVisibility(View.VISIBLE);
                }
                // Rebuilds the menu so that item visibility follows the new item count.
                supportInvalidateOptionsMenu();
            }

            @Override
            public void dataLoadFail(Object... params) {
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onSelectChanged() {
        refreshTotal();
    }

    private void refreshTotal() {
        // Sums price times quantity over the selected goods and takes the currency from the last
        // one, so 2.5 × 2 plus 1.0 × 3 gives 8.0. With nothing selected, the total stays 0 and the
        // currency stays an empty string.
        float total = 0;
        String currency = "";
        for (OrderGoods goods : mAdapter.getSelectedGoods()) {
            total += goods.getPrice() * goods.quantity;
            currency = goods.currency;
        }
        mTotal.setText(StringHelper.formatCurrency(currency, total));
    }

    private void deleteItems() {
        // Items are deleted only after confirmation; the cancel button has a null listener, so it
        // just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.shopping_cart_delete_confirm)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doDeleteItems();
                    }
                }).show();
    }

    private void doDeleteItems() {
        ShoppingCartItemIds ids = new ShoppingCartItemIds();
        for (OrderGoods goods : mAdapter.getSelectedGoods()) {
            // Goods are identified for deletion by their shopping cart id.
            ids.ids.add(goods.shopping_cart_id);
        }
        showWaitingUncancelDialog();
        ShopServerFactory.deleteItemsFromShoppingCart(ids, new DataCallback<Response>() {
            @Override
            public void dataLoadSuccess(Response response, Object... parmas) {
                // On success the waiting dialog stays up and the cart is reloaded, and the
                // reload's callback hides the dialog. On failure the dialog is hidden and the list
                // keeps its old contents.
                loadShoppingCart();
            }

            @Override
            public void dataLoadFail(Object... params) {
                hideProgressDialog();
            }
        });
    }

    private void createOrder() {
        ArrayList<CreateOrderParams> list = new ArrayList<>();
        for (OrderGoods goods : mAdapter.getSelectedGoods()) {
            // One parameter object is built per selected good, carrying its variant id,
            // customizable id, cart row id and quantity.
            CreateOrderParams params = new CreateOrderParams(goods.variant_id, goods.customizable_id, goods.shopping_cart_id, goods.quantity);
            list.add(params);
        }
        Intent intent = new Intent(this, CreateOrderActivity.class);
        intent.putParcelableArrayListExtra("order_params_list", list);
        startActivity(intent);
        // The cart finishes once the order screen starts, so going back from that screen does not
        // return to this one.
        finish();
    }

    private void switchEditMode(MenuItem item) {
        mIsEditMode = !mIsEditMode;
        if(mIsEditMode) {
            item.setTitle(R.string.btn_done);
            mTotalTitle.setVisibility(View.INVISIBLE);
            mTotal.setVisibility(View.INVISIBLE);
            mBtnCreate.setText(R.string.dlg_delete);
        } else {
            item.setTitle(R.string.btn_edit);
            mTotalTitle.setVisibility(View.VISIBLE);
            mTotal.setVisibility(View.VISIBLE);
            mBtnCreate.setText(R.string.create_order_title);
        }
        mAdapter.setEditMode(mIsEditMode);
        // Clears the adapter's selection and recomputes the total, so no selection carries over
        // between ordering and deleting. The select-all checkbox is unchecked to match.
        mSelectAll.setChecked(false);
        // setChecked notifies its listener only when the state actually changes, so the handler is
        // also called directly to clear the selection when the box was already unchecked. When the
        // box was checked, the handler runs twice.
        onSelectAllChanged(null, false);
    }
}
