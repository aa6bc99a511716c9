// Stand-in for the Easemob chat SDK's EMMessageBody (com.hyphenate; served, but its init loads Android-only native libraries that cannot load here).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
