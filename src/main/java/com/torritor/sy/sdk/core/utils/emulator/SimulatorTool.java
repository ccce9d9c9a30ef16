package com.torritor.sy.sdk.core.utils.emulator;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * 模拟器检测：真机都有光线传感器
 */
public class SimulatorTool {
    private static final SimulatorTool INSTANCE = new SimulatorTool();

    public static SimulatorTool instance() {
        return INSTANCE;
    }

    /**
     * @param sensorType the sensor a real device has; -1 for the light sensor
     */
    public boolean simulator(Context context, int sensorType) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return manager != null && manager.getDefaultSensor(sensorType == -1 ? Sensor.TYPE_LIGHT : sensorType) == null;
    }
}
