/*
 * Pairs the album batch screen's view and presenter types; neither adds anything beyond its base
 * MVP interface.
 */
package com.seltanex.soltefen.views.album.albumBatch;

import com.seltanex.soltefen.base.BaseMVPPresenter;
import com.seltanex.soltefen.base.BaseMVPView;

public interface AlbumBatchContract {
    interface View extends BaseMVPView<Presenter> {
    }
    interface Presenter extends BaseMVPPresenter {
    }
}
