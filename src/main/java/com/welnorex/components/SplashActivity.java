/*
 * Shows a splash image that fades in over two seconds, then starts the game activity. If the
 * stored IS_AGREE_YINSIXIEYI flag is not true, it first asks for privacy-policy consent through
 * RyAPI.ysxy. Agree starts the game, and refuse does nothing, so the splash remains. Resume and
 * pause of this first screen are reported to MediaReportUtils.
 */
package com.welnorex.components;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.welnorex.gather.callback.YsxyListener;
import com.welnorex.gather.connect.RyAPI;
import com.welnorex.mediareport.MediaReportUtils;
import com.welnorex.utils.SPUtils;

public class SplashActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and the image are found by resource name at run time. getIdentifier returns 0
        // when a name has no match.
        setContentView(getResources().getIdentifier("welnorex_splash","layout",getPackageName()));
        appendAnimation();
    }

    private void appendAnimation() {
        AlphaAnimation animation= new AlphaAnimation(0,1);
        animation.setRepeatMode(Animation.REVERSE);
        // With a repeat count of 0 the fade plays once, so the REVERSE repeat mode never takes
        // effect.
        animation.setRepeatCount(0);//重复次数，0，1，2，。。。
        animation.setDuration(2000);
        ImageView image = (ImageView) findViewById(getResources().getIdentifier("_img_splash","id",getPackageName()));
        image.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The consent check starts only after the fade has finished.
                showDialog();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void showDialog() {
        // The default is false, so with no stored value consent is requested.
        boolean is_agree_yinsixieyi = (boolean) SPUtils.get(SplashActivity.this, "IS_AGREE_YINSIXIEYI",false);
        if (!is_agree_yinsixieyi){
            RyAPI.getInstance().ysxy(this, new YsxyListener() {
                @Override
                public void agree() {
                    startGameActivity();
                }

                @Override
                public void refuse() {

                }
            });
        }else {
            startGameActivity();
        }


    }

    private void startGameActivity() {
        try {
            // The target activity is named only by a string and resolved at run time. If starting
            // it fails, the exception is printed and the splash is not finished.
            Intent intent = new Intent().setClassName(SplashActivity.this, "com.pritario.h5game.activity.MainActivity");
            startActivity(intent);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaReportUtils.getDefault().onFirstActResumeReport(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaReportUtils.getDefault().onFirstActPauseReport(this);
    }
}
