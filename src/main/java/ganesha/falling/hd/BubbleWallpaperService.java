/*
 * Runs a live wallpaper that draws small pictures drifting over a background picture scaled to the
 * screen. The engine reads its settings from the default shared preferences in onCreate and keeps
 * them current through the change listener. Once a surface exists, each DRAW_MSG handled by
 * mHandler may add one new object, draws the background and the objects, and queues the next frame
 * after interval milliseconds. Touches mark nearby objects, which then follow handleTouched
 * instead of handleFalling. Ending a surface stops the loop, recycles the pictures and empties the
 * list; a new surface reloads them and restarts it.
 */
package ganesha.falling.hd;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Random;

public class BubbleWallpaperService extends WallpaperService
{
	/**
	 * The engine from the latest onCreateEngine call; each call replaces it.
	 */
	private WallpaperEngine myEngine;

	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	@Override
	public Engine onCreateEngine()
	{
		System.out.println("Service: onCreateEngine");
		myEngine = new WallpaperEngine();
		return myEngine;
	}

	@Override
	public void onDestroy()
	{
		myEngine = null;
		super.onDestroy();
	}

	private class WallpaperEngine extends Engine implements GestureDetector.OnGestureListener,
	    SharedPreferences.OnSharedPreferenceChangeListener {
		private static final int DRAW_MSG = 0;
		/**
		 * Cap on fallingList. Since an object is added every tenth frame starting with the first,
		 * the additions at counts 0, 10, …, 1000 fill it to 101 and it stops growing.
		 */
		private static final int MAX_SIZE = 100 + 1;
		
		Bitmap bitmap1, bitmap2,bitmap3,bitmap4,bitmap5; 
		private Paint paint;
		/**
		 * Frame counter. It starts at -1 so the first frame is 0 and adds an object, and it wraps
		 * at 10000, a multiple of 10, so the one-in-ten cadence is unchanged.
		 */
		private int count;
		private Random rand;
		private int heightOfCanvas, widthOfCanvas;
		private ArrayList<FallingObject> fallingList;
		private String colorFlag, backgroundFlag;
		/**
		 * interval is the delay in milliseconds between frames; amount caps how many list entries
		 * are moved and drawn, so the list may hold more than are shown.
		 */
		private int interval, amount;
		private boolean fallingDown;
		private GestureDetector detector;
		/**
		 * Last press position, -1 until the first touch; touched objects steer by it on every
		 * frame.
		 */
		private float touchX, touchY;
		private Bitmap currentBackgroundBitmap;
		private float bgX = 0;
		/**
		 * Built with the no-argument constructor, so messages run on the looper of the thread that
		 * constructs the engine, and every frame is drawn there.
		 */
		private Handler mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				switch (msg.what)
				{
				case DRAW_MSG:
					drawPaper();
					break;
				}
			}
		};

		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);

			System.out.println("Engine: onCreate");
			fallingList = new ArrayList<FallingObject>();
			
			// The five picture choices, also reloaded in onSurfaceCreated after a surface end
			// recycles them.
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
			bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.f2);
			bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.f3);
			bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.f4);
			bitmap5 = BitmapFactory.decodeResource(getResources(), R.drawable.f5);

			paint = new Paint();
			paint.setAntiAlias(true);
			count = -1;
			rand = new Random();
			// The engine is its own gesture listener; onTouchEvent feeds this detector, which
			// calls onDown.
			detector = new GestureDetector(this);
			touchX = -1;
			touchY = -1;
			
			SharedPreferences pref = PreferenceManager
			    .getDefaultSharedPreferences(BubbleWallpaperService.this);
			pref.registerOnSharedPreferenceChangeListener(this);
			// Values are stored as strings and parsed, so a non-numeric value makes parseInt
			// throw; "20" and "50" are used only when the keys are absent.
			String speedStr = pref.getString("wallpaper_falling_speed", "20");
			String amountStr = pref.getString("wallpaper_number", "50");
			interval = Integer.parseInt(speedStr);
			amount = Integer.parseInt(amountStr);
			colorFlag = pref.getString("wallpaper_color", "0");
			backgroundFlag = pref.getString("wallpaper_background", "0");
			// "0" means falling down; any other stored value means the opposite direction.
			if (pref.getString("wallpaper_moving_direction", "0").equals("0"))
				fallingDown = true;
			else
				fallingDown = false;

			// enables us for touch event consumption
			setTouchEventsEnabled(true);
		}

		@Override
		public void onDestroy()
		{
			System.out.println("Engine: onDestroy");
			// Drops any queued frame and stops the loop.
			mHandler.removeMessages(DRAW_MSG);

			SharedPreferences pref = PreferenceManager
			    .getDefaultSharedPreferences(BubbleWallpaperService.this);
			// Without this, later preference changes would still reach an engine that has been
			// destroyed.
			pref.unregisterOnSharedPreferenceChangeListener(this);

			super.onDestroy();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
		    int height)
		{
			super.onSurfaceChanged(holder, format, width, height);
			// A new size, as after a rotation, rescales the background to it; the size that
			// onSurfaceCreated read is already scaled.
			if (width != widthOfCanvas || height != heightOfCanvas)
			{
				heightOfCanvas = height;
				widthOfCanvas = width;
				updateBackgroundForIndex(backgroundFlag);
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder)
		{
			super.onSurfaceCreated(holder);
			System.out.println("Engine: onSurfaceCreate");
			// The canvas is locked only to read the surface size, and it is posted before the
			// first DRAW_MSG so drawPaper can lock it again.
			Canvas canvas = holder.lockCanvas();
			heightOfCanvas = canvas.getHeight();
			widthOfCanvas = canvas.getWidth();
			System.out.println("Width = " + widthOfCanvas + ", Height = "
			    + heightOfCanvas);
			// The background must exist before the first frame, because drawBackground draws it
			// without a null check.
			updateBackgroundForIndex(backgroundFlag);
			holder.unlockCanvasAndPost(canvas);
			// The pictures are loaded again if an earlier surface's end recycled them.
			if (bitmap1 == null)
			{
				bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
				bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.f2);
				bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.f3);
				bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.f4);
				bitmap5 = BitmapFactory.decodeResource(getResources(), R.drawable.f5);
			}
			// Starts the loop; after this, each frame queues the next one.
			mHandler.sendEmptyMessage(DRAW_MSG);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder)
		{
			System.out.println("Engine: onSurfaceDestroyed");
			// Dropping the queued frame first keeps a pending drawPaper from drawing the pictures
			// recycled below.
			mHandler.removeMessages(DRAW_MSG);
			if (currentBackgroundBitmap != null)
			{
				currentBackgroundBitmap.recycle();
				currentBackgroundBitmap = null;
			}
			if (bitmap1 != null)
			{
				bitmap1.recycle();
				bitmap1 = null;
			}
			if (bitmap2 != null)
			{
				bitmap2.recycle();
				bitmap2 = null;
			}if (bitmap3 != null)
			{
				bitmap3.recycle();
				bitmap3 = null;
			}
			if (bitmap4 != null)
			{
				bitmap4.recycle();
				bitmap4 = null;
			}if (bitmap5 != null)
			{
				bitmap5.recycle();
				bitmap5 = null;
			}
			// The objects hold the recycled pictures, so they go with them.
			fallingList.clear();

			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
		    float xOffsetStep, float yOffsetStep, int xPixelOffset,
		    int yPixelOffset)
		{
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
			    xPixelOffset, yPixelOffset);
			System.out.println("xPixelOffset: " + xPixelOffset
			    + ", yPixelOffset: " + yPixelOffset);
			// Keeps the horizontal pixel offset that is reported as the home screen pages scroll.
			bgX = xPixelOffset;
		}

		/**
		 * Draws one frame and schedules the next, so one call starts a self-sustaining loop paced
		 * by interval.
		 */
		private void drawPaper()
		{
			count++;
			if (count >= 10000)
				count = 0;
			// At the default interval of 20 ms this adds roughly one object every 200 ms until
			// MAX_SIZE is reached.
			if ((count % 10 == 0) && (fallingList.size() < MAX_SIZE))
			{
				Bitmap temp = bitmap1;
				// "0" picks one of the five pictures uniformly, since nextInt(5)+1 gives 1 to 5;
				// "1" to "5" pick a fixed one; any other value keeps bitmap1.
				if (colorFlag.equals("0"))
				{
					int index = rand.nextInt(5);
					index++;
					switch (index)
					{
					case 1:
						temp = bitmap1;
						break;
					case 2:
						temp = bitmap2;
						break;
					case 3:
						temp = bitmap3;
						break;
					case 4:
						temp = bitmap4;
						break;
					case 5:
						temp = bitmap5;
						break;
					}
				} else if (colorFlag.equals("1"))
				{
					temp = bitmap1;
				}else if (colorFlag.equals("2"))
				{
					temp = bitmap2;
				}else if (colorFlag.equals("3"))
				{
					temp = bitmap3;
				}else if (colorFlag.equals("4"))
				{
					temp = bitmap4;
				}else if (colorFlag.equals("5"))
				{
					temp = bitmap5;
				}
				FallingObject l = new FallingObject(temp, heightOfCanvas,
				    widthOfCanvas);
				fallingList.add(l);
			}
			SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = holder.lockCanvas();
			drawBackground(canvas);
			// Example: with amount 50 and 80 objects listed, only the first 50 are moved and
			// drawn, and the other 30 stay frozen in the list.
			int size = Math.min(amount, fallingList.size());
			for (int i = 0; i < size; i++)
			{
				FallingObject l = fallingList.get(i);
				if (l.isTouched())
					l.handleTouched(touchX, touchY);
				else
					l.handleFalling(fallingDown);
				l.drawLeaf(canvas, paint);
			}
			try
			{
				// If posting throws, the exception is dropped and no next frame is queued, so
				// drawing stops until a new surface sends DRAW_MSG.
				holder.unlockCanvasAndPost(canvas);
				mHandler.sendEmptyMessageDelayed(DRAW_MSG, interval);
			} catch (Exception e)
			{
			}
		}

		/**
		 * The bitmap is already scaled to the canvas size, so drawing it at the origin covers the
		 * whole surface.
		 */
		private void drawBackground(Canvas c)
		{
			c.drawBitmap(currentBackgroundBitmap, 0, 0, paint);
		}

		@Override
		public void onTouchEvent(MotionEvent event)
		{
			super.onTouchEvent(event);
			detector.onTouchEvent(event);
		}

		/**
		 * Marks each untouched object among the first size entries whose centre lies within 80 px
		 * of the press on both axes. Example: an object at (100, 200) with a 40×40 picture has its
		 * centre at (120, 220); a press at (190, 290) is 70 px away on each axis and marks it,
		 * while a press at (210, 220) is 90 px away in x and does not. Returning true lets the
		 * detector keep following the gesture.
		 */
		@Override
		public boolean onDown(MotionEvent e)
		{
			touchX = e.getX();
			touchY = e.getY();
			float centerX, centerY;
			int size = Math.min(amount, fallingList.size());
			for (int i = 0; i < size; i++)
			{
				FallingObject l = fallingList.get(i);
				centerX = l.getX() + l.getBitmap().getWidth() / 2.0f;
				centerY = l.getY() + l.getBitmap().getHeight() / 2.0f;
				if (l.isTouched() == false)
				{
					if ((Math.abs(centerX - touchX) <= 80)
					    && (Math.abs(centerY - touchY) <= 80))
					{
						if (centerX != touchX)// Avoid division by zero
						{
							l.setTouched(true);
						}
					}
				}
			}
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e)
		{
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
		    float distanceY)
		{
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e)
		{
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
		    float velocityY)
		{
			return false;
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
		    String key)
		{
			if (key.equals("wallpaper_falling_speed"))
			{
				String speedStr = sharedPreferences.getString(key, "20");
				interval = Integer.parseInt(speedStr);
			} else if (key.equals("wallpaper_number"))
			{
				String amountStr = sharedPreferences.getString(key, "50");
				amount = Integer.parseInt(amountStr);
			} else if (key.equals("wallpaper_moving_direction"))
			{
				if (sharedPreferences.getString(key, "0").equals("0"))
					fallingDown = true;
				else
					fallingDown = false;
			} else if (key.equals("wallpaper_color"))
			{
				colorFlag = sharedPreferences.getString(key, "0");
				// Empties the list so objects carrying the old picture vanish and new ones take
				// the new colour choice.
				fallingList.removeAll(fallingList);
			} else if (key.equals("wallpaper_background"))
			{
				backgroundFlag = sharedPreferences.getString(key, "0");
				// Rescaled with the canvas size read in onSurfaceCreated or onSurfaceChanged.
				updateBackgroundForIndex(backgroundFlag);
			}
		}

		/**
		 * Recycles the previous background, then decodes background2 to background5 for "1" to "4"
		 * and background1 for anything else, including "0".
		 */
		private void updateBackgroundForIndex(String index)
		{
			if (currentBackgroundBitmap != null
			    && !currentBackgroundBitmap.isRecycled())
			{
				System.out.println("Bitmap will be recycled!");
				currentBackgroundBitmap.recycle();
				currentBackgroundBitmap = null;
			}
			Bitmap temp;
			if (index.equals("1"))
			{
				temp = BitmapFactory.decodeResource(BubbleWallpaperService.this
				    .getResources(), R.drawable.background2);
			} else if (index.equals("2"))
			{
				temp = BitmapFactory.decodeResource(BubbleWallpaperService.this
				    .getResources(), R.drawable.background3);
			} else if (index.equals("3"))
			{
				temp = BitmapFactory.decodeResource(BubbleWallpaperService.this
				    .getResources(), R.drawable.background4);
			}else if (index.equals("4"))
			{
				temp = BitmapFactory.decodeResource(BubbleWallpaperService.this
				    .getResources(), R.drawable.background5);
			}
			else
			{
				temp = BitmapFactory.decodeResource(BubbleWallpaperService.this
				    .getResources(), R.drawable.background1);
			}
			// Scaled to the exact canvas size with filtering, so the aspect ratio is not kept.
			currentBackgroundBitmap = Bitmap.createScaledBitmap(temp, widthOfCanvas,
			    heightOfCanvas, true);
		}
	}
}
