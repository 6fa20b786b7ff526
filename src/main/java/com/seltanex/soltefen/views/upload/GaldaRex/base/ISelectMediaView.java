/*
 * View contract for loading media: folder adapter, loading indicator, first and follow-up data
 * loads with a tag, completion, and empty state.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.base;

import com.seltanex.soltefen.views.upload.GaldaRex.adapter.AlbumFolderCursorAdapter;

public interface ISelectMediaView<T> {
    void setFolderAdapter(AlbumFolderCursorAdapter cursorAdapter);
    void showLoading();
    void hideLoading();
    void loadData(T t, T tag);
    void loadNextData(T t, T tag);
    void loadComplete();
    void showEmpty();
}
