/*
 * Turns horizontal drags on rows of MainActivity.mRecyclerView into a swipe that moves the row's
 * mainView through its margins. onDown records the touched row and its start X and puts this
 * instance in the static tipoThis. onScroll moves the row, capped at 215 px. A fling, or the
 * static onUp, ends the gesture: a rightward drag past 215 deletes the row, a leftward drag past
 * 215 opens its info dialog, and any shorter drag snaps the row back.
 */
package by.ixvito.simplepricecompare.Classes;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import by.ixvito.simplepricecompare.MainActivity;

public class MyGestureDetector implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener {
    private final int MIN_LOCK_DISTANCE = 215;

    private float downX;
    /**
     * -1 means no row is being swiped; every handler checks it before touching
     * MainActivity.viewHolders.
     */
    private int position = -1;
    /**
     * Lets the static onUp reach the instance that recorded the down event; up clears it, so a
     * fling followed by onUp acts only once.
     */
    private static MyGestureDetector tipoThis;

    @Override
    public boolean onDown(MotionEvent e) {
        View child = MainActivity.mRecyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null) {
            position = MainActivity.mRecyclerView.getChildAdapterPosition(child);
            downX = e.getX(0);
            tipoThis = this;
        } else {
            // A touch outside every row hides the soft keyboard from whichever view has focus.
            InputMethodManager imm = (InputMethodManager) MainActivity.mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focused = MainActivity.mainActivity.getCurrentFocus();
            if (focused != null)
                imm.hideSoftInputFromWindow(focused.getWindowToken(),0);
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        if (tipoThis != null && position >= 0) {
            up(e2);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) { }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        if (position >= 0) {
            // Positive when the finger moved left; e.g. a 300 px move left is capped to 215 and
            // gives value -215, shifting the row 215 px left.
            float deltaX = (e1.getX(0) - e2.getX(0));
            if (Math.abs(deltaX) > MIN_LOCK_DISTANCE){
                if (deltaX > 0) {
                    deltaX = MIN_LOCK_DISTANCE;
                }
                else if (deltaX < 0)
                    deltaX = -MIN_LOCK_DISTANCE;
            }
            int value = -(int)deltaX;
            swipe(value);
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) { }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    public static void onUp(MotionEvent e) {
        if (tipoThis != null && tipoThis.position >= 0) {
            tipoThis.up(e);
        }
    }

    private void up(MotionEvent e) {
        // Measured from the recorded downX, positive to the right; a down at 100 and an up at 350
        // give 250, past 215, so the row is removed.
        float deltaX = e.getX(0) - downX;
        if (deltaX > MIN_LOCK_DISTANCE) {
            swipeRemove();
        } else if (deltaX < -MIN_LOCK_DISTANCE) {
            swipeInfo();
            // After the info dialog is requested, the row is put back to its rest offset.
            swipe(0);
        }else {
            swipe(0);
        }
        tipoThis = null;
        position = -1;
    }

    private void swipe(int value){
        View animationView = MainActivity.viewHolders.get(position).mainView;
        RelativeLayout.LayoutParams paramsa = (RelativeLayout.LayoutParams) animationView.getLayoutParams();
        // Opposite left and right margins move the row sideways without changing its width; value
        // 0 puts it back at rest.
        paramsa.rightMargin = -value;
        paramsa.leftMargin = value;
        animationView.setLayoutParams(paramsa);
    }

    private void swipeInfo(){
        MainActivity.mainActivity.showAlertDialogInfo(position);
    }

    private void swipeRemove(){
        // The count and the iD entry go first, because deleteItem reads myPageCount to decide
        // whether to add a row.
        MainActivity.myPageCount --;
        MainActivity.iD.remove(position);
        // Ids are renumbered afterwards to match list indices: removing index 1 from ids 0,1,2
        // leaves 0,2, which become 0,1.
        MainActivity.viewHolders.get(position).deleteItem(position);

        // перенумеровать оставшиеся записи
        for (int i = 0; i < MainActivity.iD.size(); i++)
            MainActivity.iD.get(i).id = i;
    }
}
