import static org.junit.Assert.*;

import java.io.*;
import java.net.ServerSocket;
import org.junit.Test;

/** Issue 10: records (state 16), score upload through the name and phone forms (22, 23, errors on
 *  25) and the ranking reply (24), against the stand-in stubs/ScoreServer.java. */
public class UploadTest {
    GameHarness game;

    int num(String field) { return ((Number) game.get(field)).intValue(); }

    Object reply() {
        try {
            Object client = game.get("rankClient");
            java.lang.reflect.Field f = client.getClass().getDeclaredField("response");
            f.setAccessible(true);
            return f.get(client);
        } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
    }

    /** In state 25 the right soft key goes back to the form or the records. */
    void error(int code, int back) {
        game.waitState(25, 2000);
        assertEquals("errorCode", code, num("errorCode"));
        game.key(GameHarness.SOFT_RIGHT);
        game.waitState(back, 2000);
    }

    /** From the records: confirm, name form, phone form. */
    void upload(String name, String phone) {
        game.key(GameHarness.FIRE);
        game.waitState(22, 2000);
        game.submitForm(name);
        game.waitState(23, 2000);             // the phone form follows, also with a known phone
        game.submitForm(phone);
    }

    @Test
    public void uploadsBestTimeAndShowsRanking() throws Exception {
        final PrintStream console = System.out;
        ByteArrayOutputStream log = GameHarness.captureOut();
        int port;
        try (ServerSocket free = new ServerSocket(0)) { port = free.getLocalPort(); }
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/ScoreServer.java", "" + port).redirectErrorStream(true).start();
        try {
            assertTrue(new BufferedReader(new InputStreamReader(server.getInputStream())).readLine()
                    .startsWith("ScoreServer listening"));
            System.setProperty("score.server", "http://127.0.0.1:" + port + "/");

            game = new GameHarness().start();
            game.waitState(15, 30000);
            // A finished quick race on map 10 (records start there: mapRow 2, mapCol 0), as
            // saveProgress stores it: gameSpeed, keyMode, 60 times of (h, m, s); 0:01:05 is 65.
            byte[] progress = new byte[182];
            progress[2 + 30 * 3 + 1] = 1;
            progress[2 + 30 * 3 + 2] = 5;
            GameHarness.writeRecord(GameScreen.RECORD_STORE_NAME, progress);
            game.restart();                   // loadRecords reads it at start
            MenusTest.toMainMenu(game, 2);
            game.set("animType", 6);          // the menus' shake style, picked at random on entering the menu
            game.key(GameHarness.DOWN);
            game.key(GameHarness.DOWN);
            game.key(GameHarness.FIRE);       // main menu entry 2: records
            game.waitState(16, 2000);
            game.waitFor("shake over", () -> !((Boolean) game.get("shaking")), 3000);

            // First upload for map 10 (map number 11 on the wire); wrong phone numbers first.
            upload("Bob", "1380000");
            error(2, 23);                     // not 11 digits
            game.submitForm("23800000000");
            error(3, 23);                     // not starting with 1
            game.submitForm("13800000000");
            game.waitState(24, 2000);
            game.waitFor("reply", () -> reply() != null, 5000);
            assertEquals("first upload for this map", "03", reply());
            assertEquals("Bob", new String(GameHarness.record("UserID"), "UTF-8"));
            assertEquals("13800000000", new String(GameHarness.record("PhoneID"), "UTF-8"));

            // A second name on the same map: the ranking, best time first, ties in upload order,
            // and the own place.
            game.key(GameHarness.SOFT_RIGHT);
            game.waitState(16, 2000);
            upload("Ann", "13900000000");
            game.waitState(24, 2000);
            game.waitFor("ranking drawn", () -> "Bob|65#Ann|65&2".equals(game.get("rankText")), 5000);

            // A map without a time: error 4, back to the records (on map 10 again).
            game.key(GameHarness.SOFT_RIGHT);
            game.waitState(16, 2000);
            game.key(GameHarness.RIGHT);
            assertEquals("map cursor", 1, num("mapCol"));
            game.key(GameHarness.FIRE);
            error(4, 16);

            // While the next reply is outstanding the ranking screen loads (null), not the last reply.
            try (ServerSocket silent = new ServerSocket(0)) {   // never accepts: no answer
                System.setProperty("score.server", "http://127.0.0.1:" + silent.getLocalPort() + "/");
                upload("Cy", "13700000000");
                game.waitState(24, 2000);
                Thread.sleep(300);
                assertNull("previous reply shown", reply());
            }
            game.waitFor("network failure reply", () -> "~".equals(reply()), 10000);
            assertFalse("paint faults", GameHarness.printed(log).matches("(?s).*Error on Paint\\(\\)_(16|2[2-5]).*"));
        } finally {
            server.destroy();
            System.setOut(console);
        }
    }
}
