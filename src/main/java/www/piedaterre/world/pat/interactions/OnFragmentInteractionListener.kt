/*
 * Declares what a host activity offers its fragments: navigation to a fragment class by menu item,
 * string resource or title, switching navigation on and off with an optional message, and an error
 * flag.
 */
package www.piedaterre.world.pat.interactions

import android.os.Bundle
import android.view.MenuItem

interface OnFragmentInteractionListener {

    var isError: Boolean

    fun navigateTo(fragmentClass: Class<out Any>, item: MenuItem, clearBackStack: Boolean = true, extras: Bundle? = null)

    fun navigateToMainFragment()

    fun setBadgeCount(count: Int)

    fun navigateTo(fragmentClass: Class<out Any>, string: Int, clearBackStack: Boolean = true, extras: Bundle? = null)

    fun navigateTo(fragmentClass: Class<out Any>, title: String?, clearBackStack: Boolean = true, extras: Bundle? = null)

    fun setBarCustomView(layout: Int? = null)

    fun initMainFragment(fragmentClass: Class<out Any>, string: Int)

    fun enableNavigation(allowed: Boolean = true, title: Int? = null, message: Int? = null)

    fun hideError()

    /**
     * Read by BaseFragment before it disables navigation, so the earlier state can be restored.
     */
    val navigationEnabled: Boolean
}
