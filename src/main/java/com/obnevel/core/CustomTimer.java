/*
 * Wraps two timer styles behind one StartTimer/StopTimer pair, chosen by the constructor: a
 * countdown built on CountDownTimer, or an open-ended repeater driven by java.util.Timer. Both
 * report through a TimerTrigger. The repeater posts each tick through a Handler, so OnTrigger runs
 * on the thread that built it rather than on the Timer thread.
 */
package com.obnevel.core;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class CustomTimer {

	BaseCustomTimer myCustomTimer = null;

	public CustomTimer(long millisInFuture, long countDownInterval,
			TimerTrigger onTimerTrigger) {
		myCustomTimer = new CountDown(millisInFuture, countDownInterval,
				onTimerTrigger);
	}

	public CustomTimer(long period, TimerTrigger onTimerTrigger) {
		myCustomTimer = new Repeater(period, onTimerTrigger);
	}

	public void StopTimer() {
		myCustomTimer.StopTimer();
	}
	
	public void StartTimer() {
		myCustomTimer.StartTimer();
	}

	private interface BaseCustomTimer {
		void StopTimer();
		void StartTimer();
	}

	public class CountDown extends CountDownTimer implements BaseCustomTimer {
		private TimerTrigger OnTimerTrigger = null;
		public CountDown(long millisInFuture, long countDownInterval,
				TimerTrigger onTimerTrigger) {
			super(millisInFuture, countDownInterval);
			OnTimerTrigger=onTimerTrigger;
		}

		@Override
		public void onFinish() {
			if(OnTimerTrigger!=null){
				OnTimerTrigger.OnFinish();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if(OnTimerTrigger!=null){
				OnTimerTrigger.OnTrigger(millisUntilFinished);
			}
		}

		public void StopTimer() {
			this.cancel();
		}

		@Override
		public void StartTimer() {
			this.start();
		}

	}

	/**
	 * Count is the number of ticks since the last start; StopTimer discards both Timer and task
	 * because a cancelled java.util.Timer or TimerTask cannot be scheduled again.
	 */
	public class Repeater implements BaseCustomTimer {
		private static final int TRIGGER = 0;
		private Handler mHandler = null;
		private Timer mTimer = null;
		private TimerTask mTimerTask = null;
		private TimerTrigger OnTimerTrigger = null;
		private long Period = 0;
		private long Count = 0;

		@SuppressLint("HandlerLeak")
		public Repeater(long period, TimerTrigger onTimerTrigger) {
			Period = period;
			OnTimerTrigger = onTimerTrigger;
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (OnTimerTrigger != null) {
						// Count is read when the message is handled, not when it was sent, so the
						// value may already include the increment made right after sending.
						OnTimerTrigger.OnTrigger(Count);
					}
				}
			};
		}

		@Override
		public void StopTimer() {
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
			if (mTimerTask != null) {
				mTimerTask.cancel();
				mTimerTask = null;
			}
			Count = 0;
		}

		@Override
		public void StartTimer() {
			StopTimer(); // a running repeater starts again, as CountDown does
			if (mTimer == null) {
				mTimer = new Timer();
			}
			if (mTimerTask == null) {
				mTimerTask = new TimerTask() {

					@Override
					public void run() {
						sendMessage(TRIGGER);
						Count++;
					}
				};
			}

			// A period of 0 schedules nothing and the repeater stays idle; otherwise the first
			// tick fires at once, since the delay is 0.
			if (mTimer != null && mTimerTask != null && Period != 0)
				mTimer.schedule(mTimerTask, 0, Period);
		}

		private void sendMessage(int id) {
			if (mHandler != null) {
				// The message's what value is TRIGGER, but the handler ignores it and always fires
				// OnTrigger.
				Message message = Message.obtain(mHandler, id);
				mHandler.sendMessage(message);
			}
		}

	}

	/**
	 * OnTrigger receives the remaining milliseconds from CountDown or the tick count from
	 * Repeater; OnFinish is only called by CountDown.
	 */
	public interface TimerTrigger {
		void OnTrigger(long count);
		
		void OnFinish();
	}
}
