import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Canvas that paints the race board, menus, dialogs and splash screens into graphics2. Every
 * layout switches at a screen width of 240 pixels, with narrower screens getting fewer columns and
 * rows.
 */
public class RaceCanvas extends GameCanvas implements Runnable
{
	Font font;
	public int screenWidth;
	public int screenHeight;
	public Image cursorImage;
	public Image[] boardImages;
	public Image[] chatboxImages;
	public Image[] boostImages;
	public Image[] buttonImages2;
	public Image[] tileImages;
	public Image[] labelImages;
	public Image[] cloudImages;
	public boolean helpOpen;
	public int[] cellX;
	public int[] cellY;
	public byte cartType2;
	Image[] itemSmallImages;
	public int loadStep;
	public int selectedIndex;
	public Image[] speedImages;
	public int animTick;
	public byte cartState;
	Image[] fontImages;
	public Image[] menuImages;
	Image[] cloudImages2;
	Image[] smokeImages;
	boolean paused;
	int frameCounter2;
	int stage;
	int stageIndex;
	long startTime3;
	int attempts;
	TrackCell[][] cells2;
	int[] boost;
	int gameState;
	int tickCount;
	public int[] equippedFlags;
	public int panelX;
	public int panelCols;
	public int panelRows;
	public int panelY;
	public int chatY;
	public String[][] chatText;
	public int[][] chatCharIndex;
	public int[][] chatSide;
	public String[] itemDescs;
	public String[] itemNames;
	public int carSpeedLevel;
	public int carLevel;
	public int carUpgradeCount;
	public int menuSelect;
	public String[] infoLines;
	public static final String[] actionLabels;
	public int effectScale;
	public int effectTimer;
	public int effectIndex;
	public int[] rowOffsets;
	public int rowIndex;
	public String[] helpTexts;
	public int carType;
	public int lineHeight;
	public boolean blinkOn;
	public int animType;
	public Graphics graphics2;
	public boolean running;
	public static final int MARGIN=20;
	private int savedValue;

	public void drawBoard(){
		// Centres a frame of panelRows+2 tile rows, then moves it down 30. For example,
		// screenHeight 320, panelRows 4 and a tile height of 16 give 160-48+30 = 142. Narrow
		// screens drop the 30 and get 112.
		panelY=screenHeight/2-(panelRows+2)*chatboxImages[0].getHeight()/2+30;
		if(screenWidth<240)
		{
			panelX=0;
			panelCols=35;
			panelY=screenHeight/2-(panelRows+2)*chatboxImages[0].getHeight()/2;
		}
		graphics2.drawImage(boardImages[0],0,0,0);
		// The background is redrawn on every call, so these two overlays show only on every third
		// and every fifteenth frame and flicker.
		if(frameCounter2%3==0)
		graphics2.drawImage(boardImages[5],121,224,0);
		if(frameCounter2%15==0)
		graphics2.drawImage(boardImages[4],117,260,0);

		// cells2 holds two rows of five cells. Row 1 maps to cellX/cellY entries 5..9, so
		// stage*5+stageIndex is the flat cell index used below.
		for(int _o=0;_o<5;_o++)
		{
			if(cells2[0][_o].filled==1)
				graphics2.drawImage(boardImages[1],cellX[_o],cellY[_o],0);
			if(cells2[1][_o].filled==1)
				graphics2.drawImage(boardImages[1],cellX[5+_o],cellY[5+_o],0);
			if(cells2[0][_o].marked==1)
				graphics2.drawImage(boardImages[2],cellX[_o]-6,cellY[_o]-1,0);
			if(cells2[1][_o].marked==1)
				graphics2.drawImage(boardImages[2],cellX[5+_o]-6,cellY[5+_o]-1,0);

		}
		// the selected cell blinks by moving up one pixel every third frame
		if(cells2[stage][selectedIndex].filled==1)
		{
			if(frameCounter2%3==0)
				graphics2.drawImage(boardImages[3],cellX[stage*5+stageIndex],cellY[stage*5+stageIndex]-1,0);
			else
				graphics2.drawImage(boardImages[3],cellX[stage*5+stageIndex],cellY[stage*5+stageIndex],0);
		}
		// The frame is drawn after the board so it covers it. The button and the item text are
		// drawn after the frame so they sit on top.
		drawFrame(panelX,panelY,panelCols,panelRows);
		// drawItemInfo repeats this y expression to place its text under the button, so change
		// both together.
		graphics2.drawImage(buttonImages2[0],screenWidth/2,panelY+((buttonImages2[0].getHeight())<<1)+chatboxImages[0].getHeight(),Graphics.HCENTER|Graphics.TOP);
		drawItemInfo(stage*5+stageIndex);
	}
	/**
	 * Draws a frame nh+2 tiles wide and ng+2 rows tall from chatboxImages 0..6: corners, edges and
	 * fill. Every tile is anchored HCENTER, so x is the centre of the leftmost tile.
	 */
	public void drawFrame(int x, int y, int nh, int ng) {
		graphics2.drawImage(chatboxImages[0],x,y,Graphics.HCENTER|Graphics.TOP);
		for(int _ia=0;_ia<nh;_ia++)
		{
			graphics2.drawImage(chatboxImages[3],x+chatboxImages[0].getWidth()+_ia*chatboxImages[3].getWidth(),y,Graphics.HCENTER|Graphics.TOP);
		}
		graphics2.drawImage(chatboxImages[5],x+chatboxImages[0].getWidth()+nh*chatboxImages[3].getWidth(),y,Graphics.HCENTER|Graphics.TOP);
		// The bottom row is placed at (ng+1) fill heights. It joins the fill only while tile 0 and
		// tile 1 have the same height.
		for(int _ia=0;_ia<nh+2;_ia++)
			for(int _ib=0;_ib<ng;_ib++)
			{
				graphics2.drawImage(chatboxImages[1],x+_ia*chatboxImages[1].getWidth(),y+chatboxImages[0].getHeight()+_ib*chatboxImages[1].getHeight(),Graphics.HCENTER|Graphics.TOP);

			}

		graphics2.drawImage(chatboxImages[2],x,y+(ng+1)*chatboxImages[1].getHeight(),Graphics.HCENTER|Graphics.TOP);
		for(int _ia=0;_ia<nh;_ia++){
			graphics2.drawImage(chatboxImages[4],x+chatboxImages[2].getWidth()+_ia*chatboxImages[4].getWidth(),y+(ng+1)*chatboxImages[1].getHeight(),Graphics.HCENTER|Graphics.TOP);

		}

		graphics2.drawImage(chatboxImages[6],x+chatboxImages[0].getWidth()+nh*chatboxImages[3].getWidth(),y+(ng+1)*chatboxImages[1].getHeight(),Graphics.HCENTER|Graphics.TOP);

	}
	/**
	 * _ia picks the dialog and carUpgradeCount picks the entry within it. _ib is the top and _ic
	 * the left x. On narrow screens _ic is recomputed and the argument is ignored.
	 */
	public void drawChatText(int _ia, int _ib, int _ic){

		graphics2.setColor(0xffffff);
		int _id=10;// characters per line
		int _ie=3;// lines per page
		if(screenWidth<240)
		{
			_id=8;
			 _ic=screenWidth/2-(font.stringWidth("\u597d"))*_id/2;
		}
		// Rounds the line count up: 23 characters at 10 per line gives 3 lines. An empty string
		// gives 0 lines and draws no text.
		int _if=(chatText[_ia][carUpgradeCount].length())/_id;
		if((chatText[_ia][carUpgradeCount].length())%_id!=0)
			_if++;
		// carSpeedLevel becomes the page count only when there are more than 3 lines. For example,
		// 10 lines gives 4 pages. Otherwise the earlier value stays.
		if(_if>_ie)
		{
			carSpeedLevel=_if/_ie;
			if((_if)%_ie!=0)
				carSpeedLevel++;
		}
		// split the text into lines
		String[] _ig=new String[_if];
		for(int _ii=0;_ii<_ig.length;_ii++)
			_ig[_ii]="";
		int _ih=0;
		char[] _ij=chatText[_ia][carUpgradeCount].toCharArray();
		// Wraps purely by character count. _ih never passes _if-1 because _if was rounded up.
		for(int _ii=0;_ii<_ij.length;_ii++)
		{
			if(_ii!=0&&_ii%_id==0)
				_ih++;
			_ig[_ih]=_ig[_ih]+_ij[_ii];
		}

		// An index of -1 means the entry has no portrait.
		if(chatCharIndex[_ia][carUpgradeCount]!=-1)
		{
			// The portrait is loaded on the first call and drawn only from the next one. If
			// loading fails the slot stays null, so the load is retried and the error printed on
			// every frame.
			if(boostImages[chatCharIndex[_ia][carUpgradeCount]]==null)
			{// portrait not loaded yet
				try
				{
					boostImages[chatCharIndex[_ia][carUpgradeCount]]=Image.createImage("/char"+chatCharIndex[_ia][carUpgradeCount]+".png");
				}
				catch(Exception exception)
				{
					System.out.println("error on load chatchar Image: "+exception);
				}
			}
			else
			{
				if(chatSide[_ia][carUpgradeCount]==0)// left side
					graphics2.drawImage(boostImages[chatCharIndex[_ia][carUpgradeCount]],MARGIN,chatY-boostImages[chatCharIndex[_ia][carUpgradeCount]].getHeight(),0);
				else// right side
					graphics2.drawImage(boostImages[chatCharIndex[_ia][carUpgradeCount]],screenWidth-boostImages[chatCharIndex[_ia][carUpgradeCount]].getWidth()-MARGIN,chatY-boostImages[chatCharIndex[_ia][carUpgradeCount]].getHeight(),0);
			}
		}
		for(int _ii=0;_ii<_ig.length;_ii++)
		{
			graphics2.setColor(0xffffff);
			if(_ii>=(carLevel-1)*_ie&&_ii<carLevel*_ie)// only the lines of the current page
				graphics2.drawString(_ig[_ii],_ic,_ib+2*chatboxImages[0].getHeight()+10-(carLevel-1)*_ie*(font.getHeight()+2)+_ii*(font.getHeight()+2)-MARGIN,0);
		}

	}
	/**
	 * Same wrap as drawChatText, but without paging. A single line is centred. Several lines share
	 * one left edge set by 10 (or 8) glyph widths of the sample string.
	 */
	public void drawItemInfo(int _ia){

		graphics2.setColor(0xffffff);
		int _c=10;
		if(screenWidth<240)
			_c=8;

		int _ib=itemDescs[_ia].length()/_c;
		if(itemDescs[_ia].length()%_c!=0)
			_ib++;
		String[] _id=new String[_ib];
		for(int _ii=0;_ii<_id.length;_ii++)
			_id[_ii]="";
		int _ie=0;
		char[] _if=itemDescs[_ia].toCharArray();
		for(int _ii=0;_ii<_if.length;_ii++)
		{
			if(_ii!=0&&_ii%_c==0)
				_ie++;
			_id[_ie]=_id[_ie]+_if[_ii];
		}
		for(int _ii=0;_ii<_id.length;_ii++)
		{
			graphics2.setColor(0xffffff);
			if(_id.length==1)
				graphics2.drawString(_id[_ii],screenWidth/2,panelY+((buttonImages2[0].getHeight())<<1)+chatboxImages[0].getHeight()+buttonImages2[0].getHeight()+5+(_ii)*(font.getHeight()+2),Graphics.HCENTER|Graphics.TOP);
			else
				graphics2.drawString(_id[_ii],screenWidth/2-(font.stringWidth("\u597d"))*_c/2,panelY+((buttonImages2[0].getHeight())<<1)+chatboxImages[0].getHeight()+buttonImages2[0].getHeight()+5+(_ii)*(font.getHeight()+2),0);
		}
		// The name plate and name go below the last description line, so their y grows with the
		// line count.
		graphics2.drawImage(buttonImages2[1],screenWidth/2,panelY+((buttonImages2[0].getHeight())<<1)+chatboxImages[0].getHeight()+buttonImages2[0].getHeight()+5+(_id.length)*(font.getHeight()+2),Graphics.HCENTER|Graphics.TOP);
		graphics2.drawString(itemNames[_ia],screenWidth/2,panelY+((buttonImages2[0].getHeight())<<1)+chatboxImages[0].getHeight()+buttonImages2[0].getHeight()+5+(_id.length)*(font.getHeight()+2)+buttonImages2[1].getHeight()+5,Graphics.HCENTER|Graphics.TOP);
		// the fifth cell needs the key item to be equipped first
		if(stage*5+stageIndex==4&&cells2[stage][stageIndex].marked==0&&equippedFlags[7]==0)
		{
			graphics2.setColor(0xff0000);
			graphics2.drawString("\u8bf7\u5148\u88c5\u5907\u201c\u9b54\u6cd5\u94a5\u5319\u201d",screenWidth/2,panelY+((buttonImages2[0].getHeight())<<1)+chatboxImages[0].getHeight()+buttonImages2[0].getHeight()+5+(_id.length+1)*(font.getHeight()+2)+buttonImages2[1].getHeight()+5,Graphics.HCENTER|Graphics.TOP);

		}
	}
	public void drawSoundMenu(){
		graphics2.setColor(0xfff000);
		graphics2.fillRect(0,0,screenWidth,screenHeight);
		graphics2.setColor(0);
		graphics2.drawString("\u58f0\u97f3\u9009\u9879",screenWidth/2,screenHeight/2-2*lineHeight,Graphics.HCENTER|Graphics.TOP);
		graphics2.drawString("\u97f3\u4e50",screenWidth/2,screenHeight/2,Graphics.HCENTER|Graphics.TOP);
		graphics2.drawString("\u97f3\u6548",screenWidth/2,screenHeight/2+(lineHeight+2),Graphics.HCENTER|Graphics.TOP);
		graphics2.drawString("\u9759\u97f3",screenWidth/2,screenHeight/2+2*(lineHeight+2),Graphics.HCENTER|Graphics.TOP);
		// loadStep, from 0 to 2, picks the row the arrow points at, one label width left of
		// centre.
		graphics2.drawImage(speedImages[0],screenWidth/2-font.stringWidth("\u97f3\u4e50"),screenHeight/2+loadStep*(lineHeight+2)+lineHeight/2-speedImages[0].getHeight()/2,Graphics.HCENTER|Graphics.TOP);

	}
	public void drawSplash()
	{

		graphics2.setColor(0xfff000);
		graphics2.fillRect(0,0,screenWidth,screenHeight);
		// While startTime3 is 0 only the background is filled. After 6000 ms the background alone
		// remains.
		if(startTime3!=0){
			Thread thread=null;
			long _ia=0;
			Graphics _ie=null;
			long _id;
			// first splash for three seconds, then the second one
			if((_id=getTime()-startTime3)<=3000)
				graphics2.drawImage(fontImages[0],(screenWidth-fontImages[0].getWidth())/2
						,(screenHeight-fontImages[0].getHeight())/2,0);
			else if(_id>3000&&_id<=6000)
			{
				int _ib=(screenWidth-fontImages[1].getWidth())/2;
				int _ic=(screenHeight-fontImages[1].getHeight())/2;
				graphics2.drawImage(fontImages[1],_ib,_ic,0);
			}
		}

	}
	/**
	 * Same tiling as drawFrame, except the whole top row uses fill tile 1.
	 */
	public void drawBox(int _ia,int _ib,int _ic,int _id){

		// top edge
		graphics2.drawImage(chatboxImages[1],_ia,_ib,Graphics.HCENTER|Graphics.TOP);
		for(int _ii=0;_ii<_ic;_ii++)
			graphics2.drawImage(chatboxImages[1],_ia+chatboxImages[0].getWidth()+_ii*chatboxImages[3].getWidth(),_ib,Graphics.HCENTER|Graphics.TOP);
		graphics2.drawImage(chatboxImages[1],_ia+chatboxImages[0].getWidth()+_ic*chatboxImages[3].getWidth(),_ib,Graphics.HCENTER|Graphics.TOP);
		// middle
		for(int _ii=0;_ii<_ic+2;_ii++)
			for(int _ie=0;_ie<_id;_ie++)
			{
				graphics2.drawImage(chatboxImages[1],_ia+_ii*chatboxImages[1].getWidth(),_ib+chatboxImages[0].getHeight()+_ie*chatboxImages[1].getHeight(),Graphics.HCENTER|Graphics.TOP);
			}
		// bottom edge
		graphics2.drawImage(chatboxImages[2],_ia,_ib+(_id+1)*chatboxImages[1].getHeight(),Graphics.HCENTER|Graphics.TOP);
		for(int _ii=0;_ii<_ic;_ii++)
			graphics2.drawImage(chatboxImages[4],_ia+chatboxImages[2].getWidth()+_ii*chatboxImages[4].getWidth(),_ib+(_id+1)*chatboxImages[1].getHeight(),Graphics.HCENTER|Graphics.TOP);
		graphics2.drawImage(chatboxImages[6],_ia+chatboxImages[0].getWidth()+_ic*chatboxImages[3].getWidth(),_ib+(_id+1)*chatboxImages[1].getHeight(),Graphics.HCENTER|Graphics.TOP);
	}
	public void drawMenu2(){
		// Menu rows are two line heights apart.
		int rowHeight=2*(lineHeight+2);
		int boxX=screenWidth/2-96;
		int boxY=screenHeight/2-92;
		int boxCols=31;
		int boxRows=10;
		int itemY=boxY+menuImages[11].getHeight()+25;
		// With attempts 1 the items start 15 pixels lower. On narrow screens the override below
		// resets this to 25.
		if(attempts==1)
		{
			itemY=boxY+menuImages[11].getHeight()+40;
		}
		// Drawn before the box, so the box covers it wherever they overlap.
		if(screenWidth>=240)
			drawPieceList();
		if(screenWidth<240)
		{
			boxX=screenWidth/2-menuImages[11].getWidth()/2+3;
			boxCols=22;
			boxY=screenHeight/2-56;
			boxRows=9;
			itemY=boxY+menuImages[11].getHeight()+25;
		}
		graphics2.setColor(0xffffff);
		if(animType!=5)
		{
			graphics2.drawImage(menuImages[11],screenWidth/2,boxY-menuImages[11].getHeight(),Graphics.HCENTER|Graphics.TOP);
			// carType counts from 1, so carType 1 selects menuImages[3]. When animType is 5
			// neither title image is drawn.
			graphics2.drawImage(menuImages[3+carType-1],screenWidth/2,boxY-menuImages[11].getHeight()/2-menuImages[3+carType-1].getHeight()/2,Graphics.HCENTER|Graphics.TOP);
		}


		// Only on wide screens with attempts other than 0 is the box pushed below the title image.
		if(attempts==0)
			drawBox(boxX,boxY,boxCols,boxRows);
		else if(screenWidth>=240)
			drawBox(boxX,boxY+menuImages[11].getHeight()+5,boxCols,boxRows);
		else
			drawBox(boxX,boxY,boxCols,boxRows);
		for(int _ia=0;_ia<actionLabels.length;_ia++)
		{
			graphics2.drawString(actionLabels[_ia],screenWidth/2,itemY+_ia*rowHeight,Graphics.HCENTER|Graphics.TOP);
			if(menuSelect==_ia)
				graphics2.drawImage(menuImages[0],screenWidth/2-3*menuImages[0].getWidth(),itemY+_ia*rowHeight+lineHeight/2-menuImages[0].getHeight()/2,Graphics.HCENTER|Graphics.TOP);
		}

	}
	public void drawMainMenu(){
		int rowHeight=lineHeight+2;
		int textTop=screenHeight/2-2*rowHeight+10;
		int x;
		int y;
		int boxCols;
		x=screenWidth/2-96;
		y=screenHeight/2-92;
		boxCols=31;
		int boxRows=10;
		int itemX=y+10;

		if(screenWidth<240)
		{
			x=screenWidth/2-menuImages[11].getWidth()/2+3;
			boxCols=22;
			y=screenHeight/2-56;
			boxRows=9;
		}
		if(screenWidth>=240)
			drawPieceList();

		if(attempts==1&&screenWidth>=240)
		{
			int frameTop=y+menuImages[11].getHeight()+10;
		}
		graphics2.setColor(0xffffff);
		if(animType!=5)
		{
			graphics2.drawImage(menuImages[11],screenWidth/2,y-menuImages[11].getHeight(),Graphics.HCENTER|Graphics.TOP);
			graphics2.drawImage(menuImages[3+carType-1],screenWidth/2,y-menuImages[11].getHeight()/2-menuImages[3+carType-1].getHeight()/2,Graphics.HCENTER|Graphics.TOP);
		}
		if(attempts==1&&screenWidth>=240)
		{
			y=y+menuImages[11].getHeight()+5;
		}
		drawBox(x,y,boxCols,boxRows);

		graphics2.setColor(0xffffff);
		// gameState 19 or menuSelect 0 shows infoLines centred in the box. Next come paged texts.
		// The item grid is shown only in state 28, or with attempts 1 and menuSelect 1 while help
		// is closed.
		if(gameState==19||menuSelect==0)
		{

			for(int _ia=0;_ia<infoLines.length;_ia++)
			{
				graphics2.setColor(0xffffff);

				graphics2.drawString(infoLines[_ia],screenWidth/2-(font.stringWidth("\u597d"))*9/2,y+boxRows*(chatboxImages[1].getHeight()+2)/2-infoLines.length/2*(font.getHeight()+2)+_ia*(font.getHeight()+2),0);
			}
		}
		else if((gameState!=28)&&! (attempts==1&&menuSelect==1&&!helpOpen))
		{
			String _ig="";
			if(gameState==20||menuSelect==2)
			{
				_ig="\u5171\u6709\u56db\u4e2a\u573a\u666f\uff0c\u68ee\u6797\uff0c\u57ce\u5e02\uff0c\u6c99\u6f20\uff0c\u51b0\u5ddd\uff0c\u6bcf\u4e2a\u573a\u666f\u6709\u4e94\u5f20\u5730\u56fe\uff0c\u53ea\u6709\u83b7\u5f97\u4e86\u7b2c\u4e00\u540d\u53ef\u5f00\u542f\u65b0\u5730\u56fe\u3002\u79ef\u5206\u4e0a\u4f20\u53ea\u4e0a\u4f20\u7ade\u901f\u8d5b\u6210\u7ee9\uff0c\u4e0a\u4f20\u9700\u8981\u5f00\u901a\u624b\u673a\u4e0a\u7f51\u4e1a\u52a1\u5e76\u8fde\u63a5\u7f51\u7edc\uff0c\u6bcf\u6b21\u4e0a\u4f20\u7684GPRS\u6d41\u91cf\u5c0f\u4e8e1KB\u3002";
			}
			else if(gameState==17||menuSelect==3)
			{
				_ig="\u79ef\u5206\u4e0a\u4f20\u53ea\u4e0a\u4f20\u7ade\u901f\u8d5b\u6210\u7ee9\uff0c\u4e0a\u4f20\u9700\u8981\u5f00\u901a\u624b\u673a\u4e0a\u7f51\u4e1a\u52a1\u5e76\u8fde\u63a5\u7f51\u7edc\uff0c\u6bcf\u6b21\u4e0a\u4f20\u7684GPRS\u6d41\u91cf\u5c0f\u4e8e1KB\u3002\u7528\u6237\u540d\u8bf7\u5c3d\u91cf\u4f7f\u7528\u4e2d\u6587\uff0c\u53ef\u8f93\u51654\u4e2a\u6c49\u5b57\uff0c\u4e14\u7b2c\u4e00\u4f4d\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u624b\u673a\u53f7\u7801\u4e3a11\u4f4d\u6709\u6548\u53f7\u7801\uff0c\u4e14\u7b2c\u4e00\u4f4d\u5fc5\u987b\u4e3a1\u3002\u6e38\u620f\u53ea\u6709\u5728\u6210\u7ee9\u4e0a\u4f20\u65f6\uff0c\u77ed\u6682\u8fde\u63a5\u7f51\u7edc\u4e0d\u4f1a\u4ea7\u751f\u4efb\u4f55\u5305\u6708\u8d39\u7528\uff0c\u8bf7\u60a8\u653e\u5fc3\u4f7f\u7528\u3002\u672c\u516c\u53f8\u5c06\u5b9a\u671f\u4e3e\u529e\u6210\u7ee9\u4e0a\u4f20\u6709\u5956\u6d3b\u52a8\uff0c\u56e0\u6b64\u4e0a\u4f20\u6210\u7ee9\u65f6\u8bf7\u8f93\u5165\u771f\u5b9e\u6709\u6548\u7684\u624b\u673a\u53f7\uff0c\u5426\u5219\u5728\u83b7\u5956\u540e\u65e0\u6cd5\u4e0e\u60a8\u53d6\u5f97\u8054\u7cfb\u3002\u8bf7\u6ce8\u610f\u7528\u6237\u540d\u4e0e\u624b\u673a\u53f7\u5728\u7b2c\u4e00\u6b21\u4e0a\u4f20\u6210\u7ee9\u540e\uff0c\u5c06\u4e0e\u624b\u673a\u7ed1\u5b9a\uff0c\u4ee5\u540e\u65e0\u6cd5\u4fee\u6539\u3002\u60a8\u7684\u624b\u673a\u53f7\u7801\u5c06\u4f1a\u5f97\u5230\u4fdd\u5bc6\uff0c\u4e0d\u4f1a\u8f6c\u7ed9\u4efb\u4f55\u7b2c\u4e09\u65b9\u3002";

			}
			else if(gameState==18||helpOpen){
				_ig=helpTexts[effectIndex];
			}
			// 9 characters per line and 6 lines per page. effectScale is set only when the text
			// exceeds 6 lines, and effectTimer is the current page counted from 1.
			int _ic=9;
			int _id=6;

			int _ie=_ig.length()/_ic;
			if(_ig.length()%_ic!=0)
				_ie++;
			if(_ie>_id)
			{
				effectScale=_ie/_id;
				if(_ie%_id!=0)
					effectScale++;
			}
			String[] _if=new String[_ie];
			for(int _ii=0;_ii<_if.length;_ii++)
				_if[_ii]="";
			int _ih=0;
			char[] _ij=_ig.toCharArray();
			for(int _ii=0;_ii<_ij.length;_ii++)
			{
				if(_ii!=0&&_ii%_ic==0)
					_ih++;
				_if[_ih]=_if[_ih]+_ij[_ii];
			}
			for(int _ii=0;_ii<_if.length;_ii++)
			{
				graphics2.setColor(0xffffff);

				if(_ii>=(effectTimer-1)*_id&&_ii<effectTimer*_id)// six lines per page
					graphics2.drawString(_if[_ii],screenWidth/2-(font.stringWidth("\u597d"))*_ic/2,y+(boxRows-2)*chatboxImages[0].getHeight()/2-_if.length/2-(effectTimer-1)*_id*(font.getHeight()+2)+_ii*(font.getHeight()+2)-MARGIN,0);
			}
			// page arrows
			if(effectTimer>1)
				graphics2.drawImage(speedImages[2],0,y+menuImages[11].getHeight()+5,0);
			// If the current text fits on one page, effectScale keeps the count from an earlier,
			// longer text. The right arrow can still appear then.
			if(effectTimer<effectScale)
				graphics2.drawImage(speedImages[0],screenWidth-speedImages[0].getWidth(),y+menuImages[11].getHeight()+5,0);
		}
		else
		{
			// two rows of four item icons; the selected one is offset
			for(int _ia=1;_ia<9;_ia++){
				// Icons 1..8 are shown. effectIndex counts from 0, so icon _ia is selected when
				// effectIndex equals _ia-1. The second row reuses the four columns through _ia-4,
				// 30 pixels apart. rowOffsets[rowIndex] lifts the selected icon.
				if(_ia<5)
				{
					if(effectIndex==_ia-1)
					{
						graphics2.drawImage(itemSmallImages[_ia],screenWidth/2-3*itemSmallImages[0].getWidth()/2-45+30*_ia,y+boxRows*(chatboxImages[1].getHeight()+2)/2-25-itemSmallImages[_ia].getHeight()+rowOffsets[rowIndex],Graphics.HCENTER|Graphics.TOP);
					}
					else
						graphics2.drawImage(itemSmallImages[_ia],screenWidth/2-3*itemSmallImages[0].getWidth()/2-45+30*_ia,y+boxRows*(chatboxImages[1].getHeight()+2)/2-25-itemSmallImages[_ia].getHeight(),Graphics.HCENTER|Graphics.TOP);
				}
				else
				{
					if(effectIndex==_ia-1)
					{
						graphics2.drawImage(itemSmallImages[_ia],screenWidth/2-3*itemSmallImages[0].getWidth()/2-45+30*(_ia-4),y+boxRows*(chatboxImages[1].getHeight()+2)/2+itemSmallImages[_ia].getHeight()+rowOffsets[rowIndex],Graphics.HCENTER|Graphics.TOP);
					}
					else
					graphics2.drawImage(itemSmallImages[_ia],screenWidth/2-3*itemSmallImages[0].getWidth()/2-45+30*(_ia-4),y+boxRows*(chatboxImages[1].getHeight()+2)/2+itemSmallImages[_ia].getHeight(),Graphics.HCENTER|Graphics.TOP);
				}
			}

		}
	}

}
