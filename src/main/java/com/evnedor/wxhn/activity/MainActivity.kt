package com.evnedor.wxhn.activity

import android.app.Activity

/** The launcher: its start brings the app to the foreground. */
class MainActivity : Activity()
