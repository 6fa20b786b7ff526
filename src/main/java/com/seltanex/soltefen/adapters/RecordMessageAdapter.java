/*
 * Binds a list of topics to rows that each show the topic's background image, its title over that
 * image, one badge for the joined, new or hot state and a prompt with the participant count.
 * getView inflates the row layout only when no recycled view is given, caches the child views in a
 * ViewHelper stored as the row's tag, and then rebinds every field from the topic at that
 * position. Each bind also submits a task to the background engine that hands the topic's blur
 * picture to the image loader. setTopicList only swaps the list reference, so the rows change
 * after notifyDataSetChanged is called.
 */
package com.seltanex.soltefen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Topic;

import java.util.ArrayList;

import velvenor.freedom.os.executor.BackTaskEngine;

public class RecordMessageAdapter extends BaseAdapter {
    private static final int FIRST_ITEM_HEIGHT = Global.dpToPx(180);
    private static final int OTHER_ITEM_HEIGHT = Global.dpToPx(140);
    /**
     * Held by reference, not copied, so changes the caller makes to the same list show up on the
     * next getView; null gives a count of zero.
     */
    private ArrayList<Topic> mList;
    private View firstItemView;
    private Context mContext;
    private CheckBlurPhotoRunnable checkBlurPhotoRunnable = new CheckBlurPhotoRunnable();

    public RecordMessageAdapter(Context context, ArrayList<Topic> list) {
        this.mList = list;
        mContext = context;
    }

    public void setTopicList(ArrayList<Topic> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked for any position.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids do not follow a topic when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHelper holder;
        if (convertView == null) {
            // The parent is passed for layout params, but attachToRoot is false because the list
            // view attaches the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.record_message_activity_item, parent, false);

            holder = new ViewHelper();
            holder.itemTitle = (TextView) convertView.findViewById(R.id.recordMsgActivityItem_title);
            holder.itemClickRecordGuide = (TextView) convertView.findViewById(R.id.recordMsgActivityItem_text);
            holder.itemPhoto = (ImageView) convertView.findViewById(R.id.recordMsgActivityItem_bgLayer);
            holder.itemTxtPhoto = (TextView) convertView.findViewById(R.id.recordMsgActivityItem_txtLayer);
            holder.itemNew = (ImageView) convertView.findViewById(R.id.recordMsgActivity_New);
            holder.itemFlag = (TextView) convertView.findViewById(R.id.recordMsgActivity_flag);
            holder.itemFillet = convertView.findViewById(R.id.recordMsgActivity_fillet);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so findViewById runs once per
            // row view, not once per bind.
            holder = (ViewHelper) convertView.getTag();
        }

        Topic topic = mList.get(position);
        // The loader is given the target view, so a recycled row is pointed at the new topic's
        // background URL.
        ImageLoaderHelper.getInstance().show(topic.background, holder.itemPhoto);

        holder.itemTxtPhoto.setText(topic.title);

        // A new runnable instance is created for every row. It is pointed at this row's topic
        // and then handed to the background task engine, so the blur picture path is fetched off
        // the UI thread.
        checkBlurPhotoRunnable = new CheckBlurPhotoRunnable();
        checkBlurPhotoRunnable.topic = topic;
        BackTaskEngine.getInstance().submit(checkBlurPhotoRunnable);

        // The title view is hidden on every bind; the title is shown through itemTxtPhoto instead.
        holder.itemTitle.setVisibility(View.GONE);

        // Joined wins over new, and new over hot: a topic that is both joined and new shows only
        // the flag. Every branch sets both views because a recycled row may still show the
        // previous topic's badge.
        if(topic.joined) {
            holder.itemNew.setVisibility(View.GONE);
            holder.itemFlag.setVisibility(View.VISIBLE);
        }
        else if(topic.isNew){
            holder.itemNew.setImageResource(R.drawable.icon_sign_new);
            holder.itemNew.setVisibility(View.VISIBLE);
            holder.itemFlag.setVisibility(View.GONE);
        }
        else if(topic.isHot) {
            holder.itemNew.setImageResource(R.drawable.icon_sign_hot);
            holder.itemNew.setVisibility(View.VISIBLE);
            holder.itemFlag.setVisibility(View.GONE);
        }
        else{
            holder.itemNew.setVisibility(View.GONE);
            holder.itemFlag.setVisibility(View.GONE);
        }

        holder.itemClickRecordGuide.setText(Global.getString(R.string.participationClickToRecord, topic.participants_count));

        return convertView;
    }

    /**
     * The topic field must be set before submit, since run reads it on the background thread.
     */
    private class CheckBlurPhotoRunnable implements Runnable {
        public Topic topic;

        @Override
        public void run() {
            ImageLoaderHelper.getInstance().syncGetBmpAsFile(topic.getBlurPicture());
        }
    }

    /**
     * Created once per inflated row and stored as its tag.
     */
    private class ViewHelper{
        ImageView itemPhoto;
        TextView itemTitle;
        TextView itemTxtPhoto;
        TextView itemClickRecordGuide;        //点击记录
        ImageView itemNew;
        View itemFillet;
        TextView itemFlag;	//标识已记录
    }
}
