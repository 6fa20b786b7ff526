/*
 * Shows the user's shopping cart from the shop server and lets them either turn the selected items
 * into an order or, in edit mode, delete them. A load fills ShoppingCartAdapter, switches between
 * the empty and bottom layouts and rebuilds the options menu. The adapter reports selection
 * changes back through onSelectChanged, which recomputes the total. One bottom button serves both
 * modes, and mIsEditMode decides what it does: delete after confirmation and then reload, or build
 * order parameters and hand them to CreateOrderActivity. Switching mode clears every selection.
 */
package com.seltanex.soltefen.views.shop.shoppingcart;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.ShopServerFactory;
import com.seltanex.soltefen.repository.server.model.CreateOrderParams;
import com.seltanex.soltefen.repository.server.model.OrderGoods;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.ShoppingCart;
import com.seltanex.soltefen.server.model.ShoppingCartItemIds;
import com.seltanex.soltefen.views.shop.CreateOrderActivity;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class ShoppingCartActivity extends ActivityBase implements ShoppingCartAdapter.ShoppingCartListener {

    @BindView(R.id.select_all)
    CheckBox        mSelectAll;
    @BindView(R.id.total_title)
    View            mTotalTitle;
    @BindView(R.id.total)
    TextView        mTotal;
    @BindView(R.id.btn_create)
    TextView        mBtnCreate;
    @BindView(R.id.recycler_view)
    RecyclerView    mRecyclerView;
    @BindView(R.id.blank_layout)
    View            mBlankLayout;
    @BindView(R.id.bottom_layout)
    View            mBottomLayout;

    private ShoppingCartAdapter     mAdapter;
    /**
     * False means order mode; true turns the bottom button into delete and hides the total.
     */
    private boolean                 mIsEditMode;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void initActivityBaseView() {
        // The adapter gets this activity as its ShoppingCartListener, which is how row selection
        // changes reach refreshTotal.
        mAdapter = new ShoppingCartAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void loadDataOnCreate() {
        loadShoppingCart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.shopping_cart, menu);
        // The menu is rebuilt whenever supportInvalidateOptionsMenu runs, so the edit item's title
        // is restored from mIsEditMode on each rebuild.
        if (mIsEditMode) {
            menu.findItem(R.id.edit).setTitle(R.string.btn_done);
        }
        // Every menu item is hidden while the adapter reports no rows.
        if (mAdapter != null) {
            for (int i = 0; i < menu.size(); ++i) {
                menu.getItem(i).setVisible(mAdapter.getItemCount() > 0);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.edit) {
            switchEditMode(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnCheckedChanged(R.id.select_all)
    void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        // The full redraw refreshes every row's checkbox before the total is recomputed from the
        // new selection.
        mAdapter.setSelectAll(isChecked);
        mAdapter.notifyDataSetChanged();
        refreshTotal();
    }

    @OnClick(R.id.btn_create)
    void onClickCreate() {
        // With nothing selected, neither delete nor order runs, and the toast explains why.
        if (mAdapter.getSelectedGoods().size() == 0) {
            THToast.show(R.string.shopping_cart_prompt_none);
            return;
        }

        if (mIsEditMode) {
            deleteItems();
        } else {
            createOrder();
        }
    }

    private void loadShoppingCart() {
        // The uncancelable dialog blocks input until one of the callbacks hides it.
        showWaitingUncancelDialog();
        ShopServerFactory.getShoppingCart(new THDataCallback<ShoppingCart>() {
            @Override
            public void dataLoadSuccess(int flag, ShoppingCart data) {
                hideProgressDialog();
                mAdapter.setShoppingCart(data);
                mAdapter.notifyDataSetChanged();
                // Select all is made visible only when the server sets multi_supplier; nothing
                // here hides it again.
                if (data.multi_supplier) {
                    mSelectAll.setVisibility(View.VISIBLE);
                }
                if (mAdapter.getItemCount() == 0) {
                    mBlankLayout.setVisibility(View.VISIBLE);
                    mBottomLayout.setVisibility(View.GONE);
                } else {
                    mBlankLayout.setVisibility(View.INVISIBLE);
                    mBottomLayout.setVisibility(View.VISIBLE);
                }
                // Re-runs onCreateOptionsMenu so menu visibility follows the new item count.
                supportInvalidateOptionsMenu();
            }

            @Override
            public void dataLoadFail(int flag, ServerError e) {
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onSelectChanged() {
        refreshTotal();
    }

    private void refreshTotal() {
        List<OrderGoods> list = mAdapter.getSelectedGoods();
        float total = 0;
        // The currency shown is that of the last selected item; with nothing selected the total is
        // 0 with an empty currency string.
        String currency = "";
        for (OrderGoods orderGoods : list) {
            // For example, lines priced 3.5 with quantity 2 and 1.0 with quantity 1 sum to 8.0.
            total += orderGoods.getPrice() * orderGoods.quantity;
            currency = orderGoods.currency;
        }
        mTotal.setText(StringHelper.formatCurrency(currency, total));
    }

    private void deleteItems() {
        // Deletion runs only after the user confirms; cancel just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.shopping_cart_delete_confirm)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doDeleteItems();
                    }
                })
                .show();
    }

    private void doDeleteItems() {
        ShoppingCartItemIds ids = new ShoppingCartItemIds();
        List<OrderGoods> list = mAdapter.getSelectedGoods();
        for (OrderGoods orderGoods : list) {
            // The server is sent cart entry ids, not product or variant ids.
            ids.ids.add(Long.valueOf(orderGoods.shopping_cart_id));
        }
        showWaitingUncancelDialog();
        ShopServerFactory.deleteItemsFromShoppingCart(ids, new THDataCallback<ResponseBody>() {
            @Override
            public void dataLoadSuccess(int flag, ResponseBody data) {
                // Success reloads the cart, and that load's own callback hides the waiting dialog
                // and redraws the list.
                loadShoppingCart();
            }

            @Override
            public void dataLoadFail(int flag, ServerError e) {
                hideProgressDialog();
            }
        });
    }

    private void createOrder() {
        ArrayList<CreateOrderParams> list = new ArrayList<>();
        List<OrderGoods> selected = mAdapter.getSelectedGoods();
        for (OrderGoods orderGoods : selected) {
            // Each selected line becomes one order parameter carrying its variant, customizable
            // item, cart entry and quantity.
            CreateOrderParams param = new CreateOrderParams(orderGoods.variant_id, orderGoods.customizable_id, orderGoods.shopping_cart_id, orderGoods.quantity);
            list.add(param);
        }

        Intent intent = new Intent(this, CreateOrderActivity.class);
        // The next screen receives the source name and the parameter list under these two extra
        // keys.
        intent.putExtra("from", "ShoppingCartActivity");
        intent.putParcelableArrayListExtra("order_params_list", list);
        startActivity(intent);
        // Finishing removes the cart screen from the back stack once the order screen is started.
        finish();
    }

    private void switchEditMode(MenuItem item) {
        mIsEditMode = !mIsEditMode;
        if (mIsEditMode) {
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
        // CompoundButton.setChecked fires its listener only when the state actually changes.
        // onSelectAllChanged is therefore also called directly, so selection and total are cleared
        // even when the box was already unchecked.
        mSelectAll.setChecked(false);
        onSelectAllChanged(null, false);
    }
}
