package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.listener.THAnimatorListener;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterReadActivity;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemBaseModel;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithLetter;
import com.seltanex.soltefen.views.letter.mailbox.helper.LetterStatusHelper;
import com.soltefen.thcommon.util.ViewUtils;

/**
 * View holder for a letter card in the baby book timeline. It shows either an open letter with an
 * unread mark or a sealed letter with a day countdown. When it is the first item and already
 * opened, it plays an animation that removes it.
 */
public class BravaVanHomeItemLetterVH extends BravaVanHomeItemBaseVH {

    @BindView(R.id.bravavan_header_left_divider)
    View mHeaderDivider;

    @BindView(R.id.bravavan_diary_iconTV)
    TextView mDayTv;
    @BindView(R.id.bravavan_diary_feed_header_time1TV)
    TextView mHeaderTimeTv1;
    @BindView(R.id.bravavan_diary_feed_header_time2TV)
    TextView mHeaderTimeTv2;
    @BindView(R.id.bravavan_diary_authorTV)
    TextView mHeaderAuthoTv;

    @BindView(R.id.bravavan_diary_feed_header)
    ViewGroup mHeader;
    @BindView(R.id.bravavan_diary_feed_header_top)
    ViewGroup mHeaderAvatarBar;
    @BindView(R.id.bravavan_diary_feed_date_bar)
    ViewGroup mHeaderDateBar;

    @BindView(R.id.bravavan_letter_root)
    ViewGroup root;
    @BindView(R.id.bravavan_letter_left_divider)
    View mLeftDivider;
    @BindView(R.id.layoutLetter)
    ConstraintLayout layoutLetter;
    @BindView(R.id.ivFolderFront)
    View ivFolderFront;
    @BindView(R.id.ivCorner1)
    View ivCorner1;
    @BindView(R.id.ivCorner2)
    View ivCorner2;
    @BindView(R.id.bravavan_letter_mail_root)
    ViewGroup mLetterMailRoot;
    @BindView(R.id.bravavan_letter_avatar_iv)
    ImageView mLetterAvatarIv;
    @BindView(R.id.bravavan_letter_title_tv)
    TextView mLetterTitleTv;
    @BindView(R.id.bravavan_letter_state_mark)
    View mStateMark;
    @BindView(R.id.bravavan_letter_date_tv1)
    TextView mLetterDetailTv1;
    @BindView(R.id.bravavan_letter_date_tv2)
    TextView mLetterDetailTv2;
    @BindView(R.id.bravavan_letter_mail_tv)
    TextView mLetterDetailTv3;
    @BindView(R.id.bravavan_letter_tips_tv)
    View mLetterTipsTv;
    @BindView(R.id.bravavan_letter_time_view)
    ViewGroup mLetterTimeView;
    @BindView(R.id.bravavan_home_time_iv1_top)
    ImageView mLetterTimeIv1Top;
    @BindView(R.id.bravavan_home_time_iv2_top)
    ImageView mLetterTimeIv2Top;
    @BindView(R.id.bravavan_home_time_iv3_top)
    ImageView mLetterTimeIv3Top;
    @BindView(R.id.bravavan_home_time_iv1_bottom)
    ImageView mLetterTimeIv1Bottom;
    @BindView(R.id.bravavan_home_time_iv2_bottom)
    ImageView mLetterTimeIv2Bottom;
    @BindView(R.id.bravavan_home_time_iv3_bottom)
    ImageView mLetterTimeIv3Bottom;

    public BravaVanHomeItemLetterVH(View view) {
        super(view);
    }

    private TimelineItemWithLetter letter;
    private BravaVanHomeAdapter mAdapter;
    /**
     * Digit drawables indexed 0 to 9. Each countdown digit is drawn as a top half from this table
     * and a bottom half from bottomNums, so both tables must keep the same length and order.
     */
    public static final int[] topNums = new int[]{R.drawable.top_0, R.drawable.top_1,
            R.drawable.top_2, R.drawable.top_3, R.drawable.top_4, R.drawable.top_5,
            R.drawable.top_6, R.drawable.top_7, R.drawable.top_8, R.drawable.top_9};

    public static final int[] bottomNums = new int[]{R.drawable.bottom_0, R.drawable.bottom_1,
            R.drawable.bottom_2, R.drawable.bottom_3, R.drawable.bottom_4, R.drawable.bottom_5,
            R.drawable.bottom_6, R.drawable.bottom_7, R.drawable.bottom_8, R.drawable.bottom_9};

    /**
     * Rebinds a recycled holder. Every branch sets visibility and margins explicitly so nothing
     * from the previous item is left showing.
     */
    public void bindData(boolean showHeaderTime, boolean isFirstItem, boolean isAfterDivider, int position, TimelineItemBaseModel model, BravaVanHomeAdapter mAdapter) {
        super.bindData(showHeaderTime,isFirstItem, isAfterDivider, position, model);

        // Undo any alpha, margin or transform that startAnim left on this recycled view before
        // binding new data.
        resetAnim();

        this.mAdapter = mAdapter;
        // The cast assumes the adapter only routes TimelineItemWithLetter models to this holder.
        letter = (TimelineItemWithLetter) model;

        // The first item hides its header and left divider and gets a 10dp bottom margin, the same
        // value startAnim starts the margin animation from.
        if (isFirstItem) {
            mLeftDivider.setVisibility(View.GONE);
            mHeader.setVisibility(View.GONE);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) root.getLayoutParams();
            layoutParams.bottomMargin = DeviceUtils.dpToPx(10);
            root.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mHeaderDivider.getLayoutParams();
            layoutParams1.topMargin = 0;
            mHeaderDivider.setLayoutParams(layoutParams1);
        } else {
            // With an age string the header reads "age · date". Without one, the date moves to the
            // first view and the second is cleared.
            if (!TextUtils.isEmpty(letter.getBirthdayAgeStr())) {
                mHeaderTimeTv1.setText(letter.getBirthdayAgeStr());
                mHeaderTimeTv2.setText(" · " + letter.getPostDateStr());
            } else {
                mHeaderTimeTv1.setText(letter.getPostDateStr());
                mHeaderTimeTv2.setText(null);
            }
            mHeaderAvatarBar.setVisibility(View.GONE);
            mHeaderDateBar.setVisibility(View.VISIBLE);
            mHeader.setPadding(0,0,0,0);
            mHeader.setVisibility(View.VISIBLE);
            mLeftDivider.setVisibility(View.VISIBLE);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) root.getLayoutParams();
            layoutParams.bottomMargin = 0;
            root.setLayoutParams(layoutParams);

            // The extra 20dp top gap applies only when this card follows a divider. It is reset to
            // 0 otherwise so a recycled view does not keep it.
            if (isAfterDivider) {
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mHeaderDivider.getLayoutParams();
                layoutParams1.topMargin = DeviceUtils.dpToPx(20);
                mHeaderDivider.setLayoutParams(layoutParams1);
            } else {
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mHeaderDivider.getLayoutParams();
                layoutParams1.topMargin = 0;
                mHeaderDivider.setLayoutParams(layoutParams1);
            }
        }

        // user_id is looked up as a string. An unknown member clears the avatar instead of keeping
        // the previous item's image.
        IMember baby = MemberProvider.getInstance().getMemberById(((ObmeTix) letter.getData()).user_id + "");
        if (baby != null) {
            baby.showMemberAvatar(mLetterAvatarIv);
        } else
            mLetterAvatarIv.setImageBitmap(null);
        mLetterTitleTv.setText(letter.getTitle());
        mLetterDetailTv1.setText(Global.getString(R.string.post_time) + "：" + letter.getPostDateStr());
        mLetterDetailTv2.setText(Global.getString(R.string.receive_time) + "：" + letter.getReceiveDateStr());

        // Open letters show the tap tip, plus the unread mark until LetterStatusHelper records a
        // read. Sealed letters show the email and countdown instead.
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
                mLetterDetailTv3.setText(Html.fromHtml(Global.getString(R.string.receive_mail) + "：<font color='#64BEFF'>" + letter.getReceiveEmail() + "</font>"));
            }
            mLetterTipsTv.setVisibility(View.GONE);

            // countdown shown as up to three digit images, leading zeros hidden
            int remain = letter != null ? letter.getCountdown() : 0;
            // A zero or negative countdown hides the whole digit row.
            if (remain < 1)
                mLetterTimeView.setVisibility(View.GONE);
            else {
                // Capped at 999 so each digit stays within the 0 to 9 drawable tables. Example:
                // 1234 shows as 999, and 45 gives hundreds 0, tens 4, units 5, so only two digits
                // show.
                if(remain > 999) {
                    remain = 999;
                }
                int hundreds = remain / 100;
                int tens = remain % 100 / 10;
                int units = remain % 10;

                if (hundreds < 1) {
                    mLetterTimeIv1Top.setVisibility(View.GONE);
                    mLetterTimeIv1Bottom.setVisibility(View.GONE);
                } else {
                    mLetterTimeIv1Top.setImageResource(topNums[hundreds]);
                    mLetterTimeIv1Bottom.setImageResource(bottomNums[hundreds]);
                    mLetterTimeIv1Top.setVisibility(View.VISIBLE);
                    mLetterTimeIv1Bottom.setVisibility(View.VISIBLE);
                }
                // A digit is hidden only when it and every digit before it are zero, so inner
                // zeros stay visible: 105 shows 1, 0, 5.
                if (hundreds < 1 && tens < 1) {
                    mLetterTimeIv2Top.setVisibility(View.GONE);
                    mLetterTimeIv2Bottom.setVisibility(View.GONE);
                } else {
                    mLetterTimeIv2Top.setImageResource(topNums[tens]);
                    mLetterTimeIv2Bottom.setImageResource(bottomNums[tens]);
                    mLetterTimeIv2Top.setVisibility(View.VISIBLE);
                    mLetterTimeIv2Bottom.setVisibility(View.VISIBLE);
                }
                if (hundreds < 1 && tens < 1 && units < 1) {
                    mLetterTimeIv3Top.setVisibility(View.GONE);
                    mLetterTimeIv3Bottom.setVisibility(View.GONE);
                } else {
                    mLetterTimeIv3Top.setImageResource(topNums[units]);
                    mLetterTimeIv3Bottom.setImageResource(bottomNums[units]);
                    mLetterTimeIv3Top.setVisibility(View.VISIBLE);
                    mLetterTimeIv3Bottom.setVisibility(View.VISIBLE);
                }
                mLetterTimeView.setVisibility(View.VISIBLE);
            }
        }

        // Only the first item animates away, and only when isOpened() is true. This is a different
        // check from the isOpen() used above.
        if (isFirstItem && letter != null && letter.isOpened()) {
            startAnim();
        }
    }

    /**
     * Three phases run in sequence. The mail lifts and shrinks over 600ms, then settles smaller
     * over 300ms. After a 500ms delay the card fades and collapses over 200ms and is removed from
     * the adapter.
     */
    public void startAnim() {
        AnimatorSet mailAnim = new AnimatorSet();
        mailAnim.playTogether(
                ObjectAnimator.ofFloat(mLetterMailRoot, "translationY", -DeviceUtils.dpToPx(52.5)),
                ObjectAnimator.ofFloat(mLetterMailRoot, "scaleX", 0.3f),
                ObjectAnimator.ofFloat(mLetterMailRoot, "scaleY", 0.3f),
                ObjectAnimator.ofFloat(ivCorner1, "alpha", 0),
                ObjectAnimator.ofFloat(ivCorner2, "alpha", 0)
        );
        mailAnim.setDuration(600);
        mailAnim.addListener(new THAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing and re-adding ivFolderFront moves it to the end of the layout's child
                // order, so it draws above the shrunken mail.
                layoutLetter.removeView(ivFolderFront);
                layoutLetter.addView(ivFolderFront);
            }
        });

        AnimatorSet mailAnim2 = new AnimatorSet();
        mailAnim2.playTogether(
                ObjectAnimator.ofFloat(mLetterMailRoot, "translationY", 0f),
                ObjectAnimator.ofFloat(mLetterMailRoot, "scaleX", 0.14f),
                ObjectAnimator.ofFloat(mLetterMailRoot, "scaleY", 0.14f)
        );
        mailAnim2.setDuration(300);

        ObjectAnimator revealAnim1 = ObjectAnimator.ofFloat(root, "alpha", 0);
        rootProxy proxy = new rootProxy();
        // Animates the bottom margin from 10dp down to minus the card height minus 1dp, pulling
        // the following items up over this card. root.getHeight() is read when startAnim runs, so
        // it is 0 if the card has not been laid out yet.
        ObjectAnimator revealAnim2 = ObjectAnimator.ofInt(proxy, "marginBottom", DeviceUtils.dpToPx(10), -root.getHeight() - DeviceUtils.dpToPx(1));
        AnimatorSet revealAnim = new AnimatorSet();
        revealAnim.playTogether(
                revealAnim1,
                revealAnim2
        );
        revealAnim.setStartDelay(500);
        revealAnim.setDuration(200);
        revealAnim.addListener(new THAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The adapter is told about the removal before its data is dropped. Both calls use
                // the same position.
                mAdapter.notifyItemRemoved(getAdapterPosition());
                mAdapter.removeDataByPosition(getAdapterPosition());
            }
        });

        AnimatorSet anim = new AnimatorSet();
        anim.playSequentially(
                mailAnim,
                mailAnim2,
                revealAnim
        );
        anim.start();
    }

    /**
     * Target object for the "marginBottom" animator. ObjectAnimator finds setMarginBottom by name,
     * so renaming the method stops the margin from animating.
     */
    class rootProxy {
        void setMarginBottom(int value) {
            ViewUtils.setViewMargin(BravaVanHomeItemLetterVH.this.root, 0, 0, 0, value);
        }
    }

    /**
     * Restores everything startAnim changes: root alpha, the 10dp bottom margin, the mail
     * transform and the corner alpha. Removing and re-adding the mail and both corners puts them
     * after ivFolderFront again, undoing the draw order the first animation phase set.
     */
    public void resetAnim(){
        root.setAlpha(1f);
        ViewUtils.setViewMargin(root, 0, 0, 0, DeviceUtils.dpToPx(10));

        layoutLetter.removeView(mLetterMailRoot);
        mLetterMailRoot.setTranslationY(0);
        mLetterMailRoot.setScaleX(1f);
        mLetterMailRoot.setScaleY(1f);
        layoutLetter.addView(mLetterMailRoot);

        layoutLetter.removeView(ivCorner1);
        ivCorner1.setAlpha(1);
        layoutLetter.addView(ivCorner1);
        layoutLetter.removeView(ivCorner2);
        ivCorner2.setAlpha(1);
        layoutLetter.addView(ivCorner2);
    }

    @OnClick(R.id.bravavan_letter_root)
    void clickLetter(View v) {
        // Only open letters react to taps. The read state is stored and the mark hidden before the
        // reader screen opens.
        if (letter.isOpen()) {
            LetterStatusHelper.getInstance().setRead(letter.getId());
            mStateMark.setVisibility(View.GONE);
            FutureLetterReadActivity.launchActivity(v.getContext(), (ObmeTix) mData.getData());
        }
    }
}
