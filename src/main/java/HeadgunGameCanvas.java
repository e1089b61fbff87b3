import com.nokia.mid.sound.Sound;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class HeadgunGameCanvas extends GameCanvas implements Runnable {

    public static int screenHeight = 0;
    public static int screenWidth = 0;
    public static String gameName = "HeadguN";
    public static final Font fontSmall = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static final Font fontMedium = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static HEADGUN midlet;
    public static Thread gameThread = null;
    public static int gameState;
    public static int frameCounter = 0;
    public static int animTick240 = 0;
    public static int slowTick960 = 0;
    public static int soundMode;
    public static int vibrationOn;
    public static int heroImageSet = 0;
    public static boolean levelEnd = false;
    public static long elapsedMillis;
    public static long lastTime;
    public static long now;
    public static Sprite backTile;
    public static int[] bgFrames = {
        0, 0, 0, 1, 2, 3, 4, 4, 4, 3, 2, 1
    };
    public static Image missionsImage = null;
    public static Image panelImage = null;
    public static Image energyBar = null;
    public static Image ammoBar = null;
    public static Sprite numberSprite = null;
    public static Image heroSagasolaImg = null;
    public static Image heroEgilmeImg = null;
    public static Image heroZiplamaImg = null;
    public static Image heroYurumeImg = null;
    public static Image heroTirmanmaImg = null;
    public static Image heroOlmeImg = null;
    public static Image heroExtraImg = null;
    public static Image heroTasimaImg = null;
    public static Sprite missionMapSprite = null;
    public static Sprite missionNameSprite = null;
    public static int[] lowStanceFrames = {
        2
    };
    public static int[] breatheFrames = {
        1, 2, 3, 3, 3, 3, 3, 3, 2, 1
    };
    public static int[] shootFrames = {
        4, 5, 4
    };
    public static int[] crouchFrames = {
        0, 1
    };
    public static int[] standUpFrames = {
        1, 0
    };
    public static int[] lowShotFrames = {
        3, 4, 3
    };
    public static int[] jumpFrames = {
        0, 1, 2, 3, 4, 5, 6
    };
    public static int[] jumpDx = {
        0, 0, 8, 10, 10, 8, 0, 0
    };
    public static int[] jumpDy = {
        0, 0, -22, -18, 18, 22, 0
    };
    public static int[] climbOverFrames = {
        0, 1, 2, 3, 4, 5, 6
    };
    public static int[] runFrames = {
        0, 1, 2, 3, 4, 5, 6
    };
    public static int[] runDx = {
        4, 10, 9, 5, 6, 8, 7
    };
    public static int[] climbFrames = {
        0, 1, 2, 3, 4, 5, 6, 7
    };
    public static int[] descendFrames = {
        0, 1, 2, 3, 4, 5, 6, 7
    };
    public static int[] fallFrames = {
        4
    };
    public static int[] landFrames = {
        5, 6
    };
    public static int[] hurtFrames = {
        0, 0
    };
    public static int[] lowHurtFrames = {
        1
    };
    public static int[] climbOverDx = {
        0, 0, 4, 4, 4, 4, 0
    };
    public static int[] climbOverDy = {
        0, 0, -22, -18, 8, 0, 0
    };
    public static int[] climbDy = {
        0, -5, -4, -3, 0, -5, -4, -3
    };
    public static int[] descendDy = {
        3, 4, 5, 0, 3, 4, 5, 0
    };
    public static int[] deathFrames = {
        0, 1, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3
    };
    public static int[] pickUpFrames = {
        0, 1, 2, 1, 0, 3, 4
    };
    public static int[] putDownFrames = {
        4, 3, 0, 1, 2, 2
    };
    public static int[] throwFrames = {
        4, 5, 6
    };
    public static int[] carryFrames = {
        4
    };
    public static int[] meleeFrames = {
        4, 5, 5, 0, 1, 2, 2, 3, 5, 4
    };
    public static int[] enemyTurnFrames = {
        0, 1, 2, 3, 3, 3, 3, 3, 3, 3, 3, 2, 1
    };
    public static int[] enemyWalkFrames = {
        4, 5, 6, 7, 8, 9, 10, 11, 12
    };
    public static int[] enemyStepX = {
        6, 1, 5, 2, 2, 4, 1, 5, 2
    };
    public static int[] grenadeFrames = {
        13, 14, 15
    };
    public static int[] enemyShootFrames = {
        0, 0, 0, 16, 17, 17, 18, 19, 17, 16
    };
    public static int[] enemyLowShotFrames = {
        20, 21, 21, 22, 23, 21, 20
    };
    public static int[] smokeFrames = {
        24, 25, 26, 27
    };
    public static int[] smokeEndFrames = {
        27
    };
    public static int[] enemyHurtFrames = {
        24, 24, 25, 25, 25, 25, 24, 24
    };
    public static int[] dynamiteFrames = {
        0, 1, 2, 3, 2, 1
    };
    public static int energy = 10;
    public static int ammo = 10;
    public static int score = 0;
    public static boolean moving = true;
    public static int levelNumber = 0;
    public static int levelMapRows;
    public static int levelMapCols;
    public static int tileWidth = 16;
    public static int tileHeight = 16;
    public static byte[][] tileData;
    public static int cameraX;
    public static int cameraY;
    public static TileMap tileMap = null;
    public static Sprite mafiaSprite = null;
    public static Sprite heroBulletSprite = null;
    public static Sprite enemyBulletSprite = null;
    public static Sprite mineSprite = null;
    public static Sprite dynamiteSprite = null;
    public static Sprite heroSprite = null;
    public static int[][] enemies = null;
    public static int[][] heroBullets = null;
    public static int[][] enemyBullets = null;
    public static int[][] mines = null;
    public static int[][] dynamites = null;
    public static int[][] crates = null;
    public static int[] playerState = null;
    public static int playerX = 0;
    public static int playerY = 0;
    public static int cameraBaseY = 0;
    public static int playerSpeed = 4;
    public static int loadStep = 0;
    public static int maxEnergy = 0;
    public static int maxAmmo = 0;
    public static int missionSlide;
    public static int missionSlideShift;
    public static int gameKeys;
    public static int screenCode;
    public static Image splashImage = null;
    public static String[] menuItems = null;
    public static int menuType = 0;
    public static int menuIndex = 0;
    public static final String[] mainMenuItems =
            {
                "NEW GAME", "CONTINUE", "HIGH SCORES", "SOUND", "VIBRATION", "RULES",
                "ABOUT", "DOWNLOAD GAMES", "EXIT"
            };
    public static final String[] pauseMenuItems =
            {
                "CONTINUE", "SOUND", "VIBRATION", "MAIN MENU", "EXIT"
            };
    public String okLabel = "<Ok>";
    public static int textScreenId;
    public static int scrollPos;
    public static int linesPerPage;
    public static int lineHeight = 10;
    public static int textTop = 25;
    public static String[] textLines = null;
    public static final String[] rulesText =
            {
                "", "", "", "4 TO GO LEFT", "", "6 TO GO RIGHT", "", "2 TO GO UP",
                "", "8 TO GO DOWN", "", "5 TO FIRE"
            };
    public static final String[] aboutText =
            {
                "", gameName, "", "", "", "NORVEX", "", "All RIGHTS RESERVED",
                "", "NORVEX.EXAMPLE"
            };
    public static final String[] storyText =
            {
                "Mafia has nearly", "taken hold of", "the direct of", "the world.",
                "", "Illegality", "increased so much.", "Nobody's life",
                "is secure!", "", "The mafias have", "certain bases", " in the world:",
                "", "", "", "TURKEY,", "USA,", "ITALY,", "RUSSIA.",
                "", "There is only", "one person who", "can overcome",
                "the mafia and", "save the world.", "", "HEADGUN"
            };
    private static Sound soundPlayer = new Sound(0, 1L);
    public static boolean painted = false;
    public static int keyState;
    public static int keyPending;
    public static int lastKey = 0;
    public static int keyCodeEntry;
    public static Image fontImage = null;
    public static int scoreSlot = 7;
    public static String[] highNames = new String[5];
    public static RecordStore scoreStore;
    public static int scoreFirst = 0;
    public static int scoreSecond = 0;
    public static int scoreThird = 0;
    public static int scoreFourth = 0;
    public static int scoreFifth = 0;
    public static int repeatCount = 0;
    public static char[] nameChars = new char[5];
    public static String nameText = new String();
    public static int nameLength = 0;
    public static char[] charTable =
            {
                'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
                'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '<', '.'
            };
    public static int charIndex = 0;
    public static char pickedChar = '\u0000';
    private static int signatureState = -1;

    public HeadgunGameCanvas(HEADGUN owner)
    {
        super(false);
        midlet = owner;
        setFullScreenMode(true);
        screenHeight = 208;
        screenWidth = 208;
        showScreen(800);
        // the stored level is its decimal number, "3" or "10"
        levelNumber = readRecord("level").compareTo("") == 0 ? 0 : Integer.parseInt(readRecord("level"));
        showMenu(0);
        soundMode = readRecord("SOUND").compareTo("0") == 0 ? 0
                : readRecord("SOUND").compareTo("1") == 0 || readRecord("SOUND").compareTo("2") != 0 ? 1 : 2;
        vibrationOn = readRecord("titresim").compareTo("0") == 0 ? 0 : 1;
        if (soundMode > 0)
        {
            playSound(soundMode, 0, true, 0);
        }
        try
        {
            backTile = new Sprite(loadImage("/BackTile.png"), 16, 16);
            panelImage = loadImage("/Panel.png");
            System.gc();
            energyBar = loadImage("/Panel_Enerji.png");
            System.gc();
            ammoBar = loadImage("/Panel_Mermi.png");
            System.gc();
            numberSprite = new Sprite(loadImage("/Panel_Numbers.png"), 4, 7);
            heroSprite = new Sprite(loadImage("/HeroSagasola.png"), 24, 48);
            heroSprite.setTransform(Sprite.TRANS_NONE);
            dynamiteSprite = new Sprite(loadImage("/Dinamit.png"), 16, 16);
            mineSprite = new Sprite(loadImage("/Mayin.png"), 16, 16);
            heroBulletSprite = new Sprite(loadImage("/HeroBullet.png"), 8, 8);
            enemyBulletSprite = new Sprite(loadImage("/EnemyBullet.png"), 6, 7);
            heroSagasolaImg = loadImage("/HeroSagasola.png");
            heroEgilmeImg = loadImage("/HeroEgilme.png");
            heroZiplamaImg = loadImage("/HeroZiplama.png");
            heroYurumeImg = loadImage("/HeroYurume.png");
            heroTirmanmaImg = loadImage("/HeroTirmanma.png");
            heroOlmeImg = loadImage("/HeroOlme.png");
            heroExtraImg = loadImage("/HeroExtra.png");
            heroTasimaImg = loadImage("/HeroTasima.png");
        }
        catch (Exception e)
        {
        }
    }

    private void loadLevelStep(int levelArg, Graphics graphics)
    {
        if (loadStep > 6)
        {
            loadStep = 0;
        }
        loadStep++;
        if (loadStep == 1)
        {
            levelEnd = false;
            gameState = 6;
            fontImage = null;
            System.gc();
            releaseTextScreen();
            System.gc();
            clearImages();
            System.gc();

            levelNumber = levelArg;
            writeRecord("level", levelArg + "");
            if (levelArg == 1)
            {
                writeRecord("score", "0");
            }
            energy = 10;
            ammo = 10;
            setCameraBase(0);
            graphics.setColor(0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            graphics.drawImage(loadImage("/headgunloading.png"),
                    screenWidth / 2, screenHeight / 2, 
                    Graphics.VCENTER | Graphics.HCENTER);
            textScreenId = 207;

            switch (levelArg)
            {
                case 1:
                    energy = 20;
                    ammo = 30;
                    break;
                case 2:
                    energy = 20;
                    ammo = 30;
                    break;
                case 3:
                    energy = 30;
                    ammo = 40;
                    break;
                case 4:
                    energy = 30;
                    ammo = 40;
                    break;
                case 5:
                    energy = 30;
                    ammo = 40;
                    break;
                case 6:
                    energy = 20;
                    ammo = 30;
                    break;
                case 7:
                    energy = 20;
                    ammo = 30;
                    break;
                case 8:
                    energy = 10;
                    ammo = 10;
                    break;
                case 9:
                    energy = 10;
                    ammo = 10;
                    break;
                case 10:
                    energy = 20;
                    ammo = 30;
                    break;
                default:
                    break;
            }
            maxEnergy = energy;
            maxAmmo = ammo;
        }
        else if (loadStep == 2)
        {
            try
            {
                DataInputStream dataInputStream = new DataInputStream(getClass().getResourceAsStream("/lvl" + levelArg));
                levelMapRows = dataInputStream.readInt();
                levelMapCols = dataInputStream.readInt();
                tileData = new byte[levelMapRows][levelMapCols];
                Image image = null;
                switch (levelArg)
                {
                    case 1:
                    case 2:
                        image = Image.createImage("/MapTurkey.png");
                        break;
                    case 3:
                    case 4:
                    case 5:
                        image = Image.createImage("/MapUSA.png");
                        break;
                    case 6:
                    case 7:
                        image = Image.createImage("/MapItaly.png");
                        break;
                    default:
                        image = Image.createImage("/MapRussia.png");
                        break;
                }
                tileMap = new TileMap(levelMapCols, levelMapRows, image, tileWidth, tileHeight, screenWidth, screenHeight);
                System.gc();
                for (int i = 0; i < levelMapRows; i++)
                {
                    for (int j = 0; j < levelMapCols; j++)
                    {
                        tileMap.setTile(j, i, dataInputStream.readInt());
                    }
                }
                for (int i = 0; i < levelMapRows; i++)
                {
                    for (int j = 0; j < levelMapCols; j++)
                    {
                        tileData[i][j] = (byte) dataInputStream.readInt();
                    }
                }
                dataInputStream.close();
                System.gc();
            }
            catch (Exception e)
            {
            }
        }
        else if (loadStep == 3)
        {
            loadImage("/Mayin.png");
            loadImage("/Dinamit.png");
            switch (levelArg)
            {
                case 1:
                case 2:
                    mafiaSprite = new Sprite(loadImage("/MafiaTurkey.png"), 24, 48);
                    break;
                case 3:
                case 4:
                case 5:
                    mafiaSprite = new Sprite(loadImage("/MafiaUSA.png"), 24, 48);
                    break;
                case 6:
                case 7:
                    mafiaSprite = new Sprite(loadImage("/MafiaItaly.png"), 24, 48);
                    break;
                default:
                    mafiaSprite = new Sprite(loadImage("/MafiaRussia.png"), 24, 48);
                    break;
            }
            System.gc();
            System.gc();
            System.gc();
            loadImage("/KutuSabit.png");
            loadImage("/KutuDonuyor.png");
        }
        else if (loadStep == 4)
        {
            try
            {
                Vector enemyList = new Vector();
                new Vector();
                Vector mineList = new Vector();
                Vector crateList = new Vector();
                Vector dynamiteList = new Vector();
                for (int i = 0; i < levelMapRows; i++)
                {
                    for (int j = 0; j < levelMapCols; j++)
                    {
                        switch (stripHighBit(tileData[i][j]))
                        {
                            case 20:
                                playerSpeed = 4;
                                tileData[i][j] = 41;
                                playerState = new int[]
                                {
                                    1, 0, j * tileWidth, i * tileHeight, 0, 0
                                };
                                playerX = j * tileWidth;
                                playerY = i * tileHeight;
                                updateCamera();
                                break;
                            case 31:
                                dynamiteList.addElement(new int[]
                                {
                                    1, 0, j * tileWidth, i * tileHeight, 0, 0
                                });
                                break;
                            case 32:
                                mineList.addElement(new int[]
                                {
                                    1, 0, j * tileWidth, i * tileHeight, 0, 0
                                });
                                break;
                            case 40:
                                if (stripHighBit(tileData[i][j - 1]) != 40)
                                {
                                    enemyList.addElement(new int[]
                                    {
                                        1, 0, j * tileWidth, i * tileHeight, 2, 0
                                    });
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }

                System.gc();
                System.gc();
                System.gc();

                enemies = new int[enemyList.size()][6];
                for (int i = 0; i < enemies.length; i++)
                {
                    enemies[i] = (int[]) enemyList.elementAt(i);
                }

                System.gc();
                System.gc();
                System.gc();

                mines = new int[mineList.size()][6];
                for (int i = 0; i < mines.length; i++)
                {
                    mines[i] = (int[]) mineList.elementAt(i);
                }
                System.gc();
                System.gc();
                System.gc();
                dynamites = new int[dynamiteList.size()][6];
                for (int i = 0; i < dynamites.length; i++)
                {
                    dynamites[i] = (int[]) dynamiteList.elementAt(i);
                }
                crates = new int[crateList.size()][6];
                for (int i = 0; i < crates.length; i++)
                {
                    crates[i] = (int[]) crateList.elementAt(i);
                }

                System.gc();
                System.gc();
                System.gc();
            }
            catch (Exception e)
            {
            }
        }
        else if (loadStep == 5)
        {
            try
            {
                heroBullets = new int[5][6];
                enemyBullets = new int[5][6];
                System.gc();
            }
            catch (Exception e)
            {
            }
        }
        else if (loadStep == 6)
        {
            soundPlayer.stop();
            elapsedMillis = 0;
            lastTime = System.currentTimeMillis();
        }
        else if (loadStep == 7)
        {
            gameState = 400;
        }
    }

    private static byte stripHighBit(byte b)
    {
        return (byte) (b & 127);
    }

    private static void setCameraBase(int value)
    {
        if (value == 0)
        {
            cameraBaseY = screenHeight / 2;
        }
    }

    private static void updateCamera()
    {
        if (tileMap != null && playerState != null)
        {
            tileMap.followTarget(playerX, playerState[0], screenWidth / 6);
            cameraX = tileMap.getOffsetX();
        }
        if (playerY < cameraBaseY)
        {
            cameraY = 0;
        }
        else if (playerY - cameraBaseY + screenHeight > levelMapRows * tileHeight)
        {
            cameraY = -(levelMapRows * tileHeight - screenHeight) - 32;
        }
        else
        {
            cameraY = -(playerY - cameraBaseY);
        }
    }

    private static void releaseLevel()
    {
        System.gc();
        tileMap = null;
        System.gc();
        playerState = null;
        System.gc();
        System.gc();
        enemies = null;
        System.gc();
        mines = null;
        System.gc();
        dynamites = null;
        System.gc();
        heroBullets = null;
        System.gc();
        enemyBullets = null;
        System.gc();
        tileData = null;
        System.gc();
        System.gc();
        System.gc();
        System.gc();
        System.gc();
        System.gc();
    }

    private static void drawBackground(Graphics graphics, int levelArg)
    {
        for (int i = 0; i < screenWidth / 16; i++)
        {
            for (int j = 0; j < screenHeight / 16 + 1; j++)
            {
                if (levelArg == 0)
                {
                    backTile.setFrame(bgFrames[(i + j + animTick240 / 2) % bgFrames.length]);
                }
                else
                {
                    backTile.setFrame(4);
                }
                backTile.setPosition(i * 16, j * 16);
                backTile.paint(graphics);
            }
        }
        if (animTick240 == bgFrames.length * 4)
        {
            animTick240 = 0;
        }
    }

    private static void drawHud(Graphics graphics, int levelArg)
    {
        int country = 0;
        switch (levelArg)
        {
            case 1:
            case 2:
                country = 1;
                break;
            case 3:
            case 4:
            case 5:
                country = 2;
                break;
            case 6:
            case 7:
                country = 3;
                break;
            default:
                country = 4;
                break;
        }
        try
        {
            missionSlide = slowTick960;
            missionSlideShift = 0;

            if (missionSlide > (screenWidth - 24) / 3)
            {
                missionSlide = (screenWidth - 24) / 3;
            }
            missionSlideShift = missionSlide;
            graphics.drawImage(missionsImage, 
                    screenWidth - (country - 1) * 128 - missionSlide * 3,
                    5, Graphics.LEFT | Graphics.TOP);

            if (missionSlideShift > 0)
            {
                missionMapSprite.setFrame(country - 1);
                missionMapSprite.setPosition(screenWidth - missionSlideShift * 2, 140);
                missionMapSprite.paint(graphics);
                missionNameSprite.setFrame(country - 1);
                missionNameSprite.setPosition(missionSlideShift, 150);
                missionNameSprite.paint(graphics);
            }

            if (missionSlide == (screenWidth - 24) / 3 && frameCounter % 20 < 8)
            {
                drawText(graphics, "PRESS ANY KEY",
                        screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        catch (Exception e)
        {
        }
    }

    private static int playerAction(int keyCode)
    {
        switch (playerState[1] - playerState[1] % 100)
        {
            case 0:
            case 200:
                switch (keyCode)
                {
                    case 2:
                        if (stripHighBit(tileData[playerY / tileHeight][playerX / tileWidth]) == 33)
                        {
                            playerX = (playerX / tileWidth * tileWidth) + tileWidth / 2;
                            playerState[1] = 1000;
                            return 1;
                        }
                        if (stripHighBit(tileData[playerY / tileHeight - 1][playerX / tileWidth + playerState[0] * 1]) == 30
                                || stripHighBit(tileData[playerY / tileHeight][playerX / tileWidth + playerState[0] * 1]) == 30)
                        {
                            playerState[1] = 800;
                            return 1;
                        }
                        if (stripHighBit(tileData[playerY / tileHeight - 1][playerX / tileWidth + playerState[0] * 1]) == 36)
                        {
                            playerState[1] = 14;
                            return 1;
                        }
                        if (tileAt(playerY / tileHeight - 3, playerX / tileWidth) == 0 && tileAt(playerY / tileHeight - 3, playerX / tileWidth + playerState[0]) == 0)
                        {
                            playerState[1] = 700;
                        }
                        return 1;
                    case 32:
                    case 4:
                        playerState[1] = 900;
                        return 1;
                    case 64:
                        if (stripHighBit(tileData[playerY / tileHeight + 1][playerX / tileWidth]) == 35)
                        {
                            playerX = (playerX / tileWidth * tileWidth) + tileWidth / 2;
                            playerY = (playerY / tileHeight * tileHeight) + 20;
                            playerState[1] = 1100;
                            return 1;
                        }
                        playerState[1] = 400;
                        return 1;
                    case 256:
                        if (stripHighBit(tileData[playerY / tileHeight][playerX / tileWidth + playerState[0] * 1]) == 29
                                || stripHighBit(tileData[playerY / tileHeight][playerX / tileWidth]) == 29)
                        {
                            playerState[1] = 2100;
                            if (stripHighBit(tileData[playerY / tileHeight - 1][playerX / tileWidth + playerState[0] * 1]) == 34)
                            {
                                tileData[playerY / tileHeight][playerX / tileWidth + playerState[0] * 1] = 33;
                            }
                            else
                            {
                                tileData[playerY / tileHeight][playerX / tileWidth + playerState[0] * 1] = 0;
                            }
                            for (int i = 0; i < crates.length; i++)
                            {
                                if ((crates[i][2] / tileWidth == playerX / tileWidth + playerState[0]
                                        && crates[i][3] / tileHeight == playerY / tileHeight)
                                        || (crates[i][2] / tileWidth == playerX / tileWidth
                                        && crates[i][3] / tileHeight == playerY / tileHeight))
                                {
                                    crates[i][1] = 700;
                                    i = crates.length;
                                }
                            }
                            clearKeys();
                            return 1;
                        }
                        playerState[1] = 300;
                        for (int i = 0; i < enemies.length; i++)
                        {
                            if (enemies[i][1] != 1100
                                    && ((enemies[i][2] / tileWidth == playerX / tileWidth - 1)
                                    || enemies[i][2] / tileWidth == playerX / tileWidth
                                    || enemies[i][2] / tileWidth == playerX / tileWidth + 1)
                                    && enemies[i][3] / tileHeight == playerY / tileHeight)
                            {
                                playerState[1] = 3000;
                                i = enemies.length;
                            }
                        }
                        return 1;
                    case 2046:
                        if (stripHighBit(tileData[playerY / tileHeight][playerX / tileWidth
                                + playerState[0] * 1]) == 29
                                || stripHighBit(tileData[playerY / tileHeight][playerX / tileWidth]) == 29)
                        {
                            playerState[1] = 2100;
                        }
                        if (stripHighBit(tileData[playerY / tileHeight - 1][playerX / tileWidth
                                + playerState[0] * 1]) == 34)
                        {
                            tileData[playerY / tileHeight][playerX / tileWidth
                                    + playerState[0] * 1] = 33;
                        }
                        else
                        {
                            tileData[playerY / tileHeight][playerX / tileWidth
                                    + playerState[0] * 1] = 0;
                        }
                        for (int i = 0; i < crates.length; i++)
                        {
                            if ((crates[i][2] / tileWidth == playerX / tileWidth + playerState[0]
                                    && crates[i][3] / tileHeight == playerY / tileHeight)
                                    || (crates[i][2] / tileWidth == playerX / tileWidth
                                    && crates[i][3] / tileHeight == playerY / tileHeight))
                            {
                                crates[i][1] = 700;
                                i = crates.length;
                            }
                        }
                        return 1;
                    default:
                        return 0;
                }
            case 100:
                switch (keyCode)
                {
                    case 32:
                        playerState[0] = 1;
                        playerSpeed = 4;
                        heroSprite.setTransform(Sprite.TRANS_NONE);
                        clearKeys();
                        return -1;
                    case 256:
                        playerState[1] = 600;
                        return -1;
                    case 64:
                        return 1;
                    case 2:
                        playerState[1] = 1500;
                        clearKeys();
                        return -1;
                    case 4:
                        playerState[0] = -1;
                        playerSpeed = -4;
                        heroSprite.setTransform(Sprite.TRANS_MIRROR);
                        clearKeys();
                        return -1;
                    default:
                        return -1;
                }
            case 900:
                if (playerState[1] <= 900)
                {
                    playerState[1] = 900;
                }
                return 1;
            case 1000:
            case 1100:
                switch (keyCode)
                {
                    case 64:
                        playerState[1] = 1100;
                        return 1;
                    case 2:
                        playerState[1] = 1000;
                        return 1;
                    default:
                        return 0;
                }
            case 2400:
                switch (keyCode)
                {
                    case 1024:
                        if (tileAt(playerY / tileHeight, playerX / tileWidth + playerState[0]) == 0)
                        {
                            playerState[1] = 2200;
                            for (int i = 0; i < crates.length; i++)
                            {
                                if ((crates[i][2] / tileWidth == (playerX - 4) / tileWidth || crates[i][2] / tileWidth == playerX / tileWidth)
                                        && crates[i][3] / tileHeight == playerY / tileHeight)
                                {
                                    crates[i][1] = 600;
                                    i = crates.length;
                                }
                            }
                            return 1;
                        }
                        return 1;
                    case 32:
                    case 4:
                        playerState[1] = 2500;
                        return 1;
                    case 256:
                        playerState[1] = 2300;
                        for (int i = 0; i < crates.length; i++)
                        {
                            if ((crates[i][2] / tileWidth == (playerX - 4) / tileWidth || crates[i][2] / tileWidth == playerX / tileWidth)
                                    && crates[i][3] / tileHeight == playerY / tileHeight)
                            {
                                crates[i][1] = 300;
                                crates[i][4] = 5;
                                crates[i][0] = playerState[0];
                                i = crates.length;
                            }
                        }
                        return 1;
                    default:
                        return 1;
                }
            default:
                return 0;
        }
    }

    private static void handleHits()
    {
        if (energy <= 0)
        {
            return;
        }

        if (stripHighBit(tileData[playerY / tileHeight][(playerX - 4) / tileWidth]) == 32
                || stripHighBit(tileData[playerY / tileHeight][playerX / tileWidth]) == 32)
        {
            for (int i = 0; i < mines.length; i++)
            {
                if ((cameraX + mines[i][2] > (-1 * tileWidth)
                        && cameraX + mines[i][2] < screenWidth
                        && cameraY + mines[i][3] < screenHeight
                        && cameraY + mines[i][3] > (-1 * tileHeight))
                        && ((mines[i][2] / tileWidth == (playerX - 4) / tileWidth
                        || mines[i][2] / tileWidth == playerX / tileWidth)
                        && mines[i][3] / tileHeight == playerY / tileHeight)
                        && (mines[i][1] < 2))
                {
                    mines[i][1] = 1;
                    playSound(soundMode, 4, true, 1);
                    playerState[1] = 1700;
                    energy = 0;
                    i = mines.length;
                }
            }
        }

        if (stripHighBit(tileData[playerY / tileHeight][playerX / tileWidth - 1]) == 31
                || stripHighBit(tileData[playerY / tileHeight][playerX / tileWidth]) == 31
                || stripHighBit(tileData[playerY / tileHeight][playerX / tileWidth + 1]) == 31)
        {
            for (int i = 0; i < dynamites.length; i++)
            {
                if (dynamites[i][1] == 0
                        && (dynamites[i][2] / tileWidth == playerX / tileWidth - 1
                        || dynamites[i][2] / tileWidth == playerX / tileWidth
                        || dynamites[i][2] / tileWidth == playerX / tileWidth + 1)
                        && dynamites[i][3] / tileHeight == playerY / tileHeight)
                {
                    dynamites[i][1] = 1;
                }
                if (dynamites[i][1] <= 50
                        && (dynamites[i][2] / tileWidth == (playerX - 4) / tileWidth
                        || dynamites[i][2] / tileWidth == playerX / tileWidth)
                        && dynamites[i][3] / tileHeight == playerY / tileHeight)
                {
                    dynamites[i][1] = 45;
                    playSound(soundMode, 4, true, 1);
                    dynamites[i][5] = 3;
                    dynamiteSprite.setFrame(3);
                    playerState[1] = 1700;
                }
            }
        }

        hitCheck:
        switch (stripHighBit(tileData[playerY / tileHeight][playerX / tileWidth]))
        {
            case 21:
                showScreen(861);
                return;
            case 22:
                levelEnd = true;
                return;
            case 33:
            case 40:
            case 41:
                if (frameCounter % 3 == 0)
                {
                    int y = playerY / tileHeight;
                    int x = playerX / tileWidth;
                    // alert enemies along the walkway: first ahead in the facing direction, then behind
                    while (true)
                    {
                        if (stripHighBit(tileData[playerY / tileHeight][x]) != 33
                                && stripHighBit(tileData[playerY / tileHeight][x]) != 32
                                && stripHighBit(tileData[playerY / tileHeight][x]) != 31
                                && stripHighBit(tileData[playerY / tileHeight][x]) != 40
                                && stripHighBit(tileData[playerY / tileHeight][x]) != 41
                                && stripHighBit(tileData[playerY / tileHeight][x]) != 29)
                        {
                            int scanCol = playerX / tileWidth;
                            while (true)
                            {
                                if (stripHighBit(tileData[playerY / tileHeight][scanCol]) != 33
                                        && stripHighBit(tileData[playerY / tileHeight][scanCol]) != 31
                                        && stripHighBit(tileData[playerY / tileHeight][scanCol]) != 32
                                        && stripHighBit(tileData[playerY / tileHeight][scanCol]) != 40
                                        && stripHighBit(tileData[playerY / tileHeight][scanCol]) != 41
                                        && stripHighBit(tileData[playerY / tileHeight][scanCol]) != 29)
                                {
                                    break hitCheck;
                                }
                                for (int i = 0; i < enemies.length; i++)
                                {
                                    if (enemies[i][2] / tileWidth == scanCol
                                            && enemies[i][3] / tileHeight == y)
                                    {
                                        if (enemies[i][1] - enemies[i][1] % 100 != 500
                                                && enemies[i][1] - enemies[i][1] % 100 != 1100
                                                && enemies[i][1] - enemies[i][1] % 100 != 1000
                                                && enemies[i][1] - enemies[i][1] % 100 != 900)
                                        {
                                            if (enemies[i][0] == 1 && enemies[i][2] < playerX)
                                            {
                                                if (playerState[1] - playerState[1] % 100 == 600
                                                        || playerState[1] - playerState[1] % 100 == 100)
                                                {
                                                    if (enemies[i][1] - enemies[i][1] % 100 == 300)
                                                    {
                                                        enemies[i][1] = 600;
                                                    }
                                                    if (enemies[i][1] - enemies[i][1] % 100 != 600)
                                                    {
                                                        enemies[i][1] = 300;
                                                    }
                                                }
                                                else
                                                {
                                                    enemies[i][1] = 500;
                                                }
                                            }
                                            else if (enemies[i][0] == -1 && enemies[i][2] > playerX)
                                            {
                                                if (playerState[1] - playerState[1] % 100 == 600
                                                        || playerState[1] - playerState[1] % 100 == 100)
                                                {
                                                    if (enemies[i][1] - enemies[i][1] % 100 == 300)
                                                    {
                                                        enemies[i][1] = 600;
                                                    }
                                                    if (enemies[i][1] - enemies[i][1] % 100 != 600)
                                                    {
                                                        enemies[i][1] = 300;
                                                    }
                                                }
                                                else
                                                {
                                                    enemies[i][1] = 500;
                                                }
                                            }
                                        }
                                    }
                                }
                                scanCol -= playerState[0];
                            }
                        }

                        for (int i = 0; i < enemies.length; i++)
                        {
                            if (enemies[i][2] / tileWidth == x
                                    && enemies[i][3] / tileHeight == y)
                            {
                                if (enemies[i][1] - enemies[i][1] % 100 != 500
                                        && enemies[i][1] - enemies[i][1] % 100 != 1100
                                        && enemies[i][1] - enemies[i][1] % 100 != 1000
                                        && enemies[i][1] - enemies[i][1] % 100 != 900)
                                {
                                    if (enemies[i][0] == 1 && enemies[i][2] < playerX)
                                    {
                                        if (playerState[1] - playerState[1] % 100 == 600
                                                || playerState[1] - playerState[1] % 100 == 100)
                                        {
                                            if (enemies[i][1] - enemies[i][1] % 100 == 300)
                                            {
                                                enemies[i][1] = 600;
                                            }
                                            if (enemies[i][1] - enemies[i][1] % 100 != 600)
                                            {
                                                enemies[i][1] = 300;
                                            }
                                        }
                                        else
                                        {
                                            enemies[i][1] = 500;
                                        }
                                    }
                                    else if (enemies[i][0] == -1 && enemies[i][2] > playerX)
                                    {
                                        if (playerState[1] - playerState[1] % 100 == 600
                                                || playerState[1] - playerState[1] % 100 == 100)
                                        {
                                            if (enemies[i][1] - enemies[i][1] % 100 == 300)
                                            {
                                                enemies[i][1] = 600;
                                            }
                                            if (enemies[i][1] - enemies[i][1] % 100 != 600)
                                            {
                                                enemies[i][1] = 300;
                                            }
                                        }
                                        else
                                        {
                                            enemies[i][1] = 500;
                                        }
                                    }
                                }
                            }
                        }
                        x += playerState[0];
                    }
                }
                break;
            default:
                break;
        }

        for (int i = 0; i < heroBullets.length; i++)
        {
            if (heroBullets[i][1] == 1)
            {
                for (int j = 0; j < enemies.length; j++)
                {
                    if (enemies[j][1] != 1100 && heroBullets[i][2] / tileWidth == enemies[j][2] / tileWidth && heroBullets[i][3] / tileHeight == enemies[j][3] / tileHeight - 2)
                    {
                        heroBullets[i][1] = 100;
                        enemies[j][1] = 900;
                        enemies[j][0] = -1 * heroBullets[i][0];
                        enemies[j][0] = enemies[j][0] > 0 ? 1 : -1;
                    }
                }
                if (tileAt(heroBullets[i][3] / tileHeight, heroBullets[i][2] / tileWidth) > 0
                        || tileAt(heroBullets[i][3] / tileHeight + 1, heroBullets[i][2] / tileWidth) > 0)
                {
                    heroBullets[i][1] = 100;
                }
            }
        }

        for (int i = 0; i < enemyBullets.length; i++)
        {
            if (enemyBullets[i][1] == 2)
            {
                if (tileAt(enemyBullets[i][3] / tileHeight, enemyBullets[i][2] / tileWidth) > 0
                        || tileAt(enemyBullets[i][3] / tileHeight + 1, enemyBullets[i][2] / tileWidth) > 0)
                {
                    enemyBullets[i][1] = 200;
                }

                switch (playerState[1] - playerState[1] % 100)
                {
                    case 100:
                    case 400:
                    case 600:
                    case 1900:
                        if (enemyBullets[i][2] / tileWidth == playerX / tileWidth && enemyBullets[i][3] / tileHeight == playerY / tileHeight - 1 && playerState[1] < 3002)
                        {
                            energy--;
                            playerState[1] = 1900;
                            enemyBullets[i][1] = 200;
                        }
                        break;
                    default:
                        if (enemyBullets[i][2] / tileWidth == playerX / tileWidth && enemyBullets[i][3] / tileHeight == playerY / tileHeight - 2 && playerState[1] < 3002)
                        {
                            energy--;
                            playerState[1] = 1600;
                            enemyBullets[i][1] = 200;
                        }
                        break;
                }
            }
        }
    }

    private static void updatePlayer()
    {
        switch (playerState[1] - playerState[1] % 100)
        {
            case 0:
                playerState[1] = 0;
                heroSprite.setFrame(0);
                moving = true;
                if (tileAt((playerY + 16) / tileHeight, playerX / tileWidth) == 0)
                {
                    playerState[1] = 1300;
                }

                if (frameCounter % 60 == 0)
                {
                    playerState[1] = 200;
                }
                if (levelEnd)
                {
                    playerState[1] = 1700;
                }
                break;

            case 100:
                playerState[1] = 100;
                heroSprite.setFrame(lowStanceFrames[0]);
                moving = true;
                if (tileAt((playerY + 16) / tileHeight, playerX / tileWidth) == 0)
                {
                    playerState[1] = 1300;
                }
                break;

            case 200:
                moving = true;
                heroSprite.setFrame(breatheFrames[playerState[1] % 100]);
                if (playerState[1] % 100 == breatheFrames.length - 1)
                {
                    playerState[1] = 0;
                }
                else
                {
                    playerState[1]++;
                }
                break;

            case 300:
                if (playerState[1] == 300)
                {
                    playSound(soundMode, 1, true, 1);
                }
                heroSprite.setFrame(shootFrames[playerState[1] % 100]);
                moving = false;
                if (playerState[1] % 100 == shootFrames.length - 1)
                {
                    playerState[1] = 0;
                    spawnBullet(playerX, playerY - 25, 1, playerState[0]);
                }
                else
                {
                    playerState[1]++;
                }
                updateCamera();
                break;

            case 400:
                moving = false;
                heroSprite.setFrame(crouchFrames[playerState[1] % 100]);
                if (playerState[1] % 100 == crouchFrames.length - 1)
                {
                    playerState[1] = 100;
                }
                else
                {
                    playerState[1]++;
                }
                break;

            case 600:
                if (playerState[1] == 600)
                {
                    playSound(soundMode, 1, true, 1);
                }
                heroSprite.setFrame(lowShotFrames[playerState[1] % 100]);
                moving = false;
                if (playerState[1] % 100 == lowShotFrames.length - 1)
                {
                    playerState[1] = 100;
                    spawnBullet(playerX, playerY - 22, 1, playerState[0]);
                }
                else
                {
                    playerState[1]++;
                }
                updateCamera();
                break;

            case 700:
                if (playerState[1] % 100 > 3)
                {
                    if (tileAt(playerY / tileHeight, (playerX + 2 * playerSpeed) / tileWidth) > 0)
                    {
                        moving = true;
                        playerY = (playerY / tileHeight) * tileHeight;
                        playerX = ((playerX / tileWidth) * tileWidth) + playerState[0] * 1 + 7;
                        playerState[1] = 1300;
                        return;
                    }
                    if (tileAt(playerY / tileHeight, (playerX + playerState[0] * 8) / tileWidth) > 0)
                    {
                        playerState[1] = 0;
                        if (tileAt((playerY + 16) / tileHeight, playerX / tileWidth) == 0)
                        {
                            playerState[1] = 1300;
                        }
                        return;
                    }
                    if (tileAt(playerY / tileHeight + 1, (playerX + 2 * playerSpeed) / tileWidth) > 0)
                    {
                        playerY = (playerY / tileHeight) * tileHeight;
                        playerX -= playerState[0] * 4;
                        playerState[1] = 0;
                        if (tileAt((playerY + 16) / tileHeight, playerX / tileWidth) == 0)
                        {
                            playerState[1] = 1300;
                        }
                        return;
                    }
                }
                playerX += playerState[0] * jumpDx[playerState[1] % 100];
                playerY += jumpDy[playerState[1] % 100];
                heroSprite.setFrame(jumpFrames[playerState[1] % 100]);
                moving = false;
                playerState[1] = playerState[1] % 100 == jumpFrames.length - 1 ? 0 : playerState[1] + 1;
                updateCamera();
                break;

            case 800:
                playerX += playerState[0] * climbOverDx[playerState[1] % 100];
                playerY += climbOverDy[playerState[1] % 100];
                heroSprite.setFrame(climbOverFrames[playerState[1] % 100]);
                moving = false;
                playerState[1] = playerState[1] % 100 == climbOverFrames.length - 1 ? tileAt((playerY + 16) / tileHeight, playerX / tileWidth) == 0 ? 1300 : 0 : playerState[1] + 1;
                updateCamera();
                break;

            case 900:
                if (tileAt((playerY + 16) / tileHeight, playerX / tileWidth) == 0)
                {
                    playerState[1] = 1300;
                    return;
                }
                if (tileAt(playerY / tileHeight, (playerX + 2 * playerState[0] * 8) / tileWidth) > 0)
                {
                    playerState[1] = 0;
                    playerX = ((playerX / tileWidth) * tileWidth) + playerState[0] * 1 + 7;
                    return;
                }
                playerX += playerState[0] * runDx[playerState[1] % 100];
                heroSprite.setFrame(runFrames[playerState[1] % 100]);
                moving = true;
                if (playerState[1] % 100 == runFrames.length - 1)
                {
                    playerState[1] = 900;
                }
                else if (playerState[0] == 1 && (gameKeys & 32) != 0)
                {
                    playerState[1]++;
                }
                else if (playerState[0] == -1 && (gameKeys & 4) != 0)
                {
                    playerState[1]++;
                }
                else
                {
                    playerState[1] = 0;
                }
                updateCamera();
                break;

            case 1000:
                heroSprite.setFrame(climbFrames[playerState[1] % 100]);
                if (frameCounter % 2 == 0)
                {
                    if (stripHighBit(tileData[(playerY - 4) / 16][playerX / 16]) != 34
                            && stripHighBit(tileData[(playerY - 4) / 16][playerX / 16]) != 33
                            && stripHighBit(tileData[(playerY - 4 - 10) / 16][playerX / 16]) != 35)
                    {
                        playerState[1] = 0;
                        playerY = (playerY / 16 - 1) * tileHeight;
                        clearKeys();
                    }
                    else
                    {
                        heroSprite.setFrame(climbFrames[playerState[1] % 100]);
                        if (playerState[1] % 100 != climbFrames.length - 1)
                        {
                            playerState[1]++;
                            playerY += climbDy[playerState[1] % 100];
                            moving = false;
                        }
                        else
                        {
                            moving = true;
                        }
                    }
                }
                updateCamera();
                break;

            case 1100:
                if (stripHighBit(tileData[(playerY + 4) / 16][playerX / 16]) != 34
                        && stripHighBit(tileData[(playerY + 4 + 10) / 16][playerX / 16]) != 33
                        && stripHighBit(tileData[(playerY + 4) / 16][playerX / 16]) != 35)
                {
                    playerState[1] = 0;
                    playerY = (playerY / 16 - 1) * tileHeight;
                    clearKeys();
                }
                else
                {
                    heroSprite.setFrame(descendFrames[playerState[1] % 100]);
                    if (playerState[1] % 100 != descendFrames.length - 1)
                    {
                        playerState[1]++;
                        playerY += descendDy[playerState[1] % 100];
                        moving = false;
                    }
                    else
                    {
                        moving = true;
                    }
                }
                updateCamera();
                break;

            case 1300:
                if (tileAt((playerY + 16) / tileHeight, playerX / tileWidth) > 0)
                {
                    moving = true;
                    playerY = (playerY / 16) * 16;
                    playerX = ((playerX / 16) * 16) + playerState[0] * 1 + 7;
                    playerState[1] = 1400;
                    return;
                }
                playerY += 16;
                heroSprite.setFrame(fallFrames[playerState[1] % 100]);
                moving = false;
                if (playerState[1] % 100 != fallFrames.length - 1)
                {
                    playerState[1]++;
                }
                updateCamera();
                break;

            case 1400:
                heroSprite.setFrame(landFrames[playerState[1] % 100]);
                if (playerState[1] % 100 == landFrames.length - 1)
                {
                    playerState[1] = 0;
                }
                else
                {
                    playerState[1]++;
                }
                break;

            case 1500:
                heroSprite.setFrame(standUpFrames[playerState[1] % 100]);
                if (playerState[1] % 100 == standUpFrames.length - 1)
                {
                    playerState[1] = 0;
                }
                else
                {
                    playerState[1]++;
                }
                break;

            case 1600:
                if (playerState[1] == 1600)
                {
                    try
                    {
                        if (vibrationOn == 1)
                        {
                            Display display = Display.getDisplay(midlet);
                            display.vibrate(100);
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
                heroSprite.setFrame(hurtFrames[playerState[1] % 100]);
                if (playerState[1] == 1600)
                {
                    try
                    {
                        if (vibrationOn == 1)
                        {
                            Display display = Display.getDisplay(midlet);
                            display.vibrate(100);
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
                moving = false;
                playerState[1] = playerState[1] % 100 == hurtFrames.length - 1 ? energy <= 0 ? 1700 : 0 : playerState[1] + 1;
                updateCamera();
                break;

            case 1700:
                if (playerState[1] == 1700)
                {
                    try
                    {
                        if (vibrationOn == 1)
                        {
                            Display display = Display.getDisplay(midlet);
                            display.vibrate(100);
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
                heroSprite.setFrame(deathFrames[playerState[1] % 100]);
                moving = false;
                energy = 0;
                if (playerState[1] % 100 == deathFrames.length - 1)
                {
                    showScreen(821);
                    return;
                }
                playerState[1]++;
                updateCamera();
                break;

            case 1900:
                if (playerState[1] == 1900)
                {
                    try
                    {
                        if (vibrationOn == 1)
                        {
                            Display display = Display.getDisplay(midlet);
                            display.vibrate(100);
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
                heroSprite.setFrame(lowHurtFrames[playerState[1] % 100]);
                moving = false;
                playerState[1] = playerState[1] % 100 == lowHurtFrames.length - 1 ? energy <= 0 ? 1701 : 100 : playerState[1] + 1;
                updateCamera();
                break;

            case 2100:
                moving = false;
                heroSprite.setFrame(pickUpFrames[playerState[1] % 100]);
                playerState[1] = playerState[1] % 100 == pickUpFrames.length - 1 ? 2400 : playerState[1] + 1;
                updateCamera();
                break;

            case 2200:
                moving = false;
                heroSprite.setFrame(putDownFrames[playerState[1] % 100]);
                playerState[1] = playerState[1] % 100 == putDownFrames.length - 1 ? 0 : playerState[1] + 1;
                updateCamera();
                break;

            case 2300:
                moving = false;
                heroSprite.setFrame(throwFrames[playerState[1] % 100]);
                playerState[1] = playerState[1] % 100 == throwFrames.length - 1 ? 0 : playerState[1] + 1;
                updateCamera();
                break;

            case 2400:
                moving = true;
                heroSprite.setFrame(carryFrames[playerState[1] % 100]);
                updateCamera();
                break;

            case 2500:
                if (tileAt((playerY + 16) / tileHeight, playerX / tileWidth) == 0)
                {
                    playerState[1] = 1300;
                    for (int i = 0; i < crates.length; i++)
                    {
                        if (crates[i][1] == 700)
                        {
                            crates[i][1] = 400;
                        }
                    }
                    return;
                }
                if (tileAt(playerY / tileHeight, (playerX + 2 * playerState[0] * 8) / tileWidth) > 0)
                {
                    playerState[1] = 2400;
                    playerX = ((playerX / tileWidth) * tileWidth) + playerState[0] * 1 + 7;
                    return;
                }
                playerX += playerState[0] * runDx[playerState[1] % 100];
                heroSprite.setFrame(7 + runFrames[playerState[1] % 100]);
                moving = true;
                if (playerState[1] % 100 == runFrames.length - 1)
                {
                    playerState[1] = 2500;
                }
                else if (playerState[0] == 1 && (gameKeys & 32) != 0)
                {
                    playerState[1]++;
                }
                else if (playerState[0] == -1 && (gameKeys & 4) != 0)
                {
                    playerState[1]++;
                }
                else
                {
                    playerState[1] = 2400;
                }
                updateCamera();
                break;

            case 3000:
                if (playerState[1] == 3000)
                {
                    playSound(soundMode, 5, true, 1);
                }
                moving = false;
                if (playerState[1] % 100 == meleeFrames.length - 2)
                {
                    for (int i = 0; i < enemies.length; i++)
                    {
                        if (((enemies[i][2] / tileWidth == playerX / tileWidth - 1
                                || enemies[i][2] / tileWidth == playerX / tileWidth
                                || enemies[i][2] / tileWidth == playerX / tileWidth + 1)
                                && enemies[i][3] / tileHeight == playerY / tileHeight) && enemies[i][1] != 1100)
                        {
                            enemies[i][1] = 900;
                        }
                    }
                }
                heroSprite.setFrame(meleeFrames[playerState[1] % 100]);
                playerState[1] = playerState[1] % 100 == meleeFrames.length - 1 ? 0 : playerState[1] + 1;
                updateCamera();
                break;

            default:
                break;
        }

        if (moving)
        {
            updateCamera();
        }
    }

    // 1 when the tile at (row, column) has its solid bit set
    private static int tileAt(int y, int x)
    {
        return (y * x >= 0 && tileData[y][x] >> 7 != 0) ? 1 : 0;
    }

    private static void drawSprites(Graphics graphics)
    {
        for (int i = 0; i < enemies.length; i++)
        {
            if (cameraX + enemies[i][2] > -screenWidth
                    && cameraX + enemies[i][2] < screenWidth * 2
                    && cameraY + enemies[i][3] < screenHeight
                    && cameraY + enemies[i][3] > -24)
            {
                switch (enemies[i][1] - enemies[i][1] % 100)
                {
                    case 0:
                        enemies[i][1]++;
                        enemies[i][5] = enemyWalkFrames[enemies[i][1] % 100];
                        if (enemies[i][1] % 100 == enemyWalkFrames.length - 1)
                        {
                            enemies[i][1] = 100;
                        }
                        break;
                    case 100:
                        enemies[i][5] = enemyTurnFrames[enemies[i][1] % 100];
                        if (enemies[i][1] % 100 == enemyTurnFrames.length - 1)
                        {
                            enemies[i][1] = 200;
                            enemies[i][0] *= -1;
                            enemies[i][0] = enemies[i][0] > 0 ? 1 : -1;
                        }
                        else
                        {
                            enemies[i][1]++;
                        }
                        break;
                    case 200:
                        enemies[i][5] = enemyWalkFrames[enemies[i][1] % 100];
                        if (stripHighBit(tileData[enemies[i][3] / tileHeight][(enemies[i][2] + enemies[i][0] * 12) / tileWidth]) == 40)
                        {
                            enemies[i][2] = enemies[i][2] + enemies[i][0] * enemyStepX[enemies[i][1] % 100];
                        }
                        else
                        {
                            enemies[i][1] = 100;
                        }
                        if (enemies[i][1] % 100 == enemyWalkFrames.length - 1)
                        {
                            enemies[i][1] = 200;
                        }
                        else
                        {
                            enemies[i][1]++;
                        }
                        break;
                    case 300:
                        enemies[i][5] = grenadeFrames[enemies[i][1] % 100];
                        if (enemies[i][1] % 100 == grenadeFrames.length - 1)
                        {
                            enemies[i][1] = 600;
                            spawnBullet(enemies[i][2], enemies[i][3] - 22, 2, enemies[i][0]);
                            playSound(soundMode, 6, true, 1); 
                        }
                        else
                        {
                            enemies[i][1]++;
                        }
                        break;
                    case 500:
                        enemies[i][5] = enemyShootFrames[enemies[i][1] % 100];
                        if (enemies[i][1] % 100 == enemyShootFrames.length - 1)
                        {
                            enemies[i][1] = 0;
                            spawnBullet(enemies[i][2], enemies[i][3] - 22, 2, enemies[i][0]);
                            playSound(soundMode, 6, true, 1); 
                        }
                        else
                        {
                            enemies[i][1]++;
                        }
                        break;
                    case 600:
                        enemies[i][5] = enemyLowShotFrames[enemies[i][1] % 100];
                        if (enemies[i][1] % 100 == enemyLowShotFrames.length - 1)
                        {
                            enemies[i][1] = 0;
                            spawnBullet(enemies[i][2], enemies[i][3] - 15, 2, enemies[i][0]);
                            playSound(soundMode, 6, true, 1); 
                        }
                        else
                        {
                            enemies[i][1]++;
                        }
                        break;
                    case 900:
                        enemies[i][5] = enemyHurtFrames[enemies[i][1] % 100];
                        if (enemies[i][1] % 100 == 0)
                        {
                            enemies[i][4]++;
                        }
                        if (enemies[i][4] > 3)
                        {
                            enemies[i][1] = 1000;
                        }
                        if (enemies[i][1] % 100 == enemyHurtFrames.length - 1)
                        {
                            enemies[i][1] = enemies[i][4] > 3 ? 1000 : 0;
                        }
                        else
                        {
                            enemies[i][1]++;
                        }
                        break;
                    case 1000:
                        enemies[i][5] = smokeFrames[enemies[i][1] % 100];
                        if (enemies[i][1] % 100 == smokeFrames.length - 1)
                        {
                            enemies[i][1] = 1100;
                        }
                        else
                        {
                            enemies[i][1]++;
                        }
                        break;
                    case 1100:
                        enemies[i][5] = smokeEndFrames[enemies[i][1] % 100];
                        break;
                    default:
                        break;
                }
            }
            mafiaSprite.setTransform(enemies[i][0] == 1 ? Sprite.TRANS_NONE : Sprite.TRANS_MIRROR);
            mafiaSprite.setFrame(enemies[i][5]);
            mafiaSprite.setPosition(cameraX + enemies[i][2] - tileWidth / 2 - 1, cameraY + enemies[i][3] - 32);
            mafiaSprite.paint(graphics);
        }

        for (int i = 0; i < heroBullets.length; i++)
        {
            if (heroBullets[i][1] == 1)
            {
                if (heroBullets[i][4] > 2 && heroBullets[i][4] < 7)
                {
                    heroBullets[i][3]++;
                }
                heroBullets[i][2] += heroBullets[i][0] * 4;
                heroBullets[i][5] = (frameCounter / 2) % 2;
                heroBullets[i][4]++;
            }
            else if (heroBullets[i][1] == 2)
            {
                heroBullets[i][2] += heroBullets[i][0] * 4;
            }
            else if (heroBullets[i][1] > 99 && heroBullets[i][1] < 200)
            {
                heroBullets[i][5] = 2 + heroBullets[i][1] - 100;
                heroBullets[i][1]++;
                if (heroBullets[i][1] > 101)
                {
                    heroBullets[i][1] = 0;
                }
            }
            else if (heroBullets[i][1] > 199)
            {
                heroBullets[i][5] = 1 + heroBullets[i][1] - 200;
                heroBullets[i][1]++;
                if (heroBullets[i][1] > 201)
                {
                    heroBullets[i][1] = 0;
                }
            }
            heroBulletSprite.setPosition(cameraX + heroBullets[i][2], cameraY + heroBullets[i][3]);
            if (heroBullets[i][1] != 0)
            {
                heroBulletSprite.paint(graphics);
            }
        }

        for (int i = 0; i < enemyBullets.length; i++)
        {
            if (enemyBullets[i][1] == 1)
            {
                if (enemyBullets[i][4] > 2 && enemyBullets[i][4] < 7)
                {
                    enemyBullets[i][3]++;
                }
                enemyBullets[i][2] += enemyBullets[i][0] * 4;
                enemyBullets[i][5] = (frameCounter / 2) % 2;
                enemyBullets[i][4]++;
            }
            else if (enemyBullets[i][1] == 2)
            {
                enemyBullets[i][2] += enemyBullets[i][0] * 4;
            }
            else if (enemyBullets[i][1] > 99 && enemyBullets[i][1] < 200)
            {
                enemyBullets[i][5] = 2 + enemyBullets[i][1] - 100;
                enemyBullets[i][1]++;
                if (enemyBullets[i][1] > 101)
                {
                    enemyBullets[i][1] = 0;
                }
            }
            else if (enemyBullets[i][1] > 199)
            {
                enemyBullets[i][5] = 1 + enemyBullets[i][1] - 200;
                enemyBullets[i][1]++;
                if (enemyBullets[i][1] > 201)
                {
                    enemyBullets[i][1] = 0;
                }
            }
            enemyBulletSprite.setPosition(cameraX + enemyBullets[i][2], cameraY + enemyBullets[i][3]);
            if (enemyBullets[i][1] != 0)
            {
                enemyBulletSprite.paint(graphics);
            }
        }

        for (int i = 0; i < mines.length; i++)
        {
            if (cameraX + mines[i][2] > (-1 * tileWidth)
                    && cameraX + mines[i][2] < screenWidth
                    && cameraY + mines[i][3] < screenHeight
                    && cameraY + mines[i][3] > (-1 * tileHeight)
                    && mines[i][1] < 2)
            {
                mineSprite.setPosition(mines[i][2] + cameraX, mines[i][3] + cameraY);

                if (frameCounter % 2 == 0)
                {
                    if (mines[i][1] == 0)
                    {
                        mineSprite.setFrame(0);
                    }
                    else if (mineSprite.getFrame() != mineSprite.getRawFrameCount() - 1)
                    {
                        mineSprite.nextFrame();
                    }
                    else
                    {
                        mines[i][1] = 2;
                    }
                }
                if (mines[i][1] < 2)
                {
                    mineSprite.paint(graphics);
                }
            }
        }

        for (int i = 0; i < dynamites.length; i++)
        {
            if (cameraX + dynamites[i][2] > (-1 * tileWidth)
                    && cameraX + dynamites[i][2] < screenWidth
                    && cameraY + dynamites[i][3] < screenHeight
                    && cameraY + dynamites[i][3] > (-1 * tileHeight))
            {
                dynamiteSprite.setPosition(dynamites[i][2] + cameraX, dynamites[i][3] + cameraY);
                if (dynamites[i][1] == 0)
                {
                    dynamiteSprite.setFrame(0);
                }
                if (dynamites[i][1] > 0 && dynamites[i][1] <= 44)
                {
                    dynamiteSprite.setFrame(dynamiteFrames[(frameCounter / 2) % dynamiteFrames.length]);
                    dynamites[i][1]++;
                }
                else if (dynamites[i][1] > 44 & dynamites[i][1] <= 50)
                {
                    if (dynamites[i][1] == 45)
                    {
                        playSound(soundMode, 4, true, 1);
                    }
                    dynamiteSprite.setFrame(3 + (frameCounter % 4));
                    dynamites[i][1]++;
                    if ((dynamites[i][2] / tileWidth == playerX / tileWidth - 1
                            || dynamites[i][2] / tileWidth == playerX / tileWidth
                            || dynamites[i][2] / tileWidth == playerX / tileWidth + 1)
                            && dynamites[i][3] / tileHeight == playerY / tileHeight)
                    {
                        playerState[1] = 1700;
                    }
                }
                if (dynamites[i][1] <= 50)
                {
                    dynamiteSprite.paint(graphics);
                }
            }
        }
    }

    private static void spawnBullet(int x, int y, int type, int dir)
    {
        if (type == 1)
        {
            if (ammo <= 0)
            {
                return;
            }
            for (int i = 0; i < heroBullets.length; i++)
            {
                if (heroBullets[i][1] == 0)
                {
                    heroBullets[i][2] = x;
                    heroBullets[i][3] = y;
                    heroBullets[i][0] = dir;
                    heroBullets[i][4] = 0;
                    heroBullets[i][1] = type;
                    heroBullets[i][5] = 0;
                    heroBulletSprite.setTransform(heroBullets[i][0] == 1 ? Sprite.TRANS_NONE : Sprite.TRANS_MIRROR);
                    heroBulletSprite.setFrame(heroBullets[i][5]);
                    heroBullets[i][5] = 0;
                    if (ammo > 0)
                    {
                        ammo--;
                    }
                    i = heroBullets.length;
                }
            }
        }
        else
        {
            for (int i = 0; i < enemyBullets.length; i++)
            {
                if (enemyBullets[i][1] == 0)
                {
                    enemyBullets[i][2] = x;
                    enemyBullets[i][3] = y + 3;
                    enemyBullets[i][4] = 0;
                    enemyBullets[i][0] = dir;
                    enemyBullets[i][1] = type;
                    enemyBullets[i][5] = 0;
                    enemyBulletSprite.setFrame(enemyBullets[i][5]);
                    if (enemyBullets[i][0] == 1)
                    {
                        enemyBulletSprite.setTransform(Sprite.TRANS_NONE);
                    }
                    else
                    {
                        enemyBulletSprite.setTransform(Sprite.TRANS_MIRROR);
                    }
                    i = enemyBullets.length;
                }
            }
        }
    }

    private static void drawStatus(Graphics graphics)
    {
        now = System.currentTimeMillis();
        elapsedMillis += now - lastTime;
        lastTime = now;
        graphics.drawImage(panelImage, 0, screenHeight - 32, Graphics.LEFT | Graphics.TOP);
        int energyUnits = (energy * 10) / maxEnergy;
        for (int i = 0; i < 10 && i < energyUnits; i++)
        {
            graphics.drawImage(energyBar, 94 + i * 5, screenHeight - 32 + 6, Graphics.LEFT | Graphics.TOP);
        }
        for (int j = 0; j < 10 && j < ammo; j++)
        {
            graphics.drawImage(ammoBar, 94 + j * 5, screenHeight - 32 + 17, Graphics.LEFT | Graphics.TOP);
        }
        numberSprite.setFrame(energy / 10);
        numberSprite.setPosition(58, screenHeight - 32 + 9);
        numberSprite.paint(graphics);
        numberSprite.setFrame(energy % 10);
        numberSprite.setPosition(63, screenHeight - 32 + 9);
        numberSprite.paint(graphics);
        int minutes = (int) elapsedMillis / 60000;
        int millis = (int) (elapsedMillis % 60000);
        numberSprite.setFrame(minutes / 10);
        numberSprite.setPosition(175, screenHeight - 32 + 9);
        numberSprite.paint(graphics);
        numberSprite.setFrame(minutes % 10);
        numberSprite.setPosition(180, screenHeight - 32 + 9);
        numberSprite.paint(graphics);
        numberSprite.setFrame(millis / 10000);
        numberSprite.setPosition(187, screenHeight - 32 + 9);
        numberSprite.paint(graphics);
        numberSprite.setFrame((millis / 1000) % 10);
        numberSprite.setPosition(192, screenHeight - 32 + 9);
        numberSprite.paint(graphics);
    }

    private void updateGame(Graphics graphics)
    {
        gameKeys = readKeys();
        if (moving)
        {
            if ((gameKeys & 4) != 0)
            {
                if (playerState[1] % 2400 == 0 & playerState[0] == 1)
                {
                    heroSprite.setTransform(Sprite.TRANS_MIRROR);
                    playerState[0] = -1;
                    playerSpeed = -4;
                }
                else if (playerX + playerSpeed < 0)
                {
                    playerState[1] = 0;
                    return;
                }
                else if (playerAction(4) < 0)
                {
                    return;
                }
            }
            else if ((gameKeys & 32) != 0)
            {
                if (playerState[1] % 2400 == 0 & playerState[0] == -1)
                {
                    heroSprite.setTransform(Sprite.TRANS_NONE);
                    playerState[0] = 1;
                    playerSpeed = 4;
                }
                else if (playerX + playerSpeed >= levelMapCols * tileWidth)
                {
                    playerState[1] = 0;
                    return;
                }
                else if (playerAction(32) < 0)
                {
                    return;
                }
            }
            else if ((gameKeys & 2) != 0)
            {
                if (playerY - 4 >= 0 && playerAction(2) < 0)
                {
                    return;
                }
            }
            else if ((gameKeys & 64) != 0)
            {
                if (playerY + tileHeight <= levelMapRows * tileHeight && playerAction(64) < 0)
                {
                    return;
                }
            }
            else if ((gameKeys & 256) != 0)
            {
                if (playerAction(256) < 0)
                {
                    return;
                }
            }
            else if (gameKeys != 0 && (gameKeys & 512) != 0)
            {
                clearKeys();
                gameState = 0;
                showMenu(1);
                return;
            }
            else if (gameKeys != 0 && (gameKeys & 1024) != 0)
            {
                playerAction(1024);
            }
        }
        switch (playerState[1] - playerState[1] % 100)
        {
            case 0:
            case 200:
            case 300:
                if (heroImageSet != 0)
                {
                    heroImageSet = 0;
                    heroSprite.setImage(heroSagasolaImg, 24, 48);
                    break;
                }
                break;
            case 100:
            case 400:
            case 600:
            case 1500:
                if (heroImageSet != 1)
                {
                    heroImageSet = 1;
                    heroSprite.setImage(heroEgilmeImg, 24, 48);
                    break;
                }
                break;
            case 700:
            case 800:
            case 1300:
            case 1400:
                if (heroImageSet != 2)
                {
                    heroImageSet = 2;
                    heroSprite.setImage(heroZiplamaImg, 24, 48);
                    break;
                }
                break;
            case 900:
                if (heroImageSet != 3)
                {
                    heroImageSet = 3;
                    heroSprite.setImage(heroYurumeImg, 24, 48);
                    break;
                }
                break;
            case 1000:
            case 1100:
                if (heroImageSet != 4)
                {
                    heroImageSet = 4;
                    heroSprite.setImage(heroTirmanmaImg, 24, 48);
                    break;
                }
                break;
            case 1600:
            case 1700:
            case 1900:
                if (heroImageSet != 5)
                {
                    heroImageSet = 5;
                    heroSprite.setImage(heroOlmeImg, 24, 48);
                    break;
                }
                break;
            case 3000:
                if (heroImageSet != 6)
                {
                    heroImageSet = 6;
                    heroSprite.setImage(heroExtraImg, 48, 48);
                    break;
                }
                break;
            case 2100:
            case 2200:
            case 2300:
            case 2400:
            case 2500:
                if (heroImageSet != 7)
                {
                    heroImageSet = 7;
                    heroSprite.setImage(heroTasimaImg, 24, 48);
                    break;
                }
                break;
            default:
                break;
        }
        handleHits();

        updatePlayer();

        if (gameState != 400)
        {
            return;
        }

        tileMap.setOffset(cameraX, cameraY);
        tileMap.paint(graphics);

        drawSprites(graphics);
        if (gameState != 400)
        {
            return;
        }

        heroSprite.setPosition(playerX + cameraX - 12, playerY + cameraY - 32);
        if (playerState[1] > 2999)
        {
            heroSprite.setPosition(playerX + cameraX - 20, playerY + cameraY - 32);
        }
        heroSprite.paint(graphics);
        drawStatus(graphics);
    }

    private static void showScreen(int screen)
    {
        releaseLevel();
        System.gc();
        releaseTextScreen();
        System.gc();
        clearImages();
        System.gc();
        fontImage = loadImage("/font.png");
        gameState = 800;
        screenCode = screen;
        slowTick960 = 0;
        animTick240 = 0;
        if (screen == 861)
        {
            score = Integer.parseInt(readRecord("score")) + (10 - (int) (elapsedMillis / 60000)) * 100 + energy * 100 + ammo * 100;
            levelNumber++;
            writeRecord("score", score + "");
            if (levelNumber == 11)
            {
                levelNumber = 0;
                writeRecord("level", levelNumber + "");
            }
        }
    }

    private void drawScreen(Graphics graphics)
    {
        int keys = readKeys();
        if (animTick240 > 30 && screenCode < 850)
        {
            switch (screenCode)
            {
                case 800:
                    showMenu(0);
                    return;
                case 821:
                    showText(206);
                    return;
                default:
                    break;
            }
        }
        else if ((keys & 512) != 0 || (keys & 256) != 0 || (screenCode == 852 && (keys & 36) != 0))
        {
            switch (screenCode)
            {
                case 851:
                    showMenu(0);
                    clearKeys();
                    break;
                case 852:
                    if ((keys & 512) != 0 || (keys & 256) != 0)
                    {
                        if (okLabel == "<Clear>")
                        {
                            clearScores();
                            loadNames();
                            loadScores();
                            return;
                        }
                        showMenu(0);
                        return;
                    }
                    if ((keys & 4) != 0)
                    {
                        okLabel = "<Ok>";
                        return;
                    }
                    if ((keys & 32) != 0)
                    {
                        okLabel = "<Clear>";
                        return;
                    }
                    break;
                case 861:
                    if (levelNumber == 0)
                    {
                        loadScores();
                        if (score < scoreFirst && score < scoreSecond && score < scoreThird && score < scoreFourth && score < scoreFifth)
                        {
                            showMenu(0);
                            return;
                        }
                        insertScore();
                        gameState = 5;
                        nameText = "";
                        nameChars = new char[7];
                        pickedChar = '\u0000';
                        nameLength = 0;
                        charIndex = 0;
                        return;
                    }
                    showText(206);
                    return;
                default:
                    break;
            }
        }
        drawBackground(graphics, 0);
        switch (screenCode)
        {
            case 800:
                if (signatureState == -1)
                {
                    graphics.setColor(15954977);
                    graphics.fillRect(0, 0, screenWidth, screenHeight);
                    Image image = loadImage("/akiza.png");
                    graphics.drawImage(image, (screenWidth - image.getWidth()) / 2,
                            (screenHeight - image.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
                    System.gc();
                    String games = "";
                    String game;
                    for (int i = 1; (game = midlet.getAppProperty("OYUN-" + i)) != null; i++)
                    {
                        games = games + game;
                    }
                    String publisherNo = midlet.getAppProperty("PUBLISHERNO");
                    String publisherKey = midlet.getAppProperty("PUBLISHERKEY");
                    String appType = midlet.getAppProperty("APPTYPE");
                    if (appType == null)
                    {
                        signatureState = 0;
                    }
                    checkSignature(games + publisherNo, publisherKey, appType);
                    if (signatureState == -1)
                    {
                        signatureState = 0;
                    }
                }
                System.gc();
                return;
            case 821:
                drawHud(graphics, screenCode - 800);
                drawText(graphics, "UNSUCCESSFUL", screenWidth / 2, screenHeight / 2 - 20, Graphics.HCENTER | Graphics.VCENTER);
                drawText(graphics, "TRY AGAIN", screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                return;
            case 851:
                graphics.setColor(15954977);
                graphics.fillRect(0, 0, screenWidth, screenHeight);
                drawText(graphics, "Press any key", screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                return;
            case 852:
                graphics.setFont(fontMedium);
                graphics.setColor(16777215);
                graphics.setFont(fontMedium);
                graphics.setColor(4095);
                drawText(graphics, "HIGH SCORES", getWidth() / 2, 2, Graphics.HCENTER | Graphics.TOP);
                graphics.setColor(4095);
                graphics.setFont(fontMedium);
                drawText(graphics, "1.", 16, 45, Graphics.LEFT | Graphics.TOP);
                drawText(graphics, "2.", 16, 45 + 28, Graphics.LEFT | Graphics.TOP);
                drawText(graphics, "3.", 16, 45 + 56, Graphics.LEFT | Graphics.TOP);
                drawText(graphics, "4.", 16, 45 + 84, Graphics.LEFT | Graphics.TOP);
                drawText(graphics, "5.", 16, 45 + 112, Graphics.LEFT | Graphics.TOP);
                graphics.setColor(16777215);
                drawText(graphics, scoreFirst + " ", 40, 45, Graphics.LEFT | Graphics.TOP);
                drawText(graphics, scoreSecond + " ", 40, 45 + 28, Graphics.LEFT | Graphics.TOP);
                drawText(graphics, scoreThird + " ", 40, 45 + 56, Graphics.LEFT | Graphics.TOP);
                drawText(graphics, scoreFourth + " ", 40, 45 + 84, Graphics.LEFT | Graphics.TOP);
                drawText(graphics, scoreFifth + " ", 40, 45 + 112, Graphics.LEFT | Graphics.TOP);
                graphics.setColor(16777215);
                drawText(graphics, highNames[0] + " ", 100, 45, Graphics.LEFT | Graphics.TOP);
                drawText(graphics, highNames[1] + " ", 100, 45 + 28, Graphics.LEFT | Graphics.TOP);
                drawText(graphics, highNames[2] + " ", 100, 45 + 56, Graphics.LEFT | Graphics.TOP);
                drawText(graphics, highNames[3] + " ", 100, 45 + 84, Graphics.LEFT | Graphics.TOP);
                drawText(graphics, highNames[4] + " ", 100, 45 + 112, Graphics.LEFT | Graphics.TOP);
                graphics.setColor(4095);
                drawText(graphics, okLabel, screenWidth / 2, 205, Graphics.HCENTER | Graphics.TOP);
                graphics.setColor(1048575);
                return;
            case 861:
                drawText(graphics, "MISSION SUCCEED", screenWidth / 2, screenHeight / 2 - 20, Graphics.HCENTER |
                        Graphics.VCENTER);
                drawText(graphics, "SCORE : " + score, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                return;
            default:
                return;
        }
    }

    private static void showMenu(int type)
    {
        if (type == 0)
        {
            releaseLevel();
        }
        System.gc();
        System.gc();
        releaseTextScreen();
        System.gc();
        gameState = 100;
        if (type == 0)
        {
            splashImage = loadImage("/Splash.png");
            menuItems = mainMenuItems;
        }
        else if (type == 1)
        {
            splashImage = null;
            menuItems = pauseMenuItems;
        }
        menuType = type;
        menuIndex = (type == 0 && levelNumber > 0) ? 1 : 0;
        fontImage = loadImage("/font.png");
        if (soundMode > 0)
        {
            playSound(soundMode, 0, true, 0);
        }
    }

    private static void clearImages()
    {
        try
        {
            splashImage = null;
            System.gc();
            System.gc();
            System.gc();
        }
        catch (Exception e)
        {
        }
    }

    private void drawMenu(Graphics graphics)
    {
        int keys = readKeys();
        clearKeys();
        if (keys != 0)
        {
            if ((keys & 4) != 0)
            {
                menuIndex = (menuIndex - 1) % menuItems.length;
                if (menuIndex < 0)
                {
                    menuIndex = menuItems.length - 1;
                }
                if (signatureState == 1 && menuIndex == 0 && menuIndex == menuItems.length - 2)
                {
                    menuIndex = menuItems.length - 3;
                }
            }
            else if ((keys & 32) != 0)
            {
                menuIndex = (menuIndex + 1) % menuItems.length;
                if (signatureState == 1 && menuIndex == 0 && menuIndex == menuItems.length - 2)
                {
                    menuIndex = menuItems.length - 1;
                }
            }
            else if ((keys & 256) != 0 || (keys & 512) != 0)
            {
                if (menuType == 0)
                {
                    switch (menuIndex)
                    {
                        case 0:
                            showText(205);
                            levelNumber = 1;
                            return;
                        case 1:
                            if (levelNumber == 0)
                            {
                                return;
                            }
                            clearImages();
                            showText(206);
                            return;
                        case 2:
                            clearImages();
                            okLabel = "<Ok>";
                            loadNames();
                            loadScores();
                            showScreen(852);
                            return;
                        case 3:
                            if ((readRecord("SOUND")).compareTo("0") == 0)
                            {
                                writeRecord("SOUND", "1");
                                soundMode = 1;
                                playSound(soundMode, 0, true, 0);
                            }
                            else if ((readRecord("SOUND")).compareTo("1") == 0)
                            {
                                writeRecord("SOUND", "2");
                                soundMode = 2;
                                playSound(soundMode, 0, true, 0);
                            }
                            else
                            {
                                writeRecord("SOUND", "0");
                                soundMode = 0;
                                soundPlayer.stop();
                            }
                            break;
                        case 4:
                            if ((readRecord("titresim")).compareTo("0") == 0)
                            {
                                writeRecord("titresim", "1");
                                vibrationOn = 1;
                                try
                                {
                                    if (vibrationOn == 1)
                                    {
                                        Display display = Display.getDisplay(midlet);
                                        display.vibrate(100);
                                    }
                                }
                                catch (Exception e)
                                {
                                }

                            }
                            else
                            {
                                writeRecord("titresim", "0");
                                vibrationOn = 0;
                            }
                            break;
                        case 5:
                            clearImages();
                            showText(202);
                            return;
                        case 6:
                            clearImages();
                            showText(203);
                            return;
                        case 7:
                            clearImages();
                            showText(220);
                            return;
                        case 8:
                            midlet.quit();
                            return;
                        default:
                            break;
                    }
                }
                else if (menuType == 1)
                {
                    switch (menuIndex)
                    {
                        case 0:
                            clearImages();
                            gameState = 400;
                            lastTime = System.currentTimeMillis();
                            return;
                        case 1:
                            if ((readRecord("SOUND")).compareTo("0") == 0)
                            {
                                writeRecord("SOUND", "1");
                                soundMode = 1;
                                playSound(soundMode, 0, true, 0);
                            }
                            else if ((readRecord("SOUND")).compareTo("1") == 0)
                            {
                                writeRecord("SOUND", "2");
                                soundMode = 2;
                                playSound(soundMode, 0, true, 0);
                            }
                            else
                            {
                                writeRecord("SOUND", "0");
                                soundMode = 0;
                                soundPlayer.stop();
                            }
                            break;
                        case 2:
                            if ((readRecord("titresim")).compareTo("0") == 0)
                            {
                                writeRecord("titresim", "1");
                                vibrationOn = 1;
                                try
                                {
                                    if (vibrationOn == 1)
                                    {
                                        Display display = Display.getDisplay(midlet);
                                        display.vibrate(100);
                                    }
                                }
                                catch (Exception e)
                                {
                                }
                            }
                            else
                            {
                                writeRecord("titresim", "0");
                                vibrationOn = 0;
                            }
                            break;
                        case 3:
                            showMenu(0);
                            gameState = 100;
                            return;
                        case 4:
                            midlet.quit();
                            return;
                        default:
                            break;
                    }
                }
            }
        }
        graphics.setColor(0);
        if (menuType == 0)
        {
            graphics.drawImage(splashImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        }
        else
        {
            graphics.fillRect(0, screenHeight - 32, screenWidth, 32);
        }
        graphics.setColor(16777215);
        String label = menuItems[menuIndex];
        if (menuItems[menuIndex].equals("SOUND"))
        {
            label = (readRecord("SOUND")).compareTo("0") == 0 ? "SOUND OFF" : ((readRecord("SOUND")).compareTo("1") == 0
                    ? "SOUND MODE-1" : "SOUND MODE-2");
        }
        else if (menuItems[menuIndex].equals("VIBRATION"))
        {
            label = (readRecord("titresim")).compareTo("1") == 0 ? "VIBRATION ON" : "VIBRATION OFF";
        }
        label = "< " + label + " >";
        int offset = ((menuType == 0 ? 20 : 32) + fontImage.getHeight()) / 2;
        graphics.setColor(16777215);
        drawText(graphics, label, screenWidth / 2, screenHeight - offset, Graphics.HCENTER | Graphics.TOP);
    }

    private static void releaseTextScreen()
    {
        textLines = null;
        System.gc();
        missionsImage = null;
        System.gc();
        missionMapSprite = null;
        System.gc();
        missionNameSprite = null;
        System.gc();
    }

    private static void showText(int screenId)
    {
        System.gc();
        System.gc();
        clearImages();
        System.gc();
        lineHeight = fontImage.getHeight();
        gameState = 200;
        textScreenId = screenId;
        scrollPos = 0;
        linesPerPage = (screenHeight - textTop - 20) / lineHeight;
        switch (textScreenId)
        {
            case 201:
                textLines = new String[]
                {
                    "SCORE:", "", readRecord("score")
                };
                break;
            case 202:
                textLines = rulesText;
                break;
            case 203:
                textLines = aboutText;
                break;
            case 205:
                textLines = storyText;
                break;
            case 206:
                textLines = new String[]
                {
                    ""
                };
                break;
            case 220:
                if (signatureState != 2)
                {
                    midlet.destroyApp(true);
                    return;
                }
                String games = "";
                Vector gameList = new Vector();
                String game;
                for (int i = 1; (game = midlet.getAppProperty("OYUN-" + i)) != null; i++)
                {
                    games = games + game;
                    gameList.addElement(game);
                }
                String publisherNo = midlet.getAppProperty("PUBLISHERNO");
                Vector entries = new Vector();
                for (int i = 0; i < gameList.size(); i++)
                {
                    // each entry is "<game name>/<sms code>"
                    String entry = (String) gameList.elementAt(i);
                    int slash = entry.indexOf("/");
                    String name = entry.substring(0, slash);
                    String code = entry.substring(slash + 1);
                    entries.addElement(name);
                    entries.addElement("Send " + code);
                    entries.addElement("to " + publisherNo + " via sms");
                    entries.addElement("to get game");
                    entries.addElement("");
                    entries.addElement("");
                    linesPerPage = 6;
                }
                entries.removeElementAt(entries.size() - 1);
                gameList.removeAllElements();
                String[] lines = new String[entries.size()];
                for (int i = 0; i < entries.size(); i++)
                {
                    lines[i] = entries.elementAt(i).toString();
                }
                entries.removeAllElements();
                System.gc();
                textLines = lines;
                break;
            default:
                break;
        }
        missionsImage = loadImage("/Missions.png");
        try
        {
            missionMapSprite = new Sprite(loadImage("/Mission_Maps.png"), 90, 85);
            missionNameSprite = new Sprite(loadImage("/Mission_Names.png"), 80, 46);
        }
        catch (Exception e)
        {
        }
        fontImage = loadImage("/font.png");
        System.gc();
    }

    private void drawTextScreen(Graphics graphics)
    {
        try
        {
            drawBackground(graphics, 0);
            int lastPage = textLines.length / linesPerPage;
            lastPage = textLines.length % linesPerPage == 0 ? lastPage - 1 : lastPage;
            String title = "";
            int keys = readKeys();
            clearKeys();
            if (keys != 0)
            {
                if ((keys & 4) != 0)
                {
                    scrollPos--;
                    if (scrollPos < 0)
                    {
                        scrollPos = 0;
                    }
                }
                else if ((keys & 32) != 0)
                {
                    scrollPos++;
                    if (scrollPos > lastPage)
                    {
                        scrollPos = lastPage;
                    }
                }
                else if ((keys & 256) != 0 || (keys & 512) != 0)
                {
                    switch (textScreenId)
                    {
                        case 201:
                        case 202:
                        case 203:
                        case 220:
                            releaseTextScreen();
                            showMenu(0);
                            return;
                        case 205:
                            writeRecord("score", "0");
                            writeRecord("level", "1");
                            textScreenId = 206;
                            slowTick960 = 0;
                            animTick240 = 0;
                            textLines = new String[]
                            {
                                ""
                            };
                            break;
                        case 206:
                            graphics.setColor(0);
                            graphics.fillRect(0, 0, screenWidth, screenHeight);
                            graphics.drawImage(loadImage("/headgunloading.png"), screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                            textScreenId = 207;
                            return;
                        default:
                            break;
                    }
                }
            }
            int lineCount;
            if (scrollPos == lastPage)
            {
                lineCount = textLines.length - scrollPos * linesPerPage;
                if (scrollPos == 0)
                {
                    lineCount = ((textLines.length < linesPerPage ? textLines.length : linesPerPage));
                }
            }
            else
            {
                lineCount = linesPerPage;
            }
            graphics.setColor(16777215);
            switch (textScreenId)
            {
                case 201:
                    title = "SCORE";
                    break;
                case 202:
                    title = "RULES";
                    break;
                case 203:
                    title = "ABOUT";
                    break;
                case 205:
                    title = "HeadguN";
                    break;
                case 206:
                    drawBackground(graphics, 0);
                    drawHud(graphics, levelNumber);
                    break;
                case 207:
                    loadLevelStep(levelNumber, graphics);
                    break;
                case 220:
                    title = "DOWNLOAD NEW GAME";
                    break;
                default:
                    break;
            }
            drawText(graphics, title, screenWidth / 2, 5, Graphics.HCENTER | Graphics.TOP);
            graphics.setColor(16777215);
            for (int i = scrollPos * linesPerPage; i < (scrollPos * linesPerPage) + lineCount; i++)
            {
                drawText(graphics, textLines[i], screenWidth / 2, textTop + (i - scrollPos * linesPerPage) * lineHeight, Graphics.HCENTER | Graphics.TOP);
            }
            String footer = "";
            footer = scrollPos > 0 ? footer + "<" : footer + " ";
            if (textScreenId != 206)
            {
                footer += " . ";
            }
            footer = scrollPos < lastPage ? footer + ">" : footer + " ";
            int footerInset = (20 + fontImage.getHeight()) / 2;
            graphics.setColor(16777215);
            drawText(graphics, footer, screenWidth / 2, screenHeight - footerInset, Graphics.HCENTER | Graphics.TOP);
        }
        catch (Exception e)
        {
        }
    }

    private static void playSound(int mode, int soundType, boolean loop, int times)
    {
        if (mode == 1 || (mode == 2 && soundType == 0))
        {
            try
            {
                if (soundPlayer.getState() == 0 && soundType == 0)
                {
                    return;
                }
                if (loop && soundPlayer.getState() != 0)
                {
                    soundPlayer.stop();
                }
                byte[] bArr = null;
                if (soundType == 0)
                {
                    bArr = new byte[]
                    {
                        2, 74, 58, -128, 64, 20, 81, -120, 42, -62, -84, 73, 86, 32, -84, 18,
                        77, -120, 43, 3, -116, 73, 54, 32, -28, 18, 78, 8, 42, -62, -80, 73,
                        86, 32, -84, 18, 77, -120, 43, 3, -116, 43, 4, -109, 98, 12, 65, 36,
                        -32, -126, 44, 34, -60, -111, 98, 8, -64, -29, 8, -63, 36, 96, -126, 48,
                        73, 22, 32, -28, 18, 70, 8, 34, -62, 48, 73, 22, 32, -116, 14, 48,
                        -116, 18, 69, -120, 35, 4, -111, 98, 14, 65, 36, 96, -126, -84, 42, -60,
                        -107, 98, 10, -63, 36, -40, -126, -80, 56, -60, -109, 98, 14, 65, 36, -32,
                        -126, -84, 43, 4, -107, 98, 10, -63, 36, -40, -126, -80, 56, -62, -80, 73,
                        54, 32, -60, 18, 78, 8, 34, -62, 44, 73, 22, 32, -116, 14, 48, -116,
                        18, 70, 8, 35, 4, -111, 98, 14, 65, 36, 96, -126, 44, 35, 4, -111,
                        98, 8, -64, -29, 8, -63, 36, 88, -126, 48, 73, 22, 32, -28, 18, 70,
                        8, 42, -62, -84, 42, -60, -107, -127, 8, 17, 97, 70, 17, 97, 86, 0,
                        0
                    };
                }
                else if (soundType == 1)
                {
                    bArr = new byte[]
                    {
                        2, 74, 58, -128, 64, 3, -109, -20, 73, 26, 28, -95, -70, 26, -95,
                        -102, 24, -95, 122, 22, -95, 90, 20, -95, 58, 18, -95, 26, 32, -28,
                        13, -64, -44, 12, -64, -60, 11, -64, -76, 10, -64, -92, 9, -64, -109,
                        0, 0
                    };
                }
                else if (soundType == 4)
                {
                    bArr = new byte[]
                    {
                        2, 74, 58, -128, 64, 3, -109, -20, 73, 26, 28, -95, -70, 26, -95,
                        -102, 24, -95, 122, 22, -95, 90, 20, -95, 58, 18, -95, 26, 32, -28,
                        13, -64, -44, 12, -64, -60, 11, -64, -76, 10, -64, -92, 9, -64, -109,
                        0, 0
                    };
                }
                else if (soundType == 5)
                {
                    bArr = new byte[]
                    {
                        2, 74, 58, -128, 64, 2, 51, -20, 73, 26, 32, -27, 13, -48, -43,
                        12, -48, -59, 11, -48, -75, 10, -48, -91, 9, -48, -107, 8, -80, 0
                    };
                }
                else if (soundType == 6)
                {
                    bArr = new byte[]
                    {
                        2, 74, 58, -128, 64, 1, -109, 44, 73, -86, 25, -95, -118, 23, -95,
                        106, 21, -95, 26, 32, -28, 0, 0
                    };
                }
                soundPlayer.init(bArr, 1); 
                soundPlayer.setGain(200); 
                soundPlayer.play(times);
            }
            catch (Exception e)
            {
            }
        }
    }

    public final void paint(Graphics graphics)
    {
        if (!painted)
        {
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, getWidth(), getHeight());
            painted = true;
        }
        if (isShown())
        {
            if (gameState == 100)
            {
                drawMenu(graphics);
            }
            else if (gameState == 400)
            {
                updateGame(graphics);
                return;
            }
            else if (gameState == 200)
            {
                drawTextScreen(graphics);
            }
            else if (gameState == 800)
            {
                drawScreen(graphics);
            }
            else if (gameState == 5)
            {
                drawNameEntry(graphics);
            }
            else if (gameState == 6)
            {
                graphics.setColor(-1);
                graphics.fillRect(screenWidth / 2 - 50, screenHeight - 30, 100 / (8 - loadStep), 5);
                graphics.drawRect(screenWidth / 2 - 50, screenHeight - 30, 100, 5);
                loadLevelStep(levelNumber, graphics);
            }
            else
            {
                return;
            }
            clearKeys();
        }
    }

    public final synchronized void startThread()
    {
        String property = "";
        try
        {
            property = (midlet).getAppProperty("CCHECKER");
        }
        catch (Exception e)
        {
        }
        if (property == null)
        {
            property = "";
        }
        try
        {
            if (!property.equals("AKZERG"))
            {
                midlet.quit();
            }
        }
        catch (Exception e2)
        {
        }
        gameThread = new Thread(this);
        gameThread.start();
    }

    public static synchronized void stopThread()
    {
        gameThread = null;
    }

    public final void run()
    {
        while (gameThread != null)
        {
            try
            {
                long currentTimeMillis = System.currentTimeMillis();
                frameCounter++;
                frameCounter = frameCounter % 120 == 0 ? 0 : frameCounter;
                animTick240++;
                animTick240 = animTick240 % 240 == 0 ? 0 : animTick240;
                slowTick960++;
                slowTick960 = slowTick960 % 960 == 0 ? 0 : slowTick960;
                repaint();
                serviceRepaints();
                long frameTime = System.currentTimeMillis() - currentTimeMillis;
                if (frameTime < 80)
                {
                    synchronized (this)
                    {
                        wait(80 - frameTime);
                    }
                }
                else
                {
                    Thread.yield();
                }
            }
            catch (Exception e)
            {
                System.err.println("Exception " + "[run]" + e);
                return;
            }
        }
    }

    private static int readKeys()
    {
        int i = keyPending | keyState;
        keyPending = 0;
        return i;
    }

    private static void clearKeys()
    {
        keyState = 0;
        keyPending = 0;
    }

    private int keyMask(int keyCode)
    {
        return keyCode == -6 ? 512
                : keyCode == -7 ? 1024
                : keyCode == 0 ? 2048 : keyCode == 0 ? 4096 : keyCode == KEY_NUM7 && keyCode == KEY_NUM9 ? 0 : (1 << getGameAction(keyCode));
    }

    public final void keyPressed(int keyCode)
    {
        keyState |= keyMask(keyCode);
        keyPending |= keyState;
        keyCodeEntry = 0;
        switch (keyCode)
        {
            case KEY_NUM1:
            case KEY_NUM2:
            case KEY_NUM3:
            case KEY_NUM4:
            case KEY_NUM5:
            case KEY_NUM6:
            case KEY_NUM7:
            case KEY_NUM8:
            case KEY_NUM9:
                keyCodeEntry = keyCode;
                break;
            default:
                break;
        }
    }

    public final void keyReleased(int keyCode)
    {
        keyState &= ~ keyMask(keyCode);
    }

    public final void showNotify()
    {
        super.showNotify();
    }

    public final void hideNotify()
    {
        super.hideNotify();
    }

    private static Image loadImage(String fileName)
    {
        Image createImage = null;
        try
        {
            createImage = Image.createImage(fileName);
        }
        catch (Exception e)
        {
            System.err.println("fileName=" + fileName + ", y\u00fcklenemedi.");
            e.printStackTrace();
            return null;
        }
        System.gc();
        return createImage;
    }

    private static void drawText(Graphics graphics, String text, int x, int y, int anchor)
    {
        text = text.replace('i', '\u0130');
        text = text.replace('\u0131', 'I');
        text = text.replace('\u015f', '\u015e');
        text = text.replace('\u011f', '\u011e');
        char[] charArray = text.toUpperCase().toCharArray();
        if (fontImage == null)
        {
            fontImage = loadImage("/font.png");
        }
        // the font strip holds 96 equally wide glyphs
        if ((anchor & 8) != 0)
        {
            x -= (fontImage.getWidth() * charArray.length) / 96;
        }
        else if ((anchor & 1) != 0)
        {
            x -= (fontImage.getWidth() * charArray.length / 96) / 2;
        }
        if ((anchor & 32) != 0)
        {
            y -= fontImage.getHeight();
        }
        else if ((anchor & 2) != 0)
        {
            y -= fontImage.getHeight() / 2;
        }
        int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipWidth = graphics.getClipWidth();
        int clipHeight = graphics.getClipHeight();
        for (int i = 0; i < charArray.length; i++)
        {
            int glyph;
            switch (charArray[i])
            {
                case '\u00c7':
                    glyph = 58;
                    break;
                case '\u00d6':
                    glyph = 61;
                    break;
                case '\u00dc':
                    glyph = 63;
                    break;
                case '\u00e7':
                    glyph = 90;
                    break;
                case '\u00f6':
                    glyph = 93;
                    break;
                case '\u00fc':
                    glyph = 95;
                    break;
                case '\u011e':
                    glyph = 59;
                    break;
                case '\u011f':
                    glyph = 91;
                    break;
                case '\u0130':
                    glyph = 60;
                    break;
                case '\u0131':
                    glyph = 92;
                    break;
                case '\u015e':
                    glyph = 62;
                    break;
                case '\u015f':
                    glyph = 94;
                    break;
                default:
                    glyph = charArray[i] - 33;
                    break;
            }
            graphics.setClip(x, y, fontImage.getWidth() / 96, fontImage.getHeight());
            graphics.drawImage(fontImage, x - (fontImage.getWidth() / 96) * glyph, y, Graphics.LEFT | Graphics.TOP);
            x += fontImage.getWidth() / 96;
        }
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    private static String readRecord(String name)
    {
        String value = "";
        RecordStore recordStore = null;
        ByteArrayInputStream byteArrayInputStream = null;
        DataInputStream dataInputStream = null;
        try
        {
            recordStore = RecordStore.openRecordStore(name, false);
            byte[] record = recordStore.getRecord(1);
            byteArrayInputStream = new ByteArrayInputStream(record);
            dataInputStream = new DataInputStream(byteArrayInputStream);
            value = dataInputStream.readUTF();
        }
        catch (IOException ex)
        {
        }
        catch (RecordStoreException ex)
        {
        }
        finally
        {
            if (dataInputStream != null)
            {
                try
                {
                    dataInputStream.close();
                }
                catch (IOException ex)
                {
                }
            }
            if (byteArrayInputStream != null)
            {
                try
                {
                    byteArrayInputStream.close();
                }
                catch (IOException ex)
                {
                }
            }
            if (recordStore != null)
            {
                try
                {
                    recordStore.closeRecordStore();
                }
                catch (RecordStoreException ex)
                {
                }
            }
        }
        return value;
    }

    private static void writeRecord(String name, String value)
    {
        RecordStore recordStore = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        DataOutputStream dataOutputStream = null;
        try
        {
            recordStore = RecordStore.openRecordStore(name, true);
            byteArrayOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            dataOutputStream.writeUTF(value);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            if (recordStore.getNumRecords() == 0)
            {
                recordStore.addRecord(byteArray, 0, byteArray.length);
            }
            else
            {
                recordStore.setRecord(1, byteArray, 0, byteArray.length);
            }
        }
        catch (IOException ex)
        {
        }
        catch (RecordStoreException ex)
        {
        }
        finally
        {
            if (dataOutputStream != null)
            {
                try
                {
                    dataOutputStream.close();
                }
                catch (IOException ex)
                {
                }
            }
            if (byteArrayOutputStream != null)
            {
                try
                {
                    byteArrayOutputStream.close();
                }
                catch (IOException ex)
                {
                }
            }
            if (recordStore != null)
            {
                try
                {
                    recordStore.closeRecordStore();
                }
                catch (RecordStoreException ex)
                {
                }
            }
        }
    }

    private static void loadScores()
    {
        try
        {
            RecordStore store;
            if ((store = RecordStore.openRecordStore("int", true)).getNumRecords() == 0)
            {
                scoreFirst = 0;
                scoreSecond = 0;
                scoreThird = 0;
                scoreFourth = 0;
                scoreFifth = 0;
            }
            else
            {
                DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                scoreFirst = dataInputStream.readInt();
                scoreSecond = dataInputStream.readInt();
                scoreThird = dataInputStream.readInt();
                scoreFourth = dataInputStream.readInt();
                scoreFifth = dataInputStream.readInt();
            }
            store.closeRecordStore();
        }
        catch (Exception e)
        {
            System.out.println("ee " + e.toString());
        }
    }

    private static void loadNames()
    {
        try
        {
            RecordStore store;
            if ((store = RecordStore.openRecordStore("isim1", true)).getNumRecords() > 0)
            {
                highNames[0] = new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readUTF();
            }
            else
            {
                highNames[0] = "";
            }
            if ((store = RecordStore.openRecordStore("isim2", true)).getNumRecords() > 0)
            {
                highNames[1] = new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readUTF();
            }
            else
            {
                highNames[1] = "";
            }
            if ((store = RecordStore.openRecordStore("isim3", true)).getNumRecords() > 0)
            {
                highNames[2] = new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readUTF();
            }
            else
            {
                highNames[2] = "";
            }
            if ((store = RecordStore.openRecordStore("isim4", true)).getNumRecords() > 0)
            {
                highNames[3] = new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readUTF();
            }
            else
            {
                highNames[3] = "";
            }
            if ((store = RecordStore.openRecordStore("isim5", true)).getNumRecords() > 0)
            {
                highNames[4] = new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readUTF();
            }
            else
            {
                highNames[4] = "";
            }
        }
        catch (Exception e)
        {
        }
    }

    private static void insertScore()
    {
        loadNames();
        if (score >= scoreFirst)
        {
            scoreFifth = scoreFourth;
            scoreFourth = scoreThird;
            scoreThird = scoreSecond;
            scoreSecond = scoreFirst;
            scoreFirst = score;
            highNames[4] = highNames[3];
            highNames[3] = highNames[2];
            highNames[2] = highNames[1];
            highNames[1] = highNames[0];
            highNames[0] = "";
            scoreSlot = 1;
        }
        else if (score >= scoreSecond)
        {
            scoreFifth = scoreFourth;
            scoreFourth = scoreThird;
            scoreThird = scoreSecond;
            scoreSecond = score;
            highNames[4] = highNames[3];
            highNames[3] = highNames[2];
            highNames[2] = highNames[1];
            highNames[1] = "";
            scoreSlot = 2;
        }
        else if (score >= scoreThird)
        {
            scoreFifth = scoreFourth;
            scoreFourth = scoreThird;
            scoreThird = score;
            highNames[4] = highNames[3];
            highNames[3] = highNames[2];
            highNames[2] = "";
            scoreSlot = 3;
        }
        else if (score >= scoreFourth)
        {
            scoreFifth = scoreFourth;
            scoreFourth = score;
            highNames[4] = highNames[3];
            highNames[3] = "";
            scoreSlot = 4;
        }
        else if (score >= scoreFifth)
        {
            scoreFifth = score;
            highNames[4] = "";
            scoreSlot = 5;
        }
    }

    private static void saveScores()
    {
        try
        {
            scoreStore = RecordStore.openRecordStore("int", true);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            dataOutputStream.writeInt(scoreFirst);
            dataOutputStream.writeInt(scoreSecond);
            dataOutputStream.writeInt(scoreThird);
            dataOutputStream.writeInt(scoreFourth);
            dataOutputStream.writeInt(scoreFifth);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            if (scoreStore.getNumRecords() > 0)
            {
                scoreStore.setRecord(1, byteArray, 0, byteArray.length);
            }
            else
            {
                scoreStore.addRecord(byteArray, 0, byteArray.length);
            }
            RecordStore store1 = RecordStore.openRecordStore("isim1", true);
            byteArrayOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            dataOutputStream.writeUTF(highNames[0]);
            byteArray = byteArrayOutputStream.toByteArray();
            if (store1.getNumRecords() > 0)
            {
                store1.setRecord(1, byteArray, 0, byteArray.length);
            }
            else
            {
                store1.addRecord(byteArray, 0, byteArray.length);
            }
            RecordStore store2 = RecordStore.openRecordStore("isim2", true);
            byteArrayOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            dataOutputStream.writeUTF(highNames[1]);
            byteArray = byteArrayOutputStream.toByteArray();
            if (store2.getNumRecords() > 0)
            {
                store2.setRecord(1, byteArray, 0, byteArray.length);
            }
            else
            {
                store2.addRecord(byteArray, 0, byteArray.length);
            }
            RecordStore store3 = RecordStore.openRecordStore("isim3", true);
            byteArrayOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            dataOutputStream.writeUTF(highNames[2]);
            byteArray = byteArrayOutputStream.toByteArray();
            if (store3.getNumRecords() > 0)
            {
                store3.setRecord(1, byteArray, 0, byteArray.length);
            }
            else
            {
                store3.addRecord(byteArray, 0, byteArray.length);
            }
            RecordStore store4 = RecordStore.openRecordStore("isim4", true);
            byteArrayOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            dataOutputStream.writeUTF(highNames[3]);
            byteArray = byteArrayOutputStream.toByteArray();
            if (store4.getNumRecords() > 0)
            {
                store4.setRecord(1, byteArray, 0, byteArray.length);
            }
            else
            {
                store4.addRecord(byteArray, 0, byteArray.length);
            }
            RecordStore store5 = RecordStore.openRecordStore("isim5", true);
            byteArrayOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            dataOutputStream.writeUTF(highNames[4]);
            byteArray = byteArrayOutputStream.toByteArray();
            if (store5.getNumRecords() > 0)
            {
                store5.setRecord(1, byteArray, 0, byteArray.length);
            }
            else
            {
                store5.addRecord(byteArray, 0, byteArray.length);
            }
        }
        catch (Exception e)
        {
        }
    }

    private static void clearScores()
    {
        for (int i = 0; i < 5; i++)
        {
            highNames[i] = "";
        }
        scoreFirst = 0;
        scoreSecond = 0;
        scoreThird = 0;
        scoreFourth = 0;
        scoreFifth = 0;
        saveScores();
    }

    private static void drawNameEntry(Graphics graphics)
    {
        int keys = readKeys();
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        graphics.setColor(4095);
        graphics.setFont(fontMedium);
        drawText(graphics, "PLEASE ENTER", screenWidth / 2, 5, Graphics.HCENTER | Graphics.TOP);
        drawText(graphics, "YOUR NAME", screenWidth / 2, 17, Graphics.HCENTER | Graphics.TOP);
        if (keyCodeEntry != 0)
        {
            // phone keypad multi-tap: each digit key starts at its first letter
            switch (keyCodeEntry)
            {
                case KEY_NUM2:
                    charIndex = 0;
                    break;
                case KEY_NUM3:
                    charIndex = 3;
                    break;
                case KEY_NUM4:
                    charIndex = 6;
                    break;
                case KEY_NUM5:
                    charIndex = 9;
                    break;
                case KEY_NUM6:
                    charIndex = 12;
                    break;
                case KEY_NUM7:
                    charIndex = 15;
                    break;
                case KEY_NUM8:
                    charIndex = 19;
                    break;
                case KEY_NUM9:
                    charIndex = 22;
                    break;
                default:
                    break;
            }
            if (lastKey == 0)
            {
                lastKey = keyCodeEntry;
            }
            else if (lastKey != keyCodeEntry)
            {
                repeatCount = 0;
                lastKey = keyCodeEntry;
            }
            else
            {
                repeatCount++;
            }
            switch (keyCodeEntry)
            {
                case KEY_NUM7:
                    repeatCount %= 4;
                    if (repeatCount == 4)
                    {
                        charIndex = 22;
                    }
                    else
                    {
                        charIndex = charIndex + repeatCount;
                    }
                    break;
                case KEY_NUM9:
                    repeatCount = repeatCount % 4;
                    charIndex = charIndex + repeatCount;
                    break;
                default:
                    repeatCount = repeatCount % 3;
                    charIndex = charIndex + repeatCount;
                    break;
            }
            keyCodeEntry = 0;
        }
        else if ((keys & 4) != 0)
        {
            if (charIndex > 0)
            {
                charIndex--;
            }
        }
        else if ((keys & 32) != 0)
        {
            if (charIndex < 37)
            {
                charIndex++;
            }
        }
        else if ((keys & 2) != 0)
        {
            if (charIndex > 8)
            {
                charIndex -= 9;
            }
        }
        else if ((keys & 64) != 0)
        {
            if (charIndex < 36)
            {
                charIndex += 9;
            }
            if (charIndex > 37)
            {
                charIndex = 37;
            }
        }
        else if ((keys & 512) != 0 && nameText.length() > 0)
        {
            clearKeys();
            highNames[scoreSlot - 1] = nameText;
            saveScores();
            showScreen(852);
        }
        else if ((keys & 256) != 0)
        {
            pickedChar = charTable[charIndex];
            if (pickedChar == '.' && nameText.length() > 0)
            {
                clearKeys();
                highNames[scoreSlot - 1] = nameText;
                saveScores();
                showScreen(852);
                return;
            }
            if (pickedChar == '<')
            {
                pickedChar = '\u0000';
                if (nameText.length() > 0)
                {
                    nameLength--;
                    nameText = nameText.length() == 1 ? "" : nameText.substring(0, nameText.length() - 1);
                    nameChars = new char[7];
                    for (int i = 0; i < nameText.length(); i++)
                    {
                        nameChars[i] = nameText.charAt(i);
                    }
                }
            }
            else if (nameText.length() < 7 && pickedChar != '.')
            {
                nameChars[nameText.length()] = pickedChar;
                nameLength++;
                nameText += nameChars[nameText.length()];
            }
        }
        else if ((keys & 1024) != 0)
        {
            pickedChar = '\u0000';
            if (nameText.length() > 0)
            {
                nameLength--;
                nameText = nameText.length() == 1 ? "" : nameText.substring(0, nameText.length() - 1);
                nameChars = new char[7];
                for (int i = 0; i < nameText.length(); i++)
                {
                    nameChars[i] = nameText.charAt(i);
                }
            }
            charIndex = 36;
        }
        drawKeyboard(graphics);
        clearKeys();
        for (int i = 0; i < 7; i++)
        {
            graphics.drawLine(60 + i * fontImage.getWidth() / 96, 80 + fontImage.getHeight(), 60 + i * fontImage.getWidth() / 96 + fontImage.getWidth() / 96 - 2, 80 + fontImage.getHeight());
        }
        drawText(graphics, nameText, 60, 80, Graphics.LEFT | Graphics.TOP);
        graphics.setColor(16777215);
        graphics.setFont(fontSmall);
    }

    private static void drawKeyboard(Graphics g)
    {
        g.setFont(fontSmall);
        int index = 0;
        // 9 keys per row; the last row only has '<' and '.'
        for (int row = 0; row < 5; row++)
        {
            for (int col = 0; col < 9 && (row != 4 || col != 2); col++)
            {
                if (charIndex == index)
                {
                    g.setColor(255);
                    g.fillRect(45 + col * 10, 117 + row * 12, fontImage.getWidth() / 96 + 1, fontImage.getHeight() + 1);
                }
                String keyLabel = charTable[index] + "";
                drawText(g, keyLabel, (row == 4 && col == 1 ? 47 : 46) + col * 10, 118 + row * 12, Graphics.LEFT | Graphics.TOP);
                index++;
            }
        }
        g.setColor(16777215);
    }

    private static void checkSignature(String appId, String publisherKey, String appType)
    {
        if (appId == null || publisherKey == null || appType == null)
        {
            signatureState = 0;
            return;
        }
        if (publisherKey.length() != 16)
        {
            signatureState = 0;
            return;
        }
        String expectedKey = checksum(appId);
        String keyPart = "";
        String expectedPart = "";
        // only even positions carry the checksum, odd positions are random filler
        for (int i = 0; i < 15; i += 2)
        {
            keyPart += publisherKey.charAt(i);
            expectedPart += expectedKey.charAt(i);
        }
        if (!expectedPart.equals(keyPart))
        {
            signatureState = 0;
            return;
        }
        String typePart = "";
        String expectedType = "";
        String typeChecksum = checksum(appId + 1);
        for (int i = 0; i < 15; i += 2)
        {
            typePart += appType.charAt(i);
            expectedType += typeChecksum.charAt(i);
        }
        if (typePart.equals(expectedType))
        {
            signatureState = 1;
            return;
        }
        typePart = "";
        expectedType = "";
        typeChecksum = checksum(appId + 2);
        for (int i = 0; i < 15; i += 2)
        {
            typePart += appType.charAt(i);
            expectedType += typeChecksum.charAt(i);
        }
        if (typePart.equals(expectedType))
        {
            signatureState = 2;
            return;
        }
        signatureState = 0;
    }

    // CRC-32 style hash as 8 hex digits, each followed by a random hex digit
    private static String checksum(String text)
    {
        int w = 0;
        int index = 0;
        int i3 = 0;
        String result = "";
        int[] table = new int[256];
        for (int i = 0; i < 256; i++)
        {
            int value = i;
            for (int j = 8; --j >= 0;)
            {
                if ((value & 1) != 0)
                {
                    value = (value >>> 1) ^ 0xedb88320;
                }
                else
                {
                    value = value >>> 1;
                }
            }
            table[i] = value;
        }

        byte[] bytes = text.getBytes();

        for (int length = bytes.length; --length >= 0;)
        {
            w = (w >>> 8) ^ table[(w ^ bytes[index++]) & 0xff];
        }

        if (w < 0)
        {
            w = w * (-1);
        }
        Random random = new Random();

        String k = Integer.toString(w, 16).toUpperCase();
        while (k.length() < 8)
        {
            k += "" + 1;
        }
        for (int i4 = 0; i4 < 8; i4++)
        {
            int randNum = random.nextInt() % 16;
            if (randNum < 0)
            {
                randNum = randNum * (-1);
            }
            String k2 = Integer.toString(randNum, 16);
            result += k.charAt(i3) + k2;
            i3++;
        }
        return result;
    }
}
