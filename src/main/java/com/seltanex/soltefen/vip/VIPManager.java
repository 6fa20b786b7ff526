/*
 * Fills a TextView with a server-provided VIP notice when a baby's storage space has overflowed,
 * putting the baby's display name in place of the %{name} placeholder. getVIPTipsStr emits exactly
 * one value, either the message from the shared copywriting map or null, and then completes.
 * setVipTipsStr clears the view when that value is null.
 */
package com.seltanex.soltefen.vip;

import android.widget.TextView;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class VIPManager {

    public static VIPManager getInstance() {
        return VIPManager.HolderClass.INSTANCE;
    }

    private static final class HolderClass {
        private static final VIPManager INSTANCE = new VIPManager();
    }

    private VIPManager() {
    }

    public static void setVipTipsStr(final TextView tv, final Baby baby) {
        getVIPTipsStr(baby).subscribe(new BaseRxSubscriber<String>() {
            @Override
            public void onNext(String s) {
                // Null covers four cases: no baby, no overflow, no map, or a missing key. A
                // non-null string therefore implies a non-null baby, so baby is never dereferenced
                // here while null.
                if (s == null) {
                    tv.setText("");
                    return;
                }
                tv.setText(s.replace("%{name}", baby.getDisplayName()));
            }
        });
    }

    private static Observable<String> getVIPTipsStr(final Baby baby) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                HashMap<String, String> map = NormalServerFactory.getSharCopywritings();
                if (baby != null && baby.space_overflow && map != null) {
                    subscriber.onNext(map.get("vip_space_overflow.message"));
                } else {
                    subscriber.onNext(null);
                }
                // No subscribeOn is applied, so the map lookup and the emission run on the
                // subscribing thread.
                subscriber.onCompleted();
            }
        });
    }
}
