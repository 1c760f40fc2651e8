package com.zenvetia.wct.selvilia.scanner.activity;

import androidx.appcompat.app.AppCompatActivity;

public class Login extends AppCompatActivity {
}
