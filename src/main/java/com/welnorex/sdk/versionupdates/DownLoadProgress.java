package com.welnorex.sdk.versionupdates;

import java.io.File;

public interface DownLoadProgress {
        void onResult(boolean isSuccess);

        void onProgress(int percent, File file, String apkName, long currentLength, long fileLength);
        void onSpeed(int speed);


}
