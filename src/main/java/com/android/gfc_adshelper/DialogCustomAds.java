/*
 * Shows a full-screen dialog whose WebView loads the link in AdsID.mLinkads, keeping the page
 * hidden behind a progress view until it has loaded. The WebView callbacks, the key listener and
 * the close button share the static fields below, so only one such dialog is tracked at a time.
 * Once a page finishes with no redirect pending, the content appears, the dialog becomes
 * cancelable, key releases may dismiss it, and the close button shows after a delay. A load error
 * shows the close button at once. The close button and the back-key path both call the caller's
 * OnDismissListener.
 */
package com.android.gfc_adshelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jacob.love.sticker.R;

public class DialogCustomAds {
    /**
     * True while no page load is in progress; onPageStarted and shouldOverrideUrlLoading clear it,
     * and onPageFinished sets it again when no redirect is pending.
     */
    public static boolean loadingFinished = true;
    /**
     * Set when a new URL is followed before the previous page finished, so that page's
     * onPageFinished skips the reveal and only clears this flag.
     */
    public static boolean redirect;
    /**
     * Lets a key release dismiss the dialog; it is set only after the page is revealed and cleared
     * on each dismissal.
     */
    public static boolean isBackAllow;
    public static String mCurrentUrl;
    /**
     * Holds the most recently created dialog; dismissDialog and showWebViewFullAds act on it.
     */
    public static AlertDialog alertDialog;

    public static void showWebViewAlertDialog(Activity mActivity, final OnDismissListener onDismissListener) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mActivity, R.style.Theme_Dialog);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View mView = inflater.inflate(R.layout.dialog_full_customads, null);
        mBuilder.setView(mView);
        RelativeLayout mLLContainer = mView.findViewById(R.id.mLLContainer);
        WebView webView = mView.findViewById(R.id.webView);
        ImageView mIvClose = mView.findViewById(R.id.mIvClose);
        RelativeLayout mRelProgress = mView.findViewById(R.id.mRelProgress);
        alertDialog = mBuilder.create();
        // The dialog stays non-cancelable until onPageFinished reveals the page, so it cannot be
        // cancelled while only the progress view shows.
        alertDialog.setCancelable(false);
        mIvClose.setVisibility(View.GONE); // close btn disable
        mLLContainer.setVisibility(View.INVISIBLE);
        mRelProgress.setVisibility(View.VISIBLE);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        AdsHelper.printAdsLog("alertDialog", "load");
        webView.loadUrl(AdsID.mLinkads);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                AdsHelper.printAdsLog("webViewStatus", "onPageCommitVisible");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingFinished = false;
                AdsHelper.printAdsLog("webViewStatus", "onPageStarted");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // On a load error the progress view is removed and closing is allowed right away,
                // without waiting for the delay.
                mRelProgress.setVisibility(View.GONE);
                mIvClose.setVisibility(View.VISIBLE); // can show close buttons
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Example: page A starts, and a link to B is followed before A finishes, so
                // redirect becomes true; A's onPageFinished only resets redirect, and B's
                // onPageFinished then reveals the dialog.
                if (!redirect) {
                    loadingFinished = true;
                }
                if (loadingFinished && !redirect) {
                    // postDelayed takes milliseconds, so the close button appears
                    // Full_Customads_DELAY_TIME ms after the progress view hides.
                    mRelProgress.setVisibility(View.GONE);

                    // when page is load
                    // after some delay you can show close buttons
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIvClose.setVisibility(View.VISIBLE);
                        }
                    }, AdsID.Full_Customads_DELAY_TIME);

                    mLLContainer.setVisibility(View.VISIBLE);

                    // Cancel and key-release dismissal are enabled only if the dialog is still
                    // showing at this point.
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.setCancelable(true);
                        isBackAllow = true;
                    }

                    AdsHelper.printAdsLog("webViewStatus", "onPageFinished");
                } else {
                    redirect = false;
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                AdsHelper.printAdsLog("webViewStatus", "  onReceivedHttpError  :" + errorResponse.getStatusCode());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                AdsHelper.printAdsLog("webViewStatus", "  onReceivedSslError  :" + error.toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL followed while a page is still loading is flagged as a redirect;
                // loadingFinished is cleared in either case because a new load begins.
                if (!loadingFinished) {
                    redirect = true;
                }
                loadingFinished = false;
                view.loadUrl(url);
                mCurrentUrl = url;
                AdsHelper.printAdsLog("webViewStatus", "shouldOverrideUrlLoading");
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses and notifies like the back-key path; dismissDialog, by contrast, does
                // not notify the listener.
                alertDialog.dismiss();
                onDismissListener.OnDismiss();
                isBackAllow = false;
            }
        });

        Window window = alertDialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // FLAG_DIM_BEHIND with a dim amount of 0 leaves the screen behind the dialog undimmed.
            window.setDimAmount(0.0f);
        }
        alertDialog.show();

        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                AdsHelper.printAdsLog("onKey", "" + event.toString());
                // Only key releases are handled. A back release goes back in the WebView's history
                // when there is any, and consumes the event. Otherwise, once isBackAllow is set,
                // the release dismisses the dialog and notifies the listener.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        AdsHelper.printAdsLog("onKey", "111  " + event.getCharacters());
                        return true;
                    }
                    if (isBackAllow) {
                        alertDialog.dismiss();
                        onDismissListener.OnDismiss();
                        isBackAllow = false;
                        AdsHelper.printAdsLog("onKey", "222  " + event.getCharacters());
                    }
                }
                return false;
            }
        });
    }

    public static void dismissDialog() {
        // Does nothing if the dialog is absent or hidden; it calls no OnDismissListener and resets
        // isBackAllow.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            isBackAllow = false;
        }
    }

    public static void showWebViewFullAds() {
        // Shows the last created dialog again without reloading its page.
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    public interface OnDismissListener {
        void OnDismiss();
    }
}
