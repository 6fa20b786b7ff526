/*
 * Shows the full-screen guide image for one page index, with the image set chosen by server. On
 * mainland servers it lowers the image and fades in a small icon. onViewCreated sets up the layout
 * and page 0's icon. setUserVisibleHint plays the icon for pages 0 to 2 when they come into view,
 * and startAnim keeps a visible icon from replaying.
 */
package com.seltanex.soltefen.views.auth.loading.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;

public class LoginGuideFragment extends Fragment {

    private static final int[] TITLES = {R.string.login_guide_arrange_title, R.string.login_guide_share_title,
            R.string.login_guide_safety_title, R.string.login_guide_book_title};
    private static final int[] IMAGES_GOOGLE = {R.drawable.app_guide_1_google, R.drawable.app_guide_2_google, R.drawable.app_guide_3_google, R.drawable.app_guide_4_google};
    private static final int[] IMAGES_IM = {R.drawable.app_guide_1_im, R.drawable.app_guide_2_im, R.drawable.app_guide_3_im, R.drawable.app_guide_4_im};

    private int mPage;
    private ImageView mSmallIV;
    /**
     * Set once a visibility hint has played the icon, so onViewCreated does not start page 0's
     * animation again.
     */
    private boolean showedAnim = false;

    public static LoginGuideFragment newInstance(int page, boolean isLastPage) {
        LoginGuideFragment fragment = new LoginGuideFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putBoolean("is_last_page", isLastPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPage = getArguments().getInt("page");
    }

    /**
     * The page indexes a four-entry array, so only 0 to 3 are valid. IMAGES_GOOGLE serves
     * non-mainland servers and IMAGES_IM serves mainland ones.
     */
    private int getImageRes(int page){
        int rtn = 0;

        //right now, we only have google and im verison
        if(!Global.isMainlandServer()){
            rtn = IMAGES_GOOGLE[page];
        }else{
            rtn = IMAGES_IM[page];
        }

        return rtn;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.login_guide_fragment_1,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ImageView iv = view.findViewById(R.id.login_guide_fragment_root);

        // Held in a field for setUserVisibleHint; until this runs it is null, and any hints that
        // arrive earlier do nothing.
        mSmallIV = getView().findViewById(R.id.login_guide_small_icon);

        iv.setImageResource(getImageRes(mPage));

        // Non-mainland servers keep the layout's own sizing and get no icon here.
        if(!Global.isMainlandServer())
            return;

        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        int marginTop = 0;
        // The margin is 15% of screen height below 1280 px and 24% from there up, e.g. 1920 px
        // gives (int) 460.8 = 460.
        if(DeviceUtils.screenHPixels < 1280){
            marginTop = (int)(DeviceUtils.screenHPixels*0.15f);
        }else{
            marginTop = (int)(DeviceUtils.screenHPixels*0.24f);
        }

        ViewHelper.resetLayoutParams(iv).setTopMargin(marginTop).requestLayout();

        // Starts page 0's icon here too, in case its visibility hint came while mSmallIV was still
        // null.
        if(mPage == 0 && !showedAnim && Global.isMainlandServer()){
            //第一页面特殊处理
            if (null != mSmallIV) {
                mSmallIV.setImageResource(R.drawable.guide_small_1);
                startAnim(mSmallIV, 400);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This gate checks the channel rather than the server, unlike onViewCreated; page 3 and
        // higher indexes get no icon.
        if (isVisibleToUser && !DeviceUtils.isGoogleChannel()) {
            if (null != mSmallIV) {
                switch (mPage) {
                    case 0:
                        mSmallIV.setImageResource(R.drawable.guide_small_1);
                        startAnim(mSmallIV, 400);
                        showedAnim = true;
                        break;
                    case 1:
                        mSmallIV.setImageResource(R.drawable.guide_small_2);
                        startAnim(mSmallIV, 400);
                        showedAnim = true;
                        break;
                    case 2:
                        mSmallIV.setImageResource(R.drawable.guide_small_3);
                        startAnim(mSmallIV, 400);
                        showedAnim = true;
                        break;
                }
            }
        }
    }

    /**
     * Returns early if the view is already VISIBLE, so repeated calls never restart it. Otherwise,
     * after the delay, it fades the view from alpha 0 to 1 over 300 ms while sliding it from 100
     * px to the right back to its place.
     */
    private void startAnim(View view, long delay) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", new float[]{0f, 1f}),
                ObjectAnimator.ofFloat(view, "translationX", new float[]{100, 0f}));
        animatorSet.setStartDelay(delay);
        animatorSet.setDuration(300).start();
    }
}
