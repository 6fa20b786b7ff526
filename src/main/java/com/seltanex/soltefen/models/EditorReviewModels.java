/*
 * Holds a list of EditorReviewModel items in its list field.
 */
package com.seltanex.soltefen.models;

import java.util.List;

public class EditorReviewModels{
    public List<EditorReviewModel> list;
}
