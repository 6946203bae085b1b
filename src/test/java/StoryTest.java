import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import org.junit.Test;

/** Issue 8: story board, dialogue, condition, a won story race; cleared/unlocked saved and loaded. */
public class StoryTest {
    static final int[] PRIZE = {300, 200, 100, 50};   // prizeValues: map 0 pays by place

    static int num(GameHarness g, String f) { return ((Number) g.get(f)).intValue(); }

    @Test
    public void wonStoryRaceOpensNextTrackAcrossRestart() throws Exception {
        ByteArrayOutputStream log = GameHarness.captureOut();
        long start = System.currentTimeMillis();
        GameHarness g = new GameHarness().start();
        GameHarness.writeRecord("money3", "3000".getBytes("UTF-8"));  // saved money, read at start
        g.restart();
        MenusTest.toMainMenu(g, 2);
        // Ten of shop item 6, which lifts the story place by one (second place wins) and is used
        // up one a race: about one race in two is then won.
        ShopTest.openShop(g);
        for (int i = 0; i < 6; i++) g.key(GameHarness.UP);
        for (int i = 0; i < 10; i++) g.key(GameHarness.SOFT_LEFT);
        g.key(GameHarness.num(5));
        assertEquals("ten of item 6, equipped", 10, ((int[]) g.get("itemCounts"))[6]
                * ((int[]) g.get("equippedFlags"))[6]);
        g.key(GameHarness.SOFT_RIGHT);
        g.waitState(7, 2000);
        g.key(GameHarness.SOFT_RIGHT);
        g.waitState(1, 2000);
        fastestSpeed(g);
        openBoard(g);
        g.key(GameHarness.RIGHT);
        assertEquals("the cursor stays off the locked track 1", 0, num(g, "selectedIndex"));

        g.key(GameHarness.FIRE);                          // dialogue of map 0
        g.waitState(26, 2000);
        int[] faces = ((int[][]) g.get("chatCharIndex"))[0];
        int presses = 0;
        while (g.state() == 26 && presses++ < 40) {
            int face = faces[num(g, "chatEntry")];
            g.waitFor("portrait char" + face, () -> ((Object[]) g.get("chatPortraits"))[face] != null, 2000);
            g.key(GameHarness.FIRE);
        }
        assertEquals("condition screen after the last line", 27, g.state());
        assertTrue("the 45-character first line takes two pages: " + presses, presses > faces.length);

        g.key(GameHarness.FIRE);                          // accept: loading, race
        g.waitState(3, 30000);
        for (int race = 1; ; race++) {
            int money = num(g, "money");
            drive(g);
            g.waitState(14, 20000);
            g.waitFor("the reward", () -> num(g, "money") != money, 2000);
            int rank = num(g, "myRank"), won = rank == 0 ? 1 : 0;
            assertEquals("paid by place " + rank, money + PRIZE[rank], num(g, "money"));
            g.waitFor("map 0 cleared and track 1 opened in clear3/item3 only when won: " + won, () ->
                    GameHarness.record("clear3") == null ? won == 0         // time over saves nothing
                    : GameHarness.record("clear3")[0] == won && GameHarness.record("item3")[1] == won, 3000);
            if (won == 1) break;
            // Opponents are rubber-banded and bombs aimed at the player: retry while the fork's
            // 600 s allow.
            assertTrue("no win in " + race + " races", System.currentTimeMillis() - start < 480000);
            Thread.sleep(300);
            g.key(GameHarness.SOFT_LEFT);                 // retry
            g.waitState(3, 5000);
        }
        Thread.sleep(300);
        g.key(GameHarness.SOFT_RIGHT);                    // result -> main menu -> board
        g.waitState(1, 2000);
        openBoard(g);
        g.key(GameHarness.RIGHT);
        assertEquals("the cursor moves onto the opened track 1", 1, num(g, "selectedIndex"));
        Thread.sleep(300);
        String printed = GameHarness.printed(log);
        java.util.regex.Matcher fault = java.util.regex.Pattern.compile(
                "Error on (Paint\\(\\)_(13|14|26|27)|drawchat|drawSpeedTrace|showRoadByLevel).*").matcher(printed);
        boolean failed = fault.find();
        assertFalse(failed ? fault.group() : "", failed);

        g.restart();
        assertEquals("map 0 cleared, loaded at start", 1, cell(g, 0, "cleared"));
        assertEquals("track 1 open, loaded at start", 1, cell(g, 1, "unlocked"));
    }

    static int cell(GameHarness g, int col, String field) throws Exception {
        Object menuSet = g.get("menuSet");
        Field cells = menuSet.getClass().getDeclaredField("itemCells");
        cells.setAccessible(true);
        Object c = ((Object[][]) cells.get(menuSet))[0][col];
        Field f = c.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.getInt(c);
    }

    /** Options from the main menu: speed 120, the shortest tick; back to the main menu. */
    static void fastestSpeed(GameHarness g) {
        MenusTest.openMenuEntry(g, 3);
        g.waitState(10, 2000);
        g.key(GameHarness.DOWN);
        for (int i = 0; i < 7; i++) g.key(GameHarness.RIGHT);
        g.key(GameHarness.SOFT_RIGHT);
        g.waitState(1, 2000);
    }

    static void openBoard(GameHarness g) {
        MenusTest.openMenuEntry(g, 0);
        g.waitState(7, 2000);
        g.key(GameHarness.DOWN);                          // race mode entry 1: story
        g.key(GameHarness.FIRE);
        g.waitState(13, 2000);
    }

    /** Drives as a player watching the screen: UP at "GO" and at the last-lap banner (the start
     *  boost), the coin's lane or one clear of the bomb or banana, leaning into the bends against
     *  the sideways push, and items spent when they help. */
    static void drive(GameHarness g) throws Exception {
        g.waitFor("race start", () -> num(g, "gameMode") != 0, 20000);
        int w = ((javax.microedition.lcdui.Image[]) g.get("npc1Images"))[4].getWidth();
        int held = 0, lane = 2;
        while (g.state() == 3 && num(g, "gameMode") != 6) {
            int x = ((int[]) g.get("positionOffsets"))[0], d = ((int[]) g.get("distances"))[0];
            int[] flags = ((int[][]) g.get("cartFlags"))[0];
            byte[] map = (byte[]) g.get("mapData");
            if (num(g, "animFrame") < 2 && flags[1] == 0) g.key(GameHarness.UP);
            int[] slot = (int[]) g.get("charSlotState");   // 0 marks the road item's lane
            if ((Boolean) g.get("hasItem"))
                for (int k = 0; k < 4; k++)
                    if (slot[k] == 0) lane = num(g, "displayMode") == 2 ? k : k != lane ? lane : lane == 1 ? 2 : 1;
            int target = 36 + 39 * lane - w / 2, m = map[(d + 1) % map.length];
            int dir = m == 1 || m == 3 ? (x > target + 10 ? 4 : 2) : m == 2 || m == 4 ? (x < target - 10 ? 4 : 0)
                    : x < target - 8 ? 2 : x > target + 8 ? 0 : 4;
            if (((int[]) g.get("cartDirection"))[0] != dir) {
                if (held != 0) g.release(held); else g.key(GameHarness.RIGHT);  // keyMode 1: a release steers straight
                held = dir == 4 ? 0 : (dir == 2) == (flags[3] == 0) ? GameHarness.RIGHT : GameHarness.LEFT;
                if (held != 0) g.press(held);
            }
            int item = ((int[][]) g.get("eventQueue"))[0][1];
            if (item != -1 && useNow(g, item, flags)) g.key(GameHarness.num(5));
            Thread.sleep(5);
        }
        if (held != 0) g.release(held);
    }

    /** A speed-up to recover from a stop, the shield while stopped, an attack on the kart one
     *  place ahead only while it is in view; anything when both item slots are full, but no
     *  second devil while one shows. */
    static boolean useNow(GameHarness g, int item, int[] flags) {
        int[] rank = (int[]) g.get("ranks"), seen = (int[]) g.get("kartSections");
        if (item == 3 && devilShown(g)) return false;
        if (((int[][]) g.get("eventQueue"))[0][0] != -1) return true;
        switch (item) {
            case 1: return ((int[]) g.get("kartSpeeds"))[0] < 6 && flags[1] == 0 && flags[7] == 0 && flags[9] == 0;
            case 4: return flags[7] == 1 || flags[9] == 1;
            case 0: case 5: case 7:
                for (int k = 1; k <= 3; k++) if (rank[k] == rank[0] - 1 && seen[k] >= 1 && seen[k] <= 5) return true;
                return false;
            case 2: return rank[0] != 0;
            default: return true;
        }
    }

    /** A devil on an opponent: karts release their devil images as their own effect ends while
     *  the overlay draws the one picked at random, so a second devil during the first (the
     *  picked kart shielded at it and its effect ending first) draws a released image. */
    static boolean devilShown(GameHarness g) {
        int[][] flags = (int[][]) g.get("cartFlags");
        return flags[1][3] + flags[2][3] + flags[3][3] != 0;
    }
}
