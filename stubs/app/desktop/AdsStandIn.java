package app.desktop;

import com.badlogic.gdx.Gdx;

import app.game.AdsController;

/**
 * Stand-in for the platform's ad network, which a desktop build does not have. It shows nothing:
 * each ad it "shows" is logged through Gdx.app.log, and it keeps the state its callers read. The
 * user is never premium here.
 */
public class AdsStandIn implements AdsController {

    private static final String TAG = "Ads";

    private final String storeId;
    private boolean bannerShown;
    private boolean interstitialReady;
    private boolean interstitialClosed;

    public AdsStandIn(String storeId) {
        this.storeId = storeId;
    }

    /** A video ad is always at hand. */
    @Override
    public boolean isAdReady() {
        return true;
    }

    /** Watching the video leaves an interstitial ready; the shop credits one coin for it. */
    @Override
    public void show() {
        Gdx.app.log(TAG, "video ad watched");
        interstitialReady = true;
        interstitialClosed = false;
    }

    @Override
    public boolean isRewardReady() {
        return true;
    }

    @Override
    public void showReward() {
        show();
    }

    @Override
    public void showBanner() {
        bannerShown = true;
        Gdx.app.log(TAG, "banner shown");
    }

    @Override
    public boolean isBannerShown() {
        return bannerShown;
    }

    @Override
    public void hideBanner() {
        bannerShown = false;
    }

    @Override
    public void setBannerEnabled(boolean value) {
        bannerShown = value;
    }

    @Override
    public void loadInterstitial() {
        interstitialReady = true;
        interstitialClosed = false;
    }

    @Override
    public boolean isInterstitialReady() {
        return interstitialReady;
    }

    /** Nothing is shown, so the interstitial is closed as soon as it is "shown". */
    @Override
    public void showInterstitial() {
        Gdx.app.log(TAG, "interstitial shown");
        interstitialReady = false;
        interstitialClosed = true;
    }

    @Override
    public boolean isInterstitialClosed() {
        return interstitialClosed;
    }

    @Override
    public String getStoreId() {
        return storeId;
    }

    @Override
    public boolean isPremium() {
        return false;
    }

    /** The stand-in plays no ad sound, so there is nothing to switch. */
    @Override
    public void setSoundEnabled(boolean enabled) {
    }

    /** The stand-in reaches no network. */
    @Override
    public boolean isOnline() {
        return false;
    }
}
