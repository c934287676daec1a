/*
 * Draws a background bitmap with four moving cloud images on a SurfaceView, driven by a MainThread
 * that calls update and render. The surface callbacks control that thread: surfaceCreated builds
 * the clouds once and starts a thread, and surfaceDestroyed stops the thread and waits for it.
 * update bounces each cloud off the view's edges before moving it.
 */
package com.garritia.babynames.helpers.randommove;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garritia.babynames.R;

import java.util.Random;

public class MainGamePanel extends SurfaceView implements
		SurfaceHolder.Callback {
	
	private static final String TAG = MainGamePanel.class.getSimpleName();
	private Bitmap backgroundBitmap;
	private MainThread thread;
	private Droid[] droids;
	private int[] clouds = {R.drawable.oblak1, R.drawable.oblak2, R.drawable.oblak3};
	
	public MainGamePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		droids = new Droid[4];
		// adding the callback (this) to the surface holder to intercept
		// events
		getHolder().addCallback(this);
	}
	
	public void setBackground(int resId){
		backgroundBitmap = BitmapFactory.decodeResource(getResources(), resId);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}
	
	
	/**
	 * The body runs only while no thread exists, so the clouds keep their positions when the
	 * surface is recreated.
	 */
	private void startClouds(){
		if(thread == null){
			Random rnd = new Random();
			int offset = 50;
			int[] speeds = {-1,1};
			for (int i = 0; i < droids.length; i++) {
				offset+=50;
				// Each cloud gets a random image, an x in [0, width), a y in the upper half of the
				// view, a direction of -1 or 1, and width/320 as its last argument; a
				// 480-pixel-wide view gives 1.5.
				droids[i] = new Droid(BitmapFactory.decodeResource(getResources(),
						clouds[rnd.nextInt(clouds.length)]), rnd.nextInt(getWidth()),
						rnd.nextInt((int)((double)getHeight()*0.5)) ,speeds[rnd.nextInt(speeds.length)],(float)getWidth()/320);
			}
			thread = new MainThread(getHolder(), this);}
		}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// create the clouds and load their bitmaps
		startClouds();
		// A Java thread cannot be started twice, so once surfaceDestroyed has joined the old
		// thread, a new one is built for the recreated surface.
		if(thread.getState()==Thread.State.TERMINATED){
			thread = new MainThread(getHolder(), this);
			thread.setRunning(true);
			thread.start();
		}else{
		// at this point the surface is created and
		// we can safely start the game loop
		thread.setRunning(true);
		thread.start();
		}
	}
	
	public void resumeAnimation(){
		// Must only be called after surfaceCreated has created the thread.
		thread.paused = false;
	}
	
	public void stopAnimation(){
		thread.paused = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(TAG, "Surface is being destroyed");
		// tell the thread to shut down and wait for it to finish
		// this is a clean shutdown
		boolean retry = true;
		while (retry) {
			try {
				thread.setRunning(false);
				// join waits for the thread to leave its loop; an interruption sends control round
				// the loop to clear the flag and join again.
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
				// try again shutting down the thread
			}
		}
		Log.d(TAG, "Thread was shut down cleanly");
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch without reacting to it.
		return true;
	}
	
	public void render(Canvas canvas) {
		if(backgroundBitmap!=null && canvas!=null)
			canvas.drawBitmap(backgroundBitmap, null, canvas.getClipBounds(), null);
		for (int i = 0; i < droids.length; i++) {
			droids[i].draw(canvas);
		}
		
	}
	
	public void update() {
		
		// reverse a cloud's direction when it reaches the edge of the view
		for (int i = 0; i < droids.length; i++) {
			Droid droid = droids[i];
			// Treats the cloud's x as its centre: moving right on a 480-pixel view with a
			// 100-pixel-wide bitmap, it turns at x >= 430. The direction check keeps it from
			// toggling back every frame while it is still past the edge.
			if(droid.getSpeed().getxDirection()==1 && droid.getX()+(droid.getBitmap().getWidth()/2)>=getWidth()){
				droid.getSpeed().toggleXDirection();
			}
			if(droid.getSpeed().getxDirection()==-1 && droid.getX()-(droid.getBitmap().getWidth()/2)<=0){
				droid.getSpeed().toggleXDirection();
			}
			if(droid.getSpeed().getyDirection()==1 && droid.getY()+(droid.getBitmap().getHeight()/2)>=getHeight()){
				droid.getSpeed().toggleYDirection();
			}
			if(droid.getSpeed().getyDirection()==-1 && droid.getY()-(droid.getBitmap().getHeight()/2)<=0){
				droid.getSpeed().toggleYDirection();
			}
			droid.update();
		}
	}

}
