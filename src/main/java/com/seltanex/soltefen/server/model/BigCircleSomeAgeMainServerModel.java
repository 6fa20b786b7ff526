/*
 * One age bucket of the grouped feed, with a month count, a has_more flag and its media. init
 * prepares each media bean and does nothing for a null or empty list.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;

import java.util.List;

public class BigCircleSomeAgeMainServerModel {
    public long months;
    public boolean has_more;
    public List<BigCircleMediaBean> media;

    public void init(){
        if(media != null && media.size() > 0){
            for(BigCircleMediaBean bean: media){
                bean.init();
            }
        }
    }
}
