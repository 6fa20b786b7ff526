/*
 * Describes one cell of the chat more-menu grid: which action it stands for, its label, its icon
 * resource and whether it shows a left divider. The static factories build ready-made lists for
 * three cases, reading labels through Global.getString. The no-argument constructor makes a None
 * filler cell, which ChatMenuAdapter draws blank and without a click handler.
 */
package com.seltanex.soltefen.views.im.bar.more;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.base.Role;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuViewModel implements Serializable {
    public MenuEnum menuEnum;
    public String label;
    public int resId;
    public boolean showLeftDivider;

    /**
     * Filler cell with None, an empty label, icon 0 and no divider, used to pad lists out to full
     * grid rows.
     */
    public MenuViewModel() {
        this(MenuEnum.None, "", 0, false);
    }

    public MenuViewModel(MenuEnum menuEnum, String label, int resId, boolean showLeftDivider) {
        this.menuEnum = menuEnum;
        this.label = label;
        this.resId = resId;
        this.showLeftDivider = showLeftDivider;
    }

    /**
     * One Photo entry plus seven fillers gives eight cells, two full rows in the four-column menu
     * grid.
     */
    public static List<MenuViewModel> createAssistantMenuList() {
        List<MenuViewModel> list = new ArrayList<>();
        list.add(new MenuViewModel(MenuEnum.Photo, Global.getString(R.string.chat_menu_label_photo), R.drawable.chat_menu_icon_photo, false));
        list.add(new MenuViewModel());
        list.add(new MenuViewModel());
        list.add(new MenuViewModel());
        list.add(new MenuViewModel());
        list.add(new MenuViewModel());
        list.add(new MenuViewModel());
        list.add(new MenuViewModel());

        return list;
    }

    /**
     * Photo, UploadAlbum and Diary plus five fillers again make eight cells; only UploadAlbum
     * shows the left divider.
     */
    public static List<MenuViewModel> createChildMenuList() {
        List<MenuViewModel> list = new ArrayList<>();
        list.add(new MenuViewModel(MenuEnum.Photo, Global.getString(R.string.chat_menu_label_photo), R.drawable.chat_menu_icon_photo, false));
        list.add(new MenuViewModel(MenuEnum.UploadAlbum, Global.getString(R.string.chat_menu_label_upload), R.drawable.chat_menu_icon_upload, true));
        list.add(new MenuViewModel(MenuEnum.Diary, Global.getString(R.string.chat_menu_label_diary), R.drawable.chat_menu_icon_diary, false));
        list.add(new MenuViewModel());
        list.add(new MenuViewModel());
        list.add(new MenuViewModel());
        list.add(new MenuViewModel());
        list.add(new MenuViewModel());

        return list;
    }

    /**
     * Unlike the other lists, no fillers are added: five entries (one full row and one extra
     * cell), or seven when the member passes either role check.
     */
    public static List<MenuViewModel> createAllMenuList(IMember member) {
        List<MenuViewModel> list = new ArrayList<>();
        list.add(new MenuViewModel(MenuEnum.Photo, Global.getString(R.string.chat_menu_label_photo), R.drawable.chat_menu_icon_photo, false));
        list.add(new MenuViewModel(MenuEnum.AudioChat, Global.getString(R.string.chat_menu_label_audio_chat), R.drawable.chat_menu_icon_audio_chat, false));
        list.add(new MenuViewModel(MenuEnum.CallPhone, Global.getString(R.string.chat_menu_label_call_phone), R.drawable.chat_menu_icon_call_phone, false));
        list.add(new MenuViewModel(MenuEnum.Todo, Global.getString(R.string.chat_menu_label_todo), R.drawable.chat_menu_icon_todo, false));
        list.add(new MenuViewModel(MenuEnum.Alarm, Global.getString(R.string.chat_menu_label_alarm), R.drawable.chat_menu_icon_alarm, false));

        // Both checks call member.getPermissionTo(), so member must be non-null; either role adds
        // UploadAlbum, with its divider, and then Diary.
        if(Role.isManager(member.getPermissionTo()) || Role.isUploader(member.getPermissionTo())) {
            list.add(new MenuViewModel(MenuEnum.UploadAlbum, Global.getString(R.string.chat_menu_label_upload), R.drawable.chat_menu_icon_upload, true));
            list.add(new MenuViewModel(MenuEnum.Diary, Global.getString(R.string.chat_menu_label_diary), R.drawable.chat_menu_icon_diary, false));
        }
        return list;
    }
}
