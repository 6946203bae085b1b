import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * GameScreen is the canvas and, as a Runnable, also the body of a thread. Nearly all of its state
 * is held in fields, many of them public or static, so other classes read and write them directly.
 * Drawing through getGraphics() goes to GameCanvas's off-screen buffer and shows on screen only
 * after flushGraphics().
 */
public class GameScreen extends GameCanvas implements Runnable {
    /**
     * This field is static, so every GameScreen instance shares it, and building a new screen does
     * not reset it. It starts at 0, which matches none of GAME_MODE_1 to GAME_MODE_3, until
     * something assigns it.
     */
    public static int gameMode;
    /**
     * Static final ints with constant initializers are compile-time constants, so javac copies
     * their values into every class that uses them. After changing one, recompile those classes as
     * well.
     */
    public static final int GAME_MODE_1 = 1;
    public static final int GAME_MODE_2 = 2;
    public static final int GAME_MODE_3 = 3;
    public int viewWidth;
    public int viewHeight;
    public int centerX;
    public int centerY;
    public int offsetX;
    public int offsetY;
    public int[] layout;
    Font mainFont;
    Font smallFont;
    public int lineHeight;
    public int smallLineHeight;
    public int charWidth;
    public Image[] menuImages;
    public Image[] titleImages;
    public Image[] buttonImages;
    public Image logoImage;
    public Image[] frameImages;
    public Image[] iconImages;
    public Image[] arrowImages;
    public Image[] panelImages;
    public Image backgroundImage;
    public Image[] numberImages;
    public Image cursorImage;
    public Image dialogImage;
    public Image loadingImage;
    public Image[] carImages;
    public Image[] wheelImages;
    public Image[] kartImages;
    public Image[] driverImages;
    public Image[] itemImages;
    public Image[] effectImages;
    public Image skyImage;
    public Image[] treeImages;
    public Image[] roadImages;
    public Image[] signImages;
    public Image[] flagImages;
    public Image[] smokeImages;
    public Image[] sparkImages;
    public Image[] shadowImages;
    public Image[] coinImages;
    public Image[] starImages;
    public Image[] rankImages;
    public Image[] lapImages;
    public Image[] timeImages;
    public Image mapImage;
    public Image miniMapImage;
    public Image[] bubbleImages;
    public Image[] bombImages;
    public Image[] missileImages;
    public Image[] boostImages;
    public Image faceImage;
    public Image[] portraitImages;
    public Image[] badgeImages;
    public Image trophyImage;
    public Image[] boxImages;
    public Image bannerImage;
    public Image hudImage;
    public int frameCount;
    public boolean paused;
    public boolean soundOn;
    public boolean vibrationOn;
    public int menuIndex;
    public int menuCount;
    public boolean menuOpen;
    public int subMenuIndex;
    public boolean confirmShown;
    public int[] menuOrder;
    public int scrollY;
    public int scrollMax;
    public int pageIndex;
    public boolean keyLocked;
    public boolean leftPressed;
    public boolean rightPressed;
    public int keyCode;
    public int lastKeyCode;
    public boolean firePressed;
    public int keyHoldTime;
    public int keyRepeat;
    /**
     * Like gameMode, this static starts at 0, which is outside every DIFFICULTY_* value, until it
     * is assigned.
     */
    public static int difficulty;
    public static final int DIFFICULTY_1 = 1;
    public static final int DIFFICULTY_2 = 2;
    public static final int DIFFICULTY_3 = 3;
    public static final int DIFFICULTY_99 = 99;
    public int playerCount;
    public int[] playerX;
    public int[] playerY;
    public int[] playerSpeed;
    public int[] playerAngle;
    public byte playerRank;
    public byte playerLap;
    public byte playerItem;
    public byte playerState;
    public byte playerCharacter;
    public int cameraX;
    public int cameraY;
    int[][] tileMap;
    int[][] collisionMap;
    Image[] tileImages;
    public int tileCount;
    public int[] tileX;
    public int[] tileY;
    public static final int BLOCK_SIZE = 10;
    public static int blockIndex;
    public int blockCount;
    public Image blockImage;
    public int blockFrame;
    public boolean introDone;
    public boolean loadDone;
    public boolean raceStarted;
    public boolean raceFinished;
    public boolean countdownOn;
    public boolean goalReached;
    public boolean replayOn;
    public boolean demoOn;
    public Image[] countdownImages;
    public Image goalImage;
    public int countdown;
    public int countdownTimer;
    public boolean boosting;
    public Image[] boostFlameImages;
    public int boostCharge;
    public static final int BOOST_CHARGE_1 = 1;
    public long[] lapTimes;
    public int raceTime;
    public int bestTime;
    public int lapTime;
    public int bestLapTime;
    public Image timerImage;
    /**
     * raceState, menuState, dialogState and shopState are static bytes. Each starts at 0, a value
     * that none of its own constants use.
     */
    public static byte raceState;
    public static final byte RACE_STATE_1 = 1;
    public static final byte RACE_STATE_2 = 2;
    public static final byte RACE_STATE_3 = 3;
    public static final byte RACE_STATE_4 = 4;
    public static final byte RACE_STATE_5 = 5;
    public boolean raceStateChanged;
    public static byte menuState;
    public static final byte MENU_STATE_1 = 1;
    public static final byte MENU_STATE_2 = 2;
    public static final byte MENU_STATE_3 = 3;
    public static final byte MENU_STATE_4 = 4;
    public static final byte MENU_STATE_5 = 5;
    public static final byte MENU_STATE_6 = 6;
    public static final byte MENU_STATE_7 = 7;
    public static final byte MENU_STATE_8 = 8;
    public static final byte MENU_STATE_9 = 9;
    public static final byte MENU_STATE_10 = 10;
    public static final byte MENU_STATE_11 = 11;
    public static final byte MENU_STATE_12 = 12;
    public static final byte MENU_STATE_13 = 13;
    public static final byte MENU_STATE_14 = 14;
    public static final byte MENU_STATE_15 = 15;
    public static final byte MENU_STATE_16 = 16;
    public static final byte MENU_STATE_17 = 17;
    public static final byte MENU_STATE_18 = 18;
    public static final byte MENU_STATE_19 = 19;
    public static final byte MENU_STATE_20 = 20;
    public static final byte MENU_STATE_21 = 21;
    public static final byte MENU_STATE_22 = 22;
    public static final byte MENU_STATE_23 = 23;
    public static final byte MENU_STATE_24 = 24;
    public static final byte MENU_STATE_25 = 25;
    public static final byte MENU_STATE_26 = 26;
    public static final byte MENU_STATE_27 = 27;
    public static final byte MENU_STATE_28 = 28;
    public static final byte MENU_STATE_29 = 29;
    public static byte dialogState;
    public static final byte DIALOG_STATE_1 = 1;
    public static final byte DIALOG_STATE_2 = 2;
    public static byte shopState;
    public static final byte SHOP_STATE_1 = 1;
    public static final byte SHOP_STATE_2 = 2;
    public static final byte SHOP_STATE_3 = 3;
    public static final byte SHOP_STATE_4 = 4;
    public static final byte SHOP_STATE_5 = 5;
    public static final byte SHOP_STATE_6 = 6;
    public int kart1Speed;
    public int kart1Accel;
    public int kart1Handling;
    public int kart1Drift;
    public int kart1Boost;
    public int kart2Speed;
    public int kart2Accel;
    public int kart2Handling;
    public int kart2Drift;
    public int kart2Boost;
    public int kart3Speed;
    public int kart3Accel;
    public int kart3Handling;
    public int kart3Drift;
    public int kart3Boost;
    public int kart4Speed;
    public int kart4Accel;
    public int kart4Handling;
    public int kart4Drift;
    public int kart4Boost;
    public int kart5Speed;
    public int kart5Accel;
    public int kart5Handling;
    public int kart5Drift;
    public int kart5Boost;
    public int kart6Speed;
    public int kart6Accel;
    public int kart6Handling;
    public int kart6Drift;
    public int kart6Boost;
    public byte speedLevel;
    public byte accelLevel;
    public byte handlingLevel;
    public byte driftLevel;
    public byte boostLevel;
    public int selectedKart;
    public int[] kartPrices;
    public int[] kartOwned;
    public int[][] trackPointsX;
    public int[][] trackPointsY;
    public int[][] checkpointX;
    public int[][] checkpointY;
    public int trackLength;
    public int checkpointCount;
    public int startX;
    public int startY;
    public int startAngle;
    int viewLeft;
    int viewTop;
    int viewRight;
    int viewBottom;
    int scrollSpeed;
    int scrollStep;
    /**
     * These byte fields hold -128 to 127. Adding 1 to a byte at 127 wraps it to -128, so any count
     * kept in one of them must stay within that range.
     */
    public byte soundLevel;
    public byte musicOn;
    public byte vibrateSetting;
    public byte language;
    public byte controlMode;
    public byte cameraMode;
    public byte ghostOn;
    public byte tutorialDone;
    public byte unlockedScene;
    public byte unlockedMap;
    public byte currentScene;
    public byte currentMap;
    public byte selectedCharacter;
    public byte selectedKartIndex;
    public byte selectedColor;
    public byte itemMode;
    public byte lapMode;
    public byte aiLevel;
    public byte playerLevel;
    public byte experience;
    public byte trophyCount;
    public byte medalCount;
    public byte rankMode;
    public byte uploadDone;
    public byte nameSet;
    public byte phoneSet;
    public byte saveVersion;
    public String[][] textTable;
    Display display;
    GameScreen instance;
    int[] frameX;
    int[] frameY;
    int[] frameWidth;
    int[] frameHeight;
    Image[] cloudImages;
    Image[] hillImages;
    Image[] groundImages;
    public Image[] buildingImages;
    Image fenceImage;
    Image[] bushImages;
    Image[] rockImages;
    Image[] signPostImages;
    Image[] lampImages;
    Image[] cactusImages;
    Image[] snowImages;
    Image[] iceImages;
    Image[] waterImages;
    Image[] bridgeImages;
    Image[] tunnelImages;
    Image[] sandImages;
    Image[] houseImages;
    Image[] poleImages;
    Image[] barrelImages;
    Image[] crateImages;
    Image[] rampImages;
    Image[] arrowSignImages;
    Image[] lightImages;
    Image[] grassImages;
    Image[] flowerImages;
    Image[] pipeImages;
    Image[] wallImages;
    /**
     * Each level of this four-index array is a separate array object. Sub-arrays may therefore
     * differ in length or be null.
     */
    public Image[][][][] characterFrames;
    public Image[][] kartFrames;
    public Image[][] itemFrames;
    Image[] explosionImages;
    Image[] splashImages;
    byte[] mapData;
    byte[][] layerData;
    byte[][] objectData;
    byte[] routeData;
    Image[] objectImages;
    int mapWidth;
    int mapHeight;
    int mapColumns;
    int mapRows;
    boolean mapLoaded;
    int loadProgress;
    boolean loading;
    boolean loadFailed;
    boolean resourcesReleased;
    int loadStep;
    long frameStart;
    long frameEnd;
    long lastTick;
    long elapsed;
    int fps;
    int frameDelay;
    int tickCount;
    int spriteFrame;
    int blinkTimer;
    int shakeTimer;
    int[] shakeOffsets;
    int messageTimer;
    int messageX;
    int messageY;
    long messageStart;
    GameScreen.Cell[][] cells;
    byte direction;
    byte turnState;
    byte driftState;
    byte jumpState;
    byte crashState;
    byte spinState;
    byte itemState;
    byte shieldState;
    byte boostState;
    int[] speedTable;
    int[] turnTable;
    int[] accelTable;
    int speed;
    byte gear;
    int angle;
    byte steer;
    int positionX;
    int positionY;
    int velocityX;
    int velocityY;
    int heightZ;
    int[] opponentX;
    int[] opponentY;
    int[] opponentSpeed;
    int[] opponentAngle;
    int[] opponentLap;
    GameScreen.Block[][] blocks;
    int[] opponentState;
    int[] opponentItem;
    int[] opponentRank;
    int[] opponentProgress;
    int[] opponentTarget;
    int[] opponentTimer;
    int[] opponentTurn;
    int[] opponentBoost;
    int[] opponentDrift;
    int[] opponentJump;
    int[] opponentCrash;
    int[] opponentShield;
    int[] opponentFrame;
    int[] opponentCharacter;
    boolean opponentsActive;
    int[] rankOrder;
    int[][] rankHistory;
    int[] itemX;
    int[] itemY;
    int[] itemType;
    int[] itemTimer;
    int[] itemOwner;
    int[] itemStates;
    byte[] boxStates;
    byte[] boxTimers;
    int itemCount;
    int boxCount;
    int projectileCount;
    int[] projectileData;
    int effectX;
    int effectY;
    public int[] missileX;
    public int[] missileY;
    public int[] missileTarget;
    public int[] missileTimer;
    public int[] bananaX;
    public int[] bananaY;
    public int[] bananaTimer;
    public int[] waterBombX;
    public int[] waterBombY;
    public int[] waterBombTimer;
    public int[] cloudX;
    public int[] cloudY;
    int weatherType;
    int weatherTimer;
    int weatherCount;
    int[] particleX;
    int[] particleY;
    int[] particleSpeedX;
    int[] particleSpeedY;
    int[] particleLife;
    int[] particleType;
    int[] particleFrame;
    int[] particleColor;
    String playerName;
    String phoneNumber;
    GameScreen.Cell[][] backgroundCells;
    GameScreen.Racer[] racers;
    GameScreen.Course course;
    Engine engine;
    Sound sound;
    Midlet app;
    public int appState;
    GameScreen.Task task;
    int taskStep;
    public Display currentDisplay;
    byte[][] recordData;
    byte[] recordBuffer;
    int recordIndex;
    int recordCount;
    int recordLength;
    long recordTime;
    boolean recordDirty;
    int inputMode;
    int inputIndex;
    int inputLength;
    int inputCursor;
    long inputBlinkTime;
    int inputX;
    int inputY;
    public String[] menuTexts;
    public String[] optionTexts;
    public int textPage;
    public int textPageCount;
    public String[] helpTexts;
    public String[] aboutTexts;
    public String[] tipTexts;
    public String[] resultTexts;
    public static int infoPage;
    public static final int INFO_PAGE_1 = 1;
    public static final int INFO_PAGE_2 = 2;
    public static final int INFO_PAGE_3 = 3;
    public static final int INFO_PAGE_4 = 4;
    public static final int INFO_PAGE_5 = 5;
    public static final int INFO_PAGE_6 = 6;
    public static final int INFO_PAGE_7 = 7;
    public int[] scoreTable;
    public int[] rankPoints;
    public int[] bonusTable;
    public int score;
    public int bonus;
    public boolean newRecord;
    public boolean scoreSaved;
    public boolean uploadPending;
    public boolean uploadSucceeded;
    public String uploadMessage;
    public int uploadState;
    public int uploadProgress;
    public int uploadRetry;
    public int rankPosition;
    public int rankTotal;
    public int rankPage;
    public int rankCount;
    public String[][] rankTable;
    public int[][] rankScores;
    public int[][] rankTimes;
    public String[] sceneNames;
    public String[] mapNames;
    public int sceneIndex;
    public int mapIndex;
    public int mapUnlocked;
    public Image[] sceneImages;
    /**
     * This is a blank static final. It must be assigned exactly once during the class's static
     * initialisation. Because it has no constant initializer, its value is read at run time and is
     * not copied into other classes.
     */
    public static final int MAP_TOTAL;
    public int listTop;
    public int listBottom;
    public String[] characterNames;
    public int characterIndex;
    public int characterCount;
    public String[] kartNames;
    public String[] itemNames;
    public String[] modeNames;
    public static final String UPLOAD_NOTICE = "\u79ef\u5206\u4e0a\u4f20\u53ea\u4e0a\u4f20\u7ade\u901f\u8d5b\u6210\u7ee9\uff0c\u4e0a\u4f20\u9700\u8981\u5f00\u901a\u624b\u673a\u4e0a\u7f51\u4e1a\u52a1\u5e76\u8fde\u63a5\u7f51\u7edc\uff0c\u6bcf\u6b21\u4e0a\u4f20\u7684GPRS\u6d41\u91cf\u5c0f\u4e8e1KB\u3002\u7528\u6237\u540d\u8bf7\u5c3d\u91cf\u4f7f\u7528\u4e2d\u6587\uff0c\u53ef\u8f93\u51654\u4e2a\u6c49\u5b57\uff0c\u4e14\u7b2c\u4e00\u4f4d\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u624b\u673a\u53f7\u7801\u4e3a11\u4f4d\u6709\u6548\u53f7\u7801\uff0c\u4e14\u7b2c\u4e00\u4f4d\u5fc5\u987b\u4e3a1\u3002\u6e38\u620f\u53ea\u6709\u5728\u6210\u7ee9\u4e0a\u4f20\u65f6\uff0c\u77ed\u6682\u8fde\u63a5\u7f51\u7edc\u4e0d\u4f1a\u4ea7\u751f\u4efb\u4f55\u5305\u6708\u8d39\u7528\uff0c\u8bf7\u60a8\u653e\u5fc3\u4f7f\u7528\u3002\u672c\u516c\u53f8\u5c06\u5b9a\u671f\u4e3e\u529e\u6210\u7ee9\u4e0a\u4f20\u6709\u5956\u6d3b\u52a8\uff0c\u56e0\u6b64\u4e0a\u4f20\u6210\u7ee9\u65f6\u8bf7\u8f93\u5165\u771f\u5b9e\u6709\u6548\u7684\u624b\u673a\u53f7\uff0c\u5426\u5219\u5728\u83b7\u5956\u540e\u65e0\u6cd5\u4e0e\u60a8\u53d6\u5f97\u8054\u7cfb\u3002\u8bf7\u6ce8\u610f\u7528\u6237\u540d\u4e0e\u624b\u673a\u53f7\u5728\u7b2c\u4e00\u6b21\u4e0a\u4f20\u6210\u7ee9\u540e\uff0c\u5c06\u4e0e\u624b\u673a\u7ed1\u5b9a\uff0c\u4ee5\u540e\u65e0\u6cd5\u4fee\u6539\u3002\u60a8\u7684\u624b\u673a\u53f7\u7801\u5c06\u4f1a\u5f97\u5230\u4fdd\u5bc6\uff0c\u4e0d\u4f1a\u8f6c\u7ed9\u4efb\u4f55\u7b2c\u4e09\u65b9\u3002";
    public static final String HELP_TEXT = "\u5171\u6709\u56db\u4e2a\u573a\u666f\uff0c\u68ee\u6797\uff0c\u57ce\u5e02\uff0c\u6c99\u6f20\uff0c\u51b0\u5ddd\uff0c\u6bcf\u4e2a\u573a\u666f\u6709\u4e94\u5f20\u5730\u56fe\uff0c\u53ea\u6709\u83b7\u5f97\u4e86\u7b2c\u4e00\u540d\u53ef\u5f00\u542f\u65b0\u5730\u56fe\u3002\u79ef\u5206\u4e0a\u4f20\u53ea\u4e0a\u4f20\u7ade\u901f\u8d5b\u6210\u7ee9\uff0c\u4e0a\u4f20\u9700\u8981\u5f00\u901a\u624b\u673a\u4e0a\u7f51\u4e1a\u52a1\u5e76\u8fde\u63a5\u7f51\u7edc\uff0c\u6bcf\u6b21\u4e0a\u4f20\u7684GPRS\u6d41\u91cf\u5c0f\u4e8e1KB\u3002";
    /**
     * This is also a blank static final, assigned once during static initialisation. Final fixes
     * only the array reference, so its elements can still be replaced.
     */
    public static final String[] INTRO_TEXTS;
    public boolean helpShown;
    public int textX;
    public int textY;
    public int textWidth;
    public int textHeight;
    public int[] lineBreaks;
    public int lineCount;
    public String[] lines;
    public static final int VISIBLE_LINES = 6;
    public int textScroll;
    public int textSpeed;
    public int textDelay;
    int animTimer;
    long[] timers;
    public int popupType;
    public int popupTimer;
    public int popupResult;
    Uploader uploader;
    public String serverReply;
    public String errorMessage;
    public boolean connecting;
    Storage storage;
    public int touchX;
    public int touchY;
    public int touchStartX;
    public int touchStartY;
    boolean[] keyStates;
    public int keyMask;
    /**
     * This starts at 0, which in the 0xRRGGBB form is black, until it is assigned.
     */
    public static int textColor;
    /**
     * 16777215 is 0xFFFFFF and 16711680 is 0xFF0000. Both are in the 0xRRGGBB form that
     * Graphics.setColor(int) takes.
     */
    public static final int COLOR_WHITE = 16777215;
    public static final int COLOR_RED = 16711680;
    public static final String RETRY_PROMPT = "\u662f\u5426\u518d\u6765\u4e00\u5c40";
    /**
     * As with INTRO_TEXTS, this is assigned once at class initialisation, and its elements stay
     * writable.
     */
    public static final String[] MENU_LABELS;
    public int promptIndex;
    public boolean promptShown;
    public boolean exitConfirm;
    public int dialogX;
    public int dialogY;
    public int dialogWidth;
    public int dialogHeight;
    public String[] dialogLines;
    public int[] dialogButtons;
    public int[] dialogValues;
    public int dialogSelection;
    public int dialogTimer;
    public int dialogResult;
    public static String[] commonTexts;
    public Image popupImage;
    public String popupText;
    public int tipX;
    public int tipY;
    public int tipTimer;
    public int tipIndex;
    public int tipCount;
    public int tipFrame;
    public boolean tipVisible;
    public int[] tipOrder;
    public int[] tipFlags;
    public int tipDelay;
    int loadingFrame;
    int loadingTimer;
    public static final int PANEL_WIDTH = 165;
    public static final int PANEL_HEIGHT = 104;
    public int panelX;
    public int panelY;
    public int panelFrame;
    public int panelTimer;
    public int arrowFrame;
    public int arrowTimer;
    public int cursorX;
    public int cursorY;
    public int[] starX;
    public int[] starY;
    public int[] starFrame;
    public int starCount;
    public boolean celebrating;
    public int celebrateTimer;
    int[] fireworkData;
    Image[] fireworkImages;
    Image[] confettiImages;
    public int trophyFrame;
    GameScreen.Animation animation;
    boolean animationDone;
    int animationFrame;
    public boolean demoMode;
    public int demoTimer;
    public int demoStep;
    public int demoIndex;
    public boolean autoPilot;
    public int ghostIndex;
    public int ghostFrame;
    public boolean ghostVisible;
    public int ghostX;
    public int ghostY;
    public int ghostAngle;
    public int ghostSpeed;
    public int ghostTimer;
    public static int globalTimer;
    public int softKeyState;
    // Soft key codes
    public static final int KEY_SOFT_LEFT = -6;
    public static final int KEY_SOFT_RIGHT = -7;
    /**
     * These two repeat the values -6 and -7 from the pair above, so a key compared against either
     * name gives the same result. Changing one pair without the other makes them disagree. MIDP
     * defines no soft-key codes, so negative codes like these are device-specific.
     */
    public static final int KEY_LEFT_SOFT = -6;
    public static final int KEY_RIGHT_SOFT = -7;
    public static Graphics screenGraphics;
    public static int screenWidth;
    public static int screenHeight;
    public static String statusText;
    public static Image splashImage;
    public Thread gameThread;
    public MIDlet midlet;
    public boolean running;
    public int frameTime;
    public int sleepTime;
    public long startTime;
    public long pauseTime;
    public long resumeTime;
    public Thread monitorThread;
    public long freeMemory;
    public long totalMemory;
    public long usedMemory;
    public Runtime runtime;
    boolean monitorOn;
    Monitor monitor;
    public static int layoutMode;
    public static final int LAYOUT_1 = 1;
    public static final int LAYOUT_2 = 2;
    public int bufferX;
    public int bufferY;
    public int bufferWidth;
    public int bufferHeight;
    public int clipX;
    public int clipY;
    public int clipWidth;
    public int clipHeight;
    public Image[] bufferImages;
    public Image bufferImage;
    public Graphics bufferGraphics;
    public int[] rectX;
    public int[] rectY;
    public int[] rectWidth;
    public int[] rectHeight;
    public boolean bufferReady;
    public int bufferIndex;
    public long lastPaint;
    public int paintCount;
    public long paintTime;
    /**
     * RMS locates saved data by its record store name. After a rename, records stored under the
     * old name are no longer opened. Record store names are case-sensitive and limited to 32
     * characters.
     */
    public static final String RECORD_STORE_NAME = "popkart3";
    public static final int RECORD_SIZE = 182;
    public boolean recordLoaded;
    byte[] recordBytes;
    public static final int RECORD_FIELDS = 21;
    /**
     * trackType is a byte, while TRACK_TYPE_17 onward are declared as int. They are constants
     * within -128 to 127, so they still assign to a byte without a cast.
     */
    public static byte trackType;
    public static final byte TRACK_TYPE_1 = 1;
    public static final byte TRACK_TYPE_2 = 2;
    public static final byte TRACK_TYPE_3 = 3;
    public static final byte TRACK_TYPE_4 = 4;
    public static final byte TRACK_TYPE_5 = 5;
    public static final byte TRACK_TYPE_6 = 6;
    public static final byte TRACK_TYPE_7 = 7;
    public static final byte TRACK_TYPE_8 = 8;
    public static final byte TRACK_TYPE_9 = 9;
    public static final byte TRACK_TYPE_10 = 10;
    public static final byte TRACK_TYPE_11 = 11;
    public static final byte TRACK_TYPE_12 = 12;
    public static final byte TRACK_TYPE_13 = 13;
    public static final byte TRACK_TYPE_14 = 14;
    public static final byte TRACK_TYPE_15 = 15;
    public static final byte TRACK_TYPE_16 = 16;
    public static final int TRACK_TYPE_17 = 17;
    public static final int TRACK_TYPE_18 = 18;
    public static final int TRACK_TYPE_19 = 19;
    public static final int TRACK_TYPE_20 = 20;
    public static final int TRACK_TYPE_21 = 21;
    public static final int TRACK_TYPE_23 = 23;
    public static final int TRACK_TYPE_24 = 24;
    public static final int TRACK_TYPE_25 = 25;
    public static final int TRACK_TYPE_26 = 26;
    public static final int TRACK_TYPE_27 = 27;
    /**
     * This is the content type passed to Manager.createPlayer to play MIDI. MIDI_SUFFIX is the
     * file extension that goes with it.
     */
    public static final String MIDI_TYPE = "audio/midi";
    public static final String MIDI_SUFFIX = ".mid";
    /**
     * A Player keeps device audio resources until close() is called on it.
     */
    public Player player;
    private static String[] cachedStrings;
    private static byte[] data;
    private int guardCounter = 0;
    private int guardState;
    private long guardTime;
    private static long guardStart;
    private static MIDlet guardMidlet;
    private Image guardImage;
    private byte guardMode = 2;
    /**
     * Final fixes only the array reference. The 256 entries start at 0 and remain writable.
     */
    private final byte[] guardTable = new byte[256];
    private int guardX;
    private int guardY;
    private int guardWidth;
    private int guardHeight;
    private int guardStep;
    private int guardLimit;
    private int guardSum;
    private long guardClock;
    private int guardResult;
    private byte[] guardBuffer;
    private int[] guardValues;
    private static int guardSeed;
    private static int guardConstant0 = 466684096;
    private static long guardConstant1 = 286419467;
    private static int guardConstant2 = 1665514368;
    private static long guardConstant3 = -282501177;
    private static int guardConstant4 = -353283240;
    private static long guardConstant5 = 680967568;
    private static int guardConstant6 = -1484669029;
    private static long guardConstant7 = 466684096;
    private static int guardConstant8 = 1933267011;
    private static long guardConstant9 = 167081252;
    private static int guardConstant10 = -816095532;
    private static long guardConstant11 = 466668252;
    private static int guardConstant12 = -1357843586;
    private static long guardConstant13 = -2134707672;
    private static int guardConstant14 = -126577053;
    private static long guardConstant15 = 19548;
    private static int guardConstant16 = 654486177;
    private static long guardConstant17 = 19526;
    private static int guardConstant18 = 167081252;
    private static long guardConstant19 = 769581589;
}
