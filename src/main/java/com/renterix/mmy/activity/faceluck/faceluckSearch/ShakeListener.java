/*
 * Turns accelerometer readings into shake callbacks. The constructor registers for the sensor
 * right away. onSensorChanged uses at most one reading per 70 ms, compares it with the one before,
 * and calls onShake when the scaled change reaches 3000. stop unregisters, and start registers
 * again with a fresh baseline.
 */
package com.renterix.mmy.activity.faceluck.faceluckSearch;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇监听：用加速度传感器算出晃动速度，超过阈值就回调onShake。
 * 构造之后马上开始监听，stop停止，start重新开始。
 */
public class ShakeListener implements SensorEventListener {

	/** 晃动速度阈值 */
	private static final int SPEED_THRESHOLD = 3000;
	/** 两次检测的最小间隔（毫秒） */
	private static final int UPDATE_INTERVAL_TIME = 70;

	private SensorManager mSensorManager;
	private Sensor mSensor;
	private OnShakeListener mOnShakeListener;
	private float mLastX;
	private float mLastY;
	private float mLastZ;
	/** 上次检测的时间，0表示还没有上次的数据 */
	private long mLastUpdateTime;

	public ShakeListener(Context context) {
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Without the sensor service or an accelerometer, mSensor stays null and start never
		// registers, so no shakes are reported.
		if (mSensorManager != null) {
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		start();
	}

	/**
	 * 开始监听
	 */
	public void start() {
		// Resetting to 0 makes the first reading after a restart only a new baseline, so values
		// from before stop cannot count as a shake.
		mLastUpdateTime = 0;
		if (mSensor != null) {
			mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	/**
	 * 停止监听
	 */
	public void stop() {
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		mOnShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = currentUpdateTime - mLastUpdateTime;
		// Readings that arrive sooner than UPDATE_INTERVAL_TIME after the last used one are
		// dropped.
		if (mLastUpdateTime != 0 && timeInterval < UPDATE_INTERVAL_TIME) {
			return;
		}
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		boolean first = mLastUpdateTime == 0;
		float deltaX = x - mLastX;
		float deltaY = y - mLastY;
		float deltaZ = z - mLastZ;
		mLastUpdateTime = currentUpdateTime;
		mLastX = x;
		mLastY = y;
		mLastZ = z;
		if (first) {
			return;
		}
		// The length of the change vector per elapsed millisecond, times 10000. A change of 25
		// over 80 ms gives 25 / 80 * 10000 = 3125, which is above the threshold.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
				/ timeInterval * 10000;
		if (speed >= SPEED_THRESHOLD && mOnShakeListener != null) {
			mOnShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// 只看加速度的变化，精度变化不用处理
	}

	/**
	 * 摇动的回调
	 */
	public interface OnShakeListener {
		public void onShake();
	}
}
