import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable
{
public Image[] iconImages;
public static final int SLOT_TYPES = 3;
public int car;
public Image[] speedImages;
public static final byte ACTIVE_STATE = 1;
public static final byte RATING_STATE = 23;
Image[] buttonImages;
Image[] extraImages;
Image[] images;

public Image[][][][] allFrameImgs;

public Image[][] frontImages;
public Image[][] backImages;
boolean paused;
/**
 * Indexed as [row][column]. The rows must already exist before initImages fills them.
 */
CarSlot[][] curSlots;
int gameState;
/**
 * Indexed as [category][entry]. There are 4 categories with 30 entries each, filled by
 * initCarSlots.
 */
CarSlot[][] cellGrid;
RaceRecord[] players;
public int selectedIndex;
/**
 * Raised once per image read through readImage and once per state 2 load.
 */
int loadCount;
/**
 * Indexed by state number: true means that state's resources are loaded.
 */
boolean[] boolFlags;
public int bufferSize;
public int pageCursor;
public boolean running;
private int internalCounter;

public void startGame() {
System.out.println("Game Started_0");
// The steps run in a fixed order. initImages and initCarSlots write into arrays that must already
// be allocated, and the speed images are loaded only after the tables are filled.
prepareState(10);
System.out.println("Game Started_1");
initImages();
System.out.println("Game Started_2");
initData();
System.out.println("Game Started_3");
System.out.println("Game Started_4");
initCarSlots();
System.out.println("Game Started_5");
System.out.println("Game Started_6");
System.out.println("Game Started_7");
System.out.println("Game Started_8");
System.out.println("Game Started_9");
int i = 0;
try {
// One missing file, such as /speed2.png, throws IOException out of this loop. That skips the
// remaining speed images and also the resource freeing and loading below, because they share this
// try.
for (; i < speedImages.length; i++) {
speedImages[i] = Image.createImage(new StringBuffer().append("/speed").append(i).append(".png").toString());
}
// Releases state 1 resources before loading states 2 and 0, so both sets are not held in memory
// together.
if (boolFlags[1]) {
freeStateResources(1);
}
// The flag index matches the state number. loadStateResources(2) sets boolFlags[2] itself, so this
// check keeps loadCount from being raised twice for state 2.
if (!boolFlags[2]) {
loadStateResources(2);
}
if (!boolFlags[0]) {
System.out.println("loading main menu resouce");
loadStateResources(0);
}
} catch (IOException e) {
System.out.println(new StringBuffer().append("Error on loading LOGO: ").append(e).toString());
}
// Kept in a separate try so the state change to 15 still happens after an image failure. Any
// Exception it throws is only logged.
try {
changeGameState(15);
System.out.println(new StringBuffer().append("game state is: ").append(gameState).toString());
} catch (Exception e) {
System.out.println(new StringBuffer().append("ChangeGameState(): ").append(e).toString());
}
System.out.println("Game Started_10");
}

// Fills the slot table: 4 categories, 12 entries each with their stats and price
public void initCarSlots() {
// Needs players to hold at least 4 elements and cellGrid to have 4 rows of at least 30; otherwise
// an ArrayIndexOutOfBoundsException stops the fill partway.
for (int i = 0; i < 4; i++) {
players[i] = new RaceRecord(this);
}
// All 30 slots of each category are created, but only entries 0 to 11 are filled below. Entries 12
// to 29 keep only their category and the CarSlot defaults.
for (int i = 0; i < 4; i++) {
for (int j = 0; j < 30; j++) {
cellGrid[i][j] = new CarSlot(this);
cellGrid[i][j].category = i;
}
}
cellGrid[0][0].name = "\u4ed8\u627c\u6c9b \u9e25\u635e\u7ee2";
cellGrid[0][0].attack = 3;
cellGrid[0][0].defense = 2;
cellGrid[0][0].accuracy = 6;
cellGrid[0][0].strength = 10;
cellGrid[0][0].agility = 10;
cellGrid[0][0].vitality = 10;
cellGrid[0][0].intellect = 10;
cellGrid[0][0].price = 1400;
cellGrid[0][1].name = "\u8d3e\u5e9c\u975b \u9e25\u635e\u7ee2";
cellGrid[0][1].attack = 4;
cellGrid[0][1].defense = 0;
cellGrid[0][1].accuracy = 7;
cellGrid[0][1].strength = 8;
cellGrid[0][1].agility = 8;
cellGrid[0][1].vitality = 8;
cellGrid[0][1].intellect = 8;
cellGrid[0][1].price = 1200;
cellGrid[0][2].name = "\u6280\u635e\u6eda \u9e25\u635e\u7ee2";
cellGrid[0][2].attack = 6;
cellGrid[0][2].defense = 2;
cellGrid[0][2].accuracy = 6;
cellGrid[0][2].strength = 9;
cellGrid[0][2].agility = 10;
cellGrid[0][2].vitality = 5;
cellGrid[0][2].intellect = 6;
cellGrid[0][2].price = 1200;
cellGrid[0][3].name = "\u6eda\u80f6\u98d8 \u9e25\u635e\u7ee2";
cellGrid[0][3].attack = 4;
cellGrid[0][3].defense = 3;
cellGrid[0][3].accuracy = 2;
cellGrid[0][3].strength = 12;
cellGrid[0][3].agility = 9;
cellGrid[0][3].vitality = 11;
cellGrid[0][3].intellect = 10;
cellGrid[0][3].price = 1400;
cellGrid[0][4].name = "\u5185\u74e2 \u9e25\u635e\u7ee2";
cellGrid[0][4].attack = 3;
cellGrid[0][4].defense = 2;
cellGrid[0][4].accuracy = 4;
cellGrid[0][4].strength = 9;
cellGrid[0][4].agility = 9;
cellGrid[0][4].vitality = 9;
cellGrid[0][4].intellect = 9;
cellGrid[0][4].price = 1200;
cellGrid[0][5].name = "\u80ba\u53fc \u9e25\u635e\u7ee2";
cellGrid[0][5].attack = 4;
cellGrid[0][5].defense = 4;
cellGrid[0][5].accuracy = 3;
cellGrid[0][5].strength = 8;
cellGrid[0][5].agility = 8;
cellGrid[0][5].vitality = 10;
cellGrid[0][5].intellect = 9;
cellGrid[0][5].price = 1400;
cellGrid[0][6].name = "\u82ad\u5408\u635e \u9e25\u635e\u7ee2";
cellGrid[0][6].attack = 3;
cellGrid[0][6].defense = 2;
cellGrid[0][6].accuracy = 6;
cellGrid[0][6].strength = 6;
cellGrid[0][6].agility = 11;
cellGrid[0][6].vitality = 7;
cellGrid[0][6].intellect = 12;
cellGrid[0][6].price = 1400;
cellGrid[0][7].name = "\u7a7a\u5de9\u7ee2 \u9e25\u635e\u7ee2";
cellGrid[0][7].attack = 2;
cellGrid[0][7].defense = 2;
cellGrid[0][7].accuracy = 5;
cellGrid[0][7].strength = 10;
cellGrid[0][7].agility = 10;
cellGrid[0][7].vitality = 9;
cellGrid[0][7].intellect = 11;
cellGrid[0][7].price = 1400;
cellGrid[0][8].name = "\u7574\u798f\u96d5 \u9e25\u635e\u7ee2";
cellGrid[0][8].attack = 2;
cellGrid[0][8].defense = 2;
cellGrid[0][8].accuracy = 5;
cellGrid[0][8].strength = 10;
cellGrid[0][8].agility = 10;
cellGrid[0][8].vitality = 9;
cellGrid[0][8].intellect = 11;
cellGrid[0][8].price = 1400;
cellGrid[0][9].name = "\u77fe\u5b8f\u56fa \u9e25\u635e\u7ee2";
// Entry 9 of every category gets its stats from Util.random on each call, so calling initCarSlots
// again rolls new values. Its price stays fixed at 1000.
cellGrid[0][9].attack = Util.random(5);
cellGrid[0][9].defense = Util.random(5);
cellGrid[0][9].accuracy = Util.random(10);
cellGrid[0][9].strength = Util.random(15);
cellGrid[0][9].agility = Util.random(15);
cellGrid[0][9].vitality = Util.random(15);
cellGrid[0][9].intellect = Util.random(15);
cellGrid[0][9].price = 1000;
cellGrid[0][10].name = "\u98ce\u98ce \u9e25\u635e\u7ee2";
cellGrid[0][10].attack = 3;
cellGrid[0][10].defense = 2;
cellGrid[0][10].accuracy = 4;
cellGrid[0][10].strength = 10;
cellGrid[0][10].agility = 10;
cellGrid[0][10].vitality = 10;
cellGrid[0][10].intellect = 10;
cellGrid[0][10].price = 1400;
cellGrid[0][11].name = "\u5185\u74e2\u6a47\u80ba \u9e25\u635e\u7ee2";
cellGrid[0][11].attack = 5;
cellGrid[0][11].defense = 4;
cellGrid[0][11].accuracy = 6;
cellGrid[0][11].strength = 11;
cellGrid[0][11].agility = 11;
cellGrid[0][11].vitality = 11;
cellGrid[0][11].intellect = 11;
cellGrid[0][11].price = 2000;
cellGrid[1][0].name = "\u4ed8\u627c\u6c9b \u6d5a\u67f3";
cellGrid[1][0].attack = 8;
cellGrid[1][0].defense = 0;
cellGrid[1][0].accuracy = 13;
cellGrid[1][0].strength = 2;
cellGrid[1][0].agility = 2;
cellGrid[1][0].vitality = 2;
cellGrid[1][0].intellect = 2;
cellGrid[1][0].price = 800;
cellGrid[1][1].name = "\u8d3e\u5e9c\u975b \u6d5a\u67f3";
cellGrid[1][1].attack = 10;
cellGrid[1][1].defense = 0;
cellGrid[1][1].accuracy = 7;
cellGrid[1][1].strength = 2;
cellGrid[1][1].agility = 2;
cellGrid[1][1].vitality = 2;
cellGrid[1][1].intellect = 1;
cellGrid[1][1].price = 600;
cellGrid[1][2].name = "\u6280\u635e\u6eda \u6d5a\u67f3";
cellGrid[1][2].attack = 12;
cellGrid[1][2].defense = 2;
cellGrid[1][2].accuracy = 9;
cellGrid[1][2].strength = 3;
cellGrid[1][2].agility = 3;
cellGrid[1][2].vitality = 4;
cellGrid[1][2].intellect = 2;
cellGrid[1][2].price = 1000;
cellGrid[1][3].name = "\u6eda\u80f6\u98d8 \u6d5a\u67f3";
cellGrid[1][3].attack = 14;
cellGrid[1][3].defense = 1;
cellGrid[1][3].accuracy = 10;
cellGrid[1][3].strength = 2;
cellGrid[1][3].agility = 0;
cellGrid[1][3].vitality = 1;
cellGrid[1][3].intellect = 0;
cellGrid[1][3].price = 800;
cellGrid[1][4].name = "\u5185\u74e2 \u6d5a\u67f3";
cellGrid[1][4].attack = 12;
cellGrid[1][4].defense = 1;
cellGrid[1][4].accuracy = 10;
cellGrid[1][4].strength = 1;
cellGrid[1][4].agility = 1;
cellGrid[1][4].vitality = 1;
cellGrid[1][4].intellect = 1;
cellGrid[1][4].price = 800;
cellGrid[1][5].name = "\u80ba\u53fc \u6d5a\u67f3";
cellGrid[1][5].attack = 13;
cellGrid[1][5].defense = 2;
cellGrid[1][5].accuracy = 8;
cellGrid[1][5].strength = 2;
cellGrid[1][5].agility = 2;
cellGrid[1][5].vitality = 0;
cellGrid[1][5].intellect = 1;
cellGrid[1][5].price = 800;
cellGrid[1][6].name = "\u82ad\u5408\u635e \u6d5a\u67f3";
cellGrid[1][6].attack = 12;
cellGrid[1][6].defense = 0;
cellGrid[1][6].accuracy = 13;
cellGrid[1][6].strength = 4;
cellGrid[1][6].agility = 7;
cellGrid[1][6].vitality = 5;
cellGrid[1][6].intellect = 6;
cellGrid[1][6].price = 1400;
cellGrid[1][7].name = "\u7a7a\u5de9\u7ee2 \u6d5a\u67f3";
cellGrid[1][7].attack = 14;
cellGrid[1][7].defense = 0;
cellGrid[1][7].accuracy = 12;
cellGrid[1][7].strength = 4;
cellGrid[1][7].agility = 4;
cellGrid[1][7].vitality = 6;
cellGrid[1][7].intellect = 5;
cellGrid[1][7].price = 1200;
cellGrid[1][8].name = "\u7574\u798f\u96d5 \u6d5a\u67f3";
cellGrid[1][8].attack = 14;
cellGrid[1][8].defense = 0;
cellGrid[1][8].accuracy = 12;
cellGrid[1][8].strength = 4;
cellGrid[1][8].agility = 4;
cellGrid[1][8].vitality = 6;
cellGrid[1][8].intellect = 5;
cellGrid[1][8].price = 1200;
cellGrid[1][9].name = "\u77fe\u5b8f\u56fa \u6d5a\u67f3";
cellGrid[1][9].attack = Util.random(15);
cellGrid[1][9].defense = Util.random(5);
cellGrid[1][9].accuracy = Util.random(15);
cellGrid[1][9].strength = Util.random(10);
cellGrid[1][9].agility = Util.random(10);
cellGrid[1][9].vitality = Util.random(10);
cellGrid[1][9].intellect = Util.random(10);
cellGrid[1][9].price = 1000;
cellGrid[1][10].name = "\u98ce\u98ce \u6d5a\u67f3";
cellGrid[1][10].attack = 13;
cellGrid[1][10].defense = 1;
cellGrid[1][10].accuracy = 13;
cellGrid[1][10].strength = 1;
cellGrid[1][10].agility = 2;
cellGrid[1][10].vitality = 0;
cellGrid[1][10].intellect = 1;
cellGrid[1][10].price = 800;
cellGrid[1][11].name = "\u5185\u74e2\u6a47\u80ba \u6d5a\u67f3";
cellGrid[1][11].attack = 15;
cellGrid[1][11].defense = 3;
cellGrid[1][11].accuracy = 13;
cellGrid[1][11].strength = 3;
cellGrid[1][11].agility = 3;
cellGrid[1][11].vitality = 3;
cellGrid[1][11].intellect = 3;
cellGrid[1][11].price = 2000;
cellGrid[2][0].name = "\u4ed8\u627c\u6c9b \u5b8f\u996d\u635e\u519c";
cellGrid[2][0].attack = 0;
cellGrid[2][0].defense = 3;
cellGrid[2][0].accuracy = 0;
cellGrid[2][0].strength = 6;
cellGrid[2][0].agility = 5;
cellGrid[2][0].vitality = 7;
cellGrid[2][0].intellect = 5;
cellGrid[2][0].price = 800;
cellGrid[2][1].name = "\u8d3e\u5e9c\u975b \u5b8f\u996d\u635e\u519c";
cellGrid[2][1].attack = 0;
cellGrid[2][1].defense = 1;
cellGrid[2][1].accuracy = 0;
cellGrid[2][1].strength = 6;
cellGrid[2][1].agility = 6;
cellGrid[2][1].vitality = 6;
cellGrid[2][1].intellect = 5;
cellGrid[2][1].price = 600;
cellGrid[2][2].name = "\u6280\u635e\u6eda \u5b8f\u996d\u635e\u519c";
cellGrid[2][2].attack = 0;
cellGrid[2][2].defense = 3;
cellGrid[2][2].accuracy = 0;
cellGrid[2][2].strength = 4;
cellGrid[2][2].agility = 4;
cellGrid[2][2].vitality = 4;
cellGrid[2][2].intellect = 7;
cellGrid[2][2].price = 600;
cellGrid[2][3].name = "\u6eda\u80f6\u98d8 \u5b8f\u996d\u635e\u519c";
cellGrid[2][3].attack = 0;
cellGrid[2][3].defense = 0;
cellGrid[2][3].accuracy = 0;
cellGrid[2][3].strength = 4;
cellGrid[2][3].agility = 6;
cellGrid[2][3].vitality = 6;
cellGrid[2][3].intellect = 6;
cellGrid[2][3].price = 600;
cellGrid[2][4].name = "\u5185\u74e2 \u5b8f\u996d\u635e\u519c";
cellGrid[2][4].attack = 0;
cellGrid[2][4].defense = 1;
cellGrid[2][4].accuracy = 0;
cellGrid[2][4].strength = 7;
cellGrid[2][4].agility = 6;
cellGrid[2][4].vitality = 6;
cellGrid[2][4].intellect = 6;
cellGrid[2][4].price = 800;
cellGrid[2][5].name = "\u80ba\u53fc \u5b8f\u996d\u635e\u519c";
cellGrid[2][5].attack = 0;
cellGrid[2][5].defense = 0;
cellGrid[2][5].accuracy = 0;
cellGrid[2][5].strength = 5;
cellGrid[2][5].agility = 5;
cellGrid[2][5].vitality = 7;
cellGrid[2][5].intellect = 6;
cellGrid[2][5].price = 600;
cellGrid[2][6].name = "\u82ad\u5408\u635e \u5b8f\u996d\u635e\u519c";
cellGrid[2][6].attack = 0;
cellGrid[2][6].defense = 3;
cellGrid[2][6].accuracy = 0;
cellGrid[2][6].strength = 4;
cellGrid[2][6].agility = 2;
cellGrid[2][6].vitality = 2;
cellGrid[2][6].intellect = 2;
cellGrid[2][6].price = 400;
cellGrid[2][7].name = "\u7a7a\u5de9\u7ee2 \u5b8f\u996d\u635e\u519c";
cellGrid[2][7].attack = 0;
cellGrid[2][7].defense = 1;
cellGrid[2][7].accuracy = 0;
cellGrid[2][7].strength = 2;
cellGrid[2][7].agility = 2;
cellGrid[2][7].vitality = 1;
cellGrid[2][7].intellect = 3;
cellGrid[2][7].price = 100;
cellGrid[2][8].name = "\u7574\u798f\u96d5 \u5b8f\u996d\u635e\u519c";
cellGrid[2][8].attack = 0;
cellGrid[2][8].defense = 1;
cellGrid[2][8].accuracy = 0;
cellGrid[2][8].strength = 2;
cellGrid[2][8].agility = 2;
cellGrid[2][8].vitality = 1;
cellGrid[2][8].intellect = 3;
cellGrid[2][8].price = 100;
cellGrid[2][9].name = "\u77fe\u5b8f\u56fa \u5b8f\u996d\u635e\u519c";
cellGrid[2][9].attack = Util.random(5);
cellGrid[2][9].defense = Util.random(5);
cellGrid[2][9].accuracy = Util.random(5);
cellGrid[2][9].strength = Util.random(5);
cellGrid[2][9].agility = Util.random(5);
cellGrid[2][9].vitality = Util.random(5);
cellGrid[2][9].intellect = Util.random(5);
cellGrid[2][9].price = 300;
cellGrid[2][10].name = "\u98ce\u98ce \u5b8f\u996d\u635e\u519c";
cellGrid[2][10].attack = 0;
cellGrid[2][10].defense = 1;
cellGrid[2][10].accuracy = 0;
cellGrid[2][10].strength = 1;
cellGrid[2][10].agility = 1;
cellGrid[2][10].vitality = 0;
cellGrid[2][10].intellect = 1;
cellGrid[2][10].price = 100;
cellGrid[2][11].name = "\u5185\u74e2\u6a47\u80ba \u5b8f\u996d\u635e\u519c";
cellGrid[2][11].attack = 0;
cellGrid[2][11].defense = 3;
cellGrid[2][11].accuracy = 0;
cellGrid[2][11].strength = 6;
cellGrid[2][11].agility = 6;
cellGrid[2][11].vitality = 6;
cellGrid[2][11].intellect = 6;
cellGrid[2][11].price = 1000;
cellGrid[3][0].name = "\u4ed8\u627c\u6c9b \u80f6\u840d\u7ee2\u5085";
cellGrid[3][0].attack = 2;
cellGrid[3][0].defense = 8;
cellGrid[3][0].accuracy = 1;
cellGrid[3][0].strength = 0;
cellGrid[3][0].agility = 0;
cellGrid[3][0].vitality = 0;
cellGrid[3][0].intellect = 0;
cellGrid[3][0].price = 400;
cellGrid[3][1].name = "\u8d3e\u5e9c\u975b \u80f6\u840d\u7ee2\u5085";
cellGrid[3][1].attack = 1;
cellGrid[3][1].defense = 13;
cellGrid[3][1].accuracy = 0;
cellGrid[3][1].strength = 0;
cellGrid[3][1].agility = 0;
cellGrid[3][1].vitality = 0;
cellGrid[3][1].intellect = 0;
cellGrid[3][1].price = 400;
cellGrid[3][2].name = "\u6280\u635e\u6eda \u80f6\u840d\u7ee2\u5085";
cellGrid[3][2].attack = 1;
cellGrid[3][2].defense = 12;
cellGrid[3][2].accuracy = 0;
cellGrid[3][2].strength = 0;
cellGrid[3][2].agility = 0;
cellGrid[3][2].vitality = 0;
cellGrid[3][2].intellect = 0;
cellGrid[3][2].price = 400;
cellGrid[3][3].name = "\u6eda\u80f6\u98d8 \u80f6\u840d\u7ee2\u5085";
cellGrid[3][3].attack = 2;
cellGrid[3][3].defense = 13;
cellGrid[3][3].accuracy = 0;
cellGrid[3][3].strength = 0;
cellGrid[3][3].agility = 0;
cellGrid[3][3].vitality = 0;
cellGrid[3][3].intellect = 0;
cellGrid[3][3].price = 400;
cellGrid[3][4].name = "\u5185\u74e2 \u80f6\u840d\u7ee2\u5085";
cellGrid[3][4].attack = 2;
cellGrid[3][4].defense = 12;
cellGrid[3][4].accuracy = 1;
cellGrid[3][4].strength = 0;
cellGrid[3][4].agility = 0;
cellGrid[3][4].vitality = 0;
cellGrid[3][4].intellect = 0;
cellGrid[3][4].price = 400;
cellGrid[3][5].name = "\u80ba\u53fc \u80f6\u840d\u7ee2";
cellGrid[3][5].attack = 2;
cellGrid[3][5].defense = 14;
cellGrid[3][5].accuracy = 1;
cellGrid[3][5].strength = 0;
cellGrid[3][5].agility = 0;
cellGrid[3][5].vitality = 0;
cellGrid[3][5].intellect = 0;
cellGrid[3][5].price = 400;
cellGrid[3][6].name = "\u82ad\u5408\u635e \u80f6\u840d\u7ee2\u5085";
cellGrid[3][6].attack = 2;
cellGrid[3][6].defense = 7;
cellGrid[3][6].accuracy = 1;
cellGrid[3][6].strength = 0;
cellGrid[3][6].agility = 0;
cellGrid[3][6].vitality = 0;
cellGrid[3][6].intellect = 0;
cellGrid[3][6].price = 200;
cellGrid[3][7].name = "\u7a7a\u5de9\u7ee2 \u80f6\u840d\u7ee2\u5085";
cellGrid[3][7].attack = 1;
cellGrid[3][7].defense = 4;
cellGrid[3][7].accuracy = 0;
cellGrid[3][7].strength = 0;
cellGrid[3][7].agility = 0;
cellGrid[3][7].vitality = 0;
cellGrid[3][7].intellect = 0;
cellGrid[3][7].price = 200;
cellGrid[3][8].name = "\u7574\u798f\u96d5 \u80f6\u840d\u7ee2\u5085";
cellGrid[3][8].attack = 1;
cellGrid[3][8].defense = 4;
cellGrid[3][8].accuracy = 0;
cellGrid[3][8].strength = 0;
cellGrid[3][8].agility = 0;
cellGrid[3][8].vitality = 0;
cellGrid[3][8].intellect = 0;
cellGrid[3][8].price = 200;
cellGrid[3][9].name = "\u77fe\u5b8f\u56fa \u80f6\u840d\u7ee2\u5085";
cellGrid[3][9].attack = Util.random(5);
cellGrid[3][9].defense = Util.random(5);
cellGrid[3][9].accuracy = 0;
cellGrid[3][9].strength = 0;
cellGrid[3][9].agility = 0;
cellGrid[3][9].vitality = 0;
cellGrid[3][9].intellect = 0;
cellGrid[3][9].price = 300;
cellGrid[3][10].name = "\u98ce\u98ce \u80f6\u840d\u7ee2\u5085";
cellGrid[3][10].attack = 2;
cellGrid[3][10].defense = 13;
cellGrid[3][10].accuracy = 1;
cellGrid[3][10].strength = 0;
cellGrid[3][10].agility = 0;
cellGrid[3][10].vitality = 0;
cellGrid[3][10].intellect = 0;
cellGrid[3][10].price = 400;
cellGrid[3][11].name = "\u5185\u74e2\u6a47\u80ba \u80f6\u840d\u7ee2\u5085";
cellGrid[3][11].attack = 2;
cellGrid[3][11].defense = 14;
cellGrid[3][11].accuracy = 3;
cellGrid[3][11].strength = 0;
cellGrid[3][11].agility = 0;
cellGrid[3][11].vitality = 0;
cellGrid[3][11].intellect = 0;
cellGrid[3][11].price = 1000;
}

// Allocates the empty image tables and the current slot grid
public void initImages() {
// Assumes allFrameImgs is already allocated to at least 3 by 2 by 2. Each innermost cell gets a
// fresh array of 10 frames, which drops any images held before.
for (int i = 0; i < 3; i++) {
for (int j = 0; j < 2; j++) {
for (int k = 0; k < 2; k++) {
allFrameImgs[i][j][k] = new Image[10];
for (int m = 0; m < 10; m++) {
allFrameImgs[i][j][k][m] = null;
}
}
}
}
// frontImages and backImages must hold at least Game.typeCount rows. Each row is replaced by a new
// array of Game.frameCount nulls.
for (int i = 0; i < Game.typeCount; i++) {
frontImages[i] = new Image[Game.frameCount];
backImages[i] = new Image[Game.frameCount];
for (int j = 0; j < Game.frameCount; j++) {
frontImages[i][j] = null;
backImages[i][j] = null;
}
}
// Every current slot gets a new CarSlot, so a second call discards the previous slot contents.
for (int i = 0; i < curSlots.length; i++) {
for (int j = 0; j < curSlots[i].length; j++) {
curSlots[i][j] = new CarSlot(this);
}
}
}

public void loadStateResources(int state) {
// Collects garbage before and after loading, to leave as much free heap as possible for the
// images.
System.gc();
Object unusedObject = null;
long unusedLong = 0L;
Object unusedObject2 = null;
long startTime = getTime();
try {
// Only state 2 has any effect: it marks its resources as loaded and counts one load. Any other
// state changes nothing except the two gc calls and the log line.
switch (state) {
case 2:
boolFlags[2] = true;
break;
default:
break;
}
switch (state) {
case 2:
loadCount++;
break;
default:
break;
}
} catch (Exception | OutOfMemoryError e) {
// loading failures are ignored
}
Object unusedObject3 = null;
long unusedLong2 = 0L;
Object unusedObject4 = null;
long elapsed = getTime() - startTime;
System.gc();
System.out.println(new StringBuffer().append("Finish loading state images_").append(gameState).toString());
}

Image readImage(InputStream stream, byte[] buffer, int length) {
try {
// The caller must supply a buffer of at least length bytes. The decode below always uses exactly
// the first length bytes of it.
stream.read(buffer, 0, length);
// The counter is raised before decoding, so a failed decode still counts as one load.
loadCount++;
return Image.createImage(buffer, 0, length);
} catch (Throwable undeclared) {
// The throw keyword lets this method end without a return; whatever rethrow produces, every
// Throwable from the read or the decode leaves here, so checked IOExceptions escape without being
// declared.
throw rethrow(undeclared);
}
}

}
