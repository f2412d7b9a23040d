/*
 * Base for modal dialogs: an empty 600 by 340 background table centred on (640, 360), which
 * subclasses fill directly through mRoot. It reports every touch as handled, takes Back and Delete
 * through handleBack, and slides in and out horizontally over 0.25 s in the same way Menu does.
 * Unlike Menu it has no title or close button. The default handleBack does nothing, so those keys
 * are swallowed unless a subclass overrides it.
 */
package com.talverex.ontheway.ui;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.Main;

public class Popup extends Ui
{
	private static final int POPUP_WIDTH = 600;
	private static final int POPUP_HEIGHT = 340;
	private static final float ANIMATION_DURATION = .25f;
	
	protected Skin mSkin = Main.getMain().getAssetManager().get(Const.DEFAULT_SKIN, Skin.class);
	
	protected Table mRoot;
	
	public Popup()
	{
		mRoot = new Table();
		// The overridable size getters are called during construction, before subclass fields
		// exist, so overrides must return values that do not depend on subclass state.
		mRoot.setWidth(getMenuWidth());
		mRoot.setHeight(getMenuHeight());
		mRoot.setPosition(640f, 360f, Align.center);
		mRoot.setBackground(mSkin.getDrawable("menuBackground"));
		mRoot.setDebug(false, true);
		
		addActor(mRoot);
	}
	
	protected void closeAction()
	{
		Main.getMain().getUiManager().hide(this);
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		// The superclass result is ignored, and returning true marks every touch as handled by
		// this popup.
		super.touchDown(screenX, screenY, pointer, button);
		return true;
	}
	
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer)
	{
		super.touchDragged(screenX, screenY, pointer);
		return true;
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		super.touchUp(screenX, screenY, pointer, button);
		return true;
	}
	
	@Override
	public boolean keyDown(int keycode)
	{
		// Back and Delete are consumed even when handleBack is empty. Any other key returns the
		// superclass result.
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.DEL)
			handleBack();
		else return super.keyDown(keycode);
		
		return true;
	}
	
	protected void handleBack()
	{
	
	}
	
	@Override
	public Action initClose()
	{
		MoveToAction action = new MoveToAction();
		action.setPosition(-Const.UI_WIDTH, 0f);
		action.setDuration(ANIMATION_DURATION);
		
		return action;
	}
	
	@Override
	public Action initOpen(boolean back)
	{
		// A forward open starts at +UI_WIDTH and slides to x = 0. A back open starts at -UI_WIDTH.
		float startX = back ? -Const.UI_WIDTH : Const.UI_WIDTH;
		getRoot().setX(startX);
		
		MoveToAction action = new MoveToAction();
		action.setPosition(0f, 0f);
		action.setDuration(ANIMATION_DURATION);
		
		return action;
	}
	
	public int getMenuHeight()
	{
		return POPUP_HEIGHT;
	}
	
	public int getMenuWidth()
	{
		return POPUP_WIDTH;
	}
}
