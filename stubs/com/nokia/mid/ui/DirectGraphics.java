// Stand-in for the phone's Nokia UI API (com.nokia.mid.ui.DirectGraphics), which no registry serves.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Draws images turned and flipped. A manipulation is one of the ROTATE values (counter-clockwise)
 * plus the flag 16384, a top-to-bottom flip made before the turn.
 */
public interface DirectGraphics {
    int ROTATE_90 = 90;
    int ROTATE_180 = 180;
    int ROTATE_270 = 270;

    void drawImage(Image image, int x, int y, int anchor, int manipulation);
}
