/*
 * Stand-in for Toro 1.x (im.ene.lab.toro, jcenter-only, not served): ToroVideoViewHolder, a RecyclerView
 * (support library) holder with a video that Toro starts when the holder is fully on screen and pauses otherwise.
 */
package im.ene.lab.toro;

import android.view.View;

import android.support.v7.widget.RecyclerView;

import im.ene.lab.toro.widget.ToroVideoView;

public abstract class ToroVideoViewHolder extends RecyclerView.ViewHolder {

    protected final ToroVideoView mVideoView;

    public ToroVideoViewHolder(View itemView) {
        super(itemView);
        mVideoView = findVideoView(itemView);
    }

    /** The holder's video view inside parent. */
    protected abstract ToroVideoView findVideoView(View parent);

    /** Binds the item (here the video's address) to the holder. */
    public abstract void bind(Object object);

    /** Identifies the video (for keeping its position). */
    public abstract String getVideoId();

    public ToroVideoView getVideoView() {
        return mVideoView;
    }
}
