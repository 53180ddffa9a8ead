// Stand-in for the ItemTouchHelper demo's ItemTouchHelperAdapter
// (ui.recycler.touch.helper.ItemTouchAdapter): the adapter removes the row the user swiped away.
package ui.recycler.touch.helper;

/**
 * No onItemMove, unlike the demo.
 */
public interface ItemTouchAdapter {
    void onItemDismiss(int position);
}
