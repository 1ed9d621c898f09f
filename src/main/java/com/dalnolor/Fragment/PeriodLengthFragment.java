/*
 * Asks for the period length in days and accepts values from 4 to 7. On success it shows
 * LastPeriodDateFargment in main_frae and stores the value through SettingSharedData. As with
 * cycle length, onValidate does the navigation and onClick saves afterwards.
 */
package com.dalnolor.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melsavia.bledemo.R;
import com.dravavik.bledemo.dravavik.SettingSharedData;

public class PeriodLengthFragment extends Fragment  implements View.OnClickListener{
    EditText ed_period_days;
    LinearLayout layout_nextBtnn;
    SettingSharedData settingSharedData ;
    String period_days;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_period_length, container, false);
        ed_period_days = (EditText) v.findViewById(R.id.ed_period_days);
        layout_nextBtnn = (LinearLayout) v.findViewById(R.id.layout_nextBtnn);
        settingSharedData = new SettingSharedData(getActivity());
        layout_nextBtnn.setOnClickListener(this);
        return  v;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_nextBtnn:
                // The value is saved only after onValidate returned true, and by then the
                // replacement transaction has already been committed.
                if (onValidate()){
                    int bltotal =Integer.parseInt(ed_period_days.getText().toString());
                    settingSharedData.setLengthBPeriod(bltotal);
                }
                break;
        }

    }
    public boolean onValidate() {
        period_days = ed_period_days.getText().toString();
        boolean isvalid = true;
        // Inclusive range: 4 and 7 pass, 3 and 8 show the error. Empty text fails before parsing.
        if (period_days.length() > 0 &&  Integer.parseInt(period_days) >= 4 && Integer.parseInt(period_days) <= 7)
         {
            isvalid = true;
            // Putting this on the back stack lets Back return to the period length entry.
            getFragmentManager().beginTransaction().replace(R.id.main_frae, new LastPeriodDateFargment()).addToBackStack(null).commit();
        } else {
            isvalid = false;
            ed_period_days.setError("please fill b/w 4-7 days");
        }

        return isvalid;
    }
}
