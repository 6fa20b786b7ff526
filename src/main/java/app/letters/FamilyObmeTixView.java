/*
 * View contract for setting an open date and showing a loading state.
 */
package app.letters;

import java.util.Date;

import app.support.PresenterView;

public interface FamilyObmeTixView extends PresenterView {
    void setOpenDate(Date jumpTo);
    void showLoading();
}
