/*
 * Keeps one process-wide copy of the chat expression data: a grouped expression set and a recently
 * used list of up to six items. init loads both from per-user shared preferences on the prime
 * thread, puts a recent-use group in front when there is history, then asks the server for a newer
 * set by sending the cached version. The server callback replaces the set, stamps and saves it,
 * and adds the recent-use group again. putHistoryItem reorders and saves the history and keeps
 * that group in step with it. findKeyWord searches the server groups on the prime thread and
 * reports matches on the UI thread.
 */
package com.seltanex.soltefen.views.im.expression;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionBean;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionGroupModel;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionItemModel;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

public class ExpressionDataManager {

    /**
     * Per-user preference keys: the first stores the whole expression set as JSON, the second the
     * recent history list as JSON.
     */
    private static final String KEY_EXPRESSION = "__KEY_EXPRESSION";
    private static final String KEY_HISTORY = "__KEY_HISTORY";

    public static final int MIN_KEY_WORD_COUNT = 1;
    public static final int MAX_KEY_WORD_COUNT = 5;
    /**
     * Cap on the history list; putHistoryItem trims every entry past this many.
     */
    public static final int MAX_HISTORY_EXPRESSION_COUNT = 6;

    /**
     * Current expression set. It is null until preferences or the server supply one, and the
     * server callback replaces it as a whole.
     */
    private ExpressionBean expressionBean;
    //历史最近使用表情
    private LinkedList<ExpressionItemModel> historyLinkedList = new LinkedList<>();

    /**
     * Holder idiom: the JVM creates INSTANCE lazily, once, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final ExpressionDataManager INSTANCE = new ExpressionDataManager();
    }

    private ExpressionDataManager() {
    }

    public static ExpressionDataManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns the live object, not a copy, so callers share its group lists and selection flags
     * with this manager.
     */
    public ExpressionBean getServerExpressionBean() {
        return expressionBean;
    }

    public void init() {
        ThreadHelper.runOnPrimeThread(() -> {
            // Loads only while no set is held, so once a set is present, a later init skips both
            // the preference load and the server request.
            if (expressionBean == null) {
                Gson gson = new Gson();
                String expressionString = SharedPreferenceProvider.getInstance().getUserSPString(KEY_EXPRESSION, "");
                if (StringUtils.isNotEmpty(expressionString)) {
                    expressionBean = gson.fromJson(expressionString, ExpressionBean.class);
                }
                // An empty stored string makes Gson return null, and the check below turns that
                // into an empty list.
                this.historyLinkedList = gson.fromJson(SharedPreferenceProvider.getInstance().getUserSPString(KEY_HISTORY, ""), new TypeToken<LinkedList<ExpressionItemModel>>() {
                }.getType());

                //历史记录
                if (historyLinkedList == null) {
                    historyLinkedList = new LinkedList<>();
                }

                //把历史记录放到模型中
                if (expressionBean != null && CollectionUtils.isNotEmpty(historyLinkedList)
                        && expressionBean.list != null) {
                    // The recent-use group is added only when there is history to show and a group
                    // list to hold it.
                    addRecentUseGroup(expressionBean.list);
                }
                // Runs even when a cached set was found, and sends that set's version so the
                // server can answer 204 when nothing changed.
                requestNetExpression();
            }
        });
    }

    /***
     * 把选中表情放到最前面
     * @param selectItem
     */
    public void putHistoryItem(ExpressionItemModel selectItem) {
        if (selectItem == null || historyLinkedList == null) {
            return;
        }
        // Removes every earlier entry with the same id so the item appears once, then puts it
        // first. Example: history [3,5,7], select 5, gives [5,3,7].
        Iterator<ExpressionItemModel> iterator = historyLinkedList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().id == selectItem.id) {
                iterator.remove();
            }
        }
        historyLinkedList.offerFirst(selectItem);
        if (historyLinkedList.size() > MAX_HISTORY_EXPRESSION_COUNT) {
            // The copy keeps entries 0 to 5 and drops the oldest. Because the field now points to
            // a new list, the group's emojis reference is set again below.
            LinkedList<ExpressionItemModel> linkedList = new LinkedList<>();
            for (int i = 0; i < MAX_HISTORY_EXPRESSION_COUNT; i++) {
                linkedList.add(historyLinkedList.get(i));
            }
            historyLinkedList = linkedList;
        }
        // The history is saved on every selection, before the group model is touched.
        String history = new Gson().toJson(historyLinkedList);
        SharedPreferenceProvider.getInstance().putUserSPString(KEY_HISTORY, history);

        if (expressionBean != null && CollectionUtils.isNotEmpty(expressionBean.list)) {
            // If index 0 is already the recent-use group, only its list reference is refreshed.
            // Otherwise every group is deselected and a new, selected recent-use group is inserted
            // at index 0.
            if (expressionBean.list.get(0).isRecentUse) {
                expressionBean.list.get(0).emojis = historyLinkedList;
            } else {
                //取消更多选中
                if (CollectionUtils.isNotEmpty(expressionBean.list)) {
                    for (int i = 0; i < expressionBean.list.size(); i++) {
                        expressionBean.list.get(i).isSelected = false;
                    }
                }
                addRecentUseGroup(expressionBean.list);
            }
        }
    }

    /**
     * Puts a selected "recent use" group at the front of list. The group shares the history list
     * instance, so later in-place changes to the history show in this group too.
     */
    private void addRecentUseGroup(List<ExpressionGroupModel> list) {
        ExpressionGroupModel model = new ExpressionGroupModel();
        // The adapter shows a string resource for recent-use groups, so it does not display this
        // name.
        model.name = "最近使用";
        model.isRecentUse = true;
        model.isSelected = true;
        model.emojis = historyLinkedList;
        list.add(0, model);
    }

    public void findKeyWord(final String keyWord, final OnKeyWordsHitCallback callback) {
        // Empty input is answered at once on the caller's thread with a null list, while the other
        // paths answer on the UI thread.
        if (StringUtils.isEmpty(keyWord)) {
            callback.onKeyWordsHit(keyWord, null);
            return;
        }
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                // With no data loaded the answer is null, while a search with no hits gives an
                // empty list.
                if (expressionBean == null || CollectionUtils.isEmpty(expressionBean.list)) {
                    ThreadHelper.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onKeyWordsHit(keyWord, null);
                        }
                    });
                } else {
                    try {
                        List<ExpressionItemModel> list = new ArrayList<>();
                        for (int i = 0; i < expressionBean.list.size(); i++) {
                            ExpressionGroupModel groupModel = expressionBean.list.get(i);
                            // The recent-use group is skipped, so only items in the other groups
                            // are matched.
                            if (groupModel.isRecentUse) {
                                continue;
                            }
                            List<ExpressionItemModel> emoList = groupModel.emojis;
                            if (!CollectionUtils.isEmpty(emoList)) {
                                for (int j = 0; j < emoList.size(); j++) {
                                    List<String> keyWordlist = emoList.get(j).keywords;
                                    if (CollectionUtils.isEmpty(keyWordlist)) {
                                        continue;
                                    }
                                    for (int k = 0; k < keyWordlist.size(); k++) {
                                        // Matches a whole keyword, ignoring case. The break adds
                                        // an item once even when several of its keywords match.
                                        // Example: "Hi" against ["hi","HI"] adds the item once.
                                        if (keyWord.equalsIgnoreCase(keyWordlist.get(k))) {
                                            ExpressionItemModel model = emoList.get(j);
                                            list.add(model);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        ThreadHelper.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onKeyWordsHit(keyWord, list);
                            }
                        });
                    } catch (Exception e) {
                        // After an exception the callback is not invoked, so the caller gets no
                        // answer for this keyword.
                        LogHelper.e("", e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 保存到本地
     */
    public void save2Local() {
        if (expressionBean == null) {
            return;
        }
        // Serializes the set as it stands. The server callback calls this before it adds the
        // recent-use group.
        String json = new Gson().toJson(expressionBean);
        SharedPreferenceProvider.getInstance().putUserSPString(KEY_EXPRESSION, json);
    }

    /**
     * 获取网络表情包
     */
    public void requestNetExpression() {
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                // An empty version is sent when nothing is cached yet.
                String version = "";
                if (expressionBean != null) {
                    version = expressionBean.version;
                }
                try {
                    // The answer arrives in the callback field below.
                    UserServerFactory.getExpressionBean(version, callback);
                } catch (Exception e) {
                    LogHelper.e(e.getMessage());
                }
            }
        });
    }

    //设置数据之后，把数据存取到本地
    private THDataCallback<ExpressionBean> callback = new THDataCallback<ExpressionBean>() {
        @Override
        public void dataLoadSuccess(int status, ExpressionBean data) {
            // 204: no change on the server
            if (status != 204 && data != null) {
                // Only a non-empty group list replaces the cached set; an empty one keeps the old
                // data.
                if (CollectionUtils.isNotEmpty(data.list)) {
                    ExpressionDataManager.this.expressionBean = data;//更新的数据
                    // Stamps the local save time in milliseconds before saving.
                    ExpressionDataManager.this.expressionBean.saveCacheTime = System.currentTimeMillis();
                    ExpressionDataManager.this.save2Local();
                    //把历史记录放到模型中
                    if (CollectionUtils.isNotEmpty(historyLinkedList)) {
                        // Added after save2Local, so the stored JSON holds only server groups
                        // while memory also holds the recent-use group.
                        addRecentUseGroup(data.list);
                    }
                }
            }
        }

        @Override
        public void dataLoadFail(int code, ServerError error) {

        }
    };

    /**
     * Receives the searched keyword with its matches. The list is null when the keyword is empty
     * or no set is loaded.
     */
    public interface OnKeyWordsHitCallback {
        void onKeyWordsHit(String keyWords, List<ExpressionItemModel> expressions);
    }
}
