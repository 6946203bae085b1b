/*
 * Loads one stage's data and images into a GameScreen. loadStage copies a stage's object-type grid
 * into game.objectTypes, then loads road-side images, then road images when game.flags[4] is 1,
 * then grass images, sampling free memory around each image step. Each image loader catches its
 * own exceptions, so a failed image load never stops loadStage. initHitBoxes is separate from
 * loadStage and writes positions into HitBox objects that must already exist in
 * game.roadsideBoxes. alignRight turns a distance from the right edge into a left x coordinate.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class StageLoader {
	/**
	 * Width that alignRight measures from; every call mirrors against this one value.
	 */
	public static final int screenWidth = 600;
	public static int stage;
	public static final int levelOne = 1;
	public static final int levelTwo = 2;
	public static final int levelThree = 3;

	/**
	 * Target of every loading method: object types, hit box positions and image arrays are all
	 * written into this screen's fields.
	 */
	GameScreen game;

	public final int yPosA = 332;
	public final int yPosB = 106;
	public final int yPosC = 336;
	public final int yPosD = 118;
	public final int yPosE = 237;
	public final int yPosF = 124;
	public final int yPosG = 307;

	public final int laneIndex = 1;


	/**
	 * Loads nothing; the screen is only filled when loadStage or initHitBoxes is called.
	 */
	StageLoader(GameScreen g) {
		this.game = g;
	}

	/**
	 * Copies one stage's object-type grid into game.objectTypes as a fresh array, so later edits to the
	 * table never touch this literal data.
	 */
	public void initObjectTypes(int stage) {
		// Indexed as [stage][row][column]: four stages of five rows of twelve entries each, and
		// the four stage blocks hold the same values. The literal is built anew on every call.
		byte[][][] objectTypeData = { { { -1, -1, 4, 4, 3, 3, 2,
							   2, 1, 1, 0, 0},
							 { -1, 4, 4, 3, 3, 2, 2,
							   1, 1, 0, 0, 0},
							 { -1, 5, 5, 4, 4, 3, 3,
							   2, 2, 1, 1, 0},
							 { -1, -1, 3, 3, 2, 2, 1,
							   1, 0, 0, 0, 0},
							 { -1, -1, 3, 3, 2, 2, 1,
							   1, 0, 0, -1, -1}
						   },
						   { { -1, -1, 4, 4, 3, 3, 2,
							   2, 1, 1, 0, 0},
							 { -1, 4, 4, 3, 3, 2, 2,
							   1, 1, 0, 0, 0},
							 { -1, 5, 5, 4, 4, 3, 3,
							   2, 2, 1, 1, 0},
							 { -1, -1, 3, 3, 2, 2, 1,
							   1, 0, 0, 0, 0},
							 { -1, -1, 3, 3, 2, 2, 1,
							   1, 0, 0, -1, -1}
						   },
						   { { -1, -1, 4, 4, 3, 3, 2,
							   2, 1, 1, 0, 0},
							 { -1, 4, 4, 3, 3, 2, 2,
							   1, 1, 0, 0, 0},
							 { -1, 5, 5, 4, 4, 3, 3,
							   2, 2, 1, 1, 0},
							 { -1, -1, 3, 3, 2, 2, 1,
							   1, 0, 0, 0, 0},
							 { -1, -1, 3, 3, 2, 2, 1,
							   1, 0, 0, -1, -1}
						   },
						   { { -1, -1, 4, 4, 3, 3, 2,
							   2, 1, 1, 0, 0},
							 { -1, 4, 4, 3, 3, 2, 2,
							   1, 1, 0, 0, 0},
							 { -1, 5, 5, 4, 4, 3, 3,
							   2, 2, 1, 1, 0},
							 { -1, -1, 3, 3, 2, 2, 1,
							   1, 0, 0, 0, 0},
							 { -1, -1, 3, 3, 2, 2, 1,
							   1, 0, 0, -1, -1}
						   }
		};
		// Only stages 0 to 3 have data; any other value leaves game.objectTypes unchanged.
		switch (stage) {
		case 0:
		case 1:
		case 2:
		case 3:
			// The grid's shape comes from the stage's row count and the length of row 0, so every
			// row is taken to have that length; with this data it is 5 by 12. Replacing the array
			// means anything holding the previous game.objectTypes keeps the old values.
			game.objectTypes = new byte[objectTypeData[stage].length][objectTypeData[stage][0].length];
			for (int i = 0; i < objectTypeData[stage].length; i++) {
				for (int j = 0; j < objectTypeData[stage][i].length; j++) {
					game.objectTypes[i][j] = objectTypeData[stage][i][j];
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Writes stage-specific positions into the existing HitBox objects of game.roadsideBoxes; it
	 * creates no boxes.
	 */
	public void initHitBoxes(int stage) {
		// Indexed as [stage][row][axis][box]: axis 0 holds x positions and axis 1 y positions, and
		// a row has as many boxes as its x list. Row lengths are 6, 5, 6, 3 and 6, and all four
		// stages are identical.
		short[][][][] rightBoxData = { { { { 318, 329, 344, 365, 390, 416},
									 { 36, 45, 46, 62, 76, 94}
								   },
								   { { 324, 339, 356, 377, 405},
									 { 48, 53, 56, 62, 67}
								   },
								   { { 318, 330, 348, 367, 393, 433},
									 { 43, 45, 48, 50, 53, 57}
								   },
								   { { 355, 383, 422},
									 { 63, 77, 91}
								   },
								   { { 330, 351, 373, 404, 443, 489},
									 { 44, 48, 54, 62, 72, 80}
								   }
		},
		{ { { 318, 329, 344, 365, 390, 416},
			{ 36, 45, 46, 62, 76, 94}
		  },
		{ { 324, 339, 356, 377, 405},
		  { 48, 53, 56, 62, 67}
		},
		{ { 318, 330, 348, 367, 393, 433},
		  { 43, 45, 48, 50, 53, 57}
		},
		{ { 355, 383, 422},
		  { 63, 77, 91}
		},
		{ { 330, 351, 373, 404, 443, 489},
		  { 44, 48, 54, 62, 72, 80}
		}
		},
		{ { { 318, 329, 344, 365, 390, 416},
			{ 36, 45, 46, 62, 76, 94}
		  },
		{ { 324, 339, 356, 377, 405},
		  { 48, 53, 56, 62, 67}
		},
		{ { 318, 330, 348, 367, 393, 433},
		  { 43, 45, 48, 50, 53, 57}
		},
		{ { 355, 383, 422},
		  { 63, 77, 91}
		},
		{ { 330, 351, 373, 404, 443, 489},
		  { 44, 48, 54, 62, 72, 80}
		}
		},
		{ { { 318, 329, 344, 365, 390, 416},
			{ 36, 45, 46, 62, 76, 94}
		  },
		{ { 324, 339, 356, 377, 405},
		  { 48, 53, 56, 62, 67}
		},
		{ { 318, 330, 348, 367, 393, 433},
		  { 43, 45, 48, 50, 53, 57}
		},
		{ { 355, 383, 422},
		  { 63, 77, 91}
		},
		{ { 330, 351, 373, 404, 443, 489},
		  { 44, 48, 54, 62, 72, 80}
		}
		} };
		// Straight rows are shorter or longer per stage, for example stage 1 row 0 has 6 boxes where
		// stage 0 has 5.
		short[][][][] straightBoxData = { { { { 340, 336, 338, 357, 383},
									 { 46, 55, 66, 82, 96}
								   },
								   { { 338, 335, 346, 367, 403},
									 { 48, 53, 56, 62, 67}
								   },
								   { { 342, 340, 340, 357, 389},
									 { 43, 45, 48, 50, 53}
								   },
								   { { 347, 372, 414, 427},
									 { 63, 77, 91, 72}
								   },
								   { { 346, 347, 355, 384, 427},
									 { 44, 48, 54, 62, 72}
								   }
		},
		{ { { 340, 336, 338, 357, 383, 426},
			{ 36, 45, 46, 62, 76, 94}
		  },
		{ { 338, 335, 346, 367, 403},
		  { 48, 53, 56, 62, 67}
		},
		{ { 342, 340, 340, 357, 389},
		  { 43, 45, 48, 50, 53}
		},
		{ { 347, 372, 414},
		  { 63, 77, 91}
		},
		{ { 346, 347, 355, 384, 427, 489},
		  { 44, 48, 54, 62, 72, 80}
		}
		},
		{ { { 340, 336, 338, 357, 383},
			{ 46, 55, 66, 82, 96}
		  },
		{ { 338, 335, 346, 367, 403},
		  { 48, 53, 56, 62, 67}
		},
		{ { 342, 340, 340, 357, 389},
		  { 43, 45, 48, 50, 53}
		},
		{ { 347, 372, 414, 427},
		  { 63, 77, 91, 72}
		},
		{ { 346, 347, 355, 384, 427},
		  { 44, 48, 54, 62, 72}
		}
		},
		{ { { 340, 336, 338, 357, 383},
			{ 46, 55, 66, 82, 96}
		  },
		{ { 338, 335, 346, 367, 403},
		  { 48, 53, 56, 62, 67}
		},
		{ { 342, 340, 340, 357, 389},
		  { 43, 45, 48, 50, 53}
		},
		{ { 347, 372, 414, 427},
		  { 63, 77, 91, 72}
		},
		{ { 346, 347, 355, 384, 427},
		  { 44, 48, 54, 62, 72}
		}
		} };
		// Same [stage][row][axis][box] layout as the other two tables; each row's x list
		// decreases, row lengths are 6, 5, 6, 3 and 6, and all four stages are identical.
		short[][][][] leftBoxData = { { { { 286, 260, 231, 202, 168, 137},
									{ 46, 55, 66, 82, 96, 114}
								  },
								  { { 272, 243, 209, 175, 137},
									{ 48, 53, 56, 62, 67}
								  },
								  { { 290, 267, 234, 202, 169, 130},
									{ 43, 45, 48, 50, 53, 57}
								  },
								  { { 229, 192, 158},
									{ 63, 77, 91}
								  },
								  { { 282, 255, 212, 169, 117, 54},
									{ 44, 48, 54, 62, 72, 80}
								  }
		},
		{ { { 286, 260, 231, 202, 168, 137},
			{ 46, 55, 66, 82, 96, 114}
		  },
		{ { 272, 243, 209, 175, 137},
		  { 48, 53, 56, 62, 67}
		},
		{ { 290, 267, 234, 202, 169, 130},
		  { 43, 45, 48, 50, 53, 57}
		},
		{ { 229, 192, 158},
		  { 63, 77, 91}
		},
		{ { 282, 255, 212, 169, 117, 54},
		  { 44, 48, 54, 62, 72, 80}
		}
		},
		{ { { 286, 260, 231, 202, 168, 137},
			{ 46, 55, 66, 82, 96, 114}
		  },
		{ { 272, 243, 209, 175, 137},
		  { 48, 53, 56, 62, 67}
		},
		{ { 290, 267, 234, 202, 169, 130},
		  { 43, 45, 48, 50, 53, 57}
		},
		{ { 229, 192, 158},
		  { 63, 77, 91}
		},
		{ { 282, 255, 212, 169, 117, 54},
		  { 44, 48, 54, 62, 72, 80}
		}
		},
		{ { { 286, 260, 231, 202, 168, 137},
			{ 46, 55, 66, 82, 96, 114}
		  },
		{ { 272, 243, 209, 175, 137},
		  { 48, 53, 56, 62, 67}
		},
		{ { 290, 267, 234, 202, 169, 130},
		  { 43, 45, 48, 50, 53, 57}
		},
		{ { 229, 192, 158},
		  { 63, 77, 91}
		},
		{ { 282, 255, 212, 169, 117, 54},
		  { 44, 48, 54, 62, 72, 80}
		}
		} };
		// The switch has only a default branch, so every stage value takes it; stage must be 0 to
		// 3, or indexing the data tables throws ArrayIndexOutOfBoundsException, which this method
		// does not catch.
		switch (stage) {
		default:
			for (int i = 0; i < rightBoxData[stage].length; i++) {
				// The box count comes from the data, not from the cell array, so rightCells[i]
				// must already hold at least that many HitBox objects; for row 0 that is 6.
				for (int k = 0; k < rightBoxData[stage][i][0].length; k++) {
					game.roadsideBoxes.rightCells[i][k].posX = rightBoxData[stage][i][0][k];
					game.roadsideBoxes.rightCells[i][k].posY = rightBoxData[stage][i][1][k];
				}
			}
			// Straight row lengths vary by stage: stage 1 writes 3 boxes into row 3 where the
			// other stages write 4, so in stage 1 box 3 of that row keeps whatever position an
			// earlier call left there.
			for (int i = 0; i < straightBoxData[stage].length; i++) {
				for (int k = 0; k < straightBoxData[stage][i][0].length; k++) {
					game.roadsideBoxes.straightCells[i][k].posX = straightBoxData[stage][i][0][k];
					game.roadsideBoxes.straightCells[i][k].posY = straightBoxData[stage][i][1][k];
				}
			}
			// Left cells need 6, 5, 6, 3 and 6 existing boxes in rows 0 to 4.
			for (int i = 0; i < leftBoxData[stage].length; i++) {
				for (int k = 0; k < leftBoxData[stage][i][0].length; k++) {
					game.roadsideBoxes.leftCells[i][k].posX = leftBoxData[stage][i][0][k];
					game.roadsideBoxes.leftCells[i][k].posY = leftBoxData[stage][i][1][k];
				}
			}
		}
	}

	/**
	 * The object types come first, then roads, optional road images and grass; stages outside 0 to 3 skip
	 * only the flag step.
	 */
	public void loadStage(int stage, int difficulty) {
		// Each case passes its own stage number to initObjectTypes; any other stage loads no
		// object types but still goes on to the image steps below.
		switch (stage) {
		case 0:
			initObjectTypes(0);
			break;
		case 1:
			initObjectTypes(1);
			break;
		case 2:
			initObjectTypes(2);
			break;
		case 3:
			initObjectTypes(3);
			break;
		default:
			break;
		}
		// free memory is sampled around each loading step
		long lStart = Runtime.getRuntime().freeMemory();
		// Exceptions from image loading are caught inside each loader, so loadStage always reaches
		// the next step.
		this.loadRoadsideImages(stage, difficulty);
		long lEnd = Runtime.getRuntime().freeMemory();
		// Each difference is the memory a step consumed, start minus end; for 500000 bytes free
		// before and 420000 after, lTime1 is 80000. A garbage collection inside the step can make
		// it negative.
		long lTime1 = lStart - lEnd;
		lStart = Runtime.getRuntime().freeMemory();
		// Road images load only when game.flags[4] is 1.
		if (game.flags[4] == 1) {
			this.loadRoadImages(stage, difficulty);
		}
		lEnd = Runtime.getRuntime().freeMemory();
		long lTime3 = lStart - lEnd;
		lStart = Runtime.getRuntime().freeMemory();
		// Grass depends on difficulty only; no stage is passed.
		this.loadGrassImages(difficulty);
		lEnd = Runtime.getRuntime().freeMemory();
		long lTime5 = lStart - lEnd;
	}

	/**
	 * Fills slots 0 to 2 of game.allFrameImgs with three road frame sets; neither parameter is
	 * read. If a load throws, earlier slots stay filled, later ones are skipped, and System.gc is
	 * not called.
	 */
	public void loadRoadImages(int stageNumber, int difficulty) {
		try {
			this.game.loadRoadImages(this.game.allFrameImgs, 0, "road10");
			this.game.loadRoadImages(this.game.allFrameImgs, 1, "road11");
			this.game.loadRoadImages(this.game.allFrameImgs, 2, "road12");
			System.gc();
		}
		catch (Exception ex) {
		}
	}

	/**
	 * Difficulty 0 uses the road3 image set and any other difficulty uses road2; stageNumber is not read.
	 */
	public void loadRoadsideImages(int stageNumber, int difficulty) {
		try {
			if (difficulty == 0) {
				// Only IOException is caught here: the loads after the failing one are skipped but
				// the sharing loop below still runs, while any other exception reaches the outer
				// catch and skips both the loop and System.gc.
				try {
					// Five side sets go into slots 0 to 4 of game.roadImagesB, and a sixth goes
					// straight into slot 1 of game.roadImages2D.
					this.game.loadImageRow(this.game.roadImagesB, 2, 0, "road3_side0");
					this.game.loadImageRow(this.game.roadImagesB, 2, 1, "road3_side1");
					this.game.loadImageRow(this.game.roadImagesB, 2, 2, "road3_side2");
					this.game.loadImageRow(this.game.roadImagesB, 2, 3, "road3_side3");
					this.game.loadImageRow(this.game.roadImagesB, 2, 4, "road3_side4");
					this.game.loadImageRow(this.game.roadImages2D, 2, 1, "road3_side5");
					System.out.println("loading stage 2 img_bg_object_left_6");
				}
				catch (IOException ev) {
					System.out.println("Error on loading stage 2 img_bg_object_left: " + ev);
				}
				// every slot except 1 is shared with the first road-side set
				for(int row = 0; row<TrackMap.ROWS; row++){
				  // Assigns element references, so for every row except 1 both arrays then point
				  // to the same objects; row 1 keeps the separately loaded sixth set. Running
				  // after the loads makes the shared rows reflect the set just loaded.
				  if(row != 1){
				  this.game.roadImages2D[row] = this.game.roadImagesB[row];
				  }
				}
			}
			else {

					// Every difficulty other than 0, negative values included, takes this branch;
					// its loads and sharing follow the same slots as the difficulty 0 branch.
					System.out.println("loading stage 2 img_bg_object_left_0");
					try {
						this.game.loadImageRow(this.game.roadImagesB, 2, 0, "road2_side0");
						this.game.loadImageRow(this.game.roadImagesB, 2, 1, "road2_side1");
						this.game.loadImageRow(this.game.roadImagesB, 2, 2, "road2_side2");
						this.game.loadImageRow(this.game.roadImagesB, 2, 3, "road2_side3");
						this.game.loadImageRow(this.game.roadImagesB, 2, 4, "road2_side4");
						this.game.loadImageRow(this.game.roadImages2D, 2, 1, "road2_side5");
						System.out.println("loading stage 2 img_bg_object_left_6");
					}
					catch (IOException ev) {
						System.out.println("Error on loading stage 2 img_bg_object_left: " + ev);
					}
					for(int row = 0; row<TrackMap.ROWS; row++){
					  if(row != 1){
					  this.game.roadImages2D[row] = this.game.roadImagesB[row];
					  }
					}

			}
			// Reached only when no exception escaped to the outer catch.
			System.gc();
		}
		catch (Exception ex) {
		}
	}

	public void loadGrassImages(int difficulty) {
		try {
			// Fills every slot of game.grassTiles, so the array must be allocated before this call.
			int iLength = this.game.grassTiles.length;
			// Both branches fill slots 0 to iLength - 1; only the image set name differs.
			if (difficulty == 0) {
				this.game.loadImages(this.game.grassTiles, "grass1", 0, iLength, null);
			}
			else {
				this.game.loadImages(this.game.grassTiles, "grass2", 0, iLength, null);
			}
			System.gc();
		}
		catch (Exception ex) {
		}
	}

	// Get right side X co-ord
	public int alignRight(Image img, int x) {
		// Mirrors x from the right edge: for a 40-pixel-wide image and x = 10 the result is 600 -
		// 10 - 40 = 550, so the image's right edge ends 10 pixels short of screenWidth.
		return screenWidth - x - img.getWidth();
	}

} // end of class
