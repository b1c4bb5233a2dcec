/*
 * Downloads one song from the Lists tables to the app's folder on external storage on a background
 * thread. It then reports the outcome on the UI thread and may register the saved file as the
 * default ringtone, notification sound or alarm. doInBackground runs getFile, which streams the
 * bytes while updating the caller's ProgressBar and records any exception in err. onPostExecute
 * picks one message or tone action, then resets the progress bar, the download button and the
 * static MainActivity.stopDwnld flag. A caller sets that flag to true to cancel, and the copy loop
 * polls it after each read.
 */
package com.fenriro.ho9;

import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The result and progress type parameters go unused: doInBackground returns null, and progress is
 * set on the ProgressBar directly rather than through publishProgress.
 */
public class SaveToSDTask extends AsyncTask<Void, String, String> {
    /**
     * Set by getFile on any failure and checked first in onPostExecute, so an error message wins
     * over a cancel message.
     */
    private boolean err = false;
    private Context context;
    private int genre_index;
    private int aud_index;
    /**
     * Selects the tone when set_ringtone is true: 0 ringtone, 1 notification, 2 alarm. Any other
     * value skips the tone step, but the UI is still reset.
     */
    private int choice;
    private boolean set_ringtone = false;
    private TextView tv;
    ProgressBar mProgress;
    private ImageButton download;

    /**
     * genre_index and aud_index must point at a filled entry of the Lists tables. The same pair is
     * used again after the download to find the saved file.
     */
    public SaveToSDTask(Context context, int genre_index, int aud_index, ProgressBar mProgress, boolean set_ringtone, ImageButton download, int choice) {
        this.genre_index = genre_index;
        this.aud_index = aud_index;
        this.context = context;
        this.mProgress = mProgress;
        this.set_ringtone = set_ringtone;
        this.download = download;
        this.choice = choice;
    }

    @Override
    protected String doInBackground(Void... params) {
        getFile();
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // The checks run in the order error, cancel, tone, plain completion, so a cancelled or
        // failed download is never set as a tone.
        if (err) {
            Toast.makeText(context, R.string.err_saved, Toast.LENGTH_SHORT).show();
        } else if (MainActivity.stopDwnld) {
            Toast.makeText(context, context.getString(R.string.cancelled), Toast.LENGTH_SHORT).show();
        } else if (set_ringtone) {
            switch (choice) {
                case 0:
                    set_ringtone();
                    break;
                case 1:
                    set_smstone();
                    break;
                case 2:
                    set_alarmtone();
                    break;
            }
        } else {
            Toast.makeText(context, context.getString(R.string.dwnld_comp) + context.getString(R.string.dir_name), Toast.LENGTH_SHORT).show();
        }
        // These steps run on every outcome, so the next download starts with an empty bar and the
        // download icon.
        mProgress.setProgress(0);
        mProgress.setVisibility(View.INVISIBLE);
        download.setImageResource(R.drawable.download_small);
        // Without this reset, the next task's copy loop would stop after its first read.
        MainActivity.stopDwnld = false;
        super.onPostExecute(null);
    }

    /**
     * Any exception, including an index outside the filled row, a bad URL or an I/O failure, is
     * caught and turned into err = true, so doInBackground itself never throws.
     */
    private void getFile() {
        try {
            String file_name = Lists.audio_save_name[genre_index][aud_index];
            URL url = new URL(Lists.audio_links[genre_index][aud_index]);

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();

            // Taken from the Content-Length header, and -1 when the server does not send one.
            int lengthOfFile = connection.getContentLength();

            File file = new File(Environment.getExternalStorageDirectory()
                    + File.separator + context.getString(R.string.dir_name));
            // The return value is ignored. If the folder cannot be created, the FileOutputStream
            // below throws and the catch sets err.
            file.mkdirs();
            long total = 0;
            // The bytes come from a second request opened on the URL. The connection above only
            // supplies the length. Both streams and the connection are closed even when a read or
            // a write fails.
            try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                 OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory()
                    + File.separator + context.getString(R.string.dir_name)
                    + File.separator + file_name)) {
                // Copies in 1024-byte chunks read from the 8192-byte buffered stream.
                byte data[] = new byte[1024];
                int count;
                // stopDwnld is tested after read, so on cancel the chunk just read is dropped
                // rather than written.
                while ((count = input.read(data)) != -1 && !MainActivity.stopDwnld) {
                    total += count;
                    // Percentage of bytes so far: with a 2,048,000-byte file and 1,024,000 bytes
                    // read, 1,024,000 * 100 / 2,048,000 = 50. total is a long, so the product does
                    // not overflow int first.
                    mProgress.setProgress((int) ((total * 100)/lengthOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
            } finally {
                connection.disconnect();
            }
            // Remove the partial file when the download was cancelled
            if (MainActivity.stopDwnld && total!=lengthOfFile){
                // A cancel that arrives only after every byte was written leaves the finished file
                // in place, because total then equals lengthOfFile.
                File delfile = new File(Environment.getExternalStorageDirectory()
                        + File.separator + context.getString(R.string.dir_name)
                        + File.separator + file_name);
                delfile.delete();
            }
        } catch (Exception e) {
            // The user-facing message is shown later by onPostExecute on the UI thread.
            Log.e("saving.error", e.toString());
            err = true;
        }
    }

    /**
     * Registers the saved file with the media store as a ringtone-only entry and makes it the
     * default ringtone. Its path is rebuilt from the same folder and file name that getFile wrote,
     * so it must run after a successful download.
     */
    public void set_ringtone() {
        String path = Environment.getExternalStorageDirectory()
                + File.separator + context.getString(R.string.dir_name);
        String file_name = Lists.audio_save_name[genre_index][aud_index];
        File file = new File(path, file_name);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, file_name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.dir_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        try {
            // getContentUriForPath picks the external or internal audio table from the path. Here
            // that is the external one, since the file lives under external storage.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            // Deleting any row with the same DATA path first keeps repeated calls from adding a
            // second entry for one file.
            context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);
            Uri newUri = context.getContentResolver().insert(uri, values);
            // Changing a system default requires the WRITE_SETTINGS permission. A refusal throws
            // and falls to the catch, which shows err_ring_set.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(context, context.getString(R.string.ring_set_saved)+context.getString(R.string.dir_name), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("saving.error", e.toString());
            Toast.makeText(context, context.getString(R.string.err_ring_set), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same steps as set_ringtone, but the entry is flagged only as a notification sound and
     * becomes the default notification tone.
     */
    public void set_smstone() {
        String path = Environment.getExternalStorageDirectory()
                + File.separator + context.getString(R.string.dir_name);
        String file_name = Lists.audio_save_name[genre_index][aud_index];
        File file = new File(path, file_name);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, file_name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.dir_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        try {
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);
            Uri newUri = context.getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, newUri);
            Toast.makeText(context, context.getString(R.string.sms_set_saved)+context.getString(R.string.dir_name), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("saving.error", e.toString());
            Toast.makeText(context, context.getString(R.string.err_ring_set), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same steps again with only the alarm flag set, making the file the default alarm sound.
     */
    public void set_alarmtone() {
        String path = Environment.getExternalStorageDirectory()
                + File.separator + context.getString(R.string.dir_name);
        String file_name = Lists.audio_save_name[genre_index][aud_index];
        File file = new File(path, file_name);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, file_name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.dir_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        try {
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);
            Uri newUri = context.getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, newUri);
            Toast.makeText(context, context.getString(R.string.alarm_set_saved)+context.getString(R.string.dir_name), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("saving.error", e.toString());
            Toast.makeText(context, context.getString(R.string.err_ring_set), Toast.LENGTH_SHORT).show();
        }
    }
}
