/*
 * Callback contract for media components: prepare and release, binding and updating untyped source
 * and user data, album selection, reset and refresh.
 */
package app.media2;

import app.galdarex.LocalAlbumAdapter;

public interface MediaBaseCallbacks {
    void onPrepare();
    void onRelease();

    void onBindData(Object source, Object userData);
    void onUpdateData(Object source, Object userData);

    void onMediaSelected(LocalAlbumAdapter adapter);
    void onReset();
    void onRefresh();
}
