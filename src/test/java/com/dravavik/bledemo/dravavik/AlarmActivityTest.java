package com.dravavik.bledemo.dravavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.dravavik.bledemo.utils.PrefUtil;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.facebook.FacebookSdk;
import com.standin.band.SimBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Setting an alarm (band type 4, a bold device): stored as a TB_Alarmstatue row and sent to the band. */
@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {

    @Test
    public void aNewAlarmIsStoredAndReachesTheBand() {
        Context app = RuntimeEnvironment.getApplication();
        FacebookSdk.sdkInitialize(app); // as LoadingScreen does at the start
        SimBand.reset();
        SimBand.found = true;
        SimBand.connect();
        PrefUtil.save(app, "band_type", 4);
        new FitSharedPrefreces(app).setBoldDevice(true);

        AlarmActivity alarms = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        alarms.findViewById(R.id.btn_schedulealarm).performClick();
        Intent edit = shadowOf(alarms).getNextStartedActivityForResult().intent;
        assertEquals(AlarmEditActivity.class.getName(), edit.getComponent().getClassName());

        AlarmEditActivity editor = Robolectric.buildActivity(AlarmEditActivity.class, edit).setup().get();
        editor.findViewById(R.id.toggle_mon).performClick();
        editor.onCrossIconClick();
        ShadowActivity shadowEditor = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, shadowEditor.getResultCode());
        shadowOf(alarms).receiveResult(edit, Activity.RESULT_OK, shadowEditor.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        Cursor c = app.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null)
                .rawQuery("SELECT remind FROM tb_alarmstatue", null);
        assertEquals(1, c.getCount());
        c.close();
        assertTrue(SimBand.commands.toString(), SimBand.received("write alarm"));
    }
}
