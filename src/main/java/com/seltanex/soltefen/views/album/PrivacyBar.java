/*
 * A bar that shows the chosen post privacy and the avatars of up to four people who can see the
 * post, and opens a list dialog for picking another level. initData stores the baby id and reads
 * the last choice from per-user storage. It then starts a background load of family and follower
 * avatars and redraws at once with whatever lists are already held. When the load finishes, the
 * three lists are swapped in on the main thread and the bar redraws. A new choice from the dialog
 * is saved back under the same key.
 */
package com.seltanex.soltefen.views.album;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.RelationshipsAndInvitations;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.widgets.adapter.PrivacyAdapter;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PrivacyBar extends FrameLayout {
    @BindView(R.id.privacy_bar_root)LinearLayout mRoot;
    @BindView(R.id.privacy_bar_tv)TextView mTv;
    @BindView(R.id.privacy_bar_iv0)ImageView mIv0;
    @BindViews({R.id.privacy_bar_iv1,R.id.privacy_bar_iv2,R.id.privacy_bar_iv3,R.id.privacy_bar_iv4})ImageView[] mIvs;
    PrivacyAdapter mPrivacyAdapter;
    /**
     * Used until initData replaces it with the stored choice.
     */
    String mPrivacy = "public";
    /**
     * These three lists stay null until the first load delivers them, and refreshPrivacyState
     * hides every avatar slot while the selected list is null.
     */
    List<String> publicPrivacyAvatarList;
    List<String> familyPrivacyAvatarList;
    List<String> parentPrivacyAvatarList;
    long mBabyId;
    /**
     * Cached so that each redraw in refreshPrivacyState reapplies the colour last passed to
     * setColor.
     */
    private int colorCache = ResourceUtils.getColorResource(R.color.th_blue);

    public PrivacyBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.privacy_bar, this, true);
        // Binding must follow inflation so that the ids are found among the children just added.
        ButterKnife.bind(this);
    }

    public void initData(long babyId)
    {
        mBabyId = babyId;
        if(mPrivacyAdapter == null)
            mPrivacyAdapter = new PrivacyAdapter();
        mPrivacyAdapter.setBabyIds(mBabyId);
        mPrivacy = SoltefenKVProvider.getInstance().getUserKVString("PrivacySpinner_privacy","public");
        // An empty stored value or the literal text null falls back to private.
        if(TextUtils.isEmpty(mPrivacy) || "null".equalsIgnoreCase(mPrivacy)){
            mPrivacy = "private";
        }
        loadFamilyAndFansData(babyId);
        // This first redraw uses lists from any earlier load, or none at all. onCompleted redraws
        // again once fresh data arrives.
        refreshPrivacyState();
    }

    public void setColor(int color){
        colorCache = color;
        mTv.setTextColor(color);
        mIv0.setImageDrawable(ResourceUtils.getDrawableWithColor(R.drawable.ic_keyboard_arrow_right,color));
    }

    private void loadFamilyAndFansData(long babyId){
        // Both server calls run on the io scheduler, so they never block the main thread.
        Observable.just(babyId).map(new Func1<Long, List<List<String>>>() {
            @Override
            public List<List<String>> call(Long integer) {
                // The lists are rebuilt on every load as locals off the main thread. They are
                // assigned to the fields on the main thread in onNext.
                List<String> publicPrivacyAvatarList = new ArrayList<>();
                List<String> familyPrivacyAvatarList = new ArrayList<>();
                List<String> parentPrivacyAvatarList = new ArrayList<>();
                List<RelationshipModel> list;
                RelationshipsAndInvitations relationships = NormalServerFactory.getAllFamily(integer);
                if(relationships != null && relationships.relations != null){
                    for(RelationshipModel model:relationships.relations) {
                        String avatar = model.user.getAvatar();
                        // Parents are inserted at the front, and a later parent lands before an
                        // earlier one. For example, relations [grandma, dad, mom] give public
                        // [mom, dad, grandma], the same family list, and parents [mom, dad].
                        if(StringHelper.isDad(model.getRelation()) || StringHelper.isMom(model.getRelation())){//父母放在最前
                            publicPrivacyAvatarList.add(0,avatar);
                            familyPrivacyAvatarList.add(0,avatar);
                            parentPrivacyAvatarList.add(0,avatar);
                        }else{
                            publicPrivacyAvatarList.add(avatar);
                            familyPrivacyAvatarList.add(avatar);
                        }
                    }
                }
                // Only the public list is topped up with followers, and only up to four entries in
                // total.
                if(publicPrivacyAvatarList.size()<4){
                    list = NormalServerFactory.listRelationshipModel("follower",mBabyId);
                    if(list != null){
                        // size tracks the public list's length and i walks the followers. For
                        // example, one family avatar and five followers adds the first three
                        // followers, stopping at four.
                        for(int size=publicPrivacyAvatarList.size(), i=0;size<4 && i<list.size();size++, i++){
                            publicPrivacyAvatarList.add(list.get(i).user.getAvatar());
                        }
                    }
                }
                // The mapped value carries the public, family and parents lists, in that order,
                // and onCompleted triggers the redraw.
                return Arrays.asList(publicPrivacyAvatarList, familyPrivacyAvatarList, parentPrivacyAvatarList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<List<String>>>(){
                    @Override
                    public void onNext(List<List<String>> lists) {
                        // Written here on the main thread, the same thread that reads them in
                        // refreshPrivacyState.
                        publicPrivacyAvatarList = lists.get(0);
                        familyPrivacyAvatarList = lists.get(1);
                        parentPrivacyAvatarList = lists.get(2);
                    }

                    @Override
                    public void onCompleted() {
                        // Called after onNext, so the redraw sees the new lists.
                        refreshPrivacyState();
                    }
                });
    }

    private void refreshPrivacyState(){
        mTv.setText(PrivacyAdapter.getPrivacyName(mPrivacy));
        mTv.setTextColor(colorCache);
        // If the baby is not found locally, the label is still updated but every avatar slot is
        // hidden.
        Baby mBaby = BabyProvider.getInstance().getBabyById(mBabyId);
        if(mBaby == null){
            for(ImageView iv:mIvs){
                iv.setVisibility(View.GONE);
            }
            return;
        }
        List<String> list = new ArrayList<>();
        // For myself, the list holds just the current user's avatar. Any unrecognised value leaves
        // it empty, which hides all slots.
        switch (mPrivacy){
            case "public":
                list = publicPrivacyAvatarList;
                break;
            case "private":
                list = familyPrivacyAvatarList;
                break;
            case "parents":
                list = parentPrivacyAvatarList;
                break;
            case "myself":
                list.add(UserProvider.getUser().getAvatar());
                break;
        }
        // There are four slots, but only the first three load an image. The fourth is only made
        // visible, so with four or more entries it shows as laid out.
        for(int i=0;i<4;i++){
            if(list == null || i >= list.size()){
                mIvs[i].setVisibility(View.GONE);
                continue;
            }
            if(i<3){
                // An empty avatar URL uses the male placeholder directly; otherwise the image
                // loads as a circle with the same placeholder.
                if(TextUtils.isEmpty(list.get(i)))
                    mIvs[i].setImageResource(R.drawable.family_tree_avatar_male);
                else
                ImageLoaderHelper.getInstance().showCircle(list.get(i), mIvs[i],R.drawable.family_tree_avatar_male);
            }
            mIvs[i].setVisibility(View.VISIBLE);
        }
    }

    public String getPrivacy(){
        return mPrivacy;
    }

    @OnClick(R.id.privacy_bar_root)
    void clickPrivacyBar(View v){
        AlertDialog dialog = new AlertDialog.Builder(v.getContext()).setAdapter(mPrivacyAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String pri = mPrivacyAdapter.getPrivacy(which);
                // Picking the level already selected skips both the save and the redraw.
                if(pri.equals(mPrivacy))
                    return;
                mPrivacy = pri;
                if(TextUtils.isEmpty(mPrivacy) || "null".equalsIgnoreCase(mPrivacy)) {
                    mPrivacy = "private";
                }
                // Saved under the key that initData reads, so the next bar for this user starts on
                // this choice.
                SoltefenKVProvider.getInstance().putUserKVString("PrivacySpinner_privacy", mPrivacy);
                refreshPrivacyState();
            }
        }).show();
        // The window attributes are copied first so that only the width changes, to 300 dp.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = DeviceUtils.dpToPx(300);
        dialog.getWindow().setAttributes(lp);
    }
}
