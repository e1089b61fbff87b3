/*
 * Plays whole missions: starting a new game, continuing from the saved level and score stores,
 * loading every level file, finishing and failing missions, and entering a name for the high-score
 * table. continueMission writes the level and score stores, restarts the screen and loads, so most
 * tests begin in play, state 400. walkToExit then holds RIGHT until the state changes. Checks read
 * GameScreen statics, the record stores and the strings drawn in the last frame.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.util.Arrays;

import org.junit.Test;

public class MissionTest extends EmulatorTest {
    @Test
    public void newGameTellsTheStoryAndStartsMissionOne() throws Exception {
        toMainMenu();
        pick(0);
        frame();
        assertTrue(shown().contains("MAFIA HAS NEARLY"));
        // RIGHT and LEFT page through the story; FIRE leaves it after storing score 0 and level 1,
        // landing on the intro, 206.
        tap(RIGHT);
        assertTrue(shown().contains("SAVE THE WORLD."));
        tap(LEFT);
        assertTrue(shown().contains("MAFIA HAS NEARLY"));
        tap(FIRE);
        assertEquals("0", record("score"));
        assertEquals("1", record("level"));
        assertEquals(206, GameScreen.listScreenId);
        // FIRE on the intro starts loading: two frames later the state is 6, and seven frames
        // after that play runs in 400.
        tap(FIRE);
        frame();
        assertEquals(6, GameScreen.state);
        frames(7);
        assertEquals(400, GameScreen.state);
        assertEquals(1, GameScreen.level);
        // Mission 1 starts with 20 health and 30 ammo, the hero at tile (10, 9) of 16-pixel tiles,
        // so x 160 and y 144.
        assertEquals(20, GameScreen.health);
        assertEquals(30, GameScreen.ammo);
        assertEquals(10 * 16, GameScreen.heroX);
        assertEquals(9 * 16, GameScreen.heroY);
    }

    @Test
    public void continueResumesTheSavedMission() throws Exception {
        toMainMenu();
        // With no saved level, CONTINUE leaves the screen in the menu state 100.
        pick(1);
        assertEquals(100, GameScreen.state);
        continueMission(3, 0);
        assertEquals(400, GameScreen.state);
        assertEquals(3, GameScreen.level);
        assertEquals(30, GameScreen.health);
        // startScreen clears the stores and builds a new screen before the second continue.
        startScreen();
        continueMission(10, 0);
        assertEquals(400, GameScreen.state);
        assertEquals(10, GameScreen.level);
    }

    @Test
    public void everyLevelLoadsWithItsHeroEnemiesMinesAndDynamite() throws Exception {
        // Each lvlN resource holds rows and cols, then rows*cols ints skipped here, then rows*cols
        // object codes compared on their low 7 bits. Code 20 places the hero, each run of 40
        // counts as one enemy (40, 40, 0, 40 is two), each 32 is a mine and each 31 a dynamite.
        for (int n = 1; n <= 10; n++) {
            startScreen();
            continueMission(n, 0);
            DataInputStream in = new DataInputStream(getClass().getResourceAsStream("/lvl" + n));
            int rows = in.readInt(), cols = in.readInt();
            in.skipBytes(rows * cols * 4);
            int enemies = 0, mines = 0, dynamites = 0, previous = 0;
            for (int i = 0; i < rows * cols; i++) {
                int code = in.readInt() & 127;
                if (code == 20) {
                    // Cell i lies at column i % cols and row i / cols, each 16 pixels.
                    assertEquals("lvl" + n, (i % cols) * 16, GameScreen.heroX);
                    assertEquals("lvl" + n, (i / cols) * 16, GameScreen.heroY);
                }
                enemies += code == 40 && previous != 40 ? 1 : 0;
                mines += code == 32 ? 1 : 0;
                dynamites += code == 31 ? 1 : 0;
                previous = code;
            }
            assertEquals("lvl" + n, 400, GameScreen.state);
            assertTrue("lvl" + n, enemies > 0);
            assertEquals("lvl" + n, enemies, GameScreen.enemies.length);
            assertEquals("lvl" + n, mines, GameScreen.mines.length);
            assertEquals("lvl" + n, dynamites, GameScreen.dynamites.length);
        }
    }

    @Test
    public void reachingTheExitScoresAndOpensTheNextMission() throws Exception {
        continueMission(2, 2500);
        assertTrue(walkToExit());
        // The result screen 861 comes up with the next level, 3, already saved.
        assertEquals(861, GameScreen.screenId);
        // The score is the saved score plus 100 per unused minute of ten, plus 100 per health
        // point and per round left. After 1 minute with 15 health and 28 ammo, that is 2500 + 900
        // + 1500 + 2800 = 7700.
        int expected = 2500 + (10 - (int) (GameScreen.elapsedMillis / 60000)) * 100
                + GameScreen.health * 100 + GameScreen.ammo * 100;
        assertEquals(expected, GameScreen.score);
        assertEquals(String.valueOf(expected), record("score"));
        assertEquals("3", record("level"));
        frame();
        assertTrue(shown().contains("SCORE : " + expected));
        tap(FIRE);
        assertEquals(206, GameScreen.listScreenId);
        loadMission();
        assertEquals(3, GameScreen.level);
        assertEquals(400, GameScreen.state);
    }

    @Test
    public void deathRetriesTheSameMission() throws Exception {
        newGame();
        // Facing left, the hero walks until play stops. Screen 821 shows the failure text, and 31
        // frames later the intro of the same level returns, with health back to 20 on loading.
        tap(LEFT);
        assertTrue(holdUntil(LEFT, () -> GameScreen.state != 400, 200));
        assertEquals(821, GameScreen.screenId);
        frame();
        assertTrue(shown().containsAll(Arrays.asList("UNSUCCESSFUL", "TRY AGAIN")));
        frames(31);
        assertEquals(206, GameScreen.listScreenId);
        loadMission();
        assertEquals(400, GameScreen.state);
        assertEquals(1, GameScreen.level);
        assertEquals(20, GameScreen.health);
    }

    @Test
    public void lastMissionEndsTheGameWithNameEntryForATableScore() throws Exception {
        continueMission(10, 0);
        assertTrue(walkToExit());
        // Finishing mission 10 resets the saved level to 0; with no saved table, FIRE opens name
        // entry in state 5.
        assertEquals("0", record("level"));
        assertEquals(0, GameScreen.level);
        tap(FIRE);
        assertEquals(5, GameScreen.state);
    }

    @Test
    public void lastMissionEndsTheGameInTheMenuWhenTheScoreIsTooLow() throws Exception {
        // With the table full of high scores the run's score doesn't qualify, so FIRE returns to
        // the menu; CONTINUE then stays there, since level 0 is saved.
        saveTable(new int[] {90000, 80000, 70000, 60000, 50000}, new String[] {"A", "B", "C", "D", "E"});
        continueMission(10, 0);
        assertTrue(walkToExit());
        tap(FIRE);
        assertEquals(100, GameScreen.state);
        pick(1);
        assertEquals(100, GameScreen.state);
    }

    @Test
    public void nameEntryTypesDeletesAndSavesTheName() throws Exception {
        // One score sits above and four zeros below, so the new score takes the second row, isim2.
        saveTable(new int[] {90000, 0, 0, 0, 0}, new String[] {"TOP", "", "", "", ""});
        continueMission(10, 0);
        walkToExit();
        tap(FIRE);
        tap(LEFT_SOFT);
        assertEquals(5, GameScreen.state);
        // After LEFT_SOFT keeps name entry open, eight FIREs leave "AAAAAAA" and six RIGHT_SOFTs
        // delete back to "A".
        for (int i = 0; i < 8; i++) {
            tap(FIRE);
        }
        assertEquals("AAAAAAA", GameScreen.playerName);
        for (int i = 0; i < 6; i++) {
            tap(RIGHT_SOFT);
        }
        assertEquals("A", GameScreen.playerName);
        tap('4');
        tap('4');
        tap('4');
        tap(FIRE);
        tap(RIGHT);
        tap(FIRE);
        assertEquals("AIJ", GameScreen.playerName);
        // Three DOWNs then FIRE remove the last letter; RIGHT and FIRE save the name and open the
        // high-score view, 852.
        tap(DOWN);
        tap(DOWN);
        tap(DOWN);
        tap(FIRE);
        assertEquals("AI", GameScreen.playerName);
        tap(RIGHT);
        tap(FIRE);
        assertEquals(852, GameScreen.screenId);
        assertEquals("AI", record("isim2"));
        assertEquals(GameScreen.score, savedScores()[1]);
        assertEquals("TOP", record("isim1"));
        frame();
        assertTrue(shown().containsAll(Arrays.asList("TOP", "AI", String.valueOf(GameScreen.score))));
    }
}
