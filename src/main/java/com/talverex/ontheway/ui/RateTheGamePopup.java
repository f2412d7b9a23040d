/*
 * Asks the player to rate the game, with a wrapped message above three equal-width buttons. No
 * thanks saves NEVER_RATE_THE_GAME. Rate now calls the platform request handler and saves
 * GAME_IS_RATED. Later only sets a flag on Main. Each of the three then hides the popup, and Back
 * and Delete act as Later.
 */
package com.talverex.ontheway.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.managers.SaveManager;
import com.talverex.ontheway.ui.widgets.CustomTextButton;

public class RateTheGamePopup extends Popup
{
	public RateTheGamePopup()
	{
		// Message
		Label label = new Label(Main.getMain().getTextManager().get("rateTheGame"), mSkin);
		label.setWrap(true);
		// colspan(3) lets the message span the three button columns in the row below it.
		mRoot.add(label).expand().fill().colspan(3).pad(5f);
		mRoot.row();
		
		// No thanks button
		CustomTextButton noThanksButton = new CustomTextButton(Main.getMain().getTextManager().get("noThanks"), mSkin);
		noThanksButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// Unlike Later, this choice is written to the save manager before the popup hides.
				Main.getMain().getSaveManager().writeBoolean(SaveManager.NEVER_RATE_THE_GAME, true, true);
				hide();
			}
		});
		mRoot.add(noThanksButton).expandX().fillX().pad(0f, 5f, 0f, 5f);
		
		// Later button
		CustomTextButton laterButton = new CustomTextButton(Main.getMain().getTextManager().get("later"), mSkin);
		laterButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				handleLater();
			}
		});
		mRoot.add(laterButton).expandX().fillX().pad(0f, 5f, 0f, 5f);
		
		// Rate game button
		CustomTextButton rateTheGameButton = new CustomTextButton(Main.getMain().getTextManager().get("rateNow"), mSkin);
		rateTheGameButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				Main.getMain().getApplicationRequestHandler().rateTheGame();
				// The rated flag is written only after the rate request has been made.
				Main.getMain().getSaveManager().writeBoolean(SaveManager.GAME_IS_RATED, true, true);
				hide();
			}
		});
		mRoot.add(rateTheGameButton).expandX().fillX().pad(0f, 5f, 0f, 5f);
	}
	
	private void handleLater()
	{
		// Nothing is written to the save manager here, unlike the other two buttons.
		Main.getMain().setRateTheGameLater(true);
		hide();
	}
	
	@Override
	protected void handleBack()
	{
		handleLater();
	}
	
	@Override
	public int getMenuHeight()
	{
		// Replaces the 600 by 340 Popup size with 700 by 390. The Popup constructor reads this
		// value.
		return 390;
	}
	
	@Override
	public int getMenuWidth()
	{
		return 700;
	}
}
