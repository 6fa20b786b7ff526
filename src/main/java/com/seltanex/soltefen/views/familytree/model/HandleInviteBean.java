/*
 * Plain data holder with one public list of BabyInvitation objects and no behavior.
 */
package com.seltanex.soltefen.views.familytree.model;

import java.util.List;

public class HandleInviteBean {
    public List<BabyInvitation> family_invitation;
}
