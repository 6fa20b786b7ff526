/*
 * Category record holding a name, an id, an optional local path name, sub-category strings and a
 * list of default FodderBean items. Both lists stay null until the first add or set call, so their
 * getters can return null. The add methods create the list on first use and then append to it.
 */
package com.seltanex.soltefen.views.ImageEdit.bean;

import com.seltanex.soltefen.models.FodderBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryEntity {
    private List<FodderBean> defaultList;
    private List<String> topCategory;
    private String name;
    private int id;
    private String localPathName;

    public CategoryEntity(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public CategoryEntity(String name,int id,String localPathName) {
        this.name = name;
        this.id = id;
        this.localPathName=localPathName;
    }

    public void addSub(String sub) {
        if (topCategory == null) {
            topCategory = new ArrayList<>();
        }
        topCategory.add(sub);
    }

    public void addDefault(FodderBean defaulti) {
        if (defaultList == null) {
            defaultList = new ArrayList<>();
        }
        defaultList.add(defaulti);
    }

    public void addDefault(FodderBean defaulti,int indexToLast) {
        if (defaultList == null) {
            defaultList = new ArrayList<>();
        }
        // The index counts from the front and must lie in 0..size. With 3 items, 3 appends and 4
        // is dropped with no error.
        if(indexToLast>=0&&defaultList.size()>=indexToLast) {
            defaultList.add(indexToLast, defaulti);
        }
    }

    public void addDefaultList(List<FodderBean> defaultList) {
        if (this.defaultList == null) {
            this.defaultList = new ArrayList<>();
        }
        // Appends to any list already present, unlike setDefaultList, which replaces it.
        this.defaultList.addAll(defaultList);
    }

    public List<FodderBean> getDefaultList() {
        return defaultList;
    }

    public void setDefaultList(List<FodderBean> defaultList) {
        // Stores the caller's list itself, so later addDefault calls change that same list.
        this.defaultList = defaultList;
    }

    public List<String> getTopCategory() {
        return topCategory;
    }

    public void setTopCategory(List<String> topCategory) {
        this.topCategory = topCategory;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLocalPathName() {
        return localPathName;
    }

    public void setLocalPathName(String localPathName) {
        this.localPathName = localPathName;
    }
}
