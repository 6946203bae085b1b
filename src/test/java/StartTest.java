import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Issue: the MIDlet reaches the main menu, and the main menu cursor moves. */
public class StartTest {

    @Test
    public void reachesMainMenuAndMovesCursor() {
        GameHarness game = new GameHarness().start();

        game.waitState(15, 30000);            // sound setting screen
        game.key(GameHarness.FIRE);           // -5 -> game action FIRE (8): setScreenState(6)
        game.waitState(6, 2000);              // splash
        game.waitState(0, 20000);             // title, after about 6 s
        // The title takes a key once its entry animation has settled and "press any key" shows.
        game.waitFor("title prompt (cursorY == 20, shaking false)", () ->
                ((Number) game.get("cursorY")).intValue() == 20 && !((Boolean) game.get("shaking")), 10000);
        game.key(GameHarness.FIRE);
        game.waitState(1, 2000);              // main menu

        assertEquals("main menu cursor (mainMenuIndex) at start", 0, game.get("mainMenuIndex"));
        game.key(GameHarness.DOWN);           // -2 -> DOWN (6): mainMenuIndex + 1
        assertEquals("main menu cursor after DOWN", 1, game.get("mainMenuIndex"));
        game.key(GameHarness.UP);             // -1 -> UP (1): mainMenuIndex - 1
        assertEquals("main menu cursor after UP", 0, game.get("mainMenuIndex"));
        assertEquals("still on the main menu", 1, game.state());
    }
}
