import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Canvas for the race result, start countdown, score board, rank list and input errors; every draw
 * call here goes through graphics2.
 */
public class GameScreen extends GameCanvas implements Runnable {
    public static final byte ACTIVE_STATE = 1;

    public int coinCount;
    public Image hudImagesA[];
    public Image hudImagesB[];
    public Image voidImages[];
    public Image chatboxImages[];
    public Image bgImages[];
    public Image cardImages[];
    public Image backgroundImage3;
    public Image speedImages[];
    public Image menuImages[];
    public boolean running;
    Image fontImages[];
    public Graphics graphics2;
    public int myRank;
    public int errorCode;

    int difficulty;
    boolean loaded;
    int counter;

    public int screenWidth;
    public int screenHeight;

    Image roadImage;
    Image cloudImages[];
    Image wheelImages[];
    Image trackImages[];
    Image tmpImages[];
    Image signImages[];
    Image ufoImages[];
    Image buildingImages[];
    Image treeImages[];
    Image rockImages[];
    Image fenceImages[];
    Image roadTiles[];
    Image bridgeImages[];
    Image tunnelImages[];
    Image numberImages[];
    Image gateImages[];
    Image flagImages[];
    Image smokeImages[];
    Image sparkImages[];
    Image starImages[];
    Image lampImages[];
    Image mapImages[];
    public Image roadImages4D[][][][];
    public Image roadImages2D[][];
    public Image roadImagesB[][];
    Image selectImages[];
    Image menuImagesB[];
    boolean boolFlags[];

    public void keyReleased(int keyCode) {
        // Soft keys -6 and -7 pass through unmapped.
        if ((keyCode == -6) || (keyCode == -7)) {
        } else if (keyCode < 35) {
            // Codes below 35, including negative device key codes, become game actions, so 2 and 5
            // below are LEFT and RIGHT; digit keys keep their character codes ('1' is 49).
            keyCode = getGameAction(keyCode);
        }
        // Only when language is 1; then any released key sets chargeState[0] to 2, even one not
        // listed in the switch.
        if (language == 1) {
            switch (keyCode) {
                case 2: //LEFT
                case 52:  //4
                    cartDirection[0] = 4;
                    break;
                case 5: //RIGHT
                case 54: //6
                    cartDirection[0] = 4;
                    break;
                case 51: //3
                case 49: //1
                    cartDirection[0] = 4;
                    break;
            }
            chargeState[0] = 2;
        }

    }

    /**
     * start picks a resource group: 0 and 2 only clear their flag and drop no images, 1 drops the
     * level graphics, 4 drops the font images, and any other value does nothing.
     */
    public void releaseImages(int start) {
        switch (start) {
            case 0:
                boolFlags[0] = false;
                break;
            case 1:
                roadImage = null;
                cloudImages = null;
                wheelImages = null;
                trackImages = null;
                tmpImages = null;
                signImages = null;
                ufoImages = null;
                buildingImages = null;
                treeImages = null;
                rockImages = null;
                fenceImages = null;
                // This nulls the array reference itself, and loadStartCountImages indexes into it,
                // so coinImages must be reassigned before the countdown is drawn again.
                coinImages = null;
                roadTiles = null;
                bridgeImages = null;
                tunnelImages = null;
                numberImages = null;
                gateImages = null;
                flagImages = null;
                smokeImages = null;
                sparkImages = null;
                starImages = null;
                lampImages = null;
                mapImages = null;
                roadImages4D = null;
                roadImages2D = null;
                roadImagesB = null;
                selectImages = null;
                menuImagesB = null;
                boolFlags[1] = false;
                break;
            case 2:
                boolFlags[2] = false;
                break;
            case 4:
                fontImages = null;
                break;
        }
    }

    public int saveSpeed;
    public int shopMax;
    Image coinImages[];
    public byte sceneIndex;
    int stage;
    int stageIndex;
    public int selectedIndex;
    int cartDirection[];
    int chargeState[];

    public int animType;
    public int panelOffset;
    public int money;

    public long frameTimes[];
    public int speedMode;
    public int shopCounts[];
    public int shopStates[];
    public int mixMax;
    public byte cartType;

    public int baseX;
    public int baseY;

    /**
     * Loads the countdown images on first use, then draws the one chosen by saveSpeed centred on
     * screen.
     */
    public void loadStartCountImages() {
        int i = baseX;
        int j = baseY;
        // Only slot 0 is checked, so if sc0.png fails to load, every call tries all the files
        // again.
        if (coinImages[0] == null) {
            for (int k = 0; k < coinImages.length; k++) {
                try {
                    coinImages[k] = Image.createImage((new StringBuffer()).append("/etc/mix/sc").append(k).append(".png").toString());
                } catch (IOException ioexception) {
                    // A file that fails to load leaves its slot null and the loop goes on with the
                    // next one.
                    System.out.println((new StringBuffer()).append("Error on loading img_start_count:").append(ioexception).toString());
                }
            }

        }
        // The mapping is reversed: 0 shows image 2 and 2 shows image 0. Any other value draws
        // nothing.
        switch (saveSpeed) {
            default:
                break;
            case 0:
                // Anchor 0 is top-left, so half the image size is subtracted to centre it; a 60x80
                // image on 240x320 lands at 90,120.
                graphics2.drawImage(coinImages[2], screenWidth / 2 - coinImages[2].getWidth() / 2, screenHeight / 2 - coinImages[2].getHeight() / 2, 0);
                break;

            case 1:
                graphics2.drawImage(coinImages[1], screenWidth / 2 - coinImages[1].getWidth() / 2, screenHeight / 2 - coinImages[1].getHeight() / 2, 0);
                break;

            case 2:
                graphics2.drawImage(coinImages[0], screenWidth / 2 - coinImages[0].getWidth() / 2, screenHeight / 2 - coinImages[0].getHeight() / 2, 0);
                break;
        }
    }

    public int offsetX;
    public int goalX;
    public int finishOffsetX;
    public int prizeValues[];
    public int coinPrizes[];
    public String prizeTexts[];

    public void drawResultScreen() {
        // Baseline of the three result icons; screenHeight 320 and a 40 px panel give 210, or 195
        // on screens narrower than 240.
        int j1 = (screenHeight - (3 * bgImages[0].getHeight())) + 10;
        // Right icon slot: right edge of the centred panel, minus that icon's width, plus 10.
        int k1 = ((screenWidth / 2) + (bgImages[0].getWidth() / 2)) - hudImagesB[2].getWidth() + 10;

        if (screenWidth < 240) {
            j1 = (screenHeight - (3 * bgImages[0].getHeight())) - 5;
        }

        // Order sets layering: background, then panels and icons, then the cards drawn last on
        // top.
        graphics2.drawImage(backgroundImage3, 0, 0, 0);

        // Anchor 17 is HCENTER|TOP, so x is the image's horizontal centre.
        graphics2.drawImage(bgImages[0], screenWidth / 2, screenHeight - (2 * bgImages[0].getHeight()), 17);

        graphics2.drawImage(bgImages[1], offsetX, screenHeight / 2 - bgImages[1].getHeight(), 17);
        if (difficulty == 1) {
            // Race index is stage*5 + selectedIndex; races 3, 6 and 9 follow their own win rules
            // below.
            if ((stage * 5) + selectedIndex != 3 && (stage * 5) + selectedIndex != 6 && (stage * 5) + selectedIndex != 9) {
                // A prize text of "0" means a coin prize taken from prizeValues by rank; other
                // texts are shown as the prize itself.
                if (prizeTexts[(stage * 5) + selectedIndex].equals("0")) {
                    if (myRank == 0) {
                        // The win banner (bgImages[2]) and the lose banner (bgImages[3]) are both
                        // placed using bgImages[2]'s size.
                        graphics2.drawImage(bgImages[2], (goalX + (bgImages[1].getWidth() / 2)) - bgImages[2].getWidth(), (screenHeight / 2 - (bgImages[1].getHeight() / 2)) - (bgImages[2].getHeight() / 2), 17);

                        // Three icon slots: centre, left (always hudImagesA[2]) and right at k1. A
                        // win puts voidImages[2] in the centre and hudImagesB[2] on the right; a
                        // loss swaps them.
                        int winX = screenWidth / 2;
                        int winY = j1;
                        graphics2.drawImage(voidImages[2], winX, winY, 17);

                        int l = winX - (bgImages[0].getWidth() / 2) + hudImagesA[2].getWidth();
                        int t = winY;
                        graphics2.drawImage(hudImagesA[2], l, t, 17);
                        int i2 = k1;
                        int j2 = j1;
                        graphics2.drawImage(hudImagesB[2], i2, j2, 17);
                    } else {
                        graphics2.drawImage(bgImages[3], (goalX + (bgImages[1].getWidth() / 2)) - bgImages[2].getWidth(), (screenHeight / 2 - (bgImages[1].getHeight() / 2)) - (bgImages[2].getHeight() / 2), 17);
                        graphics2.drawImage(hudImagesB[2], screenWidth / 2, j1, 17);
                        int l1 = (screenWidth / 2 - (bgImages[0].getWidth() / 2)) + hudImagesA[2].getWidth();
                        int k2 = j1;
                        graphics2.drawImage(hudImagesA[2], l1, k2, 17);
                        int j3 = k1;
                        int k3 = j1;
                        graphics2.drawImage(voidImages[2], j3, k3, 17);
                    }

                    // Item 0 doubles and item 5 quadruples the shown reward, with item 0 checked
                    // first; a base of 150 shows 300 or 600.
                    if (shopStates[0] == 1) {
                        drawPrizeMessage((new StringBuffer()).append("奖励：").append(prizeValues[myRank] << 1).append("金币").toString());
                    } else if (shopStates[5] == 1) {
                        drawPrizeMessage((new StringBuffer()).append("奖励：").append(prizeValues[myRank] << 2).append("金币").toString());
                    } else {
                        drawPrizeMessage((new StringBuffer()).append("奖励：").append(prizeValues[myRank]).append("金币").toString());
                    }
                } else if (myRank == 0) {
                    graphics2.drawImage(bgImages[2], (goalX + (bgImages[1].getWidth() / 2)) - bgImages[2].getWidth(), (screenHeight / 2 - (bgImages[1].getHeight() / 2)) - (bgImages[2].getHeight() / 2), 17);
                    graphics2.drawImage(voidImages[2], screenWidth / 2, j1, 17);
                    graphics2.drawImage(hudImagesA[2], ((screenWidth / 2 - (bgImages[0].getWidth() / 2)) + hudImagesA[2].getWidth()), j1, 17);
                    graphics2.drawImage(hudImagesB[2], k1, j1, 17);
                    drawPrizeMessage((new StringBuffer()).append("奖励：").append(prizeTexts[(stage * 5) + selectedIndex]).toString());
                } else {
                    graphics2.drawImage(bgImages[3], (goalX + (bgImages[1].getWidth() / 2)) - bgImages[2].getWidth(), (screenHeight / 2 - (bgImages[1].getHeight() / 2)) - (bgImages[2].getHeight() / 2), 17);
                    graphics2.drawImage(hudImagesB[2], screenWidth / 2, j1, 17);
                    graphics2.drawImage(hudImagesA[2], ((screenWidth / 2 - (bgImages[0].getWidth() / 2)) + hudImagesA[2].getWidth()), j1, 17);
                    graphics2.drawImage(voidImages[2], k1, j1, 17);
                    drawPrizeMessage("奖励：无");
                }
            } else if ((stage * 5) + selectedIndex == 3) {
                // Races 3 and 6 are won by collecting at least 60 coins, whatever the rank.
                if (coinCount >= 60) {
                    graphics2.drawImage(bgImages[2], (goalX + (bgImages[1].getWidth() / 2)) - bgImages[2].getWidth(), (screenHeight / 2 - (bgImages[1].getHeight() / 2)) - (bgImages[2].getHeight() / 2), 17);
                    graphics2.drawImage(voidImages[2], screenWidth / 2, j1, 17);
                    graphics2.drawImage(hudImagesA[2], ((screenWidth / 2 - (bgImages[0].getWidth() / 2)) + hudImagesA[2].getWidth()), j1, 17);
                    graphics2.drawImage(hudImagesB[2], k1, j1, 17);
                    // With a multiplier item active the amount is a fixed string, not computed
                    // from prizeTexts.
                    if (shopStates[0] == 1) {
                        drawPrizeMessage("奖励：300金币");
                    } else if (shopStates[5] == 1) {
                        drawPrizeMessage("奖励：600金币");
                    } else {
                        drawPrizeMessage((new StringBuffer()).append("奖励：").append(prizeTexts[(stage * 5) + selectedIndex]).toString());
                    }
                } else {
                    graphics2.drawImage(bgImages[3], (goalX + (bgImages[1].getWidth() / 2)) - bgImages[2].getWidth(), (screenHeight / 2 - (bgImages[1].getHeight() / 2)) - (bgImages[2].getHeight() / 2), 17);
                    graphics2.drawImage(hudImagesB[2], screenWidth / 2, j1, 17);
                    graphics2.drawImage(hudImagesA[2], ((screenWidth / 2 - (bgImages[0].getWidth() / 2)) + hudImagesA[2].getWidth()), j1, 17);
                    graphics2.drawImage(voidImages[2], k1, j1, 17);
                    drawPrizeMessage("奖励：无");
                }
            } else if ((stage * 5) + selectedIndex == 6) {
                if (coinCount >= 60) {
                    graphics2.drawImage(bgImages[2], (goalX + (bgImages[1].getWidth() / 2)) - bgImages[2].getWidth(), (screenHeight / 2 - (bgImages[1].getHeight() / 2)) - (bgImages[2].getHeight() / 2), 17);
                    graphics2.drawImage(voidImages[2], screenWidth / 2, j1, 17);
                    graphics2.drawImage(hudImagesA[2], ((screenWidth / 2 - (bgImages[0].getWidth() / 2)) + hudImagesA[2].getWidth()), j1, 17);
                    graphics2.drawImage(hudImagesB[2], k1, j1, 17);
                    if (shopStates[0] == 1) {
                        drawPrizeMessage("奖励：400金币");
                    } else if (shopStates[5] == 1) {
                        drawPrizeMessage("奖励：800金币");
                    } else {
                        drawPrizeMessage((new StringBuffer()).append("奖励：").append(prizeTexts[(stage * 5) + selectedIndex]).toString());
                    }
                } else {
                    graphics2.drawImage(bgImages[3], (goalX + (bgImages[1].getWidth() / 2)) - bgImages[2].getWidth(), (screenHeight / 2 - (bgImages[1].getHeight() / 2)) - (bgImages[2].getHeight() / 2), 17);
                    graphics2.drawImage(hudImagesB[2], screenWidth / 2, j1, 17);
                    graphics2.drawImage(hudImagesA[2], ((screenWidth / 2 - (bgImages[0].getWidth() / 2)) + hudImagesA[2].getWidth()), j1, 17);
                    graphics2.drawImage(voidImages[2], k1, j1, 17);
                    drawPrizeMessage("奖励：无");
                }
            } else if ((stage * 5) + selectedIndex == 9) {
                // Race 9 is won only by finishing first.
                if (myRank == 0) {
                    graphics2.drawImage(bgImages[2], (goalX + (bgImages[1].getWidth() / 2)) - bgImages[2].getWidth(), (screenHeight / 2 - (bgImages[1].getHeight() / 2)) - (bgImages[2].getHeight() / 2), 17);
                    graphics2.drawImage(voidImages[2], screenWidth / 2, j1, 17);
                    graphics2.drawImage(hudImagesA[2], ((screenWidth / 2 - (bgImages[0].getWidth() / 2)) + hudImagesA[2].getWidth()), j1, 17);
                    graphics2.drawImage(hudImagesB[2], k1, j1, 17);
                    if (shopStates[0] == 1) {
                        drawPrizeMessage("奖励：1000金币");
                    } else if (shopStates[5] == 1) {
                        drawPrizeMessage("奖励：2000金币");
                    } else {
                        drawPrizeMessage((new StringBuffer()).append("奖励：").append(prizeTexts[(stage * 5) + selectedIndex]).toString());
                    }
                } else {
                    graphics2.drawImage(bgImages[3], (goalX + (bgImages[1].getWidth() / 2)) - bgImages[2].getWidth(), (screenHeight / 2 - (bgImages[1].getHeight() / 2)) - (bgImages[2].getHeight() / 2), 17);
                    graphics2.drawImage(hudImagesB[2], screenWidth / 2, j1, 17);
                    graphics2.drawImage(hudImagesA[2], ((screenWidth / 2 - (bgImages[0].getWidth() / 2)) + hudImagesA[2].getWidth()), j1, 17);
                    graphics2.drawImage(voidImages[2], k1, j1, 17);
                    drawPrizeMessage("奖励：无");
                }
            }
        } else {
            // Outside difficulty 1 every rank gets coinPrizes[myRank].
            if (myRank == 0) {
                graphics2.drawImage(bgImages[2], (goalX + (bgImages[1].getWidth() / 2)) - bgImages[2].getWidth(), (screenHeight / 2 - (bgImages[1].getHeight() / 2)) - (bgImages[2].getHeight() / 2), 17);
                graphics2.drawImage(voidImages[2], screenWidth / 2, j1, 17);
                graphics2.drawImage(hudImagesA[2], (screenWidth / 2 - (bgImages[0].getWidth() / 2)) + hudImagesA[2].getWidth(), j1, 17);
                graphics2.drawImage(hudImagesB[2], k1, j1, 17);
            } else {
                graphics2.drawImage(bgImages[3], (goalX + (bgImages[1].getWidth() / 2)) - bgImages[2].getWidth(), (screenHeight / 2 - (bgImages[1].getHeight() / 2)) - (bgImages[2].getHeight() / 2), 17);
                graphics2.drawImage(hudImagesB[2], screenWidth / 2, j1, 17);
                graphics2.drawImage(hudImagesA[2], (screenWidth / 2 - (bgImages[0].getWidth() / 2)) + hudImagesA[2].getWidth(), j1, 17);
                graphics2.drawImage(voidImages[2], k1, j1, 17);
            }
            drawPrizeMessage((new StringBuffer()).append("奖励：").append(coinPrizes[myRank]).append("金币").toString());
        }

        // Twenty card images are redrawn at fresh random positions on every call, so they jump
        // each frame.
        for (int i = 0; i < 20; i++) {
            graphics2.drawImage(cardImages[RandomUtil.nextInt(9)], RandomUtil.nextInt(screenWidth), RandomUtil.nextInt(screenHeight), 0);
        }
    }

    /**
     * Counts down active shop items, only on difficulty 1.
     */
    public void tickItemTimers() {
        if (difficulty == 1) {
            for (int i = 0; i < shopMax; i++) {
                if (shopStates[i] == 1 && shopCounts[i] > 0) {
                    // Items 0 and 5 use up a charge only on races with a coin prize, the ones
                    // where they take effect.
                    if (i == 0 || i == 5) {
                        if (prizeTexts[(stage * 5) + selectedIndex].equals("0")) {
                            shopCounts[i]--;
                        }
                    } else if (i == 7) {
                        // Item 7 is charged only when stage*5 + stageIndex is 4.
                        if ((stage * 5) + stageIndex == 4) {
                            shopCounts[i]--;
                        }
                    } else {
                        shopCounts[i]--;
                    }
                }
                // Any item whose count is 0 is switched off, even one that was not active; the
                // count never goes below 0.
                if (shopCounts[i] == 0) {
                    shopStates[i] = 0;
                }
            }

        }
    }

    public int mapRow;
    public int mapCol;
    public Image mapImage;
    public String rankText;
    public int offset;
    public int language;
    public int lineHeight;
    public boolean outroDone;
    public boolean active;

    InputHandler menuSet;

    public int boxX;

    public void drawPrizeMessage(String msg) {
        int x = boxX;
        int yOffset = 0;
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
            drawFrame(x, finishOffsetX + yOffset, w, h);
            graphics2.setColor(0xffde00);
            graphics2.drawString(msg, x + 10, y, 0);
            // Rank is stored zero-based and shown one-based.
            graphics2.drawString((new StringBuffer()).append("成绩：第").append(myRank + 1).append("名").toString(), x + 10, y + lineHeight + 2, 0);
            graphics2.drawString((new StringBuffer()).append("金币：").append(money).toString(), x + 10, y + (2 * (lineHeight + 2)), 0);
        }
    }

    public static final int KH = 104;
    public int textY;
    public int textX;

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
            // speedMode is 1-based: mode 1 reads menuImages[3].
            graphics2.drawImage(menuImages[3 + (speedMode - 1)], screenWidth / 2, by - (menuImages[11].getHeight() / 2) - (menuImages[3 + (speedMode - 1)].getHeight() / 2), 17);
        }
        drawBox(bx, by, bw, bh);
        graphics2.setColor(0xffffff);

        graphics2.drawImage(mapImage, (bx + ((chatboxImages[0].getWidth() * bw) / 2) - (mapImage.getWidth() / 2)), by + 15, 0);

        // Arrows sit 10 px beyond each side of the map image; both use speedImages[2]'s height to
        // line up vertically.
        graphics2.drawImage(speedImages[2], (bx + ((chatboxImages[0].getWidth() * bw) / 2) - (mapImage.getWidth() / 2) - 10), (int) ((by + 15) + (mapImage.getHeight() / 2) - (speedImages[2].getHeight())), 0);
        graphics2.drawImage(speedImages[0], (bx + ((chatboxImages[0].getWidth() * bw) / 2) + (mapImage.getWidth() / 2) + 10), (int) ((by + 15) + (mapImage.getHeight() / 2) - (speedImages[2].getHeight())), 0);
        // Three best times per map, five maps per row; row 1 column 2 reads frameTimes[21..23].
        for (int idx = 0; idx < 3; idx++) {
            // Only maps in state 1 show stored times; others show zero.
            if (menuSet.tracks[mapRow][mapCol].state == 1) {
                drawTime(70, by + (15 * 6) + 14 * idx, frameTimes[(mapCol * 3) + (mapRow * 15) + idx]); //stageTimes
            } else {
                drawTime(70, by + (15 * 6) + 14 * idx, 0L);
            }
        }
    }


    /**
     * Width of one full-width CJK character in the default font, fixed when the class loads.
     */
    public static final int charWidth = Font.getDefaultFont().charWidth('中');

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

    ProgressStore rankData;


    public void drawRankList() {
        // The list starts 92 px above the screen centre.
        int mY = screenHeight / 2 - 82 - 10;
        int i = textX + (KH + charWidth) / 2;

        graphics2.setColor(0x000000);
        // A null result means the request has not answered yet.
        if (rankData.result == null) {
            graphics2.drawString("数据加载中", 0, textY + 82 - lineHeight / 2, 0);
        } else {
            // "~", "01" and "02" are all shown as a network failure.
            if (rankData.result.equals("~") || rankData.result.equals("01") || rankData.result.equals("02")) {
                graphics2.drawString("网络故障，请", 0, textY + 82 - lineHeight, 0);
                graphics2.drawString("您稍后再试", 0, textY + 82, 0);
            } else if (rankData.result.startsWith("03")) {
                graphics2.drawString("恭喜您，您是", 0, textY + 82 - 2 * lineHeight, 0);
                graphics2.drawString("第一个上传该", 0, textY + 82 - lineHeight, 0);
                graphics2.drawString("地图成绩的用", 0, textY + 82, 0);
                graphics2.drawString("户。", 0, textY + 82 + lineHeight, 0);
            } else {
                rankText = rankData.result;
                char temp[] = rankText.toCharArray();
                int temp_row = 1;
                // Slots 0 to 9 hold name and time pairs, slot 10 the player's own place, slot 11
                // the trailing note; all start empty.
                String temp_str[] = new String[12];

                for (int i1 = 0; i1 < 12; i1++) {
                    temp_str[i1] = "";
                }

                int temp_i = 0;

                // '|' and '#' separate fields ('#' also ends a row), '&' starts the own place, '%' the trailing note
                for (int k = 0; k < temp.length; k++) {
                    if (temp[k] == '|' || temp[k] == '#') {
                        // After the tenth field, further separators add nothing, so extra text
                        // runs into slot 9. After '&' or '%' the slot does not change either,
                        // though '#' still counts a row.
                        if (temp_i < 9)
                        {
                            temp_i++;
                        }
                        if (temp[k] == '#') {
                            temp_row++;
                        }
                    } else if (temp[k] == '&') {
                        temp_i = 10;
                    } else if (temp[k] == '%') {
                        temp_i = 11;
                    } else {
                        temp_str[temp_i] = (new StringBuffer()).append(temp_str[temp_i]).append(temp[k]).toString();
                    }
                }


                // Row n pairs slot 2n with slot 2n+1, so at most six rows show. "A|100#B|200"
                // gives two rows.
                for (int i3 = 0; i3 < temp_row && (i3 << 1) + 1 < temp_str.length; i3++) {
                    if (temp_str[i3] == null || temp_str[i3 + 1] == null) {
                        continue;
                    }

                    graphics2.drawString(temp_str[(i3 << 1)], textX, mY + (lineHeight + 2) * i3, 0);
                    long l = 0L;
                    if (temp_str[(i3 << 1) + 1] != null) {
                        try {
                            // A time that does not parse is shown as zero.
                            l = Integer.parseInt(temp_str[(i3 << 1) + 1]);
                        } catch (NumberFormatException nfe) {
                            l = 0L;
                        }
                    }
                    drawTime(textX + Font.getDefaultFont().stringWidth(temp_str[(i3 << 1)]) + charWidth - 6, mY + (lineHeight + 2) * i3 + (lineHeight / 2) - (signImages[0].getHeight() / 2), l);
                }

                // The player's place is drawn on the sixth line, only when the reply held a '&'
                // field.
                if (!temp_str[10].equals("") && temp_str[10] != null) {
                    graphics2.drawString((new StringBuffer()).append("您排在第").append(temp_str[10]).append("位").toString(), textX, mY + (lineHeight + 2) * 5 + (lineHeight / 2) - (signImages[0].getHeight() / 2) - 3, 0);
                }
                if (!temp_str[11].equals("") && temp_str[11] != null) {
                    // Right-aligned by counting every character as a CJK-wide one, on the second
                    // line from the top.
                    graphics2.drawString(temp_str[11], screenWidth - offset - temp_str[11].length() * charWidth, 2 + lineHeight, 0);
                }
            }
        }
    }
}
