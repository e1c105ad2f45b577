/*
 * Splits outgoing messages into chunks of packetSize bytes and sends them one at a time, waiting
 * for a write result between chunks. write queues a Packet and starts sending only if the writer
 * is idle or the last acknowledgement is over a second old. Each successful onWriteResult calls
 * sendNext, which reports progress and posts the next chunk to the handler. A drained Packet is
 * removed and completed; an error fails the head Packet.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth;

import android.os.Handler;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Date;
import java.util.NoSuchElementException;

import util.HexUtils;
import logging.LoggerDelegate;
import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.BluetoothConnection;

public class PacketWriter {

    private final Handler handler;
    private final Object lock;
    private final DataWriter writer;
    private ArrayDeque<Packet> queue;
    /**
     * Time of the latest successful write result, used by isReady to restart a stalled queue.
     */
    private Date lastAckTime = null;
    private final int packetSize;

    @FunctionalInterface
    public interface DataWriter {
        void write(byte[] data) throws InterruptedException;
    }

    private class Packet {

        private int sentCount;
        private final int chunkCount;
        private final BluetoothConnection.ConnectionCallback callback;
        private ArrayDeque<byte[]> chunks;

        /**
         * Example: 45 bytes with packetSize 20 give chunks of 20, 20 and 5 bytes, so chunkCount is
         * 3; an empty array gives none. The constructor's positive-size check keeps startIndex
         * advancing.
         */
        Packet(BluetoothConnection.ConnectionCallback callback, byte[] bytes, int packetSize) {
            this.callback = callback;
            this.chunks = new ArrayDeque<>();

            int startIndex = 0;
            while (startIndex < bytes.length) {
                final byte[] chunk = Arrays.copyOfRange(bytes, startIndex, Math.min(bytes.length, startIndex + packetSize));
                this.chunks.add(chunk);
                startIndex += packetSize;
            }

            chunkCount = chunks.size();
        }

        byte[] nextChunk() {
            try {
                // ArrayDeque.pop throws when empty; the null returned instead tells sendNext the
                // packet is finished.
                byte[] next = this.chunks.pop();
                sentCount++;
                return next;
            } catch (NoSuchElementException ex) {
                return null;
            }
        }

        int getChunkCount() {
            return chunkCount;
        }

        BluetoothConnection.ConnectionCallback getCallback() {
            return callback;
        }

        int getSentCount() {
            return sentCount;
        }
    }

    public PacketWriter(DataWriter writer, Handler handler, int packetSize) {
        if (packetSize <= 0) {
            throw new AssertionError("Packet size is below zero");
        }
        this.packetSize = packetSize;
        this.lock = new Object();
        this.writer = writer;
        this.queue = new ArrayDeque<>();
        this.handler = handler;
    }

    private void enqueue(byte[] bytes, BluetoothConnection.ConnectionCallback callback){
        final Packet nextPacket = new Packet(callback, bytes, this.packetSize);
        queue.add(nextPacket);
    }

    private void writeChunk(byte[] chunk, Packet message){
        try {
            this.writer.write(chunk);
        } catch (Throwable t) {
            synchronized (lock){
                queue.remove(message);
            }
            message.getCallback().onError(t);
        }
    }

    /**
     * Called under lock before the new packet is queued, so an empty queue means idle and sending
     * can start. With packets pending it only allows sending when the last acknowledgement is over
     * 1000 ms old, then clears that time so it counts once.
     */
    private boolean isReady(){
        if (queue.isEmpty()) {
            return true;
        }
        if(lastAckTime != null){
            Date now = new Date();
            if(now.getTime() - lastAckTime.getTime() > 1000){
                lastAckTime = null;
                LoggerDelegate.create().logError(PacketWriter.class.getSimpleName(), null, "Checking ready to send. Last received write confirmation over a second ago");
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    private void sendNext(){
        if(queue.isEmpty()) {
            LoggerDelegate.create().logWarning(PacketWriter.class.getSimpleName(), "Message queue is empty");
            return;
        }

        final Packet nextMessage;
        synchronized (lock){
            nextMessage = queue.peek();
        }

        if(nextMessage == null){
            LoggerDelegate.create().logWarning(PacketWriter.class.getSimpleName(), "Message is null");
            return;
        }

        final byte[] packet;
        synchronized (lock){
            packet = nextMessage.nextChunk();
        }

        // Completion comes on the write result after the last chunk, then sending moves straight
        // on to the next packet.
        if (packet == null) {
            LoggerDelegate.create().logWarning(PacketWriter.class.getSimpleName(), "Last packet written. Write complete");
            queue.remove(nextMessage);
            nextMessage.getCallback().onComplete();
            sendNext();
            return;
        }

        LoggerDelegate.create().logWarning(PacketWriter.class.getSimpleName(), "Sending packet " + HexUtils.toHexString(packet));
        // sentCount is already incremented, so the 45-byte example reports 1/3, 2/3, 3/3 with
        // chunkSize 20.
        nextMessage.getCallback().onProgress(nextMessage.getSentCount(), nextMessage.getChunkCount(), this.packetSize);

        // The write runs on the handler's thread; a failure there removes the packet and reports
        // onError.
        handler.post(() -> writeChunk(packet, nextMessage));
    }

    /**
     * An error fails the head packet, the one being sent, dropping its remaining chunks.
     */
    public void onWriteResult(Throwable t) {
        if (t != null) {
            LoggerDelegate.create().logWarning(PacketWriter.class.getSimpleName(), "Received write error " + t.getMessage());
            final Packet message;
            synchronized (lock){
                if(queue.isEmpty()){
                    return;
                }
                message = queue.pop();
            }
            if(message == null){
                return;
            }
            message.getCallback().onError(t);
            return;
        }
        lastAckTime = new Date();
        LoggerDelegate.create().logWarning(PacketWriter.class.getSimpleName(), "Received write response.");
        sendNext();
    }

    public void write(byte[] bytes, BluetoothConnection.ConnectionCallback callback) {
        LoggerDelegate.create().logWarning(PacketWriter.class.getSimpleName(), "Sending message of size " + String.valueOf(bytes.length));

        final boolean ready;
        synchronized (lock){
            ready = isReady();
            enqueue(bytes, callback);
        }
        if (ready){
            sendNext();
        }
    }

}
