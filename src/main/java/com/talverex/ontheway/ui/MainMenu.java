/*
 * Builds the title screen as one full-screen table: a large start button that takes the upper
 * space, with a strip of four buttons along the bottom. The start button closes every open UI and
 * asks the message manager to load the last unlocked level. The other buttons each open a new
 * CreditsMenu, SettingsMenu, ShopMenu or SelectLevelMenu through the UI manager. The default skin
 * must already be loaded in the asset manager when this is constructed.
 */
package com.talverex.ontheway.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.messageManager.MessageType;
import com.talverex.ontheway.ui.widgets.CustomButton;

public class MainMenu extends Ui
{
	public MainMenu()
	{
		// Main table
		Table rootTable = new Table();
		rootTable.setFillParent(true);
		rootTable.setDebug(false, true);
		
		// Start button
		CustomButton startButton = new CustomButton(Main.getMain().getAssetManager().get(Const.DEFAULT_SKIN, Skin.class), "start_big");
		startButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// Closes every open UI before sending the load request, and passes the last
				// unlocked level from the level manager as the message payload.
				Main.getMain().getUiManager().hideAllUi();
				Main.getMain().getMessageManager().dispatchMessageImmediately(MessageType.LOAD_LEVEL, Main.getMain().getLevelManager().findLastUnlockedLevel());
			}
		});
		// expand() lets this cell take all the space the button row leaves free, and bottom() with
		// 175 of bottom padding places the button 175 units above that row.
		rootTable.add(startButton).bottom().padBottom(175f).expand();
		rootTable.row();
		
		// Buttons table
		Table buttonsTable = new Table();
		// Credits button
		CustomButton creditsButton = new CustomButton(Main.getMain().getAssetManager().get(Const.DEFAULT_SKIN, Skin.class), "credits");
		creditsButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// Each click builds a new menu instance instead of reusing one, and the same holds
				// for the settings, shop and levels buttons.
				Main.getMain().getUiManager().show(new CreditsMenu());
			}
		});
		buttonsTable.add(creditsButton).align(Align.left).pad(10f);
		
		// Settings button
		CustomButton settingsButton = new CustomButton(Main.getMain().getAssetManager().get(Const.DEFAULT_SKIN, Skin.class), "settings");
		settingsButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				Main.getMain().getUiManager().show(new SettingsMenu());
			}
		});
		// expandX on the settings cell takes up the spare width, which keeps credits and settings
		// on the left and pushes shop and levels to the right edge.
		buttonsTable.add(settingsButton).align(Align.left).pad(10f).expandX();
		
		// Shop button
		CustomButton shopButton = new CustomButton(Main.getMain().getAssetManager().get(Const.DEFAULT_SKIN, Skin.class), "shop");
		shopButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				Main.getMain().getUiManager().show(new ShopMenu());
			}
		});
		buttonsTable.add(shopButton).align(Align.right).pad(10f);
		
		// Levels button
		CustomButton levelsButton = new CustomButton(Main.getMain().getAssetManager().get(Const.DEFAULT_SKIN, Skin.class), "levels");
		levelsButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				Main.getMain().getUiManager().show(new SelectLevelMenu());
			}
		});
		buttonsTable.add(levelsButton).align(Align.right).pad(10f);
		
		// fillX stretches the button strip across the whole root width, so the expanding settings
		// cell has room to push the right-hand pair outward.
		rootTable.add(buttonsTable).fillX();
		addActor(rootTable);
	}
}
