/*
 * Gates entry to MainActivity on a fixed set of runtime permissions. On creation it goes straight
 * to MainActivity when every permission is already granted. Otherwise the grant button requests
 * them, and the result handler or onResume swaps that button for a next button once
 * checkPermissions passes. A click count saved in shared preferences, capped at 2, decides whether
 * a later denial only shows a toast or opens the app's system settings page. The same tag string
 * serves as log tag, preferences file name and preferences key.
 */
package com.brisania.myphotojigsaw

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

class PermissionsActivity : AppCompatActivity() {

    /**
     * Used as the log tag and as both the SharedPreferences file name and its key, so changing it
     * also resets the saved attempt count.
     */
    private var tag = "PermissionActivity"
    /**
     * Restored from preferences in onCreate and kept between 0 and 2.
     */
    private var attemptCount = 0

    companion object{
        /**
         * An immediately invoked lambda picks the list once, when the companion is first
         * initialized. Android 13 and up asks for media images and notifications, and every lower
         * level gets the same storage, camera, location and phone-state list.
         */
        val permissions: Array<String> = {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(
                    ACCESS_FINE_LOCATION,
                    READ_PHONE_STATE, CAMERA,
                    READ_MEDIA_IMAGES,POST_NOTIFICATIONS
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                arrayOf(
                    READ_EXTERNAL_STORAGE,
                    WRITE_EXTERNAL_STORAGE, CAMERA,
                    ACCESS_FINE_LOCATION, READ_PHONE_STATE
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                arrayOf(
                    READ_EXTERNAL_STORAGE,
                    WRITE_EXTERNAL_STORAGE, CAMERA,
                    ACCESS_FINE_LOCATION, READ_PHONE_STATE
                )
            } else {
                arrayOf(
                    READ_EXTERNAL_STORAGE,
                    WRITE_EXTERNAL_STORAGE, CAMERA,
                    ACCESS_FINE_LOCATION, READ_PHONE_STATE
                )
            }
        }()



    }

    private lateinit var givePermissionButton: ImageView
    private lateinit var folderImage: ImageView
    private lateinit var notificationImage: ImageView
    private lateinit var locationImage: ImageView
    private lateinit var nextButton: ImageView
    private lateinit var messageText: TextView

    /**
     * Runs only after checkPermissions has passed, so the next button always leads on with
     * everything granted.
     */
    private fun showNextButton(){
        givePermissionButton.visibility = View.INVISIBLE

        nextButton.visibility = View.VISIBLE
        nextButton.setOnClickListener { openMainActivity() }
    }

    /**
     * Returns false at the first permission not granted and logs its index and name. Below Android
     * 6 there are no runtime grants, so it returns true without checking.
     */
    private fun checkPermissions(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (i in permissions.indices) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    Log.d(tag, "\n$i:- " + permissions[i])
                    return false
                }
            }
        }
        return true
    }

    private fun requestPermissionsWithRetry() {
        // Counts up and then stays at 2: a stored 0 becomes 1, then 2, and every later click keeps
        // 2.
        attemptCount = if (attemptCount < 2) attemptCount + 1 else 2

        val sp = baseContext.getSharedPreferences(
            tag, Context.MODE_PRIVATE
        )

        // Saved before the request so that onRequestPermissionsResult reads this click's count
        // from preferences.
        sp.edit().putInt(tag, attemptCount).apply()

        // The result handler does not check this request code.
        ActivityCompat.requestPermissions(this, permissions, 1122)
    }

    private fun openAppSettings(){
        Toast.makeText(
            this@PermissionsActivity,
            "Grants Storage Permission on settings", Toast.LENGTH_LONG
        ).show()

        // Opens this app's details page in system settings, where the user can grant permissions
        // by hand. The no-history flag keeps that page out of the back stack once the user leaves
        // it.
        val settingsIntent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
        settingsIntent.data = Uri.fromParts("package", packageName, null)
        settingsIntent.addCategory(Intent.CATEGORY_DEFAULT)
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        startActivity(settingsIntent)
    }

    private fun openMainActivity(){
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes this screen, so pressing Back in MainActivity does not return here.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permissions)

        // The screen stays on while this activity is in front. onPause clears the flag and
        // onResume adds it again.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val sp = baseContext.getSharedPreferences(
            tag, Context.MODE_PRIVATE
        )
        attemptCount = sp.getInt(tag, 0)

        givePermissionButton = findViewById(R.id.give_permission)
        folderImage = findViewById(R.id.folder)
        notificationImage = findViewById(R.id.notification)
        locationImage = findViewById(R.id.location)
        nextButton = findViewById(R.id.next_permission)
        messageText = findViewById(R.id.txt)

        givePermissionButton.setOnClickListener {
            requestPermissionsWithRetry()
        }

        // With everything already granted, the user moves on without seeing this screen's buttons.
        if (checkPermissions()) {
            openMainActivity()
        }
    }

    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty result array, which comes back when the request is interrupted, counts as a
        // denial even if checkPermissions would pass.
        if (grantResults.isNotEmpty() && checkPermissions()) {
            Log.d(tag, "Storage permission granted")
            //action on button click when permission granted
            showNextButton()
        } else {
            Log.d(tag, "attempt $attemptCount")

            val sp = baseContext.getSharedPreferences(
                tag,
                Context.MODE_PRIVATE
            )
            // Reads the stored count, not the field. After the second request the count is 2, so
            // that denial and every later one opens settings instead of showing the toast.
            if (sp.getInt(tag, 0) == 2){ // 2 for click twice
                openAppSettings()
            }else{
                Toast.makeText(
                    this@PermissionsActivity,
                    "You must Grants Storage Permission to continue",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Also handles the return from the settings page after the user grants permissions there.
        if (checkPermissions()) {
            //action on button click when permission granted
            showNextButton()
        }
    }
}
