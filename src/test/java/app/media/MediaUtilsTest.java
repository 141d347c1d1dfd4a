/*
 * Checks two static helpers of MediaUtils under Robolectric. The first test checks that unzip
 * writes each entry beside the zip, keeping entry paths as subfolders, and that deleteRecursively
 * then removes the whole folder. The second checks that isRapidTap, timed by the shadowed system
 * clock, flags a second tap made within one second of the first.
 */
package app.media;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {

    @Test
    public void unzipExtractsBesideTheZipKeepingFolders() throws Exception {
        File spack = MediaUtils.getSpackDir(RuntimeEnvironment.getApplication());
        File zip = new File(spack, "Pack1.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // A directory entry and then a file inside it: after unzip, s1.png must sit in
            // spack/Pack1 with its bytes intact, while tray.png lands directly in spack.
            out.putNextEntry(new ZipEntry("Pack1/"));
            out.putNextEntry(new ZipEntry("Pack1/s1.png"));
            out.write("one".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("tray.png"));
            out.write("tray".getBytes(StandardCharsets.UTF_8));
        }
        MediaUtils.unzip(zip.getAbsolutePath());
        assertEquals("one", new String(Files.readAllBytes(new File(spack, "Pack1/s1.png").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(spack, "tray.png").isFile());

        MediaUtils.deleteRecursively(spack);
        assertFalse(spack.exists());
    }

    @Test
    public void rapidTapIsIgnoredForASecond() throws Exception {
        java.lang.reflect.Field last = MediaUtils.class.getDeclaredField("lastTapTime");
        last.setAccessible(true);
        last.setLong(null, 0L); // no tap yet (statics outlive a test's clock)
        // The clock does not move between the first two calls, so the second one falls inside the
        // one-second window. Advancing by 1001 ms, just past a second, makes the third call a
        // fresh tap again.
        assertFalse(MediaUtils.isRapidTap());
        assertTrue(MediaUtils.isRapidTap());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1001));
        assertFalse(MediaUtils.isRapidTap());
    }
}
