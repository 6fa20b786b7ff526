/*
 * Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk, closed jar, not on Maven Central): MiPushMessage, a push message and the topic or
 * alias it was sent to.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    private String messageId;
    private String content;
    private String topic;
    private String alias;
    private String title;
    private String description;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "MiPushMessage{messageId=" + messageId + ", topic=" + topic + ", alias=" + alias
                + ", title=" + title + ", description=" + description + ", content=" + content + "}";
    }
}
