import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Draws the cart, its effect overlays, and the rows of character and item slots, laid out on a
 * 600-pixel-wide plane centered on the screen.
 */
public class GameScreen extends GameCanvas implements Runnable {

	public int EFF_POS;
	public int kignTimer;

	/* screen size */
	public int screenWidth;
	public int screenHeight;

	public Image imBanana;
	public Image[] imgRot2_kapa;
	public Image[] imfBullet;
	public Image overlayImage;
	public Image[] charImages;
	public Image[] altCharImages;
	public Image[] img_carryThunder;
	public Image[] img_gas;
	public Image img_sink;
	public Image[] img_GO;
	public Image frontImage;
	public boolean bananaHit;
	public boolean finished;
	public boolean flagRaised;
	public int[] charSlotState;
	public int eff_index;
	public int displayMode;
	public byte phase;
	int[][] cart;
	int[][] bk_cart;
	public static final byte FLAG_ON = 1;
	public int counter;
	int cartRemain;
	Image[] imfwheel;
	Image[] mat;
	Image[] itemBoxImages;
	Image[] img_tire;
	Image[] img_dm;
	Image[] img_shield;
	Image[] img_draft;
	Image[] cresh;
	int timer;
	int timer_cart;
	int[] cartClash;
	int[] carrotDelaySec;
	int[] cartMove;
	int[] cart_show;
	int[] cooldowns;
	int layoutMode;
	public int state;
	int step;
	int baseOffsetY;
	public boolean running;
	public boolean coinFlag;
	public int charIndex;
	public int charOffsetY;
	public int offsetX;
	public int offsetY;
	public Graphics graphics;
	public boolean active;

	public void drawCart(int index) {
	        int spacing = 0;
	        int remainder = 0;
	        int startSlot = 264;
	        int x = 0;
	        int y = 0;
	        int rx, ry;
	        int move = 1; //0 = no move, 1 = move

	        // Only slot 0 is tested. If slot 0 fails to load, the whole set is loaded again on the
	        // next call; a failure in any other slot leaves that slot null. The array must already
	        // be allocated with at least one entry.
	        if (cresh[0] == null) {
	            for (int i = 0; i < cresh.length; i++) {
	                try {
	                        cresh[i] = Image.createImage("/character/mix/cresh" + i + ".png");
	                    }

	                catch (IOException e) {
	                    System.out.println("Error on loading img_crash: " + e);
	                }
	            }
	        }
	        // Follows the same lazy loading rule as the crash images.
	        if (img_draft[0] == null) {
	            for (int i = 0; i < img_draft.length; i++) {
	                try {
	                    img_draft[i] = Image.createImage("/character/mix/card" + i + ".png");
	                }

	                catch (IOException e) {
	                    System.out.println("Error on loading img_draft: " + i + " " + e);
	                }
	            }
	        }

	        // The track band starts 144 pixels above the bottom. On a 320-pixel-high screen, baseY
	        // is 176.
	        int baseY = (screenHeight-144);
	        Image image = null;
	        int stage = 1;
	        // With offsetX 0, index 0 and a 240-wide screen, the cart sits at 264 - 180 = 84.
	        int cartX = offsetX + offsetFor(startSlot + index);

	        // Flag 1 of the cart row marks a crash. The sign of the jitter flips with the parity
	        // of timer_cart, so the cart shakes back and forth. In every case below, rx is added
	        // to y and ry is added to x.
	        if (cart[0][1] == 1) //if cart crash
	        {
	            if (timer_cart %2 == 0) {
	                rx = RandomUtil.nextInt(2);
	                ry = RandomUtil.nextInt(2);
	            } else {
	                rx = -RandomUtil.nextInt(2);
	                ry = -RandomUtil.nextInt(2);
	            }
	        } else //if cart not crash
	        {
	            if (carrotDelaySec[0] >= cartRemain - 1) {
	                // shake grows with the delay
	                int chance = 1 + carrotDelaySec[0] / (cartRemain - 1);
	                if (timer_cart % 2 == 0) {
	                    ry = RandomUtil.nextInt(chance);
	                    rx = RandomUtil.nextInt(chance);
	                } else {
	                    ry = -RandomUtil.nextInt(chance);
	                    rx = -RandomUtil.nextInt(chance);
	                }
	            }

	            else {
	                if (cartMove[0] % 2 == 0) {
	                    rx = 1;
	                    ry = 1;
	                } else {
	                    rx = 0;
	                    ry = 0;
	                }
	            }

	        }
	        // offsetY is reset on each call. The draft cases raise it by one on even ticks, but
	        // only after y has been computed. The raise therefore shows only in later uses of
	        // offsetY, such as the crash position and other drawing before the next reset.
	        offsetY = baseOffsetY;
	        int draw_normal = 1;

	        switch (cart_show[0]) {
			case 0: // left
				try {
					y = offsetY + 102 + rx + baseY;
					x = cartX + ry;
					image = imfwheel[1];
				} catch (Exception e) {
					System.out.println("Error on CART_DIRECTION_LEFT: " + e);
				}
				break;
			case 4: // front
				try {
					y = offsetY + 102 + baseY;
					x = cartX;
					image = imfwheel[0];
				} catch (Exception e) {
					System.out.println("Error on CART_DIRECTION_FRONT: " + e);
				}
				break;
			case 2: // right
				try {
					y = offsetY + 102 + rx + baseY;
					x = cartX + ry;
					image = imfwheel[2];
				} catch (Exception e) {
					System.out.println("Error on CART_DIRECTION_RIGHT: " + e);
				}
				break;
			case 1: // left draft
				try {
					// Drafting doubles the vertical shake.
					y = offsetY + 102 + (rx << 1) + baseY;
					x = cartX + ry;
					image = imfwheel[4];
					if (timer_cart % 2 == 0) {
											offsetY++;
										} else {
											offsetY = baseOffsetY;
										}
				} catch (Exception e) {
					System.out.println("Error on CART_DIRECTION_LEFT_DRAFT: " + e);
				}
				break;
			case 3: // right draft
				try {
					y = offsetY + 102 + (rx << 1) + baseY;
					// The right draft frame sits 5 pixels further right than the left one.
					x = cartX + ry + 5;
					image = imfwheel[5];
					if (timer_cart % 2 == 0) {
											offsetY++;
										} else {
											offsetY = baseOffsetY;
										}
				} catch (Exception e) {
					System.out.println("Error on CART_DIRECTION_RIGHT_DRAFT: " + e);
				}
				break;
			default:
				break;
			}

	        // Flag 0 or flag 5 skips every effect and the cart body. Only the tire, coin, banner,
	        // bubble and marker at the end are still drawn.
	        if (cart[0][5] == 1 || cart[0][0] == 1)
	            move = 0;
	        if (move == 1) {
	            if (cartClash[0] > 0) {
	                try {
	                    drawImageAt(x - 8, y + 15, cresh[2]);
	                } catch (Exception e) {
	                    System.out.println("Error on cart_clash: " + e);
	                }
	            }

	            // A crash swaps in the crash frame and clears draw_normal, so the regular body is
	            // not drawn over it. Flag 9 overrides the crash look.
	            if (cart[0][1] == 1 && cart[0][9] != 1) //crash
	            {
	                x = cartX + ry;
	                y = offsetY + 102 + rx + baseY;
	                image = imfwheel[3];
	                if (cart[0][3] == 1) //bingo
	                {
	                    drawImageAt(x - 2, y - 2, img_dm[5]);

	                    // Damage stars wobble by one pixel with the parity of timer_cart.
	                    drawImageAt(x - 14 + timer_cart % 2, y - 16 + timer_cart % 2, img_dm[0]);
	                    drawImageAt(x + 9, y - 23 + timer_cart % 2, img_dm[1]);
	                    drawImageAt(x + 26 - timer_cart % 2, y - 17 + timer_cart % 2, img_dm[2]);
	                }
	                drawImageAt(x, y, imfwheel[3]);

	                // Gas puffs appear only on screens at least 240 pixels wide, cycling three
	                // frames with timer_cart % 3.
	                if (screenWidth >= 240) {
	                    switch (timer_cart % 3) {
	                        case 0:
	                            drawImageAt(x - 20, y, img_gas[0]);
	                            break;
	                        case 1:
	                            drawImageAt(x - 35, y - 10, img_gas[1]);
	                            break;
	                        case 2:
	                            drawImageAt(x - 20, y - 15, img_gas[2]);
	                            break;
	                    }
	                }
	                draw_normal = 0;
	            } else //if cart not crash
	            {
	                if (cart[0][3] == 1 && cart[0][9] != 1) //bingo
	                {
						switch (cart_show[0]) {
		    			case 0:
		    				drawImageAt(x - 2, y - 2, img_dm[6]);
		    				break;
		    			case 4:
		    				drawImageAt(x - 2, y - 2, img_dm[4]);
		    				break;
		    			case 2:
		    				drawImageAt(x - 2, y - 2, img_dm[7]);
		    				break;
		    			case 1:
		    				drawImageAt(x - 2, y - 2, img_dm[8]);
		    				break;
		    			case 3:
			    			drawImageAt(x - 2, y - 2, img_dm[9]);
			    			break;
		    			default:
		    				break;
	                    }
	                    drawImageAt(x - 14 + timer_cart % 2, y - 16 + timer_cart % 2, img_dm[0]);
	                    drawImageAt(x + 9, y - 23 + timer_cart % 2, img_dm[1]);
	                    drawImageAt(x + 26 - timer_cart % 2, y - 17 + timer_cart % 2, img_dm[2]);
	                }
	            }

	            if (cart[0][4] == 1 && cart[0][9] != 1) {
	                try {
	                    if (img_shield[timer_cart % 2]==null) {
	                        img_shield[timer_cart % 2] = Image.createImage("/item/mix/item-shield" + timer_cart % 2 + ".png");
	                    }
	                } catch (IOException e) {
	                }
	                drawImageAt(x - 14,
	                        (y + 2),
	                        img_shield[timer_cart % 2]);
	            }

	            if (cart[0][6] == 1) {
	                // The banana is placed against the screen, 10 pixels from the left and 25
	                // above the bottom, not relative to the cart. Anchor 0 is treated as TOP |
	                // LEFT.
	                if (imBanana != null) {
	                    graphics.drawImage(imBanana,
	                            10,
	                            (screenHeight - imBanana.getHeight() - 25),
	                            0);
	                }
	            }

	            if (cart[0][7] == 1) {
	                // Four bullet frames, each held for two ticks of an eight-tick cycle. EFF_POS
	                // lifts the effect 40 pixels per call: starting from 0 it goes 40, 80, 120 and
	                // then stays there.
	                if ((timer_cart % 8) >= 0 && (timer_cart % 8) < 2) {
	                    graphics.drawImage(imfBullet[0], x - 14 - 2, ((y + 2) - EFF_POS - 3), 0);
	                } else if ((timer_cart % 8) >= 2 && (timer_cart % 8) < 4) {
	                    graphics.drawImage(imfBullet[1], x - 14, ((y + 2) - EFF_POS), 0);
	                } else if ((timer_cart % 8) >= 4 && (timer_cart % 8) < 6) {
	                    graphics.drawImage(imfBullet[2], x - 14 + 2, ((y + 2) - EFF_POS + 2), 0);
	                } else if ((timer_cart % 8) >= 6 && (timer_cart % 8) < 8) {
	                    graphics.drawImage(imfBullet[3], x - 14, ((y + 2) - EFF_POS - 4), 0);
	                }
	                if (EFF_POS < 120) {
	                    EFF_POS += 40;
	                }
	            }
	            if (cart[0][8] == 1) {
	                if ((timer_cart % 4) == 0) {
	                    // Anchor 20 is TOP | LEFT. Tick 0 uses the draft wheel frame, and ticks 1
	                    // and 2 use imgRot2_kapa by index. Tick 3 reuses frame 1 with transform 2,
	                    // which is Sprite.TRANS_MIRROR.
	                    graphics.drawImage(imfwheel[4], x, y, 20);
	                } else if ((timer_cart % 4) == 3) { // mirrored frame
	                    graphics.drawRegion(imgRot2_kapa[1], 0, 0, imgRot2_kapa[1].getWidth(), imgRot2_kapa[1].getHeight(), 2, x, y, 20);
	                } else {
	                    graphics.drawImage(imgRot2_kapa[timer_cart % 4], x, y, 20);
	                }
	            }

	            if (cart[0][9] == 1) {

	                // Thunder frames run 0 to 7, and frames 5 to 7 sit 7 pixels further right.
	                // eff_index keeps rising past 7, which only stops the frames from being drawn.
	                if (eff_index <= 7) {
	                    if (eff_index < 5) {
	                        drawImageAt(x,
	                                y,
	                                img_carryThunder[eff_index]);
	                    } else {
	                        drawImageAt(x + 7,
	                                y,
	                                img_carryThunder[eff_index]);

	                    }
	                }
	                eff_index++;

	                // Starting from 0, the lift jumps to 90 in one step. The first call draws the
	                // cart in place; later calls draw it 90 pixels higher with the sink image
	                // beneath.
	                if (kignTimer == 90) {
	                    drawImageAt(x + 10,
	                            y + 35,
	                            img_sink);
	                }

	                if ((timer_cart % 4) == 0) {
	                    graphics.drawImage(imfwheel[4], x, y - kignTimer, 20);
	                } else if ((timer_cart % 4) == 3) { // mirrored frame
	                    graphics.drawRegion(imgRot2_kapa[1], 0, 0, imgRot2_kapa[1].getWidth(), imgRot2_kapa[1].getHeight(), 2, x, y - kignTimer, 20);
	                } else {
	                    graphics.drawImage(imgRot2_kapa[timer_cart % 4], x, y - kignTimer, 20);
	                }

	                if (kignTimer < 90) {
	                    kignTimer += 90;
	                }
	            }

	            // Dust and skid frames for the two draft directions alternate with the parity of
	            // timer, not timer_cart.
	            if (draw_normal == 1) {
	                try {
						switch (cart_show[0]) {
		    			case 1:
		    				if (timer % 2 == 1) {
		    					drawImageAt(x + 36, y + 22, img_draft[0]);
		    				}

							drawImageAt(x - 28, y + 35, img_draft[6]);

							if (timer % 2 == 0) {
								drawImageAt(x - 15, y + 35, img_draft[2]);
							} else {
								drawImageAt(x - 19, y + 27, img_draft[4]);
							}
		    				break;
		    			case 3:
				    		if (timer % 2 == 1) {
				    			drawImageAt(x - 15, y + 22, img_draft[1]);
				    		}

							drawImageAt(x + 21, y + 35, img_draft[7]);

							if (timer % 2 == 0) {
								drawImageAt(x + 36, y + 35, img_draft[3]);
							} else {
								drawImageAt(x + 32, y + 27, img_draft[5]);
							}
				    		break;
		    			default:
		    				break;
		    			}
	                    // The body frame is drawn only when none of flags 7, 8 or 9 is set, since
	                    // those flags draw their own cart frames.
	                    if (cart[0][8] !=1 && cart[0][7] != 1 && cart[0][9] != 1) {

	                        drawImageAt(x, y, image);

	                        if (cart_show[0] == 4) {
	                            if ((timer_cart) % 2 == 0) {
	                                drawImageAt(x + 16, y + 35, img_GO[1]);
	                            } else {
	                                drawImageAt(x + 18, y + 40, img_GO[0]);
	                            }
	                        }
	                    }
	                } catch (Exception e) {
	                    System.out.println("Error on check_draw_normal == 1: " + e);
	                }
	            }
	            // Crash sparks shift by 2 pixels on even values of timer, so they flicker.
	            if (cartClash[0] > 0) {
	                int crash_test = 0;

	                if (timer % 2 == 0) {
	                    crash_test = 2;
	                }

	                drawImageAt((x + 17 + crash_test), (y - 10 - crash_test),
	                        cresh[1]);
	                drawImageAt((x + 28 + crash_test), (y - 2 - crash_test),
	                        cresh[0]);
	                drawImageAt((x - crash_test), (y - 5 + crash_test),
	                        cresh[1]);
	                drawImageAt((x + 1 - crash_test), (y + 15 + crash_test), cresh[1]);
	                drawImageAt((x + 11 - crash_test), (y + 4 + crash_test),
	                        cresh[0]);
	            }
	            if (cart[0][1] == 0) {
					switch (cart_show[0]) {
					case 4:
						// While the cart is shaking, the front shadow blinks on even ticks and the
						// break skips the GO frames. Otherwise both appear only on the rx == 0
						// phase of the bob.
						if (carrotDelaySec[0] >= cartRemain - 1) {
							if (timer_cart % 2 == 0 && cart[0][7] == 0 && cart[0][9] == 0 && cart[0][8] == 0) {
								drawImageAt(x + 2, y + 29, imfwheel[6]);
							}
							break;
						}
						if (rx == 0) {
							if (cart[0][7] == 0 && cart[0][9] == 0 && cart[0][8] == 0) {
								drawImageAt(x + 2, y + 29, imfwheel[6]);
							}
							if (cart_show[0] == 4 && cart[0][8] != 1 && cart[0][7] != 1 && cart[0][9] != 1) {
								if (timer_cart % 2 == 0) {
									drawImageAt(x + 16, y + 35, img_GO[1]);
								} else {
									drawImageAt(x + 18, y + 40, img_GO[0]);
								}
							}
						}
						break;
					default:
						break;
					}

	            } else {
	                // A crashed cart gets mat frame 1 or 2 by parity; mat[0] is not used here.
	                if (cart[0][9] != 1 && cart[0][7] != 1) {
	                    drawImageAt((x + 6), (y + 27), mat[timer_cart % 2 + 1]);
	                }
	            }
	        }
	        if (cart[0][2] == 1 && cart[0][9] != 1) {
	            drawImageAt((x - 4), (y - 43 + timer_cart % 2), img_tire[3]);
	        }

	        // Centers the coin image horizontally on the front wheel frame and lifts it by
	        // charOffsetY plus half its own height.
	        if (coinFlag) {
	            drawImageAt(x + imfwheel[0].getWidth() / 2 - charImages[charIndex].getWidth() / 2, y - charOffsetY - charImages[charIndex].getHeight() / 2, charImages[charIndex]);
	        }
	        if (bananaHit) {
	            drawBanner(x, y);
	        }
	        if (flagRaised) {
	            drawBubble(x, y);
	        }
	        if (finished) {
	            drawMarker(x, y);
	        }
	    }

	/**
	 * Maps an x from the 600-pixel-wide layout onto the screen by dropping half of the surplus
	 * width, so the layout stays centered. With screenWidth 240 the shift is (600 - 240) / 2 =
	 * 180, so offsetFor(264) gives 84. A screen wider than 600 makes the shift negative and moves
	 * things right.
	 */
	public int offsetFor(int x) {
		int canvasWidth = 600;
		return x - ((canvasWidth - screenWidth) / 2);
	}

	/**
	 * Same centering as offsetFor, but for a layout of the given width instead of 600.
	 */
	public int offsetForWidth(int width, int x) {
		int canvasWidth = width;
		return x - ((canvasWidth - screenWidth) / 2);
	}

	/**
	 * Zeroes every flag of the row in both cart and bk_cart, except exceptFlag. Pass an index
	 * outside the row, such as -1, to clear them all.
	 */
	public void clearCartFlags(int index, int exceptFlag) {
		for (int i = 0; i < cart[index].length; i++) {
			if (i != exceptFlag) {
				cart[index][i] = 0;
				bk_cart[index][i] = 0;
			}
		}
	}

	public void drawCurrentCharImage() {
		graphics.drawImage(charImages[charIndex], 0, 0, 0);
	}

	/**
	 * Draws the character image of the given row (1-5) in each occupied slot.
	 */
	public void drawCharSlots(int coinDisplayCode, int rx) {
		// Follows the slot layout rule shared with drawItemSlots. Each row sets a bottom edge (54,
		// 65, 86, 110 or 140 below slotY) and a scale of n / 192 for the 39-pixel slot spacing, so
		// farther rows draw narrower. For example, row 1, layout 0, slot 3 gives (21 + 3 * 39) *
		// 35 / 192 = 4830 / 192 = 25. A code outside 1 to 5 draws nothing.
		Image displayImage = null;
		int slotSpacing = 21 + 18; // 39
		int baseY = screenHeight - 144;
		int slotX = offsetX + rx;
		int slotY = offsetY + baseY;

		switch (coinDisplayCode) {
		case 1:
			if (displayMode == 0 || displayMode == 2) {
				if (charImages[0] != null) displayImage = charImages[0];
			} else if (displayMode == 1) {
				if (altCharImages[0] != null) displayImage = altCharImages[0];
			}
			// Images are bottom-aligned on the row edge. The chosen image must be non-null,
			// because its height is read before the loop; that needs displayMode 0, 1 or 2 and a
			// loaded image.
			int baseY1 = slotY + (54 - displayImage.getHeight());
			for (int i = 0; i < 4; i++) {
				int slotX1 = offsetX + rx;
				// Only the first four slots are read. A negative state leaves the slot empty.
				if (charSlotState[i] >= 0) {
					switch (layoutMode) {
					case 0:
						slotX1 += offsetFor(282) + (21 + i * slotSpacing) * 35 / 192;
						break;
					case 1:
						slotX1 += offsetFor(287) + (21 + i * slotSpacing) * 45 / 192;
						break;
					case 2:
						slotX1 += offsetFor(266) + (21 + i * slotSpacing) * 45 / 192;
						break;
					}
					drawImageAt(slotX1, baseY1, displayImage);
				}
			}
			break;
		case 2:
			if (displayMode == 0 || displayMode == 2) {
				if (charImages[1] != null) displayImage = charImages[1];
			} else if (displayMode == 1) {
				if (altCharImages[1] != null) displayImage = altCharImages[1];
			}
			int baseY2 = slotY + (65 - displayImage.getHeight());
			for (int i = 0; i < 4; i++) {
				int slotX2 = offsetX + rx;
				if (charSlotState[i] >= 0) {
					switch (layoutMode) {
					case 0:
						slotX2 += offsetFor(271) + (21 + i * slotSpacing) * 55 / 192;
						break;
					case 1:
						slotX2 += offsetFor(267) + (21 + i * slotSpacing) * 64 / 192;
						break;
					case 2:
						slotX2 += offsetFor(269) + (21 + i * slotSpacing) * 64 / 192;
						break;
					}
					drawImageAt(slotX2, baseY2, displayImage);
				}
			}
			break;
		case 3:
			if (displayMode == 0 || displayMode == 2) {
				if (charImages[2] != null) displayImage = charImages[2];
			} else if (displayMode == 1) {
				if (altCharImages[2] != null) displayImage = altCharImages[2];
			}
			int baseY3 = slotY + (86 - displayImage.getHeight());
			for (int i = 0; i < 4; i++) {
				int slotX3 = offsetX + rx;
				if (charSlotState[i] >= 0) {
					switch (layoutMode) {
					case 0:
						slotX3 += offsetFor(253) + (21 + i * slotSpacing) * 92 / 192;
						break;
					case 1:
						slotX3 += offsetFor(235) + (21 + i * slotSpacing) * 104 / 192;
						break;
					case 2:
						slotX3 += offsetFor(261) + (21 + i * slotSpacing) * 104 / 192;
						break;
					}
					drawImageAt(slotX3, baseY3, displayImage);
				}
			}
			break;
		case 4:
			if (displayMode == 0 || displayMode == 2) {
				if (charImages[3] != null) displayImage = charImages[3];
			} else if (displayMode == 1) {
				if (altCharImages[3] != null) displayImage = altCharImages[3];
			}
			int baseY4 = slotY + (110 - displayImage.getHeight());
			for (int i = 0; i < 4; i++) {
				int slotX4 = offsetX + rx;
				if (charSlotState[i] >= 0) {
					switch (layoutMode) {
					case 0:
						slotX4 += offsetFor(231) + (21 + i * slotSpacing) * 136 / 192;
						break;
					case 1:
						slotX4 += offsetFor(211) + (21 + i * slotSpacing) * 151 / 192;
						break;
					case 2:
						slotX4 += offsetFor(238) + (21 + i * slotSpacing) * 151 / 192;
						break;
					}
					drawImageAt(slotX4, baseY4, displayImage);
				}
			}
			break;
		case 5:
			if (displayMode == 0 || displayMode == 2) {
				if (charImages[4] != null) displayImage = charImages[4];
			} else if (displayMode == 1) {
				if (altCharImages[4] != null) displayImage = altCharImages[4];
			}
			int baseY5 = slotY + (140 - displayImage.getHeight());
			for (int i = 0; i < 4; i++) {
				int slotX5 = offsetX + rx;
				if (charSlotState[i] >= 0) {
					switch (layoutMode) {
					case 0:
						// Layout 0 on the nearest row uses the spacing unscaled, while layouts 1
						// and 2 widen it. For example, slot 1 gives 60 * 202 / 192 = 63.
						slotX5 += offsetFor(203) + 21 + i * slotSpacing;
						break;
					case 1:
						slotX5 += offsetFor(190) + (21 + i * slotSpacing) * 202 / 192;
						break;
					case 2:
						slotX5 += offsetFor(208) + (21 + i * slotSpacing) * 202 / 192;
						break;
					}
					drawImageAt(slotX5, baseY5, displayImage);
				}
			}
			break;
		}
	}

	/**
	 * Draws the item box of the given row (1-5) in each slot with a cooldown of zero or more.
	 */
	public void drawItemSlots(int coinDisplayCode, int rx) {
		int slotSpacing = 21 + 18; // 39
		int baseY = screenHeight - 144;
		Image displayImage = null;
		// Loads any missing box images. An IOException stops the loop and paints the error in red
		// at the top left. The remaining slots stay null and are retried on the next call.
		try {
			for (int i = 0; i < itemBoxImages.length; i++) {
				if (itemBoxImages[i] == null) {
					itemBoxImages[i] = Image.createImage("/item/mix/itembox" + i + ".png");
				}
			}
		} catch (IOException e) {
			graphics.setColor(0xFF0000);
			graphics.drawString("" + e, 0, 0, 0);
		}
		int slotX = offsetX + rx;
		int slotY = offsetY + baseY;
		switch (coinDisplayCode) {
		case 1:
			displayImage = itemBoxImages[0];
			int baseY1 = slotY + (54 - displayImage.getHeight());
			for (int i = 0; i < 4; i++) {
				int slotX1 = offsetX + rx;
				// A box shows for a cooldown of zero or more; a negative cooldown hides it.
				if (cooldowns[i] >= 0) {
					switch (layoutMode) {
					case 0:
						slotX1 += offsetFor(282) + (21 + i * slotSpacing) * 35 / 192;
						break;
					case 1:
						slotX1 += offsetFor(287) + (21 + i * slotSpacing) * 45 / 192;
						break;
					case 2:
						slotX1 += offsetFor(266) + (21 + i * slotSpacing) * 45 / 192;
						break;
					}
					drawImageAt(slotX1, baseY1, displayImage);
				}
			}
			break;
		case 2:
			displayImage = itemBoxImages[1];
			int baseY2 = slotY + (65 - displayImage.getHeight());
			for (int i = 0; i < 4; i++) {
				int slotX2 = offsetX + rx;
				if (cooldowns[i] >= 0) {
					switch (layoutMode) {
					case 0:
						slotX2 += offsetFor(271) + (21 + i * slotSpacing) * 55 / 192;
						break;
					case 1:
						slotX2 += offsetFor(267) + (21 + i * slotSpacing) * 64 / 192;
						break;
					case 2:
						slotX2 += offsetFor(269) + (21 + i * slotSpacing) * 64 / 192;
						break;
					}
					drawImageAt(slotX2, baseY2, displayImage);
				}
			}
			break;
		case 3:
			displayImage = itemBoxImages[2];
			int baseY3 = slotY + (86 - displayImage.getHeight());
			for (int i = 0; i < 4; i++) {
				int slotX3 = offsetX + rx;
				if (cooldowns[i] >= 0) {
					switch (layoutMode) {
					case 0:
						slotX3 += offsetFor(253) + (21 + i * slotSpacing) * 92 / 192;
						break;
					case 1:
						slotX3 += offsetFor(235) + (21 + i * slotSpacing) * 104 / 192;
						break;
					case 2:
						slotX3 += offsetFor(261) + (21 + i * slotSpacing) * 104 / 192;
						break;
					}
					drawImageAt(slotX3, baseY3, displayImage);
				}
			}
			break;
		case 4:
			displayImage = itemBoxImages[3];
			int baseY4 = slotY + (110 - displayImage.getHeight());
			for (int i = 0; i < 4; i++) {
				int slotX4 = offsetX + rx;
				if (cooldowns[i] >= 0) {
					switch (layoutMode) {
					case 0:
						slotX4 += offsetFor(231) + (21 + i * slotSpacing) * 136 / 192;
						break;
					case 1:
						slotX4 += offsetFor(211) + (21 + i * slotSpacing) * 151 / 192;
						break;
					case 2:
						slotX4 += offsetFor(238) + (21 + i * slotSpacing) * 151 / 192;
						break;
					}
					drawImageAt(slotX4, baseY4, displayImage);
				}
			}
			break;
		case 5:
			displayImage = itemBoxImages[4];
			int baseY5 = slotY + (140 - displayImage.getHeight());
			for (int i = 0; i < 4; i++) {
				int slotX5 = offsetX + rx;
				if (cooldowns[i] >= 0) {
					switch (layoutMode) {
					case 0:
						slotX5 += offsetFor(203) + 21 + i * slotSpacing;
						break;
					case 1:
						slotX5 += offsetFor(190) + (21 + i * slotSpacing) * 202 / 192;
						break;
					case 2:
						slotX5 += offsetFor(208) + (21 + i * slotSpacing) * 202 / 192;
						break;
					}
					drawImageAt(slotX5, baseY5, displayImage);
				}
			}
			break;
		}
	}

}
