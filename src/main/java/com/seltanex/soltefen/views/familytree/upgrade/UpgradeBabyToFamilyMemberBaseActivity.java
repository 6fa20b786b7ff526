/*
 * Runs the upgrade sequence shared by the upgrade screens. showUpgradeAnim(true) inflates and
 * starts a loading animation. notifyServerUpgradeSuccess asks the server to upgrade the user and,
 * once that is confirmed, loadFamilyMember reloads the member cache. Each success or failure of
 * the upgrade call or the family reload ends in showUpgradeAnim(false), except the branch that
 * only shows a 'processing' toast. The exit animation then opens the home screen and finishes this
 * activity. Callers are expected to show the animation before calling notifyServerUpgradeSuccess.
 */
package com.seltanex.soltefen.views.familytree.upgrade;

import android.view.ViewStub;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.home.MainHome.widget.HomeLoadAnimateView;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class UpgradeBabyToFamilyMemberBaseActivity extends ActivityBase {
    protected void showUpgradeAnim(boolean show) {
        // The first call always proceeds, later calls with true are ignored, and false proceeds
        // only once. For example, true, then false, then true shows the animation, hides it, and
        // ignores the third call. A false that comes before any true records false and blocks a
        // later show.
        if(mAnimState != null && (mAnimState == show || show))
            return;

        mAnimState = show;

        if(show) {
            if (mLoadingAnim == null) {
                // The stub is inflated only on the first show, because mLoadingAnim stays non-null
                // after that.
                ViewStub vsAnim = (ViewStub) findViewById(R.id.first_load_data_anim_VS);
                vsAnim.inflate();
                mLoadingAnim = (HomeLoadAnimateView)findViewById(R.id.av_loading);
            }
            mLoadingAnim.setMember(new UserEntity(UserProvider.getUser()));
            mLoadingAnim.showEnterAnimation();
            startAnimTime = System.currentTimeMillis();
        }else{
            if(mLoadingAnim != null) {
                // If more than 2000 ms have passed, the exit starts at once. Otherwise it waits a
                // fixed 1 second from now, so a hide at 500 ms starts the exit at about 1500 ms.
                if(System.currentTimeMillis() - startAnimTime > 1000*2) {
                    showExitAnim();
                }else {
                    Observable.empty().delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            showExitAnim();
                        }
                    });
                }
            }
        }
    }

    private void showExitAnim() {
        // When the exit animation reports success, the home screen opens with a fade and this
        // activity finishes. A failure does nothing, which leaves the user on this screen.
        mLoadingAnim.showExitAnimation(new THDataCallback() {
            @Override
            public void dataLoadSuccess(int code, Object data) {
                Global.startHome(UpgradeBabyToFamilyMemberBaseActivity.this);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {

            }
        });
    }

    private long startAnimTime;
    /**
     * This is null until showUpgradeAnim is first called, then holds the last accepted show value.
     * The first-call check depends on that null.
     */
    private Boolean mAnimState;
    private HomeLoadAnimateView mLoadingAnim;

    protected void notifyServerUpgradeSuccess() {
        UserServerFactory.upgradeToFamilyTreeVersion(new THDataCallback<User>() {
            @Override
            public void dataLoadSuccess(int code, User data) {
                // Only a family_version of "upgraded" counts as done. It stores the returned user
                // and refreshes the family list. Any other reply shows a toast and leaves the
                // animation running.
                if (data != null && "upgraded".equals(data.family_version)) {
                    UserProvider.setUser(data);

                    loadFamilyMember();
                } else {
                    THToast.show(R.string.upgrade_to_family_tree_processing);
                }
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                showUpgradeAnim(false);
            }
        });
    }

    protected void loadFamilyMember() {
        // The user id goes to the server as a decimal string.
        FamilyServerFactory.getFamilyListById(UserProvider.getUserId() + "", null, false, new THDataCallback<UserRelationsServerModel>() {
            @Override
            public void dataLoadSuccess(int code, UserRelationsServerModel data) {
                // The cache is filled before the hide, so it is set before the home screen starts.
                MemberProvider.getInstance().setMyDirectLineMemberCache(data.list);
                showUpgradeAnim(false);
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                showUpgradeAnim(false);
            }
        });
    }
}
