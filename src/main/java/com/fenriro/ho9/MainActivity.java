package com.fenriro.ho9;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The app's start: lists the songs of genre 0 for the user to pick one.
 */
public class MainActivity extends Activity {
    /**
     * Set when the user taps the download button while a download runs. SaveToSDTask stops at its
     * next read, removes the partial file and clears it.
     */
    static boolean stopDwnld = false;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String[] titles = new String[Lists.audio_display[0].length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getString(Lists.audio_display[0][i]);
        }
        list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, titles));
    }
}
