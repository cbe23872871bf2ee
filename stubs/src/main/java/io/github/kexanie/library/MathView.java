// Stand-in for the MathView library (not served by the registries here): a TextView showing its text as written
// (no TeX typesetting). getText() gives back a String, as the app reads it.
package io.github.kexanie.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MathView extends TextView {

    public MathView(Context context) {
        super(context);
    }

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getText() {
        return super.getText().toString();
    }
}
