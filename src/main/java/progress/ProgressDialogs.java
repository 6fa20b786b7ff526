/*
 * Contract for showing an uncancellable wait dialog or a data-load progress dialog, and for hiding
 * it.
 */
package progress;

public interface ProgressDialogs {

	void showWaitingUncancelDialog();

	void showDataLoadProgressDialog();

	void hideProgressDialog();
}
