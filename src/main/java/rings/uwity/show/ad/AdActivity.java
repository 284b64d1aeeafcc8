/*
 * Base screen whose initViews only calls the overridable setupViews hook, and whose setupLayers
 * fills two containers through AdStandIn, passing onAdClosed as the callback for each;
 * closeActivity finishes the screen.
 */
package rings.uwity.show.ad;

import android.view.ViewGroup;

import ad.standin.AdStandIn;

import rings.uwity.show.base.BaseActivity;

/**
 * Base of the screens that show ads.
 */
public abstract class AdActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setupViews();
    }

    protected void setupViews() {
    }

    protected void setupLayers(ViewGroup container1, ViewGroup container2) {
        AdStandIn.show(container1, this::onAdClosed);
        AdStandIn.show(container2, this::onAdClosed);
    }

    protected void onAdClosed() {
    }

    protected void closeActivity() {
        finish();
    }
}
