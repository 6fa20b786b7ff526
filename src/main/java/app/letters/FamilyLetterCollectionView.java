/*
 * Screen contract for a family letter collection: show the whole list, show one item together with
 * its list, or show an empty state.
 */
package app.letters;

import com.seltanex.soltefen.views.future_letter.beans.FamilyLetterCollectionItemBean;

import app.support.PresenterView;

import java.util.List;

public interface FamilyLetterCollectionView extends PresenterView {

    void showLetterList(List<FamilyLetterCollectionItemBean> list);
    void showLetterItem(List<FamilyLetterCollectionItemBean> list,FamilyLetterCollectionItemBean itemBean);
    void showEmpty();
}
