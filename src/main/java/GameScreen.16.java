import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * A GameCanvas that draws NPC carts and a sign animation through graphics2. The methods here only
 * read the image arrays, apart from the three item groups that drawNpcCarts loads itself.
 */
public class GameScreen extends GameCanvas implements Runnable{

    public int screenWidth;
    public int screenHeight;

    public Image[] attackFrames1;
    public Image[] attackFrames2;
    public Image[] attackFrames3;

    public Image background;

    public Image[] carImages4;

    public Image[] flyOnRoadImages;
    public Image[] fenceImages;

    public Image[] tileImages;
    public Image[] labelImages;

    public boolean highlightEnabled;
    public int backgroundY;

    /**
     * One row per cart slot, read at columns 1 to 5 and 7. Columns 1 to 4 switch item sprites on,
     * column 5 nonzero hides items and triggers the event drawing, and column 7 nonzero draws the
     * cart as flying. Rows need at least eight entries.
     */
    int [][]  cartFlags;

    Image[] itemSmallImages;

    public static final byte ACTIVE_STATE = 0x01;

    int baseY2;

    Image[] fadeImages;
    Image[] clashImages;
    Image[] arrowBarImages;
    Image[] extraImages;

    /**
     * Drives the highlight flash (every third value) and the one-pixel bob (every other value) in
     * drawNpcCarts.
     */
    int frameCounter;

    int[] delays;
    int[] directions;
    /**
     * Entries 1 to 3 are the carts' horizontal offsets, scaled by type and layout before use.
     */
    int[] positionOffsets;
    int[] defaultRanks;
    int[] npcTypes;

    /**
     * Picks one of the three x layouts (0, 1 or 2) in drawNpcCarts; any other value leaves the
     * cart x at 0.
     */
    int layoutMode;

    public String[] labels;

    public boolean animating;
    /**
     * Tick for drawSignAnimation, which resets it once it passes 120.
     */
    public int animationTick;
    public boolean animating2;
    public int foundIndex;

    public int cX;
    public int baseY;

    public Graphics graphics2;

    public long lastTick;
    public boolean running;

    /**
     * Draws one NPC slot's cart together with its items and overlays. index selects the row in
     * every per-cart array and also which of the three cart positions is used (1, 2 or 3), while
     * defaultRanks[0] serves as the reference rank. countdownTime is added to every x, so each
     * unit shifts carts and items one pixel sideways. Types outside 1 to 5 draw nothing, but the
     * item images are still loaded.
     */
    public void drawNpcCarts(int index,int countdownTime)
    {
    int x = 0;
    int y = 0;
    int x2 = 0;
    int x3 = 0;
    int z=0;
    int itemOffset = 0;
    
    int bounce = 0;

    int baseOffset = 285;
    int groundY = screenHeight-144;

          // item overlays are loaded on first use
          try {
              // Each group is loaded only while its slot 0 is null, so after a first load it is
              // not read again on later calls. An IOException is logged and drawing goes on with
              // whatever images are present.
              if(fadeImages[0]==null)
              {
                  System.out.println("laoding item 0");
                for (int i = 0; i < 4; i++) {
                    fadeImages[i] = Image.createImage("/item/mix/itemufo"+i+".png");
                }
            }
              if(itemSmallImages[0]==null)
              {
                  System.out.println("laoding item 2");
                 for (int i = 0; i <itemSmallImages.length; i++) {
                    itemSmallImages[i] = Image.createImage("/item/mix/itemsmall"+i+".png");
                }
              }
             if(arrowBarImages[0]==null)
              {
                  System.out.println("laoding item 4");
                for (int i = 0; i <3; i++) {
                    arrowBarImages[i] = Image.createImage("/item/mix/itembuster"+i+".png");
                }
            }

          } catch (IOException ex) {
              System.out.println("Error on loading items: "+ex);
          }

        // These defaults are replaced by each of the types 1 to 5 before any cart is drawn.
        Image img = attackFrames1[4];
        Image img2 = attackFrames2[4];
        Image img3 = attackFrames3[4];

        int cartX = cX + badX(baseOffset);

        graphics2.setColor(0);

        // Even directions sit one pixel lower, because bounce is added to y for every cart type.
        if (directions[index] % 2 == 0) {
            bounce = 1;
        }

        // z is nonzero only once delays[index] reaches half of baseY2, using integer division
        // (baseY2 = 11 gives 33 / 6 = 5). Below that the type-5 clash sprites stay still.
        if (delays[index] >= ((baseY2 * 3) / 6)) {
            
            // Java's % keeps the sign of the dividend, so a negative odd direction gives -1 and
            // falls to default with z = -1. Any even value, negative or not, gives z = 1.
            switch (directions[index] % 2) {
                case 0:
                    z = 1;
                    break;
                default:
                    z = -1;
            }
        }

        switch (npcTypes[index]) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // This runs only on screens at least 240 wide, for types 1 to 5 with
                // cartFlags[index][5] set. The background is painted here, before any cart or item
                // sprite of this call, and the flying and event drawing follow it.
                if (cartFlags[index][5] != 0 && screenWidth >= 240) {
                    graphics2.drawImage(background, 0, backgroundY, 0);
                    if (cartFlags[index][7] != 0) {
                        drawNpcFlying(index);
                    }
                    if (cartFlags[index][5] != 0) {
                        drawNpcEvent(index);
                    }
                }
                break;
            default:
                break;
        }

        switch (npcTypes[index]) {

            case 1:
                
                try {
                    // the x positions of the three carts depend on the layout
                    switch (layoutMode) {
                        case 0:
                            // Each offset is scaled by a per-type factor over 192, multiplied
                            // first and truncated toward zero. An offset of 96 gives 96 * 35 / 192
                            // = 17 here, and -96 gives -17. Entries 1 to 3 belong to the three
                            // carts, so positionOffsets needs at least four entries.
                            x = cX + badX(282) + positionOffsets[1] * 35 / 192 + countdownTime;
                            x2 = cX + badX(282) + positionOffsets[2] * 35 / 192 + countdownTime;
                            x3 = cX + badX(282) + positionOffsets[3] * 35 / 192 + countdownTime;
                            break;
                        case 1:
                            x = cX + badX(287) + positionOffsets[1] * 45 / 192 + countdownTime;
                            x2 = cX + badX(287) + positionOffsets[2] * 45 / 192 + countdownTime;
                            x3 = cX + badX(287) + positionOffsets[3] * 45 / 192 + countdownTime;
                            break;
                        case 2:
                            x = cX + badX(266) + positionOffsets[1] * 45 / 192 + countdownTime;
                            x2 = cX + badX(266) + positionOffsets[2] * 45 / 192 + countdownTime;
                            x3 = cX + badX(266) + positionOffsets[3] * 45 / 192 + countdownTime;
                            break;
                        // For any other layoutMode, x, x2 and x3 stay 0 and are used as they are
                        // by the item and cart drawing below.
                        default:
                            break;
                    }

                           // All three carts share this y. The cart's bottom sits at baseY +
                           // groundY + 54 + bounce, and the frame height is subtracted to get its
                           // top. With screenHeight 320 (groundY 176), baseY 0, bounce 1 and a
                           // 40-pixel frame, y = 176 + 54 + 1 - 40 = 191. The constant grows with
                           // type (54, 65, 86, 110, 140), as does the x scale, so higher types sit
                           // lower and spread wider.
                           y = (((baseY + groundY) + 54) + bounce) - attackFrames1[0].getHeight();
                    
             // The frame index is the type minus one, and the three carts take the same index from
             // attackFrames1, 2 and 3.
             img = attackFrames1[0];
            img2 = attackFrames2[0];
             img3 = attackFrames3[0];
                    
                                // Type 1 draws no item sprites whatever the flags.
                                switch (cartFlags[index][5]) {
                        case 0:
                            break;
                    }
                } catch (Exception ex) {
                    // Any exception here, such as an image that is still null, ends this case
                    // early. x, x2, x3 and y keep whatever was set so far, and the drawing block
                    // below still uses them.
                    System.out.println("Error on showNPCCart case 1: " + ex);
                }
                break;
            case 2:
                
                 try {
                    switch (layoutMode) {
                        case 0:
                            x = cX + badX(271) + positionOffsets[1] * 55 / 192 + countdownTime;
                            x2 = cX + badX(271) + positionOffsets[2] * 55 / 192 + countdownTime;
                            x3 = cX + badX(271) + positionOffsets[3] * 55 / 192 + countdownTime;
                            break;
                        case 1:
                            x = cX + badX(267) + positionOffsets[1] * 64 / 192 + countdownTime;
                            x2 = cX + badX(267) + positionOffsets[2] * 64 / 192 + countdownTime;
                            x3 = cX + badX(267) + positionOffsets[3] * 64 / 192 + countdownTime;
                            break;
                        case 2:
                            x = cX + badX(269) + positionOffsets[1] * 64 / 192 + countdownTime;
                            x2 = cX + badX(269) + positionOffsets[2] * 64 / 192 + countdownTime;
                            x3 = cX + badX(269) + positionOffsets[3] * 64 / 192 + countdownTime;
                            break;
                        default:
                            break;
                    }

                           y = (((baseY + groundY) + 65) + bounce) - attackFrames1[1].getHeight();
                    
             img = attackFrames1[1];
            img2 = attackFrames2[1];
             img3 = attackFrames3[1];
                // items are stacked upwards above the cart
                switch (cartFlags[index][5]) {
                    case 0:
                       // Each present item goes above the previous one because its height is added
                       // to itemOffset, so the order of these blocks fixes the stacking order.
                       // Items appear only while cartFlags[index][5] is 0.
                       if (cartFlags[index][1] != 0) {
                            drawSprite(x+3, y - 8 - itemOffset, arrowBarImages[0]);
                            itemOffset += arrowBarImages[0].getHeight();
                        } 
                        if (cartFlags[index][2] != 0) {
                            drawSprite(x, y - 17 - itemOffset, fadeImages[0]);
                            itemOffset += fadeImages[0].getHeight();
                        }
                        
                        if(cartFlags[index][3]!=0) {
                            // The clash sprite is placed on all three carts at the same height.
                            // Every other item is placed only against the first cart's x.
                            drawSprite(x+1, y - 15 - itemOffset, clashImages[3]);
                            drawSprite(x2+1, y - 15 - itemOffset, clashImages[3]);
                            drawSprite(x3+1, y - 15 - itemOffset, clashImages[3]);
                            itemOffset += clashImages[3].getHeight();
                            }
                        if (cartFlags[index][4] != 0) {
                            drawSprite(x, y - 14 - itemOffset, itemSmallImages[4]);
                            itemOffset += itemSmallImages[4].getHeight();
                        }
                        
                    break;
                    default:

                }

                } catch (Exception ex) {
                    System.out.println("Error on showNPCCart case 2: " + ex);
                }

                break;
            case 3:
                
                 try {
                    switch (layoutMode) {
                        case 0:
                            x = cX + badX(253) + positionOffsets[1] * 92 / 192 + countdownTime;
                            x2 = cX + badX(253) + positionOffsets[2] * 92 / 192 + countdownTime;
                            x3 = cX + badX(253) + positionOffsets[3] * 92 / 192 + countdownTime;
                            break;
                        case 1:
                            x = cX + badX(235) + positionOffsets[1] * 104 / 192 + countdownTime;
                            x2 = cX + badX(235) + positionOffsets[2] * 104 / 192 + countdownTime;
                            x3 = cX + badX(235) + positionOffsets[3] * 104 / 192 + countdownTime;
                            break;
                        case 2:
                            x = cX + badX(261) + positionOffsets[1] * 104 / 192 + countdownTime;
                            x2 = cX + badX(261) + positionOffsets[2] * 104 / 192 + countdownTime;
                            x3 = cX + badX(261) + positionOffsets[3] * 104 / 192 + countdownTime;
                            break;
                        default:
                            break;
                    }

                           y = (((baseY + groundY) + 86) + bounce) - attackFrames1[2].getHeight();
                    
             img = attackFrames1[2];
            img2 = attackFrames2[2];
             img3 = attackFrames3[2];


                switch (cartFlags[index][5]) {
                    case 0:
                       if (cartFlags[index][1] != 0) {
                           drawSprite(x+3, y - 13 - itemOffset, arrowBarImages[1]);
                           itemOffset += arrowBarImages[1].getHeight();
                       }
                        if (cartFlags[index][2] != 0) {
                             drawSprite(x-2, y - 25 - itemOffset, fadeImages[1]);
                             itemOffset += fadeImages[1].getHeight();
                        }
                        
                        if(cartFlags[index][3]!=0) {
                            drawSprite(x+4, y - 15 - itemOffset, clashImages[3]);
                            drawSprite(x2+4, y - 15 - itemOffset, clashImages[3]);
                            drawSprite(x3+4, y - 15 - itemOffset, clashImages[3]);
                            itemOffset += clashImages[3].getHeight();
                        }
                        if (cartFlags[index][4] != 0) {
                            drawSprite(x+3, y - 13 - itemOffset, itemSmallImages[4]);
                            itemOffset += itemSmallImages[4].getHeight();
                        }

                        break;
                }
                 } catch (Exception ex) {
                    System.out.println("Error on showNPCCart case 3: " + ex);
                }
                break;
            case 4:
                
                 try {
                    switch (layoutMode) {
                        case 0:
                            x = cX + badX(231) + positionOffsets[1] * 136 / 192 + countdownTime;
                            x2 = cX + badX(231) + positionOffsets[2] * 136 / 192 + countdownTime;
                            x3 = cX + badX(231) + positionOffsets[3] * 136 / 192 + countdownTime;
                            break;
                        case 1:
                            x = cX + badX(211) + positionOffsets[1] * 151 / 192 + countdownTime;
                            x2 = cX + badX(211) + positionOffsets[2] * 151 / 192 + countdownTime;
                            x3 = cX + badX(211) + positionOffsets[3] * 151 / 192 + countdownTime;
                            break;
                        case 2:
                            x = cX + badX(238) + positionOffsets[1] * 151 / 192 + countdownTime;
                            x2 = cX + badX(238) + positionOffsets[2] * 151 / 192 + countdownTime;
                            x3 = cX + badX(238) + positionOffsets[3] * 151 / 192 + countdownTime;
                            break;
                        default:
                            break;
                    }
                            
                           y = (((baseY + groundY) + 110) + bounce) - attackFrames1[3].getHeight();
                    
             img = attackFrames1[3];
            img2 = attackFrames2[3];
             img3 = attackFrames3[3];

                    switch (cartFlags[index][5]) {
                        case 0:
                       if (cartFlags[index][1] != 0) {
                           drawSprite(x+4, y - 17 - itemOffset, arrowBarImages[2]);
                           itemOffset += arrowBarImages[2].getHeight();
                        }
                            
                        if (cartFlags[index][2] != 0) {
                           drawSprite(x-3, y - 37 - itemOffset, fadeImages[2]);
                           itemOffset += fadeImages[2].getHeight();
                        }
                        
                        if(cartFlags[index][3]!=0) {
                            drawSprite(x+7, y - 16 - itemOffset, clashImages[3]);
                            drawSprite(x2+7, y - 16 - itemOffset, clashImages[3]);
                            drawSprite(x3+7, y - 16 - itemOffset, clashImages[3]);
                            itemOffset += clashImages[3].getHeight();
                            }
                        if (cartFlags[index][4] != 0) {
                            drawSprite(x+6, y - 13 - itemOffset, itemSmallImages[4]);
                            itemOffset += itemSmallImages[4].getHeight();
                        }

                        break;
                    }
                } catch (Exception ex) {
                    System.out.println("Error on showNPCCart case 4: " + ex);
                }
                break;
            case 5:
                try {
                    switch (layoutMode) {
                        case 0:
                            // Layout 0 of type 5 uses the offsets unscaled, the same as a factor
                            // of 192 / 192.
                            x = cX + badX(203) + positionOffsets[1] + countdownTime;
                            x2 = cX + badX(203) + positionOffsets[2] + countdownTime;
                            x3 = cX + badX(203) + positionOffsets[3] + countdownTime;
                            break;
                        case 1:
                            x = cX + badX(190) + positionOffsets[1] * 202 / 192 + countdownTime;
                            x2 = cX + badX(190) + positionOffsets[2] * 202 / 192 + countdownTime;
                            x3 = cX + badX(190) + positionOffsets[3] * 202 / 192 + countdownTime;
                            break;
                        case 2:
                            x = cX + badX(208) + positionOffsets[1] * 202 / 192 + countdownTime;
                            x2 = cX + badX(208) + positionOffsets[2] * 202 / 192 + countdownTime;
                            x3 = cX + badX(208) + positionOffsets[3] * 202 / 192 + countdownTime;
                            break;
                        default:
                            break;
                    }
                            
                           y = (((baseY + groundY) + 140) + bounce) - attackFrames1[4].getHeight();
                    
             img = attackFrames1[4];
            img2 = attackFrames2[4];
             img3 = attackFrames3[4];
                    
                    
                    switch (cartFlags[index][5]) {
                        case 0:
                            
                        if(cartFlags[index][3]!=0){
                            // The left sprite moves by +z and the right by -z while all three
                            // shift vertically by z, so the outer pair shake against each other.
                            // These sprites never add to itemOffset, so the items above still
                            // stack from the cart.
                            drawSprite((x - 14) + z, (y - 16) + z, clashImages[0]);
                            drawSprite((x + 9), (y - 23) + z, clashImages[1]);
                            drawSprite(((x + 26) - z), (y - 17) + z, clashImages[2]);
                        }    
                        if (cartFlags[index][2] != 0) {
                          // frameCounter % 2 bobs this sprite by one pixel on alternate frames. A
                          // negative counter gives -1 instead of +1.
                          drawSprite(((x - 4)), (y - 43) - itemOffset + (frameCounter%2), fadeImages[3]);
                          itemOffset += fadeImages[3].getHeight();
                        }  
                        if (cartFlags[index][1] != 0) {
                           drawSprite(x + 7, y - 19 - itemOffset, arrowBarImages[2]);
                           itemOffset += arrowBarImages[2].getHeight();
                        }
                          
                          if (cartFlags[index][4] != 0) {
                            drawSprite(x + 9, y - 14 - itemOffset, itemSmallImages[4]);
                            itemOffset += itemSmallImages[4].getHeight();
                        }

                        break;
                    }
                } catch (Exception ex) {
                    System.out.println("Error on showNPCCart case 5: " + ex);
                }
                break;

            default:
                break;
        }

       
        try {


            // Only types 1 to 5 draw a cart. Each call draws one of the three: index 1 uses x and
            // img, 2 uses x2 and img2, 3 uses x3 and img3, and any other index draws nothing here.
            // Cart sprites are issued after the item sprites above.
            if (npcTypes[index] > 0 && npcTypes[index] <= 5) {

                switch (npcTypes[index]) {
                    case 1:
                        if (index == 1) {
                            // While cartFlags[index][7] is set, the flying sprite replaces the
                            // cart 50 pixels higher, and neither highlight nor explosion is drawn.
                            if (cartFlags[index][7] != 0) {
                                drawSprite(x, y - 50, flyOnRoadImages[0]);//sky flying
                            } else {
                                drawSprite(x, y, img);
                                if(highlightEnabled){
                                    // The highlight applies only to the cart whose rank is exactly
                                    // one below defaultRanks[0] (rank 2 when defaultRanks[0] is
                                    // 3). It flashes on one call in three, when frameCounter % 3
                                    // is 0, and is drawn over the cart.
                                    if(defaultRanks[index]==defaultRanks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawSprite(x, y, fenceImages[0]);
                                        }
                                    }
                                }
                                // The explosion is drawn over the cart only while animating2 is
                                // set and foundIndex equals this index.
                                if (animating2) {

                                    if (foundIndex == index) {
                                        drawNpcExplode(npcTypes[index], x, y);

                                    }
                                }
                            }


                        } 
                        if (index == 2) {
                            if (cartFlags[index][7] != 0) {
                                       drawSprite(x2, y - 50, flyOnRoadImages[0]);
                                       
                                       
                                    } else {
                                        drawSprite(x2, y, img2);
                                        if(highlightEnabled){
                                    if(defaultRanks[index]==defaultRanks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawSprite(x2, y, fenceImages[0]);
                                        }
                                    }
                                }
                                        if(animating2){
                                             
                                            if(foundIndex==index)
                                            {
                                                drawNpcExplode(npcTypes[index], x2, y);

                                            }
                                        }

                                    }
                                   

                        } if (index == 3) {

                            if (cartFlags[index][7] != 0) {
                                       drawSprite(x3, y - 50, flyOnRoadImages[0]);

                                    } else {
                                        drawSprite(x3, y, img3);
                                        if(highlightEnabled){
                                    if(defaultRanks[index]==defaultRanks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawSprite(x3, y, fenceImages[0]);
                                        }
                                    }
                                }

                                       if(animating2){
                                             
                                            if(foundIndex==index)
                                            {
                                                drawNpcExplode(npcTypes[index], x3, y);

                                            }
                                        }
                                    }

                        }
                        
            break;
                    case 2:
                     if (index == 1) {
                            if (cartFlags[index][7] != 0) {
                                drawSprite(x, y - 50, flyOnRoadImages[1]);//sky flying

                            } else {
                                drawSprite(x, y, img);

                                if(highlightEnabled){
                                    if(defaultRanks[index]==defaultRanks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawSprite(x, y, fenceImages[1]);
                                        }
                                    }
                                }

                                if(animating2){
                                    if(foundIndex==index)
                                    {
                                        
                                       drawNpcExplode(npcTypes[index], x, y);
                                       
                                        
                                    }
                                }


                            }

                        }
                        if (index == 2) {
                            if (cartFlags[index][7] != 0) {
                                       drawSprite(x2, y - 50, flyOnRoadImages[1]);
                                       
                                       
                                    } else {
                                        drawSprite(x2, y, img2);
                                        if(highlightEnabled){
                                    if(defaultRanks[index]==defaultRanks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawSprite(x2, y, fenceImages[1]);
                                        }
                                    }
                                }
                                        if(animating2){
                                             
                                            if(foundIndex==index)
                                            {
                                                drawNpcExplode(npcTypes[index], x2, y);

                                            }
                                        }

                                    }
                                   

                        } 
                        if (index == 3) {
                            if (cartFlags[index][7] != 0) {
                                       drawSprite(x3, y - 50, flyOnRoadImages[1]);

                                    } else {
                                        drawSprite(x3, y, img3);
                                        if(highlightEnabled){
                                    if(defaultRanks[index]==defaultRanks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawSprite(x3, y, fenceImages[1]);
                                        }
                                    }
                                }

                                       if(animating2){
                                             
                                            if(foundIndex==index)
                                            {
                                                drawNpcExplode(npcTypes[index], x3, y);

                                            }
                                        }
                                    }

                        }
                        
                        
            break;
                    case 3:
                    if (index == 1) {
                            if (cartFlags[index][7] != 0) {
                                drawSprite(x, y - 50, flyOnRoadImages[2]);//sky flying

                            } else {
                                drawSprite(x, y, img);

                                if(highlightEnabled){
                                    if(defaultRanks[index]==defaultRanks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawSprite(x, y, fenceImages[2]);
                                        }
                                    }
                                }

                                if(animating2){
                                    if(foundIndex==index)
                                    {

                                       drawNpcExplode(npcTypes[index], x, y);


                                    }
                                }


                            }

                        }
                        if (index == 2) {
                            if (cartFlags[index][7] != 0) {
                                       drawSprite(x2, y - 50, flyOnRoadImages[2]);
                                       
                                       
                                    } else {
                                        drawSprite(x2, y, img2);
                                        if(highlightEnabled){
                                    if(defaultRanks[index]==defaultRanks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawSprite(x2, y, fenceImages[2]);
                                        }
                                    }
                                }
                                        if(animating2){
                                             
                                            if(foundIndex==index)
                                            {
                                                drawNpcExplode(npcTypes[index], x2, y);

                                            }
                                        }

                                    }
                                   

                        } 
                        if (index == 3) {
                            if (cartFlags[index][7] != 0) {
                                       drawSprite(x3, y - 50, flyOnRoadImages[2]);

                                    } else {
                                        drawSprite(x3, y, img3);
                                        if(highlightEnabled){
                                    if(defaultRanks[index]==defaultRanks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawSprite(x3, y, fenceImages[2]);
                                        }
                                    }
                                }

                                       if(animating2){
                                             
                                            if(foundIndex==index)
                                            {
                                                drawNpcExplode(npcTypes[index], x3, y);

                                            }
                                        }
                                    }

                        }

            break;
                    case 4:
                    if (index == 1) {
                            if (cartFlags[index][7] != 0) {
                                drawSprite(x, y - 50, flyOnRoadImages[3]);//sky flying

                            } else {
                                drawSprite(x, y, img);

                                if(highlightEnabled){
                                    if(defaultRanks[index]==defaultRanks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawSprite(x, y, fenceImages[3]);
                                        }
                                    }
                                }

                                if(animating2){
                                    if(foundIndex==index)
                                    {

                                       drawNpcExplode(npcTypes[index], x, y);


                                    }
                                }


                            }

                        }
                        if (index == 2) {
                            if (cartFlags[index][7] != 0) {
                                       drawSprite(x2, y - 50, flyOnRoadImages[3]);
                                       
                                       
                                    } else {
                                        drawSprite(x2, y, img2);
                                        if(highlightEnabled){
                                    if(defaultRanks[index]==defaultRanks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawSprite(x2, y, fenceImages[3]);
                                        }
                                    }
                                }
                                        if(animating2){
                                             
                                            if(foundIndex==index)
                                            {
                                                drawNpcExplode(npcTypes[index], x2, y);

                                            }
                                        }

                                    }
                                   

                        } 
                        if (index == 3) {
                            if (cartFlags[index][7] != 0) {
                                       drawSprite(x3, y - 50, flyOnRoadImages[3]);

                                    } else {
                                        drawSprite(x3, y, img3);
                                        if(highlightEnabled){
                                    if(defaultRanks[index]==defaultRanks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawSprite(x3, y, fenceImages[3]);
                                        }
                                    }
                                }

                                       if(animating2){
                                             
                                            if(foundIndex==index)
                                            {
                                                drawNpcExplode(npcTypes[index], x3, y);

                                            }
                                        }
                                    }

                        }

            break;
            case 5:
                    if (index == 1) {
                            if (cartFlags[index][7] != 0) {
                                // Type 5 lifts the flying sprite 100 pixels instead of 50.
                                drawSprite(x, y - 100, flyOnRoadImages[4]);//sky flying

                            } else {
                                drawSprite(x, y, img);

                                if(highlightEnabled){
                                    if(defaultRanks[index]==defaultRanks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawSprite(x, y, fenceImages[4]);
                                        }
                                    }
                                }

                                if(animating2){
                                    if(foundIndex==index)
                                    {

                                       drawNpcExplode(npcTypes[index], x, y);


                                    }
                                }


                            }

                        }
                        if (index == 2) {
                            if (cartFlags[index][7] != 0) {
                                       drawSprite(x2, y-100 , flyOnRoadImages[4]);
                                       
                                       
                                    } else {
                                        drawSprite(x2, y, img2);
                                        if(highlightEnabled){
                                    if(defaultRanks[index]==defaultRanks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawSprite(x2, y, fenceImages[4]);
                                        }
                                    }
                                }
                                        if(animating2){
                                             
                                            if(foundIndex==index)
                                            {
                                                drawNpcExplode(npcTypes[index], x2, y);

                                            }
                                        }

                                    }
                                   

                        } 
                        if (index == 3) {
                            if (cartFlags[index][7] != 0) {
                                       drawSprite(x3, y - 100, flyOnRoadImages[4]);

                                    } else {
                                        drawSprite(x3, y, img3);
                                        if(highlightEnabled){
                                    if(defaultRanks[index]==defaultRanks[0]-1){
                                        if(frameCounter%3 ==0){
                                            drawSprite(x3, y, fenceImages[4]);
                                        }
                                    }
                                }

                                       if(animating2){
                                             
                                            if(foundIndex==index)
                                            {
                                                drawNpcExplode(npcTypes[index], x3, y);

                                            }
                                        }
                                    }

                        }    
                        
            break;

                    default:
                        break;

                }

            }

        } catch (Exception ex) {


            System.out.println("Error on showNPCCart g_imgNpc1temp: " + ex);
        }
    }

    /**
     * Plays a staged sign animation, and animationTick advances by one on each call. Ticks 0-24
     * show tileImages[3], 35-59 tileImages[2], 65-89 tileImages[1] and 95-119 tileImages[0]. The
     * ticks in between draw nothing. Every position is measured in tileImages[3] sizes so the
     * stages line up, and HCENTER | TOP makes x the image centre and y its top.
     */
    public void drawSignAnimation(){
        
        // On a 240x320 screen usX = 90 and y = 190. Below width 240, y moves up to the screen
        // centre, 160 on a 320-high screen.
        int usX=screenWidth/2-30;
        int y=screenHeight/2+30;
        if (screenWidth<240)
        {
            y=screenHeight/2;

        }

        
        if(animationTick < 25){
            // Only this first tile is centred vertically on the screen; every other image is
            // placed from y.
            graphics2.drawImage(tileImages[3], usX,
                    screenHeight / 2 - (tileImages[3].getHeight() / 2),
                    Graphics.HCENTER | Graphics.TOP);
            graphics2.drawImage(labelImages[3],
                    usX + (tileImages[3].getWidth() / 1) / 2,
                    y + tileImages[3].getHeight() / 2,
                    Graphics.HCENTER | Graphics.TOP);
            graphics2.drawImage(labelImages[4], usX 
                    + tileImages[3].getWidth()*3/2, y + tileImages[3].getHeight(),
                    Graphics.HCENTER | Graphics.TOP);
            graphics2.drawImage(labelImages[4],  usX
                    + tileImages[3].getWidth() *2 + labelImages[4].getWidth(),
                    y + tileImages[3].getHeight(),
                    Graphics.HCENTER | Graphics.TOP);
        }
        else if(animationTick >= 35 && animationTick < 60){
            graphics2.drawImage(tileImages[2],
                    usX + tileImages[3].getWidth()*2,
                    y - tileImages[3].getHeight(),
                    Graphics.HCENTER | Graphics.TOP);

            graphics2.drawImage(labelImages[2], usX +tileImages[3].getWidth(),
                    y - tileImages[3].getHeight(),
                    Graphics.HCENTER | Graphics.TOP);
            graphics2.drawImage(labelImages[2],
                    usX + (tileImages[3].getWidth()) / 2,
                    y - tileImages[3].getHeight() / 2,
                    Graphics.HCENTER | Graphics.TOP);
            graphics2.drawImage(labelImages[2],
                   usX + (tileImages[3].getWidth()) / 2,
                   y + tileImages[3].getHeight()/2, Graphics.HCENTER | Graphics.TOP);
            graphics2.drawImage(labelImages[3], usX+tileImages[3].getWidth()*3/2, y + tileImages[3].getHeight(),
                    Graphics.HCENTER | Graphics.TOP);
            graphics2.drawImage(labelImages[3], usX
                    +tileImages[3].getWidth()*2+labelImages[4].getWidth(),
                    y + tileImages[3].getHeight(),
                    Graphics.HCENTER | Graphics.TOP);
            
        }
        else if(animationTick >= 65 && animationTick < 90){
            graphics2.drawImage(tileImages[1],usX+tileImages[3].getWidth()*3/2,
                    y - tileImages[3].getHeight()/2,
                    Graphics.HCENTER | Graphics.TOP);

            graphics2.drawImage(labelImages[1],usX+tileImages[3].getWidth()*2, y - tileImages[3].getHeight(),
                    Graphics.HCENTER | Graphics.TOP);
            graphics2.drawImage(labelImages[1],usX+tileImages[3].getWidth()+labelImages[1].getWidth()/2,
                    y - tileImages[3].getHeight()-labelImages[1].getHeight(),
                    Graphics.HCENTER | Graphics.TOP);
            graphics2.drawImage(labelImages[1], usX+tileImages[3].getWidth()/2,
                    y - tileImages[3].getHeight()/2,
                    Graphics.HCENTER | Graphics.TOP);

            graphics2.drawImage(labelImages[2], usX+tileImages[3].getWidth(),
                    y+tileImages[3].getHeight()/2,
                    Graphics.HCENTER | Graphics.TOP);
        }
        else if(animationTick >= 95 && animationTick < 120){
            graphics2.drawImage(tileImages[0], usX + tileImages[3].getWidth()*3/2,
                    y - tileImages[3].getHeight()/2,
                    Graphics.HCENTER | Graphics.TOP);
        }

        // Ticks 120 and 121 draw nothing. The reset at 121 comes before the increment, so
        // animating is cleared and the next call starts at tick 1.
        if(animationTick > 120){
            animationTick = 0;
            animating = false;
        }

        animationTick++;
    }
    
    
}
