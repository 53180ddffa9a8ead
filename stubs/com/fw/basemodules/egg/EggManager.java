// Stand-in for the maker's balloon-egg manager (com.fw.basemodules.egg.EggManager): only its listener
// type is used.
package com.fw.basemodules.egg;

import com.fw.basemodules.utils.AdHelper;

public class EggManager {
    /** The host's side of the egg; the same callbacks as AdHelper.Listener. */
    public interface EggListener extends AdHelper.Listener {
    }
}
