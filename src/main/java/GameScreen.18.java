import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Canvas that draws the race HUD and track decorations into graphics2. Every draw method assumes
 * graphics2 and the image arrays it reads are already set.
 */
public class GameScreen extends GameCanvas implements Runnable
{
  public int screenWidth;
  public int screenHeight;
  public Image[] hudImagesA;
  public Image[] hudImagesB;
  public Image[] hudImagesC;
  public Image background;
  public Image[] spriteImages;
  public Image logoImage;
  public Image titleImage;
  public Image cursorImage;
  public Image[] charImages;
  public Image[] iconImages;
  public int coinCount;
  public byte sceneIndex;
  public int originX;
  public int backgroundY;
  Image[] tmpImages;
  public int subIndex;
  public static final byte ACTIVE_STATE = 1;
  public static final byte STATE_FINISH = 9;
  public int[] curveRadii;
  public int[] curveAngles;
  public int itemCount;
  int baseY2;
  Image[] digitImages;
  Image[] clashImages;
  Image[] startLineImages;
  Image[] panelImages;
  Image[] extraImages;
  Image[] roadTiles;
  Image[] gaugeImages;
  Image[] rankImages;
  public Image[][][][] allFrameImgs;
  int gameMode;
  int difficulty;
  boolean paused;
  int bestTime;
  int frameCounter2;
  int stage;
  int stageIndex;
  int altIndex;
  long startTime3;
  CarSlot[][] cells;
  int[] flags;
  int attempts;
  int lapCount2;
  TrackCell[][] cells2cpy;
  int[] delays;
  int[] finishRank;
  int[] distances;
  int[] defaultRanks;
  int[][] eventQueue;
  public int[] straightRightX;
  public int[] flags3;
  public int[] straightLeftX;
  public int[] straightLeftY;
  public int[] turnRightGuardX;
  public int[] turnRightGuardY;
  public int[] turnLeftGuardX;
  public int[] turnLeftGuardY;
  int cameraX;
  int layoutMode;
  int[] colorBands;
  public int lapLength;
  int goalDistance;
  public int animTick;
  public int baseX;
  public int baseY;
  public int scrollOffset;
  public Graphics graphics2;
  public boolean running;

  /**
   * The parameter shadows the layoutMode field. Nothing is drawn on screens narrower than 240
   * pixels, and only modes 1 to 3 add anything over the background.
   */
  public void drawTurnSign(int layoutMode)
  {
    int mod = 0;
    int mod2 = 3;

    if (screenWidth >= 240)
    {
      graphics2.drawImage(background, 0, backgroundY, 0);

      if (layoutMode == 1)
      {
        graphics2.drawImage(hudImagesA[2], originX - 1 + hudImagesA[2].getWidth() / 2 + 10,
            backgroundY + hudImagesA[2].getHeight(), 0);

        // Drawn on even frames only, so this overlay blinks at half the frame rate.
        if (frameCounter2 % 2 == 0)
        {
          graphics2.drawImage(logoImage, originX + hudImagesA[2].getWidth() / 2 + 8,
              backgroundY + hudImagesA[2].getHeight() - 2, 0);
        }

        // Rotates the three clash images through three fixed spots, so each spot shows a different
        // image on consecutive frames. A negative frameCounter2 gives a negative remainder and
        // draws no clash frame.
        mod = frameCounter2 % mod2;
        if (mod == 0)
        {
          graphics2.drawImage(clashImages[0], originX + hudImagesA[2].getWidth() / 2 + 10 - 14,
              backgroundY + hudImagesA[2].getHeight() - 16, 0);
          graphics2.drawImage(clashImages[1], originX + hudImagesA[2].getWidth() / 2 + 10 + 9,
              backgroundY + hudImagesA[2].getHeight() - 23, 0);
          graphics2.drawImage(clashImages[2], originX + hudImagesA[2].getWidth() / 2 + 10 + 26,
              backgroundY + hudImagesA[2].getHeight() - 17, 0);
        }
        else if (mod == 1)
        {
          graphics2.drawImage(clashImages[1], originX + hudImagesA[2].getWidth() / 2 + 10 - 14,
              backgroundY + hudImagesA[2].getHeight() - 16, 0);
          graphics2.drawImage(clashImages[2], originX + hudImagesA[2].getWidth() / 2 + 10 + 9,
              backgroundY + hudImagesA[2].getHeight() - 23, 0);
          graphics2.drawImage(clashImages[0], originX + hudImagesA[2].getWidth() / 2 + 10 + 26,
              backgroundY + hudImagesA[2].getHeight() - 17, 0);
        }
        else if (mod == 2)
        {
          graphics2.drawImage(clashImages[2], originX + hudImagesA[2].getWidth() / 2 + 10 - 14,
              backgroundY + hudImagesA[2].getHeight() - 16, 0);
          graphics2.drawImage(clashImages[0], originX + hudImagesA[2].getWidth() / 2 + 10 + 9,
              backgroundY + hudImagesA[2].getHeight() - 23, 0);
          graphics2.drawImage(clashImages[1], originX + hudImagesA[2].getWidth() / 2 + 10 + 26,
              backgroundY + hudImagesA[2].getHeight() - 17, 0);
        }
      }

      if (layoutMode == 2)
      {
        graphics2.drawImage(hudImagesB[2], originX - 5 + hudImagesB[2].getWidth() / 2 + 10,
            backgroundY + hudImagesB[2].getHeight(), 0);

        if (frameCounter2 % 2 == 0)
        {
          graphics2.drawImage(titleImage, originX + hudImagesB[2].getWidth() / 2 + 8,
              backgroundY + hudImagesB[2].getHeight() - 2, 0);
        }

        mod = frameCounter2 % mod2;
        if (mod == 0)
        {
          // Clash spots in modes 2 and 3 are placed from hudImagesA[2] dimensions, so hudImagesA
          // must be loaded in every mode.
          graphics2.drawImage(clashImages[0], originX + hudImagesA[2].getWidth() / 2 + 10 - 14,
              backgroundY + hudImagesA[2].getHeight() - 16, 0);
          graphics2.drawImage(clashImages[1], originX + hudImagesA[2].getWidth() / 2 + 10 + 9,
              backgroundY + hudImagesA[2].getHeight() - 23, 0);
          graphics2.drawImage(clashImages[2], originX + hudImagesA[2].getWidth() / 2 + 10 + 26,
              backgroundY + hudImagesA[2].getHeight() - 17, 0);
        }
        else if (mod == 1)
        {
          graphics2.drawImage(clashImages[1], originX + hudImagesA[2].getWidth() / 2 + 10 - 14,
              backgroundY + hudImagesA[2].getHeight() - 16, 0);
          graphics2.drawImage(clashImages[2], originX + hudImagesA[2].getWidth() / 2 + 10 + 9,
              backgroundY + hudImagesA[2].getHeight() - 23, 0);
          graphics2.drawImage(clashImages[0], originX + hudImagesA[2].getWidth() / 2 + 10 + 26,
              backgroundY + hudImagesA[2].getHeight() - 17, 0);
        }
        else if (mod == 2)
        {
          graphics2.drawImage(clashImages[2], originX + hudImagesA[2].getWidth() / 2 + 10 - 14,
              backgroundY + hudImagesA[2].getHeight() - 16, 0);
          graphics2.drawImage(clashImages[0], originX + hudImagesA[2].getWidth() / 2 + 10 + 9,
              backgroundY + hudImagesA[2].getHeight() - 23, 0);
          graphics2.drawImage(clashImages[1], originX + hudImagesA[2].getWidth() / 2 + 10 + 26,
              backgroundY + hudImagesA[2].getHeight() - 17, 0);
        }
      }

      if (layoutMode == 3)
      {
        graphics2.drawImage(hudImagesC[2], originX + hudImagesC[2].getWidth() / 2 + 10,
            backgroundY + hudImagesC[2].getHeight(), 0);

        if (frameCounter2 % 2 == 0)
        {
          graphics2.drawImage(cursorImage, originX + hudImagesC[2].getWidth() / 2 + 8,
              backgroundY + hudImagesC[2].getHeight() - 2, 0);
        }

        mod = frameCounter2 % mod2;
        if (mod == 0)
        {
          graphics2.drawImage(clashImages[0], originX + hudImagesA[2].getWidth() / 2 + 10 - 14,
              backgroundY + hudImagesA[2].getHeight() - 16, 0);
          graphics2.drawImage(clashImages[1], originX + hudImagesA[2].getWidth() / 2 + 10 + 9,
              backgroundY + hudImagesA[2].getHeight() - 23, 0);
          graphics2.drawImage(clashImages[2], originX + hudImagesA[2].getWidth() / 2 + 10 + 26,
              backgroundY + hudImagesA[2].getHeight() - 17, 0);
        }
        else if (mod == 1)
        {
          graphics2.drawImage(clashImages[1], originX + hudImagesA[2].getWidth() / 2 + 10 - 14,
              backgroundY + hudImagesA[2].getHeight() - 16, 0);
          graphics2.drawImage(clashImages[2], originX + hudImagesA[2].getWidth() / 2 + 10 + 9,
              backgroundY + hudImagesA[2].getHeight() - 23, 0);
          graphics2.drawImage(clashImages[0], originX + hudImagesA[2].getWidth() / 2 + 10 + 26,
              backgroundY + hudImagesA[2].getHeight() - 17, 0);
        }
        else if (mod == 2)
        {
          graphics2.drawImage(clashImages[2], originX + hudImagesA[2].getWidth() / 2 + 10 - 14,
              backgroundY + hudImagesA[2].getHeight() - 16, 0);
          graphics2.drawImage(clashImages[0], originX + hudImagesA[2].getWidth() / 2 + 10 + 9,
              backgroundY + hudImagesA[2].getHeight() - 23, 0);
          graphics2.drawImage(clashImages[1], originX + hudImagesA[2].getWidth() / 2 + 10 + 26,
              backgroundY + hudImagesA[2].getHeight() - 17, 0);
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
      graphics2.setColor(0xFFFFFF);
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
        // eventQueue[0] is an index into tmpImages.
        drawSprite(itemX + ((16 - tmpImages[eventQueue[0][i]].getWidth()) / 2 + i * (panelW + 1)),
            itemY + (16 - tmpImages[eventQueue[0][i]].getHeight()) / 2,
            tmpImages[eventQueue[0][i]]);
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

    if (delays[0] != 0)
    {
      if (delays[0] >= baseY2 - 1)
      {
        mod = frameCounter2 % 2;
      }
      else
      {
        step = 2 + baseY2 - delays[0];
        mod = frameCounter2 % step;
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
        drawSprite(x, y, digitImages[(int) digit]);
        // Steps one pixel less than the digit width, so adjacent digits overlap by one pixel.
        x += digitImages[(int) digit].getWidth() - 1;
        break;
      case 0:
        // Leading zeros are drawn only within the requested digit count.
        if (place <= digitCount)
        {
          drawSprite(x, y, digitImages[0]);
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
    // The frame is 0 when delays[0] is 0. When delays[0] is at least baseY2 - 1, it alternates
    // every frame while attempts is 0.
    if (delays[0] == 0)
    {
      frame = 0;
    }
    else if (delays[0] >= this.baseY2 - 1)
    {
      if (attempts == 0)
        frame = frameCounter2 % 2;
    }
    else
    {
      // step shrinks as delays[0] nears baseY2, so the flicker speeds up. Example: baseY2 10 and
      // delays[0] 4 give step 8, so frame is 1 for phases 0 to 3 and 0 for phases 4 to 7. step is
      // at least 4 here. With attempts nonzero the phase stays 0, so frame is held at 1.
      int step = 2 + this.baseY2 - delays[0];
      if (attempts == 0)
        frame = frameCounter2 % step;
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
            drawSprite(x, y, allFrameImgs[0][0][frame][i]);
          }

          x = offsetFor(straightRightX[i] + 236) + originLeft;
          y = flags3[i] + originTop;

          if ((x + allFrameImgs[0][1][frame][i].getWidth()) > baseX && (y < baseY + screenHeight))
          {
            drawSprite(x, y, allFrameImgs[0][1][frame][i]);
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
            drawSprite(x, y, allFrameImgs[1][0][frame][i]);
          }

          x = offsetFor(turnLeftGuardX[i]) + originLeft;
          y = turnLeftGuardY[i] + originTop;
          if ((x + allFrameImgs[1][1][frame][i].getWidth()) > baseX && (y < baseY + screenHeight))
          {
            drawSprite(x, y, allFrameImgs[1][1][frame][i]);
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
          x = offsetFor(drawTimeWidth(allFrameImgs[2][0][frame][i], turnLeftGuardX[i]))
          + originLeft;
          y = turnRightGuardY[i] + originTop;
          if ((x < baseX + screenWidth) && (y < baseY + screenHeight))
          {
            drawSprite(x, y, allFrameImgs[2][0][frame][i]);
          }

          x = offsetFor(drawTimeWidth(allFrameImgs[2][1][frame][i], turnRightGuardX[i]))
          + originLeft;
          y = turnLeftGuardY[i] + originTop;
          if ((x + allFrameImgs[2][1][frame][i].getWidth()) > baseX && (y < baseY + screenHeight))
          {
            drawSprite(x, y, allFrameImgs[2][1][frame][i]);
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
    drawSprite(x, y, gaugeImages[0]);

    x += 5;
    y += 5;
    // delays[0] picks the needle image. Values 0 and 1 each have their own image, then each pair
    // up to 8 and 9 shares one. Values of 10 and above, and negative values, use gaugeImages[7].
    switch (delays[0])
    {
    case 0:
      drawSprite(x, y, gaugeImages[1]);
      break;
    case 1:
      drawSprite(x, y, gaugeImages[2]);
      break;
    case 2:
    case 3:
      drawSprite(x, y, gaugeImages[3]);
      break;
    case 4:
    case 5:
      drawSprite(x, y, gaugeImages[4]);
      break;
    case 6:
    case 7:
      drawSprite(x, y, gaugeImages[5]);
      break;
    case 8:
    case 9:
      drawSprite(x, y, gaugeImages[6]);
      break;
    default:
      drawSprite(x, y, gaugeImages[7]);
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
          catch (IOException localIOException3)
          {
            System.out.println("Error on loading img_font_time: " + localIOException3);
          }
        }
      }

      if (roadTiles[0] == null)
      {
        try
        {
          roadTiles[0] = Image.createImage("/etc/mix/text-laps.png");
        }
        catch (IOException ioe)
        {
        }
      }

      drawSprite(baseX + screenWidth - 68, baseY + 1, roadTiles[0]);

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
      drawSprite(x2, y, digitImages[11]);

      x2 += 8;
      drawNumber(x2, y, lapCount2, 1);

      long time = bestTime;
      x = baseX + screenWidth - 41;
      y = baseY + 9;
      drawTime(x, y + 8, time);
      y += 8;

      // Difficulty 0 and 1 read the record for the current stage and stageIndex. Higher
      // difficulties always read row 0 at altIndex.
      if (difficulty <= 1)
      {
        drawTime(x, y + 15, (long) cells2cpy[stage][stageIndex].recordTime);
      }
      else
      {
        drawTime(x, y + 15, (long) cells2cpy[0][altIndex].recordTime);
      }

      // The counter shows when stage * 5 + subIndex is 3 or 6, for example stage 0 with subIndex
      // 3, or stage 1 with subIndex 1.
      if (stage * 5 + subIndex == 3 || stage * 5 + subIndex == 6)
      {
        // Coin counter
        graphics2.drawImage(charImages[4], (screenWidth / 2) - 20, 3, Graphics.TOP | Graphics.HCENTER);
        drawNumber((screenWidth / 2) - 5, charImages[4].getHeight() / 2, coinCount, 1);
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
    // Game mode 6 shows the finish rank. Every other mode shows defaultRanks[0].
    if (gameMode == 6)
    {
      drawSprite(x, y, rankImages[finishRank[0]]);
    }
    else
    {
      drawSprite(x, y, rankImages[defaultRanks[0]]);
    }
  }

  /**
   * The locals shadow the baseX, baseY and baseY2 fields, so those fields are read through this.
   * rowIdx 0 to 11 reads the tables in reverse: rowIdx 0 uses entry 11 and rowIdx 11 uses entry 0.
   * Any negative rowIdx uses entry 12, and rowIdx above 11 draws nothing. All three tables need 13
   * entries.
   */
  public void drawMarker2(int rowIdx, int xOffset)
  {
    int baseY = screenHeight - 144;
    int baseX = this.baseX + xOffset;
    int baseY2 = this.baseY + baseY;

    if ((rowIdx >= 0) && (rowIdx <= 11))
    {
      drawSprite(baseX + offsetFor(curveRadii[(11 - rowIdx)]),
          baseY2 + curveAngles[(11 - rowIdx)], startLineImages[(11 - rowIdx)]);
    }
    else if (rowIdx < 0)
    {
      drawSprite(baseX + offsetFor(curveRadii[12]), baseY2 + curveAngles[12],
          startLineImages[12]);
    }
  }
}
