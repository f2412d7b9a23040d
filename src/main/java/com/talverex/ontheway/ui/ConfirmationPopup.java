/*
 * Two-button popup with a title, a wrapped message, and confirm and cancel buttons whose order is
 * set by ButtonMode. Cancel, by click or by the back key, runs the optional cancel callback and
 * then hides the popup. Confirm only runs the optional confirm callback and does not hide the
 * popup itself.
 */
package com.talverex.ontheway.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talverex.ontheway.ui.widgets.CustomTextButton;
import com.talverex.ontheway.utils.Callback;

public class ConfirmationPopup extends Popup {

    /**
     * NORMAL puts cancel left of confirm; REVERT puts confirm first.
     */
    public enum ButtonMode {
        NORMAL, REVERT
    }

    /**
     * May be null, in which case handleCancel only hides the popup.
     */
    private Callback mCancelCallback;

    public ConfirmationPopup(String title, String message, String confirmButtonText, String cancelButtonText, ButtonMode buttonMode,
                             final Callback confirmCallback, Callback cancelCallback) {
        mCancelCallback = cancelCallback;
        Label titleLabel = new Label(title, mSkin);
        // colspan(2) makes the title and message rows span both button columns in the last row.
        mRoot.add(titleLabel).expandX().colspan(2);
        mRoot.row();

        Label messageLabel = new Label(message, mSkin);
        messageLabel.setWrap(true);
        // Wrapping needs a set width, and fill() across the expanded cell provides it.
        mRoot.add(messageLabel).expand().fill().colspan(2).pad(5);
        mRoot.row();

        Actor cancelButton = new CustomTextButton(cancelButtonText, mSkin);
        cancelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                handleCancel();
            }
        });

        Actor confirmButton = new CustomTextButton(confirmButtonText, mSkin);
        confirmButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (confirmCallback != null) {
                    confirmCallback.call();
                }
            }
        });

        switch (buttonMode) {
            case NORMAL:
                mRoot.add(cancelButton).expandX().fillX().pad(0, 5, 0, 5);
                mRoot.add(confirmButton).expandX().fillX().pad(0, 5, 0, 5);
                break;
            case REVERT:
                mRoot.add(confirmButton).expandX().fillX().pad(0, 5, 0, 5);
                mRoot.add(cancelButton).expandX().fillX().pad(0, 5, 0, 5);
                break;
            // Uses the same order as NORMAL.
            default:
                mRoot.add(cancelButton).expandX().fillX().pad(0, 5, 0, 5);
                mRoot.add(confirmButton).expandX().fillX().pad(0, 5, 0, 5);
                break;
        }
    }

    public ConfirmationPopup(String title, String message, String confirmButtonText, String cancelButtonText,
                             ButtonMode buttonMode, Callback confirmCallback) {
        // Convenience form with no cancel callback, so cancelling just hides the popup.
        this(title, message, confirmButtonText, cancelButtonText, buttonMode, confirmCallback, null);
    }

    @Override
    protected void handleBack() {
        handleCancel();
    }

    /**
     * The cancel callback runs before hide() is called.
     */
    protected void handleCancel() {
        if (mCancelCallback != null) {
            mCancelCallback.call();
        }
        hide();
    }
}
