package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AppDialogManager;

import java.util.List;

public abstract class FragmentHostActivity extends BaseActivity
{
    private boolean newTaskFlag = false;
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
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
        if (savedInstanceState == null)
        {
            if (argIntent != null
                && (argIntent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK)
            {
                newTaskFlag = true;
            }
            
            android.support.v4.app.s fm = getSupportFragmentManager();
            List<android.support.v4.app.l> actFragments = fm.e();
            if (actFragments != null)
            {
                actFragments.size();
            }
            if (argIntent != null && argIntent.getStringExtra("class") != null)
            {
                String fgmClass = argIntent.getStringExtra("class");
                Bundle bundle = argIntent.getBundleExtra("bundle");
                argIntent.getData();
                try
                {
                    Class<?> cls = Class.forName(fgmClass);
                    String tag = cls.getName();
                    android.support.v4.app.l fragment = fm.a(tag);
                    if (fragment == null || fragment.w_2 == true)
                    {
                        try
                        {
                            fragment = android.support.v4.app.l.a(this, cls.getName(), bundle);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            return;
                        }
                    }
                    
                    android.support.v4.app.ac ft;
                    try
                    {
                        android.support.v4.app.s fm1 = getSupportFragmentManager();
                        ft = fm1.a();
                        List<android.support.v4.app.l> actFragments1 = fm1.e();
                        if (actFragments1 != null)
                        {
                            actFragments1.size();
                        }
                        ft.b(R.id.content_frame, fragment, tag);
                        ft.a();
                    }
                    catch (RuntimeException e)
                    {
                        e.printStackTrace();
                    }
                }
                catch (ClassNotFoundException e1)
                {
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
            android.support.v4.app.s fm = getSupportFragmentManager();
            if (fm.d() > 0)
            {
                fm.c();
                return true;
            }
            else if (!(this instanceof MainActivity))
            {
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
        android.support.v4.app.s fm = getSupportFragmentManager();
        List<android.support.v4.app.l> fragments = fm.e();
        if (fragments != null && fragments.size() > 0)
        {
            for (android.support.v4.app.l fragment : fragments)
            {
                if (fragment != null && fragment.i())
                {
                    fragment.a(requestCode, resultCode);
                }
            }
        }
    }
}
