/*
 * Hosts the navigation host fragment under a toolbar and side drawer, wiring both to one
 * NavController whose only top-level destination is homeFragment. Three events re-run
 * configureFragment() on the current destination fragment when it implements
 * StartupFragmentListener: a back-stack change in the host's child fragment manager, a drawer
 * close, and an activity restart. The first and last are skipped while the drawer is open. Up and
 * Back each have one special case and otherwise use default navigation.
 */
package br.com.peldera.elianabebes.features.main

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.features.home.HomeFragment
import br.com.peldera.elianabebes.views.StartupFragmentListener
import com.google.android.material.navigation.NavigationView
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

class Main2Activity2 : AppCompatActivity() {
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navView: NavigationView
    private lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main22)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        drawerLayout = findViewById(R.id.drawer_layout)
        navView = findViewById(R.id.nav_view)

        // setupNavigationView must run first, because onSupportNavigateUp reads the lateinit
        // appBarConfiguration it assigns.
        setupNavigationView()
        setupBackStackChangeListener()
        setupDrawerItems()
    }



    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        val currentFragment = navController.currentDestination?.id

        // From the first-baby prompt, Up pops back to homeFragment and keeps it (inclusive false).
        // It reports handled whatever the pop returns.
        val canNavigate = if (currentFragment == R.id.firstBabyPromptFragment) {
            findNavController(R.id.nav_host_fragment)
                .popBackStack(R.id.homeFragment, false)
            true
        } else {
            // At homeFragment, navigateUp with a drawer-bearing configuration opens the drawer. If
            // it returns false, the fallback listener also returns false, so super decides.
            navController
                .navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
        }

        return canNavigate
    }

    override fun onBackPressed() {
        val navController = findNavController(R.id.nav_host_fragment)
        val currentFragment = navController.currentDestination?.id
        // The activity's primary navigation fragment is the host, and its child primary is the
        // shown fragment. The safe cast gives null when that is not a HomeFragment.
        val homeFragment = supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? HomeFragment

        // A null homeFragment fails the == true test, so Back then falls through to the default
        // handling.
        if (currentFragment == R.id.soundsFragment && homeFragment?.isSoundPlayerVisible() == true) {
            homeFragment.onBackButton()
        } else {
            super.onBackPressed()
        }
    }

    private fun setupNavigationView() {
        val navController = findNavController(R.id.nav_host_fragment)
        // Listing only homeFragment as top-level makes the toolbar show the drawer icon there and
        // an Up arrow on every other destination.
        appBarConfiguration = AppBarConfiguration.Builder(setOf(R.id.homeFragment))
            .setDrawerLayout(drawerLayout)
            .setFallbackOnNavigateUpListener {
                // do nothing
                false
            }
            .build()

        setupActionBarWithNavController(navController, appBarConfiguration)
        // Drawer clicks navigate to the destination whose id matches the menu item id.
        navView.setupWithNavController(navController)

        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {}
            override fun onDrawerClosed(drawerView: View) {
                notifyDrawerClosed()
            }

            override fun onDrawerStateChanged(newState: Int) {}
        })
    }

    private fun setupDrawerItems() {
        Firebase.remoteConfig
        val drawerMenu = navView.menu
        // Both items are hidden unconditionally on every onCreate, whatever destinations they
        // point to.
        drawerMenu.findItem(R.id.babyHubFragment).isVisible = false
        drawerMenu.findItem(R.id.navLogout).isVisible = false
    }

    override fun onRestart() {
        super.onRestart()

        restoreCurrentFragment()
    }

    private fun restoreCurrentFragment() {
        // While the drawer is open this does nothing; notifyDrawerClosed reconfigures the fragment
        // once the drawer closes.
        if (!drawerLayout.isDrawerOpen(Gravity.START)) {
            val fragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment
            if (fragment is StartupFragmentListener) {
                fragment.configureFragment()
            }
        }
    }

    private fun setupNavigationViewHeader() {
    }

    override fun onDestroy() {
        super.onDestroy()
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // Removal works only because the same listener instance was added in
        // setupBackStackChangeListener. If the host is not found, nothing is removed.
        fragment?.childFragmentManager?.removeOnBackStackChangedListener(backStackChangedListener)
    }

    private fun notifyDrawerClosed() {
        val fragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment
        if (fragment is StartupFragmentListener) {
            fragment.configureFragment()
        }
    }

    /**
     * One instance is created at construction, before onCreate, so the add and remove calls refer
     * to the same object.
     */
    private val backStackChangedListener = object : FragmentManager.OnBackStackChangedListener {
        override fun onBackStackChanged() {
            restoreCurrentFragment()
        }
    }

    private fun setupBackStackChangeListener() {
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // Each navigate or pop on the host's child fragment manager changes its back stack and so
        // triggers restoreCurrentFragment.
        fragment?.childFragmentManager?.addOnBackStackChangedListener(backStackChangedListener)
    }
}
