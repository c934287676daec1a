/*
 * Callback taking the result of a logged-in check: an authentication bean, an exception and an
 * error bean.
 */
package com.garritia.babynames.server.listeners;

import com.garritia.babynames.server.beans.AuthentificationBean;
import com.garritia.babynames.server.beans.ErrorBean;

public abstract class IsLoggedInListener {
	public abstract void onResult(AuthentificationBean response, Exception e, ErrorBean errorBean);
}
