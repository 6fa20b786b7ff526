/*
 * Asks the user to start new work or to continue, in a borderless dialog, and reports the choice
 * to an optional listener. Any click on either button runs the listener, if set, and then
 * dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.seltanex.soltefen.R;

public class WorkChoiceDialog extends Dialog implements View.OnClickListener {

    public WorkChoiceListener workListener;

    public void setWorkListener(WorkChoiceListener listener) {
        workListener = listener;
    }

    public WorkChoiceDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Any view other than tv_new_work counts as continue; onCreate wires only the two buttons,
        // so in practice that is tv_continue_work.
        if (null != workListener) {
            if (v.getId() == R.id.tv_new_work)
                workListener.newWork();
            else
                workListener.continueWork();
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_layout_work_choice);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_new_work).setOnClickListener(this);
        findViewById(R.id.tv_continue_work).setOnClickListener(this);
    }

    public interface WorkChoiceListener {
        void newWork();

        void continueWork();
    }
}
