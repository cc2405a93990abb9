/*
 * Covers SupportUtils' helpers. These include WAV and Vorbis header checks on ExoPlayer extractor
 * types, MIME type splitting, HTTP status classes, bit lengths, XML attribute lookup and
 * precondition checks. Flag and expiry tests, Kotlin class mapping, the feedback mail intent,
 * named thread factories and a pinned socket factory are covered too. wav and bytes build the
 * exact bytes each parse reads, so each bad header differs from a valid one in a single field.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.util.Xml;

import com.crashlytics.android.core.CrashlyticsPinningInfoProvider;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.wav.WavHeader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.ThreadFactory;

import kotlin.jvm.internal.Reflection;

@RunWith(RobolectricTestRunner.class)
public class SupportUtilsTest {
    /** A WAV header: RIFF/WAVE, an optional LIST chunk, then fmt with the given fields. */
    private static DefaultExtractorInput wav(String riff, String wave, boolean list, int type, int channels, int blockAlign, int bits) {
        // 64 bytes fit the largest header: 12 bytes for RIFF, size and WAVE, 12 for the LIST chunk
        // and 24 for fmt, all little-endian.
        ByteBuffer b = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        b.put(riff.getBytes(StandardCharsets.US_ASCII)).putInt(56).put(wave.getBytes(StandardCharsets.US_ASCII));
        // The LIST chunk carries a 4-byte body that the parser must skip to reach fmt.
        if (list) b.put("LIST".getBytes(StandardCharsets.US_ASCII)).putInt(4).putInt(0);
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) type).putShort((short) channels)
                .putInt(44100).putInt(44100 * blockAlign).putShort((short) blockAlign).putShort((short) bits);
        return new DefaultExtractorInput(b.array());
    }

    private static ParsableByteArray bytes(int... values) {
        ParsableByteArray array = new ParsableByteArray(values.length);
        // Values go straight into the backing array, whose limit is its length.
        for (int i = 0; i < values.length; i++) array.data[i] = (byte) values[i];
        return array;
    }

    @Test
    public void parseWavReadsRealHeader() throws Exception {
        WavHeader header = SupportUtils.parseWav(wav("RIFF", "WAVE", true, 1, 2, 4, 16));
        assertEquals(2, header.numChannels);
        assertEquals(44100, header.sampleRateHz);
        assertEquals(176400, header.averageBytesPerSecond);
        assertEquals(16, header.bitsPerSample);
        assertEquals(2, header.encoding);
    }

    @Test
    public void parseWavRejectsBadHeaders() throws Exception {
        assertNull(SupportUtils.parseWav(wav("RIFX", "WAVE", false, 1, 2, 4, 16)));
        assertNull(SupportUtils.parseWav(wav("RIFF", "AVI ", false, 1, 2, 4, 16)));
        assertNull(SupportUtils.parseWav(wav("RIFF", "WAVE", false, 1, 2, 3, 12)));     // bit depth
        assertNull(SupportUtils.parseWav(wav("RIFF", "WAVE", false, 3, 2, 4, 16)));     // float format
        // Block align 3 does not match 2 channels × 16 bits / 8 = 4, and this mismatch throws
        // instead of returning null.
        try {
            SupportUtils.parseWav(wav("RIFF", "WAVE", false, 1, 2, 3, 16));
            fail();
        } catch (ParserException expected) {
        }
        try {
            SupportUtils.parseWav(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void checkVorbisHeaderAcceptsOnlyVorbis() throws Exception {
        // With the last argument false, any mismatch throws ParserException. With true, the same
        // short input, wrong header type or wrong name returns false instead.
        assertTrue(SupportUtils.checkVorbisHeader(1, bytes(1, 'v', 'o', 'r', 'b', 'i', 's'), false));
        assertFalse(SupportUtils.checkVorbisHeader(1, bytes(1, 'v', 'o', 'r'), true));
        assertFalse(SupportUtils.checkVorbisHeader(3, bytes(1, 'v', 'o', 'r', 'b', 'i', 's'), true));
        assertFalse(SupportUtils.checkVorbisHeader(1, bytes(1, 'v', 'o', 'r', 'b', 'i', 'x'), true));
        for (ParsableByteArray bad : new ParsableByteArray[]{bytes(1, 'v'), bytes(5, 'v', 'o', 'r', 'b', 'i', 's'), bytes(1, 'o', 'p', 'u', 's', 'x', 'x')}) {
            try {
                SupportUtils.checkVorbisHeader(1, bad, false);
                fail();
            } catch (ParserException expected) {
            }
        }
    }

    @Test
    public void smallHelpers() throws Exception {
        // The main type is the part before '/', and a string with no slash throws
        // IllegalArgumentException.
        assertEquals("audio", SupportUtils.getMainMimeType("audio/mp4"));
        assertTrue(SupportUtils.isAudioMimeType("audio/ogg"));
        assertTrue(SupportUtils.isVideoMimeType("video/mp4"));
        assertFalse(SupportUtils.isVideoMimeType("audio/mp4"));
        try {
            SupportUtils.getMainMimeType("audio");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertEquals("0101", "" + SupportUtils.classifyHttpStatus(204) + SupportUtils.classifyHttpStatus(301)
                + SupportUtils.classifyHttpStatus(404) + SupportUtils.classifyHttpStatus(503));
        // bitLength gives the bits needed: 0 for 0, 1 for 1, 8 for 255 and 9 for 256.
        assertEquals("0189", "" + SupportUtils.bitLength(0) + SupportUtils.bitLength(1) + SupportUtils.bitLength(255) + SupportUtils.bitLength(256));

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new java.io.StringReader("<item name=\"a\" value=\"b\"/>"));
        // next() moves to the start tag, so the helpers see its name and attributes.
        parser.next();
        assertTrue(SupportUtils.isStartTagNamed(parser, "item"));
        assertFalse(SupportUtils.isStartTagNamed(parser, "other"));
        assertEquals("b", SupportUtils.findAttributeValue(parser, "value"));
        assertNull(SupportUtils.findAttributeValue(parser, "missing"));

        // checkIndex returns an index in [0, 3) unchanged, while 3 and -1 throw.
        assertEquals(2, SupportUtils.checkIndex(2, 0, 3));
        for (Runnable bad : new Runnable[]{() -> SupportUtils.checkIndex(3, 0, 3), () -> SupportUtils.checkIndex(-1, 0, 3),
                () -> SupportUtils.checkState(false), () -> SupportUtils.checkArgument(false), () -> SupportUtils.checkArgument(false, "m")}) {
            try {
                bad.run();
                fail();
            } catch (RuntimeException expected) {
            }
        }
        // hasFlag needs every bit of the mask: 5 (101) holds 4 (100) but not 6 (110).
        assertTrue(SupportUtils.hasFlag(5, 4));
        assertFalse(SupportUtils.hasFlag(5, 6));
        // A time 2000 ms in the past has expired for a 1000 ms duration, while one 10 ms in the
        // past has not.
        assertTrue(SupportUtils.isExpired(System.currentTimeMillis() - 2000, 1000));
        assertFalse(SupportUtils.isExpired(System.currentTimeMillis() - 10, 1000));
        // Kotlin classes for primitives map to their boxed Java classes, and String maps to
        // itself.
        assertEquals(Integer.class, SupportUtils.toJavaClass(Reflection.getOrCreateKotlinClass(int.class)));
        assertEquals(Boolean.class, SupportUtils.toJavaClass(Reflection.getOrCreateKotlinClass(boolean.class)));
        assertEquals(String.class, SupportUtils.toJavaClass(Reflection.getOrCreateKotlinClass(String.class)));
    }

    @Test
    public void feedbackMailThreadNamesAndPinnedSockets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The version name is set so the subject's format can be checked.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        SupportUtils.sendFeedbackEmail(app, "support@app.example");
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals("mailto:support@app.example", mail.getDataString());
        // The subject joins Feedback v, the version name, an underscore and the SDK level.
        assertEquals("Feedback v1.0_" + Build.VERSION.SDK_INT, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // NEW_TASK must be set because the mail intent is started from an application context.
        assertTrue((mail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ThreadFactory factory = SupportUtils.newNamedThreadFactory("io-");
        // The factory numbers threads from 1 after the given prefix.
        assertEquals("io-1", factory.newThread(() -> { }).getName());
        assertEquals("io-2", factory.newThread(() -> { }).getName());

        // An empty keystore saved with password pw gives the stream the provider returns, and the
        // factory is built from it with no pins.
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        store.load(null, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        store.store(out, "pw".toCharArray());
        assertNotNull(SupportUtils.createPinnedSocketFactory(new CrashlyticsPinningInfoProvider() {
            public InputStream getKeyStoreStream() {
                return new ByteArrayInputStream(out.toByteArray());
            }

            public String getKeyStorePassword() {
                return "pw";
            }

            public String[] getPins() {
                return new String[0];
            }
        }));
    }
}
