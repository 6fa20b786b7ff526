/*
 * Lets a caller hand a view the adapter for the album folder list.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.base;

import com.seltanex.soltefen.views.upload.GaldaRex.adapter.AlbumFolderCursorAdapter;

public interface ILoadFolderView {
    void setFolderAdapter(AlbumFolderCursorAdapter adapter);
}
