package com.syrofen.megowallet.slave.razorpay;

import android.support.v7.app.AppCompatActivity;

public class RazorpayCardActivity extends AppCompatActivity {

}
