/*
 * Local data source whose Observable, on each subscription, calls onStart, emits one null
 * CyteTroPojo and then completes.
 */
package com.seltanex.soltefen.views.VideoSpace.dataModel.local;

import com.seltanex.soltefen.ActivityScope;
import com.seltanex.soltefen.views.VideoSpace.dataModel.DataSourceImpl;
import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroPojo;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

@ActivityScope
public class CyteTroLocalDataSource implements DataSourceImpl {

    @Inject
    public CyteTroLocalDataSource() {
    }

    @Override
    public Observable<CyteTroPojo> getCyteTroPojo() {
        return Observable.create(new Observable.OnSubscribe<CyteTroPojo>() {
            @Override
            public void call(Subscriber<? super CyteTroPojo> subscriber) {
                subscriber.onStart();

                CyteTroPojo cyteTroPojo = null;
                // Subscribers receive null as the single item, so they must accept a null value
                // before reading area or list.
                subscriber.onNext(cyteTroPojo);
                subscriber.onCompleted();
            }
        });
    }

}
