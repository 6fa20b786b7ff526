/*
 * Fallback row for notifications with no dedicated layout. It shows one text, plus the shared more
 * button when there is a link.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

import java.util.List;

public class NotificationUnknownHolder extends BaseHolder {
    @BindView(R.id.tv_content)
    TextView tvContent;

    public NotificationUnknownHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NotificationV2Model item, List payloads) {
        super.bind(item, payloads);

        // System feedback notices carry their text in content; every other one uses msg.
        if ("system".equals(item.category) && "feedback".equals(item.type)) {
            tvContent.setText(item.content);
        } else {
            tvContent.setText(item.msg);
        }
        // A link to open turns on the more button with the check-details label.
        if (!TextUtils.isEmpty(item.open_url)) {
            btnMore.setVisibility(View.VISIBLE);
            btnMore.setText(R.string.check_details);
        }
    }
}
