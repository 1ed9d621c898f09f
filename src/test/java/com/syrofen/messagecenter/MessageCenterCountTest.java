package com.syrofen.messagecenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.standin.server.Seed;
import com.standin.server.StubServer;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.ShopHomeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message center reports the unread count the server holds for the user. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterCountTest {

    @Test
    public void theUnreadCountIsTheServers() throws Exception {
        StubServer.start();
        Seed.insert("messages", "mewardid", "MW7", "read", false);
        Seed.insert("messages", "mewardid", "MW7", "read", false);
        Seed.insert("messages", "mewardid", "MW7", "read", true);
        Seed.insert("messages", "mewardid", "MW8", "read", false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new AuthorisedPreference(host).setString("mewardid", "MW7");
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
        assertEquals(2, count[0]);
    }
}
