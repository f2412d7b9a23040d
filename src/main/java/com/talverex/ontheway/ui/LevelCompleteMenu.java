/*
 * End-of-level menu with one message and one button. The constructor's isGameFinished flag chooses
 * between a finished-game message whose button returns to the main menu and a level-complete
 * message whose button loads the next level. The close button is hidden and the back key is
 * ignored, so that button is the only way out.
 */
package com.talverex.ontheway.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.messageManager.MessageType;
import com.talverex.ontheway.ui.widgets.CustomTextButton;

public class LevelCompleteMenu extends Menu {

    /**
     * Left empty so the back key cannot dismiss the menu.
     */
    @Override
    protected void handleBack() {

    }

    public LevelCompleteMenu(boolean isGameFinished) {
        setTitle(Main.getMain().getTextManager().get("congratulations"));
        mCloseButton.setVisible(false);

// add label
        Label levelCompleteLabel = new Label("", mSkin);
        // The label is created empty, and its text is set in the branch below once the case is
        // known.
        levelCompleteLabel.setAlignment(Align.center);
        mContent.add(levelCompleteLabel).expand();
        mContent.row();

// add button
        final CustomTextButton nextLevelButton = new CustomTextButton("", mSkin);
        mContent.add(nextLevelButton).width(300).padBottom(25);

        if (isGameFinished) {
            nextLevelButton.setText(Main.getMain().getTextManager().get("mainMenu"));
            levelCompleteLabel.setText(Main.getMain().getTextManager().get("youFinishTheGame"));

            nextLevelButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The menu is removed at once, before navigation starts.
                    Main.getMain().getUiManager().hideImmediately(LevelCompleteMenu.this);
                    Main.getMain().getLevelManager().goToMainMenu();
                }
            });
        } else {
            nextLevelButton.setText(Main.getMain().getTextManager().get("nextLevel"));
            // The current level's name is passed as an argument to the youCompleteLevel text.
            levelCompleteLabel.setText(Main.getMain().getTextManager().get("youCompleteLevel", Main.getMain().getLevelManager().getCurrentLevel().getName()));

            nextLevelButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Same order as above: hide first, then dispatch LOAD_NEXT_LEVEL.
                    Main.getMain().getUiManager().hideImmediately(LevelCompleteMenu.this);
                    Main.getMain().getMessageManager().dispatchMessageImmediately(MessageType.LOAD_NEXT_LEVEL);
                }
            });
        }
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
