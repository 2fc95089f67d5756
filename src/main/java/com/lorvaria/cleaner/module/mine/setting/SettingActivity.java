/*
 * Settings screen that inflates its layout and gives the order-list entry a shared click listener,
 * which logs a tracking event and then asks the router to navigate.
 */
package com.lorvaria.cleaner.module.mine.setting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvaria.base.R;

import unnamed.OrderListClickListener;

public class SettingActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.settingOrderList).setOnClickListener(OrderListClickListener.INSTANCE);
    }
}
