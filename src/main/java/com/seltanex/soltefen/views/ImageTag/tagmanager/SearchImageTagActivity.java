/*
 * Lets a user search a baby's image tags, pick one or create a new one from the typed text. Intent
 * extras are read first, then the list and search box are wired, and then a SearchTagHelper is
 * made and asked to load data in the background. Each edit of the search box trims the text into
 * key and reruns that helper. The create button either posts a CreateTagEvent or, for a height or
 * weight name with a moment id, fetches a default tag and opens a value dialog. Outcomes leave
 * over EventBus or by opening the tag detail screen.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.repository.db.dba.ImageTagDaoOfflineDBA;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.adapter.TagListAdapter;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.AddNewTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.CreateTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.SendSelectedTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.ImageTagDialog;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.widgets.NoBlinkWaitingDialog;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class SearchImageTagActivity extends ActivityBase {
    /**
     * key holds the last trimmed search text and steers both onClick and showDatas; taken is the
     * "date" extra, -1 when absent.
     */
    String key, tagSource, momentId;
    long taken;
    TagListAdapter mAdapter;
    SearchTagHelper mHelper;
    boolean tagForBatch;
    NoBlinkWaitingDialog dialog;
    @BindView(R.id.avatarIV)
    ImageView avatarIv;
    @BindView(R.id.txtSearch)
    EditText searchET;
    @BindView(R.id.btn_create)
    TextView btnCreate;
    @BindView(R.id.tag_rv)
    RecyclerView mTagRV;
    /**
     * Handed to the adapter once in initActivityBaseView and only changed in place by showDatas,
     * so the adapter keeps seeing the same list object.
     */
    private final List<TagEntity> tagDatas = new ArrayList<>();
    private long babyId;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        tagSource = getIntent().getStringExtra("tag_source");
        momentId = getIntent().getStringExtra("id");
        taken = getIntent().getLongExtra("date", -1);
        tagForBatch = getIntent().getBooleanExtra("extra_boolean", false);
        babyId = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());
        if (babyId <= 0) {
            babyId = BabyProvider.getInstance().getCurrentBabyId();
        }
    }

    @Override
    protected void initActivityBaseView() {
        initTitle();

        mTagRV.setItemAnimator(new DefaultItemAnimator());
        mTagRV.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mTagRV.setHasFixedSize(true);
        mAdapter = new TagListAdapter();
        mAdapter.setTaken(taken);
        mAdapter.setBabyId(babyId);
        mAdapter.setMomentId(momentId);
        mAdapter.setTagSource(tagSource);
        mTagRV.setAdapter(mAdapter);
        mAdapter.setDatas(tagDatas);
        searchET.addTextChangedListener(textWatcher);
        // The search key only hides the keyboard and consumes the action, because a search already
        // runs on every text change.
        searchET.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInput();
                return true;
            }
            return false;
        });
        // Set after the adapter is attached, so it applies once the list first binds rows.
        mAdapter.setIsChild(true);
    }

    @Override
    protected void loadDataOnCreate() {
        //开始搜索
        mHelper = new SearchTagHelper(this);
        mHelper.setTagForBatch(tagForBatch);
        mHelper.setBabyId(babyId);
        // Shown before the first background load; the matching hideProgressDialog is expected once
        // results or an error arrive.
        showWaitingUncancelDialog();
        mHelper.startBackgroundGetData();
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_add_imagetag;
    }

    private void initTitle() {
        if (getSupportActionBar() != null) {
            getActionbarBase().setTitle(R.string.title_add_tag);
            getSupportActionBar().setElevation(0);
        }
    }

    /**
     * Does nothing before loadDataOnCreate creates mHelper or after onDestroy clears it.
     */
    private void sendSearch(String key){
        if(mHelper != null) {
            mHelper.setSearchKey(key);
            mHelper.startBackgroundGetData();
        }
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;
        // Measured in calculateLength units, where a non-ASCII character counts as 2, so the box
        // holds 24 ASCII characters or 12 non-ASCII ones.
        private final int maxLen = 24;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("TextChanged", "---->beforeTextChanged : start = " + start + " count = " + count + " after = " + after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The create button is visible only while the box has text, including text that is
            // only spaces.
            if (!TextUtils.isEmpty(s)) {
                btnCreate.setVisibility(View.VISIBLE);
            } else {
                btnCreate.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = searchET.getSelectionStart();
            editEnd = searchET.getSelectionEnd();
            // Detached so that deleting from s and calling setText below do not re-enter
            // afterTextChanged; it is attached again after the search is sent.
            searchET.removeTextChangedListener(textWatcher);

            if (!TextUtils.isEmpty(s.toString()) && calculateLength(s.toString()) > maxLen) {
                // Removes the character before the cursor, then moves the cursor back one, until
                // the length fits. Example: 12 non-ASCII characters measure 24 and pass; typing a
                // 13th gives 26, so one character is removed, leaving 24.
                while (calculateLength(s.toString()) > maxLen) {
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                    Log.d("TextChanged", "editStart = " + editStart + " editEnd = " + editEnd);
                }
                searchET.setText(s);
                searchET.setSelection(editStart);

                THToast.show(R.string.tagNameOverflow);
            }
            // Runs on every change, so the trimmed key is sent to the helper even when trimming
            // leaves it unchanged or empty.
            key = s.toString().trim();
            sendSearch(key);
            searchET.addTextChangedListener(textWatcher);
        }

        private int calculateLength(String text) {
            char[] arr = text.toCharArray();
            int len = 0;
            for (int i = 0; i < arr.length; i++) {
                // Because the last test already matches every char from 0x0080 up, any non-ASCII
                // char counts 2 and ASCII counts 1; "ab" plus two non-ASCII chars gives 6.
                if ((arr[i] >= 0x2E80 && arr[i] <= 0xFE4F) || (arr[i] >= 0xA13F && arr[i] <= 0xAA40) || arr[i] >= 0x0080) {//中文和全角字符
                    len += 2;
                } else {
                    len += 1;
                }
            }
            Log.d("TextChanged", "varlength = " + len);
            return len;
        }
    };

    @OnClick(R.id.btn_create)
    public void onClick(View v) {
        hideSoftInput();
        // The height/weight path needs a moment id; without one, or for any other name, a
        // non-empty key posts CreateTagEvent and an empty key does nothing.
        if (!TextUtils.isEmpty(momentId) &&
                (
                        TagUtil.isWeightTag(key)
                                || TagUtil.isHeightTag(key)
                )) {
            createHeightOrWeightTag(TagUtil.isHeightTag(key), babyId, null);
            return;
        }
        if (!TextUtils.isEmpty(key)) {
            EventBus.getDefault().post(new CreateTagEvent(momentId, key, taken));
        }
    }

    /**
     * Uses defaultTag as is when it and its field info are present; otherwise fetches the default
     * height or weight tag for the account type on a background scheduler. The value dialog opens
     * on the main thread; an error or a null tag only hides the progress dialog.
     */
    public void createHeightOrWeightTag(boolean isHeight, long babyId, TagEntity defaultTag) {
        showDataLoadProgressDialog();

        addRxTask(Single.just(defaultTag)
                .map(o -> {
                    if (defaultTag == null || defaultTag.tag_field_info == null) {
                        return ImageTagServiceFactory.getTagInfoDirect(isHeight ? TagUtil.getHeightDefaultID(Global.isOverseaAccount()) : TagUtil.getWeightDefaultID(Global.isOverseaAccount()), babyId).tag;
                    }
                    return o;
                })
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<TagEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(TagEntity tagEntity) {
                        hideProgressDialog();
                        if (tagEntity != null) {
                            // The value is reset to 0 and the owner is set from the baby before
                            // the dialog shows the tag.
                            tagEntity.setHeightOrWeightValue(0f);
                            tagEntity.user_id = MemberProvider.getInstance().getMemberIdByBabyId(babyId);

                            ImageTagDialog.showHeightDialog(getSupportFragmentManager(), tagEntity, System.currentTimeMillis(), new ImageTagDialog.OnResultListener() {
                                @Override
                                public void modifyClick(TagEntity entity) {
                                    showDataLoadProgressDialog();
                                    // The confirmed entity is handled on an IO thread: with a
                                    // moment id it is posted as SendSelectedTagEvent; otherwise
                                    // the value is recorded through TagUtil.addHeightOrWeight,
                                    // processResult runs only when that returns non-null, and the
                                    // screen closes either way.
                                    ThreadHelper.runOnIO(() -> {
                                        if (!TextUtils.isEmpty(momentId)) {
                                            EventBus.getDefault().post(new SendSelectedTagEvent(momentId, entity, tagSource));
                                        } else {
                                            TagDetailEntity detailEntity = new TagDetailEntity(entity.tag_id, -1, entity);
                                            detailEntity.baby_id = babyId;
                                            if (TagUtil.addHeightOrWeight(detailEntity, Float.valueOf(entity.getHeightOrWeightValue(entity.getHeightOrWeightUnit())), entity.getHeightOrWeightDate(), null, null, null, null) != null) {
                                                processResult(entity);
                                            }
                                            hideProgressDialog();
                                            finish();
                                        }
                                    });
                                }
                            });

                        }
                    }
                }));
    }

    /**
     * With no moment id the tag detail screen opens and this screen finishes; with one the tag is
     * sent back as SendSelectedTagEvent.
     */
    private void processResult(TagEntity entity) {
        if (Global.isFamilyTree()) {
            entity.user_id = MemberProvider.getInstance().getMemberIdByBabyId(babyId);
        }

        if (TextUtils.isEmpty(momentId)) {
            NTagDetailActivity.start(SearchImageTagActivity.this, new NTagDetailActivity.TagDetailParams(entity.tag_id, babyId));
            EventBus.getDefault().post(new AddNewTagEvent());
            finish();
        } else {
            // AddNewTagEvent is posted here only when StringHelper does not report the moment id
            // as a UUID.
            if (!TextUtils.isEmpty(momentId) && !StringHelper.isUUID(momentId)) {
                EventBus.getDefault().post(new AddNewTagEvent());
            }
            EventBus.getDefault().post(new SendSelectedTagEvent(momentId, entity, tagSource));
        }
    }

    /**
     * Acts only on success with a non-null entity and no moment id; every other case is ignored.
     */
    public void createTagResult(boolean success, TagEntity entity) {
        if (success && entity != null) {
            if (TextUtils.isEmpty(momentId)) {
                processJump(entity);
            }
        }
    }

    /**
     * Runs the offline detail lookup on a background scheduler, then opens the tag detail screen
     * on the main thread whatever the lookup returned; an error only hides the progress dialog.
     */
    public void processJump(TagEntity tag) {
        showDataLoadProgressDialog();
        addRxTask(Single.just(0)
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .map(o -> {
                    List<TagDetailEntity> list = ImageTagDaoOfflineDBA.getInstance().findDataById(babyId, tag);
                    return list != null && list.size() > 0;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(Boolean haveDetail) {
                        hideProgressDialog();
                        //跳转到标签详情页面
                        NTagDetailActivity.start(SearchImageTagActivity.this, new NTagDetailActivity.TagDetailParams(tag.tag_id, babyId));
                    }
                }));
    }

    /**
     * With an empty key the list holds one default entry and the three lists go to the adapter
     * header; with a key the list shows only recentTags.
     */
    public void showDatas(List<TagEntity> last, List<TagEntity> recentTags, List<TagEntity> recommendedItems) {
        tagDatas.clear();
        if (TextUtils.isEmpty(key)) {
            tagDatas.add(0, TagEntity.getDefault());
            mAdapter.freshHeader(last, recentTags, recommendedItems);
        } else {
            tagDatas.addAll(recentTags);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the helper here is what makes later sendSearch calls no-ops.
        if (mHelper != null) {
            mHelper.destory();
            mHelper = null;
        }
    }

    @Override
    public void showWaitingUncancelDialog() {
        // One dialog instance is created lazily and reused, so repeated calls show the same
        // dialog.
        if (dialog == null) {
            dialog = NoBlinkWaitingDialog.newInstance(Global.getString(R.string.dlg_waiting_for_deleting));
        }
        dialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void launchActivity(Context context, String momentId, long taken, long babyId) {
        launchActivity(context, momentId, taken, babyId, false);
    }

    /**
     * Family-tree accounts are sent to a separate screen. The "tag_source" extra is set only when
     * the caller is an ActivityBase; otherwise tagSource stays null.
     */
    public static void launchActivity(Context context, String momentId, long taken, long babyId, boolean forBactch) {
        if (Global.isFamilyTree()) {
            SearchImageTagForFamilyTreeActivity.launchActivity(context, momentId, taken, babyId, forBactch);
        } else {
            Intent intent = new Intent(context, SearchImageTagActivity.class);
            intent.putExtra("id", momentId);
            intent.putExtra("date", taken);
            intent.putExtra("baby_id", babyId);
            intent.putExtra("extra_boolean", forBactch);
            if (context instanceof ActivityBase) {
                intent.putExtra("tag_source", ((ActivityBase) context).getLocalClassName());
            }
            context.startActivity(intent);
        }
    }
}
