/*
 * Declares what the family letter list view must offer its presenter: replace the whole list,
 * append items that arrive later, and hide the loading dialog once every load has finished.
 */
package com.seltanex.soltefen.views.FutureLetter.contracts;

import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.views.future_letter.beans.FamilyLetterCollectionItemBean;
import com.seltanex.soltefen.views.FutureLetter.presenters.FamilyLetterCollectionPresenter;

import java.util.List;

public interface FamilyLetterCollectionContract {

    interface  View extends BaseMVPView<FamilyLetterCollectionPresenter>{
        // 更新数据
        void setData(List<FamilyLetterCollectionItemBean> datas, FamilyLetterCollectionItemBean emptyItemBean);
        void addData(List<FamilyLetterCollectionItemBean> datas);
        void hideLoadingDialog();
    }
}
