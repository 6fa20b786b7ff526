/*
 * Serves as the shared base for notification rows. setData caches the notification model in data
 * and calls initFrom on it. A tap on the bubble opens the model's open_url, with the message
 * appended as a title query parameter, and then reports the notification id. Subclasses override
 * onClick to replace this behavior.
 */
package com.seltanex.soltefen.views.im.rv;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.im.helper.NotificationMsgClickHelper;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.soltefen.thcommon.util.StringUtils;

import me.garvanor.foundation.helper.LogHelper;

class ChatMsgNotificationBaseVH extends ChatMsgBaseVH {

    protected NotificationV2Model data;

    ChatMsgNotificationBaseVH(View itemView) {
        super(itemView);
    }

    @Override
    void setData(MsgVM msg, long time) {
        super.setData(msg, time);
        data = msg.notificationV2Model;
        // initFrom runs on every bind. data stays null until the first setData, and the click
        // handler checks for that.
        data.initFrom();
    }

    @OnClick(R.id.bubble)
    void onClick(View view) {
        // Any exception from parsing, navigation or reporting is logged and swallowed. The
        // statistic is sent even when no URL is set, but it is skipped if opening the URL throws.
        try {
            if(getCustomOpenUrl() != null){
                SwitchToUriHelper.switchTo(view.getContext(), Uri.parse(getCustomOpenUrl()), "main_webview");
            }
            if(data != null&& StringUtils.isNotEmpty(data.id)){
                NotificationMsgClickHelper.statistic(data.id);
            }
        }catch (Exception e){
            LogHelper.e("ERROR:"+e);
            e.printStackTrace();
        }
    }

    /**
     * Returns null when data or open_url is empty. Otherwise it appends title after '&' if the URL
     * already has a query, else after '?'; for example, "page?id=3" with msg "Hi there" gives
     * "page?id=3&title=Hi%20there".
     */
    private String getCustomOpenUrl(){
        if(data != null && !TextUtils.isEmpty(data.open_url)){
            return data.open_url+(data.open_url.contains("?")?"&":"?")+"title="+Uri.encode(data.msg);
        }
        return null;
    }
}
