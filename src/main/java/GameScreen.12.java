import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * A canvas whose draw methods paint the HUD and the piece menus into the shared graphics field.
 * They assume that graphics and the image arrays have been set before they run.
 */
public class GameScreen extends GameCanvas implements Runnable {

    public int screenWidth;
    public int screenHeight;
    public Image[] voidImages;
    public Image[] iconImages;
    public Image anyKeyImage;            // 显示在“按任意键继续”位置的图片
    public byte sceneIndex;
    public Image[] countdownImages;
    public Image backgroundImage3;       // 背景图
    public static final byte MODE_TWO_ROWS = 3;
    public static final byte MAX_ITEMS = 6;
    public byte status;
    public Image[] menuImages;
    int paintCount;
    long lastTime;
    int attempts;
    int gameMode;
    public int boostLevel;
    public int panelOffset;
    public int carType;
    public int leftX;
    public int midX;
    public int posA;
    public int cursorY;                  // countdownImages[4] 的y坐标
    public boolean blinkOn;
    public int[] frameSteps;
    public int[] shakeX;
    public int bufferSize;
    public int animType;
    public int effectX;
    public int bonusCounter;
    public int bottomOffset;
    public int[] effectOffsets;
    public int[] effectSpeeds;
    public int highlightIndex;
    public boolean caseOption;
    public int introStep;
    int[] pieceIds;
    public Graphics graphics;
    public boolean running;

    public void drawHud() {
        int i = paintCount % 12;

        if (gameMode == 0) {
            if (blinkOn) {
                // The shake offsets are doubled here. For example, shakeX 3 and frameSteps 2 move
                // everything by (6, 4). bufferSize must be a valid index into both arrays. The
                // translation is not reset in this method, so it carries over to anything drawn
                // later with this Graphics.
                graphics.translate(shakeX[bufferSize] << 1, frameSteps[bufferSize] << 1);
            }
            // 绘制背景
            graphics.drawImage(backgroundImage3, 0, 0, 0);

            // 根据屏幕宽度选择绘制坐标
            if (this.screenWidth >= 240) {
                // 宽屏
                graphics.drawImage(countdownImages[1], leftX, 195, 0);
                graphics.drawImage(countdownImages[2], midX, 205, 0);
                graphics.drawImage(countdownImages[3], posA, 208, 0);
            } else {
                // 窄屏
                graphics.drawImage(countdownImages[1], leftX, 140, 0);
                graphics.drawImage(countdownImages[2], midX, 130, 0);
                graphics.drawImage(countdownImages[3], posA, 123, 0);
            }

            // 水平居中绘制 countdownImages[4]
            graphics.drawImage(countdownImages[4], screenWidth / 2 - this.countdownImages[4].getWidth() / 2, cursorY, 0);
            switch (paintCount % 4) {
                case 0:
                case 1:

                    String text = "按任意键继续";
                    Font font = Font.getDefaultFont();
                    int textWidth = font.stringWidth(text);

                    // 计算文字位置（未使用，改为绘制图片）
                    int textX = (screenWidth - textWidth) / 2; // 水平居中
                    int textY = (screenHeight * 7) / 10;       // 垂直位置（占屏幕高度的70%）
                    // The prompt shows only when the screen is not shaking and cursorY is exactly
                    // 20. Because of the switch above, it also shows only on two of every four
                    // paints, which makes it blink.
                    if (!blinkOn && cursorY == 20) {
                        // Anchor 17 is HCENTER | TOP, so the image's top centre is placed at the
                        // middle of the screen.
                        graphics.drawImage(anyKeyImage, screenWidth / 2, screenHeight / 2, 17);
                    }
                    break;
                default:
                    break;
            }
            // 绘制底部图片
            graphics.drawImage(this.countdownImages[0],
                    this.screenWidth / 2 - this.countdownImages[0].getWidth() / 2,
                    this.screenHeight - this.countdownImages[0].getHeight() - 1,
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
            graphics.drawImage(countdownImages[1], leftX, 195, 0);
            graphics.drawImage(countdownImages[2], midX, 205, 0);
            graphics.drawImage(countdownImages[3], posA, 208, 0);
        } else {
            graphics.drawImage(countdownImages[1], leftX, 140, 0);
            graphics.drawImage(countdownImages[2], midX, 130, 0);
            graphics.drawImage(countdownImages[3], posA, 123, 0);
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
            graphics.drawRect(i, i2, i3 - i, i4 - i2);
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
        // six-row branches, carType is one-based, so the selected row is carType - 1.
        int nStartY = (screenHeight - 200) / 2 - 7;
        if (animType == 0) {
            for (int i = 0; i < 6; i++) {
                if (carType - 1 == i) {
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
                    for (int i3 = 0; i3 < 6; i3++) {
                        if (carType - 1 == i3) {
                            // Rows up to the selected one rise by bonusCounter, and later rows
                            // drop by bonusCounter, splitting the list open.
                            graphics.drawImage(this.menuImages[2], screenWidth / 2, nStartY - bonusCounter + (i3 * (menuImages[1].getHeight() + 5)), 17);
                            graphics.drawImage(this.menuImages[3 + i3], screenWidth / 2, nStartY - bonusCounter + (i3 * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i3].getHeight() / 2, 17);
                        } else if (i3 < carType) {
                            graphics.drawImage(this.menuImages[1], screenWidth / 2, nStartY - bonusCounter + (i3 * (menuImages[1].getHeight() + 5)), 17);
                            graphics.drawImage(this.menuImages[12 + i3], screenWidth / 2, nStartY - bonusCounter + (i3 * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i3].getHeight() / 2, 17);
                        } else {
                            graphics.drawImage(this.menuImages[1], screenWidth / 2, nStartY + bonusCounter + (i3 * (menuImages[1].getHeight() + 5)), 17);
                            graphics.drawImage(this.menuImages[12 + i3], screenWidth / 2, nStartY + bonusCounter + (i3 * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i3].getHeight() / 2, 17);
                        }
                    }
                } else if (animType == 4) {
                    for (int i5 = 0; i5 < 6; i5++) {
                        if (carType - 1 == i5) {
                            // Each row moves vertically by its own effectOffsets entry, so that
                            // array needs at least six entries.
                            graphics.drawImage(this.menuImages[2], screenWidth / 2, nStartY + effectOffsets[i5] + (i5 * (menuImages[1].getHeight() + 5)), 17);
                            graphics.drawImage(this.menuImages[3 + i5], screenWidth / 2, nStartY + effectOffsets[i5] + (i5 * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i5].getHeight() / 2, 17);
                        } else if (highlightIndex == i5) {
                            graphics.drawImage(this.menuImages[1], screenWidth / 2, nStartY + effectOffsets[i5] + (i5 * (menuImages[1].getHeight() + 5)), 17);
                            graphics.drawImage(this.menuImages[12 + i5], screenWidth / 2, nStartY + effectOffsets[i5] + (i5 * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i5].getHeight() / 2, 17);
                        } else {
                            graphics.drawImage(this.menuImages[1], screenWidth / 2, nStartY + effectOffsets[i5] + (i5 * (menuImages[1].getHeight() + 5)), 17);
                            graphics.drawImage(this.menuImages[12 + i5], screenWidth / 2, nStartY + effectOffsets[i5] + (i5 * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i5].getHeight() / 2, 17);
                        }
                    }
                } else if (animType == 5) {
                    if (attempts == 1) {
                        for (int i7 = 0; i7 < 5; i7++) {
                            if (i7 <= carType) {
                                if (i7 == carType) {
                                    graphics.drawImage(this.menuImages[11], screenWidth / 2, nStartY - bonusCounter + (i7 * (menuImages[1].getHeight() + 5)), 17);
                                    // In this five-row layout, carType is the zero-based selected
                                    // row, not carType - 1 as in the six-row branches. The
                                    // selected row's icon index is pieceIds[i7] - 9, so that entry
                                    // must be at least 9.
                                    graphics.drawImage(this.menuImages[pieceIds[i7] - 9], screenWidth / 2, nStartY - bonusCounter + (i7 * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i7].getHeight() / 2, 17);
                                } else {
                                    graphics.drawImage(this.menuImages[1], screenWidth / 2, nStartY - bonusCounter + (i7 * (menuImages[1].getHeight() + 5)), 17);
                                    graphics.drawImage(this.menuImages[pieceIds[i7]], screenWidth / 2, nStartY - bonusCounter + (i7 * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i7].getHeight() / 2, 17);
                                }
                            } else {
                                // Rows past the selected one drop by bottomOffset instead of
                                // bonusCounter.
                                graphics.drawImage(this.menuImages[1], screenWidth / 2, nStartY + bottomOffset + (i7 * (menuImages[1].getHeight() + 5)), 17);
                                graphics.drawImage(this.menuImages[pieceIds[i7]], screenWidth / 2, nStartY + bottomOffset + (i7 * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i7].getHeight() / 2, 17);
                            }
                        }
                    } else {
                        for (int i9 = 0; i9 < 6; i9++) {
                            if (i9 <= carType - 1) {
                                if (i9 == carType - 1) {
                                    graphics.drawImage(this.menuImages[11], screenWidth / 2, nStartY - bonusCounter + (i9 * (menuImages[1].getHeight() + 5)), 17);
                                    graphics.drawImage(this.menuImages[3 + i9], screenWidth / 2, nStartY - bonusCounter + (i9 * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i9].getHeight() / 2, 17);
                                } else {
                                    graphics.drawImage(this.menuImages[1], screenWidth / 2, nStartY - bonusCounter + (i9 * (menuImages[1].getHeight() + 5)), 17);
                                    graphics.drawImage(this.menuImages[12 + i9], screenWidth / 2, nStartY - bonusCounter + (i9 * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i9].getHeight() / 2, 17);
                                }
                            } else {
                                graphics.drawImage(this.menuImages[1], screenWidth / 2, nStartY + bottomOffset + (i9 * (menuImages[1].getHeight() + 5)), 17);
                                graphics.drawImage(this.menuImages[12 + i9], screenWidth / 2, nStartY + bottomOffset + (i9 * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i9].getHeight() / 2, 17);
                            }
                        }
                    }
                } else if (animType == 6) {
                    if (blinkOn) {
                        // Unlike drawHud, the shake offset here is applied undoubled, and it also
                        // stays on the Graphics after this method.
                        graphics.translate(shakeX[bufferSize], frameSteps[bufferSize]);
                    }
                    for (int i11 = 0; i11 < 6; i11++) {
                        if (i11 <= carType - 1) {
                            if (i11 == carType - 1) {
                                // Each row gets its own horizontal offset from effectSpeeds and
                                // vertical offset from effectOffsets.
                                graphics.drawImage(this.menuImages[11], screenWidth / 2 + effectSpeeds[i11], nStartY + effectOffsets[i11] + (i11 * (menuImages[1].getHeight() + 5)), 17);
                            } else {
                                graphics.drawImage(this.menuImages[1], screenWidth / 2 + effectSpeeds[i11], nStartY + effectOffsets[i11] + (i11 * (menuImages[1].getHeight() + 5)), 17);
                            }
                            graphics.drawImage(this.menuImages[3 + i11], screenWidth / 2 + effectSpeeds[i11], nStartY + effectOffsets[i11] + (i11 * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i11].getHeight() / 2, 17);
                        } else {
                            graphics.drawImage(this.menuImages[1], screenWidth / 2 + effectSpeeds[i11], nStartY + effectOffsets[i11] + (i11 * (menuImages[1].getHeight() + 5)), 17);
                            graphics.drawImage(this.menuImages[12 + i11], screenWidth / 2 + effectSpeeds[i11], nStartY + effectOffsets[i11] + (i11 * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i11].getHeight() / 2, 17);
                        }
                    }
                }
            } else {
                for (int i13 = 0; i13 < 6; i13++) {
                    if (carType - 1 == i13) {
                        // animType 1 and 2 shift every row the same way by effectX.
                        graphics.drawImage(this.menuImages[2], screenWidth / 2 + effectX, nStartY + (i13 * (menuImages[1].getHeight() + 5)), 17);
                        graphics.drawImage(this.menuImages[3 + i13], screenWidth / 2 + effectX, nStartY + (i13 * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i13].getHeight() / 2, 17);
                    } else {
                        graphics.drawImage(this.menuImages[1], screenWidth / 2 + effectX, nStartY + (i13 * (menuImages[1].getHeight() + 5)), 17);
                        graphics.drawImage(this.menuImages[12 + i13], screenWidth / 2 + effectX, nStartY + (i13 * (menuImages[1].getHeight() + 5)) + this.menuImages[3 + i13].getHeight() / 2, 17);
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
            if (i <= carType - 1) {
                if (i == carType - 1) {
                    graphics.drawImage(menuImages[11], screenWidth / 2, startX - bonusCounter + (i * (menuImages[1].getHeight() + 5)), 17);
                } else {
                    graphics.drawImage(menuImages[1], screenWidth / 2, startX - bonusCounter + (i * (menuImages[1].getHeight() + 5)), 17);
                }
                graphics.drawImage(menuImages[3 + i], screenWidth / 2, startX - bonusCounter + (i * (menuImages[1].getHeight() + 5)) + menuImages[3 + i].getHeight() / 2, 17);
            } else {
                graphics.drawImage(menuImages[1], screenWidth / 2, startX + bottomOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                graphics.drawImage(menuImages[3 + i], screenWidth / 2, startX + bottomOffset + (i * (menuImages[1].getHeight() + 5)) + menuImages[3 + i].getHeight() / 2, 17);
            }
        }
    }

    public void drawPieceMenu() {
        int nStartPos = (screenWidth - 104) / 2;
        // Three row heights plus 15 px sit above the screen centre. For example, screenHeight 320
        // and a row height of 30 give 160 - 90 - 15 = 55.
        int nOffset = (screenHeight / 2) - (menuImages[1].getHeight() * 3) - 15;
        // In this method carType is the zero-based selected row in every branch.
        if (attempts == 1) {
            for (int i = 0; i < 5; i++) {
                if (i != carType) {
                    graphics.drawImage(menuImages[1], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                    graphics.drawImage(menuImages[pieceIds[i]], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)) + menuImages[3 + i].getHeight() / 2, 17);
                } else {
                    graphics.drawImage(menuImages[2], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                    // The selected row's icon is menuImages[pieceIds[i] - 9], so pieceIds[carType]
                    // must be at least 9 when attempts is 1.
                    graphics.drawImage(menuImages[pieceIds[i] - 9], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)) + menuImages[3 + i].getHeight() / 2, 17);
                }
            }
        } else if (!caseOption) {
            // Only the first introStep rows are drawn, so the list grows as introStep rises.
            for (int i = 0; i < introStep; i++) {
                if (carType == i) {
                    graphics.drawImage(menuImages[2], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                    graphics.drawImage(menuImages[3 + i], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)) + menuImages[3 + i].getHeight() / 2, 17);
                } else {
                    graphics.drawImage(menuImages[1], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                    graphics.drawImage(menuImages[12 + i], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)) + menuImages[3 + i].getHeight() / 2, 17);
                }
            }
        } else {
            // With caseOption set, all six rows are drawn at once.
            for (int i = 0; i < 6; i++) {
                if (carType == i) {
                    graphics.drawImage(menuImages[2], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                    graphics.drawImage(menuImages[3 + i], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)) + menuImages[3 + i].getHeight() / 2, 17);
                } else {
                    graphics.drawImage(menuImages[1], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)), 17);
                    graphics.drawImage(menuImages[12 + i], screenWidth / 2, nOffset + (i * (menuImages[1].getHeight() + 5)) + menuImages[3 + i].getHeight() / 2, 17);
                }
            }
        }
    }


}
