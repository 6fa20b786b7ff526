/*
 * Shows a baby's family members and fans so the user can pick whom to notify about a moment or
 * event, then sends that mention to the server. The launch step decides whether the list fills the
 * screen. The activity loads both lists on an IO thread, from per-baby JSON cache files or from
 * the server, hands them to the adapter, and only then fades the list in. The adapter lays the
 * rows out as titles, members and invite rows. Its click handler maps each row back to a model or
 * to a negative sentinel id, and onItemClick turns that into a mention, an invite or nothing
 * before closing with the exit animation.
 */
package com.seltanex.soltefen.views.album.albumComment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.adapters.BaseRecycleViewAdapter;
import com.seltanex.soltefen.base.activity.ActivityBaseBoundActivity;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.InviteMessage;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.SucceedInvitations;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.dba.BabyCountOfflineDBA;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.dataHelper.ATCommentHelper;
import com.seltanex.soltefen.views.invite.InviteFamilyActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import velvenor.freedom.os.io.IOHelper;
import me.garvanor.foundation.helper.LogHelper;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements SelectedListener so that every row tap in the adapter comes back to onItemClick.
 */
public class ATCommentDialog extends ActivityBaseBoundActivity implements BaseRecycleViewAdapter.SelectedListener<RelationshipModel> {

    @BindView(R.id.comment_at_dialog_root)
    LinearLayout root;
    /**
     * Read from the "action" extra; when true, initActivityBaseView stretches the root to fill the
     * screen.
     */
    boolean isShowFullScreen;
    @BindView(R.id.comment_at_dialog_rv)
    RecyclerView mRV;
    LinearLayoutManager llm;
    ATCommentDialogAdapter mAdapter;

    /**
     * Read from the "flag" extra and passed to postAT, which sends it with the mention request.
     */
    boolean isEvent;
    /**
     * Id of the moment or event, kept as a string: postAT skips it when it is a UUID and otherwise
     * parses it as a long.
     */
    String mId;
    long mBabyId;

    /**
     * File path prefixes; the baby id is appended, so each baby gets its own family cache file and
     * fans cache file in the app's files directory.
     */
    String familyCachePath;
    String fansCachePath;

    @Override
    public int onCreateBase() {
        return R.layout.at_comment_dialog;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        mId = getIntent().getStringExtra("id");
        // Falls back to the currently selected baby when the caller passed no "baby_id".
        mBabyId = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());
        isEvent = getIntent().getBooleanExtra("flag", false);
        isShowFullScreen = getIntent().getBooleanExtra("action", false);

        familyCachePath = getFilesDir().getPath() + "/familyCache_";
        fansCachePath = getFilesDir().getPath() + "/fansCache_";
    }

    @Override
    protected void initActivityBaseView() {
        setStatusBarTransparent();

        if(isShowFullScreen) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            root.setLayoutParams(params);
        }
    }

    @Override
    protected void loadDataOnCreate() {
        // Kept invisible until the enter animation starts in getFamilyFromServer's onNext, so the
        // list never shows before its data is loaded.
        root.setAlpha(0f);
        llm = new LinearLayoutManager(this);
        mRV.setLayoutManager(llm);

        // The adapter must exist before getFamilyFromServer runs, because that method captures it
        // with Single.just.
        mAdapter = new ATCommentDialogAdapter();
        mRV.setAdapter(mAdapter);
        mAdapter.setSelectedListener(this);

        getFamilyFromServer();
    }

    /**
     * Builds both lists on an IO thread and shows them on the main thread. A cache file counts
     * only if it exists, holds more than 10 bytes and parses as JSON. The server is queried on
     * this same thread when the file is missing or unreadable, or when the matching GlobalData
     * flag is still false. Server results are written back to the cache on a new thread, which
     * then sets the flag, so later opens in the same process read the file.
     */
    private void getFamilyFromServer() {
        Single.just(mAdapter)
                .map(new Func1<ATCommentDialogAdapter, ATCommentDialogAdapter>() {
            @Override
            public ATCommentDialogAdapter call(ATCommentDialogAdapter atCommentDialogAdapter) {

                boolean familyCache = true;
                boolean followerCache = true;
                List<RelationshipModel> family = null;
                File file = new File(familyCachePath + mBabyId);
                boolean findCacheFile = file. exists() && file. length() > 10;
                if(findCacheFile) {
                    try {
                        Gson gson = new Gson();
                        family = gson.fromJson(
                                IOHelper.getStringFromFile(file),
                                new TypeToken<List<RelationshipModel>>(){}.getType());
                        familyCache = true;
                    } catch (Exception e) {
                        familyCache = false;
                    }
                }else
                    familyCache = false;

                // Either condition sends the request; for example, a readable cache is still
                // ignored and refetched while gATFamilyCache is false.
                if(!GlobalData.gATFamilyCache || !familyCache) {
                    // Copying into a fresh list turns a null server result into an empty list.
                    family = new ArrayList<>();
                    List<RelationshipModel> list = NormalServerFactory.listRelationshipModel("family", mBabyId);
                    if(list != null) family.addAll(list);
                    // The write runs on its own thread so the list can be shown without waiting
                    // for it; if the write throws, the flag stays false and the next open fetches
                    // again.
                    Single.just(family).map(new Func1<List<RelationshipModel>, Object>() {
                        @Override
                        public Object call(List<RelationshipModel> relationshipModels) {
                            try {
                                IOHelper.stringToFile(new Gson().toJson(relationshipModels), familyCachePath + mBabyId);
                                GlobalData.gATFamilyCache = true;
                            }catch (Exception e) {
                            }
                            return null;
                        }
                    }).subscribeOn(Schedulers.newThread())
                            .subscribe(new BaseRxSubscriber());
                }

                List<RelationshipModel> fans = null;
                file = new File(fansCachePath + mBabyId);
                findCacheFile = file. exists() && file. length() > 10;
                if(findCacheFile) {
                    try {
                        Gson gson = new Gson();
                        fans = gson.fromJson(
                                IOHelper.getStringFromFile(file),
                                new TypeToken<List<RelationshipModel>>(){}.getType());
                        followerCache = true;
                    } catch (Exception e) {
                        followerCache = false;
                    }
                }else
                    followerCache = false;

                if(!GlobalData.gATFansCache || !followerCache) {
                    // Unlike the family list, this result is used as returned and may be null;
                    // setData and the adapter treat null as having no fans.
                    fans = NormalServerFactory.listRelationshipModel("follower", mBabyId);
                    Single.just(fans).map(new Func1<List<RelationshipModel>, Object>() {
                        @Override
                        public Object call(List<RelationshipModel> relationshipModels) {
                            IOHelper.stringToFile(new Gson().toJson(relationshipModels), fansCachePath + mBabyId);
                            GlobalData.gATFansCache = true;
                            return null;
                        }
                    }).subscribeOn(Schedulers.newThread())
                            .subscribe(new BaseRxSubscriber());
                }

                // setData also drops the current user from the family list; the adapter is
                // returned so onNext can refresh it on the main thread.
                atCommentDialogAdapter.setData(family, fans);

                return atCommentDialogAdapter;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<ATCommentDialogAdapter>() {
                    @Override
                    public void onError(Throwable e) {
                        // Any failure while loading closes the activity through the base
                        // implementation, skipping the exit animation of the override.
                        ATCommentDialog.super.onBackPressed();
                    }

                    @Override
                    public void onNext(ATCommentDialogAdapter atCommentDialogAdapter) {
                        // The refresh happens here on the main thread because setData was called
                        // on the IO thread.
                        atCommentDialogAdapter.notifyDataSetChanged();
                        Animation animation = AnimationUtils.loadAnimation(ATCommentDialog.this, R.anim.at_comment_dialog_enter);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // Alpha has been 0 since loadDataOnCreate and is restored only
                                // once the enter animation starts.
                                root.setAlpha(1f);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                root.clearAnimation();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        root.startAnimation(animation);
                    }
                });
    }

    @Override
    protected PendingTransitionStyle getPendingTransitionStyle() {
        return PendingTransitionStyle.AnimFade;
    }

    /**
     * On Lollipop and above the dialog always opens at its normal size. Below that, the baby's
     * stored counts are read on an IO thread, and the dialog opens full screen when family plus
     * followers exceeds 7. For example, 5 family and 3 followers give 8 and full screen, while 4
     * and 3 give 7 and the normal size. With no stored counts the total is 0.
     */
    public static void launchAtCommentDialog(Context activity, final boolean isEvent, final String momentId, final long babyId) {
        if(DeviceUtils.isUpAsLollipop()) {
            launchDialog(activity, isEvent, momentId, babyId, false);
        }else {
            Single.just(babyId)
                    .map(new Func1<Long, Integer>() {
                        @Override
                        public Integer call(Long aLong) {
                            BabyCount bc = BabyCountOfflineDBA.getInstance().getData(aLong);
                            if(bc == null) return 0;
                            return (int) (bc.family + bc.followers);
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Integer>() {
                        @Override
                        public void onNext(Integer integer) {
                            if(integer > 7) {
                                launchDialog(activity, isEvent, momentId, babyId, true);
                            }else {
                                launchDialog(activity, isEvent, momentId, babyId, false);
                            }
                        }
                    });
        }
    }

    /**
     * These extra keys must match the ones read in getIntentDataInActivityBase: "action" becomes
     * isShowFullScreen, "flag" isEvent, "id" mId and "baby_id" mBabyId.
     */
    private static void launchDialog(Context activity, final boolean isEvent, final String momentId, final long babyId, boolean isActionFromMoment) {
        Intent intent = new Intent(activity, ATCommentDialog.class);
        intent.putExtra("action", isActionFromMoment);
        intent.putExtra("flag", isEvent);
        intent.putExtra("id", momentId);
        intent.putExtra("baby_id", babyId);
        activity.startActivity(intent);
    }

    /**
     * The close button and a tap on the root view both go through the animated onBackPressed.
     */
    @OnClick({R.id.comment_at_dialog_x, R.id.comment_at_dialog_root})
    void close() {
        onBackPressed();
    }

    /**
     * Set when the exit animation starts and never cleared, so further back presses or taps while
     * it plays are ignored.
     */
    private boolean isBacking = false;
    @Override
    public void onBackPressed() {
        if(isBacking)
            return;
        isBacking = true;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.at_comment_dialog_exit);
        // Keeps the root in the animation's end state until the activity finishes, so it does not
        // spring back into view.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The activity finishes only after the exit animation ends.
                ATCommentDialog.super.onBackPressed();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        root.startAnimation(animation);
    }

    /**
     * Receives every row tap from the adapter. Ids -1 and -3 mention all family or all fans by
     * type, -2 opens the family invite screen, and -4 starts a fan invite share. Any other model
     * mentions that single user, named by relation or, when that is empty, by display name. The
     * dialog closes afterwards in every case, including the null model sent for a row the adapter
     * could not map.
     */
    @Override
    public void onItemClick(View view, int position, RelationshipModel model) {
        if(model != null) {
            if(model.id == -1) {
                postAT(Global.getString(R.string.allFamily), "family", null);
            }else if(model.id == -2) {
                InviteFamilyActivity.launchActivity(this, mBabyId, "at_comment_dialog");
            }else if(model.id == -3) {
                postAT(Global.getString(R.string.allFans), "fan", null);
            }else if(model.id == -4) {
                toInviteFans();
            }else if(model != null) {
                String name = model.getRelation();
                if(TextUtils.isEmpty(name)) {
                    name = model.getDisplayName();
                }
                postAT(name, null, new Long[]{model.user.id});
            }
        }
        onBackPressed();
    }

    /**
     * Shows a progress dialog while an invitation is requested. On success it shares the returned
     * title, content, avatar and url through Facebook Messenger for overseas accounts and through
     * WeChat for other accounts. On failure it only hides the progress dialog.
     */
    private void toInviteFans() {
        showDataLoadProgressDialog();
        NormalServerFactory.inviteBaby(false, Global.isOverseaAccount() ? "facebook" : "wechat", mBabyId, null, null, new THDataCallback<SucceedInvitations>() {
            @Override
            public void dataLoadSuccess(int what, SucceedInvitations mode) {
                InviteMessage msg = mode.invite_message;
                hideProgressDialog();
                String url = msg.url;

                if(!Global.isOverseaAccount()) {
                    SNSShareHelper.dealShare(null, ATCommentDialog.this,
                            null, 2, "weixin", null,
                            msg.title, msg.content, msg.avatar, url);
                }else {
                    SNSShareHelper.sendWebToFBMessenger(ATCommentDialog.this, url
                            , msg.title
                            , msg.content
                            , msg.avatar
                    );
                }
            }

            @Override
            public void dataLoadFail(int what, ServerError error) {
                hideProgressDialog();
            }
        });
    }

    /**
     * path is only the name shown in the confirmation toast. A type of "family" or "fan" with null
     * ids mentions a whole group; a null type with ids mentions the given users.
     */
    private void postAT(String path, String type, Long[] ids) {
        // A UUID id is skipped entirely: nothing is posted, counted or shown in a toast.
        if(StringHelper.isUUID(mId))
            return;

        // The server result is only logged; the count and toast below run right after subscribing,
        // whatever the request's outcome.
        NormalServerFactory.postAT(isEvent, Long.valueOf(mId), type, ids)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<CommentModel>(){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogHelper.e("AT失败:" + e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        LogHelper.e("AT成功");
                    }
                });
        ATCommentHelper.getInstance().addMomentAtCount(mId);
        THToast.show(Global.getString(R.string.AtFriendDialogDone, path), ResourceUtils.getDrawable(R.drawable.fillet_blue_normal));
    }

    /**
     * Holds one row's icon, label and divider; bindData picks what the row shows from its
     * position, using the same layout arithmetic as the adapter's getItemCount and onClick.
     */
    static class ATCommentDialogVH extends RecyclerView.ViewHolder {
        public ImageView iv;
        public TextView tv;
        public View divider;
        public ATCommentDialogVH(View v) {
            super(v);
            divider = v.findViewById(R.id.at_comment_item_divider);
            iv = v.findViewById(R.id.at_comment_item_iv);
            tv = v.findViewById(R.id.at_comment_item_tv);
        }

        /**
         * With F family members and N fans, the rows are: all-family title at 0, members at 1..F,
         * invite family at F+1, all-fans title at F+2, fans at F+3..F+N+2 and invite fans at
         * F+N+3. Without family, the family title and members drop out and invite family moves to
         * 0; without fans, the fans title and fans drop out. E.g. F=3, N=2: 0 title, 1-3 members,
         * 4 invite, 5 title, 6-7 fans, 8 invite.
         */
        public void bindData(int position, List<RelationshipModel> family, List<RelationshipModel> fans) {
            boolean hasFamily = family != null && family.size() > 0;
            boolean hasFans = fans != null && fans.size() > 0;

            // Reset on every bind because holders are reused; only the invite-family row turns it
            // back on.
            divider.setVisibility(View.GONE);

            RelationshipModel model = null;
            if(hasFamily && position == 0) {
                iv.setImageResource(R.drawable.at_all_family);
                tv.setText(R.string.allFamily);
            }else if(position == (hasFamily ? family.size() : -1) + 1) {
                iv.setImageResource(R.drawable.at_comment_item_add);
                tv.setText(R.string.invitefamily);
                divider.setVisibility(View.VISIBLE);
            }else if(hasFans && position == (hasFamily ? family.size() + 2 : 1)) {
                iv.setImageResource(R.drawable.at_all_fans);
                tv.setText(R.string.allFans);
            }else if(position == (hasFamily ? family.size() + 2 : 1)
                    + (hasFans ? fans.size() + 1 : 0)) {
                iv.setImageResource(R.drawable.at_comment_item_add);
                tv.setText(R.string.invitefans);
            }else {
                // In the example F=3, N=2, position 2 gives index 1 in family; position 6 fails
                // the family check and is recomputed to 6 - (5 + 1) = 0 in fans.
                int index = hasFamily ? position - 1 : position;
                List<RelationshipModel> dataResources;
                if((hasFamily && index < family.size()) || !hasFans) {
                    dataResources = family;
                }else {
                    dataResources = fans;
                    index = position - ((hasFamily ? family.size() + 2 : 1) + 1);
                }
                model = dataResources.get(index);

                if(model != null && model.user != null) {
                    User user = model.user;
                    // Shows no bitmap when the user has no avatar; the label prefers the relation
                    // name over the display name, as onItemClick does.
                    if (user != null && !TextUtils.isEmpty(user.getAvatar()))
                        ImageLoaderHelper.getInstance().showCircle(user.getAvatar(), iv, R.drawable.image_head_user_rounded);
                    else
                        iv.setImageBitmap(null);

                    String name = model.getRelation();
                    if(TextUtils.isEmpty(name)) {
                        name = model.getDisplayName();
                    }
                    tv.setText(name);
                }
            }
        }
    }

    /**
     * Holds the two lists set by setData and one click listener shared by all rows; each row
     * carries its position as a tag so onClick can map it back.
     */
    static class ATCommentDialogAdapter extends BaseRecycleViewAdapter<RelationshipModel, ATCommentDialogVH> implements View.OnClickListener {

        /** Told of every tapped row, title and invite rows included (see onClick). */
        private SelectedListener<RelationshipModel> mListener;

        /**
         * Derived in setData; before it runs both are false, so getItemCount reports only the two
         * invite rows.
         */
        private boolean hasFamily = false;
        private boolean hasFans = false;

        List<RelationshipModel> family;
        List<RelationshipModel> fans;

        public ATCommentDialogAdapter() {
        }

        @Override
        public int setLayoutContent() {
            return R.layout.at_comment_item;
        }

        @Override
        public ATCommentDialogVH createNewViewHolder(View view) {
            return new ATCommentDialogVH(view);
        }

        @Override
        public void onBaseBindViewHolder(ATCommentDialogVH holder, int position) {
            holder.bindData(position, family, fans);
            // onClick reads this tag back; the adapter itself is the listener for every row.
            holder.itemView.setTag(R.id.listview_tag1, position);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public void setSelectedListener(SelectedListener<RelationshipModel> listener) {
            // Rows are mapped to models by onClick, not by the base class's per-item listener.
            mListener = listener;
        }

        /**
         *         1.家庭成员标题入参id = -1
         * 	       2.添加成员标题入参id = -2
         * 	       3.所有粉丝标题入参id = -3
         * 	       4.添加粉丝标题入参id = -4
         *
         * @param family 家庭成员列表
         * @param fans 粉丝列表
         */
        public void setData(List<RelationshipModel> family, List<RelationshipModel> fans) {
            // Removes only the first entry whose user id equals the signed-in user's id, editing
            // the passed list in place, so the user is not offered as a mention target.
            if(family != null) {
                for (Iterator<RelationshipModel> iterator = family.iterator(); iterator.hasNext(); ) {
                    if (iterator.next().user.id == UserProvider.getUserId()) {
                        iterator.remove();
                        break;
                    }
                }
            }
            this.family = family;
            this.fans = fans;
            // Empty lists count as absent, so no title row is shown for them.
            this.hasFamily = family != null && family.size() > 0;
            this.hasFans = fans != null && fans.size() > 0;
        }

        /**
         * Counts the family rows plus their title when present, always the two invite rows, and
         * the fans plus their title when present; e.g. F=3, N=2 gives 4 + 2 + 3 = 9.
         */
        @Override
        public int getItemCount() {
            int count = 0;
            count += hasFamily ? family.size() + 1 /*家庭标题*/ : 0;
            count += 2;
            count += hasFans ? fans.size() + 1 /*粉丝标题*/  : 0;
            return count;
        }

        /**
         * Mirrors bindData's layout. Title and invite rows get a new model carrying only a
         * sentinel id from -1 to -4, and member rows get the model from their list. Nothing
         * happens when no listener is set.
         */
        @Override
        public void onClick(View v) {
            if (mListener == null) {
                return;
            }

            int position = (int) v.getTag(R.id.listview_tag1);
            RelationshipModel model;
            if(hasFamily && position == 0) {
                model = new RelationshipModel();
                model.id = -1;
                mListener.onItemClick(v, position, model);
            }else if(position == (hasFamily ? family.size() : -1) + 1) {
                model = new RelationshipModel();
                model.id = -2;
                mListener.onItemClick(v, position, model);
            }else if(hasFans && position == (hasFamily ? family.size() + 2 : 1)) {
                model = new RelationshipModel();
                model.id = -3;
                mListener.onItemClick(v, position, model);
            }else if(position == (hasFamily ? family.size() + 2 : 1)
                    + (hasFans ? fans.size() + 1 : 0)) {
                model = new RelationshipModel();
                model.id = -4;
                mListener.onItemClick(v, position, model);
            }else if(hasFamily && position < family.size() + 1) {
                mListener.onItemClick(v, position, family.get(position - 1));
            }else if(hasFans && position < (hasFamily ? family.size() + 2 : 1) + 1 + fans.size()) {
                mListener.onItemClick(v, position, fans.get(position - ((hasFamily ? family.size() + 2 : 1) + 1)));

            }else {
                // Any position outside the layout passes a null model.
                mListener.onItemClick(v, position, null);
            }
        }

    }
}
