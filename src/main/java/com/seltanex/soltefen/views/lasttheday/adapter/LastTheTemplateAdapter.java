/*
 * Shows template cover cards and keeps a map from adapter position to the bound item view, so
 * callers can later reach a card by its position. Through that map they can put a
 * LastTheDayPreviewView into a card, fade the other cards, or fetch a card's mask, shadow or
 * progress bar. onBindViewHolder keeps the map current. Every lookup by position returns null when
 * that position was never bound or its view has been garbage-collected. createText, ageText and
 * the first moment are read when a row is bound, so their setters must run before the rows are
 * bound or rebound.
 */
package com.seltanex.soltefen.views.lasttheday.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.evvelia.widget.CameraCornersMaskView;
import com.soltefen.th_videoeditor.LastTheDayPreviewView;
import com.soltefen.th_videoeditor.LastTheDayUtil;
import com.soltefen.th_videoeditor.model.LastTheDayTemplate;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import velvenor.freedom.os.io.FileUtils;

public class LastTheTemplateAdapter extends RecyclerView.Adapter<LastTheTemplateAdapter.ViewHolder> {
    private List<LastTheDayTemplate> mData;
    private NMoment mFirstMoment;
    private String createText, ageText;
    /**
     * Maps position to a weakly held item view, so recycled or detached views can still be
     * garbage-collected. A view sits under at most one key, because binding first removes any
     * older entry for it.
     */
    private Map<Integer, WeakReference<View>> mCacheView;

    public void setCreateText(String createText) {
        this.createText = createText;
    }

    public void setAgeText(String ageText) {
        this.ageText = ageText;
    }

    public void setFirstMoment(NMoment firstMoment) {
        this.mFirstMoment = firstMoment;
    }

    public LastTheTemplateAdapter(List<LastTheDayTemplate> data) {
        mData = data;
        mCacheView = new HashMap<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_choose_template_box, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // For example, a template path "/t/a" and the language "en" give "/t/a/cover/en". The
        // ".png" file is used if it exists; otherwise the ".jpg" name is loaded without checking
        // that it exists.
        String prefix = mData.get(position).getPath() + "/cover/" + LastTheDayUtil.getLang(holder.itemView.getContext());
        String filePathPng = prefix + ".png";
        if (FileUtils.isFileExists(filePathPng)) {
            ImageLoaderHelper.getInstance().show(filePathPng, holder.mIvCover);
        } else {
            String filePathJpg = prefix + ".jpg";
            ImageLoaderHelper.getInstance().show(filePathJpg, holder.mIvCover);
        }

        // Without a first moment, mIvImage is not cleared and keeps whatever image the recycled
        // view last had.
        if (mFirstMoment != null) {
            ImageLoaderHelper.getInstance().show(mFirstMoment.getPicture(ImageLoaderHelper.IMG_WIDTH_MIDDLE), holder.mIvImage);
        }

        holder.tvCreate.setText(createText);
        holder.tvAge.setText(ageText);

        // A recycled view may still be registered under the position it showed before. Dropping
        // that entry stops a lookup for the old position from returning a card that now shows
        // another template. Entries whose view was collected are left in place; they fail this
        // comparison and later lookups treat them as absent.
        Iterator<Map.Entry<Integer, WeakReference<View>>> it = mCacheView.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().get() == holder.itemView) {
                it.remove();
            }
        }
        mCacheView.put(position, new WeakReference<>(holder.itemView));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mIvCover;
        ImageView mIvImage;
        CardView mCardView;
        ConstraintLayout mClVideoPreview;
        LinearLayout llShadow;
        TextView tvCreate, tvAge;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mIvImage = itemView.findViewById(R.id.iv_image);
            mCardView = itemView.findViewById(R.id.card_view);
            mClVideoPreview = itemView.findViewById(R.id.cl_video_preview);
            llShadow = itemView.findViewById(R.id.ll_shadow);
            tvCreate = itemView.findViewById(R.id.tv_create);
            tvAge = itemView.findViewById(R.id.tv_age);

            // On 1080p screens the card gets 16dp top and bottom margins.
            if (Global.is1080p()) {
                ViewHelper.resetLayoutParams(mCardView)
                        .setTopMargin(DeviceUtils.dpToPx(16.0))
                        .setBottomMargin(DeviceUtils.dpToPx(16.0))
                        .requestLayout();
            }
        }
    }

    public ViewGroup changePreviewFrame(int position, LastTheDayPreviewView isItSelected, boolean showPreview) {
        WeakReference<View> reference = mCacheView.get(position);
        if (reference == null || reference.get() == null) {
            return null;
        }
        final View itemView = reference.get();

        isItSelected.setCurrentTemple(mData.get(position));

        // Builds a second holder over the cached view only to find its child views again. This
        // holder is not bound or tracked by the RecyclerView.
        final ViewHolder holder = new ViewHolder(itemView);
        holder.mClVideoPreview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The width passed on is the container's current laid-out width.
        isItSelected.setPreviewWidth(holder.mClVideoPreview.getWidth());
        isItSelected.setCurrentIndex(position);

        // These updates are posted to the UI thread, and the container is returned before they
        // run, so the preview child may not be added yet when the caller gets it. Index 2 needs
        // the container to already hold at least two children; with fewer, addView throws.
        ThreadHelper.runOnUIThread(() -> {
            holder.tvCreate.setText(createText);
            holder.tvAge.setText(ageText);
            if (showPreview) {
                holder.mClVideoPreview.addView(isItSelected, 2);
            }
        });

        return holder.mClVideoPreview;
    }

    /**
     * Sets every cached card except the one at position fully transparent. The faded views stay
     * laid out and keep their space.
     */
    public void hideOther(int position) {
        Set<Integer> keySet = mCacheView.keySet();
        for (Integer integer : keySet) {
            if (integer == position) {
                continue;
            }
            WeakReference<View> reference = mCacheView.get(integer);
            if (reference.get() != null) {
                reference.get().setAlpha(0);
            }
        }
    }

    /**
     * Makes every cached card fully opaque again, undoing hideOther.
     */
    public void show() {
        Set<Integer> keySet = mCacheView.keySet();
        for (Integer integer : keySet) {
            WeakReference<View> reference = mCacheView.get(integer);
            if (reference.get() != null) {
                reference.get().setAlpha(1);
            }
        }
    }

    /**
     * For every template, calls setComposeComplete with each first-argument value and false,
     * resetting both flags.
     */
    public void destroy() {
        for (LastTheDayTemplate lastTheDayTemplate : mData) {
            lastTheDayTemplate.setComposeComplete(false, false);
            lastTheDayTemplate.setComposeComplete(true, false);
        }
    }

    /**
     * This lookup and the two below return null when the position has no live cached view.
     * Otherwise they return what findViewById finds in that view, which is null if the layout has
     * no child with that id.
     */
    public CameraCornersMaskView getCurrentMask(int position) {
        WeakReference<View> reference = mCacheView.get(position);
        if (reference == null || reference.get() == null) {
            return null;
        }
        return reference.get().findViewById(R.id.mask_view);
    }

    public ViewGroup getCurrentShadow(int position) {
        WeakReference<View> reference = mCacheView.get(position);
        if (reference == null || reference.get() == null) {
            return null;
        }
        return reference.get().findViewById(R.id.ll_shadow);
    }

    public SeekBar getCurrentSeekBar(int position) {
        WeakReference<View> reference = mCacheView.get(position);
        if (reference == null || reference.get() == null) {
            return null;
        }
        return reference.get().findViewById(R.id.compose_progress);
    }
}
