/*
 * Shows a list of tag entries in a RecyclerView, either as one horizontal row or as wrapping
 * flexbox rows, as chosen by a styled attribute. The adapter's items list is the shared state, and
 * every change to it goes through updateTagAdapter so it runs on the main thread outside a layout
 * pass. Add, delete and modify requests from the detail dialog or from presenter events first look
 * the tag up by id or name. When a moment is set, the list changes only after the moment's
 * callback reports success. Otherwise the list changes at once. setMoment has to run before taps
 * do anything, and it creates the presenter, which is released on detach and registered again on
 * attach.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.bravavan.circle.widget.NestRecyclerView;
import com.seltanex.soltefen.views.image_tag.tagmanager.SearchImageTagForFamilyTreeActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.widget.ImageTagDialog;

import app.adapter.HeaderFooterAdapter;
import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.dialog.ToastUtils;
import app.imageloader.ImageLoader2;
import app.tag.listener.TagActionListener;
import app.tag.listener.TagEventListener;
import app.tag.search.TagEventPresenter;
import app.viewholder.ContextViewHolder;

import analytics.EventTracker;
import progress.ProgressDialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Implements TagEventListener so the presenter can push tags in through addTagEvent; the nested
 * adapter and holder read layoutType, darkTheme and showTagIcon from here each time an item is
 * bound.
 */
public class TagFlowView extends LinearLayout implements TagEventListener {
    public TagEventPresenter presenter;
    public TagActionListener tagChangeListener;

    public AppCompatActivity activity;
    public NMoment moment;
    /**
     * Only read in tagClick, where a non-empty list sets the last flag passed to the search
     * screen.
     */
    public List selectedTags;
    public String momentId;
    /**
     * clickStatistics maps this to an analytics event name and ignores a null, empty or
     * unrecognised value.
     */
    public String fromPage;
    /**
     * Used as the photo time for search and the detail dialog only while moment is null; the
     * two-argument setMoment sets it to -1.
     */
    public long takenAt;
    /**
     * Never stays non-positive on purpose: setBabyId and setMoment replace such values with the
     * current baby id.
     */
    public long babyId;
    public boolean showTagIcon;
    public boolean darkTheme;
    /**
     * When true, index 0 of the adapter items is the default entry; addData inserts behind it and
     * getTags strips it.
     */
    public boolean hasDefaultTag;
    /**
     * Set as soon as an add, delete or modify request passes its lookup, even before the moment's
     * callback reports success or failure.
     */
    public boolean changed = false;
    public boolean tagForBatch = false;
    public boolean canClick = true;
    public boolean editMode = true;

    /**
     * 0 gives a horizontal LinearLayoutManager and margins on the left; any other value gives
     * wrapping flexbox rows and margins on the right and bottom.
     */
    public int layoutType = 1;
    public NestRecyclerView recyclerView;
    public TagAdapter adapter;

    public TagFlowView(Context context) {
        super(context, null);
        initView(context, null);
    }

    public TagFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Reads the attribute at index 0 of the TagFlowView styleable with 1 as its default, so a view
     * built without attrs gets the flexbox layout.
     */
    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TagFlowView);
            layoutType = array.getInteger(0, 1);
            array.recycle();
        }
        // Inflates into this view itself, so recyclerView can be found as a child right after.
        LayoutInflater.from(getContext()).inflate(R.layout.view_horizontal_recycleview, this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (layoutType == 0)
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        else
            setFlexLayoutManager();

        adapter = new TagAdapter();
        recyclerView.setAdapter(adapter);
        // Taps on items reach tagClick, which decides between navigation, the detail dialog and
        // search.
        adapter.setOnItemClickListener((pos, entity) -> tagClick(((TagEntity) entity)));
    }

    public void setFromUploadSinglePage() {
        this.fromPage = "upload_single_page";
    }

    public void setFromUploadMultiPage() {
        this.fromPage = "upload_multi_page";
    }

    public void setTaken(long taken) {
        this.takenAt = taken;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    /**
     * The tag icon shows only outside edit mode; a later setShowTagIcon call can override this.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        this.showTagIcon = !editMode;
    }

    public void setTagForBatch(boolean tagForBatch) {
        this.tagForBatch = tagForBatch;
    }

    /**
     * Does nothing unless the activity set in setMoment implements ProgressDialogs.
     */
    public void showLoading() {
        if (activity != null && activity instanceof ProgressDialogs)
            ((ProgressDialogs) activity).showDataLoadProgressDialog();
    }

    public void hideLoading() {
        if (activity != null && activity instanceof ProgressDialogs)
            ((ProgressDialogs) activity).hideProgressDialog();
    }

    public void setDataPadding(int left, int right) {
        this.recyclerView.setPadding(left, 0, right, 0);
    }

    public void setDatas(List<TagEntity> data) {
        setDatas(true, data);
    }

    /**
     * Builds a fresh list so the caller's list is never stored; for example, a default entry with
     * data [A, B] gives [default, A, B], and null data gives just [default].
     */
    public void setDatas(boolean hasDefaultTag, List<TagEntity> data) {
        this.hasDefaultTag = hasDefaultTag;
        List dataList = new ArrayList<TagEntity>();
        if (hasDefaultTag)
            dataList.add(TagEntity.getDefault());
        if (data != null && data.size() > 0)
            dataList.addAll(data);
        updateTagAdapter(() -> replaceTagData(dataList));
    }

    /**
     * Duplicates are dropped with equals against both the current items and earlier entries of the
     * input, checked when the runnable runs; items [default, X] with data [A, X, A] become
     * [default, A, X].
     */
    public void addData(List<TagEntity> data) {
        if (adapter == null)
            return;
        if (data != null && data.size() > 0) {
            List<TagEntity> tmps = new ArrayList<>();
            updateTagAdapter(() -> {
                for (TagEntity entity : data) {
                    if (adapter.items.contains(entity) || tmps.contains(entity))
                        continue;
                    tmps.add(entity);
                }
                // New tags go to the front in input order, behind the default entry when there is
                // one.
                adapter.items.addAll(hasDefaultTag && adapter.items.size() > 0 ? 1 : 0, tmps);
                adapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * Returns a copy, so callers can't change the adapter list; with a default entry, [default, A,
     * B] comes back as [A, B].
     */
    public List<TagEntity> getTags() {
        List<TagEntity> tmps = new ArrayList<>(adapter.items);
        if (hasDefaultTag && tmps.size() > 0)
            tmps.remove(0);
        return tmps;
    }

    public void setShowTagIcon(boolean show) {
        showTagIcon = show;
    }

    public void setOnTagChangeListener(TagActionListener listener) {
        this.tagChangeListener = listener;
    }

    public void setMoment(AppCompatActivity activity, NMoment moment) {
        setMoment(activity, moment, -1);
    }

    public void setMoment(AppCompatActivity activity, NMoment moment, long taken) {
        this.activity = activity;
        this.moment = moment;
        this.takenAt = taken;
        // Without a moment a new random UUID string becomes the event key, so each such call gives
        // the presenter a fresh key.
        momentId = moment != null ? moment.getId() : String.valueOf(UUID.randomUUID());
        // The presenter is created once and only gets a new event key on later calls.
        if (presenter == null)
            presenter = new TagEventPresenter(this, momentId);
        else
            presenter.setEventKey(momentId);
        // activity must not be null here, since its class name is read.
        presenter.setTagName(activity.getLocalClassName());

        if (this.moment != null)
            setBabyId(this.moment.baby_id);
        else
            babyId = getCurrentBabyId();
    }

    /**
     * Ids of zero or below fall back to getCurrentBabyId, which can itself return -1.
     */
    public void setBabyId(long babyId) {
        if (babyId > 0)
            this.babyId = babyId;
        else
            this.babyId = getCurrentBabyId();
    }

    public void clickStatistics() {
        if (TextUtils.isEmpty(fromPage))
            return;
        switch (fromPage) {
            case "upload_single_page":
                EventTracker.trackUserEvent("tag_upload_single_photo_add");
                break;
            case "upload_multi_page":
                EventTracker.trackUserEvent("tag_upload_multi_photos_add");
                break;
            case "album_batch_page":
                EventTracker.trackUserEvent("tag_event_edit_photos_add");
                break;
        }
    }

    /**
     * The lookup key is tag_id, or tag_name when the id is empty, and traverseList matches it
     * against either field ignoring case, so an entry named "Park" blocks adding another tag named
     * "park".
     */
    public void addSelectedTag(TagEntity entity) {
        String tagTag = TextUtils.isEmpty(entity.tag_id) ? entity.tag_name : entity.tag_id;
        int index = traverseList(tagTag);
        if (index < 0) {
            // With a moment, the list changes only in onSuccessed; on failure only a toast appears
            // and the list stays as it was.
            if (moment != null) {
                moment.addTagForMoment(entity, new NMoment.onTagResultListener() {
                    @Override
                    public void onSuccessed() {
                        addTag(entity);
                    }

                    @Override
                    public void onFailed() {
                        ToastUtils.showToastRes(R.string.toast_add_tag_failed);
                    }
                });
                // When the moment id contains a hyphen, the entity is also recorded through
                // addNeedTagForUpload, whatever the callback later reports.
                if (StringFormatUtils.containsHyphen(moment.getId()))
                    moment.addNeedTagForUpload(entity);
            } else
                addTag(entity);
            if (tagChangeListener != null)
                tagChangeListener.onTagRemove(entity);
            changed = true;
        } else {
            ToastUtils.showToastRes(R.string.toast_exist_tag);
        }
    }

    /**
     * A tag that isn't found in the list is ignored without any toast.
     */
    public void deleteAddedTag(TagEntity entity) {
        String tagTag = TextUtils.isEmpty(entity.tag_id) ? entity.tag_name : entity.tag_id;
        // The list changes through removeTag, which looks the index up again when it runs, because
        // the list may have shifted by then.
        int index = traverseList(tagTag);
        if (index >= 0) {
            if (moment != null) {
                moment.removeTagFromMoment(entity, new NMoment.onTagResultListener() {
                    @Override
                    public void onSuccessed() {
                        removeTag(entity);
                    }

                    @Override
                    public void onFailed() {
                        ToastUtils.showToastRes(R.string.toast_remove_tag_failed);
                    }
                });
                if (StringFormatUtils.containsHyphen(moment.getId()))
                    moment.removeNeedTagForUpload(entity);
            } else
                removeTag(entity);
            if (tagChangeListener != null)
                tagChangeListener.onTagEdit(entity);
            changed = true;
        }
    }

    /**
     * Only tag_field_info is copied, into the entry already in the list, so that object's other
     * fields and its position stay as they were.
     */
    public void modifyAddedTag(TagEntity entity) {
        String tagTag = TextUtils.isEmpty(entity.tag_id) ? entity.tag_name : entity.tag_id;
        int index = traverseList(tagTag);
        if (index >= 0) {
            if (moment != null) {
                moment.modifyTagForMoment(entity, new NMoment.onTagResultListener() {
                    @Override
                    public void onSuccessed() {
                        updateTagAdapter(() -> applyModifiedTag(entity));
                    }

                    // Looks the index up again at success time, because the list may have changed
                    // while the moment was being updated.
                    public final void applyModifiedTag(TagEntity entity) {
                        String tagTag = TextUtils.isEmpty(entity.tag_id) ? entity.tag_name : entity.tag_id;
                        int index = traverseList(tagTag);
                        if (index >= 0 && index < adapter.items.size()) {
                            TagEntity t = (TagEntity) adapter.items.get(index);
                            t.tag_field_info = entity.tag_field_info;
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed() {
                        ToastUtils.showToastRes(R.string.toast_modify_tag_failed);
                    }
                });
            } else {
                updateTagAdapter(() -> {
                    // Uses the index found before the runnable was queued, bounded by the current
                    // list size.
                    if (index >= 0 && index < adapter.items.size()) {
                        TagEntity t = (TagEntity) adapter.items.get(index);
                        t.tag_field_info = entity.tag_field_info;
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            if (tagChangeListener != null)
                tagChangeListener.onTagClick(entity);
            changed = true;
        }
    }

    public boolean hasChanged() {
        return changed;
    }

    /**
     * Runs through updateTagAdapter, so it may be queued when called during layout or off the main
     * thread.
     */
    private void addTag(TagEntity entity) {
        updateTagAdapter(() -> {
            // This check uses equals, unlike the id-or-name lookup in traverseList.
            if (adapter.items.contains(entity))
                return;
            // Insert behind the first item, which stays in front
            int index = Math.min(1, adapter.items.size());
            // With an empty list the index is 0, so the entry becomes the only item; with
            // [default, A] it is 1, giving [default, new, A].
            adapter.items.add(index, entity);
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * The index is found inside the runnable so it matches the list at the time the removal
     * actually runs.
     */
    private void removeTag(TagEntity entity) {
        updateTagAdapter(() -> {
            String tagTag = TextUtils.isEmpty(entity.tag_id) ? entity.tag_name : entity.tag_id;
            int index = traverseList(tagTag);
            if (index >= 0 && index < adapter.items.size()) {
                adapter.items.remove(index);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void notifyTagDataChanged() {
        updateTagAdapter(adapter::notifyDataSetChanged);
    }

    /**
     * Clears and refills the adapter's own list, keeping the list object the rest of the view
     * edits.
     */
    private void replaceTagData(List<TagEntity> data) {
        adapter.items.clear();
        if (data != null)
            adapter.items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the entry already in the list that matches the key, or null.
     */
    private TagEntity getAddedTag(String key) {
        int index = traverseList(key);
        return index >= 0 ? (TagEntity) adapter.items.get(index) : null;
    }

    /**
     * Returns the first adapter position whose tag_id or tag_name equals the key ignoring case, or
     * -1 for an empty key or an empty list; the default entry is searched too, so results are
     * adapter positions.
     */
    private int traverseList(String key) {
        if (TextUtils.isEmpty(key) || getTags() == null || adapter.items.size() == 0)
            return -1;
        for (int i = 0; i < adapter.items.size(); i++) {
            TagEntity entity = (TagEntity) adapter.items.get(i);
            if (entity != null && (key.equalsIgnoreCase(entity.tag_id) || key.equalsIgnoreCase(entity.tag_name)))
                return i;
        }
        return -1;
    }

    /**
     * Ignored until setMoment has supplied an activity, and whenever clicks are turned off.
     */
    private void tagClick(TagEntity entity) {
        if (activity == null || entity == null || !canClick)
            return;

        // Outside edit mode a tap navigates through the entity itself, using the resolved baby id.
        if (!editMode) {
            entity.directTo(activity, babyId);
        } else {
            String tagId = entity.tag_id;
            String tagUserId = entity.user_id;
            // Entries with a tag id or a user id open the detail dialog; entries with neither
            // start a search, with the moment's taken_at_gmt when a moment is set and takenAt
            // otherwise.
            if (!TextUtils.isEmpty(tagId) || !TextUtils.isEmpty(tagUserId)) {
                showTagDetailDialog(entity);
            } else {
                clickStatistics();
                SearchImageTagForFamilyTreeActivity.launchSearch(activity, momentId,
                        moment == null ? takenAt : moment.taken_at_gmt, babyId, selectedTags != null && selectedTags.size() > 0);
            }
        }
    }

    /**
     * Picks the source by Global.isUpgradedFamily; in the family case it returns -1 when there is
     * no current member.
     */
    private long getCurrentBabyId() {
        long id;
        if (!Global.isUpgradedFamily()) {
            id = BabyCache.getInstance().getCurrentBabyId();
        } else {
            IMember member = FamilyMemberCache.getInstance().getCurrentMember();
            id = member != null ? member.getBabyId() : -1;
        }
        return id;
    }

    /**
     * Returns null until setMoment has supplied an activity.
     */
    public FragmentManager getFragmentManager() {
        return activity != null ? activity.getSupportFragmentManager() : null;
    }

    /**
     * Entities that can't be deleted open no dialog at all.
     */
    private void showTagDetailDialog(TagEntity entity) {
        if (entity == null || !entity.isCanDelete)
            return;

        // With field info, the copy already in the list is shown when one exists, with false as
        // the second argument; if the tag isn't in the list, the entity itself is passed with
        // true.
        if (entity.tag_field_info != null) {
            String key = TextUtils.isEmpty(entity.tag_id) ? entity.tag_name : entity.tag_id;
            TagEntity tag = getAddedTag(key);
            if (tag == null)
                ImageTagDialog.showEdit(getFragmentManager(), true, entity, moment == null ? takenAt : moment.taken_at_gmt, dialogListener);
            else
                ImageTagDialog.showEdit(getFragmentManager(), false, tag, moment == null ? takenAt : moment.taken_at_gmt, dialogListener);
        } else
            ImageTagDialog.showEdit(getFragmentManager(), false, entity, moment == null ? takenAt : moment.taken_at_gmt, dialogListener);
    }

    /**
     * Routes the dialog's remove, submit and create actions to deleteAddedTag, modifyAddedTag and
     * addSelectedTag, each of which does its own lookup.
     */
    public final ImageTagDialog.OnTagDialogListener dialogListener = new ImageTagDialog.OnTagDialogListener() {
        @Override
        public void onRemove(TagEntity tagEntity) {
            deleteAddedTag(tagEntity);
        }

        @Override
        public void onSubmit(TagEntity tagEntity) {
            modifyAddedTag(tagEntity);
        }

        @Override
        public void onCreate(TagEntity tagEntity) {
            addSelectedTag(tagEntity);
        }
    };

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Back on screen after a detach released it: the presenter listens for tag events again.
        if (presenter != null && !eventbus.EventBus.getDefault().isRegistered(presenter)) {
            eventbus.EventBus.getDefault().register(presenter);
        }
    }

    /**
     * Releasing here is balanced by the registration check in onAttachedToWindow, so the view can
     * be detached and attached again.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null)
            presenter.release();
    }

    /**
     * Shows the duplicate toast here; otherwise addSelectedTag looks the tag up again before
     * adding it.
     */
    @Override
    public void addTagEvent(TagEntity entity) {
        String tagTag = TextUtils.isEmpty(entity.tag_id) ? entity.tag_name : entity.tag_id;
        if (getAddedTag(tagTag) == null)
            addSelectedTag(entity);
        else
            ToastUtils.showToastRes(R.string.toast_exist_tag);
    }

    @Override
    public void deleteTagOnlyLocal(String tagTag) {

    }

    // Runs directly on the main thread outside a layout pass, otherwise posts to the list
    private void updateTagAdapter(Runnable runnable) {
        // Without a list or adapter the change is dropped, not queued.
        if (recyclerView != null && adapter != null) {
            // RecyclerView rejects adapter changes while it computes layout, so changes made then,
            // or from another thread, are posted to run later on the view's main-thread queue.
            if (Looper.myLooper() == Looper.getMainLooper() && !recyclerView.isComputingLayout()) {
                runnable.run();
            } else
                recyclerView.post(runnable);
        }
    }

    /**
     * Items wrap onto new rows and line up from the start edge.
     */
    private void setFlexLayoutManager() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(flexboxLayoutManager);
    }

    /**
     * The inherited items list is the one list every TagFlowView method reads and edits; positions
     * in it are the positions traverseList returns.
     */
    public class TagAdapter extends HeaderFooterAdapter {
        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int pos, Object data) {
            bindTagHolder(holder, pos, (TagEntity) data);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            return new TagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_horizontal_item, parent, false));
        }

        public void bindTagHolder(RecyclerView.ViewHolder holder, int pos, TagEntity data) {
            ((TagHolder) holder).bindTag(pos, data);
        }

        /**
         * Its three view fields are filled by resource id through the matching ViewBinding class.
         */
        public class TagHolder extends ContextViewHolder {
            @BindView(R.id.userAvatar)
            ImageView userAvatar;
            @BindView(R.id.mTextView)
            TextView mTextView;
            @BindView(R.id.tv_big_data)
            TextView mTypeTv;

            public TagHolder(View itemView) {
                super(itemView);
            }

            /**
             * A null entry returns early and leaves whatever the holder showed before.
             */
            public void bindTag(int pos, TagEntity entity) {
                if (entity == null)
                    return;

                // In the row layout the first item gets a 16dp left margin and the others 10dp; in
                // flexbox rows every item gets 10dp on the right and bottom.
                if (layoutType == 0) {
                    int margin = pos == 0 ? 16 : 10;
                    ViewUtils.setMargins2(itemView, DensityUtils.dpToPx(margin), 0, 0, 0);
                } else
                    ViewUtils.setMargins2(itemView, 0, 0, DensityUtils.dpToPx(10), DensityUtils.dpToPx(10));

                // Default colour and background are set on every bind before the cases below
                // override them, because holders are reused for other entries.
                mTextView.setTextColor(ResourceUtils.getColor(darkTheme ? R.color.theme_gray_1 : R.color.common_text_gray_color));
                mTextView.setBackgroundResource(darkTheme ? R.drawable.bg_theme_tag_small_photo : R.drawable.bg_theme_tag);
                mTextView.setText(entity.getName());
                if (!entity.isFamilyTag()) {
                    // Sets the tag on the outer TagFlowView, not on the item view, so it ends up
                    // holding the value of the entry bound last.
                    TagFlowView.this.setTag(entity.tag_id);
                    // Without a tag id the entry shows as a prompt, for example tag_name "Park"
                    // becomes "+ Park", in the orange style with no icons.
                    if (TextUtils.isEmpty(entity.tag_id)) {
                        mTextView.setText("+ " + entity.tag_name);
                        mTextView.setTextColor(ResourceUtils.getColor(R.color.newchoice_primary_color));
                        mTextView.setBackgroundResource(R.drawable.bg_theme_orange_tag);
                        ViewUtils.setDrawables(mTextView, 0, 0, 0, 0);
                    } else {
                        // The left icon appears only when showTagIcon is on, white on the dark
                        // theme, and the right arrow appears only when the entry has field info.
                        int layout = showTagIcon ? darkTheme ? R.drawable.svg_media_library_tag_icon_white : R.drawable.svg_media_library_icon : 0;
                        int detail = (entity.tag_field_info != null && entity.tag_field_info.size() > 0) ? R.drawable.svg_media_library_arrow_right : 0;
                        ViewUtils.setDrawables(mTextView, layout, 0, detail, 0);
                    }
                } else {
                    TagFlowView.this.setTag(entity.user_id);
                    ViewUtils.setDrawables(mTextView, 0, 0, 0, 0);
                }
                // Uses tag_theme, or big_data when the theme is empty; the type view stays GONE on
                // every bind even though its text is set.
                String type = TextUtils.isEmpty(entity.tag_theme) ? entity.big_data : entity.tag_theme;
                mTypeTv.setVisibility(View.GONE);
                mTypeTv.setText(type);
                applyFamilyStyle(entity);
            }

            /**
             * Family tags get 36dp left padding while the avatar is visible, and the image loads
             * only when profile_picture is non-empty; other tags get 10dp on both sides and a
             * hidden avatar.
             */
            public final void applyFamilyStyle(TagEntity entity) {
                if (entity != null && entity.isFamilyTag()) {
                    mTextView.setPadding(DensityUtils.dpToPx(36), 0, DensityUtils.dpToPx(8), 0);
                    if (!TextUtils.isEmpty(entity.profile_picture)) {
                        ImageLoader2.getInstance().displayDefault(entity.profile_picture, userAvatar);
                    }
                    userAvatar.setVisibility(View.VISIBLE);
                } else {
                    mTextView.setPadding(DensityUtils.dpToPx(10), 0, DensityUtils.dpToPx(10), 0);
                    userAvatar.setVisibility(View.GONE);
                }
            }
        }
    }
}
