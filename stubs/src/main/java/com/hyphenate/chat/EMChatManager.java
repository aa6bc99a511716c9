// Stand-in for the Easemob chat SDK's EMChatManager (com.hyphenate; served, but its init loads Android-only native libraries that cannot load here): conversations kept in memory.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new HashMap<>();

    EMChatManager() {
    }

    public synchronized EMConversation getConversation(String id) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /** 发出的消息按顺序存进 msg.getTo() 的会话 */
    public void sendMessage(EMMessage msg) {
        getConversation(msg.getTo()).add(msg);
    }
}
