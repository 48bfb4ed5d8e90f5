/*
 * Pairs one app's listing details with its icon bitmap, and @Keep protects it from code shrinking.
 */
package com.brisania.myphotojigsaw.ads

import androidx.annotation.Keep

@Keep
data class Apps(
    val apps_info: AppsInfo,
    val apps_icon: AppsIcons,
)
