/*
 * Adds vivo camera attributes to a motion-photo XMP and writes the photo with it.
 * MotionPhotoRestorer.buildXmp first builds the XMP from the cover's attribute bytes, the video
 * length, the MP4 MIME type and a gain-map flag. The result is parsed into a DOM, the three vivo
 * attributes are stripped from every element, and a new rdf:Description carrying fresh values is
 * appended. The document is then serialized without an XML declaration and passed to
 * MotionPhotoRestorer.restore.
 */
package app.livephoto2;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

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
import org.xml.sax.SAXException;

public final class VivoXmpFormat implements LivePhotoFormat {
    @Override public void write(File cover, File video, File target) throws IOException, ParserConfigurationException, TransformerException, SAXException {
        byte[] base = new ExifInterface(cover).getAttributeBytes("");
        // The last argument is 1 when XiaomiGainMapCodec finds a gain map in the cover, else 0.
        byte[] xmp = MotionPhotoRestorer.buildXmp(base, video.length(), MP4_MIME, true, 0, XiaomiGainMapCodec.hasGainMap(cover) ? 1L : 0L);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for removeAttributeNS and getElementsByTagNameNS to match
        // by namespace.
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xmp));
        // Drop any existing vivo attributes before adding a fresh description
        for (int index = 0; index < document.getElementsByTagName("*").getLength(); index++) {
            Element element = (Element) document.getElementsByTagName("*").item(index);
            element.removeAttributeNS(VIVO_NS, "VMotionPhotoVersion");
            element.removeAttributeNS(VIVO_NS, "VMotionPhotoSource");
            element.removeAttributeNS(VIVO_NS, "VMediaKitVersion");
        }
        Element description = document.createElementNS("", "rdf:Description");
        description.setAttributeNS(VIVO_NS, "VCamera:VMotionPhotoVersion", "1");
        description.setAttributeNS(VIVO_NS, "VCamera:VMotionPhotoSource", "1");
        description.setAttributeNS(VIVO_NS, "VCamera:VMediaKitVersion", "1.0.0.5");
        // item(0) returns null when nothing matches, and the call then throws a
        // NullPointerException.
        document.getElementsByTagNameNS("", "").item(0).appendChild(description);
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        transformer.transform(new DOMSource(document), new StreamResult(out));
        MotionPhotoRestorer.restore(cover, video, target, out.toByteArray(), true, new byte[0]);
    }

    /**
     * No tag selects this format.
     */
    @Override public boolean supportsTag(String tag) { return false; }
    @Override public String getName() { return ""; }

    private static final String MP4_MIME = "video/mp4";
    private static final String VIVO_NS = "http://ns.vivo.com/photos/1.0/camera/";
}
