/*
 * A comment that allows replies only when from_editor is true and always reports false from
 * isTypeLike.
 */
package com.seltanex.soltefen.models;

public class EditorReviewModel extends CommentModel {
    public boolean from_editor;

    @Override
    public boolean getRepliable() {
        return from_editor;
    }

    @Override
    public boolean isTypeLike() {
        return false;
    }
}
