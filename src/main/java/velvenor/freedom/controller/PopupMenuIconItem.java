package velvenor.freedom.controller;

/**
 * One row of a {@link PopupMenuWithIcon} (or of the square share dialog): an icon and a title
 * (a string resource or a text), the id reported when it is tapped, and optionally an avatar url
 * shown instead of the icon (the icon is then its placeholder) and a tag object handed back
 * with the click.
 */
public class PopupMenuIconItem {

    /** Drawable resource of the icon (the placeholder when there is an avatar). */
    public int icon;
    /** String resource of the title, 0 when the title is given as text. */
    public int titleId;
    public String title;
    /** Reported to the listener when the row is tapped. */
    public int id;
    /** An image url shown in place of the icon, or null. */
    public String avatarUrl;
    public Object tag;

    public PopupMenuIconItem(int icon, int titleId, int id) {
        this.icon = icon;
        this.titleId = titleId;
        this.id = id;
    }

    public PopupMenuIconItem(int icon, String title, int id) {
        this.icon = icon;
        this.title = title;
        this.id = id;
    }

    public PopupMenuIconItem(int icon, String avatarUrl, String title, int id, Object tag) {
        this.icon = icon;
        this.avatarUrl = avatarUrl;
        this.title = title;
        this.id = id;
        this.tag = tag;
    }
}
