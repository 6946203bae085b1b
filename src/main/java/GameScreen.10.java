import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Game canvas with one keyPressed handler for every screen. gameState selects the screen, and
 * setScreenState changes it.
 */
public class GameScreen extends GameCanvas implements Runnable
{
  public int character;
  public int screenWidth;
  public int coins;
  public Image itemImage1;
  public Image itemImage2;
  public Image backImage2;
  public Image[] barImages;
  public Image[] speedupImages;
  public Image[] cloudImages2;
  public Image[] bgImages;
  public Image[] cardImages;
  public Image[] itemImages;
  public Image[] cloudImages;
  
  public Image backgroundImage2;
  public Image titleImage;
  public Image[] flyOnRoadImages;
  public Image[] tileImages;
  
  public Image backgroundImage;
  public Image[] dialogImages;
  public Image buttonImage;
  
  
  public int cartIndex;
  public boolean bananaHit;
  public boolean finished;
  public boolean flagRaised;
  public int bubbleUnit;
  public boolean helpOpen;
  public int cameraOffset;
  
  
  /**
   * cartFlags[cart][flag], where cart 0 is the player and 1..cartCount are the opponents.
   * cartFlagsBackup has the same shape and is set with it.
   */
  int[][] cartFlags;
  
  int[][] cartFlagsBackup;
  
  public int loadStep;
  
  public boolean showHelp;
  
  public boolean showOptionsBox;
  //是否显示继续或者结束菜单
  public boolean resumeMode;
  public boolean confirmMode;
  
  public int selectedIndex;
  
  public int frameCounter;
  
  public Image[] speedImages;
 
  public int amount;
  
  public final static byte ACTIVE_STATE = 1;
  
  public int animTick;
  
  Image[] buttonImages;
  
  Image[] digitImages;
  
  Image[] extraImages;
  
  Image[] images;
  
  int gameMode;
  
  int group;
  
  int difficulty;
  
  int animFrame;
  
  int keyCode;
  
  int stage;
  
  int stageIndex;
  
  byte gearMode;
  
  byte pendingState;
  
  /**
   * 0 while racing, 1 while the pause menu is up.
   */
  int attempts;
  
  TrackCell[][] cells2;
  
  int[] delays;
  
  int[] cartDirection;
  
  int[] defaultRanks;
  
  int[] activeNpc;
  
  /**
   * eventQueue[0][1] is the item used next and [0][0] the one queued behind it. -1 marks an empty
   * slot.
   */
  int[][] eventQueue;
  
  int[] chargeState;
  
  int[] chargeTimer;
  
  int[] npcTypes;
  
  int cartCount;
  
  int gameState;
  
  public int panelOffset;
  
  
  InputHandler menuSet;
  
  public int playerMoney;
  public int[] itemCounts;
  
  public int[] equippedFlags;
  
  public int[] itemPrices;
  
  public int cameraX;
  
  public int itemCount2;
  
  public boolean pendingExit;
  
  public int bookIndex;
  
  public String[][] chatText;
  
  public int carSpeedLevel;
  
  public int carLevel;
  
  public int carUpgradeCount;
  
  public Image[] itemMixImages;
  
  public int menuSelect;
  
  public int mixMax;
  
  public static final String[] actionLabels;
  
  public int boostLevel;
  
  public int effectScale;
  
  public int effectTimer;
  
  public int effectIndex;
  
  public int rowIndex;
  
  public int selectedRow;
  
  public int carType;
  
  public int keyMode;
  
  public int activeIndex;
  
  public int mapRow;
  
  public int mapCol;
  
  public int toggle;
  
  public Image mapImage;
  
  public int errorCode;
  
  public int cursorY;
  
  public boolean blinkOn;
  
  
  int hintStage;
  
  public static final int KEY_H = 104;
  
  public int animType;
  
  public int bonusCounter;
  
  public int bottomOffset;
  
  public boolean animating;
  
  public boolean animating2;
  
  public int foundIndex;
  
  public int lastKey;
  
  public boolean resumeReady;
  
  public int savedPage;
  
  public long deadline;
  
  public long lastTime;
  
  public boolean running;
  
  public static final int MAX_STATE = 26;
  
  /**
   * Dispatches one key press. It first runs the in-race item help page handler, then the handler
   * for the current gameState. Codes below 35 are turned into MIDP game actions (UP=1, LEFT=2,
   * RIGHT=5, DOWN=6, FIRE=8). -6, -7 and the keypad codes (35 and up, such as '2'=50 and '5'=53)
   * are kept raw. That is why most cases test a game action and its digit key together, e.g.
   * FIRE(8) and '5'(53).
   */
  public void keyPressed(int keyCode)
  {
    if (keyCode != -6 && keyCode != -7 && keyCode < 35) {
      keyCode = getGameAction(keyCode);
    }
    // The field keeps the mapped code, not the raw one the device passed in.
    this.keyCode = keyCode;
    // item help page opened from the pause menu
    if ((!showOptionsBox) && (attempts == 1) && (menuSelect == 1))
    {
      if (!helpOpen)
      {
        if ((keyCode == -6) || (keyCode == 8) || (keyCode == 53))
        {
          helpOpen = true;
        }
        else if (keyCode == -7)
        {
          System.out.println("KEY_SOFT2 for g_blnDrawHelpItem == false");
          if (confirmMode)
          {
            showHelp = true;
            confirmMode = false;
            menuSelect = 0;
            return;
          }
          showHelp = false;
          confirmMode = false;
          resumeMode = true;
          menuSelect = 0;
          return;
        }
        else if ((keyCode == 5) || (keyCode == 54))
        {
          // effectIndex is a 2x4 grid, 0..7. Left and right step by 1 and reset rowIndex. Up and
          // down jump by 4, e.g. 6 goes up to 2.
          if (effectIndex < 7)
          {
            effectIndex += 1;
            rowIndex = 0;
          }
        }
        else if ((keyCode == 2) || (keyCode == 52))
        {
          if (effectIndex > 0)
          {
            effectIndex -= 1;
            rowIndex = 0;
          }
        }
        else if ((keyCode == 1) || (keyCode == 50))
        {
          if (effectIndex >= 4) {
            effectIndex -= 4;
          }
        }
        else if (((keyCode == 6) || (keyCode == 56)) && (effectIndex < 4))
        {
          effectIndex += 4;
        }
      }
      else if (keyCode == -7)
      {
        effectTimer = 1;
        effectScale = 1;
        confirmMode = true;
        showHelp = false;
        menuSelect = 1;
        helpOpen = false;
        return;
      }
    }
    switch (gameState)
    {
    case 14: 
      if (keyCode == -7)
      {
        carType = 0;
        tickItemTimers();
        freeResources();
        drawSoundMenu();
        lastTime = -1L;
        bgImages = null;
        cardImages = null;
        setScreenState(1);
        return;
      }
      if (keyCode == -6)
      {
        applyStateFlags(lastKey, lastKey);
        tickItemTimers();
        freeResources();
        stopMusic();
        bgImages = null;
        lastTime = -1L;
        setScreenState(3);
        return;
      }
      break;
    case 0: 
      carType = 0;
      if ((!blinkOn) && (cursorY == 20)) {
        setScreenState(1);
      }
      break;
    case 1: 
      switch (keyCode)
      {
      case -6: 
      case 8: 
      case 53: 
        // carType 0..5 picks the main menu entry. The confirm keys break here and also reach the
        // increment below. Screens that return to state 1 set carType themselves.
        switch (carType)
        {
        case 0: 
          if (screenWidth >= 240) {
            animType = 5;
          }
          setScreenState(7);
          break;
        case 1: 
          setScreenState(9);
          break;
        case 2: 
          setScreenState(16);
          break;
        case 3: 
          setScreenState(10);
          break;
        case 4: 
          setScreenState(8);
          break;
        case 5: 
          setScreenState(21);
        }
        break;
      case 1: 
      case 50: 
        // Wraps, so up from 0 goes to 5.
        if (carType > 0) {
          carType -= 1;
        } else {
          carType = 5;
        }
        return;
      case 6: 
      case 56: 
        break;
      default: 
        return;
      }
      if (carType < 5) {
        carType += 1;
      } else {
        carType = 0;
      }
      break;
    case 8: 
      if (keyCode == -7)
      {
        carType = 4;
        setScreenState(1);
        return;
      }
      break;
    case 9: 
      if ((keyCode == 6) || (keyCode == 56))
      {
        // Wraps over actionLabels. Only entries 0..3 open a screen.
        if (menuSelect < actionLabels.length - 1) {
          menuSelect += 1;
        } else {
          menuSelect = 0;
        }
      }
      else if ((keyCode == 1) || (keyCode == 50)) {
        if (menuSelect > 0) {
          menuSelect -= 1;
        } else {
          menuSelect = (actionLabels.length - 1);
        }
      }
      if (keyCode == -7)
      {
        // Returning sets carType 1 so the main menu shows this entry.
        carType = 1;
        setScreenState(1);
      }
      if ((keyCode == 8) || (keyCode == 53) || (keyCode == -6)) {
        if (menuSelect == 0) {
          setScreenState(19);
        } else if (menuSelect == 1) {
          setScreenState(28);
        } else if (menuSelect == 2) {
          setScreenState(20);
        } else if (menuSelect == 3) {
          setScreenState(17);
        }
      }
      break;
    case 11: 
      switch (keyCode)
      {
      case -7: 
        setScreenState(7);
        break;
      case -6: 
      case 8: 
      case 53: 
        // playerMoney acts as a two-way choice here, 0 or 1, and character follows it.
        if (playerMoney == 0) {
          character = 0;
        } else {
          character = 1;
        }
        setScreenState(12);
        return;
      case 2: 
      case 5: 
      case 52: 
      case 54: 
        if (playerMoney == 1) {
          playerMoney = 0;
        } else {
          playerMoney = 1;
        }
        break;
      }
      break;
    
    case 12: 
      if ((keyCode == 8) || (keyCode == -6) || (keyCode == 53))
      {
        stageIndex = selectedIndex;
        setScreenState(4);
        return;
      }
      if (keyCode == -7)
      {
        setScreenState(7);
      }
      else if ((keyCode == 5) || (keyCode == 54))
      {
        // Five slots per stage across stages 2 and 3. Moving past slot 4 of one stage lands on
        // slot 0 of the other, and any stage other than 2 counts as 3.
        if (selectedIndex < 4) {
          selectedIndex += 1;
        } else if (stage == 2) {
          selectedIndex = 0;
          stage = 3;
        } else {
          selectedIndex = 0;
          stage = 2;
        }
        stageIndex = selectedIndex;
      }
      else if ((keyCode == 2) || (keyCode == 52)) {
        if (selectedIndex > 0) {
          selectedIndex -= 1;
        } else if (stage == 3) {
          selectedIndex = 4;
          stage = 2;
        } else {
          selectedIndex = 4;
          stage = 3;
        }
        stageIndex = selectedIndex;
      }
      break;
    case 13: 
      switch (keyCode)
      {
      case 2: 
      case 52: 
        if (selectedIndex > 0) {
          // Story map: the cursor moves only onto unlocked cells. Past slot 4 of stage 0 it moves
          // to stage 1 only if cell [1][0] is unlocked.
          if (cells2[stage][(selectedIndex - 1)].unlocked == 1)
          {
            selectedIndex -= 1;
            stageIndex = selectedIndex;
          }
        }
        else if (stage == 1)
        {
          selectedIndex = 4;
          stage = 0;
          stageIndex = selectedIndex;
        }
        break;
      case 5: 
      case 54: 
        if (selectedIndex < 4) {
          if (cells2[stage][(selectedIndex + 1)].unlocked == 1)
          {
            selectedIndex += 1;
            stageIndex = selectedIndex;
          }
        }
        else if ((stage == 0) && (cells2[1][0].unlocked == 1))
        {
          stage = 1;
          selectedIndex = 0;
          stageIndex = selectedIndex;
        }
        break;
      case -6: 
      case 8: 
      case 53: 
        if (cells2[stage][selectedIndex].unlocked == 1) {
          switch (stage)
          {
          case 0: 
            if (cells2[stage][0].unlocked == 1) {
              stage = 0;
            }
            stageIndex = selectedIndex;
            // The flat index is stage * 5 + selectedIndex. In stage 0 that is 0..4, so only 3
            // selects character 1.
            if ((stage * 5 + selectedIndex == 3) || (stage * 5 + selectedIndex == 5) || (stage * 5 + selectedIndex == 8) || (stage * 5 + selectedIndex == 9))
            {
              character = 1;
              setScreenState(26);
            }
            else
            {
              character = 0;setScreenState(26);
            }
            break;
          case 1: 
            if (cells2[stage][0].unlocked == 1) {
              stage = 1;
            }
            stageIndex = selectedIndex;
            // In stage 1 the flat index is 5..9, so slots 0, 3 and 4 select character 1.
            if ((stage * 5 + selectedIndex == 5) || (stage * 5 + selectedIndex == 8) || (stage * 5 + selectedIndex == 9))
            {
              character = 1;
              setScreenState(26);
            }
            else
            {
              character = 0;setScreenState(26);
            }
            break;
          case 2: 
            if (cells2[stage][0].unlocked == 1) {
              stage = 2;
            }
            stageIndex = selectedIndex;
            setScreenState(26);
            break;
          case 3: 
            if (cells2[stage][0].unlocked == 1) {
              stage = 3;
            }
            stageIndex = selectedIndex;
            setScreenState(26);
          }
        }
        break;
      case -7: 
        setScreenState(7);
      }
      break;
    case 3: 
      if (gameMode != 0)
      {
        switch (keyCode)
        {
        case 1: 
        case 50: 
          // gameModes 3 and 6 skip steering, but the pause menu navigation above still runs.
          if ((gameMode == 3) || (gameMode == 6)) break;
          if (attempts == 1)
          {
            if (resumeMode)
            {
              if (carType > 0) {
                carType -= 1;
              } else {
                carType = 4;
              }
            }
            if (showOptionsBox)
            {
              if (selectedRow > 0) {
                selectedRow -= 1;
              } else {
                selectedRow = 1;
              }
              break;
            }
            if (showHelp)
            {
              if (menuSelect > 0) {
                menuSelect -= 1;
              } else {
                menuSelect = (actionLabels.length - 1);
              }
            }
            break;
          }
          // Up while in direction 0, 2 or 4 starts speedup flag 1 when animFrame < 2. Speedup
          // images load once, on wide screens only. Directions 1 and 3 return to 0 and 2 and
          // restart the charge.
          switch (cartDirection[0])
          {
          case 0: 
          case 2: 
          case 4: 
            if (animFrame < 2)
            {
              try {
                for (int j = 0; j < speedupImages.length; j++) {
                  if ((speedupImages[j] == null) && (screenWidth >= 240)) {
                    speedupImages[j] = Image.createImage("/speedup" + j + ".png");
                  }
                }
              } catch (IOException e) {
                System.out.println("error on load speedup image: " + e);
              }
              cartFlags[0][1] = 1;
              cartFlagsBackup[0][1] = animTick / 2;
            }
            cartDirection[0] = 4;
            break;
          case 1: 
            cartDirection[0] = 0;
            chargeState[0] = 2;
            chargeTimer[0] = 0;
            break;
          case 3: 
            cartDirection[0] = 2;
            chargeState[0] = 2;
            chargeTimer[0] = 0;
            break;
          }
          break;
        case 6: 
        case 56: 
          if (attempts == 1)
          {
            if (showOptionsBox)
            {
              if (selectedRow < 1) {
                selectedRow += 1;
              } else {
                selectedRow = 0;
              }
            }
            else if (showHelp)
            {
              if (menuSelect < actionLabels.length - 1) {
                menuSelect += 1;
              } else {
                menuSelect = 0;
              }
            }
          }
          if ((gameMode == 3) || (gameMode == 6)) break;
          if (attempts == 1)
          {
            if (resumeMode)
            {
              if (carType < 4) {
                carType += 1;
              } else {
                carType = 0;
              }
            }
          }
          else
          {
            switch (cartDirection[0])
            {
            case 0: 
            case 2: 
            case 4: 
              // Down lowers delays[0] but never below 0.
              delays[0] -= 1;
              if (delays[0] >= 0) break;
              delays[0] = 0;
            }
          }
          
          break;
        case 54: 
        case 5: 
          if (attempts == 1)
          {
            if (showOptionsBox)
            {
              if (selectedRow == 0)
              {
                // loadStep cycles 0..2. amount moves in steps of 20 within 20..120.
                if (loadStep < 2) {
                  loadStep += 1;
                } else {
                  loadStep = 0;
                }
              }
              else if ((selectedRow == 1) && (amount < 120))
              {
                amount += 20;
              }
            }
            else if ((confirmMode) && (effectTimer < effectScale))
            {
              effectTimer += 1;
            }
          }
          if ((gameMode == 3) || (gameMode == 6)) break;
          // While cartFlags[0][3] > 0, left and right swap. RIGHT then uses the turn table that
          // LEFT normally uses.
          if (cartFlags[0][5] <= 0) {
            if (cartFlags[0][3] > 0) {
              if (attempts == 0) {
                switch (cartDirection[0])
                {
                case 0: 
                case 1: 
                  cartDirection[0] = 1;
                  chargeState[0] = 1;
                  chargeTimer[0] = 0;
                  break;
                
                case 2: 
                  cartDirection[0] = 4;
                  break;
                case 3: 
                  cartDirection[0] = 2;
                  chargeState[0] = 2;
                  chargeTimer[0] = 0;
                  break;
                case 4: 
                  cartDirection[0] = 0;
                }
                
              }
            }
            else if (attempts == 0) {
              switch (cartDirection[0])
              {
              case 0: 
                cartDirection[0] = 4;
                break;
              case 1: 
                cartDirection[0] = 0;
                chargeState[0] = 2;
                chargeTimer[0] = 0;
                break;
              case 2: 
              case 3: 
                cartDirection[0] = 3;
                chargeState[0] = 1;
                chargeTimer[0] = 0;
                break;
              case 4: 
                cartDirection[0] = 2;
              }
              
            }
          }
          break;
          case 2: 
          case 52: 
            if (attempts == 1)
            {
              if (showOptionsBox)
              {
                if (selectedRow == 0)
                {
                  if (loadStep > 0) {
                    loadStep -= 1;
                  } else {
                    loadStep = 2;
                  }
                }
                else if ((selectedRow == 1) && (amount > 20))
                {
                  amount -= 20;
                }
              }
              else if ((confirmMode) && (effectTimer > 1))
              {
                effectTimer -= 1;
              }
            }
            if ((gameMode == 3) || (gameMode == 6)) break;
            if (cartFlags[0][5] <= 0) {
              if (cartFlags[0][3] > 0) {
                // LEFT uses the table that RIGHT uses when flag 3 is clear, and RIGHT's table when
                // flag 3 is set. Either way cartFlags[0][5] > 0 blocks steering.
                if (attempts == 0) {
                  switch (cartDirection[0])
                  {
                  case 0: 
                    cartDirection[0] = 4;
                    break;
                  case 1: 
                    cartDirection[0] = 0;
                    chargeState[0] = 2;
                    chargeTimer[0] = 0;
                    break;
                  case 2: 
                  case 3: 
                    cartDirection[0] = 3;
                    chargeState[0] = 1;
                    chargeTimer[0] = 0;
                    break;
                  
                  case 4: 
                    cartDirection[0] = 2;
                  }
                  
                }
              }
              else if (attempts == 0) {
                switch (cartDirection[0])
                {
                case 0: 
                case 1: 
                  cartDirection[0] = 1;
                  chargeState[0] = 1;
                  chargeTimer[0] = 0;
                  break;
                case 2: 
                  cartDirection[0] = 4;
                  break;
                case 3: 
                  cartDirection[0] = 2;
                  chargeState[0] = 2;
                  chargeTimer[0] = 0;
                  break;
                case 4: 
                  cartDirection[0] = 0;
                }
                
              }
            }
            break;
            // In keyMode 1 the '1' and '3' keys set directions 1 and 3 directly.
            case 49: 
              if (keyMode == 1) {
                cartDirection[0] = 1;
                chargeState[0] = 1;
                chargeTimer[0] = 0;
              }
              switch (gameMode)
              {
              case 6: 
                if (pendingState == 1) {
                  pendingState = 0;
                }
                break;
              }
              
              break;
              case 51: 
                if (keyMode == 1) {
                  cartDirection[0] = 3;
                  chargeState[0] = 1;
                  chargeTimer[0] = 0;
                }
                break;
        }
        // This branch runs unless a confirm key (-6, FIRE, '5') is pressed while paused. That case
        // goes to the pause menu branches below.
        if (((keyCode != -6) && (keyCode != 8) && (keyCode != 53)) || (attempts != 1))
        {
          if ((keyCode == 8) || (keyCode == 53))
          {
            // use the item waiting in the player's slot
            if ((attempts != 0) || (eventQueue[0][1] == -1)) break;
            int state = 1;
            switch (eventQueue[0][1])
            {
            case 0: 
            case 5: 
            {
              int count3 = 0;
              // Counts opponents 1..cartCount whose npcTypes falls outside 1..5. The effect fires
              // only when exactly 3 do.
              for (int j = 1; j <= cartCount; j++) {
                if ((npcTypes[j] < 1) || (npcTypes[j] > 5)) {
                  count3++;
                }
              }
              if (count3 == 3)
              {
                animating = true;
                handleKeyPress(26, 1);
              }
              // Rank 0 has no cart ahead. Otherwise this looks for the cart ranked one place
              // ahead, defaultRanks[0] - 1, with npcTypes 1..5.
              if (defaultRanks[0] != 0) {
                for (int j = 1; j <= cartCount; j++) {
                  if ((defaultRanks[j] == defaultRanks[0] - 1) && (npcTypes[j] >= 1) && (npcTypes[j] <= 5))
                  {
                    animating2 = true;foundIndex = j;
                    break;
                  }
                }
              }
              
              break;
            }
            case 1: 
              // Refused while the player already has flag 5 or flag 1 set. state becomes 0, so the
              // item is not consumed.
              if ((cartFlags[0][5] != 0) || (cartFlags[0][1] != 0)) {
                state = 0;
              } else {
                try {
                  for (int j = 0; j < speedupImages.length; j++) {
                    if ((speedupImages[j] == null) && (screenWidth >= 240)) {
                      speedupImages[j] = Image.createImage("/speedup" + j + ".png");
                    }
                  }
                } catch (IOException e) {
                  System.out.println("error on load speedup image: " + e);
                }
                
                cartFlags[0][1] = 1;
                cartFlagsBackup[0][1] = 0;
                handleKeyPress(10, 1);
              }
              break;
              
            case 2: 
              if (defaultRanks[0] != 0) {
                // The cart in activeNpc[0] gets flag 2 only if its flag 4 is clear.
                // handleKeyPress(15, 1) still runs whenever the player is not at rank 0.
                if (cartFlags[activeNpc[0]][4] == 0) {
                  try {
                    if (screenWidth >= 240) {
                      // Unlike the speedup images, these are reloaded on every use, and only on
                      // screens 240 or more wide.
                      for (int j = 0; j < barImages.length; j++) {
                        barImages[j] = Image.createImage("/light" + j + ".png");
                      }
                    }
                  } catch (IOException e) {
                    System.out.println("error on load ufo lights: " + e);
                  }
                  
                  cartFlags[activeNpc[0]][2] = 1;
                  cartFlagsBackup[activeNpc[0]][2] = 0;
                }
                handleKeyPress(15, 1);
              }
              break;
              
            case 3: 
            {
              // A roll of 0..9 splits 40/30/30. 0-3 gives cartIndex 1, 4-6 gives 2, and 7-9 gives
              // 3. cartIndex is only set on wide screens.
              int roll = RandomUtil.nextInt(10);
              if (screenWidth >= 240) {
                
                if ((roll >= 0) && (roll <= 3)) {
                  cartIndex = 1;
                } else if ((roll > 3) && (roll <= 6)) {
                  cartIndex = 2;
                } else {
                  cartIndex = 3;
                }try
                {
                  if (cartIndex == 1) {
                    itemImage1 = Image.createImage("/npc1_devil.png");
                  } else if (cartIndex == 2) {
                    itemImage2 = Image.createImage("/npc2_devil.png");
                  } else if (cartIndex == 3) {
                    if (character == 0) {
                      backImage2 = Image.createImage("/npc3_devil.png");
                    } else {
                      backImage2 = Image.createImage("/npc4_devil.png");
                    }
                  }
                } catch (IOException e) {
                  System.out.println("error on load npc devil image: " + e);
                }
                
              }
              // Every opponent without flag 4 gets flag 3. handleKeyPress(11, 1) runs once per
              // opponent, because it sits inside the loop.
              for (int j = 1; j <= cartCount; j++) {
                if (cartFlags[j][4] == 0)
                {
                  cartFlags[j][3] = 1;
                  cartFlagsBackup[j][3] = 0;
                }
                handleKeyPress(11, 1);
              }
              break;
            }
              
            case 4: 
              // Clears flags 7 and 9 on the player before setting flag 4.
              if (cartFlags[0][7] == 1)
              {
                cartFlags[0][7] = 0;
                cartFlagsBackup[0][7] = 0;
              }
              if (cartFlags[0][9] == 1)
              {
                cartFlags[0][9] = 0;
                cartFlagsBackup[0][9] = 0;
              }
              cartFlags[0][4] = 1;
              cartFlagsBackup[0][4] = 0;
              handleKeyPress(18, 1);
              break;
              
            case 6: 
              finished = true;
              handleKeyPress(25, 1);
              break;
              
            case 7: 
              // bubbleUnit keeps its old value if no cart one rank ahead matches. flagRaised is
              // set either way.
              if (defaultRanks[0] != 0) {
                for (int j = 1; j <= cartCount; j++) {
                  if ((defaultRanks[j] == defaultRanks[0] - 1) && (npcTypes[j] >= 1) && (npcTypes[j] <= 5))
                  {
                    bubbleUnit = j;
                    break;
                  }
                }
              }
              handleKeyPress(13, 1);
              flagRaised = true;
              break;
              
            case 8: 
              bananaHit = true;
              // Skipped at rank 3. Otherwise it finds the cart one rank behind. nextInt(10) % 2 ==
              // 0 holds for 5 of the 10 values, a 50% chance. The loop stops at the first cart at
              // that rank, hit or not.
              if (defaultRanks[0] != 3) {
                for (int j = 1; j <= cartCount; j++) {
                  if (defaultRanks[j] == defaultRanks[0] + 1)
                  {
                    if ((j != 0) && (RandomUtil.nextInt(10) % 2 == 0))
                    {
                      cartFlags[j][8] = 1;
                      cartFlagsBackup[j][8] = 0;
                      handleKeyPress(24, 1);
                      System.out.println("Npc " + j + " hit by BUNANA");
                    }
                    
                    break;
                  }
                }
              }
              
              break;
            default: 
              break;
            }
            
            // The used item is dropped and the queued one in slot 0 moves into slot 1, leaving
            // slot 0 empty (-1). When state is 0 the item stays in place.
            if (state != 0) {
              eventQueue[0][1] = eventQueue[0][0];
              eventQueue[0][0] = -1;
            }
            return;
          }
          else if ((keyCode == -6) && (gameMode != 6) && (attempts == 0))
          {
            // -6 pauses only while racing and not in gameMode 6. This opens the pause menu with
            // the other pause views closed.
            stopMusic();
            attempts = 1;resumeMode = true;showHelp = false;showOptionsBox = false;
            return;
          }
          
          // Soft key 2 steps back one pause level. The confirm view and the help page return to
          // the help list. The options box and the help list return to the pause menu. The order
          // of checks matters, since more than one flag can be set.
          if ((keyCode == -7) && (gameMode != 6) && (attempts == 1))
          {
            bonusCounter = 0;bottomOffset = 0;
            if (confirmMode)
            {
              System.out.println("KEY_SOFT2: 0");
              showHelp = true;helpOpen = false;showOptionsBox = false;resumeMode = false;confirmMode = false;
              return;
            }
            if (helpOpen)
            {
              System.out.println("KEY_SOFT2: 1");
              showHelp = true;helpOpen = false;showOptionsBox = false;resumeMode = false;confirmMode = false;
              return;
            }
            if (showOptionsBox)
            {
              System.out.println("KEY_SOFT2: 2");
              resumeMode = true;helpOpen = false;showHelp = false;confirmMode = false;showOptionsBox = false;
              return;
            }
            if (showHelp)
            {
              System.out.println("KEY_SOFT2: 3");
              resumeMode = true;helpOpen = false;showHelp = false;confirmMode = false;
              return;
            }
          }
          
          // Soft key 2 on the pause menu resumes. With resumeReady it restores gameMode 0 and the
          // saved page. Otherwise, when loadStep is 0, it calls handleKeyPress with id 0
          // (difficulty 0) or 23.
          if ((keyCode == -7) && (attempts == 1) && (resumeMode))
          {
            System.out.println("KEY_RESUME");
            if (resumeReady)
            {
              gameMode = 0;
              activeIndex = savedPage;
              deadline = -1L;
              resumeReady = false;
              attempts = 0;
            }
            else
            {
              resumeMode = false;showHelp = false;helpOpen = false;confirmMode = false;showOptionsBox = false;
              attempts = 0;
              if (loadStep == 0)
              {
                if (difficulty == 0)
                {
                  handleKeyPress(0, -1);
                }
                else
                {
                  handleKeyPress(23, -1);
                }
              }
            }
          }
        }
        else if (showHelp)
        {
          if (menuSelect == 0)
          {
            boostLevel = 0;confirmMode = true;showHelp = false;
          }
          else if (menuSelect == 1)
          {
            helpOpen = false;boostLevel = 0;
            for (int j = 0; j < 6; j++) {
              try
              {
                // A missing image is skipped and leaves that slot as it was.
                itemMixImages[j] = Image.createImage("/item/mix/itemsmall" + j + ".png");
              }
              catch (IOException e) {}
            }
            
            confirmMode = true;showHelp = false;
          }
          else if (menuSelect == 2)
          {
            confirmMode = true;showHelp = false;
          }
          else if (menuSelect == 3)
          {
            boostLevel = 0;mixMax = 6;confirmMode = true;showHelp = false;
          }
          try {
            for (int j = 0; j < speedImages.length; j++) {
              speedImages[j] = Image.createImage("/speed" + j + ".png");
            }
          } catch (Exception e) {}
        }
        else if (resumeMode) {
          switch (carType)
          {
          case 0: 
            if (resumeReady)
            {
              gameMode = 0;
              activeIndex = savedPage;
              deadline = -1L;
              resumeReady = false;
              attempts = 0;
              return;
            }
            carType = 0;if (gameMode != 6) {
              // attempts is 1 here, so this sets it to 0 and resumes the race.
              attempts = ((attempts + 1) % 2);
            }
            if (loadStep == 0) {
              if (difficulty == 0)
              {
                handleKeyPress(0, -1);
              }
              else
              {
                handleKeyPress(23, -1); }
            }
            break;
          case 1: 
            resetState();
            break;
          case 2: 
            menuSelect = 0;showHelp = true;resumeMode = false;confirmMode = false;showOptionsBox = false;
            break;
          case 3: 
            try {
              for (int j = 0; j < speedImages.length; j++) {
                speedImages[j] = Image.createImage("/speed" + j + ".png");
              }
            } catch (IOException e) {}
            
            showOptionsBox = true;resumeMode = false;confirmMode = false;showHelp = false;
            break;
          case 4: 
            attempts = 0;
            // Stage indexes 0..3 become hintStage directly. Higher ones use hintStage 3 with group
            // = stageIndex / 4, e.g. 6 gives group 1.
            if (stageIndex >= 4) {
              hintStage = 3;
              group = (stageIndex / 4);
            } else {
              hintStage = stageIndex;
            }
            carType = 0;
            loadState(2);
            setScreenState(1);
          }
          
        }
      }
      break;
    case 7: 
      switch (keyCode)
      {
      case 6: 
      case 56: 
        // frameCounter wraps over cloudImages2.
        if (frameCounter < cloudImages2.length - 1) {
          frameCounter += 1;
        } else {
          frameCounter = 0;
        }
        break;
      case 1: 
      case 50: 
        if (frameCounter > 0) {
          frameCounter -= 1;
        } else {
          frameCounter = (cloudImages2.length - 1);
        }
        break;
      case -6: 
      case 8: 
      case 53: 
        // Entry 0 opens quick race, 1 story and 2 the shop. The switch below sets cells2 again
        // from difficulty, so after the shop it still matches the last chosen mode.
        switch (frameCounter)
        {
        case 0: 
          difficulty = 0;
          cells2 = menuSet.quickCells;
          setScreenState(11);
          break;
        case 1: 
          difficulty = 1;
          cells2 = menuSet.storyCells;
          setScreenState(13);
          break;
        case 2: 
          setScreenState(29);
        }
        
        switch (difficulty)
        {
        case 0: 
          cells2 = menuSet.quickCells;
          break;
        case 1: 
          cells2 = menuSet.storyCells;
        }
        
        break;
      
      case -7: 
        carType = 0;
        setScreenState(1);
      }
      
      break;
    case 10: 
      switch (keyCode)
      {
      case -7: 
        carType = 3;
        setScreenState(1);
        break;
      case 6: 
      case 56: 
        if (selectedRow < 1) {
          selectedRow += 1;
        } else {
          selectedRow = 0;
        }
        break;
      case 1: 
      case 50: 
        if (selectedRow > 0) {
          selectedRow -= 1;
        } else {
          selectedRow = 1;
        }
        break;
      case 5: 
      case 54: 
        if (selectedRow == 0)
        {
          if (loadStep < 2) {
            loadStep += 1;
          } else {
            loadStep = 0;
          }
        }
        else if ((selectedRow == 1) && (amount < 120)) {
          amount += 20;
        }
        
        break;
      case 2: 
      case 52: 
        if (selectedRow == 0)
        {
          if (loadStep > 0) {
            loadStep -= 1;
          } else {
            loadStep = 2;
          }
        }
        else if ((selectedRow == 1) && (amount > 20)) {
          amount -= 20;
        }
        
        break;
      }
      
      break;
    
    case 15: 
      if ((keyCode == 6) || (keyCode == 56))
      {
        if (loadStep < 2) {
          loadStep += 1;
        } else {
          loadStep = 0;
        }
      }
      else if ((keyCode == 1) || (keyCode == 50)) {
        if (loadStep > 0) {
          loadStep -= 1;
        } else {
          loadStep = 2;
        }
      }
      else if ((keyCode == -6) || (keyCode == 53) || (keyCode == 8))
      {
        setScreenState(6);
      }
      break;
    
    case 16: 
      if ((keyCode == 1) || (keyCode == 50) || (keyCode == 6) || (keyCode == 56))
      {
        if (toggle == 0) {
          toggle = 1;
        } else {
          toggle = 0;
        }
      }
      else if ((keyCode == 5) || (keyCode == 54))
      {
        // The map cursor runs over rows 2 and 3, five columns each. It wraps from one row to the
        // other. The image index is 5 * mapRow + mapCol, e.g. row 3, column 2 gives map_17. A
        // failed load keeps the previous mapImage.
        if (mapRow == 2)
        {
          if (mapCol < 4) {
            mapCol += 1;
          } else {
            mapCol = 0;
            mapRow = 3;
          }
        }
        else if (mapRow == 3)
        {
          if (mapCol < 4) {
            mapCol += 1;
          } else {
            mapCol = 0;
            mapRow = 2;
          }
        }
        try {
          mapImage = Image.createImage("/main_ui/map/map_" + (5 * mapRow + mapCol) + ".png");
        } catch (Exception e) {}
        System.out.println("record press: " + mapCol);
      }
      else if ((keyCode == 2) || (keyCode == 52))
      {
        if (mapRow == 2)
        {
          if (mapCol > 0) {
            mapCol -= 1;
          } else {
            mapCol = 4;
            mapRow = 3;
          }
        }
        else if (mapRow == 3)
        {
          if (mapCol > 0) {
            mapCol -= 1;
          } else {
            mapCol = 4;
            mapRow = 2;
          }
        }
        try {
          mapImage = Image.createImage("/main_ui/map/map_" + (5 * mapRow + mapCol) + ".png");
        } catch (Exception e) {}
      }
      else if (keyCode == -7)
      {
        carType = 2;
        setScreenState(1);
      }
      break;
    
    case 17: 
    case 18: 
    case 20: 
      if ((keyCode == 5) || (keyCode == 54))
      {
        // effectTimer stays within 1..effectScale.
        if (effectTimer < effectScale) {
          effectTimer += 1;
        }
      }
      else if ((keyCode == 2) || (keyCode == 52))
      {
        if (effectTimer > 1) {
          effectTimer -= 1;
        }
      }
      else if (keyCode == -7)
      {
        effectTimer = 1;
        effectScale = 1;
        // Back goes to state 28 from 18, and to 9 from 17 and 20.
        if (gameState == 18) {
          setScreenState(28);
        } else { setScreenState(9);
        }
      }
      break;
    case 19: 
      if (keyCode == -7)
      {
        setScreenState(9);
      }
      break;
    case 24: 
      if (keyCode == -7)
      {
        setScreenState(16);
      }
      break;
    case 25: 
      if (keyCode == -7)
      {
        // errorCode 4 returns to 16, 1 to 22, and anything else to 23.
        if (errorCode == 4) {
          setScreenState(16);
        } else if (errorCode == 1) {
          setScreenState(22);
        } else { setScreenState(23);
        }
      }
      break;
    case 28: 
      if ((keyCode == -6) || (keyCode == 8) || (keyCode == 53))
      {
        setScreenState(18);
      }
      else if (keyCode == -7)
      {
        setScreenState(9);
      }
      else if ((keyCode == 5) || (keyCode == 54))
      {
        if (effectIndex < 7) {
          effectIndex += 1;
          rowIndex = 0;
        }
      }
      else if ((keyCode == 2) || (keyCode == 52))
      {
        if (effectIndex > 0) {
          effectIndex -= 1;
          rowIndex = 0;
        }
      }
      else if ((keyCode == 1) || (keyCode == 50))
      {
        if (effectIndex >= 4) {
          effectIndex -= 4;
        }
      }
      else if (((keyCode == 6) || (keyCode == 56)) && (effectIndex < 4))
      {
        effectIndex += 4;
      }
      break;
    case 26: 
      if ((keyCode == -6) || (keyCode == 53) || (keyCode == 8))
      {
        // Each confirm shows one more part of the current line, up to carSpeedLevel. Then both
        // reset to 1 and the next line of chatText[bookIndex] starts. After the last line, state
        // 27 opens.
        if (carLevel < carSpeedLevel)
        {
          carLevel += 1;
        }
        else if (carLevel == carSpeedLevel)
        {
          carLevel = 1;
          carSpeedLevel = 1;
          if (carUpgradeCount < chatText[bookIndex].length - 1) {
            carUpgradeCount += 1;
          } else { setScreenState(27);
          }
        }
        
      }
      else if (keyCode == -7)
      {
        setScreenState(13);
      }
      
      break;
    
    case 27: 
      if (keyCode == -7)
      {
        setScreenState(13);
      }
      else if ((keyCode == -6) || (keyCode == 53) || (keyCode == 8)) {
        // Flat index 4 (stage 0, slot 4) can only be entered before it is cleared if
        // equippedFlags[7] is 1.
        if (stage * 5 + stageIndex == 4)
        {
          if (cells2[stage][stageIndex].cleared == 0) {
            if (equippedFlags[7] == 1) {
              setScreenState(4);
            }
          } else {
            setScreenState(4);
          } } else { setScreenState(4);
        }
      }
      break;
    
    case 29: 
      // Swallows the one key press after a refused equip.
      if (pendingExit)
      {
        pendingExit = false;
        return;
      }
      if (keyCode == -7)
      {
        // Leaving the shop drops its images so they can be collected.
        freeResources();
        digitImages = null;
        dialogImages = null;
        itemImages = null;
        cloudImages = null;
        backgroundImage2 = null;
        titleImage = null;
        backgroundImage = null;
        buttonImage = null;
        setScreenState(7);
      }
      else if (keyCode == -6)
      {
        // Buying needs coins to cover the price. Each item is capped at 99.
        if ((coins - itemPrices[cameraX] >= 0) && (itemCounts[cameraX] < 99))
        {
          itemCounts[cameraX] += 1;
          coins -= itemPrices[cameraX];
        }
      }
      else if ((keyCode == 53) || (keyCode == 8))
      {
        // Items 0 and 5 cannot be equipped together. Equipping one while the other is on is
        // refused.
        if (((equippedFlags[0] == 1) && (cameraX == 5)) || ((equippedFlags[5] == 1) && (cameraX == 0)))
        {
          pendingExit = true;return;
        }
        // Only owned items toggle.
        if (itemCounts[cameraX] > 0) {
          if (equippedFlags[cameraX] == 0) {
            equippedFlags[cameraX] = 1;
          } else {
            equippedFlags[cameraX] = 0;
          }
        }
      }
      // Wide screens move the cursor with up and down, others with left and right. cameraX runs
      // over 0..itemCount2 inclusive and wraps.
      if (screenWidth >= 240)
      {
        if ((keyCode == 6) || (keyCode == 56))
        {
          if (cameraX > 0) {
            cameraX -= 1;
          } else {
            cameraX = itemCount2;
          }
        }
        else if ((keyCode == 1) || (keyCode == 50))
        {
          if (cameraX < itemCount2) {
            cameraX += 1;
          } else { cameraX = 0;
          }
        }
      }
      else if ((keyCode == 5) || (keyCode == 54))
      {
        if (cameraX < itemCount2) {
          cameraX += 1;
        } else { cameraX = 0;
        }
      }
      else if ((keyCode == 2) || (keyCode == 52))
      {
        if (cameraX > 0) {
          cameraX -= 1;
        } else {
          cameraX = itemCount2;
        }
      }
      
      break;
    }
    
  }
}
