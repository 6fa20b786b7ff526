/*
 * Declares what a RecyclerView adapter over local media items of type T must provide. That covers
 * a date for each position, a selection of MediaEntity with count, clear and delete, and full data
 * loads that take a list of disabled items plus optional dates and ids. It also covers appending
 * further pages. No behavior is defined here; subclasses supply all of it.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.soltefen.lego.entity.MediaEntity;

import java.util.LinkedHashSet;
import java.util.List;

public abstract class SimplePhotoLocalBaseAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    abstract public Long getDataByPositionDate(int position);

    abstract public int getSelectedItemCount();

    /**
     * A LinkedHashSet iterates in the order in which items were added.
     */
    public abstract LinkedHashSet<MediaEntity> getSelectedList();

    public abstract void clearSelect();

    public abstract void notifyAnyItemChange(List<Integer> itemChangeIndexes);

    public abstract void deleteSelected(final String s);

    public abstract void setData(final List<T> srcDatas, final List<T> disableDatas);

    public abstract void setData(final List<T> srcDatas, final List<T> disableDatas, final Long momentCreateDate);

    public abstract MediaEntity getFirstMedia();

    public abstract void setData(final List<T> mediaList, final List<T> disableMediaList, final Long momentShowDate, List<String> childname_exsited_origins, Long childId);

    public abstract void setNextPageData(List<T> nextPageData, final List<T> disableMediaList);
}
