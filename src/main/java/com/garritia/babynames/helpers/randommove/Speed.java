package com.garritia.babynames.helpers.randommove;

/**
 * A cloud's direction on each axis: 1 right or down, -1 left or up. Clouds drift sideways only,
 * one pixel a frame.
 */
public class Speed {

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
