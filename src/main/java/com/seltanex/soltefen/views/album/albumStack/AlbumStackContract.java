/*
 * Pairs the album stack view and presenter types; neither interface adds members beyond its MVP
 * base.
 */
package com.seltanex.soltefen.views.album.albumStack;

import com.seltanex.soltefen.base.BaseMVPPresenter;
import com.seltanex.soltefen.base.BaseMVPView;

public interface AlbumStackContract {
    interface View extends BaseMVPView<Presenter> {

    }

    interface Presenter extends BaseMVPPresenter {

    }
}
