/*
 * Row holder for a recommended group whose button joins that group. setGroupModel stores the row's
 * model. A tap may show a wait dialog and then asks the server to join. When Global.isMainland()
 * is false, it also adds the group's chat id to the stored disabled-groups list on a background
 * executor. The join callback closes the dialog. On success it announces the join, marks the
 * recommendation handled and switches to the group chat; on failure it shows a toast.
 */
package com.hyphenate.chat.ui.groupRecommend;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hyphenate.chat.ChatSDKHelper;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.adapter.ConversationViewHolder;
import com.hyphenate.chat.helper.ChatSendCustomMsgUtil;
import com.hyphenate.chat.ui.chat.ChatActivity;
import com.hyphenate.chat.ui.conversationheader.recommend.GroupRecommendManager;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.GroupModel;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;

import java.util.List;

import velvenor.freedom.os.executor.NormalEngine;

public class GroupViewHolder extends ConversationViewHolder {
    @Bind(R.id.tvButton)
    public TextView tvButton;
    @Nullable
    @Bind(R.id.tvReason)
    public TextView tvReason;

    /**
     * Set on each bind by setGroupModel; while it is null, a tap does nothing.
     */
    private GroupModel currentModel;
    public GroupViewHolder() {
    }

    public void setGroupModel(GroupModel model) {
        currentModel = model;
        tvButton.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tvButton)
    public void onClick(View view) {
        if(currentModel != null) {
            // The uncancelable wait dialog is shown only when the row's context implements
            // ActivitySolteFenInterface. Both join callbacks hide it under the same check.
            if(layoutContent != null && layoutContent.getContext() instanceof ActivitySolteFenInterface) {
                ((ActivitySolteFenInterface) layoutContent.getContext()).showWaitingUncancelDialog();
            }
            BigCircleServerFactory.joinGroup(currentModel.id, joinCallback);
            // This runs right after the join request is sent and does not wait for its result.
            if(!Global.isMainland()) {
                final String hxName=  currentModel.easemob_id;
                NormalEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        List<String> list = ChatSDKHelper.getInstance().getModel().getDisabledGroups();
                        // The contains check keeps the group id from being added twice; a null
                        // list leaves the setting untouched.
                        if (list != null && !list.contains(hxName)) {
                            list.add(hxName);
                            ChatSDKHelper.getInstance().getModel().setDisabledGroups(list);
                        }
                    }
                });
            }
        }
    }

    DataCallback<GroupModel> joinCallback = new DataCallback<GroupModel>() {
        @Override
        public void dataLoadSuccess(GroupModel groupModel, Object... objects) {
            if(layoutContent != null && layoutContent.getContext() != null && layoutContent.getContext() instanceof ActivitySolteFenInterface) {
                ((ActivitySolteFenInterface) layoutContent.getContext()).hideProgressDialog();
            }
            // The joined group's chat id comes from the server's reply, not from currentModel.
            ChatSendCustomMsgUtil.sendJoinGroupMessage(groupModel.easemob_id);
            GroupRecommendManager.getInstance().dealed(groupModel);
            ((Activity)layoutContent.getContext()).finish();
            // The finishing activity's context is still used to launch the chat, so the
            // recommendation screen gives way to the group chat.
            ChatActivity.startChatActivity(layoutContent.getContext(), EMConversation.EMConversationType.GroupChat, groupModel.easemob_id);
        }

        @Override
        public void dataLoadFail(Object... objects) {
            if(layoutContent != null && layoutContent.getContext() != null && layoutContent.getContext() instanceof ActivitySolteFenInterface) {
                ((ActivitySolteFenInterface) layoutContent.getContext()).hideProgressDialog();
            }
            ViewHelper.showToast(R.string.recomment_group_join_failed);
        }
    };
}
