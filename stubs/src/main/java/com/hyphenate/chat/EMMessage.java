// Stand-in for the Easemob chat SDK's EMMessage (com.hyphenate; served, but its init loads Android-only native libraries that cannot load here): a text message to a conversation.
package com.hyphenate.chat;

public class EMMessage {

    private final String to;
    private final EMMessageBody body;

    private EMMessage(String to, EMMessageBody body) {
        this.to = to;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String content, String toChatUsername) {
        return new EMMessage(toChatUsername, new EMTextMessageBody(content));
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
