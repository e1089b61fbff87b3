// Stand-in for the phone's Nokia sound API (com.nokia.mid.sound.Sound), which no registry serves.
// There is no tone player here: it keeps the tune and its state (0 playing, 1 stopped), and plays nothing.
package com.nokia.mid.sound;

public class Sound {
    private byte[] data;
    private int state = 1;

    public Sound(int frequency, long duration) {
    }

    public void init(byte[] data, int type) {
        this.data = data;
        state = 1;
    }

    public void setGain(int gain) {
    }

    public void play(int loop) {
        state = data != null ? 0 : 1;
    }

    public void stop() {
        state = 1;
    }

    public int getState() {
        return state;
    }
}
