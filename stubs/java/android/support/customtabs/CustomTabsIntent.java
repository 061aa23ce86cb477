package android.support.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the support library's CustomTabsIntent, which the registry does not serve: the URL
 * opens in whatever app handles ACTION_VIEW; the toolbar colour has no custom tab to go to.
 */
public class CustomTabsIntent {
    public void launchUrl(Context context, Uri url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, url));
    }

    public static class Builder {
        /**
         * The colour is ignored here. The library's builder tints the tab toolbar.
         */
        public Builder setToolbarColor(int color) {
            return this;
        }

        public CustomTabsIntent build() {
            return new CustomTabsIntent();
        }
    }
}
