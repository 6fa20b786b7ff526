/*
 * Connects AddBabyNewActivity to its layout: the constructor looks up each view by id, stores it
 * in the activity's field, and sends clicks on eight views to the activity's single onClick, while
 * unbind undoes all of this. The superclass constructor runs first with the same target and
 * source, and unbind releases this class's bindings before calling the superclass. Views are also
 * kept in fields of this class so that unbind can detach their click listeners.
 */
package com.seltanex.soltefen.views.familytree.create.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.LayoutGetGender;
import com.seltanex.soltefen.widgets.LayoutGetRelationship;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddBabyNewActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    /**
     * Activity being bound; it becomes null once unbind has run, which is how a second unbind is
     * detected.
     */
    public AddBabyNewActivity target;

    /**
     * Each view field here is kept only so unbind can remove its click listener; the last four
     * have no matching field in the activity.
     */
    public View backBtnView;

    public View layoutGetGenderView;

    public View layoutGetRelationshipView;

    public View tvCreateView;

    public View nameFocusView;

    public View birthdayBtnView;

    public View btnFindChildrenView;

    public View btnFindBabyWayView;

    @UiThread
    public AddBabyNewActivity_ViewBinding(final AddBabyNewActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method when the id is absent
        // from the layout, so a layout change shows up at bind time rather than as a null later.
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
        target.backBtn = view;
        backBtnView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick, on top of the
        // fast-click check that onClick does for create.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are found and cast in one step.
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.mMemberAddTipsTv = Utils.findRequiredViewAsType(source, R.id.mMemberAddTipsTv, "field 'mMemberAddTipsTv'", TextView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.layoutGetGender, "field 'layoutGetGender' and method 'onClick'");
        // Clickable views are found once and then cast, so the same View object serves as the
        // typed activity field and as the listener holder.
        target.layoutGetGender = Utils.castView(view, R.id.layoutGetGender, "field 'layoutGetGender'", LayoutGetGender.class);
        layoutGetGenderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutGetRelationship, "field 'layoutGetRelationship' and method 'onClick'");
        target.layoutGetRelationship = Utils.castView(view, R.id.layoutGetRelationship, "field 'layoutGetRelationship'", LayoutGetRelationship.class);
        layoutGetRelationshipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.gendarLayout = Utils.findRequiredViewAsType(source, R.id.gendarLayout, "field 'gendarLayout'", ViewGroup.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", ViewGroup.class);
        target.simpleInfoLayout = Utils.findRequiredViewAsType(source, R.id.simpleInfoLayout, "field 'simpleInfoLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvCreate, "field 'tvCreate' and method 'onClick'");
        target.tvCreate = Utils.castView(view, R.id.tvCreate, "field 'tvCreate'", TextView.class);
        tvCreateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.addMemberLayout = Utils.findRequiredViewAsType(source, R.id.addMemberLayout, "field 'addMemberLayout'", ViewGroup.class);
        // Views bound only for their click are looked up with a message naming just the method.
        view = Utils.findRequiredView(source, R.id.nameFocusView, "method 'onClick'");
        nameFocusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.birthdayBtnView, "method 'onClick'");
        birthdayBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnFindChildren, "method 'onClick'");
        btnFindChildrenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnFindBabyWay, "method 'onClick'");
        btnFindBabyWayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddBabyNewActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity fields are nulled so the activity no longer holds the views after unbinding.
        target.backBtn = null;
        target.tvBirthday = null;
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

        // Listeners are detached before the references are dropped, so the views stop calling into
        // the activity.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        layoutGetGenderView.setOnClickListener(null);
        layoutGetGenderView = null;
        layoutGetRelationshipView.setOnClickListener(null);
        layoutGetRelationshipView = null;
        tvCreateView.setOnClickListener(null);
        tvCreateView = null;
        nameFocusView.setOnClickListener(null);
        nameFocusView = null;
        birthdayBtnView.setOnClickListener(null);
        birthdayBtnView = null;
        btnFindChildrenView.setOnClickListener(null);
        btnFindChildrenView = null;
        btnFindBabyWayView.setOnClickListener(null);
        btnFindBabyWayView = null;

        // The superclass unbind runs last, after this class has released its own bindings.
        super.unbind();
    }
}
