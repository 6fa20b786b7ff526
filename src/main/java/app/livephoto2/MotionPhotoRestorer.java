/*
 * Turns a still image plus a video file into one Motion Photo JPEG. The output is SOI, then a
 * freshly built XMP APP1 segment, then the image's remaining segments up to EOI with old XMP
 * dropped, then the raw video bytes and finally the trailer bytes. restore checks the inputs and,
 * where needed, first turns the image into a suitable JPEG in a temporary file and calls itself on
 * it. Images with a gain map go to XiaomiGainMapCodec instead. buildXmp strips motion and
 * container metadata from any existing XMP and adds a new rdf:Description whose offsets and item
 * lengths describe the bytes appended after the image.
 */
package app.livephoto2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public abstract class MotionPhotoRestorer {
    /**
     * SOI, the first two bytes of a JPEG, compared as one unsigned big-endian short.
     */
    private static final int JPEG_MARKER = 0xFFD8;

    /**
     * Written when the segment walk reaches EOI, after which it returns, so nothing after EOI in
     * the source image is copied.
     */
    private static final int EOI = 0xFFD9;

    /**
     * Identifier that opens an XMP APP1 payload, including its NUL terminator (29 bytes). It is
     * used both to recognise existing XMP segments, which are dropped, and to prefix the new one.
     */
    public static final byte[] xmpHeader = (
            "http://ns.adobe.com/xap/1.0/\0"
    ).getBytes(StandardCharsets.US_ASCII);

    /**
     * Items land in the rdf:Seq in call order, so callers add them in the order their data follows
     * the primary image; the length is written as a decimal string.
     */
    public static void appendContainerItem(Document document, Element seq, String mime,
                                           String semantic, long length) {
        Element li = document.createElementNS(
                "http://www.w3.org/1999/02/22-rdf-syntax-ns#", "rdf:li");
        li.setAttributeNS("http://www.w3.org/1999/02/22-rdf-syntax-ns#",
                "rdf:parseType", "Resource");
        Element item = document.createElementNS(
                "http://ns.google.com/photos/1.0/container/", "Container:Item");
        item.setAttributeNS("http://ns.google.com/photos/1.0/container/item/",
                "Item:Mime", mime);
        item.setAttributeNS("http://ns.google.com/photos/1.0/container/item/",
                "Item:Semantic", semantic);
        item.setAttributeNS("http://ns.google.com/photos/1.0/container/item/",
                "Item:Length", Long.toString(length));
        // Only the primary image item gets an explicit zero padding attribute.
        if ("Primary".equals(semantic)) {
            item.setAttributeNS("http://ns.google.com/photos/1.0/container/item/",
                    "Item:Padding", "0");
        }
        li.appendChild(item);
        seq.appendChild(li);
    }

    /**
     * Copies in 64 KiB chunks until read returns -1. The interrupt check between chunks makes a
     * cancelled thread fail with IOException instead of finishing the copy; neither stream is
     * closed here.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[65536];
        int n;
        while ((n = in.read(buffer)) != -1) {
            if (Thread.currentThread().isInterrupted()) {
                throw new IOException("Motion Photo restore interrupted");
            }
            out.write(buffer, 0, n);
        }
    }

    /**
     * Keeps the non-stripping behaviour, so a JPEG carrying an MPF APP2 segment makes the copy
     * fail.
     */
    public static void copyJpegSegments(DataInputStream in, DataOutputStream out)
            throws IOException {
        rewriteJpegSegments(in, out, false);
    }

    /**
     * The input must already be positioned just past SOI, and the caller writes SOI itself.
     * Segments are copied verbatim except XMP APP1, which is always dropped, and MPF APP2, which
     * is dropped when stripping and otherwise rejected. After SOS, the entropy-coded data is
     * copied byte by byte until a real marker ends the scan.
     */
    public static void rewriteJpegSegments(DataInputStream in, DataOutputStream out,
                                           boolean stripExistingGainMapMetadata)
            throws IOException {
        boolean imageScan = false;
        // Holds a marker code that the scan loop has already consumed; -1 means the next marker
        // must still be read from the stream.
        int pendingMarker = -1;
        while (true) {
            int marker;
            if (pendingMarker >= 0) {
                marker = pendingMarker;
                pendingMarker = -1;
            } else {
                if (in.readUnsignedByte() != 0xFF) {
                    throw new IOException("Invalid JPEG marker");
                }
                // Extra 0xFF fill bytes before the marker code are skipped, so FF FF FF E1 reads
                // as marker E1.
                do {
                    marker = in.readUnsignedByte();
                } while (marker == 0xFF);
            }
            // EOI is accepted only after at least one scan has ended on a marker; an image with no
            // SOS data is rejected.
            if (marker == 0xD9) {
                if (!imageScan) {
                    throw new IOException("JPEG has no image scan");
                }
                out.writeShort(EOI);
                return;
            }
            // The length field counts its own two bytes, so a length of 0x0010 gives a 14-byte
            // payload; values 0 and 1 would give a negative array size and are rejected.
            int length = in.readUnsignedShort();
            if (length < 2) {
                throw new IOException("Invalid JPEG segment length");
            }
            byte[] payload = new byte[length - 2];
            in.readFully(payload);
            // Matches APP2 payloads that start with "MPF" and a NUL byte.
            if (marker == 0xE2 && payload.length >= 4
                    && payload[0] == 'M' && payload[1] == 'P'
                    && payload[2] == 'F' && payload[3] == 0) {
                if (!stripExistingGainMapMetadata) {
                    throw new IOException("Multi-image JPEG restoration is not supported");
                }
            } else if (marker != 0xE1
                    || payload.length < xmpHeader.length
                    || !java.util.Arrays.equals(java.util.Arrays.copyOf(
                    payload, xmpHeader.length), xmpHeader)) {
                // Existing XMP APP1 segments are dropped, everything else is copied
                out.writeShort(0xFF00 | marker);
                out.writeShort(length);
                out.write(payload);
            }
            // Only SOS is followed by entropy-coded data; every other segment is complete once its
            // payload is read.
            if (marker != 0xDA) {
                continue;
            }
            // Copy entropy-coded scan data until a marker other than stuffing or RSTn
            while (true) {
                int value = in.readUnsignedByte();
                if (value != 0xFF) {
                    out.writeByte(value);
                    continue;
                }
                do {
                    value = in.readUnsignedByte();
                } while (value == 0xFF);
                // FF 00 (a stuffed data byte) and RST0 to RST7 belong to the scan and are copied
                // as-is, without the extra fill bytes.
                if (value == 0 || (value >= 0xD0 && value <= 0xD7)) {
                    out.writeByte(0xFF);
                    out.writeByte(value);
                } else {
                    // The marker that ended the scan, for example D9, has already been read, so it
                    // is handed to the outer loop through pendingMarker instead of being read
                    // again.
                    imageScan = true;
                    pendingMarker = value;
                    break;
                }
            }
        }
    }

    /**
     * Same as the full form with a presentation timestamp of 0 and a video offset of 0, so the
     * MicroVideo attributes are written.
     */
    public static byte[] buildXmp(
            byte[] existingXmp,
            long mp4Length,
            String mime,
            boolean includeMotionPhoto,
            int trailerLength,
            long gainMapLength
    ) throws IOException, ParserConfigurationException, TransformerException, SAXException {
        return buildXmp(existingXmp, mp4Length, mime, includeMotionPhoto, trailerLength,
                gainMapLength, 0L);
    }

    /**
     * Same as the full form with a video offset of 0.
     */
    public static byte[] buildXmp(
            byte[] existingXmp,
            long mp4Length,
            String mime,
            boolean includeMotionPhoto,
            int trailerLength,
            long gainMapLength,
            long presentationTimestampUs
    ) throws IOException, ParserConfigurationException, TransformerException, SAXException {
        return buildXmp(existingXmp, mp4Length, mime, includeMotionPhoto, trailerLength,
                gainMapLength, presentationTimestampUs, 0L);
    }

    /**
     * Returns the serialized XMP packet without the APP1 identifier prefix and without an XML
     * declaration. Existing XMP is parsed, or a bare x:xmpmeta root is created when it is null or
     * empty. Prior motion and container metadata is removed before the new description is added.
     */
    public static byte[] buildXmp(
            byte[] existingXmp,
            long mp4Length,
            String mime,
            boolean includeMotionPhoto,
            int trailerLength,
            long gainMapLength,
            long presentationTimestampUs,
            long mp4Offset
    ) throws IOException, ParserConfigurationException, TransformerException, SAXException {
        DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
        documentFactory.setNamespaceAware(true);
        documentFactory.setExpandEntityReferences(false);
        Document document;
        // Everything after the last '>' is cut, so trailing bytes after the closing tag, such as
        // padding or NULs, do not reach the parser.
        if (existingXmp != null && existingXmp.length > 0) {
            String xmp = new String(existingXmp, StandardCharsets.UTF_8);
            int end = xmp.lastIndexOf('>');
            if (end >= 0) {
                xmp = xmp.substring(0, end + 1);
            }
            // Extended XMP, which is split across several segments, is refused rather than partly
            // rewritten.
            if (xmp.contains("HasExtendedXMP")) {
                throw new IOException("Extended XMP restoration is not supported");
            }
            // DTDs are rejected by text match before parsing, and the resolver set below also
            // fails on any external entity the parser asks for.
            if (Pattern.compile("<!\\s*(DOCTYPE|ENTITY)\\b", Pattern.CASE_INSENSITIVE)
                    .matcher(xmp).find()) {
                throw new IOException("DTD is not allowed in XMP");
            }
            DocumentBuilder parser = documentFactory.newDocumentBuilder();
            parser.setEntityResolver((publicId, systemId) ->
                    resolveExternalEntity(publicId, systemId));
            document = parser.parse(new ByteArrayInputStream(xmp.getBytes(StandardCharsets.UTF_8)));
            // This check runs on the original, untrimmed bytes. Metadata mentioning GainMap with
            // no gain map length to describe is refused.
            if (gainMapLength == 0L
                    && new String(existingXmp, StandardCharsets.UTF_8).contains("GainMap")) {
                throw new IOException("HDR container restoration is not supported");
            }
        } else {
            DocumentBuilder builder = documentFactory.newDocumentBuilder();
            document = builder.newDocument();
            Element root = document.createElementNS("adobe:ns:meta/", "x:xmpmeta");
            document.appendChild(root);
        }
        // A negative caller value normally becomes "0". If the existing XMP holds a valid
        // non-negative timestamp, that value is reused instead. For example, -1 with
        // MotionPhotoPresentationTimestampUs="1500000" yields "1500000". When several are present,
        // the last one in document order wins, and non-numeric or negative values are ignored.
        String presentationTimestamp = Long.toString(Math.max(0L, presentationTimestampUs));
        NodeList legacyCandidates = document.getElementsByTagName("*");
        for (int i = 0; i < legacyCandidates.getLength(); i++) {
            Element candidate = (Element) legacyCandidates.item(i);
            String value = candidate.getAttributeNS(
                    "http://ns.google.com/photos/1.0/camera/",
                    "MotionPhotoPresentationTimestampUs");
            if (value.isEmpty()) {
                value = candidate.getAttributeNS(
                        "http://ns.google.com/photos/1.0/camera/",
                        "MicroVideoPresentationTimestampUs");
            }
            // Covers the timestamp written as a child element of the camera namespace instead of
            // as an attribute.
            if (value.isEmpty()
                    && "http://ns.google.com/photos/1.0/camera/".equals(candidate.getNamespaceURI())
                    && ("MotionPhotoPresentationTimestampUs".equals(candidate.getLocalName())
                    || "MicroVideoPresentationTimestampUs".equals(candidate.getLocalName()))) {
                value = candidate.getTextContent();
            }
            try {
                if (presentationTimestampUs < 0L && !value.isEmpty()
                        && Long.parseLong(value.trim()) >= 0L) {
                    presentationTimestamp = value.trim();
                }
            } catch (NumberFormatException ignored) {
            }
        }
        // getElementsByTagNameNS returns a live list, so the nodes are copied out first; removing
        // them while walking the live list would skip entries.
        NodeList oldDirectories = document.getElementsByTagNameNS(
                "http://ns.google.com/photos/1.0/container/", "Directory");
        java.util.List<Node> oldDirectoryNodes = new java.util.ArrayList<>();
        for (int i = 0; i < oldDirectories.getLength(); i++) {
            oldDirectoryNodes.add(oldDirectories.item(i));
        }
        for (Node directory : oldDirectoryNodes) {
            Node parent = directory.getParentNode();
            if (parent != null) {
                parent.removeChild(directory);
            }
        }
        // The snapshot is walked from the end. Attributes are also walked backwards because
        // removing one shifts the indices of those after it in the attribute map.
        NodeList allElements = document.getElementsByTagName("*");
        java.util.List<Element> elementsForAttributes = new java.util.ArrayList<>();
        for (int i = 0; i < allElements.getLength(); i++) {
            elementsForAttributes.add((Element) allElements.item(i));
        }
        for (int elementIndex = elementsForAttributes.size() - 1; elementIndex >= 0;
             elementIndex--) {
            Element currentElement = elementsForAttributes.get(elementIndex);
            for (int i = currentElement.getAttributes().getLength() - 1; i >= 0; i--) {
                Node attribute = currentElement.getAttributes().item(i);
                // Removes camera attributes named MotionPhoto* or MicroVideo*, and every attribute
                // in the OpCamera namespace, so stale offsets and lengths cannot contradict the
                // new ones.
                if (("http://ns.google.com/photos/1.0/camera/".equals(
                        attribute.getNamespaceURI()) && isMotionVideoName(
                        attribute.getLocalName()))
                        || "http://ns.oplus.com/photos/1.0/camera/".equals(
                        attribute.getNamespaceURI())) {
                    currentElement.removeAttributeNode((org.w3c.dom.Attr) attribute);
                }
            }
            // Element-form motion properties are removed with their whole subtree.
            if ("http://ns.google.com/photos/1.0/camera/".equals(currentElement.getNamespaceURI())
                    && isMotionVideoName(currentElement.getLocalName())) {
                Node parent = currentElement.getParentNode();
                if (parent != null) {
                    parent.removeChild(currentElement);
                }
            }
        }
        // The first rdf:RDF is reused; without one, a new one is added under the document root.
        Element rdf;
        NodeList list = document.getElementsByTagNameNS(
                "http://www.w3.org/1999/02/22-rdf-syntax-ns#", "RDF");
        if (list.getLength() > 0) {
            rdf = (Element) list.item(0);
        } else {
            rdf = document.createElementNS(
                    "http://www.w3.org/1999/02/22-rdf-syntax-ns#", "rdf:RDF");
            document.getDocumentElement().appendChild(rdf);
        }
        // A new description is always appended, even when includeMotionPhoto is false, so the
        // MicroVideo or OpCamera attributes still get written.
        Element description = document.createElementNS(
                "http://www.w3.org/1999/02/22-rdf-syntax-ns#", "rdf:Description");
        description.setAttributeNS(
                "http://www.w3.org/1999/02/22-rdf-syntax-ns#", "rdf:about", ""
        );
        if (includeMotionPhoto) {
            description.setAttributeNS(
                    "http://ns.google.com/photos/1.0/camera/", "GCamera:MotionPhoto", "1"
            );
            description.setAttributeNS(
                    "http://ns.google.com/photos/1.0/camera/", "GCamera:MotionPhotoVersion", "1"
            );
            description.setAttributeNS(
                    "http://ns.google.com/photos/1.0/camera/",
                    "GCamera:MotionPhotoPresentationTimestampUs", presentationTimestamp
            );
        }
        // With no extra offset, MicroVideoOffset counts from the start of the video to the end of
        // the file, since the video is followed only by the trailer. For example, a 3,000,000-byte
        // video with a 500-byte trailer gives "3000500".
        if (mp4Offset == 0L) {
            description.setAttributeNS(
                    "http://ns.google.com/photos/1.0/camera/", "GCamera:MicroVideo", "1"
            );
            description.setAttributeNS(
                    "http://ns.google.com/photos/1.0/camera/", "GCamera:MicroVideoVersion", "1"
            );
            description.setAttributeNS(
                    "http://ns.google.com/photos/1.0/camera/", "GCamera:MicroVideoOffset",
                    Long.toString(mp4Length + trailerLength)
            );
            description.setAttributeNS(
                    "http://ns.google.com/photos/1.0/camera/",
                    "GCamera:MicroVideoPresentationTimestampUs", presentationTimestamp
            );
        }
        // A positive offset writes the OpCamera attributes instead, with VideoLength set to the
        // video size alone. A negative offset writes neither group.
        if (mp4Offset > 0L) {
            description.setAttributeNS(
                    "http://ns.oplus.com/photos/1.0/camera/",
                    "OpCamera:MotionPhotoPrimaryPresentationTimestampUs",
                    presentationTimestamp
            );
            description.setAttributeNS(
                    "http://ns.oplus.com/photos/1.0/camera/",
                    "OpCamera:MotionPhotoOwner", "oplus"
            );
            description.setAttributeNS(
                    "http://ns.oplus.com/photos/1.0/camera/",
                    "OpCamera:OLivePhotoVersion", "2"
            );
            description.setAttributeNS(
                    "http://ns.oplus.com/photos/1.0/camera/", "OpCamera:VideoLength",
                    Long.toString(mp4Length)
            );
        }
        // Items are ordered Primary, optional GainMap, MotionPhoto, optional trailer. The
        // MotionPhoto length includes mp4Offset, so a 2,000,000-byte video with offset 4096 is
        // listed as 2004096.
        Element directory = document.createElementNS(
                "http://ns.google.com/photos/1.0/container/", "Container:Directory");
        Element seq = document.createElementNS("http://www.w3.org/1999/02/22-rdf-syntax-ns#", "rdf:Seq");
        directory.appendChild(seq);
        appendContainerItem(document, seq, "image/jpeg", "Primary", 0L);
        if (gainMapLength > 0L) {
            appendContainerItem(document, seq, "image/jpeg", "GainMap", gainMapLength);
        }
        appendContainerItem(document, seq, mime, "MotionPhoto", mp4Length + mp4Offset);
        if (includeMotionPhoto && trailerLength > 0) {
            appendContainerItem(document, seq, "application/octet-stream", "SamsungSEF",
                    trailerLength);
        }
        // The directory is built every time but attached only for Motion Photo output.
        if (includeMotionPhoto) {
            description.appendChild(directory);
        }
        rdf.appendChild(description);
        // Serializes the whole DOM, including any metadata kept from the original XMP.
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
        transformer.transform(new DOMSource(document), new StreamResult(output));
        return output.toByteArray();
    }

    /**
     * Reads only the first two bytes; a file shorter than that makes readUnsignedShort throw
     * EOFException.
     */
    public static boolean isJpegFile(File file) throws IOException {
        try (DataInputStream input = new DataInputStream(new FileInputStream(file))) {
            return input.readUnsignedShort() == JPEG_MARKER;
        }
    }

    /**
     * A prefix match, so MotionPhotoVersion, MicroVideoOffset and the two timestamp names all
     * count.
     */
    public static boolean isMotionVideoName(String localName) {
        return localName != null && (localName.startsWith("MotionPhoto")
                || localName.startsWith("MicroVideo"));
    }

    /**
     * Installed as the parser's entity resolver; it ignores its arguments and fails on every
     * lookup.
     */
    public static org.xml.sax.InputSource resolveExternalEntity(String name, String baseURI)
            throws SAXException {
        throw new SAXException("External entities are not allowed in XMP");
    }

    /**
     * Restores with a video offset of 0.
     */
    public static void restore(
            File imageFile,
            File mp4File,
            File outputFile,
            byte[] existingXmp,
            boolean includeMotionPhoto,
            byte[] trailer
    ) throws IOException, ParserConfigurationException, TransformerException, SAXException {
        restore(imageFile, mp4File, outputFile, existingXmp, includeMotionPhoto, trailer, 0L);
    }

    /**
     * Canonical paths are compared so that two different spellings of the same file are still
     * caught; opening the output would otherwise truncate an input before it is read.
     */
    public static void restore(
            File imageFile,
            File mp4File,
            File outputFile,
            byte[] existingXmp,
            boolean includeMotionPhoto,
            byte[] trailer,
            long gpsVideoOffset
    ) throws IOException, ParserConfigurationException, TransformerException, SAXException {
        if (imageFile.getCanonicalFile().equals(outputFile.getCanonicalFile())
                || mp4File.getCanonicalFile().equals(outputFile.getCanonicalFile())) {
            throw new IOException("Restore output must differ from inputs");
        }
        // A non-JPEG image is replaced by a JPEG cover and restored through the same path. The
        // cover is deleted in finally even when the nested restore fails.
        if (!isJpegFile(imageFile)) {
            File cover = LivePhotoCovers.ensureJpegCover(imageFile);
            try {
                restore(cover, mp4File, outputFile, existingXmp, includeMotionPhoto, trailer,
                        gpsVideoOffset);
            } finally {
                cover.delete();
            }
            return;
        }
        // An image whose XMP marks it HDR but which has no gain map is rewritten with its XMP and
        // MPF segments stripped into a temporary file beside it. The restore then reruns with
        // existingXmp null, so the HDR metadata is not carried over.
        if (XiaomiGainMapCodec.hasHdrXmp(imageFile)
                && !XiaomiGainMapCodec.hasGainMap(imageFile)) {
            File converted = File.createTempFile("livephoto-sdr-", ".jpg",
                    imageFile.getParentFile());
            try {
                try (DataInputStream in = new DataInputStream(new java.io.BufferedInputStream(
                        new FileInputStream(imageFile)));
                     DataOutputStream out = new DataOutputStream(new java.io.BufferedOutputStream(
                             new FileOutputStream(converted)))) {
                    if (in.readUnsignedShort() != JPEG_MARKER) {
                        throw new IOException("Not a JPEG");
                    }
                    out.writeShort(JPEG_MARKER);
                    rewriteJpegSegments(in, out, true);
                }
                restore(converted, mp4File, outputFile, null, includeMotionPhoto, trailer,
                        gpsVideoOffset);
            } finally {
                converted.delete();
            }
            return;
        }
        // The header read below needs 12 bytes: the 4-byte box size, the 'ftyp' type at bytes 4 to
        // 7, and the major brand at bytes 8 to 11.
        if (mp4File.length() < 16) {
            throw new IOException("Unsupported LivePhoto inputs");
        }
        byte[] header = new byte[12];
        try (DataInputStream headerInput = new DataInputStream(new FileInputStream(mp4File))) {
            headerInput.readFully(header);
        }
        if (header[4] != 'f' || header[5] != 't' || header[6] != 'y' || header[7] != 'p') {
            throw new IOException("Unsupported video container");
        }
        // The container must expose at least one track whose MIME starts with "video/"; the
        // extractor is released even when setDataSource throws.
        android.media.MediaExtractor extractor = new android.media.MediaExtractor();
        try {
            extractor.setDataSource(mp4File.getAbsolutePath());
            boolean videoFound = false;
            for (int track = 0; track < extractor.getTrackCount(); track++) {
                String mime = extractor.getTrackFormat(track).getString(android.media.MediaFormat.KEY_MIME);
                videoFound |= mime != null && mime.startsWith("video/");
            }
            if (!videoFound) {
                throw new IOException("LivePhoto contains no video track");
            }
        } finally {
            extractor.release();
        }

        // Gain-map images are written entirely by XiaomiGainMapCodec, including their XMP, so none
        // of the steps below run for them.
        if (XiaomiGainMapCodec.hasGainMap(imageFile)) {
            XiaomiGainMapCodec.writeHdrJpeg(imageFile, mp4File, outputFile,
                    includeMotionPhoto, trailer, gpsVideoOffset, existingXmp);
            return;
        }

        // A major brand starting with "qt" marks a QuickTime file; any other ftyp brand is
        // labelled MP4.
        String mime = header[8] == 'q' && header[9] == 't'
                ? "video/quicktime" : "video/mp4";
        // The trailer must be non-null because its length sizes the trailer item, and the video
        // file's full size is used as its length.
        byte[] xmp = buildXmp(existingXmp, mp4File.length(), mime, includeMotionPhoto,
                trailer.length, 0L, Mp4Boxes.getVideoDurationUs(imageFile, mp4File),
                gpsVideoOffset);
        // The APP1 length field is 16-bit and counts itself plus the 29-byte identifier. For
        // example, 60,000 bytes of XMP give 60,031, and anything above 65,504 bytes of XMP is
        // rejected.
        if (xmp.length + xmpHeader.length + 2 > 65535) {
            throw new IOException("XMP exceeds JPEG APP1 limit");
        }
        try (DataInputStream image = new DataInputStream(new java.io.BufferedInputStream(new FileInputStream(imageFile)));
             DataOutputStream output = new DataOutputStream(new java.io.BufferedOutputStream(new FileOutputStream(outputFile)))) {
            if (image.readUnsignedShort() != JPEG_MARKER) {
                throw new IOException("Not a JPEG");
            }
            // The new APP1 goes straight after SOI and before every copied segment; the original
            // XMP segment is dropped during the copy.
            output.writeShort(JPEG_MARKER);
            output.writeShort(0xFFE1);
            output.writeShort(xmp.length + xmpHeader.length + 2);
            output.write(xmpHeader);
            output.write(xmp);
            copyJpegSegments(image, output);
            // The video is appended right after EOI and the trailer after it, which is the layout
            // the XMP offsets and item lengths describe.
            try (InputStream mp4 = new FileInputStream(mp4File)) {
                copyStream(mp4, output);
            }
            output.write(trailer);
        }
    }
}
