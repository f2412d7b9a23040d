/*
 * Credits menu that builds a top-aligned column of labels and buttons inside a ScrollPane, so
 * content taller than the menu can scroll. All text comes from TextManager keys. The sections run
 * in this order: author credit, an optional premium-version offer, the website, other apps, and
 * the resource credits last. Each button only forwards a request: the premium and other-apps
 * buttons go to the application request handler, and the website button opens a URI through
 * Gdx.net.
 */
package com.talverex.ontheway.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.enums.GameType;
import com.talverex.ontheway.ui.widgets.CustomTextButton;

public class CreditsMenu extends Menu {
    public CreditsMenu() {
        setTitle(Main.getMain().getTextManager().get("credits").toUpperCase());
        mContent.pad(10);

        Table contentTable = new Table();
        // Align.top keeps the rows at the top when the content is shorter than the scroll area.
        contentTable.align(Align.top);

        Label creditsAuthor = new Label(Main.getMain().getTextManager().get("creditsAuthor"), mSkin);
        // Wrapped labels with fillX take the full column width, so long text breaks into lines
        // instead of widening the table.
        creditsAuthor.setWrap(true);
        creditsAuthor.setAlignment(Align.center);
        contentTable.add(creditsAuthor).expandX().fillX().padBottom(40);
        contentTable.row();
        // The premium label and button appear only in the FREEMIUM game type; other types go
        // straight to the website section.
        if (Const.GAME_TYPE == GameType.FREEMIUM) {
            Label gamePremium = new Label(Main.getMain().getTextManager().get("premiumVersion"), mSkin);
            gamePremium.setWrap(true);
            gamePremium.setAlignment(Align.center);
            contentTable.add(gamePremium).expandX().fillX();
            contentTable.row();

            Actor premiumVersionButton = new CustomTextButton(Main.getMain().getTextManager().get("getPremiumVersion"), mSkin);
            premiumVersionButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Main.getMain().getApplicationRequestHandler().showPremiumVersion();
                }
            });
            contentTable.add(premiumVersionButton).padBottom(30).padTop(15);
            contentTable.row();
        }

        Label gameWebsite = new Label(Main.getMain().getTextManager().get("gameWebsite"), mSkin);
        gameWebsite.setWrap(true);
        gameWebsite.setAlignment(Align.center);
        contentTable.add(gameWebsite).expandX().fillX();
        contentTable.row();

        Actor gameWebsiteButton = new CustomTextButton(Main.getMain().getTextManager().get("visitWebsite"), mSkin);
        gameWebsiteButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://game-site.example");
            }
        });
        contentTable.add(gameWebsiteButton).padBottom(30).padTop(15);
        contentTable.row();

        Label gameOtherApps = new Label(Main.getMain().getTextManager().get("otherMyApps"), mSkin);
        gameOtherApps.setWrap(true);
        gameOtherApps.setAlignment(Align.center);
        contentTable.add(gameOtherApps).expandX().fillX();
        contentTable.row();

        Actor gameOtherAppsButton = new CustomTextButton(Main.getMain().getTextManager().get("viewMoreApps"), mSkin);
        gameOtherAppsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Main.getMain().getApplicationRequestHandler().showMoreApps();
            }
        });
        contentTable.add(gameOtherAppsButton).padBottom(40).padTop(15);
        contentTable.row();

        Label gameResources = new Label(Main.getMain().getTextManager().get("creditsResources"), mSkin);
        gameResources.setWrap(true);
        // The resource credits are left-aligned, unlike the centred sections above.
        gameResources.setAlignment(Align.left);
        contentTable.add(gameResources).expandX().fillX();

        // Turns debug lines off for this table and all of its children.
        contentTable.setDebug(false, true);
        ScrollPane scrollPane = new ScrollPane(contentTable);
        // getMenuHeight reports a fixed 515 to Menu, and expand().fill() lets the scroll pane take
        // whatever content area that leaves.
        mContent.add(scrollPane).expand().fill().align(Align.top);
    }

    @Override
    public int getMenuHeight() {
        return 515;
    }
}
