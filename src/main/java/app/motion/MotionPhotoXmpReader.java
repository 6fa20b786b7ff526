package app.motion;

import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;

import androidx.exifinterface.media.ExifInterface;

import com.soltefen.lego.helper.MotionPhotoDetector.EmbeddedVideo;

import java.io.IOException;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class MotionPhotoXmpReader
    implements MotionVideoDetector {

  private static final String XMP_NAMESPACE =
      "http://ns.adobe.com/xap/1.0/\u0000";

  private static final String XMP_MOTION_PHOTO_NAMESPACE =
      "http://ns.google.com/photos/1.0/camera/";

  public static boolean isNotMotionPhoto(ParcelFileDescriptor pfd)
      throws ErrnoException, IOException,
             XmlPullParserException {

    String xmp = readXmp(pfd);
    return (xmp != null) && Boolean.FALSE.equals(
        parseMotionPhotoXmp(xmp).motionPhoto);
  }

  public static String stripNamespacePrefix(String str) {
    if (str == null) {
      return "";
    }

    int pos = str.indexOf(':');
    return (pos >= 0) ? str.substring(pos + 1) : str;
  }

  public static long parseLongSafe(String str) {
    long longValue = 0L;

    if (str != null) {
      try {
        return Math.max(0L,
            Long.parseLong(str.trim()));
      } catch (NumberFormatException e) {
        // ignore
      }
    }

    return longValue;
  }

  public static String findAttributeValue(XmlPullParser parser,
      String localAttrName) {

    for (int i = 0, c = parser.getAttributeCount();
         i < c; ++i) {
      String name = parser.getAttributeName(i);
      if (localAttrName.equals(stripNamespacePrefix(name))) {
        return parser.getAttributeValue(i);
      }
    }
    return null;
  }

  public static final class MotionPhotoInfo {
    public Boolean motionPhoto;
    public long videoOffset;
    public boolean livePhotoV2;
    public long videoLength;

    public final List<ContainerItem> items = new ArrayList<>();
  }

  public static final class ContainerItem {
    public final String mime;
    public final String semantic;
    public final long length;

    public ContainerItem(String mime, String semantic, long length) {
      this.mime = mime;
      this.semantic = semantic;
      this.length = length;
    }
  }

  public static MotionPhotoInfo parseMotionPhotoXmp(String xmp)
      throws IOException, XmlPullParserException {

    int trimIndex = xmp.lastIndexOf('>');
    if (trimIndex >= 0) {
      xmp = xmp.substring(0, trimIndex + 1);
    }

    XmlPullParserFactory factory =
        XmlPullParserFactory.newInstance();
    factory.setNamespaceAware(true);

    XmlPullParser parser = factory.newPullParser();
    parser.setInput(new StringReader(xmp));

    Boolean motionPhotoOld = null;
    MotionPhotoInfo info = new MotionPhotoInfo();

    while (parser.getEventType() !=
        XmlPullParser.END_DOCUMENT) {

      if (parser.getEventType() ==
          XmlPullParser.START_TAG) {

        for (int i = 0, c = parser.getAttributeCount();
             i < c; ++i) {

          final String localAttrName =
              stripNamespacePrefix(
                  parser.getAttributeName(i));

          final String value =
              parser.getAttributeValue(i);

          if ("http://ns.oplus.com/photos/1.0/camera/".equals(
              parser.getAttributeNamespace(i))) {

            if ("OLivePhotoVersion".equals(
                localAttrName)) {
              info.livePhotoV2 =
                  "2".equals(
                      value);
            }

            if ("VideoLength".equals(
                localAttrName)) {
              info.videoLength = parseLongSafe(value);
            }
          }

          if ("MotionPhoto".equals(
              localAttrName)) {

            info.motionPhoto =
                "1".equals(
                    value);
          }

          if ("MicroVideo".equals(
              localAttrName)) {

            motionPhotoOld =
                "1".equals(
                    value);
          }

          if ("MicroVideoOffset".equals(
              localAttrName)
              || "MotionPhotoOffset".equals(
                  localAttrName)
              || "MotionPhotoVideoOffset".equals(
                  localAttrName)) {

            info.videoOffset =
                parseLongSafe(value);
          }
        }

        // Container directory items carry Mime, Semantic and Length attributes
        String itemMime =
            findAttributeValue(parser,
                "Mime");

        String itemSemantic =
            findAttributeValue(parser,
                "Semantic");

        if ((itemMime != null) && (itemSemantic != null)) {

          info.items.add(
              new ContainerItem(itemMime,
                  itemSemantic,
                  parseLongSafe(
                      findAttributeValue(parser,
                          "Length"))));
        }

        final String localName =
            stripNamespacePrefix(parser.getName());

        if ("MotionPhoto".equals(localName)
            || "MicroVideo".equals(localName)
            || "MicroVideoOffset".equals(
                localName)) {

          final String value = parser.nextText().trim();

          if ("MotionPhoto".equals(localName)) {
            info.motionPhoto =
                "1".equals(
                    value);

          } else if ("MicroVideo".equals(localName)) {
            motionPhotoOld =
                "1".equals(
                    value);

          } else {
            info.videoOffset =
                parseLongSafe(value);
          }
        }
      }
      parser.next();
    }

    if (info.motionPhoto == null) {
      info.motionPhoto = motionPhotoOld;
    }

    if (info.items.isEmpty()
        && !Boolean.TRUE.equals(info.motionPhoto)) {
      info.videoOffset = 0L;
    }

    return info;
  }

  // Looks up the XMP tag (700) in IFD0 of an Exif APP1 payload
  public static String readExifXmp(byte[] exifDataChunk) {
    if ((exifDataChunk.length < 6 + 8)
        || (exifDataChunk[0] != 'E')
        || (exifDataChunk[1] != 'x')
        || (exifDataChunk[2] != 'i')
        || (exifDataChunk[3] != 'f')
        || (exifDataChunk[4] != 0)
        || (exifDataChunk[5] != 0)) {
      return null;
    }

    final ByteOrder byteOrder;

    if ((exifDataChunk[6] == 'I')
        && (exifDataChunk[6 + 1] == 'I')) {
      byteOrder = ByteOrder.LITTLE_ENDIAN;

    } else if ((exifDataChunk[6] == 'M')
        && (exifDataChunk[6 + 1] == 'M')) {
      byteOrder = ByteOrder.BIG_ENDIAN;

    } else {
      return null;
    }

    ByteBuffer bb = ByteBuffer.wrap(exifDataChunk)
        .order(byteOrder);

    final int tiffVal =
        (int) 0xFFFF &
        bb.getShort(6 + 2);

    if (tiffVal != 0x2A) {
      return null;
    }

    final long ifdOffsetZ =
        bb.getInt(6 + 4) & 0xFFFFFFFFL;

    final int maxTiffOffset = exifDataChunk.length - 6;

    if ((ifdOffsetZ < 8) || (ifdOffsetZ > exifDataChunk.length - 8)) {
      return null;
    }

    final int ifdOffset = (int) ifdOffsetZ;

    final int ifd0EntryCount =
        (int) 0xFFFF &
        bb.getShort(ifdOffset + 6);

    final int maxEntriesFit =
        (exifDataChunk.length - (ifdOffset + 6) - 2) / 12;

    if (ifd0EntryCount >
        maxEntriesFit) {
      return null;
    }

    for (int i = 0; i < ifd0EntryCount; i++) {

      final int ifdEntryOffset =
          ifdOffset + 8 + (i * 12);

      final int tagId =
          (int) 0xFFFF &
          bb.getShort(ifdEntryOffset);

      if (tagId != 700) {
        continue;
      }

      final int valueType =
          (int) 0xFFFF &
          bb.getShort(ifdEntryOffset + 2);

      if ((valueType != 1)
          && (valueType != 2)
          && (valueType != 7)) {
        return null;
      }

      final long count =
          bb.getInt(ifdEntryOffset + 4)
              & 0xFFFFFFFFL;

      if ((count == 0) || (count > maxTiffOffset)) {
        return null;
      }

      final long valueOffsetZ;

      if (count <= 4) {
        valueOffsetZ = ifdEntryOffset + 8;

      } else {
        valueOffsetZ =
            (bb.getInt(ifdEntryOffset + 8)
                & 0xFFFFFFFFL) + 6;
      }

      if ((valueOffsetZ < 6)
          || (valueOffsetZ > exifDataChunk.length - count)) {
        return null;
      }

      final int valueOffset = (int) valueOffsetZ;

      return new String(exifDataChunk, valueOffset,
          (int) count, StandardCharsets.UTF_8);
    }

    return null;
  }

  public static String readXmp(ParcelFileDescriptor pfd)
      throws ErrnoException, IOException {
    try {
      return readXmpFromFile(pfd);

    } catch (OutOfMemoryError e) {
      throw new IOException(
          "Insufficient memory while reading motion photo metadata");
    }
  }

  public static String readXmpFromFile(ParcelFileDescriptor pfd)
      throws ErrnoException, IOException {

    final int sizeInt = 4;
    byte[] sizeArr = new byte[sizeInt];

    final int headerLen = 2;

    // Anything that does not start with a JPEG SOI marker is read through ExifInterface
    if ((Os.pread(pfd.getFileDescriptor(),
            sizeArr, 0, headerLen, 0)
        != headerLen)
        || (((int) 0xFF & sizeArr[0]) != 0xFF)
        || (((int) 0xFF & sizeArr[1]) != 0xD8)) {

      ExifInterface exifInterface =
          new ExifInterface(pfd.getFileDescriptor());

      byte[] bytes =
          exifInterface.getAttributeBytes(
              ExifInterface.TAG_XMP);

      return (bytes != null)
          ? new String(bytes, StandardCharsets.UTF_8)
          : null;
    }

    long jpegLength = pfd.getStatSize();

    long jpegPos = headerLen;

    String fallbackXmp = null;

    byte[] xmpNamespaceUtf8Bytes =
        XMP_NAMESPACE.getBytes(StandardCharsets.US_ASCII);

    while (jpegPos <=
        jpegLength - sizeInt) {

      if (Os.pread(pfd.getFileDescriptor(),
              sizeArr, 0, sizeInt, jpegPos)
          != sizeInt) {

        return fallbackXmp;
      }

      if (((int) 0xFF & sizeArr[0])
          != 0xFF) {
        return fallbackXmp;
      }

      int markerType = ((int) 0xFF & sizeArr[1]);
      if ((markerType == 0xDA)
          || (markerType == 0xD9)) {

        break;
      }

      int sectionLen =
          ((int) 0xFF &
              sizeArr[2]) << 8 |
          ((int) 0xFF &
              sizeArr[3]);

      if (sectionLen < 2) {
        return fallbackXmp;

      } else if (sectionLen >
          jpegLength - jpegPos - 2L) {

        return fallbackXmp;
      }

      if (markerType != 0xE1) {
        jpegPos += 2 + sectionLen;
        continue;
      }

      final int dataLen = sectionLen - 2;
      if (dataLen < 6) {
        jpegPos += 2 + sectionLen;
        continue;
      }

      byte[] segmentBytes = new byte[dataLen];

      if (Os.pread(pfd.getFileDescriptor(),
              segmentBytes, 0, dataLen, jpegPos + 4)
          != dataLen) {

        return fallbackXmp;
      }

      boolean isXmp =
          dataLen >= xmpNamespaceUtf8Bytes.length;

      for (int i = 0;
           isXmp
               && (i < xmpNamespaceUtf8Bytes.length);
           i++) {

        isXmp = segmentBytes[i] ==
            xmpNamespaceUtf8Bytes[i];
      }

      if (isXmp) {
        String xmpContent =
            new String(segmentBytes,
                xmpNamespaceUtf8Bytes.length,
                dataLen - xmpNamespaceUtf8Bytes.length,
                StandardCharsets.UTF_8);

        if (xmpContent.contains(
            XMP_MOTION_PHOTO_NAMESPACE)) {
          return xmpContent;

        } else if (fallbackXmp == null) {
          fallbackXmp = xmpContent;
        }

      } else {
        String exifXmp = readExifXmp(segmentBytes);

        if (exifXmp != null) {
          if (exifXmp.contains(
              XMP_MOTION_PHOTO_NAMESPACE)) {
            return exifXmp;

          } else if (fallbackXmp == null) {
            fallbackXmp = exifXmp;
          }
        }
      }

      jpegPos += 2 + sectionLen;
    }

    return fallbackXmp;
  }

  public static EmbeddedVideo selectXmpImage(
      EmbeddedVideo appended, String xmpContent) {

    return (appended == null) ? null : appended
        .withMimeType(xmpContent.contains("GainMap")
            ? "xmp_hdr_gainmap"
            : "xmp_jpeg");
  }

  @Override
  public boolean supportsMimeType(String mimeType) {
    return "image/jpeg".equalsIgnoreCase(mimeType)
        || "image/jpg".equalsIgnoreCase(mimeType)
        || "image/heic".equalsIgnoreCase(mimeType)
        || "image/heif".equalsIgnoreCase(mimeType)
        || "image/avif".equalsIgnoreCase(mimeType);
  }

  @Override
  public String getFormatName() {
    return "xmp_jpeg";
  }

  @Override
  public Boolean isMotionPhoto(ParcelFileDescriptor pfd)
      throws ErrnoException, IOException,
             XmlPullParserException {

    return findVideoRange(pfd) != null;
  }

  @Override
  public EmbeddedVideo findVideoRange(ParcelFileDescriptor pfd)
      throws ErrnoException, IOException,
             XmlPullParserException {

    String xmpContent =
        readXmp(pfd);

    if (xmpContent == null) {
      return null;
    }

    MotionPhotoInfo info =
        parseMotionPhotoXmp(xmpContent);

    if (Boolean.FALSE.equals(info.motionPhoto)) {
      return null;
    }

    long fileSize = pfd.getStatSize();
    if (fileSize <= 0L) {
      return null;
    }

    // Container items are laid out back to back at the end of the file
    long itemEnd = fileSize;
    for (int i = info.items.size() - 1;
         i > 0; --i) {

      ContainerItem item = info.items.get(i);
      if ((item.length < 0L)
          || (item.length > itemEnd)) {
        return null;
      }

      itemEnd -= item.length;

      if ("MotionPhoto".equals(
              item.semantic)
          && (item.length > 0L)
          && (item.mime != null)
          && (item.mime.startsWith("video/")
              || "application/mp4".equals(
                  item.mime))) {

        boolean hasLiveV2VideoLength =
            info.livePhotoV2
                && (info.videoLength > 0L);

        if (hasLiveV2VideoLength
            && (info.videoLength > item.length)) {
          return null;
        }

        EmbeddedVideo video =
            DetectorUtils.extractVideoTrack(pfd, itemEnd,
                hasLiveV2VideoLength ? info.videoLength : item.length);

        return (hasLiveV2VideoLength && (video != null))
            ? video.withMimeType("oplus_live_v2")
            : selectXmpImage(video, xmpContent);
      }
    }

    if ((info.videoOffset > 0L)
        && (info.videoOffset < fileSize)) {

      EmbeddedVideo video =
          DetectorUtils.extractVideoTrack(pfd,
              fileSize - info.videoOffset, info.videoOffset);

      return selectXmpImage(video, xmpContent);
    }

    return null;
  }

}
