package com.lanvolio.app.ext

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.lanvolio.app.R

/** The NavController of the activity's nav host fragment; throws when the activity has none. */
fun Activity.getNavController(): NavController =
    ((this as FragmentActivity).supportFragmentManager
        .findFragmentById(R.id.activity_navigation_fragment) as NavHostFragment).navController
