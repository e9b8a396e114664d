/*
 * Adapter that runs a callback's doInBackground on AsyncTask's worker thread, then its
 * onUpdataUiThread on the main thread once that returns; the String arguments, progress and result
 * go unused.
 */
package com.renterix.mmy.net;

import android.os.AsyncTask;

public class NetTask extends AsyncTask<String, Integer, String> {
	private AsyncTaskInterface asyncTaskInterface;

	public NetTask(AsyncTaskInterface asyncTaskInterface) {
		this.asyncTaskInterface = asyncTaskInterface;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		asyncTaskInterface.doInBackground();
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		asyncTaskInterface.onUpdataUiThread();
	}

	public interface AsyncTaskInterface {
		void doInBackground();

		void onUpdataUiThread();
	}

}
