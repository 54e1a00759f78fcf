/*
 * Plays the splash animations, then routes the user onward. onCreate starts two animations
 * together. The logo fades in over 1800 ms and, when done, fades in the shimmer container and
 * applies shimmer preset 1. The app name slides down over 1600 ms, showing the name and short
 * description at its start, then fading in the divider view and stopping the shimmer at its end.
 * Tapping continue fades these views out while the ripple plays; once the ripple completes, the
 * USER_CREDENTIALS preferences choose the next screen and the splash finishes. onResume and
 * onPause start and stop the shimmer.
 */
package com.belritra.ocmms_hp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.belritra.ocmms_hp.R;
import com.andexert.library.RippleView;
import com.facebook.shimmer.ShimmerFrameLayout;

public class Splash extends AppCompatActivity {

    private AppCompatButton continueBtn;
    private Toast mPresetToast;
    private TextView appNameTxt;
    private TextView appShortDescTxt;
    private View view;
    /**
     * Starts at -1, a value no preset uses, so the first selectPreset call always applies its
     * preset.
     */
    private int mCurrentPreset = -1;
    private LinearLayout appHeaderLayout;
    private ShimmerFrameLayout shimmerFrameLayout;
    private TextView appContentTxt;
    private TextView appDeveloperTxt;
    private ImageView appLogoImg;
    private RippleView continueBtnRippleView;
    private SharedPreferences userCredentialsPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initViews();

        /*
        Getting user credentials prefs object
         */
        userCredentialsPrefs = Splash.this.getSharedPreferences("USER_CREDENTIALS"
                , Context.MODE_PRIVATE);


        /*
        Loading fadein animation to app logo image
         */
        final Animation animFadeIn = AnimationUtils.loadAnimation(Splash.this, R.anim.fadein);
        // Overrides whatever duration the fadein resource defines.
        animFadeIn.setDuration(1800);
        /*
        Listening animation start and end, after animation end start shimmer animation
         */
        animFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            /*
            Starting shimmer animation after fadein animation completed
             */
            @Override
            public void onAnimationEnd(Animation arg0) {


                shimmerFrameLayout.startAnimation(AnimationUtils.loadAnimation(Splash.this.getApplicationContext(), R.anim.fadein));
                // Whether the shimmer then runs depends on its state here: if the slide-down has
                // already ended near 1600 ms and stopped it, the preset is applied at about 1800
                // ms without restarting it.
                selectPreset(1, false);
            }
        });


        /*
        Loading slide down animation to app name text view
         */
        final Animation slideDownAnim = AnimationUtils.loadAnimation(Splash.this, R.anim.slide_down);
        slideDownAnim.setDuration(1600);

        /*
        Listening animation start and end, after animation end view will set visibility to visible
         */
        slideDownAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                // The texts become visible when the slide starts, so they stay hidden only until
                // the animation begins.
                appNameTxt.setVisibility(View.VISIBLE);
                appShortDescTxt.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                /*
                Setting visibility to visible
                 */
                view.startAnimation(AnimationUtils.loadAnimation(Splash.this.getApplicationContext(), R.anim.fadein));
                // The divider is shown only after the name has finished sliding in.
                view.setVisibility(View.VISIBLE);

                /*
                Stopping the shimmer animation
                 */
                shimmerFrameLayout.stopShimmerAnimation();
            }
        });


        /*
        Starting slide down animation to app name text view
         */
        appNameTxt.startAnimation(slideDownAnim);

        /*
        Starting fadein animation to app logo image view
         */
        appLogoImg.startAnimation(animFadeIn);


        // Clicks only start the fade-outs; navigation waits for the ripple-complete listener
        // below, so the fade plays during the ripple.
        continueBtnRippleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appNameTxt.startAnimation(AnimationUtils.loadAnimation(Splash.this.getApplicationContext(), R.anim.fadeout));
                appShortDescTxt.startAnimation(AnimationUtils.loadAnimation(Splash.this.getApplicationContext(), R.anim.fadeout));
                appDeveloperTxt.startAnimation(AnimationUtils.loadAnimation(Splash.this.getApplicationContext(), R.anim.fadeout));
                view.startAnimation(AnimationUtils.loadAnimation(Splash.this.getApplicationContext(), R.anim.fadeout));
                appLogoImg.startAnimation(AnimationUtils.loadAnimation(Splash.this.getApplicationContext(), R.anim.fadeout));
                shimmerFrameLayout.startAnimation(AnimationUtils.loadAnimation(Splash.this.getApplicationContext(), R.anim.fadeout));
            }
        });

        /*
        Implementing the onCompleteListener to ripple effect
         */
        continueBtnRippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Dashboard is the default for users who are not logged in.
                Intent intent = new Intent(Splash.this, Dashboard.class);
                /*
                Checking user already logged in or not,
                and whether an industry user id is stored.
                 */
                if (userCredentialsPrefs.getBoolean("IS_LOGIN", false)
                        && (userCredentialsPrefs.getString("INDUSTRY_USER_ID", null) != null)) {
                    // A logged-in user with a stored industry user id gets the industry dashboard.
                    // The second branch catches logged-in users without one, and a missing
                    // IS_LOGIN reads as false, which keeps Dashboard.
                    intent = new Intent(Splash.this, MyIndustryDashboardDetails.class);
                } else if (userCredentialsPrefs.getBoolean("IS_LOGIN", false)
                        && (userCredentialsPrefs.getString("INDUSTRY_USER_ID", null) == null)) {

                    intent = new Intent(Splash.this, MyDashboard.class);
                }

                // finish removes the splash, so back does not return to it.
                startActivity(intent);
                finish();
            }
        });
    }

    /*
     * init views on the UI(xml)
     * */
    private void initViews() {
        appNameTxt = (TextView) findViewById(R.id.app_name_txt);
        appShortDescTxt = (TextView) findViewById(R.id.app_short_desc_txt);
        view = findViewById(R.id.horizontal_view);
        continueBtn = (AppCompatButton) findViewById(R.id.continue_btn);
        appHeaderLayout = (LinearLayout) findViewById(R.id.app_name_layout);
        shimmerFrameLayout = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
        appContentTxt = (TextView) findViewById(R.id.app_content_txt);
        appDeveloperTxt = (TextView) findViewById(R.id.app_developer_txt);
        appLogoImg = (ImageView) findViewById(R.id.app_logo_img);
        continueBtnRippleView = (RippleView) findViewById(R.id.continue_btn_ripple_view);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarted on every resume and stopped in onPause, so the shimmer runs only while the
        // activity is in the foreground.
        shimmerFrameLayout.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        shimmerFrameLayout.stopShimmerAnimation();
        super.onPause();
    }

    /**
     * Reapplies the shimmer settings for a numbered preset. A repeat of the current preset returns
     * at once. Otherwise the layout is reset to defaults, so settings from an earlier preset never
     * carry over, and the preset's changes are applied on top. Values other than 1 to 4 leave the
     * defaults. The parameter named view hides the field of the same name inside this method.
     */
    private void selectPreset(int view, boolean withAutoStart) {
        if (mCurrentPreset == view) {
            // Ignore
            return;
        }
        mCurrentPreset = view;
        // Read before useDefaults, so the restart at the end reflects whether the shimmer was
        // running before reconfiguring.
        boolean autoStart = shimmerFrameLayout.isAnimationStarted();
        shimmerFrameLayout.useDefaults();
        if (mPresetToast != null) {
            mPresetToast.cancel();
        }
        // In this class only preset 1 is requested, which sets just the duration, to 2000 ms.
        switch (view) {
            case 1:
                shimmerFrameLayout.setDuration(2000);
                break;
            case 2:
                shimmerFrameLayout.setBaseAlpha(0.1f);
                shimmerFrameLayout.setDropoff(0.1f);
                shimmerFrameLayout.setTilt(0);
                break;
            case 3:
                shimmerFrameLayout.setAngle(ShimmerFrameLayout.MaskAngle.CW_90);
                break;
            case 4:
                shimmerFrameLayout.setBaseAlpha(0);
                shimmerFrameLayout.setDuration(2000);
                shimmerFrameLayout.setDropoff(0.1f);
                shimmerFrameLayout.setIntensity(0.35f);
                shimmerFrameLayout.setMaskShape(ShimmerFrameLayout.MaskShape.RADIAL);
                break;
        }
        if (autoStart) {
            shimmerFrameLayout.startShimmerAnimation();
        }
    }
}
