/*
 * Builds a list of text entries from a set of photos and shows each one as a row with a picture or
 * a fixed diary icon, the text, a date line and an insert button. setPhotos rebuilds the list. For
 * each photo it looks up the matching moment and that moment's event, adds the event caption once
 * per event, then adds the moment's own content, and skips any empty text. onBindViewHolder fills
 * a row from its stored entry, and tapping insert hands that entry's text to the listener.
 */
package com.seltanex.soltefen.views.photoalbum;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.server.model.Photo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotoAlbumEditorStoryListAdapter extends RecyclerView.Adapter<PhotoAlbumEditorStoryListAdapter.ViewHolder> {

    /**
     * Entries in display order. Adapter positions index straight into this list, and only
     * setPhotos rebuilds it.
     */
    private List<DataHolder> data = new ArrayList<>();
    /**
     * Event ids already handled in the current setPhotos pass, so an event shared by several
     * moments adds its caption at most once. It is cleared together with data.
     */
    private Set<String> eventIds = new HashSet<>();

    /**
     * Passed to DateHelper.ymddayFromBirthday when each date line is built.
     */
    private long mBabyId;
    /**
     * May be null; the click handler checks it before calling.
     */
    private OnInsertClickListener mListener;

    public PhotoAlbumEditorStoryListAdapter(long id, OnInsertClickListener listener) {
        mBabyId = id;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_album_editor_story_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DataHolder dataHolder = data.get(position);
        if (dataHolder != null) {
            // Event caption entries are created with a null url, so they show the fixed diary icon
            // instead of a loaded image.
            if (dataHolder.url != null) {
                ImageLoaderHelper.getInstance().show(dataHolder.url, holder.image);
            } else {
                holder.image.setImageResource(R.drawable.icon_photo_album_editor_diary);
            }
            holder.text.setText(dataHolder.text);
            holder.date.setText(dataHolder.date);
            // A fresh listener is set on every bind, so a recycled row sends the text of its
            // current entry and not a previous one.
            holder.insert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onInsertClicked(dataHolder.text);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * One row's content: image url, text, and a date string that is already formatted.
     */
    static class DataHolder {
        String url;
        String text;
        String date;

        public DataHolder(String url, String text, String date) {
            this.url = url;
            this.text = text;
            this.date = date;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView text;
        public TextView date;
        public View insert;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.photo_album_editor_story_list_image);
            text = (TextView) itemView.findViewById(R.id.photo_album_editor_story_list_text);
            date = (TextView) itemView.findViewById(R.id.photo_album_editor_story_list_date);
            insert = itemView.findViewById(R.id.photo_album_editor_story_list_insert);
        }
    }

    /**
     * Receives the text of the row whose insert button was tapped.
     */
    public interface OnInsertClickListener {

        void onInsertClicked(String text);
    }

    /**
     * Replaces every entry. A null or empty list leaves the adapter empty, but it still notifies
     * so old rows disappear.
     */
    public void setPhotos(List<Photo> photos) {
        data.clear();
        eventIds.clear();
        if (photos == null || photos.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        for (Photo photo : photos) {
            // The photo id is looked up as a string. A photo with no matching moment adds nothing,
            // not even its event caption.
            NMoment moment = NMomentFactory.getInstance().getMomentById(String.valueOf(photo.id));
            if (moment != null) {
                NEvents events = NEventsFactory.getInstance().getEventById(moment.event_id);
                // The event id is marked as seen even when its caption is empty, so a later moment
                // of the same event will not try the caption again. The caption goes before the
                // moment entry: two moments of one event with contents "a" and "b" and caption "c"
                // give rows c, a, b.
                if (events != null && !eventIds.contains(events.id)) {
                    eventIds.add(events.id);
                    if (!TextUtils.isEmpty(events.caption)) {
                        data.add(new DataHolder(null, events.caption, getDateString(events.taken_at_gmt)));
                    }
                }
                if (!TextUtils.isEmpty(moment.content)) {
                    data.add(new DataHolder(moment.getPicture(), moment.content, getDateString(moment.taken_at_gmt)));
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Date(long) treats the time as milliseconds since the epoch. The two DateHelper strings are
     * joined with a middle dot.
     */
    private String getDateString(long time) {
        final Date date = new Date(time);
        return DateHelper.ymddayFromBirthday(mBabyId, date) + "·" + DateHelper.prettifyDate(date);
    }
}
