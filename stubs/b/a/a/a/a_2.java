// Stand-in for b.a.a.a.a (named a_2 in this source): the ItemTouchHelper demo's adapter interface
// (ui.recycler.touch.helper.ItemTouchAdapter) under its obfuscated name; a(position) is onItemDismiss.
package b.a.a.a;

import ui.recycler.touch.helper.ItemTouchAdapter;

public interface a_2 extends ItemTouchAdapter {
    void a(int position);

    @Override
    default void onItemDismiss(int position) {
        a(position);
    }
}
