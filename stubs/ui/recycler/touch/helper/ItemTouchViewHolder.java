// Stand-in for the ItemTouchHelper demo's ItemTouchHelperViewHolder
// (ui.recycler.touch.helper.ItemTouchViewHolder): told when its row is picked up and released.
package ui.recycler.touch.helper;

public interface ItemTouchViewHolder {
    void onItemSelected();

    void onItemClear();
}
