/*
 * Groups the variant id, the baby id and the pages of a cartoon avatar.
 */
package com.seltanex.soltefen.models.manga;

public class CartoonAvatar {
    public long variant_id;
    public long baby_id;
    public AvatarPage[] pages;
}
