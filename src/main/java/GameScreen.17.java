import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The draw methods all paint through the field g, which must be set before any of them runs. Each
 * one advances its own frame counter once per call.
 */
public class GameScreen extends GameCanvas implements Runnable
{
	  
  	public int screenWidth;
    public int screenHeight;
    public Image[] bossImages;
    public Image[] enemyImages;
    public Image[] enemyImagesB;
    public Image[] hudImagesA;
    public Image[] hudImagesB;
    public Image[] hudImagesC;
    public Image background;
    public Image[] barImages;
    public Image[] effectFrames;
    public Image[] bubbleFrames;
    public Image[] bannerFrames;
    public Image cloudImage;
    public Image[] iconImages;
    public Image[] labelImages;
    public boolean bananaHit;
    public boolean finished;
    public boolean flagRaised;
    public int bubbleUnit;
    public boolean hasLeftCart;
    public boolean hasRightCart;
    public int drawBottomBar;
    public int originX;
    public int backgroundY;
    /**
     * Rows are indexed by unit. Columns 1, 5 and 7 are written here, always with the matching
     * backup cell cleared at the same time.
     */
    int[][] cartFlags;
    int[][] cartFlagsBackup;
    public static final byte ACTIVE_STATE = 1;
    Image[] ufoImages;
    int paintCount;
    public String[] labels;
    public int id;
    public boolean animating2;
    public int foundIndex;
    public int markerFrame;
    public int bannerFrame;
    public int bubbleFrame;
    public Graphics g;
    public long lastTime;
    public boolean running;

	public void drawNpcExplode(int i, int x, int y)
	{
		System.out.println("drawNPCExplode level: " + i);
		// Levels outside 1 to 5 draw nothing and never reset, so id keeps growing on every call.
		switch (i)
		{
        default:
            break;

        case 1:
            if(id == 0)
            {
                g.drawImage(iconImages[3], x + iconImages[3].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                // Labels sit 10 px right of the icon's center. The second label shifts by its own
                // width and height, so it steps down and right. With x=100, an icon 20 wide and a
                // label 30 wide, the icon is centered at 110, label one at 120 and label two at
                // 150.
                g.drawImage(labelImages[3], (x + (iconImages[3].getWidth() / 2) + 10), y + iconImages[3].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[4], (x + (iconImages[3].getWidth() / 2) + labelImages[4].getWidth() + 10), y + (iconImages[3].getHeight() / 2) + labelImages[4].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(id == 1)
            {
                g.drawImage(iconImages[2], x + iconImages[3].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[2], (x + (iconImages[3].getWidth() / 2) + 10), y + iconImages[2].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[3], (x + (iconImages[2].getWidth() / 2) + labelImages[3].getWidth() + 10), y + (iconImages[2].getHeight() / 2) + labelImages[3].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(id == 2)
            {
                g.drawImage(iconImages[1], x + iconImages[1].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[1], (x + (iconImages[2].getWidth() / 2) + 10), y + iconImages[1].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[2], (x + (iconImages[1].getWidth() / 2) + labelImages[2].getWidth() + 10), y + (iconImages[1].getHeight() / 2) + labelImages[2].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(id == 3)
            {
                g.drawImage(iconImages[0], x + iconImages[0].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[0], (x + (iconImages[1].getWidth() / 2) + 10), y + iconImages[0].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[1], (x + (iconImages[0].getWidth() / 2) + labelImages[1].getWidth() + 10), y + (iconImages[0].getHeight() / 2) + labelImages[1].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(id == 4)
            {
                g.drawImage(effectFrames[0], x, y, Graphics.TOP | Graphics.HCENTER);
            } else
            if(id == 5)
            {
                g.drawImage(effectFrames[1], x, y, Graphics.TOP | Graphics.HCENTER);
            } 
            // The end test comes after the drawing test, so the closing call draws nothing. Level
            // 1 draws ids 0 to 5 and ends on the call where id is 6.
            if(id > 5)
            {
                // Column 5 of the current unit's row is set and its backup cleared before id and
                // animating2 are reset. Only after that is handleKeyPress called, so the handler
                // sees the finished state.
                cartFlags[foundIndex][5] = 1;
                cartFlagsBackup[foundIndex][5] = 0;
                id = 0;
                animating2 = false;
                handleKeyPress(27, 1);
            }
            break;

        // Levels 2 to 4 swap the label order of level 1. Levels 3 and 4 reach the effect frames
        // earlier, so the higher the level, the shorter the explosion.
        case 2:
            if(id == 0)
            {
                g.drawImage(iconImages[3], x + iconImages[3].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[4], (x + (iconImages[3].getWidth() / 2) + 10), y + iconImages[3].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[3], (x + (iconImages[3].getWidth() / 2) + labelImages[4].getWidth() + 10), y + (iconImages[3].getHeight() / 2) + labelImages[4].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(id == 1)
            {
                g.drawImage(iconImages[2], x + iconImages[3].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[3], (x + (iconImages[3].getWidth() / 2) + 10), y + iconImages[2].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[2], (x + (iconImages[2].getWidth() / 2) + labelImages[3].getWidth() + 10), y + (iconImages[2].getHeight() / 2) + labelImages[3].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(id == 2)
            {
                g.drawImage(iconImages[1], x + iconImages[1].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[2], (x + (iconImages[2].getWidth() / 2) + 10), y + iconImages[1].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[1], (x + (iconImages[1].getWidth() / 2) + labelImages[2].getWidth() + 10), y + (iconImages[1].getHeight() / 2) + labelImages[2].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(id == 3)
            {
                g.drawImage(iconImages[0], x + iconImages[0].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[1], (x + (iconImages[1].getWidth() / 2) + 10), y + iconImages[0].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[0], (x + (iconImages[0].getWidth() / 2) + labelImages[1].getWidth() + 10), y + (iconImages[0].getHeight() / 2) + labelImages[1].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(id == 4)
            {
                g.drawImage(effectFrames[1], x, y, Graphics.TOP | Graphics.HCENTER);
            } else
            if(id == 5)
            {
                g.drawImage(effectFrames[2], x, y, Graphics.TOP | Graphics.HCENTER);
            } 
            if(id > 5)
            {
                cartFlags[foundIndex][5] = 1;
                cartFlagsBackup[foundIndex][5] = 0;
                id = 0;
                animating2 = false;
                handleKeyPress(27, 1);
            }
            break;

        case 3:
            if(id == 0)
            {
                g.drawImage(iconImages[3], x + iconImages[3].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[4], (x + (iconImages[3].getWidth() / 2) + 10), y + iconImages[3].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[3], (x + (iconImages[3].getWidth() / 2) + labelImages[4].getWidth() + 10), y + (iconImages[3].getHeight() / 2) + labelImages[4].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(id == 1)
            {
                g.drawImage(iconImages[2], x + iconImages[3].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[3], (x + (iconImages[3].getWidth() / 2) + 10), y + iconImages[2].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[2], (x + (iconImages[2].getWidth() / 2) + labelImages[3].getWidth() + 10), y + (iconImages[2].getHeight() / 2) + labelImages[3].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(id == 2)
            {
                g.drawImage(iconImages[1], x + iconImages[1].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[2], (x + (iconImages[2].getWidth() / 2) + 10), y + iconImages[1].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[1], (x + (iconImages[1].getWidth() / 2) + labelImages[2].getWidth() + 10), y + (iconImages[1].getHeight() / 2) + labelImages[2].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(id == 3)
            {
                g.drawImage(effectFrames[2], x, y, Graphics.TOP | Graphics.HCENTER);
            } else
            if(id == 4)
            {
                g.drawImage(effectFrames[3], x, y, Graphics.TOP | Graphics.HCENTER);
            } 
            if(id > 4)
            {
                cartFlags[foundIndex][5] = 1;
                cartFlagsBackup[foundIndex][5] = 0;
                id = 0;
                animating2 = false;
                handleKeyPress(27, 1);
            }
            break;

        case 4:
            if(id == 0)
            {
                g.drawImage(iconImages[3], x + iconImages[3].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[4], (x + (iconImages[3].getWidth() / 2) + 10), y + iconImages[3].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[3], (x + (iconImages[3].getWidth() / 2) + labelImages[4].getWidth() + 10), y + (iconImages[3].getHeight() / 2) + labelImages[4].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(id == 1)
            {
                g.drawImage(iconImages[2], x + iconImages[3].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[3], (x + (iconImages[3].getWidth() / 2) + 10), y + iconImages[2].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[2], (x + (iconImages[2].getWidth() / 2) + labelImages[3].getWidth() + 10), y + (iconImages[2].getHeight() / 2) + labelImages[3].getHeight(), Graphics.TOP | Graphics.HCENTER);
            } else
            if(id == 2)
            {
                g.drawImage(effectFrames[3], x, y, Graphics.TOP | Graphics.HCENTER);
            } else
            if(id == 3)
            {
                g.drawImage(effectFrames[4], x, y, Graphics.TOP | Graphics.HCENTER);
            } 
            if(id > 3)
            {
                cartFlags[foundIndex][5] = 1;
                cartFlagsBackup[foundIndex][5] = 0;
                id = 0;
                animating2 = false;
                handleKeyPress(27, 1);
            }
            break;

        case 5:
            if(id <= 6)
            {
                g.drawImage(iconImages[3], x + iconImages[3].getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[4], (x + (iconImages[3].getWidth() / 2) + 10), y + iconImages[3].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(labelImages[3], (x + (iconImages[3].getWidth() / 2) + labelImages[4].getWidth() + 10), y + (iconImages[3].getHeight() / 2) + labelImages[4].getHeight(), Graphics.TOP | Graphics.HCENTER);
            }
            // Level 5 ends at id 3, and that call both draws the frame and resets. Only ids 0 to 3
            // are ever reached, all showing the same three images.
            if(id > 2)
            {
                cartFlags[foundIndex][5] = 1;
                cartFlagsBackup[foundIndex][5] = 0;
                id = 0;
                animating2 = false;
                handleKeyPress(27, 1);
            }
            break;
        }
        // This runs after the end-of-animation reset too, so a finished explosion leaves id at 1,
        // not 0. The next explosion therefore starts from its second frame unless id is reset
        // elsewhere first.
        id++;
	}

	public void drawMarker(int x, int y)
	{
        // Frames 0 to 2 lift the cloud by 0, 20 and 40 px above y, and frame 3 is a blank beat.
        // Frame 4 resets and clears finished, then the increment leaves markerFrame at 1.
        if(markerFrame == 0)
            g.drawImage(cloudImage, x + cloudImage.getWidth() / 2, y - cloudImage.getHeight(), Graphics.TOP | Graphics.HCENTER);
        else
        if(markerFrame == 1)
            g.drawImage(cloudImage, x + cloudImage.getWidth() / 2, (y - cloudImage.getHeight()) - 20, Graphics.TOP | Graphics.HCENTER);
        else
        if(markerFrame == 2)
            g.drawImage(cloudImage, x + cloudImage.getWidth() / 2, (y - cloudImage.getHeight()) - 40, Graphics.TOP | Graphics.HCENTER);
        else
        if(markerFrame > 3)
        {
            markerFrame = 0;
            finished = false;
        }
        markerFrame++;
	}

	public void drawBanner(int x, int y)
	{
        // Frames 0 and 1 show the banner centered on the screen width and frame 2 shows nothing.
        // Frame 3 clears bananaHit, then the increment leaves bannerFrame at 1.
        if(bannerFrame == 0)
            g.drawImage(bannerFrames[4], screenWidth / 2, y + 20, Graphics.TOP | Graphics.HCENTER);
        if(bannerFrame == 1)
            g.drawImage(bannerFrames[4], screenWidth / 2, y + 20, Graphics.TOP | Graphics.HCENTER);
        if(bannerFrame == 3)
        {
            bannerFrame = 0;
            bananaHit = false;
        }
        bannerFrame++;
	}

	public void drawBubble(int x, int y)
	{
        int frameRate = 15;
        // Alternates two bubble frames, then rises off screen over the last frames
        if(bubbleFrame == 0)
            g.drawImage(bubbleFrames[0], screenWidth / 2, y - bubbleFrames[0].getHeight(), Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 1)
            g.drawImage(bubbleFrames[1], screenWidth / 2 - 4, (y - 3) - 0, Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 2)
            g.drawImage(bubbleFrames[0], screenWidth / 2, y - bubbleFrames[0].getHeight(), Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 3)
            g.drawImage(bubbleFrames[1], screenWidth / 2 - 4, y - 3, Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 4)
            g.drawImage(bubbleFrames[0], screenWidth / 2, y - bubbleFrames[0].getHeight(), Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 5)
            g.drawImage(bubbleFrames[1], screenWidth / 2 - 4, (y - 3) - 0, Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 6)
            g.drawImage(bubbleFrames[0], screenWidth / 2, y - bubbleFrames[0].getHeight(), Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 7)
            g.drawImage(bubbleFrames[1], screenWidth / 2 - 4, y - 3, Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 8)
            g.drawImage(bubbleFrames[0], screenWidth / 2, y - bubbleFrames[0].getHeight(), Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 9)
            g.drawImage(bubbleFrames[1], screenWidth / 2 - 4, (y - 3) - 0, Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 10)
            g.drawImage(bubbleFrames[0], screenWidth / 2, (y - bubbleFrames[0].getHeight()) - screenHeight / 3, Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 11)
            g.drawImage(bubbleFrames[1], screenWidth / 2 - 4, (y - 3) - (screenHeight * 2) / 3, Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 12)
            g.drawImage(bubbleFrames[0], screenWidth / 2, (y - bubbleFrames[0].getHeight()) - screenHeight, Graphics.TOP | Graphics.HCENTER);
        if(bubbleFrame == 13)
            g.drawImage(bubbleFrames[1], screenWidth / 2 - 4, (y - 3) - screenHeight, Graphics.TOP | Graphics.HCENTER);
        bubbleFrame++;
        // The counter is compared after the increment, so frames 0 to 13 draw and the call that
        // reaches 14 resets to 0 directly. Unlike the other animations, the next bubble restarts
        // at frame 0.
        if(bubbleFrame == frameRate - 1)
        {
            bubbleFrame = 0;
            flagRaised = false;
            // Finishing the bubble sets column 7 and clears column 1 for bubbleUnit, and clears
            // both backups. It also clears flagRaised so the bubble is not drawn again.
            cartFlags[bubbleUnit][7] = 1;
            cartFlagsBackup[bubbleUnit][7] = 0;
            cartFlags[bubbleUnit][1] = 0;
            cartFlagsBackup[bubbleUnit][1] = 0;
        }
	}

	/**
	 * i selects one of three sprite sets, and any other value draws nothing while the counter
	 * still advances.
	 */
	public void drawNpcSprites(int i)
	{
        // drawNpcFrames advances the same counter, so calling both per frame counts twice. This
        // method never resets the counter, so once past 70 hasLeftCart is cleared on every call.
        drawBottomBar++;
        if(drawBottomBar > 70)
            hasLeftCart = false;
        if(i == 1)
        {
            // Frame 0 uses a separate image at index 4, shifted 5 px right. Frame 3 reuses frame 1
            // mirrored, since transform 2 is Sprite.TRANS_MIRROR.
            int j = paintCount % 4;
            if(j == 0)
            {
                // Anchor 0 means top-left, so adding half the width moves the left edge right
                // rather than centering.
                g.drawImage(bossImages[4], originX + 5 + bossImages[4].getWidth() / 2, (backgroundY + bossImages[4].getHeight()) - 15, 0);
                // The effect under frame 0 is placed using the width of frame 1, not the index 4
                // image, so it stays level with the other frames. j is at most 3, so j % 5 only
                // ever picks effectFrames 0 to 3.
                drawBananaFrame(originX + hudImagesA[1].getWidth() / 2, backgroundY + hudImagesA[1].getHeight() + 10, effectFrames[j % 5]);
            } else
            if(j == 3)
            {
                g.drawRegion(hudImagesA[1], 0, 0, hudImagesA[1].getWidth(), hudImagesA[1].getHeight(), 2, originX + hudImagesA[1].getWidth() / 2, (backgroundY + hudImagesA[1].getHeight()) - 15, 0);
                drawBananaFrame(originX + hudImagesA[1].getWidth() / 2, backgroundY + hudImagesA[1].getHeight() + 10, effectFrames[j % 5]);
            } else
            {
                g.drawImage(hudImagesA[j], originX + hudImagesA[j].getWidth() / 2, (backgroundY + hudImagesA[j].getHeight()) - 15, 0);
                drawBananaFrame(originX + hudImagesA[j].getWidth() / 2, backgroundY + hudImagesA[j].getHeight() + 10, effectFrames[j % 5]);
            }
        }
        if(i == 2)
        {
            int k = paintCount % 4;
            if(k == 0)
            {
                g.drawImage(enemyImages[4], originX + 5 + enemyImages[4].getWidth() / 2, (backgroundY + enemyImages[4].getHeight()) - 15, 0);
                drawBananaFrame(originX + hudImagesB[1].getWidth() / 2, backgroundY + hudImagesB[1].getHeight() + 10, effectFrames[k % 5]);
            } else
            if(k == 3)
            {
                g.drawRegion(hudImagesB[1], 0, 0, hudImagesB[1].getWidth(), hudImagesB[1].getHeight(), 2, originX + hudImagesB[1].getWidth() / 2, (backgroundY + hudImagesB[1].getHeight()) - 15, 0);
                drawBananaFrame(originX + hudImagesB[1].getWidth() / 2, backgroundY + hudImagesB[1].getHeight() + 10, effectFrames[k % 5]);
            } else
            {
                g.drawImage(hudImagesB[k], originX + hudImagesB[k].getWidth() / 2, (backgroundY + hudImagesB[k].getHeight()) - 15, 0);
                drawBananaFrame(originX + hudImagesB[k].getWidth() / 2, backgroundY + hudImagesB[k].getHeight() + 10, effectFrames[k % 5]);
            }
        }
        if(i == 3)
        {
            int l = paintCount % 4;
            if(l == 0)
            {
                g.drawImage(enemyImagesB[4], originX + 5 + enemyImagesB[4].getWidth() / 2, (backgroundY + enemyImagesB[4].getHeight()) - 15, 0);
                drawBananaFrame(originX + hudImagesC[1].getWidth() / 2, backgroundY + hudImagesC[1].getHeight() + 10, effectFrames[l % 5]);
            } else
            if(l == 3)
            {
                g.drawRegion(hudImagesC[1], 0, 0, hudImagesC[1].getWidth(), hudImagesC[1].getHeight(), 2, originX + hudImagesC[1].getWidth() / 2, (backgroundY + hudImagesC[1].getHeight()) - 15, 0);
                drawBananaFrame(originX + hudImagesC[1].getWidth() / 2, backgroundY + hudImagesC[1].getHeight() + 10, effectFrames[l % 5]);
            } else
            {
                g.drawImage(hudImagesC[l], originX + hudImagesC[l].getWidth() / 2, (backgroundY + hudImagesC[l].getHeight()) - 15, 0);
                drawBananaFrame(originX + hudImagesC[l].getWidth() / 2, backgroundY + hudImagesC[l].getHeight() + 10, effectFrames[l % 5]);
            }
        }
	}

	public void drawNpcFrames(int i)
	{
        // Same counter as drawNpcSprites. The right cart lasts until 100, so it always outlives
        // the left cart's limit of 70.
        drawBottomBar++;
        if(drawBottomBar > 100)
            hasRightCart = false;
        // Below 240 px width nothing is drawn, not even the background. The background goes first
        // so the sprite overlays it.
        if(screenWidth >= 240)
        {
            g.drawImage(background, 0, backgroundY, 0);
            int j = paintCount % 4;
            // Same frame cycle as drawNpcSprites but without the 15 px lift and without the effect
            // frame.
            if(i == 1)
                if(j == 0)
                    g.drawImage(bossImages[4], originX + 5 + bossImages[4].getWidth() / 2, backgroundY + bossImages[4].getHeight(), 0);
                else
                if(j == 3)
                    g.drawRegion(hudImagesA[1], 0, 0, hudImagesA[1].getWidth(), hudImagesA[1].getHeight(), 2, originX + hudImagesA[1].getWidth() / 2, backgroundY + hudImagesA[1].getHeight(), 0);
                else
                    g.drawImage(hudImagesA[j], originX + hudImagesA[j].getWidth() / 2, backgroundY + hudImagesA[j].getHeight(), 0);
            if(i == 2)
                if(j == 0)
                    g.drawImage(enemyImages[4], originX + 5 + enemyImages[4].getWidth() / 2, backgroundY + enemyImages[4].getHeight(), 0);
                else
                if(j == 3)
                    g.drawRegion(hudImagesB[1], 0, 0, hudImagesB[1].getWidth(), hudImagesB[1].getHeight(), 2, originX + hudImagesB[1].getWidth() / 2, backgroundY + hudImagesB[1].getHeight(), 0);
                else
                    g.drawImage(hudImagesB[j], originX + hudImagesB[j].getWidth() / 2, backgroundY + hudImagesB[j].getHeight(), 0);
            if(i == 3)
                if(j == 0)
                    g.drawImage(enemyImagesB[4], originX + 5 + enemyImagesB[4].getWidth() / 2, backgroundY + enemyImagesB[4].getHeight(), 0);
                else
                if(j == 3)
                    g.drawRegion(hudImagesC[1], 0, 0, hudImagesC[1].getWidth(), hudImagesC[1].getHeight(), 2, originX + hudImagesC[1].getWidth() / 2, backgroundY + hudImagesC[1].getHeight(), 0);
                else
                    g.drawImage(hudImagesC[j], originX + hudImagesC[j].getWidth() / 2, backgroundY + hudImagesC[j].getHeight(), 0);
        }
	}

	// Does nothing.
	public void skipFrame(int callCount)
	{
	}

	public void drawNpcSelection(int i) {
        if(screenWidth >= 240)
        {
            g.drawImage(background, 0, backgroundY, 0);
            if(i == 1)
            {
                // Each type gets its own x tweak: -1, -5 and +3 px.
                g.drawImage(hudImagesA[2], (originX - 1) + hudImagesA[2].getWidth() / 2 + 10, backgroundY + hudImagesA[2].getHeight(), 0);
                // paintCount % 3 picks both the bar image and its drop in 28 px steps. paintCount
                // 5 gives index 2, placed 56 px lower.
                g.drawImage(barImages[paintCount % 3], originX + barImages[paintCount % 3].getWidth() / 2 + 5, (backgroundY + barImages[paintCount % 3].getHeight()) + (paintCount % 3) * 28, 0);
            }
            if(i == 2)
            {
                g.drawImage(hudImagesB[2], (originX - 5) + hudImagesB[2].getWidth() / 2 + 10, backgroundY + hudImagesB[2].getHeight(), 0);
                g.drawImage(barImages[paintCount % 3], originX + barImages[paintCount % 3].getWidth() / 2 + 5, (backgroundY + barImages[paintCount % 3].getHeight()) + (paintCount % 3) * 28, 0);
            }
            if(i == 3)
            {
                g.drawImage(hudImagesC[2], (originX + 3) + hudImagesC[2].getWidth() / 2 + 10, backgroundY + hudImagesC[2].getHeight(), 0);
                g.drawImage(barImages[paintCount % 3], originX + barImages[paintCount % 3].getWidth() / 2 + 5, (backgroundY + barImages[paintCount % 3].getHeight()) + (paintCount % 3) * 28, 0);
            }
            // Drawn last so it sits on top. It is placed by the width of hudImagesA[2] whatever i
            // is.
            g.drawImage(ufoImages[3], originX + hudImagesA[2].getWidth() / 2 + 8, backgroundY, 0);
        }
	}

}
