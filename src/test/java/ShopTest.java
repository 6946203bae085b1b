import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import org.junit.Test;

/** Issue 9: the shop buys and equips items with money, and keeps them across starts. */
public class ShopTest {

    @Test
    public void buysRefusesExcludesAndKeepsAfterRestart() throws Exception {
        ByteArrayOutputStream log = GameHarness.captureOut();
        GameHarness game = new GameHarness().start();
        GameHarness.writeRecord("money3", "1000".getBytes("UTF-8")); // decimal text, as saveShop writes and loadShop reads
        game.restart();
        assertEquals("money from money3 at start", 1000, game.get("money"));
        MenusTest.toMainMenu(game, 0);
        openShop(game);

        game.key(GameHarness.SOFT_LEFT);      // buy item 0 (260)
        game.key(GameHarness.num(5));         // equip it
        assertEquals(740, game.get("money"));
        for (int i = 0; i < 5; i++) game.key(GameHarness.UP);
        game.key(GameHarness.SOFT_LEFT);      // buy item 5 (350)
        game.key(GameHarness.num(5));         // items 0 and 5 exclude each other: refused with a message
        assertEquals("item 5 not equipped", 0, ((int[]) game.get("equippedFlags"))[5]);
        game.waitFor("exclusion message painted", () -> GameHarness.printed(log).contains("_不能同时装备[祭祀"), 3000);
        game.key(GameHarness.num(5));         // this key only closes the message
        assertEquals(false, game.get("pendingExit"));
        game.key(GameHarness.UP);
        game.key(GameHarness.UP);             // item 7 costs 600, 390 left: refused
        game.key(GameHarness.SOFT_LEFT);
        assertEquals(390, game.get("money"));
        assertEquals("[1, 0, 0, 0, 0, 1, 0, 0]", Arrays.toString((int[]) game.get("itemCounts")));
        game.key(GameHarness.SOFT_RIGHT);     // leaving the shop saves it
        game.waitState(7, 2000);
        assertFalse("shop paint errors", GameHarness.printed(log).contains("Error on Paint()_29"));

        assertArrayEquals(new byte[] {1, 0, 0, 0, 0, 1, 0, 0}, GameHarness.record("shopitemCount3"));
        assertArrayEquals(new byte[] {1, 0, 0, 0, 0, 0, 0, 0}, GameHarness.record("shopitemState3"));
        assertEquals("390", new String(GameHarness.record("money3"), "UTF-8"));
        game.restart();
        assertEquals(390, game.get("money"));
        assertEquals("[1, 0, 0, 0, 0, 1, 0, 0]", Arrays.toString((int[]) game.get("itemCounts")));
        assertEquals("[1, 0, 0, 0, 0, 0, 0, 0]", Arrays.toString((int[]) game.get("equippedFlags")));
    }

    /** Main menu -> race mode (7) -> its entry 2, the shop (29). */
    static void openShop(GameHarness g) {
        MenusTest.openMenuEntry(g, 0);
        g.waitState(7, 2000);
        g.key(GameHarness.DOWN);
        g.key(GameHarness.DOWN);
        g.key(GameHarness.FIRE);
        g.waitState(29, 2000);
    }
}
