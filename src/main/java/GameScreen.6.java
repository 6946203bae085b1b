import java.io.IOException;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable {
    public int effectTimer2;

    public int liftY;

    public int character;

    public int screenWidth;

    public Image[] bossImages;

    public Image bgImage;

    public Image logoImage;

    public Image titleImage;

    public Image cursorImage;

    public Image[] barImages;

    public Image[] speedupImages;

    public boolean highlightEnabled;

    public int coinCount;

    public int[] charSlotState;

    public int bestLap;

    public int eventSection;

    public boolean hasItem;

    public boolean hasLeftCart;

    public boolean hasRightCart;

    public int timer;

    public int cameraOffset;

    public boolean bombActive;

    public int effectFrame;

    public int displayMode;

    public byte stateByte;

    int[][] cartFlags;

    int[][] cartFlagsBackup;

    public int selectedIndex;

    public int animTick;

    int baseY2;

    Image[] buildingImages;

    Image[] extraImages;

    byte[] mapData;

    byte[] obstacleMap;

    int gameMode;

    int difficulty;

    boolean stateFlag;

    int animFrame;

    int frameCounter2;

    int stage;

    int blockIndex;

    long savedTime;

    byte subState;

    int clearCount;

    int goalDistance;

    int goalReached;

    int hitCount;

    int[] ammo;

    int[] alertFlags;

    int[] chargeTime;

    int[] energy;

    int[] clashCounts;

    int[] brakeFlag;

    int[] delays;

    int[] finishRank;

    int[] costs;

    int[] accel;

    int[] posY;

    int[] boost;

    int[] directions;

    int[] laneOffsets;

    int[] kills;

    int[] positionOffsets;

    int[] cartDirection;

    int[] defaultRanks;

    int[] activeNpc;

    int[] dazeTimer;

    int[][] eventQueue;

    int[] chargeState;

    int[] chargeTimer;

    int[] npcTypes;

    int[] raceActive;

    int[] idleLimit;

    int[] flags2;

    int cartCount;

    int[] cooldowns;

    int goalSector;

    int lastBoostPos;

    public int[] valueTable;

    int layoutMode;

    Data data;

    public int panelOffset;

    int extraCount;

    boolean sideHit;

    int cartBaseY;

    public int[] equippedFlags;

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
        // This is the right limit for a kart's x, 192 minus the kart width. Inside the loop it is
        // later set to the plain kart width.
        int borderX = 192 - this.bossImages[4].getWidth();
        // The ranking is cleared so the insertion below starts from an empty list each frame.
        for ( i = 0; i < this.activeNpc.length; i++) {
            this.activeNpc[i] = -1;
        }
        int l = 0;
        for (i = 0; i < 4; i++) {
            // kills keeps last frame's distance. directions minus kills is the number of cells
            // this kart advanced this frame, which the event loops read.
            this.kills[i] = this.directions[i];
            if (this.gameMode != 0) {
                // Update speed and position [START]
                l = 0;
                if (this.cartFlags[i][1] == 1) {
                    // While dazeTimer is below animTick, a boosted kart accelerates by an extra
                    // 200 until it is two above posY. After that the boost ends and the kart goes
                    // straight with direction 4.
                    if (this.dazeTimer[i] < this.animTick) {
                        if (this.delays[i] < this.posY[i] + 2) {
                            l = this.accel[i] + 200;
                        }
                        this.cartFlagsBackup[i][1]++;
                    } else {
                        this.cartFlagsBackup[i][1] = 0;
                        this.cartFlags[i][1] = 0;
                        this.cartDirection[i] = 4;
                    }
                } else if (this.delays[i] < this.posY[i]) {
                    l = this.accel[i];
                } else if (this.delays[i] > this.posY[i]) {
                    l = -this.accel[i];
                }
                if (this.cartFlags[i][2] == 1 && this.delays[i] >= 1) {
                    l = -this.accel[i];
                }
                if (this.brakeFlag[i] == 1) {
                    if (this.delays[i] >= 1) {
                        l = -(this.accel[i] << 1);
                    }
                    // A braking kart that has stopped drops its leftover fraction so it cannot
                    // creep forward again.
                    if (this.delays[i] == 0) {
                        this.costs[i] = 0;
                    }
                }
                if (this.cartDirection[i] == 3 || this.cartDirection[i] == 1) {
                    l = -(this.accel[i] << 1);
                }
                this.costs[i] += l;
                // costs is a fixed-point remainder in thousandths of a speed step, and only whole
                // thousands move into delays. With accel 300 and costs 900, one frame gives 1200,
                // so delays gains 1 and costs keeps 200. Java division and remainder truncate
                // toward zero, so -1500 gives delays -1 and costs -500.
                if (this.costs[i] >= 1000 || this.costs[i] <= -1000) {
                    this.delays[i] += this.costs[i] / 1000;
                    this.costs[i] %= 1000;
                    if (this.delays[i] < 0) {
                        this.delays[i] = 0;
                    }
                }
                // These run after the speed update so they override it: flags 0, 5, 7 and 9 stop
                // the kart, and flag 8 halves its speed every frame.
                if (this.cartFlags[i][5] == 1 || this.cartFlags[i][0] == 1) {
                    this.delays[i] = 0;
                }
                if (this.cartFlags[i][7] == 1 || this.cartFlags[i][9] == 1) {
                    this.delays[i] = 0;
                }
                if (this.cartFlags[i][8] == 1) {
                    this.delays[i] /= 2;
                }
                // laneOffsets holds distance in thousandths of a track cell. With baseY2 = 11 and
                // speed 5, 500 is added per frame, so directions grows by one cell every second
                // frame.
                this.laneOffsets[i] += 1000 * this.delays[i] / (this.baseY2 - 1);
                if (this.laneOffsets[i] >= 1000) {
                    this.directions[i] += this.laneOffsets[i] / 1000;
                    this.laneOffsets[i] %= 1000;

                    // This runs only on frames where the kart crossed a cell. Opponent i stays
                    // within FLAG_W * (2 + i) cells of the player, so kart 3 may lead or trail by
                    // at most 5 * FLAG_W.
                    if (i != 0) {
                        // keep opponents within range of the player
                        if (this.directions[0] > this.directions[i]) {
                            if (this.directions[0] - this.directions[i] > GameConfig.FLAG_W * (2 + i)) {
                                this.directions[i] = this.directions[0] - GameConfig.FLAG_W * (2 + i);
                            }
                        } else if (this.directions[i] - this.directions[0] > GameConfig.FLAG_W * (2 + i)) {
                            this.directions[i] = this.directions[0] + GameConfig.FLAG_W * (2 + i);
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
                    for (int kk = 0; kk < this.directions[i] - this.kills[i]; kk++) {
                        int ttrackp;
                        // This walks the cells that came into view this frame, starting FLAG_W - 1
                        // ahead of the player and moving back one per step. Java % can return a
                        // negative value, hence the wrap below.
                        ttrackp = (this.directions[i] + GameConfig.FLAG_W - 1 - kk) % this.panelOffset;
                        if (ttrackp < 0) {
                            ttrackp += this.panelOffset;
                        }
                        // An event cell reopens the cooldowns of all four lanes and records its
                        // position for goalSector.
                        if (this.obstacleMap[ttrackp] == 1) {
                            for (int ll = 0; ll < 4; ll++) {
                                this.cooldowns[ll] = 0;
                            }
                            this.lastBoostPos = this.directions[i] + GameConfig.FLAG_W - 1 - kk;
                        }
                        // Only one item is on the track at a time. Each free cell has a 1 in 100
                        // chance of displayMode 0 and 1 in 100 of displayMode 1. When stage * 5 +
                        // selectedIndex is 3 or 6, every such cell places a displayMode 2 item.
                        if (this.obstacleMap[ttrackp] == 0 && !this.hasItem) {
                            int obstacleIndex = RandomUtil.nextInt(4);
                            int obstacleFaceDirection = RandomUtil.nextInt(100);
                            if (this.stage * 5 + this.selectedIndex != 3 && this.stage * 5 + this.selectedIndex != 6) {
                                if (obstacleFaceDirection == 0) {
                                    this.displayMode = 0;
                                    this.hasItem = true;
                                } else if (obstacleFaceDirection == 9) {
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
                            // lane can collect the item. These values and bestLap are written even
                            // when nothing was placed, and hasItem decides whether they are read.
                            for (int ll = 0; ll < 4; ll++) {
                                this.charSlotState[ll] = -1;
                            }
                            this.charSlotState[obstacleIndex] = 0;
                            this.bestLap = this.directions[i] + GameConfig.FLAG_W - 1 - kk;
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
                // directions / panelOffset is the number of completed laps. This one-shot switch
                // to gameMode 5 fires from the second lap on, once the player is within one lap of
                // goalDistance; with goalDistance 3 it fires on reaching lap 2.
                if (i == 0 && this.goalReached != 1 && this.directions[i] / this.panelOffset != 0 && this.directions[i] / this.panelOffset >= this.goalDistance - 1) {
                    this.goalReached = 1;
                    this.subState = 1;
                    this.gameMode = 5;
                    this.animFrame = 0;
                }
                // reached the goal
                if (this.directions[i] / this.panelOffset >= this.goalDistance) {
                    if (i == 0) {
                        if (this.gameMode != 6) {
                            // player finished
                            this.finishRank[0] = this.defaultRanks[0];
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
                        // An opponent finishing switches to gameMode 1 once; hitCount keeps it
                        // from firing again.
                        if (this.hitCount != 1) {
                            this.gameMode = 1;
                            this.animFrame = 0;
                            this.hitCount = 1;
                        }
                    }
                    // Any kart that has completed goalDistance laps brakes from now on.
                    this.brakeFlag[i] = 1;
                }
            }
            // check ground
            if (i == 0) {
                // Map values 1 and 3 mean left, 2 and 4 mean right, and 0 is off. Any other value
                // keeps the previous layoutMode.
                switch (this.mapData[this.directions[i] % this.panelOffset]) {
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
            int rr;
            // Sideways drift on sloped ground is one and a half times the speed, rounded down, so
            // speed 5 gives 7.
            rr = this.delays[i] * 3 / 2 * 1;
            if (rr <= 0) {
                rr = 0;
            }
            switch (this.mapData[this.directions[i] % this.panelOffset]) {
            // ground left
            case 1:
            case 3:
                this.positionOffsets[i] -= rr;
                break;

            // ground right
            case 2:
            case 4:
                this.positionOffsets[i] += rr;
                break;

            }
            // AI karts pick a new direction after idling
            int npcPlayerSpeed = 0;
            // Each opponent keeps its direction for idleLimit frames. It then steers right when
            // within two kart widths of the left edge, left when near the right limit, and
            // otherwise straight.
            if (this.raceActive[i] == 1) {
                if (this.flags2[i] > this.idleLimit[i]) {
                    // direction
                    if (this.positionOffsets[i] < this.bossImages[4].getWidth() + this.bossImages[4].getWidth()) {
                        this.cartDirection[i] = 2;
                        this.flags2[i] = 0;
                    } else if (this.positionOffsets[i] > borderX - this.bossImages[4].getWidth()) {
                        this.cartDirection[i] = 0;
                        this.flags2[i] = 0;
                    } else {
                        this.flags2[i] = 0;
                        this.cartDirection[i] = 4;
                    }
                }
                this.flags2[i]++;
            }
            int backupPlayerY;
            backupPlayerY = this.directions[i] - this.kills[i];
            // normal move
            npcPlayerSpeed = this.boost[i] * 1 + this.delays[i];
            if (this.delays[i] == 0) {
                npcPlayerSpeed = 0;
            }
            switch (this.cartDirection[i]) {
            case 0:
                this.positionOffsets[i] -= npcPlayerSpeed;
                break;

            case 1:
                this.positionOffsets[i] -= rr + 5;
                break;

            case 2:
                this.positionOffsets[i] += npcPlayerSpeed;
                break;

            case 3:
                this.positionOffsets[i] += rr + 5;
                break;

            }
            this.npcTypes[i] = this.getTrackSectionA(this.directions[i]);
            int player_npc_space = 192 - this.bossImages[4].getWidth();
            int npcPlayerHitbox = this.bossImages[4].getWidth() / 3;
            int kartgap;
            kartgap = this.bossImages[4].getWidth();
            // Karts on the same positive section are kept at least one kart width plus a third
            // apart, 32 px for a 24 px image. Each kart is checked only against lower-indexed
            // karts already moved this frame, so the lower index stays put unless the push would
            // leave the track.
            if (this.cartFlags[i][5] != 1 && this.npcTypes[i] > 0) {
                // keep karts on the same section apart
                for (j = 0; j < i; j++) {
                    if (this.npcTypes[i] == this.npcTypes[j] && i != j) {
                        if (this.positionOffsets[i] >= this.positionOffsets[j] && this.positionOffsets[i] < this.positionOffsets[j] + kartgap + npcPlayerHitbox) {
                            // When the push goes past the right limit, kart i is pinned one pixel
                            // outside it and kart j is pulled back by the full gap. That extra
                            // pixel makes the right border check below fire for kart i.
                            this.positionOffsets[i] = this.positionOffsets[j] + kartgap + npcPlayerHitbox;
                            this.cartDirection[i] = 2;
                            if (this.positionOffsets[i] > player_npc_space) {
                                this.positionOffsets[i] = player_npc_space + 1;
                                this.positionOffsets[j] = this.positionOffsets[i] - (kartgap + npcPlayerHitbox);
                            }
                        } else if (this.positionOffsets[i] + kartgap + npcPlayerHitbox >= this.positionOffsets[j] && this.positionOffsets[i] + kartgap + npcPlayerHitbox <= this.positionOffsets[j] + kartgap) {
                            this.positionOffsets[i] = this.positionOffsets[j] - (kartgap + npcPlayerHitbox);
                            this.cartDirection[i] = 0;
                            // In the mirror case the -1 makes the left border check below fire.
                            if (this.positionOffsets[i] < 0) {
                                this.positionOffsets[i] = -1;
                                this.positionOffsets[j] = this.positionOffsets[i] + (kartgap + npcPlayerHitbox);
                            }
                        }
                    }
                }
            }
            // update ranking
            int npcMoved = 0;
            // activeNpc is kept ordered by distance, leader first. Kart i takes the first -1 slot
            // when no placed kart is behind it. Otherwise it takes the place of the first kart
            // with a smaller distance, and that kart and all after it shift back one slot. Ties
            // keep the lower index ahead because the test is strict. activeNpc needs at least
            // cartCount + 1 slots.
            for (j = 0; j < this.cartCount + 1; j++) {
                if (this.activeNpc[j] == -1) {
                    this.activeNpc[j] = i;
                    break;
                }
                if (this.directions[this.activeNpc[j]] < this.directions[i]) {
                    npcMoved = 1;
                }
                if (npcMoved != 0) {
                    for (int kk = this.cartCount; kk > j; kk--) {
                        this.activeNpc[kk] = this.activeNpc[kk - 1];
                    }
                    this.activeNpc[j] = i;
                    break;
                }
            }
            // check track border
            // right border
            if (this.positionOffsets[i] >= player_npc_space) {
                this.sideHit = true;
                this.positionOffsets[i] -= 5 * this.delays[i];
                this.delays[i] /= 2;
                if (this.delays[i] < 0) {
                    this.delays[i] = 0;
                }
                this.clashCounts[i] = 1;
                this.energy[i] = this.animFrame;
                if (i == 0) {
                    handleKeyPress(6, 1);
                }
            }
            // left border
            else if (this.positionOffsets[i] <= 0) {
                this.sideHit = true;
                this.positionOffsets[i] += 5 * this.delays[i];
                this.delays[i] /= 2;
                if (this.delays[i] < 0) {
                    this.delays[i] = 0;
                }
                this.clashCounts[i] = 2;
                this.energy[i] = this.animFrame;
                if (i == 0) {
                    handleKeyPress(6, 1);
                }
            }
            // Clamping after the bounce keeps x within 0..player_npc_space.
            if (this.positionOffsets[i] < 0) {
                this.positionOffsets[i] = 0;
            }
            if (this.positionOffsets[i] > player_npc_space) {
                this.positionOffsets[i] = player_npc_space;
            }
            if (this.clashCounts[i] > 0 && this.animFrame - this.energy[i] >= 6) {
                this.clashCounts[i] = 0;
            }
            if (this.clashCounts[0] > 0 && this.animFrame - this.energy[0] >= 6) {
                this.clashCounts[0] = 0;
            }
            borderX = this.bossImages[4].getWidth();
            // chargeState 1 lasts until chargeTimer reaches 20 or the kart stops. A hard turn then
            // eases into a normal one, and state 2 follows for about two frames before returning
            // to 0.
            if (this.chargeState[i] == 1) {
                if (this.chargeTimer[i] == 20 || this.delays[i] <= 0) {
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
                // Outside difficulty 1, speed during a charge fills ammo. Each 100 queues event 1
                // and sets alertFlags, and the overflow carries over; at speed 8 this takes 13
                // frames.
                if (this.difficulty != 1) {
                    this.ammo[i] += this.delays[i];
                    if ( this.ammo[i] >= 100) {
                        this.ammo[i] %= 100;
                        this.alertFlags[i] = 1;
                        if (this.eventQueue[i][1] == -1) {
                            this.eventQueue[i][1] = 1;
                        } else {
                            // Slot 1 is read next. If it is taken, the event goes to slot 0 and
                            // replaces whatever waited there.
                            this.eventQueue[i][0] = 1;
                        }
                        this.chargeTime[i] = this.frameCounter2;
                    }
                }
            } else if (this.chargeState[i] == 2) {
                if (this.chargeTimer[i] >= 2) {
                    this.chargeState[i] = 0;
                    this.chargeTimer[i] = 0;
                }
                this.chargeTimer[i]++;
            }
            if (this.ammo[i] != 0) {
                // alertFlags stays on for 30 frames after the last fill.
                if (this.frameCounter2 - this.chargeTime[i] > 30) {
                    this.alertFlags[i] = 0;
                }
            }
            // tick active effects
            for (int k2 = 0; k2 < this.cartFlags[i].length; k2++) {
                if (this.cartFlags[i][k2] != 0) {
                    switch (k2) {
                    case 0:
                    case 5:
                        if (i == 0) {
                            // For the first animTick / 5 frames the player view shakes. On even
                            // counts baseY moves by 11 / (count + 1), giving 11, then 3, then 2;
                            // odd counts snap back to cartBaseY.
                            if (this.cartFlagsBackup[i][k2] < this.animTick / 5) {
                                if (this.cartFlagsBackup[i][k2] % 2 == 0) {
                                    this.baseY += 11 / (this.cartFlagsBackup[i][k2] + 1);
                                } else {
                                    this.baseY = this.cartBaseY;
                                }
                            } else {
                                this.baseY = this.cartBaseY;
                            }
                        }
                        this.cartFlagsBackup[i][k2]++;
                        // Flags 0 and 5 both advance their own counters, but only flag 5 is timed
                        // out here, after animTick / 3 frames.
                        if (this.cartFlagsBackup[i][5] > this.animTick / 3) {
                            this.cartFlags[i][5] = 0;
                            this.cartFlagsBackup[i][5] = 0;
                        }
                        break;

                    case 1:
                    case 2:
                        this.cartFlagsBackup[i][k2]++;
                        if (this.cartFlagsBackup[i][k2] > this.animTick) {
                            this.cartFlags[i][k2] = 0;
                            this.cartFlagsBackup[i][k2] = 0;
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
                        this.cartFlagsBackup[i][k2]++;
                        if (this.cartFlagsBackup[i][k2] > this.animTick / 2) {
                            this.cartFlags[i][k2] = 0;
                            this.cartFlagsBackup[i][k2] = 0;
                            // Each kart releases its own image: the player's buildingImages from
                            // index 4 on, and for karts 1 to 3 logoImage, titleImage or
                            // cursorImage.
                            if (i == 0) {
                                for (int index = 4; index < this.buildingImages.length; index++) {
                                    this.buildingImages[index] = null;
                                }
                            } else if (i == 1) {
                                this.logoImage = null;
                            } else if (i == 2) {
                                this.titleImage = null;
                            } else if (i == 3) {
                                this.cursorImage = null;
                            }
                        }
                        break;

                    case 4:
                        this.cartFlagsBackup[i][k2]++;
                        if (this.cartFlagsBackup[i][k2] > this.animTick / 4) {
                            this.cartFlags[i][k2] = 0;
                            this.cartFlagsBackup[i][k2] = 0;
                        }
                        break;

                    case 6:
                    case 8:
                        this.cartFlagsBackup[i][k2]++;
                        if (this.cartFlagsBackup[i][k2] > this.animTick / 2) {
                            this.cartFlags[i][k2] = 0;
                            this.cartFlagsBackup[i][k2] = 0;
                            if (i == 0) {
                                this.bgImage = null;
                            }
                        }
                        break;

                    case 7:
                        this.cartFlagsBackup[i][k2]++;
                        if (this.cartFlagsBackup[i][k2] > this.animTick / 2) {
                            this.cartFlags[i][k2] = 0;
                            this.cartFlagsBackup[i][k2] = 0;
                            this.effectTimer2 = 0;
                        }
                        break;

                    case 9:
                        this.cartFlagsBackup[i][k2]++;
                        if (this.cartFlagsBackup[i][k2] > this.animTick / 4) {
                            this.cartFlags[i][k2] = 0;
                            this.cartFlagsBackup[i][k2] = 0;
                            this.liftY = 0;
                            this.effectFrame = 0;
                        }
                        break;

                    }
                }
            }
        }
        // defaultRanks maps each kart to its place, 0 being the leader. All of activeNpc[0..3]
        // must have been filled above.
        for (i = 0; i < 4; i++) {
            this.defaultRanks[this.activeNpc[i]] = i;
        }
        this.goalSector = this.getTrackSectionA(this.lastBoostPos);
        this.eventSection = this.getTrackSectionB(this.bestLap);
        // check event and item [START]
        if (this.difficulty == 1) {
            for (j = 0; j < 4; j++) {
                int kkMax = this.directions[j] - this.kills[j];
                for (int kk = 0; kk < kkMax; kk++) {
                    int ttrackp;
                    // This hit check runs for every kart and walks the cells it passed this frame,
                    // oldest first. With kills 10 and directions 13 these are cells 11, 12 and 13.
                    ttrackp = (this.directions[j] + 1 - kkMax + kk) % this.panelOffset;
                    int tteventqueue = -1;
                    int ttevent = -1;
                    if (ttrackp >= 0) {
                        // check event
                        if (this.obstacleMap[ttrackp] == 1) {
                            // The lane comes from the kart centre: lanes are 39 px wide starting
                            // at x 17, so a centre of 100 gives lane 2. A centre left of 17 or
                            // past lane 3 collects nothing.
                            int nowXPos = this.positionOffsets[j] + this.bossImages[4].getWidth() / 2;
                            int nowTD = (nowXPos - 17) / 39;
                            if (nowXPos - 17 >= 0 && nowTD <= 3 && this.cooldowns[nowTD] >= 0) {
                                // A kart on a positive section blocks this lane for 10 frames.
                                if (this.npcTypes[j] > 0) {
                                    this.cooldowns[nowTD] = -100;
                                }
                                // A new event goes to slot 1 if it is free, else to slot 0. With
                                // both slots full the event is lost.
                                if (this.eventQueue[j][1] == -1) {
                                    tteventqueue = 1;
                                } else if (this.eventQueue[j][1] != -1 && this.eventQueue[j][0] == -1) {
                                    tteventqueue = 0;
                                }
                                if (tteventqueue >= 0) {
                                    // The leader gets 7 (2 in 6), 3 (1 in 6) or 4 (3 in 6). Second
                                    // and third get 1 to 8, with 5 twice as likely. Last place
                                    // gets 2 or 3 (1 in 10 each), or 7, 1, 6 or 5 (2 in 10 each).
                                    switch (this.defaultRanks[j]) {
                                    case 0:
                                        switch (RandomUtil.nextInt(6)) {
                                        case 0:
                                        case 2:
                                            ttevent = 7;
                                            break;

                                        case 1:
                                            ttevent = 3;
                                            break;

                                        case 3:
                                        case 4:
                                        case 5:
                                            ttevent = 4;
                                            break;

                                        }
                                        break;

                                    case 1:
                                    case 2:
                                        ttevent = RandomUtil.nextInt(9);
                                        if (ttevent == 0) {
                                            ttevent = 5;
                                        }
                                        break;

                                    case 3:
                                        switch (RandomUtil.nextInt(10)) {
                                        case 0:
                                            ttevent = 2;
                                            break;

                                        case 1:
                                            ttevent = 3;
                                            break;

                                        case 2:
                                        case 3:
                                            ttevent = 7;
                                            break;

                                        case 4:
                                        case 5:
                                            ttevent = 1;
                                            break;

                                        case 6:
                                        case 7:
                                            ttevent = 6;
                                            break;

                                        case 8:
                                        case 9:
                                            ttevent = 5;
                                            break;

                                        }
                                        break;

                                    }
                                    if (ttevent >= 0) {
                                        this.eventQueue[j][tteventqueue] = ttevent;
                                    }
                                }
                            }
                        } // end event
                        // check item
                        if (this.hasItem) {
                            if (this.eventSection == 0) {
                                this.hasItem = false;
                            }
                            int nowXPos = this.positionOffsets[j] + this.bossImages[4].getWidth() / 2;
                            int nowTD = (nowXPos - 17) / 39;
                            if (nowXPos - 17 >= 0 && nowTD <= 3 && this.charSlotState[nowTD] >= 0) {
                                if (j == 0) {
                                    if (this.eventSection == 6) {
                                        if (this.npcTypes[j] > 0) {
                                            this.charSlotState[nowTD] = -1;
                                        }
                                        // get item
                                        if (this.displayMode == 0) {
                                            this.cartFlags[j][9] = 1;
                                            this.cartFlagsBackup[j][9] = 0;
                                            clearCartFlags(j, 9);
                                            this.bombActive = true;
                                            handleKeyPress(27, 1);
                                        } else if (this.displayMode == 3) {
                                            this.cartFlags[j][1] = 1;
                                            this.cartFlagsBackup[j][1] = 0;
                                        } else if (this.displayMode == 1) {
                                            if (this.equippedFlags[3] == 0) {
                                                this.cartFlags[j][8] = 1;
                                                this.cartFlagsBackup[j][8] = 0;
                                                handleKeyPress(24, 1);
                                            }
                                        } else if (this.displayMode == 2) {
                                            this.coinFlag = true;
                                            this.coinCount++;
                                            System.out.println("get Coin");
                                        }
                                    }
                                } else {
                                    if (this.eventSection == this.npcTypes[j]) {
                                        this.charSlotState[nowTD] = -1;
                                        // For opponents, 0 stops the kart, 1 halves its speed and
                                        // anything else gives a speed up. hasLeftCart and
                                        // hasRightCart let only the first such hit reset timer and
                                        // set cameraOffset.
                                        if (this.displayMode == 0) {
                                            this.delays[j] = 0;
                                            if (!this.hasLeftCart) {
                                                this.hasLeftCart = true;
                                                this.timer = 0;
                                                this.cameraOffset = j;
                                                handleKeyPress(27, 1);
                                            }
                                        } else if (this.displayMode == 1) {
                                            this.delays[j] /= 2;
                                            if (!this.hasRightCart) {
                                                this.hasRightCart = true;
                                                this.timer = 0;
                                                this.cameraOffset = j;
                                                handleKeyPress(24, 1);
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
                                int[] backbomb = new int[3];
                                // backbomb lists the three other karts. The hit lands only on the
                                // player, and only when the player is exactly one place ahead of
                                // kart j and equippedFlags[4] is clear; a leading j does nothing.
                                if (this.defaultRanks[j] != 0) {
                                    if (j == 1) {
                                        backbomb[0] = 0;
                                        backbomb[1] = 2;
                                        backbomb[2] = 3;
                                    }
                                    if (j == 2) {
                                        backbomb[0] = 0;
                                        backbomb[1] = 1;
                                        backbomb[2] = 3;
                                    }
                                    if (j == 3) {
                                        backbomb[0] = 0;
                                        backbomb[1] = 1;
                                        backbomb[2] = 2;
                                    }
                                    for (int ll = 0; ll < 3; ll++) {
                                        if (this.defaultRanks[backbomb[ll]] == this.defaultRanks[j] - 1 && backbomb[ll] == 0 && this.equippedFlags[4] == 0) {
                                            // active cart flags
                                            this.cartFlags[ backbomb[ll]][9] = 1;
                                            this.cartFlagsBackup[ backbomb[ll]][9] = 0;
                                            clearCartFlags( backbomb[ll], 9);
                                            this.bombActive = true;
                                            handleKeyPress(27, 1);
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
                            if (this.defaultRanks[j] != 0 && this.cartFlags[this.activeNpc[this.defaultRanks[j] - 1]][4] == 0) {
                                if (this.activeNpc[0] == 0) {
                                    if (this.equippedFlags[2] == 0) {
                                        this.cartFlags[ this.activeNpc[0]][2] = 1;
                                        this.cartFlagsBackup[ this.activeNpc[0]][2] = 0;
                                        if ( this.activeNpc[0] == 0) {
                                            handleKeyPress(15, 1);
                                        }
                                    }
                                    break;
                                }
                                try {
                                    if (this.screenWidth >= 240) {
                                        for (int l2 = 0; l2 < this.barImages.length; l2++) {
                                            this.barImages[l2] = Image.createImage("/light" + l2 + ".png");
                                        }
                                    }
                                } catch (IOException e) {
                                    System.out.println("error on load ufo lights: " + e);
                                }
                                this.cartFlags[ this.activeNpc[0]][2] = 1;
                                this.cartFlagsBackup[ this.activeNpc[0]][2] = 0;
                                if ( this.activeNpc[0] == 0) {
                                    handleKeyPress(15, 1);
                                }
                            }
                            break;

                        // devil
                        case 3:
                            // Whichever kart draws this event, a 1 in 10 chance hits only the
                            // player with flag 3. The image set depends on whether character is 0.
                            if (RandomUtil.nextInt(10) == 0) {
                                try {
                                    for (int l2 = 0; l2 < this.buildingImages.length; l2++) {
                                        if (this.character == 0) {
                                            this.buildingImages[l2] = Image.createImage("/item/mix/kapaitemdevil" + l2 + ".png");
                                        } else {
                                            this.buildingImages[l2] = Image.createImage("/item/mix/itemdevil" + l2 + ".png");
                                        }
                                    }
                                } catch (IOException e) {
                                    System.out.println("Error on load devil: " + e);
                                }
                                this.cartFlags[0][3] = 1;
                                this.cartFlagsBackup[0][3] = 0;
                                System.out.println("hit by ITEM_DEVIL");
                                handleKeyPress(11, 1);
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
                            if (RandomUtil.nextInt(10) == 0 && this.equippedFlags[1] == 0) {
                                try {
                                    this.bgImage = Image.createImage("/cloudy0.png");
                                } catch (IOException e) {
                                    System.out.println("error on load cloudy image: " + e);
                                }
                                this.cartFlags[0][6] = 1;
                                this.cartFlagsBackup[0][6] = 0;
                                handleKeyPress(25, 1);
                            }
                            break;

                        case 7:
                            {
                                int[] backbomb = new int[3];
                                if (this.defaultRanks[j] != 0) {
                                    if (j == 1) {
                                        backbomb[0] = 0;
                                        backbomb[1] = 2;
                                        backbomb[2] = 3;
                                    }
                                    if (j == 2) {
                                        backbomb[0] = 0;
                                        backbomb[1] = 1;
                                        backbomb[2] = 3;
                                    }
                                    if (j == 3) {
                                        backbomb[0] = 0;
                                        backbomb[1] = 1;
                                        backbomb[2] = 2;
                                    }
                                    for (int ll = 0; ll < 3; ll++) {
                                        // The kart one place ahead of j, of any index, is stopped
                                        // by flag 7 and loses its speed up. handleKeyPress and
                                        // clearCartFlags run only for the player.
                                        if (this.defaultRanks[backbomb[ll]] == this.defaultRanks[j] - 1) {
                                            // active cart flags
                                            this.cartFlags[ backbomb[ll]][7] = 1;
                                            this.cartFlagsBackup[ backbomb[ll]][7] = 0;
                                            this.cartFlags[ backbomb[ll]][1] = 0;
                                            this.cartFlagsBackup[ backbomb[ll]][1] = 0;
                                            if ( backbomb[ll] == 0) {
                                                handleKeyPress(13, 1);
                                                clearCartFlags( backbomb[ll], 7);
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
                if (RandomUtil.nextInt(3) != 0) {
                    this.cartFlags[i][1] = 1;
                    this.cartFlagsBackup[i][1] = this.animTick / 2;
                }
            }
            return;
        }
    }

}
