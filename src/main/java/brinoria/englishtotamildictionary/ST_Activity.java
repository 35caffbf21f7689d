/*
 * Loads the notify row named by the idd extra and shows its title in a TextView, its HTML message
 * in a WebView styled with the bundled Bamini font, and a banner ad. Sharing turns the message
 * from HTML into plain text, then from the font encoding into Unicode Tamil, and sends it with a
 * fixed Tamil subject and a trailer that ends with the app's store page and a referrer. Links
 * tapped inside the message open outside the app instead of in the WebView.
 */
package brinoria.englishtotamildictionary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/** Shows a stored pushed message of type st (extra idd: its notify id) as gcmfun's stdia dialog does. */
public class ST_Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stdia);
        SQLiteDatabase myDB = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        Cursor c = myDB.rawQuery("select title, message from notify where id = ?",
                new String[]{"" + getIntent().getIntExtra("idd", 0)});
        // Expects idd to name an existing notify row; the two reads below take its first row.
        c.moveToFirst();
        String title = c.getString(0);
        // Final so the share listener can read it after onCreate returns.
        final String message = c.getString(1);
        c.close();
        myDB.close();

        TextView titletxt = (TextView) findViewById(R.id.title);
        Button share_but = (Button) findViewById(R.id.share_but);
        WebView webView1 = (WebView) findViewById(R.id.webView1);
        titletxt.setText(title);
        LinearLayout addview = (LinearLayout) findViewById(R.id.addview);
        // The banner is built in code with the application context, sized as a smart banner, and
        // placed in the addview container before its first request.
        AdView adView = new AdView(getApplicationContext());
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.SMART_BANNER);
        addview.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        share_but.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // fromHtml strips tags and resolves entities first, so convertToTamil sees only
                // the font-encoded letters; spaces, digits and other punctuation pass through
                // unchanged. For example, mk becomes அம: m is the vowel key at index 0 and k the
                // consonant ம.
                String result = Html.fromHtml(message).toString();
                result = CodetoTamilUtil.convertToTamil(0, result);
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                // Subject and trailer are fixed Unicode escapes; the trailer ends with the store
                // page for this package name plus a referrer parameter.
                i.putExtra(Intent.EXTRA_SUBJECT, "\u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf");
                i.putExtra(Intent.EXTRA_TEXT, result + " \n\u0b87\u0ba4\u0bc1\u0baa\u0bcb\u0ba9\u0bcd\u0bb1 \u0b85\u0bb1\u0bbf\u0bb5\u0bc1\u0bae\u0bbf\u0b95\u0bcd\u0b95 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0b95\u0b9f\u0bcd\u0b9f\u0bc1\u0bb0\u0bc8\u0b95\u0bb3\u0bc8 \u0b85\u0bb1\u0bbf\u0ba8\u0bcd\u0ba4\u0bc1 \u0b95\u0bca\u0bb3\u0bcd\u0bb3  \u0b86\u0b99\u0bcd\u0b95\u0bbf\u0bb2\u0bae\u0bcd - \u0ba4\u0bae\u0bbf\u0bb4\u0bcd \u0b85\u0b95\u0bb0\u0bbe\u0ba4\u0bbf \u0bae\u0bc6\u0ba9\u0bcd\u0baa\u0bca\u0bb0\u0bc1\u0bb3\u0bc8 \u0ba4\u0bb0\u0bb5\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0b87\u0ba8\u0bcd\u0ba4 \u0bb2\u0bbf\u0b99\u0bcd\u0b95\u0bc8 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd:- https://play.google.com/store/apps/details?id="
                        + getPackageName() + "&referrer=utm_source%3DBDIC_NOTI_SHARE");
                startActivity(Intent.createChooser(i, "Share via"));
            }
        });
        webView1.getSettings().setJavaScriptEnabled(true);
        // The @font-face rule loads the font file from the app's assets so the font-encoded
        // message draws as Tamil glyphs; body and tables use 20px.
        String bodyFont = "<style> body { font-size:20px; } table { font-size:20px; <font face='bamini' > }</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/Fonts/baamini.ttf') } </style>";
        String summary = "<!DOCTYPE html> <html><head>" + bodyFont + " </head> <body >" + message + "</body></html>";
        // The message is inserted into the body as raw HTML, with an empty base URL.
        webView1.loadDataWithBaseURL("", summary, "text/html", "utf-8", null);
        webView1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // BROWSABLE limits the targets to activities that accept links opened from a
                // browser.
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(i);
                return true;
            }
        });
    }
}
