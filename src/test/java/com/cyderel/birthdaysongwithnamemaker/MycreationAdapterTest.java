/*
 * Tests the rows of the launcher activity over a folder of two empty files, song0.mp3 and
 * song1.mp3, each registered with Robolectric's MediaPlayer as a 2000 ms track. Each test taps a
 * view inside a row and idles the main looper. It then reads the adapter's MediaPlayer mp, the
 * play/pause icons by resource id, or the latest dialog, toast or started activity. The last test
 * checks RegexValiations.hasText on its own.
 */
package com.cyderel.birthdaysongwithnamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyderel.birthdaysongwithnamemaker.adapter.MycreationAdapter;
import com.cyderel.birthdaysongwithnamemaker.utils.RegexValiations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

/** The rows of the launcher screen: play / pause, delete, share; and the required-field check. */
@RunWith(RobolectricTestRunner.class)
public class MycreationAdapterTest {

    /**
     * Length of each registered track; moving the looper clock this far lets a playing song reach
     * its end.
     */
    private static final int SONG_MILLIS = 2000;
    private final File[] songs = new File[2];
    private Activity activity;
    private ListView list;

    @Before
    public void startWithTwoSongs() throws Exception {
        File folder = Launcher.songsFolder();
        folder.mkdirs();
        for (int i = 0; i < songs.length; i++) {
            songs[i] = new File(folder, "song" + i + ".mp3");
            songs[i].createNewFile();
            // The device's media for the file, as Robolectric's MediaPlayer expects it.
            ShadowMediaPlayer.addMediaInfo(source(songs[i]), new ShadowMediaPlayer.MediaInfo(SONG_MILLIS, 0));
        }
        activity = Launcher.launch();
        Launcher.answerPermissions(activity, true);
        list = activity.findViewById(R.id.list_mycreation);
        // Runs whatever the launch and the permission answer posted before any test taps a row.
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        // getChildAt counts visible rows, so its index matches list position here only because the
        // first row is at the top.
        return list.getChildAt(position);
    }

    private void click(int position, int id) {
        row(position).findViewById(id).performClick();
        idle();
    }

    private int icon(int position) {
        ImageView playPause = row(position).findViewById(R.id.img_play_pause);
        // Compares the resource id the icon was made from, not its bitmap.
        return shadowOf(playPause.getDrawable()).getCreatedFromResId();
    }

    private static DataSource source(File song) {
        // This must equal the data source the player gets for the file, or the registered media
        // info and exceptions would not apply and the equality asserts would fail.
        return DataSource.toDataSource(null, Uri.parse(song.getPath()));
    }

    private DataSource playing() {
        MycreationAdapter adapter = (MycreationAdapter) list.getAdapter();
        // Gives null whenever nothing plays, so paused, stopped and finished players all read the
        // same.
        return adapter.mp.isPlaying() ? shadowOf(adapter.mp).getDataSource() : null;
    }

    @Test
    public void playShowsPauseOnThatRowOnlyThenSwitchesAndStops() {
        click(0, R.id.img_play_pause);
        assertEquals(source(songs[0]), playing());
        assertEquals(R.drawable.ic_pause, icon(0));
        assertEquals(R.drawable.ic_play, icon(1));
        // A row inflated while a song plays, as on a scroll, keeps the playing player.
        list.getAdapter().getView(1, null, list);
        assertEquals(source(songs[0]), playing());

        click(1, R.id.img_play_pause);
        assertEquals(source(songs[1]), playing());
        assertEquals(R.drawable.ic_play, icon(0));
        assertEquals(R.drawable.ic_pause, icon(1));

        // A second tap on the playing row stops it rather than starting it again.
        click(1, R.id.img_play_pause);
        assertNull(playing());
        assertEquals(R.drawable.ic_play, icon(1));

        // A file that cannot be opened plays nothing.
        ShadowMediaPlayer.addException(source(songs[0]), new IOException("Corrupt."));
        click(0, R.id.img_play_pause);
        assertNull(playing());
        assertEquals(R.drawable.ic_play, icon(0));
    }

    @Test
    public void whenASongEndsEveryRowShowsPlay() {
        click(0, R.id.img_play_pause);
        // Once the looper clock passes the track length, Robolectric's player reports completion,
        // which must reset the icons of all rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SONG_MILLIS));

        assertNull(playing());
        assertEquals(R.drawable.ic_play, icon(0));
        assertEquals(R.drawable.ic_play, icon(1));
    }

    @Test
    public void yesDeletesTheSongAndItsRow() {
        click(0, R.id.img_delete);
        // The delete icon only opens a confirm dialog; Yes removes the file, drops its row and
        // shows a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        idle();

        assertFalse(songs[0].exists());
        assertEquals(1, list.getAdapter().getCount());
        // The remaining song moves up to position 0.
        assertEquals("song1.mp3", ((TextView) row(0).findViewById(R.id.txt_title_name)).getText().toString());
        assertEquals("Deleted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noKeepsEverything() {
        click(1, R.id.img_delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete_no).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertTrue(songs[1].exists());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void shareOffersTheSongFileWithTheStoreLink() {
        click(1, R.id.img_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share audio File", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The actual send intent travels inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/mp3", send.getType());
        assertEquals(Uri.fromFile(songs[1]), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Birthday Song With Name Maker Created By : "
                        + "https://play.google.com/store/apps/details?id=com.cyderel.birthdaysongwithnamemaker",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aRequiredFieldNeedsMoreThanBlanks() {
        EditText name = new EditText(activity);
        name.setText(" Anna ");
        // Surrounding spaces do not fail the check and set no error; a text of blanks alone fails
        // it.
        assertTrue(RegexValiations.hasText(name));
        assertNull(name.getError());

        name.setText("   ");
        assertFalse(RegexValiations.hasText(name));
        // A failed check also marks the field with this error text.
        assertEquals("Required", name.getError().toString());
    }
}
