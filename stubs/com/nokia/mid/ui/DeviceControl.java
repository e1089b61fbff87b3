// Stand-in for the phone's Nokia UI API (com.nokia.mid.ui.DeviceControl), which no registry serves.
// There is no vibrator here: it only keeps the last request.
package com.nokia.mid.ui;

public final class DeviceControl {
    private static long lastVibraDuration;

    private DeviceControl() {
    }

    public static void startVibra(int frequency, long duration) {
        lastVibraDuration = duration;
    }

    /** The duration of the last vibration asked for, 0 before any. */
    public static long getLastVibraDuration() {
        return lastVibraDuration;
    }
}
