/*
 * Declares the view-side calls for selected index, refresh and empty state.
 */
package contract;

import app.support.PresenterView;

public interface MilestoneContractView extends PresenterView {
    void setSelectedIndex(int index);
    int getSelectedIndex();
    void refresh();
    void showEmpty();
}
