/*
 * Binds the layout of a VIP_PolicyV2_DetailView into nineteen of its fields and routes the clicks
 * of nine views to a single onClick(View) on the target, which must tell them apart by the view it
 * receives. Each lookup throws when a view is absent or of the wrong type. The nine clickable
 * views are remembered in public fields so unbind can detach their listeners. unbind clears fields
 * and listeners and fails on a second call.
 */
package com.seltanex.soltefen.views.video_space.vip_detail.policy_v2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.views.video_space.ProductView;

public class VIP_PolicyV2_DetailView_ViewBinding implements Unbinder {
    public VIP_PolicyV2_DetailView target;

    /**
     * These fields hold the raw clickable views whose listeners unbind must remove, including ones
     * that are also stored in target fields.
     */
    public View clickView0;
    public View productView0;
    public View productView1;
    public View productView2;
    public View clickView1;
    public View clickView2;
    public View clickView3;
    public View singleBtnView;
    public View singleStateBtnView;

    @UiThread
    public VIP_PolicyV2_DetailView_ViewBinding(VIP_PolicyV2_DetailView target, View source) {
        this.target = target;

        target.fullscreenContainer = Utils.findRequiredViewAsType(source, 2131363560, "field 'fullscreenContainer'", FrameLayout.class);
        target.clToolbar = Utils.findRequiredViewAsType(source, 2131362875, "field 'clToolbar'", ConstraintLayout.class);
        target.pigTitle = Utils.findRequiredViewAsType(source, 2131366403, "field 'pigTitle'", TextView.class);
        target.mRV = Utils.findRequiredViewAsType(source, 2131366473, "field 'mRV'", RecyclerView.class);
        // singleBtn is both a field and a click source, so one lookup serves both, and castView
        // checks that it is a ViewGroup.
        View view = Utils.findRequiredView(source, 2131365438, "field 'singleBtn' and method 'onClick'");
        target.singleBtn = Utils.castView(view, 2131365438, "field 'singleBtn'", ViewGroup.class);
        singleBtnView = view;
        // Every listener here calls the same target.onClick with the tapped view, so any new
        // clickable view must also be handled there by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.singleInnerRoot = Utils.findRequiredViewAsType(source, 2131362869, "field 'singleInnerRoot'", ViewGroup.class);
        target.singleBtnTitleTv = Utils.findRequiredViewAsType(source, 2131365440, "field 'singleBtnTitleTv'", TextView.class);
        target.singleDiscountTv = Utils.findRequiredViewAsType(source, 2131365439, "field 'singleDiscountTv'", TextView.class);
        target.singleYearTv = Utils.findRequiredViewAsType(source, 2131365441, "field 'singleYearTv'", TextView.class);
        target.singleBtnDescTv = Utils.findRequiredViewAsType(source, 2131366402, "field 'singleBtnDescTv'", TextView.class);
        target.layoutBottomPrice = Utils.findRequiredViewAsType(source, 2131364088, "field 'layoutBottomPrice'", ViewGroup.class);
        // singleStateBtn must be a LinearLayout, and castView throws for any other type, naming
        // the field in its message.
        view = Utils.findRequiredView(source, 2131365442, "field 'singleStateBtn' and method 'onClick'");
        target.singleStateBtn = Utils.castView(view, 2131365442, "field 'singleStateBtn'", LinearLayout.class);
        singleStateBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.singleStateTV = Utils.findRequiredViewAsType(source, 2131365443, "field 'singleStateTV'", TextView.class);
        target.productDescTV = Utils.findRequiredViewAsType(source, 2131366427, "field 'productDescTV'", TextView.class);
        target.layoutFooterLoading = Utils.findRequiredViewAsType(source, 2131364098, "field 'layoutFooterLoading'", LinearLayout.class);
        target.layoutFooterLoadFailed = Utils.findRequiredViewAsType(source, 2131364097, "field 'layoutFooterLoadFailed'", RelativeLayout.class);
        target.layoutFooterRoot = Utils.findRequiredViewAsType(source, 2131364095, "field 'layoutFooterRoot'", FrameLayout.class);
        target.clGooglePlay = Utils.findRequiredViewAsType(source, 2131362844, "field 'clGooglePlay'", ConstraintLayout.class);

        // Views bound only by method are looked up without a type, as nothing but their listener
        // is kept.
        view = Utils.findRequiredView(source, 2131365918, "method 'onClick'");
        this.clickView0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // These three product ids are looked up again at the end for multiProductViews, so each
        // product tile is both clickable and part of that array.
        view = Utils.findRequiredView(source, 2131366428, "method 'onClick'");
        productView0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, 2131366429, "method 'onClick'");
        productView1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, 2131366430, "method 'onClick'");
        productView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, 2131366401, "method 'onClick'");
        clickView1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, 2131362585, "method 'onClick'");
        clickView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, 2131362640, "method 'onClick'");
        clickView3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The array follows the order of the three lookups, so indexes 0, 1 and 2 match
        // productView0, productView1 and productView2. Each entry is type-checked as a
        // ProductView, and arrayFilteringNull drops null entries.
        target.multiProductViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, 2131366428, "field 'multiProductViews'", ProductView.class), Utils.findRequiredViewAsType(source, 2131366429, "field 'multiProductViews'", ProductView.class), Utils.findRequiredViewAsType(source, 2131366430, "field 'multiProductViews'", ProductView.class));
    }

    @Override
    public void unbind() {
        VIP_PolicyV2_DetailView target = this.target;
        // After the first unbind target is null, so a repeat call fails here instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fullscreenContainer = null;
        target.clToolbar = null;
        target.pigTitle = null;
        target.mRV = null;
        target.singleBtn = null;
        target.singleInnerRoot = null;
        target.singleBtnTitleTv = null;
        target.singleDiscountTv = null;
        target.singleYearTv = null;
        target.singleBtnDescTv = null;
        target.layoutBottomPrice = null;
        target.singleStateBtn = null;
        target.singleStateTV = null;
        target.productDescTV = null;
        target.layoutFooterLoading = null;
        target.layoutFooterLoadFailed = null;
        target.layoutFooterRoot = null;
        target.clGooglePlay = null;
        // The array's ProductView entries are the same views whose listeners are cleared below
        // through productView0 to productView2.
        target.multiProductViews = null;

        // Clearing each listener releases the anonymous classes that hold the target, in the same
        // order the views were bound.
        singleBtnView.setOnClickListener(null);
        singleBtnView = null;
        singleStateBtnView.setOnClickListener(null);
        singleStateBtnView = null;
        clickView0.setOnClickListener(null);
        clickView0 = null;
        productView0.setOnClickListener(null);
        productView0 = null;
        productView1.setOnClickListener(null);
        productView1 = null;
        productView2.setOnClickListener(null);
        productView2 = null;
        clickView1.setOnClickListener(null);
        clickView1 = null;
        clickView2.setOnClickListener(null);
        clickView2 = null;
        clickView3.setOnClickListener(null);
        clickView3 = null;
    }
}
