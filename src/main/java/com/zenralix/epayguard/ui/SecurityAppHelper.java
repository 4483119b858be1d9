/*
 * Checks three things about the companion package com.zenralix.security: whether it is installed
 * with the expected protocol, and whether its loader service is registered and reports that
 * package. It also shows dialogs based on the results. showUpgradeDialogIfNeeded takes a status
 * from getSecurityAppStatus and stays silent only for CURRENT.
 */
package com.zenralix.epayguard.ui;

import Reflection.android.os.ServiceManager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.ui.widget.AlertDialogBuilder;
import com.zenralix.security.service.core.loader.remote.ILoaderService;
import com.zenralix.security.service.core.loader.remote.LoaderServiceStub;

public final class SecurityAppHelper
{

    public static SecurityAppStatus getSecurityAppStatus(Context context)
    {
        ApplicationInfo appInfo;
        try
        {
            // Without GET_META_DATA metaData stays null and every install would look outdated.
            appInfo = context.getPackageManager().getApplicationInfo("com.zenralix.security", PackageManager.GET_META_DATA);
        }
        catch(Exception exception)
        {
            // Any failure to look up the package, typically because it is not installed, maps to
            // NONEXIST.
            return SecurityAppStatus.NONEXIST;
        }
        if(appInfo.metaData == null)
            return SecurityAppStatus.OLDVERSION;
        // Bundle.getInt returns 0 for a missing key. So an install without epay_protocol, or one
        // declaring 2, is OLDVERSION; only exactly 1 counts as CURRENT.
        if(appInfo.metaData.getInt("epay_protocol") != 1)
            return SecurityAppStatus.OLDVERSION;
        return SecurityAppStatus.CURRENT;
    }

    public static boolean isSecurityAppRunning()
    {
        // Fetches the binder registered as secloader2 through the reflection wrapper's
        // checkService. When no interface results, the app is treated as not running.
        ILoaderService service = LoaderServiceStub.asInterface((IBinder)ServiceManager.checkService.invoke("secloader2"));
        if(service == null)
            return false;
        boolean ret;
        try
        {
            // The service must report the expected package name. Any exception while asking it is
            // treated as not running.
            ret = "com.zenralix.security".equals(service.getPackageName());
        }
        catch(Exception exception)
        {
            return false;
        }
        return ret;
    }

    public static boolean showUpgradeDialogIfNeeded(Context context, SecurityAppStatus securityAppStatus)
    {
        // NONEXIST shows the install-required text and OLDVERSION shows the upgrade text. Both
        // offer an install button whose listener receives the context, plus a cancel button with
        // no listener. Returns true whenever a dialog was shown.
        if(securityAppStatus == SecurityAppStatus.CURRENT)
            return false;
        (new AlertDialogBuilder(context)).setTitle(R.string.app_name).setMessage(securityAppStatus != SecurityAppStatus.NONEXIST ? R.string.summary_lbesec_upgrade : R.string.summary_lbesec_required).setPositiveButton(R.string.summary_install, new InstallClickListener(context)).setNegativeButton(android.R.string.cancel, null).create().show();
        return true;
    }

    public static boolean showMessageDialogUnless(Context context, boolean condition, CharSequence title, CharSequence message)
    {
        // The dialog, with a single OK button, appears only when condition is false. The method
        // returns true exactly when it was shown.
        if(condition)
        {
            return false;
        } else
        {
            (new AlertDialogBuilder(context)).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).create().show();
            return true;
        }
    }
}
