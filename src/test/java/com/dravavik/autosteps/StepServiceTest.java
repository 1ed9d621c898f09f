/*
 * Checks the phone pedometer, StepService, with a simulated accelerometer registered on
 * Robolectric's sensor manager. Readings are pushed to the service's sensor listener. Results are
 * read back through a registered ICallback, through the stored daily steps that ModuleAnalyzer
 * returns, and through the last text spoken by the shadow text-to-speech engine. The Utils
 * singleton holds the speech engine across cases, so it is shut down before a new service starts
 * speaking.
 */
package com.dravavik.autosteps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.speech.tts.TextToSpeech;

import com.dravavik.bledemo.dravavik.ModuleAnalyzer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

/** The phone pedometer counts the steps it finds in the accelerometer and stores them for the charts. */
@RunWith(RobolectricTestRunner.class)
public class StepServiceTest {

    /**
     * The whole magnitude sits on the z axis, so the vector length equals the given value.
     * Milliseconds are turned into the nanosecond timestamps that SensorEvent uses: 1000 ms
     * becomes 1,000,000,000 ns.
     */
    private static SensorEvent reading(Sensor sensor, float magnitude, long timeMs) {
        return SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {0f, 0f, magnitude})
                .setTimestamp(timeMs * 1000000L).build();
    }

    @Test
    public void countsStepsFromAccelerometerReadings() {
        Context app = RuntimeEnvironment.getApplication();
        // The sensor must be added to the shadow manager before the service starts, or the service
        // finds no accelerometer to listen to.
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);

        ServiceController<StepService> controller = Robolectric.buildService(StepService.class, new Intent(app, StepService.class)).create().startCommand(0, 1);
        // A one-element array lets the anonymous callback write the count. The -1 start shows
        // whether stepsChanged was ever called.
        final int[] steps = {-1};
        controller.get().registerCallback(new StepService.ICallback() {
            public void stepsChanged(int value) { steps[0] = value; }
            public void paceChanged(int value) { }
            public void distanceChanged(float value) { }
            public void speedChanged(float value) { }
            public void caloriesChanged(float value) { }
        });

        // Five cycles of 400 ms start at 1000, 1400, 1800, 2200 and 2600 ms, with each step
        // counted at its 12 reading.
        long t = 1000;
        for (int i = 0; i < 5; i++) {
            sensors.sendSensorEventToListeners(reading(accelerometer, 8f, t));          // foot down: below gravity
            sensors.sendSensorEventToListeners(reading(accelerometer, 12f, t + 150));   // push off: a step
            sensors.sendSensorEventToListeners(reading(accelerometer, 12.5f, t + 200)); // same step, not counted again
            t += 400;
        }
        // The callback holds the last count sent, so 5 means each cycle was counted once and no
        // more.
        assertEquals(5, steps[0]);
        // the day's count is stored, and the Steps Day chart reads it (on the day's row, 00:00)
        assertEquals(5f, new ModuleAnalyzer(app).getAutoStepsDailyDaily1(System.currentTimeMillis()).get(0).getValue(), 0f);
    }

    @Test
    public void saysTheStepCountWhenTellingStepsIsOn() {
        Context app = RuntimeEnvironment.getApplication();
        AppSharedDataPedometer settings = new AppSharedDataPedometer(app);
        settings.setSpeak(true);
        settings.setTellSteps(true);
        // An interval of "0" makes the service speak after every step, so the first step already
        // produces speech.
        settings.setSpeakingInterval("0");   // at every step
        // The shadow engine reports US English as available, so the service's language check for
        // speech can pass.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        Utils.getInstance().shutdownTTS();   // the voice of an earlier case's service
        Robolectric.buildService(StepService.class, new Intent(app, StepService.class)).create().startCommand(0, 1);
        // The engine's ready callback is delivered by hand with SUCCESS, so the service can speak.
        Utils.getInstance().onInit(TextToSpeech.SUCCESS);

        sensors.sendSensorEventToListeners(reading(accelerometer, 8f, 1000));
        sensors.sendSensorEventToListeners(reading(accelerometer, 12f, 1150));
        // A single dip below gravity followed by a rise gives one step. It is spoken with the
        // count and the word "steps", with no singular form.
        assertEquals("1 steps", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }
}
