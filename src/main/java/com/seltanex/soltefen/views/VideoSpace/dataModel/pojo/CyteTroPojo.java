/*
 * Response model holding an area string and its list of priced items.
 */
package com.seltanex.soltefen.views.VideoSpace.dataModel.pojo;

import java.util.List;

public class CyteTroPojo {

    public String area;

    public List<CyteTroItemPojo> list;
}
