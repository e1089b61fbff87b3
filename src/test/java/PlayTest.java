/*
 * Checks play on mission 1 and on missions 2 and 3: hero moves, shooting and kicking, ladders,
 * enemy fire with vibration, dynamite, mines and traps, the HUD bars, camera scrolling and the
 * pause menu. Each test reaches play through newGame or continueMission, then drives keys frame by
 * frame. It then reads the hero, enemy, dynamite and camera statics of GameScreen. heroState[0]
 * holds the facing, and heroState[1] holds an action code that is compared with its last two
 * digits dropped.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.nokia.mid.ui.DeviceControl;

public class PlayTest extends EmulatorTest {
    @Test
    public void heroTurnsRunsJumpsAndCrouches() throws Exception {
        newGame();
        // A LEFT tap sets the facing to -1 and a RIGHT tap sets it to 1.
        tap(LEFT);
        assertEquals(-1, GameScreen.heroState[0]);
        tap(RIGHT);
        assertEquals(1, GameScreen.heroState[0]);
        // Six frames of RIGHT and three more to settle carry the hero from x 160 past 180.
        hold(RIGHT, 6);
        frames(3);
        assertTrue(GameScreen.heroX > 180);
        int x = GameScreen.heroX;
        // UP jumps: three frames in, heroY is above the ground row 144; six frames later it is
        // back on 144, at least 30 pixels further right.
        tap(UP);
        frames(3);
        assertTrue(GameScreen.heroY < 144);
        frames(6);
        assertEquals(144, GameScreen.heroY);
        assertTrue(GameScreen.heroX >= x + 30);
        // DOWN crouches, action 100; UP afterwards brings the action back to 0 once its last two
        // digits are dropped.
        tap(DOWN);
        frames(2);
        assertEquals(100, GameScreen.heroState[1]);
        tap(UP);
        frames(2);
        assertEquals(0, GameScreen.heroState[1] - GameScreen.heroState[1] % 100);
    }

    @Test
    public void firingSpendsAmmoPlaysTheEffectAndTwoHitsBurnAnEnemyDown() throws Exception {
        // Sound mode 1 is stored before restart so the new screen reads it; firing then drops ammo
        // from 30 to 29 and starts the player.
        saveString("SOUND", "1");
        restart();
        newGame();
        tap(FIRE);
        frames(3);
        assertEquals(29, GameScreen.ammo);
        assertEquals(Player.STARTED, GameScreen.musicPlayer.getState());
        // A hit puts enemies[0][1] in the 900s; holding FIRE until ammo is 28 fires again, and the
        // enemy must reach 1100.
        assertTrue(waitUntil(() -> GameScreen.enemies[0][1] / 100 == 9, 30));
        assertTrue(holdUntil(FIRE, () -> GameScreen.ammo == 28, 60));
        assertTrue(waitUntil(() -> GameScreen.enemies[0][1] == 1100, 60));
    }

    @Test
    public void kickKnocksDownAnEnemyAlongside() throws Exception {
        newGame();
        // At tile column 13 the hero stands alongside the first enemy, so FIRE gives action 3000
        // and the enemy reaches the 900s within 12 frames.
        assertTrue(holdUntil(RIGHT, () -> GameScreen.heroX / 16 == 13, 30));
        frames(3);
        tap(FIRE);
        assertEquals(3000, GameScreen.heroState[1] - GameScreen.heroState[1] % 100);
        assertTrue(waitUntil(() -> GameScreen.enemies[0][1] / 100 == 9, 12));
    }

    @Test
    public void heroClimbsTheLadderUpAndDownWhileAnEnemyPatrols() throws Exception {
        newGame();
        tap(LEFT);
        // Holding UP from column 8 climbs until heroY is row 4 (64) with action 0; the enemy's x,
        // field 2, must change meanwhile, and DOWN returns the hero to row 9.
        assertTrue(holdUntil(LEFT, () -> GameScreen.heroX / 16 == 8, 30));
        frames(3);
        assertTrue(holdUntil(UP, () -> GameScreen.heroY == 4 * 16 && GameScreen.heroState[1] == 0, 80));
        int enemyX = GameScreen.enemies[0][2];
        assertTrue(waitUntil(() -> GameScreen.enemies[0][2] != enemyX, 60));
        assertEquals(4 * 16, GameScreen.heroY);
        assertTrue(holdUntil(DOWN, () -> GameScreen.heroY == 9 * 16 && GameScreen.heroState[1] == 0, 80));
    }

    @Test
    public void anEnemyThatSeesTheHeroShootsAndTheHitVibrates() throws Exception {
        newGame();
        int requests = DeviceControl.getVibraRequests();
        // With no keys pressed, enemy fire drops health below 20 within 100 frames, adding vibra
        // requests; the default sound mode 2 keeps music started.
        assertTrue(waitUntil(() -> GameScreen.health < 20, 100));
        assertTrue(DeviceControl.getVibraRequests() > requests);
        assertEquals(2, GameScreen.soundMode);
        assertEquals(Player.STARTED, GameScreen.musicPlayer.getState());
    }

    @Test
    public void dynamiteMinesAndTrapsKill() throws Exception {
        newGame();
        tap(LEFT);
        // In mission 1, walking left reaches action 17 with the first dynamite at tile column 5.
        assertTrue(holdUntil(LEFT, () -> GameScreen.heroState[1] / 100 == 17, 40));
        assertEquals(5, GameScreen.dynamites[0][2] / 16);
        for (int mission = 2; mission <= 3; mission++) {
            startScreen();
            continueMission(mission, 0);
            tap(LEFT);
            // In missions 2 and 3, trapHit or action 17 comes first; within five frames action 17
            // with health 0 must follow, at column 6 or less.
            assertTrue(holdUntil(LEFT, () -> GameScreen.heroState[1] / 100 == 17 || GameScreen.trapHit, 40));
            assertTrue(waitUntil(() -> GameScreen.heroState[1] / 100 == 17 && GameScreen.health == 0, 5));
            assertTrue(GameScreen.heroX / 16 <= 6);
        }
    }

    @Test
    public void hudShowsHealthAndAmmo() throws Exception {
        newGame();
        int[] pixel = new int[1];
        // Column 78 + 9*5 = 123 samples row 182, expected 0xDC2828, and row 193, expected
        // 0xE6C828; once health is below 18, the row-182 pixel reads 0x404040.
        image.getRGB(pixel, 0, 1, 78 + 9 * 5, 182, 1, 1);
        assertEquals(0xDC2828, pixel[0] & 0xFFFFFF);
        image.getRGB(pixel, 0, 1, 78 + 9 * 5, 193, 1, 1);
        assertEquals(0xE6C828, pixel[0] & 0xFFFFFF);
        assertTrue(waitUntil(() -> GameScreen.health < 18, 200));
        frame();
        image.getRGB(pixel, 0, 1, 78 + 9 * 5, 182, 1, 1);
        assertEquals(0x404040, pixel[0] & 0xFFFFFF);
        assertTrue(GameScreen.elapsedMillis > 0);
    }

    @Test
    public void cameraKeepsTheHeroInViewBothWays() throws Exception {
        newGame();
        // Holding RIGHT stops once the hero leaves view or passes tile 35; the hero must still be
        // in view, with the camera below -400.
        assertTrue(holdUntil(RIGHT, () -> !inView() || GameScreen.heroX > 35 * 16, 200));
        assertTrue(inView());
        assertTrue(GameScreen.cameraX < -400);
        frames(3);
        tap(LEFT);
        // Walking back left to tile 7 and a half, the hero stays in view and the camera returns to
        // 0.
        assertTrue(holdUntil(LEFT, () -> !inView() || GameScreen.heroX < 7 * 16 + 8, 200));
        assertTrue(inView());
        assertEquals(0, GameScreen.cameraX);
        // The same offset, target, facing and step as in DrawingTest must give -208 on the live
        // map.
        GameScreen.map.setScroll(-200, 0);
        GameScreen.map.applyDrag(387, -1, 29);
        assertEquals(-208, GameScreen.map.getScrollX());
    }

    /**
     * The hero is in view when his x plus the camera x falls within the 176-pixel screen width.
     */
    boolean inView() {
        int x = GameScreen.heroX + GameScreen.cameraX;
        return x >= 0 && x < 176;
    }

    @Test
    public void pauseMenuContinuesTogglesAndLeavesToTheMainMenu() throws Exception {
        newGame();
        hold(RIGHT, 5);
        frames(3);
        int x = GameScreen.heroX;
        // LEFT_SOFT pauses into state 100 with the pause labels; FIRE on the first item resumes
        // with the hero where he stopped.
        tap(LEFT_SOFT);
        assertEquals(100, GameScreen.state);
        assertSame(GameScreen.pauseMenuLabels, GameScreen.menuItems);
        tap(FIRE);
        assertEquals(400, GameScreen.state);
        assertEquals(x, GameScreen.heroX);
        tap(LEFT_SOFT);
        // The next pause items toggle sound and vibration into the same stores as the main menu;
        // the one after leaves for the main menu with item 1 selected.
        tap(RIGHT);
        tap(FIRE);
        assertEquals("0", record("SOUND"));
        tap(RIGHT);
        tap(FIRE);
        assertEquals("0", record("titresim"));
        tap(RIGHT);
        tap(FIRE);
        assertEquals(100, GameScreen.state);
        assertSame(GameScreen.mainMenuLabels, GameScreen.menuItems);
        assertEquals(1, GameScreen.menuIndex);
    }

    @Test
    public void exitFromThePauseMenuEndsTheMidlet() throws Exception {
        newGame();
        tap(LEFT_SOFT);
        // LEFT from the first pause item selects exit, and FIRE ends the MIDlet.
        tap(LEFT);
        tap(FIRE);
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
