// Stand-in for the Easemob chat SDK's EMConversation (com.hyphenate; served, but its init loads Android-only native libraries that cannot load here): its messages in send order, in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final List<EMMessage> messages = new ArrayList<>();

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    synchronized void add(EMMessage msg) {
        messages.add(msg);
    }
}
