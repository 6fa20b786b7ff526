package com.seltanex.soltefen.views.VideoSpace.cyteTro.policy_v2;

import android.app.Activity;
import android.content.Context;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.server.model.VideoPriceModel;
import com.seltanex.soltefen.server.model.ServerImage;
import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroStateBean;
import com.seltanex.soltefen.views.video_space.dataModel.pojo.VipCopywriting;

import java.util.List;

/**
 * Contract between the VIP detail page (policy v2) and its presenter: the view draws the VIP state
 * and the plans the presenter loads from the server, the presenter buys the plan the user picked.
 */
public interface VIP_PolicyV2_DetailContract {

    interface View {
        void setPresenter(Presenter presenter);

        Context getContext();

        Activity getActivity();

        /** The state is being loaded. */
        void showLoading();

        /** Ends a loading started with showLoading without new data: the plans show again. */
        void hideProgressDialog();

        void showVIPState(CyteTroStateBean state);

        /** The plans and buy button; null state means loading failed. */
        void showBottomInfo(Baby baby, CyteTroStateBean state);

        /** The page content: the VIP copy and the pictures describing it. */
        void setAdapterData(VipCopywriting copywriting, List<ServerImage> images);
    }

    interface Presenter {
        Baby getBaby();

        CyteTroStateBean getCyteTro();

        void setBaby(Baby baby);

        void loadData();

        @Deprecated
        void refreshPigVIPState();

        void clickBanner();

        void getVipStateFromServer(String from);

        CyteTroStateBean getAllProduct();

        void setCurrentProduct(VideoPriceModel product);

        VideoPriceModel getCurrentProduct();

        VideoPriceModel getAnnualProduct();

        VideoPriceModel getBoughtProduct();

        boolean isOnlyOneProduct();

        void buyNow();

        void destory();
    }
}
