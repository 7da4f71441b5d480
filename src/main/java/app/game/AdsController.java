package app.game;

// ===================== AdsController =====================
// Callback interface through which the game reaches the platform's ad services.

public interface AdsController {

    /**
     * Supplied to the GameScreen constructor; game code reaches ads, premium state and
     * connectivity only through these methods.
     */
    boolean isAdReady();

    /** Shows the video ad that isAdReady() reported. */
    void show();

    boolean isRewardReady();

    void showReward();

    void showBanner();
    boolean isBannerShown();

    void hideBanner();

    void loadInterstitial();

    boolean isInterstitialReady();

    String getStoreId();

    boolean isPremium();

    void showInterstitial();

    boolean isInterstitialClosed();

    void setBannerEnabled(boolean value);

    void setSoundEnabled(boolean enabled);

    boolean isOnline();
}
