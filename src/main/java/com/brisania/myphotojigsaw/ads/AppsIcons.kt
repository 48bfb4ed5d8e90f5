/*
 * Wraps a single app icon bitmap, and @Keep protects it from code shrinking.
 */
package com.brisania.myphotojigsaw.ads

import android.graphics.Bitmap

import androidx.annotation.Keep

@Keep
data class AppsIcons(
    val icon: Bitmap,
)
