/*
 * Shows a server hint in a chat as up to two text lines and an optional icon. A static latest time
 * for each direction, sent (RIGHT) or received (any other side), lets only hints at or after the
 * newest one already shown become visible. Each hint that is shown moves that time forward.
 */
package com.seltanex.soltefen.views.im.rv;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.im.model.MsgGravity;
import com.seltanex.soltefen.views.im.model.MsgVM;

class ChatMsgServerHintVH extends RecyclerView.ViewHolder{
    @BindView(R.id.ivServerHint)
    ImageView ivServerHint;

    @BindView(R.id.tvServerHint1)
    TextView tvServerHint1;
    @BindView(R.id.tvServerHint2)
    TextView tvServerHint2;

    //记录已显示的最新提示时间，较早的提示不再显示
    static long latestSendHintTime = 0l;
    /**
     * Both times are static, so every holder shares them for as long as the class stays loaded.
     */
    static long latestReceiveHintTime = 0l;
    ChatMsgServerHintVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    void setData(MsgVM msg, long prevTimeMillis) {
        String iconUrl = msg.serverHintModel.iconUrl;
        String hint = null;
        if(msg.gravity == MsgGravity.RIGHT) {
            // The check uses >=, so rebinding the newest hint still shows it. With hints at times
            // 100 and 200, binding 200 sets the mark to 200, and a later bind of 100 shows
            // nothing.
            if(msg.time >= latestSendHintTime) {
                hint = msg.serverHintModel.senderContent;
                latestSendHintTime = msg.time;
            }
        }
        else {
            if(msg.time >= latestReceiveHintTime) {
                hint = msg.serverHintModel.content;
                latestReceiveHintTime = msg.time;
            }
        }

        // Every view is hidden first, so a reused row shows nothing left over from the previous
        // hint.
        ivServerHint.setVisibility(View.GONE);
        tvServerHint1.setVisibility(View.GONE);
        tvServerHint2.setVisibility(View.GONE);

        if(!TextUtils.isEmpty(hint)) {
            // Only the first two lines are shown. A hint made of just a newline splits into an
            // empty array, which the length check catches.
            String[] hints = hint.split("\n");
            if(hints.length > 0) {
                tvServerHint1.setVisibility(View.VISIBLE);
                tvServerHint1.setText(hints[0]);

                if(!TextUtils.isEmpty(iconUrl)) {
                    ivServerHint.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.getInstance().show(iconUrl, ivServerHint);
                }

                if(hints.length > 1) {
                    tvServerHint2.setVisibility(View.VISIBLE);
                    tvServerHint2.setText(hints[1]);
                }
            }
        }
    }
}
