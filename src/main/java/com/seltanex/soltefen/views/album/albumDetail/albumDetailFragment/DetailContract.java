/*
 * Pairs the detail fragment's view and presenter types. Both are empty and add nothing beyond the
 * base MVP interfaces.
 */
package com.seltanex.soltefen.views.album.albumDetail.albumDetailFragment;

import com.seltanex.soltefen.base.BaseMVPPresenter;
import com.seltanex.soltefen.base.BaseMVPView;

public interface DetailContract {
    interface View extends BaseMVPView<Presenter>{

    }

    interface Presenter extends BaseMVPPresenter {

    }
}
