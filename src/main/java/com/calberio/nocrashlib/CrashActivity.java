/*
 * Shows a crash screen with the error message passed in the intent and a button that relaunches an
 * activity named by class in another extra. The restart starts that class in a new task through
 * SupportUtils. A missing or unknown class name throws inside the click handler, where the
 * exception is only printed, so the screen stays up.
 */
package com.calberio.nocrashlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

import app.support.SupportUtils;

public class CrashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crash);

        String errorMsg=  getIntent().getStringExtra("com.ommne.EXTRA_ERROR_MESSAGE");

        final String restartClassName=  getIntent().getStringExtra("com.ommne.EXTRA_RESTART_ACTIVITY_CLASS");

        Button btn=findViewById(R.id.restart_btn);

        TextView tv_error=findViewById(R.id.tv_error);

        tv_error.setText(errorMsg);


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(CrashActivity.this, Class.forName(restartClassName));
                    SupportUtils.startIntentWithNewTask(CrashActivity.this, intent);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

}
