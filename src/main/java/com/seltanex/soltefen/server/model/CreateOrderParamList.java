/*
 * Wraps a list of order parameters so they can be sent as one object.
 */
package com.seltanex.soltefen.server.model;

import java.util.List;

public class CreateOrderParamList {
    public List<CreateOrderParams> list;

    public CreateOrderParamList(List<CreateOrderParams> list) {
        this.list = list;
    }
}
