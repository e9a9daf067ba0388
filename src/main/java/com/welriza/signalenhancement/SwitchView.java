/*
 * A two-state slider: a white thumb child, half the view's width, sits offset pixels from the
 * left, and posted animation steps move it toward 0 (closed) or maxOffset (open). Touches go
 * through a GestureDetector. On release after any movement since the press, the state snaps to
 * whichever end is nearer. changeState sets the state, the background colour and the animation
 * together, and the listener's third argument is false only for setOpened.
 */
package com.welriza.signalenhancement;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SwitchView extends ViewGroup {
	private static final int COLOR_OPEN = Color.rgb(76, 175, 80);
	private static final int COLOR_CLOSED = Color.rgb(158, 158, 158);

	final View thumbView;
	int offset = 0;
	boolean toggleOnTap = true;

	private boolean opened = false;
	/**
	 * Offset at ACTION_DOWN, compared at ACTION_UP to tell a drag from a tap.
	 */
	private int downOffset;
	private OnSwitchListener listener;
	private final GestureDetector gestureDetector;

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		thumbView = new View(context);
		thumbView.setBackgroundColor(Color.WHITE);
		addView(thumbView);
		setBackgroundColor(COLOR_CLOSED);
		gestureDetector = new GestureDetector(context, new SwitchGestureListener(this));
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		this.listener = listener;
	}

	public void setOpened(boolean open) {
		// Notifies only on a real change, yet changeState always re-posts the animation, so an
		// unchanged state still re-snaps the thumb.
		if (changeState(open) && listener != null) {
			listener.onSwitchChanged(this, open, false);
		}
	}

	public void toggle() {
		changeState(!opened);
		if (listener != null) {
			listener.onSwitchChanged(this, opened, true);
		}
	}

	int clampOffset(int current, float target) {
		return (int) Math.max(0, Math.min(maxOffset(), target));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downOffset = offset;
		}
		boolean handled = gestureDetector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP && offset != downOffset) {
			// a drag: the thumb settles at the nearer end
			boolean open = offset * 2 > maxOffset();
			if (changeState(open) && listener != null) {
				listener.onSwitchChanged(this, open, true);
			}
		}
		return handled;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		thumbView.layout(offset, 0, offset + getWidth() / 2, getHeight());
	}

	private int maxOffset() {
		return getWidth() - getWidth() / 2;
	}

	private boolean changeState(boolean open) {
		boolean changed = open != opened;
		opened = open;
		setBackgroundColor(open ? COLOR_OPEN : COLOR_CLOSED);
		int target = open ? maxOffset() : 0;
		post(new SwitchAnimationRunnable(this, new AnimationStepper(target - offset, 300), target));
		return changed;
	}
}
