// Stand-in for the phone's Nokia UI API (com.nokia.mid.ui.FullCanvas), which no registry serves.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * A Canvas that covers the whole screen. As on the phone, the keypad keys 2, 4, 6, 8 and 5 are
 * the UP, LEFT, RIGHT, DOWN and FIRE game actions.
 */
public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        setFullScreenMode(true);
    }

    public int getGameAction(int keyCode) {
        switch (keyCode) {
            case KEY_NUM2: return UP;
            case KEY_NUM4: return LEFT;
            case KEY_NUM6: return RIGHT;
            case KEY_NUM8: return DOWN;
            case KEY_NUM5: return FIRE;
            default: return super.getGameAction(keyCode);
        }
    }
}
