/*
 * Shows a horizontal strip of selected photos, taken either from a local media list or from online
 * moments, and highlights the one whose path matches the current selection. The local list wins:
 * once it is non-null, item count, binding and clicks all read from it and the online list is
 * ignored. setCurrentSelectPath stores the highlighted path, rebinds every row and returns that
 * path's index. Each row's ViewHolder reads the adapter's lists at bind and click time and sends
 * the tapped item to the listener.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.soltefen.lego.entity.MediaEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

public class PhotoLocalFullscreeSelectedPhotosAdapter extends RecyclerView.Adapter<PhotoLocalFullscreeSelectedPhotosAdapter.ViewHolder>{
    private List<MediaEntity> mLocalData;
    private List<NMoment> mOnlineData;
    private PhotoLocalFullscreeSelectedPhotosListener mListener;
    /**
     * For online items this is compared with the small-width picture URL, the same value setData
     * loads into the image.
     */
    private String mCurrentSelectPath;

    public void setLocalData(TreeSet<MediaEntity> data){
        if(data != null){
            // Copies the set, so later add and remove calls never touch the caller's TreeSet. A
            // null set gives an empty list, which still hides any online data.
            mLocalData = new ArrayList<>(data);
        }else{
            mLocalData = new ArrayList<>();
        }

        // Reverses MediaEntity's natural ordering, so the list runs from the greatest element
        // down.
        Collections.sort(mLocalData, Collections.reverseOrder());
        notifyDataSetChanged();
    }

    public void setOnlineData(List<NMoment> data){
        // Has an effect only while mLocalData is null.
        mOnlineData = data;
        notifyDataSetChanged();
    }

    public void addLocalData(MediaEntity entity){
        // Needs setLocalData to have run first, since mLocalData starts null. The resort puts the
        // new entry in its ordered slot.
        mLocalData.add(entity);
        Collections.sort(mLocalData, Collections.reverseOrder());
        notifyDataSetChanged();
    }

    public void removeLocalData(MediaEntity entity){
        // Removing keeps the rest in order, so no resort is needed here.
        mLocalData.remove(entity);
        notifyDataSetChanged();
    }

    public List<MediaEntity> getLocalData(){
        // Returns the live list; changes made by the caller are not shown until the next notify.
        return mLocalData;
    }

    public int setCurrentSelectPath(String path){
        mCurrentSelectPath = path;
        // Notifies before the early returns, so masks are refreshed even when the path is empty or
        // matches nothing.
        notifyDataSetChanged();

        if(TextUtils.isEmpty(path))
            return -1;
        // Returns the index of the first match, e.g. local paths [a, b, c] with path "b" give 1.
        // With no match it returns -1.
        if(mLocalData != null){
            for(int i=0; i<mLocalData.size(); i++){
                if(mLocalData.get(i).getLocalPath().equals(mCurrentSelectPath))
                    return i;
            }
        }else if(mOnlineData != null){
            for(int i=0; i<mOnlineData.size(); i++){
                if(mOnlineData.get(i).getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL).equals(mCurrentSelectPath))
                    return i;
            }
        }

        return -1;
    }

    @Override
    public PhotoLocalFullscreeSelectedPhotosAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_local_fullscreen_selected_photos_item, parent, false);
        return new PhotoLocalFullscreeSelectedPhotosAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoLocalFullscreeSelectedPhotosAdapter.ViewHolder holder, int position) {
        // Holders are recycled, so the listener is set again on every bind.
        holder.setListener(mListener);
        holder.setData(this, position);
    }

    @Override
    public int getItemCount() {
        if(mLocalData != null)
            return mLocalData.size();
        else if(mOnlineData != null)
            return mOnlineData.size();

        return 0;
    }

    public void setListener(PhotoLocalFullscreeSelectedPhotosListener listener){
        mListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public View mMask;
        public ImageView mIv;
        private PhotoLocalFullscreeSelectedPhotosAdapter mAdapter;
        /**
         * Position saved at bind time; onClick uses it to look up the tapped item.
         */
        private int mPosition;
        private PhotoLocalFullscreeSelectedPhotosListener mListener;

        public ViewHolder(View v){
            super(v);
            View root = v.findViewById(R.id.photo_local_fullscreen_spi_root);
            root.setOnClickListener(this);

            mIv = v.findViewById(R.id.photo_local_fullscreen_spi_iv);
            mMask = v.findViewById(R.id.photo_local_fullscreen_spi_mask);
        }

        public void setData(PhotoLocalFullscreeSelectedPhotosAdapter adapter, int position){
            mPosition = position;
            mAdapter = adapter;

            if(mAdapter != null){
                // Stays null when neither list is set, and null is still passed to show.
                String path = null;
                if(mAdapter.mLocalData != null){
                    path = mAdapter.mLocalData.get(position).getLocalPath();
                }else if(mAdapter.mOnlineData != null){
                    path = mAdapter.mOnlineData.get(position).getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL);
                }
                ImageLoaderHelper.getInstance().show(path, mIv);

                // INVISIBLE keeps the mask's layout space, so rows do not change size when the
                // highlight moves.
                if(path != null && path.equals(mAdapter.mCurrentSelectPath))
                    mMask.setVisibility(View.VISIBLE);
                else
                    mMask.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if(mListener != null){
                // When a list is set, exactly one argument is non-null. If the holder was never
                // bound, both are null.
                MediaEntity localEntity = null;
                NMoment nMoment = null;

                if(null != mAdapter) {
                    if (mAdapter.mLocalData != null) {
                        localEntity = mAdapter.mLocalData.get(mPosition);
                    } else if (mAdapter.mOnlineData != null) {
                        nMoment = mAdapter.mOnlineData.get(mPosition);
                    }
                }

                mListener.onPhotoLocalFullscreenSPClicken(localEntity, nMoment);
            }
        }

        public void setListener(PhotoLocalFullscreeSelectedPhotosListener listener){
            mListener = listener;
        }
    }

    public interface PhotoLocalFullscreeSelectedPhotosListener{
        void onPhotoLocalFullscreenSPClicken(MediaEntity localEntity, NMoment nMoment);
    }
}
