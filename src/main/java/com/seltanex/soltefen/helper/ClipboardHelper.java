/*
 * Reads the first clipboard item and returns it only when its text starts with "time#" and ends
 * with "#hut", together with the clip's timestamp. When DeviceUtils.isUpAs12() holds, a clip whose
 * timestamp equals the one saved in Global is skipped. Any other non-null text saves its timestamp
 * so that clip is not read again.
 */
package com.seltanex.soltefen.helper;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.seltanex.soltefen.app.Global;

public class ClipboardHelper {

  public static ClipboardData getClipboardText(Context context) {
    // Stays 0 unless the version check passes and a description exists, so 0 is the value returned
    // and saved in that case.
    long timestamp = 0;

    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    if (clipboard != null) {
      // 剪切板内容未变化时不重复读取
      ClipDescription description = clipboard.getPrimaryClipDescription();
      if (DeviceUtils.isUpAs12() && description != null) {
        if (Global.getClipTimestamp() == description.getTimestamp()) {
          return null;
        } else {
          timestamp = description.getTimestamp();
        }
      }

      ClipData clip = clipboard.getPrimaryClip();
      if (clip != null && clip.getItemCount() > 0) {
        ClipData.Item item = clip.getItemAt(0);
        if (item.getText() != null) {
          String cString = item.getText().toString();
          if (!TextUtils.isEmpty(cString) && cString.startsWith("time#") && cString.endsWith("#hut")) {
            // A matching clip's timestamp is not saved here, so without a save elsewhere the same
            // clip is returned again on the next call.
            return new ClipboardData(cString, timestamp);
          } else {
            Global.saveClipTimestamp(timestamp);
          }
        }
      }
    }
    return null;
  }

  public static class ClipboardData {
    public String content;
    public long timestamp;

    public ClipboardData(String content, long timestamp) {
      this.content = content;
      this.timestamp = timestamp;
    }
  }
}
