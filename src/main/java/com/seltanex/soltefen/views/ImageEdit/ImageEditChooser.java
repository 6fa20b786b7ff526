/*
 * Shows a two-row horizontal picker for an image editor: a row of categories, a row of items
 * (FodderBean) for the chosen category, and an optional strip above them holding a type selector,
 * a scrawl color/size tool or a clear-mosaic button. Inflation wires the views and loads the
 * category data through ImageEditChooseHelper. Tapping a category refills the shared
 * currentSubDatas list through processCategoryChoose, and tapping an item reports it through
 * OnChooseCallback. After setShowMode, taps go to OnChooseBarClickListener instead. Selected
 * positions per category live in selectMap, which the item adapter's getDefaultSelect reads back.
 */
package com.seltanex.soltefen.views.ImageEdit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.models.FodderBean;
import com.seltanex.soltefen.views.ImageEdit.base.CommonBaseAdapter;
import com.seltanex.soltefen.views.ImageEdit.bean.CategoryEntity;
import com.seltanex.soltefen.views.ImageEdit.bean.RecyclerPosition;
import com.seltanex.soltefen.views.ImageEdit.border.BorderThumbView;
import com.seltanex.soltefen.views.ImageEdit.scrawl.ScrawlToolView;
import com.seltanex.soltefen.views.ImageEdit.sticker.HorizontalSelectView;
import com.seltanex.soltefen.views.ImageEdit.utils.DrawableUtils;
import com.seltanex.soltefen.views.ImageEdit.utils.EnvironmentUtils;
import com.seltanex.soltefen.views.ImageEdit.utils.L;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import velvenor.freedom.os.io.IOHelper;

/**
 * A LinearLayout that inflates its own children, so it must be set up before any public setter
 * that touches the lists is used.
 */
public class ImageEditChooser extends LinearLayout {

    /**
     * currentMode starts at 0, so the view is in MODE_EDIT until setShowMode switches it to
     * MODE_SHOW.
     */
    public static final int MODE_EDIT  = 0;
    public static final int MODE_SHOW  = 1;

    /**
     * Root folder for downloaded item files; it is joined to each bean's localthumbpath with no
     * separator added between them.
     */
    private String fodderPath;
    /**
     * Stays null until setCurrentImageName runs; filter and border rows build file names as
     * cachePath + "/" + ..., so that setter should come before those rows are bound.
     */
    private String cachePath;
    /**
     * Maps a top-type name to its item list; freshSubView and processDefaultSelect both look lists
     * up by that name.
     */
    private Map<String, List<FodderBean>> subCategoryDatas;
    private RecyclerView mCategoryListView;
    private RecyclerView mSubListView;
    private CommonBaseAdapter<CategoryEntity> categoryAdapter;
    private CommonBaseAdapter<FodderBean> subTypeAdapter;
    private List<CategoryEntity> categoryEntityList;
    /**
     * The one list backing subTypeAdapter; it is cleared and refilled in place so the adapter,
     * built over this same instance, sees each new category's items.
     */
    private List<FodderBean> currentSubDatas;
    private OnChooseCallback onChooseCallback;
    private CommonBaseAdapter.OnItemClickCallback categoryCallback;
    private CommonBaseAdapter.OnItemClickCallback subTypeCallback;
    /**
     * currentCategory holds the entity id, while currentPosition holds that entity's index in
     * categoryEntityList; the two differ whenever ids don't match list order.
     */
    private int currentCategory;
    private int currentPosition;
    private String currentSubType;
    private LinearLayoutManager categoryLayoutManager;
    private LinearLayoutManager subTypeLayoutManager;
    private HorizontalSelectView topTypeView;
    private ScrawlToolView topColorView;
    private TextView tvClearMosaic;
    private RelativeLayout topContainer;
    /**
     * goNext and goPre are set by the fling listener when the item list is already at an edge, and
     * are read and reset by the next freshSubView.
     */
    private boolean goNext;
    private boolean goPre;

    /**
     * Used as a list index: the category adapter's default selection in edit mode, the scroll
     * target in initCategoryAdapter and the fallback for processCategoryChoose(int);
     * setSelectedItem overwrites it.
     */
    private int defaultCategory = 6;
    /**
     * Category id taken from the helper's last update type in show mode; -1 means none, and the
     * value 4 turns on the border background refresh.
     */
    private int defaultCheckCategory = -1;
    private int currentMode;
    /**
     * Index of defaultCheckCategory in categoryEntityList; it stays highlighted in show mode and
     * is the category index reported for item taps.
     */
    int defaultCheckPosition = 0;
    /**
     * Name of the top type holding a preset item; when it is non-empty, refreshTopCategory asks
     * the type view to select it.
     */
    private String defaultPackage = "";
    /**
     * Index of a preset item inside its list; -1 means none, and freshSubView consumes it once and
     * then sets it back to -1.
     */
    private int defaultSelected = -1;
    /**
     * Maps a category key to a remembered item position; -1 is stored when no item should be
     * remembered directly.
     */
    private Map<Integer, Integer> selectMap = new HashMap<>();
    private Bitmap currentBorderBgBitmap;
    private String currentBorderBgPath;
    private String currentImageName;
    private OnChooseBarClickListener onClickListener;
    private Map<Integer, RecyclerPosition> offsets = new HashMap<>();
    private ImageEditChooseHelper imageEditChooseHelper;

    /**
     * True until the first category callback in show mode; that callback only clears the flag, and
     * getDefaultSelect stops preselecting once it is false.
     */
    private boolean firstInit = true;

    public ImageEditChooser(Context context) {
        super(context);
        initView(context);
    }

    public ImageEditChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates with this view as the parent, so the layout's children become this
        // LinearLayout's children and findViewById can reach them in onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.view_image_edit_chooser,this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate is called by the framework when this view is inflated from XML, and all
        // list and tool wiring happens here.
        fodderPath = EnvironmentUtils.getFodderRootPath(getContext());
        mCategoryListView = findViewById(R.id.rv_category);
        mCategoryListView.setHasFixedSize(true);
        categoryLayoutManager = new LinearLayoutManager(getContext());
        categoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCategoryListView.setLayoutManager(categoryLayoutManager);

        mSubListView = findViewById(R.id.rv_sub);
        mSubListView.setHasFixedSize(true);
        // No off-screen item views are cached, so any item scrolling back into view goes through
        // the adapter's bind again and picks up the current background and cache files.
        mSubListView.setItemViewCacheSize(0);
        subTypeLayoutManager = new LinearLayoutManager(getContext());
        subTypeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSubListView.setLayoutManager(subTypeLayoutManager);
        // Switches to the next or previous top type when the user flings past the end of the item
        // list.
        mSubListView.setOnFlingListener(onFlingListener);

        topContainer = findViewById(R.id.ll_top_container);
        //涂鸦工具
        topColorView = findViewById(R.id.vcp_picker);
        // Forwards color, stroke size and picker expansion from the scrawl tool; each call is
        // guarded because the callback may not be set yet.
        topColorView.setOnToolChooseCallback(new ScrawlToolView.OnToolChooseCallback() {
            @Override
            public void onColorChanged(int color) {
                if(null!=onChooseCallback){
                    onChooseCallback.onColorChanged(color);
                }
            }

            @Override
            public void onSizeChanged(float size) {
                if(null!=onChooseCallback){
                    onChooseCallback.onStokeWidthChanged(size);
                }
            }

            @Override
            public void onColorExpend(boolean isExpend) {
                if(null!=onChooseCallback){
                    onChooseCallback.onColorPickerExpend(isExpend);
                }
            }
        });

        topTypeView = findViewById(R.id.hsv_type);
        // Picking a tab in the type view swaps the item list for that type's items through
        // freshSubView.
        topTypeView.setOnTypeCheckedCallback(new HorizontalSelectView
                .OnTypeCheckedCallback() {
            @Override
            public void onTypeCheck(String type) {
                currentSubType = type;
                freshSubView(type);
            }
        });

        // The clear-mosaic button only forwards the click; it is shown for one item of category 5
        // in the item callback.
        tvClearMosaic = findViewById(R.id.tv_clear_mosaic);
        tvClearMosaic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChooseCallback != null) {
                    onChooseCallback.onClearMosaic();
                }
            }
        });

        // Runs last because initCategoryAdapter sets its adapter on mCategoryListView, which is
        // found above.
        setData();
    }

    public RecyclerView getSubListView(){
        return mSubListView;
    }

    public void setOnChooseBarClickListener(OnChooseBarClickListener listener){
        onClickListener = listener;
    }

    /**
     * loadData runs before the getters so that the category list and sub-category map are filled;
     * the category list is then handed to the adapter.
     */
    private void setData() {
        imageEditChooseHelper = new ImageEditChooseHelper(getContext(),false);
        imageEditChooseHelper.loadData();
        //category数据集
        categoryEntityList = imageEditChooseHelper.getChooserData();
        subCategoryDatas = imageEditChooseHelper.getSubCategoryDatas();
        initCategoryAdapter(categoryEntityList);
    }

    /**
     * Acts only when the type is a known key and a category has already filled currentSubDatas.
     * The remembered selection for the current category is cleared so that no stale index is
     * highlighted in the new list. A preset then wins over fling direction: if
     * processDefaultSelect found an item at index 7, selectMap gets 7 for the current category and
     * the list scrolls to 7, and defaultSelected returns to -1 so later type switches don't reuse
     * it.
     */
    private void freshSubView(String type) {
        if (null != subCategoryDatas && subCategoryDatas.keySet().contains(type)) {
            List<FodderBean> data = subCategoryDatas.get(type);

            if (null != currentSubDatas && null != data) {
                if (null != offsets && offsets.size() > 0) {
                    offsets.remove(currentCategory);
                    selectMap.remove(currentCategory);
                }

                currentSubDatas.clear();
                currentSubDatas.addAll(data);
                if(defaultSelected >= 0){
                    selectMap.put(currentCategory, defaultSelected);
                }
                subTypeAdapter.notifyDataSetChanged();
                if(defaultSelected >= 0){
                    subTypeLayoutManager.scrollToPosition(defaultSelected);
                    defaultSelected = -1;
                }
                else if(goNext){
                    subTypeLayoutManager.scrollToPosition(0);
                }
                else if(goPre){
                    subTypeLayoutManager.scrollToPosition(currentSubDatas.size()-1);
                }
                goNext = false;
                goPre = false;
            }
        }
    }

    public void setOnChooseCallback(OnChooseCallback callback) {
        this.onChooseCallback = callback;
    }

    /**
     * The first call builds the category adapter and its click handler; later calls copy the new
     * contents into the existing list and notify. Either way, the row scrolls to defaultCategory.
     */
    private void initCategoryAdapter(List<CategoryEntity> list) {
        if (null == categoryAdapter) {
            categoryEntityList = list;
            categoryCallback = new CommonBaseAdapter.OnItemClickCallback() {
                @Override
                public void onCallback(int index) {
                    L.e("选中---->" + index);
                    // Indexes that are out of range for the current list are ignored.
                    if (null == categoryEntityList || categoryEntityList.size() <= index) {
                        return;
                    }
                    CategoryEntity entity = categoryEntityList.get(index);
                    if (entity == null) {
                        return;
                    }
                    currentCategory = entity.getId();
                    currentPosition = index;
                    // In show mode the first callback only clears firstInit; later taps call
                    // directTo(-1), which reports currentPosition together with -1 as the item
                    // position.
                    if(MODE_SHOW == currentMode){
                        if(firstInit){
                            firstInit = false;
                        }else{
                            directTo(-1);
                        }
                    }
                    else{
                        // currentCategory is set above before these steps because loadToolView and
                        // the item callback read it; the item list is refilled first so the top
                        // strip matches the new items.
                        processCategoryChoose(entity);
                        mCategoryListView.smoothScrollToPosition(index);
                        if (onChooseCallback != null) {
                            onChooseCallback.onChooseCategory(currentCategory);
                        }
                        loadToolView(entity);
                    }
                }
            };
            categoryAdapter = new CommonBaseAdapter<CategoryEntity>(
                    categoryEntityList, categoryCallback) {
                @Override
                protected View getRootView(ViewGroup parent, int viewType) {
                    View root = LayoutInflater.from(parent.getContext()).inflate
                            (R.layout.item_image_edit_category,
                                    parent, false);
                    return root;
                }

                @Override
                protected void freshView(View root, CategoryEntity data) {
                    TextView tvCategory = root.findViewById(R.id.tv_category);
                    tvCategory.setText(data.getName());
                }

                @Override
                protected int getDefaultSelect() {
                    if(currentMode == MODE_SHOW){
                        // In show mode, defaultCheckPosition is preselected only before the first
                        // category callback; after that, -1 means no default.
                        return firstInit ? defaultCheckPosition : -1;
                    }
                    return defaultCategory;
                }
            };
            mCategoryListView.setAdapter(categoryAdapter);
        } else {
            categoryEntityList.clear();
            categoryEntityList.addAll(list);
            categoryAdapter.notifyDataSetChanged();
        }
        mCategoryListView.scrollToPosition(defaultCategory);
    }

    /**
     * Takes a list index rather than an id; a negative or too-large index, or a null entry,
     * returns silently.
     */
    private void processCategoryChoose(int index) {
        if (index < 0 || null == categoryEntityList || categoryEntityList.size() <= index) {
            return;
        }
        CategoryEntity entity = categoryEntityList.get(index);
        if (entity == null) {
            return;
        }
        processCategoryChoose(entity);
    }

    /**
     * Shared by category taps in edit mode and by setShowMode. It refills the item list, builds
     * the item adapter on the first call, restores the remembered scroll position and resets the
     * top tabs.
     */
    private void processCategoryChoose(CategoryEntity entity) {
        List<FodderBean> data = entity.getDefaultList();
        // Created once; later calls reuse this instance because the item adapter holds it.
        if (currentSubDatas == null) {
            currentSubDatas = new ArrayList<>();
        }
        currentSubDatas.clear();
        if (null != data) {
            currentSubDatas.addAll(data);
        }

        // The item adapter and its callback are built once; later calls only reset the default
        // selection and rebind.
        if (subTypeAdapter == null) {
            subTypeCallback = new CommonBaseAdapter.OnItemClickCallback() {
                @Override
                public void onCallback(int adapterPosition) {
                    L.e("选中---->" + adapterPosition);

                    // In show mode an item tap only reports through directTo; nothing is selected
                    // or scrolled here.
                    if(MODE_SHOW == currentMode){
                        directTo(adapterPosition);
                    }
                    else{
                        subTypeAdapter.resetDefaultSelect();
                        if (onChooseCallback != null) {
                            onChooseCallback.onChoose(adapterPosition, currentSubDatas
                                    .get(adapterPosition));
                            // For category id 5 the top strip shows either the clear-mosaic button
                            // (item at position 2) or the scrawl tool (any other item), and hides
                            // the type tabs.
                            if (currentCategory == 5) {
                                topContainer.setVisibility(View.VISIBLE);
                                topTypeView.setVisibility(View.GONE);
                                if (adapterPosition == 2) {
                                    tvClearMosaic.setVisibility(View.VISIBLE);
                                    topColorView.setVisibility(View.GONE);
                                } else {
                                    tvClearMosaic.setVisibility(View.GONE);
                                    topColorView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Without a callback, neither the clear-mosaic button nor the color
                            // tool is shown.
                            tvClearMosaic.setVisibility(View.GONE);
                            topColorView.setVisibility(View.GONE);
                        }

                        //鲜花、相框、文字及贴纸不记录选择
                        if( currentCategory != 2
                                && currentCategory != 4
                                && currentCategory != 6
                                && currentCategory != 3 ) {
                            // Example: tapping position 3 while the current category id is 0
                            // stores 3 for key 0, which getDefaultSelect later returns for that
                            // list.
                            selectMap.put(currentCategory, adapterPosition);
                        }

                        mSubListView.smoothScrollToPosition(adapterPosition);
                    }
                }
            };

            subTypeAdapter = new CommonBaseAdapter<FodderBean>(currentSubDatas, subTypeCallback) {
                @Override
                protected View getRootView(ViewGroup parent, int viewType) {
                    View root = null;
                    // viewType is the first item's category, but here it is also used as an index:
                    // if the list has more than viewType items, the category of the item at that
                    // index picks the layout, otherwise viewType itself does; a null item at that
                    // index yields a null view.
                    int category = viewType;
                    if (null != currentSubDatas && currentSubDatas.size() > viewType) {
                        FodderBean bean = currentSubDatas.get(viewType);
                        if (bean == null) {
                            return null;
                        }
                        category = bean.category;
                    }
                    // Layout by category: 0 filter, 1 and 5 tool, 2, 3 and 6 sticker, 4 border;
                    // any other value leaves root null.
                    switch (category) {
                        case 0:
                            root = LayoutInflater.from(parent.getContext()).inflate(R.layout
                                            .item_category_filter,
                                    parent, false);
                            break;

                        case 1:
                        case 5:
                            root = LayoutInflater.from(parent.getContext()).inflate(R.layout
                                            .item_category_crop,
                                    parent, false);
                            break;

                        case 2:
                        case 3:
                        case 6:
                            root = LayoutInflater.from(parent.getContext()).inflate(R.layout
                                            .item_category_sticker,
                                    parent, false);
                            break;

                        case 4:
                            root = LayoutInflater.from(parent.getContext()).inflate(R.layout
                                            .item_category_border,
                                    parent, false);
                            break;

                    }
                    return root;
                }

                @Override
                protected void freshView(View root, FodderBean data) {
                    // A null root from getRootView, or a null bean, leaves the row unbound.
                    if (null == root || null == data) {
                        return;
                    }
                    switch (data.category) {
                        case 0:
                            TextView tvFilterName = root.findViewById(R.id.tv_filter_name);
                            tvFilterName.setText(data.name);
                            // A filtered preview cached under the filter name plus
                            // currentImageName is shown if that file exists; otherwise the preview
                            // is rendered from currentBorderBgPath using the filter name.
                            if (new File(cachePath + "/" + data.name + currentImageName)
                                    .exists()) {

                                DrawableUtils.displayRoundResourceImage(
                                        cachePath + "/" + data.name + currentImageName,
                                        root.findViewById(R.id.iv_filter_img),
                                        130, 130, 4);
                            } else {
                                DrawableUtils.displayFilterImage(
                                        currentBorderBgPath, data.name, root.findViewById(R.id
                                                .iv_filter_img),
                                        30, 30);
                            }
                            break;

                        case 1:
                        case 5:
                            TextView tvToolName = root.findViewById(R.id.tv_tool_name);
                            tvToolName.setText(data.name);
                            ImageView ivToolImage = root.findViewById(R.id.iv_tool_img);
                            // For tool items, the bean's id is used directly as a drawable
                            // resource id after narrowing from long to int.
                            ivToolImage.setImageResource((int) data.id);
                            break;

                        case 2:
                        case 3:
                        case 6:
                            // The vip flag toggles the superscript badge; it is set both ways
                            // because recycled views may carry the previous item's state.
                            if(data.vip) root.findViewById(R.id.iv_superscript).setVisibility(View.VISIBLE);
                            else root.findViewById(R.id.iv_superscript).setVisibility(View
                                    .GONE);

                            ImageView ivStickerImg = root.findViewById(R.id.iv_sticker_img);
                            // Loads the thumbnail from disk if it is already stored under
                            // fodderPath; otherwise it is fetched from thumb_url and saved to that
                            // same path, so later binds find it locally.
                            if (new File(fodderPath + data.localthumbpath).exists()) {
                                DrawableUtils.displayRoundResourceImage(fodderPath + data
                                        .localthumbpath, ivStickerImg,
                                        130, 130, 4);
                            } else {
                                DrawableUtils.loadImageAndSave(ivStickerImg, data.thumb_url,
                                        fodderPath +
                                                data.localthumbpath, 130, 130, 4);
                            }

                            // Show mode and edit mode use different backgrounds behind the sticker
                            // thumbnail.
                            if(MODE_SHOW == currentMode){
                                ivStickerImg.setBackgroundResource(R.drawable
                                        .sticker_image_show_bg);
                            }
                            else{
                                ivStickerImg.setBackgroundResource(R.drawable.sticker_image_bg);
                            }
                            break;

                        case 4:
                            if(data.vip) root.findViewById(R.id.iv_superscript).setVisibility(View.VISIBLE);
                            else root.findViewById(R.id.iv_superscript).setVisibility(View
                                    .GONE);

                            // Uses the remote URL when no local thumbnail path is set, and the
                            // local file under fodderPath otherwise.
                            String thumb = TextUtils.isEmpty(data.localthumbpath) ? data
                                    .thumb_url : fodderPath +
                                    data.localthumbpath;

                            BorderThumbView bmv = root.findViewById(R.id.rl_border_img);
                            bmv.showBorderThumb(data.thumb_url, thumb);

                            // The border preview is drawn over the cached NORMAL rendering of the
                            // current image when that file exists, or else over
                            // currentBorderBgPath, with currentBorderBgBitmap passed in both
                            // cases.
                            if (new File(cachePath + "/NORMAL" + currentImageName).exists()) {
                                bmv.freshBg(cachePath + "/NORMAL" + currentImageName,
                                        currentBorderBgBitmap);
                            } else {
                                bmv.freshBg(currentBorderBgPath,
                                        currentBorderBgBitmap);
                            }

                            // The item with exactly this id is drawn transparent and shows the
                            // empty label; every other border item hides that label.
                            if (data.id == 2131232993) {
                                bmv.freshTransparent();
                                root.findViewById(R.id.tv_border_empty).setVisibility(View.VISIBLE);
                            } else {
                                root.findViewById(R.id.tv_border_empty).setVisibility(View.GONE);
                            }

                            if(MODE_SHOW == currentMode){
                                bmv.setBackgroundResource(R.color.white);
                            }
                            else{
                                bmv.setBackgroundResource(R.color.grey_4);
                            }

                            break;
                    }
                }

                @Override
                protected int getDefaultSelect() {
                    // Key and rule both come from the first item's category. Categories 0 and 5
                    // default to the stored position or 0, and a stored -1 is clamped to 0.
                    // Category 1 always selects position 1. Categories 2, 3, 4 and 6 are one-shot:
                    // a stored 5 is returned once and its key removed, so the next rebind selects
                    // nothing. Show mode never preselects.
                    int selectPosition = -1;
                    if(currentMode == MODE_SHOW){
                        return selectPosition;
                    }

                    Object position = selectMap.get(getItemViewType(0));
                    switch (getItemViewType(0)) {
                        case 0:
                        case 5:
                            selectPosition = position == null ? 0 : (int) position;
                            selectPosition = selectPosition < 0 ? 0 : selectPosition;
                            break;
                        case 1:
                            selectPosition = 1;
                            break;
                        //贴纸、文字、边框及鲜花的选择只使用一次
                        case 2:
                        case 3:
                        case 4:
                        case 6:
                            selectPosition = position == null ? -1 : (int) position;
                            if (selectPosition > -1) {
                                selectMap.remove(getItemViewType(0));
                            }
                            break;
                        default:
                            selectPosition = -1;
                            break;
                    }
                    return selectPosition;
                }

                @Override
                public int getItemViewType(int position) {
                    // Every row reports the first item's category, so the whole list uses one
                    // layout type; the list must be non-empty whenever the adapter asks for a
                    // type.
                    return currentSubDatas.get(0).category;
                }
            };
            mSubListView.setAdapter(subTypeAdapter);
        } else {
            subTypeAdapter.resetDefaultSelect();
            subTypeAdapter.notifyDataSetChanged();
        }
        // Scrolls the new list back to the position remembered for its category, if one is stored.
        if (currentSubDatas.size() > 0) {
            int category = currentSubDatas.get(0).category;
            Object selectPosition = selectMap.get(category);
            if (null != selectMap.get(category)) {
                subTypeLayoutManager.scrollToPosition((int) selectPosition);
            }
        }
        refreshTopCategory(entity);
    }

    /**
     * Replaces the type tabs with the entity's top categories; a pending preset type name is
     * selected only when there are tabs.
     */
    private void refreshTopCategory(CategoryEntity entity) {
        List<String> topCategory = entity.getTopCategory();
        topTypeView.setTopDatas(topCategory);
        if (null != topCategory && topCategory.size() > 0 &&!TextUtils.isEmpty(defaultPackage)) {
            String select = defaultPackage;
            topTypeView.selectItem(select);
        }
    }

    /**
     * category is used as a list index (it becomes defaultCategory and indexes
     * categoryEntityList), and sticker is an item id; -1 stores -1 so that nothing is remembered
     * for that key.
     */
    public void setSelectedItem(int category, int sticker){
        defaultCategory = category;
        if(-1 == sticker){
            selectMap.put(category,-1);
        }else{
            processDefaultSelect(category,sticker);
        }
    }

    /**
     * Searches the entity's top types first, matching each item's id against sticker and recording
     * the type name and index; an entity with no top types has its default list searched instead.
     * If a type was found, selectMap gets -1 and freshSubView applies defaultSelected later;
     * otherwise the index is stored directly. Example: id 42 at index 3 of the default list for
     * category 2 stores 3 for key 2.
     */
    private void processDefaultSelect(int category, int sticker) {
        if(null != categoryEntityList && categoryEntityList.size() > 0) {
            if(category >= 0
                    && category < categoryEntityList.size()){
                CategoryEntity entity = categoryEntityList.get(category);
                List<String> top = entity.getTopCategory();
                if(null != top && top.size() > 0){
                    for(String topCategory: top){
                        List<FodderBean> list = subCategoryDatas.get(topCategory);
                        if(null != list && list.size() > 0){
                            for(FodderBean data: list){
                                if(sticker == data.id){
                                    defaultPackage = topCategory;
                                    defaultSelected = list.indexOf(data);
                                    break;
                                }
                            }
                            if(defaultSelected > 0){
                                break;
                            }
                        }
                    }
                }else{
                    List<FodderBean> defaultList = entity.getDefaultList();
                    if(null != defaultList && defaultList.size() > 0){
                        for(FodderBean data: defaultList){
                            if(sticker == data.id){
                                defaultSelected = defaultList.indexOf(data);
                                break;
                            }
                        }
                    }
                }
            }
        }

        if(!TextUtils.isEmpty(defaultPackage)){
            selectMap.put(category,-1);
        }else{
            selectMap.put(category, defaultSelected);
        }
    }

    /**
     * A category given as an in-range list index is replaced by that entry's id, and selectMap
     * then maps that key to the sticker id itself rather than to a position.
     */
    private void processDefaultSubType(int category, int sticker) {
        if(null != categoryEntityList && categoryEntityList.size() > 0) {

            if(0 <= category
                    && category < categoryEntityList.size()){
                CategoryEntity categoryEntity = categoryEntityList.get(category);
                category = categoryEntity.getId();
            }
            //遍历category
            for(CategoryEntity entity: categoryEntityList){
                if(category == entity.getId()){
                    List<FodderBean> defaultList = entity.getDefaultList();
                    if(null != defaultList && defaultList.size() > 0){
                        for(FodderBean data: defaultList){
                            if(sticker == data.id){
                                defaultList.indexOf(data);
                            }
                        }
                    }
                }
            }
        }

        selectMap.put(category, sticker);
    }

    /**
     * Sets the top strip for the current category: show mode (value 1) hides everything, id 5
     * shows the scrawl tool, ids 0 and 1 hide the strip, and other ids show the type tabs only
     * when the entity has top categories.
     */
    private void loadToolView(CategoryEntity entity) {
        if (1 == currentMode) {
            topContainer.setVisibility(View.GONE);
            topColorView.setVisibility(View.GONE);
            topTypeView.setVisibility(View.GONE);
        } else if (currentCategory == 5) {
            topContainer.setVisibility(View.VISIBLE);
            topColorView.setVisibility(View.VISIBLE);
            topTypeView.setVisibility(View.GONE);
        } else if (currentCategory == 1 || currentCategory == 0) {
            // INVISIBLE rather than GONE keeps the strip's space, so the rows below don't shift
            // between categories.
            topContainer.setVisibility(View.INVISIBLE);
            topColorView.setVisibility(View.GONE);
            topTypeView.setVisibility(View.INVISIBLE);
        }
        //others
        else {
            List<String> topCategory = entity.getTopCategory();
            if (null != topCategory && topCategory.size() > 0) {
                topColorView.setVisibility(View.GONE);
                tvClearMosaic.setVisibility(View.GONE);
                topTypeView.setVisibility(View.VISIBLE);
                topContainer.setVisibility(View.VISIBLE);
            } else {
                topColorView.setVisibility(View.GONE);
                topTypeView.setVisibility(View.GONE);
                topContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * canScrollHorizontally(1) is false at the right end and canScrollHorizontally(-1) is false at
     * the left end, so a fling only changes type when the list cannot move further that way.
     * Returning false lets RecyclerView run its own fling as usual.
     */
    private RecyclerView.OnFlingListener onFlingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            if(velocityX > 0 && !mSubListView.canScrollHorizontally(1)){
                goNext = true;
                goPre = false;
                checkNeedToNext();
            }else if(velocityX < 0  && !mSubListView.canScrollHorizontally(-1)){
                goNext = false;
                goPre = true;
                checkNeedToPre();
            }
            return false;
        }
    };

    /**
     * The type view may be missing if inflation hasn't found it, so the move is skipped then.
     */
    private void checkNeedToNext() {
        if(null != topTypeView){
            topTypeView.moveToNext();
        }
    }

    private void checkNeedToPre() {
        if(null != topTypeView){
            topTypeView.moveToPre();
        }
    }

    /**
     * Edit-mode events: an item tap with its position and bean, a category change by id, and the
     * scrawl tool's stroke width, picker expansion, color and clear-mosaic actions.
     */
    public interface OnChooseCallback {

        void onChoose(int position, FodderBean data);

        void onChooseCategory(int category);

        void onStokeWidthChanged(float width);

        void onColorPickerExpend(boolean expend);

        void onColorChanged(int color);

        void onClearMosaic();
    }

    public void setCategoryBackground(int color){
        if(null != mCategoryListView){
            mCategoryListView.setBackgroundColor(color);
        }
    }

    public void setSubListBackgroundColor(int color){
        if(null != mSubListView){
            mSubListView.setBackgroundColor(color) ;
        }
    }

    /**
     * Order matters: the mode is set first so adapters and tool views read it, and the first
     * border item is removed before the default category's list is loaded. Then the helper's last
     * update type picks the category shown and highlighted. It needs the lists set up by
     * inflation.
     */
    public void setShowMode(){
        currentMode = MODE_SHOW;

        //设置背景颜色
        setCategoryBackground(Color.WHITE);
        setSubListBackgroundColor(getResources().getColor(R.color.soltefen_pageBGGray));

        removeEmpty();

        if(null != imageEditChooseHelper){
            defaultCheckCategory = imageEditChooseHelper.getLastUpdateType();
            if(defaultCheckCategory >= 0){
                // getPositionWithCategory returns 0 when no entity has this id, so an unknown id
                // falls back to the first category.
                defaultCheckPosition = getPositionWithCategory(defaultCheckCategory);
                currentPosition = defaultCheckPosition;
                currentCategory = defaultCheckCategory;
                if(defaultCheckPosition >= 0){
                    processCategoryChoose(defaultCheckPosition);
                }else{
                    processCategoryChoose(defaultCategory);
                }
            }else{
                processCategoryChoose(defaultCategory);
            }
        }
        processClickInShowMode();
    }

    /**
     * Removes the first item from the default list of category id 4; every call removes one more
     * item, so it is meant to run once per setShowMode.
     */
    private void removeEmpty(){
        if(null != categoryEntityList && categoryEntityList.size() > 0) {
            for (CategoryEntity entity : categoryEntityList) {
                if(entity.getId() == 4){
                    List<FodderBean> list = entity.getDefaultList();
                    if(null != list && list.size() > 0){
                        list.remove(0);
                    }
                }
            }
        }
    }

    //边框背景
    public void setCurrentBorderBg(Bitmap bg){
        if(null == bg){
            return;
        }

        if(null != currentBorderBgBitmap && bg != currentBorderBgBitmap){
            if(!currentBorderBgBitmap.isRecycled()) {
                recycle(currentBorderBgBitmap);
                currentBorderBgBitmap = null;
            }
        }
        currentBorderBgBitmap = bg;

        refreshBorderBg();
    }

    public void setCurrentBorderBg(String path){
        // Clears the bitmap reference without recycling it, so the path alone drives the next
        // refresh.
        currentBorderBgBitmap = null;
        currentBorderBgPath = path;
        refreshBorderBg();
    }

    public void setCurrentImageName(String name){
        currentImageName = name;
        // The cache folder is set together with the image name because filter and border previews
        // look up files named from both.
        cachePath = IOHelper.getImageEditCacheFolder(getContext().getPackageName());
    }

    /**
     * Only in show mode with default category id 4; it redraws just the attached rows, and rows
     * scrolled in later get the new background when they are rebound.
     */
    private void refreshBorderBg(){
        if(MODE_SHOW == currentMode){
            if(defaultCheckCategory == 4){
                int childCount = subTypeLayoutManager.getChildCount();
                for(int i = 0; i < childCount; i++){
                    View root = subTypeLayoutManager.getChildAt(i);
                    if(root != null) {
                        BorderThumbView bmv = root.findViewById(R.id.rl_border_img);
                        bmv.freshBg(currentBorderBgPath,currentBorderBgBitmap);
                        root.invalidate();
                    }
                }
            }
        }
    }

    /**
     * 跳入编辑页
     */
    private void directTo(int position){
        // All show-mode taps go through directToNew.
        directToNew(position);
    }

    private void directToOld(int position){
        if (!checkDataComplete()) {
            Toast.makeText(SolteFenApplication.getInstance(),R.string
                    .image_edit_fodder_downloading,Toast.LENGTH_LONG).show();
        }
        processClickInShowMode();
        if(null != onClickListener) {
            if(position >= 0) {
                //展示模式下边框去掉了第一项，位置需加一
                int subPosition = defaultCheckCategory == 4 ?
                        position + 1 : position;
                onClickListener.onClick(defaultCheckPosition,subPosition);
            }else {
                onClickListener.onClick(currentPosition,position);
            }
        }
    }

    /**
     * An item tap (position 0 or more) reports defaultCheckPosition with the item's id instead of
     * its index, or the index itself if it is out of range; e.g. index 2 whose bean id is 901
     * reports (defaultCheckPosition, 901). A category tap passes -1 and reports currentPosition.
     */
    private void directToNew(int position){
        if (!checkDataComplete()) {
            Toast.makeText(SolteFenApplication.getInstance(),R.string
                    .image_edit_fodder_downloading,Toast.LENGTH_LONG).show();
        }
        processClickInShowMode();
        if(null != onClickListener) {
            if(position >= 0) {
                //上报fodderid
                int subPosition = position;
                if(currentSubDatas != null && currentSubDatas.size() > position) {
                    subPosition = (int)currentSubDatas.get(position).id;
                }
                onClickListener.onClick(defaultCheckPosition,subPosition);
            }else {
                onClickListener.onClick(currentPosition,position);
            }
        }
    }

    /**
     * In show mode the highlight is taken off the view at currentPosition and put back on
     * defaultCheckPosition, so taps never move it; views that are not laid out return null and are
     * skipped.
     */
    private void processClickInShowMode(){
        if(currentMode == MODE_SHOW){
            if(null != categoryLayoutManager){
                if(currentPosition >= 0) {
                    View root = categoryLayoutManager.findViewByPosition(currentPosition);
                    if (root != null) {
                        root.setSelected(false);
                    }
                }
            }
        }

        defaultCheckInShowMode();
    }

    private void defaultCheckInShowMode(){
        if(currentMode == MODE_SHOW){
            View root = categoryLayoutManager.findViewByPosition(defaultCheckPosition);
            if(root != null){
                root.setSelected(true);
            }
        }
    }

    private boolean checkDataComplete(){
        return false;
    }

    /**
     * Receives show-mode taps as a category index plus either an item value or -1.
     */
    public interface OnChooseBarClickListener{
        void onClick(int categorySelected, int subTypeSelected);
    }

    /**
     * Maps a category id to its list index, returning 0 when the list is empty or no entity
     * matches.
     */
    private int getPositionWithCategory(int category){
        if(null != categoryEntityList && categoryEntityList.size() > 0) {
            for (CategoryEntity entity : categoryEntityList) {
                if(entity != null && category == entity.getId()){
                    return categoryEntityList.indexOf(entity);
                }
            }
        }
        return 0;
    }

    /**
     * Rebinds every item row, for example after cache files or backgrounds change.
     */
    public void refreshList(){
        if(null != subTypeAdapter){
            subTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collapses the scrawl color picker if the view was found.
     */
    public void contractColorView(){
        if (null != topColorView) {
            topColorView.contractColorView();
        }
    }

    /**
     * Ignores null and swallows any exception thrown by recycle.
     */
    public static void recycle(Bitmap bitmap) {
        if (null != bitmap) {
            try {
                bitmap.recycle();
            } catch (Exception e) {
            }
        }
    }

}
