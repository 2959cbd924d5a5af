package com.fenberio.musical;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.*;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.*;
import com.fenberio.musical.screen.*;
import com.fenberio.musical.screen.Screen;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import org.junit.*;
import org.mockito.ArgumentCaptor;
import org.mockito.stubbing.Answer;

public class MainGameTest {
	static final GL20 gl = mock(GL20.class);
	final Preferences preferences = Gdx.app.getPreferences("preferences");
	final Input input = mock(Input.class);
	final Sound sound = mock(Sound.class);
	final SpriteBatch batch = mock(SpriteBatch.class);
	final MainGame.ActionResolver actionResolver = mock(MainGame.ActionResolver.class);
	InputProcessor processor;

	@BeforeClass
	public static void startApplication() {
		new HeadlessApplication(new ApplicationAdapter() {});
		// SpriteBatch's shader compiles and links
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Answer<Void> ok = i -> { i.<IntBuffer>getArgument(2).put(0, 1); return null; };
		doAnswer(ok).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
	}

	@Before
	public void startGame() {
		preferences.clear();
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(MainGame.WIDTH);
		when(Gdx.graphics.getHeight()).thenReturn(MainGame.HEIGHT);
		Gdx.input = input;
		Gdx.audio = mock(Audio.class);
		when(Gdx.audio.newSound(any())).thenReturn(sound);
		new MainGame(actionResolver).create();
		ArgumentCaptor<InputProcessor> captor = ArgumentCaptor.forClass(InputProcessor.class);
		verify(input).setInputProcessor(captor.capture());
		processor = captor.getValue();
	}

	// A tap at game coordinates; screen changes run 0.1 s later on the application's thread.
	void tap(int x, int y) throws InterruptedException {
		processor.touchUp(x, MainGame.HEIGHT - y, 0, 0);
		Thread.sleep(300);
	}

	static Screen screen() {
		return ScreenManager.getCurrentScreen();
	}

	// The u of the first glyph of each text that the font draws.
	List<Float> drawnGlyphs() {
		List<Float> u = new ArrayList<>();
		doAnswer(i -> u.add(i.<float[]>getArgument(1)[3])).when(batch)
				.draw(any(Texture.class), any(float[].class), anyInt(), anyInt());
		return u;
	}

	static float u(char c) {
		return new BitmapFont(Gdx.files.internal("fonts/tahoma_40.fnt")).getData().getGlyph(c).u;
	}

	@Test
	public void firstStartOpensTheMenuWithOnlyLevelOneOpen() {
		assertTrue(screen() instanceof MenuScreen);
		assertEquals(2, preferences.getInteger("level1"));
		assertEquals(1, preferences.getInteger("level2"));
		assertEquals(1, preferences.getInteger("level50"));
		preferences.putInteger("level2", 3);
		new MainGame(actionResolver).create();
		assertEquals(3, preferences.getInteger("level2"));
	}

	@Test
	public void menuOpensThePickerOfTheTappedPack() throws Exception {
		preferences.putInteger("level26", 2);
		tap(290, 400);
		verify(sound).play();
		tap(60, 655);
		assertEquals(26, preferences.getInteger("current_level"));
	}

	@Test
	public void pickerDrawsEachStatusAndTheTitleInTheStoredLanguage() {
		preferences.putInteger("level1", 0);
		preferences.putInteger("level3", 2);
		preferences.putInteger("level4", 3);
		ScreenManager.setScreen(new LevelsScreen(1));
		List<Float> u = drawnGlyphs();
		screen().render(batch);
		verify(batch, never()).draw(any(TextureRegion.class), eq(39f), eq(627f));
		verify(batch).draw(any(TextureRegion.class), eq(129f), eq(627f));
		verify(batch).draw(any(TextureRegion.class), eq(337f), eq(666f));
		assertEquals(3, u.size());
		preferences.putString("lng", "rus");
		screen().render(batch);
		assertEquals(u('L'), u.get(0), 0);
		assertEquals(u('У'), u.get(3), 0);
	}

	@Test
	public void tapOpensAnOpenLevelOnlyInsideItsDrawnBlock() throws Exception {
		preferences.putInteger("level2", 2);
		ScreenManager.setScreen(new LevelsScreen(1));
		tap(150, 595);
		assertFalse(preferences.contains("current_level"));
		tap(150, 650);
		assertEquals(2, preferences.getInteger("current_level"));
		verify(sound).play();
		List<Float> u = drawnGlyphs();
		screen().render(batch);
		assertEquals(u('2'), u.get(0), 0);
	}

	@Test
	public void starButtonCallsTheActionResolver() throws Exception {
		ScreenManager.setScreen(new LevelsScreen(1));
		tap(436, 759);
		verify(actionResolver).starButton();
	}

	@Test
	public void backGoesToTheMenuAndFromALevelToItsPack() throws Exception {
		preferences.putString("sound", "off");
		ScreenManager.setScreen(new LevelsScreen(1));
		tap(44, 759);
		assertTrue(screen() instanceof MenuScreen);
		verify(sound, never()).play();
		preferences.putInteger("level26", 2);
		ScreenManager.setScreen(new GameScreen(2));
		when(input.isKeyPressed(Keys.BACK)).thenReturn(true);
		processor.keyDown(Keys.BACK);
		tap(60, 655);
		assertEquals(26, preferences.getInteger("current_level"));
		tap(44, 759);
		assertTrue(screen() instanceof LevelsScreen);
		processor.keyDown(Keys.BACK);
		assertTrue(screen() instanceof MenuScreen);
	}
}
