/*
 * Draws sprite frames and map tiles from generated sheets in which every cell is one solid colour
 * of its own, then reads single pixels back from the shared 176x208 frame image to tell which cell
 * landed where. sheet builds the source image. cleared blacks the frame and hands back its
 * Graphics. pixel returns one RGB value.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The sprite and tile drawing under the play screen (and TileMap, from another version), drawn
 * from sheets whose cells each have a colour of their own.
 */
public class DrawingTest extends EmulatorTest {
    /**
     * Cell n gets 0x102030 times n+1, so cell 0 is 0x102030 and cell 2 is 0x306090; for the few
     * cells used here every colour differs and none is black.
     */
    static int colour(int cell) {
        return 0x102030 * (cell + 1);
    }

    /** A sheet of columns x rows cells of the given size, cell n in colour(n), read left to right, then down. */
    static Image sheet(int columns, int rows, int width, int height) {
        Image sheet = Image.createImage(columns * width, rows * height);
        Graphics graphics = sheet.getGraphics();
        for (int n = 0; n < columns * rows; n++) {
            graphics.setColor(colour(n));
            // n % columns picks the column and n / columns the row: in a 2x2 sheet of 16x8 cells,
            // cell 3 fills x 16..31, y 8..15.
            graphics.fillRect(n % columns * width, n / columns * height, width, height);
        }
        // Image.createImage(Image) returns an immutable copy of the drawn sheet.
        return Image.createImage(sheet);
    }

    Graphics cleared() {
        Graphics graphics = image.getGraphics();
        graphics.setColor(0);
        // Blacking the whole frame first means a sampled pixel shows only what the paint that
        // follows drew.
        graphics.fillRect(0, 0, 176, 208);
        return graphics;
    }

    int pixel(int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // getRGB yields ARGB, so the alpha byte is masked off to compare against colour values.
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void spriteFramesComeFromTheirRowAndTurningBackRestoresThePosition() {
        FrameAnimator sprite = new FrameAnimator(sheet(2, 2, 16, 16), 16, 16);
        // Frame 2 of a 2x2 sheet is the first cell of the second row, so the sprite's top-left
        // pixel must be colour(2).
        sprite.frameIndex = 2;
        sprite.setPosition(40, 40);
        sprite.paint(cleared(), null);
        assertEquals(colour(2), pixel(40, 40));
        // Turning and turning back must leave both corners of the 16x16 frame, (40,40) and
        // (55,55), on the same cell.
        sprite.setTransform(1);
        sprite.setTransform(0);
        sprite.paint(cleared(), null);
        assertEquals(colour(2), pixel(40, 40));
        assertEquals(colour(2), pixel(55, 55));
    }

    @Test
    public void eachTileMapDrawsItsOwnCellsOfNonSquareTiles() {
        TileScroller scroller = new TileScroller(4, 4, sheet(2, 2, 16, 8), 16, 8, 176, 208);
        // Tile value 3 is expected to draw cell 2 at the origin, one below the tile number.
        scroller.setTile(0, 0, 3);
        scroller.setScroll(0, 0);
        // A second map built from a fresh sheet must not change which cells the first one draws.
        new TileScroller(4, 4, sheet(2, 2, 16, 8), 16, 8, 176, 208);
        scroller.render(cleared());
        scroller.render(image.getGraphics());
        assertEquals(colour(2), pixel(0, 0));

        TileMap map = new TileMap(4, 4, sheet(2, 2, 16, 8), 16, 8, 176, 208);
        map.setTile(0, 0, 3);
        map.setOffset(0, 0);
        new TileMap(4, 4, sheet(2, 2, 16, 8), 16, 8, 176, 208);
        map.paint(cleared());
        map.paint(image.getGraphics());
        assertEquals(colour(2), pixel(0, 0));
    }

    @Test
    public void tileMapFollowsAFarTargetFacingLeftInLargeSteps() {
        TileMap map = new TileMap(40, 13, sheet(1, 1, 16, 16), 16, 16, 176, 208);
        map.setOffset(-200, 0);
        // From offset -200, one follow toward x 387 facing -1 with 29 must land on exactly -208.
        map.followTarget(387, -1, 29);
        assertEquals(-208, map.getOffsetX());
    }
}
