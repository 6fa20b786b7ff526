package com.soltefen.sentinel;

import com.soltefen.sentinel.dao.FileDao;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the client log messages (a failed statistics post, an error code) in memory and writes
 * them to the sentinel log file (FileDao), one JSON line each, from which MessageProcesser uploads
 * them. Messages are written once MAX_BUFFERED are waiting, or when flush() is called.
 */
public final class MessageBuffer {

    private static final int MAX_BUFFERED = 20;

    private static final List<Message> messages = new ArrayList<>();

    private MessageBuffer() {
    }

    /** Keeps one "androidLog" message with the given content, task id and user id. */
    public static void record(String content, String taskId, long userId) {
        boolean full;
        synchronized (messages) {
            messages.add(new Message(taskId, content, String.valueOf(userId)));
            full = messages.size() >= MAX_BUFFERED;
        }
        if (full) {
            flush();
        }
    }

    /** Writes every waiting message to the log file and empties the buffer. */
    public static void flush() {
        List<Message> pending;
        synchronized (messages) {
            if (messages.isEmpty()) {
                return;
            }
            pending = new ArrayList<>(messages);
            messages.clear();
        }
        for (Message message : pending) {
            JSONObject json = message.parseJsonObject();
            if (json == null) {
                continue;
            }
            try {
                FileDao.writeDataToFile(json.toString());
            } catch (Throwable e) {
                // The log file is not set up yet (FileDao.setContext not called); the message is
                // dropped rather than failing the caller.
                e.printStackTrace();
            }
        }
    }
}
