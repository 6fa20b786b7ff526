/*
 * Backs a ViewPager2 with one UploadEditPhotoShowerFragment per item of an IBigPhotoShower list,
 * and gives each fragment a reference back to this adapter. Each item's id is its hashCode.
 * containsItem scans the current list for a matching hash, so the pager can tell which saved
 * fragments still belong to items after setData swaps in a new list.
 */
package com.seltanex.soltefen.views.ImageTag.upload.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.seltanex.soltefen.views.ImageTag.upload.UploadEditPhotoShowerFragment;
import com.seltanex.soltefen.views.common.BigPhoto.model.IBigPhotoShower;

import java.util.List;

public class UploadEditPhotoShowerAdapter extends FragmentStateAdapter {
    private List<IBigPhotoShower> mImages;

    public List<IBigPhotoShower> getImages() {
        return mImages;
    }

    public Context getContext() {
        return mContext;
    }

    private final Context mContext;

    public UploadEditPhotoShowerAdapter(Context context, List<IBigPhotoShower> images){
        // The context must be a FragmentActivity, because the cast throws ClassCastException for
        // any other Context.
        super((FragmentActivity) context);
        this.mContext = context;
        setData(images);
    }

    public void setData(List<IBigPhotoShower> images){
        // The list reference is stored as given, and notifyDataSetChanged makes the pager recount
        // items and match ids again.
        mImages = images;
        notifyDataSetChanged();
    }

    public List<IBigPhotoShower> getData(){
        return mImages;
    }

    @Override
    public Fragment createFragment(int position) {
        if(mImages!=null && position < mImages.size()){
            UploadEditPhotoShowerFragment fragment = UploadEditPhotoShowerFragment.newInstance(mImages.get(position));
            // Each fragment gets this adapter so it can reach the shared list and context.
            fragment.setAdapter(this);
            return fragment;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mImages!=null?mImages.size():0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode widened to long, and containsItem uses the same rule so
        // ids made here are found there.
        return mImages.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        if (mImages == null) return false;
        for (IBigPhotoShower b : mImages) {
            if (b.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
}
