import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * GameScreen is the canvas and, as a Runnable, also the body of a thread. Nearly all of its state
 * is held in fields, many of them public or static, so other classes read and write them directly.
 * Drawing through getGraphics() goes to GameCanvas's off-screen buffer and shows on screen only
 * after flushGraphics().
 */
public class GameScreen extends GameCanvas implements Runnable {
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
    public int smallLineHeight;
    public Image[] menuImages;
    public Image[] titleImages;
    public Image[] frameImages;
    public Image[] arrowImages;
    public Image[] panelImages;
    public Image[] numberImages;
    public Image dialogImage;
    public Image[] wheelImages;
    public Image[] kartImages;
    public Image[] driverImages;
    public Image[] effectImages;
    public Image skyImage;
    public Image[] treeImages;
    public Image[] roadImages;
    public Image[] smokeImages;
    public Image[] sparkImages;
    public Image[] shadowImages;
    public Image[] lapImages;
    public Image[] timeImages;
    public Image mapImage;
    public Image miniMapImage;
    public Image[] bombImages;
    public Image[] missileImages;
    public Image faceImage;
    public Image[] portraitImages;
    public Image trophyImage;
    public Image[] boxImages;
    public Image bannerImage;
    public Image hudImage;
    public boolean paused;
    public boolean soundOn;
    public boolean vibrationOn;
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
    public int shopItemIndex;
    public int cameraY;
    int[][] tileMap;
    int[][] collisionMap;
    public int tileCount;
    public int[] tileX;
    public int[] tileY;
    public static final int BLOCK_SIZE = 10;
    public int blockCount;
    public Image blockImage;
    public int blockFrame;
    public boolean introDone;
    public boolean loadDone;
    public boolean raceStarted;
    public boolean raceFinished;
    public boolean countdownOn;
    public boolean replayOn;
    public boolean demoOn;
    public Image goalImage;
    public int countdown;
    public int countdownTimer;
    public boolean boosting;
    public Image[] boostFlameImages;
    public int boostCharge;
    public static final int BOOST_CHARGE_1 = 1;
    public long[] lapTimes;
    public int raceTime;
    public int currentRaceTime;
    public int lapTime;
    public int bestLapTime;
    public Image timerImage;
    /**
     * raceState, dialogState and shopState are static bytes. Each starts at 0, a value
     * that none of its own constants use.
     */
    public static byte raceState;
    public static final byte RACE_STATE_1 = 1;
    public static final byte RACE_STATE_2 = 2;
    public static final byte RACE_STATE_3 = 3;
    public static final byte RACE_STATE_4 = 4;
    public static final byte RACE_STATE_5 = 5;
    public boolean raceStateChanged;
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
    public byte handlingLevel;
    public byte driftLevel;
    public int selectedKart;
    public int[] kartPrices;
    public int[] kartOwned;
    public int[][] trackPointsX;
    public int[][] trackPointsY;
    public int[][] checkpointX;
    public int[][] checkpointY;
    public int trackLength;
    public int checkpointCount;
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
    public byte controlMode;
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
    Image[] hillImages;
    Image[] groundImages;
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
    byte[][] layerData;
    byte[][] objectData;
    byte[] routeData;
    Image[] objectImages;
    int mapColumns;
    int mapRows;
    boolean mapLoaded;
    int loadProgress;
    boolean loading;
    boolean loadFailed;
    boolean resourcesReleased;
    int soundMode;
    long frameStart;
    long frameEnd;
    long lastTick;
    long elapsed;
    int fps;
    int tickCount;
    int spriteFrame;
    int blinkTimer;
    int shakeTimer;
    int[] shakeOffsets;
    int messageTimer;
    int messageX;
    int messageY;
    long messageStart;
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
    int[][] rankHistory;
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
    Midlet app;
    public int appState;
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
    public Image anyKeyImage;            // 显示在“按任意键继续”位置的图片
    public int sceneIndex;
    public int mapIndex;
    public int mapUnlocked;
    public Image[] sceneImages;
    /**
     * Nothing assigns or reads it, so it stays 0.
     */
    public static int MAP_TOTAL;
    public int listTop;
    public int listBottom;
    public String[] characterNames;
    public int characterIndex;
    public int characterCount;
    public String[] kartNames;
    public String[] rewardTexts;
    public String[] modeNames;
    public static final String UPLOAD_NOTICE = "\u79ef\u5206\u4e0a\u4f20\u53ea\u4e0a\u4f20\u7ade\u901f\u8d5b\u6210\u7ee9\uff0c\u4e0a\u4f20\u9700\u8981\u5f00\u901a\u624b\u673a\u4e0a\u7f51\u4e1a\u52a1\u5e76\u8fde\u63a5\u7f51\u7edc\uff0c\u6bcf\u6b21\u4e0a\u4f20\u7684GPRS\u6d41\u91cf\u5c0f\u4e8e1KB\u3002\u7528\u6237\u540d\u8bf7\u5c3d\u91cf\u4f7f\u7528\u4e2d\u6587\uff0c\u53ef\u8f93\u51654\u4e2a\u6c49\u5b57\uff0c\u4e14\u7b2c\u4e00\u4f4d\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u624b\u673a\u53f7\u7801\u4e3a11\u4f4d\u6709\u6548\u53f7\u7801\uff0c\u4e14\u7b2c\u4e00\u4f4d\u5fc5\u987b\u4e3a1\u3002\u6e38\u620f\u53ea\u6709\u5728\u6210\u7ee9\u4e0a\u4f20\u65f6\uff0c\u77ed\u6682\u8fde\u63a5\u7f51\u7edc\u4e0d\u4f1a\u4ea7\u751f\u4efb\u4f55\u5305\u6708\u8d39\u7528\uff0c\u8bf7\u60a8\u653e\u5fc3\u4f7f\u7528\u3002\u672c\u516c\u53f8\u5c06\u5b9a\u671f\u4e3e\u529e\u6210\u7ee9\u4e0a\u4f20\u6709\u5956\u6d3b\u52a8\uff0c\u56e0\u6b64\u4e0a\u4f20\u6210\u7ee9\u65f6\u8bf7\u8f93\u5165\u771f\u5b9e\u6709\u6548\u7684\u624b\u673a\u53f7\uff0c\u5426\u5219\u5728\u83b7\u5956\u540e\u65e0\u6cd5\u4e0e\u60a8\u53d6\u5f97\u8054\u7cfb\u3002\u8bf7\u6ce8\u610f\u7528\u6237\u540d\u4e0e\u624b\u673a\u53f7\u5728\u7b2c\u4e00\u6b21\u4e0a\u4f20\u6210\u7ee9\u540e\uff0c\u5c06\u4e0e\u624b\u673a\u7ed1\u5b9a\uff0c\u4ee5\u540e\u65e0\u6cd5\u4fee\u6539\u3002\u60a8\u7684\u624b\u673a\u53f7\u7801\u5c06\u4f1a\u5f97\u5230\u4fdd\u5bc6\uff0c\u4e0d\u4f1a\u8f6c\u7ed9\u4efb\u4f55\u7b2c\u4e09\u65b9\u3002";
    public static final String HELP_TEXT = "\u5171\u6709\u56db\u4e2a\u573a\u666f\uff0c\u68ee\u6797\uff0c\u57ce\u5e02\uff0c\u6c99\u6f20\uff0c\u51b0\u5ddd\uff0c\u6bcf\u4e2a\u573a\u666f\u6709\u4e94\u5f20\u5730\u56fe\uff0c\u53ea\u6709\u83b7\u5f97\u4e86\u7b2c\u4e00\u540d\u53ef\u5f00\u542f\u65b0\u5730\u56fe\u3002\u79ef\u5206\u4e0a\u4f20\u53ea\u4e0a\u4f20\u7ade\u901f\u8d5b\u6210\u7ee9\uff0c\u4e0a\u4f20\u9700\u8981\u5f00\u901a\u624b\u673a\u4e0a\u7f51\u4e1a\u52a1\u5e76\u8fde\u63a5\u7f51\u7edc\uff0c\u6bcf\u6b21\u4e0a\u4f20\u7684GPRS\u6d41\u91cf\u5c0f\u4e8e1KB\u3002";
    /**
     * Nothing assigns or reads it, so it stays null.
     */
    public static String[] INTRO_TEXTS;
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
    public String serverReply;
    public String errorMessage;
    public boolean connecting;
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
     * As with INTRO_TEXTS, nothing assigns or reads it.
     */
    public static String[] MENU_LABELS;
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
    public static String statusText;
    public static Image splashImage;
    public Thread gameThread;
    public int frameTime;
    public int sleepTime;
    public long startTime;
    public long resumeTime;
    public Thread monitorThread;
    public long freeMemory;
    public long totalMemory;
    public long usedMemory;
    public Runtime runtime;
    boolean monitorOn;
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

    
   
    /**
     * final pins only the array reference. Its two elements can still be reassigned, and such a
     * change is seen by every user of the array. The labels mean "operation" and "items", in that
     * index order.
     */
    public final static String actionLabels[] = new String[]{"操作", "道具"};										
    /**
     * Three entries, indices 0..2, meaning "mute", "sound effects" and "music". As with
     * actionLabels, final does not stop the elements from being overwritten.
     */
    public final static String soundLabels[] = new String[]{"静音", "音效","音乐"};										
    /**
     * Not final, so both the four entries and the whole array can be replaced at run time. Valid
     * indices are 0..3. An index of 4 or more, or a negative one, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String mapNames[] = new String[]{"森林", "城市", "沙漠", "冰川"};
    
 
    /**
     * Per-instance field that starts at 0.
     */
    public int shakeIndex;

    /**
     * Static, so the value lives for the life of the class rather than a single screen. It starts
     * at 0 and carries over into any newly created GameScreen.
     */
    public static int selectedMap = 0;
    /**
     * Stays null until something assigns it. Any call through it before then throws
     * NullPointerException. Being static, one reference is shared by all instances.
     */
    public static Graphics graphics = null; // 画布

    /**
     * Per-instance flag that starts false.
     */
    public boolean running;
  
  
    
    /**
     * Twenty slots, indices 0..19, all null at start. A lookup into an empty slot yields null, not
     * an empty string.
     */
    private static String[] stringCache = new String[20];							

    // Fixed encoded byte table, filled in the static initializer below
    private static byte[] data = new byte[1791];
    /**
     * Static and starts at 0. It is shared across instances the same way selectedMap is.
     */
    private static int initLevel = 0;
   
    
    
	static {
		// The value is the pixel width of a single CJK glyph in the device's default font,
		// measured once at class load; paint measures it again from its own font. A failure here
		// happens during class initialization, so the table below is never filled.
		charWidth = Font.getDefaultFont().stringWidth("帮");
		byte[] scratch = new byte[1791];
		// ss is only a second name for the static data array, not a copy, so every write below
		// lands in data itself. This line reads data by its simple name, so the block must stay
		// below the data declaration. Placed above it, the read becomes an illegal forward
		// reference and the class no longer compiles.
		byte[] ss = data;
		// Each literal lies within -128..127, so the (byte) cast never changes a value. A literal
		// outside that range would be silently wrapped by the cast rather than rejected: 200 would
		// be stored as -56.
		ss[0] = (byte) 2;
		ss[1] = (byte) 117;
		ss[2] = (byte) 73;
		ss[3] = (byte) -43;
		ss[4] = (byte) -74;
		ss[5] = (byte) 120;
		ss[6] = (byte) -45;
		ss[7] = (byte) 66;
		ss[8] = (byte) 86;
		ss[9] = (byte) -104;
		ss[10] = (byte) 23;
		ss[11] = (byte) -66;
		ss[12] = (byte) -99;
		ss[13] = (byte) -53;
		ss[14] = (byte) 9;
		ss[15] = (byte) 86;
		ss[16] = (byte) 114;
		ss[17] = (byte) 18;
		ss[18] = (byte) 45;
		ss[19] = (byte) -72;
		ss[20] = (byte) 53;
		ss[21] = (byte) 52;
		ss[22] = (byte) -37;
		ss[23] = (byte) 0;
		ss[24] = (byte) 10;
		ss[25] = (byte) 63;
		ss[26] = (byte) 64;
		ss[27] = (byte) 24;
		ss[28] = (byte) 115;
		ss[29] = (byte) -73;
		ss[30] = (byte) 114;
		ss[31] = (byte) -83;
		ss[32] = (byte) -75;
		ss[33] = (byte) -44;
		ss[34] = (byte) -99;
		ss[35] = (byte) -28;
		ss[36] = (byte) 17;
		ss[37] = (byte) 120;
		ss[38] = (byte) 68;
		ss[39] = (byte) 123;
		ss[40] = (byte) 103;
		ss[41] = (byte) -91;
		ss[42] = (byte) -74;
		ss[43] = (byte) 112;
		ss[44] = (byte) 3;
		ss[45] = (byte) -116;
		ss[46] = (byte) -48;
		ss[47] = (byte) -124;
		ss[48] = (byte) -61;
		ss[49] = (byte) -14;
		ss[50] = (byte) 40;
		ss[51] = (byte) -93;
		ss[52] = (byte) 44;
		ss[53] = (byte) 125;
		ss[54] = (byte) 48;
		ss[55] = (byte) -7;
		ss[56] = (byte) -114;
		ss[57] = (byte) 61;
		ss[58] = (byte) 39;
		ss[59] = (byte) 80;
		ss[60] = (byte) 90;
		ss[61] = (byte) -71;
		ss[62] = (byte) -120;
		ss[63] = (byte) 42;
		ss[64] = (byte) 62;
		ss[65] = (byte) -76;
		ss[66] = (byte) -59;
		ss[67] = (byte) 21;
		ss[68] = (byte) 5;
		ss[69] = (byte) 59;
		ss[70] = (byte) -87;
		ss[71] = (byte) -10;
		ss[72] = (byte) 0;
		ss[73] = (byte) 5;
		ss[74] = (byte) 17;
		ss[75] = (byte) 107;
		ss[76] = (byte) 101;
		ss[77] = (byte) 42;
		ss[78] = (byte) 27;
		ss[79] = (byte) 96;
		ss[80] = (byte) -26;
		ss[81] = (byte) -94;
		ss[82] = (byte) 81;
		ss[83] = (byte) -49;
		ss[84] = (byte) -121;
		ss[85] = (byte) -31;
		ss[86] = (byte) -91;
		ss[87] = (byte) 27;
		ss[88] = (byte) -114;
		ss[89] = (byte) -118;
		ss[90] = (byte) -122;
		ss[91] = (byte) 59;
		ss[92] = (byte) -99;
		ss[93] = (byte) 119;
		ss[94] = (byte) 53;
		ss[95] = (byte) 28;
		ss[96] = (byte) -124;
		ss[97] = (byte) 54;
		ss[98] = (byte) -122;
		ss[99] = (byte) 37;
		ss[100] = (byte) 35;
		ss[101] = (byte) 78;
		ss[102] = (byte) -127;
		ss[103] = (byte) -7;
		ss[104] = (byte) -21;
		ss[105] = (byte) -95;
		ss[106] = (byte) 29;
		ss[107] = (byte) 87;
		ss[108] = (byte) 0;
		ss[109] = (byte) -64;
		ss[110] = (byte) 95;
		ss[111] = (byte) -126;
		ss[112] = (byte) 13;
		ss[113] = (byte) -18;
		ss[114] = (byte) -75;
		ss[115] = (byte) -100;
		ss[116] = (byte) 2;
		ss[117] = (byte) 87;
		ss[118] = (byte) 114;
		ss[119] = (byte) 112;
		ss[120] = (byte) -19;
		ss[121] = (byte) 7;
		ss[122] = (byte) 41;
		ss[123] = (byte) 102;
		ss[124] = (byte) -113;
		ss[125] = (byte) -98;
		ss[126] = (byte) -34;
		ss[127] = (byte) 100;
		ss[128] = (byte) 31;
		ss[129] = (byte) -31;
		ss[130] = (byte) 124;
		ss[131] = (byte) 39;
		ss[132] = (byte) 69;
		ss[133] = (byte) 58;
		ss[134] = (byte) -2;
		ss[135] = (byte) -86;
		ss[136] = (byte) -3;
		ss[137] = (byte) 45;
		ss[138] = (byte) -17;
		ss[139] = (byte) -91;
		ss[140] = (byte) 23;
		ss[141] = (byte) 86;
		ss[142] = (byte) 0;
		ss[143] = (byte) 112;
		ss[144] = (byte) 55;
		ss[145] = (byte) 20;
		ss[146] = (byte) -26;
		ss[147] = (byte) 12;
		ss[148] = (byte) 27;
		ss[149] = (byte) -36;
		ss[150] = (byte) -44;
		ss[151] = (byte) 92;
		ss[152] = (byte) 48;
		ss[153] = (byte) 96;
		ss[154] = (byte) 74;
		ss[155] = (byte) 92;
		ss[156] = (byte) 37;
		ss[157] = (byte) -81;
		ss[158] = (byte) 13;
		ss[159] = (byte) -49;
		ss[160] = (byte) 51;
		ss[161] = (byte) -14;
		ss[162] = (byte) -89;
		ss[163] = (byte) 45;
		ss[164] = (byte) 102;
		ss[165] = (byte) 23;
		ss[166] = (byte) 43;
		ss[167] = (byte) -125;
		ss[168] = (byte) 105;
		ss[169] = (byte) -118;
		ss[170] = (byte) 68;
		ss[171] = (byte) 67;
		ss[172] = (byte) 19;
		ss[173] = (byte) 105;
		ss[174] = (byte) -63;
		ss[175] = (byte) -9;
		ss[176] = (byte) 58;
		ss[177] = (byte) 90;
		ss[178] = (byte) -109;
		ss[179] = (byte) -103;
		ss[180] = (byte) -63;
		ss[181] = (byte) -126;
		ss[182] = (byte) -65;
		ss[183] = (byte) -47;
		ss[184] = (byte) 13;
		ss[185] = (byte) 82;
		ss[186] = (byte) -59;
		ss[187] = (byte) -76;
		ss[188] = (byte) 36;
		ss[189] = (byte) -105;
		ss[190] = (byte) -66;
		ss[191] = (byte) -51;
		ss[192] = (byte) 94;
		ss[193] = (byte) -104;
		ss[194] = (byte) -4;
		ss[195] = (byte) 67;
		ss[196] = (byte) -5;
		ss[197] = (byte) -31;
		ss[198] = (byte) 54;
		ss[199] = (byte) -44;
		ss[200] = (byte) 54;
		ss[201] = (byte) 80;
		ss[202] = (byte) 35;
		ss[203] = (byte) -112;
		ss[204] = (byte) 19;
		ss[205] = (byte) -95;
		ss[206] = (byte) 115;
		ss[207] = (byte) 58;
		ss[208] = (byte) -7;
		ss[209] = (byte) 53;
		ss[210] = (byte) 63;
		ss[211] = (byte) -120;
		ss[212] = (byte) 121;
		ss[213] = (byte) -117;
		ss[214] = (byte) -115;
		ss[215] = (byte) 8;
		ss[216] = (byte) -17;
		ss[217] = (byte) 44;
		ss[218] = (byte) 69;
		ss[219] = (byte) 71;
		ss[220] = (byte) -77;
		ss[221] = (byte) -75;
		ss[222] = (byte) 89;
		ss[223] = (byte) -117;
		ss[224] = (byte) -74;
		ss[225] = (byte) -19;
		ss[226] = (byte) 5;
		ss[227] = (byte) -35;
		ss[228] = (byte) 57;
		ss[229] = (byte) 43;
		ss[230] = (byte) 36;
		ss[231] = (byte) -16;
		ss[232] = (byte) -102;
		ss[233] = (byte) -8;
		ss[234] = (byte) -45;
		ss[235] = (byte) -122;
		ss[236] = (byte) 58;
		ss[237] = (byte) 21;
		ss[238] = (byte) 112;
		ss[239] = (byte) -18;
		ss[240] = (byte) -100;
		ss[241] = (byte) 97;
		ss[242] = (byte) 26;
		ss[243] = (byte) -82;
		ss[244] = (byte) 56;
		ss[245] = (byte) -78;
		ss[246] = (byte) -90;
		ss[247] = (byte) 37;
		ss[248] = (byte) -23;
		ss[249] = (byte) -114;
		ss[250] = (byte) -53;
		ss[251] = (byte) 126;
		ss[252] = (byte) 22;
		ss[253] = (byte) 14;
		ss[254] = (byte) 32;
		ss[255] = (byte) -3;
		ss[256] = (byte) -79;
		ss[257] = (byte) -12;
		ss[258] = (byte) 93;
		ss[259] = (byte) 117;
		ss[260] = (byte) 22;
		ss[261] = (byte) -115;
		ss[262] = (byte) -100;
		ss[263] = (byte) 103;
		ss[264] = (byte) -30;
		ss[265] = (byte) 92;
		ss[266] = (byte) -92;
		ss[267] = (byte) 51;
		ss[268] = (byte) -20;
		ss[269] = (byte) 123;
		ss[270] = (byte) 7;
		ss[271] = (byte) -105;
		ss[272] = (byte) -16;
		ss[273] = (byte) 86;
		ss[274] = (byte) -50;
		ss[275] = (byte) 55;
		ss[276] = (byte) -62;
		ss[277] = (byte) -76;
		ss[278] = (byte) -76;
		ss[279] = (byte) 84;
		ss[280] = (byte) 78;
		ss[281] = (byte) 58;
		ss[282] = (byte) -38;
		ss[283] = (byte) -104;
		ss[284] = (byte) -66;
		ss[285] = (byte) 2;
		ss[286] = (byte) -99;
		ss[287] = (byte) 17;
		ss[288] = (byte) 23;
		ss[289] = (byte) -102;
		ss[290] = (byte) 108;
		ss[291] = (byte) 76;
		ss[292] = (byte) -67;
		ss[293] = (byte) -121;
		ss[294] = (byte) -43;
		ss[295] = (byte) -15;
		ss[296] = (byte) -117;
		ss[297] = (byte) -117;
		ss[298] = (byte) -121;
		ss[299] = (byte) -63;
		ss[300] = (byte) 112;
		ss[301] = (byte) -5;
		ss[302] = (byte) 71;
		ss[303] = (byte) 87;
		ss[304] = (byte) 42;
		ss[305] = (byte) -52;
		ss[306] = (byte) 7;
		ss[307] = (byte) 102;
		ss[308] = (byte) -66;
		ss[309] = (byte) -33;
		ss[310] = (byte) -80;
		ss[311] = (byte) 62;
		ss[312] = (byte) -107;
		ss[313] = (byte) -99;
		ss[314] = (byte) 93;
		ss[315] = (byte) -101;
		ss[316] = (byte) 50;
		ss[317] = (byte) -13;
		ss[318] = (byte) -34;
		ss[319] = (byte) 90;
		ss[320] = (byte) -43;
		ss[321] = (byte) -33;
		ss[322] = (byte) 12;
		ss[323] = (byte) -10;
		ss[324] = (byte) -22;
		ss[325] = (byte) -22;
		ss[326] = (byte) 103;
		ss[327] = (byte) 75;
		ss[328] = (byte) 46;
		ss[329] = (byte) 19;
		ss[330] = (byte) -40;
		ss[331] = (byte) 2;
		ss[332] = (byte) -30;
		ss[333] = (byte) 22;
		ss[334] = (byte) -126;
		ss[335] = (byte) 54;
		ss[336] = (byte) 80;
		ss[337] = (byte) 121;
		ss[338] = (byte) -21;
		ss[339] = (byte) -26;
		ss[340] = (byte) -30;
		ss[341] = (byte) -73;
		ss[342] = (byte) -14;
		ss[343] = (byte) -1;
		ss[344] = (byte) 99;
		ss[345] = (byte) -41;
		ss[346] = (byte) -27;
		ss[347] = (byte) 43;
		ss[348] = (byte) -35;
		ss[349] = (byte) 96;
		ss[350] = (byte) -66;
		ss[351] = (byte) -90;
		ss[352] = (byte) 40;
		ss[353] = (byte) 61;
		ss[354] = (byte) -44;
		ss[355] = (byte) 51;
		ss[356] = (byte) -9;
		ss[357] = (byte) 13;
		ss[358] = (byte) -116;
		ss[359] = (byte) 105;
		ss[360] = (byte) -11;
		ss[361] = (byte) -104;
		ss[362] = (byte) -4;
		ss[363] = (byte) -56;
		ss[364] = (byte) 28;
		ss[365] = (byte) 71;
		ss[366] = (byte) 110;
		ss[367] = (byte) 40;
		ss[368] = (byte) 5;
		ss[369] = (byte) 28;
		ss[370] = (byte) 59;
		ss[371] = (byte) -34;
		ss[372] = (byte) 93;
		ss[373] = (byte) -87;
		ss[374] = (byte) -99;
		ss[375] = (byte) -124;
		ss[376] = (byte) -49;
		ss[377] = (byte) 121;
		ss[378] = (byte) 41;
		ss[379] = (byte) 126;
		ss[380] = (byte) 89;
		ss[381] = (byte) -76;
		ss[382] = (byte) 90;
		ss[383] = (byte) 119;
		ss[384] = (byte) -100;
		ss[385] = (byte) 86;
		ss[386] = (byte) -104;
		ss[387] = (byte) -116;
		ss[388] = (byte) 84;
		ss[389] = (byte) 66;
		ss[390] = (byte) 83;
		ss[391] = (byte) -27;
		ss[392] = (byte) -49;
		ss[393] = (byte) 10;
		ss[394] = (byte) 42;
		ss[395] = (byte) -61;
		ss[396] = (byte) 109;
		ss[397] = (byte) -126;
		ss[398] = (byte) 47;
		ss[399] = (byte) -19;
		ss[400] = (byte) 102;
		ss[401] = (byte) 32;
		ss[402] = (byte) 9;
		ss[403] = (byte) 115;
		ss[404] = (byte) 108;
		ss[405] = (byte) 0;
		ss[406] = (byte) 14;
		ss[407] = (byte) 54;
		ss[408] = (byte) 120;
		ss[409] = (byte) -82;
		ss[410] = (byte) -88;
		ss[411] = (byte) 36;
		ss[412] = (byte) 99;
		ss[413] = (byte) -90;
		ss[414] = (byte) 57;
		ss[415] = (byte) 119;
		ss[416] = (byte) -97;
		ss[417] = (byte) -75;
		ss[418] = (byte) -97;
		ss[419] = (byte) 16;
		ss[420] = (byte) -38;
		ss[421] = (byte) -27;
		ss[422] = (byte) 27;
		ss[423] = (byte) 37;
		ss[424] = (byte) -33;
		ss[425] = (byte) -24;
		ss[426] = (byte) 13;
		ss[427] = (byte) 45;
		ss[428] = (byte) -62;
		ss[429] = (byte) 86;
		ss[430] = (byte) -3;
		ss[431] = (byte) -88;
		ss[432] = (byte) -53;
		ss[433] = (byte) -55;
		ss[434] = (byte) 76;
		ss[435] = (byte) 74;
		ss[436] = (byte) -40;
		ss[437] = (byte) -66;
		ss[438] = (byte) -8;
		ss[439] = (byte) 65;
		ss[440] = (byte) 50;
		ss[441] = (byte) -10;
		ss[442] = (byte) 111;
		ss[443] = (byte) 86;
		ss[444] = (byte) -81;
		ss[445] = (byte) -20;
		ss[446] = (byte) 112;
		ss[447] = (byte) 21;
		ss[448] = (byte) 62;
		ss[449] = (byte) 48;
		ss[450] = (byte) -39;
		ss[451] = (byte) 36;
		ss[452] = (byte) 127;
		ss[453] = (byte) -105;
		ss[454] = (byte) -18;
		ss[455] = (byte) 127;
		ss[456] = (byte) 20;
		ss[457] = (byte) 118;
		ss[458] = (byte) -120;
		ss[459] = (byte) -39;
		ss[460] = (byte) -95;
		ss[461] = (byte) 92;
		ss[462] = (byte) 71;
		ss[463] = (byte) -11;
		ss[464] = (byte) 64;
		ss[465] = (byte) -67;
		ss[466] = (byte) 117;
		ss[467] = (byte) 32;
		ss[468] = (byte) 18;
		ss[469] = (byte) 123;
		ss[470] = (byte) -124;
		ss[471] = (byte) -97;
		ss[472] = (byte) 88;
		ss[473] = (byte) -119;
		ss[474] = (byte) 87;
		ss[475] = (byte) -98;
		ss[476] = (byte) 103;
		ss[477] = (byte) -25;
		ss[478] = (byte) 58;
		ss[479] = (byte) -48;
		ss[480] = (byte) 7;
		ss[481] = (byte) 78;
		ss[482] = (byte) 50;
		ss[483] = (byte) 16;
		ss[484] = (byte) -69;
		ss[485] = (byte) -71;
		ss[486] = (byte) -85;
		ss[487] = (byte) -58;
		ss[488] = (byte) -105;
		ss[489] = (byte) 41;
		ss[490] = (byte) 21;
		ss[491] = (byte) -71;
		ss[492] = (byte) -128;
		ss[493] = (byte) 95;
		ss[494] = (byte) 80;
		ss[495] = (byte) 104;
		ss[496] = (byte) 38;
		ss[497] = (byte) -15;
		ss[498] = (byte) -48;
		ss[499] = (byte) -60;
		ss[500] = (byte) 35;
		ss[501] = (byte) -17;
		ss[502] = (byte) 81;
		ss[503] = (byte) -114;
		ss[504] = (byte) -83;
		ss[505] = (byte) -80;
		ss[506] = (byte) -57;
		ss[507] = (byte) 105;
		ss[508] = (byte) 44;
		ss[509] = (byte) -58;
		ss[510] = (byte) 118;
		ss[511] = (byte) 27;
		ss[512] = (byte) -79;
		ss[513] = (byte) 86;
		ss[514] = (byte) -37;
		ss[515] = (byte) 114;
		ss[516] = (byte) -68;
		ss[517] = (byte) 8;
		ss[518] = (byte) 34;
		ss[519] = (byte) 97;
		ss[520] = (byte) 115;
		ss[521] = (byte) 6;
		ss[522] = (byte) 48;
		ss[523] = (byte) -49;
		ss[524] = (byte) 76;
		ss[525] = (byte) 62;
		ss[526] = (byte) -83;
		ss[527] = (byte) -117;
		ss[528] = (byte) -57;
		ss[529] = (byte) -79;
		ss[530] = (byte) -95;
		ss[531] = (byte) -32;
		ss[532] = (byte) -32;
		ss[533] = (byte) -116;
		ss[534] = (byte) -17;
		ss[535] = (byte) 47;
		ss[536] = (byte) -108;
		ss[537] = (byte) 111;
		ss[538] = (byte) 117;
		ss[539] = (byte) 19;
		ss[540] = (byte) 94;
		ss[541] = (byte) 117;
		ss[542] = (byte) 106;
		ss[543] = (byte) 105;
		ss[544] = (byte) 124;
		ss[545] = (byte) -19;
		ss[546] = (byte) -46;
		ss[547] = (byte) -90;
		ss[548] = (byte) 48;
		ss[549] = (byte) 123;
		ss[550] = (byte) 14;
		ss[551] = (byte) -95;
		ss[552] = (byte) 101;
		ss[553] = (byte) -8;
		ss[554] = (byte) -100;
		ss[555] = (byte) -14;
		ss[556] = (byte) -28;
		ss[557] = (byte) 101;
		ss[558] = (byte) -119;
		ss[559] = (byte) 86;
		ss[560] = (byte) -14;
		ss[561] = (byte) 18;
		ss[562] = (byte) -66;
		ss[563] = (byte) 101;
		ss[564] = (byte) 77;
		ss[565] = (byte) -18;
		ss[566] = (byte) 30;
		ss[567] = (byte) 82;
		ss[568] = (byte) -79;
		ss[569] = (byte) 8;
		ss[570] = (byte) 72;
		ss[571] = (byte) 73;
		ss[572] = (byte) -63;
		ss[573] = (byte) -30;
		ss[574] = (byte) -51;
		ss[575] = (byte) -11;
		ss[576] = (byte) 119;
		ss[577] = (byte) 19;
		ss[578] = (byte) 36;
		ss[579] = (byte) -25;
		ss[580] = (byte) 47;
		ss[581] = (byte) 89;
		ss[582] = (byte) -87;
		ss[583] = (byte) -35;
		ss[584] = (byte) 81;
		ss[585] = (byte) 3;
		ss[586] = (byte) -36;
		ss[587] = (byte) -75;
		ss[588] = (byte) -100;
		ss[589] = (byte) 88;
		ss[590] = (byte) 55;
		ss[591] = (byte) 19;
		ss[592] = (byte) -127;
		ss[593] = (byte) 95;
		ss[594] = (byte) -22;
		ss[595] = (byte) 91;
		ss[596] = (byte) -34;
		ss[597] = (byte) -49;
		ss[598] = (byte) -82;
		ss[599] = (byte) -38;
		ss[600] = (byte) -65;
		ss[601] = (byte) -70;
		ss[602] = (byte) -85;
		ss[603] = (byte) -127;
		ss[604] = (byte) -12;
		ss[605] = (byte) 115;
		ss[606] = (byte) 21;
		ss[607] = (byte) -13;
		ss[608] = (byte) -1;
		ss[609] = (byte) -15;
		ss[610] = (byte) -113;
		ss[611] = (byte) -109;
		ss[612] = (byte) -73;
		ss[613] = (byte) -93;
		ss[614] = (byte) 81;
		ss[615] = (byte) -56;
		ss[616] = (byte) 36;
		ss[617] = (byte) -120;
		ss[618] = (byte) -77;
		ss[619] = (byte) 59;
		ss[620] = (byte) 102;
		ss[621] = (byte) -32;
		ss[622] = (byte) -96;
		ss[623] = (byte) 75;
		ss[624] = (byte) -97;
		ss[625] = (byte) 58;
		ss[626] = (byte) 123;
		ss[627] = (byte) 50;
		ss[628] = (byte) -111;
		ss[629] = (byte) -107;
		ss[630] = (byte) 107;
		ss[631] = (byte) -48;
		ss[632] = (byte) -28;
		ss[633] = (byte) -99;
		ss[634] = (byte) 32;
		ss[635] = (byte) -46;
		ss[636] = (byte) -28;
		ss[637] = (byte) 85;
		ss[638] = (byte) -106;
		ss[639] = (byte) -117;
		ss[640] = (byte) 83;
		ss[641] = (byte) -126;
		ss[642] = (byte) 94;
		ss[643] = (byte) 37;
		ss[644] = (byte) 34;
		ss[645] = (byte) 51;
		ss[646] = (byte) -8;
		ss[647] = (byte) -36;
		ss[648] = (byte) -81;
		ss[649] = (byte) -89;
		ss[650] = (byte) -4;
		ss[651] = (byte) 4;
		ss[652] = (byte) -61;
		ss[653] = (byte) -109;
		ss[654] = (byte) 95;
		ss[655] = (byte) -28;
		ss[656] = (byte) -81;
		ss[657] = (byte) 7;
		ss[658] = (byte) -120;
		ss[659] = (byte) 67;
		ss[660] = (byte) 40;
		ss[661] = (byte) 81;
		ss[662] = (byte) -22;
		ss[663] = (byte) -81;
		ss[664] = (byte) -42;
		ss[665] = (byte) -99;
		ss[666] = (byte) -22;
		ss[667] = (byte) 57;
		ss[668] = (byte) 65;
		ss[669] = (byte) 38;
		ss[670] = (byte) -119;
		ss[671] = (byte) -12;
		ss[672] = (byte) -20;
		ss[673] = (byte) -14;
		ss[674] = (byte) -91;
		ss[675] = (byte) -58;
		ss[676] = (byte) -49;
		ss[677] = (byte) 44;
		ss[678] = (byte) 61;
		ss[679] = (byte) -114;
		ss[680] = (byte) 28;
		ss[681] = (byte) 16;
		ss[682] = (byte) 84;
		ss[683] = (byte) 79;
		ss[684] = (byte) 60;
		ss[685] = (byte) -86;
		ss[686] = (byte) -28;
		ss[687] = (byte) 72;
		ss[688] = (byte) -15;
		ss[689] = (byte) -67;
		ss[690] = (byte) 12;
		ss[691] = (byte) 106;
		ss[692] = (byte) 114;
		ss[693] = (byte) 43;
		ss[694] = (byte) -103;
		ss[695] = (byte) 127;
		ss[696] = (byte) -63;
		ss[697] = (byte) -49;
		ss[698] = (byte) 37;
		ss[699] = (byte) -125;
		ss[700] = (byte) -73;
		ss[701] = (byte) -125;
		ss[702] = (byte) -92;
		ss[703] = (byte) -85;
		ss[704] = (byte) 68;
		ss[705] = (byte) -45;
		ss[706] = (byte) -7;
		ss[707] = (byte) 110;
		ss[708] = (byte) -85;
		ss[709] = (byte) 55;
		ss[710] = (byte) -60;
		ss[711] = (byte) 112;
		ss[712] = (byte) -84;
		ss[713] = (byte) -35;
		ss[714] = (byte) -46;
		ss[715] = (byte) 113;
		ss[716] = (byte) -11;
		ss[717] = (byte) -25;
		ss[718] = (byte) -5;
		ss[719] = (byte) -80;
		ss[720] = (byte) -79;
		ss[721] = (byte) -90;
		ss[722] = (byte) 122;
		ss[723] = (byte) 68;
		ss[724] = (byte) 86;
		ss[725] = (byte) 14;
		ss[726] = (byte) 45;
		ss[727] = (byte) 69;
		ss[728] = (byte) -126;
		ss[729] = (byte) 28;
		ss[730] = (byte) -51;
		ss[731] = (byte) -45;
		ss[732] = (byte) 58;
		ss[733] = (byte) 26;
		ss[734] = (byte) 86;
		ss[735] = (byte) -94;
		ss[736] = (byte) 73;
		ss[737] = (byte) -109;
		ss[738] = (byte) 10;
		ss[739] = (byte) -26;
		ss[740] = (byte) 69;
		ss[741] = (byte) 38;
		ss[742] = (byte) -59;
		ss[743] = (byte) -106;
		ss[744] = (byte) 93;
		ss[745] = (byte) 58;
		ss[746] = (byte) 79;
		ss[747] = (byte) 63;
		ss[748] = (byte) 40;
		ss[749] = (byte) -6;
		ss[750] = (byte) -87;
		ss[751] = (byte) 41;
		ss[752] = (byte) 110;
		ss[753] = (byte) 112;
		ss[754] = (byte) -54;
		ss[755] = (byte) -99;
		ss[756] = (byte) -22;
		ss[757] = (byte) -118;
		ss[758] = (byte) 62;
		ss[759] = (byte) -21;
		ss[760] = (byte) -93;
		ss[761] = (byte) -126;
		ss[762] = (byte) 112;
		ss[763] = (byte) 15;
		ss[764] = (byte) -34;
		ss[765] = (byte) 37;
		ss[766] = (byte) 62;
		ss[767] = (byte) 104;
		ss[768] = (byte) -111;
		ss[769] = (byte) 116;
		ss[770] = (byte) -60;
		ss[771] = (byte) 50;
		ss[772] = (byte) -67;
		ss[773] = (byte) 27;
		ss[774] = (byte) -108;
		ss[775] = (byte) -13;
		ss[776] = (byte) -112;
		ss[777] = (byte) -49;
		ss[778] = (byte) -117;
		ss[779] = (byte) 108;
		ss[780] = (byte) 63;
		ss[781] = (byte) 123;
		ss[782] = (byte) -81;
		ss[783] = (byte) -13;
		ss[784] = (byte) -32;
		ss[785] = (byte) 56;
		ss[786] = (byte) -76;
		ss[787] = (byte) -74;
		ss[788] = (byte) -102;
		ss[789] = (byte) -61;
		ss[790] = (byte) 113;
		ss[791] = (byte) -30;
		ss[792] = (byte) 6;
		ss[793] = (byte) 16;
		ss[794] = (byte) -26;
		ss[795] = (byte) -31;
		ss[796] = (byte) -6;
		ss[797] = (byte) 55;
		ss[798] = (byte) 81;
		ss[799] = (byte) -93;
		ss[800] = (byte) 113;
		ss[801] = (byte) -6;
		ss[802] = (byte) -56;
		ss[803] = (byte) -33;
		ss[804] = (byte) 56;
		ss[805] = (byte) 32;
		ss[806] = (byte) 19;
		ss[807] = (byte) -6;
		ss[808] = (byte) -96;
		ss[809] = (byte) -86;
		ss[810] = (byte) 125;
		ss[811] = (byte) 125;
		ss[812] = (byte) 28;
		ss[813] = (byte) -45;
		ss[814] = (byte) -36;
		ss[815] = (byte) 50;
		ss[816] = (byte) 121;
		ss[817] = (byte) -92;
		ss[818] = (byte) -18;
		ss[819] = (byte) 17;
		ss[820] = (byte) -37;
		ss[821] = (byte) -101;
		ss[822] = (byte) 23;
		ss[823] = (byte) 8;
		ss[824] = (byte) 57;
		ss[825] = (byte) -50;
		ss[826] = (byte) 60;
		ss[827] = (byte) -126;
		ss[828] = (byte) -83;
		ss[829] = (byte) 60;
		ss[830] = (byte) 71;
		ss[831] = (byte) -75;
		ss[832] = (byte) -41;
		ss[833] = (byte) -106;
		ss[834] = (byte) 38;
		ss[835] = (byte) -101;
		ss[836] = (byte) 52;
		ss[837] = (byte) -109;
		ss[838] = (byte) 94;
		ss[839] = (byte) 112;
		ss[840] = (byte) -92;
		ss[841] = (byte) 65;
		ss[842] = (byte) -14;
		ss[843] = (byte) 38;
		ss[844] = (byte) -65;
		ss[845] = (byte) 2;
		ss[846] = (byte) -93;
		ss[847] = (byte) 43;
		ss[848] = (byte) -94;
		ss[849] = (byte) 43;
		ss[850] = (byte) -50;
		ss[851] = (byte) 31;
		ss[852] = (byte) 66;
		ss[853] = (byte) -125;
		ss[854] = (byte) 49;
		ss[855] = (byte) 1;
		ss[856] = (byte) 62;
		ss[857] = (byte) -62;
		ss[858] = (byte) 34;
		ss[859] = (byte) 30;
		ss[860] = (byte) 32;
		ss[861] = (byte) -42;
		ss[862] = (byte) -109;
		ss[863] = (byte) -83;
		ss[864] = (byte) -112;
		ss[865] = (byte) -29;
		ss[866] = (byte) 43;
		ss[867] = (byte) 64;
		ss[868] = (byte) -97;
		ss[869] = (byte) -107;
		ss[870] = (byte) -128;
		ss[871] = (byte) -94;
		ss[872] = (byte) 89;
		ss[873] = (byte) -119;
		ss[874] = (byte) -39;
		ss[875] = (byte) -85;
		ss[876] = (byte) 10;
		ss[877] = (byte) 62;
		ss[878] = (byte) 23;
		ss[879] = (byte) 93;
		ss[880] = (byte) 125;
		ss[881] = (byte) 94;
		ss[882] = (byte) 36;
		ss[883] = (byte) 35;
		ss[884] = (byte) -29;
		ss[885] = (byte) -112;
		ss[886] = (byte) -91;
		ss[887] = (byte) 52;
		ss[888] = (byte) 52;
		ss[889] = (byte) -50;
		ss[890] = (byte) -4;
		ss[891] = (byte) 16;
		ss[892] = (byte) 104;
		ss[893] = (byte) 108;
		ss[894] = (byte) 69;
		ss[895] = (byte) -7;
		ss[896] = (byte) 80;
		ss[897] = (byte) 108;
		ss[898] = (byte) -29;
		ss[899] = (byte) -34;
		ss[900] = (byte) 51;
		ss[901] = (byte) 80;
		ss[902] = (byte) 89;
		ss[903] = (byte) 43;
		ss[904] = (byte) 118;
		ss[905] = (byte) -31;
		ss[906] = (byte) 78;
		ss[907] = (byte) 1;
		ss[908] = (byte) -83;
		ss[909] = (byte) -71;
		ss[910] = (byte) -109;
		ss[911] = (byte) -48;
		ss[912] = (byte) -42;
		ss[913] = (byte) -38;
		ss[914] = (byte) 118;
		ss[915] = (byte) 91;
		ss[916] = (byte) 28;
		ss[917] = (byte) -96;
		ss[918] = (byte) 110;
		ss[919] = (byte) -114;
		ss[920] = (byte) -15;
		ss[921] = (byte) -40;
		ss[922] = (byte) 9;
		ss[923] = (byte) 37;
		ss[924] = (byte) 6;
		ss[925] = (byte) -37;
		ss[926] = (byte) 73;
		ss[927] = (byte) -66;
		ss[928] = (byte) -17;
		ss[929] = (byte) -115;
		ss[930] = (byte) 11;
		ss[931] = (byte) -82;
		ss[932] = (byte) -118;
		ss[933] = (byte) 13;
		ss[934] = (byte) 93;
		ss[935] = (byte) 2;
		ss[936] = (byte) 97;
		ss[937] = (byte) 92;
		ss[938] = (byte) 50;
		ss[939] = (byte) 66;
		ss[940] = (byte) 115;
		ss[941] = (byte) -3;
		ss[942] = (byte) -30;
		ss[943] = (byte) 64;
		ss[944] = (byte) -39;
		ss[945] = (byte) -76;
		ss[946] = (byte) -79;
		ss[947] = (byte) 105;
		ss[948] = (byte) 113;
		ss[949] = (byte) -49;
		ss[950] = (byte) 87;
		ss[951] = (byte) 88;
		ss[952] = (byte) -68;
		ss[953] = (byte) 35;
		ss[954] = (byte) -46;
		ss[955] = (byte) 102;
		ss[956] = (byte) -85;
		ss[957] = (byte) 25;
		ss[958] = (byte) 91;
		ss[959] = (byte) -73;
		ss[960] = (byte) -49;
		ss[961] = (byte) -9;
		ss[962] = (byte) -122;
		ss[963] = (byte) 53;
		ss[964] = (byte) -86;
		ss[965] = (byte) -39;
		ss[966] = (byte) 119;
		ss[967] = (byte) 27;
		ss[968] = (byte) -103;
		ss[969] = (byte) -80;
		ss[970] = (byte) 44;
		ss[971] = (byte) 97;
		ss[972] = (byte) 9;
		ss[973] = (byte) 41;
		ss[974] = (byte) 45;
		ss[975] = (byte) -11;
		ss[976] = (byte) -120;
		ss[977] = (byte) -73;
		ss[978] = (byte) 97;
		ss[979] = (byte) -61;
		ss[980] = (byte) 47;
		ss[981] = (byte) -4;
		ss[982] = (byte) 85;
		ss[983] = (byte) -31;
		ss[984] = (byte) -100;
		ss[985] = (byte) 22;
		ss[986] = (byte) -103;
		ss[987] = (byte) 66;
		ss[988] = (byte) 78;
		ss[989] = (byte) -103;
		ss[990] = (byte) 89;
		ss[991] = (byte) 51;
		ss[992] = (byte) -42;
		ss[993] = (byte) 100;
		ss[994] = (byte) 69;
		ss[995] = (byte) 26;
		ss[996] = (byte) -77;
		ss[997] = (byte) 87;
		ss[998] = (byte) 76;
		ss[999] = (byte) -110;
		ss[1000] = (byte) 84;
		ss[1001] = (byte) 29;
		ss[1002] = (byte) -56;
		ss[1003] = (byte) 89;
		ss[1004] = (byte) 1;
		ss[1005] = (byte) 106;
		ss[1006] = (byte) -57;
		ss[1007] = (byte) 13;
		ss[1008] = (byte) -71;
		ss[1009] = (byte) -20;
		ss[1010] = (byte) 5;
		ss[1011] = (byte) 26;
		ss[1012] = (byte) -24;
		ss[1013] = (byte) 93;
		ss[1014] = (byte) -16;
		ss[1015] = (byte) -91;
		ss[1016] = (byte) -116;
		ss[1017] = (byte) -55;
		ss[1018] = (byte) -75;
		ss[1019] = (byte) 26;
		ss[1020] = (byte) 118;
		ss[1021] = (byte) 74;
		ss[1022] = (byte) 50;
		ss[1023] = (byte) -6;
		ss[1024] = (byte) -13;
		ss[1025] = (byte) 54;
		ss[1026] = (byte) -14;
		ss[1027] = (byte) -34;
		ss[1028] = (byte) -62;
		ss[1029] = (byte) -96;
		ss[1030] = (byte) -57;
		ss[1031] = (byte) -117;
		ss[1032] = (byte) -82;
		ss[1033] = (byte) 120;
		ss[1034] = (byte) -8;
		ss[1035] = (byte) 107;
		ss[1036] = (byte) 75;
		ss[1037] = (byte) 72;
		ss[1038] = (byte) 43;
		ss[1039] = (byte) 89;
		ss[1040] = (byte) 47;
		ss[1041] = (byte) 32;
		ss[1042] = (byte) -9;
		ss[1043] = (byte) -101;
		ss[1044] = (byte) 60;
		ss[1045] = (byte) -13;
		ss[1046] = (byte) -125;
		ss[1047] = (byte) -44;
		ss[1048] = (byte) -69;
		ss[1049] = (byte) 22;
		ss[1050] = (byte) -120;
		ss[1051] = (byte) 21;
		ss[1052] = (byte) 73;
		ss[1053] = (byte) 6;
		ss[1054] = (byte) 7;
		ss[1055] = (byte) -43;
		ss[1056] = (byte) -97;
		ss[1057] = (byte) -6;
		ss[1058] = (byte) 5;
		ss[1059] = (byte) 92;
		ss[1060] = (byte) 19;
		ss[1061] = (byte) -54;
		ss[1062] = (byte) -50;
		ss[1063] = (byte) -119;
		ss[1064] = (byte) 31;
		ss[1065] = (byte) 69;
		ss[1066] = (byte) 92;
		ss[1067] = (byte) 99;
		ss[1068] = (byte) 6;
		ss[1069] = (byte) 13;
		ss[1070] = (byte) -39;
		ss[1071] = (byte) -128;
		ss[1072] = (byte) 122;
		ss[1073] = (byte) 108;
		ss[1074] = (byte) -69;
		ss[1075] = (byte) 91;
		ss[1076] = (byte) 99;
		ss[1077] = (byte) -117;
		ss[1078] = (byte) 58;
		ss[1079] = (byte) -40;
		ss[1080] = (byte) -93;
		ss[1081] = (byte) 14;
		ss[1082] = (byte) 98;
		ss[1083] = (byte) 1;
		ss[1084] = (byte) -6;
		ss[1085] = (byte) -110;
		ss[1086] = (byte) 28;
		ss[1087] = (byte) -85;
		ss[1088] = (byte) -75;
		ss[1089] = (byte) -35;
		ss[1090] = (byte) -121;
		ss[1091] = (byte) -120;
		ss[1092] = (byte) -35;
		ss[1093] = (byte) 68;
		ss[1094] = (byte) -9;
		ss[1095] = (byte) 113;
		ss[1096] = (byte) -8;
		ss[1097] = (byte) -18;
		ss[1098] = (byte) 70;
		ss[1099] = (byte) -4;
		ss[1100] = (byte) -114;
		ss[1101] = (byte) -12;
		ss[1102] = (byte) -57;
		ss[1103] = (byte) -121;
		ss[1104] = (byte) 88;
		ss[1105] = (byte) 114;
		ss[1106] = (byte) -15;
		ss[1107] = (byte) 7;
		ss[1108] = (byte) 106;
		ss[1109] = (byte) 65;
		ss[1110] = (byte) 100;
		ss[1111] = (byte) 4;
		ss[1112] = (byte) 57;
		ss[1113] = (byte) 22;
		ss[1114] = (byte) 6;
		ss[1115] = (byte) -91;
		ss[1116] = (byte) -32;
		ss[1117] = (byte) 18;
		ss[1118] = (byte) -91;
		ss[1119] = (byte) 25;
		ss[1120] = (byte) -103;
		ss[1121] = (byte) 36;
		ss[1122] = (byte) 102;
		ss[1123] = (byte) -59;
		ss[1124] = (byte) -67;
		ss[1125] = (byte) 52;
		ss[1126] = (byte) 22;
		ss[1127] = (byte) 68;
		ss[1128] = (byte) 55;
		ss[1129] = (byte) 14;
		ss[1130] = (byte) 80;
		ss[1131] = (byte) 76;
		ss[1132] = (byte) -43;
		ss[1133] = (byte) 51;
		ss[1134] = (byte) -45;
		ss[1135] = (byte) -32;
		ss[1136] = (byte) 107;
		ss[1137] = (byte) 56;
		ss[1138] = (byte) -14;
		ss[1139] = (byte) 22;
		ss[1140] = (byte) -48;
		ss[1141] = (byte) -115;
		ss[1142] = (byte) 111;
		ss[1143] = (byte) 65;
		ss[1144] = (byte) 47;
		ss[1145] = (byte) -120;
		ss[1146] = (byte) -74;
		ss[1147] = (byte) -45;
		ss[1148] = (byte) 59;
		ss[1149] = (byte) -1;
		ss[1150] = (byte) 106;
		ss[1151] = (byte) -69;
		ss[1152] = (byte) 31;
		ss[1153] = (byte) -6;
		ss[1154] = (byte) -84;
		ss[1155] = (byte) -3;
		ss[1156] = (byte) -43;
		ss[1157] = (byte) -121;
		ss[1158] = (byte) -52;
		ss[1159] = (byte) -5;
		ss[1160] = (byte) 68;
		ss[1161] = (byte) -119;
		ss[1162] = (byte) 21;
		ss[1163] = (byte) 25;
		ss[1164] = (byte) -119;
		ss[1165] = (byte) 3;
		ss[1166] = (byte) -71;
		ss[1167] = (byte) -39;
		ss[1168] = (byte) -77;
		ss[1169] = (byte) -80;
		ss[1170] = (byte) -45;
		ss[1171] = (byte) 62;
		ss[1172] = (byte) -98;
		ss[1173] = (byte) -82;
		ss[1174] = (byte) -53;
		ss[1175] = (byte) 98;
		ss[1176] = (byte) -50;
		ss[1177] = (byte) 9;
		ss[1178] = (byte) -95;
		ss[1179] = (byte) -11;
		ss[1180] = (byte) -84;
		ss[1181] = (byte) -90;
		ss[1182] = (byte) 113;
		ss[1183] = (byte) 100;
		ss[1184] = (byte) -35;
		ss[1185] = (byte) 113;
		ss[1186] = (byte) -39;
		ss[1187] = (byte) -61;
		ss[1188] = (byte) 3;
		ss[1189] = (byte) -91;
		ss[1190] = (byte) -108;
		ss[1191] = (byte) -91;
		ss[1192] = (byte) -128;
		ss[1193] = (byte) -45;
		ss[1194] = (byte) -31;
		ss[1195] = (byte) -118;
		ss[1196] = (byte) -76;
		ss[1197] = (byte) 84;
		ss[1198] = (byte) 97;
		ss[1199] = (byte) -114;
		ss[1200] = (byte) 113;
		ss[1201] = (byte) -123;
		ss[1202] = (byte) -59;
		ss[1203] = (byte) -35;
		ss[1204] = (byte) 73;
		ss[1205] = (byte) 99;
		ss[1206] = (byte) 30;
		ss[1207] = (byte) -16;
		ss[1208] = (byte) -103;
		ss[1209] = (byte) -127;
		ss[1210] = (byte) 62;
		ss[1211] = (byte) 122;
		ss[1212] = (byte) -121;
		ss[1213] = (byte) -80;
		ss[1214] = (byte) -70;
		ss[1215] = (byte) -93;
		ss[1216] = (byte) -117;
		ss[1217] = (byte) 109;
		ss[1218] = (byte) -116;
		ss[1219] = (byte) -112;
		ss[1220] = (byte) 71;
		ss[1221] = (byte) 84;
		ss[1222] = (byte) 74;
		ss[1223] = (byte) 1;
		ss[1224] = (byte) -59;
		ss[1225] = (byte) 105;
		ss[1226] = (byte) -43;
		ss[1227] = (byte) 16;
		ss[1228] = (byte) -11;
		ss[1229] = (byte) 65;
		ss[1230] = (byte) -56;
		ss[1231] = (byte) -62;
		ss[1232] = (byte) 115;
		ss[1233] = (byte) 48;
		ss[1234] = (byte) -58;
		ss[1235] = (byte) 51;
		ss[1236] = (byte) -105;
		ss[1237] = (byte) 71;
		ss[1238] = (byte) 69;
		ss[1239] = (byte) -47;
		ss[1240] = (byte) 51;
		ss[1241] = (byte) 26;
		ss[1242] = (byte) 9;
		ss[1243] = (byte) 24;
		ss[1244] = (byte) -47;
		ss[1245] = (byte) 116;
		ss[1246] = (byte) -60;
		ss[1247] = (byte) 83;
		ss[1248] = (byte) 120;
		ss[1249] = (byte) 39;
		ss[1250] = (byte) 82;
		ss[1251] = (byte) 32;
		ss[1252] = (byte) 91;
		ss[1253] = (byte) 71;
		ss[1254] = (byte) -22;
		ss[1255] = (byte) 68;
		ss[1256] = (byte) -60;
		ss[1257] = (byte) -47;
		ss[1258] = (byte) 78;
		ss[1259] = (byte) 118;
		ss[1260] = (byte) 36;
		ss[1261] = (byte) 58;
		ss[1262] = (byte) -69;
		ss[1263] = (byte) -19;
		ss[1264] = (byte) -113;
		ss[1265] = (byte) -108;
		ss[1266] = (byte) 75;
		ss[1267] = (byte) 36;
		ss[1268] = (byte) -40;
		ss[1269] = (byte) 26;
		ss[1270] = (byte) -121;
		ss[1271] = (byte) -25;
		ss[1272] = (byte) 125;
		ss[1273] = (byte) -68;
		ss[1274] = (byte) -83;
		ss[1275] = (byte) -79;
		ss[1276] = (byte) -29;
		ss[1277] = (byte) 79;
		ss[1278] = (byte) -105;
		ss[1279] = (byte) 115;
		ss[1280] = (byte) -109;
		ss[1281] = (byte) -20;
		ss[1282] = (byte) -68;
		ss[1283] = (byte) -72;
		ss[1284] = (byte) 16;
		ss[1285] = (byte) -13;
		ss[1286] = (byte) 105;
		ss[1287] = (byte) 103;
		ss[1288] = (byte) 51;
		ss[1289] = (byte) 90;
		ss[1290] = (byte) 15;
		ss[1291] = (byte) 120;
		ss[1292] = (byte) 117;
		ss[1293] = (byte) 124;
		ss[1294] = (byte) -53;
		ss[1295] = (byte) 13;
		ss[1296] = (byte) -118;
		ss[1297] = (byte) -121;
		ss[1298] = (byte) -32;
		ss[1299] = (byte) -22;
		ss[1300] = (byte) 47;
		ss[1301] = (byte) -107;
		ss[1302] = (byte) -93;
		ss[1303] = (byte) -53;
		ss[1304] = (byte) -35;
		ss[1305] = (byte) -58;
		ss[1306] = (byte) 30;
		ss[1307] = (byte) 60;
		ss[1308] = (byte) 107;
		ss[1309] = (byte) -67;
		ss[1310] = (byte) 113;
		ss[1311] = (byte) 13;
		ss[1312] = (byte) 127;
		ss[1313] = (byte) -85;
		ss[1314] = (byte) 79;
		ss[1315] = (byte) -84;
		ss[1316] = (byte) 5;
		ss[1317] = (byte) -59;
		ss[1318] = (byte) 49;
		ss[1319] = (byte) 105;
		ss[1320] = (byte) -11;
		ss[1321] = (byte) -123;
		ss[1322] = (byte) -44;
		ss[1323] = (byte) -104;
		ss[1324] = (byte) -80;
		ss[1325] = (byte) -83;
		ss[1326] = (byte) -122;
		ss[1327] = (byte) 120;
		ss[1328] = (byte) 48;
		ss[1329] = (byte) 21;
		ss[1330] = (byte) -102;
		ss[1331] = (byte) 98;
		ss[1332] = (byte) 81;
		ss[1333] = (byte) 42;
		ss[1334] = (byte) -111;
		ss[1335] = (byte) 104;
		ss[1336] = (byte) -5;
		ss[1337] = (byte) 47;
		ss[1338] = (byte) 28;
		ss[1339] = (byte) 91;
		ss[1340] = (byte) -125;
		ss[1341] = (byte) 77;
		ss[1342] = (byte) -23;
		ss[1343] = (byte) 81;
		ss[1344] = (byte) 31;
		ss[1345] = (byte) -114;
		ss[1346] = (byte) 50;
		ss[1347] = (byte) -53;
		ss[1348] = (byte) 9;
		ss[1349] = (byte) 13;
		ss[1350] = (byte) 97;
		ss[1351] = (byte) 119;
		ss[1352] = (byte) -98;
		ss[1353] = (byte) -111;
		ss[1354] = (byte) 15;
		ss[1355] = (byte) -106;
		ss[1356] = (byte) -100;
		ss[1357] = (byte) -100;
		ss[1358] = (byte) 95;
		ss[1359] = (byte) -35;
		ss[1360] = (byte) -84;
		ss[1361] = (byte) -47;
		ss[1362] = (byte) -100;
		ss[1363] = (byte) 34;
		ss[1364] = (byte) 59;
		ss[1365] = (byte) 52;
		ss[1366] = (byte) 1;
		ss[1367] = (byte) -86;
		ss[1368] = (byte) 109;
		ss[1369] = (byte) 79;
		ss[1370] = (byte) 102;
		ss[1371] = (byte) -116;
		ss[1372] = (byte) -84;
		ss[1373] = (byte) -62;
		ss[1374] = (byte) -1;
		ss[1375] = (byte) 67;
		ss[1376] = (byte) 41;
		ss[1377] = (byte) 84;
		ss[1378] = (byte) -14;
		ss[1379] = (byte) -52;
		ss[1380] = (byte) -31;
		ss[1381] = (byte) -11;
		ss[1382] = (byte) -87;
		ss[1383] = (byte) -61;
		ss[1384] = (byte) -1;
		ss[1385] = (byte) 57;
		ss[1386] = (byte) -25;
		ss[1387] = (byte) -75;
		ss[1388] = (byte) -8;
		ss[1389] = (byte) 107;
		ss[1390] = (byte) 11;
		ss[1391] = (byte) -101;
		ss[1392] = (byte) 10;
		ss[1393] = (byte) 112;
		ss[1394] = (byte) -71;
		ss[1395] = (byte) 99;
		ss[1396] = (byte) -116;
		ss[1397] = (byte) 27;
		ss[1398] = (byte) -3;
		ss[1399] = (byte) 125;
		ss[1400] = (byte) -127;
		ss[1401] = (byte) -118;
		ss[1402] = (byte) -99;
		ss[1403] = (byte) 108;
		ss[1404] = (byte) 114;
		ss[1405] = (byte) 9;
		ss[1406] = (byte) -122;
		ss[1407] = (byte) -60;
		ss[1408] = (byte) 95;
		ss[1409] = (byte) -32;
		ss[1410] = (byte) 89;
		ss[1411] = (byte) -101;
		ss[1412] = (byte) 17;
		ss[1413] = (byte) 18;
		ss[1414] = (byte) -73;
		ss[1415] = (byte) -99;
		ss[1416] = (byte) -20;
		ss[1417] = (byte) 26;
		ss[1418] = (byte) 126;
		ss[1419] = (byte) 56;
		ss[1420] = (byte) -42;
		ss[1421] = (byte) 64;
		ss[1422] = (byte) -82;
		ss[1423] = (byte) 7;
		ss[1424] = (byte) -89;
		ss[1425] = (byte) 38;
		ss[1426] = (byte) 9;
		ss[1427] = (byte) 13;
		ss[1428] = (byte) 123;
		ss[1429] = (byte) -59;
		ss[1430] = (byte) 78;
		ss[1431] = (byte) 85;
		ss[1432] = (byte) -122;
		ss[1433] = (byte) -126;
		ss[1434] = (byte) -20;
		ss[1435] = (byte) -62;
		ss[1436] = (byte) 33;
		ss[1437] = (byte) -78;
		ss[1438] = (byte) 14;
		ss[1439] = (byte) -33;
		ss[1440] = (byte) 27;
		ss[1441] = (byte) -98;
		ss[1442] = (byte) 59;
		ss[1443] = (byte) -13;
		ss[1444] = (byte) 99;
		ss[1445] = (byte) 33;
		ss[1446] = (byte) -30;
		ss[1447] = (byte) 70;
		ss[1448] = (byte) 13;
		ss[1449] = (byte) 104;
		ss[1450] = (byte) -8;
		ss[1451] = (byte) -22;
		ss[1452] = (byte) -76;
		ss[1453] = (byte) 79;
		ss[1454] = (byte) -74;
		ss[1455] = (byte) 13;
		ss[1456] = (byte) -120;
		ss[1457] = (byte) 73;
		ss[1458] = (byte) 114;
		ss[1459] = (byte) 64;
		ss[1460] = (byte) 117;
		ss[1461] = (byte) 22;
		ss[1462] = (byte) -103;
		ss[1463] = (byte) 18;
		ss[1464] = (byte) -46;
		ss[1465] = (byte) 49;
		ss[1466] = (byte) 88;
		ss[1467] = (byte) -8;
		ss[1468] = (byte) -98;
		ss[1469] = (byte) 34;
		ss[1470] = (byte) -48;
		ss[1471] = (byte) 54;
		ss[1472] = (byte) 5;
		ss[1473] = (byte) -108;
		ss[1474] = (byte) 48;
		ss[1475] = (byte) -63;
		ss[1476] = (byte) 113;
		ss[1477] = (byte) 114;
		ss[1478] = (byte) 86;
		ss[1479] = (byte) -127;
		ss[1480] = (byte) -67;
		ss[1481] = (byte) -11;
		ss[1482] = (byte) 5;
		ss[1483] = (byte) -45;
		ss[1484] = (byte) 32;
		ss[1485] = (byte) -30;
		ss[1486] = (byte) 119;
		ss[1487] = (byte) -33;
		ss[1488] = (byte) -113;
		ss[1489] = (byte) 106;
		ss[1490] = (byte) -32;
		ss[1491] = (byte) -76;
		ss[1492] = (byte) 78;
		ss[1493] = (byte) 72;
		ss[1494] = (byte) -5;
		ss[1495] = (byte) -55;
		ss[1496] = (byte) 40;
		ss[1497] = (byte) -82;
		ss[1498] = (byte) -113;
		ss[1499] = (byte) -119;
		ss[1500] = (byte) -71;
		ss[1501] = (byte) -123;
		ss[1502] = (byte) -104;
		ss[1503] = (byte) -60;
		ss[1504] = (byte) 25;
		ss[1505] = (byte) 124;
		ss[1506] = (byte) 15;
		ss[1507] = (byte) -81;
		ss[1508] = (byte) 81;
		ss[1509] = (byte) 71;
		ss[1510] = (byte) 26;
		ss[1511] = (byte) -117;
		ss[1512] = (byte) 28;
		ss[1513] = (byte) 44;
		ss[1514] = (byte) 13;
		ss[1515] = (byte) 73;
		ss[1516] = (byte) 109;
		ss[1517] = (byte) -70;
		ss[1518] = (byte) -22;
		ss[1519] = (byte) 10;
		ss[1520] = (byte) 44;
		ss[1521] = (byte) 31;
		ss[1522] = (byte) -104;
		ss[1523] = (byte) 17;
		ss[1524] = (byte) -46;
		ss[1525] = (byte) 79;
		ss[1526] = (byte) 40;
		ss[1527] = (byte) -113;
		ss[1528] = (byte) 83;
		ss[1529] = (byte) 108;
		ss[1530] = (byte) 63;
		ss[1531] = (byte) 77;
		ss[1532] = (byte) -79;
		ss[1533] = (byte) -68;
		ss[1534] = (byte) -103;
		ss[1535] = (byte) -100;
		ss[1536] = (byte) -112;
		ss[1537] = (byte) 67;
		ss[1538] = (byte) -29;
		ss[1539] = (byte) 87;
		ss[1540] = (byte) -23;
		ss[1541] = (byte) 77;
		ss[1542] = (byte) 3;
		ss[1543] = (byte) 76;
		ss[1544] = (byte) -90;
		ss[1545] = (byte) -16;
		ss[1546] = (byte) 54;
		ss[1547] = (byte) 25;
		ss[1548] = (byte) 23;
		ss[1549] = (byte) -121;
		ss[1550] = (byte) -65;
		ss[1551] = (byte) 59;
		ss[1552] = (byte) 76;
		ss[1553] = (byte) 83;
		ss[1554] = (byte) 100;
		ss[1555] = (byte) -65;
		ss[1556] = (byte) -72;
		ss[1557] = (byte) -56;
		ss[1558] = (byte) -61;
		ss[1559] = (byte) 16;
		ss[1560] = (byte) -53;
		ss[1561] = (byte) -92;
		ss[1562] = (byte) 15;
		ss[1563] = (byte) 47;
		ss[1564] = (byte) 89;
		ss[1565] = (byte) -2;
		ss[1566] = (byte) -37;
		ss[1567] = (byte) 88;
		ss[1568] = (byte) -79;
		ss[1569] = (byte) -121;
		ss[1570] = (byte) -114;
		ss[1571] = (byte) 69;
		ss[1572] = (byte) -119;
		ss[1573] = (byte) -61;
		ss[1574] = (byte) 99;
		ss[1575] = (byte) -50;
		ss[1576] = (byte) -115;
		ss[1577] = (byte) 87;
		ss[1578] = (byte) -89;
		ss[1579] = (byte) 115;
		ss[1580] = (byte) 31;
		ss[1581] = (byte) -120;
		ss[1582] = (byte) -6;
		ss[1583] = (byte) -30;
		ss[1584] = (byte) -54;
		ss[1585] = (byte) 22;
		ss[1586] = (byte) 104;
		ss[1587] = (byte) 37;
		ss[1588] = (byte) 83;
		ss[1589] = (byte) 57;
		ss[1590] = (byte) -120;
		ss[1591] = (byte) 12;
		ss[1592] = (byte) -106;
		ss[1593] = (byte) 19;
		ss[1594] = (byte) 86;
		ss[1595] = (byte) 114;
		ss[1596] = (byte) -76;
		ss[1597] = (byte) 2;
		ss[1598] = (byte) 47;
		ss[1599] = (byte) 95;
		ss[1600] = (byte) 40;
		ss[1601] = (byte) -10;
		ss[1602] = (byte) 90;
		ss[1603] = (byte) 74;
		ss[1604] = (byte) -69;
		ss[1605] = (byte) -51;
		ss[1606] = (byte) 92;
		ss[1607] = (byte) -87;
		ss[1608] = (byte) 87;
		ss[1609] = (byte) 6;
		ss[1610] = (byte) -38;
		ss[1611] = (byte) -11;
		ss[1612] = (byte) -43;
		ss[1613] = (byte) -14;
		ss[1614] = (byte) -26;
		ss[1615] = (byte) 72;
		ss[1616] = (byte) 19;
		ss[1617] = (byte) -44;
		ss[1618] = (byte) 46;
		ss[1619] = (byte) 71;
		ss[1620] = (byte) 107;
		ss[1621] = (byte) -67;
		ss[1622] = (byte) -72;
		ss[1623] = (byte) -57;
		ss[1624] = (byte) -70;
		ss[1625] = (byte) 87;
		ss[1626] = (byte) 97;
		ss[1627] = (byte) 22;
		ss[1628] = (byte) 13;
		ss[1629] = (byte) 125;
		ss[1630] = (byte) 15;
		ss[1631] = (byte) -106;
		ss[1632] = (byte) 9;
		ss[1633] = (byte) -109;
		ss[1634] = (byte) -78;
		ss[1635] = (byte) -58;
		ss[1636] = (byte) 3;
		ss[1637] = (byte) 12;
		ss[1638] = (byte) 89;
		ss[1639] = (byte) 51;
		ss[1640] = (byte) 7;
		ss[1641] = (byte) -122;
		ss[1642] = (byte) 25;
		ss[1643] = (byte) -107;
		ss[1644] = (byte) 40;
		ss[1645] = (byte) -10;
		ss[1646] = (byte) 11;
		ss[1647] = (byte) -54;
		ss[1648] = (byte) -53;
		ss[1649] = (byte) -103;
		ss[1650] = (byte) 92;
		ss[1651] = (byte) -61;
		ss[1652] = (byte) -43;
		ss[1653] = (byte) -121;
		ss[1654] = (byte) 87;
		ss[1655] = (byte) -12;
		ss[1656] = (byte) 94;
		ss[1657] = (byte) 7;
		ss[1658] = (byte) 116;
		ss[1659] = (byte) 59;
		ss[1660] = (byte) -22;
		ss[1661] = (byte) -110;
		ss[1662] = (byte) -103;
		ss[1663] = (byte) 107;
		ss[1664] = (byte) -101;
		ss[1665] = (byte) 56;
		ss[1666] = (byte) 17;
		ss[1667] = (byte) -14;
		ss[1668] = (byte) -94;
		ss[1669] = (byte) 80;
		ss[1670] = (byte) -46;
		ss[1671] = (byte) 5;
		ss[1672] = (byte) 41;
		ss[1673] = (byte) 112;
		ss[1674] = (byte) -64;
		ss[1675] = (byte) 80;
		ss[1676] = (byte) 97;
		ss[1677] = (byte) 60;
		ss[1678] = (byte) -68;
		ss[1679] = (byte) 28;
		ss[1680] = (byte) -73;
		ss[1681] = (byte) -52;
		ss[1682] = (byte) -78;
		ss[1683] = (byte) 28;
		ss[1684] = (byte) 53;
		ss[1685] = (byte) 94;
		ss[1686] = (byte) 32;
		ss[1687] = (byte) 101;
		ss[1688] = (byte) 117;
		ss[1689] = (byte) 17;
		ss[1690] = (byte) -61;
		ss[1691] = (byte) 86;
		ss[1692] = (byte) 119;
		ss[1693] = (byte) -37;
		ss[1694] = (byte) 11;
		ss[1695] = (byte) 24;
		ss[1696] = (byte) 76;
		ss[1697] = (byte) -38;
		ss[1698] = (byte) -87;
		ss[1699] = (byte) -57;
		ss[1700] = (byte) 119;
		ss[1701] = (byte) 116;
		ss[1702] = (byte) -111;
		ss[1703] = (byte) 71;
		ss[1704] = (byte) 53;
		ss[1705] = (byte) 50;
		ss[1706] = (byte) -16;
		ss[1707] = (byte) 88;
		ss[1708] = (byte) 26;
		ss[1709] = (byte) 0;
		ss[1710] = (byte) 1;
		ss[1711] = (byte) -14;
		ss[1712] = (byte) -84;
		ss[1713] = (byte) 107;
		ss[1714] = (byte) -57;
		ss[1715] = (byte) 3;
		ss[1716] = (byte) 27;
		ss[1717] = (byte) -75;
		ss[1718] = (byte) -126;
		ss[1719] = (byte) 110;
		ss[1720] = (byte) -39;
		ss[1721] = (byte) 79;
		ss[1722] = (byte) 50;
		ss[1723] = (byte) -49;
		ss[1724] = (byte) 13;
		ss[1725] = (byte) 85;
		ss[1726] = (byte) 47;
		ss[1727] = (byte) -110;
		ss[1728] = (byte) -66;
		ss[1729] = (byte) -121;
		ss[1730] = (byte) -40;
		ss[1731] = (byte) -38;
		ss[1732] = (byte) -38;
		ss[1733] = (byte) -2;
		ss[1734] = (byte) -66;
		ss[1735] = (byte) -55;
		ss[1736] = (byte) -63;
		ss[1737] = (byte) -97;
		ss[1738] = (byte) -47;
		ss[1739] = (byte) 95;
		ss[1740] = (byte) 119;
		ss[1741] = (byte) -103;
		ss[1742] = (byte) 69;
		ss[1743] = (byte) -36;
		ss[1744] = (byte) -74;
		ss[1745] = (byte) 81;
		ss[1746] = (byte) -68;
		ss[1747] = (byte) 22;
		ss[1748] = (byte) 98;
		ss[1749] = (byte) 86;
		ss[1750] = (byte) -110;
		ss[1751] = (byte) 83;
		ss[1752] = (byte) -44;
		ss[1753] = (byte) -103;
		ss[1754] = (byte) 76;
		ss[1755] = (byte) 29;
		ss[1756] = (byte) 109;
		ss[1757] = (byte) 116;
		ss[1758] = (byte) -40;
		ss[1759] = (byte) -20;
		ss[1760] = (byte) -52;
		ss[1761] = (byte) -108;
		ss[1762] = (byte) 43;
		ss[1763] = (byte) 65;
		ss[1764] = (byte) 9;
		ss[1765] = (byte) -10;
		ss[1766] = (byte) -77;
		ss[1767] = (byte) -108;
		ss[1768] = (byte) -33;
		ss[1769] = (byte) -75;
		ss[1770] = (byte) 26;
		ss[1771] = (byte) -115;
		ss[1772] = (byte) 8;
		ss[1773] = (byte) -120;
		ss[1774] = (byte) -1;
		ss[1775] = (byte) -24;
		ss[1776] = (byte) -57;
		ss[1777] = (byte) 25;
		ss[1778] = (byte) -57;
		ss[1779] = (byte) 4;
		ss[1780] = (byte) 5;
		ss[1781] = (byte) -33;
		ss[1782] = (byte) -16;
		ss[1783] = (byte) -8;
		ss[1784] = (byte) -80;
		ss[1785] = (byte) -43;
		ss[1786] = (byte) 99;
		ss[1787] = (byte) 13;
		ss[1788] = (byte) -7;
		ss[1789] = (byte) 77;
		// This is the last slot. The indices run 0 through 1790 in order, and data was allocated
		// with exactly 1791 bytes. Appending a byte without also enlarging both the data and
		// scratch allocations throws ArrayIndexOutOfBoundsException while the class initializes.
		// The class then fails with ExceptionInInitializerError, and every later use of it throws
		// NoClassDefFoundError.
		ss[1790] = (byte) 109;
	}


    public int menuCursor = 0;
    public int character = 0;
    public int rankFirst = 3;
    public int rankSecond = 2;
    public int rankThird = 1;
    /**
     * Holds the same 3, 2, 1 as rankFirst, rankSecond and rankThird; the fields and the array are
     * set separately.
     */
    public int[] rankOrder = {3, 2, 1};
    /**
     * The arguments are face SYSTEM (0), style PLAIN (0) and size SMALL (8). The softkey hit
     * widths and lineHeight are derived from this font.
     */
    Font font = Font.getFont(0, 0, 8);
    Font defaultFont = Font.getDefaultFont();
    /**
     * The constructor's narrow-layout test and several derived positions read this value. With the
     * default of 240 the narrow branch is not taken.
     */
    public int screenWidth = 240;
    public int screenHeight = 320;
    public int money = 0;

    public Image backImage = null;
    public Image[] kapaBananaImages = new Image[3];
    public Image[] npc1BananaImages = new Image[3];
    public Image[] npc2BananaImages = new Image[3];
    public Image[] npc3BananaImages = new Image[3];
    public Image background = null;
    public Image[] flyImages = new Image[4];
    public Image npc1DevilImage = null;
    public Image npc2DevilImage = null;
    public Image npc3DevilImage = null;
    public Image[] ufoLightImages = new Image[3];
    public Image[] roadItemImages = new Image[5];
    public Image[] roadBananaImages = new Image[5];
    public Image[] badgeImages = new Image[5];
    public Image[] explodeFrames = new Image[8];
    public Image[] speedupImages = new Image[3];
    public Image shadowImage = null;
    public Image[] bannerImages = new Image[2];
    public Image[] raceModeImages = new Image[3];
    public Image[] boardImages = new Image[6];
    public Image[] chatboxImages = null;
    public Image[] chatPortraits = new Image[7];
    public Image[] conditionImages = new Image[2];
    public Image[] kapaProfileImages = new Image[3];
    public Image[] pidanProfileImages = new Image[3];
    public Image[] prizeImages = new Image[4];
    public Image[] prizeObjectImages = new Image[9];
    public Image[] itemImages = new Image[8];
    public Image[] selectedItemImages = new Image[8];
    public Image itemSlotImage = null;
    public Image selectedSlotImage = null;
    public Image[] bubbleFrames = new Image[2];
    public Image[] flyOnRoadImages = new Image[5];
    public Image[] fenceImages = new Image[5];
    public Image[] smokeFrames = new Image[5];
    public Image cloudImage = null;
    public Image[] rocketImages = new Image[4];
    public Image[] rocketSmokeImages = new Image[5];
    public Image shopBackgroundImage = null;
    public Image[] shopObjectImages = new Image[3];
    public Image shopLineImage = null;
    public int cartIndex = 1;

    public boolean bananaHit = false;

    public boolean finished = false;

    public boolean raceEnded = false;
    public int raceMode = 1;
    public int coinCount = 0;

    public boolean flagRaised = false;
    public int bubbleUnit = 1;

    public boolean helpOpen = false;
    public int[] charSlotState = {0, 0, 0, 0};
    public int itemCellPos = -1;
    public int totalLaps = 0;
    public boolean hasItem = false;
    public boolean hasLeftCart = false;
    public boolean hasRightCart = false;
    public int timer = 100;
    public int hudPhase = 0;
    public boolean bombActive = false;
    public int effectFrame = 0;
    public int frameCount = 0;
    public int displayMode = 0;
    /**
     * cellX and cellY are 10-entry parallel arrays. The constructor replaces them with cellXNarrow
     * and cellYNarrow when screenWidth is below 240.
     */
    public int[] cellX = {4, 22, 53, 90, 90, 141, 179, 155, 157, 191};
    public int[] cellY = {90, 221, 222, 258, 142, 96, 153, 185, 264, 264};
    public int[] cellXNarrow = {5, 10, 37, 66, 66, 108, 139, 120, 119, 149};
    public int[] cellYNarrow = {32, 136, 137, 167, 70, 34, 80, 108, 171, 172};
    public byte keyLeft = 5;
    public byte keyRight = 6;
    public byte cartState = 7;
    public byte keyDown = 8;
    public byte keyFire = 9;

    public int originX = 0;
    public int originY = 0;

    int[][] cartFlags = {{0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};

    int[][] cartFlagsBackup = {{0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                               {0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                               {0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                               {0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                               {0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};

    Image[] itemSmallImages = new Image[9];
    public int scoreValue = 0;

    /**
     * carSpeeds and carAccels are parallel 10-entry tables and must stay the same length.
     */
    public int[] carSpeeds = {0x3, 0x3, 0x4, 0x4, 0x3, 0x4, 0x4, 0x4, 0x4, 0x4};
    public int[] carAccels = {0x2, 0x2, 0x3, 0x3, 0x2, 0x2, 0x2, 0x2, 0x2, 0x1};
    public int accelLevel = 2;
    public Image aboutImage = null;
    public int menuIndex = 0;
    public boolean showHelp = false;
    public boolean showOptionsBox = false;
  //是否显示继续或者结束菜单
    public boolean resumeMode = false;
    public boolean confirmMode = false;
    public boolean showOptions = false;
    public boolean showTitle = false;
    public boolean showPause = false;
    public boolean showGameOver = false;
    public Image[] titleLayerImages = new Image[5];
    public int dialogIndex = 0;
    /**
     * Drives the highlight flash (every third value) and the one-pixel bob (every other value) in
     * drawNpcCarts.
     */
    public int frameCounter = 0;
    public boolean timeOver = false;
    public Image[] speedImages = new Image[3];
    /**
     * The window size matches the length of recordTimes; change both together.
     */
    public int frameWindow = 60;
    public long[] recordTimes = new long[60];
    public int fpsCounter = 0;
    public int fpsLast = 0;
    public int pauseTime = 0;
    public Image unknownMapImage = null;
    public boolean hasNetwork = false;

    /**
     * 0x17 is 23.
     */
    public static final byte STATE_END = 0x17;
    public int trackRightX = 192;
    public int trackMidX = 136;
    public int trackLeftX = 92;
    public int laneWidthA = 55;
    public int laneWidthB = 0x23;
    public int goalX2 = 202;
    public int goalY = 151;
    public int startX = 104;
    public int startY = 64;
    public int finishY = 45;
    public int itemX = 140;
    public int itemY = 110;
    public int bonusX = 86;
    public int bonusY = 65;
    public int penaltyY = 54;
    public int hudX = 203;
    public int hudY = 231;
    public int hudWidth = 253;
    public int hudHeight = 271;
    public int timerX = 282;
    public int rankX = 190;
    public int rankY = 211;
    public int speedX = 235;
    public int speedY = 267;
    public int mapX = 287;
    public int mapY = 208;
    public int mapWidth = 238;
    public int mapHeight = 261;
    public int coinX = 269;
    public int coinY = 266;
    public byte typeNone = 0;
    public byte typeBoost = 1;
    public byte typeShield = 2;
    public byte typeBomb = 3;
    public byte typeTrap = 4;
    public int maxLaps = 60;
    /**
     * startLineX and startLineY pair up index by index, 13 entries each.
     */
    public int[] startLineX = {291, 288, 283, 279, 272, 266, 257, 249, 239, 229, 217, 205, 200};
    public int[] startLineY = {44, 46, 49, 54, 59, 66, 73, 82, 91, 102, 113, 126, 139};
    /**
     * In these bound tables, row 0 has 6 entries and row 1 has 7. leftBounds, rightBounds,
     * leftOuter and rightOuter share that shape.
     */
    public int[][] leftBounds = {{297, 297, 297, 296, 294, 292}, {298, 297, 297, 296, 295, 293, 293}};
    public int[][] rightBounds = {{46, 50, 55, 66, 89, 123}, {45, 48, 53, 60, 77, 104, 137}};
    public int[][] leftOuter = {{319, 314, 306, 293, 282, 278}, {322, 317, 310, 299, 286, 279, 278}};
    public int[][] rightOuter = {{47, 51, 56, 66, 88, 120}, {45, 48, 53, 60, 77, 104, 137}};
    public int baseSpeed = 100;
    public int maxSpeed = 1000;
    public int topSpeed = 1000;
    public int boostSpeed = 200;
    public int animTick = 50;
    int baseX2 = 130;
    int baseZ = 1;
    int baseY2 = 6;
    int scaleX = 70;
    int scaleY = 8;
    int scaleZ = 0xa;

    public byte noneItem = -1;
    public byte itemBoost = 0;
    public byte itemShield = 1;
    public byte itemBomb = 2;
    public byte itemTrap = 3;
    public byte itemLightning = 4;
    public byte lapNone = 0;
    public byte cartType = 1;
    public byte lapSecond = 3;
    public byte lapThird = 4;
    public byte lapFourth = 5;
    public byte lapFifth = 0xf;
    public byte lapSixth = 16;
    public byte lapSeventh = 17;
    public byte lapEighth = 18;
    public byte lapNinth = 20;
    public byte dir = 21;

    public byte modeSingle = 0;
    public byte modeMulti = 1;
    public byte modeRace = 2;
    // ---- Game Mode ----
    public byte modeBattle = 3;
    public byte modeTime = 4;
    public byte modeCustom = 5;

    public byte levelEasy = 0;
    public byte levelNormal = 1;
    public byte levelHard = 2;
    public byte levelExpert = 3;
    /**
     * Five groups of five names each.
     */
    public String[][] courseNames = {
        {"森林 赛道1", "森林 赛道2", "森林 赛道3", "森林 赛道4", "森林 赛道5"},
        {"村庄 赛道1", "村庄 赛道2", "村庄 赛道3", "村庄 赛道4", "村庄 赛道5"},
        {"沙漠 赛道1", "沙漠 赛道2", "沙漠 赛道3", "沙漠 赛道4", "沙漠 赛道5"},
        {"冰川 赛道1", "冰川 赛道2", "冰川 赛道3", "冰川 赛道4", "冰川 赛道5"},
        {"Rokie Cup", "L3 Cup", "L2 Cup", "L1 Cup", "Pro Cup"}
    };
    /**
     * courseX, courseY, courseAltX and courseAltY are parallel arrays of 13 entries.
     * courseImages and courseAltImages take their length from courseX, so adding a course means
     * extending all four arrays.
     */
    int[] courseX = {32, 34, -1, 1, -21, -41, -48, 103, 96, 103, 103, 123, 143};

    int[] courseY = {44, 44, 64, 64, 84, 103, 124, 44, 46, 64, 84, 104, 124};

    int[] courseAltX = {5, 25, 5, 5, -15, -35, 50, 76, 97, 109, 129, 149, 169};

    int[] courseAltY = {44, 46, 64, 84, 104, 124, 44, 44, 64, 64, 84, 103, 124};
    Image[] logoImages = new Image[2];

    Image[] carPartImages = new Image[0x1b];

    Image[] buttonImages = new Image[0x14];
    public Image[] menuImages2 = null;
    Image roadImage = null;
    Image[] grassTiles = new Image[0xb];

    Image[] playerCarImages = new Image[7];
    Image[] carbImages = new Image[3];
    Image[] digitImages = new Image[0xc];

    Image[] itemBoxImages = new Image[5];
    Image[] ufoImages = new Image[4];
    Image[] devilImages = new Image[0xa];
    Image[] busterImages = new Image[3];
    Image[] shieldImages = new Image[2];
    Image[] startLineImages = new Image[13];
    Image[] scImages = new Image[3];
    Image[] countDigitImages = new Image[10];
    Image[] flagBarImages = new Image[3];
    Image[] bogaImages = new Image[4];

    Image[] characterCardImages = new Image[8];

    Image[] crashImages = new Image[3];
    Image[] barImgs = new Image[5];

    Image[] coinImgs = new Image[7];

    Image[] lapsTextImages = new Image[3];
    Image[] gaugeImages = new Image[8];
    Image[] rankImages = new Image[4];

    Image[] loadingFrames = new Image[3];

    public Image[][][][] allFrameImgs = new Image[3][2][2][10];

    /**
     * roadImagesB, roadImages2D and objectTypes all take their size from TrackMap.ROWS by
     * TrackMap.COLS and are indexed the same way.
     */
    public Image[][] roadImagesB = new Image[TrackMap.ROWS][TrackMap.COLS];
    public Image[][] roadImages2D = new Image[TrackMap.ROWS][TrackMap.COLS];
    /**
     * Sized from courseX.length when the field is initialized; a later change to courseX
     * does not resize it.
     */
    Image[] courseImages = new Image[courseX.length];

    Image[] courseAltImages = new Image[courseX.length];


    byte[] mapData = null;
    byte[][] leftObjectMap = null;
    byte[][] courseData = null;

    int gameState = 0;

    // Set by the constructor and nothing else: declared so that its assignments stand.
    String[] mapDescriptionsNarrow;
    String[] characterTextsB;
    int turnTimer;
    long totalFrames;
    int timerMax;
    long[] timeRecords;
    long tickStart;
    long tickEnd;
    byte[] states;
    int stateH;
    int stateG;
    int stateF;
    int stateE;
    int stateD;
    int stateC;
    int stateB;
    int stateA;
    Image[] stageImages;
    int spinFrame;
    int speedDivisor;
    Player soundPlayer;
    int slotOffset;
    int slotIndex;
    int slotCount;
    int shopIndex;
    int shopCursor;
    CarSlot[][] shopCells;
    boolean sfxReady;
    String serverUrl;
    int selectedTab;
    int scrollX;
    int scoreMode;
    int score2;
    boolean savePending;
    int resultStep;
    String rankingUrl;
    int processStep;
    int popupY;
    int popupX;
    int popupSteps;
    int popupFrame;
    int pauseState;
    int pageSwitch;
    boolean nightMode;
    int nextState;
    boolean netReady;
    boolean musicReady;
    int missCount;
    long minMemory;
    int menuTimer;
    String memProp;
    long memCheck;
    long maxMemory;
    int[] levelsY;
    int[] levelPositions;
    int[] leftCurveY;
    int[] leftCurveX;
    int lastSelected;
    int lastPressed;
    int lastHit;
    long lastFrameTime;
    long lastFrameMillis;
    byte[] keyCodes;
    boolean introOver;
    int introCount;
    String[] infoLinesTouch;
    String[] infoLinesAlt2;
    int hitShake;
    Image[] heroImages;
    byte[] gridBytes;
    boolean finished2;
    int fadeTimer;
    int errorCount;
    int dialogCode;
    int cursorIndex;
    boolean confirmDone;
    int[] colorWarmB;
    int[] colorWarmA;
    int[] colorLightB;
    int[] colorLightA;
    int[] colorDarkB;
    int[] colorDarkA;
    int[] colorBandsAlt;
    int cheatLevel;
    boolean bgmOn;

    /**
     * Every field assigned in this body already has its declared default from the field
     * initializers. Derived values below (hitRight, chatY, bonusOffset and others) are computed
     * from screenWidth and screenHeight as they stand at that moment, before any of the load calls
     * run.
     */
    public GameScreen(Midlet midlet) {
        // false keeps ordinary key events flowing to keyPressed and keyReleased. The game-key
        // latch of GameCanvas is still available alongside them.
        super(false);
        eventCellMap = null;
        stageImages = new Image[4];
        pageSwitch = 0;
        fadeTimer = 0;
        turnTimer = 0;
        nightMode = false;
        lastPressed = 0;
        musicReady = true;
        sfxReady = true;
        paused = true;
        speedDivisor = 2;
        totalFrames = 0L;
        lastTick = 0L;
        tickStart = 0L;
        tickEnd = 0L;
        animFrame = 0;
        missCount = 0;
        paintedFrames = 0;
        lastSelected = -1;
        stage = 0;
        stageIndex = 0;
        stageBlocks = new int[]{0, 0, 0};
        altIndex = 0;
        blockIndex = 0;
        count = -1;
        splashStartTime = 0L;
        // Creates a 4 by 4 grid whose slots are all null until they are filled.
        cells = new CarSlot[4][4];
        shopCursor = 0;
        stateA = 1;
        stateB = 2;
        stateC = 3;
        stateD = 4;
        stateE = 5;
        stateF = 6;
        stateG = 7;
        stateH = 8;
        flags = new int[]{1, 1, 1, 1, 1, 1, 0, 0, 0};
        stateWidths = new int[]{0, 0, 0, 0, 0};
        stateHeights = new int[]{0, 0, 0, 0, 0};
        bonusCount = 0;
        subState = 0;
        clearCount = 0;
        pendingState = 0;
        lastHit = 0;
        pauseState = 0;
        raceLaps = 1;
        finalLapShown = 0;
        opponentFinished = 0;
        chargeGauge = new int[]{0, 0, 0, 0, 0};
        alertFlags = new int[]{0, 0, 0, 0, 0};
        gaugeFullFrame = new int[]{0, 0, 0, 0, 0};
        borderClashFrame = new int[]{0, 0, 0, 0, 0};
        borderClashSide = new int[]{0, 0, 0, 0, 0};
        shopCells = null;
        brakeFlag = new int[]{0, 0, 0, 0, 0};
        kartSpeeds = new int[]{0, 0, 0, 0, 0};
        finishRank = new int[]{4, 4, 4, 4, 4};
        speedFractions = new int[]{0, 0, 0, 0, 0};
        accel = new int[]{40, 40, 40, 0xc8, 40};
        topSpeeds = new int[]{9, 9, 9, 9, 9};
        // Five entries in descending order, ending at 0.
        steerBonus = new int[]{5, 3, 2, 1, 0};
        distances = new int[]{0, 0, 0, 0, 0};
        distanceFractions = new int[]{0, 0, 0, 0, 0};
        prevDistances = new int[]{0, 0, 0, 0, 0};
        positionOffsets = new int[]{0x3c, 0x8b, 0x63, 0x15, 0};
        cartDirection = new int[]{4, 4, 4, 4, 4};
        ranks = new int[]{0, 0, 0, 0, 0};
        // Five slots, each starting at -1.
        placeOrder = new int[]{-1, -1, -1, -1, -1};
        finished2 = false;
        dazeTimer = new int[]{0, 0, 0, 0, 0};
        // Each of the five slots is a pair, and both values start at -1.
        eventQueue = new int[][]{{-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}};
        chargeState = new int[]{0, 0, 0, 0, 0};
        chargeTimer = new int[]{0, 0, 0, 0, 0};
        kartSections = new int[]{0, 0, 0, 0, 0};
        raceActive = new int[]{0, 1, 1, 1, 0};
        idleLimit = new int[]{1, 1, 1, 1, 0};
        idleFrames = new int[]{0, 0, 0, 0, 0};
        keyCodes = new byte[]{-1, -1, -1, -1, -1};
        states = new byte[]{0, 0, 0, 0, 0};
        menuTimer = 0;
        cartCount = 3;
        sectionWidth = 1;
        cooldowns = new int[]{0, 0, 0, 0};
        eventBoxSection = -1;
        eventCellPos = -1;
        // Ten columns. straightLeftX and leftCurveX hold identical values but are separate arrays,
        // so editing one leaves the other unchanged.
        straightLeftX = new int[]{0x2b, 0x1f, 0x14, 0x9, -1, -0xc, -0x17, -0x23, -0x2e, -0x39};
        // This and the other Y tables below hold the same values: 44 to 134 in steps of 10
        // (0x2c=44, 0x36=54, ... 0x86=134).
        turnRightGuardY = new int[]{0x2c, 0x36, 0x40, 0x4a, 0x54, 0x5e, 0x68, 0x72, 0x7c, 0x86};
        // levelPositions holds the same values as this array. The two are separate arrays.
        straightRightX = new int[]{0x47, 0x50, 0x59, 0x61, 0x6b, 0x74, 0x7b, 0x84, 0x8d, 0x95};
        straightLeftY = new int[]{0x2c, 0x36, 0x40, 0x4a, 0x54, 0x5e, 0x68, 0x72, 0x7c, 0x86};
        turnRightGuardX = new int[]{0x14b, 0x149, 0x14a, 0x14c, 0x14f, 0x156, 0x163, 0x16a, 0x174, 0x179};
        straightRightY = new int[]{0x2c, 0x36, 0x40, 0x4a, 0x54, 0x5e, 0x68, 0x72, 0x7c, 0x86};
        turnLeftGuardX = new int[]{0x118, 0x103, 0xf0, 0xe2, 0xd4, 0xc8, 0xbe, 0xb4, 0xab, 0xa5};
        turnLeftGuardY = new int[]{0x2c, 0x36, 0x40, 0x4a, 0x54, 0x5e, 0x68, 0x72, 0x7c, 0x86};
        leftCurveX = new int[]{0x2b, 0x1f, 0x14, 0x9, -1, -0xc, -0x17, -0x23, -0x2e, -0x39};
        leftCurveY = new int[]{0x2c, 0x36, 0x40, 0x4a, 0x54, 0x5e, 0x68, 0x72, 0x7c, 0x86};
        levelPositions = new int[]{0x47, 0x50, 0x59, 0x61, 0x6b, 0x74, 0x7b, 0x84, 0x8d, 0x95};
        levelsY = new int[]{0x2c, 0x36, 0x40, 0x4a, 0x54, 0x5e, 0x68, 0x72, 0x7c, 0x86};
        nextState = -1;
        lapCount2 = -1;
        layoutMode = -1;
        // 13 entries, the same count as startLineX, startLineY, the course arrays and
        // timeRecords.
        colorBands = new int[]{16775281, 16775281, 16774221, 16772927, 16773138, 16772615, 16773664, 16773120, 16574720, 15719168, 13677312, 10982400, 8944640};
        colorBandsAlt = new int[]{16777215, 16777215, 15137021, 13759227, 12446198, 11067632, 10017000, 8966368, 7915736, 6865112, 6338768, 5812424, 5810376};
        // The A and B colour arrays alternate the same two values in opposite phase, so for any i
        // before the last, A[i] equals B[i+1]. Each colour array has 13 entries.
        colorLightA = new int[]{4812202, 7180970, 4812202, 7180970, 4812202, 7180970, 4812202, 7180970, 4812202, 7180970, 4812202, 7180970, 4812202};
        colorLightB = new int[]{7180970, 4812202, 7180970, 4812202, 7180970, 4812202, 7180970, 4812202, 7180970, 4812202, 7180970, 4812202, 7180970};
        colorWarmA = new int[]{16758357, 16767914, 16758357, 16767914, 16758357, 16767914, 16758357, 16767914, 16758357, 16767914, 16758357, 16767914, 16758357};
        colorWarmB = new int[]{16767914, 16758357, 16767914, 16758357, 16767914, 16758357, 16767914, 16758357, 16767914, 16758357, 16767914, 16758357, 16767914};
        colorDarkA = new int[]{7180970, 11983871, 7180970, 11983871, 7180970, 11983871, 7180970, 11983871, 7180970, 11983871, 7180970, 11983871, 7180970};
        colorDarkB = new int[]{11983871, 7180970, 11983871, 7180970, 11983871, 7180970, 11983871, 7180970, 11983871, 7180970, 11983871, 7180970, 11983871};
        rankingUrl = "http://www.game-server.example/ranking.php";
        serverUrl = "http://www.game-server.example/S/K7.php";
        // Creates 4 rows of 30 slots, all null until filled.
        cellGrid = new CarSlot[4][30];
        players = new RaceRecord[4];
        // InputHandler and KartSprite receive this while fields assigned further
        // down still hold Java defaults (null, 0, false).
        raceLoader = null;
        stageLoader = null;
        midletRef = null;
        lapLength = 0;
        menuSet = new InputHandler(this);
        scrollOffset = 0;
        objectTypes = new byte[TrackMap.ROWS][TrackMap.COLS];
        gridBytes = new byte[4096];
        screenMode = 0;
        loadCount = 0;
        errorCount = 0;
        startTime = 0L;
        sideHit = false;
        introCount = 0;
        timerMax = 10;
        loadPercent = 0;
        lastFrameMillis = 0L;
        cartPos = 0;
        scoreMode = 1;
        // Ten entries, paired with mapDescriptionsNarrow. The constructor swaps in mapDescriptionsNarrow on narrow
        // screens, so the two arrays need the same length.
        mapDescriptions = new String[]{"\u65b0\u624b\u521a\u521a\u5f00\u59cb\u8e0f\u4e0a\u4e89\u7a0b\uff0c\u4eab\u53d7\u9633\u5149\u548c\u65b0\u9c9c\u7a7a\u6c14\u5427\uff01",
                "\u53ea\u662f\u591a\u4e86\u4e00\u4e9b\u5f2f\u8def\uff0c\u76f8\u4fe1\u4f60\u53ef\u4ee5\u975e\u5e38\u597d\u7684\u901a\u8fc7\u3002",
                "\u8fde\u7eed\u768490\u5ea6\u8f6c\u5f2f\uff0c\u53ea\u8981\u627e\u597d\u8f6c\u5f2f\u70b9\uff0c\u5c31\u53ef\u4ee5\u987a\u5229\u901a\u8fc7\u3002",
                "\u6709\u4e2a180\u5ea6\u8f6c\u5f2f\u7684\u96be\u5ea6\uff0c\u591a\u52a0\u7ec3\u4e60\u5c31\u4f1a\u8f7b\u8f66\u719f\u8def\u3002",
                "\u5f00\u59cb\u524d\u505a\u505a\u6df1\u547c\u5438\u5427\uff0c\u4e0d\u8981\u60f3\u7740\u8dd1\u7b2c\u51e0\u4e86\uff0c\u5230\u7ec8\u70b9\u5c31\u662f\u80dc\u5229\u3002",
                "\u548c\u8fd9\u4e9b\u4e1a\u4f59\u8d5b\u624b\u4eec\u4e00\u8d77\u6bd4\u8d5b\uff0c\u4f60\u5c31\u597d\u597d\u544a\u8bc9\u4ed6\u4eec\u4ec0\u4e48\u53eb\u771f\u6b63\u7684\u8d5b\u8f66\u624b\u3002",
                "\u548c\u4e00\u822c\u7684\u516c\u8def\u6ca1\u6709\u4ec0\u4e48\u533a\u522b\uff0c\u8f7b\u677e\u641e\u5b9a\u3002",
                "\u4e0d\u7528\u8d5b\u8f66\u6bd4\u8d5b\u90fd\u53ef\u4ee5\uff0c\u7b80\u7b80\u5355\u5355\u5c31\u5f97\u4e86\u7b2c\u4e00\u3002",
                "\u7528\u4f60\u7684\u6700\u9ad8\u7eaa\u5f55\u8bc1\u660e\u4e00\u4e0b\u81ea\u5df1\uff0c\u4e2d\u7ea7\u8d5b\u9053\u4e5f\u53ea\u4e0d\u8fc7\u662f\u4e00\u822c\u516c\u8def\u800c\u5df2\u3002",
                "\u7ecf\u5386\u4e86\u65e0\u6570\u7684\u6bd4\u8d5b\uff0c\u65e0\u6570\u7684\u6f02\u79fb\uff0c\u5c55\u73b0\u4e00\u4e0b\u81ea\u5df1\u7684\u9b45\u529b\u5427\u3002"};
        mapDescriptionsNarrow = new String[]{"\u8bd5\u4e00\u8bd5\u95ed\u773c\u775b\u4e0a\u8def\u5427\uff0c\u592a\u5bb9\u6613\u4e86\u3002",
                "\u8fd9\u6761\u8d5b\u9053\u5f97\u4e0d\u4e86\u7b2c\u4e00\uff0c\u8fd8\u662f\u7838\u8f66\u5427\u3002",
                "\u968f\u968f\u4fbf\u4fbf\u6d6a\u8d39\u4e00\u4e0b\u6c7d\u6cb9\u597d\u4e86\u3002",
                "\u5bf9\u4e8e\u8d5b\u624b\u800c\u8a00\uff0c\u8bf7\u4e0d\u8981\u8dd1\u5f97\u592a\u6162\u3002",
                "\u8bf7\u6ce8\u610f\uff0c\u4f60\u7684\u5bf9\u624b\u4e0d\u662f\u597d\u6b3a\u8d1f\u7684\u3002",
                "\u548c\u8fd9\u4e9b\u4e1a\u4f59\u8d5b\u624b\u4eec\u4e00\u8d77\u73a9\u51e0\u5708\u5427\u3002",
                "\u548c\u4e00\u822c\u516c\u8def\u6ca1\u6709\u533a\u522b\uff0c\u8f7b\u677e\u641e\u5b9a\u3002",
                "\u4e0d\u7528\u8d5b\u8f66\u6bd4\u8d5b\u90fd\u53ef\u4ee5\u5f97\u5230\u7b2c\u4e00\u3002",
                "\u7528\u4f60\u7684\u6700\u9ad8\u7eaa\u5f55\u8bc1\u660e\u4e00\u4e0b\u81ea\u5df1\u3002",
                "\u65e0\u6570\u7684\u6f02\u79fb\uff0c\u5c55\u73b0\u81ea\u5df1\u7684\u9b45\u529b\u5427\u3002"};
        selectedTab = 0;
        characterChoice = 0;
        // characterTexts and characterTextsB hold two entries each and are swapped together with the map
        // texts.
        characterTexts = new String[]{"\u4f9d\u9760\u7740\u53e4\u8001\u4f20\u8bf4\u4e2d\u9ec4\u91d1\u795e\u9ad8\u8fea\u5965\u65af\u529b\u91cf\u800c\u575a\u5b88\u9ec4\u91d1\u6587\u660e\u7684\u5c11\u5e74\u201c\u5361\u5e15\u201d\u3002",
                "\u6b63\u7edf\u6d3e\u8f66\u624b\u3002\u5bcc\u6709\u6b63\u4e49\u611f\u7684\u4e2a\u6027\u4f7f\u4ed6\u975e\u5e38\u8ba8\u538c\u5728\u6bd4\u8d5b\u4e2d\u4f7f\u7528\u4e0d\u6b63\u5f53\u624b\u6bb5\u8d62\u5f97\u80dc\u5229\u3002"};
        characterTextsB = new String[]{"\u4f9d\u9760\u9ec4\u91d1\u795e\u9ad8\u8fea\u5965\u65af\u529b\u91cf\u800c\u575a\u5b88\u9ec4\u91d1\u6587\u660e\u7684\u5c11\u5e74\u201c\u5361\u5e15\u201d\u3002",
                "\u6b63\u4e49\u611f\u7684\u4e2a\u6027\u4f7f\u4ed6\u975e\u5e38\u8ba8\u538c\u5728\u6bd4\u8d5b\u4e2d\u7528\u4e0d\u6b63\u5f53\u624b\u6bb5\u53d6\u80dc\u3002"};
        // itemDescriptions, labels, itemCounts, equippedFlags and itemPrices are parallel, with 8
        // entries indexed by item.
        itemDescriptions = new String[]{"\u6bd4\u8d5b\u7ed3\u675f\u540e\uff0c\u53ef\u83b7\u5f97200%\u7684\u91d1\u5e01",
                "\u9047\u5230\u4e4c\u4e91\u65f6\uff0c\u53ef\u4ee5\u5b8c\u5168\u770b\u6e05\u8d5b\u9053",
                "\u9047\u5230\u98de\u789f\u653b\u51fb\u65f6\uff0c\u6709\u4e00\u5b9a\u51e0\u7387\u8eb2\u907f",
                "\u9047\u5230\u9999\u8549\u76ae\uff0c\u53ef\u4ee5\u5b89\u5168\u901a\u8fc7",
                "\u53ef\u4ee5\u6709\u4e00\u5b9a\u51e0\u7387\u8eb2\u907f\u5bfc\u5f39\u653b\u51fb",
                "\u6bd4\u8d5b\u7ed3\u675f\u540e\uff0c\u53ef\u83b7\u5f97400%\u7684\u91d1\u5e01",
                "\u4f7f\u73a9\u5bb6\u7684\u540d\u6b21\u63d0\u524d\u4e00\u4f4d",
                "\u5f00\u542f\u7b2c\u4e94\u5173\u8d5b\u9053"};
        labels = new String[]{"\u796d\u7940\u957f\u4e4b\u6756", "\u7ec8\u7ed3\u8005\u62a4\u76ee\u955c",
                "\u8759\u8760\u5934\u9970", "\u95ea\u7535\u4fa0PRO", "\u98ce\u4e4b\u706b\u72d0", "\u5b9d\u5b9d",
                "\u67ab\u53f6\u70ab\u5149", "\u9b54\u6cd5\u94a5\u5319"};
        itemCounts = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
        equippedFlags = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
        itemPrices = new int[]{260, 150, 150, 300, 180, 350, 300, 600};
        shopIndex = 0;
        lastItemIndex = 7;
        introOver = false;
        soundOn = false;
        confirmDone = false;
        pendingExit = false;
        messageText = "\u4e0d\u80fd\u540c\u65f6\u88c5\u5907[\u796d\u7940\u957f\u4e4b\u6756]\u548c[\u5b9d\u5b9d]";
        panelX = 20;
        panelCols = 32;
        panelRows = 11;
        panelY = 0;
        // With the default screenHeight of 320 this is 200. It is not recomputed here if the
        // height changes later.
        chatY = screenHeight - 120;
        boxX = 20;
        chatTextIndex = 0;
        chatText = new String[][]{{"\u80d6\u58a9\u513f\uff0c\u8fd8\u8bb0\u5f97\u4e0a\u6b21\u7684\u9ec4\u91d1\u65c5\u884c\u4e48\uff0c\u4e00\u8d77\u62a2\u56de\u6307\u5357\u9488\uff0c\u4e00\u8d77\u6218\u80dc\u96c5\u514b\u5e03\u5144\u5f1f\uff0c\u60f3\u8d77\u6765\u771f\u662f\u8ba9\u4eba\u96be\u5fd8\u554a\uff1f",
                "\u55ef\uff1f...\u90a3\u662f\u4ec0\u4e48\u65f6\u5019\u7684\u4e8b\u554a\uff1f",
                "...\u8fd9...\u8fd9\u4f60\u96be\u9053\u4e0d\u8bb0\u5f97\u4e86\u4e48\uff0c\u5361\u5e15\u548c\u6211\u4eec\u4e00\u8d77\u5e76\u80a9\u6218\u6597\u7684\u65e5\u5b50\uff1f",
                "\u54c8\u54c8\uff0c\u76ae\u86cb\uff0c\u8ba9\u4f60\u603b\u662f\u8bf4\u81ea\u5df1\u5982\u4f55\u5982\u4f55\u806a\u660e\uff0c\u8fd9\u6b21\u4e0a\u5f53\u4e86\u5427\uff01",
                "\u76ae\u86cb\uff0c\u80d6\u58a9\u513f...\u4f60\u4eec\u5728\u8bf4\u4ec0\u4e48\u554a\uff1f",
                "...\u9ec4\u91d1\u4e4b\u65c5\uff0c\u9ec4\u91d1\u4e4b\u65c5...\u6211\u4eec\u60f3\u53bb\u627e\u5361\u5e15\u73a9\uff0c\u597d\u4e45\u6ca1\u89c1\u4e86\uff0c\u771f\u6709\u4e9b\u60f3\u4ed6\u4e86\uff1f\u4e5f\u4e0d\u77e5\u9053\u4ed6\u7684\u796d\u7940\u957f\u7238\u7238\u6b3a\u8d1f\u4ed6\u6ca1\u6709\uff1f",
                "\u55ef\uff0c\u662f\u554a\uff0c\u662f\u554a\uff0c\u5361\u5e15\u6700\u5e05\uff0c\u6700\u5e05\uff01\u76ae\u86cb\uff0c\u80d6\u58a9\u513f\uff0c\u54b1\u4eec\u4e00\u8d77\u53bb\u5427\uff0c\u6211\u60f3\u5361\u5e15\u4e5f\u5f88\u60f3\u54b1\u4eec\u4e86\u3002",
                "\u8c01\u4e5f\u4e0d\u8bb8\u544a\u8bc9\u522b\u4eba\uff0c\u7231\u5fb7\u7237\u7237\u4e5f\u4e0d\u8bb8\u544a\u8bc9\uff0c\u51c6\u5907\u5411\u9ec4\u91d1\u6587\u660e\u51fa\u53d1\uff01"},
                {"\u76ae\u86cb\uff0c\u80d6\u58a9\u513f\uff0c\u54b1\u4eec\u662f\u4e0d\u662f\u8ff7\u8def\u4e86\uff0c\u8fd9\u4e48\u4e45\u90fd\u6ca1\u89c1\u5230\u9ec4\u91d1\u6587\u660e\u7684\u4eba\uff1f",
                "\u662f\u554a\uff0c\u76ae\u86cb\uff0c\u4e0a\u6b21\u542c\u4e86\u7231\u5fb7\u7237\u7237\u7684\u5192\u9669\u6545\u4e8b\uff0c\u6ca1\u591a\u4e45\u6211\u4eec\u5c31\u8fdb\u5165\u9ec4\u91d1\u6587\u660e\u7684\u9057\u8ff9\u4e86\u3002",
                "\u6ca1\u9519\uff0c\u5c31\u662f\u8fd9\u6761\u8def\uff0c\u8ddf\u7740\u6211\u76ae\u86cb\u662f\u4e0d\u4f1a\u8ff7\u8def\u7684\uff0c\u653e\u5fc3\u5427\u3002",
                "\u76ae\u86cb\uff0c\u76ae\u86cb\uff0c\u6162\u4e00\u70b9\uff0c\u6162\u4e00\u70b9\uff0c\u6211\u4eec\u5feb\u8ddf\u4e0d\u4e0a\u4e86\u3002"},
                {"\u4f60\u4eec\u5feb\u770b\uff0c\u90a3\u662f\u8c01\uff1f",
                "\u5361\u5e15\uff0c\u5361\u5e15\uff0c\u6211\u4eec\u6765\u770b\u4f60\u4e86\uff0c\u8001\u670b\u53cb\u3002",
                "\u5feb\u505c\u4e0b\uff0c\u522b\u5f80\u524d\u8d70\u4e86\uff0c\u4f1a\u6389\u8fdb\u9ec4\u91d1\u8ff7\u5bab\u7684\uff0c\u96c5\u514b\u5e03\u5144\u5f1f\u5728\u90a3\u91cc\u5b88\u536b\uff0c\u8ba9\u4ed6\u4eec\u77e5\u9053\u4e86\uff0c\u4f1a\u544a\u8bc9\u6211\u7238\u7238\u7684\u3002",
                "\u8fd8\u597d\u505c\u4e0b\u4e86\uff0c\u5c31\u5dee\u8fd9\u4e48\u4e00\u70b9\u70b9\uff0c\u90a3\u4e24\u4e2a\u4eba\u53ef\u4e0d\u597d\u60f9\u3002",
                "\u8ddf\u6211\u6765\u5427\uff0c\u6211\u5e26\u4f60\u4eec\u8d70\u4e00\u6761\u9ec4\u91d1\u9057\u8ff9\u4e2d\u53e4\u8001\u7684\u6587\u660e\u4e4b\u8def\uff0c\u90a3\u91cc\u9ec4\u91d1\u5b88\u536b\u8005\u5f88\u5c11\u51fa\u6ca1\u7684\uff0c\u6211\u4ee5\u524d\u603b\u53bb\u90a3\u91cc\u73a9\uff0c\u4f60\u4eec\u8981\u8ddf\u7d27\u6211\u554a\u3002",
                "\u5361\u5e15\u771f\u5e05\uff0c\u6211\u7b2c\u4e00\u4e2a\u8ddf\u7740\u4f60\u3002"},
                {"\u5feb\u770b\uff0c\u901a\u8fc7\u90a3\u4e2a\u9ec4\u91d1\u95e8\u5c31\u53ef\u4ee5\u8fdb\u53bb\u4e86\uff0c\u53ef\u662f\u73b0\u5728\u5927\u95e8\u88ab\u6211\u7238\u7238\u65bd\u7684\u5492\u8bed\u9501\u8d77\u6765\u4e86\u3002",
                "\u90a3\u54b1\u4eec\u73b0\u5728\u600e\u4e48\u529e\u624d\u597d\u5462\uff1f",
                "\u54b1\u4eec\u4e0d\u662f\u8981\u56de\u53bb\u4e86\u5427\uff0c\u521a\u521a\u597d\u4e0d\u5bb9\u6613\u624d\u5230\u8fd9\u91cc\u6765\u3002",
                "\u6ca1\u5173\u7cfb\uff0c\u6211\u77e5\u9053\u5982\u4f55\u5c06\u5492\u8bed\u89e3\u9664\uff0c\u90a3\u9700\u8981\u5f88\u591a\u5f88\u591a\u7684\u91d1\u5e01\uff0c\u53ef\u662f\u53ea\u6709\u4e00\u4e2a\u4eba\u53bb\u624d\u884c\uff0c\u8981\u4e0d\u7136\uff0c\u4f1a\u88ab\u5b88\u536b\u53d1\u73b0\u7684",
                "\u5f53\u7136\u662f\u6211\u53bb\u5566\uff0c\u76f8\u4fe1\u6211\u7684\u901f\u5ea6\u4e00\u5b9a\u662f\u6700\u5feb\u7684\uff0c\u563f\u563f\u3002",
                "\u76ae\u86cb\uff0c\u5c31\u662f\u4f60\u8dd1\u5f97\u90a3\u4e48\u5feb\uff0c\u8981\u4e0d\u662f\u56e0\u4e3a\u6709\u5361\u5e15\u5728\uff0c\u6211\u4eec\u65e9\u5c31\u6389\u8fdb\u9ec4\u91d1\u8ff7\u5bab\u4e86\u3002",
                "\u5c31\u662f\u5c31\u662f\uff0c\u60f3\u8d77\u6765\u771f\u8ba9\u4eba\u5bb3\u6015\u3002",
                "\u653e\u5fc3\u5427\uff0c\u8fd9\u4e00\u6b21\u6211\u4f1a\u5706\u6ee1\u5b8c\u6210\u4efb\u52a1\u7684\u3002"},
                {"\u987a\u5229\u5b8c\u6210\u4efb\u52a1\u5566\uff0c...\u563f\u563f...",
                "\u76ae\u86cb\u4e07\u5c81\uff01\u76ae\u86cb\u4e07\u5c81\uff01",
                "\u5feb\u8d70\uff0c\u9ec4\u91d1\u5b88\u536b\u8ffd\u8fc7\u6765\u4e86\uff0c\u8ddf\u6211\u6765\uff01",
                "\u4e0d\u662f\u5427\uff0c\u53c8\u88ab\u4ed6\u4eec\u53d1\u73b0\u4e86\uff1f\uff01"},
                {"\u5475\u5475\uff0c\u6211\u4eec\u662f\u4e0d\u4f1a\u88ab\u6349\u5230\u7684\uff0c\u90a3\u4e9b\u9ec4\u91d1\u5b88\u62a4\u8005\u65e9\u5df2\u88ab\u54b1\u4eec\u7529\u6389\u4e86",
                "\u8981\u4e0d\u662f\u5361\u5e15\u5728\uff0c\u54b1\u4eec\u65e9\u5c31\u88ab\u6349\u5230\u4e86\u3002",
                "\u7529\u4e0b\u4ed6\u4eec\uff0c\u54b1\u4eec\u5728\u8fd9\u91cc\u5c31\u53ef\u4ee5\u5c3d\u60c5\u5730\u73a9\u4e86\uff0c\u518d\u4e5f\u6ca1\u6709\u4eba\u7ba1\u54b1\u4eec\u4e86\u3002",
                "\u54b1\u4eec\u6765\u6bd4\u8bd5\u4e00\u4e0b\uff0c\u770b\u770b\u8c01\u7684\u901f\u5ea6\u6700\u5feb\uff01",
                "\u90a3\u5f53\u7136\u662f\u5361\u5e15\u5566\uff0c\u6ca1\u6709\u4eba\u80fd\u8d62\u8fc7\u4ed6\uff0c\u5361\u5e15\u662f\u6700\u68d2\u7684\uff01",
                "...\u76ae\u86cb...\u53c8\u8981\u6bd4\u8d5b\uff0c\u4f60\u4eec\u5c31\u4e0d\u80fd\u4f11\u606f\u4e00\u4e0b\u4e48\uff0c\u8f6e\u80ce\u90fd\u5df2\u7ecf\u5192\u70df\u4e86\u3002",
                "\u5f53\u7136\u4e86\uff0c\u5361\u5e15\u548c\u76ae\u86cb\u8981\u6bd4\u8bd5\u4e00\u4e0b\u3002",
                "\u90a3\u597d\u5427\uff0c\u54b1\u4eec\u4e00\u8d77\u6bd4\u8d5b\uff0c\u770b\u770b\u8c01\u80fd\u5f97\u5230\u7b2c\u4e00\u540d\u3002"},
                {"\u597d\u9669\u554a\uff0c\u5dee\u4e00\u70b9\u5c31\u8f93\u7ed9\u4f60\u4eec\u4e86\u3002",
                "\u6211\u7684\u809a\u5b50\u90fd\u5495\u5495\u53eb\u4e86\uff01",
                "\u597d\uff0c\u4f60\u4eec\u5728\u8fd9\u91cc\u4f11\u606f\u4e00\u4e0b\uff0c\u6211\u53bb\u62ff\u4e9b\u597d\u5403\u7684\uff0c\u5343\u4e07\u4e0d\u8981\u8d70\u5f00\u554a\u3002",
                "\u653e\u5fc3\u5427\uff0c\u5361\u5e15\u8c22\u8c22\u4f60\u554a\u3002"},
                {"\u592a\u8c22\u8c22\u5361\u5e15\u4e86\uff0c\u5e26\u6765\u4e86\u8fd9\u4e48\u591a\u597d\u5403\u7684\uff0c\u597d\u5e78\u798f\uff01",
                "\u6ca1\u60f3\u5230\u9ec4\u91d1\u9057\u8ff9\u4e2d\u4e5f\u6709\u8fd9\u4e48\u591a\u6709\u8da3\u795e\u5947\u7684\u4e1c\u897f\u3002",
                "\u4e0d\u8981\u5ba2\u6c14\uff0c\u8bf7\u5927\u5bb6\u5c3d\u60c5\u4eab\u7528\u5427\u3002",
                "...\u549a...\u549a...\u549a...\u9ec4\u91d1\u949f\u6447\u6446\u7740\u594f\u51fa\u54cd\u58f0",
                "\u4e0d\u597d\uff0c\u9ec4\u91d1\u5b88\u536b\u8005\u6572\u54cd\u4e86\u9ec4\u91d1\u949f\uff0c\u8868\u793a\u6709\u964c\u751f\u4eba\u95ef\u5165\uff01",
                "\u5361\u5e15\uff0c\u6211\u4eec\u600e\u4e48\u529e\uff1f", "\u5feb\u8ddf\u6211\u6765\uff01"},
                {"\u54b1\u4eec\u4e0d\u80fd\u4e00\u8d77\u8d70\uff0c\u6211\u53bb\u628a\u4ed6\u4eec\u5f15\u5f00\uff0c\u76ae\u86cb\u4f60\u5e26\u5927\u5bb6\u4ece\u8fd9\u6761\u8def\u8d70\uff0c\u6211\u4eec\u5728\u6c34\u6c60\u8fb9\u6c47\u5408\u3002",
                "\u6211\u6709\u4e9b\u62c5\u5fc3\uff01",
                "\u522b\u6015\uff0c\u6211\u4eec\u4e0d\u4f1a\u6709\u4e8b\u7684\uff0c\u4f60\u4eec\u8d70\u8fd9\u6761\u8def\uff0c\u6211\u8d70\u8fd9\u8fb9\u628a\u4ed6\u4eec\u5f15\u5f00\uff0c\u5feb\u8d70\uff0c\u4e0d\u8981\u803d\u8bef\u65f6\u95f4\uff01\u5feb\uff01"},
                {"\u600e\u4e48\u8fd8\u6ca1\u770b\u5230\u6c34\u6c60\uff1f\u662f\u4e0d\u662f\u53c8\u8d70\u9519\u4e86\uff1f",
                "\u6211\u597d\u62c5\u5fc3\u5361\u5e15\uff01",
                "\u4e0d\u8981\u51cf\u901f\uff0c\u7b49\u5230\u4e86\u6c34\u6c60\uff0c\u6211\u4eec\u5c31\u5b89\u5168\u4e86\uff0c\u4e00\u5b9a\u8981\u5728\u90a3\u91cc\u89c1\u5230\u5361\u5e15\uff01",
                "\u54b1\u4eec\u5df2\u7ecf\u5728\u7b49\u8fd9\u91cc\u5f88\u4e45\u4e86\uff0c\u600e\u4e48\u8fd8\u4e0d\u89c1\u5361\u5e15\u6765\u5462\uff1f",
                "\u4e0d\u4f1a\u51fa\u4ec0\u4e48\u4e8b\u5427\uff0c\u8ba9\u4eba\u597d\u62c5\u5fc3\u554a\uff01",
                "\u5982\u679c\u56e0\u4e3a\u6211\u4eec\u2026\u5361\u5e15\u2026\u4f1a\u2026\u4f60\u5728\u54ea\uff1f\u5728\u54ea\uff1f",
                "\u4e0d\u8981\u62c5\u5fc3\uff0c\u5361\u5e15\u662f\u9ec4\u91d1\u6587\u660e\u7684\u7b2c\u4e00\u5b88\u62a4\u8005\uff0c\u4e0d\u4f1a\u6709\u4e8b\u7684"}};
        // Row i holds one entry per line of chatText[i]; the row lengths are 8,4,6,8,4,8,4,7,3,7.
        // Changing a dialogue means editing the same row here, in chatSide and in chatText
        // together.
        chatCharIndex = new int[][]{{5, 3, 6, 4, 2, 5, 2, 5}, {1, 3, 5, 1}, {5, 4, 0, 6, 0, 2}, {0, 3, 1, 0, 5, 1, 3, 5},
                {5, 4, 0, 6}, {5, 1, 4, 5, 2, 3, 2, 0}, {5, 3, 0, 2}, {4, 2, 0, -1, 0, 6, 0}, {0, 1, 0},
                {3, 1, 5, 1, 3, 1, 5}};
        // Same row shape as chatCharIndex and chatText. Most rows alternate 0 and 1, but row 7
        // repeats 0 before its last 1.
        chatSide = new int[][]{{0, 1, 0, 1, 0, 1, 0, 1}, {0, 1, 0, 1}, {0, 1, 0, 1, 0, 1}, {0, 1, 0, 1, 0, 1, 0, 1},
                {0, 1, 0, 1}, {0, 1, 0, 1, 0, 1, 0, 1}, {0, 1, 0, 1}, {0, 1, 0, 1, 0, 0, 1}, {0, 1, 0},
                {0, 1, 0, 1, 0, 1, 0}};
        // itemDescs, rewardTexts and prizeTexts each hold 10 entries, the same as the ten dialogue
        // rows.
        itemDescs = new String[]{"\u5361\u5e15\u6218\u80dc\u6240\u6709\u4eba", "\u5361\u5e15\u6218\u80dc\u6240\u6709\u4eba",
                "\u5361\u5e15\u6218\u80dc\u6240\u6709\u4eba",
                "\u76ae\u86cb\u5f97\u523060\u4e2a\u91d1\u5e01\u53ef\u8fc7\u5173",
                "\u5148\u7528\u94a5\u5319\u5f00\u542f\u8d5b\u9053\uff0c\u6218\u80dc\u6240\u6709\u4eba",
                "\u76ae\u86cb\u6218\u80dc\u6240\u6709\u4eba",
                "\u5361\u5e15\u5f97\u523060\u4e2a\u91d1\u5e01\u53ef\u8fc7\u5173",
                "\u5361\u5e15\u6218\u80dc\u6240\u6709\u4eba", "\u76ae\u86cb\u6218\u80dc\u6240\u6709\u4eba",
                "\u76ae\u86cb\u6218\u80dc\u6240\u6709\u4eba"};
        rewardTexts = new String[]{"\u6309\u540d\u6b21\u5956\u52b1\u91d1\u5e01", "\u6309\u540d\u6b21\u5956\u52b1\u91d1\u5e01",
                "\u7ec8\u7ed3\u8005\u62a4\u76ee\u955c", "150\u4e2a\u91d1\u5e01",
                "\u6309\u540d\u6b21\u5956\u52b1\u91d1\u5e01", "\u5b9d\u5b9d", "200\u4e2a\u91d1\u5e01",
                "\u5927\u793c\u5305", "\u796d\u7940\u957f\u4e4b\u6756", "500\u4e2a\u91d1\u5e01"};
        chatPageCount = 1;
        chatPage = 1;
        chatEntry = 0;
        itemMixImages = new Image[6];
        menuSelect = 0;
        mixMax = 1;
        score2 = 0;
        // The three help-line variants each hold six lines in the same order.
        infoLines = new String[]{"\u5de6\u8f6f\u952e\uff1a\u547c\u51fa\u83dc\u5355", "\u5de6/4\u952e\uff1a\u5de6\u8f6c",
                "\u53f3/6\u952e\uff1a\u53f3\u8f6c", "1\u952e\uff1a\u5411\u5de6\u6f02\u79fb",
                "3\u952e\uff1a\u5411\u53f3\u6f02\u79fb", "\u4e2d\u95f4\u952e/5\uff1a\u4f7f\u7528\u9053\u5177"};
        infoLinesTouch = new String[]{"\u70b9\u51fb\u5c4f\u5e55\uff1a\u547c\u83dc\u5355", "\u5de6\u952e\uff1a\u5de6\u8f6c",
                "\u53f3\u952e\uff1a\u53f3\u8f6c", "\u53cc\u51fb\u5de6\u952e\uff1a\u5de6\u6f02\u79fb",
                "\u53cc\u51fb\u53f3\u952e\uff1a\u53f3\u6f02\u79fb", "\u4e2d\u95f4\u952e\uff1a\u4f7f\u7528\u9053\u5177"};
        infoLinesAlt2 = new String[]{"\u70b9\u51fb\u5c4f\u5e55\uff1a\u547c\u83dc\u5355", "4\u952e\uff1a\u5de6\u8f6c",
                "6\u952e\uff1a\u53f3\u8f6c", "1\u952e\uff1a\u5411\u5de6\u6f02\u79fb",
                "3\u952e\uff1a\u5411\u53f3\u6f02\u79fb", "5\u952e\uff1a\u4f7f\u7528\u9053\u5177"};
        bgmOn = true;
        boostLevel = 0;
        helpPageCount = 1;
        helpPage = 1;
        helpItemIndex = 0;
        // Offsets are symmetric around 0 and run from -3 to 3.
        rowOffsets = new int[]{-3, -2, -1, 0, 1, 2, 3};
        rowIndex = 0;
        helpTexts = new String[]{"\u5728\u4e00\u5b9a\u65f6\u95f4\u5185\u52a0\u5feb\u8f66\u8f86\u7684\u901f\u5ea6\u3002",
                "\u6bd4\u8d5b\u4e2d\u53ec\u5524\u51fa\u98de\u789f\u53ef\u4ee5\u8ba9\u8dd1\u5728\u7b2c\u4e00\u4f4d\u7684\u73a9\u5bb6\u4e00\u77ac\u95f4\u53d8\u6162\u3002",
                "\u53ec\u5524\u51fa\u5927\u9b54\u738b\u53ef\u4ee5\u8ba9\u9664\u81ea\u5df1\u4ee5\u5916\u6240\u6709\u73a9\u5bb6\u7684\u65b9\u5411\u76d8\u5728\u4e00\u5b9a\u65f6\u95f4\u5185\u65b9\u5411\u5de6\u53f3\u98a0\u5012\u3002",
                "\u53ef\u4ee5\u5728\u4e00\u6bb5\u65f6\u95f4\u5185\u4fdd\u62a4\u81ea\u5df1\u7684\u8d5b\u8f66\u5e76\u53ef\u4ee5\u9632\u5fa1\u5bf9\u624b\u7684\u4e00\u6b21\u7279\u5b9a\u653b\u51fb\u3002",
                "\u53ef\u4ee5\u5c06\u8f66\u8f86\u70b8\u5230\u7a7a\u4e2d\u65e0\u6cd5\u63a7\u5236\u3002",
                "\u5728\u8d5b\u9053\u4e00\u6bb5\u533a\u57df\u7684\u4e0a\u7a7a\u4f1a\u51fa\u73b0\u4e4c\u4e91\uff0c\u8fd9\u6837\u5c31\u53ef\u4ee5\u8d77\u5230\u906e\u6321\u5bf9\u624b\u89c6\u91ce\u7684\u6548\u679c\u3002",
                "\u4f7f\u7528\u5728\u9886\u5148\u4e8e\u81ea\u5df1\u7684\u73a9\u5bb6\u8eab\u4e0a\u4f7f\u4ed6\u5728\u4e00\u5b9a\u65f6\u95f4\u5185\u88ab\u56f0\u5728\u6c34\u91cc\u3002",
                "\u653e\u7f6e\u4e8e\u8d5b\u9053\u4e0a\uff0c\u5982\u679c\u6709\u8f66\u624b\u8e29\u5230\u5c31\u4f1a\u5728\u4e00\u5b9a\u65f6\u95f4\u5185\u9677\u5165\u65e0\u6cd5\u64cd\u4f5c\u65b9\u5411\u7684\u72b6\u6001\u3002"};
        cursorIndex = 0;
        fadeStep = 1;
        fadeStepCount = 5;
        cheatLevel = 0;
        // 13 entries, matching the 13 course entries.
        timeRecords = new long[]{0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L};
        mainMenuIndex = 0;
        keyMode = 1;
        lapCount = 0;
        rankClient = new HttpClient();
        userId = "";
        phoneId = "";
        netReady = false;
        form = null;
        hitLeft = 0;
        // The left hit zone spans three full-width glyphs of the small font. If one glyph is 12 px
        // wide, hitRight is 36.
        hitRight = 3 * font.stringWidth("\u597d");
        // This mirrors the left zone at the right edge. With screenWidth 240 and a 12 px glyph it
        // starts at 204, so the zone covers 204..240.
        bottomHitLeft = screenWidth - 3 * font.stringWidth("\u597d");
        bottomHitRight = screenWidth;
        stateLoaded = new boolean[]{false, false, false};
        activeIndex = -1;
        lineHeight = font.getHeight();
        introDone = false;
        outroDone = false;
        offsetX = -150;
        // With the default width of 240 this is 290, which places the end of the slide 50 px past
        // the right edge. The start at -150 lies off the left edge.
        bonusOffset = screenWidth + 50;
        finishOffsetX = -100;
        finishOffsetX = 70;
        prizeTexts = new String[]{"0", "0", "\u7ec8\u7ed3\u8005\u62a4\u76ee\u955c", "150\u4e2a\u91d1\u5e01", "0",
                "\u5b9d\u5b9d", "200\u4e2a\u91d1\u5e01", "\u98ce\u4e4b\u706b\u72d0", "\u796d\u7940\u957f\u4e4b\u6756",
                "500\u4e2a\u91d1\u5e01"};
        // prizeValues and coinPrizes have four entries in descending order; the last coin prize is
        // 0.
        prizeValues = new int[]{300, 200, 100, 50};
        coinPrizes = new int[]{30, 20, 10, 0};
        mapRow = 0;
        mapCol = 0;
        toggle = 0;
        mapImage = null;
        rankText = "";
        errorCode = 0;
        // drawRankList and drawInputError: a TEXT_COLUMN_WIDTH-wide column centred on the screen (like the
        // 104 px menu column), messages centred on textY + 82, the screen's middle.
        textX = (screenWidth - TEXT_COLUMN_WIDTH) / 2;
        textY = screenHeight / 2 - 82;
        dialogCode = 0;
        leftX = screenWidth;
        midX = screenWidth + 50;
        posA = -100;
        cursorY = -130;
        shaking = false;
        // The ten steps sum to zero, so applying all of them returns to the starting offset.
        shakeY = new int[]{1, -1, 1, -1, 1, -1, 1, -1, 1, -1};
        // These offsets also sum to zero over their ten entries: 0-1+1+0+1-1+0-1+1+0.
        shakeX = new int[]{0, -1, 1, 0, 1, -1, 0, -1, 1, 0};
        shakeIndex = 0;
        scrollX = 0;
        scrollY = 0;
        popupX = 185;
        popupY = 176;
        popupFrame = 0;
        popupTimer = 0;
        popupSteps = 5;
        slotIndex = 0;
        slotOffset = 0;
        slotCount = 0;
        effectOffsets = new int[6];
        effectSpeeds = new int[6];
        effectDir = new int[6];
        highlightIndex = 5;
        menuIntroDone = false;
        introStep = 1;
        pieceIds = new int[]{18, 19, 13, 15, 17};
        mapImages = new Image[2];
        heroImages = new Image[5];
        myRank = 3;
        roadsideBoxes = new KartSprite(this);
        grassLoaded = false;
        roadOffset = 0;
        coinFlag = false;
        charIndex = 0;
        resultStep = 0;
        charOffsetY = 0;
        animating = false;
        animationTick = 0;
        spinFrame = 0;
        npcExploding = false;
        hitShake = 0;
        foundIndex = 1;
        markerFrame = 0;
        bannerFrame = 0;
        bubbleFrame = 0;
        cameraMode = 1;
        gameThread = null;
        GameScreen.midlet = null;
        gameLoopRunning = true;
        baseX = 0;
        baseY = 0;
        frameDelay = 1L;
        lastFrameTime = 0L;
        frameStart = 0L;
        musicThread = null;
        // totalMemory is read once, at construction, as the starting high mark.
        maxMemory = Runtime.getRuntime().totalMemory();
        // The starting low mark is Integer.MAX_VALUE held as a long, so the first real reading is
        // always lower and replaces it.
        minMemory = 2147483647L;
        memCheck = 0L;
        runtime = Runtime.getRuntime();
        isLoaded = false;
        clipRect = new Bounds();
        // Command codes overlap: cmdLeft and returnState are both 0, and cmdRight and loadState are
        // both 1. A switch must not list two of them as separate cases with the same value.
        cmdLeft = 0x00;
        cmdRight = 0x01;
        lastKey = -1;
        returnState = 0x00;
        loadState = 0x01;
        rankState = 0x02;
        rankReturnState = 0x03;
        shopReturnState = 0x04;
        cmdImages = new Image[5];
        soundPlayer = null;
        graphics = null;
        // All four row-count tables have 7 entries. Trailing zeros mark unused rows at the end.
        rowCountsA = new int[]{4, 6, 5, 6, 6, 0, 0};
        rowCountsB = new int[]{5, 5, 6, 4, 4, 5, 0};
        rowCountsC = new int[]{5, 5, 6, 4, 4, 5, 0};
        rowCountsD = new int[]{5, 6, 6, 6, 6, 5, 6};
        savePending = false;
        savedPage = -1;
        deadline = -1L;
        elapsedMillis = 0;
        lastTime = -1L;
        running = false;
        saveBuffer = new byte[RECORD_SIZE];
        music = null;
        // Full-screen mode is requested before any resources are loaded.
        setFullScreenMode(true);
        // money is zeroed again here, after its field initializer, so the load calls below start
        // from zero.
        money = 0;
        loadRecords();
        loadUserInfo();
        loadSettings();
        loadSpeedData();
        loadItemData();
        loadShop();
        GameScreen.midlet = midlet;
        display = Display.getDisplay(GameScreen.midlet);
        initStrings();
        // 0xa is 10.
        setFrameRate(0xa);
        System.out.println("Start_0");
        // System.getProperty returns null when the property is not defined, so memProp may be
        // null.
        memProp = System.getProperty("m.MIN");
        System.out.println("Start_1");
        midletRef = midlet;
        // narrower screens use the compact layout and shorter texts
        if (screenWidth < 240) {
            // After this swap cellX and cellXNarrow refer to the same array, as do cellY and
            // cellYNarrow, so a write through either name changes both. Each pair must keep the
            // same length of 10.
            cellX = cellXNarrow;
            cellY = cellYNarrow;
            characterTexts = characterTextsB;
            mapDescriptions = mapDescriptionsNarrow;
        }
        // Any Exception from startGame is printed and swallowed, so the constructor still
        // completes and "Start_2" is printed. An Error is not caught and propagates.
        try {
            startGame();
        } catch (Exception err) {
            System.out.println("startGame(): " + err);
        }
        System.out.println("Start_2");
    }

public static final int SLOT_TYPES = 3;
public int car;
public static final byte ACTIVE_STATE = 1;
public static final byte RATING_STATE = 23;


/**
 * Indexed as [category][entry]. There are 4 categories with 30 entries each, filled by
 * initCarSlots.
 */
CarSlot[][] cellGrid;
RaceRecord[] players;
public int selectedIndex;
/**
 * Raised once per image read through readImage and once per state 2 load.
 */
int loadCount;
/**
 * Indexed by state number: true means that state's resources are loaded.
 */
boolean[] stateLoaded;
public int pageCursor;
private int internalCounter;

public void startGame() {
System.out.println("Game Started_0");
// The steps run in a fixed order. initImages and initCarSlots write into arrays that must already
// be allocated, and the speed images are loaded only after the tables are filled.
setFrameRate(10);
System.out.println("Game Started_1");
initImages();
System.out.println("Game Started_2");
System.out.println("Game Started_3");
System.out.println("Game Started_4");
initCarSlots();
System.out.println("Game Started_5");
System.out.println("Game Started_6");
System.out.println("Game Started_7");
System.out.println("Game Started_8");
System.out.println("Game Started_9");
int i = 0;
try {
// One missing file, such as /speed2.png, throws IOException out of this loop. That skips the
// remaining speed images and also the resource freeing and loading below, because they share this
// try.
for (; i < speedImages.length; i++) {
speedImages[i] = Image.createImage("/speed" + i + ".png");
}
// Releases state 1 resources before loading states 2 and 0, so both sets are not held in memory
// together.
if (stateLoaded[1]) {
releaseImages(1);
}
// The flag index matches the state number. loadStateResources(2) sets stateLoaded[2] itself, so this
// check keeps loadCount from being raised twice for state 2.
if (!stateLoaded[2]) {
loadStateResources(2);
}
if (!stateLoaded[0]) {
System.out.println("loading main menu resouce");
loadStateResources(0);
}
} catch (IOException e) {
System.out.println("Error on loading LOGO: " + e);
}
// Kept in a separate try so the state change to 15 still happens after an image failure. Any
// Exception it throws is only logged.
try {
setScreenState(15);
System.out.println("game state is: " + gameState);
} catch (Exception e) {
System.out.println("ChangeGameState(): " + e);
}
System.out.println("Game Started_10");
}

// Fills the slot table: 4 categories, 12 entries each with their stats and price
public void initCarSlots() {
// Needs players to hold at least 4 elements and cellGrid to have 4 rows of at least 30; otherwise
// an ArrayIndexOutOfBoundsException stops the fill partway.
for (int i = 0; i < 4; i++) {
players[i] = new RaceRecord(this);
}
// All 30 slots of each category are created, but only entries 0 to 11 are filled below. Entries 12
// to 29 keep only their category and the CarSlot defaults.
for (int i = 0; i < 4; i++) {
for (int j = 0; j < 30; j++) {
cellGrid[i][j] = new CarSlot(this);
cellGrid[i][j].category = i;
}
}
cellGrid[0][0].name = "\u4ed8\u627c\u6c9b \u9e25\u635e\u7ee2";
cellGrid[0][0].attack = 3;
cellGrid[0][0].defense = 2;
cellGrid[0][0].accuracy = 6;
cellGrid[0][0].strength = 10;
cellGrid[0][0].agility = 10;
cellGrid[0][0].vitality = 10;
cellGrid[0][0].intellect = 10;
cellGrid[0][0].price = 1400;
cellGrid[0][1].name = "\u8d3e\u5e9c\u975b \u9e25\u635e\u7ee2";
cellGrid[0][1].attack = 4;
cellGrid[0][1].defense = 0;
cellGrid[0][1].accuracy = 7;
cellGrid[0][1].strength = 8;
cellGrid[0][1].agility = 8;
cellGrid[0][1].vitality = 8;
cellGrid[0][1].intellect = 8;
cellGrid[0][1].price = 1200;
cellGrid[0][2].name = "\u6280\u635e\u6eda \u9e25\u635e\u7ee2";
cellGrid[0][2].attack = 6;
cellGrid[0][2].defense = 2;
cellGrid[0][2].accuracy = 6;
cellGrid[0][2].strength = 9;
cellGrid[0][2].agility = 10;
cellGrid[0][2].vitality = 5;
cellGrid[0][2].intellect = 6;
cellGrid[0][2].price = 1200;
cellGrid[0][3].name = "\u6eda\u80f6\u98d8 \u9e25\u635e\u7ee2";
cellGrid[0][3].attack = 4;
cellGrid[0][3].defense = 3;
cellGrid[0][3].accuracy = 2;
cellGrid[0][3].strength = 12;
cellGrid[0][3].agility = 9;
cellGrid[0][3].vitality = 11;
cellGrid[0][3].intellect = 10;
cellGrid[0][3].price = 1400;
cellGrid[0][4].name = "\u5185\u74e2 \u9e25\u635e\u7ee2";
cellGrid[0][4].attack = 3;
cellGrid[0][4].defense = 2;
cellGrid[0][4].accuracy = 4;
cellGrid[0][4].strength = 9;
cellGrid[0][4].agility = 9;
cellGrid[0][4].vitality = 9;
cellGrid[0][4].intellect = 9;
cellGrid[0][4].price = 1200;
cellGrid[0][5].name = "\u80ba\u53fc \u9e25\u635e\u7ee2";
cellGrid[0][5].attack = 4;
cellGrid[0][5].defense = 4;
cellGrid[0][5].accuracy = 3;
cellGrid[0][5].strength = 8;
cellGrid[0][5].agility = 8;
cellGrid[0][5].vitality = 10;
cellGrid[0][5].intellect = 9;
cellGrid[0][5].price = 1400;
cellGrid[0][6].name = "\u82ad\u5408\u635e \u9e25\u635e\u7ee2";
cellGrid[0][6].attack = 3;
cellGrid[0][6].defense = 2;
cellGrid[0][6].accuracy = 6;
cellGrid[0][6].strength = 6;
cellGrid[0][6].agility = 11;
cellGrid[0][6].vitality = 7;
cellGrid[0][6].intellect = 12;
cellGrid[0][6].price = 1400;
cellGrid[0][7].name = "\u7a7a\u5de9\u7ee2 \u9e25\u635e\u7ee2";
cellGrid[0][7].attack = 2;
cellGrid[0][7].defense = 2;
cellGrid[0][7].accuracy = 5;
cellGrid[0][7].strength = 10;
cellGrid[0][7].agility = 10;
cellGrid[0][7].vitality = 9;
cellGrid[0][7].intellect = 11;
cellGrid[0][7].price = 1400;
cellGrid[0][8].name = "\u7574\u798f\u96d5 \u9e25\u635e\u7ee2";
cellGrid[0][8].attack = 2;
cellGrid[0][8].defense = 2;
cellGrid[0][8].accuracy = 5;
cellGrid[0][8].strength = 10;
cellGrid[0][8].agility = 10;
cellGrid[0][8].vitality = 9;
cellGrid[0][8].intellect = 11;
cellGrid[0][8].price = 1400;
cellGrid[0][9].name = "\u77fe\u5b8f\u56fa \u9e25\u635e\u7ee2";
// Entry 9 of every category gets its stats from RandomUtil.randomBelow on each call, so calling initCarSlots
// again rolls new values. Its price stays fixed at 1000.
cellGrid[0][9].attack = RandomUtil.randomBelow(5);
cellGrid[0][9].defense = RandomUtil.randomBelow(5);
cellGrid[0][9].accuracy = RandomUtil.randomBelow(10);
cellGrid[0][9].strength = RandomUtil.randomBelow(15);
cellGrid[0][9].agility = RandomUtil.randomBelow(15);
cellGrid[0][9].vitality = RandomUtil.randomBelow(15);
cellGrid[0][9].intellect = RandomUtil.randomBelow(15);
cellGrid[0][9].price = 1000;
cellGrid[0][10].name = "\u98ce\u98ce \u9e25\u635e\u7ee2";
cellGrid[0][10].attack = 3;
cellGrid[0][10].defense = 2;
cellGrid[0][10].accuracy = 4;
cellGrid[0][10].strength = 10;
cellGrid[0][10].agility = 10;
cellGrid[0][10].vitality = 10;
cellGrid[0][10].intellect = 10;
cellGrid[0][10].price = 1400;
cellGrid[0][11].name = "\u5185\u74e2\u6a47\u80ba \u9e25\u635e\u7ee2";
cellGrid[0][11].attack = 5;
cellGrid[0][11].defense = 4;
cellGrid[0][11].accuracy = 6;
cellGrid[0][11].strength = 11;
cellGrid[0][11].agility = 11;
cellGrid[0][11].vitality = 11;
cellGrid[0][11].intellect = 11;
cellGrid[0][11].price = 2000;
cellGrid[1][0].name = "\u4ed8\u627c\u6c9b \u6d5a\u67f3";
cellGrid[1][0].attack = 8;
cellGrid[1][0].defense = 0;
cellGrid[1][0].accuracy = 13;
cellGrid[1][0].strength = 2;
cellGrid[1][0].agility = 2;
cellGrid[1][0].vitality = 2;
cellGrid[1][0].intellect = 2;
cellGrid[1][0].price = 800;
cellGrid[1][1].name = "\u8d3e\u5e9c\u975b \u6d5a\u67f3";
cellGrid[1][1].attack = 10;
cellGrid[1][1].defense = 0;
cellGrid[1][1].accuracy = 7;
cellGrid[1][1].strength = 2;
cellGrid[1][1].agility = 2;
cellGrid[1][1].vitality = 2;
cellGrid[1][1].intellect = 1;
cellGrid[1][1].price = 600;
cellGrid[1][2].name = "\u6280\u635e\u6eda \u6d5a\u67f3";
cellGrid[1][2].attack = 12;
cellGrid[1][2].defense = 2;
cellGrid[1][2].accuracy = 9;
cellGrid[1][2].strength = 3;
cellGrid[1][2].agility = 3;
cellGrid[1][2].vitality = 4;
cellGrid[1][2].intellect = 2;
cellGrid[1][2].price = 1000;
cellGrid[1][3].name = "\u6eda\u80f6\u98d8 \u6d5a\u67f3";
cellGrid[1][3].attack = 14;
cellGrid[1][3].defense = 1;
cellGrid[1][3].accuracy = 10;
cellGrid[1][3].strength = 2;
cellGrid[1][3].agility = 0;
cellGrid[1][3].vitality = 1;
cellGrid[1][3].intellect = 0;
cellGrid[1][3].price = 800;
cellGrid[1][4].name = "\u5185\u74e2 \u6d5a\u67f3";
cellGrid[1][4].attack = 12;
cellGrid[1][4].defense = 1;
cellGrid[1][4].accuracy = 10;
cellGrid[1][4].strength = 1;
cellGrid[1][4].agility = 1;
cellGrid[1][4].vitality = 1;
cellGrid[1][4].intellect = 1;
cellGrid[1][4].price = 800;
cellGrid[1][5].name = "\u80ba\u53fc \u6d5a\u67f3";
cellGrid[1][5].attack = 13;
cellGrid[1][5].defense = 2;
cellGrid[1][5].accuracy = 8;
cellGrid[1][5].strength = 2;
cellGrid[1][5].agility = 2;
cellGrid[1][5].vitality = 0;
cellGrid[1][5].intellect = 1;
cellGrid[1][5].price = 800;
cellGrid[1][6].name = "\u82ad\u5408\u635e \u6d5a\u67f3";
cellGrid[1][6].attack = 12;
cellGrid[1][6].defense = 0;
cellGrid[1][6].accuracy = 13;
cellGrid[1][6].strength = 4;
cellGrid[1][6].agility = 7;
cellGrid[1][6].vitality = 5;
cellGrid[1][6].intellect = 6;
cellGrid[1][6].price = 1400;
cellGrid[1][7].name = "\u7a7a\u5de9\u7ee2 \u6d5a\u67f3";
cellGrid[1][7].attack = 14;
cellGrid[1][7].defense = 0;
cellGrid[1][7].accuracy = 12;
cellGrid[1][7].strength = 4;
cellGrid[1][7].agility = 4;
cellGrid[1][7].vitality = 6;
cellGrid[1][7].intellect = 5;
cellGrid[1][7].price = 1200;
cellGrid[1][8].name = "\u7574\u798f\u96d5 \u6d5a\u67f3";
cellGrid[1][8].attack = 14;
cellGrid[1][8].defense = 0;
cellGrid[1][8].accuracy = 12;
cellGrid[1][8].strength = 4;
cellGrid[1][8].agility = 4;
cellGrid[1][8].vitality = 6;
cellGrid[1][8].intellect = 5;
cellGrid[1][8].price = 1200;
cellGrid[1][9].name = "\u77fe\u5b8f\u56fa \u6d5a\u67f3";
cellGrid[1][9].attack = RandomUtil.randomBelow(15);
cellGrid[1][9].defense = RandomUtil.randomBelow(5);
cellGrid[1][9].accuracy = RandomUtil.randomBelow(15);
cellGrid[1][9].strength = RandomUtil.randomBelow(10);
cellGrid[1][9].agility = RandomUtil.randomBelow(10);
cellGrid[1][9].vitality = RandomUtil.randomBelow(10);
cellGrid[1][9].intellect = RandomUtil.randomBelow(10);
cellGrid[1][9].price = 1000;
cellGrid[1][10].name = "\u98ce\u98ce \u6d5a\u67f3";
cellGrid[1][10].attack = 13;
cellGrid[1][10].defense = 1;
cellGrid[1][10].accuracy = 13;
cellGrid[1][10].strength = 1;
cellGrid[1][10].agility = 2;
cellGrid[1][10].vitality = 0;
cellGrid[1][10].intellect = 1;
cellGrid[1][10].price = 800;
cellGrid[1][11].name = "\u5185\u74e2\u6a47\u80ba \u6d5a\u67f3";
cellGrid[1][11].attack = 15;
cellGrid[1][11].defense = 3;
cellGrid[1][11].accuracy = 13;
cellGrid[1][11].strength = 3;
cellGrid[1][11].agility = 3;
cellGrid[1][11].vitality = 3;
cellGrid[1][11].intellect = 3;
cellGrid[1][11].price = 2000;
cellGrid[2][0].name = "\u4ed8\u627c\u6c9b \u5b8f\u996d\u635e\u519c";
cellGrid[2][0].attack = 0;
cellGrid[2][0].defense = 3;
cellGrid[2][0].accuracy = 0;
cellGrid[2][0].strength = 6;
cellGrid[2][0].agility = 5;
cellGrid[2][0].vitality = 7;
cellGrid[2][0].intellect = 5;
cellGrid[2][0].price = 800;
cellGrid[2][1].name = "\u8d3e\u5e9c\u975b \u5b8f\u996d\u635e\u519c";
cellGrid[2][1].attack = 0;
cellGrid[2][1].defense = 1;
cellGrid[2][1].accuracy = 0;
cellGrid[2][1].strength = 6;
cellGrid[2][1].agility = 6;
cellGrid[2][1].vitality = 6;
cellGrid[2][1].intellect = 5;
cellGrid[2][1].price = 600;
cellGrid[2][2].name = "\u6280\u635e\u6eda \u5b8f\u996d\u635e\u519c";
cellGrid[2][2].attack = 0;
cellGrid[2][2].defense = 3;
cellGrid[2][2].accuracy = 0;
cellGrid[2][2].strength = 4;
cellGrid[2][2].agility = 4;
cellGrid[2][2].vitality = 4;
cellGrid[2][2].intellect = 7;
cellGrid[2][2].price = 600;
cellGrid[2][3].name = "\u6eda\u80f6\u98d8 \u5b8f\u996d\u635e\u519c";
cellGrid[2][3].attack = 0;
cellGrid[2][3].defense = 0;
cellGrid[2][3].accuracy = 0;
cellGrid[2][3].strength = 4;
cellGrid[2][3].agility = 6;
cellGrid[2][3].vitality = 6;
cellGrid[2][3].intellect = 6;
cellGrid[2][3].price = 600;
cellGrid[2][4].name = "\u5185\u74e2 \u5b8f\u996d\u635e\u519c";
cellGrid[2][4].attack = 0;
cellGrid[2][4].defense = 1;
cellGrid[2][4].accuracy = 0;
cellGrid[2][4].strength = 7;
cellGrid[2][4].agility = 6;
cellGrid[2][4].vitality = 6;
cellGrid[2][4].intellect = 6;
cellGrid[2][4].price = 800;
cellGrid[2][5].name = "\u80ba\u53fc \u5b8f\u996d\u635e\u519c";
cellGrid[2][5].attack = 0;
cellGrid[2][5].defense = 0;
cellGrid[2][5].accuracy = 0;
cellGrid[2][5].strength = 5;
cellGrid[2][5].agility = 5;
cellGrid[2][5].vitality = 7;
cellGrid[2][5].intellect = 6;
cellGrid[2][5].price = 600;
cellGrid[2][6].name = "\u82ad\u5408\u635e \u5b8f\u996d\u635e\u519c";
cellGrid[2][6].attack = 0;
cellGrid[2][6].defense = 3;
cellGrid[2][6].accuracy = 0;
cellGrid[2][6].strength = 4;
cellGrid[2][6].agility = 2;
cellGrid[2][6].vitality = 2;
cellGrid[2][6].intellect = 2;
cellGrid[2][6].price = 400;
cellGrid[2][7].name = "\u7a7a\u5de9\u7ee2 \u5b8f\u996d\u635e\u519c";
cellGrid[2][7].attack = 0;
cellGrid[2][7].defense = 1;
cellGrid[2][7].accuracy = 0;
cellGrid[2][7].strength = 2;
cellGrid[2][7].agility = 2;
cellGrid[2][7].vitality = 1;
cellGrid[2][7].intellect = 3;
cellGrid[2][7].price = 100;
cellGrid[2][8].name = "\u7574\u798f\u96d5 \u5b8f\u996d\u635e\u519c";
cellGrid[2][8].attack = 0;
cellGrid[2][8].defense = 1;
cellGrid[2][8].accuracy = 0;
cellGrid[2][8].strength = 2;
cellGrid[2][8].agility = 2;
cellGrid[2][8].vitality = 1;
cellGrid[2][8].intellect = 3;
cellGrid[2][8].price = 100;
cellGrid[2][9].name = "\u77fe\u5b8f\u56fa \u5b8f\u996d\u635e\u519c";
cellGrid[2][9].attack = RandomUtil.randomBelow(5);
cellGrid[2][9].defense = RandomUtil.randomBelow(5);
cellGrid[2][9].accuracy = RandomUtil.randomBelow(5);
cellGrid[2][9].strength = RandomUtil.randomBelow(5);
cellGrid[2][9].agility = RandomUtil.randomBelow(5);
cellGrid[2][9].vitality = RandomUtil.randomBelow(5);
cellGrid[2][9].intellect = RandomUtil.randomBelow(5);
cellGrid[2][9].price = 300;
cellGrid[2][10].name = "\u98ce\u98ce \u5b8f\u996d\u635e\u519c";
cellGrid[2][10].attack = 0;
cellGrid[2][10].defense = 1;
cellGrid[2][10].accuracy = 0;
cellGrid[2][10].strength = 1;
cellGrid[2][10].agility = 1;
cellGrid[2][10].vitality = 0;
cellGrid[2][10].intellect = 1;
cellGrid[2][10].price = 100;
cellGrid[2][11].name = "\u5185\u74e2\u6a47\u80ba \u5b8f\u996d\u635e\u519c";
cellGrid[2][11].attack = 0;
cellGrid[2][11].defense = 3;
cellGrid[2][11].accuracy = 0;
cellGrid[2][11].strength = 6;
cellGrid[2][11].agility = 6;
cellGrid[2][11].vitality = 6;
cellGrid[2][11].intellect = 6;
cellGrid[2][11].price = 1000;
cellGrid[3][0].name = "\u4ed8\u627c\u6c9b \u80f6\u840d\u7ee2\u5085";
cellGrid[3][0].attack = 2;
cellGrid[3][0].defense = 8;
cellGrid[3][0].accuracy = 1;
cellGrid[3][0].strength = 0;
cellGrid[3][0].agility = 0;
cellGrid[3][0].vitality = 0;
cellGrid[3][0].intellect = 0;
cellGrid[3][0].price = 400;
cellGrid[3][1].name = "\u8d3e\u5e9c\u975b \u80f6\u840d\u7ee2\u5085";
cellGrid[3][1].attack = 1;
cellGrid[3][1].defense = 13;
cellGrid[3][1].accuracy = 0;
cellGrid[3][1].strength = 0;
cellGrid[3][1].agility = 0;
cellGrid[3][1].vitality = 0;
cellGrid[3][1].intellect = 0;
cellGrid[3][1].price = 400;
cellGrid[3][2].name = "\u6280\u635e\u6eda \u80f6\u840d\u7ee2\u5085";
cellGrid[3][2].attack = 1;
cellGrid[3][2].defense = 12;
cellGrid[3][2].accuracy = 0;
cellGrid[3][2].strength = 0;
cellGrid[3][2].agility = 0;
cellGrid[3][2].vitality = 0;
cellGrid[3][2].intellect = 0;
cellGrid[3][2].price = 400;
cellGrid[3][3].name = "\u6eda\u80f6\u98d8 \u80f6\u840d\u7ee2\u5085";
cellGrid[3][3].attack = 2;
cellGrid[3][3].defense = 13;
cellGrid[3][3].accuracy = 0;
cellGrid[3][3].strength = 0;
cellGrid[3][3].agility = 0;
cellGrid[3][3].vitality = 0;
cellGrid[3][3].intellect = 0;
cellGrid[3][3].price = 400;
cellGrid[3][4].name = "\u5185\u74e2 \u80f6\u840d\u7ee2\u5085";
cellGrid[3][4].attack = 2;
cellGrid[3][4].defense = 12;
cellGrid[3][4].accuracy = 1;
cellGrid[3][4].strength = 0;
cellGrid[3][4].agility = 0;
cellGrid[3][4].vitality = 0;
cellGrid[3][4].intellect = 0;
cellGrid[3][4].price = 400;
cellGrid[3][5].name = "\u80ba\u53fc \u80f6\u840d\u7ee2";
cellGrid[3][5].attack = 2;
cellGrid[3][5].defense = 14;
cellGrid[3][5].accuracy = 1;
cellGrid[3][5].strength = 0;
cellGrid[3][5].agility = 0;
cellGrid[3][5].vitality = 0;
cellGrid[3][5].intellect = 0;
cellGrid[3][5].price = 400;
cellGrid[3][6].name = "\u82ad\u5408\u635e \u80f6\u840d\u7ee2\u5085";
cellGrid[3][6].attack = 2;
cellGrid[3][6].defense = 7;
cellGrid[3][6].accuracy = 1;
cellGrid[3][6].strength = 0;
cellGrid[3][6].agility = 0;
cellGrid[3][6].vitality = 0;
cellGrid[3][6].intellect = 0;
cellGrid[3][6].price = 200;
cellGrid[3][7].name = "\u7a7a\u5de9\u7ee2 \u80f6\u840d\u7ee2\u5085";
cellGrid[3][7].attack = 1;
cellGrid[3][7].defense = 4;
cellGrid[3][7].accuracy = 0;
cellGrid[3][7].strength = 0;
cellGrid[3][7].agility = 0;
cellGrid[3][7].vitality = 0;
cellGrid[3][7].intellect = 0;
cellGrid[3][7].price = 200;
cellGrid[3][8].name = "\u7574\u798f\u96d5 \u80f6\u840d\u7ee2\u5085";
cellGrid[3][8].attack = 1;
cellGrid[3][8].defense = 4;
cellGrid[3][8].accuracy = 0;
cellGrid[3][8].strength = 0;
cellGrid[3][8].agility = 0;
cellGrid[3][8].vitality = 0;
cellGrid[3][8].intellect = 0;
cellGrid[3][8].price = 200;
cellGrid[3][9].name = "\u77fe\u5b8f\u56fa \u80f6\u840d\u7ee2\u5085";
cellGrid[3][9].attack = RandomUtil.randomBelow(5);
cellGrid[3][9].defense = RandomUtil.randomBelow(5);
cellGrid[3][9].accuracy = 0;
cellGrid[3][9].strength = 0;
cellGrid[3][9].agility = 0;
cellGrid[3][9].vitality = 0;
cellGrid[3][9].intellect = 0;
cellGrid[3][9].price = 300;
cellGrid[3][10].name = "\u98ce\u98ce \u80f6\u840d\u7ee2\u5085";
cellGrid[3][10].attack = 2;
cellGrid[3][10].defense = 13;
cellGrid[3][10].accuracy = 1;
cellGrid[3][10].strength = 0;
cellGrid[3][10].agility = 0;
cellGrid[3][10].vitality = 0;
cellGrid[3][10].intellect = 0;
cellGrid[3][10].price = 400;
cellGrid[3][11].name = "\u5185\u74e2\u6a47\u80ba \u80f6\u840d\u7ee2\u5085";
cellGrid[3][11].attack = 2;
cellGrid[3][11].defense = 14;
cellGrid[3][11].accuracy = 3;
cellGrid[3][11].strength = 0;
cellGrid[3][11].agility = 0;
cellGrid[3][11].vitality = 0;
cellGrid[3][11].intellect = 0;
cellGrid[3][11].price = 1000;
}

// Allocates the empty image tables and the current slot grid
public void initImages() {
// Assumes allFrameImgs is already allocated to at least 3 by 2 by 2. Each innermost cell gets a
// fresh array of 10 frames, which drops any images held before.
for (int i = 0; i < 3; i++) {
for (int j = 0; j < 2; j++) {
for (int k = 0; k < 2; k++) {
allFrameImgs[i][j][k] = new Image[10];
for (int m = 0; m < 10; m++) {
allFrameImgs[i][j][k][m] = null;
}
}
}
}
// roadImagesB and roadImages2D must hold at least TrackMap.ROWS rows. Each row is replaced by a new
// array of TrackMap.COLS nulls.
for (int i = 0; i < TrackMap.ROWS; i++) {
roadImagesB[i] = new Image[TrackMap.COLS];
roadImages2D[i] = new Image[TrackMap.COLS];
for (int j = 0; j < TrackMap.COLS; j++) {
roadImagesB[i][j] = null;
roadImages2D[i][j] = null;
}
}
// Every current slot gets a new CarSlot, so a second call discards the previous slot contents.
for (int i = 0; i < cells.length; i++) {
for (int j = 0; j < cells[i].length; j++) {
cells[i][j] = new CarSlot(this);
}
}
}

public void loadStateResources(int state) {
// Collects garbage before and after loading, to leave as much free heap as possible for the
// images.
System.gc();
long startTime = getTime();
try {
// Only state 2 has any effect: it marks its resources as loaded and counts one load. Any other
// state changes nothing except the two gc calls and the log line.
switch (state) {
case 2:
stateLoaded[2] = true;
break;
default:
break;
}
switch (state) {
case 2:
loadCount++;
break;
default:
break;
}
} catch (Exception | OutOfMemoryError e) {
// loading failures are ignored
}
long elapsed = getTime() - startTime;
System.gc();
System.out.println("Finish loading state images_" + gameState);
}

Image readImage(InputStream stream, byte[] buffer, int length) throws IOException {
// The caller must supply a buffer of at least length bytes. They are read in full, as one read
// may return fewer, and the decode below always uses exactly the first length bytes of it.
new DataInputStream(stream).readFully(buffer, 0, length);
// The counter is raised before decoding, so a failed decode still counts as one load.
loadCount++;
return Image.createImage(buffer, 0, length);
}

    public int effectTimer2;

    public int liftY;




    public Image bgImage;






    public boolean highlightEnabled;




    public int itemSection;





    public int itemHitKart;




    public byte stateByte;









    byte[] eventCellMap;

    int gameMode;

    int difficulty;

    boolean stateFlag;

    int animFrame;

    int paintedFrames;

    int stage;

    int blockIndex;

    long savedTime;

    byte subState;

    int clearCount;

    int raceLaps;

    int finalLapShown;

    int opponentFinished;

    int[] chargeGauge;

    int[] alertFlags;

    int[] gaugeFullFrame;

    int[] borderClashFrame;

    int[] borderClashSide;

    int[] brakeFlag;

    int[] kartSpeeds;

    int[] finishRank;

    int[] speedFractions;

    int[] accel;

    int[] topSpeeds;

    int[] steerBonus;

    int[] distances;

    int[] distanceFractions;

    int[] prevDistances;


    int[] cartDirection;

    int[] ranks;

    int[] placeOrder;

    int[] dazeTimer;


    int[] chargeState;

    int[] chargeTimer;

    int[] kartSections;

    int[] raceActive;

    int[] idleLimit;

    int[] idleFrames;

    int cartCount;

    int[] cooldowns;

    int eventBoxSection;

    int eventCellPos;

    public int[] valueTable;

    /**
     * Picks one of the three x layouts (0, 1 or 2) in drawNpcCarts; any other value leaves the
     * cart x at 0.
     */
    int layoutMode;


    public int lapLength;

    int extraCount;

    boolean sideHit;

    int cartBaseY;


    public int x;

    public boolean coinFlag;

    public int baseX;

    public int baseY;

    public long lastTime;

    public boolean statusFlag;

    // Race update: kart movement, collisions, events and their effects.
    public void updateRaceState() {
        int i;
        int j;
        this.sideHit = false;
        // This is the right limit for a kart's x, 192 minus the kart width.
        int borderX = 192 - this.npc1Images[4].getWidth();
        // The ranking is cleared so the insertion below starts from an empty list each frame.
        for ( i = 0; i < this.placeOrder.length; i++) {
            this.placeOrder[i] = -1;
        }
        int speedChange = 0;
        for (i = 0; i < 4; i++) {
            // prevDistances keeps last frame's distance. distances minus prevDistances is the number of cells
            // this kart advanced this frame, which the event loops read.
            this.prevDistances[i] = this.distances[i];
            if (this.gameMode != 0) {
                // Update speed and position [START]
                speedChange = 0;
                if (this.cartFlags[i][1] == 1) {
                    // While dazeTimer is below animTick, a boosted kart accelerates by an extra
                    // 200 until it is two above topSpeeds. After that the boost ends and the kart goes
                    // straight with direction 4.
                    if (this.dazeTimer[i] < this.animTick) {
                        if (this.kartSpeeds[i] < this.topSpeeds[i] + 2) {
                            speedChange = this.accel[i] + 200;
                        }
                        this.cartFlagsBackup[i][1]++;
                    } else {
                        this.cartFlagsBackup[i][1] = 0;
                        this.cartFlags[i][1] = 0;
                        this.cartDirection[i] = 4;
                    }
                } else if (this.kartSpeeds[i] < this.topSpeeds[i]) {
                    speedChange = this.accel[i];
                } else if (this.kartSpeeds[i] > this.topSpeeds[i]) {
                    speedChange = -this.accel[i];
                }
                if (this.cartFlags[i][2] == 1 && this.kartSpeeds[i] >= 1) {
                    speedChange = -this.accel[i];
                }
                if (this.brakeFlag[i] == 1) {
                    if (this.kartSpeeds[i] >= 1) {
                        speedChange = -(this.accel[i] << 1);
                    }
                    // A braking kart that has stopped drops its leftover fraction so it cannot
                    // creep forward again.
                    if (this.kartSpeeds[i] == 0) {
                        this.speedFractions[i] = 0;
                    }
                }
                if (this.cartDirection[i] == 3 || this.cartDirection[i] == 1) {
                    speedChange = -(this.accel[i] << 1);
                }
                this.speedFractions[i] += speedChange;
                // speedFractions is a fixed-point remainder in thousandths of a speed step, and only whole
                // thousands move into kartSpeeds. With accel 300 and speedFractions 900, one frame gives 1200,
                // so kartSpeeds gains 1 and speedFractions keeps 200. Java division and remainder truncate
                // toward zero, so -1500 gives kartSpeeds -1 and speedFractions -500.
                if (this.speedFractions[i] >= 1000 || this.speedFractions[i] <= -1000) {
                    this.kartSpeeds[i] += this.speedFractions[i] / 1000;
                    this.speedFractions[i] %= 1000;
                    if (this.kartSpeeds[i] < 0) {
                        this.kartSpeeds[i] = 0;
                    }
                }
                // These run after the speed update so they override it: flags 0, 5, 7 and 9 stop
                // the kart, and flag 8 halves its speed every frame.
                if (this.cartFlags[i][5] == 1 || this.cartFlags[i][0] == 1) {
                    this.kartSpeeds[i] = 0;
                }
                if (this.cartFlags[i][7] == 1 || this.cartFlags[i][9] == 1) {
                    this.kartSpeeds[i] = 0;
                }
                if (this.cartFlags[i][8] == 1) {
                    this.kartSpeeds[i] /= 2;
                }
                // distanceFractions holds distance in thousandths of a track cell. With baseY2 = 6 and
                // speed 5, 1000 is added per frame, so distances grows by one cell every frame.
                this.distanceFractions[i] += 1000 * this.kartSpeeds[i] / (this.baseY2 - 1);
                if (this.distanceFractions[i] >= 1000) {
                    this.distances[i] += this.distanceFractions[i] / 1000;
                    this.distanceFractions[i] %= 1000;

                    // This runs only on frames where the kart crossed a cell. Opponent i stays
                    // within VISIBLE_CELLS * (2 + i) cells of the player, so kart 3 may lead or trail by
                    // at most 5 * VISIBLE_CELLS.
                    if (i != 0) {
                        // keep opponents within range of the player
                        if (this.distances[0] > this.distances[i]) {
                            if (this.distances[0] - this.distances[i] > GameConfig.VISIBLE_CELLS * (2 + i)) {
                                this.distances[i] = this.distances[0] - GameConfig.VISIBLE_CELLS * (2 + i);
                            }
                        } else if (this.distances[i] - this.distances[0] > GameConfig.VISIBLE_CELLS * (2 + i)) {
                            this.distances[i] = this.distances[0] + GameConfig.VISIBLE_CELLS * (2 + i);
                        }
                    }
                }
                // Update speed and position [END]
                // place events and items ahead of the player (difficulty 1)
                if (this.difficulty == 1 && i == 0) {
                    if (this.eventQueue[i][1] == 5) {
                        this.highlightEnabled = true;
                    } else {
                        this.highlightEnabled = false;
                    }
                    for (int kk = 0; kk < this.distances[i] - this.prevDistances[i]; kk++) {
                        int cell;
                        // This walks the cells that came into view this frame, starting VISIBLE_CELLS - 1
                        // ahead of the player and moving back one per step. Java % can return a
                        // negative value, hence the wrap below.
                        cell = (this.distances[i] + GameConfig.VISIBLE_CELLS - 1 - kk) % this.lapLength;
                        if (cell < 0) {
                            cell += this.lapLength;
                        }
                        // An event cell reopens the cooldowns of all four lanes and records its
                        // position for eventBoxSection.
                        if (this.eventCellMap[cell] == 1) {
                            for (int ll = 0; ll < 4; ll++) {
                                this.cooldowns[ll] = 0;
                            }
                            this.eventCellPos = this.distances[i] + GameConfig.VISIBLE_CELLS - 1 - kk;
                        }
                        // Only one item is on the track at a time. Each free cell has a 1 in 100
                        // chance of displayMode 0 and 1 in 100 of displayMode 1. When stage * 5 +
                        // selectedIndex is 3 or 6, every such cell places a displayMode 2 item.
                        if (this.eventCellMap[cell] == 0 && !this.hasItem) {
                            int itemLane = RandomUtil.randomBelow(4);
                            int itemRoll = RandomUtil.randomBelow(100);
                            if (this.stage * 5 + this.selectedIndex != 3 && this.stage * 5 + this.selectedIndex != 6) {
                                if (itemRoll == 0) {
                                    this.displayMode = 0;
                                    this.hasItem = true;
                                } else if (itemRoll == 9) {
                                    this.displayMode = 1;
                                    this.hasItem = true;
                                } else {
                                    this.hasItem = false;
                                }
                            } else {
                                this.displayMode = 2;
                                this.hasItem = true;
                            }
                            // One random lane of four gets state 0 and the others -1, so only that
                            // lane can collect the item. These values and itemCellPos are written even
                            // when nothing was placed, and hasItem decides whether they are read.
                            for (int ll = 0; ll < 4; ll++) {
                                this.charSlotState[ll] = -1;
                            }
                            this.charSlotState[itemLane] = 0;
                            this.itemCellPos = this.distances[i] + GameConfig.VISIBLE_CELLS - 1 - kk;
                        }
                    }
                    // A lane blocked at -100 recovers by 10 per frame, so it reopens after 10
                    // frames.
                    for (int kk = 0; kk < 4; kk++) {
                        if (this.cooldowns[kk] < 0) {
                            this.cooldowns[kk] += 10;
                        }
                    }
                }
                // distances / lapLength is the number of completed laps. This one-shot switch
                // to gameMode 5 fires from the second lap on, once the player is within one lap of
                // raceLaps; with raceLaps 3 it fires on reaching lap 2.
                if (i == 0 && this.finalLapShown != 1 && this.distances[i] / this.lapLength != 0 && this.distances[i] / this.lapLength >= this.raceLaps - 1) {
                    this.finalLapShown = 1;
                    this.subState = 1;
                    this.gameMode = 5;
                    this.animFrame = 0;
                }
                // reached the goal
                if (this.distances[i] / this.lapLength >= this.raceLaps) {
                    if (i == 0) {
                        if (this.gameMode != 6) {
                            // player finished
                            this.finishRank[0] = this.ranks[0];
                            this.lastTime = -1L;
                            this.gameMode = 6;
                            this.baseX = 0;
                            this.baseY = 0;
                            this.cartBaseY = 0;
                            // next level
                            if (this.finishRank[0] == 0) {
                                switch (this.difficulty) {
                                case 0:
                                case 1:
                                    this.clearCount++;
                                    break;

                                case 2:
                                    if (this.blockIndex == 2) {
                                        this.clearCount++;
                                    }
                                    break;

                                }
                            }
                            this.animFrame = 0;
                        }
                    } else if (this.gameMode != 6) {
                        // An opponent finishing switches to gameMode 1 once; opponentFinished keeps it
                        // from firing again.
                        if (this.opponentFinished != 1) {
                            this.gameMode = 1;
                            this.animFrame = 0;
                            this.opponentFinished = 1;
                        }
                    }
                    // Any kart that has completed raceLaps laps brakes from now on.
                    this.brakeFlag[i] = 1;
                }
            }
            // check ground
            if (i == 0) {
                // Map values 1 and 3 mean left, 2 and 4 mean right, and 0 is off. Any other value
                // keeps the previous layoutMode.
                switch (this.mapData[this.distances[i] % this.lapLength]) {
                // ground off
                case 0:
                    this.layoutMode = 0;
                    break;
                // ground left
                case 1:
                case 3:
                    this.layoutMode = 1;
                    break;
                // ground right
                case 2:
                case 4:
                    this.layoutMode = 2;
                    break;
                }
            }
            int driftSpeed;
            // Sideways drift on sloped ground is one and a half times the speed, rounded down, so
            // speed 5 gives 7.
            driftSpeed = this.kartSpeeds[i] * 3 / 2;
            if (driftSpeed <= 0) {
                driftSpeed = 0;
            }
            switch (this.mapData[this.distances[i] % this.lapLength]) {
            // ground left
            case 1:
            case 3:
                this.positionOffsets[i] -= driftSpeed;
                break;

            // ground right
            case 2:
            case 4:
                this.positionOffsets[i] += driftSpeed;
                break;

            }
            // AI karts pick a new direction after idling
            int steerSpeed = 0;
            // Each opponent keeps its direction for idleLimit frames. It then steers right when
            // within two kart widths of the left edge, left when near the right limit, and
            // otherwise straight.
            if (this.raceActive[i] == 1) {
                if (this.idleFrames[i] > this.idleLimit[i]) {
                    // direction
                    if (this.positionOffsets[i] < this.npc1Images[4].getWidth() + this.npc1Images[4].getWidth()) {
                        this.cartDirection[i] = 2;
                        this.idleFrames[i] = 0;
                    } else if (this.positionOffsets[i] > borderX - this.npc1Images[4].getWidth()) {
                        this.cartDirection[i] = 0;
                        this.idleFrames[i] = 0;
                    } else {
                        this.idleFrames[i] = 0;
                        this.cartDirection[i] = 4;
                    }
                }
                this.idleFrames[i]++;
            }
            int backupPlayerY;
            backupPlayerY = this.distances[i] - this.prevDistances[i];
            // normal move
            steerSpeed = this.steerBonus[i] + this.kartSpeeds[i];
            if (this.kartSpeeds[i] == 0) {
                steerSpeed = 0;
            }
            switch (this.cartDirection[i]) {
            case 0:
                this.positionOffsets[i] -= steerSpeed;
                break;

            case 1:
                this.positionOffsets[i] -= driftSpeed + 5;
                break;

            case 2:
                this.positionOffsets[i] += steerSpeed;
                break;

            case 3:
                this.positionOffsets[i] += driftSpeed + 5;
                break;

            }
            this.kartSections[i] = this.getTrackSectionA(this.distances[i]);
            int player_npc_space = 192 - this.npc1Images[4].getWidth();
            int extraGap = this.npc1Images[4].getWidth() / 3;
            int kartWidth;
            kartWidth = this.npc1Images[4].getWidth();
            // Karts on the same positive section are kept at least one kart width plus a third
            // apart, 32 px for a 24 px image. Each kart is checked only against lower-indexed
            // karts already moved this frame, so the lower index stays put unless the push would
            // leave the track.
            if (this.cartFlags[i][5] != 1 && this.kartSections[i] > 0) {
                // keep karts on the same section apart
                for (j = 0; j < i; j++) {
                    if (this.kartSections[i] == this.kartSections[j] && i != j) {
                        if (this.positionOffsets[i] >= this.positionOffsets[j] && this.positionOffsets[i] < this.positionOffsets[j] + kartWidth + extraGap) {
                            // When the push goes past the right limit, kart i is pinned one pixel
                            // outside it and kart j is pulled back by the full gap. That extra
                            // pixel makes the right border check below fire for kart i.
                            this.positionOffsets[i] = this.positionOffsets[j] + kartWidth + extraGap;
                            this.cartDirection[i] = 2;
                            if (this.positionOffsets[i] > player_npc_space) {
                                this.positionOffsets[i] = player_npc_space + 1;
                                this.positionOffsets[j] = this.positionOffsets[i] - (kartWidth + extraGap);
                            }
                        } else if (this.positionOffsets[i] + kartWidth + extraGap >= this.positionOffsets[j] && this.positionOffsets[i] + kartWidth + extraGap <= this.positionOffsets[j] + kartWidth) {
                            this.positionOffsets[i] = this.positionOffsets[j] - (kartWidth + extraGap);
                            this.cartDirection[i] = 0;
                            // In the mirror case the -1 makes the left border check below fire.
                            if (this.positionOffsets[i] < 0) {
                                this.positionOffsets[i] = -1;
                                this.positionOffsets[j] = this.positionOffsets[i] + (kartWidth + extraGap);
                            }
                        }
                    }
                }
            }
            // update ranking
            int npcMoved = 0;
            // placeOrder is kept ordered by distance, leader first. Kart i takes the first -1 slot
            // when no placed kart is behind it. Otherwise it takes the place of the first kart
            // with a smaller distance, and that kart and all after it shift back one slot. Ties
            // keep the lower index ahead because the test is strict. placeOrder needs at least
            // cartCount + 1 slots.
            for (j = 0; j < this.cartCount + 1; j++) {
                if (this.placeOrder[j] == -1) {
                    this.placeOrder[j] = i;
                    break;
                }
                if (this.distances[this.placeOrder[j]] < this.distances[i]) {
                    npcMoved = 1;
                }
                if (npcMoved != 0) {
                    for (int kk = this.cartCount; kk > j; kk--) {
                        this.placeOrder[kk] = this.placeOrder[kk - 1];
                    }
                    this.placeOrder[j] = i;
                    break;
                }
            }
            // check track border
            // right border
            if (this.positionOffsets[i] >= player_npc_space) {
                this.sideHit = true;
                this.positionOffsets[i] -= 5 * this.kartSpeeds[i];
                this.kartSpeeds[i] /= 2;
                if (this.kartSpeeds[i] < 0) {
                    this.kartSpeeds[i] = 0;
                }
                this.borderClashSide[i] = 1;
                this.borderClashFrame[i] = this.animFrame;
                if (i == 0) {
                    playSound(6, 1);
                }
            }
            // left border
            else if (this.positionOffsets[i] <= 0) {
                this.sideHit = true;
                this.positionOffsets[i] += 5 * this.kartSpeeds[i];
                this.kartSpeeds[i] /= 2;
                if (this.kartSpeeds[i] < 0) {
                    this.kartSpeeds[i] = 0;
                }
                this.borderClashSide[i] = 2;
                this.borderClashFrame[i] = this.animFrame;
                if (i == 0) {
                    playSound(6, 1);
                }
            }
            // Clamping after the bounce keeps x within 0..player_npc_space.
            if (this.positionOffsets[i] < 0) {
                this.positionOffsets[i] = 0;
            }
            if (this.positionOffsets[i] > player_npc_space) {
                this.positionOffsets[i] = player_npc_space;
            }
            if (this.borderClashSide[i] > 0 && this.animFrame - this.borderClashFrame[i] >= 6) {
                this.borderClashSide[i] = 0;
            }
            if (this.borderClashSide[0] > 0 && this.animFrame - this.borderClashFrame[0] >= 6) {
                this.borderClashSide[0] = 0;
            }
            borderX = 192 - this.npc1Images[4].getWidth();
            // chargeState 1 lasts until chargeTimer reaches 20 or the kart stops. A hard turn then
            // eases into a normal one, and state 2 follows for about two frames before returning
            // to 0.
            if (this.chargeState[i] == 1) {
                if (this.chargeTimer[i] == 20 || this.kartSpeeds[i] <= 0) {
                    switch (this.cartDirection[i]) {
                    case 1:
                        this.cartDirection[i] = 0;
                        break;

                    case 3:
                        this.cartDirection[i] = 2;
                        break;

                    }
                    this.chargeTimer[i] = 0;
                    this.chargeState[i] = 0;
                    this.chargeState[i] = 2;
                }
                this.chargeTimer[i]++;
                // Outside difficulty 1, speed during a charge fills chargeGauge. Each 100 queues event 1
                // and sets alertFlags, and the overflow carries over; at speed 8 this takes 13
                // frames.
                if (this.difficulty != 1) {
                    this.chargeGauge[i] += this.kartSpeeds[i];
                    if ( this.chargeGauge[i] >= 100) {
                        this.chargeGauge[i] %= 100;
                        this.alertFlags[i] = 1;
                        if (this.eventQueue[i][1] == -1) {
                            this.eventQueue[i][1] = 1;
                        } else {
                            // Slot 1 is read next. If it is taken, the event goes to slot 0 and
                            // replaces whatever waited there.
                            this.eventQueue[i][0] = 1;
                        }
                        this.gaugeFullFrame[i] = this.paintedFrames;
                    }
                }
            } else if (this.chargeState[i] == 2) {
                if (this.chargeTimer[i] >= 2) {
                    this.chargeState[i] = 0;
                    this.chargeTimer[i] = 0;
                }
                this.chargeTimer[i]++;
            }
            if (this.alertFlags[i] != 0) {
                // alertFlags stays on for 30 frames after the last fill.
                if (this.paintedFrames - this.gaugeFullFrame[i] > 30) {
                    this.alertFlags[i] = 0;
                }
            }
            // tick active effects
            for (int flag = 0; flag < this.cartFlags[i].length; flag++) {
                if (this.cartFlags[i][flag] != 0) {
                    switch (flag) {
                    case 0:
                    case 5:
                        if (i == 0) {
                            // For the first animTick / 5 frames the player view shakes. On even
                            // counts baseY moves by 11 / (count + 1), giving 11, then 3, then 2;
                            // odd counts snap back to cartBaseY.
                            if (this.cartFlagsBackup[i][flag] < this.animTick / 5) {
                                if (this.cartFlagsBackup[i][flag] % 2 == 0) {
                                    this.baseY += 11 / (this.cartFlagsBackup[i][flag] + 1);
                                } else {
                                    this.baseY = this.cartBaseY;
                                }
                            } else {
                                this.baseY = this.cartBaseY;
                            }
                        }
                        this.cartFlagsBackup[i][flag]++;
                        // Flags 0 and 5 both advance their own counters, but only flag 5 is timed
                        // out here, after animTick / 3 frames.
                        if (this.cartFlagsBackup[i][5] > this.animTick / 3) {
                            this.cartFlags[i][5] = 0;
                            this.cartFlagsBackup[i][5] = 0;
                        }
                        break;

                    case 1:
                    case 2:
                        this.cartFlagsBackup[i][flag]++;
                        if (this.cartFlagsBackup[i][flag] > this.animTick) {
                            this.cartFlags[i][flag] = 0;
                            this.cartFlagsBackup[i][flag] = 0;
                            if (i == 0) {
                                // Dropping the images lets the next speed up reload them, because
                                // loading only fills null slots.
                                for (int l2 = 0; l2 < this.speedupImages.length; l2++) {
                                    this.speedupImages[l2] = null;
                                }
                            }
                        }
                        break;

                    case 3:
                        this.cartFlagsBackup[i][flag]++;
                        if (this.cartFlagsBackup[i][flag] > this.animTick / 2) {
                            this.cartFlags[i][flag] = 0;
                            this.cartFlagsBackup[i][flag] = 0;
                            // Each kart releases its own image: the player's devilImages from
                            // index 4 on, and for karts 1 to 3 the devil image npc1DevilImage,
                            // npc2DevilImage or npc3DevilImage.
                            if (i == 0) {
                                for (int index = 4; index < this.devilImages.length; index++) {
                                    this.devilImages[index] = null;
                                }
                            } else if (i == 1) {
                                this.npc1DevilImage = null;
                            } else if (i == 2) {
                                this.npc2DevilImage = null;
                            } else if (i == 3) {
                                this.npc3DevilImage = null;
                            }
                        }
                        break;

                    case 4:
                        this.cartFlagsBackup[i][flag]++;
                        if (this.cartFlagsBackup[i][flag] > this.animTick / 4) {
                            this.cartFlags[i][flag] = 0;
                            this.cartFlagsBackup[i][flag] = 0;
                        }
                        break;

                    case 6:
                    case 8:
                        this.cartFlagsBackup[i][flag]++;
                        if (this.cartFlagsBackup[i][flag] > this.animTick / 2) {
                            this.cartFlags[i][flag] = 0;
                            this.cartFlagsBackup[i][flag] = 0;
                            if (i == 0) {
                                this.bgImage = null;
                            }
                        }
                        break;

                    case 7:
                        this.cartFlagsBackup[i][flag]++;
                        if (this.cartFlagsBackup[i][flag] > this.animTick / 2) {
                            this.cartFlags[i][flag] = 0;
                            this.cartFlagsBackup[i][flag] = 0;
                            this.effectTimer2 = 0;
                        }
                        break;

                    case 9:
                        this.cartFlagsBackup[i][flag]++;
                        if (this.cartFlagsBackup[i][flag] > this.animTick / 4) {
                            this.cartFlags[i][flag] = 0;
                            this.cartFlagsBackup[i][flag] = 0;
                            this.liftY = 0;
                            this.effectFrame = 0;
                        }
                        break;

                    }
                }
            }
        }
        // ranks maps each kart to its place, 0 being the leader. All of placeOrder[0..3]
        // must have been filled above.
        for (i = 0; i < 4; i++) {
            this.ranks[this.placeOrder[i]] = i;
        }
        this.eventBoxSection = this.getTrackSectionA(this.eventCellPos);
        this.itemSection = this.getTrackSectionB(this.itemCellPos);
        // check event and item [START]
        if (this.difficulty == 1) {
            for (j = 0; j < 4; j++) {
                int cellsPassed = this.distances[j] - this.prevDistances[j];
                for (int kk = 0; kk < cellsPassed; kk++) {
                    int cell;
                    // This hit check runs for every kart and walks the cells it passed this frame,
                    // oldest first. With prevDistances 10 and distances 13 these are cells 11, 12 and 13.
                    cell = (this.distances[j] + 1 - cellsPassed + kk) % this.lapLength;
                    int queueSlot = -1;
                    int event = -1;
                    if (cell >= 0) {
                        // check event
                        if (this.eventCellMap[cell] == 1) {
                            // The lane comes from the kart centre: lanes are 39 px wide starting
                            // at x 17, so a centre of 100 gives lane 2. A centre left of 17 or
                            // past lane 3 collects nothing.
                            int centreX = this.positionOffsets[j] + this.npc1Images[4].getWidth() / 2;
                            int lane = (centreX - 17) / 39;
                            if (centreX - 17 >= 0 && lane <= 3 && this.cooldowns[lane] >= 0) {
                                // A kart on a positive section blocks this lane for 10 frames.
                                if (this.kartSections[j] > 0) {
                                    this.cooldowns[lane] = -100;
                                }
                                // A new event goes to slot 1 if it is free, else to slot 0. With
                                // both slots full the event is lost.
                                if (this.eventQueue[j][1] == -1) {
                                    queueSlot = 1;
                                } else if (this.eventQueue[j][1] != -1 && this.eventQueue[j][0] == -1) {
                                    queueSlot = 0;
                                }
                                if (queueSlot >= 0) {
                                    // The leader gets 7 (2 in 6), 3 (1 in 6) or 4 (3 in 6). Second
                                    // and third get 1 to 8, with 5 twice as likely. Last place
                                    // gets 2 or 3 (1 in 10 each), or 7, 1, 6 or 5 (2 in 10 each).
                                    switch (this.ranks[j]) {
                                    case 0:
                                        switch (RandomUtil.randomBelow(6)) {
                                        case 0:
                                        case 2:
                                            event = 7;
                                            break;

                                        case 1:
                                            event = 3;
                                            break;

                                        case 3:
                                        case 4:
                                        case 5:
                                            event = 4;
                                            break;

                                        }
                                        break;

                                    case 1:
                                    case 2:
                                        event = RandomUtil.randomBelow(9);
                                        if (event == 0) {
                                            event = 5;
                                        }
                                        break;

                                    case 3:
                                        switch (RandomUtil.randomBelow(10)) {
                                        case 0:
                                            event = 2;
                                            break;

                                        case 1:
                                            event = 3;
                                            break;

                                        case 2:
                                        case 3:
                                            event = 7;
                                            break;

                                        case 4:
                                        case 5:
                                            event = 1;
                                            break;

                                        case 6:
                                        case 7:
                                            event = 6;
                                            break;

                                        case 8:
                                        case 9:
                                            event = 5;
                                            break;

                                        }
                                        break;

                                    }
                                    if (event >= 0) {
                                        this.eventQueue[j][queueSlot] = event;
                                    }
                                }
                            }
                        } // end event
                        // check item
                        if (this.hasItem) {
                            if (this.itemSection == 0) {
                                this.hasItem = false;
                            }
                            int centreX = this.positionOffsets[j] + this.npc1Images[4].getWidth() / 2;
                            int lane = (centreX - 17) / 39;
                            if (centreX - 17 >= 0 && lane <= 3 && this.charSlotState[lane] >= 0) {
                                if (j == 0) {
                                    if (this.itemSection == 6) {
                                        if (this.kartSections[j] > 0) {
                                            this.charSlotState[lane] = -1;
                                        }
                                        // get item
                                        if (this.displayMode == 0) {
                                            this.cartFlags[j][9] = 1;
                                            this.cartFlagsBackup[j][9] = 0;
                                            clearCartFlags(j, 9);
                                            this.bombActive = true;
                                            playSound(27, 1);
                                        } else if (this.displayMode == 3) {
                                            this.cartFlags[j][1] = 1;
                                            this.cartFlagsBackup[j][1] = 0;
                                        } else if (this.displayMode == 1) {
                                            if (this.equippedFlags[3] == 0) {
                                                this.cartFlags[j][8] = 1;
                                                this.cartFlagsBackup[j][8] = 0;
                                                playSound(24, 1);
                                            }
                                        } else if (this.displayMode == 2) {
                                            this.coinFlag = true;
                                            this.coinCount++;
                                            System.out.println("get Coin");
                                        }
                                    }
                                } else {
                                    if (this.itemSection == this.kartSections[j]) {
                                        this.charSlotState[lane] = -1;
                                        // For opponents, 0 stops the kart, 1 halves its speed and
                                        // anything else gives a speed up. hasLeftCart and
                                        // hasRightCart let only the first such hit reset timer and
                                        // set itemHitKart.
                                        if (this.displayMode == 0) {
                                            this.kartSpeeds[j] = 0;
                                            if (!this.hasLeftCart) {
                                                this.hasLeftCart = true;
                                                this.timer = 0;
                                                this.itemHitKart = j;
                                                playSound(27, 1);
                                            }
                                        } else if (this.displayMode == 1) {
                                            this.kartSpeeds[j] /= 2;
                                            if (!this.hasRightCart) {
                                                this.hasRightCart = true;
                                                this.timer = 0;
                                                this.itemHitKart = j;
                                                playSound(24, 1);
                                            }
                                        } else {
                                            this.cartFlags[j][1] = 1;
                                            this.cartFlagsBackup[j][1] = 0;
                                        }
                                    }
                                }
                            }
                        } // end item
                    }
                }
                // One queued event is consumed per frame from slot 1, after which slot 0 moves up.
                // Values with no case here are removed without effect.
                if (this.raceActive[j] == 1) {
                    boolean ttcar = true;
                    // event read
                    if (this.eventQueue[j][1] != -1) {
                        switch (this.eventQueue[j][1]) {
                        case 0:
                        case 5:
                            {
                                int[] others = new int[3];
                                // others lists the three other karts. The hit lands only on the
                                // player, and only when the player is exactly one place ahead of
                                // kart j and equippedFlags[4] is clear; a leading j does nothing.
                                if (this.ranks[j] != 0) {
                                    if (j == 1) {
                                        others[0] = 0;
                                        others[1] = 2;
                                        others[2] = 3;
                                    }
                                    if (j == 2) {
                                        others[0] = 0;
                                        others[1] = 1;
                                        others[2] = 3;
                                    }
                                    if (j == 3) {
                                        others[0] = 0;
                                        others[1] = 1;
                                        others[2] = 2;
                                    }
                                    for (int ll = 0; ll < 3; ll++) {
                                        if (this.ranks[others[ll]] == this.ranks[j] - 1 && others[ll] == 0 && this.equippedFlags[4] == 0) {
                                            // active cart flags
                                            this.cartFlags[ others[ll]][9] = 1;
                                            this.cartFlagsBackup[ others[ll]][9] = 0;
                                            clearCartFlags( others[ll], 9);
                                            this.bombActive = true;
                                            playSound(27, 1);
                                        }
                                    }
                                }
                                break;
                            }

                        // speed up
                        case 1:
                            this.cartFlags[j][1] = 1;
                            this.cartFlagsBackup[j][1] = 0;
                            if (j == 0) {
                                try {
                                    for (int l2 = 0; l2 < this.speedupImages.length; l2++) {
                                        // The images load only on screens at least 240 wide and
                                        // only into empty slots. A failed load is logged and the
                                        // effect still applies.
                                        if (this.speedupImages[l2] == null && this.screenWidth >= 240) {
                                            this.speedupImages[l2] = Image.createImage("/speedup" + l2 + ".png");
                                        }
                                    }
                                } catch (IOException e) {
                                    System.out.println("error on load speedup image: " + e);
                                }
                            }
                            break;

                        // ufo lights
                        case 2:
                            // This needs the kart one place ahead to be without flag 4. If the
                            // player leads, it gets flag 2 (slowdown) unless equippedFlags[2] is
                            // set, and the switch ends there. Otherwise the light images are
                            // loaded and the leader gets flag 2.
                            if (this.ranks[j] != 0 && this.cartFlags[this.placeOrder[this.ranks[j] - 1]][4] == 0) {
                                if (this.placeOrder[0] == 0) {
                                    if (this.equippedFlags[2] == 0) {
                                        this.cartFlags[ this.placeOrder[0]][2] = 1;
                                        this.cartFlagsBackup[ this.placeOrder[0]][2] = 0;
                                        if ( this.placeOrder[0] == 0) {
                                            playSound(15, 1);
                                        }
                                    }
                                    break;
                                }
                                try {
                                    if (this.screenWidth >= 240) {
                                        for (int l2 = 0; l2 < this.ufoLightImages.length; l2++) {
                                            this.ufoLightImages[l2] = Image.createImage("/light" + l2 + ".png");
                                        }
                                    }
                                } catch (IOException e) {
                                    System.out.println("error on load ufo lights: " + e);
                                }
                                this.cartFlags[ this.placeOrder[0]][2] = 1;
                                this.cartFlagsBackup[ this.placeOrder[0]][2] = 0;
                                if ( this.placeOrder[0] == 0) {
                                    playSound(15, 1);
                                }
                            }
                            break;

                        // devil
                        case 3:
                            // Whichever kart draws this event, a 1 in 10 chance hits only the
                            // player with flag 3. The image set depends on whether character is 0.
                            if (RandomUtil.randomBelow(10) == 0) {
                                try {
                                    for (int l2 = 0; l2 < this.devilImages.length; l2++) {
                                        if (this.character == 0) {
                                            this.devilImages[l2] = Image.createImage("/item/mix/kapaitemdevil" + l2 + ".png");
                                        } else {
                                            this.devilImages[l2] = Image.createImage("/item/mix/itemdevil" + l2 + ".png");
                                        }
                                    }
                                } catch (IOException e) {
                                    System.out.println("Error on load devil: " + e);
                                }
                                this.cartFlags[0][3] = 1;
                                this.cartFlagsBackup[0][3] = 0;
                                System.out.println("hit by ITEM_DEVIL");
                                playSound(11, 1);
                            }
                            break;

                        case 4:
                            // Flag 4 lasts animTick / 4 frames and blocks event 2 from the kart
                            // right behind.
                            this.cartFlags[j][4] = 1;
                            this.cartFlagsBackup[j][4] = 0;
                            break;

                        // cloudy
                        case 6:
                            // This is a 1 in 10 chance unless equippedFlags[1] is set; bgImage is
                            // released when flag 6 expires.
                            if (RandomUtil.randomBelow(10) == 0 && this.equippedFlags[1] == 0) {
                                try {
                                    this.bgImage = Image.createImage("/cloudy0.png");
                                } catch (IOException e) {
                                    System.out.println("error on load cloudy image: " + e);
                                }
                                this.cartFlags[0][6] = 1;
                                this.cartFlagsBackup[0][6] = 0;
                                playSound(25, 1);
                            }
                            break;

                        case 7:
                            {
                                int[] others = new int[3];
                                if (this.ranks[j] != 0) {
                                    if (j == 1) {
                                        others[0] = 0;
                                        others[1] = 2;
                                        others[2] = 3;
                                    }
                                    if (j == 2) {
                                        others[0] = 0;
                                        others[1] = 1;
                                        others[2] = 3;
                                    }
                                    if (j == 3) {
                                        others[0] = 0;
                                        others[1] = 1;
                                        others[2] = 2;
                                    }
                                    for (int ll = 0; ll < 3; ll++) {
                                        // The kart one place ahead of j, of any index, is stopped
                                        // by flag 7 and loses its speed up. playSound and
                                        // clearCartFlags run only for the player.
                                        if (this.ranks[others[ll]] == this.ranks[j] - 1) {
                                            // active cart flags
                                            this.cartFlags[ others[ll]][7] = 1;
                                            this.cartFlagsBackup[ others[ll]][7] = 0;
                                            this.cartFlags[ others[ll]][1] = 0;
                                            this.cartFlagsBackup[ others[ll]][1] = 0;
                                            if ( others[ll] == 0) {
                                                playSound(13, 1);
                                                clearCartFlags( others[ll], 7);
                                            }
                                        }
                                    }
                                }
                                break;
                            }

                        }
                        if (ttcar == true) { // remove event in queue
                            this.eventQueue[j][1] = this.eventQueue[j][0];
                            this.eventQueue[j][0] = -1;
                        }
                    }
                }

            }

        }
        // At the start of gameMode 4, each opponent has a 2 in 3 chance of a speed up whose
        // counter starts at animTick / 2, so it runs about half as long.
        if (this.gameMode == 4 && this.animFrame == 1) {
            for (i = 1; i < 4; i++) {
                if (RandomUtil.randomBelow(3) != 0) {
                    this.cartFlags[i][1] = 1;
                    this.cartFlagsBackup[i][1] = this.animTick / 2;
                }
            }
            return;
        }
    }

    // ---- Images ----
    public Image[] npc1Images;
    public Image[] npc2Images;
    public Image[] npc3Images;
    public Image[] playerBananaImages;
    public Image[] miscImages;
    public int backgroundY;
    public int pendingValue;

    Image[] overlayImages;

    int stagePage;
    int count;
    long startTime2;
    int[] flags;
    int bonusCount;
    String message;

    // ---- Menu / UI ----
    StageLoader stageLoader;
    int screenMode;
    int loadPercent;
    public int characterAnimFrame;
    public String[] labels;
    public int rowIndex;
    public int[] shakeY;
    public int frameIndex;
    public int fadeStep;
    public int fadeStepCount;
    public int mainMenuIndex;
    public int activeIndex;
    public boolean outroDone;
    public int goalX;
    public int finishOffsetX;
    public int bonusOffset;
    public int offset;
    public int leftX;
    public int midX;
    public int posA;
    int nextSelection;

    // ---- Input Keys ----
    public static final int KEY_H = 104;

    // ---- Transition Counters ----
    public int animType;
    public int menuSplitOffset;
    public int bottomOffset;
    public int[] effectOffsets;
    public int[] effectSpeeds;
    public int[] effectDir;
    public boolean menuIntroDone;
    public int introStep;
    Image[] spriteImages;
    public boolean flashActive;
    public int flashFrame;
    public int flashCycle;
    public int flashOffset;


    // ---- Audio ----
    public Player music;
    private int timerValue;

    public void onTick()
    {
        // Frame cycling is paused while help is open, except in state 28. frameIndex wraps to 0
        // after the last entry of shakeY.
        if (gameState == 28 || !helpOpen)
        {
            if (frameIndex < shakeY.length - 1)
                frameIndex++;
            else
                frameIndex = 0;
        }
        switch (gameState)
        {
            case 0:
                // Entry animation: leftX slides in by 30 to 100 on screens at least 240 wide, or
                // to 70 otherwise. Each later element starts only after the previous one has
                // settled, in the order leftX, midX, posA, cursorY, then the blink.
                if (screenWidth >= 240)
                   leftX = ((leftX - 30) <= 100 ? 100 : (leftX - 30));
                else
                    leftX = ((leftX - 30) <= 70 ? 70 : (leftX - 30));
                if (screenWidth >= 240)
                {
                    if (leftX == 100)
                        midX = ((midX - 30) <= 159 ? 159 : (midX - 30));
                } else
                if (leftX == 70)
                    midX = ((midX - 30) <= 115 ? 110 : (midX - 30));
                if (screenWidth >= 240)
                {
                    if (midX == 159)
                        posA = ((posA + 30) >= 0 ? 0 : (posA + 30));
                } else
                if (midX == 110)
                    posA = ((posA + 30) >= 0 ? 0 : (posA + 30));
                if (posA == 0)
                {
                    // cursorY rises by 50 per tick and is clamped at 20. Reaching 20 starts
                    // stepping shakeIndex through shakeX.
                    if (cursorY + 50 >= 20)
                    {
                        cursorY = 20;
                        shaking = true;
                    }
                    else
                        cursorY += 50;
                }
                if (shaking)
                {
                    if (shakeIndex < shakeX.length - 1)
                        shakeIndex++;
                    else
                        shaking = false;
                    repaint();
                }
                break;

            case 1:
                if (!menuIntroDone)
                {
                    // Each intro step waits until getElapsedSinceLast() passes 60, then sets
                    // lastTime to -1 before the next wait.
                    if (introStep < 6)
                    {
                        if (getElapsedSinceLast() > 60)
                        {
                            introStep++;
                            lastTime = -1L;
                        }
                    } else
                    {
                        menuIntroDone = true;
                    }
                }
                break;

            case 3:
                // The race logic runs only when racePaused is 0, and its break ends this state. The
                // mainMenuIndex slide below runs only when racePaused is non-zero.
                if (racePaused == 0)
                {
                    if (flashActive)
                    {
                        if (flashOffset < 30)
                            flashOffset += 10;
                        // The reset is checked before the frame advances, so on the reset tick
                        // flashFrame still moves on to 1. Each cycle is five frames, 0 to 4.
                        if (flashCycle == 3)
                        {
                            flashActive = false;
                            flashFrame = 0;
                            flashCycle = 0;
                            flashOffset = 0;
                        }
                        if (flashFrame < 4)
                            flashFrame++;
                        else
                        {
                            flashCycle++;
                            flashFrame = 0;
                        }
                    }
                    // A subState of 0 stays idle. Any positive value counts up to 21 and then
                    // returns to 0.
                    if (subState > 0)
                    {
                        if (subState > 20)
                            subState = 0;
                        else
                            subState++;
                    }
                    switch (gameMode)
                    {
                        case 0:
                            // Every time the threshold is reached, one more index is counted. The
                            // wait restarts, and after three the mode moves to 4 with animFrame
                            // and currentRaceTime restarting from zero.
                            if (getDeadlineElapsed() >= 1000)
                            {
                                activeIndex++;
                                playSound(5, 1);
                                deadline = -1L;
                            }
                            if (activeIndex >= 3)
                            {
                                gameMode = 4;
                                animFrame = 0;
                                currentRaceTime = 0;
                                if (soundMode == 1)
                                    playSound(4, 1);
                                else
                                if (soundMode == 0)
                                {
                                    if (difficulty == 0)
                                        playSound(0, -1);
                                    else
                                        playSound(23, -1);
                                }
                            }
                            break;

                        case 1:
                            // This mode lasts 110 ticks. Then every brakeFlag entry is set to 1
                            // before mode 3 begins.
                            if (animFrame > 109)
                            {
                                gameMode = 3;
                                animFrame = 0;
                                for (int i = 0; i < brakeFlag.length; i++)
                                    brakeFlag[i] = 1;
                                playSound(3, 1);
                            }
                            // currentRaceTime grows by 6 per tick in modes 1, 2, 4 and 5. Mode 0 does not
                            // add to it, and entering mode 4 resets it to 0.
                            currentRaceTime += 6;
                            break;

                        case 2:
                            currentRaceTime += 6;
                            break;

                        case 3:
                            // This fires only while kartSpeeds[0] is 0. A difficulty other than 0 or 1
                            // loads the images but never changes the screen.
                            if (kartSpeeds[0] == 0 && getElapsedSinceLast() > 3000)
                            {
                                try
                                {
                                    prizeImages = new Image[4];
                                    loadImages(prizeImages, "price", 0, prizeImages.length, null);
                                }
                                catch (IOException e)
                                {
                                    System.out.println("error on load price: " + e);
                                }
                                switch (difficulty)
                                {
                                    case 0:
                                        setScreenState(14);
                                        break;

                                    case 1:
                                        setScreenState(14);
                                        break;

                                    default:
                                        break;
                                }
                            }
                            break;

                        case 4:
                            if (getDeadlineElapsed() >= 1000)
                            {
                                deadline = -1L;
                                gameMode = 2;
                                animFrame = 0;
                            }
                            currentRaceTime += 6;
                            break;

                        case 5:
                            if (animFrame > 20)
                            {
                                gameMode = 2;
                                animFrame = 0;
                            }
                            currentRaceTime += 6;
                            break;

                        case 6:
                            // The player's finishing rank is copied into ranks only while
                            // kartSpeeds[0] is 0.
                            if (kartSpeeds[0] == 0)
                                ranks[0] = finishRank[0];
                            if (getElapsedSinceLast() > 3000)
                            {
                                System.out.println("Race Finish_11111111111111111111111111111111");
                                switch (difficulty)
                                {
                                    case 0:
                                    case 1:
                                    {
                                        int recordTime;
                                        // A stored time of 0 means no record yet, so the first
                                        // finish is always kept. After that, only a lower time
                                        // replaces it.
                                        if ((recordTime = courseCells[stage][stageIndex].bestTime) == 0 || recordTime > currentRaceTime)
                                            courseCells[stage][stageIndex].bestTime = currentRaceTime;
                                        // finishRank[0] indexes rankPoints, so it must stay within
                                        // that array's length.
                                        score += courseCells[stage][stageIndex].rankPoints[finishRank[0]];
                                        // Course cleared: first place, second place with the bonus item in hard mode, or enough money on a coin course
                                        if (finishRank[0] == 0 && stage * 5 + stageIndex != 3 && stage * 5 + stageIndex != 6
                                                || finishRank[0] == 1 && equippedFlags[6] == 1 && difficulty == 1 && stage * 5 + stageIndex != 3 && stage * 5 + stageIndex != 6
                                                || (stage * 5 + stageIndex == 3 || stage * 5 + stageIndex == 6) && coinCount >= 60)
                                        {
                                            courseCells[stage][stageIndex].cleared = 1;
                                            // Index 4 is the last course of a stage. Clearing it
                                            // unlocks course 0 of the next stage, but only for
                                            // stages 0 to 2, so stage 3 unlocks nothing further.
                                            if (stageIndex == 4)
                                            {
                                                if (stage < 3)
                                                    courseCells[stage + 1][0].unlocked = 1;
                                                switch (difficulty)
                                                {
                                                    case 0:
                                                        try
                                                        {
                                                            prizeImages = new Image[4];
                                                            loadImages(prizeImages, "price", 0, prizeImages.length, null);
                                                        }
                                                        catch (IOException e)
                                                        {
                                                            System.out.println("error on load price: " + e);
                                                        }
                                                        setScreenState(14);
                                                        break;

                                                    case 1:
                                                        try
                                                        {
                                                            prizeImages = new Image[4];
                                                            loadImages(prizeImages, "price", 0, prizeImages.length, null);
                                                        }
                                                        catch (IOException e)
                                                        {
                                                            System.out.println("error on load price: " + e);
                                                        }
                                                        setScreenState(14);
                                                        break;

                                                    default:
                                                        break;
                                                }
                                            }
                                            else
                                            {
                                                System.out.println("Race Finish_DIALOG_SELECTRACE2222222222222222222222222");
                                                // Clearing any earlier course unlocks the next one
                                                // in the same stage.
                                                courseCells[stage][stageIndex + 1].unlocked = 1;
                                                try
                                                {
                                                    prizeImages = new Image[4];
                                                    loadImages(prizeImages, "price", 0, prizeImages.length, null);
                                                }
                                                catch (IOException e)
                                                {
                                                    System.out.println("error on load price: " + e);
                                                }
                                                setScreenState(14);
                                            }
                                        } else
                                        {
                                            // A failed race still loads the prize images and goes
                                            // to screen 14. Only the unlock flags differ between
                                            // the outcomes.
                                            try
                                            {
                                                prizeImages = new Image[4];
                                                loadImages(prizeImages, "price", 0, prizeImages.length, null);
                                            }
                                            catch (IOException e)
                                            {
                                                System.out.println("error on load price: " + e);
                                            }
                                            setScreenState(14);
                                        }
                                        // Restores the selection cursor for the course list. For
                                        // example, stageIndex 4 gives selection 3 on page 4 / 4 =
                                        // 1, and indices 0 to 3 select themselves on the current
                                        // page.
                                        if (stageIndex >= 4)
                                        {
                                            nextSelection = 3;
                                            stagePage = stageIndex / 4;
                                        }
                                        else
                                            nextSelection = stageIndex;
                                        // Difficulty 0 saves through saveSpeed and difficulty 1
                                        // through saveItems. Both then save progress.
                                        if (difficulty == 0)
                                            saveSpeed();
                                        else
                                            saveItems();
                                        saveProgress();
                                        break;
                                    }

                                    default:
                                        break;
                                }
                                // Runs whenever the wait above has passed, including difficulties
                                // that matched no case.
                                lastTime = -1L;
                            }
                            break;

                        default:
                            break;
                    }

                    // Failures in updateRaceState are printed and swallowed, so animFrame still
                    // advances and the tick continues.
                    try
                    {
                        updateRaceState();
                    }
                    catch (Exception e)
                    {
                        System.out.println("Error on enginePlayerCart(): " + e);
                    }
                    animFrame++;
                    break;
                }

                // carTypes 2 and 3 reach 50 in two ticks and 120 in four.
                if (mainMenuIndex == 2)
                {
                    if (menuSplitOffset < 50)
                        menuSplitOffset += 25;
                    if (bottomOffset < 120)
                        bottomOffset += 30;
                    break;
                }
                if (mainMenuIndex == 3)
                {
                    if (menuSplitOffset < 50)
                        menuSplitOffset += 25;
                    if (bottomOffset < 120)
                        bottomOffset += 30;
                }
                break;

            // Loading runs one step per tick, and only while fadeStep has reached fadeStepCount. Each
            // step ends by incrementing loadPercent, so an exception leaves loadPercent unchanged
            // and the same step runs again on the next tick after the error text is drawn.
            case 4:
                // Staged resource loading, one step per tick
                try
                {
                    short[] p = {112, 216, 518, 816, 1357, 1357, 1752, 1752, 1233, 1837, 1837, 365, 1824, 192, 144,
                            296, 296, 216, 216, 528, 528, 596, 596, 60, 101, 2224};
                    short[] size = {279, 279, 279, 279, 279, 1410, 312, 339, 122, 132, 108, 132, 132, 132, 132, 132, 132,
                            132, 132, 264, 272, 924, 96, 364, 208, 54, 1326, 528, 528, 528, 528, 528, 528, 528, 72, 56,
                            72, 72, 72, 72, 72, 72, 72, 72, 42, 80, 599, 599, 1626, 1597, 2136, 1676, 423, 486, 486,
                            442, 504, 691, 714, 570};
                    short[] busize = {78, 120, 228, 276, 472, 568, 970, 1146, 1610, 1870, 2514, 2874, 1224, 72, 164, 415,
                            760, 1295, 80, 192, 364, 461, 318, 461, 189, 1704, 1529, 2104, 2104, 2197, 2197, 2384, 2384,
                            249, 248, 279, 248, 192, 216, 219, 552, 981, 1704, 159, 369, 1199, 2104, 3427};
                    // screenMode is set to the combined element count of the three tables, 26 + 60
                    // + 48 = 134.
                    screenMode = p.length + size.length + busize.length;
                    String mixDir = "/etc/mix/";
                    if (fadeStep >= fadeStepCount)
                        switch (loadPercent)
                        {
                            case 0:
                                coinCount = 0;
                                roadImage = null;
                                grassTiles = new Image[11];
                                playerCarImages = new Image[7];
                                carbImages = new Image[3];
                                itemSmallImages = new Image[9];
                                digitImages = new Image[12];
                                itemBoxImages = new Image[5];
                                ufoImages = new Image[4];
                                devilImages = new Image[10];
                                busterImages = new Image[3];
                                shieldImages = new Image[2];
                                startLineImages = new Image[13];
                                scImages = new Image[3];
                                lapsTextImages = new Image[3];
                                gaugeImages = new Image[8];
                                rankImages = new Image[4];
                                countDigitImages = new Image[10];
                                flagBarImages = new Image[3];
                                bogaImages = new Image[4];
                                characterCardImages = new Image[8];
                                crashImages = new Image[3];
                                barImgs = new Image[5];
                                coinImgs = new Image[7];

                                playerCarImages = new Image[7];

                                npc1Images = new Image[5];
                                npc2Images = new Image[5];
                                npc3Images = new Image[5];

                                playerBananaImages = new Image[3];
                                npc1BananaImages = new Image[3];
                                npc2BananaImages = new Image[3];
                                npc3BananaImages = new Image[3];
                                prizeObjectImages = new Image[9];
                                loadPercent++;
                                break;

                            case 1:
                                // Allocates 3 * 2 * 2 * 10 = 120 frame slots. The road arrays take
                                // their size from TrackMap.
                                allFrameImgs = new Image[3][2][2][10];
                                roadImagesB = new Image[TrackMap.ROWS][TrackMap.COLS];
                                roadImages2D = new Image[TrackMap.ROWS][TrackMap.COLS];
                                courseImages = new Image[courseX.length];
                                courseAltImages = new Image[courseX.length];

                                loadPercent++;
                                break;

                            case 2:
                                initImages();
                                stateLoaded[1] = true;
                                loadPercent++;
                                break;

                            case 3:
                                 // Steps 3 and 4 must run in this order. Step 3 reuses an existing
                                 // StageLoader or creates one, and step 4 calls initHitBoxes on it and drops
                                 // the reference, so a later load creates a new one.
                                 if (stageLoader == null){
                                    stageLoader = new StageLoader(this);
                                 }
                                 stageLoader.loadStage(stage, difficulty);
                                 loadPercent++;
                                 break;

                            case 4:
                                stageLoader.initHitBoxes(stage);
                                stageLoader = null;
                                for (int i = 0; i < roadItemImages.length; i++)
                                {
                                    // roadBananaImages is indexed with roadItemImages' bounds, so it
                                    // needs at least as many slots as roadItemImages.
                                    roadItemImages[i] = Image.createImage("/roadbomb" + i + ".png");
                                    roadBananaImages[i] = Image.createImage("/roadbanana" + i + ".png");
                                }
                                loadPercent++;
                                break;

                            case 5:
                                if (difficulty == 0)
                                    roadImage = Image.createImage("/back01.png");
                                else
                                    roadImage = Image.createImage("/back02.png");
                                // Course numbers come from stage * 5 + stageIndex, and numbers 3
                                // and 6 are coin courses. This step runs after step 4, so here the
                                // coin images replace the roadbomb images already loaded into
                                // roadItemImages.
                                if (stage * 5 + stageIndex == 3 || stage * 5 + stageIndex == 6)
                                {
                                    for (int i = 0; i < roadItemImages.length; i++)
                                        roadItemImages[i] = Image.createImage("/coin" + i + ".png");

                                }
                                loadImages(carbImages, "carb", 0, carbImages.length, null);
                                this.loadImages(characterCardImages, "card", 0, characterCardImages.length,null);
                                loadImages(crashImages, "crash", 0, crashImages.length, null);
                                loadPercent++;
                                break;

                            case 6:
                                for (int i = 0; i < barImgs.length; i++)
                                    barImgs[i] = Image.createImage(mixDir + "a" + i + ".png");

                                for (int i = 0; i < bogaImages.length; i++)
                                    bogaImages[i] = Image.createImage(mixDir + "boga" + i + ".png");

                                for (int i = 0; i < countDigitImages.length; i++)
                                    countDigitImages[i] = Image.createImage(mixDir + "count" + i + ".png");

                                for (int i = 0; i < coinImgs.length; i++)
                                    coinImgs[i] = Image.createImage(mixDir + "fb" + i + ".png");

                                loadPercent++;
                                break;

                            case 7:
                                for (int i = 0; i < startLineImages.length; i++)
                                {
                                    System.out.println("loading startLine");
                                    startLineImages[i] = Image.createImage("/item/mix/fl" + i + ".png");
                                }

                                loadPercent++;
                                break;

                            case 8:
                                for (int i = 0; i < gaugeImages.length; i++)
                                    gaugeImages[i] = Image.createImage(mixDir + "gauge" + i + ".png");

                                for (int i = 0; i < digitImages.length; i++)
                                    digitImages[i] = Image.createImage(mixDir + "num" + i + ".png");

                                for (int i = 0; i < flagBarImages.length; i++)
                                    flagBarImages[i] = Image.createImage(mixDir + "text" + i + ".png");

                                loadPercent++;
                                break;

                            case 9:
                                System.out.println("load_9");
                                for (int i = 0; i < rankImages.length; i++)
                                    rankImages[i] = Image.createImage(mixDir + "rank" + i + ".png");

                                for (int i = 0; i < scImages.length; i++)
                                    scImages[i] = Image.createImage(mixDir + "sc" + i + ".png");

                                lapsTextImages[0] = Image.createImage(mixDir + "text-laps.png");
                                loadPercent++;
                                break;

                            case 10:
                                System.out.println("load_10");
                                for (int i = 0; i < itemBoxImages.length; i++)
                                    itemBoxImages[i] = Image.createImage("/item/mix/itembox" + i + ".png");
                                loadPercent++;
                                break;

                            case 11:
                                System.out.println("load_11");
                                for (int i = 0; i < busterImages.length; i++)
                                    busterImages[i] = Image.createImage("/item/mix/itembuster" + i + ".png");
                                loadPercent++;
                                break;

                            case 12:
                                System.out.println("load_12");
                                // Only the first 4 of devilImages' 10 slots are filled here.
                                for(int i = 0; i < 4;i++){
                                    devilImages[i] = Image.createImage("/item/mix/kapaitemdevil" +i+ ".png");
                                }

                                loadPercent++;
                                break;

                            case 13:
                                System.out.println("load_13");
                                shieldImages[0] = Image.createImage("/item/mix/item-shield0.png");
                                shieldImages[1] = Image.createImage("/item/mix/item-shield1.png");
                                for (int i = 0; i < itemSmallImages.length; i++)
                                    itemSmallImages[i] = Image.createImage("/item/mix/itemsmall" + i + ".png");

                                for (int i = 0; i < ufoImages.length; i++)
                                    ufoImages[i] = Image.createImage("/item/mix/itemufo" + i + ".png");

                                loadPercent++;
                                break;

                            case 14:
                                System.out.println("load_14");
                                 if (character == 0)
                                {
                                    System.out.println("g_nCharictor == CHAR_KAPA");
                                    // These loops start at index 1, so slot 0 of playerBananaImages,
                                    // npc1BananaImages, npc2BananaImages and npc3BananaImages is never
                                    // filled by this step. npc2BananaImages and npc3BananaImages
                                    // need at least as many slots as npc1BananaImages.
                                    for(int i = 1; i < playerBananaImages.length; i++){
                                        playerBananaImages[i] = Image.createImage("/kapabunana" + i + ".png");
                                    }

                                    loadImages(playerCarImages, "car", 0, playerCarImages.length, null);

                                    loadImages(npc1Images, "npc1", 0, npc1Images.length, null);
                                    loadImages(npc2Images, "npc2", 0, npc2Images.length, null);
                                    loadImages(npc3Images, "npc3", 0, npc3Images.length, null);

                                    // flyImages, explodeFrames, smokeFrames, bubbleFrames,
                                    // flyOnRoadImages, fenceImages, roadBananaImages, rocketImages
                                    // and rocketSmokeImages are not allocated in steps 0 to 1, so they
                                    // must already be non-null before loading reaches them.
                                    for (int i = 0; i < flyImages.length; i++)
                                        flyImages[i] = Image.createImage("/fly0_" + i + ".png");

                                    for(int i =1; i < npc1BananaImages.length; i++){
                                        npc1BananaImages[i] = Image.createImage("/npc1bunana" + i + ".png");
                                        npc2BananaImages[i] = Image.createImage("/npc2bunana" + i + ".png");
                                        npc3BananaImages[i] = Image.createImage("/npc3bunana" + i + ".png");
                                    }
                                }
                                else
                                {
                                    System.out.println("g_nCharictor == CHAR_PIDAN");
                                    for(int i = 1; i < playerBananaImages.length; i++){
                                        playerBananaImages[i] = Image.createImage("/npc3bunana" + i + ".png");
                                    }


                                    loadImages(playerCarImages, "car1", 0, playerCarImages.length, null);

                                      loadImages(npc1Images, "npc1", 0, npc1Images.length, null);
                                      loadImages(npc2Images, "npc2", 0, npc2Images.length, null);
                                      loadImages(npc3Images, "npc4", 0, npc3Images.length, null);

                                    for(int i = 1; i < npc1BananaImages.length; i++){
                                        npc1BananaImages[i] = Image.createImage("/npc1bunana" + i + ".png");
                                        npc2BananaImages[i] = Image.createImage("/npc2bunana" + i + ".png");
                                        npc3BananaImages[i] = Image.createImage("/kapabunana" + i + ".png");

                                    }

                                   for (int i = 0; i < flyImages.length; i++)
                                       flyImages[i] = Image.createImage("/fly1_" + i + ".png");

                                }
                                loadPercent++;
                                break;

                            case 15:
                                System.out.println("load_15");
                                loadImages(explodeFrames, "explode", 0, explodeFrames.length, null);
                                shadowImage = Image.createImage("/shadow0.png");
                                for (int i = 0; i < smokeFrames.length; i++)
                                    smokeFrames[i] =Image.createImage("/smoke" + i + ".png");
                                loadPercent++;
                                break;

                            case 16:
                                loadImages(prizeObjectImages, "priceobject", 0, prizeObjectImages.length, null);
                                loadPercent++;
                                break;

                            case 17:
                                background =Image.createImage("/k.png");
                                // Centres the image vertically. For example, with a 320-pixel
                                // screen and a 200-pixel image, 160 - 100 = 60. The result is
                                // negative when the image is taller than the screen.
                                backgroundY = screenHeight / 2 - background.getHeight() / 2;
                                loadImages(bubbleFrames, "waterfly", 0, bubbleFrames.length, null);
                                loadImages(flyOnRoadImages, "flyonroad", 0, flyOnRoadImages.length, null);
                                loadImages(fenceImages, "forcus", 0, fenceImages.length, null);
                                for(int i = 0; i < roadBananaImages.length; i++)
                                    roadBananaImages[i] = Image.createImage("/roadbanana" + i + ".png");
                                loadPercent++;
                                break;

                            case 18:
                                cloudImage = Image.createImage("/cloudyFly.png");
                                loadImages(rocketImages, "rocket", 0, rocketImages.length, null);
                                loadImages(rocketSmokeImages, "rocketsmoke", 0, rocketSmokeImages.length, null);

                                loadPercent++;
                                break;

                            case 19:
                                // Steps 19 and 20 copy references from grassTiles and load nothing.
                                // They write indices 0 to 12, so courseX, which sizes both
                                // course arrays in step 1, needs at least 13 entries. grassTiles
                                // indices up to 10 are read, which matches its 11 slots from step
                                // 0.
                                courseImages[0] = grassTiles[1];
                                courseImages[1] = grassTiles[7];
                                courseImages[2] = grassTiles[1];
                                courseImages[3] = grassTiles[8];
                                courseImages[4] = grassTiles[1];
                                courseImages[5] = grassTiles[1];
                                courseImages[6] = grassTiles[9];
                                courseImages[7] = grassTiles[2];
                                courseImages[8] = grassTiles[10];
                                courseImages[9] = grassTiles[2];
                                courseImages[10] = grassTiles[0];
                                courseImages[11] = grassTiles[0];
                                courseImages[12] = grassTiles[0];
                                loadPercent++;
                                break;

                            case 20:
                                courseAltImages[0] = grassTiles[2];
                                courseAltImages[1] = grassTiles[3];
                                courseAltImages[2] = grassTiles[2];
                                courseAltImages[3] = grassTiles[1];
                                courseAltImages[4] = grassTiles[1];
                                courseAltImages[5] = grassTiles[1];
                                courseAltImages[6] = grassTiles[5];
                                courseAltImages[7] = grassTiles[0];
                                courseAltImages[8] = grassTiles[6];
                                courseAltImages[9] = grassTiles[0];
                                courseAltImages[10] = grassTiles[0];
                                courseAltImages[11] = grassTiles[0];
                                courseAltImages[12] = grassTiles[4];
                                loadingFrames = null;
                                loadPercent++;
                                // The last step hands control to race state 3. loadPercent is now
                                // 21, which matches no case, so further load ticks do nothing.
                                setScreenState(3);
                                break;

                            default:
                                break;
                    }
                }
                catch (Exception e)
                {
                    graphics.setColor(COLOR_RED);
                    graphics.drawString("E:" + e, 0, 0, 0);
                }
                    break;

               case 5:
                // startTime2 of 0 marks the first tick: it adds nothing and only records the time.
                // On later ticks, the time since the previous tick is added to count.
                if (startTime2 != 0L)
                {
                    startTime2 = getTime() - startTime2;
                }
                count = (int)(count + startTime2);
                startTime2 = getTime();
                // count is doubled by * 10 / 5, so 700 becomes 1400 and falls in the middle band.
                // The bounds are strict, so exactly 1000, 1250 or 1660 matches no band and leaves
                // flags unchanged.
                if (paintedFrames == 5)
                {
                    count = (count * 10) / 5;
                    if (count < 1250 && count > 1000)
                        flags[4] = 0;
                    else
                    if (count < 1660 && count > 1250)
                    {
                        flags[4] = 0;
                        flags[5] = 0;
                        if (bonusCount > 1)
                            flags[7] = 1;
                    } else
                    if (count > 1660)
                    {
                        flags[4] = 0;
                        flags[3] = 0;
                        flags[5] = 0;
                        // With a bonusCount of 0, this stores -1.
                        flags[7] = bonusCount - 1;
                    }
                    setScreenState(0);
                }
                break;

            case 6:
                // The 6000 ms wait starts on the first tick that sees startTime2 at 0.
                if (startTime2 == 0L)
                {
                    startTime2 = getTime();
                }
                if (getTime() - startTime2 >= 6000L)
                    setScreenState(0);
                break;

            case 7:
            case 8:
            case 9:
            case 10:
            case 16:
            case 29:
                if (animType == 0)
                {
                    // The slide moves 50 pixels per tick and stops once it reaches or passes the
                    // screen edge. On a 240-pixel screen it ends at 250, overshooting by up to 49
                    // pixels.
                    if (effectX<screenWidth)
                        effectX+=50;
                    break;
                }
                if (animType == 1)
                {
                    if (effectX<screenWidth)
                        effectX+=50;
                    break;
                }
                if (animType == 2)
                {
                    if (effectX>-screenWidth)
                        effectX-=50;
                    break;
                }
                if (animType == 3)
                {
                    if (menuSplitOffset<screenHeight)
                        menuSplitOffset+=50;
                    break;
                }
                if (animType == 4)
                {
                    // Entry 5 leads. Each earlier entry starts moving only once the entry after it
                    // has passed 70, so the six offsets fall in a cascade. The array needs at
                    // least 6 entries.
                    if (effectOffsets[5]<screenHeight)
                        effectOffsets[5]+=70;
                    for (int i = 0; i < 6; i++)
                    {
                        if(i>0&&effectOffsets[i]>70&&effectOffsets[i-1]<screenHeight)
                             effectOffsets[i-1]+=70;
                    }

                    break;
                }
                if (animType == 5)
                {
                    if (mainMenuIndex == 1)
                    {
                        // Screen 29 with mainMenuIndex 1 slides to 200. Otherwise the offset is pulled
                        // toward 120 from either side in steps of 30, and it settles exactly on
                        // 120 only when it starts a multiple of 30 away.
                        if (gameState == 29)
                        {
                            if (bottomOffset<200)
                                bottomOffset+=30;
                        }else
                        if (bottomOffset<120)
                            bottomOffset+=30;
                        else if(bottomOffset>120)
                            bottomOffset-=30;

                        break;
                    }
                    else if (mainMenuIndex == 2)
                    {
                        if (menuSplitOffset<50)
                            menuSplitOffset+=25;
                        if (bottomOffset<120)
                            bottomOffset+=30;
                        break;
                    }
                    else if (mainMenuIndex == 3)
                    {
                        if (menuSplitOffset<50)
                            menuSplitOffset+=25;
                        if (bottomOffset<120)
                            bottomOffset+=30;
                        break;
                    }
                    else if (mainMenuIndex == 4)
                    {
                        // carTypes 4 and 5 reach their targets in steps that divide them evenly:
                        // 84 / 21 = 4 ticks, 52 / 26 = 2 and 46 / 23 = 2.
                        if (menuSplitOffset<84)
                            menuSplitOffset+=21;
                        if (bottomOffset<52)
                            bottomOffset+=26;
                        break;
                    }
                    else if (mainMenuIndex == 5)
                    {
                        if (menuSplitOffset<84)
                            menuSplitOffset+=21;
                        if (bottomOffset<46)
                            bottomOffset+=23;
                        break;
                    }else
                    {
                        break;
                    }
                }
                if (animType == 6)
                {
                    if (shaking)
                    {
                        if (shakeIndex < shakeX.length - 1)
                            shakeIndex++;
                        else
                            shaking = false;
                        repaint();
                    }
                    // Random jitter runs every tick with no bound. Offsets only grow, and speeds
                    // move in the sign given by effectDir[i].
                    for (int i = 0; i < 6; i++)
                    {
                         effectOffsets[i]+=RandomUtil.randomBelow(30);
                         effectSpeeds[i]+=RandomUtil.randomBelow(20)*effectDir[i];
                    }

                }

                break;

            case 11:
                // characterAnimFrame cycles 0, 1, 2, 3 and advances only on ticks where paintedFrames is
                // even.
                if (paintedFrames % 2 == 0)
                   if (characterAnimFrame < 3)
                       characterAnimFrame++;
                   else
                       characterAnimFrame = 0;
                break;

            case 14:
                if (!introDone)
                {
                    // Both values are clamped to exactly screenWidth / 2 rather than stepping past
                    // it, because the equality test below needs them to meet there.
                    if (offsetX+50<screenWidth/2)
                        offsetX += 50;
                    else
                        offsetX = screenWidth/2;

                    if (goalX-50>screenWidth/2)
                        goalX -= 50;
                    else
                        goalX = screenWidth/2;
                }

                if (offsetX == screenWidth/2 && goalX == screenWidth/2)
                {
                     introDone = true;
                }

                // The outro reads prizeImages[0], so the prize images must already be loaded before
                // state 14 runs.
                if (introDone && getElapsedSinceLast() > 3000)
                {
                    if (offsetX > (0 - prizeImages[0].getWidth()))
                        offsetX -= 50;
                    else
                        offsetX = 0 - prizeImages[0].getWidth();

                    if (goalX < (screenWidth +100))
                        goalX += 50;
                    else
                        goalX = screenWidth+100;
                }

                // The same exact-clamp rule applies: offsetX ends at minus the image width and
                // goalX at screenWidth + 100. Only then does finishOffsetX slide toward
                // bonusOffset in steps of 30.
                if (offsetX == (0 - prizeImages[0].getWidth()) && goalX == (screenWidth +100))
                {
                    outroDone = true;
                    if (finishOffsetX + 30 < bonusOffset)
                    {
                        finishOffsetX += 30;
                    }
                    else
                    {
                        finishOffsetX = bonusOffset;
                    }
                }
                break;

            case 22:
                handleUserIdInput();
                break;

            case 23:
                handlePhoneInput();
                break;

          case 24:
                // The offset wraps to 0 once it passes the screen width and then steps by 4, so it
                // runs from 4 up to at most screenWidth + 4.
                if (offset > screenWidth)
                    offset = 0;
                offset+=4;
                break;

            default:
                break;
        }

    }

	public Image backBuffer;
	public int frameRate;
	int stageIndex; // 地图编号
	TrackCell[][] courseCells;
	public String[] mapDescriptions;
	public int characterChoice;
	public String[] characterTexts;
	public String[] itemDescriptions;
	public int[] itemCounts;
	public int[] equippedFlags; // 道具装备状态
	public int[] itemPrices;
	public int lastItemIndex;
	public boolean pendingExit;
	public String messageText;
	public int chatY;
	public int chatTextIndex;
	public int lineHeight; // 行高
	public boolean optionFlag;
	public Graphics graphics2;
	public static final byte ROW_COUNT = 9;
	public static final String MIDI_EXT = ".mid"; // 音乐格式

			/**
			 * Map select panel. The map number stage * 5 + stageIndex indexes buttonImages, but
			 * mapDescriptions is indexed ten lower, so the map number must be at least 10 here.
			 */
			public void drawMapSelect() {
				int left = this.screenWidth / 2 - 96;
				int top = this.screenHeight / 2 - 92;
				int cols = 31;
				int rows = 11;
				int textOffset = 60;
				int charsPerLine = 9;

				if (this.screenWidth < 240) {
					left = this.screenWidth / 2 - this.menuImages[11].getWidth() / 2 + 3;
					cols = 22;
					top = this.screenHeight / 2 - 56;
					rows = 9;
					textOffset = 65;
					charsPerLine = 7;
				}
				drawBox(left, top, cols, rows);
				this.graphics2.drawImage(this.menuImages[11],
						this.screenWidth / 2, top - this.menuImages[11].getHeight(),
						17);
				// Anchor 17 is HCENTER | TOP, so x is the image centre. The vertical position uses
				// the height of menuImages[3 + cartType - 1], so cartType must be at least 1.
				this.graphics2.drawImage(this.menuImages[3],
						this.screenWidth / 2,
						top - this.menuImages[11].getHeight() / 2
								- this.menuImages[3 + cartType - 1].getHeight()
								/ 2, 17);
				try {
					// The map image loads lazily, and the frame that loads it does not draw it; it
					// appears from the next repaint. If the load throws, the slot stays null and
					// the load is tried again on every frame, with the arrows skipped.
					if (buttonImages[stage * 5 + stageIndex] == null) {
						// 首次进入时先加载地图图片，下一帧再绘制
						buttonImages[stage * 5 + stageIndex] = Image
								.createImage("/main_ui/map/map_" + (stage * 5 + stageIndex) + ".png");
					} else {

						this.graphics2.drawImage(
								this.buttonImages[stage * 5 + stageIndex],
								this.screenWidth / 2, top + 10, 17);
					}
					this.graphics2.drawImage(this.speedImages[2], left
							+ this.chatboxImages[0].getWidth(), top + 25, 17);
					this.graphics2.drawImage(this.speedImages[0], left
							+ cols * this.chatboxImages[0].getWidth(), top + 25,
						17);
				} catch (Exception ex) {
					System.out.println("error on draw select map: race_map_"
							+ stageIndex + " " + ex);
					// The exception text is also drawn at the origin; anchor 0 means TOP | LEFT.
					graphics2.drawString("" + ex, 0, 0, 0);
				}

				// 按行拆分描述文字
				graphics2.setColor(COLOR_WHITE);
				// The line count is the length divided by charsPerLine, rounded up. A 20-character
				// text at 9 per line gives 3 lines of 9, 9 and 2. An empty text gives no lines and
				// draws nothing.
				String[] dest = new String[mapDescriptions[stage * 5 + stageIndex
						- 10].length() / charsPerLine];
				if (mapDescriptions[stage * 5 + stageIndex - 10].length()
						% charsPerLine != 0) {
					dest = new String[mapDescriptions[stage * 5 + stageIndex - 10]
							.length() / charsPerLine + 1];
				}
				// Each line starts as "" because += on a null element would prepend "null".
				for (int k = 0; k < dest.length; ++k) {
					dest[k] = "";
				}
				int p = 0;
				char[] chars = mapDescriptions[stage * 5 + stageIndex - 10].toCharArray();
				for (int k = 0; k < chars.length; ++k) {
					if (k != 0 && k % charsPerLine == 0) {
						++p;
					}
					dest[p] += chars[k];
				}
				for (int k = 0; k < dest.length; ++k) {
					graphics2.setColor(COLOR_WHITE);
					// Every line starts at the same x, found by centring charsPerLine widths of
					// one full-width character. A short last line stays aligned with the others
					// rather than centred.
					graphics2.drawString(dest[k], left
							+ this.chatboxImages[0].getWidth() * cols / 2
							- font.stringWidth("好") * charsPerLine / 2, top
							+ textOffset + k * (font.getHeight() + 2), 0);
				}

			}

			/**
			 * Character select panel. characterChoice picks the image set (kapaProfileImages when 0, pidanProfileImages
			 * otherwise) and the characterTexts entry, so it must be a valid characterTexts index.
			 */
			public void drawCharacterSelect() {
				int left = (this.screenWidth - 120) / 2;
				int top = (this.screenHeight - 136) / 2 + 35;

				left = this.screenWidth / 2 - 96;
				top = this.screenHeight / 2 - 92;
				int cols = 31;
				int rows = 12;
				int charsPerLine = 9;

				if (this.screenWidth < 240) {
					left = this.screenWidth / 2 - this.menuImages[11].getWidth() / 2 + 3;
					cols = 22;
					top = this.screenHeight / 2 - 56;
					rows = 9;
					charsPerLine = 7;
				}
				drawBox(left, top, cols, rows);
				this.graphics2.drawImage(this.menuImages[11],
						this.screenWidth / 2, top - this.menuImages[11].getHeight(),
						17);
				this.graphics2.drawImage(this.menuImages[3],
						this.screenWidth / 2,
						top - this.menuImages[11].getHeight() / 2
								- this.menuImages[3 + cartType - 1].getHeight()
								/ 2, 17);
				if (characterChoice == 0) {
					if (characterAnimFrame == 0) {
						this.graphics2.drawImage(this.kapaProfileImages[0],
								this.screenWidth / 2, top + 10, 17);
					} else if (characterAnimFrame == 3) {
						// characterAnimFrame 3 reuses image 1 mirrored horizontally.
						this.graphics2.drawRegion(this.kapaProfileImages[1], 0, 0,
								this.kapaProfileImages[1].getWidth(),
								this.kapaProfileImages[1].getHeight(), Sprite.TRANS_MIRROR,
								this.screenWidth / 2, top + 10, 17);
					} else {
						this.graphics2.drawImage(this.kapaProfileImages[characterAnimFrame],
								this.screenWidth / 2, top + 10, 17);
					}
				} else {
					// With nonzero characterChoice, a characterAnimFrame outside 0 to 3 draws no picture.
					if (characterAnimFrame == 0) {
						this.graphics2.drawImage(this.pidanProfileImages[0],
								this.screenWidth / 2, top + 10, 17);
					} else if (characterAnimFrame == 1) {
						this.graphics2.drawImage(this.pidanProfileImages[1],
								this.screenWidth / 2, top + 10, 17);
					} else if (characterAnimFrame == 2) {
						this.graphics2.drawImage(this.pidanProfileImages[2],
								this.screenWidth / 2, top + 10, 17);
					} else if (characterAnimFrame == 3) {
						this.graphics2.drawRegion(this.pidanProfileImages[1], 0, 0,
								this.pidanProfileImages[1].getWidth(),
								this.pidanProfileImages[1].getHeight(), Sprite.TRANS_MIRROR,
								this.screenWidth / 2, top + 10, 17);
					}
				}

				// The arrows are placed at half the height of kapaProfileImages[0] in both branches.
				this.graphics2.drawImage(this.speedImages[2],
						left + this.chatboxImages[0].getWidth(), top + 10 + this.kapaProfileImages[0].getHeight()/2, 17);
				this.graphics2.drawImage(this.speedImages[0], left + cols
						* this.chatboxImages[0].getWidth(), top + 10 + this.kapaProfileImages[0].getHeight()/2,
						17);

				// 按行拆分描述文字
				graphics2.setColor(COLOR_WHITE);
				String[] dest = new String[characterTexts[characterChoice].length()
						/ charsPerLine];
				if (characterTexts[characterChoice].length() % charsPerLine != 0) {
					dest = new String[characterTexts[characterChoice].length()
							/ charsPerLine + 1];
				}
				for (int k = 0; k < dest.length; ++k) {
					dest[k] = "";
				}
				int p = 0;
				char[] chars = characterTexts[characterChoice].toCharArray();
				for (int k = 0; k < chars.length; ++k) {
					if (k != 0 && k % charsPerLine == 0) {
						++p;
					}
					dest[p] += chars[k];
				}
				for (int k = 0; k < dest.length; ++k) {
					graphics2.setColor(COLOR_WHITE);
					graphics2.drawString(dest[k], left
							+ this.chatboxImages[0].getWidth() * cols / 2
							- font.stringWidth("好") * charsPerLine / 2, top
							+ 15 + this.kapaProfileImages[0].getHeight() + k * (font.getHeight() + 2), 0);
				}
			}

			/**
			 * Race mode menu. drawPieceList runs first, so everything drawn here lies over it.
			 */
			public void drawRaceModeMenu() {
				int left = screenWidth / 2 - 96;
				int top = screenHeight / 2 - 92;
				int cols = 31;
				int rows = 7;
				int n = 0;
				this.drawPieceList();
				if (this.screenWidth < 240) {
					left = this.screenWidth / 2 - this.menuImages[11].getWidth() / 2 + 3;
					cols = 22;
					top = this.screenHeight / 2 - 56;
					rows = 9;
					// When animType is 5, compact screens leave out the title images.
					if (animType != 5) {
						graphics2.drawImage(this.menuImages[11], screenWidth / 2, top - this.menuImages[11].getHeight(), 17);
						graphics2.drawImage(this.menuImages[3+cartType-1], screenWidth / 2, top - this.menuImages[11].getHeight() / 2 - this.menuImages[3+cartType-1].getHeight() / 2, 17);
					}
					// Compact screens draw an extra box at top and shift the rows up 15 pixels.
					n = -15;
					drawBox(left, top, cols, rows-1);
				}
				drawBox(left,
						top + 15, cols, rows-1);
				// The first row starts rows / 2 - 1 chatbox heights down: 2 for the wide 7 rows, 3
				// for the compact 9. Rows are one cloud image height plus 2 apart.
				this.graphics2.drawImage(this.raceModeImages[0],
						this.screenWidth / 2, top + n + (rows / 2 - 1)
								* this.chatboxImages[1].getHeight(), 17);
				this.graphics2.drawImage(this.raceModeImages[1],
						this.screenWidth / 2, top + n
								+ (rows / 2 - 1)
								* this.chatboxImages[1].getHeight()
								+ (this.raceModeImages[0].getHeight() + 2), 17);
				this.graphics2.drawImage(this.raceModeImages[2],
						this.screenWidth / 2, top + n
								+ (rows / 2 - 1)
								* this.chatboxImages[1].getHeight() + 2
								* (this.raceModeImages[0].getHeight() + 2), 17);
				// The pointer sits 20 pixels left of the rows and follows frameCounter, which
				// indexes raceModeImages and so must be 0 to 2.
				this.graphics2.drawImage(this.menuImages[0], this.screenWidth
						/ 2
						- this.raceModeImages[0].getWidth()
						/ 2
						- 20,
						top
								+ n
								+ (rows / 2 - 1)
								* this.chatboxImages[1].getHeight()
								+ this.frameCounter
								* (this.raceModeImages[0].getHeight() + 2)
								+ this.raceModeImages[this.frameCounter]
										.getHeight() / 2, 17);

			}

			/**
			 * Shop screen. shopItemIndex is the selected item and indexes prices, counts, labels,
			 * equippedFlags, descriptions and the image arrays.
			 */
			public void drawShop() {

				// By default the description starts right of the item column. The compact branch
				// moves it below the item details.
				int py = 120 + 3 * (lineHeight + 5) + lineHeight / 2;
				int px = 10 + this.itemSlotImage.getWidth();
				int charsPerLine = 9;
				int lineSpacing = 15;
				graphics2.setColor(0xFFBA34);
				graphics2.fillRect(0, 0, this.screenWidth, this.screenHeight);
				graphics2.drawImage(shopBackgroundImage, 0, 0, 0);
				if (this.screenWidth >= 240) {
					graphics2.setColor(0);
					graphics2.drawImage(shopLineImage, 50, 20+lineHeight + 3, 0);
					graphics2.drawString("金币：" + money, 80, 20, 0);
					graphics2.drawImage(shopLineImage, 50, 20+2*(lineHeight + 5) + 15, 0);
					graphics2.drawString("价格：" + itemPrices[shopItemIndex], 80,
							20+1*(lineHeight + 5) + 15, 0);
					graphics2.drawImage(shopLineImage, 50, 20+3*(lineHeight + 5) + 27, 0);
					graphics2.drawString(
							"已购：" + itemCounts[shopItemIndex] + "个", 80,
							 20+2*(lineHeight + 5) + 27, 0);
					graphics2.drawImage(shopLineImage, 50, 70+3*(lineHeight + 5) + 50, 0);
					graphics2.setColor(COLOR_WHITE);
					// The label is drawn four times in white, one pixel off in each direction,
					// then once in 0x7095 on top, giving outlined text.
					graphics2.drawString(labels[shopItemIndex], 99,
							 70+2*(lineHeight + 5) + 50, 0);
					graphics2.drawString(labels[shopItemIndex], 101,
							 70+2*(lineHeight + 5) + 50, 0);
					graphics2.drawString(labels[shopItemIndex], 100,
							69 +2*(lineHeight + 5) + 50, 0);
					graphics2.drawString(labels[shopItemIndex], 100,
							 71+2*(lineHeight + 5) + 50, 0);
					graphics2.setColor(0x7095);
					graphics2.drawString(labels[shopItemIndex], 100,
							 70+2*(lineHeight + 5) + 50, 0);

						graphics2.setColor(0);
						// The wide layout has five slots. Slots 0 and 1 show the two items before
						// shopItemIndex, slot 2 the current one in the selectedSlotImage frame, and slots 3 and
						// 4 the two after it. The list wraps with lastItemIndex as the highest index:
						// at shopItemIndex 0 the upper slots show lastItemIndex - 1 and lastItemIndex, and at
						// shopItemIndex lastItemIndex the lower slots show 0 and 1.
						for (int p = 0; p < 5; p ++) {
						if (p < 2) {
							graphics2.drawImage(this.itemSlotImage, 0, 10+p*(this.itemSlotImage.getHeight()+10), 0);
							if (shopItemIndex == 0) {
							graphics2.drawImage(itemImages[lastItemIndex], 0
									+ this.itemSlotImage.getWidth() / 2
									- itemImages[lastItemIndex].getWidth() / 2,
									10+1*(itemSlotImage.getHeight()+10)
											+ this.itemSlotImage.getHeight()
											/ 2
											- itemImages[lastItemIndex].getHeight()
											/ 2, 0);
							graphics2.drawImage(itemImages[lastItemIndex - 1], 0
									+ this.itemSlotImage.getWidth() / 2
									- itemImages[lastItemIndex - 1].getWidth() / 2,
									10+0*(itemSlotImage.getHeight()+10)
											+ this.itemSlotImage.getHeight()
											/ 2
											- itemImages[lastItemIndex - 1]
													.getHeight() / 2, 0);
								} else {
							if (shopItemIndex == 1) {
								graphics2.drawImage(itemImages[0],
										this.itemSlotImage.getWidth() / 2
												- itemImages[0].getWidth() / 2,
										10+1*(itemSlotImage.getHeight()+10)
												+ this.itemSlotImage
														.getHeight()
												/ 2
												- itemImages[0].getHeight() / 2,
										0);
								graphics2.drawImage(itemImages[lastItemIndex],
										0
												+ this.itemSlotImage
														.getWidth()
												/ 2
												- itemImages[lastItemIndex]
														.getWidth() / 2, 10+0
												*(itemSlotImage.getHeight()+10)
												+ this.itemSlotImage
														.getHeight()
												/ 2
												- itemImages[lastItemIndex]
														.getHeight() / 2, 0);
							} else {

								graphics2.drawImage(
										itemImages[shopItemIndex - 1],
										0
												+ this.itemSlotImage
														.getWidth()
												/ 2
												- itemImages[shopItemIndex - 1]
														.getWidth() / 2, 10+1
												*(itemSlotImage.getHeight()+10)
												+ this.itemSlotImage
														.getHeight()
												/ 2
												- itemImages[shopItemIndex - 1]
														.getHeight() / 2, 0);
								graphics2.drawImage(
										itemImages[shopItemIndex - 2],
										0
												+ this.itemSlotImage
														.getWidth()
												/ 2
												- itemImages[shopItemIndex - 2]
														.getWidth() / 2, 10+0
												*(itemSlotImage.getHeight()+10)
												+ this.itemSlotImage
														.getHeight()
												/ 2
												- itemImages[shopItemIndex - 2]
														.getHeight() / 2, 0);
							}

						}
						} else if (p == 2) {
						// The current item comes from selectedItemImages, not itemImages.
						graphics2.drawImage(this.selectedSlotImage, 0,
								10+p*(itemSlotImage.getHeight()+10), 0);
						graphics2.drawImage(selectedItemImages[shopItemIndex], 0
								+ this.selectedSlotImage.getWidth() / 2
								- selectedItemImages[shopItemIndex].getWidth() / 2, 10+p
								*(itemSlotImage.getHeight()+10)
								+ this.selectedSlotImage.getHeight()
								/ 2
								- selectedItemImages[shopItemIndex].getHeight() / 2, 0);
						} else {
						graphics2.drawImage(this.itemSlotImage,
								0
										+ this.itemSlotImage.getWidth()
										/ 2
										- itemImages[lastItemIndex].getWidth()
										/ 2, 10+2
										*(itemSlotImage.getHeight()+10)
										+ (selectedSlotImage.getHeight()+10) + (p-3)
										*(itemSlotImage.getHeight()+10), 0);
						if (shopItemIndex == lastItemIndex) {
							graphics2.drawImage(itemImages[0],
									0 + this.itemSlotImage.getWidth()
											/ 2 - itemImages[0].getWidth() / 2,
									10+2
									*(itemSlotImage.getHeight()+10)
											+ (selectedSlotImage.getHeight()+10)
											+ 0
											*(itemSlotImage.getHeight()+10)
											+ this.itemSlotImage
													.getHeight()
											/ 2
											- itemImages[0].getHeight() / 2, 0);
							graphics2.drawImage(itemImages[1],
									0 + this.itemSlotImage.getWidth()
											/ 2 - itemImages[1].getWidth() / 2,
									10+2
									*(itemSlotImage.getHeight()+10)
											+ (selectedSlotImage.getHeight()+10)
											+ 1
											*(itemSlotImage.getHeight()+10)
											+ this.itemSlotImage
													.getHeight()
											/ 2
											- itemImages[1].getHeight() / 2, 0);
						} else {
							if (shopItemIndex == lastItemIndex - 1) {
								graphics2
										.drawImage(
												itemImages[lastItemIndex],
												0
														+ this.itemSlotImage
																.getWidth()
														/ 2
														- itemImages[lastItemIndex]
																.getWidth() / 2,
												10+2
												*(itemSlotImage.getHeight()+10)
														+ (selectedSlotImage.getHeight()+10)
														+ 0
												*(itemSlotImage.getHeight()+10)
														+ this.itemSlotImage
																.getHeight()
														/ 2
														- itemImages[lastItemIndex]
																.getHeight() / 2,
												0);
								graphics2.drawImage(
										itemImages[0],
										0
												+ this.itemSlotImage
														.getWidth()
												/ 2
												- itemImages[0].getWidth()
												/ 2,
										10+2*(itemSlotImage.getHeight()+10)
												+ (selectedSlotImage.getHeight()+10)
												+ 1
										*(itemSlotImage.getHeight()+10)
												+ this.itemSlotImage
														.getHeight()
												/ 2
												- itemImages[0].getHeight() / 2,
										0);
							} else {
								graphics2.drawImage(
										itemImages[shopItemIndex + 1],
										0
												+ this.itemSlotImage
														.getWidth()
												/ 2
												- itemImages[shopItemIndex + 1]
														.getWidth() / 2,
										10+2
										*(itemSlotImage.getHeight()+10)
												+ (selectedSlotImage.getHeight()+10)
												+ 0
										*(itemSlotImage.getHeight()+10)
												+ this.itemSlotImage
														.getHeight()
												/ 2
												- itemImages[shopItemIndex + 1]
														.getHeight() / 2, 0);
								graphics2.drawImage(
										itemImages[shopItemIndex + 2],
										0
												+ this.itemSlotImage
														.getWidth()
												/ 2
												- itemImages[shopItemIndex + 2]
														.getWidth() / 2,
										10+2
										*(itemSlotImage.getHeight()+10)
												+ (selectedSlotImage.getHeight()+10)
												+ 1
										*(itemSlotImage.getHeight()+10)
												+ this.itemSlotImage
														.getHeight()
												/ 2
												- itemImages[shopItemIndex + 2]
														.getHeight() / 2, 0);
							}
						}
						}
					}
				} else {
					graphics2.setColor(0);
					graphics2.drawString("金币：" + money, this.screenWidth / 2,
							10, 17);
					graphics2.drawImage(itemImages[shopItemIndex], this.screenWidth
							/ 2, 13+lineHeight + 2, 17);
					graphics2.drawImage(speedImages[2], 20, 13+lineHeight + 2 + 10, 17);
					graphics2.drawImage(speedImages[0],
							this.screenWidth - 20, 13+lineHeight + 2 + 10, 17);

					graphics2.drawString("价格：" + itemPrices[shopItemIndex], 20,
							62, 0);
					graphics2.drawString("数量：" + itemCounts[shopItemIndex],
							this.screenWidth
									- font
											.stringWidth("数量："
													+ itemCounts[shopItemIndex]) - 10,
							62, 0);
					graphics2.drawString("道具：" + labels[shopItemIndex], 20, 62
							+ lineHeight + 2, 0);
					if (equippedFlags[shopItemIndex] == 0) {
						graphics2.drawString("状态：未装备", 20, 62 + 2
								* (lineHeight + 2), 0);
					} else {
						graphics2.drawString("状态：已装备", 20, 62 + 2
								* (lineHeight + 2), 0);
					}
					// With lineHeight 14 this gives 62 + 4 * 16 = 126.
					py = 62 + 4 * (lineHeight + 2);
					px = 20;
					lineSpacing = 2;
				}

				// Unequipped items show shopObjectImages[1]. Equipped ones show shopObjectImages[2], plus
				// shopObjectImages[0] beside the current slot on wide screens.
				if (equippedFlags[shopItemIndex] == 0) {
					graphics2.drawImage(shopObjectImages[1], this.screenWidth / 2,
							this.screenHeight - 1
									- shopObjectImages[1].getHeight(), 17);
				} else {
					if (this.screenWidth >= 240)
						graphics2.drawImage(shopObjectImages[0], 0, 25+2*(itemSlotImage.getHeight()+10), 0);

					graphics2.drawImage(shopObjectImages[2], this.screenWidth / 2,
							this.screenHeight - 1
									- shopObjectImages[2].getHeight(), 17);
				}

				// 按行拆分描述文字
				graphics2.setColor(0);
				// This is the same rounded-up split as the map panel. px, py and lineSpacing come
				// from the layout chosen above.
				String[] dest = new String[itemDescriptions[shopItemIndex].length()
						/ charsPerLine];
				if (itemDescriptions[shopItemIndex].length() % charsPerLine != 0) {
					dest = new String[itemDescriptions[shopItemIndex].length()
							/ charsPerLine + 1];
				}
				for (int p = 0; p < dest.length; ++p) {
					dest[p] = "";
				}
				int k = 0;
				char[] chars = itemDescriptions[shopItemIndex].toCharArray();
				for (int p = 0; p < chars.length; ++p) {
					if (p != 0 && p % charsPerLine == 0) {
						++k;
					}
					dest[k] += chars[p];
				}
				for (int p = 0; p < 2; p ++) {
					graphics2.drawImage(shopLineImage, 50,
							135+3*(lineHeight+5) + (p+1)*(lineHeight + 15), 0);

				}
				for (k = 0; k < dest.length; ++k) {
					graphics2.drawString(dest[k], px, py + 15 + k
							* (font.getHeight() + lineSpacing), 0);
				}

				// The message overlay is a 60-pixel band across the screen centre. It is drawn
				// last so it covers the shop, and its text starts one line above the centre.
				if (pendingExit) {
					graphics2.setColor(0);
					graphics2.fillRect(0, this.screenHeight / 2 - 30,
							this.screenWidth, 60);
					graphics2.setColor(COLOR_WHITE);
					// The message wraps at the same charsPerLine of 9 as the description.
					String[] dest2 = new String[messageText.length()
							/ charsPerLine];
					if (messageText.length() % charsPerLine != 0) {
						dest2 = new String[messageText.length() / charsPerLine
								+ 1];
					}
					for (k = 0; k < dest2.length; ++k) {
						dest2[k] = "";
					}
					int p = 0;
					char[] chars2 = messageText.toCharArray();
					for (k = 0; k < chars2.length; ++k) {
						if (k != 0 && k % charsPerLine == 0) {
							++p;
						}
						dest2[p] += chars2[k];
					}
					for (k = 0; k < dest2.length; ++k) {
						System.out.println("_" + dest2[k]);
						graphics2.drawString(dest2[k], this.screenWidth / 2
								- font.stringWidth("好") * charsPerLine / 2,
								this.screenHeight / 2 - font.getHeight() - 2
										+ k * (font.getHeight() + 2), 0);
					}
				}

			}

			// 绘制比赛界面
			public void drawRaceScene() {

				// These are the x and y of boardImages[5] and boardImages[4]. Compact and wide
				// artwork need different positions.
				int digitWidth;
				int digitHeight;
				int tileInitScoreX ;
				int tileInitScoreY ;
				if (this.screenWidth < 240) {
					digitWidth = 92;
					digitHeight = 141;
					tileInitScoreX = 91;
					tileInitScoreY = 170;
				} else {
					digitWidth = 121;
					digitHeight = 224;
					tileInitScoreX = 117;
					tileInitScoreY = 260;
				}
				graphics2.drawImage(boardImages[0], 0, 0, 0);
				// boardImages[5] shows on every third frame and boardImages[4] on every fifteenth,
				// so both blink.
				if (this.paintedFrames % 3 == 0) {
					graphics2.drawImage(this.boardImages[5], digitWidth, digitHeight, 0);
				}
				if (this.paintedFrames % 15 == 0) {
					graphics2.drawImage(this.boardImages[4], tileInitScoreX, tileInitScoreY, 0);
				}
				for (int i = 0; i < 5; ++i) {
					if (courseCells[0][i].unlocked == 1) {
						graphics2.drawImage(boardImages[1], cellX[i], cellY[i], 0);
					}
					if (courseCells[1][i].unlocked == 1) {
						graphics2.drawImage(boardImages[1], cellX[5 + i],
								cellY[5 + i], 0);
					}
					// Marks are drawn 6 pixels left and 1 pixel up from their cell.
					if (courseCells[0][i].cleared == 1) {
						graphics2.drawImage(boardImages[2], cellX[i] - 6,
								cellY[i] - 1, 0);
					}
					if (courseCells[1][i].cleared == 1) {
						graphics2.drawImage(boardImages[2], cellX[5 + i] - 6,
								cellY[5 + i] - 1, 0);
					}
				}
				// The current marker is drawn at map number stage * 5 + stageIndex and rises 1
				// pixel on every third frame.
				if (courseCells[stage][selectedIndex].unlocked == 1) {
					if (this.paintedFrames % 3 == 0) {
						graphics2.drawImage(boardImages[3],
								cellX[stage * 5 + stageIndex], cellY[stage * 5
										+ stageIndex] - 1, 0);
					} else {
						graphics2.drawImage(boardImages[3],
								cellX[stage * 5 + stageIndex], cellY[stage * 5
										+ stageIndex], 0);
					}
				}
			}

			/**
			 * This draws the same board as drawRaceScene with the wide coordinates fixed, then the
			 * chat box over it.
			 */
			public void drawRace() {

				graphics2.drawImage(this.boardImages[0], 0, 0, 0);
				if (this.paintedFrames % 3 == 0) {
					graphics2.drawImage(this.boardImages[5], 121, 224, 0);
				}
				if (this.paintedFrames % 15 == 0) {
					graphics2.drawImage(this.boardImages[4], 117, 260, 0);
				}
				int i = 0;
				while (i < 5) {
					if (this.courseCells[0][i].unlocked == 1) {
						graphics2.drawImage(this.boardImages[1],
								this.cellX[i], this.cellY[i], 0);
					}
					if (this.courseCells[1][i].unlocked == 1) {
						graphics2.drawImage(this.boardImages[1],
								this.cellX[5 + i], this.cellY[5 + i], 0);
					}
					if (this.courseCells[0][i].cleared == 1) {
						graphics2.drawImage(this.boardImages[2],
								this.cellX[i] - 6, this.cellY[i] - 1, 0);
					}
					if (this.courseCells[1][i].cleared == 1) {
						graphics2.drawImage(this.boardImages[2],
								this.cellX[5 + i] - 6, this.cellY[5 + i] - 1, 0);
					}
					++i;
				}
				if (courseCells[stage][selectedIndex].unlocked == 1) {
					if (this.paintedFrames % 3 == 0) {
						graphics2.drawImage(boardImages[3],
								cellX[stage * 5 + stageIndex], cellY[stage * 5
										+ stageIndex] - 1, 0);
					} else {
						graphics2.drawImage(boardImages[3],
								cellX[stage * 5 + stageIndex], cellY[stage * 5
										+ stageIndex], 0);
					}
				}
				int frameCols = 39;
				int frameRows = 6;
				// The chat text starts at the chat box centre minus one and a half
				// text lines. With chatbox height 10 and lineHeight 14 it is chatY + 30 - 24 =
				// chatY + 6.
				int chatTextY = this.chatY + this.chatboxImages[0].getHeight() * frameRows / 2 - 3
						* (this.lineHeight + 2) / 2;
				// This x centres ten full-width characters.
				int chatTextX = this
						.screenWidth
						/ 2
						- font
								.stringWidth("好")
						* 10
						/ 2;
				this.drawFrame(0, this.chatY, frameCols, frameRows);
				// chatTextIndex is set to the current map number before the text is drawn, and the
				// frame is drawn first so the text lies on top.
				this.chatTextIndex = stage * 5 + stageIndex;
				this.drawChatText(this.chatTextIndex, chatTextY,
						chatTextX);

			}

public int gameSpeed;
    public Image backgroundImage3;       // 背景图
public final static byte MODE_TWO_ROWS = 3;
public final static byte STATE_FINISH = 9;
CarSlot[][] cells;
byte gearMode;
int cartPos;
    /**
     * Measured in the static block and again on the first paint. Because it depends on the
     * device font, it is not a constant that can be inlined or assumed across devices.
     */
public static int charWidth;
public int mixMax;
public int boostLevel;
public int helpItemIndex;
public int selectedRow;
HttpClient rankClient;
public String userId;
public String phoneId;
TextInputForm form;
public final static int MARGIN = 20;
public final static int MAX_LEVEL = 27;
public int hitLeft;
public int hitRight;
public int bottomHitLeft;
public int bottomHitRight;

public int mapRow;
public int mapCol;
public int errorCode;
public int cameraMode;


boolean isLoaded;


public void drawOptionsBox()
{
if(screenWidth >=240)
drawPieceList(); 

int contentWidth = 104;
int boxLeft = screenWidth / 2 - 96;
int boxTop = screenHeight / 2 - 56;
int boxCols = 31;
int boxRows = 8;
// Screens under 240 pixels wide centre the box on menuImages[11] and use a narrower width of 22.
if(screenWidth <240)
{
	boxLeft= screenWidth / 2 - menuImages[11].getWidth() /2 +3;
	boxCols=22;
}
if(animType!=5)
{
	this.graphics2.drawImage(this.menuImages[11], this.screenWidth / 2, boxTop - this.menuImages[11].getHeight(), 17);
	// mainMenuIndex counts from 1, so entry 1 uses menuImages[3].
	this.graphics2.drawImage(this.menuImages[3 + this.mainMenuIndex - 1], this.screenWidth / 2, boxTop - this.menuImages[11].getHeight() / 2 - this.menuImages[3 + this.mainMenuIndex - 1].getHeight() / 2, 17);
}

// While paused in a race (racePaused 1) on a wide screen, the box moves below the banner image and
// the text rows move down 30 pixels.
if(racePaused==0)
	drawBox(boxLeft, boxTop, boxCols, boxRows);
else
{
	if(screenWidth >=240)
		drawBox(boxLeft, boxTop + this.menuImages[11].getHeight() + 4, boxCols, boxRows);
	else
		drawBox(boxLeft, boxTop, boxCols, boxRows);
}

int labelX = screenWidth / 2 - contentWidth / 2 + 5;
if(screenWidth <240 )
	labelX+=charWidth;
int labelY = screenHeight / 2 -  15;

if((racePaused==1) && (screenWidth >=240) )
	labelY+=30;


int valueOffset = charWidth * 3 - 5;
int rowSpacing = 30;
this.graphics2.setColor(COLOR_WHITE);
this.graphics2.drawString("声音", labelX, labelY, 0);
// soundMode 0 shows music, 1 shows effects, and any other value shows mute.
if (this.soundMode == 0) {
	this.graphics2.drawString("音乐", labelX + valueOffset, labelY, 0);
} else if (this.soundMode == 1) {
	this.graphics2.drawString("音效", labelX + valueOffset, labelY, 0);
} else {
	this.graphics2.drawString("静音", labelX + valueOffset, labelY, 0);
}
this.graphics2.drawImage(this.speedImages[2], labelX + valueOffset - 6, labelY + this.lineHeight / 2 - this.speedImages[2].getHeight() / 2, 0);
this.graphics2.drawImage(this.speedImages[0], labelX + valueOffset + (charWidth << 1) + 2, labelY + this.lineHeight / 2 - this.speedImages[0].getHeight() / 2, 0);
this.graphics2.drawString("速度", labelX, labelY + rowSpacing, 0);
for (int n = 0; n < 6; n++)
	this.graphics2.drawImage(this.speedImages[0], labelX + valueOffset + n * (this.speedImages[0].getWidth() + 1), labelY + rowSpacing + this.lineHeight / 2 - this.speedImages[0].getHeight() / 2, 0);
// Six empty speed slots are drawn, then gameSpeed / 20 filled ones over them. gameSpeed 60 fills three
// and 120 fills all six.
for (int n = 0; n < this.gameSpeed / 20; n++)
	this.graphics2.drawImage(this.speedImages[1], labelX + valueOffset + n * (this.speedImages[0].getWidth() + 1), labelY + rowSpacing + this.lineHeight / 2 - this.speedImages[0].getHeight() / 2, 0);
// The cursor moves 30 pixels per row, matching rowSpacing.
this.graphics2.drawImage(this.menuImages[0], labelX - this.menuImages[0].getWidth() - 3, labelY + this.selectedRow * rowSpacing + this.lineHeight / 2 - this.menuImages[0].getHeight() / 2, 0);
}




public void drawConfirmBox()
{
	drawPieceList();
	int boxLeft = screenWidth / 2 - 96;
	int boxTop = screenHeight / 2 - 21;
	int boxCols = 31;
	int boxRows = 7;
	if(screenWidth <240)
	{
		boxLeft= screenWidth / 2 - menuImages[11].getWidth() /2 +3;
		boxCols=22;
	}
	// With animType 5 the banner is left out, and the box and about image sit 30 pixels lower.
	if(animType!=5){
		this.graphics2.drawImage(this.menuImages[11], this.screenWidth / 2, boxTop - 30 - this.menuImages[11].getHeight(), 17);
		this.graphics2.drawImage(this.menuImages[3 + this.mainMenuIndex - 1], this.screenWidth / 2, boxTop - 30 - this.menuImages[11].getHeight() / 2 - this.menuImages[3 + this.mainMenuIndex - 1].getHeight() / 2, 17);
		drawBox(boxLeft, boxTop-30, boxCols, boxRows);

		this.graphics2.drawImage(this.aboutImage, this.screenWidth / 2 - this.aboutImage.getWidth() / 2, this.screenHeight / 2  -30 - this.aboutImage.getHeight() / 2+40, 0);
	}
	else{		
		drawBox(boxLeft, boxTop, boxCols, boxRows);	
		this.graphics2.drawImage(this.aboutImage, this.screenWidth / 2 - this.aboutImage.getWidth() / 2, this.screenHeight / 2 - this.aboutImage.getHeight() / 2+40, 0);
	}
}



public void drawRaceScene2()
{
	// Screen shake: while this flag is set and effectFrame is under 5, a random offset is applied
	// to graphics2. It shifts every draw after it in this paint.
	if (this.cartFlags[0][9] == 1 && this.effectFrame < 5) {
		this.graphics2.translate(RandomUtil.randomBelow(6), RandomUtil.randomBelow(10));
	}
	// The local cameraMode hides the field of the same name. The check below reads the
	// field this.cameraMode, not the local.
	int cameraX = 60 - this.positionOffsets[0] + this.cartPos;
	int cameraMode;
	// With flags[2] at 0 the scenery stays at 0 and the cart moves instead. positionOffsets[0] 100
	// and cartPos 20 give cameraX -20, so the cart is drawn at 20.
	if (this.flags[2] == 0) {
		cameraMode = -cameraX;
		cameraX = 0;
	} else {
		cameraMode = this.cartPos;
	}
	if (this.cameraMode <= 5 && this.flags[7] != 0) {
		// draw the horizon once without the screen offset
		int saveBaseX = this.baseX;
		int saveBaseY = this.baseY;
		this.baseY = 0;
		this.baseX = 0;
		this.screenWidth += saveBaseX;
		this.screenHeight += saveBaseY;
		this.drawHorizon(cameraX);
		this.baseX = saveBaseX;
		this.baseY = saveBaseY;
		this.screenWidth -= this.baseX;
		this.screenHeight -= this.baseY;	
	}
	// Each layer has its own try, so one failing layer is logged and the rest still draw. Layers
	// are painted back to front, so moving a call changes what overlaps what.
	try {
			this.drawHorizon(cameraX);
		} catch (Exception e) {
			System.out.println("Error on showTopBG(real_cart_pos): " + e);
		}

		try {
			this.drawColorBands();
		} catch (Exception e) {
			System.out.println("Error on showRoad(): " + e);
		}

		try {
			this.drawGrass(cameraX);
		} catch (Exception e) {
			System.out.println("Error on showSideBG(real_cart_pos): " + cameraX + "_" + e);
		}

		// Scenery objects are skipped when the screen is no larger than 100 by 102, or when
		// flags[3] is not 1.
		if((this.screenWidth > 100 || this.screenHeight > 102) && this.flags[3] == 1) {
			try {
				if(this.lapLength != 0) {
					this.drawBackgroundObjects(cameraX);
				}
			} catch (Exception e) {
				System.out.println("Error on showSideObject(real_cart_pos): " + e);
			}
		}

		if(this.flags[4] == 1) {
			try {
				this.drawGuards(cameraX);
			} catch (Exception e) {
				System.out.println("Error on showGuard(real_cart_pos): " + e);
			}
		}

		try {
			if(this.lapLength != 0) {
				this.drawRoadLayer(cameraX);
			}
		} catch (Exception e) {
			System.out.println("Error on showRoadByLevel(real_cart_pos): " + e);
		}

		try {
			this.drawCart(cameraMode);
		} catch (Exception e) {
			System.out.println("Error on showPlayerCart(cart_camera_pos_x): " + e);
		}

		if (this.difficulty != 1) {
			try {
				this.drawFuelGauge();
			} catch (Exception e) {
				System.out.println("Error on showBoosterGauge(): " + e);
			}
		}

    if (this.flags[5] == 1) {
        try {
			this.drawGauge();
		} catch (Exception e) {
			System.out.println("Error on showSpeedGauge(): " + e);
		}
	}

		try {
			if(this.lapLength != 0) {
				this.drawRaceInfo();
			}
		} catch (Exception e) {
			System.out.println("Error on showEtcGauge(): " + e);
		}

		try {
			this.drawHudPanels();
		} catch (Exception e) {
			System.out.println("Error on showItemSlot(): " + e);
		}

		try {
			if(this.lapLength != 0) {
				this.drawPositionIndicator();
			}
		} catch (Exception e) {
			System.out.println("Error on showRadar(): " + e);
		}

		try {
			if(this.lapLength != 0) {
				this.drawDirectionGuide();
			}
		} catch (Exception e) {
			System.out.println("Error on showDirectionGuide(): " + e);
		}

		switch(this.gameMode) {
			case 0:
				try {
					this.drawStartCountdown();
				} catch (Exception e) {
					System.out.println("Error on showStartCount(): " + e);
				}
				break;
			case 1:
				// The countdown shows 10 - animFrame / 10, so animFrame 35 shows 7.
				this.drawDigits(10 - this.animFrame / 10, this.screenWidth / 2 + this.baseX, this.screenHeight / 2 + this.baseY, this.countDigitImages, 2, 0);
				break;
			case 3:
				this.drawImage((this.screenWidth - this.flagBarImages[2].getWidth()) / 2 + this.baseX, (this.screenHeight - this.flagBarImages[2].getHeight()) / 3 + this.baseY, this.flagBarImages[2]);
				break;
			case 4:
				try {
					// text0.png is loaded on first use and kept in flagBarImages[0] for later
					// frames.
					if(this.flagBarImages[0] == null) {
						this.flagBarImages[0] = Image.createImage("/etc/mix/text0.png");
					}

					this.graphics2.drawImage(this.flagBarImages[0], this.screenWidth / 2 - this.flagBarImages[0].getWidth() / 2, this.screenHeight / 2 - this.flagBarImages[0].getHeight(), 0);
				} catch (Exception e) {
					System.out.println("Error on SUBSTATE_RACE_START: " + e);
				}
				break;
			case 5:
				// This is drawn on even frames only, so the image blinks.
				if(this.animFrame % 2 == 0) {
					this.drawImage((this.screenWidth - this.flagBarImages[1].getWidth()) / 2 + this.baseX, (this.screenHeight - this.flagBarImages[1].getHeight()) / 3 + this.baseY, this.flagBarImages[1]);
				}
				break;
			case 6:
				try {
					this.drawFinishText();
				} catch (Exception e) {
					System.out.println("Error on showFinishState(): " + e);
				}
				break;
			default:
				break;
		}

		// Pause overlays are drawn last, on top of the race. Only the first set flag among
		// resumeMode, showHelp, showOptionsBox and confirmMode is drawn.
		if(this.racePaused == 1) {
			try {
				if(this.resumeMode) {
					this.drawPieceMenu();
					return;
				}

				if(this.showHelp) {
					this.drawHelpMenu();
					return;
				}

				if(this.showOptionsBox) {
					this.drawOptionsBox();
					return;
				}

				if(this.confirmMode) {
					this.drawHelpPage();
				}
			} catch (Exception e) {
				System.out.println("Error on showInfoBox(INFOBOX_RACE_PAUSE): " + e);
			}
		}

	}

public void paintScreen()//switch界面显示内容
    {

        // The font is set on every paint, before any state draws text.
        this.graphics2.setFont(this.font);
        switch (this.gameState)
        {
        	 case 3:
            	  drawRaceScene2();
              break;
             
        	case 4:
                this.drawLoadingScreen();
            break;
        	case 0:
                this.drawTitleBackground();
            break;
        	case 1:
                this.drawTitleBackground();
                this.drawPieceMenu();
            break;
            case 6:
            	 this.drawSplash();
            break;
            case 7:
                try {
                	 this.drawTitleBackground();
                    this.drawRaceModeMenu();
                } catch (Exception e) {
                    System.out.println("Error on drawSelectRace():" + e);
                }
                break;
            case 8:
            this.drawTitleBackground();
            	this.drawConfirmBox();
            break;
               case 9:
              this.drawTitleBackground();
               this.drawHelpMenu();
            break; 
               case 17:

                  case 18:

                  case 19:

                  case 20:

                  case 28:

                      // States 17 to 20 and 28 share this branch. A failure here is drawn as red
                      // text at the top left instead of being logged.
                      try {

                          this.drawTitleBackground();

                          this.drawHelpPage();

                      } catch (Exception e) {

                          graphics2.setColor(COLOR_RED);

                          graphics2.drawString(""+e, 0, 0, 0);

                      }

                      break;
          
           case 10:
              this.drawTitleBackground();
              this.drawOptionsBox();
                     break;
           case 11:
                   try {
                	   this.drawTitleBackground();
                       this.drawCharacterSelect();
                   } catch (Exception e) {
                       System.out.println("Error on drawSpeedTrace(): " + e);
                   }
                break;
           case 12: 
        	   this.drawTitleBackground();
              this.drawMapSelect();
        	break;
           case 13:
               try {
                   this.drawRaceScene();
               } catch (Exception e) {
                   System.out.println("Error on drawSpeedTrace()");
               }
        	break;
           case 14:
               this.drawResultScreen();
        	break;
           case 15:
    			this.drawSoundMenu();
        	break;
           case 16:
              this.drawTitleBackground();
              this.drawScoreBoard();
        	break;  
           case 24:
              this.drawTitleBackground();
              this.drawRankList();
        	break;  
           case 25://输入错误
              this.drawTitleBackground();
              this.drawInputError();
        	break; 
           case 26:
               try{
                 this.drawRace();
               }
               catch(Exception x)
               {
            	   System.out.println( "Error on drawchat()" + x );
               }
     	break;    
           case 27:
               try{
                  this.drawBoard();
               }
               catch(Exception x)
               {
            	   System.out.println( "Error on drawchat()" + x );
              }
           break;   
           case 29:
            this.drawShop();
     	break;
           default:
            break;
    }
        // Command images are drawn after the state switch so they sit above every screen.
        this.drawCommandImages();
    }

	public void drawLoadingScreen() {
	if(this.difficulty == 1) {
		this.drawRaceScene();
	} else {
		this.graphics2.drawImage(this.backgroundImage3, 0, 0, 0);
	}

	int i;
	int j;
	int k;
	if(this.screenWidth >= 240) {
		// On wide screens the tile grid is drawn fadeStep times over, one more layer each frame
		// until fadeStep reaches fadeStepCount. Smaller screens get a plain black fill instead.
		for(i = 0; i < this.fadeStep; ++i) {
			for(j = 0; j < this.screenWidth / this.loadingFrames[2].getWidth(); ++j) {
				for(k = 0; k < this.screenHeight / this.loadingFrames[2].getHeight(); ++k) {
					this.graphics2.drawImage(this.loadingFrames[2], j * this.loadingFrames[2].getWidth(), k * this.loadingFrames[2].getHeight(), 0);
				}
			}
		}
	} else {
		this.graphics2.setColor(0);
		this.graphics2.fillRect(0, 0, this.screenWidth, this.screenHeight);
            }

	// The percentage appears only once the fade is done. It shows loadPercent * 5, so 20 steps
	// reach 100%.
	if(this.fadeStep < this.fadeStepCount) {
		++this.fadeStep;
	} else {
		if(this.screenWidth >= 240) {
			this.graphics2.setColor(COLOR_WHITE);
			this.graphics2.drawString(this.loadPercent * 5 + "%", this.screenWidth / 2, this.screenHeight / 2 - this.loadingFrames[0].getHeight() / 2 - this.lineHeight - 5, 17);
			// loadPercent % 8 picks one of eight poses from two images turned by drawRegion.
			if(this.loadPercent % 8 == 0) {
				this.graphics2.drawImage(this.loadingFrames[0], this.screenWidth / 2, this.screenHeight / 2 - this.loadingFrames[0].getHeight() / 2, 17);
			}

			if(this.loadPercent % 8 == 1) {
				this.graphics2.drawRegion(this.loadingFrames[1], 0, 0, this.loadingFrames[1].getWidth(), this.loadingFrames[1].getHeight(), Sprite.TRANS_ROT90, this.screenWidth / 2, this.screenHeight / 2 - this.loadingFrames[1].getHeight() / 2, 17);
			}

			if(this.loadPercent % 8 == 2) {
				this.graphics2.drawRegion(this.loadingFrames[0], 0, 0, this.loadingFrames[0].getWidth(), this.loadingFrames[0].getHeight(), Sprite.TRANS_ROT90, this.screenWidth / 2, this.screenHeight / 2 - this.loadingFrames[0].getHeight() / 2 + 16, 17);
			}

			if(this.loadPercent % 8 == 3) {
				this.graphics2.drawRegion(this.loadingFrames[1], 0, 0, this.loadingFrames[1].getWidth(), this.loadingFrames[1].getHeight(), Sprite.TRANS_ROT180, this.screenWidth / 2, this.screenHeight / 2 - this.loadingFrames[1].getHeight() / 2, 17);
			}

			if(this.loadPercent % 8 == 4) {
				this.graphics2.drawRegion(this.loadingFrames[0], 0, 0, this.loadingFrames[0].getWidth(), this.loadingFrames[0].getHeight(), Sprite.TRANS_ROT180, this.screenWidth / 2, this.screenHeight / 2 - this.loadingFrames[0].getHeight() / 2, 17);
			}

			if(this.loadPercent % 8 == 5) {
				this.graphics2.drawRegion(this.loadingFrames[1], 0, 0, this.loadingFrames[1].getWidth(), this.loadingFrames[1].getHeight(), Sprite.TRANS_ROT270, this.screenWidth / 2, this.screenHeight / 2 - this.loadingFrames[1].getHeight() / 2, 17);
			}

			if(this.loadPercent % 8 == 6) {
				this.graphics2.drawRegion(this.loadingFrames[0], 0, 0, this.loadingFrames[0].getWidth(), this.loadingFrames[0].getHeight(), Sprite.TRANS_ROT270, this.screenWidth / 2, this.screenHeight / 2 - this.loadingFrames[0].getHeight() / 2 + 16, 17);
			}

			if(this.loadPercent % 8 == 7) {
				this.graphics2.drawImage(this.loadingFrames[1], this.screenWidth / 2, this.screenHeight / 2 - this.loadingFrames[1].getHeight() / 2, 17);
			}


		} else {
			this.graphics2.setColor(COLOR_WHITE);
			this.graphics2.drawString(this.loadPercent * 5 + "%", this.screenWidth / 2, this.screenHeight / 2 - this.lineHeight, 17);
		}
	}
}

	public void handleUserIdInput()
	{
		 // result 3 returns to state 16 without reading the text.
		 if(  form.result == 3 )
		 {
			  setScreenState( 16 );
			  display.setCurrent( this );
			  return;
		 }
		 else if(  form.result == 4 )
		 {
			  userId =  form.inputText.toString();
			  System.out.println( "userID: " + userId.length() );
			// An empty user id shows error 1 on state 25 and stops here.
			if( userId.length() == 0 )
			{
				 errorCode = 1;
				  setScreenState( 25 ); 
				  display.setCurrent( this );
				
				 return;
			}
			
			// On to the phone form (state 23 puts it on the display), also when a phone number is
			// already known.
			setScreenState( 23 );
		 }
	}
	public void handlePhoneInput()
	{
	if(  form.result == 3 )
		{
			 setScreenState( 16 ); 
			 display.setCurrent( this );
			 return;
		}
		else if(  form.result == 4 )
		{
			 phoneId =  form.inputText.toString();
			  // A phone number is accepted only with exactly 11 characters starting with "1".
			  // errorCode 2 marks a wrong length and 3 a wrong first digit, and either one clears
			  // phoneId.
			  if( phoneId.length() != 11 )
				  {
					  errorCode = 2;
					  phoneId="";
					  setScreenState( 25 );
				 }
				 else if( !phoneId.substring(0, 1).equals("1"))//判断第一个字符是否为1
				  {
					  errorCode = 3;
					  phoneId="";
					  setScreenState( 25 );
				 }
				 else
				 {
					 saveUserIds();
					 // Record fields are joined with "|": user id, frame time, 1-based map number
					 // and phone. With mapRow 1 and mapCol 2 this reads recordTimes[21] and sends
					 // map 8.
					 rankClient.send( userId + "|" + recordTimes[ mapCol * 3 + mapRow * 15 ] + "|" + ( mapRow * 5 + mapCol + 1 ) + "|" + phoneId );
					 
					 setScreenState( 24 );
				 }	
			 // Control returns to this canvas after every outcome, whether error or submit.
			 display.setCurrent( this ); 
		}
	}

    public void pointerPressed( int x, int y )
    {
int keyCode;

		// Every code hitTest returns is above -100, so keyPressed runs on each touch, with 0 when
		// no area was hit.
		if ( ( keyCode = hitTest( x, y ) ) > -100 )
		{			
			this.keyPressed( keyCode );
		}}

	// maps a touch to a key code: -6 left soft key, -7 right soft key, 53 select
	protected int hitTest( int x, int y )
    {
        // This switch runs before the one below, so where the left and right areas overlap, a
        // touch reads as -6.
        switch ( gameState )
        {
			case 3:

				// While racePaused is 0, any touch in state 3 counts as the left soft key, wherever
				// it lands.
				if ( racePaused == 0 )
				{
					return KEY_SOFT_LEFT;
				}
				
			 // Soft key areas span the bottom three text lines, with exclusive bounds. With
			 // lineHeight 16 on a 320-pixel screen, y must be 273 to 319.
			 if ( ( x > hitLeft && x < hitRight ) && ( y > screenHeight - 3 * lineHeight && y < screenHeight ) )
			 {
				  return KEY_SOFT_LEFT;
			 }
				break;

			case 0:

				// State 0 returns no key. A touch here resets mainMenuIndex, and when shaking is off and
				// cursorY is 20, it moves to state 1 at once.
				this.mainMenuIndex = 0;
                    if ( !shaking )
                    {
                          if ( cursorY == 20 )
                          {
                            setScreenState( 1 );
                          }
                    }
				break;
            case 26:
            	 if ( ( x > hitLeft && x < hitRight ) && ( y > screenHeight - 3 * lineHeight && y < screenHeight ) )
    			   {
    				  return KEY_SOFT_LEFT;
    			  }
				break;
            case 12: 
            	if ( ( x > hitLeft && x < hitRight ) && ( y > screenHeight - 3 * lineHeight && y < screenHeight ) )
    			   {
    				  return KEY_SOFT_LEFT;
    			  }
				break;
			case 1:

			case 9:

			case 14:

			case 15:

			case 28:

			case 27:

			case 29:

			case 13:
			case 7:

			case 11:
				
			if ( ( x > hitLeft && x < hitRight ) && ( y > screenHeight - 3 * lineHeight && y < screenHeight ) )
			{
       			  return KEY_SOFT_LEFT;
			}


				break;
			default:
				break;
		}

        switch ( gameState )
        {
            case 3:


			case 29:

			case 9:

			case 7:

			case 8:

			case 10:

			case 11:
			
			 case 12:
            
            case 13:
			case 14:

			case 16:
			case 26:
			case 27:
			case 18:
			case 19:
			case 28:
                
				if ( ( x > bottomHitLeft && x < bottomHitRight ) && ( y > screenHeight - 3 * lineHeight && y < screenHeight ) )
                {
                  return KEY_SOFT_RIGHT;
                }
                break;
            default:
                break;
        }

		// The OK area is four widths of "好" wide and centred. At screenWidth 240 with a 12-pixel
		// glyph, x must lie strictly between 96 and 144.
		if ( ( gameState == 29 ) && ( x > screenWidth / 2 - 2 * font.stringWidth( "好" ) ) && ( x < screenWidth / 2 + 2 * font.stringWidth( "好" ) ) && ( y > screenHeight - 3 * lineHeight ) && ( y < screenHeight ) )
		{
			return KEY_NUM5;
		}

        return 0;
    }

  
  
  
  
  
  
  int group;
  
  
  
  
  
  
  
  byte pendingState;
  
  /**
   * 0 while racing, 1 while the pause menu is up.
   */
  int racePaused;
  
  
  
  
  
  
  /**
   * eventQueue[0][1] is the item used next and [0][0] the one queued behind it. -1 marks an empty
   * slot.
   */
  int[][] eventQueue;
  
  
  
  
  
  
  
  
  InputHandler menuSet;
  
  
  
  
  
  
  
  
  public String[][] chatText;
  
  public int chatPageCount;
  
  public int chatPage;
  
  public int chatEntry;
  
  public Image[] itemMixImages;
  
  public int menuSelect;
  
  
  
  
  public int helpPageCount;
  
  public int helpPage;
  
  
  
  
  
  public int keyMode;
  
  
  
  
  public int toggle;
  
  
  
  
  
  
  int hintStage;
  
  
  
  
  
  public boolean animating;
  
  public boolean npcExploding;
  
  public int foundIndex;
  
  public int lastKey;
  
  public boolean resumeReady;
  
  public int savedPage;
  
  
  
  
  public static final int MAX_STATE = 26;
  
  /**
   * Dispatches one key press. It first runs the in-race item help page handler, then the handler
   * for the current gameState. Codes below 35 are turned into MIDP game actions (UP=1, LEFT=2,
   * RIGHT=5, DOWN=6, FIRE=8). -6, -7 and the keypad codes (35 and up, such as '2'=50 and '5'=53)
   * are kept raw. That is why most cases test a game action and its digit key together, e.g.
   * FIRE(8) and '5'(53).
   */
  public void keyPressed(int keyCode)
  {
    if (keyCode != KEY_SOFT_LEFT && keyCode != KEY_SOFT_RIGHT && keyCode < 35) {
      keyCode = getGameAction(keyCode);
    }
    // The field keeps the mapped code, not the raw one the device passed in.
    this.keyCode = keyCode;
    // item help page opened from the pause menu
    if ((!showOptionsBox) && (racePaused == 1) && (menuSelect == 1))
    {
      if (!helpOpen)
      {
        if ((keyCode == KEY_SOFT_LEFT) || (keyCode == FIRE) || (keyCode == KEY_NUM5))
        {
          helpOpen = true;
        }
        else if (keyCode == KEY_SOFT_RIGHT)
        {
          System.out.println("KEY_SOFT2 for g_blnDrawHelpItem == false");
          if (confirmMode)
          {
            showHelp = true;
            confirmMode = false;
            menuSelect = 0;
            return;
          }
          showHelp = false;
          confirmMode = false;
          resumeMode = true;
          menuSelect = 0;
          return;
        }
        else if ((keyCode == RIGHT) || (keyCode == KEY_NUM6))
        {
          // helpItemIndex is a 2x4 grid, 0..7. Left and right step by 1 and reset rowIndex. Up and
          // down jump by 4, e.g. 6 goes up to 2.
          if (helpItemIndex < 7)
          {
            helpItemIndex += 1;
            rowIndex = 0;
          }
        }
        else if ((keyCode == LEFT) || (keyCode == KEY_NUM4))
        {
          if (helpItemIndex > 0)
          {
            helpItemIndex -= 1;
            rowIndex = 0;
          }
        }
        else if ((keyCode == UP) || (keyCode == KEY_NUM2))
        {
          if (helpItemIndex >= 4) {
            helpItemIndex -= 4;
          }
        }
        else if (((keyCode == DOWN) || (keyCode == KEY_NUM8)) && (helpItemIndex < 4))
        {
          helpItemIndex += 4;
        }
      }
      else if (keyCode == KEY_SOFT_RIGHT)
      {
        helpPage = 1;
        helpPageCount = 1;
        confirmMode = true;
        showHelp = false;
        menuSelect = 1;
        helpOpen = false;
        return;
      }
    }
    switch (gameState)
    {
    case 14: 
      if (keyCode == KEY_SOFT_RIGHT)
      {
        mainMenuIndex = 0;
        tickItemTimers();
        saveShop();
        drawSoundMenu();
        lastTime = -1L;
        prizeImages = null;
        prizeObjectImages = null;
        setScreenState(1);
        return;
      }
      if (keyCode == KEY_SOFT_LEFT)
      {
        loadCommandImages(lastKey, lastKey);
        tickItemTimers();
        saveShop();
        stopMusic();
        prizeImages = null;
        lastTime = -1L;
        setScreenState(3);
        return;
      }
      break;
    case 0: 
      mainMenuIndex = 0;
      if ((!shaking) && (cursorY == 20)) {
        setScreenState(1);
      }
      break;
    case 1: 
      switch (keyCode)
      {
      case KEY_SOFT_LEFT: 
      case FIRE:
      case KEY_NUM5:
        // mainMenuIndex 0..5 picks the main menu entry. The confirm keys break here and also reach the
        // increment below. Screens that return to state 1 set mainMenuIndex themselves.
        switch (mainMenuIndex)
        {
        case 0: 
          if (screenWidth >= 240) {
            animType = 5;
          }
          setScreenState(7);
          break;
        case 1: 
          setScreenState(9);
          break;
        case 2: 
          setScreenState(16);
          break;
        case 3: 
          setScreenState(10);
          break;
        case 4: 
          setScreenState(8);
          break;
        case 5: 
          setScreenState(21);
        }
        break;
      case UP:
      case KEY_NUM2:
        // Wraps, so up from 0 goes to 5.
        if (mainMenuIndex > 0) {
          mainMenuIndex -= 1;
        } else {
          mainMenuIndex = 5;
        }
        return;
      case DOWN:
      case KEY_NUM8:
        break;
      default: 
        return;
      }
      if (mainMenuIndex < 5) {
        mainMenuIndex += 1;
      } else {
        mainMenuIndex = 0;
      }
      break;
    case 8: 
      if (keyCode == KEY_SOFT_RIGHT)
      {
        mainMenuIndex = 4;
        setScreenState(1);
        return;
      }
      break;
    case 9: 
      if ((keyCode == DOWN) || (keyCode == KEY_NUM8))
      {
        // Wraps over actionLabels.
        if (menuSelect < actionLabels.length - 1) {
          menuSelect += 1;
        } else {
          menuSelect = 0;
        }
      }
      else if ((keyCode == UP) || (keyCode == KEY_NUM2)) {
        if (menuSelect > 0) {
          menuSelect -= 1;
        } else {
          menuSelect = (actionLabels.length - 1);
        }
      }
      if (keyCode == KEY_SOFT_RIGHT)
      {
        // Returning sets mainMenuIndex 1 so the main menu shows this entry.
        mainMenuIndex = 1;
        setScreenState(1);
      }
      if ((keyCode == FIRE) || (keyCode == KEY_NUM5) || (keyCode == KEY_SOFT_LEFT)) {
        if (menuSelect == 0) {
          setScreenState(19);
        } else if (menuSelect == 1) {
          setScreenState(28);
        } else if (menuSelect == 2) {
          setScreenState(20);
        } else if (menuSelect == 3) {
          setScreenState(17);
        }
      }
      break;
    case 11: 
      switch (keyCode)
      {
      case KEY_SOFT_RIGHT: 
        setScreenState(7);
        break;
      case KEY_SOFT_LEFT: 
      case FIRE:
      case KEY_NUM5:
        // characterChoice acts as a two-way choice here, 0 or 1, and character follows it.
        if (characterChoice == 0) {
          character = 0;
        } else {
          character = 1;
        }
        setScreenState(12);
        return;
      case LEFT:
      case RIGHT:
      case KEY_NUM4:
      case KEY_NUM6:
        if (characterChoice == 1) {
          characterChoice = 0;
        } else {
          characterChoice = 1;
        }
        break;
      }
      break;
    
    case 12: 
      if ((keyCode == FIRE) || (keyCode == KEY_SOFT_LEFT) || (keyCode == KEY_NUM5))
      {
        stageIndex = selectedIndex;
        setScreenState(4);
        return;
      }
      if (keyCode == KEY_SOFT_RIGHT)
      {
        setScreenState(7);
      }
      else if ((keyCode == RIGHT) || (keyCode == KEY_NUM6))
      {
        // Five slots per stage across stages 2 and 3. Moving past slot 4 of one stage lands on
        // slot 0 of the other, and any stage other than 2 counts as 3.
        if (selectedIndex < 4) {
          selectedIndex += 1;
        } else if (stage == 2) {
          selectedIndex = 0;
          stage = 3;
        } else {
          selectedIndex = 0;
          stage = 2;
        }
        stageIndex = selectedIndex;
      }
      else if ((keyCode == LEFT) || (keyCode == KEY_NUM4)) {
        if (selectedIndex > 0) {
          selectedIndex -= 1;
        } else if (stage == 3) {
          selectedIndex = 4;
          stage = 2;
        } else {
          selectedIndex = 4;
          stage = 3;
        }
        stageIndex = selectedIndex;
      }
      break;
    case 13: 
      switch (keyCode)
      {
      case LEFT:
      case KEY_NUM4:
        if (selectedIndex > 0) {
          // Story map: the cursor moves only onto unlocked cells. Past slot 4 of stage 0 it moves
          // to stage 1 only if cell [1][0] is unlocked.
          if (courseCells[stage][(selectedIndex - 1)].unlocked == 1)
          {
            selectedIndex -= 1;
            stageIndex = selectedIndex;
          }
        }
        else if (stage == 1)
        {
          selectedIndex = 4;
          stage = 0;
          stageIndex = selectedIndex;
        }
        break;
      case RIGHT:
      case KEY_NUM6:
        if (selectedIndex < 4) {
          if (courseCells[stage][(selectedIndex + 1)].unlocked == 1)
          {
            selectedIndex += 1;
            stageIndex = selectedIndex;
          }
        }
        else if ((stage == 0) && (courseCells[1][0].unlocked == 1))
        {
          stage = 1;
          selectedIndex = 0;
          stageIndex = selectedIndex;
        }
        break;
      case KEY_SOFT_LEFT: 
      case FIRE:
      case KEY_NUM5:
        if (courseCells[stage][selectedIndex].unlocked == 1) {
          switch (stage)
          {
          case 0: 
            stageIndex = selectedIndex;
            // The flat index is stage * 5 + selectedIndex. In stage 0 that is 0..4, so only 3
            // selects character 1.
            if ((stage * 5 + selectedIndex == 3) || (stage * 5 + selectedIndex == 5) || (stage * 5 + selectedIndex == 8) || (stage * 5 + selectedIndex == 9))
            {
              character = 1;
              setScreenState(26);
            }
            else
            {
              character = 0;setScreenState(26);
            }
            break;
          case 1: 
            stageIndex = selectedIndex;
            // In stage 1 the flat index is 5..9, so slots 0, 3 and 4 select character 1.
            if ((stage * 5 + selectedIndex == 5) || (stage * 5 + selectedIndex == 8) || (stage * 5 + selectedIndex == 9))
            {
              character = 1;
              setScreenState(26);
            }
            else
            {
              character = 0;setScreenState(26);
            }
            break;
          case 2: 
            stageIndex = selectedIndex;
            setScreenState(26);
            break;
          case 3: 
            stageIndex = selectedIndex;
            setScreenState(26);
          }
        }
        break;
      case KEY_SOFT_RIGHT: 
        setScreenState(7);
      }
      break;
    case 3: 
      if (gameMode != 0)
      {
        switch (keyCode)
        {
        case UP:
        case KEY_NUM2:
          // gameModes 3 and 6 skip steering and the resume list, but the pause menu navigation
          // below still runs.
          if (((gameMode == 3) || (gameMode == 6)) && (racePaused != 1)) break;
          if (racePaused == 1)
          {
            if ((resumeMode) && (gameMode != 3) && (gameMode != 6))
            {
              if (mainMenuIndex > 0) {
                mainMenuIndex -= 1;
              } else {
                mainMenuIndex = 4;
              }
            }
            if (showOptionsBox)
            {
              if (selectedRow > 0) {
                selectedRow -= 1;
              } else {
                selectedRow = 1;
              }
              break;
            }
            if (showHelp)
            {
              if (menuSelect > 0) {
                menuSelect -= 1;
              } else {
                menuSelect = (actionLabels.length - 1);
              }
            }
            break;
          }
          // Up while in direction 0, 2 or 4 starts speedup flag 1 when animFrame < 2. Speedup
          // images load once, on wide screens only. Directions 1 and 3 return to 0 and 2 and
          // restart the charge.
          switch (cartDirection[0])
          {
          case 0: 
          case 2: 
          case 4: 
            if (animFrame < 2)
            {
              try {
                for (int j = 0; j < speedupImages.length; j++) {
                  if ((speedupImages[j] == null) && (screenWidth >= 240)) {
                    speedupImages[j] = Image.createImage("/speedup" + j + ".png");
                  }
                }
              } catch (IOException e) {
                System.out.println("error on load speedup image: " + e);
              }
              cartFlags[0][1] = 1;
              cartFlagsBackup[0][1] = animTick / 2;
            }
            cartDirection[0] = 4;
            break;
          case 1: 
            cartDirection[0] = 0;
            chargeState[0] = 2;
            chargeTimer[0] = 0;
            break;
          case 3: 
            cartDirection[0] = 2;
            chargeState[0] = 2;
            chargeTimer[0] = 0;
            break;
          }
          break;
        case DOWN:
        case KEY_NUM8:
          if (racePaused == 1)
          {
            if (showOptionsBox)
            {
              if (selectedRow < 1) {
                selectedRow += 1;
              } else {
                selectedRow = 0;
              }
            }
            else if (showHelp)
            {
              if (menuSelect < actionLabels.length - 1) {
                menuSelect += 1;
              } else {
                menuSelect = 0;
              }
            }
          }
          if ((gameMode == 3) || (gameMode == 6)) break;
          if (racePaused == 1)
          {
            if (resumeMode)
            {
              if (mainMenuIndex < 4) {
                mainMenuIndex += 1;
              } else {
                mainMenuIndex = 0;
              }
            }
          }
          else
          {
            switch (cartDirection[0])
            {
            case 0: 
            case 2: 
            case 4: 
              // Down lowers kartSpeeds[0] but never below 0.
              kartSpeeds[0] -= 1;
              if (kartSpeeds[0] >= 0) break;
              kartSpeeds[0] = 0;
            }
          }
          
          break;
        case KEY_NUM6:
        case RIGHT:
          if (racePaused == 1)
          {
            if (showOptionsBox)
            {
              if (selectedRow == 0)
              {
                // soundMode cycles 0..2. gameSpeed moves in steps of 20 within 20..120.
                if (soundMode < 2) {
                  soundMode += 1;
                } else {
                  soundMode = 0;
                }
              }
              else if ((selectedRow == 1) && (gameSpeed < 120))
              {
                gameSpeed += 20;
              }
            }
            else if ((confirmMode) && (helpPage < helpPageCount))
            {
              helpPage += 1;
            }
          }
          if ((gameMode == 3) || (gameMode == 6)) break;
          // While cartFlags[0][3] > 0, left and right swap. RIGHT then uses the turn table that
          // LEFT normally uses.
          if (cartFlags[0][5] <= 0) {
            if (cartFlags[0][3] > 0) {
              if (racePaused == 0) {
                switch (cartDirection[0])
                {
                case 0: 
                case 1: 
                  cartDirection[0] = 1;
                  chargeState[0] = 1;
                  chargeTimer[0] = 0;
                  break;
                
                case 2: 
                  cartDirection[0] = 4;
                  break;
                case 3: 
                  cartDirection[0] = 2;
                  chargeState[0] = 2;
                  chargeTimer[0] = 0;
                  break;
                case 4: 
                  cartDirection[0] = 0;
                }
                
              }
            }
            else if (racePaused == 0) {
              switch (cartDirection[0])
              {
              case 0: 
                cartDirection[0] = 4;
                break;
              case 1: 
                cartDirection[0] = 0;
                chargeState[0] = 2;
                chargeTimer[0] = 0;
                break;
              case 2: 
              case 3: 
                cartDirection[0] = 3;
                chargeState[0] = 1;
                chargeTimer[0] = 0;
                break;
              case 4: 
                cartDirection[0] = 2;
              }
              
            }
          }
          break;
          case LEFT:
          case KEY_NUM4:
            if (racePaused == 1)
            {
              if (showOptionsBox)
              {
                if (selectedRow == 0)
                {
                  if (soundMode > 0) {
                    soundMode -= 1;
                  } else {
                    soundMode = 2;
                  }
                }
                else if ((selectedRow == 1) && (gameSpeed > 20))
                {
                  gameSpeed -= 20;
                }
              }
              else if ((confirmMode) && (helpPage > 1))
              {
                helpPage -= 1;
              }
            }
            if ((gameMode == 3) || (gameMode == 6)) break;
            if (cartFlags[0][5] <= 0) {
              if (cartFlags[0][3] > 0) {
                // LEFT uses the table that RIGHT uses when flag 3 is clear, and RIGHT's table when
                // flag 3 is set. Either way cartFlags[0][5] > 0 blocks steering.
                if (racePaused == 0) {
                  switch (cartDirection[0])
                  {
                  case 0: 
                    cartDirection[0] = 4;
                    break;
                  case 1: 
                    cartDirection[0] = 0;
                    chargeState[0] = 2;
                    chargeTimer[0] = 0;
                    break;
                  case 2: 
                  case 3: 
                    cartDirection[0] = 3;
                    chargeState[0] = 1;
                    chargeTimer[0] = 0;
                    break;
                  
                  case 4: 
                    cartDirection[0] = 2;
                  }
                  
                }
              }
              else if (racePaused == 0) {
                switch (cartDirection[0])
                {
                case 0: 
                case 1: 
                  cartDirection[0] = 1;
                  chargeState[0] = 1;
                  chargeTimer[0] = 0;
                  break;
                case 2: 
                  cartDirection[0] = 4;
                  break;
                case 3: 
                  cartDirection[0] = 2;
                  chargeState[0] = 2;
                  chargeTimer[0] = 0;
                  break;
                case 4: 
                  cartDirection[0] = 0;
                }
                
              }
            }
            break;
            // In keyMode 1 the '1' and '3' keys set directions 1 and 3 directly.
            case KEY_NUM1:
              if (keyMode == 1) {
                cartDirection[0] = 1;
                chargeState[0] = 1;
                chargeTimer[0] = 0;
              }
              break;
              case KEY_NUM3:
                if (keyMode == 1) {
                  cartDirection[0] = 3;
                  chargeState[0] = 1;
                  chargeTimer[0] = 0;
                }
                break;
        }
        // This branch runs unless a confirm key (-6, FIRE, '5') is pressed while paused. That case
        // goes to the pause menu branches below.
        if (((keyCode != KEY_SOFT_LEFT) && (keyCode != FIRE) && (keyCode != KEY_NUM5)) || (racePaused != 1))
        {
          if ((keyCode == FIRE) || (keyCode == KEY_NUM5))
          {
            // use the item waiting in the player's slot
            if ((racePaused != 0) || (eventQueue[0][1] == -1)) break;
            int state = 1;
            switch (eventQueue[0][1])
            {
            case 0: 
            case 5: 
            {
              int count3 = 0;
              // Counts opponents 1..cartCount whose kartSections falls outside 1..5. The effect fires
              // only when exactly 3 do.
              for (int j = 1; j <= cartCount; j++) {
                if ((kartSections[j] < 1) || (kartSections[j] > 5)) {
                  count3++;
                }
              }
              if (count3 == 3)
              {
                animating = true;
                playSound(26, 1);
              }
              // Rank 0 has no cart ahead. Otherwise this looks for the cart ranked one place
              // ahead, ranks[0] - 1, with kartSections 1..5.
              if (ranks[0] != 0) {
                for (int j = 1; j <= cartCount; j++) {
                  if ((ranks[j] == ranks[0] - 1) && (kartSections[j] >= 1) && (kartSections[j] <= 5))
                  {
                    npcExploding = true;foundIndex = j;
                    break;
                  }
                }
              }
              
              break;
            }
            case 1: 
              // Refused while the player already has flag 5 or flag 1 set. state becomes 0, so the
              // item is not consumed.
              if ((cartFlags[0][5] != 0) || (cartFlags[0][1] != 0)) {
                state = 0;
              } else {
                try {
                  for (int j = 0; j < speedupImages.length; j++) {
                    if ((speedupImages[j] == null) && (screenWidth >= 240)) {
                      speedupImages[j] = Image.createImage("/speedup" + j + ".png");
                    }
                  }
                } catch (IOException e) {
                  System.out.println("error on load speedup image: " + e);
                }
                
                cartFlags[0][1] = 1;
                cartFlagsBackup[0][1] = 0;
                playSound(10, 1);
              }
              break;
              
            case 2: 
              if (ranks[0] != 0) {
                // The cart in placeOrder[0] gets flag 2 only if its flag 4 is clear.
                // playSound(15, 1) still runs whenever the player is not at rank 0.
                if (cartFlags[placeOrder[0]][4] == 0) {
                  try {
                    if (screenWidth >= 240) {
                      // Unlike the speedup images, these are reloaded on every use, and only on
                      // screens 240 or more wide.
                      for (int j = 0; j < ufoLightImages.length; j++) {
                        ufoLightImages[j] = Image.createImage("/light" + j + ".png");
                      }
                    }
                  } catch (IOException e) {
                    System.out.println("error on load ufo lights: " + e);
                  }
                  
                  cartFlags[placeOrder[0]][2] = 1;
                  cartFlagsBackup[placeOrder[0]][2] = 0;
                }
                playSound(15, 1);
              }
              break;
              
            case 3: 
            {
              // A roll of 0..9 splits 40/30/30. 0-3 gives cartIndex 1, 4-6 gives 2, and 7-9 gives
              // 3. cartIndex is only set on wide screens.
              int roll = RandomUtil.randomBelow(10);
              if (screenWidth >= 240) {
                
                if ((roll >= 0) && (roll <= 3)) {
                  cartIndex = 1;
                } else if ((roll > 3) && (roll <= 6)) {
                  cartIndex = 2;
                } else {
                  cartIndex = 3;
                }try
                {
                  if (cartIndex == 1) {
                    npc1DevilImage = Image.createImage("/npc1_devil.png");
                  } else if (cartIndex == 2) {
                    npc2DevilImage = Image.createImage("/npc2_devil.png");
                  } else if (cartIndex == 3) {
                    if (character == 0) {
                      npc3DevilImage = Image.createImage("/npc3_devil.png");
                    } else {
                      npc3DevilImage = Image.createImage("/npc4_devil.png");
                    }
                  }
                } catch (IOException e) {
                  System.out.println("error on load npc devil image: " + e);
                }
                
              }
              // Every opponent without flag 4 gets flag 3. playSound(11, 1) runs once per
              // opponent, because it sits inside the loop.
              for (int j = 1; j <= cartCount; j++) {
                if (cartFlags[j][4] == 0)
                {
                  cartFlags[j][3] = 1;
                  cartFlagsBackup[j][3] = 0;
                }
                playSound(11, 1);
              }
              break;
            }
              
            case 4: 
              // Clears flags 7 and 9 on the player before setting flag 4.
              if (cartFlags[0][7] == 1)
              {
                cartFlags[0][7] = 0;
                cartFlagsBackup[0][7] = 0;
              }
              if (cartFlags[0][9] == 1)
              {
                cartFlags[0][9] = 0;
                cartFlagsBackup[0][9] = 0;
              }
              cartFlags[0][4] = 1;
              cartFlagsBackup[0][4] = 0;
              playSound(18, 1);
              break;
              
            case 6: 
              finished = true;
              playSound(25, 1);
              break;
              
            case 7: 
              // bubbleUnit keeps its old value if no cart one rank ahead matches. flagRaised is
              // set either way.
              if (ranks[0] != 0) {
                for (int j = 1; j <= cartCount; j++) {
                  if ((ranks[j] == ranks[0] - 1) && (kartSections[j] >= 1) && (kartSections[j] <= 5))
                  {
                    bubbleUnit = j;
                    break;
                  }
                }
              }
              playSound(13, 1);
              flagRaised = true;
              break;
              
            case 8: 
              bananaHit = true;
              // Skipped at rank 3. Otherwise it finds the cart one rank behind. randomBelow(10) % 2 ==
              // 0 holds for 5 of the 10 values, a 50% chance. The loop stops at the first cart at
              // that rank, hit or not.
              if (ranks[0] != 3) {
                for (int j = 1; j <= cartCount; j++) {
                  if (ranks[j] == ranks[0] + 1)
                  {
                    if ((j != 0) && (RandomUtil.randomBelow(10) % 2 == 0))
                    {
                      cartFlags[j][8] = 1;
                      cartFlagsBackup[j][8] = 0;
                      playSound(24, 1);
                      System.out.println("Npc " + j + " hit by BUNANA");
                    }
                    
                    break;
                  }
                }
              }
              
              break;
            default: 
              break;
            }
            
            // The used item is dropped and the queued one in slot 0 moves into slot 1, leaving
            // slot 0 empty (-1). When state is 0 the item stays in place.
            if (state != 0) {
              eventQueue[0][1] = eventQueue[0][0];
              eventQueue[0][0] = -1;
            }
            return;
          }
          else if ((keyCode == KEY_SOFT_LEFT) && (gameMode != 6) && (racePaused == 0))
          {
            // -6 pauses only while racing and not in gameMode 6. This opens the pause menu with
            // the other pause views closed.
            stopMusic();
            racePaused = 1;resumeMode = true;showHelp = false;showOptionsBox = false;
            return;
          }
          
          // Soft key 2 steps back one pause level. The confirm view and the help page return to
          // the help list. The options box and the help list return to the pause menu. The order
          // of checks matters, since more than one flag can be set.
          if ((keyCode == KEY_SOFT_RIGHT) && (gameMode != 6) && (racePaused == 1))
          {
            menuSplitOffset = 0;bottomOffset = 0;
            if (confirmMode)
            {
              System.out.println("KEY_SOFT2: 0");
              showHelp = true;helpOpen = false;showOptionsBox = false;resumeMode = false;confirmMode = false;
              return;
            }
            if (helpOpen)
            {
              System.out.println("KEY_SOFT2: 1");
              showHelp = true;helpOpen = false;showOptionsBox = false;resumeMode = false;confirmMode = false;
              return;
            }
            if (showOptionsBox)
            {
              System.out.println("KEY_SOFT2: 2");
              resumeMode = true;helpOpen = false;showHelp = false;confirmMode = false;showOptionsBox = false;
              return;
            }
            if (showHelp)
            {
              System.out.println("KEY_SOFT2: 3");
              resumeMode = true;helpOpen = false;showHelp = false;confirmMode = false;
              return;
            }
          }
          
          // Soft key 2 on the pause menu resumes. With resumeReady it restores gameMode 0 and the
          // saved page. Otherwise, when soundMode is 0, it calls playSound with id 0
          // (difficulty 0) or 23.
          if ((keyCode == KEY_SOFT_RIGHT) && (racePaused == 1) && (resumeMode))
          {
            System.out.println("KEY_RESUME");
            if (resumeReady)
            {
              gameMode = 0;
              activeIndex = savedPage;
              deadline = -1L;
              resumeReady = false;
              racePaused = 0;
            }
            else
            {
              resumeMode = false;showHelp = false;helpOpen = false;confirmMode = false;showOptionsBox = false;
              racePaused = 0;
              if (soundMode == 0)
              {
                if (difficulty == 0)
                {
                  playSound(0, -1);
                }
                else
                {
                  playSound(23, -1);
                }
              }
            }
          }
        }
        else if (showHelp)
        {
          if (menuSelect == 0)
          {
            boostLevel = 0;confirmMode = true;showHelp = false;
          }
          else if (menuSelect == 1)
          {
            helpOpen = false;boostLevel = 0;
            for (int j = 0; j < 6; j++) {
              try
              {
                // A missing image is skipped and leaves that slot as it was.
                itemMixImages[j] = Image.createImage("/item/mix/itemsmall" + j + ".png");
              }
              catch (IOException e) {}
            }
            
            confirmMode = true;showHelp = false;
          }
          else if (menuSelect == 2)
          {
            confirmMode = true;showHelp = false;
          }
          else if (menuSelect == 3)
          {
            boostLevel = 0;mixMax = 6;confirmMode = true;showHelp = false;
          }
          try {
            for (int j = 0; j < speedImages.length; j++) {
              speedImages[j] = Image.createImage("/speed" + j + ".png");
            }
          } catch (Exception e) {}
        }
        else if (resumeMode) {
          switch (mainMenuIndex)
          {
          case 0: 
            if (resumeReady)
            {
              gameMode = 0;
              activeIndex = savedPage;
              deadline = -1L;
              resumeReady = false;
              racePaused = 0;
              return;
            }
            if (gameMode != 6) {
              // racePaused is 1 here, so this sets it to 0 and resumes the race.
              racePaused = ((racePaused + 1) % 2);
            }
            if (soundMode == 0) {
              if (difficulty == 0)
              {
                playSound(0, -1);
              }
              else
              {
                playSound(23, -1); }
            }
            break;
          case 1: 
            resetState();
            break;
          case 2: 
            menuSelect = 0;showHelp = true;resumeMode = false;confirmMode = false;showOptionsBox = false;
            break;
          case 3: 
            try {
              for (int j = 0; j < speedImages.length; j++) {
                speedImages[j] = Image.createImage("/speed" + j + ".png");
              }
            } catch (IOException e) {}
            
            showOptionsBox = true;resumeMode = false;confirmMode = false;showHelp = false;
            break;
          case 4: 
            racePaused = 0;
            // Stage indexes 0..3 become hintStage directly. Higher ones use hintStage 3 with group
            // = stageIndex / 4, e.g. 6 gives group 1.
            if (stageIndex >= 4) {
              hintStage = 3;
              group = (stageIndex / 4);
            } else {
              hintStage = stageIndex;
            }
            mainMenuIndex = 0;
            loadStateResources(2);
            setScreenState(1);
          }
          
        }
      }
      break;
    case 7: 
      switch (keyCode)
      {
      case DOWN:
      case KEY_NUM8:
        // frameCounter wraps over raceModeImages.
        if (frameCounter < raceModeImages.length - 1) {
          frameCounter += 1;
        } else {
          frameCounter = 0;
        }
        break;
      case UP:
      case KEY_NUM2:
        if (frameCounter > 0) {
          frameCounter -= 1;
        } else {
          frameCounter = (raceModeImages.length - 1);
        }
        break;
      case KEY_SOFT_LEFT: 
      case FIRE:
      case KEY_NUM5:
        // Entry 0 opens quick race, 1 story and 2 the shop. The switch below sets courseCells again
        // from difficulty, so after the shop it still matches the last chosen mode.
        switch (frameCounter)
        {
        case 0: 
          difficulty = 0;
          courseCells = menuSet.speedCells;
          setScreenState(11);
          break;
        case 1: 
          difficulty = 1;
          courseCells = menuSet.itemCells;
          setScreenState(13);
          break;
        case 2: 
          setScreenState(29);
        }
        
        switch (difficulty)
        {
        case 0: 
          courseCells = menuSet.speedCells;
          break;
        case 1: 
          courseCells = menuSet.itemCells;
        }
        
        break;
      
      case KEY_SOFT_RIGHT: 
        mainMenuIndex = 0;
        setScreenState(1);
      }
      
      break;
    case 10: 
      switch (keyCode)
      {
      case KEY_SOFT_RIGHT: 
        mainMenuIndex = 3;
        setScreenState(1);
        break;
      case DOWN:
      case KEY_NUM8:
        if (selectedRow < 1) {
          selectedRow += 1;
        } else {
          selectedRow = 0;
        }
        break;
      case UP:
      case KEY_NUM2:
        if (selectedRow > 0) {
          selectedRow -= 1;
        } else {
          selectedRow = 1;
        }
        break;
      case RIGHT:
      case KEY_NUM6:
        if (selectedRow == 0)
        {
          if (soundMode < 2) {
            soundMode += 1;
          } else {
            soundMode = 0;
          }
        }
        else if ((selectedRow == 1) && (gameSpeed < 120)) {
          gameSpeed += 20;
        }
        
        break;
      case LEFT:
      case KEY_NUM4:
        if (selectedRow == 0)
        {
          if (soundMode > 0) {
            soundMode -= 1;
          } else {
            soundMode = 2;
          }
        }
        else if ((selectedRow == 1) && (gameSpeed > 20)) {
          gameSpeed -= 20;
        }
        
        break;
      }
      
      break;
    
    case 15: 
      if ((keyCode == DOWN) || (keyCode == KEY_NUM8))
      {
        if (soundMode < 2) {
          soundMode += 1;
        } else {
          soundMode = 0;
        }
      }
      else if ((keyCode == UP) || (keyCode == KEY_NUM2)) {
        if (soundMode > 0) {
          soundMode -= 1;
        } else {
          soundMode = 2;
        }
      }
      else if ((keyCode == KEY_SOFT_LEFT) || (keyCode == KEY_NUM5) || (keyCode == FIRE))
      {
        setScreenState(6);
      }
      break;
    
    case 16: 
      if ((keyCode == UP) || (keyCode == KEY_NUM2) || (keyCode == DOWN) || (keyCode == KEY_NUM8))
      {
        if (toggle == 0) {
          toggle = 1;
        } else {
          toggle = 0;
        }
      }
      else if ((keyCode == RIGHT) || (keyCode == KEY_NUM6))
      {
        // The map cursor runs over rows 2 and 3, five columns each. It wraps from one row to the
        // other. The image index is 5 * mapRow + mapCol, e.g. row 3, column 2 gives map_17. A
        // failed load keeps the previous mapImage.
        if (mapRow == 2)
        {
          if (mapCol < 4) {
            mapCol += 1;
          } else {
            mapCol = 0;
            mapRow = 3;
          }
        }
        else if (mapRow == 3)
        {
          if (mapCol < 4) {
            mapCol += 1;
          } else {
            mapCol = 0;
            mapRow = 2;
          }
        }
        try {
          mapImage = Image.createImage("/main_ui/map/map_" + (5 * mapRow + mapCol) + ".png");
        } catch (Exception e) {}
        System.out.println("record press: " + mapCol);
      }
      else if ((keyCode == LEFT) || (keyCode == KEY_NUM4))
      {
        if (mapRow == 2)
        {
          if (mapCol > 0) {
            mapCol -= 1;
          } else {
            mapCol = 4;
            mapRow = 3;
          }
        }
        else if (mapRow == 3)
        {
          if (mapCol > 0) {
            mapCol -= 1;
          } else {
            mapCol = 4;
            mapRow = 2;
          }
        }
        try {
          mapImage = Image.createImage("/main_ui/map/map_" + (5 * mapRow + mapCol) + ".png");
        } catch (Exception e) {}
      }
      else if ((keyCode == KEY_SOFT_LEFT) || (keyCode == KEY_NUM5) || (keyCode == FIRE))
      {
        // Upload the selected map's best time (the one handlePhoneInput sends); without one,
        // error 4.
        if (recordTimes[mapCol * 3 + mapRow * 15] == 0L) {
          errorCode = 4;
          setScreenState(25);
        } else {
          setScreenState(22);
        }
      }
      else if (keyCode == KEY_SOFT_RIGHT)
      {
        mainMenuIndex = 2;
        setScreenState(1);
      }
      break;
    
    case 17: 
    case 18: 
    case 20: 
      if ((keyCode == RIGHT) || (keyCode == KEY_NUM6))
      {
        // helpPage stays within 1..helpPageCount.
        if (helpPage < helpPageCount) {
          helpPage += 1;
        }
      }
      else if ((keyCode == LEFT) || (keyCode == KEY_NUM4))
      {
        if (helpPage > 1) {
          helpPage -= 1;
        }
      }
      else if (keyCode == KEY_SOFT_RIGHT)
      {
        helpPage = 1;
        helpPageCount = 1;
        // Back goes to state 28 from 18, and to 9 from 17 and 20.
        if (gameState == 18) {
          setScreenState(28);
        } else { setScreenState(9);
        }
      }
      break;
    case 19: 
      if (keyCode == KEY_SOFT_RIGHT)
      {
        setScreenState(9);
      }
      break;
    case 24: 
      if (keyCode == KEY_SOFT_RIGHT)
      {
        setScreenState(16);
      }
      break;
    case 25: 
      if (keyCode == KEY_SOFT_RIGHT)
      {
        // errorCode 4 returns to 16, 1 to 22, and anything else to 23.
        if (errorCode == 4) {
          setScreenState(16);
        } else if (errorCode == 1) {
          setScreenState(22);
        } else { setScreenState(23);
        }
      }
      break;
    case 28: 
      if ((keyCode == KEY_SOFT_LEFT) || (keyCode == FIRE) || (keyCode == KEY_NUM5))
      {
        setScreenState(18);
      }
      else if (keyCode == KEY_SOFT_RIGHT)
      {
        setScreenState(9);
      }
      else if ((keyCode == RIGHT) || (keyCode == KEY_NUM6))
      {
        if (helpItemIndex < 7) {
          helpItemIndex += 1;
          rowIndex = 0;
        }
      }
      else if ((keyCode == LEFT) || (keyCode == KEY_NUM4))
      {
        if (helpItemIndex > 0) {
          helpItemIndex -= 1;
          rowIndex = 0;
        }
      }
      else if ((keyCode == UP) || (keyCode == KEY_NUM2))
      {
        if (helpItemIndex >= 4) {
          helpItemIndex -= 4;
        }
      }
      else if (((keyCode == DOWN) || (keyCode == KEY_NUM8)) && (helpItemIndex < 4))
      {
        helpItemIndex += 4;
      }
      break;
    case 26: 
      if ((keyCode == KEY_SOFT_LEFT) || (keyCode == KEY_NUM5) || (keyCode == FIRE))
      {
        // Each confirm shows one more part of the current line, up to chatPageCount. Then both
        // reset to 1 and the next line of chatText[chatTextIndex] starts. After the last line, state
        // 27 opens.
        if (chatPage < chatPageCount)
        {
          chatPage += 1;
        }
        else if (chatPage == chatPageCount)
        {
          chatPage = 1;
          chatPageCount = 1;
          if (chatEntry < chatText[chatTextIndex].length - 1) {
            chatEntry += 1;
          } else { setScreenState(27);
          }
        }
        
      }
      else if (keyCode == KEY_SOFT_RIGHT)
      {
        setScreenState(13);
      }
      
      break;
    
    case 27: 
      if (keyCode == KEY_SOFT_RIGHT)
      {
        setScreenState(13);
      }
      else if ((keyCode == KEY_SOFT_LEFT) || (keyCode == KEY_NUM5) || (keyCode == FIRE)) {
        // Flat index 4 (stage 0, slot 4) can only be entered before it is cleared if
        // equippedFlags[7] is 1.
        if (stage * 5 + stageIndex == 4)
        {
          if (courseCells[stage][stageIndex].cleared == 0) {
            if (equippedFlags[7] == 1) {
              setScreenState(4);
            }
          } else {
            setScreenState(4);
          } } else { setScreenState(4);
        }
      }
      break;
    
    case 29: 
      // Swallows the one key press after a refused equip.
      if (pendingExit)
      {
        pendingExit = false;
        return;
      }
      if (keyCode == KEY_SOFT_RIGHT)
      {
        // Leaving the shop drops its images so they can be collected.
        saveShop();
        digitImages = null;
        shopObjectImages = null;
        itemImages = null;
        selectedItemImages = null;
        itemSlotImage = null;
        selectedSlotImage = null;
        shopBackgroundImage = null;
        shopLineImage = null;
        setScreenState(7);
      }
      else if (keyCode == KEY_SOFT_LEFT)
      {
        // Buying needs money to cover the price. Each item is capped at 99.
        if ((money - itemPrices[shopItemIndex] >= 0) && (itemCounts[shopItemIndex] < 99))
        {
          itemCounts[shopItemIndex] += 1;
          money -= itemPrices[shopItemIndex];
        }
      }
      else if ((keyCode == KEY_NUM5) || (keyCode == FIRE))
      {
        // Items 0 and 5 cannot be equipped together. Equipping one while the other is on is
        // refused.
        if (((equippedFlags[0] == 1) && (shopItemIndex == 5)) || ((equippedFlags[5] == 1) && (shopItemIndex == 0)))
        {
          pendingExit = true;return;
        }
        // Only owned items toggle.
        if (itemCounts[shopItemIndex] > 0) {
          if (equippedFlags[shopItemIndex] == 0) {
            equippedFlags[shopItemIndex] = 1;
          } else {
            equippedFlags[shopItemIndex] = 0;
          }
        }
      }
      // Wide screens move the cursor with up and down, others with left and right. shopItemIndex runs
      // over 0..lastItemIndex inclusive and wraps.
      if (screenWidth >= 240)
      {
        if ((keyCode == DOWN) || (keyCode == KEY_NUM8))
        {
          if (shopItemIndex > 0) {
            shopItemIndex -= 1;
          } else {
            shopItemIndex = lastItemIndex;
          }
        }
        else if ((keyCode == UP) || (keyCode == KEY_NUM2))
        {
          if (shopItemIndex < lastItemIndex) {
            shopItemIndex += 1;
          } else { shopItemIndex = 0;
          }
        }
      }
      else if ((keyCode == RIGHT) || (keyCode == KEY_NUM6))
      {
        if (shopItemIndex < lastItemIndex) {
          shopItemIndex += 1;
        } else { shopItemIndex = 0;
        }
      }
      else if ((keyCode == LEFT) || (keyCode == KEY_NUM4))
      {
        if (shopItemIndex > 0) {
          shopItemIndex -= 1;
        } else {
          shopItemIndex = lastItemIndex;
        }
      }
      
      break;
    }
    
  }

    public int myRank;

    boolean loaded;
    int counter;


    Image trackImages[];
    Image mapImages[];
    public Image roadImages4D[][][][];
    Image selectImages[];
    Image menuImagesB[];

    public void keyReleased(int keyCode) {
        // Soft keys -6 and -7 pass through unmapped.
        if ((keyCode == KEY_SOFT_LEFT) || (keyCode == KEY_SOFT_RIGHT)) {
        } else if (keyCode < 35) {
            // Codes below 35, including negative device key codes, become game actions, so 2 and 5
            // below are LEFT and RIGHT; digit keys keep their character codes ('1' is 49).
            keyCode = getGameAction(keyCode);
        }
        // Only when keyMode is 1; then any released key sets chargeState[0] to 2, even one not
        // listed in the switch.
        if (keyMode == 1) {
            switch (keyCode) {
                case LEFT:
                case KEY_NUM4:
                    cartDirection[0] = 4;
                    break;
                case RIGHT:
                case KEY_NUM6:
                    cartDirection[0] = 4;
                    break;
                case KEY_NUM3:
                case KEY_NUM1:
                    cartDirection[0] = 4;
                    break;
            }
            chargeState[0] = 2;
        }

    }

    /**
     * resourceGroup picks a resource group: 0 and 2 only clear their flag and drop no images, 1 drops the
     * level graphics, 4 drops the font images, and any other value does nothing.
     */
    public void releaseImages(int resourceGroup) {
        switch (resourceGroup) {
            case 0:
                stateLoaded[0] = false;
                break;
            case 1:
                roadImage = null;
                selectedItemImages = null;
                wheelImages = null;
                trackImages = null;
                itemSmallImages = null;
                digitImages = null;
                ufoImages = null;
                devilImages = null;
                treeImages = null;
                rockImages = null;
                fenceImages = null;
                // This nulls the array reference itself, and drawStartCountdown indexes into it,
                // so scImages must be reassigned before the countdown is drawn again.
                scImages = null;
                lapsTextImages = null;
                bridgeImages = null;
                tunnelImages = null;
                numberImages = null;
                bogaImages = null;
                smokeImages = null;
                sparkImages = null;
                barImgs = null;
                lampImages = null;
                mapImages = null;
                roadImages4D = null;
                roadImages2D = null;
                roadImagesB = null;
                selectImages = null;
                menuImagesB = null;
                stateLoaded[1] = false;
                break;
            case 2:
                stateLoaded[2] = false;
                break;
            case 4:
                logoImages = null;
                break;
        }
    }

    public int shopMax = 8;




    /**
     * Loads the countdown images on first use, then draws the one chosen by activeIndex centred on
     * screen.
     */
    public void drawStartCountdown() {
        // Only slot 0 is checked, so if sc0.png fails to load, every call tries all the files
        // again.
        if (scImages[0] == null) {
            for (int k = 0; k < scImages.length; k++) {
                try {
                    scImages[k] = Image.createImage("/etc/mix/sc" + k + ".png");
                } catch (IOException ioexception) {
                    // A file that fails to load leaves its slot null and the loop goes on with the
                    // next one.
                    System.out.println("Error on loading img_start_count:" + ioexception);
                }
            }

        }
        // The mapping is reversed: 0 shows image 2 and 2 shows image 0. Any other value draws
        // nothing.
        switch (activeIndex) {
            default:
                break;
            case 0:
                // Anchor 0 is top-left, so half the image size is subtracted to centre it; a 60x80
                // image on 240x320 lands at 90,120.
                graphics2.drawImage(scImages[2], screenWidth / 2 - scImages[2].getWidth() / 2, screenHeight / 2 - scImages[2].getHeight() / 2, 0);
                break;

            case 1:
                graphics2.drawImage(scImages[1], screenWidth / 2 - scImages[1].getWidth() / 2, screenHeight / 2 - scImages[1].getHeight() / 2, 0);
                break;

            case 2:
                graphics2.drawImage(scImages[0], screenWidth / 2 - scImages[0].getWidth() / 2, screenHeight / 2 - scImages[0].getHeight() / 2, 0);
                break;
        }
    }

    public int prizeValues[];
    public int coinPrizes[];
    public String prizeTexts[];

    public void drawResultScreen() {
        // Top edge of the three result icons; screenHeight 320 and a 40 px panel give 210, or 195
        // on screens narrower than 240.
        int iconY = (screenHeight - (3 * prizeImages[0].getHeight())) + 10;
        // Right icon slot: right edge of the centred panel, minus that icon's width, plus 10.
        int rightIconX = ((screenWidth / 2) + (prizeImages[0].getWidth() / 2)) - npc2BananaImages[2].getWidth() + 10;

        if (screenWidth < 240) {
            iconY = (screenHeight - (3 * prizeImages[0].getHeight())) - 5;
        }

        // Order sets layering: background, then panels and icons, then the cards drawn last on
        // top.
        graphics2.drawImage(backgroundImage3, 0, 0, 0);

        // Anchor 17 is HCENTER|TOP, so x is the image's horizontal centre.
        graphics2.drawImage(prizeImages[0], screenWidth / 2, screenHeight - (2 * prizeImages[0].getHeight()), 17);

        graphics2.drawImage(prizeImages[1], offsetX, screenHeight / 2 - prizeImages[1].getHeight(), 17);
        if (difficulty == 1) {
            // Race index is stage*5 + selectedIndex; races 3, 6 and 9 follow their own win rules
            // below.
            if ((stage * 5) + selectedIndex != 3 && (stage * 5) + selectedIndex != 6 && (stage * 5) + selectedIndex != 9) {
                // A prize text of "0" means a coin prize taken from prizeValues by rank; other
                // texts are shown as the prize itself.
                if (prizeTexts[(stage * 5) + selectedIndex].equals("0")) {
                    if (myRank == 0) {
                        // The win banner (prizeImages[2]) and the lose banner (prizeImages[3]) are both
                        // placed using prizeImages[2]'s size.
                        graphics2.drawImage(prizeImages[2], (goalX + (prizeImages[1].getWidth() / 2)) - prizeImages[2].getWidth(), (screenHeight / 2 - (prizeImages[1].getHeight() / 2)) - (prizeImages[2].getHeight() / 2), 17);

                        // Three icon slots: centre, left (always npc1BananaImages[2]) and right at rightIconX. A
                        // win puts playerBananaImages[2] in the centre and npc2BananaImages[2] on the right; a
                        // loss swaps them.
                        graphics2.drawImage(playerBananaImages[2], screenWidth / 2, iconY, 17);
                        graphics2.drawImage(npc1BananaImages[2], (screenWidth / 2 - (prizeImages[0].getWidth() / 2)) + npc1BananaImages[2].getWidth(), iconY, 17);
                        graphics2.drawImage(npc2BananaImages[2], rightIconX, iconY, 17);
                    } else {
                        graphics2.drawImage(prizeImages[3], (goalX + (prizeImages[1].getWidth() / 2)) - prizeImages[2].getWidth(), (screenHeight / 2 - (prizeImages[1].getHeight() / 2)) - (prizeImages[2].getHeight() / 2), 17);
                        graphics2.drawImage(npc2BananaImages[2], screenWidth / 2, iconY, 17);
                        graphics2.drawImage(npc1BananaImages[2], (screenWidth / 2 - (prizeImages[0].getWidth() / 2)) + npc1BananaImages[2].getWidth(), iconY, 17);
                        graphics2.drawImage(playerBananaImages[2], rightIconX, iconY, 17);
                    }

                    // Item 0 doubles and item 5 quadruples the shown reward, with item 0 checked
                    // first; a base of 150 shows 300 or 600.
                    if (equippedFlags[0] == 1) {
                        drawPrizeMessage("奖励：" + (prizeValues[myRank] << 1) + "金币");
                    } else if (equippedFlags[5] == 1) {
                        drawPrizeMessage("奖励：" + (prizeValues[myRank] << 2) + "金币");
                    } else {
                        drawPrizeMessage("奖励：" + prizeValues[myRank] + "金币");
                    }
                } else if (myRank == 0) {
                    graphics2.drawImage(prizeImages[2], (goalX + (prizeImages[1].getWidth() / 2)) - prizeImages[2].getWidth(), (screenHeight / 2 - (prizeImages[1].getHeight() / 2)) - (prizeImages[2].getHeight() / 2), 17);
                    graphics2.drawImage(playerBananaImages[2], screenWidth / 2, iconY, 17);
                    graphics2.drawImage(npc1BananaImages[2], ((screenWidth / 2 - (prizeImages[0].getWidth() / 2)) + npc1BananaImages[2].getWidth()), iconY, 17);
                    graphics2.drawImage(npc2BananaImages[2], rightIconX, iconY, 17);
                    drawPrizeMessage("奖励：" + prizeTexts[(stage * 5) + selectedIndex]);
                } else {
                    graphics2.drawImage(prizeImages[3], (goalX + (prizeImages[1].getWidth() / 2)) - prizeImages[2].getWidth(), (screenHeight / 2 - (prizeImages[1].getHeight() / 2)) - (prizeImages[2].getHeight() / 2), 17);
                    graphics2.drawImage(npc2BananaImages[2], screenWidth / 2, iconY, 17);
                    graphics2.drawImage(npc1BananaImages[2], ((screenWidth / 2 - (prizeImages[0].getWidth() / 2)) + npc1BananaImages[2].getWidth()), iconY, 17);
                    graphics2.drawImage(playerBananaImages[2], rightIconX, iconY, 17);
                    drawPrizeMessage("奖励：无");
                }
            } else if ((stage * 5) + selectedIndex == 3) {
                // Races 3 and 6 are won by collecting at least 60 money, whatever the rank.
                if (coinCount >= 60) {
                    graphics2.drawImage(prizeImages[2], (goalX + (prizeImages[1].getWidth() / 2)) - prizeImages[2].getWidth(), (screenHeight / 2 - (prizeImages[1].getHeight() / 2)) - (prizeImages[2].getHeight() / 2), 17);
                    graphics2.drawImage(playerBananaImages[2], screenWidth / 2, iconY, 17);
                    graphics2.drawImage(npc1BananaImages[2], ((screenWidth / 2 - (prizeImages[0].getWidth() / 2)) + npc1BananaImages[2].getWidth()), iconY, 17);
                    graphics2.drawImage(npc2BananaImages[2], rightIconX, iconY, 17);
                    // With a multiplier item active the amount is a fixed string, not computed
                    // from prizeTexts.
                    if (equippedFlags[0] == 1) {
                        drawPrizeMessage("奖励：300金币");
                    } else if (equippedFlags[5] == 1) {
                        drawPrizeMessage("奖励：600金币");
                    } else {
                        drawPrizeMessage("奖励：" + prizeTexts[(stage * 5) + selectedIndex]);
                    }
                } else {
                    graphics2.drawImage(prizeImages[3], (goalX + (prizeImages[1].getWidth() / 2)) - prizeImages[2].getWidth(), (screenHeight / 2 - (prizeImages[1].getHeight() / 2)) - (prizeImages[2].getHeight() / 2), 17);
                    graphics2.drawImage(npc2BananaImages[2], screenWidth / 2, iconY, 17);
                    graphics2.drawImage(npc1BananaImages[2], ((screenWidth / 2 - (prizeImages[0].getWidth() / 2)) + npc1BananaImages[2].getWidth()), iconY, 17);
                    graphics2.drawImage(playerBananaImages[2], rightIconX, iconY, 17);
                    drawPrizeMessage("奖励：无");
                }
            } else if ((stage * 5) + selectedIndex == 6) {
                if (coinCount >= 60) {
                    graphics2.drawImage(prizeImages[2], (goalX + (prizeImages[1].getWidth() / 2)) - prizeImages[2].getWidth(), (screenHeight / 2 - (prizeImages[1].getHeight() / 2)) - (prizeImages[2].getHeight() / 2), 17);
                    graphics2.drawImage(playerBananaImages[2], screenWidth / 2, iconY, 17);
                    graphics2.drawImage(npc1BananaImages[2], ((screenWidth / 2 - (prizeImages[0].getWidth() / 2)) + npc1BananaImages[2].getWidth()), iconY, 17);
                    graphics2.drawImage(npc2BananaImages[2], rightIconX, iconY, 17);
                    if (equippedFlags[0] == 1) {
                        drawPrizeMessage("奖励：400金币");
                    } else if (equippedFlags[5] == 1) {
                        drawPrizeMessage("奖励：800金币");
                    } else {
                        drawPrizeMessage("奖励：" + prizeTexts[(stage * 5) + selectedIndex]);
                    }
                } else {
                    graphics2.drawImage(prizeImages[3], (goalX + (prizeImages[1].getWidth() / 2)) - prizeImages[2].getWidth(), (screenHeight / 2 - (prizeImages[1].getHeight() / 2)) - (prizeImages[2].getHeight() / 2), 17);
                    graphics2.drawImage(npc2BananaImages[2], screenWidth / 2, iconY, 17);
                    graphics2.drawImage(npc1BananaImages[2], ((screenWidth / 2 - (prizeImages[0].getWidth() / 2)) + npc1BananaImages[2].getWidth()), iconY, 17);
                    graphics2.drawImage(playerBananaImages[2], rightIconX, iconY, 17);
                    drawPrizeMessage("奖励：无");
                }
            } else if ((stage * 5) + selectedIndex == 9) {
                // Race 9 is won only by finishing first.
                if (myRank == 0) {
                    graphics2.drawImage(prizeImages[2], (goalX + (prizeImages[1].getWidth() / 2)) - prizeImages[2].getWidth(), (screenHeight / 2 - (prizeImages[1].getHeight() / 2)) - (prizeImages[2].getHeight() / 2), 17);
                    graphics2.drawImage(playerBananaImages[2], screenWidth / 2, iconY, 17);
                    graphics2.drawImage(npc1BananaImages[2], ((screenWidth / 2 - (prizeImages[0].getWidth() / 2)) + npc1BananaImages[2].getWidth()), iconY, 17);
                    graphics2.drawImage(npc2BananaImages[2], rightIconX, iconY, 17);
                    if (equippedFlags[0] == 1) {
                        drawPrizeMessage("奖励：1000金币");
                    } else if (equippedFlags[5] == 1) {
                        drawPrizeMessage("奖励：2000金币");
                    } else {
                        drawPrizeMessage("奖励：" + prizeTexts[(stage * 5) + selectedIndex]);
                    }
                } else {
                    graphics2.drawImage(prizeImages[3], (goalX + (prizeImages[1].getWidth() / 2)) - prizeImages[2].getWidth(), (screenHeight / 2 - (prizeImages[1].getHeight() / 2)) - (prizeImages[2].getHeight() / 2), 17);
                    graphics2.drawImage(npc2BananaImages[2], screenWidth / 2, iconY, 17);
                    graphics2.drawImage(npc1BananaImages[2], ((screenWidth / 2 - (prizeImages[0].getWidth() / 2)) + npc1BananaImages[2].getWidth()), iconY, 17);
                    graphics2.drawImage(playerBananaImages[2], rightIconX, iconY, 17);
                    drawPrizeMessage("奖励：无");
                }
            }
        } else {
            // Outside difficulty 1 every rank gets coinPrizes[myRank].
            if (myRank == 0) {
                graphics2.drawImage(prizeImages[2], (goalX + (prizeImages[1].getWidth() / 2)) - prizeImages[2].getWidth(), (screenHeight / 2 - (prizeImages[1].getHeight() / 2)) - (prizeImages[2].getHeight() / 2), 17);
                graphics2.drawImage(playerBananaImages[2], screenWidth / 2, iconY, 17);
                graphics2.drawImage(npc1BananaImages[2], (screenWidth / 2 - (prizeImages[0].getWidth() / 2)) + npc1BananaImages[2].getWidth(), iconY, 17);
                graphics2.drawImage(npc2BananaImages[2], rightIconX, iconY, 17);
            } else {
                graphics2.drawImage(prizeImages[3], (goalX + (prizeImages[1].getWidth() / 2)) - prizeImages[2].getWidth(), (screenHeight / 2 - (prizeImages[1].getHeight() / 2)) - (prizeImages[2].getHeight() / 2), 17);
                graphics2.drawImage(npc2BananaImages[2], screenWidth / 2, iconY, 17);
                graphics2.drawImage(npc1BananaImages[2], (screenWidth / 2 - (prizeImages[0].getWidth() / 2)) + npc1BananaImages[2].getWidth(), iconY, 17);
                graphics2.drawImage(playerBananaImages[2], rightIconX, iconY, 17);
            }
            drawPrizeMessage("奖励：" + coinPrizes[myRank] + "金币");
        }

        // Twenty card images are redrawn at fresh random positions on every call, so they jump
        // each frame.
        for (int i = 0; i < 20; i++) {
            graphics2.drawImage(prizeObjectImages[RandomUtil.randomBelow(9)], RandomUtil.randomBelow(screenWidth), RandomUtil.randomBelow(screenHeight), 0);
        }
    }

    /**
     * Counts down active shop items, only on difficulty 1.
     */
    public void tickItemTimers() {
        if (difficulty == 1) {
            for (int i = 0; i < shopMax; i++) {
                if (equippedFlags[i] == 1 && itemCounts[i] > 0) {
                    // Items 0 and 5 use up a charge only on races with a coin prize, the ones
                    // where they take effect.
                    if (i == 0 || i == 5) {
                        if (prizeTexts[(stage * 5) + selectedIndex].equals("0")) {
                            itemCounts[i]--;
                        }
                    } else if (i == 7) {
                        // Item 7 is charged only when stage*5 + stageIndex is 4.
                        if ((stage * 5) + stageIndex == 4) {
                            itemCounts[i]--;
                        }
                    } else {
                        itemCounts[i]--;
                    }
                }
                // Any item whose count is 0 is switched off, even one that was not active; the
                // count never goes below 0.
                if (itemCounts[i] == 0) {
                    equippedFlags[i] = 0;
                }
            }

        }
    }

    public String rankText;
    public boolean active;


    public int boxX;

    public void drawPrizeMessage(String msg) {
        int x = boxX;
        int w = 32;
        int h = 6;
        // Centres three text lines of lineHeight+2 in a frame 8 tiles tall; 8 px tiles and
        // lineHeight 14 give finishOffsetX + 32 - 24 = finishOffsetX + 8.
        int y = finishOffsetX + chatboxImages[0].getHeight() * (6 + 2) / 2 - 3 * (lineHeight + 2) / 2;

        // Narrow screens move the frame to the left edge and shrink it from 32 to 28 tiles.
        if (screenWidth < 240) {
            x = 0;
            w = 28;
        }
        // Nothing is drawn until outroDone is set.
        if (outroDone) {
            drawFrame(x, finishOffsetX, w, h);
            graphics2.setColor(0xffde00);
            graphics2.drawString(msg, x + 10, y, 0);
            // Rank is stored zero-based and shown one-based.
            graphics2.drawString("成绩：第" + (myRank + 1) + "名", x + 10, y + lineHeight + 2, 0);
            graphics2.drawString("金币：" + money, x + 10, y + (2 * (lineHeight + 2)), 0);
        }
    }

    public static final int TEXT_COLUMN_WIDTH = 104;

    public void drawScoreBoard() {
        drawPieceList();
        // The box starts 96 px left of centre and 57 px above it; narrow screens centre it on
        // menuImages[11] with fewer tiles.
        int bx = screenWidth / 2 - 96;
        int by = screenHeight / 2 - 57;
        int bw = 31;
        int bh = 10;
        if (screenWidth < 240) {
            bx = screenWidth / 2 - (menuImages[11].getWidth() / 2) + 3;
            bw = 22;
            bh = 9;
        }
        // animType 5 hides the title and the speed label.
        if (animType != 5) {
            graphics2.drawImage(menuImages[11], screenWidth / 2, by - menuImages[11].getHeight(), 17);
            // mainMenuIndex is 1-based: mode 1 reads menuImages[3].
            graphics2.drawImage(menuImages[3 + (mainMenuIndex - 1)], screenWidth / 2, by - (menuImages[11].getHeight() / 2) - (menuImages[3 + (mainMenuIndex - 1)].getHeight() / 2), 17);
        }
        drawBox(bx, by, bw, bh);
        graphics2.setColor(COLOR_WHITE);

        graphics2.drawImage(mapImage, (bx + ((chatboxImages[0].getWidth() * bw) / 2) - (mapImage.getWidth() / 2)), by + 15, 0);

        // Arrows sit 10 px beyond each side of the map image; both use speedImages[2]'s height to
        // line up vertically.
        graphics2.drawImage(speedImages[2], (bx + ((chatboxImages[0].getWidth() * bw) / 2) - (mapImage.getWidth() / 2) - 10), (by + 15) + (mapImage.getHeight() / 2) - speedImages[2].getHeight(), 0);
        graphics2.drawImage(speedImages[0], (bx + ((chatboxImages[0].getWidth() * bw) / 2) + (mapImage.getWidth() / 2) + 10), (by + 15) + (mapImage.getHeight() / 2) - speedImages[2].getHeight(), 0);
        // Three best times per map, five maps per row; row 1 column 2 reads recordTimes[21..23].
        for (int idx = 0; idx < 3; idx++) {
            // Only maps in state 1 show stored times; others show zero.
            if (menuSet.speedCells[mapRow][mapCol].unlocked == 1) {
                drawTime(70, by + (15 * 6) + 14 * idx, recordTimes[(mapCol * 3) + (mapRow * 15) + idx]);
            } else {
                drawTime(70, by + (15 * 6) + 14 * idx, 0L);
            }
        }
    }



    public void drawInputError() {
        // Each message is wrapped by hand into four lines of about six characters, centred on
        // textY + 82 and shifted 6 px left.
        final int txt_offset = 6;
        graphics2.setColor(0x000000);
        // Codes other than 1 to 4 draw nothing.
        switch (errorCode) {
            case 1:
                //输入的姓名不能为空，请重新输入。
                graphics2.drawString("对不起，输入", textX - txt_offset, textY + 82 - 2 * lineHeight, 0);
                graphics2.drawString("的姓名不能为", textX - txt_offset, textY + 82 - lineHeight, 0);
                graphics2.drawString("空，请重新输", textX - txt_offset, textY + 82, 0);
                graphics2.drawString("入。", textX - txt_offset, textY + 82 + lineHeight, 0);
                break;
            case 2:
                //输入的手机号码必须是11位，请重新输。
                graphics2.drawString("对不起，输入", textX - txt_offset, textY + 82 - 2 * lineHeight, 0);
                graphics2.drawString("的手机号码必", textX - txt_offset, textY + 82 - lineHeight, 0);
                graphics2.drawString("须是11位，请", textX - txt_offset, textY + 82, 0);
                graphics2.drawString("重新输。", textX - txt_offset, textY + 82 + lineHeight, 0);
                break;
            case 3:
                //输入的手机号码必须以1开始，请重新输。
                graphics2.drawString("对不起，输入", textX - txt_offset, textY + 82 - 2 * lineHeight, 0);
                graphics2.drawString("的手机号码必", textX - txt_offset, textY + 82 - lineHeight, 0);
                graphics2.drawString("须以1开始，", textX - txt_offset, textY + 82, 0);
                graphics2.drawString("请重新输。", textX - txt_offset, textY + 82 + lineHeight, 0);
                break;
            // Shown when the track has no result to upload.
            case 4:
                graphics2.drawString("对不起，该赛", textX - txt_offset, textY + 82 - 2 * lineHeight, 0);
                graphics2.drawString("道没有成绩无", textX - txt_offset, textY + 82 - lineHeight, 0);
                graphics2.drawString("法上传，请比", textX - txt_offset, textY + 82, 0);
                graphics2.drawString("赛后再上传。", textX - txt_offset, textY + 82 + lineHeight, 0);
                break;
        }
    }



    public void drawRankList() {
        // The list starts 92 px above the screen centre.
        int mY = screenHeight / 2 - 82 - 10;

        graphics2.setColor(0x000000);
        // A null result means the request has not answered yet.
        if (rankClient.response == null) {
            graphics2.drawString("数据加载中", 0, textY + 82 - lineHeight / 2, 0);
        } else {
            // "~", "01" and "02" are all shown as a network failure.
            if (rankClient.response.equals("~") || rankClient.response.equals("01") || rankClient.response.equals("02")) {
                graphics2.drawString("网络故障，请", 0, textY + 82 - lineHeight, 0);
                graphics2.drawString("您稍后再试", 0, textY + 82, 0);
            } else if (rankClient.response.startsWith("03")) {
                graphics2.drawString("恭喜您，您是", 0, textY + 82 - 2 * lineHeight, 0);
                graphics2.drawString("第一个上传该", 0, textY + 82 - lineHeight, 0);
                graphics2.drawString("地图成绩的用", 0, textY + 82, 0);
                graphics2.drawString("户。", 0, textY + 82 + lineHeight, 0);
            } else {
                rankText = rankClient.response;
                char replyChars[] = rankText.toCharArray();
                int rowCount = 1;
                // Slots 0 to 9 hold name and time pairs, slot 10 the player's own place, slot 11
                // the trailing note; all start empty.
                String fields[] = new String[12];

                for (int slot = 0; slot < 12; slot++) {
                    fields[slot] = "";
                }

                int fieldIndex = 0;

                // '|' and '#' separate fields ('#' also ends a row), '&' starts the own place, '%' the trailing note
                for (int k = 0; k < replyChars.length; k++) {
                    if (replyChars[k] == '|' || replyChars[k] == '#') {
                        // After the tenth field, further separators add nothing, so extra text
                        // runs into slot 9. After '&' or '%' the slot does not change either,
                        // though '#' still counts a row.
                        if (fieldIndex < 9)
                        {
                            fieldIndex++;
                        }
                        if (replyChars[k] == '#') {
                            rowCount++;
                        }
                    } else if (replyChars[k] == '&') {
                        fieldIndex = 10;
                    } else if (replyChars[k] == '%') {
                        fieldIndex = 11;
                    } else {
                        fields[fieldIndex] += replyChars[k];
                    }
                }


                // Row n pairs slot 2n with slot 2n+1, so at most six rows show. "A|100#B|200"
                // gives two rows.
                for (int row = 0; row < rowCount && (row << 1) + 1 < fields.length; row++) {
                    graphics2.drawString(fields[(row << 1)], textX, mY + (lineHeight + 2) * row, 0);
                    long seconds = 0L;
                    try {
                        // A time that does not parse is shown as zero.
                        seconds = Integer.parseInt(fields[(row << 1) + 1]);
                    } catch (NumberFormatException nfe) {
                        seconds = 0L;
                    }
                    drawTime(textX + Font.getDefaultFont().stringWidth(fields[(row << 1)]) + charWidth - 6, mY + (lineHeight + 2) * row + (lineHeight / 2) - (digitImages[0].getHeight() / 2), seconds);
                }

                // The player's place is drawn on the sixth line, only when the reply held a '&'
                // field.
                if (!fields[10].equals("")) {
                    graphics2.drawString("您排在第" + fields[10] + "位", textX, mY + (lineHeight + 2) * 5 + (lineHeight / 2) - (digitImages[0].getHeight() / 2) - 3, 0);
                }
                if (!fields[11].equals("")) {
                    // Right-aligned by counting every character as a CJK-wide one, on the second
                    // line from the top.
                    graphics2.drawString(fields[11], screenWidth - offset - fields[11].length() * charWidth, 2 + lineHeight, 0);
                }
            }
        }
    }

    public static final byte MAX_ITEMS = 6;
    public byte status;
    public int cursorY;                  // titleLayerImages[4] 的y坐标
    public boolean shaking;
    public int[] shakeX;
    public int highlightIndex;
    int[] pieceIds;

    public void drawTitleBackground() {

        if (gameMode == 0) {
            if (shaking) {
                // The shake offsets are doubled here. For example, shakeX 3 and shakeY 2 move
                // everything by (6, 4). shakeIndex must be a valid index into both arrays. The
                // translation is not reset in this method, so it carries over to anything drawn
                // later in this paint.
                graphics.translate(shakeX[shakeIndex] << 1, shakeY[shakeIndex] << 1);
            }
            // 绘制背景
            graphics.drawImage(backgroundImage3, 0, 0, 0);

            // 根据屏幕宽度选择绘制坐标
            if (this.screenWidth >= 240) {
                // 宽屏
                graphics.drawImage(titleLayerImages[1], leftX, 195, 0);
                graphics.drawImage(titleLayerImages[2], midX, 205, 0);
                graphics.drawImage(titleLayerImages[3], posA, 208, 0);
            } else {
                // 窄屏
                graphics.drawImage(titleLayerImages[1], leftX, 140, 0);
                graphics.drawImage(titleLayerImages[2], midX, 130, 0);
                graphics.drawImage(titleLayerImages[3], posA, 123, 0);
            }

            // 水平居中绘制 titleLayerImages[4]
            graphics.drawImage(titleLayerImages[4], screenWidth / 2 - this.titleLayerImages[4].getWidth() / 2, cursorY, 0);
            switch (paintedFrames % 4) {
                case 0:
                case 1:

                    // The prompt shows only on the title (the main menu frees its image), when
                    // the screen is not shaking and cursorY is exactly 20. Because of the switch
                    // above, it also shows only on two of every four paints, which makes it blink.
                    if (gameState == 0 && !shaking && cursorY == 20) {
                        // Anchor 17 is HCENTER | TOP, so the image's top centre is placed at the
                        // middle of the screen.
                        graphics.drawImage(anyKeyImage, screenWidth / 2, screenHeight / 2, 17);
                    }
                    break;
                default:
                    break;
            }
            // 绘制底部图片
            graphics.drawImage(this.titleLayerImages[0],
                    this.screenWidth / 2 - this.titleLayerImages[0].getWidth() / 2,
                    this.screenHeight - this.titleLayerImages[0].getHeight() - 1,
                    0);


            // Returning here keeps the title screen from being drawn a second time by the plain
            // path below.
            return;
        }

        // gameMode≠0 时只绘制背景与三张图片
        graphics.drawImage(backgroundImage3, 0, 0, 0);

        // 根据屏幕宽度选择绘制坐标
        if (this.screenWidth >= 240) {
            // Other modes draw only the background and the three positioned images. The shake,
            // prompt and bottom image are left out.
            graphics.drawImage(titleLayerImages[1], leftX, 195, 0);
            graphics.drawImage(titleLayerImages[2], midX, 205, 0);
            graphics.drawImage(titleLayerImages[3], posA, 208, 0);
        } else {
            graphics.drawImage(titleLayerImages[1], leftX, 140, 0);
            graphics.drawImage(titleLayerImages[2], midX, 130, 0);
            graphics.drawImage(titleLayerImages[3], posA, 123, 0);
        }


    }


    /**
     * 绘制进度条
     * @param x X坐标
     * @param y Y坐标
     * @param currentValue 当前值（超过30按30计）
     * @param tempValue 临时值（用于颜色区分）
     */
    public void drawProgressBar(int x, int y, int currentValue, int tempValue) {
        if (tempValue >= 0) {
            // 正向进度（黄色→紫色）
            int yellowTo = (currentValue + tempValue > 30) ? 30 : (currentValue + tempValue);
            int purpleTo = (currentValue > 30) ? 30 : currentValue;
            graphics.setColor(255, 255, 0);
            // Both bars are 2 px tall and scale 0..30 onto 0..38 px. For example, current 20 and
            // temp 15 give a yellow bar of min(35, 30) = 30, which is 38 px, and a purple bar of
            // 20 * 38 / 30 = 25 px. Purple is drawn second, so the yellow part past it marks the
            // gain. Values are only capped at 30; there is no lower bound.
            graphics.fillRect(x, y, (yellowTo * 38) / 30, 2);
            graphics.setColor(255, 36, 255);
            graphics.fillRect(x, y, (purpleTo * 38) / 30, 2);
        } else {
            // 负向进度（深灰→紫色）
            int darkTo = (currentValue > 30) ? 30 : currentValue;
            int purpleTo = ((currentValue + tempValue) > 30) ? 30 : (currentValue + tempValue);
            graphics.setColor(30, 30, 30);
            // Dark grey covers the current value, and purple then covers the reduced value. The
            // grey left showing marks the loss.
            graphics.fillRect(x, y, (darkTo * 38) / 30, 2);
            graphics.setColor(255, 36, 255);
            graphics.fillRect(x, y, (purpleTo * 38) / 30, 2);
        }
    }


    void drawLineOrRect(int i, int i2, int i3, int i4) {
        // Horizontal or vertical segments go through drawRect with one size at zero, which
        // outlines a one-pixel line. Diagonal segments use drawLine.
        if (i3 - i == 0 || i4 - i2 == 0) {
            graphics.drawRect(Math.min(i, i3), Math.min(i2, i4), Math.abs(i3 - i), Math.abs(i4 - i2));
        } else {
            graphics.drawLine(i, i2, i3, i4);
        }
    }


    /**
     * 将分数转换为字符串（不绘制）
     * @param score 要显示的分数
     */
    public void drawScore(int startX, int gap01, int gap12, int score) {
        // 限制最大值为99999999
        if (score > 99999999) {
            score = 99999999;
        }
        String scoreStr = "" + score;
    }

    public void drawPieceList() {
        // The start y centres a 200 px block and lifts it by 7. For example, screenHeight 320
        // gives 120 / 2 - 7 = 53. Row i sits at start + i * (menuImages[1] height + 5). In the
        // six-row branches, mainMenuIndex is one-based, so the selected row is mainMenuIndex - 1.
        int nStartY = (screenHeight - 200) / 2 - 7;
        if (animType == 0) {
            for (int i = 0; i < 6; i++) {
                if (mainMenuIndex - 1 == i) {
                    // Even rows shift right by effectX and odd rows shift left, so the rows slide
                    // apart in alternate directions.
                    if (i % 2 == 0) {
                        // Every second image is placed half the height of menuImages[3 + i] below
                        // its frame, even when menuImages[12 + i] is drawn. menuImages therefore
                        // needs at least 18 entries.
                        graphics.drawImage(this.menuImages[2], screenWidth / 2 + effectX, nStartY + (i * (menuImages[1].getHeight() + 5)), 17);
                        graphics.drawImage(this.menuImages[3 + i], screenWidth / 2 + effectX, nStartY + (i * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i].getHeight() / 2, 17);
                    } else {
                        graphics.drawImage(this.menuImages[2], screenWidth / 2 - effectX, nStartY + (i * (menuImages[1].getHeight() + 5)), 17);
                        graphics.drawImage(this.menuImages[3 + i], screenWidth / 2 - effectX, nStartY + (i * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i].getHeight() / 2, 17);
                    }
                } else {
                    if (i % 2 == 0) {
                        graphics.drawImage(this.menuImages[1], screenWidth / 2 + effectX, nStartY + (i * (menuImages[1].getHeight() + 5)), 17);
                        graphics.drawImage(this.menuImages[12 + i], screenWidth / 2 + effectX, nStartY + (i * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i].getHeight() / 2, 17);
                    } else {
                        graphics.drawImage(this.menuImages[1], screenWidth / 2 - effectX, nStartY + (i * (menuImages[1].getHeight() + 5)), 17);
                        graphics.drawImage(this.menuImages[12 + i], screenWidth / 2 - effectX, nStartY + (i * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i].getHeight() / 2, 17);
                    }
                }
            }
        } else {
            if (animType != 1 && animType != 2) {
                if (animType == 3) {
                    for (int i = 0; i < 6; i++) {
                        if (mainMenuIndex - 1 == i) {
                            // Rows up to the selected one rise by menuSplitOffset, and later rows
                            // drop by menuSplitOffset, splitting the list open.
                            graphics.drawImage(this.menuImages[2], screenWidth / 2, nStartY - menuSplitOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                            graphics.drawImage(this.menuImages[3 + i], screenWidth / 2, nStartY - menuSplitOffset + (i * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i].getHeight() / 2, 17);
                        } else if (i < mainMenuIndex) {
                            graphics.drawImage(this.menuImages[1], screenWidth / 2, nStartY - menuSplitOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                            graphics.drawImage(this.menuImages[12 + i], screenWidth / 2, nStartY - menuSplitOffset + (i * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i].getHeight() / 2, 17);
                        } else {
                            graphics.drawImage(this.menuImages[1], screenWidth / 2, nStartY + menuSplitOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                            graphics.drawImage(this.menuImages[12 + i], screenWidth / 2, nStartY + menuSplitOffset + (i * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i].getHeight() / 2, 17);
                        }
                    }
                } else if (animType == 4) {
                    for (int i = 0; i < 6; i++) {
                        if (mainMenuIndex - 1 == i) {
                            // Each row moves vertically by its own effectOffsets entry, so that
                            // array needs at least six entries.
                            graphics.drawImage(this.menuImages[2], screenWidth / 2, nStartY + effectOffsets[i] + (i * (menuImages[1].getHeight() + 5)), 17);
                            graphics.drawImage(this.menuImages[3 + i], screenWidth / 2, nStartY + effectOffsets[i] + (i * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i].getHeight() / 2, 17);
                        } else if (highlightIndex == i) {
                            graphics.drawImage(this.menuImages[1], screenWidth / 2, nStartY + effectOffsets[i] + (i * (menuImages[1].getHeight() + 5)), 17);
                            graphics.drawImage(this.menuImages[12 + i], screenWidth / 2, nStartY + effectOffsets[i] + (i * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i].getHeight() / 2, 17);
                        } else {
                            graphics.drawImage(this.menuImages[1], screenWidth / 2, nStartY + effectOffsets[i] + (i * (menuImages[1].getHeight() + 5)), 17);
                            graphics.drawImage(this.menuImages[12 + i], screenWidth / 2, nStartY + effectOffsets[i] + (i * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i].getHeight() / 2, 17);
                        }
                    }
                } else if (animType == 5) {
                    if (racePaused == 1) {
                        for (int i = 0; i < 5; i++) {
                            if (i <= mainMenuIndex) {
                                if (i == mainMenuIndex) {
                                    graphics.drawImage(this.menuImages[11], screenWidth / 2, nStartY - menuSplitOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                                    // In this five-row layout, mainMenuIndex is the zero-based selected
                                    // row, not mainMenuIndex - 1 as in the six-row branches. The
                                    // selected row's icon index is pieceIds[i] - 9, so that entry
                                    // must be at least 9.
                                    graphics.drawImage(this.menuImages[pieceIds[i] - 9], screenWidth / 2, nStartY - menuSplitOffset + (i * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i].getHeight() / 2, 17);
                                } else {
                                    graphics.drawImage(this.menuImages[1], screenWidth / 2, nStartY - menuSplitOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                                    graphics.drawImage(this.menuImages[pieceIds[i]], screenWidth / 2, nStartY - menuSplitOffset + (i * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i].getHeight() / 2, 17);
                                }
                            } else {
                                // Rows past the selected one drop by bottomOffset instead of
                                // menuSplitOffset.
                                graphics.drawImage(this.menuImages[1], screenWidth / 2, nStartY + bottomOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                                graphics.drawImage(this.menuImages[pieceIds[i]], screenWidth / 2, nStartY + bottomOffset + (i * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i].getHeight() / 2, 17);
                            }
                        }
                    } else {
                        for (int i = 0; i < 6; i++) {
                            if (i <= mainMenuIndex - 1) {
                                if (i == mainMenuIndex - 1) {
                                    graphics.drawImage(this.menuImages[11], screenWidth / 2, nStartY - menuSplitOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                                    graphics.drawImage(this.menuImages[3 + i], screenWidth / 2, nStartY - menuSplitOffset + (i * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i].getHeight() / 2, 17);
                                } else {
                                    graphics.drawImage(this.menuImages[1], screenWidth / 2, nStartY - menuSplitOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                                    graphics.drawImage(this.menuImages[12 + i], screenWidth / 2, nStartY - menuSplitOffset + (i * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i].getHeight() / 2, 17);
                                }
                            } else {
                                graphics.drawImage(this.menuImages[1], screenWidth / 2, nStartY + bottomOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                                graphics.drawImage(this.menuImages[12 + i], screenWidth / 2, nStartY + bottomOffset + (i * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i].getHeight() / 2, 17);
                            }
                        }
                    }
                } else if (animType == 6) {
                    if (shaking) {
                        // Unlike drawTitleBackground, the shake offset here is applied undoubled, and it also
                        // stays on the Graphics for the rest of this paint.
                        graphics.translate(shakeX[shakeIndex], shakeY[shakeIndex]);
                    }
                    for (int i = 0; i < 6; i++) {
                        if (i <= mainMenuIndex - 1) {
                            if (i == mainMenuIndex - 1) {
                                // Each row gets its own horizontal offset from effectSpeeds and
                                // vertical offset from effectOffsets.
                                graphics.drawImage(this.menuImages[11], screenWidth / 2 + effectSpeeds[i], nStartY + effectOffsets[i] + (i * (menuImages[1].getHeight() + 5)), 17);
                            } else {
                                graphics.drawImage(this.menuImages[1], screenWidth / 2 + effectSpeeds[i], nStartY + effectOffsets[i] + (i * (menuImages[1].getHeight() + 5)), 17);
                            }
                            graphics.drawImage(this.menuImages[3 + i], screenWidth / 2 + effectSpeeds[i], nStartY + effectOffsets[i] + (i * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i].getHeight() / 2, 17);
                        } else {
                            graphics.drawImage(this.menuImages[1], screenWidth / 2 + effectSpeeds[i], nStartY + effectOffsets[i] + (i * (menuImages[1].getHeight() + 5)), 17);
                            graphics.drawImage(this.menuImages[12 + i], screenWidth / 2 + effectSpeeds[i], nStartY + effectOffsets[i] + (i * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i].getHeight() / 2, 17);
                        }
                    }
                }
            } else {
                for (int i = 0; i < 6; i++) {
                    if (mainMenuIndex - 1 == i) {
                        // animType 1 and 2 shift every row the same way by effectX.
                        graphics.drawImage(this.menuImages[2], screenWidth / 2 + effectX, nStartY + (i * (menuImages[1].getHeight() + 5)), 17);
                        graphics.drawImage(this.menuImages[3 + i], screenWidth / 2 + effectX, nStartY + (i * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i].getHeight() / 2, 17);
                    } else {
                        graphics.drawImage(this.menuImages[1], screenWidth / 2 + effectX, nStartY + (i * (menuImages[1].getHeight() + 5)), 17);
                        graphics.drawImage(this.menuImages[12 + i], screenWidth / 2 + effectX, nStartY + (i * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i].getHeight() / 2, 17);
                    }
                }
            }
        }
    }

    public void drawPieceStack() {
        // This value is used as a y coordinate, with the same centring as drawPieceList. Every
        // row, selected or not, shows its menuImages[3 + i] icon.
        int startX = (screenHeight - 200) / 2 - 7;
        for (int i = 0; i < 6; i++) {
            if (i <= mainMenuIndex - 1) {
                if (i == mainMenuIndex - 1) {
                    graphics.drawImage(menuImages[11], screenWidth / 2, startX - menuSplitOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                } else {
                    graphics.drawImage(menuImages[1], screenWidth / 2, startX - menuSplitOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                }
                graphics.drawImage(menuImages[3 + i], screenWidth / 2, startX - menuSplitOffset + (i * (menuImages[1].getHeight() + 5)) + menuImages[3 + i].getHeight() / 2, 17);
            } else {
                graphics.drawImage(menuImages[1], screenWidth / 2, startX + bottomOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                graphics.drawImage(menuImages[3 + i], screenWidth / 2, startX + bottomOffset + (i * (menuImages[1].getHeight() + 5)) + menuImages[3 + i].getHeight() / 2, 17);
            }
        }
    }

    public void drawPieceMenu() {
        // Three row heights plus 15 px sit above the screen centre. For example, screenHeight 320
        // and a row height of 30 give 160 - 90 - 15 = 55.
        int nOffset = (screenHeight / 2) - (menuImages[1].getHeight() * 3) - 15;
        // In this method mainMenuIndex is the zero-based selected row in every branch.
        if (racePaused == 1) {
            for (int i = 0; i < 5; i++) {
                if (i != mainMenuIndex) {
                    graphics.drawImage(menuImages[1], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                    graphics.drawImage(menuImages[pieceIds[i]], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)) + menuImages[3 + i].getHeight() / 2, 17);
                } else {
                    graphics.drawImage(menuImages[2], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                    // The selected row's icon is menuImages[pieceIds[i] - 9], so pieceIds[mainMenuIndex]
                    // must be at least 9 when racePaused is 1.
                    graphics.drawImage(menuImages[pieceIds[i] - 9], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)) + menuImages[3 + i].getHeight() / 2, 17);
                }
            }
        } else if (!menuIntroDone) {
            // Only the first introStep rows are drawn, so the list grows as introStep rises.
            for (int i = 0; i < introStep; i++) {
                if (mainMenuIndex == i) {
                    graphics.drawImage(menuImages[2], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                    graphics.drawImage(menuImages[3 + i], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)) + menuImages[3 + i].getHeight() / 2, 17);
                } else {
                    graphics.drawImage(menuImages[1], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                    graphics.drawImage(menuImages[12 + i], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)) + menuImages[3 + i].getHeight() / 2, 17);
                }
            }
        } else {
            // With menuIntroDone set, all six rows are drawn at once.
            for (int i = 0; i < 6; i++) {
                if (mainMenuIndex == i) {
                    graphics.drawImage(menuImages[2], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                    graphics.drawImage(menuImages[3 + i], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)) + menuImages[3 + i].getHeight() / 2, 17);
                } else {
                    graphics.drawImage(menuImages[1], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                    graphics.drawImage(menuImages[12 + i], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)) + menuImages[3 + i].getHeight() / 2, 17);
                }
            }
        }
    }

    public static final byte ENABLED = 1;
    Image[] resultImages;
    int stateArg;
    int turnCounter;
    int[] stageBlocks;
    int altIndex;
    int[] stateWidths;
    int[] stateHeights;
    int lapCount2;
    GameConfig raceLoader;
    Midlet midletRef;
    public int bestScore;
    public boolean stateReady;
    public int cursorOffset;
    public int lapCount;
    public int bonusScore;
    boolean grassLoaded;
    public boolean gameLoopRunning;
    public static int instanceState;
    public int returnState;
    public int loadState;
    public int rankState;
    public int rankReturnState;
    public int shopReturnState;
    public long timeStamp;


    // Prepares the resources and variables of the screen state being entered.
    public void setScreenState(int state) {
        gameState = state;
        // Every state first receives loadCommandImages(lastKey, lastKey). Most cases then call it
        // again with their own pair of arguments.
        loadCommandImages(lastKey, lastKey);
        switch (state) {
            case 0: {
                screenMode = 1;
                loadCount = 0;

                setViewport(screenWidth, screenHeight);

                try {
                    backgroundImage3 = Image.createImage("/title.png");
                    loadImages(titleLayerImages, "title", 0, titleLayerImages.length, null);
                    anyKeyImage = Image.createImage("/anykey.png");
                } catch (IOException err) {
                    System.out.println("error on loading title: " + err);
                }
                screenMode = 2;
                loadCount = 0;

                setViewport(screenWidth, screenHeight);

                if (soundMode == 0) {
                    playMusic(0, -1);
                }

                break;
            }
            case 1: {
                loadCommandImages(returnState, lastKey);
                menuIntroDone = false;
                stateReady = true;
                introStep = 1;
                shaking = true;
                bonusScore = 0;
                effectX = 0;
                menuSplitOffset = 0;
                bottomOffset = 0;
                anyKeyImage = null;

                // randomBelow(n) returns 0 to n-1, so style 6 can only be drawn on
                // screens at least 240 pixels wide.
                if (screenWidth >= 240) {
                    animType = RandomUtil.randomBelow(7);
                } else {
                    animType = RandomUtil.randomBelow(5);
                }

                // Only style 6 uses the six effect slots; every other style zeroes them. A slot's
                // speed is 0 to 29 with a random sign, and effectDir records that sign.
                int index = 0;
                for (; index < 6; index++) {
                    if (animType == 6) {
                        effectOffsets[index] = RandomUtil.randomBelow(50);
                        effectSpeeds[index] = RandomUtil.randomBelow(30);
                        if (RandomUtil.randomBelow(2) == 0) {
                            effectDir[index] = -1;
                            effectSpeeds[index] = effectSpeeds[index] * -1;
                        } else {
                            effectDir[index] = 1;
                        }
                        // The offset is redrawn until it reaches 20, so it always ends between 20
                        // and 49.
                        while (effectOffsets[index] < 20) {
                            effectOffsets[index] = RandomUtil.randomBelow(50);
                        }
                    } else {
                        effectOffsets[index] = 0;
                    }
                }
                System.out.println("g_nEffectStyle: " + animType);
                stopMusic();
                screenMode = 2;
                loadCount = 0;
                loadPercent = 0;
                setViewport(screenWidth, screenHeight);

                // Difficulty 0, 1 and 2 choose the normal, bonus or random cell grid. Any other
                // value leaves courseCells as it was.
                switch (difficulty) {
                    case 0: {
                        courseCells = menuSet.speedCells;
                        break;
                    }
                    case 1: {
                        courseCells = menuSet.itemCells;
                        break;
                    }
                    case 2: {
                        courseCells = menuSet.randomCells;
                        break;
                    }
                }
                try {
                    // The slots are cleared but the array is kept, because state 7 refills the
                    // same slots.
                    for (index = 0; index < raceModeImages.length; index++) {
                        raceModeImages[index] = null;
                    }
                    // These images are reloaded only if another state freed them; state 4 nulls
                    // titleLayerImages.
                    if (titleLayerImages == null) {
                        titleLayerImages = new Image[5];
                        loadImages(titleLayerImages, "title", 0, titleLayerImages.length, null);
                    }
                    if (backgroundImage3 == null) {
                        backgroundImage3 = Image.createImage("/title.png");
                    }
                    if (chatboxImages == null) {
                        chatboxImages = new Image[7];
                        loadImages(chatboxImages, "chatbox", 0, chatboxImages.length, null);
                    }
                    if (menuImages == null) {
                        menuImages = new Image[20];
                        loadImages(menuImages, "menu", 0, menuImages.length, null);
                    }
                } catch (IOException err) {
                    System.out.println("error on loading menu: " + err);
                }
                break;
            }
            case 3: {
                // The board images are dropped and collected before the track is loaded, to free
                // memory first.
                boardImages = null;
                System.gc();

                switch (difficulty) {
                    case 0: {
                        courseCells = menuSet.speedCells;
                        break;
                    }
                    case 1: {
                        courseCells = menuSet.itemCells;
                        break;
                    }
                    case 2: {
                        courseCells = menuSet.randomCells;
                        break;
                    }
                }

                if (raceLoader == null) {
                    raceLoader = new GameConfig(this);
                }

                // Difficulty 2 loads nothing here, because its tracks are built from stageBlocks
                // in changeState.
                switch (difficulty) {
                    case 0:
                    case 1:
                        raceLoader.load(stage, stageIndex, difficulty, 0);
                        break;
                    case 2:
                        break;
                }


                // The loader is released right after use and created again on the next load.
                raceLoader = null;
                System.gc();

                loadEventCells(stage, stageIndex);
                loadLapCount(stage);

                // A failure while resetting the race is logged and the state continues.
                try {
                    resetState();
                } catch (Exception err) {
                    System.out.println("Error on InitRace(): " + err);
                }
                paintedFrames = 0;
                break;
            }
            case 4: {
                fadeStep = 0;
                // The countdown images are freed before the three loading frames are created.
                titleLayerImages = null;
                System.gc();
                try {
                    if (backgroundImage3 == null) {
                        backgroundImage3 = Image.createImage("/title.png");
                    }
                    loadingFrames = new Image[3];
                    loadingFrames[0] = Image.createImage("/loading01.png");
                    loadingFrames[1] = Image.createImage("/loading02.png");
                    loadingFrames[2] = Image.createImage("/loading03.png");
                } catch (IOException err) {
                    System.out.println("Error on load loading Image");
                }
                break;
            }
            case 6: {
                setViewport(screenWidth, screenHeight);
                paintedFrames = 0;
                splashStartTime = 0;

                try {
                    // logoImages must already exist with at least two slots. If a load fails, the
                    // state is entered without the image.
                    logoImages[0] = Image.createImage("/com2us.png");
                    logoImages[1] = Image.createImage("/nlogo.png");
                } catch (Exception err) {
                    break;
                }
                break;
            }
            case 7: {
                loadCommandImages(returnState, loadState);
                grassLoaded = false;
                frameCounter = 0;
                try {
                    // This frees the images that state 29 loads for the shop before the race mode
                    // images are loaded.
                    shopObjectImages = null;
                    itemImages = null;
                    selectedItemImages = null;
                    itemSlotImage = null;
                    selectedSlotImage = null;
                    shopBackgroundImage = null;
                    shopLineImage = null;
                    boardImages = null;
                    System.gc();

                    if (backgroundImage3 == null) {
                        backgroundImage3 = Image.createImage("/title.png");
                    }
                    int index = 0;
                    for (; index < raceModeImages.length; index++) {
                        // The slots are filled from racemode0.png onward, one file per slot.
                        raceModeImages[index] = Image.createImage("/racemode" + index + ".png");
                    }
                } catch (IOException err) {
                    System.out.println("Error on loading img_select_race_text: " + err);
                }
                break;
            }
            case 8: {
                loadCommandImages(lastKey, loadState);
                try {
                    aboutImage = Image.createImage("/about.png");
                } catch (IOException err) {
                }
                break;
            }
            case 9: {
                loadCommandImages(returnState, loadState);
                cursorX = 1;
                cursorY = 1;
                cursorOffset = 0;
                int index = 0;
                try {
                    for (; index < speedImages.length; index++) {
                        speedImages[index] = Image.createImage("/speed" + index + ".png");
                    }
                    // The array is new on every entry, so all nine small item images are loaded
                    // each time.
                    itemSmallImages = new Image[9];

                    for (int index2 = 0; index2 < itemSmallImages.length; index2++) {
                        if (itemSmallImages[index2] == null) {
                            itemSmallImages[index2] = Image.createImage("/item/mix/itemsmall" + index2 + ".png");
                        }
                    }
                } catch (IOException err) {
                    break;
                }
                break;
            }
            case 10: {
                loadCommandImages(lastKey, loadState);
                int index = 0;
                try {
                    for (; index < speedImages.length; index++) {
                        speedImages[index] = Image.createImage("/speed" + index + ".png");
                    }
                } catch (IOException err) {
                }
                break;
            }
            case 11: {
                loadCommandImages(returnState, loadState);

                // Quick race opens every map: all 4 x 5 speed cells are unlocked (map select moves
                // over maps 10..19 unchecked; the records screen shows a map's times only when its
                // cell is unlocked). The map cursor and the character choice (characterChoice) restart.
                for (int index = 0; index < 4; index++) {
                    for (int index2 = 0; index2 < 5; index2++) {
                        menuSet.speedCells[index][index2].unlocked = 1;
                    }
                }

                stage = 0;
                lapCount = 0;
                group = 0;
                stageIndex = 0;
                characterChoice = 0;

                int index = 0;
                try {
                    for (; index < speedImages.length; index++) {
                        speedImages[index] = Image.createImage("/speed" + index + ".png");
                    }
                    // Slot 0 is loaded from a different file than slots 1 onward, in both this
                    // loop and the next.
                    kapaProfileImages[0] = Image.createImage("/car000.png");

                    for (int index2 = 1; index2 < kapaProfileImages.length; index2++) {
                        kapaProfileImages[index2] = Image.createImage("/kapabunana" + index2 + ".png");
                    }
                    pidanProfileImages[0] = Image.createImage("/car1000.png");

                    for (int index2 = 1; index2 < pidanProfileImages.length; index2++) {
                        pidanProfileImages[index2] = Image.createImage("/npc3bunana" + index2 + ".png");
                    }
                    unknownMapImage = Image.createImage("/main_ui/map/unknown.png");
                } catch (IOException err) {
                }
                break;
            }
            case 12: {
                loadCommandImages(returnState, loadState);
                stage = 2;
                break;
            }
            case 13: {
                loadCommandImages(returnState, loadState);
                stage = 0;
                lapCount = 0;
                group = 0;
                stageIndex = 0;
                selectedIndex = 0;
                try {
                    {
                        // The title image is released before the board images are loaded, to free
                        // room for them.
                        backgroundImage3 = null;
                        System.gc();
                        boardImages = new Image[6];

                        loadImages(boardImages, "itemrace", 0, boardImages.length, null);

                        for (int index = 0; index < raceModeImages.length; index++) {
                            raceModeImages[index] = null;
                        }
                        if (chatboxImages == null) {
                            chatboxImages = new Image[7];
                            loadImages(chatboxImages, "chatbox", 0, chatboxImages.length, null);
                        }
                    }
                } catch (IOException err) {
                }
                break;
            }
            case 14: {
                introDone = false;
                outroDone = false;
                offsetX = -150;
                // The result panels start outside the screen on both sides. Screens narrower than
                // 240 pixels get no finish offset.
                bonusOffset = screenWidth + 50;
                goalX = -100;
                finishOffsetX = 70;
                if (screenWidth < 240) {
                    finishOffsetX = 0;
                }
                timeStamp = -1L;
                // finishRank[0] is this player's place, with 0 as first. Mode 3 always counts as
                // rank 3. In difficulty 1, equippedFlags[6] lifts the rank by one place but never
                // above first.
                myRank = finishRank[0];
                if (gameMode == 3) {
                    myRank = 3;
                }
                System.out.println("g_nMyRank: " + myRank);
                if (equippedFlags[6] == 1 && difficulty == 1 && myRank > 0) {
                    myRank--;
                }
                System.out.println("after g_nMyRank: " + myRank);
                // The reward is computed from the adjusted rank, so the rank bonus also raises the
                // payout.
                addRaceReward();
                stopMusic();
                loadCommandImages(rankReturnState, rankState);
                // Only difficulty 0 records the best time.
                if (difficulty == 0) {
                    insertScore(currentRaceTime);
                }
                playMusic(2, 1);
                break;
            }
            case 15: {
                loadCommandImages(returnState, lastKey);
                break;
            }
            case 16: {
                loadCommandImages(returnState, loadState);
                mapRow = 2;
                mapCol = 0;
                digitImages = new Image[12];
                int index = 0;
                try {
                    for (index = 0; index < digitImages.length; index++) {
                        digitImages[index] = Image.createImage("/etc/mix/num" + index + ".png");
                    }

                } catch (Exception err) {
                    System.out.println("error on setcurrentState GAMESTATE_RECORD1:  " + err);
                }
                try {
                    // mapRow 2 and mapCol 0 give map index 10, so map_10.png.
                    mapImage = Image.createImage("/main_ui/map/map_" + String.valueOf(mapRow * 5 + mapCol) + ".png");
                } catch (IOException err) {
                    System.out.println("error on setcurrentState GAMESTATE_RECORD2:  " + err);
                }
                try {
                    for (index = 0; index < speedImages.length; index++) {
                        speedImages[index] = Image.createImage("/speed" + index + ".png");
                    }
                } catch (IOException err) {
                    System.out.println("error on setcurrentState GAMESTATE_RECORD3:  " + err);
                    // If a speed image fails to load, the remaining slots keep their old contents.
                    break;
                }
                break;
            }
            case 17: {
                loadCommandImages(lastKey, loadState);
                boostLevel = 0;
                mixMax = 6;
                break;
            }
            case 18: {
                loadCommandImages(lastKey, loadState);
                for (int index = 0; index < 6; index++) {
                    try {
                        itemMixImages[index] = Image.createImage("/item/mix/itemsmall" + index + ".png");
                    } catch (IOException err) {
                    }
                }
                break;
            }
            case 19: {
                loadCommandImages(lastKey, loadState);
                break;
            }
            case 20: {
                loadCommandImages(lastKey, loadState);
                break;
            }
            case 21: {
                running = true;
                // Settings are saved before notifyDestroyed, because nothing runs after the MIDlet
                // is destroyed.
                saveSettings();
                gameLoopRunning = false;
                midletRef.notifyDestroyed();
                break;
            }
            case 22: {
                form = new TextInputForm(display, this, "\u8bf7\u8f93\u5165\u59d3\u540d", "", 4, 0);
                // The form replaces the canvas on the display until it hands control back.
                display.setCurrent(form);
                break;
            }
            case 23: {
                form = new TextInputForm(display, this, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7", "", 11, 1);
                display.setCurrent(form);
                break;
            }
            case 26: {
                loadCommandImages(returnState, loadState);
                chatPortraits = new Image[7];
                chatPageCount = 1;
                chatPage = 1;
                chatEntry = 0;
                break;
            }
            case 27: {
                loadCommandImages(returnState, loadState);
                chatPortraits = null;
                try {
                    {
                        System.gc();
                        loadImages(conditionImages, "condition", 0, conditionImages.length, null);
                    }
                } catch (Exception err) {
                }
                break;
            }
            case 28: {
                loadCommandImages(returnState, loadState);
                break;
            }
            case 29: {
                loadCommandImages(shopReturnState, loadState);
                backgroundImage3 = null;
                shopItemIndex = 0;

                // Items with a count of 0 lose their equipped flag before the shop opens. shopMax
                // must not exceed the length of either array.
                for (int index = 0; index < shopMax; index++) {
                    if (itemCounts[index] == 0) {
                        equippedFlags[index] = 0;
                    }
                }

                shopObjectImages = new Image[3];
                itemImages = new Image[8];
                selectedItemImages = new Image[8];
                try {

                    loadImages(shopObjectImages, "shopobject", 0, shopObjectImages.length, null);
                    loadImages(itemImages, "shopitem0", 0, itemImages.length, null);

                    // The second row of shop items exists only for screens at least 240 pixels
                    // wide. On narrower screens the selectedItemImages slots stay null.
                    if (screenWidth >= 240) {
                        loadImages(selectedItemImages, "shopitem1", 0, selectedItemImages.length, null);
                    }
                    itemSlotImage = Image.createImage("/itembg.png");
                    selectedSlotImage = Image.createImage("/itembg1.png");
                    shopLineImage = Image.createImage("/shopline.png");
                    shopBackgroundImage = Image.createImage("/shopbg.png");
                } catch (Exception err) {
                }
                break;
            }
            default:
                break;
        }
    }

    // Grants the money or items earned by the finished race, depending on track and rank.
    public void addRaceReward() {
        if (difficulty == 1) {
            // The track number is stage * 5 + stageIndex, five tracks to a stage; stage 1,
            // stageIndex 4 gives track 9. Tracks 3 and 6 pay only when at least 60 money were
            // collected, whatever the rank, and track 9 pays only for first place (myRank 0).
            if (stage * 5 + stageIndex == 3 || stage * 5 + stageIndex == 6 || stage * 5 + stageIndex == 9) {
                if (stage * 5 + stageIndex == 3) {
                    if (coinCount >= 60) {
                        // equippedFlags[0] doubles the base payout (150 becomes 300) and
                        // equippedFlags[5] quadruples it (150 becomes 600). Flag 0 is tested
                        // first, so with both equipped only the double applies.
                        if (equippedFlags[0] == 1) {
                            money += 300;
                        } else if (equippedFlags[5] == 1) {
                            money += 600;
                        } else {
                            money += 150;
                        }
                    }
                } else if (stage * 5 + stageIndex == 6) {
                    if (coinCount >= 60) {
                        if (equippedFlags[0] == 1) {
                            money += 400;
                        } else if (equippedFlags[5] == 1) {
                            money += 800;
                        } else {
                            money += 200;
                        }
                    }
                } else if (stage * 5 + stageIndex == 9) {
                    if (myRank == 0) {
                        if (equippedFlags[0] == 1) {
                            money += 1000;
                        } else if (equippedFlags[5] == 1) {
                            money += 2000;
                        } else {
                            money += 500;
                        }
                    }
                }
            } else {
                if (prizeTexts[stage * 5 + stageIndex].equals("0")) {
                    if (equippedFlags[0] == 1) {
                        // The shifts scale the rank prize the same way as above: a prizeValues
                        // entry of 100 pays 200 with flag 0 and 400 with flag 5. myRank must be a
                        // valid index into prizeValues.
                        money += (prizeValues[myRank] << 1);
                    } else if (equippedFlags[5] == 1) {
                        money += (prizeValues[myRank] << 2);
                    } else {
                        money += prizeValues[myRank];
                    }
                } else {
                    // Tracks whose prize text is not "0" give an item instead of cash, and only
                    // for first place.
                    if (stage * 5 + stageIndex == 2 && myRank == 0) {
                        itemCounts[1]++;
                    } else if (stage * 5 + stageIndex == 5 && myRank == 0) {
                        itemCounts[5]++;
                    } else if (stage * 5 + stageIndex == 7 && myRank == 0) {
                        itemCounts[4]++;
                    } else if (stage * 5 + stageIndex == 8 && myRank == 0) {
                        itemCounts[0]++;
                    } else if (stage * 5 + stageIndex == 9 && myRank == 0) {
                        money += 500;
                    }
                }
            }
        } else {
            // Outside difficulty 1 the payout is coinPrizes[myRank], with no equipment multiplier.
            money += coinPrizes[myRank];
        }
    }

    // Switches to a loading state; state 3 loads the race track and its map previews.
    public void changeState(int state, int gameMode, int stateArg, int resetFlag) {
        // The previous state is kept in lapCount2 before gameState is overwritten.
        lapCount2 = gameState;
        gameState = state;
        this.gameMode = gameMode;
        this.stateArg = stateArg;
        switch (state) {
            case 0: {
                screenMode = 1;
                loadCount = 0;

                setViewport(screenWidth, screenHeight);
                break;
            }
            case 1: {
                screenMode = 1;
                loadCount = 0;


                setViewport(screenWidth, screenHeight);
                switch (difficulty) {
                    case 0: {
                        courseCells = menuSet.speedCells;
                        break;
                    }
                    case 1: {
                        courseCells = menuSet.itemCells;
                        break;
                    }
                    case 2: {
                        courseCells = menuSet.randomCells;
                        break;
                    }
                }
                break;
            }
            case 3: {
                screenMode = 1;
                loadCount = 0;

                // The screen size for the race comes from per-mode tables indexed by flags[7], so
                // flags[7] must be a valid index into both tables.
                screenWidth = stateWidths[flags[7]];
                screenHeight = stateHeights[flags[7]];
                baseY = 0;

                switch (difficulty) {
                    case 0: {
                        courseCells = menuSet.speedCells;
                        break;
                    }
                    case 1: {
                        courseCells = menuSet.itemCells;
                        break;
                    }
                    case 2: {
                        courseCells = menuSet.randomCells;
                        break;
                    }
                }
                resetState();

                // Random mode keeps the chosen slot in altIndex. Slots 0 to 3 pick that stage
                // directly, and any other slot draws a random one. stageIndex is then replaced by
                // the first entry of stageBlocks.
                if (difficulty == 2) {
                    blockIndex = 0;
                    altIndex = stageIndex;

                    if (stageIndex <= 3) {
                        stage = stageIndex;
                    } else {
                        stage = RandomUtil.randomBelow(4);
                    }
                    stageIndex = stageBlocks[0];
                }

                if (raceLoader == null) {
                    raceLoader = new GameConfig(this);
                }

                switch (difficulty) {
                    case 0:
                    case 1:
                        raceLoader.load(stage, stageIndex, difficulty, 0);
                        break;
                    case 2:
                        // Slot 4 reverses the roles: the block entry is passed as the stage, and 4
                        // as the track index.
                        if (altIndex == 4) {
                            raceLoader.load(stageBlocks[blockIndex], 4, difficulty, 0);
                        } else {
                            raceLoader.load(stage, stageBlocks[blockIndex], difficulty, 0);
                        }
                        break;
                }

                raceLoader = null;
                System.gc();

                if (mapImages == null) {
                    mapImages = new Image[2];
                }

                try {
                    String basePath = "/main_ui/map/";

                    if (difficulty == 2) {
                        int mapNo;
                        // In random mode the preview number is altIndex * 5 + block when altIndex
                        // is below 4, or block * 5 + 4 otherwise. For example, altIndex 2 and
                        // block 3 give map_13.png, while altIndex 4 and block 1 give map_9.png.
                        mapNo = (altIndex < 4) ? altIndex * 5 + stageBlocks[1] : (stageBlocks[1] * 5 + 4);
                        mapImages[0] = Image.createImage(basePath + "map_" + mapNo + ".png");

                        mapNo = (altIndex < 4) ? altIndex * 5 + stageBlocks[2] : (stageBlocks[2] * 5 + 4);
                        mapImages[1] = Image.createImage(basePath + "map_" + mapNo + ".png");
                    } else {
                        int mapNo;
                        // The first preview is the current track. For stage 1 and stageIndex 2
                        // that is map_7.png.
                        mapNo = stage * 5 + stageIndex;
                        mapImages[0] = Image.createImage(basePath + "map_" + mapNo + ".png");

                        // The second preview, the next track, is loaded only when the current
                        // track is not the last of its stage (stageIndex 4). Otherwise
                        // mapImages[1] keeps whatever it held before.
                        if (stageIndex < 4) {
                            mapNo++;
                            mapImages[1] = Image.createImage(basePath + "map_" + mapNo + ".png");
                        }
                    }
                } catch (Exception err) {
                }

                // Random mode always reports track index 4 to loadEventCells, whatever block was loaded.
                if (difficulty == 2) {
                    loadEventCells(stage, 4);
                    loadLapCount(stage);
                } else {
                    loadEventCells(stage, stageIndex);
                    loadLapCount(stage);
                }
                // The image groups flagged in stateLoaded are released before loading starts.
                if (stateLoaded[2]) {
                    releaseImages(2);
                }
                if (stateLoaded[0]) {
                    releaseImages(0);
                }
                // Loading starts only after the track, previews and events are set up and the
                // optional images are released.
                loadStateResources(1);
                break;
            }
            case 5: {
                screenMode = 1;
                loadCount = 0;

                setViewport(screenWidth, screenHeight);
                paintedFrames = 0;
                count = 0;
                splashStartTime = 0;
                break;
            }
            default:
                break;
        }
        // The reset runs after the state setup. For state 1 with mode 0, hintStage ends as 1 even
        // when resetFlag also cleared it.
        if (resetFlag == 1) {
            turnCounter = 0;
            group = 0;
            hintStage = 0;
        }
        if (state == 1 && gameMode == 0) {
            hintStage = 1;
        }
    }

  public int[] straightRightY;
  int scrollOffset;
  byte[][] objectTypes;
  KartSprite roadsideBoxes;
  int roadOffset;
  public int selectedId;
  
  public void drawRoadLayer(int shift)
  {
    int i = 0;
    // Distance in rows to the next start line, which repeats every lapLength rows. For example,
    // with lapLength 100 and distances[0] 250 this gives 50, and with 199 it gives 1. A
    // remainder of 0, 1 or 2 gives 100, 99 or 98, which become 0, -1 or -2, so the line stays
    // drawn just after it is passed. A negative distances[0] gives a value above lapLength
    // and nothing is drawn.
    if ((i = this.lapLength - this.distances[0] % this.lapLength) <= this.lapLength) {
      if (i >= this.lapLength - 2) {
        i -= this.lapLength;
      }
    }
    // start line is only drawn while it is close ahead
    if (i <= 11) {
      try {
        // Images are loaded on first use, and only slot 0 is tested to decide whether loading is
        // needed.
        if (this.fenceImages[0] == null) {
          for (int j = 0; j < this.fenceImages.length; j++)
          {
            System.out.println("loading startLine");
            this.fenceImages[j] = Image.createImage("/item/mix/fl" + j + ".png");
          }
        }
        drawStartLineRow(i + 1, shift);
        drawStartLineRow(i, shift);
        drawStartLineRow(i - 1, shift);
      } catch (Exception e) {
        System.out.println("Error on showStartLine(): " + e);
      }
    }
    // Five passes, one for each value from 1 to 5. Items and NPC carts are drawn only in the pass
    // equal to their value, so higher values are painted over lower ones. The per-cart flag checks
    // below run again on every pass.
    for (int j = 0; j < 5; j++)
    {
      // The road item and goal slots appear only at difficulty 1.
      if (this.difficulty == 1)
      {
        if ((this.itemSection == j + 1) && (this.hasItem)) {
          try {
            drawCharSlots(this.itemSection, shift);
          } catch (Exception e) {
            System.out.println("error on draw item on road");
          }
        }
        if (this.eventBoxSection == j + 1) {
          try {
            drawItemSlots(j + 1, shift);
          } catch (Exception e) {}
        }
      }
      // Slot 0 is skipped. Every array indexed by k needs at least cartCount + 1 entries.
      for (int k = 1; k <= this.cartCount; k++)
      {
        if ((this.cartFlags[k][2] != 0) && (this.screenWidth >= 240))
        {
          this.graphics2.drawImage(this.background, 0, this.backgroundY, 0);
          drawNpcSelection(k);
        }
        if (this.cartFlags[k][3] != 0) {
          drawTurnSign(this.cartIndex);
        }
        if ((this.cartFlags[k][5] != 0) && (this.screenWidth >= 240))
        {
          this.graphics2.drawImage(this.background, 0, this.backgroundY, 0);
          drawNpcSprites(k);
        }
        // A type outside 1 to 5 can never match a pass. Slot 5 is cleared in both flag tables so
        // the two stay in step, and the selection is reset.
        if ((this.kartSections[this.foundIndex] < 1) || (this.kartSections[this.foundIndex] > 5))
        {
          this.cartFlags[this.foundIndex][5] = 0;
          this.cartFlagsBackup[this.foundIndex][5] = 0;
          this.selectedId = 0;
          this.npcExploding = false;
        }
        if (this.kartSections[k] == j + 1) {
          try {
            drawNpcCarts(k, shift);
          } catch (Exception e) {
            System.out.println("Error on showNPCCart(ncart,shift): " + e);
          }
        }
        if ((this.animating) && (!this.npcExploding)) {
          drawSignAnimation();
        }
        if (this.cartFlags[k][8] != 0) {
          drawNpcFrames(k);
        }
      }
      if ((this.hasLeftCart) && (this.screenWidth >= 240))
      {
        this.graphics2.drawImage(this.background, 0, this.backgroundY, 0);
        drawNpcSprites(this.itemHitKart);
      }
      if ((this.hasRightCart) && (this.screenWidth >= 240))
      {
        this.graphics2.drawImage(this.background, 0, this.backgroundY, 0);
        drawNpcFrames(this.itemHitKart);
      }
    }
  }
  
  public void drawBackgroundObjects(int shift)
  {
    int objX = 0;
    int objY = 0;
    int objType = 0;
    // Layout coordinates are for a 144-pixel-high scene, and groundY anchors it to the bottom of the
    // screen. A height of 208 gives groundY = 64, and a height under 144 gives a negative groundY.
    int groundY = this.screenHeight - 144;
    // Rows run from farthest to nearest, so nearer objects are painted over farther ones. Each row
    // wraps around the track by lapLength.
    for (int depth = GameConfig.VISIBLE_CELLS - 1; depth >= 0; depth--)
    {
      int row = (this.distances[0] + depth) % this.lapLength;
      
      for (int i = this.objectTypes.length - 1; i >= 0; i--)
      {
        try
        {
          // courseData marks objects on the right side and leftObjectMap marks those on the left,
          // by track row and slot. Each side has its own try, so a bad index skips only that
          // object.
          if (this.courseData[row][i] == 1)
          {
            objX = shift + this.offsetX;
            objY = groundY + this.offsetY;
            // A negative type means this slot has no object at this depth.
            if ((objType = this.objectTypes[i][depth]) >= 0) {
              switch (this.layoutMode)
              {
              case 0: 
                objX += offsetFor(rightAlignX(this.roadImagesB[i][objType], this.roadsideBoxes.straightCells[i][objType].posX));
                objY += this.roadsideBoxes.straightCells[i][objType].posY;
                break;
              case 1: 
                objX += offsetFor(this.roadsideBoxes.rightCells[i][objType].posX);
                objY += this.roadsideBoxes.rightCells[i][objType].posY;
                if (i == 0)
                {
                  objX += 30;
                  objY -= 10;
                  break;
                }
                if (i == 3)
                {
                  objX += 20;
                  objY -= 10;
                  break;
                }
                if (i != 4) {
                  break;
                }
                objX += 30;
                objY -= 10;
                
                break;
              case 2: 
                objX += offsetFor(rightAlignX(this.roadImagesB[i][objType], this.roadsideBoxes.leftCells[i][objType].posX));
                objY += this.roadsideBoxes.rightCells[i][objType].posY;
                if (i == 0)
                {
                  objX += 50;
                  objY -= 10;
                  break;
                }
                if (i == 3)
                {
                  objX += 20;
                  objY -= 10;
                  break;
                }
                if (i != 4) {
                  break;
                }
                objX += 50;
                objY -= 10;
              }
              // Right-side objects only need a test against the right and bottom edges. Slot 2 is
              // never drawn on this side.
              if ((objX < this.offsetX + this.screenWidth) && (objY < this.offsetY + this.screenHeight) && (i != 2)) {
                drawImage(objX, objY, this.roadImages2D[i][objType]);
              }
            }
          }
        }
        catch (Exception e)
        {
          System.out.println("if(mapdata_bg_object_right[index][nj] ==" + this.layoutMode + "): " + e);
        }
        try
        {
          if (this.leftObjectMap[row][i] == 1)
          {
            objX = shift + this.offsetX;
            objY = groundY + this.offsetY;
            if ((objType = this.objectTypes[i][depth]) >= 0) {
              switch (this.layoutMode)
              {
              case 0: 
                objX += offsetFor(this.roadsideBoxes.straightCells[i][objType].posX);
                objY += this.roadsideBoxes.straightCells[i][objType].posY;
                break;
              case 1: 
                objX += offsetFor(this.roadsideBoxes.leftCells[i][objType].posX);
                objY += this.roadsideBoxes.leftCells[i][objType].posY;
                if (i == 0)
                {
                  objX -= 50;
                  objY -= 10;
                  break;
                }
                if (i == 3)
                {
                  objX -= 20;
                  objY -= 10;
                  break;
                }
                if (i != 4) {
                  break;
                }
                objX -= 50;
                objY -= 10;
                
                break;
              case 2: 
                objX += offsetFor(rightAlignX(this.roadImages2D[i][objType], this.roadsideBoxes.rightCells[i][objType].posX));
                objY += this.roadsideBoxes.leftCells[i][objType].posY;
              }
              // Left-side objects are clipped against the left edge using their own width.
              if ((objX + this.roadImagesB[i][objType].getWidth() > this.offsetX) && (objY < this.offsetY + this.screenHeight)) {
                drawImage(objX, objY, this.roadImagesB[i][objType]);
              }
            }
          }
        }
        catch (Exception e)
        {
          System.out.println("if(mapdata_bg_object_left[" + i + "][" + objType + "] == " + this.layoutMode + "): " + e);
        }
      }
    }
  }
  
  public void drawGrass(int shift)
  {
    int m = 0;
    int[] edges = new int[5];
    int n = this.screenHeight - 144;
    int i1 = 44;
    if (!this.grassLoaded)
    {
      // Difficulty 0 uses the grass1 set and every other difficulty uses grass2.
      for (int i2 = 0; i2 < this.grassTiles.length; i2++) {
        try
        {
          if (this.difficulty == 0) {
            loadImages(this.grassTiles, "grass1", 0, this.grassTiles.length, null);
          } else {
            loadImages(this.grassTiles, "grass2", 0, this.grassTiles.length, null);
          }
        }
        catch (IOException e)
        {
          System.out.println("Error on loading grass: " + e);
        }
      }
      // tile patterns for the right and left turn views
      try
      {
        // courseImages and courseAltImages need 13 entries each, and grassTiles needs at least 11.
        this.courseImages[0] = this.grassTiles[1];
        this.courseImages[1] = this.grassTiles[7];
        this.courseImages[2] = this.grassTiles[1];
        this.courseImages[3] = this.grassTiles[8];
        this.courseImages[4] = this.grassTiles[1];
        this.courseImages[5] = this.grassTiles[1];
        this.courseImages[6] = this.grassTiles[9];
        this.courseImages[7] = this.grassTiles[2];
        this.courseImages[8] = this.grassTiles[10];
        this.courseImages[9] = this.grassTiles[2];
        this.courseImages[10] = this.grassTiles[0];
        this.courseImages[11] = this.grassTiles[0];
        this.courseImages[12] = this.grassTiles[0];
        this.courseAltImages[0] = this.grassTiles[2];
        this.courseAltImages[1] = this.grassTiles[3];
        this.courseAltImages[2] = this.grassTiles[2];
        this.courseAltImages[3] = this.grassTiles[1];
        this.courseAltImages[4] = this.grassTiles[1];
        this.courseAltImages[5] = this.grassTiles[1];
        this.courseAltImages[6] = this.grassTiles[5];
        this.courseAltImages[7] = this.grassTiles[0];
        this.courseAltImages[8] = this.grassTiles[6];
        this.courseAltImages[9] = this.grassTiles[0];
        this.courseAltImages[10] = this.grassTiles[0];
        this.courseAltImages[11] = this.grassTiles[0];
        this.courseAltImages[12] = this.grassTiles[4];
      }
      catch (Exception e)
      {
        System.out.println("Error on img_pattern_road_grass_right: " + e);
      }
      // This is set even if loading failed, so loading is not tried again and later draws fall
      // into their catch blocks.
      this.grassLoaded = true;
    }
    switch (this.layoutMode)
    {
    case 0: 
      try
      {
        int j = this.grassTiles[0].getWidth();
        int k = this.grassTiles[0].getHeight();
        
        // The right edge starts at layout x 309 and the left edge at 270.
        int i = this.offsetX + offsetFor(309) + shift;
        m = this.offsetY + n + i1;
        int i3 = this.offsetX + offsetFor(270) + shift;
        int i4 = this.offsetY + n + i1;
        // right road edge, filled with grass to the screen's right side
        while ((i <= this.offsetX + this.screenWidth) && (m <= this.offsetY + this.screenHeight))
        {
          drawImage(i, m, this.grassTiles[0]);
          
          int i2 = i;
          while ((i2 += j) <= this.offsetX + this.screenWidth) {
            drawImage(i2, m, this.grassTiles[2]);
          }
          i += j;
          m += k;
        }
        // left road edge, filled with grass to the screen's left side
        while ((i3 + j >= this.offsetX) && (i4 <= this.offsetY + this.screenHeight))
        {
          drawImage(i3, i4, this.grassTiles[1]);
          
          int i2 = i3;
          while ((i2 -= j) + j >= this.offsetX) {
            drawImage(i2, i4, this.grassTiles[2]);
          }
          i3 -= j;
          i4 += k;
        }
        return;
      }
      catch (Exception e)
      {
        System.out.println("Error on RACESTATE_STRAIGHT: " + e);
        return;
      }
    case 1: 
      try
      {
        int j = this.grassTiles[2].getWidth();
        int k = this.grassTiles[2].getHeight();
        
        // The 13 pattern tiles are placed relative to layout x 236.
        for (int i2 = 0; i2 < this.courseImages.length; i2++) {
          drawImage(this.offsetX + shift + offsetFor(236 + this.courseX[i2]), this.offsetY + n + this.courseY[i2], this.courseImages[i2]);
        }
        // Edge tiles 0, 2, 4, 5 and 6 start the five left fill rows, one tile width further out.
        edges[0] = (this.courseX[0] - j);
        edges[1] = (this.courseX[2] - j);
        edges[2] = (this.courseX[4] - j);
        edges[3] = (this.courseX[5] - j);
        edges[4] = (this.courseX[6] - j);
        for (int i2 = 0; i2 < 5; i2++)
        {
          m = this.offsetX + shift + offsetFor(236 + edges[i2]);
          int i3 = this.offsetY + n + this.courseY[0] + 20 * i2;
          // Fills step a fixed 20 pixels across and 20 pixels down, whatever the size of tile j.
          for (; m + j >= this.offsetX; m -= 20) {
            drawImage(m, i3, this.grassTiles[2]);
          }
        }
        // Edge tiles 7, 9, 10, 11 and 12 start the five right fill rows.
        edges[0] = (this.courseX[7] + j);
        edges[1] = (this.courseX[9] + j);
        edges[2] = (this.courseX[10] + j);
        edges[3] = (this.courseX[11] + j);
        edges[4] = (this.courseX[12] + j);
        for (int i2 = 0; i2 < 5; i2++)
        {
          m = this.offsetX + shift + offsetFor(236 + edges[i2]);
          int i3 = this.offsetY + n + this.courseY[0] + 20 * i2;
          for (; m <= this.offsetX + this.screenWidth; m += 20) {
            drawImage(m, i3, this.grassTiles[2]);
          }
        }
        return;
      }
      catch (Exception e)
      {
        System.out.println("Error on RACESTATE_TURN_RIGHT: " + e);
        return;
      }
    case 2: 
      try
      {
        int j = this.grassTiles[0].getWidth();
        int k = this.grassTiles[0].getHeight();
        for (int i2 = 0; i2 < this.courseAltImages.length; i2++) {
          try
          {
            drawImage(this.offsetX + shift + offsetFor(236 + this.courseAltX[i2]), this.offsetY + n + this.courseAltY[i2], this.courseAltImages[i2]);
          }
          catch (Exception e)
          {
            System.out.println("Error on draw img_pattern_road_grass_left[ni]");
          }
        }
        edges[0] = (this.courseAltX[0] - j);
        edges[1] = (this.courseAltX[2] - j);
        edges[2] = (this.courseAltX[3] - j);
        edges[3] = (this.courseAltX[4] - j);
        edges[4] = (this.courseAltX[5] - j);
        for (int i2 = 0; i2 < 5; i2++)
        {
          m = this.offsetX + shift + offsetFor(236 + edges[i2]);
          int i3 = this.offsetY + n + this.courseAltY[0] + 20 * i2;
          for (; m + j >= this.offsetX; m -= 20) {
            drawImage(m, i3, this.grassTiles[2]);
          }
        }
        edges[0] = (this.courseAltX[7] + j);
        edges[1] = (this.courseAltX[9] + j);
        edges[2] = (this.courseAltX[10] + j);
        edges[3] = (this.courseAltX[11] + j);
        // The last row is offset by the width of pattern tile 12, not by j.
        edges[4] = (this.courseAltX[12] + this.courseAltImages[12].getWidth());
        for (int i2 = 0; i2 < 5; i2++)
        {
          m = this.offsetX + shift + offsetFor(236 + edges[i2]);
          int i3 = this.offsetY + n + this.courseAltY[0] + 20 * i2;
          for (; m <= this.offsetX + this.screenWidth; m += 20) {
            drawImage(m, i3, this.grassTiles[2]);
          }
        }
      }
      catch (Exception e)
      {
        System.out.println("Error on RACESTATE_TURN_LEFT: " + e);
      }
    }
  }
  
  public void drawHorizon(int shift)
  {
    // Screens 102 pixels high or less get no sky or horizon.
    if (this.screenHeight > 102)
    {
      int i = this.screenHeight - 144;
      int j = this.offsetX;
      int k = this.offsetY + i;
      switch (this.stage)
      {
      case 0: 
        if (this.difficulty == 0) {
          this.graphics2.setColor(107, 182, 255);
        } else {
          this.graphics2.setColor(16739584);
        }
        break;
      case 1: 
        this.graphics2.setColor(16739584);
        break;
      case 2: 
        if (this.difficulty == 0) {
          this.graphics2.setColor(10858);
        } else {
          this.graphics2.setColor(255, 109, 0);
        }
        break;
      case 3: 
        this.graphics2.setColor(10858);
      }
      // The sky fills from the top down to the horizon line k.
      this.graphics2.fillRect(this.offsetX, this.offsetY, this.screenWidth, k - this.offsetY);
      
      // the horizon scrolls sideways while turning
      int m = j + shift / 5;
      if ((this.prevDistances != this.distances) && (this.racePaused == 0)) {
        // While turning, the horizon drifts by twice kartSpeeds[0] each frame. It moves left in layout
        // 1 and right in layout 2.
        switch (this.layoutMode)
        {
        case 1: 
          this.roadOffset -= (this.kartSpeeds[0] << 1);
          break;
        case 2: 
          this.roadOffset += (this.kartSpeeds[0] << 1);
        }
      }
      m += this.roadOffset;
      // Java's remainder keeps the sign, so m lies strictly between -width and width.
      m %= this.roadImage.getWidth();
      int n = 0;
      // Starting one tile earlier covers the gap left of a positive m. With a width of 100 and m =
      // 30, the first tile goes at -70 instead of leaving 0 to 30 empty. Without this the gap
      // stays.
      if (this.flags[2] == 1) {
        while (m + this.roadImage.getWidth() * (n - 1) <= this.screenWidth)
        {
          drawImage(m + this.roadImage.getWidth() * (n - 1), k, this.roadImage);
          n++;
        }
      } else {
        while (m + this.roadImage.getWidth() * n <= this.screenWidth)
        {
          drawImage(m + this.roadImage.getWidth() * n, k, this.roadImage);
          n++;
        }
      }
    }
  }
  
  public void drawPositionIndicator()
  {
    int i = this.offsetX + 1;
    int j = this.offsetY + 35;
    

    this.graphics2.setColor(63, 52, 50);
    this.graphics2.drawRect(i, j, 24, 35);
    this.graphics2.setColor(99, 83, 80);
    this.graphics2.drawRect(i + 1, j + 1, 22, 33);
    

    // rivals are shown only when near the player
    int k;
    // The distance to a rival is halved and shown only from -11 to 20. A rival 30 rows ahead gives
    // k = 15 and is drawn 15 pixels above the player's dot. A result of 0 draws the rival on the
    // player's row.
    if ((k = (this.distances[1] - this.distances[0]) % this.lapLength / 2) <= 20) {
      if (k >= -11)
      {
        this.graphics2.setColor(150, 73, 240);
        this.graphics2.fillRect(i + 4, j + 21 - k, 2, 2);
        this.graphics2.setColor(63, 52, 50);
        this.graphics2.drawRect(i + 4 - 1, j + 21 - 1 - k, 3, 3);
      }
    }
    if ((k = (this.distances[2] - this.distances[0]) % this.lapLength / 2) <= 20) {
      if (k >= -11)
      {
        this.graphics2.setColor(150, 73, 240);
        this.graphics2.fillRect(i + 14, j + 21 - k, 2, 2);
        this.graphics2.setColor(63, 52, 50);
        this.graphics2.drawRect(i + 14 - 1, j + 21 - 1 - k, 3, 3);
      }
    }
    if ((k = (this.distances[3] - this.distances[0]) % this.lapLength / 2) <= 20) {
      if (k >= -11)
      {
        this.graphics2.setColor(150, 73, 240);
        this.graphics2.fillRect(i + 19, j + 21 - k, 2, 2);
        this.graphics2.setColor(63, 52, 50);
        this.graphics2.drawRect(i + 19 - 1, j + 21 - 1 - k, 3, 3);
      }
    }
    this.graphics2.setColor(255, 36, 0);
    this.graphics2.fillRect(i + 9, j + 21, 2, 2);
    this.graphics2.setColor(63, 52, 50);
    this.graphics2.drawRect(i + 9 - 1, j + 21 - 1, 3, 3);
  }
  
  public void drawDirectionGuide()
  {
    int i = this.offsetX;int j = this.offsetY;
    Image guideImage = null;
    if (this.barImgs[0] == null) {
      for (int i1 = 0; i1 < this.barImgs.length; i1++) {
        try
        {
          this.barImgs[i1] = Image.createImage("/etc/mix/a" + i1 + ".png");
        }
        catch (IOException e)
        {
          System.out.println("Error on loading img_direction_guide: " + e);
        }
      }
    }
    // The guide is centered on layout x 300.
    int guideX = i + offsetFor(300);
    int guideY;
    // The guide sits 116 pixels above the bottom, or 3 below the top on short screens.
    if (this.screenHeight > 116) {
      guideY = this.offsetY + this.screenHeight - 116;
    } else {
      guideY = this.offsetY + 3;
    }
    int row = this.distances[0] % this.lapLength;
    int aheadRow = (this.distances[0] + GameConfig.VISIBLE_CELLS) % this.lapLength;
    
    // show a guide when the road ahead changes direction
    byte rowDir = this.mapData[row];
    byte aheadDir;
    if ((aheadDir = this.mapData[aheadRow]) != rowDir)
    {
      // Only values 0 to 4 select an image, and any other value leaves guideImage null.
      switch (aheadDir)
      {
      case 1: 
        guideImage = this.barImgs[0];
        break;
      case 3: 
        guideImage = this.barImgs[1];
        break;
      case 2: 
        guideImage = this.barImgs[2];
        break;
      case 4: 
        guideImage = this.barImgs[3];
        break;
      case 0: 
        guideImage = this.barImgs[4];
      }
      // The guide blinks on even frames and is hidden while cart 0 has flag 6 set.
      if ((this.cartFlags[0][6] == 0) && (this.animFrame % 2 == 0)) {
        drawImage(guideX - guideImage.getWidth() / 2, guideY, guideImage);
      }
    }
  }
  
  public void drawFinishText()
  {
    int i = this.offsetX;int j = this.offsetY;
    
    int k = i + (this.screenWidth - 118) / 2;
    int m = j + (this.screenHeight - 110) / 2;
    
    TrackCell[][] cells = (TrackCell[][])null;
    switch (this.difficulty)
    {
    case 0: 
      cells = this.menuSet.speedCells;break;
    case 1: 
      cells = this.menuSet.itemCells;break;
    case 2: 
      cells = this.menuSet.randomCells;
    }
    String[] texts = new String[5];
    switch (this.difficulty)
    {
    case 0: 
    case 1: 
      // Anchor 17 is HCENTER | TOP, so the finish text (text2, as in time over) is centered
      // horizontally with its top at mid-screen. Only difficulties 0 and 1 draw it.
      this.graphics2.drawImage(this.flagBarImages[2], this.screenWidth / 2, this.screenHeight / 2, 17);
    }
  }
  
  public void drawTime(int x, int y, long seconds)
  {
    // drawNumber returns the x position after the drawn digits
    x = drawNumber(x, y, seconds / 3600L, 1);
    drawImage(x, y + 1, this.digitImages[10]);
    x += 2;
    x = drawNumber(x, y, seconds / 60L % 60L, 2);
    drawImage(x, y + 1, this.digitImages[10]);
    x += 2;
    drawNumber(x, y, seconds % 60L, 2);
  }
  
  public void drawFuelGauge()
  {
    // Load failures are ignored here, so a missing image reaches drawImage as null.
    if (this.bogaImages[0] == null) {
      for (int k = 0; k < this.bogaImages.length; k++) {
        try
        {
          this.bogaImages[k] = Image.createImage("/etc/mix/boga" + k + ".png");
        }
        catch (IOException e) {}
      }
    }
    int i = this.offsetX;int j = this.offsetY;
    

    drawImage(i + 1, j + 20, this.bogaImages[2]);
    drawImage(i + 46, j + 15, this.bogaImages[1]);
    

    // cover the empty part of the gauge
    this.graphics2.setColor(0);
    // chargeGauge[0] is a percentage of a 43-pixel bar. Multiplying before dividing keeps small values
    // from truncating to zero. At 40, 43 * 40 / 100 = 17, so black covers from x + 19 for 26
    // pixels. Values outside 0 to 100 give a negative or oversized cover.
    this.graphics2.fillRect(i + 2 + 43 * this.chargeGauge[0] / 100, j + 21, 43 - 43 * this.chargeGauge[0] / 100, 4);
    
    // The warning blinks on even frames while alertFlags[0] is 1.
    if ((this.alertFlags[0] == 1) && (this.paintedFrames % 2 == 0)) {
      drawImage(i, j + 14, this.bogaImages[0]);
    }
  }

	public int bulletLift;
	public int liftOffset;


	public Image imBanana;
	public Image overlayImage;
	public Image frontImage;
	public int thunderFrame;
	public byte phase;
	public static final byte FLAG_ON = 1;
	public int state;
	int step;
	int baseOffsetY;
	public int charIndex;
	public int charOffsetY;

	public void drawCart(int xShift) {
	        int startSlot = 264;
	        int x = 0;
	        int y = 0;
	        int jitterY, jitterX;
	        int drawEffects = 1;

	        // Only slot 0 is tested. If slot 0 fails to load, the whole set is loaded again on the
	        // next call; a failure in any other slot leaves that slot null. The array must already
	        // be allocated with at least one entry.
	        if (crashImages[0] == null) {
	            for (int i = 0; i < crashImages.length; i++) {
	                try {
	                        crashImages[i] = Image.createImage("/character/mix/cresh" + i + ".png");
	                    }

	                catch (IOException e) {
	                    System.out.println("Error on loading img_crash: " + e);
	                }
	            }
	        }
	        // Follows the same lazy loading rule as the crash images.
	        if (characterCardImages[0] == null) {
	            for (int i = 0; i < characterCardImages.length; i++) {
	                try {
	                    characterCardImages[i] = Image.createImage("/character/mix/card" + i + ".png");
	                }

	                catch (IOException e) {
	                    System.out.println("Error on loading img_draft: " + i + " " + e);
	                }
	            }
	        }

	        // The track band starts 144 pixels above the bottom. On a 320-pixel-high screen, groundY
	        // is 176.
	        int groundY = (screenHeight-144);
	        Image image = null;
	        // With offsetX 0, xShift 0 and a 240-wide screen, the cart sits at 264 - 180 = 84.
	        int cartX = offsetX + offsetFor(startSlot + xShift);

	        // Flag 1 of the cart row marks a crash. The sign of the jitter flips with the parity
	        // of paintedFrames, so the cart shakes back and forth.
	        if (cartFlags[0][1] == 1) //if cart crash
	        {
	            if (paintedFrames %2 == 0) {
	                jitterY = RandomUtil.randomBelow(2);
	                jitterX = RandomUtil.randomBelow(2);
	            } else {
	                jitterY = -RandomUtil.randomBelow(2);
	                jitterX = -RandomUtil.randomBelow(2);
	            }
	        } else //if cart not crash
	        {
	            if (kartSpeeds[0] >= topSpeeds[0] - 1) {
	                // shake grows with the delay
	                int chance = 1 + kartSpeeds[0] / (topSpeeds[0] - 1);
	                if (paintedFrames % 2 == 0) {
	                    jitterX = RandomUtil.randomBelow(chance);
	                    jitterY = RandomUtil.randomBelow(chance);
	                } else {
	                    jitterX = -RandomUtil.randomBelow(chance);
	                    jitterY = -RandomUtil.randomBelow(chance);
	                }
	            }

	            else {
	                if (distances[0] % 2 == 0) {
	                    jitterY = 1;
	                    jitterX = 1;
	                } else {
	                    jitterY = 0;
	                    jitterX = 0;
	                }
	            }

	        }
	        // offsetY is reset on each call. The draft cases raise it by one on even ticks, but
	        // only after y has been computed. The raise therefore shows only in later uses of
	        // offsetY, such as the crash position and other drawing before the next reset.
	        offsetY = baseOffsetY;
	        int drawBody = 1;

	        switch (cartDirection[0]) {
			case 0: // left
				try {
					y = offsetY + 102 + jitterY + groundY;
					x = cartX + jitterX;
					image = playerCarImages[1];
				} catch (Exception e) {
					System.out.println("Error on CART_DIRECTION_LEFT: " + e);
				}
				break;
			case 4: // front
				try {
					y = offsetY + 102 + groundY;
					x = cartX;
					image = playerCarImages[0];
				} catch (Exception e) {
					System.out.println("Error on CART_DIRECTION_FRONT: " + e);
				}
				break;
			case 2: // right
				try {
					y = offsetY + 102 + jitterY + groundY;
					x = cartX + jitterX;
					image = playerCarImages[2];
				} catch (Exception e) {
					System.out.println("Error on CART_DIRECTION_RIGHT: " + e);
				}
				break;
			case 1: // left draft
				try {
					// Drafting doubles the vertical shake.
					y = offsetY + 102 + (jitterY << 1) + groundY;
					x = cartX + jitterX;
					image = playerCarImages[4];
					if (paintedFrames % 2 == 0) {
											offsetY++;
										} else {
											offsetY = baseOffsetY;
										}
				} catch (Exception e) {
					System.out.println("Error on CART_DIRECTION_LEFT_DRAFT: " + e);
				}
				break;
			case 3: // right draft
				try {
					y = offsetY + 102 + (jitterY << 1) + groundY;
					// The right draft frame sits 5 pixels further right than the left one.
					x = cartX + jitterX + 5;
					image = playerCarImages[5];
					if (paintedFrames % 2 == 0) {
											offsetY++;
										} else {
											offsetY = baseOffsetY;
										}
				} catch (Exception e) {
					System.out.println("Error on CART_DIRECTION_RIGHT_DRAFT: " + e);
				}
				break;
			default:
				break;
			}

	        // Flag 0 or flag 5 skips every effect and the cart body. Only the tire, coin, banner,
	        // bubble and marker at the end are still drawn.
	        if (cartFlags[0][5] == 1 || cartFlags[0][0] == 1)
	            drawEffects = 0;
	        if (drawEffects == 1) {
	            if (borderClashSide[0] > 0) {
	                try {
	                    drawImage(x - 8, y + 15, crashImages[2]);
	                } catch (Exception e) {
	                    System.out.println("Error on cart_clash: " + e);
	                }
	            }

	            // A crash swaps in the crash frame and clears drawBody, so the regular body is
	            // not drawn over it. Flag 9 overrides the crash look.
	            if (cartFlags[0][1] == 1 && cartFlags[0][9] != 1) //crash
	            {
	                x = cartX + jitterX;
	                y = offsetY + 102 + jitterY + groundY;
	                image = playerCarImages[3];
	                if (cartFlags[0][3] == 1) //bingo
	                {
	                    drawImage(x - 2, y - 2, devilImages[5]);

	                    // Damage stars wobble by one pixel with the parity of paintedFrames.
	                    drawImage(x - 14 + paintedFrames % 2, y - 16 + paintedFrames % 2, devilImages[0]);
	                    drawImage(x + 9, y - 23 + paintedFrames % 2, devilImages[1]);
	                    drawImage(x + 26 - paintedFrames % 2, y - 17 + paintedFrames % 2, devilImages[2]);
	                }
	                drawImage(x, y, playerCarImages[3]);

	                // Gas puffs appear only on screens at least 240 pixels wide, cycling three
	                // frames with paintedFrames % 3.
	                if (screenWidth >= 240) {
	                    switch (paintedFrames % 3) {
	                        case 0:
	                            drawImage(x - 20, y, carbImages[0]);
	                            break;
	                        case 1:
	                            drawImage(x - 35, y - 10, carbImages[1]);
	                            break;
	                        case 2:
	                            drawImage(x - 20, y - 15, carbImages[2]);
	                            break;
	                    }
	                }
	                drawBody = 0;
	            } else //if cart not crash
	            {
	                if (cartFlags[0][3] == 1 && cartFlags[0][9] != 1) //bingo
	                {
						switch (cartDirection[0]) {
		    			case 0:
		    				drawImage(x - 2, y - 2, devilImages[6]);
		    				break;
		    			case 4:
		    				drawImage(x - 2, y - 2, devilImages[4]);
		    				break;
		    			case 2:
		    				drawImage(x - 2, y - 2, devilImages[7]);
		    				break;
		    			case 1:
		    				drawImage(x - 2, y - 2, devilImages[8]);
		    				break;
		    			case 3:
			    			drawImage(x - 2, y - 2, devilImages[9]);
			    			break;
		    			default:
		    				break;
	                    }
	                    drawImage(x - 14 + paintedFrames % 2, y - 16 + paintedFrames % 2, devilImages[0]);
	                    drawImage(x + 9, y - 23 + paintedFrames % 2, devilImages[1]);
	                    drawImage(x + 26 - paintedFrames % 2, y - 17 + paintedFrames % 2, devilImages[2]);
	                }
	            }

	            if (cartFlags[0][4] == 1 && cartFlags[0][9] != 1) {
	                try {
	                    if (shieldImages[paintedFrames % 2]==null) {
	                        shieldImages[paintedFrames % 2] = Image.createImage("/item/mix/item-shield" + paintedFrames % 2 + ".png");
	                    }
	                } catch (IOException e) {
	                }
	                drawImage(x - 14,
	                        (y + 2),
	                        shieldImages[paintedFrames % 2]);
	            }

	            if (cartFlags[0][6] == 1) {
	                // The banana is placed against the screen, 10 pixels from the left and 25
	                // above the bottom, not relative to the cart. Anchor 0 is treated as TOP |
	                // LEFT.
	                if (imBanana != null) {
	                    graphics.drawImage(imBanana,
	                            10,
	                            (screenHeight - imBanana.getHeight() - 25),
	                            0);
	                }
	            }

	            if (cartFlags[0][7] == 1) {
	                // Four bullet frames, each held for two ticks of an eight-tick cycle. bulletLift
	                // lifts the effect 40 pixels per call: starting from 0 it goes 40, 80, 120 and
	                // then stays there.
	                if ((paintedFrames % 8) >= 0 && (paintedFrames % 8) < 2) {
	                    graphics.drawImage(flyImages[0], x - 14 - 2, ((y + 2) - bulletLift - 3), 0);
	                } else if ((paintedFrames % 8) >= 2 && (paintedFrames % 8) < 4) {
	                    graphics.drawImage(flyImages[1], x - 14, ((y + 2) - bulletLift), 0);
	                } else if ((paintedFrames % 8) >= 4 && (paintedFrames % 8) < 6) {
	                    graphics.drawImage(flyImages[2], x - 14 + 2, ((y + 2) - bulletLift + 2), 0);
	                } else if ((paintedFrames % 8) >= 6 && (paintedFrames % 8) < 8) {
	                    graphics.drawImage(flyImages[3], x - 14, ((y + 2) - bulletLift - 4), 0);
	                }
	                if (bulletLift < 120) {
	                    bulletLift += 40;
	                }
	            }
	            if (cartFlags[0][8] == 1) {
	                if ((paintedFrames % 4) == 0) {
	                    // Anchor 20 is TOP | LEFT. Tick 0 uses the draft wheel frame, and ticks 1
	                    // and 2 use playerBananaImages by xShift. Tick 3 reuses frame 1 mirrored.
	                    graphics.drawImage(playerCarImages[4], x, y, 20);
	                } else if ((paintedFrames % 4) == 3) { // mirrored frame
	                    graphics.drawRegion(playerBananaImages[1], 0, 0, playerBananaImages[1].getWidth(), playerBananaImages[1].getHeight(), Sprite.TRANS_MIRROR, x, y, 20);
	                } else {
	                    graphics.drawImage(playerBananaImages[paintedFrames % 4], x, y, 20);
	                }
	            }

	            if (cartFlags[0][9] == 1) {

	                // Thunder frames run 0 to 7, and frames 5 to 7 sit 7 pixels further right.
	                // thunderFrame keeps rising past 7, which only stops the frames from being drawn.
	                if (thunderFrame <= 7) {
	                    if (thunderFrame < 5) {
	                        drawImage(x,
	                                y,
	                                explodeFrames[thunderFrame]);
	                    } else {
	                        drawImage(x + 7,
	                                y,
	                                explodeFrames[thunderFrame]);

	                    }
	                }
	                thunderFrame++;

	                // Starting from 0, the lift jumps to 90 in one step. The first call draws the
	                // cart in place; later calls draw it 90 pixels higher with the sink image
	                // beneath.
	                if (liftOffset == 90) {
	                    drawImage(x + 10,
	                            y + 35,
	                            shadowImage);
	                }

	                if ((paintedFrames % 4) == 0) {
	                    graphics.drawImage(playerCarImages[4], x, y - liftOffset, 20);
	                } else if ((paintedFrames % 4) == 3) { // mirrored frame
	                    graphics.drawRegion(playerBananaImages[1], 0, 0, playerBananaImages[1].getWidth(), playerBananaImages[1].getHeight(), Sprite.TRANS_MIRROR, x, y - liftOffset, 20);
	                } else {
	                    graphics.drawImage(playerBananaImages[paintedFrames % 4], x, y - liftOffset, 20);
	                }

	                if (liftOffset < 90) {
	                    liftOffset += 90;
	                }
	            }

	            // Dust and skid frames for the two draft directions alternate with the parity of
	            // timer, not paintedFrames.
	            if (drawBody == 1) {
	                try {
						switch (cartDirection[0]) {
		    			case 1:
		    				if (timer % 2 == 1) {
		    					drawImage(x + 36, y + 22, characterCardImages[0]);
		    				}

							drawImage(x - 28, y + 35, characterCardImages[6]);

							if (timer % 2 == 0) {
								drawImage(x - 15, y + 35, characterCardImages[2]);
							} else {
								drawImage(x - 19, y + 27, characterCardImages[4]);
							}
		    				break;
		    			case 3:
				    		if (timer % 2 == 1) {
				    			drawImage(x - 15, y + 22, characterCardImages[1]);
				    		}

							drawImage(x + 21, y + 35, characterCardImages[7]);

							if (timer % 2 == 0) {
								drawImage(x + 36, y + 35, characterCardImages[3]);
							} else {
								drawImage(x + 32, y + 27, characterCardImages[5]);
							}
				    		break;
		    			default:
		    				break;
		    			}
	                    // The body frame is drawn only when none of flags 7, 8 or 9 is set, since
	                    // those flags draw their own cart frames.
	                    if (cartFlags[0][8] !=1 && cartFlags[0][7] != 1 && cartFlags[0][9] != 1) {

	                        drawImage(x, y, image);

	                        if (cartDirection[0] == 4) {
	                            if (paintedFrames % 2 == 0) {
	                                drawImage(x + 16, y + 35, coinImgs[1]);
	                            } else {
	                                drawImage(x + 18, y + 40, coinImgs[0]);
	                            }
	                        }
	                    }
	                } catch (Exception e) {
	                    System.out.println("Error on check_draw_normal == 1: " + e);
	                }
	            }
	            // Crash sparks shift by 2 pixels on even values of timer, so they flicker.
	            if (borderClashSide[0] > 0) {
	                int sparkShift = 0;

	                if (timer % 2 == 0) {
	                    sparkShift = 2;
	                }

	                drawImage((x + 17 + sparkShift), (y - 10 - sparkShift),
	                        crashImages[1]);
	                drawImage((x + 28 + sparkShift), (y - 2 - sparkShift),
	                        crashImages[0]);
	                drawImage((x - sparkShift), (y - 5 + sparkShift),
	                        crashImages[1]);
	                drawImage((x + 1 - sparkShift), (y + 15 + sparkShift), crashImages[1]);
	                drawImage((x + 11 - sparkShift), (y + 4 + sparkShift),
	                        crashImages[0]);
	            }
	            if (cartFlags[0][1] == 0) {
					switch (cartDirection[0]) {
					case 4:
						// While the cart is shaking, the front shadow blinks on even ticks and the
						// break skips the GO frames. Otherwise both appear only on the jitterY == 0
						// phase of the bob.
						if (kartSpeeds[0] >= topSpeeds[0] - 1) {
							if (paintedFrames % 2 == 0 && cartFlags[0][7] == 0 && cartFlags[0][9] == 0 && cartFlags[0][8] == 0) {
								drawImage(x + 2, y + 29, playerCarImages[6]);
							}
							break;
						}
						if (jitterY == 0) {
							if (cartFlags[0][7] == 0 && cartFlags[0][9] == 0 && cartFlags[0][8] == 0) {
								drawImage(x + 2, y + 29, playerCarImages[6]);
							}
							if (cartDirection[0] == 4 && cartFlags[0][8] != 1 && cartFlags[0][7] != 1 && cartFlags[0][9] != 1) {
								if (paintedFrames % 2 == 0) {
									drawImage(x + 16, y + 35, coinImgs[1]);
								} else {
									drawImage(x + 18, y + 40, coinImgs[0]);
								}
							}
						}
						break;
					default:
						break;
					}

	            } else {
	                // A crashed cart gets crashImages frame 1 or 2 by parity; crashImages[0] is not used here.
	                if (cartFlags[0][9] != 1 && cartFlags[0][7] != 1) {
	                    drawImage((x + 6), (y + 27), crashImages[paintedFrames % 2 + 1]);
	                }
	            }
	        }
	        if (cartFlags[0][2] == 1 && cartFlags[0][9] != 1) {
	            drawImage((x - 4), (y - 43 + paintedFrames % 2), ufoImages[3]);
	        }

	        // Centers the coin image horizontally on the front wheel frame and lifts it by
	        // charOffsetY plus half its own height.
	        if (coinFlag) {
	            drawImage(x + playerCarImages[0].getWidth() / 2 - roadItemImages[charIndex].getWidth() / 2, y - charOffsetY - roadItemImages[charIndex].getHeight() / 2, roadItemImages[charIndex]);
	        }
	        if (bananaHit) {
	            drawBanner(x, y);
	        }
	        if (flagRaised) {
	            drawBubble(x, y);
	        }
	        if (finished) {
	            drawMarker(x, y);
	        }
	    }

	/**
	 * Maps an x from the 600-pixel-wide layout onto the screen by dropping half of the surplus
	 * width, so the layout stays centered. With screenWidth 240 the shift is (600 - 240) / 2 =
	 * 180, so offsetFor(264) gives 84. A screen wider than 600 makes the shift negative and moves
	 * things right.
	 */
	public int offsetFor(int x) {
		int canvasWidth = 600;
		return x - ((canvasWidth - screenWidth) / 2);
	}

	/**
	 * Same centering as offsetFor, but for a layout of the given width instead of 600.
	 */
	public int offsetForWidth(int width, int x) {
		int canvasWidth = width;
		return x - ((canvasWidth - screenWidth) / 2);
	}

	/**
	 * Zeroes every flag of the row in both cartFlags and cartFlagsBackup, except exceptFlag. Pass an index
	 * outside the row, such as -1, to clear them all.
	 */
	public void clearCartFlags(int index, int exceptFlag) {
		for (int i = 0; i < cartFlags[index].length; i++) {
			if (i != exceptFlag) {
				cartFlags[index][i] = 0;
				cartFlagsBackup[index][i] = 0;
			}
		}
	}

	public void drawCurrentCharImage() {
		graphics.drawImage(roadItemImages[charIndex], 0, 0, 0);
	}

	/**
	 * Draws the character image of the given row (1-5) in each occupied slot.
	 */
	public void drawCharSlots(int row, int shift) {
		// Follows the slot layout rule shared with drawItemSlots. Each row sets a bottom edge (54,
		// 65, 86, 110 or 140 below slotY) and a scale of n / 192 for the 39-pixel slot spacing, so
		// farther rows draw narrower. For example, row 1, layout 0, slot 3 gives (21 + 3 * 39) *
		// 35 / 192 = 4830 / 192 = 25. A code outside 1 to 5 draws nothing.
		Image displayImage = null;
		int slotSpacing = 21 + 18; // 39
		int groundY = screenHeight - 144;
		int slotY = offsetY + groundY;

		switch (row) {
		case 1:
			if (displayMode == 0 || displayMode == 2) {
				if (roadItemImages[0] != null) displayImage = roadItemImages[0];
			} else if (displayMode == 1) {
				if (roadBananaImages[0] != null) displayImage = roadBananaImages[0];
			}
			// Images are bottom-aligned on the row edge. The chosen image must be non-null,
			// because its height is read before the loop; that needs displayMode 0, 1 or 2 and a
			// loaded image.
			int baseY1 = slotY + (54 - displayImage.getHeight());
			for (int i = 0; i < 4; i++) {
				int slotX1 = offsetX + shift;
				// Only the first four slots are read. A negative state leaves the slot empty.
				if (charSlotState[i] >= 0) {
					switch (layoutMode) {
					case 0:
						slotX1 += offsetFor(282) + (21 + i * slotSpacing) * 35 / 192;
						break;
					case 1:
						slotX1 += offsetFor(287) + (21 + i * slotSpacing) * 45 / 192;
						break;
					case 2:
						slotX1 += offsetFor(266) + (21 + i * slotSpacing) * 45 / 192;
						break;
					}
					drawImage(slotX1, baseY1, displayImage);
				}
			}
			break;
		case 2:
			if (displayMode == 0 || displayMode == 2) {
				if (roadItemImages[1] != null) displayImage = roadItemImages[1];
			} else if (displayMode == 1) {
				if (roadBananaImages[1] != null) displayImage = roadBananaImages[1];
			}
			int baseY2 = slotY + (65 - displayImage.getHeight());
			for (int i = 0; i < 4; i++) {
				int slotX2 = offsetX + shift;
				if (charSlotState[i] >= 0) {
					switch (layoutMode) {
					case 0:
						slotX2 += offsetFor(271) + (21 + i * slotSpacing) * 55 / 192;
						break;
					case 1:
						slotX2 += offsetFor(267) + (21 + i * slotSpacing) * 64 / 192;
						break;
					case 2:
						slotX2 += offsetFor(269) + (21 + i * slotSpacing) * 64 / 192;
						break;
					}
					drawImage(slotX2, baseY2, displayImage);
				}
			}
			break;
		case 3:
			if (displayMode == 0 || displayMode == 2) {
				if (roadItemImages[2] != null) displayImage = roadItemImages[2];
			} else if (displayMode == 1) {
				if (roadBananaImages[2] != null) displayImage = roadBananaImages[2];
			}
			int baseY3 = slotY + (86 - displayImage.getHeight());
			for (int i = 0; i < 4; i++) {
				int slotX3 = offsetX + shift;
				if (charSlotState[i] >= 0) {
					switch (layoutMode) {
					case 0:
						slotX3 += offsetFor(253) + (21 + i * slotSpacing) * 92 / 192;
						break;
					case 1:
						slotX3 += offsetFor(235) + (21 + i * slotSpacing) * 104 / 192;
						break;
					case 2:
						slotX3 += offsetFor(261) + (21 + i * slotSpacing) * 104 / 192;
						break;
					}
					drawImage(slotX3, baseY3, displayImage);
				}
			}
			break;
		case 4:
			if (displayMode == 0 || displayMode == 2) {
				if (roadItemImages[3] != null) displayImage = roadItemImages[3];
			} else if (displayMode == 1) {
				if (roadBananaImages[3] != null) displayImage = roadBananaImages[3];
			}
			int baseY4 = slotY + (110 - displayImage.getHeight());
			for (int i = 0; i < 4; i++) {
				int slotX4 = offsetX + shift;
				if (charSlotState[i] >= 0) {
					switch (layoutMode) {
					case 0:
						slotX4 += offsetFor(231) + (21 + i * slotSpacing) * 136 / 192;
						break;
					case 1:
						slotX4 += offsetFor(211) + (21 + i * slotSpacing) * 151 / 192;
						break;
					case 2:
						slotX4 += offsetFor(238) + (21 + i * slotSpacing) * 151 / 192;
						break;
					}
					drawImage(slotX4, baseY4, displayImage);
				}
			}
			break;
		case 5:
			if (displayMode == 0 || displayMode == 2) {
				if (roadItemImages[4] != null) displayImage = roadItemImages[4];
			} else if (displayMode == 1) {
				if (roadBananaImages[4] != null) displayImage = roadBananaImages[4];
			}
			int baseY5 = slotY + (140 - displayImage.getHeight());
			for (int i = 0; i < 4; i++) {
				int slotX5 = offsetX + shift;
				if (charSlotState[i] >= 0) {
					switch (layoutMode) {
					case 0:
						// Layout 0 on the nearest row uses the spacing unscaled, while layouts 1
						// and 2 widen it. For example, slot 1 gives 60 * 202 / 192 = 63.
						slotX5 += offsetFor(203) + 21 + i * slotSpacing;
						break;
					case 1:
						slotX5 += offsetFor(190) + (21 + i * slotSpacing) * 202 / 192;
						break;
					case 2:
						slotX5 += offsetFor(208) + (21 + i * slotSpacing) * 202 / 192;
						break;
					}
					drawImage(slotX5, baseY5, displayImage);
				}
			}
			break;
		}
	}

	/**
	 * Draws the item box of the given row (1-5) in each slot with a cooldown of zero or more.
	 */
	public void drawItemSlots(int row, int shift) {
		int slotSpacing = 21 + 18; // 39
		int groundY = screenHeight - 144;
		Image displayImage = null;
		// Loads any missing box images. An IOException stops the loop and paints the error in red
		// at the top left. The remaining slots stay null and are retried on the next call.
		try {
			for (int i = 0; i < itemBoxImages.length; i++) {
				if (itemBoxImages[i] == null) {
					itemBoxImages[i] = Image.createImage("/item/mix/itembox" + i + ".png");
				}
			}
		} catch (IOException e) {
			graphics.setColor(COLOR_RED);
			graphics.drawString("" + e, 0, 0, 0);
		}
		int slotY = offsetY + groundY;
		switch (row) {
		case 1:
			displayImage = itemBoxImages[0];
			int baseY1 = slotY + (54 - displayImage.getHeight());
			for (int i = 0; i < 4; i++) {
				int slotX1 = offsetX + shift;
				// A box shows for a cooldown of zero or more; a negative cooldown hides it.
				if (cooldowns[i] >= 0) {
					switch (layoutMode) {
					case 0:
						slotX1 += offsetFor(282) + (21 + i * slotSpacing) * 35 / 192;
						break;
					case 1:
						slotX1 += offsetFor(287) + (21 + i * slotSpacing) * 45 / 192;
						break;
					case 2:
						slotX1 += offsetFor(266) + (21 + i * slotSpacing) * 45 / 192;
						break;
					}
					drawImage(slotX1, baseY1, displayImage);
				}
			}
			break;
		case 2:
			displayImage = itemBoxImages[1];
			int baseY2 = slotY + (65 - displayImage.getHeight());
			for (int i = 0; i < 4; i++) {
				int slotX2 = offsetX + shift;
				if (cooldowns[i] >= 0) {
					switch (layoutMode) {
					case 0:
						slotX2 += offsetFor(271) + (21 + i * slotSpacing) * 55 / 192;
						break;
					case 1:
						slotX2 += offsetFor(267) + (21 + i * slotSpacing) * 64 / 192;
						break;
					case 2:
						slotX2 += offsetFor(269) + (21 + i * slotSpacing) * 64 / 192;
						break;
					}
					drawImage(slotX2, baseY2, displayImage);
				}
			}
			break;
		case 3:
			displayImage = itemBoxImages[2];
			int baseY3 = slotY + (86 - displayImage.getHeight());
			for (int i = 0; i < 4; i++) {
				int slotX3 = offsetX + shift;
				if (cooldowns[i] >= 0) {
					switch (layoutMode) {
					case 0:
						slotX3 += offsetFor(253) + (21 + i * slotSpacing) * 92 / 192;
						break;
					case 1:
						slotX3 += offsetFor(235) + (21 + i * slotSpacing) * 104 / 192;
						break;
					case 2:
						slotX3 += offsetFor(261) + (21 + i * slotSpacing) * 104 / 192;
						break;
					}
					drawImage(slotX3, baseY3, displayImage);
				}
			}
			break;
		case 4:
			displayImage = itemBoxImages[3];
			int baseY4 = slotY + (110 - displayImage.getHeight());
			for (int i = 0; i < 4; i++) {
				int slotX4 = offsetX + shift;
				if (cooldowns[i] >= 0) {
					switch (layoutMode) {
					case 0:
						slotX4 += offsetFor(231) + (21 + i * slotSpacing) * 136 / 192;
						break;
					case 1:
						slotX4 += offsetFor(211) + (21 + i * slotSpacing) * 151 / 192;
						break;
					case 2:
						slotX4 += offsetFor(238) + (21 + i * slotSpacing) * 151 / 192;
						break;
					}
					drawImage(slotX4, baseY4, displayImage);
				}
			}
			break;
		case 5:
			displayImage = itemBoxImages[4];
			int baseY5 = slotY + (140 - displayImage.getHeight());
			for (int i = 0; i < 4; i++) {
				int slotX5 = offsetX + shift;
				if (cooldowns[i] >= 0) {
					switch (layoutMode) {
					case 0:
						slotX5 += offsetFor(203) + 21 + i * slotSpacing;
						break;
					case 1:
						slotX5 += offsetFor(190) + (21 + i * slotSpacing) * 202 / 192;
						break;
					case 2:
						slotX5 += offsetFor(208) + (21 + i * slotSpacing) * 202 / 192;
						break;
					}
					drawImage(slotX5, baseY5, displayImage);
				}
			}
			break;
		}
	}

    /**
     * Entries 1 to 3 are the carts' horizontal offsets, scaled by type and layout before use.
     */
    int[] positionOffsets;



    /**
     * Tick for drawSignAnimation, which resets it once it passes 120.
     */
    public int animationTick;




    /**
     * Draws one NPC slot's cart together with its items and overlays. index selects the row in
     * every per-cart array and also which of the three cart positions is used (1, 2 or 3), while
     * ranks[0] serves as the reference rank. shift is added to every x, so each
     * unit shifts carts and items one pixel sideways. Types outside 1 to 5 draw nothing, but the
     * item images are still loaded.
     */
    public void drawNpcCarts(int index,int shift)
    {
    int x = 0;
    int y = 0;
    int x2 = 0;
    int x3 = 0;
    int z=0;
    int itemOffset = 0;
    
    int bounce = 0;

    int groundY = screenHeight-144;

          // item overlays are loaded on first use
          try {
              // Each group is loaded only while its slot 0 is null, so after a first load it is
              // not read again on later calls. An IOException is logged and drawing goes on with
              // whatever images are present.
              if(ufoImages[0]==null)
              {
                  System.out.println("laoding item 0");
                for (int i = 0; i < 4; i++) {
                    ufoImages[i] = Image.createImage("/item/mix/itemufo"+i+".png");
                }
            }
              if(itemSmallImages[0]==null)
              {
                  System.out.println("laoding item 2");
                 for (int i = 0; i <itemSmallImages.length; i++) {
                    itemSmallImages[i] = Image.createImage("/item/mix/itemsmall"+i+".png");
                }
              }
             if(busterImages[0]==null)
              {
                  System.out.println("laoding item 4");
                for (int i = 0; i <3; i++) {
                    busterImages[i] = Image.createImage("/item/mix/itembuster"+i+".png");
                }
            }

          } catch (IOException ex) {
              System.out.println("Error on loading items: "+ex);
          }

        // These defaults are replaced by each of the types 1 to 5 before any cart is drawn.
        Image img = npc1Images[4];
        Image img2 = npc2Images[4];
        Image img3 = npc3Images[4];


        graphics2.setColor(0);

        // Even directions sit one pixel lower, because bounce is added to y for every cart type.
        if (distances[index] % 2 == 0) {
            bounce = 1;
        }

        // z is nonzero only once kartSpeeds[index] reaches half of baseY2, using integer division
        // (baseY2 = 6 gives 18 / 6 = 3). Below that the type-5 clash sprites stay still.
        if (kartSpeeds[index] >= ((baseY2 * 3) / 6)) {
            
            // Java's % keeps the sign of the dividend, so a negative odd direction gives -1 and
            // falls to default with z = -1. Any even value, negative or not, gives z = 1.
            switch (distances[index] % 2) {
                case 0:
                    z = 1;
                    break;
                default:
                    z = -1;
            }
        }

        switch (kartSections[index]) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // This runs only on screens at least 240 wide, for types 1 to 5 with
                // cartFlags[index][5] set. The background is painted here, before any cart or item
                // sprite of this call, and the event drawing follows it.
                if (cartFlags[index][5] != 0 && screenWidth >= 240) {
                    graphics2.drawImage(background, 0, backgroundY, 0);
                    if (cartFlags[index][5] != 0) {
                        drawNpcSprites(index);
                    }
                }
                break;
            default:
                break;
        }

        switch (kartSections[index]) {

            case 1:
                
                try {
                    // the x positions of the three carts depend on the layout
                    switch (layoutMode) {
                        case 0:
                            // Each offset is scaled by a per-type factor over 192, multiplied
                            // first and truncated toward zero. An offset of 96 gives 96 * 35 / 192
                            // = 17 here, and -96 gives -17. Entries 1 to 3 belong to the three
                            // carts, so positionOffsets needs at least four entries.
                            x = baseX + offsetFor(282) + positionOffsets[1] * 35 / 192 + shift;
                            x2 = baseX + offsetFor(282) + positionOffsets[2] * 35 / 192 + shift;
                            x3 = baseX + offsetFor(282) + positionOffsets[3] * 35 / 192 + shift;
                            break;
                        case 1:
                            x = baseX + offsetFor(287) + positionOffsets[1] * 45 / 192 + shift;
                            x2 = baseX + offsetFor(287) + positionOffsets[2] * 45 / 192 + shift;
                            x3 = baseX + offsetFor(287) + positionOffsets[3] * 45 / 192 + shift;
                            break;
                        case 2:
                            x = baseX + offsetFor(266) + positionOffsets[1] * 45 / 192 + shift;
                            x2 = baseX + offsetFor(266) + positionOffsets[2] * 45 / 192 + shift;
                            x3 = baseX + offsetFor(266) + positionOffsets[3] * 45 / 192 + shift;
                            break;
                        // For any other layoutMode, x, x2 and x3 stay 0 and are used as they are
                        // by the item and cart drawing below.
                        default:
                            break;
                    }

                           // All three carts share this y. The cart's bottom sits at baseY +
                           // groundY + 54 + bounce, and the frame height is subtracted to get its
                           // top. With screenHeight 320 (groundY 176), baseY 0, bounce 1 and a
                           // 40-pixel frame, y = 176 + 54 + 1 - 40 = 191. The constant grows with
                           // type (54, 65, 86, 110, 140), as does the x scale, so higher types sit
                           // lower and spread wider.
                           y = (((baseY + groundY) + 54) + bounce) - npc1Images[0].getHeight();
                    
             // The frame index is the type minus one, and the three carts take the same index from
             // npc1Images, 2 and 3.
             img = npc1Images[0];
            img2 = npc2Images[0];
             img3 = npc3Images[0];
                    
                                // Type 1 draws no item sprites whatever the flags.
                                switch (cartFlags[index][5]) {
                        case 0:
                            break;
                    }
                } catch (Exception ex) {
                    // Any exception here, such as an image that is still null, ends this case
                    // early. x, x2, x3 and y keep whatever was set so far, and the drawing block
                    // below still uses them.
                    System.out.println("Error on showNPCCart case 1: " + ex);
                }
                break;
            case 2:
                
                 try {
                    switch (layoutMode) {
                        case 0:
                            x = baseX + offsetFor(271) + positionOffsets[1] * 55 / 192 + shift;
                            x2 = baseX + offsetFor(271) + positionOffsets[2] * 55 / 192 + shift;
                            x3 = baseX + offsetFor(271) + positionOffsets[3] * 55 / 192 + shift;
                            break;
                        case 1:
                            x = baseX + offsetFor(267) + positionOffsets[1] * 64 / 192 + shift;
                            x2 = baseX + offsetFor(267) + positionOffsets[2] * 64 / 192 + shift;
                            x3 = baseX + offsetFor(267) + positionOffsets[3] * 64 / 192 + shift;
                            break;
                        case 2:
                            x = baseX + offsetFor(269) + positionOffsets[1] * 64 / 192 + shift;
                            x2 = baseX + offsetFor(269) + positionOffsets[2] * 64 / 192 + shift;
                            x3 = baseX + offsetFor(269) + positionOffsets[3] * 64 / 192 + shift;
                            break;
                        default:
                            break;
                    }

                           y = (((baseY + groundY) + 65) + bounce) - npc1Images[1].getHeight();
                    
             img = npc1Images[1];
            img2 = npc2Images[1];
             img3 = npc3Images[1];
                // items are stacked upwards above the cart
                switch (cartFlags[index][5]) {
                    case 0:
                       // Each present item goes above the previous one because its height is added
                       // to itemOffset, so the order of these blocks fixes the stacking order.
                       // Items appear only while cartFlags[index][5] is 0.
                       if (cartFlags[index][1] != 0) {
                            drawImage(x+3, y - 8 - itemOffset, busterImages[0]);
                            itemOffset += busterImages[0].getHeight();
                        } 
                        if (cartFlags[index][2] != 0) {
                            drawImage(x, y - 17 - itemOffset, ufoImages[0]);
                            itemOffset += ufoImages[0].getHeight();
                        }
                        
                        if(cartFlags[index][3]!=0) {
                            // The clash sprite is placed on all three carts at the same height.
                            // Every other item is placed only against the first cart's x.
                            drawImage(x+1, y - 15 - itemOffset, devilImages[3]);
                            drawImage(x2+1, y - 15 - itemOffset, devilImages[3]);
                            drawImage(x3+1, y - 15 - itemOffset, devilImages[3]);
                            itemOffset += devilImages[3].getHeight();
                            }
                        if (cartFlags[index][4] != 0) {
                            drawImage(x, y - 14 - itemOffset, itemSmallImages[4]);
                            itemOffset += itemSmallImages[4].getHeight();
                        }
                        
                    break;
                    default:

                }

                } catch (Exception ex) {
                    System.out.println("Error on showNPCCart case 2: " + ex);
                }

                break;
            case 3:
                
                 try {
                    switch (layoutMode) {
                        case 0:
                            x = baseX + offsetFor(253) + positionOffsets[1] * 92 / 192 + shift;
                            x2 = baseX + offsetFor(253) + positionOffsets[2] * 92 / 192 + shift;
                            x3 = baseX + offsetFor(253) + positionOffsets[3] * 92 / 192 + shift;
                            break;
                        case 1:
                            x = baseX + offsetFor(235) + positionOffsets[1] * 104 / 192 + shift;
                            x2 = baseX + offsetFor(235) + positionOffsets[2] * 104 / 192 + shift;
                            x3 = baseX + offsetFor(235) + positionOffsets[3] * 104 / 192 + shift;
                            break;
                        case 2:
                            x = baseX + offsetFor(261) + positionOffsets[1] * 104 / 192 + shift;
                            x2 = baseX + offsetFor(261) + positionOffsets[2] * 104 / 192 + shift;
                            x3 = baseX + offsetFor(261) + positionOffsets[3] * 104 / 192 + shift;
                            break;
                        default:
                            break;
                    }

                           y = (((baseY + groundY) + 86) + bounce) - npc1Images[2].getHeight();
                    
             img = npc1Images[2];
            img2 = npc2Images[2];
             img3 = npc3Images[2];


                switch (cartFlags[index][5]) {
                    case 0:
                       if (cartFlags[index][1] != 0) {
                           drawImage(x+3, y - 13 - itemOffset, busterImages[1]);
                           itemOffset += busterImages[1].getHeight();
                       }
                        if (cartFlags[index][2] != 0) {
                             drawImage(x-2, y - 25 - itemOffset, ufoImages[1]);
                             itemOffset += ufoImages[1].getHeight();
                        }
                        
                        if(cartFlags[index][3]!=0) {
                            drawImage(x+4, y - 15 - itemOffset, devilImages[3]);
                            drawImage(x2+4, y - 15 - itemOffset, devilImages[3]);
                            drawImage(x3+4, y - 15 - itemOffset, devilImages[3]);
                            itemOffset += devilImages[3].getHeight();
                        }
                        if (cartFlags[index][4] != 0) {
                            drawImage(x+3, y - 13 - itemOffset, itemSmallImages[4]);
                            itemOffset += itemSmallImages[4].getHeight();
                        }

                        break;
                }
                 } catch (Exception ex) {
                    System.out.println("Error on showNPCCart case 3: " + ex);
                }
                break;
            case 4:
                
                 try {
                    switch (layoutMode) {
                        case 0:
                            x = baseX + offsetFor(231) + positionOffsets[1] * 136 / 192 + shift;
                            x2 = baseX + offsetFor(231) + positionOffsets[2] * 136 / 192 + shift;
                            x3 = baseX + offsetFor(231) + positionOffsets[3] * 136 / 192 + shift;
                            break;
                        case 1:
                            x = baseX + offsetFor(211) + positionOffsets[1] * 151 / 192 + shift;
                            x2 = baseX + offsetFor(211) + positionOffsets[2] * 151 / 192 + shift;
                            x3 = baseX + offsetFor(211) + positionOffsets[3] * 151 / 192 + shift;
                            break;
                        case 2:
                            x = baseX + offsetFor(238) + positionOffsets[1] * 151 / 192 + shift;
                            x2 = baseX + offsetFor(238) + positionOffsets[2] * 151 / 192 + shift;
                            x3 = baseX + offsetFor(238) + positionOffsets[3] * 151 / 192 + shift;
                            break;
                        default:
                            break;
                    }
                            
                           y = (((baseY + groundY) + 110) + bounce) - npc1Images[3].getHeight();
                    
             img = npc1Images[3];
            img2 = npc2Images[3];
             img3 = npc3Images[3];

                    switch (cartFlags[index][5]) {
                        case 0:
                       if (cartFlags[index][1] != 0) {
                           drawImage(x+4, y - 17 - itemOffset, busterImages[2]);
                           itemOffset += busterImages[2].getHeight();
                        }
                            
                        if (cartFlags[index][2] != 0) {
                           drawImage(x-3, y - 37 - itemOffset, ufoImages[2]);
                           itemOffset += ufoImages[2].getHeight();
                        }
                        
                        if(cartFlags[index][3]!=0) {
                            drawImage(x+7, y - 16 - itemOffset, devilImages[3]);
                            drawImage(x2+7, y - 16 - itemOffset, devilImages[3]);
                            drawImage(x3+7, y - 16 - itemOffset, devilImages[3]);
                            itemOffset += devilImages[3].getHeight();
                            }
                        if (cartFlags[index][4] != 0) {
                            drawImage(x+6, y - 13 - itemOffset, itemSmallImages[4]);
                            itemOffset += itemSmallImages[4].getHeight();
                        }

                        break;
                    }
                } catch (Exception ex) {
                    System.out.println("Error on showNPCCart case 4: " + ex);
                }
                break;
            case 5:
                try {
                    switch (layoutMode) {
                        case 0:
                            // Layout 0 of type 5 uses the offsets unscaled, the same as a factor
                            // of 192 / 192.
                            x = baseX + offsetFor(203) + positionOffsets[1] + shift;
                            x2 = baseX + offsetFor(203) + positionOffsets[2] + shift;
                            x3 = baseX + offsetFor(203) + positionOffsets[3] + shift;
                            break;
                        case 1:
                            x = baseX + offsetFor(190) + positionOffsets[1] * 202 / 192 + shift;
                            x2 = baseX + offsetFor(190) + positionOffsets[2] * 202 / 192 + shift;
                            x3 = baseX + offsetFor(190) + positionOffsets[3] * 202 / 192 + shift;
                            break;
                        case 2:
                            x = baseX + offsetFor(208) + positionOffsets[1] * 202 / 192 + shift;
                            x2 = baseX + offsetFor(208) + positionOffsets[2] * 202 / 192 + shift;
                            x3 = baseX + offsetFor(208) + positionOffsets[3] * 202 / 192 + shift;
                            break;
                        default:
                            break;
                    }
                            
                           y = (((baseY + groundY) + 140) + bounce) - npc1Images[4].getHeight();
                    
             img = npc1Images[4];
            img2 = npc2Images[4];
             img3 = npc3Images[4];
                    
                    
                    switch (cartFlags[index][5]) {
                        case 0:
                            
                        if(cartFlags[index][3]!=0){
                            // The left sprite moves by +z and the right by -z while all three
                            // shift vertically by z, so the outer pair shake against each other.
                            // These sprites never add to itemOffset, so the items above still
                            // stack from the cart.
                            drawImage((x - 14) + z, (y - 16) + z, devilImages[0]);
                            drawImage((x + 9), (y - 23) + z, devilImages[1]);
                            drawImage(((x + 26) - z), (y - 17) + z, devilImages[2]);
                        }    
                        if (cartFlags[index][2] != 0) {
                          // frameCounter % 2 bobs this sprite by one pixel on alternate frames. A
                          // negative counter gives -1 instead of +1.
                          drawImage(((x - 4)), (y - 43) - itemOffset + (frameCounter%2), ufoImages[3]);
                          itemOffset += ufoImages[3].getHeight();
                        }  
                        if (cartFlags[index][1] != 0) {
                           drawImage(x + 7, y - 19 - itemOffset, busterImages[2]);
                           itemOffset += busterImages[2].getHeight();
                        }
                          
                          if (cartFlags[index][4] != 0) {
                            drawImage(x + 9, y - 14 - itemOffset, itemSmallImages[4]);
                            itemOffset += itemSmallImages[4].getHeight();
                        }

                        break;
                    }
                } catch (Exception ex) {
                    System.out.println("Error on showNPCCart case 5: " + ex);
                }
                break;

            default:
                break;
        }

       
        try {


            // Only types 1 to 5 draw a cart. Each call draws one of the three: index 1 uses x and
            // img, 2 uses x2 and img2, 3 uses x3 and img3, and any other index draws nothing here.
            // Cart sprites are issued after the item sprites above.
            if (kartSections[index] > 0 && kartSections[index] <= 5) {

                switch (kartSections[index]) {
                    case 1:
                        if (index == 1) {
                            // While cartFlags[index][7] is set, the flying sprite replaces the
                            // cart 50 pixels higher, and neither highlight nor explosion is drawn.
                            if (cartFlags[index][7] != 0) {
                                drawImage(x, y - 50, flyOnRoadImages[0]);//sky flying
                            } else {
                                drawImage(x, y, img);
                                if(highlightEnabled){
                                    // The highlight applies only to the cart whose rank is exactly
                                    // one below ranks[0] (rank 2 when ranks[0] is
                                    // 3). It flashes on one call in three, when frameCounter % 3
                                    // is 0, and is drawn over the cart.
                                    if(ranks[index]==ranks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawImage(x, y, fenceImages[0]);
                                        }
                                    }
                                }
                                // The explosion is drawn over the cart only while npcExploding is
                                // set and foundIndex equals this index.
                                if (npcExploding) {

                                    if (foundIndex == index) {
                                        drawNpcExplode(kartSections[index], x, y);

                                    }
                                }
                            }


                        } 
                        if (index == 2) {
                            if (cartFlags[index][7] != 0) {
                                       drawImage(x2, y - 50, flyOnRoadImages[0]);
                                       
                                       
                                    } else {
                                        drawImage(x2, y, img2);
                                        if(highlightEnabled){
                                    if(ranks[index]==ranks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawImage(x2, y, fenceImages[0]);
                                        }
                                    }
                                }
                                        if(npcExploding){
                                             
                                            if(foundIndex==index)
                                            {
                                                drawNpcExplode(kartSections[index], x2, y);

                                            }
                                        }

                                    }
                                   

                        } if (index == 3) {

                            if (cartFlags[index][7] != 0) {
                                       drawImage(x3, y - 50, flyOnRoadImages[0]);

                                    } else {
                                        drawImage(x3, y, img3);
                                        if(highlightEnabled){
                                    if(ranks[index]==ranks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawImage(x3, y, fenceImages[0]);
                                        }
                                    }
                                }

                                       if(npcExploding){
                                             
                                            if(foundIndex==index)
                                            {
                                                drawNpcExplode(kartSections[index], x3, y);

                                            }
                                        }
                                    }

                        }
                        
            break;
                    case 2:
                     if (index == 1) {
                            if (cartFlags[index][7] != 0) {
                                drawImage(x, y - 50, flyOnRoadImages[1]);//sky flying

                            } else {
                                drawImage(x, y, img);

                                if(highlightEnabled){
                                    if(ranks[index]==ranks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawImage(x, y, fenceImages[1]);
                                        }
                                    }
                                }

                                if(npcExploding){
                                    if(foundIndex==index)
                                    {
                                        
                                       drawNpcExplode(kartSections[index], x, y);
                                       
                                        
                                    }
                                }


                            }

                        }
                        if (index == 2) {
                            if (cartFlags[index][7] != 0) {
                                       drawImage(x2, y - 50, flyOnRoadImages[1]);
                                       
                                       
                                    } else {
                                        drawImage(x2, y, img2);
                                        if(highlightEnabled){
                                    if(ranks[index]==ranks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawImage(x2, y, fenceImages[1]);
                                        }
                                    }
                                }
                                        if(npcExploding){
                                             
                                            if(foundIndex==index)
                                            {
                                                drawNpcExplode(kartSections[index], x2, y);

                                            }
                                        }

                                    }
                                   

                        } 
                        if (index == 3) {
                            if (cartFlags[index][7] != 0) {
                                       drawImage(x3, y - 50, flyOnRoadImages[1]);

                                    } else {
                                        drawImage(x3, y, img3);
                                        if(highlightEnabled){
                                    if(ranks[index]==ranks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawImage(x3, y, fenceImages[1]);
                                        }
                                    }
                                }

                                       if(npcExploding){
                                             
                                            if(foundIndex==index)
                                            {
                                                drawNpcExplode(kartSections[index], x3, y);

                                            }
                                        }
                                    }

                        }
                        
                        
            break;
                    case 3:
                    if (index == 1) {
                            if (cartFlags[index][7] != 0) {
                                drawImage(x, y - 50, flyOnRoadImages[2]);//sky flying

                            } else {
                                drawImage(x, y, img);

                                if(highlightEnabled){
                                    if(ranks[index]==ranks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawImage(x, y, fenceImages[2]);
                                        }
                                    }
                                }

                                if(npcExploding){
                                    if(foundIndex==index)
                                    {

                                       drawNpcExplode(kartSections[index], x, y);


                                    }
                                }


                            }

                        }
                        if (index == 2) {
                            if (cartFlags[index][7] != 0) {
                                       drawImage(x2, y - 50, flyOnRoadImages[2]);
                                       
                                       
                                    } else {
                                        drawImage(x2, y, img2);
                                        if(highlightEnabled){
                                    if(ranks[index]==ranks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawImage(x2, y, fenceImages[2]);
                                        }
                                    }
                                }
                                        if(npcExploding){
                                             
                                            if(foundIndex==index)
                                            {
                                                drawNpcExplode(kartSections[index], x2, y);

                                            }
                                        }

                                    }
                                   

                        } 
                        if (index == 3) {
                            if (cartFlags[index][7] != 0) {
                                       drawImage(x3, y - 50, flyOnRoadImages[2]);

                                    } else {
                                        drawImage(x3, y, img3);
                                        if(highlightEnabled){
                                    if(ranks[index]==ranks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawImage(x3, y, fenceImages[2]);
                                        }
                                    }
                                }

                                       if(npcExploding){
                                             
                                            if(foundIndex==index)
                                            {
                                                drawNpcExplode(kartSections[index], x3, y);

                                            }
                                        }
                                    }

                        }

            break;
                    case 4:
                    if (index == 1) {
                            if (cartFlags[index][7] != 0) {
                                drawImage(x, y - 50, flyOnRoadImages[3]);//sky flying

                            } else {
                                drawImage(x, y, img);

                                if(highlightEnabled){
                                    if(ranks[index]==ranks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawImage(x, y, fenceImages[3]);
                                        }
                                    }
                                }

                                if(npcExploding){
                                    if(foundIndex==index)
                                    {

                                       drawNpcExplode(kartSections[index], x, y);


                                    }
                                }


                            }

                        }
                        if (index == 2) {
                            if (cartFlags[index][7] != 0) {
                                       drawImage(x2, y - 50, flyOnRoadImages[3]);
                                       
                                       
                                    } else {
                                        drawImage(x2, y, img2);
                                        if(highlightEnabled){
                                    if(ranks[index]==ranks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawImage(x2, y, fenceImages[3]);
                                        }
                                    }
                                }
                                        if(npcExploding){
                                             
                                            if(foundIndex==index)
                                            {
                                                drawNpcExplode(kartSections[index], x2, y);

                                            }
                                        }

                                    }
                                   

                        } 
                        if (index == 3) {
                            if (cartFlags[index][7] != 0) {
                                       drawImage(x3, y - 50, flyOnRoadImages[3]);

                                    } else {
                                        drawImage(x3, y, img3);
                                        if(highlightEnabled){
                                    if(ranks[index]==ranks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawImage(x3, y, fenceImages[3]);
                                        }
                                    }
                                }

                                       if(npcExploding){
                                             
                                            if(foundIndex==index)
                                            {
                                                drawNpcExplode(kartSections[index], x3, y);

                                            }
                                        }
                                    }

                        }

            break;
            case 5:
                    if (index == 1) {
                            if (cartFlags[index][7] != 0) {
                                // Type 5 lifts the flying sprite 100 pixels instead of 50.
                                drawImage(x, y - 100, flyOnRoadImages[4]);//sky flying

                            } else {
                                drawImage(x, y, img);

                                if(highlightEnabled){
                                    if(ranks[index]==ranks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawImage(x, y, fenceImages[4]);
                                        }
                                    }
                                }

                                if(npcExploding){
                                    if(foundIndex==index)
                                    {

                                       drawNpcExplode(kartSections[index], x, y);


                                    }
                                }


                            }

                        }
                        if (index == 2) {
                            if (cartFlags[index][7] != 0) {
                                       drawImage(x2, y-100 , flyOnRoadImages[4]);
                                       
                                       
                                    } else {
                                        drawImage(x2, y, img2);
                                        if(highlightEnabled){
                                    if(ranks[index]==ranks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawImage(x2, y, fenceImages[4]);
                                        }
                                    }
                                }
                                        if(npcExploding){
                                             
                                            if(foundIndex==index)
                                            {
                                                drawNpcExplode(kartSections[index], x2, y);

                                            }
                                        }

                                    }
                                   

                        } 
                        if (index == 3) {
                            if (cartFlags[index][7] != 0) {
                                       drawImage(x3, y - 100, flyOnRoadImages[4]);

                                    } else {
                                        drawImage(x3, y, img3);
                                        if(highlightEnabled){
                                    if(ranks[index]==ranks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawImage(x3, y, fenceImages[4]);
                                        }
                                    }
                                }

                                       if(npcExploding){
                                             
                                            if(foundIndex==index)
                                            {
                                                drawNpcExplode(kartSections[index], x3, y);

                                            }
                                        }
                                    }

                        }    
                        
            break;

                    default:
                        break;

                }

            }

        } catch (Exception ex) {


            System.out.println("Error on showNPCCart g_imgNpc1temp: " + ex);
        }
    }

    /**
     * Plays a staged sign animation, and animationTick advances by one on each call. Ticks 0-24
     * show rocketImages[3], 35-59 rocketImages[2], 65-89 rocketImages[1] and 95-119 rocketImages[0]. The
     * ticks in between draw nothing. Every position is measured in rocketImages[3] sizes so the
     * stages line up, and HCENTER | TOP makes x the image centre and y its top.
     */
    public void drawSignAnimation(){
        
        // On a 240x320 screen usX = 90 and y = 190. Below width 240, y moves up to the screen
        // centre, 160 on a 320-high screen.
        int usX=screenWidth/2-30;
        int y=screenHeight/2+30;
        if (screenWidth<240)
        {
            y=screenHeight/2;

        }

        
        if(animationTick < 25){
            // Only this first tile is centred vertically on the screen; every other image is
            // placed from y.
            graphics2.drawImage(rocketImages[3], usX,
                    screenHeight / 2 - (rocketImages[3].getHeight() / 2),
                    Graphics.HCENTER | Graphics.TOP);
            graphics2.drawImage(rocketSmokeImages[3],
                    usX + rocketImages[3].getWidth() / 2,
                    y + rocketImages[3].getHeight() / 2,
                    Graphics.HCENTER | Graphics.TOP);
            graphics2.drawImage(rocketSmokeImages[4], usX 
                    + rocketImages[3].getWidth()*3/2, y + rocketImages[3].getHeight(),
                    Graphics.HCENTER | Graphics.TOP);
            graphics2.drawImage(rocketSmokeImages[4],  usX
                    + rocketImages[3].getWidth() *2 + rocketSmokeImages[4].getWidth(),
                    y + rocketImages[3].getHeight(),
                    Graphics.HCENTER | Graphics.TOP);
        }
        else if(animationTick >= 35 && animationTick < 60){
            graphics2.drawImage(rocketImages[2],
                    usX + rocketImages[3].getWidth()*2,
                    y - rocketImages[3].getHeight(),
                    Graphics.HCENTER | Graphics.TOP);

            graphics2.drawImage(rocketSmokeImages[2], usX +rocketImages[3].getWidth(),
                    y - rocketImages[3].getHeight(),
                    Graphics.HCENTER | Graphics.TOP);
            graphics2.drawImage(rocketSmokeImages[2],
                    usX + (rocketImages[3].getWidth()) / 2,
                    y - rocketImages[3].getHeight() / 2,
                    Graphics.HCENTER | Graphics.TOP);
            graphics2.drawImage(rocketSmokeImages[2],
                   usX + (rocketImages[3].getWidth()) / 2,
                   y + rocketImages[3].getHeight()/2, Graphics.HCENTER | Graphics.TOP);
            graphics2.drawImage(rocketSmokeImages[3], usX+rocketImages[3].getWidth()*3/2, y + rocketImages[3].getHeight(),
                    Graphics.HCENTER | Graphics.TOP);
            graphics2.drawImage(rocketSmokeImages[3], usX
                    +rocketImages[3].getWidth()*2+rocketSmokeImages[4].getWidth(),
                    y + rocketImages[3].getHeight(),
                    Graphics.HCENTER | Graphics.TOP);
            
        }
        else if(animationTick >= 65 && animationTick < 90){
            graphics2.drawImage(rocketImages[1],usX+rocketImages[3].getWidth()*3/2,
                    y - rocketImages[3].getHeight()/2,
                    Graphics.HCENTER | Graphics.TOP);

            graphics2.drawImage(rocketSmokeImages[1],usX+rocketImages[3].getWidth()*2, y - rocketImages[3].getHeight(),
                    Graphics.HCENTER | Graphics.TOP);
            graphics2.drawImage(rocketSmokeImages[1],usX+rocketImages[3].getWidth()+rocketSmokeImages[1].getWidth()/2,
                    y - rocketImages[3].getHeight()-rocketSmokeImages[1].getHeight(),
                    Graphics.HCENTER | Graphics.TOP);
            graphics2.drawImage(rocketSmokeImages[1], usX+rocketImages[3].getWidth()/2,
                    y - rocketImages[3].getHeight()/2,
                    Graphics.HCENTER | Graphics.TOP);

            graphics2.drawImage(rocketSmokeImages[2], usX+rocketImages[3].getWidth(),
                    y+rocketImages[3].getHeight()/2,
                    Graphics.HCENTER | Graphics.TOP);
        }
        else if(animationTick >= 95 && animationTick < 120){
            graphics2.drawImage(rocketImages[0], usX + rocketImages[3].getWidth()*3/2,
                    y - rocketImages[3].getHeight()/2,
                    Graphics.HCENTER | Graphics.TOP);
        }

        // Ticks 120 and 121 draw nothing. The reset at 121 comes before the increment, so
        // animating is cleared and the next call starts at tick 1.
        if(animationTick > 120){
            animationTick = 0;
            animating = false;
        }

        animationTick++;
    }

    public int cartTicks;
    public int explodeFrame;
    public int markerFrame;
    public int bannerFrame;
    public int bubbleFrame;

	public void drawNpcExplode(int level, int x, int y)
	{
		System.out.println("drawNPCExplode level: " + level);
		// Levels outside 1 to 5 draw nothing and never reset, so explodeFrame keeps growing on every call.
		switch (level)
		{
        default:
            break;

        case 1:
            if(explodeFrame == 0)
            {
                graphics2.drawImage(rocketImages[3], x + rocketImages[3].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                // Labels sit 10 px right of the icon's center. The second label shifts by its own
                // width and height, so it steps down and right. With x=100, an icon 20 wide and a
                // label 30 wide, the icon is centered at 110, label one at 120 and label two at
                // 150.
                graphics2.drawImage(rocketSmokeImages[3], (x + (rocketImages[3].getWidth() / 2) + 10), y + rocketImages[3].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[4], (x + (rocketImages[3].getWidth() / 2) + rocketSmokeImages[4].getWidth() + 10), y + (rocketImages[3].getHeight() / 2) + rocketSmokeImages[4].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(explodeFrame == 1)
            {
                graphics2.drawImage(rocketImages[2], x + rocketImages[3].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[2], (x + (rocketImages[3].getWidth() / 2) + 10), y + rocketImages[2].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[3], (x + (rocketImages[2].getWidth() / 2) + rocketSmokeImages[3].getWidth() + 10), y + (rocketImages[2].getHeight() / 2) + rocketSmokeImages[3].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(explodeFrame == 2)
            {
                graphics2.drawImage(rocketImages[1], x + rocketImages[1].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[1], (x + (rocketImages[2].getWidth() / 2) + 10), y + rocketImages[1].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[2], (x + (rocketImages[1].getWidth() / 2) + rocketSmokeImages[2].getWidth() + 10), y + (rocketImages[1].getHeight() / 2) + rocketSmokeImages[2].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(explodeFrame == 3)
            {
                graphics2.drawImage(rocketImages[0], x + rocketImages[0].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[0], (x + (rocketImages[1].getWidth() / 2) + 10), y + rocketImages[0].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[1], (x + (rocketImages[0].getWidth() / 2) + rocketSmokeImages[1].getWidth() + 10), y + (rocketImages[0].getHeight() / 2) + rocketSmokeImages[1].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(explodeFrame == 4)
            {
                graphics2.drawImage(explodeFrames[0], x, y, Graphics.TOP | Graphics.HCENTER);
            } else
            if(explodeFrame == 5)
            {
                graphics2.drawImage(explodeFrames[1], x, y, Graphics.TOP | Graphics.HCENTER);
            } 
            // The end test comes after the drawing test, so the closing call draws nothing. Level
            // 1 draws ids 0 to 5 and ends on the call where explodeFrame is 6.
            if(explodeFrame > 5)
            {
                // Column 5 of the current unit's row is set and its backup cleared before explodeFrame and
                // npcExploding are reset. Only after that is playSound called, so the handler
                // sees the finished state.
                cartFlags[foundIndex][5] = 1;
                cartFlagsBackup[foundIndex][5] = 0;
                explodeFrame = 0;
                npcExploding = false;
                playSound(27, 1);
            }
            break;

        // Levels 2 to 4 swap the label order of level 1. Levels 3 and 4 reach the effect frames
        // earlier, so the higher the level, the shorter the explosion.
        case 2:
            if(explodeFrame == 0)
            {
                graphics2.drawImage(rocketImages[3], x + rocketImages[3].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[4], (x + (rocketImages[3].getWidth() / 2) + 10), y + rocketImages[3].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[3], (x + (rocketImages[3].getWidth() / 2) + rocketSmokeImages[4].getWidth() + 10), y + (rocketImages[3].getHeight() / 2) + rocketSmokeImages[4].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(explodeFrame == 1)
            {
                graphics2.drawImage(rocketImages[2], x + rocketImages[3].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[3], (x + (rocketImages[3].getWidth() / 2) + 10), y + rocketImages[2].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[2], (x + (rocketImages[2].getWidth() / 2) + rocketSmokeImages[3].getWidth() + 10), y + (rocketImages[2].getHeight() / 2) + rocketSmokeImages[3].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(explodeFrame == 2)
            {
                graphics2.drawImage(rocketImages[1], x + rocketImages[1].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[2], (x + (rocketImages[2].getWidth() / 2) + 10), y + rocketImages[1].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[1], (x + (rocketImages[1].getWidth() / 2) + rocketSmokeImages[2].getWidth() + 10), y + (rocketImages[1].getHeight() / 2) + rocketSmokeImages[2].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(explodeFrame == 3)
            {
                graphics2.drawImage(rocketImages[0], x + rocketImages[0].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[1], (x + (rocketImages[1].getWidth() / 2) + 10), y + rocketImages[0].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[0], (x + (rocketImages[0].getWidth() / 2) + rocketSmokeImages[1].getWidth() + 10), y + (rocketImages[0].getHeight() / 2) + rocketSmokeImages[1].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(explodeFrame == 4)
            {
                graphics2.drawImage(explodeFrames[1], x, y, Graphics.TOP | Graphics.HCENTER);
            } else
            if(explodeFrame == 5)
            {
                graphics2.drawImage(explodeFrames[2], x, y, Graphics.TOP | Graphics.HCENTER);
            } 
            if(explodeFrame > 5)
            {
                cartFlags[foundIndex][5] = 1;
                cartFlagsBackup[foundIndex][5] = 0;
                explodeFrame = 0;
                npcExploding = false;
                playSound(27, 1);
            }
            break;

        case 3:
            if(explodeFrame == 0)
            {
                graphics2.drawImage(rocketImages[3], x + rocketImages[3].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[4], (x + (rocketImages[3].getWidth() / 2) + 10), y + rocketImages[3].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[3], (x + (rocketImages[3].getWidth() / 2) + rocketSmokeImages[4].getWidth() + 10), y + (rocketImages[3].getHeight() / 2) + rocketSmokeImages[4].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(explodeFrame == 1)
            {
                graphics2.drawImage(rocketImages[2], x + rocketImages[3].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[3], (x + (rocketImages[3].getWidth() / 2) + 10), y + rocketImages[2].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[2], (x + (rocketImages[2].getWidth() / 2) + rocketSmokeImages[3].getWidth() + 10), y + (rocketImages[2].getHeight() / 2) + rocketSmokeImages[3].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(explodeFrame == 2)
            {
                graphics2.drawImage(rocketImages[1], x + rocketImages[1].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[2], (x + (rocketImages[2].getWidth() / 2) + 10), y + rocketImages[1].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[1], (x + (rocketImages[1].getWidth() / 2) + rocketSmokeImages[2].getWidth() + 10), y + (rocketImages[1].getHeight() / 2) + rocketSmokeImages[2].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(explodeFrame == 3)
            {
                graphics2.drawImage(explodeFrames[2], x, y, Graphics.TOP | Graphics.HCENTER);
            } else
            if(explodeFrame == 4)
            {
                graphics2.drawImage(explodeFrames[3], x, y, Graphics.TOP | Graphics.HCENTER);
            } 
            if(explodeFrame > 4)
            {
                cartFlags[foundIndex][5] = 1;
                cartFlagsBackup[foundIndex][5] = 0;
                explodeFrame = 0;
                npcExploding = false;
                playSound(27, 1);
            }
            break;

        case 4:
            if(explodeFrame == 0)
            {
                graphics2.drawImage(rocketImages[3], x + rocketImages[3].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[4], (x + (rocketImages[3].getWidth() / 2) + 10), y + rocketImages[3].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[3], (x + (rocketImages[3].getWidth() / 2) + rocketSmokeImages[4].getWidth() + 10), y + (rocketImages[3].getHeight() / 2) + rocketSmokeImages[4].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(explodeFrame == 1)
            {
                graphics2.drawImage(rocketImages[2], x + rocketImages[3].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[3], (x + (rocketImages[3].getWidth() / 2) + 10), y + rocketImages[2].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[2], (x + (rocketImages[2].getWidth() / 2) + rocketSmokeImages[3].getWidth() + 10), y + (rocketImages[2].getHeight() / 2) + rocketSmokeImages[3].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(explodeFrame == 2)
            {
                graphics2.drawImage(explodeFrames[3], x, y, Graphics.TOP | Graphics.HCENTER);
            } else
            if(explodeFrame == 3)
            {
                graphics2.drawImage(explodeFrames[4], x, y, Graphics.TOP | Graphics.HCENTER);
            } 
            if(explodeFrame > 3)
            {
                cartFlags[foundIndex][5] = 1;
                cartFlagsBackup[foundIndex][5] = 0;
                explodeFrame = 0;
                npcExploding = false;
                playSound(27, 1);
            }
            break;

        case 5:
            if(explodeFrame <= 6)
            {
                graphics2.drawImage(rocketImages[3], x + rocketImages[3].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[4], (x + (rocketImages[3].getWidth() / 2) + 10), y + rocketImages[3].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                graphics2.drawImage(rocketSmokeImages[3], (x + (rocketImages[3].getWidth() / 2) + rocketSmokeImages[4].getWidth() + 10), y + (rocketImages[3].getHeight() / 2) + rocketSmokeImages[4].getHeight(), Graphics.TOP | Graphics.HCENTER);
            }
            // Level 5 ends at explodeFrame 3, and that call both draws the frame and resets. Only ids 0 to 3
            // are ever reached, all showing the same three images.
            if(explodeFrame > 2)
            {
                cartFlags[foundIndex][5] = 1;
                cartFlagsBackup[foundIndex][5] = 0;
                explodeFrame = 0;
                npcExploding = false;
                playSound(27, 1);
            }
            break;
        }
        // This runs after the end-of-animation reset too, so a finished explosion leaves explodeFrame at 1,
        // not 0. The next explosion therefore starts from its second frame unless explodeFrame is reset
        // elsewhere first.
        explodeFrame++;
	}

	public void drawMarker(int x, int y)
	{
        // Frames 0 to 2 lift the cloud by 0, 20 and 40 px above y, and frame 3 is a blank beat.
        // Frame 4 resets and clears finished, then the increment leaves markerFrame at 1.
        if(markerFrame == 0)
            graphics2.drawImage(cloudImage, x + cloudImage.getWidth() / 2, y - cloudImage.getHeight(), Graphics.TOP | Graphics.HCENTER);
        else
        if(markerFrame == 1)
            graphics2.drawImage(cloudImage, x + cloudImage.getWidth() / 2, (y - cloudImage.getHeight()) - 20, Graphics.TOP | Graphics.HCENTER);
        else
        if(markerFrame == 2)
            graphics2.drawImage(cloudImage, x + cloudImage.getWidth() / 2, (y - cloudImage.getHeight()) - 40, Graphics.TOP | Graphics.HCENTER);
        else
        if(markerFrame > 3)
        {
            markerFrame = 0;
            finished = false;
        }
        markerFrame++;
	}

	public void drawBanner(int x, int y)
	{
        // Frames 0 and 1 show the banner centered on the screen width and frame 2 shows nothing.
        // Frame 3 clears bananaHit, then the increment leaves bannerFrame at 1.
        if(bannerFrame == 0)
            graphics2.drawImage(smokeFrames[4], screenWidth / 2, y + 20, Graphics.TOP | Graphics.HCENTER);
        if(bannerFrame == 1)
            graphics2.drawImage(smokeFrames[4], screenWidth / 2, y + 20, Graphics.TOP | Graphics.HCENTER);
        if(bannerFrame == 3)
        {
            bannerFrame = 0;
            bananaHit = false;
        }
        bannerFrame++;
	}

	public void drawBubble(int x, int y)
	{
        // Alternates two bubble frames, then rises off screen over the last frames
        if(bubbleFrame == 0)
            graphics2.drawImage(bubbleFrames[0], screenWidth / 2, y - bubbleFrames[0].getHeight(), Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 1)
            graphics2.drawImage(bubbleFrames[1], screenWidth / 2 - 4, y - 3, Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 2)
            graphics2.drawImage(bubbleFrames[0], screenWidth / 2, y - bubbleFrames[0].getHeight(), Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 3)
            graphics2.drawImage(bubbleFrames[1], screenWidth / 2 - 4, y - 3, Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 4)
            graphics2.drawImage(bubbleFrames[0], screenWidth / 2, y - bubbleFrames[0].getHeight(), Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 5)
            graphics2.drawImage(bubbleFrames[1], screenWidth / 2 - 4, y - 3, Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 6)
            graphics2.drawImage(bubbleFrames[0], screenWidth / 2, y - bubbleFrames[0].getHeight(), Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 7)
            graphics2.drawImage(bubbleFrames[1], screenWidth / 2 - 4, y - 3, Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 8)
            graphics2.drawImage(bubbleFrames[0], screenWidth / 2, y - bubbleFrames[0].getHeight(), Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 9)
            graphics2.drawImage(bubbleFrames[1], screenWidth / 2 - 4, y - 3, Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 10)
            graphics2.drawImage(bubbleFrames[0], screenWidth / 2, (y - bubbleFrames[0].getHeight()) - screenHeight / 3, Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 11)
            graphics2.drawImage(bubbleFrames[1], screenWidth / 2 - 4, (y - 3) - (screenHeight * 2) / 3, Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 12)
            graphics2.drawImage(bubbleFrames[0], screenWidth / 2, (y - bubbleFrames[0].getHeight()) - screenHeight, Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 13)
            graphics2.drawImage(bubbleFrames[1], screenWidth / 2 - 4, (y - 3) - screenHeight, Graphics.TOP | Graphics.HCENTER);
        bubbleFrame++;
        // The counter is compared after the increment, so frames 0 to 13 draw and the call that
        // reaches 14 resets to 0 directly. Unlike the other animations, the next bubble restarts
        // at frame 0.
        if(bubbleFrame == 14)
        {
            bubbleFrame = 0;
            flagRaised = false;
            // Finishing the bubble sets column 7 and clears column 1 for bubbleUnit, and clears
            // both backups. It also clears flagRaised so the bubble is not drawn again.
            cartFlags[bubbleUnit][7] = 1;
            cartFlagsBackup[bubbleUnit][7] = 0;
            cartFlags[bubbleUnit][1] = 0;
            cartFlagsBackup[bubbleUnit][1] = 0;
        }
	}

	/**
	 * i selects one of three sprite sets, and any other value draws nothing while the counter
	 * still advances.
	 */
	public void drawNpcSprites(int i)
	{
        // drawNpcFrames advances the same counter, so calling both per frame counts twice. This
        // method never resets the counter, so once past 70 hasLeftCart is cleared on every call.
        cartTicks++;
        if(cartTicks > 70)
            hasLeftCart = false;
        if(i == 1)
        {
            // Frame 0 uses a separate image at index 4, shifted 5 px right. Frame 3 reuses frame 1
            // mirrored.
            int j = paintedFrames % 4;
            if(j == 0)
            {
                // Anchor 0 means top-left, so adding half the width moves the left edge right
                // rather than centering.
                graphics2.drawImage(npc1Images[4], originX + 5 + npc1Images[4].getWidth() / 2, (backgroundY + npc1Images[4].getHeight()) - 15, 0);
                // The effect under frame 0 is placed using the width of frame 1, not the index 4
                // image, so it stays level with the other frames. j is at most 3, so j % 5 only
                // ever picks explodeFrames 0 to 3.
                drawImage(originX + npc1BananaImages[1].getWidth() / 2, backgroundY + npc1BananaImages[1].getHeight() + 10, explodeFrames[j % 5]);
            } else
            if(j == 3)
            {
                graphics2.drawRegion(npc1BananaImages[1], 0, 0, npc1BananaImages[1].getWidth(), npc1BananaImages[1].getHeight(), Sprite.TRANS_MIRROR, originX + npc1BananaImages[1].getWidth() / 2, (backgroundY + npc1BananaImages[1].getHeight()) - 15, 0);
                drawImage(originX + npc1BananaImages[1].getWidth() / 2, backgroundY + npc1BananaImages[1].getHeight() + 10, explodeFrames[j % 5]);
            } else
            {
                graphics2.drawImage(npc1BananaImages[j], originX + npc1BananaImages[j].getWidth() / 2, (backgroundY + npc1BananaImages[j].getHeight()) - 15, 0);
                drawImage(originX + npc1BananaImages[j].getWidth() / 2, backgroundY + npc1BananaImages[j].getHeight() + 10, explodeFrames[j % 5]);
            }
        }
        if(i == 2)
        {
            int k = paintedFrames % 4;
            if(k == 0)
            {
                graphics2.drawImage(npc2Images[4], originX + 5 + npc2Images[4].getWidth() / 2, (backgroundY + npc2Images[4].getHeight()) - 15, 0);
                drawImage(originX + npc2BananaImages[1].getWidth() / 2, backgroundY + npc2BananaImages[1].getHeight() + 10, explodeFrames[k % 5]);
            } else
            if(k == 3)
            {
                graphics2.drawRegion(npc2BananaImages[1], 0, 0, npc2BananaImages[1].getWidth(), npc2BananaImages[1].getHeight(), Sprite.TRANS_MIRROR, originX + npc2BananaImages[1].getWidth() / 2, (backgroundY + npc2BananaImages[1].getHeight()) - 15, 0);
                drawImage(originX + npc2BananaImages[1].getWidth() / 2, backgroundY + npc2BananaImages[1].getHeight() + 10, explodeFrames[k % 5]);
            } else
            {
                graphics2.drawImage(npc2BananaImages[k], originX + npc2BananaImages[k].getWidth() / 2, (backgroundY + npc2BananaImages[k].getHeight()) - 15, 0);
                drawImage(originX + npc2BananaImages[k].getWidth() / 2, backgroundY + npc2BananaImages[k].getHeight() + 10, explodeFrames[k % 5]);
            }
        }
        if(i == 3)
        {
            int l = paintedFrames % 4;
            if(l == 0)
            {
                graphics2.drawImage(npc3Images[4], originX + 5 + npc3Images[4].getWidth() / 2, (backgroundY + npc3Images[4].getHeight()) - 15, 0);
                drawImage(originX + npc3BananaImages[1].getWidth() / 2, backgroundY + npc3BananaImages[1].getHeight() + 10, explodeFrames[l % 5]);
            } else
            if(l == 3)
            {
                graphics2.drawRegion(npc3BananaImages[1], 0, 0, npc3BananaImages[1].getWidth(), npc3BananaImages[1].getHeight(), Sprite.TRANS_MIRROR, originX + npc3BananaImages[1].getWidth() / 2, (backgroundY + npc3BananaImages[1].getHeight()) - 15, 0);
                drawImage(originX + npc3BananaImages[1].getWidth() / 2, backgroundY + npc3BananaImages[1].getHeight() + 10, explodeFrames[l % 5]);
            } else
            {
                graphics2.drawImage(npc3BananaImages[l], originX + npc3BananaImages[l].getWidth() / 2, (backgroundY + npc3BananaImages[l].getHeight()) - 15, 0);
                drawImage(originX + npc3BananaImages[l].getWidth() / 2, backgroundY + npc3BananaImages[l].getHeight() + 10, explodeFrames[l % 5]);
            }
        }
	}

	public void drawNpcFrames(int i)
	{
        // Same counter as drawNpcSprites. The right cart lasts until 100, so it always outlives
        // the left cart's limit of 70.
        cartTicks++;
        if(cartTicks > 100)
            hasRightCart = false;
        // Below 240 px width nothing is drawn, not even the background. The background goes first
        // so the sprite overlays it.
        if(screenWidth >= 240)
        {
            graphics2.drawImage(background, 0, backgroundY, 0);
            int j = paintedFrames % 4;
            // Same frame cycle as drawNpcSprites but without the 15 px lift and without the effect
            // frame.
            if(i == 1)
                if(j == 0)
                    graphics2.drawImage(npc1Images[4], originX + 5 + npc1Images[4].getWidth() / 2, backgroundY + npc1Images[4].getHeight(), 0);
                else
                if(j == 3)
                    graphics2.drawRegion(npc1BananaImages[1], 0, 0, npc1BananaImages[1].getWidth(), npc1BananaImages[1].getHeight(), Sprite.TRANS_MIRROR, originX + npc1BananaImages[1].getWidth() / 2, backgroundY + npc1BananaImages[1].getHeight(), 0);
                else
                    graphics2.drawImage(npc1BananaImages[j], originX + npc1BananaImages[j].getWidth() / 2, backgroundY + npc1BananaImages[j].getHeight(), 0);
            if(i == 2)
                if(j == 0)
                    graphics2.drawImage(npc2Images[4], originX + 5 + npc2Images[4].getWidth() / 2, backgroundY + npc2Images[4].getHeight(), 0);
                else
                if(j == 3)
                    graphics2.drawRegion(npc2BananaImages[1], 0, 0, npc2BananaImages[1].getWidth(), npc2BananaImages[1].getHeight(), Sprite.TRANS_MIRROR, originX + npc2BananaImages[1].getWidth() / 2, backgroundY + npc2BananaImages[1].getHeight(), 0);
                else
                    graphics2.drawImage(npc2BananaImages[j], originX + npc2BananaImages[j].getWidth() / 2, backgroundY + npc2BananaImages[j].getHeight(), 0);
            if(i == 3)
                if(j == 0)
                    graphics2.drawImage(npc3Images[4], originX + 5 + npc3Images[4].getWidth() / 2, backgroundY + npc3Images[4].getHeight(), 0);
                else
                if(j == 3)
                    graphics2.drawRegion(npc3BananaImages[1], 0, 0, npc3BananaImages[1].getWidth(), npc3BananaImages[1].getHeight(), Sprite.TRANS_MIRROR, originX + npc3BananaImages[1].getWidth() / 2, backgroundY + npc3BananaImages[1].getHeight(), 0);
                else
                    graphics2.drawImage(npc3BananaImages[j], originX + npc3BananaImages[j].getWidth() / 2, backgroundY + npc3BananaImages[j].getHeight(), 0);
        }
	}

	// Does nothing.
	public void skipFrame(int callCount)
	{
	}

	public void drawNpcSelection(int i) {
        if(screenWidth >= 240)
        {
            graphics2.drawImage(background, 0, backgroundY, 0);
            if(i == 1)
            {
                // Each type gets its own x tweak: -1, -5 and +3 px.
                graphics2.drawImage(npc1BananaImages[2], (originX - 1) + npc1BananaImages[2].getWidth() / 2 + 10, backgroundY + npc1BananaImages[2].getHeight(), 0);
                // paintedFrames % 3 picks both the bar image and its drop in 28 px steps. paintedFrames
                // 5 gives index 2, placed 56 px lower.
                graphics2.drawImage(ufoLightImages[paintedFrames % 3], originX + ufoLightImages[paintedFrames % 3].getWidth() / 2 + 5, (backgroundY + ufoLightImages[paintedFrames % 3].getHeight()) + (paintedFrames % 3) * 28, 0);
            }
            if(i == 2)
            {
                graphics2.drawImage(npc2BananaImages[2], (originX - 5) + npc2BananaImages[2].getWidth() / 2 + 10, backgroundY + npc2BananaImages[2].getHeight(), 0);
                graphics2.drawImage(ufoLightImages[paintedFrames % 3], originX + ufoLightImages[paintedFrames % 3].getWidth() / 2 + 5, (backgroundY + ufoLightImages[paintedFrames % 3].getHeight()) + (paintedFrames % 3) * 28, 0);
            }
            if(i == 3)
            {
                graphics2.drawImage(npc3BananaImages[2], (originX + 3) + npc3BananaImages[2].getWidth() / 2 + 10, backgroundY + npc3BananaImages[2].getHeight(), 0);
                graphics2.drawImage(ufoLightImages[paintedFrames % 3], originX + ufoLightImages[paintedFrames % 3].getWidth() / 2 + 5, (backgroundY + ufoLightImages[paintedFrames % 3].getHeight()) + (paintedFrames % 3) * 28, 0);
            }
            // Drawn last so it sits on top. It is placed by the width of npc1BananaImages[2] whatever i
            // is.
            graphics2.drawImage(ufoImages[3], originX + npc1BananaImages[2].getWidth() / 2 + 8, backgroundY, 0);
        }
	}

  public int[] straightRightX;
  public int[] straightLeftX;
  public int[] straightLeftY;
  public int[] turnRightGuardX;
  public int[] turnRightGuardY;
  public int[] turnLeftGuardX;
  public int[] turnLeftGuardY;
  int[] colorBands;

  /**
   * The parameter shadows the layoutMode field. Nothing is drawn on screens narrower than 240
   * pixels, and only modes 1 to 3 add anything over the background.
   */
  public void drawTurnSign(int layoutMode)
  {
    int mod = 0;

    if (screenWidth >= 240)
    {
      graphics2.drawImage(background, 0, backgroundY, 0);

      if (layoutMode == 1)
      {
        graphics2.drawImage(npc1BananaImages[2], originX - 1 + npc1BananaImages[2].getWidth() / 2 + 10,
            backgroundY + npc1BananaImages[2].getHeight(), 0);

        // Drawn on even frames only, so this overlay blinks at half the frame rate.
        if (paintedFrames % 2 == 0)
        {
          graphics2.drawImage(npc1DevilImage, originX + npc1BananaImages[2].getWidth() / 2 + 8,
              backgroundY + npc1BananaImages[2].getHeight() - 2, 0);
        }

        // Rotates the three clash images through three fixed spots, so each spot shows a different
        // image on consecutive frames. A negative paintedFrames gives a negative remainder and
        // draws no clash frame.
        mod = paintedFrames % 3;
        if (mod == 0)
        {
          graphics2.drawImage(devilImages[0], originX + npc1BananaImages[2].getWidth() / 2 + 10 - 14,
              backgroundY + npc1BananaImages[2].getHeight() - 16, 0);
          graphics2.drawImage(devilImages[1], originX + npc1BananaImages[2].getWidth() / 2 + 10 + 9,
              backgroundY + npc1BananaImages[2].getHeight() - 23, 0);
          graphics2.drawImage(devilImages[2], originX + npc1BananaImages[2].getWidth() / 2 + 10 + 26,
              backgroundY + npc1BananaImages[2].getHeight() - 17, 0);
        }
        else if (mod == 1)
        {
          graphics2.drawImage(devilImages[1], originX + npc1BananaImages[2].getWidth() / 2 + 10 - 14,
              backgroundY + npc1BananaImages[2].getHeight() - 16, 0);
          graphics2.drawImage(devilImages[2], originX + npc1BananaImages[2].getWidth() / 2 + 10 + 9,
              backgroundY + npc1BananaImages[2].getHeight() - 23, 0);
          graphics2.drawImage(devilImages[0], originX + npc1BananaImages[2].getWidth() / 2 + 10 + 26,
              backgroundY + npc1BananaImages[2].getHeight() - 17, 0);
        }
        else if (mod == 2)
        {
          graphics2.drawImage(devilImages[2], originX + npc1BananaImages[2].getWidth() / 2 + 10 - 14,
              backgroundY + npc1BananaImages[2].getHeight() - 16, 0);
          graphics2.drawImage(devilImages[0], originX + npc1BananaImages[2].getWidth() / 2 + 10 + 9,
              backgroundY + npc1BananaImages[2].getHeight() - 23, 0);
          graphics2.drawImage(devilImages[1], originX + npc1BananaImages[2].getWidth() / 2 + 10 + 26,
              backgroundY + npc1BananaImages[2].getHeight() - 17, 0);
        }
      }

      if (layoutMode == 2)
      {
        graphics2.drawImage(npc2BananaImages[2], originX - 5 + npc2BananaImages[2].getWidth() / 2 + 10,
            backgroundY + npc2BananaImages[2].getHeight(), 0);

        if (paintedFrames % 2 == 0)
        {
          graphics2.drawImage(npc2DevilImage, originX + npc2BananaImages[2].getWidth() / 2 + 8,
              backgroundY + npc2BananaImages[2].getHeight() - 2, 0);
        }

        mod = paintedFrames % 3;
        if (mod == 0)
        {
          // Clash spots in modes 2 and 3 are placed from npc1BananaImages[2] dimensions, so npc1BananaImages
          // must be loaded in every mode.
          graphics2.drawImage(devilImages[0], originX + npc1BananaImages[2].getWidth() / 2 + 10 - 14,
              backgroundY + npc1BananaImages[2].getHeight() - 16, 0);
          graphics2.drawImage(devilImages[1], originX + npc1BananaImages[2].getWidth() / 2 + 10 + 9,
              backgroundY + npc1BananaImages[2].getHeight() - 23, 0);
          graphics2.drawImage(devilImages[2], originX + npc1BananaImages[2].getWidth() / 2 + 10 + 26,
              backgroundY + npc1BananaImages[2].getHeight() - 17, 0);
        }
        else if (mod == 1)
        {
          graphics2.drawImage(devilImages[1], originX + npc1BananaImages[2].getWidth() / 2 + 10 - 14,
              backgroundY + npc1BananaImages[2].getHeight() - 16, 0);
          graphics2.drawImage(devilImages[2], originX + npc1BananaImages[2].getWidth() / 2 + 10 + 9,
              backgroundY + npc1BananaImages[2].getHeight() - 23, 0);
          graphics2.drawImage(devilImages[0], originX + npc1BananaImages[2].getWidth() / 2 + 10 + 26,
              backgroundY + npc1BananaImages[2].getHeight() - 17, 0);
        }
        else if (mod == 2)
        {
          graphics2.drawImage(devilImages[2], originX + npc1BananaImages[2].getWidth() / 2 + 10 - 14,
              backgroundY + npc1BananaImages[2].getHeight() - 16, 0);
          graphics2.drawImage(devilImages[0], originX + npc1BananaImages[2].getWidth() / 2 + 10 + 9,
              backgroundY + npc1BananaImages[2].getHeight() - 23, 0);
          graphics2.drawImage(devilImages[1], originX + npc1BananaImages[2].getWidth() / 2 + 10 + 26,
              backgroundY + npc1BananaImages[2].getHeight() - 17, 0);
        }
      }

      if (layoutMode == 3)
      {
        graphics2.drawImage(npc3BananaImages[2], originX + npc3BananaImages[2].getWidth() / 2 + 10,
            backgroundY + npc3BananaImages[2].getHeight(), 0);

        if (paintedFrames % 2 == 0)
        {
          graphics2.drawImage(npc3DevilImage, originX + npc3BananaImages[2].getWidth() / 2 + 8,
              backgroundY + npc3BananaImages[2].getHeight() - 2, 0);
        }

        mod = paintedFrames % 3;
        if (mod == 0)
        {
          graphics2.drawImage(devilImages[0], originX + npc1BananaImages[2].getWidth() / 2 + 10 - 14,
              backgroundY + npc1BananaImages[2].getHeight() - 16, 0);
          graphics2.drawImage(devilImages[1], originX + npc1BananaImages[2].getWidth() / 2 + 10 + 9,
              backgroundY + npc1BananaImages[2].getHeight() - 23, 0);
          graphics2.drawImage(devilImages[2], originX + npc1BananaImages[2].getWidth() / 2 + 10 + 26,
              backgroundY + npc1BananaImages[2].getHeight() - 17, 0);
        }
        else if (mod == 1)
        {
          graphics2.drawImage(devilImages[1], originX + npc1BananaImages[2].getWidth() / 2 + 10 - 14,
              backgroundY + npc1BananaImages[2].getHeight() - 16, 0);
          graphics2.drawImage(devilImages[2], originX + npc1BananaImages[2].getWidth() / 2 + 10 + 9,
              backgroundY + npc1BananaImages[2].getHeight() - 23, 0);
          graphics2.drawImage(devilImages[0], originX + npc1BananaImages[2].getWidth() / 2 + 10 + 26,
              backgroundY + npc1BananaImages[2].getHeight() - 17, 0);
        }
        else if (mod == 2)
        {
          graphics2.drawImage(devilImages[2], originX + npc1BananaImages[2].getWidth() / 2 + 10 - 14,
              backgroundY + npc1BananaImages[2].getHeight() - 16, 0);
          graphics2.drawImage(devilImages[0], originX + npc1BananaImages[2].getWidth() / 2 + 10 + 9,
              backgroundY + npc1BananaImages[2].getHeight() - 23, 0);
          graphics2.drawImage(devilImages[1], originX + npc1BananaImages[2].getWidth() / 2 + 10 + 26,
              backgroundY + npc1BananaImages[2].getHeight() - 17, 0);
        }
      }
    }
  }

  /**
   * Draws two 19x19 item slots 20 pixels apart, then the item held in each slot.
   */
  public void drawHudPanels()
  {
    int panelX = baseX + 1;
    int panelY = baseY + 1;
    int panelW = 16 + 3;
    int panelH = 16 + 3;

    int i = 0;

    while (i < 2)
    {
      graphics2.setColor(73, 146, 170);
      // The fill is two columns narrower than the panel and the side lines stop one pixel short,
      // leaving the four outer corners unpainted.
      graphics2.fillRect(panelX + 1, panelY, panelW - 2, panelH);
      graphics2.drawLine(panelX, panelY + 1, panelX, panelY + panelH - 2);
      graphics2.drawLine(panelX + panelW - 1, panelY + 1, panelX + panelW - 1, panelY + panelH - 2);
      graphics2.setColor(COLOR_WHITE);
      graphics2.drawLine(panelX + 1, panelY + 2, panelX + 1, panelY + panelH - 3);
      graphics2.drawLine(panelX + panelW - 2, panelY + 2, panelX + panelW - 2, panelY + panelH - 3);
      graphics2.drawLine(panelX + 2, panelY + 1, panelX + panelW - 3, panelY + 1);
      graphics2.drawLine(panelX + 2, panelY + panelH - 2, panelX + panelW - 3, panelY + panelH - 2);
      // Single-pixel lines that fill the inner corners of the white outline.
      graphics2.drawLine(panelX + 2, panelY + 2, panelX + 2, panelY + 2);
      graphics2.drawLine(panelX + 2, panelY + panelH - 3, panelX + 2, panelY + panelH - 3);
      graphics2.drawLine(panelX + panelW - 3, panelY + panelH - 3, panelX + panelW - 3,
          panelY + panelH - 3);
      graphics2.drawLine(panelX + panelW - 3, panelY + 2, panelX + panelW - 3, panelY + 2);
      panelX += panelW + 1;
      ++i;
    }

    i = 0;

    while (i < 2)
    {
      // A negative entry leaves the slot empty.
      if (eventQueue[0][i] >= 0)
      {
        int itemX = baseX + 3;
        int itemY = baseY + 2;

        // Centres the item in a 16x16 area. A 12x10 image gets offsets 2 and 3. Each entry of
        // eventQueue[0] is an index into itemSmallImages.
        drawImage(itemX + ((16 - itemSmallImages[eventQueue[0][i]].getWidth()) / 2 + i * (panelW + 1)),
            itemY + (16 - itemSmallImages[eventQueue[0][i]].getHeight()) / 2,
            itemSmallImages[eventQueue[0][i]]);
      }

      ++i;
    }
  }

  /**
   * Paints black over the strips above baseY and left of baseX.
   */
  public void drawBorders()
  {
    graphics2.setColor(0);
    graphics2.fillRect(0, 0, screenWidth, baseY);
    graphics2.fillRect(0, 0, baseX, screenHeight);
    graphics2.fillRect(0, baseY + screenHeight, screenWidth, screenHeight - (baseY + screenHeight));
    graphics2.fillRect(baseX + screenWidth, 0, screenWidth - (baseX + screenWidth), screenHeight);
  }

  /**
   * Ground gradient behind the track. Its top sits 100 pixels above the bottom of the play area in
   * both branches.
   */
  public void drawColorBands()
  {
    int[] palette = null;
    int step = 0;
    int mod = 0;

    if (kartSpeeds[0] != 0)
    {
      if (kartSpeeds[0] >= baseY2 - 1)
      {
        mod = paintedFrames % 2;
      }
      else
      {
        step = 2 + baseY2 - kartSpeeds[0];
        mod = paintedFrames % step;
      }
    }

    int bandX = baseX;
    int bandY = baseY + screenHeight - 144;
    int bandW = screenWidth;

    // Difficulty 0 uses one flat 100-pixel block instead of the palette bands.
    if (difficulty == 0)
    {
      palette = null;
      bandY += 44;

      graphics2.setColor(255, 188, 111);
      graphics2.fillRect(bandX, bandY, bandW, 100);
    }
    else
    {
      palette = colorBands;
    }

    // Only stages 0 to 3 draw the palette bands.
    switch (stage)
    {
    case 0: // fall through
    case 1: // fall through
    case 2: // fall through
    case 3:
      if (palette != null)
      {
        // Band heights grow from 3 to 13 pixels toward the bottom. palette needs at least 13
        // entries, and palette[12] colours the last two bands.
        graphics2.setColor(palette[0]);
        bandY += 44;
        graphics2.fillRect(bandX, bandY, bandW, 3);
        graphics2.setColor(palette[1]);
        bandY += 3;
        graphics2.fillRect(bandX, bandY, bandW, 3);
        graphics2.setColor(palette[2]);
        bandY += 3;
        graphics2.fillRect(bandX, bandY, bandW, 5);
        graphics2.setColor(palette[3]);
        bandY += 5;
        graphics2.fillRect(bandX, bandY, bandW, 5);
        graphics2.setColor(palette[4]);
        bandY += 5;
        graphics2.fillRect(bandX, bandY, bandW, 7);
        graphics2.setColor(palette[5]);
        bandY += 7;
        graphics2.fillRect(bandX, bandY, bandW, 7);
        graphics2.setColor(palette[6]);
        bandY += 7;
        graphics2.fillRect(bandX, bandY, bandW, 9);
        graphics2.setColor(palette[7]);
        bandY += 9;
        graphics2.fillRect(bandX, bandY, bandW, 9);
        graphics2.setColor(palette[8]);
        bandY += 9;
        graphics2.fillRect(bandX, bandY, bandW, 11);
        graphics2.setColor(palette[9]);
        bandY += 11;
        graphics2.fillRect(bandX, bandY, bandW, 11);
        graphics2.setColor(palette[10]);
        bandY += 11;
        graphics2.fillRect(bandX, bandY, bandW, 13);
        graphics2.setColor(palette[11]);
        bandY += 13;
        graphics2.fillRect(bandX, bandY, bandW, 13);
        graphics2.setColor(palette[12]);
        bandY += 13;
        graphics2.fillRect(bandX, bandY, bandW, 13);
        graphics2.setColor(palette[12]);
        bandY += 13;
        graphics2.fillRect(bandX, bandY, bandW, 13);
      }
      break;
    default:
      break;
    }
  }

  /**
   * Returns the units digit of num after keeping only its last three digits. Negative values give
   * 0. Example: 1234 becomes 234 and splits into 2, 3 and 4. The loop assigns units last, so 4 is
   * returned.
   */
  public byte unitsDigit(long num)
  {
    long remainder = 0L;

    if (num > 999L)
    {
      num %= 1000L;
    }
    else if (num < 0L)
    {
      num = 0L;
    }

    long hundreds = num / 100L;
    num -= hundreds * 100L;
    long tens = num / 10L;
    num -= tens * 10L;
    long units = num;
    int place = 3;

    while (place > 0)
    {

      if (place == 3)
        remainder = hundreds;
      if (place == 2)
        remainder = tens;
      if (place == 1)
        remainder = units;
      --place;
    }
    return (byte) remainder;
  }

  /**
   * Draws the last three digits of num at x, y and returns the x just past the last digit, so
   * callers can place the next sprite. Negative values draw as zero. Example: 7 with digitCount 1
   * draws "7", with digitCount 3 draws "007", and 0 with digitCount 1 draws "0".
   */
  public int drawNumber(int x, int y, long num, int digitCount)
  {
    long digit = 0L;
    long remainder = 0L;

    if (num > 999L)
    {
      num %= 1000L;
    }
    else if (num < 0L)
    {
      num = 0L;
    }

    long hundreds = num / 100L;
    num -= hundreds * 100L;
    long tens = num / 10L;
    num -= tens * 10L;
    long units = num;
    int place = 3;

    while (place > 0)
    {
      if (place == 3)
        remainder = hundreds;
      if (place == 2)
        remainder = tens;
      if (place == 1)
        remainder = units;

      switch ((int) remainder)
      {
      default:
        digit = remainder;
        drawImage(x, y, digitImages[(int) digit]);
        // Steps one pixel less than the digit width, so adjacent digits overlap by one pixel.
        x += digitImages[(int) digit].getWidth() - 1;
        break;
      case 0:
        // Leading zeros are drawn only within the requested digit count; a zero after a higher
        // digit always is, so 105 with digitCount 1 draws "105".
        if (place <= digitCount || (hundreds > 0 && place < 3) || (tens > 0 && place == 1))
        {
          drawImage(x, y, digitImages[0]);
          x += digitImages[0].getWidth() - 1;
        }
        break;
      }

      --place;
    }
    return x;
  }

  /**
   * Draws ten guards on each side of the track for the current layoutMode. allFrameImgs is indexed
   * [mode][side][frame][guard].
   */
  public void drawGuards(int xOffset)
  {
    int frame = 0;
    int rowTop = screenHeight - 144;
    int originLeft = this.baseX + xOffset;
    int originTop = this.baseY + rowTop;
    // The frame is 0 when kartSpeeds[0] is 0. When kartSpeeds[0] is at least baseY2 - 1, it alternates
    // every frame while racePaused is 0.
    if (kartSpeeds[0] == 0)
    {
      frame = 0;
    }
    else if (kartSpeeds[0] >= this.baseY2 - 1)
    {
      if (racePaused == 0)
        frame = paintedFrames % 2;
    }
    else
    {
      // step shrinks as kartSpeeds[0] nears baseY2, so the flicker speeds up. Example: baseY2 10 and
      // kartSpeeds[0] 4 give step 8, so frame is 1 for phases 0 to 3 and 0 for phases 4 to 7. step is
      // at least 4 here. With racePaused nonzero the phase stays 0, so frame is held at 1.
      int step = 2 + this.baseY2 - kartSpeeds[0];
      if (racePaused == 0)
        frame = paintedFrames % step;
      frame = (frame >= step / 2) ? 0 : 1;
    }
    int i = 0;
    int x = 0;
    int y = 0;

    switch (layoutMode)
    {
    case 0:
      // An exception skips the remaining guards of this mode. It is logged rather than ending the
      // frame.
      try
      {
        i = 0;

        while (i < 10)
        {

          x = offsetFor(straightLeftX[i] + 236) + originLeft;
          y = straightLeftY[i] + originTop;
          // The first guard of each pair is skipped only when it starts right of or below the play
          // area. The second is skipped only when it ends left of baseX.
          if ((x < baseX + screenWidth) && (y < baseY + screenHeight))
          {
            drawImage(x, y, allFrameImgs[0][0][frame][i]);
          }

          x = offsetFor(straightRightX[i] + 236) + originLeft;
          y = straightRightY[i] + originTop;

          if ((x + allFrameImgs[0][1][frame][i].getWidth()) > baseX && (y < baseY + screenHeight))
          {
            drawImage(x, y, allFrameImgs[0][1][frame][i]);
          }
          ++i;
        }
      }
      catch (Exception e)
      {
        System.out.println("Error on showGuard()_RACESTATE_STRAIGHT: " + e);
      }
      break;
    case 1:
      try
      {
        i = 0;
        while (i < 10)
        {
          x = offsetFor(turnRightGuardX[i]) + originLeft;
          y = turnRightGuardY[i] + originTop;

          if ((x < baseX + screenWidth) && (y < baseY + screenHeight))
          {
            drawImage(x, y, allFrameImgs[1][0][frame][i]);
          }

          x = offsetFor(turnLeftGuardX[i]) + originLeft;
          y = turnLeftGuardY[i] + originTop;
          if ((x + allFrameImgs[1][1][frame][i].getWidth()) > baseX && (y < baseY + screenHeight))
          {
            drawImage(x, y, allFrameImgs[1][1][frame][i]);
          }
          ++i;
        }
      }
      catch (Exception e)
      {
        System.out.println("Error on showGuard()_RACESTATE_TURN_RIGHT: " + e);
      }
      break;
    case 2:
      try
      {
        i = 0;
        while (i < 10)
        {
          // This mode pairs the left-hand x table with the right-hand y table, and the reverse.
          x = offsetFor(rightAlignX(allFrameImgs[2][0][frame][i], turnLeftGuardX[i]))
          + originLeft;
          y = turnRightGuardY[i] + originTop;
          if ((x < baseX + screenWidth) && (y < baseY + screenHeight))
          {
            drawImage(x, y, allFrameImgs[2][0][frame][i]);
          }

          x = offsetFor(rightAlignX(allFrameImgs[2][1][frame][i], turnRightGuardX[i]))
          + originLeft;
          y = turnLeftGuardY[i] + originTop;
          if ((x + allFrameImgs[2][1][frame][i].getWidth()) > baseX && (y < baseY + screenHeight))
          {
            drawImage(x, y, allFrameImgs[2][1][frame][i]);
          }
          ++i;
        }
      }
      catch (Exception e)
      {
        System.out.println("Error on showGuard()_RACESTATE_TURN_LEFT: " + e);
      }
      break;
    default:
      break;
    }

    switch (stage)
    {
    case 1:
    case 3:
      switch (layoutMode)
      {
      default:
        return;
      }
    default:
      break;
    }
  }

  /**
   * Gauge images load on the first call, when slot 0 is still null. A failed load leaves its slot
   * null. gaugeImages needs at least eight entries.
   */
  public void drawGauge()
  {
    int x = 0;
    int y = 0;

    if (gaugeImages[0] == null)
    {
      for (int i = 0; i < gaugeImages.length; ++i)
      {
        try
        {
          gaugeImages[i] = Image.createImage("/etc/mix/gauge" + i + ".png");
        }
        catch (IOException ioe)
        {
        }
      }
    }

    x = baseX + screenWidth - 32;
    y = baseY + screenHeight - gaugeImages[0].getHeight();
    drawImage(x, y, gaugeImages[0]);

    x += 5;
    y += 5;
    // kartSpeeds[0] picks the needle image. Values 0 and 1 each have their own image, then each pair
    // up to 8 and 9 shares one. Values of 10 and above, and negative values, use gaugeImages[7].
    switch (kartSpeeds[0])
    {
    case 0:
      drawImage(x, y, gaugeImages[1]);
      break;
    case 1:
      drawImage(x, y, gaugeImages[2]);
      break;
    case 2:
    case 3:
      drawImage(x, y, gaugeImages[3]);
      break;
    case 4:
    case 5:
      drawImage(x, y, gaugeImages[4]);
      break;
    case 6:
    case 7:
      drawImage(x, y, gaugeImages[5]);
      break;
    case 8:
    case 9:
      drawImage(x, y, gaugeImages[6]);
      break;
    default:
      drawImage(x, y, gaugeImages[7]);
    }
  }

  /**
   * Lap, time and record are drawn only when flags[5] is 1. The rank badge is always drawn.
   */
  public void drawRaceInfo()
  {
    int x = 0;
    int y = 0;
    int x2 = 0;

    if (flags[5] == 1)
    {

      if (digitImages[0] == null)
      {
        for (int i = 0; i < digitImages.length; ++i)
        {
          try
          {
            digitImages[i] = Image.createImage("/etc/mix/num" + i + ".png");
          }
          catch (IOException e)
          {
            System.out.println("Error on loading img_font_time: " + e);
          }
        }
      }

      if (lapsTextImages[0] == null)
      {
        try
        {
          lapsTextImages[0] = Image.createImage("/etc/mix/text-laps.png");
        }
        catch (IOException ioe)
        {
        }
      }

      drawImage(baseX + screenWidth - 68, baseY + 1, lapsTextImages[0]);

      // The shown lap is distances[0] / lapLength + 1. With lapLength 1000, a distance of 2500
      // shows lap 3. lapLength must be nonzero.
      x = baseX + screenWidth - 41;
      y = baseY + 1 + 3;

      // The shown lap never goes past the total lap count.
      if (distances[0] / lapLength + 1 > lapCount2)
        x2 = 2 + drawNumber(x, y, lapCount2, 1);
      else
        x2 = 2 + drawNumber(x, y, distances[0] / lapLength + 1, 1);

      // digitImages[11] separates the current and total lap counts, so digitImages needs at least
      // 12 entries.
      drawImage(x2, y, digitImages[11]);

      x2 += 8;
      drawNumber(x2, y, lapCount2, 1);

      long time = currentRaceTime;
      x = baseX + screenWidth - 41;
      y = baseY + 9;
      drawTime(x, y + 8, time);
      y += 8;

      // Difficulty 0 and 1 read the record for the current stage and stageIndex. Higher
      // difficulties always read row 0 at altIndex.
      if (difficulty <= 1)
      {
        drawTime(x, y + 15, courseCells[stage][stageIndex].bestTime);
      }
      else
      {
        drawTime(x, y + 15, courseCells[0][altIndex].bestTime);
      }

      // The counter shows when stage * 5 + stageIndex is 3 or 6, for example stage 0 with stageIndex
      // 3, or stage 1 with stageIndex 1.
      if (stage * 5 + stageIndex == 3 || stage * 5 + stageIndex == 6)
      {
        // Coin counter
        graphics2.drawImage(roadItemImages[4], (screenWidth / 2) - 20, 3, Graphics.TOP | Graphics.HCENTER);
        drawNumber((screenWidth / 2) - 5, roadItemImages[4].getHeight() / 2, coinCount, 1);
      }
    }

    x = baseX + 1;
    y = baseY + screenHeight - 20;

    if (rankImages[0] == null)
    {
      for (int i = 0; i < rankImages.length; ++i)
      {
        try
        {
          rankImages[i] = Image.createImage("/etc/mix/rank" + i + ".png");
        }
        catch (IOException e)
        {
          System.out.println("Error on loading img_rank: " + e);
        }
      }
    }
    // Game mode 6 shows the finish rank. Every other mode shows ranks[0].
    if (gameMode == 6)
    {
      drawImage(x, y, rankImages[finishRank[0]]);
    }
    else
    {
      drawImage(x, y, rankImages[ranks[0]]);
    }
  }

  /**
   * The locals shadow the baseX, baseY and baseY2 fields, so those fields are read through this.
   * rowIdx 0 to 11 reads the tables in reverse: rowIdx 0 uses entry 11 and rowIdx 11 uses entry 0.
   * Any negative rowIdx uses entry 12, and rowIdx above 11 draws nothing. All three tables need 13
   * entries.
   */
  public void drawStartLineRow(int rowIdx, int xOffset)
  {
    int baseY = screenHeight - 144;
    int baseX = this.baseX + xOffset;
    int baseY2 = this.baseY + baseY;

    if ((rowIdx >= 0) && (rowIdx <= 11))
    {
      drawImage(baseX + offsetFor(startLineX[(11 - rowIdx)]),
          baseY2 + startLineY[(11 - rowIdx)], startLineImages[(11 - rowIdx)]);
    }
    else if (rowIdx < 0)
    {
      drawImage(baseX + offsetFor(startLineX[12]), baseY2 + startLineY[12],
          startLineImages[12]);
    }
  }

        public Image kapaBanana1;





        long splashStartTime = 0;

        int sectionWidth;









        public static int fontHeight;

        public long frameDelay;
        public Thread musicThread;
        boolean clipEnabled;
        Bounds clipRect;
        public static int instanceCount;
        public int cmdLeft;
        public int cmdRight;
        public Image[] cmdImages;
        public int[] rowCountsA;
        public int[] rowCountsB;
        public int[] rowCountsC;
        public int[] rowCountsD;
        /**
         * A negative value means the deadline timer has not started; getDeadlineElapsed starts it.
         */
        public long deadline;
        public int elapsedMillis;
        byte[] saveBuffer;



        public int getTrackSectionA(int position) {
            int offset;
            int section;

            // offset is the position measured forward from distances[0], wrapped into
            // 0..lapLength-1. With lapLength 200 and distances[0] 50, position 130 gives 80
            // and position 20 gives 170. lapLength must not be zero, or % throws
            // ArithmeticException.
            if (position % lapLength < distances[0] % lapLength) {
                offset = lapLength + position % lapLength - distances[0] % lapLength;
            } else {
                offset = position % lapLength - distances[0] % lapLength;
            }

            // The bands are in sectionWidth units and count down toward the reference: 12 and
            // beyond is 0, 9-12 is 1, 7-9 is 2, 4-7 is 3, 2-4 is 4 and 0-2 is 5. With sectionWidth
            // 10, offset 80 is section 2 and offset 170 is section 0. Only a negative offset,
            // which needs a negative position, gives -1.
            if (offset >= 9 * sectionWidth && offset < 12 * sectionWidth) {
                section = 1;
            } else if (offset >= 7 * sectionWidth && offset < 9 * sectionWidth) {
                section = 2;
            } else if (offset >= 4 * sectionWidth && offset < 7 * sectionWidth) {
                section = 3;
            } else if (offset >= 2 * sectionWidth && offset < 4 * sectionWidth) {
                section = 4;
            } else if (offset >= 0 && offset < 2 * sectionWidth) {
                section = 5;
            } else if (12 * sectionWidth <= offset) {
                section = 0;
            } else {
                section = -1;
            }

            return section;
        }

        /**
         * Works like getTrackSectionA except that the first band is split: offsets below one
         * sectionWidth return 6, and offsets from one sectionWidth up to two return 5.
         */
        public int getTrackSectionB(int position) {
            int offset;
            int section;

            if (position % lapLength < distances[0] % lapLength) {
                offset = lapLength + position % lapLength - distances[0] % lapLength;
            } else {
                offset = position % lapLength - distances[0] % lapLength;
            }

            if (offset >= 9 * sectionWidth && offset < 12 * sectionWidth) {
                section = 1;
            } else if (offset >= 7 * sectionWidth && offset < 9 * sectionWidth) {
                section = 2;
            } else if (offset >= 4 * sectionWidth && offset < 7 * sectionWidth) {
                section = 3;
            } else if (offset >= 2 * sectionWidth && offset < 4 * sectionWidth) {
                section = 4;
            } else if (offset >= 0 && offset < sectionWidth) {
                section = 6;
            } else if (offset >= 1 && offset < 2 * sectionWidth) {
                section = 5;
            } else if (12 * sectionWidth <= offset) {
                section = 0;
            } else {
                section = -1;
            }

            return section;
        }

        public int rightAlignX(Image image, int margin) {
            // Measured from a fixed 600-pixel right edge, not from screenWidth; margin 10 and a
            // 40-pixel-wide image give x 550.
            return 600 - margin - image.getWidth();
        }

        public void setViewport(int width, int height) {
            // Centres the area on the screen; for a 240x320 screen and a 176x208 area, baseX is 32
            // and baseY is 56. An area larger than the screen gives negative values.
            baseX = (screenWidth - width) / 2;
            baseY = (screenHeight - height) / 2;
        }

        public void setFrameRate(int fps) {
            // Clamping to 1..1000 keeps the division below from dividing by zero and keeps the
            // delay from reaching zero.
            if (fps > 1000) {
                fps = 1000;
            } else if (fps <= 0) {
                fps = 1;
            }

            // The delay is worked out in tenths of a millisecond, then rounded to whole
            // milliseconds, with a remainder of exactly 5 rounding down. 30 fps gives 333 tenths,
            // so 33 ms; 60 fps gives 166 tenths, so 17 ms; 16 fps gives 625 tenths, so 62 ms.
            frameDelay = (long) 10000 / fps;

            if (frameDelay % 10L > 5L) {
                frameDelay = frameDelay / 10L + 1L;
            } else {
                frameDelay /= 10L;
            }
        }

        public void drawImage(int x, int y, Image image) {
            if (image != null) {
                graphics2.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
                unionClip(x, y, image.getWidth(), image.getHeight());
            }
        }

        public void resetClip() {
            if (graphics2 != null) {
                if (clipEnabled) {
                    // The stored rectangle is applied with 20 extra pixels of height. It is then
                    // cleared, so the next frame starts with an empty area.
                    graphics2.setClip(clipRect.left, clipRect.top, clipRect.width, clipRect.height + 20);
                }

                clearClipRect();
            }
        }

        public void setClipEnabled(boolean enabled) {
            clipEnabled = enabled;
        }


        // grows the dirty rectangle so that it also covers the given area
        public void unionClip(int x, int y, int w, int h) {
            // Areas whose width and height are both zero are ignored, and nothing is tracked while
            // clipping is disabled.
            if (clipEnabled && (w != 0 || h != 0)) {
                // Width and height both zero mark the rectangle as empty, so the first area
                // replaces it instead of being merged with the origin. Merging (10,10,20,20) with
                // (25,5,10,10) gives (10,5,25,25).
                if (clipRect.height == 0 && clipRect.width == 0) {
                    clipRect.setBounds(x, y, w, h);
                } else {
                    int clipX;
                    int clipY;
                    int clipW;
                    int clipH;

                    if (clipRect.left < x) {
                        clipX = clipRect.left;
                    } else {
                        clipX = x;
                    }

                    if (clipRect.top < y) {
                        clipY = clipRect.top;
                    } else {
                        clipY = y;
                    }

                    if (clipRect.left + clipRect.width < x + w) {
                        clipW = x + w - clipX;
                    } else {
                        clipW = clipRect.left + clipRect.width - clipX;
                    }

                    if (clipRect.top + clipRect.height < y + h) {
                        clipH = y + h - clipY;
                    } else {
                        clipH = clipRect.top + clipRect.height - clipY;
                    }

                    clipRect.setBounds(clipX, clipY, clipW, clipH);
                }
            }
        }

        public void drawText(int x, int y, String text) {
            // Anchor 20 is Graphics.TOP | Graphics.LEFT (16 + 4).
            graphics2.drawString(text, x, y, 20);
            if (text.length() > 0) {
                // The width is estimated as the width of 'A' times the character count, so with a
                // proportional font the tracked area can be narrower or wider than the drawn text.
                // Empty strings add nothing.
                unionClip(x, y, graphics2.getFont().charWidth('A') * text.length(), graphics2.getFont().getHeight());
            }
        }

        public void clearClipRect() {
            clipRect.height = 0;
            clipRect.width = 0;
            clipRect.top = 0;
            clipRect.left = 0;
        }

        public void drawDigits(long value, int x, int y, Image[] digits, int align, int minDigits) {
            String text;
            // Negative values are drawn as 0. Digit images are indexed by character minus '0', so
            // digits needs an image for each digit from 0 to 9.
            int length = (text = String.valueOf(value < 0L ? 0L : value)).length();
            int width = 0;
            int offset = 0;

            if (align > 0) {
                for (int k = 0; k < length; k++) {
                    width += digits[text.charAt(k) - '0'].getWidth();
                }
            }

            // Leading zeros drawn with digits[0] pad the number to minDigits; value 7 with
            // minDigits 3 draws 007.
            if (length < minDigits) {
                for (int k = 0; k < minDigits - length; k++) {
                    width += digits[0].getWidth();
                }
            }

            // With align 1, x is the right edge; with align 2, the number is centred on x. Any
            // other value draws rightward from x.
            switch (align) {
                case 1:
                    offset = -width;
                    break;
                case 2:
                    offset = -(width / 2);
                    break;
                default:
            }

            int drawX = x + offset;

            if (length < minDigits) {
                for (int k = 0; k < minDigits - length; k++) {
                    drawImage(drawX, y, digits[0]);
                    drawX += digits[0].getWidth();
                }
            }

            for (int k = 0; k < length; k++) {
                int digit = text.charAt(k) - '0';
                drawImage(drawX, y, digits[digit]);
                drawX += digits[digit].getWidth();
            }
        }

        public void drawBottomBar() {
            graphics2.setColor(255, 125, 0);
            // The bar's height is the default font height plus one pixel. The colour is left at
            // black for later drawing.
            graphics2.fillRect(0, screenHeight - Font.getDefaultFont().getHeight() - 1, screenWidth, Font.getDefaultFont().getHeight() + 1);
            graphics2.setColor(0);
        }

        public void loadCommandImages(int left, int right) {
            cmdLeft = left;
            cmdRight = right;

            try {
                // A slot equal to lastKey is neither loaded nor drawn. On an IOException, the slot
                // keeps whatever image it already held.
                if (cmdLeft != lastKey) {
                    cmdImages[cmdLeft] = Image.createImage("/cmd" + cmdLeft + ".png");
                }

                if (cmdRight != lastKey) {
                    cmdImages[cmdRight] = Image.createImage("/cmd" + cmdRight + ".png");
                }
            } catch (IOException e) {
                System.out.println("error on load command");
            }
        }

        public void drawCommandImages() {
            if (cmdLeft != lastKey) {
                // Commands sit 1 pixel in from the bottom corners; their images must first be
                // loaded by loadCommandImages.
                graphics2.drawImage(cmdImages[cmdLeft], 1, screenHeight - 1 - cmdImages[cmdLeft].getHeight(), 0);
            }

            if (cmdRight != lastKey) {
                graphics2.drawImage(cmdImages[cmdRight], screenWidth - 1 - cmdImages[cmdRight].getWidth(), screenHeight - 1 - cmdImages[cmdRight].getHeight(), 0);
            }
        }

        public void clearImages() {
            playerCarImages = null;
            npc1Images = null;
            npc2Images = null;
            npc3Images = null;
            npc1DevilImage = null;
            npc2DevilImage = null;
            npc3DevilImage = null;
            kapaBananaImages = null;
            // These three are reset to empty three-slot arrays rather than null, so code that
            // indexes them after a clear finds null entries instead of a null array.
            npc1BananaImages = new Image[3];
            npc2BananaImages = new Image[3];
            npc3BananaImages = new Image[3];
            roadImage = null;
            grassTiles = null;
            playerCarImages = null;
            carbImages = null;
            itemSmallImages = null;
            digitImages = null;
            ufoImages = null;
            devilImages = null;
            busterImages = null;
            shieldImages = null;
            startLineImages = null;
            scImages = null;
            lapsTextImages = null;
            gaugeImages = null;
            rankImages = null;
            countDigitImages = null;
            flagBarImages = null;
            bogaImages = null;
            characterCardImages = null;
            crashImages = null;
            barImgs = null;
            coinImgs = null;
            mapImages = null;
            allFrameImgs = null;
            roadImagesB = null;
            roadImages2D = null;
            courseImages = null;
            courseAltImages = null;
            System.gc();
        }

        public void paint(Graphics canvasGraphics) {
            // initLevel below 1 means loading is still in progress, and only the logo on black is
            // drawn.
            if (initLevel < 1) {
                // loading screen: decode one cached string per frame
                if (loadIndex < 20) {
                    stringCache[loadIndex] = decodeString(stringCache[loadIndex]);
                    loadIndex++;
                }

                canvasGraphics.setColor(0);
                canvasGraphics.fillRect(0, 0, this.getWidth(), this.getHeight());
                canvasGraphics.setColor(COLOR_WHITE);
                if (logo != null) {
                    canvasGraphics.drawImage(logo, this.getWidth() / 2, this.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                }
            } else {
                // The first Graphics seen after loading is kept in graphics2, which all the
                // drawing helpers use. The static graphics is set only if it is still null.
                // charWidth and fontHeight are measured from its font once.
                if (graphics2 == null) {
                    graphics2 = canvasGraphics;
                    graphics2.setColor(0);
                    graphics2.fillRect(0, 0, screenWidth, screenHeight);
                    if (graphics == null) {
                        graphics = graphics2;
                    }

                    charWidth = graphics2.getFont().charWidth('A');
                    fontHeight = graphics2.getFont().getHeight();
                }

                // Each paint starts at the canvas origin: the emulator hands the same Graphics to
                // every paint, and a shake translates it within the frame.
                graphics2.translate(-graphics2.getTranslateX(), -graphics2.getTranslateY());
                // Exceptions from paintScreen are logged together with gameState and then
                // swallowed, so one bad frame does not stop later repaints.
                try {
                    paintScreen();
                    ++paintedFrames;
                } catch (Exception e) {
                    System.out.println("Error on Paint()_" + gameState + ": " + e);
                }
            }
        }

        public void run() {
            if (initLevel < 1) {
                // Each shown pass is padded with sleep up to cacheSize ms. keyOffset advances by
                // cacheSize whether or not the pass overran, so loading lasts about cacheTime /
                // cacheSize shown passes. Passes while the canvas is hidden advance nothing.
                while (keyOffset < cacheTime) {
                    if (this.isShown()) {
                        long startedAt = System.currentTimeMillis();
                        this.repaint();
                        this.serviceRepaints();
                        int elapsed = (int) (System.currentTimeMillis() - startedAt);
                        if (elapsed < cacheSize) {
                            try {
                                Thread.sleep(cacheSize - elapsed);
                            } catch (Exception e) {
                            }

                            keyOffset += cacheSize;
                        } else {
                            keyOffset += cacheSize;
                        }
                    } else {
                        // Until the show, the pass yields: a compiled spin on isShown() alone
                        // may never read the show the event thread makes.
                        Thread.yield();
                    }
                }

                // initLevel is raised before initGame so that paint and later runs take the game
                // branch. Any exception from initGame is discarded.
                incInitLevel();
                try {
                    initGame();
                } catch (Exception e) {
                }
            } else {
                // The loop runs while gameLoopRunning is true. Each pass sleeps 135 - gameSpeed ms, except
                // that gameSpeed 120 gives 30 ms instead of 15. For example, gameSpeed 100 gives 35 ms.
                while (gameLoopRunning) {
                    processGameSafe();
                    try {
                        if (120 - gameSpeed == 0) {
                            Thread.sleep(120 - gameSpeed + 30);
                        } else {
                            Thread.sleep(120 - gameSpeed + 15);
                        }
                    } catch (InterruptedException e) {
                    }

                    // As in the loading phase, the frame is painted before the next step runs, so
                    // a step that changes the screen never meets a paint halfway.
                    this.repaint();
                    this.serviceRepaints();
                }
            }
        }

        public void loadImages(
                Image[] images,
                String name,
                int from,
                int to,
                byte[] decodeOnly
        ) throws IOException {
            DataInputStream stream = openPack(getClass(), "/" + name + ".dat");

            // each entry is a 5-digit ASCII length followed by that many image bytes
            for (int index = from; index < to; index++) {
                int loaded = 0;
                // The indexes listed in decodeOnly are the ones
                // decoded. The list ends at its first negative value, and a null list decodes
                // every index in range. Slots that are already filled are kept.
                if (decodeOnly != null) {
                    for (int k = 0; k < decodeOnly.length && decodeOnly[k] >= 0; k++) {
                        if (decodeOnly[k] == index) {
                            loaded = 1;
                        }
                    }
                } else {
                    loaded = 1;
                }

                // The header and body are read for every index, loaded or not, so the stream
                // stays positioned on the next entry. A header of "01234" means a 1234-byte
                // body.
                byte[] header = new byte[5];
                stream.readFully(header);
                byte[] data = new byte[Integer.parseInt(new String(header))];
                stream.readFully(data, 0, data.length);
                if (loaded != 0 && images[index] == null) {
                    images[index] = Image.createImage(data, 0, data.length);
                }
            }

            stream.close();
            System.gc();
        }

        public void loadImageRow(
                Image[][] images,
                int set,
                int row,
                String name
        ) throws IOException {
            DataInputStream stream = openPack(getClass(), "/" + name + ".dat");
            int[] counts = new int[7];
            switch (set) {
                case 1:
                    counts = rowCountsA;
                    break;
                case 2:
                    counts = rowCountsB;
                    break;
                case 3:
                    counts = rowCountsC;
                    break;
                case 4:
                    counts = rowCountsD;
                    break;
                default:
            }

            // Each call opens the file again and reads from its start, so the requested row
            // must be the file's first block; counts[row] says how many images it holds. A set
            // other than 1 to 4 keeps the seven zero counts and loads nothing.
            for (int col = 0; col < counts[row]; col++) {
                byte[] header = new byte[5];
                stream.readFully(header);
                byte[] data = new byte[Integer.parseInt(new String(header))];
                stream.readFully(data, 0, data.length);
                images[row][col] = Image.createImage(data, 0, data.length);
                if (images[row][col] == null) {
                    System.out.println("error loading: " + name + " :" + col);
                }
            }

            stream.close();
            System.gc();
        }

        public void loadRoadImages(
                Image[][][][] images,
                int road,
                String name
        ) throws IOException {
            DataInputStream stream = openPack(getClass(), "/" + name + ".dat");
            int lane = 0;
            int segment = 0;

            // The 40 entries are placed by file order. Entries 0-19 go to side 1 and entries
            // 20-39 go to side 0. Within each half, segments 0-9 fill lane 0 before lane 1.
            // For example, entry 13 lands in side 1, lane 1, segment 3, and entry 25 lands in
            // side 0, lane 0, segment 5.
            for (int k = 0; k < 40; k++) {
                int side;
                if (k < 20) {
                    side = 1;
                } else {
                    side = 0;
                }

                byte[] header = new byte[5];
                stream.readFully(header);
                byte[] data = new byte[Integer.parseInt(new String(header))];
                stream.readFully(data, 0, data.length);

                // This entry's bytes are already consumed, so a failed decode only leaves this
                // slot empty, and the entries after it stay aligned.
                try {
                    images[road][side][lane][segment] = Image.createImage(data, 0, data.length);
                } catch (Exception e) {
                    System.out.println("Error on loading Road: " + e);
                }

                if (segment + 1 < 10) {
                    ++segment;
                } else {
                    segment = 0;
                    if (lane == 0) {
                        lane = 1;
                    } else {
                        lane = 0;
                    }
                }
            }

            stream.close();
            System.gc();
        }

        // Opens a .dat pack for the loaders; a missing one is an IOException, as their callers expect.
        private DataInputStream openPack(Class ownerClass, String fullPath) throws IOException {
            InputStream found = getResource(ownerClass, fullPath);
            if (found == null) {
                throw new IOException("missing " + fullPath);
            }
            return new DataInputStream(found);
        }

        public void unlockCell() {
            courseCells[1][4].unlocked = 1;
        }

        public void hideNotify() {
            // Every hide stops the music.
            this.stopMusic();
            // During gameState 3, modes other than 0 and 6 enter resume mode only once,
            // because racePaused is then set to 1. Mode 0 is also switched to mode 2, its page
            // is kept in savedPage, and deadline is reset so the timer restarts.
            if (gameState == 3 && gameMode != 0 && gameMode != 6 && racePaused == 0) {
                mainMenuIndex = 0;
                racePaused = 1;
                resumeMode = true;
                showHelp = false;
                showOptionsBox = false;
            } else if (gameState == 3 && gameMode == 0) {
                resumeReady = true;
                savedPage = activeIndex;
                deadline = -1L;
                gameMode = 2;
                animFrame = 0;
                mainMenuIndex = 0;
                racePaused = 1;
                resumeMode = true;
                showHelp = false;
                showOptionsBox = false;
            }
        }

        public void showNotify() {
        }

        public int getDeadlineElapsed() {
            // A negative deadline means the timer is not running; the first call starts it and so
            // returns about 0. The difference is cast to int.
            if (deadline < 0L) {
                deadline = getTime();
            }

            elapsedMillis = (int) (getTime() - deadline);
            return elapsedMillis;
        }

        public int getElapsedSinceLast() {
            if (lastTime < 0L) {
                lastTime = getTime();
            }

            elapsedMillis = (int) (getTime() - lastTime);
            return elapsedMillis;
        }

        public void saveProgress() {
            // Bytes 0 and 1 hold gameSpeed and keyMode, the same layout as the Setting3 record.
            saveBuffer[0] = (byte) gameSpeed;
            saveBuffer[1] = (byte) keyMode;
            int index = 0;
            int phase = 0;

            // each time is stored as three bytes: hours, minutes, seconds
            for (int k = 2; k < RECORD_SIZE; k++) {
                if (phase == 0) {
                    // The loop fills bytes 2-181, which holds 60 times, so saveBuffer needs 182
                    // bytes and recordTimes needs 60 entries. A value of 3725 is stored as 1, 2 and
                    // 5. Any part over 127 comes back negative when read as a signed byte.
                    saveBuffer[k] = (byte) (recordTimes[index] / 60L / 60L);
                    ++phase;
                } else if (phase == 1) {
                    saveBuffer[k] = (byte) (recordTimes[index] / 60L % 60L);
                    ++phase;
                } else {
                    saveBuffer[k] = (byte) (recordTimes[index] % 60L);
                    phase = 0;
                    ++index;
                }
            }

            System.out.println("data saved");
            this.writeRecordStore(RECORD_STORE_NAME, saveBuffer);
        }

        public void saveShop() {
            // Entries 0 to lastItemIndex are saved as one signed byte each, so counts above 127 do
            // not survive the round trip. Coins are stored as decimal text.
            byte[] countBytes = new byte[lastItemIndex + 1];
            byte[] stateBytes = new byte[lastItemIndex + 1];

            for (int index = 0; index < lastItemIndex + 1; index++) {
                countBytes[index] = (byte) itemCounts[index];
            }

            for (int index = 0; index < lastItemIndex + 1; index++) {
                stateBytes[index] = (byte) equippedFlags[index];
            }

            this.writeRecordStore("shopitemCount3", countBytes);
            this.writeRecordStore("shopitemState3", stateBytes);
            this.writeRecordStore("money3", Integer.toString(money).getBytes());
        }

        public void loadShop() {
            byte[] countBytes = this.readRecordStore("shopitemCount3");
            byte[] stateBytes = this.readRecordStore("shopitemState3");
            if (countBytes != null && countBytes.length != 0) {
                System.out.println("load shopitem");

                // Record entries beyond lastItemIndex are ignored, and a shorter record leaves the
                // later entries unchanged.
                for (int index = 0; index < countBytes.length; index++) {
                    if (index <= lastItemIndex) {
                        itemCounts[index] = countBytes[index];
                    }
                }
            }

            if (stateBytes != null && stateBytes.length != 0) {
                System.out.println("load shopitem");

                for (int index = 0; index < stateBytes.length; index++) {
                    if (index <= lastItemIndex) {
                        equippedFlags[index] = stateBytes[index];
                    }
                }
            }

            byte[] moneyBytes;
            // Only UnsupportedEncodingException is caught here, so the record must hold decimal
            // digits.
            if ((moneyBytes = this.readRecordStore("money3")) != null && moneyBytes.length != 0) {
                try {
                    money = Integer.parseInt(new String(moneyBytes, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                }
            }
        }

        public void saveSpeed() {
            byte[] speedBytes = new byte[20];
            int index = 0;

            // Cells are stored row-major: cell [row][col] is at byte row * 5 + col.
            for (int row = 0; row < 4; row++) {
                for (int col = 0; col < 5; col++) {
                    speedBytes[index] = (byte) courseCells[row][col].unlocked;
                    index++;
                }
            }

            this.writeRecordStore("speed3", speedBytes);
        }

        public void saveItems() {
            byte[] itemBytes = new byte[20];
            byte[] clearBytes = new byte[20];
            int index = 0;

            for (int row = 0; row < 4; row++) {
                for (int col = 0; col < 5; col++) {
                    itemBytes[index] = (byte) courseCells[row][col].unlocked;
                    clearBytes[index] = (byte) courseCells[row][col].cleared;
                    index++;
                }
            }

            this.writeRecordStore("item3", itemBytes);
            this.writeRecordStore("clear3", clearBytes);
        }

        public void loadSpeedData() {
            int index = 0;
            byte[] speedBytes;
            // When the record exists, speedCells must already be allocated, because only the empty
            // branch creates the array. A failure on one cell is logged and the loop moves on.
            if ((speedBytes = this.readRecordStore("speed3")) != null && speedBytes.length != 0) {
                for (int row = 0; row < 4; row++) {
                    for (int col = 0; col < 5; col++) {
                        try {
                            menuSet.speedCells[row][col] = new TrackCell(this);
                            menuSet.speedCells[row][col].unlocked = speedBytes[index];
                        } catch (Exception e) {
                            System.out.println("Error on loading mapdata: " + e);
                        }

                        index++;
                    }
                }

                // Cells [0][0] and [1][0] are unlocked whether or not the record said so.
                menuSet.speedCells[0][0].unlocked = 1;
                menuSet.speedCells[1][0].unlocked = 1;
            } else {
                if (menuSet.speedCells == null) {
                    menuSet.speedCells = new TrackCell[4][5];
                }

                for (int row = 0; row < 4; row++) {
                    for (int col = 0; col < 5; col++) {
                        menuSet.speedCells[row][col] = new TrackCell(this);
                    }
                }

                menuSet.speedCells[0][0].unlocked = 1;
                menuSet.speedCells[1][0].unlocked = 1;
            }
        }

        public void loadItemData() {
            int index = 0;
            byte[] itemBytes = this.readRecordStore("item3");
            byte[] clearBytes = this.readRecordStore("clear3");
            if (itemBytes != null && itemBytes.length != 0) {
                for (int row = 0; row < 4; row++) {
                    for (int col = 0; col < 5; col++) {
                        try {
                            // unlocked is set before cleared, so if reading the clear byte fails,
                            // the error is logged and the cell keeps its loaded unlocked value.
                            menuSet.itemCells[row][col] = new TrackCell(this);
                            menuSet.itemCells[row][col].unlocked = itemBytes[index];
                            menuSet.itemCells[row][col].cleared = clearBytes[index];
                        } catch (Exception e) {
                            System.out.println("Error on loading mapdata: " + e);
                        }

                        index++;
                    }
                }
            } else {
                if (menuSet.itemCells == null) {
                    menuSet.itemCells = new TrackCell[4][5];
                }

                for (int row = 0; row < 4; row++) {
                    for (int col = 0; col < 5; col++) {
                        menuSet.itemCells[row][col] = new TrackCell(this);
                    }
                }

                // Without a saved record only [0][0] starts unlocked; a loaded record is taken as
                // it is.
                menuSet.itemCells[0][0].unlocked = 1;
            }
        }

        public void saveSettings() {
            byte[] settings = new byte[2];
            settings[0] = (byte) gameSpeed;
            settings[1] = (byte) keyMode;

            this.writeRecordStore("Setting3", settings);
        }

        public void loadSettings() {
            byte[] settings;
            // If the record is shorter than two bytes, the exception is swallowed after any
            // earlier assignment, so the remaining fields keep their values.
            if ((settings = this.readRecordStore("Setting3")) != null) {

                try {
                    gameSpeed = settings[0];
                    keyMode = settings[1];
                } catch (Exception e) {
                }
            }
        }

        public void saveUserIds() {
            byte[] userBytes = new byte[8];

            try {
                // userId is encoded as UTF-8, while phoneId below uses the platform default
                // encoding.
                userBytes = userId.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
            }

            byte[] phoneBytes = phoneId.getBytes();
            this.writeRecordStore("UserID", userBytes);
            this.writeRecordStore("PhoneID", phoneBytes);
        }


        private int loadIndex = 0;

        private int cacheSize = 64;

        private long cacheTime = 2048L;

        private static long keyOffset;

        private Image logo;

        private byte version = 2;

        private int sboxX;

        private int sboxY;

        private int h3;

        private int h4;

        private long byteCount;



    public void loadUserInfo() {
        byte[] byteUserID = readRecordStore("UserID");
        byte[] byteID = readRecordStore("PhoneID");
        if (byteUserID != null) {
            try {
                // Both ids are stored as UTF-8.
                userId = new String(byteUserID, "UTF-8");
                phoneId = new String(byteID, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }

            System.out.println("User ID: " + userId);
            System.out.println("Phoe ID: " + phoneId);
        }
    }

    public void loadRecords() {
        // Layout: gameSpeed, keyMode, then 60 times of 3 bytes each. A non-empty record shorter than
        // 182 bytes throws.
        int pos = 2;
        byte[] saved;
        if ((saved = this.readRecordStore(RECORD_STORE_NAME)) != null && saved.length != 0) {
            this.gameSpeed = saved[0];
            this.keyMode = saved[1];

            if (this.courseCells == null) {
                this.courseCells = new TrackCell[4][5];
            }

            if (this.menuSet.cells == null) {
                this.menuSet.cells = new TrackCell[4][5];
            }

            this.gameSpeed = saved[0];
            this.keyMode = saved[1];

            // Each time is stored as three bytes: hours, minutes, seconds.
            for (int slot = 0; slot < 60; ++slot) {
                // Bytes are signed, so a stored value above 127 comes back negative. Example:
                // bytes 1, 2, 3 give 3600 + 120 + 3 = 3723.
                this.recordTimes[slot] = 3600 * saved[pos];
                ++pos;
                this.recordTimes[slot] += 60 * saved[pos];
                ++pos;
                this.recordTimes[slot] += saved[pos];
                ++pos;
            }
        } else {
            System.out.println("11111111111111111111111111");

            for (int i = 0; i < this.recordTimes.length; ++i) {
                this.recordTimes[i] = 0L;
            }

        }
    }

    public byte[] readRecordStore(String name) {
        RecordStore rs = null;
        byte[] recordBytes = null;

        try {
            rs = RecordStore.openRecordStore(name, false);
            ByteArrayOutputStream strm = new ByteArrayOutputStream();
            int numRecords = rs.getNumRecords();

            // Records are joined in id order 1..n. A missing id throws, and the whole read then
            // returns null.
            for (int i = 1; i <= numRecords; ++i) {
                strm.write(rs.getRecord(i));
            }

            rs.closeRecordStore();
            // Cleared so the close below does not run a second time.
            rs = null;
            recordBytes = strm.toByteArray();
        } catch (Throwable e) {
            // A store that does not exist also lands here and yields null.
            recordBytes = null;
        }

        if (rs != null) {
            try {
                rs.closeRecordStore();
            } catch (Throwable e) {
            }
        }

        return recordBytes;
    }

    public boolean writeRecordStore(String name, byte[] data) {
        try {
            // The old store is deleted so new records never follow stale ones.
            RecordStore.deleteRecordStore(name);
        } catch (Exception e) {
        }

        boolean success = true;
        // With null data the store is only deleted and the result is true.
        if (data != null) {
            RecordStore rs = null;

            try {
                rs = RecordStore.openRecordStore(name, true);
                int _maxRSSize = 589824;
                // Ceiling division into 589824-byte records. Example: 600000 bytes give two
                // records, 589824 and 10176.
                int _numRecords = (data.length + _maxRSSize - 1) / _maxRSSize;
                int offset = 0;

                for (int i = 1; i <= _numRecords; ++i) {
                    int _len = data.length - offset;
                    if (_len > _maxRSSize) {
                        _len = _maxRSSize;
                    }

                    rs.addRecord(data, offset, _len);
                    offset += _len;
                }
            } catch (Exception e) {
                success = false;
            }

            if (rs != null) {
                try {
                    rs.closeRecordStore();
                } catch (Exception e) {
                }
            }
        }

        return success;
    }

    public void insertScore(long record) {
        // Each track owns three ascending slots at stage * 15 + selectedIndex * 3 (4 stages of 5
        // tracks, 60 in all). A 0 slot is empty.
        if (this.recordTimes[this.stage * 15 + this.selectedIndex * 3] == 0L) {
            this.recordTimes[this.stage * 15 + this.selectedIndex * 3] = record;
        } else {
            if (this.recordTimes[this.stage * 15 + this.selectedIndex * 3 + 1] == 0L) {
                if (record < this.recordTimes[this.stage * 15 + this.selectedIndex * 3]) {
                    this.recordTimes[this.stage * 15 + this.selectedIndex * 3 + 1] = this.recordTimes[this.stage * 15 + this.selectedIndex * 3];
                    this.recordTimes[this.stage * 15 + this.selectedIndex * 3] = record;
                } else {
                    this.recordTimes[this.stage * 15 + this.selectedIndex * 3 + 1] = record;
                }
            } else if (this.recordTimes[this.stage * 15 + this.selectedIndex * 3 + 2] == 0L) {
                if (record < this.recordTimes[this.stage * 15 + this.selectedIndex * 3]) {
                    this.recordTimes[this.stage * 15 + this.selectedIndex * 3 + 2] = this.recordTimes[this.stage * 15 + this.selectedIndex * 3 + 1];
                    this.recordTimes[this.stage * 15 + this.selectedIndex * 3 + 1] = this.recordTimes[this.stage * 15 + this.selectedIndex * 3];
                    this.recordTimes[this.stage * 15 + this.selectedIndex * 3] = record;
                } else if (record < this.recordTimes[this.stage * 15 + this.selectedIndex * 3 + 1]) {
                    this.recordTimes[this.stage * 15 + this.selectedIndex * 3 + 2] = this.recordTimes[this.stage * 15 + this.selectedIndex * 3 + 1];
                    this.recordTimes[this.stage * 15 + this.selectedIndex * 3 + 1] = record;
                } else {
                    this.recordTimes[this.stage * 15 + this.selectedIndex * 3 + 2] = record;
                }
            } else {
                // With all three filled, a record that is not strictly faster than some slot is
                // dropped. Ties keep the older time first.
                for (int i = 0; i < 3; ++i) {
                    if (record < this.recordTimes[this.stage * 15 + this.selectedIndex * 3 + i]) {
                        for (int j = 2; j > i; --j) {
                            this.recordTimes[this.stage * 15 + this.selectedIndex * 3 + j] = this.recordTimes[this.stage * 15 + this.selectedIndex * 3 + j - 1];
                        }

                        this.recordTimes[this.stage * 15 + this.selectedIndex * 3 + i] = record;
                        break;
                    }
                }
            }
        }

        for (int i = 0; i < this.recordTimes.length; ++i) {
            System.out.println("g_nRecord[" + i + "] = " + this.recordTimes[i]);
        }

    }

    public boolean prepareMusic(int musicID) {
        // An existing player that is not closed is reused whatever musicID asks for.
        if (this.music != null && this.music.getState() != Player.CLOSED) {
            return true;
        }
        try {
            // Resources are named "/<id>.mid". getResource returns null before the init level is
            // raised.
            InputStream stream = getResource(this.getClass(), "/" + musicID + ".mid");
            if (stream == null) {
                return false;
            }

            this.music = Manager.createPlayer(stream, "audio/midi");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void playMusic(int musicID, int times) {
        this.stopMusic();
        if (this.prepareMusic(musicID)) {
            try {
                // Per MMAPI, -1 loops forever and 0 throws (swallowed below).
                this.music.setLoopCount(times);
                // Both must reach PREFETCHED before start.
                if (this.music.getState() == Player.UNREALIZED) {
                    this.music.realize();
                    this.music.prefetch();
                } else if (this.music.getState() == Player.REALIZED) {
                    this.music.prefetch();
                }

                this.music.start();
            } catch (Exception e) {
            }
        }
    }

    public boolean stopMusic() {
        try {
            if (this.music != null) {
                // Players in other states are dropped without close.
                if (this.music.getState() == Player.STARTED) {
                    this.music.stop();
                    this.music.close();
                } else if (this.music.getState() == Player.PREFETCHED) {
                    this.music.close();
                }

                this.music = null;
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    public void playSound(int musicID, int times) {
        // Mode 2 plays nothing. Mode 1 plays all but ids 0 and 23. Mode 0 plays only 0, 17, 2 and
        // 23.
        if (this.soundMode != 2
                && (this.soundMode == 1 && musicID != 0 && musicID != 23
                || this.soundMode == 0 && (musicID == 0 || musicID == 17 || musicID == 2 || musicID == 23))) {
            this.playMusic(musicID, times);
        }
    }

    private byte[] buffer;
    private int bufferLength;
    private int h0;
    private int h1;
    private int h2;
    private final byte[] sbox = new byte[256];
    private int[] words;

    // RC4 key schedule
    private void rc4Init(byte[] pass) {
        for (int i = 0; i < 256; ++i) {
            this.sbox[i] = (byte) i;
        }

        int n = 0;

        for (int i = 0; i < 256; ++i) {
            // & binds looser than +, so the sum is masked to 0..255. Signed sbox bytes can be
            // negative, and the mask keeps the index in range. pass must be non-empty or i %
            // pass.length throws.
            n = n + this.sbox[i] + pass[i % pass.length] & 255;
            byte temp = this.sbox[i];
            this.sbox[i] = this.sbox[n];
            this.sbox[n] = temp;
        }

        this.sboxX = 0;
        this.sboxY = 0;
    }

    // Multiplicative hash over the string's bytes, taken from the last byte to the first.
    private static final int hashKey(String s) {
        byte[] bytes = s.getBytes();
        int hash = 147;

        try {
            int length = bytes.length;

            while (length > 0) {
                --length;
                // * binds tighter than ^. Bytes are signed, so values above 127 XOR in as
                // negatives.
                hash = 147 * hash ^ bytes[length];
            }

            return hash;
        } catch (Exception e) {
            return hash;
        }
    }

    private static MIDlet midlet;

    public static Displayable getCurrentDisplayable() {
        // Returns null until incInitLevel has run at least once.
        return (Display.getDisplay(midlet).getCurrent() == null ? null : ((initLevel < 1) ? null : Display.getDisplay(midlet).getCurrent()));
    }


    private void incInitLevel() {
        ++initLevel;
    }

    private static int readInt(byte[] data, int ofs) {
        return ((data[ofs] & 0xFF) << 24) | ((data[ofs + 1] & 0xFF) << 16) | ((data[ofs + 2] & 0xFF) << 8) | (data[ofs + 3] & 0xFF);
    }

    // Layout: version byte, 7 salt bytes, then an RC4-encrypted body whose
    // last 20 bytes are a SHA-1 check over the header and the decrypted content.
    private byte[] decryptData(byte[] key, byte[] data) {
        int len = data.length;
        // Input must hold at least 36 bytes (8-byte header, 8 bytes of length and marker, 20-byte
        // digest), and its first byte must match version. Any mismatch throws
        // IllegalArgumentException. For a 100-byte input, text has 92 bytes, the digest sits at
        // text[72..91] and 64 content bytes follow the two header ints.
        if (len >= 36 && data[0] == version) {
            this.sha1Reset();
            sha1Update(data, 1, 7);
            sha1Update(key, 0, key.length);
            // The cipher key is the digest of the 7 salt bytes followed by the key, so the same
            // key with a different salt gives a different stream.
            rc4Init(sha1Digest());
            byte[] text = new byte[len - 8];
            rc4Crypt(data, 8, text, 0, len - 8);
            sha1Reset();
            sha1Update(data, 0, 8);
            // The check covers the 8 clear header bytes plus every decrypted byte before the
            // trailing 20.
            sha1Update(text, 0, len - 28);
            byte[] keyData = sha1Digest();

            for (int i = 0; i < 20; ++i) {
                if (keyData[i] != text[len - 28 + i]) {
                    throw new IllegalArgumentException();
                }
            }

            int textLength = readInt(text, 0);
            int marker = readInt(text, 4);
            // The stored length must be at least len - 36 or the copy throws. If it is larger, the
            // extra tail of r stays zero.
            byte[] r = new byte[textLength];
            // The second header int must be -1.
            if (marker == -1) {
                System.arraycopy(text, 8, r, 0, len - 36);
                return r;
            } else {
                throw new IllegalArgumentException();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    private byte[] decryptAssets() {
        try {
            byte[] key = new byte[16];
            // The 16-byte key joins two decoded 8-character strings. Each must give at least 8
            // bytes.
            System.arraycopy(decodeString("9e5575d@").getBytes(), 0, key, 0, 8);
            System.arraycopy(decodeString("318gce3d").getBytes(), 0, key, 8, 8);
            return this.decryptData(key, data);
        } catch (Exception e) {
            return null;
        }
    }

    private void initStrings() {
        try {
            data = decryptAssets();
            int ofs = 0;
            int i;
            for (i = 0; i < stringCache.length; ++i) {
                // Each entry is the decimal text of a big-endian int read from the start of the
                // decrypted data.
                stringCache[i] = new StringBuffer().append("").append(((data[ofs++] & 0xFF) << 24) | ((data[ofs++] & 0xFF) << 16) | ((data[ofs++] & 0xFF) << 8) | (data[ofs++] & 0xFF)).toString();
            }

            // The image starts at byte 80, so the ints read above must end by then (at most 20
            // entries).
            this.logo = Image.createImage(data, 80, data.length - 80);
            data = null;
            if (this.logo == null) {
                midlet.notifyDestroyed();
            }
        } catch (Exception e) {
            data = null;
            // Any failure, including a null result from decryptAssets, ends the MIDlet.
            midlet.notifyDestroyed();
        }

    }

    private void rc4Crypt(byte[] input, int iOff, byte[] output, int oOff, int len) {
        // Position state is carried in sboxX/sboxY, so consecutive calls continue one keystream.
        int x = this.sboxX;
        int y = this.sboxY;

        for (int e = 0; e < len; ++e) {
            x = x + 1 & 255;
            y = y + this.sbox[x] & 255;
            byte k = this.sbox[x];
            this.sbox[x] = this.sbox[y];
            this.sbox[y] = k;
            // Masking again keeps the signed-byte sum a valid index.
            byte i = this.sbox[(this.sbox[x] + this.sbox[y]) & 255];
            output[oOff + e] = (byte) (input[iOff + e] ^ i);
        }

        this.sboxX = x;
        this.sboxY = y;
    }

    private final void sha1Reset() {
        this.h0 = 0x67452301;
        this.h1 = 0xefcdab89;
        this.h2 = 0x98badcfe;
        this.h3 = 0x10325476;
        this.h4 = 0;
        this.byteCount = 0L;
        this.bufferLength = 0;
        h4 = -1009589776;
        // Fresh buffers are needed because sha1Finish discards them.
        buffer = new byte[64];
        words = new int[80];
    }


    private static void writeInt(byte[] buffer, int ofs, int i) {
        buffer[ofs] = (byte) (i >>> 24);
        buffer[ofs + 1] = (byte) (i >>> 16);
        buffer[ofs + 2] = (byte) (i >>> 8);
        buffer[ofs + 3] = (byte) i;
    }

    private void sha1Transform(byte[] buffer, int ofs) {
        int a = this.h0;
        int b = this.h1;
        int c = this.h2;
        int d = this.h3;
        int e = this.h4;
        int[] w = this.words;

        int j;
        int i;
        int tx1;
        for (i = 0; i < 16; ++i) {
            // The first byte needs no mask, since its sign-extended bits are shifted out past bit
            // 31.
            w[i] = (buffer[ofs + i * 4] << 24) | ((buffer[ofs + i * 4 + 1] & 255) << 16) | ((buffer[ofs + i * 4 + 2] & 255) << 8) | (buffer[ofs + i * 4 + 3] & 255);
        }

        for (i = 16; i < 80; ++i) {
            j = w[i - 3] ^ w[i - 8] ^ w[i - 14] ^ w[i - 16];
            w[i] = j << 1 | j >>> 31;
        }

        for (i = 0; i < 80; ++i) {
            int k;
            if (i < 20) {
                k = 1518500249 + ((b & c) | (~b & d));
            } else if (i < 40) {
                k = 1859775393 + (b ^ c ^ d);
            } else if (i < 60) {
                k = -1894007588 + ((b & c) | (b & d) | (c & d));
            } else {
                k = -899497514 + (b ^ c ^ d);
            }

            tx1 = (a << 5 | a >>> 27) + e + k + w[i];
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = tx1;
        }

        this.h0 += a;
        this.h1 += b;
        this.h2 += c;
        this.h3 += d;
        this.h4 += e;
        // This adds 512 per 64-byte block, so byteCount actually counts bits.
        this.byteCount += 512L;
    }

    private final void sha1Finish(byte[] output, int offset) {
        if (this.buffer != null) {
            int ix = this.bufferLength;
            // Total bits processed. After one full block and 10 buffered bytes this is 512 + 80 =
            // 592.
            long bitCount = this.byteCount + (ix << 3);
            int i = ix + 1;
            this.buffer[ix] = -128;
            // When the 0x80 byte leaves no room for the 8-byte length, the block is flushed and a
            // second padding block follows.
            if (i > 56) {
                while (i < 64) {
                    this.buffer[i++] = 0;
                }

                this.sha1Transform(this.buffer, 0);
                i = 0;
            }

            while (i < 56) {
                this.buffer[i++] = 0;
            }

            writeInt(this.buffer, 56, (int) (bitCount >> 32));
            writeInt(this.buffer, 60, (int) bitCount);
            this.sha1Transform(this.buffer, 0);
            // Buffers are dropped, so a repeat call only rewrites the same h values.
            this.buffer = null;
            this.words = null;
        }

        writeInt(output, offset, this.h0);
        writeInt(output, offset + 4, this.h1);
        writeInt(output, offset + 8, this.h2);
        writeInt(output, offset + 12, this.h3);
        writeInt(output, offset + 16, this.h4);
    }

    private final byte[] sha1Digest() {
        byte[] digest = new byte[20];
        this.sha1Finish(digest, 0);
        return digest;
    }

    private final void sha1Update(byte[] input, int iOfs, int len) {
        int byteLimit;
        // Tops up a partly filled block first. sha1Reset must run before this, because sha1Finish
        // sets buffer to null.
        if (this.bufferLength > 0) {
            byteLimit = 64 - this.bufferLength;
            if (len >= byteLimit) {
                System.arraycopy(input, iOfs, this.buffer, this.bufferLength, byteLimit);
                this.sha1Transform(this.buffer, 0);
                this.bufferLength = 0;
                iOfs += byteLimit;
                len -= byteLimit;
            }
        }

        while (len >= 64) {
            this.sha1Transform(input, iOfs);
            iOfs += 64;
            len -= 64;
        }

        // Fewer than 64 bytes remain here; they wait in buffer for the next update or the finish.
        System.arraycopy(input, iOfs, this.buffer, this.bufferLength, len);
        this.bufferLength += len;
    }


    public static long getTime() {
        if (initLevel >= 1) {
            return System.currentTimeMillis();
        } else {
            return 0L;
        }
    }

    public static InputStream getResource(Class cls, String fileName) {
        if (initLevel >= 1) {
            if (cls != null) {
                return cls.getResourceAsStream(fileName);
            } else {
                // Without a class, lookup goes through a java.lang class, so the name is made
                // absolute to resolve from the root.
                if (!fileName.startsWith("/")) {
                    fileName = "/" + fileName;
                }

                return "".getClass().getResourceAsStream(fileName);
            }
        } else {
            return null;
        }
    }

    // Each character is shifted down by one and XOR-ed with its position.
    private String decodeString(String cry) {
        char[] ch = new char[cry.length()];
        cry.getChars(0, cry.length(), ch, 0);

        int c = 0;
        for (int ofs = 0; ofs < ch.length; ++ofs) {
            // - binds tighter than ^, so each char is decremented, then XOR-ed with its index.
            // Example: 'b' at index 1 gives 0x61 ^ 1 = 0x60.
            ch[ofs] = (char) (ch[ofs] - 1 ^ c++);
        }

        return new String(ch);
    }

    private static final void DrawEffect(Graphics g, String label, int px, int py) {
        // Four 1-pixel offsets in black then white on top draw an outline. Anchor 20 is TOP |
        // LEFT.
        g.setColor(0);
        g.drawString(label, px, py - 1, 20);
        g.drawString(label, px - 1, py, 20);
        g.drawString(label, px + 1, py, 20);
        g.drawString(label, px, py + 1, 20);
        g.setColor(COLOR_WHITE);
        g.drawString(label, px, py, 20);
    }

    public void initGame() throws Exception {
        ((Midlet) midlet).loadAssets();
        ((Midlet) midlet).startSession();
    }

    public void startThread() {
        new Thread(this).start();
    }

    // Each check is true when the stored value no longer matches the decoded string.
    public static boolean checkKey14() {
        return checkValue14 != hashKey(stringCache[14]) - keyOffset;
    }

    public static boolean checkKey3() {
        return checkValue3 != hashKey(stringCache[3]) - keyOffset;
    }

    public static boolean checkKey1() {
        return checkValue1 != hashKey(stringCache[1]) - keyOffset;
    }

    private static long checkValue1 = 286419467L;
    private static long checkValue3 = -282501177L;
    private static int checkValue14 = -126577053;

    public static final byte POTA_STATE = 1;
    public int menuState;

	public byte cartType2;
	public int panelCols;
	public int panelRows;
	public int[][] chatCharIndex;
	public int[][] chatSide;
	public String[] itemDescs;
	public String[] infoLines;
	public int[] rowOffsets;
	private int savedValue;

	public void drawBoard(){
		// Centres a frame of panelRows+2 tile rows, then moves it down 30. For example,
		// screenHeight 320, panelRows 4 and a tile height of 16 give 160-48+30 = 142. Narrow
		// screens drop the 30 and get 112.
		panelY=screenHeight/2-(panelRows+2)*chatboxImages[0].getHeight()/2+30;
		if(screenWidth<240)
		{
			panelX=0;
			panelCols=35;
			panelY=screenHeight/2-(panelRows+2)*chatboxImages[0].getHeight()/2;
		}
		graphics2.drawImage(boardImages[0],0,0,0);
		// The background is redrawn on every call, so these two overlays show only on every third
		// and every fifteenth frame and flicker.
		if(paintedFrames%3==0)
		graphics2.drawImage(boardImages[5],121,224,0);
		if(paintedFrames%15==0)
		graphics2.drawImage(boardImages[4],117,260,0);

		// courseCells holds two rows of five cells. Row 1 maps to cellX/cellY entries 5..9, so
		// stage*5+stageIndex is the flat cell index used below.
		for(int col=0;col<5;col++)
		{
			if(courseCells[0][col].unlocked==1)
				graphics2.drawImage(boardImages[1],cellX[col],cellY[col],0);
			if(courseCells[1][col].unlocked==1)
				graphics2.drawImage(boardImages[1],cellX[5+col],cellY[5+col],0);
			if(courseCells[0][col].cleared==1)
				graphics2.drawImage(boardImages[2],cellX[col]-6,cellY[col]-1,0);
			if(courseCells[1][col].cleared==1)
				graphics2.drawImage(boardImages[2],cellX[5+col]-6,cellY[5+col]-1,0);

		}
		// the selected cell blinks by moving up one pixel every third frame
		if(courseCells[stage][stageIndex].unlocked==1)
		{
			if(paintedFrames%3==0)
				graphics2.drawImage(boardImages[3],cellX[stage*5+stageIndex],cellY[stage*5+stageIndex]-1,0);
			else
				graphics2.drawImage(boardImages[3],cellX[stage*5+stageIndex],cellY[stage*5+stageIndex],0);
		}
		// The frame is drawn after the board so it covers it. The button and the item text are
		// drawn after the frame so they sit on top.
		drawFrame(panelX,panelY,panelCols,panelRows);
		// drawItemInfo repeats this y expression to place its text under the button, so change
		// both together.
		graphics2.drawImage(conditionImages[0],screenWidth/2,panelY+((conditionImages[0].getHeight())<<1)+chatboxImages[0].getHeight(),Graphics.HCENTER|Graphics.TOP);
		drawItemInfo(stage*5+stageIndex);
	}
	/**
	 * Draws a frame nh+2 tiles wide and ng+2 rows tall from chatboxImages 0..6: corners, edges and
	 * fill. Every tile is anchored HCENTER, so x is the centre of the leftmost tile.
	 */
	public void drawFrame(int x, int y, int cols, int rows) {
		graphics2.drawImage(chatboxImages[0],x,y,Graphics.HCENTER|Graphics.TOP);
		for(int col=0;col<cols;col++)
		{
			graphics2.drawImage(chatboxImages[3],x+chatboxImages[0].getWidth()+col*chatboxImages[3].getWidth(),y,Graphics.HCENTER|Graphics.TOP);
		}
		graphics2.drawImage(chatboxImages[5],x+chatboxImages[0].getWidth()+cols*chatboxImages[3].getWidth(),y,Graphics.HCENTER|Graphics.TOP);
		// The bottom row is placed at (rows+1) fill heights. It joins the fill only while tile 0 and
		// tile 1 have the same height.
		for(int col=0;col<cols+2;col++)
			for(int row=0;row<rows;row++)
			{
				graphics2.drawImage(chatboxImages[1],x+col*chatboxImages[1].getWidth(),y+chatboxImages[0].getHeight()+row*chatboxImages[1].getHeight(),Graphics.HCENTER|Graphics.TOP);

			}

		graphics2.drawImage(chatboxImages[2],x,y+(rows+1)*chatboxImages[1].getHeight(),Graphics.HCENTER|Graphics.TOP);
		for(int col=0;col<cols;col++){
			graphics2.drawImage(chatboxImages[4],x+chatboxImages[2].getWidth()+col*chatboxImages[4].getWidth(),y+(rows+1)*chatboxImages[1].getHeight(),Graphics.HCENTER|Graphics.TOP);

		}

		graphics2.drawImage(chatboxImages[6],x+chatboxImages[0].getWidth()+cols*chatboxImages[3].getWidth(),y+(rows+1)*chatboxImages[1].getHeight(),Graphics.HCENTER|Graphics.TOP);

	}
	/**
	 * dialog picks the dialog and chatEntry picks the entry within it. top is the top and left
	 * the left x. On narrow screens left is recomputed and the argument is ignored.
	 */
	public void drawChatText(int dialog, int top, int left){

		graphics2.setColor(COLOR_WHITE);
		int charsPerLine=10;// characters per line
		int linesPerPage=3;// lines per page
		if(screenWidth<240)
		{
			charsPerLine=8;
			 left=screenWidth/2-(font.stringWidth("\u597d"))*charsPerLine/2;
		}
		// Rounds the line count up: 23 characters at 10 per line gives 3 lines. An empty string
		// gives 0 lines and draws no text.
		int lineCount=(chatText[dialog][chatEntry].length())/charsPerLine;
		if((chatText[dialog][chatEntry].length())%charsPerLine!=0)
			lineCount++;
		// chatPageCount becomes the page count only when there are more than 3 lines. For example,
		// 10 lines gives 4 pages. Otherwise the earlier value stays.
		if(lineCount>linesPerPage)
		{
			chatPageCount=lineCount/linesPerPage;
			if((lineCount)%linesPerPage!=0)
				chatPageCount++;
		}
		// split the text into lines
		String[] lines=new String[lineCount];
		for(int k=0;k<lines.length;k++)
			lines[k]="";
		int lineIndex=0;
		char[] chars=chatText[dialog][chatEntry].toCharArray();
		// Wraps purely by character count. lineIndex never passes lineCount-1 because lineCount was rounded up.
		for(int k=0;k<chars.length;k++)
		{
			if(k!=0&&k%charsPerLine==0)
				lineIndex++;
			lines[lineIndex]=lines[lineIndex]+chars[k];
		}

		// An index of -1 means the entry has no portrait.
		if(chatCharIndex[dialog][chatEntry]!=-1)
		{
			// The portrait is loaded on the first call and drawn only from the next one. If
			// loading fails the slot stays null, so the load is retried and the error printed on
			// every frame.
			if(chatPortraits[chatCharIndex[dialog][chatEntry]]==null)
			{// portrait not loaded yet
				try
				{
					chatPortraits[chatCharIndex[dialog][chatEntry]]=Image.createImage("/char"+chatCharIndex[dialog][chatEntry]+".png");
				}
				catch(Exception exception)
				{
					System.out.println("error on load chatchar Image: "+exception);
				}
			}
			else
			{
				if(chatSide[dialog][chatEntry]==0)// left side
					graphics2.drawImage(chatPortraits[chatCharIndex[dialog][chatEntry]],MARGIN,chatY-chatPortraits[chatCharIndex[dialog][chatEntry]].getHeight(),0);
				else// right side
					graphics2.drawImage(chatPortraits[chatCharIndex[dialog][chatEntry]],screenWidth-chatPortraits[chatCharIndex[dialog][chatEntry]].getWidth()-MARGIN,chatY-chatPortraits[chatCharIndex[dialog][chatEntry]].getHeight(),0);
			}
		}
		for(int k=0;k<lines.length;k++)
		{
			graphics2.setColor(COLOR_WHITE);
			if(k>=(chatPage-1)*linesPerPage&&k<chatPage*linesPerPage)// only the lines of the current page
				graphics2.drawString(lines[k],left,top+2*chatboxImages[0].getHeight()+10-(chatPage-1)*linesPerPage*(font.getHeight()+2)+k*(font.getHeight()+2)-MARGIN,0);
		}

	}
	/**
	 * Same wrap as drawChatText, but without paging. A single line is centred. Several lines share
	 * one left edge set by 10 (or 8) glyph widths of the sample string.
	 */
	public void drawItemInfo(int cell){

		graphics2.setColor(COLOR_WHITE);
		int charsPerLine=10;
		if(screenWidth<240)
			charsPerLine=8;

		int lineCount=itemDescs[cell].length()/charsPerLine;
		if(itemDescs[cell].length()%charsPerLine!=0)
			lineCount++;
		String[] lines=new String[lineCount];
		for(int k=0;k<lines.length;k++)
			lines[k]="";
		int lineIndex=0;
		char[] chars=itemDescs[cell].toCharArray();
		for(int k=0;k<chars.length;k++)
		{
			if(k!=0&&k%charsPerLine==0)
				lineIndex++;
			lines[lineIndex]=lines[lineIndex]+chars[k];
		}
		for(int k=0;k<lines.length;k++)
		{
			graphics2.setColor(COLOR_WHITE);
			if(lines.length==1)
				graphics2.drawString(lines[k],screenWidth/2,panelY+((conditionImages[0].getHeight())<<1)+chatboxImages[0].getHeight()+conditionImages[0].getHeight()+5+(k)*(font.getHeight()+2),Graphics.HCENTER|Graphics.TOP);
			else
				graphics2.drawString(lines[k],screenWidth/2-(font.stringWidth("\u597d"))*charsPerLine/2,panelY+((conditionImages[0].getHeight())<<1)+chatboxImages[0].getHeight()+conditionImages[0].getHeight()+5+(k)*(font.getHeight()+2),0);
		}
		// The name plate and name go below the last description line, so their y grows with the
		// line count.
		graphics2.drawImage(conditionImages[1],screenWidth/2,panelY+((conditionImages[0].getHeight())<<1)+chatboxImages[0].getHeight()+conditionImages[0].getHeight()+5+(lines.length)*(font.getHeight()+2),Graphics.HCENTER|Graphics.TOP);
		graphics2.drawString(rewardTexts[cell],screenWidth/2,panelY+((conditionImages[0].getHeight())<<1)+chatboxImages[0].getHeight()+conditionImages[0].getHeight()+5+(lines.length)*(font.getHeight()+2)+conditionImages[1].getHeight()+5,Graphics.HCENTER|Graphics.TOP);
		// the fifth cell needs the key item to be equipped first
		if(stage*5+stageIndex==4&&courseCells[stage][stageIndex].cleared==0&&equippedFlags[7]==0)
		{
			graphics2.setColor(COLOR_RED);
			graphics2.drawString("\u8bf7\u5148\u88c5\u5907\u201c\u9b54\u6cd5\u94a5\u5319\u201d",screenWidth/2,panelY+((conditionImages[0].getHeight())<<1)+chatboxImages[0].getHeight()+conditionImages[0].getHeight()+5+(lines.length+1)*(font.getHeight()+2)+conditionImages[1].getHeight()+5,Graphics.HCENTER|Graphics.TOP);

		}
	}
	public void drawSoundMenu(){
		graphics2.setColor(0xfff000);
		graphics2.fillRect(0,0,screenWidth,screenHeight);
		graphics2.setColor(0);
		graphics2.drawString("\u58f0\u97f3\u9009\u9879",screenWidth/2,screenHeight/2-2*lineHeight,Graphics.HCENTER|Graphics.TOP);
		graphics2.drawString("\u97f3\u4e50",screenWidth/2,screenHeight/2,Graphics.HCENTER|Graphics.TOP);
		graphics2.drawString("\u97f3\u6548",screenWidth/2,screenHeight/2+(lineHeight+2),Graphics.HCENTER|Graphics.TOP);
		graphics2.drawString("\u9759\u97f3",screenWidth/2,screenHeight/2+2*(lineHeight+2),Graphics.HCENTER|Graphics.TOP);
		// soundMode, from 0 to 2, picks the row the arrow points at, one label width left of
		// centre.
		graphics2.drawImage(speedImages[0],screenWidth/2-font.stringWidth("\u97f3\u4e50"),screenHeight/2+soundMode*(lineHeight+2)+lineHeight/2-speedImages[0].getHeight()/2,Graphics.HCENTER|Graphics.TOP);

	}
	public void drawSplash()
	{

		graphics2.setColor(0xfff000);
		graphics2.fillRect(0,0,screenWidth,screenHeight);
		// While splashStartTime is 0 only the background is filled. After 6000 ms the background alone
		// remains.
		if(splashStartTime!=0){
			long elapsed;
			// first splash for three seconds, then the second one
			if((elapsed=getTime()-splashStartTime)<=3000)
				graphics2.drawImage(logoImages[0],(screenWidth-logoImages[0].getWidth())/2
						,(screenHeight-logoImages[0].getHeight())/2,0);
			else if(elapsed>3000&&elapsed<=6000)
			{
				int x=(screenWidth-logoImages[1].getWidth())/2;
				int y=(screenHeight-logoImages[1].getHeight())/2;
				graphics2.drawImage(logoImages[1],x,y,0);
			}
		}

	}
	/**
	 * Same tiling as drawFrame, except the whole top row uses fill tile 1.
	 */
	public void drawBox(int x,int y,int cols,int rows){

		// top edge
		graphics2.drawImage(chatboxImages[1],x,y,Graphics.HCENTER|Graphics.TOP);
		for(int col=0;col<cols;col++)
			graphics2.drawImage(chatboxImages[1],x+chatboxImages[0].getWidth()+col*chatboxImages[3].getWidth(),y,Graphics.HCENTER|Graphics.TOP);
		graphics2.drawImage(chatboxImages[1],x+chatboxImages[0].getWidth()+cols*chatboxImages[3].getWidth(),y,Graphics.HCENTER|Graphics.TOP);
		// middle
		for(int col=0;col<cols+2;col++)
			for(int row=0;row<rows;row++)
			{
				graphics2.drawImage(chatboxImages[1],x+col*chatboxImages[1].getWidth(),y+chatboxImages[0].getHeight()+row*chatboxImages[1].getHeight(),Graphics.HCENTER|Graphics.TOP);
			}
		// bottom edge
		graphics2.drawImage(chatboxImages[2],x,y+(rows+1)*chatboxImages[1].getHeight(),Graphics.HCENTER|Graphics.TOP);
		for(int col=0;col<cols;col++)
			graphics2.drawImage(chatboxImages[4],x+chatboxImages[2].getWidth()+col*chatboxImages[4].getWidth(),y+(rows+1)*chatboxImages[1].getHeight(),Graphics.HCENTER|Graphics.TOP);
		graphics2.drawImage(chatboxImages[6],x+chatboxImages[0].getWidth()+cols*chatboxImages[3].getWidth(),y+(rows+1)*chatboxImages[1].getHeight(),Graphics.HCENTER|Graphics.TOP);
	}
	public void drawHelpMenu(){
		// Menu rows are two line heights apart.
		int rowHeight=2*(lineHeight+2);
		int boxX=screenWidth/2-96;
		int boxY=screenHeight/2-92;
		int boxCols=31;
		int boxRows=10;
		int itemY=boxY+menuImages[11].getHeight()+25;
		// With racePaused 1 the items start 15 pixels lower. On narrow screens the override below
		// resets this to 25.
		if(racePaused==1)
		{
			itemY=boxY+menuImages[11].getHeight()+40;
		}
		// Drawn before the box, so the box covers it wherever they overlap.
		if(screenWidth>=240)
			drawPieceList();
		if(screenWidth<240)
		{
			boxX=screenWidth/2-menuImages[11].getWidth()/2+3;
			boxCols=22;
			boxY=screenHeight/2-56;
			boxRows=9;
			itemY=boxY+menuImages[11].getHeight()+25;
		}
		graphics2.setColor(COLOR_WHITE);
		if(animType!=5)
		{
			graphics2.drawImage(menuImages[11],screenWidth/2,boxY-menuImages[11].getHeight(),Graphics.HCENTER|Graphics.TOP);
			// mainMenuIndex counts from 1, so mainMenuIndex 1 selects menuImages[3]. When animType is 5
			// neither title image is drawn.
			graphics2.drawImage(menuImages[3+mainMenuIndex-1],screenWidth/2,boxY-menuImages[11].getHeight()/2-menuImages[3+mainMenuIndex-1].getHeight()/2,Graphics.HCENTER|Graphics.TOP);
		}


		// Only on wide screens with racePaused other than 0 is the box pushed below the title image.
		if(racePaused==0)
			drawBox(boxX,boxY,boxCols,boxRows);
		else if(screenWidth>=240)
			drawBox(boxX,boxY+menuImages[11].getHeight()+5,boxCols,boxRows);
		else
			drawBox(boxX,boxY,boxCols,boxRows);
		for(int row=0;row<actionLabels.length;row++)
		{
			graphics2.drawString(actionLabels[row],screenWidth/2,itemY+row*rowHeight,Graphics.HCENTER|Graphics.TOP);
			if(menuSelect==row)
				graphics2.drawImage(menuImages[0],screenWidth/2-3*menuImages[0].getWidth(),itemY+row*rowHeight+lineHeight/2-menuImages[0].getHeight()/2,Graphics.HCENTER|Graphics.TOP);
		}

	}
	public void drawHelpPage(){
		int x;
		int y;
		int boxCols;
		x=screenWidth/2-96;
		y=screenHeight/2-92;
		boxCols=31;
		int boxRows=10;

		if(screenWidth<240)
		{
			x=screenWidth/2-menuImages[11].getWidth()/2+3;
			boxCols=22;
			y=screenHeight/2-56;
			boxRows=9;
		}
		if(screenWidth>=240)
			drawPieceList();

		if(racePaused==1&&screenWidth>=240)
		{
			int frameTop=y+menuImages[11].getHeight()+10;
		}
		graphics2.setColor(COLOR_WHITE);
		if(animType!=5)
		{
			graphics2.drawImage(menuImages[11],screenWidth/2,y-menuImages[11].getHeight(),Graphics.HCENTER|Graphics.TOP);
			graphics2.drawImage(menuImages[3+mainMenuIndex-1],screenWidth/2,y-menuImages[11].getHeight()/2-menuImages[3+mainMenuIndex-1].getHeight()/2,Graphics.HCENTER|Graphics.TOP);
		}
		if(racePaused==1&&screenWidth>=240)
		{
			y=y+menuImages[11].getHeight()+5;
		}
		drawBox(x,y,boxCols,boxRows);

		graphics2.setColor(COLOR_WHITE);
		// gameState 19 or menuSelect 0 shows infoLines centred in the box. Next come paged texts.
		// The item grid is shown only in state 28, or with racePaused 1 and menuSelect 1 while help
		// is closed.
		if(gameState==19||menuSelect==0)
		{

			for(int line=0;line<infoLines.length;line++)
			{
				graphics2.setColor(COLOR_WHITE);

				graphics2.drawString(infoLines[line],screenWidth/2-(font.stringWidth("\u597d"))*9/2,y+boxRows*(chatboxImages[1].getHeight()+2)/2-infoLines.length/2*(font.getHeight()+2)+line*(font.getHeight()+2),0);
			}
		}
		else if((gameState!=28)&&! (racePaused==1&&menuSelect==1&&!helpOpen))
		{
			String text="";
			if(gameState==20||menuSelect==2)
			{
				text="\u5171\u6709\u56db\u4e2a\u573a\u666f\uff0c\u68ee\u6797\uff0c\u57ce\u5e02\uff0c\u6c99\u6f20\uff0c\u51b0\u5ddd\uff0c\u6bcf\u4e2a\u573a\u666f\u6709\u4e94\u5f20\u5730\u56fe\uff0c\u53ea\u6709\u83b7\u5f97\u4e86\u7b2c\u4e00\u540d\u53ef\u5f00\u542f\u65b0\u5730\u56fe\u3002\u79ef\u5206\u4e0a\u4f20\u53ea\u4e0a\u4f20\u7ade\u901f\u8d5b\u6210\u7ee9\uff0c\u4e0a\u4f20\u9700\u8981\u5f00\u901a\u624b\u673a\u4e0a\u7f51\u4e1a\u52a1\u5e76\u8fde\u63a5\u7f51\u7edc\uff0c\u6bcf\u6b21\u4e0a\u4f20\u7684GPRS\u6d41\u91cf\u5c0f\u4e8e1KB\u3002";
			}
			else if(gameState==17||menuSelect==3)
			{
				text="\u79ef\u5206\u4e0a\u4f20\u53ea\u4e0a\u4f20\u7ade\u901f\u8d5b\u6210\u7ee9\uff0c\u4e0a\u4f20\u9700\u8981\u5f00\u901a\u624b\u673a\u4e0a\u7f51\u4e1a\u52a1\u5e76\u8fde\u63a5\u7f51\u7edc\uff0c\u6bcf\u6b21\u4e0a\u4f20\u7684GPRS\u6d41\u91cf\u5c0f\u4e8e1KB\u3002\u7528\u6237\u540d\u8bf7\u5c3d\u91cf\u4f7f\u7528\u4e2d\u6587\uff0c\u53ef\u8f93\u51654\u4e2a\u6c49\u5b57\uff0c\u4e14\u7b2c\u4e00\u4f4d\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u624b\u673a\u53f7\u7801\u4e3a11\u4f4d\u6709\u6548\u53f7\u7801\uff0c\u4e14\u7b2c\u4e00\u4f4d\u5fc5\u987b\u4e3a1\u3002\u6e38\u620f\u53ea\u6709\u5728\u6210\u7ee9\u4e0a\u4f20\u65f6\uff0c\u77ed\u6682\u8fde\u63a5\u7f51\u7edc\u4e0d\u4f1a\u4ea7\u751f\u4efb\u4f55\u5305\u6708\u8d39\u7528\uff0c\u8bf7\u60a8\u653e\u5fc3\u4f7f\u7528\u3002\u672c\u516c\u53f8\u5c06\u5b9a\u671f\u4e3e\u529e\u6210\u7ee9\u4e0a\u4f20\u6709\u5956\u6d3b\u52a8\uff0c\u56e0\u6b64\u4e0a\u4f20\u6210\u7ee9\u65f6\u8bf7\u8f93\u5165\u771f\u5b9e\u6709\u6548\u7684\u624b\u673a\u53f7\uff0c\u5426\u5219\u5728\u83b7\u5956\u540e\u65e0\u6cd5\u4e0e\u60a8\u53d6\u5f97\u8054\u7cfb\u3002\u8bf7\u6ce8\u610f\u7528\u6237\u540d\u4e0e\u624b\u673a\u53f7\u5728\u7b2c\u4e00\u6b21\u4e0a\u4f20\u6210\u7ee9\u540e\uff0c\u5c06\u4e0e\u624b\u673a\u7ed1\u5b9a\uff0c\u4ee5\u540e\u65e0\u6cd5\u4fee\u6539\u3002\u60a8\u7684\u624b\u673a\u53f7\u7801\u5c06\u4f1a\u5f97\u5230\u4fdd\u5bc6\uff0c\u4e0d\u4f1a\u8f6c\u7ed9\u4efb\u4f55\u7b2c\u4e09\u65b9\u3002";

			}
			else if(gameState==18||helpOpen){
				text=helpTexts[helpItemIndex];
			}
			// 9 characters per line and 6 lines per page. helpPageCount is set only when the text
			// exceeds 6 lines, and helpPage is the current page counted from 1.
			int charsPerLine=9;
			int linesPerPage=6;

			int lineCount=text.length()/charsPerLine;
			if(text.length()%charsPerLine!=0)
				lineCount++;
			if(lineCount>linesPerPage)
			{
				helpPageCount=lineCount/linesPerPage;
				if(lineCount%linesPerPage!=0)
					helpPageCount++;
			}
			String[] lines=new String[lineCount];
			for(int k=0;k<lines.length;k++)
				lines[k]="";
			int lineIndex=0;
			char[] chars=text.toCharArray();
			for(int k=0;k<chars.length;k++)
			{
				if(k!=0&&k%charsPerLine==0)
					lineIndex++;
				lines[lineIndex]=lines[lineIndex]+chars[k];
			}
			for(int k=0;k<lines.length;k++)
			{
				graphics2.setColor(COLOR_WHITE);

				if(k>=(helpPage-1)*linesPerPage&&k<helpPage*linesPerPage)// six lines per page
					graphics2.drawString(lines[k],screenWidth/2-(font.stringWidth("\u597d"))*charsPerLine/2,y+(boxRows-2)*chatboxImages[0].getHeight()/2-lines.length/2-(helpPage-1)*linesPerPage*(font.getHeight()+2)+k*(font.getHeight()+2)-MARGIN,0);
			}
			// page arrows
			if(helpPage>1)
				graphics2.drawImage(speedImages[2],0,y+menuImages[11].getHeight()+5,0);
			// If the current text fits on one page, helpPageCount keeps the count from an earlier,
			// longer text. The right arrow can still appear then.
			if(helpPage<helpPageCount)
				graphics2.drawImage(speedImages[0],screenWidth-speedImages[0].getWidth(),y+menuImages[11].getHeight()+5,0);
		}
		else
		{
			// two rows of four item icons; the selected one is offset
			for(int icon=1;icon<9;icon++){
				// Icons 1..8 are shown. helpItemIndex counts from 0, so icon is selected when
				// helpItemIndex equals icon-1. The second row reuses the four columns through icon-4,
				// 30 pixels apart. rowOffsets[rowIndex] lifts the selected icon.
				if(icon<5)
				{
					if(helpItemIndex==icon-1)
					{
						graphics2.drawImage(itemSmallImages[icon],screenWidth/2-3*itemSmallImages[0].getWidth()/2-45+30*icon,y+boxRows*(chatboxImages[1].getHeight()+2)/2-25-itemSmallImages[icon].getHeight()+rowOffsets[rowIndex],Graphics.HCENTER|Graphics.TOP);
					}
					else
						graphics2.drawImage(itemSmallImages[icon],screenWidth/2-3*itemSmallImages[0].getWidth()/2-45+30*icon,y+boxRows*(chatboxImages[1].getHeight()+2)/2-25-itemSmallImages[icon].getHeight(),Graphics.HCENTER|Graphics.TOP);
				}
				else
				{
					if(helpItemIndex==icon-1)
					{
						graphics2.drawImage(itemSmallImages[icon],screenWidth/2-3*itemSmallImages[0].getWidth()/2-45+30*(icon-4),y+boxRows*(chatboxImages[1].getHeight()+2)/2+itemSmallImages[icon].getHeight()+rowOffsets[rowIndex],Graphics.HCENTER|Graphics.TOP);
					}
					else
					graphics2.drawImage(itemSmallImages[icon],screenWidth/2-3*itemSmallImages[0].getWidth()/2-45+30*(icon-4),y+boxRows*(chatboxImages[1].getHeight()+2)/2+itemSmallImages[icon].getHeight(),Graphics.HCENTER|Graphics.TOP);
				}
			}

		}
	}

    // Runs one game step and reports any failure instead of propagating it
    public void processGameSafe() {
        try {
            onTick();
        } catch (Exception e) {
            // processStep is logged so the failing part of the step can be told apart.
            System.out.println("Error on ProcessGame()_" + processStep + ": " + e);
        }
    }

    // Puts the race back to its start, with the values the constructor gives: the karts on the
    // grid, the countdown, items, flags and timers cleared, and the pause menu closed. The track,
    // its events and its laps (load, loadEventCells, loadLapCount) stay as they are.
    public void resetState() {
        gameMode = 0;
        racePaused = 0;
        resumeMode = false;
        resumeReady = false;
        showHelp = false;
        showOptionsBox = false;
        confirmMode = false;
        helpOpen = false;
        mainMenuIndex = 0;
        animFrame = 0;
        paintedFrames = 0;
        subState = 0;
        finalLapShown = 0;
        opponentFinished = 0;
        currentRaceTime = 0;
        coinCount = 0;
        chargeGauge = new int[]{0, 0, 0, 0, 0};
        alertFlags = new int[]{0, 0, 0, 0, 0};
        gaugeFullFrame = new int[]{0, 0, 0, 0, 0};
        borderClashFrame = new int[]{0, 0, 0, 0, 0};
        borderClashSide = new int[]{0, 0, 0, 0, 0};
        brakeFlag = new int[]{0, 0, 0, 0, 0};
        kartSpeeds = new int[]{0, 0, 0, 0, 0};
        finishRank = new int[]{4, 4, 4, 4, 4};
        speedFractions = new int[]{0, 0, 0, 0, 0};
        distances = new int[]{0, 0, 0, 0, 0};
        distanceFractions = new int[]{0, 0, 0, 0, 0};
        prevDistances = new int[]{0, 0, 0, 0, 0};
        positionOffsets = new int[]{0x3c, 0x8b, 0x63, 0x15, 0};
        cartDirection = new int[]{4, 4, 4, 4, 4};
        ranks = new int[]{0, 0, 0, 0, 0};
        placeOrder = new int[]{-1, -1, -1, -1, -1};
        eventQueue = new int[][]{{-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}};
        chargeState = new int[]{0, 0, 0, 0, 0};
        chargeTimer = new int[]{0, 0, 0, 0, 0};
        kartSections = new int[]{0, 0, 0, 0, 0};
        idleFrames = new int[]{0, 0, 0, 0, 0};
        cooldowns = new int[]{0, 0, 0, 0};
        cartFlags = new int[5][10];
        cartFlagsBackup = new int[5][10];
        charSlotState = new int[]{0, 0, 0, 0};
        eventBoxSection = -1;
        eventCellPos = -1;
        itemCellPos = -1;
        layoutMode = -1;
        activeIndex = -1;
        itemSection = 0;
        hasItem = false;
        bombActive = false;
        bananaHit = false;
        sideHit = false;
        coinFlag = false;
        displayMode = 0;
        roadOffset = 0;
        deadline = -1L;
        lastTime = -1L;
    }

    // Marks the track's event cells, the rows of item boxes, in eventCellMap.
    public void loadEventCells(int stage, int track) {
        ConfigReader reader = new ConfigReader(GameConfig.trackFile(stage, track));
        int[] cells = new int[lapLength];
        int count = reader.getIntArray("events", cells);
        eventCellMap = new byte[lapLength];
        for (int i = 0; i < count; i++) {
            eventCellMap[cells[i]] = 1;
        }
    }

    // Sets the laps of the race on the stage's current track: raceLaps ends the race and
    // lapCount2 is the total the HUD shows.
    public void loadLapCount(int stage) {
        raceLaps = new ConfigReader(GameConfig.trackFile(stage, stageIndex)).getInt("laps");
        lapCount2 = raceLaps;
    }
}
