/*
 * Finds the height-and-weight holder's value row, number text and unit text by id after the base
 * bindings. A view that is missing or has the wrong type fails with an error naming the field.
 * unbind clears them before handing over to the base unbind.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class NotificationHeightAndWeightHolder_ViewBinding extends BaseHolder_ViewBinding {

    public NotificationHeightAndWeightHolder target;


    @UiThread
    public NotificationHeightAndWeightHolder_ViewBinding(NotificationHeightAndWeightHolder target, View source) {
        super(target, source);
        this.target = target;

        target.llHeightWeightValue = Utils.findRequiredViewAsType(source, R.id.llHeightWeightValue, "field 'llHeightWeightValue'", LinearLayout.class);
        target.tvHeightValue = Utils.findRequiredViewAsType(source, R.id.tvHeightValue, "field 'tvHeightValue'", TextView.class);
        target.tvHeightSymbol = Utils.findRequiredViewAsType(source, R.id.tvHeightSymbol, "field 'tvHeightSymbol'", TextView.class);
    }

    @Override
    public void unbind() {
        NotificationHeightAndWeightHolder _target = target;
        // The reference is copied and nulled first, so calling unbind a second time throws
        // IllegalStateException.
        if (_target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        _target.llHeightWeightValue = null;
        _target.tvHeightValue = null;
        _target.tvHeightSymbol = null;

        super.unbind();
    }
}
