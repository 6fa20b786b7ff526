package com.seltanex.soltefen.views.ImageTag.insurance.create.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.common.BigPhoto.BigPhotoShowerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-column grid of the photos of an insurance policy. Tapping a photo opens the big photo viewer
 * on it; in edit mode a trailing "add" tile asks the listener to pick more photos.
 */
public class InsuranceImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    /** Edit-screen callback for the "add" tile. */
    public interface OnInsuranceEditClickListener {
        void onAddImageClick();
    }

    private final Context mContext;
    private final boolean isEditMode;
    private final OnInsuranceEditClickListener mListener;
    private final List<NMoment> mDatas = new ArrayList<>();

    /** Read-only grid. */
    public InsuranceImageAdapter(Context context) {
        this(context, false, null);
    }

    public InsuranceImageAdapter(Context context, boolean isEditMode, OnInsuranceEditClickListener listener) {
        this.mContext = context;
        this.isEditMode = isEditMode;
        this.mListener = listener;
    }

    /** Replaces the shown photos with the given moments (null shows none). */
    public void setDataNew(List<NMoment> moments) {
        mDatas.clear();
        if (moments != null) {
            mDatas.addAll(moments);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position < mDatas.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + (isEditMode ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // Square tiles: a third of the grid width, less the 1dp item offsets on each side.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 - DeviceUtils.dpToPx(2)
                : (DeviceUtils.screenWPixels / 3 - DeviceUtils.dpToPx(2));
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        if (viewType == TYPE_ADD) {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(R.drawable.add_circle_icon);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        if (getItemViewType(position) == TYPE_ADD) {
            imageView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onAddImageClick();
                }
            });
            return;
        }
        NMoment moment = mDatas.get(position);
        // Uploaded moments load from the server, local ones from their file.
        if (!StringHelper.isUUID(moment.getId())) {
            ImageLoaderHelper.getInstance().rotate(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL),
                    imageView, moment.orientation);
        } else {
            ImageLoaderHelper.getInstance().show(moment.getLocalResPath(), imageView);
        }
        imageView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (index < 0 || index >= mDatas.size()) return;
            BigPhotoShowerActivity.launchActivity4Moments(mContext,
                    new BigPhotoShowerActivity.EnterBeanFreeStyle(index, new ArrayList<>(mDatas))
                            .setShowTopBar(true)
                            .setClickToBack(true), v);
        });
    }
}
