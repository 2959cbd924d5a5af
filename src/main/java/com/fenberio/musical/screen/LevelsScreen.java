/*
 * Shows a 5×5 grid of level buttons for one level pack, each drawn as locked, numbered, or
 * numbered with stars according to an integer saved in libGDX Preferences under "level" plus its
 * number. create loads the font, atlas and click sound that render and touchUp later use. render
 * redraws the header and grid each frame, and touchUp repeats the same layout arithmetic to
 * hit-test taps. A tap on an open level saves it as "current_level" and, 0.1 s later, opens the
 * game screen; the star and back areas call the action resolver or return to the menu.
 */
package com.fenberio.musical.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Timer;
import com.fenberio.musical.MainGame;
import com.fenberio.musical.Translate;

public class LevelsScreen extends Screen {
	public static final String TAG = LevelsScreen.class.getName();

	/**
	 * Vertical shift added to every grid position, both when drawing and when hit-testing, so the
	 * two stay aligned.
	 */
	public static final int UP_PX = 40;

	private OrthographicCamera camera;
	private Texture fontTexture40;
	private BitmapFont font40;
	private TextureAtlas atlas;
	private TextureRegion topLine;
	private TextureRegion backButton;
	private TextureRegion starButton;
	private TextureRegion levelBlock;
	private TextureRegion smallLock;
	private TextureRegion threeStars;
	/**
	 * Indexed [column][row] by the drawing and touch loops; create fills every cell with the same
	 * level_block region.
	 */
	private TextureRegion[][] levelBlocks;
	/**
	 * Header text, picked again on every render from the "lng" preference.
	 */
	private String _levels_ = "";
	private boolean firstFrame;
	private Sound clickSound;

	private int levelPack;

	private Preferences preferences;

	/**
	 * A levelPack of 2 numbers the levels 26–50. A value of 1, or any other value, numbers them
	 * 1–25.
	 */
	public LevelsScreen(int levelPack) {
		this.levelPack = levelPack;
	}

	@Override
	public void create() {

		levelBlocks = new TextureRegion[5][5];
		camera = new OrthographicCamera();
		camera.setToOrtho(false, MainGame.WIDTH, MainGame.HEIGHT);
		clickSound = Gdx.audio.newSound(Gdx.files.internal("sounds/type.wav"));
		preferences = Gdx.app.getPreferences("preferences");
		firstFrame = true;
		// Mipmaps are generated (second argument true) so the MipMapLinearNearest minification
		// filter set below has levels to sample.
		fontTexture40 = new Texture(Gdx.files.internal("fonts/tahoma_40.png"),
				true);
		fontTexture40.setFilter(Texture.TextureFilter.MipMapLinearNearest,
				Texture.TextureFilter.Linear);
		font40 = new BitmapFont(Gdx.files.internal("fonts/tahoma_40.fnt"),
				new TextureRegion(fontTexture40));
		atlas = new TextureAtlas(Gdx.files.internal("data/game.atlas"));
		topLine = atlas.findRegion("top_line_bg");
		backButton = atlas.findRegion("back_button");
		starButton = atlas.findRegion("star_button");
		levelBlock = atlas.findRegion("level_block");
		smallLock = atlas.findRegion("small_lock");
		threeStars = atlas.findRegion("three_stars");

		for (int y = 0; y < levelBlocks.length; y++) {
			for (int x = 0; x < levelBlocks[0].length; x++) {
				levelBlocks[y][x] = levelBlock;
			}
		}

	}

	private String getSoundStatus() {
		return preferences.getString("sound", "on");
	}

	@Override
	public void update() {
		camera.update();
	}

	@Override
	public void render(SpriteBatch batch) {
		translate();
		if (firstFrame) {
			firstFrame = false;
		}
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(topLine, 0, 715);
		batch.draw(backButton, 20, 735);
		batch.draw(starButton, 412, 735);
		// Centres the header on x = 240 by subtracting half its measured width.
		font40.draw(batch, _levels_, 240 - font40.getBounds(_levels_).width / 2,
				775);
		drawLevelBlocks(batch);
		batch.end();
	}

	private void translate() {
		if (getCurrentLng().equals("eng")) {
			_levels_ = Translate._LEVELS_ENG_;
		} else {
			_levels_ = Translate._LEVELS_RUS_;
		}
	}

	private String getCurrentLng() {
		return preferences.getString("lng", "eng");
	}

	private void drawLevelBlocks(SpriteBatch batch) {

		float posX;
		float posY;

		// the second pack continues numbering after the first 25 levels
		int levelNum = 0;
		if (levelPack == 1) {
			levelNum = 0;
		} else if (levelPack == 2) {
			levelNum = 25;
		}
		// levelNum is incremented before use, so pack 1 covers 1–25 and pack 2 covers 26–50; x
		// walks rows top to bottom and y walks the five cells of a row left to right.
		for (int x = 0; x < levelBlocks.length; x++) {
			for (int y = 0; y < levelBlocks[0].length; y++) {
				levelBlocks[y][x] = levelBlock;
				levelNum++;

				float w = levelBlocks[y][x].getRegionWidth();
				float h = levelBlocks[y][x].getRegionHeight();

				// Both branches equal 20 + y*(w + 10), since y*10 is 0 when y is 0; if w were 80,
				// columns would start at 20, 110, 200, 290 and 380.
				posX = y == 0 ? 20 + y * w : 20 + y * w + y * 10;
				posY = 575;

				if (x > 0) {
					// Rows step down by h + 10: row 0 sits at 575 and, if h were 80, row 1 at 485,
					// before UP_PX lifts each by 40.
					posY = 575 - (x * h + x * 10);
				}

				batch.draw(levelBlocks[y][x], posX, posY + UP_PX);

				// Status 1 draws a lock, 2 the number, 3 stars plus the number; any other value
				// leaves the empty block.
				int levelStatus = getLevelStatus(levelNum);

				if (levelStatus == 1) {
					batch.draw(smallLock, posX + 19, posY + 12 + UP_PX);

				} else if (levelStatus == 2) {

					// One-digit numbers are shifted right by their own text width, longer ones by
					// a quarter of theirs.
					if (levelNum < 10) {
						font40.draw(batch, "" + levelNum, posX
								+ font40.getBounds(levelNum + "").width, posY
								+ h - 25 + UP_PX);
					} else {
						font40.draw(
								batch,
								"" + levelNum,
								posX + font40.getBounds(levelNum + "").width
										/ 4, posY + h - 25 + UP_PX);
					}

				} else if (levelStatus == 3) {

					batch.draw(threeStars, posX + 47, posY + 51 + UP_PX);
					if (levelNum < 10) {
						font40.draw(batch, "" + levelNum, posX
								+ font40.getBounds(levelNum + "").width, posY
								+ h - 25 + UP_PX);
					} else {
						font40.draw(
								batch,
								"" + levelNum,
								posX + font40.getBounds(levelNum + "").width
										/ 4, posY + h - 25 + UP_PX);
					}
				}
			}
		}
	}

	private int getLevelStatus(int level) {
		// Preferences.getInteger without a default returns 0 for a level never saved.
		return preferences.getInteger("level" + level);
	}

	@Override
	public void resize(int width, int height) {
		// Ignores the window size and restores the fixed MainGame.WIDTH × MainGame.HEIGHT view, so
		// layout coordinates stay the same at any resolution.
		camera.setToOrtho(false, MainGame.WIDTH, MainGame.HEIGHT);
	}

	@Override
	public void dispose() {
		// The regions come from the atlas and share its textures, so only the atlas itself is
		// disposed.
		atlas.dispose();
		font40.dispose();
		fontTexture40.dispose();
		clickSound.dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void touchUp(int screenX, int screenY, int pointer, int button,
			final MainGame.ActionResolver actionResolver) {

		Vector3 tmp = new Vector3(screenX, screenY, 0);
		// Converts the touch from window pixels (y pointing down) into the camera coordinates that
		// the layout values below use.
		camera.unproject(tmp);

		float posX;
		float posY;

		int levelNum = 0;
		if (levelPack == 1) {
			levelNum = 0;
		} else if (levelPack == 2) {
			levelNum = 25;
		}
		// Recomputes the same positions drawLevelBlocks uses; a layout change there must be copied
		// here or taps will miss their blocks.
		for (int x = 0; x < levelBlocks.length; x++) {
			for (int y = 0; y < levelBlocks[0].length; y++) {

				levelNum++;

				float w = levelBlocks[y][x].getRegionWidth();
				float h = levelBlocks[y][x].getRegionHeight();

				posX = y == 0 ? 20 + y * w : 20 + y * w + y * 10;
				posY = 575;

				if (x > 0) {
					posY = 575 - (x * h + x * 10);
				}

				// The block as drawn, UP_PX higher: spans posY+UP_PX to posY+h+UP_PX.
				Rectangle textureBounds = new Rectangle(posX, posY + UP_PX, w, h);

				// Only status 2 or 3 reacts; locked (1) or unsaved (0) levels ignore the tap.
				if (textureBounds.contains(tmp.x, tmp.y)
						&& getLevelStatus(levelNum) > 1) {
					// Flushed right away so the game screen can read the chosen level from
					// preferences.
					preferences.putInteger("current_level", levelNum);
					preferences.flush();

					if (getSoundStatus().equals("on")) {
						clickSound.play();
					}
					// The screen switch runs 0.1 s later through Timer, after the click sound has
					// started.
					Timer.schedule(new Timer.Task() {
						@Override
						public void run() {
							ScreenManager.setScreen(new GameScreen(levelPack));
						}
					}, 0.1f);
				}
			}
		}

		// The tap area starts 20 px left of and below the drawn star at (412, 735) and is twice
		// the region's size.
		Rectangle starButtonBounds = new Rectangle(392,715,
				starButton.getRegionWidth() * 2,starButton.getRegionHeight() * 2);
		if (starButtonBounds.contains(tmp.x, tmp.y)) {
			if (getSoundStatus().equals("on")) {
				clickSound.play();
			}
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					actionResolver.starButton();
				}
			}, 0.1f);
		}

		// Same doubled tap area for the back button, which is drawn at (20, 735).
		Rectangle backButtonBounds = new Rectangle(0, 715,backButton.getRegionWidth() * 2,backButton.getRegionHeight() * 2);
		if (backButtonBounds.contains(tmp.x, tmp.y)) {
			if (getSoundStatus().equals("on")) {
				clickSound.play();
			}
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					ScreenManager.setScreen(new MenuScreen());
				}
			}, 0.1f);
		}

	}

	@Override
	public void keyDown(int keycode) {
		// Polls whether BACK is held instead of comparing keycode, so the key passed in is not
		// used.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			ScreenManager.setScreen(new MenuScreen());
		}

	}

}
