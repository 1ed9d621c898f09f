package com.quaneno;

public class DeleteMove extends android.support.v7.app.AppCompatActivity {
}
