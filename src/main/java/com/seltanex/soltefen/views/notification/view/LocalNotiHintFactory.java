package com.seltanex.soltefen.views.notification.view;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.repository.db.models.NotificationHintDTO;

/**
 * Builds the chat list's local hints: 2001 location permission off, 2002 location service off,
 * 2003 notifications off, 2004 chat connection trouble (with the given text).
 */
public class LocalNotiHintFactory {
    private final int type;
    private final String message;

    public LocalNotiHintFactory(int type) {
        this(type, null);
    }

    public LocalNotiHintFactory(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public NotificationHintDTO createHint() {
        NotificationHintDTO hint = new NotificationHintDTO(type);
        hint.is_local = true;
        hint.persistent = true;
        if (message != null) {
            hint.message = message;
        } else if (type == 2001) {
            hint.message = Global.getStringResource(R.string.chat_msg_location_permission_tip);
        } else if (type == 2002) {
            hint.message = Global.getStringResource(R.string.chat_msg_location_service_tip);
        } else if (type == 2003) {
            hint.message = Global.getStringResource(R.string.chat_msg_notification_permission_tip);
        }
        return hint;
    }
}
