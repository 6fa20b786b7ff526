/*
 * Reacts to home-screen messages keyed by msg.what and drives the HomeBaseFragment it holds.
 * Finishing a load (2406) continues into the per-baby data check (2414) and then into the
 * unread-count and empty-view step (2413), because those cases have no break. The remaining codes
 * only toggle the list footer or show a no-more toast. Results reach the list mainly through
 * EventBus events rather than direct calls.
 */
package com.seltanex.soltefen.views.home;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.db.adapter.NEventDaoOfflineDBA;
import com.seltanex.soltefen.db.adapter.ShopBannerDBA;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.server.factory.NEventServerFactory;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.NotificationUnreadModel;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListCountStickEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListGetDataDoneEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListJumpToEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListShopBannerEvent;

import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import velvenor.freedom.os.executor.BackTaskEngine;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomeBaseHandler extends Handler {
    private HomeBaseFragment mHomeBaseActivity;
    public HomeBaseHandler(HomeBaseFragment homeBaseActivity){
        mHomeBaseActivity = homeBaseActivity;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2406: {
                LogHelper.e("H5c", "刷新界面");
                // Clears the global loading flag, then applies a pending navigation jump once.
                // Integer.MIN_VALUE marks that no jump is pending and is restored after posting.
                GlobalData.isLoadingData = false;
                if (mHomeBaseActivity.navIndex != Integer.MIN_VALUE){
                    EventBus.getDefault().post(new HomeListJumpToEvent(mHomeBaseActivity.navIndex, 0));
                    mHomeBaseActivity.navIndex = Integer.MIN_VALUE;
                }
                EventBus.getDefault().post(new HomeListGetDataDoneEvent());
            }
            // This case is reached directly or after 2406. msg.obj carries the baby id as a Long;
            // without it babyId stays -1 and the check below is skipped. A baby with no stored
            // timestamp reads 0, so its first message always qualifies.
            case 2414: {
                long currentBabyId = -1;
                long lastForceUpdateTime = Integer.MAX_VALUE;

                if (msg.obj != null) {
                    currentBabyId = (Long) msg.obj;
                    lastForceUpdateTime = Global.sharedPreferences.getLong("lastForceUpdateTime" + currentBabyId, 0);
                }
                final long babyId = currentBabyId;
                // at most one forced check per baby every 24 hours
                if (babyId > 0 && (System.currentTimeMillis() - lastForceUpdateTime) > 86400000L) {

                    // The timestamp is committed before the background check starts, so even a
                    // failed or slow check holds off the next one for the full interval.
                    final SharedPreferences.Editor ed = Global.sharedPreferences.edit();

                    ed.putLong("lastForceUpdateTime" + babyId,
                            System.currentTimeMillis()).commit();


                    // CHECK OUT THE DATA CORRECT OR NOT
                    new Thread(new Runnable() {
                        public void run() {
                            // Compares the server's event count with the local rows from
                            // getAllDatasOnServer, and only a server count of 0 or more is
                            // compared. On a mismatch the top data is force-refreshed and the
                            // local rows are counted again.
                            long countOnServer = NEventServerFactory.getNEventsCount(babyId);
                            List<NEvents> collection = NEventDaoOfflineDBA.getInstance().getAllDatasOnServer(babyId);
                            if(countOnServer > -1) {
                                if(collection.size() != countOnServer) {
                                    SharedPreferences sp = Global.globeSharedPreferences;
                                    // errorTimes is read before the refresh and incremented only
                                    // when the mismatch survives it. Once the counter passes 5 the
                                    // stored value goes back to 0, so the sixth lasting mismatch
                                    // writes 6 and then 0.
                                    int errorTimes = sp.getInt("DATA_ERROR_TIMES", 0);
                                    NEventsFactory.getInstance().forceRefreshTopData(babyId, mHomeBaseActivity, false);
                                    int resultSize = NEventDaoOfflineDBA.getInstance().getAllDatasOnServer(babyId).size();
                                    if(resultSize != countOnServer) {
                                        //有错误
                                        errorTimes++;
                                        sp.edit().putInt("DATA_ERROR_TIMES", errorTimes).commit();
                                    }
                                    if(errorTimes > 5) {
                                        sp.edit().putInt("DATA_ERROR_TIMES", 0).commit();
                                    }
                                }
                            }
                        }
                    }).start();

                }

                EventBus.getDefault().post(new HomeListGetDataDoneEvent());

                // isLoadingDone is set only when no update is running, and execution then
                // continues into 2413.
                if (!GlobalData.isUpdateingData) {
                    mHomeBaseActivity.isLoadingDone = true;
                }
            }
            case 2413: {
                // An arg1 of 2580 skips the unread-count request. babyId stays null when there is
                // no current baby or when it is a buddy.
                if (msg.arg1 != 2580) {
                    Long babyId = null;

                    if (Global.currentBaby != null) {
                        if (!Global.currentBaby.isBuddy()) {
                            babyId = Global.currentBabyId;
                        }
                    }

                    NormalServerFactory.getUnreadCount(babyId, new Callback<NotificationUnreadModel>() {
                        @Override
                        public void success(final NotificationUnreadModel notificationUnreadModel, Response response) {
                            // The unread badge refreshes on every success, but the shop banner is
                            // offered only when it belongs to the current baby.
                            mHomeBaseActivity.mHomeViewHelper.refreshNotifyUnread();
                            if(notificationUnreadModel != null
                                    && notificationUnreadModel.shop != null
                                    && notificationUnreadModel.shop.banner != null
                                    && notificationUnreadModel.shop.banner.baby_id == Global.currentBabyId) {
                                // The read-state lookup runs on BackTaskEngine and the event is
                                // posted back on the UI thread, so only a banner not yet marked
                                // read produces a HomeListShopBannerEvent.
                                BackTaskEngine.getInstance().submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!ShopBannerDBA.getInstance().isReadThisShopBanner(notificationUnreadModel.shop.banner.id)) {
                                            SolteFenApplication.runOnUIThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    EventBus.getDefault().post(new HomeListShopBannerEvent(notificationUnreadModel.shop.banner));
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {}
                    });

                }

                // The count comes from the latest sticky HomeListCountStickEvent; if none has been
                // posted it stays 0 and the empty view is shown.
                int dataCount = 0;
                HomeListCountStickEvent hlcse = EventBus.getDefault().getStickyEvent(HomeListCountStickEvent.class);
                if(hlcse != null)
                    dataCount = hlcse.count;

                mHomeBaseActivity.mHomeViewHelper.setBabyEmptyView(dataCount == 0);

                if (!GlobalData.isUpdateingData)
                    mHomeBaseActivity.mHomeViewHelper.setListFooterVisible(View.GONE);

                // Because of the fall-through, a 2406 message posts HomeListGetDataDoneEvent three
                // times and a 2414 message posts it twice.
                EventBus.getDefault().post(new HomeListGetDataDoneEvent());

                break;
            }

            // 2411 hides the list footer and 2412 shows it, while 2409 only shows the
            // no-more-moments toast.
            case 2411: {
                mHomeBaseActivity.mHomeViewHelper.setListFooterVisible(View.GONE);
                break;
            }

            case 2409: {
                ViewHelper.showToast(Global.getString(R.string.prompt_no_more_moments));
                break;
            }

            case 2412: {
                mHomeBaseActivity.mHomeViewHelper.setListFooterVisible(View.VISIBLE);
                break;
            }

            default:
                break;
        }
    }
}
