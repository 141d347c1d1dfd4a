/*
 * Plain JUnit checks, with no Android runtime, of the gallery's image file filter and of the path
 * and name comparators used to order ImagesData entries.
 */
package com.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.modal.ImagesData;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ImageRulesTest {

    @Test
    public void filterKeepsImageFilesOnly() {
        ImageFileFilter filter = new ImageFileFilter();
        for (String name : new String[]{"a.jpg", "b.jpeg", "c.png", "d.gif", "e.bmp", "f.webp"}) {
            assertTrue(name, filter.accept(new File("/x", name)));
        }
        // The filter is case-sensitive, so "A.JPG" is rejected, unlike the provider's lower-cased
        // scan. A name that is only "jpg" has no extension and is rejected, as are non-image
        // types.
        for (String name : new String[]{"notes.txt", "clip.mp4", "jpg", "A.JPG"}) {
            assertFalse(name, filter.accept(new File("/x", name)));
        }
    }

    private static ImagesData file(String path) {
        // Builds an entry whose first and third arguments are the path and whose second is the
        // file's last segment.
        return new ImagesData(path, new File(path).getName(), path, null, true, false, false, 1, null);
    }

    @Test
    public void comparatorsOrderIgnoringCase() {
        List<ImagesData> list = new ArrayList<>(Arrays.asList(file("/p/Zoo/b.png"), file("/p/apple/c.png"), file("/p/Zoo/A.png")));
        // Ignoring case, "/p/apple" sorts before "/p/Zoo", and within Zoo "A.png" sorts before
        // "b.png". The two assertions check exactly that.
        Collections.sort(list, new ImagePathComparator());
        assertEquals("/p/apple/c.png", list.get(0).getDataPath());
        assertEquals("/p/Zoo/A.png", list.get(1).getDataPath());

        // Name order ignores both case and folder, giving A, b, c.
        Collections.sort(list, new ImageNameComparator());
        assertEquals(Arrays.asList("A.png", "b.png", "c.png"), Arrays.asList(list.get(0).getDataName(), list.get(1).getDataName(), list.get(2).getDataName()));
    }
}
