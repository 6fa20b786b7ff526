/*
 * Binds a list of ImageBean items to rows that each show a thumbnail loaded from the bean's local
 * path plus delete and choose icons. A delete tap posts the bound bean itself on the default
 * EventBus, so subscribers learn which item to remove without holding a position.
 * BaseRecyclerAdapter calls onCreate and onBind, and this class forwards to its holder.
 */
package com.seltanex.soltefen.views.milestone.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.views.milestone.bean.ImageBean;

import org.greenrobot.eventbus.EventBus;

public class ImageListAadpter extends BaseRecyclerAdapter<ImageBean>{

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_list_item,parent,false);
        return new ImageListHolder(layout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, ImageBean data) {
        // This cast holds only because onCreate always returns an ImageListHolder.
        ImageListHolder holder = (ImageListHolder) viewHolder;
        holder.setData(RealPosition,data);
    }

    class ImageListHolder extends BaseRecyclerAdapter<ImageBean>.Holder{
        public ImageView imageIcon;
        public ImageView delIcon;
        public ImageView chooseIcon;

        public ImageListHolder(View itemView) {
            super(itemView);
            imageIcon = itemView.findViewById(R.id.iv_image);
            delIcon = itemView.findViewById(R.id.iv_delete);
            chooseIcon = itemView.findViewById(R.id.iv_choose);
        }

        /**
         * Listeners are set again on every bind because holders are recycled, so each click must
         * capture the bean currently shown.
         */
        public void setData(int position, final ImageBean data) {
            ImageLoaderHelper.getInstance().show(data.localPath,imageIcon);
            delIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ImageBean object is the event, so receivers compare against the bean
                    // they hold.
                    EventBus.getDefault().post(data);
                }
            });

            chooseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
