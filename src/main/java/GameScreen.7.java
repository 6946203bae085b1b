import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Player;

/**
 * A GameCanvas whose per-frame logic is onTick, a state machine on gameState. gameMode adds a
 * second state machine inside the race state, 3.
 */
public class GameScreen extends GameCanvas implements Runnable
{
    public int character;
    public int screenWidth;
    public int screenHeight;

    // ---- Images ----
    public Image[] bossImages;
    public Image[] enemyImages;
    public Image[] enemyImagesB;
    public Image[] voidImages;
    public Image[] carImages3;
    public Image[] npc2BananaImages;
    public Image[] npc3BananaImages;
    public Image background;
    public Image[] carImages4;
    public Image[] charImages;
    public Image[] altCharImages;
    public Image[] effectFrames;
    public Image liftImage;
    public Image[] bannerFrames;
    public Image[] bgImages;
    public Image[] cardImages;
    public Image[] miscImages;
    public Image[] bubbleFrames;
    public Image[] flyOnRoadImages;
    public Image[] fenceImages;
    public Image[] roadBananaFrames;
    public Image cloudImage;
    public Image[] tileImages;
    public Image[] cloudImages;
    public int coinCount;
    public boolean helpOpen;
    public static final int SLOT_TYPES = 3;
    public int backgroundY;
    Image[] itemSmallImages;
    public int loadStep;
    public int courseSlot;
    public static final byte ACTIVE_STATE = 1;
    public int pendingValue;

    // ---- Game Mode ----
    public byte modeBattle;
    public byte levelHard;
    int[] courseLeft;
    Image[] overlayImages;
    Image hillTile;
    Image[] cardImgs;
    Image[] carImages2;
    Image[] carbImages;
    Image[] digitImages;
    Image[] itemBoxImages;
    Image[] fadeImages;
    Image[] clashImages;
    Image[] arrowBarImages;
    Image[] shieldImages;
    Image[] startLineImages;
    Image[] scImages;
    Image[] bubbleImages;
    Image[] flagBarImages;
    Image[] bogaImages;
    Image[] extraImages;
    Image[] crashImages;
    Image[] barImgs;
    Image[] coinImgs;
    Image[] images;
    Image[] gaugePanels;
    Image[] rankImages;
    Image[] ghostImages;
    public Image[][][][] allFrameImgs;
    public Image[][] frontImages;
    public Image[][] backImages;
    Image[] courseImages;
    Image[] courseAltImages;

    // ---- Game Session ----
    int gameMode;
    int stagePage;
    int difficulty;
    int animFrame;
    int bestTime;
    int frameCounter2;
    int stage;
    int stageIndex;
    int count;
    long startTime2;
    int[] flags;
    int bonusCount;
    byte subState;
    int attempts;
    TrackCell[][] cells2;
    int[] brakeFlag;
    int[] delays;
    int[] finishRank;
    int[] defaultRanks;
    int score;
    int gameState;
    String message;

    // ---- Menu / UI ----
    MenuScreen menuScreen;
    int screenMode;
    int loadPercent;
    public int badgeState;
    public String[] labels;
    public int[] equippedFlags;
    public int rowIndex;
    public int[] frameSteps;
    public int frameIndex;
    public int fadeStep;
    public int byteCount2;
    public int carType;
    boolean[] boolFlags;
    public int activeIndex;
    public boolean introDone;
    public boolean outroDone;
    public int offsetX;
    public int goalX;
    public int finishOffsetX;
    public int bonusOffset;
    public int offset;
    public int leftX;
    public int midX;
    public int posA;
    public int cursorY;
    public boolean blinkOn;
    public int[] arrowStates;
    public int bufferSize;
    int nextSelection;

    // ---- Input Keys ----
    public static final int KEY_H = 104;

    // ---- Transition Counters ----
    public int animType;
    public int effectX;
    public int bonusCounter;
    public int bottomOffset;
    public int[] effectOffsets;
    public int[] effectSpeeds;
    public int[] effectDir;
    public boolean caseOption;
    public int introStep;
    Image[] spriteImages;
    public boolean flashActive;
    public int flashFrame;
    public int flashCycle;
    public int flashOffset;

    // ---- Rendering ----
    public Graphics graphics;
    public long deadline;
    public long lastTime;
    public boolean stateFlag;

    // ---- Audio ----
    public Player music;
    /**
     * KEY_H is 104, the character code of 'h'.
     */
    private int timerValue;

    public void onTick()
    {
        // Frame cycling is paused while help is open, except in state 28. frameIndex wraps to 0
        // after the last entry of frameSteps.
        if (gameState == 28 || !helpOpen)
        {
            if (frameIndex < frameSteps.length - 1)
                frameIndex++;
            else
                frameIndex = 0;
        }
        switch (gameState)
        {
            case 0: // '\0'
                // Entry animation: leftX slides in by 30 to 100 on screens at least 240 wide, or
                // to 70 otherwise. Each later element starts only after the previous one has
                // settled, in the order leftX, midX, posA, cursorY, then the blink.
                if (screenWidth >= 240)
                   leftX = ((leftX - 30) <= 100 ? 100 : (leftX-= 30));
                else
                    leftX = ((leftX - 30) <= 70 ? 70 : (leftX-= 30));
                if (screenWidth >= 240)
                {
                    if (leftX == 100)
                        midX = ((midX - 30) <= 159 ? 159 : (midX -= 30));
                } else
                if (leftX == 70)
                    midX = ((midX - 30) <= 115 ? 110 : (midX -= 30));
                if (screenWidth >= 240)
                {
                    if (midX == 159)
                        posA = ((posA + 30) >= 0 ? 0 : (posA += 30));
                } else
                if (midX == 110)
                    posA = ((posA + 30) >= 0 ? 0 : (posA += 30));
                if (posA == 0)
                {
                    // cursorY rises by 50 per tick and is clamped at 20. Reaching 20 starts
                    // stepping bufferSize through arrowStates.
                    if (cursorY + 50 >= 20)
                    {
                        cursorY = 20;
                        blinkOn = true;
                    }
                    else
                        cursorY += 50;
                }
                if (blinkOn)
                {
                    if (bufferSize < arrowStates.length - 1)
                        bufferSize++;
                    else
                        blinkOn = false;
                    repaint();
                }
                break;

            case 1: // '\001'
                if (!caseOption)
                {
                    // Each of the six intro steps waits until getTicks passes 60, then sets
                    // lastTime to -1 before the next wait.
                    if (introStep < 6)
                    {
                        if (getTicks() > 60)
                        {
                            introStep++;
                            lastTime = -1L;
                        }
                    } else
                    {
                        caseOption = true;
                    }
                }
                break;

            case 3: // '\003'
                // The race logic runs only when attempts is 0, and its break ends this state. The
                // carType slide below runs only when attempts is non-zero.
                if (attempts == 0)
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
                        case 0: // '\0'
                            // Every time the threshold is reached, one more index is counted. The
                            // wait restarts, and after three the mode moves to 4 with animFrame
                            // and bestTime restarting from zero.
                            if (getDistance() >= 1000)
                            {
                                activeIndex++;
                                handleKeyPress(5, 1);
                                deadline = -1L;
                            }
                            if (activeIndex >= 3)
                            {
                                gameMode = 4;
                                animFrame = 0;
                                bestTime = 0;
                                if (loadStep == 1)
                                    handleKeyPress(4, 1);
                                else
                                if (loadStep == 0)
                                {
                                    if (difficulty == 0)
                                        handleKeyPress(0, -1);
                                    else
                                        handleKeyPress(23, -1);
                                }
                            }
                            break;

                        case 1: // '\001'
                            // This mode lasts 110 ticks. Then every brakeFlag entry is set to 1
                            // before mode 3 begins.
                            if (animFrame > 109)
                            {
                                gameMode = 3;
                                animFrame = 0;
                                for (int i = 0; i < brakeFlag.length; i++)
                                    brakeFlag[i] = 1;
                                handleKeyPress(3, 1);
                            }
                            // bestTime grows by 6 per tick in modes 1, 2, 4 and 5. Mode 0 does not
                            // add to it, and entering mode 4 resets it to 0.
                            bestTime += 6;
                            break;

                        case 2: // '\002'
                            bestTime += 6;
                            break;

                        case 3: // '\003'
                            // This fires only while delays[0] is 0. A difficulty other than 0 or 1
                            // loads the images but never changes the screen.
                            if (delays[0] == 0 && getTicks() > 3000)
                            {
                                try
                                {
                                    bgImages = new Image[4];
                                    loadImageSet(bgImages, "price", 0, bgImages.length, null);
                                }
                                catch (IOException e)
                                {
                                    System.out.println("error on load price: " + e);
                                }
                                switch (difficulty)
                                {
                                    case 0:
                                        difficulty = 0;
                                        setScreenState(14);
                                        break;

                                    case 1:
                                        difficulty = 1;
                                        setScreenState(14);
                                        break;

                                    default:
                                        break;
                                }
                            }
                            break;

                        case 4: // '\004'
                            if (getDistance() >= 1000)
                            {
                                deadline = -1L;
                                gameMode = 2;
                                animFrame = 0;
                            }
                            bestTime += 6;
                            break;

                        case 5: // '\005'
                            if (animFrame > 20)
                            {
                                gameMode = 2;
                                animFrame = 0;
                            }
                            bestTime += 6;
                            break;

                        case 6: // '\006'
                            // The player's finishing rank is copied into defaultRanks only while
                            // delays[0] is 0.
                            if (delays[0] == 0)
                                defaultRanks[0] = finishRank[0];
                            if (getTicks() > 3000)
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
                                        if ((recordTime = cells2[stage][stageIndex].bestTime) == 0 || recordTime > bestTime)
                                            cells2[stage][stageIndex].bestTime = bestTime;
                                        // finishRank[0] indexes rankPoints, so it must stay within
                                        // that array's length.
                                        score += cells2[stage][stageIndex].rankPoints[finishRank[0]];
                                        // Course cleared: first place, second place with the bonus item in hard mode, or enough coins on a coin course
                                        if (finishRank[0] == 0 && stage * 5 + courseSlot != 3 && stage * 5 + courseSlot != 6
                                                || finishRank[0] == 1 && equippedFlags[6] == 1 && difficulty == 1 && stage * 5 + courseSlot != 3 && stage * 5 + courseSlot != 6
                                                || (stage * 5 + courseSlot == 3 || stage * 5 + courseSlot == 6) && coinCount >= 60)
                                        {
                                            cells2[stage][stageIndex].cleared = 1;
                                            // Index 4 is the last course of a stage. Clearing it
                                            // unlocks course 0 of the next stage, but only for
                                            // stages 0 to 2, so stage 3 unlocks nothing further.
                                            if (stageIndex == 4)
                                            {
                                                if (stage < 3)
                                                    cells2[stage + 1][0].unlocked = 1;
                                                switch (difficulty)
                                                {
                                                    case 0:
                                                        try
                                                        {
                                                            bgImages = new Image[4];
                                                            loadImageSet(bgImages, "price", 0, bgImages.length, null);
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
                                                            bgImages = new Image[4];
                                                            loadImageSet(bgImages, "price", 0, bgImages.length, null);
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
                                                cells2[stage][stageIndex + 1].unlocked = 1;
                                                try
                                                {
                                                    bgImages = new Image[4];
                                                    loadImageSet(bgImages, "price", 0, bgImages.length, null);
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
                                                bgImages = new Image[4];
                                                loadImageSet(bgImages, "price", 0, bgImages.length, null);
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
                if (carType == 2)
                {
                    if (bonusCounter < 50)
                        bonusCounter += 25;
                    if (bottomOffset < 120)
                        bottomOffset += 30;
                    break;
                }
                if (carType == 3)
                {
                    if (bonusCounter < 50)
                        bonusCounter += 25;
                    if (bottomOffset < 120)
                        bottomOffset += 30;
                }
                break;

            // Loading runs one step per tick, and only while fadeStep has reached byteCount2. Each
            // step ends by incrementing loadPercent, so an exception leaves loadPercent unchanged
            // and the same step runs again on the next tick after the error text is drawn.
            case 4: // '\004'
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
                    String s2 = "/etc/mix/";
                    if (fadeStep >= byteCount2)
                        switch (loadPercent)
                        {
                            case 0: // '\0'
                                coinCount = 0;
                                hillTile = null;
                                cardImgs = new Image[11];
                                carImages2 = new Image[7];
                                carbImages = new Image[3];
                                itemSmallImages = new Image[9];
                                digitImages = new Image[12];
                                itemBoxImages = new Image[5];
                                fadeImages = new Image[4];
                                clashImages = new Image[10];
                                arrowBarImages = new Image[3];
                                shieldImages = new Image[2];
                                startLineImages = new Image[13];
                                scImages = new Image[3];
                                images = new Image[3];
                                gaugePanels = new Image[8];
                                rankImages = new Image[4];
                                bubbleImages = new Image[10];
                                flagBarImages = new Image[3];
                                bogaImages = new Image[4];
                                extraImages = new Image[8];
                                crashImages = new Image[3];
                                barImgs = new Image[5];
                                coinImgs = new Image[7];

                                carImages2 = new Image[7];

                                bossImages = new Image[5];
                                enemyImages = new Image[5];
                                enemyImagesB = new Image[5];

                                voidImages = new Image[3];
                                carImages3 = new Image[3];
                                npc2BananaImages = new Image[3];
                                npc3BananaImages = new Image[3];
                                cardImages = new Image[9];
                                loadPercent++;
                                break;

                            case 1: // '\001'
                                // Allocates 3 * 2 * 2 * 10 = 120 frame slots. The road arrays take
                                // their size from TrackConfig.
                                allFrameImgs = new Image[3][2][2][10];
                                frontImages = new Image[TrackConfig.roadCount][TrackConfig.roadLength];
                                backImages = new Image[TrackConfig.roadCount][TrackConfig.roadLength];
                                courseImages = new Image[courseLeft.length];
                                courseAltImages = new Image[courseLeft.length];

                                loadPercent++;
                                break;

                            case 2: // '\002'
                                initImageArrays();
                                boolFlags[1] = true;
                                loadPercent++;
                                break;

                            case 3: // '\003'
                                 // Steps 3 and 4 must run in this order. Step 3 reuses an existing
                                 // MenuScreen or creates one, and step 4 closes it and drops the
                                 // reference, so a later load creates a new one.
                                 if (menuScreen == null){
                                    menuScreen = new MenuScreen(this);
                                 }
                                 menuScreen.init(stage, difficulty);
                                 loadPercent++;
                                 break;

                            case 4: // '\004'
                                menuScreen.close(stage);
                                menuScreen = null;
                                for (int i = 0; i < charImages.length; i++)
                                {
                                    // altCharImages is indexed with charImages' bounds, so it
                                    // needs at least as many slots as charImages.
                                    charImages[i] = Image.createImage("/roadbomb" + i + ".png");
                                    altCharImages[i] = Image.createImage("/roadbanana" + i + ".png");
                                }
                                loadPercent++;
                                break;

                            case 5: // '\005'
                                if (difficulty == 0)
                                    hillTile = Image.createImage("/back01.png");
                                else
                                    hillTile = Image.createImage("/back02.png");
                                // Course numbers come from stage * 5 + courseSlot, and numbers 3
                                // and 6 are coin courses. This step runs after step 4, so here the
                                // coin images replace the roadbomb images already loaded into
                                // charImages.
                                if (stage * 5 + courseSlot == 3 || stage * 5 + courseSlot == 6)
                                {
                                    for (int i = 0; i < charImages.length; i++)
                                        charImages[i] = Image.createImage("/coin" + i + ".png");

                                }
                                loadImageSet(carbImages, "carb", 0, carbImages.length, null);
                                this.loadImageSet(extraImages, "card", 0, extraImages.length,null);
                                loadImageSet(crashImages, "crash", 0, crashImages.length, null);
                                loadPercent++;
                                break;

                            case 6: // '\006'
                                for (int i = 0; i < barImgs.length; i++)
                                    barImgs[i] = Image.createImage(s2 + "a" + i + ".png");

                                for (int i = 0; i < bogaImages.length; i++)
                                    bogaImages[i] = Image.createImage(s2 + "boga" + i + ".png");

                                for (int i = 0; i < bubbleImages.length; i++)
                                    bubbleImages[i] = Image.createImage(s2 + "count" + i + ".png");

                                for (int i = 0; i < coinImgs.length; i++)
                                    coinImgs[i] = Image.createImage(s2 + "fb" + i + ".png");

                                loadPercent++;
                                break;

                            case 7: // '\a'
                                for (int i = 0; i < startLineImages.length; i++)
                                {
                                    System.out.println("loading startLine");
                                    startLineImages[i] = Image.createImage("/item/mix/fl" + i + ".png");
                                }

                                loadPercent++;
                                break;

                            case 8: // '\b'
                                for (int i = 0; i < gaugePanels.length; i++)
                                    gaugePanels[i] = Image.createImage(s2 + "gauge" + i + ".png");

                                for (int i = 0; i < digitImages.length; i++)
                                    digitImages[i] = Image.createImage(s2 + "num" + i + ".png");

                                for (int i = 0; i < flagBarImages.length; i++)
                                    flagBarImages[i] = Image.createImage(s2 + "text" + i + ".png");

                                loadPercent++;
                                break;

                            case 9: // '\t'
                                System.out.println("load_9");
                                for (int i = 0; i < rankImages.length; i++)
                                    rankImages[i] = Image.createImage(s2 + "rank" + i + ".png");

                                for (int i = 0; i < scImages.length; i++)
                                    scImages[i] = Image.createImage(s2 + "sc" + i + ".png");

                                images[0] = Image.createImage(s2 + "text-laps.png");
                                loadPercent++;
                                break;

                            case 10: // '\n'
                                System.out.println("load_10");
                                for (int i = 0; i < itemBoxImages.length; i++)
                                    itemBoxImages[i] = Image.createImage("/item/mix/itembox" + i + ".png");
                                loadPercent++;
                                break;

                            case 11: // '\013'
                                System.out.println("load_11");
                                for (int i = 0; i < arrowBarImages.length; i++)
                                    arrowBarImages[i] = Image.createImage("/item/mix/itembuster" + i + ".png");
                                loadPercent++;
                                break;

                            case 12: // '\f'
                                System.out.println("load_12");
                                // Only the first 4 of clashImages' 10 slots are filled here.
                                for(int i = 0; i < 4;i++){
                                    clashImages[i] = Image.createImage("/item/mix/kapaitemdevil" +i+ ".png");
                                }

                                loadPercent++;
                                break;

                            case 13: // '\r'
                                System.out.println("load_13");
                                shieldImages[0] = Image.createImage("/item/mix/item-shield0.png");
                                shieldImages[1] = Image.createImage("/item/mix/item-shield1.png");
                                for (int i = 0; i < itemSmallImages.length; i++)
                                    itemSmallImages[i] = Image.createImage("/item/mix/itemsmall" + i + ".png");

                                for (int i = 0; i < fadeImages.length; i++)
                                    fadeImages[i] = Image.createImage("/item/mix/itemufo" + i + ".png");

                                loadPercent++;
                                break;

                            case 14: // '\016'
                                System.out.println("load_14");
                                 if (character == 0)
                                {
                                    System.out.println("g_nCharictor == CHAR_KAPA");
                                    // These loops start at index 1, so slot 0 of voidImages,
                                    // carImages3, npc2BananaImages and npc3BananaImages is never
                                    // filled by this step. npc2BananaImages and npc3BananaImages
                                    // need at least as many slots as carImages3.
                                    for(int i = 1; i < voidImages.length; i++){
                                        voidImages[i] = Image.createImage("/kapabunana" + i + ".png");
                                    }

                                    loadImageSet(carImages2, "car", 0, carImages2.length, null);

                                    loadImageSet(bossImages, "npc1", 0, bossImages.length, null);
                                    loadImageSet(enemyImages, "npc2", 0, enemyImages.length, null);
                                    loadImageSet(enemyImagesB, "npc3", 0, enemyImagesB.length, null);

                                    // carImages4, effectFrames, bannerFrames, bubbleFrames,
                                    // flyOnRoadImages, fenceImages, roadBananaFrames, tileImages
                                    // and cloudImages are not allocated in steps 0 to 1, so they
                                    // must already be non-null before loading reaches them.
                                    for (int i = 0; i < carImages4.length; i++)
                                        carImages4[i] = Image.createImage("/fly0_" + i + ".png");

                                    for(int i =1; i < carImages3.length; i++){
                                        carImages3[i] = Image.createImage("/npc1bunana" + i + ".png");
                                        npc2BananaImages[i] = Image.createImage("/npc2bunana" + i + ".png");
                                        npc3BananaImages[i] = Image.createImage("/npc3bunana" + i + ".png");
                                    }
                                }
                                else
                                {
                                    System.out.println("g_nCharictor == CHAR_PIDAN");
                                    for(int i = 1; i < voidImages.length; i++){
                                        voidImages[i] = Image.createImage("/npc3bunana" + i + ".png");
                                    }


                                    loadImageSet(carImages2, "car1", 0, carImages2.length, null);

                                      loadImageSet(bossImages, "npc1", 0, bossImages.length, null);
                                      loadImageSet(enemyImages, "npc2", 0, enemyImages.length, null);
                                      loadImageSet(enemyImagesB, "npc4", 0, enemyImagesB.length, null);

                                    for(int i = 1; i < carImages3.length; i++){
                                        carImages3[i] = Image.createImage("/npc1bunana" + i + ".png");
                                        npc2BananaImages[i] = Image.createImage("/npc2bunana" + i + ".png");
                                        npc3BananaImages[i] = Image.createImage("/kapabunana" + i + ".png");

                                    }

                                   for (int i = 0; i < carImages4.length; i++)
                                       carImages4[i] = Image.createImage("/fly1_" + i + ".png");

                                }
                                loadPercent++;
                                break;

                            case 15: // '\017'
                                System.out.println("load_15");
                                loadImageSet(effectFrames, "explode", 0, effectFrames.length, null);
                                liftImage = Image.createImage("/shadow0.png");
                                for (int i = 0; i < bannerFrames.length; i++)
                                    bannerFrames[i] =Image.createImage("/smoke" + i + ".png");
                                loadPercent++;
                                break;

                            case 16: // '\020'
                                loadImageSet(cardImages, "priceobject", 0, cardImages.length, null);
                                loadPercent++;
                                break;

                            case 17: // '\021'
                                background =Image.createImage("/k.png");
                                // Centres the image vertically. For example, with a 320-pixel
                                // screen and a 200-pixel image, 160 - 100 = 60. The result is
                                // negative when the image is taller than the screen.
                                backgroundY = screenHeight / 2 - background.getHeight() / 2;
                                loadImageSet(bubbleFrames, "waterfly", 0, bubbleFrames.length, null);
                                loadImageSet(flyOnRoadImages, "flyonroad", 0, flyOnRoadImages.length, null);
                                loadImageSet(fenceImages, "forcus", 0, fenceImages.length, null);
                                for(int i = 0; i < roadBananaFrames.length; i++)
                                    roadBananaFrames[i] = Image.createImage("/roadbanana" + i + ".png");
                                loadPercent++;
                                break;

                            case 18: // '\022'
                                cloudImage = Image.createImage("/cloudyFly.png");
                                loadImageSet(tileImages, "rocket", 0, tileImages.length, null);
                                loadImageSet(cloudImages, "rocketsmoke", 0, cloudImages.length, null);

                                loadPercent++;
                                break;

                            case 19: // '\023'
                                // Steps 19 and 20 copy references from cardImgs and load nothing.
                                // They write indices 0 to 12, so courseLeft, which sizes both
                                // course arrays in step 1, needs at least 13 entries. cardImgs
                                // indices up to 10 are read, which matches its 11 slots from step
                                // 0.
                                courseImages[0] = cardImgs[1];
                                courseImages[1] = cardImgs[7];
                                courseImages[2] = cardImgs[1];
                                courseImages[3] = cardImgs[8];
                                courseImages[4] = cardImgs[1];
                                courseImages[5] = cardImgs[1];
                                courseImages[6] = cardImgs[9];
                                courseImages[7] = cardImgs[2];
                                courseImages[8] = cardImgs[10];
                                courseImages[9] = cardImgs[2];
                                courseImages[10] = cardImgs[0];
                                courseImages[11] = cardImgs[0];
                                courseImages[12] = cardImgs[0];
                                loadPercent++;
                                break;

                            case 20: // '\024'
                                courseAltImages[0] = cardImgs[2];
                                courseAltImages[1] = cardImgs[3];
                                courseAltImages[2] = cardImgs[2];
                                courseAltImages[3] = cardImgs[1];
                                courseAltImages[4] = cardImgs[1];
                                courseAltImages[5] = cardImgs[1];
                                courseAltImages[6] = cardImgs[5];
                                courseAltImages[7] = cardImgs[0];
                                courseAltImages[8] = cardImgs[6];
                                courseAltImages[9] = cardImgs[0];
                                courseAltImages[10] = cardImgs[0];
                                courseAltImages[11] = cardImgs[0];
                                courseAltImages[12] = cardImgs[4];
                                ghostImages = null;
                                loadPercent++;
                                // The last step hands control to race state 3. loadPercent is now
                                // 21, which matches no case, so further load ticks do nothing.
                                setScreenState(3);
                                break;

                            default:
                                break;
                    }
                }
                catch (Exception exception2)
                {
                    graphics.setColor(0xff0000);
                    graphics.drawString("E:" + exception2, 0, 0, 0);
                }
                    break;

               case 5: // '\005'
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
                if (frameCounter2 == 5)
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

            case 6: // '\006'
                // The 6000 ms wait starts on the first tick that sees startTime2 at 0.
                if (startTime2 == 0L)
                {
                    startTime2 = getTime();
                }
                if (getTime() - startTime2 >= 6000L)
                    setScreenState(0);
                break;

            case 7: // '\007'
            case 8: // '\b'
            case 9: // '\t'
            case 10: // '\n'
            case 16: // '\020'
            case 29: // '\035'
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
                    if (bonusCounter<screenHeight)
                        bonusCounter+=50;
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
                    if (carType == 1)
                    {
                        // Screen 29 with carType 1 slides to 200. Otherwise the offset is pulled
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
                    else if (carType == 2)
                    {
                        if (bonusCounter<50)
                            bonusCounter+=25;
                        if (bottomOffset<120)
                            bottomOffset+=30;
                        break;
                    }
                    else if (carType == 3)
                    {
                        if (bonusCounter<50)
                            bonusCounter+=25;
                        if (bottomOffset<120)
                            bottomOffset+=30;
                        break;
                    }
                    else if (carType == 4)
                    {
                        // carTypes 4 and 5 reach their targets in steps that divide them evenly:
                        // 84 / 21 = 4 ticks, 52 / 26 = 2 and 46 / 23 = 2.
                        if (bonusCounter<84)
                            bonusCounter+=21;
                        if (bottomOffset<52)
                            bottomOffset+=26;
                        break;
                    }
                    else if (carType == 5)
                    {
                        if (bonusCounter<84)
                            bonusCounter+=21;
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
                    if (blinkOn)
                    {
                        if (bufferSize < arrowStates.length - 1)
                            bufferSize++;
                        else
                            blinkOn = false;
                        repaint();
                    }
                    // Random jitter runs every tick with no bound. Offsets only grow, and speeds
                    // move in the sign given by effectDir[i].
                    for (int i = 0; i < 6; i++)
                    {
                         effectOffsets[i]+=RandomUtil.nextInt(30);
                         effectSpeeds[i]+=RandomUtil.nextInt(20)*effectDir[i];
                    }

                }

                break;

            case 11: // '\013'
                // badgeState cycles 0, 1, 2, 3 and advances only on ticks where frameCounter2 is
                // even.
                if (frameCounter2 % 2 == 0)
                   if (badgeState < 3)
                       badgeState++;
                   else
                       badgeState = 0;
                break;

            case 14: // '\016'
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

                // The outro reads bgImages[0], so the prize images must already be loaded before
                // state 14 runs.
                if (introDone && getTicks() > 3000)
                {
                    if (offsetX > (0 - bgImages[0].getWidth()))
                        offsetX -= 50;
                    else
                        offsetX = 0 - bgImages[0].getWidth();

                    if (goalX < (screenWidth +100))
                        goalX += 50;
                    else
                        goalX = screenWidth+100;
                }

                // The same exact-clamp rule applies: offsetX ends at minus the image width and
                // goalX at screenWidth + 100. Only then does finishOffsetX slide toward
                // bonusOffset in steps of 30.
                if (offsetX == (0 - bgImages[0].getWidth()) && goalX == (screenWidth +100))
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

            case 22: // '\026'
                handleUserIdInput();
                break;

            case 23: // '\027'
                handlePhoneInput();
                break;

          case 24: // '\030'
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

}
