package like;

/**
 * Told when the user liked (with the chosen like type, e.g. an emoji kind) or unliked an item
 * through the like button.
 */
public interface LikeListener {

    void onLike(String likeType);

    void onUnlike(String likeType);
}
