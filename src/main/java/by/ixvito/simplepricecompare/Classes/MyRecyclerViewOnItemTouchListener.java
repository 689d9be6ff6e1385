/*
 * Routes the list's touches to the app's gesture handling without ever consuming one, doing all
 * its work in the intercept hook and leaving the other two callbacks empty.
 */
package by.ixvito.simplepricecompare.Classes;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import by.ixvito.simplepricecompare.MainActivity;

/**
 * Hands each of the list's touch events to MainActivity.mDetector, and the up event to
 * MyGestureDetector.onUp. It never intercepts, so the rows' fields still get every event.
 */
public class MyRecyclerViewOnItemTouchListener implements RecyclerView.OnItemTouchListener {

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        MainActivity.mDetector.onTouchEvent(e);
        // Every event reaches mDetector first; only the lift then also goes to onUp, after the
        // detector has handled it.
        if (e.getActionMasked() == MotionEvent.ACTION_UP)
            MyGestureDetector.onUp(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) { }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
}
