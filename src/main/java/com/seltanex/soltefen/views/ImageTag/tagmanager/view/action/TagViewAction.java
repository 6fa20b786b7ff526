/*
 * Operations a tag screen exposes: adding, modifying and deleting tags, deleting one only locally
 * by id, toggling a loading view and supplying a FragmentManager for dialogs.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.view.action;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

public interface TagViewAction {
    void addSelectedTag(TagEntity tagEntity);
    void modifyAddedTag(TagEntity tagEntity);
    void deleteAddedTag(TagEntity tagEntity);
    void addTagEvent(TagEntity tagEntity);
    void deleteTagOnlyLocal(String id);

    //展示加载中视图
    void showLoading();

    //关闭加载中视图
    void hideLoading();
    //获取用于弹窗的fragmentManager
    FragmentManager getFragmentManager();
}
