package com.seltanex.soltefen.views.home.list.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRVHolder;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;

import java.util.List;

/**
 * Home list row of a text (diary) moment: its text, the baby-age/date line and who wrote it.
 * Bound either from an event (its first moment) or from a moment.
 */
public class HomeListDiaryViewHolder extends BaseRVHolder {

    @BindView(R.id.MLI_diary_Content)
    TextView contentTV;
    @BindView(R.id.MLI_diary_Time)
    TextView timeTV;
    @BindView(R.id.MLI_diary_By)
    TextView byTV;

    public HomeListDiaryViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The event's first moment gives the text; time and author come from the event.
     */
    public void setData(NEvents event) {
        if (event == null) {
            clear();
            return;
        }
        List<String> ids = event.getSubMomentId();
        NMoment moment = ids == null || ids.isEmpty() ? null : NMomentFactory.getInstance().getMomentById(ids.get(0));
        contentTV.setText(moment != null ? moment.content : null);
        if (event.dotTime == null)
            event.dotTime = DateHelper.babyOldAndDotDateTime(event.months, event.days, event.taken_at_gmt);
        timeTV.setText(event.dotTime);
        byTV.setText(StringHelper.getRelationVisibleByKey(event.relations));
    }

    public void setData(NMoment moment) {
        if (moment == null) {
            clear();
            return;
        }
        contentTV.setText(moment.content);
        if (moment.dotTime == null)
            moment.dotTime = DateHelper.babyOldAndDotDateTime(moment.months, moment.days, moment.getTaken_at_gmt());
        timeTV.setText(moment.dotTime);
        byTV.setText(StringHelper.getRelationVisibleByKey(moment.relation));
    }

    /** A recycled row shows nothing of its previous item. */
    private void clear() {
        contentTV.setText(null);
        timeTV.setText(null);
        byTV.setText(null);
    }
}
