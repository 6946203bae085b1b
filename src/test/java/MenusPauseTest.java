import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import org.junit.Test;

/** Issue 11 in a race: the sound choice gates playSound, hiding pauses, options from the
 *  pause menu. */
public class MenusPauseTest {

    @Test
    public void muteRaceHidePauseOptionsToMusicThenResumePlays() throws Exception {
        GameHarness game = new GameHarness().start();
        MenusTest.toMainMenu(game, 2);                     // mute
        RaceTest.startRace(game);                          // race: quick race, character, map
        game.waitFor("race started", () -> MenusTest.num(game, "gameMode") != 0, 20000);
        Thread.sleep(500);
        assertNull("mute: countdown and race start play nothing", game.get("music"));

        // The first hide after start pauses the race (a call comes in), showing it again keeps the pause.
        Display display = Display.getDisplay(game.midlet);
        display.setCurrent(new Form("call"));
        game.waitFor("hidden: paused", () -> MenusTest.num(game, "racePaused") == 1, 3000);
        display.setCurrent((Displayable) game.screen);
        game.sync();
        assertEquals(1, game.get("racePaused"));

        for (int i = 0; i < 3; i++) game.key(GameHarness.DOWN); // pause menu entry 3: options
        game.key(GameHarness.FIRE);
        assertEquals(Boolean.TRUE, game.get("showOptionsBox"));
        game.key(GameHarness.RIGHT);                       // mute wraps to music
        game.key(GameHarness.DOWN);
        game.key(GameHarness.RIGHT);
        assertEquals(MenusTest.MUSIC, game.get("soundMode"));
        assertEquals(20, game.get("gameSpeed"));
        game.key(GameHarness.SOFT_RIGHT);                  // back to the pause menu
        for (int i = 0; i < 3; i++) game.key(GameHarness.UP); // entry 0: resume
        game.key(GameHarness.FIRE);
        assertEquals("resumed", 0, game.get("racePaused"));
        game.waitFor("music: resuming plays the race music", () -> game.get("music") != null, 10000);
    }
}
