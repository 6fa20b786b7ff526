/*
 * Orders moments with starred ones first, and moments with the same star state by taken_at_gmt
 * from newest to oldest, through one lazily created shared instance.
 */
package com.seltanex.soltefen.views.home.list.utils;

import com.seltanex.soltefen.models.NMoment;

import java.util.Comparator;

public class MainAlbumComparator implements Comparator<NMoment> {
    private MainAlbumComparator(){}
    private static MainAlbumComparator instance;
    public static MainAlbumComparator getInstance(){
        if(instance == null)
        {
            instance = new MainAlbumComparator();
        }
        return instance;
    }

    @Override
    public int compare(NMoment m1, NMoment m2) {
        if(m1.isStar() == m2.isStar())
        {
            // With m1 at 100 and m2 at 200, key is 100 and 1 is returned, so the newer m2 sorts
            // first.
            long key = m2.taken_at_gmt - m1.taken_at_gmt;
            return key > 0 ? 1 : (key < 0 ? -1 : 0);
        }
        else if(m1.isStar())
        {
            return !m2.isStar() ? -1 : 1;
        }
        return 1;
    }
}
