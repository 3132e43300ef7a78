package dialog

import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.DialogFragmentNavigatorDestinationBuilder

/** The graph's navigator for DialogFragment destinations (navigator name "dialog"). */
typealias DialogNavigator = DialogFragmentNavigator

typealias DialogDestinationBuilder = DialogFragmentNavigatorDestinationBuilder
