/*
 * Binds the member-adding activity's views and click handlers on top of the toolbar activity's
 * binding. The constructor first lets the parent binding bind its own views. It then looks up
 * every required view in source, assigns the typed views to the activity's fields, and attaches
 * debounced listeners to twelve views that all forward to the activity's single onClick. The
 * listener views are held in this binding's own fields so unbind can detach them. unbind clears
 * the activity fields and listeners here before calling the parent's unbind, and it may run only
 * once.
 */
package com.seltanex.soltefen.views.familytree.create.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.familytree.create.widget.SelectParentView;
import com.seltanex.soltefen.views.familytree.widgets.LandscapeSelector;
import com.seltanex.soltefen.widgets.LayoutGetGender;

public class MemberAddActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    /**
     * This is non-null from construction until unbind. unbind nulls it and uses that null to
     * reject a second call.
     */
    private MemberAddActivity target;

    /**
     * There is one field per click-wired view, including four views with no matching activity
     * field, so that each listener can be removed later.
     */
    private View layoutGetGenderView;
    private View layoutGetParentView;
    private View areaCodeTvView;
    private View tvCreateView;
    private View noBabyTvView;
    private View mDoneBtnView;
    private View avatarIvView;
    private View addAvatarTvView;
    private View txtNameBtnView;
    private View btnBirthdayView;
    private View tvContactView;
    private View tvNoPhoneView;

    /**
     * Uses the window's decor view as the lookup root, so every bound id must exist somewhere in
     * the activity's window. Call this only after the content view is set, or the required lookups
     * throw.
     */
    public MemberAddActivity_ViewBinding(MemberAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MemberAddActivity_ViewBinding(MemberAddActivity target, View source) {
        // The parent binding runs first, so the toolbar views it binds are in place before this
        // class binds its own.
        super(target, source);

        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws if the id is absent or the view is not of the
        // given class. A layout change that drops or retypes one of these views therefore fails
        // here, at bind time, rather than later as a null field.
        target.imgBgIv = Utils.findRequiredViewAsType(source, R.id.iv_image_bg, "field 'imgBgIv'", ImageView.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
        target.mNameTitleTv = Utils.findRequiredViewAsType(source, R.id.add_member_name_title_tv, "field 'mNameTitleTv'", TextView.class);
        target.mMemberAddTipsTv = Utils.findRequiredViewAsType(source, R.id.member_add_tips_tv, "field 'mMemberAddTipsTv'", TextView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", EditText.class);
        // A view that is both stored and clickable is fetched once, cast for the field, kept for
        // unbind and then given its listener.
        view = Utils.findRequiredView(source, R.id.layoutGetGender, "field 'layoutGetGender' and method 'onClick'");
        target.layoutGetGender = Utils.castView(view, R.id.layoutGetGender, "field 'layoutGetGender'", LayoutGetGender.class);
        layoutGetGenderView = view;
        // Every listener passes the clicked view to the same target.onClick. Nothing else tells
        // the handler which of the twelve sources fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The id layoutGetParent fills the field named layoutGetParents. Both names must stay
        // matched to the layout and the activity as they are.
        view = Utils.findRequiredView(source, R.id.layoutGetParent, "field 'layoutGetParents' and method 'onClick'");
        target.layoutGetParents = Utils.castView(view, R.id.layoutGetParent, "field 'layoutGetParents'", SelectParentView.class);
        layoutGetParentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain display views get only a field and no listener.
        target.siblingGenderLayout = Utils.findRequiredViewAsType(source, R.id.sibling_gender_layout, "field 'siblingGenderLayout'", ViewGroup.class);
        target.mSiblingLS = Utils.findRequiredViewAsType(source, R.id.add_member_sibling_ls, "field 'mSiblingLS'", LandscapeSelector.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
        target.genderLayout = Utils.findRequiredViewAsType(source, R.id.gender_layout, "field 'genderLayout'", LinearLayout.class);
        target.relationTv = Utils.findRequiredViewAsType(source, R.id.relation_tv, "field 'relationTv'", TextView.class);
        target.simpleInfoLayout = Utils.findRequiredViewAsType(source, R.id.simple_info_layout, "field 'simpleInfoLayout'", LinearLayout.class);
        target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'areaCodeTv' and method 'onClick'");
        target.areaCodeTv = Utils.castView(view, R.id.tv_area_code, "field 'areaCodeTv'", TextView.class);
        areaCodeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.phoneTipsTV = Utils.findRequiredViewAsType(source, R.id.phone_tips_tv, "field 'phoneTipsTV'", TextView.class);
        target.contactEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'contactEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_create, "field 'tvCreate' and method 'onClick'");
        target.tvCreate = Utils.castView(view, R.id.btn_create, "field 'tvCreate'", TextView.class);
        tvCreateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.has_no_baby_tv, "field 'noBabyTv' and method 'onClick'");
        target.noBabyTv = Utils.castView(view, R.id.has_no_baby_tv, "field 'noBabyTv'", TextView.class);
        noBabyTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.hostLayout = Utils.findRequiredViewAsType(source, R.id.host_layout, "field 'hostLayout'", LinearLayout.class);
        target.hostTv = Utils.findRequiredViewAsType(source, R.id.host_tv, "field 'hostTv'", TextView.class);
        target.hostAvatarIv = Utils.findRequiredViewAsType(source, R.id.host_avatar_iv, "field 'hostAvatarIv'", ImageView.class);
        target.familyAvatarIv = Utils.findRequiredViewAsType(source, R.id.family_avatar_iv, "field 'familyAvatarIv'", ImageView.class);
        target.addMemberLayout = Utils.findRequiredViewAsType(source, R.id.add_member_layout, "field 'addMemberLayout'", FrameLayout.class);
        target.avatarLayout = Utils.findRequiredViewAsType(source, R.id.avatar_layout, "field 'avatarLayout'", LinearLayout.class);
        // The view with id btn_avatar_done is stored as mDoneBtn.
        view = Utils.findRequiredView(source, R.id.btn_avatar_done, "field 'mDoneBtn' and method 'onClick'");
        target.mDoneBtn = Utils.castView(view, R.id.btn_avatar_done, "field 'mDoneBtn'", TextView.class);
        mDoneBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        // The avatar image is both a field and a click target, separate from the add-avatar text
        // button bound below it.
        view = Utils.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv' and method 'onClick'");
        target.avatarIv = Utils.castView(view, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
        avatarIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_avatar_tv, "field 'addAvatarTv' and method 'onClick'");
        target.addAvatarTv = Utils.castView(view, R.id.btn_avatar_tv, "field 'addAvatarTv'", TextView.class);
        addAvatarTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.addAvatarTipsTv = Utils.findRequiredViewAsType(source, R.id.add_avatar_tips_tv, "field 'addAvatarTipsTv'", TextView.class);
        // The last four click targets have no activity field. Each view is kept only in this
        // binding so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.txtNameBtn, "method 'onClick'");
        txtNameBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnBirthday, "method 'onClick'");
        btnBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contact, "method 'onClick'");
        tvContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_no_phone, "method 'onClick'");
        tvNoPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MemberAddActivity target = this.target;
        // Calling unbind twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before any other step, so the binding counts as unbound even if a
        // later step fails.
        this.target = null;

        // Nulls every activity field set in the constructor, so the activity no longer holds these
        // views after unbinding.
        target.imgBgIv = null;
        target.tvBirthday = null;
        target.mNameTitleTv = null;
        target.mMemberAddTipsTv = null;
        target.txtName = null;
        target.layoutGetGender = null;
        target.layoutGetParents = null;
        target.siblingGenderLayout = null;
        target.mSiblingLS = null;
        target.parentLayout = null;
        target.genderLayout = null;
        target.relationTv = null;
        target.simpleInfoLayout = null;
        target.phoneLayout = null;
        target.areaCodeTv = null;
        target.phoneTipsTV = null;
        target.contactEt = null;
        target.tvCreate = null;
        target.noBabyTv = null;
        target.hostLayout = null;
        target.hostTv = null;
        target.hostAvatarIv = null;
        target.familyAvatarIv = null;
        target.addMemberLayout = null;
        target.avatarLayout = null;
        target.mDoneBtn = null;
        target.titleTv = null;
        target.avatarIv = null;
        target.addAvatarTv = null;
        target.addAvatarTipsTv = null;

        // Each stored view loses its listener and then the reference is dropped. The anonymous
        // listeners hold the activity, so detaching them stops the views from keeping it
        // reachable.
        layoutGetGenderView.setOnClickListener(null);
        layoutGetGenderView = null;
        layoutGetParentView.setOnClickListener(null);
        layoutGetParentView = null;
        areaCodeTvView.setOnClickListener(null);
        areaCodeTvView = null;
        tvCreateView.setOnClickListener(null);
        tvCreateView = null;
        noBabyTvView.setOnClickListener(null);
        noBabyTvView = null;
        mDoneBtnView.setOnClickListener(null);
        mDoneBtnView = null;
        avatarIvView.setOnClickListener(null);
        avatarIvView = null;
        addAvatarTvView.setOnClickListener(null);
        addAvatarTvView = null;
        txtNameBtnView.setOnClickListener(null);
        txtNameBtnView = null;
        btnBirthdayView.setOnClickListener(null);
        btnBirthdayView = null;
        tvContactView.setOnClickListener(null);
        tvContactView = null;
        tvNoPhoneView.setOnClickListener(null);
        tvNoPhoneView = null;

        // The parent's unbind runs last, the reverse of the constructor, where the parent bound
        // first.
        super.unbind();
    }
}
