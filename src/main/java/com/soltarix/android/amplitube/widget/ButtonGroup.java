/*
 * Manages a row of TwoStateButton views inside a container and acts as one ParameterControl for
 * them; each button is tied to a parameter id. Buttons are added through addButton or
 * addButtonIfUnlocked. addButton puts unlocked buttons in a front block and locked ones at the
 * end. addButtonIfUnlocked appends a button only when one of its labels is affordable. select
 * lights the matching buttons and posts a ScrollRunnable to bring the first match into view. Taps
 * pass through onTouch, which sets the pressed face, and then onClick, which reports the chosen id
 * to the selection and value listeners.
 */
package com.soltarix.android.amplitube.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.AppHelpers;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.HorizontalScrollView;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.iap.StoreManager;

import java.util.ArrayList;
import java.util.List;

public final class ButtonGroup implements OnClickListener,
        OnTouchListener,
        ParameterControl {

    private float buttonHeight;
    private float buttonWidth;
    /**
     * Holds the buttons in the same order as the container's children, because addButton inserts
     * into both at the same position.
     */
    private List buttons;
    private ViewGroup container;
    private Context context;
    /**
     * Position where addButton puts the next unlocked button; it grows by one per unlocked button
     * and goes back to 0 only through reset.
     */
    private int insertIndex;
    private ButtonSelectionListener selectionListener;
    /**
     * Package-visible so ScrollRunnable can scroll it; while it is null, select does no scrolling.
     */
    HorizontalScrollView scrollView;
    /**
     * Set by onClick and onTouch so the select that follows a tap skips the auto-scroll; select
     * clears it only when scrollView is set and a match is found.
     */
    private boolean suppressScroll;
    private ParameterListener valueListener;
    /**
     * The group's own id returned through ParameterControl, separate from the ids stored on each
     * button.
     */
    private int parameter;

    /**
     * The default button size is 104 by 29 before display scaling; ScrollRunnable uses the same
     * 104 as its scroll step.
     */
    public ButtonGroup(Context context, ViewGroup container) {
        this.insertIndex = 0;
        this.container = container;
        this.context = context;
        this.buttons = new ArrayList();
        this.buttonWidth = 104f;
        this.buttonHeight = 29f;
    }

    public final void clear() {
        // The views and the buttons list are emptied. insertIndex keeps its value until reset.
        container.removeAllViews();
        buttons.clear();
    }

    /**
     * Affects only buttons added after the call; each size is multiplied by the display scale when
     * the button is laid out.
     */
    public final void setButtonSize(float w, float h) {
        buttonWidth = w;
        buttonHeight = h;
    }

    /**
     * Every button whose id matches is set on and all others off, so duplicates light together,
     * and only the first match's index drives scrolling. Example: ids [3,5,3] with select(3)
     * lights positions 0 and 2 and scrolls toward 0.
     */
    public final void select(int parameter) {
        int i, index, size;
        size = buttons.size();
        TwoStateButton current;
        index = -1;

        for (i = 0; i < size; i++) {
            current = (TwoStateButton) buttons.get(i);

            if (current.getParameter() == parameter) {
                current.setValue(1);
                if (index == -1) {
                    index = i;
                }
            } else {
                current.setValue(0);
            }
        }

        if (scrollView != null) {
            if (index >= 0) {
                // A new Handler binds to the calling thread's Looper, so select must run on a
                // Looper thread such as the UI thread; posting defers the scroll to a later
                // message.
                if (!suppressScroll)
                    new Handler().post(new ScrollRunnable(this, index));
                suppressScroll = false;
            } else {
                new StringBuilder("error!! index = ").append(index).append(
                        " - vSize = ").append(size);
            }
        }
    }

    /**
     * Add a new button to the group, if the current user has access to a
     * (unlocked) parameter option.
     *
     * @param offLogo      the graphic asset for the button in "Not Selected" state.
     * @param onLogo       the graphic asset for the button in "Selected" state.
     * @param parameterIds the parameter to consider for description (locked status,
     *                     unlocking parameter code, etc...)
     */
    public final void addButtonIfUnlocked(int offLogo, int onLogo,
                                          int parameterIds) {
        String[] names;
        int unlocked;
        // A null result adds no button, and an empty array leaves unlocked at 0, so it adds none
        // either.
        names = AppHelpers.cabLabels(parameterIds);
        if (names != null) {
            unlocked = 0;
            for (String name : names) {
                // Once one label is affordable, unlocked stays 1 and the short-circuit skips
                // further store checks, so the button appears if any label is affordable. Example:
                // labels [a,b] with only a affordable gives 1, then 1.
                if (unlocked != 0 || StoreManager.getInstance(context)
                        .isAffordable(name)) {
                    unlocked = 1;
                } else {
                    unlocked = 0;
                }
            }

            if (unlocked != 0) {
                TwoStateButton button = new TwoStateButton(context);
                button.setImages(offLogo, onLogo);
                button.setParameter(parameterIds);
                button.setOnClickListener(this);
                // Appended at the end, ignoring insertIndex, and given no touch listener, so
                // onTouch never handles its pressed face.
                buttons.add(button);
                container.addView(button);
                // addView without explicit params gives the child default layout params, which is
                // why getLayoutParams is read only after the addView above.
                LayoutParams xy = button.getLayoutParams();
                xy.width = (int) (buttonWidth * MainApp.getInstance()
                        .getDisplayInfo().getScale());
                xy.height = (int) (buttonHeight * MainApp.getInstance()
                        .getDisplayInfo().getScale());
                button.setLayoutParams(xy);
            }

        }

    }

    /**
     * Unlike addButtonIfUnlocked, this always adds a button, showing either the unlocked or the
     * locked images.
     */
    public final void addButton(int unlockedOffImageId, int unlockedOnImageId,
                                int lockedImageId, int parameterId) {
        TwoStateButton button = new TwoStateButton(context);
        String name = AppHelpers.labelOf(parameterId);
        boolean eccProduct = true;
        // Id 40 and the allowAll flag both make eccProduct false, so then the button is unlocked
        // only if its label is affordable; for any other id with allowAll unset, it is unlocked
        // regardless.
        if (parameterId == 40 || MainApp.getInstance().allowAll)
            eccProduct = false;
        if (StoreManager.getInstance(context).isAffordable(name) || eccProduct) {
            button.setImages(unlockedOffImageId, unlockedOnImageId);
            // Unlocked buttons fill a front block in the order they are added. Example: unlocked
            // A, locked L, unlocked B gives [A], then [A,L], then [A,B,L]. insertIndex must not
            // exceed the list size, so call reset after clear before adding again.
            buttons.add(insertIndex, button);
            container.addView(button, insertIndex);
            insertIndex += 1;
        } else {
            // Locked buttons go after all current children. buttons.add throws
            // IndexOutOfBoundsException if the container holds more children than the list, so the
            // container must hold only this group's buttons.
            int index = Math.max(container.getChildCount(), 0);
            button.setImages(lockedImageId, lockedImageId);
            buttons.add(index, button);
            container.addView(button, index);
        }
        button.setParameter(parameterId);
        // This replaces the click listener that TwoStateButton installs in its constructor, since
        // a view keeps one click listener.
        button.setOnClickListener(this);
        // Only buttons added here get onTouch, which calls selectionListener without a null check,
        // so a selection listener must be set before these buttons are touched.
        button.setOnTouchListener(this);
        LayoutParams xy = button.getLayoutParams();
        xy.width = (int) (buttonWidth * MainApp.getInstance().getDisplayInfo()
                .getScale());
        xy.height = (int) (buttonHeight * MainApp.getInstance().getDisplayInfo()
                .getScale());
        button.setLayoutParams(xy);
    }

    public final void setScrollView(
            HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public final void setSelectionListener(
            ButtonSelectionListener l) {
        selectionListener = l;
    }


    public final void setValueListener(
            ParameterListener l) {
        this.valueListener = l;
    }

    public final void reset() {
        insertIndex = 0;
    }

    public final void setParameter(int parameter) {
        this.parameter = parameter;
    }

    public final int getParameter() {
        return parameter;
    }

    /**
     * Sends the tapped button's id to both listeners; valueListener gets the group itself as the
     * sender.
     */
    public final void onClick(View view) {
        suppressScroll = true;
        int newParam = ((TwoStateButton) view).getParameter();
        if (selectionListener != null) {
            // currentEffect is updated only when a selection listener is set.
            MainApp.getInstance().currentEffect = newParam;
            selectionListener.onParameterSelected(newParam);
        }

        if (valueListener != null) {
            valueListener.onValueChanged(this, newParam);
        }
    }

    /**
     * Returning true consumes the event and so stops the button's own click handling; returning
     * false lets the click reach onClick.
     */
    public final boolean onTouch(View view, MotionEvent event) {
        int activeparam = selectionListener.getSelectedParameter();
        suppressScroll = true;

        if (view instanceof TwoStateButton) {
            TwoStateButton button = (TwoStateButton) view;
            // Every touch on the button whose id equals currentEffect is consumed, so tapping the
            // current selection never fires onClick.
            if (button.getParameter() != MainApp.getInstance().currentEffect) {

                // While another id is reported as selected, events are passed on with no change to
                // the pressed face.
                if ((activeparam != -1)
                        && (activeparam != button.getParameter())) {
                    if ((event.getAction() == MotionEvent.ACTION_DOWN)
                            || (event.getAction() == MotionEvent.ACTION_UP)) {
                        return false;
                    }
                } else {
                    // Bounds are checked in view-local coordinates, so a finger dragged off the
                    // button's rectangle counts as out of bounds.
                    boolean outOfBounds = true;
                    if ((event.getX() >= 0 && event.getX() < view.getWidth())
                            && (event.getY() >= 0 && event.getY() < view
                            .getHeight())) {
                        outOfBounds = false;
                    }

                    // On DOWN the pressed id is reported and the on face is shown. Leaving the
                    // bounds, a cancel or an outside touch clears the press, restores the off face
                    // and returns true, so no click follows. An out-of-bounds UP is caught before
                    // the plain UP branch, which keeps the on face and lets the click fire.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        selectionListener
                                .onParameterPressed(button.getParameter());
                        button.setFaceOn(true);
                    } else if (outOfBounds
                            && ((event.getAction() == MotionEvent.ACTION_MOVE) || (event
                            .getAction() == MotionEvent.ACTION_UP))) {
                        selectionListener.onParameterPressed(-1);
                        button.setFaceOn(false);
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        selectionListener.onParameterPressed(-1);
                        button.setFaceOn(false);
                        return true;
                    } else if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
                        selectionListener.onParameterPressed(-1);
                        button.setFaceOn(false);
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        selectionListener.onParameterPressed(-1);
                        button.setFaceOn(true);
                    }
                }
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * The cast truncates toward zero before ids are matched, so 2.9 selects id 2.
     */
    public final void setValue(float value) {
        select((int) value);
    }

}
