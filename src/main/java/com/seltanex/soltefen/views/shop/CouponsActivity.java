/*
 * Lists the user's coupons and, in select mode, applies a tapped coupon to an order and returns
 * the updated order to the caller. The coupons come from the launching intent when present,
 * otherwise from the shop service. Either way, refreshCoupons hands the list to CouponsAdapter and
 * toggles the empty placeholder. Each row is a CouponViewHolder that formats the amount, id, end
 * date and limitation and greys out invalid coupons. Taps travel through CouponSelectedListener to
 * useCoupon, and the adapter created in initActivityBaseView has to exist before any refresh.
 */
package com.seltanex.soltefen.views.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.server.factory.ShopServerFactory;
import com.seltanex.soltefen.server.model.Coupon;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.ShopOrder;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;

import java.text.DecimalFormat;
import java.util.Currency;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class CouponsActivity extends ActivityBase {
    /**
     * Intent extra keys; KEY_ORDER also carries the updated order back in the result intent.
     */
    public static String KEY_COUPONS = "coupons";
    public static String KEY_ORDER = "order";
    public static String KEY_SELECT_MODE = "select_mode";

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar) View mProgress;
    @BindView(R.id.blank_layout) View mBlankLayout;

    private CouponsAdapter mAdapter;

    private List<Coupon> mCoupons;
    private boolean mIsSelectMode;
    private ShopOrder mOrder;

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // This is null when the caller passes no list, which makes loadDataOnCreate fetch the
        // coupons from the server.
        mCoupons = getIntent().getParcelableArrayListExtra(KEY_COUPONS);
        mOrder = getIntent().getParcelableExtra(KEY_ORDER);
        // Defaults to false, so without this extra a tap on a coupon does nothing.
        mIsSelectMode = getIntent().getBooleanExtra(KEY_SELECT_MODE, false);
    }

    @Override
    protected void initActivityBaseView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CouponsAdapter(new CouponSelectedListener() {
            @Override
            public void onSelectCoupon(Coupon coupon) {
                // Outside select mode the list is view-only.
                if(!mIsSelectMode) {
                    return;
                }
                useCoupon(coupon.id);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadDataOnCreate() {
        if(mCoupons != null) {
            refreshCoupons();
        } else {
            loadCoupons();
        }
    }

    private void loadCoupons() {
        // The request runs on the coupons scheduler and results arrive on the main thread, so the
        // progress bar and list can be touched. The bar shows on subscribe and hides on
        // termination, whether the call completes or errors.
        ServerServiceFactory.getShopService().getCoupons()
                .subscribeOn(ThreadExecutorHelper.couponsSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mProgress.setVisibility(View.VISIBLE);
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        mProgress.setVisibility(View.INVISIBLE);
                    }
                })
                .subscribe(new BaseRxSubscriber<List<Coupon>>() {
                    @Override
                    public void onNext(List<Coupon> coupons) {
                        mCoupons = coupons;
                        refreshCoupons();
                    }
                });
    }

    /**
     * Shows a dialog the user cannot cancel while the order is updated. On success it returns
     * RESULT_OK with the new order under KEY_ORDER and closes; on failure it only hides the dialog
     * and the list stays. It needs the order passed under KEY_ORDER.
     */
    private void useCoupon(long couponId) {
        showWaitingUncancelDialog();
        ShopServerFactory.useCoupon(mOrder.id, couponId, new DataCallback<ShopOrder>() {
            @Override
            public void dataLoadSuccess(ShopOrder order, Object... objects) {
                hideProgressDialog();
                Intent intent = new Intent();
                intent.putExtra(CouponsActivity.KEY_ORDER, order);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void dataLoadFail(Object... objects) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Called only once mCoupons is set. The adapter receives the same list object, and an empty
     * list shows the blank placeholder instead of rows.
     */
    private void refreshCoupons() {
        mAdapter.setCoupons(mCoupons);
        mAdapter.notifyDataSetChanged();
        if(mCoupons.size() == 0) {
            mBlankLayout.setVisibility(View.VISIBLE);
        } else {
            mBlankLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_coupons;
    }

    /**
     * Has zero rows until setCoupons is called. setCoupons does not notify, so the caller must
     * call notifyDataSetChanged itself.
     */
    private static class CouponsAdapter extends RecyclerView.Adapter<CouponViewHolder> {
        private List<Coupon> mCoupons;
        private final CouponSelectedListener mListener;

        CouponsAdapter(CouponSelectedListener listener) {
            mListener = listener;
        }

        @Override
        public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupons_item_view,
                    parent, false);
            return new CouponViewHolder(v, mListener);
        }

        @Override
        public void onBindViewHolder(CouponViewHolder holder, int position) {
            holder.bindData(mCoupons.get(position));
        }

        @Override
        public int getItemCount() {
            return mCoupons == null ? 0 : mCoupons.size();
        }

        void setCoupons(List<Coupon> coupons) {
            mCoupons = coupons;
        }
    }

    /**
     * Holds one coupon row; its view fields and click routing are filled by the generated binding
     * class.
     */
    static class CouponViewHolder extends BaseViewHolder<Coupon> {
        @BindView(R.id.bg_layout) View mBgLayout;
        @BindView(R.id.currency_symbol) TextView mCurrencySymbol;
        @BindView(R.id.discount) TextView mDiscount;
        @BindView(R.id.coupon_id) TextView mCouponId;
        @BindView(R.id.end_date) TextView mEndDate;
        @BindView(R.id.limitation) TextView mLimitation;
        @BindView(R.id.expired) View mExpired;

        CouponSelectedListener mListener;

        CouponViewHolder(View itemView, CouponSelectedListener listener) {
            super(itemView);
            mListener = listener;
        }

        @Override
        public void bindData(Coupon data) {
            super.bindData(data);

            // Uses the symbol for the coupon's currency code; Currency.getInstance throws
            // IllegalArgumentException for a code it does not recognise.
            mCurrencySymbol.setText(Currency.getInstance(mData.currency).getSymbol());

            // "#.##" shows at most two decimals and drops trailing zeros, so 5.0 shows as "5" and
            // 12.5 as "12.5".
            DecimalFormat df = new DecimalFormat("#.##");
            // The size is set on every bind because holders are recycled between rows.
            mDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
            mDiscount.setText(df.format(mData.max_discount));

            mCouponId.setText(itemView.getContext().getString(R.string.coupons_id, mData.id));
            mEndDate.setText(itemView.getContext().getString(R.string.coupons_end_date, DateHelper.formatYMDDate(mData.valid_to)));
            // Falls back to a placeholder string when the coupon has no description.
            mLimitation.setText(itemView.getContext().getString(R.string.coupons_limitation, TextUtils.isEmpty(mData.getDescription()) ? Global.getString(R.string.rdo_change_address_none) : mData.getDescription()));

            // Both branches set the background, every text color and the expired badge, so a
            // recycled holder carries nothing over from its previous coupon.
            if(mData.isValid()) {
                mBgLayout.setBackgroundResource(R.drawable.bg_coupons);

                mCurrencySymbol.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.soltefen_red));
                mDiscount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.soltefen_red));
                mCouponId.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.soltefen_txt_darkGray));
                mEndDate.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.soltefen_txt_darkGray));
                mLimitation.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.soltefen_txt_darkGray));
                mExpired.setVisibility(View.INVISIBLE);
            } else {
                mBgLayout.setBackgroundResource(R.drawable.bg_coupons_expired);
                mExpired.setVisibility(View.VISIBLE);
                mCurrencySymbol.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.soltefen_lightGray));
                mDiscount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.soltefen_lightGray));
                mCouponId.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.soltefen_lightGray));
                mEndDate.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.soltefen_lightGray));
                mLimitation.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.soltefen_lightGray));
            }

        }

        @OnClick(R.id.bg_layout)
        void onClick()
        {
            // mData is the coupon last passed to bindData.
            if(mListener != null) {
                mListener.onSelectCoupon(mData);
            }
        }
    }

    interface CouponSelectedListener {
        void onSelectCoupon(Coupon coupon);
    }
}
