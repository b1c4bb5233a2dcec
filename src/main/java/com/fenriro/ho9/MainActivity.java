/*
 * Fills a single-choice list with the titles of genre 0 and passes the checked row to save, which
 * starts a SaveToSDTask. The download button toggles on the progress bar's visibility: while it is
 * visible a task runs, so a tap only raises the shared static stopDwnld flag and starts nothing
 * new. The set-as button first asks for a tone type in a dialog, then passes the picked index
 * through save. The task gets the progress bar and the button and restores both when it ends.
 */
package com.fenriro.ho9;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * The app's start: lists the songs of genre 0 and downloads the picked one with SaveToSDTask, or
 * sets it as the ringtone, notification or alarm sound.
 */
public class MainActivity extends Activity {
    /**
     * Set when the user taps the download button while a download runs. SaveToSDTask stops at its
     * next read, removes the partial file and clears it.
     */
    static boolean stopDwnld = false;
    private ListView list;
    /**
     * Its visibility doubles as the is-running state that the download listener reads.
     */
    private ProgressBar mProgress;
    private ImageButton download;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Lists.audio_display holds string resource ids, so they are resolved here; an adapter
        // over the ids themselves would show their numbers.
        String[] titles = new String[Lists.audio_display[0].length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getString(Lists.audio_display[0][i]);
        }
        list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, titles));
        mProgress = findViewById(R.id.progress);
        download = findViewById(R.id.download);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress bar shows while a download runs: a second tap cancels it.
                if (mProgress.getVisibility() == View.VISIBLE) {
                    stopDwnld = true;
                } else {
                    save(false, 0);
                }
            }
        });
        findViewById(R.id.set_as).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's index is SaveToSDTask's choice: 0 ringtone, 1 notification, 2 alarm.
                new AlertDialog.Builder(MainActivity.this)
                        .setItems(R.array.set_as_choices, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                save(true, which);
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Starts SaveToSDTask on the checked song, -1 when none is checked. Its onPostExecute hides the
     * progress bar and puts download_small back on the button.
     */
    private void save(boolean set_ringtone, int choice) {
        // Shown before execute, so a tap that comes while the task runs takes the cancel branch;
        // this holds for set-as runs as well.
        mProgress.setVisibility(View.VISIBLE);
        download.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Genre 0 must match the genre the list was built from in onCreate, or the checked
        // position would pick a different song.
        new SaveToSDTask(this, 0, list.getCheckedItemPosition(), mProgress, set_ringtone, download, choice).execute();
    }
}
