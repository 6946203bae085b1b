import static org.junit.Assert.*;

import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.Test;

/** Issue 7: a quick race on map 10, driven by keys from the main menu to the result; the pause
 *  menu's resume, restart and quit; the time, money and unlock saved and loaded at the next start. */
public class RaceTest {
    static final int RIGHT = GameHarness.RIGHT, LEFT = GameHarness.LEFT, FIRE = GameHarness.FIRE;

    static int i(GameHarness g, String f) { return ((Number) g.get(f)).intValue(); }
    static int at(GameHarness g, String f, int k) { return ((int[]) g.get(f))[k]; }
    static int[][] grid(GameHarness g, String f) { return (int[][]) g.get(f); }

    /** Main menu -> race mode 0 (quick race) -> character -> map 10 -> loading -> countdown. */
    static void startRace(GameHarness g) {
        MenusTest.openMenuEntry(g, 0);
        g.waitState(7, 2000);
        g.key(FIRE); g.waitState(11, 2000);
        g.key(FIRE); g.waitState(12, 2000);
        assertEquals("map select starts on stage 2", 2, i(g, "stage"));
        g.key(FIRE); g.waitState(4, 2000);
        g.waitState(3, 60000);
        g.waitFor("countdown (resetState ran)", () -> i(g, "gameMode") == 0, 2000);
    }

    /** Drives as a player would until the race leaves state 3: UP at each "go" (start boost),
     *  steering back to the road's middle, drifting (1/3) on the way to earn an item, FIRE to use
     *  it. Returns how many items were used. */
    static int drive(GameHarness g) throws Exception {
        byte[] map = (byte[]) g.get("mapData");
        int held = 0, lastMode = 0, used = 0;
        while (g.state() == 3) {
            int mode = i(g, "gameMode"), x = at(g, "positionOffsets", 0), m = map[at(g, "distances", 0) % map.length];
            if (mode != lastMode && (mode == 4 || mode == 2 || mode == 5) && i(g, "animFrame") < 2) g.key(GameHarness.UP);
            lastMode = mode;
            boolean item = grid(g, "eventQueue")[0][1] != -1;
            if (item && grid(g, "cartFlags")[0][1] == 0 && mode != 6 && !StoryTest.devilShown(g)) {
                g.key(FIRE);
                if (grid(g, "eventQueue")[0][1] == -1 && grid(g, "cartFlags")[0][1] == 1) used++;
            }
            int want, r = GameHarness.num(3), l = GameHarness.num(1);
            if (!item && at(g, "kartSpeeds", 0) >= 9)
                want = x < 60 ? r : x > 100 ? l : (held == r || held == l) ? held : m == 1 ? r : m == 2 ? l : x < 80 ? r : l;
            else want = x < 60 ? RIGHT : x > 100 ? LEFT : 0;
            if (want != held) { if (held != 0) g.release(held); if (want != 0) g.press(want); held = want; }
            Thread.sleep(5);
        }
        if (held != 0) g.release(held);
        return used;
    }

    static int unlocked(GameHarness g, int row, int col) throws Exception {
        Object cells = ((Object[][]) field(g.get("menuSet"), "speedCells"))[row][col];
        return (Integer) field(cells, "unlocked");
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void quickRaceToResultSavedAndLoadedAgain() throws Exception {
        GameHarness g = new GameHarness().start();
        MenusTest.toMainMenu(g, 0);
        StoryTest.fastestSpeed(g);                    // options: speed row to 120 (30 ms ticks)
        assertEquals(120, i(g, "gameSpeed"));

        // Pause menu: resume continues, quit goes to the main menu.
        startRace(g);
        g.waitFor("racing", () -> i(g, "gameMode") == 2 && at(g, "kartSpeeds", 0) > 0, 20000);
        g.waitFor("an opponent away from the edges drives straight", () -> at(g, "cartDirection", 1) == 4
                || at(g, "cartDirection", 2) == 4 || at(g, "cartDirection", 3) == 4, 5000);
        // A hit shakes the view; where startup timed the phone as slow (flags[7] set), the sky is
        // drawn once more without the shake, and the screen keeps its size.
        ((int[]) g.get("flags"))[7] = 1;
        grid(g, "cartFlags")[0][5] = 1;
        g.waitFor("shake over", () -> grid(g, "cartFlags")[0][5] == 0, 5000);
        ((int[]) g.get("flags"))[7] = 0;
        assertEquals(240, i(g, "screenWidth"));
        assertEquals(320, i(g, "screenHeight"));
        // The HUD's numbers keep a zero after a higher digit: 105 coins show three digits.
        Method number = g.screen.getClass().getMethod("drawNumber", int.class, int.class, long.class, int.class);
        assertEquals(number.invoke(g.screen, 0, 0, 105L, 3), number.invoke(g.screen, 0, 0, 105L, 1));
        g.key(GameHarness.SOFT_LEFT);
        assertEquals("paused", 1, i(g, "racePaused"));
        Thread.sleep(100);                            // a tick under way when the key came
        int d = at(g, "distances", 0);
        Thread.sleep(300);
        assertEquals("karts stand while paused", d, at(g, "distances", 0));
        g.key(FIRE);                                  // entry 0: resume
        g.waitFor("moving again", () -> at(g, "distances", 0) > d, 3000);
        g.key(GameHarness.SOFT_LEFT);
        for (int k = 0; k < 4; k++) g.key(GameHarness.DOWN);
        g.key(FIRE);                                  // entry 4: quit
        g.waitState(1, 2000);

        // Second race: steer, restart from the pause menu, then drive to the finish.
        startRace(g);
        assertEquals("track length (cells a lap)", 160, i(g, "lapLength"));
        assertEquals("laps", 3, i(g, "raceLaps"));
        g.waitFor("racing", () -> i(g, "gameMode") == 2 && at(g, "kartSpeeds", 0) > 0, 20000);
        int x = at(g, "positionOffsets", 0);
        g.press(RIGHT);
        g.waitFor("kart steers right", () -> at(g, "positionOffsets", 0) >= x + 10, 2000);
        g.release(RIGHT);
        g.waitFor("a few cells on", () -> at(g, "distances", 0) > 20, 10000);
        g.key(GameHarness.SOFT_LEFT);
        g.key(GameHarness.DOWN);
        g.key(FIRE);                                  // entry 1: restart
        assertEquals("pause menu closed", 0, i(g, "racePaused"));
        assertEquals("countdown again", 0, i(g, "gameMode"));
        assertEquals("back on the start line", 0, at(g, "distances", 0) + at(g, "distances", 3));
        assertEquals("track kept", 160, i(g, "lapLength"));

        PrintStream out = System.out;                 // the game logs caught draw/step failures
        ByteArrayOutputStream log = GameHarness.captureOut();
        int used;
        try {
            used = drive(g);
            g.waitState(14, 5000);
            g.waitFor("progress saved", () -> GameHarness.record(GameScreen.RECORD_STORE_NAME) != null, 5000);
        } finally { System.setOut(out); }
        String printed = GameHarness.printed(log);
        assertFalse("no failure logged during the race:\n" + printed, printed.contains("Error on"));
        assertTrue("an item earned by drifting was used", used > 0);
        int time = i(g, "currentRaceTime"), rank = i(g, "myRank");
        assertTrue("race time", time > 0);
        assertEquals("rank on the result screen", at(g, "finishRank", 0), rank);
        assertTrue("opponents raced", at(g, "distances", 1) > 0 && at(g, "distances", 2) > 0 && at(g, "distances", 3) > 0);
        int prize = at(g, "coinPrizes", rank);
        assertTrue("rank " + rank + " pays", prize > 0);
        assertEquals("money", prize, i(g, "money"));
        assertEquals("best time of map 10", (long) time, ((long[]) g.get("recordTimes"))[30]);
        byte[] progress = GameHarness.record(GameScreen.RECORD_STORE_NAME);
        assertEquals(182, progress.length);
        assertEquals("saved time h*3600+m*60+s", time, progress[92] * 3600 + progress[93] * 60 + progress[94]);
        assertEquals("map 11 unlocked in speed3", 1, GameHarness.record("speed3")[2 * 5 + 1]);
        g.key(GameHarness.SOFT_RIGHT);                // result -> main menu
        g.waitState(1, 2000);

        g.restart();
        MenusTest.toMainMenu(g, 0);
        assertEquals("time loaded", (long) time, ((long[]) g.get("recordTimes"))[30]);
        assertEquals("money loaded", prize, i(g, "money"));
        assertEquals("map 11 unlock loaded", 1, unlocked(g, 2, 1));
        MenusTest.openMenuEntry(g, 2);                // records: map 10 first, its times shown when unlocked
        g.waitState(16, 2000);
        assertEquals(2 * 5 + 0, i(g, "mapRow") * 5 + i(g, "mapCol"));
        assertEquals(1, unlocked(g, 2, 0));
    }
}
