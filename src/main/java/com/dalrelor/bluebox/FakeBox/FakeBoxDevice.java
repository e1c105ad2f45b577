/*
 * Plays the device side of the frame protocol for demos. Each received frame is validated, and its
 * command code at index 2 picks the next scripted reply, returned as a ResponseChunk. A received
 * 80 or 32 maps to a frame built from code 72, or from 81 when the peer's features include
 * TOGGLE_CP_MODE. A received 72 maps to 36, 36 to 82, 82 to 70, and 70 to a weld XML document
 * followed by another 72 frame. The XML comes from the weldTemplate given at construction, filled
 * in with the date, a random weld number, the current welder's name and the values of overridable
 * getters.
 */
package com.dalrelor.bluebox.FakeBox;

import android.util.Log;

import com.dalrelor.bluebox.OpenDevice;
import com.dalrelor.bluebox.helpers.ByteUtils;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.BoxFeatures;
import com.dalrelor.bluebox.objects.DeviceWrapper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.EnumUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class FakeBoxDevice implements ProtocolHandler {
    /**
     * A listing entry whose address matches getAddress.
     */
    public static DeviceWrapper describe() {
        return new DeviceWrapper("BLUEBOX DEMO (NoBarcode)", "01:02:03:04:05:03");
    }
    /**
     * Used only as the log tag.
     */
    private final String threadName = "FakeBoxWorker.CDO";
    /**
     * Raw XML that is parsed anew for every fake weld; it must hold at least two WeldData
     * elements.
     */
    protected final String weldTemplate;
    /**
     * A null template is rejected here rather than failing later inside buildWeldXml.
     */
    public FakeBoxDevice(final String weldTemplate) {
        if (weldTemplate == null) {
            throw new IllegalArgumentException("weldTemplate must not be null");
        }

        this.weldTemplate = weldTemplate;
    }
    @Override
    public ResponseChunk createSyncCommand() {
        byte[] dataFrame = FrameCodec.buildFrame((byte)80, (byte)48, (byte)48, (byte)48, (byte)50, (byte)30, (byte)239, (byte)30, (byte)67, (byte)111, (byte)110, (byte)116, (byte)114, (byte)111, (byte)108, (byte)80, (byte)111, (byte)105, (byte)110, (byte)116, (byte)30, (byte)70, (byte)97, (byte)107, (byte)101, (byte)66, (byte)111, (byte)120, (byte)30, (byte)49, (byte)46, (byte)48, (byte)30, (byte)84, (byte)69, (byte)83, (byte)84);
        return new ResponseChunk(dataFrame);
    }
    private ResponseChunk sendLogPhotoCommand() {
        Log.v(threadName, "Exit data entry mode command returned. Sending log photo command");
        // Reply to a received code 72 frame.
        byte[] dataFrame = FrameCodec.buildFrame((byte) 36);
        return new ResponseChunk(dataFrame);
    }
    private ResponseChunk sendWeldStartDialog() {
        Log.v(threadName, "Add photo finished. Show dialog from box.");
        // Reply to a received code 36 frame; the payload is literal text fields, each closed by
        // 0x1E.
        byte[] dataFrame = FrameCodec.buildFrame(
                (byte) 82, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 'S', (byte) 't', (byte) 'a', (byte) 'r', (byte) 't', (byte) ' ', (byte) 'W', (byte) 'e', (byte) 'l', (byte) 'd',
                (byte) 0x1E, (byte) 0x01, (byte) 0x01,
                (byte) 'P', (byte) 'r', (byte) 'e', (byte) 's', (byte) 's', (byte) ' ', (byte) 'O', (byte) 'K', (byte) ' ', (byte) 't', (byte) 'o', (byte) ' ', (byte) 'c', (byte) 'o', (byte) 'n', (byte) 'f', (byte) 'i', (byte) 'r', (byte) 'm', (byte) ' ', (byte) 'y', (byte) 'o', (byte) 'u', (byte) ' ', (byte) 'a', (byte) 'r', (byte) 'e', (byte) ' ', (byte) 'r', (byte) 'e', (byte) 'a', (byte) 'd', (byte) 'y', (byte) ' ', (byte) 't', (byte) 'o', (byte) ' ', (byte) 's', (byte) 't', (byte) 'a', (byte) 'r', (byte) 't', (byte) ' ', (byte) 't', (byte) 'h', (byte) 'e', (byte) ' ', (byte) 'w', (byte) 'e', (byte) 'l', (byte) 'd',
                (byte) 0x1E,
                
                (byte) 0x02, 
                (byte) 0x02,
                (byte) 'S', (byte) 't', (byte) 'a', (byte) 'r', (byte) 't', (byte) ' ', (byte) 'W', (byte) 'e', (byte) 'l', (byte) 'd',
                (byte) 0x1E, (byte) 0x03, (byte) 0x02,
                (byte) 'C', (byte) 'a', (byte) 'n', (byte) 'c', (byte) 'e', (byte) 'l',
                (byte) 0x1E);
        return new ResponseChunk(dataFrame, 5000);
    }
    private ResponseChunk sendLogRecord() {
        Log.v(threadName, "Show dialog from box finished. Sending log record (stream mode).");
        // Reply to a received code 82 frame.
        byte[] dataFrame = FrameCodec.buildFrame((byte) 70);
        return new ResponseChunk(dataFrame, 5000);
    }
    /**
     * Reply to a received code 70 frame. The XML is not passed through FrameCodec: its bytes go
     * out raw with one 0x1A byte appended, and the prepare frame is then appended to the same
     * chunk.
     */
    private ResponseChunk sendFakeWeld() {
        String xmlData = "";
        Log.v(threadName, "Stream mode started. Sending fake weld.");
        try {
            final WelderManager manager = WelderManager.getInstance();
            // A missing manager or welder leaves the operator name empty rather than failing.
            String operatorName = manager == null || manager.getWelder() == null ? "" : manager.getWelder().Name;

            xmlData = buildWeldXml(
                    new Date(),
                    operatorName,
                    getWeldingBarcode(),
                    getTraceability1(),
                    getTraceability2()
            );
        } catch (Exception ex) {
            Log.e("BlueBoxFakeBox", "Exception during XML parse", ex);
        }

        // If building the XML threw, xmlData is still empty, so the chunk carries only the 0x1A
        // byte before the prepare frame. getBytes() uses the platform default charset.
        byte[] dataBytes = xmlData.getBytes();
        // For example, 1200 XML bytes give a 1201-byte array whose last byte is 0x1A.
        byte[] fakeWeldDataFrame = new byte[dataBytes.length + 1];
        System.arraycopy(dataBytes, 0, fakeWeldDataFrame, 0, dataBytes.length);
        fakeWeldDataFrame[fakeWeldDataFrame.length - 1] = (byte) 0x1A;


        ResponseChunk result = new ResponseChunk(fakeWeldDataFrame);
        result.append(createPrepareCommand());

        return result;
    }

    /**
     * Protected so a subclass can change the frame that follows each fake weld; here it is a code
     * 72 frame, with 6000 and true passed to ResponseChunk.
     */
    protected ResponseChunk createPrepareCommand() {
        return new ResponseChunk(FrameCodec.buildFrame((byte) 72), 6000, true);
    }

    /**
     * Reply to a received code 80 or 32. With the flag set, the frame is code 81 with an ASCII
     * text payload. Otherwise it is a code 72 frame like createPrepareCommand's, but made with the
     * one-argument ResponseChunk constructor.
     */
    private ResponseChunk sendDeactivation(boolean toggleCpMode) {
        final byte[] dataFrame;
        if (toggleCpMode) {
            Log.v(threadName, "Exit data entry mode command returned. Sending deactivation");
            dataFrame = FrameCodec.buildFrame((byte) 81, (byte) 'T', (byte) 'E', (byte) 'S', (byte) 'T', (byte) '-', (byte) 'M', (byte) 'E', (byte) 'M', (byte) 'O', (byte) 'R', (byte) 'Y');
        } else {
            Log.v(threadName, "Exit data entry mode command returned. Sending prepare weld command");
            dataFrame = FrameCodec.buildFrame((byte) 72);
        }

        return new ResponseChunk(dataFrame);
    }

    @Override
    public ResponseChunk handleResponse(List<Byte> response, int size) {
        Log.d(threadName, String.format("<< receiving %s", ByteUtils.listToHex(response)));
        boolean valid = FrameCodec.validateFrame(response, "BlueBoxFakeBox");
        if (!valid) {
            return null;
        }


        Log.d(threadName, String.format("<< receiving %s", ByteUtils.listToHex(response)));

        byte commandCode = response.get(2);
        final List<Byte> responseData = OpenDevice.extractPayload(response);
        // A null payload stays null, and case 80 then treats the toggle flag as off.
        List<byte[]> responseDataParts = responseData == null ? null : ByteUtils.splitBytes(ByteUtils.listToByteArray(responseData), (byte)30);


        // the box's reply code decides the next fake frame
        switch (commandCode) {
            case 36: return sendWeldStartDialog();
            case 82: return sendLogRecord();
            case 70: return sendFakeWeld();
            case 80:
                boolean toggleCpMode = false;
                // At least two parts are needed because the flags live in the second one.
                if (responseDataParts != null && responseDataParts.size() >= 2) {
                    final int TOGGLE_CP_MODE_FLAG_INDEX = 1;

                    // The last byte of the flags part is dropped and the rest is reversed, so the
                    // flags are read as little-endian. For example, part bytes 05 00 xx become 00
                    // 05, the value 5, with bits 0 and 2 set, which EnumUtils maps to the
                    // BoxFeatures constants with ordinals 0 and 2.
                    final byte[] flagsByteArray = ArrayUtils.subarray(responseDataParts.get(TOGGLE_CP_MODE_FLAG_INDEX), 0, responseDataParts.get(TOGGLE_CP_MODE_FLAG_INDEX).length - 1);
                    ArrayUtils.reverse(flagsByteArray);
                    final BigInteger actualFlags = new BigInteger(flagsByteArray);

                    // Only TOGGLE_CP_MODE is checked; other feature bits are ignored.
                    toggleCpMode = EnumUtils.processBitVector(BoxFeatures.class, actualFlags.longValue()).contains(BoxFeatures.TOGGLE_CP_MODE);
                }
                return sendDeactivation(toggleCpMode);

            case 72: return sendLogPhotoCommand();

            case 32: return sendDeactivation(false);

            default: return null;
        }
    }
    /**
     * Parses weldTemplate and rewrites those direct children of the second WeldData element whose
     * names match, ignoring case. It then serializes the whole document back to a string with an
     * identity Transformer. Children that match no name, such as whitespace text nodes, keep their
     * content.
     */
    protected String buildWeldXml(
            Date weldDate,
            String operatorName,
            String weldingBarcode,
            String traceability1,
            String traceability2
    ) throws IOException, ParserConfigurationException, TransformerException, XPathExpressionException, SAXException {
        // Local time with milliseconds and no zone; for example, a time of 14:07:09.042 ends in
        // T14:07:09.042. WeldDate and WeldTime both get this full value.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.UK);

        String dateTimeFormat = dateFormat.format(weldDate);

        final byte[] bytes = weldTemplate.getBytes(StandardCharsets.UTF_8);
        InputStream input = new ByteArrayInputStream(bytes);

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.parse(input);

        // item(1) is the second WeldData element in document order, so the template must contain
        // at least two.
        NodeList weldDataTag = document.getElementsByTagName("WeldData").item(1).getChildNodes();

        for (int i = 0; i < weldDataTag.getLength(); i++) {
            Node node = weldDataTag.item(i);

            if ("WeldDate".equalsIgnoreCase(node.getNodeName()) || "WeldTime".equalsIgnoreCase(node.getNodeName())) {
                node.setTextContent(dateTimeFormat);
            } else if ("WeldNumber".equalsIgnoreCase(node.getNodeName())) {
                // nextInt(999) gives 0 to 998, so the weld number runs from 1 to 999 and is drawn
                // fresh on each call.
                node.setTextContent(String.valueOf((new Random()).nextInt(999) + 1));
            } else if ("OperatorName".equalsIgnoreCase(node.getNodeName())) {
                node.setTextContent(operatorName);
            } else if ("WeldingBarcode".equalsIgnoreCase(node.getNodeName())) {
                node.setTextContent(weldingBarcode);
            } else if ("Traceability1".equalsIgnoreCase(node.getNodeName())) {
                node.setTextContent(traceability1);
            } else if ("Traceability2".equalsIgnoreCase(node.getNodeName())) {
                node.setTextContent(traceability2);
            }
        }

        DOMSource source = new DOMSource(document);
        StringWriter writer = new StringWriter();
        StreamResult result = new StreamResult(writer);
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.transform(source, result);
        return writer.toString();
    }

    /**
     * Returns the same literal as describe(), so the listed device and this handler report one
     * address.
     */
    @Override
    public String getAddress() {
        return "01:02:03:04:05:03";
    }
    /**
     * These getters return fixed, overridable values; every weld gets the same strings unless a
     * subclass supplies others.
     */
    protected String getWeldingBarcode() {
        return "950621010633991045035118";
    }

    protected String getTraceability1() {
        return "36510306318800703714210304";
    }

    protected String getTraceability2() {
        return "0815007008414";
    }
}
