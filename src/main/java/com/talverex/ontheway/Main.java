/*
 * Root libGDX game. create builds every shared manager once, installs an input multiplexer and
 * custom asset loaders, then opens the splash screen. Other code reaches these managers through
 * the static getMain, which casts the running application listener. Each frame advances tweens,
 * draws the current screen, draws the UI on top and then updates messages. pause, resume, resize
 * and dispose reach the screen first and the UI after it.
 */
package com.talverex.ontheway;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.talverex.ontheway.components.physics.PhysicsComponent;
import com.talverex.ontheway.configs.Profile;
import com.talverex.ontheway.configs.atlas.AtlasConfig;
import com.talverex.ontheway.configs.audio.AudioConfig;
import com.talverex.ontheway.configs.levels.LevelsConfig;
import com.talverex.ontheway.configs.shop.ShopConfig;
import com.talverex.ontheway.configs.variables.VariablesBundlesConfig;
import com.talverex.ontheway.loaders.AtlasConfigLoader;
import com.talverex.ontheway.loaders.AudioConfigLoader;
import com.talverex.ontheway.loaders.LevelsConfigLoader;
import com.talverex.ontheway.loaders.ShaderProgramLoader;
import com.talverex.ontheway.loaders.ShopConfigLoader;
import com.talverex.ontheway.loaders.VariablesBundlesConfigLoader;
import com.talverex.ontheway.managers.AdsManager;
import com.talverex.ontheway.managers.AnalyticsManager;
import com.talverex.ontheway.managers.AtlasManager;
import com.talverex.ontheway.managers.AudioManager;
import com.talverex.ontheway.managers.LevelManager;
import com.talverex.ontheway.managers.SaveManager;
import com.talverex.ontheway.managers.ShopManager;
import com.talverex.ontheway.managers.TextManager;
import com.talverex.ontheway.messageManager.MessageManager;
import com.talverex.ontheway.screens.SplashScreen;
import com.talverex.ontheway.tweenAccessors.PhysicsComponentAccessor;
import com.talverex.ontheway.ui.UiManager;

public class Main extends Game {

    /**
     * Supplied through the constructor and handed out unchanged by getApplicationRequestHandler.
     */
    private ApplicationRequestHandler mApplicationRequestHandler;
    private AssetManager assetManager;
    private TextManager textManager;
    private SaveManager saveManager;
    private AudioManager audioManager;
    private AtlasManager atlasManager;
    private LevelManager levelManager;
    private MessageManager messageManager;
    private ShopManager shopManager;
    private AdsManager adsManager;
    private AnalyticsManager analyticsManager;

    private TweenManager tweenManager;

    private UiManager uiManager;

    private InputMultiplexer inputMultiplexer;

    private Batch mDebugBatch;
    private BitmapFont mDefaultFont;

    private boolean mDoesDefaultShaderDrawNow = true;

    private Runtime runtime;

    private Profile profile;

    /**
     * Held only in this field and starts false for each new Main.
     */
    private boolean mRateTheGameLater = false;

    public Main(ApplicationRequestHandler applicationRequestHandler) {
        mApplicationRequestHandler = applicationRequestHandler;
    }

    /**
     * Valid only while the running application listener is this Main; any other listener makes the
     * cast throw ClassCastException.
     */
    public static Main getMain() {
        return (Main) Gdx.app.getApplicationListener();
    }

    @Override
    public void create() {
        // All managers are assigned here rather than in the constructor, so every getter returns
        // null until create has run.
        assetManager = new AssetManager();

        inputMultiplexer = new InputMultiplexer();
        // Installed once as the input processor. It is the same object getInputMultiplexer
        // returns, so processors added to it later receive input.
        Gdx.input.setInputProcessor(inputMultiplexer);

        textManager = new TextManager();
        saveManager = new SaveManager();
        // SaveManager is built first because AudioManager takes it in its constructor.
        audioManager = new AudioManager(saveManager);
        tweenManager = new TweenManager();

        // Lets tweens animate PhysicsComponent values, with at most 3 waypoints per tween.
        Tween.registerAccessor(PhysicsComponent.class, new PhysicsComponentAccessor());
        Tween.setWaypointsLimit(3);

        uiManager = new UiManager();
        messageManager = new MessageManager();
        // messageManager must exist before LevelManager and AdsManager, which both receive it.
        levelManager = new LevelManager(messageManager);
        atlasManager = new AtlasManager();
        adsManager = new AdsManager(messageManager);
        shopManager = new ShopManager();
        analyticsManager = new AnalyticsManager();
        profile = new Profile();

        // The Android back key is delivered to the game's input processors instead of getting the
        // default system handling.
        Gdx.input.setCatchBackKey(true);

        // Opaque black, used by the glClear at the start of each render.
        Gdx.gl.glClearColor(0, 0, 0, 1);

        // Loaders must be registered before any asset of these types is queued. The ShaderProgram
        // entry replaces the built-in loader for that type.
        assetManager.setLoader(LevelsConfig.class, new LevelsConfigLoader(new InternalFileHandleResolver()));
        assetManager.setLoader(ShopConfig.class, new ShopConfigLoader(new InternalFileHandleResolver()));
        assetManager.setLoader(AudioConfig.class, new AudioConfigLoader(new InternalFileHandleResolver()));
        assetManager.setLoader(AtlasConfig.class, new AtlasConfigLoader(new InternalFileHandleResolver()));
        assetManager.setLoader(VariablesBundlesConfig.class, new VariablesBundlesConfigLoader(new InternalFileHandleResolver()));
        assetManager.setLoader(ShaderProgram.class, new ShaderProgramLoader(new InternalFileHandleResolver()));

        // Set last so the splash screen starts with every manager and loader ready.
        setScreen(new SplashScreen());
    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // One delta value is shared by tweens, UI and messages, so they all advance by the same
        // frame time.
        final float delta = Gdx.graphics.getDeltaTime();
        // Tweens update before the screen draws, so tweened values show up in this same frame.
        tweenManager.update(delta);
        super.render();
        // The UI is drawn after the screen, so it appears on top of it.
        uiManager.render(delta);
        messageManager.update(delta);
    }

    @Override
    public void dispose() {
        // Hides the current screen before the UI and asset manager are released. Disposing the
        // asset manager unloads every asset it loaded.
        super.dispose();
        uiManager.dispose();
        assetManager.dispose();
    }

    @Override
    public void pause() {
        super.pause();
        uiManager.pause();
    }

    @Override
    public void resume() {
        super.resume();
        uiManager.resume();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        uiManager.resize(width, height);
    }

    public ApplicationRequestHandler getApplicationRequestHandler() {
        return mApplicationRequestHandler;
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    public InputMultiplexer getInputMultiplexer() {
        return inputMultiplexer;
    }

    public TextManager getTextManager() {
        return textManager;
    }

    public SaveManager getSaveManager() {
        return saveManager;
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    public AtlasManager getAtlasManager() {
        return atlasManager;
    }

    public TweenManager getTweenManager() {
        return tweenManager;
    }

    public UiManager getUiManager() {
        return uiManager;
    }

    public LevelManager getLevelManager() {
        return levelManager;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    public ShopManager getShopManager() {
        return shopManager;
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }

    public boolean doesDefaultShaderDrawNow() {
        return mDoesDefaultShaderDrawNow;
    }

    public void setDoesDefaultShaderDrawNow(boolean doesDefaultShaderDrawNow) {
        this.mDoesDefaultShaderDrawNow = doesDefaultShaderDrawNow;
    }

    public boolean isRateTheGameLater() {
        return mRateTheGameLater;
    }

    public void setRateTheGameLater(boolean rateTheGameLater) {
        this.mRateTheGameLater = rateTheGameLater;
    }

    public AdsManager getAdsManager() {
        return adsManager;
    }

    /**
     * Forwards to AdsManager.onInterstitialClosed, the only work done here.
     */
    public void onInterstitialClosed() {
        adsManager.onInterstitialClosed();
    }

    public Profile getProfile() {
        return profile;
    }

    /**
     * Replaces the Profile created in create; getProfile returns whichever Profile was set last.
     */
    public void setProfile(Profile profile) {
        this.profile = profile;
    }
}
