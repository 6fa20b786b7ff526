/*
 * Declares the progress and message dialog calls a presenter can make on its view.
 */
package app.progress;

import app.support.PresenterView;

public interface ProgressDialogView extends PresenterView {
    void showProgressDialog(String words);

    void hideProgressDialog();

    void showMessageDialog(String s, String txt);
}
