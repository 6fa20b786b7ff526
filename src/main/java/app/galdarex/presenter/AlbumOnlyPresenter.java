package app.galdarex.presenter;

import androidx.fragment.app.FragmentActivity;

import app.galdarex.LocalAlbumAdapter;
import app.media2.MediaSelectionListener;
import app.support.SoftDataHolder;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.upload.local_gallery.model.AlbumCollection;

import java.util.List;

public class AlbumOnlyPresenter extends SoftDataHolder<MediaSelectionListener> {
    public final int loadMode;
    public final AlbumCollection albums;
    public boolean created;

    public AlbumOnlyPresenter(MediaSelectionListener view, int loadMode, int showPageSize) {
        super(view);
        this.loadMode = loadMode;

        albums = new AlbumCollection(showPageSize);
        albums.setCallbacks(new AlbumCollection.AlbumCallbacks() {
            @Override
            public void onAlbumLoad(List data) {
                LocalAlbumAdapter mAlbumAdapter = new LocalAlbumAdapter(data);
                getData().onMediaSelected(mAlbumAdapter);
            }

            @Override
            public void onAlbumReset() {

            }
        });
    }

    public void release() {
        if (albums != null) {
            albums.onDestroy();
        }
        // Clearing the global bucket id makes a later MediaPresenter.loadMedia load all albums,
        // because it treats a null or empty id as "no album chosen".
        Global.setAlbumFolderPath(null);
        Global.setAlbumBucketId(null);
    }

    /**
     * Runs at most once per instance, and later calls return without reloading. Call loadAlbums to
     * reload instead.
     */
    public void start(FragmentActivity activity) {
        if (created)
            return;
        created = true;

        if (albums != null) {
            albums.onCreate(activity);
        }
        loadAlbums();
    }

    public void loadAlbums() {
        albums.loadAlbums(loadMode);
    }
}
