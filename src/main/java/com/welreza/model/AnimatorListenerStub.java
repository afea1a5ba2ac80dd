/*
 * Gives empty bodies for all four animation listener callbacks, so a subclass can override only
 * the callbacks it cares about and leave the rest silent.
 */
package com.welreza.model;

import com.nineoldandroids.animation.Animator;

/**
 * No-op implementation of the animation listener
 *
 */
public class AnimatorListenerStub implements Animator.AnimatorListener {

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {

	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
