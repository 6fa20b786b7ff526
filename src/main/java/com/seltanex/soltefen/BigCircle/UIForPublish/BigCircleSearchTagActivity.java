/*
 * Lets the user pick or type a brand, product-name or currency tag for the GoodsTagModel passed in
 * the intent, and returns the updated model as the activity result. Candidate tags land in
 * dataList from one of two sources: brand and currency tags come from a cached tag config read on
 * a background thread, and product-name tags come from a network call keyed by the chosen brand.
 * Every edit of the search box filters dataList on a background thread, and the result reaches the
 * list through ThisHandler. Picking a brand switches the same screen to product-name mode, while
 * picking a name or currency ends the screen.
 */
package com.seltanex.soltefen.BigCircle.UIForPublish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltanex.soltefen.BigCircle.helper.CircleDataConfigHelper;
import com.seltanex.soltefen.BigCircle.models.BigCircleTagConfig;
import com.seltanex.soltefen.BigCircle.models.CircleTagBase;
import com.seltanex.soltefen.BigCircle.models.CircleTagBrand;
import com.seltanex.soltefen.BigCircle.models.CircleTagCurrency;
import com.seltanex.soltefen.BigCircle.models.CircleTagName;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.H3cBaseAdapter;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.GoodsTagModel;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.os.executor.NormalEngine;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity is itself the text watcher of the search box and the click listener of the list.
 */
public class BigCircleSearchTagActivity extends ActivityBase implements TextWatcher, AdapterView.OnItemClickListener {
    /** 消息ID : 关键词搜索结果 */
    private final int HANDLER_TO_KEY_SAME = 10;

    /** 搜索列表 首行的 品牌名称 */
    public static final boolean SHOW_BRAND_IN_HEADER = false;
    /** 品牌搜索列表 中 在列表里显示品牌*/
    public static final boolean SHOW_BRAND_IN_TXT = false;
    /** 产品搜索列表 中 在列表里显示品牌*/
    public static final boolean SHOW_BRAND_IN_LIST = true;

    /** 标签类型 - 品牌 */
    public static final int TAG_TYPE_BRAND = 0;
    /** 标签类型 - 产品 */
    public static final int TAG_TYPE_NAME = 1;
    /** 标签类型 - 货币 */
    public static final int TAG_TYPE_CURRENCY = 2;

    private EditText createET;
    private TextView headTV;
    private View headView;
    private ListView tagListView;
    private BigCircleTagsAdapter mAdapter;

    private ThisHandler thisHandler;
    /**
     * Holds one of the TAG_TYPE_* values. It starts from the "id" extra and changes from brand to
     * name after a brand is picked.
     */
    private int currentEditType = 0;
    public GoodsTagModel model;
    public TextView tvFrontHeader;
    private TextView tvFront;

    /**
     * searchList is the last filter result handed to the adapter, and dataList is the full
     * candidate list. dataList is null until a load succeeds.
     */
    public List<? extends CircleTagBase> searchList;
    public List<? extends CircleTagBase> dataList;
    public boolean isGetData = false;

    /**
     * Receives hot product-name tags and acts only while in name mode. It keeps just the entries
     * whose isThing() is true, then posts 800 so the handler shows them.
     */
    private retrofit.Callback<List<CircleTagName>> hotTagsCallback = new retrofit.Callback<List<CircleTagName>>() {
        @Override
        public void success(List<CircleTagName> bigCircleTagModels, Response response) {
            if(currentEditType == TAG_TYPE_NAME) {
                List<CircleTagName> list = new ArrayList<>();
                for(CircleTagName model : bigCircleTagModels) {
                    if(model.isThing())
                        list.add(model);
                }
                dataList = list;
                isGetData = false;
                // onDestroy clears the handler, so a reply that arrives after destroy is dropped
                // here.
                if(thisHandler != null)
                    thisHandler.sendEmptyMessage(800);
                hideProgressDialog();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            if(currentEditType == TAG_TYPE_NAME) {
                isGetData = false;
                hideProgressDialog();
            }
        }
    };

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The "tag" extra must be a GoodsTagModel. The "id" extra picks the mode and defaults to
        // brand.
        model = (GoodsTagModel) getIntent().getSerializableExtra("tag");
        currentEditType = getIntent().getIntExtra("id", TAG_TYPE_BRAND);
    }

    @Override
    public int onCreateBase() {
        return R.layout.bigcircle_searchtag_activity;
    }

    @Override
    protected void initActivityBaseView() {
        // Without a model there is nothing to edit, so the screen closes before any view is set
        // up.
        if(model == null) {
            finish();
            return;
        }
        getActionbarBase().hide();
        thisHandler = new ThisHandler();
        createET = (EditText) findViewById(R.id.txtSearch);
        createET.clearFocus();
        tvFront = (TextView) findViewById(R.id.tvFront);
        tagListView = (ListView) findViewById(R.id.bigcircle_searchtag_LV);
        // The header row uses the same item layout and is added before any adapter, so it takes
        // list position 0. It stays hidden until text is typed, and then offers to create a tag
        // from that text.
        View view = LayoutInflater.from(this).inflate(R.layout.bigcircle_searchtag_item, null);
        headView = view.findViewById(R.id.layoutHeader);// 正常的时候在头部文件显示
        headTV = (TextView) headView.findViewById(R.id.bigcircle_searchtag_itemTV);
        tvFrontHeader = (TextView) headView.findViewById(R.id.tvFrontHeader);
        tagListView.addHeaderView(view);
        headView.setVisibility(View.GONE);

        // Listeners are attached here, before refreshModel prefills the box, so the prefill itself
        // starts the first search.
        createET.addTextChangedListener(this);
        tagListView.setOnItemClickListener(this);
    }

    /**
     * Prefills the search box with the model's current brand or name for the mode. Currency mode
     * leaves the box untouched because its search layout is hidden.
     */
    private void refreshModel() {
        if(model != null) {
            switch (currentEditType) {
                case TAG_TYPE_BRAND:
                    tvFront.setVisibility(View.GONE);
                    tvFrontHeader.setVisibility(View.GONE);
                    createET.setText(model.getBrand());
                    break;
                case TAG_TYPE_NAME:
                    if(TextUtils.isEmpty(model.getBrand())) {
                        tvFront.setVisibility(View.GONE);
                        tvFrontHeader.setVisibility(View.GONE);
                    } else {
                        tvFront.setVisibility(View.GONE);
                        tvFrontHeader.setVisibility(View.GONE);
                        tvFront.setText(model.getBrand());
                        tvFrontHeader.setText(model.getBrand());
                    }
                    createET.setText(model.getName());
                    break;
                case TAG_TYPE_CURRENCY:
                    tvFront.setVisibility(View.GONE);
                    tvFrontHeader.setVisibility(View.GONE);
                    break;
            }
            // Puts the cursor after the prefilled text so typing appends to it.
            createET.setSelection(createET.getText().length());
        }
    }

    @Override
    protected void loadDataOnCreate() {
        // selectItem also calls this when moving from brand to name, so both lists are cleared and
        // a fresh adapter is made before the new mode's data loads.
        isGetData = false;
        dataList = null;
        searchList = null;
        // Currency has no search box: the title bar shows its title and the search layout is
        // hidden. The other modes hide the bar and set a mode-specific hint.
        if(currentEditType == TAG_TYPE_CURRENCY) {
            getActionbarBase().show();
            getActionbarBase().setTitle(Global.getString(R.string.circle_currency_title));
            findViewById(R.id.layoutSearch).setVisibility(View.GONE);
        }
        else {
            getActionbarBase().hide();
            switch (currentEditType) {
                case TAG_TYPE_BRAND:
                    createET.setHint(R.string.searchOrCreateTagBrand);
                    break;
                case TAG_TYPE_NAME:
                    createET.setHint(R.string.searchOrCreateTagName);
                    break;
            }
        }
        refreshModel();
        // The dialog is closed by the 800 handler on success or by the hot-tags failure callback.
        // A null config instead closes the whole screen.
        showDataLoadProgressDialog();

        mAdapter = new BigCircleTagsAdapter(BigCircleSearchTagActivity.this);
        tagListView.setAdapter(mAdapter);

        refreshTagsCache();
    }

    /** 刷新数据缓存 */
    private void refreshTagsCache() {
        // Name tags come from the server. Brand and currency read the tag config off the UI
        // thread, then assign dataList back on the UI thread, where the adapter and handler read
        // it.
        isGetData = true;
        if(currentEditType == TAG_TYPE_NAME) {
            // 产品标签需要联网获取数据
            geNameTagList();
        } else {
            NormalEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    final BigCircleTagConfig tmpConfig = CircleDataConfigHelper.getBigCircleTagConfigFromAll(BigCircleSearchTagActivity.this);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null config leaves nothing to show, so the screen shows a toast
                            // and closes.
                            if(tmpConfig != null) {
                                switch (currentEditType) {
                                    case TAG_TYPE_BRAND:
                                        dataList = tmpConfig.brand_tags;
                                        break;
                                    case TAG_TYPE_CURRENCY:
                                        dataList = tmpConfig.currencies;
                                        break;
                                    // Any other mode has no list here. Returning skips both the
                                    // message and the reset of isGetData.
                                    default:
                                        return;
                                }
                                if(thisHandler != null)
                                    thisHandler.sendEmptyMessage(800);
                            } else {
                                loadErrorFinish();
                            }
                            isGetData = false;
                        }
                    });
                }
            });
        }
    }

    /**
     * Sends the id of the brand already chosen in this screen, or null when no brand model is set
     * or its id is empty.
     */
    public void geNameTagList() {
        String brandId = null;
        if(model.brandModel != null && !TextUtils.isEmpty(model.brandModel.id))
            brandId = model.brandModel.id;
        BigCircleServerFactory.getBigCircleHotTags(brandId, hotTagsCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the handler lets pending callbacks and background searches see null and drop
        // their results.
        thisHandler = null;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every change starts a new background search of the whole text, including the
        // programmatic setText in refreshModel.
        String searchKey = createET.getText().toString();
        searchKey(searchKey);
    }

    /**
     * Searches submitted in quick succession take this lock, so two filters never run at the same
     * time.
     */
    private final byte[] lock = new byte[1];
    private void searchKey(final String key) {
        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    // With no data yet, a message without a list still goes out, so the handler
                    // updates the header row for the typed text.
                    if(dataList == null) {
                        if(thisHandler != null) {
                            Message msg = thisHandler.obtainMessage();
                            msg.what = HANDLER_TO_KEY_SAME;
                            thisHandler.sendMessage(msg);
                        }
                    } else {
                        List list = new ArrayList<>();
                        // Matching is per character, not by substring. An item is kept when every
                        // character of the key, lowercased, occurs somewhere in its name or
                        // name_py. For example, the key "ba" keeps the name "abc" because both 'b'
                        // and 'a' appear, in any order. An empty key keeps every item because the
                        // loop never runs.
                        char[] keys = key.toCharArray();
                        for(CircleTagBase model : dataList) {
                            boolean isKeySame = true;
                            try {
                                for (char str : keys) {
                                    if (model.getName().contains(String.valueOf(str).toLowerCase()) || model.name_py.contains(String.valueOf(str).toLowerCase())) {
                                        continue;
                                    } else {
                                        isKeySame = false;
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                // An exception during the test drops only this item, not the whole
                                // search. One example is a null name_py when the name test has
                                // failed.
                                isKeySame = false;
                            }
                            if(isKeySame)
                                list.add(model);
                        }
                        if(thisHandler != null) {
                            Message msg = thisHandler.obtainMessage();
                            msg.what = HANDLER_TO_KEY_SAME;
                            msg.obj = list;
                            thisHandler.sendMessage(msg);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String tag = "";
        Serializable model = null;
        // Position 0 is the header row, which creates a tag from the typed text. Real rows carry
        // their tag model under R.id.imageTag, set in getView.
        if(i < 1 || mAdapter == null)
            tag = createET.getText().toString();
        else {
            try {
                model = (Serializable) view.getTag(R.id.imageTag);
            } catch (Exception e) {
            }
        }
        selectItem(tag, model);
    }

    /**
     * Writes the choice into the model field that matches the mode. A picked model is stored as
     * is; otherwise non-empty text becomes a new tag object. Either case gives RESULT_OK, and if
     * neither applies the code stays RESULT_CANCELED.
     */
    public void selectItem(String tagString, Serializable tagModel) {
        int resultCode = RESULT_CANCELED;
        if(tagModel != null) {
            switch (currentEditType) {
                case TAG_TYPE_BRAND:
                    this.model.brandModel = ((CircleTagBrand) tagModel);
                    break;
                case TAG_TYPE_NAME:
                    this.model.nameModel = ((CircleTagName) tagModel);
                    break;
                case TAG_TYPE_CURRENCY:
                    this.model.currencyModel = ((CircleTagCurrency) tagModel);
                    break;
            }
            resultCode = RESULT_OK;
        } else if(!TextUtils.isEmpty(tagString)) {
            switch (currentEditType) {
                case TAG_TYPE_BRAND:
                    this.model.brandModel = new CircleTagBrand(null, tagString, null);
                    break;
                case TAG_TYPE_NAME:
                    this.model.nameModel = new CircleTagName(null, tagString, null);
                    break;
                case TAG_TYPE_CURRENCY:
                    this.model.currencyModel = new CircleTagCurrency(null, tagString, null);
                    break;
            }
            resultCode = RESULT_OK;
        }
        // Brand is only the first step: the screen reloads in name mode, where geNameTagList uses
        // the brand just set. The result is returned only after a name or currency step.
        if(currentEditType == TAG_TYPE_BRAND) {
            currentEditType = TAG_TYPE_NAME;
            loadDataOnCreate();
        } else {
            // The keyboard is hidden before the result is set and the screen finishes.
            ViewHelper.hideSoftInput(BigCircleSearchTagActivity.this, getWindow().getDecorView());
            Intent intent = new Intent();
            intent.putExtra("tag", this.model);
            setResult(resultCode, intent);
            finish();
        }
    }

    public void loadErrorFinish() {
        ViewHelper.showToast(R.string.load_failed);
        finish();
    }

    private class BigCircleTagsAdapter extends H3cBaseAdapter {
        public BigCircleTagsAdapter(Context c) {
            super(c);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder vh = null;
            if(view == null) {
                view = layoutInflater.inflate(R.layout.bigcircle_searchtag_item, null);
                vh = new ViewHolder();
                vh.tagTV = (TextView) view.findViewById(R.id.bigcircle_searchtag_itemTV);
                vh.cupIV = (ImageView) view.findViewById(R.id.bigcircle_searchtag_cupIV);
                vh.tvFrontHeader = (TextView) view.findViewById(R.id.tvFrontHeader);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }

            CircleTagBase model = (CircleTagBase) mDataList.get(i);
            vh.tagTV.setText(model.getName());
            view.setTag(R.id.imageTag, model);
            // In name mode with a brand set, each row shows that brand before the tag name in the
            // white_50 colour.
            if(currentEditType == TAG_TYPE_NAME && BigCircleSearchTagActivity.this.model != null && !TextUtils.isEmpty(BigCircleSearchTagActivity.this.model.getBrand())) {
                vh.tvFrontHeader.setText(BigCircleSearchTagActivity.this.model.getBrand());
                vh.tvFrontHeader.setTextColor(Global.getColor(R.color.white_50));
                vh.tvFrontHeader.setVisibility(View.VISIBLE);
            } else {
                vh.tvFrontHeader.setVisibility(View.GONE);
            }
            // The cup icon shows only for tags whose type is "activity".
            if("activity".equals(model.type))
                vh.cupIV.setVisibility(View.VISIBLE);
            else
                vh.cupIV.setVisibility(View.GONE);

            return view;
        }

        class ViewHolder {
            public TextView tagTV;
            public ImageView cupIV;
            public TextView tvFrontHeader;
        }
    }


    /**
     * Runs on the looper of the thread that builds it in initActivityBaseView. Code 800 shows the
     * full list, or closes the screen if the list is null. HANDLER_TO_KEY_SAME shows a filter
     * result.
     */
    private class ThisHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 800:
                    if(dataList == null) {
                        loadErrorFinish();
                    } else {
                        mAdapter.setData(dataList);
                        mAdapter.notifyDataSetChanged();
                        hideProgressDialog();
                    }
                    break;
                case HANDLER_TO_KEY_SAME:
                    // A message with no obj, sent when a search ran before data arrived, sets a
                    // null list.
                    searchList = msg.obj == null ? null : (List<? extends CircleTagBase>) msg.obj;
                    mAdapter.setData(searchList);
                    String createTagString = createET.getText().toString();
                    // The header row appears only for non-empty text, with a create-brand or
                    // create-name prompt. In currency mode its text is not changed.
                    if (TextUtils.isEmpty(createTagString)) {
                        headView.setVisibility(View.GONE);
                    } else {
                        switch (currentEditType) {
                            case TAG_TYPE_BRAND:
                                headTV.setText(Global.getString(R.string.createBrandTagTip, createTagString));
                                break;
                            case TAG_TYPE_NAME:
                                headTV.setText(Global.getString(R.string.createNameTagTip, createTagString));
                                break;
                        }
                        headView.setVisibility(View.VISIBLE);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
