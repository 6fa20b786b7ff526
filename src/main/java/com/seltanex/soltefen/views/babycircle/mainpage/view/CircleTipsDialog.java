/*
 * Dialog that walks through up to three screens: tips, then a recommendation prompt, then a done
 * message. The mode field picks the screen, and refreshView applies that screen's texts, icon and
 * button visibility. The tv_next button advances the mode by one. The done screen's button closes
 * the host activity. The static flag, which is set by showDialogDone and shared by every instance,
 * decides whether the friend circle screen opens first.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.babycircle.FriendCircleActivity;
import com.seltanex.soltefen.views.babycircle.friendrecommend.CommLocationActivity;

public class CircleTipsDialog extends BaseDialog {

    @BindView(R.id.iv_tag)
    ImageView mTagIv;

    @BindView(R.id.tv_title)
    TextView mTitleTv;

    @BindView(R.id.tv_msg)
    TextView mMsgTv;

    @BindView(R.id.tv_next)
    TextView mNextTv;

    @BindView(R.id.tv_do_now)
    TextView mDoNowTv;

    @BindView(R.id.tv_do_later)
    TextView mDoLaterTv;

    @BindView(R.id.layout_confirm)
    LinearLayout mConfirmLayout;

    /**
     * The values are consecutive, so mode++ moves tips (1) to recommend (2), and recommend (2) to
     * done (3).
     */
    public static final int MODE_TIPS = 1;
    public static final int MODE_RECOMMEND = 2;
    public static final int MODE_DONE = 3;

    private int mode = MODE_TIPS;

    /**
     * Static, so the last value passed to showDialogDone stays for every later instance until
     * changed; -1 means none.
     */
    static int flag = -1;
    @Override
    public int getLayoutInflate() {
        return R.layout.circle_tips_dialog;
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        ButterKnife.bind(this, v);
        // Width is fixed at 280 dp, converted to pixels; null is passed for the height.
        setCustomWidthAndHeight(DeviceUtils.dpToPx(280), null);
        refreshView();
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    /**
     * Only changes the field; the screen follows it when initView calls refreshView, and nothing
     * here refreshes an already built view.
     */
    public void setRecommendMode(){
        mode = MODE_RECOMMEND;
    }
    public void setDoneMode(){
        mode = MODE_DONE;
    }

    @OnClick({R.id.tv_do_now, R.id.tv_do_later, R.id.tv_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // On the done screen a positive flag opens the friend circle first. The host
                // activity is then finished and the dialog dismissed in every case.
                if(mode == MODE_DONE){
                    if (flag > 0) {
                        FriendCircleActivity.startFriendCircleActivity(v.getContext());
                    }
                    getActivity().finish();
                    dismiss();
                    return;
                }else{
                    // With no babies for the parent the dialog closes instead of advancing.
                    // Otherwise, for example, mode 1 becomes 2 and the recommendation screen is
                    // drawn.
                    if(BabyProvider.getInstance().getBabiesForParent().size() == 0){
                        dismiss();
                    }else{
                        mode++;
                        refreshView();
                    }
                }

                break;
            case R.id.tv_do_now:
                // -1L is passed as the id argument to the location screen.
                CommLocationActivity.launchActivity(v.getContext(), -1L);
                dismiss();
                break;
            case R.id.tv_do_later:
                dismiss();
                break;
        }
    }

    /**
     * Each case only sets the views it names, so MODE_TIPS relies on the layout's initial
     * visibility for the next button and the confirm row.
     */
    private void refreshView(){
        switch (mode){
            case MODE_TIPS:
                mTitleTv.setText(R.string.circle_tips_title);
                mMsgTv.setText(R.string.circle_tips);
                mTagIv.setImageResource(R.drawable.icon_circle_tips_title);
                break;
            case MODE_RECOMMEND:
                mTitleTv.setText(R.string.baby_recommand);
                mMsgTv.setText(R.string.baby_recommand_tips);
                mNextTv.setVisibility(View.GONE);
                mConfirmLayout.setVisibility(View.VISIBLE);
                mTagIv.setImageResource(R.drawable.icon_circle_tips_location);
                break;
            case MODE_DONE:
                mTitleTv.setVisibility(View.GONE);
                mNextTv.setVisibility(View.VISIBLE);
                mNextTv.setText(R.string.go_circle);
                mMsgTv.setText(R.string.info_edit_done);
                mTagIv.setImageResource(R.drawable.icon_circle_tips_done);
                break;
        }
    }

    public static void showDialog(androidx.fragment.app.FragmentManager manager){
        CircleTipsDialog dialog = new CircleTipsDialog();
        dialog.show(manager);
    }
    public static void showDialogRecommend(androidx.fragment.app.FragmentManager manager){

        // Nothing is shown when the parent has no babies.
        if(BabyProvider.getInstance().getBabiesForParent().size() > 0) {
            CircleTipsDialog dialog = new CircleTipsDialog();
            dialog.show(manager);
            dialog.setRecommendMode();
        }
    }
    /**
     * The flag is stored before showing, and the mode is set after show, so initView draws the
     * done screen only if it runs after this method returns.
     */
    public static void showDialogDone(androidx.fragment.app.FragmentManager manager,int fla){
        CircleTipsDialog dialog = new CircleTipsDialog();
        flag = fla;
        dialog.show(manager);
        dialog.setDoneMode();
    }
}
