/*
 * Boots the real Main on libGDX's headless backend and lets JUnit drive it from another thread.
 * The constructor installs the GL proxy and a preferences directory, starts the app and waits for
 * the main menu. The loop then polls at up to 1000 updates a second, but TestMain renders only
 * while framesToRender is above zero. run posts work to the libGDX thread, waits for it and
 * rethrows what it threw. tap, click and key feed input into Main's InputMultiplexer, and
 * RecordingHandler appends each platform request to requests.
 */
package com.talverex.ontheway;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talverex.ontheway.screens.MainMenuScreen;
import com.talverex.ontheway.ui.Ui;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * Runs the real game on libGDX's headless backend with a GL stand-in, a 1280x720 screen and a
 * fixed 1/60 s frame, so physics, timers and tweens advance together. The game renders only the
 * frames that a test asks for.
 */
public class GameHarness {

    /**
     * Written on the libGDX thread under synchronized(requests); a reader on the test thread gets
     * a consistent list by locking the same object.
     */
    public final List<String> requests = new ArrayList<>();
    /**
     * A second GameHarness built on this directory sees the preferences the first one saved.
     */
    public final File prefsDir;
    /**
     * TestMain.dispose counts this down, which lets stop wait for shutdown and isStopped report
     * it.
     */
    private final CountDownLatch disposed = new CountDownLatch(1);
    /**
     * Frames still owed: the test thread adds to it and the libGDX thread takes one away per
     * rendered frame, so it has to be atomic.
     */
    private final AtomicInteger framesToRender = new AtomicInteger();
    /**
     * Set by the default uncaught-exception handler on the thread that died; it is volatile so
     * check on the test thread sees it.
     */
    private volatile Throwable failure;

    public GameHarness() throws Exception {
        // A new, empty temp directory for each harness, so saves start out empty.
        this(Files.createTempDirectory("prefs").toFile());
    }

    public GameHarness(File prefsDir) throws Exception {
        this.prefsDir = prefsDir;
        Const.GAME_TYPE = BuildConfig.GAME_TYPE;
        // Replaces the JVM-wide default handler, so an error that ends any thread is stored for
        // check to rethrow on the test thread.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> failure = error);
        // GL calls go to glStub's proxy, which answers shader and frame buffer checks so the
        // game's resources can be built without a GPU.
        Gdx.gl = Gdx.gl20 = glStub();
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A high update rate makes the loop poll often, so posted work and owed frames start
        // quickly; game time comes from FixedStepGraphics, not from this rate.
        config.updatesPerSecond = 1000;
        config.preferencesDirectory = prefsDir.getPath() + "/";
        new HeadlessApplication(new TestMain(), config);
        // The constructor returns only after the menu screen is up; waitUntil renders the frames
        // needed to get there.
        waitUntil(() -> Main.getMain().getScreen() instanceof MainMenuScreen);
    }

    /** Whether the game has quit and disposed itself. */
    public boolean isStopped() {
        // A count of zero means TestMain.dispose has run.
        return disposed.getCount() == 0;
    }

    public void stop() throws Exception {
        Gdx.app.exit();
        // Waits 10 s at most; after a timeout it returns without an error and isStopped stays
        // false.
        disposed.await(10, TimeUnit.SECONDS);
    }

    public <T> T run(Callable<T> work) throws Exception {
        // On the libGDX thread the work runs at once; posting it and then waiting would block the
        // same thread that has to run it.
        if (Thread.currentThread().getName().equals("HeadlessApplication")) {
            return work.call();
        }
        FutureTask<T> task = new FutureTask<>(work);
        // Posted work runs in the loop whether or not frames are owed, because TestMain skips only
        // the render.
        Gdx.app.postRunnable(task);
        while (true) {
            check();
            // After shutdown the posted task may never run, so null is returned instead of waiting
            // forever.
            if (isStopped()) {
                return null;
            }
            try {
                // Waits in 100 ms slices, so a dead libGDX thread or a stopped game is noticed
                // between waits.
                return task.get(100, TimeUnit.MILLISECONDS);
            } catch (java.util.concurrent.TimeoutException e) {
                // the frame is still running
            } catch (java.util.concurrent.ExecutionException e) {
                // The task's exception is unwrapped, so the test reports the assertion or error
                // thrown inside the work.
                throw new AssertionError(e.getCause());
            }
        }
    }

    public void run(Runnable work) throws Exception {
        run(() -> {
            work.run();
            return null;
        });
    }

    /** Renders exactly this many frames; between calls the game renders none. */
    public void frames(int count) throws Exception {
        // Adds rather than sets, so frames owed from earlier calls are kept; the loop returns once
        // TestMain has rendered them all.
        framesToRender.addAndGet(count);
        while (framesToRender.get() > 0 && !isStopped()) {
            check();
            // A short sleep between polls, so the test thread does not spin.
            Thread.sleep(1);
        }
    }

    /** Renders frames until the condition holds, at most 20 s of game time. */
    public void waitUntil(Callable<Boolean> condition) throws Exception {
        // 1200 one-frame steps at 1/60 s each make up the 20 s limit. The condition is checked
        // before each frame, so a condition that already holds renders no frame.
        for (int i = 0; i < 1200; i++) {
            if (Gdx.app != null && Boolean.TRUE.equals(run(condition))) {
                return;
            }
            frames(1);
        }
        throw new AssertionError("condition not reached");
    }

    private void check() {
        if (failure != null) {
            // Rethrown on the test thread, so the test fails with the libGDX error as its cause
            // instead of hanging.
            throw new AssertionError("libGDX thread died", failure);
        }
    }

    /** The UI layer that gets input first. */
    public Ui topUi() throws Exception {
        return run(GameHarness::currentUi);
    }

    /** The same, called on the libGDX thread. */
    public static Ui currentUi() {
        // Processors are scanned in multiplexer order, which is the order input is offered in, so
        // the first Ui found answers first.
        for (InputProcessor processor : Main.getMain().getInputMultiplexer().getProcessors()) {
            if (processor instanceof Ui) {
                return (Ui) processor;
            }
        }
        return null;
    }

    /** The game's text for a key, formatted with the parameters when there are any. */
    public static String text(String key, Object... params) {
        // Without parameters the plain, unformatted lookup is used.
        return params.length == 0 ? Main.getMain().getTextManager().get(key) : Main.getMain().getTextManager().get(key, params);
    }

    public static Skin skin() {
        return Main.getMain().getAssetManager().get(Const.DEFAULT_SKIN, Skin.class);
    }

    public static Button buttonWithStyle(Stage stage, String styleName) {
        Button.ButtonStyle style = skin().get(styleName, Button.ButtonStyle.class);
        // Buttons are matched by the style object itself, so a button on a copied style is not
        // found, only one on the skin's shared instance.
        return (Button) find(stage.getRoot(), actor -> actor instanceof Button && ((Button) actor).getStyle() == style);
    }

    public static TextButton buttonWithText(Stage stage, String text) {
        // The full label text must match exactly; the first match in depth-first order wins.
        return (TextButton) find(stage.getRoot(), actor -> actor instanceof TextButton
                && ((TextButton) actor).getText().toString().equals(text));
    }

    /**
     * Depth-first, with each parent tested before its children, in child order; returns null when
     * no actor matches.
     */
    public static Actor find(Group group, Predicate<Actor> predicate) {
        for (Actor child : group.getChildren()) {
            if (predicate.test(child)) {
                return child;
            }
            if (child instanceof Group) {
                Actor found = find((Group) child, predicate);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets open animations end, then taps the actor's centre through Main's input multiplexer. */
    public void click(Callable<Actor> target) throws Exception {
        // 30 frames are half a second of game time at 1/60 s.
        frames(30);
        tap(target);
    }

    /** Taps the actor's centre through Main's input multiplexer at once. */
    public void tap(Callable<Actor> target) throws Exception {
        run(() -> press(target.call()));
        // Two frames after the touch let the game react before the test's next step.
        frames(2);
    }

    /** The same touch, called on the libGDX thread; no frame is rendered. */
    public static Void press(Actor actor) {
        // The centre goes from local space to stage space, then to screen pixels, because the
        // multiplexer takes screen coordinates as a real touch would.
        Vector2 point = actor.getStage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        // A down and an up at the same point, pointer 0 and button 0, make a click for scene2d
        // listeners.
        Main.getMain().getInputMultiplexer().touchDown((int) point.x, (int) point.y, 0, 0);
        Main.getMain().getInputMultiplexer().touchUp((int) point.x, (int) point.y, 0, 0);
        return null;
    }

    public void key(int keycode) throws Exception {
        run(() -> {
            // Down then up in the same run, so key handlers see a full press before any frame is
            // rendered.
            Main.getMain().getInputMultiplexer().keyDown(keycode);
            Main.getMain().getInputMultiplexer().keyUp(keycode);
        });
        frames(2);
    }

    private class TestMain extends Main {
        TestMain() {
            super(new RecordingHandler());
        }

        @Override
        public void create() {
            // Set before super.create, so everything the game sets up reads the fixed delta and
            // the window size.
            Gdx.graphics = new FixedStepGraphics();
            super.create();
        }

        @Override
        public void render() {
            // The loop calls render even when no frames are owed; skipping it keeps game time
            // still between test steps.
            if (framesToRender.get() > 0) {
                super.render();
                // The count drops only after the frame ends, so frames() sees zero only once the
                // last frame is fully rendered.
                framesToRender.decrementAndGet();
            }
        }

        @Override
        public void dispose() {
            super.dispose();
            // Counted down after super.dispose, so isStopped turns true only once the game has
            // released its resources.
            disposed.countDown();
        }
    }

    private class RecordingHandler implements ApplicationRequestHandler {
        private void record(String request) {
            synchronized (requests) {
                requests.add(request);
            }
        }

        @Override
        public void showMoreApps() {
            record("showMoreApps");
        }

        @Override
        public void rateTheGame() {
            record("rateTheGame");
        }

        @Override
        public void showPremiumVersion() {
            record("showPremiumVersion");
        }

        @Override
        public void showBannerAds() {
            record("showBannerAds");
        }

        @Override
        public void hideBannerAds() {
            record("hideBannerAds");
        }

        @Override
        public void showInterstitial() {
            record("showInterstitial");
        }

        @Override
        public void logEventWithAnalytics(String eventName, Map<String, String> params) {
            // TreeMap sorts the parameters by key, so the recorded text has a fixed order that
            // tests can compare exactly.
            record(eventName + " " + new java.util.TreeMap<>(params));
        }
    }

    private static class FixedStepGraphics extends MockGraphics {
        @Override
        public float getDeltaTime() {
            // Every frame reports 1/60 s, whatever wall time has passed, which makes runs
            // repeatable.
            return 1 / 60f;
        }

        @Override
        public int getWidth() {
            // The logical size and the back-buffer size are the same, so viewports map screen
            // pixels one-to-one to the back buffer.
            return Const.WINDOW_WIDTH;
        }

        @Override
        public int getHeight() {
            return Const.WINDOW_HEIGHT;
        }

        @Override
        public int getBackBufferWidth() {
            return Const.WINDOW_WIDTH;
        }

        @Override
        public int getBackBufferHeight() {
            return Const.WINDOW_HEIGHT;
        }
    }

    /** Answers shader compile and link status and frame buffer completeness; every other call returns nothing. */
    private static GL20 glStub() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            // libGDX's shader code reads a zero handle as a failed create, so a non-zero handle is
            // returned.
            if (name.equals("glCreateShader") || name.equals("glCreateProgram")) {
                return 1;
            }
            if (name.equals("glCheckFramebufferStatus")) {
                // Frame buffers check this status when they are built, so it always reports
                // complete.
                return GL20.GL_FRAMEBUFFER_COMPLETE;
            }
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            }
            // Defaults are chosen by return type, because a proxy that returns null from a method
            // with a primitive return type throws NullPointerException.
            Class<?> type = method.getReturnType();
            if (type == boolean.class) {
                return false;
            }
            if (type == int.class) {
                return 0;
            }
            if (type == float.class) {
                return 0f;
            }
            if (type == long.class) {
                return 0L;
            }
            return null;
        });
    }
}
