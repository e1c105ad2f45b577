/*
 * Static helpers for a FragmentManager. switchFragment replaces whatever fragment fills a
 * container and records the change on the back stack. popBackStackIfNeeded and popAllFragments
 * unwind that stack. The only shared state is the log tag.
 */
package uk.co.elririx.camera.util;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentHelper {
    private static String TAG = "FragmentHelper";

    public static Fragment findFragmentById(final FragmentManager supportFragmentManager, int containerResourceId) {
        // Returns the fragment that currently occupies the container, or null if it is empty.
        return supportFragmentManager.findFragmentById(containerResourceId);
    }

    public static void switchFragment(Activity act, final FragmentManager supportFragmentManager, final Fragment fragment, final int containerResourceId) {
        Log.d(TAG, "Switching to fragment " + fragment);

        // The transaction runs on the UI thread
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Do transaction...
                FragmentTransaction ft = supportFragmentManager.beginTransaction();
                // The fragment's class name serves both as its tag and as the name of its
                // back-stack entry.
                ft.replace(containerResourceId, fragment, fragment.getClass().getName());
                ft.addToBackStack(fragment.getClass().getName());
                // Allows the commit even after the activity's state has been saved; such a change
                // can be lost if the activity is later restored.
                ft.commitAllowingStateLoss();
                // Runs the commit synchronously, so the new fragment is attached by the time run
                // returns.
                supportFragmentManager.executePendingTransactions();
            }
        });
    }

    public static void popBackStackIfNeeded(FragmentManager supportFragmentManager) {
        int backStackEntryCount = supportFragmentManager.getBackStackEntryCount();
        // With an empty back stack nothing is popped and no transaction is committed.
        if(backStackEntryCount > 0) {
            supportFragmentManager.popBackStack();
            supportFragmentManager.beginTransaction().commit();
        }
    }

    /***
     * Leaves a fragment in the backstack
     */
    public static void popAllFragments(FragmentManager supportFragmentManager, boolean immediate) {
        Log.d(TAG, "Popping fragments' backtack");
        int backStackEntryCount = supportFragmentManager.getBackStackEntryCount();

        if(backStackEntryCount == 0)
            return;

        // The loop stops before index 0, so the bottom entry stays. For example, with three
        // entries it pops entries 2 and 1 and leaves entry 0.
        for (int i = backStackEntryCount - 1; i > 0; --i) {
            try {
                // Popping inclusively by id removes entry i together with any entries above it.
                supportFragmentManager.popBackStackImmediate(supportFragmentManager.getBackStackEntryAt(i).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                // When immediate is true, the empty transaction uses commitAllowingStateLoss;
                // otherwise it uses plain commit.
                if (immediate)
                    supportFragmentManager.beginTransaction().commitAllowingStateLoss();
                else
                    supportFragmentManager.beginTransaction().commit();
            } catch (IllegalStateException ex) {
                // The failure is only logged, and the loop moves on to the next lower index.
                Log.w(TAG, "Caught exception whilst popping fragments", ex);
            }
        }
    }
}
