import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Player;

    /**
     * Canvas that runs a loading phase and then the game loop, chosen by the static initLevel. It
     * also tracks a dirty rectangle of what each frame drew, so resetClip can clip drawing to it.
     */
    public class GameScreen extends GameCanvas implements Runnable {
        public int screenWidth;
        public int screenHeight;
        public int coins;
        public Image[] attackFrames1;
        public Image[] attackFrames2;
        public Image[] attackFrames3;
        public Image kapaBanana1;
        public Image[] kapaBananaImages;
        public Image[] carImages3;
        public Image[] npc2BananaImages;
        public Image[] npc3BananaImages;
        public Image itemImage1;
        public Image itemImage2;
        public Image backImage2;
        public Image[] tileImages;
        public int timer;
        public byte cartState;
        public boolean showHelp;
        public boolean showOptionsBox;
        Image[] itemSmallImages;
        public boolean resumeMode;
        public boolean showTitle;
        public int amount;
        public long[] frameTimes;
        public static final byte ACTIVE_STATE = 1;
        public byte typeBoost;
        public int animTick;
        public byte dir;

        Image[] carPartImages;
        Image[] buttonImages;
        Image hillTile;
        Image[] cardImgs;
        Image[] carImages2;
        Image[] carbImages;
        Image[] digitImages;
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
        Image[] gaugeImages;
        Image[] rankImages;


        public Image[][][][] allFrameImgs;
        public Image[][] frontImages;
        public Image[][] backImages;

        Image[] courseImages;
        Image[] courseAltImages;
        int gameMode;

        boolean paused;
        int animFrame;
        int frameCounter2;
        int count;
        long startTime3 = 0;
        byte gearMode;

        int attempts;
        TrackCell[][] cells2;
        int[] directions;
        int sectionWidth;
        public int[] flags3;

        int gameState;
        int lapCount2;

        public int panelOffset;

        InputHandler menuSet;
        int scrollOffset;
        public int[] itemCounts;
        public int[] equippedFlags;
        public int itemCount2;
        public int menuSelect;

        public int carType;
        public int keyMode;

        public String userId;
        public String phoneId;

        public int activeIndex;
        public int bufferSize;
        Image[] mapImages;

        public static Graphics graphics;

        public static int charWidth;

        public static int fontHeight;

        public boolean destroyed;
        public int baseX;
        public int baseY;
        public long frameDelay;
        public Thread musicThread;
        boolean clipEnabled;
        FrameTimer clipRect;
        public static int instanceCount;
        public int cmdLeft;
        public int cmdRight;
        public int cmdNone;
        public Image[] cmdImages;
        public Graphics graphics2;
        public int[] rowCountsA;
        public int[] rowCountsB;
        public int[] rowCountsC;
        public int[] rowCountsD;
        public boolean resumeReady;
        public int savedPage;
        /**
         * A negative value means the deadline timer has not started; getDeadlineElapsed starts it.
         */
        public long deadline;
        public int elapsedMillis;
        public long lastTime;
        public boolean running;
        byte[] saveBuffer;

        public static final int MAX_STATE = 26;
        public static final int MAX_LEVEL = 27;

        public Player music;

        public int getTrackSectionA(int position) {
            int offset;
            int section;

            // offset is the position measured forward from directions[0], wrapped into
            // 0..panelOffset-1. With panelOffset 200 and directions[0] 50, position 130 gives 80
            // and position 20 gives 170. panelOffset must not be zero, or % throws
            // ArithmeticException.
            if (position % panelOffset < directions[0] % panelOffset) {
                offset = panelOffset + position % panelOffset - directions[0] % panelOffset;
            } else {
                offset = position % panelOffset - directions[0] % panelOffset;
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

            if (position % panelOffset < directions[0] % panelOffset) {
                offset = panelOffset + position % panelOffset - directions[0] % panelOffset;
            } else {
                offset = position % panelOffset - directions[0] % panelOffset;
            }

            if (offset >= 9 * sectionWidth && offset < 12 * sectionWidth) {
                section = 1;
            } else if (offset >= 7 * sectionWidth && offset < 9 * sectionWidth) {
                section = 2;
            } else if (offset >= 4 * sectionWidth && offset < 7 * sectionWidth) {
                section = 3;
            } else if (offset >= 2 * sectionWidth && offset < 4 * sectionWidth) {
                section = 4;
            } else if (offset >= 0 && offset < 1 * sectionWidth) {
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

        public void startThread() {
            // A call while a thread already exists does nothing, so run is started at most once
            // from here.
            if (musicThread == null) {
                musicThread = new Thread(this);
                musicThread.start();
            }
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
                intersectClip(x, y, image.getWidth(), image.getHeight());
            }
        }

        public void resetClip() {
            if (graphics2 != null) {
                if (clipEnabled) {
                    // The stored rectangle is applied with 20 extra pixels of height. It is then
                    // cleared, so the next frame starts with an empty area.
                    graphics2.setClip(clipRect.x, clipRect.y, clipRect.width, clipRect.height + 20);
                }

                clearClipRect();
            }
        }

        public void setClipEnabled(boolean enabled) {
            clipEnabled = enabled;
        }


        // grows the dirty rectangle so that it also covers the given area
        public void intersectClip(int x, int y, int w, int h) {
            // Areas whose width and height are both zero are ignored, and nothing is tracked while
            // clipping is disabled.
            if (clipEnabled && (w != 0 || h != 0)) {
                // Width and height both zero mark the rectangle as empty, so the first area
                // replaces it instead of being merged with the origin. Merging (10,10,20,20) with
                // (25,5,10,10) gives (10,5,25,25).
                if (clipRect.height == 0 && clipRect.width == 0) {
                    clipRect.set(x, y, w, h);
                } else {
                    int clipX;
                    int clipY;
                    int clipW;
                    int clipH;

                    if (clipRect.x < x) {
                        clipX = clipRect.x;
                    } else {
                        clipX = x;
                    }

                    if (clipRect.y < y) {
                        clipY = clipRect.y;
                    } else {
                        clipY = y;
                    }

                    if (clipRect.x + clipRect.width < x + w) {
                        clipW = x + w - clipX;
                    } else {
                        clipW = clipRect.x + clipRect.width - clipX;
                    }

                    if (clipRect.y + clipRect.height < y + h) {
                        clipH = y + h - clipY;
                    } else {
                        clipH = clipRect.y + clipRect.height - clipY;
                    }

                    clipRect.set(clipX, clipY, clipW, clipH);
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
                intersectClip(x, y, graphics2.getFont().charWidth('A') * text.length(), graphics2.getFont().getHeight());
            }
        }

        public void clearClipRect() {
            FrameTimer clip = clipRect;
            FrameTimer clip1 = clipRect;
            FrameTimer clip2 = clipRect;
            clipRect.height = 0;
            clip2.width = 0;
            clip1.y = 0;
            clip.x = 0;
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
                    width += digits[k].getWidth();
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
                int digit = text.charAt(k) - 48;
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
                // A slot equal to cmdNone is neither loaded nor drawn. On an IOException, the slot
                // keeps whatever image it already held.
                if (cmdLeft != cmdNone) {
                    cmdImages[cmdLeft] = Image.createImage("/cmd" + cmdLeft + ".png");
                }

                if (cmdRight != cmdNone) {
                    cmdImages[cmdRight] = Image.createImage("/cmd" + cmdRight + ".png");
                }
            } catch (IOException e) {
                System.out.println("error on load command");
            }
        }

        public void drawCommandImages() {
            if (cmdLeft != cmdNone) {
                // Commands sit 1 pixel in from the bottom corners; their images must first be
                // loaded by loadCommandImages.
                graphics2.drawImage(cmdImages[cmdLeft], 1, screenHeight - 1 - cmdImages[cmdLeft].getHeight(), 0);
            }

            if (cmdRight != cmdNone) {
                graphics2.drawImage(cmdImages[cmdRight], screenWidth - 1 - cmdImages[cmdRight].getWidth(), screenHeight - 1 - cmdImages[cmdRight].getHeight(), 0);
            }
        }

        public void clearImages() {
            carImages2 = null;
            attackFrames1 = null;
            attackFrames2 = null;
            attackFrames3 = null;
            itemImage1 = null;
            itemImage2 = null;
            backImage2 = null;
            kapaBananaImages = null;
            // These three are reset to empty three-slot arrays rather than null, so code that
            // indexes them after a clear finds null entries instead of a null array.
            carImages3 = new Image[3];
            npc2BananaImages = new Image[3];
            npc3BananaImages = new Image[3];
            hillTile = null;
            cardImgs = null;
            carImages2 = null;
            carbImages = null;
            itemSmallImages = null;
            digitImages = null;
            fadeImages = null;
            clashImages = null;
            arrowBarImages = null;
            shieldImages = null;
            startLineImages = null;
            scImages = null;
            images = null;
            gaugeImages = null;
            rankImages = null;
            bubbleImages = null;
            flagBarImages = null;
            bogaImages = null;
            extraImages = null;
            crashImages = null;
            barImgs = null;
            coinImgs = null;
            mapImages = null;
            allFrameImgs = null;
            frontImages = null;
            backImages = null;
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
                canvasGraphics.setColor(16777215);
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

                // Exceptions from paintScreen are logged together with gameState and then
                // swallowed, so one bad frame does not stop later repaints.
                try {
                    paintScreen();
                    ++frameCounter2;
                    if (frameCounter2 > Integer.MAX_VALUE) {
                        frameCounter2 = 0;
                    }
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
                        doNothing();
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
                // The loop runs while destroyed is true. Each pass sleeps 135 - amount ms, except
                // that amount 120 gives 30 ms instead of 15. For example, amount 100 gives 35 ms.
                while (destroyed) {
                    processGame();
                    try {
                        if (120 - amount == 0) {
                            Thread.sleep(120 - amount + 30);
                        } else {
                            Thread.sleep(120 - amount + 15);
                        }
                    } catch (InterruptedException e) {
                    }

                    this.repaint();
                }
            }
        }

        public void loadImages(
                Image[] images,
                String name,
                int from,
                int to,
                byte[] skip
        ) {
            try {
                Class owner = this.getClass();
                String fullPath = "/" + name + ".dat";
                Class ownerClass = owner;
                InputStream stream = getResource(ownerClass, fullPath);

                // each entry is a 5-digit ASCII length followed by that many image bytes
                for (int index = from; index < to; index++) {
                    int loaded = 0;
                    // Despite the parameter's name, the indexes listed in skip are the ones
                    // decoded. The list ends at its first negative value, and a null list decodes
                    // every index in range. Slots that are already filled are kept.
                    if (skip != null) {
                        for (int k = 0; k < skip.length && skip[k] >= 0; k++) {
                            if (skip[k] == index) {
                                loaded = 1;
                            }
                        }
                    } else if (skip == null) {
                        loaded = 1;
                    }

                    // The header and body are read for every index, loaded or not, so the stream
                    // stays positioned on the next entry. A header of "01234" means a 1234-byte
                    // body.
                    byte[] header = new byte[5];
                    stream.read(header);
                    byte[] data = new byte[Integer.parseInt(new String(header))];
                    stream.read(data, 0, data.length);
                    if (loaded != 0 && images[index] == null) {
                        images[index] = Image.createImage(data, 0, data.length);
                    }
                }

                stream.close();
                System.gc();
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        public void loadImageRow(
                Image[][] images,
                int set,
                int row,
                String name
        ) {
            try {
                Class owner = this.getClass();
                String fullPath = "/" + name + ".dat";
                Class ownerClass = owner;
                InputStream stream = getResource(ownerClass, fullPath);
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
                    stream.read(header);
                    byte[] data = new byte[Integer.parseInt(new String(header))];
                    stream.read(data, 0, data.length);
                    images[row][col] = Image.createImage(data, 0, data.length);
                    if (images[row][col] == null) {
                        System.out.println("error loading: " + name + " :" + col);
                    }
                }

                stream.close();
                System.gc();
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        public void loadRoadImages(
                Image[][][][] images,
                int road,
                String name
        ) {
            try {
                Class owner = this.getClass();
                String fullPath = "/" + name + ".dat";
                Class ownerClass = owner;
                InputStream stream = getResource(ownerClass, fullPath);
                int roadIndex = road;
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
                    stream.read(header);
                    byte[] data = new byte[Integer.parseInt(new String(header))];
                    stream.read(data, 0, data.length);

                    // This entry's bytes are already consumed, so a failed decode only leaves this
                    // slot empty, and the entries after it stay aligned.
                    try {
                        images[roadIndex][side][lane][segment] = Image.createImage(data, 0, data.length);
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
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        public void unlockCell() {
            cells2[1][4].unlocked = 1;
        }

        public void hideNotify() {
            // The first hide while initLevel is 1 only moves initLevel on; music and game state
            // are left untouched.
            if (initLevel == 1) {
                ++initLevel;
            } else {
                this.stopMusic();
                // During gameState 3, modes other than 0 and 6 enter resume mode only once,
                // because attempts is then set to 1. Mode 0 is also switched to mode 2, its page
                // is kept in savedPage, and deadline is reset so the timer restarts.
                if (gameState == 3 && gameMode != 0 && gameMode != 6 && attempts == 0) {
                    carType = 0;
                    attempts = 1;
                    resumeMode = true;
                    showHelp = false;
                    showOptionsBox = false;
                } else if (gameState == 3 && gameMode == 0) {
                    resumeReady = true;
                    savedPage = activeIndex;
                    deadline = -1L;
                    gameMode = 2;
                    animFrame = 0;
                    carType = 0;
                    attempts = 1;
                    resumeMode = true;
                    showHelp = false;
                    showOptionsBox = false;
                }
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
            // Bytes 0 and 1 hold amount and keyMode, the same layout as the Setting3 record.
            saveBuffer[0] = (byte) amount;
            saveBuffer[1] = (byte) keyMode;
            int index = 0;
            int phase = 0;

            // each time is stored as three bytes: hours, minutes, seconds
            for (int k = 2; k < 182; k++) {
                if (phase == 0) {
                    // The loop fills bytes 2-181, which holds 60 times, so saveBuffer needs 182
                    // bytes and frameTimes needs 60 entries. A value of 3725 is stored as 1, 2 and
                    // 5. Any part over 127 comes back negative when read as a signed byte.
                    saveBuffer[k] = (byte) ((int) (frameTimes[index] / 60L / 60L));
                    ++phase;
                } else if (phase == 1) {
                    saveBuffer[k] = (byte) ((int) (frameTimes[index] / 60L % 60L));
                    ++phase;
                } else {
                    saveBuffer[k] = (byte) ((int) (frameTimes[index] % 60L));
                    phase = 0;
                    ++index;
                }
            }

            System.out.println("data saved");
            this.writeRecordStore("popkart3", saveBuffer);
        }

        public void saveShop() {
            // Entries 0 to itemCount2 are saved as one signed byte each, so counts above 127 do
            // not survive the round trip. Coins are stored as decimal text.
            byte[] countBytes = new byte[itemCount2 + 1];
            byte[] stateBytes = new byte[itemCount2 + 1];

            for (int index = 0; index < itemCount2 + 1; index++) {
                countBytes[index] = (byte) itemCounts[index];
            }

            for (int index = 0; index < itemCount2 + 1; index++) {
                stateBytes[index] = (byte) equippedFlags[index];
            }

            this.writeRecordStore("shopitemCount3", countBytes);
            this.writeRecordStore("shopitemState3", stateBytes);
            this.writeRecordStore("money3", Integer.toString(coins).getBytes());
        }

        public void loadShop() {
            byte[] countBytes = this.readRecordStore("shopitemCount3");
            byte[] stateBytes = this.readRecordStore("shopitemState3");
            if (countBytes != null && countBytes.length != 0) {
                System.out.println("load shopitem");

                // Record entries beyond itemCount2 are ignored, and a shorter record leaves the
                // later entries unchanged.
                for (int index = 0; index < countBytes.length; index++) {
                    if (index <= itemCount2) {
                        itemCounts[index] = countBytes[index];
                    }
                }
            }

            if (stateBytes != null && stateBytes.length != 0) {
                System.out.println("load shopitem");

                for (int index = 0; index < stateBytes.length; index++) {
                    if (index <= itemCount2) {
                        equippedFlags[index] = stateBytes[index];
                    }
                }
            }

            byte[] moneyBytes;
            // Only UnsupportedEncodingException is caught here, so the record must hold decimal
            // digits.
            if ((moneyBytes = this.readRecordStore("money3")) != null && moneyBytes.length != 0) {
                try {
                    coins = Integer.parseInt(new String(moneyBytes, "UTF-8"));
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
                    speedBytes[index] = (byte) cells2[row][col].unlocked;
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
                    itemBytes[index] = (byte) cells2[row][col].unlocked;
                    clearBytes[index] = (byte) cells2[row][col].cleared;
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
            byte[] settings;
            byte[] buffer = settings = new byte[2];

            try {
                buffer[0] = (byte) amount;
                settings[1] = (byte) keyMode;
            } catch (Exception e) {
            }

            this.writeRecordStore("Setting3", settings);
        }

        public void loadSettings() {
            byte[] settings;
            // If the record is shorter than two bytes, the exception is swallowed after any
            // earlier assignment, so the remaining fields keep their values.
            if ((settings = this.readRecordStore("Setting3")) != null) {

                try {
                    amount = settings[0];
                    keyMode = settings[1];
                } catch (Exception e) {
                }
            }
        }

        public void saveUserIds() {
            byte[] userBytes = new byte[8];
            byte[] unusedBytes = new byte[11];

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

        private static String[] stringCache;

        private int loadIndex = 0;

        private int cacheSize;

        private long cacheTime;

        private static long keyOffset;

        private Image logo;

        private byte version = 2;

        private int sboxX;

        private int sboxY;

        private int h3;

        private int h4;

        private long byteCount;

        private static int initLevel;
    }
