package app.media2;

import app.galdarex.LocalAlbumAdapter;

/**
 * Single callback that receives a LocalAlbumAdapter; MediaBaseCallbacks declares the same method.
 */
public interface MediaSelectionListener {
    void onMediaSelected(LocalAlbumAdapter adapter);
}
