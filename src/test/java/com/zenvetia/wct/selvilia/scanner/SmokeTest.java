package com.zenvetia.wct.selvilia.scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenvetia.wct.selvilia.scanner.activity.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void start() throws Exception {
        Start a = Robolectric.buildActivity(Start.class).setup().get();
        for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        CheckBox https = a.findViewById(R.id.checkBox_https);
        EditText port = a.findViewById(R.id.editText_port);
        System.out.println("https=" + https.isChecked() + " port=" + port.getText());
        assertTrue(https.isChecked());
    }
}
