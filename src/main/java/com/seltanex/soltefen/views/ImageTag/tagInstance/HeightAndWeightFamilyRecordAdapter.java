/*
 * Shows a grid of square photo cells for a height and weight record: a fixed add cell at position
 * 0, followed by one cell per Bean. A Bean wraps either a locally picked MediaEntity or an
 * existing NMoment. Items are appended through the two addData overloads and removed by a cell's
 * delete button, which records removed moment ids in removeMoment. Tapping a cell posts a
 * ClickEvent on the default EventBus.
 */
package com.seltanex.soltefen.views.ImageTag.tagInstance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NMoment;
import com.soltefen.lego.entity.MediaEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;

public class HeightAndWeightFamilyRecordAdapter extends BaseRecycleViewAdapter<HeightAndWeightFamilyRecordAdapter.Bean, HeightAndWeightFamilyRecordAdapter.ViewHolder>{

    /**
     * Holds the ids of removed beans that came from moments. It is created on the first such
     * removal and stays null until then.
     */
    public HashSet<String> removeMoment;

    /**
     * Fits three cells per row after 16 dp margins on each side and two 2 dp gaps. At 1080 px and
     * 3 px per dp this gives (1080 - 96 - 12) / 3 = 324 px. The value is computed once, when the
     * adapter is created.
     */
    int viewWidth = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(16)*2 - DeviceUtils.dpToPx(2)*2) / 3;

    @Override
    public ViewHolder createNewViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // Position 0 is bound with null to show the add cell. Later positions shift down by one,
        // so position 1 shows bean 0.
        holder.bindData(position == 0 ? null : getDataWithPosition(position-1), viewWidth, this);
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add cell, so two beans give three items.
        return super.getItemCount() + 1;
    }

    /**
     * Appends without clearing, and the beans follow the TreeSet's iteration order. A null or
     * empty set still refreshes the list.
     */
    public void addData(TreeSet<MediaEntity> list) {
        if(mData == null) {
            mData = new ArrayList<>();
        }
        if( list != null && list.size()>0 ) {
            for (MediaEntity entity : list) {
                mData.add(new Bean(entity));
            }
        }
        notifyDataSetChanged();
    }

    public void addData(List<NMoment> list) {
        if(mData == null) {
            mData = new ArrayList<>();
        }
        if( list != null && list.size()>0 ) {
            for (NMoment entity : list) {
                mData.add(new Bean(entity));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void removeData(Bean t) {
        super.removeData(t);
        notifyDataSetChanged();

        // Only moment-backed beans are recorded, so removing a locally picked MediaEntity leaves
        // removeMoment unchanged. The set ignores a repeated id.
        if(t.moment != null) {
            if(removeMoment == null) {
                removeMoment = new HashSet<>();
            }
            removeMoment.add(t.moment.getId());
        }
    }

    @Override
    public int setLayoutContent() {
        return R.layout.height_weight_family_record_item;
    }

    public class ViewHolder extends BaseViewHolder<Bean> {
        @BindView(R.id.height_weight_family_record_item_root)
        ViewGroup mRoot;
        @BindView(R.id.height_weight_family_record_item_plus)
        View plusView;
        @BindView(R.id.height_weight_family_record_item_iv)
        ImageView photoIV;
        @BindView(R.id.height_weight_family_record_item_delete)
        ImageView deleteIV;

        HeightAndWeightFamilyRecordAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bindData(Bean t, int wh, HeightAndWeightFamilyRecordAdapter adapter) {
            super.bindData(t);

            this.adapter = adapter;

            ViewHelper.resetLayoutParams(mRoot)
                    .setHeight(wh)
                    .setWidth(wh)
                    .requestLayout();

            // A null bean is the add cell: the plus icon is shown, delete is hidden, and the image
            // is cleared so a recycled cell shows no old photo.
            plusView.setVisibility(t==null?View.VISIBLE:View.GONE);
            deleteIV.setVisibility(t==null?View.GONE:View.VISIBLE);
            if(t==null) {
                photoIV.setImageBitmap(null);
            } else {
                ImageLoaderHelper.getInstance().show(t.getPhotoPath(ImageLoaderHelper.IMG_WIDTH_SMALL), photoIV);
            }
        }

        @OnClick(R.id.height_weight_family_record_item_root)
        void clickRoot(View v) {
            // Posts the holder's mData bean together with the photo view, so the receiver can tell
            // which cell was tapped.
            EventBus.getDefault().post(new ClickEvent(mData, photoIV));
        }

        @OnClick(R.id.height_weight_family_record_item_delete)
        void clickDeleteBtn(View v) {
            // Passes the holder's mData bean to removeData on the adapter stored by bindData, so
            // bindData must run first.
            adapter.removeData(mData);
        }
    }

    public class Bean {
        public NMoment moment;
        public MediaEntity entity;

        public Bean(MediaEntity entity) {
            this.entity = entity;
        }

        public Bean(NMoment moment) {
            this.moment = moment;
        }

        /**
         * A local media path wins over a moment picture, and with neither set the path is null.
         */
        public String getPhotoPath(int imgWidth) {
            if(entity != null) {
                return entity.getLocalPath();
            } else if(moment != null) {
                return moment.getPicture(imgWidth);
            }
            return null;
        }
    }

    public class ClickEvent {
        public Bean bean;
        public View clickView;

        public ClickEvent(Bean bean) {
            this.bean = bean;
        }

        public ClickEvent(Bean bean, View clickView) {
            this.bean = bean;
            this.clickView = clickView;
        }
    }
}
