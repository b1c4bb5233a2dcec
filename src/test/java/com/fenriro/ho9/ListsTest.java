/*
 * Checks that the Lists tables agree with each other. audio_display, audio_save_name and
 * audio_links must have one genre-by-song shape, every link must sit under domain_name plus /bhaj/
 * and end in its save name, and no save name may repeat within a genre. Genre 0 is pinned at 34
 * songs, the count MainActivity's list shows.
 */
package com.fenriro.ho9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ListsTest {

    @Test
    public void theThreeArraysShareTheirGenreSongShape() {
        assertEquals(34, Lists.audio_display[0].length);
        assertEquals(Lists.audio_display.length, Lists.audio_save_name.length);
        assertEquals(Lists.audio_display.length, Lists.audio_links.length);
        for (int g = 0; g < Lists.audio_display.length; g++) {
            assertEquals(Lists.audio_display[g].length, Lists.audio_save_name[g].length);
            assertEquals(Lists.audio_display[g].length, Lists.audio_links[g].length);
            for (int s = 0; s < Lists.audio_links[g].length; s++) {
                // The slash forces the whole last path segment to match, so a save name that is
                // only the tail of the file name fails.
                assertTrue(Lists.audio_links[g][s].endsWith("/" + Lists.audio_save_name[g][s]));
            }
        }
    }

    @Test
    public void everyLinkIsBuiltFromTheDomainName() {
        assertTrue(Lists.getDomain().startsWith("http://"));
        assertTrue(Lists.getDomain().endsWith(".in"));
        assertEquals(Lists.getDomain(), Lists.domain_name);
        for (String[] row : Lists.audio_links) {
            for (String link : row) {
                assertFalse(link, link.startsWith("null"));
                assertTrue(link, link.startsWith(Lists.domain_name + "/bhaj/"));
            }
        }
    }

    @Test
    public void saveNamesAreUniqueInARow() {
        for (String[] row : Lists.audio_save_name) {
            Set<String> names = new HashSet<String>();
            for (String name : row) {
                // Set.add returns false on a repeat, and passing the name as the message shows
                // which one. Each save name becomes a file in one folder, so a repeat would put
                // two songs on one path.
                assertTrue(name, names.add(name));
            }
        }
    }
}
