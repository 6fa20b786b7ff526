package ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.DialogForSolteFen;

/**
 * A two-button dialog asking to confirm something: an optional title and message, a confirm
 * button that runs the listener given at construction, and a cancel button (its own listener
 * optional). Both buttons close the dialog.
 */
public class ConfirmDialog extends DialogForSolteFen {

    private CharSequence content;
    private TextView contentView;

    public ConfirmDialog(Context context, View.OnClickListener confirmListener) {
        super(context);
        setConfirmListener(confirmListener);
    }

    public void setConfirmText(CharSequence text) {
        setConfirmContent(text);
    }

    public void setNegativeClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    /** The message under the title; may be set before or after the dialog is shown. */
    public void setContent(CharSequence text) {
        content = text;
        showContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_dialog);
        contentView = (TextView) findViewById(R.id.msg);
        showContent();
    }

    private void showContent() {
        if (contentView != null) {
            contentView.setText(content);
            contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        }
    }
}
