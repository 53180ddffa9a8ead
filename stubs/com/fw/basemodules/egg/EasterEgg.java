// Stand-in for the maker's easter egg (com.fw.basemodules.egg.EasterEgg): only its callback type is
// used.
package com.fw.basemodules.egg;

public class EasterEgg {
    /** The host's side of the egg: whether it may be cancelled, cancelled, found. */
    public interface Callback {
        boolean isCancelable();

        void onCancelled();

        void onEasterEgg();
    }
}
