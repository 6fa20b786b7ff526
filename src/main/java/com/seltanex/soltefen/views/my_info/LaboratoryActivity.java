/*
 * Settings screen with switches that write flags through Global, a dialog for choosing the media
 * sort order and, in debug builds, a row showing the forced web host and debug token.
 * loadDataOnCreate copies the stored values into the views before attaching listeners; after that,
 * each switch change goes through onCheckedChanged into Global. Tapping the debug row opens
 * SetHttpDialog, whose callback refreshes the debug text. The order dialog stores the chosen index
 * and updates the label.
 */
package com.seltanex.soltefen.views.my_info;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import app.support.AppConfig;
import config.BuildFlags;
import media.MediaObserverManager;

import com.seltanex.soltefen.app.ActivityTracker;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.views.my_info.dialog.SetHttpDialog;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;
import com.raldevio.shop.R;

public class LaboratoryActivity extends BaseActivityV2 implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.switchShowSystemAlbum)
    SwitchButton switchShowSystemAlbum;
    @BindView(R.id.switchShowVideoErrorLog)
    SwitchButton switchShowVideoErrorLog;
    @BindView(R.id.cl_show_system_album)
    ConstraintLayout clShowSystemAlbum;
    @BindView(R.id.tv_order_by)
    TextView tvOrderBy;
    @BindArray(R.array.video_core_array)
    String[] videoCoreArray;
    @BindArray(R.array.media_order_by_array)
    String[] mediaOrderByArray;
    @BindArray(R.array.order_by_array)
    String[] orderByArray;
    @BindArray(R.array.page_size_array)
    String[] pageSizeArray;
    @BindView(R.id.cl_debug)
    ConstraintLayout clDebug;
    @BindView(R.id.tv_debug_show)
    TextView tvDebugShow;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;

    public LaboratoryActivity() {
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_laboratory;
    }

    @Override
    public void initActivityBaseView() {
        setTitle(R.string.title_activity_laboratory);
        hideActionBarShadow();

        WindowInsetsExtKt.applyTopInset(llSetting);
    }

    @Override
    public void getIntentDataInActivityBase(Bundle bundle) {
    }

    @Override
    public void loadDataOnCreate() {
        // Restores state before the listeners are attached, so these setChecked calls do not reach
        // onCheckedChanged and write the same values back.
        switchShowSystemAlbum.setChecked(Global.isMediaPickBySystemAlbum());
        switchShowVideoErrorLog.setChecked(Global.isShowVideoPlayErrorLog());
        switchShowSystemAlbum.setOnCheckedChangeListener(this);
        switchShowVideoErrorLog.setOnCheckedChangeListener(this);
        // Replaces the array filled by the view binding with one loaded through Global.
        pageSizeArray = Global.getStringArrayResource(R.array.page_size_array);

        // Uses the stored order value directly as an index, so it must lie within
        // mediaOrderByArray's bounds.
        tvOrderBy.setText(mediaOrderByArray[Global.getMediaLoadAutoOrderByDate()]);

        refreshDebugInfo();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both switches share this listener; the sender is compared by identity to pick which flag
        // to save.
        if(buttonView == switchShowSystemAlbum){
            Global.setMediaPickBySystemAlbum(isChecked);
        } else if(buttonView == switchShowVideoErrorLog){
            Global.setShowVideoPlayErrorLog(isChecked);
        }
    }

    @OnClick({R.id.cl_show_system_album, R.id.cl_debug, R.id.video_error_log, R.id.order_by})
    public void click(View view) {
        // Tapping a row flips its switch. Saving the new value is left to the switch's
        // checked-change listener, not done here.
        switch (view.getId()) {
            case R.id.cl_show_system_album:{
                switchShowSystemAlbum.setChecked(!switchShowSystemAlbum.isChecked());
            }
            break;
            case R.id.cl_debug:
                SetHttpDialog.show(getSupportFragmentManager(), () -> refreshDebugInfo());
                break;
            case R.id.video_error_log:
                switchShowVideoErrorLog.setChecked(!switchShowVideoErrorLog.isChecked());
                break;
            case R.id.order_by:
                showMediaOrderDialog();
                break;
        }
    }

    /**
     * Negative-button handler for the order dialog; it only closes the dialog.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // <editor-fold defaultsate="collapsed" desc="Debug">
    public final void refreshDebugInfo() {
        // Outside debug builds this does nothing, leaving the debug row as the layout defines it.
        // Otherwise the forced web URL is compared with the known beta and API hosts. A match
        // gives a fixed label. Anything else, including null, gives a custom-address label
        // followed by the URL. The debug token is then appended.
        if(BuildFlags.debugEnabled){
            clDebug.setVisibility(View.VISIBLE);

            String currentUrl = AppConfig.forcedWebUrl;
            StringBuilder strDesc = new StringBuilder();
            if(AppConfig.betaHostCn.equals(currentUrl))
                strDesc.append("国内beta");
            else if(AppConfig.betaHostUs.equals(currentUrl))
                strDesc.append("海外beta");
            else if(AppConfig.apiHostCn.equals(currentUrl)
                    || AppConfig.apiHostUs.equals(currentUrl))
                strDesc.append("默认");
            else{
                strDesc.append("自定义地址：");
                strDesc.append(currentUrl);
            }
            strDesc.append("|token:");
            strDesc.append(AppConfig.debugToken);

            tvDebugShow.setText(strDesc);
        }
    }
    //</editor-fold>

    //<editor-fold defaultsate="collapsed" desc="Media order by dialog">
    public final void showMediaOrderDialog() {
        // The stored index preselects an item. Choosing an item saves it at once through
        // onMediaOrderSelected, with no confirm button.
        int checkedIndex = Global.getMediaLoadAutoOrderByDate();
        new AlertDialog.Builder(this)
                .setTitle(R.string.laboratory_media_order_title)
                .setSingleChoiceItems(mediaOrderByArray, checkedIndex, this::onMediaOrderSelected)
                .setNegativeButton(R.string.cancel, LaboratoryActivity::dismissDialog)
                .create()
                .show();
    }

    /**
     * Saves the index first, so the choice persists even if updating the media observer fails.
     * That update runs only when ActivityTracker reports ready, and any exception from it is
     * printed and ignored. The label is then updated and the dialog closed.
     */
    public final void onMediaOrderSelected(DialogInterface dialog, int which) {
        Global.setMediaLoadAutoOrderByDate(which);
        try{
            if(ActivityTracker.getInstance().isReady())
                MediaObserverManager.getInstance().updateLoadFlag(which);
        }catch (Exception e){
            e.printStackTrace();
        }

        tvOrderBy.setText(mediaOrderByArray[which]);
        dialog.dismiss();
    }
    //</editor-fold>
}
