/*
 * Checks isEligibleForMessaging against a list of texts already sent. With an empty list a text
 * passes; once that text is added, the same text is refused, while a different text still passes.
 */
package com.dravavik.bledemo.notification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import org.junit.Test;

public class NotifcationMessageCounterTest {
    @Test
    public void aRepeatedMessageIsHeldBackButAnotherGoesThrough() {
        ArrayList<NotifcationMessageCounter> sent = new ArrayList<>();
        assertTrue(NotifcationMessageCounter.isEligibleForMessaging(sent, "Anna: hi"));
        sent.add(new NotifcationMessageCounter("Anna: hi"));
        assertFalse(NotifcationMessageCounter.isEligibleForMessaging(sent, "Anna: hi"));
        assertTrue(NotifcationMessageCounter.isEligibleForMessaging(sent, "Bob: hello"));
    }
}
