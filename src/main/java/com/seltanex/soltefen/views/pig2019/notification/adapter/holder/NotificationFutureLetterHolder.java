/*
 * Fills a future-letter notification row with a send-date message, using the prettified reveal_at
 * date or the "unknown" string when reveal_at is null. The base bind runs first, for shared row
 * content.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

import java.util.List;

public class NotificationFutureLetterHolder extends BaseHolder {

    @BindView(R.id.tv_album_message)
    TextView textView;

    public NotificationFutureLetterHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NotificationV2Model data, List<NotificationV2Model> allData) {
        super.bind(data, allData);
        // Both branches use the same format string; only the date argument differs.
        if (data.reveal_at != null) {
            textView.setText(ResourceUtils.getString(R.string.label_notification_social_future_letter_send_date, DateHelper.prettifyDate(data.reveal_at)));

        } else {
            textView.setText(ResourceUtils.getString(R.string.label_notification_social_future_letter_send_date, Global.getString(R.string.unknown)));
        }
    }

}
