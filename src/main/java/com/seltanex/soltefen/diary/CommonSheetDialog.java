/*
 * Builds a simple list dialog from string resource ids and reports the tapped entry back.
 * showDialog wraps each id in a MenuItem, shows them through a MenuDialogAdapter, then narrows the
 * window to 240 dp.
 */
package com.seltanex.soltefen.diary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuDialogAdapter;
import com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class CommonSheetDialog {
    public interface OnItemSelectListener{
        void onItemSelected(MenuItem item);
    }
    /**
     * Each MenuItem gets its list position, the resource id and the text from Global.getString, so
     * a list of two ids yields items numbered 0 and 1.
     */
    public static void showDialog(Context context, List<Integer> list, OnItemSelectListener listener){
        List<MenuItem> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            data.add(new MenuItem(i, list.get(i), Global.getString(list.get(i))));
        }

        MenuDialogAdapter shareAdapter = new MenuDialogAdapter(data);
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.custom_dialog)
                .setAdapter(shareAdapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // which is the tapped row's position, so getItem returns the MenuItem
                            // built at that index.
                            listener.onItemSelected(shareAdapter.getItem(which));
                            dialog.dismiss();
                        }
                    }
                })
                .show();

        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
        // Copying the live attributes first keeps every other window setting, so only the width
        // changes.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = DeviceUtils.dpToPx(240);
        dialog.getWindow().setAttributes(lp);
    }
}
