/*
 * Contract for a source that supplies a CyteTroPojo as an RxJava Observable.
 */
package com.seltanex.soltefen.views.VideoSpace.dataModel;

import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroPojo;

import rx.Observable;

public interface DataSourceImpl {

    Observable<CyteTroPojo> getCyteTroPojo();

}
