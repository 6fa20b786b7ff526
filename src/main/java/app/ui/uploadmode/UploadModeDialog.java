/*
 * Asks whether to switch upload mode. The wording puts the two mode labels in an order that
 * depends on Global.isTrustedServerHost(). Pressing yes reports that same flag through the dialog
 * listener, and every click dismisses the dialog.
 */
package app.ui.uploadmode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.support.BaseDialogFragment;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;

public class UploadModeDialog extends BaseDialogFragment implements View.OnClickListener {
    @Override
    public int getLayoutId()
    {
        return R.layout.layout_upload_modle_dlg;
    }

    @Override
    public void onViewInflated(View rootView)
    {
        super.onViewInflated(rootView);

        // fromStr is the high-mode label when the flag is true and the low one otherwise;
        // fromStrLow is always the other label.
        boolean isHorizontal = Global.isTrustedServerHost();
        String fromStr = isHorizontal ? Global.getStringResource(R.string.upload_mode_high) : Global.getStringResource(R.string.upload_mode_low);
        String fromStrLow = !isHorizontal ? Global.getStringResource(R.string.upload_mode_high) : Global.getStringResource(R.string.upload_mode_low);

        ((TextView) rootView.findViewById(R.id.tvUploadModeConfirm)).setText(Global.getFormattedString(R.string.upload_mode_snapagain, fromStr, fromStr, fromStrLow));
        ((ImageView) rootView.findViewById(R.id.ivUploadModeConfirm)).setImageResource(R.drawable.ic_upload_mode);

        rootView.findViewById(R.id.tvNo).setOnClickListener(this);
        rootView.findViewById(R.id.tvYes).setOnClickListener(this);

        // Width is the screen width minus 80 dp; null leaves the height to setSize.
        setSize(DensityUtils.screenWidth - DensityUtils.dpToPx(80), null);
    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }


    @Override
    public void onClick(View v) {
        // Only the yes button delivers a result, and it re-reads the flag at click time; the no
        // button and any other click just dismiss.
        if(v.getId() == R.id.tvYes) {
            if (getListener() != null) {
                getListener().onDialogResult(v, Global.isTrustedServerHost());
            }
        }
        dismiss();
    }
}
