// Stand-in for the closed IM SDK's event names: the extra under which a received chat message
// travels in the broadcast that asks the app to read it out.
package com.didi.beatles.im.event;

public final class IMEventDispatcher {

    public static final String IM_MESSAGE_EXTRA = "im_message_extra";

    private IMEventDispatcher() {
    }
}
