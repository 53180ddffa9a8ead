/*
 * Tracks selected apps in a map keyed by package name, so each package is selected at most once,
 * and reports each change to a Listener. toggle flips one app, selectAll adds a list and clear
 * empties the map. getSelected returns a new list built from the stored AppBean values.
 */
package com.bririfen.clean.security.android.boost.selection;

import com.bririfen.clean.security.android.boost.bean.AppBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SelectionManager
{

    private Listener listener;
    public HashMap selectedApps;

    public SelectionManager(Listener listener)
    {
        selectedApps = new HashMap();
        this.listener = listener;
    }

    /**
     * Returns true only when the app was added. Removing it returns false, and a null bean also
     * returns false without calling the listener.
     */
    public final boolean toggle(AppBean appBean)
    {
        boolean flag = false;
        if(appBean != null)
        {
            if(selectedApps.containsKey(appBean.packageName))
            {
                selectedApps.remove(appBean.packageName);
                listener.onRemoved();
            } else
            {
                selectedApps.put(appBean.packageName, appBean);
                listener.onAdded();
                flag = true;
            }
        }
        return flag;
    }

    public final List getSelected()
    {
        return new ArrayList(selectedApps.values());
    }

    public final void clear()
    {
        selectedApps.clear();
        listener.onCleared();
    }

    public final boolean isSelected(String packageName)
    {
        return selectedApps.containsKey(packageName);
    }

    public final void selectAll(List list)
    {
        AppBean appbean;
        // Entries that share a package name are overwritten, and onAllAdded is called once after
        // the loop, even for an empty list.
        for(Iterator iterator = list.iterator(); iterator.hasNext(); selectedApps.put(appbean.packageName, appbean))
            appbean = (AppBean)iterator.next();

        listener.onAllAdded();
    }

    public interface Listener
    {

        void onAdded();

        void onRemoved();

        void onAllAdded();

        void onCleared();
    }
}
