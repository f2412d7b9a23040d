/*
 * Base panel for the game's sliding menus: a fixed-size table with a background, a header that
 * layers a centred title over a right-aligned close button, and an mContent table below it for
 * subclasses to fill. Subclasses set the size by overriding getMenuWidth and getMenuHeight, which
 * the constructor reads, and change how the menu closes by overriding closeAction or handleBack.
 * Every touch is reported as handled, and the open and close animations are horizontal moves of
 * 0.25 s.
 */
package com.talverex.ontheway.ui;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.ui.widgets.CustomButton;

public class Menu extends Ui
{
	private static final int MENU_WIDTH = 800;
	private static final int MENU_HEIGHT = 480;
	private static final float ANIMATION_DURATION = .25f;
	
	/**
	 * This runs as a field initialiser before the constructor body, so subclass constructors can
	 * use mSkin straight away.
	 */
	protected Skin mSkin = Main.getMain().getAssetManager().get(Const.DEFAULT_SKIN, Skin.class);
	
	protected Table mRoot;
	protected Label mTitleLabel;
	protected CustomButton mCloseButton;
	protected Table mContent;
	
	public Menu()
	{
		mRoot = new Table();
		// getMenuWidth and getMenuHeight are called here, before any subclass fields are set, so
		// an override must return a value that does not depend on subclass instance state.
		mRoot.setWidth(getMenuWidth());
		mRoot.setHeight(getMenuHeight());
		// Centres the panel on the point (640, 360).
		mRoot.setPosition(640f, 360f, Align.center);
		mRoot.setBackground(mSkin.getDrawable("menuBackground"));
		mRoot.setDebug(false, true);
		
		mTitleLabel = new Label("", mSkin, "default");
		mCloseButton = new CustomButton(mSkin, "close");
		mCloseButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				closeAction();
			}
		});
		
		// A Stack lays both containers over the full header width, so the title stays centred
		// however wide the close button is.
		Stack topToolField = new Stack();
		topToolField.add(new Container<>(mTitleLabel).align(Align.center));
		topToolField.add(new Container<>(mCloseButton).align(Align.right));
		mRoot.add(topToolField).expandX().fill();
		mContent = new Table();
		mContent.setDebug(false, true);
		mRoot.row();
		mRoot.add(mContent).expand().fill();
		
		addActor(mRoot);
	}
	
	protected void closeAction()
	{
		Main.getMain().getUiManager().hide(this);
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		// The superclass still receives the event, but true is returned whatever it decided, so
		// each touch counts as handled by this menu.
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
	
	public float getContentWidth()
	{
		// getPadX is left plus right padding. With a width of 800 and 20 on each side, the result
		// is 760.
		return (mRoot.getWidth() - mRoot.getPadX());
	}
	
	public float getContentHeight()
	{
		return (mRoot.getHeight() - mRoot.getPadY());
	}
	
	@Override
	public boolean keyDown(int keycode)
	{
		// Back and Delete go to handleBack, not to closeAction, so code added in a closeAction
		// override does not run for these keys. Any other key returns the superclass result.
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.DEL)
			handleBack();
		else return super.keyDown(keycode);
		
		return true;
	}
	
	protected void handleBack()
	{
		hide();
	}
	
	@Override
	public Action initClose()
	{
		MoveToAction action = new MoveToAction();
		// Targets x = -UI_WIDTH, sliding the menu off to the left. No target actor is set on the
		// action here.
		action.setPosition(-Const.UI_WIDTH, 0f);
		action.setDuration(ANIMATION_DURATION);
		
		return action;
	}
	
	@Override
	public Action initOpen(boolean back)
	{
		// A forward open starts at +UI_WIDTH and slides left to 0. An open with back set starts at
		// -UI_WIDTH and slides right, which mirrors the close direction.
		float startX = back ? -Const.UI_WIDTH : Const.UI_WIDTH;
		getRoot().setX(startX);
		
		MoveToAction action = new MoveToAction();
		action.setPosition(0f, 0f);
		action.setDuration(ANIMATION_DURATION);
		
		return action;
	}
	
	public void setTitle(String title) {
		// The title is always shown in upper case, and a null title throws here.
		mTitleLabel.setText(title.toUpperCase());
	}
	
	public int getMenuHeight()
	{
		return MENU_HEIGHT;
	}
	
	public int getMenuWidth()
	{
		return MENU_WIDTH;
	}
}
