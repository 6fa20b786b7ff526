package app.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.widgets.DialogForSolteFen;

import progress.ProgressDialogs;

public class HtmlTextDialog extends DialogForSolteFen {

    public String html;
    public TextView htmlText;

    /**
     * The activity must also be an AppCompatActivity, or the cast throws ClassCastException.
     */
    public HtmlTextDialog(ProgressDialogs activity, View.OnClickListener clickListener) {
        super((AppCompatActivity) activity, 2132018524);
        setSingleButton(true);
        setOkListener(clickListener);
    }

    public void setHtmlRes(int htmlRes) {
        setHtml(Global.getStringResource(htmlRes));
    }

    public void setHtml(String html) {
        this.html = html;
    }

    /** The text shown in the dialog; same as {@link #setHtml(String)}. */
    public void setContentText(String text) {
        setHtml(text);
    }

    public void setTitleRes(int titleRes) {
        setTitleText(Global.getStringResource(titleRes));
    }

    /** The text of the confirm button, whether the dialog shows one button or two. */
    public void setConfirmText(CharSequence text) {
        setConfirmContent(text);
        setOneBtnContent(text);
    }

    /** Adds a cancel button with this text next to the confirm button. */
    public void setCancelText(CharSequence text) {
        setCancelContent(text);
        setSingleButton(false);
    }

    /** Adds a cancel button that runs this listener. */
    public void setNegativeListener(View.OnClickListener listener) {
        setCancelListener(listener);
        setSingleButton(false);
    }

    /**
     * Empty or null html leaves whatever text the view already shows.
     */
    public final void renderHtml() {
        if (!TextUtils.isEmpty(html))
            htmlText.setText(Html.fromHtml(html));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelableOutside(false);
        setContentView(R.layout.dialog_layout_html_text);
        bindViews();
    }

    @Override
    public void onStart() {
        // Rendering again on every start picks up html set after onCreate ran.
        renderHtml();
        super.onStart();
    }

    public final void bindViews() {
        htmlText = (TextView) findViewById(R.id.html_text);
        renderHtml();
    }
}
