/*
 * Abstract callback whose single method receives an AnswerBean; subclasses supply the handling and
 * it holds no state.
 */
package com.garritia.babynames.listeners;

import com.garritia.babynames.server.beans.AnswerBean;

public abstract class ShareClickedListener {
    public abstract void OnShareClicked(AnswerBean element);
}
