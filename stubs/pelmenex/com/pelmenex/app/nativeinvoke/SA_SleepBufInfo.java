// Stand-in for the native sleep-analysis library's buffer type (a native library, not served):
// SA_SleepBufInfo, the result holder NativeInvoker's native methods fill in.
package com.pelmenex.app.nativeinvoke;

public class SA_SleepBufInfo {
}
