/*
 * Shows the server's product list for a chosen baby and opens the detail screen for a product.
 * onCreate builds the baby spinner and the product list, attaches listeners, then starts the load.
 * The load callback fills the list and may jump straight to a detail screen. The spinner adapter's
 * selected index is the state they share: the spinner listener writes it, and productDetail reads
 * it to pick the baby id it passes on.
 */
package com.seltanex.soltefen.bookshelf;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.views.shop.product.adapter.ProductsListAdapter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.CalendarServerFactory;
import com.seltanex.soltefen.repository.server.model.Product;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;

public class ProductsListActivity extends BoundActivity {
    private Spinner mSpinner;
    private Product[] mProducts;
    private BabiesSpinnerAdapter mSpinnerAdapter;
    private ProductsListAdapter mRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_list);
        initViews();
        initListeners();
        getProductList();
    }

    /**
     * When the intent carries baby_id, that baby is preselected in the adapter. The spinner's
     * first selection is then read back from the adapter so that both agree.
     */
    private void initViews() {
        mSpinner = (Spinner) findViewById(R.id.spinner);
        mSpinnerAdapter = new BabiesSpinnerAdapter();
        if (getIntent().hasExtra("baby_id")) {
            mSpinnerAdapter.setSelectedBaby(getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId()));
        }
        mSpinner.setAdapter(mSpinnerAdapter);
        mSpinner.setSelection(mSpinnerAdapter.getSelectedIndex());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerViewAdapter = new ProductsListAdapter();
        recyclerView.setAdapter(mRecyclerViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Needs initViews to have run first, since both listeners attach to objects created there.
     */
    private void initListeners() {
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeping the adapter's index in step with the spinner is what lets productDetail
                // send the baby the user picked.
                mSpinnerAdapter.setSelectedIndex(position);
                mSpinnerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mRecyclerViewAdapter.setGoodsListener(new ProductsListAdapter.GoodsRecyclerViewListener() {
            @Override
            public void onInfoClick(int position, Product goods) {
                productDetail(goods);
            }
        });
    }

    private void productDetail(Product goods) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("product", goods);
        // The baby id is sent as a String, taken from the adapter's data at its selected index.
        intent.putExtra("baby_id", String.valueOf(((Baby) mSpinnerAdapter.getData().get(mSpinnerAdapter.getSelectedIndex())).id));
        startActivity(intent);
    }

    /**
     * A progress dialog covers the load and is hidden on both success and failure.
     */
    private void getProductList() {
        showDataLoadProgressDialog();
        CalendarServerFactory.getSmallProductList(new DataCallback<Product[]>() {
            @Override
            public void dataLoadSuccess(Product[] data, Object... ext) {
                hideProgressDialog();
                mProducts = data;
                mRecyclerViewAdapter.setProducts(mProducts);
                mRecyclerViewAdapter.notifyDataSetChanged();
                // With exactly one product the list is skipped and its detail opens at once.
                // Otherwise the code looks for a product named by the intent.
                if (mProducts.length == 1) {
                    productDetail(mProducts[0]);
                } else {
                    // A value of 0 means there is no target. A Parcelable product extra wins over
                    // a product_id extra. If neither is present, or the id is not in the list, the
                    // user just sees the list. For example, product_id 42 opens the detail of the
                    // product whose id is 42.
                    long target_id = 0;
                    if (getIntent().hasExtra("product")) {
                        Product selected = getIntent().getParcelableExtra("product");
                        target_id = selected.id;
                    } else if (getIntent().hasExtra("product_id")) {
                        target_id = getIntent().getLongExtra("product_id", 0);
                    }
                    if (target_id > 0) {
                        for (int i = 0; i < mProducts.length; i++) {
                            Product product = mProducts[i];
                            if (product.id == target_id) {
                                productDetail(product);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void dataLoadFail(Object... ext) {
                hideProgressDialog();
            }
        });
    }
}
