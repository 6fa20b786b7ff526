/*
 * Binds a list of notification models to list rows and opens the target of a tapped row. getView
 * reuses row views through a ViewHolder kept in the view tag, hands each model to a
 * NotificationControl, and stores the row position on the clickable layout under a tag key.
 * onClick reads that position back, marks the model read, and builds an intent from the model's
 * fields through Notifier or from its open_url through SwitchToUriHelper. The activity passed in
 * is the context, the launcher and the owner of the waiting dialog.
 */
package com.seltanex.soltefen.views.notification.adapters;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.client.Notifier;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.models.NotificaitionModel;
import com.seltanex.soltefen.views.notification.NotificationActivity;
import com.seltanex.soltefen.controls.NotificationControl;

import java.util.List;

public class NotificationAdapter extends BaseAdapter implements View.OnClickListener {

    private final LayoutInflater inflater;
    private final List<NotificaitionModel> notiList;
    private final NotificationActivity context;

    public NotificationAdapter(NotificationActivity context,
                               List<NotificaitionModel> notiList) {
        this.notiList = notiList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return notiList.size();
    }

    @Override
    public Object getItem(int position) {
        return notiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only identifies the same model while the list
        // order stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated and looked up only when there is no recycled view; a recycled view
        // already carries its holder as its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.more_notification_item,
                    null);
            holder.itemLL = (LinearLayout) convertView
                    .findViewById(R.id.notificationControlLL);
            holder.nc = (NotificationControl) convertView
                    .findViewById(R.id.notificationControl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NotificaitionModel mo = notiList.get(position);
        holder.nc.setNotificationInfo(context, mo, true);
        // The adapter is the single listener for every row, so the position tag set next is what
        // tells rows apart; it is reset on each bind because a recycled view still holds the
        // previous row's position.
        holder.itemLL.setOnClickListener(this);
        holder.itemLL.setTag(R.id.listview_tag1, position);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        int pos = (int) view.getTag(R.id.listview_tag1);
        if (pos >= 0) {
            NotificaitionModel noti = notiList.get(pos);
            // Only the in-memory model is flagged as read here.
            noti.read = true;
            Intent intent = null;

            // A null or empty open_url takes the Notifier path built from the model's own fields;
            // any other value is parsed as a URI and routed through the app scheme helper.
            if(TextUtils.isEmpty(noti.open_url)){
                intent = Notifier.getNotificationIntent(context,
                        noti.id + "", noti.category,
                        noti.type, noti.url, noti.path,
                        noti.baby_id, noti.res_id,
                        noti.reply_to_id, noti.reply_name,
                        noti.comment_id, noti.texts,
                        noti.pictures, noti.videos,
                        noti.from, noti.to, null, null, noti.who, noti.relations, noti.time, noti.page, noti.flag, noti.external_browser);
            }else{
                intent = SwitchToUriHelper.getSoltefenSchemeIntent(context, Uri.parse(noti.open_url), "main_webview");
            }
            if (intent != null) {
                try {
                    // The dialog is shown before launching, and if startActivity throws, the catch
                    // hides it again so the screen is not left blocked.
                    context.showWaitingUncancelDialog();
                    context.startActivity(intent);
                } catch (Exception e) {
                    context.hideProgressDialog();
                }
            }
        }
    }

    private class ViewHolder {
        LinearLayout itemLL;
        NotificationControl nc;
    }
}
