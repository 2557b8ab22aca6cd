/* Stand-in for PinView (com.chaos.view, not served here): a plain text field that a layout inflates, without the boxes it draws a digit each. */
package com.chaos.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PinView extends AppCompatEditText {
    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
