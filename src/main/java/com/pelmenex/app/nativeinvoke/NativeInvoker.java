/*
 * Declares native sleep and AF calculations from the pelmenexSleep library. The static block loads
 * the library when the class is first initialized, before any of these methods can be called.
 */
package com.pelmenex.app.nativeinvoke;

public class NativeInvoker {
	
	  static{
		 // Because the load runs in the static initializer, a missing library fails at the first
		 // use of this class, not at a later native call.
		 System.loadLibrary("pelmenexSleep");
	  }
      
      public native int calculateAFByRRI(double rri[]);
      public native int calculateSleep(String in_fname, long SleepStartTimeStamp,String userID,String deviceId,int serialnumber,SA_SleepBufInfo sleepBufInfo);
      public native int calculateSleepFile(String in_fname, String out_fname,String deviceId,int serialnumber, SA_SleepBufInfo sleepBufInfo);
      public native int calculateSleepFileWithAF(String in_fname, String out_fname,String deviceId,int serialnumber, double fKubios[],double rri[], SA_SleepBufInfo sleepBufInfo);

}
