/*
 * Callback for logging out, receiving only an exception and an error bean.
 */
package com.garritia.babynames.server.listeners;

import com.garritia.babynames.server.beans.ErrorBean;

public abstract class LogoutListener {
	public abstract void onResult(Exception e, ErrorBean errorBean);
}
