/*
 * Lets the player set sound and music volume with two sliders that run from 0 to 1 in steps of
 * 0.01, each under its own label. Both sliders start from the audio manager's current volumes.
 * Each change applies the new volume to the audio manager and writes it to the save manager. The
 * close button flushes the save manager before hiding the menu.
 */
package com.talverex.ontheway.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.managers.SaveManager;

public class SettingsMenu extends Menu
{
	public SettingsMenu()
	{
		// setTitle also converts to upper case, so this extra toUpperCase has no further effect.
		setTitle(Main.getMain().getTextManager().get("settings").toUpperCase());
		
		// sounds volume label
		mContent.align(Align.top).pad(10f);
		Label soundsVolumeLabel = new Label(Main.getMain().getTextManager().get("soundsVolume"), mSkin);
		mContent.add(soundsVolumeLabel).expandX().align(Align.left);
		mContent.row().padTop(10f);
		// sounds volume bar
		final Slider soundsVolume = new Slider(0f, 1f, 0.01f, false, mSkin);
		mContent.add(soundsVolume).expandX().fillX().align(Align.left);
		
		// music volume label
		mContent.row().padTop(20f);
		Label musicVolumeLabel = new Label(Main.getMain().getTextManager().get("musicVolume"), mSkin);
		mContent.add(musicVolumeLabel).expandX().align(Align.left);
		mContent.row().padTop(10f);
		// music volume bar
		final Slider musicVolume = new Slider(0f, 1f, 0.01f, false, mSkin);
		mContent.add(musicVolume).expandX().fillX().align(Align.left);

		// The values are set before the listeners are attached, so this first sync does not fire
		// the change listeners and write the volumes back.
		soundsVolume.setValue(Main.getMain().getAudioManager().getSoundsVolume());
		musicVolume.setValue(Main.getMain().getAudioManager().getMusicVolume());
		
		// listeners
		soundsVolume.addListener(new ChangeListener()
		{
			@Override
			public void changed(ChangeEvent event, Actor actor)
			{
				Main.getMain().getAudioManager().setSoundsVolume(soundsVolume.getValue());
				// Written with false as the last argument on every slider step; the save manager
				// is flushed later, in closeAction.
				Main.getMain().getSaveManager().writeFloat(SaveManager.SOUNDS_VOLUME, soundsVolume.getValue(), false);
			}
		});
		musicVolume.addListener(new ChangeListener()
		{
			@Override
			public void changed(ChangeEvent event, Actor actor)
			{
				Main.getMain().getAudioManager().setMusicVolume(musicVolume.getValue());
				Main.getMain().getSaveManager().writeFloat(SaveManager.MUSIC_VOLUME, musicVolume.getValue(), false);
			}
		});
	}
	
	@Override
	protected void closeAction()
	{
		// The flush runs before the superclass hides the menu. The Back and Delete keys go through
		// handleBack and never reach this method.
		Main.getMain().getSaveManager().flush();
		super.closeAction();
	}
	
	@Override
	public int getMenuHeight()
	{
		// Replaces the default 800 by 480 panel with 450 by 300. The Menu constructor reads this
		// value.
		return 300;
	}
	
	@Override
	public int getMenuWidth()
	{
		return 450;
	}
}
