/*
 * Backs a RecyclerView of photo tiles from one of two sources: a sorted copy of media entities or
 * a list of moments. The entity list takes precedence whenever it is set. Each bind reads the
 * row's local path or quarter-size picture URL and loads it through ImageLoader2. The cover mark
 * shows only on the row whose URL equals the path chosen with selectPath. Clicks go through the
 * view holder, which looks up the row it was last bound to and reports it to the listener handed
 * over on each bind.
 */
package app.galdarex;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.NMoment;
import com.soltefen.lego.entity.MediaEntity;

import app.imageloader.ImageLoader2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

public class LocalPhotoAdapter extends RecyclerView.Adapter {

    private SelectionListener listener;
    private List<MediaEntity> mediaEntities;
    private List<NMoment> moments;
    private String selectedPath;

    public interface SelectionListener {
        void onMediaClick(MediaEntity mediaEntity, NMoment moment);
    }

    @Override
    public int getItemCount() {
        // The entity list wins even when empty: after setEntities with null, the count is zero
        // whatever moments holds.
        return mediaEntities != null ? mediaEntities.size() : moments == null ? 0 : moments.size();
    }

    public void addEntity(MediaEntity mediaEntity) {
        // Requires setEntities to have run first, since mediaEntities starts null. The full
        // re-sort into reverse natural order puts the new entity where setEntities would have
        // placed it.
        mediaEntities.add(mediaEntity);
        Collections.sort(mediaEntities, Collections.reverseOrder());
        notifyDataSetChanged();
    }

    public List<MediaEntity> getEntityList() {
        // Returns the backing list itself, not a copy.
        return mediaEntities;
    }

    public class SelectablePhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView photoView;
        View selectedMark;

        /**
         * Adapter position captured at bind time; onClick uses it to look up the row, so it is
         * only as current as the last bind.
         */
        int position;

        LocalPhotoAdapter adapter;
        SelectionListener selectionListener;

        public SelectablePhotoViewHolder(View itemView) {
            super(itemView);
            // Clicks are taken on the root view, not on photoView.
            itemView.findViewById(R.id.root).setOnClickListener(this);
            photoView = (ImageView) itemView.findViewById(R.id.photoView);
            selectedMark = itemView.findViewById(R.id.ivCover);
        }

        public void bind(LocalPhotoAdapter adapter, int position) {
            this.position = position;
            this.adapter = adapter;

            if (adapter != null) {
                String url = null;
                if (adapter.mediaEntities != null) {
                    url = adapter.mediaEntities.get(position).getLocalPath();
                } else if (adapter.moments != null) {
                    url = adapter.moments.get(position).getPicture(ImageLoader2.QUARTER_SIZE);
                }

                ImageLoader2.getInstance().display(url, photoView);
                // Compared against the same string selectPath matches, so an entity row is marked
                // by local path and a moment row by quarter-size URL.
                if (url != null && url.equals(adapter.selectedPath)) {
                    selectedMark.setVisibility(View.VISIBLE);
                } else {
                    selectedMark.setVisibility(View.INVISIBLE);
                }
            }
        }

        public void setSelectionListener(SelectionListener listener) {
            this.selectionListener = listener;
        }

        @Override
        public void onClick(View view) {
            if (selectionListener != null) {
                MediaEntity mediaEntity = null;
                NMoment moment = null;
                if (adapter != null) {
                    if (adapter.mediaEntities != null) {
                        mediaEntity = adapter.mediaEntities.get(position);
                    } else if (adapter.moments != null) {
                        moment = adapter.moments.get(position);
                    }
                }
                // Exactly one argument is non-null when a source list is set; both are null if
                // neither list is.
                selectionListener.onMediaClick(mediaEntity, moment);
            }
        }
    }

    public void bindViewHolder(SelectablePhotoViewHolder viewHolder, int position) {
        // The listener is handed to the holder on every bind, so a listener set later reaches rows
        // only as they rebind.
        viewHolder.setSelectionListener(listener);
        viewHolder.bind(this, position);
    }

    @Override
    public SelectablePhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        SelectablePhotoViewHolder viewHolder = new SelectablePhotoViewHolder(view);
        return viewHolder;
    }

    public void removeEntity(MediaEntity entity) {
        mediaEntities.remove(entity);
        notifyDataSetChanged();
    }

    public int selectPath(String path) {
        selectedPath = path;
        // Redraws every row so the old mark clears and the new one appears.
        notifyDataSetChanged();
        // Returns the index of the first row whose URL equals path, e.g. 2 if the third entity has
        // that local path; -1 for an empty path or no match.
        if (!TextUtils.isEmpty(path)) {
            if (mediaEntities != null) {
                for (int i = 0; i < mediaEntities.size(); i++) {
                    if (mediaEntities.get(i).getLocalPath().equals(selectedPath)) {
                        return i;
                    }
                }
            } else if (moments != null) {
                for (int i = 0; i < moments.size(); i++) {
                    if (moments.get(i).getPicture(ImageLoader2.QUARTER_SIZE).equals(selectedPath)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SelectablePhotoViewHolder) holder, position);
    }

    public void setEntities(TreeSet<MediaEntity> entities) {
        if (entities != null) {
            // Copies the set into a fresh list, so later add and remove calls leave the caller's
            // set alone; null yields an empty list, which still takes precedence over moments.
            mediaEntities = new ArrayList<>(entities);
        } else {
            mediaEntities = new ArrayList<>();
        }
        Collections.sort(mediaEntities, Collections.reverseOrder());
        notifyDataSetChanged();
    }

    public void setMoments(List<NMoment> moments) {
        // Moments are shown only while mediaEntities is null.
        this.moments = moments;
        notifyDataSetChanged();
    }
}
