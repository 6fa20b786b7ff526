/*
 * Builds a create payload holding one cartoon avatar with a single page.
 */
package com.seltanex.soltefen.models.manga;

public class CartoonAvatarCreateInfo {
    public CartoonAvatar cartoon_avatar;

    public CartoonAvatarCreateInfo(long babyId, long variantId, long originId){
        // Only origin is set on the page; url stays null and width and height stay 0.
        AvatarPage page = new AvatarPage();
        page.origin = originId;

        cartoon_avatar = new CartoonAvatar();
        cartoon_avatar.variant_id = variantId;
        cartoon_avatar.baby_id = babyId;
        cartoon_avatar.pages = new AvatarPage[1];
        cartoon_avatar.pages[0] = page;
    }
}
