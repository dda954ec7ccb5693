package com.cyderel.birthdaysongwithnamemaker;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Objects;

/**
 * Starts the app as Android would and prints the rows of its launcher screen:
 * mvn -q test -Dtest=StartApp -Dsongs=FOLDER copies FOLDER's files into the device's BirthdaySong
 * folder first.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Launcher.createProviders();
        File folder = Launcher.songsFolder();
        folder.mkdirs();
        String given = System.getProperty("songs");
        File[] songs = given == null ? new File[0] : new File(given).listFiles(File::isFile);
        for (File song : Objects.requireNonNull(songs, "not a folder: " + given)) {
            Files.copy(song.toPath(), new File(folder, song.getName()).toPath());
        }

        Activity activity = Launcher.launch();
        Launcher.answerPermissions(activity, true);

        List<String> titles = Launcher.rowTitles(activity);
        System.out.println(activity.getTitle() + ": " + titles.size() + " rows");
        for (int i = 0; i < titles.size(); i++) {
            System.out.println((i + 1) + ". " + titles.get(i));
        }
    }
}
