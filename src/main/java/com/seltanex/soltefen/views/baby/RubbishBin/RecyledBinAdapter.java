/*
 * Backs the recycle-bin list with one row per deleted moment. A text or rich-text moment shows its
 * text. Any other moment shows a small thumbnail, plus a duration label when it is a video. Every
 * row also shows when the moment was taken and deleted, and by whom. The moment list and the
 * checked-id set are supplied by the owner and read on every bind, so the owner changes them and
 * then refreshes the adapter. Taps on a row's text or image go to the supplied listener, which
 * finds the row again from the position stored in the view's tag.
 */
package com.seltanex.soltefen.views.baby.RubbishBin;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMomentDeleted;

import java.util.List;
import java.util.Vector;

public class RecyledBinAdapter extends BaseAdapter {

    private final List<NMomentDeleted> momentList;
    /**
     * Ids of currently selected moments; this adapter only reads it, and the owner adds and
     * removes ids.
     */
    private final Vector<String> checkedIds;
    private final View.OnClickListener listener;
    private final LayoutInflater inflater;

    public RecyledBinAdapter(Activity ctx, View.OnClickListener clickListener, List<NMomentDeleted> newestMoments, Vector<String> checkedIds) {
        this.momentList = newestMoments;
        this.checkedIds = checkedIds;
        listener = clickListener;

        inflater = ctx.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return momentList.size();
    }

    @Override
    public Object getItem(int position) {
        return momentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, not the moment's string id.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // A fresh holder is built on each call, but when a recycled view is passed in it is
        // replaced by the holder already stored in that view's tag.
        ViewHolder holder = new ViewHolder();
        NMomentDeleted moment = momentList.get(position);
        if (v == null) {
            v = inflater.inflate(R.layout.rubbishbin_item, parent, false);

            holder.tvDiary = v.findViewById(R.id.tvDiary);
            holder.imgContent = v.findViewById(R.id.imgContent);
            holder.tvDuration = v.findViewById(R.id.tvDuration);
            holder.tvTakenAt = v.findViewById(R.id.tvTakenAt);
            holder.tvDeletedBy = v.findViewById(R.id.tvDeletedBy);
            holder.tvDeletedAt = v.findViewById(R.id.tvDeletedAt);
            holder.cbFrame = v.findViewById(R.id.cbFrame);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
            v.setTag(holder);
        }

        // Both branches set the visibility of every optional view, because a recycled row may last
        // have shown the other kind of moment.
        if (moment.isRichText() || moment.isText()) {
            holder.tvDiary.setVisibility(View.VISIBLE);
            holder.imgContent.setVisibility(View.GONE);
            holder.tvDuration.setVisibility(View.GONE);
            holder.tvDiary.setText(moment.content);
            holder.tvTakenAt.setText(Global.getString(R.string.label_rubbish_taken_at_diary, DateHelper.getYYYYMMDDFormat(moment.getTaken_at_gmt())));
        } else {
            holder.tvTakenAt.setText(Global.getString(R.string.label_rubbish_taken_at_image, DateHelper.getYYYYMMDDFormat(moment.getTaken_at_gmt())));
            holder.tvDiary.setVisibility(View.GONE);
            holder.imgContent.setVisibility(View.VISIBLE);
            String url = moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL);
            ImageLoaderHelper.getInstance().tigerShow(url, ImageLoaderHelper.IMG_WIDTH_SMALL, holder.imgContent, null);

            if (moment.isVideo()) {
                if (moment.duration > 0) {
                    // The stored duration is multiplied by 1000 before formatting, so a stored 65
                    // is passed on as 65000.
                    holder.tvDuration.setText(DateHelper.getDurationFromMill(moment.duration * 1000));
                } else {
                    // A zero or negative duration shows a placeholder instead of a time.
                    holder.tvDuration.setText("..:..");
                }
                holder.tvDuration.setVisibility(View.VISIBLE);
            } else {
                holder.tvDuration.setVisibility(View.GONE);
            }
        }
        // The text view carries its position as its plain tag, while the image uses the
        // R.id.itemIcon key; the click handler reads the keyed tag when the view id is imgContent.
        holder.tvDiary.setTag(position);
        holder.imgContent.setTag(R.id.itemIcon, position);
        holder.tvDiary.setOnClickListener(listener);
        holder.imgContent.setOnClickListener(listener);
        holder.tvDeletedAt.setText(Global.getString(R.string.label_rubbish_deleted_at, DateHelper.getYYYYMMDDFormat(moment.deleted_at.getTime())));
        holder.tvDeletedBy.setText(Global.getString(R.string.label_rubbish_deleted_by, moment.deleted_by));
        // The check state is recomputed from checkedIds on every bind, so a selection change made
        // elsewhere appears only after the adapter is refreshed.
        holder.cbFrame.setChecked(checkedIds.contains(moment.id));
        return v;
    }

    class ViewHolder {
        TextView tvDiary;
        ImageView imgContent;
        TextView tvDuration;
        TextView tvTakenAt;
        TextView tvDeletedBy;
        TextView tvDeletedAt;
        CheckBox cbFrame;
    }
}
