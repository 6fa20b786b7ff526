/*
 * Wraps a list of ADBean objects in one public field named list.
 */
package com.seltanex.soltefen.ad.beans;

import java.util.List;

public class ADServerBean{
    public List<ADBean> list;
}
