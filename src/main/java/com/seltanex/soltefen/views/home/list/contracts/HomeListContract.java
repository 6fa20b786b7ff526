package com.seltanex.soltefen.views.home.list.contracts;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.mainHome.contracts.NewMainHomeContract;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.models.event.RecommendUploadEvent;
import com.seltanex.soltefen.views.home.MainHome.ad.model.ADBean;
import com.seltanex.soltefen.widgets.NoticeParentUploadView;

import java.util.List;

/**
 * Contract between the home list (the baby's timeline on the home screen) and its presenter.
 */
public class HomeListContract {

    /** The home list view: shows the baby, the moments, ads, hints and the empty state. */
    public interface View {
        void setPresenter(Presenter presenter);

        NewMainHomeContract.View getView();

        Baby getBaby();

        void setBaby(Baby baby);

        void setBabyInfo(Baby baby);

        void setBabyRelativeInfo(BabyCount baby);

        void setFirstItemDataInfo(NEvents firstEvent);

        void getDataDone();

        void setLoadingState(boolean isLoading);

        void showOrHideFirstLoadingAnimate(boolean show, long babyId);

        void showNullContent();

        void hideNullContent();

        boolean isNullContentShowing();

        void insertAD(List<ADBean> ads);

        void onADClosed(ADBean ad);

        void insertObmetix(ObmeTix obmeTix);

        void onEventChange(NEvents event);

        void onMomentChange(NMoment moment);

        void refreshNotificationHint();

        void setUnReadMsgCount(int count);

        void showNoticeParentUpload(NoticeParentUploadView.NoticeParentInfo info);

        void scrollToBottom();

        void scrollToMonthAndDay(int month, int day);

        void smoothScrollToPosition(int pos);
    }

    /** The home list presenter: loads the baby's data and follows the list's state. */
    public interface Presenter {
        RecyclerView.OnScrollListener getOnScrollListener();

        void onPullDownToRefresh();

        void getBabyInfoToRefresh(long babyId);

        void checkBabyHasUnuploadedPhotos(long babyId, DataCallback<RecommendUploadEvent> callback);

        void setFirstItemDataInfo(NEvents data);

        void showNullContent(boolean isNull);

        void setViewIsResume(boolean isResume);

        boolean isViewResume();

        void destory();
    }
}
