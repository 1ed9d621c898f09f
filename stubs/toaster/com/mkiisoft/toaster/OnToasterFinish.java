// Stand-in for mkiisoft Toaster (com.mkiisoft.toaster, not served): told when a toast has been shown to its end.
package com.mkiisoft.toaster;

public interface OnToasterFinish {
    void finish();
}
