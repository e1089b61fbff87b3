import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.MutableImage;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Runs the MIDlet's screen inside MicroEmulator with no window: each test gets a fresh HEADGUN,
 * empty record stores and a GameScreen that it drives frame by frame, as the game loop would.
 */
public abstract class EmulatorTest {
    static final int LEFT = -3, RIGHT = -4, UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static Host host;
    HEADGUN midlet;
    GameScreen screen;
    Image image = Image.createImage(176, 208);
    TextGraphics g = new TextGraphics(image.getGraphics());

    /** The emulator, with the descriptor properties a test may set. */
    static final class Host extends Common {
        Host(EmulatorContext context) {
            super(context);
        }

        void setAppProperty(String key, String value) {
            jad.getMainAttributes().putValue(key, value);
        }
    }

    /**
     * Paints through to the frame image and reads back the strings the game draws with its bitmap
     * font: each glyph is one clipped drawImage of the font strip, the glyph number given by the
     * offset of the strip from the clip.
     */
    static final class TextGraphics extends Graphics {
        final Graphics target;
        final List<String> strings = new ArrayList<String>();
        StringBuffer current = new StringBuffer();
        int clipX;

        TextGraphics(Graphics target) {
            this.target = target;
        }

        public void setClip(int x, int y, int width, int height) {
            Image font = GameScreen.fontImage;
            if (font != null && width == font.getWidth() / 96 && height == font.getHeight()) {
                clipX = x;
            } else if (current.length() > 0) {
                strings.add(current.toString().trim());
                current = new StringBuffer();
            }
            target.setClip(x, y, width, height);
        }

        public void drawImage(Image img, int x, int y, int anchor) {
            if (img == GameScreen.fontImage) {
                int glyph = (clipX - x) / (img.getWidth() / 96);
                current.append(glyph == 60 ? 'I' : (char) (glyph + 33));
            }
            target.drawImage(img, x, y, anchor);
        }

        public void clipRect(int x, int y, int width, int height) {
            target.clipRect(x, y, width, height);
        }

        public void drawLine(int x1, int y1, int x2, int y2) {
            target.drawLine(x1, y1, x2, y2);
        }

        public void drawRect(int x, int y, int width, int height) {
            target.drawRect(x, y, width, height);
        }

        public void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform, int x, int y, int anchor) {
            target.drawRegion(src, xSrc, ySrc, width, height, transform, x, y, anchor);
        }

        public void fillRect(int x, int y, int width, int height) {
            target.fillRect(x, y, width, height);
        }

        public int getClipHeight() {
            return target.getClipHeight();
        }

        public int getClipWidth() {
            return target.getClipWidth();
        }

        public int getClipX() {
            return target.getClipX();
        }

        public int getClipY() {
            return target.getClipY();
        }

        public void setColor(int rgb) {
            target.setColor(rgb);
        }

        public void setColor(int red, int green, int blue) {
            target.setColor(red, green, blue);
        }

        public void setFont(Font font) {
            target.setFont(font);
        }
    }

    static {
        System.setProperty("java.awt.headless", "true");
        host = new Host(new EmulatorContext() {
            final InputMethod inputMethod = new J2SEInputMethod();
            final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            final FontManager fontManager = new J2SEFontManager();
            final DisplayComponent displayComponent = new DisplayComponent() {
                public void addDisplayRepaintListener(DisplayRepaintListener l) {
                }

                public void removeDisplayRepaintListener(DisplayRepaintListener l) {
                }

                public MutableImage getDisplayImage() {
                    return null;
                }

                public void repaintRequest(int x, int y, int width, int height) {
                }
            };

            public DisplayComponent getDisplayComponent() {
                return displayComponent;
            }

            public InputMethod getDeviceInputMethod() {
                return inputMethod;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fontManager;
            }

            public InputStream getResourceAsStream(String name) {
                return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        });
        host.initParams(new ArrayList(Arrays.asList("--resizableDevice", "176", "208", "--rms", "memory")),
                new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false), J2SEDevice.class);
    }

    @Before
    public void startScreen() throws Exception {
        ((MemoryRecordStoreManager) host.getRecordStoreManager()).deleteStores();
        GameScreen.keysDown = 0;
        GameScreen.keysPressed = 0;
        GameScreen.spriteSetId = 0;
        GameScreen.lastDigitKey = 0;
        GameScreen.digitRepeat = 0;
        midlet = newMidlet();
        screen = new GameScreen(midlet);
        show(screen);
    }

    static HEADGUN newMidlet() {
        MIDletBridge.setThreadMIDletContext(null);
        HEADGUN midlet = new HEADGUN();
        MIDletBridge.setCurrentMIDlet(midlet);
        return midlet;
    }

    void show(GameScreen shown) throws InterruptedException {
        Display.getDisplay(midlet).setCurrent(shown);
        for (int i = 0; i < 200 && !shown.isShown(); i++) {
            Thread.sleep(10);
        }
    }

    /** One turn of the game loop: the tick counters advance and the screen is painted. */
    void frame() {
        g.strings.clear();
        GameScreen.frameTick = (GameScreen.frameTick + 1) % 120;
        GameScreen.animTick = (GameScreen.animTick + 1) % 240;
        GameScreen.slowTick = (GameScreen.slowTick + 1) % 960;
        if (screen.musicCooldown > 0) {
            screen.musicCooldown--;
        }
        screen.paint(g);
    }

    /** The strings the last frame drew with the game's font. */
    List<String> shown() {
        return g.strings;
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /** Presses a key for one frame. */
    void tap(int keyCode) {
        screen.keyPressed(keyCode);
        frame();
        screen.keyReleased(keyCode);
    }

    /** Holds a key down for the given number of frames. */
    void hold(int keyCode, int count) {
        screen.keyPressed(keyCode);
        frames(count);
        screen.keyReleased(keyCode);
    }

    /** Waits out the splash and lands on the main menu. */
    void toMainMenu() {
        frames(32);
    }

    /** Holds a key until the condition holds, at most the given number of frames; tells whether it held. */
    boolean holdUntil(int keyCode, Callable<Boolean> condition, int count) throws Exception {
        screen.keyPressed(keyCode);
        try {
            return waitUntil(condition, count);
        } finally {
            screen.keyReleased(keyCode);
        }
    }

    /** Plays frames until the condition holds, at most the given number; tells whether it held. */
    boolean waitUntil(Callable<Boolean> condition, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            frame();
            if (condition.call()) {
                return true;
            }
        }
        return false;
    }

    /** The string the game saved in a record store. */
    static String record(String store) throws Exception {
        RecordStore recordStore = RecordStore.openRecordStore(store, false);
        String value = new DataInputStream(new ByteArrayInputStream(recordStore.getRecord(1))).readUTF();
        recordStore.closeRecordStore();
        return value;
    }

    /** The five scores of the saved high-score table. */
    static int[] savedScores() throws Exception {
        RecordStore recordStore = RecordStore.openRecordStore("int", false);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(recordStore.getRecord(1)));
        int[] scores = new int[5];
        for (int i = 0; i < 5; i++) {
            scores[i] = in.readInt();
        }
        return scores;
    }

    static void saveRecord(String store, ByteArrayOutputStream bytes) throws Exception {
        RecordStore recordStore = RecordStore.openRecordStore(store, true);
        recordStore.addRecord(bytes.toByteArray(), 0, bytes.size());
        recordStore.closeRecordStore();
    }

    static void saveString(String store, String value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeUTF(value);
        saveRecord(store, bytes);
    }

    /** Saves a high-score table as the game keeps it: the scores in "int", the names in "isim1".."isim5". */
    static void saveTable(int[] scores, String[] names) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int i = 0; i < 5; i++) {
            out.writeInt(scores[i]);
        }
        saveRecord("int", bytes);
        for (int i = 0; i < 5; i++) {
            saveString("isim" + (i + 1), names[i]);
        }
    }

    /** Restarts the screen so that it reads the record stores again, as a new start of the game would. */
    void restart() throws Exception {
        screen = new GameScreen(midlet);
        show(screen);
    }

    /** From the intro of a mission, FIRE loads it; the loading bar runs until play. */
    void loadMission() {
        tap(FIRE);
        frames(8);
    }

    /** NEW GAME from the main menu, through the story and the intro into mission 1. */
    void newGame() {
        toMainMenu();
        pick(0);
        tap(FIRE);
        loadMission();
    }

    /** CONTINUE on a game saved at the given mission with the given score. */
    void continueMission(int mission, int score) throws Exception {
        saveString("level", String.valueOf(mission));
        saveString("score", String.valueOf(score));
        restart();
        toMainMenu();
        tap(FIRE);
        loadMission();
    }

    /** Walks right until the mission ends. */
    boolean walkToExit() throws Exception {
        return holdUntil(RIGHT, () -> GameScreen.state != 400, 400);
    }

    /** Moves the main-menu cursor to the item and picks it. */
    void pick(int item) {
        while (GameScreen.menuIndex != item) {
            tap(RIGHT);
        }
        tap(FIRE);
    }
}
