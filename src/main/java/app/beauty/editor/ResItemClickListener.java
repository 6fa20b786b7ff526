/*
 * Callback for a tap on a resource item, with the bean and the tapped view.
 */
package app.beauty.editor;

import android.view.View;

import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean;

public interface ResItemClickListener {
    void onItemClick(BBResServerBean bean, View view);
}
