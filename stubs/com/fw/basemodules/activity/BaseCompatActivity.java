// Stand-in for the maker's activity base (com.fw.basemodules.activity.BaseCompatActivity): the
// real support-library AppCompatActivity with nothing added.
package com.fw.basemodules.activity;

import android.support.v7.app.AppCompatActivity;

public class BaseCompatActivity extends AppCompatActivity {
}
