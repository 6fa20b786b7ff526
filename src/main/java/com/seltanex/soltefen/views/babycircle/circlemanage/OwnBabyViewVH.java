/*
 * List row for one of the user's own babies, showing the avatar, the name, the family/fans/friends
 * counts and a "new" badge. The badge state is kept in user key-value storage under the baby's id
 * as a string. A shared "circle_friends" counter tracks how many babies are flagged, and
 * BadgeChangeEvent is posted whenever the flag or the counter changes. freshCount compares the
 * baby's fresh count with the copy stored in BabyCountOfflineDBA to set the flag, and onClick
 * clears the flag before opening BabyCircleActivity.
 */
package com.seltanex.soltefen.views.babycircle.circlemanage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.repository.db.dba.BabyCountOfflineDBA;
import com.seltanex.soltefen.baby.views.BabyCircleActivity;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.babycircle.mainpage.event.BadgeChangeEvent;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OwnBabyViewVH extends BaseHolder {
    @BindView(R.id.iv_baby_avatar)
    public ImageView avaterIv;
    @BindView(R.id.tv_baby_name)
    public TextView nameTv;
    @BindView(R.id.tv_family_fans_friend)
    public TextView countTv;
    @BindView(R.id.iv_new)
    public TextView newIv;
    /**
     * Baby currently bound to this row; it is checked after async work because the row can be
     * rebound to another baby in the meantime.
     */
    private Baby baby;
    public OwnBabyViewVH(View itemView) {
        super(itemView);

    }
    public void setData(Baby baby) {
        this.baby = baby;
        ViewHelper.showBabyCircleAvatar(baby, avaterIv);
        nameTv.setText(Global.getString(R.string.baby_friend, baby.getDisplayName()));
        freshCount();
    }

    @OnClick(R.id.rl_item)
    public void onClick(View view) {
        if (newIv.getVisibility() == View.VISIBLE) {
            newIv.setVisibility(View.GONE);
            // Clearing the flag and decrementing the counter together keeps the counter equal to
            // the number of flagged babies, so a counter of 3 becomes 2.
            SoltefenKVProvider.getInstance().putUserKVInt(String.valueOf(baby.getId()), 0);
            int count = SoltefenKVProvider.getInstance().getUserKVInt("circle_friends", 0);
            SoltefenKVProvider.getInstance().putUserKVInt("circle_friends", --count);
            EventBus.getDefault().post(new BadgeChangeEvent());
        }
        BabyCircleActivity.launchActivity(view.getContext(), baby.getId(), "own_baby");
    }

    /**
     * A baby that is already flagged skips the database comparison, so the counter is not raised a
     * second time for it.
     */
    private void freshCount() {
        int anInt = SoltefenKVProvider.getInstance().getUserKVInt(String.valueOf(baby.getId()), 0);
        if (anInt > 0){
            BabyCount babyCount = baby.babyCount;
            newIv.setVisibility(View.VISIBLE);
            // Without a count record, the count text keeps whatever it showed before.
            if (babyCount != null) {
                countTv.setText(Global.getString(R.string.family_fans_friend, babyCount.getParents(), babyCount.getFollowers(), babyCount.getFriends()));
            }
        } else {
            // Captured so the background step and the callback both use the baby bound at call
            // time, even if the row is rebound.
            final Baby target = baby;
            Single.just(0)
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<Integer, BabyCount>() {
                        @Override
                        public BabyCount call(Integer integer) {
                            // The stored copy is read before the current count overwrites it, so
                            // the comparison is against the previous load.
                            BabyCount cache = BabyCountOfflineDBA.getInstance().getData(target.getId());
                            BabyCount temp = target.babyCount;
                            if (temp != null) {
                                if (cache != null) {
                                    temp.hasNew = temp.isHasNew(cache);
                                } else {
                                    // With no stored copy, a count seen for the first time is
                                    // never marked new.
                                    temp.hasNew = false;
                                }

                                BabyCountOfflineDBA.getInstance().addData(target.getId(), temp);
                            }
                            // This may be null when the baby has no count record; the callback
                            // then does nothing.
                            return temp;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<BabyCount>() {
                        @Override
                        public void onNext(BabyCount count) {
                            if (count != null) {
                                // A new count sets the baby's flag, raises the shared counter by
                                // one (for example from 0 to 1), then notifies listeners.
                                if (count.hasNew) {
                                    SoltefenKVProvider.getInstance().putUserKVInt(String.valueOf(target.getId()), 1);
                                    int count1 = SoltefenKVProvider.getInstance().getUserKVInt("circle_friends", 0);
                                    SoltefenKVProvider.getInstance().putUserKVInt("circle_friends", ++count1);
                                    EventBus.getDefault().post(new BadgeChangeEvent());
                                }
                                // The views are updated only if the row still shows the same baby;
                                // otherwise the flag and counter are still stored for later.
                                if (baby == target) {
                                    newIv.setVisibility(SoltefenKVProvider.getInstance().getUserKVInt(String.valueOf(target.getId()), 0) > 0 ? View.VISIBLE : View.GONE);
                                    countTv.setText(Global.getString(R.string.family_fans_friend, count.getParents(), count.getFollowers(), count.getFriends()));
                                }
                            }
                        }
                    });
        }
    }
}
