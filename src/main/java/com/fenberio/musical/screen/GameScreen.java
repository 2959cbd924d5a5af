package com.fenberio.musical.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.fenberio.musical.MainGame;

/**
 * The level stored under current_level, its number as the title. The back button and the Back key
 * return to the level picker of its pack.
 */
public class GameScreen extends Screen {

	private OrthographicCamera camera;
	private BitmapFont font40;
	private TextureAtlas atlas;
	private TextureRegion topLine;
	private TextureRegion backButton;
	private String _level_;

	private int levelPack;

	public GameScreen(int levelPack) {
		this.levelPack = levelPack;
	}

	@Override
	public void create() {
		camera = new OrthographicCamera();
		camera.setToOrtho(false, MainGame.WIDTH, MainGame.HEIGHT);
		_level_ = "" + Gdx.app.getPreferences("preferences").getInteger("current_level");
		font40 = new BitmapFont(Gdx.files.internal("fonts/tahoma_40.fnt"));
		atlas = new TextureAtlas(Gdx.files.internal("data/game.atlas"));
		topLine = atlas.findRegion("top_line_bg");
		backButton = atlas.findRegion("back_button");
	}

	@Override
	public void update() {
		camera.update();
	}

	@Override
	public void render(SpriteBatch batch) {
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(topLine, 0, 715);
		batch.draw(backButton, 20, 735);
		font40.draw(batch, _level_, 240 - font40.getBounds(_level_).width / 2, 775);
		batch.end();
	}

	@Override
	public void resize(int width, int height) {
		camera.setToOrtho(false, MainGame.WIDTH, MainGame.HEIGHT);
	}

	@Override
	public void dispose() {
		atlas.dispose();
		font40.dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void touchUp(int screenX, int screenY, int pointer, int button,
			MainGame.ActionResolver actionResolver) {

		Vector3 tmp = new Vector3(screenX, screenY, 0);
		camera.unproject(tmp);

		// The back button's touch area of LevelsScreen: twice its size, from (0, 715).
		if (tmp.x < backButton.getRegionWidth() * 2 && tmp.y > 715) {
			ScreenManager.setScreen(new LevelsScreen(levelPack));
		}
	}

	@Override
	public void keyDown(int keycode) {
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			ScreenManager.setScreen(new LevelsScreen(levelPack));
		}
	}

}
