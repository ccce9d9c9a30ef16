/*
 * Handles runtime permission requests for its subclasses through a single stored listener.
 * requestRunPermisssion checks each permission and asks the system only for those not yet granted,
 * using a fixed request code. If none are missing, it calls onGranted at once. The system answer
 * arrives in onRequestPermissionsResult, which gathers the refused permissions and reports either
 * onGranted or onDenied to the same listener. Only the most recently passed listener is notified.
 */
package com.pritario.h5game.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pritario.h5game.interfaceListener.PermissionListener;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity
{

    /**
     * Only results carrying this code reach the listener; results with any other code go to the
     * default branch and are ignored.
     */
    private static final int PERMISSION_REQUESTCODE = 100;

    /**
     * Written by requestRunPermisssion and read by onRequestPermissionsResult, so a later request
     * replaces the listener of an earlier one.
     */
    private PermissionListener mListener;  //申明一个接口对象

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case PERMISSION_REQUESTCODE:
                // Android delivers empty result arrays when the request interaction is
                // interrupted; in that case neither onGranted nor onDenied is called.
                if (grantResults.length>0)
                {
                    List<String> deniedPermissions = new ArrayList<>();  //存放均未授权的权限
                    //遍历判断
                    for (int i=0; i<grantResults.length; ++i)
                    {
                        // permissions and grantResults are parallel arrays, so index i of one
                        // matches index i of the other.
                        int grantResult = grantResults[i];
                        String permission = permissions[i];

                        if (grantResult != PackageManager.PERMISSION_GRANTED)
                        {
                            deniedPermissions.add(permission);
                        }
                    }

                    // Example: if CAMERA is granted and a location permission is refused, the list
                    // holds only the location permission and onDenied receives it.
                    if (deniedPermissions.isEmpty())
                    {
                        //均已经授权
                        mListener.onGranted();
                    }else
                    {
                        //没有授权了
                        mListener.onDenied(deniedPermissions); //向外界声明有权限未被授予，方便继续扩展处理
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     *
     * 申请运行时权限的方法
     *
     * @Param permissions 要申请的权限的数组
     * @Param listener 运行时权限接口回调接口对象
     *
     */

    public void requestRunPermisssion(String[] permissions, PermissionListener listener)
    {
        mListener = listener;

        //遍历判断未被授权的权限
        List<String> ungranted = new ArrayList<>(); //用于存放未被授权的权限
        for (String permission : permissions)
        {
            if (ContextCompat.checkSelfPermission(this, permission)!= PackageManager.PERMISSION_GRANTED)
            {
                ungranted.add(permission);
            }
        }

        // Only the missing permissions are requested. With an empty input array nothing is
        // missing, so onGranted fires immediately.
        if (!ungranted.isEmpty())
        {
            //存在未授权的权限 ，进行申请
            ActivityCompat.requestPermissions(this, ungranted.toArray(new String[ungranted.size()]), PERMISSION_REQUESTCODE);

        }else
        {
            //均已经被授权了，不需要申请了
            mListener.onGranted();
        }

    }

}
