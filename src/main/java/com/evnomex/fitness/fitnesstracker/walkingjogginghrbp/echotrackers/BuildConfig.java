package com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "fitness.evnomex.fitnesstracker.bestfitnessbands.fitnesstrackerforwalkingandjogging";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mevofitdevice";
  public static final int VERSION_CODE = 58;
  public static final String VERSION_NAME = "5.9";
}
