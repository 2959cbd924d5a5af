/*
 * Declares the lifecycle and input callbacks every game screen implements, such as loading in
 * create, drawing in render, releasing in dispose and handling taps in touchUp.
 */
package com.fenberio.musical.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fenberio.musical.MainGame;

public abstract class Screen {

 	public abstract void create();
	
	public abstract void update();
	public abstract void render(SpriteBatch batch);
	public abstract void resize(int width, int height);
	public abstract void pause();
	public abstract void resume();
	public abstract void dispose();
	public abstract void touchUp(int screenX, int screenY, int pointer, int button, MainGame.ActionResolver actionResolver);
	public abstract void keyDown(int keycode);
	
}
