/*
 * Floating action button that reports every selection change to a listener. setSelected first
 * updates the button's own state, then calls the listener with the resulting isSelected() value.
 * MainActivity sets the listener right before each toggle.
 */
package org.dalterix.chalisa;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

public class HanumanCustomFab  extends FloatingActionButton {

    private FabSelectionListener songListener;
    private Context context;

    public HanumanCustomFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public FabSelectionListener getSongListener() {
        return songListener;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // The listener is called with no null check, so setSongListener must have run before any
        // setSelected call.
        songListener.onFabSelected(this, isSelected());


    }

    public void setSongListener(FabSelectionListener songListener) {
        this.songListener = songListener;
    }
}
