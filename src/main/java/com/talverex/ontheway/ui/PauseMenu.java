/*
 * Builds a 500 by 400 pause panel with four stacked text buttons, each 300 wide, whose labels come
 * from the text manager. Three of them open a new SelectLevelMenu, ShopMenu or SettingsMenu over
 * the pause menu through the UI manager. The last removes this menu without animation and asks the
 * level manager to go back to the main menu.
 */
package com.talverex.ontheway.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.ui.widgets.CustomTextButton;

public class PauseMenu extends Menu
{
	public PauseMenu()
	{
		setTitle(Main.getMain().getTextManager().get("pause"));
		
		CustomTextButton selectLevelButton = new CustomTextButton(Main.getMain().getTextManager().get("selectLevel"), mSkin);
		selectLevelButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				Main.getMain().getUiManager().show(new SelectLevelMenu());
			}
		});
		mContent.add(selectLevelButton).width(300f);
		// row().padTop(20) sets the top padding for the next row's cells, which puts 20 units
		// between buttons.
		mContent.row().padTop(20f);
		
		CustomTextButton shopButton = new CustomTextButton(Main.getMain().getTextManager().get("shop"), mSkin);
		shopButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				Main.getMain().getUiManager().show(new ShopMenu());
			}
		});
		
		mContent.add(shopButton).width(300f);
		mContent.row().padTop(20f);
		
		CustomTextButton settingsButton = new CustomTextButton(Main.getMain().getTextManager().get("settings"), mSkin);
		settingsButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				Main.getMain().getUiManager().show(new SettingsMenu());
			}
		});
		mContent.add(settingsButton).width(300f);
		mContent.row().padTop(20f);
		
		CustomTextButton goToMainMenuButton = new CustomTextButton(Main.getMain().getTextManager().get("mainMenu"), mSkin);
		goToMainMenuButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// The menu is hidden immediately, so no close animation runs before the level
				// manager switches to the main menu.
				Main.getMain().getUiManager().hideImmediately(PauseMenu.this);
				Main.getMain().getLevelManager().goToMainMenu();
			}
		});
		mContent.add(goToMainMenuButton).width(300f);
	}
	
	@Override
	public int getMenuHeight()
	{
		// The Menu constructor reads this to size mRoot, making the panel 500 by 400 instead of
		// the 800 by 480 default.
		return 400;
	}
	
	@Override
	public int getMenuWidth()
	{
		return 500;
	}
}
