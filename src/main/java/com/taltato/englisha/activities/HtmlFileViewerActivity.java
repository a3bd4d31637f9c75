/*
 * Shows one HtmlFile, received as a parcelable extra, in a WebView with JavaScript, pinch zoom and
 * autoplaying media enabled. loadHtmlFile picks the source. A network path loads directly, except
 * that a PDF link is wrapped in a Google Docs viewer. Any other path is read from the app's assets
 * under the file's main and sub folder titles.
 */
package com.taltato.englisha.activities;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.taltato.englisha.R;
import com.taltato.englisha.SetUpAds;
import com.taltato.englisha.classes.Utils;
import com.taltato.englisha.models.HtmlFile;

import java.io.File;

public class HtmlFileViewerActivity extends AppCompatActivity
{

    /**
     * Key that callers use to put the HtmlFile into the launching Intent.
     */
    public static final String HTML_FILE_EXTRA = "html_file_extra";
    private HtmlFile htmlFile;
    private WebView htmlFileView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Utils.setLanguage(HtmlFileViewerActivity.this);
        setContentView(R.layout.activity_html_file_viewer);

        SetUpAds setUpAds = new SetUpAds(HtmlFileViewerActivity.this, false);
        setUpAds.showBannerView(findViewById(R.id.adView));
        htmlFile = getIntent().getParcelableExtra(HTML_FILE_EXTRA);
        htmlFileView = findViewById(R.id.html_file_view);
        htmlFileView.getSettings().setJavaScriptEnabled(true);
        // Built-in zoom keeps pinch gestures, while the next line hides the on-screen zoom
        // buttons.
        htmlFileView.getSettings().setBuiltInZoomControls(true);
        htmlFileView.getSettings().setDisplayZoomControls(false);
        // setMediaPlaybackRequiresUserGesture exists only from API 17, hence the version check;
        // false lets media start without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            htmlFileView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        htmlFileView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public Bitmap getDefaultVideoPoster()
            {
                // Supplies a blank 50×50 bitmap as the video poster in place of the default image.
                return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
            }
        });

        htmlFileView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Every link loads inside this same WebView; returning true tells WebView the URL
                // was handled.
                view.loadUrl(url);
                return true;
            }
        });
        loadHtmlFile();
        setTitle(htmlFile.getTitle());
        getSupportActionBar().setSubtitle(htmlFile.getMainFolderTitle() + " - " + htmlFile.getSubFolderTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    private void loadHtmlFile()
    {
        if (URLUtil.isNetworkUrl(htmlFile.getPath()))
        {
            // WebView does not display PDFs itself, so the network path is appended to the
            // viewer's embed URL.
            if (htmlFile.getPath().endsWith(".pdf"))
                htmlFileView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + htmlFile.getPath());
            else
                htmlFileView.loadUrl(htmlFile.getPath());
        } else
        {
            // Example: main folder "Grammar", sub folder "Verbs" and path "a.html" load the asset
            // Grammar/Verbs/a.html.
            String path = "file:///android_asset/" + htmlFile.getMainFolderTitle() + File.separator + htmlFile.getSubFolderTitle() + File.separator + htmlFile.getPath();
            htmlFileView.loadUrl(path);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the WebView once the activity is torn down.
        htmlFileView.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return false;
    }

}
