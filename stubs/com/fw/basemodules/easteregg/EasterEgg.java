// Stand-in for the maker's easter egg (com.fw.basemodules.easteregg.EasterEgg): the same as
// egg.EasterEgg.
package com.fw.basemodules.easteregg;

public class EasterEgg extends com.fw.basemodules.egg.EasterEgg {
    /** The same callbacks as egg.EasterEgg.Callback. */
    public interface Callback extends com.fw.basemodules.egg.EasterEgg.Callback {
    }
}
