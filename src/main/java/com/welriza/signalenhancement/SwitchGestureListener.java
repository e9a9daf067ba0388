/*
 * Gesture callbacks that drive a SwitchView. A down press on the thumb is claimed; a press
 * elsewhere toggles the switch when toggleOnTap is set and reports the event unhandled. Scrolls
 * drag the thumb through clampOffset, given the old and proposed offsets.
 */
package com.welriza.signalenhancement;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

class SwitchGestureListener extends GestureDetector.SimpleOnGestureListener {
	final SwitchView switchView;

	SwitchGestureListener(SwitchView switchView) {
		this.switchView = switchView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		int x = (int) e.getX();
		int y = (int) e.getY();
		Rect r = new Rect();
		switchView.thumbView.getHitRect(r);
		boolean hit = r.contains(x, y);
		if (hit) {
			return true;
		} else {
			if (switchView.toggleOnTap) {
				switchView.toggle();
			}
			return false;
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// distanceX is the previous x minus the current x, so a 10 px drag to the right gives -10
		// and raises the offset by 10 before clamping.
		switchView.offset = switchView.clampOffset(switchView.offset, switchView.offset - distanceX);
		switchView.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (switchView.toggleOnTap) {
			switchView.toggle();
		}
		return super.onSingleTapUp(e);
	}
}
