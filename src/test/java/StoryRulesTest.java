import static org.junit.Assert.*;

import org.junit.Test;

/** Issue 8, story rules on a saved game with maps 0-4 open and 600 coins: map 4 starts only with
 *  the magic key (shop item 7) equipped; coin map 3 is cleared by 60 coins at the finish and pays
 *  150 for them, whatever the place. */
public class StoryRulesTest {
    static int num(GameHarness g, String f) { return StoryTest.num(g, f); }

    @Test
    public void magicKeyGateAndCoinMap() throws Exception {
        GameHarness g = new GameHarness().start();
        GameHarness.writeRecord("item3", new byte[] {1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        GameHarness.writeRecord("clear3", new byte[] {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        GameHarness.writeRecord("money3", "600".getBytes("UTF-8"));
        g.restart();
        MenusTest.toMainMenu(g, 2);
        StoryTest.fastestSpeed(g);
        StoryTest.openBoard(g);
        toCondition(g, 4);
        g.key(GameHarness.FIRE);
        assertEquals("map 4 refused without the key", 27, g.state());
        g.key(GameHarness.SOFT_RIGHT);                    // back to the board
        g.waitState(13, 2000);

        toCondition(g, 3);
        g.key(GameHarness.FIRE);
        g.waitState(3, 30000);
        StoryTest.drive(g);
        g.waitState(14, 20000);
        g.waitFor("the reward", () -> num(g, "money") != 600 || num(g, "coinCount") < 60, 2000);
        // A time over (gameMode 3) still pays for the coins but saves nothing.
        int coins = num(g, "coinCount"), paid = coins >= 60 ? 150 : 0;
        int cleared = paid > 0 && num(g, "gameMode") != 3 ? 1 : 0;
        assertEquals(coins + " coins: 150 for 60, else nothing, whatever the place", 600 + paid, num(g, "money"));
        g.waitFor("map 3 cleared in clear3 only for 60 coins at the finish: " + coins, () ->
                GameHarness.record("clear3") != null && GameHarness.record("clear3")[3] == cleared, 3000);

        Thread.sleep(300);
        g.key(GameHarness.SOFT_RIGHT);                    // result -> main menu -> race mode -> shop
        g.waitState(1, 2000);
        ShopTest.openShop(g);
        for (int i = 0; i < 7; i++) g.key(GameHarness.UP);
        g.key(GameHarness.SOFT_LEFT);                     // buy item 7, the magic key (600)
        g.key(GameHarness.num(5));                        // equip it
        assertEquals("key equipped", 1, ((int[]) g.get("equippedFlags"))[7]);
        g.key(GameHarness.SOFT_RIGHT);
        g.waitState(7, 2000);
        g.key(GameHarness.DOWN);                          // race mode entry 1: story
        g.key(GameHarness.FIRE);
        g.waitState(13, 2000);
        toCondition(g, 4);
        g.key(GameHarness.FIRE);
        g.waitState(4, 2000);                             // with the key: loading map 4
    }

    /** Board cursor to track `track` of stage 0, its dialogue read to the end, condition screen. */
    static void toCondition(GameHarness g, int track) {
        for (int i = 0; i < track; i++) g.key(GameHarness.RIGHT);
        assertEquals(track, num(g, "selectedIndex"));
        g.key(GameHarness.FIRE);
        g.waitState(26, 2000);
        for (int i = 0; i < 40 && g.state() == 26; i++) {
            g.waitFor("dialogue painted", () -> num(g, "chatTextIndex") == track, 2000);
            g.key(GameHarness.FIRE);
        }
        g.waitState(27, 2000);
    }
}
