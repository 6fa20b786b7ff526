/*
 * Shows one saved draft in a list: recipients as overlapping avatars plus a joined name line, the
 * reveal time, the saved date and a short content summary. The constructor binds the views and
 * sets up the horizontal avatar list once. setData refills the views for each model the holder is
 * reused for. Both the draft and delete buttons go to onClick, which either opens
 * FutureLetterWriteActivity on the draft's tc or posts a DeleteDraftEvent on the default EventBus.
 */
package com.seltanex.soltefen.views.letter.mailbox.rv;

import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterWriteActivity;
import com.seltanex.soltefen.views.letter.mailbox.event.DeleteDraftEvent;
import com.seltanex.soltefen.views.letter.mailbox.model.LetterSelectModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import app.memberstack.MemberStackAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LetterSelectDraftVH extends RecyclerView.ViewHolder {
    @BindView(R.id.layoutTo)
    View layoutTo;
    @BindView(R.id.RVMembers)
    RecyclerView RVMembers;
    @BindView(R.id.layoutMoreCount)
    View layoutMoreCount;
    @BindView(R.id.tvMoreCount)
    TextView tvMoreCount;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSendTime)
    TextView tvSendTime;
    @BindView(R.id.ivSummary)
    ImageView ivSummary;
    @BindView(R.id.tvSummary)
    TextView tvSummary;
    @BindView(R.id.tvDate)
    TextView tvDate;

    /**
     * Last model passed to setData; onClick acts on this model, not on anything captured at
     * construction.
     */
    private LetterSelectModel model;
    public LetterSelectDraftVH(View itemView) {
        super(itemView);
        // Binding must come first, because RVMembers and every other bound field stays null until
        // it runs.
        ButterKnife.bind(this, itemView);

        mMemberStackAdapter = new MemberStackAdapter(32);
        // showMembers is declared below the constructor, but field initializers run before the
        // constructor body, so the list already exists here.
        mMemberStackAdapter.setData(showMembers);
        RVMembers.setLayoutManager(new LinearLayoutManager(RVMembers.getContext(), LinearLayoutManager.HORIZONTAL, false));
        RVMembers.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only position 0 keeps a zero offset; every later item is pulled left by
                // dpToPx(16), where 16 is the integer result of 32/2.
                int itemPosition = parent.getChildAdapterPosition(view);
                // overlap avatars by half their size
                if(itemPosition > 0) {
                    outRect.left = -DeviceUtils.dpToPx(32/2);
                }
            }
        });
        RVMembers.setAdapter(mMemberStackAdapter);
    }

    /**
     * Holds up to three members for the avatar row; setData refills it in place and then calls
     * notifyDataSetChanged.
     */
    List<IMember> showMembers = new ArrayList<IMember>();
    MemberStackAdapter mMemberStackAdapter;
    public void setData(LetterSelectModel model) {
        this.model = model;
        this.model.tc.initFromDB();

        // Cleared first so a recycled holder never shows the previous draft's recipients.
        showMembers.clear();
        if(model != null && model.tc != null) {
            // Hidden by default; only the last loop pass can show it, and only when there are more
            // than three recipients.
            layoutMoreCount.setVisibility(View.GONE);
            if(model.tc.to_members != null) {
                List<IMember> tmpAll = model.tc.to_members;
                int total = tmpAll.size();
                int showCount = Math.min(total, 3);
                StringBuilder nameBuilder = new StringBuilder();

                // Separators depend on position. Five recipients give A, separator, B, last
                // separator, C, the suffix for 5 and a "+2" badge. Two give A, last separator, B.
                // One gives just A. With zero recipients the loop does nothing and tvName gets an
                // empty name list.
                for(int i=0; i<showCount; i++) {
                    showMembers.add(tmpAll.get(i));

                    nameBuilder.append(tmpAll.get(i).getMDisplayName());
                    if(i == showCount-1) {
                        if(total > 3) {
                            // The suffix receives the full total, while the badge below shows only
                            // the count left over after the three shown.
                            nameBuilder.append(ResourceUtils.getString(R.string.letter_to_suffix, total));
                            layoutMoreCount.setVisibility(View.VISIBLE);
                            tvMoreCount.setText("+"+(total-showCount));
                        } else
                            layoutMoreCount.setVisibility(View.GONE);
                    } else if (i == showCount-2){
                        nameBuilder.append(ResourceUtils.getString(R.string.letter_to_separator_last));
                    } else {
                        nameBuilder.append(ResourceUtils.getString(R.string.letter_to_separator));
                    }
                }
                tvName.setText(ResourceUtils.getString(R.string.letter_to, nameBuilder.toString()));
            } else {
                tvName.setText(ResourceUtils.getString(R.string.letter_to, ""));
            }

            // The label, a colon, then reveal_on formatted with the false flag; tvDate below uses
            // the same helper with true.
            tvSendTime.setText(ResourceUtils.getString(R.string.letter_send_time)+":"+DateHelper.prettifyDate(model.tc.reveal_on, false));
        }

        mMemberStackAdapter.notifyDataSetChanged();

        // getTime is passed to the java.util.Date constructor, which takes milliseconds since the
        // epoch.
        tvDate.setText(DateHelper.prettifyDate(new Date(model.getTime()), true));

        boolean hasMedia = false;
        StringBuilder textBuilder = new StringBuilder();

        // Moments are scanned in order. The first video, picture or audio item picks the icon and
        // stops the scan, so any text gathered before it is discarded. Otherwise every text item
        // is concatenated with no separator.
        for(RichMetaDataModel data : this.model.tc.content.moments) {
            if(data.isVideo() || data.isPicture()) {
                //图片或者视频，显示图片或者视频
                hasMedia = true;
                ivSummary.setImageResource(R.drawable.ic_letter_draft_video);
                break;
            } else if(data.isAudio()) {
                hasMedia = true;
                ivSummary.setImageResource(R.drawable.ic_letter_draft_audio);
                break;
            } else if(data.isText()) {
                textBuilder.append(data.content);
            }
        }

        // Exactly one of the icon and the text summary is visible; with no moments at all, the
        // text view shows an empty string.
        if(hasMedia) {
            ivSummary.setVisibility(View.VISIBLE);
            tvSummary.setVisibility(View.GONE);
        } else {
            ivSummary.setVisibility(View.GONE);
            tvSummary.setVisibility(View.VISIBLE);
            tvSummary.setText(textBuilder.toString());
        }
    }

    @OnClick({R.id.btnDraft, R.id.btnDelete})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDraft:
                FutureLetterWriteActivity.launchEditActivity(v.getContext(), model.tc, "");
                break;
            case R.id.btnDelete:
                // Deletion is not done here: the holder only announces it with the model, and any
                // removal is left to whatever subscribes to DeleteDraftEvent.
                EventBus.getDefault().post(new DeleteDraftEvent(model));
                break;
        }
    }
}
