/*
 * Robolectric tests drive MainActivity through real clicks and check what SaveToSDTask leaves
 * behind: the saved file, toasts, the progress bar, stopDwnld, and for set-as the MediaStore rows
 * and default tone URIs. Downloads go to a local SongServer that serves one song from a temporary
 * folder. The server is reached through the JVM's http proxy properties, so the host in the links
 * never has to resolve. AsyncTask work is captured instead of run, so a test can act between
 * starting a task, running its background part and idling the main looper for what it posts back.
 */
package com.fenriro.ho9;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import songserver.SongServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * 3000 bytes with non-zero first and last bytes, so a truncated or shifted copy fails the byte
     * comparison.
     */
    private static final byte[] SONG = new byte[3000];
    /**
     * The only song index the server has a file for; SERVED + 1 is a song it answers with 404.
     */
    private static final int SERVED = 2;

    @Rule
    public TemporaryFolder songs = new TemporaryFolder();
    private SongServer server;
    /** SaveToSDTask's background work, held until the test runs it. */
    private final List<Runnable> tasks = new ArrayList<Runnable>();
    private MainActivity activity;
    private ListView list;
    private ProgressBar progress;

    @Before
    public void setUp() throws Exception {
        SONG[0] = 'I';
        SONG[SONG.length - 1] = 'D';
        // The folder path mirrors the /bhaj/Holi_songs_remix/ part of the links, which the server
        // maps onto its root.
        File folder = songs.newFolder("bhaj", "Holi_songs_remix");
        Files.write(new File(folder, Lists.audio_save_name[0][SERVED]).toPath(), SONG);
        server = new SongServer(songs.getRoot().toPath());
        // These must be set before the first download opens a connection; tearDown clears them so
        // that other tests connect directly.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // From here on, execute only appends the task's runnable to tasks, and nothing runs until
        // runBackground.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
        progress = activity.findViewById(R.id.progress);
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    private void tapDownload() {
        activity.findViewById(R.id.download).performClick();
    }

    /** Runs the held background work. */
    private void runBackground() {
        for (Runnable task : tasks) {
            task.run();
        }
        // Cleared so that a later call does not run the same tasks a second time.
        tasks.clear();
    }

    /** Runs the held background work, then what it posts back to the main thread. */
    private void runTasks() {
        runBackground();
        // Idling runs the results the background work posted to the main looper, such as the toast
        // and the restored progress bar.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File saved(int song) {
        return new File(Environment.getExternalStorageDirectory(),
                activity.getString(R.string.dir_name) + File.separator + Lists.audio_save_name[0][song]);
    }

    private String toast(int message) {
        // Completion toasts are the message followed by the folder name.
        return activity.getString(message) + activity.getString(R.string.dir_name);
    }

    @Test
    public void listsTheSongsOfGenreZeroInOrder() {
        assertEquals(34, list.getCount());
        assertEquals(activity.getString(R.string.song1), list.getItemAtPosition(0));
        for (int i = 0; i < 34; i++) {
            assertEquals(activity.getString(Lists.audio_display[0][i]), list.getItemAtPosition(i));
        }
    }

    @Test
    public void downloadsThePickedSong() throws Exception {
        shadowOf(list).performItemClick(SERVED);
        tapDownload();
        // Visible before any background work runs, because save shows the bar before it calls
        // execute.
        assertEquals(View.VISIBLE, progress.getVisibility());
        runBackground();
        // Read before the looper idles: the bar already shows 100 once the background work
        // returns.
        assertEquals(100, progress.getProgress());
        runTasks();
        assertArrayEquals(SONG, Files.readAllBytes(saved(SERVED).toPath()));
        assertEquals(toast(R.string.dwnld_comp), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, progress.getVisibility());
    }

    @Test
    public void aSecondTapCancelsTheDownload() {
        shadowOf(list).performItemClick(SERVED);
        tapDownload();
        // The bar is still visible, so this tap only sets stopDwnld; just one task is held.
        tapDownload();
        assertTrue(MainActivity.stopDwnld);
        runTasks();
        assertFalse(saved(SERVED).exists());
        assertEquals(activity.getString(R.string.cancelled), ShadowToast.getTextOfLatestToast());
        // The task clears the flag itself, so the next download is not cancelled at once.
        assertFalse(MainActivity.stopDwnld);
    }

    @Test
    public void aFailedDownloadSavesNothing() throws Exception {
        // No row is checked, so the task gets position -1.
        tapDownload();
        runTasks();
        assertEquals(activity.getString(R.string.err_saved), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // The server has no file for this song and answers 404.
        shadowOf(list).performItemClick(SERVED + 1);
        tapDownload();
        runTasks();
        assertEquals(activity.getString(R.string.err_saved), ShadowToast.getTextOfLatestToast());
        assertFalse(saved(SERVED + 1).exists());

        // Full storage: the song's file is /dev/full, so the first write fails. No stream stays open.
        ShadowToast.reset();
        saved(SERVED).getParentFile().mkdirs();
        // The symbolic link makes the task open /dev/full, whose writes fail as on a full disk;
        // this needs a Linux host.
        Files.createSymbolicLink(saved(SERVED).toPath(), Paths.get("/dev/full"));
        shadowOf(list).performItemClick(SERVED);
        tapDownload();
        runTasks();
        assertEquals(activity.getString(R.string.err_saved), ShadowToast.getTextOfLatestToast());
        // Each entry in /proc/self/fd links to a file the process holds open, so finding /dev/full
        // means the output stream was left open after the failed write.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals("/dev/full", fd.getCanonicalPath());
        }
    }

    private void setAs(int choice) {
        activity.findViewById(R.id.set_as).performClick();
        // The item index becomes the task's choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        runTasks();
    }

    @Test
    public void setAsSetsTheChosenDefaultTone() {
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        String[] flags = {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM};
        int[] toasts = {R.string.ring_set_saved, R.string.sms_set_saved, R.string.alarm_set_saved};
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());

        shadowOf(list).performItemClick(SERVED + 1);
        // The song the server lacks must neither add a MediaStore row nor set a default tone.
        setAs(0);
        assertEquals(activity.getString(R.string.err_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(resolver.getInsertStatements().isEmpty());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));

        shadowOf(list).performItemClick(SERVED);
        for (int choice = 0; choice < 3; choice++) {
            setAs(choice);
            List<ShadowContentResolver.InsertStatement> rows = resolver.getInsertStatements();
            ShadowContentResolver.InsertStatement row = rows.get(rows.size() - 1);
            // The shadow resolver numbers inserts 1, 2, 3 in order, and the failed run added none.
            // So the default tone must be the inserted row's URI with id rows.size(), for example
            // 3 for the alarm.
            assertEquals(ContentUris.withAppendedId(row.getUri(), rows.size()),
                    RingtoneManager.getActualDefaultRingtoneUri(activity, types[choice]));
            ContentValues values = row.getContentValues();
            assertEquals(saved(SERVED).getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
            for (int flag = 0; flag < 3; flag++) {
                // Exactly the chosen flag is true: choice 1 gives IS_NOTIFICATION true and
                // IS_RINGTONE and IS_ALARM false.
                assertEquals(flag == choice, values.getAsBoolean(flags[flag]));
            }
            assertEquals(toast(toasts[choice]), ShadowToast.getTextOfLatestToast());
        }
    }
}
