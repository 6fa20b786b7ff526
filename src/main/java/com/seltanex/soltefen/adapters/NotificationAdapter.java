/*
 * Backs a list of notifications: getView fills each recycled row from its model and stores the
 * row's position on the row layout, and onClick reads that position back to mark the model read
 * and open the matching screen. The activity passed in does two jobs. It is the inflater source,
 * and it hosts the waiting dialog shown around the launch. The adapter keeps the caller's list
 * itself, so later changes to it appear once the adapter is notified.
 */
package com.seltanex.soltefen.adapters;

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
import com.seltanex.soltefen.controls.NotificationControl;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NotificaitionModel;
import com.seltanex.soltefen.views.NotificationActivity;

import java.util.List;

public class NotificationAdapter extends BaseAdapter implements View.OnClickListener
{
	private LayoutInflater inflater;

    private List<NotificaitionModel> notiList;
    /**
     * Typed as NotificationActivity rather than a plain Context because onClick calls its dialog
     * methods as well as startActivity.
     */
    private NotificationActivity context;
	
	public NotificationAdapter(NotificationActivity c, List<NotificaitionModel> notiList) 
	{
        this.notiList = notiList;
        this.context = c;
		this.inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() 
	{
		return notiList.size();
	}

	@Override
	public Object getItem(int arg0) 
	{
		return notiList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) 
	{
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
        ViewHolder h = null;
        View v = null;
        // Only a fresh row is inflated and given a holder; a recycled convertView already carries
        // its holder in its tag.
        if(convertView == null)
        {
            h = new ViewHolder();
            v = inflater.inflate(R.layout.more_notification_item, null);
            h.itemLL = (LinearLayout)v.findViewById(R.id.notificationControlLL);
            h.nc = (NotificationControl)v.findViewById(R.id.notificationControl);

            v.setTag(h);
        }else
        {
            h = (ViewHolder)convertView.getTag();
            v = convertView;
        }

        NotificaitionModel nm = notiList.get(position);

        // The background depends on the position relative to the list size, so it is reset on
        // every bind, not only when the row is inflated.
        ViewHelper.setListViewBackGround(h.itemLL, notiList.size(), position);
        h.nc.setNotificationInfo(context, nm, true);
        // The position tag is rewritten on each bind because a recycled row may have shown a
        // different item, and onClick relies on it.
        h.itemLL.setOnClickListener(this);
        h.itemLL.setTag(R.id.listview_tag1, position);

		return v;
	}

    @Override
    public void onClick(View v)
    {
        int idx = (Integer) v.getTag(R.id.listview_tag1);
        if( idx >= 0 ) {
            NotificaitionModel model = notiList.get(idx);
            // The model is marked read in memory before the launch, so the row shows as read the
            // next time the list redraws.
            model.read = true;
            Intent intent = null;
            // An empty open_url means the intent is built from the model's fields; otherwise the
            // URL is parsed as a scheme link.
            if (TextUtils.isEmpty(model.open_url)) {
                intent = Notifier.getNotificationIntent(context, model.id + "",
                        model.category,
                        model.type,
                        model.url,
                        model.path, model.baby_id, model.res_id, model.reply_to_id, model.reply_name, model.comment_id, model.texts
                        , model.pictures, model.videos, model.from, model.to, null, null, model.who, model.relations, model.time, model.page, model.flag, model.external_browser);
            } else {
                intent = SwitchToUriHelper.getSoltefenSchemeIntent(context, Uri.parse(model.open_url));
            }

            // When neither helper produces an intent, nothing is launched and no dialog is shown.
            if( intent != null ) {
                try {
                    // The dialog goes up before the launch, and if startActivity throws, it is
                    // hidden again so the screen is not left blocked.
                    context.showWaitingUncancelDialog();
                    context.startActivity(intent);
                } catch (Exception e) {
                    context.hideProgressDialog();
                }
            }
        }
    }

    private class ViewHolder
    {
        LinearLayout itemLL;
        NotificationControl nc;
    }
}
