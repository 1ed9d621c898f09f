package com.melsavia.bledemo.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.UserConfig;
import com.dravavik.bledemo.dravavik.sedentry.NewBandSettingActivityNew;
import com.dravavik.bledemo.utils.BluetoothUtil;
import com.dravavik.bledemo.utils.PrefUtil;
import com.melsavia.bledemo.ConnectionService;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.melsavia.blemidautumn.bluetooth.model.FMdeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateActivityTest {

    @After
    public void tearDown() {
        UserConfig.getInstance().fMdeviceInfo = null;
    }

    @Test
    public void aBandOnOlderFirmwareSeesItsVersionAgainstTheCurrentOne() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothUtil.context = app;
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_NAME", "band dfu");
        UserConfig.getInstance().fMdeviceInfo = new FMdeviceInfo("2.1.2.0");   // as the band reports it

        ConnectionService service = Robolectric.buildService(ConnectionService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ConnectionService.class), service.onBind(new Intent()));
        NewBandSettingActivityNew settings = Robolectric.buildActivity(NewBandSettingActivityNew.class).setup().get();
        settings.findViewById(R.id.firmwareLayout).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        FirmwareUpdateActivity screen = Robolectric.buildActivity(FirmwareUpdateActivity.class, open).setup().get();

        String shown = ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        assertEquals("Band firmware: 2.1.2.0\nCurrent firmware: 2.1.3.3", shown);
    }
}
