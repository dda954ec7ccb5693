/*
 * Lists the files of the songs folder on external storage as rows once storage access is in hand.
 * That happens at once if Glob.checkMultiplePermissions reports access held, or else from a result
 * for request code 124 in which every permission is granted. loadCreations fills the parallel path
 * and name lists and hands them to MycreationAdapter.
 */
package com.cyderel.birthdaysongwithnamemaker;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;

import com.cyderel.birthdaysongwithnamemaker.adapter.MycreationAdapter;
import com.cyderel.birthdaysongwithnamemaker.utils.Glob;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the saved songs of the BirthdaySong folder, once the storage permissions are granted.
 */
public class MyCreationActivity extends Activity {

    ListView listView;
    MycreationAdapter adapter;
    /**
     * Kept parallel: index i of filePaths and of titles always describes the same file, since both
     * are appended together.
     */
    List<String> filePaths = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        listView = findViewById(R.id.list_mycreation);
        if (Glob.checkMultiplePermissions(this)) {
            loadCreations();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Another request code or any single denial leaves the list without an adapter; an empty
        // result array, as Android gives for a cancelled request, still loads.
        if (requestCode != 124) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        loadCreations();
    }

    public void loadCreations() {
        Glob.createDirIfNotExists(Glob.Edit_Folder_name);
        File[] files = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name).listFiles();
        if (files != null) {
            // Files sort by path name, so a.mp3 comes before b.mp3 whatever order they were made
            // in; folders are skipped after sorting.
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    filePaths.add(file.getAbsolutePath());
                    titles.add(file.getName());
                }
            }
        }
        adapter = new MycreationAdapter(this, R.layout.list_item_mycreation, filePaths, titles);
        listView.setAdapter(adapter);
    }
}
