/*
 * Drawer-based host activity: drawer choices, fragment requests through
 * OnFragmentInteractionListener and startup all end in the String overload of navigateTo. That
 * overload builds a fresh fragment by reflection, may clear the back stack, hides the error button
 * and replaces content_main. The activity also keeps two flags that fragments read and write:
 * error, which is reset on every navigation, and navigation, which enableNavigation sets together
 * with the drawer lock. The home fragment is added only on a fresh launch.
 */
package www.piedaterre.world.pat.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.interactions.OnFragmentInteractionListener;
import www.piedaterre.world.pat.ui.inicio.InicioFragment;
import www.piedaterre.world.pat.ui.main.perfil.PerfilFragment;
import www.piedaterre.world.pat.ui.main.terms.TermsFragment;
import www.piedaterre.world.pat.ui.main.viajes.ViajesFragment;

/**
 * Main screen after sign-in: the fragments take turns in content_main, chosen from the drawer.
 */
public class MainActivity extends AppCompatActivity implements OnFragmentInteractionListener,
        NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawer;
    NavigationView navigationView;
    ActionBarDrawerToggle toggle;
    View btnError;
    /**
     * Set by fragments through setError, and cleared by hideError on every navigation.
     */
    boolean error;
    /**
     * Starts true; only enableNavigation changes it, and getNavigationEnabled reports it.
     */
    boolean navigation = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        btnError = findViewById(R.id.btnError);

        // The toggle is registered as a drawer listener and synced after the home button is
        // enabled, so the drawer icon matches the drawer's current state.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        // Requires a theme with an action bar; getSupportActionBar returns null without one, and
        // this call would then throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // Runs only on a fresh start: after recreation the FragmentManager restores the fragment
        // that was shown, and adding the home screen again would replace it.
        if (savedInstanceState == null) {
            initMainFragment(InicioFragment.class, R.string.inicio);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle opens or closes the drawer from the home button; any other item falls through
        // to the default handling.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Class<?> fragmentClass;
        // Any item not listed here, including nav_inicio, opens InicioFragment.
        switch (item.getItemId()) {
            case R.id.nav_viajes:
                fragmentClass = ViajesFragment.class;
                break;
            case R.id.nav_perfil:
                fragmentClass = PerfilFragment.class;
                break;
            case R.id.nav_terms:
                fragmentClass = TermsFragment.class;
                break;
            default:
                fragmentClass = InicioFragment.class;
                break;
        }
        // Every drawer choice clears the back stack, so back from the chosen screen does not
        // return to screens opened before it.
        navigateTo(fragmentClass, item, true, null);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first; only when the drawer is closed does back pop
        // the fragment stack or leave the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isError() {
        return error;
    }

    @Override
    public void setError(boolean error) {
        this.error = error;
    }

    @Override
    public void navigateTo(@NotNull Class<?> fragmentClass, @NotNull MenuItem item, boolean clearBackStack, @Nullable Bundle extras) {
        // Marks the chosen item in the drawer and uses its menu title as the screen title.
        item.setChecked(true);
        navigateTo(fragmentClass, item.getTitle().toString(), clearBackStack, extras);
    }

    @Override
    public void navigateTo(@NotNull Class<?> fragmentClass, int string, boolean clearBackStack, @Nullable Bundle extras) {
        navigateTo(fragmentClass, getString(string), clearBackStack, extras);
    }

    /**
     * Shows a new fragment of the class in content_main. Clearing the back stack first drops the
     * screens opened on top of the current one.
     */
    @Override
    public void navigateTo(@NotNull Class<?> fragmentClass, @Nullable String title, boolean clearBackStack, @Nullable Bundle extras) {
        Fragment fragment;
        try {
            // Class.newInstance needs a public no-argument constructor; a class without one, or a
            // class that is not a Fragment, ends up as an IllegalArgumentException.
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(fragmentClass + " is not a fragment", e);
        }
        // A null extras leaves the fragment without arguments.
        fragment.setArguments(extras);
        FragmentManager manager = getSupportFragmentManager();
        if (clearBackStack) {
            // Popping with a null name and the INCLUSIVE flag removes every back-stack entry at
            // once, before the replace below.
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        hideError();
        // This transaction is not added to the back stack; the fragment is tagged with its simple
        // class name, so findFragmentByTag can find it under that name.
        manager.beginTransaction().replace(R.id.content_main, fragment, fragmentClass.getSimpleName()).commit();
        setTitle(title);
    }

    @Override
    public void navigateToMainFragment() {
        // Returns to the home screen, with the drawer's home item checked and the back stack
        // cleared.
        initMainFragment(InicioFragment.class, R.string.inicio);
    }

    @Override
    public void setBadgeCount(int count) {
        // Shows the count as the action bar subtitle; zero or a negative count removes it, so 3
        // shows "3" and 0 clears the subtitle.
        getSupportActionBar().setSubtitle(count > 0 ? String.valueOf(count) : null);
    }

    @Override
    public void setBarCustomView(@Nullable Integer layout) {
        // A null layout keeps the last custom view set, but the next line hides it.
        if (layout != null) getSupportActionBar().setCustomView(layout);
        getSupportActionBar().setDisplayShowCustomEnabled(layout != null);
    }

    @Override
    public void initMainFragment(@NotNull Class<?> fragmentClass, int string) {
        // Always checks the home item, whatever fragment class is passed.
        navigationView.setCheckedItem(R.id.nav_inicio);
        navigateTo(fragmentClass, string, true, null);
    }

    /**
     * Locks the drawer shut while navigation is not allowed, and opens it up again after.
     */
    @Override
    public void enableNavigation(boolean allowed, @Nullable Integer title, @Nullable Integer message) {
        navigation = allowed;
        drawer.setDrawerLockMode(allowed ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // With the indicator disabled, the toggle no longer handles the home button, so the drawer
        // cannot be opened from the action bar either.
        toggle.setDrawerIndicatorEnabled(allowed);
        // title and message are string resource ids; a null skips that part.
        if (title != null) setTitle(title);
        if (message != null) Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideError() {
        error = false;
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        btnError.setVisibility(View.GONE);
    }

    @Override
    public boolean getNavigationEnabled() {
        return navigation;
    }
}
