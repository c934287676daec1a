/*
 * Callback taking the outcome of a configuration request: a configuration bean, an exception and
 * an error bean.
 */
package com.garritia.babynames.server.listeners;

import com.garritia.babynames.server.beans.ConfigurationBean;
import com.garritia.babynames.server.beans.ErrorBean;

public abstract class ConfigurationResultListener {
	public abstract void onResult(ConfigurationBean response, Exception e, ErrorBean errorBean);
}
