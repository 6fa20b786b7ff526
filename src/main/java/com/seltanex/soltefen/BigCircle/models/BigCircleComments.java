/*
 * Serializable comment total with top and bottom comment lists; count is not derived from the
 * lists.
 */
package com.seltanex.soltefen.BigCircle.models;

import com.seltanex.soltefen.models.CommentModel;

import java.io.Serializable;
import java.util.List;

public class BigCircleComments implements Serializable {
    public int count;
    public List<CommentModel> top;
    public List<CommentModel> bottom;
}
