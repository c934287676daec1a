/*
 * Callback taking a list of answers found by name, together with an exception and an error bean.
 */
package com.garritia.babynames.server.listeners;

import com.garritia.babynames.server.beans.AnswerBean;
import com.garritia.babynames.server.beans.ErrorBean;

import java.util.List;

public abstract class FindAnswerByNameListener {
	public abstract void onResult(List<AnswerBean> response, Exception e, ErrorBean errorBean);
}
