package com.seltanex.soltefen.views.upload.GaldaRex.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.seltanex.soltefen.views.upload.GaldaRex.loader.AlbumLoader;
import com.seltanex.soltefen.views.upload.GaldaRex.loader.Selection;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.soltefen.lego.entity.MediaAlbum;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the gallery's album folders (one per MediaStore bucket, with cover and count) through an
 * {@link AlbumLoader} and hands them to {@link AlbumCallbacks} (as the cursor and as a list headed by
 * the "all" album).
 * Counterpart of {@link AlbumMediaCollection}, which loads the media of one album.
 */
public class AlbumCollection implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The albums are delivered twice, as the loader's cursor (one row per bucket, while the cursor
     * is open) and as a list headed by the "all" album; a listener overrides the form it uses.
     */
    public interface AlbumCallbacks {
        default void onAlbumLoad(Cursor cursor) {
        }

        default void onAlbumLoad(List<MediaAlbum> albums) {
        }

        void onAlbumReset();
    }

    private static final int LOADER_ID = 1;
    private static final String ARGS_LOAD_TYPE = "args_load_type";

    private WeakReference<Context> mContext;
    private LoaderManager mLoaderManager;
    private AlbumCallbacks mCallbacks;
    /** A selection count of exactly 1 means single-select, where only images are offered. */
    private final boolean isSingleSelect;

    public AlbumCollection(int selectedCount) {
        this.isSingleSelect = selectedCount == 1;
    }

    /** Must be called before loadAlbums; until then loadAlbums does nothing. */
    public void onCreate(FragmentActivity activity) {
        mContext = new WeakReference<>(activity);
        mLoaderManager = LoaderManager.getInstance(activity);
    }

    public void onDestroy() {
        if (mLoaderManager != null) {
            mLoaderManager.destroyLoader(LOADER_ID);
        }
        mCallbacks = null;
    }

    public void setCallbacks(AlbumCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    /** Loads the albums holding media of the type (MimeType.ofImage/ofVideo/ofAll). */
    public void loadAlbums(int loadType) {
        if (mLoaderManager == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt(ARGS_LOAD_TYPE, loadType);
        mLoaderManager.restartLoader(LOADER_ID, args, this);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context context = mContext.get();
        int loadType = args != null ? args.getInt(ARGS_LOAD_TYPE, MimeType.ofAll()) : MimeType.ofAll();
        if (isSingleSelect && loadType == MimeType.ofAll()) {
            loadType = MimeType.ofImage();
        }
        Selection selection = AlbumLoader.getSelections(context, loadType);
        return new AlbumLoader(context, this, loadType, selection.selection, selection.selectionArgs);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (mContext == null || mContext.get() == null || mCallbacks == null) {
            return;
        }
        AlbumCallbacks callbacks = mCallbacks;
        if (data != null && !data.isClosed()) {
            data.moveToPosition(-1);
            callbacks.onAlbumLoad(data);
        }
        callbacks.onAlbumLoad(toAlbums(data));
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        if (mCallbacks != null) {
            mCallbacks.onAlbumReset();
        }
    }

    /** The cursor's buckets, headed by the "all" album (cover of the first bucket, total count). */
    static List<MediaAlbum> toAlbums(Cursor data) {
        List<MediaAlbum> albums = new ArrayList<>();
        long total = 0;
        String cover = "";
        if (data != null && !data.isClosed()) {
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                MediaAlbum album = MediaAlbum.valueOf(data);
                if (albums.isEmpty()) {
                    cover = album.getCoverPath();
                }
                total += album.getCount();
                albums.add(album);
            }
        }
        albums.add(0, new MediaAlbum(-1, cover, MediaAlbum.ALBUM_ID_ALL, MediaAlbum.ALBUM_NAME_ALL, "", total));
        return albums;
    }
}
