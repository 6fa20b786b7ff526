/*
 * Callback that reports which resource bean was picked.
 */
package app.beauty.editor;

import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean;

public interface ResPickListener {
    void onResPicked(BBResServerBean bean);
}
