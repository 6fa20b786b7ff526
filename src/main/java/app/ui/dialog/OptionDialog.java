/*
 * Option picker dialog with an icon, a title, a subtitle and up to three option rows, or two in an
 * alternate layout. Callers configure it through chained setters, which only store values in
 * fields. onViewInflated looks up the views, and bindData then copies the stored fields onto them.
 * A tap on an option text passes that view's id to the listener and can dismiss the dialog.
 * bindData dereferences views that only onViewInflated assigns, so it must run after inflation.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.support.BaseDialogFragment;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;

public class OptionDialog extends BaseDialogFragment implements View.OnClickListener {

    public ViewGroup container;

    public ImageView icon;
    public TextView title;
    public TextView subtitle;

    /**
     * Parallel arrays: index i of optionRows, optionTexts and optionTitles refer to the same
     * option.
     */
    public View[] optionRows;
    public TextView[] optionTexts;

    public View[] alternateRows;
    public TextView[] alternateTexts;
    public ViewGroup alternateContainer;

    public OnOptionClickListener listener;
    /**
     * No setter in this class assigns this, so it stays false unless set directly.
     */
    public boolean dismissOnClick;
    /**
     * Defaults to false, so the dialog cannot be cancelled unless setDismissable(true) is called.
     */
    public boolean cancelable;

    public int backgroundRes;
    public int iconRes;
    public int titleColor;
    public int subtitleColor;
    public String titleText;
    public String subtitleText;
    public String[] optionTitles;
    public int[] optionColors;
    public boolean[] optionChecked;
    public boolean useAlternateLayout;

    // Consumes the back key so a non-cancelable dialog stays open
    public static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the event handled; both the key-down and key-up events for back
        // match, while other keys pass through.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_option;
    }

    @Override
    public void onViewInflated(View rootView) {
        container = rootView.findViewById(R.id.container_option_dialog);

        icon = rootView.findViewById(R.id.iv_icon_option);

        title = rootView.findViewById(R.id.tv_title_option);
        subtitle = rootView.findViewById(R.id.tv_subtitle_option);

        optionRows = new View[3];
        optionTexts = new TextView[3];
        optionRows[0] = rootView.findViewById(R.id.container_option_1);
        optionRows[1] = rootView.findViewById(R.id.container_option_2);
        optionRows[2] = rootView.findViewById(R.id.container_option_3);
        optionTexts[0] = rootView.findViewById(R.id.tv_option_lable_1);
        optionTexts[1] = rootView.findViewById(R.id.tv_option_lable_2);
        optionTexts[2] = rootView.findViewById(R.id.tv_option_lable_3);

        // Listeners go on the text views, not the rows, so the id reported in onClick is the text
        // view's id.
        optionTexts[0].setOnClickListener(this);
        optionTexts[1].setOnClickListener(this);
        optionTexts[2].setOnClickListener(this);

        alternateRows = new View[2];
        alternateTexts = new TextView[2];
        alternateContainer = rootView.findViewById(R.id.container_option_alternate);
        alternateRows[0] = rootView.findViewById(R.id.container_option_alternate_1);
        alternateRows[1] = rootView.findViewById(R.id.container_option_alternate_2);
        alternateTexts[0] = rootView.findViewById(R.id.tv_option_lable_alternate_1);
        alternateTexts[1] = rootView.findViewById(R.id.tv_option_lable_alternate_2);

        alternateTexts[0].setOnClickListener(this);
        alternateTexts[1].setOnClickListener(this);
        setSize(DensityUtils.dpToPx(270), null);
    }

    @Override
    public void bindData() {
        // A zero background resource hides the whole container, not just its background.
        if (backgroundRes != 0) {
            container.setBackgroundResource(backgroundRes);
            container.setVisibility(View.VISIBLE);
        } else {
            container.setBackground(null);
            container.setVisibility(View.GONE);
        }

        icon.setImageResource(iconRes);

        // TextUtils.isEmpty treats null and "" alike, so an unset title is hidden; the colour is
        // applied only when text is shown.
        if (TextUtils.isEmpty(titleText)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(titleText);
            title.setTextColor(ResourceUtils.getColor(titleColor));
            title.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(subtitleText)) {
            subtitle.setVisibility(View.GONE);
        } else {
            subtitle.setText(subtitleText);
            subtitle.setTextColor(ResourceUtils.getColor(subtitleColor));
            subtitle.setVisibility(View.VISIBLE);
        }

        // In the alternate layout the primary rows are not bound at all, so their visibility stays
        // as inflated.
        if (useAlternateLayout) {
            alternateContainer.setVisibility(View.VISIBLE);
            bindOptions(alternateRows, alternateTexts);
        } else {
            alternateContainer.setVisibility(View.GONE);
            bindOptions(optionRows, optionTexts);
        }

        // A cancelable dialog keeps its existing cancel behaviour; only the non-cancelable case
        // blocks outside touches and the back key.
        if (!cancelable) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
        }
    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    // Shows each non-empty option title; row visibility and text colour are applied where given
    public final void bindOptions(View[] rows, TextView[] texts) {
        // Titles are matched to rows by position, so at most three fit the primary layout and two
        // the alternate one. With titles {"A","","C"} and checked {true,false}, row 0 is shown,
        // row 1 is hidden because its title is empty, and row 2 keeps its current visibility
        // because checked has no index 2.
        if (optionTitles != null) {
            for (int i = 0; i < optionTitles.length; i++) {
                if (TextUtils.isEmpty(optionTitles[i])) {
                    texts[i].setVisibility(View.GONE);
                    rows[i].setVisibility(View.GONE);
                } else {
                    texts[i].setText(optionTitles[i]);
                    texts[i].setVisibility(View.VISIBLE);
                    if (optionChecked != null && i < optionChecked.length) {
                        rows[i].setVisibility(optionChecked[i] ? View.VISIBLE : View.GONE);
                    }
                    if (optionColors != null && i < optionColors.length) {
                        // A colour of 0 falls back to common_text_second_color; a null or short
                        // colour array leaves the existing text colour unchanged.
                        texts[i].setTextColor(ResourceUtils.getColor(optionColors[i] == 0 ? R.color.common_text_second_color : optionColors[i]));
                    }
                }
            }
        }
    }

    public OptionDialog setDismissable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public OptionDialog setTitleText(String title, int color) {
        this.titleText = title;
        this.titleColor = color;
        return this;
    }

    public OptionDialog setSubtitle(String subtitle, int color) {
        this.subtitleText = subtitle;
        this.subtitleColor = color;
        return this;
    }



    public OptionDialog setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    /**
     * The arrays are stored as given and only read in bindData, so later changes to them show up
     * at the next bind.
     */
    public OptionDialog setOptions(String[] options, boolean[] checked, int[] colors) {
        optionTitles = options;
        this.optionChecked = checked;
        optionColors = colors;
        return this;
    }

    public OptionDialog setOnOptionClickListener(OnOptionClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The listener receives the clicked view's id, not the option index.
            listener.onOptionClick(this, view.getId());
        }

        if (dismissOnClick) {
            dismiss();
        }
    }

    /**
     * Returns this, so the caller can keep a reference to the shown dialog in one chained call.
     */
    public OptionDialog display(FragmentManager fm) {
        super.showDialog(fm);
        return this;
    }

    public interface OnOptionClickListener {
        void onOptionClick(OptionDialog dialog, int optionId);
    }
}
