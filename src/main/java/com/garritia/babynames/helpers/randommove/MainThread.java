package com.garritia.babynames.helpers.randommove;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The clouds' loop: while running and not paused, it locks the holder's canvas, lets the panel
 * update and render, and unlocks the canvas.
 */
public class MainThread extends Thread {

	/** Milliseconds between two frames. */
	private static final int FRAME_PERIOD = 40;

	private final SurfaceHolder surfaceHolder;
	private final MainGamePanel gamePanel;
	private volatile boolean running;
	public volatile boolean paused;

	public MainThread(SurfaceHolder surfaceHolder, MainGamePanel gamePanel) {
		super();
		this.surfaceHolder = surfaceHolder;
		this.gamePanel = gamePanel;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		while (running) {
			if (!paused) {
				Canvas canvas = null;
				try {
					canvas = surfaceHolder.lockCanvas();
					synchronized (surfaceHolder) {
						gamePanel.update();
						gamePanel.render(canvas);
					}
				} finally {
					if (canvas != null) {
						surfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
			}
			try {
				Thread.sleep(FRAME_PERIOD);
			} catch (InterruptedException e) {
			}
		}
	}
}
