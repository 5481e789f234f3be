/*
 * Callback that reports a song button's new selection state.
 */
package org.dalterix.chalisa;

public interface FabSelectionListener {
    void onFabSelected(HanumanCustomFab view, boolean isSelected);
}
