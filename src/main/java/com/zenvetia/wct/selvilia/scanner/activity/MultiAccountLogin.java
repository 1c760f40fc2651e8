package com.zenvetia.wct.selvilia.scanner.activity;

import androidx.appcompat.app.AppCompatActivity;

public class MultiAccountLogin extends AppCompatActivity {
}
