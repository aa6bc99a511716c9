// Stand-in for the Easemob chat SDK's EMOptions (com.hyphenate; served, but its init loads Android-only native libraries that cannot load here): the settings MyApp makes; no SDK reads them.
package com.hyphenate.chat;

import com.hyphenate.push.EMPushConfig;

public class EMOptions {

    public void setAcceptInvitationAlways(boolean value) {
    }

    public void setAutoTransferMessageAttachments(boolean value) {
    }

    public void setAutoDownloadThumbnail(boolean value) {
    }

    public void setPushConfig(EMPushConfig config) {
    }
}
