import java.io.*;
import java.lang.reflect.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.*;
import org.junit.Assert;
import org.microemu.*;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs the real Midlet in MicroEmulator 2.0.4 headless, inside the test JVM, exactly as
 * {@code Headless --rms memory --appclassloader system Midlet} does. One harness per JVM (the
 * emulator and GameScreen keep static state); surefire forks a fresh JVM per test class.
 */
public class GameHarness {
    /** Key codes of MicroEmulator's default device (ButtonDetaultDeviceKeyCodes). GameScreen maps
     *  codes below 35 (except -6/-7) with getGameAction: -1 UP=1, -2 DOWN=6, -3 LEFT=2, -4 RIGHT=5,
     *  -5 SELECT=FIRE=8. Soft keys -6/-7 and keypad codes 35..57 reach the game raw. */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5,
            SOFT_LEFT = -6, SOFT_RIGHT = -7, STAR = 42, POUND = 35;
    /** Canvas.KEY_NUM0..KEY_NUM9 = 48..57 (the game pairs '2' up, '8' down, '4' left, '6' right, '5' fire). */
    public static int num(int digit) { return 48 + digit; }

    private Common emulator;
    public MIDlet midlet;
    public Object screen;

    /** Boots the emulator and the Midlet; returns once the Midlet's GameScreen exists. */
    public GameHarness start() {
        System.setProperty("java.awt.headless", "true");
        // Headless.main puts "--rms memory" in front of the arguments itself; it returns after
        // Common.initMIDlet(true) has run Midlet.startApp on this thread.
        Headless.main(new String[] {"--appclassloader", "system", "Midlet"});
        emulator = (Common) access(Common.class, "instance", false, null);
        return attach();
    }

    /** Ends the running Midlet as the AMS would (destroyApp(true): display cleaned, context
     *  destroyed; skipped if the game already called notifyDestroyed), stops its game loop thread,
     *  and starts Midlet again with the same emulator, so the in-memory record stores survive.
     *  The game classes are loaded anew (child-first loader over target/classes), so their statics
     *  start fresh as in a new device VM: a second GameScreen in the same class ends itself (its
     *  static byte[] data is nulled by the first start). After a restart, GameScreen/Midlet are
     *  other classes than the test's: use get/set, not casts. */
    public GameHarness restart() throws Exception {
        waitFor("loading phase over (initLevel >= 1) before restart", () -> ((Number) get("initLevel")).intValue() >= 1, 30000);
        List<Thread> loops = gameThreads();
        if (alive()) MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        set("gameLoopRunning", false); // GameScreen.run loops "while (gameLoopRunning)"; Midlet.destroyApp is empty
        // A loop caught in serviceRepaints when the event thread was cancelled waits there for
        // good (EventDispatcher waits without timeout); an interrupt ends that wait (repeated, as
        // the loop's sleep may swallow one just before it reaches serviceRepaints).
        for (Thread t : loops) {
            for (int k = 0; k < 50 && t.isAlive(); k++) { t.interrupt(); t.join(100); }
            Assert.assertFalse("old game loop still runs: " + t, t.isAlive());
        }
        URL classes = Midlet.class.getProtectionDomain().getCodeSource().getLocation();
        ClassLoader fresh = new URLClassLoader(new URL[] {classes}, GameHarness.class.getClassLoader()) {
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    if (c == null && name.indexOf('.') < 0) // the game's classes: default package
                        try { c = findClass(name); } catch (ClassNotFoundException notGame) { }
                    return c != null ? c : super.loadClass(name, resolve);
                }
            }
        };
        Method startMidlet = Common.class.getDeclaredMethod("startMidlet", Class.class, MIDletAccess.class);
        startMidlet.setAccessible(true); // private; initMIDlet would reuse the already loaded Midlet class
        startMidlet.invoke(emulator, fresh.loadClass("Midlet"), MIDletBridge.getMIDletAccess());
        return attach();
    }

    private GameHarness attach() {
        midlet = MIDletBridge.getCurrentMIDlet();
        Assert.assertEquals("current MIDlet (the Midlet ended itself in startApp? see the log)",
                "Midlet", midlet == null ? null : midlet.getClass().getName());
        screen = access(midlet, "gameScreen", false, null);
        Assert.assertNotNull("Midlet.gameScreen was not created (see 'Midlet_StartGame()' in the log)", screen);
        // setCurrent only queues the show; until the event thread runs it, input has no target.
        waitFor("the game screen on display", () -> display().getCurrent() == screen, 10000);
        return this;
    }

    private static List<Thread> gameThreads() {
        List<Thread> list = new ArrayList<Thread>();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
            for (StackTraceElement f : e.getValue())
                if (f.getClassName().equals("GameScreen") && f.getMethodName().equals("run")) list.add(e.getKey());
        return list;
    }

    private DisplayAccess display() {
        Assert.assertTrue("the MIDlet was destroyed", alive());
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Press and release, through the Display as the device's input method does: GameCanvas key
     *  states are latched, then keyPressed/keyReleased run on MicroEmulator's event thread. Returns
     *  once that thread has handled them (no release if the press ended the MIDlet). */
    public void key(int keyCode) { press(keyCode); if (alive()) release(keyCode); }
    public void press(int keyCode) { display().keyPressed(keyCode); sync(); }
    public void release(int keyCode) { display().keyReleased(keyCode); sync(); }

    /** A touch: pointerPressed then pointerReleased (GameScreen turns the touch into a key code). */
    public void tap(int x, int y) { display().pointerPressed(x, y); sync(); if (alive()) { display().pointerReleased(x, y); sync(); } }

    /** A user types text into the game's TextInputForm (field `form`, once on display) and picks
     *  its OK command, delivered as the device's soft key delivers commands (DisplayAccess). */
    public void submitForm(String text) {
        waitFor("a new form of the game on display", () -> display().getCurrent() == get("form")
                && ((Number) access(get("form"), "result", false, null)).intValue() == -1, 5000);
        Form form = (Form) display().getCurrent();
        ((TextField) form.get(0)).setString(text);
        display().commandAction((Command) access(form, "okCommand", false, null), form);
        sync();
    }

    /** False once the MIDlet was destroyed (e.g. the game called notifyDestroyed). */
    public boolean alive() { return MIDletBridge.getMIDletContext(midlet) != null; }

    /** Waits until MicroEmulator's event queue (FIFO) has run everything posted before, or the
     *  MIDlet is destroyed (destroying it cancels its event thread). */
    public void sync() {
        final CountDownLatch done = new CountDownLatch(1);
        try {
            Display.getDisplay(midlet).callSerially(new Runnable() { public void run() { done.countDown(); } });
        } catch (NullPointerException e) {             // the event ended the MIDlet before this call
            if (alive()) throw e;
            return;
        }
        long end = System.currentTimeMillis() + 5000;
        try {
            while (!done.await(20, TimeUnit.MILLISECONDS) && alive())
                Assert.assertTrue("event thread did not handle the event within 5 s", System.currentTimeMillis() < end);
        } catch (InterruptedException e) { throw new AssertionError(e); }
    }

    /** A GameScreen field (instance or static, any visibility). */
    public Object get(String field) { return access(screen, field, false, null); }

    /** Writes a GameScreen field; only for a test's exceptional needs. */
    public void set(String field, Object value) { access(screen, field, true, value); }

    public int state() { return ((Number) get("gameState")).intValue(); }

    public void waitFor(String what, BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                Assert.fail("timed out after " + timeoutMs + " ms waiting for " + what + "; gameState is " + state());
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    public void waitState(final int gameState, long timeoutMs) {
        waitFor("gameState " + gameState, () -> state() == gameState, timeoutMs);
    }

    /** Adds a record to a record store, before the game reads it at its next start. */
    public static void writeRecord(String store, byte[] data) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(store, true);
        rs.addRecord(data, 0, data.length);
        rs.closeRecordStore();
    }

    /** From here on System.out is also copied, as UTF-8, into the returned buffer (read it with
     *  printed): the game logs its caught draw and step failures there. */
    public static ByteArrayOutputStream captureOut() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) { out.write(b); synchronized (log) { log.write(b); } }
        }, true, "UTF-8"));
        return log;
    }

    public static String printed(ByteArrayOutputStream log) {
        synchronized (log) { return new String(log.toByteArray(), java.nio.charset.StandardCharsets.UTF_8); }
    }

    /** First (lowest id) record of an RMS record store, or null if the store or record is absent. */
    public static byte[] record(String storeName) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(storeName, false);
            for (int id = 1; id < rs.getNextRecordID(); id++) {
                try { return rs.getRecord(id); } catch (InvalidRecordIDException gone) { }
            }
            return null;
        } catch (RecordStoreNotFoundException absent) { return null;
        } catch (Exception e) {
            throw new AssertionError("reading record store " + storeName + ": " + e, e);
        } finally {
            try { if (rs != null) rs.closeRecordStore(); } catch (Exception ignored) { }
        }
    }

    private static Object access(Object target, String name, boolean write, Object value) {
        Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                Object on = Modifier.isStatic(f.getModifiers()) ? null : target;
                if (write) f.set(on, value);
                return write ? null : f.get(on);
            } catch (NoSuchFieldException next) {
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + c.getName());
    }
}
