/*
 * Contract for switching what a view displays, to a given View or a layout id inflated through
 * inflate, and for going back with restoreView.
 */
package com.dalnelix.student.interfaces;

import android.content.Context;
import android.view.View;

public interface IVaryViewHelper {
	 View getView();

	    Context getContext();

	    View inflate(int layoutId);

	    void showLayout(View view);

	    void showLayout(int layoutId);

	    void restoreView();

	    View getCurrentLayout();
}
