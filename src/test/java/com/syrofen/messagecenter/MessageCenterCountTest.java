/*
 * Drives the message center against a stub server seeded with per-user message rows. The tests
 * check three things: the icon colour the init call hands back and stores, the unread count for
 * the stored user id, and that opening a listed message sets its read flag on the server. Each
 * test starts the server, seeds rows and builds a bare host activity. The user id is written into
 * AuthorisedPreference before the SDK call, because the count and the list are filtered by that
 * id. The helper unread turns the count callback into a return value by polling until the callback
 * has written.
 */
package com.syrofen.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.standin.server.Seed;
import com.standin.server.StubServer;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.R;
import com.syrofen.megobase.ShopHomeTest;
import com.syrofen.messagecenter.mevo.MessageOptionAtivity;
import com.syrofen.messagecenter.prefrences.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message center lists the user's messages the server holds; its unread count is the server's and follows reading. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterCountTest {

    /**
     * Waits for the count callback and returns what it wrote. -1 means no answer yet and -2 marks
     * the failure path, so a failure ends the wait instead of holding it open; neither value can
     * be a real count.
     */
    private static int unread(Activity host) throws Exception {
        // A one-element array, so the anonymous callback can write a result that the enclosing
        // method reads afterwards.
        final int[] count = {-1};
        MessageCenterSDK.getMessageCenterCount(host, new MessageCenterSDK.MessageCenter() {
            @Override
            public void success(int c) {
                count[0] = c;
            }

            @Override
            public void faiuler(String e) {
                count[0] = -2;
            }
        });
        ShopHomeTest.waitFor(() -> count[0] != -1);
        return count[0];
    }

    @Test
    public void initTakesTheStoredIconColourAndKeepsTheConfig() throws Exception {
        StubServer.start();
        // The config row the init call reads; its colour must reach both the success callback and
        // the stored config string.
        Seed.insert("messagecenter_config", "iconcolor", "#FF8800");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] colour = {null};
        MessageCenterSDK.initMessageCenter(host, new MessageCenterSDK.MessageCenterInterface() {
            @Override
            public void success(String c) {
                colour[0] = "ok " + c;
            }

            @Override
            public void failure(String e) {
                colour[0] = "failed";
            }
        });
        ShopHomeTest.waitFor(() -> colour[0] != null);
        assertEquals("ok #FF8800", colour[0]);
        // The whole config is kept in AppPreference under the same key, so it must still contain
        // the seeded colour.
        assertEquals(true, new AppPreference(host).getString("messagecenter_config").contains("#FF8800"));
    }

    @Test
    public void theUnreadCountIsTheServers() throws Exception {
        StubServer.start();
        // MW7 has three rows, one of them read, and MW8 has one unread row. The expected count of
        // 2 shows that both the read flag and the user filter apply: 3 rows minus 1 read, and
        // MW8's row is not counted.
        Seed.insert("messages", "mewardid", "MW7", "read", false);
        Seed.insert("messages", "mewardid", "MW7", "read", false);
        Seed.insert("messages", "mewardid", "MW7", "read", true);
        Seed.insert("messages", "mewardid", "MW8", "read", false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new AuthorisedPreference(host).setString("mewardid", "MW7");
        assertEquals(2, unread(host));
    }

    @Test
    public void theCenterListsTheServersMessagesAndOpeningOneMarksItRead() throws Exception {
        StubServer.start();
        Seed.insert("messages", "mewardid", "MW7", "title", "Welcome", "message", "Hello", "read", false);
        Seed.insert("messages", "mewardid", "MW7", "title", "Sale", "message", "Half price", "read", false);
        Seed.insert("messages", "mewardid", "MW8", "title", "Other", "message", "Not yours", "read", false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new AuthorisedPreference(host).setString("mewardid", "MW7");

        MessageCenterSDK.startMessageCenterMevo(host);
        // Robolectric records the start instead of launching it, so the message center is built by
        // hand from that intent.
        Intent next = shadowOf(host).getNextStartedActivity();
        MessageOptionAtivity center = Robolectric.buildActivity(MessageOptionAtivity.class, next).setup().get();
        final ListView list = (ListView) center.findViewById(R.id.message_center_list);
        // The list is filled after the server answers, so the test waits for an adapter before
        // counting.
        ShopHomeTest.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Item 0 is Sale, the later of the two seeded rows, and each item is shown as title,
        // newline, message. MW8's message is absent, so only two rows appear.
        assertEquals("Sale\nHalf price", list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        // The read update reaches the server asynchronously, hence the wait on the stored row
        // itself.
        ShopHomeTest.waitFor(() -> Boolean.TRUE.equals(StubServer.get().store.find("messages", "title", "Sale").get("read")));
        assertEquals(true, StubServer.get().store.find("messages", "title", "Sale").get("read"));
        // Only the opened message changes; the other one stays unread.
        assertEquals(false, StubServer.get().store.find("messages", "title", "Welcome").get("read"));
        // Read again from the server: 2 unread minus the opened one leaves 1.
        assertEquals(1, unread(host));
    }
}
