package com.cyderel.birthdaysongwithnamemaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.cyderel.birthdaysongwithnamemaker.utils.Glob;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starts the app's screens under Robolectric the way Android starts them. */
final class Launcher {

    private Launcher() {}

    /** The folder the launcher screen lists. */
    static File songsFolder() {
        return new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
    }

    /** Android creates the declared providers before the app's first activity; Robolectric only on demand. */
    static void createProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(
                    Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /** The activity of the MAIN/LAUNCHER intent, created, started and resumed. */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** The titles of the rows that the launcher screen lists, in their order. */
    static List<String> rowTitles(Activity activity) {
        ListView list = activity.findViewById(R.id.list_mycreation);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.txt_title_name);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    /** Answers the activity's last permission request as a user tapping Allow, or Deny. */
    static void answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }
}
