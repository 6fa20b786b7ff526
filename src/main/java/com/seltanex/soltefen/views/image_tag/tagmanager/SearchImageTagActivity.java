/*
 * Lets the user search for a tag to attach to a photo moment, or create one from the typed text.
 * `launch` sends upgraded families to the family-tree screen and otherwise packs extras that
 * `getIntentDataInActivityBase` reads back. After `loadDataOnCreate` builds the presenter, every
 * edit passes through `searchWatcher`, which caps the length and reloads the presenter with the
 * trimmed keyword. `updateTagList` refills `tagList`, the same list instance the adapter was
 * given. Results leave as EventBus events (`TagInfo`, `NamedTimestamp`, `BabyInfoChangedEvent`)
 * when a moment id is present, and otherwise by opening `NTagDetailActivity`.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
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

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.db2.TagEntityRepository;
import app.dialog.PersistentContentDialogFragment;
import app.dialog.ToastUtils;
import app.model3.BabyInfoChangedEvent;
import app.model3.NamedTimestamp;
import app.model3.TagInfo;
import app.support.SimpleSubscriber;
import app.tag.search.SearchTagPresenter;
import app.tag.search.TagHelper;
import schedulers.ThreadPools;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.adapter.TagListAdapter;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.widget.ImageTagDialog;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class SearchImageTagActivity extends ActivityBase {

    @BindView(R.id.avatarIv)
    ImageView avatarIv;
    @BindView(R.id.searchET)
    EditText searchET;
    @BindView(R.id.btnCreate)
    TextView btnCreate;
    @BindView(R.id.mTagRV)
    RecyclerView mTagRV;

    public SearchTagPresenter searchPresenter;
    /**
     * Handed to the adapter by reference in `initActivityBaseView`, so it is only mutated in place
     * and then followed by `notifyDataSetChanged`; replacing the instance would detach it from the
     * adapter.
     */
    public final List tagList = new ArrayList();
    public TagListAdapter tagListAdapter;

    /**
     * Created lazily and reused by `showWaitingUncancelDialog`; `hideProgressDialog` only
     * dismisses it, so a later show reuses the same fragment.
     */
    public PersistentContentDialogFragment progressDialog;

    /**
     * Always passes `extraFlag` as false; call `launch` to set it.
     */
    public static void start(Context context, String id, long date, long babyId) {
        launch(context, id, date, babyId, false);
    }

    /**
     * The extra keys here must match those read in `getIntentDataInActivityBase`; `tag_source` is
     * added only when the caller is an `ActivityBase`, otherwise `tagSource` stays null.
     */
    public static void launch(Context context, String id, long date, long babyId, boolean extraFlag) {
        if (Global.isUpgradedFamily()) {
            SearchImageTagForFamilyTreeActivity.launchSearch(context, id, date, babyId, extraFlag);
        } else {
            Intent intent = new Intent(context, SearchImageTagActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("date", date);
            intent.putExtra("baby_id", babyId);
            intent.putExtra("extra_boolean", extraFlag);
            if (context instanceof ActivityBase) {
                intent.putExtra("tag_source", ((ActivityBase) context).getLocalClassName());
            }
            context.startActivity(intent);
        }
    }

    /**
     * Empty or null means no moment: header taps then open tag details and saved tags open the
     * detail screen. When set, results are posted as `TagInfo` events instead.
     */
    public String tagId;
    public String tagSource;
    public long date;
    private long babyId;
    public boolean extraFlag;
    public String keyword;
    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        tagSource = getIntent().getStringExtra("tag_source");
        tagId = getIntent().getStringExtra("id");
        // -1 when the extra is absent.
        date = getIntent().getLongExtra("date", -1l);
        extraFlag = getIntent().getBooleanExtra("extra_boolean", false);
        babyId = getIntent().getLongExtra("baby_id", BabyCache.getInstance().getCurrentBabyId());
        // Also covers a caller passing 0 or a negative id, not just a missing extra, so the
        // adapter and presenter always receive a positive id when a current baby exists.
        if(babyId <= 0){
            babyId = BabyCache.getInstance().getCurrentBabyId();
        }
    }

    /**
     * Clears first so repeated loads don't accumulate. With an empty keyword the list holds only
     * the default entry and the three groups go to the adapter through `setTagLists`; with a
     * keyword only `recommendTags` are shown and the other two arguments are ignored.
     */
    public void updateTagList(List headerTags, List recommendTags, List tags) {
        tagList.clear();
        if (TextUtils.isEmpty(keyword)) {
            tagList.add(0, TagEntity.getDefault());
            tagListAdapter.setTagLists(headerTags, recommendTags, tags);
        } else {
            tagList.addAll(recommendTags);
        }
        tagListAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void initActivityBaseView() {
        setupToolbar2();
        mTagRV.setItemAnimator(new DefaultItemAnimator());
        mTagRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mTagRV.setHasFixedSize(true);
        tagListAdapter = new TagListAdapter();
        tagListAdapter.setTakenAt(date);
        tagListAdapter.setBabyId(babyId);
        tagListAdapter.setMomentId(tagId);
        tagListAdapter.setTagSource(tagSource);
        mTagRV.setAdapter(tagListAdapter);
        // The adapter receives the `tagList` instance itself, which is what lets `updateTagList`
        // work by mutating it.
        tagListAdapter.setTags(tagList);

        searchET.addTextChangedListener(searchWatcher);
        searchET.setOnEditorActionListener(this::onEditorAction);
        tagListAdapter.setChild(true);
    }

    @Override
    public void loadDataOnCreate() {
        searchPresenter = new SearchTagPresenter(this);
        searchPresenter.setFilterThemeTags(extraFlag);
        searchPresenter.setBabyId(babyId);
        // The dialog shown here is dismissed through `hideProgressDialog`.
        showWaitingUncancelDialog();
        searchPresenter.load();
    }

    @Override
    public int onCreateBase() {
        return R.layout.tag_search_layout;
    }

    public final void setupToolbar2() {
        if (getSupportActionBar() != null) {
            getHeaderHelper().setTitle(R.string.add_tags);
            getSupportActionBar().setElevation(0);
        }
    }

    @OnClick({R.id.btnCreate})
    public void onClick(View v) {
        hideSoftInput();
        // Measurement path: with a moment id and a keyword naming height or weight, `isHeightName`
        // chooses height versus weight for the dialog. Otherwise a non-empty keyword is posted as
        // a `NamedTimestamp` even when `tagId` is empty. Whitespace-only text shows the button,
        // but it trims to an empty keyword, so the click does nothing.
        if (!TextUtils.isEmpty(tagId) && (TagHelper.isWeightName(keyword) || TagHelper.isHeightName(keyword))) {
            createTagFromEntity(TagHelper.isHeightName(keyword), babyId, null);
        } else if (!TextUtils.isEmpty(keyword)) {
            eventbus.EventBus.getDefault().post(new NamedTimestamp(tagId, keyword, date));
        }
    }

    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Searching already happens on every edit, so the IME search key only hides the keyboard
        // and consumes the event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideSoftInput();
            return true;
        }
        return false;
    }

    private final TextWatcher searchWatcher = new TextWatcher() {
        public final int maxLength = 24;
        public int editStart;
        public int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checks the raw text, so whitespace alone makes the button visible.
            if (!TextUtils.isEmpty(s)) {
                btnCreate.setVisibility(View.VISIBLE);
            } else {
                btnCreate.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("TextChanged", "---->beforeTextChanged : start = " + start + " count = " + count + " after = " + after);
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = searchET.getSelectionStart();
            editEnd = searchET.getSelectionEnd();
            // Detached so that `s.delete` and `setText` below don't re-enter this callback; it is
            // re-attached only after the search.
            searchET.removeTextChangedListener(searchWatcher);
            // 判断是否大于最大输入字符，如果大于
            if (!TextUtils.isEmpty(s.toString()) && varLength(s.toString()) > maxLength) {
                // Removes the character before the caret each pass and moves both indexes back.
                // Example: 12 CJK characters (24 units) plus a typed "a" at the end gives 25 units
                // with the caret at 13; `delete(12, 13)` removes the "a", leaving 24, and the
                // caret is set to 12.
                while (varLength(s.toString()) > maxLength) {
                    s.delete(editStart - 1, editEnd);
                    --editStart;
                    --editEnd;
                    Log.d("TextChanged", "editStart = " + editStart + " editEnd = " + editEnd);
                }
                searchET.setText(s);
                searchET.setSelection(editStart);
                ToastUtils.showToastRes(R.string.hint_edittext_cannot_exceed_24byte);
            }
            // Every accepted edit triggers a search, including clearing the field, which reloads
            // with an empty keyword.
            keyword = s.toString().trim();
            searchTags(keyword);
            searchET.addTextChangedListener(searchWatcher);
        }

        /**
         * 判断字符的长度，非ASCII字符（含汉字）为2，否则为1
         *
         * @param content 要计算字符的长度
         * @return 字符长度
         */
        public final int varLength(String content) {
            char[] temp = content.toCharArray();
            int valueLength = 0;
            for (int i = 0; i < temp.length; i++) {
                // Counts UTF-16 chars, so "ab中" gives 1 + 1 + 2 = 4, and a character stored as a
                // surrogate pair counts 4.
                if ((temp[i] >= '\u2E80' && temp[i] <= '\uFE4F') ||
                        (temp[i] >= '\uA13F' && temp[i] <= '\uAA40') ||
                        temp[i] >= '\u0080') {
                    valueLength += 2;
                } else {
                    valueLength += 1;
                }
            }
            Log.d("TextChanged", "varlength = " + valueLength);
            return valueLength;
        }
    };

    private void searchTags(String newText) {
        // Does nothing before `loadDataOnCreate` creates the presenter or after `onDestroy` clears
        // it.
        if (searchPresenter != null) {
            searchPresenter.setKeyword(newText);
            searchPresenter.load();
        }
    }

    public void onTagSelected(boolean fromHeader, TagEntity tag) {
        // Only header taps with no moment id are handled; every other selection is ignored here.
        if (fromHeader && tag != null && TextUtils.isEmpty(tagId)) {
            openTagDetail(tag);
        }
    }

    public void openTagDetail(TagEntity tag) {
        this.showDataLoadProgressDialog();
        // The repository lookup runs on a worker thread, and the detail screen opens in `onNext`
        // whatever boolean it yields. On error the dialog is dismissed and nothing opens.
        this.addRxTask(Single.just(0)
                .subscribeOn(ThreadPools.otherScheduler())
                .map((Integer integer) -> {
                    List callTags = TagEntityRepository.getInstance().findActiveByTag(babyId, tag);
                    return callTags != null && callTags.size() > 0;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(Boolean call) {
                        hideProgressDialog();
                        NTagDetailActivity.start(SearchImageTagActivity.this, new NTagDetailActivity.TagDetailParams(babyId, tag));
                    }
                }));
    }

    public void createTagFromEntity(boolean isHeight, long baby_id, TagEntity old) {
        this.showDataLoadProgressDialog();
        // Because `subscribeOn` applies to the whole chain, `resolveTag` and its possible fetch
        // run off the main thread; only the dialog work runs on the main thread.
        this.addRxTask(Single.just(old)
                .map(tagEntity -> resolveTag(isHeight, baby_id, tagEntity))
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<TagEntity>() {
                    @Override
                    public void onNext(TagEntity entity) {
                        hideProgressDialog();
                        if (entity != null) {
                            // The measurement value is reset to 0 before the dialog shows, and the
                            // owner is set to the family member mapped to this baby.
                            entity.setHeightOrWeightValue(0.0f);
                            entity.user_id = FamilyMemberCache.getInstance().getMemberIdByBabyId(baby_id);
                            ImageTagDialog.showReadOnly(getSupportFragmentManager(), entity, System.currentTimeMillis(), new ImageTagDialog.OnTagDialogListener() {
                                @Override
                                public void onSubmit(TagEntity entity1) {
                                    showDataLoadProgressDialog();
                                    // Saving runs on the IO thread. Progress is shown first and
                                    // hidden in each branch of `saveEditedTag`.
                                    ThreadHelper.runOnIO(() -> saveEditedTag(entity1, baby_id));
                                }

                                public final void saveEditedTag(TagEntity entity1, long baby_id) {
                                    // With a moment id the edited tag is only posted as a
                                    // `TagInfo` event. Without one it is submitted through
                                    // `TagHelper.submitTag` using the measurement parsed by
                                    // `toFloatSafe`, and `saveTag` runs only on a non-null result.
                                    // The screen then finishes either way.
                                    if (!TextUtils.isEmpty(tagId)) {
                                        eventbus.EventBus.getDefault()
                                                .post(new TagInfo(tagId, entity1, tagSource));
                                        SearchImageTagActivity.this.runOnUiThread(SearchImageTagActivity.this::hideProgressDialog);
                                    } else {
                                        TagDetailEntity momentTag = new TagDetailEntity(entity1.tag_id, -1, entity1);
                                        momentTag.baby_id = baby_id;
                                        Object newTag = TagHelper.submitTag(momentTag, StringFormatUtils.toFloatSafe(entity1.getHeightOrWeightValue(entity1.getHeightOrWeightUnit())), entity1.getHeightOrWeightDate(), null, null, null, null);
                                        if (newTag != null) {
                                            saveTag(entity1);
                                        }
                                        hideProgressDialog();
                                        SearchImageTagActivity.this.finish();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                    }
                }));
    }

    /**
     * Upgraded families get the owner id from the member cache. With no moment id this opens the
     * detail screen, signals a baby-info change and finishes. With a moment id the change event is
     * posted only when `tagId` contains no hyphen, and `TagInfo` is always posted.
     */
    private void saveTag(TagEntity tag) {
        if(Global.isUpgradedFamily()){
            tag.user_id=FamilyMemberCache.getInstance().getMemberIdByBabyId(babyId);
        }
        if (TextUtils.isEmpty(tagId)) {
            NTagDetailActivity.start(this, new NTagDetailActivity.TagDetailParams(babyId, tag));
            eventbus.EventBus.getDefault().post(new BabyInfoChangedEvent());
            finish();
        } else {
            if (!TextUtils.isEmpty(tagId)) {
                if (!StringFormatUtils.containsHyphen(tagId)) {
                    eventbus.EventBus.getDefault().post(new BabyInfoChangedEvent());
                }
            }
            eventbus.EventBus.getDefault().post(new TagInfo(tagId, tag, tagSource));
        }
    }

    // Reuses the given entity when it already carries field info, otherwise fetches the height or weight tag
    public static TagEntity resolveTag(boolean isHeight, long baby_id, TagEntity entity) {
        if (entity == null || entity.tag_field_info == null) {
            // The overseas-region flag selects which height or weight type code is requested; only
            // the fetched result's `tag` is returned.
            return TagFactory.fetchTagEntity(isHeight ? TagHelper.getHeightTypeCode(Global.isOverseasRegion()) : TagHelper.getWeightTypeCode(Global.isOverseasRegion()), baby_id).tag;
        } else {
            return entity;
        }
    }

    @Override
    public void onDestroy() {
        // The watcher is removed before teardown. The presenter is released and nulled afterwards
        // so that late `searchTags` calls become no-ops.
        if (searchET != null && searchWatcher != null) {
            searchET.removeTextChangedListener(searchWatcher);
        }
        super.onDestroy();
        if (searchPresenter != null) {
            searchPresenter.release();
            searchPresenter = null;
        }
    }

    @Override
    public void showWaitingUncancelDialog() {
        // Created once with the loading text and shown again on each call.
        if (progressDialog == null) {
            progressDialog = PersistentContentDialogFragment.newInstance(Global.getStringResource(R.string.loading));
        }
        progressDialog.showDialog(getSupportFragmentManager());
    }
}
