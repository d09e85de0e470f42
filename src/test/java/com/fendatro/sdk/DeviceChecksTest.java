/*
 * Robolectric tests that drive CmgePlug's six device queries on two faked devices, set up through
 * ShadowBuild and the shadow SensorManager. One is an emulator with light and proximity sensors,
 * the other a phone with neither. Each query must answer the game under its own funName with code
 * 1, which askAll checks before handing back the combined GetDeviceBuildInfosResult. The expected
 * values match DeviceHelperUtil's Build and default-sensor checks.
 */
package com.fendatro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class DeviceChecksTest {

    private static JSONObject askAll(String manufacturer) throws Exception {
        // The manufacturer is set before the activity is built and must come back unchanged in
        // GetManufacturerInfoResult.
        ShadowBuild.setManufacturer(manufacturer);
        CmgePlug plug = Robolectric.buildActivity(CmgePlug.class).setup().get();
        plug.getDeviceBuildInfos("");
        plug.getDeviceBuildInfo("");
        plug.getHasLightSensor("");
        plug.getHasProximitySensor("");
        plug.getIsSimulator("");
        plug.getDeviceManufacturer("");
        for (String funName : new String[]{"GetDeviceBuildInfosResult", "GetDeviceBuildInfoResult", "GetHasLightSensorInfoResult",
                "GetHasProximitySensorInfoResult", "GetSimulatorInfoResult", "GetManufacturerInfoResult"}) {
            // reply() gives null when no line with that funName was sent, so a missing answer
            // fails here with a NullPointerException.
            assertEquals(1, UnityLog.reply(funName).getInt("code"));
        }
        assertEquals(manufacturer, UnityLog.reply("GetManufacturerInfoResult").getString("manufacturer"));
        return UnityLog.reply("GetDeviceBuildInfosResult");
    }

    @Test
    public void emulatorWithLightAndProximitySensors() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // addSensor makes getDefaultSensor find these types, so both sensor answers are true.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        ShadowBuild.setFingerprint("google/sdk_gphone64_x86_64/emu64xa:15/AE3A.240806.005/12228598:userdebug/dev-keys");
        ShadowBuild.setModel("sdk_gphone64_x86_64");
        // The ranchu hardware alone is enough for isSimulator to answer true.
        ShadowBuild.setHardware("ranchu");

        JSONObject infos = askAll("Google");

        assertTrue(infos.getBoolean("lightSensor"));
        assertTrue(infos.getBoolean("proximitySensor"));
        assertTrue(infos.getBoolean("simulator"));
        assertTrue(UnityLog.reply("GetSimulatorInfoResult").getBoolean("simulator"));
        assertEquals("ranchu", UnityLog.reply("GetDeviceBuildInfoResult").getJSONObject("deviceInfo").getString("hardware"));
    }

    @Test
    public void phoneWithoutSensors() throws Exception {
        // Every Build field that isSimulator reads is given a phone's value, with MANUFACTURER set
        // by askAll, so none of its tests match.
        ShadowBuild.setFingerprint("Xiaomi/venus/venus:12/SKQ1.211006.001/V13.0.3.0:user/release-keys");
        ShadowBuild.setModel("M2011K2C");
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setDevice("venus");
        ShadowBuild.setProduct("venus");
        ShadowBuild.setHardware("qcom");

        JSONObject infos = askAll("Xiaomi");

        // No sensors are added in this test, so both sensor answers are false.
        assertFalse(infos.getBoolean("lightSensor"));
        assertFalse(UnityLog.reply("GetHasProximitySensorInfoResult").getBoolean("proximitySensor"));
        assertFalse(infos.getBoolean("simulator"));
        JSONObject device = UnityLog.reply("GetDeviceBuildInfoResult").getJSONObject("deviceInfo");
        assertEquals("M2011K2C", device.getString("model"));
        // sdkInt is Build.VERSION.SDK_INT, so 35 is the SDK level Robolectric runs this test
        // under.
        assertEquals(35, device.getInt("sdkInt"));
    }
}
