/*
 * In-level heads-up bar laid out as one top-left row: a start/reset toggle, the eraser, a
 * collected/total star counter, a path progress bar and pause. The buttons act by dispatching
 * MessageType messages through the message manager rather than by calling level code. Each frame,
 * act reads the profile's selected way colour from the shop and the current level screen's path
 * value, and uses them to colour and fill the bar. Collecting a star updates the counter and, when
 * animated, spawns effect actors that reset later removes.
 */
package com.talverex.ontheway.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.actors.GameActor;
import com.talverex.ontheway.configs.shop.ShopWayColorItemDTO;
import com.talverex.ontheway.enums.ShopCategoryType;
import com.talverex.ontheway.messageManager.MessageType;
import com.talverex.ontheway.screens.LevelScreen;
import com.talverex.ontheway.ui.widgets.CustomButton;
import com.talverex.ontheway.ui.widgets.CustomProgressBar;
import com.talverex.ontheway.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Hud extends Ui {

    /**
     * The bar stays this wide, and expandX on its cell takes the leftover row space, pushing the
     * pause button to the right.
     */
    private static final float PATH_PROGRESSBAR_WIDTH = 300;

    private CustomButton mStartButton;
    private CustomButton mResetButton;
    private CustomButton mEraserButton;
    private Image starImage;

    private CustomProgressBar mPathProgressBar;

    private Label currentStarsLabel;

    /**
     * Effect actors spawned by animated star pickups, kept so that reset can remove them from the
     * stage.
     */
    private List<GameActor> effects = new ArrayList<>();

    /**
     * Reused each frame as the output of getBlinkColor, so act allocates no new Color.
     */
    private Color progressColor = new Color();

    public Hud() {
        Skin skin = Main.getMain().getAssetManager().get(Const.DEFAULT_SKIN, Skin.class);
        Table hudRoot = new Table();
        hudRoot.align(Align.topLeft);
        hudRoot.setDebug(false, true);
        hudRoot.pad(5);
        hudRoot.setFillParent(true);
        addActor(hudRoot);

        // Start and reset share one Stack cell, and exactly one of them is visible at a time, so
        // the toggle takes a single slot.
        Stack stack = new Stack();
        mStartButton = new CustomButton(skin, "start");
        mStartButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Main.getMain().getMessageManager().dispatchMessageImmediately(MessageType.LEVEL_START);
                // Swapping to reset right after LEVEL_START keeps the toggle in step with the
                // level state; the reset listener swaps back the same way.
                showResetButton();
            }
        });

        stack.add(mStartButton);

        mResetButton = new CustomButton(skin, "reset");
        mResetButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Main.getMain().getMessageManager().dispatchMessageImmediately(MessageType.LEVEL_RESET);
                showStartButton();
            }
        });
        stack.add(mResetButton);
        hudRoot.add(stack).spaceRight(10);

        mEraserButton = new CustomButton(skin, "eraser");
        mEraserButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Main.getMain().getMessageManager().dispatchMessage(MessageType.ERASE_PATH);
            }
        });
        hudRoot.add(mEraserButton).spaceRight(10);

        starImage = new Image(skin, "star");
        hudRoot.add(starImage).spaceRight(10).padTop(5).align(Align.top);
        // The starting count comes from the level manager, and setCollectedStarsCount keeps the
        // label current afterwards.
        currentStarsLabel = new Label(formatStarsCount(Main.getMain().getLevelManager().getCollectedStarsCount()), skin);
        currentStarsLabel.setAlignment(Align.right);
        hudRoot.add(currentStarsLabel).width(50).spaceRight(5).align(Align.top);
        hudRoot.add(new Label("/", skin)).spaceRight(5).align(Align.top);
        hudRoot.add(new Label(String.valueOf(Main.getMain().getLevelManager().getTotalStarsCount()), skin)).spaceRight(10).align(Align.top);

        // Range 0 to MAX_PATH_VALUE in steps of 0.01, filled from the level screen's path value in
        // act().
        mPathProgressBar = new CustomProgressBar(0, LevelScreen.MAX_PATH_VALUE, 0.01f, false, skin);
        hudRoot.add(mPathProgressBar).width(PATH_PROGRESSBAR_WIDTH).expandX().align(Align.topLeft);

        Actor pauseButton = new CustomButton(skin, "pause");
        pauseButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Main.getMain().getMessageManager().dispatchMessageImmediately(MessageType.LEVEL_PAUSE);
            }
        });
        hudRoot.add(pauseButton);

        // The HUD starts in the pre-run state, with start showing.
        showStartButton();
    }

    private void showStartButton() {
        mStartButton.setVisible(true);
        mResetButton.setVisible(false);
    }

    private void showResetButton() {
        mResetButton.setVisible(true);
        mStartButton.setVisible(false);
    }

    /**
     * Returns the HUD to its pre-run state: start showing, the buttons touchable and the effect
     * actors removed from the stage.
     */
    public void reset() {
        showStartButton();
        enable();
        for (GameActor effect : effects) {
            effect.remove();
        }
    }

    /**
     * %03d pads to at least three digits: 7 becomes 007, 42 becomes 042, and 1234 stays 1234.
     */
    private String formatStarsCount(int starsCount) {
        return String.format("%03d", starsCount);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Looks up the profile's selected WAY_COLOR item every frame, so a colour change in the
        // shop shows at once; the cast relies on that category holding ShopWayColorItemDTO items.
        ShopWayColorItemDTO wayColorShopItemDTO = (ShopWayColorItemDTO) Main.getMain().getShopManager()
                .getShopCategoryByType(ShopCategoryType.WAY_COLOR)
                .getShopItemById(Main.getMain().getProfile().getWayColorId());
        Utils.getBlinkColor(wayColorShopItemDTO.getColor(), wayColorShopItemDTO.getColor2(), progressColor);
        mPathProgressBar.setProgressColor(progressColor);
        // The value uses the same 0 to MAX_PATH_VALUE scale the bar was built with.
        mPathProgressBar.setValue(Main.getMain().getLevelManager().getCurrentLevelScreen().getPathValue());
    }

    /**
     * Only start, reset and eraser are blocked; pause stays touchable.
     */
    public void disable() {
        mResetButton.setTouchable(Touchable.disabled);
        mStartButton.setTouchable(Touchable.disabled);
        mEraserButton.setTouchable(Touchable.disabled);
    }

    public void enable() {
        mResetButton.setTouchable(Touchable.enabled);
        mStartButton.setTouchable(Touchable.enabled);
        mEraserButton.setTouchable(Touchable.enabled);
    }

    public void setCollectedStarsCount(int starsCount, boolean animate) {
        currentStarsLabel.setText(formatStarsCount(starsCount));
        if (animate) {
            // The effect starts at the star icon's left edge, vertically centred, and is kept in
            // effects for reset.
            effects.add(createEffectActor(Main.getMain().getAtlasManager().findAtlas("star").getFile(),
                    starImage.getX(Align.left),
                    starImage.getY(Align.center),
                    10,
                    36,
                    1));

            Main.getMain().getAudioManager().playSound("starFlyFinish");
        }
    }

    /**
     * Returns a new vector on each call, centred on the star icon, in the coordinates of the
     * icon's parent table.
     */
    public Vector2 getStarPosition() {
        return new Vector2(starImage.getX(Align.center), starImage.getY(Align.center));
    }
}
