package com.seltanex.soltefen.views.im.bar.more;

/**
 * Entries of the chat's "more" menu.
 */
public enum MenuEnum {
    None,
    Photo,
    UploadAlbum,
    Diary,
    AudioChat,
    CallPhone,
    Todo,
    Alarm
}
