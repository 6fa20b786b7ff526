/*
 * Feed response whose items are age groups. init calls each group's init, which in turn prepares
 * that group's media beans; a null or empty list is skipped.
 */
package com.seltanex.soltefen.server.model;

public class BigCircleGroupedMainServerModel extends BigCircleBaseServerModel<BigCircleSomeAgeMainServerModel> {

    @Override
    public void init() {
        if(list != null && list.size() > 0) {
            for (BigCircleSomeAgeMainServerModel bean : list) {
                bean.init();
            }
        }
    }
}
