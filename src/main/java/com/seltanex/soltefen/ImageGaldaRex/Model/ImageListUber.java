package com.seltanex.soltefen.ImageGaldaRex.Model;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Several image lists (e.g. the pictures and the videos) seen as one, merged by date taken in the
 * given sort order (ImageManager.SORT_ASCENDING = 1, SORT_DESCENDING = 2). Each sub list must
 * already be sorted in that order. Removing an item removes it from its sub list too.
 */
public class ImageListUber implements IImageList {

    private static final int SORT_ASCENDING = 1;

    private final IImageList[] mSubList;
    private final ArrayList<IImage> mMerged = new ArrayList<>();

    public ImageListUber(IImageList[] sublist, int sort) {
        mSubList = sublist.clone();
        int[] next = new int[mSubList.length];
        boolean ascending = sort == SORT_ASCENDING;
        while (true) {
            int pick = -1;
            IImage best = null;
            for (int i = 0; i < mSubList.length; i++) {
                if (next[i] >= mSubList[i].getCount()) continue;
                IImage candidate = mSubList[i].getImageAt(next[i]);
                if (candidate == null) {
                    next[i]++;
                    i--;
                    continue;
                }
                if (best == null || (ascending
                        ? candidate.getDateTaken() < best.getDateTaken()
                        : candidate.getDateTaken() > best.getDateTaken())) {
                    best = candidate;
                    pick = i;
                }
            }
            if (pick < 0) break;
            mMerged.add(best);
            next[pick]++;
        }
    }

    @Override
    public void close() {
        for (IImageList list : mSubList) list.close();
        mMerged.clear();
    }

    @Override
    public HashMap<String, String> getBucketIds() {
        HashMap<String, String> buckets = new HashMap<>();
        for (IImageList list : mSubList) buckets.putAll(list.getBucketIds());
        return buckets;
    }

    @Override
    public Vector<Long> getBaseIds() {
        Vector<Long> ids = new Vector<>();
        for (IImageList list : mSubList) ids.addAll(list.getBaseIds());
        return ids;
    }

    @Override
    public int getCount() {
        return mMerged.size();
    }

    @Override
    public int getImageIndex(IImage image) {
        return mMerged.indexOf(image);
    }

    @Override
    public IImage getImageAt(int index) {
        return index >= 0 && index < mMerged.size() ? mMerged.get(index) : null;
    }

    @Override
    public IImage getImageForId(long id) {
        for (IImageList list : mSubList) {
            IImage image = list.getImageForId(id);
            if (image != null) return image;
        }
        return null;
    }

    @Override
    public IImage getImageForUri(Uri uri) {
        for (IImageList list : mSubList) {
            IImage image = list.getImageForUri(uri);
            if (image != null) return image;
        }
        return null;
    }

    @Override
    public boolean removeImage(IImage image) {
        if (!mMerged.remove(image)) return false;
        for (IImageList list : mSubList) {
            if (list.removeImage(image)) break;
        }
        return true;
    }

    @Override
    public boolean removeImageAt(int index) {
        IImage image = getImageAt(index);
        return image != null && removeImage(image);
    }

    @Override
    public boolean isEmpty() {
        return mMerged.isEmpty();
    }
}
