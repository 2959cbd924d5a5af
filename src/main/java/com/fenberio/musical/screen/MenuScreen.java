package com.fenberio.musical.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Timer;
import com.fenberio.musical.MainGame;

/**
 * Menu: a level_block button a level pack, labelled 1 and 2, at x 150 and 250, y 360. The Back key
 * exits.
 */
public class MenuScreen extends Screen {

	private OrthographicCamera camera;
	private BitmapFont font40;
	private TextureAtlas atlas;
	private TextureRegion levelBlock;
	private Sound clickSound;

	private Preferences preferences;

	@Override
	public void create() {
		camera = new OrthographicCamera();
		camera.setToOrtho(false, MainGame.WIDTH, MainGame.HEIGHT);
		clickSound = Gdx.audio.newSound(Gdx.files.internal("sounds/type.wav"));
		preferences = Gdx.app.getPreferences("preferences");
		font40 = new BitmapFont(Gdx.files.internal("fonts/tahoma_40.fnt"));
		atlas = new TextureAtlas(Gdx.files.internal("data/game.atlas"));
		levelBlock = atlas.findRegion("level_block");
	}

	@Override
	public void update() {
		camera.update();
	}

	@Override
	public void render(SpriteBatch batch) {
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		for (int levelPack = 1; levelPack <= 2; levelPack++) {
			batch.draw(levelBlock, levelPack * 100 + 50, 360);
			font40.draw(batch, "" + levelPack, levelPack * 100 + 90
					- font40.getBounds("" + levelPack).width / 2, 415);
		}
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
			MainGame.ActionResolver actionResolver) {

		Vector3 tmp = new Vector3(screenX, screenY, 0);
		camera.unproject(tmp);

		for (int levelPack = 1; levelPack <= 2; levelPack++) {
			final int pack = levelPack;
			if (new Rectangle(levelPack * 100 + 50, 360, levelBlock.getRegionWidth(),
					levelBlock.getRegionHeight()).contains(tmp.x, tmp.y)) {
				if (preferences.getString("sound", "on").equals("on")) {
					clickSound.play();
				}
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						ScreenManager.setScreen(new LevelsScreen(pack));
					}
				}, 0.1f);
			}
		}
	}

	@Override
	public void keyDown(int keycode) {
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			Gdx.app.exit();
		}
	}

}
