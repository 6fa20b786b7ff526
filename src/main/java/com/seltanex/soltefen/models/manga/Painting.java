package com.seltanex.soltefen.models.manga;

/**
 * Any of the four pages may be null. Nothing here sets them.
 */
public class Painting {
    public AvatarPage origin;
    public AvatarPage line_draft;
    public AvatarPage final_draft;
    public AvatarPage jigsaw;
}
