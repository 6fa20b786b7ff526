package app.galdarex.presenter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.upload.local_gallery.model.AlbumCollection;
import com.seltanex.soltefen.views.upload.local_gallery.model.AlbumMediaCollection;
import com.seltanex.soltefen.views.upload.local_gallery.model.ProcessMedia;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;

import app.galdarex.LocalAlbumAdapter;
import app.media2.MediaBaseCallbacks;
import app.support.SoftDataHolder;

import java.util.List;

/**
 * Media and album lists for one view. Unlike MediaPresenter, it has no destroyed guard, no
 * MediaLoader pass, and its collection is built with false as the third argument.
 */
public class MediaAlbumPresenter extends SoftDataHolder<MediaBaseCallbacks> {
    public final AlbumMediaCollection mediaCollection;
    public final int loadIndex;
    public final boolean showUploaded;
    public final AlbumCollection albumCollection;
    public boolean created;

    public MediaAlbumPresenter(MediaBaseCallbacks view, int loadIndex, int pageSize, boolean showUploaded) {
        super(view);
        this.loadIndex = loadIndex;
        this.showUploaded = showUploaded;

        mediaCollection = new AlbumMediaCollection(showUploaded, pageSize, false);
        mediaCollection.setCallbacks(new AlbumMediaCollection.AlbumMediaCallbacks() {
            @Override
            public void onAlbumMediaLoad(ProcessMedia processMedia) {
                // onUpdateData always comes first. Then a null or empty allEntity leads to
                // onRefresh, and any other value to onPrepare.
                getData().onUpdateData(processMedia.mediaEntityList, processMedia.allEntity);
                List<MediaEntity> entities = processMedia.allEntity;
                if (entities == null || entities.size() < 1) {
                    getData().onRefresh();
                } else {
                    getData().onPrepare();
                }
            }

            @Override
            public void onAlbumMediaReset() {

            }
        });

        albumCollection = new AlbumCollection(pageSize);
        albumCollection.setCallbacks(new AlbumCollection.AlbumCallbacks() {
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

    /**
     * Neither the view nor the global bucket id is cleared here.
     */
    public void release() {
        if (mediaCollection != null) {
            mediaCollection.onDestroy();
        }
        if (albumCollection != null) {
            albumCollection.onDestroy();
        }
    }

    /**
     * Runs at most once per instance, and both collections are created before the first load.
     */
    public void start(FragmentActivity fragmentActivity) {
        if (created)
            return;
        created = true;

        if (mediaCollection != null) {
            mediaCollection.onCreate(fragmentActivity);
        }
        if (albumCollection != null) {
            albumCollection.onCreate(fragmentActivity);
        }

        loadMedia();
    }

    public void pause() {
        if (mediaCollection != null) {
            mediaCollection.onPause();
        }
    }

    public void loadAlbum(MediaAlbum album) {
        if (mediaCollection == null) {
            return;
        }
        // The view is reset before the new album loads. loadMedia does not reset the view.
        getData().onReset();
        mediaCollection.load(loadIndex, album, showUploaded);
    }

    public void loadMedia() {
        // Albums reload with every media load. A null or empty global bucket id selects all media.
        albumCollection.loadAlbums(loadIndex);
        if (TextUtils.isEmpty(Global.getAlbumBucketId())) {
            mediaCollection.load(loadIndex, MediaAlbum.allOf(), showUploaded);
        } else {
            mediaCollection.load(loadIndex, MediaAlbum.onlyOf(Global.getAlbumBucketId()), showUploaded);
        }
    }

}
