/*
 * Feeds a three-column grid of square photo cells for the height and weight record screen, with an
 * add cell always in front of the media items. Items come from server moments or local media
 * entities; each is wrapped in a MediaItem2 and appended to the base adapter's list. Cell taps are
 * posted on the event bus as PhotoClickEvent. The delete icon removes an item through deleteItem,
 * which also collects the ids of deleted moments in deletedMomentIds.
 */
package com.seltanex.soltefen.views.image_tag.tagInstance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.helper.AnimatorBuilderHelper;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.NMoment;
import com.raldevio.shop.R;
import com.soltefen.lego.entity.MediaEntity;

import app.support.BaseRecyclerAdapter;
import app.support.BaseItemViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

import app.imageloader.ImageLoader2;

import eventbus.EventBus;

public class HeightAndWeightFamilyRecordAdapter extends BaseRecyclerAdapter<HeightAndWeightFamilyRecordAdapter.MediaItem2, HeightAndWeightFamilyRecordAdapter.ViewHolder> {

    /**
     * Side length of each square cell, computed once from the screen width.
     */
    public int itemWidth ;

    public HeightAndWeightFamilyRecordAdapter(){
        // Screen width less 16dp margins on both sides and two 2dp gaps, split three ways; on a
        // 1080px screen at density 3 this gives (1080 - 96 - 12) / 3 = 324px.
        itemWidth = (DensityUtils.screenWidth-DensityUtils.dpToPx(16)*2-2*DensityUtils.dpToPx(2))/3;
    }

    @Override
    public int getItemCount() {
        // One extra position for the add cell, so an adapter holding n items reports n + 1.
        return super.getItemCount() + 1;
    }

    @Override
    public int getLayoutId() {
        return 2131558841;
    }

    public void addMoments(List<NMoment> moments) {
        // Creates the list on first use; a null argument still triggers a full refresh.
        if(data == null)
            data = new ArrayList<>();
        if(moments != null) {
            for (NMoment moment : moments) {
                MediaItem2 item = new MediaItem2(moment);
                data.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void addMediaEntities(TreeSet<MediaEntity> entities) {
        if(data == null)
            data = new ArrayList<>();
        if(entities != null) {
            // A TreeSet is walked in its sort order, so items are appended in that order.
            for (MediaEntity entity : entities) {
                MediaItem2 item = new MediaItem2(entity);
                data.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    // position 0 is the "add" placeholder, items follow it
    @Override
    public void bindItem(ViewHolder holder, int position) {
        // Adapter position p shows item p - 1.
        holder.bind(position==0?null:getItem(position-1), itemWidth, this);
    }

    public class ViewHolder extends BaseItemViewHolder<MediaItem2> {

        @BindView(R.id.mRoot)
        ViewGroup mRoot;
        @BindView(R.id.plusView)
        View plusView;
        @BindView(R.id.photoIV)
        ImageView photoIV;
        @BindView(R.id.deleteIV)
        ImageView deleteIV;

        public HeightAndWeightFamilyRecordAdapter adapter;

        @OnClick(R.id.deleteIV)
        public void clickDeleteBtn(View v) {
            adapter.deleteItem(data);
        }

        @OnClick(R.id.mRoot)
        public void clickRoot(View v) {
            EventBus.getDefault().post(new PhotoClickEvent(data, photoIV));
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(MediaItem2 item, int width, HeightAndWeightFamilyRecordAdapter adapter){
            setData2(item);

            this.adapter = adapter;
            AnimatorBuilderHelper.wrapMargins(mRoot)
                    .setWidth(width)
                    .setHeight(width)
                    .apply();

            // The add cell shows the plus marker, hides the delete icon and clears the image;
            // media cells do the reverse.
            plusView.setVisibility(item==null?View.VISIBLE:View.GONE);
            deleteIV.setVisibility(item!=null?View.VISIBLE:View.GONE);
            if(item == null) {
                photoIV.setImageBitmap(null);
            } else {
                // Requests the loader's quarter size, but for local entities getPicturePath
                // returns the local path and ignores the size.
                ImageLoader2.getInstance().display(item.getPicturePath(ImageLoader2.QUARTER_SIZE), photoIV);
            }
        }
    }

    public class PhotoClickEvent {
        public MediaItem2 item;
        public View view;

        public PhotoClickEvent(MediaItem2 item, View view) {
            this.item = item;
            this.view = view;
        }
    }

    // ids of moments the user removed from the list
    public HashSet deletedMomentIds;

    public class MediaItem2 {

        public NMoment moment;
        public MediaEntity mediaEntity;

        public String getPicturePath(int size) {
            // A local media path takes precedence over the moment's picture, and an item with
            // neither yields null.
            if(mediaEntity != null){
                return mediaEntity.getLocalPath();
            }
            if(moment != null){
                return moment.getPicture(size);
            }
            return null;
        }

        public MediaItem2(NMoment moment) {
            this.moment = moment;
        }

        public MediaItem2(MediaEntity entity) {
            this.mediaEntity = entity;
        }
    }

    public void deleteItem(MediaItem2 item) {
        super.removeItem(item);

        notifyDataSetChanged();

        // Only moment-backed items are recorded, so removing local media leaves no entry here; the
        // set stays null until the first moment is deleted.
        if(item.moment != null) {
            if(deletedMomentIds == null) {
                deletedMomentIds = new HashSet();
            }
            deletedMomentIds.add(item.moment.getId());
        }
    }
}
