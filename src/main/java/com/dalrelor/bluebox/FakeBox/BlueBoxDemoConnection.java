/*
 * Fakes a demo butt-fusion box on a fixed demo address, answering the client's frames with
 * scripted frames built by FrameCodec. buildWeldXml fills a copy of the XML weld template with the
 * given date, a random joint number and the operator. handleResponse drops frames that fail
 * validation, answers command bytes 32 and 80 itself, and passes every other command to the
 * inherited handler. Both the prepare command and those two replies are the same log-photo
 * request, sent after an 8 second delay.
 */
package com.dalrelor.bluebox.FakeBox;

import android.os.Build;
import android.util.Log;

import com.dalrelor.bluebox.helpers.ByteUtils;
import com.dalrelor.bluebox.objects.DeviceWrapper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class BlueBoxDemoConnection extends FakeBoxDevice {
    private final String logTag = "FakeBoxWorker.CDO";

    public BlueBoxDemoConnection(String weldTemplate) {
        super(weldTemplate);
    }

    /**
     * Gives the list entry for this demo device; its address must match getAddress and the address
     * createHandler routes to this class.
     */
    public static DeviceWrapper describe() {
        return new DeviceWrapper("BLUEBOX DEMO (Butt fusion)", "01:02:03:04:05:04");
    }

    @Override
    protected String buildWeldXml(Date date, String operator, String reference, String coupleId, String machineId) throws IOException, ParserConfigurationException, TransformerException, XPathExpressionException, SAXException {
        // The timestamp has millisecond precision, and Locale.UK keeps its digits and separators
        // the same whatever the phone's locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.UK);
        String timestamp = sdf.format(date);
        // Both branches pick UTF-8: older Android versions lack the StandardCharsets constant, so
        // they look the charset up by name. The template is parsed from the inherited weldTemplate
        // string, so each call builds a fresh document.
        InputStream inputStream = new ByteArrayInputStream(weldTemplate.getBytes(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                StandardCharsets.UTF_8 : Charset.forName("UTF-8")));
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        Document doc = documentBuilderFactory.newDocumentBuilder().parse(inputStream);

        XPathFactory xPathFactory = XPathFactory.newInstance();
        XPath xPath = xPathFactory.newXPath();

        XPathExpression expression = xPath.compile("//DateTime");
        NodeList nodes = (NodeList) expression.evaluate(doc, XPathConstants.NODESET);
        // Only the first DateTime element is set; if the template has none, item(0) returns null
        // and this line throws a NullPointerException.
        nodes.item(0).setTextContent(timestamp);

        expression = xPath.compile("//JointNumber");
        nodes = (NodeList) expression.evaluate(doc, XPathConstants.NODESET);
        // nextInt(999) gives 0 to 998, so the joint number is between 1 and 999.
        nodes.item(0).setTextContent(String.valueOf(new Random().nextInt(999) + 1));

        // Only an Operator element directly under Project matches. The reference, couple and
        // machine arguments are not written into the document.
        expression = xPath.compile("//Project/Operator");
        nodes = (NodeList) expression.evaluate(doc, XPathConstants.NODESET);
        nodes.item(0).setTextContent(operator);

        // The DOM is serialised back to a string with a default Transformer, which copies the
        // document unchanged.
        DOMSource domSource = new DOMSource(doc);
        StringWriter writer = new StringWriter();
        StreamResult result = new StreamResult(writer);
        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer transformer = tf.newTransformer();
        transformer.transform(domSource, result);

        return writer.toString();
    }

    @Override
    protected ResponseChunk createPrepareCommand() {
        return buildLogPhotoRequest();
    }

    @Override
    public ResponseChunk createSyncCommand() {
        // Builds the 5-byte frame 01 02 20 BF 04: the length byte 2 counts the command plus one
        // data byte.
        return new ResponseChunk(FrameCodec.buildFrame((byte) 32, (byte) 0xbf));
    }

    @Override
    public ResponseChunk handleResponse(List<Byte> buffer, int size) {
        Log.d(logTag, String.format("<< receiving %s", ByteUtils.listToHex(buffer)));

        // A null reply makes the worker's sendChain send nothing, so an invalid frame is dropped
        // and the worker waits for the next frame.
        if (!FrameCodec.validateFrame(buffer, "BlueBoxFakeBox")) {
            return null;
        }

        Log.d(logTag, String.format("<< receiving %s", ByteUtils.listToHex(buffer)));

        // The command sits at index 2, after the start byte and the length byte.
        byte cmd = buffer.get(2);
        switch (cmd) {
            case 32:
            case 80:
                return buildPhotoRequest();
            default:
                return super.handleResponse(buffer, size);
        }
    }

    private ResponseChunk buildPhotoRequest() {
        return buildLogPhotoRequest();
    }

    private ResponseChunk buildLogPhotoRequest() {
        Log.v(logTag, "Exit data entry mode command returned. Sending log photo command.");
        // With no data this is the 4-byte frame 01 01 24 04; the 8000 ms delay is slept by the
        // worker before it writes the frame.
        final byte[] frame = FrameCodec.buildFrame((byte) 36);
        return new ResponseChunk(frame, 8000);
    }

    @Override
    public String getAddress() {
        return "01:02:03:04:05:04";
    }
}
