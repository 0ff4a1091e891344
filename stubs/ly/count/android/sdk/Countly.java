// Stand-in for the Countly Android SDK (ly.count.android:sdk; an analytics service not rebuilt here):
// only the members this app calls. Calls are accepted and nothing is recorded or sent.
package ly.count.android.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class Countly {

    private static final Countly INSTANCE = new Countly();

    public static Countly sharedInstance() {
        return INSTANCE;
    }

    public Countly init(Context context, String serverURL, String appKey) {
        return this;
    }

    public void onStart(Activity activity) {
    }

    public void onStop() {
    }

    public void recordEvent(String key, Map<String, String> segmentation, int count) {
    }
}
