/*
 * Shows the help page bundled in the app's assets inside a WebView, whose WebViewClient keeps
 * followed links in the same view.
 */
package jp.prinolia.faizphone;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Manual extends Activity{
	
	WebView Mview;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manual);
		
		Mview = findViewById(R.id.Mview);
				
		// WebViewClientを設定
		Mview.setWebViewClient(new WebViewClient());
		// スクロールバーをコンテンツに重ねて表示
			Mview.setVerticalScrollbarOverlay(true);
				
		Mview.loadUrl("file:///android_asset/manual.html");
		}
	
}
