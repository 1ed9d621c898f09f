/*
 * Asks for the menstrual cycle length in days and accepts values from 23 to 35. On success it
 * shows PeriodLengthFragment in the main_frae container and stores the value through
 * SettingSharedData. onValidate both checks the input and navigates, and onClick saves the value
 * only after onValidate returns true.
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

public class MensCycleLengthFragment  extends Fragment  implements View.OnClickListener{
        EditText ed_menscycle_days;
        LinearLayout layout_nextBtn;
        SettingSharedData settingSharedData ;
        String menscycle_days;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View v = inflater.inflate(R.layout.fragment_menscycle_length, container, false);
        ed_menscycle_days = (EditText) v.findViewById(R.id.ed_menscycle_days);
        layout_nextBtn = (LinearLayout) v.findViewById(R.id.layout_nextBtn);
        layout_nextBtn.setOnClickListener(this);
        settingSharedData = new SettingSharedData(getActivity());
        return  v;
    }

    @Override
    public void onClick(View v) {
        System.out.println("click");
        switch (v.getId()) {
            case R.id.layout_nextBtn:
                System.out.println("click1111");
                // By the time onValidate returns true it has already committed the move to
                // PeriodLengthFragment; the same text is then parsed and saved, so "28" is stored
                // as 28.
                if (onValidate()){
                    int totalm=(Integer.parseInt(ed_menscycle_days.getText().toString()));
                    settingSharedData.setTotalmenstrual(totalm);
                }
                break;
        }

    }

    public boolean onValidate() {
        menscycle_days = ed_menscycle_days.getText().toString();
        System.out.println(" days  " + menscycle_days);
        boolean isvalid = true;
        // Both bounds are inclusive: 23 and 35 pass, 22 and 36 fail. Empty text fails the length
        // test before any parse runs.
        if (menscycle_days.length() > 0 &&  Integer.parseInt(menscycle_days) >= 23 && Integer.parseInt(menscycle_days) <= 35)
                {
            isvalid = true;
            // addToBackStack lets Back return to this fragment with its field.
            getFragmentManager().beginTransaction().replace(R.id.main_frae, new PeriodLengthFragment()).addToBackStack(null).commit();
        } else {
            isvalid = false;
            // On failure nothing is saved and the user stays here, with the range shown as an
            // error on the field.
            ed_menscycle_days.setError("please fill b/w 23-35 days");
        }

        return isvalid;
    }
}
