/*
 * Runs one HTTP GET in the background and broadcasts the body under an intent action chosen by the
 * caller. onPreExecute checks the active network on the UI thread and sets connected, which
 * fetchUrl then reads on the worker thread; if that step is skipped, connected stays false and no
 * request is made. onPostExecute passes the same result to onResult, which does nothing here.
 */
package com.fennovo.video;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

public class HttpGetTask extends AsyncTask<String, String, String> {
	
	private Context context;
	
	private String action;
	
	private boolean connected;

	@Override
	protected String doInBackground(String... urls) {
		return fetchUrl(urls);
	}

	// Fetches the first URL when a network is available and broadcasts
	// the response body (or null) under the given action.
	protected String fetchUrl(String... urls) {
		String result = null;
		if (connected) {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(urls[0]);
			// BasicResponseHandler throws for status codes of 300 and above, so the empty catch
			// below leaves result null both in that case and on any network error.
			httpGet.addHeader(HTTP.CONTENT_TYPE, "application/x-www-form-urlencoded");
			ResponseHandler<String> handler = new BasicResponseHandler();
			try {
				result = httpClient.execute(httpGet, handler);
			} catch (Exception e) {
			}
			// Each task builds its own client, so it is shut down after this single request.
			httpClient.getConnectionManager().shutdown();
		}
		// A cancelled task sends no broadcast but still returns its result.
		if (!isCancelled()) {
			Intent intent = new Intent(action);
			intent.putExtra("result", result);
			context.sendBroadcast(intent);
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		onResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// 判断网络是否已连接
		if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
			connected = true;
		}
	}

	protected void onResult(String result) {

	}
	
	public HttpGetTask(Context context, String action) {
		this.context = context;
		this.action = action;
		connected = false;
	}
}
