package com.garritia.babynames.helpers.randommove;

/**
 * A cloud's step per frame and its direction on each axis: 1 right or down, -1 left or up.
 * Clouds drift sideways only.
 */
public class Speed {

	final int xv = 1;
	final int yv = 0;
	private int xDirection;
	private int yDirection = 1;

	public Speed(int xDirection) {
		this.xDirection = xDirection;
	}

	public int getxDirection() {
		return xDirection;
	}

	public int getyDirection() {
		return yDirection;
	}

	public void toggleXDirection() {
		xDirection = -xDirection;
	}

	public void toggleYDirection() {
		yDirection = -yDirection;
	}
}
