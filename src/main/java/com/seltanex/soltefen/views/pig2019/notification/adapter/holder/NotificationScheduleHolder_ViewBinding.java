/*
 * Attaches NotificationScheduleHolder's schedule-card views to the item layout and detaches them
 * again. The constructor first lets the base binding handle the inherited views. It then resolves
 * each card view by id with the expected type, failing at bind time if a view is missing or has
 * another class. unbind reverses this: it refuses a second call, nulls every field set here, and
 * then hands over to the base unbind.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seltanex.soltefen.R;

import butterknife.internal.Utils;

public class NotificationScheduleHolder_ViewBinding extends BaseHolder_ViewBinding {
    /**
     * Non-null only between construction and the first unbind.
     */
    public NotificationScheduleHolder target;

    @UiThread
    public NotificationScheduleHolder_ViewBinding(NotificationScheduleHolder target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup passes its field name for the message used when the view cannot be found or
        // cast.
        target.tvScheduleChangeDesc = Utils.findRequiredViewAsType(source, R.id.tvScheduleChangeDesc, "field 'tvScheduleChangeDesc'", TextView.class);
        target.clScheduleCard = Utils.findRequiredViewAsType(source, R.id.clScheduleCard, "field 'clScheduleCard'", ConstraintLayout.class);
        target.tvScheduleTitle = Utils.findRequiredViewAsType(source, R.id.tvScheduleTitle, "field 'tvScheduleTitle'", TextView.class);
        target.ivScheduleRepeat = Utils.findRequiredViewAsType(source, R.id.ivScheduleRepeat, "field 'ivScheduleRepeat'", ImageView.class);
        target.tvScheduleDate = Utils.findRequiredViewAsType(source, R.id.tvScheduleDate, "field 'tvScheduleDate'", TextView.class);
        target.bottomLine = Utils.findRequiredViewAsType(source, R.id.bottomLine, "field 'bottomLine'", LinearLayout.class);
        target.tvScheduleNote = Utils.findRequiredViewAsType(source, R.id.tvScheduleNote, "field 'tvScheduleNote'", TextView.class);
        target.tvScheduleFamily = Utils.findRequiredViewAsType(source, R.id.tvScheduleFamily, "field 'tvScheduleFamily'", TextView.class);
        target.ivScheduleNotice = Utils.findRequiredViewAsType(source, R.id.ivScheduleNotice, "field 'ivScheduleNotice'", ImageView.class);
    }

    @Override
    public void unbind() {
        NotificationScheduleHolder target = this.target;
        // Clearing target before the fields makes any further unbind throw at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvScheduleChangeDesc = null;
        target.clScheduleCard = null;
        target.tvScheduleTitle = null;
        target.ivScheduleRepeat = null;
        target.tvScheduleDate = null;
        target.bottomLine = null;
        target.tvScheduleNote = null;
        target.tvScheduleFamily = null;
        target.ivScheduleNotice = null;

        super.unbind();
    }
}
