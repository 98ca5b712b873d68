/*
 * Loads one native ad into a caller's FrameLayout from Google Mobile Ads or Facebook Audience
 * Network, chosen by the integer "AdsType" in the "AdsConfig" preferences. loadNativeAd shows a
 * shimmer placeholder, then sends an asynchronous request. Its callbacks either swap the
 * placeholder for an ad view filled by bindGoogleAd or bindFacebookAd, or clear and hide the
 * container. Every path that sends no request ends in hideLayout. The static AdCounter.count grows
 * on each call and picks the network when AdsType is 3.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.belnofen.file.manager.R;

import java.util.ArrayList;

public class NativeAdManager {

    /**
     * Holder for the shared object handed out by getInstance; null until the first call.
     */
    public static NativeAdManager instance;


    /**
     * Collapses the container and drops its children, including any shimmer placeholder; a null
     * container is ignored.
     */
    public final void hideLayout(FrameLayout layout){
        if(layout!= null){
            layout.setVisibility(View.GONE);
            layout.removeAllViews();
        }
    }


    // Inflate Ad into Container
    public static void bindFacebookAd(NativeAdManager manager, NativeAd nativeAd, FrameLayout adContainer, Activity mActivity) {
        // Unregister last ad
        nativeAd.unregisterView();

        // fb_native is inflated without a parent, so the view is attached only when addView puts
        // it into the caller's container.
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        @SuppressLint("InflateParams") LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fb_native, null, false);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

        com.facebook.ads.MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // The whole ad unit is also registered as clickable below, so taps anywhere in it reach
        // the ad.
        LinearLayout Ad_unit = adView.findViewById(R.id.ad_unit);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        // Views that respond to clicks.
        ArrayList<View> clickableViews = new ArrayList<>();
        // Title, call-to-action button and ad unit are the views whose taps count as ad clicks.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(Ad_unit);
        // Registers the root view, the media and icon views that the SDK fills with the ad's
        // assets, and the three clickable views.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

        // Add the Ad view into the ad container.
        adContainer.addView(adView);
        adChoicesContainer.removeAllViews();
    }


    /**
     * Links each asset view in mob_native to its role on the NativeAdView, fills the views from
     * the loaded ad, then hands the ad to the view. A missing body, call to action, star rating or
     * advertiser makes its view INVISIBLE, so the layout keeps its size. A missing icon uses GONE,
     * which frees its space.
     */
    @SuppressLint("VisibleForTests")
    public static void bindGoogleAd(NativeAdManager manager, com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.

        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // These registrations must come before the getters below, which return the views set here.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));

        adView.setBodyView(adView.findViewById(R.id.ad_body));

        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));

        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        // The headline is set without a null check, unlike the optional assets that follow.
        TextView headlineView = (TextView) adView.getHeadlineView();

        String headline = nativeAd.getHeadline();

        headlineView.setText(headline);

        // The same media content object later supplies the video controller.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // The body is fetched once to decide visibility and again for the text.
        String body = nativeAd.getBody();

        // A null body hides its view and leaves whatever text it already had; otherwise the view
        // is shown and filled.
        if (body == null) {

            adView.getBodyView().setVisibility(View.INVISIBLE);

        } else {

            adView.getBodyView().setVisibility(View.VISIBLE);

            TextView bodyView = (TextView) adView.getBodyView();

            String bodyText = nativeAd.getBody();

            bodyView.setText(bodyText);

        }

        String callToAction = nativeAd.getCallToAction();

        if (callToAction == null) {

            adView.getCallToActionView().setVisibility(View.INVISIBLE);

        } else {

            adView.getCallToActionView().setVisibility(View.VISIBLE);

            Button callToActionView = (Button) adView.getCallToActionView();

            String callToActionText = nativeAd.getCallToAction();

            callToActionView.setText(callToActionText);

        }

        // getIcon is read twice, once for the check and once for its drawable.
        if (nativeAd.getIcon() == null) {

            adView.getIconView().setVisibility(View.GONE);

        } else {

            adView.getIconView().setVisibility(View.VISIBLE);

            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());

        }

        // The rating is a Double; floatValue converts it for the RatingBar.
        if (nativeAd.getStarRating() == null) {

            adView.getStarRatingView().setVisibility(View.INVISIBLE);

        } else {

            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());

            adView.getStarRatingView().setVisibility(View.VISIBLE);

        }

        String advertiser = nativeAd.getAdvertiser();

        if (advertiser == null) {

            adView.getAdvertiserView().setVisibility(View.INVISIBLE);

        } else {

            TextView advertiserView = (TextView) adView.getAdvertiserView();

            String advertiserText = nativeAd.getAdvertiser();

            advertiserView.setText(advertiserText);

            adView.getAdvertiserView().setVisibility(View.VISIBLE);

        }


        // setNativeAd comes after every asset view is registered and filled, so the view binds to
        // the finished layout.
        adView.setNativeAd(nativeAd);



        // Get the video controller for the ad. One will always be provided, even if the ad doesn't

        // have a video asset.

        VideoController videoController = nativeAd.getMediaContent().getVideoController();

        // Video lifecycle callbacks only for ads that carry a video.
        if (videoController.hasVideoContent()) {

            // NativeVideoCallback receives the manager the caller passed in.
            videoController.setVideoLifecycleCallbacks(new NativeVideoCallback(manager));

        }
    }

    /**
     * Configuration is read afresh on each call, so changes to AdsConfig apply to the next load.
     * Results arrive later through listeners that rewrite layout after this method has returned.
     */
    public void loadNativeAd(Activity activity, FrameLayout layout) {
        // The counter is incremented before the canShowAds check, so calls that show nothing still
        // shift the AdsType 3 alternation.
        AdCounter.count++;
        // When this is false, only hideLayout runs.
        if (AdManager.canShowAds(activity)) {
            // The placeholder is inflated without a parent and added to layout. Each load or
            // failure callback removes it with removeAllViews.
            FrameLayout shimmerView = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.shimmer_layout_native_main, null);
            ShimmerFrameLayout shimmerFrameLayout;
            shimmerFrameLayout = shimmerView.findViewById(R.id.native_shimer);
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
            layout.addView(shimmerView);

            SharedPreferences prefs = activity.getSharedPreferences("AdsConfig", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // AdsType defaults to 2, so a missing key selects Facebook. For example, 1 goes to
            // Google, 2 or absent goes to Facebook, 3 alternates between them, and any other value
            // reaches hideLayout.
            if(prefs.getInt("AdsType",2) == 1) {
                SharedPreferences prefs2 = activity.getSharedPreferences("AdsConfig", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                // The default "000" marks an unset id. Both "000" and an empty id skip the request
                // and fall through to hideLayout.
                String googleId = prefs2.getString("GOOGLE_N", "000");

                if (googleId != null && !googleId.equals("000") && !googleId.equals("")) {
                    OnNativeAdLoadedListener loadedListener = new OnNativeAdLoadedListener() {

                        @Override
                        public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd loadedAd) {

                            // Inflates a fresh mob_native view for each loaded ad, binds it, and
                            // swaps it in for the placeholder.
                            NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.mob_native, null);
                            bindGoogleAd(NativeAdManager.this, loadedAd, adView);
                            layout.removeAllViews();
                            // Visibility is set after the view is added, so a container collapsed
                            // by an earlier failure shows again.
                            layout.addView(adView);
                            layout.setVisibility(View.VISIBLE);
                        }

                    };

                    // On failure the placeholder is removed and the container collapsed.
                    AdListener adListener = new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            layout.removeAllViews();
                            layout.setVisibility(View.GONE);
                        }
                    };

                    // One AdLoader is built per call; the request is asynchronous, and the return
                    // below skips hideLayout.
                    new AdLoader.Builder(activity, googleId).forNativeAd(loadedListener).withAdListener(adListener)
                            .build().loadAd(new AdRequest.Builder().build());
                    // Returning here skips hideLayout once a request has been sent.
                    return;
                }
            }else{
                SharedPreferences prefs2 = activity.getSharedPreferences("AdsConfig", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                // Re-reads the same key; reaching here means it was not 1.
                if(prefs2.getInt("AdsType",2) == 2) {
                    SharedPreferences prefs3 = activity.getSharedPreferences("AdsConfig", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor3 = prefs3.edit();
                    String facebookId = prefs3.getString("FB_NATIVE", "000");
                    if (facebookId != null && !facebookId.equals("000") && !facebookId.equals("")) {
                        // The listener below captures this NativeAd and compares it with the
                        // loaded ad before binding.
                        NativeAd nativeAd = new NativeAd(activity, facebookId);

                        // Request an ad
                        nativeAd.loadAd(
                                nativeAd.buildLoadAdConfig()
                                        .withAdListener(new com.facebook.ads.NativeAdListener() {
                                            @Override
                                            public void onMediaDownloaded(Ad ad) {
                                                // Native ad finished downloading all assets
                                            }

                                            @Override
                                            public void onError(Ad ad, AdError adError) {
                                                // Native ad failed to load
                                                Log.e("@@@", "Native onError: " + adError.getErrorMessage());
                                                layout.removeAllViews();
                                                layout.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onAdLoaded(Ad ad) {
                                                // The container is made visible again if an earlier
                                                // failure or hideLayout collapsed it.
                                                if(layout.getVisibility() ==View.GONE){
                                                    layout.setVisibility(View.VISIBLE);
                                                }
                                                // Removes the shimmer placeholder before the ad is
                                                // bound.
                                                layout.removeAllViews();
                                                // Native ad is loaded and ready to be displayed
                                                if (nativeAd == null || nativeAd != ad) {
                                                    // A callback for an ad other than the one this call
                                                    // requested is ignored, leaving the container empty.
                                                    return;
                                                }
                                                // Inflate Native Ad into Container
                                                bindFacebookAd(NativeAdManager.this, nativeAd, layout, activity);
                                            }

                                            @Override
                                            public void onAdClicked(Ad ad) {
                                                // Native ad clicked
                                            }

                                            @Override
                                            public void onLoggingImpression(Ad ad) {
                                                // Native ad impression
                                            }
                                        })
                                        .build());
                        return;
                    }

                }else{
                    SharedPreferences prefs3 = activity.getSharedPreferences("AdsConfig", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor3 = prefs3.edit();
                    // Example: if AdCounter.count was 3, the increment makes it 4, which is even,
                    // so Google is tried; the next call sees 5 and tries Facebook.
                    if(prefs3.getInt("AdsType",2) == 3) {
                        // Alternate between Google and Facebook on each call
                        if (AdCounter.count % 2 == 0) {

                            SharedPreferences prefs4 = activity.getSharedPreferences("AdsConfig", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor4 = prefs4.edit();
                            String googleId = prefs4.getString("GOOGLE_N", "000");

                            if (googleId != null && !googleId.equals("000") && !googleId.equals("")) {
                                OnNativeAdLoadedListener loadedListener = new OnNativeAdLoadedListener() {

                                    @Override
                                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd loadedAd) {
                                        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.mob_native, null);
                                        bindGoogleAd(NativeAdManager.this, loadedAd, adView);
                                        layout.removeAllViews();
                                        layout.addView(adView);
                                        layout.setVisibility(View.VISIBLE);
                                    }

                                };

                                AdListener adListener = new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError error) {
                                        layout.removeAllViews();
                                        layout.setVisibility(View.GONE);
                                    }
                                };

                                new AdLoader.Builder(activity, googleId).forNativeAd(loadedListener).withAdListener(adListener)
                                        .build().loadAd(new AdRequest.Builder().build());
                                return;
                            }
                        } else {
                            // Odd counts take this Facebook path, which mirrors the AdsType 2
                            // branch except that errors are not logged.
                            SharedPreferences prefs5 = activity.getSharedPreferences("AdsConfig", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor5 = prefs5.edit();
                            String facebookId = prefs5.getString("FB_NATIVE", "000");
                            if (facebookId != null && !facebookId.equals("000") && !facebookId.equals("")) {
                                NativeAd nativeAd = new NativeAd(activity, facebookId);

                                // Request an ad
                                nativeAd.loadAd(
                                        nativeAd.buildLoadAdConfig()
                                                .withAdListener(new com.facebook.ads.NativeAdListener() {
                                                    @Override
                                                    public void onMediaDownloaded(Ad ad) {
                                                        // Native ad finished downloading all assets
                                                    }

                                                    @Override
                                                    public void onError(Ad ad, AdError adError) {
                                                        // Native ad failed to load

                                                        layout.removeAllViews();
                                                        layout.setVisibility(View.GONE);
                                                    }

                                                    // Same handling as the AdsType 2 listener: show the
                                                    // container, drop the placeholder, and bind only the
                                                    // ad this call requested.
                                                    @Override
                                                    public void onAdLoaded(Ad ad) {
                                                        if(layout.getVisibility() ==View.GONE){
                                                            layout.setVisibility(View.VISIBLE);
                                                        }
                                                        layout.removeAllViews();
                                                        // Native ad is loaded and ready to be displayed
                                                        if (nativeAd == null || nativeAd != ad) {
                                                            return;
                                                        }
                                                        // Inflate Native Ad into Container
                                                        bindFacebookAd(NativeAdManager.this, nativeAd, layout, activity);
                                                    }

                                                    @Override
                                                    public void onAdClicked(Ad ad) {
                                                        // Native ad clicked
                                                    }

                                                    @Override
                                                    public void onLoggingImpression(Ad ad) {
                                                        // Native ad impression
                                                    }
                                                })
                                                .build());
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached when canShowAds is false, AdsType is not 1, 2 or 3, or the chosen network has no
        // usable id. The placeholder just added is removed.
        hideLayout(layout);
    }


    /**
     * Creates the shared manager on the first call and returns that same object afterwards.
     */
    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

}
