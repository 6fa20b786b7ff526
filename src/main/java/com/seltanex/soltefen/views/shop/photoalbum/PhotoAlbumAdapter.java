/*
 * Turns a list of photos into rows of an album list: for each photo it looks up its moment and
 * that moment's event, adds a caption row the first time an event is seen, and then adds a row for
 * the moment's own text. setPhotos rebuilds the rows from scratch and notifies the list. bindItem
 * then shows each row's image, or the app logo when there is none, its text and a time string from
 * formatTime. The action view reports the row's text to the listener.
 */
package com.seltanex.soltefen.views.shop.photoalbum;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.repository.server.model.Photo;

import app.imageloader.ImageLoader2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotoAlbumAdapter extends RecyclerView.Adapter {
    public final List<AlbumItem> items = new ArrayList<>();
    /**
     * Events already handled during the current setPhotos pass; an id goes in even when the event
     * has no caption, so each event is checked at most once per pass.
     */
    public final Set<String> eventIds = new HashSet<>();

    public final long babyId;
    public final ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(String item);
    }

    public PhotoAlbumAdapter(long babyId, ItemClickListener listener) {
        this.babyId = babyId;
        this.listener = listener;
    }

    /**
     * Expects milliseconds since the epoch; the birthday-relative text for babyId and the default
     * date are joined with a middle dot.
     */
    public final String formatTime(long timeGMT) {
        Date date = new Date(timeGMT);
        return DateUtils2.formatMemberBirthdayDate(babyId, date) + "·" + DateUtils2.formatDateDefault(date);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView subtitle;
        public View actionView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.photo_album_item_image);
            title = itemView.findViewById(R.id.photo_album_item_title);
            actionView = itemView.findViewById(R.id.photo_album_action);
            subtitle = itemView.findViewById(R.id.photo_album_item_subtitle);
        }
    }

    public void bindItem(ItemViewHolder holder, int position) {
        final AlbumItem item = items.get(position);
        if (item == null) return;
        // Caption rows are built with a null image URL, so they always show the logo.
        if (item.imageUrl != null) {
            ImageLoader2.getInstance().display(item.imageUrl, holder.image);
        } else {
            holder.image.setImageResource(R.drawable.ic_logo);
        }
        holder.title.setText(item.text);
        holder.subtitle.setText(item.time);
        // The listener is set anew on each bind so a recycled holder reports this row's text, not
        // an earlier one; a null listener makes the tap do nothing.
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item.text);
                }
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemViewItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_album_item_view, parent, false);
        return new ItemViewHolder(itemViewItem);
    }

    public static class AlbumItem {
        public String imageUrl;
        public String text;
        public String time;

        public AlbumItem(String imageUrl, String text, String time) {
            this.imageUrl = imageUrl;
            this.text = text;
            this.time = time;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        bindItem((ItemViewHolder)holder, position);
    }

    /**
     * Replaces all rows. On a null or empty list both collections are cleared, notifyDataSetChanged
     * is called and the method returns.
     */
    public void setPhotos(List<Photo> photos) {
        items.clear();
        eventIds.clear();
        if (photos == null || photos.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        for (Photo photo : photos) {
            // Photos with no matching moment add no rows at all.
            NMoment moment = MomentManager.getInstance().findMomentById(String.valueOf(photo.id));
            if (moment != null) {
                NEvents event = NEventsFactory.getInstance().getEventById(moment.event_id);
                // A caption row goes before the first moment row of its event in photo order: two
                // photos of an event captioned Trip give the rows Trip, first moment, second
                // moment.
                if (event != null && !eventIds.contains(event.id)) {
                    eventIds.add(event.id);
                    if (!TextUtils.isEmpty(event.caption)) {
                        items.add(new AlbumItem(null, event.caption, formatTime(event.taken_at_gmt)));
                    }
                }
                // Added whether or not the event was found, but only when the moment has text.
                if (!TextUtils.isEmpty(moment.content)) {
                    items.add(new AlbumItem(moment.getPicture(), moment.content, formatTime(moment.taken_at_gmt)));
                }
            }
        }
        notifyDataSetChanged();
    }
}
