// Stand-in for b.a.a.a.c (named c_2 in this source): the ItemTouchHelper demo's callback
// (ui.recycler.touch.helper.AdapterTouchCallback) under its obfuscated name.
package b.a.a.a;

import ui.recycler.touch.helper.AdapterTouchCallback;

public class c_2 extends AdapterTouchCallback {
    public c_2(a_2 adapter) {
        super(adapter);
    }
}
