/*
 * Launches the first wallpaper service the package declares, as the picker does, and runs its
 * engine for five simulated seconds on an in-memory surface. It then opens the settings activity
 * named in the wallpaper's meta-data and draws its window, writing both pictures as PNG files
 * under target. startEngine is shared with WallpaperTest to supply the surface the system would
 * give.
 */
package ganesha.falling.hd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import com.android.internal.view.BaseSurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The start (README): does the system's part, as the wallpaper picker would, and saves
 * target/wallpaper.png and target/settings.png. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWallpaper
{
	@Test
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// get(0) throws if the manifest declares no wallpaper service; GET_META_DATA is needed
		// because WallpaperInfo reads the wallpaper's meta-data.
		ResolveInfo service = context.getPackageManager().queryIntentServices(
		    new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
		WallpaperInfo info = new WallpaperInfo(context, service);
		WallpaperService wallpaper = Robolectric.buildService(Class.forName(info.getServiceName())
		    .asSubclass(WallpaperService.class)).create().get();
		Bitmap frame = startEngine(wallpaper.onCreateEngine(), 480, 800);
		// Lets the frames posted on the main looper run for five seconds of simulated time, so the
		// saved bitmap holds a late frame.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		save(frame, "target/wallpaper.png");

		Intent intent = new Intent().setClassName(info.getPackageName(), info.getSettingsActivity());
		Activity settings = Robolectric.buildActivity(Class.forName(info.getSettingsActivity())
		    .asSubclass(Activity.class), intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View window = settings.getWindow().getDecorView();
		// Uses the decor view's size after layout; createBitmap throws if it is still 0.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
		    Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		save(screen, "target/settings.png");
	}

	/**
	 * Gives the engine a surface of the given size whose canvas draws into the returned bitmap,
	 * then creates the engine and its surface, as the system does; frames run on the main looper.
	 */
	static Bitmap startEngine(WallpaperService.Engine engine, int width, int height)
	    throws Exception
	{
		// Every lockCanvas wraps this one bitmap and posting does nothing, so it always holds the
		// latest drawn frame.
		Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		BaseSurfaceHolder holder = new BaseSurfaceHolder()
		{
			public void onUpdateSurface() {}
			public void onRelayoutContainer() {}
			public boolean onAllowLockCanvas() { return true; }
			public boolean isCreating() { return false; }
			public void setKeepScreenOn(boolean screenOn) {}
			public Canvas lockCanvas() { return new Canvas(frame); }
			public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
			public void unlockCanvasAndPost(Canvas canvas) {}
		};
		// The engine's private holder is set before onCreate so that getSurfaceHolder and the
		// engine's own drawing use this holder.
		Field field = WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
		field.setAccessible(true);
		field.set(engine, holder);
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		return frame;
	}

	private static void save(Bitmap bitmap, String path) throws Exception
	{
		try (FileOutputStream out = new FileOutputStream(path))
		{
			// PNG is lossless, so the quality 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
