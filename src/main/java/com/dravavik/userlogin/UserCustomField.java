/*
 * Holds twelve fixed String identifiers, one for each setting listed in the block comment below.
 * The class has no state and no methods, only these constants.
 */
package com.dravavik.userlogin;

public class UserCustomField {

    /**
     * These are compile-time constants, so Java copies their values into every class that uses
     * them. Changing one takes effect there only after those classes are recompiled.
     */
    public static final String EVENT_PROFILE_HEIGHT="U2UC5PI5N";
    public static final String EVENT_PROFILE_WEIGHT="HTOENW653";
    public static final String EVENT_PROFILE_AGE="HLC7MO8GL";
    public static final String EVENT_LIFESTYLE="7UPIEW5QO";
    public static final String EVENT_GOAL="FY69MNKBV";
    public static final String EVENT_DOB="55ESSFY3I";
    public static final String EVENT_MYCALORIES="6GBJYGSMQ";
    public static final String EVENT_MYPROTEIN="Z8UHCJPR9";
    public static final String EVENT_MYCARBS="E1MZMKEPO";
    public static final String EVENT_MYFATS="0SE53SXDK";
    public static final String EVENT_IDEAL_WEIGHT="P4DH2ADS0";
    public static final String EVENT_WEIGHT_PER_WEEK="ZE0R5JP18";

     /*UserCustomField
     1. Height UserCustomField.EVENT_PROFILE_HEIGHT
            2. Weight UserCustomField.EVENT_PROFILE_WEIGHT
            3. Age UserCustomField.EVENT_PROFILE_AGE
            4. Lifestyle UserCustomField.EVENT_LIFESTYLE
    5. Goal UserCustomField.EVENT_GOAL
            6. Dob UserCustomField.EVENT_DOB
    7. Calorie UserCustomField.EVENT_MYCALORIES
            8. Protein UserCustomField.EVENT_MYPROTEIN
    9. MyCarbs UserCustomField.EVENT_MYCARBS
            10. MyFats UserCustomField.EVENT_MYFATS
    11. IdealWeight UserCustomField.EVENT_IDEAL_WEIGHT
            12. WeightPerWeek UserCustomField.EVENT_WEIGHT_PER_WEEK*/

}
