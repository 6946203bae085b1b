/*
 * Holds a racing screen's shared state, mostly in parallel arrays indexed by racer number 0 to 4,
 * and works on it through a few methods. setAllUnlocked sets the unlock flags on the track grids.
 * resetRace zeroes the race fields and picks a difficulty from gameMode, cupIndex and trackIndex.
 * computeStats fills speeds, accelerations and grips from the garage. computeScaleSteps fills
 * stateWidths, stateHeights and stateCount from baseWidth and baseHeight. Every array these
 * methods write must already be allocated to the sizes they index, or the call throws.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable {
    public int baseWidth;
    public int baseHeight;
    public Image[] tileImages;
    public Image[] iconImages;
    public int elapsedTicks;
    public byte screenState;
    int[][] lapTimes;
    int[][] checkpointTimes;
    public int[] challengeDifficulty;
    public int[] cupDifficulty;
    public static final byte ACTIVE_STATE = 1;
    int baseSpeed;
    int baseGrip;
    int baseAcceleration;
    int speedRange;
    int accelerationRange;
    int gripRange;
    public byte playerCar;
    Image[] extraImages;
    Image[] images;
    int countdown;
    int frameCounter;
    int gameMode;
    boolean paused;
    int scrollX;
    int scrollY;
    int cupIndex;
    int trackIndex;
    CarSlot[][] cells;
    int[] settings;
    int[] stateWidths;
    int[] stateHeights;
    int stateCount;
    byte raceState;
    int bonusPoints;
    int difficulty;
    int currentLap;
    int finishOrder;
    int[] racerOffsetX;
    int[] racerOffsetY;
    int[] racerTurn;
    int[] racerSkid;
    int[] racerJump;
    int[] racerX;
    int[] racerY;
    int[] racerDistance;
    int[] racerSpeed;
    /**
     * Slot 0 holds the car's value and slots 1 to 3 hold the chosen parts, all written by
     * computeStats; accelerations and grips use the same layout.
     */
    int[] speeds;
    int[] accelerations;
    int[] grips;
    int[] racerAngle;
    int[] racerLap;
    int[] racerCheckpoint;
    /**
     * resetRace always sets entries 0 to 3, so this needs at least four entries.
     */
    int[] startOffsets;
    int[] racerGear;
    int[] racerDamage;
    int[] racerItem;
    boolean raceFinished;
    int[] racerBoost;
    int[][] racerHitBy;
    int[] racerTimer;
    int[] racerLives;
    int[] racerFlags;
    byte[] racerRank;
    byte[] racerStatus;
    int processStep;
    int tick;
    Garage garage;
    public int menuIndex;
    Unlocks unlocks;
    int pickupCount;
    public String[] texts;
    public int textIndex;
    public int selectedOption;
    public int menuSelection;
    public int startLight;
    public long finishTime;
    public boolean running;

    // Unlocks everything, or resets the unlocks to the starting set
    public void setAllUnlocked(boolean all) {
        // Only challenge tracks get completed set here, and only when unlocking; the reset branch
        // below does not touch completed.
        if (all) {
            for (int row = 0; row < 4; row++) {
                for (int col = 0; col < 5; col++) {
                    unlocks.cupTracks[row][col].unlocked = 1;
                    unlocks.challengeTracks[row][col].unlocked = 1;
                    unlocks.challengeTracks[row][col].completed = 1;
                }
            }
            for (int col = 0; col < 5; col++) {
                unlocks.bonusTracks[0][col].unlocked = 1;
            }
            return;
        }
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 5; col++) {
                unlocks.cupTracks[row][col].unlocked = 0;
                unlocks.challengeTracks[row][col].unlocked = 0;
            }
        }
        for (int col = 0; col < 5; col++) {
            unlocks.bonusTracks[0][col].unlocked = 0;
        }
        // After clearing every grid, the first track of the first two cup rows and of the first
        // challenge row are the only ones reopened.
        unlocks.cupTracks[0][0].unlocked = 1;
        unlocks.cupTracks[1][0].unlocked = 1;
        unlocks.challengeTracks[0][0].unlocked = 1;
    }

    public void resetRace() {
        elapsedTicks = 0;
        tick = 0;
        bonusPoints = 0;
        // A gameMode other than 0, 1 or 2 leaves difficulty at its previous value.
        if (gameMode == 2) {
            difficulty = 1;
        } else if (gameMode == 0) {
            // The index is offset by 10, so cup mode needs cupIndex * 5 + trackIndex to be at
            // least 10; for example cupIndex 2 and trackIndex 0 read entry 0.
            difficulty = cupDifficulty[cupIndex * 5 + trackIndex - 10];
        } else if (gameMode == 1) {
            difficulty = challengeDifficulty[cupIndex * 5 + trackIndex];
        }
        currentLap = 0;
        finishOrder = 0;
        raceFinished = false;
        raceState = 0;
        startLight = 1;
        // Each per-racer array needs five entries, racerHitBy rows need two, and lapTimes and
        // checkpointTimes rows need ten.
        for (int racer = 0; racer < 5; racer++) {
            racerX[racer] = 0;
            racerY[racer] = 0;
            racerSpeed[racer] = 0;
            racerAngle[racer] = 0;
            racerLap[racer] = 0;
            racerCheckpoint[racer] = 0;
            racerGear[racer] = 4;
            racerDamage[racer] = 0;
            racerItem[racer] = -1;
            racerBoost[racer] = 0;
            racerHitBy[racer][0] = -1;
            racerHitBy[racer][1] = -1;
            racerTimer[racer] = 0;
            racerLives[racer] = 2;
            racerFlags[racer] = 0;
            racerDistance[racer] = 0;
            racerOffsetX[racer] = 0;
            racerOffsetY[racer] = 0;
            racerTurn[racer] = 0;
            racerJump[racer] = 0;
            racerSkid[racer] = 0;
            racerRank[racer] = -1;
            racerStatus[racer] = 0;
            for (int lap = 0; lap < 10; lap++) {
                lapTimes[racer][lap] = 0;
                checkpointTimes[racer][lap] = 0;
            }
        }
        startOffsets[0] = 60;
        startOffsets[1] = 21;
        startOffsets[2] = 99;
        startOffsets[3] = 139;
        scrollX = 0;
        scrollY = 0;
        frameCounter = 0;
        pickupCount = 0;
        // -1 serves as the "not finished" value here, and selectedOption and racerItem also use -1
        // as their reset value.
        finishTime = -1L;
        selectedOption = -1;
        countdown = 0;
    }

    // Derives the stats of the car and of each chosen part, weighted by the rating for the given terrain
    public void computeStats(int terrain) {
        int percent = 0;
        garage.refresh();
        // percent maps a terrain rating onto a scale: 10 gives 0, 20 gives 50, 30 gives 100, and
        // ratings below 10 go negative. A terrain outside 0 to 3 leaves percent at 0, so every
        // stat falls back to its base value.
        switch (terrain) {
            case 0:
                percent = (garage.car.roadFactor - 10) * 100 / 20;
                break;
            case 1:
                percent = (garage.car.dirtFactor - 10) * 100 / 20;
                break;
            case 2:
                percent = (garage.car.iceFactor - 10) * 100 / 20;
                break;
            case 3:
                percent = (garage.car.sandFactor - 10) * 100 / 20;
                break;
            default:
                break;
        }
        // The operators run left to right with integer division. For example, with speedRange 40,
        // speed 20 and percent 50, the steps give 40 * 10 = 400, then 400 / 20 = 20, then 20 * 50
        // = 1000, then 1000 / 100 = 10, so the result is baseSpeed + 10.
        speeds[0] = baseSpeed + speedRange * (garage.car.speed - 10) / 20 * percent / 100;
        accelerations[0] = baseAcceleration + accelerationRange * (garage.car.acceleration - 10) / 20 * percent / 100;
        grips[0] = baseGrip + gripRange * (garage.car.grip - 10) / 20 * percent / 100;
        CarSlot slot;
        // The loop stops at the first of the three cells with no selected part, and the slots
        // after it keep whatever values they held before.
        for (int index = 0; index < 3 && (slot = garage.findSelected(cells[index])) != null; index++) {
            switch (terrain) {
                case 0:
                    percent = (slot.roadFactor - 10) * 100 / 20;
                    break;
                case 1:
                    percent = (slot.dirtFactor - 10) * 100 / 20;
                    break;
                case 2:
                    percent = (slot.iceFactor - 10) * 100 / 20;
                    break;
                case 3:
                    percent = (slot.sandFactor - 10) * 100 / 20;
                    break;
                default:
                    break;
            }
            speeds[index + 1] = baseSpeed + speedRange * (slot.speed - 10) / 20 * percent / 100;
            accelerations[index + 1] = baseAcceleration + accelerationRange * (slot.acceleration - 10) / 20 * percent / 100;
            grips[index + 1] = baseGrip + gripRange * (slot.grip - 10) / 20 * percent / 100;
        }
    }

    /**
     * Ignores both arguments and has no effect.
     */
    public void notifyChange(int first, int second) {}

    // Builds the shrinking height steps and pads the width steps to the same count
    public void computeScaleSteps() {
        int widthCount = 0;
        int heightCount = 0;
        stateWidths[0] = baseWidth;
        stateHeights[0] = baseHeight;
        widthCount++;
        heightCount++;
        while (true) {
            // Each step takes one more fifth off baseHeight. An odd result is rounded up to even
            // on the next line.
            int height = baseHeight * (5 - heightCount) / 5;
            int evenHeight;
            if ((evenHeight = height + height % 2) <= 128) {
                // The first step at or below 128 is stored as 100 rather than the computed value,
                // and the series stops there. For example, baseHeight 320 gives 320, 256, 192 and
                // then 100, since the fourth step computes 128, and stateCount ends at 4. At
                // heightCount 5 the height is 0, so the loop always ends by then, and stateHeights
                // needs up to six entries.
                stateHeights[heightCount++] = 100;
                if (widthCount < heightCount) {
                    // The width list only ever has its first entry set, so this copies baseWidth
                    // into every later width slot.
                    for (int k = 0; k < heightCount - widthCount; k++) {
                        stateWidths[widthCount + k] = stateWidths[widthCount - 1];
                    }
                    stateCount = heightCount;
                    return;
                }
                for (int k = 0; k < widthCount - heightCount; k++) {
                    stateHeights[heightCount + k] = stateHeights[heightCount - 1];
                }
                stateCount = widthCount;
                return;
            }
            stateHeights[heightCount++] = evenHeight;
        }
    }
}
