/*
 * Pins the results of the library's file and time helpers with fixed inputs: names and suffixes
 * read from URLs, sizes in steps of 1024, millisecond durations and times, and MD5 hex digests.
 */
package com.jalsafen.android.hyx.media;

import com.android.library.core.utils.FileUtils;
import com.android.library.core.utils.MD5Util;
import com.android.library.core.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/** The rules the file and audio screens rest on: names and types from URLs, sizes, times, digests. */
@RunWith(RobolectricTestRunner.class)
public class FileAndTimeRulesTest {

    @Test
    public void fileNamesTypesAndSizes() {
        assertEquals("a.pdf", FileUtils.getUrlContrainFileName("http://127.0.0.1/files/a.pdf?v=2#p1"));
        // Only the last path segment counts. The query's c.zip and the dot in x.y are ignored, and
        // of b.tar.gz only the part after the last dot remains.
        assertEquals("gz", FileUtils.getFileSuffix("http://127.0.0.1/x.y/b.tar.gz?name=c.zip"));
        assertEquals("", FileUtils.getFileSuffix("http://127.0.0.1/x.y/readme"));
        assertEquals("500 B", FileUtils.convertStorage(500));
        // 1536 / 1024 = 1.5 KB; sizes under 1024 stay in bytes, as 500 B above shows.
        assertEquals("1.5 KB", FileUtils.convertStorage(1536));
        assertEquals("2.0 MB", FileUtils.convertStorage(2L * 1024 * 1024));
    }

    @Test
    public void timesAndDigests() {
        assertEquals("01:05", TimeUtils.stringFormatterTime(65000));
        // 3660000 ms is 61 minutes, so minutes do not roll over into hours.
        assertEquals("61:00", TimeUtils.stringFormatterTime(3660000));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        // UTC and a US locale keep the text independent of the machine's time zone and language.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals("2019-06-08 13:20", TimeUtils.millis2String(1560000000000L, format));
        // The standard MD5 test value for "abc", in lower-case hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getMD5Code("abc"));
    }
}
