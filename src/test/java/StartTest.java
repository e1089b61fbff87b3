/*
 * Drives the game in the emulator: a MIDlet started without its descriptor key must lose its
 * context, the first frames lead to the main menu, and pausing ends a running game loop while
 * leaving its state as it was.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest extends EmulatorTest {
    @Test
    public void withoutTheDescriptorKeyTheMidletQuits() {
        HEADGUN started = newMidlet();
        try {
            started.startApp();
        } catch (NullPointerException destroyed) {
            // the emulator gives no Display to a MIDlet that has already notified its destruction
        } finally {
            // Runs whether or not startApp throws.
            GameScreen.stopGame();
        }
        assertNull(MIDletBridge.getMIDletContext(started));
    }

    @Test
    public void splashThenMainMenu() {
        frames(30);
        assertEquals(800, GameScreen.state);
        frames(2);
        assertEquals(100, GameScreen.state);
        assertSame(GameScreen.mainMenuLabels, GameScreen.menuItems);
    }

    @Test
    public void hostPauseEndsTheLoopAndResumeKeepsTheState() throws Exception {
        toMainMenu();
        pick(0);
        Thread loop = new Thread(screen);
        // Stored before start so the pause can reach this loop.
        GameScreen.thread = loop;
        loop.start();
        midlet.pauseApp();
        // Waits at most two seconds, so a loop that never ends fails below instead of hanging the
        // test.
        loop.join(2000);
        assertFalse(loop.isAlive());
        assertEquals(200, GameScreen.state);
        assertEquals(205, GameScreen.listScreenId);
        tap(FIRE);
        assertEquals(206, GameScreen.listScreenId);
    }
}
