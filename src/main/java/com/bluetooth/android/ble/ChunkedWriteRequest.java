/*
 * Writes a byte payload to a GATT characteristic or descriptor, either whole or split into pieces
 * that each fit one write. split chooses a DataSplitter and an optional progress callback.
 * getChunk and notifyChunk must alternate until hasMoreChunks turns false; notifySuccess then
 * reports the whole payload to the DataSentCallback. Chunking looks one chunk ahead, so the last
 * chunk is known before it is sent, and the progress and success callbacks are posted to the
 * request's handler.
 */
package com.bluetooth.android.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obvelio.android.ble.callback.BeforeCallback;
import com.obvelio.android.ble.callback.DataSentCallback;
import com.obvelio.android.ble.callback.FailCallback;
import com.obvelio.android.ble.callback.InvalidRequestCallback;
import com.obvelio.android.ble.callback.SuccessCallback;
import com.obvelio.android.ble.callback.WriteProgressCallback;
import com.obvelio.android.ble.data.Data;
import com.obvelio.android.ble.data.DataSplitter;
import com.obvelio.android.ble.data.DefaultSplitter;

public final class ChunkedWriteRequest extends BleTriggerRequest<DataSentCallback> implements Operation {


    /**
     * Shared by every request that calls split without a splitter of its own.
     */
    private static final DataSplitter DEFAULT_CODEC = new DefaultSplitter();


    private WriteProgressCallback callback;


    private DataSplitter codec;


    /**
     * Null when built without data until setPayload supplies one; getChunk then returns null.
     */
    private byte[] payload;


    // next chunk, computed one step ahead
    private byte[] chunk;


    /**
     * Counts chunks reported through notifyChunk; getChunk reads it but never changes it.
     */
    private int chunkIndex = 0;


    private boolean finished = false;

    ChunkedWriteRequest(@NonNull Request.Type type,
                        @Nullable BluetoothGattCharacteristic characteristic, @Nullable byte[] data,
                        @IntRange(from = 0L) int offset, @IntRange(from = 0L) int length) {
        super(type, characteristic);
        payload = ByteArrays.copy(data, offset, length);
    }

    /**
     * Without data the request starts finished, so hasMoreChunks is false from the start.
     */
    ChunkedWriteRequest(@NonNull Request.Type type,
                        @Nullable BluetoothGattCharacteristic characteristic) {
        super(type, characteristic);
        payload = null;
        finished = true;
    }

    ChunkedWriteRequest(@NonNull Request.Type type, @Nullable BluetoothGattDescriptor descriptor, @Nullable byte[] data,
                        @IntRange(from = 0L) int offset, @IntRange(from = 0L) int length) {
        super(type, descriptor);
        payload = ByteArrays.copy(data, offset, length);
    }

    ChunkedWriteRequest(@NonNull Request.Type type, @Nullable BluetoothGattDescriptor descriptor) {
        super(type, descriptor);
        payload = null;
        finished = true;
    }

    void setPayload(@Nullable byte[] data) {
        // A payload already set is kept; only a request whose payload is still null takes the new
        // data.
        if (payload == null) {
            payload = data;
        }
    }


    @NonNull
    ChunkedWriteRequest setOwner(@NonNull RequestOwner target) {
        super.setOwner(target);
        return this;
    }


    @NonNull
    public ChunkedWriteRequest setHandler(@NonNull Handler handler) {
        super.setHandler(handler);
        return this;
    }


    @NonNull
    public ChunkedWriteRequest done(@NonNull SuccessCallback callback) {
        super.done(callback);
        return this;
    }


    @NonNull
    public ChunkedWriteRequest fail(@NonNull FailCallback callback) {
        super.fail(callback);
        return this;
    }


    @NonNull
    public ChunkedWriteRequest before(@NonNull BeforeCallback callback) {
        super.before(callback);
        return this;
    }


    @NonNull
    public ChunkedWriteRequest invalid(@NonNull InvalidRequestCallback callback) {
        super.invalid(callback);
        return this;
    }


    @NonNull
    public ChunkedWriteRequest with(@NonNull DataSentCallback callback) {
        super.with(callback);
        return this;
    }


    @NonNull
    public ChunkedWriteRequest bindTrigger(@NonNull Operation trigger) {
        super.bindTrigger(trigger);
        return this;
    }


    @NonNull
    public ChunkedWriteRequest split(@NonNull DataSplitter codec) {
        this.codec = codec;
        // Choosing a splitter without a callback also clears a progress callback set by an earlier
        // split call.
        callback = null;
        return this;
    }


    @NonNull
    public ChunkedWriteRequest split(@NonNull DataSplitter codec, @NonNull WriteProgressCallback callback) {
        this.codec = codec;
        this.callback = callback;
        return this;
    }


    @NonNull
    public ChunkedWriteRequest split() {
        codec = DEFAULT_CODEC;
        callback = null;
        return this;
    }


    @NonNull
    public ChunkedWriteRequest split(@NonNull WriteProgressCallback callback) {
        codec = DEFAULT_CODEC;
        this.callback = callback;
        return this;
    }



    /**
     * With no splitter or no payload, the whole payload is returned as a single write and the
     * request is marked finished. Otherwise each call returns the chunk for chunkIndex and stores
     * the next one in chunk, finishing when that look-ahead is null. Because chunkIndex moves only
     * in notifyChunk, a second getChunk without notifyChunk in between returns the same look-ahead
     * chunk again.
     */
    byte[] getChunk(@IntRange(from = 0x17L, to = 0x205L) int maxDataLength) {
        if (codec == null || payload == null) {

            finished = true;
            return payload;
        }
        // Three bytes of each write go to the ATT header (opcode and attribute handle), so
        // maxDataLength 23 leaves n = 20 data bytes per chunk.
        final int n = maxDataLength - 3;
        byte[] current = chunk == null ? codec.chunk(payload, chunkIndex, n) : chunk;
        // If the splitter gives nothing even for the current index, the look-ahead stays null and
        // the request finishes with a null chunk.
        if (current != null) {
            chunk = codec.chunk(payload, chunkIndex + 1, n);
        }

        if (chunk == null) finished = true;
        return current;
    }


    void notifyChunk(@NonNull final BluetoothDevice device, @Nullable final byte[] data) {
        // The index is captured before the increment, so the posted callback reports the chunk
        // just sent (0 for the first) even if chunkIndex has moved by the time it runs.
        final int index = chunkIndex;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPacketSent(device, data, index);
                }
            }
        });
        chunkIndex++;
    }


    @Override
    void notifySuccess(@NonNull final BluetoothDevice device) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (valueCallback != null) {
                    // The sent-data callback receives the whole payload as one Data, not the last
                    // chunk.
                    valueCallback.onDataSent(device, new Data(payload));
                }
            }
        });
        super.notifySuccess(device);
    }

    boolean hasMoreChunks() {
        return !finished;
    }

}
