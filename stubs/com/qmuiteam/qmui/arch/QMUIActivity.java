package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the base activity of QMUI's arch library (com.qmuiteam:arch), which no registry
 * serves. BaseActivity extends it.
 */
public class QMUIActivity extends AppCompatActivity {
}
