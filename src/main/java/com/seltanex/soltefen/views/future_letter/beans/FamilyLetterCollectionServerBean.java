/*
 * Sorts letters from the server into two lists: insurance letters go to mSpecialTCs and all others
 * to mServerTCs. It also holds the caller's draft list and an ObmeTixAccidents setting, from which
 * it reads the empty-page banner. The setters append rather than replace, so clear() must run
 * before refilling.
 */
package com.seltanex.soltefen.views.future_letter.beans;

import app.babies.FamilyMemberCache;
import com.seltanex.soltefen.models.ObmeTix;

import java.util.ArrayList;
import java.util.List;

public class FamilyLetterCollectionServerBean {

    private List<ObmeTix> mSpecialTCs = new ArrayList<>();
    /**
     * Stored by reference, not copied, so clear() empties the caller's own list. It stays null
     * until setDraftTCs is called.
     */
    private List<ObmeTix> mDraftTCs;
    private final List<ObmeTix> mServerTCs = new ArrayList<>();
    private ObmeTixAccidents mTCAccidents;

    public FamilyLetterCollectionServerBean() {
    }

    /**
     * mTCAccidents is kept across a clear.
     */
    public void clear() {
        mSpecialTCs.clear();
        mServerTCs.clear();
        if (mDraftTCs != null) {
            mDraftTCs.clear();
        }
    }

    public List<ObmeTix> getDraftTCs() {
        return mDraftTCs;
    }

    /**
     * Returns 0 unless both list_page and blank_page are set. getEmptyBannerWidth applies the same
     * rule.
     */
    public int getEmptyBannerHidth() {
        if (mTCAccidents != null && mTCAccidents.list_page != null && mTCAccidents.blank_page != null) {
            return mTCAccidents.blank_page.height;
        }
        return 0;
    }

    /**
     * The URL getters only need blank_page to be set.
     */
    public String getEmptyBannerOpenUrl() {
        if (mTCAccidents != null && mTCAccidents.blank_page != null) {
            return mTCAccidents.blank_page.open_url;
        }
        return null;
    }

    public String getEmptyBannerUrl() {
        if (mTCAccidents != null && mTCAccidents.blank_page != null) {
            return mTCAccidents.blank_page.picture;
        }
        return null;
    }

    public int getEmptyBannerWidth() {
        if (mTCAccidents != null && mTCAccidents.list_page != null && mTCAccidents.blank_page != null) {
            return mTCAccidents.blank_page.width;
        }
        return 0;
    }

    public List<ObmeTix> getServerTCs() {
        return mServerTCs;
    }

    /**
     * True only when both the draft and server lists are empty. mDraftTCs is dereferenced here, so
     * setDraftTCs must be called first.
     */
    public boolean showNormalEmpty(boolean canScroll) {
        return mDraftTCs.size() == 0 && mServerTCs.size() == 0;
    }

    public void setDraftTCs(List<ObmeTix> draftTCs) {
        mDraftTCs = draftTCs;
    }

    /**
     * Null entries are skipped and each letter is init()ed before sorting. A non-insurance letter
     * is left out of both lists when its baby_id equals the baby id that FamilyMemberCache returns
     * for its user_id.
     */
    public void setReceiveTCs(List<ObmeTix> timeCapsules) {
        if (timeCapsules != null) {
            for (ObmeTix tc : timeCapsules) {
                if (null != tc) {
                    tc.init();
                    if(tc.isInsurance()) {
                        mSpecialTCs.add(tc);
                    } else if (tc.baby_id != FamilyMemberCache.getInstance().getBabyIdOf(tc.user_id + "")) {
                        mServerTCs.add(tc);
                    }
                }
            }
        }
    }

    /**
     * Same sorting as setReceiveTCs but with no baby filter, so every non-insurance letter goes to
     * mServerTCs.
     */
    public void setSendTCs(List<ObmeTix> timeCapsules) {
        if (timeCapsules != null) {
            for (ObmeTix tc : timeCapsules) {
                if (null != tc) {
                    tc.init();
                    if(tc.isInsurance()) {
                        mSpecialTCs.add(tc);
                    } else {
                        mServerTCs.add(tc);
                    }
                }
            }
        }
    }

    public void setTCAccidents(ObmeTixAccidents TCAccidents) {
        mTCAccidents = TCAccidents;
    }
}
