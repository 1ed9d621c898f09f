/*
 * Calls onMessageReceived directly with a message built in the test and reads the result from the
 * shadow NotificationManager. A JSON payload should yield one notification whose big text is the
 * inner message and whose tap opens PeriodTrackNewActivity. Plain text should post nothing.
 */
package com.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dalnolor.newperiodtrac.PeriodTrackNewActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 37: a push message posts a notification that opens the period screen. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void pushMessagePostsItsNotification() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The data value is itself a JSON object, and the notification shows its inner message
        // field, not the raw JSON.
        service.onMessageReceived(new RemoteMessage.Builder("app")
                .addData("message", "{\"message\":\"Your period starts in 2 days\"}").build());

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Your period starts in 2 days", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // The shadow exposes the intent wrapped inside the notification's PendingIntent.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PeriodTrackNewActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void messageWithoutJsonPostsNothing() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A value that is not JSON posts no notification and raises nothing out of
        // onMessageReceived.
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("message", "plain text").build());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
    }
}
