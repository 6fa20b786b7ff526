/*
 * Fills a chat row for a notification about an earlier date with the title and date text, an
 * optional moment image, the original author's round avatar and a label saying how long ago that
 * date was. After the base setData runs, every value is read from the inherited data object, and
 * the gap label comes from parsing data.date and comparing it with the current time.
 */
package com.seltanex.soltefen.views.im.rv;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.views.im.model.MsgVM;

import java.text.SimpleDateFormat;
import java.util.Date;

class ChatMsgNotificationYesteryearVH extends ChatMsgNotificationBaseVH {
    @BindView(R.id.ivMoment)
    ImageView ivMoment;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvGap)
    TextView tvGap;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.ivFrom)
    ImageView ivFrom;

    ChatMsgNotificationYesteryearVH(View itemView) {
        super(itemView);
    }

    @Override
    void setData(MsgVM msg, long prevTimeMillis) {
        super.setData(msg, prevTimeMillis);

        tvTitle.setText(data.msg);
        tvDate.setText(data.date);

        // Clearing the drawable when there is no image URL keeps a reused row from showing the
        // previous message's picture.
        if (TextUtils.isEmpty(data.image_url)) {
            ivMoment.setImageDrawable(null);
        } else {
            ImageLoaderHelper.getInstance().show(data.image_url, ivMoment);
        }

        // The avatar is hidden when there is no picture or when the original author is the same
        // member who sent this chat message.
        if (TextUtils.isEmpty(data.from_profile_picture) || StringHelper.equal(data.from_user_id, msg.sender.getMId())) {
            ivFrom.setVisibility(View.GONE);
        } else {
            ivFrom.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().showCircle(data.from_profile_picture, ivFrom);
        }

        try {
            // Years are shown once the day gap reaches 365 (400 days gives 400 / 365 = 1 year),
            // days below 31 (20 days reads as 20 days), and months from DateHelper.getMonths in
            // between (100 days); Math.abs prints every count without a sign.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(data.date);
            int gap_count = DateHelper.getGapCount(date, new Date(System.currentTimeMillis()));
            String gapString = "";
            if (gap_count / 365 > 0) {
                gapString = Global.getQuantityString(R.plurals.years_ago_time, Math.abs(gap_count / 365), Math.abs(gap_count / 365));
            } else if (gap_count < 31) {
                gapString = Global.getQuantityString(R.plurals.day_ago_time, Math.abs(gap_count), Math.abs(gap_count));
            } else {
                int months = DateHelper.getMonths(date, new Date(System.currentTimeMillis()));
                gapString = Global.getQuantityString(R.plurals.month_ago_time, Math.abs(months), Math.abs(months));
            }
            tvGap.setText(gapString);
        } catch (Exception e) {
            // A date that does not parse only prints the trace, so tvGap keeps whatever text it
            // had before.
            e.printStackTrace();
        }
    }
}
