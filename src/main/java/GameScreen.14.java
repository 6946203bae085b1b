import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen
  extends GameCanvas
  implements Runnable
{
  public int screenWidth;
  public int screenHeight;
  public Image background;
  public Image[] carImages4;
  public Image backImage2;
  public Image[] iconImages;
  public int cartIndex;
  public boolean finished;
  public int currentLap;
  public boolean hasItem;
  public boolean hasLeftCart;
  public boolean hasRightCart;
  public int cameraOffset;
  public byte cartState;
  public int backgroundY;
  int[][] cartFlags;
  int[][] cartFlagsBackup;
  public static final byte ACTIVE_STATE = 1;
  public int animTick;
  public byte levelHard;
  int[] courseLeft;
  int[] courseTop;
  int[] courseBottom;
  int[] courseRight;
  Image[] panelImages;
  Image roadImage;
  Image[] cloudImages;
  Image[] signImages;
  Image[] fenceImages;
  Image[] gateImages;
  Image[] flagImages;
  Image[] smokeImages;
  Image[] starImages;
  Image[] roadTiles;
  public Image[][] roadImages2D;
  public Image[][] roadImagesB;
  Image[] selectImages;
  Image[] menuImages;
  byte[] mapData;
  byte[][] leftObjectMap;
  byte[][] courseData;
  int difficulty;
  boolean paused;
  int animFrame;
  int frameCounter2;
  int stage;
  long startTime3;
  byte gearMode;
  int[] flags;
  int attempts;
  int[] ammo;
  int[] alertFlags;
  int[] delays;
  int[] trackOffsets;
  int[] kills;
  int[] npcTypes;
  int cartCount;
  int goalSector;
  public int[] flags3;
  int layoutMode;
  public int panelOffset;
  InputHandler menuSet;
  int scrollOffset;
  byte[][] objectTypes;
  public String[] labels;
  KartSprite kartSprites;
  boolean grassLoaded;
  int roadOffset;
  public boolean animating;
  public int selectedId;
  public boolean animating2;
  public int foundIndex;
  public int offsetX;
  public int offsetY;
  boolean isLoaded;
  public Graphics graphics2;
  public boolean running;
  
  public void drawRoadLayer(int shift)
  {
    int i = 0;
    // Distance in rows to the next start line, which repeats every panelOffset rows. For example,
    // with panelOffset 100 and trackOffsets[0] 250 this gives 50, and with 199 it gives 1. A
    // remainder of 0, 1 or 2 gives 100, 99 or 98, which become 0, -1 or -2, so the line stays
    // drawn just after it is passed. A negative trackOffsets[0] gives a value above panelOffset
    // and nothing is drawn.
    if ((i = this.panelOffset - this.trackOffsets[0] % this.panelOffset) <= this.panelOffset) {
      if (i >= this.panelOffset - 2) {
        i -= this.panelOffset;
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
        drawMarker2(i + 1, shift);
        drawMarker2(i, shift);
        drawMarker2(i - 1, shift);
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
        if ((this.currentLap == j + 1) && (this.hasItem)) {
          try {
            drawCharSlots(this.currentLap, shift);
          } catch (Exception e) {
            System.out.println("error on draw item on road");
          }
        }
        if (this.goalSector == j + 1) {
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
        if ((this.npcTypes[this.foundIndex] < 1) || (this.npcTypes[this.foundIndex] > 5))
        {
          this.cartFlags[this.foundIndex][5] = 0;
          this.cartFlagsBackup[this.foundIndex][5] = 0;
          this.selectedId = 0;
          this.animating2 = false;
        }
        if (this.npcTypes[k] == j + 1) {
          try {
            drawNpcCarts(k, shift);
          } catch (Exception e) {
            System.out.println("Error on showNPCCart(ncart,shift): " + e);
          }
        }
        if ((this.animating) && (!this.animating2)) {
          drawSignAnimation();
        }
        if (this.cartFlags[k][8] != 0) {
          drawNpcFrames(k);
        }
      }
      if ((this.hasLeftCart) && (this.screenWidth >= 240))
      {
        this.graphics2.drawImage(this.background, 0, this.backgroundY, 0);
        drawNpcSprites(this.cameraOffset);
      }
      if ((this.hasRightCart) && (this.screenWidth >= 240))
      {
        this.graphics2.drawImage(this.background, 0, this.backgroundY, 0);
        drawNpcFrames(this.cameraOffset);
      }
    }
  }
  
  public void drawBackgroundObjects(int shift)
  {
    int j = 0;
    int k = 0;
    int m = 0;
    // Layout coordinates are for a 144-pixel-high scene, and n anchors it to the bottom of the
    // screen. A height of 208 gives n = 64, and a height under 144 gives a negative n.
    int n = this.screenHeight - 144;
    // Rows run from farthest to nearest, so nearer objects are painted over farther ones. Each row
    // wraps around the track by panelOffset.
    for (int i1 = GameConstants.KEY_H - 1; i1 >= 0; i1--)
    {
      int i2 = (this.trackOffsets[0] + i1) % this.panelOffset;
      
      for (int i = this.objectTypes.length - 1; i >= 0; i--)
      {
        try
        {
          // courseData marks objects on the right side and leftObjectMap marks those on the left,
          // by track row and slot. Each side has its own try, so a bad index skips only that
          // object.
          if (this.courseData[i2][i] == 1)
          {
            j = shift + this.offsetX;
            k = n + this.offsetY;
            // A negative type means this slot has no object at this depth.
            if ((m = this.objectTypes[i][i1]) >= 0) {
              switch (this.layoutMode)
              {
              case 0: 
                j += offsetFor(anchorOffset(this.roadImagesB[i][m], this.kartSprites.straightCells[i][m].offsetX));
                k += this.kartSprites.straightCells[i][m].offsetY;
                break;
              case 1: 
                j += offsetFor(this.kartSprites.rightCells[i][m].offsetX);
                k += this.kartSprites.rightCells[i][m].offsetY;
                if (i == 0)
                {
                  j += 30;
                  k -= 10;
                  break;
                }
                if (i == 3)
                {
                  j += 20;
                  k -= 10;
                  break;
                }
                if (i != 4) {
                  break;
                }
                j += 30;
                k -= 10;
                
                break;
              case 2: 
                j += offsetFor(anchorOffset(this.roadImagesB[i][m], this.kartSprites.leftCells[i][m].offsetX));
                k += this.kartSprites.rightCells[i][m].offsetY;
                if (i == 0)
                {
                  j += 50;
                  k -= 10;
                  break;
                }
                if (i == 3)
                {
                  j += 20;
                  k -= 10;
                  break;
                }
                if (i != 4) {
                  break;
                }
                j += 50;
                k -= 10;
              }
              // Right-side objects only need a test against the right and bottom edges. Slot 2 is
              // never drawn on this side.
              if ((j < this.offsetX + this.screenWidth) && (k < this.offsetY + this.screenHeight) && (i != 2)) {
                drawSprite(j, k, this.roadImages2D[i][m]);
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
          if (this.leftObjectMap[i2][i] == 1)
          {
            j = shift + this.offsetX;
            k = n + this.offsetY;
            if ((m = this.objectTypes[i][i1]) >= 0) {
              switch (this.layoutMode)
              {
              case 0: 
                j += offsetFor(this.kartSprites.straightCells[i][m].offsetX);
                k += this.kartSprites.straightCells[i][m].offsetY;
                break;
              case 1: 
                j += offsetFor(this.kartSprites.leftCells[i][m].offsetX);
                k += this.kartSprites.leftCells[i][m].offsetY;
                if (i == 0)
                {
                  j -= 50;
                  k -= 10;
                  break;
                }
                if (i == 3)
                {
                  j -= 20;
                  k -= 10;
                  break;
                }
                if (i != 4) {
                  break;
                }
                j -= 50;
                k -= 10;
                
                break;
              case 2: 
                j += offsetFor(anchorOffset(this.roadImages2D[i][m], this.kartSprites.rightCells[i][m].offsetX));
                k += this.kartSprites.leftCells[i][m].offsetY;
              }
              // Left-side objects are clipped against the left edge using their own width.
              if ((j + this.roadImagesB[i][m].getWidth() > this.offsetX) && (k < this.offsetY + this.screenHeight)) {
                drawSprite(j, k, this.roadImagesB[i][m]);
              }
            }
          }
        }
        catch (Exception e)
        {
          System.out.println("if(mapdata_bg_object_left[" + i + "][" + m + "] == " + this.layoutMode + "): " + e);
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
      for (int i2 = 0; i2 < this.cloudImages.length; i2++) {
        try
        {
          if (this.difficulty == 0) {
            loadImages(this.cloudImages, "grass1", 0, this.cloudImages.length, null);
          } else {
            loadImages(this.cloudImages, "grass2", 0, this.cloudImages.length, null);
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
        // selectImages and menuImages need 13 entries each, and cloudImages needs at least 11.
        this.selectImages[0] = this.cloudImages[1];
        this.selectImages[1] = this.cloudImages[7];
        this.selectImages[2] = this.cloudImages[1];
        this.selectImages[3] = this.cloudImages[8];
        this.selectImages[4] = this.cloudImages[1];
        this.selectImages[5] = this.cloudImages[1];
        this.selectImages[6] = this.cloudImages[9];
        this.selectImages[7] = this.cloudImages[2];
        this.selectImages[8] = this.cloudImages[10];
        this.selectImages[9] = this.cloudImages[2];
        this.selectImages[10] = this.cloudImages[0];
        this.selectImages[11] = this.cloudImages[0];
        this.selectImages[12] = this.cloudImages[0];
        this.menuImages[0] = this.cloudImages[2];
        this.menuImages[1] = this.cloudImages[3];
        this.menuImages[2] = this.cloudImages[2];
        this.menuImages[3] = this.cloudImages[1];
        this.menuImages[4] = this.cloudImages[1];
        this.menuImages[5] = this.cloudImages[1];
        this.menuImages[6] = this.cloudImages[5];
        this.menuImages[7] = this.cloudImages[0];
        this.menuImages[8] = this.cloudImages[6];
        this.menuImages[9] = this.cloudImages[0];
        this.menuImages[10] = this.cloudImages[0];
        this.menuImages[11] = this.cloudImages[0];
        this.menuImages[12] = this.cloudImages[4];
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
        int j = this.cloudImages[0].getWidth();
        int k = this.cloudImages[0].getHeight();
        
        // The right edge starts at layout x 309 and the left edge at 270.
        int i = this.offsetX + offsetFor(309) + shift;
        m = this.offsetY + n + i1;
        int i3 = this.offsetX + offsetFor(270) + shift;
        int i4 = this.offsetY + n + i1;
        // right road edge, filled with grass to the screen's right side
        while ((i <= this.offsetX + this.screenWidth) && (m <= this.offsetY + this.screenHeight))
        {
          drawSprite(i, m, this.cloudImages[0]);
          
          int i2 = i;
          while ((i2 += j) <= this.offsetX + this.screenWidth) {
            drawSprite(i2, m, this.cloudImages[2]);
          }
          i += j;
          m += k;
        }
        // left road edge, filled with grass to the screen's left side
        while ((i3 + j >= this.offsetX + 0) && (i4 <= this.offsetY + this.screenHeight))
        {
          drawSprite(i3, i4, this.cloudImages[1]);
          
          int i2 = i3;
          while ((i2 -= j) + j >= this.offsetX + 0) {
            drawSprite(i2, i4, this.cloudImages[2]);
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
        int j = this.cloudImages[2].getWidth();
        int k = this.cloudImages[2].getHeight();
        
        // The 13 pattern tiles are placed relative to layout x 236.
        for (int i2 = 0; i2 < this.selectImages.length; i2++) {
          drawSprite(this.offsetX + shift + offsetFor(236 + this.courseLeft[i2]), this.offsetY + n + this.courseTop[i2], this.selectImages[i2]);
        }
        // Edge tiles 0, 2, 4, 5 and 6 start the five left fill rows, one tile width further out.
        edges[0] = (this.courseLeft[0] - j);
        edges[1] = (this.courseLeft[2] - j);
        edges[2] = (this.courseLeft[4] - j);
        edges[3] = (this.courseLeft[5] - j);
        edges[4] = (this.courseLeft[6] - j);
        for (int i2 = 0; i2 < 5; i2++)
        {
          m = this.offsetX + shift + offsetFor(236 + edges[i2]);
          int i3 = this.offsetY + n + this.courseTop[0] + 20 * i2;
          // Fills step a fixed 20 pixels across and 20 pixels down, whatever the size of tile j.
          for (; m + j >= this.offsetX; m -= 20) {
            drawSprite(m, i3, this.cloudImages[2]);
          }
        }
        // Edge tiles 7, 9, 10, 11 and 12 start the five right fill rows.
        edges[0] = (this.courseLeft[7] + j);
        edges[1] = (this.courseLeft[9] + j);
        edges[2] = (this.courseLeft[10] + j);
        edges[3] = (this.courseLeft[11] + j);
        edges[4] = (this.courseLeft[12] + j);
        for (int i2 = 0; i2 < 5; i2++)
        {
          m = this.offsetX + shift + offsetFor(236 + edges[i2]);
          int i3 = this.offsetY + n + this.courseTop[0] + 20 * i2;
          for (; m <= this.offsetX + this.screenWidth; m += 20) {
            drawSprite(m, i3, this.cloudImages[2]);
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
        int j = this.cloudImages[0].getWidth();
        int k = this.cloudImages[0].getHeight();
        for (int i2 = 0; i2 < this.menuImages.length; i2++) {
          try
          {
            drawSprite(this.offsetX + shift + offsetFor(236 + this.courseBottom[i2]), this.offsetY + n + this.courseRight[i2], this.menuImages[i2]);
          }
          catch (Exception e)
          {
            System.out.println("Error on draw img_pattern_road_grass_left[ni]");
          }
        }
        edges[0] = (this.courseBottom[0] - j);
        edges[1] = (this.courseBottom[2] - j);
        edges[2] = (this.courseBottom[3] - j);
        edges[3] = (this.courseBottom[4] - j);
        edges[4] = (this.courseBottom[5] - j);
        for (int i2 = 0; i2 < 5; i2++)
        {
          m = this.offsetX + shift + offsetFor(236 + edges[i2]);
          int i3 = this.offsetY + n + this.courseRight[0] + 20 * i2;
          for (; m + j >= this.offsetX; m -= 20) {
            drawSprite(m, i3, this.cloudImages[2]);
          }
        }
        edges[0] = (this.courseBottom[7] + j);
        edges[1] = (this.courseBottom[9] + j);
        edges[2] = (this.courseBottom[10] + j);
        edges[3] = (this.courseBottom[11] + j);
        // The last row is offset by the width of pattern tile 12, not by j.
        edges[4] = (this.courseBottom[12] + this.menuImages[12].getWidth());
        for (int i2 = 0; i2 < 5; i2++)
        {
          m = this.offsetX + shift + offsetFor(236 + edges[i2]);
          int i3 = this.offsetY + n + this.courseRight[0] + 20 * i2;
          for (; m <= this.offsetX + this.screenWidth; m += 20) {
            drawSprite(m, i3, this.cloudImages[2]);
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
      int j = this.offsetX + 0;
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
      if ((this.kills != this.trackOffsets) && (this.attempts == 0)) {
        // While turning, the horizon drifts by twice delays[0] each frame. It moves left in layout
        // 1 and right in layout 2.
        switch (this.layoutMode)
        {
        case 1: 
          this.roadOffset -= (this.delays[0] << 1);
          break;
        case 2: 
          this.roadOffset += (this.delays[0] << 1);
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
          drawSprite(m + this.roadImage.getWidth() * (n - 1), k, this.roadImage);
          n++;
        }
      } else {
        while (m + this.roadImage.getWidth() * n <= this.screenWidth)
        {
          drawSprite(m + this.roadImage.getWidth() * n, k, this.roadImage);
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
    if ((k = (this.trackOffsets[1] - this.trackOffsets[0]) % this.panelOffset / 2) <= 20) {
      if (k >= -11)
      {
        this.graphics2.setColor(150, 73, 240);
        this.graphics2.fillRect(i + 4, j + 21 - k, 2, 2);
        this.graphics2.setColor(63, 52, 50);
        this.graphics2.drawRect(i + 4 - 1, j + 21 - 1 - k, 3, 3);
      }
    }
    if ((k = (this.trackOffsets[2] - this.trackOffsets[0]) % this.panelOffset / 2) <= 20) {
      if (k >= -11)
      {
        this.graphics2.setColor(150, 73, 240);
        this.graphics2.fillRect(i + 14, j + 21 - k, 2, 2);
        this.graphics2.setColor(63, 52, 50);
        this.graphics2.drawRect(i + 14 - 1, j + 21 - 1 - k, 3, 3);
      }
    }
    if ((k = (this.trackOffsets[3] - this.trackOffsets[0]) % this.panelOffset / 2) <= 20) {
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
    Image k = null;
    if (this.starImages[0] == null) {
      for (int i1 = 0; i1 < this.starImages.length; i1++) {
        try
        {
          this.starImages[i1] = Image.createImage("/etc/mix/a" + i1 + ".png");
        }
        catch (IOException e)
        {
          System.out.println("Error on loading img_direction_guide: " + e);
        }
      }
    }
    // The guide is centered on layout x 300.
    int m = i + offsetFor(300);
    int n;
    // The guide sits 116 pixels above the bottom, or 3 below the top on short screens.
    if (this.screenHeight > 116) {
      n = this.offsetY + this.screenHeight - 116;
    } else {
      n = this.offsetY + 3;
    }
    int i2 = this.trackOffsets[0] % this.panelOffset;
    int i3 = (this.trackOffsets[0] + GameConstants.KEY_H) % this.panelOffset;
    
    // show a guide when the road ahead changes direction
    byte b1 = this.mapData[i2];
    byte b2;
    if ((b2 = this.mapData[i3]) != b1)
    {
      // Only values 0 to 4 select an image, and any other value leaves k null.
      switch (b2)
      {
      case 1: 
        k = this.starImages[0];
        break;
      case 3: 
        k = this.starImages[1];
        break;
      case 2: 
        k = this.starImages[2];
        break;
      case 4: 
        k = this.starImages[3];
        break;
      case 0: 
        k = this.starImages[4];
      }
      // The guide blinks on even frames and is hidden while cart 0 has flag 6 set.
      if ((this.cartFlags[0][6] == 0) && (this.animFrame % 2 == 0)) {
        drawSprite(m - k.getWidth() / 2, n, k);
      }
    }
  }
  
  public void drawMenu()
  {
    int i = this.offsetX;int j = this.offsetY;
    
    int k = i + (this.screenWidth - 118) / 2;
    int m = j + (this.screenHeight - 110) / 2;
    
    TrackCell[][] cells = (TrackCell[][])null;
    switch (this.difficulty)
    {
    case 0: 
      cells = this.menuSet.easyCells;break;
    case 1: 
      cells = this.menuSet.normalCells;break;
    case 2: 
      cells = this.menuSet.hardCells;
    }
    String[] texts = new String[5];
    switch (this.difficulty)
    {
    case 0: 
    case 1: 
      // Anchor 17 is HCENTER | TOP, so the gate image is centered horizontally with its top at
      // mid-screen. Only difficulties 0 and 1 draw it.
      this.graphics2.drawImage(this.gateImages[2], this.screenWidth / 2, this.screenHeight / 2, 17);
    }
  }
  
  public void drawTime(int x, int y, long seconds)
  {
    // drawNumber returns the x position after the drawn digits
    x = drawNumber(x, y, seconds / 3600L, 1);
    drawSprite(x, y + 1, this.signImages[10]);
    x += 2;
    x = drawNumber(x, y, seconds / 60L % 60L, 2);
    drawSprite(x, y + 1, this.signImages[10]);
    x += 2;
    drawNumber(x, y, seconds % 60L, 2);
  }
  
  public void drawFuelGauge()
  {
    // Load failures are ignored here, so a missing image makes drawSprite get null.
    if (this.flagImages[0] == null) {
      for (int k = 0; k < this.flagImages.length; k++) {
        try
        {
          this.flagImages[k] = Image.createImage("/etc/mix/boga" + k + ".png");
        }
        catch (IOException e) {}
      }
    }
    int i = this.offsetX;int j = this.offsetY;
    

    drawSprite(i + 1, j + 20, this.flagImages[2]);
    drawSprite(i + 46, j + 15, this.flagImages[1]);
    

    // cover the empty part of the gauge
    this.graphics2.setColor(0);
    // ammo[0] is a percentage of a 43-pixel bar. Multiplying before dividing keeps small values
    // from truncating to zero. At 40, 43 * 40 / 100 = 17, so black covers from x + 19 for 26
    // pixels. Values outside 0 to 100 give a negative or oversized cover.
    this.graphics2.fillRect(i + 2 + 43 * this.ammo[0] / 100, j + 21, 43 - 43 * this.ammo[0] / 100, 4);
    
    // The warning blinks on even frames while alertFlags[0] is 1.
    if ((this.alertFlags[0] == 1) && (this.frameCounter2 % 2 == 0)) {
      drawSprite(i, j + 14, this.flagImages[0]);
    }
  }
}
