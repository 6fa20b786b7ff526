/*
 * Binds AddBabyForRegisterActivity's views and click handlers through ButterKnife. The constructor
 * looks up each required id in source, casts it to the field's type and stores it on the target.
 * Clickable ids get a debouncing listener that forwards to target.onClick, and those views are
 * also kept in this object's fields. unbind clears every target field and removes those listeners,
 * so the activity's views can be released; a second unbind throws.
 */
package com.seltanex.soltefen.views.familytree.create.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.LayoutGetGender;
import com.seltanex.soltefen.widgets.LayoutGetRelationship;

public class AddBabyForRegisterActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    public AddBabyForRegisterActivity target;

    /**
     * These views are kept only so unbind can detach their listeners; centerView, birthdayView and
     * registerToFindBabyView have no matching field on the activity.
     */
    public View backView;
    public View skipView;
    public View genderView;
    public View relationshipView;
    public View createView;
    public View findBabyView;
    public View centerView;
    public View birthdayView;
    public View registerToFindBabyView;

    @UiThread
    public AddBabyForRegisterActivity_ViewBinding(final AddBabyForRegisterActivity target, View source) {
        // The parent binding runs first and binds the toolbar views it handles before this class
        // adds its own.
        super(target, source);

        this.target = target;

        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        View view;
        // findRequiredView fails with the quoted description if the id is missing from the layout,
        // so a layout without any of these ids cannot bind.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mBackBtn' and method 'onClick'");
        target.mBackBtn = view;
        backView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks before calling doClick,
        // which adds to the double-click check in the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_skip, "field 'mSkipBtn' and method 'onClick'");
        // castView checks that the found view is a TextView and names the field in the error if it
        // is not.
        target.mSkipBtn = Utils.castView(view, R.id.toolbar_skip, "field 'mSkipBtn'", TextView.class);
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.fakeTitleTv = Utils.findRequiredViewAsType(source, R.id.fake_title_tv, "field 'fakeTitleTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.mMemberAddTipsTv = Utils.findRequiredViewAsType(source, R.id.add_member_tips_tv, "field 'mMemberAddTipsTv'", TextView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'txtName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.layout_gender, "field 'layoutGetGender' and method 'onClick'");
        target.layoutGetGender = Utils.castView(view, R.id.layout_gender, "field 'layoutGetGender'", LayoutGetGender.class);
        genderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_relationship, "field 'layoutGetRelationship' and method 'onClick'");
        target.layoutGetRelationship = Utils.castView(view, R.id.layout_relationship, "field 'layoutGetRelationship'", LayoutGetRelationship.class);
        relationshipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.gendarLayout = Utils.findRequiredViewAsType(source, R.id.gendar_layout, "field 'gendarLayout'", ViewGroup.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ViewGroup.class);
        target.simpleInfoLayout = Utils.findRequiredViewAsType(source, R.id.simple_info_layout, "field 'simpleInfoLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.for_register_next, "field 'tvCreate' and method 'onClick'");
        target.tvCreate = Utils.castView(view, R.id.for_register_next, "field 'tvCreate'", TextView.class);
        createView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.addMemberLayout = Utils.findRequiredViewAsType(source, R.id.addMemberLayout, "field 'addMemberLayout'", ViewGroup.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.main_root, "field 'rootView'", ViewGroup.class);
        target.fakeLayout = Utils.findRequiredViewAsType(source, R.id.fake_layout, "field 'fakeLayout'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.btn_find_baby, "field 'btnFindBaby' and method 'onClick'");
        target.btnFindBaby = Utils.castView(view, R.id.btn_find_baby, "field 'btnFindBaby'", TextView.class);
        findBabyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These last three ids are bound only for clicks: the activity keeps no field for them and
        // handles them in onClick.
        view = Utils.findRequiredView(source, R.id.centerView, "method 'onClick'");
        centerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.baby_birthday, "method 'onClick'");
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.registerToFindBaby, "method 'onClick'");
        registerToFindBabyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {

        AddBabyForRegisterActivity target = this.target;
        // Throws on a second unbind, because the target reference was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a call that fails partway still cannot run
        // twice.
        this.target = null;

        target.tvBirthday = null;
        target.mBackBtn = null;
        target.mSkipBtn = null;
        target.fakeTitleTv = null;
        target.titleTv = null;
        target.mMemberAddTipsTv = null;
        target.txtName = null;
        target.layoutGetGender = null;
        target.layoutGetRelationship = null;
        target.gendarLayout = null;
        target.parentLayout = null;
        target.simpleInfoLayout = null;
        target.tvCreate = null;
        target.addMemberLayout = null;
        target.rootView = null;
        target.fakeLayout = null;
        target.btnFindBaby = null;

        // Removes each listener so the views no longer refer back to the activity through its
        // onClick.
        backView.setOnClickListener(null);
        backView = null;
        skipView.setOnClickListener(null);
        skipView = null;
        genderView.setOnClickListener(null);
        genderView = null;
        relationshipView.setOnClickListener(null);
        relationshipView = null;
        createView.setOnClickListener(null);
        createView = null;
        findBabyView.setOnClickListener(null);
        findBabyView = null;
        centerView.setOnClickListener(null);
        centerView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        registerToFindBabyView.setOnClickListener(null);
        registerToFindBabyView = null;

        // The parent binding is released last, after this class has cleared everything it set.
        super.unbind();
    }
}
