/*
 * Exercises band alarms through AlarmActivity and AlarmEditActivity with the simulated band and
 * the alarm table in litepal.db. The helper connects the band, opens the editor from the list,
 * picks Monday, and hands the editor's result back to the list by hand, because Robolectric does
 * not return results between built activities. Cases then check the stored row, the text of the
 * days sent back, editing an existing row, and the command written to the band. SimBand.commands
 * records what reached the band and is cleared where only later commands matter.
 */
package com.dravavik.bledemo.dravavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.dao.DaoHandler;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.facebook.FacebookSdk;
import com.standin.band.SimBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Band alarms (band type 4, a bold device): set, listed, edited, stored as a TB_Alarmstatue row and sent to the band. */
@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {

    /** The alarm list after a Monday alarm was added through its editor. */
    private static AlarmActivity listWithAMondayAlarm() {
        // The band must be found and connected before the list opens, so that saving an alarm can
        // send it to the band.
        Context app = RuntimeEnvironment.getApplication();
        FacebookSdk.sdkInitialize(app); // as LoadingScreen does at the start
        DaoHandler.daoHandler = null; // this test's own alarm table
        SimBand.reset();
        SimBand.found = true;
        SimBand.connect();
        PrefUtil.save(app, "band_type", 4);
        new FitSharedPrefreces(app).setBoldDevice(true);

        // The schedule button starts the editor for a result. The request intent is taken from the
        // shadow so that the same intent can be answered later.
        AlarmActivity alarms = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        alarms.findViewById(R.id.btn_schedulealarm).performClick();
        Intent edit = shadowOf(alarms).getNextStartedActivityForResult().intent;
        assertEquals(AlarmEditActivity.class.getName(), edit.getComponent().getClassName());

        AlarmEditActivity editor = Robolectric.buildActivity(AlarmEditActivity.class, edit).setup().get();
        editor.findViewById(R.id.toggle_mon).performClick();
        // The cross icon ends the editor and sets its result, which the next lines read and hand
        // back.
        editor.onCrossIconClick();
        ShadowActivity shadowEditor = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, shadowEditor.getResultCode());
        // The result goes to the list under the original request, as the framework would do on
        // return. The idle then runs any work the list posts in response.
        shadowOf(alarms).receiveResult(edit, Activity.RESULT_OK, shadowEditor.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return alarms;
    }

    @Test
    public void aNewAlarmIsStoredAndReachesTheBand() {
        listWithAMondayAlarm();

        // The alarm is read straight from the database file, so the row count proves it was
        // stored, not just shown.
        Cursor c = RuntimeEnvironment.getApplication().openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null)
                .rawQuery("SELECT remind FROM tb_alarmstatue", null);
        assertEquals(1, c.getCount());
        c.close();
        // The command list is the failure message, so a failing run shows what the band did
        // receive.
        assertTrue(SimBand.commands.toString(), SimBand.received("write alarm"));
    }

    /**
     * No band is connected here; only the text the editor hands back is checked.
     */
    @Test
    public void aNewAlarmHandsBackTheTextOfTheDaysChosen() {
        Context app = RuntimeEnvironment.getApplication();
        FacebookSdk.sdkInitialize(app);
        DaoHandler.daoHandler = null;
        PrefUtil.save(app, "band_type", 4);
        AlarmActivity alarms = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        alarms.findViewById(R.id.btn_schedulealarm).performClick();
        Intent edit = shadowOf(alarms).getNextStartedActivityForResult().intent;

        AlarmEditActivity editor = Robolectric.buildActivity(AlarmEditActivity.class, edit).setup().get();
        editor.findViewById(R.id.toggle_mon).performClick();
        editor.findViewById(R.id.toggle_wed).performClick();
        editor.onCrossIconClick();
        // The repeat text lists each chosen day followed by a comma and a space, trailing
        // separator included.
        assertEquals("Mon, Wed, ", shadowOf(editor).getResultIntent().getStringExtra("repeatString"));
    }

    @Test
    public void anAlarmRowOpensItsEditorWithItsTimeAndDaysAndSavesTheChange() {
        AlarmActivity alarms = listWithAMondayAlarm();
        ListView list = alarms.findViewById(R.id.alarm_list);
        // The adapter builds a fresh row view outside any layout. Its click handler still starts
        // the editor for that alarm.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.main_layout).performClick();
        Intent edit = shadowOf(alarms).getNextStartedActivityForResult().intent;

        AlarmEditActivity editor = Robolectric.buildActivity(AlarmEditActivity.class, edit).setup().get();
        // The editor must show the same time the row shows, so it is opened on the stored alarm,
        // not a new one.
        assertEquals(((TextView) row.findViewById(R.id.alarm_time)).getText().toString(),
                ((TextView) editor.findViewById(R.id.alarm_time)).getText().toString());
        assertTrue(((ToggleButton) editor.findViewById(R.id.toggle_mon)).isChecked());
        editor.findViewById(R.id.toggle_tue).performClick();
        editor.onCrossIconClick();
        shadowOf(alarms).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        list = alarms.findViewById(R.id.alarm_list);
        // After the edit the list still has one row, so the edit replaced the alarm rather than
        // adding another.
        assertEquals(1, list.getAdapter().getCount());
        View edited = list.getAdapter().getView(0, null, list);
        // The row shows the days without the trailing separator seen in the editor's raw result.
        assertEquals("Repeat : Mon, Tue", ((TextView) edited.findViewById(R.id.repeatDays)).getText().toString());
    }

    @Test
    public void anEditedAlarmRingsOnTheBandOnlyOnItsChosenDays() {
        AlarmActivity alarms = listWithAMondayAlarm();
        ListView list = alarms.findViewById(R.id.alarm_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.main_layout).performClick();
        Intent edit = shadowOf(alarms).getNextStartedActivityForResult().intent;
        AlarmEditActivity editor = Robolectric.buildActivity(AlarmEditActivity.class, edit).setup().get();
        editor.findViewById(R.id.toggle_tue).performClick();
        // Earlier commands from adding the alarm are cleared, so only the write caused by the edit
        // can match.
        SimBand.commands.clear();
        editor.onCrossIconClick();
        shadowOf(alarms).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The expected value 134 is 128 + 4 + 2, the Monday and Tuesday bits plus the high bit
        // that marks the alarm on.
        shadowOf(Looper.getMainLooper()).idle();

        // on, Monday (0x04) and Tuesday (0x02), as the band reads its repeat bits; every day would be 255
        assertTrue(SimBand.commands.toString(), SimBand.received("write alarm 134 "));
    }
}

