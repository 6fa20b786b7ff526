/*
 * MVP contract for the draft list. The presenter has loadData and destory. The view refreshes
 * data, exposes its MailboxDraftAdapter and toggles the empty state, which the adapter calls after
 * deletions.
 */
package com.seltanex.soltefen.ForFuture.contracts;

import com.seltanex.soltefen.ForFuture.adapters.MailboxDraftAdapter;
import com.seltanex.soltefen.ForFuture.beans.IMailboxDraftBean;
import com.seltanex.soltefen.base.BaseMVPView;

import java.util.List;

public interface MailboxDraftContract {
    interface View extends BaseMVPView<MailboxDraftContract.Presenter> {
        void refreshData(List<IMailboxDraftBean> data);
        MailboxDraftAdapter getDraftAdapter();
        void showNullDataView(boolean isNullData);
    }

    interface Presenter {
        void loadData(long date);
        void destory();
    }
}
