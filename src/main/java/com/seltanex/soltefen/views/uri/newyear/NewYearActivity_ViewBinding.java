/*
 * Binds the views of NewYearActivity found under a source view to its fields and routes their
 * clicks to its methods, then reverses all of it in unbind. The constructor looks up each view by
 * id, checks its type and stores it on the activity. Views that get a click handler are also kept
 * in this object's own fields so unbind can detach the listeners later. Each handler is a
 * debouncing listener that forwards to one activity method. unbind may run only once per binding,
 * since it clears target and a second call throws.
 */
package com.seltanex.soltefen.views.uri.newyear;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity_ViewBinding;
import com.seltanex.soltefen.widgets.RoundCornersImageView;

/**
 * Extends the base activity binding, so the fields declared on the base activity class are bound
 * and released by the super calls.
 */
public class NewYearActivity_ViewBinding extends AppCompatBaseActivity_ViewBinding {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private NewYearActivity target;

    /**
     * Views with click listeners, kept only so unbind can remove them; the back and delete buttons
     * are held nowhere else.
     */
    private View view7f090910;
    private View view7f09090d;
    private View view7f090912;
    private View view7f090913;
    private View view7f09090e;
    private View view7f090908;
    private View view7f09090b;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the required lookups fail.
     */
    public NewYearActivity_ViewBinding(NewYearActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewYearActivity_ViewBinding(final NewYearActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is absent under source or the view is not of the
        // given class; the quoted text only names the field in that error.
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.newyear_root, "field 'mRoot'", ImageView.class);
        target.topIV = Utils.findRequiredViewAsType(source, R.id.newyear_top_iv, "field 'topIV'", ImageView.class);
        target.bottomIV = Utils.findRequiredViewAsType(source, R.id.newyear_bottom_bg, "field 'bottomIV'", ImageView.class);
        target.outputRL = Utils.findRequiredViewAsType(source, R.id.newyear_output_view, "field 'outputRL'", RelativeLayout.class);
        View view;
        // One lookup serves both the field and the click target, so the description names both.
        view = Utils.findRequiredView(source, R.id.newyear_photoIV, "field 'photoIV' and method 'show'");
        target.photoIV = Utils.castView(view, R.id.newyear_photoIV, "field 'photoIV'", RoundCornersImageView.class);
        view7f090910 = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has
        // finished, so a fast double tap runs show once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.show();
            }
        });
        target.uploadingView = Utils.findRequiredViewAsType(source, R.id.newyear_uploadingView, "field 'uploadingView'", LinearLayout.class);
        target.uploadingPBTV = Utils.findRequiredViewAsType(source, R.id.newyear_uploadingPBTV, "field 'uploadingPBTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.newyear_errorView, "field 'uploadErrorTV' and method 'reupload'");
        target.uploadErrorTV = Utils.castView(view, R.id.newyear_errorView, "field 'uploadErrorTV'", TextView.class);
        view7f09090d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reupload();
            }
        });
        target.contentIV = Utils.findRequiredViewAsType(source, R.id.newyear_content_iv, "field 'contentIV'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.newyear_share_circle, "field 'circleIV' and method 'share'");
        target.circleIV = Utils.castView(view, R.id.newyear_share_circle, "field 'circleIV'", ImageView.class);
        view7f090912 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // share gets the clicked view, so the same method can tell the circle and wechat
                // buttons apart.
                target.share(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.newyear_share_wechat, "field 'wechatIV' and method 'share'");
        target.wechatIV = Utils.castView(view, R.id.newyear_share_wechat, "field 'wechatIV'", ImageView.class);
        view7f090913 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.newyear_input_view, "field 'inputIV' and method 'post'");
        target.inputIV = Utils.castView(view, R.id.newyear_input_view, "field 'inputIV'", ImageView.class);
        view7f09090e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.post(p0);
            }
        });
        // Bound only for its click; no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.newyear_back_btn, "method 'back'");
        view7f090908 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.newyear_deleteBtn, "method 'clearContent'");
        view7f09090b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearContent();
            }
        });
    }

    @Override
    public void unbind() {
        NewYearActivity target0;

        target0 = this.target;
        // A null target means unbind already ran.
        if (target0 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Every field set in the constructor is nulled, so the activity holds no view
            // references after unbinding.
            target0.mRoot = null;
            target0.topIV = null;
            target0.bottomIV = null;
            target0.outputRL = null;
            target0.photoIV = null;
            target0.uploadingView = null;
            target0.uploadingPBTV = null;
            target0.uploadErrorTV = null;
            target0.contentIV = null;
            target0.circleIV = null;
            target0.wechatIV = null;
            target0.inputIV = null;

            // Removing each listener drops the view's reference to target, which the anonymous
            // listener captured.
            view7f090910.setOnClickListener(null);
            view7f090910 = null;

            view7f09090d.setOnClickListener(null);
            view7f09090d = null;

            view7f090912.setOnClickListener(null);
            view7f090912 = null;

            view7f090913.setOnClickListener(null);
            view7f090913 = null;

            view7f09090e.setOnClickListener(null);
            view7f09090e = null;

            view7f090908.setOnClickListener(null);
            view7f090908 = null;

            view7f09090b.setOnClickListener(null);
            view7f09090b = null;

            // Base-class fields are released last, after this class's own.
            super.unbind();
        }
    }
}
