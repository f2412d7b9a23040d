/*
 * Keeps the open Ui stages in draw order, with the last one on top, plus a back stack of menus.
 * Showing a menu over a menu closes the old one and pushes it; hiding a menu reopens the last one
 * pushed. Opening puts the stage first in the input multiplexer and cancels touch focus on stages
 * already there. Closing removes it and unpauses the current level unless a menu remains on top.
 * render updates stages top-down, then draws them bottom-up with one shared background.
 */
package com.talverex.ontheway.ui;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.screens.LevelScreen;

import java.util.ArrayList;
import java.util.List;

public class UiManager {
	private static final boolean NEED_UI_BG = true;

	private List<Ui> mUiList = new ArrayList<Ui>();
	private List<Menu> mMenuBackStack = new ArrayList<Menu>();
	private Image mMenuBg;
	private Batch mBgBatch;

	public UiManager() {
		if(NEED_UI_BG){
			mBgBatch = new SpriteBatch();
		}
	}
	
	public void show(Ui ui) {
		if(NEED_UI_BG && mMenuBg == null){
			// The background is created lazily on the first show, reading the default skin from
			// the asset manager.
			Skin skin = Main.getMain().getAssetManager().get(Const.DEFAULT_SKIN, Skin.class);
			mMenuBg = new Image(skin.getDrawable("blackBg"));
			mMenuBg.setBounds(-200, -200, 1680, 1120);
		}

		if(ui instanceof Menu){
			// Precondition: showing a Menu needs at least one Ui already open, because the top
			// element is read without an empty check.
			Ui topUi = mUiList.get(mUiList.size() - 1);
			if(topUi instanceof Menu){
				mMenuBackStack.add((Menu) topUi);
				// When closing is animated, the old menu stays in mUiList until its close action
				// finishes.
				close(topUi);
			}
		}
		ui.onShow();
		open(ui, false);
	}

	private void open(Ui ui, boolean isReturning){
		// The stage is registered and acting before its open action is added, so the action runs
		// on the next act.
		uiOpened(ui);
		Action action = ui.initOpen(isReturning);
		if(action!=null){
			ui.addAction(action);
		}
	}

	public void hide(final Ui ui) {
		close(ui);
		ui.onHide();
		if(ui instanceof Menu){
			if(!mMenuBackStack.isEmpty()){
				Menu menu = mMenuBackStack.get(mMenuBackStack.size()-1);
				// Pops the most recent menu and reopens it with isReturning set.
				mMenuBackStack.remove(menu);
				open(menu, true);
			}
		}
	}
	
	/**
	 * Skips the close animation and onHide, and discards the whole back stack.
	 */
	public void hideImmediately(Ui ui) {
		uiClosed(ui);
		mMenuBackStack.clear();
	}

	public void hideAllUi() {
		// Iterates over a copy because uiClosed removes elements from mUiList.
		for (Ui ui : new ArrayList<Ui>(mUiList)) {
			uiClosed(ui);
		}
		mMenuBackStack.clear();
	}

	private void uiOpened(Ui ui){
		mUiList.add(ui);
		final InputMultiplexer im = Main.getMain().getInputMultiplexer();
		Array<InputProcessor> processors = im.getProcessors();
		for (InputProcessor processor : processors) {
			if (processor instanceof Stage) {
				((Stage) processor).cancelTouchFocus();
			}
		}

		// Index 0 lets the newest stage handle input before every older processor.
		im.addProcessor(0, ui);
	}

	private void uiClosed(Ui ui){
		Main.getMain().getInputMultiplexer().removeProcessor(ui);

		mUiList.remove(ui); // take off from list
		// If the list is empty or its new top is not a Menu (for example a Popup), the current
		// level is unpaused.
		if(mUiList.isEmpty() || !(mUiList.get(mUiList.size()-1) instanceof Menu)){
			LevelScreen levelScreen = Main.getMain().getLevelManager().getCurrentLevelScreen();

			if(levelScreen!=null)
				levelScreen.setIsPause(false); // unpause game
		}
	}

	private void close(final Ui ui) {
		Action action = ui.initClose();
		if(action==null){
			uiClosed(ui);
		}else{
			// The sequence runs the stage's close animation first. The trailing action then
			// removes the stage and returns true to finish.
			ui.addAction(Actions.sequence(action, new Action(){

				@Override
				public boolean act(float delta) {
					uiClosed(ui);
					return true;
				}
			}));
		}
	}

	public void render(float delta) {

		// All stages act top-down before any stage draws.
		for (int i = mUiList.size() - 1; i >= 0; --i) {
			mUiList.get(i).act(delta);
		}

		boolean drawBackground = false;
		for (int i = 0; i < mUiList.size(); ++i) {
			final Ui ui = mUiList.get(i);
			// The background is drawn once, with the camera of the lowest Menu or Popup, just
			// before that stage. It covers everything beneath and leaves everything above
			// uncovered.
			if (mBgBatch != null && !drawBackground && (ui instanceof Menu||ui instanceof Popup)) {
				mBgBatch.setProjectionMatrix(ui.getCamera().combined);
				mBgBatch.begin();
				mMenuBg.draw(mBgBatch, 1f);
				mBgBatch.end();

				drawBackground = true;
			}
			ui.draw();
		}
	}
	
	public void resize(int width, int height) {
		for (Ui ui : mUiList) {
			ui.resize(width, height);
		}
	}

	public void pause() {
		for (Ui ui : mUiList) {
			ui.pause();
		}
	}
	
	public void resume(){
		for (Ui ui : mUiList) {
			ui.resume();
		}
	}
	
	public void dispose() {
		// Only stages still in the list are disposed, along with the background batch.
		for (Ui ui : mUiList) {
			ui.dispose();
		}
		if (mBgBatch != null) {
			mBgBatch.dispose();
		}
	}

}
