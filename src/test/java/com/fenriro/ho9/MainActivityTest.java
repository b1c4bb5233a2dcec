package com.fenriro.ho9;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheSongsOfGenreZeroInOrder() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        assertEquals(34, list.getCount());
        assertEquals(activity.getString(R.string.song1), list.getItemAtPosition(0));
        for (int i = 0; i < 34; i++) {
            assertEquals(activity.getString(Lists.audio_display[0][i]), list.getItemAtPosition(i));
        }
    }
}
