// Stand-in for the phone's Nokia UI API (com.nokia.mid.ui.DeviceControl), which no registry serves.
// There is no vibrator here: it only counts the requests.
package com.nokia.mid.ui;

public final class DeviceControl {
    private static int vibraRequests;

    private DeviceControl() {
    }

    public static void startVibra(int frequency, long duration) {
        vibraRequests++;
    }

    /** How many vibrations were asked for. */
    public static int getVibraRequests() {
        return vibraRequests;
    }
}
