/*
 * Builds one text page of the login guide from its page index: a title, an optional body text and,
 * on mainland servers, a title image plus a pulsing heart on the last page.
 * getIntentDataInActivityBase stores the index. initViews fills the text, sizes it and lays the
 * page out for the server. loadDataOnCreate starts or hides the heart, and onDestroyView cancels
 * it.
 */
package com.seltanex.soltefen.views.auth.loading.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;

public class LoginGuideTextFragment extends FragmentBase {

    private static final int[] TITLES = {R.string.login_guide_arrange_title, R.string.login_guide_share_title,
            R.string.login_guide_safety_title, R.string.login_guide_book_title};
    private static final int[] CONTENTS = {R.string.login_guide_arrange_content, R.string.login_guide_share_content,
            R.string.login_guide_safety_content, R.string.login_guide_book_content};

    private static final int[] TITLES_GOOGLE = {R.string.login_guide_arrange_title_google, R.string.login_guide_share_title_google,
            R.string.login_guide_safety_title_google, R.string.login_guide_book_title_google};
    /**
     * TITLES_IM, TITLES_GOOGLE and CONTENTS are indexed by mPage directly, so an index above 3
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] TITLES_IM = {R.string.login_guide_1_title_im, R.string.login_guide_2_title_im,
            R.string.login_guide_3_title_im, R.string.login_guide_4_title_im};

    @BindView(R.id.login_guide_title)
    TextView mTitleTV;
    @BindView(R.id.login_guide_content)
    TextView mContentTV;
    @BindView(R.id.login_guide_title_iv)
    ImageView mIV;

    int mPage;

    /**
     * Kept so onDestroyView can cancel the endless pulse; it stays null except on mainland page 3.
     */
    private AnimatorSet mHeartAnimator;

    public static LoginGuideTextFragment newInstance(int page, String title, String content) {
        LoginGuideTextFragment fragment = new LoginGuideTextFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putString("title", title);
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // initViews and loadDataOnCreate pick text and images with mPage, so this must run before
        // them.
        mPage = getArguments().getInt("page");
    }

    @Override
    public void initViews() {
        // Content stays empty off mainland servers, which hides the body text there.
        String title = "";
        String content = "";

        if(Global.isMainlandServer()){
            title = Global.getString(TITLES_IM[mPage]);
            content = Global.getString(CONTENTS[mPage]);
        }else{
            title = Global.getString(TITLES_GOOGLE[mPage]);
        }

        mTitleTV.setText(title);
        // Body text shows only when the screen is at least 1080 px wide. Its size follows
        // height/width: 1080x2340 gives 2.17, above 1.9, so 16 sp (14 in English), while 1080x1920
        // gives 1.78, so 14 sp (12 in English).
        if (!TextUtils.isEmpty(content) && DeviceUtils.screenWPixels >= 1080){
            float scale = (float)DeviceUtils.screenHPixels/DeviceUtils.screenWPixels;
            if (scale > 1.9){
                mContentTV.setTextSize(Global.isEnglish() ? 14 : 16);
            } else {
                mContentTV.setTextSize(Global.isEnglish() ? 12 : 14);
            }
            mContentTV.setText(content);
            mContentTV.setVisibility(View.VISIBLE);
        } else {
            // GONE on mainland gives up the space; INVISIBLE elsewhere keeps it.
            mContentTV.setVisibility(Global.isMainlandServer() ? View.GONE : View.INVISIBLE);
        }

        if(!Global.isMainlandServer()){
            //国外版，我们只有一张大背景图和一行标题文字
            LinearLayout titleRootLL = getView().findViewById(R.id.login_guide_title_root);
            titleRootLL.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
        }else{
            //国内版，我们有大背景又有标题图片
            int iconTopMargin = 0;
            // On screens under 1280 px high, a negative top margin lifts the title image by 30 dp.
            if(DeviceUtils.screenHPixels < 1280){
                iconTopMargin = -DeviceUtils.dpToPx(30);
                ViewHelper.resetLayoutParams(mIV).setTopMargin(iconTopMargin).requestLayout();
            }

            int iconRes=R.drawable.guide_text_1;
            switch (mPage){
                case 0:
                    iconRes = R.drawable.guide_text_1;
                    break;
                case 1:
                    iconRes = R.drawable.guide_text_2;
                    break;
                case 2:
                    iconRes = R.drawable.guide_text_3;
                    break;
                // Page 3 and any higher index use the fourth image.
                default:
                    iconRes = R.drawable.guide_text_4;
                    break;
            }
            mIV.setImageResource(iconRes);
            // The title image stands in for the text title, so the text set above is cleared.
            mTitleTV.setText(null);
        }
    }

    @Override
    protected void loadDataOnCreate() {
        // Calls getView(), so this can only run once the view exists.
        if(Global.isMainlandServer() && mPage == 3){
            //第四页文字背后的爱心,添加动画
            ImageView iv = getView().findViewById(R.id.login_guide_heart);
            iv.setVisibility(View.VISIBLE);

            // Each animator runs 1, 1.3, 1, 1.3, 1 (alpha 1, 0.8, 1, 0.8, 1) over one 2000 ms
            // cycle, which gives two pulses per cycle. A repeat count of -1 is
            // ValueAnimator.INFINITE, so it never stops on its own.
            ObjectAnimator scaleX =  ObjectAnimator.ofFloat(iv, "scaleX", 1, 1.3f, 1, 1.3f, 1);
            scaleX.setRepeatCount(-1);

            ObjectAnimator scaleY =  ObjectAnimator.ofFloat(iv, "scaleY", 1, 1.3f, 1, 1.3f, 1);
            scaleY.setRepeatCount(-1);

            ObjectAnimator alpha =  ObjectAnimator.ofFloat(iv, "alpha", 1, 0.8f, 1, 0.8f, 1);
            alpha.setRepeatCount(-1);

            AnimatorSet animator = new AnimatorSet();
            animator.play(scaleX).with(scaleY).with(alpha);
            animator.setDuration(2000);
            animator.start();
            mHeartAnimator = animator;
        }else{
            ImageView iv = getView().findViewById(R.id.login_guide_heart);
            iv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelled before super, so the endless animators stop driving a view that is being torn
        // down.
        if (mHeartAnimator != null) {
            mHeartAnimator.cancel();
            mHeartAnimator = null;
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_guide_text_fragment;
    }
}
