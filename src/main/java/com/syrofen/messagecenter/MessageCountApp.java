/*
 * Fetches the unread message count through MessageCenterSDK and passes its count, or its failure
 * message, unchanged to a listener of this class's own MessageCenter type. Callers therefore never
 * implement the SDK's callback interface themselves.
 */
package com.syrofen.messagecenter;

import android.content.Context;

/**
 * The unread count of the message center for one screen (the band screens' badge).
 */
public class MessageCountApp {

    public interface MessageCenter {
        void success(int count);

        void faiuler(String failuremessage);
    }

    private final Context context;

    public MessageCountApp(Context context) {
        this.context = context;
    }

    public void getMessageCenterCount(final MessageCenter listener) {
        MessageCenterSDK.getMessageCenterCount(context, new MessageCenterSDK.MessageCenter() {
            @Override
            public void success(int count) {
                listener.success(count);
            }

            @Override
            public void faiuler(String failuremessage) {
                listener.faiuler(failuremessage);
            }
        });
    }
}
