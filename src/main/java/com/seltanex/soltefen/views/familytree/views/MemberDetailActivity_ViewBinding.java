/*
 * Binds the views of a member-detail screen onto fields of a MemberDetailActivity, wires their tap
 * and long-press handlers, and undoes all of it in unbind. The constructor looks up each view by
 * id inside a source view through Utils, stores it on the target, and keeps each view that gets a
 * listener in its own view7f… field so that listener can be removed later. Every tap is routed to
 * the one target.onViewClick method, so that method must tell views apart by the View it receives.
 * The phone text instead takes a long press into copyPhoneNum. unbind may run only once, after the
 * constructor, and calls the superclass last.
 */
package com.seltanex.soltefen.views.familytree.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.familytree.widgets.FamilyMemberAvatarListView;

/**
 * Adds this screen's views on top of the toolbar bindings of the superclass, which shares the same
 * target and source.
 */
public class MemberDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    /**
     * Set in the constructor and nulled at the start of unbind, so a null here marks the bindings
     * as already cleared.
     */
    private MemberDetailActivity target;
    /**
     * These eighteen fields hold the exact views that were given listeners. unbind needs them
     * because the target's fields are nulled first, and btnAddFamily has no target field at all.
     */
    private View view7f0909f7;
    private View view7f0909fd;
    private View view7f0909ff;
    private View view7f090271;
    private View view7f09087c;
    private View view7f090896;
    private View view7f090884;
    private View view7f0908c3;
    private View view7f090883;
    private View view7f09089c;
    private View view7f090899;
    private View view7f0908c4;
    private View view7f090849;
    private View view7f090898;
    private View view7f0908bd;
    private View view7f0908b1;
    private View view7f09088b;
    private View view7f09025b;

    @UiThread
    public MemberDetailActivity_ViewBinding(MemberDetailActivity target) {
        // Uses the activity window's decor view as the source, so every lookup searches the whole
        // window. The activity's layout must already be in place, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberDetailActivity_ViewBinding(final MemberDetailActivity target, View source) {
        // The superclass is given the same target and source before any field of this class is
        // bound.
        super(target, source);

        this.target = target;

        // Scratch reference, assigned inside each lookup expression. The same view can then be
        // both cast into the typed target field and kept in a view7f… field for listener removal.
        View view;
        // findRequiredView throws if the id is missing from the source, and castView throws if the
        // view is not an ImageView. Both error messages carry the quoted description, which names
        // the field and the method it feeds.
        target.mAvatarIV = Utils.castView(view = Utils.findRequiredView(source, R.id.member_detail_avatar_iv, "field 'mAvatarIV' and method 'onViewClick'"), R.id.member_detail_avatar_iv, "field 'mAvatarIV'", ImageView.class);
        view7f0909f7 = view;
        // ButterKnife's debouncing listener drops a tap that follows another before clicks are
        // re-enabled on the main thread. A quick double tap therefore reaches onViewClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        target.mNameTV = Utils.castView(view = Utils.findRequiredView(source, R.id.member_detail_name_tv, "field 'mNameTV' and method 'onViewClick'"), R.id.member_detail_name_tv, "field 'mNameTV'", TextView.class);
        view7f0909fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        // The phone text gets no tap handler, only a long-press handler, so a plain tap on it does
        // nothing here.
        target.mPhoneTV = Utils.castView(view = Utils.findRequiredView(source, R.id.member_detail_phone_tv, "field 'mPhoneTV' and method 'copyPhoneNum'"), R.id.member_detail_phone_tv, "field 'mPhoneTV'", TextView.class);
        view7f0909ff = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // The boolean from copyPhoneNum goes back to the framework. True consumes the long
                // press, so no ordinary click follows it.
                return target.copyPhoneNum(p0);
            }
        });

        // No cast is applied, because the lookup already returns a View and the field takes it as
        // such.
        target.btnChangeAvatar = view = Utils.findRequiredView(source, R.id.btnChangeAvatar, "field 'btnChangeAvatar' and method 'onViewClick'");
        view7f090271 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        // divider1 has no listener, so no view7f… field is kept for it, and unbind only nulls it.
        target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
        target.layoutMembers = view = Utils.findRequiredView(source, R.id.layoutMembers, "field 'layoutMembers' and method 'onViewClick'");
        view7f09087c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        // findRequiredViewAsType joins the lookup and the type check for views that need no
        // listener.
        target.mFamilyTitleTv = Utils.findRequiredViewAsType(source, R.id.family_title_tv, "field 'mFamilyTitleTv'", TextView.class);
        target.mFamilyMemberAV = Utils.findRequiredViewAsType(source, R.id.member_detail_family_av, "field 'mFamilyMemberAV'", FamilyMemberAvatarListView.class);
        // The layout rows are cast to ViewGroup, so a row in the layout whose id matches but which
        // is not a ViewGroup fails here at bind time, not later.
        target.layoutRecent = Utils.castView(view = Utils.findRequiredView(source, R.id.layoutRecent, "field 'layoutRecent' and method 'onViewClick'"), R.id.layoutRecent, "field 'layoutRecent'", ViewGroup.class);
        view7f090896 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        target.recentTv = Utils.findRequiredViewAsType(source, R.id.recent_tv, "field 'recentTv'", TextView.class);
        // recentAvatarList and mFamilyMemberAV are distinct views of the same
        // FamilyMemberAvatarListView type, one bound from avatars_view and the other from
        // member_detail_family_av.
        target.recentAvatarList = Utils.findRequiredViewAsType(source, R.id.avatars_view, "field 'recentAvatarList'", FamilyMemberAvatarListView.class);
        target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
        target.layoutNickName = Utils.castView(view = Utils.findRequiredView(source, R.id.layoutNickName, "field 'layoutNickName' and method 'onViewClick'"), R.id.layoutNickName, "field 'layoutNickName'", ViewGroup.class);
        view7f090884 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        target.mNicknameTV = Utils.findRequiredViewAsType(source, R.id.member_detail_nickname_tv, "field 'mNicknameTV'", TextView.class);
        target.layoutUserInfo = Utils.castView(view = Utils.findRequiredView(source, R.id.layoutUserInfo, "field 'layoutUserInfo' and method 'onViewClick'"), R.id.layoutUserInfo, "field 'layoutUserInfo'", ViewGroup.class);
        view7f0908c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.member_detail_info_tv, "field 'mInfoTv'", TextView.class);
        target.layoutMultiPhone = Utils.castView(view = Utils.findRequiredView(source, R.id.layoutMultiPhone, "field 'layoutMultiPhone' and method 'onViewClick'"), R.id.layoutMultiPhone, "field 'layoutMultiPhone'", ViewGroup.class);
        view7f090883 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        target.mMultiPhoneTv = Utils.findRequiredViewAsType(source, R.id.member_detail_multi_phone_tv, "field 'mMultiPhoneTv'", TextView.class);
        // Like btnChangeAvatar, this row is kept as a plain View with no cast.
        target.layoutRelationWithMe = view = Utils.findRequiredView(source, R.id.layoutRelationWithMe, "field 'layoutRelationWithMe' and method 'onViewClick'");
        view7f09089c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        target.mRelationTV = Utils.findRequiredViewAsType(source, R.id.member_detail_relation_tv, "field 'mRelationTV'", TextView.class);
        // layoutRelative is looked up only as a field. Unlike its neighbouring rows, it gets no
        // click handler.
        target.layoutRelative = Utils.findRequiredView(source, R.id.layoutRelative, "field 'layoutRelative'");
        target.divider3 = Utils.findRequiredView(source, R.id.divider3, "field 'divider3'");
        target.layoutRedBag = Utils.castView(view = Utils.findRequiredView(source, R.id.layoutRedBag, "field 'layoutRedBag' and method 'onViewClick'"), R.id.layoutRedBag, "field 'layoutRedBag'", ViewGroup.class);
        view7f090899 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        target.layoutVaccines = Utils.castView(view = Utils.findRequiredView(source, R.id.layoutVaccines, "field 'layoutVaccines' and method 'onViewClick'"), R.id.layoutVaccines, "field 'layoutVaccines'", ViewGroup.class);
        view7f0908c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        target.layoutDevice = Utils.castView(view = Utils.findRequiredView(source, R.id.layoutDevice, "field 'layoutDevice' and method 'onViewClick'"), R.id.layoutDevice, "field 'layoutDevice'", ViewGroup.class);
        view7f090849 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        target.tvUserDeviceTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_device_title, "field 'tvUserDeviceTitle'", TextView.class);
        target.layoutRecovery = Utils.castView(view = Utils.findRequiredView(source, R.id.layoutRecovery, "field 'layoutRecovery' and method 'onViewClick'"), R.id.layoutRecovery, "field 'layoutRecovery'", ViewGroup.class);
        view7f090898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        target.layoutTransfer = Utils.castView(view = Utils.findRequiredView(source, R.id.layoutTransfer, "field 'layoutTransfer' and method 'onViewClick'"), R.id.layoutTransfer, "field 'layoutTransfer'", ViewGroup.class);
        view7f0908bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        target.layoutShortCut = view = Utils.findRequiredView(source, R.id.layoutShortCut, "field 'layoutShortCut' and method 'onViewClick'");
        view7f0908b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        target.divider4 = Utils.findRequiredView(source, R.id.divider4, "field 'divider4'");
        target.layoutPermission = view = Utils.findRequiredView(source, R.id.layoutPermission, "field 'layoutPermission' and method 'onViewClick'");
        view7f09088b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        target.tvPermissions = Utils.findRequiredViewAsType(source, R.id.tvPermissions, "field 'tvPermissions'", TextView.class);
        // btnAddFamily is bound only for its click method, with no target field. view7f09025b is
        // the only reference through which its listener can be removed.
        view = Utils.findRequiredView(source, R.id.btnAddFamily, "method 'onViewClick'");
        view7f09025b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MemberDetailActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be cleared just
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so a later call fails at the check above even though the
        // target's fields are nulled below.
        this.target = null;

        // Drops the activity's references to its views, in the same set of fields the constructor
        // filled.
        target.mAvatarIV = null;
        target.mNameTV = null;
        target.mPhoneTV = null;
        target.btnChangeAvatar = null;
        target.divider1 = null;
        target.layoutMembers = null;
        target.mFamilyTitleTv = null;
        target.mFamilyMemberAV = null;
        target.layoutRecent = null;
        target.recentTv = null;
        target.recentAvatarList = null;
        target.divider2 = null;
        target.layoutNickName = null;
        target.mNicknameTV = null;
        target.layoutUserInfo = null;
        target.mInfoTv = null;
        target.layoutMultiPhone = null;
        target.mMultiPhoneTv = null;
        target.layoutRelationWithMe = null;
        target.mRelationTV = null;
        target.layoutRelative = null;
        target.divider3 = null;
        target.layoutRedBag = null;
        target.layoutVaccines = null;
        target.layoutDevice = null;
        target.tvUserDeviceTitle = null;
        target.layoutRecovery = null;
        target.layoutTransfer = null;
        target.layoutShortCut = null;
        target.divider4 = null;
        target.layoutPermission = null;
        target.tvPermissions = null;

        // Listeners are removed through the stored views, since the target's fields are already
        // null. Each anonymous listener holds the target, so removing it stops the views from
        // keeping the activity reachable.
        view7f0909f7.setOnClickListener(null);
        view7f0909f7 = null;
        view7f0909fd.setOnClickListener(null);
        view7f0909fd = null;
        // Removed with setOnLongClickListener to match how it was attached. Clearing the click
        // listener would leave the long-press handler in place.
        view7f0909ff.setOnLongClickListener(null);
        view7f0909ff = null;
        view7f090271.setOnClickListener(null);
        view7f090271 = null;
        view7f09087c.setOnClickListener(null);
        view7f09087c = null;
        view7f090896.setOnClickListener(null);
        view7f090896 = null;
        view7f090884.setOnClickListener(null);
        view7f090884 = null;
        view7f0908c3.setOnClickListener(null);
        view7f0908c3 = null;
        view7f090883.setOnClickListener(null);
        view7f090883 = null;
        view7f09089c.setOnClickListener(null);
        view7f09089c = null;
        view7f090899.setOnClickListener(null);
        view7f090899 = null;
        view7f0908c4.setOnClickListener(null);
        view7f0908c4 = null;
        view7f090849.setOnClickListener(null);
        view7f090849 = null;
        view7f090898.setOnClickListener(null);
        view7f090898 = null;
        view7f0908bd.setOnClickListener(null);
        view7f0908bd = null;
        view7f0908b1.setOnClickListener(null);
        view7f0908b1 = null;
        view7f09088b.setOnClickListener(null);
        view7f09088b = null;
        // btnAddFamily is cleared only here, because it has no target field to null above.
        view7f09025b.setOnClickListener(null);
        view7f09025b = null;

        // Called after this class's own views and listeners are released, so the superclass clears
        // its bindings last.
        super.unbind();
    }
}
