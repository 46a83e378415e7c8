package com.example.cxwrysdk.common;

import android.app.Activity;

/**
 * 游戏主界面的基类
 */
public class CXWActivity extends Activity {
}
