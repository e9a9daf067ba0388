/*
 * Stand-in for the youmi SDK's points account, which no registry serves: no offer is ever
 * completed here, so the account holds 0 points unless a test's own call awards some.
 */
package net.youmi.android.offers;

import android.content.Context;

public class PointsManager {
	private static int points = 0;

	public static PointsManager getInstance(Context context) {
		return new PointsManager();
	}

	public int queryPoints() {
		return points;
	}

	public void awardPoints(int amount) {
		points += amount;
	}

	public void spendPoints(int amount) {
		points -= amount;
	}
}
