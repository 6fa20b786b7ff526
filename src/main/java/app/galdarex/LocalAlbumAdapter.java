/*
 * Shows a list of media albums, each row with a cover image and a name, and passes the tapped
 * album to a callback. The album list is fixed at construction. The cover entity and click
 * callback can be set afterwards and are read at bind or click time, so they apply to rows bound
 * later.
 */
package app.galdarex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.upload.local_gallery.widget.AlbumPopup;
import com.seltanex.soltefen.widgets.MiddleEllipsisTextView;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;

import app.imageloader.ImageLoader2;

import java.util.List;

public class LocalAlbumAdapter extends RecyclerView.Adapter<LocalAlbumAdapter.AlbumViewHolder> {

    public final List<MediaAlbum> albums;
    public MediaEntity coverEntity;
    public AlbumPopup.AlbumPopupCallback clickListener;

    public LocalAlbumAdapter(List<MediaAlbum> albums) {
        this.albums = albums;
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_local_album, viewGroup, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder viewHolder, int i) {
        bindAlbum(viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public void setCoverEntity(MediaEntity coverEntity) {
        this.coverEntity = coverEntity;
    }

    public void setOnAlbumClickListener(AlbumPopup.AlbumPopupCallback listener) {
        this.clickListener = listener;
    }

    /**
     * Fills one row from the album at position i: a name chosen by the album's kind and count, a
     * cover from a resource, coverEntity or the album's cover path, and a click handler.
     */
    public void bindAlbum(@NonNull AlbumViewHolder viewHolder, int i) {
        MediaAlbum album = albums.get(i);
        // System albums get a fixed name here and a default cover below, whatever their count.
        if (album.isSystem()) {
            viewHolder.nameText.setText(R.string.macaby_xiangce_zhong);
        } else {
            if (album.getCount() > 0) {
                // For a count of 12 the suffix is "(12)", passed apart from the name to the
                // middle-ellipsis view; a count of zero shows the name alone.
                viewHolder.nameText.setText(album.getDisplayName(viewHolder.nameText.getContext()),"("+ album.getCount()+")", 115);
            } else {
                viewHolder.nameText.setText(album.getDisplayName(viewHolder.nameText.getContext()));
            }
        }
        if (album.isSystem()) {
            viewHolder.coverImage.setImageResource(R.drawable.ic_album_avatar_default);
        } else if (album.isAll() && coverEntity != null) {
            ImageLoader2.getInstance().display(coverEntity.getLocalPath(), viewHolder.coverImage);
        } else {
            ImageLoader2.getInstance().display(album.getCoverPath(), viewHolder.coverImage);
        }
        // A new listener per bind captures this row's album; clickListener is read at click time,
        // so a callback set later still applies and a null one makes taps do nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onAlbumClick(album);
                }
            }
        });
    }

    /**
     * Keeps the row's views, looked up by id once when the holder is created, so binding does not
     * search the layout again.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public ImageView coverImage;
        public MiddleEllipsisTextView nameText;
        public LinearLayout countLayout;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            coverImage = itemView.findViewById(R.id.album_thumb_iv);
            nameText = itemView.findViewById(R.id.album_name_tv);
            countLayout = itemView.findViewById(R.id.album_counter_layout);
        }
    }
}
