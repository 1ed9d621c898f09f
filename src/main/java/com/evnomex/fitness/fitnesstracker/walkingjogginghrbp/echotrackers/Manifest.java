/*
 * Declares the C2D_MESSAGE permission name as a constant whose value begins with the application
 * ID used in BuildConfig.
 */
package com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="fitness.evnomex.fitnesstracker.bestfitnessbands.fitnesstrackerforwalkingandjogging.permission.C2D_MESSAGE";
  }
}
