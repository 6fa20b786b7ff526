/*
 * Connects NSearchActivity's view fields to a layout and sends clicks to its handler methods. The
 * constructor finds each view by id under the source view, passing a description for lookup
 * errors, and writes it into the target's field. For each clickable view it also keeps the view
 * and sets a ClickListener that calls the matching method, with all five category buttons sharing
 * changeCategory. unbind undoes this by nulling the target's fields and removing the listeners,
 * and a second call throws.
 */
package com.seltanex.soltefen.views.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowLayout;
import com.seltanex.soltefen.views.search.view.MsgEditText;
import com.seltanex.soltefen.widgets.PressTextView;
import com.raldevio.shop.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import binding.ClickListener;
import binding.ViewFinder;

public class NSearchActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared.
     */
    public NSearchActivity target;

    /**
     * These clickable views are held here so unbind can remove their listeners after the target's
     * fields are nulled.
     */
    public View viewCancel;
    public View viewAlbum;
    public View viewPhoto;
    public View viewVideo;
    public View viewDiary;
    public View viewStar;
    public View viewUpgradeVipPlus;
    public View viewCloseVipTip;

    @UiThread
    public NSearchActivity_ViewBinding(final NSearchActivity target, View source) {
        this.target = target;

        View view;
        target.root = ViewFinder.findViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
        target.etKey = ViewFinder.findViewAsType(source, R.id.et_key, "field 'etKey'", MsgEditText.class);
        target.etIcon = ViewFinder.findViewAsType(source, R.id.et_icon, "field 'etIcon'", ImageView.class);
        // findView returns an untyped view for the listener, and castView then checks its type and
        // stores it as the field.
        view = ViewFinder.findView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onCancel'");
        target.btnCancel = ViewFinder.castView(view, R.id.btn_cancel, "field 'btnCancel'", PressTextView.class);
        viewCancel = view;
        // A click here calls onCancel, which goes back.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancel();
            }
        });
        target.clSearchLayout = ViewFinder.findViewAsType(source, R.id.cl_search_layout, "field 'clSearchLayout'", ConstraintLayout.class);
        target.normalSearchLayout = ViewFinder.findViewAsType(source, R.id.normal_search_layout, "field 'normalSearchLayout'", ViewGroup.class);
        target.activeSearchLayout = ViewFinder.findViewAsType(source, R.id.active_search_layout, "field 'activeSearchLayout'", ViewGroup.class);
        target.tabLayout = ViewFinder.findViewAsType(source, R.id.tab_layout, "field 'tabLayout'", MagicIndicator.class);
        target.viewPager = ViewFinder.findViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // Each category button passes itself to changeCategory, which uses its id to pick the
        // page.
        view = ViewFinder.findView(source, R.id.btn_album, "field 'btnAlbum' and method 'changeCategory'");
        target.btnAlbum = ViewFinder.castView(view, R.id.btn_album, "field 'btnAlbum'", TextView.class);
        viewAlbum = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.changeCategory(view);
            }
        });
        view = ViewFinder.findView(source, R.id.btn_photo, "field 'btnPhoto' and method 'changeCategory'");
        target.btnPhoto = ViewFinder.castView(view, R.id.btn_photo, "field 'btnPhoto'", TextView.class);
        viewPhoto = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.changeCategory(view);
            }
        });
        view = ViewFinder.findView(source, R.id.btn_video, "field 'btnVideo' and method 'changeCategory'");
        target.btnVideo = ViewFinder.castView(view, R.id.btn_video, "field 'btnVideo'", TextView.class);
        viewVideo = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.changeCategory(view);
            }
        });
        view = ViewFinder.findView(source, R.id.btn_diary, "field 'btnDiary' and method 'changeCategory'");
        target.btnDiary = ViewFinder.castView(view, R.id.btn_diary, "field 'btnDiary'", TextView.class);
        viewDiary = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.changeCategory(view);
            }
        });
        view = ViewFinder.findView(source, R.id.btn_star, "field 'btnStar' and method 'changeCategory'");
        target.btnStar = ViewFinder.castView(view, R.id.btn_star, "field 'btnStar'", TextView.class);
        viewStar = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.changeCategory(view);
            }
        });
        target.llCategory = ViewFinder.findViewAsType(source, R.id.ll_category, "field 'llCategory'", LinearLayout.class);
        target.flowUploaderLayout = ViewFinder.findViewAsType(source, R.id.flow_uploader_layout, "field 'flowUploaderLayout'", TagFlowLayout.class);
        // The whole upgrade layout is clickable and opens the VIP plus screen through
        // clickUpgradeVipPlus.
        view = ViewFinder.findView(source, R.id.upgrade_vip_plus_layout, "field 'upgradeVipPlusLayout' and method 'clickUpgradeVipPlus'");
        target.upgradeVipPlusLayout = ViewFinder.castView(view, R.id.upgrade_vip_plus_layout, "field 'upgradeVipPlusLayout'", LinearLayout.class);
        viewUpgradeVipPlus = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.clickUpgradeVipPlus();
            }
        });
        // The tip image is only looked up; clicks are bound on the close icon below.
        target.vipPlusTipImageView = ViewFinder.findViewAsType(source, R.id.tv_vip_plus_tip, "field 'vipPlusTipImageView'", ImageView.class);
        view = ViewFinder.findView(source, R.id.iv_close_vip_plus_tip, "field 'vipPlusTipCloseImageView' and method 'closeVipTip'");
        target.vipPlusTipCloseImageView = ViewFinder.castView(view, R.id.iv_close_vip_plus_tip, "field 'vipPlusTipCloseImageView'", ImageView.class);
        viewCloseVipTip = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.closeVipTip();
            }
        });
    }

    @Override
    public void unbind() {
        NSearchActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a repeat call is caught by the check above.
        this.target = null;

        target.root = null;
        target.etKey = null;
        target.etIcon = null;
        target.btnCancel = null;
        target.clSearchLayout = null;
        target.normalSearchLayout = null;
        target.activeSearchLayout = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.btnAlbum = null;
        target.btnPhoto = null;
        target.btnVideo = null;
        target.btnDiary = null;
        target.btnStar = null;
        target.llCategory = null;
        target.flowUploaderLayout = null;
        target.upgradeVipPlusLayout = null;
        target.vipPlusTipImageView = null;
        target.vipPlusTipCloseImageView = null;

        // Each listener is removed, so later clicks cannot call handlers on an activity whose
        // fields are now null.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewAlbum.setOnClickListener(null);
        viewAlbum = null;
        viewPhoto.setOnClickListener(null);
        viewPhoto = null;
        viewVideo.setOnClickListener(null);
        viewVideo = null;
        viewDiary.setOnClickListener(null);
        viewDiary = null;
        viewStar.setOnClickListener(null);
        viewStar = null;
        viewUpgradeVipPlus.setOnClickListener(null);
        viewUpgradeVipPlus = null;
        viewCloseVipTip.setOnClickListener(null);
        viewCloseVipTip = null;
    }
}
