/*
 * Turns a stream of pointer positions into a drawn path that is both a Box2D static chain and a
 * row of evenly spaced markers. Points are kept in meters, and each accepted point spends its
 * distance from the previous point out of the level screen's path budget. After each addition the
 * whole chain fixture is rebuilt from all points, and marker positions are recomputed along the
 * polyline at the same 0.2 m spacing. draw renders those markers with the shape renderer, using
 * the colour and marker style chosen in the profile's shop selections, each with an offset shadow,
 * and removing the actor destroys its body.
 */
package com.talverex.ontheway.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.configs.shop.ShopWayColorItemDTO;
import com.talverex.ontheway.configs.shop.ShopWayPointItemDTO;
import com.talverex.ontheway.enums.FilterType;
import com.talverex.ontheway.enums.ShopCategoryType;
import com.talverex.ontheway.screens.LevelScreen;
import com.talverex.ontheway.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Way extends GameActor {
    /**
     * In meters: both the minimum gap between accepted path points and the spacing between drawn
     * markers.
     */
    private static final float DISTANCE_FOR_NEXT_DRAW_POINT = 0.2f;
    /**
     * Passed straight to the shape renderer in pixels, unlike the constants below, which are
     * converted from meters.
     */
    private static final float POINT_DRAW_CIRCLE_RADIUS = 3;
    private static final float POINT_DRAW_RECT_LENGTH = Const.mToPx(0.1f);
    private static final float POINT_DRAW_RECT_WIDTH = Const.mToPx(0.05f);
    private static final float POINT_DRAW_SQUARE_WIDTH = Const.mToPx(0.07f);

    /**
     * Accepted path points in physics meters, in drawing order.
     */
    private ArrayList<Vector2> mPathPoints = new ArrayList<>();
    private boolean mCanDrawPath = false;
    private Body mPathBody;
    /**
     * Marker positions in meters, rebuilt from mPathPoints whenever the chain changes.
     */
    private List<Vector2> pointsForDraw = new ArrayList<>();
    private Vector2 mTmpDirVector = new Vector2();
    private Color shadowColor = new Color(0, 0, 0, 0.5f);
    private Color lineColor = new Color();
    private Vector2 tmpVector = new Vector2();
    /**
     * Total accepted path length in meters, summed from the gaps between successive points.
     */
    private float mLength;

    private ShapeRenderer mShapeRenderer;
    private LevelScreen mLevelScreen;

    public Way(LevelScreen levelScreen) {
        mLevelScreen = levelScreen;
        mShapeRenderer = mLevelScreen.getShapeRenderer();

        mCanDrawPath = true;
    }

    public void addNewScreenPoint(float x, float y) {
        // Converts screen coordinates to world pixels through the stage viewport and then to
        // meters; tmpVector is reused, so the conversion allocates nothing.
        mLevelScreen.getStage().getViewport().unproject(tmpVector.set(x, y));
        addNewPoint(Const.pxToM(tmpVector.x), Const.pxToM(tmpVector.y));
    }

    public void addNewPoint(float x, float y) {
        Vector2 newPoint = new Vector2(x, y);
        if (!mCanDrawPath)
            return;

        // The first point is free and skips the budget check. Later points need remaining budget
        // and a gap of at least 0.2 m from the last point, so short pointer moves are ignored
        // until they reach that gap. For example, a budget of 1.0 and a 0.3 m step leave 0.7.
        // Because the budget is checked before subtracting, the final step can push it below zero,
        // after which further points are rejected.
        if (mPathPoints.size() == 0)
            rebuildPath(newPoint);
        else if (mLevelScreen.getPathValue() > 0) {
            float length = mPathPoints.get(mPathPoints.size() - 1).dst(newPoint);
            if (length >= DISTANCE_FOR_NEXT_DRAW_POINT) {
                mLength += length;
                mLevelScreen.setPathValue(mLevelScreen.getPathValue() - length);
                rebuildPath(newPoint);
            }
        }
    }

    private void rebuildPath(Vector2 newPoint) {
        mPathPoints.add(newPoint);
        if (mPathPoints.size() >= 2) {
            // The body is created lazily once two points exist, since a chain needs at least two
            // vertices. It sits at the origin, so the chain vertices are world coordinates, and
            // the level is told about the path only once.
            if (mPathBody == null) {
                BodyDef bodyDef = new BodyDef();
                bodyDef.type = BodyDef.BodyType.StaticBody;
                bodyDef.position.set(0, 0);
                mPathBody = mLevelScreen.getPhysicsWorld().createBody(bodyDef);
                mPathBody.setUserData(this);

                mLevelScreen.addPath(this);
            }

            // Old fixtures are dropped and a single chain fixture is built from every point, so
            // the collision shape always matches the full path.
            for (Fixture fixture : mPathBody.getFixtureList()) {
                mPathBody.destroyFixture(fixture);
            }
            ChainShape shape = new ChainShape();
            Vector2[] vectors = new Vector2[mPathPoints.size()];
            shape.createChain(mPathPoints.toArray(vectors));
            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.shape = shape;
            fixtureDef.density = 1f;
            fixtureDef.filter.categoryBits = FilterType.PATH.getFilterBits();
            mPathBody.createFixture(fixtureDef);
            // Box2D copies the shape into the fixture, so the native shape can be freed right
            // away.
            shape.dispose();
            calculatePointForDraw();
        }
    }

    /**
     * Walks the polyline from the first point, placing a marker every
     * DISTANCE_FOR_NEXT_DRAW_POINT. value holds the distance still needed before the next marker,
     * and any leftover distance carries across segment joints.
     */
    private void calculatePointForDraw() {
        pointsForDraw.clear();

        Vector2 firstPoint = new Vector2(mPathPoints.get(0));
        Vector2 secondPoint = new Vector2(mPathPoints.get(1));
        float value = 0;
        for (int i = 1; ; ) {
            float length = firstPoint.dst(secondPoint);
            // On the first pass value becomes minus the segment length, which places the first
            // marker exactly at the first path point.
            value -= length;
            // The segment end comes before the next marker, so the walk moves on to the next
            // segment with the shortfall still held in value.
            if (value > 0) {
                firstPoint.set(secondPoint);
                i++;
                if (i >= mPathPoints.size())
                    break;
                secondPoint = new Vector2(mPathPoints.get(i));
            } else {
                // Steps back from the segment end by minus value. For example, points (0,0) and
                // (0.5,0) give markers at 0, 0.2 and 0.4; then 0.1 remains short of the end and
                // the loop stops.
                Vector2 point = new Vector2(secondPoint);
                point.sub(firstPoint);
                point.scl(value / length);
                point.add(secondPoint);
                pointsForDraw.add(point);
                firstPoint.set(point);
                value = DISTANCE_FOR_NEXT_DRAW_POINT;
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // At least two markers are needed, so a path shorter than 0.2 m draws nothing.
        if (pointsForDraw.size() <= 1)
            return;

        // The batch is ended because the shape renderer draws on its own, and it is restarted at
        // the end because the stage expects it to be running after draw.
        batch.end();

        ShopWayColorItemDTO colorItem = (ShopWayColorItemDTO) Main.getMain().getShopManager().getShopCategoryByType(ShopCategoryType.WAY_COLOR)
                .getShopItemById(Main.getMain().getProfile().getWayColorId());
        ShopWayPointItemDTO pointItem = (ShopWayPointItemDTO) Main.getMain().getShopManager().getShopCategoryByType(ShopCategoryType.WAY_POINTS)
                .getShopItemById(Main.getMain().getProfile().getWayPointsId());
        // Fills lineColor from the selected item's two colours; the shadow takes the same alpha,
        // so both fade together.
        Utils.getBlinkColor(colorItem.getColor(), colorItem.getColor2(), lineColor);
        shadowColor.a = lineColor.a;

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        ShapeType shapeType;

        // Outline shapes are used for the LINE render type and filled shapes for every other type.
        switch (pointItem.getRenderType()) {
            case LINE:
                shapeType = ShapeType.Line;
                break;
            default:
                shapeType = ShapeType.Filled;
        }

        mShapeRenderer.begin(shapeType);

        for (int i = 0; i < pointsForDraw.size(); i++) {
            Vector2 pointForDraw = pointsForDraw.get(i);
            Vector2 nextPoint;
            // Each marker faces the next one; the last marker faces the final path point.
            if (i == pointsForDraw.size() - 1) {
                nextPoint = mPathPoints.get(mPathPoints.size() - 1);
            } else {
                nextPoint = pointsForDraw.get(i + 1);
            }
            mTmpDirVector.set(nextPoint);
            mTmpDirVector.sub(pointForDraw);
            mTmpDirVector.nor();

            float x = Const.mToPx(pointForDraw.x);
            float y = Const.mToPx(pointForDraw.y);

            switch (pointItem.getWayPointType()) {
                case CIRCLE:
                    // The shadow is drawn first, 2 pixels right and down, so the coloured marker
                    // lands on top of it.
                    mShapeRenderer.setColor(shadowColor);
                    mShapeRenderer.circle(x + 2, y - 2, POINT_DRAW_CIRCLE_RADIUS);
                    mShapeRenderer.setColor(lineColor);
                    mShapeRenderer.circle(x, y, POINT_DRAW_CIRCLE_RADIUS);
                    break;
                case RECT:
                    float x2 = x + mTmpDirVector.x * POINT_DRAW_RECT_LENGTH;
                    float y2 = y + mTmpDirVector.y * POINT_DRAW_RECT_LENGTH;

                    mShapeRenderer.setColor(shadowColor);
                    mShapeRenderer.rectLine(x + 2, y - 2, x2 + 2, y2 - 2, POINT_DRAW_RECT_WIDTH);
                    mShapeRenderer.setColor(lineColor);
                    mShapeRenderer.rectLine(x, y, x2, y2, POINT_DRAW_RECT_WIDTH);
                    break;
                case SQUARE:
                    // SQUARE uses its width as its length, which gives a square oriented along the
                    // path.
                    x2 = x + mTmpDirVector.x * POINT_DRAW_SQUARE_WIDTH;
                    y2 = y + mTmpDirVector.y * POINT_DRAW_SQUARE_WIDTH;

                    mShapeRenderer.setColor(shadowColor);
                    mShapeRenderer.rectLine(x + 2, y - 2, x2 + 2, y2 - 2, POINT_DRAW_SQUARE_WIDTH);
                    mShapeRenderer.setColor(lineColor);
                    mShapeRenderer.rectLine(x, y, x2, y2, POINT_DRAW_SQUARE_WIDTH);
                    break;
            }
        }

        mShapeRenderer.end();

        Gdx.gl.glDisable(GL20.GL_BLEND);

        batch.begin();
    }

    @Override
    public boolean remove() {
        // The body is destroyed in the physics world before the scene2d removal, and nulled so a
        // repeated remove does nothing to the world.
        if (mPathBody != null) {
            mLevelScreen.getPhysicsWorld().destroyBody(mPathBody);
            mPathBody = null;
        }

        return super.remove();
    }

    /**
     * Meters of path accepted so far.
     */
    public float getLength() {
        return mLength;
    }
}
