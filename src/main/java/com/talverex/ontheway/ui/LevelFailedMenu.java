/*
 * Level-failed menu showing a message and a try-again button. With the close button hidden and the
 * back key ignored, try again is the only way out; it hides the menu and dispatches LEVEL_RESET.
 */
package com.talverex.ontheway.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.messageManager.MessageType;
import com.talverex.ontheway.ui.widgets.CustomTextButton;

public class LevelFailedMenu extends Menu {

    /**
     * Empty so the back key leaves the menu open.
     */
    @Override
    protected void handleBack() {

    }

    /**
     * message is a TextManager key, not display text; it is looked up before it is shown.
     */
    public LevelFailedMenu(String message) {
        setTitle(Main.getMain().getTextManager().get("levelFailed"));
        mCloseButton.setVisible(false);

        Label levelFailedLabel = new Label("", mSkin);
        levelFailedLabel.setAlignment(Align.center);
        mContent.add(levelFailedLabel).expand();
        levelFailedLabel.setText(Main.getMain().getTextManager().get(message));
        mContent.row();

        Actor tryAgainButton = new CustomTextButton(Main.getMain().getTextManager().get("tryAgain"), mSkin);
        tryAgainButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The menu is hidden at once, before the reset message is dispatched.
                Main.getMain().getUiManager().hideImmediately(LevelFailedMenu.this);
                Main.getMain().getMessageManager().dispatchMessage(MessageType.LEVEL_RESET);
            }
        });

        mContent.add(tryAgainButton).width(300).padBottom(25);
    }

    @Override
    public int getMenuWidth() {
        return 600;
    }

    @Override
    public int getMenuHeight() {
        return 350;
    }
}
