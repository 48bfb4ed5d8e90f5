/*
 * Shows a grid of app entries once they have been loaded. onCreate registers a local broadcast
 * receiver for "LOAD_ADAPTER_ACTION", starts a shimmer placeholder and asks AppsLoader for the
 * list, passing it that same action string. When a matching broadcast arrives, showAppsList stops
 * the shimmer and builds a two-column adapter over appsList. onDestroy unregisters the receiver,
 * and the screen-on flag follows the pause and resume cycle.
 */
package com.brisania.myphotojigsaw.ads

import com.brisania.myphotojigsaw.R

import inappads.AppsLoader
import inappads.InAppAdsAdapter

import adsmanager.AdsLoader
import adsmanager.AdsManager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout

import java.util.ArrayList

class InAppAdsActivity : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var appsList: ArrayList<Apps>
    private lateinit var inAppAdsAdapter: InAppAdsAdapter
    private lateinit var adsManager: AdsManager
    private lateinit var adsLoader: AdsLoader
    private lateinit var shimmerFrameLayout: ShimmerFrameLayout
    private lateinit var noDataText: TextView

    /**
     * Needs appsList to be set, and each call wraps the current list in a new adapter.
     */
    private fun showAppsList(){
        shimmerFrameLayout.stopShimmer()
        shimmerFrameLayout.visibility = View.GONE

        inAppAdsAdapter = InAppAdsAdapter(appsList)
        recyclerView.visibility = View.VISIBLE
        recyclerView.adapter = inAppAdsAdapter
        recyclerView.layoutManager = GridLayoutManager(this,2)
        recyclerView.setHasFixedSize(true)
        recyclerView.setItemViewCacheSize(30)
        recyclerView.isDrawingCacheEnabled = true
        recyclerView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
    }

    /**
     * Checks the action again even though the intent filter already limits it to this one.
     */
    private val loadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "LOAD_ADAPTER_ACTION") {
                showAppsList()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_app_ads)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Register the receiver to receive broadcasts with the "LOAD_ADAPTER_ACTION" action
        val intentFilter = IntentFilter("LOAD_ADAPTER_ACTION")
        // Registered before loading starts, so a broadcast sent while loadApps runs still reaches
        // the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(loadReceiver, intentFilter)

        adsManager = AdsManager(applicationContext)
        adsLoader = AdsLoader()

        noDataText = findViewById(R.id.no_data_loaded)
        recyclerView = findViewById(R.id.recyclerView_inAppAds)
        // Stays hidden until showAppsList runs, and INVISIBLE keeps its space in the layout.
        recyclerView.visibility = View.INVISIBLE
        shimmerFrameLayout = findViewById(R.id.shimmer_view_container)
        shimmerFrameLayout.startShimmer()

        // Only a NullPointerException is caught, and it is just printed, so appsList then stays
        // uninitialized.
        try {
            appsList = AppsLoader(this@InAppAdsActivity,"LOAD_ADAPTER_ACTION").loadApps()
        }catch (e: NullPointerException){
            e.printStackTrace()
        }

    }

    /**
     * Pairs with the registration in onCreate and runs before super.onDestroy().
     */
    override fun onDestroy() {
        // Unregister the receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loadReceiver)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        // Puts back the screen-on flag that onPause cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
