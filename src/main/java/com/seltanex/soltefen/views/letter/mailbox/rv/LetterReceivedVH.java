package com.seltanex.soltefen.views.letter.mailbox.rv;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterReadActivity;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithLetter;
import com.seltanex.soltefen.views.letter.mailbox.helper.LetterStatusHelper;
import com.seltanex.soltefen.views.letter.mailbox.model.LetterSelectModel;

/**
 * Row for received letters: sender avatar, title, post and receive dates, then either an open tip
 * with an unread mark or a countdown of up to three digits.
 */
public class LetterReceivedVH extends RecyclerView.ViewHolder {
    /** Countdown digit halves indexed 0 to 9 (the same tables as the home timeline's letter card). */
    static final int[] topNums = new int[]{R.drawable.top_0, R.drawable.top_1,
            R.drawable.top_2, R.drawable.top_3, R.drawable.top_4, R.drawable.top_5,
            R.drawable.top_6, R.drawable.top_7, R.drawable.top_8, R.drawable.top_9};
    static final int[] bottomNums = new int[]{R.drawable.bottom_0, R.drawable.bottom_1,
            R.drawable.bottom_2, R.drawable.bottom_3, R.drawable.bottom_4, R.drawable.bottom_5,
            R.drawable.bottom_6, R.drawable.bottom_7, R.drawable.bottom_8, R.drawable.bottom_9};
    @BindView(R.id.layoutLetter)
    ConstraintLayout layoutLetter;
    @BindView(R.id.ivFolderFront)
    View ivFolderFront;
    @BindView(R.id.ivCorner1)
    View ivCorner1;
    @BindView(R.id.ivCorner2)
    View ivCorner2;

    @BindView(R.id.bravavan_letter_avatar_iv) ImageView mLetterAvatarIv;
    @BindView(R.id.bravavan_letter_title_tv) TextView mLetterTitleTv;
    @BindView(R.id.bravavan_letter_date_tv1) TextView mLetterDetailTv1;
    @BindView(R.id.bravavan_letter_date_tv2) TextView mLetterDetailTv2;
    @BindView(R.id.bravavan_letter_mail_tv) TextView mLetterDetailTv3;
    @BindView(R.id.bravavan_letter_mail_root) ViewGroup mLetterMailRoot;
    @BindView(R.id.bravavan_letter_tips_tv) View mLetterTipsTv;
    @BindView(R.id.bravavan_letter_time_view) ViewGroup mLetterTimeView;
    @BindView(R.id.bravavan_home_time_iv1_top) ImageView mLetterTimeIv1Top;
    @BindView(R.id.bravavan_home_time_iv1_bottom) ImageView mLetterTimeIv1Bottom;
    @BindView(R.id.bravavan_home_time_iv2_top) ImageView mLetterTimeIv2Top;
    @BindView(R.id.bravavan_home_time_iv2_bottom) ImageView mLetterTimeIv2Bottom;
    @BindView(R.id.bravavan_home_time_iv3_top) ImageView mLetterTimeIv3Top;
    @BindView(R.id.bravavan_home_time_iv3_bottom) ImageView mLetterTimeIv3Bottom;
    @BindView(R.id.bravavan_letter_state_mark) View mStateMark;

    private TimelineItemWithLetter letter;

    public LetterReceivedVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setData(LetterSelectModel letterSelectModel){
        // A null model leaves the previous row's content on screen.
        if(letterSelectModel == null)
            return;

        letter = new TimelineItemWithLetter(letterSelectModel.tc);
        // The sender is looked up by the string form of user_id. Unknown senders get a cleared
        // avatar so a recycled image does not linger.
        IMember member = MemberProvider.getInstance().getMemberById(""+((com.seltanex.soltefen.models.ObmeTix) letter.getData()).user_id);
        if(member != null){
            member.showMemberAvatar(mLetterAvatarIv);
        }else{
            mLetterAvatarIv.setImageBitmap(null);
        }
        mLetterTitleTv.setText(letter.getTitle());
        mLetterDetailTv1.setText(Global.getString(R.string.post_time) + "：" + letter.getPostDateStr());
        // Without a receive date, the offline reveal setting is shown instead.
        if (!TextUtils.isEmpty(letter.getReceiveDateStr())) {
            mLetterDetailTv2.setText(Global.getString(R.string.receive_time) + "：" + letter.getReceiveDateStr());
        } else {
            mLetterDetailTv2.setText(ResourceUtils.getString(R.string.letter_post_setting)
                    + letterSelectModel.tc.getRevealOfflineString());
        }
        // Opened letters show the tip and, if unread, the state mark; the countdown is hidden.
        if (letter.isOpen()) {
            mStateMark.setVisibility(LetterStatusHelper.getInstance().hasRead(letter.getId()) ? View.GONE : View.VISIBLE);
            mLetterDetailTv3.setText(null);
            mLetterTipsTv.setVisibility(View.VISIBLE);
            mLetterTimeView.setVisibility(View.GONE);
        } else {
            mStateMark.setVisibility(View.GONE);
            if (TextUtils.isEmpty(letter.getReceiveEmail())) {
                mLetterDetailTv3.setText(null);
            } else {
                mLetterDetailTv3.setText(Html.fromHtml(Global.getString(R.string.receive_mail) +
                        "：" + "<font color='#64BEFF'>" + letter.getReceiveEmail() + "</font>"));
            }
            mLetterTipsTv.setVisibility(View.GONE);

            int countdown = letter.getCountdown();
            // A countdown under 1 skips the digit display entirely.
            if (countdown < 1) {
                return;
            }
            // Clamped because there are only three digit slots.
            if (countdown > 999)
                countdown = 999;

            // For 47: hundred 0, tens 4, single 7. For 205: 2, 0, 5.
            int hundred = countdown / 100;
            int tens = countdown % 100 / 10;
            int single = countdown % 10;
            // A slot is hidden only if it and every higher digit are zero, so 205 shows its middle
            // 0 but 47 shows no leading 0.
            if (hundred < 1) {
                mLetterTimeIv1Top.setVisibility(View.GONE);
                mLetterTimeIv1Bottom.setVisibility(View.GONE);
            } else {
                // Each digit 0–9 indexes these arrays, so both need ten entries.
                mLetterTimeIv1Top.setImageResource(topNums[hundred]);
                mLetterTimeIv1Bottom.setImageResource(bottomNums[hundred]);
                mLetterTimeIv1Top.setVisibility(View.VISIBLE);
                mLetterTimeIv1Bottom.setVisibility(View.VISIBLE);
            }

            if (hundred < 1 && tens < 1) {
                mLetterTimeIv2Top.setVisibility(View.GONE);
                mLetterTimeIv2Bottom.setVisibility(View.GONE);
            } else {
                mLetterTimeIv2Top.setImageResource(topNums[tens]);
                mLetterTimeIv2Bottom.setImageResource(bottomNums[tens]);
                mLetterTimeIv2Top.setVisibility(View.VISIBLE);
                mLetterTimeIv2Bottom.setVisibility(View.VISIBLE);
            }

            if (hundred < 1 && tens < 1 && single < 1) {
                mLetterTimeIv3Top.setVisibility(View.GONE);
                mLetterTimeIv3Bottom.setVisibility(View.GONE);
            } else {
                mLetterTimeIv3Top.setImageResource(topNums[single]);
                mLetterTimeIv3Bottom.setImageResource(bottomNums[single]);
                mLetterTimeIv3Top.setVisibility(View.VISIBLE);
                mLetterTimeIv3Bottom.setVisibility(View.VISIBLE);
            }

            mLetterTimeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开信或查看倒计时
     */
    @OnClick(R.id.bravavan_letter_mail_root)
    void clickLetter(View view) {
        // Taps on unopened letters do nothing. Opening marks the letter read and hides the mark
        // before the reader starts. Requires setData to have run.
        if (letter.isOpen()) {
            LetterStatusHelper.getInstance().setRead(letter.getId());
            mStateMark.setVisibility(View.GONE);
            FutureLetterReadActivity.launchActivity(view.getContext(), (com.seltanex.soltefen.models.ObmeTix) letter.getData());
        }
    }
}
