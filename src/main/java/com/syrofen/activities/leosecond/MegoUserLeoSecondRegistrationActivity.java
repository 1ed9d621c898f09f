package com.syrofen.activities.leosecond;

import com.syrofen.activities.leo1st.MegoUserLeo1stRegistrationActivity;

/** The registration page of the second Leo theme: the first Leo theme's registration. */
public class MegoUserLeoSecondRegistrationActivity extends MegoUserLeo1stRegistrationActivity {
}
