/*
 * Runs the consent flow before the game's main screen. On agreement it starts the activity named
 * by MAIN_ACTIVITY_NAME meta-data and closes itself. On refusal, or when that activity cannot be
 * found, it finishes and terminates the process.
 */
package com.torritor.sy.sdk.plugin.propocol.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

public class UserProtocolSplashActivity extends Activity {

    public static final String TAG = "sy-protocol-splash";

    /**
     * System.exit(0) ends the whole process, not just this activity.
     */
    private void exit(){
        finish();
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = this;
        UserProtocolActivity.toSkip(this, new OnUserProtocolResponseListener() {
            @Override
            public void agree() {
                try {
                    // Gets "MainActivity" only when the app has no meta-data at all. With
                    // meta-data present but no such key it gets null and takes the toast-and-exit
                    // branch.
                    String mainActivityName = GuidanceFragment.getMetaData(context, "MAIN_ACTIVITY_NAME", "MainActivity");
                    Log.d(TAG, "mainActivityName: " + mainActivityName);
                    if(mainActivityName != null){
                        // Needs a fully qualified class name. If the class is not found, the error
                        // is logged, a toast is shown and the app exits.
                        Class mainActivityClass = Class.forName(mainActivityName);
                        startActivity(new Intent(context, mainActivityClass));
                        finish();
                    }else{
                        Toast.makeText(context, "未找到主页面",Toast.LENGTH_SHORT).show();
                        exit();
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    Log.e(TAG, e.toString());
                    Toast.makeText(context, "未找到主页面",Toast.LENGTH_SHORT).show();
                    exit();
                }
            }

            @Override
            public void unAgree() {
                exit();
            }
        });
    }
}
