import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Full-screen game canvas. paintScreen draws according to gameState, and touches are turned into
 * key codes and passed to keyPressed.
 */
public class GameScreen extends GameCanvas implements Runnable
{


public final static byte ACTIVE_STATE = 1;
Font font;
public int screenWidth;
public int screenHeight;
public Image[] altCharImages;
public Image[] speedupImages;
public Image[] cloudImages;
public Image[] tileImages;
public Image[] labelImages;
public int effectFrame;
int[][] cartFlags;
public int loadStep;
public Image aboutImage;
public boolean showHelp;
public boolean showOptionsBox;
public boolean resumeMode;
public boolean confirmMode;
public Image backgroundImage3;
public Image[] speedImages;
public int amount;
public long[] frameTimes;
public final static byte MODE_TWO_ROWS = 3;
public final static byte STATE_FINISH = 9;
public byte cartType;
public byte lapSixth;
public byte modeBattle;
public byte levelHard;
Image[] buttonImages;
public Image[] menuImages;
Image[] bubbleImages;
Image[] flagBarImages;
Image[] extraImages;
Image[] images;
Image[] ghostImages;
Image[] courseAltImages;
int gameMode;
int difficulty;
int animFrame;
CarSlot[][] cells;
byte gearMode;
int[] flags;
int attempts;
int[] boost;
int[] laneOffsets;
int[] positionOffsets;
int gameState;
int layoutMode;
String message;
public int panelOffset;
public Display display;
long startTime;
int loadPercent;
int cartPos;
public int cameraX;
public static int charWidth;
public int mixMax;
public int boostLevel;
public int effectIndex;
public int selectedRow;
public int fadeStep;
public int byteCount2;
public int carType;
ProgressStore rankData;
public String userId;
public String phoneId;
TextInputForm form;
public final static byte ROW_COUNT = 9; 
public final static int MARGIN = 20;
public final static int MAX_LEVEL = 27;
public int hitLeft;
public int hitRight;
public int bottomHitLeft;
public int bottomHitRight;
boolean[] boolFlags;

public int lineHeight;
public int mapRow;
public int mapCol;
public int errorCode;
public int cursorY;
public boolean blinkOn;
public int animType;
public boolean caseOption;
public int cameraMode;


public int baseX;
public int baseY;
boolean isLoaded;
public int itemCount;
public Graphics graphics2;
public long lastTime;
public boolean running;
public static final String MIDI_EXT = ".mid";


public void drawOptionsBox()
{
if(screenWidth >=240)
drawMenuBackground(); 

int en = 104;
int Y = screenWidth / 2 - 96;
int W = screenHeight / 2 - 56;
int en1 = 31;
int d = 8;
// Screens under 240 pixels wide centre the box on menuImages[11] and use a narrower width of 22.
if(screenWidth <240)
{
	Y= screenWidth / 2 - menuImages[11].getWidth() /2 +3;
	en1=22;
}
if(animType!=5)
{
	this.graphics2.drawImage(this.menuImages[11], this.screenWidth / 2, W - this.menuImages[11].getHeight(), 17);
	// carType counts from 1, so car 1 uses menuImages[3].
	this.graphics2.drawImage(this.menuImages[3 + this.carType - 1], this.screenWidth / 2, W - this.menuImages[11].getHeight() / 2 - this.menuImages[3 + this.carType - 1].getHeight() / 2, 17);
}

// While paused in a race (attempts 1) on a wide screen, the box moves below the banner image and
// the text rows move down 30 pixels.
if(attempts==0)
	drawBox(Y, W, en1, d);
else
{
	if(screenWidth >=240)
		drawBox(Y, W + this.menuImages[11].getHeight() + 4, en1, d);
	else
		drawBox(Y, W, en1, d);
}

int i = screenWidth / 2 - en / 2 + 5;
if(screenWidth <240 )
	i+=charWidth;
int j = screenHeight / 2 -  15;

if((attempts==1) && (screenWidth >=240) )
	j+=30;


int k = charWidth * 3 - 5;
int m = 30;
this.graphics2.setColor(16777215);
this.graphics2.drawString("声音", i, j, 0);
// loadStep 0 shows music, 1 shows effects, and any other value shows mute.
if (this.loadStep == 0) {
	this.graphics2.drawString("音乐", i + k, j, 0);
} else if (this.loadStep == 1) {
	this.graphics2.drawString("音效", i + k, j, 0);
} else {
	this.graphics2.drawString("静音", i + k, j, 0);
}
this.graphics2.drawImage(this.speedImages[2], i + k - 6, j + this.lineHeight / 2 - this.speedImages[2].getHeight() / 2, 0);
this.graphics2.drawImage(this.speedImages[0], i + k + (charWidth << 1) + 2, j + this.lineHeight / 2 - this.speedImages[0].getHeight() / 2, 0);
this.graphics2.drawString("速度", i, j + m, 0);
for (int n = 0; n < 6; n++)
	this.graphics2.drawImage(this.speedImages[0], i + k + n * (this.speedImages[0].getWidth() + 1), j + m + this.lineHeight / 2 - this.speedImages[0].getHeight() / 2, 0);
// Six empty speed slots are drawn, then amount / 20 filled ones over them. amount 60 fills three
// and 120 fills all six.
for (int n = 0; n < this.amount / 20; n++)
	this.graphics2.drawImage(this.speedImages[1], i + k + n * (this.speedImages[0].getWidth() + 1), j + m + this.lineHeight / 2 - this.speedImages[0].getHeight() / 2, 0);
// The cursor moves 30 pixels per row, matching the row spacing m.
this.graphics2.drawImage(this.menuImages[0], i - this.menuImages[0].getWidth() - 3, j + this.selectedRow * m + this.lineHeight / 2 - this.menuImages[0].getHeight() / 2, 0);
}




public void drawConfirmBox()
{
	drawMenuBackground();
	int Y = screenWidth / 2 - 96;
	int W = screenHeight / 2 - 21;
	int en1 = 31;
	int d = 7;
	if(screenWidth <240)
	{
		Y= screenWidth / 2 - menuImages[11].getWidth() /2 +3;
		en1=22;
	}
	// With animType 5 the banner is left out, and the box and about image sit 30 pixels lower.
	if(animType!=5){
		this.graphics2.drawImage(this.menuImages[11], this.screenWidth / 2, W - 30 - this.menuImages[11].getHeight(), 17);
		this.graphics2.drawImage(this.menuImages[3 + this.carType - 1], this.screenWidth / 2, W - 30 - this.menuImages[11].getHeight() / 2 - this.menuImages[3 + this.carType - 1].getHeight() / 2, 17);
		drawBox(Y, W-30, en1, d);

		this.graphics2.drawImage(this.aboutImage, this.screenWidth / 2 - this.aboutImage.getWidth() / 2, this.screenHeight / 2  -30 - this.aboutImage.getHeight() / 2+40, 0);
	}
	else{		
		drawBox(Y, W, en1, d);	
		this.graphics2.drawImage(this.aboutImage, this.screenWidth / 2 - this.aboutImage.getWidth() / 2, this.screenHeight / 2 - this.aboutImage.getHeight() / 2+40, 0);
	}
}



public void drawRaceScene2()
{
	// Screen shake: while this flag is set and effectFrame is under 5, a random offset is applied
	// to graphics2. It shifts every draw after it in this paint.
	if (this.cartFlags[0][9] == 1 && this.effectFrame < 5) {
		this.graphics2.translate(Mathe.randomInt(6), Mathe.randomInt(10));
	}
	// The local cameraX and cameraMode hide the fields of the same name. The check below reads the
	// field this.cameraMode, not the local.
	int cameraX = 60 - this.positionOffsets[0] + this.cartPos;
	int cameraMode;
	// With flags[2] at 0 the scenery stays at 0 and the cart moves instead. positionOffsets[0] 100
	// and cartPos 20 give cameraX -20, so the cart is drawn at 20.
	if (this.flags[2] == 0) {
		cameraMode = -cameraX;
		cameraX = 0;
	} else {
		cameraMode = this.cartPos;
	}
	if (this.cameraMode <= 5 && this.flags[7] != 0) {
		// draw the horizon once without the screen offset
		int saveBaseX = this.baseX;
		int saveBaseY = this.baseY;
		this.baseY = 0;
		this.baseX = 0;
		this.screenWidth = this.screenWidth; 
		this.screenHeight = this.screenHeight; 
		this.drawHorizon(cameraX);
		this.baseX = saveBaseX;
		this.baseY = saveBaseY;
		this.screenWidth -= this.baseX;
		this.screenHeight -= this.baseY;	
	}
	// Each layer has its own try, so one failing layer is logged and the rest still draw. Layers
	// are painted back to front, so moving a call changes what overlaps what.
	try {
			this.drawHorizon(cameraX);
		} catch (Exception arg33) {
			System.out.println("Error on showTopBG(real_cart_pos): " + arg33);
		}

		try {
			this.drawColorBands();
		} catch (Exception xx3) {
			System.out.println("Error on showRoad(): " + xx3);
		}

		try {
			this.drawGrass(cameraX);
		} catch (Exception arg32) {
			System.out.println("Error on showSideBG(real_cart_pos): " + cameraX + "_" + arg32);
		}

		// Scenery objects are skipped when the screen is no larger than 100 by 102, or when
		// flags[3] is not 1.
		if((this.screenWidth > 100 || this.screenHeight > 102) && this.flags[3] == 1) {
			try {
				if(this.panelOffset != 0) {
					this.drawBackgroundObjects(cameraX);
				}
			} catch (Exception arg31) {
				System.out.println("Error on showSideObject(real_cart_pos): " + arg31);
			}
		}

		if(this.flags[4] == 1) {
			try {
				this.drawGuards(cameraX);
			} catch (Exception arg30) {
				System.out.println("Error on showGuard(real_cart_pos): " + arg30);
			}
		}

		try {
			if(this.panelOffset != 0) {
				this.drawRoadLayer(cameraX);
			}
		} catch (Exception arg29) {
			System.out.println("Error on showRoadByLevel(real_cart_pos): " + arg29);
		}

		try {
			this.drawCart(cameraMode);
		} catch (Exception arg28) {
			System.out.println("Error on showPlayerCart(cart_camera_pos_x): " + arg28);
		}

		if (this.difficulty != 1) {
			try {
				this.drawFuelGauge();
			} catch (Exception arg27) {
				System.out.println("Error on showBoosterGauge(): " + arg27);
			}
		}

    if (this.flags[5] == 1) {
        try {
			this.drawGauge();
		} catch (Exception arg26) {
			System.out.println("Error on showSpeedGauge(): " + arg26);
		}
	}

		try {
			if(this.panelOffset != 0) {
				this.drawRaceInfo();
			}
		} catch (Exception arg25) {
			System.out.println("Error on showEtcGauge(): " + arg25);
		}

		try {
			this.drawHudPanels();
		} catch (Exception arg24) {
			System.out.println("Error on showItemSlot(): " + arg24);
		}

		try {
			if(this.panelOffset != 0) {
				this.drawPositionIndicator();
			}
		} catch (Exception arg23) {
			System.out.println("Error on showRadar(): " + arg23);
		}

		try {
			if(this.panelOffset != 0) {
				this.drawDirectionGuide();
			}
		} catch (Exception arg22) {
			System.out.println("Error on showDirectionGuide(): " + arg22);
		}

		switch(this.gameMode) {
			case 0:
				try {
					this.loadStartCountImages();
				} catch (Exception arg17) {
					System.out.println("Error on showStartCount(): " + arg17);
				}
				break;
			case 1:
				// The countdown shows 10 - animFrame / 10, so animFrame 35 shows 7.
				this.drawCountdown(10 - this.animFrame / 10, this.screenWidth / 2 + this.baseX, this.screenHeight / 2 + this.baseY, this.bubbleImages, 2, 0);
				break;
			case 3:
				this.drawImageAt((this.screenWidth - this.flagBarImages[2].getWidth()) / 2 + this.baseX, (this.screenHeight - this.flagBarImages[2].getHeight()) / 3 + this.baseY, this.flagBarImages[2]);
				break;
			case 4:
				try {
					// text0.png is loaded on first use and kept in flagBarImages[0] for later
					// frames.
					if(this.flagBarImages[0] == null) {
						this.flagBarImages[0] = Image.createImage("/etc/mix/text0.png");
					}

					this.graphics2.drawImage(this.flagBarImages[0], this.screenWidth / 2 - this.flagBarImages[0].getWidth() / 2, this.screenHeight / 2 - this.flagBarImages[0].getHeight(), 0);
				} catch (Exception arg21) {
					System.out.println("Error on SUBSTATE_RACE_START: " + arg21);
				}
				break;
			case 5:
				// This is drawn on even frames only, so the image blinks.
				if(this.animFrame % 2 == 0) {
					this.drawImageAt((this.screenWidth - this.flagBarImages[1].getWidth()) / 2 + this.baseX, (this.screenHeight - this.flagBarImages[1].getHeight()) / 3 + this.baseY, this.flagBarImages[1]);
				}
				break;
			case 6:
				try {
					this.drawMenu();
				} catch (Exception arg20) {
					System.out.println("Error on showFinishState(): " + arg20);
				}
				break;
			default:
				break;
		}

		// Pause overlays are drawn last, on top of the race. Only the first set flag among
		// resumeMode, showHelp, showOptionsBox and confirmMode is drawn.
		if(this.attempts == 1) {
			try {
				if(this.resumeMode) {
					this.drawPieceMenu();
					return;
				}

				if(this.showHelp) {
					this.drawMenu2();
					return;
				}

				if(this.showOptionsBox) {
					this.drawOptionsBox();
					return;
				}

				if(this.confirmMode) {
					this.drawMainMenu();
				}
			} catch (Exception arg19) {
				System.out.println("Error on showInfoBox(INFOBOX_RACE_PAUSE): " + arg19);
			}
		}

	}

public void paintScreen()//switch界面显示内容
    {

        // The font is set on every paint, before any state draws text.
        this.graphics2.setFont(this.font);
        switch (this.gameState)
        {
        	 case 3:
            	  drawRaceScene2();
              break;
             
        	case 4:
                this.drawLoadingScreen();
            break;
        	case 0:
                this.drawHud();
            break;
        	case 1:
                this.drawHud();
                this.drawPieceMenu();
            break;
            case 6:
            	 this.drawSplash();
            break;
            case 7:
                try {
                	 this.drawHud();
                    this.drawItemList();
                } catch (Exception x2) {
                    System.out.println("Error on drawSelectRace():" + x2);
                }
                break;
            case 8:
            this.drawHud();
            	this.drawConfirmBox();
            break;
               case 9:
              this.drawHud();
               this.drawMenu2();
            break; 
               case 17:

                  case 18:

                  case 19:

                  case 20:

                  case 28:

                      // States 17 to 20 and 28 share this branch. A failure here is drawn as red
                      // text at the top left instead of being logged.
                      try {

                          this.drawHud();

                          this.drawMainMenu();

                      } catch (Exception x3) {

                          graphics2.setColor(16711680);

                          graphics2.drawString(""+x3, 0, 0, 0);

                      }

                      break;
          
           case 10:
              this.drawHud();
              this.drawOptionsBox();
                     break;
           case 11:
                   try {
                	   this.drawHud();
                       this.drawStagePanel();
                   } catch (Exception x2) {
                       System.out.println("Error on drawSpeedTrace(): " + x2);
                   }
                break;
           case 12: 
        	   this.drawHud();
              this.drawMapSelect();
        	break;
           case 13:
               try {
                   this.drawRaceScene();
               } catch (Exception x2) {
                   System.out.println("Error on drawSpeedTrace()");
               }
        	break;
           case 14:
               this.drawResultScreen();
        	break;
           case 15:
    			this.drawSoundMenu();
        	break;
           case 16:
              this.drawHud();
              this.drawScoreBoard();
        	break;  
           case 24:
              this.drawHud();
              this.drawRankList();
        	break;  
           case 25://输入错误
              this.drawHud();
              this.drawInputError();
        	break; 
           case 26:
               try{
                 this.drawRace();
               }
               catch(Exception x)
               {
            	   System.out.println( "Error on drawchat()" + x );
               }
     	break;    
           case 27:
               try{
                  this.drawBoard();
               }
               catch(Exception x)
               {
            	   System.out.println( "Error on drawchat()" + x );
              }
           break;   
           case 29:
            this.drawOkDialog();
     	break;
           default:
            break;
    }
        // Command images are drawn after the state switch so they sit above every screen.
        this.drawCommandImages();
    }

	public void drawLoadingScreen() {
	if(this.difficulty == 1) {
		this.drawRaceScene();
	} else {
		this.graphics2.drawImage(this.backgroundImage3, 0, 0, 0);
	}

	int i;
	int j;
	int k;
	if(this.screenWidth >= 240) {
		// On wide screens the tile grid is drawn fadeStep times over, one more layer each frame
		// until fadeStep reaches byteCount2. Smaller screens get a plain black fill instead.
		for(i = 0; i < this.fadeStep; ++i) {
			for(j = 0; j < this.screenWidth / this.ghostImages[2].getWidth(); ++j) {
				for(k = 0; k < this.screenHeight / this.ghostImages[2].getHeight(); ++k) {
					this.graphics2.drawImage(this.ghostImages[2], j * this.ghostImages[2].getWidth(), k * this.ghostImages[2].getHeight(), 0);
				}
			}
		}
	} else {
		this.graphics2.setColor(0);
		this.graphics2.fillRect(0, 0, this.screenWidth, this.screenHeight);
            }

	// The percentage appears only once the fade is done. It shows loadPercent * 5, so 20 steps
	// reach 100%.
	if(this.fadeStep < this.byteCount2) {
		++this.fadeStep;
	} else {
		if(this.screenWidth >= 240) {
			this.graphics2.setColor(16777215);
			this.graphics2.drawString(this.loadPercent * 5 + "%", this.screenWidth / 2, this.screenHeight / 2 - this.ghostImages[0].getHeight() / 2 - this.lineHeight - 5, 17);
			// loadPercent % 8 picks one of eight poses from two images turned by drawRegion:
			// transform 5 is a quarter turn, 3 a half turn and 6 three quarters.
			if(this.loadPercent % 8 == 0) {
				this.graphics2.drawImage(this.ghostImages[0], this.screenWidth / 2, this.screenHeight / 2 - this.ghostImages[0].getHeight() / 2, 17);
			}

			if(this.loadPercent % 8 == 1) {
				this.graphics2.drawRegion(this.ghostImages[1], 0, 0, this.ghostImages[1].getWidth(), this.ghostImages[1].getHeight(), 5, this.screenWidth / 2, this.screenHeight / 2 - this.ghostImages[1].getHeight() / 2, 17);
			}

			if(this.loadPercent % 8 == 2) {
				this.graphics2.drawRegion(this.ghostImages[0], 0, 0, this.ghostImages[0].getWidth(), this.ghostImages[0].getHeight(), 5, this.screenWidth / 2, this.screenHeight / 2 - this.ghostImages[0].getHeight() / 2 + 16, 17);
			}

			if(this.loadPercent % 8 == 3) {
				this.graphics2.drawRegion(this.ghostImages[1], 0, 0, this.ghostImages[1].getWidth(), this.ghostImages[1].getHeight(), 3, this.screenWidth / 2, this.screenHeight / 2 - this.ghostImages[1].getHeight() / 2, 17);
			}

			if(this.loadPercent % 8 == 4) {
				this.graphics2.drawRegion(this.ghostImages[0], 0, 0, this.ghostImages[0].getWidth(), this.ghostImages[0].getHeight(), 3, this.screenWidth / 2, this.screenHeight / 2 - this.ghostImages[0].getHeight() / 2, 17);
			}

			if(this.loadPercent % 8 == 5) {
				this.graphics2.drawRegion(this.ghostImages[1], 0, 0, this.ghostImages[1].getWidth(), this.ghostImages[1].getHeight(), 6, this.screenWidth / 2, this.screenHeight / 2 - this.ghostImages[1].getHeight() / 2, 17);
			}

			if(this.loadPercent % 8 == 6) {
				this.graphics2.drawRegion(this.ghostImages[0], 0, 0, this.ghostImages[0].getWidth(), this.ghostImages[0].getHeight(), 6, this.screenWidth / 2, this.screenHeight / 2 - this.ghostImages[0].getHeight() / 2 + 16, 17);
			}

			if(this.loadPercent % 8 == 7) {
				this.graphics2.drawImage(this.ghostImages[1], this.screenWidth / 2, this.screenHeight / 2 - this.ghostImages[1].getHeight() / 2, 17);
			}

			if(this.loadPercent % 8 == 8) {
				this.graphics2.drawImage(this.ghostImages[0], this.screenWidth / 2, this.screenHeight / 2 - this.ghostImages[0].getHeight() / 2, 17);
			}

		} else {
			this.graphics2.setColor(16777215);
			this.graphics2.drawString(this.loadPercent * 5 + "%", this.screenWidth / 2, this.screenHeight / 2 - this.lineHeight, 17);
		}
	}
}

	public void handleUserIdInput()
	{
		 // ifType 3 returns to state 16 without reading the text.
		 if(  form.ifType == 3 )
		 {
			  setScreenState( 16 );
			  display.setCurrent( this );
			  return;
		 }
		 else if(  form.ifType == 4 )
		 {
			  userId =  form.ifString.toString();
			  System.out.println( "userID: " + userId.length() );
			// An empty user id shows error 1 on state 25 and stops here.
			if( userId.length() == 0 )
			{
				 errorCode = 1;
				  setScreenState( 25 ); 
				  display.setCurrent( this );
				
				 return;
			}
			
			// == compares references, so this holds when phoneId is the literal "" assigned in
			// handlePhoneInput. Only then does input move on to state 23, and the display is not
			// switched here.
			if(  phoneId== "")
			{
				  setScreenState( 23 );
			}
		 }
	}
	public void handlePhoneInput()
	{
	if(  form.ifType == 3 )
		{
			 setScreenState( 16 ); 
			 display.setCurrent( this );
			 return;
		}
		else if(  form.ifType == 4 )
		{
			 phoneId =  form.ifString.toString();
			  // A phone number is accepted only with exactly 11 characters starting with "1".
			  // errorCode 2 marks a wrong length and 3 a wrong first digit, and either one clears
			  // phoneId.
			  if( phoneId.length() != 11 )
				  {
					  errorCode = 2;
					  phoneId="";
					  setScreenState( 25 );
				 }
				 else if( !phoneId.substring(0, 1).equals("1"))//判断第一个字符是否为1
				  {
					  errorCode = 3;
					  phoneId="";
					  setScreenState( 25 );
				 }
				 else
				 {
					 prepareRecord();
					 // Record fields are joined with "|": user id, frame time, 1-based map number
					 // and phone. With mapRow 1 and mapCol 2 this reads frameTimes[21] and sends
					 // map 8.
					 rankData.submitRecord( new StringBuffer().append(  userId ).append( "|" ).append( frameTimes[ mapCol * 3 + mapRow * 15 ] ).append( "|" ).append( mapRow * 5 + mapCol + 1 ).append( "|" ).append( phoneId ).toString() );
					 
					 setScreenState( 24 );
				 }	
			 // Control returns to this canvas after every outcome, whether error or submit.
			 display.setCurrent( this ); 
		}
	}

    public void pointerPressed( int x, int y )
    {
int keyCode;

		// Every code hitTest returns is above -100, so keyPressed runs on each touch, with 0 when
		// no area was hit.
		if ( ( keyCode = hitTest( x, y ) ) > -100 )
		{			
			this.keyPressed( keyCode );
		}}

	// maps a touch to a key code: -6 left soft key, -7 right soft key, 53 select
	protected int hitTest( int x, int y )
    {
        // This switch runs before the one below, so where the left and right areas overlap, a
        // touch reads as -6.
        switch ( gameState )
        {
			case 3:

				// While attempts is 0, any touch in state 3 counts as the left soft key, wherever
				// it lands.
				if ( attempts == 0 )
				{
					return -6;
				}
				
			 // Soft key areas span the bottom three text lines, with exclusive bounds. With
			 // lineHeight 16 on a 320-pixel screen, y must be 273 to 319.
			 if ( ( x > hitLeft && x < hitRight ) && ( y > screenHeight - 3 * lineHeight && y < screenHeight ) )
			 {
				  return -6;
			 }
				break;

			case 0:

				// State 0 returns no key. A touch here resets carType, and when blinkOn is off and
				// cursorY is 20, it moves to state 1 at once.
				this.carType = 0;
                    if ( !blinkOn )
                    {
                          if ( cursorY == 20 )
                          {
                            setScreenState( 1 );
                          }
                    }
				break;
            case 26:
            	 if ( ( x > hitLeft && x < hitRight ) && ( y > screenHeight - 3 * lineHeight && y < screenHeight ) )
    			   {
    				  return -6;
    			  }
				break;
            case 12: 
            	if ( ( x > hitLeft && x < hitRight ) && ( y > screenHeight - 3 * lineHeight && y < screenHeight ) )
    			   {
    				  return -6;
    			  }
				break;
			case 1:

			case 9:

			case 14:

			case 15:

			case 28:

			case 27:

			case 29:

			case 13:
			case 7:

			case 11:
				
			if ( ( x > hitLeft && x < hitRight ) && ( y > screenHeight - 3 * lineHeight && y < screenHeight ) )
			{
       			  return -6;
			}


				break;
			default:
				break;
		}

        switch ( gameState )
        {
            case 3:


			case 29:

			case 9:

			case 7:

			case 8:

			case 10:

			case 11:
			
			 case 12:
            
            case 13:
			case 14:

			case 16:
			case 26:
			case 27:
			case 18:
			case 19:
			case 28:
                
				if ( ( x > bottomHitLeft && x < bottomHitRight ) && ( y > screenHeight - 3 * lineHeight && y < screenHeight ) )
                {
                  return -7;
                }
                break;
            default:
                break;
        }

		// The OK area is four widths of "好" wide and centred. At screenWidth 240 with a 12-pixel
		// glyph, x must lie strictly between 96 and 144.
		if ( ( ( gameState == 29) ) && ( x > screenWidth / 2 - 2 * font.stringWidth( "好" ) ) && ( x < screenWidth / 2 + 2 * font.stringWidth( "好" ) ) && ( y > screenHeight - 3 * lineHeight ) && ( y < screenHeight ) )
		{
			return 53;
		}

        return 0;
    }

}
