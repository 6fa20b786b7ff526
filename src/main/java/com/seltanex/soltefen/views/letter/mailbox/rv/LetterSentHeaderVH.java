/*
 * Header row whose title and tips strings are chosen by the model's viewType.
 */
package com.seltanex.soltefen.views.letter.mailbox.rv;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.letter.mailbox.model.LetterSelectModel;

public class LetterSentHeaderVH extends RecyclerView.ViewHolder {
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.tips_tv)
    TextView tvTips;

    public LetterSentHeaderVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setData(LetterSelectModel model) {
        // A viewType of 2 picks the received title and tips; any other value picks the unreceived
        // ones.
        tvTitle.setText(ResourceUtils.getString(model.viewType == 2 ? R.string.mailbox_sent_received : R.string.mailbox_sent_unreceived));
        tvTips.setText( ResourceUtils.getString(model.viewType == 2 ? R.string.mailbox_sent_received_tips : R.string.mailbox_sent_unreceived_tips));
        // The tips text is filled in, but the view is hidden on every bind, so it never shows from
        // this code.
        tvTips.setVisibility(View.GONE);
    }
}
