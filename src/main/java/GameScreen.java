import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class GameScreen extends FullCanvas implements Runnable {
    public static final Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static final Font mediumFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static HEADGUN midlet;
    public static Thread thread = null;
    public static int state;
    public static int frameTick = 0;
    public static int animTick = 0;
    public static int slowTick = 0;
    public static int soundMode;
    public static int vibrationMode;
    public static int spriteSetId = 0;
    public static boolean trapHit = false;
    public static long elapsedMillis;
    public static long lastTimeMillis;
    public static long nowMillis;
    public static FrameAnimator backTile;
    public static int[] backTilePattern = {0, 0, 0, 1, 2, 3, 4, 4, 4, 3, 2, 1};
    public static Image missionsImage = null;
    public static Image panelImage = null;
    public static Image energyBarImage = null;
    public static Image ammoBarImage = null;
    public static FrameAnimator numberSprite = null;
    public static Image heroSagasolaImage = null;
    public static Image heroBendImage = null;
    public static Image heroJumpImage = null;
    public static Image heroWalkImage = null;
    public static Image heroClimbImage = null;
    public static Image heroDeathImage = null;
    public static Image heroExtraImage = null;
    public static Image heroPushImage = null;
    public static FrameAnimator missionMapSprite = null;
    public static FrameAnimator missionNameSprite = null;
    public static int[] lowStanceFrames = {2};
    public static int[] breatheFrames = {1, 2, 3, 3, 3, 3, 3, 3, 2, 1};
    public static int[] shootFrames = {4, 5, 4};
    public static int[] crouchFrames = {0, 1};
    public static int[] standUpFrames = {1, 0};
    public static int[] lowShotFrames = {3, 4, 3};
    public static int[] jumpFrames = {0, 1, 2, 3, 4, 5, 6};
    public static int[] jumpDx = {0, 0, 8, 10, 10, 8, 0, 0};
    public static int[] jumpDy = {0, 0, -22, -18, 18, 22, 0};
    public static int[] climbOverFrames = {0, 1, 2, 3, 4, 5, 6};
    public static int[] runFrames = {0, 1, 2, 3, 4, 5, 6};
    public static int[] runDx = {4, 10, 9, 5, 6, 8, 7};
    public static int[] climbFrames = {0, 1, 2, 3, 4, 5, 6, 7};
    public static int[] descendFrames = {0, 1, 2, 3, 4, 5, 6, 7};
    public static int[] fallFrames = {4};
    public static int[] landFrames = {5, 6};
    public static int[] hurtFrames = new int[2];
    public static int[] lowHurtFrames = {1};
    public static int[] climbOverDx = {0, 0, 4, 4, 4, 4, 0};
    public static int[] climbOverDy = {0, 0, -22, -18, 8, 0, 0};
    public static int[] climbDy = {0, -5, -4, -3, 0, -5, -4, -3};
    public static int[] descendDy = {3, 4, 5, 0, 3, 4, 5, 0};
    public static int[] deathFrames = {0, 1, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3};
    public static int[] pickUpFrames = {0, 1, 2, 1, 0, 3, 4};
    public static int[] putDownFrames = {4, 3, 0, 1, 2, 2};
    public static int[] throwFrames = {4, 5, 6};
    public static int[] carryFrames = {4};
    public static int[] meleeFrames = {4, 5, 5, 0, 1, 2, 2, 3, 5, 4};
    public static int[] enemyTurnFrames = {0, 1, 2, 3, 3, 3, 3, 3, 3, 3, 3, 2, 1};
    public static int[] enemyWalkFrames = {4, 5, 6, 7, 8, 9, 10, 11, 12};
    public static int[] enemyStepDx = {6, 1, 5, 2, 2, 4, 1, 5, 2};
    public static int[] grenadeFrames = {13, 14, 15};
    public static int[] enemyShootFrames = {0, 0, 0, 16, 17, 17, 18, 19, 17, 16};
    public static int[] enemyLowShotFrames = {20, 21, 21, 22, 23, 21, 20};
    public static int[] smokeFrames = {24, 25, 26, 27};
    public static int[] smokeEndFrames = {27};
    public static int[] enemyHurtFrames = {24, 24, 25, 25, 25, 25, 24, 24};
    public static int[] dynamiteFrames = {0, 1, 2, 3, 2, 1};
    public static int health = 10;
    public static int ammo = 10;
    public static int score = 0;
    public static boolean needsUpdate = true;
    public static int level = 0;
    public static int mapRows;
    public static int mapCols;
    public static int tileWidth = 16;
    public static int tileHeight = 16;
    public static byte[][] tiles;
    public static int cameraX;
    public static int cameraY;
    public static TileScroller map = null;
    public static FrameAnimator mafiaSprite = null;
    public static FrameAnimator heroBulletSprite = null;
    public static FrameAnimator enemyBulletSprite = null;
    public static FrameAnimator mineSprite = null;
    public static FrameAnimator dynamiteSprite = null;
    public static FrameAnimator heroSprite = null;
    public static int[][] enemies = null;
    public static int[][] heroBullets = null;
    public static int[][] enemyBullets = null;
    public static int[][] mines = null;
    public static int[][] dynamites = null;
    public static int[][] crates = null;
    public static int[] heroState = null;
    public static int heroX = 0;
    public static int heroY = 0;
    public static int scrollLimit = 0;
    public static int heroSpeed = 4;
    public static int loadStep = 0;
    public static int maxHealth = 0;
    public static int maxAmmo = 0;
    public static int slideStep;
    public static int mapSlide;
    public static int keyState;
    public static int screenId;
    public static Image splashImage = null;
    public static String[] menuItems = null;
    public static int menuType = 0;
    public static int menuIndex = 0;
    public static final String[] mainMenuLabels = {"NEW GAME", "CONTINUE", "HIGH SCORES", "SOUND", "VIBRATION",
            "RULES", "ABOUT", "DOWNLOAD GAMES", "EXIT"};
    public static final String[] pauseMenuLabels = {"CONTINUE", "SOUND", "VIBRATION", "MAIN MENU", "EXIT"};
    public String softKeyLabel = "<Ok>";
    public static int listScreenId;
    public static int listPage;
    public static int itemsPerPage;
    public static int lineHeight = 10;
    public static int listTopY = 25;
    public static String[] listItems = null;
    public static final String[] rulesText = {"", "", "", "4 TO GO LEFT", "", "6 TO GO RIGHT", "", "2 TO GO UP", "",
            "8 TO GO DOWN", "", "5 TO FIRE"};
    public static final String[] aboutText = {"", "HeadguN", "", "BRIGHTPIXEL", "", "RIGHTS RESERVED",
            "BRIGHTPIXEL.EXAMPLE"};
    public static final String[] storyText = {"Mafia has nearly", "taken hold of", "the direct of", "the world.", "",
            "Illegality", "increased so much.", "Nobody's life", "is secure!", "", "The mafias have", "certain bases",
            " in the world:", "", "", "", "TURKEY,", "USA,", "ITALY,", "RUSSIA.", "", "There is only",
            "one person who", "can overcome", "the mafia and", "save the world.", "", "HEADGUN"};
    public int musicCooldown = 0;
    public static int trackCount = 7;
    public static InputStream[] musicStreams = new InputStream[trackCount];
    public static Player musicPlayer = null;
    public static boolean backgroundCleared = false;
    public static int keysDown;
    public static int keysPressed;
    public static int lastDigitKey = 0;
    public static int pendingDigit;
    public static Image fontImage = null;
    public static int newScoreRank = 7;
    public static String[] highScoreNames = new String[5];
    public static RecordStore scoreStore;
    public static int highScore1 = 0;
    public static int highScore2 = 0;
    public static int highScore3 = 0;
    public static int highScore4 = 0;
    public static int highScore5 = 0;
    public static int digitRepeat = 0;
    public static char[] nameChars;
    public static String playerName;
    public static int nameLength = 0;
    public static char[] nameCharset;
    public static int charCursor;
    public static char currentChar;
    private static int licenseState;

    public final int getWidth() {
        return 176;
    }

    public final int getHeight() {
        return 208;
    }

    public GameScreen(HEADGUN owner) {
        midlet = owner;
        setScreen(800);
        level = loadString("level").compareTo("") == 0 ? 0 : Integer.parseInt(loadString("level"));
        setScreen(800);
        soundMode = loadString("SOUND").compareTo("0") == 0 ? 0 : (loadString("SOUND").compareTo("1") == 0 ? 1 : 2);
        vibrationMode = loadString("titresim").compareTo("0") == 0 ? 0 : 1;
        if (soundMode == 1) {
            playMusic(1);
        } else if (soundMode == 2) {
            playMusic(2);
            playMusic(20);
        }
        try {
            backTile = new FrameAnimator(loadImage("/BackTile.png"), 16, 16);
            panelImage = loadImage("/Panel.png");
            energyBarImage = loadImage("/Panel_Enerji.png");
            ammoBarImage = loadImage("/Panel_Mermi.png");
            numberSprite = new FrameAnimator(loadImage("/Panel_Numbers.png"), 4, 7);
            heroSprite = new FrameAnimator(loadImage("/HeroSagasola.png"), 24, 48);
            heroSprite.setTransform(0);
            dynamiteSprite = new FrameAnimator(loadImage("/Dinamit.png"), 16, 16);
            mineSprite = new FrameAnimator(loadImage("/Mayin.png"), 16, 16);
            heroBulletSprite = new FrameAnimator(loadImage("/HeroBullet.png"), 8, 8);
            enemyBulletSprite = new FrameAnimator(loadImage("/EnemyBullet.png"), 6, 7);
            heroSagasolaImage = loadImage("/HeroSagasola.png");
            heroBendImage = loadImage("/HeroEgilme.png");
            heroJumpImage = loadImage("/HeroZiplama.png");
            heroWalkImage = loadImage("/HeroYurume.png");
            heroClimbImage = loadImage("/HeroTirmanma.png");
            heroDeathImage = loadImage("/HeroOlme.png");
            heroExtraImage = loadImage("/HeroExtra.png");
            heroPushImage = loadImage("/HeroTasima.png");
        } catch (Exception e) {
        }
    }

    // Loads one part of the level per call; state 6 shows the progress bar meanwhile.
    private void drawWorldLoad(int mission, Graphics graphics) {
        if (loadStep > 6) {
            loadStep = 0;
        }
        loadStep++;
        if (loadStep == 1) {
            trapHit = false;
            state = 6;
            fontImage = null;
            clearMenuAssets();
            clearSplash();
            level = mission;
            saveString("level", new StringBuffer().append(mission).toString());
            if (mission == 1) {
                saveString("score", "0");
            }
            health = 10;
            ammo = 10;
            setScrollLimit(0);
            graphics.setColor(0);
            graphics.fillRect(0, 0, 176, 208);
            graphics.drawImage(loadImage("/headgunloading.png"), 88, 104, 3);
            listScreenId = 207;
            switch (mission) {
                case 1: {
                    health = 20;
                    ammo = 30;
                    break;
                }
                case 2: {
                    health = 20;
                    ammo = 30;
                    break;
                }
                case 3: {
                    health = 30;
                    ammo = 40;
                    break;
                }
                case 4: {
                    health = 30;
                    ammo = 40;
                    break;
                }
                case 5: {
                    health = 30;
                    ammo = 40;
                    break;
                }
                case 6: {
                    health = 20;
                    ammo = 30;
                    break;
                }
                case 7: {
                    health = 20;
                    ammo = 30;
                    break;
                }
                case 8: {
                    health = 10;
                    ammo = 10;
                    break;
                }
                case 9: {
                    health = 10;
                    ammo = 10;
                    break;
                }
                case 10: {
                    health = 20;
                    ammo = 30;
                    break;
                }
            }
            maxHealth = health;
            maxAmmo = ammo;
            return;
        }
        if (loadStep == 2) {
            try {
                InputStream resourceStream = getClass().getResourceAsStream(new StringBuffer("/lvl").append(mission).toString());
                DataInputStream dataInputStream = new DataInputStream(resourceStream);
                mapRows = dataInputStream.readInt();
                mapCols = dataInputStream.readInt();
                tiles = new byte[mapRows][mapCols];
                Image image = Image.createImage(mission != 1 && mission != 2
                        ? mission != 3 && mission != 4 && mission != 5 ? mission != 6 && mission != 7 ? "/MapRussia.png" : "/MapItaly.png"
                        : "/MapUSA.png" : "/MapTurkey.png");
                map = new TileScroller(mapCols, mapRows, image, tileWidth, tileHeight, getWidth(), getHeight());
                for (int row = 0; row < mapRows; row++) {
                    for (int col = 0; col < mapCols; col++) {
                        map.setTile(col, row, dataInputStream.readInt());
                    }
                }
                for (int row = 0; row < mapRows; row++) {
                    for (int col = 0; col < mapCols; col++) {
                        tiles[row][col] = (byte) dataInputStream.readInt();
                    }
                }
                dataInputStream.close();
                return;
            } catch (Exception e) {
                return;
            }
        }
        if (loadStep == 3) {
            loadImage("/Mayin.png");
            loadImage("/Dinamit.png");
            mafiaSprite = mission == 1 || mission == 2 ? new FrameAnimator(loadImage("/MafiaTurkey.png"), 24, 48) : (mission == 3 || mission == 4 || mission == 5 ? new FrameAnimator(loadImage("/MafiaUSA.png"), 24, 48) : (mission != 6 && mission != 7 ? new FrameAnimator(loadImage("/MafiaRussia.png"), 24, 48) : new FrameAnimator(loadImage("/MafiaItaly.png"), 24, 48)));
            loadImage("/KutuSabit.png");
            loadImage("/KutuDonuyor.png");
            return;
        }
        if (loadStep == 4) {
            try {
                Vector enemyList = new Vector();
                Vector mineList = new Vector();
                Vector dynamiteList = new Vector();
                Vector crateList = new Vector();
                for (int row = 0; row < mapRows; row++) {
                    for (int col = 0; col < mapCols; col++) {
                        Vector target;
                        int[] entry;
                        switch (clearHighBit(tiles[row][col])) {
                            case 20: {
                                heroSpeed = 4;
                                tiles[row][col] = 41;
                                int[] hero = new int[6];
                                hero[0] = 1;
                                hero[2] = col * tileWidth;
                                hero[3] = row * tileHeight;
                                heroX = col * tileWidth;
                                heroY = row * tileHeight;
                                heroState = hero;
                                updateCamera();
                                map.setScroll(cameraX, cameraY);
                                continue;
                            }
                            case 31: {
                                entry = new int[6];
                                entry[0] = 1;
                                entry[2] = col * tileWidth;
                                entry[3] = row * tileHeight;
                                target = dynamiteList;
                                break;
                            }
                            case 32: {
                                entry = new int[6];
                                entry[0] = 1;
                                entry[2] = col * tileWidth;
                                entry[3] = row * tileHeight;
                                target = mineList;
                                break;
                            }
                            case 40:
                                if (clearHighBit(tiles[row][col - 1]) != 40) {
                                    entry = new int[6];
                                    entry[0] = 1;
                                    entry[2] = col * tileWidth;
                                    entry[3] = row * tileHeight;
                                    entry[4] = 2;
                                    target = enemyList;
                                    break;
                                }
                                continue;
                            default:
                                continue;
                        }
                        target.addElement(entry);
                    }
                }
                enemies = new int[enemyList.size()][6];
                for (int i = 0; i < enemies.length; i++) {
                    enemies[i] = (int[]) enemyList.elementAt(i);
                }
                mines = new int[mineList.size()][6];
                for (int i = 0; i < mines.length; i++) {
                    mines[i] = (int[]) mineList.elementAt(i);
                }
                dynamites = new int[dynamiteList.size()][6];
                for (int i = 0; i < dynamites.length; i++) {
                    dynamites[i] = (int[]) dynamiteList.elementAt(i);
                }
                crates = new int[crateList.size()][6];
                for (int i = 0; i < crates.length; i++) {
                    crates[i] = (int[]) crateList.elementAt(i);
                }
                return;
            } catch (Exception e) {
                return;
            }
        }
        if (loadStep == 5) {
            try {
                heroBullets = new int[5][6];
                enemyBullets = new int[5][6];
                return;
            } catch (Exception exception) {
                return;
            }
        }
        if (loadStep == 6) {
            playMusic(30);
            if (soundMode == 1) {
                playMusic(1);
            } else if (soundMode == 2) {
                playMusic(2);
                playMusic(20);
            }
            elapsedMillis = 0L;
            lastTimeMillis = System.currentTimeMillis();
            return;
        }
        if (loadStep == 7) {
            state = 400;
        }
    }

    private static byte clearHighBit(byte value) {
        return (byte) (value & 127);
    }

    private static void setScrollLimit(int mode) {
        if (mode == 0) {
            scrollLimit = 104;
        }
    }

    private static void updateCamera() {
        if (map != null && heroState != null) {
            map.applyDrag(heroX, heroState[0], 29);
            cameraX = map.getScrollX();
        }
        cameraY = heroY < scrollLimit ? 0 : ((heroY - scrollLimit) + 208 > mapRows * tileHeight ? -((mapRows * tileHeight) - 208) - 32 : -(heroY - scrollLimit));
    }

    private static void clearLevel() {
        map = null;
        heroState = null;
        enemies = null;
        mines = null;
        dynamites = null;
        heroBullets = null;
        enemyBullets = null;
        tiles = null;
    }

    private static void drawBackground(Graphics graphics, int mode) {
        for (int i = 0; i < 11; i++) {
            for (int j = 0; j < 14; j++) {
                if (mode == 0) {
                    backTile.frameIndex = backTilePattern[((i + j) + (animTick / 2)) % backTilePattern.length];
                } else {
                    backTile.frameIndex = 4;
                }
                backTile.setPosition(i * 16, j * 16);
                backTile.paint(graphics, null);
            }
        }
        if (animTick == backTilePattern.length * 4) {
            animTick = 0;
        }
    }

    private static void drawLevelIntro(Graphics graphics, DirectGraphics directGraphics, int mission) {
        int country;
        if (mission != 1 && mission != 2) {
            if (mission != 3 && mission != 4 && mission != 5) {
                if (mission != 6 && mission != 7) {
                    country = 4;
                } else {
                    country = 3;
                }
            } else {
                country = 2;
            }
        } else {
            country = 1;
        }
        try {
            slideStep = slowTick;
            mapSlide = 0;
            if (slideStep > 50) {
                slideStep = 50;
            }
            mapSlide = slideStep;
            graphics.drawImage(missionsImage, 176 - (country - 1) * 128 - slideStep * 3, 5, 20);
            if (mapSlide > 0) {
                missionMapSprite.frameIndex = country - 1;
                missionMapSprite.setPosition(176 - mapSlide * 2, 140);
                missionMapSprite.paint(graphics, directGraphics);
                missionNameSprite.frameIndex = country - 1;
                missionNameSprite.setPosition(mapSlide, 150);
                missionNameSprite.paint(graphics, directGraphics);
            }
            if (slideStep == 50 && frameTick % 20 < 8) {
                drawText(graphics, "PRESS ANY KEY", 88, 104, 3);
                return;
            }
        } catch (Exception e) {
        }
    }

    private static int handleHeroInput(int code) {
        switch (heroState[1] - heroState[1] % 100) {
            case 0:
            case 200: {
                switch (code) {
                    case 2: {
                        if (clearHighBit(tiles[heroY / 16][heroX / 16]) == 33) {
                            heroX = (heroX / 16) * tileWidth + 8;
                            heroState[1] = 1000;
                            return 1;
                        }
                        if (clearHighBit(tiles[(heroY / 16) - 1][(heroX / 16) + heroState[0]]) != 30 && clearHighBit(tiles[heroY / 16][(heroX / 16) + heroState[0]]) != 30) {
                            if (clearHighBit(tiles[(heroY / 16) - 1][(heroX / 16) + heroState[0]]) == 36) {
                                heroState[1] = 14;
                                return 1;
                            }
                            if (isSolidTile((heroY / tileHeight) - 3, heroX / tileWidth) == 0 && isSolidTile((heroY / tileHeight) - 3, (heroX / tileWidth) + (heroState[0])) == 0) {
                                heroState[1] = 700;
                            }
                            return 1;
                        }
                        heroState[1] = 800;
                        return 1;
                    }
                    case 4:
                    case 32: {
                        heroState[1] = 900;
                        return 1;
                    }
                    case 64: {
                        if (clearHighBit(tiles[(heroY / 16) + 1][heroX / 16]) == 35) {
                            heroX = (heroX / 16) * tileWidth + 8;
                            heroY = (heroY / 16) * tileHeight + 20;
                            heroState[1] = 1100;
                            return 1;
                        }
                        heroState[1] = 400;
                        return 1;
                    }
                    case 256: {
                        if (clearHighBit(tiles[heroY / 16][(heroX / 16) + heroState[0]]) != 29 && clearHighBit(tiles[heroY / 16][heroX / 16]) != 29) {
                            heroState[1] = 300;
                            for (int i = 0; i < enemies.length; i++) {
                                if (enemies[i][1] != 1100 && (enemies[i][2] / 16 == (heroX / 16) - 1 || enemies[i][2] / 16 == heroX / 16 || enemies[i][2] / 16 == (heroX / 16) + 1) && enemies[i][3] / 16 == heroY / 16) {
                                    heroState[1] = 3000;
                                    return 1;
                                }
                            }
                            return 1;
                        }
                        heroState[1] = 2100;
                        if (clearHighBit(tiles[(heroY / 16) - 1][(heroX / 16) + heroState[0]]) == 34) {
                            tiles[heroY / 16][(heroX / 16) + heroState[0]] = 33;
                        } else {
                            tiles[heroY / 16][(heroX / 16) + heroState[0]] = 0;
                        }
                        for (int i = 0; i < crates.length; i++) {
                            if ((crates[i][2] / 16 == (heroX / 16) + heroState[0] && crates[i][3] / 16 == heroY / 16) || (crates[i][2] / 16 == heroX / 16 && crates[i][3] / 16 == heroY / 16)) {
                                crates[i][1] = 700;
                                break;
                            }
                        }
                        clearKeys();
                        return 1;
                    }
                    case 2046: {
                        if (clearHighBit(tiles[heroY / 16][(heroX / 16) + heroState[0]]) == 29 || clearHighBit(tiles[heroY / 16][heroX / 16]) == 29) {
                            heroState[1] = 2100;
                        }
                        if (clearHighBit(tiles[(heroY / 16) - 1][(heroX / 16) + heroState[0]]) == 34) {
                            tiles[heroY / 16][(heroX / 16) + heroState[0]] = 33;
                        } else {
                            tiles[heroY / 16][(heroX / 16) + heroState[0]] = 0;
                        }
                        for (int i = 0; i < crates.length; i++) {
                            if ((crates[i][2] / 16 == (heroX / 16) + heroState[0] && crates[i][3] / 16 == heroY / 16) || (crates[i][2] / 16 == heroX / 16 && crates[i][3] / 16 == heroY / 16)) {
                                crates[i][1] = 700;
                                break;
                            }
                        }
                        return 1;
                    }
                    default:
                        return 0;
                }
            }
            case 100: {
                switch (code) {
                    case 2: {
                        heroState[1] = 1500;
                        clearKeys();
                        break;
                    }
                    case 4: {
                        heroState[0] = -1;
                        heroSpeed = -4;
                        heroSprite.setTransform(1);
                        clearKeys();
                        break;
                    }
                    case 32: {
                        heroState[0] = 1;
                        heroSpeed = 4;
                        heroSprite.setTransform(0);
                        clearKeys();
                        break;
                    }
                    case 64: {
                        return 1;
                    }
                    case 256: {
                        heroState[1] = 600;
                        return -1;
                    }
                }
                return -1;
            }
            case 900: {
                if (heroState[1] <= 900) {
                    heroState[1] = 900;
                }
                return 1;
            }
            case 1000:
            case 1100: {
                if (code == 2) {
                    heroState[1] = 1000;
                    return 1;
                } else if (code == 64) {
                    heroState[1] = 1100;
                    return 1;
                }
                return 0;
            }
            case 2400: {
                if (code == 4 || code == 32) {
                    heroState[1] = 2500;
                    return 1;
                }
                if (code == 256) {
                    heroState[1] = 2300;
                    for (int i = 0; i < crates.length; i++) {
                        if ((crates[i][2] / 16 == ((heroX - 4) / 16) || crates[i][2] / 16 == heroX / 16) && crates[i][3] / 16 == heroY / 16) {
                            crates[i][1] = 300;
                            crates[i][4] = 5;
                            crates[i][0] = heroState[0];
                            break;
                        }
                    }
                    return 1;
                }
                if (code == 1024) {
                    if (isSolidTile(heroY / 16, (heroX / 16) + (heroState[0])) == 0) {
                        heroState[1] = 2200;
                        for (int i = 0; i < crates.length; i++) {
                            if ((crates[i][2] / 16 == ((heroX - 4) / 16) || crates[i][2] / 16 == heroX / 16) && crates[i][3] / 16 == heroY / 16) {
                                crates[i][1] = 600;
                                return 1;
                            }
                        }
                        return 1;
                    }
                    return 1;
                }
                return 1;
            }
        }
        return 0;
    }

    private void checkCollisions() {
        if (health <= 0) {
            return;
        }
        if (clearHighBit(tiles[heroY / 16][(heroX - 4) / 16]) == 32 || clearHighBit(tiles[heroY / 16][heroX / 16]) == 32) {
            for (int i = 0; i < mines.length; i++) {
                if (cameraX + mines[i][2] > -16 && cameraX + mines[i][2] < 176 && cameraY + mines[i][3] < 208 && cameraY + mines[i][3] > -16 && (mines[i][2] / 16 == (heroX - 4) / 16 || mines[i][2] / 16 == heroX / 16) && mines[i][3] / 16 == heroY / 16 && mines[i][1] < 2) {
                    mines[i][1] = 1;
                    playMusic(24);
                    heroState[1] = 1700;
                    health = 0;
                    break;
                }
            }
        }
        if (clearHighBit(tiles[heroY / 16][(heroX / 16) - 1]) == 31 || clearHighBit(tiles[heroY / 16][heroX / 16]) == 31 || clearHighBit(tiles[heroY / 16][(heroX / 16) + 1]) == 31) {
            for (int j = 0; j < dynamites.length; j++) {
                if (dynamites[j][1] == 0 && (dynamites[j][2] / 16 == (heroX / 16) - 1 || dynamites[j][2] / 16 == heroX / 16 || dynamites[j][2] / 16 == (heroX / 16) + 1) && dynamites[j][3] / 16 == heroY / 16) {
                    dynamites[j][1] = 1;
                }
                if (dynamites[j][1] <= 50 && (dynamites[j][2] / 16 == (heroX - 4) / 16 || dynamites[j][2] / 16 == heroX / 16) && dynamites[j][3] / 16 == heroY / 16) {
                    dynamites[j][1] = 45;
                    playMusic(24);
                    dynamites[j][5] = 3;
                    dynamiteSprite.frameIndex = 3;
                    heroState[1] = 1700;
                }
            }
        }
        switch (clearHighBit(tiles[heroY / 16][heroX / 16])) {
            case 21: {
                setScreen(861);
                return;
            }
            case 22: {
                trapHit = true;
                return;
            }
            case 33:
            case 40:
            case 41: {
                if (frameTick % 3 != 0) {
                    break;
                }
                // Alert enemies along the row, first ahead of the hero, then behind.
                int heroRow = heroY / 16;
                int scanCol = heroX / 16;
                while (clearHighBit(tiles[heroY / 16][scanCol]) == 33 || clearHighBit(tiles[heroY / 16][scanCol]) == 32 || clearHighBit(tiles[heroY / 16][scanCol]) == 31 || clearHighBit(tiles[heroY / 16][scanCol]) == 40 || clearHighBit(tiles[heroY / 16][scanCol]) == 41 || clearHighBit(tiles[heroY / 16][scanCol]) == 29) {
                    for (int j = 0; j < enemies.length; j++) {
                        if (enemies[j][2] / tileWidth == scanCol && enemies[j][3] / tileHeight == heroRow && enemies[j][1] - enemies[j][1] % 100 != 500 && enemies[j][1] - enemies[j][1] % 100 != 1100 && enemies[j][1] - enemies[j][1] % 100 != 1000 && enemies[j][1] - enemies[j][1] % 100 != 900) {
                            if ((enemies[j][0] == 1 && enemies[j][2] < heroX)) {
                                if ((heroState[1] - heroState[1] % 100 == 600 || heroState[1] - heroState[1] % 100 == 100)) {
                                    if (enemies[j][1] - enemies[j][1] % 100 == 300) {
                                        enemies[j][1] = 600;
                                    }
                                    if (enemies[j][1] - enemies[j][1] % 100 != 600) {
                                        enemies[j][1] = 300;
                                    }
                                } else {
                                    enemies[j][1] = 500;
                                }
                            } else if ((enemies[j][0] == -1 && enemies[j][2] > heroX)) {
                                if ((heroState[1] - heroState[1] % 100 == 600 || heroState[1] - heroState[1] % 100 == 100)) {
                                    if (enemies[j][1] - enemies[j][1] % 100 == 300) {
                                        enemies[j][1] = 600;
                                    }
                                    if (enemies[j][1] - enemies[j][1] % 100 != 600) {
                                        enemies[j][1] = 300;
                                    }
                                } else {
                                    enemies[j][1] = 500;
                                }
                            }
                        }
                    }
                    scanCol += heroState[0];
                }
                scanCol = heroX / 16;
                while (clearHighBit(tiles[heroY / 16][scanCol]) == 33 || clearHighBit(tiles[heroY / 16][scanCol]) == 31 || clearHighBit(tiles[heroY / 16][scanCol]) == 32 || clearHighBit(tiles[heroY / 16][scanCol]) == 40 || clearHighBit(tiles[heroY / 16][scanCol]) == 41 || clearHighBit(tiles[heroY / 16][scanCol]) == 29) {
                    for (int j = 0; j < enemies.length; j++) {
                        if (enemies[j][2] / tileWidth == scanCol && enemies[j][3] / tileHeight == heroRow && enemies[j][1] - enemies[j][1] % 100 != 500 && enemies[j][1] - enemies[j][1] % 100 != 1100 && enemies[j][1] - enemies[j][1] % 100 != 1000 && enemies[j][1] - enemies[j][1] % 100 != 900) {
                            if ((enemies[j][0] == 1 && enemies[j][2] < heroX)) {
                                if ((heroState[1] - heroState[1] % 100 == 600 || heroState[1] - heroState[1] % 100 == 100)) {
                                    if (enemies[j][1] - enemies[j][1] % 100 == 300) {
                                        enemies[j][1] = 600;
                                    }
                                    if (enemies[j][1] - enemies[j][1] % 100 != 600) {
                                        enemies[j][1] = 300;
                                    }
                                } else {
                                    enemies[j][1] = 500;
                                }
                            } else if ((enemies[j][0] == -1 && enemies[j][2] > heroX)) {
                                if ((heroState[1] - heroState[1] % 100 == 600 || heroState[1] - heroState[1] % 100 == 100)) {
                                    if (enemies[j][1] - enemies[j][1] % 100 == 300) {
                                        enemies[j][1] = 600;
                                    }
                                    if (enemies[j][1] - enemies[j][1] % 100 != 600) {
                                        enemies[j][1] = 300;
                                    }
                                } else {
                                    enemies[j][1] = 500;
                                }
                            }
                        }
                    }
                    scanCol -= heroState[0];
                }
                break;
            }
        }
        for (int j = 0; j < heroBullets.length; j++) {
            if (heroBullets[j][1] != 1) {
                continue;
            }
            for (int i = 0; i < enemies.length; i++) {
                if (enemies[i][1] != 1100 && heroBullets[j][2] / tileWidth == enemies[i][2] / tileWidth && heroBullets[j][3] / tileHeight == enemies[i][3] / tileHeight - 2) {
                    heroBullets[j][1] = 100;
                    enemies[i][1] = 900;
                    enemies[i][0] = -1 * heroBullets[j][0];
                    if (enemies[i][0] > 0) {
                        enemies[i][0] = 1;
                    } else {
                        enemies[i][0] = -1;
                    }
                }
            }
            if (isSolidTile(heroBullets[j][3] / tileHeight, heroBullets[j][2] / tileWidth) > 0 || isSolidTile((heroBullets[j][3] / tileHeight) + 1, heroBullets[j][2] / tileWidth) > 0) {
                heroBullets[j][1] = 100;
            }
        }
        for (int j = 0; j < enemyBullets.length; j++) {
            if (enemyBullets[j][1] != 2) {
                continue;
            }
            if (isSolidTile(enemyBullets[j][3] / tileHeight, enemyBullets[j][2] / tileWidth) > 0 || isSolidTile((enemyBullets[j][3] / tileHeight) + 1, enemyBullets[j][2] / tileWidth) > 0) {
                enemyBullets[j][1] = 200;
            }
            switch (heroState[1] - heroState[1] % 100) {
                case 100:
                case 400:
                case 600:
                case 1900: {
                    if (enemyBullets[j][2] / tileWidth == heroX / tileWidth && enemyBullets[j][3] / tileHeight == heroY / tileHeight - 1 && heroState[1] < 3002) {
                        health--;
                        heroState[1] = 1900;
                        enemyBullets[j][1] = 200;
                    }
                    break;
                }
                default: {
                    if (enemyBullets[j][2] / tileWidth == heroX / tileWidth && enemyBullets[j][3] / tileHeight == heroY / tileHeight - 2 && heroState[1] < 3002) {
                        health--;
                        heroState[1] = 1600;
                        enemyBullets[j][1] = 200;
                    }
                    break;
                }
            }
        }
    }

    private void updateHero() {
        if (heroState == null) {
            return;
        }
        switch (heroState[1] - heroState[1] % 100) {
            case 0: {
                heroState[1] = 0;
                heroSprite.frameIndex = 0;
                needsUpdate = true;
                if (isSolidTile((heroY + 16) / 16, heroX / 16) == 0) {
                    heroState[1] = 1300;
                }
                if (frameTick % 60 == 0) {
                    heroState[1] = 200;
                }
                if (trapHit) {
                    heroState[1] = 1700;
                }
                break;
            }
            case 100: {
                heroState[1] = 100;
                heroSprite.frameIndex = lowStanceFrames[0];
                needsUpdate = true;
                if (isSolidTile((heroY + 16) / 16, heroX / 16) == 0) {
                    heroState[1] = 1300;
                }
                break;
            }
            case 200: {
                needsUpdate = true;
                heroSprite.frameIndex = breatheFrames[heroState[1] % 100];
                if (heroState[1] % 100 == breatheFrames.length - 1) {
                    heroState[1] = 0;
                    break;
                }
                heroState[1]++;
                break;
            }
            case 300: {
                if (heroState[1] == 300) {
                    playMusic(21);
                }
                heroSprite.frameIndex = shootFrames[heroState[1] % 100];
                needsUpdate = false;
                if (heroState[1] % 100 == shootFrames.length - 1) {
                    heroState[1] = 0;
                    spawnBullet(heroX, heroY - 25, 1, heroState[0]);
                } else {
                    heroState[1]++;
                }
                updateCamera();
                break;
            }
            case 400: {
                needsUpdate = false;
                heroSprite.frameIndex = crouchFrames[heroState[1] % 100];
                if (heroState[1] % 100 == crouchFrames.length - 1) {
                    heroState[1] = 100;
                    break;
                }
                heroState[1]++;
                break;
            }
            case 600: {
                if (heroState[1] == 600) {
                    playMusic(21);
                }
                heroSprite.frameIndex = lowShotFrames[heroState[1] % 100];
                needsUpdate = false;
                if (heroState[1] % 100 == lowShotFrames.length - 1) {
                    heroState[1] = 100;
                    spawnBullet(heroX, heroY - 22, 1, heroState[0]);
                } else {
                    heroState[1]++;
                }
                updateCamera();
                break;
            }
            case 700: {
                if (heroState[1] % 100 > 3) {
                    if (isSolidTile(heroY / 16, (heroX + 2 * heroSpeed) / 16) > 0) {
                        needsUpdate = true;
                        heroY = (heroY / 16) * 16;
                        heroX = ((heroX / 16) * 16) + heroState[0] + 7;
                        heroState[1] = 1300;
                        return;
                    }
                    if (isSolidTile(heroY / 16, (heroX + (heroState[0] * 8)) / 16) > 0) {
                        heroState[1] = 0;
                        if (isSolidTile((heroY + 16) / 16, heroX / 16) == 0) {
                            heroState[1] = 1300;
                        }
                        return;
                    }
                    if (isSolidTile((heroY / 16) + 1, (heroX + 2 * heroSpeed) / 16) > 0) {
                        heroY = (heroY / tileHeight) * tileHeight;
                        heroX -= (heroState[0] * 4);
                        heroState[1] = 0;
                        if (isSolidTile((heroY + 16) / 16, heroX / 16) == 0) {
                            heroState[1] = 1300;
                        }
                        return;
                    }
                }
                heroX += (heroState[0] * jumpDx[heroState[1] % 100]);
                heroY += jumpDy[heroState[1] % 100];
                heroSprite.frameIndex = jumpFrames[heroState[1] % 100];
                needsUpdate = false;
                heroState[1] = (heroState[1] % 100 == jumpFrames.length - 1) ? 0 : (heroState[1] + 1);
                updateCamera();
                break;
            }
            case 800: {
                heroX += (heroState[0] * climbOverDx[heroState[1] % 100]);
                heroY += climbOverDy[heroState[1] % 100];
                heroSprite.frameIndex = climbOverFrames[heroState[1] % 100];
                needsUpdate = false;
                heroState[1] = (heroState[1] % 100 == climbOverFrames.length - 1) ? ((isSolidTile((heroY + 16) / 16, heroX / 16) == 0) ? 1300 : 0) : (heroState[1] + 1);
                updateCamera();
                break;
            }
            case 900: {
                if (isSolidTile((heroY + 16) / 16, heroX / 16) == 0) {
                    heroState[1] = 1300;
                    return;
                }
                if (isSolidTile(heroY / 16, (heroX + (2 * heroState[0] * 8)) / 16) > 0) {
                    heroState[1] = 0;
                    heroX = (heroX / 16) * 16 + heroState[0] + 7;
                    return;
                }
                heroX += (heroState[0] * runDx[heroState[1] % 100]);
                heroSprite.frameIndex = runFrames[heroState[1] % 100];
                needsUpdate = true;
                heroState[1] = (heroState[1] % 100 == runFrames.length - 1) ? 900 : (heroState[0] == 1 && (keyState & 32) != 0) ? (heroState[1] + 1) : (heroState[0] == -1 && (keyState & 4) != 0) ? (heroState[1] + 1) : 0;
                updateCamera();
                break;
            }
            case 1000: {
                heroSprite.frameIndex = climbFrames[heroState[1] % 100];
                if (frameTick % 2 == 0) {
                    if (clearHighBit(tiles[(heroY - 4) / 16][heroX / 16]) != 34 && clearHighBit(tiles[(heroY - 4) / 16][heroX / 16]) != 33 && clearHighBit(tiles[(heroY - 4 - 10) / 16][heroX / 16]) != 35) {
                        heroState[1] = 0;
                        heroY = (heroY / 16 - 1) * tileHeight;
                        clearKeys();
                    } else {
                        heroSprite.frameIndex = climbFrames[heroState[1] % 100];
                        if (heroState[1] % 100 != climbFrames.length - 1) {
                            heroState[1]++;
                            heroY += climbDy[heroState[1] % 100];
                            needsUpdate = false;
                        } else {
                            needsUpdate = true;
                        }
                    }
                }
                updateCamera();
                break;
            }
            case 1100: {
                if (clearHighBit(tiles[(heroY + 4) / 16][heroX / 16]) != 34 && clearHighBit(tiles[(heroY + 4 + 10) / 16][heroX / 16]) != 33 && clearHighBit(tiles[(heroY + 4) / 16][heroX / 16]) != 35) {
                    heroState[1] = 0;
                    heroY = (heroY / 16 - 1) * tileHeight;
                    clearKeys();
                } else {
                    heroSprite.frameIndex = descendFrames[heroState[1] % 100];
                    if (heroState[1] % 100 != descendFrames.length - 1) {
                        heroState[1]++;
                        heroY += descendDy[heroState[1] % 100];
                        needsUpdate = false;
                    } else {
                        needsUpdate = true;
                    }
                }
                updateCamera();
                break;
            }
            case 1300: {
                if (isSolidTile((heroY + 16) / tileHeight, heroX / tileWidth) > 0) {
                    needsUpdate = true;
                    heroY = (heroY / 16) * 16;
                    heroX = ((heroX / 16) * 16) + heroState[0] + 7;
                    heroState[1] = 1400;
                    return;
                }
                heroY += 16;
                heroSprite.frameIndex = fallFrames[heroState[1] % 100];
                needsUpdate = false;
                if (heroState[1] % 100 != fallFrames.length - 1) {
                    heroState[1]++;
                }
                updateCamera();
                break;
            }
            case 1400: {
                heroSprite.frameIndex = landFrames[heroState[1] % 100];
                if (heroState[1] % 100 == landFrames.length - 1) {
                    heroState[1] = 0;
                } else {
                    heroState[1]++;
                }
                break;
            }
            case 1500: {
                heroSprite.frameIndex = standUpFrames[heroState[1] % 100];
                if (heroState[1] % 100 == standUpFrames.length - 1) {
                    heroState[1] = 0;
                } else {
                    heroState[1]++;
                }
                break;
            }
            case 1600: {
                if (heroState[1] == 1600) {
                    try {
                        if (vibrationMode == 1) {
                            DeviceControl.startVibra(100, 100L);
                        }
                    } catch (Exception exception) {
                    }
                }
                heroSprite.frameIndex = hurtFrames[heroState[1] % 100];
                if (heroState[1] == 1600) {
                    try {
                        if (vibrationMode == 1) {
                            DeviceControl.startVibra(100, 100L);
                        }
                    } catch (Exception exception1) {
                    }
                }
                needsUpdate = false;
                heroState[1] = (heroState[1] % 100 == hurtFrames.length - 1) ? ((health <= 0) ? 1700 : 0) : (heroState[1] + 1);
                updateCamera();
                break;
            }
            case 1700: {
                if (heroState[1] == 1700) {
                    try {
                        if (vibrationMode == 1) {
                            DeviceControl.startVibra(100, 100L);
                        }
                    } catch (Exception exception) {
                    }
                }
                heroSprite.frameIndex = deathFrames[heroState[1] % 100];
                needsUpdate = false;
                health = 0;
                if (heroState[1] % 100 == deathFrames.length - 1) {
                    setScreen(821);
                    return;
                }
                heroState[1]++;
                updateCamera();
                break;
            }
            case 1900: {
                if (heroState[1] == 1900) {
                    try {
                        if (vibrationMode == 1) {
                            DeviceControl.startVibra(100, 100L);
                        }
                    } catch (Exception exception) {
                    }
                }
                heroSprite.frameIndex = lowHurtFrames[heroState[1] % 100];
                needsUpdate = false;
                heroState[1] = (heroState[1] % 100 == lowHurtFrames.length - 1) ? ((health <= 0) ? 1701 : 100) : (heroState[1] + 1);
                updateCamera();
                break;
            }
            case 2100: {
                needsUpdate = false;
                heroSprite.frameIndex = pickUpFrames[heroState[1] % 100];
                heroState[1] = (heroState[1] % 100 == pickUpFrames.length - 1) ? 2400 : (heroState[1] + 1);
                updateCamera();
                break;
            }
            case 2200: {
                needsUpdate = false;
                heroSprite.frameIndex = putDownFrames[heroState[1] % 100];
                heroState[1] = (heroState[1] % 100 == putDownFrames.length - 1) ? 0 : (heroState[1] + 1);
                updateCamera();
                break;
            }
            case 2300: {
                needsUpdate = false;
                heroSprite.frameIndex = throwFrames[heroState[1] % 100];
                heroState[1] = (heroState[1] % 100 == throwFrames.length - 1) ? 0 : (heroState[1] + 1);
                updateCamera();
                break;
            }
            case 2400: {
                needsUpdate = true;
                heroSprite.frameIndex = carryFrames[heroState[1] % 100];
                updateCamera();
                break;
            }
            case 2500: {
                if (isSolidTile((heroY + 16) / 16, heroX / 16) == 0) {
                    heroState[1] = 1300;
                    for (int i = 0; i < crates.length; i++) {
                        if (crates[i][1] == 700) {
                            crates[i][1] = 400;
                        }
                    }
                    return;
                }
                if (isSolidTile(heroY / 16, (heroX + (2 * heroState[0] * 8)) / 16) > 0) {
                    heroState[1] = 2400;
                    heroX = (heroX / 16) * 16 + heroState[0] + 7;
                    return;
                }
                heroX += (heroState[0] * runDx[heroState[1] % 100]);
                heroSprite.frameIndex = 7 + runFrames[heroState[1] % 100];
                needsUpdate = true;
                heroState[1] = (heroState[1] % 100 == runFrames.length - 1) ? 2500 : (heroState[0] == 1 && (keyState & 32) != 0) ? (heroState[1] + 1) : (heroState[0] == -1 && (keyState & 4) != 0) ? (heroState[1] + 1) : 2400;
                updateCamera();
                break;
            }
            case 3000: {
                if (heroState[1] == 3000) {
                    playMusic(25);
                }
                needsUpdate = false;
                if (heroState[1] % 100 == meleeFrames.length - 2) {
                    for (int i = 0; i < enemies.length; i++) {
                        if ((enemies[i][2] / 16 == heroX / 16 - 1 || enemies[i][2] / 16 == heroX / 16 || enemies[i][2] / 16 == heroX / 16 + 1) && enemies[i][3] / 16 == heroY / 16 && enemies[i][1] != 1100) {
                            enemies[i][1] = 900;
                        }
                    }
                }
                heroSprite.frameIndex = meleeFrames[heroState[1] % 100];
                heroState[1] = (heroState[1] % 100 == meleeFrames.length - 1) ? 0 : (heroState[1] + 1);
                updateCamera();
                break;
            }
        }
        if (needsUpdate) {
            updateCamera();
        }
    }

    private static int isSolidTile(int row, int col) {
        if (row * col >= 0 && (tiles[row][col] >> 7) != 0) {
            return 1;
        }
        return 0;
    }

    private void drawWorld(Graphics graphics, DirectGraphics directGraphics) {
        int i;
        for (i = 0; i < enemies.length; i++) {
            if (cameraX + enemies[i][2] > -176 && cameraX + enemies[i][2] < 352 && cameraY + enemies[i][3] < 208 && cameraY + enemies[i][3] > -24) {
                switch (enemies[i][1] - enemies[i][1] % 100) {
                    case 0: {
                        enemies[i][1]++;
                        enemies[i][5] = enemyWalkFrames[enemies[i][1] % 100];
                        if (enemies[i][1] % 100 == enemyWalkFrames.length - 1) {
                            enemies[i][1] = 100;
                            break;
                        }
                        break;
                    }
                    case 100: {
                        enemies[i][5] = enemyTurnFrames[enemies[i][1] % 100];
                        if (enemies[i][1] % 100 == enemyTurnFrames.length - 1) {
                            enemies[i][1] = 200;
                            enemies[i][0] = -1 * enemies[i][0];
                            if (enemies[i][0] > 0) {
                                enemies[i][0] = 1;
                            } else {
                                enemies[i][0] = -1;
                            }
                            break;
                        } else {
                            enemies[i][1]++;
                            break;
                        }
                    }
                    case 200: {
                        enemies[i][5] = enemyWalkFrames[enemies[i][1] % 100];
                        if (clearHighBit(tiles[enemies[i][3] / tileHeight][(enemies[i][2] + (enemies[i][0] * 12)) / tileWidth]) == 40) {
                            enemies[i][2] = enemies[i][2] + (enemies[i][0] * enemyStepDx[enemies[i][1] % 100]);
                        } else {
                            enemies[i][1] = 100;
                        }
                        if (enemies[i][1] % 100 == enemyWalkFrames.length - 1) {
                            enemies[i][1] = 200;
                            break;
                        } else {
                            enemies[i][1]++;
                            break;
                        }
                    }
                    case 300: {
                        enemies[i][5] = grenadeFrames[enemies[i][1] % 100];
                        if (enemies[i][1] % 100 == grenadeFrames.length - 1) {
                            enemies[i][1] = 600;
                            spawnBullet(enemies[i][2], enemies[i][3] - 22, 2, enemies[i][0]);
                            playMusic(26);
                            break;
                        } else {
                            enemies[i][1]++;
                            break;
                        }
                    }
                    case 500: {
                        enemies[i][5] = enemyShootFrames[enemies[i][1] % 100];
                        if (enemies[i][1] % 100 == enemyShootFrames.length - 1) {
                            enemies[i][1] = 0;
                            spawnBullet(enemies[i][2], enemies[i][3] - 22, 2, enemies[i][0]);
                            playMusic(26);
                            break;
                        } else {
                            enemies[i][1]++;
                            break;
                        }
                    }
                    case 600: {
                        enemies[i][5] = enemyLowShotFrames[enemies[i][1] % 100];
                        if (enemies[i][1] % 100 == enemyLowShotFrames.length - 1) {
                            enemies[i][1] = 0;
                            spawnBullet(enemies[i][2], enemies[i][3] - 15, 2, enemies[i][0]);
                            playMusic(26);
                            break;
                        } else {
                            enemies[i][1]++;
                            break;
                        }
                    }
                    case 900: {
                        enemies[i][5] = enemyHurtFrames[enemies[i][1] % 100];
                        if (enemies[i][1] % 100 == 0) {
                            enemies[i][4]++;
                        }
                        if (enemies[i][4] > 3) {
                            enemies[i][1] = 1000;
                        }
                        if (enemies[i][1] % 100 == enemyHurtFrames.length - 1) {
                            enemies[i][1] = enemies[i][4] > 3 ? 1000 : 0;
                            break;
                        } else {
                            enemies[i][1]++;
                            break;
                        }
                    }
                    case 1000: {
                        enemies[i][5] = smokeFrames[enemies[i][1] % 100];
                        if (enemies[i][1] % 100 == smokeFrames.length - 1) {
                            enemies[i][1] = 1100;
                            break;
                        } else {
                            enemies[i][1]++;
                            break;
                        }
                    }
                    case 1100: {
                        enemies[i][5] = smokeEndFrames[enemies[i][1] % 100];
                        break;
                    }
                }
            }
            mafiaSprite.setTransform(enemies[i][0] == 1 ? 0 : 1);
            mafiaSprite.frameIndex = enemies[i][5];
            mafiaSprite.setPosition(cameraX + enemies[i][2] - 9, cameraY + enemies[i][3] - 32);
            mafiaSprite.paint(graphics, directGraphics);
        }

        for (i = 0; i < heroBullets.length; i++) {
            if (heroBullets[i][1] == 1) {
                if (heroBullets[i][4] > 2 && heroBullets[i][4] < 7) {
                    heroBullets[i][3]++;
                }
                heroBullets[i][2] += heroBullets[i][0] * 4;
                heroBullets[i][5] = frameTick / 2 % 2;
                heroBullets[i][4]++;
            } else if (heroBullets[i][1] == 2) {
                heroBullets[i][2] += heroBullets[i][0] * 4;
            } else {
                if (heroBullets[i][1] > 99 && heroBullets[i][1] < 200) {
                    heroBullets[i][5] = 2 + heroBullets[i][1] - 100;
                    heroBullets[i][1]++;
                    if (heroBullets[i][1] > 101) {
                        heroBullets[i][1] = 0;
                    }
                } else if (heroBullets[i][1] > 199) {
                    heroBullets[i][5] = 1 + heroBullets[i][1] - 200;
                    heroBullets[i][1]++;
                    if (heroBullets[i][1] > 201) {
                        heroBullets[i][1] = 0;
                    }
                }
            }
            heroBulletSprite.setPosition(cameraX + heroBullets[i][2], cameraY + heroBullets[i][3]);
            if (heroBullets[i][1] != 0) {
                heroBulletSprite.paint(graphics, directGraphics);
            }
        }
        for (i = 0; i < enemyBullets.length; i++) {
            if (enemyBullets[i][1] == 1) {
                if (enemyBullets[i][4] > 2 && enemyBullets[i][4] < 7) {
                    enemyBullets[i][3]++;
                }
                enemyBullets[i][2] += enemyBullets[i][0] * 4;
                enemyBullets[i][5] = frameTick / 2 % 2;
                enemyBullets[i][4]++;
            } else if (enemyBullets[i][1] == 2) {
                enemyBullets[i][2] += enemyBullets[i][0] * 4;
            } else {
                if (enemyBullets[i][1] > 99 && enemyBullets[i][1] < 200) {
                    enemyBullets[i][5] = 2 + enemyBullets[i][1] - 100;
                    enemyBullets[i][1]++;
                    if (enemyBullets[i][1] > 101) {
                        enemyBullets[i][1] = 0;
                    }
                } else if (enemyBullets[i][1] > 199) {
                    enemyBullets[i][5] = 1 + enemyBullets[i][1] - 200;
                    enemyBullets[i][1]++;
                    if (enemyBullets[i][1] > 201) {
                        enemyBullets[i][1] = 0;
                    }
                }
            }
            enemyBulletSprite.setPosition(cameraX + enemyBullets[i][2], cameraY + enemyBullets[i][3]);
            if (enemyBullets[i][1] == 0) continue;
            enemyBulletSprite.paint(graphics, directGraphics);
        }
        for (i = 0; i < mines.length; i++) {
            if (cameraX + mines[i][2] <= -16 || cameraX + mines[i][2] >= 176 || cameraY + mines[i][3] >= 208 || cameraY + mines[i][3] <= -16 || mines[i][1] >= 2) continue;
            mineSprite.setPosition(mines[i][2] + cameraX, mines[i][3] + cameraY);
            if (frameTick % 2 == 0) {
                if (mines[i][1] == 0) {
                    mineSprite.frameIndex = 0;
                } else if (mineSprite.frameIndex != 7) {
                    mineSprite.nextFrame();
                } else {
                    mines[i][1] = 2;
                }
            }
            if (mines[i][1] >= 2) continue;
            mineSprite.paint(graphics, directGraphics);
        }
        for (i = 0; i < dynamites.length; i++) {
            if (cameraX + dynamites[i][2] <= -16 || cameraX + dynamites[i][2] >= 176 || cameraY + dynamites[i][3] >= 208 || cameraY + dynamites[i][3] <= -16) continue;
            dynamiteSprite.setPosition(dynamites[i][2] + cameraX, dynamites[i][3] + cameraY);
            if (dynamites[i][1] == 0) {
                dynamiteSprite.frameIndex = 0;
            }
            if (dynamites[i][1] > 0 && dynamites[i][1] <= 44) {
                dynamiteSprite.frameIndex = dynamiteFrames[frameTick / 2 % dynamiteFrames.length];
                dynamites[i][1]++;
            } else if (dynamites[i][1] > 44 & dynamites[i][1] <= 50) {
                if (dynamites[i][1] == 45) {
                    playMusic(24);
                }
                dynamiteSprite.frameIndex = 3 + frameTick % 4;
                dynamites[i][1]++;
                if ((dynamites[i][2] / 16 == heroX / 16 - 1 || dynamites[i][2] / 16 == heroX / 16 || dynamites[i][2] / 16 == heroX / 16 + 1) && dynamites[i][3] / 16 == heroY / 16) {
                    heroState[1] = 1700;
                }
            }
            if (dynamites[i][1] > 50) continue;
            dynamiteSprite.paint(graphics, directGraphics);
        }
    }

    private static void spawnBullet(int x, int y, int type, int direction) {
        if (type == 1) {
            if (ammo <= 0) {
                return;
            }
            for (int i = 0; i < heroBullets.length; i++) {
                if (heroBullets[i][1] != 0) continue;
                heroBullets[i][2] = x;
                heroBullets[i][3] = y;
                heroBullets[i][0] = direction;
                heroBullets[i][4] = 0;
                heroBullets[i][1] = type;
                heroBullets[i][5] = 0;
                if (heroBullets[i][0] == 1) {
                    heroBulletSprite.setTransform(0);
                } else {
                    heroBulletSprite.setTransform(1);
                }
                heroBulletSprite.frameIndex = heroBullets[i][5];
                heroBullets[i][5] = 0;
                if (ammo > 0) {
                    ammo--;
                }
                break;
            }
        } else {
            for (int j = 0; j < enemyBullets.length; j++) {
                if (enemyBullets[j][1] != 0) continue;
                enemyBullets[j][2] = x;
                enemyBullets[j][3] = y + 3;
                enemyBullets[j][4] = 0;
                enemyBullets[j][0] = direction;
                enemyBullets[j][1] = type;
                enemyBullets[j][5] = 0;
                enemyBulletSprite.frameIndex = enemyBullets[j][5];
                if (enemyBullets[j][0] == 1) {
                    enemyBulletSprite.setTransform(0);
                } else {
                    enemyBulletSprite.setTransform(1);
                }
                break;
            }
        }
    }

    private static void drawHud(Graphics graphics, DirectGraphics directGraphics) {
        nowMillis = System.currentTimeMillis();
        elapsedMillis += nowMillis - lastTimeMillis;
        lastTimeMillis = nowMillis;
        graphics.drawImage(panelImage, 0, 176, 20);
        int energyUnits = 10 * health / maxHealth;
        for (int i = 0; i < 10 && i < energyUnits; i++) {
            graphics.drawImage(energyBarImage, 78 + i * 5, 182, 20);
        }
        for (int j = 0; j < 10 && j < ammo; j++) {
            graphics.drawImage(ammoBarImage, 78 + j * 5, 193, 20);
        }
        numberSprite.frameIndex = health / 10;
        numberSprite.setPosition(42, 185);
        numberSprite.paint(graphics, directGraphics);
        numberSprite.frameIndex = health % 10;
        numberSprite.setPosition(47, 185);
        numberSprite.paint(graphics, directGraphics);
        int minutes = (int) elapsedMillis / 60000;
        int millis = (int) (elapsedMillis % 60000L);
        numberSprite.frameIndex = minutes / 10;
        numberSprite.setPosition(144, 185);
        numberSprite.paint(graphics, directGraphics);
        numberSprite.frameIndex = minutes % 10;
        numberSprite.setPosition(149, 185);
        numberSprite.paint(graphics, directGraphics);
        numberSprite.frameIndex = millis / 10000;
        numberSprite.setPosition(156, 185);
        numberSprite.paint(graphics, directGraphics);
        numberSprite.frameIndex = (millis / 1000) % 10;
        numberSprite.setPosition(161, 185);
        numberSprite.paint(graphics, directGraphics);
    }

    private void drawGame(Graphics graphics, DirectGraphics directGraphics) {
        keyState = takeKeys();
        if (needsUpdate) {
            if ((keyState & 4) != 0) {
                if (heroState[1] % 2400 == 0 & heroState[0] == 1) {
                    heroSprite.setTransform(1);
                    heroState[0] = -1;
                    heroSpeed = -4;
                } else {
                    if (heroX + heroSpeed < 0) {
                        heroState[1] = 0;
                        return;
                    }
                    if (handleHeroInput(4) < 0) {
                        return;
                    }
                }
            } else if ((keyState & 32) != 0) {
                if (heroState[1] % 2400 == 0 & heroState[0] == -1) {
                    heroSprite.setTransform(0);
                    heroState[0] = 1;
                    heroSpeed = 4;
                } else {
                    if (heroX + heroSpeed >= mapCols * tileWidth) {
                        heroState[1] = 0;
                        return;
                    }
                    if (handleHeroInput(32) < 0) {
                        return;
                    }
                }
            } else if ((keyState & 2) != 0) {
                if (heroY - 4 >= 0 && handleHeroInput(2) < 0) {
                    return;
                }
            } else if ((keyState & 64) != 0) {
                if (heroY + tileHeight <= mapRows * tileHeight && handleHeroInput(64) < 0) {
                    return;
                }
            } else if ((keyState & 256) != 0) {
                if (handleHeroInput(256) < 0) {
                    return;
                }
            } else if (keyState != 0 && (keyState & 512) != 0) {
                clearKeys();
                state = 0;
                showMenu(1);
                return;
            } else if (keyState != 0 && (keyState & 1024) != 0) {
                handleHeroInput(1024);
            }
        }
        switch (heroState[1] - heroState[1] % 100) {
            case 0:
            case 200:
            case 300: {
                if (spriteSetId != 0) {
                    spriteSetId = 0;
                    heroSprite.setImage(heroSagasolaImage, 24, 48);
                }
                break;
            }
            case 100:
            case 400:
            case 600:
            case 1500: {
                if (spriteSetId != 1) {
                    spriteSetId = 1;
                    heroSprite.setImage(heroBendImage, 24, 48);
                }
                break;
            }
            case 700:
            case 800:
            case 1300:
            case 1400: {
                if (spriteSetId != 2) {
                    spriteSetId = 2;
                    heroSprite.setImage(heroJumpImage, 24, 48);
                }
                break;
            }
            case 900: {
                if (spriteSetId != 3) {
                    spriteSetId = 3;
                    heroSprite.setImage(heroWalkImage, 24, 48);
                }
                break;
            }
            case 1000:
            case 1100: {
                if (spriteSetId != 4) {
                    spriteSetId = 4;
                    heroSprite.setImage(heroClimbImage, 24, 48);
                }
                break;
            }
            case 1600:
            case 1700:
            case 1900: {
                if (spriteSetId != 5) {
                    spriteSetId = 5;
                    heroSprite.setImage(heroDeathImage, 24, 48);
                }
                break;
            }
            case 2100:
            case 2200:
            case 2300:
            case 2400:
            case 2500: {
                if (spriteSetId != 7) {
                    spriteSetId = 7;
                    heroSprite.setImage(heroPushImage, 24, 48);
                }
                break;
            }
            case 3000: {
                if (spriteSetId != 6) {
                    spriteSetId = 6;
                    heroSprite.setImage(heroExtraImage, 48, 48);
                }
                break;
            }
        }
        checkCollisions();
        updateHero();
        if (state != 400) {
            return;
        }
        map.setScroll(cameraX, cameraY);
        map.render(graphics);
        drawWorld(graphics, directGraphics);
        if (state != 400) {
            return;
        }
        heroSprite.setPosition(heroX + cameraX - 12, heroY + cameraY - 32);
        if (heroState[1] > 2999) {
            heroSprite.setPosition(heroX + cameraX - 20, heroY + cameraY - 32);
        }
        heroSprite.paint(graphics, directGraphics);
        drawHud(graphics, directGraphics);
    }

    private static void setScreen(int id) {
        clearLevel();
        clearMenuAssets();
        clearSplash();
        fontImage = loadImage("/font.png");
        state = 800;
        screenId = id;
        slowTick = 0;
        animTick = 0;
        if (id == 861) {
            score = Integer.parseInt(loadString("score")) + (10 - (int) (elapsedMillis / 60000L)) * 100 + health * 100 + ammo * 100;
            level++;
            saveString("score", new StringBuffer().append(score).toString());
            if (level == 11) {
                level = 0;
            }
            saveString("level", new StringBuffer().append(level).toString());
        }
    }

    private void drawScreen(Graphics graphics, DirectGraphics directGraphics) {
        int keys = takeKeys();
        if (animTick > 30 && screenId < 850) {
            switch (screenId) {
                case 800: {
                    showMenu(0);
                    return;
                }
                case 821: {
                    showListScreen(206);
                    return;
                }
            }
        } else if ((keys & 512) != 0 || (keys & 256) != 0 || (screenId == 852 && (keys & 36) != 0)) {
            switch (screenId) {
                case 851: {
                    showMenu(0);
                    clearKeys();
                    break;
                }
                case 852: {
                    if ((keys & 512) == 0 && (keys & 256) == 0) {
                        if ((keys & 4) != 0) {
                            softKeyLabel = "<Ok>";
                            return;
                        }
                        if ((keys & 32) != 0) {
                            softKeyLabel = "<Clear>";
                            return;
                        }
                        break;
                    }
                    if (softKeyLabel == "<Clear>") {
                        resetHighScores();
                        loadNames();
                        loadHighScores();
                        return;
                    }
                    showMenu(0);
                    return;
                }
                case 861: {
                    if (level == 0) {
                        loadHighScores();
                        if (score >= highScore1 || score >= highScore2 || score >= highScore3 || score >= highScore4 || score >= highScore5) {
                            insertHighScore();
                            state = 5;
                            playerName = "";
                            nameChars = new char[7];
                            currentChar = '\u0000';
                            nameLength = 0;
                            charCursor = 0;
                            return;
                        }
                        showMenu(0);
                        return;
                    }
                    showListScreen(206);
                    return;
                }
            }
        }
        drawBackground(graphics, 0);
        switch (screenId) {
            case 800: {
                String string;
                if (licenseState != -1) break;
                graphics.setColor(0xF37421);
                graphics.fillRect(0, 0, 176, 208);
                Image image = loadImage("/akiza.png");
                graphics.drawImage(image, (176 - image.getWidth()) / 2, (208 - image.getHeight()) / 2, 20);
                String string2 = "";
                for (int i = 1; (string = ((MIDlet) midlet).getAppProperty(new StringBuffer("OYUN-").append(i).toString())) != null; ++i) {
                    string2 = new StringBuffer(String.valueOf(string2)).append(string).toString();
                }
                String string3 = ((MIDlet) midlet).getAppProperty("PUBLISHERNO");
                String string4 = ((MIDlet) midlet).getAppProperty("PUBLISHERKEY");
                String string5 = ((MIDlet) midlet).getAppProperty("APPTYPE");
                if (string5 == null) {
                    licenseState = 0;
                }
                checkLicense(new StringBuffer(String.valueOf(string2)).append(string3).toString(), string4, string5);
                if (licenseState != -1) break;
                licenseState = 0;
                return;
            }
            case 821: {
                drawLevelIntro(graphics, directGraphics, screenId - 800);
                drawText(graphics, "UNSUCCESSFUL", 88, 84, 3);
                drawText(graphics, "TRY AGAIN", 88, 104, 3);
                return;
            }
            case 851: {
                graphics.setColor(0xF37421);
                graphics.fillRect(0, 0, 176, 208);
                drawText(graphics, "Press any key", 88, 104, 3);
                return;
            }
            case 852: {
                graphics.setFont(mediumFont);
                graphics.setColor(0xFFFFFF);
                graphics.setFont(mediumFont);
                graphics.setColor(0x000FFF);
                drawText(graphics, "HIGH SCORES", getWidth() / 2, 2, 17);
                graphics.setColor(0x000FFF);
                graphics.setFont(mediumFont);
                drawText(graphics, "1.", 16, 45, 20);
                drawText(graphics, "2.", 16, 73, 20);
                drawText(graphics, "3.", 16, 101, 20);
                drawText(graphics, "4.", 16, 129, 20);
                drawText(graphics, "5.", 16, 157, 20);
                graphics.setColor(0xFFFFFF);
                drawText(graphics, new StringBuffer().append(highScore1).append(" ").toString(), 40, 45, 20);
                drawText(graphics, new StringBuffer().append(highScore2).append(" ").toString(), 40, 73, 20);
                drawText(graphics, new StringBuffer().append(highScore3).append(" ").toString(), 40, 101, 20);
                drawText(graphics, new StringBuffer().append(highScore4).append(" ").toString(), 40, 129, 20);
                drawText(graphics, new StringBuffer().append(highScore5).append(" ").toString(), 40, 157, 20);
                graphics.setColor(0xFFFFFF);
                drawText(graphics, new StringBuffer().append(highScoreNames[0]).append(" ").toString(), 100, 45, 20);
                drawText(graphics, new StringBuffer().append(highScoreNames[1]).append(" ").toString(), 100, 73, 20);
                drawText(graphics, new StringBuffer().append(highScoreNames[2]).append(" ").toString(), 100, 101, 20);
                drawText(graphics, new StringBuffer().append(highScoreNames[3]).append(" ").toString(), 100, 129, 20);
                drawText(graphics, new StringBuffer().append(highScoreNames[4]).append(" ").toString(), 100, 157, 20);
                graphics.setColor(0x000FFF);
                drawText(graphics, softKeyLabel, 88, 208 - (20 + fontImage.getHeight()) / 2, 17);
                graphics.setColor(0x0FFFFF);
                return;
            }
            case 861: {
                drawText(graphics, "MISSION SUCCEED", 88, 84, 3);
                drawText(graphics, new StringBuffer("SCORE : ").append(score).toString(), 88, 104, 3);
                return;
            }
        }
    }

    private void showMenu(int type) {
        if (type == 0) {
            clearLevel();
        }
        clearMenuAssets();
        state = 100;
        if (type == 0) {
            splashImage = loadImage("/Splash.png");
            menuItems = mainMenuLabels;
        } else if (type == 1) {
            splashImage = null;
            menuItems = pauseMenuLabels;
        }
        menuType = type;
        menuIndex = type == 0 && level > 0 ? 1 : 0;
        fontImage = loadImage("/font.png");
        playMusic(20);
    }

    private static void clearSplash() {
        try {
            splashImage = null;
            return;
        } catch (Exception exception) {
            return;
        }
    }

    private void updateMenu(Graphics graphics) {
        int keys = takeKeys();
        clearKeys();
        if (keys != 0) {
            if ((keys & 4) != 0) {
                menuIndex = (menuIndex - 1) % menuItems.length;
                if (menuIndex < 0) {
                    menuIndex = menuItems.length - 1;
                }
                if (licenseState == 1 && menuIndex == 0 && menuIndex == menuItems.length - 2) {
                    menuIndex = menuItems.length - 3;
                }
            } else if ((keys & 32) != 0) {
                menuIndex = (menuIndex + 1) % menuItems.length;
                if (licenseState == 1 && menuIndex == 0 && menuIndex == menuItems.length - 2) {
                    menuIndex = menuItems.length - 1;
                }
            } else if ((keys & 256) != 0 || (keys & 512) != 0) {
                if (menuType == 0) {
                    switch (menuIndex) {
                        case 0: {
                            showListScreen(205);
                            level = 1;
                            return;
                        }
                        case 1: {
                            if (level == 0) return;
                            clearSplash();
                            showListScreen(206);
                            return;
                        }
                        case 2: {
                            clearSplash();
                            softKeyLabel = "<Ok>";
                            loadNames();
                            loadHighScores();
                            setScreen(852);
                            return;
                        }
                        case 3: {
                            if (loadString("SOUND").compareTo("0") == 0) {
                                saveString("SOUND", "1");
                                soundMode = 1;
                                playMusic(1);
                                break;
                            }
                            if (loadString("SOUND").compareTo("1") == 0) {
                                saveString("SOUND", "2");
                                soundMode = 2;
                                playMusic(2);
                                playMusic(20);
                                break;
                            }
                            saveString("SOUND", "0");
                            soundMode = 0;
                            playMusic(30);
                            break;
                        }
                        case 4: {
                            if (loadString("titresim").compareTo("0") == 0) {
                                saveString("titresim", "1");
                                vibrationMode = 1;
                                try {
                                    if (vibrationMode != 1) break;
                                    DeviceControl.startVibra(100, 100L);
                                    break;
                                } catch (Exception exception) {
                                    break;
                                }
                            }
                            saveString("titresim", "0");
                            vibrationMode = 0;
                            break;
                        }
                        case 5: {
                            clearSplash();
                            showListScreen(202);
                            return;
                        }
                        case 6: {
                            clearSplash();
                            showListScreen(203);
                            return;
                        }
                        case 7: {
                            clearSplash();
                            showListScreen(220);
                            return;
                        }
                        case 8: {
                            midlet.quit();
                            return;
                        }
                    }
                } else if (menuType == 1) {
                    switch (menuIndex) {
                        case 0: {
                            clearSplash();
                            state = 400;
                            lastTimeMillis = System.currentTimeMillis();
                            return;
                        }
                        case 1: {
                            if (loadString("SOUND").compareTo("0") == 0) {
                                saveString("SOUND", "1");
                                soundMode = 1;
                                playMusic(1);
                                playMusic(30);
                                break;
                            }
                            if (loadString("SOUND").compareTo("1") == 0) {
                                saveString("SOUND", "2");
                                soundMode = 2;
                                playMusic(2);
                                playMusic(20);
                                break;
                            }
                            saveString("SOUND", "0");
                            soundMode = 0;
                            playMusic(30);
                            break;
                        }
                        case 2: {
                            if (loadString("titresim").compareTo("0") == 0) {
                                saveString("titresim", "1");
                                vibrationMode = 1;
                                try {
                                    if (vibrationMode != 1) break;
                                    DeviceControl.startVibra(100, 100L);
                                    break;
                                } catch (Exception exception) {
                                    break;
                                }
                            }
                            saveString("titresim", "0");
                            vibrationMode = 0;
                            break;
                        }
                        case 3: {
                            showMenu(0);
                            state = 100;
                            return;
                        }
                        case 4: {
                            midlet.quit();
                            return;
                        }
                    }
                }
            }
        }
        graphics.setColor(0);
        if (menuType == 0) {
            graphics.drawImage(splashImage, 0, 0, 20);
        } else {
            graphics.fillRect(0, 176, 176, 32);
        }
        graphics.setColor(0xFFFFFF);
        String label = menuItems[menuIndex];
        if (menuItems[menuIndex].equals("SOUND")) {
            label = loadString("SOUND").compareTo("0") == 0 ? "SOUND OFF" : (loadString("SOUND").compareTo("1") == 0 ? "SOUND MODE-1" : "SOUND MODE-2");
        } else if (menuItems[menuIndex].equals("VIBRATION")) {
            label = loadString("titresim").compareTo("0") == 0 ? "VIBRATION OFF" : "VIBRATION ON";
        }
        String text = new StringBuffer("< ").append(label).append(" >").toString();
        int textY = 208 - ((menuType == 0 ? 20 : 32) + fontImage.getHeight()) / 2;
        graphics.setColor(0xFFFFFF);
        drawText(graphics, text, 88, textY, 17);
    }

    private static void clearMenuAssets() {
        listItems = null;
        missionsImage = null;
        missionMapSprite = null;
        missionNameSprite = null;
    }

    private static void showListScreen(int listId) {
        clearSplash();
        lineHeight = fontImage.getHeight();
        state = 200;
        listScreenId = listId;
        listPage = 0;
        itemsPerPage = (208 - listTopY - 20) / lineHeight;
        switch (listScreenId) {
            case 201: {
                listItems = new String[]{"SCORE:", "", loadString("score")};
                break;
            }
            case 202: {
                listItems = rulesText;
                break;
            }
            case 203: {
                listItems = aboutText;
                break;
            }
            case 205: {
                listItems = storyText;
                break;
            }
            case 206: {
                listItems = new String[]{""};
                break;
            }
            case 220: {
                if (licenseState != 2) {
                    midlet.destroyApp(true);
                    return;
                }
                String joined = "";
                Vector games = new Vector();
                String property;
                for (int i = 1; (property = midlet.getAppProperty(new StringBuffer("OYUN-").append(i).toString())) != null; ++i) {
                    joined = new StringBuffer(String.valueOf(joined)).append(property).toString();
                    games.addElement(property);
                }
                String publisherNumber = midlet.getAppProperty("PUBLISHERNO");
                Vector entries = new Vector();
                for (int i = 0; i < games.size(); ++i) {
                    String game = (String) games.elementAt(i);
                    int slash = game.indexOf("/");
                    String name = game.substring(0, slash);
                    String code = game.substring(slash + 1);
                    entries.addElement(name);
                    entries.addElement(new StringBuffer("Send ").append(code).toString());
                    entries.addElement(new StringBuffer("to ").append(publisherNumber).append(" via sms").toString());
                    entries.addElement("to get game");
                    entries.addElement("");
                    entries.addElement("");
                    itemsPerPage = 6;
                }
                entries.removeElementAt(entries.size() - 1);
                games.removeAllElements();
                String[] lines = new String[entries.size()];
                for (int i = 0; i < entries.size(); ++i) {
                    lines[i] = entries.elementAt(i).toString();
                }
                entries.removeAllElements();
                listItems = lines;
                break;
            }
        }
        missionsImage = loadImage("/Missions.png");
        try {
            missionMapSprite = new FrameAnimator(loadImage("/Mission_Maps.png"), 90, 85);
            missionNameSprite = new FrameAnimator(loadImage("/Mission_Names.png"), 80, 46);
        } catch (Exception exception) {
        }
        fontImage = loadImage("/font.png");
    }

    private void drawListScreen(Graphics graphics, DirectGraphics directGraphics) {
        int lastPage;
        try {
            drawBackground(graphics, 0);
            lastPage = listItems.length / itemsPerPage - (listItems.length % itemsPerPage == 0 ? 1 : 0);
            int keys = takeKeys();
            clearKeys();
            if (keys != 0) {
                if ((keys & 4) != 0) {
                    listPage--;
                    if (listPage < 0) {
                        listPage = 0;
                    }
                } else if ((keys & 32) != 0) {
                    listPage++;
                    if (listPage > lastPage) {
                        listPage = lastPage;
                    }
                } else if ((keys & 256) != 0 || (keys & 512) != 0) {
                    switch (listScreenId) {
                        case 201:
                        case 202:
                        case 203:
                        case 220: {
                            clearMenuAssets();
                            showMenu(0);
                            return;
                        }
                        case 205: {
                            saveString("score", "0");
                            saveString("level", "1");
                            listScreenId = 206;
                            slowTick = 0;
                            animTick = 0;
                            listItems = new String[]{""};
                            break;
                        }
                        case 206: {
                            graphics.setColor(0);
                            graphics.fillRect(0, 0, 176, 208);
                            graphics.drawImage(loadImage("/headgunloading.png"), 88, 104, 3);
                            listScreenId = 207;
                            return;
                        }
                    }
                }
            }
            int lineCount;
            if (listPage == lastPage) {
                lineCount = listItems.length - listPage * itemsPerPage;
                if (listPage == 0) {
                    lineCount = listItems.length < itemsPerPage ? listItems.length : itemsPerPage;
                }
            } else {
                lineCount = itemsPerPage;
            }
            graphics.setColor(0xFFFFFF);
            String title = "";
            switch (listScreenId) {
                case 201: {
                    title = "SCORE";
                    break;
                }
                case 202: {
                    title = "RULES";
                    break;
                }
                case 203: {
                    title = "ABOUT";
                    break;
                }
                case 205: {
                    title = "HeadguN";
                    break;
                }
                case 206: {
                    drawBackground(graphics, 0);
                    drawLevelIntro(graphics, directGraphics, level);
                    break;
                }
                case 207: {
                    drawWorldLoad(level, graphics);
                    break;
                }
                case 220: {
                    title = "DOWNLOAD NEW GAME";
                    break;
                }
            }
            drawText(graphics, title, 88, 5, 17);
            graphics.setColor(0xFFFFFF);
            for (int i = listPage * itemsPerPage; i < listPage * itemsPerPage + lineCount; ++i) {
                drawText(graphics, listItems[i], 88, listTopY + (i - listPage * itemsPerPage) * lineHeight, 17);
            }
            String footer = "";
            footer = listPage > 0 ? new StringBuffer(String.valueOf(footer)).append("<").toString() : new StringBuffer(String.valueOf(footer)).append(" ").toString();
            if (listScreenId != 206) {
                footer = new StringBuffer(String.valueOf(footer)).append(" . ").toString();
            }
            footer = listPage < lastPage ? new StringBuffer(String.valueOf(footer)).append(">").toString() : new StringBuffer(String.valueOf(footer)).append(" ").toString();
            int footerY = 208 - (20 + fontImage.getHeight()) / 2;
            graphics.setColor(0xFFFFFF);
            drawText(graphics, footer, 88, footerY, 17);
            return;
        } catch (Exception exception) {
            return;
        }
    }

    private void playMusic(int sound) {
        try {
            if (sound == 2) {
                musicStreams[1] = null;
                musicStreams[2] = null;
                musicStreams[3] = null;
                musicStreams[4] = null;
                musicStreams[5] = null;
                musicStreams[6] = loadSound("/enemyfire.mid");
                musicStreams[0] = loadSound("/background.mid");
            } else if (sound == 1) {
                musicStreams[0] = null;
                musicStreams[1] = loadSound("/roket.mid");
                musicStreams[3] = loadSound("/adim.mid");
                musicStreams[4] = loadSound("/dinamit.mid");
                musicStreams[5] = loadSound("/tekme.mid");
                musicStreams[6] = loadSound("/enemyfire.mid");
            } else if (sound == 11) {
                musicStreams[0] = null;
            } else if (sound == 12) {
                musicStreams[1] = null;
                musicStreams[2] = null;
                musicStreams[3] = null;
                musicStreams[4] = null;
                musicStreams[5] = null;
            } else {
                if (sound == 20 && soundMode == 2) {
                    if (musicCooldown > 0) {
                        return;
                    }
                    try {
                        musicPlayer.deallocate();
                        musicPlayer.stop();
                        musicPlayer.close();
                    } catch (Exception exception) {
                    }
                    musicPlayer = null;
                    musicStreams[0].reset();
                    musicPlayer = Manager.createPlayer(musicStreams[0], "audio/midi");
                    musicPlayer.setLoopCount(1);
                    musicPlayer.prefetch();
                    musicPlayer.realize();
                    musicPlayer.start();
                    musicCooldown = 8;
                    return;
                }
                if (sound == 26 && soundMode == 2) {
                    try {
                        musicPlayer.deallocate();
                        musicPlayer.stop();
                        musicPlayer.close();
                    } catch (Exception exception) {
                    }
                    musicPlayer = null;
                    musicStreams[6].reset();
                    musicPlayer = Manager.createPlayer(musicStreams[6], "audio/midi");
                    musicPlayer.setLoopCount(-1);
                    musicPlayer.prefetch();
                    musicPlayer.realize();
                    musicPlayer.start();
                    musicCooldown = 8;
                    return;
                }
                if (sound > 20 && sound < 30 && soundMode == 1) {
                    if (musicCooldown > 0) {
                        return;
                    }
                    try {
                        musicPlayer.deallocate();
                        musicPlayer.stop();
                        musicPlayer.close();
                    } catch (Exception exception) {
                    }
                    musicPlayer = null;
                    musicStreams[sound - 20].reset();
                    musicPlayer = Manager.createPlayer(musicStreams[sound - 20], "audio/midi");
                    musicPlayer.setLoopCount(1);
                    musicPlayer.prefetch();
                    musicPlayer.realize();
                    musicPlayer.start();
                    musicCooldown = 8;
                    return;
                }
                if (sound == 12) {
                    musicStreams[1] = null;
                    musicStreams[2] = null;
                    musicStreams[3] = null;
                    musicStreams[4] = null;
                    musicStreams[5] = null;
                } else if (sound == 30) {
                    try {
                        musicPlayer.deallocate();
                        musicPlayer.stop();
                        musicPlayer.close();
                    } catch (Exception exception) {
                    }
                    musicPlayer = null;
                }
            }
            return;
        } catch (MediaException mediaException) {
            return;
        } catch (IOException iOException) {
            return;
        } catch (Exception exception) {
        }
    }

    // Reads a sound into memory, because the Player is handed the stream again after reset().
    private InputStream loadSound(String name) throws IOException {
        InputStream resourceStream = getClass().getResourceAsStream(name);
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        for (int b = resourceStream.read(); b != -1; b = resourceStream.read()) {
            byteStream.write(b);
        }
        resourceStream.close();
        return new ByteArrayInputStream(byteStream.toByteArray());
    }

    public final void paint(Graphics graphics) {
        if (!backgroundCleared) {
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, getWidth(), getHeight());
            backgroundCleared = true;
        }
        DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
        if (!isShown()) {
            return;
        }
        if (state == 100) {
            updateMenu(graphics);
        } else if (state == 400) {
            drawGame(graphics, directGraphics);
            return;
        } else if (state == 200) {
            drawListScreen(graphics, directGraphics);
        } else if (state == 800) {
            drawScreen(graphics, directGraphics);
        } else if (state == 5) {
            drawNameEntry(graphics);
        } else {
            if (state != 6) {
                return;
            }
            graphics.setColor(-1);
            graphics.fillRect(38, 178, 100 / (8 - loadStep), 5);
            graphics.drawRect(38, 178, 100, 5);
            drawWorldLoad(level, graphics);
        }
        clearKeys();
    }

    public final synchronized void startGame() {
        String checker = "";
        try {
            checker = ((MIDlet) midlet).getAppProperty("CCHECKER");
        } catch (Exception e) {
        }
        if (checker == null) {
            checker = "";
        }
        try {
            if (!checker.equals("AKZERG")) {
                midlet.quit();
            }
        } catch (Exception e) {
        }
        thread = new Thread(this);
        thread.start();
    }

    public static synchronized void stopGame() {
        thread = null;
    }

    public final void run() {
        while (thread != null) {
            try {
                long startMillis = System.currentTimeMillis();
                if (++frameTick % 120 == 0) {
                    frameTick = 0;
                }
                if (++animTick % 240 == 0) {
                    animTick = 0;
                }
                if (++slowTick % 960 == 0) {
                    slowTick = 0;
                    if (soundMode == 2 && state != 400) {
                        playMusic(20);
                    }
                }
                if (musicCooldown > 0) {
                    musicCooldown--;
                }
                repaint();
                serviceRepaints();
                long spentMillis;
                if ((spentMillis = System.currentTimeMillis() - startMillis) < 80L) {
                    synchronized (this) {
                        wait(80L - spentMillis);
                        continue;
                    }
                }
                Thread.yield();
            } catch (Exception e) {
                new StringBuffer("Exception [run]").append(e).toString();
                return;
            }
        }
    }

    private static int takeKeys() {
        int keys = keysPressed | keysDown;
        keysPressed = 0;
        return keys;
    }

    private static void clearKeys() {
        keysDown = 0;
        keysPressed = 0;
    }

    private int keyToMask(int keyCode) {
        return keyCode == -6 ? 512 : (keyCode == -7 ? 1024 : (keyCode == 0 ? 2048 : (keyCode == 0 ? 4096 : (keyCode == KEY_NUM7 && keyCode == KEY_NUM9 ? 0 : 1 << getGameAction(keyCode)))));
    }

    public final void keyPressed(int keyCode) {
        keysDown |= this.keyToMask(keyCode);
        keysPressed |= keysDown;
        pendingDigit = 0;
        switch (keyCode) {
            case KEY_NUM1:
            case KEY_NUM2:
            case KEY_NUM3:
            case KEY_NUM4:
            case KEY_NUM5:
            case KEY_NUM6:
            case KEY_NUM7:
            case KEY_NUM8:
            case KEY_NUM9: {
                pendingDigit = keyCode;
                break;
            }
        }
    }

    public final void keyReleased(int keyCode) {
        keysDown &= ~this.keyToMask(keyCode);
    }

    public final void showNotify() {
        super.showNotify();
    }

    public final void hideNotify() {
        super.hideNotify();
    }

    private static Image loadImage(String fileName) {
        try {
            return Image.createImage(fileName);
        } catch (Exception e) {
            new StringBuffer("fileName=").append(fileName).append(", y\u00fcklenemedi.").toString();
            e.printStackTrace();
            return null;
        }
    }

    // Draws text with the bitmap font; the font strip holds 96 glyphs starting at '!'.
    private static void drawText(Graphics graphics, String text, int x, int y, int anchor) {
        text = text.replace('i', '\u0130');
        text = text.replace('\u0131', 'I');
        text = text.replace('\u015f', '\u015e');
        text = text.replace('\u011f', '\u011e');
        text = text.toUpperCase();
        char[] chars = text.toCharArray();
        if (fontImage == null) {
            fontImage = GameScreen.loadImage("/font.png");
        }
        if ((anchor & Graphics.RIGHT) != 0) {
            x -= chars.length * fontImage.getWidth() / 96;
        } else {
            if ((anchor & Graphics.HCENTER) != 0) {
                x -= chars.length * fontImage.getWidth() / 96 / 2;
            }
        }
        if ((anchor & Graphics.BOTTOM) != 0) {
            y -= fontImage.getHeight();
        } else {
            if ((anchor & Graphics.VCENTER) != 0) {
                y -= fontImage.getHeight() / 2;
            }
        }
        int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipWidth = graphics.getClipWidth();
        int clipHeight = graphics.getClipHeight();
        for (int i = 0; i < chars.length; ++i) {
            char ch = chars[i];
            int glyph = ch == 304 ? 60 : (ch == 305 ? 92 : (ch == 286 ? 59 : (ch == 287 ? 91 : (ch == 350 ? 62 : (ch == 351 ? 94 : (ch == 199 ? 58 : (ch == 231 ? 90 : (ch == 214 ? 61 : (ch == 246 ? 93 : (ch == 220 ? 63 : (ch == 252 ? 95 : ch - 33)))))))))));
            graphics.setClip(x, y, fontImage.getWidth() / 96, fontImage.getHeight());
            graphics.drawImage(fontImage, x - fontImage.getWidth() / 96 * glyph, y, 20);
            x += fontImage.getWidth() / 96;
        }
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    private static String loadString(String name) {
        RecordStore recordStore = null;
        String value = "";
        ByteArrayInputStream byteArrayInputStream = null;
        DataInputStream dataInputStream = null;
        try {
            recordStore = RecordStore.openRecordStore(name, false);
            byte[] record = recordStore.getRecord(1);
            byteArrayInputStream = new ByteArrayInputStream(record);
            dataInputStream = new DataInputStream(byteArrayInputStream);
            value = dataInputStream.readUTF();
        } catch (IOException iOException) {
        } catch (RecordStoreException recordStoreException) {
        } finally {
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                } catch (IOException iOException) {
                }
            }
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException iOException) {
                }
            }
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (RecordStoreException recordStoreException) {
                }
            }
        }
        return value;
    }

    private static void saveString(String name, String value) {
        RecordStore recordStore = null;
        ByteArrayOutputStream byteStream = null;
        DataOutputStream dataStream = null;
        try {
            recordStore = RecordStore.openRecordStore(name, true);
            byteStream = new ByteArrayOutputStream();
            dataStream = new DataOutputStream(byteStream);
            dataStream.writeUTF(value);
            byte[] data = byteStream.toByteArray();
            if (recordStore.getNumRecords() == 0) {
                recordStore.addRecord(data, 0, data.length);
            } else {
                recordStore.setRecord(1, data, 0, data.length);
            }
        } catch (IOException iOException) {
        } catch (RecordStoreException recordStoreException) {
        } finally {
            if (dataStream != null) {
                try {
                    dataStream.close();
                } catch (IOException iOException) {
                }
            }
            if (byteStream != null) {
                try {
                    byteStream.close();
                } catch (IOException iOException) {
                }
            }
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (RecordStoreException recordStoreException) {
                }
            }
        }
    }

    private static void loadHighScores() {
        try {
            RecordStore recordStore = RecordStore.openRecordStore("int", true);
            if (recordStore.getNumRecords() == 0) {
                highScore1 = 0;
                highScore2 = 0;
                highScore3 = 0;
                highScore4 = 0;
                highScore5 = 0;
                recordStore.closeRecordStore();
                return;
            }
            byte[] record = recordStore.getRecord(1);
            ByteArrayInputStream byteStream = new ByteArrayInputStream(record);
            DataInputStream dataStream = new DataInputStream(byteStream);
            highScore1 = dataStream.readInt();
            highScore2 = dataStream.readInt();
            highScore3 = dataStream.readInt();
            highScore4 = dataStream.readInt();
            highScore5 = dataStream.readInt();
            recordStore.closeRecordStore();
        } catch (Exception e) {
            new StringBuffer("ee ").append(e.toString()).toString();
        }
    }

    private static void loadNames() {
        try {
            RecordStore store;
            byte[] record;
            DataInputStream dataStream;
            store = RecordStore.openRecordStore("isim1", true);
            if (store.getNumRecords() > 0) {
                record = store.getRecord(1);
                dataStream = new DataInputStream(new ByteArrayInputStream(record));
                highScoreNames[0] = dataStream.readUTF();
            } else {
                highScoreNames[0] = "";
            }
            store = RecordStore.openRecordStore("isim2", true);
            if (store.getNumRecords() > 0) {
                record = store.getRecord(1);
                dataStream = new DataInputStream(new ByteArrayInputStream(record));
                highScoreNames[1] = dataStream.readUTF();
            } else {
                highScoreNames[1] = "";
            }
            store = RecordStore.openRecordStore("isim3", true);
            if (store.getNumRecords() > 0) {
                record = store.getRecord(1);
                dataStream = new DataInputStream(new ByteArrayInputStream(record));
                highScoreNames[2] = dataStream.readUTF();
            } else {
                highScoreNames[2] = "";
            }
            store = RecordStore.openRecordStore("isim4", true);
            if (store.getNumRecords() > 0) {
                record = store.getRecord(1);
                dataStream = new DataInputStream(new ByteArrayInputStream(record));
                highScoreNames[3] = dataStream.readUTF();
            } else {
                highScoreNames[3] = "";
            }
            store = RecordStore.openRecordStore("isim5", true);
            if (store.getNumRecords() > 0) {
                record = store.getRecord(1);
                dataStream = new DataInputStream(new ByteArrayInputStream(record));
                highScoreNames[4] = dataStream.readUTF();
                return;
            }
            highScoreNames[4] = "";
            return;
        } catch (Exception e) {
            return;
        }
    }

    private static void insertHighScore() {
        GameScreen.loadNames();
        if (score >= highScore1) {
            highScore5 = highScore4;
            highScore4 = highScore3;
            highScore3 = highScore2;
            highScore2 = highScore1;
            highScore1 = score;
            highScoreNames[4] = highScoreNames[3];
            highScoreNames[3] = highScoreNames[2];
            highScoreNames[2] = highScoreNames[1];
            highScoreNames[1] = highScoreNames[0];
            highScoreNames[0] = "";
            newScoreRank = 1;
            return;
        }
        if (score >= highScore2) {
            highScore5 = highScore4;
            highScore4 = highScore3;
            highScore3 = highScore2;
            highScore2 = score;
            highScoreNames[4] = highScoreNames[3];
            highScoreNames[3] = highScoreNames[2];
            highScoreNames[2] = highScoreNames[1];
            highScoreNames[1] = "";
            newScoreRank = 2;
            return;
        }
        if (score >= highScore3) {
            highScore5 = highScore4;
            highScore4 = highScore3;
            highScore3 = score;
            highScoreNames[4] = highScoreNames[3];
            highScoreNames[3] = highScoreNames[2];
            highScoreNames[2] = "";
            newScoreRank = 3;
            return;
        }
        if (score >= highScore4) {
            highScore5 = highScore4;
            highScore4 = score;
            highScoreNames[4] = highScoreNames[3];
            highScoreNames[3] = "";
            newScoreRank = 4;
            return;
        }
        if (score >= highScore5) {
            highScore5 = score;
            highScoreNames[4] = "";
            newScoreRank = 5;
        }
    }

    private static void saveHighScores() {
        try {
            scoreStore = RecordStore.openRecordStore("int", true);
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream dataStream = new DataOutputStream(byteStream);
            dataStream.writeInt(highScore1);
            dataStream.writeInt(highScore2);
            dataStream.writeInt(highScore3);
            dataStream.writeInt(highScore4);
            dataStream.writeInt(highScore5);
            byte[] record = byteStream.toByteArray();
            if (scoreStore.getNumRecords() > 0) {
                scoreStore.setRecord(1, record, 0, record.length);
            } else {
                scoreStore.addRecord(record, 0, record.length);
            }
            RecordStore nameStore = RecordStore.openRecordStore("isim1", true);
            byteStream = new ByteArrayOutputStream();
            dataStream = new DataOutputStream(byteStream);
            dataStream.writeUTF(highScoreNames[0]);
            record = byteStream.toByteArray();
            if (nameStore.getNumRecords() > 0) {
                nameStore.setRecord(1, record, 0, record.length);
            } else {
                nameStore.addRecord(record, 0, record.length);
            }
            nameStore = RecordStore.openRecordStore("isim2", true);
            byteStream = new ByteArrayOutputStream();
            dataStream = new DataOutputStream(byteStream);
            dataStream.writeUTF(highScoreNames[1]);
            record = byteStream.toByteArray();
            if (nameStore.getNumRecords() > 0) {
                nameStore.setRecord(1, record, 0, record.length);
            } else {
                nameStore.addRecord(record, 0, record.length);
            }
            nameStore = RecordStore.openRecordStore("isim3", true);
            byteStream = new ByteArrayOutputStream();
            dataStream = new DataOutputStream(byteStream);
            dataStream.writeUTF(highScoreNames[2]);
            record = byteStream.toByteArray();
            if (nameStore.getNumRecords() > 0) {
                nameStore.setRecord(1, record, 0, record.length);
            } else {
                nameStore.addRecord(record, 0, record.length);
            }
            nameStore = RecordStore.openRecordStore("isim4", true);
            byteStream = new ByteArrayOutputStream();
            dataStream = new DataOutputStream(byteStream);
            dataStream.writeUTF(highScoreNames[3]);
            record = byteStream.toByteArray();
            if (nameStore.getNumRecords() > 0) {
                nameStore.setRecord(1, record, 0, record.length);
            } else {
                nameStore.addRecord(record, 0, record.length);
            }
            nameStore = RecordStore.openRecordStore("isim5", true);
            byteStream = new ByteArrayOutputStream();
            dataStream = new DataOutputStream(byteStream);
            dataStream.writeUTF(highScoreNames[4]);
            record = byteStream.toByteArray();
            if (nameStore.getNumRecords() > 0) {
                nameStore.setRecord(1, record, 0, record.length);
                return;
            }
            nameStore.addRecord(record, 0, record.length);
            return;
        } catch (Exception e) {
            return;
        }
    }

    private static void resetHighScores() {
        for (int i = 0; i < 5; ++i) {
            highScoreNames[i] = "";
        }
        highScore1 = 0;
        highScore2 = 0;
        highScore3 = 0;
        highScore4 = 0;
        highScore5 = 0;
        GameScreen.saveHighScores();
    }

    // Name entry: digit keys pick letter groups like a phone keypad, arrows move over the on-screen keyboard.
    private static void drawNameEntry(Graphics graphics) {
        int keys = takeKeys();
        graphics.setColor(0);
        graphics.fillRect(0, 0, 176, 208);
        graphics.setColor(0x000FFF);
        graphics.setFont(mediumFont);
        drawText(graphics, "PLEASE ENTER", 88, 5, 17);
        drawText(graphics, "YOUR NAME", 88, 17, 17);
        if (pendingDigit != 0) {
            switch (pendingDigit) {
                case KEY_NUM2: {
                    charCursor = 0;
                    break;
                }
                case KEY_NUM3: {
                    charCursor = 3;
                    break;
                }
                case KEY_NUM4: {
                    charCursor = 6;
                    break;
                }
                case KEY_NUM5: {
                    charCursor = 9;
                    break;
                }
                case KEY_NUM6: {
                    charCursor = 12;
                    break;
                }
                case KEY_NUM7: {
                    charCursor = 15;
                    break;
                }
                case KEY_NUM8: {
                    charCursor = 19;
                    break;
                }
                case KEY_NUM9: {
                    charCursor = 22;
                    break;
                }
            }
            if (lastDigitKey == 0) {
                lastDigitKey = pendingDigit;
            } else {
                if (lastDigitKey != pendingDigit) {
                    digitRepeat = 0;
                    lastDigitKey = pendingDigit;
                } else {
                    ++digitRepeat;
                }
            }
            int nextCursor;
            switch (pendingDigit) {
                case KEY_NUM7: {
                    digitRepeat %= 4;
                    if (digitRepeat == 4) {
                        nextCursor = 22;
                        break;
                    }
                    nextCursor = charCursor + digitRepeat;
                    break;
                }
                case KEY_NUM9: {
                    digitRepeat %= 4;
                    nextCursor = charCursor + digitRepeat;
                    break;
                }
                default: {
                    digitRepeat %= 3;
                    nextCursor = charCursor + digitRepeat;
                    break;
                }
            }
            charCursor = nextCursor;
            pendingDigit = 0;
        } else {
            if ((keys & 4) != 0) {
                if (charCursor > 0) {
                    --charCursor;
                }
            } else if ((keys & 32) != 0) {
                if (charCursor < 37) {
                    ++charCursor;
                }
            } else if ((keys & 2) != 0) {
                if (charCursor > 8) {
                    charCursor -= 9;
                }
            } else if ((keys & 64) != 0) {
                if (charCursor < 36) {
                    charCursor += 9;
                }
                if (charCursor > 37) {
                    charCursor = 37;
                }
            } else if ((keys & 512) != 0 && playerName.length() > 0) {
                clearKeys();
                highScoreNames[newScoreRank - 1] = playerName;
                GameScreen.saveHighScores();
                setScreen(852);
            } else if ((keys & 256) != 0) {
                currentChar = nameCharset[charCursor];
                if (currentChar == '.' && playerName.length() > 0) {
                    clearKeys();
                    highScoreNames[newScoreRank - 1] = playerName;
                    GameScreen.saveHighScores();
                    setScreen(852);
                    return;
                }
                if (currentChar == '<') {
                    currentChar = '\u0000';
                    if (playerName.length() > 0) {
                        --nameLength;
                        playerName = playerName.length() == 1 ? "" : playerName.substring(0, playerName.length() - 1);
                        nameChars = new char[7];
                        for (int i = 0; i < playerName.length(); ++i) {
                            nameChars[i] = playerName.charAt(i);
                        }
                    }
                } else if (playerName.length() < 7 && currentChar != '.') {
                    nameChars[playerName.length()] = currentChar;
                    ++nameLength;
                    playerName = new StringBuffer(String.valueOf(playerName)).append(nameChars[playerName.length()]).toString();
                }
            } else if ((keys & 1024) != 0) {
                currentChar = '\u0000';
                if (playerName.length() > 0) {
                    --nameLength;
                    playerName = playerName.length() == 1 ? "" : playerName.substring(0, playerName.length() - 1);
                    nameChars = new char[7];
                    for (int i = 0; i < playerName.length(); ++i) {
                        nameChars[i] = playerName.charAt(i);
                    }
                }
                charCursor = 36;
            }
        }
        GameScreen.drawKeyboard(graphics);
        GameScreen.clearKeys();
        for (int i = 0; i < 7; ++i) {
            graphics.drawLine(60 + i * fontImage.getWidth() / 96, 80 + fontImage.getHeight(), 60 + i * fontImage.getWidth() / 96 + fontImage.getWidth() / 96 - 2, 80 + fontImage.getHeight());
        }
        drawText(graphics, playerName, 60, 80, 20);
        graphics.setColor(0xFFFFFF);
        graphics.setFont(smallFont);
    }

    private static void drawKeyboard(Graphics graphics) {
        graphics.setFont(smallFont);
        int index = 0;
        for (int row = 0; row < 5; row++) {
            int col = 0;
            while (col < 9 && (row != 4 || col != 2)) {
                if (charCursor == index) {
                    graphics.setColor(255);
                    graphics.fillRect(45 + col * 10,
                            117 + row * 12,
                            fontImage.getWidth() / 96 + 1,
                            fontImage.getHeight() + 1);
                }

                String keyLabel = nameCharset[index] + "";
                if (row == 4 && col == 1) {
                    GameScreen.drawText(graphics,
                            keyLabel,
                            45 + 2 + col * 10,
                            117 + 1 + row * 12,
                            20);
                } else {
                    GameScreen.drawText(graphics,
                            keyLabel,
                            45 + 1 + col * 10,
                            117 + 1 + row * 12,
                            20);
                }
                col++;
                index++;
            }
        }
        graphics.setColor(0xFFFFFF);
    }

    static {
        nameChars = new char[5];
        playerName = new String();
        nameCharset = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '<', '.'};
        charCursor = 0;
        currentChar = '\u0000';
        licenseState = -1;
    }

    // Compares every second character of the publisher key and app type with checksums of the game list.
    private static void checkLicense(String games, String publisherKey, String appType) {
        if (games != null && publisherKey != null && appType != null) {
            new StringBuffer("app2:").append(computeChecksum(new StringBuffer(String.valueOf(games)).append(2).toString())).toString();
            new StringBuffer("pkey:").append(computeChecksum(games)).toString();
            if (publisherKey.length() != 16) {
                licenseState = 0;
                return;
            }
            String expectedKey = computeChecksum(games);
            String keyDigits = "";
            String expectedKeyDigits = "";
            for (int i = 0; i < 15; i++, i++) {
                keyDigits = new StringBuffer(String.valueOf(keyDigits)).append(publisherKey.charAt(i)).toString();
                expectedKeyDigits = new StringBuffer(String.valueOf(expectedKeyDigits)).append(expectedKey.charAt(i)).toString();
            }
            if (!expectedKeyDigits.equals(keyDigits)) {
                licenseState = 0;
                return;
            }
            String typeDigits = "";
            String expectedTypeDigits = "";
            String expectedType = computeChecksum(new StringBuffer(String.valueOf(games)).append(1).toString());
            for (int i = 0; i < 15; i++, i++) {
                typeDigits = new StringBuffer(String.valueOf(typeDigits)).append(appType.charAt(i)).toString();
                expectedTypeDigits = new StringBuffer(String.valueOf(expectedTypeDigits)).append(expectedType.charAt(i)).toString();
            }
            if (typeDigits.equals(expectedTypeDigits)) {
                licenseState = 1;
                return;
            }
            String storeDigits = "";
            String expectedStoreDigits = "";
            String expectedStoreType = computeChecksum(new StringBuffer(String.valueOf(games)).append(2).toString());
            for (int i = 0; i < 15; i++, i++) {
                storeDigits = new StringBuffer(String.valueOf(storeDigits)).append(appType.charAt(i)).toString();
                expectedStoreDigits = new StringBuffer(String.valueOf(expectedStoreDigits)).append(expectedStoreType.charAt(i)).toString();
            }
            if (storeDigits.equals(expectedStoreDigits)) {
                licenseState = 2;
                return;
            }
            licenseState = 0;
            return;
        }
        licenseState = 0;
    }

    // CRC-32 of the text as 8 hex digits, each followed by a random hex digit.
    private static String computeChecksum(String text) {
        int crc = 0;
        int position = 0;
        String result = "";
        int[] table = new int[256];
        for (int n = 0; n < 256; n++) {
            int value = n;
            int bit = 8;
            while (--bit >= 0) {
                value = (value & 1) != 0 ? 0xedb88320 ^ value >>> 1 : value >>> 1;
            }
            table[n] = value;
        }
        byte[] bytes = text.getBytes();
        int remaining = bytes.length;
        while (--remaining >= 0) {
            crc = table[(crc ^ bytes[position++]) & 0xff] ^ crc >>> 8;
        }
        int positive = crc & ~0;
        if (positive < 0) {
            positive *= -1;
        }
        Random random = new Random();
        String hex = Integer.toString(positive, 16).toUpperCase();
        while (hex.length() < 8) {
            hex = new StringBuffer(String.valueOf(hex)).append(1).toString();
        }
        for (int i = 0; i < 8; i++) {
            int noise = random.nextInt() % 16;
            if (noise < 0) {
                noise *= -1;
            }
            String noiseDigit = Integer.toString(noise, 16);
            result = new StringBuffer(String.valueOf(result)).append(hex.charAt(i)).append(noiseDigit).toString();
        }
        return result;
    }
}
