/*
 * Runs a side-scrolling tile-map shooter for MIDP on one GameCanvas. run() advances shared
 * counters and forces a repaint about every 45 ms, and paint() dispatches on screenState to the
 * menu, text lists, intermediate screens, name entry, the staged level loader or the game frame.
 * Nearly all state sits in static fields, so a screen change means setting screenState and the
 * fields the next screen reads, usually after releasing the previous screen's images. A game frame
 * reads key bits, steps the hero state machine (phase*100+step), tests collisions, advances
 * enemies and bullets, and draws the status bar. Settings, progress and high scores persist in
 * small RecordStore records.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Key masks follow GameCanvas's 1 << game-action layout: 2 up, 4 left, 32 right, 64 down, 256
 * fire, and 512 and 1024 for the GAME_A and GAME_B actions. keyCodeToMask also gives 512 and 1024
 * to key codes -6 and -7. Every input test below compares against these numbers.
 */
public final class HeadgunCanvas extends GameCanvas implements Runnable {
    /* telefonun ekran boyutlarý */
    public static int screenHeight = 0;
    public static int screenWidth = 0;
    /**
     * Reports a fixed 128 by 128 area whatever the real display is. screenWidth and screenHeight
     * are copied from these getters, so all layout uses 128. For example, the status panel is
     * drawn at 128-24 = 104.
     */
    public final int getHeight() {
        return 128;
    }
    public final int getWidth() {
        return 128;
    }

    // Program adý
    public static String gameTitle = "HeadguN";
    // Oyunda kullanýlan fontlar
    public static final Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    /**
     * smallFont differs only in size.
     */
    public static final Font menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    //midlet nesnesi
    public static HEADGUN midlet = null;
    // Oyun ile ilgili thread
    public static Thread gameThread = null;

    // Oyun için ekranlar
    // Oyun açýlýþý için yükleme ekraný
    public static final int LOADING = 6;
    // Uygulamanýn menü ekraný
    public static final int SPLASH = 100;
    // Oyunu oynadýðýmýz ekraný
    public static final int GAME = 400;

    // Yazýlar için liste
    public static final int READING_LIST = 200;
    // Yazý Listesi
    public static final int LIST_SCORE = 201;
    /**
     * listScreenId values handled by openList and drawList. The bare number 220 is used there for
     * the download list built from the OYUN-n properties. GOSTER (206) and GECIS (207) share this
     * id space for the mission intro and the loader.
     */
    public static final int LIST_RULES = 202;
    public static final int LIST_ABOUT = 203;
    public static final int LIST_STORY = 205;


    // Ara ekranlar: logo, sonuc ve en iyi skorlar
    public static final int MENU_SMALL = 800;
    // Logo ve lisans kontrol ekrani
    public static final int SCREEN_LOGO = 800;
    // Gorev basarisiz ekrani
    public static final int SCREEN_FAILED = 821;
    // Tusa basilmasini bekleyen ekran
    public static final int SCREEN_PRESS_KEY = 851;
    // En iyi skorlar ekrani
    public static final int SCREEN_HIGH_SCORES = 852;
    // Gorev basarili ekrani
    public static final int SCREEN_SUCCESS = 861;
    // Gorev tanitim ekrani
    public static final int GOSTER = 206;
    // Bekleme ekranýnýn olmasý
    public static final int GECIS = 207;

    // Mevcut ekran durumunu tutan deðiþken
    public static int screenState = 0;
    // Kare sayacimiz
    public static int frameTick = 0;
    // Animasyon sayaci
    public static int animTick = 0;
    // Yavas sayac
    public static int slowTick = 0;
    // Ses modu (0: kapali, 1: efektler, 2: muzik)
    public static int soundMode;
    // Titreþim açýk mý?
    public static int vibrationOn;
    // Kahramanýn sprite index değiþkeni
    public static int heroSpriteIndex = 0;
    // Oyunda karakterimizin mevcut bir olumsuzluk olduðu zaman gameover olup olmadýðýný işaret eden bayrak deðiþkeni
    public static boolean gameOver = false;
    // Oyunu oynadýðýmýz süre. Miliseconds ile gözükecek
    public static long playTime = 0;
    // Oyun ile ilgili zamaný hesaplamak ile ilgili iki deðiþken
    public static long lastTime = 0;
    /**
     * drawStatusBar adds now-lastTime to playTime on every game frame. The pause menu's CONTINUE
     * resets lastTime, so time spent paused is not added to the level clock.
     */
    public static long now = 0;
    // Arkadaki taþlar için sprite image
    public static Sprite backTile = null;
    // Arkayý döndürmek için frameleri dizi içersinde barındýracaðýz
    public static int[] backTileFrames = { 0, 0, 0, 1, 2, 3, 4, 4, 4, 3, 2, 1 };
    // Oyun içersinde kullanýlan görsel resimler...
    public static Image missionsImage = null;
    /**
     * panelImage, energyImage, ammoImage and digitSprite are loaded once in the constructor and
     * used only by drawStatusBar. digitSprite has 4x7 cells, and a frame number equals the digit
     * drawn.
     */
    public static Image panelImage = null;
    public static Image energyImage = null;
    public static Image ammoImage = null;
    public static Sprite digitSprite = null;
    // Misyonlar için gerekli resim bileþenleri
    public static Sprite missionMapSprite = null;
    /**
     * missionsImage and both mission sprites are loaded by openList and dropped by clearImages.
     * drawHud picks frames 0 to 3 of each sprite by region.
     */
    public static Sprite missionNameSprite = null;
    // Kahramanýn çerçeve sýrasýný belirleyen diziler. Bu dizilerde çerçeve sýraları yazýyor
    public static int[] lowStanceFrames = { 2 };
    public static int[] breatheFrames = { 1, 2, 3, 3, 3, 3, 3, 3, 2, 1 };
    public static int[] shootFrames = { 4, 5, 4 };
    public static int[] crouchFrames = { 0, 1 };
    public static int[] standUpFrames = { 1, 0 };
    public static int[] lowShotFrames = { 3, 4, 3 };
    /**
     * The jump (phase 700) indexes jumpFrames, jumpDx and jumpDy by the same step. Steps 0 to 6
     * add dx 0+0+4+6+6+4+0 = 20 px times the facing, and dy -11-9+9+11 = 0. A full jump therefore
     * lands at its starting height. The eighth jumpDx entry is not read, because step 6 ends the
     * jump.
     */
    public static int[] jumpFrames = { 0, 1, 2, 3, 4, 5, 6 };
    public static int[] jumpDx = { 0, 0, 4, 6, 6, 4, 0, 0 };
    public static int[] jumpDy = { 0, 0, -11, -9, 9, 11, 0 };
    public static int[] climbOverFrames = { 0, 1, 2, 3, 4, 5, 6 };
    /**
     * Running (900) and carrying (2500) step through runFrames and add runSpeeds[step] px per hero
     * update. One 7-step cycle moves 2+3+5+5+3+4+3 = 25 px.
     */
    public static int[] runFrames = { 0, 1, 2, 3, 4, 5, 6 };
    public static int[] runSpeeds = { 2, 3, 5, 5, 3, 4, 3 };
    public static int[] climbFrames = { 0, 1, 2, 3, 4, 5, 6, 7 };
    public static int[] descendFrames = { 0, 1, 2, 3, 4, 5, 6, 7 };
    public static int[] fallFrames = { 4 };
    public static int[] landFrames = { 5, 6 };
    /**
     * Both hurt phases draw from the sheet that updateAndRender loads for 1600, 1700 and 1900:
     * hurtFrames for phase 1600 and lowHurtFrames for 1900.
     */
    public static int[] hurtFrames = { 0, 0 };
    public static int[] lowHurtFrames = { 1 };
    /**
     * Vertical-move step used with climbOverDy by state 800. Over 7 steps it adds 8 px forward and,
     * with climbOverDy, -11-9+4 = -16 px, which lifts the hero two 8-px tiles.
     */
    public static int[] climbOverDx = { 0, 0, 2, 2, 2, 2, 0 };
    public static int[] climbOverDy = { 0, 0, -11, -9, 4, 0, 0 };
    /**
     * Climbing (1000) advances the step before adding climbDy, so steps 1 to 7 add -3-2-1+0-3-2-1
     * = -12 px per cycle. Descending (1100) adds descendDy the same way: 2+3+0+1+2+3+0 = 11 px.
     */
    public static int[] climbDy = { 0, -3, -2, -1, 0, -3, -2, -1 };
    public static int[] descendDy = { 1, 2, 3, 0, 1, 2, 3, 0 };
    /**
     * Phase 1700 plays these 12 steps, then calls finishLevel(SCREEN_FAILED). With one hero update
     * every second 45 ms frame, that is about 12*2*45 = 1080 ms from the fatal hit to the failure
     * screen.
     */
    public static int[] deathFrames = { 0, 1, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3 };
    /**
     * In the carry sequence, pick up (2100) ends in carry (2400), while put down (2200) and throw
     * (2300) end in standing (0). All of them use the carry sheet.
     */
    public static int[] pickUpFrames = { 0, 1, 2, 1, 0, 3, 4 };
    public static int[] putDownFrames = { 4, 3, 0, 1, 2, 2 };
    public static int[] throwFrames = { 4, 5, 6 };
    public static int[] carryFrames = { 4 };
    /**
     * Melee (3000) has 10 steps, and its hit test runs once, at step 8. The melee sheet has 24-px
     * frames, so the hero is drawn 10 px left of heroX instead of 6 while heroState[1] is above
     * 2999.
     */
    public static int[] meleeFrames = { 4, 5, 5, 0, 1, 2, 2, 3, 5, 4 };

    // Düþmanlarýn çerçeve sýrasýný belirleyen diziler
    public static int[] enemyTurnFrames = { 0, 1, 2, 3, 3, 3, 3, 3, 3, 3, 3, 2, 1 };
    /**
     * Enemy frame numbers all index the level's single enemySprite sheet. The chosen frame is
     * stored in enemies[i][5], so an enemy can be drawn on frames where its state is not advanced.
     */
    public static int[] enemyWalkFrames = { 4, 5, 6, 7, 8, 9, 10, 11, 12 };
    /**
     * One walking step per enemy walk-frame step. Must keep the same length as enemyWalkFrames
     * (9), because both are indexed by the same state % 100 in enemy state 200.
     */
    public static int[] enemyDeltas = { 3, 1, 2, 1, 1, 2, 1, 2, 2 };
    /**
     * Enemy phase 300 plays these three frames, fires, and moves to the low shot 600. See
     * drawSprites for the firing heights.
     */
    public static int[] grenadeFrames = { 13, 14, 15 };
    public static int[] enemyShootFrames = { 0, 0, 0, 16, 17, 17, 18, 19, 17, 16 };
    public static int[] enemyLowShotFrames = { 20, 21, 21, 22, 23, 21, 20 };
    /**
     * A defeated enemy plays the four burn frames (1000), then stays on enemyFallFrames in state
     * 1100. Bullets and melee skip enemies in that state.
     */
    public static int[] enemyBurnFrames = { 24, 25, 26, 27 };
    public static int[] enemyFallFrames = { 27 };
    public static int[] enemyHurtFrames = { 24, 24, 25, 25, 25, 25, 24, 24 };
    /**
     * Cycled by frameTick/2 while a lit dynamite's counter runs from 1 to 44.
     */
    public static int[] dynamiteFrames = { 0, 1, 2, 3, 2, 1 };
    // kahramanýmýz hareket halinde mi kontrolü için.
    public static boolean isAnimating = true;


    // Harita ve özellikler için kullanýlan deðiþkenler
    public static int ammo = 10;
    /**
     * ammo works as the hero's health. Enemy hits subtract 1, mines and death set it to 0,
     * checkCollisions stops when it is 0 or below, and the energy bar shows it against maxAmmo.
     * grenades counts shots: spawnBullet refuses a hero shot at 0 and spends one per bullet fired.
     */
    public static int grenades = 10;
    /**
     * finishLevel sets score on success from the stored score plus the level bonus.
     */
    public static int score = 0;
    public static int level = 0;
    /**
     * These are read as the first two ints of the /lvlN resource. tileMap is [mapRows][mapCols],
     * indexed [y/8][x/8].
     */
    public static int mapRows = 0;
    public static int mapCols = 0;
    /**
     * Tiles are 8x8 px. Many pixel-to-row conversions divide heroY by tileWidth instead of
     * tileHeight, so the two values must stay equal.
     */
    public static int tileWidth = 8;
    public static int tileHeight = 8;
    /**
     * Each byte packs a tile code in bits 0-6, read through toTileCode, and a solid flag in bit 7,
     * read by isBlocked. The codes the logic tests are 20 (hero start), 21 (level exit), 22 (game
     * over), 29, 30, 31 (dynamite), 32 (mine), 33 to 36 (climbing cells) and 40 (enemy walk
     * cells). The start cell is rewritten to 41.
     */
    public static byte[][] tileMap = null;
    /**
     * Both values are added to world coordinates to get screen positions. updateCamera keeps
     * cameraY at 0 or below, and cameraX is read back from tileMapView.getOffsetX.
     */
    public static int cameraX = 0;
    public static int cameraY = 0;
    // Haritayý çizecek TileMap nesnesi
    public static TileMap tileMapView = null;

    // Sprite tipindeki nesneler
    public static Sprite enemySprite = null;
    /**
     * Each kind has one Sprite that is repositioned and painted once per array entry. A transform
     * or frame set for one entry stays on the sprite until another call changes it.
     */
    public static Sprite heroBulletSprite = null;
    public static Sprite enemyBulletSprite = null;
    public static Sprite mineSprite = null;
    public static Sprite dynamiteSprite = null;
    public static Sprite heroSprite = null;

    // Oyundaki nesneler için diziler
    public static int[][] enemies = null;
    /**
     * Both pools get five slots of six ints in loadLevelStep step 5. The fields are [0] direction,
     * [1] status, [2] x, [3] y, [4] age and [5] frame. Status 0 is free, 1 is a hero bullet in
     * flight, 2 an enemy bullet in flight, 100-101 a hero impact and 200-201 an enemy impact.
     */
    public static int[][] heroBullets = null;
    public static int[][] enemyBullets = null;
    /**
     * Mines and dynamites are stored as {1,0,x,y,0,0}, and only [1] changes. A mine goes 0
     * (armed), 1 (exploding), 2 (gone). A dynamite counts 1 to 44 while lit, 45 to 50 while
     * exploding, and is no longer drawn above 50.
     */
    public static int[][] mines = null;
    public static int[][] dynamites = null;
    public static int[][] crates = null;

    // Kahraman nesnesinin aldýðý durumlar
    public static int[] heroState = null; //{direction,status,x,y}
    // Kahraman nesnesinin x ve y konumlarý
    public static int heroX;
    /**
     * heroX and heroY are the hero's world reference point in pixels. heroY/8 is the row of the
     * lower body, and the row at (heroY+8)/8 must be solid for the hero to stand. The 12x24 sprite
     * is drawn from 6 px left and 16 px above this point.
     */
    public static int heroY;
    // Kahraman nesnesinin kamera ile ilgili izleme konumunun merkezi
    public static int cameraCenterY;
    // Kahraman nesnesinin hareket hýzý
    public static int heroSpeed = 2;
    // Harita yukleme 7 adimda oluyor. Bu deðiþken hangi aþamada olduðumuzu gösterecek
    public static int loadStep = 0;
    // Oyun içersindeki enerji barý ile ilgili oluþacak max deðerler
    public static int maxAmmo = 0;
    /**
     * maxAmmo keeps the level's starting ammo, so the energy bar can show 10*ammo/maxAmmo blocks.
     * Step 1 of the loader sets it to at least 10, which keeps that division valid.
     */
    public static int maxGrenades = 0;
    /**
     * drawHud reuses these two as slide offsets for the mission intro. Both follow slowTick and
     * are capped at (128-24)/3 = 34.
     */
    public static int ammoBarUnits;
    public static int ammoBarFilled;

    // Tuþlara basýldýðýný gösteren deðiþken
    public static int keysHeld;

    /**
     * While screenState is MENU_SMALL, screenId selects what drawScreen shows; finishLevel sets
     * it.
     */
    public static int screenId = 0;
    public static Image splashImage = null;
    /**
     * menuItems is mainMenuItems or pauseMenuItems, matching menuMode. selectedIndex indexes it
     * and wraps both ways in drawMenu.
     */
    public static String[] menuItems = null;
    public static int menuMode = 0;
    public static int selectedIndex = 0;
    /**
     * High-score screen label: left sets <Ok> and right sets <Clear>. Confirming while <Clear>
     * shows wipes the table.
     */
    public String statusText = "<Ok>";
    /**
     * The order here matters. finishLevel(SCREEN_LOGO) loads the font and sets screenId, and
     * openMenu(0) then makes the main menu the active screen. After that come the sound and
     * vibration settings, the music they need, and the status-bar images.
     */
    public HeadgunCanvas(final HEADGUN app) {
        // Passing false keeps key events flowing to keyPressed and keyReleased, which is where
        // this class gathers its input bits.
        super(false);
        /* Set midlet under the canvas */
        midlet = app;
        setFullScreenMode(true);
        // Both come from the overridden getters, so they are 128 on every device.
        screenHeight = getHeight();
        screenWidth = getWidth();
        finishLevel(SCREEN_LOGO);
        // readStoredString returns "" when the store does not exist yet. A first run therefore
        // starts at level 0, which openMenu treats as no saved game.
        if(readStoredString("level").compareTo("") == 0 ) {
            level = 0;
        }
        else{
            // The stored level is its decimal number, "3" or "10".
            level = Integer.parseInt(readStoredString("level"));
        }
        // openMenu(0) also loads the splash and font images and selects CONTINUE when a level is
        // saved.
        openMenu(0);
        // A missing SOUND record reads as "" and falls into the last branch, so the sound mode
        // defaults to 2.
        if(readStoredString("SOUND").compareTo("0") == 0){
            soundMode = 0;
        }
        else if(readStoredString("SOUND").compareTo("1") == 0){
            soundMode = 1;
        }
        else{
            soundMode = 2;
        }

        // Only an explicit "0" turns vibration off, so a missing record counts as on.
        if(readStoredString("titresim").compareTo("0") == 0){
            vibrationOn = 0;
        }
        else{
            vibrationOn = 1;
        }

        // Mode 1 loads the effect streams. Mode 2 loads the background and enemy-fire streams and
        // starts the background at once.
        if(soundMode == 1){
            playMusic(1);
        }
        else if(soundMode == 2){
            playMusic(2);
            playMusic(20);
        }

        // If any call in this block throws, the catch ends it and the images after the failing one
        // stay null.
        try {
            // Oyun içersinde kullandýðýmýz resim ve sprite nesneleri
            backTile = new Sprite(loadImage("/BackTile.png"),16,16);
            panelImage = loadImage("/Panel.png");
            System.gc();
            energyImage = loadImage("/Panel_Enerji.png");
            System.gc();
            ammoImage = loadImage("/Panel_Mermi.png");
            System.gc();
            digitSprite = new Sprite(loadImage("/Panel_Numbers.png"), 4, 7);
        }catch(Exception exp){}
    }

    /**
     * Haritayi 7 adimda yukleyen fonksiyon; her cagrida bir sonraki adimi yapar
     * @param level int
     * @param g Graphics
     */
    private void loadLevelStep(int level, Graphics g) {
        // Each call runs one loading step. The first call comes from drawList on the GECIS screen,
        // and step 1 switches screenState to LOADING so paint() makes the later calls and draws
        // the progress bar between them. A loadStep above 6 wraps to 0 before the increment, so
        // the call after step 7 starts again at step 1.
        if(loadStep>6){
            loadStep=0;
        }
        loadStep++;

        // Step 1 frees menu images, saves the level number so CONTINUE resumes here, sets the
        // starting supplies, and paints the loading image once. Later LOADING frames only draw the
        // bar over it.
        if(loadStep==1){
            gameOver = false;
            screenState = LOADING;
            fontImage = null;
            System.gc();
            clearImages();
            System.gc();
            clearSplash();
            System.gc();

            this.level = level;
            //Mevcut levelimizi kayit ediyoruz
            writeStoredString("level", level + "");
            // Only starting level 1 clears the stored score. Later levels keep adding to it in
            // finishLevel.
            if(level==1)
                writeStoredString("score","0");
            ammo = 10;
            grenades = 10;

            setCameraCenter(0);
            g.setColor(0x000000);
            g.fillRect(0,0,screenWidth,screenHeight);
            g.drawImage(loadImage("/headgunloading.png"), screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
            listScreenId = GECIS;
            // Levels outside 1 to 10 keep the 10 and 10 set above. For example, level 3 starts
            // with ammo 30 and grenades 40, and the energy bar then shows 10*30/30 = 10 blocks.
            switch(level){
                case 1:
                    ammo = 20;
                    grenades = 30;
                    break;
                case 2:
                    ammo = 20;
                    grenades = 30;
                    break;
                case 3:
                    ammo = 30;
                    grenades = 40;
                    break;
                case 4:
                    ammo = 30;
                    grenades = 40;
                    break;
                case 5:
                    ammo = 30;
                    grenades = 40;
                    break;
                case 6:
                    ammo = 20;
                    grenades = 30;
                    break;
                case 7:
                    ammo = 20;
                    grenades = 30;
                    break;
                case 8:
                    ammo = 10;
                    grenades = 10;
                    break;
                case 9:
                    ammo = 10;
                    grenades = 10;
                    break;
                case 10:
                    ammo = 20;
                    grenades = 30;
                    break;
            }
            maxAmmo = ammo;
            maxGrenades = grenades;
        }else if(loadStep==2){
            try{
                InputStream levelStream = this.getClass().getResourceAsStream("/lvl" + level);
                DataInputStream dis = new DataInputStream(levelStream);
                mapRows = dis.readInt();
                mapCols = dis.readInt();
                tileMap = new byte[mapRows][mapCols];
                levelStream = null;

                //Resmimiz
                Image tilesImage;
                // Levels group into regions the same way here, in step 3 and in drawHud: 1-2, 3-5,
                // 6-7, and any other level.
                switch(level) {
                    case 1:
                    case 2:
                        tilesImage = Image.createImage("/MapTurkey.png");
                        break;
                    case 3:
                    case 4:
                    case 5:
                        tilesImage = Image.createImage("/MapUSA.png");
                        break;
                    case 6:
                    case 7:
                        tilesImage = Image.createImage("/MapItaly.png");
                        break;
                    default:
                        tilesImage = Image.createImage("/MapRussia.png");
                        break;
                }
                // TileMap takes columns before rows, and setTile takes x before y. tileMap is
                // indexed the other way round, [row][col].
                tileMapView = new TileMap(mapCols, mapRows,tilesImage,tileWidth, tileHeight, screenWidth, screenHeight);
                System.gc();
                for (int y = 0; y < mapRows; ++y)
                    for (int x = 0; x < mapCols; ++x) {
                        tileMapView.setTile(x, y, dis.readInt());
                    }
                for (int y = 0; y < mapRows; ++y)
                    for (int x = 0; x < mapCols; ++x) {
                        // The cast keeps the low 8 bits, giving the tile code in bits 0-6 and the
                        // solid flag in bit 7.
                        tileMap[y][x] = (byte)dis.readInt();
                    }
                tilesImage = null;
                dis.close();
                dis = null;
                System.gc();
            } catch(Exception exp) {}
        }else if(loadStep==3) {
            // Görsel Resimlerimiz
            Image worksImage = loadImage("/Mayin.png");
            Image worksImage2 = loadImage("/Dinamit.png");
            Image idleImage;
            switch(level) {
                case 1:
                case 2:
                    idleImage = loadImage("/MafiaTurkey.png");
                    enemySprite = new Sprite(idleImage,12,24);
                    break;
                case 3:
                case 4:
                case 5:
                    idleImage = loadImage("/MafiaUSA.png");
                    enemySprite = new Sprite(idleImage,12,24);
                    break;
                case 6:
                case 7:
                    idleImage = loadImage("/MafiaItaly.png");
                    enemySprite = new Sprite(idleImage,12,24);
                    break;
                default:
                    idleImage = loadImage("/MafiaRussia.png");
                    enemySprite = new Sprite(idleImage,12,24);
                    break;
            }
            idleImage = null;
            System.gc();
            worksImage = null;
            worksImage2 = null;
            System.gc();
            System.gc();
            Image enemy = loadImage("/KutuSabit.png");
            Image enemyFire = loadImage("/KutuDonuyor.png");
            Image heroWalkImage = loadImage("/HeroSagasola.png");
            heroSprite = new Sprite(heroWalkImage, 12, 24);
            heroSprite.setTransform(Sprite.TRANS_NONE);
            dynamiteSprite = new Sprite(loadImage("/Dinamit.png"),8,8);
            mineSprite = new Sprite(loadImage("/Mayin.png"), 8, 8);
            heroBulletSprite = new Sprite(loadImage("/HeroBullet.png"), 4, 4);
            enemyBulletSprite = new Sprite(loadImage("/EnemyBullet.png"),3,4);
            enemy = null;
            enemyFire = null;
            heroWalkImage = null;

        } else if(loadStep==4) {
            try{
                // Haritamýz içersindeki düþman ve eþya nesnelerinin listesi için.
                byte tileCode;
                Vector vEnemies = new Vector();
                Vector vMines = new Vector();
                Vector vDynamites = new Vector();
                Vector vCrates = new Vector();
                for (int y = 0; y < mapRows; ++y) {
                    for (int x = 0; x < mapCols; ++x) {
                        tileCode = tileMap[y][x];
                        // The solid flag is stripped first, so a marker on a solid cell still
                        // matches its case.
                        tileCode = toTileCode(tileCode);
                        switch(tileCode) {
                            case 20:
                                //0:Yön 1,-1
                                //1:Hareket durumu
                                //2:x kordinatý
                                //3:y kordinatý
                                int[] heroStat =  {1,0,x*tileWidth,y*tileHeight,0,0};
                                // Entity rows are {facing, state, x, y, extra, frame}, with facing
                                // +1 for right and -1 for left. The hero starts facing right with
                                // speed 4.
                                heroSpeed = 4;
                                heroX = x*tileWidth;
                                heroY = y*tileHeight;
                                heroState = heroStat;
                                // The start cell becomes code 41. checkCollisions treats 41 like
                                // 33 and 40 when it alerts enemies.
                                tileMap[y][x] = 41;
                                // Called here so the first game frame is already scrolled to the
                                // hero.
                                updateCamera();
                                break;
                            case 32:
                                //0:Yön 1,-1
                                //1:Hareket durumu
                                //2:x kordinatý
                                //3:y kordinatý
                                int[] mineStat = {1,0,x*tileWidth,y*tileHeight,0,0};
                                vMines.addElement(mineStat);
                                break;
                            case 31:
                                //0:Yön 1,-1
                                //1:Hareket durumu
                                //2:x kordinatý
                                //3:y kordinatý
                                int[] dynamiteStat = {1,0,x*tileWidth,y*tileHeight,0,0};
                                vDynamites.addElement(dynamiteStat);
                                break;
                            case 40:
                                //0:Yön 1,-1
                                //1:Hareket durumu
                                //2:x kordinatý
                                //3:y kordinatý
                                //4:isabet sayaci
                                //5:cerceve
                                if (toTileCode(tileMap[y][x-1]) != 40) {
                                    // The hit counter [4] starts at 2. Phase 900 adds one per hit
                                    // and kills above 3, so two hits finish an enemy.
                                    int[] enemyStat = {1,0,x*tileWidth,y*tileHeight,2,0};
                                    vEnemies.addElement(enemyStat);
                                }
                                break;
                        }
                    }
                }
                System.gc();
                System.gc();
                System.gc();
                // Each row of the new array is the same int[6] that was added to the Vector.
                enemies = new int[vEnemies.size()][6];
                for(int i=0;i<enemies.length;i++){
                    enemies[i] = (int[])vEnemies.elementAt(i);
                }
                System.gc();
                System.gc();
                System.gc();
                vEnemies = null;
                mines = new int[vMines.size()][6];
                for(int i=0;i<mines.length;i++){
                    mines[i] = (int[])vMines.elementAt(i);
                }
                System.gc();
                System.gc();
                System.gc();
                vMines = null;
                dynamites = new int[vDynamites.size()][6];
                for(int i=0;i<dynamites.length;i++){
                    dynamites[i] = (int[])vDynamites.elementAt(i);
                }
                vDynamites = null;
                crates = new int[vCrates.size()][6];
                for(int i=0;i<crates.length;i++){
                    crates[i] = (int[])vCrates.elementAt(i);
                }
                vCrates = null;
                System.gc();
                System.gc();
                System.gc();
            }catch(Exception ee){}
        } else if(loadStep==5) {

            // All slots start as zeros, which is the free status 0.
            try{
                // Bullet listelerimiz.
                heroBullets = new int[5][6];
                enemyBullets = new int[5][6];
                System.gc();
            }catch(Exception ee){}
        } else if(loadStep==6){
            // Oyun sesi için gerekli deðiþkenler
            playMusic(30);
            // Code 30 stopped the menu music just before. Mode 1 then reloads the effect streams
            // for play, and mode 2 the music, which it starts again.
            if(soundMode == 1)
                playMusic(1);
            else if(soundMode == 2){
                playMusic(2);
                playMusic(20);
            }

            // playTime restarts for the level, and lastTime is taken now, so the first
            // drawStatusBar adds only the time since loading ended.
            playTime = 0;
            lastTime = System.currentTimeMillis();
        }else if(loadStep==7){
            // From the next paint on, paint() runs updateAndRender.
            screenState = GAME;
        }
    }

    /**
     * Tile kodunu dondurur; ust bit engel bilgisidir
     * @param b byte
     * @return byte
     */
    private static byte toTileCode(final byte b) {
        // Masking with 127 hides the solid flag from code comparisons. For example, a stored byte
        // of -88 (0xA8) gives code 40.
        return (byte)(b & 127);
    }

    /**
     * Kameranin dikey merkezini ayarlar
     */
    private static void setCameraCenter(int type) {
        // Only type 0 is handled. It places the hero's vertical tracking line at mid-screen, 64 px
        // on the 128-px view.
        if(type==0){
            cameraCenterY = (screenHeight/2)+0;
        }
    }

    /**
     * Kamerayi kahramanin konumuna gore gunceller
     */
    private static void updateCamera() {
        // Horizontal scrolling goes through TileMap.followTarget with the hero x, facing and a
        // margin of 128/6 = 21 px, and cameraX is read back. Vertically the view stays at 0 until
        // heroY passes cameraCenterY, then keeps the hero on that line. Near the map bottom it
        // clamps with 24 px extra, the height of the status panel at screenHeight-24.
        if(tileMapView!=null && heroState!=null){
            tileMapView.followTarget(heroX, heroState[0], screenWidth/6);
            cameraX = tileMapView.getOffsetX();
        }

        if(heroY < cameraCenterY) {
            cameraY = 0;
        } else {
            // Example: in a 40-row map (320 px), heroY 80 gives 80-64+128 = 144 <= 320, so cameraY
            // = -(80-64) = -16. In a 16-row map, heroY 100 gives 164 > 128, so cameraY =
            // -(128-128)-24 = -24.
            if(heroY-cameraCenterY+screenHeight > mapRows * tileHeight) {
                cameraY = -(mapRows*tileHeight-screenHeight)-24;
            } else {
                cameraY = -(heroY-cameraCenterY);
            }
        }
    }

    /**
     * Haritamýz için yüklediðimiz harita, kahraman, düþman, mayin ve dinamit dizileri temizleniyor
     */
    private static void releaseLevel() {
        // Drops the level's map, tile view, hero state, enemies, mines, dynamites and bullet
        // pools. The game-frame methods index these without null checks, so they must not run
        // again until loadLevelStep rebuilds them.
        System.gc();
        tileMapView = null;
        System.gc();
        heroState = null;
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
        tileMap = null;
        System.gc();
        System.gc();
        System.gc();
        System.gc();
        System.gc();
        System.gc();
        System.gc();
        System.gc();
    }



    /**
     * Menu ve ara sahnelerde arka plan taslarini ciziyoruz
     * @param type int
     * @param g Graphics
     */
    private static void drawBackground(final Graphics g, int type) {

        // Tiles the view with 16-px backTile frames. Type 0 animates a diagonal wave: each cell's
        // frame is backTileFrames[(i+j+animTick/2) % 12], so neighbouring diagonals are one frame
        // apart. Any other type shows frame 4 still. The bounds count in tileWidth (8), giving 16
        // by 17 positions at a 16-px step, of which the first 8 by 8 fall on the screen.
        for(int i=0; i<screenWidth/tileWidth; ++i) {
            for(int j=0; j<screenHeight/tileWidth+1; ++j) {
                if(type==0){
                    backTile.setFrame(backTileFrames[(i+j+(int)((animTick)/2))%backTileFrames.length]);
                }
                else{
                    backTile.setFrame(4);
                }
                backTile.setPosition(i*16, j*16);
                backTile.paint(g);
            }
        }
        // Resets animTick when it reaches 12*4 = 48. run() also wraps it at 240.
        if(animTick == backTileFrames.length*4){
            animTick = 0;
        }

    }

    /**
     * Gorev tanitim ekranini (harita ve gorev adi) ciziyoruz
     */
    private static void drawHud(final Graphics g, final int level) {
        // Maps the level to one of four regions, then slides the region's part of missionsImage
        // and its map and name sprites in as slowTick grows. Both offsets equal min(slowTick, 34).
        // At slowTick 10 in region 1, the strip is at x 128-30 = 98, the map at 128-20 = 108 and
        // the name at 10. At the cap of 34, PRESS ANY KEY blinks for 8 of every 20 frames.
        int fLevel = 0;
        switch(level) {
            case 1:
            case 2:
                fLevel=1;
                break;
            case 3:
            case 4:
            case 5:
                fLevel=2;
                break;
            case 6:
            case 7:
                fLevel=3;
                break;
            default:
                fLevel=4;
                break;
        }
        try{
            ammoBarUnits = slowTick;
            ammoBarFilled = 0;
            if (ammoBarUnits > (screenWidth-24) / 3) {
                ammoBarUnits = (screenWidth-24)/3;
                ammoBarFilled = ammoBarUnits;
            }
            else {
                ammoBarFilled = slowTick;
            }
            g.drawImage(missionsImage, screenWidth-(fLevel-1)*(64)-ammoBarUnits*3, 5,Graphics.TOP | Graphics.LEFT);
            if(ammoBarFilled > 0){
                missionMapSprite.setFrame(fLevel-1);
                missionMapSprite.setPosition(screenWidth-ammoBarFilled*2, 70);
                missionMapSprite.paint(g);
                missionNameSprite.setFrame(fLevel-1);
                missionNameSprite.setPosition(ammoBarFilled, 80);
                missionNameSprite.paint(g);
            }
            if(ammoBarUnits == (screenWidth-24)/3){
                if((frameTick%20) < 8)
                    drawText(g, "PRESS ANY KEY", screenWidth/2, screenHeight/2 , Graphics.HCENTER | Graphics.VCENTER);
            }
        }catch(Exception ee){}
    }

    /**
     * Kahramanin durumuna gore tus girdisini isler
     * @param key int
     * @return int
     */
    private static int handleHeroInput(final int key) {
        // Turns one key mask into a hero state change based on the current phase (heroState[1]
        // rounded down to hundreds). It returns 1 when the key was used, 0 when not, and -1 from
        // the low stance. On -1, updateAndRender returns at once, so that frame skips collisions,
        // the hero step and drawing.
        int i = 0;
        switch(heroState[1]-heroState[1]%100){
            case 0:
            case 200:
                switch(key){
                    // Up while standing or breathing, checked in order: a 33 cell at the hero
                    // starts a climb (1000) with x centred in the cell, so 43 becomes 40+4 = 44.
                    // Otherwise a 30 cell ahead at head or foot row starts a climb-over (800), a
                    // 36 ahead at head row sets state 14 (phase 0), and open cells three rows up
                    // at and ahead of the hero start a jump (700).
                    case 2:
                        if(toTileCode(tileMap[heroY/tileWidth][heroX/tileWidth]) == 33){
                            heroX = (heroX/tileWidth)*tileWidth + 4;
                            heroState[1] = 1000;
                            return 1;
                        }
                        if(toTileCode(tileMap[(heroY/tileWidth)-1][(heroX/tileWidth) + ((heroState[0])*1)]) == 30 ||
                                toTileCode(tileMap[(heroY/tileWidth)][(heroX/tileWidth) + ((heroState[0])*1)]) == 30)
                            heroState[1] = 800;
                        else if(toTileCode(tileMap[(heroY/tileWidth)-1][(heroX/tileWidth) + ((heroState[0])*1)]) == 36)
                            heroState[1] = 14;
                        else if (isBlocked((heroY/tileHeight)-3, heroX/tileWidth) == 0 && isBlocked((heroY/tileHeight)-3, (heroX/tileWidth) + heroState[0]) == 0)
                            heroState[1] = 700;
                        return 1;
                    // Left or right starts a run (900). updateAndRender has already turned the
                    // hero if it faced the other way.
                    case 4:
                    case 32:
                        heroState[1] = 900;
                        return 1;
                    // Down over a 35 cell starts a descent (1100), with x centred and y set 10 px
                    // into the current row (heroY 83 becomes 80+10 = 90). Otherwise the hero
                    // crouches (400).
                    case 64:
                        if(toTileCode(tileMap[((heroY/tileWidth)+1)][(heroX/tileWidth)]) == 35){
                            heroX = (heroX/tileWidth)*tileWidth + 4;
                            heroY = (heroY/tileWidth)*tileHeight + 10;
                            heroState[1] = 1100;
                            return 1;
                        }
                        heroState[1] = 400;
                        return 1;
                    // Fire shoots (300) unless a 29 cell is at or ahead of the hero. An enemy in
                    // the hero's column or one to either side, in the same row and not in state
                    // 1100, turns the shot into melee (3000). With a 29 cell, the hero picks it up
                    // (2100) and the cell ahead becomes 0, or 33 when a 34 sits above it.
                    case 256:
                        if(toTileCode(tileMap[heroY/tileWidth][heroX/tileWidth + (heroState[0] * 1)]) != 29 &&
                                toTileCode(tileMap[heroY/tileWidth][heroX/tileWidth]) != 29){
                            heroState[1] = 300;
                            for(i=0;i<enemies.length;i++){
                                if(enemies[i][1]!=1100 && (enemies[i][2]/tileWidth == heroX/tileWidth || enemies[i][2]/tileWidth == heroX/tileWidth - 1 ||
                                        enemies[i][2]/tileWidth == heroX/tileWidth || enemies[i][2]/tileWidth == heroX/tileWidth + 1) &&
                                        enemies[i][3]/tileWidth == heroY/tileWidth){
                                    heroState[1] = 3000;
                                    return 1;
                                }
                            }
                            return 1;
                        }
                        heroState[1] = 2100;
                        if(toTileCode(tileMap[(heroY/tileWidth)-1][heroX/tileWidth + (heroState[0] * 1)]) == 34)
                            tileMap[heroY/tileWidth][heroX/tileWidth + (heroState[0] * 1)] = 33;
                        else
                            tileMap[heroY/tileWidth][heroX/tileWidth + (heroState[0] * 1)] = 0;
                        for(i=0;i<crates.length;i++){
                            if((crates[i][2]/tileWidth == heroX/tileWidth + heroState[0] && crates[i][3]/tileWidth == heroY/tileWidth) ||
                                    (crates[i][2]/tileWidth == heroX/tileWidth && crates[i][3]/tileWidth == heroY/tileWidth)){
                                heroState[1] = 700;
                                break;
                            }
                        }
                        clearKeys();
                        return 1;
                    case 2046:
                        if(toTileCode(tileMap[heroY/tileWidth][heroX/tileWidth + (heroState[0] * 1)]) == 29 ||
                                toTileCode(tileMap[heroY/tileWidth][heroX/tileWidth]) == 29){
                            heroState[1] = 2100;
                        }
                        if(toTileCode(tileMap[(heroY/tileWidth)-1][heroX/tileWidth + (heroState[0] * 1)]) == 34)
                            tileMap[heroY/tileWidth][heroX/tileWidth + (heroState[0] * 1)] = 33;
                        else
                            tileMap[heroY/tileWidth][heroX/tileWidth + (heroState[0] * 1)] = 0;
                        for(i=0;i<crates.length;i++){
                            if((crates[i][2]/tileWidth == heroX/tileWidth + heroState[0] && crates[i][3]/tileWidth == heroY/tileWidth) ||
                                    (crates[i][2]/tileWidth == heroX/tileWidth && crates[i][3]/tileWidth == heroY/tileWidth)){
                                heroState[1] = 700;
                                break;
                            }
                        }
                        return 1;
                    default:
                        return 0;
                }
            // In the low stance, up stands up (1500), left and right turn in place with heroSpeed
            // ±4 and the matching mirror, down is taken with no change, and fire shoots low (600).
            // Every key except down returns -1.
            case 100:
                switch(key){
                    case 2:
                        heroState[1] = 1500;
                        clearKeys();
                        break;
                    case 4:
                        heroState[0] = -1;
                        heroSpeed = -4;
                        heroSprite.setTransform(Sprite.TRANS_MIRROR);
                        clearKeys();
                        break;
                    case 32:
                        heroState[0] = 1;
                        heroSpeed = 4;
                        heroSprite.setTransform(Sprite.TRANS_NONE);
                        clearKeys();
                        break;
                    case 64:
                        return 1;
                    case 256:
                        heroState[1] = 600;
                        return -1;
                    default:
                        break;
                }
                return -1;
            // While running, a key changes nothing here. The run goes on only while updateHero
            // sees the facing direction still held.
            case 900:
                if(heroState[1] <= 900)
                    heroState[1] = 900;
                return 1;
            // On a ladder, up and down choose the climb or the descent. Either one restarts at
            // step 0 even if that phase was already playing.
            case 1000:
            case 1100:
                switch(key){
                    case 2:
                        heroState[1] = 1000;
                        return 1;
                    case 64:
                        heroState[1] = 1100;
                        return 1;
                    default:
                        return 0;
                }
            // While carrying, left or right walks with the load (2500), fire throws it (2300), and
            // the 1024 key puts it down (2200) if the cell ahead is open. Every key returns 1
            // here.
            case 2400:
                switch(key){
                    case 4:
                    case 32:
                        heroState[1] = 2500;
                        return 1;
                    case 256:
                        heroState[1] = 2300;
                        for(i=0;i<crates.length;i++){
                            if((crates[i][2]/tileWidth == (heroX-4)/tileWidth || crates[i][2]/tileWidth == heroX/tileWidth) &&
                                    crates[i][3]/tileWidth == heroY/tileWidth){
                                heroState[1] = 300;
                                crates[i][4] = 5;
                                crates[i][0] = heroState[0];
                                break;
                            }
                        }
                        return 1;
                    case 1024:
                        if (isBlocked(heroY/tileWidth, (heroX/tileWidth) + (heroState[0])) == 0){
                            heroState[1] = 2200;
                            for(i=0;i<crates.length;i++){
                                if((crates[i][2]/tileWidth == (heroX-4)/tileWidth || crates[i][2]/tileWidth == heroX/tileWidth) &&
                                        crates[i][3]/tileWidth == heroY/tileWidth){
                                    heroState[1] = 600;
                                    return 1;
                                }
                            }
                            return 1;
                        }
                        return 1;
                    default:
                        return 1;
                }
            // Other phases, such as jumps, falls, hurts and death, ignore input and return 0.
            default:
                break;
        }
        return 0;
    }

    /**
     * Çarpisma kontrolleri burada yapiyoruz. Kahramanýn durumlarýna göre kontrolleri yönetmek gerekebiliyor.
     */
    private void checkCollisions() {
        // Runs each game frame before the hero step. It checks mines, then dynamites, then the
        // tile under the hero (exit, game over, alerting enemies), then hero bullets against
        // enemies and walls, then enemy bullets against the hero. With ammo at 0 or below it does
        // nothing, so a dying hero cannot be hit or triggered again.
        int i = 0;
        int j = 0;
        if(ammo<=0){
            return;
        }
        // The mine test runs only when the hero's cell, or the cell 4 px behind, holds code 32. A
        // mine fires when it is on screen, has status 0 or 1, and shares a 6-px grid cell with
        // heroY and with heroX or heroX-4. For example, a mine at x 48 (48/6 = 8) matches heroX 50
        // directly and heroX 54 through 54-4 = 50.
        if(toTileCode(tileMap[heroY/tileWidth][(heroX-4)/tileWidth]) == 32 || toTileCode(tileMap[heroY/tileWidth][heroX/tileWidth]) == 32){
            for(i=0;i<mines.length;i++){
                if(cameraX + mines[i][2] > -16 && cameraX + mines[i][2] < screenWidth  && cameraY + mines[i][3] < screenHeight && cameraY + mines[i][3] > -16 &&
                        (mines[i][2]/6 == (heroX-4)/6 || mines[i][2]/6 == heroX/6) && mines[i][3]/6 == heroY/6 && mines[i][1] < 2){
                    mines[i][1] = 1;
                    playMusic(24);
                    heroState[1] = 1700;
                    ammo = 0;
                    break;
                }
            }
        }
        // A dynamite within one column of the hero on the hero's row is lit (status 1), and
        // drawSprites then counts it up. If the hero's column, or the column of heroX-4, is the
        // dynamite's own while its status is 50 or less, it jumps straight to 45 and the hero
        // dies.
        if(toTileCode(tileMap[heroY/tileWidth][heroX/tileWidth - 1]) == 31 || toTileCode(tileMap[heroY/tileWidth][heroX/tileWidth]) == 31 ||
                toTileCode(tileMap[heroY/tileWidth][heroX/tileWidth+1]) == 31){
            for(i=0;i<dynamites.length;i++){
                if(dynamites[i][1]==0 && (dynamites[i][2]/tileWidth == heroX/tileWidth - 1 || dynamites[i][2]/tileWidth == heroX/tileWidth ||
                        dynamites[i][2]/tileWidth == heroX/tileWidth+1) && dynamites[i][3]/tileWidth == heroY/tileWidth){
                    dynamites[i][1] = 1;
                }
                if(dynamites[i][1] <= 50 && (dynamites[i][2]/tileWidth == (heroX-4)/tileWidth || dynamites[i][2]/tileWidth == heroX/tileWidth) &&
                        dynamites[i][3]/tileWidth == heroY/tileWidth){
                    dynamites[i][1] = 45;
                    playMusic(24);
                    dynamiteSprite.setFrame(3);
                    heroState[1] = 1700;
                }
            }
        }
        // For the tile code under the hero, 21 ends the level as a success and 22 sets gameOver,
        // which phase 0 of updateHero turns into death. 33, 40 and 41 alert enemies along the row
        // every third frame.
        switch(toTileCode(tileMap[heroY/tileWidth][heroX/tileWidth])) {
            case 21:
                finishLevel(SCREEN_SUCCESS);
                return;
            case 22:
                gameOver = true;
                return;
            case 33:
            case 40:
            case 41:
                // Scans outward from the hero's column, first in the facing direction. The scan
                // continues while cells hold one of the codes 33, 32, 31, 40, 41 or 29 and stops
                // at any other. An enemy on a scanned cell of the hero's row reacts only if it
                // faces the hero and is not already in 500, 900, 1000 or 1100. Against a low hero
                // (100 or 600) it starts a throw (300), or moves from 300 to the low shot 600.
                // Against a standing hero it fires straight (500).
                if(frameTick%3 == 0){
                    i = heroY/tileWidth;
                    // Once bakilan yonde, sonra ters yonde dusmanlari uyariyoruz
                    j = heroX/tileWidth;
                    for(;;j+=heroState[0]){
                        if(toTileCode(tileMap[heroY/tileWidth][j]) == 33 || toTileCode(tileMap[heroY/tileWidth][j]) == 32 ||
                                toTileCode(tileMap[heroY/tileWidth][j]) == 31 || toTileCode(tileMap[heroY/tileWidth][j]) == 40 ||
                                toTileCode(tileMap[heroY/tileWidth][j]) == 41 || toTileCode(tileMap[heroY/tileWidth][j]) == 29){
                            for(int k=0;k<enemies.length;k++){
                                if((enemies[k][2]/tileWidth == j && enemies[k][3]/tileHeight == i) && (enemies[k][1]-enemies[k][1]%100 != 500
                                        && (enemies[k][1]-enemies[k][1]%100 != 1100)
                                        && (enemies[k][1]-enemies[k][1]%100 != 1000)
                                        && (enemies[k][1]-enemies[k][1]%100 != 900))){
                                    if(enemies[k][0] == 1 && enemies[k][2] < heroX){
                                        if((heroState[1]-heroState[1]%100 == 600)||(heroState[1]-heroState[1]%100 == 100)){
                                            if(enemies[k][1]-enemies[k][1]%100 == 300)
                                                enemies[k][1] = 600;
                                            if(enemies[k][1]-enemies[k][1]%100!=600)
                                                enemies[k][1] = 300;
                                        }
                                        else
                                            enemies[k][1] = 500;
                                    }
                                    else if(enemies[k][0] == -1 && enemies[k][2] > heroX){
                                        if((heroState[1]-heroState[1]%100 == 600)||(heroState[1]-heroState[1]%100 == 100)){
                                            if(enemies[k][1]-enemies[k][1]%100 == 300)
                                                enemies[k][1] = 600;
                                            if(enemies[k][1]-enemies[k][1]%100!=600)
                                                enemies[k][1] = 300;
                                        }
                                        else
                                            enemies[k][1] = 500;
                                    }
                                }
                            }
                        } else {
                            break;
                        }
                    }
                    // The same test walks the other way from the hero's column, so the hero's own
                    // column is checked by both passes.
                    j = heroX/tileWidth;
                    for(;;j-=heroState[0]){
                        if(toTileCode(tileMap[heroY/tileWidth][j]) == 33 || toTileCode(tileMap[heroY/tileWidth][j]) == 31 ||
                                toTileCode(tileMap[heroY/tileWidth][j]) == 32 || toTileCode(tileMap[heroY/tileWidth][j]) == 40 ||
                                toTileCode(tileMap[heroY/tileWidth][j]) == 41
                                || toTileCode(tileMap[heroY/tileWidth][j]) == 29){
                            for(int k=0;k<enemies.length;k++){
                                if((enemies[k][2]/tileWidth == j && enemies[k][3]/tileHeight == i) && (enemies[k][1]-enemies[k][1]%100 != 500
                                        && (enemies[k][1]-enemies[k][1]%100 != 1100)
                                        && (enemies[k][1]-enemies[k][1]%100 != 1000)
                                        && (enemies[k][1]-enemies[k][1]%100 != 900))){
                                    if(enemies[k][0] == 1 && enemies[k][2] < heroX){
                                        if((heroState[1]-heroState[1]%100 == 600)||(heroState[1]-heroState[1]%100 == 100)){
                                            if(enemies[k][1]-enemies[k][1]%100 == 300)
                                                enemies[k][1] = 600;
                                            if(enemies[k][1]-enemies[k][1]%100!=600)
                                                enemies[k][1] = 300;
                                        }
                                        else
                                            enemies[k][1] = 500;
                                    }
                                    else if(enemies[k][0] == -1 && enemies[k][2] > heroX){
                                        if((heroState[1]-heroState[1]%100 == 600)||(heroState[1]-heroState[1]%100 == 100)){
                                            if(enemies[k][1]-enemies[k][1]%100 == 300)
                                                enemies[k][1] = 600;
                                            if(enemies[k][1]-enemies[k][1]%100!=600)
                                                enemies[k][1] = 300;
                                        }
                                        else
                                            enemies[k][1] = 500;
                                    }
                                }
                            }
                        } else {
                            break;
                        }
                    }
                }
                break;
        }

        // Every slot of the pool is hit-tested against enemies and walls.
        for (int idx1=0; idx1<heroBullets.length; ++idx1) {
            // Only bullets in flight (status 1) are tested. A hit needs the enemy's column and an
            // enemy foot row two below the bullet's row. For example, a shot from heroY 80 starts
            // at y 66 (row 8) and meets an enemy at y 80 (row 10). The bullet turns to impact
            // (100), and the enemy turns to hurt (900), facing where the bullet came from.
            if (heroBullets[idx1][1] == 1)
            {
                for(j=0;j<enemies.length;j++){
                    if(enemies[j][1]!=1100){
                        if(heroBullets[idx1][2]/tileWidth == enemies[j][2]/tileWidth &&
                                heroBullets[idx1][3]/tileHeight == (enemies[j][3]/tileHeight)-2){
                            heroBullets[idx1][1] = 100;
                            enemies[j][1] = 900;
                            enemies[j][0] = -1*heroBullets[idx1][0];
                            if(enemies[j][0] > 0){
                                heroBulletSprite.setTransform(Sprite.TRANS_NONE);
                            }
                            else{
                                heroBulletSprite.setTransform(Sprite.TRANS_MIRROR);
                            }
                        }
                    }
                }
                // A solid cell at the bullet's row or the row below ends the flight with an
                // impact. Enemy bullets use the same test with impact 200.
                if (isBlocked((heroBullets[idx1][3]/tileHeight), (heroBullets[idx1][2]/tileWidth)) > 0 ||
                        isBlocked(1+(heroBullets[idx1][3]/tileHeight), (heroBullets[idx1][2]/tileWidth)) > 0)
                {
                    heroBullets[idx1][1] = 100;
                }
            }
        }
        // Enemy bullets in flight (status 2) hit a low hero (100, 400, 600, 1900) at the row above
        // heroY's row, which sends it to 1900. Any other phase is hit two rows up and goes to
        // 1600. Each hit costs one ammo. The heroState below 3002 test still lets melee steps 0
        // and 1 take hits. For example, an enemy at y 80 firing straight spawns at 80-12+3 = 71
        // (row 8), which meets a standing hero at heroY 80.
        for (int idx1=0; idx1<enemyBullets.length; ++idx1) {
            if (enemyBullets[idx1][1] == 2)
            {

                if (isBlocked((enemyBullets[idx1][3]/tileHeight), (enemyBullets[idx1][2]/tileWidth)) > 0 ||
                        isBlocked(1+(enemyBullets[idx1][3]/tileHeight), (enemyBullets[idx1][2]/tileWidth)) > 0)
                {
                    enemyBullets[idx1][1] = 200;
                }
                switch(heroState[1]-heroState[1]%100) {
                    case 100:
                    case 400:
                    case 600:
                    case 1900:
                        if(enemyBullets[idx1][2]/tileWidth == heroX/tileWidth &&
                                enemyBullets[idx1][3]/tileHeight == ((heroY/tileHeight)-1)){
                            if(heroState[1]<3002){
                                ammo -= 1;
                                heroState[1] = 1900;
                                enemyBullets[idx1][1] = 200;
                            }
                        }
                        break;
                    default:
                        if(enemyBullets[idx1][2]/tileWidth == heroX/tileWidth &&
                                enemyBullets[idx1][3]/tileHeight == ((heroY/tileHeight)-2)){
                            if(heroState[1]<3002){
                                ammo = ammo - 1;
                                heroState[1] = 1600;
                                enemyBullets[idx1][1] = 200;
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Advances the hero state machine by one step; updateAndRender calls it on even frames only.
     * At the last step of a phase, the hero loops, returns to standing (0) or the low stance
     * (100), or hands over to another phase. The isAnimating value each phase sets decides whether
     * updateAndRender reads movement keys on the next frame.
     */
    private void updateHero() {
        // Kahraman için olasý hareketler; duvar geçiþleri, merdivenden çýkmalar inmeler, yakýn kontak alarak saldýrýlar
        switch(heroState[1]-heroState[1]%100) {
            // When standing, the step is forced back to 0. The hero falls (1300) if the cell below
            // is open, and starts the breathing loop (200) when frameTick is 0 or 60, about every
            // 2.7 s. gameOver overrides both with death.
            case 0:
                heroState[1] = 0;
                heroSprite.setFrame(0);
                isAnimating = true;
                if(isBlocked((heroY+8)/tileWidth, heroX/tileWidth) == 0){
                    heroState[1] = 1300;
                }
                if((frameTick%60)==0)
                    heroState[1] = 200;
                if(gameOver)
                    heroState[1] = 1700;
                break;
            case 100:
                heroState[1] = 100;
                heroSprite.setFrame(lowStanceFrames[0]);
                isAnimating = true;
                if(isBlocked((heroY+8)/tileWidth, heroX/tileWidth) == 0){
                    heroState[1] = 1300;
                }
                break;

            // Breathing plays once and returns to standing. isAnimating stays true, so input still
            // works during it.
            case 200:
                isAnimating = true;
                heroSprite.setFrame(breatheFrames[heroState[1]%100]);

                if(heroState[1]%100 == breatheFrames.length - 1){
                    heroState[1] = 0;
                }else
                    ++heroState[1];
                break;
            // The sound plays on step 0 only. The bullet leaves on the last step from 14 px above
            // heroY, which is two rows above the foot row when heroY sits on a row boundary, as
            // landings leave it.
            case 300:
                if(heroState[1]==300)
                    playMusic(21);
                heroSprite.setFrame(shootFrames[heroState[1]%100]);


                isAnimating = false;
                if(heroState[1]%100 == shootFrames.length - 1){
                    heroState[1] = 0;
                    spawnBullet(heroX, heroY-14, 1, heroState[0]);
                } else
                    ++heroState[1];
                updateCamera();
                break;

            // Crouching ends in the low stance (100).
            case 400:
                isAnimating = false;
                heroSprite.setFrame(crouchFrames[heroState[1]%100]);
                if(heroState[1]%100 == crouchFrames.length - 1){
                    heroState[1] = 100;
                }
                else
                    ++heroState[1];
                break;
            case 600:
                if(heroState[1]==600)
                    playMusic(21);
                heroSprite.setFrame(lowShotFrames[heroState[1]%100]);

                isAnimating = false;
                if(heroState[1]%100 == lowShotFrames.length - 1){
                    heroState[1] = 100;
                    spawnBullet(heroX, heroY-14, 1, heroState[0]);
                } else
                    ++heroState[1];
                updateCamera();
                break;
            case 1500:
                heroSprite.setFrame(standUpFrames[heroState[1]%100]);
                if(heroState[1]%100 == standUpFrames.length - 1)
                    heroState[1] = 0;
                else
                    ++heroState[1];
                break;
            // Vibrates for 100 ms on step 0 when vibration is on. At the end, ammo at 0 or below
            // leads to death (1700); otherwise the hero stands.
            case 1600:
                if(heroState[1]==1600){
                    try{
                        if(vibrationOn == 1)
                            Display.getDisplay(midlet).vibrate(100);
                    }catch(Exception ee){}
                }
                heroSprite.setFrame(hurtFrames[heroState[1]%100]);
                if(heroState[1]==1600){
                    try{
                        if(vibrationOn == 1)
                            Display.getDisplay(midlet).vibrate(100);
                    }catch(Exception ee){}
                }
                isAnimating = false;
                if(heroState[1]%100 == hurtFrames.length - 1){
                    if(ammo<=0)
                        heroState[1] = 1700;
                    else
                        heroState[1] = 0;
                } else
                    ++heroState[1];
                updateCamera();
                break;
            // An empty ammo count goes to 1701 instead of 1700. Death then starts at its second
            // step, and the vibration tied to state 1700 is not played.
            case 1900:
                if(heroState[1]==1900){
                    try{
                        if(vibrationOn == 1)
                            Display.getDisplay(midlet).vibrate(100);
                    }catch(Exception ee){}
                }
                heroSprite.setFrame(lowHurtFrames[heroState[1]%100]);
                isAnimating = false;
                if(heroState[1]%100 == lowHurtFrames.length - 1){
                    if(ammo<=0)
                        heroState[1] = 1701;
                    else
                        heroState[1] = 100;
                } else
                    ++heroState[1];
                updateCamera();
                break;
            // Keeps ammo at 0 so checkCollisions stays idle. The final step calls finishLevel,
            // which releases the level and changes screenState. The return skips the camera
            // update, and updateAndRender stops right after on the screenState check.
            case 1700:
                if(heroState[1]==1700){
                    try{
                        if(vibrationOn == 1)
                            Display.getDisplay(midlet).vibrate(100);
                    }catch(Exception ee){}
                }
                heroSprite.setFrame(deathFrames[heroState[1]%100]);
                isAnimating = false;
                if(heroState[1]==1700){
                    try{
                        if(vibrationOn == 1)
                            Display.getDisplay(midlet).vibrate(100);
                    }catch(Exception ee){}
                }
                ammo = 0;
                if(heroState[1]%100 == deathFrames.length - 1){
                    finishLevel(SCREEN_FAILED);
                    return;
                } else
                    ++heroState[1];
                updateCamera();
                break;
            // From step 4 on, the jump probes ahead each update. A solid cell 2*heroSpeed px ahead
            // in the current row stops the hero against it and starts a fall. A solid cell 8 px
            // ahead ends the jump. A solid cell ahead in the row below lands the hero on it.
            case 700:
                if(heroState[1]%100 > 3){
                    if (isBlocked(heroY/tileWidth, (heroX+(2*heroSpeed))/tileWidth) > 0){
                        isAnimating = true;
                        heroY = (heroY/tileWidth)*tileWidth;
                        // x is snapped into the cell: cell start, minus the facing, plus 3. For
                        // example, facing right at x 47 gives 40-1+3 = 42.
                        heroX = (heroX/tileWidth)*tileWidth - (heroState[0] * 1) + 3;
                        heroState[1] = 1300;
                        return;
                    }
                    else if (isBlocked(heroY/tileWidth, (heroX+(heroState[0] * 8))/tileWidth) > 0)
                    {
                        heroState[1] = 0;
                        if(isBlocked((heroY+8)/tileWidth, heroX/tileWidth) == 0)
                            heroState[1] = 1300;
                        return;
                    }
                    else if (isBlocked(1+heroY/tileWidth, (heroX+(2*heroSpeed))/tileWidth) > 0)
                    {
                        // Landing on the step below snaps y to the row top and moves x back 4 px
                        // against the facing. The hero then stands, or falls if nothing is
                        // beneath.
                        heroY = (heroY/tileHeight)*tileHeight;
                        heroX -= (heroState[0] * 4);
                        heroState[1] = 0;
                        if(isBlocked((heroY+8)/tileWidth, heroX/tileWidth) == 0)
                            heroState[1] = 1300;
                        return;
                    }
                }
                heroX += (heroState[0] * jumpDx[heroState[1]%100]);
                heroY += jumpDy[heroState[1]%100];
                heroSprite.setFrame(jumpFrames[heroState[1]%100]);
                isAnimating = false;
                if(heroState[1]%100 == jumpFrames.length - 1){
                    heroState[1] = 0;
                }
                else if(frameTick%2 == 0)
                    ++heroState[1];
                updateCamera();
                break;
            case 800:
                // Uses climbOverFrames for the image and climbOverDx and climbOverDy for the motion. All
                // three have 7 entries.
                heroX += (heroState[0] * climbOverDx[heroState[1]%100]);
                heroY += climbOverDy[heroState[1]%100];
                heroSprite.setFrame(climbOverFrames[heroState[1]%100]);
                isAnimating = false;
                if(heroState[1]%100 == climbOverFrames.length - 1){
                    if(isBlocked((heroY+8)/tileWidth, heroX/tileWidth) == 0)
                        heroState[1] = 1300;
                    else
                        heroState[1] = 0;
                } else
                    ++heroState[1];
                updateCamera();
                break;
            case 1300:
                // When the row under heroY+8 is solid, the hero lands. For example, heroY 85 snaps
                // to 80, x is nudged as in the jump, and the landing frames (1400) play.
                if (isBlocked((heroY+8)/tileHeight, heroX/tileWidth) > 0){
                    isAnimating = true;
                    heroY = (heroY/tileWidth)*tileWidth;
                    heroX = (heroX/tileWidth)*tileWidth - (heroState[0] * 1) + 3;
                    heroState[1] = 1400;
                    return;
                }
                // Falls one full tile per update. Steps cap at the last fallFrames entry, so a
                // long fall keeps the same frame.
                heroY += 8;
                heroSprite.setFrame(fallFrames[heroState[1]%100]);
                isAnimating = false;
                if(heroState[1]%100 != fallFrames.length - 1)
                    ++heroState[1];
                updateCamera();
                break;
            case 1400:
                heroSprite.setFrame(landFrames[heroState[1]%100]);
                if(heroState[1]%100 == landFrames.length - 1)
                    heroState[1] = 0;
                else
                    ++heroState[1];
                break;
            // The run checks in order: fall if the floor ends, stop (0) in front of a solid cell 8
            // px ahead with x placed in the cell (45 facing right gives 40+1+4 = 45), otherwise
            // move by runSpeeds. It continues only while the key for the facing direction is held,
            // and the last step wraps to 900 for another cycle.
            case 900:
                if(isBlocked((heroY+8)/tileWidth, heroX/tileWidth) == 0){
                    heroState[1] = 1300;
                    return;
                }
                if (isBlocked(heroY/tileWidth, (heroX+(heroState[0] * 8))/tileWidth) > 0)
                {
                    heroState[1] = 0;
                    heroX = (heroX/tileWidth)*tileWidth + (heroState[0] * 1) + 4;
                    return;
                }
                heroX += (heroState[0] * runSpeeds[heroState[1]%100]);
                heroSprite.setFrame(runFrames[heroState[1]%100]);
                isAnimating = true;
                if(heroState[1]%100 == runFrames.length - 1)
                    heroState[1] = 900;
                else if(heroState[0] == 1 && (keysHeld & 32) != 0)
                    ++heroState[1];
                else if(heroState[0] == -1 && (keysHeld & 4) != 0)
                    ++heroState[1];
                else
                    heroState[1] = 0;
                updateCamera();
                break;
            case 2200:
                isAnimating = false;
                heroSprite.setFrame(putDownFrames[heroState[1]%100]);
                if(heroState[1]%100 == putDownFrames.length - 1)
                    heroState[1] = 0;
                else
                    ++heroState[1];
                updateCamera();
                break;
            case 2300:
                isAnimating = false;
                heroSprite.setFrame(throwFrames[heroState[1]%100]);
                if(heroState[1]%100 == throwFrames.length - 1)
                    heroState[1] = 0;
                else
                    ++heroState[1];
                updateCamera();
                break;
            // Walking with a load works like the run, but it probes 16 px ahead, stops into carry
            // (2400), and uses frames 7 to 13 of the carry sheet.
            case 2500:
                if(isBlocked((heroY+8)/tileWidth, heroX/tileWidth) == 0){
                    heroState[1] = 1300;
                    for(int i=0;i<crates.length;i++){

                        if(heroState[1] == 700){
                            heroState[1] = 400;
                        }

                    }
                    return;
                }
                if (isBlocked(heroY/tileWidth, (heroX+((heroState[0] * 2)*8))/tileWidth) > 0)
                {
                    heroState[1] = 2400;
                    heroX = (heroX/tileWidth)*tileWidth + (heroState[0] * 1) + 4;
                    return;
                }
                heroX += (heroState[0] * runSpeeds[heroState[1]%100]);
                heroSprite.setFrame(7 + runFrames[heroState[1]%100]);
                isAnimating = true;
                if(heroState[1]%100 == runFrames.length - 1)
                    heroState[1] = 2500;
                else if(heroState[0] == 1 && (keysHeld & 32) != 0)
                    ++heroState[1];
                else if(heroState[0] == -1 && (keysHeld & 4) != 0)
                    ++heroState[1];
                else
                    heroState[1] = 2400;
                updateCamera();
                break;
            case 2100:
                isAnimating = false;
                heroSprite.setFrame(pickUpFrames[heroState[1]%100]);
                if(heroState[1]%100 == pickUpFrames.length - 1)
                    heroState[1] = 2400;
                else
                    ++heroState[1];
                updateCamera();
                break;
            // Carry stands still with isAnimating true, so the next key goes to the carrying case
            // of handleHeroInput.
            case 2400:
                isAnimating = true;
                heroSprite.setFrame(carryFrames[heroState[1]%100]);
                updateCamera();
                break;
            // The descent continues while the cell at heroY+2 is 34 or 35, or the cell at heroY+7
            // is 33. Otherwise the hero steps off one row up, so heroY 123 becomes (15-1)*8 = 112,
            // and keys are cleared so the held down key does not start a crouch. At the last step
            // isAnimating turns true, and another press restarts the phase.
            case 1100:
                if(toTileCode(tileMap[((heroY+2)/tileWidth)][heroX/tileWidth]) != 34 &&
                        toTileCode(tileMap[((heroY+2+5)/tileWidth)][heroX/tileWidth]) != 33 &&
                        toTileCode(tileMap[((heroY+2)/tileWidth)][heroX/tileWidth]) != 35){
                    heroState[1] = 0;
                    heroY = ((heroY/tileWidth)-1)*tileHeight;
                    clearKeys();
                }else{
                    heroSprite.setFrame(descendFrames[heroState[1]%100]);
                    if(heroState[1]%100 == descendFrames.length - 1)
                        isAnimating = true;
                    else{
                        ++heroState[1];
                        heroY += descendDy[heroState[1]%100];
                        isAnimating = false;
                    }

                }
                updateCamera();
                break;
            // The climb continues while the cell at heroY-2 is 34 or 33, or the cell 12 px up is
            // 35. Otherwise the hero ends two rows higher, so heroY 90 becomes (11-2)*8 = 72. As
            // with the descent, isAnimating turns true at the last step to accept the next press.
            case 1000:
                heroSprite.setFrame(climbFrames[heroState[1]%100]);
                if(frameTick%2 == 0){
                    if(toTileCode(tileMap[((heroY-2)/tileWidth)][heroX/tileWidth]) != 34 &&
                            toTileCode(tileMap[((heroY-2)/tileWidth)][heroX/tileWidth]) != 33 &&
                            toTileCode(tileMap[((heroY-2-10)/tileWidth)][heroX/tileWidth]) != 35 ){
                        heroState[1] = 0;
                        heroY = ((heroY/tileWidth)-2)*tileHeight;
                        clearKeys();
                    }else{
                        heroSprite.setFrame(climbFrames[heroState[1]%100]);
                        if(heroState[1]%100 == climbFrames.length - 1)
                            isAnimating = true;
                        else{
                            ++heroState[1];
                            heroY += climbDy[heroState[1]%100];
                            isAnimating = false;
                        }
                    }
                }
                updateCamera();
                break;
            case 3000:
                // Yakin dovus; yandaki dusmanlar vuruluyor
                if(heroState[1]==3000)
                    playMusic(25);
                isAnimating = false;
                // The hit lands only at step 8, on enemies in the hero's column or one to either
                // side and in the hero's row. It skips state 1100.
                if(heroState[1]%100 == meleeFrames.length - 2){
                    for(int i=0;i<enemies.length;i++){
                        if((enemies[i][2]/tileWidth == heroX/tileWidth || enemies[i][2]/tileWidth == heroX/tileWidth - 1 ||
                                enemies[i][2]/tileWidth == heroX/tileWidth || enemies[i][2]/tileWidth == heroX/tileWidth + 1) &&
                                enemies[i][3]/tileWidth == heroY/tileWidth && enemies[i][1] != 1100){
                            enemies[i][1] = 900;
                        }
                    }
                }
                heroSprite.setFrame(meleeFrames[heroState[1]%100]);
                if(heroState[1]%100 == meleeFrames.length - 1)
                    heroState[1] = 0;
                else
                    ++heroState[1];
                updateCamera();
                break;
            default:
                break;
        }
        // Phases that accept input refresh the camera here as well, since several of them do not
        // call updateCamera themselves.
        if(isAnimating)
            updateCamera();
    }

    /**
     * Kahramanýmýz bir yere geçerken bloklu bir alana giderse bunun kontrolü için
     * @param y int
     * @param x int
     * @return int
     */
    private static int isBlocked(final int y, final int x) {
        // Returns 1 when bit 7 of the tile is set. That bit makes the byte negative, so >> 7 gives
        // -1 instead of 0. When exactly one index is negative and the other nonzero, the product
        // is negative and the map is not read. Callers must keep indices below the map size.
        if (y*x >= 0 && tileMap[y][x] >> 7 != 0)
        {
            return 1;
        }
        return 0;
    }

    /**
     * Dusmanlari, mermileri, mayinlari ve dinamitleri gunceller ve cizer
     * @param g2d Graphics
     */
    private void drawSprites(final Graphics g2d) {

        //Düþmannlar için parameterelerimiz
        //0:Yön 1,-1
        //1:Hareket durumu
        //2:x kordinatý
        //3:y kordinatý
        //4:isabet sayaci
        //5:cerceve
        int i,j;
        // Updates and draws enemies, both bullet pools, mines and dynamites, in that order, after
        // the map and before the hero. An enemy's state advances only on even frames, and only
        // while its x is within one screen left to two screens right of the view and its y is
        // between 24 px above the view and its bottom. Every enemy is drawn each frame from its
        // stored frame [5].
        for(i=0;i<enemies.length;i++){
            if(frameTick%2 == 0 && cameraX + enemies[i][2] > -screenWidth &&
                    cameraX + enemies[i][2] < 2*screenWidth &&
                    cameraY + enemies[i][3] < screenHeight &&
                    cameraY + enemies[i][3] > -24)
            {
                switch (enemies[i][1] - (enemies[i][1] % 100)){
                    // Phase 0 plays the walk frames in place, then turns (100). Phases 300, 500 and 600
                    // return here after firing.
                    case 0:
                        ++enemies[i][1];
                        enemies[i][5] = enemyWalkFrames[enemies[i][1]%100];
                        if(enemies[i][1]%100 == enemyWalkFrames.length - 1)
                            enemies[i][1] = 100;
                        break;
                    case 100:
                        enemies[i][5] = enemyTurnFrames[enemies[i][1]%100];
                        if(enemies[i][1]%100 == enemyTurnFrames.length - 1){
                            enemies[i][1] = 200;
                            // Phase 100 ends with a turn. The sign is normalised back to
                            // exactly ±1.
                            enemies[i][0] *= -1;
                            if(enemies[i][0] > 0){
                                enemies[i][0] = 1;
                            }
                            else{
                                enemies[i][0] = -1;
                            }
                        }
                        else
                            ++enemies[i][1];
                        break;
                    // Walking continues while the cell 12 px ahead has code 40, moving by
                    // enemyDeltas each step, 3+1+2+1+1+2+1+2+2 = 15 px per cycle. Any other code
                    // sends the enemy to turn (100). The step increment below still runs, so that
                    // turn starts at step 1.
                    case 200:
                        enemies[i][5] = enemyWalkFrames[enemies[i][1]%100];
                        if(toTileCode(tileMap[enemies[i][3]/tileHeight][(enemies[i][2] + (enemies[i][0]*12))/tileWidth]) == 40){
                            enemies[i][2] += (enemies[i][0]*enemyDeltas[enemies[i][1]%100]);
                        }
                        else{
                            enemies[i][1] = 100;
                        }
                        if(enemies[i][1]%100 == enemyWalkFrames.length - 1)
                            enemies[i][1] = 200;
                        else
                            ++enemies[i][1];
                        break;
                    // The throw fires on its last step from 22 px above the enemy's y, then
                    // switches to the low shot (600). That shot fires from 8 px up and returns to
                    // patrol (0).
                    case 300:
                        enemies[i][5] = grenadeFrames[enemies[i][1]%100];
                        if(enemies[i][1]%100 == grenadeFrames.length - 1){
                            enemies[i][1] = 600;
                            spawnBullet(enemies[i][2], enemies[i][3]-22, 2, enemies[i][0]);
                            playMusic(26);
                        }
                        else
                            ++enemies[i][1];
                        break;
                    case 600:
                        enemies[i][5] = enemyLowShotFrames[enemies[i][1]%100];
                        if(enemies[i][1]%100 == enemyLowShotFrames.length - 1){
                            enemies[i][1] = 0;
                            spawnBullet(enemies[i][2], enemies[i][3]-8, 2, enemies[i][0]);
                            playMusic(26);
                        }
                        else
                            ++enemies[i][1];
                        break;
                    // The standing shot fires from 12 px up on its last step, then returns to
                    // patrol.
                    case 500:
                        enemies[i][5] = enemyShootFrames[enemies[i][1]%100];
                        if(enemies[i][1]%100 == enemyShootFrames.length - 1){
                            enemies[i][1] = 0;
                            spawnBullet(enemies[i][2], enemies[i][3]-12, 2, enemies[i][0]);
                            playMusic(26);
                        }
                        else
                            ++enemies[i][1];
                        break;
                    // The hit counter goes up on step 0. Above 3, the enemy starts burning (1000)
                    // at once; otherwise the eight hurt frames play and patrol resumes.
                    case 900:
                        enemies[i][5] = enemyHurtFrames[enemies[i][1]%100];
                        if(enemies[i][1]%100 == 0)
                            enemies[i][4]++;
                        if(enemies[i][4]>3)
                            enemies[i][1] = 1000;
                        if(enemies[i][1]%100 == enemyHurtFrames.length - 1){
                            if(enemies[i][4]>3)
                                enemies[i][1] = 1000;
                            else
                                enemies[i][1] = 0;
                        }
                        else
                            ++enemies[i][1];
                        break;
                    case 1000:
                        enemies[i][5] = enemyBurnFrames[enemies[i][1]%100];
                        if(enemies[i][1]%100 == enemyBurnFrames.length - 1){
                            enemies[i][1] = 1100;
                        }
                        else
                            ++enemies[i][1];
                        break;
                    // This is the final state. Only the frame is set, and the enemy stays drawn.
                    case 1100:
                        enemies[i][5] = enemyFallFrames[enemies[i][1]%100];
                        break;
                }
            }
            // The shared sprite is re-mirrored for each enemy. Its 12x24 frame is drawn 4 px left
            // of and 16 px above the enemy's x and y.
            if(enemies[i][0] == 1){
                enemySprite.setTransform(Sprite.TRANS_NONE);
            } else {
                enemySprite.setTransform(Sprite.TRANS_MIRROR);
            }

            enemySprite.setFrame(enemies[i][5]);
            enemySprite.setPosition(cameraX + enemies[i][2]-4, cameraY + enemies[i][3]-16);
            enemySprite.paint(g2d);
        }
        //Kahraman Bulletleri için parameterelerimiz
        //0:Yön
        //1:Durum
        //2:X
        //3:Y
        //4:Merminin yasi (dusus icin)
        //5:frame için
        for (i=0; i<heroBullets.length; ++i)
        {
            // Status 1 moves 4 px per frame, drops 1 px per frame at ages 3 to 6 (4 px in all),
            // and alternates frames 0 and 1 every two frames. Impact 100 shows frame 2, then 101
            // shows frame 3, then the slot is freed. Impact 200 shows frames 1 and 2.
            if(heroBullets[i][1] == 1)
            {
                if(heroBullets[i][4]>2 && heroBullets[i][4]<7)
                    heroBullets[i][3] += 1;
                heroBullets[i][2] += 4 * (heroBullets[i][0]);
                heroBullets[i][5] = (int)(frameTick/2)%2;
                ++heroBullets[i][4];
            }else if(heroBullets[i][1] == 2)
            {
                heroBullets[i][2] += 4 * (heroBullets[i][0]);
            }
            else
            {
                if (heroBullets[i][1] > 99 && heroBullets[i][1] < 200) {
                    heroBullets[i][5] = (2 + heroBullets[i][1] - 100);
                    ++heroBullets[i][1];

                    if(heroBullets[i][1] > 101)
                        heroBullets[i][1] = 0;
                }
                else if (heroBullets[i][1] > 199)
                {
                    heroBullets[i][5] = (1 + heroBullets[i][1] - 200);
                    ++heroBullets[i][1];

                    if(heroBullets[i][1] > 201)
                        heroBullets[i][1] = 0;
                }
            }
            heroBulletSprite.setPosition(cameraX + heroBullets[i][2], cameraY + heroBullets[i][3]);
            heroBulletSprite.setFrame(heroBullets[i][5]);
            heroBulletSprite.paint(g2d);
        }

        //Düþman Bulletleri için parameterelerimiz
        //0:Yön
        //1:Durum
        //2:X
        //3:Y
        //4:Merminin yasi (dusus icin)
        //5:frame için
        for (i=0; i<enemyBullets.length; ++i)
        {
            // These are the same rules as the hero pool. Enemy bullets arrive with status 2, so
            // they fly straight at 4 px per frame and end through impact states 200 and 201.
            if(enemyBullets[i][1] == 1)
            {
                if(enemyBullets[i][4]>2 && enemyBullets[i][4]<7)
                    enemyBullets[i][3] += 1;
                enemyBullets[i][2] += 4 * (enemyBullets[i][0]);
                enemyBullets[i][5] = (int)(frameTick/2)%2;
                ++enemyBullets[i][4];
            }else if(enemyBullets[i][1] == 2)
            {
                enemyBullets[i][2] += 4 * (enemyBullets[i][0]);
            }
            else
            {
                if (enemyBullets[i][1] > 99 && enemyBullets[i][1] < 200) {
                    enemyBullets[i][5] = (2 + enemyBullets[i][1] - 100);
                    ++enemyBullets[i][1];

                    if(enemyBullets[i][1] > 101)
                        enemyBullets[i][1] = 0;
                }
                else if (enemyBullets[i][1] > 199)
                {
                    enemyBullets[i][5] = (1 + enemyBullets[i][1] - 200);
                    ++enemyBullets[i][1];

                    if(enemyBullets[i][1] > 201)
                        enemyBullets[i][1] = 0;
                }
            }
            enemyBulletSprite.setPosition(cameraX + enemyBullets[i][2], cameraY + enemyBullets[i][3]);
            enemyBulletSprite.setFrame(enemyBullets[i][5]);
            enemyBulletSprite.paint(g2d);
        }
        //Mayýnlar için parameterelerimiz
        //1:Durum
        //2:X
        //3:Y
        for(i=0;i<mines.length;i++){
            // Mines are drawn only on screen and while their status is below 2. A triggered mine
            // steps one frame every second frame until the sheet's last frame, then turns to 2 and
            // vanishes. An armed mine shows frame 0.
            if ((cameraX+mines[i][2] > -16 && cameraX+mines[i][2] < screenWidth)
                    && (cameraY+mines[i][3] < screenHeight && cameraY+mines[i][3] > -16) && mines[i][1] < 2)
            {
                mineSprite.setPosition(mines[i][2]+cameraX, mines[i][3]+cameraY);
                if(frameTick%2==0){
                    if(mines[i][1] == 0)
                        mineSprite.setFrame(0);
                    else{
                        if(mineSprite.getFrame() == mineSprite.getRawFrameCount()-1){
                            mines[i][1] = 2;
                        }
                        else
                            mineSprite.nextFrame();
                    }
                }
                if (mines[i][1] < 2)
                    mineSprite.paint(g2d);
            }
        }
        //Dinamitler için parameterelerimiz
        //1:Durum
        //2:X
        //3:Y
        for(i=0;i<dynamites.length;i++){
            // Lit dynamite (1 to 44) flickers and counts up one per frame, about 44*45 = 1980 ms
            // before the blast. During 45 to 50 it shows blast frames 3 to 6, sounds at 45, and
            // kills the hero if both 6-px grid cells match. Above 50 it is no longer drawn.
            if ((cameraX+dynamites[i][2] > -16 && cameraX+dynamites[i][2] < screenWidth)
                    && (cameraY+dynamites[i][3] < screenHeight && cameraY+dynamites[i][3] > -16))
            {
                dynamiteSprite.setPosition(dynamites[i][2]+cameraX, dynamites[i][3]+cameraY);
                if(dynamites[i][1]==0){
                    dynamiteSprite.setFrame(0);
                }
                if(dynamites[i][1] > 0 && dynamites[i][1] <= 44){
                    dynamiteSprite.setFrame(dynamiteFrames[(int)(frameTick/2)%dynamiteFrames.length]);
                    ++dynamites[i][1];
                }
                else if((dynamites[i][1] > 44) & (dynamites[i][1] <= 50)){
                    if(dynamites[i][1]==45)
                        playMusic(24);
                    dynamiteSprite.setFrame(3+ frameTick%4);
                    dynamites[i][1]+=1;
                    if((dynamites[i][2]/6 == heroX/6) && (dynamites[i][3]/6 == heroY/6))
                        heroState[1] = 1700;
                }
                if (dynamites[i][1] <= 50)
                    dynamiteSprite.paint(g2d);
            }
        }
    }

    /**
     * Mermi olusturur (1: kahraman, 2: dusman)
     * @param x int
     * @param y int
     * @param type int
     * @param direction int
     */
    private static void spawnBullet(int x,int y,int type,int direction) {

        // Fills the first free slot (status 0). With all five busy the shot is dropped. A hero
        // shot needs grenades above 0, and one grenade is spent only when a slot was found. The
        // shared bullet sprite takes this bullet's facing.
        if(type==1){
            if(grenades<=0)
                return;
            for (int idx1=0; idx1<heroBullets.length; ++idx1)
            {
                if (heroBullets[idx1][1] == 0) {
                    heroBullets[idx1][2] = x;
                    heroBullets[idx1][3] = y;
                    heroBullets[idx1][0] = direction;
                    heroBullets[idx1][4] = 0;
                    heroBullets[idx1][1] = type;
                    heroBullets[idx1][5] = 0;
                    //Kahraman mermisinin yönlerini ayarlýyoruz
                    if (heroBullets[idx1][0] == 1) {
                        heroBulletSprite.setTransform(Sprite.TRANS_NONE);
                    } else {
                        heroBulletSprite.setTransform(Sprite.TRANS_MIRROR);
                    }
                    heroBulletSprite.setFrame(heroBullets[idx1][5]);
                    //Frame için kullanýlan ana deðiþkeni sýfýrlýyoruz
                    heroBullets[idx1][5] = 0;
                    if(grenades>0)
                        grenades -= 1;
                    break;
                }
            }
        }
        else{
            for (int idx=0; idx<enemyBullets.length; ++idx) {
                if (enemyBullets[idx][1] == 0) {
                    enemyBullets[idx][2] = x;
                    // Enemy bullets start 3 px below the given y. The firing heights in
                    // drawSprites include this offset when rows are compared.
                    enemyBullets[idx][3] = y + 3;
                    enemyBullets[idx][4] = 0;
                    enemyBullets[idx][0] = direction;
                    enemyBullets[idx][1] = type;
                    enemyBullets[idx][5] = 0;
                    //Düsman mermisinin yönlerini ayarlýyoruz
                    enemyBulletSprite.setFrame(enemyBullets[idx][5]);
                    if (enemyBullets[idx][0] == 1) {
                        enemyBulletSprite.setTransform(Sprite.TRANS_NONE);
                    } else {
                        enemyBulletSprite.setTransform(Sprite.TRANS_MIRROR);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Enerji mermi barý oyun içersinde ekrana yazdýðýmýz enerji bar vb yerleri burada çiziyoruz
     * @param g Graphics
     */
    private static void drawStatusBar(Graphics g) {
        // Adds the wall time since the last frame to playTime, so the level clock runs only while
        // game frames are drawn. The energy bar shows 10*ammo/maxAmmo blocks (7 of 20 gives 3),
        // and the grenade bar shows up to 10.
        now = System.currentTimeMillis();
        playTime += now - lastTime;
        lastTime = now;

        g.drawImage(panelImage, 0, screenHeight-24, Graphics.LEFT | Graphics.TOP);
        int i = 10 * ammo / maxAmmo;
        for (int idx=0; idx<10 && idx<i; ++idx)
            g.drawImage(energyImage, 50+idx*5, screenHeight-20, Graphics.LEFT | Graphics.TOP);
        i = grenades;
        for (int idx=0; idx<10 && idx<i; ++idx)
            g.drawImage(ammoImage, 50+idx*5, screenHeight-11, Graphics.LEFT | Graphics.TOP);

        i = ammo;
        digitSprite.setFrame(i/10);
        digitSprite.setPosition(24 + 4, 102 + 7);
        digitSprite.paint(g);
        digitSprite.setFrame(i%10);
        digitSprite.setPosition(29 + 4, 102 + 7);
        digitSprite.paint(g);

        // The clock shows minutes and seconds from milliseconds. For example, 125000 ms gives i =
        // 2 and j = 5000, drawn as 0 2 0 5.
        i = (int)playTime/60000;
        int j = (int)(playTime % 60000) ;
        digitSprite.setFrame(i/10);
        digitSprite.setPosition(98 + 4, 102 + 7);
        digitSprite.paint(g);
        digitSprite.setFrame(i%10);
        digitSprite.setPosition(103 + 4, 102 + 7);
        digitSprite.paint(g);
        digitSprite.setFrame(j/10000);
        digitSprite.setPosition(110 + 4, 102 + 7);
        digitSprite.paint(g);
        digitSprite.setFrame((j/1000)%10);
        digitSprite.setPosition(115 + 4, 102 + 7);
        digitSprite.paint(g);
    }

    /**
     * Oyun karesini gunceller ve cizer
     * @param g Graphics
     */

    private void updateAndRender(Graphics g) {

        // One game frame: read keys, let the hero react if it accepts input, swap the hero sheet
        // when the phase group changes, test collisions, step the hero on even frames, then draw
        // the map, sprites, hero and status bar. Drawing stops whenever screenState has left GAME,
        // as finishLevel does.
        keysHeld = takeKeyBits();

        if(isAnimating){
            if((keysHeld & 4) != 0)
            {
                // Left while facing right first turns the hero in place. heroState[1]%2400 == 0
                // limits this to states 0 and 2400. For example, standing and facing right, left
                // flips to facing -1 with heroSpeed -2, and the next frame with left still held
                // starts the run.
                if(((heroState[1]%2400==0)&(heroState[0] == 1))){
                    heroSprite.setTransform(Sprite.TRANS_MIRROR);
                    heroState[0] = -1;
                    heroSpeed = -2;
                }
                else
                {
                    // At the left map edge the hero is set to standing and the frame ends before
                    // drawing.
                    if (!(heroX + heroSpeed < 0))
                    {
                        if(handleHeroInput(4) < 0)
                            return;
                    }
                    else{
                        heroState[1] = 0;
                        return;
                    }
                }
            }
            else if((keysHeld & 32) != 0)
            {
                if(((heroState[1]%2400==0)&(heroState[0] == -1))){
                    heroSprite.setTransform(Sprite.TRANS_NONE);
                    heroState[0] = 1;
                    heroSpeed = 2;
                }
                else
                {
                    // At the right edge, past mapCols*8 px, the hero is set to standing as at the
                    // left edge.
                    if (!(heroX + heroSpeed >= (mapCols * tileWidth)))
                    {
                        if(handleHeroInput(32) < 0)
                            return;
                    }
                    else{
                        heroState[1] = 0;
                        return;
                    }
                }
            }
            else if((keysHeld & 2) != 0)
            {
                // Up is ignored within 2 px of the map top, and down when the next row would be
                // past the map bottom.
                if(!(heroY - 2 < 0))
                {
                    if(handleHeroInput(2) < 0)
                        return;
                }
            }
            else if((keysHeld & 64) != 0)
            {
                if(!(heroY + (tileHeight) > (mapRows * tileHeight)))
                {
                    if(handleHeroInput(64) < 0)
                        return;
                }
            }
            else if((keysHeld & 256) != 0)
            {
                if(handleHeroInput(256) < 0)
                    return;
            }
            else if((keysHeld) != 0 && ((keysHeld & 512) != 0))
            {
                clearKeys();
                screenState = 0;
                openMenu(1);
                return;
            }else if((keysHeld) != 0 && ((keysHeld & 1024) != 0))
            {
                handleHeroInput(1024);
            }
        }

        // Kahramanýmýz için gerekli olan karakter resimlerini durumlarýna göre deðiþtiriyoruz.
        switch(heroState[1]-heroState[1]%100) {
            case 0:
            case 200:
            case 300:
                if(heroSpriteIndex != 0){
                    heroSpriteIndex = 0;
                    heroSprite.setImage(loadImage("/HeroSagasola.png"), 12,24);
                }
                break;
            case 100:
            case 400:
            case 600:
            case 1500:
                if(heroSpriteIndex != 1){
                    heroSpriteIndex = 1;
                    heroSprite.setImage(loadImage("/HeroEgilme.png"), 12,24);
                }
                break;
            case 700:
            case 800:
            case 1300:
            case 1400:
                if(heroSpriteIndex != 2){
                    heroSpriteIndex = 2;
                    heroSprite.setImage(loadImage("/HeroZiplama.png"), 12,24);
                }
                break;
            case 900:
                if(heroSpriteIndex != 3){
                    heroSpriteIndex = 3;
                    heroSprite.setImage(loadImage("/HeroYurume.png"), 12,24);
                }
                break;
            case 1000:
            case 1100:
                if(heroSpriteIndex != 4){
                    heroSpriteIndex = 4;
                    heroSprite.setImage(loadImage("/HeroTirmanma.png"), 12,24);
                }
                break;
            case 1600:
            case 1700:
            case 1900:
                if(heroSpriteIndex != 5){
                    heroSpriteIndex = 5;
                    heroSprite.setImage(loadImage("/HeroOlme.png"), 12,24);
                }
                break;
            case 2100:
            case 2200:
            case 2300:
            case 2400:
            case 2500:
                if(heroSpriteIndex != 7){
                    heroSpriteIndex = 7;
                    heroSprite.setImage(loadImage("/HeroTasima.png"), 12,24);
                }
                break;
            case 3000:
                if(heroSpriteIndex != 6){
                    heroSpriteIndex = 6;
                    heroSprite.setImage(loadImage("/HeroExtra.png"), 24,24);
                }
                break;
        }

        checkCollisions();

        if(frameTick%2 == 0)
            updateHero();
        if(screenState!=GAME)
            return;
        tileMapView.setOffset(cameraX,cameraY);
        tileMapView.paint(g);
        drawSprites(g);
        if(screenState!=GAME)
            return;
        // The sprite's top-left sits 6 px left of and 16 px above heroX and heroY. The wider melee
        // frames need 10 px.
        heroSprite.setPosition(heroX+cameraX-6, heroY+cameraY-16);
        if(heroState[1]>2999)
            heroSprite.setPosition(heroX+cameraX-10, heroY+cameraY-16);
        heroSprite.paint(g);
        drawStatusBar(g);
    }

    /**
     * Ara ekrana gecer; gorev basariliysa skoru hesaplayip kaydeder
     * @param screen int
     */
    private static void finishLevel(int screen) {
        // Leaves for an intermediate screen: it frees level data and list images, reloads the
        // font, and sets screenState to MENU_SMALL with the given screenId. slowTick and animTick
        // restart, so drawScreen's 30-tick auto advance and drawHud's slide begin from zero.
        releaseLevel();
        System.gc();
        clearImages();
        System.gc();
        clearSplash();
        System.gc();
        fontImage = loadImage("/font.png");


        screenState = MENU_SMALL;
        screenId = screen;
        slowTick = 0;
        animTick = 0;
        if(screen == SCREEN_SUCCESS){
            // On success the score is the stored score plus 100 per minute under 10, plus 100 per
            // point of ammo and per grenade left. For example, stored 0, 3 minutes, ammo 12 and
            // grenades 20 give 700+1200+2000 = 3900. Beyond 10 minutes the time term is negative.
            // The stored score must parse as an integer.
            score = (Integer.parseInt(readStoredString("score")) + (10-((int) (playTime/60000)))*100 + (ammo*100) + (grenades*100));
            ++level;
            writeStoredString("score", score + "");
            // Finishing level 10 wraps level back to 0. drawScreen reads that as game complete and
            // sends the score to the high-score check.
            if(level==11){
                level = 0;
                writeStoredString("level", level + "");
            }
        }

    }

    /**
     * Ara ekranlari (logo, sonuc, en iyi skorlar) isler ve cizer
     * @param g Graphics
     */
    private void drawScreen(Graphics g) {

        // Handles and draws the MENU_SMALL screens. Ids below 850, the logo and the failure
        // screen, move on by themselves after 30 animTicks, about 1.35 s. The others wait for fire
        // or the 512 key, and the high-score screen also reacts to left and right (mask 36).
        String word = "";
        String text = null;
        int keys = takeKeyBits();
        if((animTick > 30) && (screenId < 850)){
            switch(screenId) {
                case SCREEN_LOGO:
                    // The logo leads to the main menu. Failure leads to the mission intro of the
                    // same level, which then loads that level again.
                    openMenu(0);
                    return;
                case SCREEN_FAILED:
                    openList(GOSTER);
                    return;
                default:
                    break;
            }
        }else if(((keys & 512) != 0) || ((keys & 256) != 0) || (screenId == SCREEN_HIGH_SCORES && (keys & 36) != 0)){
            switch(screenId) {
                case SCREEN_PRESS_KEY: {
                    openMenu(0);
                    clearKeys();
                    break;
                }
                case SCREEN_HIGH_SCORES: {
                    // Left and right only change the label. Fire or 512 then either clears and
                    // reloads the table, staying on this screen, or returns to the menu.
                    if (((keys & 512) == 0) && ((keys & 256) == 0)) {

                        if((keys & 4) != 0)
                        {
                            statusText = "<Ok>";
                            return;
                        }
                        else if((keys & 32) != 0)
                        {
                            statusText = "<Clear>";
                            return;
                        }
                        break;
                    }
                    else
                    {
                        if(statusText == "<Clear>")
                        {
                            resetHighScores();
                            loadHighScoreNames();
                            loadHighScores();
                            return;
                        }
                        else
                            openMenu(0);
                        return;
                    }
                }
                case SCREEN_SUCCESS: {
                    // level is 0 here only after the tenth level wrapped. A score below all five
                    // stored ones goes straight to the menu. Otherwise insertHighScore opens a
                    // slot and name entry starts with an empty 7-character buffer.
                    if(level==0){
                        loadHighScores();
                        if((score<bestScore1)&&(score<bestScore2)&&(score<bestScore3)&&(score<bestScore4)&&(score<bestScore5)){
                            openMenu(0);
                            return;
                        }
                        insertHighScore();
                        screenState = NAME_ENTRY;
                        playerName = "";
                        nameChars = new char[7];
                        selectedChar = '\0';
                        nameLength = 0;
                        cursorIndex = 0;
                        return;
                    }
                    else{
                        // Shows the mission intro for the level finishLevel just advanced to.
                        openList(GOSTER);
                        return;
                    }
                }
            }
        }
        drawBackground(g,0);
        switch(screenId) {
            case SCREEN_PRESS_KEY: {
                g.setColor(0xf37421);
                g.fillRect(0,0,screenWidth, screenHeight);
                text="Press any key";
                drawText(g, text, screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
                break;
            }
            // Rank, score and name columns sit at x 12, 35 and 95, with rows 20 px apart from y
            // 20.
            case SCREEN_HIGH_SCORES: {
                g.setFont(HeadgunCanvas.menuFont);
                g.setColor(0xffffff);

                g.setFont(HeadgunCanvas.menuFont);
                g.setColor(0x000fff);

                g.setColor(0x000fff);
                g.setFont(HeadgunCanvas.menuFont);
                word = "HIGH SCORES";
                drawText(g, word, getWidth()/2, 2 , Graphics.TOP | Graphics.HCENTER);

                g.setColor(0x000fff);
                g.setFont(HeadgunCanvas.menuFont);
                word = "1.";
                drawText(g, word, 12, 20 , Graphics.LEFT | Graphics.TOP);
                word = "2.";
                drawText(g, word, 12, 40 , Graphics.LEFT | Graphics.TOP);
                word = "3.";
                drawText(g, word, 12, 60 , Graphics.LEFT | Graphics.TOP);
                word = "4.";
                drawText(g, word, 12, 80 , Graphics.LEFT | Graphics.TOP);
                word = "5.";
                drawText(g, word, 12, 100 , Graphics.LEFT | Graphics.TOP);

                g.setColor(0xffffff);
                word = bestScore1 + " ";
                drawText(g, word, 35, 20, Graphics.LEFT | Graphics.TOP);
                word = bestScore2 + " ";
                drawText(g, word, 35, 40, Graphics.LEFT | Graphics.TOP);
                word = bestScore3 + " ";
                drawText(g, word, 35, 60, Graphics.LEFT | Graphics.TOP);
                word = bestScore4 + " ";
                drawText(g, word, 35, 80, Graphics.LEFT | Graphics.TOP);
                word = bestScore5 + " ";
                drawText(g, word, 35, 100, Graphics.LEFT | Graphics.TOP);

                g.setColor(0xffffff);
                word = highScoreNames[0] + " ";
                drawText(g, word, 95, 20, Graphics.LEFT | Graphics.TOP);
                word = highScoreNames[1] + " ";
                drawText(g, word, 95, 40, Graphics.LEFT | Graphics.TOP);
                word = highScoreNames[2] + " ";
                drawText(g, word, 95, 60, Graphics.LEFT | Graphics.TOP);
                word = highScoreNames[3] + " ";
                drawText(g, word, 95, 80, Graphics.LEFT | Graphics.TOP);
                word = highScoreNames[4] + " ";
                drawText(g, word, 95, 100, Graphics.LEFT | Graphics.TOP);

                g.setColor(0x000fff);
                word = statusText;
                drawText(g, word, screenWidth/2, 115, Graphics.TOP | Graphics.HCENTER);
                g.setColor(0x0fffff);
                break;
            }
            case SCREEN_SUCCESS: {
                word = "MISSION SUCCEED" ;
                drawText(g, word, screenWidth/2, screenHeight/2-20, Graphics.HCENTER | Graphics.VCENTER);
                word = "SCORE : " + score;
                drawText(g, word, screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
                break;
            }
            case SCREEN_FAILED: {
                // Passes screenId-MENU_SMALL, which is 21 on this screen, so drawHud uses the last
                // region.
                drawHud(g, screenId-MENU_SMALL);
                word = "UNSUCCESSFUL" ;
                drawText(g, word, screenWidth/2, screenHeight/2-20, Graphics.HCENTER | Graphics.VCENTER);
                word = "TRY AGAIN" ;
                drawText(g, word, screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
                break;
            }
            case SCREEN_LOGO:{
                text = "";
                // Runs while licenseState is -1. It draws the logo, joins the OYUN-1, OYUN-2 and
                // later properties in order until one is missing, and checks that text together
                // with PUBLISHERNO, PUBLISHERKEY and APPTYPE. A state still at -1 afterwards
                // becomes 0, so the check is not repeated.
                if(licenseState==-1){
                    g.setColor(0xf37421);
                    g.fillRect(0,0,screenWidth, screenHeight);
                    Image logo = loadImage("/akiza.png");
                    g.drawImage(logo, (screenWidth-logo.getWidth())/2, (screenHeight-logo.getHeight())/2, Graphics.TOP | Graphics.LEFT);
                    System.gc();
                    logo = null;
                    String uygulamaKodu = "";
                    for(int s=1;(text = ((MIDlet)HeadgunCanvas.midlet).getAppProperty("OYUN-" + s)) != null;s++){
                        uygulamaKodu += text;
                    }
                    String uygulamaNumarasi = ((MIDlet)HeadgunCanvas.midlet).getAppProperty("PUBLISHERNO");
                    String uygulamaSifresi = ((MIDlet)HeadgunCanvas.midlet).getAppProperty("PUBLISHERKEY");
                    String uygulamaTipi = ((MIDlet)HeadgunCanvas.midlet).getAppProperty("APPTYPE");
                    if(uygulamaTipi==null){
                        if(licenseState==-1)
                            licenseState=0;
                    }
                    checkLicense(uygulamaKodu+uygulamaNumarasi, uygulamaSifresi, uygulamaTipi);
                    uygulamaKodu = "";
                    if(licenseState==-1)
                        licenseState=0;

                }
                System.gc();
                break;
            }
        }
    }

    /**
     * Ana menuyu (0) ya da duraklatma menusunu (1) acar
     * @param type int
     */
    private void openMenu(int type) {
        // Type 0 is the main menu: level data is released, the splash loaded, and the cursor
        // placed on CONTINUE when a level is saved. Type 1 is the pause menu drawn over the frozen
        // game, with level data kept and no splash. Both reload the font and request the
        // background music, which plays only in sound mode 2 and not within 8 frames of the last
        // sound.
        if(type==0)
            releaseLevel();

        System.gc();
        System.gc();
        clearImages();
        System.gc();
        screenState = SPLASH;
        if (type == 0){
            splashImage = loadImage("/Splash.png");

            menuItems = mainMenuItems;
        }
        else if (type == 1){

            splashImage = null;

            menuItems = pauseMenuItems;
        }
        menuMode = type;

        // For example, a saved level 3 starts on index 1 (CONTINUE), and level 0 starts on index 0
        // (NEW GAME).
        selectedIndex = (type == 0 && level > 0 ? 1 : 0);
        // Yazý fontlarýmýz

        fontImage = loadImage("/font.png");
        playMusic(20);
    }

    /**
     * Drops the menu splash image so its memory can be reclaimed before the next screen loads its
     * own.
     */
    private static void clearSplash() {
        try {
            splashImage = null;
            System.gc();
            System.gc();
            System.gc();
        }catch(Exception ee){}
    }
    /**
     * Menu secimlerini isler ve secili menu ogesini cizer
     * @param g Graphics
     */
    private void drawMenu(Graphics g) {
        // Reads keys once and clears them, so a held key moves the cursor only once. Left and
        // right cycle the entries; fire or 512 runs the entry for the current menuMode. The splash
        // (main) or a 32-px strip (pause) is then drawn with the selected item in angle brackets,
        // and SOUND and VIBRATION show their stored state.
        int keys = takeKeyBits();
        clearKeys();
        if(keys != 0){
            if((keys & 4) != 0){
                do {

                    // Java's % keeps the sign, so 0-1 gives -1, which the next check wraps to the
                    // last index (8 in the main menu).
                    selectedIndex = (selectedIndex - 1) % menuItems.length;

                    if (selectedIndex < 0) {
                        selectedIndex = menuItems.length - 1;
                    }
                    if(licenseState==1){
                        if((selectedIndex == 0) && (selectedIndex == menuItems.length-2)){
                            selectedIndex = menuItems.length-3;
                        }
                    }
                }
                while (false);
            }else if((keys & 32) != 0){
                do {
                    selectedIndex = (selectedIndex + 1) % menuItems.length;
                    if(licenseState==1){
                        if((selectedIndex == 0) && (selectedIndex == menuItems.length-2)){
                            selectedIndex = menuItems.length-1;
                        }
                    }
                }
                while (false);
            }else if((keys & 256) != 0 || ((keys & 512) != 0)){

                if(menuMode==0){
                    switch(selectedIndex) {
                        // NEW GAME shows the story first. level is set to 1, so the mission intro
                        // after the story loads level 1.
                        case 0: {
                            openList(LIST_STORY);
                            level = 1;
                            return;
                        }
                        // CONTINUE does nothing when no level is saved.
                        case 1: {
                            if(level==0)
                                return;
                            clearSplash();
                            openList(GOSTER);
                            return;
                        }
                        case 2: {
                            clearSplash();
                            statusText= "<Ok>";
                            loadHighScoreNames();
                            loadHighScores();
                            finishLevel(SCREEN_HIGH_SCORES);
                            return;
                        }
                        // Cycles the stored sound mode 0 → 1 → 2 → 0 and loads the matching
                        // streams. Mode 0 stops playback.
                        case 3: {
                            if(readStoredString("SOUND").compareTo("0") == 0){
                                soundMode = 1;
                                writeStoredString("SOUND", "1");
                                playMusic(1);
                            }
                            else if(readStoredString("SOUND").compareTo("1") == 0){
                                writeStoredString("SOUND", "2");
                                soundMode = 2;
                                playMusic(2);
                                playMusic(20);
                            }
                            else{
                                writeStoredString("SOUND", "0");
                                soundMode = 0;
                                playMusic(30);
                            }
                            break;
                        }
                        // Toggles the stored vibration flag. Turning it on buzzes once as a test.
                        case 4: {
                            if(readStoredString("titresim").compareTo("0") == 0){
                                vibrationOn = 1;
                                writeStoredString("titresim", "1");
                                try{
                                    if(vibrationOn == 1)
                                        Display.getDisplay(midlet).vibrate(100);
                                }catch(Exception ee){}
                            }
                            else{
                                vibrationOn = 0;
                                writeStoredString("titresim", "0");
                            }

                            break;
                        }
                        case 5: {
                            clearSplash();
                            openList(LIST_RULES);
                            return;
                        }
                        case 6: {
                            clearSplash();
                            openList(LIST_ABOUT);
                            return;
                        }
                        // Opens list 220. openList builds it only when licenseState is 2 and
                        // otherwise calls midlet.destroyApp(true).
                        case 7: {
                            clearSplash();
                            openList(220);
                            return;
                        }
                        case 8: {
                            midlet.quit();
                            return;
                        }
                    }
                }
                else if(menuMode==1){
                    switch(selectedIndex) {
                        // Returns to the running level. lastTime is reset, so the pause does not
                        // count toward playTime.
                        case 0: {
                            clearSplash();
                            screenState= GAME;
                            lastTime = System.currentTimeMillis();
                            return;
                        }
                        // Follows the same sound cycle as the main menu. Switching to mode 1 here
                        // also stops the current player.
                        case 1: {
                            if(readStoredString("SOUND").compareTo("0") == 0){
                                soundMode = 1;
                                writeStoredString("SOUND", "1");
                                playMusic(1);
                                playMusic(30);
                            }
                            else if(readStoredString("SOUND").compareTo("1") == 0){
                                soundMode = 2;
                                writeStoredString("SOUND", "2");
                                playMusic(2);
                                playMusic(20);
                            }
                            else{
                                soundMode = 0;
                                writeStoredString("SOUND", "0");
                                playMusic(30);
                            }
                            break;
                        }
                        case 2: {
                            if(readStoredString("titresim").compareTo("0") == 0){
                                vibrationOn = 1;
                                writeStoredString("titresim", "1");
                                try{
                                    if(vibrationOn == 1)
                                        Display.getDisplay(midlet).vibrate(100);
                                }catch(Exception ee){}
                            }
                            else{
                                vibrationOn = 0;
                                writeStoredString("titresim", "0");
                            }
                            break;
                        }
                        case 3: {
                            // Going back to the main menu releases the level, so only CONTINUE
                            // from the main menu can resume it, by loading it again.
                            openMenu(0);
                            screenState = SPLASH;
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

        g.setColor(0x000000);
        if(menuMode==0)
            g.drawImage(splashImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        else
            g.fillRect(0, screenHeight-32, screenWidth, 32);

        g.setColor(0xffffff);
        String myText = menuItems[selectedIndex];
        if (menuItems[selectedIndex].equals("SOUND")){
            if(readStoredString("SOUND").compareTo("0") == 0){
                myText =  "SOUND OFF" ;
            }
            else if(readStoredString("SOUND").compareTo("1") == 0){
                myText =  "SOUND MODE-1";
            }
            else{
                myText =  "SOUND MODE-2";
            }
        }
        else if (menuItems[selectedIndex].equals("VIBRATION")){
            if(readStoredString("titresim").compareTo("1") == 0)
                myText =  "VIBRATION ON" ;
            else
                myText =  "VIBRATION OFF" ;
        }
        myText = "<" + myText + ">";
        // The label is centred in a bottom band 20 px tall (main) or 32 px tall (pause). With a
        // 10-px font, its top is 15 or 21 px above the bottom edge.
        int i = (menuMode==0)?20:32;
        int aralik = (i + fontImage.getHeight()) / 2;
        g.setColor(0xffffff);
        drawText(g, myText, screenWidth/2, screenHeight-aralik, Graphics.TOP | Graphics.HCENTER);
    }


    /**
     * Releases the list lines and the mission intro images; openList loads them again.
     */
    private static void clearImages() {
        listLines = null;
        System.gc();

        missionsImage = null;
        System.gc();
        missionMapSprite = null;
        System.gc();
        missionNameSprite = null;
        System.gc();
    }
    /**
     * Indexes 0 (NEW GAME) to 8 (EXIT) must match the cases in drawMenu. drawMenu also matches
     * SOUND and VIBRATION by their text to show their state.
     */
    public static final String[] mainMenuItems = { "NEW GAME", "CONTINUE", "HIGH SCORES", "SOUND", "VIBRATION", "RULES", "ABOUT", "DOWNLOAD GAMES", "EXIT" };
    /**
     * Pause entries 0 (CONTINUE) to 4 (EXIT) must match drawMenu's menuMode 1 cases.
     */
    public static final String[] pauseMenuItems = { "CONTINUE", "SOUND", "VIBRATION" , "MAIN MENU", "EXIT" };
    /**
     * Picks the list drawList shows and what fire does there. GOSTER and GECIS turn the list
     * screen into the mission intro and the loader.
     */
    public static int listScreenId;
    public static int listPage;
    /**
     * Set to the font image height in openList.
     */
    public static int lineHeight = 10;
    /**
     * Computed as (128-25-20)/lineHeight, which gives 8 lines per page for a 10-px font.
     */
    public static int linesPerPage;
    /**
     * y of the first list line. The title is drawn at y 5 and the footer near the bottom.
     */
    public static int listTop = 25;
    public static String[] listLines = null;
    /**
     * Blank entries act as spacing and count as lines in the pagination.
     */
    public static final String[] rulesText = { "",
            "", "",
            "4 TO GO LEFT",    "",
            "6 TO GO RIGHT",   "",
            "2 TO GO UP",      "",
            "8 TO GO DOWN",    "",
            "5 TO FIRE",
    };
    public static final String[] aboutText = {
            "",
            gameTitle,"","","",
            "BLUEHARBOR",     "",
            "All RIGHTS RESERVED","",
            "BLUEHARBOR.EXAMPLE",
    };
    /**
     * Shown page by page after NEW GAME. Confirming on it starts level 1.
     */
    public static final String[] storyText = {
            "Mafia has nearly",
            "taken hold of",
            "the direct of",
            "the world.",
            "",
            "Illegality",
            "increased so much.",
            "Nobody's life",
            "is secure!",
            "",
            "The mafias have",
            "certain bases",
            " in the world:",
            "",
            "", "",
            "TURKEY,", "USA,",
            "ITALY,", "RUSSIA.",
            "",
            "There is only",
            "one person who",
            "can overcome",
            "the mafia and",
            "save the world.",
            "",
            "HEADGUN"
    };

    /**
     * Switches to the list screen for the given id. It resets to page 0, sizes pages from the font
     * height, chooses or builds the lines, and loads the mission images and font. GOSTER gets one
     * empty line, because drawHud draws its content.
     */
    private static void openList(int screen) {
        System.gc();
        System.gc();
        clearSplash();
        System.gc();
        int heightdeger = fontImage.getHeight();
        lineHeight = heightdeger;
        String []lines;
        screenState = READING_LIST;
        listScreenId = screen;
        listPage = 0;
        // For example, a 10-px font gives (128-25-20)/10 = 8 lines per page.
        int indexlistlinespage = (screenHeight - listTop - 20) / lineHeight;
        linesPerPage = indexlistlinespage;
        switch(listScreenId) {
            case LIST_RULES:
                lines = rulesText;
                listLines = lines;
                break;
            case LIST_ABOUT:
                lines = aboutText;
                listLines = lines;
                break;
            case LIST_STORY:
                lines = storyText;
                listLines = lines;
                break;
            case LIST_SCORE:
                lines = new String[] {"SCORE:","",readStoredString("score")};
                listLines = lines;
                break;
            case GOSTER:
                lines = new String[] {""};
                listLines = lines;
                break;
            case 220:
                // Without the view license state (2), the application is destroyed instead of
                // showing this list.
                if(licenseState!=2){
                    midlet.destroyApp(true);
                    return;
                }
                else{
                    String uygulamaKodu = "";
                    String text = "";
                    Vector vector = new Vector();
                    for(int s=1;(text = midlet.getAppProperty("OYUN-" + s)) != null;s++){
                        uygulamaKodu += text;
                        vector.addElement(text);
                    }
                    String uygulamaNumarasi = midlet.getAppProperty("PUBLISHERNO");
                    Vector vectorReturn = new Vector();
                    String uygulamaNO = "";
                    String uygulamaKeyIcin = "";
                    // Each OYUN-n value must contain '/'. It is split there into a name and a
                    // code, and each entry gives six lines. linesPerPage is forced to 6 so one
                    // entry fills a page, and the trailing blank of the last entry is removed.
                    for(int s=0;s<vector.size();s++){
                        String uygulamaKey = (String)vector.elementAt(s);
                        int index = uygulamaKey.indexOf("/");
                        uygulamaNO = uygulamaKey.substring(0, index);
                        uygulamaKeyIcin = uygulamaKey.substring(index+1);
                        vectorReturn.addElement(uygulamaNO);
                        vectorReturn.addElement("Send " + uygulamaKeyIcin);
                        vectorReturn.addElement("to " + uygulamaNumarasi + " via sms");
                        vectorReturn.addElement("to get game");
                        vectorReturn.addElement("");
                        vectorReturn.addElement("");
                        linesPerPage=6;
                    }
                    vectorReturn.removeElementAt(vectorReturn.size()-1);
                    vector.removeAllElements();
                    vector=null;
                    String[] lines2 = new String[vectorReturn.size()];
                    for(int c=0; c<vectorReturn.size(); c++){
                        lines2[c] = vectorReturn.elementAt(c).toString();
                    }
                    vectorReturn.removeAllElements();
                    vectorReturn=null;
                    System.gc();
                    listLines = lines2;
                }
                break;
        }
        missionsImage = loadImage("/Missions.png");

        try{
            missionMapSprite = new Sprite(loadImage("/Mission_Maps.png"), 45,43);
            missionNameSprite = new Sprite(loadImage("/Mission_Names.png"), 80,46);
        }catch(Exception ee){}

        fontImage = loadImage("/font.png");
        System.gc();
    }

    /**
     * Liste ekranlarini (kurallar, hakkinda, hikaye, gorev) isler ve cizer
     * @param g Graphics
     */
    private void drawList(Graphics g) {
        // Draws the text lists and the mission intro. While listScreenId is GECIS, it also runs
        // the first loading step. maxPagination is the last zero-based page: 12 lines at 8 per
        // page gives 1, and 16 lines gives 2 minus 1 = 1 because the remainder is 0. Exceptions
        // are swallowed for the whole frame.
        try{
            drawBackground(g,0);
            String text;
            int maxPagination = listLines.length / (linesPerPage);
            if(listLines.length%linesPerPage==0)
                --maxPagination;
            int i=0,j=0,k=0;
            int keys = takeKeyBits();
            // Clearing here makes one press turn exactly one page.
            clearKeys();

            if(keys != 0){
                if((keys & 4) != 0){
                    --listPage;
                    if(listPage < 0)
                        listPage=0;
                }else if((keys & 32) != 0){
                    ++listPage;
                    if(listPage > maxPagination)
                        listPage=maxPagination;
                }else if((keys & 256) != 0 || (keys & 512) != 0){
                    switch(listScreenId) {
                        case LIST_RULES:
                        case LIST_ABOUT:
                        case LIST_SCORE:
                        case 220:
                            clearImages();
                            openMenu(0);
                            return;
                        case LIST_STORY:
                            // Ending the story starts a new game. It writes stored score 0 and
                            // level 1, then shows the intro of the current level.
                            writeStoredString("score", "0");
                            writeStoredString("level", "1");
                            listScreenId = GOSTER;
                            slowTick = 0;
                            animTick = 0;
                            listLines = new String[]{""};
                            break;
                        // Draws the loading image now and switches to GECIS, so the next drawList
                        // call runs loadLevelStep.
                        case GOSTER:
                            g.setColor(0x000000);
                            g.fillRect(0,0,screenWidth, screenHeight);
                            g.drawImage(loadImage("/headgunloading.png"), screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
                            listScreenId = GECIS;
                            return;
                    }
                }
            }

            // Bu sayfada gosterilecek satir sayisi
            if(listPage == maxPagination){
                j = listLines.length - (listPage*(linesPerPage));
                if(listPage==0)
                    j = (listLines.length < (linesPerPage) ? listLines.length : (linesPerPage));
            }else
                j = (linesPerPage);

            g.setColor(0xffffff);
            text = "";
            switch(listScreenId) {
                case LIST_RULES:
                    text = "RULES";
                    break;
                case LIST_ABOUT:
                    text = "ABOUT";
                    break;
                case LIST_STORY:
                    text= gameTitle;
                    break;
                case LIST_SCORE:
                    text = "SCORE";
                    break;
                case GOSTER:
                    drawBackground(g,0);
                    drawHud(g,level);
                    break;
                case GECIS:
                    loadLevelStep(level,g);
                    break;
                case 220:
                    text = "DOWNLOAD NEW GAME";
                    break;
            }
            drawText(g, text, screenWidth/2, 5, Graphics.TOP | Graphics.HCENTER);


            g.setColor(0xffffff);
            for(int line=listPage*(linesPerPage); line < listPage*(linesPerPage)+j; ++line) {
                // The download list is drawn with the device font through drawString; the others
                // use the bitmap font.
                if(listScreenId==220)
                    g.drawString(listLines[line], screenWidth/2, listTop + (line-listPage*(linesPerPage))*lineHeight, Graphics.TOP | Graphics.HCENTER);
                else
                    drawText(g, listLines[line], screenWidth/2, listTop + (line-listPage*(linesPerPage))*lineHeight, Graphics.TOP | Graphics.HCENTER);
            }

            text = "";
            // The footer shows < and > only when a page exists in that direction. The intro leaves
            // out the middle dots.
            text += (listPage>0 ? "<" : " ");
            if(listScreenId != GOSTER)
                text += " . ";
            text += (listPage<maxPagination ? ">" : " ");
            i = 20;
            k = (i + fontImage.getHeight()) / 2;

            g.setColor(0xffffff);
            drawText(g, text, screenWidth/2, screenHeight - k, Graphics.TOP | Graphics.HCENTER);
        }catch(Exception ee){}
    }

    // Ses kaynaklarini yukler, calar ve durdurur
    private void playMusic(final int sound) {
        // Sound commands: 1 loads the effect streams, 2 loads the background stream, 11 and 12
        // drop streams, 20 plays the background, 21..29 play effect slot sound-20 in mode 1, 26 loops
        // the enemy-fire sound in mode 2, and 30 stops playback. Every failure is swallowed and
        // may leave musicPlayer null.
        try
        {
            // Loading one set of streams clears the other set's slots. Index 0 holds the
            // background, indexes 1 and 3 to 6 hold effects, and 6 also holds the mode 2
            // enemy-fire loop.
            if(sound == 2){
                musicStreams[1] = null;
                musicStreams[2] = null;
                musicStreams[3] = null;
                musicStreams[4] = null;
                musicStreams[5] = null;
                musicStreams[6] = this.getClass().getResourceAsStream("/enemyfire.mid");
                musicStreams[0] = this.getClass().getResourceAsStream("/background.mid");
            }
            else if(sound == 1){
                musicStreams[0] = null;
                musicStreams[1] = this.getClass().getResourceAsStream("/roket.mid");
                musicStreams[3] = this.getClass().getResourceAsStream("/adim.mid");
                musicStreams[4] = this.getClass().getResourceAsStream("/dinamit.mid");
                musicStreams[5] = this.getClass().getResourceAsStream("/tekme.mid");
                musicStreams[6] = this.getClass().getResourceAsStream("/enemyfire.mid");
            }
            else if(sound==11){
                musicStreams[0] = null;
            }
            else if(sound==12){
                musicStreams[1] = null;
                musicStreams[2] = null;
                musicStreams[3] = null;
                musicStreams[4] = null;
                musicStreams[5] = null;
            }
            else if(sound == 20 && soundMode==2){
                // musicCooldown, set to 8 here and counted down in run(), keeps a background or
                // effect request from restarting the player right after another sound. Code 26
                // ignores it.
                if(musicCooldown > 0){
                    return;
                }
                try{
                    // The previous player is released before a new one is built. With no player
                    // yet, the inner try absorbs the failure.
                    musicPlayer.deallocate();
                    musicPlayer.stop();
                }catch(Exception ee){}
                musicPlayer = null;
                musicStreams[0].reset();
                musicPlayer = Manager.createPlayer(musicStreams[0], "audio/midi");
                musicPlayer.setLoopCount(1);
                musicPlayer.prefetch();
                musicPlayer.realize();
                musicPlayer.start();
                musicCooldown = 8;
            }
            else if(sound == 26 && soundMode==2){
                try{
                    musicPlayer.deallocate();
                    musicPlayer.stop();
                }catch(Exception ee){}
                musicPlayer = null;
                musicStreams[6].reset();
                musicPlayer = Manager.createPlayer(musicStreams[6], "audio/midi");
                // A count of -1 loops the enemy-fire sound until another sound or code 30 replaces
                // the player.
                musicPlayer.setLoopCount(-1);
                musicPlayer.prefetch();
                musicPlayer.realize();
                musicPlayer.start();
                musicCooldown = 8;
            }
            else if(sound > 20 && sound < 30 && soundMode==1){
                if(musicCooldown > 0){
                    return;
                }
                try{
                    musicPlayer.deallocate();
                    musicPlayer.stop();
                }catch(Exception ee){}
                musicPlayer = null;
                // The effect code maps to stream index sound-20. The calls here use 21 for hero
                // shots, 24 for mines and dynamite, 25 for melee and 26 for enemy fire.
                musicStreams[sound-20].reset();
                musicPlayer = Manager.createPlayer(musicStreams[sound-20], "audio/midi");
                musicPlayer.setLoopCount(1);
                musicPlayer.prefetch();
                musicPlayer.realize();
                musicPlayer.start();
                musicCooldown = 8;
            }
            else if(sound == 12){
                musicStreams[1] = null;
                musicStreams[2] = null;
                musicStreams[3] = null;
                musicStreams[4] = null;
                musicStreams[5] = null;
            }
            else if(sound == 30){
                try{
                    musicPlayer.deallocate();
                    musicPlayer.stop();
                }catch(Exception ee){}
                musicPlayer = null;
                System.out.println(" stop ");
            }
        }catch (final MediaException me) {
        }catch (final IOException me) {
        }catch(Exception ee){}
    }

    // Implementation of the GameCanvas method paint()
    public final void paint(final Graphics g) {
        // Dispatches on screenState. Every branch except GAME and unknown states clears the key
        // bits afterwards, so a key acts in one frame only. The game frame keeps held keys so
        // movement continues while a direction stays down.
        if (!backgroundPainted) {
            // At the first paint() call, we clear the background
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());
            backgroundPainted = true;
        }
        if (isShown()) {
            if(screenState == SPLASH){
                drawMenu(g);
            }else if(screenState == GAME){
                updateAndRender(g);
                return;
            }else if(screenState == READING_LIST){
                drawList(g);
            }else if(screenState == MENU_SMALL){
                drawScreen(g);
            }else if(screenState == NAME_ENTRY){
                drawNameEntry(g);
            }else if(screenState == LOADING){
                g.setColor(0xffffff);
                // The progress bar is 100/(8-loadStep) px wide: 14 px after step 1, 20 px after
                // step 3 and 50 px after step 6.
                g.fillRect(screenWidth/2-50, screenHeight-30, 100/(8-loadStep), 5);
                g.drawRect(screenWidth/2-50, screenHeight-30, 100, 5);
                loadLevelStep(level,g);
            }else{
                return;
            }
            clearKeys();
        }
    }

    /**
     * Lisans ozelligini kontrol eder ve oyun thread'ini baslatir
     */
    public final synchronized void startGame() {
        // Reads the CCHECKER application property, treating a missing one as empty, and calls
        // midlet.quit() unless it equals a fixed string. The game thread is started after that
        // comparison in either case.
        String jarktontrol = "";
        try {
            jarktontrol = ((MIDlet)HeadgunCanvas.midlet).getAppProperty("CCHECKER");
        } catch (Exception ex) {}
        if(jarktontrol == null)
            jarktontrol = "";
        try{
            if(!(jarktontrol.equals("AKZERG")))
                midlet.quit();
        }catch(Exception ee){}
        // run() loops while gameThread is non-null. stopGame clears it, which ends the loop after
        // the current pass.
        gameThread = new Thread(this);
        gameThread.start();
    }
    /**
     * Stops the GameThread
     */
    public static synchronized void stopGame() {
        // Signals the game loop that it's time to quit
        gameThread = null;
    }
    /**
     * Oyun dongusu; her kare en az 45 ms surer
     */
    public final void run() {
        // Game loop: each pass bumps frameTick (wraps at 120), animTick (240) and slowTick (960),
        // counts musicCooldown down, repaints synchronously, then waits out the rest of a 45 ms
        // frame. Any exception ends the loop for good.
        long timeout = 0;
        while (gameThread != null) {
            try {
                // Get the current time
                timeout = System.currentTimeMillis();
                ++frameTick;
                if(frameTick % 120 == 0)
                    frameTick = 0;
                ++animTick;
                if(animTick % 240 == 0){
                    animTick = 0;
                }
                ++slowTick;
                if(slowTick % 960 == 0){
                    slowTick = 0;
                    // The background player plays once (loop count 1), so in mode 2 it is
                    // restarted every 960 ticks, about 43 s, outside the game.
                    if((soundMode==2)&&(screenState!=GAME)){
                        playMusic(20);
                    }
                }
                if(musicCooldown > 0){
                    musicCooldown--;
                }
                repaint();
                // serviceRepaints returns only after paint has run, so all game logic runs inside
                // paint while this thread only paces it.
                serviceRepaints();
                timeout = System.currentTimeMillis() - timeout;
                if (timeout < 45) {
                    synchronized (this) {
                        this.wait(45 - timeout);
                    }
                }else {
                    Thread.yield();
                }
            } catch (Exception e) {
                System.err.println("Exception [run]" + e);
                return;
            }
        }
    }
    /**
     * keyBits holds the masks of keys that are down: keyPressed sets them and keyReleased clears
     * them. keyPressedBits gathers every mask seen since the last read, so a press shorter than a
     * frame still counts once.
     */
    public static int keyBits;
    public static int keyPressedBits;
    /**
     * Returns held plus newly pressed masks and forgets the pressed ones. A held key keeps
     * appearing until it is released or clearKeys runs.
     */
    private static int takeKeyBits() {
        int bits = keyPressedBits | keyBits;
        keyPressedBits = 0;
        return bits;
    }
    /**
     * Also forgets held keys, so a key still down is ignored until it is pressed again.
     */
    private static void clearKeys() {
        keyBits = 0;
        keyPressedBits = 0;
    }
    /**
     * Key codes -6 and -7 get 0x200 and 0x400, the same bits as the GAME_A and GAME_B actions.
     * Other codes become 1 << game action, so LEFT (2) gives 4 and FIRE (8) gives 256. A key with
     * no game action gives 1, which nothing tests.
     */
    private int keyCodeToMask(final int keyCode) {
        int mask;
        if (keyCode == -6) {
            mask = 0x200;
        } else if (keyCode == -7) {
            mask = 0x400;
        } else if (keyCode == 0) {
            mask = 0x800;
        } else if (keyCode == 0) {
            mask = 0x1000;
        } else if (keyCode == Canvas.KEY_NUM7 && keyCode == Canvas.KEY_NUM9) {
            mask = 0;
        } else {
            mask = 1 << getGameAction(keyCode);
        }
        return mask;
    }
    /**
     * The last number key from 1 to 9 that was pressed; name entry consumes it. Any other key
     * resets it to 0.
     */
    public static int pendingDigitKey;
    /**
     * keyPressedBits takes every held bit, not only the new one.
     */
    public final void keyPressed(final int keyCode) {
        keyBits |= keyCodeToMask(keyCode);
        keyPressedBits |= keyBits;
        pendingDigitKey = 0;
        switch(keyCode) {
            case Canvas.KEY_NUM1:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM3:
            case Canvas.KEY_NUM4:
            case Canvas.KEY_NUM5:
            case Canvas.KEY_NUM6:
            case Canvas.KEY_NUM7:
            case Canvas.KEY_NUM8:
            case Canvas.KEY_NUM9:
                pendingDigitKey = keyCode;
                break;
        }
    }
    public final void keyReleased(final int keyCode) {
        keyBits &= ~keyCodeToMask(keyCode);
    }
    public final void showNotify() {
        super.showNotify();
    }
    public final void hideNotify() {
        super.hideNotify();
    }
    // Ses kaynaklari
    public static int musicCount = 7;
    /**
     * The slots are shared by both sound modes. Which ones are filled depends on the last load
     * command, 1 or 2.
     */
    public static InputStream[] musicStreams = new InputStream[musicCount];
    /**
     * Only one Player exists at a time. Each play command releases the previous one, so an effect
     * cuts off the music.
     */
    public static Player musicPlayer = null;
    /**
     * Lets paint() clear the canvas to black only once.
     */
    public static boolean backgroundPainted = false;
    /**
     * Returns null instead of throwing when the resource is missing or unreadable, after printing
     * its name. Callers must be ready for null.
     */
    final private static Image loadImage(String fileName) {
        Image image = null;
        try {
            image = null;
            image = Image.createImage(fileName);
        } catch (Exception e) {
            System.err.println("fileName="+fileName+", yüklenemedi.");
            e.printStackTrace();
            image = null;
            return null;
        }
        System.gc();
        return image;
    }

    /**
     * Frames left before another background or effect may start.
     */
    public int musicCooldown = 0;
    /**
     * screenState value for the name entry screen, dispatched by paint().
     */
    private static final int NAME_ENTRY = 5;
    /**
     * Multi-tap state for name entry: the last number key and how many times in a row it was
     * pressed.
     */
    public static int lastDigitKey;
    public static int repeatCount = 0;
    /**
     * Index into alphabet, from 0 to 37, of the highlighted key.
     */
    public static int cursorIndex = 0;
    public static char selectedChar = 0;


    /**
     * Bitmap font strip of 96 equal cells. Cell c holds character code c+33, and drawText maps the
     * Turkish capitals to cells 58 to 63 and their small forms to 90 to 95.
     */
    public static Image fontImage = null;
    /**
     * Draws each character by clipping to one cell and drawing the whole strip shifted left by c
     * cells. For example, with a 576-px strip the cells are 6 px wide, so a 7-letter text centred
     * at 64 starts at 64-7*6/2 = 43. A space gives c = -1, which puts the strip right of the clip
     * and leaves the cell blank. The clip is restored at the end.
     */
    private static void drawText(Graphics g, String text, int x, int y, int anchor)
    {
        // Dotted and dotless i are swapped for the capitals that have their own cells before the
        // text is uppercased.
        text = text.replace('i', 'İ');
        text = text.replace('ı', 'I');
        text = text.replace('ş', 'Ş');
        text = text.replace('ğ', 'Ğ');
        text = text.toUpperCase();
        char[] cText = text.toCharArray();
        if ((anchor & Graphics.RIGHT) != 0) {
            x -= cText.length * fontImage.getWidth() / 96;
        } else if ((anchor & Graphics.HCENTER) != 0) {
            x -= cText.length * fontImage.getWidth() / 96 / 2;
        }
        if ((anchor & Graphics.BOTTOM) != 0) {
            y -= fontImage.getHeight();
        } else if ((anchor & Graphics.VCENTER) != 0) {
            y -= fontImage.getHeight() / 2;
        }

        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        for (int i=0; i<cText.length; ++i) {
            int c;
            switch(cText[i]) {
                case 'İ': c = 60; break;
                case 'ı': c = 92; break;
                case 'Ş': c = 62; break;
                case 'ş': c = 94; break;
                case 'Ğ': c = 59; break;
                case 'ğ': c = 91; break;
                case 'ü': c = 95; break;
                case 'Ü': c = 63; break;
                case 'ö': c = 93; break;
                case 'Ö': c = 61; break;
                case 'ç': c = 90; break;
                case 'Ç': c = 58; break;
                default : c = cText[i] - 33; break;
            }
            g.setClip(x, y, fontImage.getWidth() / 96, fontImage.getHeight());
            g.drawImage(fontImage, x - fontImage.getWidth() / 96 * c, y, Graphics.LEFT | Graphics.TOP);
            x += fontImage.getWidth() / 96;
        }
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    /**
     * Each setting lives in its own record store, named by the key, holding one UTF string in
     * record 1. A missing store or record gives "", which callers treat as the default.
     */
    private static String readStoredString(String recordStoreName){
        String value="";
        RecordStore rs=null;
        ByteArrayInputStream bais=null;
        DataInputStream dis=null;
        try{
            rs=RecordStore.openRecordStore(recordStoreName,false);
            byte[] bValue=rs.getRecord(1);
            bais=new ByteArrayInputStream(bValue);
            dis=new DataInputStream(bais);
            value=dis.readUTF();
        }catch(IOException e){
        }catch(RecordStoreException e){
        }finally{
            if(dis!=null){
                try{
                    dis.close();
                }catch(IOException e){}
            }
            if(bais!=null){
                try{
                    bais.close();
                }catch(IOException e){}
            }
            if(rs!=null){
                try{
                    rs.closeRecordStore();
                }catch(RecordStoreException e){}
            }
        }
        return value;
    }

    /**
     * Creates the store on first use. The first write adds record 1 and later writes replace it.
     * Errors are ignored, so a failed write leaves the old value.
     */
    private static void writeStoredString(String recordStoreName, String value){
        RecordStore rs = null;
        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        try{
            rs = RecordStore.openRecordStore(recordStoreName,true);
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            dos.writeUTF(value);
            byte[] bValue = baos.toByteArray();
            if (rs.getNumRecords() == 0){
                rs.addRecord(bValue,0,bValue.length);
            }else{
                rs.setRecord(1,bValue,0,bValue.length);
            }
        }catch(IOException e){
        }catch(RecordStoreException e){
        }finally{
            if(dos != null){
                try{
                    dos.close();
                }catch(IOException e){}
            }
            if(baos != null){
                try{
                    baos.close();
                }catch(IOException e){}
            }
            if(rs != null){
                try{
                    rs.closeRecordStore();
                }catch(RecordStoreException e){}
            }
        }
    }
    /**
     * Top five scores, highest first, stored as five ints in the store "int". The names are kept
     * separately, one store per rank from isim1 to isim5.
     */
    public static int bestScore1 = 0;
    public static int bestScore2 = 0;
    public static int bestScore3 = 0;
    public static int bestScore4 = 0;
    public static int bestScore5 = 0;
    /**
     * An empty store gives five zeros. A record shorter than five ints stops the reads at the
     * failing one, and the later scores keep their previous values.
     */
    private static void loadHighScores() {
        try {
            RecordStore rStore = RecordStore.openRecordStore("int",true);
            if(rStore.getNumRecords() == 0){
                bestScore1 = 0;
                bestScore2 = 0;
                bestScore3 = 0;
                bestScore4 = 0;
                bestScore5 = 0;
            }
            else{
                byte[] tempData = rStore.getRecord(1);
                ByteArrayInputStream bin = new ByteArrayInputStream(tempData);
                DataInputStream in = new DataInputStream(bin);
                bestScore1 = in.readInt();
                bestScore2 = in.readInt();
                bestScore3 = in.readInt();
                bestScore4 = in.readInt();
                bestScore5 = in.readInt();
            }
        } catch (Exception ex) {
            System.out.println("ee " + ex.toString());
        }
    }
    /**
     * Reads the five names, one store each. A store without records gives "".
     */
    private static void loadHighScoreNames(){
        try {
            RecordStore rsNames2 = RecordStore.openRecordStore("isim1",true);
            if(rsNames2.getNumRecords() > 0){
                byte[] tempData = rsNames2.getRecord(1);
                ByteArrayInputStream bin = new ByteArrayInputStream(tempData);
                DataInputStream in = new DataInputStream(bin);
                highScoreNames[0] = in.readUTF();
            }
            else{
                highScoreNames[0] = "";
            }

            RecordStore rsNames = RecordStore.openRecordStore("isim2",true);
            if(rsNames.getNumRecords() > 0){
                byte[] tempData = rsNames.getRecord(1);
                ByteArrayInputStream bin = new ByteArrayInputStream(tempData);
                DataInputStream in = new DataInputStream(bin);
                highScoreNames[1] = in.readUTF();
            }
            else
                highScoreNames[1] = "";

            rsNames2 = RecordStore.openRecordStore("isim3",true);
            if(rsNames2.getNumRecords() > 0){
                byte[] tempData = rsNames2.getRecord(1);
                ByteArrayInputStream bin = new ByteArrayInputStream(tempData);
                DataInputStream in = new DataInputStream(bin);
                highScoreNames[2] = in.readUTF();
            }
            else{
                highScoreNames[2] = "";
            }

            rsNames2 = RecordStore.openRecordStore("isim4",true);
            if(rsNames2.getNumRecords() > 0){
                byte[] tempData = rsNames2.getRecord(1);
                ByteArrayInputStream bin = new ByteArrayInputStream(tempData);
                DataInputStream in = new DataInputStream(bin);
                highScoreNames[3] = in.readUTF();
            }
            else{
                highScoreNames[3] = "";
            }

            rsNames2 = RecordStore.openRecordStore("isim5",true);
            if(rsNames2.getNumRecords() > 0){
                byte[] tempData = rsNames2.getRecord(1);
                ByteArrayInputStream bin = new ByteArrayInputStream(tempData);
                DataInputStream in = new DataInputStream(bin);
                highScoreNames[4] = in.readUTF();
            }
            else{
                highScoreNames[4] = "";
            }
        } catch (Exception ex) {}
    }
    private final static int NUM_SCORES = 5;
    public static String[] highScoreNames = new String[NUM_SCORES];
    /**
     * Inserts score at the first rank it ties or beats, shifts the lower entries down and drops
     * the fifth. The new slot's name is left empty, and scoreRank is set for name entry. For
     * example, scores 5000, 3000, 2000, 0, 0 with a score of 3000 give rank 2 and 5000, 3000,
     * 3000, 2000, 0. Nothing is saved until the name is confirmed.
     */
    private static void insertHighScore()
    {
        loadHighScoreNames();
        if(score>=bestScore1){
            bestScore5 = bestScore4;
            bestScore4 = bestScore3;
            bestScore3 = bestScore2;
            bestScore2 = bestScore1;
            bestScore1 = score;
            highScoreNames[4] = highScoreNames[3];
            highScoreNames[3] = highScoreNames[2];
            highScoreNames[2] = highScoreNames[1];
            highScoreNames[1] = highScoreNames[0];
            highScoreNames[0] = "";
            scoreRank = 1;
        }
        else if(score>=bestScore2){
            bestScore5 = bestScore4;
            bestScore4 = bestScore3;
            bestScore3 = bestScore2;
            bestScore2 = score;
            highScoreNames[4] = highScoreNames[3];
            highScoreNames[3] = highScoreNames[2];
            highScoreNames[2] = highScoreNames[1];
            highScoreNames[1] = "";
            scoreRank = 2;
        }
        else if(score>=bestScore3){
            bestScore5 = bestScore4;
            bestScore4 = bestScore3;
            bestScore3 = score;
            highScoreNames[4] = highScoreNames[3];
            highScoreNames[3] = highScoreNames[2];
            highScoreNames[2] = "";
            scoreRank = 3;
        }
        else if(score>=bestScore4){
            bestScore5 = bestScore4;
            bestScore4 = score;
            highScoreNames[4] = highScoreNames[3];
            highScoreNames[3] = "";
            scoreRank = 4;
        }
        else if(score>=bestScore5){
            bestScore5 = score;
            highScoreNames[4] = "";
            scoreRank = 5;
        }
    }

    public static RecordStore scoreStore;
    /**
     * Writes the five scores to "int" and each name to its own store, replacing record 1 or adding
     * it to a new store. Every highScoreNames entry must be non-null, since writeUTF of null
     * throws and the names after it would not be written.
     */
    private static void saveHighScores(){
        try {
            scoreStore = RecordStore.openRecordStore("int", true);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            dos.writeInt(bestScore1);
            dos.writeInt(bestScore2);
            dos.writeInt(bestScore3);
            dos.writeInt(bestScore4);
            dos.writeInt(bestScore5);
            byte[] tempData = bos.toByteArray();
            if (scoreStore.getNumRecords() > 0)
                scoreStore.setRecord(1, tempData, 0, tempData.length);
            else
                scoreStore.addRecord(tempData, 0, tempData.length);

            RecordStore rsNames = RecordStore.openRecordStore("isim1",true);
            ByteArrayOutputStream bosName = new ByteArrayOutputStream();
            DataOutputStream dosName = new DataOutputStream(bosName);
            dosName.writeUTF(highScoreNames[0]);
            byte[] tempDataName = bosName.toByteArray();
            if (rsNames.getNumRecords() > 0)
                rsNames.setRecord(1, tempDataName, 0, tempDataName.length);
            else
                rsNames.addRecord(tempDataName, 0, tempDataName.length);

            rsNames = RecordStore.openRecordStore("isim2",true);
            bosName = new ByteArrayOutputStream();
            dosName = new DataOutputStream(bosName);
            dosName.writeUTF(highScoreNames[1]);
            tempDataName = bosName.toByteArray();
            if (rsNames.getNumRecords() > 0)
                rsNames.setRecord(1, tempDataName, 0, tempDataName.length);
            else
                rsNames.addRecord(tempDataName, 0, tempDataName.length);

            rsNames = RecordStore.openRecordStore("isim3",true);
            bosName = new ByteArrayOutputStream();
            dosName = new DataOutputStream(bosName);
            dosName.writeUTF(highScoreNames[2]);
            tempDataName = bosName.toByteArray();
            if (rsNames.getNumRecords() > 0)
                rsNames.setRecord(1, tempDataName, 0, tempDataName.length);
            else
                rsNames.addRecord(tempDataName, 0, tempDataName.length);

            rsNames = RecordStore.openRecordStore("isim4",true);
            bosName = new ByteArrayOutputStream();
            dosName = new DataOutputStream(bosName);
            dosName.writeUTF(highScoreNames[3]);
            tempDataName = bosName.toByteArray();
            if (rsNames.getNumRecords() > 0)
                rsNames.setRecord(1, tempDataName, 0, tempDataName.length);
            else
                rsNames.addRecord(tempDataName, 0, tempDataName.length);

            rsNames = RecordStore.openRecordStore("isim5",true);
            bosName = new ByteArrayOutputStream();
            dosName = new DataOutputStream(bosName);
            dosName.writeUTF(highScoreNames[4]);
            tempDataName = bosName.toByteArray();
            if (rsNames.getNumRecords() > 0)
                rsNames.setRecord(1, tempDataName, 0, tempDataName.length);
            else
                rsNames.addRecord(tempDataName, 0, tempDataName.length);

        } catch (Exception ex) {}
    }



    /**
     * Blanks all five names and scores and saves them at once.
     */
    private static void resetHighScores() {
        for(int i = 0; i < NUM_SCORES; i++) {
            highScoreNames[i] = "";
        }
        bestScore1 = 0;
        bestScore2 = 0;
        bestScore3 = 0;
        bestScore4 = 0;
        bestScore5 = 0;
        saveHighScores();
    }
    /**
     * 1-based rank set by insertHighScore. Name entry writes the name to
     * highScoreNames[scoreRank-1].
     */
    public static int scoreRank = NUM_SCORES + 2;

    /**
     * Typed characters, indexed by the current name length. Deleting replaces it with a fresh
     * 7-character array, matching the 7-character name limit.
     */
    public static char[] nameChars = new char[5];
    public static String playerName = new String();
    public static int nameLength = 0;
    /**
     * 38 keys, laid out as four rows of 9 and a last row of 2: A to Z, 0 to 9, then '<' (delete,
     * index 36) and '.' (finish, index 37).
     */
    public static char[] alphabet = {
            'A', 'B', 'C', 'D',
            'E', 'F', 'G', 'H',
            'I', 'J', 'K', 'L',
            'M', 'N', 'O', 'P',
            'Q', 'R', 'S', 'T',
            'U', 'V', 'W', 'X',
            'Y', 'Z', '0', '1',
            '2', '3', '4', '5',
            '6', '7', '8', '9',
            '<', '.'
    };
    /**
     * A number key jumps the cursor to its letter group (2 to A, 3 to D, up to 9 to W), and
     * repeated presses step through the group, like phone multi-tap. For example, 3 pressed three
     * times lands on D, E, then F, and a fourth press wraps to D. Without a number key, directions
     * move the cursor, fire uses the highlighted key, 512 confirms and 1024 deletes.
     */
    private static void drawNameEntry(final Graphics g) {
        int keys = takeKeyBits();
        g.setColor(0x000000);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(0x000fff);
        int i;
        g.setFont(HeadgunCanvas.menuFont);
        drawText(g, "PLEASE ENTER", screenWidth/2, 5, Graphics.TOP | Graphics.HCENTER);
        drawText(g, "YOUR NAME", screenWidth/2, 17, Graphics.TOP | Graphics.HCENTER);

        if (pendingDigitKey != 0){
            switch (pendingDigitKey){
                case Canvas.KEY_NUM2:
                    cursorIndex = 0;
                    break;
                case Canvas.KEY_NUM3:
                    cursorIndex = 3;
                    break;
                case Canvas.KEY_NUM4:
                    cursorIndex = 6;
                    break;
                case Canvas.KEY_NUM5:
                    cursorIndex = 9;
                    break;
                case Canvas.KEY_NUM6:
                    cursorIndex = 12;
                    break;
                case Canvas.KEY_NUM7:
                    cursorIndex = 15;
                    break;
                case Canvas.KEY_NUM8:
                    cursorIndex = 19;
                    break;
                case Canvas.KEY_NUM9:
                    cursorIndex = 22;
                    break;
                default: break;
            }
            if (lastDigitKey == 0){
                lastDigitKey = pendingDigitKey;
            }else if (lastDigitKey != pendingDigitKey){
                repeatCount = 0;
                lastDigitKey = pendingDigitKey;
            }else{
                ++repeatCount;
            }
            // Groups 7 and 9 have four letters (PQRS, WXYZ) and wrap modulo 4. The others wrap
            // modulo 3.
            switch (pendingDigitKey){
                case Canvas.KEY_NUM7:
                    repeatCount %= 4;
                    if (repeatCount == 4)
                        cursorIndex = 22;
                    else
                        cursorIndex += repeatCount;
                    break;
                case Canvas.KEY_NUM9:
                    repeatCount %= 4;
                    cursorIndex += repeatCount;
                    break;
                default:
                    repeatCount %= 3;
                    cursorIndex += repeatCount;
                    break;
            }
            pendingDigitKey = 0;
        }else{
            // Left and right move by one key, and up and down by one row of 9. Down clamps at 37,
            // so from index 30 it lands on '.' instead of 39.
            if ((keys & 4) != 0){
                if (cursorIndex > 0){
                    --cursorIndex;
                }
            }else if ((keys & 32) != 0){
                if (cursorIndex < 37){
                    ++cursorIndex;
                }
            }else if ((keys & 2) != 0){
                if (cursorIndex > 8){
                    cursorIndex -= 9;
                }
            }else if ((keys & 64) != 0){
                if (cursorIndex < 36){
                    cursorIndex += 9;
                }
                if (cursorIndex > 37){
                    cursorIndex = 37;
                }
            }else if ((keys & 512) != 0 && playerName.length() > 0){
                clearKeys();
                highScoreNames[scoreRank - 1] = playerName;
                saveHighScores();
                finishLevel(SCREEN_HIGH_SCORES);
            }else if ((keys & 256) != 0){
                selectedChar = alphabet[cursorIndex];
                if (selectedChar == '.' && playerName.length() > 0){
                    clearKeys();
                    highScoreNames[scoreRank - 1] = playerName;
                    saveHighScores();
                    finishLevel(SCREEN_HIGH_SCORES);
                    return;
                }
                if (selectedChar == '<'){
                    selectedChar = 0;
                    if (playerName.length() > 0){
                        --nameLength;
                        playerName = (playerName.length() == 1) ? "" : playerName.substring(0, playerName.length() - 1);
                        nameChars = new char[7];
                        for(i=0; i<playerName.length(); ++i){
                            nameChars[i] = playerName.charAt(i);
                        }
                    }
                }else if (playerName.length() < 7) {
                    if (selectedChar != '.'){
                        nameChars[playerName.length()] = selectedChar;
                        ++nameLength;
                        playerName = new StringBuffer(String.valueOf(playerName)).append(nameChars[playerName.length()]).toString();
                    }
                }
            }else if ((keys & 1024) != 0){
                selectedChar = 0;
                if (playerName.length() > 0){
                    --nameLength;
                    playerName = (playerName.length() == 1) ? "" : playerName.substring(0, playerName.length() - 1);
                    nameChars = new char[7];
                    for(i=0; i<playerName.length(); ++i){
                        nameChars[i] = playerName.charAt(i);
                    }
                }
                cursorIndex = 36;
            }
        }
        drawKeyboard(g);
        clearKeys();
        // Draws seven underlines, one per name slot, one font cell apart from x 38.
        for(i=0; i<7; ++i){
            g.drawLine(38 + i*fontImage.getWidth() / 96, 38 + fontImage.getHeight(), 38 + i*fontImage.getWidth() / 96 +fontImage.getWidth() / 96 - 2, 38 + fontImage.getHeight());
        }
        drawText(g, playerName, 38, 38, Graphics.TOP | Graphics.LEFT);

        g.setColor(0xffffff);
        g.setFont(smallFont);
    }

    /**
     * Lays the keys in rows 12 px apart from y 58 and columns 10 px apart from x 22. j reaching 9,
     * or 2 on the last row, starts the next row. k counts the keys drawn and matches cursorIndex,
     * which gets a filled box behind it.
     */
    private static void drawKeyboard(final Graphics g) {
        g.setFont(smallFont);
        int i, j, k;
        for (i = 0, j = 0, k = 0; i < 5; ++j){
            boolean isLastLetter = i == 4 && j == 2;
            if (j < 9 && !isLastLetter){
                if (cursorIndex == k){
                    g.setColor(255);
                    g.fillRect(20 + j*10, 57 + i*12, fontImage.getWidth() / 96 + 1, fontImage.getHeight() + 1);
                }
                drawText(g, new StringBuffer().append(alphabet[k]).toString(), 22 + j*10, 58 + i*12,  Graphics.TOP | Graphics.LEFT);
                ++k;
            } else{
                ++i;
                j = -1;
            }
        }
        g.setColor(0xffffff);
    }
    private static int licenseState = -1; // -1=not checked yet, 0=invalid, 1=Full, 2=View
    /**
     * PUBLISHERKEY must be 16 characters whose even positions (0, 2, up to 14) match the even
     * positions of computeHash(game). APPTYPE is then compared the same way against the hashes of
     * game+"1" for full (1) and game+"2" for view (2). Odd positions are skipped because
     * computeHash fills them with random digits. A null argument, wrong key length or mismatch
     * gives 0, and APPTYPE needs at least 15 characters.
     */
    private static void checkLicense(String game, String bKey, String bAppType) {
        int i;
        if (game == null || bKey == null || bAppType == null){
            licenseState = 0;
            return;
        }
        if (bKey.length() != 16){
            licenseState = 0;
            return;
        }
        String ks = computeHash(game);
        String tks = "";
        String textks = "";
        for (i=0; i<15; ++i,++i){
            tks += bKey.charAt(i);
            textks += ks.charAt(i);
        }
        if (!textks.equals(tks)){
            licenseState = 0;
            return;
        }
        String full = "";
        String tfull = "";
        ks = computeHash(new StringBuffer(String.valueOf(game)).append("1").toString());
        for (i=0; i<15; ++i,++i){
            full += bAppType.charAt(i);
            tfull += ks.charAt(i);
        }
        if (full.equals(tfull)){
            licenseState = 1;
            return;
        }
        String view = "";
        String tview = "";
        ks = computeHash(new StringBuffer(String.valueOf(game)).append("2").toString());
        for (i=0; i<15; ++i,++i){
            view += bAppType.charAt(i);
            tview += ks.charAt(i);
        }
        if (view.equals(tview)){
            licenseState = 2;
            return;
        }
        licenseState = 0;
    }
    /**
     * Computes the crc of the string as an 8-digit hex number
     * and adds a random hex digit after each of its digits.
     */
    private static String computeHash(String data) {
        // Builds the reflected CRC table for polynomial 0xEDB88320 on each call. It runs the table
        // over the platform-default bytes of data, starting from 0 with no final inversion, takes
        // the absolute value, and writes it in upper-case hex padded on the right with '1' to 8
        // digits. For example, 0x1A2B becomes "1A2B1111". The 16-character result puts one random
        // digit after each of these.
        int crc = 0, len, pos = 0, number, rand;
        String hex, temp = "";
        Random random = new Random();

        /*
         * Table of CRCs of all 8-bit messages.
         */
        final int crc_h[] = new int[256];
        for ( int i = 0 ; i < 256 ; ++ i ) {
            int r = i;
            for (int j = 8; --j >= 0;)
                r = (r & 1) != 0 ? (r >>> 1) ^ 0xedb88320 : r >>> 1;
            crc_h[i] = r;
        }
        byte[] dataBytes = data.getBytes();

        len = dataBytes.length;
        for (--len; len >= 0; --len, ++pos)
            crc = crc_h[(crc ^ dataBytes[pos]) & 0xff] ^ (crc >>> 8);

        number = crc & ~0; // my signed crc

        // Turn it into positive.
        if (number < 0) {
            // Negating Integer.MIN_VALUE leaves it unchanged, so for that CRC the hex text starts
            // with '-'.
            number = number * -1;
        }

        hex = Integer.toString(number, 16).toUpperCase();

        while (hex.length() < 8) {
            hex += "1";
        }
        for (int i = 0; i < 8; ++i) {
            rand = random.nextInt() % 16;
            // Turn it into positive.
            if (rand < 0) {
                rand = rand * -1;
            }
            temp += hex.charAt(i) + Integer.toString(rand, 16);
        }
        return temp;
    }
}
