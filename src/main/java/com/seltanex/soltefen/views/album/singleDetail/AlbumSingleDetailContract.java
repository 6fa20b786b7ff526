/*
 * Pairs the album detail screen's view and presenter roles; neither adds members beyond its MVP
 * base type.
 */
package com.seltanex.soltefen.views.album.singleDetail;

import com.seltanex.soltefen.base.BaseMVPPresenter;
import com.seltanex.soltefen.base.BaseMVPView;

public interface AlbumSingleDetailContract {
    interface View extends BaseMVPView<Presenter> {

    }

    interface Presenter extends BaseMVPPresenter {

    }
}
