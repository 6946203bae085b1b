import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable {

    public int playerCount;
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

    public Image[] attackFrames1 = new Image[5];
    public Image[] attackFrames2 = new Image[5];
    public Image[] attackFrames3 = new Image[5];
    public Image backImage = null;
    public Image[] kapaBananaImages = new Image[3];
    public Image[] carImages3 = new Image[3];
    public Image[] npc2BananaImages = new Image[3];
    public Image[] npc3BananaImages = new Image[3];
    public Image background = null;
    public Image[] carImages4 = new Image[4];
    public Image itemImage1 = null;
    public Image itemImage2 = null;
    public Image backImage2 = null;
    public Image[] barImages = new Image[3];
    public Image[] charImages = new Image[5];
    public Image[] altCharImages = new Image[5];
    public Image[] badgeImages = new Image[5];
    public Image[] effectFrames = new Image[8];
    public Image[] speedupImages = new Image[3];
    public Image liftImage = null;
    public Image[] bannerImages = new Image[2];
    public Image[] cloudImages2 = new Image[3];
    public Image[] boardImages = new Image[6];
    public Image[] chatboxImages = null;
    public Image[] boostImages = new Image[7];
    public Image[] buttonImages2 = new Image[2];
    public Image[] carImages = new Image[3];
    public Image[] altStageImages = new Image[3];
    public Image[] bgImages = new Image[4];
    public Image[] cardImages = new Image[9];
    public Image[] itemImages = new Image[8];
    public Image[] cloudImages = new Image[8];
    public Image backgroundImage2 = null;
    public Image titleImage = null;
    public Image[] bubbleFrames = new Image[2];
    public Image[] flyOnRoadImages = new Image[5];
    public Image[] fenceImages = new Image[5];
    public Image[] bannerFrames = new Image[5];
    public Image cloudImage = null;
    public Image[] tileImages = new Image[4];
    public Image[] labelImages = new Image[5];
    public Image backgroundImage = null;
    public Image[] dialogImages = new Image[3];
    public Image buttonImage = null;
    public Image anyKeyImage = null;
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
    public int bestLap = -1;
    public int currentLap = -1;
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
     * cellX and cellY are 10-entry parallel arrays. The constructor replaces them with trackWidths
     * and trackHeights when screenWidth is below 240.
     */
    public int[] cellX = {4, 22, 53, 90, 90, 141, 179, 155, 157, 191};
    public int[] cellY = {90, 221, 222, 258, 142, 96, 153, 185, 264, 264};
    public int[] trackWidths = {5, 10, 37, 66, 66, 108, 139, 120, 119, 149};
    public int[] trackHeights = {32, 136, 137, 167, 70, 34, 80, 108, 171, 172};
    public byte keyLeft = 5;
    public byte keyRight = 6;
    public byte cartState = 7;
    public byte keyDown = 8;
    public byte keyFire = 9;

    public int originX = 0;
    public int originY = 0;

    int[][] lapTimes = {{0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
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
    public boolean resumeMode = false;
    public boolean confirmMode = false;
    public boolean showOptions = false;
    public boolean showTitle = false;
    public boolean showPause = false;
    public boolean showGameOver = false;
    public Image[] countdownImages = new Image[5];
    public Image backgroundImage3 = null;
    public int dialogIndex = 0;
    public int frameCounter = 0;
    public boolean timeOver = false;
    public Image[] speedImages = new Image[3];
    /**
     * The window size matches the length of frameTimes; change both together.
     */
    public int frameWindow = 60;
    public long[] frameTimes = new long[60];
    public int fpsCounter = 0;
    public int fpsLast = 0;
    public int startTime2 = 0;
    public int pauseTime = 0;
    public Image loadingImage = null;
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
     * curveRadii and curveAngles pair up index by index, 13 entries each.
     */
    public int[] curveRadii = {291, 288, 283, 279, 272, 266, 257, 249, 239, 229, 217, 205, 200};
    public int[] curveAngles = {44, 46, 49, 54, 59, 66, 73, 82, 91, 102, 113, 126, 139};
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
     * courseLeft, courseTop, courseBottom and courseRight are parallel arrays of 13 entries.
     * courseImages and courseAltImages take their length from courseLeft, so adding a course means
     * extending all four arrays.
     */
    int[] courseLeft = {32, 34, -1, 1, -21, -41, -48, 103, 96, 103, 103, 123, 143};

    int[] courseTop = {44, 44, 64, 64, 84, 103, 124, 44, 46, 64, 84, 104, 124};

    int[] courseBottom = {5, 25, 5, 5, -15, -35, 50, 76, 97, 109, 129, 149, 169};

    int[] courseRight = {44, 46, 64, 84, 104, 124, 44, 44, 64, 64, 84, 103, 124};
    Image[] fontImages2 = new Image[2];

    Image[] carPartImages = new Image[0x1b];

    Image[] buttonImages = new Image[0x14];
    public Image[] menuImages2 = null;
    Image roadImage = null;
    Image[] cardImgs = new Image[0xb];

    Image[] carImages2 = new Image[7];
    Image[] carbImages = new Image[3];
    Image[] digitImages = new Image[0xc];

    Image[] itemBoxImages = new Image[5];
    Image[] fadeImages = new Image[4];
    Image[] clashImages = new Image[0xa];
    Image[] arrowBarImages = new Image[3];
    Image[] shieldImages = new Image[2];
    Image[] startLineImages = new Image[13];
    Image[] scImages = new Image[3];
    Image[] bubbleImages = new Image[10];
    Image[] flagBarImages = new Image[3];
    Image[] bogaImages = new Image[4];

    Image[] extraImages = new Image[8];

    Image[] crashImages = new Image[3];
    Image[] barImgs = new Image[5];

    Image[] coinImgs = new Image[7];

    Image[] images = new Image[3];
    Image[] gaugeImages = new Image[8];
    Image[] rankImages = new Image[4];

    Image[] ghostImages = new Image[3];

    public Image[][][][] allFrameImgs = new Image[3][2][2][10];

    /**
     * frontImages, backImages and objectTypes all take their size from TrackMap.ROWS by
     * TrackMap.COLS and are indexed the same way.
     */
    public Image[][] frontImages = new Image[TrackMap.ROWS][TrackMap.COLS];
    public Image[][] backImages = new Image[TrackMap.ROWS][TrackMap.COLS];
    /**
     * Sized from courseLeft.length when the field is initialized; a later change to courseLeft
     * does not resize it.
     */
    Image[] courseImages = new Image[courseLeft.length];

    Image[] courseAltImages = new Image[courseLeft.length];


    byte[] mapData = null;
    byte[][] leftObjectMap = null;
    byte[][] courseData = null;

    int gameState = 0;

    /**
     * Every field assigned in this body already has its declared default from the field
     * initializers. Derived values below (hitRight, chatY, panelSlideEnd and others) are computed
     * from screenWidth and screenHeight as they stand at that moment, before any of the load calls
     * run.
     */
    public GameScreen(Midlet midlet) {
        // false keeps ordinary key events flowing to keyPressed and keyReleased. The game-key
        // latch of GameCanvas is still available alongside them.
        super(false);
        obstacleMap = null;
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
        frameCounter2 = 0;
        lastSelected = -1;
        stage = 0;
        stageIndex = 0;
        stageBlocks = new int[]{0, 0, 0};
        altIndex = 0;
        blockIndex = 0;
        count = -1;
        startTime3 = 0L;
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
        enabledFlags = new int[]{1, 1, 1, 1, 1, 1, 0, 0, 0};
        stateWidths = new int[]{0, 0, 0, 0, 0};
        stateHeights = new int[]{0, 0, 0, 0, 0};
        bonusCount = 0;
        subState = 0;
        clearCount = 0;
        pendingState = 0;
        lastHit = 0;
        pauseState = 0;
        goalDistance = 1;
        goalReached = 0;
        hitCount = 0;
        ammo = new int[]{0, 0, 0, 0, 0};
        alertFlags = new int[]{0, 0, 0, 0, 0};
        chargeCount = new int[]{0, 0, 0, 0, 0};
        energy = new int[]{0, 0, 0, 0, 0};
        clashCounts = new int[]{0, 0, 0, 0, 0};
        shopCells = null;
        brakeFlag = new int[]{0, 0, 0, 0, 0};
        delays = new int[]{0, 0, 0, 0, 0};
        finishRank = new int[]{4, 4, 4, 4, 4};
        costs = new int[]{0, 0, 0, 0, 0};
        prices2 = new int[]{40, 40, 40, 0xc8, 40};
        idleLimit = new int[]{9, 9, 9, 9, 9};
        // Five entries in descending order, ending at 0.
        rankBonus = new int[]{5, 3, 2, 1, 0};
        trackOffsets = new int[]{0, 0, 0, 0, 0};
        boostTable = new int[]{0, 0, 0, 0, 0};
        kills = new int[]{0, 0, 0, 0, 0};
        positionOffsets = new int[]{0x3c, 0x8b, 0x63, 0x15, 0};
        cartDirection = new int[]{4, 4, 4, 4, 4};
        defaultRanks = new int[]{0, 0, 0, 0, 0};
        // Five slots, each starting at -1.
        activeNpc = new int[]{-1, -1, -1, -1, -1};
        finished2 = false;
        dazeTimer = new int[]{0, 0, 0, 0, 0};
        // Each of the five slots is a pair, and both values start at -1.
        eventQueue = new int[][]{{-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}};
        chargeState = new int[]{0, 0, 0, 0, 0};
        chargeTimer = new int[]{0, 0, 0, 0, 0};
        npcTypes = new int[]{0, 0, 0, 0, 0};
        raceActive = new int[]{0, 1, 1, 1, 0};
        shieldLimit = new int[]{1, 1, 1, 1, 0};
        flags2 = new int[]{0, 0, 0, 0, 0};
        keyCodes = new byte[]{-1, -1, -1, -1, -1};
        states = new byte[]{0, 0, 0, 0, 0};
        menuTimer = 0;
        cartCount = 3;
        sectionWidth = 1;
        cooldowns = new int[]{0, 0, 0, 0};
        goalSector = -1;
        lastBoostPos = -1;
        // Ten columns. straightLeftX and leftCurveX hold identical values but are separate arrays,
        // so editing one leaves the other unchanged.
        straightLeftX = new int[]{0x2b, 0x1f, 0x14, 0x9, -1, -0xc, -0x17, -0x23, -0x2e, -0x39};
        // This and the other Y tables below hold the same values: 44 to 134 in steps of 10
        // (0x2c=44, 0x36=54, ... 0x86=134).
        rowCounts = new int[]{0x2c, 0x36, 0x40, 0x4a, 0x54, 0x5e, 0x68, 0x72, 0x7c, 0x86};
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
        // 13 entries, the same count as curveRadii, curveAngles, the course arrays and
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
        // Board, and later InputHandler and KartSprite, receive this while fields assigned further
        // down still hold Java defaults (null, 0, false). Board also receives the players array
        // while all four of its slots are null.
        board = new Board(this, players);
        raceLoader = null;
        menuScreen = null;
        midletRef = null;
        panelOffset = 0;
        inputHandler = new InputHandler(this);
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
        // Ten entries, paired with tipTextsB. The constructor swaps in tipTextsB on narrow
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
        tipTextsB = new String[]{"\u8bd5\u4e00\u8bd5\u95ed\u773c\u775b\u4e0a\u8def\u5427\uff0c\u592a\u5bb9\u6613\u4e86\u3002",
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
        playerMoney = 0;
        // stageNames and stageNamesB hold two entries each and are swapped together with the map
        // texts.
        stageNames = new String[]{"\u4f9d\u9760\u7740\u53e4\u8001\u4f20\u8bf4\u4e2d\u9ec4\u91d1\u795e\u9ad8\u8fea\u5965\u65af\u529b\u91cf\u800c\u575a\u5b88\u9ec4\u91d1\u6587\u660e\u7684\u5c11\u5e74\u201c\u5361\u5e15\u201d\u3002",
                "\u6b63\u7edf\u6d3e\u8f66\u624b\u3002\u5bcc\u6709\u6b63\u4e49\u611f\u7684\u4e2a\u6027\u4f7f\u4ed6\u975e\u5e38\u8ba8\u538c\u5728\u6bd4\u8d5b\u4e2d\u4f7f\u7528\u4e0d\u6b63\u5f53\u624b\u6bb5\u8d62\u5f97\u80dc\u5229\u3002"};
        stageNamesB = new String[]{"\u4f9d\u9760\u9ec4\u91d1\u795e\u9ad8\u8fea\u5965\u65af\u529b\u91cf\u800c\u575a\u5b88\u9ec4\u91d1\u6587\u660e\u7684\u5c11\u5e74\u201c\u5361\u5e15\u201d\u3002",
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
        itemCount2 = 7;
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
        bookIndex = 0;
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
        // Changing a dialogue means editing the same row here, in chatSideMap and in chatText
        // together.
        chatSequences = new int[][]{{5, 3, 6, 4, 2, 5, 2, 5}, {1, 3, 5, 1}, {5, 4, 0, 6, 0, 2}, {0, 3, 1, 0, 5, 1, 3, 5},
                {5, 4, 0, 6}, {5, 1, 4, 5, 2, 3, 2, 0}, {5, 3, 0, 2}, {4, 2, 0, -1, 0, 6, 0}, {0, 1, 0},
                {3, 1, 5, 1, 3, 1, 5}};
        // Same row shape as chatSequences and chatText. Most rows alternate 0 and 1, but row 7
        // repeats 0 before its last 1.
        chatSideMap = new int[][]{{0, 1, 0, 1, 0, 1, 0, 1}, {0, 1, 0, 1}, {0, 1, 0, 1, 0, 1}, {0, 1, 0, 1, 0, 1, 0, 1},
                {0, 1, 0, 1}, {0, 1, 0, 1, 0, 1, 0, 1}, {0, 1, 0, 1}, {0, 1, 0, 1, 0, 0, 1}, {0, 1, 0},
                {0, 1, 0, 1, 0, 1, 0}};
        // itemDescs, itemNames and prizeTexts each hold 10 entries, the same as the ten dialogue
        // rows.
        itemDescs = new String[]{"\u5361\u5e15\u6218\u80dc\u6240\u6709\u4eba", "\u5361\u5e15\u6218\u80dc\u6240\u6709\u4eba",
                "\u5361\u5e15\u6218\u80dc\u6240\u6709\u4eba",
                "\u76ae\u86cb\u5f97\u523060\u4e2a\u91d1\u5e01\u53ef\u8fc7\u5173",
                "\u5148\u7528\u94a5\u5319\u5f00\u542f\u8d5b\u9053\uff0c\u6218\u80dc\u6240\u6709\u4eba",
                "\u76ae\u86cb\u6218\u80dc\u6240\u6709\u4eba",
                "\u5361\u5e15\u5f97\u523060\u4e2a\u91d1\u5e01\u53ef\u8fc7\u5173",
                "\u5361\u5e15\u6218\u80dc\u6240\u6709\u4eba", "\u76ae\u86cb\u6218\u80dc\u6240\u6709\u4eba",
                "\u76ae\u86cb\u6218\u80dc\u6240\u6709\u4eba"};
        itemNames = new String[]{"\u6309\u540d\u6b21\u5956\u52b1\u91d1\u5e01", "\u6309\u540d\u6b21\u5956\u52b1\u91d1\u5e01",
                "\u7ec8\u7ed3\u8005\u62a4\u76ee\u955c", "150\u4e2a\u91d1\u5e01",
                "\u6309\u540d\u6b21\u5956\u52b1\u91d1\u5e01", "\u5b9d\u5b9d", "200\u4e2a\u91d1\u5e01",
                "\u5927\u793c\u5305", "\u796d\u7940\u957f\u4e4b\u6756", "500\u4e2a\u91d1\u5e01"};
        carSpeedLevel = 1;
        carLevel = 1;
        carUpgradeCount = 0;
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
        effectScale = 1;
        dispStep = 1;
        effectIndex = 0;
        // Offsets are symmetric around 0 and run from -3 to 3.
        rowOffsets = new int[]{-3, -2, -1, 0, 1, 2, 3};
        rowIndex = 0;
        helpTexts2 = new String[]{"\u5728\u4e00\u5b9a\u65f6\u95f4\u5185\u52a0\u5feb\u8f66\u8f86\u7684\u901f\u5ea6\u3002",
                "\u6bd4\u8d5b\u4e2d\u53ec\u5524\u51fa\u98de\u789f\u53ef\u4ee5\u8ba9\u8dd1\u5728\u7b2c\u4e00\u4f4d\u7684\u73a9\u5bb6\u4e00\u77ac\u95f4\u53d8\u6162\u3002",
                "\u53ec\u5524\u51fa\u5927\u9b54\u738b\u53ef\u4ee5\u8ba9\u9664\u81ea\u5df1\u4ee5\u5916\u6240\u6709\u73a9\u5bb6\u7684\u65b9\u5411\u76d8\u5728\u4e00\u5b9a\u65f6\u95f4\u5185\u65b9\u5411\u5de6\u53f3\u98a0\u5012\u3002",
                "\u53ef\u4ee5\u5728\u4e00\u6bb5\u65f6\u95f4\u5185\u4fdd\u62a4\u81ea\u5df1\u7684\u8d5b\u8f66\u5e76\u53ef\u4ee5\u9632\u5fa1\u5bf9\u624b\u7684\u4e00\u6b21\u7279\u5b9a\u653b\u51fb\u3002",
                "\u53ef\u4ee5\u5c06\u8f66\u8f86\u70b8\u5230\u7a7a\u4e2d\u65e0\u6cd5\u63a7\u5236\u3002",
                "\u5728\u8d5b\u9053\u4e00\u6bb5\u533a\u57df\u7684\u4e0a\u7a7a\u4f1a\u51fa\u73b0\u4e4c\u4e91\uff0c\u8fd9\u6837\u5c31\u53ef\u4ee5\u8d77\u5230\u906e\u6321\u5bf9\u624b\u89c6\u91ce\u7684\u6548\u679c\u3002",
                "\u4f7f\u7528\u5728\u9886\u5148\u4e8e\u81ea\u5df1\u7684\u73a9\u5bb6\u8eab\u4e0a\u4f7f\u4ed6\u5728\u4e00\u5b9a\u65f6\u95f4\u5185\u88ab\u56f0\u5728\u6c34\u91cc\u3002",
                "\u653e\u7f6e\u4e8e\u8d5b\u9053\u4e0a\uff0c\u5982\u679c\u6709\u8f66\u624b\u8e29\u5230\u5c31\u4f1a\u5728\u4e00\u5b9a\u65f6\u95f4\u5185\u9677\u5165\u65e0\u6cd5\u64cd\u4f5c\u65b9\u5411\u7684\u72b6\u6001\u3002"};
        cursorIndex = 0;
        fadeStep = 1;
        byteCount2 = 5;
        cheatLevel = 0;
        // 13 entries, matching the 13 course entries.
        timeRecords = new long[]{0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L};
        carType = 0;
        keyMode = 1;
        lapCount = 0;
        progressStore = new ProgressStore();
        userId = "";
        phoneId = "";
        netReady = false;
        form = null;
        confirmChoice = 0;
        // The left hit zone spans three full-width glyphs of the small font. If one glyph is 12 px
        // wide, hitRight is 36.
        hitRight = 3 * font.stringWidth("\u597d");
        // This mirrors the left zone at the right edge. With screenWidth 240 and a 12 px glyph it
        // starts at 204, so the zone covers 204..240.
        bottomHitLeft = screenWidth - 3 * font.stringWidth("\u597d");
        bottomHitRight = screenWidth;
        boolFlags = new boolean[]{false, false, false};
        activeIndex = -1;
        lineHeight = font.getHeight();
        introDone = false;
        outroDone = false;
        panelSlideStart = -150;
        // With the default width of 240 this is 290, which places the end of the slide 50 px past
        // the right edge. The start at -150 lies off the left edge.
        panelSlideEnd = screenWidth + 50;
        finishOffsetX = -100;
        dialogOffset = 70;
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
        dialogCode = 0;
        leftX = screenWidth;
        midX = screenWidth + 50;
        posA = -100;
        cursorY = -130;
        blinkOn = false;
        // The ten steps sum to zero, so applying all of them returns to the starting offset.
        frameSteps = new int[]{1, -1, 1, -1, 1, -1, 1, -1, 1, -1};
        // These offsets also sum to zero over their ten entries: 0-1+1+0+1-1+0-1+1+0.
        shakeX = new int[]{0, -1, 1, 0, 1, -1, 0, -1, 1, 0};
        bufferSize = 0;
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
        slotX = new int[6];
        slotY = new int[6];
        slotState = new int[6];
        slotLimit = 5;
        slotOpen = false;
        slotStep = 1;
        bufferData = new int[]{18, 19, 13, 15, 17};
        mapImages = new Image[2];
        heroImages = new Image[5];
        myRank = 3;
        kartSprites = new KartSprite(this);
        grassLoaded = false;
        roadOffset = 0;
        coinFlag = false;
        charIndex = 0;
        resultStep = 0;
        charOffsetY = 0;
        animating = false;
        animationTick = 0;
        spinFrame = 0;
        animating2 = false;
        hitShake = 0;
        foundIndex = 1;
        markerFrame = 0;
        bannerFrame = 0;
        bubbleFrame = 0;
        cameraMode = 1;
        gameThread = null;
        midlet2 = null;
        destroyed = true;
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
        scoreSheet = new FrameTimer();
        // Command codes overlap: cmdLeft and returnState are both 0, and cmdRight and cmdUp are
        // both 1. A switch must not list two of them as separate cases with the same value.
        cmdLeft = 0x00;
        cmdRight = 0x01;
        cmdNone = -1;
        returnState = 0x00;
        cmdUp = 0x01;
        cmdDown = 0x02;
        cmdFire = 0x03;
        cmdBack = 0x04;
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
        // 0xb6 is 182 bytes.
        saveBuffer = new byte[0xb6];
        music = null;
        // Full-screen mode is requested before any resources are loaded.
        setFullScreenMode(true);
        // money is zeroed again here, after its field initializer, so the load calls below start
        // from zero.
        money = 0;
        initResources();
        loadUserInfo();
        loadSettings();
        loadSpeedData();
        loadItemData();
        loadShop();
        midlet2 = midlet;
        display = Display.getDisplay(midlet2);
        initBuffers();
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
            // After this swap cellX and trackWidths refer to the same array, as do cellY and
            // trackHeights, so a write through either name changes both. Each pair must keep the
            // same length of 10.
            cellX = trackWidths;
            cellY = trackHeights;
            stageNames = stageNamesB;
            mapDescriptions = tipTextsB;
        }
        // Any Exception from startGame2 is printed and swallowed, so the constructor still
        // completes and "Start_2" is printed. An Error is not caught and propagates.
        try {
            startGame2();
        } catch (Exception err) {
            System.out.println("startGame(): " + err);
        }
        System.out.println("Start_2");
    }


}
