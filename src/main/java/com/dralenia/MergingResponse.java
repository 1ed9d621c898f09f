package com.dralenia;

import java.io.Serializable;

/**
 * Reply of the merged services call: the coin balance, whether today's coins were updated and the
 * current weather. A part missing from the reply stays null.
 */
public class MergingResponse implements Serializable {

    private GetcoinsData getcoinsData;
    private CheckCoinsStatusData checkCoinsStatusData;
    private CurrentWeatherData getCurrentWeatherData;

    public GetcoinsData getGetcoinsData() {
        return getcoinsData;
    }

    public CheckCoinsStatusData getCheckCoinsStatusData() {
        return checkCoinsStatusData;
    }

    public CurrentWeatherData getGetCurrentWeatherData() {
        return getCurrentWeatherData;
    }

    /**
     * The weather part of the reply.
     */
    public static class CurrentWeatherData implements Serializable {
        private Weather response;

        public Weather getResponse() {
            return response;
        }

        @Override
        public String toString() {
            return String.valueOf(response);
        }
    }

    /**
     * The current weather: its description and temperatures (e.g. "23.6 C").
     */
    public static class Weather implements Serializable {
        private String text;
        private String temperature;
        private String minTemperature;
        private String maxTemperature;

        public String getText() {
            return text;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getMinTemperature() {
            return minTemperature;
        }

        public String getMaxTemperature() {
            return maxTemperature;
        }

        @Override
        public String toString() {
            return text + " " + temperature;
        }
    }
}
