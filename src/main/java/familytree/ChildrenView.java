package familytree;

import com.seltanex.soltefen.views.familytree.management.beans.FindChildrenServerBean;

/**
 * The find-children screen as its presenter sees it: shows the child a search found (null when
 * none), or the error of a failed search.
 */
public interface ChildrenView {

    /** Receives the presenter driving this view. */
    void setPresenter(Object presenter);

    void showDataLoadProgressDialog();

    /** The child found by the search, or null when nothing was found. */
    void showChildren(FindChildrenServerBean bean);

    /** The search failed; msg may be null when the server sent no error body. */
    void showError(int code, String msg);
}
