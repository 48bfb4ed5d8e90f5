/*
 * Holds one app's listing fields, all as strings, even number-like ones such as ratings, downloads
 * and version_code, and @Keep protects it from code shrinking.
 */
package com.brisania.myphotojigsaw.ads

import androidx.annotation.Keep

@Keep
data class AppsInfo(
    val id: String,
    val app_name: String,
    val app_link: String,
    val description: String,
    val app_icon_url:String,
    val package_name: String,
    val developer_name: String,
    val ratings: String,
    val downloads: String,
    val app_category: String,
    val version_code: String,
    val active: String,
    val created: String,
)
