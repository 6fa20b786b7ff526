/*
 * Plain data holder for the URL, image, title and text of a teacher invitation.
 */
package com.seltanex.soltefen.models;

public class TeacherInvitation
{
    public String url;
    public String avatar;
    public String title;
    public String content;
}
