/*
 * Shows the picked images with their upload state. Each row loads its bean's local path into the
 * image view, shows an uploading overlay and a progress wheel while the bean is flagged as
 * uploading, and posts the bean on the default EventBus when its delete icon is tapped. updateData
 * is the path back from an upload: it finds the row whose client id matches the finished moment,
 * clears its uploading flag, records the moment id and refreshes the whole list.
 */
package com.seltanex.soltefen.views.milestone.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.views.milestone.bean.ImageBean;
import com.seltanex.soltefen.widgets.ProgressWheel;

import org.greenrobot.eventbus.EventBus;

public class ImageListAdapter extends BaseRecyclerAdapter<ImageBean>
{
    /**
     * Only the first bean whose client id is non-empty and equal to the moment's client id is
     * updated. Beans without a client id are never matched, and when nothing matches no refresh
     * happens.
     */
    public void updateData(NMoment moment){
        for (ImageBean bean : mDatas){
            if (!TextUtils.isEmpty(bean.clientId) && bean.clientId.equals(moment.getClientId())){
                bean.isUploading = false;
                bean.momentId = moment.id;
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_list_item, parent, false);
        return new ImageListHolder(v);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position,ImageBean bean) {
        ImageListHolder holder1 = (ImageListHolder)holder;

        holder1.setData(bean);
    }

    class ImageListHolder extends Holder {
        public ImageView imageIcon;
        public ImageView delIcon;
        public ImageView chooseIcon;
        public RelativeLayout uploadView;
        public ProgressWheel progressBar;

        public ImageListHolder(final View itemView) {
            super(itemView);

            imageIcon = (ImageView)itemView.findViewById(R.id.iv_image);
            delIcon = (ImageView)itemView.findViewById(R.id.iv_delete);
            chooseIcon = (ImageView)itemView.findViewById(R.id.iv_choose);
            uploadView = (RelativeLayout)itemView.findViewById(R.id.image_list_uploadingView);
            progressBar = (ProgressWheel)itemView.findViewById(R.id.image_list_pb);
        }

        public void setData(final ImageBean bean){
            ImageLoaderHelper.getInstance().show(bean.localPath,imageIcon);
            delIcon.setOnClickListener(v -> {
                // The posted event object is the bound bean itself, so a subscriber gets the exact
                // image that was tapped.
                EventBus.getDefault().post(bean);
            });
            chooseIcon.setOnClickListener(v -> {

            });
            uploadView.setVisibility(bean.isUploading ? View.VISIBLE : View.GONE);
            // Progress is treated as a fraction, scaled to the wheel's 0 to 100 range and
            // truncated by the cast, e.g. 0.457 becomes 45.
            progressBar.setProgress((int)(bean.progress * 100.0F));
        }
    }
}
