/*
 * Shows a fixed chat-list entry for the family market and opens the market chat screen when the
 * row is tapped. The constructor binds the views and sets a fixed avatar and title. refresh then
 * rebuilds the title, time, preview text and unread badge from the MarketStrangerManager
 * singleton. Callers must invoke refresh to show the current counts, since the constructor sets
 * only the static parts.
 */
package com.seltanex.soltefen.views.pig2019.chat.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.im.market.MarketStrangerManager;
import com.seltanex.soltefen.views.im.market.list.MarketChatActivity;
import com.seltanex.soltefen.views.pig2019.chat.helper.ChatDateHelper;
import com.soltefen.thcommon.util.StringUtils;

public class Pig2019ChatFamilyMarketVH extends RecyclerView.ViewHolder {
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDesc)
    TextView subTitle;
    @BindView(R.id.tvBadge)
    TextView tvBadge;

    @BindView(R.id.ivArrow)
    View arrow;
    /**
     * ButterKnife.bind fills the annotated fields before they are used just below; the title set
     * here is replaced on each refresh.
     */
    public Pig2019ChatFamilyMarketVH(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ivAvatar.setImageResource(R.drawable.chat_family_market_avatar);
        tvTitle.setText(R.string.family_market_label);
    }

    /**
     * Reads every value from the shared manager instance at call time, so the row shows whatever
     * that manager holds when refresh runs.
     */
    public void refresh(){
        int strangerCount = MarketStrangerManager.getInstance().getStrangerCount();

        String familyLabel = Global.getString(R.string.family_market_label);
        // With a stranger count of 3 the title becomes the label followed by "(3)"; with 0 it is
        // the bare label.
        if (strangerCount == 0)
            tvTitle.setText(familyLabel);
        else
            tvTitle.setText(familyLabel + "(" + strangerCount + ")");
        long t = MarketStrangerManager.getInstance().getLatestMsgTime();
        // When the latest time is 0 or negative, tvTime keeps its previous text.
        if (t > 0){
            tvTime.setText(ChatDateHelper.getTime(t));
        }

        String lastMsgDigest = MarketStrangerManager.getInstance().getLastMsgDigest();
        // An empty or missing digest is replaced by the default tip string.
        String message = StringUtils.isEmpty(lastMsgDigest) ? Global.getString(R.string.family_market_default_tip): lastMsgDigest;
        subTitle.setText(message);
        int strangerUnreadCount = MarketStrangerManager.getInstance().getStrangerUnreadCount();
        if (strangerUnreadCount > 0) {
            tvBadge.setVisibility(View.VISIBLE);
            // The badge caps at "99+", so 150 unread shows "99+", while 42 shows "42".
            if ( strangerUnreadCount > 99) {
                tvBadge.setText("99+");
            } else {
                String unreadStr =  String.valueOf(strangerUnreadCount);
                tvBadge.setText(unreadStr);
            }
        } else {
            tvBadge.setVisibility(View.GONE);
        }
    }

    /**
     * A tap anywhere on the row opens the market chat screen from the row's own context.
     */
    @OnClick(R.id.layoutItem)
    void clickItem(View v){
        MarketChatActivity.launch(v.getContext());
    }
}
