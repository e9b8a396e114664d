/*
 * Shows the registration agreement page from the server in an embedded WebView and keeps followed
 * links inside it. A percentage indicator stays visible until loading completes, and the back key
 * steps through the page history before it leaves the screen.
 */
package com.renterix.mmy.activity.user.register;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.net.NetParam;

public class RegisterAgreementWebViewActivity extends BaseActivity {

	private TextView textNum;
	private WebView webView;

	@Override
	protected void onCreateExt() {
		this.setContentView(R.layout.register_agreement_webview);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void init() {
		webView = (WebView) this.findViewById(R.id.register_agreement_webView);
		textNum = (TextView) aq.id(R.id.register_agreement_webView_progressBarNum).getTextView();
		// JavaScript and DOM storage are enabled so that the agreement page's scripts can run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.loadUrl(SystemConstant.IP + "/user/reg_agreement.action");
		// Loading the URL into the same view and returning true keeps followed links in this
		// WebView instead of handing them to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The load layout is shown again on every progress callback, so a new navigation
				// brings it back; it is hidden only at exactly 100.
				aq.id(R.id.register_agreement_webView_load_layout).visible();
				textNum.setText(newProgress + "%");
				if (newProgress == 100) {
					aq.id(R.id.register_agreement_webView_load_layout).gone();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void endNetWork(NetParam param) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to the previous page while the WebView has history; only then does the
		// default handling close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
