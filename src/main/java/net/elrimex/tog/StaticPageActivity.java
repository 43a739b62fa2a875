/*
 * Shows one of the site's static pages (orientation, dictionary, guide, faq, app_info, privacy,
 * user_agreement, personal_privacy_protected), named by the PAGE extra, in a web view.
 */
package net.elrimex.tog;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class StaticPageActivity extends BaseActivity {

    public static String PAGE = "page";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_static_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView txtTitle = findViewById(R.id.txtTitle);
        WebView webView = findViewById(R.id.webView);

        // Links stay inside the view, and the page's own title heads the screen.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                txtTitle.setText(title);
            }
        });
        webView.loadUrl(URL + getIntent().getStringExtra(PAGE));

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
