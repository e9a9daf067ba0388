/*
 * Drives the main screen. On creation it binds views, starts signal-strength listening, loops the
 * tower animation, initialises the ad and offers SDKs and launches an update check. Each resume
 * gates the enhancement switch on the offers points balance; when points are short it hides the
 * switch and shows the balance. Flipping the switch sets the static working flag and starts or
 * stops SignalEnhanceService and its notification. Because the working flag outlives activity
 * instances, onCreate restarts the service and SwitchStateRunnable restores the switch from it.
 */
package com.welriza.signalenhancement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welriza.signalenhancement.code.Key;
import com.welriza.signalenhancement.util.SharedPrefs;

import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsManager;
import net.youmi.android.spot.SpotManager;

public class MainActivity extends Activity implements OnSwitchListener {
	private SignalLevelAnimation barAnimation = null;
	private TowerAnimation towerAnimation = null;
	/**
	 * Static so the spot ad appears at most once per process: the first resume that passes the
	 * points check clears it.
	 */
	private static Boolean adShown = true;

	private TextView tipsView;
	private TextView offersText;

	SwitchView switchView;
	TextView gsmSignalText;
	TextView signalInfoView;
	private ImageView offersImage;

	private SignalStrengthListener signalListener;
	/**
	 * Shared switch state that survives activity recreation within the process; onCreate, onResume
	 * and SwitchStateRunnable read it.
	 */
	static boolean working = false;

	/**
	 * Stays 0 except during the first three launches. hasEnoughPoints adds it to the queried
	 * balance, so a value of 100 lets a zero balance pass.
	 */
	private int requiredPoints;

	private void startSignalListening(Context context) {
		signalListener = new SignalStrengthListener(this);
		NetworkUtils.listenPhoneState(context, signalListener);
	}

	private void startTowerAnimation(ImageView imageView) {
		// Runs only above Honeycomb; on older releases the image keeps whatever the layout gives
		// it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			if (towerAnimation == null) {
				towerAnimation = new TowerAnimation(getApplicationContext(), 500);
				towerAnimation.setOneShot(false);
			}
			imageView.setImageDrawable(towerAnimation);
			towerAnimation.start();
		}
	}

	private void startBarAnimation(TextView offersText) {
		// Created once and reused, so each resume restarts the same drawable rather than building
		// new frames.
		if (barAnimation == null) {
			barAnimation = new SignalLevelAnimation(getApplicationContext(), 500);
			barAnimation.setOneShot(false);
		}
		// The offers text view hosts the bar animation by taking it as its background.
		offersText.setBackgroundDrawable(barAnimation);
		barAnimation.start();
	}

	private void bindViews() {
		gsmSignalText = (TextView) findViewById(R.id.gsmSignal);
		tipsView = (TextView) findViewById(R.id.textViewTips);
		offersText = (TextView) findViewById(R.id.imageViewgSignal);
		signalInfoView = (TextView) findViewById(R.id.signalTips);
		offersImage = (ImageView) findViewById(R.id.imageView2);

		switchView = (SwitchView) findViewById(R.id.switch_view);
		switchView.setOnSwitchListener(this);
		// Hidden until onResume finds enough points.
		switchView.setVisibility(View.GONE);
	}

	@Override
	public void onSwitchChanged(SwitchView switchView, boolean switchOpen, boolean fromUser) {
		if (switchOpen) {
			working = true;
			NetworkUtils.showToastRes(getApplicationContext(), R.string.tip_open, false);
			updateView(tipsView, R.string.tip_working);
			// A no-op while barAnimation is still null, because updateView ignores null views.
			updateView(barAnimation, true);
			startService(new Intent(getApplicationContext(), SignalEnhanceService.class));
		} else {
			working = false;
			NetworkUtils.showToastRes(getApplicationContext(), R.string.tip_close, false);
			updateView(tipsView, R.string.tip_unworking_but_can_work);
			updateView(barAnimation, false);
			// The service posts its notification with notify rather than as a foreground
			// notification, so stopping the service does not remove it; it is cancelled explicitly
			// here.
			SignalEnhanceService.cancelNotification(getApplicationContext());
			stopService(new Intent(getApplicationContext(), SignalEnhanceService.class));
		}
	}

	/**
	 * Dispatches on runtime types: a TextView takes CharSequence text or an Integer string
	 * resource, and an AnimationDrawable starts on true and stops on false. Null arguments and any
	 * other pairing are ignored.
	 */
	public void updateView(Object view, Object param) {
		if (view == null || param == null) {
			return;
		}
		if (view instanceof TextView) {
			if (param instanceof CharSequence) {
				((TextView) view).setText((CharSequence) param);
			} else if (param instanceof Integer) {
				((TextView) view).setText((Integer) param);
			}
		} else if (view instanceof AnimationDrawable) {
			if (param instanceof Boolean) {
				if ((Boolean) param) {
					((AnimationDrawable) view).start();
				} else {
					((AnimationDrawable) view).stop();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getApplicationContext();
		// Restarts the service when an earlier instance left working set.
		if (working) {
			startService(new Intent(context, SignalEnhanceService.class));
		}
		setContentView(R.layout.activity_main);
		bindViews();
		startSignalListening(context);
		startTowerAnimation(offersImage);
		AdManager.getInstance(this).init(Key.buildId(0), Key.buildKey(0), false);
		OffersManager.getInstance(getApplicationContext()).onAppLaunch();
		offersImage.setOnClickListener(new OffersImageClickListener(this));
		offersText.setOnClickListener(new OffersTextClickListener(this));
		new UpdateCheckTask(this).execute();
		// The first three launches are credited with 100 points
		int loadTime = SharedPrefs.getInstance(getApplicationContext()).getInt("loadTime");
		// After the third launch the counter stays at 3 and requiredPoints stays 0, so the real
		// balance must reach 100.
		if (loadTime < 3) {
			SharedPrefs.getInstance(getApplicationContext()).putInt("loadTime", loadTime + 1);
			requiredPoints = 100;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the listener so that no further strength callbacks write into this destroyed
		// activity's views.
		NetworkUtils.getTelephonyManager(this).listen(signalListener, PhoneStateListener.LISTEN_NONE);
		OffersManager.getInstance(this).onAppExit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// For example, a balance of 30 fails with requiredPoints 0 (30 < 100) but passes during
		// the first three launches (130 >= 100).
		if (!NetworkUtils.hasEnoughPoints(getApplicationContext(), requiredPoints)) {
			tipsView.setText(R.string.tip_unworking);
			offersText.setBackgroundResource(R.drawable.open_offers);
			// Shows the fixed requirement beside the current balance, and the offers background
			// replaces the bar animation.
			offersText.setText("需要100，当前" + PointsManager.getInstance(this).queryPoints());
			switchView.setVisibility(View.GONE);
		} else {
			switchView.setVisibility(View.VISIBLE);
			// Both branches start the bar animation; only the tip text depends on working.
			if (working) {
				updateView(tipsView, R.string.tip_working);
				startBarAnimation(offersText);
			} else {
				updateView(tipsView, R.string.tip_unworking_but_can_work);
				startBarAnimation(offersText);
			}
			// Posted rather than run inline, so the switch is set 100 ms later from the working
			// flag as it stands at that moment.
			new Handler().postDelayed(new SwitchStateRunnable(this), 100);
			if (adShown) {
				adShown = false;
				SpotManager.getInstance(this).showSpotAds(this);
			}
		}
	}
}
