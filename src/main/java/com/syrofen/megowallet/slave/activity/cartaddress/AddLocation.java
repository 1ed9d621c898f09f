package com.syrofen.megowallet.slave.activity.cartaddress;

import android.support.v7.app.AppCompatActivity;

public class AddLocation extends AppCompatActivity {

}
