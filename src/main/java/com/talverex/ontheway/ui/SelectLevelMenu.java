/*
 * Shows every configured level as horizontally scrolling pages of up to eight buttons, four per
 * row, with one dot per page marking the page nearest the scroll position. Pages and items are
 * built once, in the constructor, but init refreshes their locked, completed and enabled states
 * each time the menu is shown. The scroll pane reports page changes, which are saved as the last
 * page, and the first draw jumps straight to that saved page. Clicking an unlocked level hides all
 * UI and sends a LOAD_LEVEL message carrying that level's config.
 */
package com.talverex.ontheway.ui;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.configs.levels.LevelDTO;
import com.talverex.ontheway.managers.SaveManager;
import com.talverex.ontheway.messageManager.MessageType;
import com.talverex.ontheway.ui.widgets.CentricScrollPane;
import com.talverex.ontheway.ui.widgets.CustomButton;
import com.talverex.ontheway.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelectLevelMenu extends Menu
{
	private static final int LEVELS_ON_PAGE = 8;
	private static final int ITEMS_PER_ROW = 4;
	private static final int CELL_SIZE = 110;
	
	private Table mPagesList;
	private CentricScrollPane scrollPane;
	/**
	 * Holds one dot per page, in the same order as the pages in mPagesList.
	 */
	private List<Image> levelDots = new ArrayList<>();
	
	public SelectLevelMenu()
	{
		setTitle(Main.getMain().getTextManager().get("selectLevel"));
		
		mPagesList = new Table();
		mPagesList.setCullingArea(new Rectangle(0f, 0f, 0f, 0f));
		
		List<LevelDTO> levels = Main.getMain().getLevelManager().getLevelsConfig().getLevels();
		LevelsPage currentPage = null;
		// A new page starts at each multiple of eight. For example, 19 levels give pages at
		// indexes 0, 8 and 16, the last holding three items, and three dots. At i = 0 a page is
		// always created, so currentPage is never null when an item is added. With no levels, no
		// pages or dots are made.
		for(int i = 0; i < levels.size(); i++)
		{
			if (i % LEVELS_ON_PAGE == 0)
			{
				currentPage = new LevelsPage();
				mPagesList.add(currentPage).width(getContentWidth()).align(Align.center);
				levelDots.add(new Image());
			}
			currentPage.add(new LevelItem(levels.get(i)));
		}
		
		scrollPane = new CentricScrollPane(mPagesList);
		
		// The scroll pane and each page are given the content width, so one page fills the visible
		// area.
		mContent.add(scrollPane).width(getContentWidth());
		mContent.row();
		Table levelDotsList = new Table();
		for (Image levelDot: levelDots)
		{
			levelDotsList.add(levelDot).pad(5f);
		}
		
		mContent.add(levelDotsList);
		
		// Sets the dot drawables once here, so they have images before the first act call.
		updateDots();
		
		scrollPane.setListener((int page) -> {
			// The save write is handed to Utils.thread instead of running inside the scroll
			// callback.
			Utils.thread(()-> Main.getMain().getSaveManager().writeInt(SaveManager.LAST_LEVEL_PAGE, page));
		});
	}
	
	private void updateDots()
	{
		// Dot i is filled only when i equals the page nearest the current scroll position. All
		// other dots are drawn empty.
		int nearestPage = scrollPane.defineNearestPagePosition();
		for (int i = 0; i < levelDots.size(); i++)
		{
			if (i == nearestPage)
			{
				levelDots.get(i).setDrawable(mSkin, "level_dot");
			}
			else
			{
				levelDots.get(i).setDrawable(mSkin, "level_dot_empty");
			}
		}
	}
	
	@Override
	public void act(float delta)
	{
		super.act(delta);
		
		updateDots();
		// Turns smooth scrolling back on each frame after onFirstDraw has turned it off for the
		// first jump.
		scrollPane.setSmoothScrolling(true);
	}
	
	@Override
	public void onFirstDraw()
	{
		super.onFirstDraw();
		// Smoothing is off so the jump to the saved page is not animated. The next act call turns
		// it back on.
		scrollPane.setSmoothScrolling(false);
		scrollPane.scrollToPage(Main.getMain().getSaveManager().readInt(SaveManager.LAST_LEVEL_PAGE));
	}
	
	@Override
	public void onShow()
	{
		super.onShow();
		init();
	}
	
	private void init()
	{
		// These casts assume mPagesList holds only LevelsPage actors and each page holds only
		// LevelItem actors. Any other child would throw ClassCastException.
		for (Actor currentPage: mPagesList.getChildren())
		{
			((LevelsPage)currentPage).init();
		}
	}
	
	@Override
	public int getMenuHeight()
	{
		// Only the height is overridden here; the width stays at the 800 default.
		return 400;
	}
	
	class LevelsPage extends Table
	{
		
		public LevelsPage()
		{
			setDebug(false, true);
		}
		
		public void init()
		{
			for (Actor child: getChildren())
			{
				((LevelItem)child).init();
			}
		}
		
		@Override
		public <T extends Actor> Cell<T> add(T actor)
		{
			// The child count is checked before adding, so a new row starts before items 0 and 4.
			// Items 0 to 3 fill the first row and 4 to 7 the second.
			if (getChildren().size % ITEMS_PER_ROW == 0) row();
			// Each cell is fixed at 110 by 110, with 10 of padding on every side.
			return super.add(actor).width(CELL_SIZE).height(CELL_SIZE).pad(10f);
		}
		
	}
	
	class LevelItem extends Table
	{
		private LevelDTO mLevelDTO;
		private CustomButton mLevelButton;
		private Image mIcon;
		
		public LevelItem(final LevelDTO levelDTO)
		{
			mLevelDTO = levelDTO;
			
			Stack itemContent = new Stack();
			
			mLevelButton = new CustomButton(mSkin, "square");
			mLevelButton.addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					Main.getMain().getUiManager().hideAllUi();
					Main.getMain().getMessageManager().dispatchMessageImmediately(MessageType.LOAD_LEVEL, levelDTO);
				}
			});
			itemContent.add(mLevelButton);
			
			Table contentTable = new Table();
			contentTable.setFillParent(true);
			contentTable.pad(5f);
			Label name = new Label(levelDTO.getName(), mSkin);
			// The label and icon ignore touches, so clicks pass through to the button stacked
			// underneath them.
			name.setTouchable(Touchable.disabled);
			name.setAlignment(Align.center);
			contentTable.add(name).expandX().fillX();
			contentTable.row();
			mIcon = new Image();
			mIcon.setTouchable(Touchable.disabled);
			
			contentTable.add(mIcon).expand();
			itemContent.add(contentTable);
			
			add(itemContent).expand().fill();
			setDebug(false, true);
		}
		
		void init()
		{
			// Locked levels are disabled, made untouchable and given a lock icon. Unlocked levels
			// are explicitly enabled again, because init runs on every show and a level may unlock
			// between shows. Their icon is check or no_check depending on completion.
			if (mLevelDTO.isLocked())
			{
				mLevelButton.setDisabled(true);
				mLevelButton.setTouchable(Touchable.disabled);
				mIcon.setDrawable(mSkin, "lock");
			}
			else
			{
				mLevelButton.setDisabled(false);
				mLevelButton.setTouchable(Touchable.enabled);
				if (mLevelDTO.isCompleted())
				{
					mIcon.setDrawable(mSkin, "check");
				}
				else
				{
					mIcon.setDrawable(mSkin, "no_check");
				}
			}
		}
	}
}
