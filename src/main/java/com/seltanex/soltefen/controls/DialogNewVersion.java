/*
 * Shows an update prompt with the version name, a scrolling change log and an update-now button
 * whose label includes the download size. Callers set the version, size, log and click listener
 * before the view is built, because initView reads them once. The next-time button only dismisses
 * the dialog.
 */
package com.seltanex.soltefen.controls;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;

public class DialogNewVersion extends BaseDialog {
    private View.OnClickListener mListener ;
    private String size;
    private String log;
    private String version;

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_new_version_layout;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Fixes the width at 270dp and passes null for the height.
        setCustomWidthAndHeight(DeviceUtils.dpToPx(270), null);

        TextView tv = (TextView)rootView.findViewById(R.id.version_name);
        // The version fills the format placeholder of dlg_update_available_size; if no version was
        // set, it appears as "null" in the text.
        tv.setText(getContext().getString(R.string.dlg_update_available_size, version));

        tv = (TextView)rootView.findViewById(R.id.update_now);
        tv.setText(getContext().getString(R.string.dlg_update_update_now, size));

        TextView logTv = (TextView)rootView.findViewById(R.id.tvNewVersionLog);
        // Lets a long log scroll inside its own TextView instead of making the dialog taller.
        logTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        logTv.setText(log);

        // By this point tv refers to update_now, so the caller's listener goes on the update
        // button, not on the version text.
        tv.setOnClickListener(mListener);
        rootView.findViewById(R.id.next_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    public void setOnClickListener(View.OnClickListener onClickListener){
        this.mListener=onClickListener;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
