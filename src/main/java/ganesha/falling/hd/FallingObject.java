/*
 * Holds one bitmap's top-left position on a surface of given size and moves it a frame at a time:
 * handleFalling moves it by the object's fixed speed and wraps it round past an edge; while the
 * touched flag set through setTouched is on, handleTouched moves it towards a touch point instead
 * and clears the flag on arrival.
 */
package ganesha.falling.hd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * One falling picture: it falls at its own speed and comes back in from the other edge after
 * leaving the surface; while touched, it moves to the touch point instead.
 */
public class FallingObject
{
	/**
	 * Pixels a touched object moves towards the touch point in one frame.
	 */
	private static final float TOUCH_STEP = 10;
	private static final Random rand = new Random();

	private Bitmap bitmap;
	private int heightOfCanvas, widthOfCanvas;
	private float x, y;
	private int speed;
	private boolean touched;

	public FallingObject(Bitmap bitmap, int heightOfCanvas, int widthOfCanvas)
	{
		this.bitmap = bitmap;
		this.heightOfCanvas = heightOfCanvas;
		this.widthOfCanvas = widthOfCanvas;
		x = randomX();
		y = 0;
		// 2 to 6 pixels a frame.
		speed = 2 + rand.nextInt(5);
	}

	private int randomX()
	{
		// The bound is kept at least 1 because nextInt throws for 0 or less, so a bitmap as wide
		// as the canvas always gets x 0.
		return rand.nextInt(Math.max(1, widthOfCanvas - bitmap.getWidth()));
	}

	/**
	 * One frame's move; an object wholly past one edge comes back in from the other.
	 */
	public void handleFalling(boolean fallingDown)
	{
		if (fallingDown)
		{
			y += speed;
			if (y > heightOfCanvas)
			{
				// The top edge is past the bottom, so the bitmap is wholly gone; it restarts fully
				// hidden above the top.
				y = -bitmap.getHeight();
				x = randomX();
			}
		} else
		{
			y -= speed;
			if (y < -bitmap.getHeight())
			{
				y = heightOfCanvas;
				x = randomX();
			}
		}
	}

	/**
	 * One frame's move of the centre along the line to the touch point; once there, the object
	 * is no longer touched and falls again.
	 */
	public void handleTouched(float touchX, float touchY)
	{
		float dx = touchX - (x + bitmap.getWidth() / 2.0f);
		float dy = touchY - (y + bitmap.getHeight() / 2.0f);
		float distance = (float) Math.hypot(dx, dy);
		if (distance <= TOUCH_STEP)
		{
			touched = false;
		} else
		{
			// Scales the offset to length TOUCH_STEP: dx 30, dy -40 and distance 50 give 6 and -8.
			dx = dx * TOUCH_STEP / distance;
			dy = dy * TOUCH_STEP / distance;
		}
		x += dx;
		y += dy;
	}

	public boolean isTouched()
	{
		return touched;
	}

	public void setTouched(boolean touched)
	{
		this.touched = touched;
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}

	public void drawLeaf(Canvas canvas, Paint paint)
	{
		canvas.drawBitmap(bitmap, x, y, paint);
	}
}
