import java.io.IOException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public class GameScreen extends GameCanvas implements Runnable {
    public int screenWidth;
    public int screenHeight;
    public int money;
    public Image[] cloudImages2;
    public Image[] boardImages;
    public Image[] chatboxImages;
    public Image[] boostImages;
    public Image[] buttonImages2;
    public Image[] carImages;
    public Image[] altStageImages;
    public Image[] itemImages;
    public Image[] cloudImages;
    public Image backgroundImage2;
    public Image titleImage;
    public Image[] iconImages;
    public Image[] flyOnRoadImages;
    public Image backgroundImage;
    public Image[] dialogImages;
    public Image buttonImage;
    public Image anyKeyImage;
    public int coinCount;
    Image[] tmpImages;
    public int loadStep;
    public Image aboutImage;
    public Image[] countdownImages;
    public Image backgroundImage3;
    public int col;
    public int frameCounter;
    public Image[] speedImages;
    public Image loadingImage;
    public static final byte ENABLED = 1;
    Image[] fontImages;
    Image[] effectImages;
    public Image[] menuImages;
    Image[] digitImages;
    Image[] trackImages;
    Image[] resultImages;
    Image[] ghostImages;
    int gameMode;
    int group;
    int stateArg;
    int turnCounter;
    int difficulty;
    boolean paused;
    int bestTime;
    int frameCounter2;
    int stage;
    int stageIndex;
    int[] stageBlocks;
    int altIndex;
    int blockIndex;
    int count;
    long startTime3;
    int[] flags;
    int[] stateWidths;
    int[] stateHeights;
    TrackCell[][] cells2;
    int[] finishRank;
    int gameState;
    int lapCount2;
    GameConfig raceLoader;
    Midlet midletRef;
    public int bestScore;
    InputHandler menuSet;
    public Display display;
    int screenMode;
    int loadCount;
    int loadPercent;
    public int playerMoney;
    public String[] labels;
    public int[] itemCounts;
    public int[] equippedFlags;
    public int cameraX;
    public int shopMax;
    public int carSpeedLevel;
    public int carLevel;
    public int carUpgradeCount;
    public Image[] itemMixImages;
    public int mixMax;
    public boolean stateReady;
    public int boostLevel;
    public int cursorX;
    public int cursorY;
    public int cursorOffset;
    public int fadeStep;
    public int effectTimer;
    public int lapCount;
    TextInputForm form;
    boolean[] boolFlags;
    public boolean introDone;
    public boolean outroDone;
    public int offsetX;
    public int bonusOffset;
    public int goalX;
    public int finishOffsetX;
    public String[] prizeTexts;
    public int[] prizeValues;
    public int[] coinPrizes;
    public int mapRow;
    public int mapCol;
    public Image mapImage;
    public boolean blinkOn;
    public int bonusScore;
    int hintStage;
    public int animType;
    public int effectX;
    public int bonusCounter;
    public int bottomOffset;
    public int[] effectOffsets;
    public int[] effectSpeeds;
    public int[] effectDir;
    public boolean caseOption;
    public int introStep;
    Image[] mapImages;
    public int myRank;
    boolean grassLoaded;
    public boolean destroyed;
    public int baseY;
    public static int instanceState;
    public int lastKey;
    public int returnState;
    public int loadState;
    public int rankState;
    public int rankReturnState;
    public int shopReturnState;
    public long timeStamp;
    public boolean running;

    public static final int MAX_STATE = 26;

    // Prepares the resources and variables of the screen state being entered.
    public void setScreenState(int state) {
        gameState = state;
        // Every state first receives applyStateFlags(lastKey, lastKey). Most cases then call it
        // again with their own pair of arguments.
        applyStateFlags(lastKey, lastKey);
        switch (state) {
            case 0: {
                screenMode = 1;
                loadCount = 0;

                centerOffsets(screenWidth, screenHeight);

                try {
                    backgroundImage3 = Image.createImage("/title.png");
                    loadImages(countdownImages, "title", 0, countdownImages.length, null);
                    anyKeyImage = Image.createImage("/anykey.png");
                } catch (IOException err) {
                    System.out.println("error on loading title: " + err);
                }
                screenMode = 2;
                loadCount = 0;

                centerOffsets(screenWidth, screenHeight);

                if (loadStep == 0) {
                    playMusic(0, -1);
                }

                break;
            }
            case 1: {
                applyStateFlags(returnState, lastKey);
                caseOption = false;
                stateReady = true;
                introStep = 1;
                blinkOn = true;
                bonusScore = 0;
                effectX = 0;
                bonusCounter = 0;
                bottomOffset = 0;
                anyKeyImage = null;

                // This assumes nextInt(n) returns 0 to n-1, so style 6 can only be drawn on
                // screens at least 240 pixels wide.
                if (screenWidth >= 240) {
                    animType = RandomUtil.nextInt(7);
                } else {
                    animType = RandomUtil.nextInt(5);
                }

                // Only style 6 uses the six effect slots; every other style zeroes them. A slot's
                // speed is 0 to 29 with a random sign, and effectDir records that sign.
                int index = 0;
                for (; index < 6; index++) {
                    if (animType == 6) {
                        effectOffsets[index] = RandomUtil.nextInt(50);
                        effectSpeeds[index] = RandomUtil.nextInt(30);
                        if (RandomUtil.nextInt(2) == 0) {
                            effectDir[index] = -1;
                            effectSpeeds[index] = effectSpeeds[index] * -1;
                        } else {
                            effectDir[index] = 1;
                        }
                        // The offset is redrawn until it reaches 20, so it always ends between 20
                        // and 49.
                        while (effectOffsets[index] < 20) {
                            effectOffsets[index] = RandomUtil.nextInt(50);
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
                centerOffsets(screenWidth, screenHeight);

                // Difficulty 0, 1 and 2 choose the normal, bonus or random cell grid. Any other
                // value leaves cells2 as it was.
                switch (difficulty) {
                    case 0: {
                        cells2 = menuSet.normalCells;
                        break;
                    }
                    case 1: {
                        cells2 = menuSet.bonusCells;
                        break;
                    }
                    case 2: {
                        cells2 = menuSet.randomCells;
                        break;
                    }
                }
                try {
                    // The slots are cleared but the array is kept, because state 7 refills the
                    // same slots.
                    for (index = 0; index < cloudImages2.length; index++) {
                        cloudImages2[index] = null;
                    }
                    // These images are reloaded only if another state freed them; state 4 nulls
                    // countdownImages.
                    if (countdownImages == null) {
                        countdownImages = new Image[5];
                        loadImages(countdownImages, "title", 0, countdownImages.length, null);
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
                        cells2 = menuSet.normalCells;
                        break;
                    }
                    case 1: {
                        cells2 = menuSet.bonusCells;
                        break;
                    }
                    case 2: {
                        cells2 = menuSet.randomCells;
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

                onEvent(stage, stageIndex);
                applyStat(stage);

                // A failure while resetting the race is logged and the state continues.
                try {
                    resetState();
                } catch (Exception err) {
                    System.out.println("Error on InitRace(): " + err);
                }
                frameCounter2 = 0;
                break;
            }
            case 4: {
                fadeStep = 0;
                // The countdown images are freed before the three loading frames are created.
                countdownImages = null;
                System.gc();
                try {
                    if (backgroundImage3 == null) {
                        backgroundImage3 = Image.createImage("/title.png");
                    }
                    ghostImages = new Image[3];
                    ghostImages[0] = Image.createImage("/loading01.png");
                    ghostImages[1] = Image.createImage("/loading02.png");
                    ghostImages[2] = Image.createImage("/loading03.png");
                } catch (IOException err) {
                    System.out.println("Error on load loading Image");
                }
                break;
            }
            case 6: {
                centerOffsets(screenWidth, screenHeight);
                frameCounter2 = 0;
                startTime3 = 0;

                try {
                    // fontImages must already exist with at least two slots. If a load fails, the
                    // state is entered without the image.
                    fontImages[0] = Image.createImage("/com2us.png");
                    fontImages[1] = Image.createImage("/nlogo.png");
                } catch (Exception err) {
                    break;
                }
                break;
            }
            case 7: {
                applyStateFlags(returnState, loadState);
                grassLoaded = false;
                frameCounter = 0;
                try {
                    // This frees the images that state 29 loads for the shop before the race mode
                    // images are loaded.
                    dialogImages = null;
                    itemImages = null;
                    cloudImages = null;
                    backgroundImage2 = null;
                    titleImage = null;
                    backgroundImage = null;
                    buttonImage = null;
                    boardImages = null;
                    System.gc();

                    if (backgroundImage3 == null) {
                        backgroundImage3 = Image.createImage("/title.png");
                    }
                    int index = 0;
                    for (; index < cloudImages2.length; index++) {
                        // The slots are filled from racemode0.png onward, one file per slot.
                        cloudImages2[index] = Image.createImage("/racemode" + index + ".png");
                    }
                } catch (IOException err) {
                    System.out.println("Error on loading img_select_race_text: " + err);
                }
                break;
            }
            case 8: {
                applyStateFlags(lastKey, loadState);
                try {
                    aboutImage = Image.createImage("/about.png");
                } catch (IOException err) {
                }
                break;
            }
            case 9: {
                applyStateFlags(returnState, loadState);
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
                    tmpImages = new Image[9];

                    for (int index2 = 0; index2 < tmpImages.length; index2++) {
                        if (tmpImages[index2] == null) {
                            tmpImages[index2] = Image.createImage("/item/mix/itemsmall" + index2 + ".png");
                        }
                    }
                } catch (IOException err) {
                    break;
                }
                break;
            }
            case 10: {
                applyStateFlags(lastKey, loadState);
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
                applyStateFlags(returnState, loadState);

                // Starting over marks all 4 x 5 normal cells with status 1 and zeroes the progress
                // and money.
                for (int index = 0; index < 4; index++) {
                    for (int index2 = 0; index2 < 5; index2++) {
                        menuSet.normalCells[index][index2].status = 1;
                    }
                }

                stage = 0;
                lapCount = 0;
                col = 0;
                group = 0;
                stageIndex = 0;
                playerMoney = 0;

                int index = 0;
                try {
                    for (; index < speedImages.length; index++) {
                        speedImages[index] = Image.createImage("/speed" + index + ".png");
                    }
                    // Slot 0 is loaded from a different file than slots 1 onward, in both this
                    // loop and the next.
                    carImages[0] = Image.createImage("/car000.png");

                    for (int index2 = 1; index2 < carImages.length; index2++) {
                        carImages[index2] = Image.createImage("/kapabunana" + index2 + ".png");
                    }
                    altStageImages[0] = Image.createImage("/car1000.png");

                    for (int index2 = 1; index2 < altStageImages.length; index2++) {
                        altStageImages[index2] = Image.createImage("/npc3bunana" + index2 + ".png");
                    }
                    loadingImage = Image.createImage("/main_ui/map/unknown.png");
                } catch (IOException err) {
                }
                break;
            }
            case 12: {
                applyStateFlags(returnState, loadState);
                col = 0;
                stage = 2;
                break;
            }
            case 13: {
                applyStateFlags(returnState, loadState);
                stage = 0;
                lapCount = 0;
                col = 0;
                group = 0;
                stageIndex = 0;
                try {
                    {
                        // The title image is released before the board images are loaded, to free
                        // room for them.
                        backgroundImage3 = null;
                        System.gc();
                        boardImages = new Image[6];

                        loadImages(boardImages, "itemrace", 0, boardImages.length, null);

                        for (int index = 0; index < cloudImages2.length; index++) {
                            cloudImages2[index] = null;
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
                applyStateFlags(rankReturnState, rankState);
                // Only difficulty 0 records the best time.
                if (difficulty == 0) {
                    saveRecord((long) bestTime);
                }
                playMusic(2, 1);
                break;
            }
            case 15: {
                applyStateFlags(returnState, lastKey);
                break;
            }
            case 16: {
                applyStateFlags(lastKey, loadState);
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
                applyStateFlags(lastKey, loadState);
                boostLevel = 0;
                mixMax = 6;
                break;
            }
            case 18: {
                applyStateFlags(lastKey, loadState);
                for (int index = 0; index < 6; index++) {
                    try {
                        itemMixImages[index] = Image.createImage("/item/mix/itemsmall" + index + ".png");
                    } catch (IOException err) {
                    }
                }
                break;
            }
            case 19: {
                applyStateFlags(lastKey, loadState);
                break;
            }
            case 20: {
                applyStateFlags(lastKey, loadState);
                break;
            }
            case 21: {
                running = true;
                // Settings are saved before notifyDestroyed, because nothing runs after the MIDlet
                // is destroyed.
                saveSettings();
                destroyed = false;
                ((MIDlet) midletRef).notifyDestroyed();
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
            case 25: {
                break;
            }
            case 26: {
                applyStateFlags(returnState, loadState);
                boostImages = new Image[7];
                carSpeedLevel = 1;
                carLevel = 1;
                carUpgradeCount = 0;
                break;
            }
            case 27: {
                applyStateFlags(returnState, loadState);
                boostImages = null;
                try {
                    {
                        System.gc();
                        loadImages(buttonImages2, "condition", 0, buttonImages2.length, null);
                    }
                } catch (Exception err) {
                }
                break;
            }
            case 28: {
                applyStateFlags(returnState, loadState);
                break;
            }
            case 29: {
                applyStateFlags(shopReturnState, loadState);
                backgroundImage3 = null;
                cameraX = 0;

                // Items with a count of 0 lose their equipped flag before the shop opens. shopMax
                // must not exceed the length of either array.
                for (int index = 0; index < shopMax; index++) {
                    if (itemCounts[index] == 0) {
                        equippedFlags[index] = 0;
                    }
                }

                dialogImages = new Image[3];
                itemImages = new Image[8];
                cloudImages = new Image[8];
                try {

                    loadImages(dialogImages, "shopobject", 0, dialogImages.length, null);
                    loadImages(itemImages, "shopitem0", 0, itemImages.length, null);

                    // The second row of shop items exists only for screens at least 240 pixels
                    // wide. On narrower screens the cloudImages slots stay null.
                    if (screenWidth >= 240) {
                        loadImages(cloudImages, "shopitem1", 0, cloudImages.length, null);
                    }
                    backgroundImage2 = Image.createImage("/itembg.png");
                    titleImage = Image.createImage("/itembg1.png");
                    buttonImage = Image.createImage("/shopline.png");
                    backgroundImage = Image.createImage("/shopbg.png");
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
            // The track number is stage * 5 + col, five tracks to a stage; stage 1, col 4 gives
            // track 9. Tracks 3 and 6 pay only when at least 60 coins were collected, whatever the
            // rank, and track 9 pays only for first place (myRank 0).
            if (stage * 5 + col == 3 || stage * 5 + col == 6 || stage * 5 + col == 9) {
                if (stage * 5 + col == 3) {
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
                } else if (stage * 5 + col == 6) {
                    if (coinCount >= 60) {
                        if (equippedFlags[0] == 1) {
                            money += 400;
                        } else if (equippedFlags[5] == 1) {
                            money += 800;
                        } else {
                            money += 200;
                        }
                    }
                } else if (stage * 5 + col == 9) {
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
                if (prizeTexts[stage * 5 + col].equals("0")) {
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
                    if (stage * 5 + col == 2 && myRank == 0) {
                        itemCounts[1]++;
                    } else if (stage * 5 + col == 5 && myRank == 0) {
                        itemCounts[5]++;
                    } else if (stage * 5 + col == 7 && myRank == 0) {
                        itemCounts[4]++;
                    } else if (stage * 5 + col == 8 && myRank == 0) {
                        itemCounts[0]++;
                    } else if (stage * 5 + col == 9 && myRank == 0) {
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

                centerOffsets(screenWidth, screenHeight);
                break;
            }
            case 1: {
                screenMode = 1;
                loadCount = 0;

                screenWidth = screenWidth;
                screenHeight = screenHeight;

                centerOffsets(screenWidth, screenHeight);
                switch (difficulty) {
                    case 0: {
                        cells2 = menuSet.normalCells;
                        break;
                    }
                    case 1: {
                        cells2 = menuSet.bonusCells;
                        break;
                    }
                    case 2: {
                        cells2 = menuSet.randomCells;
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
                baseY = screenHeight - screenHeight;

                switch (difficulty) {
                    case 0: {
                        cells2 = menuSet.normalCells;
                        break;
                    }
                    case 1: {
                        cells2 = menuSet.bonusCells;
                        break;
                    }
                    case 2: {
                        cells2 = menuSet.randomCells;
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
                        stage = RandomUtil.nextInt(4);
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
                    String pad = "";
                    String basePath = "/main_ui/map/";

                    if (difficulty == 2) {
                        int mapNo;
                        // In random mode the preview number is altIndex * 5 + block when altIndex
                        // is below 4, or block * 5 + 4 otherwise. For example, altIndex 2 and
                        // block 3 give map_13.png, while altIndex 4 and block 1 give map_9.png.
                        if ((mapNo = (altIndex < 4) ? altIndex * 5 + stageBlocks[1] : (stageBlocks[1] * 5 + 4)) < 10) {
                            pad = "0";
                        }
                        new StringBuffer().append(pad).append(mapNo).toString();
                        mapImages[0] = Image.createImage(basePath + "map_" + mapNo + ".png");

                        pad = "";
                        if ((mapNo = (altIndex < 4) ? altIndex * 5 + stageBlocks[2] : (stageBlocks[2] * 5 + 4)) < 10) {
                            pad = "0";
                        }
                        new StringBuffer().append(pad).append(mapNo).toString();
                        mapImages[1] = Image.createImage(basePath + "map_" + mapNo + ".png");
                    } else {
                        int mapNo;
                        // The first preview is the current track. For stage 1 and stageIndex 2
                        // that is map_7.png.
                        if ((mapNo = (stage * 5 + stageIndex)) < 10) {
                            pad = "0";
                        }
                        new StringBuffer().append(pad).append(mapNo).toString();
                        mapImages[0] = Image.createImage(basePath + "map_" + mapNo + ".png");

                        pad = "";
                        // The second preview, the next track, is loaded only when the current
                        // track is not the last of its stage (stageIndex 4). Otherwise
                        // mapImages[1] keeps whatever it held before.
                        if (stageIndex < 4) {
                            if (++mapNo < 10) {
                                pad = "0";
                            }
                            new StringBuffer().append(pad).append(mapNo).toString();
                            mapImages[1] = Image.createImage(basePath + "map_" + mapNo + ".png");
                        }
                    }
                } catch (Exception err) {
                }

                // Random mode always reports track index 4 to onEvent, whatever block was loaded.
                if (difficulty == 2) {
                    onEvent(stage, 4);
                    applyStat(stage);
                } else {
                    onEvent(stage, stageIndex);
                    applyStat(stage);
                }
                // The image groups flagged in boolFlags are released before loading starts.
                if (boolFlags[2]) {
                    releaseImages(2);
                }
                if (boolFlags[0]) {
                    releaseImages(0);
                }
                // Loading starts only after the track, previews and events are set up and the
                // optional images are released.
                startLoading(1);
                break;
            }
            case 5: {
                screenMode = 1;
                loadCount = 0;

                screenWidth = screenWidth;
                screenHeight = screenHeight;
                centerOffsets(screenWidth, screenHeight);
                frameCounter2 = 0;
                count = 0;
                startTime3 = 0;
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


}
