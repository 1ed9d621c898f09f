/*
 * Hands packets received from a device to a DataReceivedCallback, either one by one or merged into
 * larger messages. acceptsPacket applies the optional PacketFilter. dispatchPacket then delivers a
 * packet directly when no DataMerger is set, or feeds it into a DataStream until the merger
 * reports a complete message. All callbacks run through the CallbackHandler, which setHandler can
 * replace with one backed by an Android Handler. reset drops the callbacks and any partly built
 * message but keeps the filter and executor.
 */
package com.bluetooth.android.ble;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obvelio.android.ble.callback.DataReceivedCallback;
import com.obvelio.android.ble.callback.ReadProgressCallback;
import com.obvelio.android.ble.data.Data;
import com.obvelio.android.ble.data.DataMerger;
import com.obvelio.android.ble.data.DataStream;
import com.obvelio.android.ble.data.PacketFilter;

public class PacketDispatcher {


    private CallbackHandler executor;


    private DataReceivedCallback packetCallback;


    private PacketFilter filter;


    private DataMerger parser;

    /**
     * Holds the partial message between packets; created on the first packet of a message and
     * dropped once the merger completes it or reset runs.
     */
    private DataStream assembler;


    private ReadProgressCallback chunkCallback;

    /**
     * Position of the next packet within the current message; starts again at 0 after each
     * completed message.
     */
    private int packetIndex = 0;

    PacketDispatcher(CallbackHandler executor) {
        this.executor = executor;
    }


    @NonNull
    public PacketDispatcher setHandler(@NonNull final Handler handler) {
        // All three operations go to the given Handler, so every callback runs on that Handler's
        // thread.
        executor = new CallbackHandler() {
            @Override
            public void post(@NonNull Runnable runnable) {
                handler.post(runnable);
            }

            @Override
            public void postDelayed(@NonNull Runnable runnable, long delay) {
                handler.postDelayed(runnable, delay);
            }

            @Override
            public void removeCallbacks(@NonNull Runnable runnable) {
                handler.removeCallbacks(runnable);
            }
        };
        return this;
    }


    @NonNull
    public PacketDispatcher setPacketCallback(@NonNull DataReceivedCallback callback) {
        packetCallback = callback;
        return this;
    }


    @NonNull
    public PacketDispatcher setFilter(@NonNull PacketFilter filter) {
        this.filter = filter;
        return this;
    }


    @NonNull
    public PacketDispatcher setParser(@NonNull DataMerger parser) {
        this.parser = parser;
        this.chunkCallback = null;
        return this;
    }


    @NonNull
    public PacketDispatcher setParser(@NonNull DataMerger parser, @NonNull ReadProgressCallback chunkCallback) {
        this.parser = parser;
        this.chunkCallback = chunkCallback;
        return this;
    }

    PacketDispatcher reset() {
        packetCallback = null;
        parser = null;
        chunkCallback = null;
        assembler = null;

        return this;
    }

    boolean acceptsPacket(byte[] packet) {
        // With no filter every packet is accepted.
        return filter == null || filter.filter(packet);
    }

    void dispatchPacket(@NonNull final BluetoothDevice device, @Nullable final byte[] packet) {
        // Read once into a local so every runnable posted for this packet uses the same callback
        // even if reset clears the field.
        final DataReceivedCallback callback = packetCallback;

        // With no callback the packet is dropped without touching the assembler or the index.
        if (callback == null) return;
        if (parser == null) {
            final Data packet_ = new Data(packet);
            executor.post(new Runnable() {
                @Override
                public void run() {
                    callback.onDataReceived(device, packet_);
                }
            });
        } else {
            final int index = packetIndex;
            executor.post(new Runnable() {
                @Override
                public void run() {
                    // chunkCallback is read when the runnable runs, so a reset before then
                    // suppresses the progress report.
                    if (chunkCallback != null) {
                        chunkCallback.onPacketReceived(device, packet, index);
                    }
                }
            });

            if (assembler == null) {
                assembler = new DataStream();
            }
            // For packets where merge returns false, false, true: progress indices 0, 1 and 2 are
            // posted, then one onDataReceived with the merged data, and the next packet starts a
            // new stream at index 0.
            if (parser.merge(assembler, packet, packetIndex++)) {
                final Data packet_ = assembler.toData();
                executor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(device, packet_);
                    }
                });

                assembler = null;
                packetIndex = 0;
            }
        }
    }

}
