/*
 * Launches the launcher activity through Launcher, answers its permission request and checks its
 * rows against the files in the songs folder on external storage.
 */
package com.cyderel.birthdaysongwithnamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.cyderel.birthdaysongwithnamemaker.utils.Glob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {

    @Test
    public void theSongsOfTheFolderBecomeRowsInNameOrder() throws Exception {
        File folder = Launcher.songsFolder();
        assertTrue(folder.mkdirs());
        assertTrue(new File(folder, "b.mp3").createNewFile());
        // b is created before a, so the expected order can only come from sorting by name.
        assertTrue(new File(folder, "a.mp3").createNewFile());

        Activity activity = Launcher.launch();
        Launcher.answerPermissions(activity, true);

        assertEquals(Arrays.asList("a.mp3", "b.mp3"), Launcher.rowTitles(activity));
    }

    @Test
    public void refusedPermissionsListNothing() throws Exception {
        Activity activity = Launcher.launch();
        // A denial stops before any loading, so the ListView gets no adapter at all rather than an
        // empty one.
        Launcher.answerPermissions(activity, false);

        assertNull(((ListView) activity.findViewById(R.id.list_mycreation)).getAdapter());
    }

    @Test
    public void aMissingFolderIsMadeAndListedEmpty() throws Exception {
        Activity activity = Launcher.launch();
        Launcher.answerPermissions(activity, true);

        assertTrue(Launcher.songsFolder().isDirectory());
        assertEquals(0, ((ListView) activity.findViewById(R.id.list_mycreation)).getAdapter().getCount());
        // createDirIfNotExists also answers true when it has to make a folder that did not exist
        // before.
        assertTrue(Glob.createDirIfNotExists("Another"));
    }
}
