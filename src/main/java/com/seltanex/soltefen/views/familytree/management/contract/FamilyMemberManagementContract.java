package com.seltanex.soltefen.views.familytree.management.contract;

import android.content.Context;

import com.seltanex.soltefen.views.familytree.management.presenters.FamilyMemberManagementPresenter;

/**
 * Contract between the family and friends management screen and its presenter.
 */
public interface FamilyMemberManagementContract {

    /** The management screen: shows the members and their header. */
    interface View {
        void setPresenter(FamilyMemberManagementPresenter presenter);

        Context getContext();

        /** Loads the whole member list. */
        void loadData();

        /** Loads the family members, from the local cache or from the server. */
        void loadFamilyData(boolean fromLocal);

        void refreshHeader();
    }
}
