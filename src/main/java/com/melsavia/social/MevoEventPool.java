/*
 * Holds the fixed string identifiers used as reward event ids and as custom property keys, grouped
 * by feature in nested classes; MevoEventTrigger passes them to the event SDK.
 */
package com.melsavia.social;

public class MevoEventPool {


    public static final String
     UNIQUE_MODE_ADD="add",
     UNIQUE_MODE_SUB="subtract";



    public static final String
            EVENT_APP_LAUNCH ="HP94GAAC7",
            EVENT_APP_REGISTRATION ="RL0D36VQM";
    /**
     * MevoEventTrigger sets the DAY and MONTH keys from the user's birth date at start-up.
     */
    public static final class BirthDay{
        public static final String
         EVENT_BIRTHDAY="1S8SBS0NL",
         EVENT_BIRTHDAY_MONTH="DY4NFW",
         EVENT_BIRTHDAY_DAY="2CZMKH";
    }
    public static final class InstallApp{
        public static final String
         Healthy_Recipes="YDT670BWR",
         Run_for_Weight_Loss_by_MevoRun="3TMQD4U9X",
         Recipes_Healthy="M6S3G6XLJ",
         Body_Building="89RAZTU6Z",
         Calories_Counter="7NWKW3KT8",
         Drink_Water_Reminder="DI3J3L9HZ";
    }

    public static final class WaterTracker {
       public static final String  EVENT_WATER="5JZ2ADN9T";
    }

    public static final class Pedometer {
       public static final String  EVENT_PEDOMETER="KVQMX3YK2";
        /**
         * Key for the step-goal value registered when MevoEventTrigger is built.
         */
        public static final String  EVENT_STEPS_GOAL="OJ6JPK";

    }
    public static final class Community {
       public static final String  EVENT_COMMUNITY_POST="6XA1I3S9Z";

    }


}
