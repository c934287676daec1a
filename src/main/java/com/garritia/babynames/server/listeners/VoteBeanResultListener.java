/*
 * Callback taking a vote bean, an exception and an error bean as a request's outcome.
 */
package com.garritia.babynames.server.listeners;

import com.garritia.babynames.server.beans.ErrorBean;
import com.garritia.babynames.server.beans.VoteBean;

public abstract class VoteBeanResultListener {
	public abstract void onResult(VoteBean response, Exception e, ErrorBean errorBean);
}
