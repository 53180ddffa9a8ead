// Stand-in for b.a.a.a.b (named b_2 in this source): the ItemTouchHelper demo's view-holder interface
// (ui.recycler.touch.helper.ItemTouchViewHolder) under its obfuscated name; a() is onItemSelected,
// b() onItemClear.
package b.a.a.a;

import ui.recycler.touch.helper.ItemTouchViewHolder;

public interface b_2 extends ItemTouchViewHolder {
    void a();

    void b();

    @Override
    default void onItemSelected() {
        a();
    }

    @Override
    default void onItemClear() {
        b();
    }
}
