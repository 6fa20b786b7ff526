/*
 * Binds the views of the simple map layout into the fragment's fields and routes clicks on three
 * views to its onClick. unbind reverses every assignment and listener and throws if called twice.
 */
package com.seltanex.soltefen.views.pig2019.map;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;
import com.seltanex.soltefen.views.notification.view.NotificationHintView;
import com.seltanex.soltefen.views.pig2019.widgets.MapLoadingView;
import com.raldevio.shop.R;

public class SimpleMapFragment_ViewBinding extends FragmentBase_ViewBinding
{
    /**
     * Doubles as the bound flag: unbind nulls it and refuses to run again while it is null.
     */
    public SimpleMapFragment target58;
    public View              vMapUploadingView;
    public View              uploadBtnView;
    public View              backView;

    @UiThread public SimpleMapFragment_ViewBinding(final SimpleMapFragment target, View source)
    {
        super(target, source);

        this.target58 = target;

        // Each required lookup throws if the id is missing from the layout; the quoted text names
        // the field in that error.
        target.vMapLoading = Utils.findRequiredViewAsType(source, R.id.vMapLoading, "field 'vMapLoading'", MapLoadingView.class);

        target.photoEmptyView = Utils.findRequiredView(source, R.id.photoEmptyView, "field 'photoEmptyView'");

        target.tvMapEmpty = Utils.findRequiredViewAsType(source, R.id.tvMapEmpty, "field 'tvMapEmpty'", TextView.class);

        // vMapUploading serves both as a field and as a click target, so one lookup is cast to its
        // widget type and also given a listener.
        View view = Utils.findRequiredView(source, R.id.vMapUploading, "field 'vMapUploading' and method 'onClick'");

        target.vMapUploading = Utils.castView(view, R.id.vMapUploading, "field 'vMapUploading'", NotificationHintView.class);
        vMapUploadingView = view;
        vMapUploadingView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });

        // uploadBtn follows the same pattern, but as a plain View it needs no cast.
        view = Utils.findRequiredView(source, R.id.uploadBtn, "field 'uploadBtn' and method 'onClick'");
        target.uploadBtn = view;
        uploadBtnView = view;
        uploadBtnView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });

        // backView only receives a click listener; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.backView, "method 'onClick'");
        this.backView = view;
        backView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind()
    {

        SimpleMapFragment target = this.target58;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target58 = null;

        target.vMapLoading = null;

        target.photoEmptyView = null;

        target.tvMapEmpty = null;

        target.vMapUploading = null;

        target.uploadBtn = null;

        // Clearing the listeners keeps the views from holding on to the fragment after unbinding.
        this.vMapUploadingView.setOnClickListener(null);
        this.vMapUploadingView = null;

        this.uploadBtnView.setOnClickListener(null);
        this.uploadBtnView = null;

        this.backView.setOnClickListener(null);
        this.backView = null;

        super.unbind();
    }
}
