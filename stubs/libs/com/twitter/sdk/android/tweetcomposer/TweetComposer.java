// Stand-in for Twitter Kit's TweetComposer (com.twitter.sdk.android:tweet-composer, not served): builds
// the share intent, for the Twitter app when it is installed, else for the web tweet page.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {
    private static final String TWITTER_PACKAGE = "com.twitter.android";
    private static final String WEB_INTENT = "https://twitter.com/intent/tweet?text=%s&url=%s";

    public static class Builder {
        private final Context context;
        private String text;
        private URL url;
        private Uri imageUri;

        public Builder(Context context) {
            if (context == null) throw new IllegalArgumentException("Context must not be null.");
            this.context = context;
        }

        public Builder text(String text) {
            if (text == null) throw new IllegalArgumentException("text must not be null.");
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            if (url == null) throw new IllegalArgumentException("url must not be null.");
            this.url = url;
            return this;
        }

        public Builder image(Uri imageUri) {
            if (imageUri == null) throw new IllegalArgumentException("imageUri must not be null.");
            this.imageUri = imageUri;
            return this;
        }

        public Intent createIntent() {
            String t = text == null ? "" : text;
            String u = url == null ? "" : url.toString();
            if (isTwitterInstalled()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(TWITTER_PACKAGE);
                intent.putExtra(Intent.EXTRA_TEXT, u.isEmpty() ? t : (t.isEmpty() ? u : t + " " + u));
                if (imageUri != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    intent.setType("image/jpeg");
                } else {
                    intent.setType("text/plain");
                }
                return intent;
            }
            return new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(WEB_INTENT, Uri.encode(t), Uri.encode(u))));
        }

        /**
         * Unlike Twitter Kit, which looks for an activity of the Twitter app that handles the send
         * intent and targets that activity's class, this stub only checks that the package is
         * installed and then targets the whole package.
         */
        private boolean isTwitterInstalled() {
            try {
                context.getPackageManager().getPackageInfo(TWITTER_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
