package unnamed;

import android.content.Context;

/**
 * Stand-in for the interstitial ad service: nothing is fetched or shown. Loading a request marks
 * the ad loaded; showing it reports it closed at once through the listener's c().
 */
public class be {
    private String adUnitId;
    private az listener;
    private boolean loaded;

    public be(Context context) {
    }

    /** Sets the ad unit. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(az listener) {
        this.listener = listener;
    }

    /** Loads the request. */
    public void a(bb request) {
        this.loaded = true;
        if (this.listener != null) {
            this.listener.a();
        }
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return this.loaded;
    }

    /** Shows the loaded ad, which is closed at once. */
    public void b() {
        this.loaded = false;
        if (this.listener != null) {
            this.listener.c();
        }
    }
}
