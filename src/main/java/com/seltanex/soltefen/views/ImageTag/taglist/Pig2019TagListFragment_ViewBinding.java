/*
 * Connects Pig2019TagListFragment's views to its fields and its click handlers. The constructor
 * looks up each required view in the given root and casts it to the field type. For clickable
 * views it installs a debouncing listener that forwards to the fragment. unbind reverses this by
 * nulling the fields and detaching every listener, after which the binder cannot be used again.
 */
package com.seltanex.soltefen.views.ImageTag.taglist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.pig2019.widgets.TimelineMaskView;
import com.seltanex.soltefen.widgets.PressLinearLayout;

public class Pig2019TagListFragment_ViewBinding implements Unbinder {
    private Pig2019TagListFragment target;

    /**
     * Clicked views are kept here so unbind can remove their listeners, including the three that
     * have no field on the fragment.
     */
    private View viewBtnManage;
    private View viewBtnNotification;
    private View viewBtnAddTag;
    private View viewLlToolbarName;
    private View viewAlbumEmptyBtn;
    private View viewAlbumEmptyBtn2;

    public Pig2019TagListFragment_ViewBinding(final Pig2019TagListFragment target, View source) {
        this.target = target;

        target.tvToolbarMemberName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_member_name, "field 'tvToolbarMemberName'", TextView.class);
        // findRequiredView throws when the id is missing, naming the field and method in its
        // message.
        View viewBtnManage = Utils.findRequiredView(source, R.id.btn_manage, "field 'btnManage' and method 'onViewClicked'");
        target.btnManage = Utils.castView(viewBtnManage, R.id.btn_manage, "field 'btnManage'", ImageView.class);
        this.viewBtnManage = viewBtnManage;
        // DebouncingOnClickListener drops further clicks until the re-enable step it posts to the
        // view has run, so a fast double tap reaches the handler once.
        viewBtnManage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The notification button shares onViewClicked with btn_manage and ll_toolbar_name, so the
        // fragment must tell them apart by the view passed in.
        View viewBtnNotification = Utils.findRequiredView(source, R.id.btn_notification, "field 'btnNotification' and method 'onViewClicked'");
        target.btnNotification = Utils.castView(viewBtnNotification, R.id.btn_notification, "field 'btnNotification'", ImageView.class);
        this.viewBtnNotification = viewBtnNotification;
        viewBtnNotification.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The swipe-refresh layout, badge, mask root, toolbar, empty group and list are looked up
        // without listeners.
        target.pig2019TagMainSrl = Utils.findRequiredViewAsType(source, R.id.pig_2019_tag_main_srl, "field 'pig2019TagMainSrl'", SwipeRefreshLayout.class);
        target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tvBadge, "field 'tvBadge'", TextView.class);
        // redPoint is bound as a plain View with no cast.
        target.redPoint = Utils.findRequiredView(source, R.id.iv_new_timeline, "field 'redPoint'");
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.fl_mask, "field 'mRootView'", FrameLayout.class);
        target.clToolbar = Utils.findRequiredViewAsType(source, R.id.cl_toolbar, "field 'clToolbar'", ConstraintLayout.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.pig_2019_tag_list_empty, "field 'mEmpty'", ViewGroup.class);
        target.mRV = Utils.findRequiredViewAsType(source, R.id.n_tag_list_rv, "field 'mRV'", RecyclerView.class);
        // Cast to PressLinearLayout; taps go to addTag rather than onViewClicked.
        View viewBtnAddTag = Utils.findRequiredView(source, R.id.btn_add_tag, "field 'mBtnAddTag' and method 'addTag'");
        target.mBtnAddTag = Utils.castView(viewBtnAddTag, R.id.btn_add_tag, "field 'mBtnAddTag'", PressLinearLayout.class);
        this.viewBtnAddTag = viewBtnAddTag;
        viewBtnAddTag.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addTag(p0);
            }
        });
        target.timelineMaskView = Utils.findRequiredViewAsType(source, R.id.timeline_mask_view, "field 'timelineMaskView'", TimelineMaskView.class);

        // Bound only for its click; the fragment keeps no field for this view.
        View viewLlToolbarName = Utils.findRequiredView(source, R.id.ll_toolbar_name, "method 'onViewClicked'");
        this.viewLlToolbarName = viewLlToolbarName;
        viewLlToolbarName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The two empty-state buttons route to clickAddBaby and clickAddFamily.
        View viewAlbumEmptyBtn = Utils.findRequiredView(source, R.id.pig_2019_album_empty_btn, "method 'clickAddBaby'");
        this.viewAlbumEmptyBtn = viewAlbumEmptyBtn;
        viewAlbumEmptyBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAddBaby(p0);
            }
        });

        View viewAlbumEmptyBtn2 = Utils.findRequiredView(source, R.id.pig_2019_album_empty_btn2, "method 'clickAddFamily'");
        this.viewAlbumEmptyBtn2 = viewAlbumEmptyBtn2;
        viewAlbumEmptyBtn2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAddFamily(p0);
            }
        });
    }

    @Override
    public void unbind() {
        Pig2019TagListFragment target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared first so the fragment drops its view references.
        target.tvToolbarMemberName = null;
        target.btnManage = null;
        target.btnNotification = null;
        target.pig2019TagMainSrl = null;
        target.tvBadge = null;
        target.redPoint = null;
        target.mRootView = null;
        target.clToolbar = null;
        target.mEmpty = null;
        target.mRV = null;
        target.mBtnAddTag = null;
        target.timelineMaskView = null;

        // Listeners are removed so the views no longer hold the fragment through the anonymous
        // listener classes.
        viewBtnManage.setOnClickListener(null);
        viewBtnManage = null;
        viewBtnNotification.setOnClickListener(null);
        viewBtnNotification = null;
        viewBtnAddTag.setOnClickListener(null);
        viewBtnAddTag = null;
        viewLlToolbarName.setOnClickListener(null);
        viewLlToolbarName = null;
        viewAlbumEmptyBtn.setOnClickListener(null);
        viewAlbumEmptyBtn = null;
        viewAlbumEmptyBtn2.setOnClickListener(null);
        viewAlbumEmptyBtn2 = null;
    }
}
