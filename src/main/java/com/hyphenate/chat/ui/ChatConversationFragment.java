/*
 * Chat tab fragment that shows the conversation list under a header of recommendation, circle and
 * friend-request views, and runs two one-time guides. The profile guide appears when the user
 * lacks a name or avatar. It offers WeChat login, whose result arrives as an event and fills in
 * the profile, or the profile editor. The mum-group guide picks a baby, fetches recommended groups
 * and shows up to two of them. Its join button records the group ids in commendGroupIds and shows
 * a progress dialog. Each later conversation load checks whether every recorded group has
 * appeared; once all have, it hides the dialog and clears the set.
 */
package com.hyphenate.chat.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.hyphenate.chat.helper.ChatSendCustomMsgUtil;
import com.hyphenate.chat.ui.conversationheader.circle.CircleHeaderView;
import com.hyphenate.chat.ui.conversationheader.friendApply.FriendApplyHeaderView;
import com.hyphenate.chat.ui.conversationheader.friendApply.FriendRequestManager;
import com.hyphenate.chat.ui.conversationheader.recommend.GroupRecommendManager;
import com.hyphenate.chat.ui.conversationheader.recommend.RecommendGroupHeaderView;
import com.hyphenate.chat.ui.conversationheader.recommend.RecommendHeaderView;
import com.hyphenate.chat.ui.groupmanage.GroupManager;
import com.hyphenate.chatbase.model.ChatConversationModel;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.views.my_info.edit.EditUserInfoActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.events.WechatLoginEvent;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.GroupModel;
import com.seltanex.soltefen.models.GroupRecommendResult;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.AuthSNSPlatformModel;
import com.seltanex.soltefen.sns.SNSBaseActivity;

import java.util.HashSet;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import velvenor.freedom.os.executor.NormalEngine;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatConversationFragment extends ConversationBaseFragment {

    /**
     * Holds the baby chosen by the first step of the mum-group pipeline so that the main-thread
     * step can read its name. It is reset to null once the pipeline finishes, with or without an
     * error.
     */
    private Baby theMinBaby;


    CircleHeaderView circleHeaderView;
    RecommendHeaderView recommendHeaderView;
    RecommendGroupHeaderView recommendGroupHeaderView;
    FriendApplyHeaderView friendApplyHeaderView;

    /**
     * Ids of the recommended groups being joined. It stays null until the join button is pressed
     * and is read and written under a lock on this fragment, since background threads touch it.
     */
    private HashSet<String> commendGroupIds;


    /**
     * Kept only in memory for this fragment instance; it also gates whether WeChat login events
     * are handled.
     */
    private boolean isUserGuideShowed = false;
    private View.OnClickListener userGuideListener;
    private boolean isMumChatGroupGuideShowed = false;



    /**
     * The adapter is updated on the UI thread because this callback may arrive on another thread.
     */
    @Override
    public void dataLoadSuccess(final List<ChatConversationModel> chatConversationModels, Object... args) {
        SolteFenApplication.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    mAdapter.setData(chatConversationModels);
                    mAdapter.notifyDataSetChanged();
                    refreshDataEmpty();
                }
            }
        });

        // Only runs while a join is pending, meaning the set is non-empty.
        if (chatConversationModels != null && commendGroupIds != null && commendGroupIds.size() > 0) {
            //这里转入子线程执行
            Single.just(chatConversationModels)
                    .map(new Func1<List<ChatConversationModel>, Boolean>() {
                        @Override
                        public Boolean call(List<ChatConversationModel> chatConversationModelList) {
                            synchronized (ChatConversationFragment.this) {
                                int flag = 0;
                                // Counts conversations whose group id is in the set. For example,
                                // with {A, B} pending and only A's conversation present, the count
                                // is 1 against a size of 2, so the dialog stays. A later load that
                                // contains B gives 2 and dismisses it.
                                for (ChatConversationModel cm : chatConversationModelList) {
                                    if (commendGroupIds.contains(cm.getGroupModelId()))
                                        flag++;
                                }
                                return flag == commendGroupIds.size();
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                hideProgressDialog();
                                synchronized (ChatConversationFragment.this) {
                                    // Clearing the set stops the check from running on later
                                    // loads.
                                    commendGroupIds.clear();
                                }
                            }

                        }
                    });
        }


    }

    @Override
    public void dataLoadFail(Object... args) {

    }


    @Override
    public void initTitleAndHeaderView() {
        getActionbarBase().setTitle(R.string.tab_chat);
        getActionbarBase().setDisplayHomeAsUpEnabled(false);
        btnFriendList.setVisibility(View.VISIBLE);
        btnFriendList.setOnClickListener(this);

        // Adds 56dp of bottom padding to the list.
        listView.setPadding(0, 0, 0, Global.dpToPx(56));

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.chat_conversation_headview, null);
        recommendHeaderView = (RecommendHeaderView) headerView.findViewById(R.id.recommendHeaderView);
        circleHeaderView = (CircleHeaderView) headerView.findViewById(R.id.circleHeaderView);
        recommendGroupHeaderView = (RecommendGroupHeaderView) headerView.findViewById(R.id.recommendGroupHeaderView);
        friendApplyHeaderView = (FriendApplyHeaderView) headerView.findViewById(R.id.friendApplyHeaderView);
        listView.addHeaderView(headerView);

        // These registrations are undone in onDestroyView, so the managers stop calling header
        // views that are being torn down.
        FriendRequestManager.getInstance().registerCallback(friendApplyHeaderView);
        GroupRecommendManager.getInstance().registerCallback(recommendGroupHeaderView);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FriendRequestManager.getInstance().unregisterCallback(friendApplyHeaderView);
        GroupRecommendManager.getInstance().unregisterCallback(recommendGroupHeaderView);
    }


    @Override
    protected void loadDataOnCreate() {
        // The profile guide is offered only when the name or the avatar is empty. The mum-group
        // guide decides for itself whether to appear.
        if (TextUtils.isEmpty(Global.getUser().getName()) || TextUtils.isEmpty(Global.getUser().getAvatar())) {
            showUserGuide();
        }
        showMumChatGroupGuide();
    }

    public void refreshDataEmpty() {

    }

    private void showUserGuide() {
        // The profile guide appears only in mainland mode and at most once per fragment instance.
        if (Global.isMainland() && !isUserGuideShowed) {
            isUserGuideShowed = true;
            getView().findViewById(R.id.chat_user_guideVS).setVisibility(View.VISIBLE);
            userGuideListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()){
                        case R.id.chatUserGuideBtn1:
                            // WeChat login is started only when the host activity is an
                            // SNSBaseActivity; otherwise this button just closes the guide.
                            if (getActivity() instanceof SNSBaseActivity) {
                                ((SNSBaseActivity) getActivity()).loginWithWechat();
                            }
                            break;
                        case R.id.chatUserGuideBtn2:
                            Intent intent = new Intent(getContext(), EditUserInfoActivity.class);
                            startActivity(intent);
                            break;
                    }
                    // Either button closes the guide after its action.
                    getView().findViewById(R.id.chat_user_guideRoot).setVisibility(View.GONE);
                }
            };
            getView().findViewById(R.id.chatUserGuideBtn1).setOnClickListener(userGuideListener);
            getView().findViewById(R.id.chatUserGuideBtn2).setOnClickListener(userGuideListener);
        }
    }


    /**
     * 显示妈妈群引导
     */
    private void showMumChatGroupGuide() {
        // The field stops a repeat within this instance. The method reads the stored preference,
        // which stays true until the guide has been dismissed or found to have nothing to show.
        if (!isMumChatGroupGuideShowed && isMumChatGroupGuideShowed()) {
            isMumChatGroupGuideShowed = true;

            // The pipeline starts from the dummy value 0. Baby selection and the network fetch run
            // on an io thread, and the result is handled on the main thread.
            Single.just(0)
                    .map(new Func1<Integer, Baby>() {
                        @Override
                        public Baby call(Integer integer) {
                            //获取所有宝宝中最大的那个，如果没有就取当前宝宝
                            List<Baby> babies = Global.getBabies();
                            if (babies != null) {
                                for (Baby tmpBaby : babies) {
                                    // Only babies with isMum set are considered, and the one with
                                    // the earliest birthday wins. For example, birthdays at times
                                    // 200 and 100 give the baby at 100. With no match, the current
                                    // baby is used.
                                    if (tmpBaby != null && tmpBaby.isMum() && (theMinBaby == null || tmpBaby.getBirthday().getTime() < theMinBaby.getBirthday().getTime())) {
                                        theMinBaby = tmpBaby;
                                    }
                                }
                            }
                            if (theMinBaby == null) {
                                theMinBaby = Global.currentBaby;
                            }
                            return theMinBaby;
                        }
                    })
                    .map(new Func1<Baby, GroupRecommendResult>() {
                        @Override
                        public GroupRecommendResult call(Baby baby) {
                            // Recommendations are fetched only when a baby was found.
                            return baby != null ? BigCircleServerFactory.getRecommendGroupsGuide() : null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GroupRecommendResult>() {
                        @Override
                        public void call(final GroupRecommendResult result) {
                            // The fragment's view may be gone by the time the fetch returns, and
                            // then the result is dropped.
                            if (getView() == null || getView().findViewById(R.id.mum_chat_group_guideVS) == null)
                                return;
                            if (result == null || theMinBaby == null || result.getData() == null || result.getData().size() <= 0) {
                                // With nothing to recommend, the guide is marked as shown, so it
                                // is not fetched again on later visits.
                                setMumChatGroupGuideShowed();
                            } else {
                                final String babyName = theMinBaby.getDisplayName();
                                getView().findViewById(R.id.mum_chat_group_guideVS).setVisibility(View.VISIBLE);
                                findTextViewById(R.id.chat_mum_group_contentTV).setText(Global.getString(R.string.chat_mum_group_content, babyName, babyName));
                                findTextViewById(R.id.chat_mum_group_title1).setText(result.getData().get(0).name);
                                findTextViewById(R.id.chat_mum_group_info1).setText(result.getData().get(0).hint);


                                // The layout has two slots; the second is hidden when only one
                                // group came back.
                                if (result.getData().size() > 1) {
                                    findTextViewById(R.id.chat_mum_group_title2).setText(result.getData().get(1).name);
                                    findTextViewById(R.id.chat_mum_group_info2).setText(result.getData().get(1).hint);
                                } else {
                                    findLinearLayoutById(R.id.chat_mum_group_guideItem2).setVisibility(View.GONE);
                                }

                                // 拦截点击，不做处理
                                findRelativeLayoutById(R.id.chat_mum_group_Root).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });

                                findTextViewById(R.id.chat_mum_group_btn).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Ids are added to the set before any join request goes
                                        // out, so a conversation load racing the joins can still
                                        // match them.
                                        NormalEngine.getInstance().submit(new Runnable() {
                                            @Override
                                            public void run() {
                                                List<GroupModel> gms = result.getData();
                                                synchronized (ChatConversationFragment.this) {
                                                    if (commendGroupIds == null) {
                                                        commendGroupIds = new HashSet<>();
                                                    }
                                                    for (GroupModel gm : gms) {
                                                        commendGroupIds.add(gm.id);
                                                    }
                                                }
                                                for (GroupModel gm : gms) {
                                                    BigCircleServerFactory.joinGroup(gm.id, getJoinGroupCallback());
                                                }
                                            }
                                        });

                                        // The guide is stored as shown and hidden. The progress
                                        // dialog stays up until the conversation list contains
                                        // every joined group, or until a join fails.
                                        setMumChatGroupGuideShowed(); //设置引导已经显示
                                        getView().findViewById(R.id.chat_mum_group_Root).setVisibility(View.GONE); //进行隐藏
                                        showDataLoadProgressDialog(); //显示加载提示框
                                    }
                                });
                            }

                            // Cleared so that a later run chooses a baby afresh.
                            theMinBaby = null;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On failure, the stored preference is left unchanged.
                            theMinBaby = null;
                            LogHelper.e("获取推荐群失败");
                        }
                    });

        }

    }


    /**
     * Each joined group gets a join message sent to its IM group and is marked as handled with the
     * recommendation manager. Success leaves the dialog open for dataLoadSuccess to close, while
     * any failed join hides it at once.
     */
    private DataCallback<GroupModel> getJoinGroupCallback() {
        return new DataCallback<GroupModel>() {
            @Override
            public void dataLoadSuccess(GroupModel groupModel, Object... args) {
                ChatSendCustomMsgUtil.sendJoinGroupMessage(groupModel.easemob_id);
                GroupRecommendManager.getInstance().dealed(groupModel);
                LogHelper.e("加入推荐群成功");

            }

            @Override
            public void dataLoadFail(Object... args) {
                hideProgressDialog();
                LogHelper.e("加入推荐群失败");

            }
        };
    }

    private void setMumChatGroupGuideShowed() {
        // A stored false means the mum-group guide is never shown again.
        Global.globeSharedPreferences.edit().putBoolean("showMumChatGroupGuide", false).apply();
    }

    private boolean isMumChatGroupGuideShowed() {
        // Defaults to true, so a fresh install shows the guide.
        return Global.globeSharedPreferences.getBoolean("showMumChatGroupGuide", true);
    }


    /**
     * 微信获取用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final WechatLoginEvent event) {
        // A WeChat login is acted on only when this fragment showed the profile guide. It
        // exchanges the event's code for account data, then updates the profile with that picture
        // and name. Failures are ignored.
        if (isUserGuideShowed) {
            UserServerFactory.conectWechatAccountAuth(event.code, new Callback<AuthSNSPlatformModel>() {
                @Override
                public void success(AuthSNSPlatformModel authSNSPlatformModel, Response response) {
                    UserServerFactory.updateUserInfoFromWechat(authSNSPlatformModel.picture, authSNSPlatformModel.name);
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }




    @Override
    public void onResume() {
        // Group data and friend requests are reloaded on every resume. The recommended-group
        // header is refreshed only once it has been created.
        super.onResume();
        //加载群数据
        GroupManager.getInstance().asyncLoadAllData(false);
        //加载好友请求消息
        FriendRequestManager.getInstance().asyncLoadAllData(true);
        //加载推荐群组
        if (recommendGroupHeaderView != null) {
            recommendGroupHeaderView.loadMoreData();
        }
    }

}
