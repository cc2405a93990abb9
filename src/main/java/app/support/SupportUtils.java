/*
 * Collects unrelated static helpers shared across the app: precondition checks that throw on
 * failure, small parsers for media headers (WAV RIFF/fmt chunks, Vorbis header bytes) and XML
 * attributes, intent helpers for feedback mail and payload extras, API-gated trace sections, and
 * setup helpers for pinned TLS sockets, named thread factories and executor shutdown hooks. No
 * state is shared between methods; the only internal links are sendFeedbackEmail going through
 * startIntentWithNewTask and parseWav using checkState. Callers must pair beginTrace with endTrace
 * on the same thread.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Trace;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.crashlytics.android.core.CrashlyticsPinningInfoProvider;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import app.interstitial.PromoCard;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.wav.ChunkHeader;
import com.google.android.exoplayer2.extractor.wav.WavHeader;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import io.fabric.sdk.android.services.common.ExecutorShutdownHook;
import io.fabric.sdk.android.services.common.NamedThreadFactory;
import io.fabric.sdk.android.services.network.PinningTrustManager;
import io.fabric.sdk.android.services.network.SystemKeyStore;

import jonathanfinerty.once.Amount;
import jonathanfinerty.once.CountChecker;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import java.io.EOFException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Various support utilities.
 */
public class SupportUtils {
  /**
   * Key under which putPayloadExtra stores a PromoCard; whoever reads the payload back must use
   * the same key.
   */
  private static final String EXTRA_PAYLOAD = "k34734792497";

  /**
   * Nothing in this class reads or writes these two fields, so they stay null until assigned from
   * outside.
   */
  public static Long defaultRevealDuration;
  public static Integer revealBackgroundRes;


  /**
   * Builds a mailto SENDTO intent whose subject is "Feedback v", then versionName plus "_" when
   * set, then the SDK level, e.g. version 2.3 on API 28 gives "Feedback v2.3_28". If the package
   * lookup fails, the subject stays "Feedback v" with no SDK number, because that append sits
   * inside the same try.
   */
  public static void sendFeedbackEmail(@NonNull Context context, @NonNull String email) {
    Uri emailUri = Uri.parse("mailto:" + email);

    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, emailUri);

    String emailString = "Feedback v";

    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

      if (!TextUtils.isEmpty(info.versionName)) {
        emailString += info.versionName + "_";
      }

      emailString += Build.VERSION.SDK_INT;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailString);

    // Any failure to start the intent, such as no app handling mailto, is printed and swallowed,
    // so the caller gets no signal.
    try {
      startIntentWithNewTask(context, emailIntent);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Delegates to Amount.moreThan to build a CountChecker for the given count.
   */
  public static CountChecker moreThan(int count) {
      return Amount.moreThan(count);
  }

  /**
   * The message is turned into a string only when the check fails; a null message becomes "null".
   */
  public static void checkArgument(boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }

  /**
   * Expired when more than timeToLiveMs have passed, or when the timestamp lies in the future
   * (negative elapsed). Example: stamp 1000, TTL 500, now 1600 gives elapsed 600 > 500, so
   * expired; at now 1500 elapsed equals 500 and it is still valid.
   */
  public static boolean isExpired(long timestampMs, long timeToLiveMs) {
    long elapsed = System.currentTimeMillis() - timestampMs;
    return elapsed < 0L || elapsed > timeToLiveMs;
  }

  /**
   * Scans the current tag's attributes in order and returns the first exact, case-sensitive match,
   * or null when absent; name must be non-null because equals is called on it.
   */
  public static String findAttributeValue(XmlPullParser parser, String name) {
    int attributeCount = parser.getAttributeCount();
    for (int i = 0; i < attributeCount; i++) {
      if (name.equals(parser.getAttributeName(i))) {
        return parser.getAttributeValue(i);
      }
    }
    return null;
  }

  /**
   * Accepts start <= index < limit and returns the index unchanged so it can be used inline;
   * anything else throws IndexOutOfBoundsException.
   */
  public static int checkIndex(int index, int start, int limit) {
    if (index < start || index >= limit) {
      throw new IndexOutOfBoundsException();
    }
    return index;
  }

  public static void checkState(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }

  public static boolean isAudioMimeType(String mimeType) {
      return getMainMimeType(mimeType).equals("audio");
  }

  public static boolean isVideoMimeType(String mimeType) {
      return getMainMimeType(mimeType).equals("video");
  }

  /**
   * Returns the text before the first slash, e.g. "audio/mp4a-latm" gives "audio"; a string
   * without a slash throws IllegalArgumentException. The audio and video checks above compare this
   * case-sensitively.
   */
  public static String getMainMimeType(String mimeType) {
      int slashIndex = mimeType.indexOf('/');
      if (slashIndex == -1) {
          throw new IllegalArgumentException("Invalid mime type: " + mimeType);
      }
      return mimeType.substring(0, slashIndex);
  }

  /**
   * android.os.Trace exists only from API 18, so below that both trace calls do nothing.
   */
  public static void beginTrace(String sectionName) {
      if (Util.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
          Trace.beginSection(sectionName);
      }
  }

  public static void endTrace() {
      if (Util.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
          Trace.endSection();
      }
  }

  @CheckResult
  public static boolean hasFlag(int flags, int flagToTest) {
    // True only when every bit of flagToTest is set, e.g. flags 0b0110 with test 0b0010 is true
    // but test 0b0011 is false; a zero flagToTest always returns true.
    return (flags & flagToTest) == flagToTest;
  }

  /**
   * Maps a status code to 0 for 2xx and 4xx, and to 1 for 3xx and every other value, including
   * 1xx, 5xx and out-of-range codes.
   */
  public static int classifyHttpStatus(int responseCode) {
    if (responseCode >= 200 && responseCode <= 299) {
      // 2xx: Success
      return 0;
    } else if (responseCode >= 300 && responseCode <= 399) {
      // 3xx: Redirection
      return 1;
    } else if (responseCode >= 400 && responseCode <= 499) {
      // 4xx: Client Error
      return 0;
    } else {
      // Any other code, e.g. 5xx
      return 1;
    }
  }

  /**
   * Counts positions up to and including the highest set bit, e.g. 5 (binary 101) gives 3 and 1
   * gives 1; zero and negative values return 0 because the loop needs value > 0.
   */
  public static int bitLength(int value) {
    int bitCount = 0;
    while (value > 0) {
      value >>>= 1;
      bitCount++;
    }
    return bitCount;
  }

  /**
   * Peeks the WAV header without consuming input: checks a RIFF chunk of WAVE type, skips chunks
   * until "fmt ", reads its 16 fixed bytes, validates alignment, bit depth and format type, then
   * skips any extension bytes. Returns null for non-RIFF, non-WAVE, unsupported depth or type, and
   * throws ParserException on an alignment mismatch. The input must be a DefaultExtractorInput
   * since it is cast for peeking.
   */
  public static WavHeader parseWav(ExtractorInput input)
          throws ParserException, AssetDataSource.AssetDataSourceException,
          ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
          HttpDataSource.HttpDataSourceException, EOFException, InterruptedException {
      if (input == null) {
          throw new NullPointerException();
      }

      // Sixteen bytes hold both a chunk header and the fixed fmt fields read below.
      ParsableByteArray scratch = new ParsableByteArray(16);
      ChunkHeader riffChunkHeader = ChunkHeader.peek(input, scratch);

      if (riffChunkHeader.id != Util.getIntegerCodeForString("RIFF")) {
          return null;
      }

      DefaultExtractorInput peekableInput = (DefaultExtractorInput) input;
      // The RIFF chunk header has already been peeked, so the next four bytes are the form type.
      peekableInput.peekFully(scratch.data, 0, 4, false);
      scratch.setPosition(0);
      int riffType = scratch.readInt();
      if (riffType != Util.getIntegerCodeForString("WAVE")) {
          String message = "Unsupported RIFF format: " + riffType;
          return null;
      }

      ChunkHeader chunkHeader = ChunkHeader.peek(input, scratch);
      // Each other chunk is skipped by its declared size; running out of input before "fmt " ends
      // in an exception from the peek.
      while (chunkHeader.id != Util.getIntegerCodeForString("fmt ")) {
          peekableInput.advancePeekPosition((int) chunkHeader.size, false);
          chunkHeader = ChunkHeader.peek(input, scratch);
      }
      checkState(chunkHeader.size >= 16L);
      peekableInput.peekFully(scratch.data, 0, 16, false);
      scratch.setPosition(0);
      int type = scratch.readLittleEndianUnsignedShort();
      int numberOfChannels = scratch.readLittleEndianUnsignedShort();
      int sampleRateHz = scratch.readLittleEndianUnsignedIntToInt();
      int averageBytesPerSecond = scratch.readLittleEndianUnsignedIntToInt();
      int blockAlignment = scratch.readLittleEndianUnsignedShort();
      int bitsPerSample = scratch.readLittleEndianUnsignedShort();
      // Alignment must equal bytes per frame, e.g. 2 channels at 16 bits gives 2 * 16 / 8 = 4.
      int expectedBlockAlignment = numberOfChannels * bitsPerSample / 8;
      if (blockAlignment != expectedBlockAlignment) {
          throw new ParserException("Expected block alignment: " + expectedBlockAlignment + "; got: "
                  + blockAlignment);
      }
      // A result of 0 from getPcmEncoding is treated as an unsupported depth and yields null.
      int encoding = Util.getPcmEncoding(bitsPerSample);
      if (encoding == 0) {
          String message = "Unsupported WAV bit depth: " + bitsPerSample;
          return null;
      }
      if (type != 1 && type != 65534) {
          String message = "Unsupported WAV format type: " + type;
          return null;
      }

      // If present, skip extensionSize and extension bytes.
      peekableInput.advancePeekPosition((int) chunkHeader.size - 16, false);

      // The peek position has already been moved past the rest of the fmt chunk, e.g. an 18-byte
      // chunk skips 2 more bytes after the 16 read, so callers continue peeking after it.
      return new WavHeader(numberOfChannels, sampleRateHz, averageBytesPerSecond, blockAlignment,
              bitsPerSample, encoding);
  }

  public static void checkArgument(boolean expression) {
      if (!expression) {
          throw new IllegalArgumentException();
      }
  }

  public static boolean isStartTagNamed(XmlPullParser parser, String name)
          throws XmlPullParserException {
      // getEventType does not advance the parser; the result is true only on a START_TAG with
      // exactly this name.
      return parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(name);
  }

  /**
   * A non-Activity context such as the application context needs FLAG_ACTIVITY_NEW_TASK or
   * startActivity throws; an Activity keeps the new screen in its own task. The flag is added to
   * the caller's intent object itself.
   */
  public static void startIntentWithNewTask(@NonNull Context context, @NonNull Intent intent) {
      if (!(context instanceof Activity)) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }

      context.startActivity(intent);
  }

  /**
   * Returns the Java class behind a Kotlin class reference, replacing primitives with their boxed
   * wrappers, e.g. int becomes Integer and void becomes Void. Null input fails through the
   * Intrinsics parameter check, and a KClass that is not a ClassReference makes the cast throw
   * ClassCastException.
   */
  public static final <T> Class<T> toJavaClass(KClass<T> kClass) {
    if (kClass == null) {
      Intrinsics.checkNotNullParameter(null, "kClass");
      throw null;
    }
    Class jClass = ((ClassReference) kClass).getJClass();
    if (!jClass.isPrimitive()) {
      return jClass;
    }
    switch (jClass.getName()) {
      case "long":
        jClass = Long.class;
        break;
      case "short":
        jClass = Short.class;
        break;
      case "float":
        jClass = Float.class;
        break;
      case "double":
        jClass = Double.class;
        break;
      case "char":
        jClass = Character.class;
        break;
      case "byte":
        jClass = Byte.class;
        break;
      case "boolean":
        jClass = Boolean.class;
        break;
      case "int":
        jClass = Integer.class;
        break;
      case "void":
        jClass = Void.class;
        break;
      default:
        break;
    }
    return jClass;
  }

  /**
   * Builds a TLS SSLContext whose only trust manager is a PinningTrustManager over the provider's
   * key store stream and password, with no key managers and the default random source; each call
   * creates a fresh context.
   */
  public static final SSLSocketFactory createPinnedSocketFactory(CrashlyticsPinningInfoProvider pinningInfoProvider) throws KeyManagementException, NoSuchAlgorithmException {
    SSLContext context = SSLContext.getInstance("TLS");
    SystemKeyStore keyStore = new SystemKeyStore(pinningInfoProvider.getKeyStoreStream(), pinningInfoProvider.getKeyStorePassword());
    PinningTrustManager trustManager = new PinningTrustManager(keyStore, pinningInfoProvider);
    context.init(null, new TrustManager[]{trustManager}, null);
    return context.getSocketFactory();
  }

  /**
   * The counter starts at 1 and belongs to this factory alone, so two factories with the same
   * prefix number their threads independently.
   */
  public static final ThreadFactory newNamedThreadFactory(final String prefix) {
    final AtomicLong threadNumber = new AtomicLong(1L);
    return new NamedThreadFactory(prefix, threadNumber);
  }

  /**
   * Writes the message, a fixed label and the stack trace to standard error; th must be non-null.
   */
  public static final void logReportedException(String str, Throwable th) {
    System.err.println(str);
    System.err.println("Reported exception:");
    th.printStackTrace();
  }

  public static final void logSlf4j(String str) {
    System.err.println("SLF4J: " + str);
  }

  /**
   * Registers a JVM shutdown hook thread that runs ExecutorShutdownHook on the executor with a
   * two-second timeout; every call adds another hook.
   */
  public static final void registerShutdownHook(String str, ExecutorService executorService) {
    Thread thread = new Thread(new ExecutorShutdownHook(str, executorService, 2L, TimeUnit.SECONDS), "Crashlytics Shutdown Hook for " + str);
    Runtime.getRuntime().addShutdownHook(thread);
  }

  public static void putPayloadExtra(Intent intent, @NonNull PromoCard payload) {
    // Writing under the same key replaces any payload already in the intent.
    intent.putExtra(EXTRA_PAYLOAD, payload);
  }

  /**
   * Checks a Vorbis header packet: at least 7 bytes, a first byte equal to headerType, then the
   * letters "vorbis". With quiet set a mismatch returns false, otherwise it throws
   * ParserException. On success the reader has advanced 7 bytes; on a letter mismatch it stops
   * partway, since the reads short-circuit.
   */
  public static boolean checkVorbisHeader(int headerType, ParsableByteArray reader, boolean quiet)
          throws ParserException {
    if (reader.bytesLeft() < 7) {
      if (!quiet) {
        throw new ParserException("too short header: " + reader.bytesLeft());
      }
      return false;
    }
    int packetType = reader.readUnsignedByte();
    if (packetType != headerType) {
      if (!quiet) {
        throw new ParserException(
                "expected header type " + Integer.toHexString(headerType));
      }
      return false;
    }
    if (reader.readUnsignedByte() != 'v'
            || reader.readUnsignedByte() != 'o'
            || reader.readUnsignedByte() != 'r'
            || reader.readUnsignedByte() != 'b'
            || reader.readUnsignedByte() != 'i'
            || reader.readUnsignedByte() != 's') {
      if (!quiet) {
        throw new ParserException("expected characters 'vorbis'");
      }
      return false;
    }

    return true;
  }
}
