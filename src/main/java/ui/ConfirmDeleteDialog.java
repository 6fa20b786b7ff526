package ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.DialogForSolteFen;

import progress.ProgressDialogs;

/**
 * Asks to confirm a deletion: a title, an HTML message, and a positive (delete) button that runs
 * the listener given at construction next to a negative (cancel) button. Both close the dialog.
 */
public class ConfirmDeleteDialog extends DialogForSolteFen {

    private String html;
    private TextView htmlView;

    /** The activity must also be an AppCompatActivity, or the cast throws ClassCastException. */
    public ConfirmDeleteDialog(ProgressDialogs activity, View.OnClickListener deleteListener) {
        super((AppCompatActivity) activity);
        setConfirmListener(deleteListener);
    }

    public void setPositiveText(CharSequence text) {
        setConfirmContent(text);
    }

    public void setNegativeText(CharSequence text) {
        setCancelContent(text);
    }

    public void setHtml(String html) {
        this.html = html;
        showHtml();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_html_text);
        htmlView = (TextView) findViewById(R.id.html_text);
        showHtml();
    }

    private void showHtml() {
        if (htmlView != null && !TextUtils.isEmpty(html)) {
            htmlView.setText(Html.fromHtml(html));
        }
    }
}
