package com.syrofen.megosegment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import com.syrofen.megosegment.rest.outgoing.Segment;
import java.util.ArrayList;
import android.view.View;


public class MegoSegmentSDK {

    public interface ISegmentPage {
        void onFailure(String message);
        void onDone(View view);
    }
    public static String getSegemnt(FragmentActivity a0, ArrayList<Segment> a1, NestedScrollView a2, ISegmentPage a3, String a4) {
        // TODO shop-gen
        return null;
    }
}
