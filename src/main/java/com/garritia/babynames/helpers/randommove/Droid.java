package com.garritia.babynames.helpers.randommove;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * One cloud: its bitmap, scaled, centred on (x, y), drifting sideways in its direction.
 */
public class Droid {

	private Bitmap bitmap;
	private int x;
	private int y;
	private Speed speed;

	public Droid(Bitmap bitmap, int x, int y, int direction, float scale) {
		this.bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
				Math.max(1, (int) (bitmap.getHeight() * scale)), true);
		this.x = x;
		this.y = y;
		this.speed = new Speed(direction);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public Speed getSpeed() {
		return speed;
	}

	/** Draws the cloud; the loop renders with no canvas when the surface gave none. */
	public void draw(Canvas canvas) {
		if (canvas != null) {
			canvas.drawBitmap(bitmap, x - (bitmap.getWidth() / 2), y - (bitmap.getHeight() / 2), null);
		}
	}

	/** Moves the cloud one pixel in its direction. */
	public void update() {
		x += speed.getxDirection();
	}
}
