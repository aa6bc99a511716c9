// Stand-in for the Easemob chat SDK's EMTextMessageBody (com.hyphenate; served, but its init loads Android-only native libraries that cannot load here).
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
