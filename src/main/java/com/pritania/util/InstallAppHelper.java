/*
 * Lists the apps the user installed as pairs of package name and display label. It asks the
 * PackageManager for every package and keeps those whose application is not flagged as a system
 * app.
 */
package com.pritania.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pritania.MyApplication;
import com.pritania.entity.ApplicationBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmStatic;

public class InstallAppHelper {
    @JvmStatic
    public static ArrayList<ApplicationBean> getInstalledApplicationInfo() {
        ArrayList<ApplicationBean> installedApplicationList = new ArrayList<>();

        PackageManager pm = MyApplication.getAppContext().getPackageManager();
        List<PackageInfo> list = pm.getInstalledPackages(8192);

        for (PackageInfo info : list) {
            // The bit test keeps an app only when FLAG_SYSTEM is clear, so preinstalled system
            // apps are dropped.
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {//只查询用户已安装应用程序
                // loadLabel gives the name shown in the launcher, or the package name when the app
                // defines no label.
                installedApplicationList.add(new ApplicationBean(info.packageName, info.applicationInfo.loadLabel(MyApplication.getAppContext().getPackageManager()).toString()));
            }
        }

        return installedApplicationList;
    }
}
