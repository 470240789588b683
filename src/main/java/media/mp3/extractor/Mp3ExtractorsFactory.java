package media.mp3.extractor;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;

import java.util.Map;

/**
 * A {@link ExtractorsFactory} that provides an array of extractors for the following formats:
 *
 * <ul>
 *   <li>MP3 (MPEG audio stream) ({@link Mp3Extractor})
 * </ul>
 */
public final class Mp3ExtractorsFactory implements ExtractorsFactory {

  /**
   * Shared instance; the class has no fields, so one object can serve every caller.
   */
  public static final Mp3ExtractorsFactory INSTANCE = new Mp3ExtractorsFactory();

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    return ExtractorsFactory.super.createExtractors(uri, map);
  }

  @Override
  public final Extractor[] createExtractors() {
    // This overload is final and takes no uri, so every call gets its extractors from
    // Mp3Extractor.FACTORY.
    return Mp3Extractor.FACTORY.createExtractors();
  }
}
