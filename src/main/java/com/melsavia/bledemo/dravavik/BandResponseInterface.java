/*
 * Callbacks a band connection reports to: connection state, newly found bands, write completion
 * and op-code results.
 */
package com.melsavia.bledemo.dravavik;

import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.model.Result;

public interface BandResponseInterface {

    void connectStatue(boolean statue);

    void onWristBandFindNewAgreement(WristBand band);

    void onCharacteristicWriteData();

    void getData(int opCode, Result result);

}
