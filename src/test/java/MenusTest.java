import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import javax.microedition.lcdui.Graphics;
import org.junit.Test;

/** Issue 11: sound setting, help, about, options, quit and restart, and soft-key taps. */
public class MenusTest {
    static final int MUSIC = 0, MUTE = 2; // soundMode: 0 music, 1 sound effects, 2 mute

    /** Sound screen (state 15): DOWN moves the sound choice; a tap on the left soft-key zone
     *  confirms it like the left soft key. Then splash, title (music only if music was chosen),
     *  main menu. */
    static void toMainMenu(GameHarness game, int soundDowns) {
        game.waitState(15, 30000);
        for (int i = 0; i < soundDowns; i++) game.key(GameHarness.DOWN);
        game.tap(5, 315);                                  // left soft-key zone -> -6
        game.waitState(6, 2000);
        game.waitState(0, 20000);
        game.waitFor("title prompt", () -> ((Number) game.get("cursorY")).intValue() == 20
                && !((Boolean) game.get("shaking")), 10000);
        assertEquals("title music", soundDowns == 0, game.get("music") != null);
        game.key(GameHarness.FIRE);
        game.waitState(1, 2000);
    }

    static void openMenuEntry(GameHarness game, int entry) {
        while (((Number) game.get("mainMenuIndex")).intValue() != entry) game.key(GameHarness.DOWN);
        game.key(GameHarness.FIRE);
    }

    static int num(GameHarness game, String field) { return ((Number) game.get(field)).intValue(); }

    @Test
    public void menusFromStartAndSpeedKeptAcrossQuit() throws Exception {
        ByteArrayOutputStream log = GameHarness.captureOut();
        GameHarness game = new GameHarness().start();
        toMainMenu(game, 2);
        assertEquals("mute chosen", MUTE, game.get("soundMode"));
        Thread.sleep(2000);                                // paints after the menu's entry shake
        int originY = ((Graphics) game.get("graphics2")).getTranslateY();
        assertTrue("paint origin " + originY + " outside the shake range", originY >= -2 && originY <= 10);

        // Help: controls page, then the item help and one item's text.
        openMenuEntry(game, 1);
        game.waitState(9, 2000);
        game.key(GameHarness.FIRE);
        assertEquals("controls page", 19, game.state());
        game.key(GameHarness.SOFT_RIGHT);
        game.key(GameHarness.DOWN);
        game.key(GameHarness.FIRE);
        assertEquals("item help", 28, game.state());
        assertNotNull("item icons loaded for the item help", ((Object[]) game.get("itemSmallImages"))[8]);
        game.key(GameHarness.RIGHT);
        game.key(GameHarness.RIGHT);
        game.key(GameHarness.LEFT);
        assertEquals("LEFT/RIGHT page through the items", 1, game.get("helpItemIndex"));
        game.key(GameHarness.FIRE);
        assertEquals("item text", 18, game.state());
        assertEquals("the text opens on its first page", 1, game.get("helpPage"));
        game.key(GameHarness.RIGHT);                       // one page only: stays on page 1
        assertEquals(1, game.get("helpPage"));
        game.key(GameHarness.SOFT_RIGHT);
        assertEquals(28, game.state());
        game.key(GameHarness.SOFT_RIGHT);
        game.key(GameHarness.SOFT_RIGHT);
        assertEquals("help returns to the menu on its entry", 1, game.get("mainMenuIndex"));

        // About, left by a tap on the right soft-key zone.
        openMenuEntry(game, 4);
        game.waitState(8, 2000);
        game.tap(235, 315);                                // -> -7
        game.waitState(1, 2000);

        // Options: sound row to music, speed row up to its top and back down to 40.
        openMenuEntry(game, 3);
        game.waitState(10, 2000);
        game.key(GameHarness.RIGHT);                       // mute wraps to music
        assertEquals(MUSIC, game.get("soundMode"));
        game.key(GameHarness.DOWN);
        for (int i = 0; i < 7; i++) game.key(GameHarness.RIGHT);
        assertEquals("speed stops at 120", 120, game.get("gameSpeed"));
        for (int i = 0; i < 4; i++) game.key(GameHarness.LEFT);
        assertEquals(40, game.get("gameSpeed"));
        Thread.sleep(300);                                 // a few paints of the options box
        game.key(GameHarness.SOFT_RIGHT);
        game.waitState(1, 2000);

        openMenuEntry(game, 5);                            // quit: saves, then notifyDestroyed
        game.waitFor("MIDlet ended", () -> !game.alive(), 5000);
        assertArrayEquals("Setting3 = gameSpeed, keyMode", new byte[] {40, 1}, GameHarness.record("Setting3"));
        String printed = GameHarness.printed(log);
        assertFalse(printed, printed.matches("(?s).*Error on (Paint\\(\\)_(8|9|10|15)|ProcessGame).*"));

        game.restart();
        assertEquals("speed loaded at start", 40, game.get("gameSpeed"));
        toMainMenu(game, 0);                               // music: the title plays it
    }
}
