/*
 * Defines the contract between the circle screen and its presenter. The presenter pushes the
 * family list, the buddy list, recommendations and invite/apply requests into the view. The view
 * reports back whether it showed the empty add-baby layout.
 */
package com.seltanex.soltefen.views.bravavan.circle;

import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.server.model.InviteAndApplyServerBean;
import com.seltanex.soltefen.views.bravavan.circle.bean.RecommendBean;

import java.util.List;

public interface BravaVanCircleContract {
    interface View extends BaseMVPView<BravaVanCirclePresenter> {
        void freshFamily(List<Baby> list);
        void freshBuddy(List<Baby> list);
        void freshRecommend(RecommendBean list);
        void freshSingleFamily();
        /**
         * When isAllDealt is true, the fragment drops the card at the top and ignores the bean,
         * which callers may pass as null.
         */
        void freshRequest(InviteAndApplyServerBean list, boolean isAllDealt);
        /**
         * 显示空View
         * 反回值true：显示
         * false：没显示
         * */
        boolean showEmptyBabyView();
    }
}
