/*
 * Connects BabySettingActivity's fields to views in its layout and sends clicks on eight of those
 * views to the activity's handlers, then undoes all of it in unbind. The constructor looks up
 * every view by id through ButterKnife's Utils, which throws if a required view is missing or has
 * the wrong type, so the layout must contain every id used here. Seven click targets call
 * onHeaderCLick with the clicked view, so the activity must tell them apart by that view; the ID
 * text calls copyBabyId instead. The click-target views are kept in fields only so unbind can
 * detach their listeners. unbind may run once; a second call throws.
 */
package com.seltanex.soltefen.views.baby;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class BabySettingActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind uses null here to mark the binding as
     * already cleared.
     */
    private BabySettingActivity target;

    /**
     * Each of these holds a view whose click listener must be removed in unbind; the last four
     * have no matching field on the activity and are kept only here.
     */
    private View avatarView;
    private View idView;
    private View changeAvatarView;
    private View changeBGView;
    private View layoutInfoWholeView;
    private View backBtnView;
    private View qrCodeBtnView;
    private View familyBtnView;

    /**
     * Searches the activity's whole window decor view, so ids anywhere in the window are found.
     */
    public BabySettingActivity_ViewBinding(BabySettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BabySettingActivity_ViewBinding(final BabySettingActivity target, View source) {
        // The parent binding runs first with the same source view and sets up the fields it owns.
        super(target, source);

        this.target = target;

        target.mCrownIV = Utils.findRequiredViewAsType(source, R.id.baby_setting_headerCrownIV, "field 'mCrownIV'", ImageView.class);
        // The description names both the field and the method, so the exception thrown for a
        // missing view says what needed it.
        View view = Utils.findRequiredView(source, R.id.baby_setting_headerAvatarIV, "field 'mAvatarIV' and method 'onHeaderCLick'");
        // Reuses the view found above and only checks that it is an ImageView, with no second
        // lookup.
        target.mAvatarIV = Utils.castView(view, R.id.baby_setting_headerAvatarIV, "field 'mAvatarIV'", ImageView.class);
        this.avatarView = view;
        // ButterKnife's debouncing listener drops further clicks until the main looper re-enables
        // them, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeaderCLick(p0);
            }
        });
        target.mNameTV = Utils.findRequiredViewAsType(source, R.id.baby_setting_headerNameTV, "field 'mNameTV'", TextView.class);
        target.mSexIV = Utils.findRequiredViewAsType(source, R.id.baby_setting_headerNameSexIV, "field 'mSexIV'", ImageView.class);
        target.mBirthdayTV = Utils.findRequiredViewAsType(source, R.id.baby_setting_headerBirthdayTV, "field 'mBirthdayTV'", TextView.class);
        // The ID text is both stored and clickable; its handler takes no argument, unlike
        // onHeaderCLick.
        view = Utils.findRequiredView(source, R.id.baby_setting_headerIDTV, "field 'mIDTV' and method 'copyBabyId'");
        target.mIDTV = Utils.castView(view, R.id.baby_setting_headerIDTV, "field 'mIDTV'", TextView.class);
        this.idView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copyBabyId();
            }
        });
        target.mFamilyBtn = Utils.findRequiredViewAsType(source, R.id.baby_setting_familyBtnTV, "field 'mFamilyBtn'", TextView.class);
        target.mFamilyIV1 = Utils.findRequiredViewAsType(source, R.id.baby_setting_familyBtnIV1, "field 'mFamilyIV1'", ImageView.class);
        target.mFamilyIV2 = Utils.findRequiredViewAsType(source, R.id.baby_setting_familyBtnIV2, "field 'mFamilyIV2'", ImageView.class);
        target.mFamilyIV3 = Utils.findRequiredViewAsType(source, R.id.baby_setting_familyBtnIV3, "field 'mFamilyIV3'", ImageView.class);
        target.privacyBtn1 = Utils.findRequiredViewAsType(source, R.id.baby_setting_privateBtn, "field 'privacyBtn1'", LinearLayout.class);
        target.privacyBtn2 = Utils.findRequiredViewAsType(source, R.id.baby_setting_private2Btn, "field 'privacyBtn2'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.baby_setting_headerChangeBGBtn, "field 'mChangeBGBtn' and method 'onHeaderCLick'");
        target.mChangeBGBtn = Utils.castView(view, R.id.baby_setting_headerChangeBGBtn, "field 'mChangeBGBtn'", TextView.class);
        this.changeBGView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeaderCLick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.baby_setting_headerChangeAvatarBtn, "field 'mChangeAvatarBtn' and method 'onHeaderCLick'");
        target.mChangeAvatarBtn = Utils.castView(view, R.id.baby_setting_headerChangeAvatarBtn, "field 'mChangeAvatarBtn'", ImageView.class);
        this.changeAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeaderCLick(p0);
            }
        });
        // Only a listener is attached here, with no field on the activity, so the view's type is
        // never checked.
        view = Utils.findRequiredView(source, R.id.layoutInfoWhole, "method 'onHeaderCLick'");
        this.layoutInfoWholeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeaderCLick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.baby_setting_headerBackBtn, "method 'onHeaderCLick'");
        this.backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeaderCLick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.baby_setting_headerQRCodeBtn, "method 'onHeaderCLick'");
        this.qrCodeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeaderCLick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.baby_setting_familyBtn, "method 'onHeaderCLick'");
        this.familyBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeaderCLick(p0);
            }
        });
    }

    /**
     * Clears every field this class set, then detaches each listener before dropping its view. The
     * anonymous listeners capture the final target, so a view that outlives the binding would
     * otherwise keep the activity reachable.
     */
    @Override
    public void unbind() {
        BabySettingActivity target = this.target;
        if (target == null) {
            // Reached when unbind is called twice on the same binding.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first so that any later call sees the binding as already released.
            this.target = null;
            target.mCrownIV = null;
            target.mAvatarIV = null;
            target.mNameTV = null;
            target.mSexIV = null;
            target.mBirthdayTV = null;
            target.mIDTV = null;
            target.mFamilyBtn = null;
            target.mFamilyIV1 = null;
            target.mFamilyIV2 = null;
            target.mFamilyIV3 = null;
            target.privacyBtn1 = null;
            target.privacyBtn2 = null;
            target.mChangeBGBtn = null;
            target.mChangeAvatarBtn = null;
            this.avatarView.setOnClickListener(null);
            this.avatarView = null;
            this.idView.setOnClickListener(null);
            this.idView = null;
            this.changeBGView.setOnClickListener(null);
            this.changeBGView = null;
            this.changeAvatarView.setOnClickListener(null);
            this.changeAvatarView = null;
            this.layoutInfoWholeView.setOnClickListener(null);
            this.layoutInfoWholeView = null;
            this.backBtnView.setOnClickListener(null);
            this.backBtnView = null;
            this.qrCodeBtnView.setOnClickListener(null);
            this.qrCodeBtnView = null;
            this.familyBtnView.setOnClickListener(null);
            this.familyBtnView = null;
            // The parent clears its own bindings last, after this class has released everything it
            // added.
            super.unbind();
        }
    }
}
