package com.talverex.ontheway.components;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.talverex.ontheway.actors.GameActor;

/**
 * Base class for actor behaviours. It starts active, with scale 1, zero size and align 0.
 */
@SuppressWarnings("FieldCanBeLocal")
public abstract class Component {

    /**
     * This is set through setActor. The subclasses read it in every hook without a null check.
     */
    protected GameActor actor;
    protected boolean mIsActive = true;
    protected float mWidth;
    protected float mHeight;
    /**
     * This uses Align bit flags. Only AnimationComponent checks it, for Align.center.
     */
    protected int mAlign;
    protected float mScaleX = 1;
    protected float mScaleY = 1;

    /**
     * @param actor - ссылка на игровой актер, у которого компонент находится
     */
    public void setActor(GameActor actor) {
        this.actor = actor;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public void setIsActive(boolean value) {
        mIsActive = value;
    }

    public float getWidth() {
        return mWidth;
    }

    public void setWidth(float w) {
        mWidth = w;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setHeight(float h) {
        mHeight = h;
    }

    public int getAlign() {
        return mAlign;
    }

    public void setAlign(int align) {
        mAlign = align;
    }

    /**
     * This sets the same factor on both axes. Components multiply it with the actor's own scale.
     */
    public void setScale(float scale) {
        mScaleX = scale;
        mScaleY = scale;
    }

    /**
     * Вызывается при добавлении актера на сцену
     */
    public void onAddActorToScreen() {
    }

    /**
     * Вызывается при удалении актера с экрана
     */
    public void remove() {
    }

    /**
     * @param delta - время с отрисовки последнего кадра
     * Обновляет логику игрового объекта
     */
    public void update(float delta) {
    }

    /**
     * @param delta - время с отрисовки последнего кадра
     * Обновление, которое выполняется и вне паузы
     */
    public void unPausedUpdate(float delta) {
    }

    /**
     * Сброс состояния компонента.
     */
    public void reset() {
    }

    /**
     * Метод вызывается когда игра выходит из приостановленного состояния.
     */
    public void resume() {
    }

    /**
     * Метод вызывается когда игра приостанавливается
     */
    public void pause() {
    }

    /**
     * Метод вызывается перед началом уровня
     */
    public void onInitLevel() {

    }

    /**
     *  Метод вызывается при присоединении компонента к актеру
     */
    public void onAddComponentToActor() {

    }

    /**
     * @param batch - SpriteBatch текущей сцены
     * @param alpha - прозрачность родителя
     * Отрисовка компонента
     */
    public void draw(Batch batch, float alpha) {
    }

}
