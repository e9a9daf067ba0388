/*
 * Splits a distance into equal integer steps, one per 15 ms of duration. For example, 100 over 300
 * ms gives 20 steps of 5.
 */
package com.welriza.signalenhancement;

class AnimationStepper {
	private int totalSteps;

	private int stepSize;

	private int currentStep;

	AnimationStepper(int delta, long duration) {
		totalSteps = (int) (duration / 15);
		stepSize = delta / totalSteps;
		currentStep = 0;
	}

	public boolean isFinished() {
		return currentStep == totalSteps;
	}

	public int nextStep() {
		currentStep++;
		return stepSize;
	}
}
