// Stand-in for the phone's Nokia UI API (com.nokia.mid.ui.DirectUtils), which no registry serves.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class DirectUtils {
    private static final int FLIP = 16384;

    private DirectUtils() {
    }

    /** A DirectGraphics that draws with MIDP 2's Graphics.drawRegion and the matching Sprite transform. */
    public static DirectGraphics getDirectGraphics(final Graphics g) {
        return new DirectGraphics() {
            public void drawImage(Image image, int x, int y, int anchor, int manipulation) {
                g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), toSpriteTransform(manipulation), x, y, anchor);
            }
        };
    }

    // A top-to-bottom flip is a mirror turned by 180; Sprite turns clockwise, DirectGraphics counter-clockwise.
    private static int toSpriteTransform(int manipulation) {
        boolean flip = (manipulation & FLIP) != 0;
        switch (manipulation & ~FLIP) {
            case DirectGraphics.ROTATE_90:
                return flip ? Sprite.TRANS_MIRROR_ROT90 : Sprite.TRANS_ROT270;
            case DirectGraphics.ROTATE_180:
                return flip ? Sprite.TRANS_MIRROR : Sprite.TRANS_ROT180;
            case DirectGraphics.ROTATE_270:
                return flip ? Sprite.TRANS_MIRROR_ROT270 : Sprite.TRANS_ROT90;
            default:
                return flip ? Sprite.TRANS_MIRROR_ROT180 : Sprite.TRANS_NONE;
        }
    }
}
