package com.seltanex.soltefen.widgets.like;

/**
 * Told when the user taps a {@link LikeButton} into the liked or the not-liked state.
 */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
