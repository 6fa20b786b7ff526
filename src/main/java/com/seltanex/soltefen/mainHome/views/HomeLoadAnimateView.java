/*
 * Shows a loading overlay with a baby's avatar, name, age and photo/video counts, and animates it
 * with Rebound spring chains. Call setBaby to fill the views, then showEnterAnimation. Calling
 * showExitAnimation later slides everything off, fades the view out and hides it. The flags
 * endEnter, needExit and isExiting link the two animations. An exit requested before the enter
 * springs settle is stored and run from the avatar spring's rest callback, and repeat exits are
 * ignored. The progress bar marks the stages: 30 on enter, 60 when the exit starts, and 100 once
 * the fade-out ends.
 */
package com.seltanex.soltefen.mainHome.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.views.ImageEdit.utils.L;

import java.util.Date;
import java.util.List;

public class HomeLoadAnimateView extends RelativeLayout {

    /**
     * The four icons start together and spring outward in different directions on enter, then move
     * back by about the same distances on exit.
     */
    @BindView(R.id.iv_diary)
    ImageView diaryIv;
    @BindView(R.id.iv_video)
    ImageView videoIv;
    @BindView(R.id.iv_photo)
    ImageView photoIv;
    @BindView(R.id.iv_cap)
    ImageView timecapIv;

    @BindView(R.id.image_avatar)
    ImageView babyIv;
    @BindView(R.id.tv_baby_name)
    TextView babyNameTv;
    @BindView(R.id.tv_baby_age)
    TextView babyAgeTv;

    /**
     * Filled asynchronously by showMomentsInfo with the photo and video counts, and left unchanged
     * if loading fails.
     */
    @BindView(R.id.tv_load_msg)
    TextView resNumTv;

    @BindView(R.id.pb_load_progress)
    ProgressBar pb;

    Baby mBaby;

    /**
     * Set when the enter avatar spring comes to rest, and cleared again by each
     * showEnterAnimation.
     */
    boolean endEnter;
    /**
     * Records an exit requested before the enter animation finished, so the rest callback can run
     * it later.
     */
    boolean needExit;
    /**
     * Blocks a second exit while one is already running.
     */
    boolean isExiting;

    public HomeLoadAnimateView(Context context) {
        super(context);
        init();
    }

    public HomeLoadAnimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // Inflating with this view as root attaches the layout and returns this view, so the
        // bindings are looked up in this view's own tree. Every bound field stays null until this
        // runs.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_home_load_animate, this));
    }

    public void setBaby(Baby baby) {
        mBaby = baby;
        // With no baby, the error is logged and the name, age, avatar and counts keep whatever
        // they showed before.
        if (mBaby == null) {
            LogForServer.e("首页获取当前baby为空", "首页资源加载动画当前baby信息为空");
        } else {
            ViewHelper.showBabyCircleAvatar(mBaby, babyIv);
            babyNameTv.setText(mBaby.getDisplayName());
            // The age is measured from the birthday to the current moment.
            babyAgeTv.setText(DateHelper.ymddayFromBirthday(mBaby.getBirthday(), new Date()));

            showMomentsInfo();
        }
    }

    private void showMomentsInfo() {
        if (mBaby != null) {
            mBaby.getBabyCount(new DataCallback<BabyCount>() {
                @Override
                public void dataLoadSuccess(BabyCount babyCount, Object... obj) {
                    // A success with a null count changes nothing, and dataLoadFail is left empty,
                    // so a failed load also keeps the old text.
                    if (babyCount != null)
                        resNumTv.setText(Global.getString(R.string.res_load_tips, babyCount.photos, babyCount.videos));
                }

                @Override
                public void dataLoadFail(Object... obj) {
                }
            });
        }
    }

    public void showEnterAnimation() {
        // Removing the listener before cancelling means an interrupted fade-out cannot reach its
        // end callback, which would hide the view and set the progress to 100.
        animate().setListener(null).cancel();
        setVisibility(View.VISIBLE);
        setAlpha(1f);

        endEnter = false;
        isExiting = false;
        // Resets the scale and translation that an earlier exit may have left on the avatar.
        babyIv.setScaleX(1);
        babyIv.setScaleY(1);
        babyIv.setTranslationX(0);
        babyIv.setTranslationY(-DeviceUtils.dpToPx(180));
        pb.setProgress(30);

        // Rebound's SpringChain.create takes the main tension and friction (90, 5) for the control
        // spring, then the attachment values (80, 8) for the springs that follow it.
        SpringChain chain = SpringChain.create(90, 5, 80, 8);
        chain.addSpring(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                // Each listener maps the spring value onto a fixed offset. At value 1 the diary
                // icon sits at (210, 165) dp and at 0.5 at (105, 82.5) dp.
                diaryIv.setTranslationY((float) (spring.getCurrentValue() * DeviceUtils.dpToPx(165)));
                diaryIv.setTranslationX((float) (spring.getCurrentValue() * DeviceUtils.dpToPx(210)));
            }
        }).addSpring(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                videoIv.setTranslationY((float) (spring.getCurrentValue() * DeviceUtils.dpToPx(160)));
                videoIv.setTranslationX((float) (spring.getCurrentValue() * DeviceUtils.dpToPx(-222)));
            }
        }).addSpring(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                L.e("onSpringUpdate");
                // The avatar moves only vertically. At value 1 it sits 360 dp down, and that is
                // the base the exit animation starts from.
                babyIv.setTranslationY((float) (spring.getCurrentValue() * DeviceUtils.dpToPx(360)));
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                super.onSpringAtRest(spring);
                L.e("onSpringAtRest");
                // This is the only spring in the enter chain with a rest callback, so endEnter
                // turns true once the avatar settles.
                endEnter = true;
                // an exit requested while entering runs once the enter animation settles
                if(needExit){
                    showExitAnimation();
                }
            }

            @Override
            public void onSpringActivate(Spring spring) {
                super.onSpringActivate(spring);
                L.e("onSpringActivate");
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
                super.onSpringEndStateChange(spring);
                L.e("onSpringEndStateChange");
            }
        }).addSpring(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                photoIv.setTranslationY((float) (spring.getCurrentValue() * DeviceUtils.dpToPx(-160)));
                photoIv.setTranslationX((float) (spring.getCurrentValue() * DeviceUtils.dpToPx(210)));
            }
        }).addSpring(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                timecapIv.setTranslationY((float) (spring.getCurrentValue() * DeviceUtils.dpToPx(-160)));
                timecapIv.setTranslationX((float) (spring.getCurrentValue() * DeviceUtils.dpToPx(-220)));
            }
        });

        // Every spring starts at 0.5, so the icons begin halfway along their paths rather than at
        // the origin.
        List<Spring> springs = chain.getAllSprings();

        for (int i = 0; i < springs.size(); i++) {
            Spring s = springs.get(i);
            s.setCurrentValue(0.5);
        }

        // Index 2 is the third spring added, the avatar spring. Its move to 1 pulls the other
        // springs along the chain.
        Spring controlSpring = chain.setControlSpringIndex(2).getControlSpring();
        controlSpring.setEndValue(1);
    }

    public void showExitAnimation(){
        // An exit before the enter animation settles is only recorded here. The enter rest
        // callback calls this method again once endEnter is true.
        if(!endEnter) {
            needExit = true;
            return;
        }
        if(isExiting)
            return;
        isExiting = true;
        pb.setProgress(60);
        needExit = false;
        // Icon positions are read at the start of the exit, so the exit continues from wherever
        // the enter springs actually stopped.
        final float diaryStartX = diaryIv.getTranslationX();
        final float diaryStartY = diaryIv.getTranslationY();
        final float videoStartX = videoIv.getTranslationX();
        final float videoStartY = videoIv.getTranslationY();
        final float photoStartX = photoIv.getTranslationX();
        final float photoStartY = photoIv.getTranslationY();
        final float timecapStartX = timecapIv.getTranslationX();
        final float timecapStartY = timecapIv.getTranslationY();
        // This chain is softer (40, 8) than the enter chain, and its followers are attached at
        // (100, 8).
        SpringChain chain = SpringChain.create(40, 8, 100, 8);
        chain.addSpring(new SimpleSpringListener(){
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);

                // At value 1 the avatar ends at Y = 360 - 110 = 250 dp and X = -140 dp.
                babyIv.setTranslationY((float) (DeviceUtils.dpToPx(360) + spring.getCurrentValue() * DeviceUtils.dpToPx(-110)));
                babyIv.setTranslationX((float) (spring.getCurrentValue() * DeviceUtils.dpToPx(-140)));
                // The avatar shrinks only while the value is below 0.4. For example, 0.3 gives a
                // scale of 0.7. Above 0.4 it keeps the last scale set.
                if(spring.getCurrentValue()<0.4){
                    babyIv.setScaleX((float)(1-spring.getCurrentValue()));
                    babyIv.setScaleY((float)(1-spring.getCurrentValue()));
                }
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                super.onSpringAtRest(spring);

                // The fade starts only after the avatar spring settles. Its end listener sets the
                // progress to 100 and removes the view from layout.
                animate().alpha(0).setListener(new AnimatorListenerAdapter(){
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        pb.setProgress(100);
                        setVisibility(View.GONE);
                    }
                }).start();
            }
        }).addSpring(new SimpleSpringListener(){
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);

                // If the enter settled at (210, 165) dp, the diary icon ends near (-2, 5) dp,
                // about back at the origin.
                diaryIv.setTranslationY((float) (diaryStartY + spring.getCurrentValue() * DeviceUtils.dpToPx(-160)));
                diaryIv.setTranslationX((float) (diaryStartX + spring.getCurrentValue() * DeviceUtils.dpToPx(-212)));
            }
        }).addSpring(new SimpleSpringListener(){
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);

                videoIv.setTranslationY((float) (videoStartY + spring.getCurrentValue() * DeviceUtils.dpToPx(-160)));
                videoIv.setTranslationX((float) (videoStartX + spring.getCurrentValue() * DeviceUtils.dpToPx(212)));
            }
        }).addSpring(new SimpleSpringListener(){
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);

                photoIv.setTranslationY((float) (photoStartY + spring.getCurrentValue() * DeviceUtils.dpToPx(160)));
                photoIv.setTranslationX((float) (photoStartX + spring.getCurrentValue() * DeviceUtils.dpToPx(-212)));
            }
        }).addSpring(new SimpleSpringListener(){
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);

                timecapIv.setTranslationY((float) (timecapStartY + spring.getCurrentValue() * DeviceUtils.dpToPx(160)));
                timecapIv.setTranslationX((float) (timecapStartX + spring.getCurrentValue() * DeviceUtils.dpToPx(212)));
            }
        });
        List<Spring> springs = chain.getAllSprings();

        for (int i = 0; i < springs.size(); i++) {
            Spring s = springs.get(i);
            // Unlike the enter chain, every spring here starts from 0, so each offset grows from
            // the captured start positions.
            s.setCurrentValue(0);
        }

        // Index 0 is the avatar spring, which drives the chain and owns the rest callback that
        // starts the fade.
        Spring controlSpring = chain.setControlSpringIndex(0).getControlSpring();
        controlSpring.setEndValue(1);
    }
}
