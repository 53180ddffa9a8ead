/*
 * Base activity that fills R.id.content_frame with the fragment named by the launching intent's
 * "class" extra, both on first creation and on each new intent delivered to a running instance.
 * The fragment tag is the class name, so an existing attached instance is reused rather than
 * rebuilt. The back key first pops the fragment back stack, and a non-main activity at the task
 * root is sent back to the main screen. Activity results are passed on to every added fragment.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AppDialogManager;

import java.util.List;

public abstract class FragmentHostActivity extends BaseActivity
{
    /**
     * Set to true when the launching intent carries FLAG_ACTIVITY_NEW_TASK; this class never
     * clears it.
     */
    private boolean newTaskFlag = false;
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // A null bundle is passed, so a delivered intent always goes through the fragment swap,
        // unlike a restore in onCreate.
        showIntentFragment(intent, null);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        showIntentFragment(intent, savedInstanceState);
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    // Shows the fragment whose class name is passed in the "class" extra.
    private void showIntentFragment(Intent argIntent, Bundle savedInstanceState)
    {
        // On a restore the FragmentManager brings back its own fragments, so adding one again here
        // would stack a duplicate; the whole swap is skipped.
        if (savedInstanceState == null)
        {
            if (argIntent != null
                && (argIntent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK)
            {
                newTaskFlag = true;
            }
            
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> actFragments = fm.getFragments();
            if (actFragments != null)
            {
                actFragments.size();
            }
            // Without a "class" extra nothing is shown; the optional "bundle" extra becomes the
            // new fragment's arguments.
            if (argIntent != null && argIntent.getStringExtra("class") != null)
            {
                String fgmClass = argIntent.getStringExtra("class");
                Bundle bundle = argIntent.getBundleExtra("bundle");
                argIntent.getData();
                try
                {
                    Class<?> cls = Class.forName(fgmClass);
                    // The tag is the fully qualified class name, e.g. "com.example.FooFragment",
                    // so a second intent for the same class finds the earlier instance through
                    // findFragmentByTag.
                    String tag = cls.getName();
                    Fragment fragment = fm.findFragmentByTag(tag);
                    // Only a missing or detached fragment is rebuilt; if instantiation fails, the
                    // method returns and the current content stays.
                    if (fragment == null || fragment.isDetached() == true)
                    {
                        try
                        {
                            fragment = Fragment.instantiate(this, cls.getName(), bundle);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            return;
                        }
                    }
                    
                    FragmentTransaction ft;
                    try
                    {
                        // commit throws IllegalStateException once the activity state has been
                        // saved; catching RuntimeException keeps that from crashing the activity
                        // and leaves the content as it was.
                        ft = fm.beginTransaction();
                        List<Fragment> actFragments1 = fm.getFragments();
                        if (actFragments1 != null)
                        {
                            actFragments1.size();
                        }
                        ft.replace(R.id.content_frame, fragment, tag);
                        ft.commit();
                    }
                    catch (RuntimeException e)
                    {
                        e.printStackTrace();
                    }
                }
                catch (ClassNotFoundException e1)
                {
                    // An unknown class name is only logged, and nothing is shown.
                    e1.printStackTrace();
                }
            }
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            FragmentManager fm = getSupportFragmentManager();
            // Back first unwinds fragment transactions on the back stack and consumes the key.
            if (fm.getBackStackEntryCount() > 0)
            {
                fm.popBackStack();
                return true;
            }
            else if (!(this instanceof MainActivity))
            {
                // A non-main screen that is alone in its task hands off to
                // AppDialogManager.returnToMain; the key still reaches super afterwards.
                if (this.isTaskRoot())
                {
                    AppDialogManager.returnToMain(this);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        if (outState == null)
        {
            outState = new Bundle();
        }
        super.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null && fragments.size() > 0)
        {
            // Each fragment that is currently added gets the request and result codes after the
            // activity has handled them.
            for (Fragment fragment : fragments)
            {
                if (fragment != null && fragment.isAdded())
                {
                    fragment.onActivityResult(requestCode, resultCode, null);
                }
            }
        }
    }
}
