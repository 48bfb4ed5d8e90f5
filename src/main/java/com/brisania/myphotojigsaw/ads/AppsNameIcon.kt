/*
 * Pairs an app name with its icon bitmap, and @Keep protects it from code shrinking.
 */
package com.brisania.myphotojigsaw.ads

import android.graphics.Bitmap

import androidx.annotation.Keep

@Keep
data class AppsNameIcon(
    val app_name: String,
    val icon: Bitmap
)
