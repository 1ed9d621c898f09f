/*
 * Holds decoded activity sessions as plain public fields, most of them nullable, together with the
 * raw byte chunks each session was built from. ActivityHistory keeps a list of Session objects.
 * Each Session collects chunks through appendChunk and exposes, through getVersion, getKind and
 * getLength, the header values it decoded. The nested Timed classes and SplitSummary each pair a
 * timestamp with sample values and make up the session's sample and split lists. Session and all
 * its nested classes are non-static inner classes, so each one needs an enclosing instance to be
 * created.
 */
package com.valbelia.command;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityHistory {
    /**
     * Starts empty and is public and mutable; callers add sessions to it directly.
     */
    public List<Session> sessions = new ArrayList<>();

    /**
     * Non-static inner class: instances are created through an ActivityHistory, as history.new
     * Session(...), and keep a reference to it.
     */
    public class Session {
        @Nullable
        public Long activeTime;
        @Nullable
        public Double averageCadence;
        @Nullable
        public Double averageHeartRate;
        @Nullable
        public Double averagePace;
        @Nullable
        public Double averageSpeed;
        @Nullable
        public Long caloriesBurned;
        @Nullable
        public Double cadence;
        /**
         * chunkKind, chunkLength and chunkVersion hold header values set by appendChunk; chunkKind
         * can also be set by the three-argument constructor.
         */
        private int chunkKind;
        private int chunkLength;
        private int chunkVersion;
        @Nullable
        public Long combinedSampleCount;
        @Nullable
        public List<TimedTriple> combinedSamples;
        @Nullable
        public Long countSampleCount;
        @Nullable
        public List<TimedCount> countSamples;
        @Nullable
        public Double distance;
        @Nullable
        public Long durationSeconds;
        @Nullable
        public List<Location> locations;
        @Nullable
        public Long locationCount;
        @Nullable
        public Long locationSampleCount;
        @Nullable
        public List<TimedLocation> locationSamples;
        @Nullable
        public Long longSampleCount;
        @Nullable
        public List<TimedLong> longSamples;
        @Nullable
        public Double maxCadence;
        @Nullable
        public Long maxHeartRate;
        @Nullable
        public Double maxPace;
        @Nullable
        public Double maxSpeed;
        @Nullable
        public Long metricSampleCount;
        @Nullable
        public List<TimedMetric> metricSamples;
        @Nullable
        public Double minPace;
        @Nullable
        public Double minSpeed;
        @Nullable
        public Long pauseCount;
        @Nullable
        public Long pauseTime;
        @Nullable
        public Long restCount;
        @Nullable
        public Long restTime;
        /**
         * Chunk arrays are stored as passed in, not copied, so changing an array afterwards
         * changes the stored chunk.
         */
        private List<byte[]> rawChunks = new ArrayList<>();
        @Nullable
        public Long speedSampleCount;
        @Nullable
        public List<TimedValue> speedSamples;
        @Nullable
        public List<SplitSummary> splits;
        @Nullable
        public Long splitCount;
        @Nullable
        public Long stepCount;
        @Nullable
        public Long stepGoal;
        @Nullable
        public Long stepSampleCount;
        @Nullable
        public List<TimedSteps> stepSamples;
        @Nullable
        public Long timestamp;
        /**
         * A primitive, so it stays 0 when the no-argument constructor is used.
         */
        public int typeId;

        public Session() {
        }

        /**
         * Sets only typeId and endTime; every other field keeps its default, which is null for the
         * boxed and list fields.
         */
        public Session(int typeId, @NonNull Date endTime) {
            this.typeId = typeId;
            this.endTime = endTime;
        }

        /**
         * The kind set here is overwritten by the header kind when the first chunk is appended.
         */
        public Session(int kind, int typeId, @NonNull Date endTime) {
            this(typeId, endTime);
            this.chunkKind = kind;
        }

        @Nullable
        public Double elevationGain;
        @Nullable
        public Double elevationLoss;
        @Nullable
        public Long elapsedTime;
        @Nullable
        public Long movingTime;
        @Nullable
        public Date endDate;
        @NonNull
        public Date endTime;
        @Nullable
        public Long integerSampleCount;
        @Nullable
        public List<TimedInteger> integerSamples;
        @Nullable
        public Long lapCount;
        @Nullable
        public Integer rating;
        @Nullable
        public Integer sessionType;
        @Nullable
        public Integer status;
        @Nullable
        public Date syncDate;

        @Nullable
        public Date startDate;

        // Header values are read from the first chunk only
        public void appendChunk(byte[] chunk) {
            // Precondition: the first chunk must be at least 11 bytes long, or reading the header
            // throws ArrayIndexOutOfBoundsException. Each byte is masked with 255 so it is read
            // unsigned: 0xFF gives 255, not -1.
            if (this.rawChunks.isEmpty()) {
                this.chunkVersion = chunk[8] & 255;
                this.chunkKind = chunk[10] & 255;
                // The length is big-endian across bytes 6 and 7: bytes 0x01 and 0x2C give (1 << 8)
                // | 44 = 300.
                this.chunkLength = ((chunk[6] & 255) << 8) | (chunk[7] & 255);
            }
            // Every chunk, including the first, is kept in the order it arrived.
            this.rawChunks.add(chunk);
        }

        /**
         * Returns the internal list itself, so changes the caller makes alter this session's
         * chunks.
         */
        public List<byte[]> getChunks() {
            return this.rawChunks;
        }

        /**
         * Stays 0 until the first chunk is appended.
         */
        public int getVersion() {
            return this.chunkVersion;
        }

        /**
         * Returns the constructor's kind, or 0, until a chunk is appended, and the header kind
         * after that.
         */
        public int getKind() {
            return this.chunkKind;
        }

        /**
         * Taken from the first chunk's header only; it is not summed over the chunks or checked
         * against their sizes.
         */
        public int getLength() {
            return this.chunkLength;
        }

        /**
         * Like the other sample classes below, an inner class of Session, so each instance is tied
         * to the Session that created it.
         */
        public class TimedValue {
            @Nullable
            public Date timestamp;
            @Nullable
            public Double value;

            public TimedValue(@Nullable Date timestamp, @Nullable Double value) {
                this.timestamp = timestamp;
                this.value = value;
            }
        }

        public class TimedLocation {
            @Nullable
            public Location location;
            @Nullable
            public Date timestamp;
            /**
             * time is stored alongside timestamp as a separate Long, and nothing here keeps the
             * two in agreement.
             */
            @Nullable
            public Long time;

            public TimedLocation(@Nullable Date timestamp, @Nullable Location location, @Nullable Long time) {
                this.timestamp = timestamp;
                this.location = location;
                this.time = time;
            }
        }

        /**
         * Holds one timestamped sample with both a Long and a Double reading; these make up
         * combinedSamples.
         */
        public class TimedTriple {
            @Nullable
            public Double doubleValue;
            @Nullable
            public Long longValue;
            @Nullable
            public Date timestamp;

            public TimedTriple(@Nullable Date timestamp, @Nullable Long longValue, @Nullable Double doubleValue) {
                this.timestamp = timestamp;
                this.longValue = longValue;
                this.doubleValue = doubleValue;
            }
        }

        public class TimedInteger {
            @Nullable
            public Date timestamp;
            @Nullable
            public Integer value;

            public TimedInteger(@Nullable Date timestamp, @Nullable Integer value) {
                this.timestamp = timestamp;
                this.value = value;
            }
        }

        public class SplitSummary {
            @Nullable
            public Long calories;
            @Nullable
            public Long elevationGain;
            @Nullable
            public Long elevationLoss;
            @Nullable
            public Long heartRate;
            @Nullable
            public Long steps;
            @Nullable
            public Long time;
            @Nullable
            public Date timestamp;

            /**
             * Only the timestamp is set here; the per-split totals stay null until they are
             * assigned afterwards.
             */
            public SplitSummary(@Nullable Date timestamp) {
                this.timestamp = timestamp;
            }
        }

        public class TimedSteps {
            @Nullable
            public Date timestamp;
            @Nullable
            public Long steps;

            public TimedSteps(@Nullable Date timestamp, @Nullable Long steps) {
                this.timestamp = timestamp;
                this.steps = steps;
            }
        }

        public class TimedCount {
            @Nullable
            public Date timestamp;
            @Nullable
            public Long count;

            public TimedCount(@Nullable Date timestamp, @Nullable Long count) {
                this.timestamp = timestamp;
                this.count = count;
            }
        }

        public class TimedLong {
            @Nullable
            public Date timestamp;
            @Nullable
            public Long value;

            public TimedLong(@Nullable Date timestamp, @Nullable Long value) {
                this.timestamp = timestamp;
                this.value = value;
            }
        }

        public class TimedMetric {
            @Nullable
            public Date timestamp;
            @Nullable
            public Double value;

            public TimedMetric(@Nullable Date timestamp, @Nullable Double value) {
                this.timestamp = timestamp;
                this.value = value;
            }
        }
    }
}
