package com.syrofen.megowallet.slave.activity.coupon;

import android.support.v7.app.AppCompatActivity;

public class CouponActivity extends AppCompatActivity {

}
