/*
 * Owns at most one tween and ties its lifetime to the actor's. A newly set tween kills and
 * replaces the previous one, and it is started on the game's TweenManager when the actor joins a
 * screen. Reset and remove kill and drop it, while pause and resume are forwarded to it.
 */
package com.talverex.ontheway.components;

import aurelienribon.tweenengine.Tween;

import com.talverex.ontheway.Main;

public class TweenComponent extends Component {
    private Tween mTween;

    public void setTween(Tween tween) {
        if (mTween != null) {
            mTween.kill();
        }

        mTween = tween;
    }

    @Override
    public void onAddActorToScreen() {
        super.onAddActorToScreen();

        if (mTween != null) {
            // A tween set after screen entry is not started here.
            mTween.start(Main.getMain().getTweenManager());
        }
    }

    @Override
    public void reset() {
        super.reset();

        if (mTween != null) {
            mTween.kill();
            mTween = null;
        }
    }

    @Override
    public void remove() {
        super.remove();

        if (mTween != null) {
            mTween.kill();
            mTween = null;
        }
    }

    @Override
    public void pause() {
        super.pause();

        if (mTween != null) {
            mTween.pause();
        }
    }

    @Override
    public void resume() {
        super.resume();

        if (mTween != null) {
            mTween.resume();
        }
    }
}
