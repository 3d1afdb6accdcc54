package com.game.input;

import com.badlogic.gdx.InputMultiplexer;

/**
 * Hands every input event to its processors in the order they were added. The mode is the number
 * of processors, so setMode(1) keeps only the first one.
 */
public final class InputDispatcher extends InputMultiplexer {

	public final int getMode() {
		return size();
	}

	public final void setMode(int mode) {
		while (size() > mode)
			removeProcessor(size() - 1);
	}
}
