/*
 * Stand-in for Xiaomi push's MiPushMessage (the SDK can't be had here): a message as the push
 * service delivers it, read from the plain extras of its broadcast.
 */
package com.xiaomi.mipush.sdk;

import android.os.Bundle;

/**
 * Each getter here reads one key from the Bundle given to the package-private constructor, with no
 * setters, unlike Xiaomi's MiPushMessage, which is a Serializable object whose fields the SDK
 * fills through setters.
 */
public class MiPushMessage {

    private final Bundle extras;

    MiPushMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getContent() {
        return extras.getString("content");
    }

    public String getTitle() {
        return extras.getString("title");
    }

    public String getDescription() {
        return extras.getString("description");
    }

    public String getMessageId() {
        return extras.getString("messageId");
    }

    public String getAlias() {
        return extras.getString("alias");
    }

    public String getTopic() {
        return extras.getString("topic");
    }

    public String getCategory() {
        return extras.getString("category");
    }

    public int getMessageType() {
        return extras.getInt("messageType");
    }

    public int getNotifyId() {
        return extras.getInt("notifyId");
    }

    public int getNotifyType() {
        return extras.getInt("notifyType");
    }

    public int getPassThrough() {
        return extras.getInt("passThrough");
    }

    @Override
    public String toString() {
        return "MiPushMessage{messageId=" + getMessageId() + ", title=" + getTitle() + ", description="
                + getDescription() + ", content=" + getContent() + ", alias=" + getAlias() + ", topic=" + getTopic()
                + ", category=" + getCategory() + ", messageType=" + getMessageType() + ", notifyId=" + getNotifyId()
                + ", notifyType=" + getNotifyType() + ", passThrough=" + getPassThrough() + "}";
    }
}
