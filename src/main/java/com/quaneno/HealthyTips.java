package com.quaneno;

public class HealthyTips extends android.support.v4.app.Fragment {
}
