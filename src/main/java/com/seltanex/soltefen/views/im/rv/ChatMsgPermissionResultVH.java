/*
 * Shows the outcome of a permission request in a chat. An agree action gets a yes icon and a
 * refuse action a no icon, and the receiver's or sender's text is chosen by the side the message
 * sits on.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.model.MsgGravity;
import com.seltanex.soltefen.views.im.model.MsgVM;

public class ChatMsgPermissionResultVH extends ChatMsgBaseVH {
    @BindView(R.id.layoutRoot)
    public LinearLayout layoutRoot;
    @BindView(R.id.tv_result_title)
    TextView tvResultTitle;
    @BindView(R.id.img_result_icon)
    ImageView imgResultIcon;

    ChatMsgPermissionResultVH(View itemView) {
        super(itemView);
    }

    @Override
    void setData(MsgVM msg, long prevTimeMillis) {
        super.setData(msg, prevTimeMillis);

        // Without a request model nothing beyond the base binding is set, so the icon and title
        // keep whatever a previous bind left.
        if(msg.requestLocationModel == null)
            return;
        // The action is compared against the literal strings agree and refuse; any other action
        // leaves both views untouched.
        if("agree".equals(msg.requestLocationModel.action)) {
            imgResultIcon.setImageResource(R.drawable.icon_request_result_yes);
            // LEFT uses content and RIGHT uses senderContent; any other side blanks the title.
            if(msg.gravity == MsgGravity.LEFT) {
                tvResultTitle.setText(msg.requestLocationModel.content);
            }
            else if(msg.gravity == MsgGravity.RIGHT) {
                tvResultTitle.setText(msg.requestLocationModel.senderContent);
            }
            else
                tvResultTitle.setText("");
        }
        else if("refuse".equals(msg.requestLocationModel.action)){
            imgResultIcon.setImageResource(R.drawable.icon_request_result_no);
            if(msg.gravity == MsgGravity.LEFT) {
                tvResultTitle.setText(msg.requestLocationModel.content);
            }
            else if(msg.gravity == MsgGravity.RIGHT) {
                tvResultTitle.setText(msg.requestLocationModel.senderContent);
            }
            else
                tvResultTitle.setText("");
        }
    }
}
