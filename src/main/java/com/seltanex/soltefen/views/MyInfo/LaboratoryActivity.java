/*
 * A settings screen with two switches, a picker for media order and a debug row. When it loads,
 * loadDataOnCreate reads both switch states from Global and then attaches this activity as their
 * listener. From then on, a change to a switch, whether from tapping it or from tapping its row,
 * reaches onCheckedChanged, which writes the new value back to Global. The order picker writes its
 * choice to Global, tries to refresh Lego with it and updates the label. The debug row opens
 * SetHttpDialog and passes debug as its callback.
 */
package com.seltanex.soltefen.views.MyInfo;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppStateTracker;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.views.MyInfo.dialog.SetHttpDialog;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;
import com.soltefen.lego.Lego;

public class LaboratoryActivity extends BaseActivityV2 implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.switch_show_system_album)
    SwitchButton switchShowSystemAlbum;
    @BindView(R.id.switch_show_video_error_log)
    SwitchButton switchShowVideoErrorLog;
    @BindView(R.id.cl_show_system_album)
    ConstraintLayout clShowSystemAlbum;
    @BindArray(R.array.laboratory_page_size)
    String[] pageSizeArray;
    @BindArray(R.array.laboratory_order_by)
    String[] orderByArray;
    @BindView(R.id.tv_order_by)
    TextView tvOrderBy;
    @BindArray(R.array.laboratory_video_core)
    String[] videoCoreArray;
    @BindArray(R.array.laboratory_media_order_by)
    String[] mediaOrderByArray;
    @BindView(R.id.cl_debug)
    ConstraintLayout clDebug;
    @BindView(R.id.tv_debug_show)
    TextView tvDebugShow;

    @Override
    public int onCreateBase() {
        return R.layout.activity_laboratory;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.setting_laboratory);
        hideActionBarShadow();
    }

    @Override
    protected void loadDataOnCreate() {
        switchShowSystemAlbum.setChecked(Global.isMediaPickBySystemAlbum());
        switchShowVideoErrorLog.setChecked(Global.isShowVideoPlayErrorLog());
        // The listeners are attached only after the initial setChecked calls, so restoring the
        // saved state does not fire onCheckedChanged and write the same values back to Global.
        switchShowSystemAlbum.setOnCheckedChangeListener(this);
        switchShowVideoErrorLog.setOnCheckedChangeListener(this);

        pageSizeArray = Global.getStringArray(R.array.laboratory_page_size);
        // The stored order type is used directly as an index into mediaOrderByArray, so it must
        // lie between 0 and the array length minus one; any other value throws
        // ArrayIndexOutOfBoundsException here.
        tvOrderBy.setText(mediaOrderByArray[Global.getMediaOrderByType()]);

        debug();
    }


    /**
     * A row tap only flips its switch. Saving happens in onCheckedChanged, so both switches are
     * persisted in one place, whichever control the user touched.
     */
    @OnClick({R.id.cl_show_system_album, R.id.cl_show_video_error_log, R.id.cl_load_auto_order_by, R.id.cl_debug})
    void click(View view) {
        switch (view.getId()) {
            case R.id.cl_show_system_album:
                switchShowSystemAlbum.setChecked(!switchShowSystemAlbum.isChecked());
                break;
            case R.id.cl_show_video_error_log:
                switchShowVideoErrorLog.setChecked(!switchShowVideoErrorLog.isChecked());
                break;
            case R.id.cl_load_auto_order_by:
                showSwitchMediaOrderBy();
                break;
            case R.id.cl_debug:
                // debug is handed to the dialog as a callback; when it runs is up to
                // SetHttpDialog.
                SetHttpDialog.showDialog(getSupportFragmentManager(), this::debug);
                break;
        }
    }

    /**
     * The dialog preselects the current type, and the picked item's position becomes the new type.
     * Picking the third entry, for example, stores 2. The order of the entries in the array
     * resource therefore defines the stored values.
     */
    private void showSwitchMediaOrderBy() {
        int type = Global.getMediaOrderByType();
        new AlertDialog.Builder(this)
                .setTitle(R.string.label_laboratory_load_media_auto_order_by)
                .setSingleChoiceItems(mediaOrderByArray, type, (dialog, which) -> {
                    Global.setMediaOrderByType(which);
                    try {
                        // Lego is refreshed only while the app is in the foreground. Any exception
                        // from this call is printed and swallowed, so the label update and the
                        // dismiss below still run.
                        if (AppStateTracker.getInstance().isForeground()) {
                            Lego.getInstance().refreshOrderBy(which);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvOrderBy.setText(mediaOrderByArray[which]);
                    dialog.dismiss();
                }).setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    /**
     * Both switches share this listener. It tells them apart by reference identity, and a change
     * from any other button is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == switchShowSystemAlbum) {
            Global.setMediaPickBySystemAlbum(isChecked);
        } else if (buttonView == switchShowVideoErrorLog) {
            Global.setShowVideoPlayErrorLog(isChecked);
        }
    }

    private void debug() {
    }
}
