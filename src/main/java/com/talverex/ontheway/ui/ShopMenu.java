/*
 * Builds a tabbed shop menu. For each category in the shop config, a ShopPage table gets one item
 * widget per entry, laid out in rows of four and wrapped in a vertically scrolling pane. Each
 * category also gets a tab button that swaps its pane into one shared container. Each item shows
 * an icon, a check mark and an apply button, set from the item's star requirement against the
 * collected-star count and from whether the profile already uses the item. Applying writes the
 * item id into the profile, saves it, refreshes every item on the visible page and reports the
 * choice to analytics.
 */
package com.talverex.ontheway.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.configs.Profile;
import com.talverex.ontheway.configs.shop.ShopCategoryDTO;
import com.talverex.ontheway.configs.shop.ShopItemDTO;
import com.talverex.ontheway.configs.shop.ShopWayColorItemDTO;
import com.talverex.ontheway.configs.shop.ShopWayPointItemDTO;
import com.talverex.ontheway.managers.ShopManager;
import com.talverex.ontheway.ui.widgets.CustomTextButton;
import com.talverex.ontheway.utils.Utils;

public class ShopMenu extends Menu {
    /**
     * Width and height of every cell that ShopPage.add creates, plus 10 padding on each side, so
     * each column takes 190 units.
     */
    private static final int CELL_SIZE = 170;
    private static final int ITEMS_PER_ROW = 4;
    /**
     * Holds whichever category's scroll pane is current. onApply reads it to find the page that is
     * on screen.
     */
    private Container<ScrollPane> shopItemsContainer;

    private ShopManager shopManager;
    private Profile profile;
    private int collectedStars;

    public ShopMenu(){
        setTitle(Main.getMain().getTextManager().get("shop"));

        shopManager = Main.getMain().getShopManager();
        profile = Main.getMain().getProfile();
        // A snapshot taken once at construction. Every item's init compares its star requirement
        // against this value.
        collectedStars = Main.getMain().getLevelManager().getCollectedStarsCount();
        createShopPages();
    }

    private void createShopPages(){
        HorizontalGroup tabs = new HorizontalGroup();
        // Grouping the tab buttons keeps them mutually exclusive, so one tab is checked at a time.
        ButtonGroup<CustomTextButton> tabsGroup = new ButtonGroup();
        shopItemsContainer = new Container<ScrollPane>();
        shopItemsContainer.align(Align.topLeft);

        for(final ShopCategoryDTO categoryDTO: shopManager.getShopConfig().getCategories()){
            Table shopTable = new ShopPage(categoryDTO);

            for(int i = 0; i< categoryDTO.getItems().size(); ++i){
                // A new row starts at indices 4, 8 and so on, so 10 items give rows of 4, 4 and 2.
                // The i != 0 test avoids an empty first row.
                if(i!=0&&i%ITEMS_PER_ROW==0){
                    shopTable.row().padTop(10);
                }
                ShopItemDTO shopItemDTO = categoryDTO.getItems().get(i);
                // WAY_COLOR and WAY_POINTS entries are cast to their specific DTO subclasses, so
                // the config must supply those types for such categories or the cast throws.
                switch (categoryDTO.getType()){
                    case ORB:
                        shopTable.add(new OrbShopItem(shopItemDTO, categoryDTO));
                        break;
                    case WAY_COLOR:
                        shopTable.add(new WayColorShopItem((ShopWayColorItemDTO)shopItemDTO, categoryDTO));
                        break;
                    case WAY_POINTS:
                        shopTable.add(new WayPointsShopItem((ShopWayPointItemDTO) shopItemDTO, categoryDTO));
                        break;
                }

            }
            final ScrollPane shopsScroll = new ScrollPane(shopTable);
            // The first flag puts the horizontal bar at the top and the second puts the vertical
            // bar on the right.
            shopsScroll.setScrollBarPositions(false, true);

            // The tab label is looked up through the text manager using the category name as the
            // key.
            CustomTextButton tabButton =  new CustomTextButton(Main.getMain().getTextManager().get(categoryDTO.getName()), mSkin, "tab");

            tabButton.pad(5, 20, 5, 20);
            // The listener is added before the button joins the group. ButtonGroup checks its
            // first button as it is added, and that change event is what first puts a page into
            // the container.
            tabButton.addListener(new ChangeListener() {
                @Override
                public void changed (ChangeEvent event, Actor actor) {
                    // The same ScrollPane instance is reused on every switch, so a page keeps its
                    // scroll position between tab changes.
                    shopItemsContainer.setActor(shopsScroll);
                }
            });
            tabsGroup.add(tabButton);
            tabs.addActor(tabButton);
        }

        // Tabs sit left-aligned on their own row, and the page container fills all remaining space
        // below.
        mContent.add(tabs).expandX().pad(5,10,15,10).align(Align.left);
        mContent.row();
        mContent.add(shopItemsContainer).expand().fill();
    }

    @Override
    public int getMenuHeight() {
        return 515;
    }

    @Override
    public int getMenuWidth() {
        return 810;
    }

    class ShopPage extends Table {
        private ShopCategoryDTO category;
        public ShopPage(ShopCategoryDTO category){
            this.category = category;
            // Turns table debug lines off for this page and all of its children.
            setDebug(false, true);
        }

        @Override
        public <T extends Actor> Cell<T> add(T actor) {
            // Every item cell gets the fixed 170x170 size and 10 padding on each side, so four
            // items need 760 units of width.
            return super.add(actor).width(CELL_SIZE).height(CELL_SIZE).padLeft(10).padRight(10);
        }
    }

    /**
     * Shared item widget: a stack with the centred icon under a top-right check mark, and an apply
     * button underneath. Subclasses decide what "selected" means and which profile field apply
     * writes.
     */
    private abstract class ShopItem<DTO extends ShopItemDTO> extends Table {
        protected DTO shopItemDTO;
        protected ShopCategoryDTO categoryDTO;
        protected Image icon;
        protected Image check;
        protected CustomTextButton applyButton;

        public ShopItem(DTO shopItemDTO, ShopCategoryDTO categoryDTO){
            this.shopItemDTO = shopItemDTO;
            this.categoryDTO = categoryDTO;

            setBackground(mSkin.getDrawable("item_bg"));

            Stack stack = new Stack();
            icon = new Image();
            // The icon ignores touch, so it never takes input events.
            icon.setTouchable(Touchable.disabled);
            Container section = new Container<>(icon);
            section.align(Align.center);
            stack.add(section);

            check = new Image(mSkin, "check_shop");
            section = new Container<>(check);
            section.align(Align.topRight);
            stack.add(section);

            add(stack).expand().fill();
            row();

            applyButton = new CustomTextButton("", mSkin, "small");
            applyButton.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    onApply();
                }
            });
            add(applyButton).expandX().fillX();

            // Runs inside the base constructor, before any subclass field is assigned. init and
            // isSelected may therefore use only base fields and the profile.
            init();

            setDebug(false, true);
        }

        /**
         * Safe to call repeatedly. It first resets the check and the disabled state, then derives
         * them again. Example: star 12 with 9 collected gives needStars 3, so the button is
         * disabled and shows the needStars text with 3. With 15 collected it gives -3, so the item
         * is usable and shows either "applied" (disabled, checked) or "apply".
         */
        protected void init(){
            check.setVisible(false);
            applyButton.setDisabled(false);
            int needStars = shopItemDTO.getStar()-collectedStars;
            if(needStars<=0) {
                if(isSelected()){
                    applyButton.setText(Main.getMain().getTextManager().get("applied"));
                    applyButton.setDisabled(true);
                    check.setVisible(true);
                }else{
                    applyButton.setText(Main.getMain().getTextManager().get("apply"));
                }
            }else{
                applyButton.setText(Main.getMain().getTextManager().get("needStars", needStars));
                applyButton.setDisabled(true);
            }
        }

        protected abstract boolean isSelected();

        protected void onApply(){
            // The container holds the current tab's ScrollPane, whose widget is a ShopPage. Every
            // child of that page is a ShopItem, so each cast holds. Subclasses update the profile
            // before calling this, so each init sees the new id.
            ShopPage shopPage = (ShopPage)shopItemsContainer.getActor().getWidget();
            for(Actor actor: shopPage.getChildren()){
                ((ShopItem)actor).init();
            }

            Main.getMain().getAnalyticsManager().shopItemSelected(categoryDTO, shopItemDTO);
        }
    }

    private class OrbShopItem extends ShopItem<ShopItemDTO>{
        public OrbShopItem(ShopItemDTO shopItemDTO, ShopCategoryDTO categoryDTO) {
            super(shopItemDTO, categoryDTO);
            // Orb icons come from the level texture atlas, looked up by the item's icon region
            // name.
            final TextureAtlas atlas = Main.getMain().getAssetManager().get("atlas/level/level.atlas", TextureAtlas.class);
            TextureAtlas.AtlasRegion region = atlas.findRegion(shopItemDTO.getIcon());
            icon.setDrawable(new TextureRegionDrawable(region));
        }

        @Override
        protected boolean isSelected() {
            return profile.getOrbId()==shopItemDTO.getId();
        }

        @Override
        protected void onApply() {
            profile.setOrbId(shopItemDTO.getId());
            Main.getMain().getSaveManager().saveProfile();

            super.onApply();
        }
    }

    private class WayColorShopItem extends ShopItem<ShopWayColorItemDTO>{
        private Color color1, color2;
        /**
         * One Color instance is reused every frame to hold the blended tint.
         */
        private Color interpolatedColor;

        public WayColorShopItem(ShopWayColorItemDTO shopWayColorItemDTO, ShopCategoryDTO categoryDTO){
            super(shopWayColorItemDTO, categoryDTO);

            color1 = shopWayColorItemDTO.getColor();
            color2 = shopWayColorItemDTO.getColor2();
            interpolatedColor = new Color();
            icon.setDrawable(mSkin, shopWayColorItemDTO.getIcon());
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            // Recomputes the tint from the item's two colours into interpolatedColor each frame,
            // then applies it to the icon.
            Utils.getBlinkColor(color1, color2, interpolatedColor);
            icon.setColor(interpolatedColor);
        }

        @Override
        protected boolean isSelected() {
            return profile.getWayColorId()==shopItemDTO.getId();
        }

        @Override
        protected void onApply() {
            // The profile is saved before super.onApply, so the refreshed items read the new way
            // colour id.
            profile.setWayColorId(shopItemDTO.getId());
            Main.getMain().getSaveManager().saveProfile();

            super.onApply();
        }
    }

    private class WayPointsShopItem extends ShopItem<ShopWayPointItemDTO>{

        public WayPointsShopItem(ShopWayPointItemDTO shopItemDTO, ShopCategoryDTO categoryDTO) {
            super(shopItemDTO, categoryDTO);
            icon.setDrawable(mSkin, shopItemDTO.getIcon());
        }

        @Override
        protected boolean isSelected() {
            return profile.getWayPointsId()==shopItemDTO.getId();
        }

        @Override
        protected void onApply() {
            // Stores and saves the selection before super.onApply refreshes the page, so init
            // marks this item as applied.
            profile.setWayPointsId(shopItemDTO.getId());
            Main.getMain().getSaveManager().saveProfile();

            super.onApply();
        }
    }
}
