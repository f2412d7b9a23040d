/*
 * Base stage for every UI screen, using a fit viewport sized to the constant UI dimensions.
 * UiManager drives its empty hooks: onShow, initOpen, initClose and onHide, plus resize, pause and
 * resume.
 */
package com.talverex.ontheway.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.screens.GameStage;

public abstract class Ui extends GameStage {
	boolean isFirstDraw = true;

	public Ui() {
		super(new FitViewport(Const.UI_WIDTH, Const.UI_HEIGHT));
	}

	public void onShow() {
		getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}
	
	public void onFirstDraw(){
	}

	public void onHide(){
	}

	@Override
	public void draw() {
		super.draw();
		// onFirstDraw runs once, after the first completed super.draw.
		if(isFirstDraw){
			onFirstDraw();
			isFirstDraw = false;
		}
	}

	/**
	 * Returning null means no animation, so UiManager opens the stage at once. isReturning is true
	 * when a menu comes back from the back stack.
	 */
	public Action initOpen(boolean isReturning){
		return null;
	}

	public Action initClose(){
		return null;
	}
	
	public void pause() {
	}
	
	public void resume() {
	}

	public void resize(int width, int height) {
		getViewport().update(width,height);
	}

	public void hide(){
		Main.getMain().getUiManager().hide(this);
	}

}
