/*
 * Shows a drop-down list of album folders under an anchor view. The constructor inflates the list
 * layout once and wraps it in a PopupWindow 170dp wide. Each show call then attaches the caller's
 * adapter and listener, sizes the popup to the row count and opens it. The same listener is handed
 * to the adapter for folder clicks and is also called when the popup closes.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.AlbumFolderCursorAdapter;
import com.soltefen.lego.entity.MediaAlbum;

public class LocalPhotoFolderSelectPopupWindow {

    private final PopupWindow mPopupWindow;
    private final RecyclerView mRecyclerView;

    public LocalPhotoFolderSelectPopupWindow(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.local_photo_directory_selecter_dialog, null, false);
        mRecyclerView = contentView.findViewById(R.id.local_photo_directory_selecter_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mPopupWindow = new PopupWindow(contentView);
        mPopupWindow.setWidth(DeviceUtils.dpToPx(170));
    }

    public void show(AlbumFolderCursorAdapter adapter, View anchor, OnFolderClickListener listener) {
        // With no adapter there is nothing to list, so the popup is not shown at all.
        if (adapter == null) {
            return;
        }
        adapter.setListener(listener);
        mRecyclerView.setAdapter(adapter);

        // Height is capped at six 48dp rows plus 8dp padding. For example, 10 folders give 6*48+8
        // = 296dp, 2 folders give 104dp, and 0 folders give only the 8dp padding.
        int itemCount = Math.min(6, adapter.getItemCount());
        mPopupWindow.setHeight(DeviceUtils.dpToPx(48 * itemCount) + DeviceUtils.dpToPx(8));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // A non-null background lets PopupWindow honour the outside-touch dismissal set above.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setTouchInterceptor((v, event) -> false);

        mPopupWindow.setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        // The x offset of -anchor.getLeft() moves the popup back to the left edge of the anchor's
        // parent, then 20dp inward. The 6dp y offset leaves a gap below the anchor.
        mPopupWindow.showAsDropDown(anchor, -anchor.getLeft() + DeviceUtils.dpToPx(20), DeviceUtils.dpToPx(6));
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public interface OnFolderClickListener {
        void onClick(MediaAlbum album);

        void onDismiss();
    }
}
