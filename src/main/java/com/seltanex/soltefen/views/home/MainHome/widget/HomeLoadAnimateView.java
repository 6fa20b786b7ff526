/*
 * Shows a loading screen for the home page. It has a baby avatar with name and age, a
 * resource-count message, and four icons that spring into place and then spring away before the
 * view fades out. setBaby or setMember fills the text, and showMomentsInfo fetches photo and video
 * counts asynchronously. showEnterAnimation resets state and starts a Rebound spring chain, and
 * showExitAnimation runs a second chain. The two share the flags needExit, endEnter and isExiting,
 * so an exit asked for mid-entry waits until the avatar spring rests and a second exit is ignored.
 */
package com.seltanex.soltefen.views.home.MainHome.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.views.ImageEdit.utils.L;

import java.util.Date;
import java.util.List;

public class HomeLoadAnimateView extends RelativeLayout {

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
    @BindView(R.id.tv_load_msg)
    TextView resNumTv;
    @BindView(R.id.pb_load_progress)
    ProgressBar pb;

    /**
     * Set when an exit is asked for before the entry has settled; read by the avatar spring's
     * onSpringAtRest and cleared once an exit actually starts.
     */
    boolean needExit;
    /**
     * True once the entry's avatar spring has come to rest; until then showExitAnimation only
     * records the request.
     */
    boolean endEnter;
    /**
     * Blocks a second exit chain while one runs; reset only by showEnterAnimation.
     */
    boolean isExiting;
    /**
     * Callback held for a deferred exit; taken and cleared in onSpringAtRest so it is handed on
     * once.
     */
    THDataCallback exitCallback;

    /**
     * May be null, in which case showMomentsInfo shows the guide text instead of counts.
     */
    Baby mBaby;

    public HomeLoadAnimateView(Context context) {
        super(context);
        init();
    }

    public HomeLoadAnimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_load_animate, this);
        // Binding must follow the inflate, since the bound ids live in the layout just added to
        // this view.
        ButterKnife.bind(this);
    }

    public void setBaby(Baby b) {
        mBaby = b;

        // On null the views keep their previous avatar, name, age and message; only mBaby is
        // cleared and an error is logged.
        if(b == null) {
            LogForServer.e("首页获取当前baby为空", "首页资源加载动画当前baby信息为空");
            return;
        }

        ViewHelper.showBabyCircleAvatar(b, babyIv);
        babyNameTv.setText(b.getDisplayName());
        babyAgeTv.setText(DateHelper.ymddayFromBirthday(b.getBirthday(), new Date()));

        showMomentsInfo();
    }

    public void setMember(IMember member) {
        // member must not be null; its baby may be, and then the message falls back to the guide
        // text.
        mBaby = member.getBaby();

        member.showMemberAvatar(babyIv);
        babyNameTv.setText(member.getMDisplayName());
        babyAgeTv.setText(member.getMDisplayBirthdayAge());

        showMomentsInfo();
    }

    private void showMomentsInfo() {
        if(mBaby == null) {
            resNumTv.setText(R.string.first_load_guide);
        } else {
            // The count arrives through a callback; a failure or a null result leaves the message
            // as it was.
            mBaby.getBabyCount(new DataCallback<BabyCount>() {
                @Override
                public void dataLoadSuccess(BabyCount obj, Object... args) {
                    if(obj != null) {
                        // The tip string is formatted with the photo count first and the video
                        // count second.
                        resNumTv.setText(Global.getString(R.string.res_load_tips, obj.photos, obj.videos));
                    }
                }

                @Override
                public void dataLoadFail(Object... args) {
                }
            });
        }
    }

    public void showEnterAnimation() {
        // Drops the listener before cancelling so a fade left over from an earlier exit cannot
        // hide the view from its end callback once cancelled.
        animate().setListener(null).cancel();
        setVisibility(VISIBLE);
        setAlpha(1f);
        // Reset so an exit after this restart waits for the new entry and is not blocked by the
        // earlier exit.
        endEnter = false;
        isExiting = false;

        babyIv.setScaleX(1f);
        babyIv.setScaleY(1f);
        babyIv.setTranslationX(0);
        babyIv.setTranslationY(-DeviceUtils.dpToPx(180));

        // Progress goes in three stages: 30 here, 60 when the exit starts, 100 after the fade.
        pb.setProgress(30);

        // Tension 90 and friction 5 for the control spring, 80 and 8 for the springs that follow
        // their neighbours; the low friction makes the lead spring bounce.
        SpringChain chain = SpringChain.create(90, 5, 80, 8);

        // Springs are indexed in the order added: diary 0, video 1, avatar 2, photo 3, timecapIv
        // 4.
        chain.addSpring(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                // Each icon's offset is the spring value times a fixed distance; at 1.0 the diary
                // icon sits 210 dp right and 165 dp down.
                diaryIv.setTranslationY((float) (spring.getCurrentValue() * DeviceUtils.dpToPx(165)));
                diaryIv.setTranslationX((float) (spring.getCurrentValue() * DeviceUtils.dpToPx(210)));

            }
        });
        chain.addSpring(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                videoIv.setTranslationY((float) (spring.getCurrentValue() * DeviceUtils.dpToPx(160)));
                videoIv.setTranslationX((float) (spring.getCurrentValue() * DeviceUtils.dpToPx(-222)));

            }
        });
        chain.addSpring(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                L.e("onSpringUpdate");
                // At 0.5, where every spring starts, the avatar is 180 dp down; at 1.0 it is 360
                // dp down.
                babyIv.setTranslationY((float) (spring.getCurrentValue() * DeviceUtils.dpToPx(360)));
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                super.onSpringAtRest(spring);
                L.e("onSpringAtRest");

                // Only this spring's rest marks the entry done, as it is the control spring.
                endEnter = true;
                if(needExit) {
                    // The field is cleared before the call so the same callback cannot be handed
                    // on twice.
                    THDataCallback cb = exitCallback;
                    exitCallback = null;
                    showExitAnimation(cb);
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
        });
        chain.addSpring(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                photoIv.setTranslationY((float) (spring.getCurrentValue() * DeviceUtils.dpToPx(-160)));
                photoIv.setTranslationX((float) (spring.getCurrentValue() * DeviceUtils.dpToPx(210)));

            }
        });
        chain.addSpring(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                timecapIv.setTranslationY((float) (spring.getCurrentValue() * DeviceUtils.dpToPx(-160)));
                timecapIv.setTranslationX((float) (spring.getCurrentValue() * DeviceUtils.dpToPx(-220)));

            }
        });

        // Every spring starts at 0.5, so each icon begins halfway along its path and travels the
        // remaining half to 1.0.
        List<Spring> springs = chain.getAllSprings();
        for(int i = 0; i < springs.size(); i ++) {
            springs.get(i).setCurrentValue(0.5);
        }
        // the avatar spring drives the chain
        Spring s3 = chain.setControlSpringIndex(2).getControlSpring();
        s3.setEndValue(1.0);
    }

    public void showExitAnimation() {
        showExitAnimation(null);
    }

    /**
     * While the entry is still running, the callback passed here is kept; the deferred exit
     * from onSpringAtRest runs with it.
     */
    public void showExitAnimation(THDataCallback  callback) {
        // While the entry is still moving, the request is only recorded for onSpringAtRest; a null
        // callback does not clear one stored earlier.
        if(!endEnter) {
            needExit = true;
            if(callback != null) {
                exitCallback = callback;
            }
            return;
        }

        // A call during a running exit returns here, and its callback is never invoked.
        if(isExiting)
            return;

        isExiting = true;
        pb.setProgress(60);
        needExit = false;
        // The exit moves relative to where the entry left each icon, so those translations are
        // captured first.
        final float diaryStartX = diaryIv.getTranslationX();
        final float diaryStartY = diaryIv.getTranslationY();
        final float videoStartX = videoIv.getTranslationX();
        final float videoStartY = videoIv.getTranslationY();
        final float photoStartX = photoIv.getTranslationX();
        final float photoStartY = photoIv.getTranslationY();
        final float timecapStartX = timecapIv.getTranslationX();
        final float timecapStartY = timecapIv.getTranslationY();

        // Softer lead spring (tension 40, friction 8) and stiffer followers (100, 8) than the
        // entry chain.
        SpringChain chain = SpringChain.create(40, 8,100, 8);
        // Added first, so this avatar spring is index 0, the control spring chosen below.
        chain.addSpring(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                // Starts 360 dp down, where the entry ended, and rises 110 dp to 250 dp at 1.0
                // while sliding 140 dp left.
                babyIv.setTranslationY((float) (DeviceUtils.dpToPx(360) + spring.getCurrentValue() * DeviceUtils.dpToPx(-110)));
                babyIv.setTranslationX((float) (spring.getCurrentValue() * DeviceUtils.dpToPx(-140)));
                // Scale follows 1 - value only below 0.4, so it shrinks toward about 0.6 and then
                // holds the last value set below that threshold.
                if(spring.getCurrentValue() < 0.4) {
                    babyIv.setScaleX((float) (1 - spring.getCurrentValue()));
                    babyIv.setScaleY((float) (1 - spring.getCurrentValue()));
                }

            }

            @Override
            public void onSpringAtRest(Spring spring) {
                super.onSpringAtRest(spring);
                // The fade starts only when the avatar spring rests; when it ends, the bar reaches
                // 100 and the view is set GONE.
                animate().alpha(0.0f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);

                                pb.setProgress(100);
                                HomeLoadAnimateView.this.setVisibility(GONE);
                            }
                        })
                        .start();
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
                super.onSpringEndStateChange(spring);

                // Rebound calls this when the end value is set, which the setEndValue at the end
                // of this method does, so the callback runs as the exit starts, before the fade.
                if(callback != null) {
                    callback.dataLoadSuccess(0, null);
                }
            }
        });
        chain.addSpring(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                // Moves from the translation held when the exit began. At value 1.0 the icon is
                // 160 dp up and 212 dp left of there.
                diaryIv.setTranslationY((float) (diaryStartY + spring.getCurrentValue() * DeviceUtils.dpToPx(-160)));
                diaryIv.setTranslationX((float) (diaryStartX + spring.getCurrentValue() * DeviceUtils.dpToPx(-212)));
            }
        });
        chain.addSpring(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                // Had the entry settled at 1.0 (-222, 160 dp), adding (212, -160 dp) leaves the
                // video icon at -10 dp X and 0 dp Y.
                videoIv.setTranslationY((float) (videoStartY + spring.getCurrentValue() * DeviceUtils.dpToPx(-160)));
                videoIv.setTranslationX((float) (videoStartX + spring.getCurrentValue() * DeviceUtils.dpToPx(212)));
            }
        });
        chain.addSpring(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                // From the entry's 1.0 point (210, -160 dp), adding (-212, 160 dp) leaves the
                // photo icon at (-2, 0 dp).
                photoIv.setTranslationY((float) (photoStartY + spring.getCurrentValue() * DeviceUtils.dpToPx(160)));
                photoIv.setTranslationX((float) (photoStartX + spring.getCurrentValue() * DeviceUtils.dpToPx(-212)));
            }
        });
        chain.addSpring(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                // From the entry's 1.0 point (-220, -160 dp), adding (212, 160 dp) leaves this
                // icon at (-8, 0 dp).
                timecapIv.setTranslationY((float) (timecapStartY + spring.getCurrentValue() * DeviceUtils.dpToPx(160)));
                timecapIv.setTranslationX((float) (timecapStartX + spring.getCurrentValue() * DeviceUtils.dpToPx(212)));
            }
        });

        List<Spring> springs = chain.getAllSprings();
        for(int i = 0; i < springs.size(); i ++) {
            // Starting at 0 makes every offset vanish on the first frame, so nothing jumps from
            // its captured position.
            springs.get(i).setCurrentValue(0);
        }
        // Here the avatar leads and the motion passes down the chain through the icons in the
        // order they were added.
        Spring s3 = chain.setControlSpringIndex(0).getControlSpring();
        s3.setEndValue(1.0);
    }

    /**
     * Sets the flag without storing a callback; it is acted on only when the entry's avatar spring
     * comes to rest.
     */
    public void setNeedExit(boolean needExit) {
        this.needExit = needExit;
    }

}
