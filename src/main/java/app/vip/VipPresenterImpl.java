package app.vip;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.server.model.VideoPriceModel;

import java.util.ArrayList;
import java.util.List;

import app.support.SoftDataHolder;

/**
 * Presenter of a VIP purchase screen: it knows the baby the purchase is for and the products
 * offered on the screen, so the billing manager can map a purchased SKU back to its product and
 * credit the right baby. The screen is held softly.
 */
public class VipPresenterImpl extends SoftDataHolder<VipView> {

    /** Intent extra naming where the VIP screen was opened from, reported with purchases. */
    public static final String EXTRA_FROM = "from";

    private Baby baby;
    private final List<VideoPriceModel> products = new ArrayList<>();

    public VipPresenterImpl(VipView view, Baby baby) {
        super(view);
        this.baby = baby;
        if (view != null) {
            view.setPresenter(this);
        }
    }

    /** Where the VIP screen in activity was opened from (its "from" extra); "" when unknown. */
    public static String getActionFrom(Activity activity) {
        if (activity == null) {
            return "";
        }
        Intent intent = activity.getIntent();
        String from = intent == null ? null : intent.getStringExtra(EXTRA_FROM);
        return TextUtils.isEmpty(from) ? "" : from;
    }

    /** The baby the purchase is for, or null. */
    public Baby getBaby() {
        return baby;
    }

    public void setBaby(Baby baby) {
        this.baby = baby;
    }

    /** Replaces the products offered on the screen. */
    public void setProducts(List<VideoPriceModel> products) {
        this.products.clear();
        if (products != null) {
            this.products.addAll(products);
        }
    }

    /** The offered product with this SKU, or null when the screen does not offer it. */
    public VideoPriceModel getProductBySku(String sku) {
        if (TextUtils.isEmpty(sku)) {
            return null;
        }
        for (VideoPriceModel product : products) {
            if (product != null && sku.equals(product.mSku)) {
                return product;
            }
        }
        return null;
    }

    /** Hides the screen's loading state, if the screen is still there. */
    public void hideLoading() {
        VipView view = getData();
        if (view != null) {
            view.hideProgressDialog();
        }
    }
}
