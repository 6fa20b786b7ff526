/*
 * Finds the last-moment holder's legacy image, title and group, its MV card and cover, and the AI
 * message container, by id after the base bindings. A view that is missing or has the wrong type
 * fails with an error naming the field. unbind nulls all six fields and then runs the base unbind.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.mv.widget.MVCoverView;
import com.seltanex.soltefen.widgets.FlexibleViewGroup;

public class NotificationLastMomentHolder_ViewBinding extends BaseHolder_ViewBinding {
    public NotificationLastMomentHolder target;

    @UiThread
    public NotificationLastMomentHolder_ViewBinding(NotificationLastMomentHolder target, View view) {
        super(target, view);
        this.target = target;

        target.ivLastMoment = Utils.findRequiredViewAsType(view, R.id.ivLastMoment, "field 'ivLastMoment'", ImageView.class);
        target.tvLastMomentTitle = Utils.findRequiredViewAsType(view, R.id.tvLastMomentTitle, "field 'tvLastMomentTitle'", TextView.class);

        target.oldGroup = Utils.findRequiredViewAsType(view, R.id.oldGroup, "field 'oldGroup'", Group.class);

        target.mvCardView = Utils.findRequiredViewAsType(view, R.id.mvCardView, "field 'mvCardView'", CardView.class);
        target.mvCoverView = Utils.findRequiredViewAsType(view, R.id.mvCoverView, "field 'mvCoverView'", MVCoverView.class);

        // aiMessageContainer is bound as required, so the null check in updateAiMessage only
        // matters after unbind.
        target.aiMessageContainer = Utils.findRequiredViewAsType(view, R.id.aiMessageContainer, "field 'aiMessageContainer'", FlexibleViewGroup.class);
    }

    @Override
    public void unbind() {
        NotificationLastMomentHolder target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLastMoment = null;
        target.tvLastMomentTitle = null;

        target.oldGroup = null;

        target.mvCardView = null;
        target.mvCoverView = null;
        target.aiMessageContainer = null;
        super.unbind();
    }
}
