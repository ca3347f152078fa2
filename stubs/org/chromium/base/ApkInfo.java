/*
 * Stand-in for Chromium's org.chromium.base.ApkInfo: the package's version, read from the
 * package manager. c() is the version name, b().b.w the version code as text.
 */
package org.chromium.base;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ApkInfo {
    public static ApkInfo instance;
    public Info b;

    public static class Info {
        public String versionName;
        public String w;
    }

    public static ApkInfo b() {
        if (instance == null) {
            try {
                PackageInfo info = ApplicationStatus.application.getPackageManager()
                        .getPackageInfo(ApplicationStatus.application.getPackageName(), 0);
                ApkInfo apkInfo = new ApkInfo();
                apkInfo.b = new Info();
                apkInfo.b.versionName = info.versionName;
                apkInfo.b.w = String.valueOf(info.getLongVersionCode());
                instance = apkInfo;
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public static String c() {
        return b().b.versionName;
    }
}
