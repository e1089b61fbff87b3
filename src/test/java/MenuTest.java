/*
 * Drives the main menu through the helpers of EmulatorTest and checks each entry three ways: by
 * the strings the game's bitmap font drew in the last frame, by the GameScreen statics it sets and
 * by the record stores it writes. Each test starts on a fresh screen with empty stores and waits
 * out the splash. It then moves the cursor with pick, which taps RIGHT until menuIndex matches and
 * then FIRE. The descriptor test puts its properties and the private license field back in a
 * finally block, so later tests start unchanged.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Arrays;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.nokia.mid.ui.DeviceControl;

public class MenuTest extends EmulatorTest {
    @Test
    public void mainMenuWrapsAroundAndShowsTheSettings() {
        toMainMenu();
        assertEquals(0, GameScreen.menuIndex);
        // Left from item 0 wraps round to the last item, 8, and right from 8 wraps back to 0.
        tap(LEFT);
        assertEquals(8, GameScreen.menuIndex);
        assertTrue(shown().contains("< EXIT >"));
        tap(RIGHT);
        assertEquals(0, GameScreen.menuIndex);
        // Three steps right reach item 3, then item 4; shown() holds only the labels drawn by the
        // last tap's frame.
        tap(RIGHT);
        tap(RIGHT);
        tap(RIGHT);
        assertTrue(shown().contains("< SOUND MODE-2 >"));
        tap(RIGHT);
        assertTrue(shown().contains("< VIBRATION ON >"));
    }

    @Test
    public void highScoresShowSwitchAndClear() throws Exception {
        // The table goes straight into the stores, so the high-score view has known names and
        // scores to draw.
        saveTable(new int[] {900, 700, 500, 300, 100}, new String[] {"ALI", "BOB", "CEM", "DAN", "EDA"});
        toMainMenu();
        pick(2);
        frame();
        assertEquals(852, GameScreen.screenId);
        assertTrue(shown().containsAll(Arrays.asList("900", "ALI", "100", "EDA", "<OK>")));
        // RIGHT moves from <OK> to <CLEAR>; FIRE on it zeroes all five saved scores and empties
        // the names.
        tap(RIGHT);
        frame();
        assertTrue(shown().contains("<CLEAR>"));
        tap(FIRE);
        frame();
        assertArrayEquals(new int[5], savedScores());
        assertEquals("", record("isim1"));
        assertFalse(shown().contains("ALI"));
        // LEFT goes back to <OK>, and FIRE there returns to the menu state 100.
        tap(LEFT);
        tap(FIRE);
        assertEquals(100, GameScreen.state);
    }

    @Test
    public void soundCyclesIsSavedAndRestored() throws Exception {
        toMainMenu();
        pick(3);
        assertEquals("0", record("SOUND"));
        assertEquals(0, GameScreen.soundMode);
        // Each FIRE on the sound item steps the mode 0, 1, 2 and back to 0, saving it as a string
        // in SOUND; mode 2 has a started music player and mode 0 sets it to null.
        tap(FIRE);
        assertEquals("1", record("SOUND"));
        assertEquals(1, GameScreen.soundMode);
        frames(8);
        tap(FIRE);
        assertEquals("2", record("SOUND"));
        assertEquals(2, GameScreen.soundMode);
        assertEquals(Player.STARTED, GameScreen.musicPlayer.getState());
        tap(FIRE);
        assertEquals(0, GameScreen.soundMode);
        assertNull(GameScreen.musicPlayer);
        tap(FIRE);
        // Building a new GameScreen reads the saved mode back, so the 1 stored by the last FIRE
        // returns in soundMode.
        new GameScreen(midlet);
        assertEquals(1, GameScreen.soundMode);
    }

    @Test
    public void vibrationTogglesAndIsSaved() throws Exception {
        toMainMenu();
        pick(4);
        assertEquals("0", record("titresim"));
        assertEquals(0, GameScreen.vibrationMode);
        frame();
        assertTrue(shown().contains("< VIBRATION OFF >"));
        // Turning vibration on also makes one vibra request, counted by DeviceControl.
        int requests = DeviceControl.getVibraRequests();
        tap(FIRE);
        assertEquals("1", record("titresim"));
        assertEquals(1, GameScreen.vibrationMode);
        assertEquals(requests + 1, DeviceControl.getVibraRequests());
        frame();
        assertTrue(shown().contains("< VIBRATION ON >"));
    }

    @Test
    public void rulesShownAndFireReturns() {
        toMainMenu();
        pick(5);
        // A RIGHT on the rules view leaves listPage at 0.
        tap(RIGHT);
        assertEquals(0, GameScreen.listPage);
        assertTrue(shown().containsAll(Arrays.asList("RULES", "4 TO GO LEFT", "5 TO FIRE")));
        tap(FIRE);
        assertEquals(100, GameScreen.state);
    }

    @Test
    public void aboutShownAndFireReturns() {
        toMainMenu();
        pick(6);
        tap(LEFT);
        assertTrue(shown().containsAll(Arrays.asList("ABOUT", "HEADGUN", "RIGHTS RESERVED")));
        tap(FIRE);
        assertEquals(100, GameScreen.state);
    }

    @Test
    public void downloadGamesWithoutPublisherKeyEndsTheLoop() {
        toMainMenu();
        // The thread is only set, not started, so the test can see picking item 7 with no
        // publisher key clear it.
        GameScreen.thread = new Thread(screen);
        pick(7);
        assertNull(GameScreen.thread);
    }

    @Test
    public void downloadGamesListsTheDescriptorGames() throws Exception {
        // licenseState is private and static, so it is read and written by reflection and put back
        // in finally.
        Field licenseState = GameScreen.class.getDeclaredField("licenseState");
        licenseState.setAccessible(true);
        Object before = licenseState.get(null);
        // Each OYUN-n value is a name and a code split by a slash: the screen shows the name
        // upper-cased, "SEND" with the code, and the PUBLISHERNO number.
        host.setAppProperty("OYUN-1", "Racer/RCR");
        host.setAppProperty("OYUN-2", "Chess/CHS");
        host.setAppProperty("PUBLISHERNO", "5555");
        try {
            toMainMenu();
            licenseState.set(null, 2);
            pick(7);
            frame();
            assertTrue(shown().containsAll(Arrays.asList("DOWNLOAD NEW GAME", "RACER", "SEND RCR",
                    "TO 5555 VIA SMS", "TO GET GAME")));
            // RIGHT pages to the second descriptor game.
            tap(RIGHT);
            assertTrue(shown().containsAll(Arrays.asList("CHESS", "SEND CHS")));
            tap(FIRE);
            assertEquals(100, GameScreen.state);
        } finally {
            licenseState.set(null, before);
            host.setAppProperty("OYUN-1", null);
            host.setAppProperty("OYUN-2", null);
            host.setAppProperty("PUBLISHERNO", null);
        }
    }

    @Test
    public void exitFromTheMainMenuEndsTheMidlet() {
        toMainMenu();
        pick(8);
        // Exit destroys the MIDlet, after which the bridge holds no context for it.
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
