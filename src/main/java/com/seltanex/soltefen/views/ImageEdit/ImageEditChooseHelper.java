/*
 * Builds the category list for the image-edit chooser in a fixed order: content, filter, border,
 * sticker, scrawl, crop. loadData must run before the getters. It first loads the sub-package map
 * for the current language from FodderDBA into subCategoryDatas. loadDataFromLocal then reads that
 * map to fill the content, border and sticker categories. Filter, scrawl and crop are filled from
 * paired resource arrays instead. The getters hand out the live list and map, so callers see any
 * changes made to them.
 */
package com.seltanex.soltefen.views.ImageEdit;

import android.content.Context;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.FodderBean;
import com.seltanex.soltefen.repository.db.dba.FodderDBA;
import com.seltanex.soltefen.views.ImageEdit.bean.CategoryEntity;
import com.seltanex.soltefen.views.ImageEdit.utils.EnvironmentUtils;
import com.seltanex.soltefen.views.ImageEdit.utils.ResoureLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageEditChooseHelper {

    private Context context;
    //列表数据
    private List<CategoryEntity> categoryEntityList = new ArrayList<>();
    /**
     * Null until loadData runs; maps each sub-package name to its items, and the border step adds
     * an item to the front of its lists.
     */
    private Map<String, List<FodderBean>> subCategoryDatas;
    /**
     * Read once in the constructor and used by every database query, so a language change after
     * construction is not picked up.
     */
    private String langTag;

    private boolean needRefresh = false;

    public ImageEditChooseHelper(Context context, boolean needRefresh) {
        this.context = context;
        this.needRefresh = needRefresh;

        langTag = EnvironmentUtils.getDBLanguageTag();
    }

    public void loadData(){
        // Must come before the loadDataFromLocal calls, which read subCategoryDatas; while it is
        // null, every category falls back to getDefaultByType.
        loadSubDatasFromLocal();
        CategoryEntity bubble = new CategoryEntity(getStringFromRes(R.string.image_edit_category_content),
                ImageEditContants.CATEGORY_CONTENT, ImageEditContants.TYPE_CONTENT_NAME);
        loadDataFromLocal(bubble);
        categoryEntityList.add(bubble);

        CategoryEntity filter = new CategoryEntity(getStringFromRes(R.string.image_edit_category_filter),
                ImageEditContants.CATEGORY_FILTER);
        // Categories without a local path name get their items from two parallel resource arrays,
        // one of names and one of images.
        filter.setDefaultList(ResoureLoader.loadSubTypeData(context, ImageEditContants.CATEGORY_FILTER,
                R.array.item_category_filter_name, R.array.item_category_filter_img));
        categoryEntityList.add(filter);

        CategoryEntity border = new CategoryEntity(getStringFromRes(R.string.image_edit_category_border),
                ImageEditContants.CATEGORY_BORDER, ImageEditContants.TYPE_FRAME_NAME);
        loadDataFromLocal(border);
        categoryEntityList.add(border);

        CategoryEntity sticker = new CategoryEntity(getStringFromRes(R.string.image_edit_category_sticker),
                ImageEditContants.CATEGORY_STICKER, ImageEditContants.TYPE_STICKER_NAME);
        loadDataFromLocal(sticker);
        categoryEntityList.add(sticker);

        CategoryEntity scrawl = new CategoryEntity(getStringFromRes(R.string.image_edit_category_scrawl),
                ImageEditContants.CATEGORY_SCRAWL);
        scrawl.setDefaultList(ResoureLoader.loadSubTypeData(context, ImageEditContants.CATEGORY_SCRAWL,
                R.array.item_category_scrawl_name, R.array.item_category_scrawl_img));
        categoryEntityList.add(scrawl);

        CategoryEntity crop = new CategoryEntity(getStringFromRes(R.string.image_edit_category_crop),
                ImageEditContants.CATEGORY_CROP);
        crop.setDefaultList(ResoureLoader.loadSubTypeData(context, ImageEditContants.CATEGORY_CROP,
                R.array.item_category_crop_name, R.array.item_category_crop_img));
        categoryEntityList.add(crop);
    }

    public List<CategoryEntity> getChooserData() {
        return categoryEntityList;
    }

    public Map<String, List<FodderBean>> getSubCategoryDatas(){
        return subCategoryDatas;
    }

    private String getStringFromRes(int id) {
        return context.getResources().getString(id);
    }

    private void loadDataFromLocal(CategoryEntity category) {
        // Sub-package names stored for this category's directory name; the result may be null or
        // empty.
        List<String> topCategorys = FodderDBA.getInstance().getSubPacketByType(langTag, category.getLocalPathName());
        List<FodderBean> datas = null;
        if (topCategorys != null && topCategorys.size() > 0) {
            if (subCategoryDatas != null) {
                // The default items are the first sub-package's list, e.g. for topCategorys
                // ["a","b"] the list under key "a".
                datas = subCategoryDatas.get(topCategorys.get(0));
                //边框类别：在每个子类别列表最前面插入一个固定条目
                if (ImageEditContants.CATEGORY_BORDER == category.getId()) {
                    // One shared FodderBean with a fixed id is put at index 0 of every border
                    // sub-package list in the map; datas points at the first of these lists, so it
                    // gets the item too.
                    FodderBean fodderBean = new FodderBean();
                    fodderBean.id = 2131232993L;
                    fodderBean.type = ImageEditContants.TYPE_FRAME_NAME;
                    fodderBean.category = ImageEditContants.CATEGORY_BORDER;
                    for (String topCategory : topCategorys) {
                        List<FodderBean> topDatas = subCategoryDatas.get(topCategory);
                        if (topDatas != null) {
                            topDatas.add(0, fodderBean);
                        }
                    }
                }
            }
        }
        // Falls back when there are no sub-packages, the map is null, or the first list is missing
        // or empty.
        if (datas == null || datas.size() <= 0) {
            datas = FodderDBA.getInstance().getDefaultByType(langTag, category.getLocalPathName());
        }

        category.setDefaultList(datas);
        // topCategorys is stored as returned, so it may be null for categories with nothing
        // stored.
        category.setTopCategory(topCategorys);
    }

    /**
     * @return 最新素材（不含气泡）的 category，没有则返回 -1
     */
    public int getLastUpdateType() {
        FodderBean bestUpdateFb = FodderDBA.getInstance().getAllOrderByIdExclude(langTag,
                ImageEditContants.CATEGORY_BUBBLE);
        return (bestUpdateFb != null) ? bestUpdateFb.category : -1;
    }

    private void loadSubDatasFromLocal() {
        subCategoryDatas = FodderDBA.getInstance().getSubPackageData(langTag);
    }

    /**
     * Queries the database directly with the same langTag, without using the sub-package map.
     */
    public List<FodderBean> getDatasByType(String localPathName) {
        return FodderDBA.getInstance().getDefaultByType(langTag, localPathName);
    }

}
