import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet entry point; it only shows the game screen and leaves pause and destroy empty.
 */
public class Midlet extends MIDlet {

    Display display;
    GameScreen gameScreen;

    Form debugForm = new Form("Debug Info");
    Command runCommand = new Command("Run", Command.OK, 1);

    public String version = "Ver1.56";


    protected void startApp() {
        System.out.println("Midlet Start");
        try {
            // Any exception from building the screen is printed and swallowed, so startApp always
            // returns normally.
            startGame();
        }
        catch (Exception ex) {
            System.out.println("Midlet_StartGame()" + ex);
        }
        System.out.println("Midlet Finish");
    }

    protected void destroyApp(boolean unconditional) {
    }

    protected void pauseApp() {
    }

    public void startGame() {
        // startApp can run again after a pause; reusing the screen keeps game state instead of
        // rebuilding it.
        if (gameScreen == null) {
            gameScreen = new GameScreen(this);
            Display.getDisplay(this).setCurrent(gameScreen);
            // The screen's thread runs its loading phase, then calls loadAssets and startSession.
            gameScreen.startThread();
        } else {
            Display.getDisplay(this).setCurrent(gameScreen);
        }
    }

    // Called once the screen's loading phase is over. Nothing is left to load here: the screen
    // loads the images of each state as it enters it.
    public void loadAssets() {
    }

    // Starts the game loop: the screen's thread runs it now that loading is over.
    public void startSession() {
        gameScreen.startThread();
    }

}
