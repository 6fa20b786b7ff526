/*
 * Drives a progress-dialog view while an album photo detail bean prepares its data. The view is
 * passed to the superclass and read back through getData(). The bean reports through a callback:
 * logDefault shows a progress dialog, and logEvent shows the bean's title and subtitle in a
 * message dialog, then hides the progress.
 */
package app.album;

import com.seltanex.soltefen.views.familytree.album.beans.AlbumPhotoDetailEnterBean;

import app.progress.ProgressDialogView;
import app.support.EventLogger;
import app.support.SoftDataHolder;

import java.util.List;

public class AlbumPhotoDetailPresenter extends SoftDataHolder<ProgressDialogView> {

    public AlbumPhotoDetailEnterBean enterBean;

    public AlbumPhotoDetailPresenter(ProgressDialogView viewRef) {
        super(viewRef);
        // Registers this presenter on the view, so the view and the presenter refer to each other.
        viewRef.setPresenter(this);
    }

    public void loadDetail(AlbumPhotoDetailEnterBean enterBean){
        this.enterBean=enterBean;
        enterBean.prepareData(new EventLogger<List>() {
            @Override
            public void logEvent(List data, Object... extraData) {
                // getData() can return null, so each callback does nothing to the view when none
                // is held.
                if(getData()!=null){
                    getData().showMessageDialog(enterBean.getMainTitle(),enterBean.getSubTitle());
                    getData().hideProgressDialog();
                }
            }

            @Override
            public void logDefault(Object... extraData) {
                if(getData()!=null){
                    getData().showProgressDialog(null);
                }
            }
        });
    }
}
