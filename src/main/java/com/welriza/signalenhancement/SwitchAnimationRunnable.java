/*
 * Moves a SwitchView's offset by one stepper step every 15 ms, re-posting itself on the view until
 * the stepper is finished. It then snaps the offset to the target, so the remainder lost to
 * integer division never leaves the thumb short.
 */
package com.welriza.signalenhancement;

class SwitchAnimationRunnable implements Runnable {
	final SwitchView switchView;
	private final AnimationStepper animator;
	private final int targetOffset;

	SwitchAnimationRunnable(SwitchView switchView, AnimationStepper animator, int targetOffset) {
		this.switchView = switchView;
		this.animator = animator;
		this.targetOffset = targetOffset;
	}

	public void run() {
		if (animator.isFinished()) {
			switchView.offset = targetOffset;
			switchView.requestLayout();
		} else {
			switchView.offset += animator.nextStep();
			switchView.requestLayout();
			switchView.postDelayed(this, 15);
		}
	}
}
