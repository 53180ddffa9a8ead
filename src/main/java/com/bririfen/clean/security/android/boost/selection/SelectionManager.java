package com.bririfen.clean.security.android.boost.selection;

import com.bririfen.clean.security.android.boost.bean.AppBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SelectionManager
{

    private Listener listener;
    public HashMap selected;

    public SelectionManager(Listener listener1)
    {
        selected = new HashMap();
        listener = listener1;
    }

    /**
     * Keyed by packageName, so beans sharing a package count as one. Returns true only when added;
     * null does nothing and returns false.
     */
    public final boolean toggle(AppBean appBean)
    {
        boolean flag = false;
        if(appBean != null)
        {
            if(selected.containsKey(appBean.packageName))
            {
                selected.remove(appBean.packageName);
                listener.onRemoved();
            } else
            {
                selected.put(appBean.packageName, appBean);
                listener.onAdded();
                flag = true;
            }
        }
        return flag;
    }

    public final List getSelected()
    {
        // A copy, so edits to the list leave the map alone; order follows the HashMap, not
        // insertion.
        return new ArrayList(selected.values());
    }

    public final void clearAllData()
    {
        selected.clear();
        listener.onCleared();
    }

    public final boolean isSelected(String s)
    {
        return selected.containsKey(s);
    }

    /**
     * Same-package beans overwrite each other; onAllAdded fires once, not onAdded per item, and a
     * null list throws.
     */
    public final void addAll(List list)
    {
        AppBean appbean;
        for(Iterator iterator = list.iterator(); iterator.hasNext(); selected.put(appbean.packageName, appbean))
            appbean = (AppBean)iterator.next();

        listener.onAllAdded();
    }

    public static interface Listener 
    {

        public abstract void onAdded();

        public abstract void onRemoved();

        public abstract void onAllAdded();

        public abstract void onCleared();
    }
}
