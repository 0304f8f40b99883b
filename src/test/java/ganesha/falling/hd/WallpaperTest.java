/*
 * Drives a real BubbleWallpaperService engine through the surface from StartWallpaper.startEngine
 * and the main looper's simulated clock, then checks what it drew and where its FallingObjects
 * went. Each test writes preferences before or after start, reads the engine's private fallingList
 * by reflection and advances time in 20 ms frames. comeBack detects the wrap-round that
 * handleFalling performs at an edge.
 */
package ganesha.falling.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * Jobs 1 to 3: the engine as the service creates it, driven as the system drives it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest
{
	private WallpaperService.Engine engine;
	private Bitmap frame;
	/**
	 * The same list object the engine's field held at start, so its later changes show here.
	 */
	private List<FallingObject> objects;

	@SuppressWarnings("unchecked")
	private void start() throws Exception
	{
		engine = Robolectric.buildService(BubbleWallpaperService.class).create().get()
		    .onCreateEngine();
		frame = StartWallpaper.startEngine(engine, 480, 800);
		Field field = engine.getClass().getDeclaredField("fallingList");
		field.setAccessible(true);
		objects = (List<FallingObject>) field.get(engine);
		// Runs the work already due on the main looper before any test checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void put(String key, String value)
	{
		// commit writes before returning, and on the main thread it also calls the change
		// listeners before returning, which the zero count right after a colour change relies on.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
		    .putString(key, value).commit();
	}

	/** Runs n more frames at the default interval of 20 ms. */
	private static void frames(int n)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20L * n));
	}

	/** Runs frames until the object jumps against its direction, and returns its new y. */
	private static float comeBack(FallingObject object, boolean down)
	{
		// At the slowest speed of 2 px a frame, 500 frames cover 1000 px.
		for (int i = 0; i < 500; i++)
		{
			float y = object.getY();
			frames(1);
			// A step against the direction of travel can only be the wrap-round, since each frame
			// otherwise moves an untouched object by its speed.
			if (down ? object.getY() < y : object.getY() > y)
				return object.getY();
		}
		fail("never came back in");
		return 0;
	}

	/** Half the picture's size; the pictures are square. */
	private static int half(FallingObject object)
	{
		return object.getBitmap().getWidth() / 2;
	}

	private int centrePixel(FallingObject object)
	{
		// The pixel under the bitmap's centre, with positions truncated to whole pixels.
		return frame.getPixel((int) object.getX() + half(object), (int) object.getY() + half(object));
	}

	@Test
	public void drawsFallingObjectsOverTheBackground() throws Exception
	{
		put("wallpaper_number", "3");
		start();
		FallingObject first = objects.get(0);
		// With the number set to 3, only one object exists right after start; the count grows with
		// the frames.
		assertEquals(1, objects.size());
		assertEquals(0xFF0D1440, frame.getPixel(0, 799));
		assertEquals(first.getBitmap().getPixel(half(first), half(first)), centrePixel(first));

		float y = first.getY();
		frames(40);
		assertEquals(5, objects.size());
		assertTrue(first.getY() > y);
		// Only the first three move; the others stay where they were made.
		assertEquals(0, objects.get(3).getY(), 0);
		assertEquals(0, objects.get(4).getY(), 0);

		// handleFalling restarts a wrapped object at minus its height.
		assertEquals(-first.getBitmap().getHeight(), comeBack(first, true), 0);

		// With the surface gone, ten frames' time leaves the position unchanged.
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		y = first.getY();
		frames(10);
		assertEquals(y, first.getY(), 0);

		// A new surface for the same engine starts the loop again with fresh pictures.
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		frames(20);
		first = objects.get(0);
		assertEquals(first.getBitmap().getPixel(half(first), half(first)), centrePixel(first));
	}

	@Test
	public void risesAndComesBackFromTheBottom() throws Exception
	{
		put("wallpaper_moving_direction", "1");
		start();
		// One frame upward from y 0 already gives a negative y; the wrap puts the object back at
		// the surface height, 800.
		assertTrue(objects.get(0).getY() < 0);
		assertEquals(800, comeBack(objects.get(0), false), 0);
	}

	@Test
	public void touchedObjectFollowsTheTouchThenFallsAgain() throws Exception
	{
		start();
		frames(100);
		FallingObject touched = objects.get(0), far = objects.get(10);
		float x = touched.getX(), y = touched.getY(), farY = far.getY();
		// 30 right of and 40 above the centre, 50 away: five frames of 10 px, the last one within
		// TOUCH_STEP, so it snaps onto the point and clears the flag.
		float touchX = x + half(touched) + 30, touchY = y + half(touched) - 40;
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, touchX, touchY, 0));
		assertTrue(touched.isTouched());
		assertFalse(far.isTouched());

		frames(1);
		// 10 px along the line to the touch point, against the fall.
		assertEquals(x + 6, touched.getX(), 0.01);
		assertEquals(y - 8, touched.getY(), 0.01);
		assertTrue(far.getY() > farY);
		frames(4);
		assertFalse(touched.isTouched());
		assertEquals(touchX - half(touched), touched.getX(), 0.01);
		y = touched.getY();
		frames(1);
		assertTrue(touched.getY() > y);
	}

	@Test
	public void preferenceChangesReachTheRunningEngine() throws Exception
	{
		start();
		put("wallpaper_background", "2");
		frames(1);
		assertEquals(0xFF3A0D3A, frame.getPixel(0, 799));

		put("wallpaper_color", "3");
		// A colour change empties the list during the commit; it is refilled over the next frames.
		assertEquals(0, objects.size());
		frames(30);
		assertEquals(3, objects.size());
		for (FallingObject object : objects)
			assertEquals(0xFF4CAF50, centrePixel(object));

		put("wallpaper_number", "2");
		float y = objects.get(2).getY();
		frames(5);
		// Lowering the number to 2 leaves the third object where it is.
		assertEquals(y, objects.get(2).getY(), 0);

		put("wallpaper_moving_direction", "1");
		y = objects.get(0).getY();
		frames(1);
		assertTrue(objects.get(0).getY() < y);
	}
}
