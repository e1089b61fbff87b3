import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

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
    Graphics g = Image.createImage(176, 208).getGraphics();

    /** The emulator, with the descriptor properties a test may set. */
    static final class Host extends Common {
        Host(EmulatorContext context) {
            super(context);
        }

        void setAppProperty(String key, String value) {
            jad.getMainAttributes().putValue(key, value);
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
        GameScreen.frameTick = (GameScreen.frameTick + 1) % 120;
        GameScreen.animTick = (GameScreen.animTick + 1) % 240;
        GameScreen.slowTick = (GameScreen.slowTick + 1) % 960;
        if (screen.musicCooldown > 0) {
            screen.musicCooldown--;
        }
        screen.paint(g);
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

    /** Moves the main-menu cursor to the item and picks it. */
    void pick(int item) {
        while (GameScreen.menuIndex != item) {
            tap(RIGHT);
        }
        tap(FIRE);
    }
}
