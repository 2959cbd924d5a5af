package com.fenberio.musical.screen;

/**
 * Holds the screen shown; MainGame hands it the frames and the input.
 */
public class ScreenManager {

	private static Screen currentScreen;

	public static void setScreen(Screen screen) {
		if (currentScreen != null) {
			currentScreen.dispose();
		}
		screen.create();
		currentScreen = screen;
	}

	public static Screen getCurrentScreen() {
		return currentScreen;
	}

}
