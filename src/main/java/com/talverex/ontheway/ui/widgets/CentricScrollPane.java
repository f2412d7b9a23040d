/*
 * Scroll pane over a Table that snaps to the cell nearest the viewport's horizontal center once a
 * user pan comes to rest. act records that a pan happened, and both act and the touch-up handler
 * call checkNeedScrollToNearest. That check waits until panning, flinging and dragging have all
 * stopped, then clears the flag, finds the nearest cell, notifies the optional listener and
 * centers that cell. The wrapped widget must be a Table, since every lookup casts it.
 */
package com.talverex.ontheway.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class CentricScrollPane extends ScrollPane {

    private CentricScrollPaneListener listener;
    /**
     * Set while a pan is seen and cleared on touch down or when a snap starts, so a plain tap
     * never triggers a snap.
     */
    private boolean wasPanning = false;

    public CentricScrollPane(Actor widget) {
        super(widget);

        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                wasPanning = false;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Checking here as well as in act lets a release without any fling snap straight
                // away.
                checkNeedScrollToNearest();
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (isPanning()) {
            wasPanning = true;
        }

        checkNeedScrollToNearest();
    }

    private void checkNeedScrollToNearest() {
        // Waiting until the fling ends keeps the snap from fighting the momentum scroll.
        if (wasPanning && !isPanning() && !isFlinging() && !isDragging()) {
            wasPanning = false;
            scrollToNearestPage();
        }
    }

    private void scrollToNearestPage() {
        int nearestPos = defineNearestPagePosition();
        // The listener is told before the scroll starts, and gets -1 when the table has no cells.
        if (listener != null) {
            listener.onScrollToNearestPage(nearestPos);
        }
        if (nearestPos != -1) {
            Cell cell = ((Table) getWidget()).getCells().get(nearestPos);
            scrollTo(cell.getActorX(), cell.getActorY(), cell.getActorWidth(), cell.getActorHeight(), true, true);
        }
    }

    public int defineNearestPagePosition() {
        int nPos = -1;
        float minDist = Float.MAX_VALUE;
        Array<Cell> cells = ((Table) getWidget()).getCells();
        float halfWidth = getWidth() / 2f;
        for (int i = 0; i < cells.size; i++) {
            // Distance of the cell's center from the viewport center: with center 300, scroll 100
            // and width 400, this gives |300 - 100 - 200| = 0, an exact match.
            float dist = Math.abs(cells.get(i).getActor().getX(Align.center) - getScrollX() - halfWidth);
            if (dist < minDist) {
                nPos = i;
                minDist = dist;
            }
        }
        return nPos;
    }

    public void scrollToPage(int page) {
        Array<Cell> cells = ((Table) getWidget()).getCells();
        // Indexes at or past the cell count are ignored.
        if (page >= cells.size) {
            return;
        }
        Cell cell = cells.get(page);
        scrollTo(cell.getActorX(), cell.getActorY(), cell.getActorWidth(), cell.getActorHeight(), true, true);
    }

    public void setListener(CentricScrollPaneListener listener) {
        this.listener = listener;
    }

    public interface CentricScrollPaneListener {
        void onScrollToNearestPage(int pageNumber);
    }
}
