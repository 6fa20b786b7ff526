/*
 * Lists links below one header row. Position 0 is the header and position p shows mUrls[p-1]. The
 * copy and open buttons pass that row's url to the listener. The count is the list size plus one,
 * so the header shows even when there are no links.
 */
package com.seltanex.soltefen.views.photoalbum;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltanex.soltefen.R;

import java.util.List;

public class PhotoAlbumPDFAdapter extends RecyclerView.Adapter<PhotoAlbumPDFAdapter.ViewHolder> {

    private static final int HEADER = 0;
    private static final int ITEM = 1;

    /**
     * Kept by reference, so changes the caller makes show up once the adapter is notified.
     */
    private List<String> mUrls;
    private PDFLinkListener mListener;

    public PhotoAlbumPDFAdapter(List<String> links, PDFLinkListener listener) {
        mUrls = links;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == HEADER) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_album_pdf_header, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_album_pdf_item_view, parent, false);
        }
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM) {
            // The header row binds nothing. Item rows subtract one to skip it.
            holder.bindItem(mUrls.get(position - 1), mListener);
        }
    }

    @Override
    public int getItemCount() {
        return mUrls.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEADER : ITEM;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView text;
        View copy, open;

        /**
         * Both view types share this holder. Only item rows call bindItem, so only the item layout
         * needs these ids.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.url);
            copy = itemView.findViewById(R.id.copy_link);
            open = itemView.findViewById(R.id.open_in_web);
        }

        /**
         * The listener is called without a null check, so it must be non-null by the time a button
         * is tapped.
         */
        public void bindItem(final String url, final PDFLinkListener listener) {
            text.setText(url);
            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.copyLink(url);
                }
            });
            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openInWeb(url);
                }
            });
        }
    }

    public interface PDFLinkListener {
        void openInWeb(String url);

        void copyLink(String url);
    }
}
