/*
 * View holder for a date row. It shows an event's capture time formatted as a date, next to the
 * age text the event supplies.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.views.bravavan.albumsocial.data.AlbumSocialItemBean;

import java.util.Date;

import holder.SimpleViewHolder;

public class AlbumSocialAdapterDateVH extends SimpleViewHolder {
    @BindView(R.id.txt_date)
    TextView dateTextView;
    @BindView(R.id.txt_age)
    TextView ageTextView;

    public AlbumSocialAdapterDateVH(View itemView) {
        super(itemView);
    }

    @Override
    public void setData2(Object obj) {
        // The cast is unchecked, so the object must be an AlbumSocialItemBean whose events field
        // is non-null.
        bindDate((AlbumSocialItemBean) obj);
    }

    public void bindDate(AlbumSocialItemBean data) {
        super.setData2(data);
        // taken_at_gmt is passed to java.util.Date, which reads it as epoch milliseconds.
        String date = DateUtils2.formatDateDefault(new Date(data.events.taken_at_gmt));
        dateTextView.setText(date);
        ageTextView.setText(data.events.getAlbumAgeDate());
    }
}
