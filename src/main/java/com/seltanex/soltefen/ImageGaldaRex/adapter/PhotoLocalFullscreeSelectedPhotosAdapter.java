/*
 * Shows a horizontal strip of thumbnails, taken from a local set of MediaEntity items or, when
 * that set is null, from a list of NMoment items. The local set is shown in reverse iteration
 * order. refreshCurrentSelectedState finds the previewed picture's row on a computation thread,
 * then on the main thread stores it, rebinds every row and scrolls the layout manager to it. Each
 * ViewHolder loads its image, shows a mask over the current row and passes clicks to the listener.
 * The listener is copied into holders at bind time, so it should be set before the rows are bound.
 */
package com.seltanex.soltefen.ImageGaldaRex.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltanex.soltefen.views.upload.GaldaRex.model.MediaEntity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.List;
import java.util.TreeSet;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PhotoLocalFullscreeSelectedPhotosAdapter extends RecyclerView.Adapter<PhotoLocalFullscreeSelectedPhotosAdapter.ViewHolder> {

    private TreeSet<MediaEntity> mLocalData;
    private List<NMoment> mOnlineData;
    private PhotoLocalFullscreeSelectedPhotosListener mListener;
    /**
     * Row of the previewed picture; -1 means no row shows the mask.
     */
    private int currentIndex = -1;
    private LinearLayoutManager mLLM;

    public PhotoLocalFullscreeSelectedPhotosAdapter(TreeSet<MediaEntity> mLocalData, List<NMoment> mOnlineData, LinearLayoutManager llm) {
        this.mLocalData = mLocalData;
        this.mOnlineData = mOnlineData;
        mLLM = llm;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_local_fullscreen_selected_photos_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders keep their own copy of the listener, so a listener set later reaches a row only
        // when that row is bound again.
        holder.setListener(mListener);
        if(mLocalData != null){
            // Position 0 shows the last element of the set. With 5 entries, position 0 reads array
            // index 4 and position 4 reads index 0. The set is copied into a new array on every
            // bind.
            holder.setData(currentIndex == position, mLocalData.toArray(new MediaEntity[mLocalData.size()])[mLocalData.size() - position - 1]);
        }
        else if(mOnlineData != null){
            holder.setData(currentIndex == position, mOnlineData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if(mLocalData != null) {
            return mLocalData.size();
        }
        else if(mOnlineData != null){
            return mOnlineData.size();
        }
        else
            return 0;
    }

    /**
     * Marks the item currently being previewed and scrolls to it.
     */
    public void refreshCurrentSelectedState(String previewPicUrl) {
        // The search runs off the main thread. The result is applied on the main thread because it
        // changes adapter state and scrolls the list.
        Observable.just(previewPicUrl)
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String pic) {
                        int currentIndex = -1;
                        int i = 0;
                        if(mLocalData != null) {
                            for (MediaEntity localData : mLocalData) {
                                if (pic.equals(localData.getLocalPath())) {
                                    // Mirrors the reversed binding order. With 5 entries, a match
                                    // at iteration step 1 maps to row 3.
                                    currentIndex = mLocalData.size() - i - 1;
                                    break;
                                }
                                i++;
                            }
                        }
                        else if(mOnlineData != null){
                            for(NMoment data : mOnlineData){
                                // Matches against the small-width picture URL, so for online data
                                // the caller must pass that same form of URL.
                                if(pic.equals(data.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL))){
                                    currentIndex = i;
                                    break;
                                }
                                i++;
                            }
                        }
                        return currentIndex;
                    }
                }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Integer>(){
                    @Override
                    public void onNext(Integer i) {
                        currentIndex = i;
                        // Rebinds every row so that the previously masked row loses its mask as
                        // well.
                        notifyDataSetChanged();
                        // Scrolls only when a match was found; -1 leaves the scroll position
                        // unchanged.
                        if(i >= 0 && mLLM != null){
                            mLLM.scrollToPosition(i);
                        }
                    }
                });
    }

    public void setListener(PhotoLocalFullscreeSelectedPhotosListener listener) {
        this.mListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView mIv;
        public View mMask;
        private boolean isCurrentIndex;
        private MediaEntity mMediaEntity;
        private NMoment mNMoment;
        private PhotoLocalFullscreeSelectedPhotosListener mListener;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.photo_local_fullscreen_spi_root).setOnClickListener(this);
            mIv = (ImageView) itemView.findViewById(R.id.photo_local_fullscreen_spi_iv);
            mMask = itemView.findViewById(R.id.photo_local_fullscreen_spi_mask);
        }

        /**
         * Each adapter binds only one kind of item, since its source is fixed at construction.
         * Because of that, only one of the two item fields is ever set on a holder.
         */
        public void setData(boolean currentIndex, NMoment data) {
            isCurrentIndex = currentIndex;
            this.mNMoment = data;
            refresh();
        }

        public void setData(boolean currentIndex, MediaEntity data) {
            isCurrentIndex = currentIndex;
            mMediaEntity = data;
            refresh();
        }

        /**
         * Loads the NMoment picture when one is set, otherwise the local file. Then shows the mask
         * only on the current row, using INVISIBLE so the layout keeps its size.
         */
        public void refresh(){
            if(mNMoment != null){
                ImageLoaderHelper.getInstance().show(mNMoment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), mIv);
            }
            else if(mMediaEntity != null) {
                ImageLoaderHelper.getInstance().show(mMediaEntity.getLocalPath(), mIv);
            }
            if(isCurrentIndex){
                mMask.setVisibility(View.VISIBLE);
            }
            else {
                mMask.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if(mListener != null){
                // Whichever item this holder was not given is passed as null.
                mListener.onPhotoLocalFullscreenSPClicken(mMediaEntity , mNMoment);
            }
        }

        public void setListener(PhotoLocalFullscreeSelectedPhotosListener listener) {
            this.mListener = listener;
        }
    }

    public interface PhotoLocalFullscreeSelectedPhotosListener{
        void onPhotoLocalFullscreenSPClicken(MediaEntity entity , NMoment data);
    }
}
