/*
 * Looks up the upload edit screen's views in the inflated layout, stores them in the activity's
 * fields, and wires five clickable views to the activity's single viewClick handler through
 * debouncing listeners. The constructor runs once when the activity binds. unbind reverses all of
 * it: it clears the activity's fields and detaches the listeners, then lets the parent binding
 * clear its own part. Every lookup is required, so a layout missing any of these ids fails at bind
 * time with an exception naming the field or method.
 */
package com.seltanex.soltefen.views.image_tag.upload;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.TagFlowView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UploadEditActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    /**
     * Set only between construction and unbind and null afterwards, which is how unbind detects a
     * second call.
     */
    public UploadEditActivity target;

    /**
     * Clicked views are kept here so unbind can detach their listeners. btnDelete, layoutPrivacy and
     * layoutTakenAt have no target field, so this is their only reference.
     */
    public View btnRotateView;

    public View btnDoneView;

    public View btnDeleteView;

    public View privacyView;

    public View takenAtView;

    @UiThread
    public UploadEditActivity_ViewBinding(UploadEditActivity target, View source) {
        super(target, source);
        this.target = target;


        target.mVP = Utils.findRequiredViewAsType(source, R.id.mVP, "field 'mVP'", ViewPager2.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
        // One local is reused for every clickable view so it can be saved to a field and given a
        // listener in turn.
        View view;
        // The view goes both to the activity field and to btnRotateView, because unbind clears the
        // activity field first and still needs the view to detach its listener.
        target.btnRotate = view = Utils.findRequiredView(source, R.id.btnRotate, "field 'btnRotate' and method 'viewClick'");
        this.btnRotateView = view;
        // All five listeners forward to the one viewClick method, which has to tell the views
        // apart by the clicked view. The debouncing base class drops rapid repeat taps, so a quick
        // double tap on Done yields one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.etDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'etDesc'", EditText.class);
        target.btnPrivacy = Utils.findRequiredViewAsType(source, R.id.btnPrivacy, "field 'btnPrivacy'", TextView.class);
        target.tvTakenAt = Utils.findRequiredViewAsType(source, R.id.tvTakenAt, "field 'tvTakenAt'", TextView.class);
        // findRequiredView checks that the view exists and castView then checks its type. The
        // untyped view stays in view so the listener and unbind can use it.
        target.btnDone = Utils.castView(view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'viewClick'"), R.id.btnDone, "field 'btnDone'", TextView.class);
        this.btnDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", ViewGroup.class);
        target.addTipsTv = Utils.findRequiredViewAsType(source, R.id.addTipsTv, "field 'addTipsTv'", TextView.class);
        target.tagListView = Utils.findRequiredViewAsType(source, R.id.tagListView, "field 'tagListView'", TagFlowView.class);
        target.bottomDivide = Utils.findRequiredView(source, R.id.bottomDivide, "field 'bottomDivide'");
        // This view is bound only for its click. The description names the method, and the
        // exception message reports it if the id is missing.
        view = Utils.findRequiredView(source, R.id.btnDelete, "method 'viewClick'");
        this.btnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
        this.privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutTakenAt, "method 'viewClick'");
        this.takenAtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UploadEditActivity target = this.target;
        // A second unbind throws instead of doing nothing, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to views of a layout that is being
        // torn down.
        target.mVP = null;
        target.tvTitle = null;
        target.tvTips = null;
        target.btnRotate = null;
        target.etDesc = null;
        target.btnPrivacy = null;
        target.tvTakenAt = null;
        target.btnDone = null;
        target.tagLayout = null;
        target.addTipsTv = null;
        target.tagListView = null;
        target.bottomDivide = null;

        // Listeners are detached through the saved views because each anonymous listener captures
        // target and would otherwise keep calling viewClick.
        this.btnRotateView.setOnClickListener(null);
        this.btnRotateView = null;
        this.btnDoneView.setOnClickListener(null);
        this.btnDoneView = null;
        this.btnDeleteView.setOnClickListener(null);
        this.btnDeleteView = null;
        this.privacyView.setOnClickListener(null);
        this.privacyView = null;
        this.takenAtView.setOnClickListener(null);
        this.takenAtView = null;

        // Parent cleanup runs last, mirroring the constructor, which called super first.
        super.unbind();

    }


}
