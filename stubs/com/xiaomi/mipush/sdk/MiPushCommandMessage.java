/*
 * Stand-in for Xiaomi push's MiPushCommandMessage (the SDK can't be had here): the result of one
 * push command, read from the extras of its broadcast.
 */
package com.xiaomi.mipush.sdk;

import android.os.Bundle;

import java.util.List;

public class MiPushCommandMessage {

    private final Bundle extras;

    MiPushCommandMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getCommand() {
        return extras.getString("command");
    }

    public long getResultCode() {
        return extras.getLong("resultCode");
    }

    public String getReason() {
        return extras.getString("reason");
    }

    public List<String> getCommandArguments() {
        return extras.getStringArrayList("arguments");
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + getCommand() + ", resultCode=" + getResultCode() + ", reason="
                + getReason() + ", arguments=" + getCommandArguments() + "}";
    }
}
