import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * Game canvas whose draw methods all render through graphics2. Each screen has a wide layout for
 * screenWidth of 240 or more and a compact one below 240.
 */
public class GameScreen extends GameCanvas implements Runnable {

	Font font;
	public int screenWidth;
	public int screenHeight;
	public int coins; // 游戏币
	public Image backBuffer;
	public Image[] speedupImages;
	public Image[] extraImages;
	public Image[] cloudImages2;
	public Image[] boardImages;
	public Image[] chatboxImages;
	public Image[] carImages;
	public Image[] altStageImages;
	public Image[] itemImages;
	public Image[] cloudImages;
	public Image backgroundImage2;
	public Image titleImage;
	public Image backgroundImage;
	public Image[] dialogImages;
	public Image buttonImage;
	/**
	 * Screen positions of the race board cells, indexed row * 5 + column over two rows of five,
	 * matching cells2[row][column].
	 */
	public int[] cellX;
	public int[] cellY;
	public byte cartState;
	public int selectedIndex;
	public int frameCounter;
	public Image[] speedImages;
	public int frameRate;
	public byte menuState;
	public byte subState;
	Image[] buttonImages;
	public Image[] menuImages;
	Image[] altCharImages;
	Image[] iconImages;
	int frameCounter2;
	int stage;
	int stageIndex; // 地图编号
	TrackCell[][] cells2;
	int[] laneOffsets;
	int scoreValue;
	public String[] mapDescriptions;
	public int badgeState;
	public int playerMoney;
	public String[] stageNames;
	public String[] itemDescriptions;
	public String[] labels;
	public int[] itemCounts;
	public int[] equippedFlags; // 道具装备状态
	public int[] itemPrices;
	public int cameraX;
	public int itemCount2;
	public boolean pendingExit;
	public String messageText;
	public int chatY;
	public int bookIndex;
	public int cartType;
	public int lineHeight; // 行高
	public boolean optionFlag;
	public int animType;
	public Graphics graphics2;
	public boolean running;
	public static final byte ROW_COUNT = 9;
	public static final String MIDI_EXT = ".mid"; // 音乐格式

			/**
			 * Map select panel. The map number stage * 5 + stageIndex indexes buttonImages, but
			 * mapDescriptions is indexed ten lower, so the map number must be at least 10 here.
			 */
			public void drawMapSelect() {
				int left = this.screenWidth / 2 - 96;
				int top = this.screenHeight / 2 - 92;
				int cols = 31;
				int rows = 11;
				int textOffset = 60;
				int charsPerLine = 9;

				if (this.screenWidth < 240) {
					left = this.screenWidth / 2 - this.menuImages[11].getWidth() / 2 + 3;
					cols = 22;
					top = this.screenHeight / 2 - 56;
					rows = 9;
					textOffset = 65;
					charsPerLine = 7;
				}
				drawBox(left, top, cols, rows);
				this.graphics2.drawImage(this.menuImages[11],
						this.screenWidth / 2, top - this.menuImages[11].getHeight(),
						17);
				// Anchor 17 is HCENTER | TOP, so x is the image centre. The vertical position uses
				// the height of menuImages[3 + cartType - 1], so cartType must be at least 1.
				this.graphics2.drawImage(this.menuImages[3],
						this.screenWidth / 2,
						top - this.menuImages[11].getHeight() / 2
								- this.menuImages[3 + cartType - 1].getHeight()
								/ 2, 17);
				try {
					// The map image loads lazily, and the frame that loads it does not draw it; it
					// appears from the next repaint. If the load throws, the slot stays null and
					// the load is tried again on every frame, with the arrows skipped.
					if (buttonImages[stage * 5 + stageIndex] == null) {
						// 首次进入时先加载地图图片，下一帧再绘制
						buttonImages[stage * 5 + stageIndex] = Image
								.createImage("/main_ui/map/map_" + (stage * 5 + stageIndex) + ".png");
					} else {

						this.graphics2.drawImage(
								this.buttonImages[stage * 5 + stageIndex],
								this.screenWidth / 2, top + 10, 17);
					}
					this.graphics2.drawImage(this.speedImages[2], left
							+ this.chatboxImages[0].getWidth(), top + 25, 17);
					this.graphics2.drawImage(this.speedImages[0], left
							+ cols * this.chatboxImages[0].getWidth(), top + 25,
						17);
				} catch (Exception ex) {
					System.out.println("error on draw select map: race_map_"
							+ stageIndex + " " + ex);
					// The exception text is also drawn at the origin; anchor 0 means TOP | LEFT.
					graphics2.drawString("" + ex, 0, 0, 0);
				}

				// 按行拆分描述文字
				graphics2.setColor(0xffffff);
				// The line count is the length divided by charsPerLine, rounded up. A 20-character
				// text at 9 per line gives 3 lines of 9, 9 and 2. An empty text gives no lines and
				// draws nothing.
				String[] dest = new String[mapDescriptions[stage * 5 + stageIndex
						- 10].length() / charsPerLine];
				if (mapDescriptions[stage * 5 + stageIndex - 10].length()
						% charsPerLine != 0) {
					dest = new String[mapDescriptions[stage * 5 + stageIndex - 10]
							.length() / charsPerLine + 1];
				}
				// Each line starts as "" because += on a null element would prepend "null".
				for (int k = 0; k < dest.length; ++k) {
					dest[k] = "";
				}
				int p = 0;
				char[] chars = mapDescriptions[stage * 5 + stageIndex - 10].toCharArray();
				for (int k = 0; k < chars.length; ++k) {
					if (k != 0 && k % charsPerLine == 0) {
						++p;
					}
					dest[p] += chars[k];
				}
				for (int k = 0; k < dest.length; ++k) {
					graphics2.setColor(0xffffff);
					// Every line starts at the same x, found by centring charsPerLine widths of
					// one full-width character. A short last line stays aligned with the others
					// rather than centred.
					graphics2.drawString(dest[k], left
							+ this.chatboxImages[0].getWidth() * cols / 2
							- font.stringWidth("好") * charsPerLine / 2, top
							+ textOffset + k * (font.getHeight() + 2), 0);
				}

			}

			/**
			 * Stage panel. playerMoney picks the image set (carImages when 0, altStageImages
			 * otherwise) and the stageNames entry, so it must be a valid stageNames index.
			 */
			public void drawStagePanel() {
				int left = (this.screenWidth - 120) / 2;
				int top = (this.screenHeight - 136) / 2 + 35;

				left = this.screenWidth / 2 - 96;
				top = this.screenHeight / 2 - 92;
				int cols = 31;
				int rows = 12;
				int charsPerLine = 9;

				if (this.screenWidth < 240) {
					left = this.screenWidth / 2 - this.menuImages[11].getWidth() / 2 + 3;
					cols = 22;
					top = this.screenHeight / 2 - 56;
					rows = 9;
					charsPerLine = 7;
				}
				drawBox(left, top, cols, rows);
				this.graphics2.drawImage(this.menuImages[11],
						this.screenWidth / 2, top - this.menuImages[11].getHeight(),
						17);
				this.graphics2.drawImage(this.menuImages[3],
						this.screenWidth / 2,
						top - this.menuImages[11].getHeight() / 2
								- this.menuImages[3 + cartType - 1].getHeight()
								/ 2, 17);
				if (playerMoney == 0) {
					if (badgeState == 0) {
						this.graphics2.drawImage(this.carImages[0],
								this.screenWidth / 2, top + 10, 17);
					} else if (badgeState == 3) {
						// badgeState 3 reuses image 1 mirrored horizontally.
						this.graphics2.drawRegion(this.carImages[1], 0, 0,
								this.carImages[1].getWidth(),
								this.carImages[1].getHeight(), Sprite.TRANS_MIRROR,
								this.screenWidth / 2, top + 10, 17);
					} else {
						this.graphics2.drawImage(this.carImages[badgeState],
								this.screenWidth / 2, top + 10, 17);
					}
				} else {
					// With nonzero playerMoney, a badgeState outside 0 to 3 draws no picture.
					if (badgeState == 0) {
						this.graphics2.drawImage(this.altStageImages[0],
								this.screenWidth / 2, top + 10, 17);
					} else if (badgeState == 1) {
						this.graphics2.drawImage(this.altStageImages[1],
								this.screenWidth / 2, top + 10, 17);
					} else if (badgeState == 2) {
						this.graphics2.drawImage(this.altStageImages[2],
								this.screenWidth / 2, top + 10, 17);
					} else if (badgeState == 3) {
						this.graphics2.drawRegion(this.altStageImages[1], 0, 0,
								this.altStageImages[1].getWidth(),
								this.altStageImages[1].getHeight(), Sprite.TRANS_MIRROR,
								this.screenWidth / 2, top + 10, 17);
					}
				}

				// The arrows are placed at half the height of carImages[0] in both branches.
				this.graphics2.drawImage(this.speedImages[2],
						left + this.chatboxImages[0].getWidth(), top + 10 + this.carImages[0].getHeight()/2, 17);
				this.graphics2.drawImage(this.speedImages[0], left + cols
						* this.chatboxImages[0].getWidth(), top + 10 + this.carImages[0].getHeight()/2,
						17);

				// 按行拆分描述文字
				graphics2.setColor(0xffffff);
				String[] dest = new String[stageNames[playerMoney].length()
						/ charsPerLine];
				if (stageNames[playerMoney].length() % charsPerLine != 0) {
					dest = new String[stageNames[playerMoney].length()
							/ charsPerLine + 1];
				}
				for (int k = 0; k < dest.length; ++k) {
					dest[k] = "";
				}
				int p = 0;
				char[] chars = stageNames[playerMoney].toCharArray();
				for (int k = 0; k < chars.length; ++k) {
					if (k != 0 && k % charsPerLine == 0) {
						++p;
					}
					dest[p] += chars[k];
				}
				for (int k = 0; k < dest.length; ++k) {
					graphics2.setColor(0xffffff);
					graphics2.drawString(dest[k], left
							+ this.chatboxImages[0].getWidth() * cols / 2
							- font.stringWidth("好") * charsPerLine / 2, top
							+ 15 + this.carImages[0].getHeight() + k * (font.getHeight() + 2), 0);
				}
			}

			/**
			 * Item list. drawPieceList runs first, so everything drawn here lies over it.
			 */
			public void drawItemList() {
				int left = screenWidth / 2 - 96;
				int top = screenHeight / 2 - 92;
				int cols = 31;
				int rows = 7;
				int n = 0;
				this.drawPieceList();
				if (this.screenWidth < 240) {
					left = this.screenWidth / 2 - this.menuImages[11].getWidth() / 2 + 3;
					cols = 22;
					top = this.screenHeight / 2 - 56;
					rows = 9;
					// When animType is 5, compact screens leave out the title images.
					if (animType != 5) {
						graphics2.drawImage(this.menuImages[11], screenWidth / 2, top - this.menuImages[11].getHeight(), 17);
						graphics2.drawImage(this.menuImages[3+cartType-1], screenWidth / 2, top - this.menuImages[11].getHeight() / 2 - this.menuImages[3+cartType-1].getHeight() / 2, 17);
					}
					// Compact screens draw an extra box at top and shift the rows up 15 pixels.
					n = -15;
					drawBox(left, top, cols, rows-1);
				}
				drawBox(left,
						top + 15, cols, rows-1);
				// The first row starts rows / 2 - 1 chatbox heights down: 2 for the wide 7 rows, 3
				// for the compact 9. Rows are one cloud image height plus 2 apart.
				this.graphics2.drawImage(this.cloudImages2[0],
						this.screenWidth / 2, top + n + (rows / 2 - 1)
								* this.chatboxImages[1].getHeight(), 17);
				this.graphics2.drawImage(this.cloudImages2[1],
						this.screenWidth / 2, top + n
								+ (rows / 2 - 1)
								* this.chatboxImages[1].getHeight()
								+ (this.cloudImages2[0].getHeight() + 2), 17);
				this.graphics2.drawImage(this.cloudImages2[2],
						this.screenWidth / 2, top + n
								+ (rows / 2 - 1)
								* this.chatboxImages[1].getHeight() + 2
								* (this.cloudImages2[0].getHeight() + 2), 17);
				// The pointer sits 20 pixels left of the rows and follows frameCounter, which
				// indexes cloudImages2 and so must be 0 to 2.
				this.graphics2.drawImage(this.menuImages[0], this.screenWidth
						/ 2
						- this.cloudImages2[0].getWidth()
						/ 2
						- 20,
						top
								+ n
								+ (rows / 2 - 1)
								* this.chatboxImages[1].getHeight()
								+ this.frameCounter
								* (this.cloudImages2[0].getHeight() + 2)
								+ this.cloudImages2[this.frameCounter]
										.getHeight() / 2, 17);

			}

			/**
			 * Shop screen. cameraX is the selected item and indexes prices, counts, labels,
			 * equippedFlags, descriptions and the image arrays.
			 */
			public void drawShop() {
				int startX = this.screenWidth / 2 - 126;
				int startY = this.screenHeight / 2 - 179 + 55;

				// By default the description starts right of the item column. The compact branch
				// moves it below the item details.
				int py = 120 + 3 * (lineHeight + 5) + lineHeight / 2;
				int px = 10 + this.backgroundImage2.getWidth();
				int charsPerLine = 9;
				int lineSpacing = 15;
				graphics2.setColor(0xFFBA34);
				graphics2.fillRect(0, 0, this.screenWidth, this.screenHeight);
				graphics2.drawImage(backgroundImage, 0, 0, 0);
				if (this.screenWidth >= 240) {
					graphics2.setColor(0);
					graphics2.drawImage(buttonImage, 50, 20+lineHeight + 3, 0);
					graphics2.drawString("金币：" + coins, 80, 20, 0);
					graphics2.drawImage(buttonImage, 50, 20+2*(lineHeight + 5) + 15, 0);
					graphics2.drawString("价格：" + itemPrices[cameraX], 80,
							20+1*(lineHeight + 5) + 15, 0);
					graphics2.drawImage(buttonImage, 50, 20+3*(lineHeight + 5) + 27, 0);
					graphics2.drawString(
							"已购：" + itemCounts[cameraX] + "个", 80,
							 20+2*(lineHeight + 5) + 27, 0);
					graphics2.drawImage(buttonImage, 50, 70+3*(lineHeight + 5) + 50, 0);
					graphics2.setColor(0xffffff);
					// The label is drawn four times in white, one pixel off in each direction,
					// then once in 0x7095 on top, giving outlined text.
					graphics2.drawString(labels[cameraX], 99,
							 70+2*(lineHeight + 5) + 50, 0);
					graphics2.drawString(labels[cameraX], 101,
							 70+2*(lineHeight + 5) + 50, 0);
					graphics2.drawString(labels[cameraX], 100,
							69 +2*(lineHeight + 5) + 50, 0);
					graphics2.drawString(labels[cameraX], 100,
							 71+2*(lineHeight + 5) + 50, 0);
					graphics2.setColor(0x7095);
					graphics2.drawString(labels[cameraX], 100,
							 70+2*(lineHeight + 5) + 50, 0);

						graphics2.setColor(0);
						// The wide layout has five slots. Slots 0 and 1 show the two items before
						// cameraX, slot 2 the current one in the titleImage frame, and slots 3 and
						// 4 the two after it. The list wraps with itemCount2 as the highest index:
						// at cameraX 0 the upper slots show itemCount2 - 1 and itemCount2, and at
						// cameraX itemCount2 the lower slots show 0 and 1.
						for (int p = 0; p < 5; p ++) {
						if (p < 2) {
							graphics2.drawImage(this.backgroundImage2, 0, 10+p*(this.backgroundImage2.getHeight()+10), 0);
							if (cameraX == 0) {
							graphics2.drawImage(itemImages[itemCount2], 0
									+ this.backgroundImage2.getWidth() / 2
									- itemImages[itemCount2].getWidth() / 2,
									10+1*(backgroundImage2.getHeight()+10)
											+ this.backgroundImage2.getHeight()
											/ 2
											- itemImages[itemCount2].getHeight()
											/ 2, 0);
							graphics2.drawImage(itemImages[itemCount2 - 1], 0
									+ this.backgroundImage2.getWidth() / 2
									- itemImages[itemCount2 - 1].getWidth() / 2,
									10+0*(backgroundImage2.getHeight()+10)
											+ this.backgroundImage2.getHeight()
											/ 2
											- itemImages[itemCount2 - 1]
													.getHeight() / 2, 0);
								} else {
							if (cameraX == 1) {
								graphics2.drawImage(itemImages[0],
										this.backgroundImage2.getWidth() / 2
												- itemImages[0].getWidth() / 2,
										10+1*(backgroundImage2.getHeight()+10)
												+ this.backgroundImage2
														.getHeight()
												/ 2
												- itemImages[0].getHeight() / 2,
										0);
								graphics2.drawImage(itemImages[itemCount2],
										0
												+ this.backgroundImage2
														.getWidth()
												/ 2
												- itemImages[itemCount2]
														.getWidth() / 2, 10+0
												*(backgroundImage2.getHeight()+10)
												+ this.backgroundImage2
														.getHeight()
												/ 2
												- itemImages[itemCount2]
														.getHeight() / 2, 0);
							} else {

								graphics2.drawImage(
										itemImages[cameraX - 1],
										0
												+ this.backgroundImage2
														.getWidth()
												/ 2
												- itemImages[cameraX - 1]
														.getWidth() / 2, 10+1
												*(backgroundImage2.getHeight()+10)
												+ this.backgroundImage2
														.getHeight()
												/ 2
												- itemImages[cameraX - 1]
														.getHeight() / 2, 0);
								graphics2.drawImage(
										itemImages[cameraX - 2],
										0
												+ this.backgroundImage2
														.getWidth()
												/ 2
												- itemImages[cameraX - 2]
														.getWidth() / 2, 10+0
												*(backgroundImage2.getHeight()+10)
												+ this.backgroundImage2
														.getHeight()
												/ 2
												- itemImages[cameraX - 2]
														.getHeight() / 2, 0);
							}

						}
						} else if (p == 2) {
						// The current item comes from cloudImages, not itemImages.
						graphics2.drawImage(this.titleImage, 0,
								10+p*(backgroundImage2.getHeight()+10), 0);
						graphics2.drawImage(cloudImages[cameraX], 0
								+ this.titleImage.getWidth() / 2
								- cloudImages[cameraX].getWidth() / 2, 10+p
								*(backgroundImage2.getHeight()+10)
								+ this.titleImage.getHeight()
								/ 2
								- cloudImages[cameraX].getHeight() / 2, 0);
						} else {
						graphics2.drawImage(this.backgroundImage2,
								0
										+ this.backgroundImage2.getWidth()
										/ 2
										- itemImages[itemCount2].getWidth()
										/ 2, 10+2
										*(backgroundImage2.getHeight()+10)
										+ (titleImage.getHeight()+10) + (p-3)
										*(backgroundImage2.getHeight()+10), 0);
						if (cameraX == itemCount2) {
							graphics2.drawImage(itemImages[0],
									0 + this.backgroundImage2.getWidth()
											/ 2 - itemImages[0].getWidth() / 2,
									10+2
									*(backgroundImage2.getHeight()+10)
											+ (titleImage.getHeight()+10)
											+ 0
											*(backgroundImage2.getHeight()+10)
											+ this.backgroundImage2
													.getHeight()
											/ 2
											- itemImages[0].getHeight() / 2, 0);
							graphics2.drawImage(itemImages[1],
									0 + this.backgroundImage2.getWidth()
											/ 2 - itemImages[1].getWidth() / 2,
									10+2
									*(backgroundImage2.getHeight()+10)
											+ (titleImage.getHeight()+10)
											+ 1
											*(backgroundImage2.getHeight()+10)
											+ this.backgroundImage2
													.getHeight()
											/ 2
											- itemImages[1].getHeight() / 2, 0);
						} else {
							if (cameraX == itemCount2 - 1) {
								graphics2
										.drawImage(
												itemImages[itemCount2],
												0
														+ this.backgroundImage2
																.getWidth()
														/ 2
														- itemImages[itemCount2]
																.getWidth() / 2,
												10+2
												*(backgroundImage2.getHeight()+10)
														+ (titleImage.getHeight()+10)
														+ 0
												*(backgroundImage2.getHeight()+10)
														+ this.backgroundImage2
																.getHeight()
														/ 2
														- itemImages[itemCount2]
																.getHeight() / 2,
												0);
								graphics2.drawImage(
										itemImages[0],
										0
												+ this.backgroundImage2
														.getWidth()
												/ 2
												- itemImages[0].getWidth()
												/ 2,
										10+2*(backgroundImage2.getHeight()+10)
												+ (titleImage.getHeight()+10)
												+ 1
										*(backgroundImage2.getHeight()+10)
												+ this.backgroundImage2
														.getHeight()
												/ 2
												- itemImages[0].getHeight() / 2,
										0);
							} else {
								graphics2.drawImage(
										itemImages[cameraX + 1],
										0
												+ this.backgroundImage2
														.getWidth()
												/ 2
												- itemImages[cameraX + 1]
														.getWidth() / 2,
										10+2
										*(backgroundImage2.getHeight()+10)
												+ (titleImage.getHeight()+10)
												+ 0
										*(backgroundImage2.getHeight()+10)
												+ this.backgroundImage2
														.getHeight()
												/ 2
												- itemImages[cameraX + 1]
														.getHeight() / 2, 0);
								graphics2.drawImage(
										itemImages[cameraX + 2],
										0
												+ this.backgroundImage2
														.getWidth()
												/ 2
												- itemImages[cameraX + 2]
														.getWidth() / 2,
										10+2
										*(backgroundImage2.getHeight()+10)
												+ (titleImage.getHeight()+10)
												+ 1
										*(backgroundImage2.getHeight()+10)
												+ this.backgroundImage2
														.getHeight()
												/ 2
												- itemImages[cameraX + 2]
														.getHeight() / 2, 0);
							}
						}
						}
					}
				} else {
					graphics2.setColor(0);
					graphics2.drawString("金币：" + coins, this.screenWidth / 2,
							10, 17);
					graphics2.drawImage(itemImages[cameraX], this.screenWidth
							/ 2, 13+lineHeight + 2, 17);
					graphics2.drawImage(speedImages[2], 20, 13+lineHeight + 2 + 10, 17);
					graphics2.drawImage(speedImages[0],
							this.screenWidth - 20, 13+lineHeight + 2 + 10, 17);

					graphics2.drawString("价格：" + itemPrices[cameraX], 20,
							62, 0);
					graphics2.drawString("数量：" + itemCounts[cameraX],
							this.screenWidth
									- font
											.stringWidth("数量："
													+ itemCounts[cameraX]) - 10,
							62, 0);
					graphics2.drawString("道具：" + labels[cameraX], 20, 62
							+ lineHeight + 2, 0);
					if (equippedFlags[cameraX] == 0) {
						graphics2.drawString("状态：未装备", 20, 62 + 2
								* (lineHeight + 2), 0);
					} else {
						graphics2.drawString("状态：已装备", 20, 62 + 2
								* (lineHeight + 2), 0);
					}
					// With lineHeight 14 this gives 62 + 4 * 16 = 126.
					py = 62 + 4 * (lineHeight + 2);
					px = 20;
					lineSpacing = 2;
				}

				// Unequipped items show dialogImages[1]. Equipped ones show dialogImages[2], plus
				// dialogImages[0] beside the current slot on wide screens.
				if (equippedFlags[cameraX] == 0) {
					graphics2.drawImage(dialogImages[1], this.screenWidth / 2,
							this.screenHeight - 1
									- dialogImages[1].getHeight(), 17);
				} else {
					if (this.screenWidth >= 240)
						graphics2.drawImage(dialogImages[0], 0, 25+2*(backgroundImage2.getHeight()+10), 0);

					graphics2.drawImage(dialogImages[2], this.screenWidth / 2,
							this.screenHeight - 1
									- dialogImages[2].getHeight(), 17);
				}

				// 按行拆分描述文字
				graphics2.setColor(0);
				// This is the same rounded-up split as the map panel. px, py and lineSpacing come
				// from the layout chosen above.
				String[] dest = new String[itemDescriptions[cameraX].length()
						/ charsPerLine];
				if (itemDescriptions[cameraX].length() % charsPerLine != 0) {
					dest = new String[itemDescriptions[cameraX].length()
							/ charsPerLine + 1];
				}
				for (int p = 0; p < dest.length; ++p) {
					dest[p] = "";
				}
				int k = 0;
				char[] chars = itemDescriptions[cameraX].toCharArray();
				for (int p = 0; p < chars.length; ++p) {
					if (p != 0 && p % charsPerLine == 0) {
						++k;
					}
					dest[k] += chars[p];
				}
				for (int p = 0; p < 2; p ++) {
					graphics2.drawImage(buttonImage, 50,
							135+3*(lineHeight+5) + (p+1)*(lineHeight + 15), 0);

				}
				for (k = 0; k < dest.length; ++k) {
					graphics2.drawString(dest[k], px, py + 15 + k
							* (font.getHeight() + lineSpacing), 0);
				}

				// The message overlay is a 60-pixel band across the screen centre. It is drawn
				// last so it covers the shop, and its text starts one line above the centre.
				if (pendingExit) {
					graphics2.setColor(0);
					graphics2.fillRect(0, this.screenHeight / 2 - 30,
							this.screenWidth, 60);
					graphics2.setColor(0xFFFFF);
					// The message wraps at the same charsPerLine of 9 as the description.
					String[] dest2 = new String[messageText.length()
							/ charsPerLine];
					if (messageText.length() % charsPerLine != 0) {
						dest2 = new String[messageText.length() / charsPerLine
								+ 1];
					}
					for (k = 0; k < dest2.length; ++k) {
						dest2[k] = "";
					}
					int p = 0;
					char[] chars2 = messageText.toCharArray();
					for (k = 0; k < chars2.length; ++k) {
						if (k != 0 && k % charsPerLine == 0) {
							++p;
						}
						dest2[p] += chars2[k];
					}
					for (k = 0; k < dest2.length; ++k) {
						System.out.println("_" + dest2[k]);
						graphics2.drawString(dest2[k], this.screenWidth / 2
								- font.stringWidth("好") * charsPerLine / 2,
								this.screenHeight / 2 - font.getHeight() - 2
										+ k * (font.getHeight() + 2), 0);
					}
				}

			}

			// 绘制比赛界面
			public void drawRaceScene() {

				// These are the x and y of boardImages[5] and boardImages[4]. Compact and wide
				// artwork need different positions.
				int digitWidth;
				int digitHeight;
				int tileInitScoreX ;
				int tileInitScoreY ;
				if (this.screenWidth < 240) {
					digitWidth = 92;
					digitHeight = 141;
					tileInitScoreX = 91;
					tileInitScoreY = 170;
				} else {
					digitWidth = 121;
					digitHeight = 224;
					tileInitScoreX = 117;
					tileInitScoreY = 260;
				}
				graphics2.drawImage(boardImages[0], 0, 0, 0);
				// boardImages[5] shows on every third frame and boardImages[4] on every fifteenth,
				// so both blink.
				if (this.frameCounter2 % 3 == 0) {
					graphics2.drawImage(this.boardImages[5], digitWidth, digitHeight, 0);
				}
				if (this.frameCounter2 % 15 == 0) {
					graphics2.drawImage(this.boardImages[4], tileInitScoreX, tileInitScoreY, 0);
				}
				for (int i = 0; i < 5; ++i) {
					if (cells2[0][i].filled == 1) {
						graphics2.drawImage(boardImages[1], cellX[i], cellY[i], 0);
					}
					if (cells2[1][i].filled == 1) {
						graphics2.drawImage(boardImages[1], cellX[5 + i],
								cellY[5 + i], 0);
					}
					// Marks are drawn 6 pixels left and 1 pixel up from their cell.
					if (cells2[0][i].marked == 1) {
						graphics2.drawImage(boardImages[2], cellX[i] - 6,
								cellY[i] - 1, 0);
					}
					if (cells2[1][i].marked == 1) {
						graphics2.drawImage(boardImages[2], cellX[5 + i] - 6,
								cellY[5 + i] - 1, 0);
					}
				}
				// The current marker is drawn at map number stage * 5 + stageIndex and rises 1
				// pixel on every third frame.
				if (cells2[stage][selectedIndex].filled == 1) {
					if (this.frameCounter2 % 3 == 0) {
						graphics2.drawImage(boardImages[3],
								cellX[stage * 5 + stageIndex], cellY[stage * 5
										+ stageIndex] - 1, 0);
					} else {
						graphics2.drawImage(boardImages[3],
								cellX[stage * 5 + stageIndex], cellY[stage * 5
										+ stageIndex], 0);
					}
				}
			}

			/**
			 * This draws the same board as drawRaceScene with the wide coordinates fixed, then the
			 * chat box over it.
			 */
			public void drawRace() {

				graphics2.drawImage(this.boardImages[0], 0, 0, 0);
				if (this.frameCounter2 % 3 == 0) {
					graphics2.drawImage(this.boardImages[5], 121, 224, 0);
				}
				if (this.frameCounter2 % 15 == 0) {
					graphics2.drawImage(this.boardImages[4], 117, 260, 0);
				}
				int i = 0;
				while (i < 5) {
					if (this.cells2[0][i].filled == 1) {
						graphics2.drawImage(this.boardImages[1],
								this.cellX[i], this.cellY[i], 0);
					}
					if (this.cells2[1][i].filled == 1) {
						graphics2.drawImage(this.boardImages[1],
								this.cellX[5 + i], this.cellY[5 + i], 0);
					}
					if (this.cells2[0][i].marked == 1) {
						graphics2.drawImage(this.boardImages[2],
								this.cellX[i] - 6, this.cellY[i] - 1, 0);
					}
					if (this.cells2[1][i].marked == 1) {
						graphics2.drawImage(this.boardImages[2],
								this.cellX[5 + i] - 6, this.cellY[5 + i] - 1, 0);
					}
					++i;
				}
				if (cells2[stage][selectedIndex].filled == 1) {
					if (this.frameCounter2 % 3 == 0) {
						graphics2.drawImage(boardImages[3],
								cellX[stage * 5 + stageIndex], cellY[stage * 5
										+ stageIndex] - 1, 0);
					} else {
						graphics2.drawImage(boardImages[3],
								cellX[stage * 5 + stageIndex], cellY[stage * 5
										+ stageIndex], 0);
					}
				}
				int py = 0;
				int chatY = this.chatY;
				int maxCharsPerLine = 39;
				int maxLines = 6;
				// Despite its name this is a y value: the chat box centre minus one and a half
				// text lines. With chatbox height 10 and lineHeight 14 it is chatY + 30 - 24 =
				// chatY + 6.
				int textLineCount = this.chatY + this.chatboxImages[0].getHeight() * maxLines / 2 - 3
						* (this.lineHeight + 2) / 2;
				// This x centres ten full-width characters.
				int w2 = this
						.screenWidth
						/ 2
						- font
								.stringWidth("好")
						* 10
						/ 2;
				this.drawFrame(py, chatY, maxCharsPerLine, maxLines);
				// bookIndex is set to the current map number before the text is drawn, and the
				// frame is drawn first so the text lies on top.
				this.bookIndex = stage * 5 + stageIndex;
				this.drawChatText(this.bookIndex, textLineCount,
						w2);

			}

}
