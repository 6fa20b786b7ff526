/*
 * Records one day's active single-chat and group-chat names, stamped with creation time in
 * milliseconds.
 */
package com.hyphenate.chat.ui.ChatStatistics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatActiveModel {
    public long date = new Date().getTime();
    public List<String> singleActive = new ArrayList<>();
    public List<String> groupActive = new ArrayList<>();
}
