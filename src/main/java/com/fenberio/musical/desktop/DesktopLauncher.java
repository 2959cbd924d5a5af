/*
 * Desktop start. The star button's rating page is an app-store service that is not rebuilt here:
 * the ActionResolver below is a plain stand-in that only logs the call.
 */
package com.fenberio.musical.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.fenberio.musical.MainGame;

public class DesktopLauncher {

	public static void main(String[] arg) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = MainGame.WIDTH;
		config.height = MainGame.HEIGHT;
		new LwjglApplication(new MainGame(new MainGame.ActionResolver() {
			@Override
			public void starButton() {
				Gdx.app.log("DesktopLauncher", "starButton: no app store on the desktop");
			}
		}), config);
	}

}
