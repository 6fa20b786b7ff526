/*
 * Binds each image message of the grid screen's shared list to a square thumbnail cell. A cell's
 * position is stored in its tag, so a tap can open ChatPhotoDetailActivity at that index with the
 * whole loaded list. Binding a cell near the end asks the activity for the next page. Thumbnails
 * that are not yet on the device are downloaded, and downloadCallback redraws the grid when one
 * arrives.
 */
package com.hyphenate.chat.ui.showbigimage;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatbase.utils.EaseImageUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.helper.DeviceUtils;

import java.util.List;

public class ChatPicturesGridAdapter extends RecyclerView.Adapter<ChatPicturesGridAdapter.ItemVH> implements View.OnClickListener{

    private String hxName;
    private EMConversation.EMConversationType chatType;

    private List<EMMessage> mData;
    private ChatPicturesGridActivity activity;

    public ChatPicturesGridAdapter(ChatPicturesGridActivity context, List<EMMessage> data, String hxName, EMConversation.EMConversationType chatType) {
        this.activity = context;
        this.mData = data;
        this.hxName = hxName;
        this.chatType = chatType;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the adapter position set in onBindViewHolder; a view without an Integer
        // tag is ignored.
        if (v.getTag() == null || !(v.getTag() instanceof Integer))
            return;

        Integer index = (Integer) v.getTag();
        // Passing the whole loaded list lets the pager start with the same messages, opened at the
        // tapped index.
        ChatPhotoDetailActivity.startChatPicActivity(activity, mData, hxName, index, chatType);
    }

    class ItemVH extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ItemVH(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imageView);

            // Both sides use the same DeviceUtils size, which keeps every cell square.
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = DeviceUtils.getHomePageItemHeight();
            lp.height = DeviceUtils.getHomePageItemHeight();
            imageView.setLayoutParams(lp);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public ChatPicturesGridAdapter.ItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_pic_grid_item, null);
        ChatPicturesGridAdapter.ItemVH holder = new ChatPicturesGridAdapter.ItemVH(headerView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChatPicturesGridAdapter.ItemVH holder, int position) {
        final EMMessage emMessage = mData.get(position);

        // Holders are reused, so the previous picture is cleared first; otherwise a recycled cell
        // would show an old image.
        holder.imageView.setImageResource(R.color.transparent);
        // Returns whether the thumbnail is already on the device. If not, the cell stays
        // INVISIBLE, keeping its space, until downloadCallback redraws it.
        boolean localExist = EaseImageUtils.showMsgToThumbImageView(holder.imageView, emMessage, false, downloadCallback);
        if(localExist){
            holder.imageView.setVisibility(View.VISIBLE);
        }else{
            holder.imageView.setVisibility(View.INVISIBLE);
        }

        holder.imageView.setTag(position);
        holder.imageView.setOnClickListener(this);

        // Requests the next page early. With 30 items, binding position 20 or later (20 >= 30 -
        // 10) calls loadData.
        if (position >= getItemCount() - 10 && !activity.loading)
            activity.loadData();
    }


    //缩略图下载的回调
    EMCallBack downloadCallback = new EMCallBack(){

        // Rebinds all cells on the UI thread so a newly downloaded thumbnail gets drawn.
        @Override
        public void onSuccess() {
            SolteFenApplication.runOnUIThread(new Runnable(){
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
        // Errors and progress are ignored, so a cell whose download fails stays invisible.
        @Override
        public void onError(int code, String message) {}
        @Override
        public void onProgress(final int progress, String status) {}
    };
}
