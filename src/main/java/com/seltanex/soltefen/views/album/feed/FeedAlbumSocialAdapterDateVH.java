/*
 * Binds a date header row for a feed item. When the item's group has a baby with a birthday, the
 * first header line shows the age at the event's taken-at time and the second line shows the
 * taken-at text. Otherwise the first line shows the taken-at text and the second is cleared. The
 * root container is hidden on construction, and bindWithLinePosition toggles the divider line
 * before it binds.
 */
package com.seltanex.soltefen.views.album.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.support.BaseItemViewHolder;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.IMember;

import feed.album.FeedItem;

import java.util.Date;

public class FeedAlbumSocialAdapterDateVH extends BaseItemViewHolder {

    @BindView(R.id.line1)
    View line;

    @BindView(R.id.root)
    ViewGroup mRoot;

    @BindView(R.id.t_name)
    TextView mNameTv;

    @BindView(R.id.t_date)
    TextView mDateTv;

    @BindView(R.id.t_headerTime1)
    TextView mHeaderTime1;

    @BindView(R.id.t_headerTime2)
    TextView mHeaderTime2;

    public FeedAlbumSocialAdapterDateVH(View itemView) {
        super(itemView);

        // The root is hidden as soon as the views are bound, and nothing in this class makes it
        // visible again.
        mRoot.setVisibility(View.GONE);
    }

    @Override
    public void setData2(Object target) {
        bindDateHeader((FeedItem) target);
    }

    public void bindDateHeader(FeedItem item) {
        // The item goes to the base holder first, before the null checks below, so even a null
        // item is recorded.
        super.setData2(item);

        // A null item or group touches no view, so a reused row keeps the header texts it showed
        // last.
        if(item != null && item.getGroup() != null) {
            IMember baby = item.getGroup().getBaby();
            if(baby != null && baby.getMBirthday() != null) {
                // Both values are passed to Date as millisecond timestamps, and diffs holds years,
                // months and days in that order for formatAgeYmd.
                int[] diffs = DateUtils2.getYearMonthDayDiff(new Date(baby.getMBirthday()), new Date(item.getEvent().taken_at_gmt));
                mHeaderTime1.setText(DateUtils2.formatAgeYmd(diffs[0], diffs[1], diffs[2]));
                mHeaderTime2.setText(item.getTakenAtText());
            } else {
                mHeaderTime1.setText(item.getTakenAtText());
                mHeaderTime2.setText(null);
            }
        }
    }
    
    public void bindWithLinePosition(FeedItem item, int linePosition) {
        // Only position 1 hides the divider; any other value, including 0, shows it.
        if(linePosition == 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        bindDateHeader(item);
    }
}
